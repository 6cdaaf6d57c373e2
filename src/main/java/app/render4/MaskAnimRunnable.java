/*
 * Applies one animation frame to the SurfaceAnimController's per-layer target alpha and
 * start-scale lists. Each factor is progress/50, so progress 0 to 50 maps to 0 to 1. Mode 0 fades
 * layers in or out depending on the selected, resumed, reset, drag and finishing flags. Mode 1
 * scales selected layers. Any other mode reads its controller from a ProgressAnimationListener and
 * combines fades with scaling according to activeSet and paused.
 */
package app.render4;

import app.util2.LiveTextLog;

import java.util.List;

public final class MaskAnimRunnable implements Runnable {
    public final int mode;
    /**
     * Holds a SurfaceAnimController in modes 0 and 1 and a ProgressAnimationListener otherwise; a
     * mismatch throws ClassCastException in run.
     */
    public final Object target;
    /**
     * Only its size is read: indices 0 to size-1 are looked up in the controller's lists.
     */
    public final List values;
    public final float progress;

    public MaskAnimRunnable(Object target, List values, float progress, int mode) {
        this.mode = mode;
        this.target=target;
        this.values=values;
        this.progress=progress;

    }

    @Override
    public final void run() {
switch(mode){
        case 0: {
            final SurfaceAnimController control = (SurfaceAnimController) target;
            // Fails early with NullPointerException if the target is null.
            control.getClass();
            // Branches are tried in order and the first match wins; an index matching none keeps
            // its previous target alpha. With alpha 0.8 and progress 10, fade-in gives
            // 0.8*0.2=0.16 and fade-out gives 0.8*0.8=0.64.
            for (int i = 0; i < values.size(); i++) {

                if (!control.selectedSet.contains(i) && control.resumed && !control.isReset && !control.isStartDrag) {

                    control.targetAlphas.set(i, control.alphas.get(i) * (progress / 50F));
                    LiveTextLog.debugWhenFlagged("GLSurfaceAnimControl", "onAnimation increduce isRestart = true start value = "   + control.targetAlphas.get(i) + " index = "  + i + "ori = "  + control.alphas.get(i));

                } else if (!control.resumed && control.selectedSet.contains(i) && !control.isReset && !control.isStartDrag) {
                    control.targetAlphas.set(i, control.alphas.get(i) * (1.0F - progress / 50F));
                    LiveTextLog.debugWhenFlagged("GLSurfaceAnimControl", "onAnimation increduce isRestart = false start value = "   + control.targetAlphas.get(i) + " index = "  + i+"ori = "  + control.alphas.get(i));


                } else if (control.isReset && control.selectedSet.contains(i) && !control.isStartDrag) {
                    control.targetAlphas.set(i, control.alphas.get(i) * (1F - progress / 50F));

                } else if (control.isStartDrag) {

                    control.targetAlphas.set(i, control.alphas.get(i) * (progress / 50F));
                    LiveTextLog.debugWhenFlagged("GLSurfaceAnimControl", "onAnimation  value = "  + control.targetAlphas.get(i) + "ori = "  + control.alphas.get(i) + " index = "  + i);

                } else if (control.isFinishing) {
                    control.targetAlphas.set(i, control.alphas.get(i) * (1F - progress / 50F));
                    LiveTextLog.debugWhenFlagged("GLSurfaceAnimControl", "onAnimation  value = "  + control.targetAlphas.get(i) + "ori = "  + control.alphas.get(i) + " index = "  +i);
                }
            }
            break;
        }
        case 1: {
            final SurfaceAnimController control = (SurfaceAnimController) target;
            control.getClass();
            // Unselected indices are skipped while resumed, and neither branch below matches them
            // when not resumed, so only selected indices are scaled; both branches use the same
            // formula.
            for (int i = 0; i < values.size(); i++) {
                if (!control.selectedSet.contains(i) && control.resumed) {
                    continue;
                }

                if (!control.resumed && control.selectedSet.contains(i)) {
                    float lerpFactor = progress / 50F;
                    control.startScaleX.set(i, control.scaleXValues.get(i) * lerpFactor);
                    control.startScaleY.set(i, control.scaleYValues.get(i) * lerpFactor);

                } else if (control.resumed && control.selectedSet.contains(i)) {
                    float lerpFactor = progress / 50F;
                    control.startScaleX.set(i, control.scaleXValues.get(i) * lerpFactor);
                    control.startScaleY.set(i, control.scaleYValues.get(i) * lerpFactor);
                }
            }
            break;
        }
        default: {
            final ProgressAnimationListener listener = (ProgressAnimationListener) target;
            // Throws NullPointerException when the listener's controller is null.
            listener.controller.getClass();
            for (int i = 0; i < values.size(); i++) {
                final SurfaceAnimController control = listener.controller;
                // Active and running: alpha fades out while scale grows, so at progress 50 alpha
                // is 0 and scale is full.
                if (control.activeSet.contains(i) && !control.paused) {
                    float lerpFactor = progress / 50F;
                    control.targetAlphas.set(i, control.alphas.get(i) * (1F - lerpFactor));
                    control.startScaleX.set(i, control.scaleXValues.get(i) * lerpFactor);
                    control.startScaleY.set(i, control.scaleYValues.get(i) * lerpFactor);

                    LiveTextLog.debugWhenFlagged("GLSurfaceAnimControl", "onAnimation reduce isallDiss = false start value = "   + control.targetAlphas.get(i) + " index = "  + i + " ori = " + control.alphas.get(i));
                } else if (control.activeSet.contains(i) && control.paused) {
                    control.targetAlphas.set(i, control.alphas.get(i) * (progress / 50F));
                    LiveTextLog.debugWhenFlagged("GLSurfaceAnimControl", "onAnimation reduce isallDiss = true start value = "   + control.targetAlphas.get(i) + " index = "  + i);

                } else if (control.paused && !control.activeSet.contains(i)) {
                    float lerpFactor = progress / 50F;
                    control.startScaleX.set(i, control.scaleXValues.get(i) * lerpFactor);
                    control.startScaleY.set(i, control.scaleYValues.get(i) * lerpFactor);
                    LiveTextLog.debugWhenFlagged("GLSurfaceAnimControl", "onAnimation reduce isallDiss = true start value = "  + control.startScaleX.get(i) + " index = "  + i);
                }

            }
            break;
        }
    }
    }
}
