package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils$DataGatherInfo;
import com.evmerel.theme.DataGather.ThemeDataReporter;
import com.evmerel.theme.R$string;
import com.evmerel.theme.ResClassActivity;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.RankInsertListItem;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.recyclerview.SmoothScrollerBuilder;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.widget.SlideParentRecycleView;
import app.eventbus.EventBusHelper;
import foldscreen.ScreenStateUtils;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import livewallpaper.UsingPackageHelper;
import logging.ErrorLogger;
import router.ServiceLocator;
import app.dispatch3.FromSettingChecker;
import support.BoolLogHelper;
import support.WallpaperFileNames;
import tables.IntTable;

// Navigation helpers for opening resource lists, previews and related screens,
// plus small display and state checks.
public abstract class HomeNavigator {
    public static final HashMap<Integer, Boolean> activityEmbeddedCache = new HashMap<>();
    public static int cachedSubListType;
    public static int defaultMode = 1;
    public static int defaultPosition = -1;
    public static RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * 设置intent的action
     *
     * @param intent
     * @param action
     */
    public static void setIntentAction(Intent intent, String action) {
        if (intent != null && !TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
    }

    public static boolean isUpDateVipStatus(Context context) {
        return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).isUpDateVipStatus(context);
    }
    /**
     * Returns 1 for resource types 2 and 7, otherwise 0.
     */
    public static int isRes(int resType) {
        return resType == 2 || resType == 7 ? 1 : 0;
    }

