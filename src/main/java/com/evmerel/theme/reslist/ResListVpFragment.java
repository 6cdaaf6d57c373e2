/*
 * Shows one page of a resource list in a RecyclerView grid inside a SmartRefreshLayout and fills
 * it through a GetResListTask. onCreate prepares the context, tab-bar height, exposure tracker,
 * URI provider and cfrom value. onCreateView reads all of these while it builds the layout
 * manager, adapter, decoration and refresh header and footer, so onCreate must run first.
 * onCreateView ends with startLoadData, which attaches the adapter and calls updateResList.
 * updateResList asks getListUri2 for the request URI, then runs the task with a
 * ResListVpLoadCallback that holds this fragment. onPause and onResume carry an open not-found
 * dialog across a pause.
 */
package com.evmerel.theme.reslist;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.BehaviorExposeTracker;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.ResListItemCallback;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DetailsUriProvider;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResListFootPayerLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;

import request.ResListRequestInfo;
import wallpaper.WallpaperEntryConfig;

public class ResListVpFragment extends Fragment implements ResListItemCallback, app.refresh.OnLoadMoreListener,
        ResRecyclerViewScrollListener.ScrollCallback, m8.a_2 {
    private final static String TAG = "ResListVpFragment";
    public static final int DEFAULT_STATE = 0;
    /**
     * Set to the host activity in onCreate and null before that; onCreateView uses it for the
     * layout manager, decoration, footer and head space.
     */
    public Context context = null;

    public RecyclerView recyclerView = null;
    public SmartRefreshLayout refreshLayout = null;
    public ClassicsFooter footer = null;
    public TextView footerPayedText = null;

    public LayoutInflater layoutInflater = null;
    public boolean initialized = true;

    public FastScrollGridLayoutManager layoutManager = null;
    /**
     * The constructor creates a default instance. Every setup branch below reads its fields, such
     * as resType, listType, subListType, showBack and showLocal.
     */
    public ResListUtils.ResListInfo resListInfo = null;
    /**
     * Final, and the only constructor sets it to an empty string; it is passed to the ring and
     * general resource-list URI builders.
     */
    public final String resourceKey;
    public ResRecyclerViewScrollListener scrollListener = null;
    public ResRecyclerViewAdapter adapter = null;
    public int tabBarHeight = 0;
    public ResListFootLayout footLayout = null;
    public Space headSpace = null;

    public String listUri = ""; // 请求资源列表的地址
    public DetailsUriProvider uriBuilder = null;
    public GetResListTask loadTask = null;
    /**
     * Passed to each new task through initList. Its resListCountOnline gives the start index for
     * the next request, and the size of its onlineList gives the overseas index suffix.
     */
    public final ResListUtils.ResListLoadInfo loadInfo = new ResListUtils.ResListLoadInfo();

    public DataGatherUtils.DataGatherInfo dataGatherInfo = null;
    public boolean resumed = false;
    public boolean refreshing = false;

    public int pageIndex = 0;
    /**
     * getListUri2 sets it to 1 when it builds the general resource-list URI. onCreate hands it to
     * the tracker before any load, so the tracker receives the value it has at that moment.
     */
    public int loadMode = 0;
    /**
     * Page size passed to getResourceListUri.
     */
    public final int loadCount = ThemeConstants.LOADCOUNT_OTHER;

    public BehaviorExposeTracker dataGatherHelper = null;

    public View contentView;

    public Dialog resNotFoundDialog;
    /**
     * Set in onPause when the dialog was open, so that onResume can show it again.
     */
    public boolean dialogWasShowing = false;

    public ResListVpFragment() {
        this.resourceKey = "";
        this.resListInfo = new ResListUtils.ResListInfo();
    }

    /**
     * Chooses the request URI from resType, subListType and the form of listUri; where no branch
     * rebuilds it, listUri comes back unchanged.
     */
    public final String getListUri2(final ResListRequestInfo requestInfo) {
        String listUri2 = listUri;
        ThemeLog.d(TAG, "getListUri, uri: " + listUri);
        // Overseas paper classes always use listUri exactly as it was given.
        if (ThemeUtils.isOverSeasPaperClass(resListInfo.resType)) {
            return listUri2;
        }
        // For resType 6, an empty listUri or one with either list prefix is rebuilt with the ring
        // resource builder from resourceKey and pageIndex; any other URI goes to the ring sub-list
        // builder.
        if (resListInfo.resType == 6) {
            if (TextUtils.isEmpty(listUri) || listUri.startsWith(DetailsUriProvider.LIST_URI_PREFIX)
                    || listUri.startsWith(DetailsUriProvider.RING_LIST_URI_PREFIX)) {
                ThemeLog.d(TAG, "getListUri, getRingResourceListUri");
                listUri2 = uriBuilder.getRingResourceListUri(resourceKey, pageIndex,
                        resListInfo.cfrom, requestInfo);
            } else {
                ThemeLog.d(TAG, "getListUri, getRingSubResListUri");
                listUri2 = uriBuilder.getRingSubResListUri(resListInfo, pageIndex, requestInfo);
            }
        } else {
            // subListType 12 builds a sub-list URI that starts at the number of online items
            // already loaded.
            if (resListInfo.subListType == 12) {
                listUri2 = uriBuilder.getSubResListUri( resListInfo,
                        null, loadInfo.resListCountOnline, requestInfo);
            } else {
                // A custom listUri is rebuilt only when it ends in "&startIndex=". For example,
                // with 40 online items it becomes "...&startIndex=40", then gets AI request data
                // and is wrapped by getSecurityUrl. Other custom URIs go out unchanged.
                if (!TextUtils.isEmpty(listUri) && !listUri.startsWith(DetailsUriProvider.LIST_URI_PREFIX)) {
                    if (listUri.endsWith("&startIndex=")) {
                        StringBuilder builder = new StringBuilder(listUri);
                        builder.append(loadInfo.resListCountOnline);
                        String targetUrl = builder.toString();
                        String politeUrl  = uriBuilder.appendRequestAiData(targetUrl, requestInfo);
                        listUri2 =  DetailsUriProvider.getInstance().getSecurityUrl(politeUrl);
                    }
                } else {
                    // Reached when listUri is empty or has the list prefix.
                    loadMode = 1;
                    listUri2 = uriBuilder.getResourceListUri(resourceKey, resListInfo,
                            loadInfo.resListCountOnline, loadCount, requestInfo);
                }
            }
        }
        return listUri2;
    }

    /**
     * Builds a new task on every call. The current real item count is read before loading and
     * given to the callback along with this fragment.
     */
    public final void updateResList() {
        ResListRequestInfo requestInfo = new ResListRequestInfo(true);
        int oldRealItemCount = adapter.getRealItemCount();
        // dataGatherInfo is created in onCreate, so calling this before onCreate would throw.
        loadTask = new GetResListTask(resListInfo, dataGatherInfo.cfrom, false, false, requestInfo);
        loadTask.setActivity(getActivity());
        // The task works on the same loadInfo lists that the start-index calculations above read.
        loadTask.initList(loadInfo);
        if (ThemeUtils.isOverSeasPaperClass(resListInfo.resType)) {
            loadTask.setPaperNameForOverseas(resListInfo.title, resListInfo.resListUri);
        }
        loadTask.setCallback(new ResListVpLoadCallback(this, oldRealItemCount));

        try {
            ThemeLog.v(TAG, "uri = getListUri()");
            String uri = getListUri2(requestInfo);
            ThemeLog.d(TAG, "updateResList uri:" + uri + ", local:" + loadInfo.localList.size()
                    + ", online:" + loadInfo.onlineList.size());
            // Overseas lists that are not paper classes and whose URI ends in "index=" get the
            // online list size appended; 20 loaded items give "index=20".
            if (ThemeUtils.isOverseas() && !ThemeUtils.isOverSeasPaperClass(resListInfo.resType)
                    && !TextUtils.isEmpty(uri) && uri.endsWith("index=")) {
                uri += loadInfo.onlineList.size();
            }
            loadTask.execute(uri);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Does nothing if no view has been built yet.
     */
    public void notifyListChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();

        ThemeLog.d(TAG, "wolf==log initData: subListType = ");
        layoutInflater = LayoutInflater.from(activity);
        context = activity;
        if (!resListInfo.showBack && resListInfo.listType != 3) {
            tabBarHeight = (int) getResources().getDimension(R.dimen.vivo_tab_bar_height);
        }
        dataGatherHelper = new BehaviorExposeTracker();
        // The tracker gets resListInfo and the loadMode value from before the first request.
        dataGatherHelper.initData(resListInfo, loadMode);
        uriBuilder = DetailsUriProvider.getInstance();
        dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        // A positive cfrom on resListInfo wins; otherwise one is derived from resType.
        dataGatherInfo.cfrom = resListInfo.cfrom > 0 ? resListInfo.cfrom
                : DataGatherUtils.getResListCfromValue(resListInfo.resType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //加载视图
        contentView = layoutInflater.inflate(R.layout.reslist_vp_content, null);
        initialized = true;
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recyclerView = contentView.findViewById(R.id.recyclerview);

        footerPayedText = contentView.findViewById(R.id.res_footer_text_payed);
        TypefaceUtils.setTypeface(footerPayedText, 70);
        ThemeUtils.setNightMode(footerPayedText, 0);
        // Applied after setNightMode, so on Monster UI this colour replaces the night-mode one.
        if(ThemeUtils.isMonsterUI()){
            ColorStateList itemTextMoreLightMonster = ContextCompat.getColorStateList(context,R.color.vigour_contextmenu_item_text_more_light_monster);
            footerPayedText.setTextColor(itemTextMoreLightMonster);
        }
        footerPayedText.setOnClickListener(new ResListVpFooterClickListener(this));
        // The column count depends on both listType and resType.
        layoutManager = new FastScrollGridLayoutManager(context,
            NewPageRecyelerViewHelper.getListColumnNum(resListInfo.listType, resListInfo.resType));
        layoutManager.setRecycleChildrenOnDetach(true);

        layoutManager.setScrollSpeed(resListInfo.scrollSpeed);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        scrollListener = new ResRecyclerViewScrollListener();
        scrollListener.setScrollCallback(this);

        adapter = new ResRecyclerViewAdapter(recyclerView, resListInfo.resType,
                resListInfo.listType, false, resListInfo.subListType);
        ResListGridDecoration itemDecoration;
        itemDecoration = new ResListGridDecoration(context, resListInfo.resType);
        recyclerView.addItemDecoration(itemDecoration);

        // For resType 9 or 2, refreshes the static current-wallpaper fields and passes them to the
        // adapter.
        if (adapter != null
                && (resListInfo.resType == 9
                || resListInfo.resType == 2
        )) {
            WallpaperEntryConfig.getCurWallpaper();
            adapter.setCurWallpaper(false, WallpaperEntryConfig.curWallpaperId,
                    WallpaperEntryConfig.curWallpaperPackage, WallpaperEntryConfig.curWallpaperPath);
        }
        // Special type 1 is used only when all three hold: layoutLever is not 1, a back button is
        // shown, and the status bar is translucent.
        if (resListInfo.layoutLever == 1
                || !resListInfo.showBack || !resListInfo.statusBarTranslucent) {
            adapter.setSpecialListType(0);
        } else {
            adapter.setSpecialListType(1);
        }
        // The paid footer text is attached only for subListType 17; every other list passes null.
        adapter.setFootTextPayed(resListInfo.subListType == 17 ? footerPayedText : null);
        adapter.setOnClickCallback(this);
        // Items can be removed only in local lists whose listType is 2.
        if (resListInfo.showLocal && resListInfo.listType == 2) {
            adapter.setOnItemRemoveListener(this);
        }
        footer = contentView.findViewById(R.id.refresh_footer);

        // The refresh header is a FalsifyHeader, and the header moves the content while pulling.
        refreshLayout.mEnableRefresh = true;
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.mEnableHeaderTranslationContent = true;
        refreshLayout.mManualHeaderTranslationContent = true;
        FalsifyHeader header = new FalsifyHeader(this.getContext(), null);
        refreshLayout.setRefreshHeader(header);

        // listType 1 gets no load-more and is marked as having no more data right away. Other
        // types register this fragment as the load-more listener.
        if (resListInfo.listType != 1) {
            // 上拉加载相关配置
            refreshLayout.mLoadMoreListener = this;
            // Load-more stays on if it was already on, and is also switched on when it was not set
            // manually.
            refreshLayout.mEnableLoadMore = refreshLayout.mEnableLoadMore || !refreshLayout.mManualLoadMore;
            refreshLayout.mEnableFooterTranslationContent = true;
            refreshLayout.mManualFooterTranslationContent = true;
            refreshLayout.mEnableAutoLoadMore = true;
            refreshLayout.mEnableScrollContentWhenLoaded = false;
            // Local lists raise the grid by the tab-bar height and use a 46dp footer.
            if (resListInfo.showLocal) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)recyclerView.getLayoutParams();
                params.bottomMargin = tabBarHeight;
                recyclerView.setLayoutParams(params);
                refreshLayout.mFooterHeight = com.evmerel.theme.utils.DensityUtil.dp2px(46.0F);
            }
            ResListFootPayerLayout footerPayer = new ResListFootPayerLayout(getActivity());

        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        recyclerView.setOnScrollListener(scrollListener);
        footLayout = new ResListFootLayout(context);
        // The foot view is added only to lists that can load more, and it starts in its
        // non-loading, non-ended state.
        if (resListInfo.listType != 1) {
            adapter.addFootView(footLayout);
            footLayout.updateFootLayout(false, false);
        }
        headSpace = new Space(context);
        headSpace.setMinimumHeight((int)context.getResources().getDimension(R.dimen.reslist_head_margin));

        // Runs last, after the adapter, layout manager and footer are ready, because startLoadData
        // attaches the adapter and starts a request.
        startLoadData();
        return contentView;
    }

    /**
     * For sub lists that are not overseas paper classes, listUri is rebuilt first; getListUri2
     * then decides again from it whether to extend it.
     */
    public final void startLoadData() {
        if (resListInfo.subListType != 0
                && !ThemeUtils.isOverSeasPaperClass(resListInfo.resType)) {
            listUri = uriBuilder.getSubResListUri(resListInfo,
                    null,null);
        }
        recyclerView.setAdapter(adapter);
        updateResList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;

        // The callback is detached before the task is cancelled.
        if (loadTask != null) {
            loadTask.setCallback(null);
            loadTask.cancel();
        }
    }




    /**
     * Load-more events from the refresh layout do nothing here; new requests start through refresh
     * or startLoadData.
     */
    @Override
    public void onLoadMore(@NonNull ui.refresh.RefreshHost layout) {

    }

    @Override
    public void onScrollDistanceChanged(int distance) {

    }

    /**
     * Shows a new not-found dialog if one was open at the last pause; the old one was already
     * dismissed in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (dialogWasShowing) {
            resNotFoundDialog = ThemeDialogManager
                    .showResNotFoundDialog(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records whether the dialog was open and closes it, so it does not stay attached while
        // the page is paused.
        if (resNotFoundDialog != null && resNotFoundDialog.isShowing()) {
            dialogWasShowing = true;
            resNotFoundDialog.dismiss();
        } else {
            dialogWasShowing = false;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }



    /**
     * The refreshing flag blocks calls that overlap. With items present, the list is reloaded from
     * the current offsets; with none, startLoadData also rebuilds the sub-list URI and attaches
     * the adapter again.
     */
    public void refresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (adapter != null) {
            if (adapter.getRealItemCount() > 0) {
                ThemeLog.d(TAG, "refresh");
                updateResList();
            } else {
                startLoadData();
            }
        }
    }


    /**
     * Item callbacks from the adapter are accepted but change nothing in this page.
     */
    @Override
    public void onItemRemove(ThemeItem item) {
    }

    @Override
    public void onItemFavorite(ThemeItem item) {
    }

    /**
     * Scroll callbacks from the scroll listener take no action here.
     */
    @Override
    public void onScrollIdle(boolean bBottomIdle) {
    }

    @Override
    public void onScrollChange(int offset) {
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onImageClick(int pos, int type, int toPlay) {
    }

    @Override
    public void onBannerDistanceChanged(int reachTop) {
    }

}
