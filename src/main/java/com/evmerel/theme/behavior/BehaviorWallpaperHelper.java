/*
 * Finds the installed behavior wallpaper packages and their local resources, and applies a live or
 * static wallpaper described by a JSON string. Lookups go through the package list held by
 * BehaviorApksManager, which is filled on demand when empty. Packages at or above
 * BehaviorConfig.ACTION_PROTOCOL_VERSION are read straight from that list; older ones have their
 * metadata fetched through their authority and parsed. Answers are cached in static fields shared
 * through the getInstance singleton. setWallpaper saves the current apply settings, writes the new
 * ones, then sets the wallpaper component through reflection; resetOldApplyInfoIfFailed restores
 * the saved settings when that call reports false.
 */
package com.evmerel.theme.behavior;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import aod.AodSubIdUtils;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;
import behaviorconfig.BehaviorConfig;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.init.LiveWallpaperHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.behavior.util.BehaviorWallpaperUtils;

import router.ServiceLocator;

import org.json.JSONObject;

import com.evmerel.theme.wallpaper.utils.PaperUtils;

import com.evmerel.theme.wallpaper.utils.VivoLockSetter;
import wallpaper2.WallpaperHelper;
import wallpaper4.WallpaperBroadcastUtil;

import app.wallpaper.WallpaperSettingUtil;

/**
 * Holds the lookups and the apply logic; most state is static, so every instance, including the
 * getInstance singleton, sees the same caches.
 */
public class BehaviorWallpaperHelper {
    public static final String TAG = "BehaviorWallpaperHelper";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    public static volatile BehaviorWallpaperHelper instance;
    /**
     * Lazily filled by initAuthorities and kept for the life of the process; it stays null until
     * ResListUtils returns a non-null list.
     */
    public static ArrayList<String> authorities;

    public static final String SYSTEM_PACKAGE_PREFIX = "System_";

    public static final String KEY_IS_LIVE_WALLPAPER = "isLiveWallpaper";

    public static final String KEY_WALLPAPER_NAME = "wallpaperName";
    public static final String KEY_WALLPAPER_PKG_NAME = "wallpaperPkgName";
    public static final String KEY_WALLPAPER_RES_ID = "wallpaperResId";

    public static final String KEY_BEHAVIOR_TYPE = "behaviorType";
    public static final String KEY_BEHAVIOR_WALLPAPER_ID = "behaviorWallpaperId";

    public static final String FLOWER_PACKAGE_NAME = "com.vivo.livewallpaper.behavior";

    public static final String META_KEY_BEHAVIOR_SUPPORT = "behavior_wallpaper_support";
    public static final String META_KEY_BEHAVIOR_WEIGHT = "behavior_wallpaper_weight";

    /**
     * Values read from the behavior_wallpaper_support meta-data int by getBehaviorSupportType;
     * that method adds -1 for a missing package or a failed read.
     */
    public final static int SUPPORT_TYPE_NONE = 0;// 不具备
    public final static int SUPPORT_TYPE_INNER = 1;// 使用随包资源
    public final static int SUPPORT_TYPE_ONLINE = 2;// 使用在线资源

    /**
     * Per behavior type answer of isTheBehaviorTypeNoInnerRes for packages below the action
     * protocol version; nothing in this class removes entries, so a value stays until the process
     * ends.
     */
    public static SparseArray<Boolean> innerResCache = new SparseArray<>();

    public static boolean disabled = false;

    /**
     * Appended to the per-wallpaper folder by getBehaviorItemDescriptionPath.
     */
    public static String DESCRIPTION_FILE_SUFFIX = "/description.xml";

    /**
     * Default user sequence; the path helpers take their own sequence argument, which hides this
     * field inside them.
     */
    public static int sequence = 0;

    /**
     * Static cache built by getAllLocalBehaviorPapers; it is reused only when non-empty, so an
     * empty result makes the next call query again, and clearLocalBehaviorResDataList forces a
     * rebuild.
     */
    public static ArrayList<LocalBehaviorResData> localBehaviorResDataList = null;

    /**
     * Held while getAllLocalBehaviorPapers walks the package list and fills the cache; the check
     * for an existing cache runs before the lock is taken.
     */
    public Lock lock = new ReentrantLock();

    public static ArrayList<Integer> behaviorTypeList;

    /**
     * JSON keys read by setWallpaper from the caller's wallpaper description.
     */
    public static final String KEY_FROM_BEHAVIOR_WALLPAPER = "behaviorWallpaper";
    public static final String KEY_BEHAVIOR_APPLY_LOCK = "behaviorWallpaperApplyLock";
    public static final String KEY_BEHAVIOR_APPLY_AOD = "behaviorWallpaperApplyAod";
    public static final String KEY_BEHAVIOR_APPLY_AOD_STYLE_ID = "behaviorWallpaperApplyAodStyleId";

    /**
     * Layout picked by getBehaviorLayoutType from which of the two behavior packages are installed
     * and the support type each declares.
     */
    public enum BEHAVIOR_LAYOUT_TYPE {
        DEFALUT, // 默认, 不展现
        ONLIY_FLOWER_INNER,  // 仅花瓣动效 本地
        ONLIY_FLOWER_ONLINE, // 仅花瓣动效 在线
        ENERGY_INNER_FLOWER_INNER, // 能量动效 + 花瓣动效 本地
        ENERGY_INNER_FLOWER_ONLINE, // 能量动效 + 花瓣动效 在线
    }

