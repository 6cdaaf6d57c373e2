/*
 * Records how far a downward fling is expected to travel, so ScrollPositionListener can pass the
 * leftover on to the nested child list when scrolling stops.
 */
package app.listener2;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.FlingHelper;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

public final class FlingDistanceListener2 extends RecyclerView.OnFlingListener {
    public final CuteThemeListFragmentBase fragment;

    public FlingDistanceListener2(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        CuteThemeListFragmentBase fragment = this.fragment;
        // The fling helper is created lazily on the first fling and then reused.
        if (fragment.listCounter == null) {
            fragment.listCounter = new FlingHelper(fragment.context);
        }
        // Each new fling restarts the distance scrolled so far.
        fragment.scrollDistance = 0;
        if (velocityY > 0) {
            // Positive velocityY is a downward fling; its predicted spline distance goes into
            // scrollSpeedRatio. Returning false lets RecyclerView run its own fling as usual.
            fragment.scrollSpeedRatio = fragment.listCounter.getSplineFlingDistance(velocityY);
            return false;
        }
        // An upward or zero fling clears the prediction, so no leftover is passed on.
        fragment.scrollSpeedRatio = 0.0d;
        return false;
    }
}
