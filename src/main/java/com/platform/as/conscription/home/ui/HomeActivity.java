/*
 * Hosts the home screen: a bottom tab bar plus a FragmentSwitcher that shows one fragment per tab
 * inside R.id.content. The activity acts as the switcher's adapter, building a fragment for each
 * tab position. It is also the tab bar's listener and forwards each tap to the switcher. mPosition
 * records the selected tab. Taps update it, and so do RxBus events that let other screens switch
 * to the notify or apply tab, keeping the switcher and the tab bar in step.
 */
package com.platform.as.conscription.home.ui;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.platform.as.conscription.R;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.util.rxbus.Event;
import com.platform.as.conscription.util.rxbus.RxBus;
import com.platform.as.conscription.widget.HomeNavigationBar;

import io.reactivex.functions.Consumer;

/**
 * @describe 主页Activity
 */

public class HomeActivity extends BaseActivity implements FragmentSwitcher.SwitcherAdapter, HomeNavigationBar.OnTabClickListener {

    private static final String TAG = "HomeActivity";

    private HomeNavigationBar mNavigationBar;
    private FragmentSwitcher mSwitcher;


    /**
     * Event codes sent over RxBus. For these codes the event data holds the target tab position as
     * an Integer.
     */
    public static final String TAB_CHANGE_NOTIFY = "tab_change_notify"; // 通知
    public static final String TAB_CHANGE_APPLY = "tab_change_apply"; // 报名

    /**
     * Last selected tab position, set by taps and by bus events.
     */
    private int mPosition;

    @Override
    public int initLayout() {
        return R.layout.home_activity;
    }

    @Override
    public void getViewById() {
        // The tab bar is set up first because initFragmentSwitcher syncs its selection to the
        // switcher.
        initNavigationBar();
        initFragmentSwitcher();
        initRxBus();
    }

    /**
     * 初始化底部TabBar
     */
    private void initNavigationBar() {
        mNavigationBar = findViewById(R.id.navigation_bar);
        mNavigationBar.setOnTabClickListener(this);
    }

    /**
     * 初始化底部Fragment切换器
     */
    private void initFragmentSwitcher() {
        mSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.content);
        mSwitcher.setAdapter(this);
        mSwitcher.setCurrentItem(HomeNavigationBar.TAB_POSITION_HOME);
        // The home tab is selected before setup. Afterwards the switcher moves to mPosition only
        // when it is non-negative and names a different tab.
        mSwitcher.setup();
        if (mPosition >= 0 && mPosition != mSwitcher.getCurrentItem()) {
            mSwitcher.setCurrentItem(mPosition);
        }
        // The tab bar is set to whichever tab the switcher ended on.
        mNavigationBar.setCurrentItem(mSwitcher.getCurrentItem(), false);
    }

    @Override
    public void onTabClick(int position) {
        Log.i(TAG, "onTabClick: " + position);
        mPosition = position;
        mSwitcher.setCurrentItem(position);
    }

    @Override
    public void onRefresh(int position) {
        Log.i(TAG, "onRefresh: " + position);
    }

    @Override
    public Fragment getFragment(int position) {
        // Builds a new fragment for each known tab position. Any other position returns null.
        switch (position) {
            case HomeNavigationBar.TAB_POSITION_HOME:
                return HomeMainFragment.newInstance();
            case HomeNavigationBar.TAB_POSITION_NOTIFY:
                return HomeNotifyFragment.newInstance();
            case HomeNavigationBar.TAB_POSITION_APPLY:
                return HomeApplyFragment.newInstance();
            case HomeNavigationBar.TAB_POSITION_POLICY:
                return HomePolicyFragment.newInstance();
            case HomeNavigationBar.TAB_POSITION_MINE:
                return HomeMineFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public void onSelected(int position) {
        Log.i(TAG, "onSelected: " + position);
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        RxBus.getDefault()
                .toObservable(Event.class)
                .compose(this.<Event>bindToLifecycle())
                .subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) throws Exception {
                        // For these two codes, event.data must be an Integer or the cast throws.
                        // Events with other codes leave mPosition as it is, but still re-apply it
                        // to the switcher and the tab bar.
                        if (TAB_CHANGE_NOTIFY.equals(event.code)) {
                            mPosition = (Integer) event.data;
                        } else if (TAB_CHANGE_APPLY.equals(event.code)) {
                            mPosition = (Integer) event.data;
                        }
                        mSwitcher.setCurrentItem(mPosition);
                        mNavigationBar.setCurrentItem(mPosition, false);
                    }
                });
    }


}
