/*
 * Serves a theme and wallpaper interface to other processes over Binder. It reports the available
 * themes and wallpapers as JSON, and it applies themes, desktop layouts and wallpapers requested
 * by the caller. Every incoming transaction first passes through onTransact, which allows only
 * system-app callers; the answer for each calling uid is cached in the owning service's
 * mResultArray. The stub shares its working state with ThemeService: pending theme items, the live
 * wallpaper item list, registered launcher callbacks, and the desktop type, style and switch-time
 * fields. Slow operations are wrapped in task objects built around this stub and posted to
 * ThreadManager threads, so the binder call returns before the work finishes.
 */
package com.evmerel.theme.service;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbPathHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.CallingPermissionChecker;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import com.evmerel.theme.openinterface.ThemeCallback;
import app.ipc.ThemeInterfaceStub;
import app.service.RouteNavigator;
import app.log.ExceptionLogUtils;
import androidx.profileinstaller.c_2;
import wallpaper2.MiscHelpers;
import wallpaper2.InnerWallpapers;
import wallpaper2.WallpaperHelper;
import wallpaper2.LockScreenHelper;
import wallpaper2.WallpaperResourceHolder;
import app.wallpaper.video.LiveWallpaperHelper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binder-side implementation of the theme interface; its public methods run on binder threads, and
 * any work they defer is handed to tasks that receive this stub.
 */
public final class ThemeServiceStub extends ThemeInterfaceStub {
    /**
     * The owning service, whose mutable fields (item lists, callback registry, permission cache,
     * desktop switch fields) are read and written directly by the methods below.
     */
    public final ThemeService themeService;

    public ThemeServiceStub(ThemeService themeService) {
        this.themeService = themeService;
    }

    /**
     * Runs only when the device supports P3 color mode; otherwise it does nothing. The
     * setName(String) method is found by reflection on the runtime WallpaperManager class and is
     * given the fixed name "inner_wallpaper"; resourceId only appears in the log line.
     */
    public static void setWallpaperNameIfP3(WallpaperManager wallpaperManager, int resourceId) {
        if (ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setName", String.class), wallpaperManager, "inner_wallpaper");
            ThemeLog.d("ThemeService", "WallpaperManager.setName called, paperid=" + resourceId);
        }
    }

    /**
     * Appends one entry per behavior wallpaper, built-in ones first and then downloaded ones. This
     * happens only on overseas builds that are not the overseas ROM 16 system, and only when the
     * routed BehaviorWallpaperService exists. The list returned by loadInnerBehaviorWallpapers is
     * extended in place with addAll before iteration.
     */
    public static void appendBehaviorWallpapers(JSONArray jsonArray) throws JSONException {
        if (ThemeUtils.isOverseas() && (!OsVersionUtils.isOverseasSystemRom16Version())) {
            BehaviorWallpaperService wallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
            if (wallpaperService != null) {
                List<ThemeItem> itemList = wallpaperService.loadInnerBehaviorWallpapers("com.vivo.moodcube");
                itemList.addAll(wallpaperService.getDownloadedBehaviorList());
                ThemeLog.d("ThemeService", "itemList is " + itemList);
                for (ThemeItem item : itemList) {
                    JSONObject jsonItem = new JSONObject();
                    ThemeLog.d("ThemeService", "extra add download behavior wallpaper" + item.getPackageName());
                    jsonItem.put("wallpaperPkgName", item.getPackageName());
                    jsonItem.put("wallpaperSettingAction", item.getSettingAction());
                    jsonItem.put("isLiveWallpaper", false);
                    jsonItem.put("isBehaviorWallpaper", true);
                    jsonItem.put("isInnerRes", item.getIsInnerRes());
                    jsonItem.put("wallpaperPkgName", item.getPackageName());
                    jsonItem.put("wallpaperName", item.getServiceName());
                    jsonItem.put("wallpaperResId", item.getInnerId());
                    jsonItem.put("behaviorType", item.getBehaviortype());
                    String finalPath = item.getThumbnail();
                    if (!TextUtils.isEmpty(finalPath)) {
                        finalPath = finalPath.replace("file://", "");
                        jsonItem.put("behaviorWallpaperThumbPath", finalPath);
                    }
                    jsonArray.put(jsonItem);
                }
            }
        }
    }

    /**
     * Adds two keys to the top-level result: the inner wallpaper thumb path and
     * curUsingWallpaperName. When the desktop wallpaper path equals the live-wallpaper marker
     * string, the name comes from the live wallpaper package id in use instead, with a leading
     * "System_" stripped, e.g. "System_Ocean" becomes "Ocean". A null name is written as "".
     */
    public static void putCurrentWallpaperInfo(JSONObject jsonCurrentItem) throws JSONException {
        jsonCurrentItem.put("wallpaperThumbPath",
                StorageManagerWrapper.getInstance().getInnerWallpaperThumbPath());
        String strWallpaperPkgName = WallpaperHelper.getDesktopWallpaperPath(ThemeApp.getInstance());
        if (TextUtils.equals(strWallpaperPkgName, "bbk.livewallpaper")) {
            String strPackageId = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
            if (strPackageId != null && strPackageId.startsWith("System_")) {
                strPackageId = strPackageId.substring("System_".length());
            }
            strWallpaperPkgName = strPackageId;
        }
        jsonCurrentItem.put("curUsingWallpaperName", strWallpaperPkgName == null ? "" : strWallpaperPkgName);
    }

