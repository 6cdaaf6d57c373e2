package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import convert.IntentExtras;
import display.ScreenUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import router.FragmentRouter;

public class ResListUtils {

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
        /**
         * Shares the value 11 with PFROM_VIDEO_RING, so the two cannot be told apart by value.
         */
        public static final int PFROM_VIDEO_RING_ALT = 11;

        /**
         * Maps a resource type to its PfromCode, and the numbers differ between the two, for
         * example resType 9 gives PFROM_FONT (4). Types without a case give PFROM_NONE.
         */
        public static int getFrom(int resType) {
            switch (resType) {
                case 1:
                    return PFROM_CLOCK_LIST;
                case 4:
                    return PFROM_RING_LIST;
                case 6:
                    return PFROM_UNLOCK;
                case 9:
                    return PFROM_FONT;
            }
            return PFROM_NONE;
        }
    }

    public static int findPage;
    /**
     * Starts as MOODCUBE_STATE_UNKNOWN (-1). 1 and 0 are the supported and unsupported states.
     */
    public static int moodcubeSupportState = -1;
    public static final int TYPE_ONE = 1;
    public static int lastListType;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_EIGHT = 8;
    public static RecyclerView.RecycledViewPool sharedViewPool;
    public static final int TYPE_TEN = 10;
    public static final int TYPE_ELEVEN = 11;
    public static final int TYPE_TWELVE = 12;
    public static final int SPAN_COUNT_SIX = 6;
    public static final int TYPE_THIRTEEN = 13;
    public static final int SPAN_COUNT_FOUR = 4;
    public static final int TYPE_FOURTEEN = 14;
    public static final int SPAN_COUNT_EIGHT = 8;
    public static final int TYPE_FIFTEEN = 15;
    public static final int TYPE_SIXTEEN = 16;
    public static final int TYPE_SEVENTEEN = 17;
    public static final int TYPE_EIGHTEEN = 18;
    public static final int ID_NIGHTPEARL_STYLE_A = 1000054;
    public static final int ID_LEGACY_1231 = 1231;
    public static final int ID_NIGHTPEARL_STYLE_B = 1000056;
    public static final int ID_NIGHTPEARL_STYLE_C = 1000057;
    public static final int ID_NIGHTPEARL_STYLE_D = 1000062;
    public static final int ID_NIGHTPEARL_STYLE_E = 1000063;
    public static final int ID_NIGHTPEARL_STYLE_F = 1000064;
    public static final int ID_NIGHTPEARL_STYLE_G = 1000065;
    public static final String TAG = "ResListUtils";
    public static final int ID_NIGHTPEARL_STYLE_H = 1000066;
    public static final int ID_LEGACY_1232 = 1232;
    public static final int ID_NIGHTPEARL_STYLE_I = 1000067;
    public static final int DISPLAY_MODE_ONE = 1;
    public static final int ID_NIGHTPEARL_STYLE_J = 10001;
    public static final int DISPLAY_MODE_TWO = 2;
    public static final int LIST_TYPE_ONE = 1;
    public static final int DISPLAY_MODE_THREE = 3;
    public static final int LIST_TYPE_TWO = 2;
    public static final int DISPLAY_MODE_FOUR = 4;
    public static final int LIST_TYPE_THREE = 3;
    public static final int DISPLAY_MODE_FIVE = 5;
    public static final int LIST_TYPE_FOUR = 4;
    /**
     * 1440 is 24 × 60, the number of minutes in a day.
     */
    public static final int MAX_MINUTES = 1440;
    public static final int LIST_TYPE_FIVE = 5;
    public static final String NIGHTPEARL_STYLE_SETTINGS_ACTION = "vivo.intent.action.NIGHTPEARL_STYLE_SETTINGS_ACTIVITY";
    public static final int LIST_TYPE_SIX = 6;
    public static final String ACTION_NIGHTPEARL_STYLE_PREVIEW = "vivo.intent.action.nightpearl.style_preview_activity";
    public static final int LIST_TYPE_SEVEN = 7;
    public static final String EXTRA_JUMP_STYLE_LIST_FROM = "jump_style_list_from";
    public static final int LIST_TYPE_EIGHT = 8;
    public static final int FROM_SOURCE_TWO = 2;
    public static final int LIST_TYPE_NINE = 9;
    public static final String CARD_ITHEME_VERSION_KEY = "com.vivo.card.for.itheme.version";
    public static final int LIST_TYPE_TEN = 10;
    public static final String KEY_SYSTEMUI_ITHEME_VERSION = "com.android.systemui.version.support.itheme";
    public static final int LIST_TYPE_ELEVEN = 11;
    public static int localDisplayMode = 1;
    public static final int LIST_TYPE_TWELVE = 12;
    public static final String KEY_MOODCUBE_SEPARATE_SET = "moodcube.support.still.wallpaper.separate_set";
    public static final int LIST_TYPE_THIRTEEN = 13;
    public static final String STATE_ZERO = "0";
    public static final int REQUEST_CODE_200 = 200;
    public static final String STATE_ONE = "1";
    public static final int REQUEST_CODE_201 = 201;
    public static final String DEFAULT_RES_ID = "2";
    public static final int REQUEST_CODE_202 = 202;
    public static final String STATE_FIVE = "5";
    public static final int REQUEST_CODE_203 = 203;
    public static final String STATE_SIX = "6";
    public static final int PAGE_FIRST = 1;
    public static final int TAB_TYPE_1 = 1;
    public static final int PAGE_SECOND = 2;
    public static final int TAB_TYPE_13 = 13;
    public static final int PAGE_THIRD = 3;
    public static final int TAB_TYPE_4 = 4;
    public static final int MOODCUBE_STATE_UNKNOWN = -1;
    public static final int TAB_TYPE_5 = 5;
    public static final int MOODCUBE_STATE_SUPPORTED = 1;
    public static final int TAB_TYPE_6 = 6;
    public static final int MOODCUBE_STATE_UNSUPPORTED = 0;

    /**
     * These static fields live for the whole process and are shared by every caller. They are not
     * reset between lists.
     */
    public static HashMap<Integer, Boolean> activityCanBeBreakMap = new HashMap<>();

    public static int startPath = 1;

    public static ArrayList<ThemeItem> cachedWallpaperItems = null;

    public static ResListLoadInfo cachedListLoadInfo = null;

    public static int minCountDefault = 6;

    public static int minCountLarge = 24;

    public static ArrayList<ResGroupItem> cachedRecommendList;

    public static Map<String, ArrayList<ThemeItem>> itemsByKey;

    static {
        LogUtils.d(TAG, "static init ResPreviewFrom");
        new PfromCode();
        LogUtils.d(TAG, "static init ResPreviewFrom");
        new PfromCode();
        cachedRecommendList = new ArrayList<>();
        itemsByKey = new HashMap<>();
    }

    public static void doClickWork(Context context, int resType, String title, String layoutId, int cfrom, Map<String, Object> listMap, boolean enableNotifyListIfNeeded, int jumpSource) {
        doClickWork(context, resType, title, layoutId, cfrom, listMap, enableNotifyListIfNeeded, jumpSource, "");
    }

    public static String getCountDownString(long millis) {
        // Partial seconds are rounded up before splitting into days, hours, minutes and seconds.
        long totalSeconds = millis / 1000 + (millis % 1000 > 0 ? 1 : 0);
        long seconds = totalSeconds % 60;
        long minute = totalSeconds / 60 % 60;
        long hour = totalSeconds / 3600 % 60;
        long day = totalSeconds / 86400;
        String suffix;
        if (day > 0) {
            // Once at least a day remains, only the day count is shown and the clock part is
            // dropped.
            int resId = day > 1 ? R.string.countdown_days_str : R.string.countdown_day_str;
            suffix = ThemeApp.getInstance().getResources().getString(resId, Long.valueOf(day));
        } else {
            suffix = ThemeApp.getInstance().getResources().getString(R.string.countdown_str, new Object[]{String.format("%02d:%02d:%02d", Long.valueOf(hour), Long.valueOf(minute), Long.valueOf(seconds))});
        }
        return suffix;
    }

    /**
     * This single-argument form knows only type 4 (8 items); every other type, including 16 and
     * 18, gets 12.
     */
    public static int getCountOfReco(int resType) {
        return resType == 4 ? 8 : 12;
    }

    public static Intent getGoToPreviewIntent(Context context, ThemeItem item, DataGatherUtils.DataGatherInfo gatherInfo, ResListInfo listInfo, int pos, int pFrom) {
        return getGoToPreviewIntent(context, item, gatherInfo, listInfo, pos, pFrom, false);
    }

    public static int getLayoutResId(int resType, int layoutType, int style) {
        return getLayoutResId(resType, layoutType, style, false);
    }

    public static Intent getWebIntentARouter(Context context, String path, String title, String description) {
        return getWebIntentARouter(context, path, title, description, "", 0, -1);
    }

    public static void goToHome(Activity activity, boolean finishSelf) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FragmentRouter.getRouteClass("/BizCommonUI/Theme"));
        // CLEAR_TOP with NEW_TASK brings back an existing home instance instead of stacking a new
        // one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("toFeaturePage", true);
        try {
            activity.startActivity(intent);
            // The activity finishes only after startActivity returns. If starting throws, the
            // current activity stays open.
            if (finishSelf) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void goToList(Context context, ThemeItem item) {
        startLayoutList(context, item.getCategory(), item.getName(), item.getPackageId(), item.getTraceInfo(), DataGatherUtils.getBannerListCfrom(item), item.getResSourceType(), item.getIconTopicType());
    }

    public static void goToPreview(Context context, ThemeItem item, DataGatherUtils.DataGatherInfo gatherInfo, ResListInfo listInfo, boolean fromSetting) {
        goToPreview(context, item, gatherInfo, listInfo, -1, 99, fromSetting);
    }

    public static void goToThemeH5ViewARouter(Context context, ThemeItem item) {
        Intent intent = getWebIntentARouter(context, "/h5module/H5Activity", item.getName(), item.getDescription(), item.getBannerId(), DataGatherUtils.getBannerH5Cfrom(item), item.getResSourceType(), true, false);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The prepared intent travels as a parcelable extra through the router, not as the intent
        // that gets started.
        ARouter.getInstance()
                .build("/h5module/H5Activity")
                .withParcelable("h5_module_activity_arouter_intent", intent)
                .navigation(context);
    }

    public static void gotoEditerActivity(Context context, int resType, int jumpFrom, String title, int cfrom, String layoutId, int iconTopicType) {
        gotoEditerActivity(context, resType, jumpFrom, title, cfrom, -1, layoutId, iconTopicType);
    }

    public static void gotoEditerActivityByOfficialTheme(ThemeItem item, Context context, ResListInfo listInfo) {
        gotoEditerActivityByOfficialTheme(item, null, context, listInfo);
    }

    public static void gotoMembershipInterestsPage(Context context, int pFrom, int pageFrom) {
        gotoMembershipInterestsPage(context, pFrom, pageFrom, null);
    }

    public static void handleToList(Context context, int resType, String title, String layoutId, String ids) {
        handleToList(context, resType, title, layoutId, ids, null);
    }

    public static void handleToNewPage(Context context, String title, String packageId, boolean openInList, int cfrom, int jumpSource, ResListInfo listInfo) {
        handleToNewPage(context, title, packageId, openInList, cfrom, jumpSource, "", listInfo);
    }

    /**
     * @Description 根据搜索词、资源类型、资源id，跳转对应资源预览页面
     */
    public static void handletoPreview(Context context, int idType, int resType, String id, Map<String, Object> extraMap, int pFrom, String title, RequestAiItem requestAiItem) {
        if (context == null) {
            return;
        }

        ThemeItem item = new ThemeItem();
        item.setCategory(resType);
        // idType 2 means id is a package id. Any other value treats it as a resource id.
        if (idType == 2) {
            item.setPackageId(id);
        } else {
            item.setResId(id);
        }
        if (requestAiItem != null) {
            item.setRequestId(requestAiItem.getRequestId());
            item.setRequestTime(requestAiItem.getRequestTime());
        }
        item.setName(title);

        // For wallpapers the map's "id" is used only when id is empty, but the map's "name" always
        // replaces title, even when it is null.
        if (resType == 9 && extraMap != null) {
            if (TextUtils.isEmpty(id)) {
                item.setResId(IntentExtras.getStringFromObject(extraMap.get("id")));
            }
            item.setDiversionFlag(IntentExtras.getIntFromObject(extraMap.get("diversionFlag")));
            item.setName(IntentExtras.getStringFromObject(extraMap.get("name")));
        }

        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        // Wallpapers are previewed through a one-item list opened at position 0.
        if (resType == 9) {
            ArrayList<ThemeItem> arrayList = new ArrayList<>();
            arrayList.add(item);
            startWallpaperPreview(context, null, null, gatherInfo, 0, 0, arrayList, pFrom);
        } else {
            goToPreview(context, item, gatherInfo, null, -1, pFrom);
        }
    }

    public static ResListInfo initTabList(ResListInfo listInfo, int tabType) {
        return initTabList(listInfo, tabType, -1);
    }

    public static void jumpControlCenterOnlineList(Context context) {
        jumpControlCenterOnlineList(context, null);
    }

    public static void sendVipEventBus(int refreshType) {
        RefreshVipEventMessage refreshVipEventMessage = new RefreshVipEventMessage();
        refreshVipEventMessage.refreshType = refreshType;
        // Every message sent from here marks the VIP membership as already queried.
        refreshVipEventMessage.isVipMemberQueried = true;
        ht.c_2.f().q(refreshVipEventMessage);
    }

    public static void startBannerClick(Context context, BannerItem item, int cfrom, int pos, int resType, int jumpSource) {
        // When offline, the banner does nothing and the call returns before any layout type is
        // handled.
        if (NetworkUtilities.isNetworkDisConnect()) {
            if (context instanceof Activity) {
                LogUtils.d(TAG, "SnackbarTag startBannerClick: showNetworkErrorSnackbar");
                ((Activity) context).findViewById(android.R.id.content);
            } else {
                ToastUtils.showNetworkErrorToast();
            }
            return;
        }
        int layoutType = item.getLayoutType();
        if (layoutType == 1) {
            ThemeCommonUtils.setLandingPageType("3");
            goToList(context, item, cfrom);
        } else if (layoutType == 3) {
            String h5Url = item.getH5Url();
            // An empty H5 URL falls back to the banner's description.
            if (TextUtils.isEmpty(h5Url)) {
                h5Url = item.getDescription();
            }
            String traceInfo = item.getTraceInfo();
            // The trace string is added as a query part. For example "a.html" with "t=1" gives
            // "a.html?t=1", and "a.html?x=2" with "t=1" gives "a.html?x=2&t=1".
            String url = !TextUtils.isEmpty(traceInfo)
                    ? new StringBuilder().append(h5Url).append(h5Url.contains("?") ? "&" : "?").append(traceInfo).toString()
                    : h5Url;
            goToThemeH5ViewARouter(context, H5Utils.getH5Vo(item.getTitle(), url, item.getViewId(), DataGatherUtils.getBannerH5Cfrom(item.getResType()), 0));
        } else if (layoutType == 2) {
            goToPreview(context, item, cfrom, resType, pos, jumpSource);
        }
    }

    public static void startBehaviorWallpaperPreview(Context context, ResListInfo listInfo, ResListLoadInfo loadInfo, DataGatherUtils.DataGatherInfo gatherInfo, int resListType, int pos, ArrayList<ThemeItem> arrayList, NetworkUtils.PageListInfo pageListInfo, int type, int entryPath) {
        if (type == 1 && NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkDisConnectToast();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", listInfo);
        bundle.putSerializable("gatherInfo", gatherInfo);
        bundle.putSerializable("resListType", Integer.valueOf(resListType));
        bundle.putSerializable("pageListInfo", pageListInfo);
        bundle.putInt("startPath", entryPath);
        bundle.putInt("pos", pos);
        bundle.putInt("type", type);

        ThemeItem item;
        // A null list or a pos at or past its end returns early. A negative pos is not checked and
        // makes get throw.
        if (arrayList != null && pos < arrayList.size()) {
            item = arrayList.get(pos);
        } else {
            item = null;
        }
        if (item == null) {
            return;
        }

        bundle.putInt("pFrom", getPFromByListInfo(listInfo, 99));
        if ((context instanceof Activity) && listInfo != null) {
            TextUtils.equals(item.getResId(), listInfo.fromPreviewResId);
        }
    }

    public static void startInsertBannerClick(Context context, BannerItem item, int pos, int resType, int cfrom, boolean fromHome, int jumpSource, int rowIndex, int columnIndex) {
        // A cfrom of zero or less is replaced by the default insert-banner cfrom for resType.
        startBannerClick(context, item, cfrom <= 0 ? DataGatherUtils.getInsertBannerClickCfrom(resType) : cfrom, pos, resType, jumpSource);
    }

    public static void startLocalListActivity(Context context, int resType, int fromSource) {
        if (context == null) {
            LogUtils.e(TAG, "startLocalListActivity context = null");
            return;
        }
        ResListInfo localListInfo = getLocalListInfo(resType);
        if (resType == 9) {
            Intent intent = new Intent(context, ResListActivity.class);
            boolean overseas = DeviceTypeUtils.isOverseas();
            // Local wallpapers use list type 16. fromSetting is true only when fromSource is 1.
            localListInfo.listType = 16;
            intent.putExtra("local", true);
            localListInfo.titleResId = overseas ? R.string.local_wallpaper_item_text : R.string.wallpaper;
            localListInfo.title = context.getString(overseas ? R.string.local_wallpaper_item_text : R.string.wallpaper);
            localListInfo.fromSetting = fromSource == 1;
            localListInfo.fromSource = fromSource;
            intent.putExtra("info", localListInfo);
            intent.putExtra("from_flip_style", fromSource == 1);
            context.startActivity(intent);
        } else if (resType == 7) {
            // Overseas nightpearl on this system names the target package and starts through
            // ActivityUtils. Older overseas systems use the level page instead.
            if (DeviceTypeUtils.isOverseas()) {
                if (RomUtils.iSVOS20System()) {
                    Intent intent;
                    if (RomUtils.isSystemRom16Version()) {
                        intent = new Intent(NIGHTPEARL_STYLE_SETTINGS_ACTION);
                    } else {
                        intent = new Intent(ACTION_NIGHTPEARL_STYLE_PREVIEW);
                    }
                    intent.setPackage("com.vivo.nightpearl");
                    ActivityUtils.safelyStartActivity(context, intent);
                } else {
                    startResListLevelPageActivity(context, resType, 1);
                }
            } else if (ThemeCommonUtils.getInstance().isNightPearlVersionOS2()) {
                Intent intent = new Intent(NIGHTPEARL_STYLE_SETTINGS_ACTION);
                intent.putExtra(EXTRA_JUMP_STYLE_LIST_FROM, FROM_SOURCE_TWO);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    LogUtils.e(TAG, "start activity error!");
                }
            } else {
                startResListActivity(context, localListInfo);
            }
        } else if (resType == 15) {
            // Type 15 gets its own list type. Every other type keeps whatever getLocalListInfo
            // returned.
            localListInfo.listType = 15;
            startResListActivity(context, localListInfo);
        } else {
            startResListActivity(context, localListInfo);
        }
    }

    public static void startPayedListActivity(Context context, int resType, int pFrom) {
        startPayedListActivity(context, resType, "", pFrom);
    }

    public static void startResListLevelPageActivity(Context context, int resType, int flag) {
        startResListLevelPageActivity(context, resType, flag, -1);
    }

    public static void startResMainListActivity(Context context, int pos) {
        startResMainListActivity(context, pos, 0);
    }

    public static void startResVideoPreview(Context context, ResListInfo listInfo, ResListLoadInfo loadInfo, DataGatherUtils.DataGatherInfo gatherInfo, int resListType, int pos, ArrayList<ThemeItem> arrayList, NetworkUtils.PageListInfo pageListInfo) {
        startResVideoPreview(context, listInfo, loadInfo, gatherInfo, resListType, pos, arrayList, pageListInfo, 0);
    }

    public static void startWallpaperPreview(Context context, ResListInfo listInfo, ResListLoadInfo loadInfo, DataGatherUtils.DataGatherInfo gatherInfo, int resListType, int pos, ArrayList<ThemeItem> arrayList, int pFrom) {
        // Defaults used here: false, resource type 9 and 0, with pFrom passed through.
        startWallpaperPreview(context, listInfo, loadInfo, gatherInfo, resListType, pos, arrayList, false, 9, 0, pFrom);
    }

    public static void doClickWork(Context context, int resType, String title, String layoutId, int cfrom, Map<String, Object> listMap, boolean enableNotifyListIfNeeded, int jumpSource, String traceInfo) {
        // The trailing 0 is the default for the extra argument of the longer overload.
        doClickWork(context, resType, title, layoutId, cfrom, listMap, enableNotifyListIfNeeded, jumpSource, "", 0);
    }

    /**
     * Type 18 depends on the screen: 9 when isIconInnerScreen is set, otherwise 8 on the inner
     * screen and 6 elsewhere. Type 16 gives 9, type 4 gives 8, and everything else gives 12.
     */
    public static int getCountOfReco(int resType, boolean isIconInnerScreen) {
        if (resType == 4) {
            return 8;
        } else if (resType == 18) {
            if (isIconInnerScreen) {
                return 9;
            } else {
                if (ScreenUtils.isInnerScreen()) {
                    return 8;
                }
                return 6;
            }
        } else if (resType == 16) {
            return 9;
        } else {
            return 12;
        }
    }

    /**
     * Builds the preview intent but does not start it. item must not be null, while listInfo and
     * gatherInfo may be null.
     */
    public static Intent getGoToPreviewIntent(Context context, ThemeItem item, DataGatherUtils.DataGatherInfo gatherInfo, ResListInfo listInfo, int pos, int pFrom, boolean z) {

        int resType = item.getCategory();
        Intent intent;
        // Offline with the item already downloaded starts at the local preview. Every other case
        // starts online and may be changed below.
        if (NetworkUtilities.isNetworkDisConnect() && item.getFlagDownload()) {
            intent = new Intent(context, FragmentRouter.getRouteClass("/BaseRichUiEx/ResPreviewLocal"));
        } else {
            intent = new Intent(context, FragmentRouter.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
        }
        int listType = 2;
        boolean payed = false;
        if (listInfo != null) {
            listType = listInfo.listType;
            // An item not yet downloaded cannot be previewed as local, so list type 1 falls back
            // to 2.
            if (!item.getFlagDownload() && listType == 1) {
                listType = 2;
            }
            payed = listInfo.hasPayed;
            // When listInfo is given, its fromSetting replaces the boolean argument, so the
            // argument only counts when listInfo is null.
            z = listInfo.fromSetting;
            // A local list opens the local preview unless the item is still downloading and not
            // yet downloaded; that one case stays online.
            if (listType == 1 && (!item.getFlagDownloading() || item.getFlagDownload())) {
                intent = new Intent(context, FragmentRouter.getRouteClass("/BaseRichUiEx/ResPreviewLocal"));
            }
            intent.putExtra("isExchange", listInfo.isExchange);
            if (listInfo.isExchange && !TextUtils.isEmpty(listInfo.redeemCode)) {
                intent.putExtra("redeemCode", listInfo.redeemCode);
            }
            // This changes the caller's listInfo, so a later call with the same object sees
            // checkDiscount as false.
            listInfo.checkDiscount = false;
            if (listType == 1) {
                // startPath is static and shared by every caller. It is set to 1 here and kept
                // until something else changes it, and that value goes into the intent below.
                startPath = 1;
            }
        }
        // This check runs after the listInfo branch on purpose: a container resource that is not
        // built in always goes to the online preview with listType 2, even if the branch above
        // picked the local preview.
        boolean isContainerRes = resType == 105 && !item.getIsInnerRes();
        if (isContainerRes) {
            intent = new Intent(context, FragmentRouter.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
            listType = 2;
        }
        if (DeviceTypeUtils.isOverseas()) {
            // Overseas only: pFrom -3 and -2 ask for the try-use dialog unless the item allows
            // extra-long trial, and -2 also asks for try-again. pFrom is still written for every
            // case further down.
            if (-3 == pFrom || -2 == pFrom) {
                if (!item.isExtraLongTry()) {
                    intent.putExtra("isShowTryUseDialog", true);
                }
                if (-2 == pFrom) {
                    intent.putExtra("needShowTryAgain", true);
                }
            } else {
                intent.putExtra("pFrom", getPFromByListInfo(listInfo, pFrom));
            }
        }

        LogUtils.d(TAG, "goToPreview: pfrom = " + pFrom + " ;resType = " + resType + " ;resId = " + item.getResId() + " ;pkgId = " + item.getPackageId());

        intent.putExtra("resType", resType);
        intent.putExtra("listType", listType);
        intent.putExtra("payed", payed);
        intent.putExtra("themeItem", item);
        intent.putExtra("fromSetting", z);
        intent.putExtra("listInfo", listInfo);
        intent.putExtra("pos", pos);
        intent.putExtra("forH5Try", item.getForH5Try());
        intent.putExtra("pFrom", getPFromByListInfo(listInfo, pFrom));
        intent.putExtra("isDownloadByOfficial", item.isDownloadByOfficial());
        intent.putExtra("startPath", startPath);
        if (gatherInfo != null) {
            intent.putExtra("gatherInfo", gatherInfo);
        }
        return intent;
    }
}
