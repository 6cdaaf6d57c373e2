/*
 * Base fragment for an online resource list page. It sets up a RecyclerView with a grid or
 * two-column staggered layout, an adapter ending in a footer and a pull-to-refresh layout, then
 * swaps the list area between loading, list, empty, network-error and all-paid views through
 * setFragmentState. The lifecycle fixes the setup order: onCreate runs initData and registers with
 * the event bus, onCreateView inflates or reuses rootView, and onViewCreated finds the views,
 * calls initListView and starts loading. Results arrive through onDataLoadSucceed or
 * showErrorLayout, and a pull refresh saves the paging state first so that a failed refresh can
 * restore it. Resume, pause, hidden changes and the pager's visibility hint all lead into
 * onFragmentVisible and onFragmentInvisible, which report exposure and duration and start or stop
 * banner autoplay; onDestroy calls releaseRes to detach the listeners and callbacks set here.
 */
package com.evmerel.theme.waterfallpage.view;

import com.evmerel.theme.utils.CommonUtils2;
import app.blur.RecyclerViewScrollBlur;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.profileinstaller.c_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.fold.FoldStateTracker;
import app.fold.FoldUtils;
import app.fold.ScreenOrientationTracker;
import app.listener2.AccessibilityFocusRunnable;
import app.listener2.BackClickListener;
import app.listener2.BottomNavScrollCallback;
import app.listener2.CacheRefreshTask;
import app.listener2.EmptyRetryListener;
import app.listener2.ExposeReportTask;
import app.listener2.FeedExposeTask;
import app.listener2.FeedScrollListener;
import app.listener2.FlingDistanceListener;
import app.listener2.FootLayoutUpdateRunnable;
import app.listener2.ListHandler;
import app.listener2.ListItemChangedCallback;
import app.listener2.ListItemUpdateRunnable;
import app.listener2.ListRefreshListener;
import app.listener2.MembershipClickListener2;
import app.listener2.ResTypeFootCheckTask;
import app.listener2.ScrollToTopClickListener;
import app.listener2.ThemeListRefreshTask;
import app.listener2.TitleAlphaScrollListener;
import app.listener2.AccessibilityClassNameClearDelegate;
import localres.LocalResState;
import logging.LogHelper;
import app.maintab.search.OnSearchKeyChangeListener;
import app.refresh.legacy.RefreshLayoutHolder;
import app.refresh.listener.OnLoadMoreListener;
import app.refresh.listener.OnRefreshListener;
import app.service.RouteNavigator;
import app.themeeditor.ThemeCallbackDispatcher;
import app.trace.ErrorLogHelper;
import image.ImageClickListener;
import eldetia.FeatureViewModel;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.MemberOpeningEntranceVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ThemeOnlineBaseOrientationChangedMessage;
import com.evmerel.theme.eventbus.UpdateRingStatusEventMessage;
import com.evmerel.theme.eventbus.UseCacheStartReFreshPageEventMessage;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.ring.RingPlayUtils;
import com.evmerel.theme.service.NegativeFeedbackService;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.CallbackHolder;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.FlingHelper;
import com.evmerel.theme.utils.ListItemMarker;
import com.evmerel.theme.utils.ResCollectManager;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListReceiverHolder;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import themelist.ThemeListFragmentHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.GoldTaskLayout;
import com.evmerel.theme.widget.MyTabLayout;
import com.evmerel.theme.widget.RefreshDividingLine;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SlideParentRecycleView;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.component.ListLoadingView;
import com.evmerel.theme.widget.component.LoadMoreMsg;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.evmerel.theme.widget.component.ResFeedViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.recyclerview.VGridRecyclerView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;

