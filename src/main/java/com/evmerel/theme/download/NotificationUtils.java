/*
 * Picks drawable resource IDs for download and upgrade notifications. Each getter returns a
 * two-element array with the small icon first and the large icon second, where -1 means there is
 * no large icon. The choice depends first on a ROM flag read once at class load, then on whether
 * the SDK level is below 26.
 */
package com.evmerel.theme.download;

import android.os.Build;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.OsVersionUtils;

public class NotificationUtils {
    /**
     * Evaluated once during class initialization, so every getter sees the same value even if the
     * reported ROM version later changes.
     */
    private static boolean isRom2xVersion = OsVersionUtils.isSystemRom2xVersion();
    /**
     * Key string for a bundle entry; nothing in this class reads it.
     */
    public static String BUNDLE_KEY_NOTIFY_ICON = "vivo.summaryIconRes";

    //系统版本2.0，小图标，大图标
    public static int[] getDownloadSuccessIcon() {
        if (isRom2xVersion) {
            return new int[]{R.drawable.notification_download_success, -1};
        } else {
            // Level 26 is Android 8.0; only from there on is a large icon paired with the small
            // one. For example, a non-2.x ROM on SDK 28 gets both success drawables.
            if (Build.VERSION.SDK_INT < 26) {
                return new int[]{R.drawable.notification_download_success_rom30, -1};
            } else {
                return new int[]{R.drawable.notification_download_success_ard80, R.drawable.stat_sys_download_default_icon_ard80};
            }
        }
    }

    public static int[] getDownloadFailedIcon() {
        if (isRom2xVersion) {
            return new int[]{R.drawable.notification_download_failed, -1};
        } else {
            if (Build.VERSION.SDK_INT < 26) {
                return new int[]{R.drawable.notification_download_failed_rom30, -1};
            } else {
                // Failed is the only download state here with its own large icon; downloading and
                // warning reuse the default download large icon.
                return new int[]{R.drawable.notification_download_failed_ard80, R.drawable.stat_sys_download_default_failed_ard80};
            }
        }
    }

    public static int[] getDownloadingIcon() {
        if (isRom2xVersion) {
            return new int[]{R.drawable.notification_downloading, -1};
        } else {
            if (Build.VERSION.SDK_INT < 26) {
                return new int[]{R.drawable.notification_downloading_rom30, -1};
            } else {
                return new int[]{R.drawable.notification_downloading_ard80, R.drawable.stat_sys_download_default_icon_ard80};
            }
        }
    }

    public static int[] getDownloadWarningIcon() {
        if (isRom2xVersion) {
            return new int[]{R.drawable.notification_download_warning, -1};
        } else {
            if (Build.VERSION.SDK_INT < 26) {
                return new int[]{R.drawable.notification_download_warning_rom30, -1};
            } else {
                return new int[]{R.drawable.notification_download_warning_ard80, R.drawable.stat_sys_download_default_icon_ard80};
            }
        }
    }

    public static int[] getUpgradeNewVersionIcon() {
        if (isRom2xVersion) {
            return new int[]{R.drawable.upgrade_notification_icon, -1};
        } else {
            if (Build.VERSION.SDK_INT < 26) {
                return new int[]{R.drawable.upgrade_notification_icon_rom30, -1};
            } else {
                // Upgrade uses its own large icon rather than the shared download one.
                return new int[]{R.drawable.upgrade_notification_icon_ard80, R.drawable.upgrade_big_icon_ard80};
            }
        }
    }
}
