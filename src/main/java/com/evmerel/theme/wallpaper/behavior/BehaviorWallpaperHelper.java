/*
 * Builds and queries the list of behavior wallpapers offered by installed behavior packages, and
 * applies a chosen wallpaper from a JSON description. Each package query first reads
 * BehaviorApksManager's list and calls initBehaviorApkList(null) when that list is null or empty,
 * then reads it again. getAllLocalBehaviorPapers keeps its result in a static list that is reused
 * while it has entries. isTheBehaviorTypeNoInnerRes keeps per-type answers in a static
 * SparseArray. setWallpaper has a live path and a static path: the live path broadcasts the
 * choice, binds the wallpaper service by reflection and updates lock, AOD and apply records, while
 * the static path sets the home wallpaper from a resource id or a prefixed name.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;

import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.behavior.util.BehaviorWallpaperUtils;

import app.wallpaper.WallpaperSettingUtil;

import m9.AodSettingUtils;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import com.evmerel.theme.wallpaper.utils.VivoLockSetter;

import org.json.JSONObject;

import app.init.LiveWallpaperHelper;

public class BehaviorWallpaperHelper {

    private static final String TAG = "BehaviorWallpaperHelper";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile BehaviorWallpaperHelper instance = null;
    /**
     * Cache of the merged list built by getAllLocalBehaviorPapers; a null or empty list makes the
     * next call rebuild it, so a build that finds no packages is repeated on every call.
     */
    public static ArrayList<LocalBehaviorResData> localBehaviorResDataList = null;

    /**
     * Per-behaviorType answers of isTheBehaviorTypeNoInnerRes for packages below protocol version
     * 2; a missing key means the answer has not been computed yet.
     */
    public static SparseArray<Boolean> innerResCache = new SparseArray<Boolean>();
    /**
     * Held while getAllLocalBehaviorPapers runs the loop that fills the shared list, so two such
     * loops do not run at the same time.
     */
    public Lock lock = new ReentrantLock();

    public enum BEHAVIOR_LAYOUT_TYPE {
        DEFALUT,
        ONLIY_FLOWER_INNER,
        ONLIY_FLOWER_ONLINE,
        ENERGY_INNER_FLOWER_INNER,
        ENERGY_INNER_FLOWER_ONLINE
    }

    /**
     * The unsynchronized null check keeps later calls lock-free, and the second check inside the
     * class lock stops two threads that both saw null from each creating an instance.
     */
    public static BehaviorWallpaperHelper getInstance() {
        if (instance == null) {
            synchronized (BehaviorWallpaperHelper.class) {
                if (instance == null) {
                    instance = new BehaviorWallpaperHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached list when it has entries. Otherwise it replaces the list with a new one
     * and fills it per package: packages at protocol version 2 or higher give one entry built from
     * the package fields, and older ones give the entries parsed from their wallpaper metadata.
     */
    public ArrayList<LocalBehaviorResData> getAllLocalBehaviorPapers() {
        ThemeLog.d(TAG, "getAllLocalBehaviorPapers, start.");
        if (localBehaviorResDataList != null && localBehaviorResDataList.size() > 0) {
            ThemeLog.d(TAG, "localBehaviorResDataList not null,not need to query");
            return localBehaviorResDataList;
        }
        localBehaviorResDataList = new ArrayList<>();
        ArrayList<BehaviorApkDataBean> behaviorApks =
                BehaviorApksManager.getInstance().getBehaviorApsList();
        // Triggers loading of the package list when the manager has none yet; the list is then
        // read again under the lock.
        if (behaviorApks == null || behaviorApks.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }

        try {
            lock.lock();
            ArrayList<BehaviorApkDataBean> behaviorApksInner =
                    BehaviorApksManager.getInstance().getBehaviorApsList();
            if (behaviorApksInner != null && behaviorApksInner.size() > 0) {
                for (BehaviorApkDataBean behaviorApkDataBean : behaviorApksInner) {
                    // Packages at version 2 or higher are described only by their own fields, so
                    // their wallpapers are not read from metadata here.
                    if (behaviorApkDataBean.getProtocolVersion() >= 2) {
                        LocalBehaviorResData localBehaviorResData = new LocalBehaviorResData();
                        localBehaviorResData.setBehaviorType(behaviorApkDataBean.getBehaviorType());
                        localBehaviorResData.setSettingAction(behaviorApkDataBean.getSettingActivity());
                        localBehaviorResData.setSupportVersion(behaviorApkDataBean.getProtocolVersion());
                        localBehaviorResData.setBehaviorName(behaviorApkDataBean.getBehaviortypeName());
                        localBehaviorResData.setBehaviorPackageName(behaviorApkDataBean.getPkgName());
                        localBehaviorResDataList.add(localBehaviorResData);
                    } else {
                        String authorite = behaviorApkDataBean.getAuthorite();
                        String wallpaperMetadata = BehaviorWallpaperUtils.getWallpaperMetadata(
                                ThemeApp.getInstance(), authorite);
                        int selectedIndex = BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(
                                ThemeApp.getInstance(), authorite);
                        // Both an empty string and the literal text "null" count as no metadata,
                        // so such a package still appears as a single entry built from its package
                        // fields.
                        if (TextUtils.isEmpty(wallpaperMetadata) || TextUtils.equals(wallpaperMetadata, "null")) {
                            LocalBehaviorResData localBehaviorResData = new LocalBehaviorResData();
                            localBehaviorResData.setBehaviorType(behaviorApkDataBean.getBehaviorType());
                            localBehaviorResData.setSettingAction(behaviorApkDataBean.getSettingActivity());
                            localBehaviorResData.setSupportVersion(behaviorApkDataBean.getProtocolVersion());
                            localBehaviorResData.setBehaviorName(behaviorApkDataBean.getBehaviortypeName());
                            localBehaviorResData.setBehaviorPackageName(behaviorApkDataBean.getPkgName());
                            localBehaviorResDataList.add(localBehaviorResData);
                        } else {
                            // A null or empty parse result adds nothing, so an older-protocol
                            // package whose metadata parses to no entries does not appear in the
                            // list at all.
                            ArrayList<LocalBehaviorResData> tmp = JsonParserUtils.parseLocalBehaviorPapers(wallpaperMetadata, selectedIndex);
                            if (tmp != null && tmp.size() > 0) {
                                localBehaviorResDataList.addAll(tmp);
                            }
                        }
                    }
                }
            }
        } finally {
            lock.unlock();
        }

        return localBehaviorResDataList;
    }

    /**
     * Returns the authority of the first package whose behaviorType matches. A type of zero or
     * below, or no match, gives an empty string, and the package list is loaded first if the
     * manager has none.
     */
    public String getAuthorite(int behaviorType) {
        if (behaviorType <= 0) {
            return "";
        }
        ArrayList<BehaviorApkDataBean> behaviorApks =
                BehaviorApksManager.getInstance().getBehaviorApsList();
        if (behaviorApks == null || behaviorApks.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }

        ArrayList<BehaviorApkDataBean> behaviorApksInner =
                BehaviorApksManager.getInstance().getBehaviorApsList();
        if (behaviorApksInner != null) {
            for (BehaviorApkDataBean behaviorApkDataBean : behaviorApksInner) {
                if (behaviorApkDataBean.getBehaviorType() == behaviorType) {
                    return behaviorApkDataBean.getAuthorite();
                }
            }
        }
        return "";
    }

    /**
     * Reads one authority's metadata and applied index and returns the parsed entries in a new
     * list. It returns null for an empty authority and an empty list when parsing gives nothing,
     * so callers must handle both.
     */
    public ArrayList<LocalBehaviorResData> getLocalBehaviorPapersInTheAuthority(String authority) {
        if (TextUtils.isEmpty(authority)) {
            return null;
        }
        ArrayList<LocalBehaviorResData> tmpList = new ArrayList<>();
        String wallpaperMetadata = BehaviorWallpaperUtils.getWallpaperMetadata(ThemeApp.getInstance(), authority);
        int selectedIndex = BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(), authority);
        ArrayList<LocalBehaviorResData> tmp = JsonParserUtils.parseLocalBehaviorPapers(wallpaperMetadata, selectedIndex);
        if (tmp != null && tmp.size() > 0) {
            tmpList.addAll(tmp);
        }
        return tmpList;
    }

    /**
     * Looks up through getAllLocalBehaviorPapers, so it may trigger the full build even for type
     * 0. A type of 0, an empty list or no match gives an empty string, and the first matching
     * entry wins.
     */
    public String getSettingAction(int behaviorType) {
        ArrayList<LocalBehaviorResData> localBehaviorResData = getAllLocalBehaviorPapers();
        if (behaviorType == 0 || localBehaviorResData == null || localBehaviorResData.size() == 0) {
            return "";
        }
        for (LocalBehaviorResData localBehaviorResData1 : localBehaviorResData) {
            if (localBehaviorResData1 != null && localBehaviorResData1.getBehaviorType() == behaviorType) {
                return localBehaviorResData1.getSettingAction();
            }
        }
        return "";
    }

    /**
     * 是否是2.0版本的结构
     */
    public boolean isProtocolVersions20(int behaviorType) {
        // Unlike getAuthorite, a type of 0 passes this check. The answer is true only when the
        // first package with that type reports protocol version 2 or higher; for example, version
        // 3 gives true and version 1 gives false.
        if (behaviorType < 0) {
            return false;
        }
        ArrayList<BehaviorApkDataBean> behaviorApks =
                BehaviorApksManager.getInstance().getBehaviorApsList();
        if (behaviorApks == null || behaviorApks.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }

        ArrayList<BehaviorApkDataBean> behaviorApksInner =
                BehaviorApksManager.getInstance().getBehaviorApsList();
        if (behaviorApksInner != null) {
            for (BehaviorApkDataBean behaviorApkDataBean : behaviorApksInner) {
                if (behaviorApkDataBean.getBehaviorType() == behaviorType) {
                    return behaviorApkDataBean.getProtocolVersion() >= 2;
                }
            }
        }
        return false;
    }

    /**
     * Returns the aodSupport flag of the first package with this behaviorType and treats a missing
     * wallpaper info as no support; negative or unknown types give false.
     */
    public boolean isSupportLock(int behaviorType) {
        if (behaviorType < 0) {
            return false;
        }
        ArrayList<BehaviorApkDataBean> behaviorApks =
                BehaviorApksManager.getInstance().getBehaviorApsList();
        if (behaviorApks == null || behaviorApks.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }

        ArrayList<BehaviorApkDataBean> behaviorApksInner =
                BehaviorApksManager.getInstance().getBehaviorApsList();
        if (behaviorApksInner != null) {
            for (BehaviorApkDataBean behaviorApkDataBean : behaviorApksInner) {
                if (behaviorApkDataBean.getBehaviorType() == behaviorType) {
                    return (behaviorApkDataBean.getWallpaperInfo() != null && behaviorApkDataBean.getWallpaperInfo().aodSupport);
                }
            }
        }
        return false;
    }

    /**
     * 判断当前的authority是否没有提供内置资源
     * @return 有资源且都不是内置资源,则返回true,否则返回false
     */
    public boolean isTheAuthorityNoInnerRes(String authority) {
        if (TextUtils.isEmpty(authority)) {
            return false;
        }
        ArrayList<LocalBehaviorResData> localBehaviorResData = getLocalBehaviorPapersInTheAuthority(authority);
        if (localBehaviorResData == null || localBehaviorResData.size() == 0) {
            return false;
        }
        // An entry with a null or empty theme item list counts as having no inner resource, so an
        // authority whose entries carry no items at all yields true.
        for (LocalBehaviorResData localBehaviorResData1 : localBehaviorResData) {
            if (localBehaviorResData1 == null) {
                continue;
            }
            ArrayList<ThemeItem> themeItems = localBehaviorResData1.getThemeItems();
            if (themeItems != null && themeItems.size() > 0) {
                for (ThemeItem themeItem : themeItems) {
                    if (themeItem.isSystemBehaviorRes()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 此behaviorType 是否没有提供内置资源
     * @return 无内置资源,则返回true,否则返回false
     */
    public boolean isTheBehaviorTypeNoInnerRes(ThemeItem themeItem) {
        ThemeLog.d(TAG, "isTheBehaviorTypeNoInnerRes.");
        boolean isTheBehaviorTypeNoInnerRes = false;
        // A null item or behaviorType 0 returns false before any lookup, and that answer is never
        // cached.
        if (themeItem == null || themeItem.getBehaviortype() == 0) {
            return isTheBehaviorTypeNoInnerRes;
        }
        int behaviorType = themeItem.getBehaviortype();
        // For protocol 2 packages the shared innerResCounts map decides. With a positive count for
        // this type, the item's own inner flag decides: an inner item gives false and any other
        // gives true. A missing key or a count of 0 gives true for every item; for example, counts
        // {5=3} with an inner item of type 5 gives false.
        if (isProtocolVersions20(behaviorType)) {
             if (BehaviorWallpaperUtils.innerResCounts.size() > 0
                && BehaviorWallpaperUtils.innerResCounts.containsKey(behaviorType)
                && BehaviorWallpaperUtils.innerResCounts.get(behaviorType) > 0){
                 if (themeItem.getIsInnerRes()) {
                     isTheBehaviorTypeNoInnerRes = false;
                 } else {
                     isTheBehaviorTypeNoInnerRes = true;
                 }
            } else {
                 isTheBehaviorTypeNoInnerRes = true;
            }
        } else {
            // Older packages compute the answer once per type by scanning the authority's parsed
            // metadata, then reuse the cached Boolean. The first computation returns early and
            // skips the log below. The cached value ignores the passed item, so every item of a
            // type gets the same answer, and an unknown type caches false through the empty
            // authority.
            if (innerResCache.get(behaviorType) == null) {
                isTheBehaviorTypeNoInnerRes = isTheAuthorityNoInnerRes(getAuthorite(behaviorType));
                innerResCache.put(behaviorType, Boolean.valueOf(isTheBehaviorTypeNoInnerRes));
                return isTheBehaviorTypeNoInnerRes;
            } else {
                isTheBehaviorTypeNoInnerRes = innerResCache.get(behaviorType).booleanValue();
            }
        }
        ThemeLog.d(TAG, "isTheBehaviorTypeNoInnerRes, behaviorType is " + behaviorType + " , result is " + isTheBehaviorTypeNoInnerRes);
        return isTheBehaviorTypeNoInnerRes;
    }

    /**
     * Applies a wallpaper described by JSON and returns whether it was applied. A policy block
     * shows a toast and returns false; empty input, a live wallpaper without a package or service
     * name, a failed bind step and any JSON parse failure also return false.
     */
    public boolean setWallpaper(String wallpaperJson) {
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            return false;
        }
        String WALLPAPAER_NAME = "";
        String LIVE_SERVICE = "";
        String LIVE_PKG = "";
        boolean IS_BEHAVIOR_APPLY_TO_LOCK = false;
        boolean isFromBehaviorPaper = false;
        boolean behaviorWallpaperRestartEngine = false;
        int behaviorWallpaperId = 0;
        int behaviorType = 0;
        ThemeLog.d(TAG, "setWallpaper : " + wallpaperJson);
        if (TextUtils.isEmpty(wallpaperJson)) {
            ThemeLog.e(TAG, "no support behavior wallpaper type match");
            return false;
        }
        // Records the two listed ids with an empty ThemeItem before parsing, so this happens even
        // when the JSON later fails to parse or a live apply fails.
        ArrayList<Integer> replaceList = new ArrayList<>();
        replaceList.add(109);
        replaceList.add(110);
        ThemeUtils.setNotThemeDisassembleApplyData(replaceList, new ThemeItem());
        int behaviorWallpaperApplyAodStyleId = -1;
        boolean behaviorWallpaperApplyAod = false;
        try {
            JSONObject resJson = new JSONObject(wallpaperJson);
            // optBoolean, optString and optInt return false, an empty string and 0 for missing
            // keys. So an absent behaviorWallpaperApplyAodStyleId is read as 0 rather than keeping
            // the initial -1, and an absent behaviorWallpaperId is 0.
            boolean isLiveWallpaper = resJson.optBoolean("isLiveWallpaper");
            if (isLiveWallpaper) {
                LIVE_SERVICE = resJson.optString("wallpaperName");
                LIVE_PKG = resJson.optString("wallpaperPkgName");
                IS_BEHAVIOR_APPLY_TO_LOCK = resJson.optBoolean("behaviorWallpaperApplyLock");
                isFromBehaviorPaper = resJson.optBoolean("behaviorWallpaper");
                behaviorWallpaperApplyAod = resJson.optBoolean("behaviorWallpaperApplyAod");
                behaviorWallpaperApplyAodStyleId = resJson.optInt("behaviorWallpaperApplyAodStyleId");
                behaviorWallpaperRestartEngine = resJson.optBoolean("behaviorWallpaperRestartEngine");
                ThemeLog.d(TAG, "LIVE_PKG:" + LIVE_PKG + ", LIVE_SERVICE:" + LIVE_SERVICE
                        + ", isFromBehaviorPaper:" + isFromBehaviorPaper
                        + ", IS_BEHAVIOR_APPLY_TO_LOCK:" + IS_BEHAVIOR_APPLY_TO_LOCK
                        + ", behaviorWallpaperApplyAod:" + behaviorWallpaperApplyAod
                        + ", behaviorWallpaperApplyAodStyleId:" + behaviorWallpaperApplyAodStyleId
                        + ", behaviorWallpaperRestartEngine " + (behaviorWallpaperRestartEngine ? "true" : "false"));
                if (TextUtils.isEmpty(LIVE_PKG) || TextUtils.isEmpty(LIVE_SERVICE)) {
                    ThemeLog.d(TAG, "pkg or service empty, return");
                    return false;
                }
                if (wallpaperJson == null) {
                    return false;
                }
                // 灵幻壁纸没有带behaviorType时补上ENERGY类型，下面统一走一套流程
                if (!resJson.has("behaviorType") && TextUtils.equals(LIVE_PKG, "com.vivo.livewallpaper.behavioriqoo")) {
                    resJson.put("behaviorType", BehaviorApkDataBean.ENERGY);
                }
                // behaviorWallpaperId is read only when a type is present; otherwise both it and
                // behaviorType stay 0 for the desktop record and apply info below.
                if (resJson.has("behaviorType")) {
                    behaviorWallpaperId = resJson.optInt("behaviorWallpaperId");
                }
                if (resJson.has("behaviorType")) {
                    behaviorType = resJson.optInt("behaviorType");
                    ThemeLog.d(TAG, "behaviorType is " + behaviorType);
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.setCategory(13);
                    themeItem.setInnerId(behaviorWallpaperId);
                    themeItem.setBehaviortype(behaviorType);
                    themeItem.setUsage(true);
                    // The broadcast carries a ThemeItem marked as in use with this type and id,
                    // and setPackage limits delivery to receivers inside this app.
                    Intent intent = new Intent("com.vivo.action.theme.behavior.apply");
                    intent.putExtra("themeItem", themeItem);
                    ThemeLog.d(TAG, "sendBroadcast");
                    intent.setPackage(ThemeApp.getInstance().getPackageName());
                    ThemeApp.getInstance().sendBroadcast(intent);
                }
                // 塞到桌面显示
                WallpaperSettingUtil.putWallpaperInfoToDesktop(LIVE_PKG, String.valueOf(behaviorWallpaperId), 13, behaviorType);
                ComponentName componentName = new ComponentName(LIVE_PKG, LIVE_SERVICE);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
                // When every condition below holds, the method returns success without binding the
                // component, so no lock, AOD or apply records are updated on that path.
                if (wallpaperManager != null && isFromBehaviorPaper
                        && PaperUtils.isLockIsUsingLivewallpaper(ThemeApp.getInstance())
                        && wallpaperManager.getWallpaperInfo() != null
                        && TextUtils.equals(wallpaperManager.getWallpaperInfo().getPackageName(), "com.vivo.livewallpaper.behavior")
                        && TextUtils.equals(wallpaperManager.getWallpaperInfo().getPackageName(), LIVE_SERVICE)) {
                    ThemeLog.d(TAG, "behaviorwallpaper changes flower OR energy, service return.");
                    return true;
                }
                try {
                    // For a lock apply, try-use info is cleared and the lock screen is switched
                    // back to a live wallpaper before the new component is bound.
                    if (IS_BEHAVIOR_APPLY_TO_LOCK) {
                        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                        VivoLockSetter.showVivoWallPaperManagerDialog(
                                VivoLockSetter.getVivoWallPaperManager(ThemeApp.getInstance()));
                        wallpaper3.WallpaperUtils.revertLockToLivewallpaper(ThemeApp.getInstance());
                    }
                    // getIWallpaperManager is reached by reflection. When its result is null,
                    // neither the force rebind nor setWallpaperComponent runs, yet the records
                    // below are still written.
                    Object iWallpaperManager = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(
                            wallpaperManager != null ? wallpaperManager.getClass() : null, "getIWallpaperManager"),
                            wallpaperManager);
                    // A forced rebind is requested only when the JSON asks for an engine restart,
                    // and it runs before the component is set.
                    if (iWallpaperManager != null && behaviorWallpaperRestartEngine) {
                        Method method = ReflectionUnit.maybeGetMethod(iWallpaperManager.getClass(),
                                "setForceBindWallpaperComponent", boolean.class);
                        ThemeLog.d(TAG, "setWallpaper: " + method);
                        if (method != null) {
                            ReflectionUnit.invoke(method, iWallpaperManager, Boolean.valueOf(behaviorWallpaperRestartEngine));
                            ThemeLog.d(TAG, "---perform setForceBindWallpaperComponent success----");
                        }
                    }
                    if (iWallpaperManager != null) {
                        // On Android U or later the call goes to WallpaperManager itself, and on
                        // earlier versions it goes to the interface object; both look up
                        // setWallpaperComponent(ComponentName) by reflection.
                        if (ThemeUtils.isAndroidUorLater()) {
                            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(),
                                    "setWallpaperComponent", ComponentName.class), wallpaperManager, componentName);
                        } else {
                            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(iWallpaperManager.getClass(),
                                    "setWallpaperComponent", ComponentName.class), iWallpaperManager, componentName);
                        }
                    }
                    if (IS_BEHAVIOR_APPLY_TO_LOCK) {
                        LiveWallpaperHelper.notifyKeyguardLiveWallpaperChanged(ThemeApp.getInstance(), 1, 0);
                    }
                    // Afterwards the apply flag, the in-use package id ("System_" plus the service
                    // name) and, when requested, the AOD style are recorded; the AOD switch is
                    // turned on only if it is off.
                    PaperUtils.setWallApplyFlag(ThemeApp.getInstance(), "bbk.livewallpaper");
                    LiveWallpaperHelper.setUsingPackageId(ThemeApp.getInstance(), "System_" + LIVE_SERVICE, false);
                    if (behaviorWallpaperApplyAod) {
                        AodSettingUtils.setAodStyle(behaviorWallpaperApplyAodStyleId, 0, false);
                        if (!AodSettingUtils.isAodSwitchOn(0)) {
                            AodSettingUtils.setAodSwitch(1, 0);
                        }
                    }
                    // The apply type passed is 4 when AOD was applied and 3 otherwise, along with
                    // the package, service, id and type read from the JSON.
                    LiveWallpaperHelper.setApplyResInfo(LIVE_PKG, LIVE_SERVICE, behaviorWallpaperApplyAod ? 4 : 3, "",
                            behaviorWallpaperId, true, behaviorType);
                } catch (Exception e) {
                    ThemeLog.w(TAG, "Failure setting wallpaper:", e);
                    return false;
                }
                ThemeLog.d(TAG, "set LiveWallpaeper end");
                return true;
            } else {
                // On the static path a positive resource id wins. Otherwise a name with the
                // inner-theme prefix is applied after the prefix is stripped, and any other name
                // sets no home wallpaper but still runs the records below.
                WALLPAPAER_NAME = resJson.optString("wallpaperName");
                int WALLPAPAER_RESID = resJson.optInt("wallpaperResId");
                if (WALLPAPAER_RESID > 0) {
                    ThemeLog.d(TAG, "WALL_NAME:" + WALLPAPAER_NAME + ", WALLPAPAER_RESID:" + WALLPAPAER_RESID);
                    WallpaperSettingUtil.setHomeWallpaper(WALLPAPAER_RESID);
                } else if (WALLPAPAER_NAME.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                    // 设置VGC内置主题
                    WallpaperSettingUtil.setHomeWallpaperVgcInner(WALLPAPAER_NAME.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                }
                PaperUtils.setWallApplyFlag(ThemeApp.getInstance(), WALLPAPAER_NAME);
                // In every static case the in-use package id is set to an empty string and the
                // lock screen is reverted to a still wallpaper.
                LiveWallpaperHelper.setUsingPackageId(ThemeApp.getInstance(), "", false);
                PaperUtils.revertLockToStillwallpaper(ThemeApp.getInstance());

                // 塞到桌面显示
                WallpaperSettingUtil.putWallpaperInfoToDesktop(ThemeApp.getInstance().getPackageName(),
                        String.valueOf(WALLPAPAER_RESID), 9, -1);
                ThemeLog.d(TAG, "set StaticWallpaeper end");
                return true;
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, e.toString());
            return false;
        }
    }
}