public abstract class ThemeListFragmentBase extends Fragment implements ResRecyclerViewScrollListener.ScrollCallback
        , ImageClickListener, ThemeStateListener, ListItemMarker, NewPageRecyclerViewAdapter.OnMemberEntryCallback
        , OnRefreshListener, OnLoadMoreListener {

    /** Told how far the list content has scrolled, so a hosting tab page can follow it. */
    public interface FragListener {
        /**
         * Receives the content scroll distance in pixels.
         */
        void onContentScrollDistanceChanged(int distance);
    }
    /**
     * Starting value for the height, distance and orientation fields below. A bottomTabBarHeight
     * still at 0 makes the loading view hide its bottom space in setFragmentState.
     */
    public static final int NO_VALUE = 0;

    public Context context;
    public RelativeLayout listLayout;
    public VGridRecyclerView recyclerView;
    public ResListFootLayout footLayout = null;
    public BBKTabTitleBar tabTitleBar = null;
    public VTitleBarView titleBarView = null;
    public VDivider titleDividerLine = null;

    public VSmartRefreshLayout refreshLayout = null;
    public FrameLayout tabContentLayout;
    public GoldTaskLayout goldTaskLayout;
    public ResBannerLayout bannerLayout = null;
    public ResListReceiverHolder networkReceiver = null;

    /**
     * -1 means no component type has been set yet, and initLayoutManager then returns without
     * installing any layout manager. setListCompType must therefore run before initListView. The
     * value 13 selects the two-column staggered layout.
     */
    public int listCompType = -1;

    public ResListUtils.ResListInfo resListInfo;
    public NetworkUtils.PageListInfo pageListInfo;
    public ListEmptyView emptyView;
    public ListLoadingView loadingView;
    public NewPageRecyclerViewAdapter listAdapter;
    public ResRecyclerViewScrollListener scrollListener = null;
    /**
     * Banner scroll state: -1 means neutral, 0 means the list has scrolled past the banner image
     * height, and 1 means it has come back within 10 px of the top after being past. onScrollIdle
     * and updateBannerAutoPlay read it to start or stop autoplay.
     */
    public int bannerScrollState = -1;
    public DoubleArrayList<ComponentVo> compList = new DoubleArrayList<>();
    public FastScrollGridLayoutManager gridLayoutManager = null;
    public FastScrollStaggeredGridLayoutManager staggeredLayoutManager = null;

    public boolean isLoadingMore = false;
    public boolean isInViewPager = false;
    public boolean isUserVisible = false; // 页面当前是否可见
    public boolean isFragmentVisible = false; // 页面是否激活
    public boolean isResumedState = false;
    /**
     * Set on the first successful load. From then on setUserVisibleHint may notify the search key
     * listener.
     */
    public boolean hasLoaded;
    /**
     * -1 means no saved position. onCreateView restores it from the "scrolly" key, and
     * initListView hands it to the scroll listener only when the page sits in a pager.
     */
    public int scrollY = -1;
    public int positionInViewPager = -1;
    /**
     * Only read in onResume. While true, a pager page that resumes is not made visible a second
     * time.
     */
    public boolean hasParentVisible = false;
    /**
     * Stays 0 for pages with a back button or with listType 3, because initData only fills it in
     * for the other pages.
     */
    public int bottomTabBarHeight = NO_VALUE;
    public int bannerImgHeight = NO_VALUE;

    public ThemeViewHelper themeViewHelper;
    public RecyclerViewScrollBlur pendingTask;
    public FeatureViewModel featureViewModel;
    public boolean isTabFragment = false;
    public boolean firstResume = true;
    /**
     * Also used as a timer. Messages 101 and 102 drive the load-more page check, and 103 is queued
     * after a successful load or when the page becomes visible, at most once while one is still
     * pending.
     */
    public final ListHandler messageHandler = new ListHandler(this);
    public boolean isShowing = false;
    public boolean networkErrorShown;
    public VBottomNavLayout bottomNavLayout;
    public BottomNavScrollCallback scrollHelper;
    public ThemeListFragmentHelper exposeReporter;
    public CallbackHolder skinCallbackHelper;
    /**
     * Copy of the paging state taken when a pull refresh starts. showErrorLayout copies it back,
     * and resetRefresh clears it.
     */
    public NetworkUtils.PageListInfo backupPageListInfo;
    /**
     * True from onRefresh until resetRefresh. While it is set, startLoadData does not switch to
     * the full-page loading view, because the refresh header is already showing.
     */
    public boolean isPullRefreshing;

    public int firstVisiblePosition;
    /**
     * Time at which the page last became visible, in milliseconds. onFragmentInvisible subtracts
     * it to get the duration it reports.
     */
    public long pageVisibleTime;
    public double lastScrollOffset;
    public int unusedCount;
    public int bottomDistance = NO_VALUE;
    public boolean holidaySkinActive = false;
    /**
     * Last orientation handled on a tablet. It starts at 0, so the first real orientation value
     * counts as a change.
     */
    public int lastOrientation = NO_VALUE;

    /**
     * Set by scrollToTop. The next idle scroll that ends at the top calls notifyDataSetChanged
     * once and then clears it.
     */
    public boolean pendingNotify = false;
    public String onlineListingTimeKey;
    public NegativeFeedbackService negativeFeedbackService;
    public FoldStateTracker configChangeHelper;
    public boolean isListTypeTwo = false;

    public ThemeListRefreshTask layoutHelper;
    public MainTabFragment mainTabFragment = null;
    /**
     * Whether the foldable was on its inner screen at the last check. onConfigurationChanged
     * compares against it to detect a switch between screens.
     */
    public boolean wasInnerScreen = false;
    public boolean canLoadMore = true;
    /**
     * Kept across view recreation. onCreateView reuses it instead of inflating again, and it has
     * to be detached from its old parent before it is returned.
     */
    public ViewGroup rootView;
    public RelativeLayout viewHandLayout;
    public TitleViewLayout titleViewLayout;
    public ImageView memberEntranceView;
    public LinearLayout memberEntranceBackground;
    public ResCollectManager imageClickHelper;
    public FlingHelper dataHelper;
    public OnSearchKeyChangeListener searchKeyChangeListener;

    /**
     * Whether the title divider should show for the current scroll distance. refreshDividing reads
     * it to restore the divider after a temporary hide.
     */
    public boolean titleDividerShown = false;
    public int goldTaskPosition = 0;

    /**
     * Only resListInfo is created here. pageListInfo is not, unlike in the constructor that takes
     * a ResListInfo.
     */
    public ThemeListFragmentBase() {
        if (resListInfo == null) {
            resListInfo = new ResListUtils.ResListInfo();
        }
    }

    /**
     * A null info keeps resListInfo unset, since the field has no initializer.
     */
    public ThemeListFragmentBase(ResListUtils.ResListInfo info) {
        if (info != null) {
            resListInfo = info;
        }
        if (pageListInfo == null) {
            pageListInfo = new NetworkUtils.PageListInfo();
        }
    }

    /**
     * Runs a Scroller fling from 0 with no bounds and returns its end position, which is the
     * distance a fling at this velocity would travel. The sign follows the velocity, so a negative
     * velocity gives a negative distance. context must already be set by initData.
     */
    public int calculateFlingDistance(int velocityY) {
        Scroller scroller = new Scroller(context);
        scroller.fling(0, 0, 0, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        return scroller.getFinalY();
    }

    /**
     * Stores the context that the layout, loading and empty views use later. The helpers are
     * created only when still null, so a repeated call keeps the existing ones.
     */
    public void initData(Context context) {
        this.context = context;
        // Pages with a back button and pages of listType 3 keep bottomTabBarHeight at 0. The
        // loading view uses that value to drop its bottom space.
        if (!resListInfo.showBack && resListInfo.listType != 3) {
            bottomTabBarHeight = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.vivo_tab_bar_height);
        }
        bannerImgHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.banner_img_height);
        StorageManagerWrapper.getInstance();
        if (exposeReporter == null) {
            exposeReporter = new ThemeListFragmentHelper(this);
        }

        if (skinCallbackHelper == null) {
            skinCallbackHelper = new CallbackHolder();
            skinCallbackHelper.setCallback(this);
        }
        // The holiday skin flag stays false when the skin service cannot be found.
        SkinService skinService = RouteNavigator.getService(SkinService.class);
        if (skinService != null) {
            holidaySkinActive = skinService.hasHolidaySkin();
        }
    }

    public ViewModelProvider getAppViewModelProvider() {
        return ((ThemeApp) getActivity().getApplication()).getAppViewModelProvider(getActivity());
    }

    public abstract int getLayoutId();

    /**
     * Chooses the layout manager from listCompType and the device. listAdapter and recyclerView
     * must already exist, so initListView creates the adapter before calling this. Type 13 always
     * gets a new two-column staggered manager. Other types reuse gridLayoutManager once it exists:
     * on a fold it only recounts the grid, and elsewhere it is reattached if another manager
     * replaced it.
     */
    public void initLayoutManager() {
        if (listCompType == -1) {
            ThemeLog.e("ThemeListFragmentBase", "mListCompType has not been initialized yet");
            return;
        }
        if (CommonUtils2.getInstance().isFold()) {
            // Foldable branch. This grid starts with 2 spans, while the non-foldable grid below
            // starts with 1.
            if (listCompType == 13) {
                // 瀑布流
                staggeredLayoutManager = new FastScrollStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                recyclerView.setLayoutManager(staggeredLayoutManager);
                listAdapter.setListCompType(listCompType);
                RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 4.0f, 8.0f, 12.0f, true, 2.0f, 2.0f, 3.0f);
            } else {
                // The grid is already set up, so only the column count is recomputed. The early
                // return also skips the view cache sizes set below.
                if (gridLayoutManager != null) {
                    RecyclerListLayoutKt.listChangesInTheNumberOfGrids(recyclerView);
                    return;
                }
                int spanCount = 2;
                gridLayoutManager = new FastScrollGridLayoutManager(context, spanCount);
                RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(gridLayoutManager, recyclerView);
                // Children are recycled on detach for every listType except 7 and 4.
                if (resListInfo.listType != 7 && resListInfo.listType != 4) {
                    gridLayoutManager.setRecycleChildrenOnDetach(true);
                }
                gridLayoutManager.setScrollSpeed(resListInfo.scrollSpeed);
                listAdapter.setLayoutManager(gridLayoutManager);
                recyclerView.setLayoutManager(gridLayoutManager);
                if (recyclerView != null && resListInfo != null) {
                    RecyclerListLayoutKt.customRecyclerViewGridRule(recyclerView);
                }
            }
            // Raises the item view cache and the recycled-view pool limits for three view types on
            // foldables only.
            recyclerView.setItemViewCacheSize(8);
            recyclerView.getRecycledViewPool().setMaxRecycledViews(26, 12);
            recyclerView.getRecycledViewPool().setMaxRecycledViews(16, 18);
            recyclerView.getRecycledViewPool().setMaxRecycledViews(19, 24);
        } else {
            n_2.x(new StringBuilder("mListCompType : "), listCompType, "ThemeListFragmentBase");
            if (listCompType == 13) {
                // 瀑布流
                staggeredLayoutManager = new FastScrollStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                recyclerView.setLayoutManager(staggeredLayoutManager);
                listAdapter.setListCompType(listCompType);
                RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 4.0f, 8.0f, 12.0f, true, 2.0f, 2.0f, 3.0f);
            } else {
                if (gridLayoutManager != null) {
                    // The RecyclerView can hold a different manager, such as a staggered one
                    // installed for type 13. In that case the saved grid is put back and the
                    // adapter is attached again so the rows are laid out by the grid.
                    if (recyclerView.getLayoutManager() instanceof FastScrollGridLayoutManager) {
                        ThemeLog.d("ThemeListFragmentBase", "grid layoutManager is not null and recyclerview has used it now");
                    } else {
                        ThemeLog.d("ThemeListFragmentBase", "grid layoutManager is not null and recyclerview need reset to it");
                        recyclerView.setLayoutManager(gridLayoutManager);
                        listAdapter.setLayoutManager(gridLayoutManager);
                        listAdapter.setListCompType(listCompType);
                        recyclerView.setAdapter(listAdapter);
                    }
                    if (recyclerView != null && resListInfo != null) {
                        RecyclerListLayoutKt.customRecyclerViewGridRule(recyclerView);
                    }
                } else {
                    // A grid created here starts with one span. The column count is recomputed at
                    // the end of this method.
                    gridLayoutManager = new FastScrollGridLayoutManager(context, 1);
                    RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(gridLayoutManager, recyclerView);

                    if (resListInfo.listType != 7 && resListInfo.listType != 4) {
                        gridLayoutManager.setRecycleChildrenOnDetach(true);
                    }
                    gridLayoutManager.setScrollSpeed(resListInfo.scrollSpeed);
                    listAdapter.setLayoutManager(gridLayoutManager);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    if (recyclerView != null && resListInfo != null) {
                        RecyclerListLayoutKt.customRecyclerViewGridRule(recyclerView);
                    }
                }
            }
        }
        RecyclerListLayoutKt.listChangesInTheNumberOfGrids(recyclerView);
    }

    /**
     * Requires recyclerView and refreshLayout, which onViewCreated looks up before it calls this
     * method. The extra fling, refresh, feed scroll and bottom-nav handlers are only set when the
     * list is a SlideParentRecycleView.
     */
    public void initListView() {
        recyclerView.removeAllViews();
        // 监听recyclerview上的事件
        if (recyclerView instanceof SlideParentRecycleView) {
            recyclerView.setOnFlingListener(new FlingDistanceListener(this));
            if (getParentFragment() instanceof MainTabFragment) {
                mainTabFragment = (MainTabFragment) getParentFragment();
            }

            pendingTask = new RecyclerViewScrollBlur();

            bottomNavLayout = requireActivity().findViewById(R.id.bottom_nav_layout);
            scrollHelper = new BottomNavScrollCallback(this);

            if (pendingTask == null) {
                pendingTask = new RecyclerViewScrollBlur();
            }

            refreshLayout.setOnMultiListener(new ListRefreshListener(this));

            layoutHelper = new ThemeListRefreshTask(this, 1);

            recyclerView.addOnScrollListener(new FeedScrollListener(this));
        }
        // The adapter has to exist before initLayoutManager, which passes the layout manager and
        // component type to it.
        listAdapter = new NewPageRecyclerViewAdapter(recyclerView, resListInfo.resType, resListInfo.listType);
        listAdapter.setOnMemberEntryCallback(this);
        listAdapter.setAdRemove(new ThemeCallbackDispatcher(14, this));
        listAdapter.setOnClickCallback(this);

        initLayoutManager();
        recyclerView.setHasFixedSize(true);
        // resType 6 lists run without item change animations.
        if (resListInfo.resType == 6) {
            recyclerView.setItemAnimator(null);
        }
        recyclerView.setAccessibilityDelegate(new AccessibilityClassNameClearDelegate());
        scrollListener = new ResRecyclerViewScrollListener();
        // Restores the saved scroll offset only for pages in a pager and only when a value was
        // saved, which means scrollY is not -1.
        if (isInViewPager && scrollY != -1) {
            scrollListener.setScrollY(scrollY);
        }
        scrollListener.setScrollCallback(this);
        recyclerView.addOnScrollListener(scrollListener);

        // The footer is added to the adapter before setAdapter and starts in its idle state.
        // Whether it loads automatically follows ThemeUtils.canAutoCheckAndLoad.
        footLayout = new ResListFootLayout(context);

        footLayout.enableAutoLoading(ThemeUtils.canAutoCheckAndLoad());
        listAdapter.addFootView(footLayout);
        footLayout.updateFootLayout(false, false);
        recyclerView.setAdapter(listAdapter);

        // 设置下拉刷新
        refreshLayout.setEnableRefresh(true);
        // The final refresh setting comes from this branch. Only listType 5 pages allow pull
        // refresh, and a resType 6 page among them does not when the VAID string is empty.
        if (resListInfo.listType == 5) {
            ThemeLog.d("ThemeListFragmentBase", "ThemeUtils.getVAID() is isEmpty? flag == " + TextUtils.isEmpty(ThemeUtils.getVAID()));
            if (resListInfo.resType == 6 && TextUtils.isEmpty(ThemeUtils.getVAID())) {
                refreshLayout.setEnableRefresh(false);
            } else {
                refreshLayout.setEnableRefresh(true);
            }
        } else {
            refreshLayout.setEnableRefresh(false);
        }

        // Load-more starts off and is turned on by setLoadMoreEnabled once data arrives. Pages of
        // listType 1 get no refresh or load-more listeners.
        refreshLayout.setEnableLoadMore(false);
        if (resListInfo.listType != 1) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
        }
    }

    /**
     * When the network is down it marks the error and shows the error footer instead of requesting
     * the next page.
     */
    public final void tryLoadMore() {
        if (NetworkUtilities.isNetworkDisConnect(resListInfo)) {
            networkErrorShown = true;
            showNetworkErrorFooter();
        } else {
            loadMoreData();
        }
    }

    public final void hideEmptyView() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    public void onListViewCreated() {

    }

    public void onRefreshHook() {

    }

    /**
     * Decides whether a changed resource belongs to this list. Category 3 counts as 1, category 0
     * matches any list, and lists with resType 0, 8, 99 or 100 match any category. For example,
     * category 3 on a resType 1 list matches, while category 2 on a resType 6 list does not.
     */
    public final boolean isCategoryMatch(int category) {
        // category 3 is treated as category 1
        if (category == 3) {
            category = 1;
        }

        if (resListInfo.resType == category || category == 0 || resListInfo.resType == 0 || resListInfo.resType == 8 || resListInfo.resType == 99 || resListInfo.resType == 100) {
            return true;
        }
        return false;
    }

    /**
     * Delivered by the event bus on the main thread. Lists of listType 6 ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMore(LoadMoreMsg msg) {
        if (msg != null && msg.listInfo != null) {
            if (resListInfo.listType == 6) {
                return;
            }
            n_2.B(new StringBuilder("loadMore : hasMore == ").append(msg.listInfo.hasMore).append("  msg.isReFreshDate:"), msg.isReFreshDate, "ThemeListFragmentBase");
            // A refreshed page finishes the footer with noMoreData set to !hasMore. When more
            // pages remain it turns load-more back on and clears isLoadingMore so the next request
            // can start.
            if (msg.isReFreshDate) {
                finishLoadMore(0, true, !msg.listInfo.hasMore);
                if (!msg.listInfo.hasMore) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    setLoadMoreEnabled(true);
                    isLoadingMore = false;
                }
            } else if (msg.resetLoadMore) {
                if (msg.listInfo.hasMore) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.finishLoadMore();
                    setLoadMoreEnabled(false);
                }
            }
        }
    }

    /**
     * Here it only shows the full-page loading view. During a pull refresh the refresh header is
     * the indicator instead.
     */
    public void startLoadData(boolean isRefresh) {
        if (!isPullRefreshing) {
            setFragmentState(FragmentState.STATE_LOADING);
        }
    }

    /**
     * Marks that a page request is under way. onDataLoadSucceed and showErrorLayout clear
     * isLoadingMore again.
     */
    public void loadMoreData() {
        networkErrorShown = false;
        isLoadingMore = true;
    }

    /**
     * Refreshes the bottom footer after a page change: it shows only when the list fills more than
     * one screen.
     */
    public void setBottomFootView() {
        if (recyclerView != null && footLayout != null) {
            footLayout.updateFootViewVisibility(ThemeUtils.checkOverOneScreen(recyclerView));
        }
    }

    public void hideNetworkErrorFooter() {

    }

    /**
     * Does nothing for listType 1, for resType 13 or when refreshLayout is null. Otherwise it also
     * clears the no-more-data mark and resets the footer's minimum height to 0.
     */
    public final void setLoadMoreEnabled(boolean enabled) {
        if (resListInfo != null && resListInfo.listType != 1 && resListInfo.resType != 13 && refreshLayout != null) {
            refreshLayout.setEnableLoadMore(enabled);
            refreshLayout.setNoMoreData(false);
            footLayout.setMinimumHeight(0);
        }
    }

    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> list) {
        onDataLoadSucceed(list, false);
    }

    /**
     * Applies a loaded page. It turns off adapter loading, sets the footer and load-more from
     * hasMore, switches to the list state, hands the list to the adapter and then queues message
     * 103 after 200 ms. If a step throws, the exception is logged and the method returns before
     * message 103 is queued.
     */
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> list, boolean dataEmpty) {
        try {
            listAdapter.setIsLoading(false);
            hasLoaded = true;
            isLoadingMore = false;
            if (searchKeyChangeListener != null && isUserVisible) {
                searchKeyChangeListener.onSearchKeyChange(resListInfo.resType);
            }
            // The network receiver is registered once, on the first load. resType 0 is registered
            // as 8.
            if (networkReceiver == null) {
                networkReceiver = new ResListReceiverHolder(this);
                networkReceiver.registerReceiver(context, resListInfo.resType == 0 ? 8 : resListInfo.resType);
            }
            // compList now points at the caller's list, so later updates to one are seen through
            // the other.
            compList = list;
            if (listAdapter == null) {
                return;
            }
            listAdapter.setResType(resListInfo.resType);
            listAdapter.setResListInfo(resListInfo);
            listAdapter.setPageListInfo(pageListInfo);
            listAdapter.setListHasMore(resListInfo.hasMore);
            // When this was the last page, the footer gets a loading-height minimum and a foot
            // check runs after 200 ms. For resType 13 setLoadMoreEnabled does nothing, so that
            // minimum height stays; for other types the setLoadMoreEnabled(false) call below puts
            // it back to 0.
            if (!resListInfo.hasMore) {
                if (footLayout != null) {
                    int loadingLayoutHeight = (int) (resListInfo.resType == 13 ? ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_foot_height) : ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_height));
                    footLayout.setMinimumHeight(loadingLayoutHeight);
                    ResTypeFootCheckTask task = new ResTypeFootCheckTask(this);
                    if (rootView != null) {
                        rootView.postDelayed(task, 200L);
                    }
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
                footLayout.updateFootLayout(false, false);
            }
            if (resListInfo.listType == 5) {
                // An empty list switches to the list view only when dataEmpty is true. Otherwise
                // the current state, such as the loading view, stays in place.
                if (!compList.isEmpty() || dataEmpty) {
                    setFragmentState(FragmentState.STATE_LIST);
                }

                if (!resListInfo.hasMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    setLoadMoreEnabled(false);
                }
                listAdapter.setCompList(list);
                listAdapter.notifyDataSetChanged();
                if (ThemeUtils.isHasFeed(resListInfo)) {
                    // A refreshed feed page scrolls back to the first row.
                    if (pageListInfo != null && pageListInfo.isRefresh) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            } else {
                if (!compList.isEmpty() || dataEmpty) {
                    setFragmentState(FragmentState.STATE_LIST);
                }
                if (!resListInfo.hasMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    setLoadMoreEnabled(false);
                }

                listAdapter.setCompList(list);

                // On a foldable, when the last page of a listType 2 list arrives, a staggered
                // manager recomputes its span assignments before the notify below.
                if (CommonUtils2.getInstance().isFold() && resListInfo.listType == 2 && !resListInfo.hasMore && recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
                    }
                }

                listAdapter.notifyDataSetChanged();
            }
            featureViewModel.getFeatureLoadSucceLiveData().setValue(Boolean.TRUE);
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("onDataLoadSucceed: error"), "ThemeListFragmentBase");
            return;
        }
        if (messageHandler == null) {
            return;
        }
        try {
            // Message 103 carries arg1 set to 1 on this path, while onFragmentVisible sends 0. It
            // is not queued again while one is still pending.
            if (!messageHandler.hasMessages(103)) {
                messageHandler.sendMessageDelayed(messageHandler.obtainMessage(103, 1, 0), 200L);
            }
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("onDataLoadSucceed: error"), "ThemeListFragmentBase");
        }
    }

    /**
     * The empty, error or all-paid page replaces the list only when the adapter has no real rows
     * or the page is a customized one with businessType 1. Otherwise the rows already shown stay.
     */
    public void showErrorLayout() {
        if ((listAdapter == null || listAdapter.getRealItemCount() <= 0) || (resListInfo.isCustomized && resListInfo.businessType == 1)) {
            if (listAdapter != null) {
                listAdapter.setIsLoading(false);
            }
            if (compList != null) {
                compList.clear();
            }
            isLoadingMore = false;
            // A lost connection shows the network error page unless the build is a lite one.
            // Customized businessType 1 pages show the all-paid state, and everything else shows
            // the empty state.
            if (NetworkUtilities.isNetworkDisConnect(resListInfo) && !CommonUtils2.getInstance().isLite()) {
                setFragmentState(FragmentState.STATE_NETERROR);
            } else if (resListInfo.isCustomized && resListInfo.businessType == 1) {
                setFragmentState(FragmentState.STATE_ALLPAYED);
            } else {
                setFragmentState(FragmentState.STATE_EMPTY);
            }
        } else if (isPullRefreshing) {
            // The rows stay; load-more, off while a refresh's list page loaded, is on again.
            setLoadMoreEnabled(resListInfo.hasMore);
        }

        // A failed pull refresh copies the saved page index, filter count, real position and start
        // index back, so the next load-more continues from where the list was. It then ends the
        // refresh header with failure.
        if (isPullRefreshing) {
            if (backupPageListInfo != null) {
                pageListInfo.pageIndex = backupPageListInfo.pageIndex;
                pageListInfo.listCountFiltered = backupPageListInfo.listCountFiltered;
                pageListInfo.realPos = backupPageListInfo.realPos;
                pageListInfo.startIndex = backupPageListInfo.startIndex;
            }
            resetRefresh(false);
        }
    }

    @Override
    public void onImageClick(int position, int adPosition, int type) {
        // Clicks of type 9 are not passed to the click handler.
        if (type != 9) {
            exposeReporter.onImageClick(context, listAdapter, position, adPosition, type, resListInfo, pageListInfo, imageClickHelper);
        }
    }

    /**
     * Starts a pull refresh. The current paging state is cloned first, and then paging is reset to
     * page 1 with zero counters so the request fetches from the start. If the request fails,
     * showErrorLayout restores the clone.
     */
    @Override
    public void onRefresh(RefreshLayoutHolder refreshLayoutHolder) {
        backupPageListInfo = pageListInfo.getClone();
        pageListInfo.pageIndex = 1;
        pageListInfo.listCountFiltered = new AtomicInteger(0);
        pageListInfo.realPos = 0;
        pageListInfo.startIndex = 0;
        isPullRefreshing = true;
        resListInfo.feedNeedRefresh = true;
        // Marks the feed for this resType, keyed by its string form, to be shown again after the
        // refresh.
        ThemeConstants.sShowFeedHashMap.put(String.valueOf(resListInfo.resType), Boolean.TRUE);
        startLoadData(true);
        if (recyclerView instanceof SlideParentRecycleView) {
            RecyclerView.ViewHolder resFeedViewHolder = ((SlideParentRecycleView) recyclerView).getResFeedViewHolder();
            if (resFeedViewHolder instanceof ResFeedViewHolder) {
                ((ResFeedViewHolder) resFeedViewHolder).refreshFeed();
            }
        }
        // Feed pages also post a refresh event so that the feed part reloads its own data.
        if (resListInfo != null && ThemeUtils.isHasFeed(resListInfo)) {
            LoadMoreMsg msg = new LoadMoreMsg();
            msg.isReFreshListData = true;
            msg.resType = resListInfo.resType;
            EventBusHelper.getInstance().post(msg);
        }
        VivoDataReporter.getInstance().reportRefresh(resListInfo.resType);
    }

    @Override
    public void onLoadMore(RefreshLayoutHolder refreshLayoutHolder) {
        ThemeLog.e("ThemeListFragmentBase", "onLoadMore canAutoCheckAndLoad: " + ThemeUtils.canAutoCheckAndLoad());
        if (listAdapter != null) {
            listAdapter.setIsLoading(true);
        }
        // With automatic checking, the check runs after 300 ms and a timeout message follows at
        // 3000 ms. Without it, the next page is requested directly.
        if (ThemeUtils.canAutoCheckAndLoad()) {
            startCheckPageAndLoad(300, 3000);
        } else {
            tryLoadMore();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a foldable the stored orientation follows the new configuration only on the inner
        // screen; the outer screen is always recorded as portrait.
        if (CommonUtils2.getInstance().isFold()) {
            boolean innerScreen = FoldScreenUtils.isInnerScreen();
            if (innerScreen) {
                FoldUtils.setOrientation(newConfig.orientation);
            } else {
                FoldUtils.setOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
            // A switch between inner and outer screen rechecks whether the list fills more than
            // one screen for the footer, and posts an orientation message flagged as a fold screen
            // change.
            if (wasInnerScreen != innerScreen) {
                wasInnerScreen = innerScreen;
                //内屏外屏变化后，尝试隐藏一次尾标
                footLayout.updateFootViewVisibility(ThemeUtils.checkOverOneScreen(recyclerView));
                ThemeOnlineBaseOrientationChangedMessage message = new ThemeOnlineBaseOrientationChangedMessage(false);
                message.setFoldSreenChanged(true);
                EventBusHelper.getInstance().post(message);
            }
            c_2.v(new StringBuilder("mRefreshLayout isLoading = "), refreshLayout.getState() == RefreshState.Loading, "ThemeListFragmentBase");
            if (recyclerView != null) {
                recyclerView.postDelayed(new ThemeListRefreshTask(this, 2), 15L);
            }
            // On listType 6 pages other than resType 12, a visible footer that the adapter
            // contains is refreshed 200 ms after the configuration really changes.
            if (configChangeHelper != null && configChangeHelper.isConfigureChanged(context) && footLayout != null && footLayout.getVisibility() == View.VISIBLE && listAdapter != null && resListInfo.listType == 6 && resListInfo.resType != 12
                    && listAdapter.containFootView(footLayout)) {
                recyclerView.postDelayed(new FootLayoutUpdateRunnable(this), 200L);
            }
            updateTitlePadding();
        } else {
            if (CommonUtils2.getInstance().isPad()) {
                // On a tablet the work only runs when the orientation differs from the last one
                // handled. Setting the adapter again makes the list rebind its rows. resType 9
                // pages outside listType 5 also rebuild the layout manager.
                if (newConfig.orientation != lastOrientation) {
                    lastOrientation = newConfig.orientation;
                    if (recyclerView != null && listAdapter != null) {
                        recyclerView.setAdapter(listAdapter);
                        if (resListInfo != null && resListInfo.resType == 9 && resListInfo.listType != 5) {
                            initLayoutManager();
                            listAdapter.notifyDataSetChanged();
                        }
                        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                            recyclerView.post(new ThemeListRefreshTask(this, 0));
                        }
                    }
                    if (resListInfo != null && resListInfo.resType != 12) {
                        recyclerView.postDelayed(new FootLayoutUpdateRunnable(this), 200L);
                    }
                }
            }
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE && CommonUtils2.getInstance().isPad()) {
                ListEmptyView.updateEmptyLayoutTopMargin(emptyView.findViewById(R.id.empty_layout_content));
            }
        }
    }

    /**
     * Runs only on the inner screen and not when the activity was opened from settings. The title
     * start padding is the margin_16 dimension in landscape and margin_0 otherwise.
     */
    public final void updateTitlePadding() {
        if (!FoldScreenUtils.isInnerScreen() || FoldScreenUtils.isFromSettings(getActivity())) {
            return;
        }
        if (tabTitleBar != null && tabTitleBar.getTitleViewBar() != null) {
            if (FoldUtils.isScreenLandscape(context)) {
                tabTitleBar.getTitleViewBar().setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
            } else {
                tabTitleBar.getTitleViewBar().setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_0));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the screen state that onConfigurationChanged compares against later.
        wasInnerScreen = FoldScreenUtils.isInnerScreen();
        getActivity().getResources().getConfiguration();
        System.currentTimeMillis();
        featureViewModel = getAppViewModelProvider().get(FeatureViewModel.class);
        // initData sets context, so it must run before the FoldStateTracker and ScreenOrientationTracker
        // below use it.
        initData(getActivity());

        EventBusHelper.getInstance().register(this);
        configChangeHelper = new FoldStateTracker(context);
        new ScreenOrientationTracker(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved scroll offset is read before the view is built, so initListView can apply it.
        if (savedInstanceState != null) {
            scrollY = savedInstanceState.getInt("scrolly", -1);
        }
        // rootView survives view recreation. A reused one is removed from its previous parent
        // first, because a view that still has a parent cannot be added to a new one.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        listLayout = rootView.findViewById(R.id.list_layout);
        listLayout.setClipChildren(false);
        // List content may draw outside the padding, except inside ResListActivity.
        if (!(getActivity() instanceof ResListActivity)) {
            listLayout.setClipToPadding(false);
        }
        long timestamp = System.currentTimeMillis();
        // Records the load start time under a key made from resListInfo. setFragmentState later
        // reports the load result under the same key.
        onlineListingTimeKey = CoreDataPackageUtils.generateOnlineListingTimeKey(resListInfo);
        CoreDataPackageUtils.onlineContentDetailsPageStartLoadTime(onlineListingTimeKey, "" + timestamp);
        return rootView;
    }

    /**
     * Finds the views in rootView, inflates the title stub when this page has a title, configures
     * the list and refresh layout, then calls initListView and onListViewCreated and starts
     * loading. Pages without a rootView skip all view setup but still start loading.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView != null) {
            titleDividerLine = rootView.findViewById(R.id.title_div_bottom_line);
            titleDividerLine.setVisibility(View.GONE);
            if (titleBarView != null) {
                titleBarView.setTitleDividerVisibility(false);
            }

            if (CommonUtils2.getInstance().isPad()) {
                titleDividerLine.setDividerColor(getResources().getColor(R.color.local_item_list_div_color_new));
            }

            // Pages without their own title bar, unless the res type still needs one
            boolean noTitleView = resListInfo.listType == 5 || resListInfo.listType == 6
                    || (resListInfo.resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion());
            if (noTitleView && resListInfo.listType == 5) {
                titleDividerLine.setVisibility(View.GONE);
            }
            // listType 5 and 6 pages, and resType 12 pages when skin standard is not supported,
            // get no title view. resType 5 and 20 pages get one anyway.
            if (!noTitleView || resListInfo.resType == 5 || resListInfo.resType == 20) {
                // The stub can be inflated only once, so a retained titleViewLayout is reused
                // instead.
                if (titleViewLayout == null) {
                    ViewStub viewStub = rootView.findViewById(R.id.titleview_layout);
                    View inflatedView = viewStub.inflate();
                    if (inflatedView instanceof TitleViewLayout) {
                        titleViewLayout = (TitleViewLayout) inflatedView;
                    }
                }
                if (titleViewLayout != null) {
                    tabTitleBar = titleViewLayout.getTabTitleBar();
                    titleBarView = tabTitleBar.getTitleViewBar();
                    AccessibilityUtils2.setPlainTextDesc(titleViewLayout, resListInfo.title);
                    titleViewLayout.postDelayed(new AccessibilityFocusRunnable(this), 100L);
                    titleViewLayout.initData(resListInfo.statusBarTranslucent, resListInfo.listType);
                    // Pages with a back button show the title text. The others leave the title
                    // empty.
                    if (resListInfo.showBack) {
                        tabTitleBar.setTitle(resListInfo.title);
                        titleDividerLine.setVisibility(View.GONE);
                    } else {
                        tabTitleBar.setTitle("");
                        if (resListInfo.titleResId > 0) {
                            tabTitleBar.resetBackground();
                        } else {
                            tabTitleBar.resetBackground();
                        }
                    }

                    // 初始化搜索框
                    if (resListInfo.showSearch) {
                        BusinessAbilityHelper.initSearchTitleView(getActivity(), tabTitleBar, resListInfo.resType);
                        tabTitleBar.changeSerarchLayout(1.0f);
                    }

                    tabTitleBar.changeTitleViewBarHeightToWrap();
                    // Tapping the navigation icon goes back and tapping the title scrolls to the
                    // top. The black toolbar theme is used, and the title is not centered.
                    tabTitleBar.getTitleViewBar().setHighlightVisibility(false).setUseVToolbarOSBackground(true).setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_BLACK).showInCenter(false).setNavigationOnClickListener(new BackClickListener(this)).setOnTitleClickListener(new ScrollToTopClickListener(this));
                    if (CommonUtils2.getInstance().isFold()) {
                        updateTitlePadding();
                    }
                }
            }
            recyclerView = rootView.findViewById(R.id.recyclerview);
            if (recyclerView instanceof SlideParentRecycleView) {
                ((SlideParentRecycleView) recyclerView).setParentFragment(getParentFragment());
            }

            // The listType 5 page of resType 6 uses zero column spacing. Every other list gets the
            // standard raster configuration.
            if (resListInfo.listType == 5 && resListInfo.resType == 6) {
                recyclerView.setColumnSpacing(0, 0);
            } else {
                RecyclerListLayoutKt.rasterizedBasicConfiguration(recyclerView, false);
            }
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
            // Vibration is turned off for the refresh header and footer when they exist.
            if (refreshLayout != null) {
                if (refreshLayout.getRefreshHeader() != null) {
                    refreshLayout.getRefreshHeader().setEnableVibrate(false);
                }
                if (refreshLayout.getRefreshFooter() != null) {
                    refreshLayout.getRefreshFooter().setEnableVibrate(false);
                }
            }
            tabContentLayout = rootView.findViewById(R.id.tab_content);
            memberEntranceView = rootView.findViewById(R.id.member_entrance);
            memberEntranceBackground = rootView.findViewById(R.id.member_entrance_background);
            initListView();
            onListViewCreated();
        }
        if (resListInfo.listType == 2) {
            isListTypeTwo = true;
        }
        startLoadData(false);
    }

    @Override
    public void viewHandHeight(RelativeLayout relativeLayout) {
        viewHandLayout = relativeLayout;
    }

    /**
     * Switches the list area between loading, list, empty, network error, footer loading and
     * all-paid. It does nothing once the fragment is detached. Every state hides the empty view
     * first, so only the view chosen here remains on screen. Any state not matched below,
     * STATE_LOADING included, shows the loading view.
     */
    public void setFragmentState(FragmentState state) {
        if (!isAdded()) {
            return;
        }

        if (state == FragmentState.STATE_EMPTY) {
            hideEmptyView();
            showEmptyView(false);
            if (loadingView != null) {
                loadingView.hide();
            }
            setLoadMoreEnabled(false);
            recyclerView.setVisibility(View.GONE);
            // The load result is reported with code "3" here, "0" for the list and "2" for a
            // network error, unless the start time stored under this page's key equals the literal
            // compared here.
            if (!TextUtils.equals("" + CoreDataPackageUtils.getPageStartLoadTime(onlineListingTimeKey), "10086")) {
                CoreDataPackageUtils.onlineContentListLoad(resListInfo, "3", System.currentTimeMillis());
            }
        } else if (state == FragmentState.STATE_LIST) {
            hideEmptyView();
            if (loadingView != null) {
                loadingView.hide();
            }
            if (!TextUtils.equals("" + CoreDataPackageUtils.getPageStartLoadTime(onlineListingTimeKey), "10086")) {
                CoreDataPackageUtils.onlineContentListLoad(resListInfo, "0", System.currentTimeMillis());
            }

            recyclerView.setVisibility(View.VISIBLE);
            if (themeViewHelper == null) {
                themeViewHelper = new ThemeViewHelper(recyclerView);
            }
            themeViewHelper.animateShow();

            // While offline, resType 13 lists with the online switch on, outside a lite build,
            // check whether the wallpaper instruction dialog should show.
            if (NetworkUtilities.isNetworkDisConnect(resListInfo)) {
                int realItem = listAdapter.getRealItemCount();
                if (realItem >= 0) {
                    if (SharedPrefUtils.getOnlineSwitchState() && !CommonUtils2.getInstance().isLite() && resListInfo.resType == 13) {
                        ThemeDialogManager.needShowWallpaperInstructionDialog();
                    }
                }
            }

            setLoadMoreEnabled(true);
        } else if (state == FragmentState.STATE_NETERROR) {
            hideEmptyView();
            showEmptyView(true);

            if (loadingView != null) {
                loadingView.hide();
            }
            recyclerView.setVisibility(View.GONE);
            setLoadMoreEnabled(false);
            if (!TextUtils.equals("" + CoreDataPackageUtils.getPageStartLoadTime(onlineListingTimeKey), "10086")) {
                CoreDataPackageUtils.onlineContentListLoad(resListInfo, "2", System.currentTimeMillis());
            }
        } else if (state == FragmentState.STATE_FOOT_LOADING) {
            hideEmptyView();
            if (footLayout != null) {
                footLayout.updateFootLayout(false, false);
            }
            setLoadMoreEnabled(false);
        } else if (state == FragmentState.STATE_ALLPAYED) {
            hideEmptyView();
            resListInfo.emptyListType = 16;
            showEmptyView(false);
            if (loadingView != null) {
                loadingView.hide();
            }
            setLoadMoreEnabled(false);
            recyclerView.setVisibility(View.GONE);
        } else {
            hideEmptyView();
            // The loading view is created on first use, centred on tablets. Its bottom space is
            // hidden when bottomTabBarHeight is still 0.
            if (loadingView == null) {
                loadingView = new ListLoadingView(context);
                RelativeLayout.LayoutParams empty_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (CommonUtils2.getInstance().isPad()) {
                    empty_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                listLayout.addView(loadingView, empty_lp);

                if (bottomTabBarHeight == 0) {
                    loadingView.hideBottomSpace();
                } else {
                    loadingView.showBottomSpace();
                }
            }
            loadingView.show();
            recyclerView.setVisibility(View.GONE);
            setLoadMoreEnabled(false);
        }
    }

    public void restartLoadData() {

    }

    public void reportExposeData(boolean isScrollIdle) {
        reportExposeData(isScrollIdle, false);
    }

    /**
     * Passes the visible range of the list to the reporter. The feed part is reported on the next
     * frame.
     */
    public void reportExposeData(boolean isScrollIdle, boolean isValidata) {
        if (exposeReporter != null) {
            exposeReporter.reportExposeData(isScrollIdle, recyclerView, listAdapter, resListInfo);
            if (recyclerView != null) {
                recyclerView.post(new FeedExposeTask(this));
            }
        }
    }

    public void reportExposeListScrollIdle(int firstVisibleItemPosition, int lastVisibleItemPosition, NewPageRecyclerViewAdapter listAdapter, ResListUtils.ResListInfo resListInfo) {
    }

    /**
     * Reports exposure for the nested feed pager, if the list holds one.
     */
    public void reportFeedRvExposeData(boolean isScrollIdle) {
        if (recyclerView instanceof SlideParentRecycleView) {
            FeedVp2ViewHolder childViewHolder = ((SlideParentRecycleView) recyclerView).getChildViewHolder();
            if (childViewHolder != null) {
                childViewHolder.reportExposeData(isScrollIdle);
            }
        }
    }

    public void reportTabFragmentExpose() {
    }

    /**
     * Runs when the page may have become visible. The block below runs only on the change from
     * invisible to visible: outside a pager it always qualifies, and inside one only while the
     * user-visible hint is set. It reloads data, stamps pageVisibleTime, queues the feed exposure
     * and message 103 after 300 ms, resumes the banner and sends the page exposure event for the
     * page type.
     */
    public void onFragmentVisible() {
        ThemeUtils.setRefreshAllSyriBexPageDataMark("ThemeListFragmentBase", resListInfo.resType);
        if (!isFragmentVisible) {
            boolean isTabAndParentVisible = isInViewPager && isUserVisible || !isInViewPager;

            if (isTabAndParentVisible) {
                restartLoadData();
                if (resListInfo != null && !resListInfo.hasMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    setLoadMoreEnabled(false);
                }
                pageVisibleTime = System.currentTimeMillis();

                if (resListInfo != null && resListInfo.showBack && VivoDataReporter.getInstance() != null) {
                    VivoDataReporter.getInstance().reportPageExpose(resListInfo.title, resListInfo.layoutId, resListInfo.startPath);
                }

                FeedExposeTask task = new FeedExposeTask(this);
                if (rootView != null) {
                    rootView.postDelayed(task, 300L);
                }
                if (messageHandler != null && !messageHandler.hasMessages(103)) {
                    messageHandler.sendMessageDelayed(messageHandler.obtainMessage(103, 0, 0), 300L);
                }
                updateBannerAutoPlay(false);
                if (resListInfo != null && VivoDataReporter.getInstance() != null) {
                    if (resListInfo.resType == 20) {
                        VivoDataReporter.getInstance().reportControlCenterPageExposureEvent(resListInfo.fromSetting, resListInfo.resType, resListInfo.startPath);
                    } else if (resListInfo.listType == 6) {
                        VivoDataReporter.getInstance().reportClassPageExpose(resListInfo.resType);
                    } else if (resListInfo.listType == 5) {
                        VivoDataReporter.getInstance().reportRecommendPageExpose(resListInfo.resType);
                    }
                }
                isFragmentVisible = true;
            }
        }
        // Tab pages report again. The delayed expose task is posted only when the block above did
        // not mark the page visible.
        if (isTabFragment) {
            reportTabFragmentExpose();
            if (!isFragmentVisible) {
                ExposeReportTask task = new ExposeReportTask(this);
                if (rootView != null) {
                    rootView.postDelayed(task, 300L);
                }
            }
        }

        // Pages opened from listType 10 scroll to the first component of type 13, using its real
        // position with a 1 px offset. Nothing scrolls when no such component exists.
        if (resListInfo != null && resListInfo.fromListType == 10 && recyclerView != null && listAdapter != null) {
            int position = 0;
            boolean hasWaterFallList = false;
            ArrayList<ComponentVo> compList = listAdapter.getCompList();
            if (compList != null) {
                for (ComponentVo componentVo : compList) {
                    if (componentVo.getType() == 13) {
                        hasWaterFallList = true;
                        position = componentVo.getRealPos();
                        break;
                    }
                }
            }
            ThemeLog.d("ThemeListFragmentBase", "goldCentreToDoPosition: position = " + position + " ;hasWaterFallList = " + hasWaterFallList);
            if (hasWaterFallList) {
                if (recyclerView.getLayoutManager() instanceof FastScrollStaggeredGridLayoutManager) {
                    com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("goldCentreToDoPosition: instanceof FastScrollStaggeredGridLayoutManager realP = ", position, "ThemeListFragmentBase");
                    FastScrollStaggeredGridLayoutManager layoutManager = (FastScrollStaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position, 1);
                } else if (recyclerView.getLayoutManager() instanceof FastScrollGridLayoutManager) {
                    com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("goldCentreToDoPosition: instanceof FastScrollStaggeredGridLayoutManager realP = ", position, "ThemeListFragmentBase");
                    FastScrollGridLayoutManager layoutManager = (FastScrollGridLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position, 1);
                }
            }
        }

        if (CommonUtils2.getInstance().isFold() && resListInfo.listType == 5 && bottomNavLayout != null && bottomNavLayout.getBottomNavigationView() != null) {
            bottomNavLayout.getBottomNavigationView().setDividerLineAlpha(1.0f);
        }

        updateBottomNavState();
    }

    /**
     * Only on the OS 15 version, and only for listType 5 or 6 pages with a bottom nav. The nav is
     * shown unless the list is at its end, meaning extent plus offset reaches the range. For
     * example, a range of 3000 with an extent of 1800 and an offset of 1200 counts as the end and
     * calls updateBottomNavView(false, false).
     */
    public final void updateBottomNavState() {
        try {
            if (OsVersionUtils.isSystemRom15Version() && bottomNavLayout != null && recyclerView != null && (resListInfo.listType == 5 || resListInfo.listType == 6)) {
                if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                    recyclerView.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
                }
                if (recyclerView.canScrollVertically(1) || recyclerView.computeVerticalScrollOffset() != 0 ||
                        CommonUtils2.getInstance().isFold() || getUserVisibleHint()) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof FastScrollStaggeredGridLayoutManager) {
                        if (recyclerView.computeVerticalScrollRange() > 0 && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                            ThemeLog.i("ThemeListFragmentBase", "FastScrollStaggered scroll to last position");
                            bottomNavLayout.updateBottomNavView(false, false);
                        } else {
                            bottomNavLayout.updateBottomNavView(true, false);
                        }
                    } else if (layoutManager instanceof FastScrollGridLayoutManager) {
                        if (recyclerView.computeVerticalScrollRange() > 0 && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                            ThemeLog.i("ThemeListFragmentBase", "FastScrollGrid scroll to last position");
                            bottomNavLayout.updateBottomNavView(false, false);
                        } else {
                            bottomNavLayout.updateBottomNavView(true, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogHelper.logError(e, new StringBuilder("ex:"), "ThemeListFragmentBase");
        }
    }

    /**
     * Runs when the page may have become hidden. The stay duration is reported only on the change
     * from visible, and only for listType 6 or pages with a back button. For example, a page shown
     * at t=10000 ms and hidden at t=25000 ms reports 15000. The cleanup after that runs on every
     * call.
     */
    public void onFragmentInvisible() {
        if (isFragmentVisible) {
            if (resListInfo != null && VivoDataReporter.getInstance() != null) {
                if (resListInfo.listType == 6) {
                    long duration = System.currentTimeMillis() - pageVisibleTime;

                    VivoDataReporter.getInstance().reportClassPageDurationExpose(resListInfo.resType, duration);
                } else if (resListInfo.showBack) {
                    long duration = System.currentTimeMillis() - pageVisibleTime;

                    VivoDataReporter.getInstance().reportPageDurationExpose(duration, resListInfo.title);
                }
            }
            isFragmentVisible = false;
        }
        // The feedback service is looked up on first need, and its guide view is hidden if the
        // service exists.
        if (negativeFeedbackService == null) {
            negativeFeedbackService = RouteNavigator.getService(NegativeFeedbackService.class);
        }
        if (negativeFeedbackService != null) {
            negativeFeedbackService.hideGuideViewLayout();
        }
        RingPlayUtils.stop(getActivity());
        updateBannerAutoPlay(true);
        if (goldTaskLayout != null) {
            goldTaskLayout.hideGoldTaskView();
        }
    }

    /**
     * The first resume always tries to make the page visible. A page inside a pager also needs a
     * visible parent, the user-visible hint and hasParentVisible unset.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerLayout != null) {
            bannerLayout.setCanStartAutoPlay(true);
        }

        exposeReporter.continueAfterLogin(context);

        if (firstResume || isVisible()) {
            isVisible();

            if (!isInViewPager) {
                onFragmentVisible();
            } else {
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null && parentFragment.isVisible() && isUserVisible) {
                    if (!hasParentVisible) {
                        onFragmentVisible();
                    }
                }
            }

            firstResume = false;
        }

        // Set after the visibility check, so setUserVisibleHint only drives visibility from then
        // on.
        isResumedState = true;
    }

    /**
     * Visibility ends before isResumedState is cleared, so the duration report runs while the page
     * still counts as resumed.
     */
    @Override
    public void onPause() {
        if (isVisible()) {
            onFragmentInvisible();
        }
        isResumedState = false;
        if (bannerLayout != null) {
            bannerLayout.setCanStartAutoPlay(false);
        }
        isShowing = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerLayout != null) {
            bannerLayout.setCanStartAutoPlay(false);
        }
        isShowing = false;
    }

    /**
     * releaseRes still uses listAdapter, so it runs before the adapter is dropped. Unregistering
     * from the event bus stops further event deliveries to this page.
     */
    @Override
    public void onDestroy() {
        if (listAdapter != null) {
            listAdapter.unregisterAllEventBus();
        }
        releaseRes();
        listAdapter = null;
        EventBusHelper.getInstance().unregister(this);
        pendingNotify = false;
        super.onDestroy();
        if (footLayout != null) {
            footLayout.release();
        }
        if (loadingView != null) {
            loadingView.release();
        }
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    /**
     * Delivered on an event bus background thread, not the main thread. It only acts when the
     * change type applies to this list's resType and listType.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        if (!(message == null || resListInfo == null)) {
            int changeType = message.getChangedType();
            com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("onHandleResChangedEvent. changeType=", changeType, "ThemeListFragmentBase");
            if (!ResChangedEventMessage.needHandleResChangedEvent(changeType, resListInfo.resType, resListInfo.listType)) {
            } else {
                boolean isNeedAnim = true;
                // Change types 10, 14 and 1 update the list without animation.
                if (changeType == 10 || changeType == 14) {
                    isNeedAnim = false;
                } else if (changeType == 1) {
                    isNeedAnim = false;
                }

                // A list holding a feed pager gives the event to the feed and returns, so compList
                // is not synced in that case.
                if (recyclerView instanceof SlideParentRecycleView) {
                    FeedVp2ViewHolder vp2ViewHolder = ((SlideParentRecycleView) recyclerView).getFeedVp2ViewHolder();
                    if (vp2ViewHolder != null) {
                        vp2ViewHolder.onHandleResChangedEvent(message);
                        return;
                    }
                }
                ThemeItem item = message.getItem();
                // compList is synced only when the changed item's category matches this list, as
                // decided by isCategoryMatch.
                if (item != null && isCategoryMatch(item.getCategory())) {
                    ResChangedEventMessage.syncListWithChanged(message, compList, new ListItemChangedCallback(this, isNeedAnim));
                }
            }
        }
    }

    /**
     * Hidden and shown changes also stop or restart the banner before the visibility callbacks
     * run.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateBannerAutoPlay(hidden);
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    @Override
    public void onHomeKey() {
    }

    @Override
    public void onNetworkChange(int networkType) {

    }

    @Override
    public void onLocalResStateChange(LocalResState localResState) {

    }

    /**
     * Result of the thumbnail load check. On success the timeout message 102 is dropped and the
     * next page is requested. On failure check 101 is queued again after 300 ms, so checks repeat
     * until one succeeds or 102 fires.
     */
    public void handleListThumbLoadResult(boolean isSuccess) {
        if (isSuccess) {
            messageHandler.removeMessages(102);
            tryLoadMore();
        } else {
            messageHandler.removeMessages(101);
            messageHandler.sendEmptyMessageDelayed(101, 300L);
        }
    }

    /**
     * Any pending check and timeout are cancelled before both are scheduled again, so only one
     * pair is ever waiting.
     */
    public void startCheckPageAndLoad(int firstDelay, int timeoutDelay) {
        ListHandler handler = messageHandler;
        if (handler != null) {
            handler.removeMessages(101);
            handler.sendEmptyMessageDelayed(101, firstDelay);
            handler.removeMessages(102);
            handler.sendEmptyMessageDelayed(102, timeoutDelay);
        }
    }

    @Override
    public void onRingPlayingStateChange(String id) {
        // 在线铃声播放回调，设置在线铃声卡片对应的试听播放状态

        try {
            // Only lists matching category 6 react. An empty id posts nothing. An id found among
            // the category 6 items posts that item. An id with no match posts a new ThemeItem that
            // carries only category 6 and the id.
            if (isCategoryMatch(6)) {
                int status = 0;
                ThemeItem item = null;
                if (!TextUtils.isEmpty(id)) {
                    for (ComponentVo componentVo : compList) {
                        if (componentVo instanceof ThemeItem) {
                            ThemeItem itemTmp = (ThemeItem) componentVo;
                            if (itemTmp.getCategory() == 6) {
                                if (TextUtils.equals(itemTmp.getResId(), id)) {
                                    status = 1;
                                    item = itemTmp;
                                    break;
                                } else {
                                    status = 0;
                                }
                            }
                        }
                    }
                } else {
                    status = 2;
                }

                if (item != null) {
                    // 更新列表中对应Item的状态
                    EventBusHelper.getInstance().post(new UpdateRingStatusEventMessage(item));
                } else if (status == 1 || status == 2) {

                } else {
                    if (!TextUtils.isEmpty(id)) {
                        item = new ThemeItem();
                        item.setCategory(6);
                        item.setResId(id);
                        // 更新列表中对应Item的状态
                        EventBusHelper.getInstance().post(new UpdateRingStatusEventMessage(item));
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogHelper.logErrorMessage(e, new StringBuilder("onRingPlayingStateChange error on :"), "ThemeListFragmentBase");
        }

    }

    /**
     * Delivered on the main thread. It starts the cache refresh 600 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartReFresh(UseCacheStartReFreshPageEventMessage msg) {
        if (messageHandler != null && msg != null) {
            messageHandler.postDelayed(new CacheRefreshTask(this), 600L);
        }
    }

    /**
     * Only resType 6 lists react, and only to the first row whose resId matches the ring id. The
     * update is posted through rootView, so it runs after the current frame.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRingStatusEventMessage(UpdateRingStatusEventMessage event) {
        ThemeLog.d("ThemeListFragmentBase", "UpdateRingStatusEventMessage.");

        String ringId = event.getItem().getResId();
        if (TextUtils.isEmpty(ringId)) {
            ThemeLog.d("ThemeListFragmentBase", "ring id is null ,return");
            return;
        }
        if (resListInfo != null && resListInfo.resType == 6) {
            LogHelper.logValue("update ring, match type.ringId=", ringId, "ThemeListFragmentBase");
            // 如果数据未加载好或者加载出错，这里compList可能为空
            if (compList == null || compList.isEmpty()) {
                return;
            }
            for (int count = 0; count < compList.size(); count++) {
                if (compList.get(count) instanceof ThemeItem && TextUtils.equals(ringId, ((ThemeItem) compList.get(count)).getResId())) {
                    ComponentVo vo = compList.get(count);
                    if (rootView != null) {
                        rootView.post(new ListItemUpdateRunnable(this, false, vo));
                    }
                    break;
                }
            }
        }
    }

    /**
     * On tablets a listType 6 list other than resType 12 that cannot scroll down any further is
     * left where it is. Otherwise, if the adapter has real rows, it scrolls to the top, resets the
     * scroll listener and sets pendingNotify for the next idle scroll.
     */
    public void scrollToTop() {
        if (recyclerView != null && CommonUtils2.getInstance().isPad() && resListInfo != null && resListInfo.listType == 6 && resListInfo.resType != 12 && !recyclerView.canScrollVertically(1)) {
            return;
        }
        if (recyclerView != null && listAdapter != null && listAdapter.getRealItemCount() > 0) {
            ResListUtils.scrollToTop(recyclerView);
            pendingNotify = true;
            if (scrollListener != null) {
                scrollListener.reset();
            }
        }
    }

    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(delayed, success, noMoreData);
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Moves the banner state to 0 once the scroll passes the banner image height, and to 1 when
     * the list comes back within 10 px after that. For example, with a 600 px banner, 700 gives 0
     * and a later 5 gives 1.
     */
    @Override
    public void onBannerDistanceChanged(int distance) {
        if (distance > bannerImgHeight) {
            bannerScrollState = 0;
        } else if (bannerScrollState == 0 && distance <= 10) {
            bannerScrollState = 1;
        }
    }

    /**
     * Saves the offset so it can be restored and shows the title divider once the list has moved.
     * The first visible position is only updated for grid layout managers.
     */
    @Override
    public void onScrollChange(int scrolly) {
        scrollY = scrolly;
        if (titleBarView != null) {
            titleBarView.setTitleDividerVisibility(scrolly > 0);
        }
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        }
    }

    /**
     * When shown, autoplay starts unless the list is still scrolled past the banner (state 0), and
     * the state returns to neutral.
     */
    public final void updateBannerAutoPlay(boolean hidden) {
        if (bannerLayout != null) {
            bannerLayout.setCanStartAutoPlay(!hidden);
        }
        if (hidden) {
            if (bannerLayout != null) {
                bannerLayout.stopAutoPlay();
            }
        } else {
            if (bannerLayout != null && bannerScrollState != 0) {
                bannerLayout.startAutoPlay();
                bannerScrollState = -1;
            }
        }

    }

    /**
     * When scrolling stops, it reports exposure for the list and the feed, applies the banner
     * state, and reports reaching the bottom of the last page for listType 6 (code 1) or
     * subListType 11 (code 3). It also runs the notify deferred by scrollToTop once the list rests
     * at the top.
     */
    @Override
    public void onScrollIdle(boolean atBottom) {
        reportExposeData(false);
        if (recyclerView instanceof SlideParentRecycleView) {
            FeedVp2ViewHolder vp2ViewHolder = ((SlideParentRecycleView) recyclerView).getFeedVp2ViewHolder();
            if (vp2ViewHolder != null) {
                vp2ViewHolder.reportExposeData(false);
            }
        }
        if (bannerLayout != null) {
            if (bannerScrollState == 1) {
                bannerLayout.startAutoPlay();
                bannerScrollState = -1;
            } else if (bannerScrollState == 0) {
                bannerLayout.stopAutoPlay();
            }
        }
        if (atBottom && !resListInfo.hasMore && resListInfo != null) {
            if (resListInfo.listType == 6) {
                VivoDataReporter.getInstance().reportPageToBottom(1, resListInfo.resType, resListInfo.layoutId);
            } else if (resListInfo.subListType == 11) {
                VivoDataReporter.getInstance().reportPageToBottom(3, resListInfo.resType, resListInfo.layoutId);
            }
        }
        if (listAdapter != null && !recyclerView.canScrollVertically(-1) && pendingNotify) {
            ThemeLog.d("ThemeListFragmentBase", "mListAdapter notifyDataSetChanged ");
            listAdapter.notifyDataSetChanged();
            pendingNotify = false;
        }
    }

    @Override
    public void onScrolling() {
    }

    /**
     * On the listType 5 page with a holiday skin, the divider stays hidden and titleDividerShown
     * keeps its earlier value.
     */
    @Override
    public void onScrollDistanceChanged(int distance) {
        // 有节日皮肤时，推荐页标题分割线保持隐藏
        if (resListInfo.listType == 5 && holidaySkinActive) {
            if (titleBarView != null) {
                titleBarView.setTitleDividerVisibility(false);
            }
            return;
        }
        if (titleBarView != null) {
            titleBarView.setTitleDividerVisibility(distance > 0);
        }
        titleDividerShown = distance > 0;
    }

    public void showNetworkErrorFooter() {
    }

    /**
     * The empty view is created and added to listLayout on first use. On phones and flips,
     * listType 5 and 6 pages pin it to the top; other pages and devices centre it. Its text is set
     * again on every call, from the error flag, emptyListType and the title.
     */
    public final void showEmptyView(boolean isNetError) {
        if (emptyView == null) {
            emptyView = new ListEmptyView(context, null);
            RelativeLayout.LayoutParams empty_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                if (resListInfo.listType == 6 || resListInfo.listType == 5) {
                    empty_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, emptyView.getId());
                    empty_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, emptyView.getId());
                    empty_lp.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.titleBarDefaultHeight) / 2, 0);
                } else {
                    empty_lp.addRule(RelativeLayout.CENTER_IN_PARENT, emptyView.getId());
                    empty_lp.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.titleBarDefaultHeight) / 2, 0);
                }
            } else {
                empty_lp.addRule(RelativeLayout.CENTER_IN_PARENT, emptyView.getId());
                empty_lp.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.titleBarDefaultHeight) / 2, 0);
            }
            emptyView.setResType(resListInfo.resType);
            emptyView.setEmptyClickListener(new EmptyRetryListener(this));
            listLayout.addView(emptyView, empty_lp);
        }

        emptyView.setEmptyText(false, isNetError, resListInfo.emptyListType, resListInfo.title);
        if (CommonUtils2.getInstance().isPad()) {
            ListEmptyView.adjustPad(emptyView.findViewById(R.id.empty_layout_content), (TextView) emptyView.findViewById(R.id.empty_text), false);
        }
        emptyView.show();
    }

    public void setListCompType(int compsType) {
        listCompType = compsType;
    }

    public void setIsInViewPager(boolean isViewPager) {
        isInViewPager = isViewPager;
    }

    public void setPositionInViewPager(int position) {
        positionInViewPager = position;
    }

    public void setIsTabFragment(boolean isFragment) {
        isTabFragment = isFragment;
    }

    public void setOnSearchKeyChangeListener(OnSearchKeyChangeListener listener) {
        searchKeyChangeListener = listener;
    }

    /**
     * Keeps the flags and resListInfo in step with the pager. It changes visibility only after
     * onResume has run, so a hint that arrives earlier is acted on by onResume itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;

        if (resListInfo != null) {
            resListInfo.isVisibleToUser = isVisibleToUser;
        }

        // The search key is sent only when the page becomes visible after a successful load.
        if (searchKeyChangeListener != null && isVisibleToUser && hasLoaded) {
            searchKeyChangeListener.onSearchKeyChange(resListInfo.resType);
        }

        if (isVisibleToUser && isResumedState) {
            onFragmentVisible();
        }

        if (!isVisibleToUser && isResumedState) {
            onFragmentInvisible();
        }

        if (recyclerView instanceof SlideParentRecycleView) {
            MyTabLayout feedTab = ((SlideParentRecycleView) recyclerView).getFeedTab();
            if (feedTab != null) {
                feedTab.setUserVisibleHint(isVisibleToUser);
            }
        }

        updateBannerAutoPlay(!isVisibleToUser);

        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE && isVisibleToUser) {
            emptyView.startNoNetWorkAnimation();
        }
    }

    /**
     * Ends the refresh header only when a pull refresh is running. The saved paging copy and the
     * refresh flag are cleared in every case.
     */
    public void resetRefresh(boolean isSucceed) {
        if (isPullRefreshing && refreshLayout != null) {
            refreshLayout.finishRefresh(isSucceed);
        }
        backupPageListInfo = null;
        isPullRefreshing = false;
    }

    /**
     * New-style listType 2 pages other than resType 13 load the member entrance picture with Glide
     * when member storage status is off, skipping the disk cache, and fade the title while
     * scrolling. When it is on, the entrance background becomes transparent. The click listener is
     * set whenever an entrance and its view exist.
     */
    @Override
    public void memberEntrance(MemberOpeningEntranceVo memberOpeningEntranceVo) {
        if (resListInfo.listType == 2 && resListInfo.useNewPage && resListInfo.resType != 13) {
            if (!ThemeUtils.isMemberStorageStatus()) {
                if (memberOpeningEntranceVo != null && getActivity() != null) {
                    Glide.with(getActivity()).load(memberOpeningEntranceVo.getPicPath()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(memberEntranceView);
                }
                //监听滑动
                recyclerView.addOnScrollListener(new TitleAlphaScrollListener(this));
            } else {
                if (memberEntranceBackground == null) {
                    return;
                }
                memberEntranceBackground.setAlpha(0f);
            }
        }
        if (memberOpeningEntranceVo != null && memberEntranceView != null) {
            memberEntranceView.setOnClickListener(new MembershipClickListener2(this, memberOpeningEntranceVo));
        }
    }

    public enum FragmentState {
        STATE_EMPTY,
        STATE_LOADING,
        STATE_LIST,
        STATE_NETERROR,
        STATE_FOOT_LOADING,
        STATE_ALLPAYED,
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A shown dividing line hides the title divider. When the line goes away, the divider comes
     * back only if the scroll distance had turned it on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDividing(RefreshDividingLine refreshDividingLine) {
        if (refreshDividingLine == null) {
            return;
        }
        ThemeLog.i("ThemeListFragmentBase", "refreshDividing : hasMore == " + refreshDividingLine.isShow());
        if (refreshDividingLine.isShow()) {
            if (titleBarView != null) {
                titleBarView.setTitleDividerVisibility(false);
            }
        } else {
            if (!titleDividerShown) {

            } else {
                if (titleBarView != null) {
                    titleBarView.setTitleDividerVisibility(true);
                }
            }
        }
    }

    /**
     * Detaches the callbacks this fragment set on the list, adapter, refresh layout, network
     * receiver and skin helper, and drops all pending handler messages. Pending checks, exposure
     * and refresh tasks are therefore not handled after it runs.
     */
    public void releaseRes() {
        if (recyclerView instanceof SlideParentRecycleView) {
            ((SlideParentRecycleView) recyclerView).releaseRes();
        }
        if (scrollListener != null) {
            scrollListener.setScrollCallback(null);
        }
        if (listAdapter != null) {
            listAdapter.setOnClickCallback(null);
            listAdapter.setOnMemberEntryCallback(null);
            listAdapter.setAdRemove(null);
            listAdapter.releaseRes();
        }
        if (networkReceiver != null) {
            networkReceiver.unRegisterReceiver(context);
            networkReceiver = null;
        }
        if (negativeFeedbackService != null) {
            negativeFeedbackService.release();
        }
        if (rootView != null) {
            rootView.removeCallbacks(null);
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.clearOnScrollListeners();
            recyclerView.setOnFlingListener(null);
            recyclerView.setAdapter(null);
            recyclerView.removeAllViewsInLayout();
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.setOnLoadMoreListener(null);
            refreshLayout.setOnMultiListener(null);
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (skinCallbackHelper != null) {
            skinCallbackHelper.setCallback(null);
            skinCallbackHelper = null;
        }
        if (exposeReporter != null) {
            exposeReporter.release();
        }
        searchKeyChangeListener = null;
    }
}
