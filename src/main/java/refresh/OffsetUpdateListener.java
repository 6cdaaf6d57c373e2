/*
 * Animator update listener that passes each animated int to `p1.moveOffset`. Mode 0 always applies
 * it with false. Mode 1 (used by the loading path, needs `l1`) and other modes (used by the
 * refreshing path, needs `k1`) apply it with true, and only while `H1` is non-null.
 */
package refresh;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.torviria.widget.smartrefresh.VSmartRefreshLayout;

public final class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final VSmartRefreshLayout layout;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                VSmartRefreshLayout vSmartRefreshLayout = layout;
                ViewGroup.MarginLayoutParams params = VSmartRefreshLayout.I1;
                // `getAnimatedValue` must be an `Integer`, so the animator has to be built with
                // `ofInt`, as `RefreshOffsetRunnable` does.
                vSmartRefreshLayout.p1.moveOffset(((Integer) valueAnimator.getAnimatedValue()).intValue(), false);
                return;
            case 1:
                // Once `H1` has been set to null, as the cancel paths do, later updates reaching
                // this listener are dropped.
                if (layout.H1 != null && layout.l1 != null) {
                    layout.p1.moveOffset(((Integer) valueAnimator.getAnimatedValue()).intValue(), true);
                }
                return;
            default:
                if (layout.H1 != null) {
                    VSmartRefreshLayout vSmartRefreshLayout2 = layout;
                    if (vSmartRefreshLayout2.k1 != null) {
                        vSmartRefreshLayout2.p1.moveOffset(((Integer) valueAnimator.getAnimatedValue()).intValue(), true);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public OffsetUpdateListener(VSmartRefreshLayout vSmartRefreshLayout, int i) {
        this.mode = i;
        this.layout = vSmartRefreshLayout;
    }
}
