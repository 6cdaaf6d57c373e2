/*
 * Shared animation settings, read as static constants. uranimationEnabled is true only on API
 * level 36 or later when the debug system property reads 0. The four PathInterpolator cubic-Bezier
 * curves supply easing.
 */
package app.animation;

import android.os.Build;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VSystemPropertiesUtils;

public abstract class AnimationConstants {

    // 0 表示开启
    public static final boolean uranimationEnabled = Build.VERSION.SDK_INT >= 36 && VSystemPropertiesUtils.get("com.torviria.debug.uranimation", 0)==0;

    /**
     * Each curve runs from (0,0) to (1,1), and the four arguments are its two control points.
     */
    public static final PathInterpolator swiftInterpolator = new PathInterpolator(0.19f, 0.14f, 0.25f, 1f);
    public static final PathInterpolator easeInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    public static final PathInterpolator smoothInterpolator = new PathInterpolator(0.31f, 0.31f, 0.30f, 1f);
    public static final PathInterpolator gentleInterpolator = new PathInterpolator(0.44f, 0.35f, 0.43f, 1f);
}
