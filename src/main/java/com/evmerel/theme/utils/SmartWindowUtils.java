/*
 * Opens apps in a floating smart window and decides where that is supported. Support comes from
 * two static fields that the code here only reads: smartWindowConfig, a JSON array of
 * paramName/paramValue objects, and smartWindowPackageMap, which maps package names to an Integer
 * flag. openAppWithSmartWindow resolves the app's launcher activity and asks the multi-window
 * service to show it. queryFreeFormAppInfoList checks once whether that service's package enables
 * its blacklist metadata, and if so hands loading to a worker thread.
 */
package com.evmerel.theme.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.ApplicationHolder;

import wallpaper2.MiscHelpers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmartWindowUtils {
    private static final String TAG = "SmartWindowUtils";
    /**
     * null means not yet checked. After the first lookup the value is cached, as FALSE if the
     * lookup failed, so later calls skip the package manager.
     */
    public static Boolean freeformSupportBlacklist;
    public static HashMap smartWindowPackageMap;
    public static String smartWindowConfig;
    public static Uri defaultUri;

    /**
     * isExperience selects "chargeCpdExperience", otherwise "chargeCpdOpen". The first object with
     * that paramName decides, non-object entries are skipped, and no match or bad JSON gives
     * false. For example, [{"paramName":"chargeCpdOpen","paramValue":true}] returns true for false
     * and false for true.
     */
    public static boolean isSupportSmartWindowForConfig(boolean isExperience) {
        if (TextUtils.isEmpty(smartWindowConfig)) {
            return false;
        }
        try {
            String paramName = isExperience ? "chargeCpdExperience" : "chargeCpdOpen";
            JSONArray configArray = new JSONArray(smartWindowConfig);
            for (int i = 0; i < configArray.length(); i++) {
                Object item = configArray.get(i);
                if ((item instanceof JSONObject) && TextUtils.equals(paramName, ((JSONObject) item).optString("paramName"))) {
                    boolean optBoolean = ((JSONObject) item).optBoolean("paramValue");
                    ThemeLog.i(TAG, "isSupportSmartWindowForConfig: type " + paramName + " switch " + optBoolean);
                    return optBoolean;
                }
            }
            return false;
        } catch (JSONException e) {
            ThemeLog.i(TAG, "isSupportSmartWindowForConfig: " + e.getMessage());
            return false;
        }
    }

    public static boolean isSupportSmartWindowForPackage(String packageName) {
        // True only when the package name is non-empty, the map exists, it contains the package
        // and the package's value is 1. A null map gives false.
        return !TextUtils.isEmpty(packageName) && (smartWindowPackageMap == null || smartWindowPackageMap.containsKey(packageName)) && smartWindowPackageMap != null && ((Integer) smartWindowPackageMap.get(packageName)).intValue() == 1;
    }

    public static boolean openAppWithSmartWindow(Context context, String packageName) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(packageName);
        // Only the first resolved launcher activity is used.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        String activityName = null;
        if (!activities.isEmpty()) {
            activityName = activities.get(0).activityInfo.name;
        }
        // When this helper returns true for the activity name, nothing is launched.
        if (MiscHelpers.logAndCheckEmpty("openAppWithSmartWindow: ", activityName, TAG, activityName)) {
            return false;
        }
        ComponentName componentName = new ComponentName(packageName, activityName);
        Bundle bundle = new Bundle();
        // The service receives the launcher package as the source, the target component and
        // mirror_type 0.
        bundle.putString("source_package_name", ThemeUtils.getLauncherPackageName());
        bundle.putParcelable("component_name", componentName);
        bundle.putInt("mirror_type", 0);
        Intent serviceIntent = new Intent();
        serviceIntent.putExtras(bundle);
        serviceIntent.setAction("com.vivo.smartmultiwindow.manager_smartmultiwindow_state");
        serviceIntent.setPackage("com.vivo.smartmultiwindow");
        try {
            context.startService(serviceIntent);
            // true only means startService did not throw.
            return true;
        } catch (Exception e) {
            ThemeLog.w(TAG, "Start SmartMultiWindow service error: ", e);
            return false;
        }
    }

    public static void queryFreeFormAppInfoList() {
        ThemeLog.d(TAG, "queryFreeFormAppInfoList");
        // Runs only above API level 33 and only once an application instance exists.
        if (Build.VERSION.SDK_INT <= 33 || ApplicationHolder.getInstance() == null) {
            return;
        }
        if (freeformSupportBlacklist == null) {
            try {
                // Flag 128 is PackageManager.GET_META_DATA, which the metaData read needs. A
                // missing package or missing metadata throws, and FALSE is cached.
                freeformSupportBlacklist = Boolean.valueOf(ApplicationHolder.getInstance().getPackageManager().getApplicationInfo("com.vivo.smartmultiwindow", 128).metaData.getBoolean("freeform_support_blacklist", false));
                ThemeLog.d(TAG, "getFeatureValue = " + freeformSupportBlacklist);
            } catch (Exception e) {
                freeformSupportBlacklist = Boolean.FALSE;
                ThemeLog.w(TAG, "getFeatureValue error: ", e);
            }
        }
        if (freeformSupportBlacklist == null || !freeformSupportBlacklist.booleanValue()) {
            return;
        }
        // Loading is queued only when the blacklist flag is true.
        ThreadManager.getInstance().postRunnableToWorkThread(new FreeformAppInfoLoader());
    }
}
