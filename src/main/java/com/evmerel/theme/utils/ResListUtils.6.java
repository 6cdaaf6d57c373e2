package com.evmerel.theme.utils;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.text.TextUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.LocalStringIdProvider;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.ExMergeService;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;
import screen.ScreenUtils;
import services.ServiceLocator;

public class ResListUtils {
    public static final String NIGHTPEARL_STYLE_SETTINGS_ACTION = "vivo.intent.action.NIGHTPEARL_STYLE_SETTINGS_ACTIVITY";
    public static final int TAB_TYPE_2 = 2;
    public static final int DEFAULT_RETRY_COUNT = 3;
    public static final int TAB_TYPE_4 = 4;
    public static final int TAB_TYPE_5 = 5;

    /**
     * The type Pfrom code.
     */
    public static class PfromCode {
        public static final int PFROM_NONE = 0;
        public static final int PFROM_THEME = 1;
        public static final int PFROM_CLOCK_LIST = 2;
        public static final int PFROM_RING_LIST = 3;
        public static final int PFROM_FONT = 4;
        public static final int PFROM_UNLOCK = 5;
        public static final int PFROM_WALLPAPER_LIST = 6;
        public static final int PFROM_INPUT_SKIN = 7;
        public static final int PFROM_ICONS = 8;
        public static final int PFROM_WALLPAPER = 9;
        public static final int PFROM_LIVE_WALLPAPER = 10;
        public static final int PFROM_VIDEO_RING = 11;
        public static final int PFROM_BANNER_LIST = 12;
        public static final int PFROM_HORIZONTAL_LIST = 13;
        public static final int PFROM_AUTHOR_LIST = 14;
        public static final int PFROM_SEARCH_LIST = 15;
        public static final int PFROM_OTHER_LIST = 16;
        public static final int PFROM_INTERNAL_TEST = 777;
        public static final int PFROM_VIDEO_RING_ALT = 11;

        /**
         * Maps a resource type to a pfrom code: 1 to 2, 4 to 3, 6 to 5, 9 to 4. Any other type
         * gives PFROM_NONE.
         */
        public static int getFrom(int resType) {
            if (resType == 1) {
                return 2;
            }
            if (resType == 4) {
                return 3;
            }
            if (resType == 6) {
                return 5;
            }
            if (resType == 9) {
                return 4;
            }
            return PFROM_NONE;
        }
    }

    public static BannerItem converToBannerItem(ThemeItem themeItem) {
        BannerItem bannerItem = new BannerItem();
        bannerItem.setResType(themeItem.getCategory());
        bannerItem.setTitle(themeItem.getName());
        int layoutType = themeItem.getLayoutType();
        String packageId = themeItem.getPackageId();
        String bannerId = themeItem.getBannerId();
        // Layout type 0 is treated as unset and stored as 2. The H5 url is filled from the
        // description field.
        bannerItem.setLayoutType(layoutType == 0 ? 2 : layoutType);
        bannerItem.setContentId(packageId);
        bannerItem.setViewId(bannerId);
        bannerItem.setDescription(themeItem.getDescription());
        bannerItem.setH5Url(themeItem.getDescription());
        return bannerItem;
    }

