/*
 * Runnable that reports exposure for the fragment's dalleNex layout and then for its banner items.
 * Each report happens only when the target view and the fragment's exposeReporter are both
 * non-null. The banner report also needs exposedBannerItems to be non-null, and it passes that
 * list together with the banner layout to the reporter.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResListDalleNexLayout;

import java.util.ArrayList;

public final class BannerExposeRunnable implements Runnable {
    public final ResListFragmentOnline fragment;

    public BannerExposeRunnable(ResListFragmentOnline resListFragmentOnline) {
        this.fragment = resListFragmentOnline;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i = ResListFragmentOnline.DEFAULT_VALUE;
        ResListFragmentOnline resListFragmentOnline = this.fragment;
        ResListDalleNexLayout resListDalleNexLayout = resListFragmentOnline.dalleNexLayout;
        if (resListDalleNexLayout != null && resListFragmentOnline.exposeReporter != null) {
            resListDalleNexLayout.reportExpose();
        }
        // ResLayoutCallback rebuilds exposedBannerItems before the banners are shown. An empty
        // list still reaches the reporter, because only null is checked here.
        ArrayList arrayList = resListFragmentOnline.exposedBannerItems;
        if (arrayList != null) {
            ResBannerLayout resBannerLayout = resListFragmentOnline.bannerLayout;
            if (resBannerLayout != null && resListFragmentOnline.exposeReporter != null) {
                resListFragmentOnline.exposeReporter.reportBannerExpose(arrayList, resBannerLayout);
            }
        }
    }
}
