/*
 * Serves remote theme-ability calls. Most calls carry a resource item as JSON, which is parsed
 * into ResItem, converted to ThemeItem and then handed to the category's manager from
 * ResMgrFactoryProvider, to ApplyService or to MoodCubeHelper. Replies go back through
 * IxtaVoClientCallback as plain strings such as "success", "failed", "true" or "false", or as
 * JSON. The callback registered through addMessageCallback is kept in clientCallback and reused by
 * onHandleResChangedEvent to push change events. mApplyService is injected in the constructor and
 * used by the official apply path. restoreBackupRes hands its work to a ThreadManager thread and
 * shares the restoring flag with doRestoreBackupRes, while the plugin install is posted to the
 * main thread.
 */
package com.evmerel.theme.utils.ability;

import resop.ResOpParams;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDefaultsUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.LockscreenRestoreUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.syribex.InitState;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import wallpaper2.WallpaperHelper;
import themehelper.WallpaperSettingsHelper;

import app.init.LiveWallpaperHelper;

import router.ServiceLocator;
import app.resmgr.ResMgrFactoryProvider;
import restore.DesktopResReporter;
import restore.RestoreNotifier;
import aod.AodSubIdUtils;
import aod.AodFeatureUtils;
import app.wallpaper.WallpaperSettingUtil;
import com.evmerel.theme.utils.SimpleCallback;

/**
 * 主题能力 AIDL 接口的具体实现类
 */
public class ThemeAbilityImpl extends aidl.IThemeAbility.IxtaVoStub {
    public final String TAG = "ThemeAbilityImpl";
    public static final int VALUE_ONE = 1;
    /**
     * Reply strings used by sendInstallResult for a successful and a failed install.
     */
    public static final String TRUE_STRING = "true";
    public static final String FALSE_STRING = "false";

    /**
     * Set by addMessageCallback and replaced on each call, so only the latest registered client
     * receives pushed events; it stays null until a client registers.
     */
    public app.ixtavo.IxtaVoClientCallback clientCallback;
    /**
     * Filled by ARouter's inject in the constructor; the constructor logs its value, so a missing
     * injection shows up in the log.
     */
    @Autowired
    ApplyService mApplyService;
    public final Context context;
    /**
     * Shared between the binder thread in restoreBackupRes, which reads and sets it, and the
     * worker running doRestoreBackupRes, which clears it when it rejects a foldable or cannot
     * convert the item.
     */
    public boolean restoring = false;
    /**
     * Bound to the main looper, so installPluginAndRespond runs the install flow on the UI thread
     * whatever binder thread the call arrived on.
     */
    public final Handler mainHandler;

    public ThemeAbilityImpl(Context context) {
        this.context = context;
        // Injection failure is caught and logged so the object is still built; mApplyService then
        // keeps whatever value injection left.
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            ThemeLog.i(TAG, "ARouter.getInstance().inject error: " + e);
        }
        ThemeLog.i(TAG, "mApplyService:" + mApplyService);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Logs an error and returns false for null; callers use it to skip work without a reply when
     * the ResItem JSON could not be turned into a ThemeItem.
     */
    public final <T> boolean isNotNull(T t) {
        if (t == null) {
            ThemeLog.e(TAG, "T is null!!!");
            return false;
        }
        return true;
    }

    /**
     * Asks NovolandService through its generic method hook for the dialog type. Only the exact
     * reply "1" counts as true; a missing service or any other reply gives false, and doApply then
     * copies the live AOD state into the apply params.
     */
    public final boolean isShowTypeDialog(String resItem, String extra) {
        NovolandService novolandService = ServiceLocator.getService(NovolandService.class);
        if (novolandService == null) {
            ThemeLog.e(TAG, "getCubeMoodShowDialog service is null !");
            return false;
        }

        String showTypeDialog = novolandService.callCommonMethod2("getShowDialogType", resItem, extra, "");
        ThemeLog.d(TAG, "showTypeDialog : " + showTypeDialog);
        return TextUtils.equals(showTypeDialog, "1");
    }

    /**
     * Static accessor used from the anonymous Runnable in installPluginAndRespond to reach this
     * object's context.
     */
    public static Context getContext(ThemeAbilityImpl themeAbilityImpl) {
        return themeAbilityImpl.context;
    }

