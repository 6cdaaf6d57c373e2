/*
 * Lets a spring animate a view's uniform scale in thousandths, so a spring value of 850 shows as
 * scale 0.85.
 */
package app.gallebex.callbacks;

import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class ScaleProperty extends FloatPropertyCompat<View> {
    // Scale is exposed multiplied by 1000
    @Override
    public float getValue(View view) {
        // Only Y is read; setValue keeps X and Y equal.
        return view.getScaleY() * 1000.0f;
    }

    @Override
    public void setValue(View view, float f) {
        float scale = f / 1000.0f;
        view.setScaleY(scale);
        view.setScaleX(scale);
    }

    public ScaleProperty(int type, Object name) {
        // The property name is the string form of name, which DragAnimHelper passes as "scale".
        super(String.valueOf(name));
    }
}
