/*
 * Chooses a pair of notification drawable resource ids for download, upgrade, try-use and show
 * notifications, based on the system OS version and the overseas flag. Every getter returns a
 * two-element array and checks the cases in the same order: the OS 16 theme style first, then the
 * OS 2.x set (second element -1, not a drawable), then the "ard80" set, which has some OS 15
 * variants. The OS 2.x result is read once when the class loads, while the OS 15 and OS 16 checks
 * run again on every call.
 */
package com.evmerel.theme.download.utils;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;

public class NotificationUtils {
    public static final String TAG = "NotificationUtils";
    public static String BUNDLE_KEY_NOTIFY_ICON = "vivo.summaryIconRes";
    /**
     * Filled once by the static block. Any change to the OS 2.x check after class load is not seen
     * here.
     */
    private static boolean isRom2xVersion;

    static {
        isRom2xVersion = OsVersionUtils.isSystemRom2xVersion();
    }

    public static int[] getDownloadingIcon() {
        // OS 16 wins over every other case, so on OS 16 every getter returns the same theme icon
        // pair.
        if (isNeedUseNewThemeIconStyle()) {
            return getThemeIconInOs6();
        } else if (isRom2xVersion) {
            // The -1 marks that there is no second drawable, so callers must not pass it on as a
            // resource id.
            return new int[]{R.drawable.notification_downloading, -1};
        } else {
            // Only OS 15 devices that are not overseas get the ard35 second icon; overseas OS 15
            // devices fall through to the default pair.
            if (OsVersionUtils.isSystemRom15Version() && !DeviceTypeUtils.isOverseas()) {
                return new int[]{R.drawable.notification_downloading_ard80, R.drawable.notification_downloading_ard35};
            }
            return new int[]{R.drawable.notification_downloading_ard80, R.drawable.stat_sys_download_default_icon_ard80};
        }
    }

    public static int[] getDownloadSuccessIcon() {
        if (isNeedUseNewThemeIconStyle()) {
            return getThemeIconInOs6();
        } else if (isRom2xVersion) {
            return new int[]{R.drawable.notification_download_success, -1};
        } else {
            return new int[]{R.drawable.notification_download_success_ard80, R.drawable.stat_sys_download_default_icon_ard80};
        }
    }

    public static int[] getDownloadFailedIcon() {
        if (isNeedUseNewThemeIconStyle()) {
            return getThemeIconInOs6();
        } else if (isRom2xVersion) {
            return new int[]{R.drawable.notification_download_failed, -1};
        } else {
            return new int[]{R.drawable.notification_download_failed_ard80, R.drawable.stat_sys_download_default_failed_ard80};
        }
    }

    public static int[] getDownloadWarningIcon() {
        if (isNeedUseNewThemeIconStyle()) {
            return getThemeIconInOs6();
        } else if (isRom2xVersion) {
            return new int[]{R.drawable.notification_download_warning, -1};
        } else {
            return new int[]{R.drawable.notification_download_warning_ard80, R.drawable.stat_sys_download_default_icon_ard80};
        }
    }

    public static int[] getUpgradeNewVersionIcon() {
        if (isNeedUseNewThemeIconStyle()) {
            return getThemeIconInOs6();
        } else if (isRom2xVersion) {
            return new int[]{R.drawable.upgrade_notification_icon, -1};
        } else {
            return new int[]{R.drawable.upgrade_notification_icon_ard80, R.drawable.upgrade_big_icon_ard80};
        }
    }

    public static int[] getTryUseIcon() {
        if (isNeedUseNewThemeIconStyle()) {
            return getThemeIconInOs6();
        } else if (isRom2xVersion) {
            return new int[]{R.drawable.upgrade_notification_icon, -1};
        } else {
            // Unlike the downloading icon, this OS 15 branch ignores region, so overseas OS 15
            // devices also get app_logo.
            if (OsVersionUtils.isSystemRom15Version()) {
                return new int[]{R.drawable.upgrade_notification_icon_ard80, R.drawable.app_logo};
            }
            return new int[]{R.drawable.upgrade_notification_icon_ard80, R.drawable.upgrade_big_icon_ard80};
        }
    }

    public static int[] getShowIcon() {
        if (isNeedUseNewThemeIconStyle()) {
            return getThemeIconInOs6();
        } else if (isRom2xVersion) {
            return new int[]{R.drawable.notification_image_icon, -1};
        } else {
            if (OsVersionUtils.isSystemRom15Version()) {
                // On OS 15 both elements are app_logo; other non-2.x systems keep
                // notification_image_icon as the second element.
                return new int[]{R.drawable.app_logo, R.drawable.app_logo};
            }
            return new int[]{R.drawable.app_logo, R.drawable.notification_image_icon};
        }
    }

    public static boolean isNeedUseNewThemeIconStyle() {
        return OsVersionUtils.isSystemRom16Version();
    }

    public static int[] getThemeIconInOs6() {
        // Both elements use this drawable, except the first one on overseas devices, which is
        // ex_notification_simple_icon.
        int themeIcon = R.drawable.theme_icon_os6_0;
        return new int[]{DeviceTypeUtils.isOverseas() ? R.drawable.ex_notification_simple_icon : themeIcon, themeIcon};
    }

    public static boolean isNeedUseVivoSummaryIconRes() {
        // Always the exact inverse of isNeedUseNewThemeIconStyle: true on any system below OS 16.
        return !OsVersionUtils.isSystemRom16Version();
    }
}
