/*
 * Manages an authorization key per resource, stored under the key "type_id". A URL saved in the
 * AUTHORIZE preferences is POSTed to obtain authorization content, which is encrypted and written
 * to a "key" file in the per-type key storage. addKeyToZip then packs that file into the resource
 * zip as entry "key" and removes both the loose file and the saved URL. Reading goes the other
 * way: getAuthorizeBeanFromKeyFile finds the "key" entry or file, and parseAuthorizeBean decrypts
 * it and maps the JSON to an AuthorizeBean. The overseas flag picks both the server response
 * format and the cipher, so writing and reading depend on the same flag.
 */
package app.resdb;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.ixtavo.manager.IxtaVoStorageManager;
import com.evmerel.theme.ixtavo.net.bean.AuthorizeBean;
import com.evmerel.theme.rich.payment.entry.GetAuthorizeEntry;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.rich.payment.utils.RsaUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

import org.apache.commons.codec.binary.Hex;

import logging.LogHelper;

public abstract class AuthorizeUtils {
    private static final String TAG = "AuthorizeUtil";
    /**
     * Name of the SharedPreferences file that holds authorization URLs keyed by "type_id", for
     * example "2_abc" for type 2 and id "abc".
     */
    private static final String AUTHORIZE = "novoland_authorize";
    /**
     * Hex-encoded key passed to RsaUtils.decryptByPublicKey when key files are read on overseas
     * devices.
     */
    private static final String RSA_DECRYPT_KEY = "30819f300d06092a864886f70d010101050003818d003081890281810092d960abc0ed7fc2aa62518f292557e89f2b588fc4b1f29cf26f775fd9020e5741f6ae2cdd757b801ca13459a372e39626cb8d21e5b4ad8ff2a0d1efdd760ae09e33684441eec9b718514cf24856025316a76895d53e788935dae71bfaf96fa5d6cd961ca530733e449da47cf409a57c6d2d366a46703451d417432952ebf5a10203010001";
    /**
     * Evaluated once at class load and never changes after that. It selects the response handling
     * in generateEncryptAuthorizeContent and the decryption in parseAuthorizeBean.
     */
    public static final boolean overseas = DeviceTypeUtils.isOverseas();

