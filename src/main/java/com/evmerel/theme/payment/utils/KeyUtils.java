/*
 * Copies a per-rule key file into a theme zip archive, and first fetches the authorization rule
 * from a server when that file is not yet on disk. addKeyToZip looks for
 * KEY_PATH/typeValue/ruleId/key. If the file is present, it adds it to the archive, deletes the
 * key directory and drops the stored authorization entry. If it is absent, getAuthorizeJson posts
 * the stored parameter to the stored URL, createKeyFileIfNeeded writes the returned rule, and
 * addKeyToZip calls itself to zip the new file. The URL and parameter live in the "authorize"
 * shared preferences under "typeValue_ruleId", so saveAuthorizeUrl must have stored them before a
 * download can succeed.
 */
package com.evmerel.theme.payment.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.entry.GetAuthorizeEntry;
import com.evmerel.theme.payment.entry.RuleEntry;
import com.evmerel.theme.utils.ThemeLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

public class KeyUtils {
    private static final String TAG = "KeyUtils";

    public static final String KEY_PATH = "/data/bbkcore/themepay/";

    private static final boolean TEST = false;

    /**
     * Returns the id of the parsed rule, or an empty string when parsing yields no entry, and logs
     * the elapsed time.
     */
    public static String getIdFromRule(String rule) {
        ThemeLog.v(TAG, "getIdFromRule start");
        long start = System.currentTimeMillis();
        String ruleId = "";
        RuleEntry entry = JsonParseUtils.getRuleEntry(rule);
        if (entry != null) {
            ruleId = entry.getId();
        }
        ThemeLog.v(TAG, "getIdFromRule end, time:"+ (System.currentTimeMillis() - start));
        return ruleId;
    }

