/*
 * Opens help content for a control ID by the first route available: the installed help-guide
 * activity, the SDK's TipsJumperActivity when network loading is allowed, or an install screen for
 * a bundled APK. The host app's version code is saved under the jump ID in the "tips_jump"
 * preferences. buildJumpIntent saves it for whichever intent it builds. jumpToTips and gatherTips
 * save it only after the help-guide or jumper activity actually starts. Click reports go through
 * ServiceHolder.service with the host package and its label, and the class also holds the Base64
 * base URL that FeedbackCommitTask uses.
 */
package com.vivo.tipshelper.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.transition.c0_2;

import app.event.ServiceHolder;

import com.vivo.tipshelper.R;
import com.vivo.tipshelper.WelveTiaSdk;
import com.vivo.tipshelper.data.NetEnv;
import com.vivo.tipshelper.ui.TipsJumperActivity;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.tipshelper.util.common.TipsUtils;

import app.log.LogUtils;

import java.io.File;
import java.util.Base64;
import java.util.HashMap;

public abstract class TipsJumpHelper {
    public static NetEnv env = NetEnv.ENV_USER;
    /**
     * Stored in URL-safe Base64 and decoded on every getBaseUrl call.
     */
    public static String baseUrl = "aHR0cHM6Ly90aXBzLnZpdm8uY29tLmNu";

    static {
        new HashMap();
        new HashMap();
        new HashMap();
    }

