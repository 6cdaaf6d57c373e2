/*
 * Runnable that starts the local resource scan for the fragment's current resType through the
 * LocalScanManager singleton, then logs under the container fragment's tag once that call has
 * returned.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.utils.ThemeLog;

public final class LocalEldeTiaRunnable implements Runnable {

    public final ResListContainerFragment fragment;

    public LocalEldeTiaRunnable(ResListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LocalScanManager.getInstance().startScanLocalRes(fragment.resListInfo.resType);
        ThemeLog.v("ResListContainerFragment", "has scan over");
    }
}
