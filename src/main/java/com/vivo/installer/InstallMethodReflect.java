/*
 * Installs an APK through the platform PackageInstaller session API and blocks the calling thread
 * until a result arrives. doPackageStage either creates a new session and streams the file into
 * it, or reuses a session id supplied by the caller. It then registers a listener under a unique
 * key with the shared receiver held in Installer, commits the session with a broadcast
 * PendingIntent carrying that key, and waits on a countdown latch. When the receiver or context is
 * missing for a fresh install, it falls back to a command-based install instead. Once the try
 * block is entered, the listener is unregistered and the session closed on every exit.
 */
package com.vivo.installer;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class InstallMethodReflect {
    private static final String TAG = "InstallMethodReflect";

    /**
     * Entry point for a fresh install: passing false and 0 makes doPackageStage create a new
     * session from path and copy file into it.
     */
    public static InstallResult doPackageStage(Context context, File file, String packageName,
                                               String path, InstallParams params) {
        return doPackageStage(context, file, packageName, path, params, false, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @NotProguard
    private static InstallResult doPackageStage(Context context, File file, String packageName,
                                                String path, InstallParams params, boolean isInstallBySession, int sessionId) {
        // Starts as -1 with empty messages; the same object is handed to the listener registered
        // below, and latch codes 3 and 6 overwrite it afterwards.
        InstallResult result = new InstallResult(-1, "", "");

        // A fresh install cannot get its status broadcast without the shared receiver, so it falls
        // back to InstallMethodCommand; session-based calls never take this branch.
        if (!isInstallBySession && (Installer.mInstallReflectReceiver == null || context == null)) {
            InstallLog.i(TAG, "doPackageStage mPackageInstallReceiver null");
            result = InstallMethodCommand.execCommand(packageName, path, params);
            return result;
        }

        PackageInstaller packageInstaller = context.getPackageManager()
                .getPackageInstaller();

        PackageInstaller.Session session = null;

        String key = "";
        try {
            // 通过apk路径，获取session id
            if (!isInstallBySession) {
                // Only fresh installs create a session here; a supplied sessionId is opened as it
                // is.
                sessionId = Installer.createSessionId(context, packageInstaller, path, params);
            }
            session = packageInstaller.openSession(sessionId);
            if (!isInstallBySession) {
                // A supplied session gets no data written here.
                copyToData(file, session);
            }
            InstallLog.d(TAG, "doPackageStage creat sessionId is : " + sessionId);
            // 安装进度回调
            if (params.getPackageInstallProcess() != null) {
                params.getPackageInstallProcess().installingPro(params.getPackageName());
            }
            // key值： 该业务的系统时间戳+包名
            key = Installer.getTime() + "_" + params.getPackageName();
            InstallLog.d(TAG, "doPackageStage install package key: " + key);
            InstallCountDownInterface latch;
            if (params.getInstallCountDownBuilder() != null) {
                latch = params.getInstallCountDownBuilder().build();
            } else {
                latch = null;
            }
            // Falls back to a one-count latch when no builder is set or the builder returns null.
            if (latch == null) {
                latch = new NormalInstallCountDown(1);
            }
            // Registration has to happen before commit so that a fast status broadcast already
            // finds its listener.
            Installer.mInstallReflectReceiver.addPackageInstallListener(new Installer.PackageInstall(
                result, latch), key);
            InstallLog.d(TAG, "doPackageStage start session commit");

            // Broadcast that receives the session's install status
            Intent intent = new Intent(InstallReflectReceiver.PACKAGE_INSTALL_ACTION);
            // setPackage limits delivery to this app, and the key extra is what onReceive uses to
            // find the listener.
            intent.setPackage(context.getPackageName());
            intent.putExtra(InstallReflectReceiver.INSTALL_KEY, key);
            PendingIntent pendingIntent;
            // From Android 12 the platform requires an explicit mutability flag, and FLAG_MUTABLE
            // lets the installer fill status extras into the intent. Using sessionId as the
            // request code keeps the PendingIntents of concurrent sessions apart, and
            // FLAG_UPDATE_CURRENT replaces the extras of a matching one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                int flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                pendingIntent = PendingIntent.getBroadcast(context, sessionId,
                    intent, flags);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, sessionId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            boolean intercepted = false;
            InstallInterceptor installInterceptor = params.getInterceptor();
            if (installInterceptor != null && installInterceptor.interceptInstallation(params)) {
                intercepted = true;
            }
            InstallReportInterceptor installReportInterceptor = params.getInstallReport();
            if (installReportInterceptor != null) {
                // Reported with 1 whether or not the install was intercepted.
                installReportInterceptor.report(params, 1);
            }
            if (!intercepted) {
                session.commit(pendingIntent.getIntentSender());
                int awaitResult = -1;
                InstallLog.d(TAG, "doPackageStage latch.await ");
                // A non-zero getTimeoutBySeconds enables a wait of getDynamicTimeoutBySeconds
                // seconds; zero means a fixed 20-minute wait.
                if (params.getTimeoutBySeconds() != 0) {
                    awaitResult = latch.await(params.getDynamicTimeoutBySeconds(), TimeUnit.SECONDS);
                } else {
                    awaitResult = latch.await(20L,
                            TimeUnit.MINUTES);
                }
                // Latch codes 3 and 6 override the result: 3 marks success as "successByChecker",
                // and 6 marks failure with install code -200020. Any other value leaves whatever
                // the listener wrote.
                if (awaitResult == 3) {
                    result.mResult = 0;
                    result.mSuccessMsg = "successByChecker";
                } else if (awaitResult == 6) {
                    result.mResult = 1;
                    result.mInstallCode = -200020;
                    result.mErrorMsg = "failByPackageDelete";
                }
                InstallLog.d(TAG, "doPackageStage latch.await() finish ");
            } else {
                // Abandoning discards the session and its staged data, so nothing is committed.
                session.abandon();
                InstallLog.d(TAG, "install intercepted, pkg:" + params.getPackageName());
                result.mResult = 1;
                result.mErrorMsg = "INSTALL_INTERCEPTED_BEFORE_COMMIT";
            }
        } catch (IOException ioException) {
            InstallLog.e(TAG, "doPackageStage ioException : " + ioException.getMessage(), ioException);
            // 清除无效的session
            Installer.cleanOldSessions(packageInstaller, sessionId);
            result.mResult = 1;
            result.mInstallCode = -1000013;
            result.mErrorMsg = ioException.getMessage();
        } catch (Exception exception) {
            InstallLog.e(TAG, "doPackageStage Exception : " + exception.getMessage(), exception);
            // 清除无效的session
            Installer.cleanOldSessions(packageInstaller, sessionId);
            result.mResult = 1;
            // refineCode turns a "Too many active sessions" message into -1000017; other messages
            // keep -1000014.
            result.mInstallCode = InstallUtils.refineCode(exception.getMessage(),
                    -1000014);
            result.mErrorMsg = exception.getMessage();
        } finally {
            // When the try block failed before the key was built, key is still the empty string
            // here.
            Installer.mInstallReflectReceiver.removePackageInstallListener(key);
            InstallUtils.closeQuietly(session);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void copyToData(File file, PackageInstaller.Session session) throws IOException {
        // Streams the whole file into one session entry named "PackageInstaller" in 512 KiB
        // chunks, declaring the full length up front. fsync flushes the written bytes before the
        // caller commits.
        InputStream in = new FileInputStream(file);
        long sizeBytes = file.length();
        byte[] buffer = new byte[512 * 1024];
        OutputStream out = session.openWrite("PackageInstaller", 0, sizeBytes);

        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        session.fsync(out);
        InstallUtils.closeQuietly(in);
        InstallUtils.closeQuietly(out);
    }

    /**
     * session接口安装apk
     * @param sessionId 安装session id
     */
    public static InstallResult sessionInstall(Context context, String apkFilePath,
                                               InstallParams params, int sessionId) {
        // On this path file and packageName are never read, because both the copy step and the
        // command fallback are skipped.
        return doPackageStage(context, null, "", apkFilePath, params, true, sessionId);
    }
}
