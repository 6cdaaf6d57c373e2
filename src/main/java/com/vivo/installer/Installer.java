/*
 * Builds full-install PackageInstaller sessions whose hidden SessionParams fields (originating
 * uid, install flags, target package name, staged mode and optional package source) are written by
 * reflection. The install flags are read by reflection from public PackageManager constants.
 * createSessionId gets its flags from getInstallFlags, which looks at the API level, whether the
 * target package is installed, the downgrade request and the APK path. A single static receiver
 * for the install broadcast action is registered once. PackageInstall, a listener of that
 * receiver's interface, copies each reported status into an InstallResult and releases a countdown
 * so a waiting thread can continue. Reflection failures are logged and skipped rather than thrown.
 */
package com.vivo.installer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Field;

public class Installer {
    public static final String DEFAULT_INSTALL_MESSAGE = "";
    public static final int DEFAULT_INSTALL_RESULT = -1;
    private static final int DEFAULT_UID = -1;
    private static final String INSTALL_ALL_WHITELIST_RESTRICTED_PERMISSIONS = "INSTALL_ALL_WHITELIST_RESTRICTED_PERMISSIONS";
    private static final String INSTALL_FROM_VIVO_CUSTOM_SYS_APP = "INSTALL_FROM_VIVO_CUSTOM_SYS_APP";
    private static final String INSTALL_PACKAGE_SOURCE = "packageSource";
    public static final int LATCH_AWAIT_TIMEOUT = 20;
    private static final String PACKAGE_MANAGER_CLASS = "android.content.pm.PackageManager";
    private static final String PACKAGE_MANAGER_INSTALL_ALLOW_DOWNGRADE = "INSTALL_ALLOW_DOWNGRADE";
    private static final String PACKAGE_MANAGER_INSTALL_REPLACE_EXISTING = "INSTALL_REPLACE_EXISTING";
    private static final String PACKAGE_MANAGER_INSTALL_REQUEST_DOWNGRADE = "INSTALL_REQUEST_DOWNGRADE";
    public static final String SEPORATOR = "_";
    public static final String SESSION_PARAMS_INSTALLFLAG = "installFlags";
    public static final String SESSION_PARAMS_ORIGINATINGUID = "originatingUid";
    public static final String SESSION_PARAMS_PACKAGENAME = "appPackageName";
    public static final String SESSION_PARAMS_STAGE = "isStaged";
    private static final String SYSTEM_APP_CUSTOM_PATH = "/system/custom";
    private static final String TAG = "Installer";
    /**
     * Shared by all callers and created at most once by registerInstallReceiver; it stays null
     * until then, and also on API levels where registration is skipped.
     */
    public static InstallReflectReceiver mInstallReflectReceiver;

    /**
     * Hands an install-status callback to a waiting thread: the result is written first and the
     * latch is counted down last, so a thread released by await reads the filled InstallResult.
     */
    public static class PackageInstall implements InstallReflectReceiver.IPackageInstallListener {
        InstallResult mCommandResult;
        InstallCountDownInterface mLatch;

        public PackageInstall(InstallResult commandResult, InstallCountDownInterface latch) {
            this.mCommandResult = commandResult;
            this.mLatch = latch;
        }

        @Override // com.vivo.installer.InstallReflectReceiver.IPackageInstallListener
        public void notifyInstallStatus(int status, String content) {
            this.mCommandResult.mResult = status;
            // Status 0 counts as success; any other value keeps the raw status in mResult and the
            // callback content as the error message, so status 3 with content "x" leaves mResult 3
            // and mErrorMsg "x".
            if (status == 0) {
                this.mCommandResult.mSuccessMsg = "success";
            } else {
                this.mCommandResult.mErrorMsg = content;
            }
            this.mLatch.countDown();
            InstallLog.d("Installer", "latch countDown ");
        }
    }

    @TargetApi(21)
    public static int createSessionId(Context pContext, PackageInstaller packageInstaller, String packageName, InstallParams param) throws IOException {
        // Mode 1 is SessionParams.MODE_FULL_INSTALL. The uid is looked up for packageName, the
        // installing app, not for the package being installed; a failed lookup writes -1.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(1);
        int uid = getUid(pContext, packageName);
        // Each setFieldValue call does nothing if the field is absent on this platform build, so
        // the session is still created with that field's default.
        setFieldValue(params, SESSION_PARAMS_ORIGINATINGUID, Integer.valueOf(uid));
        setFieldValue(params, SESSION_PARAMS_INSTALLFLAG, Integer.valueOf(getInstallFlags(pContext, param)));
        setFieldValue(params, SESSION_PARAMS_PACKAGENAME, param.getPackageName());
        setFieldValue(params, SESSION_PARAMS_STAGE, Boolean.valueOf(param.isStage()));
        // -1 means no source was given, and the field then keeps its default.
        if (param.getPackageSource() != -1) {
            setFieldValue(params, INSTALL_PACKAGE_SOURCE, Integer.valueOf(param.getPackageSource()));
        }
        return packageInstaller.createSession(params);
    }

