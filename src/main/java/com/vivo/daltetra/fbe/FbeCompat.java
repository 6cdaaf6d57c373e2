/*
 * Picks one app-wide Context, preferring device-protected storage, and later moves shared
 * preference files from credential-protected into device-protected storage. appInit stores the
 * chosen context once in a static field. The public migrateData reads that context back, builds a
 * credential-protected context by reflection and passes both to the private migrateData, which
 * skips the move once a preference flag marks it done. appInit must be called first; until then
 * migrateData finds no context and does nothing.
 */
package com.vivo.daltetra.fbe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.transition.c0_2;

import annotation.AutoRegisterModule;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import wallpaper2.ConfigFileFilter;

import app.daltetra.AiLog;

@AutoRegisterModule
public class FbeCompat {
    private static final String IS_MIGRATED = "daltetra_fbe_migrated";
    private static final String TAG = "FbeCompat";
    /**
     * Volatile, so a context written during init is visible to threads that call getGlobalContext
     * later.
     */
    private static volatile Context sGlobalContext;

    private static void appContextInit(Context contxt) {
        boolean useDirectBoot;
        if (contxt == null) {
            throw new NullPointerException("Context should not be null!");
        }
        // Once a context is stored, later calls change nothing, even when they pass a different
        // Context.
        if (sGlobalContext != null) {
            return;
        }
        AiLog.infoTagged(TAG, "FbeCompat app context init");
        // A context that already points at device-protected storage is stored as it is.
        if (contxt.isDeviceProtectedStorage()) {
            AiLog.infoTagged(TAG, "already compat");
            setupContext(contxt);
            return;
        }
        boolean directBootAware = false;
        if (!contxt.isDeviceProtectedStorage()) {
            try {
                PackageInfo packageInfo = contxt.getPackageManager().getPackageInfo(contxt.getPackageName(), 16384);
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    AiLog.debugTagged("ContextCompat", "app info " + packageInfo.applicationInfo);
                    // Both checks use reflection on ApplicationInfo. If either returns true the
                    // app counts as direct-boot aware, and any lookup or call failure leaves it
                    // false.
                    Method method = ApplicationInfo.class.getDeclaredMethod("isPartiallyDirectBootAware", new Class[0]);
                    Method method2 = ApplicationInfo.class.getDeclaredMethod("isDirectBootAware", new Class[0]);
                    if (((Boolean) method.invoke(packageInfo.applicationInfo, new Object[0])).booleanValue() || ((Boolean) method2.invoke(packageInfo.applicationInfo, new Object[0])).booleanValue()) {
                        directBootAware = true;
                    }
                } else {
                    AiLog.infoTagged("ContextCompat", "package info is null!");
                }
            } catch (PackageManager.NameNotFoundException e) {
                AiLog.errorTagged("ContextCompat", "get appInfo error!!! " + e.getMessage());
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                AiLog.errorTagged("ContextCompat", " Get isDirectBootAware " + e.getMessage());
            }
            useDirectBoot = directBootAware;
        } else {
            useDirectBoot = true;
        }
        AiLog.infoTagged(TAG, "isUseDirectBoot = " + useDirectBoot);
        // An aware app gets a new device-protected context. If creating that context throws or
        // returns null, the original context is stored instead, so this path still stores a
        // context.
        if (useDirectBoot) {
            Context deContext = null;
            try {
                deContext = contxt.createDeviceProtectedStorageContext();
            } catch (Exception e) {
                AiLog.errorWithThrowable("ContextCompat", "createDEContext error : ", e);
            }
            AiLog.infoTagged(TAG, "create deContext " + deContext);
            if (deContext != null) {
                setupContext(deContext);
                return;
            } else {
                setupContext(contxt);
                return;
            }
        }
        // Apps that are not direct-boot aware keep the context they passed in.
        setupContext(contxt);
    }

    public static void appInit(Context context) {
        appContextInit(context);
    }

    public static Context getGlobalContext() {
        return sGlobalContext;
    }

    @SuppressLint("ApplySharedPref")
    private static void migrateData(Context deContext, Context ceContext) {
        AiLog.debugTagged(TAG, "FbeCompat migrateData");
        if (deContext == null || ceContext == null) {
            return;
        }
        // Starts as false, so a failed flag read counts as not yet migrated and the move is
        // attempted.
        boolean migrated = false;
        try {
            migrated = c0_2.getDaltetraPreferences().getBoolean(IS_MIGRATED, false);
        } catch (Exception e) {
            AiLog.errorTagged("SPUtils", "readSp e: " + e);
        }
        if (!migrated) {
            // The flag is written only after the move returns, so if writing the flag fails, the
            // next call runs the move again.
            migrateSharedPreferences(deContext, ceContext);
            try {
                SharedPreferences.Editor editor = c0_2.getDaltetraPreferences().edit();
                editor.putBoolean(IS_MIGRATED, true);
                // apply() writes in the background, so the flag may not be on disk yet if the
                // process dies right after this call.
                editor.apply();
            } catch (Exception e) {
                AiLog.errorTagged("SPUtils", "writeSp e: " + e);
            }
        } else {
            AiLog.debugTagged(TAG, "has already migrated");
        }
    }

    private static void migrateSharedPreferences(Context deContext, Context ceContext) {
        AiLog.debugTagged(TAG, "migrateSharedPreferences");
        // Lists the file names in the credential-protected shared_prefs directory that pass
        // ConfigFileFilter(2); a missing directory gives null, and the method then returns.
        String[] fileNames = new File(ceContext.getDataDir(), "shared_prefs").list(new ConfigFileFilter(2));
        if (fileNames == null || fileNames.length <= 0) {
            AiLog.errorTagged(TAG, "migrateSharedPreferences sp list is null or empty");
            return;
        }
        for (String fileName : fileNames) {
            // Strips the extension to get the preference name, so settings.xml becomes settings.
            // Names with no dot, or with only a leading dot such as .bak, are skipped.
            if (fileName.lastIndexOf(".") > 0) {
                deContext.moveSharedPreferencesFrom(ceContext, fileName.substring(0, fileName.lastIndexOf(".")));
            }
        }
    }

    private static void setupContext(Context context) {
        AiLog.infoTagged(TAG, "setupContext " + context.isDeviceProtectedStorage());
        sGlobalContext = context;
    }

    public static void migrateData() {
        // Runs only when appInit stored a device-protected context; otherwise nothing happens.
        if (getGlobalContext() != null && getGlobalContext().isDeviceProtectedStorage()) {
            Context deContext = getGlobalContext();
            Context globalContext = getGlobalContext();
            Context ceContext = null;
            if (globalContext == null) {
                AiLog.infoTagged("ContextCompat", "createCEContext Context is null");
            } else {
                try {
                    // Calls createCredentialProtectedStorageContext through reflection. If that
                    // fails, ceContext stays null and the private migrateData returns without
                    // moving anything.
                    ceContext = (Context) Context.class.getDeclaredMethod("createCredentialProtectedStorageContext")
                            .invoke(globalContext);
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    AiLog.errorWithThrowable("ContextCompat", "createCEContext error : ", e);
                }
            }
            migrateData(deContext, ceContext);
        }
    }
}
