/*
 * Packages one of three deferred Banners operations, chosen by the action code, as a Runnable.
 */
package com.vivo.rxui.view.banner;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final Banners banners;

    public ActionRunnable(Banners banners, int action) {
        this.action = action;
        this.banners = banners;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // The size is initialized before the layout is applied, so applyTypeLayout works
                // with the new size.
                Banners.initBannerSize(banners);
                banners.applyTypeLayout(banners.pendingFlags);
                break;
            case 1:
                banners.sizePending = false;
                Banners.applyParallelStateSafely(banners);
                break;
            // Every code other than 0 or 1 lands here.
            default:
                banners.filterBreakPoint(-2, null, null, null);
                break;
        }
    }
}
