/*
 * Keeps the immersion preview's story progress bar and its child video fragments in step with the
 * ViewPager2 page. A drag start sets the preview's isLoading flag. The next onPageSelected maps
 * the raw position through the adapter's countCurPos. If that selection came from a drag or a
 * manual swipe, it stops the carousel and moves the progress bar forward or back. It then clears
 * isLoading, stores the mapped position as currentPosition, and, when the preview is visible,
 * marks only the matching video item visible before setting the bar's current item.
 */
package com.evmerel.theme;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.format.TextHelper;
import app.log.LogUtils;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import wallpaper2.MiscHelpers;

import java.util.List;

public final class ImmersionPageChangeCallback2 extends ViewPager2.OnPageChangeCallback {
    public final ImmersionResBasePreview preview;

    public ImmersionPageChangeCallback2(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
        // State 1 is ViewPager2.SCROLL_STATE_DRAGGING, so only a user drag marks the next
        // selection.
        if (i == 1) {
            this.preview.isLoading = true;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        MiscHelpers.logInt("onPageSelected: position == ", i, "ImmersionResBasePreview");
        ImmersionResBasePreview immersionResBasePreview = this.preview;
        ReviewImageViewPaperAdapter reviewImageViewPaperAdapter = immersionResBasePreview.immersionAdapter;
        if (reviewImageViewPaperAdapter != null) {
            // The raw pager position is replaced by the adapter's mapped position, and every later
            // step uses the mapped value.
            i = reviewImageViewPaperAdapter.countCurPos(i);
        }
        StoriesProgressView storiesProgressView = immersionResBasePreview.storiesProgressView;
        if (storiesProgressView != null && (immersionResBasePreview.isLoading || storiesProgressView.isManualSwipe())) {
            immersionResBasePreview.storiesProgressView.stopCarousel();
            PluginUtils.appendIntAndInfo(new StringBuilder("onPageSelected: countCurPos == ").append(i).append("  mCurrentPosition == "), immersionResBasePreview.currentPosition, "ImmersionResBasePreview");
            // Direction comes from comparing with the previous currentPosition before it is
            // overwritten below. For example, moving from 2 to 3 passes true and moving from 3 to
            // 2 passes false. An equal position calls neither, though the carousel has already
            // been stopped.
            if (i > immersionResBasePreview.currentPosition) {
                immersionResBasePreview.storiesProgressView.setMax(i, true, immersionResBasePreview.applying);
            } else if (i < immersionResBasePreview.currentPosition) {
                immersionResBasePreview.storiesProgressView.setMax(i, false, immersionResBasePreview.applying);
            }
        }
        // Cleared on every selection, so a drag affects only the first selection after it.
        immersionResBasePreview.isLoading = false;
        immersionResBasePreview.currentPosition = i;
        // When the preview itself is not visible, the children's visibility hints are left as they
        // are.
        boolean userVisibleHint = immersionResBasePreview.getUserVisibleHint();
        MiscHelpers.logBoolean("updateFragmentVisibility isParentVisible=", userVisibleHint, "ImmersionResBasePreview");
        if (userVisibleHint) {
            for (Fragment fragment : (List<Fragment>) immersionResBasePreview.getChildFragmentManager().getFragments()) {
                if (fragment instanceof ImmersionResPreviewVideoPaperItem) {
                    Bundle arguments = fragment.getArguments();
                    ImmersionResPreviewVideoPaperItem immersionResPreviewVideoPaperItem = (ImmersionResPreviewVideoPaperItem) fragment;
                    if (arguments != null) {
                        // Each video item's position argument is compared with the mapped current
                        // position. For example, with currentPosition 2, only the item whose
                        // argument is 2 gets true. Items without arguments keep their hint.
                        int pos = arguments.getInt("position");
                        boolean z = immersionResBasePreview.currentPosition == pos;
                        LogUtils.i(TextHelper.newBuilderWithBool("updateFragmentVisibility isVisible=", z, ", mCurrentPosition="), immersionResBasePreview.currentPosition, ", pos=", pos, "ImmersionResBasePreview");
                        immersionResPreviewVideoPaperItem.setUserVisibleHint(z);
                    }
                }
            }
        }
        // Runs whether or not the carousel branch above ran, so a non-null bar is always moved to
        // the selected item.
        StoriesProgressView storiesProgressView2 = immersionResBasePreview.storiesProgressView;
        if (storiesProgressView2 != null) {
            storiesProgressView2.setCurrentItem(immersionResBasePreview.currentPosition);
        }
    }
}
