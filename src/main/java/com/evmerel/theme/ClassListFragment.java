/*
 * Shows a grid list of resource components with an optional rank-banner header, loads its data
 * through ResListPresenter, and reports exposure statistics. The constructor stores the
 * ResListInfo, init registers receivers and creates helpers, and setupViews configures the refresh
 * layout before initListView builds the adapter, layout manager and scroll listener. startLoadData
 * either replays the cached mCompList or asks the presenter, whose result comes back through
 * onDataLoadSucceed or showErrorLayout. The flags mIsVisibleToUser and mIsVisibleToBuriedPoint
 * make the visibility-triggered exposure report run once per visible period. mBannerState, driven
 * by scroll distance, decides when the banner's autoplay starts or stops, and release tears
 * everything down on destroy.
 */
package com.evmerel.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.base.BaseFragment;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ListFragmentHelper;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResBannerRemoveListener;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResRankBannerLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.component.ClasslistRecyclerViewAdapter;
import com.evmerel.theme.widget.component.ClasslistRecyelerViewHelper;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import ui.refresh.RefreshHost;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;
import app.refresh.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n0.ExposeUtils;

import app.fold.FoldScreenUtils;
import log.LogUtils;

import s0.ResListPresenter;

/**
 * Serves as the scroll callback for its own ResRecyclerViewScrollListener, the image-click
 * callback for the list adapter, the banner-removal listener and the load-more listener.
 */
