/*
 * Streams one or more split files into a single PackageInstaller session and commits it. It then
 * blocks on a countdown that the receiver's listener drives, and turns the outcome into an
 * InstallResult. Without the shared Installer.mInstallReflectReceiver or a context, it falls back
 * to the command installer. The session id doubles as the PendingIntent request code. A key built
 * from time and package name links the commit broadcast to the listener registered on the
 * receiver. Every exit from the try block removes that listener and closes the session in finally,
 * including interception and errors.
 */
package com.vivo.installer;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppbundleInstallMethodReflect
{
    private static final String TAG = "InstallMethodReflect";

    /**
     * 更为灵活的包信息流式安装
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @NotProguard
    public static InstallResult doPackageStage(Context context, List<String> sString, String command,
            String pkgName, InstallParams packageInstallData)
    {
        // Starts as -1 with empty messages and is handed to the PackageInstall listener below. For
        // await statuses other than 3 and 6, the object is returned as it stands after the
        // listener, which holds this same reference.
        InstallResult result = new InstallResult(-1, "", "");

        // The commit broadcast can only be routed back through this receiver, so without it the
        // raw command is executed instead of a session install.
        if (Installer.mInstallReflectReceiver == null || context == null) {
            InstallLog.i(TAG, "doPackageStage mPackageInstallReceiver null");
            return InstallMethodCommand.execCommand(command, pkgName, packageInstallData);
        }

        InstallLog.d(TAG, "start app bundle ");

        PackageManager pm = context.getPackageManager();
        PackageInstaller packageInstaller = pm.getPackageInstaller();

        PackageInstaller.Session session = null;
        int sessionId = 0;
        // Stays empty until the key is built, so an exception thrown earlier makes finally remove
        // the listener under the empty key.
        String key = "";
        InputStream in = null;
        OutputStream out = null;

        try {
            sessionId = Installer.createSessionId(context, packageInstaller, pkgName, packageInstallData);
            InstallLog.d(TAG, "doPackageStage creat sessionId is : " + sessionId);

            session = packageInstaller.openSession(sessionId);

            // A single 512 KiB buffer (524288 bytes) is reused for every file copied.
            byte[] buffer = new byte[512 * 1024];

            // Each path is written as a session entry named after the file's base name and sized
            // with file.length().
            for (Iterator<String> it = sString.iterator(); it.hasNext(); ) {
                String sourceFilePath = it.next();
                File file = new File(sourceFilePath);

                in = new FileInputStream(file);

                long sizeBytes = file.length();
                String fileName = file.getName();

                out = session.openWrite(fileName, 0, sizeBytes);

                int c;
                while ((c = in.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                }
                // fsync flushes the entry to storage before both streams are closed, and a failure
                // here reaches the IOException branch.
                session.fsync(out);
                InstallUtils.closeQuietly(in);
                InstallUtils.closeQuietly(out);
            }

            if (packageInstallData.getPackageInstallProcess() != null) {
                packageInstallData.getPackageInstallProcess().installingPro(packageInstallData.getPackageName());
            }

            // Example: getTime() returning 1700 for package com.a gives "1700_com.a". The same key
            // goes into the intent extra and is used to register the listener and later remove it.
            key = Installer.getTime() + "_" + packageInstallData.getPackageName();
            InstallLog.d(TAG, "doPackageStage install package key: " + key);
            InstallCountDownInterface cd = null;
            if (packageInstallData.getInstallCountDownBuilder() != null) {
                cd = packageInstallData.getInstallCountDownBuilder().build();
            }
            // A missing builder, or one whose build() returns null, falls back to a
            // NormalInstallCountDown built with 1.
            if (cd == null) {
                cd = new NormalInstallCountDown(1);
            }
            Installer.PackageInstall packageInstall = new Installer.PackageInstall(result, cd);
            Installer.mInstallReflectReceiver.addPackageInstallListener(packageInstall, key);

            InstallLog.d(TAG, "doPackageStage start session commit");
            Intent intent = new Intent("com.vivo.packageinstaller.ACTION_INSTALL");
            intent.putExtra(InstallReflectReceiver.INSTALL_KEY, key);

            // From Android 12, a PendingIntent must state its mutability, and MUTABLE lets the
            // system fill in status extras. Because the intent carries only an action, Android 14
            // also needs the extra implicit-intent flag.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag |= PendingIntent.FLAG_MUTABLE;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                flag |= PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT;
            }
            if (packageInstallData.isUseInstaller) {
                intent.putExtra(InstallReflectReceiver.ISUSE_INSTALLER,
                        packageInstallData.isUseInstaller);
            }
            // Using the session id as the request code keeps concurrent sessions from sharing one
            // PendingIntent and overwriting each other's key extra.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    sessionId, intent, flag);

            InstallInterceptor interceptor = packageInstallData.getInterceptor();
            // The check runs after every file is written but before commit. An intercepted install
            // abandons the session and returns mResult 1 without waiting.
            if (interceptor != null && interceptor.interceptInstallation(packageInstallData)) {
                session.abandon();
                InstallLog.d(TAG,"install intercepted, pkg:" + packageInstallData.getPackageName());
                result.mResult = 1;
                result.mErrorMsg = "INSTALL_INTERCEPTED_BEFORE_COMMIT";
                return result;
            }
            session.commit(pendingIntent.getIntentSender());

            InstallLog.d(TAG, "doPackageStage latch.await ");
            int nStatus;
            // A nonzero getTimeoutBySeconds switches on the timeout, but the wait length comes
            // from getDynamicTimeoutBySeconds. Zero gives a fixed 20-minute wait.
            if (packageInstallData.getTimeoutBySeconds() != 0) {
                nStatus = cd.await(packageInstallData.getDynamicTimeoutBySeconds(), TimeUnit.SECONDS);
            } else {
                nStatus = cd.await(20, TimeUnit.MINUTES);
            }
            // 3: confirmed by checker, 6: package deleted
            if (nStatus == 3) {
                result.mResult = 0;
                result.mSuccessMsg = "successByChecker";
            } else if (nStatus == 6) {
                result.mResult = 1;
                result.mInstallCode = -200020;
                result.mErrorMsg = "failByPackageDelete";
            }

            InstallLog.d(TAG, "doPackageStage latch.await() finish ");
            return result;
        } catch (IOException e) {
            InstallLog.e(TAG, "doPackageStage ioException : " + e.getMessage(), e);
            InstallUtils.closeQuietly(in);
            InstallUtils.closeQuietly(out);
            Installer.cleanOldSessions(packageInstaller, sessionId);
            result.mResult = 1;
            result.mInstallCode = -1000013;
            result.mErrorMsg = e.getMessage();
        } catch (Exception e) {
            InstallLog.e(TAG, "doPackageStage Exception : " + e.getMessage(), e);
            InstallUtils.closeQuietly(in);
            InstallUtils.closeQuietly(out);
            Installer.cleanOldSessions(packageInstaller, sessionId);
            result.mResult = 1;
            result.mInstallCode = InstallUtils.refineCode(e.getMessage(), -1000014);
            result.mErrorMsg = e.getMessage();
        } finally {
            // Also runs on normal returns, so the listener does not outlive this call. The session
            // may still be null here if opening failed.
            Installer.mInstallReflectReceiver.removePackageInstallListener(key);
            InstallUtils.closeQuietly(session);
        }

        return result;
    }

}
