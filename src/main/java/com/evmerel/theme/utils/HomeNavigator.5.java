package com.evmerel.theme.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.text.TextUtils;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.ExMergeService;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import diy.DiyEntryManager;
import app.fold.FoldScreenUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import logs.ExceptionLogHelper;
import org.json.JSONObject;
import com.evmerel.theme.utils.Router;
import wallpaper2.MiscHelpers;

public abstract class HomeNavigator {

    public static int defaultMode = 1;
    // 魔方是否支持单独设置的缓存：-1 未检查，1 支持，0 不支持
    public static int defaultPosition = -1;
    public static final HashMap<String, Object> activityEmbeddedCache = new HashMap<>();
    public static int cachedSubListType;

    // 小屏存在时，按两个使用中的 id 设置时钟的使用标记
    public static void adjustClockUseFlagIfNeed(ThemeItem item, String firstUseId, String secondUseId) {
        // Only category 7 on a device with a small screen is touched. Both ids matching gives flag
        // 0, only the first gives 4, and only the second gives 5. Matching neither resets the flag
        // to 0 and leaves usage unchanged.
        if (item != null && item.getCategory() == 7 && ThemeUtils.isSmallScreenExist()) {
            if (TextUtils.equals(item.getPackageId(), firstUseId)) {
                if (TextUtils.equals(item.getPackageId(), secondUseId)) {
                    item.setUsage(true);
                    item.setClockUseFlag(0);
                } else {
                    item.setUsage(true);
                    item.setClockUseFlag(4);
                }
            } else if (TextUtils.equals(item.getPackageId(), secondUseId)) {
                item.setUsage(true);
                item.setClockUseFlag(5);
            } else {
                item.setClockUseFlag(0);
            }
        }
    }

    /**
     * Type 18 with the AI request gives 8 on the inner fold screen and 6 elsewhere. Without the
     * request it gives 9, and unlisted types give 12.
     */
    public static int getCountOfReco(int resType, boolean notRequestAi) {
        if (resType == 4) {
            return 8;
        }
        if (resType == 16) {
            return 9;
        }
        if (resType == 18) {
            if (!notRequestAi) {
                return FoldScreenUtils.isInnerScreen() ? 8 : 6;
            }
            return 9;
        }
        return 12;
    }

    /**
     * Unlisted types fall back to the three-column local layout.
     */
    public static int getHorizontalListLevelPageLayoutResId(int resType) {
        if (resType == 1 || resType == 7
                || resType == 5
                || resType == 14) {
            return R.layout.horizontal_list_three_local;
        } else if (resType == 4) {
            return R.layout.horizontal_list_two_local;
        } else if (resType == 12) {
            return R.layout.horizontal_list_input_skin;
        } else if (resType == 18) {
            return R.layout.horizontal_list_icons_local;
        } else if (resType == 16) {
            return R.layout.widget_gridview_three_local;
        } else if (resType == 17){
            return R.layout.horizontal_list_baidu_input_skin;
        }else {
            return R.layout.horizontal_list_three_local;
        }
    }

    public static void clearActivityCanBeBreakMap() {
        if (activityEmbeddedCache != null) {
            activityEmbeddedCache.clear();
        }
    }

    public static void checkUselinkUrl(Context context, String useLink) {
        if (MiscHelpers.logAndCheckEmpty("useLink=", useLink, "ResListUtils", useLink)) return;
        if (context == null) {
            return;
        }
        HomeNavigator.goToThemeH5ViewArouter(context, "", useLink, "", -1, false);
    }