    // 构建跳转 Intent，并在可跳转时保存跳转版本号
    public static Intent buildJumpIntent(Context context, int jumpId, boolean needFilter, boolean isAllowNet, boolean isHookWebView) {
        Intent intent;
        // Help-guide support takes priority, even when isAllowNet is false.
        if (TipsUtils.tipsHelpGuideSupport(context)) {
            intent = buildHelpGuideIntent(context, jumpId, needFilter);
        } else if (isAllowNet) {
            intent = new Intent(context, TipsJumperActivity.class);
            intent.putExtra("jumpId", jumpId);
            intent.putExtra("needFilter", needFilter);
            intent.putExtra("isHookWebView", isHookWebView);
            if (!(context instanceof Activity)) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required to start an
                // activity from a non-Activity context.
                intent.addFlags(268435456);
            }
        } else if (TipsUtils.tipsHelpGuideSupportInstall(context)) {
            intent = buildInstallIntent(context);
        } else {
            // With no available route the caller receives null and no version is saved.
            intent = null;
        }
        if (intent != null) {
            saveJumpVersion(jumpId, context);
        }
        return intent;
    }

    public static String getBaseUrl() {
        // Each call decodes the stored value and returns a new String.
        return new String(Base64.getUrlDecoder().decode(baseUrl));
    }
    // 获取指定包名对应的应用标签（名称）
    public static String getAppLabel(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // Any failure, including a missing package, yields an empty label.
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            return "";
        }
    }
    // 上报点击事件，包含事件ID、来源包名、场景类型等信息
    public static void reportClick(Context context, int sceneType, int clickID) {
        HashMap<String, String> sInfoMap = new HashMap<>();
        // The sceneType parameter is sent as control_id; the jump methods pass their jump or
        // gather ID here.
        sInfoMap.put("control_id", String.valueOf(sceneType));
        String packageName = WelveTiaSdk.getInstance().getCurPackageInfo().packageName;
        sInfoMap.put("show_pkg", packageName);
        sInfoMap.put("show_pkg_name", getAppLabel(context, packageName));
        sInfoMap.put("click_id", String.valueOf(clickID));
        // Every click report uses this fixed event ID together with the info map.
        ServiceHolder.service.reportEvent(context, "46|37|1|10", sInfoMap);
    }


    public static Intent buildInstallIntent(Context context) {
        // The APK is read from a fixed system path.
        File file = new File("/system/custom/app/VivoTips/VivoTips.apk");
        String action;
        // Overseas builds use a custom install action; other builds use the standard VIEW action.
        if (TipsUtils.isOverseas()) {
            action = "vivo.app.install.action";
        } else {
            action = "android.intent.action.VIEW";
        }
        Intent intent = new Intent(action);
        intent.putExtra("install_tip", context.getResources().getString(R.string.tips_sdk_install_tip));
        intent.putExtra("system_install", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        // The file URI is paired with the MIME type that MimeTypeMap gives for the "apk"
        // extension.
        intent.setDataAndType(Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk"));
        return intent;
    }

    /**
     * 跳转小微标准化文章，并上报
     *
     * @param context    Context
     * @param jumpId     控件ID/标签ID
     * @param needFilter 是否过滤
     * @param isAllowNet 是否允许加载网络数据
     * @param report     是否上报埋点
     */
    public static void jumpToTips(Context context, int jumpId, boolean needFilter, boolean isAllowNet, boolean report) {
        SLog.d("LibUtil", LogUtils.newBuilder("jumpToTips jumpId = ", jumpId, ", needFilter = ", needFilter, ", isAllowNet = ")
                .append(isAllowNet).append(", report = ").append(report).toString());
        boolean jumped = false;
        // This uses the same route order as buildJumpIntent but starts the activity at once and
        // records whether it started.
        if (TipsUtils.tipsHelpGuideSupport(context)) {
            jumped = c0_2.startActivitySafely(context, buildHelpGuideIntent(context, jumpId, needFilter));
        } else if (isAllowNet) {
            jumped = jumpToTipsActivity(context, jumpId, needFilter);
        } else if (TipsUtils.tipsHelpGuideSupportInstall(context)) {
            // The result of the install start is ignored, so this route never saves a jump
            // version.
            c0_2.startActivitySafely(context, buildInstallIntent(context));
        }
        if (jumped) {
            saveJumpVersion(jumpId, context);
        }
        // A report is sent only when report is true and the build is overseas or network loading
        // is allowed; the click ID is always 0.
        if (TipsUtils.isOverseas() || isAllowNet) {
            if (report) {
                reportClick(context, jumpId, 0);
            }
        }
    }

    // 保存指定控件ID对应的最新跳转版本号。
    public static void saveJumpVersion(int jumpId, Context context) {
        // Mode 0 is private; each jump ID keeps only its latest version, e.g. jump 12 on version
        // 300 stores "12" -> 300 and replaces any earlier value.
        SharedPreferences jump = context.getSharedPreferences("tips_jump", 0);
        SharedPreferences.Editor editor = jump.edit();
        String versionKey = String.valueOf(jumpId);
        PackageInfo packageInfo = WelveTiaSdk.getInstance().getCurPackageInfo();
        int versionCode = packageInfo.versionCode;
        editor.putInt(versionKey, versionCode);
        editor.apply();
    }

    public static void gatherTips(Context context, int gatherId, boolean needFilter, boolean isAllowNet, boolean report) {
        // On overseas builds this method does nothing at all.
        if (!TipsUtils.isOverseas()) {
            boolean jumped = false;
            // The gathering-support check replaces the help-guide check, but the same help-guide
            // intent is built.
            if (TipsUtils.tipsGatheringsSupport(context)) {
                jumped = c0_2.startActivitySafely(context, buildHelpGuideIntent(context, gatherId, needFilter));
            } else if (isAllowNet) {
                jumped = jumpToTipsActivity(context, gatherId, needFilter);
            } else if (TipsUtils.tipsHelpGuideSupportInstall(context)) {
                c0_2.startActivitySafely(context, buildInstallIntent(context));
            }
            if (jumped) {
                saveJumpVersion(gatherId, context);
            }

            // Unlike jumpToTips, reporting here needs isAllowNet, whatever the region.
            if (isAllowNet && report) {
                reportClick(context, gatherId, 0);
            }
        }
    }

    // 封装跳转到 TipsJumperActivity 的逻辑
    public static boolean jumpToTipsActivity(Context context, int jumpId, boolean needFilter) {
        Intent intent = new Intent(context, TipsJumperActivity.class);
        intent.putExtra("jumpId", jumpId);
        intent.putExtra("needFilter", needFilter);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // The boolean returned decides whether callers save the jump version.
        return c0_2.startActivitySafely(context, intent);
    }

    // 构建跳转 Intent
    public static Intent buildHelpGuideIntent(Context context, int jumpId, boolean needFilter) {
        Intent intent = new Intent();
        ComponentName componentName;
        // Overseas and other builds target different activity classes in the same package.
        if (TipsUtils.isOverseas()) {
            componentName = new ComponentName("com.vivo.Tips", "com.vivo.mvvm.helpguide.activity.HelpGuideActivity");
        } else {
            componentName = new ComponentName("com.vivo.Tips", "com.vivo.Tips.activity.TipsHelpGuideActivity");
        }
        intent.setComponent(componentName);
        intent.setAction("com.vivo.Tips.action.LOAD_SDK_CONTENT");
        intent.putExtra("jumpId", jumpId);
        intent.putExtra("appPkg", WelveTiaSdk.getInstance().getCurPackageInfo().packageName);
        // The current package's version code is sent so the guide can match content to it.
        intent.putExtra("appVersion", WelveTiaSdk.getInstance().getCurPackageInfo().versionCode);
        intent.putExtra("needFilter", needFilter);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        return intent;
    }
}
