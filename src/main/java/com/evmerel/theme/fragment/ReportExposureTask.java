/*
 * Checks each of the local page's four entry layouts on its own and reports a button exposure for
 * each one that exists and passes viewVisibleOverHalf. It then shows the local and download
 * bubble.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.TextViewUtils;

public final class ReportExposureTask implements Runnable {
    public final LocalFragment fragment;

    public ReportExposureTask(LocalFragment localFragment) {
        this.fragment = localFragment;
    }

    public void run() {
        LocalFragment localFragment = this.fragment;
        if (localFragment.belowVipLayout != null && TextViewUtils.viewVisibleOverHalf(localFragment.belowVipLayout)) {
            localFragment.belowVipLayout.reportButtonExpose();
        }
        if (localFragment.downloadLayout != null && TextViewUtils.viewVisibleOverHalf(localFragment.downloadLayout)) {
            localFragment.downloadLayout.reportButtonExpose();
        }
        if (localFragment.myRightsLayout != null && TextViewUtils.viewVisibleOverHalf(localFragment.myRightsLayout)) {
            localFragment.myRightsLayout.reportButtonExpose();
        }
        if (localFragment.serveLayout != null && TextViewUtils.viewVisibleOverHalf(localFragment.serveLayout)) {
            localFragment.serveLayout.reportButtonExpose();
        }
        // The bubble is shown on every run, whether or not any exposure was reported.
        localFragment.showLocalAndDownloadBubble();
    }
}
