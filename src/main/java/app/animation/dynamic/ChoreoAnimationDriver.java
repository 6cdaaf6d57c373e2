package app.animation.dynamic;

import android.view.Choreographer;

import app.dns.ViewBridge;

import frame.FrameDriver;

/**
 * Frame driver that schedules frames through the Choreographer of the creating thread, which must
 * have a Looper.
 */
public final class ChoreoAnimationDriver extends FrameDriver {
    public final Choreographer choreographer = Choreographer.getInstance();
    public final androidx.dynamicanimation.animation.b_2 frameCallback = new androidx.dynamicanimation.animation.b_2(1, this);

    public ChoreoAnimationDriver(ViewBridge viewBridge) {
        super(5, viewBridge);
    }

    @Override
    public final void scheduleFrame() {
        // Posts one callback; each further frame needs another call.
        choreographer.postFrameCallback(frameCallback);
    }
}
