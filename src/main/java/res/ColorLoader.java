package res;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colors of the app's resources, resolved against the context's theme.
 */
public final class ColorLoader {
    private ColorLoader() {
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