    /**
     * Built-in static wallpapers come first, one entry per index of InnerWallpapers.thumbs, with
     * thumb names derived from the wallpaper name. For name "w01" the thumb is "w01_small", and
     * when any landscape thumbs exist the landscape thumb is "w01_small_land". On overseas builds
     * that are not ROM 16, downloaded official papers follow, each using its resId as both name
     * and id.
     */
    public static void appendStaticWallpapers(JSONArray jsonArray) throws JSONException {
        JSONObject jsonItem;
        c_2.w(InnerWallpapers.thumbs, new StringBuilder("stillwallpaper size:"), "ThemeService");
        for (int i = 0; i < InnerWallpapers.thumbs.size(); i++) {
            ThemeLog.d("ThemeService", InnerWallpapers.getWallpaperName(i) + "_small");
            jsonItem = new JSONObject();
            jsonItem.put("wallpaperName", InnerWallpapers.getWallpaperName(i));
            jsonItem.put("wallpaperResId", InnerWallpapers.getImageResId(i));
            jsonItem.put("wallpaperThumbName", InnerWallpapers.getWallpaperName(i) + "_small");
            jsonItem.put("isLiveWallpaper", false);
            if (InnerWallpapers.landThumbs.size() > 0) {
                jsonItem.put("wallpaperLandThumbName",
                        InnerWallpapers.getWallpaperName(i) + "_small" + "_land");
            }
            jsonArray.put(jsonItem);
        }
        if (ThemeUtils.isOverseas() && (!OsVersionUtils.isOverseasSystemRom16Version())) {
            ArrayList<ThemeItem> wallpaperLists = new ArrayList<>();
            WallpaperHelper.addDownloadedOfficialPapers(ThemeApp.getInstance(), wallpaperLists);
            c_2.w(wallpaperLists, new StringBuilder("static official size:"), "ThemeService");
            for (int i = 0; i < wallpaperLists.size(); i++) {
                ThemeItem item = wallpaperLists.get(i);
                jsonItem = new JSONObject();
                jsonItem.put("wallpaperName", item.getResId());
                jsonItem.put("wallpaperResId", item.getResId());
                jsonItem.put("wallpaperThumbPath", item.getThumbPath());
                jsonItem.put("isLiveWallpaper", false);
                jsonItem.put("isOfficialStaticWallpaper", true);
                // The entry is added before the thumb file is checked, so a missing or empty thumb
                // path only changes the log line and never removes the entry.
                jsonArray.put(jsonItem);
                if (!TextUtils.isEmpty(item.getThumbPath())) {
                    File thumbFile = new File(item.getThumbPath());
                    if (thumbFile.exists()) {
                        ThemeLog.d("ThemeService", "getStaticWallpaperPreview: " + "online --> " + item.getThumbPath() + "：" + true);
                    } else {
                        ThemeLog.d("ThemeService", "getStaticWallpaperPreview: " + "online --> " + "thumbFile not exist " + item.getThumbPath());
                    }
                } else {
                    ThemeLog.d("ThemeService","getStaticWallpaperPreview: " + "online --> " + "thumbPath empty ");
                }
            }
        }
    }

    /**
     * True only when the resource type is exactly "theme" and the try-use time queried with
     * argument 1 is positive; any other type, including null, gives false.
     */
    public boolean isResTryUse(String resType) {
        return TextUtils.equals(resType, "theme")  && (TryUseUtils.getTryUseTime(1) > 0);
    }

