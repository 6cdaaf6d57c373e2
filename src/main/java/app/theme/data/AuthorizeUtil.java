/*
 * Manages per-resource authorization keys for downloaded theme resources. An authorization URL is
 * kept in a private shared-preferences file under the key resType_id (resType 2, id "t1" gives
 * "2_t1"). generateEncryptAuthorizeContent posts to that URL, generateKeyFileIfNeed writes the
 * encrypted answer to a key file in the key storage folder, and addKeyToZip packs that file into
 * the resource zip, then deletes the folder and the stored URL. Readers go the other way:
 * getAuthorizeBeanFromKeyFile takes the key from a zip or a resource folder and parseAuthorizeBean
 * decrypts and parses it, while getMD5 hashes any single entry.
 */
package app.theme.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.ixtavo.manager.IxtaVoStorageManager;
import com.evmerel.theme.ixtavo.net.bean.AuthorizeBean;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import logging.LogHelper;

import app.resdb.ResUriUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

/**
 * Holds no fields; the state it shares is the preferences file and the key files on disk.
 */
public class AuthorizeUtil {

    /**
     * Moves the key file for resType and id into the resource zip. Returns false at once for a
     * null context or an empty id, or when the key exists but neither zipPath nor the database
     * gives a path. Otherwise result starts true and only a nested call replaces it, so the call
     * also returns true when no key could be fetched or written, or when a non-zip exception is
     * caught.
     */
    public static boolean addKeyToZip(Context context, String zipPath, int resType, String id, int errorNum) {
        ThemeLog.verbose("AuthorizeUtil", "addKeyToZip zipPath:" + zipPath + ", resType:" + resType + ", id:" + id);
        long startTime = System.currentTimeMillis();
        boolean result = true;
        if (context == null || TextUtils.isEmpty(id)) {
            ThemeLog.debug("AuthorizeUtil", "addKeyToZip failed, context is null?" + (context == null) + ", id is empty?" + TextUtils.isEmpty(id));
            return false;
        }
        try {
            // The key sits at the storage folder for resType plus id/key; resType 2 and id "t1"
            // give that folder followed by t1/key.
            String keyFilePath = IxtaVoStorageManager.getInstance().getKeyStorageLocation(resType) + id + "/key";
            File keyFile = new File(keyFilePath);
            if (keyFile.exists()) {
                // A missing zipPath is looked up from the resource database by id, and only once a
                // key exists to add.
                if (TextUtils.isEmpty(zipPath)) {
                    zipPath = ThemeDbUtils.queryResPath(context, id);
                }
                if (TextUtils.isEmpty(zipPath)) {
                    ThemeLog.debug("AuthorizeUtil", "key file exist, but res zip path is empty!");
                    return false;
                }
                // zip4j can append an entry to an existing archive, which the read-only
                // java.util.zip.ZipFile used elsewhere here cannot.
                net.lingala.zip4j.ZipFile zipArc = new net.lingala.zip4j.ZipFile(zipPath);
                ZipParameters zipParameters = new ZipParameters();
                zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
                zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
                zipArc.addFile(keyFile, zipParameters);
                // Runs only after the entry was added. The whole id folder is removed and the URL
                // entry is dropped with a synchronous commit, so needReValidAuthority reports true
                // for this id from then on.
                deleteKeyFile(resType, id);
                String sharedPrefsKey = resType + "_" + id;
                SharedPreferences sharedPrefs = context.getSharedPreferences("novoland_authorize", 0);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.remove(sharedPrefsKey);
                editor.commit();
            } else {
                // no key file yet: fetch the authorization, write the key file and try again
                String content = generateEncryptAuthorizeContent(context, id, resType);
                // The recursion ends because the written key file sends the next call into the
                // exists branch; errorNum is passed on unchanged.
                if (!TextUtils.isEmpty(content) && generateKeyFileIfNeed(content, resType, id)) {
                    result = addKeyToZip(context, zipPath, resType, id, errorNum);
                }
            }
        } catch (ZipException e) {
            ThemeLog.error("AuthorizeUtil", "addKeyToZip ZipException " + e.getMessage());
            // retry while attempts remain
            if (errorNum > 1) {
                result = addKeyToZip(context, zipPath, resType, id, errorNum - 1);
            }
        } catch (Exception e2) {
            // Other failures are only logged, and result keeps its current value.
            ThemeLog.error("AuthorizeUtil", "addKeyToZip exception", e2);
        }
        ThemeLog.verbose("AuthorizeUtil", "addKeyToZip cost time:" + (System.currentTimeMillis() - startTime) + " ms");
        return result;
    }

