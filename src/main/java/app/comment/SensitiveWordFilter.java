/*
 * Keeps a bundled sensitive-word database in the app's databases directory in step with app and
 * system updates. The constructor compares the current app version name and system build version
 * with values saved in the default SharedPreferences, stores any new value and sets isAppUpdated
 * or isSystemUpdated. initSensitiveWordDBFile relies on those flags being set first. It deletes
 * the stale file after either update and, if no file is present, posts installSensitiveWordDBFile
 * to the shared thread pool to copy the asset back in.
 */
package app.comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.assets.LogHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SensitiveWordFilter {
    public Context context = null;
    public boolean isAppUpdated = false;
    public boolean isSystemUpdated = false;

    public SensitiveWordFilter(Context context) {
        this.context = context;
        PackageManager packageManager = context.getPackageManager();
        String appVersion = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.evmerel.theme", 1);
            if (packageInfo != null) {
                appVersion = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.debug("SensitiveWordFilterUtil", "name not found exception. package name = com.evmerel.theme");
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String oldVersion = sp.getString("check_app_version", null);
        LogHelper.logConcat("old version = ", oldVersion, "    new version", appVersion, "SensitiveWordFilterUtil");
        // If the package info could not be read, the stored version is cleared and the app is
        // treated as updated, so the database is rebuilt.
        if (appVersion == null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("check_app_version", null);
            editor.commit();
            isAppUpdated = true;
        } else if (!TextUtils.equals(appVersion, oldVersion)) {
            SharedPreferences.Editor editor2 = sp.edit();
            editor2.putString("check_app_version", appVersion);
            editor2.commit();
            isAppUpdated = true;
        }
        String version = ReflectionUnit.getSystemProperties("ro.build.version.bbk");
        String systemVersion = "";
        if (!TextUtils.isEmpty(version)) {
            // Keeps the text after the last underscore, so "A_B_C" yields "C". A value with no
            // underscore is kept whole, and an empty property leaves systemVersion as "".
            String[] s = version.split("\\_");
            if (s.length > 0) {
                systemVersion = s[s.length - 1];
            }
        }
        SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(context);
        String systemVersion2 = sp2.getString("check_soft_version", null);
        LogHelper.logConcat("old version = ", systemVersion2, "    new version", systemVersion, "SensitiveWordFilterUtil");
        if (systemVersion == null) {
            SharedPreferences.Editor editor3 = sp2.edit();
            editor3.putString("check_soft_version", null);
            editor3.commit();
            isSystemUpdated = true;
        } else if (!TextUtils.equals(systemVersion, systemVersion2)) {
            SharedPreferences.Editor editor4 = sp2.edit();
            editor4.putString("check_soft_version", systemVersion);
            editor4.commit();
            isSystemUpdated = true;
        }
    }

    public void initSensitiveWordDBFile() {
        File dbFile = new File("/data/data/com.evmerel.theme/databases/comment_filter.db");
        // Either update flag forces a fresh copy by removing the old file first; the existence
        // check below then triggers the install.
        if (isAppUpdated || isSystemUpdated) {
            ThemeLog.debug("SensitiveWordFilterUtil", "app or system updated. delete the sensitive word db file");
            if (dbFile.exists()) {
                dbFile.delete();
            }
        }
        if (!dbFile.exists()) {
            ThemeLog.debug("SensitiveWordFilterUtil", "sensitive word db file is not exists. install it.");
            ThreadPoolManager workerPool = ThreadPoolManager.getInstance();
            workerPool.postRunnable(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    SensitiveWordFilter.this.installSensitiveWordDBFile();
                }
            });
        }
    }

    public void installSensitiveWordDBFile() {
        File dbFile = new File("/data/data/com.evmerel.theme/databases/comment_filter.db");
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = this.context.getResources().getAssets().open("comment_filter.db");
            // The buffer is sized from available() and filled by one read, and then the whole
            // buffer is written to the database path.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            fos = new FileOutputStream(dbFile);
            fos.write(buffer);
        } catch (IOException e) {
            ThemeLog.debug("SensitiveWordFilterUtil", "exception occurs during install sensitive work db file");
        } finally {
            // Both streams go to the close helpers in finally, so this runs after a failure as
            // well.
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, dbFile);
        }
    }
}
