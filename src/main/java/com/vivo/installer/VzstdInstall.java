/*
 * Installs a zstd-compressed APK. The preferred route streams the file through a native decoder
 * straight into a PackageInstaller session; the fallback decodes it to a temporary file first.
 * doPackageStage picks the route: pkgInstall when InstallUtils.isAboveAndroidL() holds and the
 * shared receiver and context exist, otherwise pmInstall, which runs a command-based install on a
 * decoded copy. If pkgInstall ends with install code -200010 or -100, decomprExceptionOpt decodes
 * to a temp file and passes it to the reflective installer. Every path uses the decoder from
 * PackageInstallManager and temporarily points InstallParams at the decoded file, restoring the
 * original path afterwards.
 */
package com.vivo.installer;

import app.format.TextHelper;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

class VzstdInstall {

    private static final String TAG = "VzstdInstall";

    /**
     * 输入读完后仍继续解码输出的最大次数
     */
    public static final int STUPIDITY_TIMES = 1000;

    @TargetApi(21)
    public static InstallResult pkgInstall(Context context, File apkFile, String label, String apkLibPath, InstallParams installParams) {
        InstallResult result = new InstallResult(-1, "", "");
        int sessionId = 0;
        PackageInstaller.Session session = null;
        OutputStream out = null;
        FileInputStream in = null;
        // Zero means no native stream has been created yet, so the catch blocks free it only when
        // it is nonzero.
        long zstdDStream = 0;
        // Both the compressed read buffer and the decoded output buffer are this size, so one
        // decode call writes at most 512 KiB.
        int COPY_SIZE = 512 * 1024;
        byte[] bytes_in = null;
        byte[] mDstOutBuf = null;
        InstallCountDownInterface countDown = null;
        String installKey = "";
        DecodeInterface decompression = PackageInstallManager.getInstance().getDecompression();
        if (decompression == null) {
            result.mErrorMsg = "INSTALL_FAILED_DECODEINTERFACE_NULL";
            InstallLog.d(TAG, "decompress interface is null  : ");
            return result;
        }
        PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
        try {
            sessionId = Installer.createSessionId(context, packageInstaller, apkLibPath, installParams);
            InstallLog.d(TAG, "doPackageStage creat sessionId is : " + sessionId);
            bytes_in = new byte[COPY_SIZE];
            mDstOutBuf = new byte[COPY_SIZE];
            zstdDStream = decompression.createDStream();
            session = packageInstaller.openSession(sessionId);
            in = new FileInputStream(apkFile);
            // The size passed to the session is the compressed file length, not the decoded
            // length.
            out = session.openWrite("PackageInstaller", 0, apkFile.length());
            int available;
            while ((available = in.read(bytes_in)) != -1) {
                // Offset into the current input chunk that the decoder has consumed so far; it
                // restarts at zero for every chunk read from the file.
                int t3buflength = 0;
                int timeoutTime = 0;
                while (true) {
                    // The decoder resumes from t3buflength in bytes_in and fills mDstOutBuf from
                    // index 0. It returns how many decoded bytes were produced, which may be zero
                    // while it is still consuming input.
                    int decompressedLen = decompression.zstdExtDecodeInplace(zstdDStream, bytes_in, t3buflength, available, mDstOutBuf, 0, COPY_SIZE);
                    // A chunk is finished only when all its input is consumed and a call yields no
                    // output. Once the input is consumed, each call that still yields output
                    // counts toward the STUPIDITY_TIMES limit, which ends the loop even if the
                    // decoder keeps producing data.
                    if ((t3buflength == available && decompressedLen == 0) || timeoutTime > STUPIDITY_TIMES) {
                        break;
                    } else if (t3buflength == available) {
                        timeoutTime++;
                    }

                    // The next offset comes from the decoder's own state and not from
                    // decompressedLen, because consumed input and produced output differ in size.
                    t3buflength = decompression.zstdExtGetInplaceInputOffset(zstdDStream);
                    out.write(mDstOutBuf, 0, decompressedLen);
                }
            }
            // Flushes the written bytes into the session before the streams are closed and the
            // session is committed.
            session.fsync(out);
            freeStreamNative(zstdDStream, decompression);
            InstallUtils.closeQuietly(in);
            InstallUtils.closeQuietly(out);
            // counting down latch should be created before commit
            if (installParams.getPackageInstallProcess() != null) {
                installParams.getPackageInstallProcess().installingPro(installParams.getPackageName());
            }
            // The key pairs this install with its result broadcast, because it travels in the
            // intent extra and indexes the listener registered below.
            installKey = Installer.getTime() + "_" + installParams.getPackageName();
            InstallLog.d(TAG, "doPackageStage install package key: " + installKey);
            InstallCountDownInterface.Builder builder = installParams.getInstallCountDownBuilder();
            if (builder != null) {
                countDown = installParams.getInstallCountDownBuilder().build();
            }
            if (countDown == null) {
                countDown = new NormalInstallCountDown(1);
            }
            // The listener is registered before commit so a fast result broadcast still finds it.
            // It receives the same result object that this method returns.
            Installer.mInstallReflectReceiver.addPackageInstallListener(new Installer.PackageInstall(result, countDown), installKey);
            InstallLog.d(TAG, "doPackageStage start session commit");
            Intent intent = new Intent("com.vivo.packageinstaller.ACTION_INSTALL");
            intent.putExtra(InstallReflectReceiver.INSTALL_KEY, installKey);
            // PackageInstaller adds its status extras to this broadcast, so on Android S and later
            // the PendingIntent must be mutable. FLAG_UPDATE_CURRENT replaces the extras of a
            // matching existing PendingIntent.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 34) {
                flags |= 0x1000000;
            }
            // sessionId is the request code, so concurrent sessions get separate PendingIntents
            // instead of overwriting each other's install key.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent, flags);
            boolean intercept = false;
            InstallInterceptor interceptor = installParams.getInterceptor();
            if (interceptor != null && interceptor.interceptInstallation(installParams)) {
                intercept = true;
            }
            InstallReportInterceptor installReport = installParams.getInstallReport();
            if (installReport != null) {
                // The report runs before the interceptor decision takes effect, so it fires for
                // both committed and intercepted installs.
                installReport.report(installParams, 1);
            }
            int methodFinish;
            if (!intercept) {
                session.commit(pendingIntent.getIntentSender());
                InstallLog.d(TAG, "doPackageStage latch.await ");
                // A nonzero static timeout only switches on the dynamic value, which is what the
                // wait actually uses. With no timeout set, the wait is capped at 20 minutes.
                if (installParams.getTimeoutBySeconds() != 0) {
                    methodFinish = countDown.await(installParams.getDynamicTimeoutBySeconds(), TimeUnit.SECONDS);
                } else {
                    methodFinish = countDown.await(20, TimeUnit.MINUTES);
                }
                // Only the countdown outcomes 3 and 6 overwrite the result here. For any other
                // value, the result returned is whatever the registered listener left in it.
                if (methodFinish == 3) {
                    result.mResult = 0;
                    result.mSuccessMsg = "successByChecker";
                } else if (methodFinish == 6) {
                    result.mResult = 1;
                    result.mInstallCode = -200020;
                    result.mErrorMsg = "failByPackageDelete";
                }
                InstallLog.d(TAG, "doPackageStage latch.await() finish ");
                return result;
            } else {
                // The fully written session is dropped without being committed.
                session.abandon();
                InstallLog.d(TAG, "install intercepted, pkg:" + installParams.getPackageName());
                result.mResult = 1;
                result.mErrorMsg = "INSTALL_INTERCEPTED_BEFORE_COMMIT";
                return result;
            }
        } catch (IOException e) {
            InstallLog.e(TAG, "doPackageStage ioException : " + e.getMessage(), e);
            InstallUtils.closeQuietly(in);
            InstallUtils.closeQuietly(out);
            if (zstdDStream != 0) {
                freeStreamNative(zstdDStream, decompression);
            }
            Installer.cleanOldSessions(packageInstaller, sessionId);
            // Default codes differ by exception type: -1000013 for I/O failures and -1000014
            // otherwise. doZstdException replaces the default when the message carries its own
            // code.
            Pair<Integer, String> ret = doZstdException(e.getMessage(), -1000013);
            result.mResult = 1;
            result.mInstallCode = ret.first;
            result.mErrorMsg = ret.second;
        } catch (Exception e) {
            InstallLog.e(TAG, "doPackageStage Exception : " + e.getMessage(), e);
            InstallUtils.closeQuietly(in);
            InstallUtils.closeQuietly(out);
            if (zstdDStream != 0) {
                freeStreamNative(zstdDStream, decompression);
            }
            Installer.cleanOldSessions(packageInstaller, sessionId);
            Pair<Integer, String> ret = doZstdException(e.getMessage(), -1000014);
            result.mResult = 1;
            result.mInstallCode = ret.first;
            result.mErrorMsg = ret.second;
        } finally {
            // Runs on every exit. If the failure came before the key was built, it removes the
            // listener under the empty key.
            Installer.mInstallReflectReceiver.removePackageInstallListener(installKey);
            InstallUtils.closeQuietly(session);
        }
        return result;
    }

    public static InstallResult doPackageStage(Context context, File apkFile, String label, String apkLibPath, InstallParams installParams) {
        if (InstallUtils.isAboveAndroidL()) {
            if (Installer.mInstallReflectReceiver != null && context != null) {
                InstallResult result = pkgInstall(context, apkFile, label, apkLibPath, installParams);
                // Only these two codes trigger the decode-to-file retry. For example, a decoder
                // message starting with -10_ maps to -200010 in doZstdException.
                if (result.mInstallCode == -200010
                        || result.mInstallCode == -100) {
                    result = decomprExceptionOpt(context, apkFile, label, apkLibPath, installParams);
                }
                return result;
            } else {
                // Without the receiver or a context, the session route cannot learn the result, so
                // the command route is used.
                return pmInstall(apkFile, label, apkLibPath, installParams);
            }
        }
        return pmInstall(apkFile, label, apkLibPath, installParams);
    }

    private static InstallResult pmInstall(File apkFile, String label, String apkLibPath, InstallParams installParams) {
        InstallLog.d(TAG, " pmInstall ");
        InstallResult result = new InstallResult(-1, "", "");
        DecodeInterface decompression = PackageInstallManager.getInstance().getDecompression();
        if (decompression == null) {
            result.mErrorMsg = "INSTALL_FAILED_DECODEINTERFACE_NULL";
            InstallLog.d(TAG, "decompress interface is null  : ");
            return result;
        }
        // The decoded copy sits next to the source, e.g. /data/x/app.apk for package
        // com.example.app gives /data/x/com.example.app_temp.apk.
        String decomprFilePath = TextHelper.newBuilder(apkFile.getParent())
                .append(File.separator)
                .append(installParams.getPackageName())
                .append("_temp.apk")
                .toString();
        String strCompress = installParams.getFilePath();
        try {
            decompression.decode(apkFile.getAbsolutePath(), decomprFilePath, 1024 * 1024);
            // The command install reads its file path from installParams, so the path is swapped
            // to the decoded copy for the call and restored in finally.
            installParams.setFilePath(decomprFilePath);
            result = InstallMethodCommand.execCommand(label, apkLibPath, installParams);
            File tempDir = new File(decomprFilePath);
            if (tempDir.exists()) {
                tempDir.delete();
            }
        } catch (Exception e) {
            InstallLog.e(TAG, "decompressApk  IOException", e);
            Pair<Integer, String> ret = doZstdException(e.getMessage(), -1000016);
            result.mResult = 1;
            result.mInstallCode = ret.first;
            result.mErrorMsg = ret.second;
        } finally {
            installParams.setFilePath(strCompress);
        }
        return result;
    }

    private static InstallResult decomprExceptionOpt(Context context, File apkFile, String label, String apkLibPath, InstallParams installParams) {
        InstallLog.d(TAG, " decomprExceptionOpt ");
        DecodeInterface decompression = PackageInstallManager.getInstance().getDecompression();
        InstallResult result = new InstallResult(-1, "", "");
        File decomprFile = null;
        if (decompression == null) {
            result.mErrorMsg = "INSTALL_FAILED_DECODEINTERFACE_NULL";
            InstallLog.d(TAG, "decompress interface is null  : ");
            return result;
        }
        String strCompress = installParams.getFilePath();
        String decomprFilePath = TextHelper.newBuilder(apkFile.getParent())
                .append(File.separator)
                .append(installParams.getPackageName())
                .append("_temp.apk")
                .toString();
        try {
            decomprFile = new File(decomprFilePath);
            // Removes a leftover decoded file from an earlier attempt before decoding again to the
            // same name.
            if (decomprFile.exists()) {
                decomprFile.delete();
            }
            decompression.decode(apkFile.getAbsolutePath(), decomprFilePath, 1024 * 1024);
            installParams.setFilePath(decomprFilePath);
            // The decoded file is installed through the reflective session installer, not the
            // command route used by pmInstall.
            result = InstallMethodReflect.doPackageStage(context, decomprFile, label, apkLibPath, installParams);
        } catch (Exception e) {
            InstallLog.e(TAG, "decompressApk  IOException", e);
            Pair<Integer, String> ret = doZstdException(e.getMessage(), -1000016);
            result.mResult = 1;
            result.mInstallCode = ret.first;
            result.mErrorMsg = ret.second;
        } finally {
            installParams.setFilePath(strCompress);
            // The temp file is deleted on success and on failure alike.
            if (decomprFile != null && decomprFile.exists()) {
                decomprFile.delete();
            }
        }
        return result;
    }

    public static void freeStreamNative(long zstdDStream, DecodeInterface decompression) {
        try {
            // Exceptions are logged and swallowed so that freeing the stream during cleanup cannot
            // replace the install result being built.
            decompression.freeDStream(zstdDStream);
        } catch (Exception e) {
            InstallLog.e(TAG, "ZstdException Exception : " + e.getMessage(), e);
        }
    }

    private static Pair<Integer, String> doZstdException(String errorMessage, int errorCode) {
        try {
            // Messages shaped as code_text become a numeric code and text. For example, "-10_bad
            // frame" gives Integer.decode("-10") - 200000 = -200010 with text "bad frame". Hex
            // prefixes such as 0x10 are accepted by Integer.decode.
            if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("_")) {
                String[] splitArray = errorMessage.split("_", 2);
                // split with limit 2 keeps any later underscores in the text. A non-numeric prefix
                // throws NumberFormatException, which is caught, so the caller's default code and
                // the full message are returned.
                errorCode = Integer.decode(splitArray[0]) - 200000;
                return new Pair<>(errorCode, splitArray[1]);
            }
        } catch (Exception e) {
            InstallLog.e(TAG, "deal VzstdException   IOException", e);
        }
        return new Pair<>(errorCode, errorMessage);
    }

}
