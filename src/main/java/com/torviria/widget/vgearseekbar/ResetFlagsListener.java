package com.torviria.widget.vgearseekbar;

import app.animation.dynamic.DynamicAnimation;
import app.animation.dynamic.OnAnimationEndListener;

/**
 * OnAnimationEndListener that clears Seekbar stretch flags when the
 * dynamic stretch animation finishes.
 */
public final class ResetFlagsListener implements OnAnimationEndListener {
    public final VBaseSeekbar seekbar;

    public ResetFlagsListener(VBaseSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    /**
     * Clears both flags on every end, whatever the boolean argument. This stops
     * OffsetAnimationCallback from applying any later updates.
     */
    @Override
    public void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean b) {
        seekbar.stretchStarted = false;
        seekbar.isStretchVisible = false;
    }
}