    /**
     * The package id match is checked first and wins for any category. The category-specific
     * branches use item2's category only. For categories 2 and 13, a miss returns false without
     * falling back to the res id comparison.
     */
    public static boolean isSameItem(ThemeItem item1,ThemeItem item2){
        if(item1 == null || item2 == null){
            return false;
        }
        if (!TextUtils.isEmpty(item1.getPackageId())
                && TextUtils.equals(item1.getPackageId(), item2.getPackageId())) {
            AppLogger.d("ResListUtils","compare, matched, pkgid: " + item1.getPackageId());
            return true;
        } else if (item2.getCategory() == 2) {
            // A package name match does not settle the result. The res ids must also be equal. The
            // name comparison is tried only when the package names do not match.
            if (!TextUtils.isEmpty(item1.getPackageName())
                    && TextUtils.equals(item1.getPackageName(), item2.getPackageName())) {
                AppLogger.d("ResListUtils","compare, matched, pkg: " + item1.getPackageName());
                return TextUtils.equals(item1.getResId(), item2.getResId());
            } else if (!TextUtils.isEmpty(item1.getName()) && TextUtils.equals(item1.getName(), item2.getName())) {
                AppLogger.d("ResListUtils","compare, matched, name: " + item1.getName());
                return true;
            }
        } else if(item2.getCategory() == 13){
            // Behavior type 0 or below never matches, even when both inner ids are equal.
            if(item1.getInnerId() == item2.getInnerId() && item1.getBehaviortype() >0 && item1.getBehaviortype() == item2.getBehaviortype()){
                return true;
            }
        } else if (item2.getCategory() == 17
                && !TextUtils.isEmpty(item1.getBaiduSkinToken())
                && TextUtils.equals(item1.getBaiduSkinToken(), item2.getBaiduSkinToken())) {
            return true;
        }else if(!TextUtils.isEmpty(item1.getResId()) && TextUtils.equals(item1.getResId(), item2.getResId())){
            AppLogger.d("ResListUtils","compare, matched, resid: " + item1.getResId());
            return true;
        }
        return false;
    }

    /**
     * Only pfrom and the request id and time are copied from the item. The other fields keep their
     * defaults.
     */
    public static ResListInfo buildListInfo(ThemeItem item, int pfrom){
        ResListInfo resListInfo = new ResListInfo();
        resListInfo.pfrom = pfrom;
        RequestAiItem requestAiItem = new RequestAiItem();
        requestAiItem.setRequestId(item.getRequestId());
        requestAiItem.setRequestTime(item.getRequestTime());
        resListInfo.requestItem = requestAiItem;

        return resListInfo;
    }

    public static ResListInfo createPluginListInfo(Context context, String packageName) {
        ResListInfo resListInfo = new ResListInfo();
        resListInfo.listType = 6;
        resListInfo.title = context.getString(ListTitleResIds.SYSTEM_PLUGIN_TITLE);
        resListInfo.showBack = true;
        resListInfo.statusBarTranslucent = false;
        resListInfo.scrollSpeed = 1.0f;
        resListInfo.resType = 20;
        resListInfo.useNewPage = true;

        // Only this plugin package marks the list as opened from settings. Every other package
        // leaves fromSetting unchanged.
        if ("com.vivo.systemuiplugin".equals(packageName)) {
            resListInfo.fromSetting = true;
        }
        return resListInfo;
    }

    /**
     * Types without a case return the tag unchanged.
     */
    public static String appendResTypeSuffix(String tmpPageTag, int resType) {
        switch (resType) {
            case 1:
                tmpPageTag += "THEME";
                break;
            case 6:
                tmpPageTag += "RING";
                break;
            case 5:
                tmpPageTag += "UNLOCK";
                break;
            case 7:
                tmpPageTag += "CLOCK";
                break;
            case 9:
                tmpPageTag += "WALLPAPER";
                break;
            case 4:
                tmpPageTag += "FONT";
                break;
        }
        return tmpPageTag;
    }

    /**
     * Returns "" for a null context or info. The raw title is used when there is no resource id,
     * and also for sub list type 12 or source 7, even when a resource id is set.
     */
    public static String generateTitleText(Context context, ResListInfo resListInfo) {
        if (context == null || resListInfo == null) {
            return "";
        }
        int titleResId = resListInfo.titleResId;
        if (titleResId == 0) {
            return resListInfo.title;
        }
        if (12 == resListInfo.subListType ||
                7 == resListInfo.fromSource) {
            return resListInfo.title;
        }
        return context.getString(titleResId);
    }

    /**
     * Types 4 and 18 show 3 top resources per author. All others show 4.
     */
    public static int getAuthorTopResNum(int resType) {
        return resType == 4 ||
                resType == 18 ? 3 : 4;
    }

