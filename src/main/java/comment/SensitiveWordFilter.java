/*
 * The constructor compares the app's versionName and the last underscore piece of a system
 * property with values saved in default SharedPreferences, stores the new values and sets one
 * changed flag for each. initSensitiveWordDBFile then deletes the database file when either flag
 * is set and, if the file is missing, posts an InstallDbRunnable to ThreadManager. That runnable
 * calls installSensitiveWordDBFile, which copies the asset of the same name over the file.
 */
package comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reinstalls the sensitive word database from the assets after an app or system update.
 **/

public final class SensitiveWordFilter {
    public final Context context;
    /**
     * Both flags are written during construction, before initSensitiveWordDBFile can read them.
     */
    public boolean appVersionChanged = false;
    public boolean softVersionChanged = false;

    private void appUpdateChecker() {
        PackageManager packageManager = context.getPackageManager();
        String version = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.evmerel.theme", PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                version = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.d("SensitiveWordFilterUtil", "name not found exception. package name = " + "com.evmerel.theme");
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String oldVersion = sharedPreferences.getString("check_app_version", null);

        c_2.r("old version = ", oldVersion, "    new version", version, "SensitiveWordFilterUtil");
        // A versionName that cannot be read counts as changed on every run, and putString with
        // null removes the saved key, so each such run deletes and reinstalls the database.
        if (version == null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("check_app_version", null);
            editor.commit();
            appVersionChanged = true;
        } else if (!TextUtils.equals(version, oldVersion)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("check_app_version", version);
            editor.commit();
            appVersionChanged = true;
        } else {
            appVersionChanged = false;
        }
    }

    private void softUpdateChecker() {
        String vivoVersion = ReflectionUnit.getSystemProperties("ro.build.version.bbk");
        String version = "";

        if (!TextUtils.isEmpty(vivoVersion)) {
            // The underscore is escaped for the regex; a value like X_Y_Z yields Z, and one
            // without underscores is used whole.
            String[] vivoVersions = vivoVersion.split("\\_");
            if (vivoVersions.length > 0) {
                version = vivoVersions[vivoVersions.length - 1];
            }
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String oldVersion = sharedPreferences.getString("check_soft_version", null);

        c_2.r("old version = ", oldVersion, "    new version", version, "SensitiveWordFilterUtil");
        if (version == null) {

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("check_soft_version", null);
            editor.commit();
            softVersionChanged = true;
        } else if (!TextUtils.equals(version, oldVersion)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("check_soft_version", version);
            editor.commit();
            softVersionChanged = true;
        } else {
            softVersionChanged = false;
        }
    }

    /**
     * Both checks run here, each committing synchronously, so a new instance already knows whether
     * an update happened.
     */
    public SensitiveWordFilter(Context context) {
        this.context = context;
        appUpdateChecker();
        softUpdateChecker();
    }

    public void initSensitiveWordDBFile() {
        File file = new File("/data/data/com.evmerel.theme/databases/comment_filter.db");
        // The delete comes before the existence check, so an update forces a fresh copy from the
        // assets.
        if (appVersionChanged || softVersionChanged) {
            ThemeLog.d("SensitiveWordFilterUtil", "app or system updated. delete the sensitive word db file");
            if (file.exists()) {
                file.delete();
            }
        }

        if (!file.exists()) {
            ThemeLog.d("SensitiveWordFilterUtil", "sensitive word db file is not exists. install it.");
            InstallDbRunnable runnable = new InstallDbRunnable(this);
            // The copy runs on another thread, so this method returns before the file exists.
            ThreadManager.getInstance().postRunnable(runnable);
        }
    }

    public void installSensitiveWordDBFile() {
        File dbFile = new File("/data/data/com.evmerel.theme/databases/comment_filter.db");
        InputStream inputStream = null;
        FileOutputStream output = null;
        try {
            inputStream = context.getResources().getAssets().open("comment_filter.db");
            // The whole asset is read in one call into a buffer sized by available(), and the
            // buffer is then written over the database file.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            output = new FileOutputStream(dbFile);
            output.write(buffer);
        } catch (IOException e) {
            // An IOException is only logged; if no file was created, the next
            // initSensitiveWordDBFile call posts the install again.
            ThemeLog.d("SensitiveWordFilterUtil", "exception occurs during install sensitive work db file");
        } finally {
            // Both streams are handed over in finally, including when they are still null after an
            // early failure.
            VivoIoUtils.closeSilently(inputStream);
            VivoIoUtils.closeFileOutputStreamAndChmod(output, dbFile);
        }
    }
}
