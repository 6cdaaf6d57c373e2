/*
 * Shows a list of theme resource components in a RecyclerView, switching the screen between
 * loading, empty, network-error and list states. onCreate reads settings from mResListInfo and
 * registers on EventBus; onViewCreated builds the title bar, list, adapter and refresh layout,
 * then startLoadData puts up the loading view until onDataLoadSucceed or onDataLoadFailed is
 * called. Adapter clicks come back through onImageClick, which routes by component type to preview
 * or redirect helpers and sends click reports. Resource broadcasts and EventBus events are
 * filtered by resource type and either patch mCompList or trigger a local reload, while
 * bannerAutoPlayState links scrolling, pause, resume and hiding to banner autoplay.
 */
package com.evmerel.theme.internal;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BannerListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.ListComponentVo;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.event.ResChangedEvent;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.ListScrollCallback;
import com.evmerel.theme.recyclerview.SpeedLinearLayoutManager;
import com.evmerel.theme.ring.RingPlayUtils;
import com.evmerel.theme.utils.NetworkUtils.PageListInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.PointReddotManager;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.fragment.ResStateListener;
import com.evmerel.theme.utils.ResTypeReceiver;
import com.evmerel.theme.utils.ItemChangeListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SearchManager;
import com.evmerel.theme.utils.LocalLoadListener;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.IconTopicLayout;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.RingItemLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.component.ListLoadingView;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.evmerel.theme.widget.component.ThemeItemListLayout;
import ui.refresh.RefreshHost;
import app.refresh.OnLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ThemeListFragmentBase extends Fragment implements ListScrollCallback, ResStateListener, ItemChangeListener,
        LocalLoadListener, ResRecyclerViewScrollListener.ScrollCallback, OnLoadMoreListener {
    /**
     * Set from the activity in initData and cleared in onDestroy, so it is null before onCreate
     * and after destruction.
     */
    protected Context mContext = null;
    /**
     * Inflated in onCreateView; postDelayedOnRoot and postItemUpdate check it for null and
     * silently drop work when there is no view.
     */
    public View mRoot = null;
    protected RecyclerView mRecyclerView = null;
    protected ResListFootLayout mFootLayout = null;
    protected BBKTabTitleBarOld mTitleView = null;
    protected TitleViewLayout titleLayout = null;
    protected ThemeItemListLayout itemListLayout = null;
    /**
     * The refresh layout keeps pull-to-refresh off and is used only for load-more; initListView
     * wires it and releaseRes detaches its listener.
     */
    protected com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout = null;
    protected ResBannerLayout bannerLayout = null;
    /**
     * Container with id root_layout that the empty and loading views are added to and removed from
     * at runtime.
     */
    private RelativeLayout mRootLayout;
    /**
     * Created lazily and null while hidden; showEmptyView builds it only when null, so callers
     * remove it first to get fresh text.
     */
    private ListEmptyView emptyView;
    private ListLoadingView loadingView;
    /**
     * Set in onPause and cleared in onResume, so banner autoplay restarts on resume only after a
     * real pause.
     */
    private boolean paused = false;

    /**
     * Registered on the first successful load by initResTypeReceiver and unregistered in
     * releaseRes.
     */
    private ResTypeReceiver resTypeReceiver = null;
    protected ResDelOrApplyReceiverManager localResReceiver = null;
    protected ResRecyclerViewScrollListener scrollListener = null;
    protected NewPageRecyclerViewAdapter adapter = null;
    /**
     * Stays zero unless showBack is false and listType is not 3; it becomes the list's bottom
     * margin when showLocal is set and decides whether the loading view keeps its bottom space.
     */
    private int footerMargin;
    /**
     * Scroll distance in pixels, taken from resource_detail_cover_height, beyond which banner
     * autoplay is marked to stop.
     */
    private int bannerThreshold = 0;
    /**
     * -1 means no pending change, 0 means the banner has scrolled away and autoplay should stay
     * stopped, 1 means it came back near the top and autoplay should restart on the next idle
     * scroll.
     */
    protected int bannerAutoPlayState = -1;
    protected ResListUtils.ResListInfo mResListInfo = null;
    /**
     * The same list object passed to the adapter; onDataLoadSucceed replaces it, onDataLoadFailed
     * clears it, and ring and change events search or sync it.
     */
    protected ArrayList mCompList = new ArrayList();
    protected StorageManagerWrapper mInstance = null;
    protected SpeedLinearLayoutManager mLayoutManager = null;
    protected String mSetId;
    protected boolean loadingMore = false;
    int footParallelViewHeight = -1;
    int footTopicLineHeight = -1;
    private long lastClickTime = 0;
    protected boolean loadMoreFailed;
    /**
     * Paging data that showWallpaperPreview copies when the tapped item belongs to the block with
     * the same realPos.
     */
    protected NetworkUtils.PageListInfo mPageListInfo;
    /**
     * loadingLocal and reloadPending together keep only one local load runnable queued; a request
     * that arrives while one runs only raises reloadPending.
     */
    boolean loadingLocal = false;
    boolean reloadPending = false;
    /**
     * Time the fragment became visible, subtracted from the current time to report how long the
     * page was shown.
     */
    private long mExposeTime;

    protected abstract int getLayoutId();

    /**
     * Fragments need a public no-argument constructor for recreation; this one gives a default
     * ResListInfo.
     */
    public ThemeListFragmentBase() {
        if (mResListInfo == null) {
            mResListInfo = new ResListUtils.ResListInfo();
        }
    }

    /**
     * With a null argument mResListInfo stays null here and initData later creates a default.
     */
    public ThemeListFragmentBase(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo != null) {
            mResListInfo = resListInfo;
            // For resType 9 lists not already marked as coming from settings, the flag is copied
            // from the global ThemeConstants.isWallpaperFromSetting.
            if (!mResListInfo.fromSetting && mResListInfo.resType == 9) {
                mResListInfo.fromSetting = ThemeConstants.isWallpaperFromSetting;
            }
        }
    }

    /**
     * initData runs before EventBus registration so the fields used by onHandleResChangedEvent
     * exist before events can arrive; onDestroy unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getActivity());
        EventBus.getDefault().register(this);
    }

    /**
     * Reads layout sizes, takes the storage wrapper and registers the local resource receiver; the
     * null check keeps the receiver from being registered twice if this runs again.
     */
    protected void initData(Context context) {
        if (mResListInfo == null) {
            mResListInfo = new ResListUtils.ResListInfo();
        }
        if (!mResListInfo.showBack && mResListInfo.listType != 3) {
            // Only lists without a back button and with listType other than 3 get a footer margin;
            // otherwise it stays 0.
            footerMargin = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.list_footer_margin_new);
        }
        mContext = context;
        mInstance = StorageManagerWrapper.getInstance();
        bannerThreshold = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.resource_detail_cover_height);
        if (localResReceiver == null) {
            localResReceiver = new ResDelOrApplyReceiverManager(mContext, this);
            localResReceiver.registerReceiver();
        }
    }

    /**
     * Registers once; a list of resType 0 registers as type 8, any other type registers as itself,
     * e.g. resType 6 registers as 6.
     */
    private void initResTypeReceiver() {
        if (resTypeReceiver == null) {
            resTypeReceiver = new ResTypeReceiver(this);
            resTypeReceiver.registerReceiver(mContext, (mResListInfo.resType == 0) ? 8 : mResListInfo.resType);
        }
    }

    /**
     * Only inflates the layout and finds the root container; views are bound later in
     * onViewCreated through initView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        mRootLayout = mRoot.findViewById(R.id.root_layout);

        return mRoot;
    }

    /**
     * Skipped entirely when inflation left no root view.
     */
    private void initView() {
        if (mRoot != null) {
            initTitleView();
            initListView();
        }
    }

    /**
     * Configures the title only when title_bar is a TitleViewLayout; listType 5 hides it, showBack
     * shows the list title with a visible bottom line, and other lists put the title on the left
     * button with a back-click listener.
     */
    private void initTitleView() {
        if (mRoot.findViewById(R.id.title_bar) instanceof TitleViewLayout) {
            titleLayout = mRoot.findViewById(R.id.title_bar);
            if (mResListInfo.listType == 5) {
                titleLayout.setVisibility(View.GONE);
            } else {
                titleLayout.initData(mResListInfo.statusBarTranslucent, mResListInfo.listType);
                mTitleView = titleLayout.getTabTitleBar();
                View titleLine = mRoot.findViewById(R.id.title_bar_line);
                mTitleView.setTitleBottomLine(titleLine);
                // The line starts hidden and is shown again only for showBack lists or listType 4.
                titleLine.setVisibility(View.GONE);

                if (mResListInfo.showBack) {
                    mTitleView.setTitle(mResListInfo.title);
                    mTitleView.hideLeftButton();
                    titleLine.setVisibility(View.VISIBLE);
                } else {
                    if (mResListInfo.listType == 4) {
                        titleLine.setVisibility(View.VISIBLE);
                    }
                    mTitleView.setTitle("");
                    // A positive string resource id wins over the plain title text.
                    if (mResListInfo.titleResId > 0) {
                        mTitleView.showLeftButton(ThemeApp.getInstance().getString(mResListInfo.titleResId));
                    } else {
                        mTitleView.showLeftButton(mResListInfo.title);
                    }
                    if (mTitleView.getLeftButton() != null) {
                        mTitleView.getLeftButton().setOnClickListener(
                                new BackClickListener(this));
                    }
                }

                // Back-button lists get an enabled left button with the back icon, an
                // accessibility description and a separate click listener.
                if (mResListInfo.showBack) {
                    mTitleView.setLeftButtonEnable(true);
                    mTitleView.setLeftButtonBackground(R.drawable.ic_back_new);
                    mTitleView.getLeftButton().setContentDescription(getString(R.string.goback_desc));
                    mTitleView.setLeftButtonClickListener(new LeftButtonClickListener(this));
                }

                // The search title view is initialised with the list's resource type and the
                // search layout set to its full value of 1.0.
                if (mResListInfo.showSearch) {
                    SearchManager.getInstance().initSearchTitleView(getActivity(), mTitleView, mResListInfo.resType);
                    mTitleView.changeSerarchLayout(1.0f);
                }
            }
        }
    }

    /**
     * Sets the layout manager before the adapter, adds the footer view to the adapter in its
     * initial state, then attaches the adapter and the grid decoration for the resource type.
     */
    private void initListView() {
        mRecyclerView = mRoot.findViewById(R.id.resRecyclerView);
        initLayoutManager();
        mRecyclerView.setHasFixedSize(true);

        scrollListener = new ResRecyclerViewScrollListener();
        scrollListener.setScrollCallback(this);
        mRecyclerView.addOnScrollListener(scrollListener);

        adapter = new NewPageRecyclerViewAdapter(mRecyclerView, mResListInfo.resType, mResListInfo.listType);
        adapter.setOnClickCallback(this);
        mFootLayout = new ResListFootLayout(mContext);
        adapter.addFootView(mFootLayout);
        mFootLayout.updateFootLayout(false, false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ResListGridDecoration(mContext, mResListInfo.resType));

        refreshLayout = mRoot.findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh is always off; for listType 1 load-more stays off, and for other types
        // it is wired but starts disabled until setFragmentState reaches STATE_LIST.
        refreshLayout.setEnableRefresh(false);
        if (mResListInfo.listType != 1) {
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.setEnableFooterTranslationContent(true);
            refreshLayout.setEnableScrollContentWhenLoaded(true);
            refreshLayout.setDisableContentWhenLoading(false);
            refreshLayout.setEnableLoadMore(false);
            // 设置回弹动画时长
            refreshLayout.setReboundDuration(300);
            // The list's layout params are cast to RelativeLayout params, so the RecyclerView must
            // sit in a RelativeLayout for this branch to work.
            if (mResListInfo.showLocal) {
                RelativeLayout.LayoutParams refreshLayoutParam = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
                refreshLayoutParam.bottomMargin = footerMargin;
                mRecyclerView.setLayoutParams(refreshLayoutParam);
                // Footer inset of 46 is passed to the refresh layout as given for lists that show
                // local content.
                refreshLayout.setFooterInsetStart(46);
            }
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Builds a full-size empty view below a top margin, sets its type, click listener and text
     * once at creation, and adds it to the root container.
     */
    private void showEmptyView(boolean needLogin, boolean isNetError) {
        if (emptyView == null) {
            emptyView = new ListEmptyView(mContext);
            RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            emptyParams.topMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.internet_empty_top_margin_new);
            emptyView.setResType(mResListInfo.resType);
            emptyView.setEmptyClickListener(new EmptyClickListener(this));
            mRootLayout.addView(emptyView, emptyParams);
            emptyView.setEmptyText(needLogin, isNetError, mResListInfo.emptyListType, mResListInfo.title);
        }
    }

    private void removeEmptyView() {
        if (emptyView != null) {
            mRootLayout.removeView(emptyView);
            emptyView = null;
        }
    }

    /**
     * listType 6 pins the loading view to the top below the title bar height; every other list
     * pins it to the bottom.
     */
    private void addLoadingView() {
        if (loadingView == null) {
            loadingView = new ListLoadingView(mContext);
            RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (mResListInfo.listType == 6) {
                loadingParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                loadingParams.topMargin = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.title_view_height_new);
            } else {
                loadingParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            mRootLayout.addView(loadingView, loadingParams);
            // Bottom space is hidden when no footer margin was computed, so the view does not
            // leave a gap where no footer exists.
            if (footerMargin == 0) {
                loadingView.hideBottomSpace();
            } else {
                loadingView.showBottomSpace();
            }
        }
    }

    private void removeLoadingView() {
        if (loadingView != null) {
            mRootLayout.removeView(loadingView);
            loadingView = null;
        }
    }

    /**
     * Switches to the list state first, which shows the RecyclerView and enables load-more, then
     * registers the type receiver once and hands the data to the adapter.
     */
    protected void onDataLoadSucceed(ArrayList data) {
        setFragmentState(ThemeListFragmentBase.FragmentState.STATE_LIST);
        initResTypeReceiver();
        mCompList = data;
        adapter.setResType(mResListInfo.resType);
        adapter.setCompList(data);
        // With no further pages the footer gets a minimum height and its end state, and the
        // refresh layout is told there is no more data so load-more stops.
        if (!mResListInfo.hasMore) {
            if (mFootLayout != null) {
                int height = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.tws_tabs_minimum_height);
                mFootLayout.setMinimumHeight(height);
                mFootLayout.updateFootLayout(false, true);
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the shown data, then chooses the network-error screen when the network is down and
     * the empty screen otherwise.
     */
    protected void onDataLoadFailed() {
        if (mCompList != null) {
            mCompList.clear();
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            setFragmentState(ThemeListFragmentBase.FragmentState.STATE_NETERROR);
        } else {
            setFragmentState(ThemeListFragmentBase.FragmentState.STATE_EMPTY);
        }
    }

    /**
     * On idle scroll, loading is resumed and any pending banner change is applied; state 1
     * restarts autoplay and resets to -1, while state 0 keeps it stopped and is left as is.
     */
    @Override
    public void onScrollIdle(boolean isBottom) {
        // 恢复banner自动播放和加载
        setLoadingPaused(false);
        if (bannerLayout != null) {
            if (bannerAutoPlayState == 1) {
                bannerLayout.startAutoPlay();
                bannerAutoPlayState = -1;
            } else if (bannerAutoPlayState == 0) {
                bannerLayout.stopAutoPlay();
            }
        }
        // The bottom is reported only when the list has no more pages, so reaching a page that can
        // still load more sends nothing.
        if (isBottom && !mResListInfo.hasMore) {
            reportReachedBottom();
        }
    }

    /**
     * Hook for banner scroll changes; the base version does nothing.
     */
    protected void onBannerScrolled(int bannerHeight, int dy) {
    }

    /**
     * listType 5 reports with code 1, subListType 11 reports with code 3, and any other list sends
     * no report.
     */
    private void reportReachedBottom() {
        if (mResListInfo != null) {
            if (mResListInfo.listType == 5) {
                VivoDataReporter.getInstance().reportPageToBottom(1,
                        mResListInfo.resType, mResListInfo.layoutId);
            } else if (mResListInfo.subListType == 11) {
                VivoDataReporter.getInstance().reportPageToBottom(3,
                        mResListInfo.resType, mResListInfo.layoutId);
            }
        }
    }

    @Override
    public void onScrollDistanceChanged(int distance) {
    }

    /**
     * With a threshold of 300 px, a distance of 350 sets state 0; scrolling back to 8 while in
     * state 0 sets state 1; a distance of 200 while in state 0 leaves it unchanged.
     */
    @Override
    public void onBannerDistanceChanged(int distance) {
        if (distance > bannerThreshold) {
            bannerAutoPlayState = 0;
        } else if (bannerAutoPlayState == 0 && distance <= 10) {
            bannerAutoPlayState = 1;
        }
    }

    @Override
    public void onScrolling() {
    }

    /**
     * Clears the red dot, resets the edition size badge to 0 and stores that the local entry was
     * clicked; nothing happens when there is no title view.
     */
    @Override
    public void onLocalClick() {
        if (mTitleView != null) {
            PointReddotManager.getInstance().savePointShowReddot(false);
            mTitleView.updateEditionSize(0);
            SharedPrefUtils.putBooleanSPValue("is_local_click", true);
        }
    }

    @Override
    public void onScrollChange(int position) {
    }

    /**
     * Views are built before startLoadData because setFragmentState changes the RecyclerView's
     * visibility.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        startLoadData();
    }

    /**
     * The base version only shows the loading view; nothing here fetches data.
     */
    public void startLoadData() {
        setFragmentState(ThemeListFragmentBase.FragmentState.STATE_LOADING);
    }

    /**
     * releaseRes unregisters the receivers with mContext, so it must run before mContext is set to
     * null.
     */
    @Override
    public void onDestroy() {
        releaseRes();
        mContext = null;
        adapter = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Detaches the scroll, click and load-more callbacks so they cannot call into a destroyed
     * fragment; receivers are set to null so a second call does nothing.
     */
    protected void releaseRes() {
        if (scrollListener != null) {
            scrollListener.setScrollCallback(null);
        }
        if (adapter != null) {
            adapter.setOnClickCallback(null);
        }
        if (resTypeReceiver != null) {
            resTypeReceiver.unRegisterReceiver(mContext);
            resTypeReceiver = null;
        }
        if (localResReceiver != null) {
            localResReceiver.unRegisterReceiver();
            localResReceiver = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViewsInLayout();
        }
        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(null);
        }
    }

    /**
     * Column count comes from the helper for the resource type; children are recycled on detach
     * for every list except listType 6 and 4.
     */
    private void initLayoutManager() {
        mLayoutManager = new SpeedLinearLayoutManager(mContext, NewPageRecyelerViewHelper.getListColumnNum(mResListInfo.resType));
        if (mResListInfo.listType != 6 && mResListInfo.listType != 4) {
            mLayoutManager.setRecycleChildrenOnDetach(true);
        }
        mLayoutManager.setScrollSpeed(mResListInfo.scrollSpeed);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Does nothing until the adapter has real items; after scrolling it resets the scroll
     * listener's state.
     */
    public void scrollToTop() {
        if ((mRecyclerView != null) && (adapter != null) && (adapter.getRealItemCount() > 0)) {
            ResListUtils.scrollToTop(mRecyclerView);
            if (scrollListener != null) {
                scrollListener.reset();
            }
        }
    }

    // 滑动到底部，下拉加载更多内容
    @Override
    public void onLoadMore(@NonNull RefreshHost refreshLayout) {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            loadMoreData();
        } else {
            loadMoreFailed = true;
            ToastUtils.showNetworkErrorToast();
        }
    }

    /**
     * The base version only resets the failure flag and marks a load in progress.
     */
    public void loadMoreData() {
        loadMoreFailed = false;
        loadingMore = true;
    }

    /**
     * Ignored when the fragment is not attached; each state removes the old empty view first so
     * the new one gets the right text, and STATE_LOADING falls to the final branch.
     */
    protected void setFragmentState(ThemeListFragmentBase.FragmentState fragmentState) {
        if (isAdded()) {
            if (fragmentState == ThemeListFragmentBase.FragmentState.STATE_EMPTY) {
                removeEmptyView();
                showEmptyView(false, false);
                removeLoadingView();
                setLoadMoreEnabled(false);
                mRecyclerView.setVisibility(View.GONE);
            } else if (fragmentState == ThemeListFragmentBase.FragmentState.STATE_LIST) {
                removeEmptyView();
                removeLoadingView();
                mRecyclerView.setVisibility(View.VISIBLE);
                setLoadMoreEnabled(true);
            } else if (fragmentState == ThemeListFragmentBase.FragmentState.STATE_NETERROR) {
                removeEmptyView();
                showEmptyView(false, true);
                removeLoadingView();
                mRecyclerView.setVisibility(View.GONE);
                setLoadMoreEnabled(false);
            } else {
                //默认增加加载中view
                removeEmptyView();
                addLoadingView();
                mRecyclerView.setVisibility(View.GONE);
                setLoadMoreEnabled(false);
            }
        }
    }

    /**
     * Does nothing for listType 1, without a refresh layout, or when an item list layout is
     * present.
     */
    private void setLoadMoreEnabled(boolean enable) {
        if (mResListInfo == null || mResListInfo.listType == 1 || refreshLayout == null)
            return;
        if (itemListLayout == null) {
            refreshLayout.setEnableLoadMore(enable);
        }
    }

    /**
     * A toast is shown when offline, but the failure screen replaces the list only when no real
     * items are shown, so existing content stays visible.
     */
    public void showErrorLayout() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        }
        if ((adapter == null) || (adapter.getRealItemCount() <= 0)) {
            onDataLoadFailed();
        }
    }

    /**
     * Stops banner autoplay and, if the fragment is visible, sends the invisible report before the
     * framework pause.
     */
    @Override
    public void onPause() {
        this.paused = true;
        setBannerAutoPlay(true);
        if (isVisible()) {
            onFragmentInvisible();
        }
        super.onPause();
    }

    /**
     * Banner autoplay is resumed only when onPause ran before, and the visible report is sent only
     * when the fragment is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.paused) {
            this.paused = false;
            setBannerAutoPlay(false);
        }
        if (isVisible()) {
            onFragmentVisible();
        }
    }

    /**
     * Records the exposure start time that onFragmentInvisible later subtracts, then sends page
     * and class-page exposure reports when they apply.
     */
    public void onFragmentVisible() {
        mExposeTime = System.currentTimeMillis();
        reportPageExposeIfNeeded();
        setLoadingPaused(true);
        if (mResListInfo.listType == 5) {
            VivoDataReporter.getInstance().reportClassPageExpose(mResListInfo.resType);
        }
    }

    /**
     * Stops ring playback and reports how long the page was shown: class-page duration for
     * listType 5, page duration with the title for back-button lists.
     */
    public void onFragmentInvisible() {
        RingPlayUtils.stop(getActivity());
        if (mResListInfo != null && VivoDataReporter.getInstance() != null) {
            if (mResListInfo.listType == 5) {
                VivoDataReporter.getInstance().reportClassPageDurationExpose(mResListInfo.resType,
                        System.currentTimeMillis() - mExposeTime);
            } else if (mResListInfo.showBack) {
                VivoDataReporter.getInstance().reportPageDurationExpose(System.currentTimeMillis() - mExposeTime,
                        mResListInfo.title);
            }
        }
    }

    /**
     * Only back-button lists send a page exposure report, keyed by the list title.
     */
    private void reportPageExposeIfNeeded() {
        if (mResListInfo != null && mResListInfo.showBack && VivoDataReporter.getInstance() != null) {
            VivoDataReporter.getInstance().reportPageExpose(mResListInfo.title);
        }
    }

    /**
     * Passing true stops autoplay; passing false restarts it unless state 0 says the banner is
     * scrolled away, and then clears the pending state.
     */
    protected void setBannerAutoPlay(boolean pause) {
        if (pause) {
            if (bannerLayout != null) {
                bannerLayout.stopAutoPlay();
            }
        } else {
            if ((bannerLayout != null) && (bannerAutoPlayState != 0)) {
                bannerLayout.startAutoPlay();
                bannerAutoPlayState = -1;
            }
        }
    }

    /**
     * Hiding stops autoplay and sends the invisible report; showing resumes autoplay and sends the
     * visible report.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setBannerAutoPlay(hidden);

        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    protected boolean onImageClickIntercept(int pos, int index, int clickType) {
        return true;
    }

    /**
     * Drops the runnable when there is no root view.
     */
    protected void postDelayedOnRoot(Runnable runnable, long delayMillis) {
        if (mRoot != null) {
            mRoot.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * The pause or resume request is posted to the work thread rather than run on the caller's
     * thread.
     */
    protected void setLoadingPaused(boolean pause) {
        ThreadManager.getInstance().postRunnableToWorkThread(new LoadingPausedRunnable(this, pause));
    }

    /**
     * If a load is running, the request only sets reloadPending; e.g. three calls during one load
     * queue no extra runnables and leave a single pending reload.
     */
    @Override
    public void loadLocalData() {
        if (loadingLocal) {
            reloadPending = true;
        } else {
            reloadPending = false;
            loadingLocal = true;

            ThreadManager.getInstance().postRunnable(new LocalLoadRunnable(this));
        }
    }

    /**
     * Positions at or past the adapter's real item count are ignored; otherwise the click is
     * routed by the component's type.
     */
    @Override
    public void onImageClick(int pos, int index, int clickType) {
        onImageClickIntercept(pos, index, clickType);

        if (pos < adapter.getRealItemCount()) {
            ComponentVo item = adapter.getRealItem(pos);
            if (item != null) {
                if (item instanceof ThemeItem) {
                    ThemeItem resItem = (ThemeItem) item;
                    // A theme item carrying inserted banners opens the tapped banner and reports
                    // it, when the index is inside the banner list.
                    if (resItem.isInsertBanner()) {
                        ArrayList bannerItems = resItem.getBannerItems();
                        if (bannerItems != null && index < resItem.getBannerItems().size()) {
                            BannerItem bannerItem = (BannerItem) bannerItems.get(index);
                            ResListUtils.startBannerClick(mContext, bannerItem, -1, index,
                                    bannerItem.getResType());
                            // HTML layout banners report their description as content; other
                            // banners report their content id.
                            String content = bannerItem.getLayoutType() == ThemeConstants.HTML_LAYOUT_TYPE ?
                                    bannerItem.getDescription() : bannerItem.getContentId();
                            VivoDataReporter.getInstance().reportInsertBannerItemClick(mResListInfo.title,
                                    mResListInfo.listType, item.getId(), index, item.getRealPos(),
                                    bannerItems.size(), bannerItem.getResType() > 0 ? bannerItem.getResType() : mResListInfo.resType,
                                    content, ResListUtils.isRes(bannerItem.getLayoutType()), true);
                        }
                    } else {
                        onThemeItemClick(resItem);
                        // Category 6 items go to the ring item click handler with position data,
                        // category 9 items open the wallpaper preview, and any other category
                        // opens the resource preview.
                        if (resItem.getCategory() == 6) {
                            DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
                            dataGatherInfo.pos = pos;
                            dataGatherInfo.cfrom = 0;
                            RingItemLayout.handleClick(mContext, clickType, resItem,
                                    2, dataGatherInfo);
                        } else if (resItem.getCategory() == 9) {
                            showWallpaperPreview(pos, resItem);
                        } else {
                            ResListUtils.goToPreview(mContext, resItem);
                        }
                    }
                } else if (item instanceof ListComponentVo) {
                    ListComponentVo listComponentVo = (ListComponentVo) item;
                    ResListUtils.doClickWork(mContext, listComponentVo.getRedirectType(),
                            String.valueOf(listComponentVo.getRedirectPage()), listComponentVo.getTitle(), listComponentVo.getCategory(), null, false);
                } else if (item instanceof HicComponentBannerVo || item instanceof BannerListComponentVo) {
                    boolean outerlinks = false;
                    ArrayList itemList = null;
                    if (item instanceof HicComponentBannerVo) {
                        HicComponentBannerVo hicComponentBanner = (HicComponentBannerVo) item;
                        outerlinks = (hicComponentBanner.getType() == 4);
                        itemList = hicComponentBanner.getList();
                    } else {
                        BannerListComponentVo bannerListComponentVo = (BannerListComponentVo) item;
                        // Click type 3 is the more entry: redirect type 1 opens the more list
                        // built from a minimal ThemeItem, others go through doClickWork, and the
                        // method returns after reporting.
                        if (clickType == 3) {
                            if (bannerListComponentVo.getRedirectType() == 1) {
                                ThemeItem themeItem = new ThemeItem();
                                themeItem.setSetId(String.valueOf(bannerListComponentVo.getRedirectId()));
                                themeItem.setName(bannerListComponentVo.getTitle());
                                ResListUtils.startDalleNexMoreListActivity(mContext, themeItem);
                            } else {
                                ResListUtils.doClickWork(mContext, bannerListComponentVo.getRedirectType(),
                                        String.valueOf(bannerListComponentVo.getRedirectId()), bannerListComponentVo.getTitle(), -1, null, false);
                            }
                            VivoDataReporter.getInstance().reportNewDalleNexMoreClick(mResListInfo.title,
                                    mResListInfo.listType, item.getId(), item.getRealPos(),
                                    bannerListComponentVo.getSubType() == 2 ? 4 : 3,
                                    mResListInfo.resType);
                            return;
                        } else if (clickType == 0) {
                            itemList = ((BannerListComponentVo) item).getList();
                        }
                    }
                    if (itemList != null && index <= itemList.size() && index >= 0) {
                        ViewItemVo viewItemVo = (ViewItemVo) itemList.get(index);
                        if (viewItemVo != null) {
                            // Reporting depends on the banner type: type 10 reports the cover
                            // itself at index 0 and a cover item otherwise, type 4 reports a
                            // horizontal menu click, type 3 an inserted banner click.
                            if (item instanceof HicComponentBannerVo) { // 插入banner/开屏组件/话题icon组件
                                HicComponentBannerVo hicComponentBannerVo = (HicComponentBannerVo) item;
                                if (hicComponentBannerVo.getType() == 10) { // cover
                                    if (index == 0) {
                                        VivoDataReporter.getInstance().reportCoverCompClick(mResListInfo.title, item.getListType(),
                                                item.getId(), item.getRealPos(),
                                                viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : mResListInfo.resType);
                                    } else {
                                        VivoDataReporter.getInstance().reportCoverCompItemClick(mResListInfo.title, item.getListType(),
                                                item.getId(), item.getRealPos(),
                                                viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : mResListInfo.resType,
                                                viewItemVo.getId(), index, viewItemVo.getTitle());
                                    }
                                } else if (hicComponentBannerVo.getType() == 4) { // 话题icon
                                    VivoDataReporter.getInstance().reportHorizalMenuClick(mResListInfo.title, mResListInfo.listType,
                                            item.getId(), index, item.getRealPos(), IconTopicLayout.getContentId(viewItemVo),
                                            viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : mResListInfo.resType);
                                } else if (hicComponentBannerVo.getType() == 3) { // 插入banner
                                    VivoDataReporter.getInstance().reportInsertBannerItemClick(mResListInfo.title,
                                            mResListInfo.listType, item.getId(), index, item.getRealPos(),
                                            itemList.size(), viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : mResListInfo.resType,
                                            viewItemVo.getContentDestination(), ResListUtils.isRes(viewItemVo.getContentType()), false);
                                }
                            } else {
                                // Banner list item reports use code 4 for sub type 2 and 3
                                // otherwise; every report falls back to the list's resource type
                                // when the item category is not positive.
                                if (clickType != 3) {
                                    VivoDataReporter.getInstance().reportNewDalleNexItemClick(mResListInfo.title,
                                            mResListInfo.listType, item.getId(), item.getRealPos(),
                                            (((BannerListComponentVo) item).getSubType() == 2) ? 4 : 3,
                                            viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : mResListInfo.resType,
                                            viewItemVo.getContentDestination(), index,
                                            ResListUtils.isRes(viewItemVo.getContentType()));
                                }
                            }
                            // Navigation runs after the report for every item that was found,
                            // using its content type and destination.
                            ResListUtils.doClickWork(mContext, viewItemVo.getContentType(),
                                    viewItemVo.getContentDestination(), viewItemVo.getTitle(), viewItemVo.getCategory(), viewItemVo.getRelationInfo(), outerlinks);
                        }
                    }
                } else if (item instanceof RankingListComponentVo) {
                    RankingListComponentVo rankingListComponentVo = (RankingListComponentVo) item;
                    if (clickType == 3) {
                        ResListUtils.doClickWork(mContext, rankingListComponentVo.getRedirectType(),
                                String.valueOf(rankingListComponentVo.getRedirectId()), rankingListComponentVo.getTitle(), rankingListComponentVo.getCategory(), null, false);
                        VivoDataReporter.getInstance().reportRankCompMoreClick(mResListInfo.title, rankingListComponentVo.getListType(),
                                rankingListComponentVo.getId(), rankingListComponentVo.getRealPos(), rankingListComponentVo.getCategory());
                    } else if (clickType == 0) {
                        ArrayList themeItems = rankingListComponentVo.getResList();
                        if (themeItems != null && index <= themeItems.size() && index >= 0) {
                            ThemeItem itemVo = (ThemeItem) themeItems.get(index);
                            ResListUtils.goToPreview(mContext, itemVo);
                            VivoDataReporter.getInstance().reportRankCompItemClick(mResListInfo.title, rankingListComponentVo.getListType(),
                                    rankingListComponentVo.getId(), rankingListComponentVo.getRealPos(), itemVo.getResId(), index, itemVo.getCategory());
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the run of adapter items sharing the tapped item's realPos so the preview can page
     * through them, and finds the tapped item's place in that run.
     */
    private void showWallpaperPreview(int index, ThemeItem themeItem) {
        int itemRealPos = themeItem.getRealPos();
        int animStartPos = 0;
        // 后退去找到第一个同realpos的res，前进往第一个不同realpos的res
        if (mResListInfo.listType != 6) {
            // Walks back while items share the realPos; e.g. items 3 to 7 share realPos 2 and item
            // 5 is tapped, so the walk stops at 2 and sets the start to 3. Null items are passed
            // over, and for listType 6 the start stays 0.
            for (int i = index; i >= 0; i--) {
                if (adapter.getRealItem(i) instanceof ThemeItem) {
                    ThemeItem item = (ThemeItem) adapter.getRealItem(i);
                    if (item != null) {
                        if (item.getRealPos() == itemRealPos) {
                            animStartPos = i;
                            continue;
                        } else {
                            animStartPos = i + 1;
                            break;
                        }
                    }
                } else {
                    animStartPos = i + 1;
                    break;
                }
            }
        }
        int animEndPos = animStartPos;
        // Scans forward to the end of the adapter, recording the last index with the same realPos;
        // it stops early only at a matching component that is not a ThemeItem. In the example the
        // end becomes 7.
        for (int j = animStartPos + 1; j < adapter.getRealItemCount(); j++) {
            ComponentVo componentVo = adapter.getRealItem(j);
            if (componentVo != null && componentVo.getRealPos() == itemRealPos) {
                animEndPos = j;
                if (!(componentVo instanceof ThemeItem)) {
                    break;
                }
            }
        }
        ArrayList<ThemeItem> previewItems = new ArrayList<ThemeItem>();
        int previewIndex = 0;
        if (animEndPos >= animStartPos) {
            // Inserted banners are left out; with no banners in items 3 to 7, tapping item 5 gives
            // previewIndex 2.
            for (int k = animStartPos; k <= animEndPos; k++) {
                ThemeItem item = (ThemeItem) adapter.getRealItem(k);
                if (item != null && !item.isInsertBanner()) {
                    previewItems.add(item);
                    if (index == k) {
                        previewIndex = previewItems.size() - 1;
                    }
                }
            }
            NetworkUtils.PageListInfo pageListInfo = new NetworkUtils.PageListInfo();
            // Page info is copied only when the tapped item is in the block described by
            // mPageListInfo; otherwise an empty page info is passed.
            if (themeItem.getRealPos() == mPageListInfo.realPos) {
                pageListInfo.setId = mPageListInfo.setId;
                pageListInfo.pageIndex = mPageListInfo.pageIndex;
                pageListInfo.moudleId = mPageListInfo.moudleId;
                pageListInfo.realPos = mPageListInfo.realPos;
            }
            ResListUtils.startWallpaperPreview(mContext, mResListInfo, null, null, 2, previewIndex, previewItems, pageListInfo);
        }
    }

    /**
     * Hook called before a theme item is opened; the base version does nothing.
     */
    protected void onThemeItemClick(ThemeItem itemVo) {
    }

    /**
     * Returning true makes a change event trigger a full local reload; the base returns false, so
     * events patch the list through syncListWithChanged.
     */
    protected boolean isLocalEventHandled(ResChangedEvent event) {
        return false;
    }

    // category 3 is matched as category 1
    private boolean isResTypeMatch(int resType) {
        int type = (resType == 3) ? 1 : resType;
        return ((mResListInfo.resType == type)
                || (mResListInfo.resType == 0)
                || (mResListInfo.resType == 8)
                || (mResListInfo.resType == 99));
    }

    /**
     * Runs on an EventBus background thread, so view changes must go through the main thread, as
     * postItemUpdate does with mRoot.post.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEvent event) {
        ThemeItem itemVo = event.getItem();
        if ((itemVo == null) || !isResTypeMatch(itemVo.getCategory())) {
            return;
        }
        if (isLocalEventHandled(event)) {
            loadLocalData();
        } else {
            ResChangedEvent.syncListWithChanged(event, mCompList, new ChangedItemCallback(this, event));
        }
    }

    /**
     * Queues the add, update or delete on the root view's thread; nothing happens once the view is
     * gone.
     */
    private void postItemUpdate(ComponentVo item, boolean isDelete) {
        if (mRoot != null) {
            mRoot.post(new ItemUpdateRunnable(this, isDelete, item));
        }
    }

    /**
     * With a positive category and a package id, a minimal item is built and sent as event code 1
     * for delete or 10 for update; otherwise the whole local list is reloaded.
     */
    public void handleItemDeleteOrUpdate(int category, String packageId, boolean isDelete) {
        if (!isResTypeMatch(category)) {
            return;
        }

        if ((category > 0) && !TextUtils.isEmpty(packageId)) {
            ThemeItem themeItem = new ThemeItem();
            themeItem.setCategory(category);
            themeItem.setPackageId(packageId);
            onHandleResChangedEvent(new ResChangedEvent(isDelete ? 1 : 10, themeItem));
        } else {
            loadLocalData();
        }
    }

    /**
     * Only lists that accept category 6 react; the ring whose resId equals the path gets event
     * code 9, and an empty path or no matching item triggers a local reload.
     */
    @Override
    public void onRingPlayingStateChange(String path) {
        if (isResTypeMatch(6)) {
            ThemeItem itemVo = null;
            if (!TextUtils.isEmpty(path)) {
                for (ComponentVo component : (ArrayList<ComponentVo>) mCompList) {
                    if (component instanceof ThemeItem) {
                        ThemeItem item = (ThemeItem) component;
                        if ((item.getCategory() == 6) && TextUtils.equals(item.getResId(), path)) {
                            itemVo = item;
                            break;
                        }
                    }
                }
            }
            if (itemVo != null) {
                onHandleResChangedEvent(new ResChangedEvent(9, itemVo));
            } else {
                loadLocalData();
            }
        }
    }

    /**
     * A local state change of a matching type reloads the local list.
     */
    @Override
    public void onLocalResStateChange(int category) {
        if (isResTypeMatch(category)) {
            loadLocalData();
        }
    }

    @Override
    public void onNetworkChange(int networkState) {
    }

    @Override
    public void onHomeKey() {
    }

    @Override
    public void handleItemDelete(int category, String packageId) {
        handleItemDeleteOrUpdate(category, packageId, true);
    }

    @Override
    public void handleItemUpdate(int category, String packageId) {
        handleItemDeleteOrUpdate(category, packageId, false);
    }

    /**
     * setFragmentState handles STATE_LOADING in its final branch, so any state other than empty,
     * list and network error shows the loading view.
     */
    public enum FragmentState {
        STATE_EMPTY,
        STATE_LOADING,
        STATE_LIST,
        STATE_NETERROR,
    }
}
