/*
 * Android Property of Float bound to the one FloatValueHolder given at construction: get and set
 * ignore the object passed and use that holder. DynamicAnimation writes each frame through it.
 */
package app.animation.dynamic;

import android.util.Property;

public final class FloatValueProperty extends Property {
    public final FloatValueHolder holder;

    public FloatValueProperty(FloatValueHolder holder) {
        super(Float.class, "FloatValueHolder");
        this.holder = holder;
    }

    @Override
    public final Object get(Object object) {
        return Float.valueOf(this.holder.value);
    }

    @Override
    public final void set(Object object, Object obj) {
        setValue(object, obj);
    }

    public final void setValue(Object object, Object animValue) {
        // The unboxing cast throws ClassCastException for a non-Float and NullPointerException for
        // null.
        float floatValue = (Float) animValue;
        this.holder.value = floatValue;
    }
}
