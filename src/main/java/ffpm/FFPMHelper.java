/*
 * Sends failure reports for the theme app, each built as a ZenleRiaBuilder event of type 10003
 * with a sub-type string, a function id, a level and the app version. Each specific report method
 * gathers its context into an ordered list of strings and hands it to one reportFFPMData overload,
 * which puts the entries into numbered params and calls report(). The list order fixes which param
 * index each value lands in. Most methods go through the shared singleton from getInstance().
 * initData sets a static flag on ZenleRiaBuilder that every later builder sees.
 */
package ffpm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;

import logging.LogHelper;
import text2.ConcatUtils;

import java.io.File;
import java.util.ArrayList;

import vivo.util.VLog;

// FFPM 异常上报工具类

public class FFPMHelper {
    private static final String TAG = "FFPMHelper";

    /**
     * Read once in initData and passed to every builder, so reports carry the version seen when
     * this instance was created.
     */
    public String appVersion;

    /**
     * Each sub-type begins with "10003_", matching the event type that every reportFFPMData
     * overload passes to the builder.
     */
    private static final String FFPM_RING_Preview_10003_3_SubType = "10003_3";
    private static final String FFPM_PUSH_GO_WRONG_10003_24_SubType = "10003_24";

    private static final String FFPM_CPD_10003_29_SubType = "10003_29";

    private static final String FFPM_WALLPAPER_PREVIEW_CONNECTION_ERR_10003_55_SubType = "10003_55";

    private static final String FFPM_IMG_CROP_LOAD_FAIL_10003_57_SubType = "10003_57";
    private static final String FFPM_LIVE_WALLPAPER_APPLY_FAIL_10003_58_SubType = "10003_58";

    private static final String FFPM_BOX_SERVICE_FAIL_10003_59_SubType = "10003_59";

    private static final String FFPM_RUN_LITE_APK_IF_THEME_EXIST_10003_49_SubType = "10003_49";

    //资源包安装目录权限异常
    private static final String FFPM_RES_INSTALL_DIR_PERMISSION_ERROR_10003_47_SubType = "10003_47";

    /**
     * Volatile so that a thread skipping the lock in getInstance never sees a half-built instance.
     */
    public static volatile FFPMHelper instance;

