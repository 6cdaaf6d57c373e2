/*
 * Collects animations that share one clock: AnimationUpdatePredicate advances lastUpdateTime and
 * elapsedTime each frame and measures every member's progress against them.
 */
package animation3;

import android.view.animation.Animation;

import java.util.ArrayList;

import belvelia.Wrapper;

public final class AnimationGroup {
    public final Wrapper owner;

    public final ArrayList<Animation2> animations = new ArrayList<>();
    public long lastUpdateTime = 0;
    public long elapsedTime = 0;
    public AnimationGroup parent = null;

    public AnimationGroup(Wrapper view) {
        this.owner = view;
    }

    /*
     * 按重复次数与重复模式把超过 1 的进度折回到 [0, 1]
     * */
    public static float applyRepeat(Animation2 animation, float t) {
        if (t <= 1f) return t;
        if (animation.repeatCount > 0 || animation.repeatCount == -1) {
            if (animation.repeatMode == Animation.RESTART) {
                // RESTART maps 1.25 to 0.25 and exactly 2.0 to 0; otherwise odd whole parts run
                // backwards, so 1.25 gives 0.75 and 2.25 gives 0.25.
                return t - (float) Math.floor(t);
            } else {
                int n = (int) Math.floor(t);
                if (n % 2 == 0) {
                    return t - (float) Math.floor(t);
                } else {
                    return 1f - (t - (float) Math.floor(t));
                }
            }
        }
        // Without repeats, any progress past the end clamps to 1.
        return 1f;
    }
}
