/*
 * Holds the state shared between AnimationDispatchTask and the frame callback: the active groups,
 * the flag telling whether a frame callback is pending, and the frame interval.
 */
package animation3;

import android.os.Handler;
import android.os.Looper;

import com.evmerel.theme.ChoreographerFrameCallback;

import java.util.ArrayList;

public final class AnimationDispatcher {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<AnimationGroup> groups = new ArrayList<>();
    public float frameIntervalMs = 0;
    public long lastFrameTime = 0;
    public boolean frameScheduled = false;
    public DispatchCallback frameListener = null;

    public final ChoreographerFrameCallback frameCallback = new ChoreographerFrameCallback(1, this);

    /**
     * Floors the interval to whole milliseconds: 60 fps gives 1000/60 = 16.67, which is stored as
     * 16; an fps of 0 or less stores 0.
     */
    public final void setFrameRate(int fps) {
        if (fps > 0) {
            final float delay = 1000.0F / fps;
            frameIntervalMs = (float) Math.floor(delay);
        } else {
            frameIntervalMs = 0;
        }
    }
}
