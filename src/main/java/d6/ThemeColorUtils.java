package d6;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Colors read from the current theme.
 */
public final class ThemeColorUtils {
    private ThemeColorUtils() {
    }

    /** The color of a theme attribute such as colorPrimary; defColor when the theme lacks it. */
    public static int getColor(Context context, int attr, int defColor) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defColor);
        } finally {
            a.recycle();
        }
    }
}
