package app.gallebex.callbacks;

import android.view.View;

/**
 * Drives a view's X and Y scale together as one value in thousandths. getValue reads only scaleY.
 */
public final class ScaleProperty extends property.FloatProperty {
    @Override // property.FloatProperty
    public float getValue(Object object) {
        return getValue((View) object);
    }

    @Override // property.FloatProperty
    public void setValue(Object object, float f) {
        setValue((View) object, f);
    }

    // Scale is exposed multiplied by 1000
    public float getValue(View view) {
        return view.getScaleY() * 1000.0f;
    }

    public void setValue(View view, float f) {
        // For example, 850 gives a scale of 0.85.
        float scale = f / 1000.0f;
        view.setScaleY(scale);
        view.setScaleX(scale);
    }

    public ScaleProperty(int type, Object name) {
        super(type, name);
    }
}