    /**
     * Restores the apply info saved before a wallpaper set call when that call reports failure. A
     * null result (the reflective call gave nothing back) leaves everything as it is. Otherwise
     * the result's text goes through Boolean.parseBoolean, so only "true" in any case counts as
     * success; any other text, such as "false", rewrites the lock info, the desktop info and, on
     * foldables, both secondary keys with the saved values.
     */
    public static void resetOldApplyInfoIfFailed(Object objResult, String oldWallpaperApplyInfoLock, String oldApplyInfo,
                                                  String keyApplyInfoSecondary, String oldWallpaperApplyInfoSecondary,
                                                  String keyApplyInfoSecondaryLock, String oldWallpaperApplyInfoSecondaryLock) {
        if (objResult == null) {
            return;
        }
        boolean result = Boolean.parseBoolean(objResult.toString());
        ThemeLog.d(TAG, "resetOldApplyInfoIfFailed, result = " + result);
        if (!result) {
            GlobalSettingsUtils.putSecureString(ThemeApp.getInstance(), "wallpaper_apply_info_lock", oldWallpaperApplyInfoLock);
            LiveWallpaperHelper.setDesktopApplyResInfo(oldApplyInfo);
            // Secondary keys are written only on foldables; setWallpaper saves them only there and
            // passes empty strings otherwise.
            if (CommonUtils2.getInstance().isFold()) {
                GlobalSettingsUtils.putSecureString(ThemeApp.getInstance(), keyApplyInfoSecondary, oldWallpaperApplyInfoSecondary);
                GlobalSettingsUtils.putSecureString(ThemeApp.getInstance(), keyApplyInfoSecondaryLock, oldWallpaperApplyInfoSecondaryLock);
            }
        }
    }

    /**
     * Builds the description file path for one wallpaper. Example: behaviorType 3, wallpaperId 12,
     * sequence 0 gives DATA_BEHAVIOR_WALLPAPER_PATH + "0/3/12/description.xml".
     */
    public static String getBehaviorItemDescriptionPath(int behaviorType, int wallpaperId, int sequence) {
        return getBehaviorTypePath(behaviorType, sequence) + String.valueOf(wallpaperId) + DESCRIPTION_FILE_SUFFIX;
    }

    /**
     * Appends the type folder and a slash to the user folder, so every result ends with a
     * separator.
     */
    public static String getBehaviorTypePath(int behaviorType, int sequence) {
        return getBehaviorUserPath(sequence) + String.valueOf(behaviorType) + "/";
    }

    /**
     * The base constant is prepended as is; no separator is inserted between it and the sequence
     * number.
     */
    public static String getBehaviorUserPath(int sequence) {
        return ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH + String.valueOf(sequence) + "/";
    }

    public BehaviorWallpaperHelper() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both creating one.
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
     * 清空缓存数据
     */
    public void  clearLocalBehaviorResDataList() {
        // Clears the shared list in place, so the next getAllLocalBehaviorPapers sees size 0 and
        // queries again.
        if (localBehaviorResDataList != null) {
            localBehaviorResDataList.clear();
        }
    }

    /**
     * 查询本地所有的智能动效类型的壁纸信息
     * @return 本地所有的智能动效壁纸信息
     */
    public ArrayList<LocalBehaviorResData> getAllLocalBehaviorPapers() {
        ThemeLog.d(TAG, "getAllLocalBehaviorPapers, start.");
        // A copy is returned so callers can change their list without touching the shared cache.
        if (localBehaviorResDataList != null && localBehaviorResDataList.size() > 0) {
            ThemeLog.d(TAG, "localBehaviorResDataList not null,not need to query");
            return new ArrayList<>(localBehaviorResDataList);
        }

        // The static field is replaced before the lock is taken, so the list is filled through
        // this new object.
        localBehaviorResDataList = new ArrayList<>();

        // The package list is initialized only when it is null or empty; a non-empty list is used
        // as it stands.
        ArrayList<BehaviorApkDataBean> initBehaviorApksList = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (initBehaviorApksList == null || initBehaviorApksList.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        try {
            lock.lock();
            ArrayList<BehaviorApkDataBean> behaviorApsList = BehaviorApksManager.getInstance().getBehaviorApsList();
            if (behaviorApsList != null && behaviorApsList.size() > 0) {
                for (BehaviorApkDataBean item : behaviorApsList) {
                    // Packages at or above the action protocol version become one entry built from
                    // their own fields, with no provider query.
                    if (item.getProtocolVersion() >= BehaviorConfig.ACTION_PROTOCOL_VERSION) {
                        LocalBehaviorResData modelData = new LocalBehaviorResData();
                        modelData.setBehaviorType(item.getBehaviorType());
                        modelData.setSettingAction(item.getSettingActivity());
                        modelData.setSupportVersion(item.getProtocolVersion());
                        modelData.setBehaviorName(item.getBehaviortypeName());
                        modelData.setBehaviorPackageName(item.getPkgName());
                        modelData.setBehaviorServiceName(item.getServiceName());
                        localBehaviorResDataList.add(modelData);
                    } else {
                        // Older packages are queried through their authority; the parser combines
                        // the wallpaper metadata with the selected and applied state and may give
                        // several entries, or null, which adds nothing.
                        String authorite = item.getAuthorite();
                        // 2.请求本地资源信息
                        ArrayList<LocalBehaviorResData> localBehaviorPapers = new ArrayList<>();
                        localBehaviorPapers = JsonParserUtils.parseLocalBehaviorPapers(BehaviorWallpaperUtils.getWallpaperMetadata(ThemeApp.getInstance(), authorite), BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(), authorite));
                        // 3.数据集合
                        if (localBehaviorPapers != null && localBehaviorPapers.size() > 0) {
                            localBehaviorResDataList.addAll(localBehaviorPapers);
                        }
                    }
                }
            }
        } finally {
            // Unlocking in finally keeps the lock from staying held when a provider query or the
            // parser throws.
            lock.unlock();
        }
        return new ArrayList<>(localBehaviorResDataList);
    }

