/*
 * A fragment that shows one online resource list and keeps it in step with tabs, filter tags,
 * visibility and resource changes. startLoadData picks the request address from the list info, or
 * first runs a background layout, main set id or filter tag load whose callback continues the
 * flow. It then calls addHeaderViews to put banner, VIP row, icon topics, topic banner, filter
 * tags, rank picture and spacer above the items, and reloadList to fetch a page. Before each
 * fetch, reloadList detaches and cancels the previous GetResListTask, and loadListRes builds the
 * new address through buildListUri. All of these share loadInfo's counters (resListCountOnline,
 * insertedCount, resListCountFiltered, onlineList), resListInfo.pageIndex and resListUri, and tab
 * switches, tag selection and resource changes reset those counters before reloading. Exposure
 * reports are limited to one per visible period by exposeReported, and banner autoplay follows
 * pause, resume and hidden state.
 */
package com.evmerel.theme.reslist;

import org.greenrobot.eventbus.Subscribe;

import com.evmerel.theme.MainSetIdCallback;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.fragment.app.Fragment;

import app.blur.RecyclerViewScrollBlur;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.recyclerview.ItemCounts;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.task.GetResLayoutTask;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.GetResMainSetIdTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.CategoryTitleView;
import com.evmerel.theme.widget.IconTopicLayout;
import com.evmerel.theme.widget.PartitionRankImgLayout;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResListDalleNexLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.TopImgTextLayout;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagAdapter;
import com.evmerel.theme.widget.component.filtertaglist.TagFlowLayout;
import com.torviria.core.utils.VViewUtils;

import app.theme.dispatch.DispatchRunnable;


import ffpm.FFPMHelper;

import app.fold.FoldScreenUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Set;

import log.LogUtils;


import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import rx.android.AndroidSchedulers;

import app.schedulers.SchedulerConstants;

import app.account.BusinessAbilityHelper;

import app.service.RouteNavigator;

import app.format.TextHelper;

/**
 * The router creates this fragment by this path, and RouteNavigator.isInstance recognizes the
 * container parent by a path of the same form. The class listens for tag selection and tag clicks
 * because the filter tag rows in the header, the empty view and the loading view all report back
 * here.
 */
@Route(path = "/BaseModule/ResListFragmentOnline")
public class ResListFragmentOnline extends ResListFragment implements TagFlowLayout.OnSelectListener, TagFlowLayout.OnTagClickListener {
    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_VALUE;
    /**
     * Created only when sub list 23 first needs it; its pageIndex is passed to
     * getGlideRecommendListUri.
     */
    public NetworkUtils.PageListInfo pageListInfo;
    /**
     * Built at most once, and only for sub list 25; the null check in addHeaderViews keeps a
     * second call from adding a second one.
     */
    public PartitionRankImgLayout partitionRankLayout;
    /**
     * onScrollChange and onScrollDistanceChanged skip a scroll value equal to the negative of this
     * offset, and only while it is non-zero.
     */
    public int topScrollOffset;
    public boolean canScrollUp;
    /**
     * The header layouts stay null until addHeaderViews creates them, and those null checks make
     * each one a one-time header.
     */
    public TopImgTextLayout topImgTextLayout = null;
    public IconTopicLayout iconTopicLayout = null;
    public ResBannerLayout bannerLayout = null;
    /**
     * The three background tasks are kept so that startLoadData, reloadList and releaseRes can
     * detach their callbacks and cancel them before replacing them.
     */
    public GetResLayoutTask layoutTask = null;
    public GetResListTask listTask = null;
    public GetResMainSetIdTask mainSetIdTask = null;
    /**
     * While this holds entries and no banner layout exists yet, addHeaderViews creates the cycle
     * banner; releaseRes empties it.
     */
    public final ArrayList bannerList = new ArrayList<>();
    /**
     * Top tab entries are turned into ThemeItems in iconTopicItems, and the icon topic header is
     * built from those items.
     */
    public final ArrayList topTabEntries = new ArrayList<>();
    public final ArrayList dalleNexList = new ArrayList<>();
    /**
     * When set, addHeaderViews adds a TopImgTextLayout, and vipRefreshEvent reads this entry's
     * description and picture path again to update that row.
     */
    public ViewsEntry vipEntry = null;
    /**
     * An empty value makes buildLayoutUri ask by resource type; a non-empty one asks for that
     * specific layout.
     */
    public String layoutId;
    public TagFlowLayout tagFlowLayout;
    /**
     * Stays null until the filter tags are loaded; for sub list 24, startLoadData starts the load
     * only while it is null.
     */
    public ArrayList filterTagList;
    /**
     * Any running filter tag load is disposed before a new one is subscribed, so only the newest
     * result reaches FilterTagListConsumer.
     */
    public Disposable loadDisposable;
    /**
     * Banner items that have been exposed; handResChangedEvent keeps them in line with changed
     * resources, and handleExposeDataAfterTouch reports them.
     */
    public final ArrayList exposedBannerItems;
    public final ArrayList iconTopicItems;
    /**
     * Page index for ring lists (resource type 6), passed to both ring address builders; a tab
     * change resets it to 0.
     */
    public int ringPageIndex;
    /**
     * Page size for getResourceListUri; only sub list 15 replaces the default, with
     * ResListUtils.getResListLoadCount.
     */
    public int loadCount;
    /**
     * Both flags go to GetResListTask, and startLoadData sets them to true only for sub list 15.
     */
    public boolean forceRefresh;
    public boolean includeLocal;
    /**
     * Page counter for exchange lists. buildListUri raises it before each request, so it holds the
     * number of the last page asked for.
     */
    public int exchangePage;
    /**
     * Set by onPause so that onResume restarts the banner only after a real pause, not on the
     * first resume.
     */
    public boolean isPaused;
    /**
     * onPageLeave does nothing while this is false.
     */
    public boolean tabClickEnabled;
    public float lastScrollY;
    /**
     * Limits handleExposeResume to one report per visible period; onPause and
     * setUserVisibleHint(false) clear it so that the next showing reports again.
     */
    public boolean exposeReported;
    /**
     * The list request address. When it is empty together with setId, startLoadData fetches the
     * layout first; otherwise it is built or adjusted before paging.
     */
    public String resListUri;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Gives the same defaults as the info constructor, but takes no layout id, address or set id
     * from list info.
     */
    public ResListFragmentOnline() {
        this.layoutId = "";
        this.tagFlowLayout = null;
        this.filterTagList = null;
        this.loadDisposable = null;
        this.exposedBannerItems = new ArrayList<>();
        this.iconTopicItems = new ArrayList<>();
        this.ringPageIndex = 0;
        // Only sub list 15 replaces this default page size.
        this.loadCount = ThemeConstants.LOADCOUNT_OTHER;
        this.forceRefresh = false;
        this.includeLocal = false;
        // Starts at 1; setResListLoadInfo sets it again from how many online items are already
        // loaded.
        this.exchangePage = 1;
        this.isPaused = false;
        this.tabClickEnabled = true;
        this.lastScrollY = 0.0f;
        this.exposeReported = false;
        ThemeLog.d("ResListFragmentOnline", "ResListFragmentOnline.");
    }

    /**
     * Copies the layout id, request address and set id out of the list info after setting the same
     * defaults as the plain constructor.
     */
    public ResListFragmentOnline(ResListUtils.ResListInfo info) {
        super(info);
        this.layoutId = "";
        this.tagFlowLayout = null;
        this.filterTagList = null;
        this.loadDisposable = null;
        this.exposedBannerItems = new ArrayList<>();
        this.iconTopicItems = new ArrayList<>();
        this.ringPageIndex = 0;
        this.loadCount = ThemeConstants.LOADCOUNT_OTHER;
        this.forceRefresh = false;
        this.includeLocal = false;
        this.exchangePage = 1;
        this.isPaused = false;
        this.tabClickEnabled = true;
        this.lastScrollY = 0.0f;
        this.exposeReported = false;
        ThemeLog.d("ResListFragmentOnline", "ResListFragmentOnline with info.");
        this.layoutId = info.layoutId;
        // The field has no value yet during construction, so the address always comes from the
        // info here.
        if (TextUtils.isEmpty(resListUri)) {
            resListUri = info.resListUri;
        }
        StringBuilder sb = new StringBuilder("mResListUri = ");
        androidx.profileinstaller.c_2.s(sb, resListUri, "ResListFragmentOnline");
        this.setId = info.setId;
        // A designer's works (sub list 14) are asked and kept by the designer's name, which the openers give as
        // the title (the author list's parameters name the author by it).
        if (info.subListType == 14) {
            info.subListTypeValue = info.title;
        }
    }

