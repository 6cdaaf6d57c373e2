/*
 * Picks, once per process, the Context that the rest of the code reads back through
 * getGlobalContext, preferring device-protected (DE) storage. appContextInit stores the given
 * context directly when it is already device-protected. Otherwise it asks the package manager
 * whether the app is direct-boot aware and, if so, swaps in a device-protected context. Once a
 * context is stored, later calls return early, so it never changes after that. appInit only
 * forwards to appContextInit.
 */
package com.vivo.vcode.fbe;

import text2.VCodeTagHolder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Keep
public class DirectBootCompat {
    private final static String TAG = RuleUtil.genTag("DirectBootCompat");

    /**
     * Null until appContextInit stores a context, so getGlobalContext returns null before a
     * successful init.
     */
    private static Context gContext = null;

    private static void setupContext(Context context) {
        gContext = context;
    }


    public static void appContextInit(Context setupContext) {
        if (setupContext == null) {
            throw new NullPointerException("Context should not be null!");
        }
        if (gContext != null) {
            // 已经初始化过了就不再初始化
            return;
        }
        LogUtil.d(TAG, "DirectBootCompat app context init");

        if (setupContext.isDeviceProtectedStorage()) {
            // 当前已是DE分区，直接使用
            setupContext(setupContext);
        } else {
            // 是否使用DE分区标志位，true：使用，false：不开启
            boolean isUseDirectBoot = true;
            if (!setupContext.isDeviceProtectedStorage()) {
                // If the package lookup or either reflective call fails, isUseDirectBoot keeps its
                // default of true, so a DE context is still tried.
                try {
                    //查询当前APP是否支持FBE
                    PackageInfo packageInfo = setupContext.getPackageManager()
                            .getPackageInfo(setupContext.getPackageName(), 16384);
                    if (packageInfo != null && packageInfo.applicationInfo != null) {
                        LogUtil.d(VCodeTagHolder.TAG, "app info " + packageInfo.applicationInfo);
                        // Both checks go through reflection, and direct boot is used if either one
                        // returns true.
                        Method isPartiallyDirectBootAware = ApplicationInfo.class.
                                getDeclaredMethod("isPartiallyDirectBootAware");
                        Method isDirectBootAware = ApplicationInfo.class.
                                getDeclaredMethod("isDirectBootAware");
                        isUseDirectBoot = (boolean) isPartiallyDirectBootAware.invoke(packageInfo.applicationInfo)
                                || (boolean) isDirectBootAware.invoke(packageInfo.applicationInfo);
                    } else {
                        LogUtil.i(VCodeTagHolder.TAG, "package info is null!");
                        // Without package info the caller's own context is stored unchanged.
                        isUseDirectBoot = false;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtil.i(VCodeTagHolder.TAG, "get appInfo error!!! " + e.getMessage());
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    LogUtil.e(VCodeTagHolder.TAG, " Get isDirectBootAware " + e.getMessage());
                }
            }
            LogUtil.d(TAG, "isUseDirectBoot = " + isUseDirectBoot);
            if (isUseDirectBoot) {
                // 需要改为DE分区
                Context deContext = null;
                try {
                    deContext = setupContext.createDeviceProtectedStorageContext();
                } catch (Exception e) {
                    LogUtil.i(VCodeTagHolder.TAG, "createDEContext error : ", e);
                }
                // If creation threw or returned null, gContext stays null, so the next
                // appContextInit call runs the whole check again instead of returning early.
                if (deContext != null) {
                    setupContext(deContext);
                }
            } else {
                setupContext(setupContext);
            }
        }
    }

    public static Context getGlobalContext() {
        return gContext;
    }

    public static void appInit(Context context) {
        appContextInit(context);

    }

}
