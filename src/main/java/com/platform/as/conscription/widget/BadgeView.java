/*
 * A white, centred text view that draws a badge in one of three forms. The first is the badge
 * background alone, with no text or padding. The second is a numbered background for counts 1 to
 * 99. The third is a fixed "too many" icon, placed in the left compound-drawable slot with no
 * text, for counts above 99. show(int) picks the form from the count and falls back to hide for
 * zero or negative counts. mCount records the shown number and is reset to zero by the dot form
 * and by hide.
 */
package com.platform.as.conscription.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.platform.as.conscription.R;
import com.platform.as.conscription.util.DensityUtil;

public class BadgeView extends AppCompatTextView {
    /**
     * Horizontal padding for the numbered form, converted from 5 dp once when the class loads.
     */
    private static final int PADDING_WITH_NUM = DensityUtil.dp2px(5);
    private int mCount;
    private Drawable mBadgeTooMany;
    private int mPadding;
    private int mBadgeResId = R.drawable.badge;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setBadgeResId(int resId) {
        mBadgeResId = resId;
    }

    /**
     * Dot form: removes any too-many icon and zeroes padding and text size, so only the background
     * resource shows.
     */
    public void show() {
        unbindBadgeDrawable();
        setBackgroundResource(mBadgeResId);
        setBadgePadding(0);
        setTextSize(0);
        mCount = 0;
        setVisibility(VISIBLE);
        setText(null);
    }

    public void show(int num) {
        setBackgroundResource(R.mipmap.widget_badge_with_num);
        setBadgePadding(PADDING_WITH_NUM);
        setTextSize(10);
        mCount = num;
        // For example, 5 shows "5", 120 shows the too-many icon without text, and 0 or -3 hides
        // the badge.
        if (mCount > 0) {
            setVisibility(VISIBLE);
            if (mCount > 99) {
                initBadgeDrawable();
                bindBadgeDrawable();
                setText(null);
            } else {
                unbindBadgeDrawable();
                setText(String.valueOf(mCount));
            }
        } else {
            hide();
        }
    }

    /**
     * Loads the icon once and sets its bounds to its intrinsic size, which setCompoundDrawables
     * needs because it does not size drawables itself.
     */
    private void initBadgeDrawable() {
        if (mBadgeTooMany == null) {
            mBadgeTooMany = ContextCompat.getDrawable(getContext(), R.mipmap.badge_too_many);
            mBadgeTooMany.setBounds(0, 0, mBadgeTooMany.getIntrinsicWidth(), mBadgeTooMany.getIntrinsicHeight());
        }
    }

    private void bindBadgeDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        // Only sets the left slot when it is empty, so repeated large counts do not reset the
        // drawables.
        if (drawables[0] == null) {
            setCompoundDrawables(mBadgeTooMany, null, null, null);
        }
    }

    private void unbindBadgeDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null) {
            setCompoundDrawables(null, null, null, null);
        }
    }

    public void hide() {
        mCount = 0;
        setVisibility(GONE);
        setText(null);
    }

    public void show(boolean show) {
        if (show) {
            show();
        } else {
            hide();
        }
    }

    public int getCount() {
        return mCount;
    }

    private void setBadgePadding(int padding) {
        // mPadding caches the last applied value and starts at 0, so an unchanged value skips
        // setPadding.
        if (mPadding != padding) {
            setPadding(padding, 0, padding, 0);
            mPadding = padding;
        }
    }

}
