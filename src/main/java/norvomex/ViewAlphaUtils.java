/*
 * Static helpers for a press-feedback fade: animateAlpha fades a view to 0.3 over 200 ms when
 * pressed, and back to 1.0 over 250 ms otherwise. setAlpha attaches an AudioSelectListener as the
 * view's touch listener, and cancelAlpha removes any touch listener.
 */
package norvomex;

import android.view.View;
import android.view.animation.PathInterpolator;

public abstract class ViewAlphaUtils {
    public static void animateAlpha(View view, boolean pressed) {
        // The animation ends at this value and starts from the view's current alpha.
        float startAlpha = 1.0f;
        if (pressed) {
            startAlpha = 0.3f;
        }
        long duration = 250L;
        if (pressed) {
            duration = 200L;
        }
        view.animate().alpha(startAlpha).setDuration(duration).setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f)).start();
    }

    public static void cancelAlpha(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(null);
    }

    public static void setAlpha(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new AudioSelectListener());
    }
}
