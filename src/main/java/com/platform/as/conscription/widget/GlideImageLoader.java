/*
 * Banner image loader that casts each banner item to BannerEntity and loads its logo into the view
 * with Glide, tied to the application context.
 */
package com.platform.as.conscription.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.platform.as.conscription.home.bean.BannerEntity;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object object, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load(((BannerEntity) object).logo)
                .into(imageView);

    }
}
