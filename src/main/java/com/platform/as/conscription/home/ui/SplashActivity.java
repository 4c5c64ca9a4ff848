/*
 * Shows the launch screen. It fetches a splash image from HomeService and shows it with Glide, or
 * shows the bundled splash drawable if the request fails. Both the success and the error callbacks
 * then call render. render shows the app version, fades the image in over three seconds and starts
 * a three-second timer. When the timer fires, it loads the saved user into ASApplication, opens
 * HomeActivity and closes itself.
 */
package com.platform.as.conscription.home.ui;

import android.content.Intent;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.db.DBManager;
import com.platform.as.conscription.entity.ImageResponse;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.PreferenceUtil;
import com.platform.as.conscription.util.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 闪屏
 */
public class SplashActivity extends BaseActivity {
    private ImageView layout;
    private TextView version;

    @Override
    public int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void getViewById() {
        // The views must be found before getSplashPage runs, because its callbacks write into
        // them.
        layout = $(R.id.splash_layout);
        version = $(R.id.tv_splash_version);
        getSplashPage();
    }

    private void getSplashPage() {
        RetrofitUtil.getInstance().create(HomeService.class)
                .getSplashPage()
                .compose(new ThreadTransformer<ImageResponse>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<ImageResponse>() {
                    @Override
                    public void onSuccess(ImageResponse imageResponse) {
                        if (imageResponse.getCode() == ResponseObserver.SUCCESS_CODE) {
                            // The bundled splash image shows as a placeholder while the remote one
                            // loads, and the loaded image is cropped to fill the view.
                            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.splash);
                            // Glide is given the application context, so the load is not tied to
                            // this activity's lifecycle.
                            Glide.with(ASApplication.getInstance().getApplicationContext())
                                    .load(imageResponse.getData().getImg())
                                    .apply(options)
                                    .into(layout);
                            render();
                        } else {
                            render();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        layout.setImageDrawable(getResources().getDrawable(R.mipmap.splash));
                        render();
                    }
                });
    }

    /**
     * The fade and the timer both last three seconds, so the home screen opens just as the image
     * reaches full opacity.
     */
    private void render() {
        version.setText(StringUtil.getVersionName(this));
        AlphaAnimation aniAlpha = new AlphaAnimation(0.3f, 1.0f);
        aniAlpha.setDuration(3000);
        layout.startAnimation(aniAlpha);
        Observable.timer(3, TimeUnit.SECONDS)
                .compose(new ThreadTransformer<Long>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Restoring the user is best effort: any exception is logged and the home
                        // screen opens anyway.
                        try {
                            //获取已登录的用户信息
                            PreferenceUtil sp = PreferenceUtil.getInstance();
                            // Looks up the stored user record for the account saved in preferences
                            // and keeps it in the application object, where other screens read it
                            // through getLoginEntity.
                            ASApplication.getInstance().setLoginEntity(DBManager.getInstance().getUserInfo(sp.getCurrentAccount()));
                        } catch (Exception e) {
                            Log.e("SplashActivity.java", "onNext: e = " + e.getMessage());
                        }
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                        // Finishing removes the splash from the back stack, so pressing Back on
                        // the home screen does not return here.
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
