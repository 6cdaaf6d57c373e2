/*
 * Shared zero-length int and Object arrays, so callers need not allocate empty ones.
 */
package app.animation.dynamic;

public abstract class AnimationConstants {
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
}
