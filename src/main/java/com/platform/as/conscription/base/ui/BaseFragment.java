/*
 * Fragment base that keeps a reference to its host Activity, set when the fragment attaches.
 */
package com.platform.as.conscription.base.ui;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment基类
 */
public class BaseFragment extends RxFragment {
    /** 所在的Activity */
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field stays null before attach; a host context that is not an Activity makes this
        // cast throw.
        activity = (Activity) context;
    }
}
