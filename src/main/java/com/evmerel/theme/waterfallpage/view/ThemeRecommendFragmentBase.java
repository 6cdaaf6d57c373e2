/*
 * Implements the shared part of a pageable resource list that is built only when it first becomes
 * visible: a RecyclerView inside a pull-to-refresh layout, with loading, empty, network-error and
 * all-paid placeholders switched by setFragmentState. On becoming visible, setUserVisibleHint runs
 * initView, initData and startLoadData in that order, and load results arrive through
 * onDataLoadSucceed or showErrorLayout. Load-more goes through WeakHandler messages that check
 * thumbnails before a page is requested. Local resource changes from receivers, a content observer
 * and EventBus resync componentList on a worker thread and repost adapter updates to rootView.
 * Visibility changes drive exposure reporting and banner autoplay until releaseRes tears
 * everything down.
 */
package com.evmerel.theme.waterfallpage.view;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalResManager;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.MemberOpeningEntranceVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.UpdateRingStatusEventMessage;
import com.evmerel.theme.eventbus.UseCacheStartReFreshPageEventMessage;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.inputmethod.utils.SyriBexManager;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.rich.maintab.view.MainTabFragment;
import com.evmerel.theme.ring.RingPlayUtils;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ColorConfigUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FlingHelper;
import com.evmerel.theme.utils.ImageClickInfo;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.RefreshFooterHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResReceiver;
import com.evmerel.theme.fragment.ResStateListener;
import com.evmerel.theme.utils.ViewPaddingUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.viewmodle.AppSharedViewModel;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.GoldTaskLayout;
import com.evmerel.theme.widget.MyTabLayout;
import com.evmerel.theme.widget.RefreshDividingLine;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SlideChildRecycleView;
import com.evmerel.theme.widget.SlideParentRecycleView;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.TopImgTextLayout;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.component.ListLoadingView;
import com.evmerel.theme.widget.component.LoadMoreMsg;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.evmerel.theme.widget.component.ResFeedViewHolder;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.evmerel.theme.widget.component.ThemeItemListLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.toolbar.VToolbar;

