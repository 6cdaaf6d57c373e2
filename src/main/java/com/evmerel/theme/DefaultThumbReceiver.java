/*
 * Reacts to a broadcast by finding the default theme in the fragment's horizontal list and asking
 * the fragment to refresh that one position. Both the search and the posting read the fragment's
 * fields directly. Nothing happens when the adapter, the list or the root view is absent, or when
 * no item is default.
 */
package com.evmerel.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public final class DefaultThumbReceiver extends BroadcastReceiver {

    public final ResListFirstLevelFragment fragment;

    public DefaultThumbReceiver(ResListFirstLevelFragment resListFirstLevelFragment) {
        this.fragment = resListFirstLevelFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ThemeLog.d("ResListFirstLevelFragment", "updateDefaultThumb onReceive: " + intent.getAction());

        ResListFirstLevelFragment resListFirstLevelFragment = this.fragment;
        ResRecyclerViewAdapter resRecyclerViewAdapter = resListFirstLevelFragment.horizontalAdapter;
        // Stays -1 unless a default item is found, and only the first default counts: for [a,
        // b(default), c(default)] it becomes 1.
        int i = -1;
        if (resRecyclerViewAdapter != null) {
            ArrayList themeList = resRecyclerViewAdapter.getThemeList();
            if (themeList != null && themeList.size() != 0) {
                int size = themeList.size();
                int i2 = 0;
                while (true) {
                    if (i2 >= size) break;
                    if (((ThemeItem) themeList.get(i2)).isDefault()) {
                        i = i2;
                        break;
                    }
                    i2++;
                }
            }
        }

        if (i >= 0) {
            View view = resListFirstLevelFragment.rootView;
            if (view != null) {
                // Posting on the root view queues the refresh on the view's UI thread instead of
                // running it inside onReceive.
                view.post(new ResListNotifyTask(resListFirstLevelFragment, i, 0));
            }
        }
    }
}
