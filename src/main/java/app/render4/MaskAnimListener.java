/*
 * Feeds mask animator frames to MaskAnimRunnable tasks queued on the texture view, which rewrite
 * the shared SurfaceAnimController's alpha or scale lists; the size of maskLayers sets how many
 * indices are visited.
 */
package app.render4;

import android.animation.ValueAnimator;

import app.util2.LiveTextLog;

import com.vivo.livetextsdk.widget.cutout.CutoutGLTextureView;
import com.vivo.livetextsdk.widget.cutout.GLTextureView;

import java.util.List;

/**
 * Forwards each animated value to a MaskAnimRunnable through textureView.queueEvent. Mode 0 drives the
 * scale pass (runnable mode 1) and, on the frame at exactly 50, releases selected layers. Any
 * other mode drives the alpha pass (runnable mode 0).
 */
public final class MaskAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SurfaceAnimController control;
    public final GLTextureView textureView;
    public final List maskLayers;
    
    public MaskAnimListener(SurfaceAnimController control, CutoutGLTextureView textureView, List maskLayers, int mode){
        this.mode = mode;
        this.control=control;
        this.textureView=textureView;
        this.maskLayers=maskLayers;
        
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch(mode){
            case 0: {
            // Throws NullPointerException for a null control before anything is queued.
            control.getClass();
            float AnimatedValue = (Float) animator.getAnimatedValue();
            textureView.queueEvent(new MaskAnimRunnable(control, maskLayers, AnimatedValue, 1));
            for (int i = 0; i < maskLayers.size(); i++) {
                // Only a value equal to exactly 50f passes; frames that step over 50 without
                // landing on it never reach the handoff below.
                if ((float) AnimatedValue != 50f) {
                    continue;
                }
                // The index is removed before its pending animator starts, so a repeated 50f frame
                // finds it absent and starts nothing a second time.
                if (control.selectedSet.contains(i)) {
                    control.selectedSet.remove(i);
                    ((ValueAnimator) control.pendingItems.get(i)).start();
                    // The layer's target alpha drops to 0 at once, apart from whatever its pending
                    // animator later does.
                    control.targetAlphas.set(i, 0.0f);
                    LiveTextLog.debugWhenFlagged("GLSurfaceAnimControl", "onAnimation increduce maskLayerList value = "  + control.targetAlphas.get(i) + "i = "  + i);
                }
            }
            break;
            }
            default: {
            control.getClass();
            // Same Float cast as above; a non-Float value throws ClassCastException.
            float av = (Float) animator.getAnimatedValue();
            textureView.queueEvent(new MaskAnimRunnable(control, maskLayers, av, 0));
            break;
            }
        }
    }
}