    /**
     * 将key相关的文件添加到theme zip包中
     */
    public static boolean addKeyToZip(Context context, String themePath, String typeValue, String ruleId, int retryTimes) {
        long start = System.currentTimeMillis();
        boolean keyfileWorked = false;
        if (context == null)  return keyfileWorked;

        FileInputStream fis = null;
        try {
            // For example, typeValue "a" and ruleId "7" give the directory
            // /data/bbkcore/themepay/a/7/ and the file /data/bbkcore/themepay/a/7/key.
            String keyDir = KEY_PATH + typeValue + "/" + ruleId + "/";
            File keyFile = new File(keyDir + "key");
            if (keyFile.exists()) {
                ZipFile zipFile = new ZipFile(themePath);
                ZipParameters para = new ZipParameters();
                para.setCompressionMethod(CompressionMethod.DEFLATE);
                para.setCompressionLevel(CompressionLevel.NORMAL);
                // The file is deleted from disk right after this, so from then on the key exists
                // only inside the archive.
                zipFile.addFile(keyFile, para);

                File dir = new File(keyDir);
                if (dir != null) {
                    // After this deletion, and the removal of the stored URL below, a later call
                    // for the same rule finds no file and no URL, so it returns false.
                    deleteFile(dir);
                }
                keyfileWorked =  true;
                deleteAuthorizeUrl(context, typeValue + "_" + ruleId);
            } else {
                String authorizeJson = getAuthorizeJson(context, ruleId, typeValue);
                if (!TextUtils.isEmpty(authorizeJson)) {
                    if (createKeyFileIfNeeded(authorizeJson, typeValue, ruleId)) {
                        // The recursive call finds the file just written and takes the zip branch;
                        // retryTimes is passed unchanged, and a failed write leaves the result
                        // false.
                        keyfileWorked = addKeyToZip(context, themePath, typeValue, ruleId, retryTimes);
                    }

                }
            }
        } catch (ZipException e) {
            ThemeLog.v(TAG, "addKeyToZip ZipException " + e.getMessage());
            // Each ZipException re-enters the whole method with one retry fewer, so retryTimes 3
            // allows at most two more attempts and 1 or less allows none.
            if (retryTimes > 1) {
                keyfileWorked = addKeyToZip(context, themePath, typeValue, ruleId, retryTimes - 1);
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "addKeyToZip Exception " + e.getMessage());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ThemeLog.v(TAG, "addKeyToZip time:" + (System.currentTimeMillis() - start) + "ms");
        return keyfileWorked;
    }

    /**
     * 根据rule生成key文件
     */
    public static boolean createKeyFileIfNeeded(String rule, String typeValue, String ruleId) {
        FileWriter fw = null;
        PrintWriter pw = null;
        try {
            String keyDirPath = KEY_PATH + typeValue + "/" + ruleId + "/";
            File keyDir = new File(keyDirPath);
            if (!keyDir.exists()) {
                    keyDir.mkdirs();
            }
            File keyFile = new File(keyDirPath + "key");
            if (!keyFile.exists()) {
                keyFile.createNewFile();
            }
            fw = new FileWriter(keyFile);
            pw = new PrintWriter(fw);
            pw.append(rule);
            pw.flush();
            return true;
        } catch(IOException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (pw != null) {
                    pw.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Returns null when the stream is null or yields no text; otherwise it returns whatever the
     * JSON parser makes of the whole stream.
     */
    public static RuleEntry getRuleEntry(InputStream is) {
        RuleEntry ruleEntry = null;
        if (is != null) {
            String retStr = convertStreamToString(is);
            if (retStr != null && !retStr.equals("")) {
                ruleEntry = JsonParseUtils.getRuleEntry(retStr);
            }
        }
        return ruleEntry;
    }

    private static String convertStreamToString(InputStream is) {
        /**
         * To convert the InputStream to String we use the BufferedReader.readLine()
         * method. We iterate until the BufferedReader return null which means
         * there's no more data to read. Each line will appended to a StringBuilder
         * and returned as String.
         */
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            // readLine strips line terminators, so the lines are joined with no separator; on an
            // IOException the text read so far is returned.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The caller's stream is closed here, so it cannot be reused after getRuleEntry.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }



    /**
     * Deletes depth-first because File.delete only removes a directory once it is empty.
     */
    private static void deleteFile(File file) {
        if (file == null) return;
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                if (files != null) {
                    for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                        deleteFile(files[i]); // 把每个文件用这个方法进行迭代
                    }
                }
                file.delete(); // 删除文件夹
            }
        }
    }
    /**
     * 从授权服务器获取，并返回授权rule
     */
    public static String getAuthorizeJson(Context context, String ruleId, String typeValue) {
        String str = "";
        // The lookup id joins typeValue and ruleId with "_", matching the id that addKeyToZip
        // passes to deleteAuthorizeUrl.
        String[] keyAndUrl = getAuthorizeUrl(context, typeValue + "_" + ruleId);
        // Index 0 is the server URL and index 1 the parameter; both must be non-empty, or no
        // request is made and "" is returned.
        if (keyAndUrl != null && keyAndUrl.length == 2 && !TextUtils.isEmpty(keyAndUrl[0]) && !TextUtils.isEmpty(keyAndUrl[1])) {
            HashMap<String, String> params = new HashMap<String, String>();
            // The stored parameter is sent as the single POST field "p".
            params.put("p", keyAndUrl[1]);
            String is = NetworkUtilities.doPost(keyAndUrl[0], params);
            if (is != null) {
                String ret = is;
                if (!TextUtils.isEmpty(ret)) {
                    // The response is decrypted before it is parsed, and the rule is returned only
                    // when the parsed entry reports success; every other path returns "".
                    String decryptStr = VivoSignUtils.vivoDecrypt(ret);
                    GetAuthorizeEntry entry = JsonParseUtils.getGetAuthorizeEntry(decryptStr);
                    if (entry != null && entry.authorizeSuccess()) {
                        str = entry.getRule();
                    }
                }
            }
        }
        return str;
    }



    /**
     * Stores url under the given id and key under id + "_p"; commit writes synchronously before
     * returning.
     */
    public static void saveAuthorizeUrl(Context context, String ruleId, String url, String key) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("authorize", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ruleId, url);
        editor.putString(ruleId + "_p", key);
        editor.commit();
    }

    /**
     * Missing entries come back as empty strings, so the array always has two non-null elements.
     */
    public static String[] getAuthorizeUrl(Context context, String ruleId) {
        String str[] = new String[2];
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("authorize", Context.MODE_MULTI_PROCESS);
        str[0] = sp.getString(ruleId, "");
        str[1] = sp.getString(ruleId + "_p", "");
        return str;
    }

    /**
     * Removes both entries written by saveAuthorizeUrl for the same id.
     */
    public static void deleteAuthorizeUrl(Context context, String ruleId) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("authorize", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(ruleId);
        editor.remove(ruleId + "_p");
        editor.commit();
    }
}
