package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.common.RingRankNewComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;
import com.evmerel.theme.widget.ResItemLayout;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagBean;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import router.ServiceLocator;

public class ResListUtils {
    public static final int DEFAULT_LIST_TYPE_ONE = 1;
    public static final int DEFAULT_RETRY_COUNT = 3;
    public static final String STRING_TYPE_5 = "5";
    public static final String STRING_TYPE_6 = "6";

    public static void startDalleNexMoreListActivity(Context context, ThemeItem item) {
        ResListInfo listInfo;
        // When offline, only a toast is shown and no list opens.
        if (NetworkUtilities.isNetworkDisConnect(item)) {
            NetworkToastHelper.showNetworkErrorToast();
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
        listInfo.cfrom = 918;
        listInfo.isBanner = 1;
        ResListUtils.startResListActivity(context, listInfo);
    }

    public static void startUnlockActivity(Context context) {
        if (context == null) {
            AppLogger.e("ResListUtils", "startUnlockActivity context is null !");
            return;
        }

        try {
            // setPackage limits resolution to that one package. If nothing there handles the
            // action, startActivity throws, and the catch only logs it.
            Intent intent = new Intent("vivo.intent.action.keyguard_setting");
            intent.setPackage("com.vivo.systemuiplugin");
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger.e("ResListUtils", "startUnlockActivity: ", e);
        }
    }

    public static void startUnlockMainPage(Context context) {
        Intent intent = new Intent(context, ResListActivity.class);

        ResListInfo listInfo = new ResListInfo();
        listInfo.listType = 6;
        listInfo.title = context.getString(R.string.tab_unlock);
        listInfo.showBack = true;
        listInfo.statusBarTranslucent = false;
        listInfo.scrollSpeed = 1;
        listInfo.resType = 5;
        listInfo.useNewPage = true;

        intent.putExtra("info", listInfo);

        // NEW_TASK is needed from a non-Activity context. CLEAR_TOP removes anything above an
        // existing ResListActivity in that task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public static Intent startWallpaperPreviewIntent(Context context, ResListInfo info, DataGatherUtils.DataGatherInfo dataGatherInfo,
                                                     int resListType, int position, ArrayList<ThemeItem> list, boolean isLocal,
                                                     int pagesize, int page, int pageFrom) {
        // Returns null when the list is null or the entry at position is null, and also when
        // offline with the item not downloaded. Callers must check for null before starting the
        // intent.
        if (list == null || list.get(position) == null) {
            AppLogger.d("ResListUtils", "startWallpaperPreview :" + (list == null));
            return null;
        }

        ThemeItem item = list.get(position);

        // 如果断网，且壁纸未下载，则不跳转，在不同界面显示不同提示
        if (NetworkUtilities.isNetworkDisConnect() && !item.getFlagDownload()) {
            // An Activity gets a snackbar anchored to its content view. Any other context has no
            // view to anchor to and gets a toast.
            if (context instanceof Activity) {
                AppLogger.d("ResListUtils", "SnackbarTag startWallpaperPreview: showNetworkErrorSnackbar");
                NetworkToastHelper.newRuleShowNetworkErrorSnackbar((((Activity) context)).findViewById(android.R.id.content));
            } else {
                NetworkToastHelper.showNetworkDisConnectToast();
            }
            return null;
        }

        Intent intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/WallpaperPreviewOverseas"));
        // SINGLE_TOP reuses a preview already on top of the task instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = createDetailBundleWithFlags(info, dataGatherInfo, resListType, position, list,
                isLocal, pagesize, page, pageFrom, item, true);
        intent.putExtras(bundle);
        return intent;
    }

    public static void startWallpaperPreviewOverseas(Context context, ResListInfo info, ResListLoadInfo listLoadInfo,
                                                     DataGatherUtils.DataGatherInfo dataGatherInfo,
                                                     int resListType, int currentIndex, ArrayList<ThemeItem> list, boolean isLocal,
                                                     int pagesize, int page, int pageFrom) {
        if (list == null || list.get(currentIndex) == null) {
            AppLogger.d("ResListUtils", "startWallpaperPreview :" + (list == null));
            return;
        }

        ThemeItem clickThemeItem = list.get(currentIndex);
        int subType = WallpaperSubTypeUtils.getStaticWallpaperSubType(clickThemeItem);
        // Only a click on a sub type 1 item narrows the list. Any other sub type sends the full
        // list and the original index.
        if (subType == 1) {
            // 只保留同一静态子类型的壁纸
            ArrayList<ThemeItem> jiemengList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (WallpaperSubTypeUtils.getStaticWallpaperSubType(list.get(i)) == 1) {
                    jiemengList.add(list.get(i));
                }
            }
            // The clicked item has sub type 1, so it is always in the filtered list. Its index is
            // recomputed there; indexOf returns the first element equal to it. For example, a
            // click at index 5 with two sub type 1 items before it becomes index 2.
            currentIndex = jiemengList.indexOf(clickThemeItem);
            list = jiemengList;
        }

