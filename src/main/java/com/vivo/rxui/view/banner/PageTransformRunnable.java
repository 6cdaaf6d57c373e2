/*
 * Finishes banner setup once the pager has a real size. It installs a ScaleInPageTransformer built
 * from the banner's scale settings, restores a saved position, shows the list and refreshes
 * auto-looping. It reads and changes Banners state through the BannerHeightRunnable that created
 * it.
 */
package com.vivo.rxui.view.banner;

import android.view.View;

import vivo.util.VLog;

public final class PageTransformRunnable implements Runnable {
    public final BannerHeightRunnable host;

    public PageTransformRunnable(BannerHeightRunnable host) {
        this.host = host;
    }

    @Override
    public final void run() {
        final BannerHeightRunnable host = this.host;
        // An unmeasured pager makes this runnable repost itself on each pass until both width and
        // height are positive; these reposts have no limit.
        if (host.banners.viewPager.getWidth() <= 0 || host.banners.viewPager.getHeight() <= 0) {
            host.banners.viewPager.post(this);
            return;
        }
        // Any pending message 1 is removed first, so at most one stays queued.
        host.banners.handler.removeMessages(1);
        if (host.height == 4096) {
            host.banners.handler.sendEmptyMessage(1);
        }
        Banners banners = host.banners;
        try {
            ScaleInPageTransformer transformer = new ScaleInPageTransformer();
            transformer.scale = banners.viewPagerMinScale;
            transformer.pivotPosition = banners.scaleYPointPosition;
            banners.viewPager.setPageTransformer(transformer);
        } catch (Exception e) {
            VLog.e("ResponsiveDebug/banner_6.1.0.6Banners", " setPageTransformer was error " + e.getMessage());
            // A failed install is retried while unusedCounter is below 3. Counting the first try,
            // that allows four attempts: after failures at counts 0, 1 and 2 it reposts, and once
            // the count reaches 3 it stops.
            if (host.banners.unusedCounter < 3) {
                host.banners.recyclerView.post(this);
            }
            final Banners banners1 = host.banners;
            ++banners1.unusedCounter;
            return;
        }
        if (host.banners.savedPosition != -1) {
            host.banners.setCurrentItem(host.banners.savedPosition, false);
        }
        if (host.banners.recyclerView != null) {
            host.banners.recyclerView.setVisibility(View.VISIBLE);
        }
        host.banners.updateAutoLoop();
        int currentItem = host.banners.getCurrentItem();
        // scrollToPosition jumps without animation, so the list lands straight on the start or
        // saved item.
        if ((currentItem == host.banners.startPosition) || (currentItem == host.banners.savedPosition)) {
            host.banners.recyclerView.getLayoutManager().scrollToPosition(currentItem);
        }
    }
}
