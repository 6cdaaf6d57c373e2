/*
 * Turns ViewPager2 page events for a Banners into listener calls. Loop positions are folded onto
 * real data indices, and the result is stored in banners.realPosition. On selection it also
 * updates the page indicator. When accessibility focus sits on the pager or on a visible banner
 * item, it moves focus to the newly selected item after a short delay.
 */
package com.vivo.rxui.view.banner;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.display.util.MiscUtils;

public final class BannerPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final Banners banners;

    public BannerPageChangeCallback(Banners banners) {
        this.banners = banners;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (banners.listener != null) {
            banners.listener.onBannerScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: in loop mode with 4 real items, pager position 10 becomes real position 2; a
        // real count of 0 makes this modulo throw ArithmeticException.
        banners.realPosition = banners.loopEnabled ? position % banners.getRealCount() : position;
        if (banners.listener != null) {
            banners.listener.onBannerScrolled(banners.realPosition, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        final int realPosition = banners.loopEnabled ? position % banners.getRealCount() : position;
        banners.realPosition = realPosition;
        if (banners.listener != null) {
            // onBannerShow fires only when the real index differs from the last one reported, so
            // re-selecting the same item, or a loop copy of it, does not repeat the callback.
            if (banners.unusedIndex != realPosition) {
                banners.listener.onBannerShow(realPosition);
                banners.unusedIndex = banners.realPosition;
            }
        }
        banners.pageIndicator.setSelection(realPosition);
        MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "onPageSelected position=" + position + ", realPosition=" + banners.realPosition);

        // ViewPager2's first child is its internal RecyclerView, and this cast relies on that.
        RecyclerView childAt = (RecyclerView) banners.viewPager.getChildAt(0);
        if (banners.viewPager.isAccessibilityFocused()) {
            // Focus targets the pager position, not the real index, because the holder lookup uses
            // adapter positions.
            banners.viewPager.postDelayed(new AccessibilityFocusRunnable(childAt, position), 100L);
        } else {
            RecyclerView.LayoutManager layoutManager = childAt.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // Scans up to getRealCount positions starting at the first visible one; unbound
            // positions are skipped, and the first focused item found ends the scan.
            for (int i = firstVisibleItemPosition; i < firstVisibleItemPosition + banners.getRealCount(); i++) {
                RecyclerView.ViewHolder viewHolder = childAt.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    View view = viewHolder.itemView;
                    if (view != null && view.isAccessibilityFocused()) {
                        banners.viewPager.postDelayed(new AccessibilityFocusRunnable(childAt, position), 100L);
                        return;
                    }
                }
            }
        }
    }
}
