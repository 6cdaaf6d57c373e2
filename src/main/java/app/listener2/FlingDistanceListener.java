package app.listener2;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.FlingHelper;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

/**
 * Records the predicted fling distance of a theme list page, so that FeedScrollListener can hand
 * what is left of it to the child list when the parent stops.
 */
public final class FlingDistanceListener extends RecyclerView.OnFlingListener {
    public final ThemeListFragmentBase fragment;

    public FlingDistanceListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        ThemeListFragmentBase fragment = this.fragment;
        if (fragment.dataHelper == null) {
            // The fling helper is created lazily on the first fling.
            fragment.dataHelper = new FlingHelper(fragment.context);
        }
        // Each fling starts counting scrolled distance from zero.
        fragment.unusedCount = 0;
        fragment.lastScrollOffset = velocityY > 0 ? fragment.dataHelper.getSplineFlingDistance(velocityY) : 0.0d;
        // Returning false lets RecyclerView perform its own fling as well.
        return false;
    }
}