        if (info != null) {
            // pfrom is written into info before the offline check, so info is changed even when no
            // preview opens.
            info.pfrom = ResListUtils.getPFromByListInfo(info, pageFrom);
        }

        // 如果断网，且壁纸未下载，则不跳转
        if (NetworkUtilities.isNetworkDisConnect() && !clickThemeItem.getFlagDownload()) {
            NetworkToastHelper.showNetworkDisConnectToast();
            return;
        }

        // Both this static cache and the transfer list below are shallow copies, so they share
        // ThemeItem objects with the caller's list. The cache is replaced on every call and keeps
        // its items reachable until the next call.
        cachedWallpaperItems = (ArrayList<ThemeItem>) list.clone();

        Bundle bundle = new Bundle();
        bundle.putInt("pos", currentIndex);
        bundle.putString("title",  ThemeApp.getInstance().getString(R.string.still_wallpaper_local));
        bundle.putBoolean("fromLocal", true);
        bundle.putBoolean("fromSetting", info.fromSetting);

        // A cropFrom of 5 set by the caller is kept. Otherwise it becomes 3 for an inner resource
        // and 4 for any other, taken from the clicked item.
        if (info.cropFrom != 5) {
            info.cropFrom = list.get(currentIndex).getIsInnerRes() ? 3 : 4;
        }

        bundle.putSerializable("info", info);
        bundle.putInt("pFrom", 9);
        // This is a second clone, separate from cachedWallpaperItems, so changing one list's order
        // or size does not affect the other.
        BigDataTransferHelper.mWallpaperListToPreviewData = (ArrayList<ThemeItem>) list.clone();
        if (listLoadInfo != null) {
            // The load info is handed over as a copy, so releasing the caller's lists later does
            // not empty what the preview reads.
            BigDataTransferHelper.mWallpaperListResListLoadInfo = listLoadInfo.getClone();
        }

