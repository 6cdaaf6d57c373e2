/*
 * Mutable holder for a single public float that callers read and overwrite directly.
 */
package app.model;

public final class FloatValueHolder {
    public float value = 0;
    public FloatValueHolder(float value) {
        this.value = value;
    }
}
