/*
 * Page-change callback that keeps the fragment's story progress bar in step with ViewPager2
 * swipes. onPageScrollStateChanged records a user drag in hasPendingState, and onPageSelected
 * consumes that flag to stop the carousel. It then maps the raw page to a logical index through
 * the adapter, moves the progress bar forward or back and marks which video child fragment is
 * visible.
 */
package com.evmerel.theme.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.ImmersionResPreviewVideoPaperItem;
import com.evmerel.theme.adapter.CutePreviewImageAdapter;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public final class ImmersionPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ImmersionPageChangeCallback(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment) {
        this.fragment = cuteThemeImmersionPreviewFragment;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int i6) {
        super.onPageScrollStateChanged(i6);
        // 1 is ViewPager2.SCROLL_STATE_DRAGGING, so only a user drag sets the flag, not settling
        // or programmatic scrolls.
        if (i6 == 1) {
            this.fragment.hasPendingState = true;
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i6) {
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "onPageSelected: position == " + i6);
        CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment = this.fragment;
        if (cuteThemeImmersionPreviewFragment.hasPendingState) {
            cuteThemeImmersionPreviewFragment.storiesProgress.stopCarousel();
        }
        // The flag is cleared on every selection, so a later selection without a new drag does not
        // stop the carousel.
        cuteThemeImmersionPreviewFragment.hasPendingState = false;
        CutePreviewImageAdapter cutePreviewImageAdapter = cuteThemeImmersionPreviewFragment.immersionAdapter;
        if (cutePreviewImageAdapter != null) {
            // countCurPos maps the pager position to the index used for stories; without an
            // adapter the raw position is kept.
            i6 = cutePreviewImageAdapter.countCurPos(i6);
        }
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "onPageSelected: countCurPos == " + i6 + "  mCurrentPosition == " + cuteThemeImmersionPreviewFragment.currentStoryIndex);
        int i7 = cuteThemeImmersionPreviewFragment.currentStoryIndex;
        // Direction is judged against the previous index, for example 2 to 3 calls setMax with
        // true and 3 to 2 with false; an equal index leaves the progress max untouched.
        if (i6 > i7) {
            cuteThemeImmersionPreviewFragment.storiesProgress.setMax(i6, true, cuteThemeImmersionPreviewFragment.isInitialLoad);
        } else if (i6 < i7) {
            cuteThemeImmersionPreviewFragment.storiesProgress.setMax(i6, false, cuteThemeImmersionPreviewFragment.isInitialLoad);
        }
        cuteThemeImmersionPreviewFragment.currentStoryIndex = i6;
        // Only ImmersionResPreviewVideoPaperItem children with arguments are touched; each is
        // marked visible exactly when its "position" argument equals the new index.
        for (Fragment childFragment : cuteThemeImmersionPreviewFragment.getChildFragmentManager().getFragments()) {
            if ((childFragment instanceof ImmersionResPreviewVideoPaperItem) && childFragment.getArguments() != null) {
                childFragment.setUserVisibleHint(cuteThemeImmersionPreviewFragment.currentStoryIndex == childFragment.getArguments().getInt("position"));
            }
        }
        cuteThemeImmersionPreviewFragment.storiesProgress.setCurrentItem(cuteThemeImmersionPreviewFragment.currentStoryIndex);
    }
}