    /**
     * Returns false only when a URL is saved for "category_id" and the file <key location>/id/key
     * exists. With no saved URL it returns true. With a saved URL but no key file it also returns
     * true and drops the stale URL entry.
     */
    public static boolean needReValidAuthority(Context context, String id, int category) {
        boolean needAuthorize = true;
        String info = getAuthorizeUrlInfo(context, category + "_" + id);
        // getAuthorizeUrlInfo returns "" when nothing is saved, so true here means there is no URL
        // for this resource.
        boolean isAuthority = TextUtils.isEmpty(info);
        boolean keyFileExit = false;
        if (!isAuthority) {
            keyFileExit = ThemeFileUtils.isFileExists(IxtaVoStorageManager.getInstance().
                    getKeyStorageLocation(category) + id + "/key");
            if (!keyFileExit) {
                String key = category + "_" + id;
                SharedPreferences prefs = context.getSharedPreferences(AUTHORIZE, 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(key);
                // commit writes synchronously, so the entry is gone before this method returns.
                editor.commit();
            } else {
                needAuthorize = false;
            }
        }
        return needAuthorize;
    }

    /**
     * If the key file exists, it is moved into the resource zip. Otherwise it is first fetched and
     * written, then this method calls itself to move it. On a ZipException the whole call is
     * repeated while determinateRetryCount > 1. With a count of 3, that allows three attempts in
     * total: 3, 2 and 1.
     */
    public static boolean addKeyToZip(Context context, String resZipPath, int type, String id,
            int determinateRetryCount) {
        ThemeLog.v(TAG, "addKeyToZip zipPath:" + resZipPath + ", resType:" +
                type + ", id:" + id);
        long time = System.currentTimeMillis();
        boolean result = true;
        // A null context or an empty id returns false before any file or preference access.
        if (context == null || TextUtils.isEmpty(id)) {
            ThemeLog.d(TAG, "addKeyToZip failed, context is null?" + (context == null) +
                    ", id is empty?" + TextUtils.isEmpty(id));
            return false;
        } else {
            try {
                String keyPath = IxtaVoStorageManager.getInstance().
                        getKeyStorageLocation(type) + id + "/key";
                File keyFile = new File(keyPath);
                if (keyFile.exists()) {
                    if (TextUtils.isEmpty(resZipPath)) {
                        // An empty zip path is resolved from the database by resource id alone.
                        resZipPath = DbUtils.queryResPath(context, id);
                    }
                    if (TextUtils.isEmpty(resZipPath)) {
                        ThemeLog.d(TAG, "key file exist, but res zip path is empty!");
                        return false;
                    }
                    net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(resZipPath);
                    net.lingala.zip4j.model.ZipParameters zipParameters = new net.lingala.zip4j.model.ZipParameters();
                    zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
                    zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
                    // Adds the key file at the zip root under its file name "key", the entry name
                    // that getAuthorizeBeanFromKeyFile looks up.
                    zipFile.addFile(keyFile, zipParameters);
                    // Runs only after addFile returns. If adding throws, the loose key directory
                    // stays on disk for the retry.
                    deleteKeyFile(type, id);

                    String key = type + "_" + id;
                    SharedPreferences prefs = context.getSharedPreferences(AUTHORIZE, 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    // The saved URL is removed once its key lives inside the zip.
                    editor.remove(key);
                    editor.commit();
                } else {
                    ThemeLog.d(TAG, "addKeyToZip keyPath keyFile not exit :"+ keyPath);
                    // Returns "" when no URL is saved, the request fails or the server refuses
                    // authorization. In each of those cases no key file is written.
                    String encryptAuthorizeContent = generateEncryptAuthorizeContent(context, id,
                            type);
                    if (!TextUtils.isEmpty(encryptAuthorizeContent)) {
                        boolean keyStatue = generateKeyFileIfNeed(encryptAuthorizeContent,
                                type, id);
                        if (keyStatue) {
                            // The key file now exists, so this call takes the add-to-zip branch
                            // and passes the retry count through unchanged.
                            result = addKeyToZip(context, resZipPath, type, id,
                                    determinateRetryCount);
                        } else {
                            ThemeLog.d(TAG, "addKeyToZip generateKeyFileIfNeed false.");
                        }
                    } else {
                        ThemeLog.d(TAG, "addKeyToZip encryptAuthorizeContent is empty.");
                    }
                }
            } catch (ZipException e1) {
                ThemeLog.e(TAG, "addKeyToZip ZipException " + e1.getMessage());
                if (determinateRetryCount > 1) {
                    // Retries with the original arguments, including a resZipPath that may have
                    // been resolved from the database above.
                    result = addKeyToZip(context, resZipPath, type, id, determinateRetryCount - 1);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "addKeyToZip exception", e);
            }
            ThemeLog.v(TAG,  "addKeyToZip cost time:" + (System.currentTimeMillis() - time)
                    + " ms , ret =" + result);
            return result;
        }
    }

    /**
     * Returns null for an empty path, a missing path, a missing key, or a decrypt or parse
     * failure.
     */
    public static AuthorizeBean getAuthorizeBeanFromKeyFile(String resZipPath) {
        if (TextUtils.isEmpty(resZipPath)) {
            ThemeLog.v(TAG, "path is empty");
            return null;
        }
        File resFile = new File(resZipPath);
        InputStream istr = null;
        ZipFile resZip = null;
        if (resFile.exists()) {
            try {
                if (resFile.isDirectory()) {
                    // No separator is inserted here, so a directory path must already end with one
                    // for "key" to land inside it.
                    File keyFile = new File(resZipPath + "key");
                    if (keyFile.exists()) {
                        istr = new FileInputStream(keyFile);
                    }
                } else {
                    resZip = new ZipFile(resZipPath);
                    ZipEntry entry = resZip.getEntry("key");
                    if (entry != null) {
                        istr = resZip.getInputStream(entry);
                    } else {
                        ThemeLog.v(TAG, "resZip is not exist");
                    }
                }
                // istr is still null when no key was found, and parseAuthorizeBean then returns
                // null.
                AuthorizeBean bean = parseAuthorizeBean(istr);
                return bean;
            } catch (Exception e) {
                ThemeLog.e(TAG, "get authorize bean from res file failed," +
                        "reason:" + e.getMessage());
            } finally {
                // Both streams are closed here even when a bean is returned from the try block.
                VivoIoUtils.closeSilently(resZip);
                VivoIoUtils.closeSilently(istr);
            }
        } else {
            ThemeLog.v(TAG, "resFile don't exist");
        }
        return null;
    }

    public static void deleteKeyFile(int type, String id) {
        // Points at the whole per-id directory, so the key and anything else under that id are
        // removed recursively.
        String keyPath = IxtaVoStorageManager.getInstance().
                getKeyStorageLocation(type) + id + File.separator;
        try {
            File keyFile = new File(keyPath);
            if (keyFile.exists()) {
                FileOperations.rmDir(keyFile);
            }
        } catch (Exception e) {
            LogHelper.logExceptionError(e, new StringBuilder("deleteKeyFile failed,reason:"), TAG);
        }
    }

    /**
     * Returns the MD5 from VivoSignUtils.getMD5ByNIO for entryName, read either from inside a
     * directory or from a zip. Returns "" for an empty path, a missing file or entry, or an
     * IOException.
     */
    public static String getMD5(String themeZipPath, String entryName) {
        if (TextUtils.isEmpty(themeZipPath)) return "";
        ZipFile zipFile = null;
        InputStream inputStream = null;
        File themeZipFile = new File(themeZipPath);
        if (themeZipFile.exists()) {
            try {
                // The same path can be an unpacked directory or a zip archive; this check chooses
                // how entryName is resolved.
                if (themeZipFile.isDirectory()) {
                    File themeFile = new File(themeZipPath, entryName);
                    if (themeFile.exists()) {
                        inputStream = Files.newInputStream(themeFile.toPath());
                        return VivoSignUtils.getMD5ByNIO(inputStream);
                    }
                } else {
                    zipFile = new ZipFile(themeZipPath);
                    ZipEntry zipEntry = zipFile.getEntry(entryName);
                    if (zipEntry != null) {
                        inputStream = zipFile.getInputStream(zipEntry);
                        String md5 = VivoSignUtils.getMD5ByNIO(inputStream);
                        return md5;
                    }
                }
            } catch (IOException e) {
                ThemeLog.v(TAG, "getMd5 ex:" + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(inputStream);
                VivoIoUtils.closeSilently(zipFile);
            }
        }
        return "";
    }

    public static void saveAuthorizeUrlInfo(Context context, String authorizeKey, String url) {
        SharedPreferences prefs = context.getSharedPreferences(AUTHORIZE, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(authorizeKey, url);
        // apply writes asynchronously, unlike the commit calls that remove entries.
        editor.apply();
    }

    public static String getAuthorizeUrlInfo(Context context, String authorizeKey) {
        SharedPreferences prefs = context.getSharedPreferences(AUTHORIZE, 0);
        // Returns "" for a missing key, which callers test with TextUtils.isEmpty.
        return prefs.getString(authorizeKey, "");
    }

    /**
     * Returns null for a null stream, empty content, a decrypt or JSON failure, or JSON that maps
     * to no bean. The stream is not closed here; the caller owns it.
     */
    public static AuthorizeBean parseAuthorizeBean(InputStream inputStream) {
        AuthorizeBean authorize = null;
        if (inputStream != null) {
            String keyStr = FileOperations.convertStreamToString(inputStream);
            if (!TextUtils.isEmpty(keyStr)) {
                try {
                    String decryptKeyStr;
                    if (overseas) {
                        // Overseas key text is hex. It is decoded to bytes, RSA-decrypted with
                        // RSA_DECRYPT_KEY, then read as UTF-8 JSON.
                        byte[] byteKey = Hex.decodeHex(keyStr.toCharArray());
                        decryptKeyStr = new String(RsaUtils.decryptByPublicKey(byteKey,
                                RSA_DECRYPT_KEY), "UTF-8");
                    } else {
                        // On other devices the key text is passed whole to the sign utility's
                        // decrypt.
                        decryptKeyStr = VivoSignUtils.vivoDecrypt(keyStr);
                    }
                    authorize = GsonUtil.json2Bean(decryptKeyStr, AuthorizeBean.class);
                    if (authorize == null) {
                        ThemeLog.d(TAG, "decryptKeyStr:" + decryptKeyStr);
                    }
                } catch (Exception e) {
                    ThemeLog.d(TAG, "convertStreamToBean:" + e);
                }
            }
        } else {
            ThemeLog.v(TAG, "input stream is null");
        }
        return authorize;
    }

    /**
     * 生成授权文件
     */
    public static boolean generateKeyFileIfNeed(String encryptAuthorizeContent, int type,
            String id) {
        // Writes on every call. FileWriter opens without append, so an existing key file is
        // overwritten. Returns true only if the flush is reached.
        boolean success = false;
        File keyFile = null;
        FileWriter writer = null;
        PrintWriter printWriter = null;
        try {
            String keyPath = IxtaVoStorageManager.getInstance().
                    getKeyStorageLocation(type) + id + File.separator;
            File keyDir = new File(keyPath);
            if (!keyDir.exists()) {
                // Creates the per-id directory that deleteKeyFile later removes as a whole.
                ThemeFileUtils.mkThemeDirs(keyDir);
            }
            keyFile = new File(keyPath + "key");
            if (!keyFile.exists()) {
                ThemeFileUtils.createNewThemeFile(keyFile);
            }
            writer = new FileWriter(keyFile);
            printWriter = new PrintWriter(writer);
            printWriter.append(encryptAuthorizeContent);
            printWriter.flush();
            success = true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "generateKeyFileIfNeed error:"+e.getMessage());
        }
        finally {
            VivoIoUtils.closeSilently(writer);
            // keyFile is still null here if the storage location lookup threw before it was
            // assigned.
            VivoIoUtils.closeWriterAndChmod(printWriter, keyFile);
        }
        return success;
    }

    /**
     * Returns "" unless a URL is saved for "type_id", the POST returns a body, and the server
     * marks the authorization as successful.
     */
    public static String generateEncryptAuthorizeContent(Context context, String id, int type) {
        String encryptAuthorizeContent = "";
        String url = getAuthorizeUrlInfo(context, type + "_" + id);
        if (!TextUtils.isEmpty(url)) {
            // POSTs to the saved URL with no parameters.
            String resultInfo = NetworkUtilities.doPost(url, null);
            if (!TextUtils.isEmpty(resultInfo)) {
                if (overseas) {
                    resultInfo = VivoSignUtils.vivoDecrypt(resultInfo);
                    GetAuthorizeEntry getAuthorizeEntry = JsonParseUtils
                            .getGetAuthorizeEntry(resultInfo);
                    if (getAuthorizeEntry != null && getAuthorizeEntry.authorizeSuccess()) {
                        // The rule is stored as received; parseAuthorizeBean later hex-decodes and
                        // RSA-decrypts this text.
                        encryptAuthorizeContent = getAuthorizeEntry.getRule();
                    } else {
                        ThemeLog.e(TAG, "overseaDevice generateEncryptAuthorizeContent " +
                                "authorizeSuccess fail");
                    }
                } else {
                    resultInfo = ResUriUtils2.getInstance().decryptResponseBySecKeySdk(resultInfo);
                    AuthorizeBean authorize = GsonUtil.json2Bean(resultInfo, AuthorizeBean.class);
                    if (authorize != null && authorize.isAuthorizeSuccess()) {
                        // The decrypted JSON is re-encrypted with the sign utility, which
                        // parseAuthorizeBean reverses on read.
                        encryptAuthorizeContent = VivoSignUtils.vivoEncrypt(resultInfo);
                    } else {
                        ThemeLog.e(TAG, "generateEncryptAuthorizeContent isAuthorizeSuccess fail");
                    }
                }
                ThemeLog.http(TAG, "url is : " + url + ", id is " + id +
                        ", content is : " + encryptAuthorizeContent);
            } else {
                ThemeLog.v(TAG, "get authorize result from net failed");
            }
        } else {
            ThemeLog.v(TAG, "generateEncryptAuthorizeContent url is empty");
        }
        return encryptAuthorizeContent;
    }
}
