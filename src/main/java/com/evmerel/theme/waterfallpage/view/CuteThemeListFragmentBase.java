/*
 * Runs a scrolling list page of theme resources and is meant to be subclassed: a subclass supplies
 * the layout and the real loading, and this base drives the views around it. onCreate calls
 * initData, which stores the context and registers the receivers and helpers, then registers for
 * event bus messages. onCreateView inflates getLayoutId once and keeps it, and onViewCreated finds
 * the views, calls initListView to build the recycler view, adapter, footer and refresh layout,
 * and then calls startLoadData. Loaded results come back through onDataLoadSucceed, and
 * setFragmentState swaps between the loading, list, empty and error views. The listType and
 * resType values in resListInfo decide most layout, refresh and reporting branches, and onDestroy
 * calls releaseRes to undo the registrations.
 */
package com.evmerel.theme.waterfallpage.view;

import com.evmerel.theme.DataGather.VivoDataReporter;
import app.account.BusinessAbilityHelper;
import app.blur.RecyclerViewScrollBlur;
import app.fold.FoldScreenUtils;
import app.fold.FoldStateTracker;
import app.fold.FoldUtils;
import app.fold.ScreenOrientationTracker;
import app.listener2.AccessibilityClassNameResetDelegate;
import app.listener2.BackClickListener2;
import app.listener2.EmptyClickReloader;
import app.listener2.ExposeReportAllRunnable;
import app.listener2.FlingDistanceListener2;
import app.listener2.FootLayoutCheckTask;
import app.listener2.FootLayoutUpdateTask;
import app.listener2.FooterMovingListener;
import app.listener2.ItemChangedListener;
import app.listener2.LoadDataRunnable;
import app.listener2.MembershipClickListener;
import app.listener2.PriorityCacheRefreshRunnable;
import app.listener2.ScrollPositionListener;
import app.listener2.ScrollToTopClickListener2;
import app.listener2.ShortcutExposureRunnable;
import app.listener2.ThemeListHandler;
import app.listener2.ToolbarFadeScrollListener;
import app.listener2.ToolbarScrollListener;
import app.refresh.legacy.RefreshLayoutHolder;
import app.refresh.listener.OnLoadMoreListener;
import app.refresh.listener.OnRefreshListener;
import app.themeeditor.ThemeCallbackDispatcher;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import image.ImageClickListener;
import localres.LocalResState;
import eldetia.FeatureViewModel;
import app.service.RouteNavigator;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.MemberOpeningEntranceVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.UseCacheStartReFreshPageEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.ResListReceiverHolder;
import com.evmerel.theme.utils.FlingHelper;
import com.evmerel.theme.utils.LocalItemListener;
import com.evmerel.theme.utils.ResListReceiverHolder;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListFragmentHelper;
import com.evmerel.theme.utils.ListItemMarker;
import com.evmerel.theme.utils.CallbackHolder;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ViewPaddingUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.MyTabLayout;
import com.evmerel.theme.widget.RefreshDividingLine;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SlideParentRecycleView;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.component.ListLoadingView;
import com.evmerel.theme.widget.component.LoadMoreMsg;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment registers itself as the callback for scrolling, image clicks, member entry, local
 * resource changes, pull to refresh and load more. Loading, load-more, network-error footers and
 * restartLoadData are empty hooks here for subclasses to fill in.
 */
public abstract class CuteThemeListFragmentBase extends Fragment implements ResRecyclerViewScrollListener.ScrollCallback, ImageClickListener, ThemeStateListener, LocalItemListener, ListItemMarker, NewPageRecyclerViewAdapter.OnMemberEntryCallback, OnRefreshListener, OnLoadMoreListener {
    public static final int initialValue;
    /**
     * Left unset by its declaration, so the constructor always creates one. Its listType, resType,
     * hasMore and showBack fields are read in almost every method below.
     */
    public ResListUtils.ResListInfo resListInfo;
    public RelativeLayout listLayout = null;
    public VRecyclerView recyclerView = null;
    public VSmartRefreshLayout refreshLayout = null;
    public ListEmptyView emptyView = null;
    public FeatureViewModel viewModel = null;
    public ListLoadingView loadingView = null;
    public View rootView = null;
    public ResListFootLayout footLayout = null;
    public NetworkUtils.PageListInfo pageListInfo = null;
    public VDivider titleDivider = null;
    public VTitleBarView titleBarView = null;
    public ResListReceiverHolder resReceiver = null;
    public ResListReceiverHolder netReceiver = null;
    public RecyclerViewScrollBlur scrollDetector = null;
    public ToolbarScrollListener scrollListener = null;
    public ResRecyclerViewScrollListener scrollListener2 = null;
    /**
     * Starts at -1. onBannerDistanceChanged sets it to 0 once the scroll passes the banner height,
     * and to 1 when the scroll comes back within 10 px after that.
     */
    public int bannerState = -1;
    /**
     * onDataLoadSucceed replaces this reference with the list it was given.
     * onHandleResChangedEvent syncs the same list from a background thread.
     */
    public DoubleArrayList<ComponentVo> dataList = new DoubleArrayList<>();
    public NewPageRecyclerViewAdapter adapter = null;
    public ResListGridDecoration gridDecoration;
    public FastScrollGridLayoutManager layoutManager = null;
    /**
     * loadMoreData sets this to true. onDataLoadSucceed and the refresh path of loadMore set it
     * back to false.
     */
    public boolean loadingMore = false;
    /**
     * Pairs onFragmentVisible with onFragmentInvisible, so the exposure report and the duration
     * report each run once for each visible period. visibleStartTime holds the start of that
     * period.
     */
    public boolean visibleReported = false;
    public long visibleStartTime;
    /**
     * setUserVisibleHint only fires the visibility callbacks while this is true, that is, between
     * onResume and onPause.
     */
    public boolean isResumed = false;
    public int tabBarHeight;
    public int bannerImgHeight = 0;
    /**
     * The first onResume calls onFragmentVisible even when isVisible() is still false, and then
     * clears this flag.
     */
    public boolean firstResume = true;
    /**
     * Carries messages 101 and 102, which startCheckPageAndLoad schedules, and the delayed cache
     * refresh from onStartReFresh. releaseRes clears all of them.
     */
    public final ThemeListHandler handler = new ThemeListHandler(this);
    /**
     * scrollToTop sets this. onScrollIdle does one full notifyDataSetChanged as soon as the list
     * can no longer scroll upward, then clears it.
     */
    public boolean needNotify = false;
    public int scrollDistance = 0;
    /**
     * Only the pad branch of onConfigurationChanged uses it. It starts at 0, which matches neither
     * portrait nor landscape, so the first pad configuration change always counts as a rotation.
     */
    public int lastOrientation = 0;
    public double scrollSpeedRatio;
    public int lastScrollY;
    /**
     * Whether the fold device was on its inner screen at onCreate. onConfigurationChanged compares
     * it to detect a switch between screens.
     */
    public boolean innerScreenState = false;
    public boolean firstLoad = true;
    public ScreenOrientationTracker statusTracker;
    public FoldStateTracker configTracker;
    /**
     * Remembers whether the list was scrolled away from the top, so refreshDividing can put the
     * title divider back after a refresh hides it.
     */
    public boolean titleDividerShown = false;
    /**
     * Written on every scroll change while a GridLayoutManager is attached. The pad rotation path
     * scrolls back to it.
     */
    public int lastFirstVisiblePosition;
    /**
     * Joins repeated local reloads into one. This class sets loadingLocal to true and never clears
     * it. While it stays true, further calls to loadLocalData only set pendingReload.
     */
    public boolean loadingLocal = false;
    public boolean pendingReload = false;
    public FlingHelper listCounter;
    public SwitchTaskRunnable pageLoader;
    public ImageView memberEntranceImage;
    public LinearLayout memberEntranceBackground;
    public RelativeLayout handHeightLayout;
    public CollectManager shareHelper;
    public CallbackHolder resLoadCallbackHelper;
    public Context context;
    /**
     * Built in onCreateView from resListInfo. setFragmentState uses it to look up the recorded
     * page start time before it logs the load outcome.
     */
    public String pageStartLoadKey;
    public ResListFragmentHelper exposeHelper;
    public ThemeViewHelper viewHelper;
    /**
     * Set by onRefresh and cleared by resetRefresh. While it is true, startLoadData does not
     * switch to the loading view, so the list stays on screen during a pull refresh.
     */
    public boolean refreshing = false;