    /**
     * Removes the whole id folder, key file included, not just the key; any failure is caught and
     * logged.
     */
    public static void deleteKeyFile(int resType, String id) {
        String filePathDir = IxtaVoStorageManager.getInstance().getKeyStorageLocation(resType) + id + File.separator;
        try {
            File file = new File(filePathDir);
            if (file.exists()) {
                FileOperateUtils.rmDir(file);
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder().append("deleteKeyFile failed,reason:"), "AuthorizeUtil");
        }
    }

    /**
     * Returns false only when a URL is stored under resType_id and its key file still exists. With
     * no URL stored it returns true and changes nothing. With a URL but no key file it also
     * returns true and deletes that URL entry.
     */
    public static boolean needReValidAuthority(Context context, String id, int resType) {
        boolean result = true;
        String sharedPrefsKey = resType + "_" + id;
        boolean isEmpty = TextUtils.isEmpty(getAuthorizeUrlInfo(context, sharedPrefsKey));
        if (!isEmpty) {
            String keyFilePath = IxtaVoStorageManager.getInstance().getKeyStorageLocation(resType) + id + "/key";
            boolean isFileExists = ExposeLogUtils.fileExists(keyFilePath);
            result = !isFileExists;
            // the key file is gone, so the saved url info is stale
            if (!isFileExists) {
                SharedPreferences sharedPrefs = context.getSharedPreferences("novoland_authorize", 0);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.remove(sharedPrefsKey);
                editor.commit();
            }
        }
        return result;
    }

    /**
     * Reads the whole stream as text, decrypts it with the sign utility and parses the JSON into
     * an AuthorizeBean. Returns null for a null stream, empty text or JSON that does not parse.
     * The stream is not closed here; callers close it.
     */
    public static AuthorizeBean parseAuthorizeBean(InputStream in) {
        AuthorizeBean bean = null;
        if (in != null) {
            String decryptKeyStr = FileOperateUtils.convertStreamToString(in);
            if (!TextUtils.isEmpty(decryptKeyStr)) {
                String keyStr = VivoSignUtils.vivoDecrypt(decryptKeyStr);
                bean = GsonUtil.json2Bean(keyStr, AuthorizeBean.class);
                if (bean == null) {
                    LogHelper.logDebugPair("decryptKeyStr:", keyStr, "AuthorizeUtil");
                }
            }
        } else {
            ThemeLog.verbose("AuthorizeUtil", "input stream is null");
        }
        return bean;
    }

    /**
     * resPath may name a folder or a zip file. For a folder, the key is read from resPath followed
     * directly by "key", so the path needs its trailing separator. For a file, the zip's "key"
     * entry is read. A missing piece leaves the stream null, which parseAuthorizeBean turns into
     * null, and any exception also gives null.
     */
    public static AuthorizeBean getAuthorizeBeanFromKeyFile(String resPath) {
        ZipFile resZip = null;
        InputStream is = null;
        AuthorizeBean bean = null;
        if (TextUtils.isEmpty(resPath)) {
            ThemeLog.verbose("AuthorizeUtil", "path is empty");
        } else {
            File resFile = new File(resPath);
            if (resFile.exists()) {
                try {
                    boolean isDir = resFile.isDirectory();
                    if (isDir) {
                        File keyFile = new File(resPath + "key");
                        if (keyFile.exists()) {
                            is = new FileInputStream(keyFile);
                        }
                    } else {
                        resZip = new ZipFile(resPath);
                    }
                    if (resZip != null) {
                        ZipEntry keyEntry = resZip.getEntry("key");
                        if (keyEntry != null) {
                            is = resZip.getInputStream(keyEntry);
                        } else {
                            ThemeLog.verbose("AuthorizeUtil", "resZip is not exist");
                        }
                    }
                    bean = parseAuthorizeBean(is);
                } catch (Exception e) {
                    ThemeLog.error("AuthorizeUtil", "get authorize bean from res file failed,reason:" + e.getMessage());
                } finally {
                    // The zip and the stream are closed whether or not parsing succeeded.
                    VivoIoUtils.closeSilently(resZip);
                    VivoIoUtils.closeSilently(is);
                }
            } else {
                ThemeLog.verbose("AuthorizeUtil", "resFile don't exist");
            }
        }
        return bean;
    }