    @TargetApi(21)
    public static int createSessionId(Context pContext, String packageName) throws IOException {
        PackageInstaller packageInstaller = pContext.getPackageManager().getPackageInstaller();
        InstallParams param = new InstallParams();
        param.setPackageName(packageName);
        // The caller's own package name drives the originating uid while the target name goes into
        // the params, so this app's uid is recorded as the originator.
        return createSessionId(pContext, packageInstaller, pContext.getPackageName(), param);
    }

    @TargetApi(21)
    public static void cleanOldSessions(PackageInstaller installer, int sessionID) {
        // Abandon failures are logged and swallowed, and the follow-up log line runs either way.
        try {
            installer.abandonSession(sessionID);
        } catch (Exception e) {
            InstallLog.e(TAG, "InterruptedException Exception : " + e.getMessage(), e);
        }
        InstallLog.d(TAG, "abandonSession sessionId " + sessionID);
    }

    @NotProguard
    private static Field getDeclaredField(Object object, String fieldName) {
        if (object == null) {
            InstallLog.d(TAG, "object null ");
            return null;
        }
        try {
            // Only fields declared on the runtime class itself are found, not inherited ones; a
            // miss returns null, which setFieldValue treats as nothing to set.
            return object.getClass().getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            InstallLog.e(TAG, "getDeclaredField getDeclaredField NoSuchFieldException error " + e.getMessage(), e);
            return null;
        } catch (Exception e2) {
            InstallLog.e(TAG, "getDeclaredField getDeclaredField error " + e2.getMessage(), e2);
            return null;
        }
    }

    private static String getDownGradeFlag() {
        // API 29 and later use the request-downgrade constant name, older levels the
        // allow-downgrade name; getValueOfSystemAppFlag resolves either name to its int value.
        if (Build.VERSION.SDK_INT >= 29) {
            return PACKAGE_MANAGER_INSTALL_REQUEST_DOWNGRADE;
        }
        return PACKAGE_MANAGER_INSTALL_ALLOW_DOWNGRADE;
    }

    @SuppressLint({"NewApi"})
    @NotProguard
    public static int getInstallFlags(Context pContext, InstallParams param) {
        int flag;
        // Restricted-permission whitelisting is added only on API 29 and later. Every flag lookup
        // yields 0 when the constant is missing, so a missing constant leaves flag unchanged.
        if (Build.VERSION.SDK_INT >= 29) {
            flag = 0 | getValueOfSystemAppFlag(PACKAGE_MANAGER_CLASS, INSTALL_ALL_WHITELIST_RESTRICTED_PERMISSIONS);
        } else {
            flag = 0;
        }
        try {
            // getPackageInfo throws when the target package is not installed, and the catch then
            // skips the replace and downgrade flags, so only a package already on the device gets
            // them. On API 29 with the package installed and a downgrade requested: flag =
            // whitelist | replace-existing | request-downgrade.
            if (pContext.getPackageManager().getPackageInfo(param.getPackageName(), 0) != null) {
                flag |= getValueOfSystemAppFlag(PACKAGE_MANAGER_CLASS, PACKAGE_MANAGER_INSTALL_REPLACE_EXISTING);
                if (param.isDownLoadGrade()) {
                    flag |= getValueOfSystemAppFlag(PACKAGE_MANAGER_CLASS, getDownGradeFlag());
                    InstallLog.d(TAG, "getInstallFlags isDownLoadGrade true and installFlags = " + flag);
                }
            }
        } catch (Exception e) {
            InstallLog.e(TAG, "getInstallFlags Exception " + e.getMessage(), e);
        }
        // Added only for a non-downgrade install whose file path contains /system/custom; it sits
        // after the try, so it applies whether or not the package is installed.
        if (!param.isDownLoadGrade() && !TextUtils.isEmpty(param.getFilePath()) && param.getFilePath().contains(SYSTEM_APP_CUSTOM_PATH)) {
            flag |= getValueOfSystemAppFlag(PACKAGE_MANAGER_CLASS, INSTALL_FROM_VIVO_CUSTOM_SYS_APP);
            InstallLog.d(TAG, "getInstallFlags install system app true and installFlags = " + flag);
        }
        InstallLog.d(TAG, "getInstallFlags installFlags = " + flag);
        return flag;
    }