    public static String getBannerContentId(BannerItem bannerItem) {
        if (bannerItem == null) {
            return "";
        }
        // Only the HTML layout returns the H5 url. Every other layout, including unknown ones,
        // returns the content id.
        int layoutType = bannerItem.getLayoutType();
        if (layoutType == ThemeConstants.LIST_LAYOUT_TYPE) {
            return bannerItem.getContentId();
        } else if (layoutType == ThemeConstants.HTML_LAYOUT_TYPE) {
            return bannerItem.getH5Url();
        } else if (layoutType == ThemeConstants.PREVIEW_LAYOUT_TYPE) {
            return bannerItem.getContentId();
        }
        return bannerItem.getContentId();
    }

    /**
     * Returns null for an empty package name. Returns "" when the package has no meta-data, lacks
     * the key, or the lookup fails. Flag 128 is PackageManager.GET_META_DATA, which is needed for
     * metaData to be filled.
     */
    public static String getBehaviorAuthorities(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        String authorities = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, 128);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return authorities;
            }
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData.containsKey("behavior_wallpaper")) {
                authorities = applicationInfo.metaData.getString("behavior_wallpaper");
            }
        } catch (Exception e) {
            AppLogger.e("ResListUtils", "read author fail:" + e.toString());
        }
        return authorities;
    }

    public static ArrayList<String> getBehaviorPaperAuthorities() {
        AppLogger.d("ResListUtils", "getBehaviorPaperAuthorities");
        ArrayList<String> authorityList = new ArrayList<>();
        List<ResolveInfo> resList = ThemeApp.getInstance().getPackageManager().queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), 128);
        Iterator<ResolveInfo> it = resList.iterator();

        // Failures are caught per service, so one wallpaper whose info cannot be parsed is skipped
        // without losing the rest. Empty authorities are not added.
        while (it.hasNext()) {
            ResolveInfo info = it.next();

            try {
                WallpaperInfo item = new WallpaperInfo(ThemeApp.getInstance(), info);
                String authorities = getBehaviorAuthorities(ThemeApp.getInstance(), item.getPackageName());
                if (!TextUtils.isEmpty(authorities)) {
                    authorityList.add(authorities);
                }
            } catch (XmlPullParserException e) {
                AppLogger.v("ResListUtils", "getBehaviorPaperAuthorities XmlPullParserException on " + e.getMessage());
            } catch (Exception e) {
                AppLogger.v("ResListUtils", "getBehaviorPaperAuthorities Exception on " + e.getMessage());
            }
        }

        return authorityList;
    }


    public static ArrayList<ResGroupItem> cachedRecommendList;

    /**
     * Precondition: cachedRecommendList must be assigned before this is called. Each group is
     * cloned, so callers can change the returned items without altering the cache.
     */
    public static ArrayList<ResGroupItem> getCacheRecommendContentList() throws CloneNotSupportedException {
        ArrayList<ResGroupItem> list = new ArrayList<>();
        for (int i = 0; i < cachedRecommendList.size(); i++) {
            ResGroupItem groupItem = cachedRecommendList.get(i);
            list.add((ResGroupItem) groupItem.clone());
        }
        return list;
    }

    /**
     * Types 4, 12, 17 and 18 use 2 columns, type 6 uses 1 column, and every other type uses 3.
     */
    public static int getColsOfRow(int resType) {
        return ((resType == 4
                || resType == 12
                || resType == 17
                || resType == 18)
                ? 2 : resType == 6 ? 1 : 3);
    }

    public static int getColsOfRowForTheme(int resType, boolean isForPreview) {
        int cols = 3;
        // Four columns apply only on the inner screen outside previews. The fixed types 4, 12, 17,
        // 18 and 6 keep their widths on every screen.
        if (ScreenUtils.isInnerScreen() && !isForPreview) {
            cols = 4;
        }
        return ((resType == 4
                || resType == 12
                || resType == 17
                || resType == 18)
                ? 2 : resType == 6 ? 1 : cols);
    }


    /**
     * Returns null when the behavior wallpaper service is not registered, so callers must handle
     * null.
     */
    public static ArrayList<Integer> getCurrentBehaviorTypes() {
        BehaviorWallpaperService service = ServiceLocator.getService(BehaviorWallpaperService.class);
        if (service != null) {
            return service.getCurrentBehaviorTypes();
        }
        return null;
    }

    /**
     * Unlisted types use the three-column local layout, the same as types 1, 7, 14 and 5.
     */
    public static int getHorizontalListLevelPageLayoutResId(int resType) {
        switch (resType) {
            case 1:
            case 7:
            case 14:
            case 5:
                return R.layout.horizontal_list_three_local;
            case 18:
                return R.layout.horizontal_list_icons_local;
            case 4:
                return R.layout.horizontal_list_two_local;
            case 12:
                return R.layout.horizontal_list_input_skin;
            case 17:
                return R.layout.horizontal_list_baidu_input_skin;
            case 16:
                return R.layout.widget_gridview_three_local;
            default:
                return R.layout.horizontal_list_three_local;
        }
    }

    /**
     * 格式化为 00:00:00 格式
     *
     * @param time remaining time in milliseconds
     * @return the day string, the formatted time, or an empty string when nothing remains
     */
    public static String getListCountDownString(long time) {
        // Worked example: 3,723,000 ms gives 1 h, 2 min, 3 s, formatted "01:02:03". 90,000,000 ms
        // is at least one day, so only the day string is returned. Anything under one second gives
        // "". The hours value is only shown when day is 0, so it is always below 24 there.
        long milliseconds = time % 1000 / 100;
        long seconds = time / 1000 % 60;
        long minutes = time / 1000 / 60 % 60;
        long hours = time / 1000 / 3600 % 60;
        long day = time / 1000 / 3600 / 24;
        if (day > 0) {
            return ThemeApp.getInstance().getResources().getString(R.string.countdown_list_day_str, day);

        } else if (seconds > 0 || minutes > 0 || hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return "";
        }
    }

    public static ResListInfo getLocalListInfo(int resType) {
        ResListInfo info = new ResListInfo();
        info.resType = resType;
        info.showBack = true;
        int titleResId = 0;
        switch (resType) {
            case 1:
                titleResId = R.string.local_theme_item_text;
                break;
            case 16:
                titleResId = ListTitleResIds.LOCAL_WIDGET_TITLE;
                break;
            case 4:
                titleResId = R.string.local_font_item_text;
                break;
            case 18:
                titleResId = LocalStringIdProvider.getLocalIconStringId();
                break;
            case 7:
                titleResId = LocalStringIdProvider.getLocalClockStringId();
                break;
            case 5:
                titleResId = R.string.local_unlock_item_text;
                break;
            case 9:
            case 2:
                titleResId = R.string.local_wallpaper_item_text;
                break;
            case 6:
                titleResId = R.string.local_ring_item_text;
                break;
            case 14:
                titleResId = DeviceIdUtils.getInstance().getLocalVideoRingTitleStrId();
                break;
            case 12:
            case 17:
                titleResId = DeviceIdUtils.getInstance().getSyriBexLocalStrId();
                break;
            case 15:
                titleResId = R.string.internal_resource_test;
                break;
            case 20:
                titleResId = ListTitleResIds.SYSTEM_PLUGIN_TITLE;
                break;
        }
        // Types not listed above, or a provider returning 0, fall back to the local theme list.
        // resType is reset as well, so the cfrom computed below matches the theme title.
        if (titleResId == 0) {
            info.resType = 1;
            titleResId = R.string.local_theme_item_text;
        }
        info.titleResId = titleResId;
        info.cfrom = DataGatherUtils.getLocalItemCfrom(info.resType);
        info.emptyListType = 2;

        return info;
    }

    /**
     * Resolves the displayed name of a local theme through the merge service.
     *
     * @param resItem the theme item, may be null
     * @param builtInResource resources of the built-in themes
     * @param defaultText text used when no item or service is available
     * @return the theme name
     */
    public static String getLocalThemeName(ThemeItem resItem, Resources builtInResource, String defaultText) {
        // Null resources give "", not defaultText. With a null item, defaultText is passed on as
        // the name and the item counts as not built-in. Without the merge service, defaultText is
        // returned.
        if (builtInResource == null) {
            return "";
        }
        boolean isInnerRes = false;
        String themeName = defaultText;
        if (resItem != null) {
            isInnerRes = resItem.getIsInnerRes();
            themeName = resItem.getName();
        }
        ExMergeService exService = ServiceLocator.getService(ExMergeService.class);
        if (exService != null) {
            return exService.getLocalThemeName(themeName, builtInResource, defaultText, isInnerRes);
        }
        return defaultText;
    }

    /**
     * Types 4 and 12 preview 14 items. All others preview 15.
     */
    public static int getMaxPreviewItem(int resType) {
        int maxPreviewItem = 15;
        switch (resType) {
            case 4:
            case 12:
                maxPreviewItem = 14;
                break;
        }
        return maxPreviewItem;
    }

    public static int getMetaDataFormCardValue(Context context,
                                               @f.o0_2 String targetPackageName, @f.o0_2 String metaDataKey) {
        // Returns 0 for a null context, a missing package, or missing meta-data. Bundle.getInt
        // also gives 0 when the key is absent, so 0 cannot tell "unset" from a stored 0.
        int metaDataFormCardValue = 0;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                BaseBundle metaData = null;
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(targetPackageName, PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    metaData = applicationInfo.metaData;
                }
                if (null != metaData) {
                    metaDataFormCardValue = metaData.getInt(metaDataKey);
                }
                AppLogger.i("ResListUtils", "the metaDataFormCardValue is :" + metaDataFormCardValue);
            } catch (Exception e) {
                AppLogger.e("ResListUtils", "error get metadate", e);
            }
        }
        return metaDataFormCardValue;
    }

    public static int getMetaDataFormCtrlCenterValue(Context context,
                                                     @f.o0_2 String targetPackageName, @f.o0_2 String metaDataKey) {
        // Same rules as getMetaDataFormCardValue: 0 for a null context, a missing package, missing
        // meta-data, or an absent key.
        int metaDataFormCtrlCenterValue = 0;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                BaseBundle metaData = null;
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(targetPackageName, PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    metaData = applicationInfo.metaData;
                }
                if (null != metaData) {
                    metaDataFormCtrlCenterValue = metaData.getInt(metaDataKey);
                }
                AppLogger.i("ResListUtils", "the metaDataFormCtrlCenterValue is :" + metaDataFormCtrlCenterValue);
            } catch (Exception e) {
                AppLogger.e("ResListUtils", "error get metadate", e);
            }
        }
        return metaDataFormCtrlCenterValue;
    }

    /**
     * The result is cached in moodcubeSupportState. Once the meta-data key has been found, later
     * calls return true without reading its value again, even if the first read returned false. If
     * the lookup throws (package missing, or no meta-data bundle), the state stays -1, so the next
     * call reads again.
     */
    public static boolean getModecubeSupportClosenotify() {
        if(moodcubeSupportState == -1){
            boolean moodcube_common_still = false;
            try{
                ApplicationInfo applicationInfo = ThemeApp.getInstance().getPackageManager().
                        getApplicationInfo("com.vivo.moodcube",PackageManager.GET_META_DATA);
                if(applicationInfo.metaData.containsKey("moodcube.support.still.wallpaper.separate_set")){
                    moodcube_common_still = applicationInfo.metaData.getBoolean("moodcube.support.still.wallpaper.separate_set");
                    AppLogger.d("ResListUtils", "getModecubeSupportClosenotify"+moodcube_common_still);
                    // This marks the key as present, not the flag value; the cached branch below
                    // returns true for state 1.
                    moodcubeSupportState = 1;
                    return moodcube_common_still;
                }else{
                    moodcubeSupportState = 0;
                }
            }catch(Exception e){
                AppLogger.e("ResListUtils", "getModecubeSupportClosenotify=" + e.getMessage());
            }
            return moodcube_common_still;
        } else if( moodcubeSupportState == 1){
            return true;
        }
        return false;
    }
    // -1: not read yet, 1: flag present in meta-data, 0: flag absent
    public static int moodcubeSupportState = -1;

    /**
     * Checks run in order and the first match wins. The overseas and jump-type checks come before
     * the null check, so they return defaultPfrom even when info is null. Anything unmatched ends
     * at 99.
     */
    public static int getPFromByListInfo(ResListInfo info, int defaultPfrom) {
        if (DeviceTypeUtils.isOverseas() && (defaultPfrom == 27 || defaultPfrom == 29 || defaultPfrom == 28)) {
            return defaultPfrom;
        }

        if (needJudgeByJumpType(defaultPfrom)) {
            return defaultPfrom;
        }

        if (info == null) {
            return defaultPfrom;
        }

        if (info.isFromHorizontal) {
            return 99;
        }

        if (info.listType == 1) {
            return 9;
        } else if (info.listType == 16) {
            return defaultPfrom;
        } else if (info.listType == 3) {
            if (24 == defaultPfrom) {
                return defaultPfrom;
            }

            return 21;
        } else if (info.listType == 2) {
            switch (info.subListType) {
                case 20:
                    return 26;
                case 13:
                case 22:
                    return 18;
                case 28:
                    return 13;
                case 29:
                    return 19;
                case 11:
                case 12:
                    return 16;
                case 14:
                    return 20;
                case 15:
                    return 22;
                case 16:
                    return 12;
                case 17:
                    return 11;
                default:
                    // A banner list is reported as 17 only when the caller's default was already
                    // 99. Otherwise it falls through to 99.
                    if (defaultPfrom == 99 && info.isBanner == 1) {
                        return 17;
                    }
                    break;
            }
        }

        return 99;
    }

    /**
     * Precondition: resListInfo is not null. A non-empty title takes priority over titleResId. An
     * id of 0 or below gives "".
     */
    public static String getPageTitle(ResListInfo resListInfo) {
        return !TextUtils.isEmpty(resListInfo.title) ? resListInfo.title : resListInfo.titleResId > 0 ? ThemeApp.getInstance().getString(resListInfo.titleResId) : "";
    }

    /**
     * Checks are ordered and the first match wins. The jump source and the fromSource check take
     * priority over everything else, including an explicit search pfrom. Reordering them changes
     * the reported source.
     */
    public static int getPfrom(ResListInfo info) {
        int pfrom = PfromCode.PFROM_NONE;
        if (info == null) {
            return pfrom;
        }

        if(info.jumpSource == 7){
            return PfromCode.PFROM_NONE;
        }

        if(info.fromSource == 1){
            return PfromCode.PFROM_THEME;
        }
        if (info.pfrom == PfromCode.PFROM_SEARCH_LIST) {
            return PfromCode.PFROM_SEARCH_LIST;
        }
        if (info.subListType == 12) {
            return 6;
        }

        if (info.subListType == 11) {
            return 7;
        }


        if (info.listType == 3) {
            return PfromCode.PFROM_WALLPAPER;
        }



        if (info.fromSetting) {
            if(info.resType == 5){
                return PfromCode.PFROM_VIDEO_RING;
            }else{
                return PfromCode.PFROM_LIVE_WALLPAPER;
            }
        }

        if (info.isBanner == 1) {
            return 8;
        }

        if (7 == info.resType) {
            return info.pfrom;
        }

        if(info.subListType == 15){
            return 12;
        }

        if (info.listType == 15) {
            return PfromCode.PFROM_INTERNAL_TEST;
        }

        // Non-local lists map through PfromCode.getFrom, which returns PFROM_NONE for types it
        // does not know.
        if (info.listType != 1) {
            pfrom = PfromCode.getFrom(info.resType);
            return pfrom;
        }

        // A local list only gets a non-zero pfrom for resType 16 opened from start path 14 or 26.
        if (info.resType == 16
                && (info.startPath == 14 ||
                info.startPath == 26)) {
            pfrom = PfromCode.PFROM_OTHER_LIST;
        }

        return pfrom;
    }

    /**
     * Types 4 and 12 pre-lay out 24 items, type 6 lays out 18, and all others lay out 12.
     */
    public static int getPreLayoutResCount(int resType) {
        if (resType == 4 ||
                resType == 12) {
            return 24;
        }
        return resType == 6 ? 18 : 12;
    }

    /**
     * Ring lists (type 6) give "1" for index 0 and "2" otherwise. Other types give "3" for index
     * 1, "2" for index 2, and "1" for any other index.
     */
    public static String getRankCt(int resType, int rankIndex) {
        if (resType == 6) {
            return rankIndex == 0 ? "1" : "2";
        }
        return rankIndex == 1 ? "3" : (rankIndex == 2 ? "2" : "1");
    }

    public static RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Created lazily on first use and then shared by every caller, so lists that use it exchange
     * recycled views.
     */
    public static RecyclerView.RecycledViewPool getRecycledViewPool() {
        if (recycledViewPool == null) {
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return recycledViewPool;
    }

    public static int getResListDefaultCount(int resType) {
        if (resType == 1) {
            return ThemeConstants.THEME_FEEDBACK_REFRESH_PAGESIZE;
        } else if (resType == 4) {
            return ThemeConstants.FONT_FEEDBACK_REFRESH_PAGESIZE;
        } else if (resType == 9) {
            return ThemeConstants.WALLPAPER_FEEDBACK_REFRESH_PAGESIZE;
        } else {
            return ThemeConstants.THEME_FEEDBACK_REFRESH_PAGESIZE;
        }
    }

    /**
     * Ring and clock counts ignore isMainList. The main list only changes the count for types 1, 4
     * and 5.
     */
    public static int getResListLoadCount(int resType, boolean isMainList) {
        if (resType == 6) {
            return ThemeConstants.LOADCOUNT_RING;
        } else if (resType == 7) {
            return ThemeConstants.LOADCOUNT_CLOCK;
        } else if (isMainList) {
            if (resType == 1) {
                return ThemeConstants.LOADCOUNT_THEME_MAIN;
            } else if (resType == 4) {
                return ThemeConstants.LOADCOUNT_FONT_MAIN;
            } else if (resType == 5) {
                return ThemeConstants.LOADCOUNT_UNLOCK_MAIN;
            }
            else {
                return ThemeConstants.LOADCOUNT_OTHER;
            }
        } else {
            return ThemeConstants.LOADCOUNT_OTHER;
        }
    }

    /**
     * 资源主列表名称
     */
    public static int getResMainNameResId(int resType) {
        // Unlisted types return 0, so callers must check before resolving the string.
        int resMainId = 0;
        switch (resType) {
            case 1:
                resMainId = R.string.tab_theme;
                break;
            case 7:
                resMainId = R.string.clock_name;
                break;
            case 4:
                resMainId = R.string.tab_font;
                break;
            case 9:
                resMainId = R.string.wallpaper;
                break;
            case 2:
                resMainId = R.string.live_wallpaper;
                break;
            case 5:
                resMainId = R.string.tab_unlock;
                break;
            case 6:
                resMainId = R.string.tab_ring;
                break;
            case 18:
                resMainId = R.string.icon;
                break;
            case 8:
                resMainId = R.string.tab_recommend;
                break;
            default:
                break;
        }
        return resMainId;
    }

}
