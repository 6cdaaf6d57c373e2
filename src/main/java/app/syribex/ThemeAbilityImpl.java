/*
 * Each entry point parses a JSON ResItem from the client into a ThemeItem and hands it to apply,
 * download or delete managers obtained through RouteNavigator or ResMgrFactoryProvider. Apply
 * requests go through doApply, which builds ApplyParams for category 105 and 112 items and sends
 * them through applyItem to the ApplyService, while other categories go to ThemeApplyHelper. The
 * ApplyService reference is looked up in the constructor and again lazily in applyItem.
 * messageCallback, set by addMessageCallback, receives resource-change events, and
 * restoreProcessing guards restoreBackupRes against re-entry. Restore work and plugin installs run
 * off the calling thread, through ThreadManager and the main-thread handler.
 */
package app.syribex;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.nightpearl.utils.PrefsUtils;

import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.builder.DownloadVO;
import app.builder.DownloadVOBuilder;
import app.clock.NightPearlUtils;
import app.customcall.DownloadController;
import app.customcall.ResDeleteMgr;
import app.download2.CommonResDeleteMgr;
import app.resmgr.ResMgrFactoryProvider;
import app.ixtavo.ListResultConsumer;
import app.service.RouteNavigator;
import app.theme.bridge.ThemeAbilityBridgeStub;
import app.wallpaper.video.LiveWallpaperHelper;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridge that turns JSON requests from a client (ResItem and ApplyParams strings) into theme
 * apply, download, delete and restore calls, answering through IxtaVoClientCallback with
 * plain strings or JSON.
 */
public final class ThemeAbilityImpl extends ThemeAbilityBridgeStub {
    public static final int ZERO_VALUE = 0;
    /**
     * Context handed to the apply, download, delete and wallpaper lookup calls made by this
     * bridge.
     */
    public final Context context;
    /**
     * May be set by the ARouter injection in the constructor; otherwise it is looked up through
     * RouteNavigator there and again in applyItem, and it can still be null, which applyItem
     * checks before use.
     */
    public ApplyService applyService;
    /**
     * Bound to the main looper, so PluginInstallTask runs on the main thread whichever thread
     * called callCommonMethod.
     */
    public final Handler mainHandler;
    /**
     * Single listener for resource-change events; a later addMessageCallback replaces the earlier
     * one, and while it is null onHandleResChangedEvent only logs.
     */
    public IxtaVoClientCallback messageCallback;
    /**
     * Set by restoreBackupRes before it queues the restore task, and only on foldable devices that
     * support multiple wallpapers; while true, further restore requests are dropped.
     */
    public boolean restoreProcessing = false;

    public ThemeAbilityImpl(final Context context) {
        this.context = context;
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            ThemeLog.i("ThemeAbilityImpl", "ARouter.getInstance().inject error: " + e);
        }
        // Fallback for when injection threw or did not set applyService.
        if (applyService == null) {
            applyService = RouteNavigator.getService(ApplyService.class);
        }
        ThemeLog.i("ThemeAbilityImpl", "mApplyService:" + applyService);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void addMessageCallback(IxtaVoClientCallback callback) {
        messageCallback = callback;
    }

    /**
     * Only a null check: it logs an error and returns false for null and returns true for any
     * other item, so callers skip their work without replying when the JSON did not convert.
     */
    public static boolean checkItemValid(final ThemeItem item) {
        if (item == null) {
            ThemeLog.e("ThemeAbilityImpl", "T is null!!!");
            return false;
        }
        return true;
    }