    /**
     * Turns caller JSON into the wallpaper info to apply. It returns null for empty input, for a
     * live wallpaper whose non-empty package is not a system app, or when any exception occurs
     * while parsing. A non-null oriWallpaperInfoIn is filled in place and returned, except when an
     * "extra" key replaces it with a freshly parsed bean.
     */
    public static ThemeWallpaperInfoInUse buildWallpaperInfoFromJson(ThemeWallpaperInfoInUse oriWallpaperInfoIn, String strJsonWallpaperData) {
        if (TextUtils.isEmpty(strJsonWallpaperData)) {
            ThemeLog.e("ThemeService", "no support behavior wallpaper type match");
            return null;
        }
        ThemeWallpaperInfoInUse wallpaperInfo = null;
        if (oriWallpaperInfoIn != null) {
            wallpaperInfo = oriWallpaperInfoIn;
        } else {
            wallpaperInfo = new ThemeWallpaperInfoInUse();
        }
        try {
            JSONObject jsonData = new JSONObject(strJsonWallpaperData);
            if (jsonData.has("extra")) {
                // Unescapes the embedded JSON: backslash escapes are removed, then one leading and
                // one trailing quote. For example, the characters "{\"a\":1}" become "{"a":1}" and
                // then {"a":1}.
                String extra = jsonData.getString("extra").replaceAll("\\\\(.)", "$1").replaceAll("^\"|\"$", "");
                ThemeWallpaperInfoInUse infoInUse = GsonUtil.json2Bean(extra, ThemeWallpaperInfoInUse.class);
                // The bean parsed from "extra" replaces wallpaperInfo entirely, dropping any
                // fields of oriWallpaperInfoIn. Should json2Bean yield null, the next assignment
                // throws, and the catch below turns the result into null.
                wallpaperInfo = infoInUse;
                wallpaperInfo.applyType = 3;
            } else {
                // Without "extra", each field is read with opt* getters, so missing keys become 0,
                // "" or false instead of throwing.
                wallpaperInfo.applyType = 3;
                wallpaperInfo.applyScene = jsonData.optInt("applyScene");
                wallpaperInfo.id.resId = jsonData.optString("resId");
                boolean isLiveWallpaper = jsonData.optBoolean("isLiveWallpaper");
                // Live wallpapers get type 13 when the behaviorWallpaper flag is set and type 2
                // otherwise; later steps such as the extraPath copy depend on this choice.
                if (isLiveWallpaper) {
                    boolean isBehaviorWallpaper = jsonData.optBoolean("behaviorWallpaper");
                    if (isBehaviorWallpaper) {
                        wallpaperInfo.type = 13;
                    } else {
                        wallpaperInfo.type = 2;
                    }
                    wallpaperInfo.packageName = jsonData.optString("wallpaperPkgName");
                    wallpaperInfo.serviceName = jsonData.optString("wallpaperName");
                    // The system-app check is skipped for an empty package name, so only named
                    // packages can cause the null return.
                    if (!TextUtils.isEmpty(wallpaperInfo.packageName) &&
                            !ThemeUtils.isSystemApp(ThemeApp.getInstance().getPackageManager(), wallpaperInfo.packageName)) {
                        return null;
                    }
                    boolean behaviorWallpaperApplyAod = jsonData.optBoolean("behaviorWallpaperApplyAod");
                    // Requesting AOD changes applyType from 3 to 4 and records the requested AOD
                    // style id (0 when the key is missing).
                    if (behaviorWallpaperApplyAod) {
                        wallpaperInfo.applyType = 4;
                        wallpaperInfo.aodInfo.mainAodId = jsonData.optInt("behaviorWallpaperApplyAodStyleId");
                    }
                    // An explicit behaviorType wins. Otherwise WallpaperOperateService derives the
                    // subtype from the package and resId, and when that service is unavailable the
                    // fallback is 3.
                    if (jsonData.has("behaviorType")) {
                        wallpaperInfo.subType = jsonData.optInt("behaviorType");
                    } else {
                        WallpaperOperateService liveWallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                        if (liveWallpaperOperateService != null) {
                            wallpaperInfo.subType = liveWallpaperOperateService.getLiveWallpaperSubType(wallpaperInfo.packageName, wallpaperInfo.id.resId, false);
                        } else {
                            wallpaperInfo.subType = 3;
                        }
                    }
                    // Only behavior wallpapers (type 13) take thumb paths from extraPath, and only
                    // the keys that are present are copied, so absent ones keep their previous
                    // values. A non-object extraPath makes getJSONObject throw, and the whole
                    // result becomes null.
                    if (wallpaperInfo.type == 13 && jsonData.has("extraPath")) {
                        JSONObject extraPathJson = jsonData.getJSONObject("extraPath");
                        if (extraPathJson.has("defaultThumbPath")) {
                            wallpaperInfo.extraPath.defaultThumbPath = extraPathJson.optString("defaultThumbPath");
                        }
                        if (extraPathJson.has("defaultLockThumbPath")) {
                            wallpaperInfo.extraPath.defaultLockThumbPath = extraPathJson.optString("defaultLockThumbPath");
                        }
                        if (extraPathJson.has("secondaryThumbPath")) {
                            wallpaperInfo.extraPath.secondaryThumbPath = extraPathJson.optString("secondaryThumbPath");
                        }
                        if (extraPathJson.has("secondaryLockThumbPath")) {
                            wallpaperInfo.extraPath.secondaryLockThumbPath = extraPathJson.optString("secondaryLockThumbPath");
                        }
                    }
                    // When both the wallpaper id and the behavior type are given and the database
                    // finds a matching item, the stored item's resId, inner flag and name override
                    // the resId read from the request.
                    if (jsonData.has("behaviorWallpaperId")) {
                        wallpaperInfo.id.innerId = jsonData.optInt("behaviorWallpaperId");
                        if (jsonData.has("behaviorType")) {
                            int behaviorType = jsonData.optInt("behaviorType");
                            BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
                            if (behaviorWallpaperService != null) {
                                ThemeItem item = behaviorWallpaperService.getWallpaperFromDatabase(behaviorType,
                                        jsonData.optInt("behaviorWallpaperId"),
                                        jsonData.optString("wallpaperPkgName"));
                                if (item != null) {
                                    wallpaperInfo.id.resId = item.getResId();
                                    wallpaperInfo.isInnerRes = item.getIsInnerRes();
                                    wallpaperInfo.wallpaperName = item.getName();
                                }
                            }
                        }
                    }
                    wallpaperInfo.restartEngine = jsonData.optBoolean("behaviorWallpaperRestartEngine");
                } else if (!jsonData.optBoolean("isLiveWallpaper")) {
                    // 静态壁纸
                    wallpaperInfo.type = 9;
                    // Static entries get type 9 and subtype 6 and are always marked as inner
                    // resources; the numeric wallpaperResId is stored as a string, e.g. 12345
                    // becomes "12345", and a missing key becomes "0".
                    wallpaperInfo.subType = 6;
                    wallpaperInfo.wallpaperName = jsonData.optString("wallpaperName");
                    int wallpaperResId = jsonData.optInt("wallpaperResId");
                    wallpaperInfo.id.resId = String.valueOf(wallpaperResId);
                    wallpaperInfo.isInnerRes = true;
                    ThemeLog.d("ThemeService", "set StaticWallpaeper end");
                }
            }
            // Applies to every successful path, including the "extra" one: the info is marked
            // official, and screenRange is 1003 on fold devices and 1001 otherwise.
            wallpaperInfo.isOfficial = true;
            if (CommonUtils2.getInstance().isFold()) {
                wallpaperInfo.screenRange = 1003;
            } else {
                wallpaperInfo.screenRange = 1001;
            }
        } catch (Exception e) {
            // Any exception discards the partly filled info, so callers get null and apply
            // nothing.
            wallpaperInfo = null;
            ThemeLog.d("ThemeService", e.toString());
        }
        return wallpaperInfo;
    }

