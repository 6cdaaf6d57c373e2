/*
 * Forwards each animation frame to the GL thread by queuing a MaskAnimRunnable with this listener,
 * the shared values list, the current value and the tag 2. Nothing is drawn or changed on the
 * animator's thread.
 */
package app.render4;

import android.animation.ValueAnimator;

import com.vivo.livetextsdk.widget.cutout.CutoutGLTextureView;
import com.vivo.livetextsdk.widget.cutout.GLTextureView;

import java.util.List;

public final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final List values;
    public final GLTextureView view;
    public final SurfaceAnimController controller;

    public ProgressAnimationListener(SurfaceAnimController controller, CutoutGLTextureView textureView, List list) {
        this.controller = controller;
        this.view = textureView;
        this.values = list;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast unboxes a Float, so the animator must produce floats; an int animator would
        // throw ClassCastException.
        final float value = (float) animator.getAnimatedValue();
        view.queueEvent(new MaskAnimRunnable(this, this.values, value, 2));
    }
}