public class ClassListFragment extends BaseFragment implements ResRecyclerViewScrollListener.ScrollCallback,
        ResBannerRemoveListener, LRecyclerViewAdapter.OnImageClickListener, OnLoadMoreListener {
    public static final String TAG = "ClassListFragment";
    protected Context mContext = null;
    protected BBKTabTitleBar mTitleView = null;//标题栏

    protected LayoutInflater mLayoutInflater = null;
    protected BaseUrlManager mThemeUriUtils = null;
    protected StorageManagerWrapper mInstance = null;

    /**
     * Read from a dimension resource in init; onBannerDistanceChanged treats a scroll distance
     * beyond this as the banner having left the screen.
     */
    protected int mBannerHeight = 0;
    /**
     * Values are -1 (neutral), 0 (banner scrolled out, so autoplay stays stopped) and 1 (scrolled
     * back near the top, so autoplay restarts on the next idle). Each restart resets the value to
     * -1.
     */
    protected int mBannerState = -1;

    private ClasslistRecyclerViewAdapter mListAdapter;

    protected int mListCompType = 0;
    /**
     * In a view pager, startLoadData replays this cached list instead of requesting it again;
     * release clears it and sets it to null.
     */
    protected DoubleArrayList<ComponentVo> mCompList = new DoubleArrayList<>();

    protected ResListFootLayout mFootLayout = null;

    protected ResRankBannerLayout mRankBannerLayout = null;
    protected ArrayList<RankingListComponentVo> mRankBannerComponentList;
    private RankingListComponentVo mRankBannerListData;

    public boolean mIsInViewPager = false;
    protected boolean mIsVisibleToUser = false;
    /**
     * Set once the visibility-triggered exposure report has been scheduled, and cleared on
     * invisibility so the next visible period reports again.
     */
    protected boolean mIsVisibleToBuriedPoint = false;
    protected boolean mIsOnResume = false;

    private ResDelOrApplyReceiverManager mDelOrApplyReceiverManager;

    protected ResListPresenter mPresenter; // 列表接口逻辑处理类

    protected ExposeUtils mExposeUtils = null;

    protected ListFragmentHelper mFragmentHelper;

    private RelativeLayout mRootLayout; // 根布局
    private FastScrollGridLayoutManager mGridLayoutManager;

    private ResRecyclerViewScrollListener mScrollListener;

    /**
     * Starts from the last recorded screen height in dp; onConfigurationChanged compares against
     * it to detect a size change.
     */
    private int mLastScreenSize = OrientationUtils.lastScreenHeightDp;

    /**
     * Makes sure mResListInfo is non-null so later reads of resType work; the presenter is created
     * lazily in init or startLoadData.
     */
    public ClassListFragment() {
        if (mResListInfo == null) {
            mResListInfo = new ResListInfo();
        }
    }

    /**
     * Only written by setComponentData; nothing in this class reads it back.
     */
    private boolean needRequestList;

    /**
     * resListInfo 可能为 null，这里要做非null判断；
     */
    public ClassListFragment(ResListInfo resListInfo) {
        // A null argument keeps whatever mResListInfo already holds, and the presenter is then
        // built from that.
        if (resListInfo != null) {
            mResListInfo = resListInfo;
            // For resType 9 lists not already marked as coming from settings, the global
            // wallpaper-from-setting flag is copied in.
            if (!resListInfo.fromSetting && resListInfo.resType == 9) {
                resListInfo.fromSetting = ThemeConstants.isWallpaperFromSetting;
            }
        }
        if (mPresenter == null) {
            mPresenter = new ResListPresenter(this, mResListInfo);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsOnResume = true;
        LogUtils.d(TAG, "onViewCreated: ");
    }

    /**
     * Only stores the values and refreshes no view. If it runs after the presenter was created,
     * the presenter was built from the earlier mResListInfo.
     */
    public void setComponentData(ArrayList<RankingListComponentVo> rankBannerComponentList, ResListInfo resListInfo, boolean needRequestList, int listCompType) {
        mRankBannerComponentList = rankBannerComponentList;
        mResListInfo = resListInfo;
        this.needRequestList = needRequestList;
        mListCompType = listCompType;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // When the page is being hidden, the rank banner's exposure is reported first, while
        // mRankBannerLayout still reflects what was shown.
        if (!getUserVisibleHint() && VivoDataReporterOverseas.getInstance() != null && mExposeUtils != null) {
            LogUtils.d(TAG, "getUserVisibleHint: mResListInfo.resType = " + mResListInfo.resType);
            mExposeUtils.reportExposeRanknnerDataOverseas(mResListInfo.resType, mRankBannerLayout);
        }
        if (isVisibleToUser) {
            onFragmentVisible();
            // A fragment still loading re-applies the loading state with the new visibility, so
            // the loading indicator matches what the user now sees.
            if (mFragmentState == FragmentState.STATE_LOADING) {
                setFragmentState(FragmentState.STATE_LOADING, true, mIsVisibleToUser);
            }
        }
        if (!isVisibleToUser) {
            onFragmentInvisible();
        }
    }

    @Override
    public boolean getFragmentState() {
        return mIsVisibleToUser;
    }

    @Override
    public void onFragmentVisible() {
        LogUtils.v(TAG, "onFragmentVisible mResListInfo. = " + mResListInfo.resType);
        // Prevents duplicate reports when several lifecycle callbacks (hint, hidden change,
        // resume) all announce visibility.
        if (mIsVisibleToBuriedPoint) {
            return;
        }

        // Runs when the fragment is not inside a view pager, or when it is and is the page the
        // user sees; other pager pages stay silent.
        if (mIsInViewPager && mIsVisibleToUser || !mIsInViewPager) {
            // The 300 ms delay gives the list time to lay out, so the helper sees the items that
            // are really on screen.
            postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    reportExposeData(true);
                }
            }, 300);

            handleAutoPlay(false);
            if (mResListInfo != null && VivoDataReporterOverseas.getInstance() != null
                    && mResListInfo.listType == 6) {
                VivoDataReporterOverseas.getInstance().reportClassPageExpose(mResListInfo.resType);
            }

            mIsVisibleToBuriedPoint = true;
        }
    }

    @Override
    public void onFragmentInvisible() {
        LogUtils.v(TAG, "onFragmentInvisible");
        if (mIsVisibleToBuriedPoint) {
            mIsVisibleToBuriedPoint = false;
        }

        handleAutoPlay(true);
    }

    /**
     * Autoplay restarts only when the banner is not scrolled out (state 0). Starting resets the
     * state to -1, so the next scroll decides again.
     */
    protected void handleAutoPlay(boolean stop) {
        if (stop) {
            if (mRankBannerLayout != null) {
                mRankBannerLayout.stopAutoPlay();
            }
        } else {
            if (mRankBannerLayout != null && mBannerState != 0) {
                mRankBannerLayout.startAutoPlay();
                mBannerState = -1;
            }
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Registered with type 0 here; initDataAfterDataLoad builds a new manager only when this
        // field is null, so the one from init is normally kept.
        mReceiverManager = new ResListReceiverManager(this);
        mReceiverManager.registerReceiver(getContext(), 0);

        mContext = context;

        mThemeUriUtils = BaseUrlManager.getInstance();
        mInstance = StorageManagerWrapper.getInstance();

        mLayoutInflater = LayoutInflater.from(mContext);
        mBannerHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.list_rank_banner_margin_top);
        // The null checks keep a repeated init from registering a second receiver or replacing
        // helpers already in use.
        if (mDelOrApplyReceiverManager == null) {
            mDelOrApplyReceiverManager = new ResDelOrApplyReceiverManager(mContext, this);
            mDelOrApplyReceiverManager.registerReceiver();
        }

        if (mFragmentHelper == null) {
            mFragmentHelper = new ListFragmentHelper(this);
        }
        if (mPresenter == null) {
            mPresenter = new ResListPresenter(this, mResListInfo);
        }
        if (mExposeUtils == null){
            mExposeUtils = new ExposeUtils();
        }
    }

    /**
     * recycleView滚动中
     */
    @Override
    public void onScrolling() {

    }


    /**
     * 设置recycleView滚动状态
     *
     * @param isScrollIdle
     */
    @Override
    public void onScrollIdle(boolean isScrollIdle) {
        // Scrolling has settled, so exposure is reported for whatever items are now visible.
        reportExposeData(false);

        if (mRankBannerLayout != null) {
            if (mBannerState == 1) {
                mRankBannerLayout.startAutoPlay();
                mBannerState = -1;
            } else if (mBannerState == 0) {
                mRankBannerLayout.stopAutoPlay();
            }
        }
    }

    @Override
    public void onScrollDistanceChanged(int dy) {
    }

    @Override
    public void onBannerDistanceChanged(int dy) {
        // Example with mBannerHeight 300: dy 450 sets state 0; later dy 5 sets state 1, and the
        // next onScrollIdle restarts autoplay and resets the state to -1.
        if (dy > mBannerHeight) {
            mBannerState = 0;
        } else if (mBannerState == 0 && dy <= 10) {
            mBannerState = 1;
        }
    }

    @Override
    public void onBannerRemove() {
        LogUtils.d(TAG, "onBannerRemove: ");
    }

    @Override
    public void onScrollChange(int childPos) {

    }

    @Override
    public void refreshHeadView() {
        if (mRankBannerLayout != null && mListAdapter != null) {
            // The header is added only once and only when there is banner data.
            if (!mListAdapter.containView(mRankBannerLayout) && mRankBannerComponentList.size() > 0) {
                mListAdapter.addHeaderView(mRankBannerLayout);
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_class_list;
    }


    protected void initListView() {
        // Called from setupViews, after mContentView and mSwipeRefreshLayout exist.
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recycle_view);
        mRecyclerView.setHasFixedSize(true);
        mListAdapter = new ClasslistRecyclerViewAdapter(mRecyclerView, mResListInfo.resType,
                mResListInfo.listType);
        mListAdapter.setOnClickCallback(this);

        // initLayoutManager uses mRecyclerView and mResListInfo, so it must run after the view
        // lookup above.
        initLayoutManager();

        mRecyclerView.setHasFixedSize(true);
        mScrollListener = new ResRecyclerViewScrollListener();
        mScrollListener.setScrollCallback(this);
        mRecyclerView.addOnScrollListener(mScrollListener);

        mFootLayout = new ResListFootLayout(mContext);
        mListAdapter.addFootView(mFootLayout);
        // The footer starts in its idle state, before any data is known.
        mFootLayout.updateFootLayout(false, false);


        // Checking the count keeps a second run on the same RecyclerView from stacking duplicate
        // grid spacing.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new ResListGridDecoration(mContext, mResListInfo.resType));
        }
        mRecyclerView.setAdapter(mListAdapter);

        FalsifyFooter footer = new FalsifyFooter(getActivity());
        mSwipeRefreshLayout.setRefreshFooter(footer);

    }

    @Override
    public void onLoadMore(@NonNull RefreshHost refreshLayout) {
    }

    @Override
    protected void setupViews() {
        // The base class provides mSwipeRefreshLayout, so its setup must run before the refresh
        // options below are set.
        super.setupViews();
        mSwipeRefreshLayout.setEnableRefresh(true);
        mSwipeRefreshLayout.setEnableNestedScroll(true);
        mSwipeRefreshLayout.setEnableHeaderTranslationContent(true);
        FalsifyHeader falsifyClassicsView = new FalsifyHeader(getContext());
        mSwipeRefreshLayout.setRefreshHeader(falsifyClassicsView);

        initListView();
    }


    /**
     * resType 3 is compared as 1. Returns true when the types match, when either side is 0, or
     * when this list is type 8. Example: this list 1 with incoming 3 gives true; this list 2 with
     * incoming 5 gives false.
     */
    private boolean needUpdateCurPage(int resType) {
        if (resType == 3) {
            resType = 1;
        }

        if (mResListInfo.resType == resType || resType == 0
                || mResListInfo.resType == 0
                || mResListInfo.resType == 8) {
            return true;
        }
        return false;
    }

    @Override
    protected void startLoadData(boolean notifyLoadingState) {
        // The loading state is shown first, even when cached data then replaces it right away.
        setFragmentState(FragmentState.STATE_LOADING, true, mIsVisibleToUser);
        if (mIsInViewPager) {
            // Pager pages keep their list across re-entry, so cached data is shown directly and
            // the presenter is not called.
            if (mCompList != null && mCompList.size() > 0) {
                onDataLoadSucceed(mCompList);
                return;
            }
        }
        super.startLoadData(notifyLoadingState);

        // release sets mPresenter to null, so a later load must rebuild it.
        if (mPresenter == null) {
            mPresenter = new ResListPresenter(this, mResListInfo);
        }
        mPresenter.startLoadData();
    }

    protected void onDataLoadFailed() {
        // Network checks take precedence: a disconnect shows STATE_NETDISCONNECT, an abnormal
        // connection shows STATE_NETERROR, and otherwise the empty state is shown.
        FragmentState loadingState = FragmentState.STATE_EMPTY;
        if (mCompList != null) {
            mCompList.clear();
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            setFragmentState(FragmentState.STATE_NETDISCONNECT, true);
        } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
            setFragmentState(FragmentState.STATE_NETERROR, true);
        } else {
            setFragmentState(loadingState, true);
        }
    }

    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> compList) {
        setFragmentState(BaseFragment.FragmentState.STATE_LIST);
        // Registers the list receiver if none exists yet, before the new data is installed.
        initDataAfterDataLoad();
        mCompList = compList;
        mListAdapter.setResType(mResListInfo.resType);
        mListAdapter.setResListInfo(mResListInfo);
        mListAdapter.setCompList(compList);

        // Without more pages, the refresh layout is told to stop offering load-more.
        if (!mResListInfo.hasMore) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        mListAdapter.notifyDataSetChanged();

        // Delayed so the exposure report sees the newly bound items rather than the old layout.
        postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                reportExposeData(false);
            }
        }, 300);
        // 更新本列表数据对应的热词数据
        Map<Integer, List<String>> hintKeyListMap = mSharedViewModel.getSearchHintKeyListMapLiveData().getValue();
        if (null == hintKeyListMap) {
            hintKeyListMap = new HashMap<>();
        }
        hintKeyListMap.put(mResListInfo.resType, ThemeSearchUtils.getHintSearchKeyList(mResListInfo.resType));
        mSharedViewModel.getSearchHintKeyListMapLiveData().postValue(hintKeyListMap);

    }

    @Override
    public void onImageClick(int extra, int column, int position) {
        mFragmentHelper.onImageClick(mContext, mListAdapter, extra, column, position,mResListInfo,"16");
    }


    /**
     * The runnable is dropped when the content view does not exist, so no delayed report runs
     * before view creation or after teardown.
     */
    protected void postRunnableDelayed(Runnable runnable, long delayMillis) {
        if (mContentView != null) {
            mContentView.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * 上报曝光
     *
     * @param changeVisibility
     */
    public void reportExposeData(boolean changeVisibility) {

        // Reports exposure for the list items first, then checks the banner header separately.
        mFragmentHelper.reportExposeData(changeVisibility, mRecyclerView, mListAdapter, mResListInfo);

        recordBannerExpose();
    }

    private void recordBannerExpose() {
        if (mRecyclerView != null) {
            GridLayoutManager mRecyclerViewLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
            if (mRecyclerViewLayoutManager == null) {
                return;
            }
            // Despite the variable name, this is the first visible position; position 0 means the
            // banner header is at the top of the list.
            int lastVisibleItem = mRecyclerViewLayoutManager.findFirstVisibleItemPosition();
            if (lastVisibleItem == 0 && mRankBannerLayout != null && mRankBannerLayout.isExpose()) {
                mRankBannerLayout.recordRankBannerExposeOverseas(mResListInfo.resType);
            }
        }
    }

    public void showErrorLayout() {
        LogUtils.v(TAG, "showErrorLayout");
        // With no real items on screen, the full error or empty state replaces the list. With
        // items present, the list stays and only a disconnect shows a toast.
        if (mListAdapter == null || mListAdapter.getRealItemCount() <= 0) {
            onDataLoadFailed();
        } else {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            }
        }
    }

    @Override
    public void onHomeKey() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Autoplay is switched before the visibility callbacks, which also adjust it and the
        // report flag.
        handleAutoPlay(hidden);
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Visibility is announced on resume only when this fragment and its parent are both
        // visible and the user hint is true; a null parent means no report.
        if (isVisible()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment.isVisible()) {
                if (mIsVisibleToUser) {
                    onFragmentVisible();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Clears the report flag and stops autoplay so a later resume can report again.
        if (isVisible()) {
            onFragmentInvisible();
        }
        mIsOnResume = false;
        super.onPause();
    }

    @Override
    public void onLocalResStateChange() {
    }

    @Override
    public void onRingPlayingStateChange(String resId) {
    }

    @Override
    public void onNetworkChange(int networkState) {
        LogUtils.d(TAG, "onNetworkChange: netType = " + networkState + " ;OldNetworkState = " + mReceiverManager.getOldNetworkState());
        // Reloads only when the previous network state was 0 and the new state is not, and never
        // for listType 1 lists.
        if (mReceiverManager.getOldNetworkState() == 0 && networkState != 0
                && mResListInfo.listType != 1) {
            startLoadData(true);
        }
    }

    /**
     * 初始化数据完成后调用
     */
    private void initDataAfterDataLoad() {
        if (mReceiverManager == null) {
            mReceiverManager = new ResListReceiverManager(this);
            // Registers with type 8 when this list's resType is 0; otherwise the list's own
            // resType is used.
            int type = (mResListInfo.resType == 0) ? 8 : mResListInfo.resType;
            mReceiverManager.registerReceiver(mContext, type);
        }
    }

    public void initLayoutManager() {
        // Idempotent: the layout manager is created once, with the column count chosen by resType
        // and the scroll speed taken from mResListInfo.
        if (mGridLayoutManager != null) {
            return;
        }

        mGridLayoutManager = new FastScrollGridLayoutManager(mContext,
                ClasslistRecyelerViewHelper.getListColumnNum(mResListInfo.resType));
        mGridLayoutManager.setRecycleChildrenOnDetach(true);
        mGridLayoutManager.setScrollSpeed(mResListInfo.scrollSpeed);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

    }

    public void initHeadAndFootView() {
        if (mContext != null && mRankBannerComponentList != null) {
            // A new banner is created when none exists or the current one is not attached to the
            // adapter. Attaching it is left to updateBannerLayout or refreshHeadView.
            if (mRankBannerLayout == null || !mListAdapter.containView(mRankBannerLayout)) {
                mRankBannerLayout = new ResRankBannerLayout(this, mContext);

                if (mIsInViewPager) {
                    mRankBannerLayout.setFragmentStateListener(this);
                }

                mRankBannerLayout.setResListInfo(mResListInfo);
                mRankBannerLayout.setIsNewList(true);
            }
        }

        mSwipeRefreshLayout.setEnableLoadMore(true);
    }


    public void updateBannerLayout(int size) {
        if (mRankBannerLayout == null) {
            return;
        }

        // With banner data, the banner is shown, filled with that data and added as a header;
        // otherwise it is hidden and removed from the adapter.
        if (mRankBannerComponentList != null && mRankBannerComponentList.size() > 0) {
            mRankBannerLayout.setVisibility(View.VISIBLE);
            mRankBannerLayout.setBannerData(null, size, mRankBannerComponentList, ResBannerLayout.BANNER_RANK_FLAG);
            mListAdapter.addHeaderView(mRankBannerLayout);
        } else {
            mRankBannerLayout.setVisibility(View.GONE);
            mListAdapter.removeHeaderView(mRankBannerLayout);
        }
        mListAdapter.notifyDataSetChanged();
    }

    public void finishLoadMoreWithNoMoreData() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Called from onDestroy. Each resource is released and its field set to null, so later
     * null-checked calls do nothing.
     */
    public void release() {
        if (mCompList != null) {
            mCompList.clear();
            mCompList = null;
        }
        if (mExposeUtils != null) {
            mExposeUtils = null;
        }
        if (mDelOrApplyReceiverManager != null) {
            mDelOrApplyReceiverManager.unRegisterReceiver();
            mDelOrApplyReceiverManager = null;
        }

        if (mListAdapter != null) {
            mListAdapter.releaseRes();
        }

        if (null != mPresenter) {
            mPresenter.release();
            mPresenter = null;
        }

        if (mRankBannerLayout != null) {
            mRankBannerLayout.releaseRes();
            mRankBannerLayout = null;
        }

        if (mRecyclerView != null) {
            // The listener is detached while the RecyclerView reference still exists; it is
            // released afterwards.
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView = null;
        }

        if (mScrollListener != null) {
            mScrollListener.release();
            mScrollListener = null;
        }
    }

    @Override
    public void scrollToTop() {
        //置顶
        if (mRecyclerView != null && mListAdapter != null && mListAdapter.getItemCount() > 0) {
            ResListUtils.scrollToTop(mRecyclerView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a rotation or a screen-height change, the new height is stored, the page margin is
        // reapplied as horizontal padding, and the list is redrawn.
        if (FoldScreenUtils.isOrientationChange() || FoldScreenUtils.isScreenSizeChange(newConfig, mLastScreenSize)) {
            mLastScreenSize = newConfig.screenHeightDp;
            if (mRecyclerView != null) {
                int size = getResources().getDimensionPixelSize(R.dimen.default_page_margin);
                mRecyclerView.setPadding(size, 0, size, 0);
            }
            mListAdapter.notifyDataSetChanged();
        }
    }

}
