/*
 * Decides when the theme app may check for its own upgrade and when it may announce one, keeping
 * timestamps and counters in the private "com.vivo.apk.upgrade" preferences file. checkUpgrade
 * first asks isCheckNotifyUpdate, which combines the notification cooldown from
 * isCanShowNotification, the stored last-check time, the Wi-Fi rule in isNeedWifiCheck and a boot
 * window, and only then hands the check to VersionUpgradeManager. showNotification posts the
 * upgrade notice on its own path, at most once per version code and only inside the cooldown and
 * startup-time windows. Every time rule compares System.currentTimeMillis with stored millisecond
 * values.
 */
package com.evmerel.theme.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.download.utils.NotificationUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.NotificationChannelUtils;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.account.BusinessAbilityHelper;

import app.service.RouteNavigator;

public class UpgradeUtils {
    public static final String ACTION_CHECK_NOTITY_UPGRADE = "com.vivo.action.theme.checkupgrade";
    public static final String APP_PACKAGE_NAME = "com.evmerel.theme";
    public static final String IS_FROM_NOTIFY = "is_from_notify";
    public static final String SP_NOTIFY_SHOW_UPGRADE_TIME = "notify_show_upgrade_time";
    public static final String SP_BG_INSTALL_INFO = "bg_install_info";
    public static final String SP_FORCE_INSTALL_INFO = "force_install_info";
    public static final String SP_NOTIFY_INSTALL_INFO = "notify_install_info";
    private static final String TAG = "UpgradeUtils";
    private static final int TAG_THEME_SETTINGS = 101;
    /**
     * Cooldown in days; callers multiply it by 24 for hours or by 86,400,000 for milliseconds, so
     * 7 days is 604,800,000 ms.
     */
    private static int APK_UPGRADE_INTERVAL_DEF = 7;
    /**
     * The same id is used to cancel and to post, so a new upgrade notice replaces the previous
     * one.
     */
    private static final int NOTIFIY_TAG = 234868463;
    /**
     * Three hours, 10,800,000 ms: the window around the stored "startup_time" in which
     * showNotification may post.
     */
    private static long NEW_TEL_NO_APK_UPGRADE_TIME = 3600000 * 3;
    public static final String SP_APK_UPGRADE_INFO = "com.vivo.apk.upgrade";
    private static final String SP_NOTIFY_CHECK_UPGRADE_TIME = "notify_check_upgrade_time";
    private static final String SP_NOTIFY_SHOW_UPGRADE_COUNT = "notify_show_upgrade_count";
    /**
     * Highest number of times the notice is posted for one version code.
     */
    private static final int NOTIFY_SHOW_MAX_COUNT = 1;

    public UpgradeUtils() {
    }

    private static void setNextCheckNotify(Context context, long v) {
    }

    /**
     * Next check in 24 hours when a notice may be shown now, otherwise after the full cooldown, 7
     * × 24 = 168 hours.
     */
    public static void setNextCheckNotify(Context context) {
        long v = UpgradeUtils.isCanShowNotification(context) ? 24 : ((long) UpgradeUtils.APK_UPGRADE_INTERVAL_DEF) * 24;
        UpgradeUtils.setNextCheckNotify(context, v);
    }

    /**
     * Uses the application instance, so callers need no context of their own.
     */
    public static void autoCheckUpgrade(int flag) {
        Context context = ThemeApp.getInstance();
        VersionUpgradeManager.versionUpgradeCheck(new SoftReference<Context>(context), flag);
    }

    /**
     * True only in the first ten minutes of hours 0, 4, 5, 6 and 7; for example 05:07 gives true,
     * while 05:10 and 03:05 give false.
     */
    private static boolean cannotRequestInBackground() {
        boolean ret = false;
        int[] earlyTime = {0, 4, 5, 6, 7};
        Calendar now = Calendar.getInstance();
        // Calendar field 11 is HOUR_OF_DAY (0 to 23) and field 12 is MINUTE.
        int nowHour = now.get(11);
        int nowMinute = now.get(12);
        ThemeLog.d(TAG, "cannotRequestInBackground nowHour " + nowHour + " nowMinute " + nowMinute);
        for (int i = 0; i < 5; ++i) {
            if (nowHour == earlyTime[i] && nowMinute < 10) {
                ret = true;
                break;
            }
        }
        ThemeLog.d(TAG, "cannotRequestInBackground cannotRequest " + ret);
        return ret;
    }

