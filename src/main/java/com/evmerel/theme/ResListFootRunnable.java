/*
 * Deferred task that makes sure the resource list's footer is attached and sized, then updates it
 * according to device and sub list type. The footer is added and shown only if the adapter does
 * not already contain it, so repeated runs never add it twice. Its minimum height is then set from
 * the loading layout height resource on every run.
 */
package com.evmerel.theme;

import android.view.View;

import androidx.compose.material.ripple.m_2;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;

public final class ResListFootRunnable implements Runnable {
    public final ResListFragment fragment;

    public ResListFootRunnable(ResListFragment resListFragment) {
        this.fragment = resListFragment;
    }

    @Override
    public final void run() {
        // getDimension returns pixels as a float, and the cast truncates toward zero.
        int dimension = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_height);
        ResListFragment resListFragment = this.fragment;
        if (!resListFragment.mAdapter.containFootView(resListFragment.footLayout)) {
            resListFragment.mAdapter.addFootView(resListFragment.footLayout);
            resListFragment.mAdapter.showFootView();
        }
        resListFragment.footLayout.setMinimumHeight(dimension);
        // On a pad, sub list type 17 decides which of the two footer flags can be true. Each flag
        // is true only when the list runs past one screen; for type 17 only the third argument can
        // be true, for other types only the second.
        if (CommonUtils2.getInstance().isPad()) {
            resListFragment.footLayout.updateFootLayout(false, resListFragment.resListInfo.subListType != 17 && ThemeUtils.checkOverOneScreen(resListFragment.recyclerView), resListFragment.resListInfo.subListType == 17 && ThemeUtils.checkOverOneScreen(resListFragment.recyclerView));
        } else if (resListFragment.resListInfo.subListType == 17) {
            View view = resListFragment.recyclerView;
            if (view != null) {
                view.post(new m_2(10, this));
            }
        } else {
            // All other phones pass false as the third flag and only the overflow check as the
            // second.
            resListFragment.footLayout.updateFootLayout(false, ThemeUtils.checkOverOneScreen(resListFragment.recyclerView), false);
        }
    }
}