    /**
     * A null callback is skipped; a RemoteException from a dead client is printed and swallowed,
     * so the caller carries on.
     */
    public static void sendResponse(app.ixtavo.IxtaVoClientCallback clientCallbacks, String response) {
        try {
            if (clientCallbacks != null) {
                clientCallbacks.onResponse(response);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as sendResponse with the fixed reply "success".
     */
    public static void sendSuccess(app.ixtavo.IxtaVoClientCallback clientCallbacks) {
        try {
            if (clientCallbacks != null) {
                clientCallbacks.onResponse("success");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps SUCCESS to "true" and FAILED to "false"; any other InstallApkResult value sends no
     * reply at all.
     */
    public static void sendInstallResult(app.ixtavo.IxtaVoClientCallback clientCallback, ThemeConstants.InstallApkResult installApkResult) {
        try {
            if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
                clientCallback.onResponse(TRUE_STRING);
            } else if (installApkResult == ThemeConstants.InstallApkResult.FAILED) {
                clientCallback.onResponse(FALSE_STRING);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回指定资源类型（逗号分隔）的本地版本信息
     */
    public final void sendEditionEntries(String jsonString, app.ixtavo.IxtaVoClientCallback callbacks) {
        try {
            // An empty input replies with an empty string, and so does "," alone, because split
            // drops trailing empty strings and returns a zero-length array. For "9,2" the reply
            // looks like
            // {"array":[{"resType":9,"array":[{"resId":..,"edition":..,"downloadUrl":..}]},{...}]}.
            if (TextUtils.isEmpty(jsonString) || jsonString.split(",").length <= 0) {
                callbacks.onResponse("");
                return;
            }
            JSONObject resultObj = new JSONObject();
            JSONArray array = new JSONArray();
            String[] typeIds = jsonString.split(",");
            for (String str : typeIds) {
                JSONObject obj = new JSONObject();
                int typeId = NumberUtils.parseInt(str);
                // Each token is used as a resource type id for the ResEditionManager lookup.
                ArrayList<ResEditionManager.ResEditionEntry> entries = ResEditionManager.getResEditionEntrys(typeId);
                // A type with no entries still adds an empty object to the outer array, so the
                // outer array has one element per token.
                if (null != entries && entries.size() > 0) {
                    obj.put("resType", typeId);
                    JSONArray innerArray = new JSONArray();
                    for (ResEditionManager.ResEditionEntry entry : entries) {
                        // Null entries are skipped; each remaining entry contributes its resId,
                        // edition and download URL.
                        if (null != entry) {
                            JSONObject entry2Json = new JSONObject();
                            entry2Json.put("resId", entry.getResId());
                            entry2Json.put("edition", entry.getEdition());
                            entry2Json.put("downloadUrl", entry.getDlurl());
                            innerArray.put(entry2Json);
                        }
                    }
                    obj.put("array", innerArray);
                }
                array.put(obj);
            }
            resultObj.put("array", array);
            callbacks.onResponse(resultObj.toString());
        } catch (Exception e) {

        }
    }

    public final void openGallery() {
        // Opens the gallery through WallpaperHelper using the application instance, not the
        // context passed to the constructor; no reply is sent.
        WallpaperHelper.gotoGallery(ThemeApp.getInstance(), true, false, 17, false, null, 1);
    }

    @Override
    public void addMessageCallback(app.ixtavo.IxtaVoClientCallback clientCallback) throws RemoteException {
        // Only one client is kept, and a later registration replaces the earlier one.
        this.clientCallback = clientCallback;
    }

    @Override
    public void callCommonMethod(String method, String params, app.ixtavo.IxtaVoClientCallback callCommonMethod) throws RemoteException {
        // Dispatches on the method name, and unknown names fall through with no reply. The install
        // and edition branches reply through their helpers, goToGalleryFromMoodCube never replies,
        // and the plugin branch replies only on a successful install.
        switch (method) {
            case "installLiveWallpaperApk":
                installLiveWallpaper(ThemeApp.getInstance(), callCommonMethod);
                break;
            case "getLocalOfficialUpdateEdition":
                sendEditionEntries(params, callCommonMethod);
                break;
            case "goToGalleryFromMoodCube":
                openGallery();
                break;
            case "notifyThemeCloseMoodCube":
                // Non-fold devices get no reply. An empty params string keeps needCollapse false;
                // otherwise the JSON parse decides it, and "success" is sent after MoodCubeHelper
                // is notified.
                if (CommonUtils2.getInstance().isFold()) {
                    boolean needCollapse = false;
                    if (!TextUtils.isEmpty(params)) {
                        needCollapse = JsonParserUtils.parseMoodCubeCloseUnfold(params);
                    }
                    MoodCubeHelper.notifyThemeCloseMoodCube(needCollapse);
                    callCommonMethod.onResponse("success");
                }
                break;
            case "showOnlineWallpaperDialogAndPluginInstall":
                // Here params is not JSON but a data-source type number in string form; see
                // installPluginAndRespond.
                installPluginAndRespond(params, callCommonMethod);
                break;
        }
    }

    public final void installLiveWallpaper(Context context, app.ixtavo.IxtaVoClientCallback clientCallback) {
        LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
        if (liveWallpaperService != null) {
            // The install result arrives asynchronously and is mapped by sendInstallResult. With
            // no LiveWallpaperService registered, the client gets no reply.
            liveWallpaperService.installLiveWallpaperApk(context, null, result -> sendInstallResult(clientCallback, result), false, true);
        }
    }

    @Override
    public void cancelDownloadResItem(String resItem) throws RemoteException {
        // If resItem fails to parse or convert, isNotNull logs and nothing is cancelled. The
        // download manager is picked by the item's category, and the item's own hasUpdate flag is
        // passed in the options.
        ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(GsonUtil.json2Bean(resItem, ResItem.class));
        if (isNotNull(themeItem)) {
            ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).getResDownloadMgr().cancelDownload(context, themeItem,
                    new ResOpParams.DownloadBuilder().setUpdate(themeItem.getHasUpdate()).build());
        }
    }

    @Override
    public void deleteResItem(String resItem, app.ixtavo.IxtaVoClientCallback deleteResListener) throws RemoteException {
        ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(GsonUtil.json2Bean(resItem, ResItem.class));
        if (isNotNull(themeItem)) {
            // "success" is sent only when the delete manager invokes this callback; this path has
            // no failure reply.
            SimpleCallback deleteCallback = () -> sendSuccess(deleteResListener);
            ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).getResFuncMgr().deleteRes(context, themeItem,
                    new ResOpParams.DeleteBuilder().setCallback(deleteCallback).build());
        }
    }

    @Override
    public void doApply(String resItem, String applyParams, app.ixtavo.IxtaVoClientCallback applyCallback) throws RemoteException {
        // A null applyParams becomes empty, so the contains check below and the Gson parse both
        // get a string.
        if (applyParams == null) {
            applyParams = "";
        }
        ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(GsonUtil.json2Bean(resItem, ResItem.class));
        if (themeItem != null) {
            // Category 105 builds ApplyParams and goes through ApplyService; every other category
            // goes to MoodCubeHelper with the raw params string.
            if (themeItem.getCategory() == 105) {
                ApplyParams applyParamsObj = GsonUtil.json2Bean(applyParams, ApplyParams.class);
                // If the params are not ApplyParams JSON, a string containing "setWallpaper" turns
                // on home and lock screen, and on phone or flip devices the outside screen is set
                // to whether the device is a flip. Without that keyword all flags keep ApplyParams
                // defaults.
                if (applyParamsObj == null) {
                    applyParamsObj = new ApplyParams();
                    if (applyParams.contains("setWallpaper")) {
                        applyParamsObj.setSetHomeScreen(true);
                        applyParamsObj.setSetLockScreen(true);
                        if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                            applyParamsObj.setSetOutsideScreen(CommonUtils2.getInstance().isFlip());
                        }
                    }
                }

                // from == 1 builds a ThemeWallpaperInfoInUse from the item's related resources;
                // other from values keep whatever the parsed params carried.
                if (applyParamsObj.getFrom() == 1) {
                    ThemeItem liveThemeItem = null;
                    List<ThemeItem> relateResItems = themeItem.getRelatedResItems();
                    if (relateResItems != null && relateResItems.size() > 0) {
                        for (ThemeItem themeItem2 : relateResItems) {
                            // The first related item of category 2 is taken, and it inherits the
                            // parent item's default flag.
                            if (themeItem2.getCategory() == 2) {
                                liveThemeItem = themeItem2;
                                liveThemeItem.setDefault(themeItem.isDefault());
                                ThemeLog.d(TAG, "liveItem:" + liveThemeItem);
                                break;
                            }
                        }
                    }
                    WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);

                    boolean isLiveWallpaperInstalled = false;
                    ThemeWallpaperInfo wallpaperInfo = null;
                    // The wallpaper info is resolved only when such an item exists and
                    // WallpaperOperateService is registered; otherwise it stays null and the
                    // fallback below is used.
                    if (liveThemeItem != null && wallpaperOperateService != null) {
                        isLiveWallpaperInstalled = LiveWallpaperHelper.isLiveWallpaperInstalled(ThemeApp.getInstance(), liveThemeItem.getPackageName());
                        ThemeLog.d(TAG, "isLiveWallpaperInstalled: " + isLiveWallpaperInstalled);
                        String wallpaperInfoJson = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(liveThemeItem);
                        wallpaperInfo = GsonUtil.json2Bean(wallpaperInfoJson, ThemeWallpaperInfo.class);
                        ThemeLog.d(TAG, "is applying wallpaperInfo: " + wallpaperInfoJson);
                    }

                    ThemeWallpaperInfoInUse wallpaperInUse = new ThemeWallpaperInfoInUse();
                    // An installed live wallpaper is copied into the in-use bean through a JSON
                    // round trip and marked type 2; otherwise a fresh bean gets type 9, subType 6
                    // and wallpaperCustomProperty 1.
                    if (wallpaperInfo != null && isLiveWallpaperInstalled) {
                        String liveWallpaperJson = GsonUtil.bean2Json(wallpaperInfo);
                        wallpaperInUse = GsonUtil.json2Bean(liveWallpaperJson, ThemeWallpaperInfoInUse.class);
                        wallpaperInUse.type = 2;
                    } else {
                        wallpaperInUse.type = 9;
                        wallpaperInUse.subType = 6;
                        wallpaperInUse.wallpaperCustomProperty = 1;
                    }
                    // When the type dialog is not shown, the AOD flag follows
                    // AodSubIdUtils.isAodActive(0); when it is shown, the value from the params
                    // stays.
                    if (!isShowTypeDialog(resItem, applyParams)) {
                        applyParamsObj.setSetAod(AodSubIdUtils.isAodActive(0));
                    }

                    // With home screen set, applyType is 4 only when supportApplyType is 24,
                    // one-shot AOD is supported and AOD is set, else 3; without home screen it is
                    // -1. For example, supportApplyType 24 with support and setAod true gives 4,
                    // and with setAod false it gives 3.
                    int appliedType = (wallpaperInfo != null) && (wallpaperInfo.supportApplyType == 24) ? 1 : 0;
                    if (applyParamsObj.isSetHomeScreen()) {
                        wallpaperInUse.applyType = appliedType != 0 && AodFeatureUtils.isOneShotAodSupported() && applyParamsObj.isSetAod() ? 4 : 3;
                    } else {
                        wallpaperInUse.applyType = -1;
                    }

                    if (CommonUtils2.getInstance().isFold()) {
                        if (wallpaperInUse.screenRange == 1003) {
                            wallpaperInUse.screenRange = 1003;
                        }
                    }
                    applyParamsObj.setThemeWallpaperInfoInUse(wallpaperInUse);
                }
                ThemeLog.i(TAG, "official apply params, setHomeScreen : " + applyParamsObj.isSetHomeScreen());
                ThemeLog.i(TAG, "official apply params, setLockScreen : " + applyParamsObj.isSetLockScreen());
                ThemeLog.i(TAG, "official apply params, setAod : " + applyParamsObj.isSetAod());
                ThemeLog.i(TAG, "official apply params, setOutsideScreen: " + applyParamsObj.isSetOutsideScreen());
                ThemeLog.i(TAG, "official apply params, isSelectAndroidView : " + applyParamsObj.isSelectAndroidView());
                ThemeLog.i(TAG, "official apply params, from : " + applyParamsObj.getFrom());
                ThemeLog.i(TAG, "official apply params, themeWallpaperInfoInUse : " + applyParamsObj.getThemeWallpaperInfoInUse());
                // The log lines above trace the final params; the result reaches applyCallback
                // through the ApplyService callbacks.
                applyOfficialParams(themeItem, applyParamsObj, applyCallback);
            } else {
                // The flag passed to MoodCubeHelper is the inverse of
                // ResListUtils.getModecubeSupportClosenotify().
                if (ResListUtils.getModecubeSupportClosenotify()) {
                    MoodCubeHelper.doApply(themeItem, applyParams, false, applyCallback);
                } else {
                    MoodCubeHelper.doApply(themeItem, applyParams, true, applyCallback);
                }
            }
        } else {
            // An unparseable item replies "failed" at once.
            sendResponse(applyCallback, "failed");
        }
    }

    @Override
    public void download(String resItem, boolean bu, String downloadReason, int downloadRight) throws RemoteException {
        // bu becomes the update flag and downloadReason is passed to setDownloadRight; the call
        // sends no reply to the client.
        ResItem resItem1 = GsonUtil.json2Bean(resItem, ResItem.class);
        ThemeLog.i(TAG, "ThemeAbilityBridge download: " + resItem);
        ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(resItem1);
        if (isNotNull(themeItem)) {
            // Categories 9 and 13 first write a wallpaper info file for the item before the
            // download starts.
            if (themeItem.getCategory() == 9 || themeItem.getCategory() == 13) {
                ThemeUtils.writeWallpaperInfoFile(themeItem);
            }
            boolean flag = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).getResDownloadMgr().startDownloadRes(context, themeItem,
                    new ResOpParams.DownloadBuilder().setUpdate(bu).setDownloadRight(downloadReason).setBooking(themeItem.isBookingDownload()).build());
            // The manager's start result is stored on the item as its downloading flag.
            themeItem.setFlagDownloading(flag);
        }
    }

    /**
     * 恢复备份的壁纸资源
     */
    public final void doRestoreBackupRes(String resItem, app.ixtavo.IxtaVoClientCallback callPlatformCallback, int resType) {
        // Runs on a ThreadManager thread. Foldables in multi-wallpaper mode are rejected and the
        // guard is cleared. Type 9 restores the static home and lock wallpapers. Type 2 reapplies
        // the backed-up live wallpaper. Other types go through the mood apply manager.
        final ResItem resItem1 = GsonUtil.json2Bean(resItem, ResItem.class);
        ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(resItem1);
        if (isNotNull(themeItem)) {
            try {
                // 折叠屏多壁纸模式下不支持恢复
                if (CommonUtils2.getInstance().isFold() && ThemeUtils.isSupportMultiWallpaper()) {
                    RestoreNotifier.notifyUnsupported(callPlatformCallback);
                    restoring = false;
                    return;
                }
                // Starts as FAILED; the type 9 branch sets SUCCESS once the home wallpaper is
                // issued, and the mood branch takes the apply manager's result.
                ResApplyManager.Result isSuccess = ResApplyManager.Result.FAILED;
                if (resType == 9) {
                    ThemeLog.d(TAG, "restoreBackupRes WALLPAPER");
                    // If the lock screen is showing a live wallpaper, DesktopResReporter is called
                    // before the static backup replaces it.
                    if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(context)) {
                        DesktopResReporter.report(context);
                    }
                    // The home wallpaper is set by handing WallpaperSettingUtil a bundle with the
                    // set-to-home action and the backed-up home resource path.
                    PersistableBundle bundle = new PersistableBundle();
                    bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_HOME");
                    bundle.putString("resource_path", LockscreenRestoreUtils.HOME_RES_PATH);
                    final String homeResId = themeItem.getResId();

                    // The apply flag is first set to the resource id and then reset below to the
                    // name for inner resources or to the id otherwise, so the final flag depends
                    // on getIsInnerRes.
                    PaperUtils.setWallApplyFlag(context, homeResId);
                    WallpaperSettingUtil.setWallpaper(bundle);

                    isSuccess = ResApplyManager.Result.SUCCESS;
                    if (themeItem.getIsInnerRes()) {
                        PaperUtils.setWallApplyFlag(context, themeItem.getName());
                    } else {
                        PaperUtils.setWallApplyFlag(context, themeItem.getResId());
                    }
                    // Lock screen listeners get the wallpaper-set broadcast, then try-use info is
                    // cleared and the original wallpaper record read and restored.
                    Intent intent = new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET");
                    context.sendBroadcast(intent);
                    ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                    String origWallpaperReslt = WallpaperSettingsHelper.getOrigWallpaper(context);
                    WallpaperSettingsHelper.restoreOrigWallpaper(origWallpaperReslt);

                    // 恢复锁屏
                    PersistableBundle extraInfo = new PersistableBundle();
                    // The lock flag uses the fixed backup LOCK_RES_ID, and a secondary lock flag
                    // is also set when a small screen exists.
                    extraInfo.putString("action", "com.evmerel.theme.ACTION_SET_TO_LOCK_SCREEN");
                    extraInfo.putString("resource_path", LockscreenRestoreUtils.LOCK_RES_PATH);
                    extraInfo.putInt("need_pop_ocean", 0);
                    PaperUtils.setLockApplyFlag(context, com.evmerel.theme.utils.LockscreenRestoreUtils.LOCK_RES_ID);
                    if (ThemeUtils.isSmallScreenExist()) {
                        PaperUtils.setSecondaryLockApplyFlag(context, LockscreenRestoreUtils.LOCK_RES_ID);
                    }
                    WallpaperSettingUtil.setWallpaper( extraInfo);
                    ThemeLog.i(TAG, "LockWallpaper execute WallpaperSettingUtil#setWallpaper");
                } else {
                    // Here the report happens only when the lock uses a live wallpaper and the
                    // backup does not cover the lock, since the lock then gets the static backup
                    // below.
                    if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(context) && !resItem1.isLiveApplyLock()) {
                        DesktopResReporter.report(context);
                    }

                    // The saved item may have an empty thumbPath, in which case the database is
                    // searched by its resId under category 2 and then 14.
                    ThemeItem backupThemeItem = LockscreenRestoreUtils.backupLiveWallpaper();
                    if (resType == 2) {
                        // A hit only under category 14 also switches the item's category to 14,
                        // and a found path fills thumb path, thumbnail and path alike.
                        if (TextUtils.isEmpty(backupThemeItem.getThumbPath())) {
                            String thumbPath = LiveWallpaperHelper.getPathNameFromDbByResId(ThemeApp.getInstance(), backupThemeItem.getResId(), 2);
                            if (TextUtils.isEmpty(thumbPath)) {
                                thumbPath = LiveWallpaperHelper.getPathNameFromDbByResId(ThemeApp.getInstance(), backupThemeItem.getResId(), 14);
                                if (!TextUtils.isEmpty(thumbPath)) {
                                    backupThemeItem.setCategory(14);
                                }
                            }
                            if (!TextUtils.isEmpty(thumbPath)) {
                                backupThemeItem.setThumbPath(thumbPath);
                                backupThemeItem.setThumbnail(thumbPath);
                                backupThemeItem.setPath(thumbPath);
                            }
                        }
                        WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
                        if (wallpaperOperateService != null) {
                            int wallType;
                            // applyType is 3 when the backup also applied to the lock screen and 1
                            // otherwise, and 4 overrides both when the current AOD ids match the
                            // wallpaper's one-shot ids; for example isLiveApplyLock false with a
                            // match gives 4.
                            wallType = resItem1.isLiveApplyLock() ? 3 : 1;
                            if (isOneShotAodMatched(backupThemeItem)) {
                                wallType = 4;
                            }
                            String wallpaperInfoInUse = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(backupThemeItem);
                            ThemeWallpaperInfoInUse themeWallpaperInfoInUse = GsonUtil.json2Bean(wallpaperInfoInUse, ThemeWallpaperInfoInUse.class);
                            themeWallpaperInfoInUse.applyType = wallType;
                            themeWallpaperInfoInUse.applyScene = 5;
                            // applyScene is fixed to 5 for this path, and the outcome reaches the
                            // client through RestoreResultCallback as "success" or "failed".
                            wallpaperOperateService.setWallpaper(GsonUtil.bean2Json(themeWallpaperInfoInUse), new RestoreResultCallback(this, callPlatformCallback));
                            ThemeLog.i(TAG, "live wallpaper apply result" + isSuccess);
                            // When the live wallpaper was home-only, the static lock wallpaper is
                            // restored separately with the same bundle and flags used in the type
                            // 9 branch.
                            if (!resItem1.isLiveApplyLock()) {
                                PersistableBundle extraInfoNew = new PersistableBundle();
                                extraInfoNew.putString("action", "com.evmerel.theme.ACTION_SET_TO_LOCK_SCREEN");
                                extraInfoNew.putString("resource_path", LockscreenRestoreUtils.LOCK_RES_PATH);
                                extraInfoNew.putInt("need_pop_ocean", 0);
                                PaperUtils.setLockApplyFlag(context, com.evmerel.theme.utils.LockscreenRestoreUtils.LOCK_RES_ID);
                                if (ThemeUtils.isSmallScreenExist()) {
                                    PaperUtils.setSecondaryLockApplyFlag(context, LockscreenRestoreUtils.LOCK_RES_ID);
                                }
                                ThemeLog.d("ThemeAbilityImpl", "restoreStaticLockWallpaper:lockResId:" + LockscreenRestoreUtils.LOCK_RES_ID);
                                WallpaperSettingUtil.setWallpaper(extraInfoNew);
                            }
                        }
                    } else {
                        // Other resource types use the mood apply manager synchronously; the third
                        // argument is 1 when the backup applied to the lock, and the reply is sent
                        // here before returning.
                        isSuccess = ability.ThemeApplyHelper.getThemeApplyAbilityManager().getResApplyManager().startApplyWallpaperFromMood(backupThemeItem, resType, resItem1.isLiveApplyLock() ? 1 : 0);
                        if (callPlatformCallback != null) {
                            callPlatformCallback.onResponse(isSuccess == ResApplyManager.Result.SUCCESS ? "success" : "failed");
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception, including a RemoteException from the client, is only logged and
                // sends no reply.
                ThemeLog.d(TAG, "restoreBackupRes: error");
            }
        } else {
            // A null item clears the guard and sends no reply.
            restoring = false;
        }
    }

    public final void applyOfficialParams(ThemeItem themeItem, ApplyParams applyParams, app.ixtavo.IxtaVoClientCallback callPlatformCallback) {
        // The apply type is set to 1 on every official apply.
        applyParams.setApplyType(1);
        // The in-use wallpaper info is transformed for this item only when home or lock is set;
        // the boolean tells transform whether from equals 1.
        if (applyParams.isSetHomeScreen() || applyParams.isSetLockScreen()) {
            if (applyParams.getThemeWallpaperInfoInUse() != null) {
                applyParams.setThemeWallpaperInfoInUse(applyParams.getThemeWallpaperInfoInUse().transform(themeItem, applyParams.getFrom() == 1));
            }
        }
        // Disassembled apply data is written from the item and params before ApplyService runs.
        ThemeDefaultsUtils.setDisassembleApplyDataByOfficial(themeItem, applyParams);
        // ApplyService reports progress through onProcess and the final state through onResponse;
        // both go to the same client callback, so the client must tell a progress string from
        // "success" or "failed".
        mApplyService.apply(context, themeItem, applyParams, new ApplyCallback() {

            @Override
            public void onResponse(Response response) {
                try {
                    if (callPlatformCallback != null) {
                        boolean isSuccess = response.isSuccess();
                        callPlatformCallback.onResponse(isSuccess ? "success" : "failed");
                    }
                } catch (Exception e) {
                    ThemeLog.i(TAG, "Exception, e: " + e.getMessage());
                }
            }

            @Override
            public void onProcess(Response response) {
                try {
                    if (callPlatformCallback != null) {
                        // Progress is sent as Response.toString, so the client sees that text
                        // rather than a fixed word.
                        callPlatformCallback.onResponse(response.toString());
                    }
                } catch (RemoteException e) {
                    ThemeLog.i(TAG, "Exception, e: " + e.getMessage());
                }
            }

        }, false);
    }

    /**
     * 判断当前息屏的主、副 AOD id 是否与壁纸携带的一致
     */
    public final boolean isOneShotAodMatched(ThemeItem backupThemeItem) {
        // True only when AOD is active, the item can take a one-shot AOD, and both the main and
        // sub ids equal the wallpaper's ids as strings; for example device ids 12 and 3 match only
        // mainAodId "12" and subAodId "3".
        if (AodSubIdUtils.isAodActive(0)) {
            if (LiveWallpaperHelper.isOneShotWallpaperAodApplyable(backupThemeItem)) {

                String mainAOD = String.valueOf(AodSubIdUtils.getMainAodId(0));
                String subAOD = String.valueOf(AodSubIdUtils.getSubAodId());
                String wallMainAOD = backupThemeItem.getOneShotExtra().mainAodId;
                String wallSubAOD = backupThemeItem.getOneShotExtra().subAodId;
                // equals is called on the device's string, so a null id from the wallpaper
                // compares unequal instead of throwing.
                return mainAOD.equals(wallMainAOD) && subAOD.equals(wallSubAOD);
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Only wallpaper types 9, 2 and 13 with a non-null callback get a reply. A missing or
     * unparseable bundle falls back to a default InitState.
     */
    @Override
    public void getAndBackupUsingRes(int resType, String bundle, final app.ixtavo.IxtaVoClientCallback clientCallback) throws RemoteException {
        if (resType == 9 || resType == 2 || resType == 13) {
            if (clientCallback != null) {
                ThemeLog.i(TAG, "timeline getCurWallpaperInfo");
                InitState aIDLExtra = GsonUtil.json2Bean(bundle, InitState.class);
                if (aIDLExtra == null) {
                    aIDLExtra = new InitState();
                }
                ThemeLog.i(TAG, "aIDLExtra localInit :" + aIDLExtra.isLocalInit());
                ThemeItem item = WallpaperHelper.getCurrentWallpaperItem(context, aIDLExtra, !OsVersionUtils.isSystemRom15Version());
                ThemeLog.i(TAG, "timeline getCurWallpaperInfo end");
                // A null current item may give a null ResItem; the thumb path is then not logged
                // and the reply is bean2Json of that null.
                ResItem resItem = ThemeResUtils.themeItemToResItem(item);
                if (resItem != null) {
                    ThemeLog.i(TAG, "thumbPath:" + resItem.getThumbPath());
                }
                clientCallback.onResponse(GsonUtil.bean2Json(resItem));
            }
        }
    }

    /**
     * applyDataSourceType is a number in string form, and only 1 starts an install. The work is
     * posted to the main thread, so the binder call returns before the install begins.
     */
    public final void installPluginAndRespond(String applyDataSourceType, app.ixtavo.IxtaVoClientCallback clientCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (applyDataSourceType != null) {
                        // A null value does nothing; a NumberFormatException from parseInt is
                        // caught and logged without a reply.
                        if (NumberUtils.parseInt(applyDataSourceType) == 1) {
                            LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
                            if (liveWallpaperService != null) {
                                liveWallpaperService.installLiveWallpaperApk(getContext(ThemeAbilityImpl.this), null,
                                        result-> onInstallResult(clientCallback, result), true, true);
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    ThemeLog.d(TAG, "Plugin install failed by NumberFormatException:" + e.getMessage());
                }
            }

            // Only success is reported, with the text "plugin install success"; a failed install
            // is only logged and the client gets no reply.
            public final void onInstallResult(app.ixtavo.IxtaVoClientCallback clientCallback, ThemeConstants.InstallApkResult installApkResult) {
                if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
                    ThemeLog.d(TAG, "Plugin install success");
                    try {
                        if (clientCallback != null) {
                            clientCallback.onResponse("plugin install success");
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    ThemeLog.d(TAG, "Plugin install failed");
                }
            }
        });
    }

    /**
     * Forwards the whole message as JSON to the client stored by addMessageCallback. message and
     * its item must be non-null, because the log line reads both before the callback is checked.
     */
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeLog.i(TAG, "onHandleResChangedEvent " + message.getChangedType() + ", resType :" + message.getItem().getCategory());
        if (clientCallback != null) {
            try {
                clientCallback.onResponse(GsonUtil.bean2Json(message));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            ThemeLog.e(TAG, "mIIxtaVoClientCallback is null, ChangedType : " + message.getChangedType());
        }
    }

    @Override
    public void pauseDownloadResItem(String resItem) throws RemoteException {
        ResItem resItem1 = GsonUtil.json2Bean(resItem, ResItem.class);
        ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(resItem1);
        if (isNotNull(themeItem)) {
            // The pause manager is chosen by the item's category and gets no options.
            ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).getResDownloadMgr().pauseDownload(context, themeItem, null);
        }
    }

    /**
     * Returns at once, and the work runs on a ThreadManager thread. The guard is set only on
     * foldables with multi-wallpaper, the same case doRestoreBackupRes rejects. On other devices,
     * repeated calls each run.
     */
    @Override
    public void restoreBackupRes(int resType, String resItem, String bundle, app.ixtavo.IxtaVoClientCallback clientCallback) throws RemoteException {
        ThemeLog.d(TAG, "restoreBackupRes called from ModeCube");
        // The check and the set below are not atomic, so two binder calls arriving together can
        // both pass the guard.
        if (restoring) {
            ThemeLog.d(TAG, "restoreBackupRes is processing");
            return;// 避免多次执行
        }
        if (CommonUtils2.getInstance().isFold() && ThemeUtils.isSupportMultiWallpaper()) {
            restoring = true;
        }
        ThreadManager.getInstance().postRunnable(() -> doRestoreBackupRes(resItem, clientCallback, resType));
    }

    @Override
    public void resumeDownloadResItem(String resItem) throws RemoteException {
        ResItem item = GsonUtil.json2Bean(resItem, ResItem.class);
        ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(item);
        if (isNotNull(themeItem)) {
            // Network state is read once. Booking downloads refresh their booking state and resume
            // regardless of it, while normal downloads need a connection and otherwise show a
            // toast. Both paths use the category 9 manager and type 9 booking state, whatever the
            // item's own category.
            boolean hasNetwork = !NetworkUtilities.isNetworkDisConnect();
            if (themeItem.isBookingDownload()) {
                DownloadDBUtils.refreshBookingState(context.getApplicationContext(), 9, themeItem.getPackageId(), true);
                ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr().resumeDownload(context, themeItem, null);
            } else if (hasNetwork) {
                ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr().resumeDownload(context, themeItem, null);
            } else {
                ToastUtils.showNetworkErrorToast();
            }
        }
    }
}
