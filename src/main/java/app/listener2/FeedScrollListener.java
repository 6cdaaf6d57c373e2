/*
 * Scroll listener for a theme list whose outer list holds a nested child list. While
 * lastScrollOffset is positive, onScrolled adds up the downward dy into unusedCount. When
 * scrolling stops, whatever distance the outer list has not used is turned back into a velocity
 * and handed to the child list as a fling. The same callback also updates the layout helper and
 * bottom navigation, calls the refresh hook, and marks the fragment as showing once dragging
 * starts.
 */
package app.listener2;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.SlideChildRecycleView;
import com.evmerel.theme.widget.SlideParentRecycleView;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final ThemeListFragmentBase fragment;

    public FeedScrollListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ThemeListFragmentBase fragment = this.fragment;
        // State 0 is RecyclerView's idle state, the point where the fling has ended.
        if (newState == 0) {
            double d2 = fragment.lastScrollOffset;
            // If nothing was recorded, or the outer list has already used all of it, the counters
            // are just reset.
            if (d2 <= 0.0d || d2 <= fragment.unusedCount) {
                fragment.unusedCount = 0;
                fragment.lastScrollOffset = 0.0d;
            } else {
                // This cast assumes the outer list is a SlideParentRecycleView whenever a positive
                // offset was recorded.
                SlideParentRecycleView slideParentRecycleView = (SlideParentRecycleView) fragment.recyclerView;
                RecyclerView childRecycleView = slideParentRecycleView.getChildRecycleView();
                // Remaining distance is the recorded offset minus what was scrolled, e.g. 1500 −
                // 600 = 900, and the helper turns that distance into a velocity.
                int velocityByDistance = (int) fragment.dataHelper.getVelocityByDistance(fragment.lastScrollOffset - ((double) fragment.unusedCount));
                StringBuilder sb = new StringBuilder("mDistance:");
                sb.append(fragment.lastScrollOffset);
                sb.append(",mCountDy:");
                androidx.compose.material.ripple.n_2.y(sb, fragment.unusedCount, ",velocityByDistance:", velocityByDistance, ",getHeight:");
                ThemeLog.d("ThemeListFragmentBase", sb.append(slideParentRecycleView.getHeight()).toString());
                // The child flings only when that velocity is larger than the outer list's height
                // and the child is at its top; weaker leftovers are dropped.
                if (childRecycleView instanceof SlideChildRecycleView && velocityByDistance > slideParentRecycleView.getHeight() && slideParentRecycleView.isChildOnTop()) {
                    childRecycleView.fling(0, velocityByDistance);
                }
                // The counters are reset in both branches, so each fling's leftover is used at
                // most once.
                fragment.unusedCount = 0;
                fragment.lastScrollOffset = 0.0d;
            }
        }
        // State 1 is the dragging state; a touch drag sets isShowing.
        if (newState == 1) {
            fragment.isShowing = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ThemeListFragmentBase fragment = this.fragment;
        MainTabFragment mainTabFragment = fragment.mainTabFragment;
        // With no main tab fragment the layout helper runs on every scroll. Inside a main tab it
        // runs only when the app bar is not expanded and the fragment is visible to the user, and
        // then bottom navigation is updated too.
        if (mainTabFragment == null) {
            if (fragment.layoutHelper != null) {
                fragment.layoutHelper.run();
            }
        } else {
            if (!mainTabFragment.appBarExpandedFlag && fragment.isUserVisible && fragment.layoutHelper != null) {
                fragment.layoutHelper.run();
                fragment.updateBottomNavState();
            }
        }
        fragment.onRefreshHook();
        // dy is counted only while a recorded offset is pending, and upward scrolls (negative dy)
        // are left out.
        if (fragment.lastScrollOffset <= 0.0d) {
            return;
        }
        if (dy >= 0) {
            fragment.unusedCount += dy;
        }
    }
}
