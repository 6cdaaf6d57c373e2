/*
 * Animatable integer property whose setter writes the value into a PressState's opacity and
 * invalidates that state's drawable, so each animation frame triggers a redraw; get is left to
 * subclasses.
 */
package app.pressfeedback;

import android.util.Property;

public abstract class IntProperty<T> extends Property {
    public IntProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public void set(Object obj, Object val) {
        int intVal = (Integer) val;
        PressState colorState = (PressState) obj;
        colorState.opacity = intVal;
        VClickDrawable drawable = colorState.drawable;
        drawable.invalidateDrawable();
    }
}