    public static void goToList(Context context, int resType, String title, String layoutId, String traceInfo,
            int cfrom, int jumpSource, int iconTopicType) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.resType = resType;
        // Lists opened here are type 2 with isBanner 1, which getPFromByListInfo uses to return 17
        // when pFrom is 99.
        resListInfo.listType = 2;
        resListInfo.title = title;
        resListInfo.layoutId = layoutId;
        resListInfo.showBack = true;
        resListInfo.isBanner = 1;
        resListInfo.cfrom = cfrom;
        resListInfo.traceInfo = traceInfo;
        resListInfo.jumpSource = jumpSource;
        resListInfo.statusBarTranslucent = false;
        resListInfo.iconTopicType = iconTopicType;
        LogUtils.d("ResListUtils", "goToList ==========goToList");
        HomeNavigator.startResListActivity(context, resListInfo);
    }

    public static void startResListForItem(Context context, ThemeItem item) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.listType = 2;
        resListInfo.layoutLever = 1;
        resListInfo.title = item.getName();
        resListInfo.layoutId = item.getSetId();

        resListInfo.resType = item.getCategory();
        resListInfo.showBack = true;
        resListInfo.showSearch = true;
        resListInfo.statusBarTranslucent = false;
        resListInfo.isBanner = 0;
        // Clock lists hide search, are marked as the main clock list and use pfrom 2. item must be
        // non-null.
        if (7 == item.getCategory()) {
            resListInfo.showSearch = false;
            resListInfo.statusBarTranslucent = false;
            resListInfo.isMainClock = true;
            resListInfo.pfrom = 2;
        }
        resListInfo.cfrom = item.getCfrom();
        HomeNavigator.startResListActivity(context, resListInfo);
    }

    public static BannerItem converToBannerItem(ThemeItem item) {
        BannerItem bannerItem = new BannerItem();
        bannerItem.setResType(item.getCategory());
        bannerItem.setTitle(item.getName());
        int layoutType = item.getLayoutType();
        String packageId = item.getPackageId();
        String bannerId = item.getBannerId();
        // A layout type of 0 is stored as 2. The description is used both as the description and
        // as the H5 URL.
        bannerItem.setLayoutType(layoutType == 0 ? 2 : layoutType);
        bannerItem.setContentId(packageId);
        bannerItem.setViewId(bannerId);
        bannerItem.setDescription(item.getDescription());
        bannerItem.setH5Url(item.getDescription());
        return bannerItem;
    }

    /**
     * Only the HTML layout returns the H5 URL; every other layout returns the content id. A null
     * item gives "".
     */
    public static String getBannerContentId(BannerItem item) {
        if (item == null) {
            return "";
        }
        int layoutType = item.getLayoutType();
        if (layoutType == ThemeConstants.LIST_LAYOUT_TYPE) {
            return item.getContentId();
        } else if (layoutType == ThemeConstants.HTML_LAYOUT_TYPE) {
            return item.getH5Url();
        } else if (layoutType == ThemeConstants.PREVIEW_LAYOUT_TYPE) {
            return item.getContentId();
        }
        return item.getContentId();
    }

    public static void adjustItemIfNeeded(ArrayList<ThemeItem> tempList, ThemeItem tmpItem, String useTargetId, String resId, String setId) {
        if (tmpItem == null) {
            return;
        }
        boolean isSameItem = false;
        BehaviorWallpaperService mBWService = Router.getService(BehaviorWallpaperService.class);
        JSONObject mCurrentBehaviorStateBean = mBWService != null ? mBWService.getCurrentBehaviorStateBean() : null;
        // The bound is read again on every pass, and a null list gives zero passes. A failing get
        // ends the search early, and tmpItem then takes the no-match reset below.
        for (int i = 0; i < (tempList != null ? tempList.size() : 0); i++) {
            ThemeItem theme = null;
            try {
                theme = tempList.get(i);
            } catch (Exception e) {
                break;
            }

            if (theme == null) {
                continue;
            }

            // Category 2 usage is cleared first, so it stays false unless a matching entry
            // supplies a value.
            if (2 == tmpItem.getCategory()) {
                tmpItem.setUsage(false);
            }
            // For category 13 this updates the usage of the list entries, not tmpItem. An entry is
            // in use only when both behaviorType and innerId equal the "common" block of the
            // current behavior state. Without that state every entry is marked unused.
            if (13 == tmpItem.getCategory()) {
                try {
                    if (mCurrentBehaviorStateBean != null && mCurrentBehaviorStateBean.getJSONObject("common") != null) {
                        theme.setUsage(mCurrentBehaviorStateBean.getJSONObject("common").optInt("behaviorType") == theme.getBehaviortype() &&
                                theme.getInnerId() == mCurrentBehaviorStateBean.getJSONObject("common").optInt("innerId"));
                    } else {
                        theme.setUsage(false);
                    }
                } catch (Exception e) {
                    ExceptionLogHelper.logError(e, new StringBuilder("adjustItemIfNeeded: BEHAVIOR_WALLPAPER :: "), "ResListUtils");
                }
            }
            // A non-empty packageId match wins for every category. The category rules below apply
            // only when packageIds differ or are empty.
            if (!TextUtils.isEmpty(theme.getPackageId()) && TextUtils.equals(theme.getPackageId(), tmpItem.getPackageId())) {
                isSameItem = true;
                LogUtils.d("ResListUtils", "compare, matched, pkgid: " + theme.getPackageId());

            } else if (tmpItem.getCategory() == 2) {
                if (!TextUtils.isEmpty(theme.getPackageName()) && TextUtils.equals(theme.getPackageName(), tmpItem.getPackageName())) {
                    isSameItem = true;
                    LogUtils.d("ResListUtils", "compare, matched, pkg: " + theme.getPackageName());
                    // A package-name match with a different resId is not taken, and the search
                    // moves on to the next entry.
                    if (!TextUtils.equals(theme.getResId(), tmpItem.getResId())) {
                        continue;
                    }
                } else if (!TextUtils.isEmpty(theme.getName()) && TextUtils.equals(theme.getName(), tmpItem.getName())) {
                    isSameItem = true;
                    LogUtils.d("ResListUtils", "compare, matched, name: " + theme.getName());
                } else {
                    continue;
                }

            } else if (tmpItem.getCategory() == 13) {
                // A behavior wallpaper matches only on equal innerId and an equal behavior type
                // greater than zero, so a type of 0 never matches.
                if (theme.getInnerId() == tmpItem.getInnerId() && (theme.getBehaviortype() > 0
                        && (theme.getBehaviortype() == tmpItem.getBehaviortype()))) {
                    isSameItem = true;
                } else {
                    continue;
                }

            } else if (tmpItem.getCategory() == 17 && !TextUtils.isEmpty(theme.getBaiduSkinToken())
                    && TextUtils.equals(theme.getBaiduSkinToken(), tmpItem.getBaiduSkinToken())) {
                isSameItem = true;

            } else if (!TextUtils.isEmpty(theme.getResId()) && TextUtils.equals(theme.getResId(), tmpItem.getResId())) {
                isSameItem = true;
                LogUtils.d("ResListUtils", "compare, matched, resid: " + theme.getResId());
            } else {
                continue;
            }

            // The first entry that matches decides everything. Its usage and download state are
            // copied onto tmpItem, and the method returns without reaching the no-match reset.
            if (isSameItem) {
                tmpItem.setUsage(theme.getUsage());
                // resId is the first use id and setId the second, in the order
                // adjustClockUseFlagIfNeed expects.
                adjustClockUseFlagIfNeed(tmpItem, resId, setId);

                if (9 == tmpItem.getCategory()) {
                    tmpItem.setUsage(theme.getUsage());
                    tmpItem.setUseFlag(theme.getUseFlag());
                } else if (2 == tmpItem.getCategory()) {
                    if (!TextUtils.isEmpty(theme.getPackageName())) {
                        tmpItem.setPackageName(theme.getPackageName());
                    }
                } else if (14 == tmpItem.getCategory()) {
                    tmpItem.setUsage(theme.getUsage());
                    tmpItem.setWallpaperUsage(theme.getWallpaperUsage());
                    tmpItem.setSolbeDorUsage(theme.getSolbeDorUsage());
                } else if (13 == tmpItem.getCategory()) {
                    tmpItem.setPackageName(theme.getPackageName());
                    tmpItem.setServiceName(theme.getServiceName());
                    tmpItem.setUsage(theme.getUsage());
                } else if (tmpItem.getCategory() == 16) {
                    // The current widget ids override usage only when that list is non-empty.
                    // Otherwise the usage copied from the entry stands.
                    List<String> widgetIds = DiyEntryManager.getCurrentWidgetUseIds();
                    if (widgetIds != null && !widgetIds.isEmpty()) {
                        tmpItem.setUsage(widgetIds.contains(tmpItem.getResId()));
                    }
                }
                tmpItem.setFlagDownload(theme.getFlagDownload());
                tmpItem.setFlagDownloading(theme.getFlagDownloading());
                tmpItem.setDownloadingProgress(theme.getDownloadingProgress());
                tmpItem.setBookingDownload(theme.isBookingDownload());
                tmpItem.setDownloadNetChangedType(theme.getDownloadNetChangedType());
                tmpItem.setDownloadState(theme.getDownloadState());
                tmpItem.setPath(theme.getPath());
                tmpItem.setRight(theme.getRight());
                tmpItem.setCId(theme.getCId());
                tmpItem.setLockId(theme.getLockId());
                tmpItem.setIsInnerRes(theme.getIsInnerRes());
                // Only downloaded entries are checked for updates. The first edition entry with
                // the same resId decides, and a newer edition sets hasUpdate. If no entry decides,
                // hasUpdate keeps its earlier value, because the return skips the reset below.
                if (theme.getFlagDownload()) {
                    try {
                        ArrayList<NewEditionInfo> editionInfos = ResEditionInfoManager.getResEditionEntrys(theme.getCategory());
                        for (int j = 0; j < editionInfos.size(); j++) {
                            NewEditionInfo editionInfo = editionInfos.get(j);
                            if (TextUtils.equals(tmpItem.getResId(), editionInfo.getResId())) {
                                if (editionInfo.getEdition() > theme.getEdition()) {
                                    tmpItem.setHasUpdate(true);
                                    LogUtils.d("ResListUtils", "hasUpdate from editManager");
                                }
                                return;
                            }
                            // For category 17, a matching Baidu skin token sets hasUpdate without
                            // any edition compare.
                            if ((tmpItem.getCategory() == 17) && TextUtils.equals(tmpItem.getBaiduSkinToken(), editionInfo.getBaiduToken())) {
                                LogUtils.d("ResListUtils", "hasUpdate from bdToken");
                                tmpItem.setHasUpdate(true);
                                return;
                            }
                        }
                        return;
                    } catch (Exception e) {
                        // This fallback runs only if the edition lookup throws. A list edition of
                        // 1 and an item edition of 2 sets hasUpdate; an item edition of 1 never
                        // does.
                        if ((theme.getEdition() < tmpItem.getEdition()) && tmpItem.getEdition() > 1) {
                            tmpItem.setHasUpdate(true);
                        }
                        androidx.profileinstaller.c_2.o(e, new StringBuilder("adjustItemIfNeeded: e = "), "ResListUtils");
                        return;
                    }
                }
                tmpItem.setHasUpdate(false);
                return;
            }
        }

        // 如果没有匹配到，那么说明不是可更新的，也未下载
        tmpItem.setFlagDownload(false);
        tmpItem.setFlagDownloading(false);
        tmpItem.setBookingDownload(false);
        tmpItem.setDownloadingProgress(0);
        tmpItem.setDownloadNetChangedType(-1);
        tmpItem.setHasUpdate(false);
        // Category 14 takes its state from the database. Every other category derives usage by
        // comparing against useTargetId.
        if (14 == tmpItem.getCategory()) {
            ResDbUtils.ResDbInfo resDbInfo = new ResDbUtils.ResDbInfo(tmpItem.getCategory());
            ResDbUtils.synchronizedThemeItemStatus(resDbInfo, tmpItem); // 查数据库，同步状态
        } else {
            if (tmpItem.getCategory() == 16) {
                List<String> widgetIds = DiyEntryManager.getCurrentWidgetUseIds();
                isSameItem = widgetIds != null && !widgetIds.isEmpty() && widgetIds.contains(tmpItem.getResId());
            } else if (tmpItem.getCategory() == 17) {
                isSameItem = TextUtils.equals(tmpItem.getBaiduSkinToken(), useTargetId);
            } else if (2 == tmpItem.getCategory()) {
                isSameItem = TextUtils.equals(tmpItem.getPackageId(), useTargetId) || TextUtils.equals(tmpItem.getResId(), useTargetId);
            } else {
                isSameItem = TextUtils.equals(tmpItem.getPackageId(), useTargetId);
            }
            tmpItem.setUsage(isSameItem);
        }
        // The clock flag is applied after usage is settled, because a clock that matches neither
        // id keeps the usage set above.
        adjustClockUseFlagIfNeed(tmpItem, resId, setId);
    }

    /**
     * Only pfrom and the AI request id and time are filled in. themeItem must be non-null.
     */
    public static ResListUtils.ResListInfo buildRequestListInfo(int category, ThemeItem themeItem) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.pfrom = category;

        RequestAiItem requestAiItem = new RequestAiItem();
        requestAiItem.setRequestId(themeItem.getRequestId());
        requestAiItem.setRequestTime(themeItem.getRequestTime());
        resListInfo.requestItem = requestAiItem;
        return resListInfo;
    }

    public static int getPFromByListInfo(ResListUtils.ResListInfo listInfo, int pFrom) {

        // The order of checks matters. Overseas pFrom 27, 28 and 29 pass through before any list
        // rule, and so does any pFrom that needJudgeByJumpType accepts.
        if (DeviceTypeUtils.isOverseas() && (pFrom == 29 || pFrom == 27 || pFrom == 28)) {
            return pFrom;
        }
        if (needJudgeByJumpType(pFrom)) {
            return pFrom;
        }
        if (listInfo == null) {
            return pFrom;
        }
        // Horizontal lists always map to 99, whatever the list type.
        if (listInfo.isFromHorizontal) {
            return 99;
        }

        int type = listInfo.listType;
        if (type == 1) {
            return 9;

        } else if (type == 16) {
            return pFrom;

        } else if (type == 3) {
            // For list type 3, pFrom 24 is kept and every other value becomes 21.
            if (24 == pFrom) {
                return pFrom;
            }
            return 21;

        } else if (type == 2) {
            int subType = listInfo.subListType;
            if (subType == 20) {
                return 26;

            } else if (subType == 22 || subType == 13) {
                return 18;

            } else if (subType == 28) {
                return 13;

            } else if (subType == 29) {
                return 19;

            } else if (subType == 11 || subType == 12) {
                return 16;

            } else if (subType == 14) {
                return 20;
            } else if (subType == 15) {
                return 22;
            } else if (subType == 16) {
                return 12;
            } else if (subType == 17) {
                return 11;
            }

            // Sub types not listed give 17 only when the caller already passed 99 for a banner
            // list (isBanner 1); otherwise they give 99.
            return pFrom == 99 && listInfo.isBanner == 1 ? 17 : 99;
        }
        return 99;
    }

    public static ResListUtils.ResListInfo getLocalListInfo(int category) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.resType = category;
        resListInfo.showBack = true;
        int titleResId = 0;
        if (category == 1) {
            titleResId = R.string.local_theme_item_text;

        } else if (category == 16) {
            titleResId = TabStringIds.localWidgetItemText;

        } else if (category == 4) {
            titleResId = R.string.local_font_item_text;

        } else if (category == 18) {
            titleResId = ThemeUiHelper.getLocalIconStringId();

        } else if (category == 5) {
            titleResId = R.string.local_unlock_item_text;

        } else if (category == 6) {
            titleResId = R.string.local_ring_item_text;
            
        } else if (category == 7) {
            titleResId = ThemeUiHelper.getLocalClockStringId();
            
        } else if (category == 9 || category == 2) {
            titleResId = R.string.local_wallpaper_item_text;

        } else if (category == 14) {
            titleResId = ((ThemeUtilsHelperImpl)ThemeUtilsHelperImpl.getInstance()).getLocalVideoRingTitleStrId();
        } else if (category == 12 ||
                category == 17) {
            titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexLocalStrId();
        } else if (category == 15) {
            titleResId = R.string.internal_resource_test;
        }else if (category == 20) {
            titleResId = TabStringIds.localResType20ItemText;
        }
        // An unknown category has no title, so it falls back to category 1 with the local theme
        // title. cfrom is then derived from that adjusted type.
        if (titleResId == 0) {
            resListInfo.resType = 1;
            titleResId = R.string.local_theme_item_text;
        }
        resListInfo.titleResId = titleResId;
        resListInfo.cfrom = DataGatherUtils.getLocalItemCfrom(resListInfo.resType);
        resListInfo.emptyListType = 2;
        return resListInfo;
    }

    public static String getPageTitle(ResListUtils.ResListInfo info) {
        String title = "";
        // An explicit title wins over the resource id, and neither gives "". info must be
        // non-null.
        if (!TextUtils.isEmpty(info.title)) {
            title = info.title;

        } else if (info.titleResId > 0) {
            title = ThemeApp.getInstance().getString(info.titleResId);
        }
        return title;
    }

    public static int getMaxPreviewItem(int category) {
        int maxItems = 15;

        // Categories 4 and 12 allow 14 preview items, and all others allow 15.
        if (category == 4 || category == 12) {
            maxItems = 14;
        }

        return maxItems;
    }

    /**
     * Returns 0 for a null context, an unknown package, missing meta-data, or a missing key,
     * because Bundle.getInt defaults to 0.
     */
    public static int getMetaDataFormCardValue(Context context, String packageName, String metaKey) {
        int metaDataFormCardValue = 0;
        if (null != context) {
            PackageManager pm = context.getPackageManager();
            // 利用PackageManager获得Application对象
            ApplicationInfo appInfo = null;
            try {
                appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                BaseBundle bundle = appInfo == null ? null : appInfo.metaData;
                // 获得Application的context到之后，再获得它的属性值
                // 指定获得name为metaKey的属性值
                if (null != bundle) {
                    metaDataFormCardValue = bundle.getInt(metaKey);
                }
                LogUtils.i("ResListUtils", "the metaDataFormCardValue is :" + metaDataFormCardValue);
            } catch (Exception e) {
                LogUtils.e("ResListUtils", "error get metadate", e);
            }
        }
        return metaDataFormCardValue;
    }

    /**
     * Same lookup and fallbacks as getMetaDataFormCardValue.
     */
    public static int getMetaDataFormCtrlCenterValue(Context context, String packageName, String metaKey) {
        int metaDataFormCtrlCenterValue = 0;
        if (null != context) {
            PackageManager pm = context.getPackageManager();
            // 利用PackageManager获得Application对象
            ApplicationInfo appInfo = null;
            try {
                appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                BaseBundle bundle = appInfo == null ? null : appInfo.metaData;
                // 获得Application的context到之后，再获得它的属性值
                // 指定获得name为metaKey的属性值
                if (null != bundle) {
                    metaDataFormCtrlCenterValue = bundle.getInt(metaKey);
                }
                LogUtils.i("ResListUtils", "the metaDataFormCtrlCenterValue is :" + metaDataFormCtrlCenterValue);
            } catch (Exception e) {
                LogUtils.e("ResListUtils", "error get metadate", e);
            }
        }
        return metaDataFormCtrlCenterValue;
    }

    public static String getLocalThemeName(ThemeItem item, Resources res, String defaultName) {
        // A null Resources gives "" even when defaultName is set. Without the merge service,
        // defaultName is returned. A null item passes defaultName as the theme name.
        if (res == null) {
            return "";
        }
        String localThemeName = "";
        String themeName = defaultName;
        boolean isInnerRes = false;
        if (item != null) {
            isInnerRes = item.getIsInnerRes();
            themeName = item.getName();
        }
        ExMergeService mergeService = Router.getService(ExMergeService.class);
        if (mergeService != null) {
            localThemeName = mergeService.getLocalThemeName(themeName, res, defaultName, isInnerRes);
        } else {
            localThemeName = defaultName;
        }
        return localThemeName;
    }

    public static boolean getModecubeSupportClosenotify() {
        // defaultPosition caches the lookup, and -1 means not checked yet. If an exception is
        // thrown, for example a missing package or missing meta-data, it stays -1 and the next
        // call looks again.
        if (defaultPosition == -1) {
            try {
                final String MOOD_CUBE_PACKAGE_NAME = "com.vivo.moodcube";
                ApplicationInfo appInfo = ThemeApp.getInstance().getPackageManager()
                        .getApplicationInfo(MOOD_CUBE_PACKAGE_NAME, PackageManager.GET_META_DATA);
                if (appInfo.metaData.containsKey("moodcube.support.still.wallpaper.separate_set")) {
                    boolean isSupport = appInfo.metaData.getBoolean("moodcube.support.still.wallpaper.separate_set");
                    LogUtils.d("ResListUtils", "getModecubeSupportClosenotify" + isSupport);
                    defaultPosition = 1;
                    return isSupport;
                }
                defaultPosition = 0;
                return false;
            } catch (Exception e) {
                ExceptionLogHelper.logError(e, new StringBuilder("getModecubeSupportClosenotify="), "ResListUtils");
            }
            return false;
        }
        return defaultPosition == 1 ? true : false;
    }

    /**
     * Only types 18 and 17 can be shown on the filter tag page.
     */
    public static boolean canShowInFilterTagsDestPage(int resType) {
        return resType == 18
                || resType == 17;
    }

    public static int getColsOfRowForTheme(int width, boolean limitFold) {
        // Only the inner fold screen without limitFold widens the default to 4 columns. Values 4,
        // 12, 17 and 18 always get 2 columns and 6 gets 1, whatever the screen.
        int columns = FoldScreenUtils.isInnerScreen() && !limitFold ? 4 : 3;
        switch (width) {
            case 4:
            case 12:
            case 17:
            case 18:
                return 2;

            case 6:
                return 1;

            default:
                return columns;
        }
    }

    /**
     * Same mapping as getColsOfRowForTheme, but the default is always 3 columns.
     */
    public static int getColsOfRow(int width) {
        switch (width) {
            case 4:
            case 12:
            case 17:
            case 18:
                return 2;

            case 6:
                return 1;

            default:
                return 3;
        }
    }

    /**
     * Returns null when the behavior wallpaper service is unavailable, so callers must check.
     */
    public static ArrayList<Integer> getCurrentBehaviorTypes() {
        BehaviorWallpaperService mBWService = Router.getService(BehaviorWallpaperService.class);
        if (mBWService != null) {
            return mBWService.getCurrentBehaviorTypes();
        }
        return null;
    }

    public static String getListCountDownString(long distanceTime) {
        String ret = "";
        long tenMs = (distanceTime % 1000) / 100;
        long lSecond = distanceTime / 1000;
        long second = lSecond % 60;             // 秒
        long minute	= lSecond / 60 % 60;          // 分
        // Hours are taken modulo 60, but inputs of a day or more go to the day branch, so the hour
        // shown here is below 24. For example, 3,725,000 ms gives 3725 s and "01:02:05".
        long hour	= lSecond / 3600 % 60;     // 小时
        long day = lSecond / 86400;
        if (day > 0) {
            ret = ThemeApp.getInstance().getResources().getString(R.string.countdown_list_day_str,day);
        } else if (second <= 0 && minute <= 0 && hour <= 0) {
            ret = "";
        } else {
            ret = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return ret;
    }

    public static String getCountDownString(long distanceTime, int scene) {
        // Partial seconds round up, so 1001 ms counts as 2 s and 1000 ms as 1 s.
        if (distanceTime % 1000 > 0) {
            distanceTime = (distanceTime / 1000) + 1;
        } else {
            distanceTime = distanceTime / 1000;
        }

        String ret = "";
        // second
        long second = distanceTime % 60;
        // minute
        long minute = distanceTime / 60 % 60;
        // hour
        long hour = distanceTime / 3600 % 60;
        // day
        long day = distanceTime / 86400;

        if (day > 0) {
            // Exactly one day uses the singular string, and more than one uses the plural.
            ret = day > 1 ?
                    ThemeApp.getInstance().getResources().getString(R.string.countdown_days_str, day) :
                    ThemeApp.getInstance().getResources().getString(R.string.countdown_day_str, day);
        } else if (hour > 0) {
            String data = String.format("%02d:%02d:%02d", hour, minute, second);
            ret = ThemeApp.getInstance().getResources().getString(R.string.countdown_str, data);
        } else {
            String data;
            // Scene 1 shows only minutes and seconds below an hour, so 90,500 ms gives 91 s and
            // "01:31". Other scenes show "00:01:31".
            if (scene == 1) {
                data = String.format("%02d:%02d", minute, second);
                ret = ThemeApp.getInstance().getResources().getString(TabStringIds.countdownShortStr, data);
            } else {
                data = String.format("%02d:%02d:%02d", hour, minute, second);
                ret = ThemeApp.getInstance().getResources().getString(R.string.countdown_str, data);
            }
        }
        return ret;
    }
}
