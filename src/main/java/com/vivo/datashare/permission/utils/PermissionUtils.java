/*
 * Reads and writes integer global settings and answers cached device questions: whether the build
 * is tier 1, and whether a companion package's manifest metadata marks step data sharing as
 * supported and the device as overseas. isTier1 finds the tier once by reflection, and init uses
 * that answer to choose which package to inspect. isOverSeas and isSupportVersion both call init
 * first, so the metadata is read on first use and then served from static fields.
 */
package com.vivo.datashare.permission.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.FtBuild;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

import vivo.util.VLog;

public class PermissionUtils {
    private static final String TAG = "PermissionUtils";
    public static final String TAG_SUPPORT_STEP_OVERSEAS = "vivo.install.compatibility.overseas";
    public static final String TAG_SUPPORT_STEP_QUERY =
            "vivo.assistant.support.step.data.share";
    public static final String TAG_SUPPORT_STEP_SERVICE_QUERY =
            "vivo.stepcount.support.step.data.share";

    /**
     * Becomes true once metadata was read or the lookup threw; until then each isOverSeas or
     * isSupportVersion call repeats the lookup.
     */
    private static boolean mInitSupportVersion = false;
    private static boolean mIsSupportVersion = false;
    private static boolean mIsOverSeas = false;


    /**
     * A null or empty name returns defaultValue untouched. An Integer default reads the stored int
     * and falls back to the default when the setting is unset. Any exception is logged and also
     * gives the default.
     */
    public static <T> T getGlobalValue(final Context context, final String name,
            final T defaultValue) {
        if (TextUtils.isEmpty(name)) {
            return defaultValue;
        }

        try {
            if (defaultValue instanceof Integer) {
                return (T) (Integer) Settings.Global.getInt(context.getContentResolver(), name,
                        (Integer) defaultValue);
            }
            return (T) Settings.Global.getUriFor(name);
        } catch (Exception e) {
            VLog.e(TAG, "[getGlobalValue] name=" + name + " error:" + e.getMessage());
            return defaultValue;
        }
    }


    private static void init(Context context) {
        try {
            if (mInitSupportVersion) {
                return;
            }
            ApplicationInfo info;
            boolean isTier1 = isTier1();
            // Tier-1 devices inspect the step-count service package and all others the assistant
            // package, each checked against its own support key.
            if (isTier1) {
                info = context.getPackageManager()
                        .getApplicationInfo("com.vivo.stepcount",
                                PackageManager.GET_META_DATA);
            } else {
                info = context.getPackageManager().getApplicationInfo("com.vivo.assistant",
                        PackageManager.GET_META_DATA);
            }
            // Without metadata nothing is cached and the flags keep their old values, so the next
            // call tries again.
            if (info != null && info.metaData != null) {
                mIsOverSeas = TextUtils.equals(info.metaData.getString(TAG_SUPPORT_STEP_OVERSEAS),
                        "1");
                if (isTier1) {
                    mIsSupportVersion = info.metaData.getBoolean(
                            TAG_SUPPORT_STEP_SERVICE_QUERY);
                    // Tier 1 always counts as overseas, whatever the metadata string read above
                    // says.
                    mIsOverSeas = true;
                } else {
                    mIsSupportVersion = info.metaData.getBoolean(TAG_SUPPORT_STEP_QUERY);
                }
                mInitSupportVersion = true;
            }
            VLog.d(TAG, "init isOverSeas:" + mIsOverSeas + ",isSupportVersion:"
                    + mIsSupportVersion);
        } catch (Exception e) {
            VLog.e(TAG, "init", e);
            mIsSupportVersion = false;
            mInitSupportVersion = true;
            mIsOverSeas = false;

        }
    }

    public static boolean isOverSeas(Context context) {
        init(context);
        return mIsOverSeas;
    }

    public static boolean isSupportVersion(Context context) {
        init(context);
        return mIsSupportVersion;
    }

    private static boolean mIsTier1 = false;
    private static boolean mInitTier = false;
    private static final String FT_BUILD_CLASS = "android.os.FtBuild";
    /**
     * Invokes the static FtBuild.getTierLevel by reflection and compares the result with the
     * tier-1 constant. Only a successful lookup is cached, so after a failure this returns false
     * and tries again on the next call.
     */
    public static boolean isTier1() {
        if (!mInitTier) {
            try {
                Class<?> ftBuildClass = Class.forName(FT_BUILD_CLASS);
                Method getTierLevelMethod = ftBuildClass.getDeclaredMethod("getTierLevel");
                getTierLevelMethod.setAccessible(true);
                int tierLevel = (int) getTierLevelMethod.invoke(null);
                mIsTier1 = tierLevel == FtBuild.VIVO_TIER1;
                mInitTier = true;
            } catch (Exception e) {
                VLog.e(TAG, "isTier1", e);
            }
        }
        VLog.d(TAG, "[isTier1] " + mIsTier1);
        return mIsTier1;
    }


    /**
     * Returns what Settings.Global.putInt reports. A null or empty name, or any exception such as
     * lacking permission to write global settings, gives false.
     */
    public static boolean putGlobalValue(final Context context, final String name,
            final int value) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        try {
            return Settings.Global.putInt(context.getContentResolver(), name, value);
        } catch (Exception e) {
            VLog.e(TAG, "[putGlobalValue] name=" + name + " error:" + e.getMessage());
            return false;
        }
    }

}
