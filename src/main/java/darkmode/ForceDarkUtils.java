package darkmode;

import android.os.Build;
import android.webkit.WebSettings;

/**
 * Dark rendering of web pages, through the WebView's own settings.
 */
public final class ForceDarkUtils {
    private ForceDarkUtils() {
    }

    /**
     * Lets the WebView darken pages that have no dark theme of their own (Android 13 and later).
     */
    public static void setAlgorithmicDarkening(WebSettings settings, boolean allow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.setAlgorithmicDarkeningAllowed(allow);
        }
    }

    /**
     * mode is one of WebSettings.FORCE_DARK_OFF (0), FORCE_DARK_AUTO (1) or FORCE_DARK_ON (2).
     */
    @SuppressWarnings("deprecation")
    public static void setForceDarkMode(WebSettings settings, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            settings.setForceDark(mode);
        }
    }
}