    public static String getTime() {
        // Seconds since the epoch as a decimal string; integer division drops the milliseconds, so
        // 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @NotProguard
    public static int getUid(Context pContext, String packageName) {
        // -1 is returned both for a null context and for any lookup failure, so callers cannot
        // tell the two apart from the value.
        if (pContext == null) {
            InstallLog.d(TAG, "context null ");
            return -1;
        }
        int uid = -1;
        try {
            uid = pContext.getPackageManager().getApplicationInfo(packageName, 0).uid;
            InstallLog.d(TAG, "getUid com.evmerel.appstore uid = " + uid);
            return uid;
        } catch (PackageManager.NameNotFoundException e) {
            InstallLog.e(TAG, "getUid get Uid error " + e.getMessage(), e);
            return uid;
        } catch (Exception e2) {
            InstallLog.e(TAG, "getUid get Uid Exception error " + e2.getMessage(), e2);
            return uid;
        }
    }

    @NotProguard
    private static int getValueOfSystemAppFlag(String className, String fieldName) {
        // 0 is the fallback on every failure path, which makes an unavailable flag a no-op when
        // ORed into the install flags.
        int flag = 0;
        try {
            Class<?> clazz = Class.forName(className);
            // getField finds only public fields, inherited ones included; the constants are
            // static, so getInt(null) reads them without an instance.
            Field keepField = clazz.getField(fieldName);
            keepField.setAccessible(true);
            flag = keepField.getInt(null);
            InstallLog.d(TAG, "getValueOfSystemAppFlag get field value is : " + flag);
            return flag;
        } catch (ClassNotFoundException e) {
            InstallLog.e(TAG, "getValueOfSystemAppFlag get ClassNotFoundException message is : " + e.getMessage(), e);
            return flag;
        } catch (NoSuchFieldException e2) {
            InstallLog.e(TAG, "getValueOfSystemAppFlag get NoSuchFieldException message is : " + e2.getMessage(), e2);
            return flag;
        } catch (IllegalAccessException e3) {
            InstallLog.e(TAG, "getValueOfSystemAppFlag get IllegalAccessException message is : " + e3.getMessage(), e3);
            return flag;
        } catch (IllegalArgumentException e4) {
            InstallLog.e(TAG, "getValueOfSystemAppFlag get IllegalArgumentException message is : " + e4.getMessage(), e4);
            return flag;
        } catch (Exception e5) {
            InstallLog.e(TAG, "getValueOfSystemAppFlag get exception message is : " + e5.getMessage(), e5);
            return flag;
        }
    }

    public static void registerInstallReceiver(Context context) {
        if (context == null) {
            InstallLog.i(TAG, "registerInstallReceiver context == null");
            return;
        }
        InstallLog.d(TAG, "Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT);
        // The static field limits registration to once per process, and nothing is registered
        // unless InstallUtils.isAboveAndroidFive holds.
        if (!InstallUtils.isAboveAndroidFive() || mInstallReflectReceiver != null) {
            return;
        }
        mInstallReflectReceiver = new InstallReflectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.vivo.packageinstaller.ACTION_INSTALL");
        if (InstallUtils.isAboveAndroid14()) {
            // When InstallUtils.isAboveAndroid14 holds, a receiver-export flag is passed; 2 is
            // Context.RECEIVER_EXPORTED, which lets the broadcast arrive from another app's
            // process.
            context.registerReceiver(mInstallReflectReceiver, intentFilter, 2);
            InstallLog.i(TAG, "registerReceiver 14 success");
            return;
        }
        context.registerReceiver(mInstallReflectReceiver, intentFilter);
        InstallLog.i(TAG, "registerReceiver success");
    }

    @NotProguard
    public static void setFieldValue(Object object, String fieldName, Object value) {
        if (object == null) {
            InstallLog.d(TAG, "object null ");
            return;
        }
        // A null object or a failed field lookup ends the call with only a debug log; no exception
        // reaches the caller.
        Field field = getDeclaredField(object, fieldName);
        if (field == null) {
            InstallLog.d(TAG, "field null ");
            return;
        }
        // setAccessible lets hidden or non-public fields, such as those on SessionParams, be
        // written.
        field.setAccessible(true);
        try {
            field.set(object, value);
        } catch (IllegalArgumentException e) {
            InstallLog.e(TAG, "setFieldValue argument error " + e.getMessage(), e);
        } catch (IllegalAccessException e2) {
            InstallLog.e(TAG, "setFieldValue access error " + e2.getMessage(), e2);
        } catch (Exception e3) {
            InstallLog.e(TAG, "setFieldValue setFieldValue error " + e3.getMessage(), e3);
        }
    }
}