    /**
     * 通过类型type get authority
     * @param behaviorType 智能动效类型type
     * @return authority
     */
    public String getAuthorite(int behaviorType) {
        // Returns an empty string, never null, for a type of zero or below or when no package
        // matches.
        String authority = "";
        if (behaviorType <= 0) {
            return authority;
        }
        ArrayList<BehaviorApkDataBean> initBehaviorApksList = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (initBehaviorApksList == null || initBehaviorApksList.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        ArrayList<BehaviorApkDataBean> behaviorApsList = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (behaviorApsList != null && behaviorApsList.size() > 0) {
            // The first package whose behavior type matches wins; later duplicates are ignored.
            for (BehaviorApkDataBean item : behaviorApsList) {
                if (item.getBehaviorType() == behaviorType) {
                    authority = item.getAuthorite();
                    break;
                }
            }
        }
        return authority;
    }

    /**
     * 根据花瓣动效与能量动效的安装及支持情况确定展示布局
     */
    public BEHAVIOR_LAYOUT_TYPE getBehaviorLayoutType(Context context) {
        // Stays DEFALUT when the context is null, when the package named by FLOWER_PACKAGE_NAME is
        // not installed, or when no tested support combination matches.
        BEHAVIOR_LAYOUT_TYPE layoutType = BEHAVIOR_LAYOUT_TYPE.DEFALUT;
        if (context != null) {
            boolean isFlowerInstall = ApplyThemeUtils.isAppInstalled(FLOWER_PACKAGE_NAME);
            boolean isEnergyInstall = ApplyThemeUtils.isAppInstalled("com.vivo.livewallpaper.behavioriqoo");
            ThemeLog.d(TAG, "isFlowerInstall is " + isFlowerInstall + " , isEnergyInstall is " + isEnergyInstall);
            // With both packages installed, the online layout needs the flower package to declare
            // SUPPORT_TYPE_ONLINE and the other package SUPPORT_TYPE_INNER; failing that, a flower
            // support of SUPPORT_TYPE_INNER gives the inner layout.
            if (isFlowerInstall && isEnergyInstall) {
                // Each getBehaviorSupportType call reads the package meta-data again; nothing is
                // cached between the calls.
                if (getBehaviorSupportType(context, FLOWER_PACKAGE_NAME) == SUPPORT_TYPE_ONLINE
                        && getBehaviorSupportType(context, "com.vivo.livewallpaper.behavioriqoo") == SUPPORT_TYPE_INNER) {
                    layoutType = BEHAVIOR_LAYOUT_TYPE.ENERGY_INNER_FLOWER_ONLINE;
                } else if (getBehaviorSupportType(context, FLOWER_PACKAGE_NAME) == SUPPORT_TYPE_INNER) {
                    layoutType = BEHAVIOR_LAYOUT_TYPE.ENERGY_INNER_FLOWER_INNER;
                }
            } else if (isFlowerInstall && !isEnergyInstall) {
                if (getBehaviorSupportType(context, FLOWER_PACKAGE_NAME) == SUPPORT_TYPE_NONE) {
                    layoutType = BEHAVIOR_LAYOUT_TYPE.ONLIY_FLOWER_INNER;
                } else if (getBehaviorSupportType(context, FLOWER_PACKAGE_NAME) == SUPPORT_TYPE_ONLINE) {
                    layoutType = BEHAVIOR_LAYOUT_TYPE.ONLIY_FLOWER_ONLINE;
                }
            }
        }
        ThemeLog.d(TAG, "getBehaviorLayoutType is " + layoutType);
        return layoutType;
    }

    /**
     * 读取应用meta-data中声明的智能动效支持类型
     * @return 读取失败或包名为空时返回-1
     */
    public int getBehaviorSupportType(Context context, String packageName) {
        ThemeLog.d(TAG, "getBehaviorSupportType, start. ");
        // Stays -1 when getApplicationInfo throws, for example for a package that is not
        // installed, because the reset to SUPPORT_TYPE_NONE comes after that call.
        int supportType = -1;
        if (TextUtils.isEmpty(packageName)) {
            return supportType;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // An installed package without the meta-data key reports SUPPORT_TYPE_NONE rather than
            // -1.
            supportType = SUPPORT_TYPE_NONE;
            if (applicationInfo != null && applicationInfo.metaData != null
                    && applicationInfo.metaData.containsKey(META_KEY_BEHAVIOR_SUPPORT)) {
                // Any int in the meta-data is returned as given; values outside 0 to 2 are not
                // checked.
                supportType = applicationInfo.metaData.getInt(META_KEY_BEHAVIOR_SUPPORT, SUPPORT_TYPE_NONE);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "read author fail:" + e.toString());
        }
        ThemeLog.d(TAG, "getBehaviorSupportType, result is " + supportType);
        return supportType;
    }

    /**
     * 通过行为authority查询该助理下所有本地的智能动效类型的壁纸信息
     * @param authority 智能动效行为对应authority
     * @return 智能动效壁纸信息
     */
    public ArrayList<LocalBehaviorResData> getLocalBehaviorPapersInTheAuthority (String authority) {

        // Returns null for an empty authority, but an empty list when the query finds nothing, so
        // callers must handle both.
        if (TextUtils.isEmpty(authority)) {
            return null;
        }
        ArrayList<LocalBehaviorResData> localBehaviorResItemList = new ArrayList<>();
        ArrayList<LocalBehaviorResData> localBehaviorPapers = new ArrayList<>();
        // Queries the provider every time; the shared cache of getAllLocalBehaviorPapers is
        // neither read nor updated here.
        localBehaviorPapers = JsonParserUtils.parseLocalBehaviorPapers(BehaviorWallpaperUtils.getWallpaperMetadata(ThemeApp.getInstance(), authority), BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(), authority));
        if (localBehaviorPapers != null && localBehaviorPapers.size() > 0) {
            localBehaviorResItemList.addAll(localBehaviorPapers);
        }
        return localBehaviorResItemList;
    }

