/*
 * A started service reacts to locale-change actions. It recreates the notification channels so
 * their names follow the new language, and it may reset the current font type to 0. On some
 * Android versions it repoints the data font symlink for the my-ZG locale and returns to the
 * launcher. Finally it records the locale and clears the local scan cache. The work runs
 * synchronously in onStartCommand, and the service asks not to be restarted.
 */
package com.evmerel.theme.font;

import app.format.TextHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.system.Os;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import java.io.File;

import app.task.FontConfigResetTask;

import wallpaper2.MiscHelpers;

public class LocaleService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Any action other than ACTION_LOCALE_CHANGED does nothing.
     */
    public static void handleLocaleChange(Context context, String action) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            ThemeLog.i("LocaleService", "handleLangChange: change language re create notification");
            NotificationManager notificationManager = (NotificationManager) ThemeApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists updates its name, so these calls rename
            // the existing channels in the new language while keeping user-changed importance.
            NotificationChannel channel = new NotificationChannel("ThemeNotification", ThemeApp.getInstance().getString(R.string.noti_channel_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            NotificationChannel channel_down_common = new NotificationChannel("dm_chanel_common", ThemeApp.getInstance().getString(R.string.dm_chanel_common), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel_down_common);
            NotificationChannel channel_down_suspend = new NotificationChannel("dm_chanel_suspend", ThemeApp.getInstance().getString(R.string.dm_chanel_suspend), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel_down_suspend);

            MmkvUtils.putBooleanValue("lanChangeFontClearFlag", true);
            long curFont = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L);
            // Resets the font type to 0 and clears the stored font name in three cases: filter
            // language 2 with type 3, filter language 0 with type 2, and filter language 1 with
            // type 1.
            if (FontUtils.isFilterFontLanguage(context, 2) && curFont == 3L
                    || FontUtils.isFilterFontLanguage(context, 0) && curFont == 2L
                    || FontUtils.isFilterFontLanguage(context, 1) && curFont == 1L) {
                GlobalSettingsUtils.putCurFontType(context, 0L);
                ThemeUtils.setUseringFontName(context, "", "");
            }
            // 此时curFont可能大于localSize，会出问题，要加以限制
            int localSize = InnerItzLoader.sizeOfFont();
            ThemeLog.d("LocaleService", "curFont:" + curFont + ";localSize:" + localSize);
            // With localSize 4, a curFont of 3 is a valid index and gives false, while 5 is
            // greater than 3 and gives true. Type 4 is forced to false whatever the size.
            boolean curIsDefOrLine = 0L == curFont || curFont > localSize - 1;
            if (4L == curFont) {
                curIsDefOrLine = false;
            }
            String language = ThemeUtils.sLocale.getLanguage();
            String country = ThemeUtils.sLocale.getCountry();
            String latestLang = ApplyThemeHelper.getLatestLocaleLang(context);
            boolean resetIfNeed = !"ms".equals(language) && !"in".equals(language) && !"en".equals(language) && !"zh".equals(language)
                    && ApplyThemeHelper.hasTwoMoreLocalFont(latestLang) && !curIsDefOrLine;
            ThemeLog.v("LocaleService", "latestLang:" + latestLang + ";language:" + language + ";country:" + country
                    + ";resetIfNeed:" + resetIfNeed + ";curIsDefOrLine:" + curIsDefOrLine);
            // Runs on any version below U, on U only when the ROM 15 check fails, and never on V
            // or later.
            if (!ThemeUtils.isAndroidVorLater() && (!ThemeUtils.isAndroidUorLater() || !OsVersionUtils.isSystemRom15Version())) {
                if (ThemeUtils.isAndroidQorLater()) {
                    if ("my".equals(language) && "ZG".equals(country)) {
                        ThemeLog.d("LocaleService", "resetZawgyiOne");
                        // The old link is deleted first because Os.symlink fails when the target
                        // path already exists.
                        LocaleService.deleteFontLink();
                        try { // 链接到 Padauk.ttf
                            Os.symlink("/system/fonts/Padauk.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                        } catch (Exception e) {
                            ThemeLog.d("LocaleService", e.getMessage());
                        }
                        // Goes to the launcher and posts the font reset even when creating the
                        // symlink has failed.
                        LocaleService.returnToLauncher(context);
                    } else if (latestLang.startsWith("my") && latestLang.endsWith("ZG")) {
                        LocaleService.deleteFontLink();
                        try { // 都恢复到 DroidSansFallbackBBK.ttf
                            Os.symlink("/system/fonts/DroidSansFallbackBBK.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                        } catch (Exception e) {
                            ThemeLog.d("LocaleService", e.getMessage());
                        }
                        LocaleService.returnToLauncher(context);
                    }
                }
                // The locale is stored only inside this version branch, so on other versions the
                // recorded value stays as it was.
                ApplyThemeHelper.setLatestLocaleLang(context, language + "-" + country);
            }

            LocalScanManager.clearScanInfoAndCache(context);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means there is no action to handle; START_NOT_STICKY keeps the system from
        // restarting the service with nothing to process.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        MiscHelpers.logDebugConcat("onStartCommand, action: ", action, "LocaleService");
        try {
            handleLocaleChange(getBaseContext(), action);
        } catch (Exception e) {
            // Any failure is logged at verbose level and the service still reports
            // START_NOT_STICKY.
            TextHelper.logVerbose(e, new StringBuilder("LocaleService e = "), "LocaleService");
        }
        return START_NOT_STICKY;
    }

    public static void returnToLauncher(Context context) {
        try {
            // A failure to go home is logged, and the reset task is still posted afterwards.
            ThemeUtils.backToLauncher(ThemeApp.getInstance());
        } catch (Exception e) {
            ThemeLog.e("LocaleService", "setFont", e);
        }
        ThreadManager tm = ThreadManager.getInstance();
        tm.postRunnable(new FontConfigResetTask(context));
    }

    public static void deleteFontLink() {
        File file = new File(ThemeConstants.DATA_LINK_FONT_PATH);
        // Only an existing file is removed; a SecurityException is logged and the method returns
        // normally.
        if (file.exists()) {
            try {
                file.delete();
                ThemeLog.d("LocaleService", "delete " + ThemeConstants.DATA_FONT_PATH + "VivoFont.ttf");
            } catch (SecurityException e) {
                ThemeLog.d("LocaleService", e.getMessage());
            }
        }
    }

}
