/*
 * Builds the shared ResUriUtils2 configuration once at class load, starting from fixed defaults
 * and then reading device and service settings.
 */
package app.resdb;

import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.service.RouteNavigator;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.service.SecurityService;
import com.evmerel.theme.utils.ThemeLog;

public abstract class ResUriUtils {
    public static final ResUriUtils2 CONFIG;

    static {
        // Default values before the device info is read
        ResUriUtils2 config = new ResUriUtils2();
        config.model = "";
        config.screenWidth = 1080;
        config.screenHeight = 1920;
        try {
            // Only an exact "no" for the encode system property turns encoding off; an absent
            // property reads as "yes".
            if (TextUtils.equals(ReflectionUnit.getSystemProperties("vivo.theme.encode", "yes"), "no")) {
                ResUriUtils2.ENCODE_ENABLE = false;
            }
            ResUriUtils2.initTestIp();
            config.initDeviceInfo();
            if (ResUriUtils2.securityService == null) {
                ThemeLog.info("ResUriUtils", "mSecurityService init");
                ResUriUtils2.securityService = RouteNavigator.getService(SecurityService.class);
            }
        } catch (Throwable th) {
            StringBuilder sb = new StringBuilder();
            sb.append("init failed,error message is ");
            n_2.C(th, sb, "ResUriUtils");
        }
        CONFIG = config;
    }
}