    /**
     * Live wallpapers take one of two paths. On overseas builds that are not ROM 16, locally
     * installed live wallpapers are sorted with LiveWallpaperHelper.stateHolder and given full
     * entries (nested id, thumb path, optional extra) in the loop below. Otherwise short entries
     * are built from themeService.mPendingRunnables, and the method returns early.
     */
    public final void appendLiveWallpapers(JSONArray jsonArray) throws JSONException {
        List<ThemeItem> wallpaperLists = new ArrayList<>();
        if (ThemeUtils.isOverseas() && (!OsVersionUtils.isOverseasSystemRom16Version())) {
            LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
            if (liveWallpaperService != null) {
                List<ThemeItem> lwItems = liveWallpaperService.getLocalLiveWallpaper();
                // Empty results are skipped, so the sort only runs when there is something to
                // order.
                if (lwItems.size() > 0) {
                    Collections.sort(lwItems, LiveWallpaperHelper.stateHolder);
                    wallpaperLists.addAll(lwItems);
                }
            }
            ThemeLog.d("ThemeService", "livewallpaper size:" + wallpaperLists.size());
            ThemeLog.d("ThemeService", "livewallpaper is:" + wallpaperLists);
        } else {
            // The list is created on first use and stored on the service, so the loop and later
            // calls always see a non-null list.
            if (themeService.mPendingRunnables == null) {
                themeService.mPendingRunnables = new ArrayList<>();
            }
            c_2.w(themeService.mPendingRunnables, new StringBuilder("livewallpaper size:"), "ThemeService");
            for (ThemeItem item : themeService.mPendingRunnables) {
                JSONObject jsonItem = new JSONObject();
                ThemeLog.d("ThemeService", "livewallpaper service name:" + item.getServiceName());
                jsonItem.put("wallpaperPkgName", item.getPackageName());
                jsonItem.put("wallpaperName", item.getServiceName());
                jsonItem.put("wallpaperResId", item.getResId());
                jsonItem.put("isLiveWallpaper", true);
                jsonArray.put(jsonItem);
            }
            // Returning here keeps the short entries from also passing through the full-entry loop
            // below.
            return;
        }
        // Each full entry carries the service name twice (as "service" and "wallpaperName") plus a
        // nested id object with resId and innerId, which the short entries above do not have.
        for (int i = 0; i < wallpaperLists.size(); i++) {
            ThemeItem item = wallpaperLists.get(i);
            JSONObject jsonItem = new JSONObject();
            ThemeLog.d("ThemeService", "livewallpaper service name:" + item.getServiceName() + " ;thumbnail = " + item.getThumbnail() + " ;preview = " + item.getPreview() + ", inner id is " + item.getInnerId() + ", name is " + item.getName());
            jsonItem.put("service", item.getServiceName());
            jsonItem.put("wallpaperPkgName", item.getPackageName());
            jsonItem.put("wallpaperName", item.getServiceName());
            jsonItem.put("isInnerRes", item.getIsInnerRes());
            JSONObject jsonIdItem = new JSONObject();
            jsonIdItem.put("resId", item.getResId());
            jsonIdItem.put("innerId", item.getInnerId());
            jsonItem.put("id", jsonIdItem);
            jsonItem.put("isLiveWallpaper", true);
            // Launchers at version 60001170 or above get the service-built info under "extra".
            // Older launchers skip any item whose secondary subtype is 2001 or higher.
            if (ThemeUtils.getLauncherVersionCode() >= 60001170) {
                WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                if (wallpaperOperateService != null) {
                    // The service answers the wallpaper info already as JSON.
                    jsonItem.put("extra", wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(item));
                }
            } else if (LiveWallpaperHelper.getSecondarySubtype(ThemeApp.getInstance(), item.getPackageId()) >= 2001) {
                // A skipped item never reaches jsonArray, so the returned list can be shorter than
                // wallpaperLists.
                continue;
            }
            String finalPath;
            // Picks the launcher thumbnail: inner items use their extra thumbnail, other items use
            // the internal preview path. The chosen path is kept only when non-empty and present
            // on disk; otherwise the item's thumb path is used.
            String launcherThumbNail = StorageManagerWrapper.getInstance().getInternalLiveWallpaperPreviewPath(
                    item.getCategory(),
                    item.getLWPackageType(), item.getResId(), false);
            if (item.getIsInnerRes()) {
                launcherThumbNail = item.getExtraThumbnail();
            }
            if (!TextUtils.isEmpty(launcherThumbNail) && MiscHelpers.fileExists(launcherThumbNail)) {
                finalPath = launcherThumbNail;
            } else {
                finalPath = item.getThumbPath();
            }
            ThemeLog.d("ThemeService", "item is " + item.getName() + ", FlagDownload is " + item.getFlagDownload() + "item.getLauncherThumbNail() is " + finalPath);
            if (item.getFlagDownload()) {
                // 主题商店下载壁纸
                if (!TextUtils.isEmpty(finalPath)) {
                    finalPath = finalPath.replace("file://", "");
                    jsonItem.put("liveWallpaperThumbPath", finalPath);
                }
            } else {
                // 内置壁纸
                if (!TextUtils.isEmpty(item.getPreview())) {
                    jsonItem.put("liveWallpaperThumbPath", item.getPreview());
                } else {
                    jsonItem.put("liveWallpaperThumbPath", item.getThumbPath());
                }
            }
            jsonArray.put(jsonItem);
        }
    }