    /**
     * setFragmentState has a branch for each value. STATE_LOADING is handled by its final else
     * branch.
     */
    public enum FragmentState {
        STATE_EMPTY,
        STATE_LOADING,
        STATE_LIST,
        STATE_NETERROR,
        STATE_FOOT_LOADING,
        STATE_ALLPAYED
    }

    /**
     * onCreateView inflates this layout only once. It must contain list_layout,
     * title_div_bottom_line, recyclerview and refreshLayout, because those views are used without
     * null checks.
     */
    public abstract int getLayoutId();

    static {
        initialValue = 0;
    }

    /**
     * Same as the two-argument form with isRecommendList set to false.
     */
    public void reportExposeData(boolean viewDraw) {
        reportExposeData(viewDraw, false);
    }

    /**
     * Does nothing until initData has created exposeHelper. The shortcut exposure is posted to the
     * recycler view, so it runs after the current layout pass instead of inside it.
     */
    public void reportExposeData(boolean viewDraw, boolean isRecommendList) {
        if (this.exposeHelper != null) {
            this.exposeHelper.reportExposeData(viewDraw, this.recyclerView, this.adapter, this.resListInfo, isRecommendList);
            if (this.recyclerView != null) {
                this.recyclerView.post(new ShortcutExposureRunnable(this));
            }
        }
    }

    /**
     * Makes sure resListInfo is never null, even before a subclass fills it in.
     */
    public CuteThemeListFragmentBase() {
        if (this.resListInfo == null) {
            this.resListInfo = new ResListUtils.ResListInfo();
        }
    }

