/*
 * Pushes the fragment's loaded local list into updateList, reading the list when the runnable
 * runs.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public final class UpdateListRunnable implements Runnable {
    public final ResListFragmentLocal fragment;

    public UpdateListRunnable(ResListFragmentLocal fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ThemeLog.i("ResListFragmentLocal", "waixiao||updateList||5||" + fragment.loadInfo.localList);
        // When searchFromType is 6, a null or empty list is not passed on, so the previous content
        // stays; other types pass the list even when it is null or empty.
        if (fragment.searchFromType == 6) {
            ArrayList<ThemeItem> arrayList = fragment.loadInfo.localList;
            if (arrayList == null || arrayList.isEmpty()) {
                ThemeLog.w("ResListFragmentLocal", "handResChangedEvent: resType is ring, and localList is empty， return.");
                return;
            }
        }
        fragment.updateList(fragment.loadInfo.localList);
    }
}