    /**
     * Resolves the calling uid to a package name and checks whether it is a system app. The first
     * answer per uid is cached in the service's mResultArray for the life of that array, so later
     * calls from the same uid skip the package lookup. Exceptions return false and are not cached,
     * so the next call retries.
     */
    public boolean hasThemeServicePermission() {
        if (themeService.mResultArray == null) {
            themeService.mResultArray = new SparseArray<>();
        }
        try {
            final int uid = Binder.getCallingUid();
            final Boolean cached = themeService.mResultArray.get(uid, null);
            if (cached != null) {
                return cached;
            }
            final boolean hasPermission = ThemeUtils.isSystemApp(themeService.getPackageManager(), themeService.getPackageManager().getNameForUid(uid));
            themeService.mResultArray.put(uid, hasPermission);
            return hasPermission;
        } catch (Exception e) {
            ThemeLog.e("ThemeService", "hasPermission: ", e);
            return false;
        }
    }

    /**
     * Sets the service-wide running flag and registers the callback before posting Message105Task
     * to the worker thread; the binder call returns without waiting for the task.
     */
    public void setDefaultTheme(final ThemeCallback callback) {
        ThemeLog.d("ThemeService", "setDefaultTheme one");
        ThemeService.sIsRunning = true;
        themeService.mLauncherCallbacks.register(callback);
        ThreadManager.getInstance().postRunnableToWorkThread(new Message105Task(this));
    }

    /**
     * Callers with uid 0 skip CallingPermissionChecker; any positive uid is checked first. After
     * that, the callback is registered and ThemeInitTask runs on the worker thread with the same
     * callback.
     */
    public void doThemeInit(final ThemeCallback callback) {
        int callingUidTheme = Binder.getCallingUid();
        ThemeLog.nofi("ThemeService", "doThemeInit callingUid=" + callingUidTheme);
        if (callingUidTheme > 0) {
            CallingPermissionChecker.checkCallingInfo(callingUidTheme, "doThemeInit");
        }

        themeService.mLauncherCallbacks.register(callback);

        ThreadManager.getInstance().postRunnableToWorkThread(new ThemeInitTask(this, callback));
    }

    /**
     * Only the first pending item whose package id equals themePkgId is applied, through a
     * ThemeSetTask on the worker thread. No match, malformed JSON, or a null mPendingItems (which
     * throws inside the try) ends with nothing applied and at most a log line.
     */
    public void setTheme(String jsonThemeData) {
        int callingUid = Binder.getCallingUid();
        ThemeLog.nofi("ThemeService", "setTheme, callingUid=" + callingUid + ", jsonThemeData:" + jsonThemeData);
        if (callingUid > 0) {
            CallingPermissionChecker.checkCallingInfo(callingUid, "setTheme");
        }
        // Null input returns right after the caller check, so no parsing is attempted.
        if (jsonThemeData == null) {
            return;
        }
        try {
            JSONObject jsonData = new JSONObject(jsonThemeData);
            String strPackId = jsonData.optString("themePkgId");
            for (ThemeItem item : themeService.mPendingItems) {
                if (TextUtils.equals(strPackId, item.getPackageId())) {
                    ThreadManager.getInstance().postRunnableToWorkThread(new ThemeSetTask(this, item));
                    return;
                }
            }
        } catch (Exception e) {
            ThemeLog.d("ThemeService", e.toString());
        }
    }

