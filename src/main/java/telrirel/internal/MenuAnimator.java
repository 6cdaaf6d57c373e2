/*
 * Stores the single view passed at construction in a public field.
 */
package telrirel.internal;

import android.view.View;
import android.view.animation.PathInterpolator;

public class MenuAnimator {
    public View view;

    static {
        new PathInterpolator(0.28f, 0.4f, 0.2f, 1.0f);
    }

    public MenuAnimator(View view) {
        this.view = view;
    }
}