    /**
     * Creates the empty view only on the first call and adds it to listLayout, so listLayout must
     * already be set. Later calls only update its text and show it again.
     */
    public final void showEmptyView(boolean isNetError) {
        if (this.emptyView == null) {
            this.emptyView = new ListEmptyView(this.context, null);
            // Both -2 values are WRAP_CONTENT. In every branch the right margin is half the
            // default title bar height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                // On a phone or flip device, recommend-style lists (listType 5 or 6) pin the empty
                // view to the top and centre it horizontally (rules 10 and 14).
                if (this.resListInfo.listType == 6 || this.resListInfo.listType == 5) {
                    params.addRule(10, this.emptyView.getId());
                    params.addRule(14, this.emptyView.getId());
                    params.setMargins(0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.titleBarDefaultHeight) / 2, 0);
                } else {
                    // Rule 13 is CENTER_IN_PARENT.
                    params.addRule(13, this.emptyView.getId());
                    params.setMargins(0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.titleBarDefaultHeight) / 2, 0);
                }
            } else {
                params.addRule(13, this.emptyView.getId());
                params.setMargins(0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.titleBarDefaultHeight) / 2, 0);
            }
            this.emptyView.setResType(this.resListInfo.resType);
            this.emptyView.setEmptyClickListener(new EmptyClickReloader(this));
            this.listLayout.addView(this.emptyView, params);
        }
        // The text depends on isNetError and on emptyListType. STATE_ALLPAYED sets emptyListType
        // to 16 before calling this method.
        this.emptyView.setEmptyText(false, isNetError, this.resListInfo.emptyListType, this.resListInfo.title);
        // Runs on every call, so the pad adjustment is applied again after the text changes.
        if (CommonUtils2.getInstance().isPad()) {
            ListEmptyView.adjustPad(this.emptyView.findViewById(R.id.empty_layout_content), (TextView) this.emptyView.findViewById(R.id.empty_text), false);
        }
        this.emptyView.show();
    }

    /**
     * Does nothing if the refresh layout was never found.
     */
    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishLoadMore(delayed, success, noMoreData);
        }
    }

    /**
     * An incoming resType of 3 is treated as 1. A match needs equal types, an incoming wildcard 0,
     * or a list whose own resType is 0, 8, 99 or 100, which accepts everything. For example, a
     * list of type 1 given 3 maps it to 1 and matches, while a list of type 2 given 4 does not
     * match.
     */
    public final boolean matchesResType(int resType) {
        if (resType == 3) {
            resType = 1;
        }
        return this.resListInfo.resType == resType || resType == 0 || this.resListInfo.resType == 0 || this.resListInfo.resType == 8 || this.resListInfo.resType == 99 || this.resListInfo.resType == 100;
    }

    /**
     * Needs an attached activity whose application is a ThemeApp, otherwise the cast fails.
     */
    public ViewModelProvider getAppViewModelProvider() {
        return ((ThemeApp) getActivity().getApplication()).getAppViewModelProvider(getActivity());
    }

    /**
     * listType 1 is skipped, and it never gets refresh listeners either. The method also clears
     * the no-more-data flag and sets the footer's minimum height to 0, so it expects footLayout to
     * be non-null whenever refreshLayout is. initListView creates it.
     */
    public final void updateRefreshState(boolean enableshow) {
        if (this.resListInfo != null && this.resListInfo.listType != 1 && this.refreshLayout != null) {
            this.refreshLayout.setEnableLoadMore(enableshow);
            this.refreshLayout.setNoMoreData(false);
            this.footLayout.setMinimumHeight(0);
        }
    }

    /**
     * Calling this again is harmless: the receivers and helpers are created only while their
     * fields are null, so nothing is registered twice.
     */
    public void initData(Context context) {
        this.context = context;
        if (!this.resListInfo.showBack && this.resListInfo.listType != 3) {
            // tabBarHeight stays 0 for lists with a back button or of listType 3. A loading view
            // created later then hides its bottom space.
            this.tabBarHeight = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.vivo_tab_bar_height);
        }
        this.bannerImgHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.banner_img_height);
        // The returned instance is not kept.
        StorageManagerWrapper.getInstance();
        if (this.netReceiver == null) {
            this.netReceiver = new ResListReceiverHolder(this);
            // Entrance as in ThemeListFragmentBase: the resType, or 8 (with ring playing changes) when unset.
            this.netReceiver.registerReceiver(this.context, this.resListInfo.resType == 0 ? 8 : this.resListInfo.resType);
        }
        if (this.exposeHelper == null) {
            this.exposeHelper = new ResListFragmentHelper(this);
        }
        if (this.resLoadCallbackHelper == null) {
            this.resLoadCallbackHelper = new CallbackHolder();
            // The holder calls back into this fragment. releaseRes sets the callback to null
            // again.
            this.resLoadCallbackHelper.setCallback(this);
        }
    }

    /**
     * Sets up the grid layout manager. Its column count comes from
     * NewPageRecyelerViewHelper.getListColumnNum, computed from listType and resType.
     */
    public void initLayoutManager() {
        // On a fold device the manager is built only once. Later calls still apply the
        // responsive-attribute setting and change nothing else.
        if (CommonUtils2.getInstance().isFold()) {
            if (this.context instanceof FragmentActivity) {
                // Responsive attributes are turned off when the activity was opened from settings.
                ViewPaddingUtils.enableResponseAttr(this.recyclerView, !FoldScreenUtils.isFromSettings((FragmentActivity) this.context));
            }
            if (layoutManager == null) {
                if (FoldScreenUtils.isRxView(this.recyclerView)) {
                    // On the outer screen, lists with listType 6 and resType 7 take their column
                    // count from getColsOfRowForTheme instead. Every other case passes the
                    // helper's count through e_2.B together with the recycler view.
                    if (FoldScreenUtils.isInnerScreen() || !(this.resListInfo.listType == 6 && this.resListInfo.resType == 7)) {
                        FastScrollGridLayoutManager fastScrollGridLayoutManager = new FastScrollGridLayoutManager(this.context, androidx.profileinstaller.e_2.B(NewPageRecyelerViewHelper.getListColumnNum(this.resListInfo.listType, this.resListInfo.resType), this.recyclerView));
                        this.layoutManager = fastScrollGridLayoutManager;
                    } else {
                        int recommendColNum = ResListUtils.getColsOfRowForTheme(this.resListInfo.resType, this.resListInfo.fromSetting);
                        this.layoutManager = new FastScrollGridLayoutManager(this.context, recommendColNum);
                    }
                } else {
                    FastScrollGridLayoutManager fastScrollGridLayoutManager2 = new FastScrollGridLayoutManager(this.context, NewPageRecyelerViewHelper.getListColumnNum(this.resListInfo.listType, this.resListInfo.resType));
                    this.layoutManager = fastScrollGridLayoutManager2;
                }
                // listType 7 and 4 keep their children when detached. All other list types recycle
                // them.
                if (this.resListInfo.listType != 7 && this.resListInfo.listType != 4) {
                    this.layoutManager.setRecycleChildrenOnDetach(true);
                }
                this.layoutManager.setScrollSpeed(this.resListInfo.scrollSpeed);
                this.recyclerView.setLayoutManager(this.layoutManager);
                // The larger view cache and the per-view-type pool limits are applied only in the
                // fold branch, on the first build.
                this.recyclerView.setItemViewCacheSize(8);
                this.recyclerView.getRecycledViewPool().setMaxRecycledViews(26, 12);
                this.recyclerView.getRecycledViewPool().setMaxRecycledViews(16, 18);
                this.recyclerView.getRecycledViewPool().setMaxRecycledViews(19, 24);
            }
        } else {
            ThemeLog.d("CuteThemeListFragmentBase", "mListCompType : 0");
            // When another component type has put a different manager on the recycler view, this
            // branch puts the grid manager back. It also resets the adapter's comp type to 0 and
            // sets the adapter again so the items are laid out again.
            if (this.layoutManager != null) {
                if (this.recyclerView.getLayoutManager() instanceof FastScrollGridLayoutManager) {
                    ThemeLog.d("CuteThemeListFragmentBase", "grid layoutManager is not null and recyclerview has used it now");
                } else {
                    ThemeLog.d("CuteThemeListFragmentBase", "grid layoutManager is not null and recyclerview need reset to it");
                    this.recyclerView.setLayoutManager(this.layoutManager);
                    this.adapter.setLayoutManager(this.layoutManager);
                    this.adapter.setListCompType(0);
                    this.recyclerView.setAdapter(this.adapter);
                }
            } else {
                this.layoutManager = new FastScrollGridLayoutManager(this.context, NewPageRecyelerViewHelper.getListColumnNum(this.resListInfo.listType, this.resListInfo.resType));
                if (this.resListInfo.listType != 7 && this.resListInfo.listType != 4) {
                    this.layoutManager.setRecycleChildrenOnDetach(true);
                }
                this.layoutManager.setScrollSpeed(this.resListInfo.scrollSpeed);
                this.recyclerView.setLayoutManager(this.layoutManager);
            }
        }
    }

    /**
     * The order matters: the adapter has to exist before initLayoutManager runs, because its
     * non-fold branch can touch the adapter. The foot view is added before setAdapter.
     */
    public void initListView() {
        // rootView is kept across view recreation, so the same recycler view can come back still
        // holding old children.
        this.recyclerView.removeAllViews();
        // Only the sliding parent recycler view gets the fling, footer-move and scroll-position
        // listeners, plus the scroll blur, the toolbar scroll listener and the page loader.
        if (this.recyclerView instanceof SlideParentRecycleView) {
            this.recyclerView.setOnFlingListener(new FlingDistanceListener2(this));
            this.scrollDetector = new RecyclerViewScrollBlur();
            this.scrollListener = new ToolbarScrollListener(this);
            this.refreshLayout.setOnMultiListener(new FooterMovingListener(this));
            this.pageLoader = new SwitchTaskRunnable(25, this);
            this.recyclerView.addOnScrollListener(new ScrollPositionListener(this));
        }
        this.adapter = new NewPageRecyclerViewAdapter(this.recyclerView, this.resListInfo.resType, this.resListInfo.listType);
        this.adapter.setOnMemberEntryCallback(this);
        this.adapter.setAdRemove(new ThemeCallbackDispatcher(13, this));
        this.adapter.setOnClickCallback(this);
        initLayoutManager();
        this.recyclerView.setHasFixedSize(true);
        // Item animations are turned off for resType 6.
        if (this.resListInfo.resType == 6) {
            this.recyclerView.setItemAnimator(null);
        }
        this.recyclerView.setAccessibilityDelegate(new AccessibilityClassNameResetDelegate());
        this.scrollListener2 = new ResRecyclerViewScrollListener();
        this.scrollListener2.setScrollCallback(this);
        this.recyclerView.addOnScrollListener(this.scrollListener2);
        this.footLayout = new ResListFootLayout(this.context);
        // Uses the same auto-load check that onLoadMore uses to choose its path.
        this.footLayout.enableAutoLoading(ThemeUtils.canAutoCheckAndLoad());
        this.adapter.addFootView(this.footLayout);
        this.footLayout.updateFootLayout(false, false);
        this.recyclerView.setAdapter(this.adapter);
        // The decoration is created once. When it already exists it is removed first, so
        // rebuilding the list never leaves two copies that would double the item offsets.
        if (this.gridDecoration == null) {
            this.gridDecoration = new ResListGridDecoration(this.context, this.resListInfo.resType);
            if (CommonUtils2.getInstance().isFold()) {
                this.gridDecoration.setListType(this.resListInfo.listType);
            }
        } else {
            this.recyclerView.removeItemDecoration(this.gridDecoration);
        }
        this.recyclerView.addItemDecoration(this.gridDecoration);
        this.refreshLayout.setEnableRefresh(true);
        // Pull refresh ends up enabled only for listType 5, and not even there when resType is 6
        // and ThemeUtils.getVAID() is empty. Every other listType has it disabled.
        if (this.resListInfo.listType == 5) {
            ThemeLog.d("CuteThemeListFragmentBase", "ThemeUtils.getVAID() is isEmpty? flag == " + TextUtils.isEmpty(ThemeUtils.getVAID()));
            if (this.resListInfo.resType == 6 && TextUtils.isEmpty(ThemeUtils.getVAID())) {
                this.refreshLayout.setEnableRefresh(false);
            } else {
                this.refreshLayout.setEnableRefresh(true);
            }
        } else {
            this.refreshLayout.setEnableRefresh(false);
        }
        // Load-more starts off. updateRefreshState turns it on once data with more pages arrives.
        this.refreshLayout.setEnableLoadMore(false);
        if (this.resListInfo.listType != 1) {
            this.refreshLayout.setOnRefreshListener(this);
            this.refreshLayout.setOnLoadMoreListener(this);
        }
    }

    /**
     * If a load is already running, this call only sets pendingReload and returns. Otherwise the
     * load runs as a LoadDataRunnable on the ThreadManager pool.
     */
    @Override
    public void loadLocalData() {
        if (this.loadingLocal) {
            this.pendingReload = true;
            return;
        }
        this.pendingReload = false;
        this.loadingLocal = true;
        ThreadManager.getInstance().postRunnable(new LoadDataRunnable(this));
    }

    /**
     * Shows the list state before it updates the adapter. The resource receiver is registered on
     * the first successful load only. Any exception is caught and logged, so a failure here leaves
     * the view as it was.
     */
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> dataList, boolean replace) {
        try {
            this.loadingMore = false;
            setFragmentState(FragmentState.STATE_LIST);
            if (this.resReceiver == null) {
                this.resReceiver = new ResListReceiverHolder(this);
                this.resReceiver.registerReceiver(this.context, this.resListInfo.resType == 0 ? 8 : this.resListInfo.resType);
            }
            this.dataList = dataList;
            if (this.adapter != null) {
                this.adapter.setResType(this.resListInfo.resType);
                this.adapter.setResListInfo(this.resListInfo);
                this.adapter.setPageListInfo(this.pageListInfo);
                this.adapter.setListHasMore(this.resListInfo.hasMore);
                // On the last page the footer gets a minimum height, taller for resType 13, and a
                // foot update runs after 200 ms. Load-more is then finished with no more data and
                // turned off.
                if (!this.resListInfo.hasMore) {
                    if (this.footLayout != null) {
                        int resloading_layout_foot_height = this.resListInfo.resType == 13 ? (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_foot_height) : (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_height);
                        this.footLayout.setMinimumHeight(resloading_layout_foot_height);
                        FootLayoutUpdateTask runnable = new FootLayoutUpdateTask(this);
                        if (this.rootView != null) {
                            this.rootView.postDelayed(runnable, 200);
                        }
                    }
                    this.refreshLayout.finishLoadMoreWithNoMoreData();
                    updateRefreshState(false);
                } else {
                    updateRefreshState(true);
                    this.footLayout.updateFootLayout(false, false);
                }
                setAdapterCurWallpaper(false);
                // For listType 5 the adapter contents change only when replace is true. All other
                // list types always replace them and redraw everything.
                if (this.resListInfo.listType == 5) {
                    if (replace) {
                        this.adapter.setCompList(dataList);
                        this.adapter.notifyDataSetChanged();
                    }
                } else {
                    this.adapter.setCompList(dataList);
                    this.adapter.notifyDataSetChanged();
                }
                // LiveData.setValue must run on the main thread, so this method has to be called
                // there.
                this.viewModel.getFeatureLoadSucceLiveData().setValue(Boolean.TRUE);
                ExposeReportAllRunnable runnable2 = new ExposeReportAllRunnable(this);
                if (this.rootView != null) {
                    this.rootView.postDelayed(runnable2, 200);
                }
            }
        } catch (Exception e) {
            StringBuilder bulider = new StringBuilder();
            bulider.append("onDataLoadSucceed: error");
            MiscHelpers.appendExceptionAndLog(e, bulider, "CuteThemeListFragmentBase");
        }
    }

    @Override
    public void handleItemUpdate(int resType, String packageName) {
        handleItemDeleteOrUpdate(resType, packageName, false);
    }

    @Override
    public void handleItemDelete(int resType, String packageName) {
        handleItemDeleteOrUpdate(resType, packageName, true);
    }

    /**
     * The delete flag does not change what happens here. A full local reload runs only for a
     * negative resType, or for an empty package name with a resType other than 2. For example, (1,
     * "pkg") returns, (1, "") reloads and (2, "") returns.
     */
    public void handleItemDeleteOrUpdate(int resType, String packageName, boolean delete) {
        if (!matchesResType(resType)) {
            return;
        }
        if (resType >= 0 && (!TextUtils.isEmpty(packageName) || resType == 2)) {
            return;
        }
        ThemeLog.d("CuteThemeListFragmentBase", "need loadLocalData");
        loadLocalData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        this.exposeHelper.continueAfterLogin(this.context);
        // The first resume forces the visible callback. After that it runs only while the fragment
        // is visible.
        if (this.firstResume || isVisible()) {
            onFragmentVisible();
            this.firstResume = false;
        }
        this.isResumed = true;
    }

    @Override
    public void onPause() {
        // onFragmentInvisible ends the duration report that onFragmentVisible started.
        if (isVisible()) {
            onFragmentInvisible();
        }
        this.isResumed = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // releaseRes still uses the adapter, so it has to run before the adapter is set to null.
        // The event bus registration made in onCreate is removed here.
        releaseRes();
        this.adapter = null;
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
        if (this.footLayout != null) {
            this.footLayout.release();
        }
        if (this.loadingView != null) {
            this.loadingView.release();
        }
    }

    @Override
    public void onScrolling() {
    }

    /**
     * Reports exposure each time scrolling stops, including for the embedded feed pager when there
     * is one.
     */
    @Override
    public void onScrollIdle(boolean viewDraw) {
        reportExposeData(false);
        if (this.recyclerView instanceof SlideParentRecycleView) {
            FeedVp2ViewHolder feedVp2ViewHolder = ((SlideParentRecycleView) this.recyclerView).getFeedVp2ViewHolder();
            if (feedVp2ViewHolder != null) {
                feedVp2ViewHolder.reportExposeData(false);
            }
        }
        // Page-bottom reports go out only once the last page is loaded: listType 6 reports with 1,
        // and other lists report with 3 only when subListType is 11.
        if (viewDraw && !this.resListInfo.hasMore && this.resListInfo != null) {
            if (this.resListInfo.listType != 6) {
                if (this.resListInfo.subListType == 11) {
                    DataGatherManager.getInstance().reportPageToBottom(3, this.resListInfo.resType, this.resListInfo.layoutId);
                }
            } else {
                DataGatherManager.getInstance().reportPageToBottom(1, this.resListInfo.resType, this.resListInfo.layoutId);
            }
        }
        // canScrollVertically(-1) is false at the top of the list, so the full refresh that
        // scrollToTop deferred runs only once the list is back at the top.
        if (this.adapter != null && !this.recyclerView.canScrollVertically(-1) && this.needNotify) {
            ThemeLog.d("CuteThemeListFragmentBase", "mListAdapter notifyDataSetChanged ");
            this.adapter.notifyDataSetChanged();
            this.needNotify = false;
        }
    }

    @Override
    public void onScrollChange(int viewDraw) {
        if (this.titleBarView != null) {
            // The title divider shows as soon as the list is scrolled away from the top at all.
            this.titleBarView.setTitleDividerVisibility(viewDraw > 0);
        }
        if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            this.lastFirstVisiblePosition = ((GridLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
    }

    @Override
    public void onBannerDistanceChanged(int distance) {
        // For example, with a banner height of 300 px: a distance of 350 sets 0, a later distance
        // of 5 sets 1, and a distance of 50 while the state is 0 leaves it at 0.
        if (distance > this.bannerImgHeight) {
            this.bannerState = 0;
        } else if (this.bannerState == 0 && distance <= 10) {
            this.bannerState = 1;
        }
    }

    /**
     * Also stores the result in titleDividerShown so refreshDividing can put it back.
     */
    @Override
    public void onScrollDistanceChanged(int distance) {
        if (this.titleBarView != null) {
            this.titleBarView.setTitleDividerVisibility(distance > 0);
        }
        this.titleDividerShown = distance > 0;
    }

    /**
     * initData must run before the two trackers are built, because they use the context it stores.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.innerScreenState = FoldScreenUtils.isInnerScreen();
        getActivity().getResources().getConfiguration();
        this.viewModel = getAppViewModelProvider().get(FeatureViewModel.class);
        initData(getActivity());
        EventBusHelper.getDefault().register(this);
        this.configTracker = new FoldStateTracker(this.context);
        this.statusTracker = new ScreenOrientationTracker(this.context);
    }

    /**
     * The inflated root is kept, so later calls return the same view tree. The page start time is
     * recorded under a key built from resListInfo, and setFragmentState reads it back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.getInt("scrolly", -1);
        }
        if (this.rootView == null) {
            this.rootView = inflater.inflate(getLayoutId(), container, false);
        }
        this.listLayout = (RelativeLayout) this.rootView.findViewById(R.id.list_layout);
        long loadPageStartTime = System.currentTimeMillis();
        this.pageStartLoadKey = CoreDataPackageUtils.generateOnlineListingTimeKey(this.resListInfo);
        CoreDataPackageUtils.onlineContentDetailsPageStartLoadTime(this.pageStartLoadKey, "" + loadPageStartTime);
        return this.rootView;
    }

    /**
     * The title divider starts hidden (8 is GONE). When isPad is true its colour is changed as
     * well.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.rootView != null) {
            this.titleDivider = (VDivider) this.rootView.findViewById(R.id.title_div_bottom_line);
            this.titleDivider.setVisibility(8);
            if (this.titleBarView != null) {
                this.titleBarView.setTitleDividerVisibility(false);
            }
            if (CommonUtils2.getInstance().isPad()) {
                this.titleDivider.setDividerColor(getResources().getColor(R.color.local_item_list_div_color_new));
            }
            // Lists count as untitled when listType is 5 or 6, or when resType is 12 and
            // isSupportSkinStandardVersion() is false. For example, listType 6 with resType 3 has
            // no title bar, so titleBarView stays null.
            boolean listWithoutTitle = this.resListInfo.listType == 5 || this.resListInfo.listType == 6 || (this.resListInfo.resType == 12 && !BusinessAbilityHelper.isSupportSkinStandardVersion());
            if (listWithoutTitle && this.resListInfo.listType == 5) {
                this.titleDivider.setVisibility(8);
            }
            // Lists without their own title still set up the title bar for resType 5
            if (!listWithoutTitle || this.resListInfo.resType == 5) {
                this.titleBarView = (VTitleBarView) this.rootView.findViewById(R.id.titleview_layout);
                this.titleBarView.setHeadingLevel(2, true);
                if (this.resListInfo.showBack) {
                    this.titleBarView.setTitle(this.resListInfo.title);
                }
                if (this.resListInfo.showBack) {
                    this.titleDivider.setVisibility(8);
                }
                // Clicking the navigation icon goes through BackClickListener2. Clicking the title
                // goes through ScrollToTopClickListener2.
                this.titleBarView.setHighlightVisibility(false).setUseVToolbarOSBackground(true).setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_BLACK).setNavigationContentDescription().setNavigationIcon(3909).showInCenter(false).setVToolbarFitSystemBarHeight(true).setNavigationOnClickListener(new BackClickListener2(this)).setOnTitleClickListener(new ScrollToTopClickListener2(this));
                if (CommonUtils2.getInstance().isFold()) {
                    updateTitlePadding();
                }
                // Sets the accessibility order so that the title bar comes before the list item
                // root.
                this.titleBarView.setAccessibilityTraversalBefore(R.id.behavoir_list_item_root);
            }
            this.recyclerView = (VRecyclerView) this.rootView.findViewById(R.id.recyclerview);
            if (this.recyclerView instanceof SlideParentRecycleView) {
                ((SlideParentRecycleView) this.recyclerView).setParentFragment(getParentFragment());
            }
            this.refreshLayout = (VSmartRefreshLayout) this.rootView.findViewById(R.id.refreshLayout);
            if (this.refreshLayout != null) {
                // Turns off vibration for both the header and the footer of the refresh layout.
                if (this.refreshLayout.getRefreshHeader() != null) {
                    this.refreshLayout.getRefreshHeader().setEnableVibrate(false);
                }
                if (this.refreshLayout.getRefreshFooter() != null) {
                    this.refreshLayout.getRefreshFooter().setEnableVibrate(false);
                }
            }
            FrameLayout tbContainer = (FrameLayout) this.rootView.findViewById(R.id.tab_content);
            this.memberEntranceImage = (ImageView) this.rootView.findViewById(R.id.member_entrance);
            this.memberEntranceBackground = (LinearLayout) this.rootView.findViewById(R.id.member_entrance_background);
            initListView();
        }
        // Runs even when rootView is null, but setFragmentState then does nothing unless the
        // fragment is added.
        startLoadData(false);
    }

    /**
     * In this class it only shows the loading view, and only when no pull refresh is running.
     * isBackGround is not read here.
     */
    public void startLoadData(boolean isBackGround) {
        if (!this.refreshing) {
            setFragmentState(FragmentState.STATE_LOADING);
        }
    }

    /**
     * Does nothing before the fragment is attached. Every branch hides the empty view first, so at
     * most one state view is shown at a time.
     */
    public void setFragmentState(FragmentState state) {
        if (!isAdded()) {
            return;
        }
        if (state == FragmentState.STATE_EMPTY) {
            removeEmptyView();
            showEmptyView(false);
            if (this.loadingView != null) {
                this.loadingView.hide();
            }
            updateRefreshState(false);
            this.recyclerView.setVisibility(8);
            // The load outcome is logged with codes "3", "0" and "2" for empty, list and network
            // error. It is logged only when the stored start time does not equal the compared
            // string.
            if (!TextUtils.equals("" + CoreDataPackageUtils.getPageStartLoadTime(this.pageStartLoadKey), "10086")) {
                CoreDataPackageUtils.onlineContentListLoad(this.resListInfo, "3", System.currentTimeMillis());
            }
        } else if (state == FragmentState.STATE_LIST) {
            removeEmptyView();
            if (this.loadingView != null) {
                this.loadingView.hide();
            }
            if (!TextUtils.equals("" + CoreDataPackageUtils.getPageStartLoadTime(this.pageStartLoadKey), "10086")) {
                CoreDataPackageUtils.onlineContentListLoad(this.resListInfo, "0", System.currentTimeMillis());
            }
            this.recyclerView.setVisibility(0);
            if (this.viewHelper == null) {
                this.viewHelper = new ThemeViewHelper(this.recyclerView);
            }
            this.viewHelper.animateShow();
            // For resType 13, when the network is down, the online switch is on and isLite() is
            // false, this checks whether the wallpaper instruction dialog should be shown.
            if (NetworkUtilities.isNetworkDisConnect(this.resListInfo) && this.adapter.getRealItemCount() >= 0 && SharedPrefUtils.getOnlineSwitchState() && !CommonUtils2.getInstance().isLite() && this.resListInfo.resType == 13) {
                ThemeDialogManager.needShowWallpaperInstructionDialog();
            }
            updateRefreshState(true);
        } else if (state == FragmentState.STATE_NETERROR) {
            removeEmptyView();
            showEmptyView(true);
            if (this.loadingView != null) {
                this.loadingView.hide();
            }
            this.recyclerView.setVisibility(8);
            updateRefreshState(false);
            if (!TextUtils.equals("" + CoreDataPackageUtils.getPageStartLoadTime(this.pageStartLoadKey), "10086")) {
                CoreDataPackageUtils.onlineContentListLoad(this.resListInfo, "2", System.currentTimeMillis());
            }
        } else if (state == FragmentState.STATE_FOOT_LOADING) {
            removeEmptyView();
            if (this.footLayout != null) {
                this.footLayout.updateFootLayout(false, false);
            }
            updateRefreshState(false);
        } else if (state == FragmentState.STATE_ALLPAYED) {
            removeEmptyView();
            // emptyListType stays at 16 on resListInfo after the fragment leaves this state.
            this.resListInfo.emptyListType = 16;
            showEmptyView(false);
            if (this.loadingView != null) {
                this.loadingView.hide();
            }
            updateRefreshState(false);
            this.recyclerView.setVisibility(8);
        } else {
            // STATE_LOADING: the loading view is created once with MATCH_PARENT width, is centred
            // when isPad is true, and shows its bottom space only if initData set a tab bar
            // height.
            removeEmptyView();
            if (this.loadingView == null) {
                this.loadingView = new ListLoadingView(this.context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                if (CommonUtils2.getInstance().isPad()) {
                    params.addRule(13);
                }
                this.listLayout.addView(this.loadingView, params);
                if (this.tabBarHeight == 0) {
                    this.loadingView.hideBottomSpace();
                } else {
                    this.loadingView.showBottomSpace();
                }
            }
            this.loadingView.show();
            this.recyclerView.setVisibility(8);
            updateRefreshState(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayoutHolder refreshLayout) {
        // When auto-loading is allowed, it schedules the page check after 300 ms and the footer
        // hide after 3 s. Otherwise it loads more while online and shows the network-error footer
        // when offline.
        ThemeLog.e("CuteThemeListFragmentBase", "onLoadMore canAutoCheckAndLoad: " + ThemeUtils.canAutoCheckAndLoad());
        if (ThemeUtils.canAutoCheckAndLoad()) {
            startCheckPageAndLoad(300, 3000);
            return;
        }
        if (!NetworkUtilities.isNetworkDisConnect(this.resListInfo)) {
            loadMoreData();
        } else {
            showNetworkErrorFooter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDividing(RefreshDividingLine event) {
        if (event == null) {
            return;
        }
        ThemeLog.i("CuteThemeListFragmentBase", "refreshDividing : hasMore == " + event.isShow());
        if (event.isShow()) {
            if (this.titleBarView != null) {
                this.titleBarView.setTitleDividerVisibility(false);
            }
        } else if (this.titleDividerShown && this.titleBarView != null) {
            this.titleBarView.setTitleDividerVisibility(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMore(LoadMoreMsg event) {
        if (event != null && event.listInfo != null && this.resListInfo.listType != 6) {
            androidx.compose.material.ripple.n_2.B(new StringBuilder("loadMore : hasMore == "), event.listInfo.hasMore, "CuteThemeListFragmentBase");
            // On a refresh message, the load-more state is finished with noMoreData = !hasMore.
            // The reset path instead turns load-more back on when more pages exist.
            if (event.isReFreshDate) {
                finishLoadMore(0, true, !event.listInfo.hasMore);
                if (!event.listInfo.hasMore) {
                    this.refreshLayout.finishLoadMore();
                    updateRefreshState(false);
                    return;
                }
                updateRefreshState(true);
                this.loadingMore = false;
                return;
            }
            if (event.resetLoadMore) {
                if (event.listInfo.hasMore) {
                    this.refreshLayout.setEnableLoadMore(true);
                    this.refreshLayout.setNoMoreData(false);
                    return;
                }
                this.refreshLayout.finishLoadMore();
                updateRefreshState(false);
            }
        }
    }

    public void showNetworkErrorFooter() {
    }

    public void hideNetworkErrorFooter() {
    }

    /**
     * Sets only the flag here. A subclass does the actual request, and onDataLoadSucceed clears
     * the flag.
     */
    public void loadMoreData() {
        this.loadingMore = true;
    }

    @Override
    public void onImageClick(int position, int subPosition, int defaultPosition) {
        // Clicks with defaultPosition 9 are ignored. All others go to exposeHelper along with the
        // adapter and the list info.
        if (defaultPosition != 9) {
            this.exposeHelper.onImageClick(this.context, this.adapter, position, subPosition, defaultPosition, this.resListInfo, this.pageListInfo, this.shareHelper);
        }
    }

    /**
     * Each message is removed before it is sent again, so repeated calls restart both timers
     * instead of stacking them. With (300, 3000), message 101 fires 300 ms and message 102 fires 3
     * s after the last call.
     */
    public void startCheckPageAndLoad(int time, int timeAutoHideFoot) {
        if (this.handler != null) {
            this.handler.removeMessages(101);
            this.handler.sendEmptyMessageDelayed(101, time);
            this.handler.removeMessages(102);
            this.handler.sendEmptyMessageDelayed(102, timeAutoHideFoot);
        }
    }

    @Override
    public void viewHandHeight(RelativeLayout tabExploreRelative) {
        // Only stores the layout.
        this.handHeightLayout = tabExploreRelative;
    }

    @Override
    public void memberEntrance(MemberOpeningEntranceVo memberOpeningEntranceVo) {
        // Applies only to listType 2 pages that use useNewPage with a resType other than 13. If
        // isMemberStorageStatus() is false, the entrance image is loaded without disk caching and
        // a fade listener is added to the recycler view. Each such call adds one more fade
        // listener.
        if (this.resListInfo.listType == 2 && this.resListInfo.useNewPage && this.resListInfo.resType != 13 && !ThemeUtils.isMemberStorageStatus()) {
            if (memberOpeningEntranceVo != null && getActivity() != null) {
                Glide.with(getActivity()).load(memberOpeningEntranceVo.getPicPath()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.memberEntranceImage);
            }
            this.recyclerView.addOnScrollListener(new ToolbarFadeScrollListener(this));
        } else if (this.resListInfo.listType == 2 && this.resListInfo.useNewPage && this.resListInfo.resType != 13 && ThemeUtils.isMemberStorageStatus()) {
            // If isMemberStorageStatus() is true the background is made fully transparent. If the
            // background is missing the method returns, so the click listener below is not set.
            if (this.memberEntranceBackground == null) {
                return;
            }
            this.memberEntranceBackground.setAlpha(0.0f);
        }
        if (memberOpeningEntranceVo != null && this.memberEntranceImage != null) {
            this.memberEntranceImage.setOnClickListener(new MembershipClickListener(this, memberOpeningEntranceVo));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (CommonUtils2.getInstance().isFold()) {
            boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
            // Outside the inner screen, orientation 1 (portrait) is always passed.
            FoldUtils.setOrientation(isInnerScreen ? newConfig.orientation : 1);
            // When the device switches between inner and outer screen, the footer is shown or
            // hidden depending on whether the list fills more than one screen.
            if (this.innerScreenState != isInnerScreen) {
                this.innerScreenState = isInnerScreen;
                this.footLayout.updateFootViewVisibility(ThemeUtils.checkOverOneScreen(this.recyclerView));
            }
            if (this.recyclerView != null) {
                // Clearing the pool keeps views sized for the old width from being reused.
                this.recyclerView.getRecycledViewPool().clear();
            }
            boolean widthChange = this.configTracker != null && this.configTracker.isConfigureChanged(this.context);
            boolean statusChange = this.statusTracker.isStatusChange(this.context);
            // A width or status change makes the adapter lay itself out again. For resType 6 the
            // grid decoration is first removed and added again so its offsets are worked out anew.
            if (widthChange || statusChange) {
                if (this.resListInfo.resType == 6) {
                    this.recyclerView.removeItemDecoration(this.gridDecoration);
                    this.recyclerView.addItemDecoration(this.gridDecoration);
                }
                this.adapter.onConfigurationChanged(newConfig, this.recyclerView);
            }
            if (widthChange && this.footLayout != null && this.footLayout.getVisibility() == 0 && this.adapter != null && this.resListInfo.listType == 6 && this.resListInfo.resType != 12 && this.adapter.containFootView(this.footLayout)) {
                this.recyclerView.postDelayed(new FootLayoutUpdateTask(this), 200);
            }
            updateTitlePadding();
        } else {
            // On a pad, a real rotation sets the adapter again to rebuild its views. resType 9
            // lists other than listType 5 also rebuild the layout manager, and the first visible
            // position is restored afterwards.
            if (CommonUtils2.getInstance().isPad() && newConfig.orientation != this.lastOrientation) {
                this.lastOrientation = newConfig.orientation;
                if (this.recyclerView != null && this.adapter != null) {
                    this.recyclerView.setAdapter(this.adapter);
                    if (this.resListInfo != null && this.resListInfo.resType == 9 && this.resListInfo.listType != 5) {
                        initLayoutManager();
                        this.adapter.notifyDataSetChanged();
                    }
                    if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        this.recyclerView.scrollToPosition(this.lastFirstVisiblePosition);
                    }
                }
                if (this.resListInfo != null && this.resListInfo.resType != 12) {
                    this.recyclerView.postDelayed(new FootLayoutCheckTask(this), 200);
                }
            }
            // The empty view's top margin is adjusted again on any pad configuration change while
            // the empty view is visible.
            if (this.emptyView != null && this.emptyView.getVisibility() == 0 && CommonUtils2.getInstance().isPad()) {
                ListEmptyView.updateEmptyLayoutTopMargin(this.emptyView.findViewById(R.id.empty_layout_content));
            }
        }
    }

    public final void updateTitlePadding() {
        // Applies only on the inner screen when not opened from settings. Landscape gets the
        // margin_16 start padding and portrait gets margin_0.
        if (FoldScreenUtils.isInnerScreen() && !FoldScreenUtils.isFromSettings(getActivity()) && this.titleBarView != null) {
            if (FoldUtils.isScreenLandscape(this.context)) {
                this.titleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
            } else {
                this.titleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_0));
            }
        }
    }

    @Override
    public void onNetworkChange(int state) {
    }

    @Override
    public void onRingPlayingStateChange(String filePath) {
    }

    @Override
    public void onLocalResStateChange(LocalResState localResState) {
        // Reloads local data only when the changed resource type matches this list.
        if (localResState != null && matchesResType(localResState.getResType())) {
            loadLocalData();
        }
    }

    @Override
    public void onHomeKey() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Copies the hint into resListInfo. The visibility callbacks fire only while resumed,
        // because before the first resume onResume takes care of it.
        super.setUserVisibleHint(isVisibleToUser);
        if (this.resListInfo != null) {
            this.resListInfo.isVisibleToUser = isVisibleToUser;
        }
        if (isVisibleToUser && this.isResumed) {
            onFragmentVisible();
        }
        if (!isVisibleToUser && this.isResumed) {
            onFragmentInvisible();
        }
        if (this.recyclerView instanceof SlideParentRecycleView) {
            MyTabLayout feedTabLayout = ((SlideParentRecycleView) this.recyclerView).getFeedTab();
            // The embedded feed tab gets the same hint.
            if (feedTabLayout != null) {
                feedTabLayout.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onFragmentVisible guards itself with visibleReported, so a repeated show does not report
        // twice.
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    public void onFragmentVisible() {
        // Runs on every show, even when the report below is skipped.
        ThemeUtils.setRefreshAllSyriBexPageDataMark("CuteThemeListFragmentBase", this.resListInfo.resType);
        // Once per visible period: restart loading, start the duration clock, send the page
        // exposure reports and post a full exposure report after 300 ms.
        if (!this.visibleReported) {
            restartLoadData();
            this.visibleStartTime = System.currentTimeMillis();
            if (this.resListInfo != null && this.resListInfo.showBack && DataGatherManager.getInstance() != null) {
                DataGatherManager.getInstance().reportPageExpose(this.resListInfo.title, this.resListInfo.layoutId, this.resListInfo.startPath);
            }
            ExposeReportAllRunnable runnable = new ExposeReportAllRunnable(this);
            if (this.rootView != null) {
                this.rootView.postDelayed(runnable, 300);
            }
            if (this.resListInfo != null && DataGatherManager.getInstance() != null) {
                if (this.resListInfo.listType == 6) {
                    DataGatherManager.getInstance().reportClassPageExpose(this.resListInfo.resType);
                } else if (this.resListInfo.listType == 5) {
                    VivoDataReporter.getInstance().reportRecommendPageExpose(this.resListInfo.resType);
                }
            }
            this.visibleReported = true;
        }
        // For lists opened from fromListType 10, it scrolls to the first component of type 13 with
        // an offset of 1. For example, with types [1, 5, 13 at realPos 7] it scrolls to position
        // 7. Without such a component it does not scroll.
        if (this.resListInfo != null && this.resListInfo.fromListType == 10 && this.recyclerView != null && this.adapter != null) {
            int realP = 0;
            boolean hasWaterFallList = false;
            ArrayList<ComponentVo> temp = this.adapter.getCompList();
            if (temp != null) {
                Iterator<ComponentVo> it = temp.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ComponentVo vo = it.next();
                    if (vo.getType() == 13) {
                        realP = vo.getRealPos();
                        hasWaterFallList = true;
                        break;
                    }
                }
            }
            ThemeLog.d("CuteThemeListFragmentBase", "goldCentreToDoPosition: position = " + realP + " ;hasWaterFallList = " + hasWaterFallList);
            if (hasWaterFallList) {
                if (this.recyclerView.getLayoutManager() instanceof FastScrollStaggeredGridLayoutManager) {
                    com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("goldCentreToDoPosition: instanceof FastScrollStaggeredGridLayoutManager realP = ", realP, "CuteThemeListFragmentBase");
                    ((FastScrollStaggeredGridLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(realP, 1);
                } else if (this.recyclerView.getLayoutManager() instanceof FastScrollGridLayoutManager) {
                    com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("goldCentreToDoPosition: instanceof FastScrollStaggeredGridLayoutManager realP = ", realP, "CuteThemeListFragmentBase");
                    ((FastScrollGridLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(realP, 1);
                }
            }
        }
    }

    public void onFragmentInvisible() {
        // The duration report goes out only when a visible period was open: listType 6 pages
        // report by resType, and other pages only when showBack is true.
        if (this.visibleReported) {
            if (this.resListInfo != null && DataGatherManager.getInstance() != null) {
                if (this.resListInfo.listType == 6) {
                    DataGatherManager.getInstance().reportClassPageDurationExpose(this.resListInfo.resType, System.currentTimeMillis() - this.visibleStartTime);
                } else if (this.resListInfo.showBack) {
                    DataGatherManager.getInstance().reportPageDurationExpose(System.currentTimeMillis() - this.visibleStartTime, this.resListInfo.title);
                }
            }
            this.visibleReported = false;
        }
        // The ring service is stopped on every hide, even when no visible period was open.
        RingAbilityService service = RouteNavigator.getService(RingAbilityService.class);
        if (service != null) {
            service.stop(getActivity());
        }
    }

    /**
     * onFragmentVisible calls this at the start of each visible period. It is empty here.
     */
    public void restartLoadData() {
    }

    /**
     * Runs on a background thread. Only changed items whose category matches this list are synced
     * into dataList.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEventMessage resChangedEvent) {
        ThemeLog.d("CuteThemeListFragmentBase", "onHandleResChangedEvent.");
        ThemeItem item = resChangedEvent.getItem();
        if (item == null || !matchesResType(item.getCategory())) {
            return;
        }
        ResChangedEventMessage.syncListWithChanged(resChangedEvent, this.dataList, new ItemChangedListener(this, resChangedEvent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartReFresh(UseCacheStartReFreshPageEventMessage useCacheStartReFreshPageEventMessage) {
        // The cache refresh runs 600 ms later through handler, so releaseRes cancels it if it has
        // not run yet.
        if (this.handler != null && useCacheStartReFreshPageEventMessage != null) {
            this.handler.postDelayed(new PriorityCacheRefreshRunnable(this), 600);
        }
    }

    /**
     * Resets paging to page 1 with a zeroed filtered count and start positions, so pageListInfo
     * must already be set. refreshing is set before startLoadData, so the list stays visible
     * instead of switching to the loading view.
     */
    @Override
    public void onRefresh(RefreshLayoutHolder refreshLayout) {
        this.pageListInfo.getClone();
        this.pageListInfo.pageIndex = 1;
        this.pageListInfo.listCountFiltered = new AtomicInteger(0);
        this.pageListInfo.realPos = 0;
        this.pageListInfo.startIndex = 0;
        this.refreshing = true;
        this.resListInfo.feedNeedRefresh = true;
        // Marks this resType in the shared feed map, and lists that have a feed also post a
        // message telling the feed to refresh its own data.
        ThemeConstants.sShowFeedHashMap.put(String.valueOf(this.resListInfo.resType), Boolean.TRUE);
        startLoadData(true);
        if (this.resListInfo != null && ThemeUtils.isHasFeed(this.resListInfo)) {
            LoadMoreMsg loadMoreMsg = new LoadMoreMsg();
            loadMoreMsg.isReFreshListData = true;
            loadMoreMsg.resType = this.resListInfo.resType;
            EventBusHelper.getDefault().post(loadMoreMsg);
        }
        VivoDataReporter.getInstance().reportRefresh(this.resListInfo.resType);
    }

    public void reportFeedRvExposeData(boolean viewDraw) {
        if (this.recyclerView instanceof SlideParentRecycleView) {
            // Uses getChildViewHolder, while onScrollIdle reports through getFeedVp2ViewHolder.
            FeedVp2ViewHolder feedVp2ViewHolder = ((SlideParentRecycleView) this.recyclerView).getChildViewHolder();
            if (feedVp2ViewHolder != null) {
                feedVp2ViewHolder.reportExposeData(viewDraw);
            }
        }
    }

    /**
     * The layout's refresh is finished only if a pull refresh is running, but the flag is always
     * cleared.
     */
    public void resetRefresh(boolean hasMore) {
        if (this.refreshing && this.refreshLayout != null) {
            this.refreshLayout.finishRefresh(hasMore);
        }
        this.refreshing = false;
    }

    /**
     * Unhooks this fragment from the adapter, the scroll listener and the callback holder. Both
     * receivers are unregistered and set to null, so initData and onDataLoadSucceed would register
     * them again. All pending handler messages are dropped.
     */
    public void releaseRes() {
        if (this.recyclerView instanceof SlideParentRecycleView) {
            ((SlideParentRecycleView) this.recyclerView).setCollectBubbleGoneCallBack(null);
        }
        if (this.scrollListener2 != null) {
            this.scrollListener2.setScrollCallback(null);
        }
        if (this.adapter != null) {
            this.adapter.setOnClickCallback(null);
            this.adapter.setOnMemberEntryCallback(null);
            this.adapter.setAdRemove(null);
            this.adapter.releaseRes();
        }
        if (this.resReceiver != null) {
            this.resReceiver.unRegisterReceiver(this.context);
            this.resReceiver = null;
        }
        if (this.rootView != null) {
            this.rootView.removeCallbacks(null);
        }
        ThreadManager.getInstance().removeRunnable(null);
        if (this.netReceiver != null) {
            this.netReceiver.unRegisterReceiver(this.context);
            this.netReceiver = null;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeAllViewsInLayout();
        }
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnLoadMoreListener(null);
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.resLoadCallbackHelper != null) {
            this.resLoadCallbackHelper.setCallback(null);
            this.resLoadCallbackHelper = null;
        }
        if (this.exposeHelper != null) {
            this.exposeHelper.release();
        }
    }

    /**
     * Only hides the view, so showEmptyView can reuse it.
     */
    public final void removeEmptyView() {
        if (this.emptyView != null) {
            this.emptyView.hide();
        }
    }

    public void scrollToTop() {
        // On a pad, listType 6 lists with a resType other than 12 that cannot scroll further down
        // are left alone. In every other case a list with items scrolls to the top, marks
        // needNotify and resets the scroll listener.
        if (this.recyclerView == null || !CommonUtils2.getInstance().isPad() || this.resListInfo == null || this.resListInfo.listType != 6 || this.resListInfo.resType == 12 || this.recyclerView.canScrollVertically(1)) {
            if (this.recyclerView != null && this.adapter != null && this.adapter.getRealItemCount() > 0) {
                ResListUtils.scrollToTop(this.recyclerView);
                this.needNotify = true;
                if (this.scrollListener2 != null) {
                    this.scrollListener2.reset();
                }
            }
        }
    }

    public final void setAdapterCurWallpaper(boolean resetSync) {
        // Only resType 9 and 2 lists show which wallpaper is in use. The static wallpaper info is
        // refreshed before it is read.
        if (this.adapter != null && (this.resListInfo.resType == 9 || this.resListInfo.resType == 2)) {
            WallpaperHelper.refreshCurrentWallpaperInfo();
            if (CommonUtils2.getInstance().isFold()) {
                // Fold devices pass the main desk, main lock, second desk and second lock info
                // under keys 101 to 104. Other devices pass the home, lock and secondary lock
                // wallpapers directly.
                HashMap<Integer, ThemeWallpaperInfoInUse> wallpaperInfoMap = new HashMap<>();
                wallpaperInfoMap.put(101, WallpaperHelper.mainDeskWallpaperInfo);
                wallpaperInfoMap.put(102, WallpaperHelper.mainLockWallpaperInfo);
                wallpaperInfoMap.put(103, WallpaperHelper.secondDeskWallpaperInfo);
                wallpaperInfoMap.put(104, WallpaperHelper.secondLockWallpaperInfo);
                this.adapter.setCurWallpaper(false, wallpaperInfoMap);
                return;
            }
            this.adapter.setCurWallpaper(false, WallpaperHelper.curHomeWallpaper, WallpaperHelper.curLockWallpaper, WallpaperHelper.secondaryLockWallpaper);
        }
    }
}
