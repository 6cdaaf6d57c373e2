/*
 * Builds RecyclerView smooth scrollers whose scroll speed comes from the builder's speed field
 * instead of from screen density. SpeedSmoothScroller is an inner class that reads speed on each
 * call. Changing the field after build therefore also affects scrollers already made.
 */
package app.recycler.anim;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.evmerel.theme.utils.ThemeLog;

public class SmoothScrollBuilder {

    public float speed;

    public final String tag = SmoothScrollBuilder.class.getSimpleName();

    public SmoothScrollBuilder(float speed) {
        this.speed = speed;
    }

    public LinearSmoothScroller build(Context context) {
        return new SpeedSmoothScroller(context);
    }

    public final class SpeedSmoothScroller extends LinearSmoothScroller {
        public SpeedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // LinearSmoothScroller treats this value as milliseconds per pixel, so a larger speed
            // scrolls more slowly.
            float speedPerPixel = speed;
            // a speed of 0 falls back to the default scroller speed
            if (speedPerPixel == 0.0f) {
                speedPerPixel = super.calculateSpeedPerPixel(displayMetrics);
            }
            ThemeLog.i(tag, "calculateSpeedPerPixel(), speed=" + speedPerPixel);
            return speedPerPixel;
        }

        @Override
        public int calculateTimeForDeceleration(int dx) {
            // Deceleration timing is left at the default behaviour.
            return super.calculateTimeForDeceleration(dx);
        }
    }
}
