/*
 * Runs one of three deferred Banners steps, chosen by the action code. Code 0 centers items with
 * padding and then installs the page transformer. Code 1 reapplies parallel state and shows the
 * list. Any other code writes a new height into the banner and its pager. The height field is used
 * by the default branch and by PageTransformRunnable, which reads it through host.
 */
package com.vivo.rxui.view.banner;

import android.view.View;
import android.view.ViewGroup;

import app.tabs.anim.DelayedTask;
import app.display.util.MiscUtils;

public final class BannerHeightRunnable implements Runnable {
    public final int action;
    public final Banners banners;
    public final int height;

    public BannerHeightRunnable(Banners banners, int height, int action) {
        this.action = action;
        this.banners = banners;
        this.height = height;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                if (banners.itemNum > 1) {
                    // Side padding exposes the neighbouring items. Example: pager width 900 and
                    // itemNum 3 give currentX 300 (integer division) and d 1, so each side gets
                    // 300 px of padding and the middle 300 px holds the current item.
                    float currentX = banners.viewPager.getWidth() / banners.itemNum;
                    float d = (banners.itemNum - 1) / 2f;
                    int padding = (int) (d * currentX);
                    // Stopping first keeps a running scroll from continuing against the old
                    // padding.
                    banners.recyclerView.stopScroll();
                    banners.recyclerView.setPadding(padding, 0, padding, 0);
                }
                // Resets the counter PageTransformRunnable uses to cap its transformer retries.
                banners.unusedCounter = 0;
                banners.recyclerView.post(new PageTransformRunnable(this));
                break;
            case 1:
                Banners.applyParallelStateSafely(banners);
                if (banners.recyclerView != null) {
                    banners.recyclerView.setVisibility(View.VISIBLE);
                }
                banners.recyclerView.postOnAnimation(new DelayedTask(16, this));
                break;
            default:
                // The banner and its pager get the same height; a view without LayoutParams is
                // skipped.
                ViewGroup.LayoutParams params = banners.getLayoutParams();
                if (params != null) {
                    params.height = height;
                    banners.setLayoutParams(params);
                }

                ViewGroup.LayoutParams viewPagerParams = banners.viewPager.getLayoutParams();
                if (viewPagerParams != null) {
                    viewPagerParams.height = height;
                    banners.viewPager.setLayoutParams(viewPagerParams);
                }
                MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "applyBannerHeight: " + height);
                break;
        }
    }
}
