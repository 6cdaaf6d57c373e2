/*
 * Manages the key of a downloaded resource: a rule JSON stored as keyPath(resType)/pkgId/key, plus
 * the authorize URL that fetches it, kept in the "authorize" SharedPreferences under
 * "resType_pkgId". addKeyToZip drives the flow. With no key file it calls getAuthorizeJson, which
 * POSTs the saved URL (regenerating it when missing), then decrypts and parses the reply.
 * createKeyFileIfNeeded writes the rule, and addKeyToZip reruns to zip it and clear the key
 * directory and URL. Diagnostics accumulate in the shared DownloadUtils.failedCheckReason. Other
 * helpers save and read list strings for types 5 and 7.
 */
package account2;

import com.evmerel.theme.rich.payment.utils.PayUrlUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.entry.GetAuthorizeEntry;
import com.evmerel.theme.payment.entry.RuleEntry;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import net.lingala.zip4j.ZipFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

public class KeyUtils {
    /**
     * Lines are concatenated without separators, so "a\nb" becomes "ab". The stream is closed here
     * in every case, and an IOException returns whatever was read before it.
     */
    public static String readStream(InputStream is) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = "";
        try {
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * If keyPath(resType)/packageId/key exists, it is added to the zip. The key directory and the
     * stored authorize URL are then removed. Otherwise the rule JSON is fetched, written as the
     * key file, and the method calls itself so that the zip branch runs. The entry check
     * overwrites failedCheckReason; later errors are appended to it.
     */
    public static boolean addKeyToZip(Context context, String zipPath, int resType, String packageId, int retryTimes) {
        ThemeLog.v("KeyUtils", "addKeyToZip zipPath:" + zipPath + ", resType:" + resType + ", id:" + packageId);
        long t1 = System.currentTimeMillis();
        boolean ret = false;
        if (context == null || TextUtils.isEmpty(packageId)) {
            DownloadUtils.failedCheckReason = "context == null || TextUtils.isEmpty(id)";
            return false;
        }
        try {
            File keyFile = new File(StorageManagerWrapper.getInstance().getKeyPath(resType) + packageId + File.separator + "key");
            if (keyFile.exists()) {
                // A caller may pass no zip path; the resource's path is then looked up in the
                // database by type and id.
                if (TextUtils.isEmpty(zipPath)) {
                    zipPath = ResDbUtils.queryResPath(context, resType, packageId);
                }
                if (TextUtils.isEmpty(zipPath)) {
                    DownloadUtils.failedCheckReason += " key file exist but zip path is empty!";
                    return false;
                } else {
                    ZipFile zipArchive = new ZipFile(zipPath);
                    ZipParameters zipParameters = new ZipParameters();
                    zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
                    zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
                    // Zip4j adds the file under its own name, "key", deflated at normal level.
                    zipArchive.addFile(keyFile, zipParameters);
                    // The key directory is deleted only after addFile returns, so a ZipException
                    // leaves the key file in place for the retry in the catch block.
                    deleteKeyFile(resType, packageId);
                    ret = true;
                    deleteAuthorizeUrl(context, resType + "_" + packageId);
                }
            } else {
                // Two attempts let getAuthorizeJson regenerate a missing authorize URL once.
                String json = getAuthorizeJson(context, packageId, resType, 2);
                // An empty rule leaves ret false without adding a reason here; getAuthorizeJson
                // has already appended its own diagnostic on each of its paths.
                if (!TextUtils.isEmpty(json)) {
                    if (createKeyFileIfNeeded(json, resType, packageId)) {
                        // The recursive call finds the key file just written and takes the zip
                        // branch; it passes the same retryTimes.
                        ret = addKeyToZip(context, zipPath, resType, packageId, retryTimes);
                        if (!ret) {
                            DownloadUtils.failedCheckReason += " ,failed to addKeyToZip " + zipPath;
                        }
                    } else {
                        ret = false;
                        DownloadUtils.failedCheckReason += "json is empty and createKeyFile failed!";
                    }
                }
            }
        } catch (ZipException e) {
            ThemeLog.v("KeyUtils", "addKeyToZip ZipException " + e.getMessage());
            // Each ZipException retries with one fewer attempt, so retryTimes 3 allows at most
            // three zip attempts, and at 1 the method returns false with only the log entry.
            if (retryTimes > 1) {
                ret = addKeyToZip(context, zipPath, resType, packageId, retryTimes - 1);
                if (!ret) {
                    DownloadUtils.failedCheckReason += "ZipException is " + e.getMessage();
                }
            }
        } catch (Exception e2) {
            ThemeLog.v("KeyUtils", "addKeyToZip Exception " + e2.getMessage());
            // Other exceptions are appended to the reason without any retry.
            DownloadUtils.failedCheckReason += "Exception is " + e2.getMessage();
            ThemeLog.printStackTrace();
        }
        long t2 = System.currentTimeMillis();
        ThemeLog.v("KeyUtils", "addKeyToZip time:" + (t2 - t1) + "ms");
        return ret;
    }

    /**
     * Depth-first: children are removed before their directory because File.delete fails on a
     * non-empty directory. listFiles can return null on an I/O error, which skips the children.
     * Null or missing files are ignored.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] childList = file.listFiles();
                if (childList != null) {
                    for (int i = 0; i < childList.length; i++) {
                        deleteRecursively(childList[i]);
                    }
                }
                file.delete();
            }
        }
    }

    /**
     * Clock lists are stored as resource type 7, in old_clock_list.
     */
    public static void createCopyClockListFile(String clockListStr) {
        createCopyResListFile(clockListStr, 7);
    }

    /**
     * Writes old_unlock_list (type 5) or old_clock_list (type 7) under that type's key path with
     * the given string. An empty string writes nothing, and every exception is swallowed.
     */
    public static void createCopyResListFile(String resListStr, int resType) {
        PrintWriter out = null;
        FileWriter fw = null;
        File file = null;
        if (!TextUtils.isEmpty(resListStr)) {
            try {
                String keyPath = StorageManagerWrapper.getInstance().getKeyPath(resType);
                File dir = new File(keyPath);
                if (!dir.exists()) {
                    ThemeFileUtils.mkThemeDirs(dir);
                }
                ThemeUtils.chmodDirAsync(dir);
                String filePath = "";
                if (resType == 5) {
                    filePath = keyPath + "old_unlock_list";
                } else if (resType == 7) {
                    filePath = keyPath + "old_clock_list";
                }
                file = new File(filePath);
                if (!file.exists()) {
                    ThemeFileUtils.createNewThemeFile(file);
                }
                // FileWriter without the append flag truncates, so each call replaces the previous
                // list.
                fw = new FileWriter(file);
                out = new PrintWriter(fw);
                out.append(resListStr);
                out.flush();
            } catch (IOException e) {
            } catch (Exception e2) {
            } finally {
                VivoIoUtils.closeWriterAndChmod(out, file);
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (Exception e3) {
                    }
                }
            }
        }
    }

