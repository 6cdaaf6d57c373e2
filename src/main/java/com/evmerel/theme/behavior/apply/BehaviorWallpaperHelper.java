/*
 * Finds installed behavior wallpaper providers through BehaviorApksManager, lists their local
 * wallpaper resources, answers per-type lookups and applies a chosen wallpaper. An apply enters at
 * setBehaviorWallpaper, which either shows the apply sheet, whose selection goes through
 * onApplySheetSelected and fillInfoFromJson, or goes straight to setBehaviorWallpaperReal2; that
 * method refreshes parameters from BehaviorWallpaperService and hands off to LiveWallpaperApplier,
 * on a worker thread when started from the main thread. The helper is a lazily created singleton,
 * and liveApply, the static paper list, innerResCache and authorities are shared between calls.
 * Several lookups initialize the provider apk list when it is empty.
 */
package com.evmerel.theme.behavior.apply;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.behavior.BehaviorApkDataBean;
import com.evmerel.theme.behavior.BehaviorApksManager;
import com.evmerel.theme.behavior.R;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WorkThreadPool;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import router.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import q4.WallpaperMetadataUtils;

import r4.LiveWallpaperApplier;

import com.evmerel.theme.apply.ApplyCallback;
import v3.WallpaperApplyHook;

import ib.ProtocolVersions;

public class BehaviorWallpaperHelper {

    /**
     * Keys read from the apply-parameter JSON by fillInfoFromJson and setBehaviorWallpaperReal2.
     */
    public static final String KEY_APPLY_LOCK = "behaviorWallpaperApplyLock";
    public static final String KEY_APPLY_AOD = "behaviorWallpaperApplyAod";
    public static final String KEY_APPLY_AOD_STYLE_ID = "behaviorWallpaperApplyAodStyleId";
    public static final String KEY_BEHAVIOR_WALLPAPER = "behaviorWallpaper";
    public static final String TAG = "BehaviorWallpaperHelper";
    public static final String SYSTEM_PREFIX = "System_";
    public static final String KEY_IS_LIVE_WALLPAPER = "isLiveWallpaper";
    public static final String KEY_WALLPAPER_NAME = "wallpaperName";
    public static final String KEY_WALLPAPER_PKG_NAME = "wallpaperPkgName";
    public static final String KEY_WALLPAPER_RES_ID = "wallpaperResId";

    public static final String KEY_BEHAVIOR_TYPE = "behaviorType";
    public static final String KEY_BEHAVIOR_WALLPAPER_ID = "behaviorWallpaperId";

    /**
     * Package whose installation and behavior_wallpaper_support metadata decide the layout type in
     * getBehaviorLayoutType.
     */
    public static final String LIVE_BEHAVIOR_PKG = "com.vivo.livewallpaper.behavior";

    public static final String KEY_BEHAVIOR_SUPPORT = "behavior_wallpaper_support";
    public static final String KEY_BEHAVIOR_WEIGHT = "behavior_wallpaper_weight";

    public static final String KEY_RESTART_ENGINE = "behaviorWallpaperRestartEngine";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    public static volatile BehaviorWallpaperHelper instance;
    /**
     * Filled lazily by initAuthorities; once non-null it is not reloaded.
     */
    public static ArrayList<String> authorities;
    /**
     * Values of the behavior_wallpaper_support metadata compared in getBehaviorLayoutType.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_INNER = 1;
    public static final int TYPE_ONLINE = 2;
    public static ArrayList<Integer> behaviorTypes = null;
    /**
     * Per behavior type, the stored answer of isTheBehaviorTypeNoInnerRes for providers below
     * protocol 20; nothing in this class clears it.
     */
    public static SparseArray<Boolean> innerResCache = new SparseArray<>();
    public static boolean initialized = false;
    public Dialog dialog;
    /**
     * Set by setBehaviorWallpaper and read later by setBehaviorWallpaperReal2, possibly on another
     * thread; because the helper is a singleton, a second apply started before the first runs
     * replaces the value.
     */
    public boolean liveApply;
    /**
     * Held while getAllLocalBehaviorPapers fills the shared list from the provider beans.
     */
    public Lock listLock = new ReentrantLock();
    public static String DESCRIPTION_XML_PATH = "/description.xml";
    public static int counter = 0;
    /**
     * Shared list built by getAllLocalBehaviorPapers; callers receive copies, and
     * clearLocalBehaviorResDataList empties it so the next call queries again.
     */
    public static ArrayList<LocalBehaviorResData> localBehaviorResDataList = null;

