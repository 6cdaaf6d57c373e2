package core;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;

/**
 * Status bar helpers of the pay screens.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** Whether the system is in night mode. */
    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Dark status bar icons on a light bar when light is true, light icons otherwise. */
    public static void setLightStatusBar(Window window, boolean light) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