    /**
     * The type is stored only when it differs from the current one, and 3 is stored as 1. For
     * example, with current type 1, a new type 3 stores 1 and still re-registers the receiver.
     * Registering is tied to the stored type, so the old NetworkStateMonitor is unregistered and a
     * new one is registered with that type.
     */
    public final void updateResType(int type) {
        LogUtils.i(new StringBuilder("handleListResTypeChange oldType:"), this.resListInfo.resType, ",newType:", type, "ResListFragmentOnline");
        if (this.resListInfo.resType != type) {
            this.resListInfo.resType = type == 3 ? 1 : type;
            this.resourceReceiver.unRegisterReceiver(this.context);
            NetworkStateMonitor monitor = new NetworkStateMonitor(this);
            this.resourceReceiver = monitor;
            monitor.registerReceiver(this.context, this.resListInfo.resType);
        }
        androidx.compose.material.ripple.n_2.x(new StringBuilder("handleListResTypeChange final resType:"), this.resListInfo.resType, "ResListFragmentOnline");
    }

    /**
     * Headers go into the adapter in the order they are added here: banner, VIP row, icon topics,
     * topic banner, filter tags, rank picture, then the spacer. Because most of them are built
     * only when their field is still null, calling this again mostly adds nothing new. The adapter
     * is set on the RecyclerView at the end so that the list shows the headers.
     */
    public final void addHeaderViews() {
        if (this.bannerLayout == null && !this.bannerList.isEmpty()) {
            ResBannerLayout resBannerLayout = new ResBannerLayout(this.context);
            resBannerLayout.setPfrom(ResListUtils.getPfrom(this.resListInfo));
            resBannerLayout.updateCycleBannerTopMargin();
            this.bannerLayout = resBannerLayout;
            this.mAdapter.addHeaderView(resBannerLayout);
        }
        Resources res = ThemeApp.getInstance().getResources();
        if (this.vipEntry != null && this.topImgTextLayout == null) {
            this.topImgTextLayout = new TopImgTextLayout(this.context, new OnlineSnackClickListener(this));
            this.mAdapter.addHeaderView(this.topImgTextLayout);
        }
        if (this.iconTopicLayout == null) {
            // Overseas wallpaper lists that allow search and are not sub list 15 get two fixed top
            // tabs, wallpaper and unlock, added to the entries from the server.
            if (ThemeUtils.isOverseas() && this.resListInfo.resType == 1 && 15 != this.resListInfo.subListType && this.resListInfo.showSearch) {
                ViewsEntry viewsEntry = new ViewsEntry();
                viewsEntry.setCategory(9);
                viewsEntry.setContentId("0");
                viewsEntry.setTitle(getString(R.string.wallpaper));
                viewsEntry.setContentType(ThemeConstants.WALLPAPER_LAYOUT_TYPE);
                this.topTabEntries.add(viewsEntry);
                ViewsEntry viewsEntry2 = new ViewsEntry();
                viewsEntry2.setCategory(5);
                viewsEntry2.setTitle(getString(R.string.tab_unlock));
                viewsEntry2.setContentType(ThemeConstants.LIST_LAYOUT_TYPE);
                this.topTabEntries.add(viewsEntry2);
            }
            if (this.topTabEntries.size() > 0) {
                for (int i = 0; i < this.topTabEntries.size(); i++) {
                    ViewsEntry viewsEntry3 = (ViewsEntry) this.topTabEntries.get(i);
                    // Wallpaper-type entries are left out unless the local tab is shown. For
                    // example, with that tab off, the fixed wallpaper tab is dropped and only the
                    // unlock tab remains.
                    if (ThemeUtils.isShowLocalTab() || ThemeConstants.WALLPAPER_LAYOUT_TYPE != viewsEntry3.getContentType()) {
                        ThemeItem themeItem = new ThemeItem();
                        themeItem.setName(viewsEntry3.getTitle());
                        themeItem.setLayoutType(viewsEntry3.getContentType());
                        themeItem.setIconTopicType(viewsEntry3.getContentType());
                        // What a topic item opens depends on the content type. Rank and class
                        // items use this fragment's setId, and wallpaper items use the entry's
                        // content id as set id. HTML items carry the description, and preview
                        // items carry the content id as package id. List items that are not the
                        // main layout carry the content id as both set id and package id.
                        if (viewsEntry3.getContentType() == ThemeConstants.RANK_LAYOUT_TYPE || viewsEntry3.getContentType() == ThemeConstants.CLASS_LAYOUT_TYPE) {
                            themeItem.setSetId(this.setId);
                        } else if (ThemeConstants.WALLPAPER_LAYOUT_TYPE == viewsEntry3.getContentType()) {
                            themeItem.setSetId(viewsEntry3.getContentId());
                        } else if (ThemeConstants.HTML_LAYOUT_TYPE == viewsEntry3.getContentType()) {
                            themeItem.setDescription(viewsEntry3.getDescription());
                        } else if (ThemeConstants.PREVIEW_LAYOUT_TYPE == viewsEntry3.getContentType()) {
                            themeItem.setPackageId(viewsEntry3.getContentId());
                        } else if (ThemeConstants.LIST_LAYOUT_TYPE == viewsEntry3.getContentType() && viewsEntry3.getIsMainLayout() != 1) {
                            themeItem.setSetId(viewsEntry3.getContentId());
                            themeItem.setPackageId(viewsEntry3.getContentId());
                        }
                        themeItem.setCategory(viewsEntry3.getCategory());
                        themeItem.setThumbnail(viewsEntry3.getPicPath());
                        themeItem.setViewId(viewsEntry3.getViewId());
                        this.iconTopicItems.add(themeItem);
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("mIconTopicData. size= ");
                androidx.profileinstaller.c_2.w(iconTopicItems, sb, "ResListFragmentOnline");
            }
            // The icon row is added only when at least one entry survived the filtering; -1 and -2
            // are MATCH_PARENT width and WRAP_CONTENT height.
            if (this.iconTopicItems.size() > 0) {
                this.iconTopicLayout = new IconTopicLayout(this.context, this.iconTopicItems);
                this.iconTopicLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                this.mAdapter.addHeaderView(this.iconTopicLayout);
            }
        }
        // A new topic banner layout is created and added on every call while dalleNexList is
        // non-empty.
        if (this.dalleNexList != null && this.dalleNexList.size() > 0) {
            this.dalleNexLayout = new ResListDalleNexLayout(getActivity());
            this.dalleNexLayout.setClipChildren(false);
            this.dalleNexLayout.setClipToPadding(false);
            this.dalleNexLayout.setPfrom(ResListUtils.getPfrom(this.resListInfo));
            this.dalleNexLayout.setExposeHelper(this.exposeReporter);
            this.dalleNexLayout.updateDalleNex(this.dalleNexList);
            this.mAdapter.addHeaderView(this.dalleNexLayout);
        }
        // The tag row is built once when tags exist. It allows one selection and at most three
        // lines, and this fragment is its select and click listener.
        if (this.tagFlowLayout == null && this.filterTagList != null && this.filterTagList.size() > 0) {
            this.tagFlowLayout = new TagFlowLayout(this.context);
            if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                VViewUtils.setPaddingLeftRight(this.tagFlowLayout, 0, 0);
            }
            this.tagFlowLayout.setMaxSelectCount(1);
            this.tagFlowLayout.setLineLimit(3);
            this.tagFlowLayout.setOnSelectListener(this);
            FilterTagAdapter filterTagAdapter = new FilterTagAdapter(this.context);
            this.tagFlowLayout.setAdapter(filterTagAdapter);
            this.tagFlowLayout.setOnTagClickListener(this);
            filterTagAdapter.updateList(this.filterTagList);
            this.mAdapter.addHeaderView(this.tagFlowLayout);
            if (CommonUtils2.getInstance().isPad()) {
                VViewUtils.setPaddingLeftRight(this.tagFlowLayout, DensityUtil.dp2px(8.0f), DensityUtil.dp2px(8.0f));
            }
        } else if (this.tagFlowLayout != null) {
            this.mAdapter.addHeaderView(this.tagFlowLayout);
        }
        // The empty view and the loading view each have their own tag row. Both share the header
        // row's adapter, so the same tags show in all three, and a selection in any of them calls
        // onSelected.
        if (this.tagFlowLayout != null && this.emptyLayout != null) {
            TagFlowLayout tagFlowLayout = (TagFlowLayout) this.emptyLayout.findViewById(R.id.empty_tag_flow_layout);
            tagFlowLayout.setMaxSelectCount(1);
            tagFlowLayout.setLineLimit(3);
            tagFlowLayout.setOnSelectListener(this);
            tagFlowLayout.setAdapter(this.tagFlowLayout.getAdapter());
            tagFlowLayout.setOnTagClickListener(this);
            applyDensityPadding(tagFlowLayout);
        }
        if (this.tagFlowLayout != null && this.mLoadingLayout != null) {
            TagFlowLayout tagFlowLayout2 = (TagFlowLayout) this.mLoadingLayout.findViewById(R.id.loading_tag_flow_layout);
            tagFlowLayout2.setMaxSelectCount(1);
            tagFlowLayout2.setLineLimit(3);
            tagFlowLayout2.setOnSelectListener(this);
            tagFlowLayout2.setAdapter(this.tagFlowLayout.getAdapter());
            tagFlowLayout2.setOnTagClickListener(this);
            applyDensityPadding(tagFlowLayout2);
            // Inside the online container with blur on, the loading tag row is moved down by the
            // title layout's measured height, so it sits below the title instead of under it.
            if (RouteNavigator.isInstance(getParentFragment(), "/BaseModule/ResListContainerFragmentOnline") && CommonUtils2.getInstance().isEnableBlur(getContext())) {
                ResListFragmentService resListFragmentService = RouteNavigator.getService(ResListFragmentService.class);
                if (resListFragmentService == null) {
                    return;
                }
                View titleViewLayout = resListFragmentService.getTitleViewLayout(getParentFragment());
                if (titleViewLayout != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagFlowLayout2.getLayoutParams();
                    layoutParams.topMargin = titleViewLayout.getMeasuredHeight();
                    tagFlowLayout2.setLayoutParams(layoutParams);
                }
            }
        }
        // The rank picture for sub list 25 is as wide as the screen and centred horizontally, and
        // negative margin_12 margins widen it on both sides. The title is switched to a
        // translucent status bar, and the divider line is set to INVISIBLE.
        if (this.partitionRankLayout == null && this.resListInfo.subListType == 25) {
            PartitionRankImgLayout partitionRankImgLayout = new PartitionRankImgLayout(this.context);
            this.partitionRankLayout = partitionRankImgLayout;
            partitionRankImgLayout.setReslistInfo(this.resListInfo);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ScreenUtils.screenWidth(ThemeApp.getInstance()), -2);
            layoutParams2.addRule(14);
            layoutParams2.setMarginStart(-res.getDimensionPixelSize(R.dimen.margin_12));
            layoutParams2.setMarginEnd(-res.getDimensionPixelSize(R.dimen.margin_12));
            this.partitionRankLayout.setLayoutParams(layoutParams2);
            this.titleViewLayout.setStatusBarTranslucent(this.resListInfo.statusBarTranslucent);
            this.titleViewLayout.setStatusBarbgAlpha(this.resListInfo.statusBarTranslucent);
            this.titleDividerLine.setVisibility(4);
            this.mAdapter.addHeaderView(this.partitionRankLayout);
        }
        View view = this.headerSpace;
        // Ring lists (type 6) get no top spacer. A spacer shorter than 5 px is raised to
        // margin_16, but types 12 and 17 on phones and flips shrink it to 1 px; in control centre
        // mode it is not added at all.
        if (view != null && this.resListInfo.resType != 6) {
            if (view.getMinimumHeight() < 5) {
                this.headerSpace.setMinimumHeight(res.getDimensionPixelOffset(R.dimen.margin_16));
            }
            if ((this.resListInfo.resType == 12 || this.resListInfo.resType == 17) && CommonUtils2.getInstance().isPhoneOrFlip()) {
                this.headerSpace.setMinimumHeight(1);
            }
            if (!isControlCenterMode()) {
                this.mAdapter.addHeaderView(this.headerSpace);
            }
        }
        this.recyclerView.setAdapter(this.mAdapter);
    }