    /**
     * Marks the params with apply type 1, converts any in-use wallpaper info for this item when
     * the home or lock screen is requested, fills the disassemble apply data, and forwards to
     * ApplyService with an ApplyResponseCallback wrapping the client callback. Both item and
     * applyParams must be non-null, since they are dereferenced at once.
     */
    public final void applyItem(final ThemeItem item, final ApplyParams applyParams, final IxtaVoClientCallback callback) {
        applyParams.setApplyType(1);
        if ((applyParams.isSetHomeScreen() || applyParams.isSetLockScreen())
                && applyParams.getThemeWallpaperInfoInUse() != null) {
            // transform receives true only when the request came with from == 1, the same value
            // doApply uses to decide whether to build live wallpaper info.
            applyParams.setThemeWallpaperInfoInUse(applyParams.getThemeWallpaperInfoInUse()
                    .transform(item, applyParams.getFrom() == 1));
        }
        // Category 112 items take the official-icon variant of the disassemble setup; every other
        // category uses the general one.
        if (item.getCategory() == 112) {
            DisassembleApplyUtils.setDisassembleApplyDataByOfficialIcon(item, applyParams);
        } else {
            DisassembleApplyUtils.setDisassembleApplyDataByOfficial(item, applyParams);
        }

        if (applyService == null) {
            applyService = RouteNavigator.getService(ApplyService.class);
        }
        // If the service is still unavailable the request ends here and the client callback is
        // never invoked.
        if (applyService == null) {
            ThemeLog.i("ThemeAbilityImpl", "newRealApply mApplyService is null");
            return;
        }
        applyService.apply(context, item, applyParams, new ApplyResponseCallback(callback), false);
    }

