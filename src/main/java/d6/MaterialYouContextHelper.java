package d6;

import android.content.Context;

import com.google.android.material.color.DynamicColors;

/**
 * Wraps a context with the system's dynamic (Material You) colors where the device offers them.
 */
public final class MaterialYouContextHelper {
    private MaterialYouContextHelper() {
    }

    public static Context wrapContext(Context context) {
        return DynamicColors.wrapContextIfAvailable(context);
    }
}