    /**
     * Example: for type 2 and user 10 the result is DATA_BEHAVIOR_WALLPAPER_PATH followed by
     * "10/2/".
     */
    public static String getBehaviorTypePath(int behaviorType, int currentUserid) {
        return getBehaviorUserPath(currentUserid) + behaviorType + "/";
    }

    public static String getBehaviorUserPath(int currentUserid) {
        return ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH + currentUserid + "/";
    }

    public static BehaviorWallpaperHelper getInstance() {
        if (BehaviorWallpaperHelper.instance == null) {
            synchronized (BehaviorWallpaperHelper.class) {
                if (BehaviorWallpaperHelper.instance == null) {
                    BehaviorWallpaperHelper.instance = new BehaviorWallpaperHelper();
                }
            }
        }
        return BehaviorWallpaperHelper.instance;
    }

    /**
     * Fills info, or a new instance when info is null, from the apply-parameter JSON and returns
     * it; returns null for an empty string, for a live wallpaper whose package is not a system
     * app, or when parsing throws. Live entries get type 13 when behaviorWallpaper is true, else
     * 2; non-live entries get type 9 plus the static wallpaper name and resource id. Example:
     * isLiveWallpaper true, behaviorWallpaper true, behaviorWallpaperApplyAod true and style id 5
     * give type 13, applyType 4 and mainAodId 5.
     */
    public final ThemeWallpaperInfoInUse fillInfoFromJson(ThemeWallpaperInfoInUse info, String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            ThemeLog.e(TAG, "no support behavior wallpaper type match");
            return null;
        }
        if (info == null) {
            info = new ThemeWallpaperInfoInUse();
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // applyScene and resId are read for every entry; a static entry later replaces resId
            // with the numeric wallpaperResId.
            info.applyScene = json.optInt("applyScene");
            info.id.resId = json.optString("resId");
            info.isOfficial = true;
            // screenRange comes only from whether the device is foldable, not from the JSON.
            if (CommonUtils2.getInstance().isFold()) {
                info.screenRange = 1003;
            } else {
                info.screenRange = 1001;
            }
            info.applyType = 3;
            if (json.optBoolean(KEY_IS_LIVE_WALLPAPER)) {
                if (json.optBoolean(KEY_BEHAVIOR_WALLPAPER)) {
                    info.type = 13;
                } else {
                    info.type = 2;
                }

                info.packageName = json.optString(KEY_WALLPAPER_PKG_NAME);
                info.serviceName = json.optString(KEY_WALLPAPER_NAME);
                // An empty package name skips the system-app check; a non-empty one outside system
                // apps rejects the entry with null, although info has already been partly written.
                if (!TextUtils.isEmpty(info.packageName)) {
                    PackageManager pm = ThemeApp.getInstance().getPackageManager();
                    if (!ThemeUtils.isSystemApp(pm, info.packageName)) {
                        return null;
                    }
                }
                if (json.optBoolean(KEY_APPLY_AOD)) {
                    info.applyType = 4;
                    info.aodInfo.mainAodId = json.optInt(KEY_APPLY_AOD_STYLE_ID);
                }
                // The has() checks keep subType and innerId unchanged when the keys are absent,
                // instead of overwriting them with optInt's default 0.
                if (json.has(KEY_BEHAVIOR_TYPE)) {
                    info.subType = json.optInt(KEY_BEHAVIOR_TYPE);
                }
                if (json.has(KEY_BEHAVIOR_WALLPAPER_ID)) {
                    info.id.innerId = json.optInt(KEY_BEHAVIOR_WALLPAPER_ID);
                }
                info.restartEngine = json.optBoolean(KEY_RESTART_ENGINE);
            } else {
                if (!json.optBoolean(KEY_IS_LIVE_WALLPAPER)) {
                    info.type = 9;
                    info.wallpaperName = json.optString(KEY_WALLPAPER_NAME);
                    int resId = json.optInt(KEY_WALLPAPER_RES_ID);
                    info.id.resId = String.valueOf(resId);
                    info.isInnerRes = true;
                    ThemeLog.d(TAG, "set StaticWallpaeper end");
                }
            }
            return info;
        } catch (Exception e) {
            ThemeLog.d(TAG, e.toString());
        }
        return null;
    }

    /**
     * Empties the shared list in place, so the next getAllLocalBehaviorPapers call rebuilds it.
     */
    public void clearLocalBehaviorResDataList() {
        if (localBehaviorResDataList != null) {
            localBehaviorResDataList.clear();
        }
    }

    /**
     * Returns a copy of the shared list when it has entries; otherwise rebuilds it from
     * BehaviorApksManager, initializing the apk list first if it is empty. Providers at protocol
     * 20 or above contribute one entry built from the bean itself; older ones contribute the
     * entries parsed from the provider's wallpaper metadata and selected/applied state. An empty
     * result is not kept as cached, so each later call queries again.
     */
    public ArrayList<LocalBehaviorResData> getAllLocalBehaviorPapers() {
        ThemeLog.d(TAG, "getAllLocalBehaviorPapers, start.");
        if (localBehaviorResDataList != null && localBehaviorResDataList.size() > 0) {
            ThemeLog.d(TAG, "localBehaviorResDataList not null,not need to query");
            return new ArrayList<LocalBehaviorResData>(localBehaviorResDataList);
        }
        localBehaviorResDataList = new ArrayList<>();
        ArrayList<BehaviorApkDataBean> list = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (list == null || list.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        try {
            listLock.lock();
            ArrayList<BehaviorApkDataBean> beans = BehaviorApksManager.getInstance().getBehaviorApsList();
            if (beans != null && beans.size() > 0) {
                for (BehaviorApkDataBean bean : beans) {
                    if (bean.getProtocolVersion() >= ProtocolVersions.PROTOCOL_20) {
                        LocalBehaviorResData localBehaviorResData = new LocalBehaviorResData();
                        localBehaviorResData.setBehaviorType(bean.getBehaviorType());
                        localBehaviorResData.setSettingAction(bean.getSettingActivity());
                        localBehaviorResData.setSupportVersion(bean.getProtocolVersion());
                        localBehaviorResData.setBehaviorName(bean.getBehaviortypeName());
                        localBehaviorResData.setBehaviorPackageName(bean.getPkgName());
                        localBehaviorResData.setBehaviorServiceName(bean.getServiceName());
                        localBehaviorResDataList.add(localBehaviorResData);
                    } else {
                        String authority = bean.getAuthorite();
                        ArrayList<LocalBehaviorResData> resDataList = new ArrayList<>();
                        resDataList = JsonParserUtils.parseLocalBehaviorPapers(
                                WallpaperMetadataUtils.getWallpaperMetadata(ThemeApp.getInstance(), authority),
                                WallpaperMetadataUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(), authority));
                        if (resDataList != null && resDataList.size() > 0) {
                            localBehaviorResDataList.addAll(resDataList);
                        }
                    }
                }
            }
        } finally {
            listLock.unlock();
        }
        // A copy is returned so callers cannot change the shared list.
        return new ArrayList<LocalBehaviorResData>(localBehaviorResDataList);
    }

    /**
     * Binds the shared RecognitionEffectNode's select listener to this info and callback, so the
     * screenRange and applyType chosen on the sheet reach onApplySheetSelected.
     */
    public final RecognitionEffectNode createApplySheet(Context context, ThemeWallpaperInfo info, ApplyCallback callback) {
        RecognitionEffectNode node = RecognitionEffectNode.getInstance();
        node.bindSelectListener((screenRange, applyType) -> {
            onApplySheetSelected(info, context, callback, screenRange, applyType);
        });
        return node;
    }

    /**
     * Handles a sheet choice; only ThemeWallpaperInfoInUse is processed, other types return
     * without calling the callback. applyType 3 requests parameters without AOD and 4 with AOD;
     * any other value leaves the JSON empty, so fillInfoFromJson logs and returns null and info
     * keeps its fields. The screenRange argument is only logged, since fillInfoFromJson sets
     * screenRange from the fold check.
     */
    public final void onApplySheetSelected(ThemeWallpaperInfo info, Context context, ApplyCallback callback,
                                     int screenRange, int applyType) {
        if (info instanceof ThemeWallpaperInfoInUse) {
            ThemeLog.d(TAG, "real set static wallpaper applytype:" + applyType + ", screenRange:" + screenRange);
            String authority = BehaviorWallpaperHelper.getInstance().getAuthorite(info.subType);
            String jsonString = "";
            if (applyType == 3) {
                jsonString = BehaviorWallpaperUtilsV20.getInstance().prepareApplyParam(authority, info.subType, info.id.innerId, info.id.resId, false);
            } else if (applyType == 4) {
                jsonString = BehaviorWallpaperUtilsV20.getInstance().prepareApplyParam(authority, info.subType, info.id.innerId, info.id.resId, true);
            }
            ThemeWallpaperInfoInUse wallpaperInfo = (ThemeWallpaperInfoInUse) info;
            fillInfoFromJson(wallpaperInfo, jsonString);
            CommonUiService commonUIService = ServiceLocator.getService(CommonUiService.class);
            if (commonUIService != null) {
                commonUIService.showWallpaperApplyDialog(context);
            }
            // Done here on the calling thread, before the apply itself is scheduled.
            if (CommonUtils2.getInstance().isFold()) {
                ThemeUtils.resetWallpaperKind();
            }
            // The apply is moved off the main thread; when already on a worker thread it runs
            // inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                WorkThreadPool.getInstance().postRunnableToWorkThread(new ApplyRunnable(this, context, info, callback));
            } else {
                setBehaviorWallpaperReal2(context, wallpaperInfo, callback);
            }
        }
    }

    /**
     * Refreshes parameters and applies the live wallpaper. Unless the binder caller's package name
     * is empty or starts with the live-wallpaper prefix checked below, BehaviorWallpaperService is
     * asked for apply parameters, and any AOD style id, package name and service name it returns
     * overwrite those in themeInfo. An exception in this step is only logged, and
     * LiveWallpaperApplier runs in both cases with themeInfo as it stands.
     */
    public final void setBehaviorWallpaperReal2(Context context, ThemeWallpaperInfoInUse themeInfo, ApplyCallback callback) {
        try {
            WallpaperApplyHook applyHook = WallpaperApplyHook.getInstance();
            if (applyHook != null) {
                applyHook.beforeApplyWallpaper(themeInfo);
            }
            // Outside an incoming binder call, Binder.getCallingUid returns this process's own
            // uid, so on a worker thread the caller name is normally this app's package.
            int callingId = Binder.getCallingUid();
            PackageManager actualPkgManager = ThemeApp.getInstance().getPackageManager();
            String callerPkgName = actualPkgManager.getNameForUid(callingId);
            ThemeLog.d(TAG, "setBehaviorWallpaperReal callerPkgName=" + callerPkgName);
            if (!TextUtils.isEmpty(callerPkgName) && !callerPkgName.startsWith("com.vivo.livewallpaper")) {
                BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
                if (behaviorWallpaperService != null) {
                    String authority = behaviorWallpaperService.getAuthorite(themeInfo.subType);
                    // applyType 4 is the value fillInfoFromJson sets when AOD is requested, so the
                    // service is asked for AOD parameters in that case.
                    String behaviorInfo = behaviorWallpaperService.prepareApplyParam(authority, themeInfo.subType, themeInfo.id.innerId, themeInfo.id.resId, themeInfo.applyType == 4);
                    if (!TextUtils.isEmpty(behaviorInfo)) {
                        JSONObject json = new JSONObject(behaviorInfo);
                        if (json.has(KEY_APPLY_AOD_STYLE_ID)) {
                            themeInfo.aodInfo.mainAodId = json.optInt(KEY_APPLY_AOD_STYLE_ID);
                        }
                        if (json.has(KEY_WALLPAPER_PKG_NAME)) {
                            themeInfo.packageName = json.getString(KEY_WALLPAPER_PKG_NAME);
                        }
                        if (json.has(KEY_WALLPAPER_NAME)) {
                            themeInfo.serviceName = json.getString(KEY_WALLPAPER_NAME);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "setBehaviorWallpaperReal() err ", e);
        }
        // Uses the liveApply value most recently stored by setBehaviorWallpaper.
        LiveWallpaperApplier.applyLiveWallpaper(context, liveApply, themeInfo, callback);
    }

    /**
     * Returns the authority of the first provider bean whose behavior type matches, or an empty
     * string for types 0 or below, for no match, or when the apk list is still empty after
     * initialization.
     */
    public String getAuthorite(int behaviorType) {
        if (behaviorType <= 0) {
            return "";
        }
        ArrayList<BehaviorApkDataBean> list = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (list == null || list.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        ArrayList<BehaviorApkDataBean> beans = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (beans != null && beans.size() > 0) {
            for (BehaviorApkDataBean bean : beans) {
                if (bean.getBehaviorType() == behaviorType) {
                    return bean.getAuthorite();
                }
            }
        }
        return "";
    }

    /**
     * Picks a layout from which of the two live-wallpaper packages are installed and their support
     * metadata. Example: both installed, the first reporting TYPE_ONLINE (2) and the second
     * TYPE_INNER (1), gives ENERGY_INNER_FLOWER_ONLINE; only the first installed with support 0
     * gives ONLIY_FLOWER_INNER. Every other combination, including only the second package
     * installed or a null context, stays DEFALUT.
     */
    public BEHAVIOR_LAYOUT_TYPE getBehaviorLayoutType(Context context) {
        BEHAVIOR_LAYOUT_TYPE layoutType = BEHAVIOR_LAYOUT_TYPE.DEFALUT;
        if (context != null) {
            boolean isFlowerInstall = ApplyThemeUtils.isAppInstalled(LIVE_BEHAVIOR_PKG);
            boolean isEnergyInstall = ApplyThemeUtils.isAppInstalled("com.vivo.livewallpaper.behavioriqoo");
            ThemeLog.d(TAG, "isFlowerInstall is " + isFlowerInstall + " , isEnergyInstall is " + isEnergyInstall);
            if (isFlowerInstall && isEnergyInstall) {
                // When both are installed and this pairing does not match, the first package's
                // support alone decides whether ENERGY_INNER_FLOWER_INNER applies.
                if (getBehaviorSupportType(context, LIVE_BEHAVIOR_PKG) == TYPE_ONLINE && getBehaviorSupportType(context, "com.vivo.livewallpaper.behavioriqoo") == TYPE_INNER) {
                    layoutType = BEHAVIOR_LAYOUT_TYPE.ENERGY_INNER_FLOWER_ONLINE;
                } else if (getBehaviorSupportType(context, LIVE_BEHAVIOR_PKG) == TYPE_INNER) {
                    layoutType = BEHAVIOR_LAYOUT_TYPE.ENERGY_INNER_FLOWER_INNER;
                }
            } else if (isFlowerInstall && !isEnergyInstall) {
                if (getBehaviorSupportType(context, LIVE_BEHAVIOR_PKG) == TYPE_NONE) {
                    layoutType = BEHAVIOR_LAYOUT_TYPE.ONLIY_FLOWER_INNER;
                } else if (getBehaviorSupportType(context, LIVE_BEHAVIOR_PKG) == TYPE_ONLINE) {
                    layoutType = BEHAVIOR_LAYOUT_TYPE.ONLIY_FLOWER_ONLINE;
                }
            }
        }
        ThemeLog.d(TAG,"getBehaviorLayoutType is " + layoutType);
        return layoutType;
    }

    /**
     * Reads the integer behavior_wallpaper_support meta-data of the package named by authorite.
     * Returns -1 for an empty name or when the lookup throws, for example because the package is
     * not installed; 0 when the package exists without that key; otherwise the stored value.
     */
    public int getBehaviorSupportType(Context context, String authorite) {
        ThemeLog.d(TAG, "getBehaviorSupportType, start. ");
        if (TextUtils.isEmpty(authorite)) {
            return -1;
        }
        int result = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(authorite, PackageManager.GET_META_DATA);
            result = 0;
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(KEY_BEHAVIOR_SUPPORT)) {
                result = appInfo.metaData.getInt(KEY_BEHAVIOR_SUPPORT, 0);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "read author fail:" + e.toString());
        }
        ThemeLog.d(TAG, "getBehaviorSupportType, result is " + result);
        return result;
    }

    /**
     * Returns null for an empty authority, otherwise a new list, possibly empty, of the entries
     * parsed from that provider's wallpaper metadata and selected/applied state; the result is not
     * cached.
     */
    public ArrayList<LocalBehaviorResData> getLocalBehaviorPapersInTheAuthority(String authority) {
        if (TextUtils.isEmpty(authority)) {
            return null;
        }
        ArrayList<LocalBehaviorResData> resDataList = new ArrayList<>();
        ArrayList<LocalBehaviorResData> localDataList = JsonParserUtils.parseLocalBehaviorPapers(
                WallpaperMetadataUtils.getWallpaperMetadata(ThemeApp.getInstance(), authority),
                WallpaperMetadataUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(), authority));
        if (localDataList != null && localDataList.size() > 0) {
            resDataList.addAll(localDataList);
        }
        return resDataList;
    }

    /**
     * The shared paper list is fetched before the type check, so even behaviorType 0 may trigger
     * the full query; returns the first matching entry's setting action or an empty string.
     */
    public String getSettingAction(int behaviorType) {
        ArrayList<LocalBehaviorResData> list = getAllLocalBehaviorPapers();
        if (behaviorType == 0 || list == null || list.size() == 0) {
            return "";
        }
        for (LocalBehaviorResData localDataBean : list) {
            if (localDataBean != null && localDataBean.getBehaviorType() == behaviorType) {
                return localDataBean.getSettingAction();
            }
        }
        return "";
    }

    /**
     * A null result from ResListUtils leaves the field null, so the load runs again on the next
     * call.
     */
    public ArrayList<String> initAuthorities() {
        if (authorities == null) {
            authorities = ResListUtils.getBehaviorPaperAuthorities();
        }
        return (authorities);
    }

    /**
     * The first bean with a matching type decides: true only if its protocol version is at least
     * PROTOCOL_20. Negative types and types without a bean give false; type 0 is still searched.
     */
    public boolean isProtocolVersions20(int behaviorType) {
        if (behaviorType < 0) {
            return false;
        }
        ArrayList<BehaviorApkDataBean> list = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (list == null || list.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        ArrayList<BehaviorApkDataBean> beans = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (beans != null && beans.size() > 0) {
            Iterator<BehaviorApkDataBean> it = beans.iterator();
            while (it.hasNext()) {
                BehaviorApkDataBean bean = it.next();
                if (bean.getBehaviorType() == behaviorType) {
                    if (bean.getProtocolVersion() >= ProtocolVersions.PROTOCOL_20) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * As in isProtocolVersions20, the first matching bean decides; true only when it carries
     * wallpaper info with aodSupport set.
     */
    public boolean isSupportAod(int behaviorType) {
        if (behaviorType < 0) {
            return false;
        }

        ArrayList<BehaviorApkDataBean> list = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (list == null || list.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        ArrayList<BehaviorApkDataBean> beans = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                BehaviorApkDataBean bean = beans.get(i);
                if (bean.getBehaviorType() == behaviorType) {
                    return bean.getWallpaperInfo() != null && bean.getWallpaperInfo().aodSupport;
                }
            }
        }
        return false;
    }

    /**
     * True only when the provider has at least one parsed entry and no theme item in any entry is
     * a system behavior resource; an empty authority or no entries give false. Example: two
     * entries whose items are all non-system give true, while one system item anywhere gives
     * false.
     */
    public boolean isTheAuthorityNoInnerRes(String authority) {
        if (TextUtils.isEmpty(authority)) {
            return false;
        }
        ArrayList<LocalBehaviorResData> localBehaviorPaperList = getLocalBehaviorPapersInTheAuthority(authority);
        if (localBehaviorPaperList == null || localBehaviorPaperList.size() == 0) {
            return false;
        }

        for (LocalBehaviorResData resData : localBehaviorPaperList) {
            if (resData == null) {
                continue;
            }
            ArrayList<ThemeItem> themeItems = resData.getThemeItems();
            if (themeItems == null || themeItems.size() <= 0) {
                continue;
            }
            for (ThemeItem item : themeItems) {
                if (item.isSystemBehaviorRes()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * For protocol-20 types the answer comes from WallpaperMetadataUtils.behaviorSupportMap: false
     * only when the map holds a positive value for the type and the item itself is marked inner,
     * true otherwise. Older types query the authority's parsed papers once and keep the result in
     * innerResCache. Example: a protocol-20 type mapped to 1 with getIsInnerRes() false yields
     * true.
     */
    public boolean isTheBehaviorTypeNoInnerRes(ThemeItem item) {
        ThemeLog.d(TAG, "isTheBehaviorTypeNoInnerRes.");
        boolean result = false;
        if (item == null || item.getBehaviortype() == 0) {
            return false;
        }
        int behaviorType = item.getBehaviortype();
        if (isProtocolVersions20(behaviorType)) {
            if (WallpaperMetadataUtils.behaviorSupportMap.size() > 0
                    && WallpaperMetadataUtils.behaviorSupportMap.containsKey(behaviorType)
                    && WallpaperMetadataUtils.behaviorSupportMap.get(behaviorType) > 0
                    && item.getIsInnerRes()) {
                result = false;
            } else {
                result = true;
            }
        } else {
            // A cache hit skips the provider query; a miss returns right after storing, so the
            // final log line appears only for hits and protocol-20 types.
            if (innerResCache.get(behaviorType) != null) {
                result = innerResCache.get(behaviorType);
            } else {
                String authority = getAuthorite(behaviorType);
                result = isTheAuthorityNoInnerRes(authority);
                innerResCache.put(behaviorType, result);
                return result;
            }
        }
        ThemeLog.d(TAG, "isTheBehaviorTypeNoInnerRes, behaviorType is " + behaviorType + " , result is " + result);
        return result;
    }

    /**
     * Entry point for an apply: a null context or info, or a policy forbidding wallpaper changes,
     * reports false with an empty message through the callback when one is given. With liveApply
     * the apply sheet is shown and the rest happens after a selection; otherwise
     * setBehaviorWallpaperReal2 runs directly, on a worker thread when called from the main
     * thread. On that direct path info must be a ThemeWallpaperInfoInUse or the cast throws.
     */
    public void setBehaviorWallpaper(final Context context, final ThemeWallpaperInfo info, boolean liveApply,
            final ApplyCallback callback) {
        if (context == null || info == null) {
            if (callback != null) {
                callback.onResult(false, "");
            }
            return;
        }
        // Stored before any branch so setBehaviorWallpaperReal2 reads this call's value, even when
        // it runs later after a sheet selection.
        this.liveApply = liveApply;
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            if (callback != null) {
                callback.onResult(false, "");
            }
            return;
        }
        if (liveApply) {
            RecognitionEffectNode node = createApplySheet(context, info, callback);
            node.showApplySheet(context, info);
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                WorkThreadPool.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        setBehaviorWallpaperReal2(context, (ThemeWallpaperInfoInUse) info, callback);
                    }
                });
            } else {
                setBehaviorWallpaperReal2(context, (ThemeWallpaperInfoInUse) info, callback);
            }
        }
    }

    /**
     * Result of getBehaviorLayoutType; DEFALUT covers every combination that matches no other
     * value.
     */
    public enum BEHAVIOR_LAYOUT_TYPE {
        DEFALUT,
        ONLIY_FLOWER_INNER, //only flower inner
        ONLIY_FLOWER_ONLINE, //only flower online
        ENERGY_INNER_FLOWER_INNER, //Energy inner and flower inner
        ENERGY_INNER_FLOWER_ONLINE // Energy inner and flower online
    }

}
