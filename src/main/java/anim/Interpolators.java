package anim;

import android.view.animation.PathInterpolator;

/**
 * Shared easing curves of the split and side views: standard for moves within the screen, enter
 * for views coming in (decelerate), exit for views going out (accelerate), fade for alpha.
 */
public final class Interpolators {
    public static final PathInterpolator STANDARD = new PathInterpolator(0.2F, 0.0F, 0.2F, 1.0F);
    public static final PathInterpolator ENTER = new PathInterpolator(0.0F, 0.0F, 0.2F, 1.0F);
    public static final PathInterpolator EXIT = new PathInterpolator(0.4F, 0.0F, 1.0F, 1.0F);
    public static final PathInterpolator FADE = new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);

    private Interpolators() {
    }
}
