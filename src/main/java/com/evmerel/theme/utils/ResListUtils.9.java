package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResAuthorAndLabelActivity;
import com.evmerel.theme.ResClassActivity;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.FixedSpeedSmoothScroller;
import com.evmerel.theme.widget.SlideParentRecycleView;
import livewallpaper.LivePaperPathUtils;
import service.ServiceLocator;
import wallpaper.WallpaperUseFlagHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResListUtils {
    public static final int ID_LEGACY_1232 = 1232;
    public static final int COUNT_THREE = 3;
    public static final int COUNT_FIVE = 5;
    public static final int SIZE_1440 = 1440;
    public static final String ACTION_NIGHTPEARL_STYLE_SETTINGS = "vivo.intent.action.NIGHTPEARL_STYLE_SETTINGS_ACTIVITY";
    public static final String DEFAULT_RES_ID = "2";
    public static final int COUNT_ONE = 1;
    public static final int COUNT_SIX = 6;
    // Cached recommend lists, keyed by resource type
    public static Map<String, ArrayList<ThemeItem>> itemsByKey;

    /**
     * Pulls a long list back before smooth-scrolling to position 0, so the animated part covers at
     * most four screen heights. An offset of zero means the list is already at the top, and
     * nothing happens.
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
        int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        if (verticalScrollOffset == 0) {
            return;
        }

        int height = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
        // Worked example: with a 2400 px screen the threshold is 9600. An offset of 12000 is first
        // jumped by 9600 - 12000 = -2400, which leaves the offset at 9600.
        int scrollDistance = height * 4;
        if (verticalScrollOffset > scrollDistance) {
            // A SlideParentRecycleView with a child list moves back only 0.6 screen heights once
            // past seven screens, rather than jumping to the four-screen mark.
            if (recyclerView instanceof SlideParentRecycleView) {
                RecyclerView childRecycleView = ((SlideParentRecycleView) recyclerView).getChildRecycleView();
                if (childRecycleView != null) {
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
            // Speed is set only when the jump happened. Otherwise it stays 0 for the scroller. For
            // the 9600 px threshold this gives 500 / 9600, about 0.052.
            speed = 500.0f * 1 / scrollDistance;
        }

        FixedSpeedSmoothScroller fixedSpeedSmoothScroller =
                new FixedSpeedSmoothScroller(speed);
        RecyclerView.SmoothScroller smoothScroller = fixedSpeedSmoothScroller.build(context);
        smoothScroller.setTargetPosition(0);
        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * Opens the author/label list for related resources. An empty title falls back to subListType.
     */
    public static void startRelatedResListActivity(Context context, int resType, String title, String subListType
            , String setIds, Map<String, Object> paramsMap) {
        ResListInfo info = new ResListInfo();
        info.resType = resType;

        if (TextUtils.isEmpty(title)) {
            info.title = subListType;
        } else {
            info.title = title;
        }
        info.ids = setIds;

        info.listType = 2;
        info.subListType = 13;
        if (paramsMap != null) {
            // componentType is read first. If it is missing, unboxing the null throws, and
            // trialExplicit is then skipped as well. Both failures are only logged.
            try {
                int componentType = (Integer) paramsMap.get("componentType");
                // Only a positive componentType replaces the default sourceComponent.
                if (componentType > 0) {
                    info.sourceComponent = componentType;
                }
                info.trialExplicit = (Boolean) paramsMap.get("trialExplicit");
            } catch (Exception e) {
                LogUtils.e("ResListUtils", "get relation info from map ex:" + e.getMessage());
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
     * Returns early when the list is already at the top. Otherwise a synthetic downward drag is
     * dispatched, then a type-specific scroll back to the top runs.
     */
    public static void scrollToTop(View view) {
        if (view == null) {
            return;
        }
        // For a SlideParentRecycleView the nested child list is reset instantly. The parent still
        // goes through the gesture and recyclerViewScrollBack below.
        if (view instanceof SlideParentRecycleView) {
            SlideParentRecycleView slideParentRecycleView = (SlideParentRecycleView) view;
            int scrollY = slideParentRecycleView.computeVerticalScrollOffset();
            if (scrollY == 0) {
                return;
            }
            RecyclerView reRv = slideParentRecycleView.getChildRecycleView();
            if(reRv!=null) {
                LogUtils.i("ResListUtils", "reRvPosition :");
                reRv.scrollToPosition(0);
            }
        } else if (view instanceof RecyclerView){
            RecyclerView recyclerView = (RecyclerView) view;
            int offset = recyclerView.computeVerticalScrollOffset();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // pos stays -1 for layout managers other than GridLayoutManager, so only the offset
            // check applies to them.
            int pos = -1;
            if (layoutManager instanceof GridLayoutManager) {
                pos = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            }
            if (offset == 0 || pos== 0) {
                return;
            }
        }
        int width = ScreenUtils.realScreenWidth(ThemeApp.getInstance());
        int height = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();
        // The gesture runs from the screen centre down to three quarters of the height, using the
        // real screen size rather than the view bounds.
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
        // Each obtained event is recycled in finally, so the pooled objects go back even if
        // dispatch throws.
        try {
            view.dispatchTouchEvent(downMotionEvent);
            view.dispatchTouchEvent(moveMotionEvent);
            view.dispatchTouchEvent(upMotionEvent);
        } catch (Exception e) {
            LogUtils.e("ResListUtils", "exception: " + e.getMessage());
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
        RefreshVipEventMessage refreshVipEventMessage = new RefreshVipEventMessage();
        refreshVipEventMessage.refreshType = 3;
        refreshVipEventMessage.isVipMemberQueried = true;
        ht.c_2.f().q(refreshVipEventMessage);
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach the cache. A null list
     * leaves any existing entry for that type untouched.
     */
    public static void setCacheRecommendResTypeList(ArrayList<ThemeItem> recommendResTypeList, int resType) {
        if (itemsByKey == null) {
            itemsByKey = new HashMap<>();
        }
        if (recommendResTypeList != null) {
            ArrayList<ThemeItem> tempList = new ArrayList<>();
            tempList.addAll(recommendResTypeList);
            itemsByKey.put(getRecommendCacheKey(resType), tempList);
        }
    }

    public static void setIntentAction(Intent intent, String action) {
        if (null != intent && !TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

    }

    /**
     * Both flags share the private preferences file (mode 0). They are kept apart per resType by
     * key prefix. apply() writes asynchronously.
     */
    public static void setRecAllDownloadFlag(int resType, boolean hasAllDown) {
        SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences("rec_type_all_download_flag", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(appendResTypeSuffix("sp_rec_", resType), hasAllDown);
        editor.apply();
    }

    public static void setRecHasShowToastFlag(int resType, boolean hasShow) {
        SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences("rec_type_all_download_flag", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(appendResTypeSuffix("sp_hasShow_rec_", resType), hasShow);
        editor.apply();
    }

    /**
     * Recomputes usage and use flag in place. Only categories 2 and 9 are handled; every other
     * item is left unchanged.
     */
    public static void setThemeItemUseFlag(ThemeItem item, String lockRes, String desktopRes) {
        if (item.getCategory() == 2) {
            // Category 2 items are re-checked only when already marked in use, against the current
            // live wallpaper package and lock screen state.
            if (item.getUsage()) {
                boolean isLockUsingLive = LivePaperPathUtils.isLockIsUsingLivewallpaper(ThemeApp.getInstance());
                // With use flag 1, a live package plus a lock screen not using live wallpaper
                // leaves the item unchanged.
                if (item.getUseFlag() == 1) {
                    if (TextUtils.isEmpty(WallpaperUseFlagHelper.sCurrLiveWallpaperPkgName)) {
                        item.setUsage(false);
                    } else if (isLockUsingLive && !TextUtils.isEmpty(WallpaperUseFlagHelper.sCurrLiveWallpaperPkgName)) {
                        item.setUsage(true);
                        // The flag is reset to 0 only when the keyguard cannot hold its own live
                        // wallpaper.
                        if (!ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                            item.setUseFlag(0);
                        }
                    }
                } else if (!isLockUsingLive && !TextUtils.isEmpty(WallpaperUseFlagHelper.sCurrLiveWallpaperPkgName)) {
                    item.setUsage(true);
                    item.setUseFlag(1);
                } else if (TextUtils.isEmpty(WallpaperUseFlagHelper.sCurrLiveWallpaperPkgName)) {
                    item.setUsage(false);
                }
            }
            return;
        }
        if (item.getCategory() != 9) {
            return;
        }
        // Category 9 mapping by resId: matches both lockRes and desktopRes gives flag 0; lock only
        // gives flag 1; desktop only gives flag 2; neither gives flag 0 with usage false.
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
        info.resType = 1006;
        info.listType = 11;
        info.emptyListType = 15;
        info.showBack = true;
        info.titleResId = R.string.foot_print;
        intent.putExtra("info", info);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android. The starters below follow the same rule.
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
        // Title choice is ordered: pad first, then fold, then the default collect title.
        if (ThemeCommonUtils.getInstance().isPad()) {
            info.titleResId = DeviceIdUtils.getInstance().getPadCollectOrPayedTitleStrId(true);
        } else if (ThemeCommonUtils.getInstance().isFold()) {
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
        initTabList(info, 2);
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            // Besides a new task, a non-Activity caller also clears any activities above an
            // existing instance of the list.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startExchangeActivity(Context context, String redeemCode, String fromPkg, int innerFrom) {
        Class clazz = ServiceLocator.getRouteClass("/MineModule/ExchangeActivity");
        // When the route is not registered the call silently does nothing.
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        intent.putExtra("redeemcode", redeemCode);
        // fromPkg is added only when non-empty, but redeemcode is always put, even when null.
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
        // Overseas builds on iSVOS20System open the system font size screen directly. Other ROMs
        // choose between two internal routes by isSystemRom2xVersion.
        if (DeviceTypeUtils.isOverseas()) {
            if (RomVersionUtils.iSVOS20System()) {
                Intent fontSizeIntent = new Intent("com.vivo.settings.action.FONT_SIZE");
                fontSizeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityStarter.safelyStartActivity(context, fontSizeIntent);
                // getIdentifier returns 0 when a resource is absent, and a 0 id in
                // overridePendingTransition means no animation for that side.
                int activity_open_enter_id = context.getResources().getIdentifier("activity_open_enter","anim","android");
                int activity_open_exit_id = context.getResources().getIdentifier("activity_open_exit","anim","android");
                // The platform open animation can only be overridden from an Activity context.
                if (context instanceof Activity) {
                    ((Activity)context).overridePendingTransition(activity_open_enter_id,activity_open_exit_id);
                }
            } else if (!RomVersionUtils.isSystemRom2xVersion()) {
                ServiceLocator.jump("/BizInternal/FontSizeBig");
            } else {
                ServiceLocator.jump("/BizInternal/FontSize");
            }
        } else {
            if (RomVersionUtils.isSystemRom135Version()) {
                context.startActivity(new Intent("vivo.intent.action.FontSize"));
            } else if (!RomVersionUtils.isSystemRom2xVersion()) {
                ServiceLocator.jump("/BizInternal/FontSizeBig");
            } else {
                ServiceLocator.jump("/BizInternal/FontSize");
            }
        }
    }

    public static void startLabelOrAuthorResListActivity(Context context, ResListInfo info) {
        Intent intent = new Intent(context, ResAuthorAndLabelActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    public static void startLocalActivity(Context context) {
        if (ThemeCommonUtils.getInstance().isPad()) {
            // The new-task flag is passed only for non-Activity callers. The tab-change reports
            // below are sent whichever route is taken.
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
        DataGatherUtils.reportTabChange(ThemeApp.getInstance(), 1003);
        VivoDataReporter.getInstance().reportFragmentEnter(1003);
    }

    public static void startMoreListActivity(Context context, ThemeItem resource) {
        // The network check comes before any list info is built. When disconnected, a toast is
        // shown and nothing starts.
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
        info.cfrom = 914;
        info.isBanner = 1;
        startResListActivity(context,info);
    }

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

    public static void startPlayDeleteMedia(final Context context) {
        // Reads system settings and touches the file system on the task executor rather than the
        // calling thread. Every exception is logged and swallowed.
        TaskExecutor.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentResolver resolver = context.getContentResolver();
                    // When the setting is absent, the default of 1 treats delete sounds as
                    // enabled.
                    boolean isOn = 1 == Settings.System.getInt(resolver, "vivo_delete_sounds_enabled", 1);
                    LogUtils.v("ResListUtils", "vivo_delete_sounds_enabled isOn=" + isOn);
                    if (isOn) {
                        String path = Settings.System.getString(context.getContentResolver(),
                                "vivo_delete_sound_path");
                        // An empty path or a missing file stops here before checkPackageAvailable
                        // is reached.
                        if (TextUtils.isEmpty(path)) {
                            LogUtils.v("ResListUtils", "vivo_delete_sound_path path not exists.");
                            return;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            LogUtils.v("ResListUtils", "vivo_delete_sound_path file not exists.");
                            return;
                        }

                        ResListUtils.checkPackageAvailable(context, path);
                    }
                } catch (Exception e) {
                    LogUtils.e("ResListUtils", "startPlayDeleteMedia err : " + e);
                }
            }
        });
    }

    /**
     * Overwrites titleResId and showBack on the caller's info object. resListCountOnline counts
     * only the online list.
     */
    public static void startResChooseResActivity(Context context, ResListInfo info, List<ThemeItem> onlineList, List<ThemeItem> localList) {
        Intent intent = new Intent(context, ResListActivity.class);
        info.titleResId = R.string.choose_resources;
        info.showBack = true;
        intent.putExtra("info", info);
        ResListUtils.ResListLoadInfo listLoadInfo = new ResListLoadInfo();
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
        // The class-button click is reported only for category 9, after the activity start.
        if (resource.getCategory() == 9) {
            VivoDataReporter.getInstance().reportWallpaperClassBtnClick(resource.getCategory());
        }
    }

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
        initTabList(info, 5);
        intent.putExtra("info", info);
        intent.putExtra("isExchange", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A failed start is only logged. removeActivityTransitionIfNeed still runs either way.
     */
    public static void startResListActivity(Context context, ResListInfo data) {
        try {
            Intent intent = new Intent(context, ResListActivity.class);
            LogUtils.d("ResListUtils", "startResListActivity info =" + data);
            intent.putExtra("info", data);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("ResListUtils", "startResListActivity error is : " + e.getMessage());
        }
        ActivityTransitionManager.getInstance().removeActivityTransitionIfNeed(context);
    }

    public static void startResListActivityWithNewTask(Context context, ResListInfo info) {
        if (info == null || context == null) {
            LogUtils.e("ResListUtils", "startResListActivityWithNewTask--info:" + info +";context:" + context);
            return;
        }
        Intent intent = new Intent(context, ResListActivity.class);
        // NEW_TASK together with CLEAR_TASK clears any existing task for the list before it
        // starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_status_bar",true);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    public static void startResRankActivity(Context context, ThemeItem resource) {
        int resType = resource.getCategory();
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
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
        // Domestic and overseas builds use different search routes and enter/exit animations. Both
        // pass the same info extra.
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

    public static void startSoundSettings(final Context context) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            intent.putExtra("iTheme", true);
            context.startActivity(intent);
            // Reached only when startActivity did not throw, so no report is sent when the
            // settings screen cannot be opened.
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
            LogUtils.e("ResListUtils", "startLocalListActivity context = null");
            return;
        }
        ResListInfo info = getLocalListInfo(which);
        // For which values 9, 2 and 13 the list type is forced to 16. The wallpaper title is
        // resolved to a string here from titleResId.
        if (which == 9 || which == 2 || which == 13) {
            info.listType = 16;
            info.titleResId = R.string.wallpaper;
            info.title = context.getString(info.titleResId);
        }
        info.fromSetting = true;
        info.galleBexForm = galleBexForm;
        startResListActivity(context, info);
    }

}
