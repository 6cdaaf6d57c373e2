/*
 * Constructs a cubic-bezier PathInterpolator (0.28, 0.4, 0.2, 1.0) when the class loads.
 */
package talralin;

import android.view.animation.PathInterpolator;

public final class MenuInterpolators {
	static {
		new PathInterpolator(0.28f, 0.4f, 0.2f, 1.0f);
	}
}
