/*
 * Holds state sets for tab color lookups and resolves a tab color for a given state, with its
 * alpha doubled.
 */
package app.tabindicator;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

public class TabColorStates {
    public static final int[] selectedState = {android.R.attr.state_selected};
    public static final int[] pressedState = {android.R.attr.state_pressed};
    public static final int[] selectedPressedState = {android.R.attr.state_selected, android.R.attr.state_pressed};

    @ColorInt
    public static int getStateColor(@Nullable ColorStateList csl, int[] state) {
        // A null list leaves color 0, which stays fully transparent after doubling.
        int color = 0;
        if (csl != null) {
            int defaultColor = csl.getDefaultColor();
            color = csl.getColorForState(state, defaultColor);
        }
        int alpha = Color.alpha(color);
        // Alpha doubles and is capped at 255: 96 becomes 192, while 200 becomes 255.
        alpha = Math.min(alpha * 2, 255);
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