    /**
     * The notify flag is passed on as the background flag of isCheckNotifyUpdate; true is returned
     * only when a check was actually handed off.
     */
    public static boolean checkUpgrade(Context context, boolean notify, boolean launchSplash) {
        if (!UpgradeUtils.isCheckNotifyUpdate(context, notify) || NetworkUtilities.isNetworkDisConnect()) {
            return false;
        }
        // Passes 4 when started from the splash and 3 otherwise, values that match
        // CHECK_UPDATE_MAIN and CHECK_UPDATE_BACK in VersionUpgradeManager.
        VersionUpgradeManager.versionUpgradeCheck(new SoftReference<Context>(context), launchSplash ? 4 : 3);
        return true;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; the file name is the same as SP_APK_UPGRADE_INFO.
     */
    public static int getIntSPValue(Context context, String key, int defValue) {
        return context.getSharedPreferences("com.vivo.apk.upgrade", 0).getInt(key, defValue);
    }

    public static long getLongSPValue(Context context, String key, long defValue) {
        return context.getSharedPreferences("com.vivo.apk.upgrade", 0).getLong(key, defValue);
    }

    public static boolean isCanShowNotification(Context context) {
        boolean canShow = false;
        long showNotifyTime = UpgradeUtils.getLongSPValue(context, "notify_show_upgrade_time", 0);
        boolean firstShow = false;
        // A stored 0 means no upgrade notice has been shown yet.
        if (showNotifyTime <= 0) {
            ThemeLog.v(TAG, "first show notifyUpdate, return true");
            firstShow = true;
        }
        long curTime = System.currentTimeMillis();
        // For example, a notice last shown 8 days ago is 691,200,000 ms old, which is more than
        // 604,800,000, so showing is allowed again.
        if ((curTime - showNotifyTime) > ((long) UpgradeUtils.APK_UPGRADE_INTERVAL_DEF) * 24 * 60 * 60 * 1000) {
            ThemeLog.v(TAG, "last show notify time is 7days before, return true");
            firstShow = true;
        }
        // Even when the cooldown has passed, showing is refused if the discount notice recorded by
        // BusinessAbilityHelper was shown within the last 24 hours.
        if (firstShow && (curTime - BusinessAbilityHelper.getNotifyTime(BusinessConstants.COLLECT_DISCOUNT_LAST_SHOW_TIME)) <= ((long) 60 * 60 * 24 * 1000)) {
            firstShow = false;
        }
        if (firstShow) {
            canShow = true;
        }
        return canShow;
    }

    /**
     * Returns true only when a check should start now, and in that case stores the current time
     * first, so the next call measures from this check.
     */
    public static boolean isCheckNotifyUpdate(Context context, boolean background) {
        boolean ret = false;
        long lastCheckTime = UpgradeUtils.getLongSPValue(context, "notify_check_upgrade_time", 0);
        long duration = System.currentTimeMillis() - lastCheckTime;
        ThemeLog.v(TAG, "from last check duration = " + duration / 60000 + "(minute)");
        if (!UpgradeUtils.isCanShowNotification(context)) {
            ThemeLog.v(TAG, "last show notification time is in 7days, return false");
            UpgradeUtils.setNextCheckNotify(context, ((long) UpgradeUtils.APK_UPGRADE_INTERVAL_DEF) * 24);
            return ret;
        }
        // The duration is zero or negative when the stored time is now or in the future, for
        // example after the clock was set back; the check is then refused.
        if (duration <= 0) {
            UpgradeUtils.setNextCheckNotify(context, 24);
            return ret;
        }
        // A background call within 10 seconds of the last check is dropped without scheduling
        // anything.
        if (background && duration < 10000) {
            return ret;
        }
        if (!background) {
            // Foreground rule: more than 24 hours, 86,400,000 ms, since the last check, so 25
            // hours passes and 23 hours does not.
            if (duration > 86400000) {
                ThemeLog.v(TAG, "last checkTime is 24 hour ago, start to check upgrade.");
                UpgradeUtils.setCurrentCheckNotifyTime(context);
                ret = true;
            }
        } else {
            // Counts as boot while the device has been up less than 10 minutes; uptimeMillis does
            // not count deep sleep.
            boolean boot = SystemClock.uptimeMillis() < 600000;
            // The Wi-Fi rule is tried before the boot rule, and either one stores the check time
            // and returns true.
            if (UpgradeUtils.isNeedWifiCheck(duration)) {
                UpgradeUtils.setCurrentCheckNotifyTime(context);
                ThemeLog.v(TAG, "wifi connect, start to check upgrade.");
                return true;
            }
            if (boot) {
                UpgradeUtils.setCurrentCheckNotifyTime(context);
                ThemeLog.v(TAG, "boot, start to check upgrade.");
                return true;
            }
        }
        if (!ret) {
            ThemeLog.v(TAG, "no need to check notify update.");
            UpgradeUtils.setNextCheckNotify(context, 24);
        }
        return ret;
    }

    /**
     * True only with Wi-Fi or free data traffic, outside the early-morning window, and when more
     * than the configured number of hours has passed since the last check.
     */
    public static boolean isNeedWifiCheck(long duration) {
        boolean ret = false;
        if (!NetworkUtilities.isWifiConnected() && !BusinessAbilityHelper.freeDataTraffic()) {
            return ret;
        }
        // The interval in hours comes from the default preferences under "ungradeInterval", with
        // 10 when unset.
        int upgradeInterval = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("ungradeInterval", 10);
        ThemeLog.v(TAG, "isNeedWifiCheck curInterval(hour):" + duration / 3600000 + ", upgradeInterval(hour):" + upgradeInterval);
        if (UpgradeUtils.cannotRequestInBackground()) {
            UpgradeUtils.printTimeLog("cannotRequestInBackground", System.currentTimeMillis());
            return false;
        }
        // The long literal keeps the product out of int range limits; with the default 10 hours
        // the limit is 36,000,000 ms, so 11 hours since the last check gives true.
        if (duration > upgradeInterval * 3600000L) {
            ret = true;
        }
        return ret;
    }

    public static void printTimeLog(String prefix, long time) {
        // The trailing E adds the day-of-week name; a new formatter is built on each call.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E");
        String date = sDateFormat.format(new Date(time));
        ThemeLog.v(TAG, prefix + ", Check update time: " + date);
    }

    /**
     * Stores the check time and asks for the next check in 24 hours.
     */
    private static void setCurrentCheckNotifyTime(Context context) {
        UpgradeUtils.setLongSPValue(context, "notify_check_upgrade_time", System.currentTimeMillis());
        UpgradeUtils.setNextCheckNotify(context, 24);
    }

    /**
     * Despite its name, defValue is the value that gets stored; commit writes synchronously before
     * returning.
     */
    public static void setIntSPValue(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences("com.vivo.apk.upgrade", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, defValue);
        editor.commit();
    }

    public static void setStringSPValue(Context context, String key, String value) {
        context.getSharedPreferences("com.vivo.apk.upgrade", 0).edit().putString(key, value).commit();
    }

    /**
     * True while none of this app's activities is on top, so an install cannot disturb the user.
     */
    public static boolean isAppNotInFront(Context context) {
        return !com.evmerel.theme.utils.CommonUtils2.getInstance().isAppForeground(context);
    }

    public static void setLongSPValue(Context context, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences("com.vivo.apk.upgrade", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, defValue);
        editor.commit();
    }

    public static void showNotification(Context cx, String verName, int verCode) {
        if (!UpgradeUtils.isCanShowNotification(cx)) {
            ThemeLog.d(TAG, "can't show notificaion this time, return.");
            return;
        }
        // The default of 1 marks a "startup_time" that was never stored.
        long telNo2BeginUpgradeTime = SharedPrefUtils.getLongSPValue("startup_time", 1);
        long curTime = System.currentTimeMillis();
        // The first call only stores the startup time and returns. Later, a startup time 2 hours
        // ago (7,200,000 ms) is inside the window and passes, while 4 hours ago is outside and
        // returns.
        if ((curTime - telNo2BeginUpgradeTime) > NEW_TEL_NO_APK_UPGRADE_TIME || (telNo2BeginUpgradeTime - curTime) > NEW_TEL_NO_APK_UPGRADE_TIME || telNo2BeginUpgradeTime == 1) {
            if (telNo2BeginUpgradeTime == 1) {
                SharedPrefUtils.putLongSPValue("startup_time", System.currentTimeMillis());
            }
            return;
        }
        // The counter key ends with the version code, so each new version gets a fresh count.
        int showUpgradeCount = UpgradeUtils.getIntSPValue(cx, "notify_show_upgrade_count" + verCode, 0);
        ThemeLog.d(TAG, "notificaion verName=" + verName + ",verCode=" + verCode + ",count=" + showUpgradeCount);
        if (showUpgradeCount >= NOTIFY_SHOW_MAX_COUNT) {
            ThemeLog.d(TAG, "can't show notificaion of this version, return.");
            return;
        }
        // The count and the show time are saved before the route and the builder are checked, so a
        // later early return still uses up this version's single showing and starts the 7-day
        // cooldown.
        UpgradeUtils.setIntSPValue(cx, "notify_show_upgrade_count" + verCode, showUpgradeCount + 1);
        UpgradeUtils.setLongSPValue(cx, SP_NOTIFY_SHOW_UPGRADE_TIME, System.currentTimeMillis());
        String title = cx.getResources().getString(R.string.notify_new_version_os_6_0);
        String text = cx.getResources().getString(R.string.update_message, new Object[]{verName});
        ThemeLog.d(TAG, "notification: contentTitle=" + title + ", contentText=" + text);
        boolean isCmccMode = ThemeUtils.isCMCCMode();
        Class routeClass = RouteNavigator.getRouteClass("/MineModule/ThemeSettings");
        if (routeClass == null) {
            ThemeLog.d(TAG, "get Setting Page fail !");
            return;
        }
        Intent appIntent = new Intent(cx, routeClass);
        appIntent.putExtra("pageType", 101);
        // CMCC mode replaces the intent, so the pageType extra set above is not carried.
        if (isCmccMode) {
            appIntent = new Intent(cx, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        }
        // 0x14000000 is FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TOP.
        appIntent.setFlags(0x14000000);
        appIntent.putExtra(IS_FROM_NOTIFY, true);
        appIntent.setPackage(cx.getPackageName());
        // A fixed request code together with FLAG_UPDATE_CURRENT makes repeated posts reuse the
        // same PendingIntent and refresh its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(cx, 1, appIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder notiBuilder = NotificationChannelUtils.createNotifiBuilder(cx);
        if (notiBuilder != null) {
            int[] iconResIds = NotificationUtils.getUpgradeNewVersionIcon();
            notiBuilder.setSmallIcon(iconResIds[0]).setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(text).setAutoCancel(true).setContentIntent(contentIntent);
            // The second icon id goes into the extras only when it exists, is not negative, and
            // NotificationUtils asks for the summary icon.
            if (iconResIds.length > 1 && iconResIds[1] > -1 && NotificationUtils.isNeedUseVivoSummaryIconRes()) {
                Bundle bundle = new Bundle();
                bundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, iconResIds[1]);
                notiBuilder.setExtras(bundle);
            }
            Notification notify = notiBuilder.build();
            // Clears bit 0x20, Notification.FLAG_NO_CLEAR, so the user can swipe the notice away.
            notify.flags &= -33;
            NotificationManager mNotificationManager = (NotificationManager) ThemeApp.getInstance().getSystemService("notification");
            mNotificationManager.cancel(NOTIFIY_TAG);
            mNotificationManager.notify(NOTIFIY_TAG, notify);
        }
    }

    // The apk of the package as the system image holds it (its factory install), or null when it
    // has none; an update installed over it has another path.
    public static String getSysApkPath(String packageName) {
        try {
            android.content.pm.PackageInfo info = ThemeApp.getInstance().getPackageManager()
                    .getPackageInfo(packageName, android.content.pm.PackageManager.MATCH_FACTORY_ONLY);
            return info.applicationInfo == null ? null : info.applicationInfo.sourceDir;
        } catch (Exception e) {
            return null;
        }
    }
}
