/*
 * Fetches an authorization rule for a downloaded theme resource from a server and packs it as a
 * "key" file into the resource's zip. It also keeps two small list files for resource types 5 and
 * 7. The request URL is stored in the "authorize" SharedPreferences under "resType_id", and on
 * overseas devices its POST parameters are stored as JSON under that key plus "_p".
 * getAuthorizeJson posts to the URL, decrypts the reply and returns the rule,
 * createKeyFileIfNeeded writes it to "<keyPath>id/key", and addKeyToZip adds that file to the zip
 * and then deletes the key directory and the stored URL. Failure reasons are appended throughout
 * to the static DownloadUtils.failedCheckReason, which these methods share with other callers.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.entry.GetAuthorizeEntry;
import com.evmerel.theme.rich.payment.entry.RuleEntry;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;

import app.account.BusinessAbilityHelper;
import app.price.MathUtils;
import wallpaper2.MiscHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.HashMap;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthorizeRunnable {
    private static final String TAG = "KeyUtils";

    /**
     * Reads the stream line by line and joins the lines with no separator, so line breaks are
     * lost. The stream is always closed, and on a read error the text read so far is returned.
     */
    public static String convertStreamToString(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            ThemeLog.e(TAG, "convertStreamToString error " + e.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                ThemeLog.e(TAG, "convertStreamToString error close stream " + e.getMessage());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns true once the key file has been added to the zip. If the key file is missing, it
     * fetches the rule, writes the key file and calls itself once with the same count to do the
     * packing. A ZipException is retried with count - 1 until count reaches 1, so count is the
     * number of zip attempts: count 3 gives three attempts. A null context or an empty id
     * overwrites failedCheckReason instead of appending to it.
     */
    public static boolean addKeyToZip(Context context, String zipPath, int resType, String id, int count) {
        ThemeLog.v(TAG, "addKeyToZip zipPath:" + zipPath + ", resType:" + resType + ", id:" + id);
        long start = System.currentTimeMillis();
        boolean result = false;
        if (context == null || TextUtils.isEmpty(id)) {
            DownloadUtils.failedCheckReason = "context == null || TextUtils.isEmpty(id)";
            return result;
        }
        try {
            // This is the same path that createKeyFileIfNeeded writes and needReAuthorized checks.
            String keyPath = StorageManagerWrapper.getInstance().getKeyPath(resType) + id + "/key";
            File keyFile = new File(keyPath);
            if (keyFile.exists()) {
                ThemeLog.i(TAG, "addKeyToZip keyFile.exists");
                // An empty zipPath is looked up in the resource database, and because the
                // parameter itself is reassigned, the ZipException retry below reuses the
                // looked-up path.
                if (TextUtils.isEmpty(zipPath)) {
                    zipPath = ResDbUtils.queryResPath(context, resType, id);
                }
                if (!TextUtils.isEmpty(zipPath)) {
                    ZipFile tzf = new ZipFile(zipPath);
                    ZipParameters parameters = new ZipParameters();
                    parameters.setCompressionMethod(CompressionMethod.DEFLATE);
                    parameters.setCompressionLevel(CompressionLevel.NORMAL);
                    tzf.addFile(keyFile, parameters);
                    // The key directory and the stored URL are removed only after addFile
                    // succeeds, so a failed attempt keeps the key file and a retry can reuse it
                    // without fetching it again.
                    deleteKeyFile(resType, id);
                    result = true;
                    deleteAuthorizeUrl(context, resType + "_" + id);
                    result = true;
                } else {
                    DownloadUtils.failedCheckReason += " key file exist but zip path is empty!";
                    return result;
                }
            } else {
                // A count of 2 lets getAuthorizeJson regenerate a missing URL once before it gives
                // up.
                String keyJsonData = getAuthorizeJson(context, id, resType, 2);
                ThemeLog.w(TAG, "addKeyToZip getAuthorizeJson: " + keyJsonData);
                if (!TextUtils.isEmpty(keyJsonData)) {
                    boolean isSaveKey = createKeyFileIfNeeded(keyJsonData, resType, id);
                    if (isSaveKey) {
                        // the key file now exists, so this call packs it into the zip
                        result = addKeyToZip(context, zipPath, resType, id, count);
                        if (!result) {
                            DownloadUtils.failedCheckReason += " ,failed to addKeyToZip " + zipPath;
                        }
                    } else {
                        DownloadUtils.failedCheckReason += ", keyFile not exist, createKeyFile failed!";
                    }
                } else {
                    DownloadUtils.failedCheckReason += ", keyFile not exist, json is empty";
                }
            }
        } catch (ZipException e) {
            ThemeLog.i(TAG, "addKeyToZip ZipException " + e.getMessage());
            // The retry runs the whole method again, including the key-file check, with one fewer
            // attempt left.
            if (count > 1) {
                result = addKeyToZip(context, zipPath, resType, id, count - 1);
                if (!result) {
                    DownloadUtils.failedCheckReason += ", count=" + count + ", ZipException is " + e.getMessage();
                }
            } else {
                DownloadUtils.failedCheckReason += ", ZipException is " + e.getMessage();
            }
        } catch (Exception e2) {
            ThemeLog.i(TAG, "addKeyToZip Exception " + e2.getMessage());
            DownloadUtils.failedCheckReason += ", Exception is " + e2.getMessage();
            ThemeLog.printStackTrace();
        }
        ThemeLog.v(TAG, "addKeyToZip time:" + (System.currentTimeMillis() - start) + "ms");
        return result;
    }

    /**
     * Deletes depth first, so each directory is already empty when its own delete runs. Null or
     * missing paths are ignored, and delete results are not checked.
     */
    public static void deleteRecursively(File f) {
        if (f != null && f.exists()) {
            int i = 0;
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                File[] items = f.listFiles();
                if (items != null) {
                    while (i < items.length) {
                        deleteRecursively(items[i]);
                        i++;
                    }
                }
                f.delete();
            }
        }
    }

    /**
     * Writes the "old_clock_list" file, which createCopyResListFile selects for resType 7.
     */
    public static void createCopyClockListFile(String copyList) {
        createCopyResListFile(copyList, 7);
    }

    /**
     * Replaces the contents of "old_unlock_list" (resType 5) or "old_clock_list" (resType 7) in
     * the key directory with copyList. Empty input leaves any existing file untouched. For any
     * other resType the file name stays "", so creating or opening the file throws and the
     * exception is swallowed.
     */
    public static void createCopyResListFile(String copyList, int resType) {
        if (TextUtils.isEmpty(copyList)) {
            return;
        }
        File copyListFile = null;
        FileWriter fw = null;
        PrintWriter pw = null;
        try {
            String fileDirPath = StorageManagerWrapper.getInstance().getKeyPath(resType);
            File dir = new File(fileDirPath);
            String fileName = "";
            // Non-overseas devices create the directory and file through the theme file helpers
            // and change the directory's permissions. Overseas devices use plain File calls.
            if (!DeviceTypeUtils.isOverseas()) {
                if (!dir.exists()) {
                    ThemeFileUtils.mkThemeDirs(dir);
                }
                ThemeUtils.chmodDirAsync(dir);
                if (resType == 5) {
                    fileName = fileDirPath + "old_unlock_list";
                } else if (resType == 7) {
                    fileName = fileDirPath + "old_clock_list";
                }
                copyListFile = new File(fileName);
                if (!copyListFile.exists()) {
                    ThemeFileUtils.createNewThemeFile(copyListFile);
                }
            } else {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (resType == 5) {
                    fileName = fileDirPath + "old_unlock_list";
                } else if (resType == 7) {
                    fileName = fileDirPath + "old_clock_list";
                }
                copyListFile = new File(fileName);
                if (!copyListFile.exists()) {
                    copyListFile.createNewFile();
                }
            }
            fw = new FileWriter(copyListFile);
            pw = new PrintWriter(fw);
            pw.append((CharSequence) copyList);
            pw.flush();
            VivoIoUtils.closeWriterAndChmod(pw, copyListFile);
            try {
                fw.close();
            } catch (Exception e) {
            }
        } catch (IOException e) {
            VivoIoUtils.closeWriterAndChmod(pw, copyListFile);
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e1) {
                }
            }
        } catch (Exception e) {
            VivoIoUtils.closeWriterAndChmod(pw, copyListFile);
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e1) {
                }
            }
        } catch (Throwable th) {
            VivoIoUtils.closeWriterAndChmod(pw, copyListFile);
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                }
            }
            throw th;
        }
    }

    /**
     * Writes the "old_unlock_list" file, which createCopyResListFile selects for resType 5.
     */
    public static void createCopyUnlockListFile(String copyList) {
        createCopyResListFile(copyList, 5);
    }

    /**
     * Writes content to "<keyPath>id/key", replacing anything already there, and returns true only
     * if the write and flush finish without an exception. On non-overseas devices a failed mkdir
     * or file creation is only recorded, and the write is still attempted; if the directory is
     * missing, the writer then throws into the catch.
     */
    public static boolean createKeyFileIfNeeded(String content, int resType, String id) {
        boolean isSaveKey;
        isSaveKey = false;
        boolean isOverseas = DeviceTypeUtils.isOverseas();
        Writer fw = null;
        PrintWriter pw = null;
        File keyFile = null;
        try {
            String fileDirPath = StorageManagerWrapper.getInstance().getKeyPath(resType) + id + "/";
            File dir = new File(fileDirPath);
            if (!isOverseas) {
                if (!dir.exists()) {
                    ThemeFileUtils.mkThemeDirs(dir);
                }
                if (!dir.exists()) {
                    DownloadUtils.failedCheckReason += "createKeyFileIfNeeded mkdirs failed, dir=" + dir;
                    // FAILED_ITZ_REASON is overwritten, not appended, so it holds only the latest
                    // failure.
                    DownloadUtils.FAILED_ITZ_REASON = "createKeyFileIfNeeded mkdirs failed";
                }
                ThemeUtils.chmod(dir);
                keyFile = new File(fileDirPath + "key");
                if (!keyFile.exists()) {
                    ThemeFileUtils.createNewThemeFile(keyFile);
                }
                if (!keyFile.exists()) {
                    DownloadUtils.failedCheckReason += "createKeyFileIfNeeded createNewThemeFile failed ";
                    DownloadUtils.FAILED_ITZ_REASON = "createKeyFileIfNeeded createNewFile failed";
                }
                // This marker is appended on every non-overseas call, whether or not the checks
                // above failed.
                DownloadUtils.failedCheckReason += "createKeyFile, ";
                ThemeUtils.chmodDirAsync(keyFile);
            } else {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                keyFile = new File(fileDirPath + "key");
                if (!keyFile.exists()) {
                    keyFile.createNewFile();
                }
            }
            fw = new FileWriter(keyFile);
            pw = new PrintWriter(fw);
            pw.append((CharSequence) content);
            pw.flush();
            isSaveKey = true;
            ThemeUtils.chmodDirAsync(keyFile);
        } catch (Exception e) {
            ThemeLog.e(TAG, "createKeyFileIfNeeded error: ", e);
            DownloadUtils.failedCheckReason += ", e:" + (e.getMessage() == null ? "" : e.getMessage());
        } finally {
            VivoIoUtils.closeWriterAndChmod(pw, keyFile);
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                }
            }
        }
        return isSaveKey;
    }

    /**
     * Removes both the URL entry and its "_p" parameter entry. commit writes synchronously before
     * returning.
     */
    public static void deleteAuthorizeUrl(Context context, String key) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("authorize", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.remove(key + "_p");
        editor.commit();
    }

    /**
     * Removes the whole per-id key directory, not just the key file, and ignores any exception.
     */
    public static void deleteKeyFile(int resType, String id) {
        String fileDirPath = StorageManagerWrapper.getInstance().getKeyPath(resType) + id + "/";
        try {
            File f = new File(fileDirPath);
            if (f.exists()) {
                deleteRecursively(f);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the authorization URL from the stored ThemeItem and saves it under "resType_id". It
     * returns without saving if the item is not found or if the type needs no core-file check.
     * Only the URL entry is written, and nothing is stored under the "_p" key.
     */
    public static void generateAndSaveAuthorizeUrl(Context context, String id, int resType) {
        ThemeItem themeItem = ResDbUtils.queryThemeItemByPkgId(context, resType, id);
        if (themeItem == null) {
            return;
        }
        String price = themeItem.getPrice();
        String right = themeItem.getRight();
        boolean isPayed = false;
        // The paid status is looked up only when the price is zero or more. A negative price is
        // treated as free below.
        if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            isPayed = BusinessAbilityHelper.getThemePayedStatus(context, themeItem.getCategory(), themeItem.getResId());
        }
        if (!ThemeUtils.isNeedCheckCoreFile(resType)) {
            return;
        }
        // The right is chosen in this order: a negative price gives "free", an "own" right or a
        // paid item gives "own", an unpaid item with privilege type 1 gives "privilegeTry", and
        // anything else gives the item's own right string. For example, a price of "-1" yields
        // "free" even when the item is paid.
        String sRight = "own";
        if (MathUtils.isFloatLessThanZero(price)) {
            sRight = "free";
        } else if (TextUtils.equals(right, "own") || isPayed) {
            sRight = "own";
        } else if (!TextUtils.equals(right, "own") && !isPayed && themeItem.getPrivilegeType() == 1) {
            sRight = "privilegeTry";
        } else {
            sRight = right;
        }
        PayUrlUtils instance = PayUrlUtils.getInstance();
        String authorizeUri = instance.getUri(4, resType, instance.getAuthorizeP(id, resType, sRight, themeItem, ""));
        saveAuthorizeUrl(context, resType + "_" + id, authorizeUri);
        ThemeLog.d(TAG, "regenerate authorize url for pkgId= " + themeItem.getPackageId() + ", type=" + themeItem.getCategory() + ", price=" + themeItem.getPrice() + ", right=" + themeItem.getRight() + ", hasPayed=" + isPayed);
    }

    /**
     * Returns the decrypted rule, or "" on any failure. On non-overseas devices it posts to the
     * stored URL with no parameters. If that URL is missing and count > 1, it regenerates the URL
     * and recurses with count - 1, so count 2 allows one regeneration. On overseas devices it
     * posts with the parameters stored as JSON under "_p" and never regenerates.
     */
    public static String getAuthorizeJson(Context context, String id, int resType, int count) {
        boolean isOverseas = DeviceTypeUtils.isOverseas();
        String json = "";
        if (!isOverseas) {
            String value = getAuthorizeUrl(context, resType + "_" + id);
            ThemeLog.i(TAG, "getAuthorizeJson isOverseas value: " + value);
            if (value == null || TextUtils.isEmpty(value)) {
                DownloadUtils.failedCheckReason += ", get authorize uri from sp is empty!";
                ThemeLog.d(TAG, "get authorize uri from sp is empty!maybe need regenerate url.");
                if (count > 1) {
                    generateAndSaveAuthorizeUrl(context, id, resType);
                    json = getAuthorizeJson(context, id, resType, count - 1);
                }
            } else {
                String resultStr = NetworkUtilities.doPost(value, null);
                ThemeLog.http(TAG, "getAuthorizeJson resultStr: " + resultStr);
                if (!TextUtils.isEmpty(resultStr)) {
                    String decryptStr = VivoSignUtils.vivoDecrypt(resultStr);
                    GetAuthorizeEntry getAuthorizeEntry = JsonParseUtils.getGetAuthorizeEntry(decryptStr);
                    // A rule is taken only when parsing succeeds and the entry reports success.
                    // Otherwise json stays "".
                    if (getAuthorizeEntry != null && getAuthorizeEntry.authorizeSuccess()) {
                        json = getAuthorizeEntry.getRule();
                    }
                    // Appended on success as well as failure, so failedCheckReason also records
                    // the URL, the decrypted response and the rule.
                    DownloadUtils.failedCheckReason += "value is " + value + ", then responsestr is " + decryptStr + " , id is " + id + " , json is " + json;
                } else {
                    DownloadUtils.failedCheckReason += "get authorize result from net failed, resultStr is empty";
                }
            }
        } else {
            String[] pair = getAuthorizeUrlEx(context, resType + "_" + id);
            if (!(pair == null || pair.length != 2 || TextUtils.isEmpty(pair[0]) || TextUtils.isEmpty(pair[1]))) {
                ThemeLog.http(TAG, "getAuthorizeJson isOverseas value1: " + pair[0] + ", value2: " + pair[1]);
                HashMap<String, String> params = new HashMap<>();
                try {
                    JSONObject obj = new JSONObject(pair[1]);
                    for (String key : obj.keySet()) {
                        params.put(key, obj.optString(key));
                    }
                } catch (JSONException e) {
                }
                String resultStr2 = NetworkUtilities.doPost(pair[0], params);
                ThemeLog.http(TAG, "getAuthorizeJson isOverseas resultStr: " + resultStr2);
                if (!TextUtils.isEmpty(resultStr2)) {
                    GetAuthorizeEntry entry = JsonParseUtils.getGetAuthorizeEntry(VivoSignUtils.vivoDecrypt(resultStr2));
                    if (entry != null && entry.authorizeSuccess()) {
                        json = entry.getRule();
                    }
                }
            }
        }
        return json;
    }

    /**
     * Returns "" when no URL is stored for the key.
     */
    public static String getAuthorizeUrl(Context context, String key) {
        return context.getApplicationContext().getSharedPreferences("authorize", 0).getString(key, "");
    }

    /**
     * Always returns a two-element array with "" for missing entries, so callers depend on their
     * isEmpty checks, not on the null or length checks.
     */
    public static String[] getAuthorizeUrlEx(Context context, String key) {
        String[] result = new String[]{"", ""};
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("authorize", 0);
        result[0] = sp.getString(key, "");
        result[1] = sp.getString(key + "_p", "");
        return result;
    }

    public static String getCopyClockListStr() {
        return getCopyResListStr(7);
    }

    /**
     * Reads the resType 5 or 7 list file as one string with its line breaks removed. It returns ""
     * if the file is missing or reading fails.
     */
    public static String getCopyResListStr(int resType) {
        String copyStr = "";
        InputStream is = null;
        try {
            String fileDirPath = StorageManagerWrapper.getInstance().getKeyPath(resType);
            String fileName = "";
            if (resType == 5) {
                fileName = fileDirPath + "old_unlock_list";
            } else if (resType == 7) {
                fileName = fileDirPath + "old_clock_list";
            }
            File copyListFile = new File(fileName);
            if (copyListFile.exists()) {
                is = new FileInputStream(copyListFile);
                copyStr = convertStreamToString(is);
            }
        } catch (Exception e) {
        } finally {
            VivoIoUtils.closeSilently(is);
        }
        return copyStr;
    }

    public static String getCopyUnlockListStr() {
        return getCopyResListStr(5);
    }

    /**
     * Returns null for a null stream or empty content, and otherwise parses the text. The stream
     * is closed by convertStreamToString.
     */
    public static RuleEntry getRuleEntry(InputStream is) {
        if (is == null) {
            return null;
        }
        String response = convertStreamToString(is);
        if (!response.equals("")) {
            return JsonParseUtils.getRuleEntry(response);
        }
        return null;
    }

    /**
     * Returns false only when the stored URL (and, on overseas devices, its parameters) and the
     * key file both exist. If the URL is present but the key file is missing, it also deletes the
     * stored entries before returning true, so the next fetch must regenerate them.
     */
    public static boolean needReAuthorized(Context context, String id, int resType) {
        boolean needReAuthorized = false;
        if (!DeviceTypeUtils.isOverseas()) {
            String value = getAuthorizeUrl(context, resType + "_" + id);
            if (value == null || TextUtils.isEmpty(value)) {
                return true;
            }
        } else {
            String[] pair = getAuthorizeUrlEx(context, resType + "_" + id);
            if (pair == null || pair.length != 2 || TextUtils.isEmpty(pair[0]) || TextUtils.isEmpty(pair[1])) {
                return true;
            }
        }
        if (MiscHelpers.fileExists(StorageManagerWrapper.getInstance().getKeyPath(resType) + id + "/" + "key")) {
            DownloadUtils.failedCheckReason += "checkAuthorize keyFileExist, ";
            return needReAuthorized;
        }
        DownloadUtils.failedCheckReason += "checkAuthorize needReAuthorized, ";
        deleteAuthorizeUrl(context, resType + "_" + id);
        return true;
    }

    /**
     * Overwrites any previous value under the key. commit writes synchronously.
     */
    public static void saveAuthorizeUrl(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("authorize", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
