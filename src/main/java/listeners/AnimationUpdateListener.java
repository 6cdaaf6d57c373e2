/*
 * Animator update listener shared by four view types. The type code given to the constructor picks
 * which target cast and which per-frame work onAnimationUpdate runs. Two branches fade a load-more
 * footer with alpha equal to one minus the animated value, clamped to 0..1, and reset the content
 * position once alpha falls below 0.2. The other two redraw the crop view or delegate to
 * ScrollTabLayout. In the fading branches the animated value must be a Float.
 */
package listeners;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.evmerel.theme.crop.widget.AreaCropOperatorView;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.widget.ScrollTabLayout;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    /**
     * type must match the target: 0 is AreaCropOperatorView, 1 is the theme refresh layout, 2 is
     * ScrollTabLayout, and any other value is the sybenix layout. A mismatch throws
     * ClassCastException.
     */
    public AnimationUpdateListener(ViewGroup viewGroup, int i) {
        this.type = i;
        this.target = viewGroup;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        float f = 1.0f;
        switch (i) {
            case 0:
                AreaCropOperatorView areaCropOperatorView = (AreaCropOperatorView) this.target;
                int defaultIndex = AreaCropOperatorView.STATE_NONE;
                // Redraws the crop view on every frame.
                areaCropOperatorView.invalidate();
                return;
            case 1:
                NestedScrollRefreshLoadMoreLayout nestedScrollRefreshLoadMoreLayout = (NestedScrollRefreshLoadMoreLayout) this.target;
                int initialMode = NestedScrollRefreshLoadMoreLayout.sDefaultValue;
                if (nestedScrollRefreshLoadMoreLayout.isLoadMoreEnabled()) {
                    // Example: an animated value of 0.85 gives alpha 0.15, which is below 0.2, so
                    // the position resets. At 0.5 the alpha is 0.5 and only the fade changes.
                    // Values that would push alpha above 1 leave it at 1.0.
                    float floatValue = 1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    if (floatValue < 0.0f) {
                        floatValue = 0.0f;
                    }
                    if (!(floatValue > 1.0f)) {
                        f = floatValue;
                    }
                    nestedScrollRefreshLoadMoreLayout.loadMoreFooter.setAlpha(f);
                    // This runs on every frame while alpha stays under 0.2, not only on the first
                    // such frame.
                    if (f < 0.2f) {
                        nestedScrollRefreshLoadMoreLayout.resetContentPosition();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ScrollTabLayout.applyAnimatorUpdate((ScrollTabLayout) this.target, valueAnimator);
                return;
            default:
                com.vivo.sybenix.nestedScroll.caldeto.NestedScrollRefreshLoadMoreLayout nestedScrollRefreshLoadMoreLayout2 = (com.vivo.sybenix.nestedScroll.caldeto.NestedScrollRefreshLoadMoreLayout) this.target;
                int layoutConstant = com.vivo.sybenix.nestedScroll.caldeto.NestedScrollRefreshLoadMoreLayout.y0;
                // Same fade as case 1, except that the alpha of g0 is set only when m0 is true.
                if (nestedScrollRefreshLoadMoreLayout2.c()) {
                    float floatValue2 = 1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    if (floatValue2 < 0.0f) {
                        floatValue2 = 0.0f;
                    }
                    if (!(floatValue2 > 1.0f)) {
                        f = floatValue2;
                    }
                    if (nestedScrollRefreshLoadMoreLayout2.m0) {
                        nestedScrollRefreshLoadMoreLayout2.g0.setAlpha(f);
                    }
                    if (f < 0.2f) {
                        // When g() is true, f0 is scrolled back by s vertically and its Y
                        // translation is cleared; otherwise the same is done horizontally.
                        if (nestedScrollRefreshLoadMoreLayout2.g()) {
                            nestedScrollRefreshLoadMoreLayout2.f0.scrollBy(0, (int) (-nestedScrollRefreshLoadMoreLayout2.s));
                            nestedScrollRefreshLoadMoreLayout2.f0.setTranslationY(0.0f);
                        } else {
                            nestedScrollRefreshLoadMoreLayout2.f0.scrollBy((int) (-nestedScrollRefreshLoadMoreLayout2.s), 0);
                            nestedScrollRefreshLoadMoreLayout2.f0.setTranslationX(0.0f);
                        }
                        // s is moved into t and then zeroed, so any later frame below 0.2 scrolls
                        // by zero.
                        nestedScrollRefreshLoadMoreLayout2.t = nestedScrollRefreshLoadMoreLayout2.s;
                        nestedScrollRefreshLoadMoreLayout2.s = 0.0f;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
