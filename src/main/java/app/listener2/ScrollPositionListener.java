/*
 * Passes leftover fling momentum from the outer list to the nested child list.
 * FlingDistanceListener2 stores the predicted fling distance in scrollSpeedRatio, onScrolled adds
 * the downward dy into scrollDistance, and when scrolling stops the remaining distance becomes a
 * fling velocity for the child. onScrolled also runs the fragment's page loader on every scroll.
 */
package app.listener2;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;
import com.evmerel.theme.widget.SlideChildRecycleView;
import com.evmerel.theme.widget.SlideParentRecycleView;

public final class ScrollPositionListener extends RecyclerView.OnScrollListener {
    public final CuteThemeListFragmentBase fragment;

    public ScrollPositionListener(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView's idle state.
        if (newState == 0) {
            CuteThemeListFragmentBase fragment = this.fragment;
            double splineFlingDistance = fragment.scrollSpeedRatio;
            // Only a positive prediction that has not yet been used up leaves anything to pass on.
            if (splineFlingDistance > 0.0d && splineFlingDistance > fragment.scrollDistance) {
                SlideParentRecycleView slideParentRecycleView = (SlideParentRecycleView) fragment.recyclerView;
                RecyclerView childRecycleView = slideParentRecycleView.getChildRecycleView();
                // Remaining distance is prediction minus scrolled distance, e.g. 2000 − 1200 =
                // 800, which the fling helper turns into a velocity.
                int velocityByDistance = (int) fragment.listCounter.getVelocityByDistance(fragment.scrollSpeedRatio - ((double) fragment.scrollDistance));
                // The child flings only when that velocity is larger than the outer list's height;
                // unlike FeedScrollListener, it does not check whether the child is at its top.
                if (childRecycleView instanceof SlideChildRecycleView && velocityByDistance > slideParentRecycleView.getHeight()) {
                    childRecycleView.fling(0, velocityByDistance);
                }
                fragment.scrollDistance = 0;
                fragment.scrollSpeedRatio = 0.0d;
                return;
            }
            // The counters are reset on every idle, so the next fling starts from zero.
            fragment.scrollDistance = 0;
            fragment.scrollSpeedRatio = 0.0d;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        CuteThemeListFragmentBase fragment = this.fragment;
        if (fragment.pageLoader != null) {
            fragment.pageLoader.run();
        }
        // dy is counted only while a prediction is pending, and upward scrolls are left out.
        if (fragment.scrollSpeedRatio <= 0.0d) {
            return;
        }
        if (dy >= 0) {
            fragment.scrollDistance += dy;
        }
    }
}