    /**
     * Scales the row's start and end margins and its padding by the density match ratio, except
     * when the ratio is 1 or the inner fold screen is in use. Results are cut to whole pixels:
     * with a ratio of 1.25, a 16 px margin becomes 20 px and a 10 px padding becomes 12 px.
     */
    public final void applyDensityPadding(TagFlowLayout tagFlowLayout) {
        float ratio = DensityUtil.getMatchDensityValue(this.context);
        if (ratio != 1.0f && !FoldScreenUtils.isInnerScreen()) {
            ViewGroup.LayoutParams layoutParams = tagFlowLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
                mlp.setMarginStart((int) (mlp.getMarginStart() * ratio));
                mlp.setMarginEnd((int) (mlp.getMarginEnd() * ratio));
                tagFlowLayout.setLayoutParams(mlp);
            }
            VViewUtils.setPaddingLeftRight(tagFlowLayout, (int) (tagFlowLayout.getPaddingStart() * ratio), (int) (tagFlowLayout.getPaddingEnd() * ratio));
        }
    }

    /**
     * Empties and releases the current adapter, then replaces it with a new one built for the
     * current resType, listType and subListType. onPageLeave calls updateResType first for this
     * reason. Old headers are not carried over; only the foot layout is added again, reset to its
     * plain state.
     */
    public final void switchTab(int index) {
        ThemeLog.d("ResListFragmentOnline", "tabindex ==== " + index);
        Resources res = ThemeApp.getInstance().getResources();
        this.bbkTabTitleBar.setCurrentTab(index);
        this.mAdapter.setThemeList(new ArrayList<>());
        this.mAdapter.removeFooterView();
        notifyListChange();
        this.mAdapter.setOnClickCallback(null);
        this.mAdapter.releaseRes();
        this.mAdapter = new ResRecyclerViewAdapter(this.recyclerView, this.resListInfo.resType, this.resListInfo.listType, false, this.resListInfo.subListType);
        // A spacer is made only for tabbed lists that do not already have one.
        if (this.resListInfo.tabList != null && this.resListInfo.tabList.size() > 0 && this.headerSpace == null) {
            this.headerSpace = new Space(this.context);
            this.headerSpace.setMinimumHeight((int) res.getDimension(R.dimen.reslist_head_margin));
        }
        // Only the paid list (sub list 17) shows the paid footer text; others pass null.
        this.mAdapter.setFootTextPayed(this.resListInfo.subListType == 17 ? this.payedFooterText : null);
        this.mAdapter.setOnClickCallback(this);
        this.mAdapter.addFootView(this.footLayout);
        this.footLayout.updateFootLayout(false, false, false);
        this.recyclerView.setAdapter(this.mAdapter);
        notifyListChange();
    }

    /**
     * Fetches the next page. The current adapter item count is passed to ResListCallbacks as the
     * start position of the new results.
     */
    public final void loadListRes() {
        ThemeLog.d("ResListFragmentOnline", "refreshListRes start.");
        // When items are already loaded and the list info says there are no more, the loaded items
        // are shown again without any network request.
        if (this.loadInfo.onlineList.size() > 0 && !this.resListInfo.hasMore) {
            ThemeLog.d("ResListFragmentOnline", "refreshListRes start, but no need request network.");
            this.listHasMore = this.resListInfo.hasMore;
            updateList(this.loadInfo.onlineList);
            return;
        }
        RequestAiItem requestAiItem = new RequestAiItem(true);
        int start = this.mAdapter.getRealItemCount();
        if (this.footLayout != null) {
            ThemeUtils.runOnUiThread(new SwitchTaskRunnable(0, this));
        }
        // Sub list 15 is the only case where forceRefresh and includeLocal are true here.
        this.listTask = new GetResListTask(this.resListInfo, this.dataGatherInfo.cfrom, this.forceRefresh, this.includeLocal, requestAiItem);
        if (this.resListInfo.subListType == 25) {
            this.listTask.setSubListType(this.resListInfo.subListType);
        }
        this.listTask.setActivity(getActivity());
        this.listTask.initList(this.loadInfo);
        if (ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType)) {
            this.listTask.setPaperNameForOverseas(this.resListInfo.title, this.resListInfo.resListUri);
        }
        // The filter cache key includes the selected tag ids, so each tag choice is cached on its
        // own. For example, value 7 with tag id 3 gives filter_tag_list_7_3.
        if (this.resListInfo.subListType == 24) {
            this.listTask.setFilterTagListCachePathExtra("filter_tag_list_" + this.resListInfo.subListTypeValue + "_" + this.resListInfo.selectedFilterTagIds);
        } else if (this.resListInfo.subListType == 23) {
            this.listTask.setFilterTagListCachePathExtra("grid_recommend_list_" + this.resListInfo.subListTypeValue);
        }
        this.listTask.setCallback(new ResListCallbacks(this, start));
        try {
            ThemeLog.v("ResListFragmentOnline", "uri = getListUri()");
            String uri;
            // The rank list for sub list 25 is paged by the online count; every other list takes
            // its address from buildListUri.
            if (25 == this.resListInfo.subListType) {
                uri = ThemeUriUtils.getInstance().getQueryPartionRankListUrl(this.resListInfo, this.loadInfo.resListCountOnline);
            } else {
                uri = buildListUri(requestAiItem);
            }
            ThemeLog.d("ResListFragmentOnline", "updateResList uri:" + uri + ", local:" + this.loadInfo.localList.size() + ", online:" + this.loadInfo.onlineList.size());
            // Overseas lists, other than the wallpaper class, whose address ends with index= get
            // the online item count appended. For example, 20 loaded items give index=20.
            if (ThemeUtils.isOverseas() && !ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType) && !TextUtils.isEmpty(uri) && uri.endsWith("index=")) {
                uri = uri + this.loadInfo.onlineList.size();
            }
            this.listTask.execute(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true stops the banner. false starts it only when bannerState is not 0, and then sets the
     * state to -1; so a state of 0 keeps the banner stopped through a resume or a show.
     */
    public final void toggleBannerAutoPlay(boolean stop) {
        if (stop) {
            ResBannerLayout resBannerLayout = this.bannerLayout;
            if (resBannerLayout != null) {
                resBannerLayout.stopAutoPlay();
                return;
            }
            return;
        }
        ResBannerLayout resBannerLayout2 = this.bannerLayout;
        if (resBannerLayout2 != null && this.bannerState != 0) {
            resBannerLayout2.startAutoPlay();
            this.bannerState = -1;
        }
    }

    /**
     * Ties the title bar blur to scrolling, and the wiring depends on the parent. Under the online
     * container or a first-level category fragment, the title layout and container come from
     * ResListFragmentService. Otherwise, this fragment's own title bar is used.
     */
    public void initBlur() {
        this.bbkTabTitleBar.changeTitleViewBarHeightToWrap();
        if (RouteNavigator.isInstance(getParentFragment(), "/BaseModule/ResListContainerFragmentOnline") || (getParentFragment() instanceof ResTabCategoryListFirstLevelFragment)) {
            if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                this.titleViewLayout.changeStatusBarBgViewToGone();
            }
            ResListFragmentService fs = RouteNavigator.getService(ResListFragmentService.class);
            // Without the service or its container fragment, the method returns before any scroll
            // listener is added, so the title does not react to scrolling.
            if (fs == null) {
                return;
            }
            Fragment paf = fs.getResListFragmentOnlineContainer(getParentFragment());
            if (paf == null) {
                return;
            }
            TitleViewLayout titleViewLayout = fs.getTitleViewLayout(getParentFragment());
            if (titleViewLayout != null) {
                // The padding update is posted so that it runs after the title has been laid out
                // and has a height.
                titleViewLayout.post(new OnlinePaddingUpdater(this, titleViewLayout));
            } else if (paf instanceof ResTabCategoryListFirstLevelFragment) {
                ResTabCategoryListFirstLevelFragment currentFragment = (ResTabCategoryListFirstLevelFragment) paf;
                CategoryTitleView categoryTitleView = currentFragment.getCategoryTitleView();
                View titleBar = currentFragment.getTitleViewLayout();
                if (categoryTitleView != null && titleBar != null) {
                    titleBar.post(new DispatchRunnable(this, categoryTitleView, titleBar, 11));
                }
            }
            // The RecyclerView scroll listener and the refresh layout's nested listener share one
            // callback, so both kinds of scrolling update the title the same way.
            OnlineScrollCallback onlineScrollCallback = new OnlineScrollCallback(this, fs, paf);
            this.recyclerView.addOnScrollListener(new OnlineScrollListener(this, onlineScrollCallback));
            RecyclerViewScrollBlur blurHeightScroll = new RecyclerViewScrollBlur();
            this.mRefreshLayout.addNestedListener(new ResListOnlineNestedScrollListener(this, fs, blurHeightScroll, onlineScrollCallback));
            // The blur starts fully clear, alpha 0, at the top of the list.
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                fs.updateBlurViewAlphaForOnline(paf, 0.0f, this.inputCategoryFlag, isTitleInputCategoryShowing() || isControlCenterMode());
                if (this.inputTitleShowing) {
                    boolean z = this.inputCategoryFlag;
                    setBlurAlpha(this.inputCategoryTitle, 0.0f, z);
                }
            }
            if (CommonUtils2.getInstance().isFold()) {
                // On fold devices, the padding is fixed after the list's own layout pass, by
                // posting to the RecyclerView.
                this.recyclerView.post(new FoldPaddingRunnable(this, fs, paf));
                return;
            }
            return;
        }
        // Fragments without those parents blur their own title bar. The list stops clipping to its
        // padding, so items can scroll under the padded title.
        TitleBarScrollCallback titleBarScrollCallback = new TitleBarScrollCallback(this);
        this.recyclerView.addOnScrollListener(new TitleBarScrollListener(this, titleBarScrollCallback));
        RecyclerViewScrollBlur blurHeightScroll = new RecyclerViewScrollBlur();
        this.mRefreshLayout.addNestedListener(new TitleBarNestedScrollListener(this, blurHeightScroll, titleBarScrollCallback));
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            this.titleViewLayout.changeStatusBarBgViewToGone();
            this.titleBarView.setUseVToolbarOSBackground(true);
            this.titleBarView.setVToolbarBlureAlpha(0.0f);
            this.titleBarView.post(new TitleBarPaddingRunnable(this));
            this.recyclerView.setClipToPadding(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.lastScrollY = 0.0f;
        // Fold devices start paging again at page 1 whenever the view is recreated.
        if (CommonUtils2.getInstance().isFold() && this.resListInfo != null) {
            this.resListInfo.pageIndex = 1;
        }
    }

    /**
     * The exposure reporter is pointed at the adapter's items. Inside a ViewPager, it reports only
     * when this page's type is the service's current type; for the class landing page, the tab
     * name must also match. With no service, the current type counts as 1 and the tab as empty.
     */
    @Override
    public void reportExposeDataOnCreateView() {
        this.exposeReporter.setDataSource(this.mAdapter.getThemeList());
        ResListFragmentService mainService = RouteNavigator.getService(ResListFragmentService.class);
        int currentRestype = 1;
        String currentTab = "";
        if (mainService != null) {
            currentRestype = mainService.getCurrentResType();
            currentTab = mainService.getCurrentTabName();
        }
        if (!this.inViewPager || currentRestype == this.resListInfo.resType) {
            if (!this.inViewPager || !this.resListInfo.isClassLandingPageOfEightZero || TextUtils.equals(currentTab, this.resListInfo.tabNameBelongTo)) {
                this.exposeReporter.reportExposeDataOnCreateView(this.recyclerView, this.mAdapter);
            }
        }
    }

    @Override
    public void onResume() {
        ThemeLog.d("ResListFragmentOnline", "wolf==log onResume: ");
        super.onResume();
        // Under a first-level category parent, resume and pause are also passed on as visibility,
        // which drives exposure and the service's current tab.
        if (getParentFragment() instanceof ResTabCategoryListFirstLevelFragment) {
            setUserVisibleHint(true);
        }
        if (this.isPaused) {
            this.isPaused = false;
            toggleBannerAutoPlay(false);
        }
    }

    @Override
    public void onPause() {
        // Clearing the flag lets the next resume report exposure again.
        this.isPaused = true;
        this.exposeReported = false;
        toggleBannerAutoPlay(true);
        if (getParentFragment() instanceof ResTabCategoryListFirstLevelFragment) {
            setUserVisibleHint(false);
        }
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On tablets, the cache is cleared and the adapter set again, so that items are bound
        // again for the new configuration.
        if (CommonUtils2.getInstance().isPad() && this.recyclerView != null && this.mAdapter != null) {
            this.mAdapter.clearCache();
            this.recyclerView.setAdapter(this.mAdapter);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && this.titleViewLayout != null && this.titleViewLayout.getStatusBarTranslucent()) {
            this.titleViewLayout.updateStatusBarStateList(getActivity());
        }
        // Hiding stops the banner; showing starts it again under the same bannerState rule as
        // toggleBannerAutoPlay.
        toggleBannerAutoPlay(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage vipEvent) {
        int type = vipEvent.refreshType;
        // Only refresh types 0 and 11 update the VIP row. The row is told whether a picture and a
        // description are present.
        if (type != 0 && type != 11) {
            return;
        }
        if (this.vipEntry != null) {
            String desc = this.vipEntry.getDescription();
            String picPath = this.vipEntry.getPicPath();
            this.topImgTextLayout.updateDescription(!TextUtils.isEmpty(picPath), !TextUtils.isEmpty(desc), false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        androidx.compose.material.ripple.n_2.x(TextHelper.newBuilderWithValue("setUserVisibleHint, isVisibleToUser is ", visible, " , resType is "), this.resListInfo.resType, "ResListFragmentOnline");
        super.setUserVisibleHint(visible);
        // Visibility is stored for the blur code, which reads inputCategoryFlag.
        this.inputCategoryFlag = visible;
        if (visible) {
            if (this.resListInfo != null && this.recyclerView != null) {
                ThemeLog.d("ResListFragmentOnline", "setUserVisibleHint Fold :  resType = " + this.resListInfo.resType + " , recyclerView paddingTop = " + this.recyclerView.getPaddingTop());
            }
            ResListFragmentService mainService = RouteNavigator.getService(ResListFragmentService.class);
            if (mainService != null) {
                // Publishing this page's type and tab name makes it the current page.
                // reportExposeDataOnCreateView and handleExposeResume check against these values.
                mainService.setCurrentResType(this.resListInfo.resType);
                mainService.setCurrentTabName(this.resListInfo.tabNameBelongTo);
            }
            handleExposeResume();
            return;
        }
        this.exposeReported = false;
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        // Type 4 with sub list 16 on phones gets a 4/12 margin_ start/end margin on the list.
        if (this.resListInfo.resType == 4 && this.resListInfo.subListType == 16 && !CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
            ViewGroup.LayoutParams layoutParams = this.recyclerView.getLayoutParams();
            Resources res = ThemeApp.getInstance().getResources();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(res.getDimensionPixelOffset(R.dimen.margin_4));
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(res.getDimensionPixelOffset(R.dimen.margin_12));
            }
        }
        this.inputTitleShowing = false;
        // Types 12 and 17 with sub list 16 or 17 show the input title. This is set before
        // initBlur, which reads it.
        if ((this.resListInfo.resType == 12 || this.resListInfo.resType == 17) && (this.resListInfo.subListType == 17 || this.resListInfo.subListType == 16)) {
            this.inputTitleShowing = true;
        }
        initBlur();
    }

    /**
     * Chooses how to get the list address, then adds headers and loads. With neither an address
     * nor a set id on a plain list (sub list 0, not exchange history), it starts GetResLayoutTask,
     * and ResLayoutCallback continues from there. Sub list 15 without a set id waits for
     * GetResMainSetIdTask. Sub list 24 without tags waits for the filter tag load. Sub list 19
     * shows empty state 7. Each of these four returns early.
     */
    @Override
    public final void startLoadData() {
        int defaultResType = 1;
        startLoadData(true);
        if (TextUtils.isEmpty(this.resListUri) && TextUtils.isEmpty(this.setId)) {
            if (this.resListInfo.subListType == 0 && R.string.exchange_history != this.resListInfo.titleResId) {
                if (this.layoutTask != null) {
                    this.layoutTask.resetCallback();
                    if (!this.layoutTask.isCancelled()) {
                        this.layoutTask.cancel(true);
                    }
                }
                int resType = this.resListInfo.resType;
                // Type 100 asks for the layout of type 1.
                int layoutResType = resType != 100 ? resType : defaultResType;
                this.layoutTask = new GetResLayoutTask(layoutResType, this.dataGatherInfo.cfrom, new ResLayoutCallback(this));
                ThreadManager.getInstance().postTask(this.layoutTask, new String[]{buildLayoutUri()});
                return;
            }
        }
        if (this.resListInfo.subListType != 0 && TextUtils.isEmpty(this.resListUri)) {
            if (6 == this.resListInfo.resType) {
                this.resListUri = this.resourceManager.getRingSubResListUri(this.resListInfo, 0, null);
            } else {
                int subListType = this.resListInfo.subListType;
                if (subListType == 19) {
                    showEmptyState(7);
                    setEmptyText(false, false);
                    this.isRefreshing = false;
                    this.recyclerView.setVisibility(8);
                    this.emptyLayout.setVisibility(0);
                    this.mLoadingLayout.setVisibility(8);
                    return;
                }
                // Sub lists 11 and 12 that have no set id, outside the overseas wallpaper class,
                // take the sub list address directly. Every other case goes on to the set id and
                // filter tag checks.
                if (11 != subListType && 12 != subListType || !TextUtils.isEmpty(this.resListInfo.setId) || ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType)) {
                    if (15 == this.resListInfo.subListType && TextUtils.isEmpty(this.resListInfo.setId) && !ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType)) {
                        BusinessAbilityHelper.getSetId(this.context, this.resListInfo.resType);
                        if (this.mainSetIdTask != null) {
                            this.mainSetIdTask.resetCallback();
                            if (!this.mainSetIdTask.isCancelled()) {
                                this.mainSetIdTask.cancel(true);
                            }
                        }
                        this.mainSetIdTask = new GetResMainSetIdTask(this.resListInfo.resType, new MainSetIdCallback(this));
                        ThreadManager.getInstance().postTask(this.mainSetIdTask, new String[]{""});
                        return;
                    }
                    if (24 == this.resListInfo.subListType && this.filterTagList == null) {
                        String subListTypeValue = this.resListInfo.subListTypeValue;
                        if (this.loadDisposable != null && !this.loadDisposable.isDisposed()) {
                            this.loadDisposable.dispose();
                        }
                        // Loads the filter tag list in the background and delivers it on the main thread
                        this.loadDisposable = Observable.create(new FilterTagsObservable(this, subListTypeValue)).subscribeOn(SchedulerConstants.BACKGROUND).observeOn(AndroidSchedulers.mainThread()).subscribe(new FilterTagListConsumer(this));
                        return;
                    }
                } else {
                    this.resListUri = this.resourceManager.getSubResListUri(this.resListInfo, null, null);
                }
                // Sub list 15 uses the fixed api19 address, force refresh, local items and its own
                // page size. In buildListUri, that address leads to getResourceListUri with setId.
                if (15 == this.resListInfo.subListType) {
                    this.resListUri = BottomTabHelper.api19Url;
                    this.forceRefresh = true;
                    this.includeLocal = true;
                    this.loadCount = ResListUtils.getResListLoadCount(this.resListInfo.resType, true);
                } else if (!ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType)) {
                    int subListType1 = this.resListInfo.subListType;
                    if (23 == subListType1) {
                        if (this.pageListInfo == null) {
                            this.pageListInfo = new NetworkUtils.PageListInfo();
                        }
                        this.resListUri = this.resourceManager.getGlideRecommendListUri(this.resListInfo, this.pageListInfo.pageIndex, 0, null);
                    } else if (25 == subListType1) {
                        this.resListUri = ThemeUriUtils.getInstance().getQueryPartionRankListUrl(this.resListInfo, this.loadInfo.resListCountOnline);
                    } else {
                        this.resListUri = this.resourceManager.getSubResListUri(this.resListInfo, null, null);
                    }
                }
            }
        } else {
            // Here the list is plain or already has an address. Only sub lists 16 and 17 rebuild
            // it: always for types 12 and 17, and for types 1, 5 and 20 only when the control
            // centre is supported.
            int subListType = this.resListInfo.subListType;
            if (subListType == 17 || subListType == 16) {
                int resType = this.resListInfo.resType;
                if (resType != 12 && resType != 17) {
                    if (CommonUtils2.isSupportControlCenter()) {
                        int resType1 = this.resListInfo.resType;
                        if (resType1 == 1 || resType1 == 5 || resType1 == 20) {
                            this.resListUri = this.resourceManager.getSubResListUri(this.resListInfo, null, null);
                        }
                    }
                } else {
                    this.resListUri = this.resourceManager.getSubResListUri(this.resListInfo, null, null);
                }
            }
        }
        addHeaderViews();
        // In exchange mode with items already loaded, those items are shown first. reloadList then
        // calls loadListRes, which shows them again without a request when hasMore is false.
        if (this.exchangeMode) {
            ResListUtils.ResListLoadInfo resListLoadInfo = this.loadInfo;
            if (resListLoadInfo != null) {
                ArrayList<ThemeItem> onlineList = resListLoadInfo.onlineList;
                if (onlineList != null && onlineList.size() > 0) {
                    androidx.compose.material.ripple.n_2.x(new StringBuilder("mResListLoadInfo.onlineList size=== ").append(this.loadInfo.onlineList.size()).append("   online size === "), this.loadInfo.resListCountOnline, "ResListFragmentOnline");
                    this.listHasMore = this.resListInfo.hasMore;
                    updateList(this.loadInfo.onlineList);
                    reloadList();
                    return;
                }
            }
        }
        // Jump source 5 is reported as a click first. When checkDiscount is set, the load waits
        // for the discount check in CyneLorCallback instead of reloading now.
        if (this.resListInfo.jumpSource == 5) {
            VivoDataReporter.getInstance().reportCyneLorClick(true, "-1");
            if (this.resListInfo.checkDiscount) {
                ThemeLog.v("ResListFragmentOnline", "sdk < 26, check collect discount before click.");
                BusinessAbilityHelper.postCyneLorTask(BusinessConstants.CHECK_CLICK_INFO, this.resListInfo.resType, getActivity(), new CyneLorCallback(this));
            } else {
                reloadList();
            }
        } else {
            reloadList();
        }
    }

    @Override
    public final void handResChangedEvent(ResChangedEventMessage msg) {
        // Changed resources are applied to the exposed banner items and to the local list; the two
        // calls pass different flags.
        ResChangedEventMessage.syncListWithChanged(msg, this.exposedBannerItems, false, null);
        ResChangedEventMessage.syncListWithChanged(msg, this.loadInfo.localList, true, null);
        // Sub list 17 reloads on change types 13 and 11. Sub list 16 on non-fold devices reloads
        // on type 16. Both restart from offset 0 and page 1.
        if ((msg.getChangedType() == 13 || msg.getChangedType() == 11) && this.resListInfo.subListType == 17
                || msg.getChangedType() == 16 && this.resListInfo.subListType == 16 && !CommonUtils2.getInstance().isFold()) {
            ResListUtils.ResListLoadInfo resListLoadInfo = this.loadInfo;
            if (resListLoadInfo != null) {
                this.loadInfo.resListCountOnline = 0;
                this.loadInfo.insertedCount = 0;
                this.loadInfo.onlineList.clear();
                this.loadInfo.resListCountFiltered = 0;
                this.resListInfo.pageIndex = 1;
                // The address is rebuilt with an offset of 0, the online count just reset.
                this.resListUri = this.resourceManager.getSubResListUri(this.resListInfo, null, this.loadInfo.resListCountOnline, null);
            }
            reloadList();
        }
    }

    @Override
    public final void handleExposeDataAfterTouch() {
        super.handleExposeDataAfterTouch();
        // Adds the exposed banner items to the list exposure the superclass reports, when the
        // banner and reporter exist.
        if (this.exposedBannerItems != null && this.bannerLayout != null && this.exposeReporter != null) {
            this.exposeReporter.reportBannerExpose(this.exposedBannerItems, this.bannerLayout);
        }
    }

    @Override
    public final void handleExposePause() {
        super.handleExposePause();
        // The banner exposure at pause is handed to a worker thread.
        ThreadManager.getInstance().postRunnableToWorkThread(new BannerExposureRunnable(this));
    }

    /**
     * Rank pages (sub list 25) report their own page exposure on every call and skip the rest.
     * Other pages report once per visible period. Inside a ViewPager, they report only while they
     * are the current type and, for the class landing page, the current tab.
     */
    @Override
    public void handleExposeResume() {
        androidx.compose.material.ripple.n_2.x(new StringBuilder("wolf==log handleExposeResume: listType = ").append(this.resListInfo.listType).append(" ; subListType = ").append(this.resListInfo.subListType).append(" ;id = ").append(this.resListInfo.layoutId).append(";resType="), this.resListInfo.resType, "ResListFragmentOnline");
        if (this.resListInfo.subListType == 25) {
            VivoDataReporter.getInstance().reportRankListSecondPageExpose(this.resListInfo);
            return;
        }
        ResListFragmentService mainService = RouteNavigator.getService(ResListFragmentService.class);
        int curResType;
        String curTabName;
        if (mainService != null) {
            curResType = mainService.getCurrentResType();
            curTabName = mainService.getCurrentTabName();
        } else {
            curTabName = "";
            curResType = 1;
        }
        if (this.exposeReported) {
            return;
        }
        if (this.inViewPager && curResType != this.resListInfo.resType) {
            return;
        }
        if (this.inViewPager && this.resListInfo.isClassLandingPageOfEightZero && !TextUtils.equals(curTabName, this.resListInfo.tabNameBelongTo)) {
            return;
        }
        // Reset exposure status on the reporter and topic banner, so items already counted are
        // counted again for this showing.
        if (this.exposeReporter != null) {
            this.exposeReporter.resetExposeStatus();
        }
        if (this.dalleNexLayout != null) {
            this.dalleNexLayout.resetExposeStatus();
        }
        handleExposeDataAfterTouch();
        this.exposeReported = true;
        // Collected lists (sub list 16) and paid lists (sub list 17) also send a page exposure
        // event.
        if (this.resListInfo.subListType == 16) {
            VivoDataReporter.reportCollectPageExposureEvent(this.resListInfo);
        }
        if (this.resListInfo.subListType == 17) {
            VivoDataReporter.reportPayedPageExposureEvent(this.resListInfo);
        }
    }

    /**
     * Applies a holiday skin only outside overseas builds, when no whole theme is in use and a
     * skin exists. resListType stays 0 unless the stored list fragment type equals
     * listFragmentTypeDiff; in that case the skin is looked up per resource type. For type 1
     * lists, three skin colours are passed to the adapter in the ItemCounts fields total, visible
     * and selected.
     */
    @Override
    public final void initHolidaySkin() {
        SkinService skinService = RouteNavigator.getService(SkinService.class);
        if (!ThemeUtils.isOverseas() && !ThemeUtils.isWholeThemeUsed() && skinService != null) {
            if (!skinService.hasHolidaySkin()) {
                ThemeLog.nof("ResListFragmentOnline", "initHolidaySkin no skin");
                return;
            }
            int resListType = 0;
            if (skinService.getIntValue("skin_list_fragment_type") == skinService.listFragmentTypeDiff()) {
                resListType = this.resListInfo.resType;
            }
            this.rootView.setBackground(skinService.getDrawable(R.drawable.vigour_window_bg_light, resListType));
            if (this.resListInfo.resType == 1 && this.mAdapter != null) {
                ItemCounts itemCounts = new ItemCounts();
                itemCounts.total = skinService.getColor(R.color.primary_text_normal_light, resListType);
                itemCounts.visible = skinService.getColor(R.color.secondary_text_normal_light, resListType);
                itemCounts.selected = skinService.getColor(R.color.theme_newprize_text_color, resListType);
                this.mAdapter.setHolidaySkinItems(itemCounts);
            }
        }
    }

    /**
     * The old task's callback is detached before cancelling, so a late result cannot reach a
     * ResListCallbacks holding an old start position.
     */
    public final void reloadList() {
        if (this.listTask != null) {
            this.listTask.setCallback(null);
            this.listTask.cancel();
        }
        loadListRes();
    }

    /**
     * Items handed in count as already fetched, so the next page starts after them. For example,
     * 30 items set resListCountOnline to 30 and exchangePage to 1, so buildListUri asks for
     * exchange page 2; with no items, it asks for page 1.
     */
    public void setResListLoadInfo(ResListUtils.ResListLoadInfo loadInfo2) {
        this.loadInfo = loadInfo2;
        this.loadInfo.resListCountOnline = this.loadInfo.onlineList.size();
        if (this.loadInfo.resListCountOnline > 0) {
            this.exchangePage = 1;
        } else {
            this.exchangePage = 0;
        }
        ThemeLog.v("ResListFragmentOnline", "mResListLoadInfo = " + this.loadInfo.onlineList.size() + " mResListLoadInfo.resListCountOnline === " + this.loadInfo.resListCountOnline);
    }

    /**
     * Shows or hides the backdrop behind the status bar, so a top picture can show through it.
     * Without a title layout nothing changes.
     */
    public final void updateStatusBar(boolean visible) {
        if (this.titleViewLayout != null) {
            this.titleViewLayout.setStatusBarbgAlpha(!visible);
        }
    }

    @Override
    public final void setEmptyText(boolean loadingEmpty, boolean showBottom) {
        // The status bar backdrop is hidden only when the bottom part shows and a layout task
        // exists; in every other case it is shown.
        if (!showBottom || this.layoutTask == null) {
            updateStatusBar(true);
        } else {
            updateStatusBar(false);
        }
        super.setEmptyText(loadingEmpty, showBottom);
    }

    /**
     * Switches the screen to its load-fail form. Empty type 9 gets the discount-ended title; any
     * other type gets the load-fail title. The type is stored in the list info.
     */
    public final void showEmptyState(int emptyListType) {
        ((ResListActivity) getActivity()).affinityFlag = ThemeUtils.fromOutEntrance(this.resListInfo.jumpSource, false);
        if (emptyListType == 9) {
            this.bbkTabTitleBar.setTitle(getString(R.string.title_str_discount_end));
        } else {
            this.bbkTabTitleBar.setTitle(getString(R.string.loadfail_title));
        }
        this.resListInfo.emptyListType = emptyListType;
        this.loadfailBottomLayout.setVisibility(0);
        this.payedFooterText.setVisibility(8);
        DataGatherUtils.reportLoadFailCfrom(this.resListInfo.jumpSource);
        // The FFPMHelper report is sent only from a ResListActivity whose entryPoint is not -1. It
        // carries the entry point, layout id, resource type and empty type.
        if (!(getActivity() == null || !(getActivity() instanceof ResListActivity) || ((ResListActivity) getActivity()).entryPoint == -1)) {
            ArrayList values = androidx.compose.material.ripple.n_2.o("list");
            values.add(String.valueOf(((ResListActivity) getActivity()).entryPoint));
            values.add(this.resListInfo.layoutId);
            values.add(String.valueOf(this.resListInfo.resType));
            values.add(String.valueOf(emptyListType));
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, values);
        }
        // On devices with a gesture bar, the home indicator state is set to -1.
        if (NavBarManager.hasNaviGestureBar(this.context)) {
            TaskBarManager.setHomeIndicatorState(getActivity().getWindow(), -1);
        }
    }

    @Override
    public void refresh() {
        // Ignored while a refresh is running. With items shown, it reloads from the current paging
        // state; with an empty list, it starts the whole load again, which may first fetch the
        // layout.
        if (!this.isRefreshing) {
            super.refresh();
            if (this.mAdapter != null) {
                if (this.mAdapter.getRealItemCount() > 0) {
                    ThemeLog.d("ResListFragmentOnline", "refresh");
                    reloadList();
                    return;
                }
                startLoadData();
            }
        }
    }

    public final String buildLayoutUri() {
        String id = this.layoutId;
        String uri;
        // With no layout id, the address is built by resource type, and cfrom is included only
        // when it is positive.
        if (TextUtils.isEmpty(id)) {
            int cfrom = this.dataGatherInfo.cfrom;
            uri = cfrom > 0 ? this.resourceManager.getLayoutUri(this.resListInfo.resType, cfrom) : this.resourceManager.getLayoutUri(this.resListInfo.resType);
        } else {
            uri = this.resourceManager.getLayoutUriWithId(id, this.dataGatherInfo.cfrom, this.resListInfo.resType);
        }
        return uri;
    }

    /**
     * Returns the address for the next page, with the checks in this order. Overseas wallpaper
     * class lists use the stored address as it is. Exchange lists page by number. Ring lists page
     * by ringPageIndex. Sub lists 12 and 24 use the sub list address at the online count, and sub
     * list 26 uses the scene address at pageIndex. Any other list with an address that does not
     * start with api19 keeps it. Otherwise, the list is asked for by setId.
     */
    public final String buildListUri(RequestAiItem requestAiItem) {
        String uri = this.resListUri;
        ThemeLog.d("ResListFragmentOnline", "getListUri, uri: " + ThemeUriUtils.getInstance().getSeckeysdkUrl(this.resListUri) + " requestAiItem = " + requestAiItem);
        if (ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType)) {
            return uri;
        }
        if (this.exchangeMode) {
            // Exchange history is paged 10 at a time from the loaded count. Other exchange lists
            // raise exchangePage first and ask for 30 per page.
            if (R.string.exchange_history == this.resListInfo.titleResId) {
                return ThemeUriUtils.getInstance().getExchangeHistoryListUri(this.resListInfo.resType, this.loadInfo.onlineList.size(), 10, requestAiItem);
            }
            this.exchangePage++;
            return ThemeUriUtils.getInstance().getExchangeListUri(this.resListInfo.subListTypeValue, this.exchangePage, 30, 1, requestAiItem);
        } else if (this.resListInfo.resType == 6) {
            // A custom ring address, one that is not api19 or api20, pages as a ring sub list;
            // otherwise, the ring resources of setId are asked for.
            if (!TextUtils.isEmpty(uri) && !uri.startsWith(BottomTabHelper.api19Url) && !uri.startsWith(BottomTabHelper.api20Url)) {
                ThemeLog.d("ResListFragmentOnline", "getListUri, getRingSubResListUri");
                return this.resourceManager.getRingSubResListUri(this.resListInfo, this.ringPageIndex, requestAiItem);
            }
            ThemeLog.d("ResListFragmentOnline", "getListUri, getRingResourceListUri");
            return this.resourceManager.getRingResourceListUri(this.setId, this.ringPageIndex, this.resListInfo.cfrom, requestAiItem);
        } else {
            if (!(this.resListInfo.subListType == 12 || this.resListInfo.subListType == 24)) {
                if (this.resListInfo.subListType == 26) {
                    uri = this.resourceManager.generateSceneRecommendUri(this.resListInfo, this.resListInfo.pageIndex);
                } else if (!TextUtils.isEmpty(uri) && !uri.startsWith(BottomTabHelper.api19Url)) {
                    // An address left open with &startIndex= gets the online count appended. For
                    // example, 40 loaded items give &startIndex=40. AI request data is then added
                    // and the result passed through getSecurityUrl. Addresses without that ending
                    // are returned unchanged.
                    if (uri.endsWith("&startIndex=")) {
                        String builder = TextHelper.newBuilder(uri).append(this.loadInfo.resListCountOnline).toString();
                        uri = ThemeUriUtils.getInstance().getSecurityUrl(this.resourceManager.appendRequestAiData(builder, requestAiItem));
                    }
                } else {
                    // The empty or api19 case marks resourceListType as 1. It pages by setId with
                    // the online count as offset and loadCount as page size.
                    this.resourceListType = 1;
                    uri = this.resourceManager.getResourceListUri(this.setId, this.resListInfo, this.loadInfo.resListCountOnline, this.loadCount, requestAiItem);
                }
            } else {
                uri = this.resourceManager.getSubResListUri(this.resListInfo, null, this.loadInfo.resListCountOnline, requestAiItem);
            }
            return uri;
        }
    }

    /**
     * Sets classLandingPageFrom to 2; nothing happens when the list info is absent.
     */
    public void resetClassLandingPageFromStatIfNeed() {
        if (this.resListInfo != null) {
            this.resListInfo.classLandingPageFrom = 2;
        }
    }

    // Starts the banner when the state is 1 and stops it when the state is 0
    public final void updateBannerAutoPlay() {
        ResBannerLayout layout = this.bannerLayout;
        if (layout != null) {
            int state = this.bannerState;
            if (state == 1) {
                layout.startAutoPlay();
                this.bannerState = -1;
            } else if (state == 0) {
                layout.stopAutoPlay();
            }
        }
    }

    /**
     * Detaches the callbacks of all three tasks and cancels them, so none delivers into a released
     * fragment. It then releases the banner and empties the shared header lists.
     */
    @Override
    public final void releaseRes() {
        super.releaseRes();
        if (this.layoutTask != null) {
            this.layoutTask.resetCallback();
            if (!this.layoutTask.isCancelled()) {
                this.layoutTask.cancel(true);
            }
        }
        if (this.listTask != null) {
            this.listTask.setCallback(null);
            this.listTask.cancel();
        }
        if (this.mainSetIdTask != null) {
            this.mainSetIdTask.resetCallback();
            if (!this.mainSetIdTask.isCancelled()) {
                this.mainSetIdTask.cancel(true);
            }
        }
        if (this.bannerLayout != null) {
            this.bannerLayout.releaseRes();
        }
        if (this.bannerList != null) {
            this.bannerList.clear();
        }
        if (this.topTabEntries != null) {
            this.topTabEntries.clear();
        }
        if (this.exposedBannerItems != null) {
            this.exposedBannerItems.clear();
        }
        if (this.iconTopicItems != null) {
            this.iconTopicItems.clear();
        }
        if (this.dalleNexList != null) {
            this.dalleNexList.clear();
        }
    }

    @Override
    public final void reportFragmentLoaded() {
        super.reportFragmentLoaded();
        // Layout exposure is reported only for banner lists opened from a ResListActivity, and not
        // for cfrom 914.
        if (this.resListInfo.isBanner == 1 && this.resListInfo.cfrom != 914 && getActivity() != null && (getActivity() instanceof ResListActivity)) {
            DataGatherUtils.reportListLayoutExpose(this.resListInfo, ((ResListActivity) getActivity()).deeplinkPkg, ((ResListActivity) getActivity()).entryPoint);
        }
    }

    @Override
    public void onScrollChange(int dy) {
        // A scroll equal to the negative of a non-zero topScrollOffset is skipped. For example,
        // with an offset of 120, dy -120 changes nothing, while dy -80 updates canScrollUp. With
        // the input title or control centre showing, the divider is hidden.
        if (this.topScrollOffset == 0 || dy != (-this.topScrollOffset)) {
            this.canScrollUp = this.recyclerView.canScrollVertically(-1);
            if ((isTitleInputCategoryShowing() || isControlCenterMode()) && this.titleDividerLine != null) {
                this.titleDividerLine.setVisibility(8);
            }
        }
    }

    @Override
    public void onScrollDistanceChanged(int y) {
        // Applies the same rule as onScrollChange to the distance value.
        if (this.topScrollOffset == 0 || y != (-this.topScrollOffset)) {
            this.canScrollUp = this.recyclerView.canScrollVertically(-1);
            if ((isTitleInputCategoryShowing() || isControlCenterMode()) && this.titleDividerLine != null) {
                this.titleDividerLine.setVisibility(8);
            }
        }
    }

    /**
     * Joins the selected tags' filter ids with commas in the set's order. For example, positions 0
     * and 2 with ids 11 and 14 give 11,14; no selection gives an empty string.
     */
    @Override
    public void onSelected(Set<Integer> set) {
        String tagId = "";
        if (set != null && set.size() > 0) {
            for (Integer index : set) {
                if (TextUtils.isEmpty(tagId)) {
                    StringBuilder newBuilder = TextHelper.newBuilder(tagId);
                    newBuilder.append(this.tagFlowLayout.getAdapter().getItem(index.intValue()).getFilterTagId());
                    tagId = newBuilder.toString();
                } else {
                    StringBuilder newBuilderTwo = TextHelper.newBuilderTwo(tagId, ",");
                    newBuilderTwo.append(this.tagFlowLayout.getAdapter().getItem(index.intValue()).getFilterTagId());
                    tagId = newBuilderTwo.toString();
                }
            }
        }
        this.resListInfo.selectedFilterTagIds = tagId;
        ResListFragmentService mainService = RouteNavigator.getService(ResListFragmentService.class);
        // The container keeps each tab's selection by tab name.
        if (!(mainService == null || mainService.getResListContainerFragmentSelectedTagsOfTabs() == null)) {
            mainService.getResListContainerFragmentSelectedTagsOfTabs().put(this.resListInfo.tabNameBelongTo, tagId);
        }
        // A new filter restarts paging: the counters go to 0, the page to 1, the loaded items are
        // cleared, and exposure is counted again. The new tag ids also change the cache key in
        // loadListRes.
        this.loadInfo.resListCountFiltered = 0;
        this.loadInfo.resListCountOnline = 0;
        this.loadInfo.insertedCount = 0;
        this.resListInfo.pageIndex = 1;
        this.loadInfo.onlineList.clear();
        if (this.exposeReporter != null) {
            this.exposeReporter.resetExposeStatus();
        }
        if (this.footLayout != null) {
            this.footLayout.updateFootLayout(false, false, false);
        }
        reloadList();
    }

    @Override
    public boolean onTagClick(View view, int position, TagFlowLayout parent) {
        this.pendingLoadingHide = true;
        if (this.mLoadingLayout != null) {
            this.mLoadingLayout.setVisibility(0);
        }
        if (this.recyclerView != null) {
            this.recyclerView.setVisibility(8);
        }
        if (this.emptyLayout != null) {
            this.emptyLayout.setVisibility(8);
        }
        return true;
    }

    @Override
    public void onImageClick(int posIn, int row, int i) {
        super.onImageClick(posIn, row, i);
        // Wallpaper clicks (type 9) are also reported with the item's resource id, but only when
        // the position lies inside the adapter's list and the item there is not null.
        if (this.resListInfo.resType == 9 && this.mAdapter.getThemeList() != null && posIn >= 0 && this.mAdapter.getThemeList().size() > posIn && this.mAdapter.getThemeList().get(posIn) != null) {
            String requestId = ((ThemeItem) this.mAdapter.getThemeList().get(posIn)).getResId();
            DataGatherUtils.reportPaperClickCfrom(getActivity(), requestId, "", -2);
        }
    }

    /**
     * Moves the list to tab index. It stops ring playback, takes the new type from the tab, and
     * builds a new adapter. It then resets paging and shows loading, and sets a new rank value,
     * cfrom and address. The ring page index is reset to 0 for ring lists.
     */
    @Override
    public final void onPageLeave(int index) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("handleTabClick, tabIndex is ", index, "ResListFragmentOnline");
        if (this.tabClickEnabled) {
            super.onPageLeave(index);
            if (this.resListInfo.resType == 6) {
                RingAbilityService mainService = RouteNavigator.getService(RingAbilityService.class);
                if (mainService != null) {
                    mainService.stop(getActivity());
                }
            }
            // The type is updated before switchTab, because the new adapter is built from
            // resListInfo.resType.
            updateResType(this.resListInfo.tabList.get(index).getCategory());
            switchTab(index);
            this.listHasMore = true;
            this.mRefreshLayout.resetNoMoreData();
            this.mAdapter.setThemeList(new ArrayList<>());
            this.mAdapter.removeFooterView();
            if (this.mLoadingLayout != null) {
                this.mLoadingLayout.setVisibility(0);
                this.footer.setVisibility(4);
            }
            this.mAdapter.addFootView(this.footLayout);
            this.emptyLayout.setVisibility(8);
            this.resListInfo.subListTypeValue = ResListUtils.getRankCt(this.resListInfo.resType, index);
            this.dataGatherInfo.cfrom = DataGatherUtils.getTabResListCfrom(this.resListInfo);
            this.resListInfo.cfrom = this.dataGatherInfo.cfrom;
            if (this.resListInfo.resType == 6) {
                this.ringPageIndex = 0;
                this.resListUri = this.resourceManager.getRingSubResListUri(this.resListInfo, 0, null);
            } else {
                this.resListUri = this.resourceManager.getSubResListUri(this.resListInfo, null, null);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("click tab uri: ");
            app.format.TextHelper.appendAndLog(sb, this.resListUri, "ResListFragmentOnline");
            // Exchange mode takes the type and the rank layout cfrom from the tab again. It
            // reports exposure before reloading, while other modes reload first.
            if (this.exchangeMode) {
                if (index < this.resListInfo.tabList.size()) {
                    ThemeItem themeItem = this.resListInfo.tabList.get(index);
                    updateResType(themeItem.getCategory());
                    this.resListInfo.resType = themeItem.getCategory();
                    this.resListInfo.cfrom = DataGatherUtils.getRankResLayoutCfrom(themeItem.getCategory());
                    this.dataGatherInfo.cfrom = this.resListInfo.cfrom;
                }
                handleExposeResume();
                reloadList();
                return;
            }
            reloadList();
            handleExposeResume();
        }
    }
}