    /**
     * 通过行为类型，查询对应智能动效的设置界面action
     * @param behaviorType 智能动效行为对应type
     * @return 智能动效设置界面action
     */
    public String getSettingAction(int behaviorType) {
        // This local list hides the static field of the same name; it is a copy, and the call may
        // build the shared cache as a side effect.
        ArrayList<LocalBehaviorResData> localBehaviorResDataList = getAllLocalBehaviorPapers();
        String settingAction = "";
        // Type 0, or nothing found, gives an empty string instead of null.
        if (behaviorType == 0 || localBehaviorResDataList == null || localBehaviorResDataList.size() == 0) {
            return settingAction;
        }
        // The first entry of the matching type supplies the action; null entries are skipped.
        for (LocalBehaviorResData localBehaviorResData : localBehaviorResDataList) {
            if (localBehaviorResData == null) {
                continue;
            }
            if (localBehaviorResData.getBehaviorType() == behaviorType) {
                settingAction = localBehaviorResData.getSettingAction();
                break;
            }
        }
        return settingAction;
    }


    /**
     * 获得智能动效壁纸的所有authority标签
     *
     * @return authority列表
     */
    public ArrayList<String> initAuthorities() {
        // Queried only while the field is null, so a null answer from ResListUtils is retried on
        // the next call.
        if (authorities == null) {
            authorities = ResListUtils.getBehaviorPaperAuthorities();
        }
        return authorities;
    }

