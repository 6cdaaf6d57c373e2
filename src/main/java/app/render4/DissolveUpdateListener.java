/*
 * Turns every animator frame into one task queued on the texture view, carrying the controller,
 * the mode fixed at construction, and that frame's value.
 */
package app.render4;

import android.animation.ValueAnimator;

import com.vivo.livetextsdk.widget.cutout.CutoutGLTextureView;
import com.vivo.livetextsdk.widget.cutout.GLTextureView;

/**
 * Hands each animated value, together with the fixed mode, to a DisableStringConstants through
 * textureView.queueEvent.
 */
public final class  DissolveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SurfaceAnimController control;
    public final GLTextureView textureView;
    
    public DissolveUpdateListener(SurfaceAnimController control, CutoutGLTextureView textureView, int isRestore){
	    
	    this.control=control;
	    this.textureView=textureView;
	    this.mode=isRestore;

    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator2) {
// Throws NullPointerException when control is null, before any task is queued.
control.getClass();
// The cast requires Float animated values; other types throw ClassCastException.
float Y = (Float) valueAnimator2.getAnimatedValue();
textureView.queueEvent(new DisableStringConstants(control, mode, Y));
}
}
