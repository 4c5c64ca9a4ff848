/*
 * Bottom navigation bar that inflates a five-tab layout, tags each tab view with its position and
 * keeps the views in a SparseArray keyed by that position. A tap on a different tab goes through
 * setCurrentItem, which selects that tab, deselects the rest and reports it through onTabClick. A
 * tap on the tab that is already current calls onRefresh instead. mCurrentPosition starts at -1,
 * so the first tap on any tab selects it rather than refreshing.
 */
package com.platform.as.conscription.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.platform.as.conscription.R;
import com.platform.as.conscription.util.ObjectUtil;

public class HomeNavigationBar extends ConstraintLayout implements View.OnClickListener {

    public static final int TAB_POSITION_HOME = 0;
    public static final int TAB_POSITION_NOTIFY = 1;
    public static final int TAB_POSITION_APPLY = 2;
    public static final int TAB_POSITION_POLICY = 3;
    public static final int TAB_POSITION_MINE = 4;
    private SparseArray<View> mTabs;
    private int mCurrentPosition;
    private OnTabClickListener mOnTabClickListener;

    @SuppressLint("ClickableViewAccessibility")
    public HomeNavigationBar(Context context) {
        this(context, null);
    }

    public HomeNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCurrentPosition = -1;
        // The 6 is only the initial capacity; init adds five entries.
        mTabs = new SparseArray<>(6);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.home_layout_navigation, this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        initTab(TAB_POSITION_HOME, R.id.tv_home);
        initTab(TAB_POSITION_NOTIFY, R.id.tv_notify);
        initTab(TAB_POSITION_APPLY, R.id.tv_apply);
        initTab(TAB_POSITION_POLICY, R.id.tv_policy);
        initTab(TAB_POSITION_MINE, R.id.tv_mine);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTab(int position, int id) {
        View view = findViewById(id);
        // Only the apply tab scales to 0.8 on press and back to 1 on release or cancel. onTouch returns
        // false, so the click is still delivered.
        if (id == R.id.tv_apply) {
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(200).start();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                            break;
                    }
                    return false;
                }
            });
        }
        // onClick reads this tag back to find the position, so it must stay the integer passed
        // here.
        view.setTag(position);
        view.setOnClickListener(this);
        mTabs.put(position, view);
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    /**
     * Sets mCurrentPosition even when no tab has that key; in that case every tab is deselected
     * and no callback fires. Passing false selects silently: setCurrentItem(2, false) highlights
     * the apply tab without calling onTabClick.
     */
    public void setCurrentItem(int position, boolean callback) {
        mCurrentPosition = position;
        int size = mTabs.size();
        for (int i = 0; i < size; i++) {
            int key = mTabs.keyAt(i);
            if (key == position) {
                View view = mTabs.get(key);
                view.setSelected(true);
                if (mOnTabClickListener != null && callback) {
                    mOnTabClickListener.onTabClick(key);
                }
            } else {
                View view = mTabs.get(key);
                view.setSelected(false);
            }
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void onClick(View v) {
        // Recovers the position that initTab stored with setTag.
        int position = ObjectUtil.toInt(v.getTag());
        if (mCurrentPosition == position) {
            if (mOnTabClickListener != null) {
                mOnTabClickListener.onRefresh(position);
            }
        } else {
            setCurrentItem(position);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    /**
     * onTabClick receives a newly selected position. onRefresh receives the position of a tab
     * tapped while it was already current.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);

        void onRefresh(int position);
    }
}
