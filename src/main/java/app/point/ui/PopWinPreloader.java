package app.point.ui;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import com.evmerel.theme.ThemeApp;

/**
 * Warms up the web engine that the point pop window's web page runs in, so that the pop window
 * shows its page without the engine's first-start delay.
 */
public final class PopWinPreloader {
    public static void preload() {
        new Handler(Looper.getMainLooper()).post(() -> WebSettings.getDefaultUserAgent(ThemeApp.getInstance()));
    }
}
