/*
 * Masks words from a bundled word database in comment text. The constructor compares the current
 * app version name and the system build version against values saved in default shared
 * preferences, and saves any new value. initSensitiveWordDBFile then deletes the database copy
 * after a change and, when the copy is missing, copies the asset over on a background thread.
 * filterSensitiveWord works only once that copy exists: it deletes entries containing an asterisk
 * through the comment filter content provider, reads the remaining words back and replaces every
 * match in the text with two asterisks.
 */
package com.evmerel.theme.comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemProperties;
import android.preference.PreferenceManager;

import com.evmerel.theme.common.Themes;
import com.evmerel.theme.upgrade.UpgradeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SensitiveWordFilterUtil {
    private static final String TAG = "SensitiveWordFilterUtil";
    /**
     * Used both as the name of the bundled asset and as the file name the asset is copied to.
     */
    public static final String SENSITIVE_WORD_DB_FILE = "comment_filter.db";
    private static final String SENSITIVE_WORD_DB_FILE_PATH = "/data/data/com.evmerel.theme/databases/" + SENSITIVE_WORD_DB_FILE;
    private Context mContext = null;
    private Handler mHandler = null;
    private boolean mIsAppUpdated = false;
    private boolean mIsSystemUpdated = false;
    /**
     * System property whose text after the last underscore is taken as the system version.
     */
    private static final String PROP_VERSION = "ro.build.version.bbk";
    private static final String KEY_FOR_THEME_CHECK_APP_VERSION = "check_app_version";
    private static final String KEY_FOR_THEME_CHECK_SOFT_VERSION = "check_soft_version";
    private String replaceStr = "********************";

    public SensitiveWordFilterUtil(Context context) {
        mContext = context;
        // Each check both compares and stores the version, so only the first instance built after
        // an update sees its flag set; the flags are never recomputed afterwards.
        mIsAppUpdated = checkAppVersionUpdate(getAppVersion());
        mIsSystemUpdated = checkSoftVersionUpdate(getSoftVersion());
    }

    public void initSensitiveWordDBFile() {
        File sensitiveWordDbFile = new File(SENSITIVE_WORD_DB_FILE_PATH);
        // Any version change discards the existing copy, so the asset from the current build
        // replaces it below.
        if ((mIsAppUpdated == true) || (mIsSystemUpdated == true)) {
            ThemeLog.d(TAG , "app or system updated. delete the sensitive word db file");
            if (sensitiveWordDbFile.exists()) {
                sensitiveWordDbFile.delete();
            }
        }

        if (! sensitiveWordDbFile.exists()) {
            ThemeLog.d(TAG , "sensitive word db file is not exists. install it.");
            // The copy runs off the calling thread, so this method returns before the file exists,
            // and filtering is skipped until it does.
            new Thread() {
                public void run() {
                    super.run();
                    installSensitiveWordDBFile();
                }
            }.start();
        }
    }

    /**
     * Takes the part after the last underscore of the build property, e.g. X_Y_Z gives Z; a value
     * with no underscore is returned whole.
     */
    private String getSoftVersion(){
        String rom = SystemProperties.get(PROP_VERSION);
        String[] roms = rom.split("\\_");
        String softVersion = roms [roms.length - 1];
        return softVersion;
    }

    /**
     * Returns the versionName of the package named by UpgradeUtils.APP_PACKAGE_NAME, or null when
     * that package is not found or no package info comes back.
     */
    private String getAppVersion () {
        String appVersion = null;
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(
                    UpgradeUtils.APP_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) {
                return appVersion;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.d(TAG, "name not found exception. package name = " + UpgradeUtils.APP_PACKAGE_NAME);
            return appVersion;
        }
        appVersion = packageInfo.versionName;
        return appVersion;
    }

    /**
     * Returns false only when the new version equals the stored one. A null new version clears the
     * stored value and reports true; any other value is stored and reports true. For example,
     * stored 2.0 and new 2.1 saves 2.1 and returns true, and a second call with 2.1 then returns
     * false.
     */
    private boolean checkAppVersionUpdate (String newAppVersion) {
        boolean isAppUpdated = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String oldAppVersion = prefs.getString(KEY_FOR_THEME_CHECK_APP_VERSION, null);
        ThemeLog.d(TAG, "old version = " + oldAppVersion + "    new version" + newAppVersion);
        if (newAppVersion == null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_FOR_THEME_CHECK_APP_VERSION, null);
            editor.commit();
        } else if (newAppVersion.equals(oldAppVersion)) {
            isAppUpdated = false;
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_FOR_THEME_CHECK_APP_VERSION, newAppVersion);
            editor.commit();
            isAppUpdated = true;
        }
        return isAppUpdated;
    }
    
    /**
     * Follows the same rule as checkAppVersionUpdate, under its own preference key.
     */
    private boolean checkSoftVersionUpdate (String newSoftVersion) {
        boolean isSoftUpdated = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String oldSoftVersion = prefs.getString(KEY_FOR_THEME_CHECK_SOFT_VERSION, null);
        ThemeLog.d(TAG, "old version = " + oldSoftVersion + "    new version" + newSoftVersion);
        if (newSoftVersion == null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_FOR_THEME_CHECK_SOFT_VERSION, null);
            editor.commit();
        } else if (newSoftVersion.equals(oldSoftVersion)) {
            isSoftUpdated = false;
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_FOR_THEME_CHECK_SOFT_VERSION, newSoftVersion);
            editor.commit();
            isSoftUpdated = true;
        }
        return isSoftUpdated;
    }

    public String filterSensitiveWord (String content) {
        File sensitiveWordDbFile = new File(SENSITIVE_WORD_DB_FILE_PATH);
        // Without the database copy the text comes back untouched, not even trimmed.
        if (!sensitiveWordDbFile.exists()) {
            ThemeLog.d(TAG , "db file is not exists. don't filter.");
        } else {
            // 删除查询不到的记录，尽量减少查询的数据量
            deleteUselessRecord();

            //查询需要屏蔽的关键字
            String replaceText = filterInfo(content);
            content = replaceText;
        }
        return content;
    }

    /**
     * Removes every row whose word contains an asterisk, matched by the SQL LIKE pattern;
     * filterInfo also leaves such words out of its pattern.
     */
    public void deleteUselessRecord() {
        ThemeLog.d(TAG, "delete useless record");
        String selection = "word like '%*%'";
        mContext.getContentResolver().delete(Themes.COMMENT_FILTER_URI, selection, null);
    }

    /**
     * Returns null when the provider gives no cursor and an empty list when it has no rows; each
     * entry is the word column of one row.
     */
    public ArrayList<String> querySensitiveWordList() {
        ArrayList<String> sensiWordList = null;
        ThemeLog.d(TAG, "query sensitive word");

        String selection = null;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Themes.COMMENT_FILTER_URI, null, selection, null, null);
            if (cursor != null) {
                sensiWordList = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    String sensiWord = cursor.getString(cursor.getColumnIndex("word"));
                    sensiWordList.add(sensiWord);
                }

                ThemeLog.d(TAG, "sensitive word number = " + sensiWordList.size());
            } else {
                ThemeLog.d(TAG, "cursor = null");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sensiWordList;
    }

    public void installSensitiveWordDBFile() {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File destDbFile = new File(SENSITIVE_WORD_DB_FILE_PATH);
            in = mContext.getResources().getAssets().open(SENSITIVE_WORD_DB_FILE);
            // Reads the asset into one buffer sized by available() and writes it out in one go to
            // the database path, replacing any file already there.
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            out = new FileOutputStream(destDbFile);
            out.write(buffer);
            out.close();
        } catch (IOException e) {
            // A failed copy is only logged; initSensitiveWordDBFile tries again on a later call if
            // no file exists then.
            ThemeLog.d(TAG, "exception occurs during install sensitive work db file");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Builds one regular expression by joining the words with vertical bars, then replaces every
     * match in the trimmed text with two asterisks, whatever the word's length. Words go in as
     * regex syntax, not literal text. For words ab and cd the pattern is ab|cd, so xabcd becomes
     * x****.
     */
    public String filterInfo(String content) {

        int index = 0;
        String regxpForbidden = "";
        ArrayList<String> sensiWordList = querySensitiveWordList();
        if (sensiWordList != null && sensiWordList.size() != 0){

            for(String word:sensiWordList){

                index++;
                // Words containing an asterisk are left out of the pattern; each kept word is
                // trimmed before joining.
                if(word == null || word.equals("") || !word.contains("*")){
                    regxpForbidden = regxpForbidden + (word).trim() + "|";
                }
            }
            // This is true whenever the pattern is not empty, so the trailing bar is cut: ab|cd|
            // becomes ab|cd.
            if(!"".endsWith(regxpForbidden)){
                regxpForbidden = regxpForbidden.substring(0,regxpForbidden.length() - 1);
            }

            String pattern = regxpForbidden;

            String message = content.trim().replaceAll(pattern, "**");
            return message;
        } else {
            // A null or empty word list returns the text unchanged.
            ThemeLog.d(TAG, "init sensitive word list failed.");
            return content;
        }
    }
}
