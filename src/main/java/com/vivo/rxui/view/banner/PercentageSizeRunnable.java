/*
 * Sizes a Banners from its parent's measured size. The banner takes the parent's full width, and
 * its height is a fraction of either the parent's height or the parent's width. A missing parent,
 * an unmeasured parent or an out-of-range fraction falls back to initFixedSize. A successful
 * resize asks the adapter to rebind so items pick up the new size.
 */
package com.vivo.rxui.view.banner;

import android.view.ViewGroup;

import app.display.util.MiscUtils;

public final class PercentageSizeRunnable implements Runnable {
    public final Banners banners;
    public final float heightPercent;
    public final float widthPercent;

    public PercentageSizeRunnable(Banners banners, float heightPercent, float widthPercent) {
        this.banners = banners;
        this.heightPercent = heightPercent;
        this.widthPercent = widthPercent;
    }

    @Override
    public final void run() {
        ViewGroup parent = (ViewGroup) banners.getParent();
        if (parent == null) {
            MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "initPercentageSize: parent is null");
            banners.initFixedSize();
            return;
        }
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        if (parentWidth <= 0 || parentHeight <= 0) {
            MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "initPercentageSize: invalid parent size, w=" + parentWidth + ", h=" + parentHeight);
            banners.initFixedSize();
            return;
        }

        banners.bannerWidth = parentWidth;
        float hPct = this.heightPercent;
        float wPct = this.widthPercent;

        // heightPercent wins when it lies in (0, 1]; widthPercent is only the fallback. Example: a
        // 1080 by 2000 parent with heightPercent 0.25 gives height 500; with heightPercent 0 and
        // widthPercent 0.5 it gives 540. The int cast truncates.
        if (hPct > 0f && hPct <= 1f) {
            banners.setBannerHeight((int)(parentHeight * hPct));
        } else if (wPct > 0f && wPct <= 1f) {
            banners.setBannerHeight((int)(parentWidth * wPct));
        } else {
            MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "initPercentageSize: no valid percentage config");
            banners.initFixedSize();
            return;
        }

        MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "initPercentageSize (FOLDED): "
                  + "adaptive width=" + banners.bannerWidth + ", calculated height="
                  + banners.bannerHeight + ", heightPercent=" + hPct
                  + ", widthPercent=" + wPct
                  + ", level=" + banners.breakPointLevel
                  + ", parentW=" + parentWidth + ", parentH=" + parentHeight);

        // Without an adapter there are no items to rebind, so the resize ends here.
        if (banners.getAdapter() != null) {
            banners.getAdapter().notifyDataSetChanged();
        }
    }
}
