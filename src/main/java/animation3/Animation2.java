/*
 * Holds the timing, easing, repeat settings and callbacks for one animation. An AnimationGroup
 * keeps a list of them; AnimationDispatchTask sets running and fires startListener when the group
 * is dispatched. Each frame, AnimationUpdatePredicate reads these fields to compute progress,
 * calls valueListener or tickListener, and finally calls endListener. The constructors differ only
 * in defaults: a missing interpolator becomes linear and a missing start offset becomes 0.
 */
package animation3;

import android.view.animation.Animation;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import app.dns.ViewBridge;

public final class Animation2 {
    /**
     * Delay in milliseconds, compared with the group's elapsedTime; until it is reached, progress
     * stays 0.
     */
    public final int startTime;
    /**
     * Length of one pass in milliseconds: progress is (elapsed - startTime) / duration, so 400 ms
     * past the start with a duration of 200 gives 2.0.
     */
    public int duration;
    public Interpolator interpolator;
    /**
     * Set true when the group is dispatched and false once the end condition is met; only running
     * animations are advanced or ended.
     */
    public boolean running;

    /**
     * When set, it receives the interpolated value each frame, and tickListener is then skipped.
     */
    public ValueUpdateListener valueListener;
    public TimeUpdateListener tickListener;

    public AnimationStartListener startListener;
    /**
     * Final, so every constructor assigns it, possibly to null.
     */
    public final AnimationEndListener endListener;

    /**
     * 0 ends after one pass, -1 repeats without end, and a positive n ends once progress reaches
     * n; any other negative value ends like 0.
     */
    public int repeatCount = 0;
    /**
     * RESTART wraps progress back to 0 on each pass; any other value plays odd passes backwards.
     */
    public int repeatMode = Animation.RESTART;

    public Animation2(int startTime, int duration, Interpolator interpolator, AnimationStartListener startListener, ValueUpdateListener valueListener, AnimationEndListener endListener) {
        this.startTime = startTime;
        this.duration = duration;
        this.interpolator = interpolator;
        this.startListener = startListener;
        this.valueListener = valueListener;
        this.endListener = endListener;
    }

    public Animation2(PathInterpolator interpolator, TimeUpdateListener listener) {
        // Defaults to 350 ms, starting at 0 with no start or end listener.
        this(350, interpolator, null, listener, null);
    }

    public Animation2(int startTime, int duration, ValueUpdateListener valueListener) {
        this(startTime, duration, new LinearInterpolator(), valueListener, null);
    }

    public Animation2(int durationMs, TimeUpdateListener listener) {
        this(durationMs, new LinearInterpolator(), null, listener, null);
    }

    public Animation2(int startTime, int duration, ValueUpdateListener valueListener, AnimationEndListener endListener) {
        this(startTime, duration, new LinearInterpolator(), valueListener, endListener);
    }

    public Animation2(TimeUpdateListener listener, AnimationEndListener endListener) {
        // Runs linearly for 1000 ms.
        this(1000, new LinearInterpolator(), null, listener, endListener);
    }

    public Animation2(int startTime, int duration, Interpolator interpolator, ValueUpdateListener valueListener, AnimationEndListener endListener) {
        this.startTime = startTime;
        this.duration = duration;
        this.interpolator = interpolator;
        this.valueListener = valueListener;
        this.endListener = endListener;
    }

    /**
     * Only constructor that sets tickListener; the tick-based constructors chain into it, and the
     * ViewBridge argument is stored as the start listener.
     */
    public Animation2(int durationMs, BaseInterpolator interpolator, ViewBridge listener, TimeUpdateListener timeUpdateListener, AnimationEndListener endListener) {
        this.startTime = 0;
        this.duration = durationMs;
        this.interpolator = interpolator;
        this.startListener = listener;
        this.tickListener = timeUpdateListener;
        this.endListener = endListener;
    }
}