    public static boolean isPadFromSettings(Context context) {
        android.app.Activity activity = null;
        if (context == null) {
            return false;
        }
        if (context instanceof android.app.Activity) {
            activity = (android.app.Activity) context;
        } else {
            activity = ThemeApp.getInstance().getTopActivity();
        }
        // Activities that report their own settings origin bypass the cache and reflection
        // entirely.
        if (activity instanceof FromSettingChecker) {
            return ((FromSettingChecker) activity).isFromSetting();
        }
        boolean result = false;
        int activityHash = System.identityHashCode(activity);
        // Results are keyed by the activity's identity hash. An entry is written only when a
        // reflective call returns a value. After an exception the result is false and is not
        // cached, so the next call tries again.
        HashMap<Integer, Boolean> map = activityEmbeddedCache;
        if (map != null && map.containsKey(activityHash)) {
            Object obj = map.get(activityHash);
            if (obj != null) {
                return ((Boolean) obj).booleanValue();
            }
        }
        try {
            // From Android T on, the embedding state comes from the window extensions
            // SplitController. Earlier releases ask the activity's own canBeBreak method.
            if (DeviceUtils2.isAndroidTLater()) {
                Class<?> splitControllerClass = Class.forName("androidx.window.extensions.embedding.SplitController");
                Method getInstanceMethod = splitControllerClass.getDeclaredMethod("getInstance");
                Method isEmbeddedMethod = splitControllerClass.getDeclaredMethod("isActivityEmbedded", android.app.Activity.class);
                if (getInstanceMethod != null && isEmbeddedMethod != null) {
                    Object instance = getInstanceMethod.invoke(null);
                    result = ((Boolean) isEmbeddedMethod.invoke(instance, activity)).booleanValue();
                    if (map != null) {
                        map.put(activityHash, Boolean.valueOf(result));
                    }
                }
            } else {
                Class<?> activityClass = Class.forName("android.app.Activity");
                Method canBeBreakMethod = activityClass.getDeclaredMethod("canBeBreak");
                if (canBeBreakMethod != null) {
                    canBeBreakMethod.setAccessible(true);
                    Object returnObject = ReflectionUnit.invoke(canBeBreakMethod, activity);
                    if (returnObject != null) {
                        boolean canBreak = Boolean.valueOf(returnObject.toString()).booleanValue();
                        result = canBreak;
                        if (map != null) {
                            map.put(activityHash, Boolean.valueOf(canBreak));
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("isFromSettings error :"), "ResListUtils");
        }
        return result;
    }

    public static void recyclerViewScrollBack(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        Context context = recyclerView.getContext();
        if (context == null) {
            return;
        }
        int dy = recyclerView.computeVerticalScrollOffset();
        if (dy == 0) {
            return;
        }
        // Past four screen heights of offset, the list first jumps up so that exactly four screens
        // remain, then glides to the top. For example, with a 2000 px screen: tip is 8000, and an
        // offset of 20000 scrolls by -12000.
        int screenHeight = DisplayUtils.realScreenHeight(ThemeApp.getInstance());
        float millisecondPerInch = 0.0f;
        int tip = screenHeight * 4;
        if (dy > tip) {
            // A SlideParentRecycleView that has a child list and sits more than seven screens down
            // moves back only 0.6 of a screen, for example 1200 px on a 2000 px screen. Otherwise
            // it jumps to four screens above the top.
            if ((recyclerView instanceof com.evmerel.theme.widget.SlideParentRecycleView)
                    && ((com.evmerel.theme.widget.SlideParentRecycleView) recyclerView).getChildRecycleView() != null
                    && dy > screenHeight * 7) {
                recyclerView.scrollBy(0, -((int) (screenHeight * 0.6d)));
            } else {
                recyclerView.scrollBy(0, tip - dy);
            }
            // The speed is spread over the remaining four screens. With tip 8000 this gives 500 /
            // 8000 = 0.0625. When the offset is within four screens, the builder gets 0.
            millisecondPerInch = ((1.0f * 500) * 1.0f) / tip;
        }
        SmoothScrollerBuilder builder = new SmoothScrollerBuilder(millisecondPerInch);
        RecyclerView.SmoothScroller smoothScroller = builder.build(context);
        smoothScroller.setTargetPosition(0);
        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    public static void handleToClass(Context context, int resType, String subListTypeValue, String title, int jumpSrc, String ids) {
        // An empty or "0" value opens the class page with only the resource type.
        if (TextUtils.isEmpty(subListTypeValue) || TextUtils.equals(subListTypeValue, "0")) {
            Intent intent = new Intent(context, ResClassActivity.class);
            intent.putExtra("resType", resType);
            context.startActivity(intent);
            return;
        }
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        info.resType = resType;
        info.listType = 2;
        info.subListType = 11;
        info.subListTypeValue = subListTypeValue;
        info.title = title;
        info.jumpSource = jumpSrc;
        info.showBack = true;
        ThemeItem item = new ThemeItem();
        item.setCategory(resType);
        info.ids = ids;
        info.cfrom = DataGatherUtils.getClassResListCfrom(item);
        startResListActivity(context, info);
    }

    public static void handleToRank(Context context, int resType, String subListTypeValue, String name, int jumpSrc, boolean needHideTab, String ids) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        // An empty or "0" value builds the tab list and selects value "1". In that branch
        // needHideTab is ignored.
        if (TextUtils.isEmpty(subListTypeValue) || TextUtils.equals("0", subListTypeValue)) {
            initTabList(info, 4, resType);
            info.subListTypeValue = "1";
        } else {
            info.needHideTab = needHideTab;
            info.subListTypeValue = subListTypeValue;
        }
        info.resType = resType;
        info.listType = 2;
        info.subListType = 12;
        info.showBack = true;
        info.isBanner = 1;
        info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
        info.titleResId = R$string.res_rank;
        info.title = name;
        info.jumpSource = jumpSrc;
        info.ids = ids;
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            // Intent.FLAG_ACTIVITY_NEW_TASK is required when starting from a context that is not
            // an Activity.
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    public static void handleToFilterTagsList(Context context, int resType, int subListTypeValue, String title, int jumpSrc, ArrayList<ViewItemVo> filterTagsGridItemListInfo) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        ArrayList<ViewItemVo> gridItemList = new ArrayList<>();
        if (filterTagsGridItemListInfo != null) {
            for (int index = 0; index < filterTagsGridItemListInfo.size(); index++) {
                if (canShowInFilterTagsDestPage(filterTagsGridItemListInfo.get(index).getContentType())) {
                    ThemeItem item = new ThemeItem();
                    item.setTabResString(filterTagsGridItemListInfo.get(index).getTitle());
                    item.setCategory(resType);
                    info.tabList.add(item);
                    // subListTypeValue is an index into the unfiltered list, while info.index
                    // points into the filtered tabs. For example, with items 0 to 3 and item 1
                    // filtered out, a value of 2 selects tab 1. If the chosen item is filtered
                    // out, info.index keeps its default.
                    if (subListTypeValue == index) {
                        info.index = info.tabList.size() - 1;
                    }
                    gridItemList.add(filterTagsGridItemListInfo.get(index));
                }
            }
        }
        // When exactly one tab survives filtering, the tab bar is hidden only for content type 18,
        // and that type reads its value from the description. Zero or several survivors use
        // subListType 24 with visible tabs.
        if (gridItemList.size() == 1) {
            if (gridItemList.get(0).getContentType() == 18) {
                info.needHideTab = true;
                info.subListTypeValue = gridItemList.get(0).getDescription();
                info.subListType = 23;
                info.isBanner = 1;
                info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
                info.jumpSource = jumpSrc;
            } else {
                info.subListType = 24;
                info.subListTypeValue = gridItemList.get(0).getContentDestination();
            }
            info.tabNameBelongTo = gridItemList.get(0).getTitle();
        } else {
            info.needHideTab = false;
            info.subListType = 24;
            info.emptyListType = 17;
            info.isBanner = 1;
            info.jumpSource = jumpSrc;
        }
        info.listType = 2;
        info.title = title;
        info.resType = resType;
        info.gridItemList = gridItemList;
        info.showBack = true;
        info.isClassLandingPageOfEightZero = true;
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // Tag selections held by the list container are cleared before the new list opens.
        ResListFragmentService service = ServiceLocator.getService(ResListFragmentService.class);
        if (service != null && service.getResListContainerFragmentSelectedTagsOfTabs() != null) {
            service.getResListContainerFragmentSelectedTagsOfTabs().clear();
        }
        context.startActivity(intent);
    }

    public static void handletoPreview(Context context, int previewType, int resType, String name, String id, Map<String, Object> resMessMap) {
        if (context == null) {
            return;
        }
        ThemeItem item = new ThemeItem();
        item.setIsFromBanner(true);
        item.setCategory(resType);
        // previewType 2 carries a package id. Every other type carries a resource id.
        if (previewType == 2) {
            item.setPackageId(id);
        } else {
            item.setResId(id);
        }
        item.setName(name);
        DataGatherUtils$DataGatherInfo gatherInfo = new DataGatherUtils$DataGatherInfo();
        // For resType 9, values in the map override the arguments. The name is always replaced.
        // The resId is replaced only when id is empty. diversionFlag is cast directly, and
        // wallpaperFrom is read only when it is an Integer.
        if (resType == 9 && resMessMap != null) {
            if (TextUtils.isEmpty(id)) {
                item.setResId((String) resMessMap.get("id"));
            }
            item.setDiversionFlag((Integer) resMessMap.get("diversionFlag"));
            item.setName((String) resMessMap.get("name"));
            if (resMessMap.get("wallpaperFrom") instanceof Integer) {
                gatherInfo.wallpaperFrom = ((Integer) resMessMap.get("wallpaperFrom")).intValue();
            }
        }
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        info.resType = resType;
        goToPreview(context, item, gatherInfo, info);
    }

    public static boolean isNewSyriBexRes(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        try {
            int index = version.indexOf(".");
            int indexLast = version.lastIndexOf(".");
            ThemeLog.d("ResListUtils", "startJumpSuccessPromptActivity: index=" + index + "lastIndex=" + indexLast);
            // With a single dot, the whole string is parsed. For example, "3.5" gives 3.5, which
            // returns true. Any parse failure returns false.
            if (index != indexLast) {
                version = version.substring(indexLast);
            }
            return Double.valueOf(version).doubleValue() >= 3.5d;
        } catch (Exception e) {
            BoolLogHelper.appendExceptionAndLog(e, new StringBuilder("isNewSyriBexRes: error"), "ResListUtils");
            return false;
        }
    }

    public static boolean isFullViewExpose(RecyclerView rv, View view) {
        if (rv == null || view == null) {
            return false;
        }
        Rect visibleRect = new Rect();
        Rect rect = new Rect();
        rv.getHitRect(visibleRect);
        // visibleRect starts as the list's hit rect and is overwritten with the view's local
        // visible area. Full exposure means the global visible height equals the view's height.
        if (view.getLocalVisibleRect(visibleRect) && view.getGlobalVisibleRect(rect)) {
            return rect.bottom - rect.top == view.getHeight();
        }
        return false;
    }

    public static boolean isViewExpose(RecyclerView rv, View view) {
        if (rv == null || view == null) {
            return false;
        }
        Rect visibleRect = new Rect();
        rv.getHitRect(visibleRect);
        return view.getLocalVisibleRect(visibleRect);
    }

    public static void startBehaviorWallpaperPreview(Context context, ResListUtils$ResListInfo fullInfo, ResListUtils$ResListLoadInfo loadInfo, DataGatherUtils$DataGatherInfo gatherInfo, int resListLevel, int currentPage, ArrayList<ThemeItem> data, NetworkUtils$PageListInfo pageListInfo, int spanCount) {
        Class<?> targetClass;
        ThemeItem item = null;
        if (data != null && currentPage < data.size()) {
            item = data.get(currentPage);
        }
        // Items that are downloaded and not still downloading, and inner resources, go to the
        // wallpaper service instead of the preview page. The method returns here even when no
        // service is registered.
        if (item != null && ((item.getFlagDownload() && !item.getFlagDownloading()) || item.getIsInnerRes())) {
            BehaviorWallpaperService service = ServiceLocator.getService(BehaviorWallpaperService.class);
            if (service != null) {
                service.wallpaperListPaperClick(context, item, fullInfo);
                return;
            }
            return;
        }
        if (item != null) {
            ThemeDataReporter.getInstance().reportCuteLocalResItemClick(item, currentPage, fullInfo);
        }
        
        // If the preview route is not registered, nothing opens.
        if (ServiceLocator.getRouteClass("/BizCuteUI/CuteResPreview") == null) {
            return;
        }
        
        targetClass = ServiceLocator.getRouteClass("/BizCuteUI/CuteResPreview");
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("info", fullInfo);
        intent.putExtra("gatherInfo", gatherInfo);
        intent.putExtra("resListType", resListLevel);
        intent.putExtra("pageListInfo", pageListInfo);
        intent.putExtra("category", item.getCategory());
        if (data != null) {
            // Only the clicked item is handed over, through a static holder rather than the
            // intent. requireNonNull throws if that element is null.
            List<ThemeItem> previewData = Collections.singletonList(Objects.requireNonNull(data.get(currentPage)));
            BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>(previewData);
        }
        intent.putExtra("pos", currentPage);
        intent.putExtra("type", spanCount);
        if (context instanceof Activity) {
            // Intent.FLAG_ACTIVITY_CLEAR_TOP is added only when the clicked item is the one the
            // list was opened from.
            int activityFlag = 67108864;
            if (fullInfo != null && TextUtils.equals(item.getResId(), fullInfo.fromPreviewResId)) {
                intent.addFlags(activityFlag);
            }
        } else {
            intent.addFlags(268435456);
        }
        // For subListType 15, 16 and 20, the preview starts for a result with request code 10000.
        // That path casts the context to Activity, so it must be one.
        if ((fullInfo == null || fullInfo.subListType != 15)
                && ((fullInfo == null || fullInfo.subListType != 16)
                && (fullInfo == null || fullInfo.subListType != 20))) {
            if ((context instanceof Activity) && ThemeUtils.isFromSettings((Activity) context)) {
                ScreenStateUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);
            }
            context.startActivity(intent);
            return;
        }
        ((Activity) context).startActivityForResult(intent, 10000);
    }

    public static void setThemeItemUseFlag(ThemeItem item, String currentLocalId, String defaultId) {
        // For category 2, only items already marked in use are adjusted, based on the lock screen
        // live wallpaper and the current package id.
        if (item.getCategory() == 2) {
            if (item.getUsage()) {
                boolean isUsedLiveWallpaper = UsingPackageHelper.isLockIsUsingLivewallpaper(ThemeApp.getInstance());
                if (item.getUseFlag() == 1) {
                    if (TextUtils.isEmpty(WallpaperFileNames.currentUsingPackageId)) {
                        item.setUsage(false);
                    } else if (isUsedLiveWallpaper && !TextUtils.isEmpty(WallpaperFileNames.currentUsingPackageId)) {
                        item.setUsage(true);
                        if (!ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                            item.setUseFlag(0);
                        }
                    }
                } else if (isUsedLiveWallpaper || TextUtils.isEmpty(WallpaperFileNames.currentUsingPackageId)) {
                    if (TextUtils.isEmpty(WallpaperFileNames.currentUsingPackageId)) {
                        item.setUsage(false);
                    }
                } else {
                    item.setUsage(true);
                    item.setUseFlag(1);
                }
            }
        } else if (item.getCategory() == 9) {
            // Category 9 mapping: matching both current and default gives flag 0. Matching current
            // only gives 1. Matching default only gives 2. Matching neither clears usage and gives
            // flag 0.
            String currentResId = item.getResId();
            if (TextUtils.equals(currentResId, currentLocalId)) {
                if (TextUtils.equals(currentResId, defaultId)) {
                    item.setUsage(true);
                    item.setUseFlag(0);
                } else {
                    item.setUsage(true);
                    item.setUseFlag(1);
                }
            } else if (TextUtils.equals(currentResId, defaultId)) {
                item.setUsage(true);
                item.setUseFlag(2);
            } else {
                item.setUsage(false);
                item.setUseFlag(0);
            }
        }
    }

    public static boolean needJudgeByJumpType(int type) {
        int[] limitJumpType = IntTable.IMPL;
        // Only the first ten entries of IntTable.IMPL are checked, so the table must hold at least
        // ten.
        for (int i = 0; i < 10; i++) {
            if (limitJumpType[i] == type) {
                return true;
            }
        }
        return false;
    }

    public static void sendVipInvalidEventBus() {
        RefreshVipEventMessage refreshVipEventMessage = new RefreshVipEventMessage();
        refreshVipEventMessage.refreshType = 3;
        refreshVipEventMessage.isVipMemberQueried = true;
        EventBusHelper.getDefault().post(refreshVipEventMessage);
    }

    public static boolean isVideoRes(int resType) {
        if (resType == 2 || resType == 14) {
            return true;
        }
        return false;
    }

    public static boolean isWallpaperCaterory(int resType) {
        if (resType == 2 || resType == 9 || resType == 13) {
            return true;
        }
        return false;
    }

    public static boolean isDoubleOnePromotion() {
        return ThemeConstants.mBuyActivityBean != null && ThemeConstants.mBuyActivityBean.inIntervalTime();
    }

    public static boolean isVideoThemeRes(int resType, List<String> resourceList) {
        // Only resType 105 is checked. One entry containing "video" anywhere is enough.
        if (resType == 105 && resourceList != null && !resourceList.isEmpty()) {
            for (String res : resourceList) {
                if (res.contains("video")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static void scrollToTop(View mView) {
        if (mView == null) {
            return;
        }
        if (mView instanceof SlideParentRecycleView) {
            // A SlideParentRecycleView already at offset 0 stops here. Otherwise its child list
            // jumps to position 0 before the outer view is scrolled.
            if (((SlideParentRecycleView) mView).computeVerticalScrollOffset() == 0) {
                return;
            }
            RecyclerView rv = ((SlideParentRecycleView) mView).getChildRecycleView();
            if (rv != null) {
                ThemeLog.i("ResListUtils", "reRvPosition :");
                rv.scrollToPosition(0);
            }
        } else if (mView instanceof RecyclerView) {
            int offset = ((RecyclerView) mView).computeVerticalScrollOffset();
            RecyclerView.LayoutManager manager = ((RecyclerView) mView).getLayoutManager();
            int i = -1;
            // First-visible position is read only for GridLayoutManager. Other managers leave -1,
            // so only the offset decides.
            if (manager instanceof GridLayoutManager) {
                i = ((GridLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
            }
            int first = i;
            if (offset == 0 || first == 0) {
                return;
            }
        }
        int screenWidth = DisplayUtils.realScreenWidth(ThemeApp.getInstance());
        int screenHeight = DisplayUtils.realScreenHeight(ThemeApp.getInstance());
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();
        // A down, move and up sequence is dispatched before scrolling. It drags from the centre to
        // three quarters of the height, for example from 1000 to 1500 on a 2000 px screen.
        MotionEvent eventDown = MotionEvent.obtain(downTime, eventTime, 0, screenWidth / 2.0f, screenHeight / 2.0f, 0);
        MotionEvent eventMove = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 2, screenWidth / 2.0f, (screenHeight * 3.0f) / 4.0f, 0);
        MotionEvent eventUp = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, screenWidth / 2.0f, (screenHeight * 3.0f) / 4.0f, 0);
        try {
            mView.dispatchTouchEvent(eventDown);
            mView.dispatchTouchEvent(eventMove);
            mView.dispatchTouchEvent(eventUp);
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "exception: " + e.getMessage());
        } finally {
            // The events are recycled in finally, so they are released even if dispatch throws.
            if (eventDown != null) {
                eventDown.recycle();
            }
            if (eventMove != null) {
                eventMove.recycle();
            }
            if (eventUp != null) {
                eventUp.recycle();
            }
        }
        if (mView instanceof ListView) {
            ((ListView) mView).smoothScrollToPosition(0);
        } else if (mView instanceof ScrollView) {
            ((ScrollView) mView).smoothScrollTo(0, 0);
        } else if (mView instanceof GridView) {
            ((GridView) mView).smoothScrollToPosition(0);
        } else if (mView instanceof RecyclerView) {
            recyclerViewScrollBack((RecyclerView) mView);
        }
    }

    public static void handleToTabPage(Context context, ArrayList<RankingListComponentVo> dataList, int pos, int fromListType, int category) {
        if (context == null) {
            return;
        }
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        info.useNewPage = true;
        info.listType = 2;
        info.resType = category;
        info.fromListType = fromListType;
        info.subListType = 12;
        info.title = ThemeApp.getInstance().getResources().getString(R$string.res_rank);
        ArrayList<TabComponentVo> arrayList = new ArrayList<>();
        // A null list gives an empty rank list. pos is stored unchecked as the selected index.
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                RankingListComponentVo rankingListComponentVo = dataList.get(i);
                ThemeLog.d("ResListUtils", "getTabList: rankingListComponentVo=" + rankingListComponentVo);
                arrayList.add(new TabComponentVo(rankingListComponentVo));
            }
        }
        info.rankList = arrayList;
        info.index = pos;
        info.showBack = true;
        info.jumpSource = -1;
        info.statusBarTranslucent = true;
        ThemeLog.d("ResListUtils", "goToList ==========goToList");
        startResListActivity(context, info);
    }

    public static void handleToSecondWaterFallRank(Context context, String rankTitle, String secondTitle, String secondDescription, RankInsertListItem insertListItem) {
        if (context == null) {
            return;
        }
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        info.useNewPage = false;
        info.listType = 2;
        info.title = rankTitle;
        info.showBack = true;
        info.statusBarTranslucent = true;
        // insertListItem is dereferenced without a check and must not be null. updateTime carries
        // secondDescription.
        info.resType = insertListItem.getCategory();
        info.subTitle = secondTitle;
        info.updateTime = secondDescription;
        info.batchId = insertListItem.getBatchId();
        info.rankId = insertListItem.getRankId();
        info.ids = insertListItem.getIds();
        info.colorInterval = insertListItem.getColorInterval();
        info.subListType = 25;
        ThemeLog.d("ResListUtils", "goto SecondWaterFallRank");
        startResListActivity(context, info);
    }
}
