/*
 * Switches a WebView's dark rendering on or off, either directly or to follow the app's current
 * night mode. setWebViewDark applies a caller-chosen flag. updateWebViewNightMode reads the night
 * bits of the app's configuration. On Android 13+ with ALGORITHMIC_DARKENING support it toggles
 * algorithmic darkening. Otherwise it sets a force-dark strategy and FORCE_DARK through
 * WebSettingsCompat. Every step depends on MiscUtils.isFeatureSupported, so the WebView only
 * receives settings the check reports as available.
 */
package com.evmerel.theme.h5module;

import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.display.util.MiscUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.h5module.utils.H5CollineUtils;
import com.evmerel.theme.h5module.webclient.H5CollineService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import androidx.webkit.WebSettingsCompat;

public class H5CollineServiceHelper implements H5CollineService {
    private static final String TAG = "H5CollineServiceHelper";

    @Override
    public void setWebViewDark(WebView webView, boolean setDarken) {
        // A null settings object leaves the WebView untouched instead of throwing.
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }

        // Below Q nothing is changed. Algorithmic darkening (from Android 13) takes priority, and the early return
        // keeps FORCE_DARK from also being set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && MiscUtils.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                settings.setAlgorithmicDarkeningAllowed(setDarken);
                return;
            }
            if (MiscUtils.isFeatureSupported("FORCE_DARK")) {
                settings.setForceDark(setDarken ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    @Override
    public void updateWebViewNightMode(WebView webView, boolean isWebViewAdaptNightMode) {
        // Returns with nothing changed for a null WebView, before Android Q, or when
        // DeviceTypeUtils.isOverseas() is true.
        if (webView == null || !ThemeUtils.isAndroidQorLater() || DeviceTypeUtils.isOverseas()) {
            return;
        }
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }
        try {
            ThemeLog.debug(TAG, "updateWebViewNightMode   isWebViewAdaptNightMode is " + isWebViewAdaptNightMode);
            // When the page is not meant to adapt, darkening is switched off via H5CollineUtils
            // regardless of the system night mode.
            if (!isWebViewAdaptNightMode) {
                H5CollineUtils.setWebViewDark(webView, false);
                return;
            }

            // Keeps only the night bits of uiMode, e.g. TYPE_NORMAL|NIGHT_YES = 0x01|0x20 = 0x21,
            // masked with 0x30, gives 0x20 = UI_MODE_NIGHT_YES.
            int currentNightMode = ThemeApp.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && MiscUtils.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                switch (currentNightMode) {
                    // An undefined night mode is treated like day, so darkening is only allowed
                    // for an explicit NIGHT_YES.
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        settings.setAlgorithmicDarkeningAllowed(false);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        settings.setAlgorithmicDarkeningAllowed(true);
                        break;
                    // Any other masked value leaves the current setting as it is.
                    default:
                        break;
                }
            }else{
                if(MiscUtils.isFeatureSupported("FORCE_DARK_STRATEGY")){
                    // 在系统深色，网页未处理深色模式时使用算法加深 (throws when the WebView lacks the strategy)
                    WebSettingsCompat.setForceDarkStrategy(settings, WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING);
                }
                // The strategy above only picks how darkening is applied; this block decides
                // whether it is on, using the same mapping as the Android 13 branch.
                if (MiscUtils.isFeatureSupported("FORCE_DARK")) {
                    switch (currentNightMode) {
                        case Configuration.UI_MODE_NIGHT_NO:
                        case Configuration.UI_MODE_NIGHT_UNDEFINED:
                            WebSettingsCompat.setForceDark(webView.getSettings(), WebSettings.FORCE_DARK_OFF);
                            break;
                        case Configuration.UI_MODE_NIGHT_YES:
                            WebSettingsCompat.setForceDark(webView.getSettings(), WebSettings.FORCE_DARK_ON);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "webView nightMode err: ", e);
        }
    }
}
