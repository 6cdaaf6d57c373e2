/*
 * Animates the spinner of a `VSmartRefreshLayout` toward a target offset: a positive target for a
 * refresh (mode 0) or a negative one for a load (any other mode). It acts only if `r1` still holds
 * `Refreshing` or `Loading`. It cancels any running `H1` and sets `A` to half the measured width.
 * It then stores a new int animator in `H1`, with an update listener and an animator listener,
 * before starting it.
 */
package refresh;

import android.animation.ValueAnimator;

import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;

import geometry.ViewGeometry;

public final class RefreshOffsetRunnable implements Runnable {
    public final int mode;
    public final VSmartRefreshLayout layout;
    public final int duration;
    public final float dragRate;
    /**
     * Set to false in the only constructor, so `RefreshAnimatorListener` always receives false
     * from this class.
     */
    public final boolean finishAfter;

    public RefreshOffsetRunnable(VSmartRefreshLayout vSmartRefreshLayout, int duration, float dragRate, int mode) {
        this.mode = mode;
        this.layout = vSmartRefreshLayout;
        this.duration = duration;
        this.dragRate = dragRate;
        this.finishAfter = false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        boolean finishAfter = this.finishAfter;
        int duration = this.duration;
        float dragRate = this.dragRate;
        VSmartRefreshLayout vSmartRefreshLayout = this.layout;
        switch (mode) {
            case 0:
                // If `r1` is not `Refreshing` when this runs, nothing happens.
                if (vSmartRefreshLayout.r1 == RefreshState.Refreshing) {
                    ValueAnimator valueAnimator = vSmartRefreshLayout.H1;
                    if (valueAnimator != null) {
                        // The old animator is cut to zero duration, cancelled and dropped, so only
                        // the new one is held in `H1`.
                        valueAnimator.setDuration(0L);
                        vSmartRefreshLayout.H1.cancel();
                        vSmartRefreshLayout.H1 = null;
                    }
                    vSmartRefreshLayout.A = vSmartRefreshLayout.getMeasuredWidth() / 2.0f;
                    int extent = vSmartRefreshLayout.T0;
                    // A `T0` of 0 falls back to `g1` as the base.
                    float base = extent == 0 ? vSmartRefreshLayout.g1 : extent;
                    // rates below 10 are relative to the base height, larger values are absolute offsets
                    float target = dragRate < 10.0f ? dragRate * base : dragRate;
                    // For example, dragRate 1.5 with T0 0 and g1 200 gives a target of 300, while
                    // dragRate 120 gives 120 whatever the base; the animation starts from the
                    // current spinner `s`.
                    ValueAnimator ofInt = ValueAnimator.ofInt(vSmartRefreshLayout.s, (int) target);
                    vSmartRefreshLayout.H1 = ofInt;
                    ofInt.setDuration(duration);
                    vSmartRefreshLayout.H1.setInterpolator(ViewGeometry.INTERPOLATOR);
                    // `H1` is assigned before the listeners are added and the animator started,
                    // because the mode-2 update listener ignores values while `H1` is null.
                    vSmartRefreshLayout.H1.addUpdateListener(new OffsetUpdateListener(vSmartRefreshLayout, 2));
                    vSmartRefreshLayout.H1.addListener(new RefreshAnimatorListener(vSmartRefreshLayout, finishAfter, 0));
                    vSmartRefreshLayout.H1.start();
                    return;
                }
                return;
            default:
                if (vSmartRefreshLayout.r1 == RefreshState.Loading) {
                    ValueAnimator valueAnimator2 = vSmartRefreshLayout.H1;
                    if (valueAnimator2 != null) {
                        valueAnimator2.setDuration(0L);
                        vSmartRefreshLayout.H1.cancel();
                        vSmartRefreshLayout.H1 = null;
                    }
                    vSmartRefreshLayout.A = vSmartRefreshLayout.getMeasuredWidth() / 2.0f;
                    int footerExtent = vSmartRefreshLayout.W0;
                    // The footer uses `W0`, falling back to `h1` when `W0` is 0.
                    float footerBase = footerExtent == 0 ? vSmartRefreshLayout.h1 : footerExtent;
                    float footerTarget = dragRate < 10.0f ? dragRate * footerBase : dragRate;
                    // The footer target is negated: dragRate 1.0 with W0 80 animates `s` toward
                    // -80.
                    ValueAnimator ofInt2 = ValueAnimator.ofInt(vSmartRefreshLayout.s, -((int) footerTarget));
                    vSmartRefreshLayout.H1 = ofInt2;
                    ofInt2.setDuration(duration);
                    vSmartRefreshLayout.H1.setInterpolator(ViewGeometry.INTERPOLATOR);
                    vSmartRefreshLayout.H1.addUpdateListener(new OffsetUpdateListener(vSmartRefreshLayout, 1));
                    vSmartRefreshLayout.H1.addListener(new RefreshAnimatorListener(vSmartRefreshLayout, finishAfter, 1));
                    vSmartRefreshLayout.H1.start();
                    return;
                }
                return;
        }
    }
}
