/*
 * Switches a container between fragments by hiding and showing them instead of replacing them. A
 * fragment is created only when its position is first shown and is kept in a SparseArray
 * afterwards. setCurrentItem can be called before setup to choose the first position. setAdapter
 * must come before setup, since show asks the adapter for fragments and reports each switch to it.
 */
package com.platform.as.conscription.home.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

/**
 * Shows one fragment at a time in a container. Each position's fragment is asked of the adapter
 * once and kept, hidden while another shows.
 */
public class FragmentSwitcher {
    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    private final SparseArray<Fragment> mFragments = new SparseArray<>();
    private SwitcherAdapter mAdapter;
    private int mCurrentItem;
    private boolean mSetup;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
    }

    public void setAdapter(SwitcherAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Before setup() the position is only kept, and setup() shows it.
     */
    public void setCurrentItem(int position) {
        if (!mSetup) {
            mCurrentItem = position;
        } else if (position != mCurrentItem) {
            show(position);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setup() {
        mSetup = true;
        show(mCurrentItem);
    }

    /**
     * Example: setup at 0 adds fragment 0; moving to 1 hides 0 and adds 1; moving back to 0 hides
     * 1 and shows the kept 0.
     */
    private void show(int position) {
        Fragment target = mFragments.get(position);
        boolean isNew = target == null;
        if (isNew) {
            target = mAdapter.getFragment(position);
            // An adapter returning null aborts the switch: no transaction is made, the current
            // position stays, and onSelected is not called.
            if (target == null) {
                return;
            }
            mFragments.put(position, target);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment current = mFragments.get(mCurrentItem);
        // On the first show nothing is cached for the current position, and when showing the same
        // fragment again nothing is hidden.
        if (current != null && current != target) {
            transaction.hide(current);
        }
        if (isNew) {
            transaction.add(mContainerId, target);
        } else {
            transaction.show(target);
        }
        // Allows committing after state is saved, so a switch during that window is not rejected,
        // at the cost that it may not be restored.
        transaction.commitAllowingStateLoss();
        mCurrentItem = position;
        mAdapter.onSelected(position);
    }

    public interface SwitcherAdapter {
        Fragment getFragment(int position);

        void onSelected(int position);
    }
}