import annotation.NullableAnnotation;
import app.fold.FoldScreenUtils;
import app.fold.ScreenOrientationTracker;
import gridutil.RecyclerGridUtils;
import refreshapi.FooterRefreshLayout;
import refreshapi.HeaderRefreshLayout;
import refreshapi.RefreshLayout;
import refreshlistener.LoadActionListener;
import refreshlistener.RefreshActionListener;
import refreshlistener.RefreshMovingListener;
import reslist.ResListHelper;
import scrolleffect.ScrollCalcListener;
import scrolleffect.ScrollEffectHelper;
import app.maintab.search.OnSearchKeyChangeListener;
import router.ServiceLocator;
import app.account.BusinessAbilityHelper;
import wallpaperstate.CurrentThemeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ThemeRecommendFragmentBase extends Fragment implements ResRecyclerViewScrollListener.ScrollCallback, ResStateListener, LRecyclerViewAdapter.OnImageClickListener, ResReceiver.ResReceiverCallback, ResDelOrApplyReceiverManager.LocalResReceiverCallback, RefreshFooterHelper.RefreshFooterCallback, NewPageRecyclerViewAdapter.OnMemberEntryCallback, LoadActionListener, RefreshActionListener {
    /**
     * Milliseconds before MSG_LOAD_MORE fires when onLoadMore goes through the thumbnail check. It
     * acts as a deadline, because a successful check in handleListThumbLoadResult cancels it and
     * loads at once.
     */
    public static final int LOAD_MORE_DELAY = 3000;
    /**
     * Used as both the check delay and the load delay when the network-error footer is tapped, so
     * a retry checks thumbnails and requests the next page after one second each.
     */
    public static final int NETWORK_ERROR_RETRY_DELAY = 1000;
    public static final String TAG = "ThemeRecommendFragmentBase";
    public static final int MSG_BASE = 10001;
    /**
     * Message code for the delayed thumbnail check in handleMessage. Its result comes back through
     * handleListThumbLoadResult, which either loads more or re-posts this message.
     */
    public static final int MSG_CHECK_THUMB = 101;
    /**
     * Message code that triggers requestLoadMore. Handling it also drops any queued
     * MSG_CHECK_THUMB, so a late check cannot start a second load.
     */
    public static final int MSG_LOAD_MORE = 102;
    /**
     * Interval in milliseconds between repeated thumbnail checks, and the check delay that
     * onLoadMore uses.
     */
    public static final int CHECK_DELAY = 300;
    public NewPageRecyclerViewAdapter adapter;
    public FrameLayout tabContentLayout;
    public TitleViewLayout titleViewLayout;
    /**
     * Set once the first successful load has arrived. setUserVisibleHint only tells the search key
     * listener about this list's resource type after that.
     */
    public boolean dataLoaded;
    public AppSharedViewModel sharedViewModel;
    public OnSearchKeyChangeListener searchKeyListener;
    public GoldTaskLayout goldTaskLayout;
    /**
     * True between onRefresh and resetRefresh. While it is set, startLoadData keeps the list on
     * screen instead of showing the loading view, and showErrorLayout restores paging from
     * savedPageInfo.
     */
    public boolean refreshing;
    /**
     * Copy of pageListInfo taken in onRefresh before paging is reset to page one, so a failed
     * refresh can put the previous page position back. resetRefresh clears it.
     */
    public NetworkUtils.PageListInfo savedPageInfo;
    public ImageClickInfo imageClickInfo;
    public int lastImageClickType;
    public String pageKey;
    public ImageView memberEntranceImage;
    public LinearLayout memberEntranceBackground;
    public TopImgTextLayout topImageTextLayout;
    /**
     * Set when a load-more request finds the network down; loadMoreData clears it again.
     */
    public boolean pendingNetworkError;
    public ViewStub titleViewStub;
    /**
     * Last runnable that the content observer posted to ThreadManager, kept so that
     * removeCallbacks can withdraw it.
     */
    public Runnable pendingRunnable;
    public ThemeItemListLayout itemListLayout;
    public ThemeViewHelper viewHelper;
    public ResListHelper listHelper;
    public RefreshFooterHelper refreshFooterHelper;
    public long pageStartTime;
    public FlingHelper flingHelper;
    /**
     * Expected distance of the current fling on the nested parent list, computed from the fling
     * velocity. It is zero when no downward fling is being tracked.
     */
    public double flingDistance;
    /**
     * Pixels actually scrolled downward since the fling started. The difference from flingDistance
     * is what gets handed to the child list when scrolling stops.
     */
    public int scrolledDistance;
    public String listingTimeKey;
    public long createTime;
    public ScrollCalcListener bottomScrollListener;
    public ScrollEffectHelper scrollHelper;
    public Configuration lastConfiguration;
    public ScreenOrientationTracker configChangeChecker;
    public app.fold.FoldStateTracker configChecker;
    public Runnable scrollCheckRunnable;
    public VBottomNavLayout bottomNavLayout;
    /**
     * First visible adapter position, recorded in onScrollChange for grid layouts. It is used to
     * restore the position after the adapter is reset on an orientation change.
     */
    public int firstVisiblePosition;
    public View rootView;
    public LinearLayout containerLayout;
    public Context context;
    public RelativeLayout listLayout;
    public ListEmptyView emptyView;
    public ListLoadingView loadingView;
    public int tabBarHeight;
    public RecyclerView recyclerView;
    public ResListGridDecoration gridDecoration;
    public ResListFootLayout footLayout = null;
    public VDivider titleDivider = null;
    public BBKTabTitleBar tabTitleBar = null;
    public BbkTitleView titleView = null;
    public VTitleBarView titleBarView = null;
    public VSmartRefreshLayout refreshLayout = null;
    public ResBannerLayout bannerLayout = null;
    public ResReceiver resReceiver = null;
    public ResDelOrApplyReceiverManager localResReceiver = null;
    public int listCompType = 0;
    public ResRecyclerViewScrollListener scrollListener = null;
    public ContentScrollCallback contentScrollCallback = null;
    /**
     * Banner autoplay state driven by scroll distance. It is 0 once the list is scrolled past
     * bannerHeight, 1 once it comes back within 10 pixels of the top after that, and -1 when
     * neither is pending. onScrollIdle and setBannerAutoPlay read it and reset it.
     */
    public int bannerState = -1;
    /**
     * Components the adapter currently shows. onDataLoadSucceed replaces the list; loadLocalData
     * and ResChangedEventMessage handling sync it with local state.
     */
    public DoubleArrayList<ComponentVo> componentList = new DoubleArrayList<>();
    public FastScrollGridLayoutManager gridLayoutManager = null;
    public FastScrollStaggeredGridLayoutManager staggeredLayoutManager = null;
    public boolean loadingMore = false;
    public boolean inViewPager = false;
    public boolean userVisible = false;
    public boolean visibleReported = false;
    public boolean resumed = false;
    /**
     * Last scroll offset reported by the scroll listener, or -1 if there is none. It can be
     * restored from the saved-instance key read in onCreateView, and it is pushed into a new
     * scroll listener only when the fragment sits in a ViewPager.
     */
    public int scrollY = -1;
    public int initialScrollY = -1;
    public boolean needLocalLoad = false;
    public boolean parentNotVisible = false;
    public int bannerHeight = 0;
    public StorageManagerWrapper storageManager = null;
    public boolean isTabFragment = false;
    public boolean firstResume = true;
    /**
     * Holds the fragment only weakly, so queued check and load messages do not keep a destroyed
     * fragment alive. releaseRes clears its queue.
     */
    public WeakHandler handler = new WeakHandler(this);
    /**
     * Set by scrollToTop. onScrollIdle then calls notifyDataSetChanged once the list rests where
     * it cannot scroll further up, and clears the flag.
     */
    public boolean pendingNotify = false;
    public int pendingPosition = 0;
    public int lastBannerState = -1;
    public boolean holidaySkin = false;
    public ContentObserver syriBexObserver = null;
    public int lastOrientation = 0;
    public boolean memberListFlag = false;
    public boolean errorLayoutFlag = false;
    public MainTabFragment mainTabFragment = null;
    public boolean innerScreen = false;
    /**
     * Becomes true when the user starts dragging the list and false on pause, stop and destroy.
     * The main-tab bottom navigation and blur alpha updates only run while it is set.
     */
    public boolean scrollingState = false;
    /**
     * Controls whether the member-entrance background reacts to upward scrolling. An upward scroll
     * below the top image height clears it and hides the background; it is set again whenever the
     * alpha is updated past the image.
     */
    public boolean scrollUpAllowed = true;
    /**
     * localLoading and reloadPending merge overlapping loadLocalData calls. A call made while a
     * sync is running only marks reloadPending, and the worker runs one more sync when it
     * finishes.
     */
    public boolean localLoading = false;
    public boolean reloadPending = false;
    public int scrollHeightOffset = 0;
    /**
     * Records whether scrolling has shown the title divider, so that refreshDividing and footer
     * dragging can restore it after hiding it for a while.
     */
    public boolean titleDividerShown = false;
    public ResListUtils.ResListInfo listInfo;
    public NetworkUtils.PageListInfo pageListInfo;

    /**
     * Creates an empty list description so that the fields reading listInfo have something to work
     * with. This constructor does not create pageListInfo.
     */
    public ThemeRecommendFragmentBase() {
        if (this.listInfo == null) {
            this.listInfo = new ResListUtils.ResListInfo();
        }
    }

    /**
     * listInfo is only taken from a non-null argument, and almost every method reads it, so a
     * non-null info is expected. A resType 9 list not already marked as opened from settings
     * copies that flag from the global constant.
     */
    public ThemeRecommendFragmentBase(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo != null) {
            this.listInfo = resListInfo;
            if (!resListInfo.fromSetting && resListInfo.resType == 9) {
                resListInfo.fromSetting = ThemeConstants.isWallpaperFromSetting;
            }
        }
        // pageListInfo starts fresh here. onRefresh and showErrorLayout read and write its paging
        // fields.
        if (this.pageListInfo == null) {
            this.pageListInfo = new NetworkUtils.PageListInfo();
        }
    }

    /**
     * Receives the list's vertical scroll distance. It is fed from onScrollChange and sent again
     * whenever the fragment becomes visible, so the host sees this list's own offset.
     */
    public interface ContentScrollCallback {
        void onContentScrollDistanceChanged(int y);
    }

    /**
     * Placeholder states understood by setFragmentState. STATE_LOADING falls through to its final
     * branch, which shows the loading view.
     */
    public enum FragmentState {
        STATE_EMPTY,
        STATE_LOADING,
        STATE_LIST,
        STATE_NETERROR,
        STATE_FOOT_LOADING,
        STATE_ALLPAYED
    }

    public void setIsInViewPager(boolean isInViewPager) {
        this.inViewPager = isInViewPager;
    }

    public void setIsTabFragment(boolean isTabFragment) {
        this.isTabFragment = isTabFragment;
    }

    @Override
    public void onScrolling() {
    }

    // Forwards delayed thumbnail checks and load-more requests without holding the fragment strongly.
    public static class WeakHandler extends Handler {
        /**
         * Once the fragment has been garbage collected, this reference returns null and messages
         * are dropped.
         */
        public WeakReference<ThemeRecommendFragmentBase> baseRef = null;

        public WeakHandler(ThemeRecommendFragmentBase listFragment) {
            this.baseRef = new WeakReference<>(listFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null reference means the fragment is gone, so the message is ignored.
            ThemeRecommendFragmentBase base = this.baseRef.get();
            if (base == null) {
                return;
            }
            base.handleMessage(msg);
        }
    }

    /**
     * Runs on the main thread for both handler messages. The thumbnail check needs both a list and
     * its description. Without them the message is dropped, and nothing posts it again.
     */
    private void handleMessage(Message msg) {
        int what = msg.what;
        if (what == MSG_CHECK_THUMB) {
            RecyclerView recyclerView = this.recyclerView;
            if (null != recyclerView && this.listInfo != null) {
                this.listHelper.checkListThumbLoadResult(this, recyclerView, this.listInfo);
                return;
            }
            return;
        }
        // Pending checks are removed before loading, so a check that finishes later cannot start a
        // second request.
        if (what == MSG_LOAD_MORE) {
            this.handler.removeMessages(MSG_CHECK_THUMB);
            requestLoadMore();
        }
    }

    /**
     * A retry from the error footer takes the same delayed check-then-load path as auto loading,
     * with one second for each step.
     */
    @Override
    public void onNetworkErrorFooterClick() {
        startCheckPageAndLoad(NETWORK_ERROR_RETRY_DELAY, NETWORK_ERROR_RETRY_DELAY);
    }

    /**
     * Replaces any queued check and load messages with new ones, so repeated calls never stack up
     * requests. Example: onLoadMore with auto checking passes 300 and 3000, so thumbnails are
     * checked after 300 ms and a load happens after 3 s at the latest.
     */
    public void startCheckPageAndLoad(int checkDelay, int loadDelay) {
        WeakHandler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(MSG_CHECK_THUMB);
            this.handler.sendEmptyMessageDelayed(MSG_CHECK_THUMB, checkDelay);
            this.handler.removeMessages(MSG_LOAD_MORE);
            this.handler.sendEmptyMessageDelayed(MSG_LOAD_MORE, loadDelay);
        }
    }

    /**
     * Receives the result of a thumbnail check. true loads the next page at once and cancels the
     * fallback load message. false schedules another check in CHECK_DELAY ms, so checks repeat
     * every 300 ms until one succeeds or the pending load message fires.
     */
    public void handleListThumbLoadResult(boolean loadThumb) {
        if (loadThumb) {
            this.handler.removeMessages(MSG_LOAD_MORE);
            requestLoadMore();
        } else {
            this.handler.removeMessages(MSG_CHECK_THUMB);
            this.handler.sendEmptyMessageDelayed(MSG_CHECK_THUMB, CHECK_DELAY);
        }
    }

    /**
     * When the list's network check reports a disconnect, this shows the network-error footer
     * instead of loading. Otherwise it hands over to loadMoreData.
     */
    public void requestLoadMore() {
        if (NetworkUtilities.isNetworkDisConnect(this.listInfo)) {
            this.pendingNetworkError = true;
            showNetworkErrorFooter();
        } else {
            loadMoreData();
        }
    }

    /**
     * Also withdraws the runnable that the content observer most recently queued on ThreadManager.
     */
    public void removeCallbacks() {
        View view = this.rootView;
        if (view != null) {
            view.removeCallbacks(null);
        }
        ThreadManager.getInstance().removeRunnable(this.pendingRunnable);
    }

    /**
     * Plain success path. With forceUpdate false, listType 5 lists keep their current adapter
     * data.
     */
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> list) {
        onDataLoadSucceed(list, false);
    }

    /**
     * Called when a page of components arrives. It switches to the list state, registers the
     * resource receiver once, stores the list, configures the adapter and footer from hasMore,
     * refreshes the current wallpaper info and then notifies the adapter. Exposure is reported 200
     * ms later, after layout. Any exception is logged, and the method stops at the failing step.
     */
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> list, boolean forceUpdate) {
        try {
            this.dataLoaded = true;
            this.loadingMore = false;
            OnSearchKeyChangeListener searchKeyChangeListener = this.searchKeyListener;
            // The search hint only follows this list while it is the one the user sees.
            if (searchKeyChangeListener != null && this.userVisible) {
                searchKeyChangeListener.onSearchKeyChange(this.listInfo.resType);
            }
            setFragmentState(FragmentState.STATE_LIST);
            registerResReceiver();
            // Stored even when the adapter is gone, so later local syncs work on the newest list.
            this.componentList = list;
            NewPageRecyclerViewAdapter newPageRecyclerViewAdapter = this.adapter;
            if (newPageRecyclerViewAdapter == null) {
                return;
            }
            newPageRecyclerViewAdapter.setResType(this.listInfo.resType);
            this.adapter.setResListInfo(this.listInfo);
            this.adapter.setPageListInfo(this.pageListInfo);
            this.adapter.setListHasMore(this.listInfo.hasMore);
            ResListUtils.ResListInfo resListInfo = this.listInfo;
            // With no more pages, the footer gets a fixed minimum height, using a separate
            // dimension for resType 13. After 200 ms of layout, its look is decided by whether the
            // list fills more than one screen; resType 13 always passes false.
            if (!resListInfo.hasMore) {
                if (this.footLayout != null) {
                    int footHeight = (int) (resListInfo.resType == 13
                            ? ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_foot_height)
                            : ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_height));
                    this.footLayout.setMinimumHeight(footHeight);
                    postDelayedOnView(new Runnable() {
                        @Override
                        public void run() {
                            boolean isOverOnsScreen = ThemeUtils.checkOverOneScreen(ThemeRecommendFragmentBase.this.recyclerView);
                            ThemeLog.e(TAG, "mResType = " + ThemeRecommendFragmentBase.this.listInfo.resType + " , isOverOnsScreen: " + isOverOnsScreen);
                            if (ThemeRecommendFragmentBase.this.listInfo.resType == 13) {
                                ThemeRecommendFragmentBase.this.footLayout.updateFootLayout(false, false);
                            } else {
                                ThemeRecommendFragmentBase.this.footLayout.updateFootLayout(false, isOverOnsScreen);
                            }
                        }
                    }, 200L);
                }
                // Marks load-more as finished with no more data before load-more is switched off
                // for this list.
                this.refreshLayout.finishLoadMoreWithNoMoreData();
                setRefreshEnabled(false);
            } else {
                // More pages exist, so load-more stays on and the footer is reset to its
                // non-loading look.
                setRefreshEnabled(true);
                this.footLayout.updateFootLayout(false, false);
            }
            setAdapterCurWallpaper(false);
            // listType 5 lists only replace their adapter data when forceUpdate is true; all other
            // lists always do.
            if (this.listInfo.listType == 5) {
                if (forceUpdate) {
                    this.adapter.setCompList(list);
                    this.adapter.notifyDataSetChanged();
                }
            } else {
                this.adapter.setCompList(list);
                this.adapter.notifyDataSetChanged();
            }
            // Posted rather than set, so the shared view model value can be delivered from any
            // thread.
            this.sharedViewModel.getFeatureLoadSucceLiveData().postValue(Boolean.TRUE);
            postDelayedOnView(new Runnable() {
                @Override
                public void run() {
                    ThemeRecommendFragmentBase.this.reportExposeData(false);
                }
            }, 200L);
        } catch (Exception e) {
            ThemeLog.d(TAG, "onDataLoadSucceed: error" + e.toString());
        }
    }

    /**
     * Registers at most once per fragment; releaseRes unregisters it and clears the field.
     * Resource type 0 registers as type 8. For example, a list with resType 0 listens with 8,
     * while a resType 9 list listens with 9.
     */
    private void registerResReceiver() {
        if (this.resReceiver == null) {
            this.resReceiver = new ResReceiver(this);
            int resType = this.listInfo.resType;
            this.resReceiver.registerReceiver(this.context, resType == 0 ? 8 : resType);
        }
    }

    /**
     * Ignored while the fragment is not attached. Every branch hides the empty view first. The
     * list, empty and error states also record a list load status under listingTimeKey, unless the
     * stored start time equals the fixed value compared against.
     */
    public void setFragmentState(FragmentState state) {
        if (!isAdded()) {
            return;
        }
        // Empty list: shows the plain empty text, hides the loader and the list, and switches
        // load-more off.
        if (state == FragmentState.STATE_EMPTY) {
            removeEmptyView();
            showEmptyView(false, false);
            removeLoadingView();
            setRefreshEnabled(false);
            this.recyclerView.setVisibility(8);
            if (!TextUtils.equals("" + CoreDataPackageUtils.getPageStartLoadTime(this.listingTimeKey), "10086")) {
                CoreDataPackageUtils.onlineContentListLoad(this.listInfo, "3", System.currentTimeMillis());
            }
        } else if (state == FragmentState.STATE_LIST) {
            // List state: the fade-in helper is created on first use before the list is animated
            // in.
            removeEmptyView();
            removeLoadingView();
            if (!TextUtils.equals("" + CoreDataPackageUtils.getPageStartLoadTime(this.listingTimeKey), "10086")) {
                CoreDataPackageUtils.onlineContentListLoad(this.listInfo, "0", System.currentTimeMillis());
            }
            this.recyclerView.setVisibility(0);
            if (this.viewHelper == null) {
                this.viewHelper = new ThemeViewHelper(this.recyclerView);
            }
            this.viewHelper.animateShow();
            // For a resType 13 list with the network down, the online switch on and a non-lite
            // build, flags the instruction dialog to be shown.
            if (NetworkUtilities.isNetworkDisConnect(this.listInfo) && this.adapter.getRealItemCount() >= 0 && SharedPrefUtils.getOnlineSwitchState() && !CommonUtils2.getInstance().isLite() && this.listInfo.resType == 13) {
                ThemeDialogManager.needShowWallpaperInstructionDialog();
            }
            setRefreshEnabled(true);
        } else if (state == FragmentState.STATE_NETERROR) {
            removeEmptyView();
            showEmptyView(false, true);
            removeLoadingView();
            this.recyclerView.setVisibility(8);
            setRefreshEnabled(false);
            if (!TextUtils.equals("" + CoreDataPackageUtils.getPageStartLoadTime(this.listingTimeKey), "10086")) {
                CoreDataPackageUtils.onlineContentListLoad(this.listInfo, "2", System.currentTimeMillis());
            }
        } else if (state == FragmentState.STATE_FOOT_LOADING) {
            // Footer loading leaves the list as it is, only resets the footer and switches
            // load-more off.
            removeEmptyView();
            ResListFootLayout resListFootLayout = this.footLayout;
            if (resListFootLayout != null) {
                resListFootLayout.updateFootLayout(false, false);
            }
            setRefreshEnabled(false);
        } else if (state == FragmentState.STATE_ALLPAYED) {
            removeEmptyView();
            this.listInfo.emptyListType = 16;
            showEmptyView(false, false);
            removeLoadingView();
            setRefreshEnabled(false);
            this.recyclerView.setVisibility(8);
        } else {
            removeEmptyView();
            showLoadingView();
            this.recyclerView.setVisibility(8);
            setRefreshEnabled(false);
        }
    }

    /**
     * Only affects lists whose listType is not 1 and whose resType is not 13, and only when a
     * refresh layout exists without an item list layout. It switches load-more, clears the
     * no-more-data mark and sets the footer's minimum height back to zero.
     */
    private void setRefreshEnabled(boolean enable) {
        ResListUtils.ResListInfo resListInfo = this.listInfo;
        if (resListInfo != null && resListInfo.listType != 1 && resListInfo.resType != 13) {
            VSmartRefreshLayout vSmartRefreshLayout = this.refreshLayout;
            if (vSmartRefreshLayout != null && this.itemListLayout == null) {
                vSmartRefreshLayout.setEnableLoadMore(enable);
                this.refreshLayout.setNoMoreData(false);
                this.footLayout.setMinimumHeight(0);
            }
        }
    }

    /**
     * Drops the current components and picks the placeholder in this order: network error when
     * disconnected on a non-lite build, then all-paid for customized business type 1 lists,
     * otherwise empty.
     */
    public void showEmptyState() {
        DoubleArrayList<ComponentVo> doubleArrayList = this.componentList;
        if (doubleArrayList != null) {
            doubleArrayList.clear();
        }
        this.loadingMore = false;
        if (NetworkUtilities.isNetworkDisConnect(this.listInfo) && !CommonUtils2.getInstance().isLite()) {
            setFragmentState(FragmentState.STATE_NETERROR);
        } else if (this.listInfo.isCustomized && this.listInfo.businessType == 1) {
            setFragmentState(FragmentState.STATE_ALLPAYED);
        } else {
            setFragmentState(FragmentState.STATE_EMPTY);
        }
    }

    /**
     * Builds the empty view once and adds it to listLayout. On every call it updates the text from
     * the two flags, emptyListType and the title. Tapping the view runs startLoadData again.
     */
    private void showEmptyView(boolean isListEmpty, boolean netError) {
        if (this.emptyView == null) {
            this.emptyView = new ListEmptyView(this.context, null, this.listInfo.fromSetting);
            // Wrap-content size. On phones and flips, listType 5 and 6 lists align it to the top
            // and centre it horizontally; every other case centres it in the parent. All cases
            // keep a right margin of half the title bar height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
            if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                if (this.listInfo.listType == 6 || this.listInfo.listType == 5) {
                    lp.addRule(10, this.emptyView.getId());
                    lp.addRule(14, this.emptyView.getId());
                    lp.setMargins(0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.titleBarDefaultHeight) / 2, 0);
                } else {
                    lp.addRule(13, this.emptyView.getId());
                    lp.setMargins(0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.titleBarDefaultHeight) / 2, 0);
                }
            } else {
                lp.addRule(13, this.emptyView.getId());
                lp.setMargins(0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.titleBarDefaultHeight) / 2, 0);
            }
            this.emptyView.setResType(this.listInfo.resType);
            this.emptyView.setEmptyClickListener(new ListEmptyView.EmptyClickListener() {
                @Override
                public void emptyClick() {
                    ThemeRecommendFragmentBase.this.startLoadData(false);
                }
            });
            this.listLayout.addView(this.emptyView, lp);
        }
        ListEmptyView listEmptyView = this.emptyView;
        ResListUtils.ResListInfo resListInfo = this.listInfo;
        listEmptyView.setEmptyText(isListEmpty, netError, resListInfo.emptyListType, resListInfo.title);
        if (CommonUtils2.getInstance().isPad()) {
            ListEmptyView.adjustPad(this.emptyView.findViewById(R.id.empty_layout_content), (TextView) this.emptyView.findViewById(R.id.empty_text), false);
        }
        this.emptyView.show();
    }

    private void removeEmptyView() {
        ListEmptyView listEmptyView = this.emptyView;
        if (listEmptyView != null) {
            listEmptyView.hide();
        }
    }

    /**
     * Builds the loading view once. Its bottom spacer follows tabBarHeight, which initData only
     * sets for lists without a back button and of a listType other than 3.
     */
    private void showLoadingView() {
        if (this.loadingView == null) {
            this.loadingView = new ListLoadingView(this.context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
            if (CommonUtils2.getInstance().isPad()) {
                lp.addRule(13);
            }
            this.listLayout.addView(this.loadingView, lp);
            if (this.tabBarHeight == 0) {
                this.loadingView.hideBottomSpace();
            } else {
                this.loadingView.showBottomSpace();
            }
        }
        this.loadingView.show();
    }

    public void removeLoadingView() {
        ListLoadingView listLoadingView = this.loadingView;
        if (listLoadingView != null) {
            listLoadingView.hide();
        }
    }

    /**
     * Sets up non-view resources: the context, tab bar and banner heights, the local resource
     * receiver, the list and footer helpers, the holiday skin flag and, for resType 12, a content
     * observer. The helpers, the receiver and the observer are each created only if missing.
     */
    public void initData(Context context) {
        this.context = context;
        // Lists with a back button, or with listType 3, get no tab bar height, so the loading view
        // hides its bottom space.
        if (!this.listInfo.showBack && this.listInfo.listType != 3) {
            this.tabBarHeight = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.vivo_tab_bar_height);
        }
        this.bannerHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.banner_img_height);
        this.storageManager = StorageManagerWrapper.getInstance();
        if (this.localResReceiver == null) {
            this.localResReceiver = new ResDelOrApplyReceiverManager(this.context, this);
            this.localResReceiver.registerReceiver();
        }
        if (this.listHelper == null) {
            this.listHelper = new ResListHelper(this);
        }
        if (this.refreshFooterHelper == null) {
            this.refreshFooterHelper = new RefreshFooterHelper();
            this.refreshFooterHelper.setCallback(this);
        }
        SkinService ss = ServiceLocator.getService(SkinService.class);
        if (ss != null) {
            this.holidaySkin = ss.hasHolidaySkin();
        }
        // For resType 12 lists, a change at the URI provided by SyriBexManager triggers a forced
        // local cache refresh for type 12 and then a local resync, both run on ThreadManager.
        if (this.listInfo.resType == 12) {
            ContentResolver resolver = ThemeApp.getInstance().getContentResolver();
            if (this.syriBexObserver == null) {
                // The Handler is created on the calling thread, so onChange is delivered on that
                // thread's looper.
                this.syriBexObserver = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        super.onChange(selfChange, uri);
                        ThemeLog.i(TAG, "mSyriBexObserver onChange: selfChange is " + selfChange + ", uri is " + uri);
                        ThemeRecommendFragmentBase.this.pendingRunnable = new Runnable() {
                            @Override
                            public void run() {
                                LocalResManager.getInstance().forceFreshLocalListDataCache(12);
                                ThemeRecommendFragmentBase.this.loadLocalData();
                            }
                        };
                        ThreadManager.getInstance().postRunnable(ThemeRecommendFragmentBase.this.pendingRunnable);
                    }
                };
            }
            String joviImePackageName = InputImeUtils.getInstance().getJoviImePackageName(ThemeApp.getInstance());
            // The observed URI is reset for the current input method package before registering. A
            // failure to register is only logged, and the list then gets no updates from it.
            SyriBexManager.getInstance(ThemeApp.getInstance()).resetUri(joviImePackageName);
            try {
                resolver.registerContentObserver(SyriBexManager.getInstance(ThemeApp.getInstance()).getSyriBexUri(), false, this.syriBexObserver);
            } catch (Exception e) {
                ThemeLog.d(TAG, "getSyriBexUri  e:" + e.getMessage());
            }
        }
    }

    /**
     * Builds the view tree and expects an attached activity. It also records the list load start
     * time under a key generated from listInfo, which setFragmentState later reads when recording
     * results.
     */
    public void initView() {
        this.context = getActivity();
        this.innerScreen = FoldScreenUtils.isInnerScreen();
        this.lastConfiguration = getActivity().getResources().getConfiguration();
        this.createTime = System.currentTimeMillis();
        this.sharedViewModel = getAppViewModelProvider().get(AppSharedViewModel.class);
        // Paired with the unregister in onDestroy. From here on, the @Subscribe methods of this
        // class receive events.
        EventBus.getDefault().register(this);
        this.configChecker = new app.fold.FoldStateTracker(this.context);
        this.configChangeChecker = new ScreenOrientationTracker(this.context);
        // rootView is inflated only once and reused whenever the view is rebuilt.
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        }
        RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.list_layout);
        this.listLayout = relativeLayout;
        relativeLayout.setClipChildren(false);
        this.listLayout.setClipToPadding(false);
        long startLoadTime = System.currentTimeMillis();
        this.listingTimeKey = CoreDataPackageUtils.generateOnlineListingTimeKey(this.listInfo);
        CoreDataPackageUtils.onlineContentDetailsPageStartLoadTime(this.listingTimeKey, "" + startLoadTime);
        View view = this.rootView;
        if (view != null) {
            initTitleView();
            RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);
            this.recyclerView = recyclerView;
            // The nested parent list is given the parent fragment.
            if (recyclerView instanceof SlideParentRecycleView) {
                SlideParentRecycleView slideParentRecycleView = (SlideParentRecycleView) recyclerView;
                slideParentRecycleView.setParentFragment(getParentFragment());
            }
            this.refreshLayout = (VSmartRefreshLayout) this.rootView.findViewById(R.id.refreshLayout);
            VSmartRefreshLayout vSmartRefreshLayout = this.refreshLayout;
            if (vSmartRefreshLayout != null) {
                // Turns off vibration on the refresh header and footer when they exist.
                if (vSmartRefreshLayout.getRefreshHeader() != null) {
                    this.refreshLayout.getRefreshHeader().setEnableVibrate(false);
                }
                if (this.refreshLayout.getRefreshFooter() != null) {
                    this.refreshLayout.getRefreshFooter().setEnableVibrate(false);
                }
            }
            this.tabContentLayout = (FrameLayout) this.rootView.findViewById(R.id.tab_content);
            this.memberEntranceImage = (ImageView) this.rootView.findViewById(R.id.member_entrance);
            this.memberEntranceBackground = (LinearLayout) this.rootView.findViewById(R.id.member_entrance_background);
            initListView();
            adapterRecyclerViewMargin();
        }
        // rootView may still belong to an old container, and an Android view can have only one
        // parent, so it is detached before being added to the fresh container.
        LinearLayout linearLayout = this.containerLayout;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            if (this.rootView.getParent() != null) {
                ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
            }
            this.containerLayout.addView(this.rootView);
        }
    }

    /**
     * Sets up the title bar from listInfo. Lists that get no title view return early and leave
     * tabTitleBar unset. The divider starts hidden in every case.
     */
    private void initTitleView() {
        this.titleDivider = (VDivider) this.rootView.findViewById(R.id.title_div_bottom_line);
        this.titleDivider.setVisibility(8);
        VTitleBarView vTitleBarView = this.titleBarView;
        if (vTitleBarView != null) {
            vTitleBarView.setTitleDividerVisibility(false);
        }
        if (CommonUtils2.getInstance().isPad()) {
            this.titleDivider.setDividerColor(getResources().getColor(R.color.local_item_list_div_color_new));
        }
        // listType 5 and 6 lists, and resType 12 lists without standard skin support, get no title
        // view. resType 5 is the exception and continues.
        if (this.listInfo.listType == 5 || this.listInfo.listType == 6 || (this.listInfo.resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion())) {
            if (this.listInfo.listType == 5) {
                this.titleDivider.setVisibility(8);
            }
            if (this.listInfo.resType != 5) {
                return;
            }
        }
        // A ViewStub can be inflated only once, so the inflated layout is kept. If it is not a
        // TitleViewLayout, the title bar is left unset.
        if (this.titleViewLayout == null) {
            View stub = ((ViewStub) this.rootView.findViewById(R.id.titleview_layout)).inflate();
            if (stub instanceof TitleViewLayout) {
                this.titleViewLayout = (TitleViewLayout) stub;
            } else {
                return;
            }
        }
        this.tabTitleBar = this.titleViewLayout.getTabTitleBar();
        this.titleView = (BbkTitleView) this.tabTitleBar.findViewById(R.id.title);
        this.titleBarView = this.tabTitleBar.getTitleViewBar();
        AccessibilityUtils2.setPlainTextDesc(this.titleViewLayout, this.listInfo.title);
        AccessibilityUtils2.ignoreChildAccessibility(this.titleViewLayout, this.titleView.getCenterView());
        // After 100 ms the title layout sends an accessibility event for the page title.
        this.titleViewLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThemeRecommendFragmentBase.this.titleViewLayout.sendAccessibilityEvent(128);
            }
        }, 100L);
        this.titleViewLayout.initData(this.listInfo.statusBarTranslucent, this.listInfo.listType);
        // With a back button, the title text is shown and the left button hidden. Otherwise the
        // title slot is empty and the left button carries the title, from titleResId when that is
        // positive, else from the title string. Tapping either one scrolls the list to the top.
        if (this.listInfo.showBack) {
            this.tabTitleBar.setTitle(this.listInfo.title);
            this.tabTitleBar.hideLeftButton();
            this.titleDivider.setVisibility(8);
            this.tabTitleBar.setOnTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View title) {
                    ThemeRecommendFragmentBase.this.scrollToTop();
                }
            });
        } else {
            this.tabTitleBar.setTitle("");
            if (this.listInfo.titleResId > 0) {
                this.tabTitleBar.setTitleDivVisible();
                this.tabTitleBar.resetBackground();
                this.tabTitleBar.showLeftButton(ThemeApp.getInstance().getString(this.listInfo.titleResId));
            } else {
                this.tabTitleBar.setTitleDivVisible();
                this.tabTitleBar.resetBackground();
                this.tabTitleBar.showLeftButton(this.listInfo.title);
            }
            if (this.tabTitleBar.getLeftButton() != null) {
                this.tabTitleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThemeRecommendFragmentBase.this.scrollToTop();
                    }
                });
            }
        }
        // Back handling: a jumpSource of 401 reports the back click. Lists opened from the status
        // bar finish the whole task and return to the launcher. Lists opened from local first
        // start the theme screen with the fromLocal flag, then finish.
        if (this.listInfo.showBack) {
            View.OnClickListener back = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ThemeRecommendFragmentBase.this.listInfo.jumpSource == 401) {
                        VivoDataReporter.getInstance().reportPushPageBackClick();
                    }
                    if (ThemeRecommendFragmentBase.this.listInfo.fromStatusBar) {
                        ThemeRecommendFragmentBase.this.getActivity().finishAffinity();
                        ThemeUtils.backToLauncher(ThemeRecommendFragmentBase.this.getActivity());
                    } else {
                        if (ThemeRecommendFragmentBase.this.listInfo.fromLocal) {
                            Intent intent = new Intent("com.vivo.action.theme.Theme");
                            intent.putExtra("fromLocal", ThemeRecommendFragmentBase.this.listInfo.fromLocal);
                            intent.addFlags(335544320);
                            ThemeRecommendFragmentBase.this.getActivity().startActivity(intent);
                        }
                        ThemeRecommendFragmentBase.this.getActivity().finish();
                    }
                }
            };
            this.tabTitleBar.setLeftButtonEnable(true);
            this.tabTitleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
            this.tabTitleBar.setLeftButtonClickListener(back);
            Button backbtn = this.tabTitleBar.getLeftButton();
            AccessibilityUtils2.setDoubleTapDesc(backbtn, getString(R.string.back_text));
            AccessibilityUtils2.setViewFocusable(backbtn);
        }
        if (this.listInfo.showSearch) {
            BusinessAbilityHelper.initSearchTitleView(getActivity(), this.tabTitleBar, this.listInfo.resType);
            this.tabTitleBar.changeSerarchLayout(1.0f);
        }
        this.tabTitleBar.changeTitleViewBarHeightToWrap();
        // The toolbar's navigation button repeats the same back handling, guarded against a
        // detached activity. A tap on the title scrolls to the top.
        this.tabTitleBar.getTitleViewBar().setHighlightVisibility(false).setUseVToolbarOSBackground(true).setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_BLACK).showInCenter(false).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ThemeRecommendFragmentBase.this.listInfo.jumpSource == 401) {
                    VivoDataReporter.getInstance().reportPushPageBackClick();
                }
                if (ThemeRecommendFragmentBase.this.getActivity() != null) {
                    if (ThemeRecommendFragmentBase.this.listInfo.fromStatusBar) {
                        ThemeRecommendFragmentBase.this.getActivity().finishAffinity();
                        ThemeUtils.backToLauncher(ThemeRecommendFragmentBase.this.getActivity());
                    } else {
                        if (ThemeRecommendFragmentBase.this.listInfo.fromLocal) {
                            Intent intent = new Intent("com.vivo.action.theme.Theme");
                            intent.putExtra("fromLocal", ThemeRecommendFragmentBase.this.listInfo.fromLocal);
                            intent.addFlags(335544320);
                            ThemeRecommendFragmentBase.this.getActivity().startActivity(intent);
                        }
                        ThemeRecommendFragmentBase.this.getActivity().finish();
                    }
                }
            }
        }).setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeRecommendFragmentBase.this.scrollToTop();
            }
        });
        if (CommonUtils2.getInstance().isFold()) {
            adjustTitlePadding();
        }
    }

    /**
     * Applies only on the inner screen of a foldable, outside the settings entry, and with a title
     * bar present. Landscape uses the 16 margin as title start padding; portrait uses the 0
     * margin.
     */
    private void adjustTitlePadding() {
        if (FoldScreenUtils.isInnerScreen() && !app.fold.FoldScreenUtils.isFromSettings(getActivity()) && this.tabTitleBar != null && this.tabTitleBar.getTitleViewBar() != null) {
            if (app.fold.FoldScreenUtils.isScreenLandscape(this.context)) {
                this.tabTitleBar.getTitleViewBar().setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
            } else {
                this.tabTitleBar.getTitleViewBar().setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_0));
            }
        }
    }

    /**
     * Layout setup for foldables. Responsive padding is turned off when the list was opened from
     * settings. listCompType 13 gets a two-span staggered grid, or on responsive views a span
     * count computed from 2. Other lists build one grid manager, and later calls return early,
     * skipping the cache tuning below.
     */
    private void initGridLayout() {
        Context context = this.context;
        if (context instanceof FragmentActivity) {
            boolean enableResponse = true;
            if (app.fold.FoldScreenUtils.isFromSettings((FragmentActivity) context)) {
                enableResponse = false;
            }
            ViewPaddingUtils.enableResponseAttr(this.recyclerView, enableResponse);
        }
        if (this.listCompType == 13) {
            if (!FoldScreenUtils.isRxView(this.recyclerView)) {
                this.staggeredLayoutManager = new FastScrollStaggeredGridLayoutManager(2, 1);
            } else {
                this.staggeredLayoutManager = new FastScrollStaggeredGridLayoutManager(RecyclerGridUtils.getSpanCount(this.recyclerView, 2), 1);
            }
            this.staggeredLayoutManager.setGapStrategy(0);
            this.recyclerView.setLayoutManager(this.staggeredLayoutManager);
            this.adapter.setLayoutManager(this.staggeredLayoutManager);
            this.adapter.setListCompType(this.listCompType);
        } else if (this.gridLayoutManager != null) {
            return;
        } else {
            if (FoldScreenUtils.isRxView(this.recyclerView)) {
                // On responsive views the column count is computed from the list's default column
                // number, except on the outer screen for a listType 6 list with resType 7, which
                // uses the theme column count.
                if (FoldScreenUtils.isInnerScreen() || this.listInfo.listType != 6 || this.listInfo.resType != 7) {
                    this.gridLayoutManager = new FastScrollGridLayoutManager(this.context, RecyclerGridUtils.getSpanCount(this.recyclerView, NewPageRecyelerViewHelper.getListColumnNum(this.listInfo.resType)));
                } else {
                    this.gridLayoutManager = new FastScrollGridLayoutManager(this.context, ResListUtils.getColsOfRowForTheme(this.listInfo.resType, this.listInfo.fromSetting));
                }
            } else {
                this.gridLayoutManager = new FastScrollGridLayoutManager(this.context, NewPageRecyelerViewHelper.getListColumnNum(this.listInfo.resType));
            }
            // Children are recycled on detach, except for listType 7 and 4.
            if (this.listInfo.listType != 7 && this.listInfo.listType != 4) {
                this.gridLayoutManager.setRecycleChildrenOnDetach(true);
            }
            this.gridLayoutManager.setScrollSpeed(this.listInfo.scrollSpeed);
            this.recyclerView.setLayoutManager(this.gridLayoutManager);
        }
        // Keeps eight off-screen views and raises the pool limits for view types 26, 16 and 19 to
        // 12, 18 and 24 holders.
        this.recyclerView.setItemViewCacheSize(8);
        this.recyclerView.getRecycledViewPool().setMaxRecycledViews(26, 12);
        this.recyclerView.getRecycledViewPool().setMaxRecycledViews(16, 18);
        this.recyclerView.getRecycledViewPool().setMaxRecycledViews(19, 24);
    }

    /**
     * Builds the list: fling and scroll-effect wiring for the nested parent list, the adapter and
     * its callbacks, the layout manager, scroll listener, footer, decoration and refresh switches.
     * The adapter must exist before initLayoutManager runs, because the layout managers are handed
     * to it.
     */
    public void initListView() {
        this.recyclerView.removeAllViews();
        if (this.recyclerView instanceof SlideParentRecycleView) {
            // Returns false so the RecyclerView still performs its own fling. It only records the
            // expected distance of a downward fling (positive velocityY) and resets the scrolled
            // count.
            this.recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    if (ThemeRecommendFragmentBase.this.flingHelper == null) {
                        ThemeRecommendFragmentBase themeRecommendFragmentBase = ThemeRecommendFragmentBase.this;
                        themeRecommendFragmentBase.flingHelper = new FlingHelper(themeRecommendFragmentBase.context);
                    }
                    ThemeRecommendFragmentBase.this.scrolledDistance = 0;
                    if (velocityY > 0) {
                        ThemeRecommendFragmentBase.this.flingDistance = ThemeRecommendFragmentBase.this.flingHelper.getSplineFlingDistance(velocityY);
                    } else {
                        ThemeRecommendFragmentBase.this.flingDistance = 0.0d;
                    }
                    return false;
                }
            });
            if (getParentFragment() instanceof MainTabFragment) {
                this.mainTabFragment = (MainTabFragment) getParentFragment();
            }
            this.scrollHelper = new ScrollEffectHelper();
            this.bottomNavLayout = (VBottomNavLayout) requireActivity().findViewById(R.id.bottom_nav_layout);
            // Receives alpha values from scrollHelper. At the bottom it shows or hides the bottom
            // navigation and sets its divider alpha. At the top it sets the blur and tab divider
            // alpha on the main tab; outside the main tab it sets the toolbar blur alpha or, if
            // blurring failed, the title divider alpha.
            this.bottomScrollListener = new ScrollCalcListener() {
                @Override
                public void onScrollBottomCalculated(float alpha) {
                    if (ThemeRecommendFragmentBase.this.mainTabFragment != null && ThemeRecommendFragmentBase.this.scrollingState && ThemeRecommendFragmentBase.this.userVisible) {
                        ThemeRecommendFragmentBase.this.bottomNavLayout.updateBottomNavView(alpha > 0.0f, false);
                        if (ThemeRecommendFragmentBase.this.bottomNavLayout != null && ThemeRecommendFragmentBase.this.bottomNavLayout.getBottomNavigationView() != null) {
                            ThemeRecommendFragmentBase.this.bottomNavLayout.getBottomNavigationView().setDividerLineAlpha(alpha);
                        }
                    }
                }

                @Override
                public void onScrollTopCalculated(float alpha) {
                    if (ThemeRecommendFragmentBase.this.mainTabFragment != null) {
                        if (ThemeRecommendFragmentBase.this.scrollingState && ThemeRecommendFragmentBase.this.userVisible) {
                            ThemeRecommendFragmentBase.this.mainTabFragment.updateBlurViewAlpha(alpha, true);
                            ThemeRecommendFragmentBase.this.mainTabFragment.updateTabDividerAlpha(alpha);
                            return;
                        }
                        return;
                    }
                    if (ThemeRecommendFragmentBase.this.titleBarView != null) {
                        if (ThemeRecommendFragmentBase.this.titleBarView.getVToolbarBlurSuccess()) {
                            ThemeRecommendFragmentBase.this.titleBarView.setVToolbarBlureAlpha(alpha);
                        } else {
                            ThemeRecommendFragmentBase.this.titleBarView.setTitleDividerAlpha(alpha);
                        }
                    }
                }
            };
            if (this.scrollHelper == null) {
                this.scrollHelper = new ScrollEffectHelper();
            }
            // Dragging the refresh header or footer also drives the scroll effects. Header
            // movement is only used on the main tab, and only when the list cannot scroll further
            // down. On the main tab both need the page not swiping and the fragment visible, and
            // they use scrollHeightOffset clamped to at least 0.
            this.refreshLayout.r0(new RefreshMovingListener() {
                @Override
                public void onHeaderMoving(HeaderRefreshLayout header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                    try {
                        if (!ThemeRecommendFragmentBase.this.recyclerView.canScrollVertically(1)) {
                            float f = offset;
                            if (ThemeRecommendFragmentBase.this.mainTabFragment != null && !ThemeRecommendFragmentBase.this.mainTabFragment.pageScrolling && ThemeRecommendFragmentBase.this.userVisible) {
                                ThemeRecommendFragmentBase.this.scrollHelper.onScrollMoved(f, Math.max(ThemeRecommendFragmentBase.this.scrollHeightOffset, 0), ThemeRecommendFragmentBase.this.bottomScrollListener);
                            }
                        }
                    } catch (Exception e) {
                        ThemeLog.e(TAG, " onHeaderMoving  : " + e);
                    }
                }

                @Override
                public void onFooterMoving(FooterRefreshLayout footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                    // Footer offsets are negated before they reach the scroll effect. Outside the
                    // main tab, a footer drag also sets the title divider to show while the offset
                    // is positive, unless scrolling has already shown it.
                    float f = -offset;
                    try {
                        if (ThemeRecommendFragmentBase.this.mainTabFragment != null) {
                            if (!ThemeRecommendFragmentBase.this.mainTabFragment.pageScrolling && ThemeRecommendFragmentBase.this.userVisible) {
                                ThemeRecommendFragmentBase.this.scrollHelper.onScrollMoved(f, Math.max(ThemeRecommendFragmentBase.this.scrollHeightOffset, 0), ThemeRecommendFragmentBase.this.bottomScrollListener);
                            }
                        } else {
                            ThemeRecommendFragmentBase.this.scrollHelper.onScrollMoved(f, 0, ThemeRecommendFragmentBase.this.bottomScrollListener);
                            if (!ThemeRecommendFragmentBase.this.titleDividerShown && ThemeRecommendFragmentBase.this.titleBarView != null) {
                                ThemeRecommendFragmentBase.this.titleBarView.setTitleDividerVisibility(offset > 0);
                            }
                        }
                    } catch (Exception e) {
                        ThemeLog.e(TAG, " onFooterMoving  : " + e);
                    }
                }

                @Override
                public void onHeaderReleased(HeaderRefreshLayout header, int headerHeight, int maxDragHeight) {
                }

                @Override
                public void onHeaderStartAnimator(HeaderRefreshLayout header, int headerHeight, int maxDragHeight) {
                }

                @Override
                public void onHeaderFinish(HeaderRefreshLayout header, boolean success) {
                }

                @Override
                public void onFooterReleased(FooterRefreshLayout footer, int footerHeight, int maxDragHeight) {
                }

                @Override
                public void onFooterStartAnimator(FooterRefreshLayout footer, int footerHeight, int maxDragHeight) {
                }

                @Override
                public void onFooterFinish(FooterRefreshLayout footer, boolean success) {
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                }

                @Override
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                }
            });
            // Runs checkLoadMoreOnScroll, which updates the scroll effects from the list's current
            // position. The scroll listener below calls it directly on scroll events.
            this.scrollCheckRunnable = new Runnable() {
                @Override
                public final void run() {
                    ThemeRecommendFragmentBase.this.checkLoadMoreOnScroll();
                }
            };
            // On each scroll event this updates the scroll effects, calls the
            // onScrollPositionChanged hook, and adds downward movement to scrolledDistance while a
            // fling is tracked. On the main tab the effects run only while the page is not swiping
            // and the fragment is visible, and the bottom navigation is updated as well.
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (ThemeRecommendFragmentBase.this.mainTabFragment != null) {
                        if (!ThemeRecommendFragmentBase.this.mainTabFragment.pageScrolling && ThemeRecommendFragmentBase.this.userVisible && ThemeRecommendFragmentBase.this.scrollCheckRunnable != null) {
                            ThemeRecommendFragmentBase.this.scrollCheckRunnable.run();
                            ThemeRecommendFragmentBase.this.updateBottomNavVisibility();
                        }
                    } else if (ThemeRecommendFragmentBase.this.scrollCheckRunnable != null) {
                        ThemeRecommendFragmentBase.this.scrollCheckRunnable.run();
                    }
                    ThemeRecommendFragmentBase.this.onScrollPositionChanged();
                    if (ThemeRecommendFragmentBase.this.flingDistance <= 0.0d || dy < 0) {
                        return;
                    }
                    ThemeRecommendFragmentBase.this.scrolledDistance += dy;
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 0 is idle. When a fling stopped short, the remaining distance is
                    // turned back into a velocity and passed to the child list, but only if that
                    // velocity exceeds the parent's height. Example: a 3000 px fling that scrolled
                    // 1800 px leaves 1200 px to convert. The counters are reset either way.
                    if (newState == 0) {
                        if (ThemeRecommendFragmentBase.this.flingDistance <= 0.0d || ThemeRecommendFragmentBase.this.flingDistance <= ThemeRecommendFragmentBase.this.scrolledDistance) {
                            ThemeRecommendFragmentBase.this.scrolledDistance = 0;
                            ThemeRecommendFragmentBase.this.flingDistance = 0.0d;
                            return;
                        }
                        // Hand the remaining fling distance over to the nested child list
                        SlideParentRecycleView slideParentRecycleView = (SlideParentRecycleView) ThemeRecommendFragmentBase.this.recyclerView;
                        RecyclerView childRecycleView = slideParentRecycleView.getChildRecycleView();
                        int velocity = ThemeRecommendFragmentBase.this.flingHelper.getVelocityByDistance(ThemeRecommendFragmentBase.this.flingDistance - ThemeRecommendFragmentBase.this.scrolledDistance);
                        if (childRecycleView instanceof SlideChildRecycleView && velocity > slideParentRecycleView.getHeight()) {
                            childRecycleView.fling(0, velocity);
                        }
                        ThemeRecommendFragmentBase.this.scrolledDistance = 0;
                        ThemeRecommendFragmentBase.this.flingDistance = 0.0d;
                    }
                    // State 1 means the user is dragging; from here on, scroll-driven alpha
                    // updates are allowed.
                    if (newState == 1) {
                        ThemeRecommendFragmentBase.this.scrollingState = true;
                    }
                }
            });
        }
        NewPageRecyclerViewAdapter newPageRecyclerViewAdapter = new NewPageRecyclerViewAdapter(this.recyclerView, this.listInfo.resType, this.listInfo.listType);
        this.adapter = newPageRecyclerViewAdapter;
        newPageRecyclerViewAdapter.setOnMemberEntryCallback(this);
        // When the adapter removes an ad, exposure is reported again, this time including large
        // pictures.
        this.adapter.setAdRemove(new Runnable() {
            @Override
            public final void run() {
                ThemeRecommendFragmentBase.this.reportExposeAfterAd();
            }
        });
        this.adapter.setOnClickCallback(this);
        initLayoutManager();
        this.recyclerView.setHasFixedSize(true);
        if (this.listInfo.resType == 6) {
            this.recyclerView.setItemAnimator(null);
        }
        // Sets an empty class name on the list's accessibility node info.
        this.recyclerView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    info.setClassName("");
                }
            }
        });
        this.scrollListener = new ResRecyclerViewScrollListener();
        // A scroll position saved across recreation is only handed back for lists inside a
        // ViewPager.
        if (this.inViewPager && this.scrollY != -1) {
            this.scrollListener.setScrollY(this.scrollY);
        }
        this.scrollListener.setScrollCallback(this);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        // The footer is added to the adapter before the adapter is set on the list. Auto loading
        // follows ThemeUtils.canAutoCheckAndLoad.
        ResListFootLayout resListFootLayout = new ResListFootLayout(this.context);
        this.footLayout = resListFootLayout;
        resListFootLayout.enableAutoLoading(ThemeUtils.canAutoCheckAndLoad());
        this.adapter.addFootView(this.footLayout);
        this.footLayout.updateFootLayout(false, false);
        this.recyclerView.setAdapter(this.adapter);
        // The decoration is created once. When it is reused, it is removed first so it is never
        // added twice.
        ResListGridDecoration resListGridDecoration = this.gridDecoration;
        if (resListGridDecoration == null) {
            this.gridDecoration = new ResListGridDecoration(this.context, this.listInfo.resType);
            if (CommonUtils2.getInstance().isFold()) {
                this.gridDecoration.setListType(this.listInfo.listType);
            }
        } else {
            this.recyclerView.removeItemDecoration(resListGridDecoration);
        }
        this.recyclerView.addItemDecoration(this.gridDecoration);
        this.refreshLayout.setEnableRefresh(true);
        // Pull-to-refresh is on only for listType 5 lists, and off even there for resType 6 when
        // getVAID returns an empty value. Load-more starts off; setRefreshEnabled turns it on once
        // data arrives.
        if (this.listInfo.listType == 5) {
            ThemeLog.d(TAG, "ThemeUtils.getVAID() is isEmpty? flag == " + TextUtils.isEmpty(ThemeUtils.getVAID()));
            if (this.listInfo.resType == 6 && TextUtils.isEmpty(ThemeUtils.getVAID())) {
                this.refreshLayout.setEnableRefresh(false);
            } else {
                this.refreshLayout.setEnableRefresh(true);
            }
        } else {
            this.refreshLayout.setEnableRefresh(false);
        }
        this.refreshLayout.setEnableLoadMore(false);
        // listType 1 lists get no refresh or load-more callbacks. releaseRes clears the one set
        // through s0.
        if (this.listInfo.listType != 1) {
            this.refreshLayout.k0(this);
            this.refreshLayout.s0(this);
        }
        BbkTitleView bbkTitleView = this.titleView;
        if (bbkTitleView != null) {
            bbkTitleView.setCenterText(this.listInfo.title, true, false);
        }
    }

    /**
     * Foldables get the responsive grid setup; other devices get the phone setup.
     */
    public void initLayoutManager() {
        if (CommonUtils2.getInstance().isFold()) {
            initGridLayout();
        } else {
            initPhoneLayout();
        }
    }

    /**
     * Phone layout. listCompType 13 always gets a fresh two-span staggered grid. Otherwise the
     * grid manager is built once, and it is reattached together with the adapter only when the
     * list currently uses a different manager.
     */
    private void initPhoneLayout() {
        ThemeLog.d(TAG, "mListCompType : " + this.listCompType);
        if (this.listCompType == 13) {
            FastScrollStaggeredGridLayoutManager fastScrollStaggeredGridLayoutManager = new FastScrollStaggeredGridLayoutManager(2, 1);
            this.staggeredLayoutManager = fastScrollStaggeredGridLayoutManager;
            fastScrollStaggeredGridLayoutManager.setGapStrategy(0);
            this.recyclerView.setLayoutManager(this.staggeredLayoutManager);
            this.adapter.setLayoutManager(this.staggeredLayoutManager);
            this.adapter.setListCompType(this.listCompType);
        } else if (this.gridLayoutManager != null) {
            if (this.recyclerView.getLayoutManager() instanceof FastScrollGridLayoutManager) {
                ThemeLog.d(TAG, "grid layoutManager is not null and recyclerview has used it now");
                return;
            }
            ThemeLog.d(TAG, "grid layoutManager is not null and recyclerview need reset to it");
            this.recyclerView.setLayoutManager(this.gridLayoutManager);
            this.adapter.setLayoutManager(this.gridLayoutManager);
            this.adapter.setListCompType(this.listCompType);
            this.recyclerView.setAdapter(this.adapter);
        } else {
            // Here the column count depends on both listType and resType.
            FastScrollGridLayoutManager fastScrollGridLayoutManager = new FastScrollGridLayoutManager(this.context, NewPageRecyelerViewHelper.getListColumnNum(this.listInfo.listType, this.listInfo.resType));
            this.gridLayoutManager = fastScrollGridLayoutManager;
            if (this.listInfo.listType != 7 && this.listInfo.listType != 4) {
                fastScrollGridLayoutManager.setRecycleChildrenOnDetach(true);
            }
            this.gridLayoutManager.setScrollSpeed(this.listInfo.scrollSpeed);
            this.recyclerView.setLayoutManager(this.gridLayoutManager);
        }
    }

    /**
     * On a pad, the effect update is skipped when the list is at its bottom and has been scrolled.
     * Otherwise scrollHelper computes the top and bottom alpha from the list and reports them to
     * bottomScrollListener.
     */
    private void checkLoadMoreOnScroll() {
        if (CommonUtils2.getInstance().isPad() && !this.recyclerView.canScrollVertically(1) && this.recyclerView.computeVerticalScrollOffset() > 0) {
            return;
        }
        ScrollEffectHelper scrollEffectHelper = this.scrollHelper;
        RecyclerView recyclerView = this.recyclerView;
        scrollEffectHelper.updateScrollEffect(recyclerView, recyclerView, null, this.bottomScrollListener);
    }

    /**
     * Foldables only. Sets the list margins by screen (outer or inner), orientation, listType and
     * resType. On the inner screen it also applies side padding and responsive horizontal padding.
     * On the outer screen, listType 6 lists other than resType 12 and 7 keep their margins.
     */
    public void adapterRecyclerViewMargin() {
        if (CommonUtils2.getInstance().isFold()) {
            if (!FoldScreenUtils.isInnerScreen()) {
                ResListUtils.ResListInfo resListInfo = this.listInfo;
                if (resListInfo.listType != 6) {
                    if (resListInfo.resType != 13) {
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.margin_12, R.dimen.margin_12);
                    } else {
                        // resType 13 on the outer screen also gets matching side padding.
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.margin_12, R.dimen.margin_12);
                        if (this.recyclerView != null) {
                            int sidePadding = getResources().getDimensionPixelOffset(R.dimen.margin_12);
                            this.recyclerView.setPaddingRelative(sidePadding, this.recyclerView.getPaddingTop(), sidePadding, this.recyclerView.getPaddingBottom());
                        }
                    }
                } else {
                    int resType = resListInfo.resType;
                    if (resType == 12) {
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.margin_12, R.dimen.margin_12);
                    } else if (resType == 7) {
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.margin_0, R.dimen.margin_0);
                    }
                }
            } else {
                ResListUtils.ResListInfo resListInfo = this.listInfo;
                // Inner screen: listType 6 lists other than resType 12 and 7 get zero margins in
                // both orientations. In landscape, resType 13 margins depend on the behaviour list
                // mode and the settings entry.
                if (app.fold.FoldScreenUtils.isScreenLandscape(getContext())) {
                    if (resListInfo.listType == 6 && resListInfo.resType != 12 && resListInfo.resType != 7) {
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.margin_0, R.dimen.margin_0);
                    } else if (resListInfo.resType != 13) {
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.margin_6, R.dimen.margin_14);
                    } else if (FoldScreenUtils.behaviorListMode) {
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.behavior_list_margin, R.dimen.behavior_list_margin);
                    } else if (app.fold.FoldScreenUtils.isFromSettings(getActivity())) {
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.margin_12, R.dimen.margin_12);
                    } else {
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.margin_14, R.dimen.margin_14);
                    }
                } else {
                    if (resListInfo.listType == 6 && resListInfo.resType != 12 && resListInfo.resType != 7) {
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.margin_0, R.dimen.margin_0);
                    } else if (resListInfo.resType != 13) {
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.margin_4, R.dimen.margin_11_5);
                    } else {
                        FoldScreenUtils.setRecyclerViewMargin(this.recyclerView, R.dimen.margin_12, R.dimen.margin_12);
                    }
                }
                int sidePadding = getResources().getDimensionPixelOffset(R.dimen.nex_list_page_side_margin);
                this.recyclerView.setPaddingRelative(sidePadding, this.recyclerView.getPaddingTop(), sidePadding, this.recyclerView.getPaddingBottom());
                ViewPaddingUtils.initResponseHorPadding(this.recyclerView, R.dimen.margin_12, R.dimen.nex_list_page_side_margin);
            }
        }
    }

    /**
     * Main-thread handler for load-more results; listType 6 lists ignore it. A refreshed-data
     * message finishes the load-more animation, reporting no more data when hasMore is false. It
     * then either stops load-more, or re-enables it and clears loadingMore. A reset message only
     * re-enables or stops load-more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMore(LoadMoreMsg loadMoreMsg) {
        if (loadMoreMsg == null || loadMoreMsg.listInfo == null || this.listInfo.listType == 6) {
            return;
        }
        ThemeLog.i(TAG, "loadMore : hasMore == " + loadMoreMsg.listInfo.hasMore);
        if (loadMoreMsg.isReFreshDate) {
            finishLoadMore(0, true, !loadMoreMsg.listInfo.hasMore);
            if (!loadMoreMsg.listInfo.hasMore) {
                this.refreshLayout.finishLoadMoreWithNoMoreData();
                setRefreshEnabled(false);
                return;
            }
            setRefreshEnabled(true);
            this.loadingMore = false;
        } else if (loadMoreMsg.resetLoadMore) {
            if (loadMoreMsg.listInfo.hasMore) {
                this.refreshLayout.setEnableLoadMore(true);
                this.refreshLayout.setNoMoreData(false);
            } else {
                this.refreshLayout.finishLoadMoreWithNoMoreData();
                setRefreshEnabled(false);
            }
        }
    }

    /**
     * Hook called by onFragmentVisible when a visible cycle starts; empty here.
     */
    public void restartLoadData() {
    }

    /**
     * Page duration is reported only if the visible exposure was reported, and the mark is then
     * cleared, so two invisible calls in a row report once. listType 6 lists report a class page
     * duration; back-button lists report a page duration with the title. Ring playback and banner
     * autoplay stop, and the gold task view is hidden.
     */
    public void onFragmentInvisible() {
        if (this.visibleReported) {
            ResListUtils.ResListInfo resListInfo = this.listInfo;
            if (!(resListInfo == null || VivoDataReporter.getInstance() == null)) {
                if (resListInfo.listType == 6) {
                    VivoDataReporter.getInstance().reportClassPageDurationExpose(this.listInfo.resType, System.currentTimeMillis() - this.pageStartTime);
                } else if (this.listInfo.showBack) {
                    VivoDataReporter.getInstance().reportPageDurationExpose(System.currentTimeMillis() - this.pageStartTime, this.listInfo.title);
                }
            }
            this.visibleReported = false;
        }
        RingPlayUtils.stop(getActivity());
        setBannerAutoPlay(true);
        ThemeItemListLayout themeItemListLayout = this.itemListLayout;
        if (themeItemListLayout != null) {
            themeItemListLayout.onFragmentInvisible();
        }
        GoldTaskLayout goldTask = this.goldTaskLayout;
        if (goldTask != null) {
            goldTask.hideGoldTaskView();
        }
    }

    /**
     * The exposure block runs once per visible cycle: only while visibleReported is false and,
     * inside a ViewPager, only while the user sees this page. It calls restartLoadData, starts the
     * duration timer and reports exposure after 300 ms so the list has been laid out.
     */
    public void onFragmentVisible() {
        ThemeUtils.setRefreshAllSyriBexPageDataMark(TAG, this.listInfo.resType);
        if (!this.visibleReported && ((this.inViewPager && this.userVisible) || !this.inViewPager)) {
            restartLoadData();
            this.pageStartTime = System.currentTimeMillis();
            reportPageExpose();
            postDelayedOnView(new Runnable() {
                @Override
                public void run() {
                    ThemeRecommendFragmentBase.this.reportExposeData(true);
                    ThemeRecommendFragmentBase.this.reportFeedRvExposeData(true);
                }
            }, 300L);
            setBannerAutoPlay(false);
            if (!(this.listInfo == null || VivoDataReporter.getInstance() == null)) {
                if (this.listInfo.listType == 6) {
                    VivoDataReporter.getInstance().reportClassPageExpose(this.listInfo.resType);
                } else if (this.listInfo.listType == 5) {
                    VivoDataReporter.getInstance().reportRecommendPageExpose(this.listInfo.resType);
                }
            }
            this.visibleReported = true;
            ThemeItemListLayout themeItemListLayout = this.itemListLayout;
            if (themeItemListLayout != null) {
                themeItemListLayout.onFragmentVisible();
            }
        }
        // Tab fragments report their tab exposure every time. The delayed exposure below only runs
        // if the block above did not.
        if (this.isTabFragment) {
            reportTabFragmentExpose();
            if (!this.visibleReported) {
                postDelayedOnView(new Runnable() {
                    @Override
                    public void run() {
                        ThemeRecommendFragmentBase.this.reportExposeData(true);
                        ThemeRecommendFragmentBase.this.reportFeedRvExposeData(true);
                    }
                }, 300L);
            }
        }
        // Lists opened with fromListType 10 jump to the first type 13 component.
        if (this.listInfo != null && this.listInfo.fromListType == 10) {
            scrollToGoldPosition();
        }
        // On foldable listType 5 lists, the bottom navigation divider is forced fully opaque.
        if (CommonUtils2.getInstance().isFold() && this.listInfo.listType == 5 && this.bottomNavLayout != null && this.bottomNavLayout.getBottomNavigationView() != null) {
            this.bottomNavLayout.getBottomNavigationView().setDividerLineAlpha(1.0f);
        }
        updateBottomNavVisibility();
    }

    /**
     * Finds the first component of type 13 and scrolls its real position to 1 pixel from the top,
     * using whichever fast-scroll manager is in use. Nothing happens when no such component
     * exists.
     */
    private void scrollToGoldPosition() {
        if (this.recyclerView != null && this.adapter != null) {
            ArrayList<ComponentVo> list = this.adapter.getCompList();
            boolean hasWaterFallList = false;
            int realP = 0;
            if (list != null) {
                for (ComponentVo componentVo : list) {
                    if (componentVo.getType() == 13) {
                        hasWaterFallList = true;
                        realP = componentVo.getRealPos();
                        break;
                    }
                }
            }
            ThemeLog.d(TAG, "goldCentreToDoPosition: position = " + realP + " ;hasWaterFallList = " + hasWaterFallList);
            if (hasWaterFallList) {
                if (this.recyclerView.getLayoutManager() instanceof FastScrollStaggeredGridLayoutManager) {
                    ThemeLog.d(TAG, "goldCentreToDoPosition: instanceof FastScrollStaggeredGridLayoutManager realP = " + realP);
                    ((FastScrollStaggeredGridLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(realP, 1);
                } else if (this.recyclerView.getLayoutManager() instanceof FastScrollGridLayoutManager) {
                    ThemeLog.d(TAG, "goldCentreToDoPosition: instanceof FastScrollStaggeredGridLayoutManager realP = " + realP);
                    ((FastScrollGridLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(realP, 1);
                }
            }
        }
    }

    @Override
    public void handleItemDelete(int resType, String resId) {
        handleItemDeleteOrUpdate(resType, resId, true);
    }

    /**
     * Only for lists that match resource type 6. The loop sets flag 1 for a category 6 item with
     * this id, 0 if category 6 items exist but none matches, and -1 if none exist; an empty id
     * gives 2. A match sends change type 9 for that item. Flags 0 and -1 send it for a new item
     * built from the id. Flag 2 resyncs local data.
     */
    @Override
    public void onRingPlayingStateChange(String resId) {
        try {
            if (matchesResType(6)) {
                boolean empty = TextUtils.isEmpty(resId);
                ThemeItem curClickNewItem = null;
                int flag;
                if (!empty) {
                    Iterator<ComponentVo> it = this.componentList.iterator();
                    flag = -1;
                    while (it.hasNext()) {
                        ComponentVo componentVo = it.next();
                        if (componentVo instanceof ThemeItem) {
                            ThemeItem themeItem = (ThemeItem) componentVo;
                            if (themeItem.getCategory() == 6) {
                                if (TextUtils.equals(themeItem.getResId(), resId)) {
                                    flag = 1;
                                    curClickNewItem = themeItem;
                                    break;
                                }
                                flag = 0;
                            }
                        }
                    }
                } else {
                    flag = 2;
                }
                if (curClickNewItem != null) {
                    onHandleResChangedEvent(new ResChangedEventMessage(9, curClickNewItem));
                } else {
                    if (flag != 1 && flag != 2) {
                        if (!TextUtils.isEmpty(resId)) {
                            ThemeItem newItem = new ThemeItem();
                            newItem.setCategory(6);
                            newItem.setResId(resId);
                            onHandleResChangedEvent(new ResChangedEventMessage(9, newItem));
                        }
                        return;
                    }
                    loadLocalData();
                }
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "onRingPlayingStateChange error on :" + e.getMessage());
        }
    }

    /**
     * Resyncs local data when the changed type concerns this list.
     */
    @Override
    public void onLocalResStateChange(int resType) {
        if (matchesResType(resType)) {
            loadLocalData();
        }
    }

    @Override
    public void onHomeKey() {
    }

    /**
     * Runs only with a title bar: clears the red dot, resets the shown edition size and stores
     * that local was clicked.
     */
    @Override
    public void onLocalClick() {
        if (this.tabTitleBar != null) {
            BusinessAbilityHelper.savePointShowReddot(false);
            this.tabTitleBar.updateEditionSize(0);
            SharedPrefUtils.putBooleanSPValue("is_local_click", true);
        }
    }

    @Override
    public void handleItemUpdate(int resType, String resId) {
        handleItemDeleteOrUpdate(resType, resId, false);
    }

    /**
     * Reloads local data only for a negative type, or for an empty id with a type other than 2;
     * other deletes and updates change nothing here. A negative type only passes matchesResType on
     * lists whose own type is 0, 8, 99 or 100.
     */
    public void handleItemDeleteOrUpdate(int resType, String resId, boolean delete) {
        if (!matchesResType(resType)) {
            return;
        }
        if (resType < 0 || (TextUtils.isEmpty(resId) && resType != 2)) {
            ThemeLog.d(TAG, "need loadLocalData");
            loadLocalData();
        }
    }

    /**
     * Syncs componentList with local state on a ThreadManager worker, then posts the adapter
     * refresh to rootView. Calls that arrive during a sync are merged into one more pass. With
     * three calls in a row, the first syncs, the next two only set reloadPending, and a single
     * second pass follows.
     */
    @Override
    public void loadLocalData() {
        if (this.localLoading) {
            this.reloadPending = true;
            return;
        }
        this.reloadPending = false;
        this.localLoading = true;
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                LocalResManager.getInstance().syncLayoutLocalState(ThemeRecommendFragmentBase.this.componentList, false);
                ThemeRecommendFragmentBase.this.localLoading = false;
                if (ThemeRecommendFragmentBase.this.reloadPending) {
                    ThemeRecommendFragmentBase.this.loadLocalData();
                } else if (ThemeRecommendFragmentBase.this.adapter != null && ThemeRecommendFragmentBase.this.rootView != null) {
                    // The adapter refresh runs on the main thread through rootView, and is skipped
                    // once the adapter is gone.
                    ThemeRecommendFragmentBase.this.rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ThemeRecommendFragmentBase.this.adapter != null) {
                                ThemeRecommendFragmentBase.this.adapter.setCompList(ThemeRecommendFragmentBase.this.componentList);
                                ThemeRecommendFragmentBase.this.setAdapterCurWallpaper(false);
                                ThemeRecommendFragmentBase.this.adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * EventBus delivers this on a background thread, and onRingPlayingStateChange also calls it
     * directly. Events with a missing item or another type are ignored, and type 15 resyncs
     * everything. Other types go through syncListWithChanged, whose callback refreshes the whole
     * item for types 1, 9, 10 and 14 and only its download info otherwise. A type 9 event with an
     * id is posted again as a ring status update.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(final ResChangedEventMessage event) {
        ThemeLog.d(TAG, "onHandleResChangedEvent.");
        ThemeItem curClickNewItem = event.getItem();
        if (curClickNewItem == null || !matchesResType(curClickNewItem.getCategory())) {
            return;
        }
        if (needReloadData(event)) {
            loadLocalData();
            return;
        }
        ResChangedEventMessage.syncListWithChanged(event, this.componentList, new ResChangedEventMessage.ListChangedCallback() {
            @Override
            public void onItemChanged(ComponentVo componentVo) {
                boolean downloadOnly = true;
                if (event.getChangedType() == 10 || event.getChangedType() == 9 || event.getChangedType() == 14) {
                    downloadOnly = false;
                } else if (event.getChangedType() == 1) {
                    downloadOnly = false;
                }
                ThemeRecommendFragmentBase.this.handleComponentUpdate(componentVo, downloadOnly);
            }
        });
        if (event.getChangedType() == 9 && event.getItem() != null && !TextUtils.isEmpty(event.getItem().getResId())) {
            EventBus.getDefault().post(new UpdateRingStatusEventMessage(event.getItem()));
        }
    }

    /**
     * Change type 15 resyncs the whole local state instead of patching one item.
     */
    public boolean needReloadData(ResChangedEventMessage event) {
        return event.getChangedType() == 15;
    }

    /**
     * Posts to rootView because callers include background event threads and the adapter is
     * touched. Nothing is posted while rootView is null.
     */
    public void handleComponentUpdate(final ComponentVo changedComponent, final boolean progressOnly) {
        View view = this.rootView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (ThemeRecommendFragmentBase.this.adapter != null) {
                        if (progressOnly) {
                            ThemeRecommendFragmentBase.this.adapter.updateDownloadInfo(changedComponent);
                        } else {
                            ThemeRecommendFragmentBase.this.adapter.updateItemInfo(changedComponent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Both post helpers silently drop the runnable when rootView does not exist yet.
     */
    public void postOnView(Runnable run) {
        View view = this.rootView;
        if (view != null) {
            view.post(run);
        }
    }

    public void postDelayedOnView(Runnable run, long delayTime) {
        View view = this.rootView;
        if (view != null) {
            view.postDelayed(run, delayTime);
        }
    }

    public abstract int getLayoutId();

    /**
     * Decides whether a resource type concerns this list. Type 3 is treated as type 1, type 0
     * matches any list, and lists of type 0, 8, 99 or 100 accept any type. Example: a type 1 list
     * accepts 3, while a type 9 list rejects 6.
     */
    private boolean matchesResType(int destResType) {
        if (destResType == 3) {
            destResType = 1;
        }
        int selfResType = this.listInfo.resType;
        return selfResType == destResType || destResType == 0 || selfResType == 0 || selfResType == 8 || selfResType == 99 || selfResType == 100;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns only an empty vertical container; initView builds the real content later, when the
     * fragment is visible. Applying the current visibility hint again lets an already visible
     * fragment build now that the container exists.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.scrollY = savedInstanceState.getInt("scrolly", -1);
        }
        this.containerLayout = new LinearLayout(getActivity());
        this.containerLayout.setOrientation(1);
        setUserVisibleHint(getUserVisibleHint());
        return this.containerLayout;
    }

    /**
     * releaseRes runs before the adapter is nulled, because it detaches the adapter's callbacks.
     */
    @Override
    public void onDestroy() {
        releaseRes();
        this.adapter = null;
        EventBus.getDefault().unregister(this);
        ThemeItemListLayout themeItemListLayout = this.itemListLayout;
        if (themeItemListLayout != null) {
            themeItemListLayout.destory();
        }
        this.scrollingState = false;
        super.onDestroy();
    }

    /**
     * Detaches every callback and receiver this fragment registered, cancels posted runnables and
     * handler messages so nothing reaches it later, and releases the list helper. Most steps check
     * for null, so it also works if the view was never built.
     */
    public void releaseRes() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView instanceof SlideParentRecycleView) {
            ((SlideParentRecycleView) recyclerView).setCollectBubbleGoneCallBack(null);
        }
        if (this.scrollListener != null) {
            this.scrollListener.setScrollCallback(null);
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
        removeCallbacks();
        ContentResolver resolver = ThemeApp.getInstance().getContentResolver();
        if (this.syriBexObserver != null) {
            resolver.unregisterContentObserver(this.syriBexObserver);
            this.syriBexObserver = null;
        }
        ResDelOrApplyReceiverManager localResReceiver = this.localResReceiver;
        if (localResReceiver != null) {
            localResReceiver.unRegisterReceiver();
            this.localResReceiver = null;
        }
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.removeAllViewsInLayout();
        }
        VSmartRefreshLayout vSmartRefreshLayout = this.refreshLayout;
        if (vSmartRefreshLayout != null) {
            vSmartRefreshLayout.s0(null);
        }
        WeakHandler weakHandler = this.handler;
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
        RefreshFooterHelper refreshFooterHelper = this.refreshFooterHelper;
        if (refreshFooterHelper != null) {
            refreshFooterHelper.setCallback(null);
            this.refreshFooterHelper = null;
        }
        ResListHelper resListHelper = this.listHelper;
        if (resListHelper != null) {
            resListHelper.release();
        }
    }

    /**
     * Entry point for visibility inside a pager. It records visibility, updates the search key and
     * pushes the scroll distance. It runs the visible or invisible path only while resumed, passes
     * visibility to the feed tab and toggles banner autoplay. On becoming visible, it builds the
     * view and starts loading if the view was never built or its container is empty.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        ResListUtils.ResListInfo resListInfo = this.listInfo;
        if (resListInfo != null) {
            resListInfo.isVisibleToUser = isVisibleToUser;
        }
        OnSearchKeyChangeListener searchKeyChangeListener = this.searchKeyListener;
        if (searchKeyChangeListener != null && isVisibleToUser && this.dataLoaded) {
            searchKeyChangeListener.onSearchKeyChange(resListInfo.resType);
        }
        if (this.contentScrollCallback != null && this.scrollListener != null && this.inViewPager && this.userVisible) {
            this.contentScrollCallback.onContentScrollDistanceChanged(this.scrollListener.getScrollY());
        }
        if (isVisibleToUser && this.resumed) {
            onFragmentVisible();
        }
        if (!isVisibleToUser && this.resumed) {
            onFragmentInvisible();
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView instanceof SlideParentRecycleView) {
            MyTabLayout tab = ((SlideParentRecycleView) recyclerView).getFeedTab();
            if (tab != null) {
                tab.setUserVisibleHint(isVisibleToUser);
            }
        }
        setBannerAutoPlay(!isVisibleToUser);
        if (this.listInfo.listType == 2) {
            this.memberListFlag = true;
        }
        // containerLayout is null before onCreateView, so early calls build nothing; onCreateView
        // repeats the call once the container exists.
        if (this.containerLayout != null && isVisibleToUser) {
            if (isAdded() && this.containerLayout != null && this.rootView == null) {
                initView();
                initData(getActivity());
                startLoadData(false);
            } else if (isAdded() && this.containerLayout != null && this.rootView != null && this.containerLayout.getChildCount() <= 0) {
                initView();
                initData(getActivity());
                startLoadData(false);
            }
        }
    }

    /**
     * Showing or hiding through fragment transactions follows the same visible and invisible paths
     * as the pager.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setBannerAutoPlay(hidden);
        if (hidden) {
            onFragmentInvisible();
        } else {
            ContentScrollCallback callback = this.contentScrollCallback;
            if (callback != null) {
                callback.onContentScrollDistanceChanged(this.scrollListener.getScrollY());
            }
            onFragmentVisible();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @NullableAnnotation Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the resource status bar color only when a whole theme is in use and the fragment is
     * attached. Otherwise it returns the fixed color value.
     */
    public int getDefaultStatusBarColor() {
        return (!ThemeUtils.isWholeThemeUsed() || !isAdded()) ? 16777215 : ContextCompat.getColor(getActivity(), R.color.vivo_window_statusbar_bg_color);
    }

    /**
     * Takes the color from the skin service only when no whole theme is in use. A missing string,
     * one without '#', or one that fails to parse falls back to the default.
     */
    public int getStatusBarColor() {
        String str = "";
        SkinService ss = ServiceLocator.getService(SkinService.class);
        if (!ThemeUtils.isWholeThemeUsed() && ss != null) {
            str = ss.getColorString(R.color.vivo_window_statusbar_bg_color);
        }
        if (TextUtils.isEmpty(str) || !str.contains("#")) {
            return getDefaultStatusBarColor();
        }
        try {
            return Color.parseColor(str);
        } catch (Exception e) {
            return getDefaultStatusBarColor();
        }
    }

    /**
     * Reports invisibility only if the fragment is currently shown. resumed is cleared afterwards,
     * so later visibility hints report nothing until onResume.
     */
    @Override
    public void onPause() {
        if (isVisible()) {
            onFragmentInvisible();
        }
        this.resumed = false;
        ResBannerLayout resBannerLayout = this.bannerLayout;
        if (resBannerLayout != null) {
            resBannerLayout.setCanStartAutoPlay(false);
        }
        this.scrollingState = false;
        super.onPause();
    }

    /**
     * Only for a user-visible page. It enables banner autoplay, lets the list helper continue
     * after login and, on the first resume or when shown, reports visibility; inside a pager the
     * parent must also be visible. resumed is set last, so setUserVisibleHint only drives
     * visibility after the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            ResBannerLayout resBannerLayout = this.bannerLayout;
            if (resBannerLayout != null) {
                resBannerLayout.setCanStartAutoPlay(true);
            }
            if (this.listHelper != null) {
                this.listHelper.continueAfterLogin(this.context);
            }
            if (this.firstResume || isVisible()) {
                if (isVisible() && this.contentScrollCallback != null && ((this.inViewPager && this.userVisible) || !this.inViewPager)) {
                    this.contentScrollCallback.onContentScrollDistanceChanged(this.scrollListener.getScrollY());
                }
                if (!this.inViewPager) {
                    onFragmentVisible();
                } else {
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment != null && parentFragment.isVisible() && this.userVisible && !this.parentNotVisible) {
                        onFragmentVisible();
                    }
                }
                this.firstResume = false;
            }
        }
        this.resumed = true;
    }

    /**
     * Foldables take their own path and return. Other devices handle the orientation change and,
     * on a pad, adjust the top margin of a visible empty view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (CommonUtils2.getInstance().isFold()) {
            handleFoldConfigChange(newConfig);
            return;
        }
        handleOrientationChange(newConfig);
        if (this.emptyView != null && this.emptyView.getVisibility() == 0 && CommonUtils2.getInstance().isPad()) {
            ListEmptyView.updateEmptyLayoutTopMargin(this.emptyView.findViewById(R.id.empty_layout_content));
        }
    }

    /**
     * Pads only, once per actual orientation change. The adapter is set again to rebind rows,
     * resType 9 lists other than listType 5 get a new layout manager, and grid lists jump back to
     * the first visible position recorded while scrolling. The footer is checked again after 200
     * ms for listType 6 and 2 lists, except resType 12.
     */
    private void handleOrientationChange(Configuration newConfig) {
        if (CommonUtils2.getInstance().isPad()) {
            int orientation = newConfig.orientation;
            if (orientation != this.lastOrientation) {
                this.lastOrientation = orientation;
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    NewPageRecyclerViewAdapter newPageRecyclerViewAdapter = this.adapter;
                    if (newPageRecyclerViewAdapter != null) {
                        recyclerView.setAdapter(newPageRecyclerViewAdapter);
                        ResListUtils.ResListInfo resListInfo = this.listInfo;
                        if (resListInfo != null && resListInfo.resType == 9 && resListInfo.listType != 5) {
                            initLayoutManager();
                            this.adapter.notifyDataSetChanged();
                        }
                        if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                            this.recyclerView.scrollToPosition(this.firstVisiblePosition);
                        }
                    }
                }
                ResBannerLayout resBannerLayout = this.bannerLayout;
                if (resBannerLayout != null) {
                    resBannerLayout.resetBannerLayout();
                }
                ResListUtils.ResListInfo resListInfo = this.listInfo;
                if (resListInfo != null && resListInfo.resType != 12) {
                    this.recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ResListFootLayout resListFootLayout = ThemeRecommendFragmentBase.this.footLayout;
                            if (resListFootLayout != null) {
                                int listType = ThemeRecommendFragmentBase.this.listInfo.listType;
                                if (listType == 6 || listType == 2) {
                                    boolean isOverOneScreen = ThemeUtils.checkOverOneScreen(ThemeRecommendFragmentBase.this.recyclerView, resListFootLayout.getFootViewHeight(), ThemeRecommendFragmentBase.this.listInfo.listType);
                                    ThemeRecommendFragmentBase.this.footLayout.updateFootLayout(false, isOverOneScreen);
                                }
                            }
                        }
                    }, 200L);
                }
            }
        }
    }

    /**
     * Foldable configuration change. The orientation is recorded from the new configuration on the
     * inner screen, and as 1 otherwise. Switching screens updates footer visibility. Recycled
     * views are dropped, and margins are applied again unless only the system colors changed. A
     * change reported by either tracker re-adds the decoration for resType 6 and lets the adapter
     * re-layout. The footer is checked again after 200 ms for listType 6.
     */
    private void handleFoldConfigChange(Configuration newConfig) {
        boolean innerScreen = FoldScreenUtils.isInnerScreen();
        app.fold.FoldScreenUtils.setOrientation(innerScreen ? newConfig.orientation : 1);
        if (this.innerScreen != innerScreen && this.footLayout != null) {
            this.innerScreen = innerScreen;
            this.footLayout.updateFootViewVisibility(ThemeUtils.checkOverOneScreen(this.recyclerView));
        }
        if (this.recyclerView != null) {
            this.recyclerView.getRecycledViewPool().clear();
        }
        if (!ColorConfigUtils.isSystemColorConfigChanged(this.lastConfiguration, newConfig)) {
            adapterRecyclerViewMargin();
        }
        boolean isConfigureChanged = this.configChecker != null && this.configChecker.isConfigureChanged(this.context);
        boolean isStatusChange = this.configChangeChecker.isStatusChange(this.context);
        if (isConfigureChanged || isStatusChange) {
            if (this.listInfo.resType == 6) {
                this.recyclerView.removeItemDecoration(this.gridDecoration);
                this.recyclerView.addItemDecoration(this.gridDecoration);
            }
            this.adapter.onConfigurationChanged(newConfig, this.recyclerView);
        }
        if (isConfigureChanged && this.footLayout != null && this.footLayout.getVisibility() == 0 && this.adapter != null && this.listInfo.listType == 6 && this.listInfo.resType != 12 && this.adapter.containFootView(this.footLayout)) {
            this.recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isOverOnsScreen = ThemeUtils.checkOverOneScreen(ThemeRecommendFragmentBase.this.recyclerView);
                    ThemeLog.d(TAG, "mResType = " + ThemeRecommendFragmentBase.this.listInfo.resType + " , isOverOnsScreen: " + isOverOnsScreen);
                    if (ThemeRecommendFragmentBase.this.listInfo.resType == 13) {
                        ThemeRecommendFragmentBase.this.footLayout.updateFootLayout(false, false);
                    } else {
                        ThemeRecommendFragmentBase.this.footLayout.updateFootLayout(false, isOverOnsScreen);
                    }
                }
            }, 200L);
        }
        adjustTitlePadding();
    }

    /**
     * Banner autoplay stays off while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        ResBannerLayout resBannerLayout = this.bannerLayout;
        if (resBannerLayout != null) {
            resBannerLayout.setCanStartAutoPlay(false);
        }
        this.scrollingState = false;
    }

    /**
     * The argument means stop. true disables and stops autoplay. false allows autoplay and starts
     * it unless the list is scrolled past the banner (bannerState 0), then resets the state to -1.
     */
    public void setBannerAutoPlay(boolean stop) {
        ResBannerLayout resBannerLayout = this.bannerLayout;
        if (resBannerLayout != null) {
            resBannerLayout.setCanStartAutoPlay(!stop);
        }
        if (stop) {
            ResBannerLayout resBannerLayout2 = this.bannerLayout;
            if (resBannerLayout2 != null) {
                resBannerLayout2.stopAutoPlay();
                return;
            }
            return;
        }
        ResBannerLayout resBannerLayout3 = this.bannerLayout;
        if (resBannerLayout3 != null && this.bannerState != 0) {
            resBannerLayout3.startAutoPlay();
            this.bannerState = -1;
        }
    }

    /**
     * Example with bannerHeight 300: y 350 sets the state to 0. Scrolling back to y 8 then sets it
     * to 1, which onScrollIdle turns into an autoplay restart. Any y between 11 and 300 leaves the
     * state unchanged.
     */
    @Override
    public void onBannerDistanceChanged(int y) {
        if (y > this.bannerHeight) {
            this.bannerState = 0;
        } else if (this.bannerState == 0 && y <= 10) {
            this.bannerState = 1;
        }
    }

    /**
     * When scrolling stops, this reports exposure for the list and the feed and applies the
     * pending banner state. It reports reaching the bottom when autoLoad is set and there are no
     * more pages. It also performs the deferred notify from scrollToTop once the list is at the
     * very top.
     */
    @Override
    public void onScrollIdle(boolean autoLoad) {
        reportExposeData(false);
        reportFeedViewHolderExpose(false);
        ResBannerLayout resBannerLayout = this.bannerLayout;
        if (resBannerLayout != null) {
            if (this.bannerState == 1) {
                resBannerLayout.startAutoPlay();
                this.bannerState = -1;
            } else if (this.bannerState == 0) {
                this.bannerLayout.stopAutoPlay();
            }
        }
        if (autoLoad && !this.listInfo.hasMore) {
            reportPageToBottom();
        }
        if (this.adapter != null && !this.recyclerView.canScrollVertically(-1) && this.pendingNotify) {
            ThemeLog.d(TAG, "mListAdapter notifyDataSetChanged ");
            this.adapter.notifyDataSetChanged();
            this.pendingNotify = false;
        }
    }

    /**
     * listType 5 lists with a holiday skin never show the divider. Other lists show it for any
     * positive distance and remember that in titleDividerShown.
     */
    @Override
    public void onScrollDistanceChanged(int y) {
        if (this.listInfo.listType == 5 && this.holidaySkin) {
            if (this.titleBarView != null) {
                this.titleBarView.setTitleDividerVisibility(false);
            }
            return;
        }
        if (this.titleBarView != null) {
            this.titleBarView.setTitleDividerVisibility(y > 0);
        }
        this.titleDividerShown = y > 0;
    }

    /**
     * Forwards the offset to the host only when this list is the one the user sees. It also
     * records the first visible position for grid layouts.
     */
    @Override
    public void onScrollChange(int scrollY) {
        if (this.contentScrollCallback != null && ((this.inViewPager && this.userVisible) || !this.inViewPager)) {
            this.contentScrollCallback.onContentScrollDistanceChanged(scrollY);
        }
        this.scrollY = scrollY;
        if (this.titleBarView != null) {
            this.titleBarView.setTitleDividerVisibility(scrollY > 0);
        }
        if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            this.firstVisiblePosition = ((GridLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
    }

    /**
     * Hook called after every scroll event of the nested parent list; empty here.
     */
    public void onScrollPositionChanged() {
    }

    /**
     * Reports that the bottom was reached with code 1 for listType 6 lists and code 3 for
     * subListType 11 lists. Other lists report nothing.
     */
    private void reportPageToBottom() {
        ResListUtils.ResListInfo resListInfo = this.listInfo;
        if (resListInfo != null) {
            if (resListInfo.listType == 6) {
                VivoDataReporter.getInstance().reportPageToBottom(1, this.listInfo.resType, this.listInfo.layoutId);
            } else if (resListInfo.subListType == 11) {
                VivoDataReporter.getInstance().reportPageToBottom(3, this.listInfo.resType, this.listInfo.layoutId);
            }
        }
    }

    /**
     * Only pages with a back button report page exposure, with title, layout id and start path.
     */
    private void reportPageExpose() {
        if (this.listInfo != null && this.listInfo.showBack && VivoDataReporter.getInstance() != null) {
            VivoDataReporter.getInstance().reportPageExpose(this.listInfo.title, this.listInfo.layoutId, this.listInfo.startPath);
        }
    }

    public void reportExposeData(boolean isBackTo) {
        reportExposeData(isBackTo, false);
    }

    /**
     * Skipped when no list helper exists. The shortcut window exposure is posted to the list and
     * reported after the list exposure.
     */
    public void reportExposeData(boolean isBackTo, boolean needReportLargePic) {
        if (this.listHelper != null) {
            this.listHelper.reportExposeData(isBackTo, this.recyclerView, this.adapter, this.listInfo, needReportLargePic);
            View view = this.recyclerView;
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ThemeRecommendFragmentBase.this.listHelper != null) {
                            ThemeRecommendFragmentBase.this.listHelper.resExposureShortcutWindow(ThemeRecommendFragmentBase.this.context, ThemeRecommendFragmentBase.this.listInfo);
                        }
                    }
                });
            }
        }
    }

    private void reportExposeAfterAd() {
        reportExposeData(false, true);
    }

    /**
     * Reports exposure for the child view holder of the nested parent list, if one exists.
     */
    public void reportFeedRvExposeData(boolean isBackTo) {
        FeedVp2ViewHolder childViewHolder;
        RecyclerView recyclerView = this.recyclerView;
        if ((recyclerView instanceof SlideParentRecycleView) && (childViewHolder = ((SlideParentRecycleView) recyclerView).getChildViewHolder()) != null) {
            childViewHolder.reportExposeData(isBackTo);
        }
    }

    public void reportTabFragmentExpose() {
    }

    /**
     * The base version only resets the network error mark and marks a load as running; it issues
     * no request itself.
     */
    public void loadMoreData() {
        this.pendingNetworkError = false;
        this.loadingMore = true;
    }

    /**
     * Remembers the click type. Type 9 is not passed on to the list helper.
     */
    @Override
    public void onImageClick(int position, int realPos, int clickType) {
        this.lastImageClickType = clickType;
        if (clickType != 9) {
            this.listHelper.onImageClick(this.context, this.adapter, position, realPos, clickType, this.listInfo, this.pageListInfo, this.imageClickInfo);
        }
    }

    public void onListItemEvent(int index, int realPos, NewPageRecyclerViewAdapter adapter, ResListUtils.ResListInfo info) {
    }

    @Override
    public void onNetworkChange(int networkState) {
    }

    /**
     * With auto loading, thumbnails are checked after 300 ms and a load follows after 3000 ms at
     * the latest. Otherwise the next page is requested at once.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        ThemeLog.e(TAG, "onLoadMore canAutoCheckAndLoad: " + ThemeUtils.canAutoCheckAndLoad());
        if (ThemeUtils.canAutoCheckAndLoad()) {
            startCheckPageAndLoad(CHECK_DELAY, LOAD_MORE_DELAY);
        } else {
            requestLoadMore();
        }
    }

    /**
     * The refresh animation is finished only while a refresh is running. The saved paging copy is
     * dropped either way.
     */
    public void resetRefresh(boolean roll) {
        if (this.refreshing) {
            if (this.refreshLayout != null) {
                this.refreshLayout.finishRefresh(roll);
            }
        }
        this.savedPageInfo = null;
        this.refreshing = false;
    }

    /**
     * On a pad, listType 6 lists other than resType 12 stay put when they cannot scroll further
     * down. Otherwise a non-empty list scrolls to the top, schedules the deferred notify for
     * onScrollIdle, scrolls the item list layout and resets the scroll listener's tracked offset.
     */
    public void scrollToTop() {
        if (this.recyclerView != null && CommonUtils2.getInstance().isPad()) {
            ResListUtils.ResListInfo resListInfo = this.listInfo;
            if (resListInfo != null && resListInfo.listType == 6 && resListInfo.resType != 12 && !this.recyclerView.canScrollVertically(1)) {
                return;
            }
        }
        if (this.recyclerView != null) {
            NewPageRecyclerViewAdapter newPageRecyclerViewAdapter = this.adapter;
            if (newPageRecyclerViewAdapter != null && newPageRecyclerViewAdapter.getRealItemCount() > 0) {
                ResListUtils.scrollToTop(this.recyclerView);
                this.pendingNotify = true;
                ThemeItemListLayout themeItemListLayout = this.itemListLayout;
                if (themeItemListLayout != null) {
                    themeItemListLayout.scrollToTop();
                }
                ResRecyclerViewScrollListener resRecyclerViewScrollListener = this.scrollListener;
                if (resRecyclerViewScrollListener != null) {
                    resRecyclerViewScrollListener.reset();
                }
            }
        }
    }

    public void setNeedLoadLocalData(boolean load) {
        this.needLocalLoad = load;
    }

    /**
     * Updates the footer using the one-screen check with the footer height and list type 6.
     * resType 12 lists are skipped.
     */
    public void setBottomFootView() {
        if (this.listInfo != null && this.listInfo.resType != 12 && this.recyclerView != null && this.footLayout != null) {
            this.footLayout.updateFootLayout(false, ThemeUtils.checkOverOneScreen(this.recyclerView, this.footLayout.getFootViewHeight(), 6));
        }
    }

    /**
     * Only lists of resType 9 or 2 pass the current wallpaper info to the adapter. Foldables pass
     * four entries keyed 101 to 104; other devices pass three values.
     */
    public void setAdapterCurWallpaper(boolean forceUpdate) {
        NewPageRecyclerViewAdapter newPageRecyclerViewAdapter = this.adapter;
        if (newPageRecyclerViewAdapter != null && (this.listInfo.resType == 9 || this.listInfo.resType == 2)) {
            CurrentThemeHelper.refreshWallpaperInfo();
            if (CommonUtils2.getInstance().isFold()) {
                HashMap<Integer, ThemeWallpaperInfoInUse> curWpMap = new HashMap<>();
                curWpMap.put(101, CurrentThemeHelper.foldWallpaperInfo1);
                curWpMap.put(102, CurrentThemeHelper.foldWallpaperInfo2);
                curWpMap.put(103, CurrentThemeHelper.foldWallpaperInfo3);
                curWpMap.put(104, CurrentThemeHelper.foldWallpaperInfo4);
                newPageRecyclerViewAdapter.setCurWallpaper(forceUpdate, curWpMap);
                return;
            }
            newPageRecyclerViewAdapter.setCurWallpaper(forceUpdate, CurrentThemeHelper.wallpaperInfo1, CurrentThemeHelper.wallpaperInfo2, CurrentThemeHelper.wallpaperInfo3);
        }
    }

    /**
     * Both finish helpers do nothing before the refresh layout exists.
     */
    public void finishLoadMore(int delay, boolean success, boolean borrowNoMoreStatus) {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishLoadMore(delay, success, borrowNoMoreStatus);
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * With items on screen, the placeholder replaces them only for customized business type 1
     * lists or when errorLayoutFlag is set; an empty list always shows it. A failed refresh
     * restores the page index, filtered count, real position and start index from the copy made in
     * onRefresh, then ends the refresh.
     */
    public void showErrorLayout() {
        if (this.adapter != null && this.adapter.getRealItemCount() > 0) {
            if ((this.listInfo.isCustomized && this.listInfo.businessType == 1) || this.errorLayoutFlag) {
                this.errorLayoutFlag = false;
                showEmptyState();
            }
        } else {
            this.errorLayoutFlag = false;
            showEmptyState();
        }
        if (this.refreshing) {
            if (this.savedPageInfo != null) {
                this.pageListInfo.pageIndex = this.savedPageInfo.pageIndex;
                this.pageListInfo.listCountFiltered = this.savedPageInfo.listCountFiltered;
                this.pageListInfo.realPos = this.savedPageInfo.realPos;
                this.pageListInfo.startIndex = this.savedPageInfo.startIndex;
            }
            resetRefresh(false);
        }
    }

    /**
     * The base version only shows the loading view, and only outside a pull refresh, so refreshing
     * keeps the current list visible.
     */
    public void startLoadData(boolean update) {
        if (!this.refreshing) {
            setFragmentState(FragmentState.STATE_LOADING);
        }
    }

    @Override
    public void viewHandHeight(TopImgTextLayout view) {
        this.topImageTextLayout = view;
    }

    /**
     * Pull-to-refresh saves a copy of the paging state, restarts from page 1 with zeroed counters
     * and marks the feed for refresh. Example: on page 4 the copy keeps 4 while page 1 loads, so
     * showErrorLayout can return to 4. Lists with a feed also post a refresh message on EventBus,
     * and the refresh is reported.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.savedPageInfo = this.pageListInfo.getClone();
        this.pageListInfo.pageIndex = 1;
        this.pageListInfo.listCountFiltered = new AtomicInteger(0);
        this.pageListInfo.realPos = 0;
        this.pageListInfo.startIndex = 0;
        this.refreshing = true;
        this.listInfo.feedNeedRefresh = true;
        ThemeConstants.sShowFeedHashMap.put(String.valueOf(this.listInfo.resType), Boolean.TRUE);
        startLoadData(true);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView instanceof SlideParentRecycleView) {
            ResFeedViewHolder resFeedVH = ((SlideParentRecycleView) recyclerView).getResFeedViewHolder();
            if (resFeedVH != null) {
                resFeedVH.refreshFeed();
            }
        }
        if (this.listInfo != null && ThemeUtils.isHasFeed(this.listInfo)) {
            LoadMoreMsg msg = new LoadMoreMsg();
            msg.isReFreshListData = true;
            msg.resType = this.listInfo.resType;
            EventBus.getDefault().post(msg);
        }
        VivoDataReporter.getInstance().reportRefresh(this.listInfo.resType);
    }

    /**
     * A shown dividing line hides the title divider. Otherwise the divider comes back if scrolling
     * had shown it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDividing(RefreshDividingLine info) {
        if (info == null) {
            return;
        }
        ThemeLog.i(TAG, "refreshDividing : hasMore == " + info.isShow());
        if (info.isShow()) {
            if (this.titleBarView != null) {
                this.titleBarView.setTitleDividerVisibility(false);
            }
        } else if (this.titleDividerShown && this.titleBarView != null) {
            this.titleBarView.setTitleDividerVisibility(true);
        }
    }

    public void setOnSearchKeyChangeListener(OnSearchKeyChangeListener listener) {
        this.searchKeyListener = listener;
    }

    /**
     * After 600 ms, lists that show their cache first call R() on the refresh layout and let the
     * feed holder scroll to its position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartReFresh(UseCacheStartReFreshPageEventMessage releaseMyResEventMessage) {
        if (this.handler != null && releaseMyResEventMessage != null) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (StorageManagerWrapper.isNeedPriorityShowCache(ThemeRecommendFragmentBase.this.listInfo.listType, ThemeRecommendFragmentBase.this.listInfo.resType, ThemeRecommendFragmentBase.this.listInfo.defaultResType)) {
                        ThemeLog.i(TAG, "onStartReFresh: is start reFresh " + ThemeRecommendFragmentBase.this.listInfo.resType);
                        if (ThemeRecommendFragmentBase.this.refreshLayout != null) {
                            ThemeRecommendFragmentBase.this.refreshLayout.R();
                        }
                        if (ThemeRecommendFragmentBase.this.recyclerView instanceof SlideParentRecycleView) {
                            FeedVp2ViewHolder feedVp2ViewHolder = ((SlideParentRecycleView) ThemeRecommendFragmentBase.this.recyclerView).getChildViewHolder();
                            if (feedVp2ViewHolder != null) {
                                feedVp2ViewHolder.needScrollToPosition();
                            }
                        }
                    }
                }
            }, 600L);
        }
    }

    /**
     * Requires an attached activity whose application is ThemeApp.
     */
    public ViewModelProvider getAppViewModelProvider() {
        return ((ThemeApp) getActivity().getApplication()).getAppViewModelProvider(getActivity());
    }

    public void hideNetworkErrorFooter() {
    }

    public void showNetworkErrorFooter() {
    }

    /**
     * Runs only when OsVersionUtils reports ROM version 15 and a bottom navigation exists. It
     * applies to listType 5 and 6 lists that can scroll down, have scrolled or run on a foldable.
     * The navigation is hidden at the end of the list and shown elsewhere. Example: range 5000,
     * extent 2000 and offset 3000 sum to the range, which counts as the end.
     */
    public void updateBottomNavVisibility() {
        if (OsVersionUtils.isSystemRom15Version() && this.bottomNavLayout != null && this.recyclerView != null) {
            if (this.listInfo.listType == 5 || this.listInfo.listType == 6) {
                if (this.recyclerView.canScrollVertically(1) || this.recyclerView.computeVerticalScrollOffset() != 0 || CommonUtils2.getInstance().isFold()) {
                    RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                    if (layoutManager instanceof FastScrollStaggeredGridLayoutManager) {
                        if (this.recyclerView.computeVerticalScrollRange() > 0 && this.recyclerView.computeVerticalScrollExtent() + this.recyclerView.computeVerticalScrollOffset() >= this.recyclerView.computeVerticalScrollRange()) {
                            ThemeLog.i(TAG, "FastScrollStaggered scroll to last position");
                            this.bottomNavLayout.updateBottomNavView(false, false);
                        } else {
                            this.bottomNavLayout.updateBottomNavView(true, false);
                        }
                    } else if (layoutManager instanceof FastScrollGridLayoutManager) {
                        if (this.recyclerView.computeVerticalScrollRange() > 0 && this.recyclerView.computeVerticalScrollExtent() + this.recyclerView.computeVerticalScrollOffset() >= this.recyclerView.computeVerticalScrollRange()) {
                            ThemeLog.i(TAG, "FastScrollGrid scroll to last position");
                            this.bottomNavLayout.updateBottomNavView(false, false);
                        } else {
                            this.bottomNavLayout.updateBottomNavView(true, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void memberEntrance(MemberOpeningEntranceVo memberOpeningEntranceVo) {
        setupMemberEntrance(memberOpeningEntranceVo);
    }

    /**
     * For listType 2 lists using the new page and not resType 13. Without member storage status,
     * the entrance image loads without disk caching, and a scroll listener fades the background;
     * with that status, the background is hidden. A non-null entrance also gets a click handler
     * that shows a toast when offline or opens the membership page for content type 22.
     */
    private void setupMemberEntrance(@Nullable final MemberOpeningEntranceVo vo) {
        if (this.listInfo.listType == 2 && this.listInfo.useNewPage && this.listInfo.resType != 13 && !ThemeUtils.isMemberStorageStatus()) {
            if (vo != null && getActivity() != null) {
                Glide.with(getActivity()).load(vo.getPicPath()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.memberEntranceImage);
            }
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (ThemeRecommendFragmentBase.this.memberEntranceBackground == null) {
                        return;
                    }
                    // Example: with a top layout 400 px high, offset 400 gives alpha 0.5 and
                    // offset 800 gives 1.0. Below that height, scrolling down keeps a visible
                    // background. The first upward scroll hides it and blocks upward updates until
                    // it is shown again past the image. Without a top layout the background is
                    // fully opaque. The footer text is hidden on every scroll.
                    int scrollOffset = ThemeRecommendFragmentBase.this.recyclerView.computeVerticalScrollOffset();
                    // Fade the member entrance background in once the top image has been scrolled past
                    if (ThemeRecommendFragmentBase.this.topImageTextLayout == null) {
                        ThemeRecommendFragmentBase.this.memberEntranceBackground.setAlpha(1.0f);
                    } else if (ThemeRecommendFragmentBase.this.topImageTextLayout.getHeight() > 0 && scrollOffset >= ThemeRecommendFragmentBase.this.topImageTextLayout.getHeight()) {
                        float alpha = scrollOffset * 1.0f / ThemeRecommendFragmentBase.this.topImageTextLayout.getHeight() / 2.0f;
                        if (dy < 0 && !ThemeRecommendFragmentBase.this.scrollUpAllowed) {
                            return;
                        }
                        ThemeRecommendFragmentBase.this.scrollUpAllowed = true;
                        ThemeRecommendFragmentBase.this.memberEntranceBackground.setAlpha(alpha);
                    } else {
                        if (dy > 0 && ThemeRecommendFragmentBase.this.memberEntranceBackground.getAlpha() > 0.0f) {
                            return;
                        }
                        if (dy < 0 && ThemeRecommendFragmentBase.this.scrollUpAllowed) {
                            ThemeRecommendFragmentBase.this.scrollUpAllowed = false;
                            ThemeRecommendFragmentBase.this.memberEntranceBackground.setAlpha(0.0f);
                        }
                    }
                    ResListFootLayout resListFootLayout = ThemeRecommendFragmentBase.this.footLayout;
                    if (resListFootLayout != null) {
                        View footText = resListFootLayout.footText;
                        if (footText != null) {
                            footText.setVisibility(4);
                        }
                    }
                }
            });
        } else if (this.listInfo.listType == 2 && this.listInfo.useNewPage && this.listInfo.resType != 13 && ThemeUtils.isMemberStorageStatus()) {
            if (this.memberEntranceBackground == null) {
                return;
            }
            this.memberEntranceBackground.setAlpha(0.0f);
        }
        if (vo != null) {
            if (this.memberEntranceImage == null) {
                return;
            }
            this.memberEntranceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtilities.isNetworkNotConnected()) {
                        ToastUtils.showToast(ThemeApp.getInstance(), R.string.make_font_network_not_netError);
                    } else if (vo.getContentType() == 22) {
                        ResListUtils.gotoMembershipInterestsPage(ThemeRecommendFragmentBase.this.getContext(), 4, 7);
                    }
                }
            });
        }
    }

    /**
     * Reports exposure for the feed pager holder of the nested parent list, if one exists.
     */
    private void reportFeedViewHolderExpose(boolean isBackTo) {
        FeedVp2ViewHolder feedVp2ViewHolder;
        RecyclerView recyclerView = this.recyclerView;
        if ((recyclerView instanceof SlideParentRecycleView) && (feedVp2ViewHolder = ((SlideParentRecycleView) recyclerView).getFeedVp2ViewHolder()) != null) {
            feedVp2ViewHolder.reportExposeData(isBackTo);
        }
    }
}
