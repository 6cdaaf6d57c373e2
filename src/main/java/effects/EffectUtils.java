package effects;

import animation3.Animation2;

/**
 * Helpers for an EffectItem's animation handle.
 */
public final class EffectUtils {
    private EffectUtils() {
    }

    /** A handle is valid once the item's animations are set up. */
    public static boolean isHandleValid(Object handle) {
        return handle instanceof Animation2;
    }

    public static Animation2 unwrapHandle(Object handle) {
        return (Animation2) handle;
    }

    /** Mode 0 shows the shape at once, so its animation takes no time. */
    public static void applyMode(Animation2 animation, int mode) {
        if (mode == 0) {
            animation.duration = 0;
        }
    }
}
