/*
 * Moves a view vertically to follow an animator, applying each animated value as the view's Y
 * translation.
 */
package app.tabindicator;

import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public class TabTranslationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public TabTranslationUpdater(VTabLayoutInternal tabLayout, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Float values, or this cast throws ClassCastException.
        float translateY = (float) animation.getAnimatedValue();

        view.setTranslationY(translateY);
    }
}
