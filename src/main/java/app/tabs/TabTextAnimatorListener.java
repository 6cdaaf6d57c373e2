/*
 * Forwards each animation frame to applyScaleAndPivot on the tab layout, for one text view.
 */
package app.tabs;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.torviria.widget.tabs.VTabLayout;

public class TabTextAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final VTabLayout tabLayout;
    public final TextView textView;
    public final float[] floats;

    public TabTextAnimatorListener(VTabLayout tabLayout, TextView textView, float[] floats) {
        this.floats = floats;
        this.tabLayout = tabLayout;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // floats needs at least two entries and is passed in reverse order. The animated value
        // must be a Float, or the cast throws.
        this.tabLayout.applyScaleAndPivot(this.textView, floats[1], floats[0], (float) valueAnimator.getAnimatedValue());
    }
}
