/*
 * Mutable float box that FloatValueProperty reads and writes; the int constructor ignores its
 * argument and leaves value at 0.
 */
package app.animation.dynamic;

public final class FloatValueHolder {
    public float value;

    public FloatValueHolder() {
        value = 0.0f;
    }

    public FloatValueHolder(int i) {
    }
}