    /**
     * Tells whether the package for this type uses the action protocol. The first package whose
     * type matches decides; no match, an empty list or a negative type gives false. Type 0 is not
     * rejected here and is simply searched for.
     */
    public boolean isProtocolVersions20(int behaviorType) {

        if (behaviorType < 0) return false;
        // Same on-demand fill of the package list as in getAuthorite.
        ArrayList<BehaviorApkDataBean> initBehaviorApksList = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (initBehaviorApksList == null || initBehaviorApksList.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        ArrayList<BehaviorApkDataBean> behaviorApsList = BehaviorApksManager.getInstance().getBehaviorApsList();

        if (behaviorApsList == null || behaviorApsList.size() <= 0) {
            return false;
        }

        for (BehaviorApkDataBean dataBean : behaviorApsList) {
            if (dataBean.getBehaviorType() != behaviorType) continue;
            return dataBean.getProtocolVersion() >= BehaviorConfig.ACTION_PROTOCOL_VERSION;
        }

        return false;
    }

    /**
     * 是否可支持锁屏样式
     */
    public boolean isSupportLock(int behaviorType) {

        // Negative types are rejected at once; the rest mirrors isProtocolVersions20 but reads
        // aodSupport from the matching package's wallpaper info.
        if (behaviorType < 0) return false;
        ArrayList<BehaviorApkDataBean> initBehaviorApksList = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (initBehaviorApksList == null || initBehaviorApksList.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        ArrayList<BehaviorApkDataBean> behaviorApsList = BehaviorApksManager.getInstance().getBehaviorApsList();


        if (behaviorApsList == null || behaviorApsList.size() <= 0) {
            return false;
        }

        for (BehaviorApkDataBean dataBean : behaviorApsList) {

            if (dataBean.getBehaviorType() != behaviorType) continue;
            // A matching package with no wallpaper info counts as unsupported, and the loop stops
            // at the first match either way.
            return dataBean.getWallpaperInfo() != null
                    && dataBean.getWallpaperInfo().aodSupport;

        }
        return false;
    }

    /**
     * 是否该authority对应的行为本地不带任何资源信息
     *
     * @return true 就是没有，false 有。
     */
    public boolean isTheAuthorityNoInnerRes(String authority) {
        // An empty authority and an authority with no entries both give false, so they count as
        // having resources.
        if (TextUtils.isEmpty(authority)) {
            return false;
        }
        ArrayList<LocalBehaviorResData> localBehaviorPapersInTheAuthority = getLocalBehaviorPapersInTheAuthority(authority);
        if (localBehaviorPapersInTheAuthority == null || localBehaviorPapersInTheAuthority.size() == 0) {
            return false;
        }
        // Returns true only when no theme item in any entry is a system behavior resource.
        // Example: two entries whose items all report isSystemBehaviorRes false give true; one
        // such item anywhere gives false at once.
        for (LocalBehaviorResData wallpaperItem : localBehaviorPapersInTheAuthority) {
            if (wallpaperItem == null) {
                continue;
            }
            ArrayList<ThemeItem> themeItems = wallpaperItem.getThemeItems();
            if (themeItems == null || themeItems.size() <= 0) {
                continue;
            }
            for (ThemeItem themeItem : themeItems) {
                if (themeItem.isSystemBehaviorRes()) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 本地是否没有该壁纸的资源
     *
     * @return true就是没有。false 就是有资源
     */
    public boolean isTheBehaviorTypeNoInnerRes(final ThemeItem themeItem) {
        ThemeLog.d(TAG, "isTheBehaviorTypeNoInnerRes.");
        boolean result = false;
        // A null item and behavior type 0 both give false, the "has resources" answer.
        if (themeItem == null) {
            return result;
        }
        if (themeItem.getBehaviortype() == 0) {
            return result;
        }
        int behaviorType = themeItem.getBehaviortype();

        // For action-protocol packages the answer comes from the inner resource counts and the
        // item's own flag. Example: a count of 2 for the type and getIsInnerRes true give false; a
        // count of 0, a missing key or an item that is not inner give true.
        if (isProtocolVersions20(behaviorType)) {
            if (BehaviorWallpaperUtils.innerResCounts.size() > 0 && BehaviorWallpaperUtils.innerResCounts.containsKey(behaviorType) && BehaviorWallpaperUtils.innerResCounts.get(behaviorType) > 0 && themeItem.getIsInnerRes()) {
                result = false;
            } else {
                result = true;
            }
        } else {
            // Older packages are checked through their authority once per type; the first call
            // stores and returns the answer without the log line below, later calls read the
            // cache.
            if (innerResCache.get(behaviorType) == null) {
                boolean theAuthorityNoInnerRes = isTheAuthorityNoInnerRes(getAuthorite(behaviorType));
                innerResCache.put(behaviorType, theAuthorityNoInnerRes);
                return theAuthorityNoInnerRes;
            } else {
                result = innerResCache.get(behaviorType);
            }
        }
        ThemeLog.d(TAG, "isTheBehaviorTypeNoInnerRes, behaviorType is " + behaviorType + " , result is " + result);
        return result;
    }

    /**
     * 单独处理行为动效壁纸的去设置
     */
    public boolean setWallpaper(String wallpaperJson) {
        // When setting wallpapers is disallowed a toast is shown and nothing else runs.
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            return false;
        }
        ThemeLog.d(TAG, "setWallpaper : " + wallpaperJson);

        // An empty JSON string fails at once; malformed JSON throws into the outer catch, so the
        // method returns false and sends no broadcast.
        if (TextUtils.isEmpty(wallpaperJson)) {
            ThemeLog.e(TAG, "no support behavior wallpaper type match");
            return false;
        }
        boolean result = false;
        Intent behaviorApplyIntent = null;
        try {
            JSONObject wallpaperData = new JSONObject(wallpaperJson);
            // A true live wallpaper flag takes the live branch; a missing key reads as false and
            // takes the static branch.
            if (wallpaperData.optBoolean(KEY_IS_LIVE_WALLPAPER)) {
                String wallpaperName = wallpaperData.optString(KEY_WALLPAPER_NAME);
                final String livePkgName = wallpaperData.optString(KEY_WALLPAPER_PKG_NAME);

                boolean isBehaviorApplyToLock = wallpaperData.optBoolean(KEY_BEHAVIOR_APPLY_LOCK);
                boolean isBehaviorWallpaper = wallpaperData.optBoolean(KEY_FROM_BEHAVIOR_WALLPAPER);
                boolean isAplyAod = wallpaperData.optBoolean(KEY_BEHAVIOR_APPLY_AOD);
                int aodStyleId = wallpaperData.optInt(KEY_BEHAVIOR_APPLY_AOD_STYLE_ID);
                int applyScene = wallpaperData.optInt("applyScene");
                // The resource id is read from "resId" first, then from KEY_WALLPAPER_RES_ID;
                // optString gives an empty string, not null, when both are missing.
                String resIdImpression = wallpaperData.optString("resId");
                if (TextUtils.isEmpty(resIdImpression)) {
                    resIdImpression = wallpaperData.optString(KEY_WALLPAPER_RES_ID);
                }

                boolean isReStartEngine = wallpaperData.optBoolean("behaviorWallpaperRestartEngine");

                ThemeLog.d(TAG, "LIVE_PKG:" + livePkgName + ", " +
                        "LIVE_SERVICE:" + wallpaperName + ", isFromBehaviorPaper:" + isBehaviorWallpaper + ", " +
                        "IS_BEHAVIOR_APPLY_TO_LOCK:" + isBehaviorApplyToLock + ", behaviorWallpaperApplyAod:" + isAplyAod +
                        ", behaviorWallpaperApplyAodStyleId:" + aodStyleId + ", behaviorWallpaperRestartEngine " + (isReStartEngine ? "true" : "false"));
                // Both the package and the service class name are needed to build the
                // ComponentName below.
                if (TextUtils.isEmpty(livePkgName) || TextUtils.isEmpty(wallpaperName)) {
                    ThemeLog.d(TAG, "pkg or service empty, return");
                    return false;
                }

                // Only system apps are applied; for any other package the method returns false
                // before any setting is changed.
                if (!TextUtils.isEmpty(livePkgName) && !ThemeUtils.isSystemApp(ThemeApp.getInstance().getPackageManager(), livePkgName)) {
                    return false;
                }
                int behaviorType = 0;
                int wallpaperId = 0;
                if (wallpaperData.has(KEY_BEHAVIOR_TYPE)) {
                    wallpaperId = wallpaperData.optInt(KEY_BEHAVIOR_WALLPAPER_ID);
                }
                // With an explicit behavior type, an intent restricted to this app's own package
                // is prepared; it is sent only at the very end and only if the apply succeeds.
                if (wallpaperData.has(KEY_BEHAVIOR_TYPE)) {
                    behaviorType = wallpaperData.optInt(KEY_BEHAVIOR_TYPE);
                    ThemeLog.d(TAG, "behaviorType is " + behaviorType);
                    // 发送自己广播
                    behaviorApplyIntent = new Intent("com.vivo.action.theme.behavior.apply");
                    ThemeItem wallpaperInfoItem = new ThemeItem();
                    // Category 13 matches the category passed to putWallpaperInfoToDesktop below
                    // for live wallpapers.
                    wallpaperInfoItem.setCategory(13);
                    wallpaperInfoItem.setInnerId(wallpaperId);
                    wallpaperInfoItem.setBehaviortype(behaviorType);
                    wallpaperInfoItem.setUsage(true);
                    behaviorApplyIntent.putExtra("themeItem", wallpaperInfoItem);
                    behaviorApplyIntent.setPackage(ThemeApp.getInstance().getPackageName());
                    // When the JSON gave no resource id, the data reporter turns category 13 and
                    // the wallpaper id into one.
                    if (TextUtils.isEmpty(resIdImpression)) {
                        resIdImpression = VivoDataReporter.getInstance().convertId2ResId(13, String.valueOf(wallpaperId));
                    }
                } else {
                    // Without an explicit type, the type is asked of WallpaperOperateService; if
                    // that service is not registered the type stays 0.
                    WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
                    if (wallpaperOperateService != null) {
                        behaviorType = wallpaperOperateService.getLiveWallpaperSubType(livePkgName, resIdImpression, false);
                    }
                }
                // Id used for reporting: the resource id, else the wallpaper id as text; without a
                // behavior type a non-empty wallpaper name replaces both. Example: apply scene 9,
                // no behavior type, name "Sky" gives "EDITER_Sky".
                String reportResId = resIdImpression;
                if (TextUtils.isEmpty(reportResId)) {
                    reportResId = String.valueOf(wallpaperId);
                }
                if (!wallpaperData.has(KEY_BEHAVIOR_TYPE) && !TextUtils.isEmpty(wallpaperData.optString(KEY_WALLPAPER_NAME))) {
                    reportResId = wallpaperData.optString(KEY_WALLPAPER_NAME);
                }
                boolean isFromRecommend = (applyScene == 9);
                if (isFromRecommend) {
                    reportResId = "EDITER_" + reportResId;
                }
                // Desktop info is written before the wallpaper is actually set and is not rolled
                // back if the set fails.
                WallpaperSettingUtil.putWallpaperInfoToDesktop(livePkgName, reportResId, 13, behaviorType);

                ComponentName componentName = new ComponentName(livePkgName, wallpaperName);
                final WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());

                if (wallpaperManager != null && isBehaviorWallpaper && PaperUtils.isLockIsUsingLivewallpaper(ThemeApp.getInstance())) {
                    if (wallpaperManager.getWallpaperInfo() != null && TextUtils.equals(wallpaperManager.getWallpaperInfo().getPackageName(), BehaviorWallpaperHelper.FLOWER_PACKAGE_NAME)
                            && TextUtils.equals(wallpaperManager.getWallpaperInfo().getPackageName(), wallpaperName)) {
                        ThemeLog.d(TAG, "behaviorwallpaper changes flower OR energy, service return.");
                        return true;
                    }
                }

                try {
                    // For a lock-screen apply, try-use info is cleared and the lock screen is
                    // switched back to a live wallpaper before the new component is set.
                    if (isBehaviorApplyToLock) {
                        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                        VivoLockSetter.showVivoWallPaperManagerDialog(VivoLockSetter.getVivoWallPaperManager(ThemeApp.getInstance()));
                        wallpaper3.WallpaperUtils.revertLockToLivewallpaper(ThemeApp.getInstance());
                    }
                    // 先保存当前的信息恢复时用
                    final String oldWallpaperApplyInfo = LiveWallpaperHelper.getApplyInfo();
                    final String oldWallpaperApplyInfoLock = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock");
                    final String oldWallpaperApplyInfoSecondary;
                    final String oldWallpaperApplyInfoSecondaryLock;

                    // 折叠屏副屏信息
                    if (CommonUtils2.getInstance().isFold()) {
                        oldWallpaperApplyInfoSecondary = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary");
                        oldWallpaperApplyInfoSecondaryLock = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary_lock");

                    } else {
                        oldWallpaperApplyInfoSecondary = "";
                        oldWallpaperApplyInfoSecondaryLock = "";
                    }
                    // 更新套用资源信息
                    int applyType = 3;
                    if (isAplyAod) {
                        applyType = 4;
                    }
                    // The new apply info is written only when LiveWallpaperService is registered;
                    // the wallpaper is set even when it is not.
                    LiveWallpaperService lws = ServiceLocator.getService(LiveWallpaperService.class);
                    if (lws != null) {
                        String pkg = componentName.getPackageName();
                        String className = componentName.getClassName();
                        int applyComponent = 1003;
                        int wallpaperType = 0;
                        LiveWallpaperHelper.setApplyResInfo(pkg, className, applyType, resIdImpression, wallpaperId, true, behaviorType);
                    }
                    // 调用wallpagerservice服务修改壁纸
                    Object iWallpaperManager = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(wallpaperManager != null ? wallpaperManager.getClass() : null, "getIWallpaperManager"), wallpaperManager);
                    // The force-bind switch is set only when the JSON asked to restart the engine,
                    // before the component is set.
                    if (iWallpaperManager != null && isReStartEngine) { // check if engine reStart
                        Method setForceBindWallpaperComponentMethod = ReflectionUnit.maybeGetMethod(iWallpaperManager.getClass(), "setForceBindWallpaperComponent", boolean.class);
                        ThemeLog.d(TAG, "setWallpaper: " + setForceBindWallpaperComponentMethod);
                        if (setForceBindWallpaperComponentMethod != null) {
                            ReflectionUnit.invoke(setForceBindWallpaperComponentMethod, iWallpaperManager, isReStartEngine);
                            ThemeLog.d(TAG, "---perform setForceBindWallpaperComponent success----");
                        }
                    }
                    // 带锁屏标志套用时同样通知锁屏
                    boolean notifyKeyguard = isBehaviorApplyToLock;
                    // The component is set only when the service handle was obtained.
                    if (iWallpaperManager != null) {
                        // On V and later the WallpaperManager call with FLAG_LOCK and FLAG_SYSTEM
                        // sets home and lock together; on U the WallpaperManager method is used;
                        // on older releases the component is set on the service handle itself.
                        if (ThemeUtils.isAndroidVorLater()) {
                            Method setWallpaperComponentWithFlags = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(),
                                    "setWallpaperComponentWithFlags", ComponentName.class, int.class);
                            Object objResult = ReflectionUnit.invoke(setWallpaperComponentWithFlags, wallpaperManager, componentName, WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                            resetOldApplyInfoIfFailed(objResult, oldWallpaperApplyInfoLock, oldWallpaperApplyInfo, "wallpaper_apply_info_secondary", oldWallpaperApplyInfoSecondary, "wallpaper_apply_info_secondary_lock", oldWallpaperApplyInfoSecondaryLock);
                            // Only the V-and-later path always notifies the keyguard, since it sets
                            // the lock screen as well.
                            notifyKeyguard = true;
                        } else if (ThemeUtils.isAndroidUorLater()) {
                            Method setWallpaperComponent = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setWallpaperComponent", ComponentName.class);
                            Object objResult = ReflectionUnit.invoke(setWallpaperComponent, wallpaperManager, componentName);
                            resetOldApplyInfoIfFailed(objResult, oldWallpaperApplyInfoLock, oldWallpaperApplyInfo, "wallpaper_apply_info_secondary", oldWallpaperApplyInfoSecondary, "wallpaper_apply_info_secondary_lock", oldWallpaperApplyInfoSecondaryLock);

                        } else {
                            Method setWallpaperComponent = ReflectionUnit.maybeGetMethod(iWallpaperManager.getClass(), "setWallpaperComponent", ComponentName.class);
                            Object objResult = ReflectionUnit.invoke(setWallpaperComponent, iWallpaperManager, componentName);
                            resetOldApplyInfoIfFailed(objResult, oldWallpaperApplyInfoLock, oldWallpaperApplyInfo, "wallpaper_apply_info_secondary", oldWallpaperApplyInfoSecondary, "wallpaper_apply_info_secondary_lock", oldWallpaperApplyInfoSecondaryLock);
                        }
                    }

                    // Notifies the keyguard with fixed arguments, and on foldables also sends the
                    // secondary-screen live change broadcast.
                    if (notifyKeyguard) {
                        LiveWallpaperHelper.notifyKeyguardLiveWallpaperChanged(ThemeApp.getInstance(), 1, 0);
                        if (CommonUtils2.getInstance().isFold()) {
                            WallpaperBroadcastUtil.sendLiveChangedBroadcast(ThemeApp.getInstance(), "com.vivo.action.livewallpaper.secondary.changed", 0, 1, 0);
                        }
                    }
                    // Records the live wallpaper apply flag and the in-use id, which uses the same
                    // prefix as SYSTEM_PACKAGE_PREFIX.
                    PaperUtils.setWallApplyFlag(ThemeApp.getInstance(), "bbk.livewallpaper");
                    LiveWallpaperHelper.setUsingPackageId(ThemeApp.getInstance(), "System_" + wallpaperName, false);

                    if (isAplyAod) {
                        // The wallpaper's AOD style goes on display 0, and the AOD is switched on when it is off.
                        AodSubIdUtils.setSubId(aodStyleId,0);
                        if (!AodSubIdUtils.isSubIdSet(0)) {
                            AodSubIdUtils.initSubId(0);
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.w(TAG, "Failure setting wallpaper:", e);
                    return false;
                }

                result = true;
                ThemeLog.d(TAG, "set LiveWallpaeper end");
            } else {
                // Static branch: missing keys give an empty name and resource id 0.
                String wallpaperName = wallpaperData.optString(KEY_WALLPAPER_NAME);
                int wallpaperResId = wallpaperData.optInt(KEY_WALLPAPER_RES_ID);

                // The current apply flag is saved before the new name replaces it.
                String currentWallpaperName = PaperUtils.getWallApplyFlag(ThemeApp.getInstance());
                PaperUtils.setWallApplyFlag(ThemeApp.getInstance(), wallpaperName);
                // 桌面壁纸套用记录为空
                LiveWallpaperHelper.setUsingPackageId(ThemeApp.getInstance(), "", false);
                PaperUtils.revertLockToStillwallpaper(ThemeApp.getInstance());
                int applyScene = wallpaperData.optInt("applyScene");

                boolean isAndroidVOrLater = ThemeUtils.isAndroidVorLater();
                String resIdImpression=String.valueOf(wallpaperResId);
                // A positive resource id sets the image from app resources; on V and later the
                // lock wallpaper is set too, older releases set only the home wallpaper.
                if (wallpaperResId > 0) {
                    ThemeLog.d(TAG, "WALL_NAME:" + wallpaperName + ", WALLPAPAER_RESID:" + wallpaperResId);
                    if (isAndroidVOrLater) {
                        WallpaperSettingUtil.setHomeWallpaper(wallpaperResId);
                        result = true;
                        WallpaperSettingUtil.setLockWallpaper(wallpaperResId);
                        if (result) {
                            PaperUtils.setWallApplyFlag(ThemeApp.getInstance(), wallpaperName);
                            ResDelOrApplyReceiverManager.notifyResApply(ThemeApp.getInstance());
                        } else {
                            PaperUtils.setWallApplyFlag(ThemeApp.getInstance(), currentWallpaperName);
                        }
                    } else {
                        WallpaperSettingUtil.setHomeWallpaper(wallpaperResId);
                    }
                    // Report id: the wallpaper name when present, else the resource id as text,
                    // prefixed with "EDITER_" for apply scene 9. Example: name "" and id 7 in
                    // scene 9 give "EDITER_7".
                    if(!TextUtils.isEmpty(wallpaperName)) {
                        resIdImpression=wallpaperName;
                    }
                    boolean isFromRecommend = (applyScene == 9);
                    if (isFromRecommend) {
                        resIdImpression = "EDITER_" + resIdImpression;
                    }
                    // In-use record with fixed values; applyType follows the same release split as
                    // the lock-wallpaper call above, 3 on V and later and 1 before.
                    ThemeWallpaperInfoInUse item = new ThemeWallpaperInfoInUse();
                    item.id.resId = String.valueOf(wallpaperResId);
                    item.wallpaperName = wallpaperName;
                    item.type = 9;
                    item.subType = 6;
                    item.screenRange = 1003;
                    if (isAndroidVOrLater) {
                        item.applyType = 3;
                    } else {
                        item.applyType = 1;
                    }
                    item.isInnerRes = true;
                    item.applyScene = 7;
                    item.isOfficial = true;
                    item.needCrop = true;
                    WallpaperHelper.setApplyResInfo(item);
                    WallpaperSettingUtil.putWallpaperInfoToDesktop(ThemeApp.getInstance().getPackageName(), resIdImpression, 9, -1);
                } else if (wallpaperName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                    WallpaperSettingUtil.setHomeWallpaperVgcInner(wallpaperName.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                    if (isAndroidVOrLater) {
                        WallpaperSettingUtil.setLockWallpaperFromVgc(wallpaperName.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                    }
                }
                result = true;
                ThemeLog.d(TAG, "set StaticWallpaeper end");
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, e.toString());
        }
        // The behavior broadcast goes out only after a successful live apply that had an explicit
        // behavior type, since the intent is created only on that path.
        if (result && behaviorApplyIntent != null) {
            ThemeLog.d(TAG, "sendBroadcast");
            ThemeApp.getInstance().sendBroadcast(behaviorApplyIntent);
        }
        return result;
    }
}
