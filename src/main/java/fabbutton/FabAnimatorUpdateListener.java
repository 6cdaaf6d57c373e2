/*
 * Per-frame callback for a FabAnimator. Each frame it centers the pivot and applies scaleX and
 * scaleY. It then has FabAnimator update the blur color and strength and the ripple geometry, and
 * finally invalidates the view. The two branches differ only in the direction flag passed to
 * updateBlurEffect.
 */
package fabbutton;

import android.animation.ValueAnimator;

import com.torviria.widget.button.fab.VFabButton;

public final class FabAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FabAnimator fabAnimator;
    public final VFabButton fabButton;
    // 0 时颜色由白渐变到黑，其它值由黑渐变到白
    public final int type;

    public FabAnimatorUpdateListener(FabAnimator fabAnimator, VFabButton vFabButton, int type) {
        this.type = type;
        this.fabAnimator = fabAnimator;
        this.fabButton = vFabButton;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        FabAnimator fabAnimator = this.fabAnimator;
        VFabButton vFabButton = this.fabButton;
        // Type 0 passes true to updateBlurEffect; every other value passes false.
        switch (type) {
            case 0:
                // Shifting by 1 halves the size, so scaling happens about the center; the size is
                // read on each frame, so a resized view still scales about its current center.
                vFabButton.setPivotX(vFabButton.getWidth() >> 1);
                vFabButton.setPivotY(vFabButton.getHeight() >> 1);
                float scaleX = ((Float) valueAnimator.getAnimatedValue("scaleX")).floatValue();
                float scaleY = ((Float) valueAnimator.getAnimatedValue("scaleY")).floatValue();
                // The scale is set before applyAnimationFrame, which takes scaleX as its radius
                // factor.
                vFabButton.setScaleX(scaleX);
                vFabButton.setScaleY(scaleY);
                fabAnimator.updateBlurEffect(vFabButton, valueAnimator, true);
                FabAnimator.applyAnimationFrame(vFabButton, valueAnimator, scaleX);
                // Invalidates on every frame, including when applyAnimationFrame skipped its own
                // invalidate because there is no helper.
                vFabButton.invalidate();
                return;
            default:
                vFabButton.setPivotX(vFabButton.getWidth() >> 1);
                vFabButton.setPivotY(vFabButton.getHeight() >> 1);
                float scaleX2 = ((Float) valueAnimator.getAnimatedValue("scaleX")).floatValue();
                float scaleY2 = ((Float) valueAnimator.getAnimatedValue("scaleY")).floatValue();
                vFabButton.setScaleX(scaleX2);
                vFabButton.setScaleY(scaleY2);
                fabAnimator.updateBlurEffect(vFabButton, valueAnimator, false);
                FabAnimator.applyAnimationFrame(vFabButton, valueAnimator, scaleX2);
                vFabButton.invalidate();
                return;
        }
    }
}