    /**
     * Double-checked locking: the lock is only taken while instance is null, and the second null
     * check inside it stops two racing threads from each creating an instance.
     */
    public static FFPMHelper getInstance() {
        if (instance == null) {
            synchronized (FFPMHelper.class) {
                if (instance == null) {
                    instance = new FFPMHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so new instances can exist beside the singleton, and each one
     * reruns initData.
     */
    public FFPMHelper() {
        initData();
    }

    /**
     * ZenleRiaBuilder.domestic is static, so whichever instance ran initData last decides the flag
     * for all builders.
     */
    public void initData() {
        appVersion = ThemeUtils.getAppVersion();
        if (ThemeUtils.isOverseas()) {
            ZenleRiaBuilder.domestic = false;
        } else {
            ZenleRiaBuilder.domestic = true;
        }
    }

    /**
     * Reports with no params. Any exception from building or reporting is logged and not rethrown,
     * so a failed report never breaks the caller.
     */
    public void reportFFPMData(String subType, int functionId, int level) {
        LogHelper.logDebugPair("subType is ", subType, TAG);
        try {
            ZenleRiaBuilder ffpmevent = new ZenleRiaBuilder(10003, functionId, level, appVersion);
            ffpmevent.setSubType(subType);
            ffpmevent.report();
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageDebug(e, ConcatUtils.newBuilderWith("error on "), TAG);
        }
    }

    /**
     * A null list still sends the report, with no params. A list longer than 20 has its extra
     * entries dropped: with 25 entries, items 0 to 19 become params 1 to 20.
     */
    public void reportFFPMData(String subType, int functionId, int level, ArrayList<String> extra) {
        LogHelper.logDebugPair("subType is ", subType, TAG);
        try {
            ZenleRiaBuilder ffpmevent = new ZenleRiaBuilder(10003, functionId, level, appVersion);
            ffpmevent.setSubType(subType);

            if (extra == null) {
                ffpmevent.report();
            } else {
                // at most 20 extras, indexed from 1
                for (int i = 0; i < extra.size() && i < 20; i++) {
                    ffpmevent.setParam(i + 1, extra.get(i));
                }
                ffpmevent.report();
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageDebug(e, ConcatUtils.newBuilderWith("error on "), TAG);
        }
    }

    /**
     * Sets a single param at the index the caller chooses, with no range check in this code.
     */
    public void reportFFPMData(String subType, int functionId, int level, int extraIndex, String extra) {
        LogHelper.logDebugPair("subType is ", subType, TAG);
        try {
            ZenleRiaBuilder ffpmevent = new ZenleRiaBuilder(10003, functionId, level, appVersion);
            ffpmevent.setSubType(subType);
            ffpmevent.setParam(extraIndex, extra);
            ffpmevent.report();
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageDebug(e, ConcatUtils.newBuilderWith("error on "), TAG);
        }
    }

    /**
     * Reported with function id 3 and level 0. The caller's list goes straight to the params, with
     * null allowed.
     */
    public void reportFFPMPushGoWrong(final ArrayList<String> extra) {
        ThemeLog.d(TAG, "subType is " + FFPM_PUSH_GO_WRONG_10003_24_SubType);
        getInstance().reportFFPMData(FFPM_PUSH_GO_WRONG_10003_24_SubType, 3, 0, extra);
    }

    /**
     * 上报 CPD 失败信息
     */
    public void reportCpdFailFFPM(String oneTryExtraStr, String errIndex, String err, String oneShotExtraStr) {
        // The order here fixes the params: the try extra is param 1, error index 2, error text 3
        // and the shot extra 4.
        ArrayList<String> list = new ArrayList<>();
        list.add(oneTryExtraStr);
        list.add(errIndex);
        list.add(err);
        list.add(oneShotExtraStr);
        getInstance().reportFFPMData(FFPM_CPD_10003_29_SubType, 2, 0, list);
    }

    public void reportFFPMRingPalyError(final ArrayList<String> extra) {
        ThemeLog.d(TAG, "subType is " + FFPM_RING_Preview_10003_3_SubType);
        getInstance().reportFFPMData(FFPM_RING_Preview_10003_3_SubType, 2, 1, extra);
    }

    /**
     * The eight entries become params 1 to 8 in this order. A null item throws at its first
     * getter, and the catch only logs it, so nothing is reported.
     */
    public void reportWallpaperPreviewConnectionErr(final ThemeItem item, final Exception e) {
        try {
            ArrayList<String> list = new ArrayList<>();
            // A null exception still takes param 1, as an empty string, so the later item fields
            // keep their indexes.
            list.add(e != null ? VLog.getStackTraceString(e) : "");
            list.add("isLite =" + DeviceInfo2.getInstance().isLite());
            list.add(item.getServiceName());
            list.add(item.getPackageName());
            list.add(item.getOneShotExtraStr());
            list.add("innerId =" + item.getInnerId());
            list.add("resId =" + item.getResId());
            list.add("innerRes =" + item.getIsInnerRes());
            getInstance().reportFFPMData(FFPM_WALLPAPER_PREVIEW_CONNECTION_ERR_10003_55_SubType, 4, 1, list);
        } catch (Exception ex) {
            ThemeLog.e(TAG, "reportWallpaperPreviewConnectionErr : ", ex);
        }
    }

    /**
     * Sends file path as param 1 and reason as param 2, each as a "key=value" string.
     */
    public void reportImgCropLoadFail(int failReason, String imgPath) {
        try {
            ArrayList<String> errorStateInfo = new ArrayList<>();
            errorStateInfo.add("filePath=" + imgPath);
            errorStateInfo.add("reason=" + failReason);

            reportFFPMData(FFPM_IMG_CROP_LOAD_FAIL_10003_57_SubType,
                    3, 1, errorStateInfo);
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageDebug(e, ConcatUtils.newBuilderWith("reportImgCropLoadFail:"), TAG);
        }
    }

    /**
     * The five values go, in argument order, into params 1 to 5 under function id 3 and level 1.
     */
    public void reportLiveWallpaperApplyFail(String pkgName, String serviceName, String innerId,
                                             String resId, String innerRes) {
        try {
            ArrayList<String> errorStateInfo = new ArrayList<>();
            errorStateInfo.add("pkgName=" + pkgName);
            errorStateInfo.add("serviceName=" + serviceName);
            errorStateInfo.add("innerId =" + innerId);
            errorStateInfo.add("resId =" + resId);
            errorStateInfo.add("reason =" + innerRes);
            reportFFPMData(FFPM_LIVE_WALLPAPER_APPLY_FAIL_10003_58_SubType,
                    3, 1, errorStateInfo);
        } catch (Exception e) {
            ThemeLog.e(TAG, "reportWallpaperPreviewConnectionErr : ", e);
        }

    }

    /**
     * nowFeature is sent as the "state=" entry in param 2.
     */
    public void reportBoxServiceConnectionFail(String reason, int nowFeature) {
        try {
            ArrayList<String> errorStateInfo = new ArrayList<>();
            errorStateInfo.add("reason=" + reason);
            errorStateInfo.add("state=" + nowFeature);
            reportFFPMData(FFPM_BOX_SERVICE_FAIL_10003_59_SubType, 3, 1, errorStateInfo);
        } catch (Exception e) {
            ThemeLog.e(TAG, "reportWallpaperPreviewConnectionErr : ", e);
        }

    }

    public void reportAIGCIndexPageDataFailed(String businessCode, String if_overunit_language) {
        try {
            ArrayList<String> errorStateInfo = new ArrayList<>();
            errorStateInfo.add("isLite =" + DeviceInfo2.getInstance().isLite());
            errorStateInfo.add("businessCode =" + businessCode);
            errorStateInfo.add("language =" + if_overunit_language);

            // Uses the literal sub-type "10003_56" rather than a constant.
            FFPMHelper.getInstance().reportFFPMData("10003_56", 3, 1, errorStateInfo);
        } catch (Exception e) {
            ThemeLog.e(TAG, "reportAIGCIndexPageDataFailed : ", e);
        }
    }

    /**
     * May send nothing and return early. Context falls back to the application instance.
     */
    public void reportResInstallDirPermissionErr(Context context, String checkedDir, String otherInf, Exception e) {
        if (context == null) {
            context = ThemeApp.getInstance();
        }
        if (context == null) {
            return;
        }

        // Paths inside the app's own data directory are not reported.
        if (!TextUtils.isEmpty(otherInf) && otherInf.contains("data/user/0/com.evmerel.theme")) {
            return;
        }

        // Reports only when the exception is not a NullPointerException and its message does not
        // contain "Probably not a zip file". A null exception, or one with a null message, is
        // still reported.
        if (!(e instanceof NullPointerException) && (e == null || e.getMessage() == null || !e.getMessage().contains("Probably not a zip file"))) {
            try {
                ArrayList<String> infList = new ArrayList<>();
                infList.add(String.valueOf(DeviceInfo2.getInstance().isLite())); // isLite
                // Param 1 is isLite and param 2 is the stack trace, or an empty string when there
                // is no exception.
                infList.add(e != null ? VLog.getStackTraceString(e) : ""); // outerException

                // With no checked directory given, the parent of otherInf is used: otherInf
                // "/sdcard/a/b.zip" gives checkedDir "/sdcard/a". A path with no parent leaves
                // checkedDir empty.
                if (TextUtils.isEmpty(checkedDir)) {
                    File parentFile = new File(otherInf).getParentFile();
                    if (parentFile != null) {
                        checkedDir = parentFile.getPath();
                    }
                }
                ThemeUtils.FileOwnerInfo fileOwnerInfo = ThemeUtils.getFileOwnerInfoFromPath(context, checkedDir);
                // Directory, owner id and owner package are joined into the single param 3,
                // separated by ",\n".
                infList.add(checkedDir + ",\n" + fileOwnerInfo.getOwnerId() + ",\n "
                        + fileOwnerInfo.getOwnerPackageName());// resInstallDirPermission

                // Params 4 to 6 are otherInf, then its owner id and its owner package.
                infList.add(otherInf);//otherInfo
                ThemeUtils.FileOwnerInfo otherOwnerInfo = ThemeUtils.getFileOwnerInfoFromPath(context, otherInf);
                infList.add(otherOwnerInfo.getOwnerId());
                infList.add(otherOwnerInfo.getOwnerPackageName());

                getInstance().reportFFPMData(FFPM_RES_INSTALL_DIR_PERMISSION_ERROR_10003_47_SubType,
                        5, 0, infList);
            } catch (Exception ex) {
                ThemeLog.e(TAG, "reportResInstallDirPermissionErr : ", ex);
            }
        }
    }

    /**
     * lite 版运行且 com.evmerel.theme 已安装时上报
     */
    public void reportLiteApkLaunchWhenExpendApkExistIfNeed(final Activity activity) {
        // The checks and the report run on a pool thread, so the package lookups never block the
        // calling thread.
        ThreadPoolManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                //lite 版运行且主题包已安装
                if (DeviceInfo2.getInstance().isLite() && activity != null
                        && com.evmerel.theme.utils.PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), "com.evmerel.theme")) {
                    ThemeLog.e(TAG, "when theme is not uninstall, now lite is running!");
                    ArrayList<String> infList = new ArrayList<>();
                    // The referrer is the package that launched the activity, and its version code
                    // is looked up by that package name.
                    String referrer = ThemeUtils.getActivityReferrer(activity);
                    infList.add(referrer); //current
                    int currApkVerCode = ThemeUtils.getAppVersionCodeForPkgName(referrer);
                    // A version code of 0 is sent as an empty string, and the same applies to the
                    // com.evmerel.theme code below.
                    infList.add(currApkVerCode == 0 ? "" : String.valueOf(currApkVerCode)); //current apk versionCode

                    int expendApkVerCode = ThemeUtils.getAppVersionCodeForPkgName("com.evmerel.theme");
                    infList.add(expendApkVerCode == 0 ? "" : String.valueOf(expendApkVerCode)); // have apk versionCode

                    // Only the simple class name is sent, as param 4, after referrer and the two
                    // version codes.
                    String className = activity.getClass().getSimpleName();
                    infList.add(className); // launch activity class name
                    getInstance().reportFFPMData(FFPM_RUN_LITE_APK_IF_THEME_EXIST_10003_49_SubType, 5, 1, infList);
                }
            }
        });
    }

}