    /**
     * Writes encryptContent as the whole key file in the id folder for resType, creating the
     * folder and the file when absent. FileWriter is opened without append, so it truncates the
     * file and an existing key is replaced. Returns false on any exception.
     */
    public static boolean generateKeyFileIfNeed(String encryptContent, int resType, String id) {
        FileWriter fileWriter = null;
        PrintWriter writer = null;
        File file = null;
        try {
            String filePathDir = IxtaVoStorageManager.getInstance().getKeyStorageLocation(resType) + id + File.separator;
            File dirFile = new File(filePathDir);
            if (!dirFile.exists()) {
                ThemeFileUtils.mkThemeDirs(dirFile);
            }
            file = new File(filePathDir + "key");
            if (!file.exists()) {
                ThemeFileUtils.createNewThemeFile(file);
            }
            fileWriter = new FileWriter(file);
            writer = new PrintWriter(fileWriter);
            writer.append(encryptContent);
            writer.flush();
            return true;
        } catch (Exception e) {
            ThemeLog.error("AuthorizeUtil", "generateKeyFileIfNeed error:" + e.getMessage());
            return false;
        } finally {
            VivoIoUtils.closeSilently(fileWriter);
            VivoIoUtils.closeWriterAndChmod(writer, file);
        }
    }

    /**
     * Posts to the URL stored under resType_id, decrypts the response and returns it encrypted
     * again only when the parsed bean reports success. Returns an empty string when no URL is
     * stored, the request yields nothing or authorization fails; addKeyToZip then writes no key.
     */
    public static String generateEncryptAuthorizeContent(Context context, String id, int resType) {
        String authorizeUrlInfo = getAuthorizeUrlInfo(context, resType + "_" + id);
        String content = "";
        if (!TextUtils.isEmpty(authorizeUrlInfo)) {
            String result = NetworkUtilities.doPost(authorizeUrlInfo, null);
            if (TextUtils.isEmpty(result)) {
                ThemeLog.verbose("AuthorizeUtil", "get authorize result from net failed");
            } else {
                String decryptRecResult = ResUriUtils2.getInstance().decryptResponseBySecKeySdk(result);
                AuthorizeBean bean = GsonUtil.json2Bean(decryptRecResult, AuthorizeBean.class);
                if (bean != null && bean.isAuthorizeSuccess()) {
                    // The key content is the decrypted response text, encrypted again with the
                    // sign utility.
                    content = VivoSignUtils.vivoEncrypt(decryptRecResult);
                }
                // Logged for every non-empty response, including failed ones, where content is
                // still empty.
                ExposeLogUtils.appendDebug(new StringBuilder().append("url is : ").append(authorizeUrlInfo).append(", id is ").append(id).append(", content is : "), content, "AuthorizeUtil");
            }
        }
        return content;
    }

    /**
     * Stores the URL with apply, which writes asynchronously, unlike the commit used when entries
     * are removed. Other methods read it back under the resType_id key they build themselves.
     */
    public static void saveAuthorizeUrlInfo(Context context, String key, String authorizeUrl) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("novoland_authorize", 0);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, authorizeUrl);
        editor.apply();
    }

    public static String getAuthorizeUrlInfo(Context context, String sharedPrefsKey) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("novoland_authorize", 0);
        // Gives an empty string rather than null when nothing is stored under the key.
        return sharedPrefs.getString(sharedPrefsKey, "");
    }

    /**
     * Hashes one entry. For a folder that is the file at zipPath followed directly by entryName;
     * for a file it is the named zip entry. Returns an empty string for an empty path, a missing
     * file or entry, or an IOException.
     */
    public static String getMD5(String zipPath, String entryName) {
        ZipFile resZip = null;
        InputStream mdInput = null;
        String md5 = "";
        if (TextUtils.isEmpty(zipPath)) {
            return "";
        }
        File zipFile = new File(zipPath);
        if (zipFile.exists()) {
            try {
                boolean isDir = zipFile.isDirectory();
                if (isDir) {
                    File file = new File(zipPath + entryName);
                    if (file.exists()) {
                        mdInput = new FileInputStream(file);
                    }
                } else {
                    resZip = new ZipFile(zipPath);
                }
                if (resZip != null) {
                    ZipEntry keyEntry = resZip.getEntry(entryName);
                    if (keyEntry != null) {
                        mdInput = resZip.getInputStream(keyEntry);
                    }
                }
                if (mdInput != null) {
                    md5 = VivoSignUtils.getMD5ByStream(mdInput);
                }
            } catch (IOException e) {
                ThemeLog.verbose("AuthorizeUtil", "getMd5 ex:" + e.getMessage());
            } finally {
                // Both are closed whether or not hashing succeeded.
                VivoIoUtils.closeSilently(mdInput);
                VivoIoUtils.closeSilently(resZip);
            }
        }
        return md5;
    }
}