    /**
     * Returns null when no pending theme list exists. Otherwise it returns
     * {"themeList":[{"themePkgId","themeName","themeThumbPath"}]}, with thumb paths from
     * ThumbPathHelper using kind 1. Because "themeList" is put only after the loop, an exception
     * partway through yields an object without that key.
     */
    public String getThemePreivew() {
        if (themeService.mPendingItems == null) {
            ThemeLog.nofe("ThemeService", "themeLIst null");
            return null;
        }
        ThemeLog.nofi("ThemeService", "theme size:" + themeService.mPendingItems.size());
        JSONObject jsonThemeArray = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (ThemeItem item : themeService.mPendingItems) {
                String strThumbnall = ThumbPathHelper.getInstance().getThumbImgPath(item, 1);
                JSONObject jsonItem = new JSONObject();
                // set json data
                jsonItem.put("themePkgId", item.getPackageId());
                jsonItem.put("themeName", item.getName());
                jsonItem.put("themeThumbPath", strThumbnall);
                jsonArray.put(jsonItem);
                ThemeLog.d("ThemeService", "theme path:"+strThumbnall);
            }
            jsonThemeArray.put("themeList", jsonArray);
        } catch (Exception e) {
            ThemeLog.d("ThemeService", e.toString());
        }
        ThemeLog.d("ThemeService", "getThemePreivew data:" + jsonThemeArray.toString());
        return jsonThemeArray.toString();
    }

    public String getWallpaperPreivew() {
        // Locks on this stub so concurrent binder calls build their lists one at a time.
        synchronized (this) {
            ThemeLog.d("ThemeService", "invoking getWallpaperPreivew() method");
            JSONObject jsonWallpaperArray = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                // 静态壁纸
                appendStaticWallpapers(jsonArray);

                // 动态壁纸
                appendLiveWallpapers(jsonArray);

                // 行为壁纸
                appendBehaviorWallpapers(jsonArray);

                // The list is attached only after all three append steps succeed; an exception in
                // any of them returns an object with neither the list nor the current-wallpaper
                // keys.
                jsonWallpaperArray.put("wallpaperList", jsonArray);

                //当前使用项
                putCurrentWallpaperInfo(jsonWallpaperArray);

            } catch (Exception e) {
                ThemeLog.e("ThemeService", "getWallpaperPreivew: " + e.getMessage());
            }
            ThemeLog.d("ThemeService", "return wallpaper:" + jsonWallpaperArray.toString());
            return jsonWallpaperArray.toString();
        }
    }

    /**
     * Stores creat_desk_style as the launcher type and sets the desktop style to its opposite: 1
     * gives style 0, and 0 gives style 1. Other values, or a missing key, leave the style
     * unchanged, and a missing key also leaves mLauncherType untouched. The start time is then
     * recorded and CreateLauncherBackupTask is posted with postRunnable. Parse failures log and
     * post nothing, though the callback stays registered.
     */
    public void creatDesktop(String indexJsonStr, final ThemeCallback callback) {
        MiscHelpers.logDebugConcat("creatDesktop=======", indexJsonStr, "ThemeService");
        themeService.mLauncherCallbacks.register(callback);
        try {
            int oldIndex = -1;
            final JSONObject jsonObject = new JSONObject(indexJsonStr);
            if (jsonObject.has("creat_desk_style")) {
                oldIndex = jsonObject.getInt("creat_desk_style");
                themeService.mLauncherType = oldIndex;
            }
            if (oldIndex == 1) {
                themeService.mDesktopStyle = 0;
            } else if (oldIndex == 0) {
                themeService.mDesktopStyle = 1;
            }
            themeService.mSwitchStartTime = System.currentTimeMillis();
            ThreadManager.getInstance().postRunnable(new CreateLauncherBackupTask(this));
        } catch (Exception e) {
            ExceptionLogUtils.logException(e, new StringBuilder("error is "), "ThemeService");
        }
    }

    /**
     * Only logs the request; the callback is not registered and no desktop state changes.
     */
    public void deleteDesktop(String indexJsonStr, ThemeCallback callback) {
        MiscHelpers.logDebugConcat("deleteDesktop=======", indexJsonStr, "ThemeService");
    }

    /**
     * New index goes to mLauncherType and old index to mDesktopStyle, each defaulting to -1 when
     * its key is missing. For example, {"old_desk_index":0,"new_desk_index":1} gives type 1 and
     * style 0. The switch start time is recorded before SwitchLauncherBackupTask is posted.
     */
    public void setDesktopIndex(String indexJsonStr, final ThemeCallback callback) {
        MiscHelpers.logDebugConcat("setDesktopIndex and indexJsonStr is ==== ", indexJsonStr, "ThemeService");
        themeService.mLauncherCallbacks.register(callback);
        try {
            int oldIndex = -1;
            int newIndex = -1;
            final JSONObject jsonObject = new JSONObject(indexJsonStr);
            if (jsonObject.has("old_desk_index")) {
                oldIndex = jsonObject.getInt("old_desk_index");
            }
            if (jsonObject.has("new_desk_index")) {
                newIndex = jsonObject.getInt("new_desk_index");
            }
            themeService.mLauncherType = newIndex;
            themeService.mDesktopStyle = oldIndex;
            themeService.mSwitchStartTime = System.currentTimeMillis();
            ThreadManager.getInstance().postRunnable(new SwitchLauncherBackupTask(this));
        } catch (Exception e) {
            ExceptionLogUtils.logException(e, new StringBuilder("error is "), "ThemeService");
        }
    }

    /**
     * After the caller check, the request is turned into wallpaper info and sent down one of three
     * routes. Behavior wallpapers go to the operate service with origin thumb paths and the
     * supported apply type filled in. Static wallpapers on non-fold devices are applied here
     * through WallpaperManager. Everything else is delegated unchanged. Nothing happens when the
     * operate service is missing or the info is null.
     */
    public void setWallpaper(String jsonWallpaperData) {
        int callingUid = Binder.getCallingUid();
        ThemeLog.nofi("ThemeService", "setWallpaper, callingUid=" + callingUid + ", jsonWallpaperData:" + jsonWallpaperData);

        if (callingUid > 0) {
            CallingPermissionChecker.checkCallingInfo(callingUid, "setWallpaper");
        }
        WallpaperOperateService liveWallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        ThemeWallpaperInfoInUse data;
        if (ThemeUtils.isOverseas()) {
            // On overseas builds the whole request JSON is first deserialized into a bean, which
            // buildWallpaperInfoFromJson then fills in and overrides.
            ThemeWallpaperInfoInUse oriWallpaperInfoIn = GsonUtil.json2Bean(jsonWallpaperData, ThemeWallpaperInfoInUse.class);
            data = buildWallpaperInfoFromJson(oriWallpaperInfoIn, jsonWallpaperData);
        } else {
            data = buildWallpaperInfoFromJson(null, jsonWallpaperData);
        }
        if (liveWallpaperOperateService != null && data != null) {
            if (data.isBehaviorWallpaper()) {
                // The origin thumb fields take the current thumb paths before serialization, so
                // both sets hold the same paths.
                data.extraPath.originDefaultThumbPath = data.extraPath.defaultThumbPath;
                data.extraPath.originLockThumbPath = data.extraPath.defaultLockThumbPath;
                data.extraPath.secondaryOriginLockThumbPath = data.extraPath.secondaryLockThumbPath;
                data.extraPath.secondaryOriginDefaultThumbPath = data.extraPath.secondaryThumbPath;
                // The supported apply type is queried for type 13 with the parsed subtype, package
                // and service; the info is then passed as JSON together with a holder built around
                // data.
                data.supportApplyType = liveWallpaperOperateService.getSupportApplyType(13, data.subType
                        , -1, data.packageName, data.serviceName);
                liveWallpaperOperateService.setWallpaper(GsonUtil.bean2Json(data), new AttendanceSheetHolder(data));
            } else if (!CommonUtils2.getInstance().isFold() && data.type == 9) {
                // Official downloaded papers are searched by resId. The first match supplies the
                // name and one path for all four desktop and lock fields, taken from the item path
                // or else its preview. An ".itz" path is converted and the first returned path
                // used. A match switches the apply below to a stream from that path.
                boolean isFindOfficial = false;
                if (ThemeUtils.isOverseas() && !OsVersionUtils.isOverseasSystemRom16Version()) {
                    ArrayList<ThemeItem> officialWallpaperLists = new ArrayList<>();
                    WallpaperHelper.addDownloadedOfficialPapers(ThemeApp.getInstance(), officialWallpaperLists);
                    for (ThemeItem item : officialWallpaperLists) {
                        if (item.getResId().equals(String.valueOf(data.id.resId))) {
                            String finalPath;
                            if (!TextUtils.isEmpty(item.getPath())) {
                                finalPath = item.getPath();
                            } else {
                                finalPath = item.getPreview();
                            }
                            if (!TextUtils.isEmpty(finalPath) && finalPath.endsWith(".itz")) {
                                finalPath = WallpaperHelper.getWallpaperPathFromItzPath(finalPath)[0];
                            }
                            isFindOfficial = true;
                            data.isInnerRes = false;
                            data.wallpaperName = item.getName();
                            data.wallpaperPath.wallpaperDesktopPath = finalPath;
                            data.wallpaperPath.wallpaperLockPath = finalPath;
                            data.wallpaperPath.originWallpaperLockPath = finalPath;
                            data.wallpaperPath.originWallpaperDesktopPath = finalPath;
                            break;
                        }
                    }
                }
                // The current desktop path and apply-info map are captured before any flags
                // change, so a failed apply can restore them at the end.
                String curDesktopWpPath = WallpaperHelper.getDesktopWallpaperPath(ThemeApp.getInstance());
                HashMap oldApplyFlag = WallpaperHelper.getUseApplyInfoMap(data.screenRange,
                        data.applyType, data.orientation);
                // The flag key is the resId when present and otherwise the desktop wallpaper path.
                String resPath = TextUtils.isEmpty(data.id.resId) ? data.wallpaperPath.wallpaperDesktopPath : data.id.resId;
                WallpaperHelper.setWallpaperApplyFlag(ThemeApp.getInstance(), resPath);
                WallpaperHelper.setApplyResInfo(data);
                boolean setResult = false;
                if (isFindOfficial) {
                    String path = data.wallpaperPath.wallpaperDesktopPath;
                    boolean needCrop = data.needCrop;
                    ThemeLog.dir("ThemeService", "setHomeLockWallpaperByPath -- " + path + "; need crop: " + needCrop);
                    if (path == null || path.isEmpty()) {
                        ThemeLog.v("ThemeService", "path is empty");
                    }
                    InputStream stream = null;
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
                    try {
                        // The stream comes from StaticWallpaperService, scaled with the arguments
                        // shown and the info's crop flag.
                        stream = RouteNavigator.getService(StaticWallpaperService.class).getScaleWallpaperStream(path, 109, needCrop, false);
                        if (stream == null) {
                            ThemeLog.d("ThemeService", "Failed to get wallpaper stream");
                        }

                        // Try-use info is cleared and the wallpaper manager's dialog shown before
                        // the stream replaces both wallpapers.
                        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                        LockScreenHelper.showDialog(LockScreenHelper.getWallpaperManagerInstance(ThemeApp.getInstance()));
                        // setStream is called by reflection with no crop rectangle, allowBackup
                        // true, and both system and lock flags. Success requires a non-null result
                        // whose text parses to an integer above 0, e.g. 7 gives true and 0 gives
                        // false. A non-numeric result throws, and the catch sets false.
                        Object setStreamResult = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setStream", InputStream.class, Rect.class, boolean.class, int.class),
                                wallpaperManager, stream, null, true, ReflectionUnit.getWallpaperFlag("FLAG_SYSTEM") | ReflectionUnit.getWallpaperFlag("FLAG_LOCK"));
                        setResult = setStreamResult != null && Integer.parseInt(setStreamResult.toString()) > 0;
                        ThemeLog.i("ThemeService", "apply end flag, home lock screen " + Thread.currentThread().getName());
                    } catch (Exception e) {
                        setResult = false;
                        ThemeLog.e("ThemeService", "setHomeLockWallpaperByPath() error= ", e);
                    } finally {
                        // The stream is closed after every outcome, including exceptions.
                        VivoIoUtils.closeSilently(stream);
                    }
                } else {
                    // For built-in papers the resId must be an integer string, and the applyType
                    // is passed as the which-flags argument of setResource.
                    int resId = Integer.parseInt(data.id.resId);
                    int systemWhich = data.applyType;
                    Context wpContext = WallpaperResourceHolder.getInstance().getWallpaperContext(ThemeApp.getInstance());
                    if (wpContext == null) {
                        ThemeLog.v("ThemeService", "Failed to get wallpaper context to set wallpaper");
                        setResult = false;
                    } else {
                        setResult = true;
                    }
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(wpContext);
                    try {
                        // Newer systems call setResource(int,int) by reflection so the which-flags
                        // take effect; older ones call the single-argument setResource. Both set
                        // the P3 name first.
                        if (ThemeUtils.isNOrLater()) {
                            ThemeLog.v("ThemeService", "setWallpaperByResource isNOrLater");
                            setWallpaperNameIfP3(wallpaperManager, resId);
                            Object setResource = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setResource", int.class, int.class),
                                    wallpaperManager, resId, systemWhich);
                            ThemeLog.d("ThemeService", "setWallpaperByResource setResource result: " + setResource + ",resId=" + resId + ",systemWhich=" + systemWhich);
                            // without a result the wallpaper context check decides
                            if (setResource != null) {
                                setResult = Integer.valueOf(setResource.toString()) > 0;
                            }
                        } else {
                            ThemeLog.d("ThemeService", "setname called before setResource,paperid=" + resId);
                            setWallpaperNameIfP3(wallpaperManager, resId);
                            wallpaperManager.setResource(resId);
                        }
                    } catch (Exception e) {
                        setResult = false;
                        ThemeLog.e("ThemeService", "setHomeWallpaper() error= ", e);
                    }
                }
                // On success the lock apply flag records resPath. On failure the desktop flag and
                // apply-info map captured earlier are restored.
                if (setResult) {
                    WallpaperHelper.setLockApplyFlag(ThemeApp.getInstance(), resPath);
                } else {
                    WallpaperHelper.setWallpaperApplyFlag(ThemeApp.getInstance(), curDesktopWpPath);
                    WallpaperHelper.restoreApplyInfoFromMap(data.screenRange, data.applyType, oldApplyFlag);
                }
            } else {
                // Live wallpapers, and static ones on fold devices, are handed to the operate
                // service as the built info object.
                liveWallpaperOperateService.setWallpaper(data);
            }
        }
    }

    /**
     * Every transaction code passes through the cached system-app check first; a denied caller
     * gets false and no reply is written.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        ThemeLog.d("ThemeService", "onTransact data is " + data);
        if (hasThemeServicePermission()) {
            return super.onTransact(code, data, reply, flags);
        } else {
            ThemeLog.d("ThemeService", "onTransact fail not has permission");
            return false;
        }
    }
}
