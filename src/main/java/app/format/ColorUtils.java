/*
 * Static wrappers that resolve a colour resource through ContextCompat; resolveColor and getColor
 * give the same result.
 */
package app.format;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads colour resources with the context's theme.
 */
public class ColorUtils {
    private ColorUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }
}