    /**
     * Unlock lists are stored as resource type 5, in old_unlock_list.
     */
    public static void createCopyUnlockListFile(String unlockListStr) {
        createCopyResListFile(unlockListStr, 5);
    }

    /**
     * An existing key file is not kept: the writer truncates it and writes json. Returns true once
     * the writer has flushed; any exception is logged and gives false.
     */
    public static boolean createKeyFileIfNeeded(String json, int resType, String pkgId) {
        boolean result = false;
        File file = null;
        PrintWriter out = null;
        FileWriter fw = null;
        try {
            String keyPath = StorageManagerWrapper.getInstance().getKeyPath(resType) + pkgId + File.separator;
            File dir = new File(keyPath);
            if (!dir.exists()) {
                ThemeFileUtils.mkThemeDirs(dir);
            }
            if (!dir.exists()) {
                // A failed mkdir only records FAILED_ITZ_REASON; execution continues, and the
                // FileWriter then throws because the parent is missing, which the catch turns into
                // false.
                DownloadUtils.FAILED_ITZ_REASON = "createKeyFileIfNeeded mkdirs failed";
            }
            ThemeUtils.chmod(dir);
            file = new File(keyPath + "key");
            if (!file.exists()) {
                ThemeFileUtils.createNewThemeFile(file);
            }
            if (!file.exists()) {
                DownloadUtils.FAILED_ITZ_REASON = "createKeyFileIfNeeded createNewFile failed";
            }
            ThemeUtils.chmodDirAsync(file);
            fw = new FileWriter(file);
            out = new PrintWriter(fw);
            out.append(json);
            out.flush();
            result = true;
            ThemeUtils.chmodDirAsync(file);
        } catch (Exception e) {
            ThemeLog.e("KeyUtils", "createKeyFileIfNeeded error: ", e);
        } finally {
            VivoIoUtils.closeWriterAndChmod(out, file);
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e2) {
                }
            }
        }
        return result;
    }

    /**
     * The argument is the full preference key, as "resType_pkgId". The URL and the entry for that
     * key plus "_p" are both removed, and commit writes synchronously.
     */
    public static void deleteAuthorizeUrl(Context context, String pkgId) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("authorize", 0).edit();
        editor.remove(pkgId);
        editor.remove(pkgId + "_p");
        editor.commit();
    }

    /**
     * Removes the whole pkgId directory, key file included; a missing directory or any error is
     * ignored.
     */
    public static void deleteKeyFile(int resType, String pkgId) {
        String keyPath = StorageManagerWrapper.getInstance().getKeyPath(resType) + pkgId + File.separator;
        try {
            File dir = new File(keyPath);
            if (dir.exists()) {
                deleteRecursively(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the authorize URL from the ThemeItem in the database. Nothing is saved when the
     * item is missing or the type needs no core-file check.
     */
    public static void generateAndSaveAuthorizeUrl(Context context, String pkgId, int type) {
        boolean payed = false;
        ThemeItem item = ResDbUtils.queryThemeItemByPkgId(context, type, pkgId);
        if (item == null) {
            return;
        }
        String price = item.getPrice();
        String right = item.getRight();
        // Purchase status is queried only when the price passes isFloatBiggerOrEqualsZero;
        // otherwise payed stays false.
        if (app.price.MathUtils.isFloatBiggerOrEqualsZero(item.getPrice())) {
            payed = PaymentManager.getThemePayedStatus(context, item.getCategory(), item.getResId());
        }
        if (ThemeUtils.isNeedCheckCoreFile(type)) {
            // The checks run in order, so a price for which isFloatLessThanZero holds gives "free"
            // even if paid. Otherwise a paid item not already "own" becomes "own", and an unpaid
            // one with privilege type 1 becomes "privilegeTry". Any other case keeps the stored
            // right.
            if (app.price.MathUtils.isFloatLessThanZero(price)) {
                right = "free";
            } else if (!TextUtils.equals(right, "own") && payed) {
                right = "own";
            } else if (!TextUtils.equals(right, "own") && !payed && item.getPrivilegeType() == 1) {
                right = "privilegeTry";
            }
            PayUrlUtils instance = PayUrlUtils.getInstance();
            String authorizeP = instance.getAuthorizeP(pkgId, type, right, item, "");
            String authorize_url = instance.getUri(4, type, authorizeP);
            // Saved under "type_pkgId", the same key that getAuthorizeJson and needReAuthorized
            // read.
            saveAuthorizeUrl(context, type + "_" + pkgId, authorize_url);
            ThemeLog.d("KeyUtils", "regenerate authorize url for pkgId= " + item.getPackageId() + ", type=" + item.getCategory() + ", price=" + item.getPrice() +
                     ", right=" + item.getRight() + ", hasPayed=" + payed);
        }
    }

    /**
     * Returns the rule JSON, or "" on any failure. With no saved URL and retryTimes above 1, it
     * regenerates the URL and recurses with one fewer retry. With retryTimes 2, as addKeyToZip
     * passes, that allows one regeneration.
     */
    public static String getAuthorizeJson(Context context, String pkgid, int type, int retryTimes) {
        String responsestr;
        String json = "";
        String value = getAuthorizeUrl(context, type + "_" + pkgid);
        if ((value == null) || (TextUtils.isEmpty(value))) {
            DownloadUtils.failedCheckReason += ", get authorize uri from sp is empty!";
            ThemeLog.d("KeyUtils", "get authorize uri from sp is empty!maybe need regenerate url.");
            if (retryTimes > 1) {
                generateAndSaveAuthorizeUrl(context, pkgid, type);
                json = getAuthorizeJson(context, pkgid, type, retryTimes - 1);
            }
        } else {
            responsestr = NetworkUtilities.doPost(value, null);
            if (TextUtils.isEmpty(responsestr)) {
                DownloadUtils.failedCheckReason += "get authorize result from net failed, resultStr is empty";
            } else {
                // The reply is decrypted before parsing, and the rule is taken only when the
                // parsed entry reports success.
                responsestr = VivoSignUtils.vivoDecrypt(responsestr);
                GetAuthorizeEntry entry = JsonParseUtils.getGetAuthorizeEntry(responsestr);
                if (entry != null && entry.authorizeSuccess()) {
                    json = entry.getRule();
                }
                DownloadUtils.failedCheckReason += "value is " + value + ", then responsestr is " + responsestr + " , id is " + pkgid + " , json is " + json;
            }
        }
        return json;
    }

    /**
     * Looks up by the full "type_pkgId" key and returns "" when absent.
     */
    public static String getAuthorizeUrl(Context context, String pkgId) {
        return context.getApplicationContext().getSharedPreferences("authorize", 0).getString(pkgId, "");
    }

    public static String getCopyClockListStr() {
        return getCopyResListStr(7);
    }

    /**
     * Reads back the list saved by createCopyResListFile for type 5 or 7; other types use an empty
     * path. A missing file or any read error yields "".
     */
    public static String getCopyResListStr(int resType) {
        String clockListStr = "";
        InputStream in = null;
        File file = null;
        try {
            String filePath;
            String keyPath = StorageManagerWrapper.getInstance().getKeyPath(resType);
            if (resType == 5) {
                filePath = keyPath + "old_unlock_list";
            } else if (resType == 7) {
                filePath = keyPath + "old_clock_list";
            } else {
                filePath = "";
            }
            file = new File(filePath);
            if (file.exists()) {
                in = new FileInputStream(file);
                try {
                    // readStream already closes in; the finally block closes it again quietly.
                    clockListStr = readStream(in);
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
        } finally {
            VivoIoUtils.closeSilently(in);
        }
        return clockListStr;
    }

    public static String getCopyUnlockListStr() {
        return getCopyResListStr(5);
    }

    /**
     * Returns null for a null stream or empty content. Otherwise the stream, joined by readStream,
     * is parsed by JsonParseUtils.
     */
    public static RuleEntry getRuleEntry(InputStream is) {
        if (is != null) {
            String json = readStream(is);
            if (!json.equals("")) {
                return JsonParseUtils.getRuleEntry(json);
            }
            return null;
        }
        return null;
    }

    /**
     * Returns false only when an authorize URL is saved and the key file exists. A saved URL
     * without its key file is deleted before returning true, so a later getAuthorizeJson call with
     * retries regenerates it.
     */
    public static boolean needReAuthorized(Context context, String pkgId, int resType) {
        String value = getAuthorizeUrl(context, resType + "_" + pkgId);
        if ((value != null) && (!TextUtils.isEmpty(value))) {
            if (ExposeLogUtils.fileExists(StorageManagerWrapper.getInstance().getKeyPath(resType) + pkgId + File.separator + "key")) {
                return false;
            }
            deleteAuthorizeUrl(context, resType + "_" + pkgId);
            return true;
        }
        return true;
    }

    /**
     * commit writes synchronously, so a following getAuthorizeUrl sees the value.
     */
    public static void saveAuthorizeUrl(Context context, String pkgId, String authorize_url) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("authorize", 0).edit();
        editor.putString(pkgId, authorize_url);
        editor.commit();
    }
}