    /**
     * Converts the ResItem JSON in extra to a ThemeItem and dispatches by category. Category 105
     * builds wallpaper and AOD params before applyItem, 112 parses the params directly and uses
     * applyItem, and any other category goes to ThemeApplyHelper.doApply. A ResItem that does not
     * convert is answered with "failed".
     */
    @Override
    public void doApply(String extra, String paramater, IxtaVoClientCallback callback) {
        // A null parameter string becomes empty, so the contains check and the Novoland service
        // call below never receive null.
        String params = paramater == null ? "" : paramater;
        ResItem resItem = GsonUtil.json2Bean(extra, ResItem.class);
        ThemeItem item = ThemeResUtils.resItemToThemeItem(resItem);
        if (item != null) {
            if (item.getCategory() == 105) {
                ApplyParams applyParams = GsonUtil.json2Bean(params, ApplyParams.class);
                // When parsing yields no ApplyParams, a default one is built and the raw string is
                // scanned for the text setWallpaper. If found, both home and lock screens are
                // requested, and on phone-or-flip devices the outside-screen flag is set to the
                // result of isFlip.
                if (applyParams == null) {
                    applyParams = new ApplyParams();
                    if (params.contains("setWallpaper")) {
                        applyParams.setSetHomeScreen(true);
                        applyParams.setSetLockScreen(true);
                        if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                            applyParams.setSetOutsideScreen(CommonUtils2.getInstance().isFlip());
                        }
                    }
                }
                // Only requests with from == 1 get a freshly built ThemeWallpaperInfoInUse; other
                // requests keep whatever the parsed params carried.
                if (applyParams.getFrom() == 1) {
                    ThemeItem liveItem = null;
                    boolean isInstalled = false;
                    List<ThemeItem> relatedResItems = item.getRelatedResItems();
                    // The first related item of category 2 is taken as the live wallpaper and
                    // inherits the parent item's default flag; later matches are ignored.
                    if (relatedResItems != null && relatedResItems.size() > 0) {
                        for (ThemeItem themeItem : relatedResItems) {
                            if (themeItem.getCategory() == 2) {
                                liveItem = themeItem;
                                liveItem.setDefault(item.isDefault());
                                ThemeLog.d("ThemeAbilityImpl", "liveItem:" + liveItem);
                                break;
                            }
                        }
                    }
                    WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                    ThemeWallpaperInfo liveWallpaperInfo = null;
                    // Live info is read only when such an item exists and the operate service is
                    // available; otherwise isInstalled stays false and liveWallpaperInfo stays
                    // null.
                    if (liveItem != null && wallpaperOperateService != null) {
                        isInstalled = LiveWallpaperHelper.isLiveWallpaperInstalled(ThemeApp.getInstance(), liveItem.getPackageName());
                        ThemeLog.d("ThemeAbilityImpl", "isLiveWallpaperInstalled: " + isInstalled);
                        String wallpaperInfoJson = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(liveItem);
                        liveWallpaperInfo = GsonUtil.json2Bean(wallpaperInfoJson, ThemeWallpaperInfo.class);
                        MiscHelpers.logDebugConcat("is applying wallpaperInfo: ", wallpaperInfoJson, "ThemeAbilityImpl");
                    }
                    ThemeWallpaperInfoInUse wallpaperInfoInUse = new ThemeWallpaperInfoInUse();
                    // Falls back to a fixed in-use description (type 9, subType 6, custom property
                    // 1) whenever there is no live info or the live wallpaper package is not
                    // installed; on ROM 16 bit 0x10 is OR-ed in, so the property becomes 0x11,
                    // that is 17.
                    if (liveWallpaperInfo == null || !isInstalled) {
                        wallpaperInfoInUse.type = 9;
                        wallpaperInfoInUse.subType = 6;
                        wallpaperInfoInUse.wallpaperCustomProperty = 1;
                        if (OsVersionUtils.isSystemRom16Version()) {
                            int i = wallpaperInfoInUse.wallpaperCustomProperty;
                            wallpaperInfoInUse.wallpaperCustomProperty = 0x10 | i;
                        }
                    } else {
                        // The live info is copied into an in-use object through a JSON round trip,
                        // so the fields the two classes share by name carry over; type is then
                        // forced to 2.
                        wallpaperInfoInUse = GsonUtil.json2Bean(GsonUtil.bean2Json(liveWallpaperInfo), ThemeWallpaperInfoInUse.class);
                        wallpaperInfoInUse.type = 2;
                    }
                    // AOD follows the user's AOD switch unless the Novoland service answers
                    // exactly "1" to getShowDialogType, in which case setAod keeps the value
                    // already in applyParams. A missing service also falls back to the switch.
                    NovolandService novolandService = RouteNavigator.getService(NovolandService.class);
                    if (novolandService == null) {
                        ThemeLog.e("ThemeAbilityImpl", "getCubeMoodShowDialog service is null !");
                        applyParams.setSetAod(PrefsUtils.isAODSwitchOpen(0));
                    } else {
                        String callServiceResult = novolandService.callCommonMethod2("getShowDialogType", extra, params, "");
                        ThemeLog.d("ThemeAbilityImpl", "showTypeDialog : " + callServiceResult);
                        if (!TextUtils.equals(callServiceResult, "1")) {
                            applyParams.setSetAod(PrefsUtils.isAODSwitchOpen(0));
                        }
                    }
                    // applyType 4 needs all three: live info with supportApplyType 24, a shown
                    // clock, and AOD requested. Otherwise it is 3 when the home screen is set and
                    // -1 when it is not. Example: supportApplyType 24, clock shown and setAod
                    // false give 3.
                    boolean isDynamicWallpaper = liveWallpaperInfo != null && liveWallpaperInfo.supportApplyType == 24;
                    if (applyParams.isSetHomeScreen()) {
                        wallpaperInfoInUse.applyType = isDynamicWallpaper && NightPearlUtils.isShowClock() && applyParams.isSetAod()
                            ? 4
                            : 3;
                    } else {
                        wallpaperInfoInUse.applyType = -1;
                    }
                    if (CommonUtils2.getInstance().isFold() && wallpaperInfoInUse.screenRange == 1003) {
                        wallpaperInfoInUse.screenRange = 1003;
                    }
                    applyParams.setThemeWallpaperInfoInUse(wallpaperInfoInUse);
                }
                ThemeLog.i("ThemeAbilityImpl", "official apply params, setHomeScreen : " + applyParams.isSetHomeScreen());
                ThemeLog.i("ThemeAbilityImpl", "official apply params, setLockScreen : " + applyParams.isSetLockScreen());
                ThemeLog.i("ThemeAbilityImpl", "official apply params, setAod : " + applyParams.isSetAod());
                ThemeLog.i("ThemeAbilityImpl", "official apply params, setOutsideScreen: " + applyParams.isSetOutsideScreen());
                ThemeLog.i("ThemeAbilityImpl", "official apply params, isSelectAndroidView : " + applyParams.isSelectAndroidView());
                ThemeLog.i("ThemeAbilityImpl", "official apply params, from : " + applyParams.getFrom());
                ThemeLog.i("ThemeAbilityImpl", "official apply params, themeWallpaperInfoInUse : " + applyParams.getThemeWallpaperInfoInUse());

                applyItem(item, applyParams, callback);
            } else if (item.getCategory() == 112) {
                ThemeLog.i("ThemeAbilityImpl", "official apply OFFICIAL_ICON, params : " + params);
                // Here the params are used as parsed, without the defaults and wallpaper info
                // built for category 105.
                ApplyParams applyParams2 = GsonUtil.json2Bean(params, ApplyParams.class);
                applyItem(item, applyParams2, callback);
            } else if (ResListUtils.getModecubeSupportClosenotify()) {
                ThemeApplyHelper.doApply(item,params,false,callback);
            } else {
                ThemeApplyHelper.doApply(item,params,true,callback);
            }
        } else {
            // The "failed" reply is sent only when a callback was given; a RemoteException from
            // the client is only printed.
            if (callback != null) {
                try {
                    callback.onResponse("failed");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dispatches named requests from the client. Unknown method names return without touching
     * callback, and the cases below reply only on the paths noted.
     */
    @Override
    public void callCommonMethod(String methodName, String param, IxtaVoClientCallback callback) throws RemoteException {
        switch(methodName) {
            case "goToGalleryFromMoodCube":
                WallpaperHelper.gotoGallery(ThemeApp.getInstance(), true, false, 17, false, null, 1);
                break;
            case "getLocalOfficialUpdateEdition":
                try {
                    // param is a comma-separated list of resource types, for example "9,2". Each
                    // type adds one element to the output array: resType plus an array of resId,
                    // edition and downloadUrl when local edition entries exist for it, or an empty
                    // object otherwise, giving {"array":[{"resType":9,"array":[...]},{}]}.
                    if (!TextUtils.isEmpty(param)) {
                        String[] resTypes = param.split(",");
                        // A param made only of commas splits into an empty array and falls through
                        // to the empty-string reply.
                        if (resTypes.length > 0) {
                            JSONObject resultObj = new JSONObject();
                            JSONArray resTypeArray = new JSONArray();
                            for (String type : resTypes) {
                                JSONObject resTypeObj = new JSONObject();
                                int resType = NumberUtils.parseInt(type);
                                ArrayList<ResItemInfo> editionEntries = ResEditionManager.getResEditionEntrys(resType);
                                if (editionEntries != null && editionEntries.size() > 0) {
                                    resTypeObj.put("resType", resType);
                                    JSONArray resItemArray = new JSONArray();
                                    for (ResItemInfo resItemInfo : editionEntries) {
                                        if (resItemInfo != null) {
                                            JSONObject resItemObj = new JSONObject();
                                            resItemObj.put("resId", resItemInfo.getResId());
                                            resItemObj.put("edition", resItemInfo.getEdition());
                                            resItemObj.put("downloadUrl", resItemInfo.getDlurl());
                                            resItemArray.put(resItemObj);
                                        }
                                    }
                                    resTypeObj.put("array", resItemArray);
                                }
                                // Types without entries still add an empty object, so the output
                                // array keeps one element per requested type, in request order.
                                resTypeArray.put(resTypeObj);
                            }
                            resultObj.put("array", resTypeArray);
                            // This break leaves the switch after the JSON reply, so the
                            // empty-string reply below is skipped.
                            callback.onResponse(resultObj.toString());
                            break;
                        }
                    }
                    // Reached for an empty param, or for one that splits into nothing.
                    callback.onResponse("");
                } catch (Exception e) {
                    break;
                }
                break;
            case "notifyThemeCloseMoodCube":
                // Only foldable devices are handled; on others nothing is called and callback gets
                // no reply. A missing param counts as false for the unfold-apply flag.
                if (CommonUtils2.getInstance().isFold()) {
                    boolean isMoodCubeCloseUnfoldApply;
                    if (!TextUtils.isEmpty(param)) {
                        isMoodCubeCloseUnfoldApply = JsonParserUtils.parseMoodCubeCloseUnfold(param);
                    } else {
                        isMoodCubeCloseUnfoldApply = false;
                    }
                    ThemeApplyHelper.notifyThemeCloseMoodCube(isMoodCubeCloseUnfoldApply);
                    callback.onResponse("success");
                }
                break;
            case "showOnlineWallpaperDialogAndPluginInstall":
                // Posting to the main handler means this call returns at once and the plugin
                // dialog work runs on the main thread.
                mainHandler.post(new PluginInstallTask(this, param, callback));
                break;
            case "installLiveWallpaperApk":
                ThemeApp instance = ThemeApp.getInstance();
                LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                if (liveWallpaperService != null) {
                    // The result reaches the client through ListResultConsumer; when the service
                    // is missing, no reply is sent.
                    liveWallpaperService.installLiveWallpaperApk(instance, null, new ListResultConsumer(2, callback), false, true);
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replies with the current wallpaper as ResItem JSON for resource types 9, 2 and 13 only; any
     * other type, or a null callback, returns without a reply.
     */
    @Override
    public void getAndBackupUsingRes(int resType, String extra, IxtaVoClientCallback callback) throws RemoteException {
        if ((resType != 9
                && resType != 2
                && resType != 13)
                || callback == null) {
            return;
        }
        ThemeLog.i("ThemeAbilityImpl", "timeline getCurWallpaperInfo");
        // A missing or unparsable extra falls back to a default InitState.
        InitState initState = GsonUtil.json2Bean(extra, InitState.class);
        if (initState == null) {
            initState = new InitState();
        }
        ThemeLog.i("ThemeAbilityImpl", "aIDLExtra localInit :" + initState.isLocalInit());
        // The backup flag is false exactly when isSystemRom15Version is true.
        boolean backup = !OsVersionUtils.isSystemRom15Version();
        ThemeItem currWallpaperItem = WallpaperHelper.getCurrentWallpaperItem(context, initState, backup);
        ThemeLog.i("ThemeAbilityImpl", "timeline getCurWallpaperInfo end");
        ResItem resItem = ThemeResUtils.themeItemToResItem(currWallpaperItem);
        if (resItem != null) {
            ThemeLog.i("ThemeAbilityImpl", "thumbPath:" + resItem.getThumbPath());
        }
        // If the current item does not convert, the null resItem is still passed to bean2Json and
        // its output is sent.
        String json = GsonUtil.bean2Json(resItem);
        callback.onResponse(json);
    }

    /**
     * The DownloadVO carries only the item's own update flag; the manager is chosen by LogHelper
     * from the item and the factory provider, as in download and pause.
     */
    @Override
    public void cancelDownloadResItem(String extra) {
        ResItem resItem = GsonUtil.json2Bean(extra, ResItem.class);
        ThemeItem item = ThemeResUtils.resItemToThemeItem(resItem);
        if (checkItemValid(item)) {
            DownloadController downloadMgr = LogHelper.getResDownloadManager(item, ResMgrFactoryProvider.getInstance());
            DownloadVO downloadVO = new DownloadVOBuilder().setUpdate(item.getHasUpdate()).build();
            downloadMgr.cancelDownload(context, item, downloadVO);
        }
    }

    @Override
    public void deleteResItem(String extra, IxtaVoClientCallback callback) {
        ResItem resItem = GsonUtil.json2Bean(extra, ResItem.class);
        ThemeItem item = ThemeResUtils.resItemToThemeItem(resItem);
        if (checkItemValid(item)) {
            // The delete result is relayed to the client callback.
            DeleteResultCallback dispatcher = new DeleteResultCallback(callback);
            int category = item.getCategory();
            ResMgrFactoryProvider resMgrFactoryProvider = ResMgrFactoryProvider.getInstance();
            // The delete manager is picked per category through ResMgrFactoryProvider and must be
            // a CommonResDeleteMgr, since it is cast before deleteRes is called.
            ResDeleteMgr resDeleteMgr = resMgrFactoryProvider.getResMgrFactory(category).getResFuncMgr();
            DeleteVO deleteVO = new DeleteVOBuilder().setCallback(dispatcher).setCreateResDeleteManager(true).build();
            ((CommonResDeleteMgr) resDeleteMgr).deleteRes(context, item, deleteVO);
        }
    }

    /**
     * Booking downloads resume even without network, after their booking state is refreshed; other
     * downloads resume only when the network is up and show a network-error toast otherwise. Both
     * paths use the manager for category 9 whatever the item's own category.
     */
    @Override
    public void resumeDownloadResItem(String extra) {
        ResItem resItem = GsonUtil.json2Bean(extra, ResItem.class);
        ThemeItem item = ThemeResUtils.resItemToThemeItem(resItem);
        if (checkItemValid(item)) {
            boolean isNetworkAvailable = !NetworkUtilities.isNetworkDisConnect();
            boolean isBookingDownloadRes = item.isBookingDownload();
            Context context = this.context;
            if (isBookingDownloadRes) {
                DownloadDBUtils.refreshBookingState(context.getApplicationContext(), 9, item.getPackageId(), true);
                ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr().resumeDownload(context, item, null);
            } else if (isNetworkAvailable) {
                ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr().resumeDownload(context, item, null);
            } else {
                ToastUtils.showNetworkErrorToast();
            }
        }
    }

    /**
     * isUpdate, downSource and the item's booking flag go into the DownloadVO; the manager is
     * chosen from the item through LogHelper.
     */
    @Override
    public void download(String extra, boolean isUpdate, String downSource, int downloadType) {
        ResItem resItem = GsonUtil.json2Bean(extra, ResItem.class);
        ThemeLog.i("ThemeAbilityImpl", "ThemeAbilityBridge download: " + extra);
        ThemeItem item = ThemeResUtils.resItemToThemeItem(resItem);
        if (checkItemValid(item)) {
            int category = item.getCategory();
            // For categories 9 and 13 a wallpaper info file is written for the item before the
            // download starts.
            if (category == 9 ||
                    category == 13) {
                ThemeUtils.writeWallpaperInfoFile(item);
            }
            DownloadController downloadManager = LogHelper.getResDownloadManager(item, ResMgrFactoryProvider.getInstance());
            DownloadVO downloadVO = new DownloadVOBuilder()
                    .setUpdate(isUpdate)
                    .setDownloadRight(downSource)
                    .setBooking(item.isBookingDownload())
                    .build();
            // The item's downloading flag mirrors whether startDownloadRes accepted the request.
            boolean download = downloadManager.startDownloadRes(context, item, downloadVO);
            if (!download) {
                item.setFlagDownloading(false);
                return;
            }
            item.setFlagDownloading(true);
        }
    }

    /**
     * Pauses through the same item-based manager lookup used by download and cancel, passing no
     * VO.
     */
    @Override
    public void pauseDownloadResItem(String extra) {
        ResItem resItem = GsonUtil.json2Bean(extra, ResItem.class);
        ThemeItem item = ThemeResUtils.resItemToThemeItem(resItem);
        if (checkItemValid(item)) {
            LogHelper.getResDownloadManager(item, ResMgrFactoryProvider.getInstance()).pauseDownload(context, item, null);
        }
    }

    /**
     * Forwards the whole event as JSON to messageCallback; event and its item must be non-null,
     * since the first log line reads both. Without a callback the event is only logged as an
     * error, and a RemoteException is only printed.
     */
    public void onHandleResChangedEvent(ResChangedEventMessage event) {
        ThemeLog.i("ThemeAbilityImpl", "onHandleResChangedEvent " + event.getChangedType() + ", resType :" + event.getItem().getCategory());
        IxtaVoClientCallback ixtaVoClientCallback = messageCallback;
        if (ixtaVoClientCallback != null) {
            try {
                ixtaVoClientCallback.onResponse(GsonUtil.bean2Json(event));
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
                return;
            }
        }
        ThemeLog.e("ThemeAbilityImpl", "mIIxtaVoClientCallback is null, ChangedType : " + event.getChangedType());
    }

    /**
     * Queues a RestoreBackupTask on ThreadManager and returns at once. The restoreProcessing guard
     * engages only on foldable devices with multi-wallpaper support; elsewhere every request is
     * queued, even while one is running.
     */
    @Override
    public void restoreBackupRes(int resType, String extra, String result, IxtaVoClientCallback callback) {
        ThemeLog.d("ThemeAbilityImpl", "restoreBackupRes called from ModeCube");
        if (restoreProcessing) {
            ThemeLog.d("ThemeAbilityImpl", "restoreBackupRes is processing");
            return;
        }
        if (CommonUtils2.getInstance().isFold() && ThemeUtils.isSupportMultiWallpaper()) {
            restoreProcessing = true;
        }
        ThreadManager.getInstance().postRunnable(new RestoreBackupTask(this, extra, callback, resType, result));
    }

}
