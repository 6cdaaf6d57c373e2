package util;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up of the pay screens.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    /** Lets the content reach into a display cutout on the short edges. */
    public static void setup(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }
}
