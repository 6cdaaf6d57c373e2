/*
 * A Scroller whose five-argument startScroll discards the caller's duration and always scrolls for
 * 500 milliseconds, so every scroll started through it takes the same time.
 */
package makefont.handwriting;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller{
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, 500);
    }
    /**
     * The interpolator goes straight to Scroller, which shapes each fixed-length scroll with it.
     */
    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