        boolean isActivity = context instanceof Activity;
        // Sub list types 15 and 16 and exchange lists open the preview for a result with request
        // code 10000. All others jump without a result. Both paths cast context to Activity, so
        // callers must pass an Activity.
        if (info.subListType == 15 || info.subListType == 16 || info.isExchange) {
            ServiceLocator.jumpForResult((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle, 10000);
        } else {
            ServiceLocator.jumpWithContext((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle);
        }
    }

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

        // Category 7 overrides showSearch and pfrom set above. Every other category keeps
        // showSearch true and pfrom 0.
        if (item.getCategory() == 7) {
            listInfo.showSearch = false;
            listInfo.statusBarTranslucent = false;
            listInfo.isMainClock = true;
            listInfo.pfrom = 2;
        }

        // cfrom is copied after the category branch, so it always comes from the item.
        listInfo.cfrom = item.getCfrom();
        ResListUtils.startResListActivity(context, listInfo);
    }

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
        try {
            if (relationInfoMap != null) {
                // A missing "componentType" or "trialExplicit" key unboxes null and throws. The
                // catch logs it and leaves the defaults. If "componentType" fails, "trialExplicit"
                // is never read. A non-positive componentType leaves sourceComponent at 0.
                int resTabType = (int) relationInfoMap.get("componentType");
                if (resTabType > 0) {
                    listInfo.sourceComponent = resTabType;
                }
                listInfo.trialExplicit = (Boolean) relationInfoMap.get("trialExplicit");
            }
        } catch (Exception e2) {
            AppLogger.e("ResListUtils", "get relation info from map ex:" + e2.getMessage());
        }
        Intent mIntent = new Intent(context, ResListActivity.class);
        // A non-Activity context has no task of its own, so NEW_TASK is required to start the
        // activity.
        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mIntent.putExtra("info", listInfo);
        context.startActivity(mIntent);
    }

    public static void updateResItem(ThemeItem item, ResItemLayout itemLayout, int curpos, int ListType, int l, int t, int r) {
        if (item == null) {
            return;
        }

        String name = item.getName();
        String price;
        String originPrice;
        // Overseas builds show the Google price pair. Categories 1 and 105 also pass their name
        // through getLocalThemeName.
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
        // AI font items in list type 2 only show the price layout. Because useOldFont returns
        // false, they also bind just the name. Every other item goes through bindResItemLayout.
        // updateLayout runs in both cases.
        if(item.isAiFont() && ListType == 2){
            itemLayout.isShowPriceLayout(true);
            if (!useOldFont()) {
                itemLayout.bind(name);
            }
        }else {
            bindResItemLayout(item, itemLayout, name, item.getPromoteName(),
                    price, originPrice, curpos, ListType, item.getPointDeduct(), currencySymbol);
        }

        itemLayout.updateLayout(item, ListType, l, t, r);
    }

    /**
     * Always returns false, so the AI font branch above always binds the name.
     */
    public static boolean useOldFont() {
    return false;
    }

    public static void updateStatusBarTextColor(Activity activity, boolean isNightMode) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                AppLogger.d("ResListUtils", "white == " + isNightMode);
                // Both branches give a status bar with zero alpha. For example, 0xFFFFFFFF &
                // 0x00FFFFFF = 0x00FFFFFF, which is white RGB with alpha 0, while TRANSPARENT is
                // 0x00000000. Only the color channels differ, not the opacity.
                window.setStatusBarColor(isNightMode ? Color.TRANSPARENT : Color.WHITE & 0x00FFFFFF);
            }
        }
    }

    public static ArrayList<ThemeItem> cachedWallpaperItems = null;
    public static final String EXTRA_JUMP_STYLE_LIST_FROM = "jump_style_list_from";

    /**
     * True only for types 1, 2, 4, 5, 7, 9, 12, 13, 16 and 18. Any other value, including 0 and
     * negatives, gives false.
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
     * Holds the online, local and inserted lists plus the paging counters of one list load. It is
     * serializable so it can be handed between screens.
     */
    public static class ResListLoadInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public ArrayList<ThemeItem> onlineList;
        public ArrayList<ThemeItem> localList;
        public ArrayList<ThemeItem> insertList;
        public int resListCountOnline;
        public int resListCountFiltered;
        public int insertedCount;
        public int pageIndex;
        public boolean onlineHasMaore;
        public int removeCount;
        public int removePageCount;

        public ResListLoadInfo(){
            this.onlineList = new ArrayList<>();
            this.localList = new ArrayList<>();
            this.insertList = new ArrayList<>();
            this.resListCountOnline = 0;
            this.resListCountFiltered = 0;
            this.insertedCount = 0;
            // pageIndex starts at -1 and onlineHasMaore starts true. getClone carries both values
            // over.
            this.pageIndex = -1;
            this.onlineHasMaore = true;
            this.removeCount = 0;
            this.removePageCount = 0;
        }

        /**
         * The three lists are new ArrayLists that share their ThemeItem objects with this
         * instance. removeCount and removePageCount are not copied and start at 0 in the clone.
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
         * Clears the lists in place, so holders of the same list references see them empty. A
         * clone made earlier keeps its items. Only resListCountOnline is reset; the other counters
         * keep their values.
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
     * Travels as the "info" extra and serializable, so every field type has to be serializable for
     * the intent or bundle to be written.
     */
    public static class ResListInfo implements Serializable {
        private static final long serialVersionUID = 1L;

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
        public int subListType = 0;
        public String subListTypeValue = "";
        // 请求列表起始数据指针
        public int startIndex = 0;
        public int pos = 0;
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

        public ArrayList<ThemeItem> tabList = new ArrayList<ThemeItem>();
        public ArrayList<String> labelList = new ArrayList<>();

        public ArrayList<ResListInfo> itemVos = new ArrayList<>();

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

        public boolean checkDiscount = false;

        public int iconTopicType = 0;

        public boolean isMainClock = false;
        public int startPath = -1;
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

        public int galleBexForm = 0;

        /**
         * Copies only the fields assigned here. Every other field keeps its constructor default in
         * the clone. List and array fields such as rankList, mTabItemList and gridItemList are
         * shared by reference, not copied.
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
        /**
         * Same value as TYPE_11, so the two cannot be told apart at runtime and cannot both be
         * case labels in one switch.
         */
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
     * SOURCE retention means the marker is dropped at compile time and cannot be read through
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListMarker {
    }
}
