/*
 * Bridges Java to the native library: a static initializer loads it, and init, execute and notice
 * are its native entry points. execute takes a NativeRequest and returns a NativeResponse. If
 * loading fails, the initializer reports the error through ErrorReporter with an application
 * Context reached via ActivityThread. It then either rethrows or lets the class load with
 * isLoadSoOK false. The static helpers read APK signatures or meta-data, or report data, and turn
 * any failure into a log line plus a null, empty or no-op result.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.profileinstaller.e_2;

import app.format.TextHelper;

import app.log.AppUtils;

import seckey.ErrorReporter;

import seckey.Logger2;

import java.io.File;
import java.lang.reflect.Method;

import vivo.util.VLog;

/**
 * C++接口引用
 */
public class SDKCipherNative {
    public static boolean initClass = false;
    /**
     * Stays true unless loading throws. Calling a native method while the library is not loaded
     * raises UnsatisfiedLinkError.
     */
    public static boolean isLoadSoOK = true;

    static {
        try {
            // Started before loadLibrary, so the file locations are logged whether loading
            // succeeds or fails.
            startGetSoLoadInfoThread();
            System.loadLibrary("vivoseckey");
            isLoadSoOK = true;
        } catch (Throwable t) {
            isLoadSoOK = false;
            VLog.e("SecurityKey", "Error: " + t.getMessage(), t);
            String errorMessage = t.getMessage();
            try {
                Class[] clsArr = new Class[0];
                Object[] objArr = new Object[0];
                Object result = null;
                try {
                    // A static initializer has no Context, so the current ActivityThread is
                    // fetched by reflection to reach the application. Any failure leaves result
                    // null and skips the report.
                    Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread", clsArr);
                    method.setAccessible(true);
                    result = method.invoke(null, objArr);
                } catch (Throwable ee) {
                    e_2.e(ee);
                }
                if (result != null) {
                    Object application = e_2.c("android.app.ActivityThread", result, "getApplication", new Class[0], new Object[0]);
                    // The report is sent only when the object obtained is a Context.
                    if (application != null && (application instanceof Context)) {
                        ErrorReporter.reportWithData(7, 0, 21310, 182, (Context) application, errorMessage);
                        Logger2.logInfo("SecurityKey", "loadSoCData end");
                    }
                }
            } catch (Throwable t3) {
                VLog.e("SecurityKey", "Error: " + t3.getMessage(), t3);
            }
            // UnsatisfiedLinkError is always rethrown. Any other throwable is rethrown only when
            // the first library copy found in the native directories is under 102400 bytes.
            // Example: a 50000-byte copy logs its hash and rethrows. A 2 MB copy ends the search
            // with no rethrow, and the class then loads with isLoadSoOK false.
            if (t instanceof UnsatisfiedLinkError) {
                throw t;
            } else {
                String[] paths = AppUtils.getNativeLibraryDirs();
                if (paths != null) {
                    for (String path : paths) {
                        File soFile = new File(path, "libvivoseckey.so");
                        if (soFile.exists()) {
                            if (soFile.length() < 102400) {
                                String sha256 = AppUtils.computeFileSha256(soFile);
                                Logger2.logWarning("SecurityKey", TextHelper.newBuilderThree("found libvivoseckey.so < 100KB, please check! so_sha256=", sha256, ",fileLen=").append(soFile.length()).append(",soFile=").append(soFile.getAbsolutePath()).toString());
                                throw t;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    public static native boolean init(Context context);

    public static native NativeResponse execute(NativeRequest nativeRequest);

    public static native boolean notice();

    /**
     * 获取文件证书信息
     */
    public static Signature[] cCert(String str) {
        try {
            // Returns null for an empty path, a name not ending in lower-case .apk, a missing
            // file, or any thrown error.
            if (TextUtils.isEmpty(str) || !str.endsWith(".apk") || !new File(str).exists()) {
                return null;
            }
            return AppUtils.readApkSignatures(str);
        } catch (Throwable th) {
            VLog.e("SecurityKey", "Error: " + th.getMessage(), th);
            return null;
        }
    }

    public static String getSSE(Context context, String str) {
        String sse = "";
        try {
            if (TextUtils.isEmpty(str) || context == null || !new File(str).exists()) {
                return "";
            }
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is what fills applicationInfo.metaData; without it the lookup below
            // would always see null.
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(str, PackageManager.GET_PERMISSIONS | PackageManager.GET_META_DATA);
            if (packageArchiveInfo != null) {
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                if (applicationInfo != null) {
                    BaseBundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        // getString returns null when the key is absent, so this method can return
                        // null as well as the empty string used for bad input and errors.
                        sse = metaData.getString("com.saurik.substrate.main");
                    }
                }
            }
            return sse;
        } catch (Throwable th) {
            VLog.e("SecurityKey", "Error: " + th.getMessage(), th);
            return "";
        }
    }

    public static void cData(Context context, int type, String data) {
        try {
            // The caller's type is sent along with the data. Failures are logged and never reach
            // the caller.
            ErrorReporter.reportWithData(7, 99, 21320, type, context, data);
            Logger2.logInfo("SecurityKey", "java cData end");
        } catch (Throwable th) {
            VLog.e("SecurityKey", "Error: " + th.getMessage(), th);
        }
    }

    private static void startGetSoLoadInfoThread() {
        // Logs where libvivoseckey.so lies, its size and SHA-256, off the loading thread.
        new Thread(() -> {
            String[] paths = AppUtils.getNativeLibraryDirs();
            if (paths == null) {
                return;
            }
            for (String path : paths) {
                File soFile = new File(path.trim(), "libvivoseckey.so");
                if (soFile.exists()) {
                    Logger2.logInfo("SecurityKey", "soFile=" + soFile.getAbsolutePath() + ",fileLen=" + soFile.length() + ",so_sha256=" + AppUtils.computeFileSha256(soFile));
                }
            }
        }).start();
    }

    /**
     * native 加解密的方法
     */
    public enum OperateType {
        NONE,               //0 未知
        ENCRYPT,            //1 加密
        DECRYPT,            //2 解密
        SIGN,               //3 签名
        VERIFY,             //4 解签
        UPDATE,             //5
        UPDATE_WITH_NAME,   //6
        GET_UNIQUE_ID,      //7
        WRITE_SFS,          //8 写SFS文件
        READ_SFS,           //9 读SFS文件
        /**
         * Follows the last real operation, so its ordinal, 10, equals the number of operations
         * listed before it.
         */
        END,
    }

    /**
     * 加密算法
     */
    public enum EncryptType {
        NONE,               //0 未知
        AES,                //1 AES
        RSA,                //2 RSA
        AES_FIXED,          //3 AES固定密钥
        AES_RANDOM,         //4 AES 随机密钥
        /**
         * Ordinal 5, one past AES_RANDOM.
         */
        END,
    }
}
