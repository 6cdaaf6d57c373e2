/*
 * On each animation frame it queues an IndexedRunnable carrying the current value on the view's GL
 * thread. When the value reaches 0 while the controller is playing, it cancels the controller's
 * cancel animator and tells the view held by the controller's callback to remove its GL surface
 * view.
 */
package app.render4;

import android.animation.ValueAnimator;
import android.util.Log;

import app.dispatch3.IndexedRunnable;
import com.vivo.livetextsdk.widget.cutout.CutoutGLTextureView;
import com.vivo.livetextsdk.widget.cutout.GLTextureView;

public final class CancelAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final GLTextureView view;
    public final SurfaceAnimController controller;

    public CancelAnimationListener(SurfaceAnimController controller, CutoutGLTextureView textureView) {
        this.controller = controller;
        this.view = textureView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Float current = (Float) animator.getAnimatedValue();
        view.queueEvent(new IndexedRunnable(15, this, current));
        // Exact equality relies on the final frame delivering 0 exactly, as ValueAnimator does
        // when an animation runs to its end value.
        if (current.floatValue() == 0.0f) {
            final SurfaceAnimController controller = this.controller;
            if (controller.isPlaying) {
                // Cancelling inside the update stops further frames, so the removal below runs
                // once per run.
                controller.cancelAnimator.cancel();
                ViewWrapper viewWrapper = controller.callback;
                if (viewWrapper != null) {
                    viewWrapper.getClass();
                    Log.d("CutoutGLTextureView", "cancelComplete");
                    ((CutoutGLTextureView) viewWrapper.view).removeGlSurfaceView();
                }
            }
        }
    }
}
