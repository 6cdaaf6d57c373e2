/*
 * Makes every scroll started through either startScroll overload last the configured duration,
 * which is 300 ms unless setDuration changes it.
 */
package app.flip.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class CustomDurationScroller extends Scroller {
    public int duration = 300;

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    // The requested duration is ignored in favour of the configured one
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int requestedDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * A new duration only affects scrolls started after this call; a scroll already running keeps
     * its length.
     */
    public void setDuration(int newDuration) {
        duration = newDuration;
    }
}
