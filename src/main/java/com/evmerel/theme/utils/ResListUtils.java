package com.evmerel.theme.utils;

import app.fold.FoldScreenUtils;

import app.fold.FoldUtils;
import com.vivo.installer.InstallUtils;
import com.torviria.core.utils.RomUtils;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import router.ServiceLocator;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.interspersedlist.InterspersedListLayout;
import editer.EditerLaunchTimer;
import point.report.ReportManager;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import vivo.restrictedusage.RestrictedUsageLogUtils;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.os.app.VivoBaseActivity;
import app.account.BusinessAbilityHelper;
import wallpaper.WallpaperUseFlagHelper;
import com.evmerel.theme.payment.utils.AccountUtils;
import android.content.ComponentName;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.bean.H5Vo;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.service.BaseRichUiService;
import app.price.CommercialUtils;
import com.evmerel.theme.SharedListHolder;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.widget.ResItemLayout;
import org.json.JSONObject;
import android.app.WallpaperInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.BaseBundle;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.service.ExMergeService;
import org.xmlpull.v1.XmlPullParserException;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.SparseArray;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.evmerel.theme.ResClassActivity;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.eventbus.ControlCpdApkMessage;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.service.ResListFragmentService;
import java.util.Locale;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.view.View;
import com.evmerel.theme.common.RankInsertListItem;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.widget.component.VPageTabLayout;
import java.lang.reflect.Method;
import tables.IntTable;
import app.dispatch3.FromSettingChecker;
import android.app.ActivityOptions;
import android.content.ContentResolver;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import com.evmerel.theme.ResAuthorAndLabelActivity;
import com.evmerel.theme.recyclerview.SmoothScrollerFactory;
import com.evmerel.theme.widget.SlideParentRecycleView;
import app.wallpaper.video.LiveWallpaperHelper;
import android.graphics.Color;
import android.view.Window;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.common.RingRankNewComponentVo;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagBean;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import app.clock.NightPearlUtils;
import android.media.AudioManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public class ResListUtils {
    /**
     * Codes for the page a preview was opened from; getPfrom returns them, and getFrom maps a
     * resource type to one of them.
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
        /**
         * Same value as PFROM_VIDEO_RING (11), so the two names compare equal.
         */
        public static final int PFROM_VIDEO_RING_ALT = 11;

        /**
         * Resource types 1, 4, 6 and 9 map to 2, 3, 5 and 4; any other type gives PFROM_NONE.
         * getPfrom uses this for lists whose listType is not 1, so an online font list (type 4)
         * reports 3.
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
     * Cache for getModecubeSupportClosenotify: -1 until the metadata has been read, then 1 when
     * the moodcube package declares the separate-set key and 0 when it does not.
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
     * Minutes in a day. The try-use helpers divide a minute count by it to get whole days, so 2880
     * minutes gives 2 and 2000 minutes gives 1.
     */
    public static final int MAX_MINUTES = 1440;
    public static final int LIST_TYPE_FIVE = 5;
    /**
     * Action started by startLocalListActivity for the clock type when the clock app's own style
     * screen should open instead of the in-app list.
     */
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
    /**
     * getCountDownString(long, int) uses the shorter minutes-and-seconds text only when its second
     * argument equals this value.
     */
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
     * Results of isPadFromSettings, keyed by System.identityHashCode of the activity;
     * clearActivityCanBeBreakMap empties it.
     */
    public static HashMap<Integer, Boolean> activityCanBeBreakMap = new HashMap<>();

    /**
     * Written by getGoToPreviewIntent (set to 1 when a preview opens from a local list) and sent
     * as the startPath extra, so a preview built later sees the value left by earlier calls.
     */
    public static int startPath = 1;

    /**
     * Clone of the wallpaper list last passed to startWallpaperPreviewOverseas, after its sub-type
     * filtering.
     */
    public static ArrayList<ThemeItem> cachedWallpaperItems = null;

    public static ResListLoadInfo cachedListLoadInfo = null;

    /**
     * Waterfall minimum item count on ordinary screens; getWaterfallMinCount returns it.
     */
    public static int minCountDefault = 6;

    public static int minCountLarge = 24;

    /**
     * Recommend groups read by getCacheRecommendContentList, which hands out clones instead of
     * these objects.
     */
    public static ArrayList<ResGroupItem> cachedRecommendList;

    /**
     * Recommend item lists keyed by getRecommendCacheKey; setCacheRecommendResTypeList stores a
     * copy under each key.
     */
    public static Map<String, ArrayList<ThemeItem>> itemsByKey;

    static {
        ThemeLog.d(TAG, "static init ResPreviewFrom");
        new PfromCode();
        ThemeLog.d(TAG, "static init ResPreviewFrom");
        new PfromCode();
        // Both caches exist from class load, so the readers that do not check for null can use
        // them at once.
        cachedRecommendList = new ArrayList<>();
        itemsByKey = new HashMap<>();
    }

    /**
     * Adds an empty traceInfo. In the full ten-argument overload the second argument is the jump
     * type it switches on, the fifth is the resource type, the value passed here as title is used
     * as the layout id, URL or sub-list value, and layoutId is used as the page title.
     */
    public static void doClickWork(Context context, int resType, String title, String layoutId, int cfrom, Map<String, Object> listMap, boolean enableNotifyListIfNeeded, int jumpSource) {
        doClickWork(context, resType, title, layoutId, cfrom, listMap, enableNotifyListIfNeeded, jumpSource, "");
    }

    public static String getCountDownString(long millis) {
        // Partial seconds are rounded up before splitting into days, hours, minutes and seconds.
        long totalSeconds = millis / 1000 + (millis % 1000 > 0 ? 1 : 0);
        // Seconds, minutes and hours come from the rounded total. For example 3725400 ms rounds up
        // to 3726 s, giving 6 s, 2 min and 1 h, shown as 01:02:06.
        long seconds = totalSeconds % 60;
        long minute = totalSeconds / 60 % 60;
        long hour = totalSeconds / 3600 % 60;
        long day = totalSeconds / 86400;
        String suffix;
        // Any full day wins over the clock text: 90061500 ms rounds to 90062 s, which is one day,
        // so the singular day string is used; two or more days use the plural string.
        if (day > 0) {
            int resId = day > 1 ? R.string.countdown_days_str : R.string.countdown_day_str;
            suffix = ThemeApp.getInstance().getResources().getString(resId, Long.valueOf(day));
        } else {
            suffix = ThemeApp.getInstance().getResources().getString(R.string.countdown_str, new Object[]{String.format("%02d:%02d:%02d", Long.valueOf(hour), Long.valueOf(minute), Long.valueOf(seconds))});
        }
        return suffix;
    }

    /**
     * Fonts (4) show 8 recommended items and every other type 12; the two-argument overload adds
     * separate counts for icons (18) and widgets (16).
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

    /**
     * The description is loaded as the URL. The banner id is empty and cfrom is 0, so neither
     * reaches the gather info, and jumpsource is -1.
     */
    public static Intent getWebIntentARouter(Context context, String path, String title, String description) {
        return getWebIntentARouter(context, path, title, description, "", 0, -1);
    }

    /**
     * Opens the main Theme route asking for the feature page. NEW_TASK with CLEAR_TOP brings an
     * existing home instance forward and clears what is above it.
     */
    public static void goToHome(Activity activity, boolean finishSelf) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ServiceLocator.getRouteClass("/BizCommonUI/Theme"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("toFeaturePage", true);
        try {
            activity.startActivity(intent);
            // The caller finishes only after startActivity returned; if starting throws, the trace
            // is printed and the caller stays open.
            if (finishSelf) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the layout list of a theme item, with its package id as the layout id, its trace info,
     * a banner cfrom derived from the item and its icon topic type; see startLayoutList.
     */
    public static void goToList(Context context, ThemeItem item) {
        startLayoutList(context, item.getCategory(), item.getName(), item.getPackageId(), item.getTraceInfo(), DataGatherUtils.getBannerListCfrom(item), item.getResSourceType(), item.getIconTopicType());
    }

    /**
     * Position -1 and pFrom 99. The boolean is sent as fromSetting only when no list info is
     * given, because getGoToPreviewIntent replaces it with the list info's own fromSetting.
     */
    public static void goToPreview(Context context, ThemeItem item, DataGatherUtils.DataGatherInfo gatherInfo, ResListInfo listInfo, boolean fromSetting) {
        goToPreview(context, item, gatherInfo, listInfo, -1, 99, fromSetting);
    }

    /**
     * The item's name becomes the title, its description the URL, its banner id and resource
     * source type the gather banner id and jumpsource, and cookies are on.
     */
    public static void goToThemeH5ViewARouter(Context context, ThemeItem item) {
        Intent intent = getWebIntentARouter(context, "/h5module/H5Activity", item.getName(), item.getDescription(), item.getBannerId(), DataGatherUtils.getBannerH5Cfrom(item), item.getResSourceType(), true, false);
        // A non-Activity context needs NEW_TASK; the flag is set on the wrapped intent that the H5
        // page receives.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The finished intent is not started itself; it travels as a parcelable under
        // h5_module_activity_arouter_intent to the H5 route, which reads its extras.
        ARouter.getInstance()
                .build("/h5module/H5Activity")
                .withParcelable("h5_module_activity_arouter_intent", intent)
                .navigation(context);
    }

    /**
     * Passes -1 as the unlock style, so the full overload sends no unlockStyle extra.
     */
    public static void gotoEditerActivity(Context context, int resType, int jumpFrom, String title, int cfrom, String layoutId, int iconTopicType) {
        gotoEditerActivity(context, resType, jumpFrom, title, cfrom, -1, layoutId, iconTopicType);
    }

    /**
     * Passes no ResItem, so the full overload rebuilds it from the item's resource id.
     */
    public static void gotoEditerActivityByOfficialTheme(ThemeItem item, Context context, ResListInfo listInfo) {
        gotoEditerActivityByOfficialTheme(item, null, context, listInfo);
    }

    /**
     * No item, so the membership URL carries no category or resource id; the click-rate limit
     * applies and no plan id is added.
     */
    public static void gotoMembershipInterestsPage(Context context, int pFrom, int pageFrom) {
        gotoMembershipInterestsPage(context, pFrom, pageFrom, null);
    }

    public static void handleToList(Context context, int resType, String title, String layoutId, String ids) {
        handleToList(context, resType, title, layoutId, ids, null);
    }

    /**
     * Passes an empty ids string; the two ints are forwarded in order to the eight-argument
     * overload, which reads them as jumpSource and resType.
     */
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

        // A throwaway item that only carries the identity the preview needs.
        ThemeItem item = new ThemeItem();
        item.setCategory(resType);
        // idType 2 means id is a package id; any other value stores it as a resource id.
        if (idType == 2) {
            item.setPackageId(id);
        } else {
            item.setResId(id);
        }
        // The AI request id and time ride on the item so the preview can report them.
        if (requestAiItem != null) {
            item.setRequestId(requestAiItem.getRequestId());
            item.setRequestTime(requestAiItem.getRequestTime());
        }
        item.setName(title);

        // Wallpapers (9) may carry their id, diversion flag and name in extraMap. The map's id is
        // used only when id is empty, but the map's name always replaces title.
        if (resType == 9 && extraMap != null) {
            if (TextUtils.isEmpty(id)) {
                item.setResId(IntentExtras.getStringFromObject(extraMap.get("id")));
            }
            item.setDiversionFlag(IntentExtras.getIntFromObject(extraMap.get("diversionFlag")));
            item.setName(IntentExtras.getStringFromObject(extraMap.get("name")));
        }

        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        // Wallpapers open the wallpaper preview as a one-item list at position 0 with no list
        // info; every other type takes the six-argument goToPreview with no list info and position
        // -1.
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

    /**
     * Posts a refresh message marked as already queried on the default EventBus.
     * sendVipEventBus(boolean) always uses type 0 and sendVipInvalidEventBus uses type 3.
     */
    public static void sendVipEventBus(int refreshType) {
        RefreshVipEventMessage refreshVipEventMessage = new RefreshVipEventMessage();
        refreshVipEventMessage.refreshType = refreshType;
        refreshVipEventMessage.isVipMemberQueried = true;
        org.greenrobot.eventbus.EventBus.getDefault().post(refreshVipEventMessage);
    }

    public static void startBannerClick(Context context, BannerItem item, int cfrom, int pos, int resType, int jumpSource) {
        // Offline, nothing opens; a non-Activity context gets a network-error toast.
        if (NetworkUtilities.isNetworkDisConnect()) {
            if (context instanceof Activity) {
                ThemeLog.d(TAG, "SnackbarTag startBannerClick: showNetworkErrorSnackbar");
                ((Activity) context).findViewById(android.R.id.content);
            } else {
                ToastUtils.showNetworkErrorToast();
            }
            return;
        }
        // The banner's layout type picks the target: 1 opens its list (recording landing page type
        // "3" first), 3 opens an H5 page, 2 opens a preview, and any other value does nothing.
        int layoutType = item.getLayoutType();
        if (layoutType == 1) {
            CommonUtils2.setLandingPageType("3");
            goToList(context, item, cfrom);
        } else if (layoutType == 3) {
            // The H5 URL falls back to the description, then the trace info is added as a query.
            // With URL "a?x=1" and trace "t=2" the result is "a?x=1&t=2"; with URL "a" it is
            // "a?t=2".
            String h5Url = item.getH5Url();
            if (TextUtils.isEmpty(h5Url)) {
                h5Url = item.getDescription();
            }
            String traceInfo = item.getTraceInfo();
            String url = !TextUtils.isEmpty(traceInfo)
                    ? new StringBuilder().append(h5Url).append(h5Url.contains("?") ? "&" : "?").append(traceInfo).toString()
                    : h5Url;
            // The page goes through the H5Vo overload, which sets the route tag, cfrom -1 and the
            // cookie rule itself.
            goToThemeH5ViewARouter(context, H5VoFactory.getH5Vo("/h5module/H5Activity", item.getTitle(), url, item.getViewId(), DataGatherUtils.getBannerH5Cfrom(item.getResType()), 0, false, false, false, false, 0));
        } else if (layoutType == 2) {
            goToPreview(context, item, cfrom, resType, pos, jumpSource);
        }
    }

    public static void startBehaviorWallpaperPreview(Context context, ResListInfo listInfo, ResListLoadInfo loadInfo, DataGatherUtils.DataGatherInfo gatherInfo, int resListType, int pos, ArrayList<ThemeItem> arrayList, NetworkUtils.PageListInfo pageListInfo, int type, int entryPath) {
        // Type 1 needs the network: offline it toasts and returns before anything is built.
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
        // A pos outside the list, or a null list, leaves no item and the method returns.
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

    /**
     * A cfrom of zero or less is replaced by the insert-banner cfrom of resType; the row and
     * column arguments are not forwarded.
     */
    public static void startInsertBannerClick(Context context, BannerItem item, int pos, int resType, int cfrom, boolean fromHome, int jumpSource, int rowIndex, int columnIndex) {
        startBannerClick(context, item, cfrom <= 0 ? DataGatherUtils.getInsertBannerClickCfrom(resType) : cfrom, pos, resType, jumpSource);
    }

    public static void startLocalListActivity(Context context, int resType, int fromSource) {
        if (context == null) {
            ThemeLog.e(TAG, "startLocalListActivity context = null");
            return;
        }
        // getLocalListInfo falls back to a theme list (type 1) for types it does not know.
        ResListInfo localListInfo = getLocalListInfo(resType);
        // Wallpapers use the combined local list (16) with a title chosen by region; fromSource 1
        // counts as coming from settings and is also sent as from_flip_style.
        if (resType == 9) {
            Intent intent = new Intent(context, ResListActivity.class);
            boolean overseas = DeviceTypeUtils.isOverseas();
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
            // Overseas: systems passing iSVOS20System start the settings action on ROM 16 and the
            // preview action otherwise, aimed at the clock package and started through
            // safelyStartActivity; older systems open the level page with flag 1.
            if (DeviceTypeUtils.isOverseas()) {
                if (RomUtils.iSVOS20System()) {
                    Intent intent;
                    if (RomUtils.isSystemRom16Version()) {
                        intent = new Intent(NIGHTPEARL_STYLE_SETTINGS_ACTION);
                    } else {
                        intent = new Intent(ACTION_NIGHTPEARL_STYLE_PREVIEW);
                    }
                    intent.setPackage("com.vivo.nightpearl");
                    AndroidFeatureAdapterUtils.safelyStartActivity(context, intent);
                } else {
                    startResListLevelPageActivity(context, resType, 1);
                }
            } else if (CommonUtils2.getInstance().isNightPearlVersionOS2()) {
                Intent intent = new Intent(NIGHTPEARL_STYLE_SETTINGS_ACTION);
                intent.putExtra(EXTRA_JUMP_STYLE_LIST_FROM, FROM_SOURCE_TWO);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "start activity error!");
                }
            } else {
                startResListActivity(context, localListInfo);
            }
        } else if (resType == 15) {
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

    /**
     * Fixed values: not from a waterfall list, page type 9 and waterfall page 0; pFrom is passed
     * on as the bundle's list-type source.
     */
    public static void startWallpaperPreview(Context context, ResListInfo listInfo, ResListLoadInfo loadInfo, DataGatherUtils.DataGatherInfo gatherInfo, int resListType, int pos, ArrayList<ThemeItem> arrayList, int pFrom) {
        startWallpaperPreview(context, listInfo, loadInfo, gatherInfo, resListType, pos, arrayList, false, 9, 0, pFrom);
    }

    /**
     * The given traceInfo is not forwarded: the ten-argument overload receives an empty ids string
     * and sub-type 0.
     */
    public static void doClickWork(Context context, int resType, String title, String layoutId, int cfrom, Map<String, Object> listMap, boolean enableNotifyListIfNeeded, int jumpSource, String traceInfo) {
        doClickWork(context, resType, title, layoutId, cfrom, listMap, enableNotifyListIfNeeded, jumpSource, "", 0);
    }

    /**
     * Icons (18) depend on the screen: 9 when the caller asks for the inner-screen icon layout,
     * else 8 on a fold's inner screen and 6 otherwise. Widgets (16) show 9, fonts 8 and every
     * other type 12.
     */
    public static int getCountOfReco(int resType, boolean isIconInnerScreen) {
        if (resType == 4) {
            return 8;
        } else if (resType == 18) {
            if (isIconInnerScreen) {
                return 9;
            } else {
                if (FoldScreenUtils.isInnerScreen()) {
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

    public static Intent getGoToPreviewIntent(Context context, ThemeItem item, DataGatherUtils.DataGatherInfo gatherInfo, ResListInfo listInfo, int pos, int pFrom, boolean z) {

        int resType = item.getCategory();
        Intent intent;
        // Offline with a downloaded item, the local preview route is used; in every other case the
        // online route is used first.
        if (NetworkUtilities.isNetworkDisConnect() && item.getFlagDownload()) {
            intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewLocal"));
        } else {
            intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
        }
        // Without list info the preview is told the list is online (2) and not bought.
        int listType = 2;
        boolean payed = false;
        if (listInfo != null) {
            listType = listInfo.listType;
            // A local list (1) item that is not downloaded is presented as online (2).
            if (!item.getFlagDownload() && listType == 1) {
                listType = 2;
            }
            payed = listInfo.hasPayed;
            // With list info, its fromSetting replaces the caller's boolean.
            z = listInfo.fromSetting;
            // In a local list, an item that is not downloading, or is downloaded, switches back to
            // the local route.
            if (listType == 1 && (!item.getFlagDownloading() || item.getFlagDownload())) {
                intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewLocal"));
            }
            intent.putExtra("isExchange", listInfo.isExchange);
            if (listInfo.isExchange && !TextUtils.isEmpty(listInfo.redeemCode)) {
                intent.putExtra("redeemCode", listInfo.redeemCode);
            }
            // checkDiscount is cleared on the caller's own list info, a change the list page
            // keeps.
            listInfo.checkDiscount = false;
            // Opening from a local list sets the shared startPath to 1. Other cases send whatever
            // value startPath last held.
            if (listType == 1) {
                startPath = 1;
            }
        }
        // An official theme (105) that is not built in always uses the online route with list type
        // 2, overriding the choices above.
        boolean isContainerRes = resType == 105 && !item.getIsInnerRes();
        if (isContainerRes) {
            intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
            listType = 2;
        }
        // Overseas only: pFrom -3 or -2 asks for the try-use dialog unless the item is an
        // extra-long try, and -2 also asks to show try-again; other values put the mapped pFrom
        // here, and the common pFrom extra below writes it again.
        if (DeviceTypeUtils.isOverseas()) {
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

        ThemeLog.d(TAG, "goToPreview: pfrom = " + pFrom + " ;resType = " + resType + " ;resId = " + item.getResId() + " ;pkgId = " + item.getPackageId());

        intent.putExtra("resType", resType);
        intent.putExtra("listType", listType);
        intent.putExtra("payed", payed);
        intent.putExtra("themeItem", item);
        intent.putExtra("fromSetting", z);
        intent.putExtra("listInfo", listInfo);
        intent.putExtra("pos", pos);
        intent.putExtra("forH5Try", item.getForH5Try());
        // pFrom passes through getPFromByListInfo, so with list info the list usually decides the
        // value; see that method for the order of rules.
        intent.putExtra("pFrom", getPFromByListInfo(listInfo, pFrom));
        intent.putExtra("isDownloadByOfficial", item.isDownloadByOfficial());
        intent.putExtra("startPath", startPath);
        if (gatherInfo != null) {
            intent.putExtra("gatherInfo", gatherInfo);
        }
        return intent;
    }


    public static final int DEFAULT_RETRY_COUNT = 3;



    /**
     * Starts from the local-recommend layout for the list type and overrides it. jumpSource 11 and
     * 12 pick fixed layouts for every type; in the switch, jumpSource 1 selects the local
     * variants.
     */
    public static int getLayoutResId(int listType, int jumpSource, int styleMode, boolean isFromOnlineTryWallpaper) {
        int layout = ThemeUiHelper.getLocalRecommendId(listType);
        if (jumpSource == 11) {
            layout = R.layout.gridview_three_browser_records_online;
        } else if (jumpSource == 12) {
            layout = R.layout.daily_discovery_three_horizontal;
        } else {
            // Types not listed keep the local-recommend layout from the first line.
            switch (listType) {
                case 1:
                case 14:
                case 3:
                case 5:
                case 10:
                case 2:
                case 7:
                case 20:
                    if (jumpSource == 1) {
                        layout = R.layout.gridview_three_local;
                    }
                    break;
                case 4:
                    // Fonts: local gets the two-column local grid; online gets the recommend
                    // layout for jumpSource 3 or 2 or for a vertical interspersed list (14), else
                    // the two-column online grid. useOldFont returns false, so for jumpSource 5
                    // the result is gridview_two_online.
                    layout = jumpSource == 1 ? (useOldFont() ? R.layout.gridview_two_local_old : R.layout.gridview_two_local) : (useOldFont() ? R.layout.gridview_two_online_old : ((jumpSource == 3 || jumpSource == 2 || (jumpSource == 14 && InterspersedListLayout.isVerticalFix(styleMode))) ? ThemeUiHelper.getLocalRecommendId(listType) : R.layout.gridview_two_online));
                    break;
                case 6:
                    layout = R.layout.item_ring;
                    break;
                case 9:
                    layout = ThemeUiHelper.getLocalRecommendId(9);
                    break;
                case 12:
                    // Input skins in a horizontally scrolling interspersed list (jumpSource 14)
                    // reuse the two-column online grid.
                    if (jumpSource == 14 && InterspersedListLayout.isHorizontalScroll(styleMode)) {
                        layout = R.layout.gridview_two_online;
                    } else {
                        layout = R.layout.gridview_two_input_skin;
                    }
                    break;
                case 13:
                    layout = R.layout.gridview_three_local;
                    break;
                case 16:
                    layout = jumpSource == 1 ? R.layout.widget_gridview_three_local : R.layout.widget_gridview_three_online;
                    break;
                case 17:
                    layout = R.layout.gridview_two_baidu_input_skin;
                    break;
                case 18:
                    // Icons: local gets the horizontal icon list, jumpSource 3 or 2 the recommend
                    // layout, anything else the two-column icon grid.
                    layout = jumpSource == 1 ? R.layout.horizontal_list_icons_local : (jumpSource == 3 || jumpSource == 2) ? ThemeUiHelper.getLocalRecommendId(listType) : R.layout.icons_gridview_two_online;
                    break;
            }
        }
        return layout;
    }

    public static Intent getWebIntentARouter(Context context, String str, String str2, String str3, String str4, int i, int i2) {
        return getWebIntentARouter(context, str, str2, str3, str4, i, i2, true, false, false, false, false, 0, 99);
    }

    /**
     * The last flag reaches getGoToPreviewIntent as its fromSetting value; i is the position and
     * i2 the pFrom.
     */
    public static void goToPreview(Context context, ThemeItem themeItem, DataGatherUtils.DataGatherInfo dataGatherInfo, ResListInfo resListInfo, int i, int i2, boolean isFromRingOnLocal) {
        int category = themeItem.getCategory();
        // Themes (1) and fonts (4) report task "1003" completed unless the item turns report
        // points off. The report is sent before the network check, so it also happens when the
        // preview does not open.
        if (!themeItem.isDisReportPoint() && (themeItem.getCategory() == 1 || themeItem.getCategory() == 4)) {
            ReportManager.getInstance().reportTaskCompleted("1003", themeItem.getResId(), String.valueOf(category));
        }
        // An item that is not downloaded needs the network; offline it toasts and returns.
        if (!themeItem.getFlagDownload() && NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkDisConnectToast();
            return;
        }
        Intent gotoPreviewIntent = getGoToPreviewIntent(context, themeItem, dataGatherInfo, resListInfo, i, i2, isFromRingOnLocal);
        // From an Activity the preview is started for result with request code 10000, so the
        // calling page sees the preview's result.
        if (context instanceof Activity) {
            // When the item is the one the list was opened from a preview (fromPreviewResId),
            // 67108864 (FLAG_ACTIVITY_CLEAR_TOP) brings the existing preview forward, and the open
            // transition is overridden.
            boolean isFromPreview = resListInfo != null && TextUtils.equals(themeItem.getResId(), resListInfo.fromPreviewResId);
            if (isFromPreview) {
                gotoPreviewIntent.addFlags(67108864);
            }
            ((Activity) context).startActivityForResult(gotoPreviewIntent, 10000);
            if (isFromPreview) {
                ((Activity) context).overridePendingTransition(R.anim.vigour_activity_open_enter, R.anim.vigour_activity_open_exit);
                return;
            }
            return;
        }
        // A non-Activity context cannot get a result and needs 268435456 (FLAG_ACTIVITY_NEW_TASK).
        gotoPreviewIntent.addFlags(268435456);
        context.startActivity(gotoPreviewIntent);
    }

    public static void gotoEditerActivity(Context context, int from, int tab, String extraInfo, int from2, int unlockStyle, String currentResId, int listType) {
        Intent intent = new Intent("com.vivo.action.theme.setting.editer.theme");
        intent.putExtra("startType", from);
        intent.putExtra("category", tab);
        intent.putExtra("from", from2);
        intent.putExtra("extraInfo", extraInfo);
        intent.putExtra("resid", currentResId);
        // unlockStyle is sent only when positive; callers pass -1 to leave it out.
        if (unlockStyle > 0) {
            intent.putExtra("unlockStyle", unlockStyle);
        }
        // The Intent only carries the extras: its action is never started, and ServiceLocator
        // opens the editor route with request code 101. The context must be an Activity or the
        // cast throws.
        ServiceLocator.jumpForResult((Activity) context, "/BizThemeEditer/ThemeEditerActivity", intent.getExtras(), 101);
        // For type 13 the extra info is parsed as ThemeWallpaperInfo so the editor entry can be
        // reported with its resource id and wallpaper name.
        if (tab == 13) {
            ThemeWallpaperInfo themeWallpaperInfo = GsonUtil.json2Bean(extraInfo, ThemeWallpaperInfo.class);
            VivoDataReporter.getInstance().reportThemeEditerEnterBtnClicked(1, themeWallpaperInfo.id.resId, themeWallpaperInfo.wallpaperName, tab, null, null);
        }
    }

    public static void gotoEditerActivityByOfficialTheme(ThemeItem themeItem, ResItem resItem, Context context, ResListInfo resListInfo) {
        // Only an official theme (105), or a classical theme (1) on pads or overseas builds,
        // continues; a null item or context also returns.
        if (themeItem == null || (!(themeItem.getCategory() == 105 || (((CommonUtils2.getInstance().isPad() || DeviceTypeUtils.isOverseas()) && themeItem.getCategory() == 1)))) || context == null) {
            return;
        }
        NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
        if (themeItem.getCategory() == 105) {
            ThemeLog.d("ResListUtils", "gotoEditerActivityByOfficialTheme official inner theme");
            EditerLaunchTimer.startTime = System.currentTimeMillis();
            // With no ResItem given, the stored theme is found by resource id through the service,
            // and its file path produces the edit ResItem.
            if (resItem == null) {
                if (novolandService != null) {
                    ThemeItem resInfoByResId = novolandService.getResInfoByResId(context, themeItem.getResId());
                    if (resInfoByResId != null) {
                        String filePath = resInfoByResId.getFilePath();
                        resItem = novolandService.getEditThemeResItem(filePath, resInfoByResId);
                        resItem.setFilePath(filePath);
                    }
                }
                if (resItem != null) {
                    if (novolandService != null) {
                        // The online official AOD content is unpacked before the item is
                        // serialized to JSON for the editor.
                        novolandService.unZipOnlineOfficalAOD(resItem);
                    }
                    String str3 = GsonUtil.bean2Json(resItem);
                    ThemeLog.d("ResListUtils", "editThemeStr(extraJson) of official inner theme : " + str3);
                    // The unlock style defaults to QINGYANG. The first related item of type 5 with
                    // a resource id replaces it, and an id equal to UNLOCK_STYLE_QINGYANG is sent
                    // as NEW_UNLOCK_STYLE_QINGYANG.
                    int i = ThemeConstants.UNLOCK_STYLE_QINGYANG;
                    List<ResItem> relatedResItems = resItem.getRelatedResItems();
                    if (relatedResItems != null) {
                        Iterator<ResItem> it = relatedResItems.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ResItem next = it.next();
                            if (next.getResType() == 5 && !TextUtils.isEmpty(next.getResId())) {
                                int iParseInt = NumberUtils.parseInt(next.getResId());
                                if (iParseInt == ThemeConstants.UNLOCK_STYLE_QINGYANG) {
                                    iParseInt = ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG;
                                }
                                i = iParseInt;
                                break;
                            }
                        }
                    }
                    ThemeLog.d("ResListUtils", "unlockId : " + i);
                    // resListInfo is read here without a null check, so this path needs a list
                    // info.
                    int i2 = resListInfo.galleBexForm;
                    // galleBexForm 2 is sent to the editor as from value 24; every other form
                    // is sent as 1.
                    if (i2 == 2) {
                        gotoEditerActivity(context, 3, themeItem.getCategory(), str3, 24, i, themeItem.getResId(), resListInfo.listType);
                    } else {
                        gotoEditerActivity(context, 3, themeItem.getCategory(), str3, 1, i, themeItem.getResId(), resListInfo.listType);
                    }
                    VivoDataReporter.getInstance().reportThemeEditerEnterBtnClicked(2, themeItem.getResId(), themeItem.getName(), themeItem.getCategory(), resListInfo, themeItem);
                    return;
                }
                return;
            }
            return;
        }
        // Pads edit the service's classical theme item with the new QINGYANG unlock style and list
        // type 0 when there is no list info.
        if (CommonUtils2.getInstance().isPad() && themeItem.getCategory() == 1) {
            String str = GsonUtil.bean2Json(novolandService.getClassicalThemeItem());
            ThemeLog.d("ResListUtils", "editThemeStr(extraJson) of classical theme : " + str);
            int i3 = ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG;
            int category = themeItem.getCategory();
            String resId = themeItem.getResId();
            int listType = resListInfo != null ? resListInfo.listType : 0;
            gotoEditerActivity(context, 3, category, str, 1, i3, resId, listType);
        } else if (themeItem.getCategory() == 1) {
            ThemeLog.d("ResListUtils", "gotoEditerActivityByOfficialTheme classical theme");
            if (themeItem.getFilePath() != null) {
                EditerLaunchTimer.startTime = System.currentTimeMillis();
                String filePath2 = new File(themeItem.getFilePath()).getParent();
                String strValueOf = String.valueOf(File.separator);
                String str4 = filePath2 + strValueOf + themeItem.getResId() + strValueOf;
                if (novolandService != null) {
                    String str2 = GsonUtil.bean2Json(novolandService.getClassicalThemeItem(str4));
                    ThemeLog.d("ResListUtils", "editThemeStr(extraJson) of classical theme : " + str2);
                    int i5 = ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG;
                    int category2 = themeItem.getCategory();
                    String resId2 = themeItem.getResId();
                    int listType2 = resListInfo != null ? resListInfo.listType : 0;
                    gotoEditerActivity(context, 3, category2, str2, 1, i5, resId2, listType2);
                }
            }
        } else {
            ThemeLog.e("ResListUtils", "gotoEditerActivityByOfficialTheme themeItem category is not official");
        }
    }

    public static void gotoMembershipInterestsPage(Context context, int from, int category, ThemeItem themeItem) {
        gotoMembershipInterestsPage(context, from, category, themeItem, false);
    }

    public static void handleToNewPage(Context context, String title, String layoutId, boolean isH5, int jumpSource, int resType, String ids, ResListInfo info) {
        handleToNewPage(context, title, layoutId, isH5, jumpSource, resType, ids, info, null, 0);
    }

    /**
     * Opens an online (2) banner list of one layout with back button, an opaque status bar and the
     * given ids.
     */
    public static void handleToList(Context context, int resType, String title, String layoutId, String ids, Map<String, Object> map) {
        if (context == null) {
            return;
        }
        ResListInfo listInfo = new ResListInfo();
        listInfo.resType = resType;
        // Online list type 2; isBanner 1 marks it as a banner list for getPFromByListInfo and
        // getPfrom.
        listInfo.listType = 2;
        listInfo.isBanner = 1;
        listInfo.title = title;
        listInfo.layoutId = layoutId;
        listInfo.showBack = true;
        listInfo.statusBarTranslucent = false;
        listInfo.ids = ids;
        // componentType is unboxed from Integer: if it is missing the unboxing throws, the
        // exception is logged, and trialExplicit is not read, so it stays false.
        if (map != null) {
            try {
                int componentType = (Integer) map.get("componentType");
                if (componentType > 0) {
                    listInfo.sourceComponent = componentType;
                }
                listInfo.trialExplicit = (Boolean) map.get("trialExplicit");
            } catch (Exception e) {
                ThemeLog.e("ResListUtils", "get relation info from map ex:" + e.getMessage());
            }
        }
        ThemeLog.d("ResListUtils", "goToList ==========goToList");
        startResListActivity(context, listInfo);
    }

    public static ResListInfo initTabList(ResListInfo resListInfo, int id2, int category) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        if (resListInfo == null) {
            return null;
        }
        // Each entry is {category, label string id}; the order added is the tab order.
        ArrayList<int[]> category2 = new ArrayList();
        // id 1: the full set starting with an "all" tab (100). Each type is added only when the
        // device supports it; pads drop live wallpaper, ring, clock and unlock, and folds drop
        // unlock.
        if (id2 == 1) {
            category2.add(new int[]{100, R.string.str_all});
            if (PadAdapterHelper.getInstance().isSupportRes(1)) {
                category2.add(new int[]{1, R.string.tab_theme});
            }
            if (CommonUtils2.getInstance().isSupportWidget() && !CommonUtils2.getInstance().isLite() && !CommonUtils2.getInstance().isPad()) {
                category2.add(new int[]{16, ResCategoryConstants.tabKitRes});
            }
            if (PadAdapterHelper.getInstance().isSupportRes(4)) {
                category2.add(new int[]{4, R.string.tab_font});
            }
            if (PadAdapterHelper.getInstance().isSupportRes(18) && CommonUtils2.getInstance().isSupportIcons()) {
                category2.add(new int[]{18, R.string.icon});
            }
            if (BusinessAbilityHelper.isSupportSolbeDor() && !CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
                category2.add(new int[]{14, ResCategoryConstants.tabSolbeDorRes});
            }
            if (PadAdapterHelper.getInstance().isSupportRes(9)) {
                category2.add(new int[]{9, R.string.wallpaper});
            }
            if (!CommonUtils2.getInstance().isPad()) {
                category2.add(new int[]{2, R.string.live_wallpaper});
                category2.add(new int[]{6, R.string.tab_ring});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    category2.add(new int[]{7, R.string.clock_name});
                }
                if (!CommonUtils2.getInstance().isFold()) {
                    category2.add(new int[]{5, R.string.tab_unlock});
                }
            }
            if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
                if (PadAdapterHelper.getInstance().isSupportRes(12) && InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                    // On pads and folds the input-skin tab uses type 12; elsewhere it uses
                    // whichever skin type getCurrentHighPrioritySyriBex returns, with the same
                    // label.
                    category2.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else if (InputImeUtils.getInstance().isSupportJoViOrBaiduSkinStandardVersion()) {
                int currentHighPrioritySyriBex = InputImeUtils.getInstance().getCurrentHighPrioritySyriBex();
                category2.add(new int[]{currentHighPrioritySyriBex, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
            }
        } else if (id2 == 2) {
            // id 2 is the set startCollectListActivity uses: pads get theme, font and wallpaper;
            // folds and phones get longer lists, each tab still gated by support checks.
            if (CommonUtils2.getInstance().isPad()) {
                category2.add(new int[]{1, R.string.tab_theme});
                category2.add(new int[]{4, R.string.tab_font});
                category2.add(new int[]{9, R.string.wallpaper});
                if (InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                    category2.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else if (CommonUtils2.getInstance().isFold()) {
                category2.add(new int[]{1, R.string.tab_theme});
                if (CommonUtils2.getInstance().isSupportWidget()) {
                    category2.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                category2.add(new int[]{4, R.string.tab_font});
                if (CommonUtils2.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
                category2.add(new int[]{9, R.string.wallpaper});
                category2.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    category2.add(new int[]{7, R.string.clock_name});
                }
                if (InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                    category2.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else {
                category2.add(new int[]{1, R.string.tab_theme});
                if (CommonUtils2.getInstance().isSupportWidget() && !CommonUtils2.getInstance().isLite() && !CommonUtils2.getInstance().isPad()) {
                    category2.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                category2.add(new int[]{4, R.string.tab_font});
                if (CommonUtils2.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
                if (BusinessAbilityHelper.isSupportSolbeDor()) {
                    category2.add(new int[]{14, ResCategoryConstants.tabSolbeDorRes});
                }
                category2.add(new int[]{9, R.string.wallpaper});
                category2.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    category2.add(new int[]{7, R.string.clock_name});
                }
                if (!CommonUtils2.isSupportControlCenter()) {
                    category2.add(new int[]{5, R.string.tab_unlock});
                }
                if (InputImeUtils.getInstance().isSupportJoViOrBaiduSkinStandardVersion()) {
                    int currentHighPrioritySyriBex2 = InputImeUtils.getInstance().getCurrentHighPrioritySyriBex();
                    category2.add(new int[]{currentHighPrioritySyriBex2, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            }
        } else if (id2 == 3) {
            // id 3 is the set startPayedListActivity uses, laid out like id 2 with slightly
            // different skin checks.
            if (CommonUtils2.getInstance().isPad()) {
                category2.add(new int[]{1, R.string.tab_theme});
                category2.add(new int[]{4, R.string.tab_font});
                category2.add(new int[]{9, R.string.wallpaper});
                if (InputImeUtils.getInstance().isSupportJoViOrBaiduSkinStandardVersion()) {
                    category2.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else if (CommonUtils2.getInstance().isFold()) {
                category2.add(new int[]{1, R.string.tab_theme});
                if (CommonUtils2.getInstance().isSupportWidget()) {
                    category2.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                category2.add(new int[]{4, R.string.tab_font});
                if (CommonUtils2.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
                category2.add(new int[]{9, R.string.wallpaper});
                category2.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    category2.add(new int[]{7, R.string.clock_name});
                }
                if (InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                    category2.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else {
                category2.add(new int[]{1, R.string.tab_theme});
                if (CommonUtils2.getInstance().isSupportWidget() && !CommonUtils2.getInstance().isLite() && !CommonUtils2.getInstance().isPad()) {
                    category2.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                category2.add(new int[]{4, R.string.tab_font});
                if (CommonUtils2.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
                if (BusinessAbilityHelper.isSupportSolbeDor()) {
                    category2.add(new int[]{14, ResCategoryConstants.tabSolbeDorRes});
                }
                category2.add(new int[]{9, R.string.wallpaper});
                category2.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    category2.add(new int[]{7, R.string.clock_name});
                }
                if (!CommonUtils2.isSupportControlCenter()) {
                    category2.add(new int[]{5, R.string.tab_unlock});
                }
                if (InputImeUtils.getInstance().isSupportJoViOrBaiduSkinStandardVersion()) {
                    int currentHighPrioritySyriBex3 = InputImeUtils.getInstance().getCurrentHighPrioritySyriBex();
                    category2.add(new int[]{currentHighPrioritySyriBex3, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            }
        } else if (id2 == 5) {
            // id 5 is the set startResExchangeHistory uses.
            if (CommonUtils2.getInstance().isFold()) {
                category2.add(new int[]{1, R.string.tab_theme});
                category2.add(new int[]{4, R.string.tab_font});
                category2.add(new int[]{9, R.string.wallpaper});
                if (CommonUtils2.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
            } else {
                category2.add(new int[]{1, R.string.tab_theme});
                category2.add(new int[]{4, R.string.tab_font});
                if (CommonUtils2.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
                if (!CommonUtils2.getInstance().isPad()) {
                    category2.add(new int[]{5, R.string.tab_unlock});
                }
                if (CommonUtils2.getInstance().isPad() && InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                    category2.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
                category2.add(new int[]{9, R.string.wallpaper});
            }
        } else if (id2 == 4) {
            // id 4 builds ranking tabs that all carry the given category: rings (6) get three tabs
            // with the hot and new labels, other types recent, pay and default prize. Any id not
            // handled above adds no tabs.
            if (category == 6) {
                category2.add(new int[]{category, R.string.ring_rank_hot});
                category2.add(new int[]{category, R.string.ring_rank_new});
                category2.add(new int[]{category, R.string.ring_rank_new});
            } else {
                category2.add(new int[]{category, R.string.rank_recent_tab});
                category2.add(new int[]{category, R.string.rank_pay_tab});
                category2.add(new int[]{category, R.string.default_prize});
            }
        }
        // Each pair becomes a tab item whose package id is its category as text, so {9, wallpaper}
        // gives "9". Tabs are appended to the existing tabList, so a second call on the same info
        // adds a second set.
        for (int i = 0; i < category2.size(); i++) {
            int[] iArr = (int[]) category2.get(i);
            if (iArr != null && iArr.length >= 2) {
                ThemeItem themeItem = new ThemeItem();
                themeItem.setCategory(iArr[0]);
                themeItem.setTabResId(iArr[1]);
                themeItem.setPackageId(String.valueOf(themeItem.getCategory()));
                resListInfo.tabList.add(themeItem);
            }
        }
        category2.clear();
        return resListInfo;
    }

    public static void jumpControlCenterOnlineList(Context context, String str) {
        startResListForPkg(context, str);
    }

    /**
     * Level page flag of the last startResListLevelPageActivity call for input-skin types 12 and
     * 17.
     */
    public static int currentLevelPage;
    public static final int FROM_SOURCE_THREE = 3;
    public static final String REFRESH_TYPE_FROM_13 = "5";
    public static final String REFRESH_TYPE_FROM_15 = "6";

    public static void startPayedListActivity(Context context, int resType, String mFromPkg, int innerFrom) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo resListInfo = new ResListInfo();
        // Sub-list 17 lists bought resources; folds take a title from the helper, other devices
        // the bought-icon string.
        resListInfo.subListType = 17;
        if (CommonUtils2.getInstance().isFold()) {
            resListInfo.titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getPadCollectOrPayedTitleStrId(false);
        } else {
            resListInfo.titleResId = R.string.str_local_bought_icon;
        }
        resListInfo.listType = 2;
        resListInfo.showBack = true;
        resListInfo.hasPayed = true;
        resListInfo.scrollSpeed = 1.0f;
        resListInfo.cfrom = 1004;
        resListInfo.innerFrom = innerFrom;
        resListInfo.resType = resType;
        resListInfo.mFromPkg = mFromPkg;
        resListInfo.emptyListType = 3;
        // Tab set 3, the bought set.
        initTabList(resListInfo, 3);
        intent.putExtra("info", resListInfo);
        if (!(context instanceof Activity)) {
            // 335544320 is FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TOP, needed when
            // starting from a non-Activity context.
            intent.addFlags(335544320);
        }
        context.startActivity(intent);
    }

    public static void startResListLevelPageActivity(Context context, int i, int i2, int startPath) {
        startResListLevelPageActivity(context, i, i2, startPath, -1);
    }

    /**
     * Opens a type's main list by wrapping the type, its main name and cfrom in an item for
     * startResListFromItem.
     */
    public static void startResMainListActivity(Context context, int i, int i2) {
        try {
            ThemeItem themeItem = new ThemeItem();
            themeItem.setCategory(i);
            // getResMainNameResId returns 0 for unlisted types, and getString(0) then throws; the
            // catch below logs it and nothing opens.
            themeItem.setName(context.getResources().getString(getResMainNameResId(i)));
            themeItem.setCfrom(i2);
            startResListFromItem(context, themeItem);
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "startResMainListActivity exception ", e);
        }
    }

    public static void startResVideoPreview(Context context, ResListInfo resListInfo, ResListLoadInfo resListLoadInfo, DataGatherUtils.DataGatherInfo dataGatherInfo, int i, int i2, ArrayList<ThemeItem> arrayList, NetworkUtils.PageListInfo pageListInfo, int i3) {
        livewallpaper.LiveWallpaperUtil.startResVideoPreview(context, resListInfo, resListLoadInfo, dataGatherInfo, i, i2, arrayList, pageListInfo, i3);
    }

    /**
     * i is the list type, i2 the position, z the waterfall flag, i3 the page type, i4 the
     * waterfall page index and i5 the pFrom source.
     */
    public static void startWallpaperPreview(Context context, ResListInfo resListInfo, ResListLoadInfo resListLoadInfo, DataGatherUtils.DataGatherInfo dataGatherInfo, int i, int i2, ArrayList<ThemeItem> arrayList, boolean z, int i3, int i4, int i5) {
        // i2 must be a valid index: get throws for a position outside the list, and a null entry
        // only logs and returns.
        if (arrayList == null || arrayList.get(i2) == null) {
            ThemeLog.d("ResListUtils", "startWallpaperPreview :" + (arrayList == null));
            return;
        }
        ThemeItem themeItem = arrayList.get(i2);
        if (resListInfo != null) {
            // The caller's list info gets its pfrom recomputed, which the preview then reads from
            // the bundle.
            resListInfo.pfrom = getPFromByListInfo(resListInfo, i5);
        }
        if (NetworkUtilities.isNetworkDisConnect() && !themeItem.getFlagDownload()) {
            ToastUtils.showNetworkDisConnectToast();
            return;
        }
        // The bundle carries list info, gather info and pFrom; the whole list goes through
        // BigDataTransferHelper as a shallow clone, together with a clone of the load info.
        Bundle bundle = createDetailBundle(resListInfo, dataGatherInfo, i, i2, arrayList, z, i3, i4, i5, themeItem);
        BigDataTransferHelper.mWallpaperListToPreviewData = (ArrayList) arrayList.clone();
        if (resListLoadInfo != null) {
            BigDataTransferHelper.mWallpaperListResListLoadInfo = resListLoadInfo.getClone();
        }
        boolean z2 = context instanceof Activity;
        // Sub-lists 15 and 16 and exchange lists ask for a result with 10000; others just
        // navigate. Both paths cast the context to Activity.
        if (resListInfo != null && (resListInfo.subListType == 15 || resListInfo.subListType == 16 || resListInfo.isExchange)) {
            ServiceLocator.jumpForResult((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle, 10000);
        } else {
            ServiceLocator.jumpWithContext((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle);
        }
    }

    // Dispatches a click to the page that matches its jump type
    /**
     * Jump type 21: the resource list of a scene, with layoutId as both the sub-list value and the
     * scene. The relation info may carry the source component and the trial flag.
     */
    public static void handleClickWithType(Context context, int resType, int type, String layoutId, String title, String ids, Map<String, Object> relationInfoMap) {
        ResListInfo info = new ResListInfo();
        info.resType = resType;
        info.title = title;
        info.ids = ids;
        info.listType = 2;
        info.subListType = 26;
        info.subListTypeValue = layoutId;
        info.scene = layoutId;
        info.fromComponentContentType = type;
        info.showBack = true;
        // The componentType cast unboxes: a missing key throws, the exception is logged, and
        // trialExplicit then stays false.
        if (relationInfoMap != null) {
            try {
                int componentType = (int) relationInfoMap.get("componentType");
                if (componentType > 0) {
                    info.sourceComponent = componentType;
                }
                info.trialExplicit = (boolean) relationInfoMap.get("trialExplicit");
            } catch (Exception e) {
                ThemeLog.e("ResListUtils", "get relation info from map ex:" + e.getMessage());
            }
        }
        // From a non-Activity context the list starts in a new task.
        Intent intent = new Intent(context, ResListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * i is the jump type, i2 the resource type, str the layout id, URL or sub-list value, str2 the
     * title, str3 ids, z whether the target is H5, i3 a jump source and i4 a sub-type that
     * handleToNewPage reads.
     */
    public static void doClickWork(Context context, int i, String str, String str2, int i2, Map<String, Object> map, boolean z, int i3, String str3, int i4) {
        if (context == null) {
            return;
        }
        // Most cases return early on a negative resource type; jump types not listed do nothing.
        switch (i) {
            // Jump 1: an empty layout id opens the main list of the type and reports the fragment
            // entry; otherwise the list of that layout.
            case 1:
                if (i2 < 0) {
                    return;
                }
                if (TextUtils.isEmpty(str)) {
                    startResMainListActivity(context, i2);
                    VivoDataReporter.getInstance().reportFragmentEnter(i2);
                    break;
                }
                handleToList(context, i2, str2, str, str3, map);
                break;
            // Jump types 2 and 7 both preview one resource. The jump type doubles as the id type,
            // so 2 treats str as a package id and 7 as a resource id.
            case 2:
            case 7:
                if (i2 < 0) {
                    return;
                }
                handletoPreview(context, i, i2, str2, str, map);
                break;
            // Jump 3 opens str as an H5 page.
            case 3:
                // Ring pages (6) need READ_PHONE_STATE first: without it, a top activity of the
                // app's base activity type is asked to request it, and the click ends either way.
                if (i2 == 6 && !ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
                    Activity topActivity = ThemeApp.getInstance().getTopActivity();
                    if (topActivity instanceof VivoBaseActivity) {
                        ((VivoBaseActivity) topActivity).checkAppointPermission("android.permission.READ_PHONE_STATE");
                    }
                    return;
                }
                goToThemeH5ViewARouter(context, "", str, "", -1);
                break;
            // Jump 4 opens a class page; an empty or "0" str opens the class overview.
            case 4:
                if (i2 < 0) {
                    return;
                }
                handleToClass(context, i2, str, str2, -1, str3);
                break;
            // Jump 5 opens a ranking page with the tab hidden.
            case 5:
                if (i2 < 0) {
                    return;
                }
                handleToRank(context, i2, str, str2, -1, true, str3);
                break;
            // Jump 6 opens the wallpaper main list whatever the resource type.
            case 6:
                startResMainListActivity(context, 9);
                break;
            // Jump 10 opens the column page of the type.
            case 10:
                if (i2 < 0) {
                    return;
                }
                startResColumnActivity(context, i2);
                break;
            // Jump 13 opens a new-style list page; z decides whether it is marked as a banner list
            // and i4 12 gives sub-list 11.
            case 13:
                handleToNewPage(context, str2, str, z, -1, i2, str3, null, map, i4);
                break;
            // Jump 14 opens the AI font page with i3 as its source.
            case 14:
                BusinessAbilityHelper.gotoAiFontActivity(context, i3);
                break;
            // Jump 15 opens the coupons page, only from an Activity.
            case 15:
                gotoCoupon(context, i3);
                break;
            // Jump 16 opens the collection list of the type.
            case 16:
                startCollectListActivity(context, i2, i3);
                break;
            // Jump 17 opens the related list, with str2 as title and str as its sub-list value.
            case 17:
                startRelatedResListActivity(context, i2, str2, str, str3, map);
                break;
            // Jump 18 opens a ranking sub-list.
            case 18:
                handleToRankSubList(context, i2, str, str2, -1, true, str3);
                break;
            // Jump 21 opens a scene list; the jump type is also stored as the component content
            // type.
            case 21:
                handleClickWithType(context, i2, i, str, str2, str3, map);
                break;
            // Jump 23 opens the local list of the type.
            case 23:
                if (i2 < 0) {
                    return;
                }
                startLocalListActivity(context, i2);
                break;
            // Jump 24 starts creating an input skin.
            case 24:
                // Type 12 first tries the input method's own create-permission jump; if that did
                // not take over, the system image picker opens with request 10001, and only from
                // an Activity.
                if (i2 == 12) {
                    if (InputImeUtils.getInstance().isSupportJumpSkinCreatePermission() && ThemeUtils.jumpJoviInputCreatePermission(context)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 10001);
                    }
                    break;
                }
                // Type 17 opens the custom skin page, again only from an Activity.
                if (i2 == 17 && (context instanceof Activity)) {
                    ThemeUtils.jumpBaiduCustomActivity((Activity) context);
                }
                break;
            // Jump 25 picks a picture for a wallpaper. An Activity context must hold the picture
            // and video permissions; when requestPicAndMovPermission returns false the click ends
            // there.
            case 25:
                if ((context instanceof Activity) && !ThemeUtils.requestPicAndMovPermission((Activity) context, true)) {
                    return;
                }
                // The image dialog flag is cleared before the picker opens.
                SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", false);
                WallpaperUseFlagHelper.startPickPicture(context, "111", false, true, null, 1);
                break;
            // Jump 28 opens theme search for the type, with str as its content and source 17.
            case 28:
                BusinessAbilityHelper.startThemeSearch(context, i2, str, 17);
                break;
            default:
                break;
        }
    }

    /**
     * Inserts false as the second boolean, which the full overload stores as paySuccess.
     */
    public static Intent getWebIntentARouter(Context context, String str, String str2, String str3, String str4, int i, int i2, boolean z, boolean z2, boolean z3, boolean z4, int i3, int i4) {
        return getWebIntentARouter(context, str, str2, str3, str4, i, i2, z, false, z2, z3, z4, i3, i4);
    }

    public static void gotoMembershipInterestsPage(Context context, int i, int i2, ThemeItem themeItem, boolean z) {
        gotoMembershipInterestsPage(context, i, i2, themeItem, z, false, -1);
    }

    public static void handleToNewPage(Context context, String str, String str2, boolean z, int i, int i2, String str3, ResListInfo resListInfo, Map<String, Object> map) {
        handleToNewPage(context, str, str2, z, i, i2, str3, resListInfo, map, 0);
    }

    public static void sendVipEventBus() {
        sendVipEventBus(false);
    }

    /**
     * A cfrom above zero is kept; otherwise the insert-banner cfrom of the type is used, and the
     * same value goes to both reports below.
     */
    public static void startInsertBannerClick(Context context, BannerItem bannerItem, int i, int i2, int i3, boolean z) {
        int insertBannerClickCfrom;
        if (i3 > 0) {
            insertBannerClickCfrom = i3;
        } else {
            insertBannerClickCfrom = DataGatherUtils.getInsertBannerClickCfrom(i2);
        }
        startBannerClick(context, bannerItem, insertBannerClickCfrom, i, i2);
        // Reports go out after the navigation call, with the content id from getBannerContentId
        // (the URL for H5 banners).
        DataGatherUtils.reportInsertBannerClick(bannerItem, insertBannerClickCfrom, i);
        String bannerContentId = getBannerContentId(bannerItem);
        VivoDataReporter.getInstance().reportBannerClick(i, bannerItem.getViewId(), 1, bannerItem.getResType(), z, bannerContentId);
    }

    /**
     * i is the resource type, i2 the level page flag and i4 an optional source; only 19 changes
     * anything.
     */
    public static void startResListLevelPageActivity(Context context, int i, int i2, int startPath, int i4) {
        if (context == null) {
            ThemeLog.e("ResListUtils", "startResListFirstLevelActivity context is null !");
            return;
        }
        ThemeLog.i("ResListUtils", "startResListFirstLevelActivity resType: " + i);
        // Input-skin types remember the level page in the static currentLevelPage.
        if (i == 12 || i == 17) {
            currentLevelPage = i2;
        }
        ResListInfo localListInfo = getLocalListInfo(i);
        localListInfo.levelPage = i2;
        if (i == 15) {
            localListInfo.listType = 15;
        }
        // Source 19 is written straight into pfrom; other sources leave pfrom at 0.
        if (i4 == 19) {
            localListInfo.pfrom = 19;
        }
        if (i == 16) {
            localListInfo.startPath = startPath;
        }
        startResListActivity(context, localListInfo);
    }

    public static Intent getWebIntentARouter(Context context, String str, String str2, String str3, String str4, int i, int i2, boolean z, boolean z2) {
        return getWebIntentARouter(context, str, str2, str3, str4, i, i2, z, z2, false, false, false, 0, 99);
    }

    /**
     * Content id becomes the layout id; jumpSource -1 and icon topic type 0.
     */
    public static void goToList(Context context, BannerItem bannerItem, int i) {
        startLayoutList(context, bannerItem.getResType(), bannerItem.getTitle(), bannerItem.getContentId(), bannerItem.getTraceInfo(), i, -1, 0);
    }

    /**
     * i is the from value, i2 the refer type, z asks the page to send the current resource, z2
     * skips the click-rate limit and i3 is a plan id (-1 for none).
     */
    public static void gotoMembershipInterestsPage(Context context, int i, int i2, ThemeItem themeItem, boolean z, boolean z2, int i3) {
        if (context == null) {
            return;
        }
        // Unless z2 is set, the page opens only when isViewTimeLimitClick allows this click.
        if (!z2 && !ThemeUtils.isViewTimeLimitClick()) {
            return;
        }
        // When isUpDateVipStatus returns true, nothing opens.
        if (isUpDateVipStatus(context)) {
            return;
        }
        // The base URL comes from the stored memberHomepageUrl, or the default one when it is
        // empty.
        String string = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("memberHomepageUrl", "");
        if (TextUtils.isEmpty(string)) {
            string = BottomTabHelper.DEFAULT_MEMBER_HOMEPAGE_URL;
        }
        // The query is built in a fixed order. With from 13, refer type 2, no plan and a VIP-free
        // item of category 1 and id 55, it reads
        // &useloading=1&from=13&referType=2&category=1&resid=55&refreshType=5&detail_request_id=…&detail_request_time=…&tryEndDialog=13#/counter.
        StringBuilder sb = new StringBuilder();
        sb.append(string);
        sb.append("&useloading=1");
        sb.append("&from=");
        sb.append(i);
        sb.append("&referType=");
        sb.append(i2);
        if (i3 != -1) {
            sb.append("&planId=");
            sb.append(i3);
        }
        if (themeItem != null) {
            sb.append("&category=");
            sb.append(themeItem.getCategory());
            sb.append("&resid=");
            sb.append(themeItem.getResId());
            // VIP-free items send refreshType 5 for from 13, 6 for from 15 and 1 for any other
            // from; without an item, from 15 sends 6 and others 0.
            if (themeItem.isVipFreeUse()) {
                if (i == 13) {
                    sb.append("&refreshType=");
                    sb.append("5");
                } else if (i != 15) {
                    sb.append("&refreshType=");
                    sb.append("1");
                } else {
                    sb.append("&refreshType=");
                    sb.append("6");
                }
            }
            // request_id and request_time are added only when both are non-empty; the detail_ pair
            // below is added every time, even when empty.
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                sb.append("&request_id=");
                sb.append(requestId);
                sb.append("&request_time=");
                sb.append(requestTime);
            }
            // A page_from of -1 means none and is left out.
            if (themeItem.getPageFrom() != -1) {
                sb.append("&page_from=");
                sb.append(themeItem.getPageFrom());
            }
            sb.append("&detail_request_id=");
            sb.append(themeItem.getRequestId());
            sb.append("&detail_request_time=");
            sb.append(themeItem.getRequestTime());
        } else if (i == 15) {
            sb.append("&refreshType=");
            sb.append("6");
        } else {
            sb.append("&refreshType=");
            sb.append("0");
        }
        // from 13 and 15 also pass tryEndDialog with the same value.
        if (i == 13 || i == 15) {
            sb.append("&tryEndDialog=");
            sb.append(i);
        }
        if (z) {
            sb.append("&payVipSendCurRes=1");
        }
        sb.append("#/counter");
        ThemeLog.i("ResListUtils", "gotoMembershipInterestsPage == " + sb.toString());
        // An item with an algorithm id uses the seven-argument H5 overload, which also sends
        // alg_id; web view cache shielding stays off in both branches.
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getAlgId())) {
            goToThemeH5ViewARouter(context, "", sb.toString(), "", -1, false, themeItem.getAlgId());
        } else {
            goToThemeH5ViewARouter(context, "", sb.toString(), "", -1);
        }
    }

    /**
     * z marks an H5 target, jumpSource and resType fill the list, ids the item ids, resListInfo an
     * optional source list, map the relation info and i3 a sub-type.
     */
    public static void handleToNewPage(Context context, String title, String layoutId, boolean z, int jumpSource, int resType, String ids, ResListInfo resListInfo, Map<String, Object> map, int i3) {
        if (context == null) {
            return;
        }
        ResListInfo resListInfo2 = new ResListInfo();
        resListInfo2.useNewPage = true;
        resListInfo2.listType = 2;
        resListInfo2.title = title;
        resListInfo2.layoutId = layoutId;
        resListInfo2.showBack = true;
        resListInfo2.jumpSource = jumpSource;
        resListInfo2.statusBarTranslucent = true;
        // Sub-type 12 turns the page into sub-list 11.
        if (i3 == 12) {
            resListInfo2.subListType = 11;
        }
        resListInfo2.statusBarTranslucent = false;
        resListInfo2.resType = resType;
        resListInfo2.ids = ids;
        // From a source list it copies customization, pfrom, expiry and privilege token, and sets
        // businessType to 1.
        if (resListInfo != null) {
            resListInfo2.isCustomized = resListInfo.isCustomized;
            resListInfo2.businessType = 1;
            resListInfo2.pfrom = resListInfo.pfrom;
            resListInfo2.expireTime = resListInfo.expireTime;
            resListInfo2.privilegeToken = resListInfo.privilegeToken;
        }
        if (map != null) {
            try {
                int intValue = (Integer) map.get("componentType");
                if (intValue > 0) {
                    resListInfo2.sourceComponent = intValue;
                }
                resListInfo2.trialExplicit = (Boolean) map.get("trialExplicit");
            } catch (Exception e) {
                ThemeLog.e("ResListUtils", "get relation info from map ex:" + e.getMessage());
            }
        }
        // Non-H5 targets are marked as banner lists.
        if (!z) {
            resListInfo2.isBanner = 1;
        }
        ThemeLog.d("ResListUtils", "goToList ==========goToList");
        startResListActivity(context, resListInfo2);
    }

    /**
     * Refresh type 0; the boolean only sets isFromNetWork.
     */
    public static void sendVipEventBus(boolean z) {
        RefreshVipEventMessage refreshVipEventMessage = new RefreshVipEventMessage();
        refreshVipEventMessage.refreshType = 0;
        refreshVipEventMessage.isVipMemberQueried = true;
        if (z) {
            refreshVipEventMessage.isFromNetWork = true;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(refreshVipEventMessage);
    }

    /**
     * str is the activity tag, str2 the title, str3 the URL; cfrom and bannerId fill the gather
     * info, i2 is jumpsource, z needCookie and z2 paySuccess.
     */
    public static Intent getWebIntentARouter(Context context, String str, String str2, String str3, String bannerId, int cfrom, int i2, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, int i3, int i4) {
        ThemeLog.d("ResListUtils", "getWebIntentARouter url:" + str3 + " ,title:" + str2);
        Intent intent = new Intent();
        intent.putExtra("title", str2);
        intent.putExtra("loadUrl", str3);
        intent.putExtra("jumpsource", i2);
        intent.putExtra("needCookie", z);
        intent.putExtra("paySuccess", z2);
        // URL flags are read only when the tag equals "H5-H5Activity". sink=1 hides the app title,
        // fits system windows and marks the gold center; sink=2 does only the first two; otherwise
        // is_share=1 shows a share icon. statusbar=1 or 2 sets the status bar color. All are plain
        // substring tests.
        if (TextUtils.equals(str, "H5-H5Activity")) {
            if (str3.contains("sink=1")) {
                intent.putExtra("hideAppTitle", true);
                intent.putExtra("fitsSystemWindows", true);
                intent.putExtra("goldCenter", true);
            } else if (str3.contains("sink=2")) {
                intent.putExtra("hideAppTitle", true);
                intent.putExtra("fitsSystemWindows", true);
            } else if (str3.contains("is_share=1")) {
                intent.putExtra("showShareIcon", true);
            }
            if (str3.contains("statusbar=1")) {
                intent.putExtra("statusBarColor", 1);
            } else if (str3.contains("statusbar=2")) {
                intent.putExtra("statusBarColor", 2);
            }
        }
        // The account openid and token ride along as vvc_openid and vvc_r.
        intent.putExtra("vvc_openid", BusinessAbilityHelper.getAccountInfo("openid"));
        intent.putExtra("vvc_r", BusinessAbilityHelper.getAccountInfo("vivotoken"));
        // The banner id is copied only when non-empty and cfrom only when positive, so 0 or -1
        // leave the gather info's defaults.
        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        if (!TextUtils.isEmpty(bannerId)) {
            dataGatherInfo.bannerId = bannerId;
        }
        if (cfrom > 0) {
            dataGatherInfo.cfrom = cfrom;
        }
        intent.putExtra("gatherInfo", dataGatherInfo);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // With the free data traffic proxy on and data present, five fields are joined with
        // PROXY_SPLIT in the order domain, port, UA suffix, order id and order key.
        Map<String, String> vcardProxyData = BusinessAbilityHelper.freeDataTrafficProxy() ? BusinessAbilityHelper.getVcardProxyData() : null;
        if (vcardProxyData != null && !vcardProxyData.isEmpty()) {
            intent.putExtra("proxyData", vcardProxyData.get("mDomain") + BusinessConstants.PROXY_SPLIT + vcardProxyData.get("mPort") + BusinessConstants.PROXY_SPLIT + vcardProxyData.get("mUASuffix") + BusinessConstants.PROXY_SPLIT + vcardProxyData.get("mOrderId") + BusinessConstants.PROXY_SPLIT + vcardProxyData.get("mOrderKey"));
        }
        return intent;
    }

    public static void goToHome(Activity activity) {
        goToHome(activity, true);
    }

    /**
     * Goes home on the tab of a resource type and finishes the given activity.
     */
    public static void goToHome(int i, Activity activity) {
        Intent intent;
        // Overseas builds address the launcher class by name, Theme or ThemeAlias depending on
        // which one is enabled; other builds use the route class.
        if (DeviceTypeUtils.isOverseas()) {
            intent = new Intent();
            intent.setClassName("com.evmerel.theme", CommonUtils2.themeActivityEnabled ? "com.evmerel.theme.Theme" : "com.evmerel.theme.ThemeAlias");
        } else {
            intent = new Intent(ThemeApp.getInstance(), ServiceLocator.getRouteClass("/BizCommonUI/Theme"));
        }
        // The type picks the action that selects the tab: 5 unlock, 7 clock, 4 font, 1 theme (also
        // fromBought), 6 ring, 9 and 2 wallpaper (2 also isLiveWallpaper), 14 SolbeDor, 12 and 17
        // SyriBex, 16 widget (also fromBought) and 18 icons; any other type has no action and asks
        // for the feature page.
        if (i == 5) {
            intent.setAction("com.vivo.action.theme.Unclock");
        } else if (i == 7) {
            intent.setAction("com.vivo.action.theme.Clock");
        } else if (i == 4) {
            intent.setAction("com.vivo.action.theme.Font");
        } else if (i == 1) {
            intent.setAction("com.vivo.action.theme.Theme");
            intent.putExtra("fromBought", true);
        } else if (i == 6) {
            intent.setAction("com.vivo.action.theme.Ring");
        } else if (i != 9 && i != 2) {
            if (i == 14) {
                intent.setAction("com.vivo.action.theme.SolbeDor");
            } else if (i != 12 && i != 17) {
                if (i == 16) {
                    intent.setAction("com.vivo.action.theme.LittleWidget");
                    intent.putExtra("fromBought", true);
                } else if (i == 18) {
                    intent.setAction("com.vivo.action.theme.Icons");
                } else {
                    intent.putExtra("toFeaturePage", true);
                }
            } else {
                intent.setAction("com.vivo.action.theme.SyriBex");
            }
        } else {
            intent.setAction("com.vivo.action.theme.Wallpaper");
            if (i == 2) {
                intent.putExtra("isLiveWallpaper", true);
            }
        }
        // Started from the application context, so 335544320 (NEW_TASK with CLEAR_TOP) is needed;
        // the given activity finishes afterwards if it is not null.
        intent.addFlags(335544320);
        ThemeApp.getInstance().startActivity(intent);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Same rounding and day text as the one-argument version, but below one day the chosen format
     * depends on the hour and on i.
     */
    public static String getCountDownString(long j, int i) {
        long j2 = (j / 1000) + (j % 1000 > 0 ? 1 : 0);
        long j3 = j2 % 60;
        long j4 = (j2 / 60) % 60;
        long j5 = (j2 / 3600) % 60;
        long j6 = j2 / 86400;
        if (j6 > 0) {
            int i2 = R.string.countdown_day_str;
            if (j6 > 1) {
                i2 = R.string.countdown_days_str;
            }
            return ThemeApp.getInstance().getResources().getString(i2, Long.valueOf(j6));
        } else if (j5 > 0) {
            return ThemeApp.getInstance().getResources().getString(R.string.countdown_str, String.format("%02d:%02d:%02d", Long.valueOf(j5), Long.valueOf(j4), Long.valueOf(j3)));
        } else {
            // Under an hour, the shorter mm:ss string is used only when i equals localDisplayMode.
            // For example 125000 ms gives 125 s, which is "02:05" for the matching mode and
            // "00:02:05" otherwise.
            if (i == localDisplayMode) {
                return ThemeApp.getInstance().getResources().getString(ListTitleResIds.countdownMinSecRes, String.format("%02d:%02d", Long.valueOf(j4), Long.valueOf(j3)));
            }
            return ThemeApp.getInstance().getResources().getString(R.string.countdown_str, String.format("%02d:%02d:%02d", Long.valueOf(j5), Long.valueOf(j4), Long.valueOf(j3)));
        }
    }

    /**
     * Overseas builds go through an H5Vo built by the factory; others through the seven-argument
     * overload with cache shielding off and no algorithm id.
     */
    public static void goToThemeH5ViewARouter(Context context, String str, String str2, String str3, int i) {
        if (DeviceTypeUtils.isOverseas()) {
            goToThemeH5ViewARouter(context, H5VoFactory.getH5Vo("/h5module/H5Activity", str, str2, str3, i, -1, false, false, false, false, 0));
        } else {
            goToThemeH5ViewARouter(context, str, str2, str3, i, false, "");
        }
    }


    /**
     * Previews the content of a banner; the pos argument is not passed on.
     */
    public static void goToPreview(Context context, BannerItem bannerItem, int cfrom, int resType, int pos) {
        int bannerResType = bannerItem.getResType();
        ThemeItem localTheme = new ThemeItem();
        localTheme.setIsFromBanner(true);
        // A banner type of -1 means the caller's resType is used.
        localTheme.setCategory(bannerResType == -1 ? resType : bannerResType);
        localTheme.setPackageId(bannerItem.getContentId());
        localTheme.setName(bannerItem.getTitle());
        localTheme.setTraceInfo(bannerItem.getTraceInfo());
        localTheme.setPfrom(bannerItem.getpFrom());
        localTheme.setResId(bannerItem.getResId());
        // For wallpapers the paper resource id and diversion flag replace the plain resource id.
        if (resType == 9) {
            localTheme.setResId(bannerItem.getPaperResId());
            localTheme.setDiversionFlag(bannerItem.getPaperDiversionFlag());
        }
        ResListInfo resListInfo = new ResListInfo();
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        gatherInfo.cfrom = cfrom;
        gatherInfo.bannerId = bannerItem.getViewId();
        // A wallpaper banner with a real id (neither empty nor "-100") sets wallpaperFrom 2; video
        // types (2 and 14) record the type on the list info.
        if (resType == 9) {
            if (!TextUtils.equals(gatherInfo.bannerId, "-100") && !TextUtils.isEmpty(gatherInfo.bannerId)) {
                gatherInfo.wallpaperFrom = 2;
            }
        } else if (isVideoRes(resType)) {
            resListInfo.resType = resType;
        }
        goToPreview(context, localTheme, gatherInfo, resListInfo);
    }

    /**
     * Opens a URL in the H5 page, with an option to shield the web view cache and an algorithm id
     * to forward.
     */
    public static void goToThemeH5ViewARouter(Context context, String title, String loadUrl, String bannerId, int cfrom,
                                              boolean needShieldWebViewCache, String algId) {
        // URLs accepted by the Utils URL check stop here when the rich UI service says it handled
        // minors mode.
        if (Utils.isKuYinUrl(loadUrl)) {
            BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
            if (service != null && service.handleMinorsMode(context)) {
                ThemeLog.d("ResListUtils", "goToThemeH5ViewARouter: jump to kuyin in minor mode");
                return;
            }
        }
        // The cookie default of the seven-argument getWebIntentARouter applies.
        Intent webIntent = getWebIntentARouter(context, "/h5module/H5Activity", title, loadUrl, bannerId, cfrom, -1);
        // AI art gallery pages on foldable devices open the H5 activity directly
        boolean openDirectly = CommonUtils2.getInstance().isFold() && !TextUtils.isEmpty(loadUrl)
                && loadUrl.contains("itheme-ai-art") && loadUrl.contains("&gallery_from=5");
        // loadUrl is used here without a null check, so a null URL throws.
        boolean isPointTask = loadUrl.contains("isContainPointBusinessTask=true");
        webIntent.putExtra("needShieldWebViewCache", needShieldWebViewCache);
        webIntent.putExtra("alg_id", algId);
        // Point-task URLs get a separate minimal intent marked isPoint, without the title, banner,
        // cache or algorithm extras, and are routed without a context.
        if (isPointTask) {
            Intent pointIntent = getWebIntentARouter(context, "", "", loadUrl);
            pointIntent.putExtra("isPoint", true);
            if (!(context instanceof Activity)) {
                pointIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ARouter.getInstance().build("/h5module/H5Activity")
                    .withParcelable("h5_module_activity_arouter_intent", pointIntent).navigation();
        } else if (openDirectly) {
            // AI art gallery pages on folds are started with an explicit component, and only from
            // an Activity; from another context nothing opens.
            webIntent.setComponent(new ComponentName(context.getPackageName(),
                    "com.evmerel.theme.h5module.activity.H5Activity"));
            if (context instanceof Activity) {
                ((Activity) context).startActivity(webIntent);
            }
        } else {
            // Other URLs are routed with the context when it is an Activity and without it
            // otherwise; routing errors are logged.
            try {
                if (context instanceof Activity) {
                    ARouter.getInstance().build("/h5module/H5Activity")
                            .withParcelable("h5_module_activity_arouter_intent", webIntent).navigation(context);
                } else {
                    ARouter.getInstance().build("/h5module/H5Activity")
                            .withParcelable("h5_module_activity_arouter_intent", webIntent).navigation();
                }
            } catch (Exception e) {
                ThemeLog.e("ResListUtils", "goToThemeH5ViewARouter: " + e);
            }
        }
    }

    /**
     * Previews a behavior wallpaper, or lets the behavior wallpaper service handle items already
     * on the device.
     */
    public static void startBehaviorWallpaperPreview(Context context, ResListInfo resInfo, ResListLoadInfo loadInfo,
                                                    DataGatherUtils.DataGatherInfo gatherInfo, int resListType, int pos, ArrayList<ThemeItem> resList,
                                                    NetworkUtils.PageListInfo pageListInfo, int type) {
        // A pos outside the list, or a null list, leaves no item.
        ThemeItem localItem = (resList != null && pos < resList.size()) ? resList.get(pos) : null;
        // A downloaded item that is not still downloading, or a built-in one, goes to the
        // service's wallpaperListPaperClick instead of a preview; without the service nothing
        // happens.
        if (localItem != null && ((localItem.getFlagDownload() && !localItem.getFlagDownloading()) || localItem.getIsInnerRes())) {
            BehaviorWallpaperService service = ServiceLocator.getService(BehaviorWallpaperService.class);
            if (service != null){
                service.wallpaperListPaperClick(context, localItem, resInfo);
            }
            return;
        }
        // Type 1 needs network code 13 to be reachable, except on list type 15; resInfo is read
        // only when that check fails.
        if (type == 1 && NetworkUtilities.isNetworkDisConnect(Integer.valueOf(13))
                && resInfo.listType != 15) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        if (localItem != null) {
            VivoDataReporter.getInstance().reportCuteLocalResItemClick(localItem, pos, resInfo);
        }
        // Without the preview route nothing opens.
        if (ServiceLocator.getRouteClass("/BizCuteUI/CuteResPreview") == null) {
            return;
        }
        Intent intent = new Intent(context, ServiceLocator.getRouteClass("/BizCuteUI/CuteResPreview"));

        intent.putExtra("info", resInfo);
        intent.putExtra("gatherInfo", gatherInfo);
        intent.putExtra("resListType", resListType);
        intent.putExtra("pageListInfo", pageListInfo);
        intent.putExtra("category", localItem.getCategory());
        if (resList != null) {
            // Only the item at pos is handed to the preview, as a one-item list, through a static field
            // instead of an intent extra. The field keeps that data until the next preview call
            // overwrites it.
            BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>(java.util.Collections.singletonList(resList.get(pos)));
        }
        intent.putExtra("pos", pos);
        intent.putExtra("type", type);

        // From an Activity, CLEAR_TOP is added only when the item is the one the list came from;
        // otherwise the preview starts in a new task.
        if (context instanceof Activity) {
                if (resInfo != null && TextUtils.equals(localItem.getResId(), resInfo.fromPreviewResId) )
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Sub-lists 15, 16 and 20 ask for a result and cast the context to Activity; other starts
        // first add the fold cancel-break flag when the Activity came from settings.
        if ((resInfo != null && resInfo.subListType == 15)
                || (resInfo != null && resInfo.subListType == 16)
                || (resInfo != null && resInfo.subListType == 20)) {
            ((Activity) context).startActivityForResult(intent, 10000);
        } else {
            if (context instanceof Activity && FoldScreenUtils.isFromSettings((Activity) context)) {
                FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);
            }
            context.startActivity(intent);
        }
    }

    /**
     * pos is the banner's position, isVideoType marks video banners, isSpecialBtn routes through
     * doClickWork and kuYinFrom is the jump source it passes on.
     */
    public static void startBannerClick(Context context, ThemeItem themeItem, int pos, boolean isVideoType, boolean isSpecialBtn, int kuYinFrom) {
        // The network check is handed the item; when it reports disconnected, an error toast shows
        // and nothing opens.
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        // resId records what was opened, for the click report below.
        String resId = "";
        int layoutType = themeItem.getLayoutType();
        // Special buttons use the item's layout type as the jump type, its description as content,
        // its name as title and its category as resource type.
        if (isSpecialBtn) {
            Map<String, Object> item = new HashMap<>();
            // Wallpapers pass id, diversion flag and name in the map, where handletoPreview reads
            // them.
            if (themeItem.getCategory() == 9) {
                item.put("id", themeItem.getDescription());
                item.put("diversionFlag", themeItem.getDiversionFlag());
                item.put("name", themeItem.getName());
            }

            // Ring banners (6) with layout 3 in video mode get their URL extended through
            // BaseUrlManager with source "banner" and the one-based position pos + 1.
            if(isVideoType && themeItem.getCategory() == 6
                    && themeItem.getLayoutType() == 3){
                String url = BaseUrlManager.getInstance().addKuYinParams(themeItem.getDescription(), "banner", pos + 1);
                themeItem.setDescription(url);
                ThemeLog.d("ResListUtils", "banner:add kuyinParams,new url=" + url);
            }

            String url = themeItem.getDescription();
            // AI art URLs without efrom=2 get "&efrom=2&gallery_from=0" appended; the item's
            // description is changed in place.
            if(!TextUtils.isEmpty(url) && url.contains("itheme-ai-art")
                    && !url.contains("efrom=2")){
                String urlParam = url + "&efrom=2";
                urlParam = urlParam + "&gallery_from=0";
                ThemeLog.d("ResListUtils", "banner:add efrom,new url=" + urlParam);
                themeItem.setDescription(urlParam);
            }
            // Goes through the eight-argument doClickWork, which adds empty trace info.
            doClickWork(context, themeItem.getLayoutType(), themeItem.getDescription(), themeItem.getName(), themeItem.getCategory(), item, false,kuYinFrom);
        } else {
            // Regular banners: layout 1 opens the list, 2 previews a copy of the item and 3 opens
            // the description as an H5 page.
            if (layoutType == 1) {
                resId = themeItem.getPackageId();
                goToList(context, themeItem);
            } else if (layoutType == 2) {
                // The copy carries only the identity, trace and pfrom fields, marked as coming
                // from a banner.
                ThemeItem localTheme = new ThemeItem();
                localTheme.setIsFromBanner(true);
                localTheme.setCategory(themeItem.getCategory());
                localTheme.setResId(themeItem.getResId());
                localTheme.setPackageId(themeItem.getPackageId());
                localTheme.setName(themeItem.getName());
                localTheme.setTraceInfo(themeItem.getTraceInfo());
                localTheme.setPfrom(themeItem.getPfrom());
                if (themeItem.getCategory() == 9) {
                    localTheme.setResId(themeItem.getResId());
                    localTheme.setDiversionFlag(themeItem.getDiversionFlag());
                    localTheme.setName(themeItem.getName());
                }
                resId = themeItem.getResId();
                goToPreview(context, localTheme, pos);
            } else if (layoutType == 3) {
                resId = themeItem.getDescription();
                goToThemeH5ViewARouter(context, themeItem);
            }
        }

        //热点banner点击上传
        if (!isSpecialBtn) {
            // Only regular banners are reported; source type 3 is reported as kind 2 and all
            // others as kind 0.
            DataGatherUtils.reportBannerClick(themeItem, pos);
            if(themeItem.getResSourceType() == 3){
                VivoDataReporter.getInstance().reportBannerClick(pos, themeItem.getBannerId(), 2, themeItem.getCategory(), isVideoType, resId);
            }else{
                VivoDataReporter.getInstance().reportBannerClick(pos, themeItem.getBannerId(), 0, themeItem.getCategory(), isVideoType, resId);
            }
        }
    }

    public static void startLocalListActivity(Context context, int listType) {
        startLocalListActivity(context, listType, 0);
    }

    public static void goToPreview(Context context, ThemeItem item) {
        goToPreview(context, item, -1);
    }

    /**
     * Previews a single banner item, with cfrom and banner id taken from the item.
     */
    public static void goToPreview(Context context, ThemeItem item, int pos) {
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        ResListInfo resListInfo = new ResListInfo();

        // cfrom comes from the banner single-preview rule for this item.
        gatherInfo.cfrom = DataGatherUtils.getBannerSinglePreviewCfrom(item);
        gatherInfo.bannerId = item.getBannerId();

        ThemeLog.d("ResListUtils","goToPreview === " + item.getCategory());
        // Wallpapers with a real banner id get wallpaperFrom 2; without one, the preview layout
        // type gives 5.
        if (item.getCategory() == 9) {
            if (!TextUtils.isEmpty(gatherInfo.bannerId) && !TextUtils.equals(gatherInfo.bannerId, "-100")) {
                gatherInfo.wallpaperFrom = 2;
            } else if (item.getLayoutType() == ThemeConstants.PREVIEW_LAYOUT_TYPE) {
                gatherInfo.wallpaperFrom = 5;
            }
        } else if(item.getCategory() == 2 || item.getCategory() == 14){
            if(context instanceof VivoBaseActivity) {
                if (TextUtils.equals(((VivoBaseActivity)context).getActivityTag(), "H5-H5Activity"))
                    resListInfo.subListType = 20;
            }
            resListInfo.resType = item.getCategory();
        }
        // The list info passed on is null, so the five-argument path runs without list info.
        goToPreview(context, item, gatherInfo, null, pos);
    }

    /**
     * type 2 means resIdOrName is a package id; other values a resource id.
     */
    public static void handletoPreview(Context context, int type, int category, String name, String resIdOrName, Map<String, Object> other) {
        if (context == null) {
            return;
        }
        ThemeItem localTheme = new ThemeItem();
        localTheme.setIsFromBanner(true);
        localTheme.setCategory(category);
        if (type == 2) {
            localTheme.setPackageId(resIdOrName);
        } else {
            localTheme.setResId(resIdOrName);
        }
        localTheme.setName(name);
        // For wallpapers the map values are cast directly: other must hold diversionFlag as an
        // Integer, or the unboxing throws and is not caught here.
        if (category == 9 && other != null) {
            if (TextUtils.isEmpty(resIdOrName)) {
                localTheme.setResId((String) other.get("id"));
            }
            localTheme.setDiversionFlag((Integer) other.get("diversionFlag"));
            localTheme.setName((String) other.get("name"));
        }
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        ResListInfo resListInfo = new ResListInfo();
        // The list info carries only the resource type.
        resListInfo.resType = category;
        goToPreview(context, localTheme, gatherInfo, resListInfo);
    }

    public static void goToPreview(Context context, ThemeItem item, DataGatherUtils.DataGatherInfo gatherInfo, ResListInfo resInfo) {
        goToPreview(context, item, gatherInfo, resInfo, -1);
    }

    public static void goToPreview(Context context, ThemeItem item, DataGatherUtils.DataGatherInfo gatherInfo, ResListInfo resInfo, int pos) {
        goToPreview(context, item, gatherInfo, resInfo, null, pos, null);
    }

    /**
     * Builds the web intent from an H5Vo; the URL flags follow the same rules as the string
     * overload, keyed on the H5Vo's activity tag.
     */
    public static Intent getWebIntentARouter(Context context, H5Vo h5Vo) {
        ThemeLog.d("ResListUtils", "getWebIntentARouter url:" + h5Vo.url + " ,title:" + h5Vo.title);
        Intent webIntent = new Intent();

        webIntent.putExtra("title", h5Vo.title);
        webIntent.putExtra("loadUrl", h5Vo.url);
        webIntent.putExtra("jumpsource", h5Vo.jumpSource);
        webIntent.putExtra("needCookie", h5Vo.needCookie);
        webIntent.putExtra("paySuccess", h5Vo.paySuccess);
        if (TextUtils.equals(h5Vo.activityTag, "H5-H5Activity")) {
            if (h5Vo.url.contains("sink=1")) {
                webIntent.putExtra("hideAppTitle", true);
                webIntent.putExtra("fitsSystemWindows", true);
                webIntent.putExtra("goldCenter",true);
            } else if (h5Vo.url.contains("sink=2")) {
                webIntent.putExtra("hideAppTitle", true);
                webIntent.putExtra("fitsSystemWindows", true);
            } else if (h5Vo.url.contains("is_share=1")) {
                webIntent.putExtra("showShareIcon", true);
            }
            if (h5Vo.url.contains("statusbar=1")) {
                webIntent.putExtra("statusBarColor", 1);
            } else if (h5Vo.url.contains("statusbar=2")) {
                webIntent.putExtra("statusBarColor", 2);
            }
        }
        boolean hideAppTitle;
        // Overseas builds set fitsSystemWindows and hideAppTitle both from the H5Vo, replacing
        // what the sink flags chose.
        if(DeviceTypeUtils.isOverseas()) {
            webIntent.putExtra("fitsSystemWindows", h5Vo.fitsSystemWindows);
            hideAppTitle = h5Vo.fitsSystemWindows;
            if (!hideAppTitle) {
                webIntent.putExtra("hideAppTitle", false);
            } else {
                webIntent.putExtra("hideAppTitle", true);
            }
        }
        // This overload takes the account info from AccountUtils.
        webIntent.putExtra("vvc_openid", AccountUtils.getAccountInfo("openid"));
        webIntent.putExtra("vvc_r", AccountUtils.getAccountInfo("vivotoken"));
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        if(!TextUtils.isEmpty(h5Vo.bannerId)){
            gatherInfo.bannerId = h5Vo.bannerId;
        }
        if(h5Vo.cfrom > 0 ){
            gatherInfo.cfrom = h5Vo.cfrom;
        }
        webIntent.putExtra("gatherInfo", gatherInfo);

        if(!(context instanceof Activity)) {
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Proxy data is read only when the free data traffic proxy is on.
        Map proxyData = null;
        if (BusinessAbilityHelper.freeDataTrafficProxy()) {
            proxyData = BusinessAbilityHelper.getVcardProxyData();
        }

        if (proxyData != null && !proxyData.isEmpty()) {
            webIntent.putExtra("proxyData",
                    (String) proxyData.get("mDomain") + BusinessConstants.PROXY_SPLIT +
                            (String) proxyData.get("mPort") + BusinessConstants.PROXY_SPLIT +
                            (String) proxyData.get("mUASuffix") + BusinessConstants.PROXY_SPLIT +
                            (String) proxyData.get("mOrderId") + BusinessConstants.PROXY_SPLIT +
                            (String) proxyData.get("mOrderKey"));
        }

        // Overseas: when checkNeedHidnTitle is true, pfrom is appended to h5Vo.url itself. The
        // loadUrl extra was written earlier, so only later readers of the H5Vo see the longer URL.
        if(DeviceTypeUtils.isOverseas()) {
            boolean needHide = CommercialUtils.checkNeedHidnTitle(h5Vo.fitsSystemWindows, h5Vo.url);
            if (needHide) {
                if (h5Vo.url.contains("?")) {
                    h5Vo.url += "&pfrom=" + h5Vo.pfrom;
                } else {
                    h5Vo.url += "?pfrom=" + h5Vo.pfrom;
                }
            }
            // A hidden title forces page type 1 and marks the URL as the theme's own.
            webIntent.putExtra("pageType", needHide ? 1 : h5Vo.pageType);
            webIntent.putExtra("isThemeOwnUrl", needHide || h5Vo.isThemeOwnUrl);
        }
        return webIntent;
    }

    /**
     * Opens an H5Vo page with the route tag and cfrom -1 fixed.
     */
    public static void goToThemeH5ViewARouter(Context context, H5Vo h5Vo) {
        // Domestic builds always send cookies; overseas builds only for the points center URL,
        // which also fits system windows.
        if (h5Vo != null) {
            h5Vo.activityTag = "/h5module/H5Activity";
            h5Vo.cfrom = -1;
            if (DeviceTypeUtils.isOverseas()) {
                if (CommercialUtils.checkUrlIsPointsCenter(h5Vo.url)) {
                    h5Vo.fitsSystemWindows = true;
                    h5Vo.needCookie = true;
                }
            } else {
                h5Vo.needCookie = true;
            }
        }
        // h5Vo must not be null: the intent builder and the checks below read its fields.
        Intent webIntent = getWebIntentARouter(context, h5Vo);
        // AI art gallery pages on foldable devices open the H5 activity directly
        boolean openDirectly = CommonUtils2.getInstance().isFold() && !TextUtils.isEmpty(h5Vo.url)
                && h5Vo.url.contains("itheme-ai-art") && h5Vo.url.contains("&gallery_from=5");
        boolean isPointTask = h5Vo.url.contains("isContainPointBusinessTask=true");
        webIntent.putExtra("needShieldWebViewCache", h5Vo.needShieldWebViewCache);
        // Point tasks get a separate minimal intent marked isPoint, as in the string overload.
        if (isPointTask) {
            Intent pointIntent = getWebIntentARouter(context, "", "", h5Vo.url);
            pointIntent.putExtra("isPoint", true);
            if (!(context instanceof Activity)) {
                pointIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ARouter.getInstance().build("/h5module/H5Activity")
                    .withParcelable("h5_module_activity_arouter_intent", pointIntent).navigation();
        } else if (openDirectly) {
            // AI art gallery pages on folds start with an explicit component, only from an
            // Activity.
            webIntent.setComponent(new ComponentName(context.getPackageName(),
                    "com.evmerel.theme.h5module.activity.H5Activity"));
            if (context instanceof Activity) {
                ((Activity) context).startActivity(webIntent);
            }
        } else {
            // Other pages are routed without a context.
            ARouter.getInstance().build("/h5module/H5Activity")
                    .withParcelable("h5_module_activity_arouter_intent", webIntent).navigation();
        }
    }

    public static final int DEFAULT_LIST_TYPE_ONE = 1;
    public static final int TYPE_TWO2 = 2;




    /**
     * The main preview path: pad and fold first, then official wallpapers, then overseas rules,
     * then the domestic immersion preview.
     */
    public static void goToPreview(
            Context context,
            ThemeItem item,
            DataGatherUtils.DataGatherInfo dataGatherInfo,
            ResListInfo listInfo,
            NetworkUtils.PageListInfo pageListInfo,
            int pos,
            ArrayList<ThemeItem> previewList) {
        // A null item returns before anything, including the context check.
        if (item == null) {
            return;
        }

        // Non-wallpaper items try the pad or fold preview first; when it started a page, this
        // returns.
        if (item.getCategory() != 9 && goToPreviewPadOrFold(context, item, dataGatherInfo, listInfo, pos, previewList)) {
            return;
        }
        int resType = item.getCategory();
        // Themes (1) and fonts (4) report task "1003" unless the item turns report points off.
        if (!item.isDisReportPoint() && (resType == 1 || resType == 4)) {
            ReportManager.getInstance().reportTaskCompleted("1003", item.getResId(), String.valueOf(item.getCategory()));
        }

        if (context == null) {
            return;
        }
        // Walking backwards keeps the lower indexes valid while removing. For [A, X, B] with pos 2
        // and X of type 1002, the list becomes [A, B] and pos 1. The caller's list is changed in
        // place.
        if (null != previewList && !previewList.isEmpty()) {
            // 移除类别为1002的项，并修正当前位置
            for (int i = previewList.size() -1 ; i >=0; i--) {
                if (previewList.get(i).getCategory() == 1002) {
                    previewList.remove(i);
                    if (i < pos) {
                        pos--;
                    }
                }
            }

            // The shared holder gets a shallow clone of the cleaned list for the preview to page
            // through.
            SharedListHolder.sharedList.clear();
            SharedListHolder.sharedList.addAll((ArrayList<ThemeItem>) previewList.clone());
        } else {
            // Without a list, the holder is cleared and a one-item list of the clicked item is
            // used.
            SharedListHolder.sharedList.clear();
            previewList = new ArrayList<ThemeItem>();
            previewList.add(item);
        }

        // Types 2, 9 and 13 are wallpapers.
        boolean isNeedCutout = (item.getCategory() == 2 || item.getCategory() == 9 || item.getCategory() == 13);

        // Official or built-in wallpapers open the cute preview with the list in
        // BigDataTransferHelper and request 10000; this path reads listInfo.fromSetting, so it
        // needs list info.
        if (isNeedCutout && (item.isOfficial() || item.getIsInnerRes())) {
            BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>();
            BigDataTransferHelper.mWallpaperListToPreviewData.addAll((ArrayList<ThemeItem>) previewList.clone());

            Bundle b = new Bundle();
            b.putSerializable("themeItem", item);
            b.putSerializable("info", listInfo);
            b.putInt("pos", pos);
            b.putBoolean("fromLocal", true);
            b.putBoolean("fromSetting", listInfo.fromSetting);
            b.putInt("category", item.getCategory());
            ServiceLocator.jumpForResult((Activity) context, "/BizCuteUI/CuteResPreview", b, 10000);
        } else if (DeviceTypeUtils.isOverseas()) {
            if (ThemeUtils.isOverseasRom16SystemFont(item)) {
                goToOfficialThemePreview(context, item, null, listInfo, null, pos, previewList);
            } else if(isNeedCutout) {
                // Overseas wallpapers set the caller's listType to 1 and open the overseas
                // wallpaper preview with pFrom 27; a pos of -1 becomes position 0.
                if (listInfo != null) {
                    listInfo.listType = DEFAULT_LIST_TYPE_ONE;
                }
                int curPosition = pos;
                if (pos == -1) {
                    curPosition = 0;
                }
                if (previewList.isEmpty()) {
                    previewList = new ArrayList<>();
                    previewList.add(item);
                }
                startWallpaperPreview(context, listInfo, null, null, 9, curPosition, previewList, 27);
            } else {
                // Other overseas types use the six-argument path with pfrom 27, or the list info's
                // pfrom when there is list info.
                goToPreview(context, item, dataGatherInfo, listInfo, pos, listInfo == null ? 27 : listInfo.pfrom);
            }
        } else {
            // Domestic: the immersion preview route, or an explicit class in the theme package
            // when the route is not registered.
            Class<?> ImmersionResPreviewClass = ServiceLocator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
            Intent intent = null;
            if (ImmersionResPreviewClass != null) {
                intent = new Intent(context, ImmersionResPreviewClass);
            } else {
                ThemeLog.e("ResListUtils", "goToPreview err, IMMERSION_RES_PREVIEW_ACTIVITY is null");
                intent = new Intent();
                if (!DeviceTypeUtils.isOverseas()) {
                    intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ImmersionResPreviewActivity");
                } else {
                    if (item.getFlagDownload()) {
                        intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.richui.ex.preview.ResPreviewLocal");
                    } else {
                        intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.richui.ex.preview.ResPreviewOnline");
                    }
                }
            }
            // AI fonts carry their taskId; on lite builds a recover-install dialog shows instead
            // and the preview does not open.
            if (resType == 4 && item.isAiFont()){
                intent.putExtra("taskId", item.getTaskId());
                if (CommonUtils2.getInstance().isLite()) {
                    new ThemeDialogManager(context, new wallpaper3.RecoverInstallListener(context, false)).showRecoverInstallDialog(false);
                    return;
                }
            }
            int listTypeBiz = 0;
            boolean hasPayed = false;
            boolean fromSetting = false;
            // With list info, a local list (1) item that is not downloaded is sent as online (2),
            // and exchange data plus the source package go along.
            if (listInfo != null) {
                listTypeBiz = listInfo.listType;
                listTypeBiz = (!item.getFlagDownload() && (listTypeBiz == 1)) ? 2 : listTypeBiz;
                hasPayed = listInfo.hasPayed;
                fromSetting = listInfo.fromSetting;
                intent.putExtra("isExchange", listInfo.isExchange);
                if (listInfo.isExchange && !TextUtils.isEmpty(listInfo.redeemCode)) {
                    intent.putExtra("redeemCode", listInfo.redeemCode);
                    intent.putExtra("frompkg", listInfo.mFromPkg);
                }
                listInfo.checkDiscount = false;
                // A non-zero getPfrom result replaces the item's own pfrom before it is read.
                if (getPfrom(listInfo) != 0) {
                    item.setPfrom(getPfrom(listInfo));
                }
            } else {
                listTypeBiz = TYPE_TWO2;
            }
            // Without list info, the item's own pfrom and list type 2 are used.
            int pfromBiz = item.getPfrom();

            intent.putExtra("resType", resType);
            intent.putExtra("listType", listTypeBiz);
            intent.putExtra("payed", hasPayed);
            intent.putExtra("themeItem", item);
            intent.putExtra("fromSetting", fromSetting);
            intent.putExtra("listInfo", listInfo);
            intent.putExtra("pos", pos);
            intent.putExtra("pageListInfo", pageListInfo);
            intent.putExtra("pfrom", pfromBiz);
            intent.putExtra("isSearchResult", item.isSearchResult());
            intent.putExtra("showTrank", item.getShowTrank());
            intent.putExtra("isDownloadByOfficial", item.isDownloadByOfficial());
            if (dataGatherInfo != null) {
                intent.putExtra("gatherInfo", dataGatherInfo);
            }

            // 全面屏动态化适配
            PadAdapterHelper.getInstance().tryPadFullScreenStartActivityIfNeed(context, intent);

            // 首版精选视频壁纸处理，listType = 15
            if (isVideoRes(resType)) {
                if (listInfo != null) {
                    boolean flag1 = listInfo.listType == 15;
                    boolean flag2 = item.getListType() != 15;
                    if (flag1 && flag2) {
                        item.setListType(15);
                    }
                }

                ResListInfo tmpListInfo = null;
                if (listInfo != null) {
                    tmpListInfo = listInfo.getClone();
                } else {
                    tmpListInfo = new ResListInfo();
                }
                tmpListInfo.resType = resType;
                if (item.getListType() == 15) {
                    tmpListInfo.pfrom = 777;
                }
            }

            // From an Activity the preview starts for result 10000, with CLEAR_TOP and the open
            // transition when it is the item the list came from.
            if (context instanceof Activity) {
                boolean fromPreviewToPage = (listInfo != null && TextUtils.equals(item.getResId(), listInfo.fromPreviewResId));
                if (fromPreviewToPage) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                ((Activity) context).startActivityForResult(intent, 10000);
                if (fromPreviewToPage) {
                    ((Activity)context).overridePendingTransition(R.anim.vigour_activity_open_enter, R.anim.vigour_activity_open_exit);
                }
            } else {
                // A non-Activity context starts the preview in a new task without a result.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Handles a banner click; offline, an error toast shows and nothing opens.
     */
    public static void startBannerClick(Context context, BannerItem item, int fromActivity, int category, int pos) {
        if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(pos))) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        // The layout type constants pick list, H5 or preview; any other value passes to
        // doClickWork as the jump type, with content id, title and type.
        int layoutType = item.getLayoutType();
        if (layoutType == ThemeConstants.LIST_LAYOUT_TYPE) {
            goToList(context, item, fromActivity);
        } else if (layoutType == ThemeConstants.HTML_LAYOUT_TYPE) {
            String title = item.getTitle();
            String url = item.getH5Url();
            if (TextUtils.isEmpty(url)) {
                url = item.getDescription();
            }
            String traceInfo = item.getTraceInfo();

            // The trace info is joined with "&" when the URL already has a query and "?"
            // otherwise.
            if (!TextUtils.isEmpty(traceInfo)) {
                String start = "?";
                if (url.contains("?")) {
                    start = "&";
                }

                url += start + traceInfo;
            }

            String bannerId = item.getViewId();
            int cfrom = DataGatherUtils.getBannerH5Cfrom(item.getResType());
            goToThemeH5ViewARouter(context, title, url, bannerId, cfrom);
        } else if(layoutType == ThemeConstants.PREVIEW_LAYOUT_TYPE){
            // Its arguments go to the five-argument banner goToPreview in order, landing there as
            // cfrom, resType and pos.
            goToPreview(context, item, fromActivity, pos, category);
        } else {
            doClickWork(context, item.getLayoutType(), item.getContentId(), item.getTitle(), item.getResType(), null, false, -1);
        }
    }

    /**
     * cfrom becomes the preview's pFrom; the gather info gets the banner single-preview cfrom.
     */
    public static void goToPreview(Context context, ThemeItem item, int pos, int cfrom) {
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        int curFrom = DataGatherUtils.getBannerSinglePreviewCfrom(item);
        gatherInfo.cfrom = curFrom;
        gatherInfo.bannerId = item.getBannerId();
        ThemeLog.d("ResListUtils", "goToPreview === " + item.getCategory());
        // Wallpapers use the wallpaper preview with a one-item list; other types the six-argument
        // path.
        if (item.getCategory() == 9) {
            ArrayList<ThemeItem> curItemList = new ArrayList<>();
            curItemList.add(item);
            // banner来源标记
            if (!TextUtils.isEmpty(gatherInfo.bannerId) && !TextUtils.equals(gatherInfo.bannerId, "-100")) {
                gatherInfo.wallpaperFrom = 2;
            } else if (item.getLayoutType() == 2) {
                gatherInfo.wallpaperFrom = 5;
            }
            startWallpaperPreview(context, null, null, gatherInfo, 0, 0, curItemList, cfrom);
        } else {
            goToPreview(context, item, gatherInfo, null, pos, cfrom);
        }
    }

    /**
     * Previews one item through getGoToPreviewIntent; pfrom is the source passed there.
     */
    public static void goToPreview(Context context, ThemeItem item, DataGatherUtils.DataGatherInfo dataGatherInfo, ResListInfo listInfo,
                                   int pos, int pfrom) {
        int resType = item.getCategory();
        if (!item.isDisReportPoint() && (resType == 1 || resType == 4)) {
            ReportManager.getInstance().reportTaskCompleted("1003", item.getResId(), String.valueOf(item.getCategory()));
        }

        // An item that is not downloaded needs the network.
        if (!item.getFlagDownload() && NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkDisConnectToast();
            return;
        }

        // The intent chooses local or online preview and fills the extras; see
        // getGoToPreviewIntent.
        Intent intent = getGoToPreviewIntent(context, item, dataGatherInfo, listInfo, pos, pfrom);
        if (context instanceof Activity) {
            boolean fromPreviewToPage = (listInfo != null && TextUtils.equals(item.getResId(), listInfo.fromPreviewResId));
            if (fromPreviewToPage) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // Overseas with no list info, pfrom 29, 28, 8, 26 or 10 sends a list info built from
            // the item's AI request id and time in place of the null listInfo extra.
            if (DeviceTypeUtils.isOverseas() && listInfo == null) {
                if (pfrom == 29
                        || pfrom == 28
                        || pfrom == 8
                        || pfrom == 26
                        || pfrom == 10) {
                    intent.putExtra("listInfo", buildListInfo(item, pfrom));
                }
            }
            ((Activity) context).startActivityForResult(intent, 10000);

            if (fromPreviewToPage) {
                ((Activity)context).overridePendingTransition(R.anim.vigour_activity_open_enter, R.anim.vigour_activity_open_exit);
            }

        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * For wallpapers pos is the wallpaper preview's pFrom; for other types fromActivity is the
     * position and pos the pfrom.
     */
    public static void goToPreview(Context context, BannerItem item, int cfrom, int resType, int fromActivity, int pos) {
        int itemResType = item.getResType();
        // A banner type of -1 means the caller's resType.
        if (itemResType == -1) {
            itemResType = resType;
        }
        ThemeItem themeItem = new ThemeItem();
        themeItem.setIsFromBanner(true);
        themeItem.setCategory(itemResType);
        themeItem.setPackageId(item.getContentId());
        themeItem.setName(item.getTitle());
        themeItem.setTraceInfo(item.getTraceInfo());
        // Wallpapers take the paper resource id and diversion flag.
        if (resType == 9) {
            themeItem.setResId(item.getPaperResId());
            themeItem.setDiversionFlag(item.getPaperDiversionFlag());
        }
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        gatherInfo.cfrom = cfrom;
        gatherInfo.bannerId = item.getViewId();
        // A wallpaper banner with a real id (neither empty nor "-100") sets wallpaperFrom 2.
        if (resType == 9) {
            ArrayList<ThemeItem> curItemList = new ArrayList<>();
            curItemList.add(themeItem);
            if (!TextUtils.equals(gatherInfo.bannerId, "-100") && !TextUtils.isEmpty(gatherInfo.bannerId)) {
                gatherInfo.wallpaperFrom = 2;
            }
            startWallpaperPreview(context, null, null, gatherInfo, 0, 0, curItemList, pos);
        } else {
            goToPreview(context, themeItem, gatherInfo, null, fromActivity, pos);
        }
    }

    /**
     * 列表数量已满时，去掉与当前资源相同的项；仍然满时去掉最后一项
     */
    public static ArrayList<ThemeItem> adjustAuthorTopResource(ArrayList<ThemeItem> authorItems, ThemeItem item) {
        // Only a list exactly at the author limit (3 for fonts and icons, 4 otherwise) is changed;
        // shorter or longer lists, or a null item, come back as they are.
        if (item != null && authorItems != null && authorItems.size() == getAuthorTopResNum(item.getCategory())) {
            int category = item.getCategory();
            // The clone shares its item objects with the input, so the download-style change below
            // shows in both lists.
            ArrayList<ThemeItem> resultItems = (ArrayList<ThemeItem>) authorItems.clone();
            for (ThemeItem authorItem : authorItems) {
                // Wallpaper items lose the download style.
                if (category == 9) {
                    authorItem.setNeedDownloadStyle(false);
                }
                if (isSameItem(item, authorItem)) {
                    resultItems.remove(authorItem);
                }
            }
            // Still full means the current item was not among them, so the last is dropped. Four
            // wallpapers without the current one leave three; with it among them, it is removed
            // and the other three stay.
            if (resultItems.size() == getAuthorTopResNum(item.getCategory())) {
                resultItems.remove(resultItems.size() - 1);
            }
            return resultItems;
        }
        return authorItems;
    }

    /**
     * Only clocks (7) on devices with a small screen change.
     */
    public static void adjustClockUseFlagIfNeed(ThemeItem item, String useWidgetId, String usePackageId) {
        if (item == null) {
            return;
        }
        if (item.getCategory() == 7 && ThemeUtils.isSmallScreenExist()) {
            // Matching both the widget id and the package id sets usage with flag 0, only the
            // widget id flag 4, only the package id flag 5; matching neither sets flag 0 and
            // leaves usage as it was.
            if (TextUtils.equals(item.getPackageId(), useWidgetId)) {
                if (TextUtils.equals(item.getPackageId(), usePackageId)) {
                    item.setUsage(true);
                    item.setClockUseFlag(0);
                } else {
                    item.setUsage(true);
                    item.setClockUseFlag(4);
                }
            } else {
                if (TextUtils.equals(item.getPackageId(), usePackageId)) {
                    item.setUsage(true);
                    item.setClockUseFlag(5);
                } else {
                    item.setClockUseFlag(0);
                }
            }
        }
    }

    /**
     * Copies download, install, usage and update state from the matching local item onto a
     * displayed item; without a match it resets the download state and works out usage from the
     * given ids.
     */
    public static void adjustItemIfNeeded(ArrayList<ThemeItem> downloadItems, ThemeItem item, String usePackagedId, String useWidgetPackageId, String clockUsePackageId) {
        if (item == null) {
            return;
        }

        boolean isUsing = false;
        JSONObject jsonObject = null;
        // The current behavior state is read once; a missing service leaves it null.
        BehaviorWallpaperService service = ServiceLocator.getService(BehaviorWallpaperService.class);
        if (service != null) {
            jsonObject = service.getCurrentBehaviorStateBean();
        }

        // A null local list is scanned as empty.
        int downloadSize = downloadItems != null ? downloadItems.size() : 0;
        int i = 0;
        while (i < downloadSize) {
            ThemeItem resItem;
            // If reading the list throws, the scan stops and the method continues as if no item
            // matched.
            try {
                resItem = downloadItems.get(i);
            } catch (Exception e) {
                break;
            }

            if (resItem != null) {
                // A live wallpaper (2) starts each comparison as not in use; a match copies usage
                // from the local item.
                if (2 == item.getCategory()) {
                    item.setUsage(false);
                }
                // For type 13, every scanned local item's usage is recomputed from the behavior
                // state: in use when both behaviorType and innerId equal those in its "common"
                // object, and not in use when there is no state.
                if (13 == item.getCategory()) {
                    try {
                        if (jsonObject == null || jsonObject.getJSONObject("common") == null) {
                            resItem.setUsage(false);
                        } else {
                            resItem.setUsage(jsonObject.getJSONObject("common").optInt("behaviorType") == resItem.getBehaviortype()
                                    && resItem.getInnerId() == jsonObject.getJSONObject("common").optInt("innerId"));
                        }
                    } catch (Exception e) {
                        ThemeLog.e("ResListUtils", "adjustItemIfNeeded: BEHAVIOR_WALLPAPER :: " + e.getMessage());
                    }
                }
                // isSameItem decides the match; its first argument is the local item, and only
                // that side's fields are tested for being empty.
                if (isSameItem(resItem, item)) {
                    item.setUsage(resItem.getUsage());
                    adjustClockUseFlagIfNeed(item, useWidgetPackageId, clockUsePackageId);
                    // Type-specific fields come first: wallpaper usage and flag, live wallpaper
                    // package name when present, SolbeDor usages, and behavior wallpaper package
                    // and service names.
                    if (item.getCategory() == 9) {
                        item.setUsage(resItem.getUsage());
                        item.setUseFlag(resItem.getUseFlag());
                    } else if (2 == item.getCategory()) {
                        if (!TextUtils.isEmpty(resItem.getPackageName())) {
                            item.setPackageName(resItem.getPackageName());
                        }
                    } else if (14 == item.getCategory()) {
                        item.setUsage(resItem.getUsage());
                        item.setWallpaperUsage(resItem.getWallpaperUsage());
                        item.setSolbeDorUsage(resItem.getSolbeDorUsage());
                    } else if (13 == item.getCategory()) {
                        item.setPackageName(resItem.getPackageName());
                        item.setServiceName(resItem.getServiceName());
                        item.setUsage(resItem.getUsage());
                    }
                    // The shared download, install and rights fields are copied for every type.
                    item.setFlagDownload(resItem.getFlagDownload());
                    item.setFlagDownloading(resItem.getFlagDownloading());
                    item.setDownloadingProgress(resItem.getDownloadingProgress());
                    item.setFlagInstalled(resItem.getFlagInstalled());
                    item.setBookingDownload(resItem.isBookingDownload());
                    item.setDownloadNetChangedType(resItem.getDownloadNetChangedType());
                    item.setDownloadState(resItem.getDownloadState());
                    item.setPath(resItem.getPath());
                    item.setRight(resItem.getRight());
                    item.setCId(resItem.getCId());
                    item.setLockId(resItem.getLockId());
                    item.setIsInnerRes(resItem.getIsInnerRes());

                    // A downloaded match is checked against the edition entries. The first entry
                    // with the same resource id sets hasUpdate only when its edition is newer,
                    // then the method ends; for type 17 an entry with the same skin token sets
                    // hasUpdate and ends it.
                    if (resItem.getFlagDownload()) {
                        try {
                            ArrayList<ResItemInfo> editionItems = ResEditionManager.getResEditionEntrys(resItem.getCategory());
                            for (int j = 0; j < editionItems.size(); j++) {
                                ResItemInfo editionItem = editionItems.get(j);
                                if (TextUtils.equals(item.getResId(), editionItem.getResId())) {
                                    if (editionItem.getEdition() > resItem.getEdition()) {
                                        item.setHasUpdate(true);
                                        ThemeLog.d("ResListUtils", "hasUpdate from editManager");
                                    }
                                    return;
                                } else if (item.getCategory() == 17
                                        && TextUtils.equals(item.getBaiduSkinToken(), editionItem.getBaiduToken())) {
                                    ThemeLog.d("ResListUtils", "hasUpdate from bdToken");
                                    item.setHasUpdate(true);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // If reading the entries throws, hasUpdate is set when the displayed
                            // edition is above the local one and above 1.
                            if (resItem.getEdition() < item.getEdition() && item.getEdition() > 1) {
                                item.setHasUpdate(true);
                            }
                            ThemeLog.i("ResListUtils", "adjustItemIfNeeded: e = " + e.getMessage());
                        }
                    } else {
                        // A match that is not downloaded has no update.
                        item.setHasUpdate(false);
                    }
                    return;
                }
            }
            i++;
        }

        // No match: download, install and update state are reset.
        item.setFlagDownload(false);
        item.setFlagDownloading(false);
        item.setBookingDownload(false);
        item.setDownloadingProgress(0);
        item.setDownloadNetChangedType(-1);
        item.setFlagInstalled(false);
        item.setHasUpdate(false);
        // SolbeDor items (14) take their state from the database.
        if (14 == item.getCategory()) {
            ResDbUtils.ResDbInfo dbInfo = new ResDbUtils.ResDbInfo(item.getCategory());
            ResDbUtils.synchronizedThemeItemStatus(dbInfo, item);
        } else {
            // Otherwise usage comes from the ids: widgets (16) from the current widget ids, skins
            // (17) from the skin token, live wallpapers (2) from package or resource id, and every
            // other type from the package id. A font with package id "p1" and usePackagedId "p1"
            // is marked in use.
            if (item.getCategory() == 16) {
                List<String> usingWidgeIdList = BusinessAbilityHelper.getCurrentWidgetUseIds();
                if (null != usingWidgeIdList && !usingWidgeIdList.isEmpty()) {
                    for (String widgetId : usingWidgeIdList) {
                        if (TextUtils.equals(item.getResId(), widgetId)) {
                            isUsing = true;
                            break;
                        }
                    }
                }
            } else if (item.getCategory() == 17) {
                if (TextUtils.equals(item.getBaiduSkinToken(), usePackagedId)) {
                    isUsing = true;
                }
            } else if (2 == item.getCategory()) {
                if (TextUtils.equals(item.getPackageId(), usePackagedId) || TextUtils.equals(item.getResId(), usePackagedId)) {
                    isUsing = true;
                }
            } else {
                if (TextUtils.equals(item.getPackageId(), usePackagedId)) {
                    isUsing = true;
                }
            }
            item.setUsage(isUsing);
        }

        adjustClockUseFlagIfNeed(item, useWidgetPackageId, clockUsePackageId);
    }

    /**
     * The first promotion item with the same resource id gives its name and the method returns
     * true; without a match the name is cleared to an empty string.
     */
    public static boolean adjustPromotionItemIfNeed(ArrayList<ThemeItem> promotionItems, ThemeItem item) {
        if (item == null) {
            return false;
        }

        boolean isPromote = false;
        int promoteSize = promotionItems != null ? promotionItems.size() : 0;

        // A null promotion list loops zero times, so the name is cleared.
        for (int i = 0; i < promoteSize; i++) {
            ThemeItem curResItem = promotionItems.get(i);
            if (TextUtils.equals(item.getResId(), curResItem.getResId())) {
                item.setPromoteName(curResItem.getPromoteName());
                isPromote = true;
                break;
            }
        }

        if (!isPromote) {
            item.setPromoteName("");
        }

        return isPromote;
    }

    public static boolean checkPackageAvailable(Context context, String packageName) {
        return ThemeUtils.isPkgInstalled(context, packageName);
    }

    /**
     * Binds texts and state into an item layout. Local lists and list 11 return early; other lists
     * bind through the type switch.
     */
    public static void bindResItemLayout(ThemeItem item, ResItemLayout mLayoutTwo, String title, String showTextLeft, String showTextRight, String url,
                                        int resType, int listType, int originUsedStatus, String clockWidgetId) {
        // Local lists (1) show only the title, or the built-in label for built-in wallpapers.
        if (listType == ResListUtils.DEFAULT_LIST_TYPE_ONE) {
            if (resType == 9 && item.getIsInnerRes()) {
                mLayoutTwo.bind(ThemeApp.getInstance().getString(R.string.system_built_in));
            } else {
                mLayoutTwo.bind(title);
            }
            return;
        } else if (listType == 15) {
            mLayoutTwo.bind(title);
            mLayoutTwo.bindUpdate(item);
        }

        if (listType == 11) {
            // List type 11 passes the url as the right-side text, with an empty left text.
            mLayoutTwo.bind(item, title, "", url, resType, originUsedStatus, clockWidgetId, listType);
            return;
        }

        // For the listed types the full bind gets showTextRight and url as its two texts; other
        // types are left as they are.
        switch (resType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                mLayoutTwo.bind(item, title, showTextRight, url, resType, originUsedStatus, clockWidgetId, listType);
                break;
            default:
                break;
        }
    }

    /**
     * Only icons (18) and type 17 properties become tabs in handleToFilterTagsList.
     */
    public static boolean canShowInFilterTagsDestPage(int resType) {
        return resType == 18 || resType == 17;
    }

    /**
     * 检测是否使用的useLink
     */
    public static void checkUselinkUrl(Context context, String usentUrl) {
        // An empty URL or a null context does nothing; otherwise the URL opens in the H5 page
        // without cookies' extra anchor flag set.
        ThemeLog.d("ResListUtils", "useLink=" + usentUrl);
        if (TextUtils.isEmpty(usentUrl) || (context == null)) {
            return;
        }

        //H5的跳转
        goToThemeH5ViewArouter(context, "", usentUrl, "", -1, Boolean.FALSE);
    }

    /**
     * Lets isPadFromSettings query the embedding state again.
     */
    public static void clearActivityCanBeBreakMap() {
        if (activityCanBeBreakMap != null) {
            activityCanBeBreakMap.clear();
        }
    }

    public static final int TAB_TYPE_2 = 2;


    /**
     * Copies the item's type, name, package id and banner id.
     */
    public static BannerItem converToBannerItem(ThemeItem themeItem) {
        BannerItem bannerItem = new BannerItem();
        bannerItem.setResType(themeItem.getCategory());
        bannerItem.setTitle(themeItem.getName());
        int layoutType = themeItem.getLayoutType();
        String packageId = themeItem.getPackageId();
        String bannerId = themeItem.getBannerId();
        // Layout type 0 becomes 2, the preview type; the description fills both the description
        // and the H5 URL.
        bannerItem.setLayoutType(layoutType == 0 ? 2 : layoutType);
        bannerItem.setContentId(packageId);
        bannerItem.setViewId(bannerId);
        bannerItem.setDescription(themeItem.getDescription());
        bannerItem.setH5Url(themeItem.getDescription());
        return bannerItem;
    }

    /**
     * Decides whether two items are the same resource; the checks run in a fixed order and the
     * first that applies decides.
     */
    public static boolean isSameItem(ThemeItem item1,ThemeItem item2){
        if(item1 == null || item2 == null){
            return false;
        }
        // A non-empty, equal package id matches for any type. Otherwise item2's type picks the
        // rule: live wallpapers (2) need the same package name and resource id, or else the same
        // name; type 13 the same inner id and the same positive behavior type; type 17 the same
        // non-empty skin token, falling back to resource id. Other types need the same non-empty
        // resource id. Live wallpapers and type 13 never fall back to the resource id.
        if (!TextUtils.isEmpty(item1.getPackageId())
                && TextUtils.equals(item1.getPackageId(), item2.getPackageId())) {
            ThemeLog.d("ResListUtils","compare, matched, pkgid: " + item1.getPackageId());
            return true;
        } else if (item2.getCategory() == 2) {
            if (!TextUtils.isEmpty(item1.getPackageName())
                    && TextUtils.equals(item1.getPackageName(), item2.getPackageName())) {
                ThemeLog.d("ResListUtils","compare, matched, pkg: " + item1.getPackageName());
                return TextUtils.equals(item1.getResId(), item2.getResId());
            } else if (!TextUtils.isEmpty(item1.getName()) && TextUtils.equals(item1.getName(), item2.getName())) {
                ThemeLog.d("ResListUtils","compare, matched, name: " + item1.getName());
                return true;
            }
        } else if(item2.getCategory() == 13){
            if(item1.getInnerId() == item2.getInnerId() && item1.getBehaviortype() >0 && item1.getBehaviortype() == item2.getBehaviortype()){
                return true;
            }
        } else if (item2.getCategory() == 17
                && !TextUtils.isEmpty(item1.getBaiduSkinToken())
                && TextUtils.equals(item1.getBaiduSkinToken(), item2.getBaiduSkinToken())) {
            return true;
        }else if(!TextUtils.isEmpty(item1.getResId()) && TextUtils.equals(item1.getResId(), item2.getResId())){
            ThemeLog.d("ResListUtils","compare, matched, resid: " + item1.getResId());
            return true;
        }
        return false;
    }

    /**
     * A list info holding only pfrom and the item's AI request id and time.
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

    /**
     * Plugin list: list type 6, resource type 20, new-style page.
     */
    public static ResListInfo createPluginListInfo(Context context, String packageName) {
        ResListInfo resListInfo = new ResListInfo();
        resListInfo.listType = 6;
        resListInfo.title = context.getString(ListTitleResIds.SYSTEM_PLUGIN_TITLE);
        resListInfo.showBack = true;
        resListInfo.statusBarTranslucent = false;
        resListInfo.scrollSpeed = 1.0f;
        resListInfo.resType = 20;
        resListInfo.useNewPage = true;

        // The system UI plugin package counts as coming from settings, and startResListForPkg also
        // opens it in a new task.
        if ("com.vivo.systemuiplugin".equals(packageName)) {
            resListInfo.fromSetting = true;
        }
        return resListInfo;
    }

    /**
     * ("sp_rec_", 9) gives "sp_rec_WALLPAPER". Types not listed leave the tag unchanged, so they
     * all share one key.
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
     * An empty string for null arguments.
     */
    public static String generateTitleText(Context context, ResListInfo resListInfo) {
        if (context == null || resListInfo == null) {
            return "";
        }
        int titleResId = resListInfo.titleResId;
        // A zero string id means the text title is used.
        if (titleResId == 0) {
            return resListInfo.title;
        }
        // Sub-list 12 and fromSource 7 also keep the text title even when a string id is set.
        if (12 == resListInfo.subListType ||
                7 == resListInfo.fromSource) {
            return resListInfo.title;
        }
        return context.getString(titleResId);
    }

    /**
     * Fonts (4) and icons (18) keep 3 author items; other types 4.
     */
    public static int getAuthorTopResNum(int resType) {
        return resType == 4 ||
                resType == 18 ? 3 : 4;
    }

    /**
     * H5 banners report their URL; every other layout type reports its content id.
     */
    public static String getBannerContentId(BannerItem bannerItem) {
        if (bannerItem == null) {
            return "";
        }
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
     * An empty package gives null. A missing package, missing metadata or missing key gives an
     * empty string. Otherwise the behavior_wallpaper metadata string is returned.
     */
    public static String getBehaviorAuthorities(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        String authorities = "";
        try {
            // 128 is PackageManager.GET_META_DATA, needed for metaData to be filled.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, 128);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return authorities;
            }
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData.containsKey("behavior_wallpaper")) {
                authorities = applicationInfo.metaData.getString("behavior_wallpaper");
            }
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "read author fail:" + e.toString());
        }
        return authorities;
    }

    /**
     * Collects the behavior authorities of all installed wallpaper services.
     */
    public static ArrayList<String> getBehaviorPaperAuthorities() {
        ThemeLog.d("ResListUtils", "getBehaviorPaperAuthorities");
        ArrayList<String> authorityList = new ArrayList<>();
        // Every wallpaper service is queried with its metadata; a package with several services
        // appears once per service.
        List<ResolveInfo> resList = ThemeApp.getInstance().getPackageManager().queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), 128);
        Iterator<ResolveInfo> it = resList.iterator();

        while (it.hasNext()) {
            ResolveInfo info = it.next();

            try {
                // A service whose WallpaperInfo cannot be built is skipped and logged at verbose
                // level.
                WallpaperInfo item = new WallpaperInfo(ThemeApp.getInstance(), info);
                String authorities = getBehaviorAuthorities(ThemeApp.getInstance(), item.getPackageName());
                if (!TextUtils.isEmpty(authorities)) {
                    authorityList.add(authorities);
                }
            } catch (XmlPullParserException e) {
                ThemeLog.v("ResListUtils", "getBehaviorPaperAuthorities XmlPullParserException on " + e.getMessage());
            } catch (Exception e) {
                ThemeLog.v("ResListUtils", "getBehaviorPaperAuthorities Exception on " + e.getMessage());
            }
        }

        return authorityList;
    }



    /**
     * Clones each group, so callers can change the result without touching the cache.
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
     * Fonts, both skin types and icons use 2 columns, rings 1, everything else 3.
     */
    public static int getColsOfRow(int resType) {
        return ((resType == 4
                || resType == 12
                || resType == 17
                || resType == 18)
                ? 2 : resType == 6 ? 1 : 3);
    }

    /**
     * Like getColsOfRow, but the 3-column types use 4 on a fold's inner screen unless the list is
     * for a preview.
     */
    public static int getColsOfRowForTheme(int resType, boolean isForPreview) {
        int cols = 3;
        if (FoldScreenUtils.isInnerScreen() && !isForPreview) {
            cols = 4;
        }
        return ((resType == 4
                || resType == 12
                || resType == 17
                || resType == 18)
                ? 2 : resType == 6 ? 1 : cols);
    }


    /**
     * Null when the behavior wallpaper service is missing.
     */
    public static ArrayList<Integer> getCurrentBehaviorTypes() {
        BehaviorWallpaperService service = ServiceLocator.getService(BehaviorWallpaperService.class);
        if (service != null) {
            return service.getCurrentBehaviorTypes();
        }
        return null;
    }

    /**
     * Theme, clock, SolbeDor and unlock share the three-column horizontal layout, which is also
     * the default.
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
        // No rounding: 59999 ms gives 00:00:59, and anything under 1000 ms gives an empty string.
        long milliseconds = time % 1000 / 100;
        long seconds = time / 1000 % 60;
        long minutes = time / 1000 / 60 % 60;
        long hours = time / 1000 / 3600 % 60;
        long day = time / 1000 / 3600 / 24;
        // Any full day gives only the day string.
        if (day > 0) {
            return ThemeApp.getInstance().getResources().getString(R.string.countdown_list_day_str, day);

        } else if (seconds > 0 || minutes > 0 || hours > 0) {
            // Under a day, hours, minutes and seconds are zero-padded to two digits.
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return "";
        }
    }

    /**
     * Builds a local list info with its title, cfrom and empty-list type.
     */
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
                titleResId = ThemeUiHelper.getLocalIconStringId();
                break;
            case 7:
                titleResId = ThemeUiHelper.getLocalClockStringId();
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
                titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLocalVideoRingTitleStrId();
                break;
            case 12:
            case 17:
                titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexLocalStrId();
                break;
            case 15:
                titleResId = R.string.internal_resource_test;
                break;
            case 20:
                titleResId = ListTitleResIds.SYSTEM_PLUGIN_TITLE;
                break;
        }
        // An unknown type falls back to a theme list, so type 13 becomes a local theme list titled
        // as themes.
        if (titleResId == 0) {
            info.resType = 1;
            titleResId = R.string.local_theme_item_text;
        }
        info.titleResId = titleResId;
        // cfrom is taken after the fallback, from the final type.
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
        // Null resources give an empty string, not defaultText.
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
     * Fonts and input skins (4, 12) preview 14 items; every other type 15.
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

    /**
     * 0 when the context is null, the package or its metadata is missing, or the key is absent
     * (getInt defaults to 0); errors are logged.
     */
    public static int getMetaDataFormCardValue(Context context,
                                               @androidx.annotation.NonNull String targetPackageName, @androidx.annotation.NonNull String metaDataKey) {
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
                    // A key holding a non-int value also gives 0.
                    metaDataFormCardValue = metaData.getInt(metaDataKey);
                }
                ThemeLog.i("ResListUtils", "the metaDataFormCardValue is :" + metaDataFormCardValue);
            } catch (Exception e) {
                ThemeLog.e("ResListUtils", "error get metadate", e);
            }
        }
        return metaDataFormCardValue;
    }

    /**
     * Same lookup as getMetaDataFormCardValue, logged under a different name.
     */
    public static int getMetaDataFormCtrlCenterValue(Context context,
                                                     @androidx.annotation.NonNull String targetPackageName, @androidx.annotation.NonNull String metaDataKey) {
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
                ThemeLog.i("ResListUtils", "the metaDataFormCtrlCenterValue is :" + metaDataFormCtrlCenterValue);
            } catch (Exception e) {
                ThemeLog.e("ResListUtils", "error get metadate", e);
            }
        }
        return metaDataFormCtrlCenterValue;
    }

    /**
     * Reads the moodcube metadata once and caches the outcome in moodcubeSupportState.
     */
    public static boolean getModecubeSupportClosenotify() {
        // On the first call: key present gives state 1 and returns its boolean; key absent gives
        // state 0 and false. An exception leaves -1, so a later call reads again.
        if(moodcubeSupportState == -1){
            boolean moodcube_common_still = false;
            try{
                ApplicationInfo applicationInfo = ThemeApp.getInstance().getPackageManager().
                        getApplicationInfo("com.vivo.moodcube",PackageManager.GET_META_DATA);
                if(applicationInfo.metaData.containsKey("moodcube.support.still.wallpaper.separate_set")){
                    moodcube_common_still = applicationInfo.metaData.getBoolean("moodcube.support.still.wallpaper.separate_set");
                    ThemeLog.d("ResListUtils", "getModecubeSupportClosenotify"+moodcube_common_still);
                    moodcubeSupportState = 1;
                    return moodcube_common_still;
                }else{
                    moodcubeSupportState = 0;
                }
            }catch(Exception e){
                ThemeLog.e("ResListUtils", "getModecubeSupportClosenotify=" + e.getMessage());
            }
            return moodcube_common_still;
        } else if( moodcubeSupportState == 1){
            // Later calls do not read the boolean again: state 1 returns true and state 0 false.
            return true;
        }
        return false;
    }

    /**
     * Picks the pFrom a preview reports. Example: an online list (2) with sub-list 13 gives 18.
     */
    public static int getPFromByListInfo(ResListInfo info, int defaultPfrom) {
        // Overseas sources 27, 28 and 29 are kept whatever the list.
        if (DeviceTypeUtils.isOverseas() && (defaultPfrom == 27 || defaultPfrom == 29 || defaultPfrom == 28)) {
            return defaultPfrom;
        }

        // Jump types listed in IntTable.values are also kept.
        if (needJudgeByJumpType(defaultPfrom)) {
            return defaultPfrom;
        }

        if (info == null) {
            return defaultPfrom;
        }

        // Horizontal lists report 99; local lists (1) report 9; list 16 keeps the default.
        if (info.isFromHorizontal) {
            return 99;
        }

        if (info.listType == 1) {
            return 9;
        } else if (info.listType == 16) {
            return defaultPfrom;
        } else if (info.listType == 3) {
            // List 3 reports 21 unless the default is 24.
            if (24 == defaultPfrom) {
                return defaultPfrom;
            }

            return 21;
        } else if (info.listType == 2) {
            // Online lists map their sub-list type; an unlisted sub-list reports 17 only for a
            // banner list with default 99, else falls to 99.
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
                    if (defaultPfrom == 99 && info.isBanner == 1) {
                        return 17;
                    }
                    break;
            }
        }

        // Every other case reports 99.
        return 99;
    }

    /**
     * The text title wins; then the string id when positive; otherwise an empty string.
     */
    public static String getPageTitle(ResListInfo resListInfo) {
        return !TextUtils.isEmpty(resListInfo.title) ? resListInfo.title : resListInfo.titleResId > 0 ? ThemeApp.getInstance().getString(resListInfo.titleResId) : "";
    }

    /**
     * The first rule that applies decides: null info and jump source 7 give 0, fromSource 1 gives
     * 1, a search pfrom stays search.
     */
    public static int getPfrom(ResListInfo info) {
        int pfrom = PfromCode.PFROM_NONE;
        if (info == null) {
            return pfrom;
        }

        // Order matters: for example a settings list of a banner still reports 10 or 11 because
        // fromSetting is checked before isBanner.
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



        // Lists from settings report 11 for resType 5 and 10 for any other type.
        if (info.fromSetting) {
            if(info.resType == 5){
                return PfromCode.PFROM_VIDEO_RING;
            }else{
                return PfromCode.PFROM_LIVE_WALLPAPER;
            }
        }

        // Banner lists report 8.
        if (info.isBanner == 1) {
            return 8;
        }

        // Clock lists (7) pass their own pfrom through.
        if (7 == info.resType) {
            return info.pfrom;
        }

        if(info.subListType == 15){
            return 12;
        }

        if (info.listType == 15) {
            return PfromCode.PFROM_INTERNAL_TEST;
        }

        // Any list not of type 1 maps its resource type through PfromCode.getFrom: an online font
        // list gives 3.
        if (info.listType != 1) {
            pfrom = PfromCode.getFrom(info.resType);
            return pfrom;
        }

        // Local widget lists (16) opened from start path 14 or 26 report 16; other local lists
        // report 0.
        if (info.resType == 16
                && (info.startPath == 14 ||
                info.startPath == 26)) {
            pfrom = PfromCode.PFROM_OTHER_LIST;
        }

        return pfrom;
    }

    /**
     * Fonts and input skins pre-lay out 24 items, rings 18, others 12.
     */
    public static int getPreLayoutResCount(int resType) {
        if (resType == 4 ||
                resType == 12) {
            return 24;
        }
        return resType == 6 ? 18 : 12;
    }

    /**
     * Rings: index 0 gives "1" and others "2". Other types: index 1 gives "3", 2 gives "2",
     * anything else "1".
     */
    public static String getRankCt(int resType, int rankIndex) {
        if (resType == 6) {
            return rankIndex == 0 ? "1" : "2";
        }
        return rankIndex == 1 ? "3" : (rankIndex == 2 ? "2" : "1");
    }

    public static RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Created on first call and shared by every caller afterwards.
     */
    public static RecyclerView.RecycledViewPool getRecycledViewPool() {
        if (recycledViewPool == null) {
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return recycledViewPool;
    }

    /**
     * Themes, fonts and wallpapers have their own feedback page sizes; any other type uses the
     * theme size.
     */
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
     * Rings and clocks have fixed counts; main lists of theme, font and unlock have their own, and
     * everything else uses LOADCOUNT_OTHER.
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
        // Types not listed return 0, which startResMainListActivity cannot turn into a string.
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
            case 12:
                resMainId = R.string.tab_input_skin_new;
                break;
            case 8:
                resMainId = R.string.tab_recommend;
                break;
            default:
                break;
        }
        return resMainId;
    }

    /**
     * Status bar height in pixels cached by getStatusBarHeight; 0 means not read yet.
     */
    public static int pendingResType = 0;

    /**
     * Type 9 maps to the still wallpaper label; 12 and 17 share the input skin label; unlisted
     * types give -1.
     */
    public static int getResNameByCategory(int category) {
        switch (category) {
            case 1:
                return R.string.tab_theme;
            case 9:
                return R.string.still_wallpaper;
            case 2:
                return R.string.live_wallpaper;
            case 3:
                return R.string.flag_whole_text;
            case 4:
                return R.string.tab_font;
            case 5:
                return R.string.tab_unlock;
            case 20:
                return ListTitleResIds.category20Title;
            case 18:
                return R.string.icon;
            case 7:
                return R.string.clock_name;
            case 14:
                return ListTitleResIds.category14Title;
            case 16:
                return ListTitleResIds.widgetTitle;
            case 12:
            case 17:
                return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12);
            case 105:
                return R.string.official_theme;
        }
        return -1;
    }

    /**
     * Key 203 holds whole days of the special try time.
     */
    public static SparseArray<String> getSpecialTryUseDataString(Context context) {
        try {
            SparseArray<String> result = new SparseArray<String>();
            // When the special time equals the normal try time, the normal minute and hour split
            // is returned instead.
            if (TryUseUtils.specialTryUseMinuteTime == TryUseUtils.tryUseMinuteTime) {
                return getTryUseTimeDataString(context);
            } else {
                // Integer division: 4320 minutes gives "3", 2000 gives "1".
                int day = TryUseUtils.specialTryUseMinuteTime/MAX_MINUTES;
                result.append(203, String.valueOf(day));
            }
            return result;
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "getSpecialTryUseDataString error : " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the special try time as whole days, or null if anything fails.
     */
    public static String getSpecialTryUseString(Context context) {
        try {
            Locale locale = ThemeUtils.sLocale;
            boolean isZHLocale = (locale != null && locale.getLanguage().contains("zh"));
            StringBuffer tryUsePrefix = new StringBuffer();

            // When the special time equals the normal one, the normal try string is returned.
            if (TryUseUtils.specialTryUseMinuteTime == TryUseUtils.tryUseMinuteTime) {
                return getTryUseString(context);
            } else {
                int time = TryUseUtils.specialTryUseMinuteTime;
                String unit, day;

                day = String.valueOf(time/MAX_MINUTES);

                // Chinese locales write the number then the unit; others a leading space, the
                // number and the plural unit.
                if (isZHLocale) {
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_day);
                    tryUsePrefix.append(day);
                } else {
                    tryUsePrefix.append(" ").append(day);
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_day_multy);
                }
                tryUsePrefix.append(unit);
                return tryUsePrefix.toString();
            }
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * The internal status bar dimen is looked up once; a failure leaves 0 and the next call tries
     * again.
     */
    public static int getStatusBarHeight(Context context) {
        if (pendingResType > 0) {
            return pendingResType;
        }
        try {
            int id = ReflectionUnit.getInternalDimensResId("status_bar_height");
            pendingResType = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            ThemeLog.v("ResListUtils", "Status Bar Height: get failed, e = " + e);
        }
        return pendingResType;
    }

    /**
     * Fixed order: theme, widget if supported, font, icons if supported, wallpaper, live
     * wallpaper, ring, clock if supported, input skin if supported.
     */
    public static Integer[] getTabListForNexUi() {
        ArrayList<Integer> tablist = new ArrayList<>();
        tablist.add(1);
        if (CommonUtils2.getInstance().isSupportWidget()) {
            tablist.add(16);
        }
        tablist.add(4);
        if (CommonUtils2.getInstance().isSupportIcons()) {
            tablist.add(18);
        }
        tablist.add(9);
        tablist.add(2);
        tablist.add(6);
        if (NightPearlUtils.isThirdPartyClockSupported()) {
            tablist.add(7);
        }
        if (InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
            tablist.add(12);
        }
        return tablist.toArray(new Integer[tablist.size()]);
    }

    /**
     * Does nothing without a top activity.
     */
    public static void getToCpdAppDetail(String url, boolean isCpdApkExist) {
        Activity topActivity = ThemeApp.getInstance().getTopActivity();
        if (topActivity != null) {
            // When the apk exists, a control message of type 3 is posted on EventBus.
            if (isCpdApkExist) {
                ControlCpdApkMessage controlCpdApkMessage = new ControlCpdApkMessage();
                controlCpdApkMessage.controlType = 3;
                org.greenrobot.eventbus.EventBus.getDefault().post(controlCpdApkMessage);
            }
            // A non-empty URL opens with ACTION_VIEW from the top activity; a URL no app handles
            // makes startActivity throw here.
            if (!TextUtils.isEmpty(url)) {
                ThemeLog.i("ResListUtils", "getToCpdAppDetail : url = " + url);
                Intent CpdIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                topActivity.startActivity(CpdIntent);
            }
        }
    }

    /**
     * 获取试用时长字符串
     */
    public static String getTryUseString(Context context) {
        try {
            int time;
            String unit, value;
            double timeValue;
            Locale locale = ThemeUtils.sLocale;
            boolean isZHLocale = (locale != null && locale.getLanguage().contains("zh"));
            StringBuffer tryUsePrefix = new StringBuffer();

            // Uses the normal try time in minutes.
            time = TryUseUtils.tryUseMinuteTime;

            // Under 30 minutes the time is shown in minutes.
            if (time < 30) {
                value = String.valueOf(time);
                if (isZHLocale) {
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_minute);
                    tryUsePrefix.append(value);
                } else {
                    tryUsePrefix.append(" ").append(value);
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_minute_multy);
                }
            } else {
                // Otherwise in hours: whole hours print plainly (120 gives "2"), the rest with one
                // decimal in the default locale (90 gives "1.5").
                if (time % 60 == 0) {
                    value = String.valueOf(time / 60);
                } else {
                    timeValue = time / 60.0;
                    value = String.format("%.1f", timeValue);
                }
                if (isZHLocale) {
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_hour);
                    tryUsePrefix.append(value);
                } else {
                    tryUsePrefix.append(" ").append(value);
                    unit = context.getResources().getString(R.string.res_preview_free_tryuse_hour_multy);
                }
            }
            tryUsePrefix.append(unit);
            return tryUsePrefix.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keys tell the unit: 200 minutes, 201 whole hours, 202 fractional hours; any failure returns
     * null.
     */
    public static SparseArray<String> getTryUseTimeDataString(Context context) {
        try {
            String value;
            float timeValue;
            SparseArray<String> result = new SparseArray<String>();
            int time = TryUseUtils.tryUseMinuteTime;
            // The minute cut-off here is 60, not the 30 getTryUseString uses, so 45 minutes is
            // minutes here and hours there.
            if (time < 60) {
                value = String.valueOf(time);
                result.append(200, value);
            } else {
                if (time % 60 == 0) {
                    value = String.valueOf(time / 60);
                    result.append(201, value);
                } else {
                    // 90 minutes gives key 202 with "1.5".
                    timeValue = (float) ((float) time / 60.0);
                    result.append(202, String.valueOf(timeValue));
                }
            }
            return result;
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "getTryUseTimeDataString error : " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the JSON "type" field, or an empty string when the text is null or cannot be parsed.
     */
    public static String getSolbeDorApplyingType(String description) {
        String type = "";
        try {
            ThemeLog.i("ResListUtils", "getSolbeDorApplyingType : json == " + description);
            JSONObject descriptionJSON = new JSONObject(description);
            type = descriptionJSON.optString("type");
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "getSolbeDorApplyingType: error == " + e.getMessage());
        }
        return type;
    }

    /**
     * 获取用于瀑布流广告页对象移除的key
     */
    public static String getWaterfallAdRemoveKey(int resType, int position) {
        return resType + "_" + position;
    }

    /**
     * 获取对应的瀑布流布局ID
     */
    public static int getWaterfallLayoutResId(int resType) {
        int layoutResId = R.layout.waterfall_resitem_layout;
        if (resType == 12) {
            layoutResId = R.layout.waterfall_gridview_two_input_skin;
        } else if (resType == 17) {
            layoutResId = R.layout.waterfall_gridview_two_baidu_input_skin;
        } else if (resType == 6) {
            layoutResId = R.layout.item_ring;
        } else if (resType == 4) {
            layoutResId = R.layout.gridview_two_online;
        } else if (resType == 16) {
            // Fold devices pick between two fold layouts, depending on the new fold UI.
            if (CommonUtils2.getInstance().isFold()) {
                if (FoldScreenUtils.newUiEnabled || FoldScreenUtils.newFoldUi) {
                    layoutResId = R.layout.widget_gridview_two_online_new_fold;
                } else {
                    layoutResId = R.layout.widget_gridview_two_online_fold;
                }
            } else {
                layoutResId = R.layout.widget_gridview_two_online;
            }
        } else if (resType == 18) {
            layoutResId = R.layout.icons_gridview_two_online;
        }
        return layoutResId;
    }

    /**
     * 获取最小瀑布流数
     */
    public static int getWaterfallMinCount() {
        // Large screens (pads and the inner screen of folds) use minCountLarge (24 by default)
        // instead of minCountDefault (6).
        if (CommonUtils2.getInstance().isPad() || (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen())) {
            // minCountLarge and minCountDefault are static, so other code can change them.
            return minCountLarge;
        }
        return minCountDefault;
    }

    /**
     * Opens an author page; url must not already have a query, because the parameters are always
     * joined with "?".
     */
    public static void goToAuthorPageHtmlView(Context context, String authorId, int resType, String url) {
        // Base "h", author 7 and type 1 give "h?authorId=7&mResType=1".
        url += "?authorId=" + authorId + "&mResType=" +resType;
        ThemeLog.d("ResListUtils", "goToAuthorPageHtmlView: authorPageUrl = " + url);
        goToThemeH5ViewARouter(context, H5VoFactory.getH5Vo("/h5module/H5Activity", "", url, "", 0, -1, true, true,
                false, true, 99));
    }

    /**
     * 跳转失败列表
     */
    public static void goToFailList(Context context, int resType, String title) {
        // Sub-list 19 lists failed downloads of the type.
        ResListInfo info = new ResListInfo();
        info.resType = resType;
        info.listType = 2;
        info.title = title;
        info.showBack = true;
        info.subListType = 19;
        //去掉透明
        info.statusBarTranslucent = false;
        ThemeLog.d("ResListUtils", "goToFailList ==========goToFailList");
        startResListActivity(context, info);
    }

    /**
     * The item's description is the URL, and bannerCfrom is passed as the last factory argument.
     */
    public static void goToHtmlView(Context context, ThemeItem themeItem, int bannerCfrom) {
        String url = themeItem.getDescription();
        ThemeLog.d("ResListUtils", "goToHtmlView: url = " + url);
        goToThemeH5ViewARouter(context, H5VoFactory.getH5Vo("/h5module/H5Activity", themeItem.getName(), url,
                themeItem.getBannerId(), DataGatherUtils.getBannerH5Cfrom(themeItem), themeItem.getResSourceType(),
                true, false, false, false, bannerCfrom));
    }

    /**
     * Opens the cute theme preview for an official theme.
     */
    public static void goToOfficialThemePreview(Context context, ThemeItem themeItem, DataGatherUtils.DataGatherInfo dataGatherInfo, ResListInfo info, NetworkUtils.PageListInfo pageInfo, int pos, ArrayList<ThemeItem> themeItems) {
        if (themeItem == null) {
            return;
        }
        // info is read before the context check, so it must not be null.
        boolean fromSetting = info.fromSetting;
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("themeItem", themeItem);
        bundle.putSerializable("info", info);
        bundle.putSerializable("listInfo", info);
        bundle.putInt("pos", pos);
        bundle.putBoolean("fromLocal", true);
        bundle.putBoolean("fromSetting", fromSetting);
        bundle.putSerializable("pageListInfo", pageInfo);
        bundle.putInt("category", themeItem.getCategory());
        // The same info goes under both "info" and "listInfo"; the context is cast to Activity for
        // the result 10000.
        ServiceLocator.jumpForResult((Activity) context, "/BizCuteUI/CuteThemeResPreview", bundle, 10000);
    }

    /**
     * Opens a class list (sub-list 11) for a class item.
     */
    public static void goToResClassList(Context context, ThemeItem resClassItem) {
        ResListInfo info = new ResListInfo();
        info.resType = resClassItem.getCategory();
        info.listType = 2;
        info.subListType = 11;
        info.subListTypeValue = resClassItem.getSubListTypeValue();
        info.setId = resClassItem.getSetId();
        info.title = resClassItem.getName();
        info.jumpSource = resClassItem.getResSourceType();
        info.showBack = true;
        int cfrom = DataGatherUtils.getClassResListCfrom(resClassItem);
        info.cfrom = cfrom;
        // Overseas paper classes also carry their list URL.
        if (ThemeUtils.isOverSeasPaperClass(resClassItem.getCategory())) {
            info.resListUri = resClassItem.getOverSeaPaperClassUrl();
        }
        startResListActivity(context, info);
    }

    /**
     * needAnchor must not be null; it is unboxed for the intent builder.
     */
    public static void goToThemeH5ViewArouter(Context context, String title, String url, String bannerId, int cfrom, Boolean needAnchor) {
        Intent intent = getWebIntentARouter(context, "/h5module/H5Activity", title, url, bannerId, cfrom, -1, true, needAnchor.booleanValue());
        // The URL is also sent as needAnchorUrl; the page is routed without a context.
        intent.putExtra("needAnchorUrl", url);
        ARouter.getInstance()
                .build("/h5module/H5Activity")
                .withParcelable("h5_module_activity_arouter_intent",
                        intent).navigation();
    }

    // 跳转会员Fragment
    public static void goToVipHome(Activity activity, boolean isNeedFinish) {
        // Same as goToHome, but the home page is asked for the VIP home instead of the feature
        // page.
        if (null == activity) {
            return;
        }
        Class aClass = ServiceLocator.getRouteClass("/BizCommonUI/Theme");
        Intent intent = new Intent(activity, aClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("goto_vip_home", true);
        try {
            activity.startActivity(intent);
            if (isNeedFinish) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the app store details page in a new task; a null context does nothing.
     */
    public static void gotoAppStore(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("vivomarket://details?id=com.evmerel.appstore"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    public static void gotoAuthorPage(Context context, ThemeItem themeItem, String resTypeStr) {
        String authorId = themeItem.getAuthorId();
        // The designer's name is the page title; the page is the author space the basic config stored.
        goToThemeH5ViewARouter(context, resTypeStr, ThemeUriUtils.getInstance().getAuthorH5Url(
                SharedPrefUtils.getStringSPValue("authorSpaceUrl", ""), authorId, themeItem.getCategory()), "", -1);
    }

    /**
     * Only an Activity context opens the coupons page; the jump itself does not use the context.
     */
    public static void gotoCoupon(Context context, int innerFrom) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("innerFrom", innerFrom);
            bundle.putBoolean("fromOnline", true);
            ServiceLocator.jump("/MineModule/CouponsActivity", bundle);
        }
    }

    /**
     * Does nothing when the route is not registered.
     */
    public static void gotoEditThemeManageActivity(Context context) {
        Class aClass = ServiceLocator.getRouteClass("/BizThemeEditer/EditThemeManagerActivity");
        if (aClass != null) {
            Intent intent = new Intent(context, aClass);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the editor with the system open animations and CLEAR_TOP.
     */
    public static void gotoEditorActivityWithAnimation(Context context, int startType, int category, String fileName, int jumpSource, String realUrl, boolean needFinish) {
        if (null == context) {
            return;
        }
        try {
            Intent intent = new Intent("com.vivo.action.theme.setting.editer.theme");
            intent.putExtra("startType", startType);
            intent.putExtra("category", category);
            intent.putExtra("from", jumpSource);
            intent.putExtra("extraInfo", fileName);
            intent.putExtra("resid", realUrl);
            // The animation ids come from the platform's android package by name.
            int resid1 = context.getResources().getIdentifier("activity_open_enter", "anim", "android");
            int resid2 = context.getResources().getIdentifier("activity_open_exit", "anim", "android");
            ServiceLocator.jumpWithFlagAndAnimation((Activity) context, "/BizThemeEditer/ThemeEditerActivity", intent.getExtras(), Intent.FLAG_ACTIVITY_CLEAR_TOP, resid1, resid2, new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {

                }

                @Override
                public void onLost(Postcard postcard) {

                }

                @Override
                public void onArrival(Postcard postcard) {
                    // When the editor arrives and needFinish is set, the caller finishes and a
                    // local broadcast announces the apply-finish event.
                    if (needFinish) {
                        ((Activity) context).finish();
                        Intent intent = new Intent("com.evmerel.theme.ACTION_APPLY_FINISH_SELECT_WALLPAPER");
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }

                @Override
                public void onInterrupt(Postcard postcard) {

                }
            });
        } catch (Exception e) {
            ThemeLog.i("ResListUtils", "gotoEditorActivityWithAnimation exception:" + e.getMessage());
        }
    }

    /**
     * 跳转至会员权益页面
     *
     * @param context
     */
    public static void gotoMemberSpecialLandingPage(Context context, String url) {
        // Same guards as the membership page: null context, click-rate limit and the VIP status
        // check.
        if (null == context) {
            return;
        }
        if (!ThemeUtils.isViewTimeLimitClick()) {
            return;
        }
        if (isUpDateVipStatus(context)) {
            return;
        }
        // The URL opens as it is, with cfrom 1.
        goToThemeH5ViewARouter(context, "", url, "", 1);
    }

    /**
     * 跳转到设置界面
     */
    public static void gotoSettings(Context context) {
        // Any start failure is printed and ignored.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.SETTINGS");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jumpNow skips the click-rate limit.
     */
    public static void gotoVIPManagerPage(Context context, int jumpSource, int position, boolean jumpNow, boolean needRenew) {
        if (null == context) {
            return;
        }
        if (!jumpNow && !ThemeUtils.isViewTimeLimitClick()) {
            return;
        }
        if (isUpDateVipStatus(context)) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        String url = sp.getString("memberHomepageUrl", "");
        if (TextUtils.isEmpty(url)) {
            url = BottomTabHelper.defaultMemberHomepageUrl;
        }
        // From 3, position 0 and needRenew gives base +
        // "&useloading=1&from=3&referType=0&renewlist=2#/renew".
        url = url + "&useloading=1" + "&from=" + jumpSource + "&referType=" + position;
        if (needRenew) {
            url += "&renewlist=2";
        }
        url += "#/renew";
        ThemeLog.i("ResListUtils", "gotoMembershipInterestsPage == " + url);
        goToThemeH5ViewARouter(context, "", url, "", -1);
    }

    /**
     * Wallpapers (9) give "cache_RECOMMEND_WALLPAPER"; types not listed share the bare prefix.
     */
    public static String getRecommendCacheKey(int resType) {
        String key = "cache_RECOMMEND_";
        switch (resType) {
            case 1:
                key += "THEME";
                break;
            case 5:
                key += "UNLOCK";
                break;
            case 4:
                key += "FONT";
                break;
            case 9:
                key += "WALLPAPER";
                break;
            case 7:
                key += "CLOCK";
                break;
            case 6:
                key += "RING";
                break;
        }
        return key;
    }

    public static void handleToClass(Context context, int category, String sublistTypeValue, String listTitle, int jumpSource, String ids) {
        // An empty or "0" value opens the class overview activity for the category.
        if (TextUtils.isEmpty(sublistTypeValue) || TextUtils.equals(sublistTypeValue, "0")) {
            Intent classResListIntent = new Intent(context, ResClassActivity.class);
            classResListIntent.putExtra("resType", category);
            context.startActivity(classResListIntent);
        } else {
            // Otherwise a class list (sub-list 11), with cfrom from the class rule for the
            // category.
            ResListInfo info = new ResListInfo();
            info.resType = category;
            info.listType = 2;
            info.subListType = 11;
            info.subListTypeValue = sublistTypeValue;
            info.title = listTitle;
            info.jumpSource = jumpSource;
            info.showBack = true;
            ThemeItem item = new ThemeItem();
            item.setCategory(category);
            info.ids = ids;
            int cfrom = DataGatherUtils.getClassResListCfrom(item);
            info.cfrom = cfrom;
            startResListActivity(context, info);
        }
    }

    /**
     * Opens a filter tag landing page whose tabs are the properties that can be shown there.
     */
    public static void handleToFilterTagsList(Context context, int resType, int category, String title, int jumpSource, ArrayList<ViewItemVo> properties) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
        ArrayList<ViewItemVo> srcProperties = new ArrayList<>();
        if (properties != null) {
            // Only properties of content type 18 or 17 become tabs. category is the index of the
            // tab to select in the original list, so for [A(5), B(18), C(17)] with category 2 the
            // tabs are B and C and index is 1.
            for (int i = 0; i < properties.size(); i++) {
                if (canShowInFilterTagsDestPage(properties.get(i).getContentType())) {
                    ThemeItem tabItem = new ThemeItem();
                    tabItem.setTabResString(properties.get(i).getTitle());
                    tabItem.setCategory(resType);
                    info.tabList.add(tabItem);
                    if (category == i) {
                        info.index = info.tabList.size() - 1;
                    }
                    srcProperties.add(properties.get(i));
                }
            }
        }
        // A single kept property: type 18 becomes a hidden-tab ranking sub-list (23) from its
        // description; any other type a sub-list 24 from its destination.
        if (srcProperties.size() == 1) {
            if (srcProperties.get(0).getContentType() == 18) {
                info.needHideTab = true;
                info.subListTypeValue = srcProperties.get(0).getDescription();
                info.subListType = 23;
                info.isBanner = 1;
                info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
                info.jumpSource = jumpSource;
            } else {
                info.subListType = 24;
                info.subListTypeValue = srcProperties.get(0).getContentDestination();
            }
            info.tabNameBelongTo = srcProperties.get(0).getTitle();
        } else {
            // Several properties show the tabs as sub-list 24 with empty-list type 17.
            info.needHideTab = false;
            info.subListType = 24;
            info.emptyListType = 17;
            info.isBanner = 1;
            info.jumpSource = jumpSource;
        }
        info.listType = 2;
        info.title = title;
        info.resType = resType;
        info.gridItemList = srcProperties;
        info.showBack = true;
        info.isClassLandingPageOfEightZero = true;
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Tags selected in the container fragment service are cleared before the page opens.
        ResListFragmentService service = ServiceLocator.getService(ResListFragmentService.class);
        if (service != null && service.getResListContainerFragmentSelectedTagsOfTabs() != null) {
            service.getResListContainerFragmentSelectedTagsOfTabs().clear();
        }
        context.startActivity(intent);
    }


    public static void handleToSecondWaterFallRank(Context context, String title, String subTitle,
                                                   String updateTime, RankInsertListItem listItem) {
        if (context == null) {
            return;
        }
        ResListInfo info = new ResListInfo();
        info.useNewPage = false;
        info.listType = 2;
        info.title = title;
        info.showBack = true;
        info.statusBarTranslucent = true;
        info.resType = listItem.getCategory();
        info.subTitle = subTitle;
        info.updateTime = updateTime;
        info.batchId = listItem.getBatchId();
        info.rankId = listItem.getRankId();
        info.ids = listItem.getIds();
        info.colorInterval = listItem.getColorInterval();
        // Sub-list 25, with batch, rank id, ids and color interval taken from the list item.
        info.subListType = 25;
        ThemeLog.d("ResListUtils", "goto SecondWaterFallRank");
        startResListActivity(context, info);
    }

    /**
     * Opens the pad or fold preview and returns true only when it started one; false lets the
     * caller use another path.
     */
    public static boolean goToPreviewPadOrFold(Context context, ThemeItem curItem, DataGatherUtils.DataGatherInfo gatherInfo, ResListInfo info, int currentposition, ArrayList<ThemeItem> list) {
        if (context == null || curItem == null) {
            return false;
        }
        boolean isPad = CommonUtils2.getInstance().isPad();
        boolean isFold = CommonUtils2.getInstance().isFold();
        // Phones always return false.
        if (isPad || isFold) {
            // 官方或内置的壁纸类资源不走平板/折叠屏预览
            if ((curItem.getCategory() == 2
                    || curItem.getCategory() == 9
                    || curItem.getCategory() == 13) && (curItem.isOfficial() || curItem.getIsInnerRes())) {
                return false;
            }

            // Fold system fonts use the regular preview path.
            if (isFold && (ThemeUtils.isOS5SystemFont(curItem) || ThemeUtils.isOverseasRom16SystemFont(curItem))) {
                return false;
            }

            int resType = curItem.getCategory();
            // Themes and fonts report task "1003" here, because a true result ends goToPreview
            // before its own report.
            if (!curItem.isDisReportPoint() && (resType == 1 || resType == 4)) {
                ReportManager.getInstance().reportTaskCompleted(
                        "1003",
                        curItem.getResId(), String.valueOf(curItem.getCategory()));
            }
            list = (list == null || isPad) ? (new ArrayList<>()) : list;
            if (isVideoRes(resType)) { // 折叠屏详情页点击视频壁纸不启动预览页
                if (isFold && info != null) {
                    boolean infoIsListType15 = info.listType == 15;
                    boolean itemIsListType15 = curItem.getListType() == 15;
                    if (infoIsListType15 && !itemIsListType15) {
                        curItem.setListType(15);
                    }
                }
                return false;
            }
            Class<?> clazz = ServiceLocator.getRouteClass("/BizCommon/ResPreview");
            if (clazz != null) {
                Intent intent = new Intent(context, clazz);
                // Only pads attach the AI font taskId.
                if (isPad && resType == 4 && curItem.isAiFont()) {
                    intent.putExtra("taskId", curItem.getTaskId()); // AI字体需要把taskId传下去
                }
                int listType = 2;
                boolean payed = false;
                boolean fromSetting = false;
                // The list type follows the same rule as elsewhere: a not-downloaded item on a
                // local list is sent as online.
                if (info != null) {
                    listType = info.listType;
                    if (curItem.getFlagDownload() || listType != 1) {
                        listType = info.listType;
                    } else {
                        listType = 2;
                    }
                    payed = info.hasPayed;
                    fromSetting = info.fromSetting;
                    // Built-in items, or online items when the online switch is off, rebuild the
                    // intent on the application context; extras put on the first intent, such as
                    // taskId, are not carried over.
                    if (curItem.getIsInnerRes() || (!curItem.getIsInnerRes() && !SharedPrefUtils.getOnlineSwitchState())) {
                        intent = new Intent(ThemeApp.getInstance(), clazz);
                    }
                    intent.putExtra("isExchange", info.isExchange);
                    if (info.isExchange && !TextUtils.isEmpty(info.redeemCode)) {
                        intent.putExtra("redeemCode", info.redeemCode);
                        intent.putExtra("frompkg", info.mFromPkg);
                    }
                    info.checkDiscount = false;
                    // The item's pfrom is always replaced by getPfrom, even when that is 0.
                    curItem.setPfrom(getPfrom(info));
                    // Folds also pass galleBexForm as edit_list_from.
                    if (isFold) {
                        intent.putExtra("edit_list_from", info.galleBexForm);
                    }
                }
                int chPfrom = curItem.getPfrom();
                intent.putExtra("resType", resType);
                intent.putExtra("listType", listType);
                intent.putExtra("payed", payed);
                intent.putExtra("themeItem", curItem);
                intent.putExtra("fromSetting", fromSetting);
                intent.putExtra("listInfo", info);
                intent.putExtra("pos", currentposition);
                intent.putExtra("pfrom", chPfrom);
                intent.putExtra("showTrank", curItem.getShowTrank());
                intent.putExtra("isDownloadByOfficial", curItem.isDownloadByOfficial());
                if (gatherInfo != null) {
                    intent.putExtra("gatherInfo", gatherInfo);
                }
                // Pads and folds each apply their full-screen start rules before starting.
                if (isPad) {
                    PadAdapterHelper.getInstance().tryPadFullScreenStartActivityIfNeed(context, intent);
                }
                if (isFold) {
                    FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);
                }
                // Launch rules match goToPreview: result 10000, and CLEAR_TOP with the transition
                // for the item the list came from.
                if (context instanceof Activity) {
                    boolean needStartInSameTask2 = info != null && TextUtils.equals(curItem.getResId(), info.fromPreviewResId);
                    if (needStartInSameTask2) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    ((Activity) context).startActivityForResult(intent, 10000);
                    if (needStartInSameTask2) {
                        ((Activity) context).overridePendingTransition(R.anim.vigour_activity_open_enter, R.anim.vigour_activity_open_exit);
                    }
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            } else {
                // A missing route logs and returns false, so the caller falls back.
                ThemeLog.e("ResListUtils", "goToPreviewPadOrFold err : routeClass is null");
            }
        }
        return false;
    }
    /**
     * Sub-list 23 ranking page, marked as a banner list.
     */
    public static void handleToRankSubList(Context context, int resType, String listTypeValue, String title, int jumpSource, boolean needHideTab, String ids) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
        info.needHideTab = needHideTab;
        info.subListTypeValue = listTypeValue;
        info.resType = resType;
        info.listType = 2;
        info.subListType = 23;
        info.showBack = true;
        info.isBanner = 1;
        info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
        info.title = title;
        info.jumpSource = jumpSource;
        info.ids = ids;
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Opens a ranking page (sub-list 12).
     */
    public static void handleToRank(Context context, int resType, String listTypeValue, String title, int jumpSource, boolean needHideTab, String ids) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
        // An empty or "0" value means rank "1" with the ranking tabs of the type; otherwise the
        // caller's needHideTab applies.
        if (TextUtils.isEmpty(listTypeValue) || TextUtils.equals("0", listTypeValue)) {
            listTypeValue = "1";
            initTabList(info, LIST_TYPE_FOUR, resType);
        } else {
            info.needHideTab = needHideTab;
        }
        info.subListTypeValue = listTypeValue;
        info.resType = resType;
        info.listType = 2;
        info.subListType = 12;
        info.showBack = true;
        info.isBanner = 1;
        info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
        info.title = title;
        info.titleResId = R.string.res_rank;
        info.jumpSource = jumpSource;
        info.ids = ids;
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Opens the ranking tab page at pos with the given rankings as tabs.
     */
    public static void handleToTabPage(Context context, ArrayList<RankingListComponentVo> rankingList, int pos, int listType, int resType) {
        if (context == null) {
            return;
        }
    
        ResListInfo info = new ResListInfo();
        info.useNewPage = true;
        info.listType = 2;
        info.resType = resType;
        info.fromListType = listType;
        info.subListType = 12;
        info.title = ThemeApp.getInstance().getResources().getString(R.string.res_rank);
        // Each ranking becomes a TabComponentVo in the same order.
        info.rankList = toTabComponentList(rankingList);
        info.index = pos;
        info.showBack = true;
        info.jumpSource = -1;
        info.statusBarTranslucent = true;
        ThemeLog.d("ResListUtils", "goToList ==========goToList");
        startResListActivity(context, info);
    }
    /**
     * A null list gives an empty list.
     */
    public static ArrayList<TabComponentVo> toTabComponentList(ArrayList<RankingListComponentVo> pluginRankings) {
        ArrayList<TabComponentVo> tabList = new ArrayList<>();
        if (pluginRankings != null) {
            for (int i = 0; i < pluginRankings.size(); i++) {
                RankingListComponentVo rankingListComponentVo = pluginRankings.get(i);
                ThemeLog.d("ResListUtils", "getTabList: rankingListComponentVo=" + rankingListComponentVo);
                tabList.add(new TabComponentVo(rankingListComponentVo));
            }
        }
        return tabList;
    }
    // 获取最多显示数：内屏且非设置进入为8，否则按来源为4或6
    public static int innerWallpaperFoldMaxCount(Activity activity, int from2) {
        // Both checks are logged before the decision.
        ThemeLog.d("ResListUtils", "isInnerScreen :" + FoldScreenUtils.isInnerScreen());
        ThemeLog.d("ResListUtils", "isFromSettings :" + FoldScreenUtils.isFromSettings(activity));
        if (FoldScreenUtils.isInnerScreen() && !FoldScreenUtils.isFromSettings(activity)) {
            return 8;
        }
        // Outside that case list type 4 gives 4 and every other value 6.
        if (from2 == LIST_TYPE_FOUR) {
            return 4;
        } else {
            return 6;
        }
    }
    public static boolean isDiySolbeDorApplying() { // 自制动态铃声 正在应用
        // Reads the secure setting for each SIM slot and parses the JSON type; a missing or
        // invalid setting gives an empty type.
        String videoSim1 = getSolbeDorApplyingType(GlobalSettingsUtils.getSecureString(ThemeApp.getInstance(), "ringtone_sim1_info"));
        String videoSim2 = getSolbeDorApplyingType(GlobalSettingsUtils.getSecureString(ThemeApp.getInstance(), "ringtone_sim2_info"));
        return TextUtils.equals(videoSim1, "2") || TextUtils.equals(videoSim2, "2"); // 有一个是就返回true
    }
    /**
     * True only while a buy activity exists and is inside its interval.
     */
    public static boolean isDoubleOnePromotion() {
        ThemeConstants.BuyActivityBean buyActivityBean = ThemeConstants.mBuyActivityBean;
        return buyActivityBean != null && buyActivityBean.inIntervalTime();
    }
    // rv item item是否完全曝光
    public static boolean isFullViewExpose(RecyclerView root, View view) {
        // rv is only a scratch rect: the hit rect is written into it and then overwritten by the
        // local visible rect.
        boolean fullView = false;
        if (root != null && view != null) {
            Rect rv = new Rect();
            Rect itemRect = new Rect();
            root.getHitRect(rv);
            if (view.getLocalVisibleRect(rv)) {
                if (view.getGlobalVisibleRect(itemRect)) {
                    int itemHeight = itemRect.bottom - itemRect.top;
                    // Full exposure means the visible height equals the view height, so 300 of 300
                    // pixels counts and 299 does not.
                    if (itemHeight == view.getHeight()) { // item是否完全曝光
                        fullView = true;
                    }
                }
            }
        }
        return fullView;
    }
    // 横向可见宽度不少于2/3即视为曝光
    public static boolean isHorFullViewExpose(VPageTabLayout root, View view) {
        boolean fullView = false;
        if (root != null && view != null) {
            Rect rv = new Rect();
            Rect itemRect = new Rect();
            root.getHitRect(rv);
            if (view.getLocalVisibleRect(rv)) {
                if (view.getGlobalVisibleRect(itemRect)) {
                    // At least two thirds by integer math: a width of 300 needs 200 visible
                    // pixels.
                    int itemWidth = Math.abs(itemRect.right - itemRect.left);
                    if (itemWidth >= view.getWidth() * 2 / 3) {
                        fullView = true;
                    }
                }
            }
        }
        return fullView;
    }
    // IQOO PAPER 是否安装
    public static boolean isIqooBehaviorPaperExsit(Context context) {
        // Installed means the package declares a non-empty behavior authority.
        String desktopEngineAuthority = getBehaviorAuthorities(context, "com.vivo.livewallpaper.behavioriqoo");
        return !TextUtils.isEmpty(desktopEngineAuthority);
    }
    // 输入法皮肤版本是否不低于3.5
    public static boolean isNewSyriBexRes(String version) {
        try {
            // With more than one dot only the text from the last dot on is parsed, so "1.2.5"
            // reads ".5" (0.5) and fails; with one dot the whole string is parsed, so "3.6"
            // passes. Parse errors and empty input give false.
            if (!TextUtils.isEmpty(version)) {
                int i = version.indexOf(".");
                int j = version.lastIndexOf(".");
                ThemeLog.d("ResListUtils", "startJumpSuccessPromptActivity: index=" + i + "lastIndex=" + j);
                String newTVersion = i != j ? version.substring(j) : version;
                Double value = Double.valueOf(newTVersion);
                if (value >= 3.5) {
                    return true;
                }
            }
        } catch (Exception e) {
            ThemeLog.d("ResListUtils", "isNewSyriBexRes: error" + e.toString());
        }
        return false;
    }
    /**
     * Reports whether the activity opened from settings, using the context or the top activity.
     */
    public static boolean isPadFromSettings(Context context) {
        if (context == null) {
            return false;
        }
        boolean ret = false;
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = ThemeApp.getInstance().getTopActivity();
        }

        // Activities that can answer for themselves are asked directly and never cached.
        if (activity instanceof FromSettingChecker) {
            return ((FromSettingChecker) (activity)).isFromSetting();
        }

        // Cached answers are keyed by identity hash; clearActivityCanBeBreakMap empties the cache.
        int code = System.identityHashCode(activity);
        if (activityCanBeBreakMap != null && activityCanBeBreakMap.containsKey(code)) { // 使用缓存结果
            Boolean b = activityCanBeBreakMap.get(code);
            if (b != null) {
                return b;
            }
        }

        try {
            // Android T and later ask SplitController whether the activity is embedded, through
            // reflection.
            if (ThemeUtils.isAndroidTLater()) {
                Class<?> cls = Class.forName("androidx.window.extensions.embedding.SplitController");
                Method method0 = cls.getDeclaredMethod("getInstance");
                Method method1 = cls.getDeclaredMethod("isActivityEmbedded", Activity.class);
                if (method0 != null && method1 != null) {
                    Object obj = method0.invoke(null);
                    ret = (Boolean) method1.invoke(obj, activity);
                    if (activityCanBeBreakMap != null) {
                        activityCanBeBreakMap.put(code, ret);
                    }
                }
            } else {
                // Older systems call a canBeBreak method on Activity by reflection; a null result
                // stays false and is not cached.
                Class mAct = Class.forName("android.app.Activity");
                Method method = mAct.getDeclaredMethod("canBeBreak");
                if (method != null) {
                    method.setAccessible(true);
                    Object obj0 = ReflectionUnit.invoke(method, activity);
                    if (obj0 != null) {
                        ret = Boolean.valueOf(obj0.toString());
                        if (activityCanBeBreakMap != null) {
                            activityCanBeBreakMap.put(code, ret);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "isFromSettings error :" + e.getMessage());
        }
        // Any reflection failure is logged and gives false, without caching.
        return ret;
    }
    /**
     * Levels 1, 4, 5 and 9 count as first level.
     */
    public static boolean isPageLever1(int level) {
        boolean isLever1 = level == 5
                || level == 1
                || level == 4
                || level == 9;
        return isLever1;
    }

    /**
     * 1 for live wallpapers (2) and clocks (7), otherwise 0.
     */
    public static int isRes(int category) {
        int result = (category == 2 || category == 7) ? 1 : 0;
        return result;
    }
    // 获取是否设置了符合支持搜索推荐的条件
    public static boolean isSupportSearchRecommend() {
        // Charging support is stored as 1 or 2; any other value turns recommendations off.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        boolean supportChargeService = ((1 == sp.getInt("supportCharge", 0)
                || 2 == sp.getInt("supportCharge", 0)) && ThemeUtils.isAccountApkAvilable());
        // Minors mode turns search recommendations off whatever the charging setting is.
        BaseRichUiService richUiService = ServiceLocator.getService(BaseRichUiService.class);
        boolean isMinorsMode = richUiService != null && richUiService.isMinorsMode(ThemeApp.getInstance());
        if (!isMinorsMode && supportChargeService) {
            return true;
        }
        return false;
    }
    public static boolean isUpDateVipStatus(Context context) {
        return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).isUpDateVipStatus(context);
    }
    /**
     * Live wallpapers (2) and SolbeDor items (14).
     */
    public static boolean isVideoRes(int category) {
        return (category == 2 || category == 14);
    }
    public static boolean isVideoThemeRes(int category, List<String> flagDownload) {
        // Only official themes (105) with an effect string containing "video".
        if (category == 105) {
            if (flagDownload != null && !flagDownload.isEmpty()) {
                for (String effect : flagDownload) {
                    if (effect.contains("video")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    // rv item item是否曝光
    public static boolean isViewExpose(RecyclerView root, View view) {
        // Any visible part counts as exposed.
        boolean fullView = false;
        if (root != null && view != null) {
            Rect rv = new Rect();
            root.getHitRect(rv);
            if (view.getLocalVisibleRect(rv)) {
                fullView = true;
            }
        }
        return fullView;
    }
   
    /**
     * Still, live and behavior wallpapers (9, 2, 13).
     */
    public static boolean isWallpaperCaterory(int category) {
        return category == 2 || category == 9 || category == 13;
    }
    /**
     * Not marked as coming from a notification intent.
     */
    public static Bundle createDetailBundle(ResListInfo info, DataGatherUtils.DataGatherInfo gatherInfo, int resListType,
                                            int pos, ArrayList<ThemeItem> dataList,
                                            boolean isFromWaterfallList, int pageType, int waterfallPageIndex,
                                            int fromListType, ThemeItem currentThemeItem) {
        return createDetailBundleWithFlags(info, gatherInfo, resListType, pos, dataList,
                isFromWaterfallList, pageType, waterfallPageIndex, fromListType, currentThemeItem, false);
    }
    /**
     * Builds the extras for a wallpaper detail page; dataList is not put in the bundle.
     */
    public static Bundle createDetailBundleWithFlags(ResListInfo info, DataGatherUtils.DataGatherInfo gatherInfo, int resListType,
                                                     int pos, ArrayList<ThemeItem> dataList,
                                                     boolean isFromWaterfallList, int pageType, int waterfallPageIndex,
                                                     int fromListType, ThemeItem currentThemeItem,
                                                     boolean isFromNotificationIntent) {
        Bundle extras = new Bundle();
        extras.putSerializable("info", info);
        extras.putSerializable("gatherInfo", gatherInfo);
        extras.putInt("resListType", resListType);
        extras.putBoolean("isFromWaterfallList", isFromWaterfallList);
        extras.putInt("pageType", pageType);
        extras.putInt("mWaterfallPageIndex", waterfallPageIndex);
        extras.putBoolean("isFromNotificationIntent", isFromNotificationIntent);

        extras.putSerializable("currentThemeItem", currentThemeItem);
        extras.putInt("pos", pos);
        // Type 1 unless offline with a downloaded item, which gives 0; currentThemeItem must not
        // be null.
        extras.putInt("type", 1);
        if (NetworkUtilities.isNetworkDisConnect() && currentThemeItem.getFlagDownload()) { // 断网且已下载
            extras.putInt("type", 0);
        }

        // fromListType -3 is the try-use case: pFrom 99 and the try dialog unless the item is an
        // extra-long try.
        if (-3 == fromListType) {
            extras.putInt("pFrom", 99);
            if (!currentThemeItem.isExtraLongTry()) { // 非特长试用
                extras.putBoolean("isShowTryUseDialog", true);
            }
        } else {
            extras.putInt("pFrom", getPFromByListInfo(info, fromListType));
        }

        // Exchange data is copied only from a non-null info.
        if (info != null) {
            extras.putBoolean("isExchange", info.isExchange);
            if (info.isExchange && !TextUtils.isEmpty(info.redeemCode)) {
                extras.putString("redeemCode", info.redeemCode);
            }
        }
        // 海外特化
        if (DeviceTypeUtils.isOverseas() && info == null && (fromListType == 29
                || fromListType == 28 || fromListType == 8
                || fromListType == 10 || fromListType == 26)) {
            // Overseas sources 29, 28, 8, 10 and 26 with no info replace the null info with one
            // built from the item's request data.
            extras.putSerializable("info", buildListInfo(currentThemeItem, fromListType));
        }
        return extras;
    }

    /**
     * Opens an online banner list of one layout; info is the trace info, not a ResListInfo.
     */
    public static void startLayoutList(Context context, int resType, String title, String layoutId, String info, int cfrom, int jumpSource, int iconTopicType) {
        ResListInfo listInfo = new ResListInfo();
        listInfo.resType = resType;
        listInfo.listType = 2;
        listInfo.title = title;
        listInfo.layoutId = layoutId;
        listInfo.showBack = true;
        listInfo.isBanner = 1;
        listInfo.cfrom = cfrom;
        listInfo.traceInfo = info;
        listInfo.jumpSource = jumpSource;
        listInfo.statusBarTranslucent = false;
        listInfo.iconTopicType = iconTopicType;
        ThemeLog.d("ResListUtils", "goToList ==========goToList");
        startResListActivity(context, listInfo);
    }

    public static boolean needJudgeByJumpType(int jumpType) {
        // This is a linear scan of IntTable.values. An empty array gives false.
        int[] jumpTypes = IntTable.values;
        for (int type : jumpTypes) {
            if (type == jumpType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses ThemeItem.equals, not isSameItem; a null or empty list gives false.
     */
    public static boolean containsItem(List<ThemeItem> list, ThemeItem item) {
        if (list != null && !list.isEmpty() && item != null) {
            for (ThemeItem listItem : list) {
                if (listItem.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the plugin list of a package.
     */
    public static void startResListForPkg(Context context, String pkgName) {
        Intent intent = new Intent(context, ResListActivity.class);
        intent.putExtra("info", createPluginListInfo(context, pkgName));
        // The system UI plugin package always starts in a new task with CLEAR_TOP, even from an
        // Activity.
        if ("com.vivo.systemuiplugin".equals(pkgName) || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public static void quickInstallSystemTheme(Context context, ThemeDialogManager.DialogResult result) {
        // Installs the apk at a fixed system path, then finishes every activity of the caller's
        // task affinity; context must be an Activity.
        PackageInstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
        ((Activity) context).finishAffinity();
    }

    public static boolean playRingtoneSample(Context context, String uri) {
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(uri));
            ThemeLog.i("ResListUtils", "sample: " + uri + " is playing");
            // 1 is AudioManager.STREAM_SYSTEM, as in playSample.
            ringtone.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(1).build());
            ringtone.play();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null ringtone for the URI, returns false.
            return false;
        }
    }



    public static final int COUNT_THREE = 3;
    public static final int COUNT_FIVE = 5;
    public static final int SIZE_1440 = 1440;
    public static final String ACTION_NIGHTPEARL_STYLE_SETTINGS = "vivo.intent.action.NIGHTPEARL_STYLE_SETTINGS_ACTIVITY";
    public static final int COUNT_ONE = 1;
    public static final int COUNT_SIX = 6;

    /**
     * Smooth-scrolls a list back to its top, first jumping closer when it is far down.
     */
    public static void recyclerViewScrollBack(RecyclerView recyclerView) {
        float speed = 0;
        if (null == recyclerView) {
            return;
        }
        Context context = recyclerView.getContext();
        if (context == null) {
            return;
        }
        // A list already at the top does nothing.
        int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        if (verticalScrollOffset == 0) {
            return;
        }

        int height = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
        int scrollDistance = height * 4;
        // Far lists (offset over four screen heights) jump to four heights from the top first.
        // With height 2400 and offset 12000, scrollBy moves up 2400 to offset 9600.
        if (verticalScrollOffset > scrollDistance) {
            if (recyclerView instanceof SlideParentRecycleView) {
                RecyclerView childRecycleView = ((SlideParentRecycleView) recyclerView).getChildRecycleView();
                if (childRecycleView != null) {
                    // A slide parent with a child list and offset over seven heights only moves up
                    // 0.6 of a height.
                    if (verticalScrollOffset > height * 7) {
                        recyclerView.scrollBy(0, -(int)(0.6 * height));
                    } else {
                        recyclerView.scrollBy(0, (scrollDistance - verticalScrollOffset));
                    }
                } else {
                    recyclerView.scrollBy(0, (scrollDistance - verticalScrollOffset));
                }
            }else {
                recyclerView.scrollBy(0, (scrollDistance - verticalScrollOffset));
            }
            // Speed is 500 divided by the jump distance: height 2400 gives 500/9600, about 0.052.
            // A list within the limit keeps speed 0.
            speed = 500.0f * 1 / scrollDistance;
        }

        SmoothScrollerFactory fixedSpeedSmoothScroller =
                new SmoothScrollerFactory(speed);
        RecyclerView.SmoothScroller smoothScroller = fixedSpeedSmoothScroller.build(context);
        smoothScroller.setTargetPosition(0);
        // getLayoutManager must not be null here.
        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * Opens the related list in the label and author activity.
     */
    public static void startRelatedResListActivity(Context context, int resType, String title, String subListType
            , String setIds, Map<String, Object> paramsMap) {
        ResListInfo info = new ResListInfo();
        info.resType = resType;

        // An empty title falls back to the sub-list value.
        if (TextUtils.isEmpty(title)) {
            info.title = subListType;
        } else {
            info.title = title;
        }
        info.ids = setIds;

        info.listType = 2;
        // Sub-list 13 with the relation map rules of handleToList.
        info.subListType = 13;
        if (paramsMap != null) {
            try {
                int componentType = (Integer) paramsMap.get("componentType");
                if (componentType > 0) {
                    info.sourceComponent = componentType;
                }
                info.trialExplicit = (Boolean) paramsMap.get("trialExplicit");
            } catch (Exception e) {
                ThemeLog.e("ResListUtils", "get relation info from map ex:" + e.getMessage());
            }
        }
        try {
            info.subListTypeValue = subListType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.showBack = true;
        startLabelOrAuthorResListActivity(context, info);
    }


    /**
     * Scrolls any list view to its top after sending it a synthetic drag.
     */
    public static void scrollToTop(View view) {
        if (view == null) {
            return;
        }
        // A slide parent at the top returns; otherwise only its child list jumps to position 0
        // before the drag below.
        if (view instanceof SlideParentRecycleView) {
            SlideParentRecycleView slideParentRecycleView = (SlideParentRecycleView) view;
            int scrollY = slideParentRecycleView.computeVerticalScrollOffset();
            if (scrollY == 0) {
                return;
            }
            RecyclerView reRv = slideParentRecycleView.getChildRecycleView();
            if(reRv!=null) {
                ThemeLog.i("ResListUtils", "reRvPosition :");
                reRv.scrollToPosition(0);
            }
        } else if (view instanceof RecyclerView){
            // A grid already showing item 0 completely, or at offset 0, returns.
            RecyclerView recyclerView = (RecyclerView) view;
            int offset = recyclerView.computeVerticalScrollOffset();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int pos = -1;
            if (layoutManager instanceof GridLayoutManager) {
                pos = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            }
            if (offset == 0 || pos== 0) {
                return;
            }
        }
        // The drag goes from the screen center down to three quarters of the height, with all
        // three events stamped at the current uptime.
        int width = ScreenUtils.realScreenWidth(ThemeApp.getInstance());
        int height = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();
        float startX = width / 2.0f;
        float startY = height / 2.0f;
        float endX = startX;
        float endY = height * 3.0f / 4.0f;
        MotionEvent downMotionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, startX, startY, 0);
        long downTimeMove = SystemClock.uptimeMillis();
        long eventTimeMove = SystemClock.uptimeMillis();
        MotionEvent moveMotionEvent = MotionEvent.obtain(downTimeMove, eventTimeMove, MotionEvent.ACTION_MOVE, endX, endY, 0);
        long downTimeUp = SystemClock.uptimeMillis();
        long eventTimeUp = SystemClock.uptimeMillis();
        MotionEvent upMotionEvent = MotionEvent.obtain(downTimeUp, eventTimeUp, MotionEvent.ACTION_UP, endX, endY, 0);
        // A dispatch failure is logged; the events are recycled in every case.
        try {
            view.dispatchTouchEvent(downMotionEvent);
            view.dispatchTouchEvent(moveMotionEvent);
            view.dispatchTouchEvent(upMotionEvent);
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "exception: " + e.getMessage());
        } finally {
            if (downMotionEvent != null) {
                downMotionEvent.recycle();
            }
            if (moveMotionEvent != null) {
                moveMotionEvent.recycle();
            }
            if (upMotionEvent != null) {
                upMotionEvent.recycle();
            }
        }
        // Then the view type decides the scroll: lists and grids smooth-scroll to position 0,
        // scroll views to 0,0 and recycler views through recyclerViewScrollBack.
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            listView.smoothScrollToPosition(0);
        } else if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            scrollView.smoothScrollTo(0, 0);
        } else if (view instanceof GridView) {
            GridView gridView = (GridView) view;
            gridView.smoothScrollToPosition(0);
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerViewScrollBack(recyclerView);
        }
    }

    /**
     * 发送 身份过期 MSG
     */
    public static void sendVipInvalidEventBus() {
        // Refresh type 3, marked as already queried.
        RefreshVipEventMessage refreshVipEventMessage = new RefreshVipEventMessage();
        refreshVipEventMessage.refreshType = 3;
        refreshVipEventMessage.isVipMemberQueried = true;
        org.greenrobot.eventbus.EventBus.getDefault().post(refreshVipEventMessage);
    }

    /**
     * Stores a copy of the list under the type's recommend key.
     */
    public static void setCacheRecommendResTypeList(ArrayList<ThemeItem> recommendResTypeList, int resType) {
        if (itemsByKey == null) {
            itemsByKey = new HashMap<>();
        }
        // A null list leaves the stored entry as it was; types without their own key share one
        // entry.
        if (recommendResTypeList != null) {
            ArrayList<ThemeItem> tempList = new ArrayList<>();
            tempList.addAll(recommendResTypeList);
            itemsByKey.put(getRecommendCacheKey(resType), tempList);
        }
    }

    /**
     * A null intent or empty action leaves the intent unchanged.
     */
    public static void setIntentAction(Intent intent, String action) {
        if (null != intent && !TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

    }

    /**
     * Stores whether every recommended item of a type is downloaded.
     */
    public static void setRecAllDownloadFlag(int resType, boolean hasAllDown) {
        // Mode 0 is MODE_PRIVATE; apply writes in the background.
        SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences("rec_type_all_download_flag", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // The key is built with appendResTypeSuffix, so themes use "sp_rec_THEME".
        editor.putBoolean(appendResTypeSuffix("sp_rec_", resType), hasAllDown);
        editor.apply();
    }

    /**
     * Same file as setRecAllDownloadFlag, under keys like "sp_hasShow_rec_THEME".
     */
    public static void setRecHasShowToastFlag(int resType, boolean hasShow) {
        SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences("rec_type_all_download_flag", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(appendResTypeSuffix("sp_hasShow_rec_", resType), hasShow);
        editor.apply();
    }

    /**
     * Sets usage and useFlag for still and live wallpapers; other types return untouched.
     */
    public static void setThemeItemUseFlag(ThemeItem item, String lockRes, String desktopRes) {
        // Live wallpapers: only items already marked in use are checked again.
        if (item.getCategory() == 2) {
            if (item.getUsage()) {
                boolean isLockUsingLive = LiveWallpaperHelper.isLockIsUsingLivewallpaper(ThemeApp.getInstance());
                // Flag 1: no current live wallpaper package means not in use; with the lock screen
                // on a live wallpaper it stays in use, and flag 0 when the keyguard cannot hold
                // its own live wallpaper.
                if (item.getUseFlag() == 1) {
                    if (TextUtils.isEmpty(WallpaperUseFlagHelper.getCurrLiveWallpaperPkgName())) {
                        item.setUsage(false);
                    } else if (isLockUsingLive && !TextUtils.isEmpty(WallpaperUseFlagHelper.getCurrLiveWallpaperPkgName())) {
                        item.setUsage(true);
                        if (!ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                            item.setUseFlag(0);
                        }
                    }
                } else if (!isLockUsingLive && !TextUtils.isEmpty(WallpaperUseFlagHelper.getCurrLiveWallpaperPkgName())) {
                    // Another flag with the lock not on a live wallpaper and a package present
                    // becomes flag 1.
                    item.setUsage(true);
                    item.setUseFlag(1);
                } else if (TextUtils.isEmpty(WallpaperUseFlagHelper.getCurrLiveWallpaperPkgName())) {
                    // Otherwise no live package means not in use.
                    item.setUsage(false);
                }
            }
            return;
        }
        if (item.getCategory() != 9) {
            return;
        }
        // Still wallpapers: matching lock and desktop gives flag 0, lock only 1, desktop only 2,
        // neither not in use with 0.
        if (TextUtils.equals(item.getResId(), lockRes)) {
            if (TextUtils.equals(item.getResId(), desktopRes)) {
                item.setUsage(true);
                item.setUseFlag(0);
            } else {
                item.setUsage(true);
                item.setUseFlag(1);
            }
        } else {
            if (TextUtils.equals(item.getResId(), desktopRes)) {
                item.setUsage(true);
                item.setUseFlag(2);
            } else {
                item.setUsage(false);
                item.setUseFlag(0);
            }
        }
    }

    public static void startBrowseRecordsActivity(Context context) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
        info.needHideTab = true;
        // Resource type 1006 with list type 11 and empty-list type 15.
        info.resType = 1006;
        info.listType = 11;
        info.emptyListType = 15;
        info.showBack = true;
        info.titleResId = R.string.foot_print;
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startCollectListActivity(Context context, int resType, int innerFrom) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
        info.listType = 2;
        info.subListType = 16;
        // Pads take the title from the helper, folds use the collection text and phones the
        // collect string.
        if (CommonUtils2.getInstance().isPad()) {
            info.titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getPadCollectOrPayedTitleStrId(true);
        } else if (CommonUtils2.getInstance().isFold()) {
            info.titleResId = R.string.local_item_collection_text;
        } else {
            info.titleResId = R.string.str_collect;
        }
        info.showBack = true;
        info.removeable = true;
        info.scrollSpeed = 1.0f;
        info.cfrom = 1003;
        info.innerFrom = innerFrom;
        info.emptyListType = 4;
        info.resType = resType;
        // Tab set 2, the collection set.
        initTabList(info, 2);
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Does nothing when the route is not registered.
     */
    public static void startExchangeActivity(Context context, String redeemCode, String fromPkg, int innerFrom) {
        Class clazz = ServiceLocator.getRouteClass("/MineModule/ExchangeActivity");
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        intent.putExtra("redeemcode", redeemCode);
        // fromPkg is sent only when non-empty.
        if (!TextUtils.isEmpty(fromPkg)) {
            intent.putExtra("fromPkg", fromPkg);
        }
        intent.putExtra("innerFrom", innerFrom);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到字体设置页面
     */
    public static void startFontSizeSetting(Context context) {
        // Overseas: systems passing iSVOS20System open the system font size screen in a new task
        // with the system open animations; others the internal font size routes.
        if (DeviceTypeUtils.isOverseas()) {
            if (OsVersionUtils.iSVOS20System()) {
                Intent fontSizeIntent = new Intent("com.vivo.settings.action.FONT_SIZE");
                fontSizeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AndroidFeatureAdapterUtils.safelyStartActivity(context, fontSizeIntent);
                int activity_open_enter_id = context.getResources().getIdentifier("activity_open_enter","anim","android");
                int activity_open_exit_id = context.getResources().getIdentifier("activity_open_exit","anim","android");
                if (context instanceof Activity) {
                    ((Activity)context).overridePendingTransition(activity_open_enter_id,activity_open_exit_id);
                }
            } else if (!OsVersionUtils.isSystemRom2xVersion()) {
                // Systems that are not ROM 2x use the big font size route.
                ServiceLocator.jump("/BizInternal/FontSizeBig");
            } else {
                ServiceLocator.jump("/BizInternal/FontSize");
            }
        } else {
            // Domestic ROM 13.5 uses the system font size action; others choose the internal route
            // as overseas does.
            if (OsVersionUtils.isSystemRom135Version()) {
                context.startActivity(new Intent("vivo.intent.action.FontSize"));
            } else if (!OsVersionUtils.isSystemRom2xVersion()) {
                ServiceLocator.jump("/BizInternal/FontSizeBig");
            } else {
                ServiceLocator.jump("/BizInternal/FontSize");
            }
        }
    }

    /**
     * A non-Activity context gets only CLEAR_TOP.
     */
    public static void startLabelOrAuthorResListActivity(Context context, ResListInfo info) {
        Intent intent = new Intent(context, ResAuthorAndLabelActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * Pads open the pad local page; a non-Activity context needs NEW_TASK.
     */
    public static void startLocalActivity(Context context) {
        if (CommonUtils2.getInstance().isPad()) {
            if (!(context instanceof Activity)) {
                ServiceLocator.jump("/MineModule/PadLocalActivity",null,Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                ServiceLocator.jump("/MineModule/PadLocalActivity");
            }
        } else {
            if (!(context instanceof Activity)) {
                ServiceLocator.jump("/MineModule/LocalActivity",null,Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                ServiceLocator.jump("/MineModule/LocalActivity");
            }
        }
        // The tab change is reported to both reporters with id 1003.
        DataGatherUtils.reportTabChange(ThemeApp.getInstance(), 1003);
        VivoDataReporter.getInstance().reportFragmentEnter(1003);
    }

    /**
     * Needs the network for the item; offline it toasts.
     */
    public static void startMoreListActivity(Context context, ThemeItem resource) {
        if (NetworkUtilities.isNetworkDisConnect(resource)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        ResListInfo info = new ResListInfo();
        info.listType = 2;
        info.title = resource.getName();
        info.layoutId = resource.getSetId();
        info.resType = resource.getCategory();
        info.showBack = true;
        info.fromRecommendMore = true;
        info.statusBarTranslucent = false;
        // cfrom 914 with the item's set id as layout.
        info.cfrom = 914;
        info.isBanner = 1;
        startResListActivity(context,info);
    }

    /**
     * Online clock list opened as from settings, cfrom 1007.
     */
    public static void startOnlineClockList(Context context) {
        Intent intent1 = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
        info.resType = 7;
        info.listType = 2;
        info.showBack = true;
        info.fromSetting = true;
        info.titleResId = R.string.nightpearl_online;
        info.cfrom = 1007;
        intent1.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent1);
    }

    /**
     * Runs on a worker thread; the checks below just return when they fail.
     */
    public static void startPlayDeleteMedia(final Context context) {
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentResolver resolver = context.getContentResolver();
                    // The setting defaults to on (1) when it is missing.
                    boolean isOn = 1 == Settings.System.getInt(resolver, "vivo_delete_sounds_enabled", 1);
                    ThemeLog.v("ResListUtils", "vivo_delete_sounds_enabled isOn=" + isOn);
                    if (isOn) {
                        String path = Settings.System.getString(context.getContentResolver(),
                                "vivo_delete_sound_path");
                        // The sound path must be non-empty and exist.
                        if (TextUtils.isEmpty(path)) {
                            ThemeLog.v("ResListUtils", "vivo_delete_sound_path path not exists.");
                            return;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            ThemeLog.v("ResListUtils", "vivo_delete_sound_path file not exists.");
                            return;
                        }

                        ResListUtils.checkPackageAvailable(context, path);
                    }
                } catch (Exception e) {
                    ThemeLog.e("ResListUtils", "startPlayDeleteMedia err : " + e);
                }
            }
        });
    }

    /**
     * Opens the choose-resources list for an exchange.
     */
    public static void startResChooseResActivity(Context context, ResListInfo info, List<ThemeItem> onlineList, List<ThemeItem> localList) {
        Intent intent = new Intent(context, ResListActivity.class);
        // The caller's info gets its title and back button changed in place.
        info.titleResId = R.string.choose_resources;
        info.showBack = true;
        intent.putExtra("info", info);
        ResListUtils.ResListLoadInfo listLoadInfo = new ResListLoadInfo();
        // Both lists must be non-null; only the online list's size is recorded.
        listLoadInfo.onlineList.addAll(onlineList);
        listLoadInfo.resListCountOnline = onlineList.size();
        listLoadInfo.localList.addAll(localList);
        intent.putExtra("isExchange", true);
        intent.putExtra("loadInfo", listLoadInfo);
        intent.putExtra("redeemCode", info.redeemCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startResClassActivity(Context context,  ThemeItem resource) {
        Intent intent = new Intent(context, ResClassActivity.class);
        intent.putExtra("resType", resource.getCategory());
        intent.putExtra("setId", resource.getSetId());
        context.startActivity(intent);
        // Only wallpaper class clicks are reported.
        if (resource.getCategory() == 9) {
            VivoDataReporter.getInstance().reportWallpaperClassBtnClick(resource.getCategory());
        }
    }

    /**
     * The route class must be registered for the Intent to name a component.
     */
    public static void startResColumnActivity(Context context, int resType) {
        Intent intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRich/main/ResColumnActivity"));
        intent.putExtra("resType", resType);
        context.startActivity(intent);
    }

    public static void startResExchangeHistory(Context context) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
        info.resType = 0;
        info.subListType = 18;
        info.listType = 2;
        info.showBack = true;
        info.hasMore = true;
        info.titleResId = R.string.exchange_history;
        info.emptyListType = 8;
        // Tab set 5, the exchange set.
        initTabList(info, 5);
        intent.putExtra("info", info);
        intent.putExtra("isExchange", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the resource list activity for a list info.
     */
    public static void startResListActivity(Context context, ResListInfo data) {
        try {
            Intent intent = new Intent(context, ResListActivity.class);
            ThemeLog.d("ResListUtils", "startResListActivity info =" + data);
            intent.putExtra("info", data);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "startResListActivity error is : " + e.getMessage());
        }
        // Runs even when starting failed.
        JumpWorkHelper.getInstance().removeActivityTransitionIfNeed(context);
    }

    public static void startResListActivityWithNewTask(Context context, ResListInfo info) {
        if (info == null || context == null) {
            ThemeLog.e("ResListUtils", "startResListActivityWithNewTask--info:" + info +";context:" + context);
            return;
        }
        Intent intent = new Intent(context, ResListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK with CLEAR_TASK replaces the whole task with this list.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_status_bar",true);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    public static void startResRankActivity(Context context, ThemeItem resource) {
        int resType = resource.getCategory();
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
        // Tabs are built from the item's category before the info's resource type is set.
        initTabList(info, 4, resType);
        info.resType = resType;
        info.listType = 2;
        info.subListType = 12;
        info.showBack = true;
        info.subListTypeValue = resource.getSubListTypeValue();
        info.setId = resource.getSetId();
        info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
        info.titleResId = R.string.res_rank;
        info.jumpSource = resource.getResSourceType();
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startResSearchActivity(Context context, ResListInfo resListInfo) {
        Intent intent;
        // Domestic and overseas builds use different search activities and animations.
        if (!DeviceTypeUtils.isOverseas()) {
            //国内
            intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRich/main/ResListSearchActivity"));
            ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out);
            intent.putExtra("info", resListInfo);
            context.startActivity(intent, options.toBundle());

        } else {
            //海外
            intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResListSearchExActivity"));
            ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.search_view_in, R.anim.search_view_out);
            intent.putExtra("info", resListInfo);
            context.startActivity(intent, options.toBundle());
        }

    }

    /**
     * Opens the system sound settings marked as from this app; failures are printed.
     */
    public static void startSoundSettings(final Context context) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            intent.putExtra("iTheme", true);
            context.startActivity(intent);
            DataGatherUtils.reportSystemRingCfrom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转对应我的界面
     */
    public static void startSystemLocalListActivity(Context context, int which, int galleBexForm) {
        if(context == null){
            ThemeLog.e("ResListUtils", "startLocalListActivity context = null");
            return;
        }
        ResListInfo info = getLocalListInfo(which);
        // Wallpaper types 9, 2 and 13 become the combined wallpaper list (16) with the wallpaper
        // title.
        if (which == 9 || which == 2 || which == 13) {
            info.listType = 16;
            info.titleResId = R.string.wallpaper;
            info.title = context.getString(info.titleResId);
        }
        // Always from settings; galleBexForm is copied for the editor path.
        info.fromSetting = true;
        info.galleBexForm = galleBexForm;
        startResListActivity(context, info);
    }

    public static final String STRING_TYPE_5 = "5";
    public static final String STRING_TYPE_6 = "6";

    /**
     * Needs the network for the item; offline it toasts.
     */
    public static void startDalleNexMoreListActivity(Context context, ThemeItem item) {
        ResListInfo listInfo;
        if (NetworkUtilities.isNetworkDisConnect(item)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        listInfo = new ResListInfo();
        listInfo.listType = 2;
        listInfo.title = item.getName();
        listInfo.layoutId = item.getSetId();
        listInfo.resType = item.getCategory();
        listInfo.showBack = true;
        listInfo.fromDalleNexMore = true;
        listInfo.statusBarTranslucent = false;
        // cfrom 918 with the item's set id as layout.
        listInfo.cfrom = 918;
        listInfo.isBanner = 1;
        ResListUtils.startResListActivity(context, listInfo);
    }

    /**
     * Opens the keyguard settings of the system UI plugin; failures are logged.
     */
    public static void startUnlockActivity(Context context) {
        if (context == null) {
            ThemeLog.e("ResListUtils", "startUnlockActivity context is null !");
            return;
        }

        try {
            Intent intent = new Intent("vivo.intent.action.keyguard_setting");
            intent.setPackage("com.vivo.systemuiplugin");
            context.startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "startUnlockActivity: ", e);
        }
    }

    public static void startUnlockMainPage(Context context) {
        Intent intent = new Intent(context, ResListActivity.class);

        ResListInfo listInfo = new ResListInfo();
        // Unlock main page: list type 6, resource type 5.
        listInfo.listType = 6;
        listInfo.title = context.getString(R.string.tab_unlock);
        listInfo.showBack = true;
        listInfo.statusBarTranslucent = false;
        listInfo.scrollSpeed = 1;
        listInfo.resType = 5;
        listInfo.useNewPage = true;

        intent.putExtra("info", listInfo);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Returns the intent for a wallpaper detail page, or null when it should not open.
     */
    public static Intent startWallpaperPreviewIntent(Context context, ResListInfo info, DataGatherUtils.DataGatherInfo dataGatherInfo,
                                                     int resListType, int position, ArrayList<ThemeItem> list, boolean isLocal,
                                                     int pagesize, int page, int pageFrom) {
        // position must be a valid index; get throws otherwise.
        if (list == null || list.get(position) == null) {
            ThemeLog.d("ResListUtils", "startWallpaperPreview :" + (list == null));
            return null;
        }

        ThemeItem item = list.get(position);

        // 如果断网，且壁纸未下载，则不跳转，在不同界面显示不同提示
        if (NetworkUtilities.isNetworkDisConnect() && !item.getFlagDownload()) {
            // An Activity shows a network snackbar on its content view; other contexts a toast.
            if (context instanceof Activity) {
                ThemeLog.d("ResListUtils", "SnackbarTag startWallpaperPreview: showNetworkErrorSnackbar");
                ToastUtils.newRuleShowNetworkErrorSnackbar((((Activity) context)).findViewById(android.R.id.content));
            } else {
                ToastUtils.showNetworkDisConnectToast();
            }
            return null;
        }

        Intent intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/WallpaperPreviewOverseas"));
        // setFlags replaces all flags with SINGLE_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Marked as coming from a notification intent; pagesize is passed as the page type.
        Bundle bundle = createDetailBundleWithFlags(info, dataGatherInfo, resListType, position, list,
                isLocal, pagesize, page, pageFrom, item, true);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Opens the overseas wallpaper preview from a local list; info must not be null.
     */
    public static void startWallpaperPreviewOverseas(Context context, ResListInfo info, ResListLoadInfo listLoadInfo,
                                                     DataGatherUtils.DataGatherInfo dataGatherInfo,
                                                     int resListType, int currentIndex, ArrayList<ThemeItem> list, boolean isLocal,
                                                     int pagesize, int page, int pageFrom) {
        // currentIndex must be a valid index; get throws otherwise.
        if (list == null || list.get(currentIndex) == null) {
            ThemeLog.d("ResListUtils", "startWallpaperPreview :" + (list == null));
            return;
        }

        ThemeItem clickThemeItem = list.get(currentIndex);
        int subType = clickThemeItem.getSubType();
        // For sub-type 1, [A(1), B(0), C(1)] with C clicked becomes [A, C] with index 1.
        if (subType == 1) {
            // 只保留同一静态子类型的壁纸
            ArrayList<ThemeItem> jiemengList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSubType() == 1) {
                    jiemengList.add(list.get(i));
                }
            }
            currentIndex = jiemengList.indexOf(clickThemeItem);
            list = jiemengList;
        }

        // pfrom is recomputed before the network check, so it changes even when nothing opens.
        if (info != null) {
            info.pfrom = ResListUtils.getPFromByListInfo(info, pageFrom);
        }

        // 如果断网，且壁纸未下载，则不跳转
        if (NetworkUtilities.isNetworkDisConnect() && !clickThemeItem.getFlagDownload()) {
            // An item not downloaded needs the network.
            ToastUtils.showNetworkDisConnectToast();
            return;
        }

        // The static cache and the transfer helper each get their own shallow clone of the list.
        cachedWallpaperItems = (ArrayList<ThemeItem>) list.clone();

        Bundle bundle = new Bundle();
        bundle.putInt("pos", currentIndex);
        bundle.putString("title",  ThemeApp.getInstance().getString(R.string.still_wallpaper_local));
        bundle.putBoolean("fromLocal", true);
        // info is read here without a null check.
        bundle.putBoolean("fromSetting", info.fromSetting);

        // cropFrom 5 is kept; otherwise built-in items get 3 and others 4.
        if (info.cropFrom != 5) {
            info.cropFrom = list.get(currentIndex).getIsInnerRes() ? 3 : 4;
        }

        bundle.putSerializable("info", info);
        // pFrom is fixed at 9 whatever pageFrom was.
        bundle.putInt("pFrom", 9);
        BigDataTransferHelper.mWallpaperListToPreviewData = (ArrayList<ThemeItem>) list.clone();
        if (listLoadInfo != null) {
            BigDataTransferHelper.mWallpaperListResListLoadInfo = listLoadInfo.getClone();
        }

        boolean isActivity = context instanceof Activity;
        // Sub-lists 15 and 16 and exchanges ask for a result; both paths cast the context to
        // Activity.
        if (info.subListType == 15 || info.subListType == 16 || info.isExchange) {
            ServiceLocator.jumpForResult((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle, 10000);
        } else {
            ServiceLocator.jumpWithContext((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle);
        }
    }

    /**
     * Opens a type's main list from an item's name, set id, category and cfrom.
     */
    public static void startResListFromItem(Context context, ThemeItem item) {
        ResListInfo listInfo = new ResListInfo();
        listInfo.listType = 2;
        listInfo.layoutLever = ResListInfo.LayoutConstants.KIND_1;
        listInfo.title = item.getName();
        listInfo.layoutId = item.getSetId();
        listInfo.resType = item.getCategory();
        listInfo.showBack = true;
        listInfo.showSearch = true;
        listInfo.statusBarTranslucent = false;
        listInfo.isBanner = 0;

        // Clocks hide search and mark the main clock list with pfrom 2.
        if (item.getCategory() == 7) {
            listInfo.showSearch = false;
            listInfo.statusBarTranslucent = false;
            listInfo.isMainClock = true;
            listInfo.pfrom = 2;
        }

        listInfo.cfrom = item.getCfrom();
        ResListUtils.startResListActivity(context, listInfo);
    }

    /**
     * Same page as handleClickWithType, with contentType as the component content type.
     */
    public static void startComponentResListActivity(Context context, int resType, int contentType, String subListTypeValue, String title, String ids, Map<String, Object> relationInfoMap) {
        ResListInfo listInfo = new ResListInfo();
        listInfo.resType = resType;
        listInfo.title = title;
        listInfo.ids = ids;
        listInfo.listType = 2;
        listInfo.subListType = 26;
        listInfo.subListTypeValue = subListTypeValue;
        listInfo.scene = subListTypeValue;
        listInfo.fromComponentContentType = contentType;
        listInfo.showBack = true;
        // A missing componentType throws on the int cast; trialExplicit then stays false.
        try {
            if (relationInfoMap != null) {
                int resTabType = (int) relationInfoMap.get("componentType");
                if (resTabType > 0) {
                    listInfo.sourceComponent = resTabType;
                }
                listInfo.trialExplicit = (Boolean) relationInfoMap.get("trialExplicit");
            }
        } catch (Exception e2) {
            ThemeLog.e("ResListUtils", "get relation info from map ex:" + e2.getMessage());
        }
        Intent mIntent = new Intent(context, ResListActivity.class);
        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mIntent.putExtra("info", listInfo);
        context.startActivity(mIntent);
    }

    /**
     * Fills one item view with its name, prices and layout state.
     */
    public static void updateResItem(ThemeItem item, ResItemLayout itemLayout, int curpos, int ListType, int l, int t, int r) {
        if (item == null) {
            return;
        }

        String name = item.getName();
        String price;
        String originPrice;
        // Overseas builds use store prices, and themes (1, 105) are renamed through
        // getLocalThemeName.
        if (DeviceTypeUtils.isOverseas()) {
            price = item.getGooglePrice();
            originPrice = item.getGooglePrePrice();
            if (item.getCategory() == 1 || item.getCategory() == 105) {
                name = getLocalThemeName(null, ThemeApp.getInstance().getResources(), name);
            }
        } else {
            price = item.getPrice();
            originPrice = item.getPrePrice();
        }
        String currencySymbol = item.getCurrencySymbol();
        // AI fonts on online lists show the price layout and only the name; useOldFont is false,
        // so the name is always bound.
        if(item.isAiFont() && ListType == 2){
            itemLayout.isShowPriceLayout(true);
            if (!useOldFont()) {
                itemLayout.bind(name);
            }
        }else {
            bindResItemLayout(item, itemLayout, name, item.getPromoteName(),
                    price, originPrice, curpos, ListType, item.getPointDeduct(), currencySymbol);
        }

        // The layout update runs in both cases.
        itemLayout.updateLayout(item, ListType, l, t, r);
    }

    /**
     * Always false, so callers take the new font layouts.
     */
    public static boolean useOldFont() {
    return false;
    }

    /**
     * A null activity or window does nothing.
     */
    public static void updateStatusBarTextColor(Activity activity, boolean isNightMode) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                ThemeLog.d("ResListUtils", "white == " + isNightMode);
                // Both values are fully transparent: night mode is transparent black and day mode
                // white with zero alpha.
                window.setStatusBarColor(isNightMode ? Color.TRANSPARENT : Color.WHITE & 0x00FFFFFF);
            }
        }
    }


    /**
     * Types whose downloaded resources are filtered out of lists.
     */
    public static boolean whetherFilterDownloadedRes(int mCurrentTyp) {
        if (mCurrentTyp == 1 || mCurrentTyp == 4
                || mCurrentTyp == 16 || mCurrentTyp == 5 ||
                mCurrentTyp == 9 || mCurrentTyp == 12
                || mCurrentTyp == 7 || mCurrentTyp == 2
                || mCurrentTyp == 13 || mCurrentTyp == 18) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Online, local and inserted lists of a page with their counters; serializable so it can ride
     * in an intent.
     */
    public static class ResListLoadInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public ArrayList<ThemeItem> onlineList;
        public ArrayList<ThemeItem> localList;
        public ArrayList<ThemeItem> insertList;
        public ArrayList<com.evmerel.theme.common.SearchListItemVo> searchListItemVos = new ArrayList<>();
        public int resListCountOnline;
        /**
         * Counts kept by the list code alongside resListCountOnline.
         */
        public int resListCountFiltered;
        public int insertedCount;
        public int pageIndex;
        public boolean onlineHasMaore;
        public int removeCount;
        public int removePageCount;

        /**
         * Starts with empty lists, page -1 and more online items expected.
         */
        public ResListLoadInfo(){
            this.onlineList = new ArrayList<>();
            this.localList = new ArrayList<>();
            this.insertList = new ArrayList<>();
            this.resListCountOnline = 0;
            this.resListCountFiltered = 0;
            this.insertedCount = 0;
            this.pageIndex = -1;
            this.onlineHasMaore = true;
            this.removeCount = 0;
            this.removePageCount = 0;
        }

        /**
         * Lists are shallow clones, so the items are shared. removeCount, removePageCount and the
         * search items start fresh in the clone.
         */
        public ResListLoadInfo getClone() {
            ResListLoadInfo mResListLoadInfo = new ResListLoadInfo();
            mResListLoadInfo.localList = (ArrayList<ThemeItem>) this.localList.clone();
            mResListLoadInfo.onlineList = (ArrayList<ThemeItem>) this.onlineList.clone();
            mResListLoadInfo.insertList = (ArrayList<ThemeItem>) this.insertList.clone();
            mResListLoadInfo.resListCountOnline = this.resListCountOnline;
            mResListLoadInfo.resListCountFiltered = this.resListCountFiltered;
            mResListLoadInfo.insertedCount = this.insertedCount;
            mResListLoadInfo.pageIndex = this.pageIndex;
            mResListLoadInfo.onlineHasMaore = this.onlineHasMaore;
            return mResListLoadInfo;
        }

        /**
         * Empties the lists and resets the online count; the other counters keep their values.
         */
        public void release() {
            try {
                if (this.onlineList != null) {
                    this.onlineList.clear();
                }
                if (this.localList != null) {
                    this.localList.clear();
                }
                if (this.insertList != null) {
                    this.insertList.clear();
                }
                this.resListCountOnline = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializable description of a list page, passed between pages as intent extras and bundles.
     */
    public static class ResListInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /** The list this one was opened from, for reports: its layout id (-1 for none), title and page (5 or 6). */
        public int sourceId = -1;
        public String soureceTitle;
        public int sourcePage;

        /**
         * page_type and sceneCode start at 1 and -1 and are kept as given.
         */
        public int page_type = 1;
        public int sceneCode = -1;

        public int resourceListType = 0;

        /**
         * List layout kinds
         */
        public class LayoutConstants {
            public static final int KIND_0 = 0;
            public static final int KIND_1 = 1;
            public static final int KIND_2 = 2;
            public static final int KIND_3 = 3;
            public static final int KIND_4 = 4;
            public static final int KIND_5 = 5;
            public static final int KIND_6 = 6;
            public static final int KIND_7 = 7;
            public static final int KIND_8 = 8;
            public static final int KIND_9 = 9;
            public static final int KIND_10 = 10;
            public static final int KIND_11 = 11;
            public static final int KIND_12 = 12;
        }

        // 列表类型
        public int listType = 1;
        public int searchInitResType = 1;
        public int resType = 1;
        public boolean isWaterfallList = false;
        /**
         * Sub-list types seen in this class: 11 class, 12 ranking, 13 related, 15 and 16
         * collection-style, 17 bought, 18 exchange history, 19 failed, 23 ranking sub-list, 24
         * filter tags, 25 second ranking, 26 scene.
         */
        public int subListType = 0;
        public String subListTypeValue = "";
        // 请求列表起始数据指针
        public int startIndex = 0;
        // The search's next page index, handed to the preview (pageIndex counts the list parser's pages).
        public int searchPageIndex = 0;
        public int pos = 0;
        /**
         * Uses the layout kind constants above.
         */
        public int pageType = LayoutConstants.KIND_0;
        // 标题内容
        public String title = "";
        // 标题Id
        public int titleResId = 0;
        public String layoutId = "";
        public int layoutLever = LayoutConstants.KIND_2;
        public String setId = "";
        public ArrayList<TabComponentVo> rankList;
        public String resListUri = "";
        public int bid = -1;
        public String bcode = "";

        public int listId = -1;

        public int contentType = 0;
        public String redId = "";
        public boolean showCpdPointsCenter = false;

        public boolean showSystemResourceEntrance = false;
        public int systemResourceCategory = 0;

        public ArrayList<String> behaviorPaperAuthorities;
        public int mBehaviorType;
        public int behaviorPaperEntryType = -1;

        public ArrayList<LocalBehaviorResData> localAllBehaviorResDataArrayList;

        // feed res tag
        public ThemeConstants.FeedResTagBean feedResTagBean = new ThemeConstants.FeedResTagBean();

        public String lastScore = "";
        public boolean showBack = false;
        // 来自推荐模块点击更多
        public boolean fromRecommendMore = false;
        // 来自topic的banner列表
        public boolean fromDalleNexMore = false;
        // 是否显示搜索框
        public boolean showSearch = false;
        public boolean showLocal = false;
        // the theme has bought or not
        public boolean hasPayed = false;
        // 来自通知栏
        public boolean fromStatusBar = false;
        // 来自设置
        public boolean fromSetting = false;
        // 来自本地资源
        public boolean fromLocal = false;
        // 来自全局搜索
        public boolean fromGlobalSearch = false;
        //沉浸式
        public boolean statusBarTranslucent = false;
        //是否有更多页
        public boolean hasMore = false;
        public int pageIndex = 1;
        public int countOfPage = 0;

        /**
         * initTabList and handleToFilterTagsList append to this; getClone does not copy it.
         */
        public ArrayList<ThemeItem> tabList = new ArrayList<ThemeItem>();
        public ArrayList<String> labelList = new ArrayList<>();

        public ArrayList<ResListInfo> itemVos = new ArrayList<>();

        /**
         * Report cfrom for clicks in this list.
         */
        public int cfrom = 0;
        // banner
        public int isBanner = 0;
        //预览来源资源id
        public String fromPreviewResId = "";
        public boolean removeable = false;
        public String traceInfo = "";
        public float scrollSpeed = 0;

        public String searchWord = "";
        public boolean isAutoSearch = false;

        public String label = "";
        //搜索框提示词
        public String hintSearchKey = "";
        public int emptyListType = 1;

        /**
         * -1 means no jump source; 7 makes getPfrom return 0.
         */
        public int jumpSource = -1;

        //是否显示推荐内容
        public boolean showRecommend = false;

        //是否是兑换
        public boolean isExchange = false;

        public String redeemCode = "";

        public String mFromPkg = "";
        public int clockType = 1;
        public int displayId = 0;
        public int clockId = 0;
        public boolean needPositioning = false;

        public int nightPearTab = 0;

        /**
         * Preview helpers clear this on the caller's info.
         */
        public boolean checkDiscount = false;

        public int iconTopicType = 0;

        public boolean isMainClock = false;
        /**
         * Only widget lists (16) read this in getPfrom.
         */
        public int startPath = -1;
        /**
         * Source code for previews; getPFromByListInfo and getPfrom read and write it.
         */
        public int pfrom = 0;

        public int pageLever = LayoutConstants.KIND_2;
        // 隐藏tab
        public boolean needHideTab = false;
        // 一级页是否使用新界面
        public boolean useNewPage = false;
        public int tagType = 1;

        public int innerFrom = 1;
        public int listCompVoResType = 1;
        // 是否是 TabFragment
        public boolean isTabFragment = false;
        // 来源的栏目类型
        public int fromListType = 5;
        public int colorInterval;
        public long rankId;
        public boolean distinguishWallpaper = false;
        public RequestAiItem requestItem;
        public HashMap<String, Integer> componentPosition = new HashMap<String, Integer>();
        public boolean desktopAuthorization = false;
        public ArrayList<CombinationlistItemVo> mTabItemList = null;
        public int fromRingToneType = -1;
        public boolean isCustomized = false;
        // 已经选中的词条ID
        public String selectedFilterTagIds = "";
        public ArrayList<ViewItemVo> gridItemList = null;
        public boolean isClassLandingPageOfEightZero = false;
        public ArrayList<FilterTagBean> filterTagBeans = null;
        public String tabNameBelongTo = "";
        public int classLandingPageFrom = 2;
        /**
         * Overseas previews set 3 for built-in and 4 for other items unless it is 5.
         */
        public int cropFrom = 3;
        public String opactId = "";
        public String privilegeToken;
        public int businessType;

        public int defaultResType = -1;

        public boolean isShowAigc = true;
        public boolean isVisibleToUser = false;

        public boolean isSkinType = false;

        public String ids;
        public boolean needLoadMore;
        public int orientation;
        public int[] recommendOfficialThemeTypes;
        public int index;

        public long expireTime;
        public String updateTime;
        public String targetId;
        public String subTitle;
        public int sourceComponent;
        public ArrayList<RingRankNewComponentVo> ringRankList;
        public String correctedSearchItem = "";
        //是否使用纠错结果
        public boolean correctErrorSearchItem = true;

        public int fromComponentContentType = -1;
        public int levelPage;
        public boolean trialExplicit = false;
        public String scene = "";

        // 来源
        public int fromSource;

        public boolean isFromHorizontal = false;
        public boolean feedNeedRefresh;

        public int kuyinFrom;

        public long batchId;

        // back type
        public int backType = 0;
        public int resResourceType = -1;
        // 底部加载更多是否显示
        public boolean showBottomLoadMore = true;

        public int labelId = 0;

        public String groupTitle = "";

        /**
         * Form passed to the editor; 2 sends from value 24.
         */
        public int galleBexForm = 0;

        /**
         * Copies a chosen set of fields; the rest keep their defaults, so the clone starts with
         * empty tabList and fromPreviewResId and null ids. Reference fields such as rankList and
         * requestItem are shared.
         */
        public ResListInfo getClone() {
            ResListInfo mResListInfo = new ResListInfo();
            mResListInfo.resourceListType = this.resourceListType;
            mResListInfo.cfrom = this.cfrom;
            mResListInfo.checkDiscount = this.checkDiscount;
            mResListInfo.displayId = this.displayId;
            mResListInfo.emptyListType = this.emptyListType;
            mResListInfo.fromLocal = this.fromLocal;
            mResListInfo.fromRecommendMore = this.fromRecommendMore;
            mResListInfo.fromSetting = this.fromSetting;
            mResListInfo.fromStatusBar = this.fromStatusBar;
            mResListInfo.fromDalleNexMore = this.fromDalleNexMore;
            mResListInfo.iconTopicType = this.iconTopicType;
            mResListInfo.innerFrom = this.innerFrom;
            mResListInfo.isBanner = this.isBanner;
            mResListInfo.isExchange = this.isExchange;
            mResListInfo.jumpSource = this.jumpSource;
            mResListInfo.layoutId = this.layoutId;
            mResListInfo.layoutLever = this.layoutLever;
            mResListInfo.listType = this.listType;
            mResListInfo.nightPearTab = this.nightPearTab;
            mResListInfo.redeemCode = this.redeemCode;
            mResListInfo.removeable = this.removeable;
            mResListInfo.resListUri = this.resListUri;
            mResListInfo.resType = this.resType;
            mResListInfo.searchInitResType = this.searchInitResType;
            mResListInfo.scrollSpeed = this.scrollSpeed;
            mResListInfo.setId = this.setId;
            mResListInfo.showBack = this.showBack;
            mResListInfo.showLocal = this.showLocal;
            mResListInfo.showRecommend = this.showRecommend;
            mResListInfo.showSearch = this.showSearch;
            mResListInfo.statusBarTranslucent = this.statusBarTranslucent;
            mResListInfo.subListType = this.subListType;
            mResListInfo.subListTypeValue = this.subListTypeValue;
            mResListInfo.title = this.title;
            mResListInfo.titleResId = this.titleResId;
            mResListInfo.rankList = this.rankList;
            mResListInfo.cropFrom = this.cropFrom;
            mResListInfo.index = this.index;
            mResListInfo.distinguishWallpaper = this.distinguishWallpaper;
            mResListInfo.listCompVoResType = this.listCompVoResType;
            mResListInfo.ringRankList = this.ringRankList;
            mResListInfo.isTabFragment = this.isTabFragment;
            mResListInfo.fromListType = this.fromListType;
            mResListInfo.hasMore = this.hasMore;
            mResListInfo.pageIndex = this.pageIndex;
            mResListInfo.desktopAuthorization = this.desktopAuthorization;
            mResListInfo.mTabItemList = this.mTabItemList;
            mResListInfo.localAllBehaviorResDataArrayList = this.localAllBehaviorResDataArrayList;
            mResListInfo.behaviorPaperAuthorities = this.behaviorPaperAuthorities;
            mResListInfo.fromRingToneType = this.fromRingToneType;
            mResListInfo.isCustomized = this.isCustomized;
            mResListInfo.businessType = this.businessType;
            mResListInfo.expireTime = this.expireTime;
            mResListInfo.privilegeToken = this.privilegeToken;
            mResListInfo.updateTime = this.updateTime;
            mResListInfo.subTitle = this.subTitle;
            mResListInfo.colorInterval = this.colorInterval;
            mResListInfo.rankId = this.rankId;
            mResListInfo.batchId = this.batchId;
            mResListInfo.gridItemList = this.gridItemList;
            mResListInfo.isClassLandingPageOfEightZero = this.isClassLandingPageOfEightZero;
            mResListInfo.mBehaviorType = this.mBehaviorType;
            mResListInfo.opactId = this.opactId;
            mResListInfo.kuyinFrom = this.kuyinFrom;
            mResListInfo.fromSource = this.fromSource;
            mResListInfo.levelPage = this.levelPage;
            mResListInfo.listId = this.listId;
            mResListInfo.galleBexForm = this.galleBexForm;
            mResListInfo.defaultResType = this.defaultResType;
            mResListInfo.feedNeedRefresh = this.feedNeedRefresh;
            mResListInfo.startPath = this.startPath;
            mResListInfo.isVisibleToUser = this.isVisibleToUser;
            mResListInfo.isSkinType = this.isSkinType;
            mResListInfo.correctedSearchItem = this.correctedSearchItem;
            mResListInfo.correctErrorSearchItem = this.correctErrorSearchItem;
            mResListInfo.hasMore = this.hasMore;
            mResListInfo.pfrom = this.pfrom;
            mResListInfo.pageLever = this.pageLever;
            mResListInfo.contentType = this.contentType;
            mResListInfo.redId = this.redId;
            mResListInfo.startPath = this.startPath;
            mResListInfo.isFromHorizontal = this.isFromHorizontal;
            mResListInfo.pos = this.pos;
            mResListInfo.cropFrom = this.cropFrom;
            mResListInfo.requestItem = this.requestItem;
            mResListInfo.fromSource = this.fromSource;
            return mResListInfo;
        }
    }

    /**
     * Source type constants; getFrom maps types to from values the same way as PfromCode.getFrom.
     */
    public static class FromType {
        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        public static final int TYPE_5 = 5;
        public static final int TYPE_6 = 6;
        public static final int TYPE_7 = 7;
        public static final int TYPE_8 = 8;
        public static final int TYPE_9 = 9;
        public static final int TYPE_10 = 10;
        public static final int TYPE_11 = 11;
        public static final int TYPE_12 = 12;
        public static final int TYPE_13 = 13;
        public static final int TYPE_14 = 14;
        public static final int TYPE_15 = 15;
        public static final int TYPE_16 = 16;
        public static final int TYPE_777 = 777;
        public static final int TYPE_11_ALIAS = 11;

        // Maps a source type to its "from" value; unknown types give 0
        public static int getFrom(int type) {
            switch (type) {
                case 1:
                    return 2;
                case 4:
                    return 3;
                case 6:
                    return 5;
                case 9:
                    return 4;
                default:
                    return 0;
            }
        }
    }

    /**
     * Plain code constants named by value.
     */
    public static class CODE {
        public static final int _102 = 102;
        public static final int _103 = 103;
        public static final int _0 = 0;
        public static final int _2 = 2;
        public static final int _1 = 1;
    }

    public static class DefaultListType {
        public static final int TYPE_A = 11;
        public static final int TYPE_B = 1;
        public static final int TYPE_C = 13;
    }

    /**
     * Source retention, so the marker is not kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListMarker {
    }

    public static int defaultMode = 1;

    public static int cachedSubListType;

    /**
     * Plays a URI on the system stream; failures, including a null ringtone, are only printed.
     */
    public static void playSample(Context tContext, String tUrl) {
        try {
            Ringtone ringSample = RingtoneManager.getRingtone(tContext, Uri.parse(tUrl));
            ThemeLog.i("ResListUtils", "sample: " + tUrl + " is playing");
            AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM).build();
            ringSample.setAudioAttributes(attributes);
            ringSample.play();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * Same list as startResListFromItem, with the layout level written as 1.
     */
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
        if (7 == item.getCategory()) {
            resListInfo.showSearch = false;
            resListInfo.statusBarTranslucent = false;
            resListInfo.isMainClock = true;
            resListInfo.pfrom = 2;
        }
        resListInfo.cfrom = item.getCfrom();
        ResListUtils.startResListActivity(context, resListInfo);
    }

    /**
     * The category argument is stored as pfrom.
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

    /**
     * Builds a related static wallpaper item from the theme's unlock wallpaper file when the item
     * has no related items.
     */
    public static List<ResItem> updateOfficialStaticWallpaper(ResItem item) {
        List<ResItem> resItems = item.getRelatedResItems();
        // Only when there are no related items and the theme folder exists.
        if (resItems == null && !TextUtils.isEmpty(item.getFilePath()) && new File(item.getFilePath()).exists()) {
            // The path is joined directly, so getFilePath must end with a separator: "/d/t/" gives
            // "/d/t/content/unlock_wallpaper_info.json".
            String unlockInfoJson = item.getFilePath() + "content/unlock_wallpaper_info.json";
            File file = new File(unlockInfoJson);
            if (file.exists()) {
                try {
                    JSONObject root = new JSONObject(ThemeFileUtils.readFile(file));
                    String data = root.toString();
                    if (!TextUtils.isEmpty(data)) {
                        ThemeWallpaperInfo info = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(data, ThemeWallpaperInfoInUse.class);
                        // The secondary sub-type of the theme goes into the custom info.
                        info.customConvertInfo.customSubType = item.getSecondarySubtype();
                        String localPrePath = item.getFilePath() + "content/res/";
                        // Still wallpapers (9) with a res folder get six origin paths there: lock,
                        // desktop, their second versions and their landscape versions.
                        if (info.type == 9 && new File(localPrePath).exists()) {
                            info.wallpaperPath.originWallpaperLockPath = localPrePath + "origin_lock";
                            info.wallpaperPath.originWallpaperDesktopPath = localPrePath + "origin_desk";
                            info.wallpaperPath.secondaryOriginWallpaperLockPath = localPrePath + "origin_lock_second";
                            info.wallpaperPath.secondaryOriginWallpaperDesktopPath = localPrePath + "origin_desk_second";
                            info.wallpaperPath.originLockLandPath = localPrePath + "origin_lock_land";
                            info.wallpaperPath.originDesktopLandPath = localPrePath + "origin_desk_land";
                        }
                        ResItem resItem = new ResItem();
                        resItem.setResType(9);
                        resItem.setExtra6(GsonUtil.bean2Json(info));
                        ArrayList<ResItem> relatedResItemList = new ArrayList<>();
                        relatedResItemList.add(resItem);
                        // The item now holds a single related type 9 item with the info as JSON in
                        // extra6.
                        item.setRelatedResItems(relatedResItemList);
                    }
                } catch (Exception e) {
                    ThemeLog.w("ResListUtils", "gotoEditer,get Wallpaper failed.");
                }
            }
        }
        // Returns the list read at the start, so a newly built list is seen only through
        // item.getRelatedResItems().
        return resItems;
    }


    /**
     * Resource types this device supports, in display order.
     */
    public static ArrayList<Integer> getSupportResTypeByDevice() {
        ArrayList<Integer> arrayList = new ArrayList<>();

        // Folds start with wallpaper; other devices put wallpaper after theme, widget, font, icons
        // and SolbeDor.
        if (CommonUtils2.getInstance().isFold()) {
            if (PadAdapterHelper.getInstance().isSupportRes(9)) {
                arrayList.add(9);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(1)) {
                arrayList.add(1);
            }
            if (CommonUtils2.getInstance().isSupportWidget()) {
                arrayList.add(16);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(4)) {
                arrayList.add(4);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(18)&& CommonUtils2.getInstance().isSupportIcons()) {
                arrayList.add(18);
            }
        } else {
            if (PadAdapterHelper.getInstance().isSupportRes(1)) {
                arrayList.add(1);
            }
            if (CommonUtils2.getInstance().isSupportWidget()&& !CommonUtils2.getInstance().isLite()&& !CommonUtils2.getInstance().isPad()) {
                arrayList.add(16);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(4)) {
                arrayList.add(4);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(18)&& CommonUtils2.getInstance().isSupportIcons()) {
                arrayList.add(18);
            }

            if (BusinessAbilityHelper.isSupportSolbeDor() && !CommonUtils2.getInstance().isPad()) {
                arrayList.add(14);
            }
            if (PadAdapterHelper.getInstance().isSupportRes(9)) {
                arrayList.add(9);
            }
        }

        // Non-pad devices add live wallpaper and ring, clock when supported and unlock except on
        // folds.
        if (!CommonUtils2.getInstance().isPad()) {
            arrayList.add(2);
            arrayList.add(6);
            if (NightPearlUtils.isThirdPartyClockSupported()) {
                arrayList.add(7);
            }
            if (!CommonUtils2.getInstance().isFold()) {
                arrayList.add(5);
            }
        }
        // Pads and folds add 12 only when both checks pass. Other devices add whichever type
        // getCurrentHighPrioritySyriBex returns.
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            if (PadAdapterHelper.getInstance().isSupportRes(12)) {
                if (BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                    arrayList.add(12);
                }
            }
        } else if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
            arrayList.add(BusinessAbilityHelper.getCurrentHighPrioritySyriBex());
        }
        // Devices with the control center add type 20 last.
        if (CommonUtils2.isSupportControlCenter()) {
            arrayList.add(20);
        }

        return arrayList;
    }

    /**
     * Opens the editor for the current official theme (105) with from 31 and request 101; context
     * must be an Activity.
     */
    public static void gotoCurrentEditerActivity(Context context) {
        Intent intent = new Intent("com.vivo.action.theme.setting.editer.theme");
        intent.putExtra("startType", 1);
        intent.putExtra("category", 105);
        intent.putExtra("from", 31);
        ServiceLocator.jumpForResult((Activity) context, "/BizThemeEditer/ThemeEditerActivity", intent.getExtras(), 101);
    }

}
