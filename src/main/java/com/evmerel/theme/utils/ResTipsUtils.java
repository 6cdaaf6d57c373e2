/*
 * Keeps a one-time local tips flag as a directory on disk, and asks the launcher to show a badge
 * count on the app's icon. needShowLocalTips stays true until saveLocalTipsTag has created the
 * marker directory.
 */
package com.evmerel.theme.utils;

import android.content.Intent;
import android.os.Build;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;

import java.io.File;
import java.lang.reflect.Field;

public class ResTipsUtils {
    public static boolean needShowLocalTips() {
        File dir = new File(ThemeConstants.DATA_THEME_PATH + "/.dwd/.local/");
        // Only the directory's existence matters; its content is not read.
        if (dir.exists()) {
            ThemeLog.d("ResTipsUtils", "dir.exists()");
            return false;
        } else {
            ThemeLog.d("ResTipsUtils", "dir. not exists()");
            return true;
        }
    }

    public static void saveLocalTipsTag() {
        File f = new File(ThemeConstants.DATA_THEME_PATH + "/.dwd/.local/");
        if (f.exists()) {
            return;
        }
        File parent = f.getParentFile();
        if (parent != null) {
            // The parent gets ThemeUtils.chmod before the marker is made. If making the marker
            // fails, the exception is printed and needShowLocalTips keeps returning true.
            ThemeUtils.chmod(parent);
        }
        try {
            ThemeFileUtils.mkThemeDirs(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLauncherNumber(int count) {
        Intent intent = new Intent();
        // Negative counts are clamped to 0, so -3 is sent as 0.
        int showNum = count < 0 ? 0 : count;
        intent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", "com.evmerel.theme");
        intent.putExtra("className", "com.evmerel.theme.Theme");
        intent.putExtra("notificationNum", showNum);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The flag constant is read by reflection; if it cannot be read, the broadcast
                // goes out without it.
                Field field = intent.getClass().getDeclaredField("FLAG_RECEIVER_INCLUDE_BACKGROUND");
                field.setAccessible(true);
                int flag = (int) field.getLong(intent);
                ThemeLog.d("z2", "showLauncherNumber === " + showNum + "flag ===== " + flag);
                intent.addFlags(flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ThemeApp.getInstance() != null) {
            ThemeApp.getInstance().sendBroadcast(intent);
        }
    }
}
