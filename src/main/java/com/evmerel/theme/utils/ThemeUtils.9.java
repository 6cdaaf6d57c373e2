package com.evmerel.theme.utils;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ApplyParams;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.VipAreaTabInfoBean;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetAbnormalMonitoringReportTask;
import com.evmerel.theme.wallpaper.behavior.BehaviorWallpaperHelper;
import com.evmerel.theme.wallpaper.behavior.LocalBehaviorResData;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class ThemeUtils {

    /**
     * 处理包含小数的字符
     */
    public static int handleArEgNumber(String text) {
        // The pattern is not anchored, so find() takes the first digit-dot-digits run inside any
        // text; "12.5" yields "2.5", and "3." or "12" give no match.
        Pattern pattern = Pattern.compile("\\d\\.\\d{1,2}");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            // The decimal is scaled by 1024 * 1024 and the fraction dropped, e.g. "2.5" becomes
            // 2621440; no match returns 0.
            return (int) (NumberUtils.parseFloat(matcher.group(0)) * 1024.0F * 1024.0F);
        }
        return 0;
    }

    /**
     * @param arrayList          有序list
     * @param resType            需要对哪个类型的list进行排序
     * @param orderedByCloudData 是否已经根据接口返回的数据排序
     */
    public static void handleLocalList(ArrayList<ThemeItem> arrayList, int resType, boolean orderedByCloudData) {
        try {
            // A null or empty list returns untouched; any exception below is logged and swallowed.
            if (arrayList == null || arrayList.size() <= 0) {
                return;
            }
            if (resType == 4) {
                if (!orderedByCloudData) {
                    Collections.sort(arrayList, ThemeItemComparator.BY_PRIMARY);
                }
            } else if (resType == 5) {
                if (OsVersionUtils.isSystemRom14Version()) {
                    //14版本内置资源不显示
                    Iterator<ThemeItem> it = arrayList.iterator();
                    while (it.hasNext()) {
                        if (it.next().getIsInnerRes()) {
                            it.remove();
                        }
                    }
                } else if (!orderedByCloudData) {
                    Collections.sort(arrayList, ThemeItemComparator.BY_SECONDARY);
                }
            } else if (resType == 7) {
                if (DeviceInfo2.getInstance().isNightPearlVersionOS2()) {
                    //内置资源不显示
                    Iterator<ThemeItem> it = arrayList.iterator();
                    while (it.hasNext()) {
                        if (it.next().getIsInnerRes()) {
                            it.remove();
                        }
                    }
                } else if (!orderedByCloudData) {
                    Collections.sort(arrayList, ThemeItemComparator.BY_TERTIARY);
                }
            } else if (resType == 12) {
                /**
                 * 非平板时首项保持在首位，其余项排序
                 */
                if (!orderedByCloudData) {
                    // Non-pad devices keep the first item at the top: it is removed before sorting
                    // and put back at index 0. On a pad the whole list is sorted.
                    ThemeItem currentItem = null;
                    try {
                        if (!DeviceInfo2.getInstance().isPad()) {
                            // The list is known to be non-empty here because of the size check at
                            // the top.
                            currentItem = arrayList.remove(0);
                        }
                    } catch (Exception e) {
                        ThemeLog.e("ThemeUtils", "getLocalResItems remove: ", e);
                    }
                    Collections.sort(arrayList, ThemeItemComparator.BY_QUATERNARY);
                    if (currentItem != null && !DeviceInfo2.getInstance().isPad()) {
                        arrayList.add(0, currentItem);
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "LevelPage: ", e);
        }

    }

    /**
     * 跳转到二级页面
     */
    public static void handleNotification(Context context, int resType, int titleId) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        // Type 13 opens a new-page list with a freshly read behavior wallpaper list and ignores
        // titleId. Every other type uses titleId.
        if (resType == 13) {
            resListInfo.useNewPage = true;
            resListInfo.listType = 2;
            resListInfo.title = context.getString(R.string.online_behavior_paper);
            resListInfo.showBack = true;
            resListInfo.statusBarTranslucent = false;
            resListInfo.resType = 13;
            // 重新刷一把列表
            resListInfo.localAllBehaviorResDataArrayList = BehaviorWallpaperHelper.getInstance().getAllLocalBehaviorPapers();
            ThemeLog.d("ThemeUtils", "goToList ==========goToList");
            ResListUtils.startResListActivity(context, resListInfo);
        } else {
            resListInfo.resType = resType;
            resListInfo.listType = 1;
            resListInfo.titleResId = titleId;
            resListInfo.showBack = true;
            ResListUtils.startResListActivityWithNewTask(context, resListInfo);
        }

    }

    /**
     * 主题恢复提醒
     */
    public static void handleThemeRecover(Context activity) {
        ThemeDialogManager mDialogManager = new ThemeDialogManager(activity, new SystemInstallDialogListener(activity, 1));
        mDialogManager.showRecoverInstallDialog();
    }

    /**
     * 是否有备份
     */
    public static boolean hasBackupOfficial() {
        String officialBackupDescPath = BackupAndRestoreHelper.trialOfficialDescPath;
        // 是否有备份“官方原皮”
        File officialFile = new File(officialBackupDescPath);
        ThemeLog.i("ThemeUtils", "hasBackupOfficial: " + officialFile.exists() + ", officialBackupPath: " + officialBackupDescPath);
        // True only if the description file of the official backup exists at the fixed helper
        // path.
        return officialFile.exists();
    }

    public static boolean hasDisassembleApply() {
        Map<Integer, ThemeItem.DisassembleApplyItem> itemMap =
                getDisassembleApplyItemMap();

        if (itemMap == null || itemMap.isEmpty()) {
            return false;
        }
        ArrayList<Integer> allTypes = getAllDisassembleApplyTypes();
        boolean hasDiffIds = false;
        String usePackId = "";
        for (int i = 0; i < allTypes.size(); i++) {
            int key = allTypes.get(i);
            ThemeItem.DisassembleApplyItem item = itemMap.get(key);
            // The comparison starts only after a non-empty id has been seen. Ids "", "a" give
            // false and "a", "" give true, since an empty id resets the reference. A type with no
            // entry counts as different.
            if (item == null
                    || !TextUtils.isEmpty(usePackId) && !TextUtils.equals(usePackId, item.usePackId)) {
                hasDiffIds = true;
                break;
            }
            usePackId = item.usePackId;
        }
        return hasDiffIds;
    }

    public static boolean hasDisassembleApplyWallpaper(String packageId) {

        Map<Integer, ThemeItem.DisassembleApplyItem> itemMap =
                getDisassembleApplyItemMap();

        if (itemMap == null || itemMap.isEmpty()) {
            return false;
        }
        boolean hasDiffIds = false;
        // True when the entry under 109 or 110 has a usePackId other than packageId; a missing
        // entry counts as matching, and two nulls are equal under TextUtils.equals.
        ThemeItem.DisassembleApplyItem desktop = itemMap.get(109);
        ThemeItem.DisassembleApplyItem depth = itemMap.get(110);
        if (desktop != null && !TextUtils.equals(desktop.usePackId, packageId)) {
            hasDiffIds = true;
        }
        if (depth != null && !TextUtils.equals(depth.usePackId, packageId)) {
            hasDiffIds = true;
        }

        return hasDiffIds;
    }

    public static boolean hasNaviGestureBar(Context ctx) {
        // Support is checked before ctx, so a null ctx is fine on devices without navigation bar
        // support.
        if (!isSupportNavigationBar()) {
            return false;
        }
        if (ctx == null) {
            return false;
        }
        // Gesture navigation counts only when the secure setting is exactly 3; an unset value
        // reads as 0.
        return Settings.Secure.getInt(ctx.getContentResolver(), "navigation_gesture_on",
                0) == 3;
    }

    public static boolean hasOfficialEndTryDisassembleApplyType(ApplyParams applyParams, int downCmd) {
        if (applyParams == null) {
            return false;
        }
        ThemeItem currentItem = applyParams.getDisassembleApplyItem();
        if (currentItem == null) {
            return false;
        }
        Map<Integer, ThemeItem> restoreItemMap = currentItem.getDisassembleApplyRestoreItems();
        if (restoreItemMap == null || restoreItemMap.isEmpty()) {
            return false;
        }
        // True only when the restore map holds a non-null item under downCmd.
        if (restoreItemMap.get(downCmd) != null) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否锁屏
     */
    public static boolean inKeyguard(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * 主题Lite与主题安装
     *
     * @return true主题Lite中
     */
    public static boolean inLiteAndThemeInstall(Intent intent) {
        boolean isLiteOnBackground = false;
        // True only for the Lite build with the full theme package also installed; the intent is
        // used just for logging and may be null.
        if (DeviceInfo2.getInstance().isLite()
                && AppInstallUtils.isAppInstalled(ThemeApp.getInstance(), "com.evmerel.theme")) {
            // 是主题lite并且主题已安装
            isLiteOnBackground = true;
        }
        if (isLiteOnBackground && intent != null) {
            ThemeLog.i("ThemeUtils", "action is " + intent.getAction());
        }
        return isLiteOnBackground;
    }

    public static void initSharedPrefUtils() {
        String versionCode = SharedPrefUtils.getStringSPValue("version_code", "1.0");
        // Network prompt state is reset only when a stored version exists and differs from the
        // current one; the default "1.0" means nothing was stored, so there is no reset.
        if (!versionCode.equals(getAppVersion()) && !versionCode.equals("1.0")) {
            SharedPrefUtils.putBooleanSPValue("is_first_use_mobile_net_work", true);
            SharedPrefUtils.putLongSPValue("net_work_dialog_show_time", System.currentTimeMillis());
            SharedPrefUtils.putIntSPValue("newWorkCount", 0);
        }
    }

    public static void initThemeSetting(Context context) {
        try {
            SettingsHelper.putInt(context, "setting_from_theme", 1);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.n(e, new StringBuilder("initThemeSetting fail: "), "ThemeUtils");
        }
    }

    private static void initVipAreaTabInfo() {
        String url = ThemeUriUtils.getInstance().getVipAreaTabInfoUri();
        boolean isLite = DeviceInfo2.getInstance().isLite();
        // Skipped when the url is empty, the network is down, or this is the Lite build.
        if (!TextUtils.isEmpty(url) && !NetworkUtilities.isNetworkDisConnect() && !isLite) {
            String string = NetworkUtilities.doGet(url, null);
            ThemeLog.http("ThemeUtils", "initVipAreaTabInfo url is " + url + ",value=" + string);
            VipAreaTabInfoBean infoBean = JsonParserUtils.getVipAreaTabInfo(string);
            if (infoBean != null) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("vipAreaTabImage", infoBean.getImgUrl());
                editor.putString("vipAreaTabIconText", infoBean.getIconText());
                editor.putInt("vipAreaTabType", infoBean.getTabType());
                editor.putLong("vipAreaTabStartTime", infoBean.getEffectiveStartTime());
                editor.putLong("vipAreaTabEndTime", infoBean.getEffectiveEndTime());
                // The link is written only when non-empty, so an earlier stored link survives a
                // response without one.
                if (!TextUtils.isEmpty(infoBean.getVipLinkUrl())) {
                    editor.putString("vipAreaTabLinkUrl", infoBean.getVipLinkUrl());
                }
                // commit() writes synchronously and blocks the caller until it is done.
                editor.commit();
            }
        }
    }

    /**
     * 资源包合法性检测 数据校验
     *
     * @param type        检测类型
     * @param name        资源包名称
     * @param resId       资源id
     * @param packageId   资源包id
     * @return true-检测通过, false-检测未通过
     */
    public static boolean inspectResPackageLegal(int type, String name, String resId, String packageId, ThemeItem item, Map<Integer, ThemeItem.DisassembleApplyItem> restoreMap) {
        try {
            if (getDigest3ChecksTrategy() > 0) {
                String dataPath = ThemeConstants.DATA_THEME_PATH;
                Map<String, String> dataMap = ThemeItzUtils.combineOwnCollectionEncryptionList(dataPath);
                if (dataMap != null && dataMap.size() > 0) {
                    Map<String, String> digest3Map = ThemeItzUtils.getDigest3List(dataPath);

                    boolean valid = true;
                    JSONObject obj = null;
                    Set<String> keys = dataMap.keySet();
                    for (String key : keys) {
                        String dataValue = dataMap.get(key);
                        // A key counts as mismatched only when both values are non-empty and
                        // differ; a key missing or empty on either side passes.
                        if (!TextUtils.isEmpty(dataValue) && !TextUtils.isEmpty(digest3Map.get(key))
                                && !TextUtils.equals(digest3Map.get(key), dataValue)) {
                            valid = false;
                            if (obj == null) {
                                obj = new JSONObject();
                            }
                            // The mismatch is stored as "digest3,local" under the key, and some
                            // keys add size or id details for the report.
                            obj.put(key, digest3Map.get(key) + "," + dataValue);
                            if (TextUtils.equals(key, "icons_key")) {
                                obj.put(key + "_size", getSubFileListSize(dataPath + "icons"));
                            } else if (TextUtils.equals(key, "launcher_key")) {
                                obj.put(key + "_size", getSubFileListSize(dataPath + "launcher"));
                            } else if (TextUtils.equals(key, "wallpaper_key")) {
                                obj.put("wallpaperInfo", SettingsHelper.getString(ThemeApp.getInstance(), "desktop_wallpaper"));
                            } else if (TextUtils.equals(key, "lockscreen_key")) {
                                obj.put("lockscreenId", getCurrentUseId(5));
                                File file = new File(dataPath + "lockscreen");
                                // -1 marks a file that does not exist, as opposed to an empty one.
                                long lockscreenSize = -1;
                                if (file.exists()) {
                                    lockscreenSize = file.length();
                                }
                                obj.put("lockscreenSize", lockscreenSize);
                            } else if (TextUtils.equals(key, "systemui_key")) {
                                File file = new File(dataPath + "com.android.systemui");
                                long systemuiSize = -1;
                                if (file.exists()) {
                                    systemuiSize = file.length();
                                }
                                obj.put("systemuiSize", systemuiSize);
                            }
                            ThemeLog.v("ThemeUtils", "digest3Check inspectResPackageLegal failed. key = " + obj.get(key));
                        } else {
                            ThemeLog.i("ThemeUtils", "digest3Check inspectResPackageLegal success. key = " + key
                                    + ", digest3md5 = " + digest3Map.get(key) + ", localmd5 = " + dataValue);
                        }
                    }

                    ThemeLog.v("ThemeUtils", "digest3Check inspectResPackageLegal digest3Size: "
                            + digest3Map.size() + " dataMapSize: " + dataMap.size());
                    if (!valid && obj != null) {
                        if (restoreMap != null) {
                            obj.put("disassembleApplyItemMap", new JSONObject(restoreMap));
                        }
                        obj.put("appversion", getAppVersionCode());
                        if (!TextUtils.isEmpty(resId)) {
                            obj.put("resId", resId);
                        }
                        if (!TextUtils.isEmpty(packageId)) {
                            obj.put("packageId", packageId);
                        }
                        if (!TextUtils.isEmpty(name)) {
                            obj.put("name", name);
                        }
                        obj.put("digest3 ", digest3Map.toString());
                        String dataMapString = dataMap.toString();
                        obj.put("digest3Local", dataMapString);
                        obj.put("inspectType", String.valueOf(type));
                        obj.put("curUseThemeId", getCurrentUseId(1));
                        if (item != null) {
                            obj.put("path", item.getPath());
                            obj.put("edition", item.getEdition());
                            obj.put("filesize", item.getSize());
                        }

                        String dataLocalOld = SharedPrefUtils.getDigest3CheckInfo(resId);
                        // Reports once per distinct local digest set per resId: the map string is
                        // saved after posting, so the same mismatch is logged but not sent again.
                        if (!TextUtils.equals(dataLocalOld, dataMapString)) {
                            ThreadPoolManager.getInstance().postTask(new GetAbnormalMonitoringReportTask(3, obj.toString()), new
                                    String[]{""});
                            SharedPrefUtils.saveDigest3CheckInfo(resId, dataMap.toString());
                        } else {
                            ThemeLog.v("ThemeUtils", "digest3Check inspectResPackageLegal alread reported.");
                        }

                        ThemeLog.v("ThemeUtils", "digest3Check inspectResPackageLegal failed. jsonObject: " + obj.toString());
                        // False only on a digest mismatch. A zero strategy, an empty data map, or
                        // any exception all fall through to true.
                        return false;
                    }

                    ThemeLog.v("ThemeUtils", "digest3Check inspectResPackageLegal success.");
                }
            }

        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder("digest3Check inspectResPackageLegal : "), "ThemeUtils");
        }

        return true;
    }

    /**
     * 资源包合法性检测 保底数据校验
     * 每天最多检测一次
     */
    public static void inspectUseResPackageLegal(boolean fromService) {
        // Runs at most once per date as given by getCurrentDate; the default 0 makes the first
        // call run. The time is saved before the check, so a failing check is not retried that
        // day.
        long startTime = SharedPrefUtils.getLongSPValue("inspect_use_res_package_legal", 0L);
        long curTime = System.currentTimeMillis();
        if (!getCurrentDate(curTime).equals(getCurrentDate(startTime))) {
            SharedPrefUtils.putLongSPValue("inspect_use_res_package_legal", curTime);
            try {
                inspectUseResPackageLegal(fromService, null);
            } catch (Exception e) {
                ThemeLog.e("ThemeUtils", e.getMessage());
            }
        }
    }

    public static String int2ip(int value) {
        StringBuilder sb = new StringBuilder();
        sb.append(value & 0x00FF).append(".");
        value = (int) ((long) value >> 8);
        sb.append(value & 0x00FF).append(".");
        value = value >> 8;
        sb.append(value & 0x00FF).append(".");
        value = value >> 8;
        sb.append(value & 0x00FF);
        return sb.toString();
    }

    private static FileInputStream mLocaFontStream = null;

    /**
     * 判断浏览器是否请求特定字体，拦截后使用systemfont加载字体
     */
    public static WebResourceResponse interceptFontLoadUrl(String loadUrl) {
        if (loadUrl.contains("http://fonts.example/fonts/DroidSansFallback.ttf")) {
            try {
                // The stream from the previous call is closed before opening a new one, so at most
                // one file handle per font is held in this field.
                if (mLocaFontStream != null) {
                    mLocaFontStream.close();
                }
                mLocaFontStream = new FileInputStream(new File("system/fonts/DroidSansFallbackBBK.ttf"));
                HashMap<String, String> headResponse = new HashMap<String, String>();
                // Cross-origin headers let pages from other origins use the substituted font.
                headResponse.put("Access-Control-Allow-Origin", "*");
                headResponse.put("Access-Control-Allow-Headers", "Content-Type");
                return new WebResourceResponse("font/ttf", "UTF-8", 200, "OK", headResponse,
                        mLocaFontStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static FileInputStream mLocaFontBoldStream = null;

    /**
     * 判断浏览器是否请求特定字体，拦截后使用systemfont加载字体
     */
    public static WebResourceResponse interceptBoldFontLoadUrl(String loadUrl) {
        if (loadUrl.contains("http://fonts.example/fonts/DroidSansBold.ttf")) {
            try {
                if (mLocaFontBoldStream != null) {
                    mLocaFontBoldStream.close();
                }
                mLocaFontBoldStream = new FileInputStream(new File("system/fonts/DroidSansBoldBBK.ttf"));
                HashMap<String, String> headResponse = new HashMap<String, String>();
                headResponse.put("Access-Control-Allow-Origin", "*");
                headResponse.put("Access-Control-Allow-Headers", "Content-Type");
                return new WebResourceResponse("font/ttf", "UTF-8", 200, "OK", headResponse,
                        mLocaFontBoldStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isAiFontByPkgId(String pkgId) {
        // The prefix check is case-sensitive, and null or empty ids are never AI fonts.
        return !TextUtils.isEmpty(pkgId) && pkgId.startsWith("A4");
    }

    public static boolean isAndroidO() {
        // Matches only API 26 and 27, unlike the "orLater" checks below.
        return Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
    }

    public static boolean isAndroidOorLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAndroidPorLater() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isAndroidQorLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isAndroidRorLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isAndroidSorLater() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static boolean isAndroidTLater() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean isAndroidUorLater() {
        return Build.VERSION.SDK_INT >= 34;
    }

    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) ThemeApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        String currentPackageName = rti.get(0).topActivity.getPackageName();

        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(ThemeApp.getInstance().getPackageName())) {
            return true;
        }
        return false;
    }

    public static boolean isBackground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> appProcesses = activityManager
                    .getRunningTasks(1);
            // An empty task list or any exception is reported as not in background.
            if (!appProcesses.isEmpty()) {
                if (!appProcesses.get(0).topActivity.getPackageName().equals(context
                        .getPackageName())) {
                    // App 切换到后台
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 行为壁纸是否支持高度传感器
     */
    public static boolean isBehaviorSupportHeightSensor(Context context, String behaviorId, String behaviorName) {
        try {
            String packageName = behaviorId;
            // With no id, the package is looked up by name among local behavior wallpapers, and
            // the first match wins. If none matches, the package lookup throws and the result is
            // false.
            if (TextUtils.isEmpty(packageName)) {
                ArrayList<LocalBehaviorResData> localGyroconList = BehaviorWallpaperHelper.getInstance().getAllLocalBehaviorPapers();
                if (localGyroconList != null) {
                    for (LocalBehaviorResData data : localGyroconList) {
                        if (data.getBehaviorName().equals(behaviorName)) {
                            packageName = data.getBehaviorPackageName();
                            break;
                        }
                    }
                }
            }
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
            // A missing metaData bundle throws and is caught, so it also yields false, as does an
            // absent key.
            if (appInfo.metaData.containsKey("behavior_height_support")) {
                boolean wpHeightSupport = appInfo.metaData.getBoolean("behavior_height_support");
                ThemeLog.d("ThemeUtils", "behavior_height_support: " + wpHeightSupport);
                return wpHeightSupport;
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, new StringBuilder("[isWallpaperSupportHeight] read author fail:"), "ThemeUtils");
        }
        ThemeLog.d("ThemeUtils", "behavior_height_support: " + false);
        return false;
    }

    /**
     * 行为动态壁纸高度权限是否打开
     **/
    public static boolean isBehaviorWallpaperHeightPermissionGrant() {
        try {
            boolean mHeightState = Settings.System.getInt(ThemeApp.getInstance().getContentResolver(), "behavior_height_dialog_state", 0) == 1;
            ThemeLog.d("ThemeUtils", "isBehaviorWallpaperHeightPermissionGrant" + mHeightState);
            return mHeightState;
        } catch (Exception e) {
            // If the setting cannot be read, the permission is treated as granted; otherwise only
            // the value 1 means granted.
            return true;
        }
    }

    /**
     * 行为动态壁纸计步数据上报平台是否打开
     **/
    public static boolean isBehaviorWallpaperStepPermissionGrant() {
        try {
            return Settings.System.getInt(ThemeApp.getInstance().getContentResolver(), "behavior_step_dialog_state", 0) == 1;
        } catch (Exception e) {
            // As with the height setting, a read failure counts as granted.
            return true;
        }
    }

    /**
     * 背景色是否是亮色： 灰度值 >= 180度 的
     * 0-255 ：数值越大越白
     */
    private static boolean isBgColorLight(int bgColor) {
        // Gray values run from 0 to 255, and 180 itself counts as light.
        return getGrayValue(bgColor) >= 180;
    }

    /**
     * 判断bundle中传递的数据是否太大（超过512k）
     */
    public static boolean isBundleTooLarge(Bundle bundle) {
        Parcel data = Parcel.obtain();
        int size = 0;
        try {
            // The size is measured by actually parcelling the bundle. On failure it stays 0, so
            // the result is false.
            data.writeBundle(bundle);
            size = data.dataSize();
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "exception:" + e.getMessage());
        } finally {
            // Recycled in finally so the pooled Parcel is returned even when writing throws.
            data.recycle();
        }
        androidx.recyclerview.widget.a_2.A("BundleSize:", size, "ThemeUtils");
        // The limit is 512 * 1024 = 524288 bytes, and only sizes strictly above it count as too
        // large.
        return size > 512 * 1024;
    }

}
