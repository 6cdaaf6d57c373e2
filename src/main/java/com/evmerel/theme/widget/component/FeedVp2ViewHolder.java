/*
 * Shows one page of a ViewPager2 feed: a grid or two-column waterfall RecyclerView that loads
 * resource list pages on demand and reports which items were seen. The constructor scans the
 * supplied components to choose the layout type, set id and category, then empties the list, so
 * all items come from requestResListData, whose callback calls onDataLoadSucceed to hand the
 * growing mCompList to NewPageRecyclerViewAdapter. Loading more is started by the scroll listener
 * added in initUtil, by LoadMoreMsg events matched against mPos, or by network recovery, with
 * mIsLoading blocking the scroll and event triggers while a request runs. initUtil registers with
 * the event bus, and release undoes it and clears the flag so updateList can register again.
 */
package com.evmerel.theme.widget.component;

import app.format.TextHelper;

import app.blur.ScrollBlurCallback;
import app.blur.RecyclerViewScrollBlur;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.compose.material.ripple.n_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ListComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.bean.WaterfallListComponentVo;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.UpdateRingStatusEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.service.NegativeFeedbackService;
import com.evmerel.theme.utils.NetworkUtils.PageListInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResCollectManager.CollectCallback;
import com.evmerel.theme.utils.ResCollectManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import themelist.ThemeListFragmentHelper;
import net.zalvabex.LoadCallback;
import com.evmerel.theme.utils.ResListLoader;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.UriProvider;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.MyTabLayout;
import com.evmerel.theme.widget.RefreshDividingLine;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.recyclerview.VGridRecyclerView;
import com.vivo.wallet.pay.plugin.model.MessageLogHelper;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.themeeditor.ThemeCallbackDispatcher;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.theme.dispatch.DispatchRunnable;

import org.greenrobot.eventbus.ThreadMode;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import image.ImageClickListener;
import logging.LogHelper;

/**
 * Implements ImageClickListener because initUtil passes this holder to the adapter as its click
 * callback, so item clicks arrive in onImageClick.
 */
public class FeedVp2ViewHolder extends RecyclerView.ViewHolder implements ImageClickListener {
    private final VProgressBar mProgressBar;
    private Context mContext;
    private VGridRecyclerView mRecyclerView = null;
    private RelativeLayout mLoadView = null;
    private NewPageRecyclerViewAdapter mListAdapter = null;
    private ThemeListFragmentHelper mFragmentHelper;
    private static final String TAG = "FeedVp2ViewHolder";
    private ViewPager2 mFeedVp = null;
    private MyTabLayout mTabLayoutTitleView = null;
    private VDivider mFeedLnearLayout = null;
    private Disposable mRequestDataDisposable = null;
    /**
     * 13 selects the staggered waterfall layout and any other value the grid layout; the
     * constructor sets it to 13 or 1 from the first matching list component, and it stays 13 if
     * none matches.
     */
    private int mListCompType = 13;
    private FastScrollGridLayoutManager mGridLayoutManager = null;
    private FastScrollStaggeredGridLayoutManager mStaggeredLayoutManager = null;
    /**
     * Holds every item loaded so far across pages; the adapter gets this same list, and showRvPos
     * marks where the last appended page began.
     */
    private final DoubleArrayList<ComponentVo> mCompList = new DoubleArrayList<>();
    /**
     * A clone owned by this holder; pageIndex, realPos, startIndex and listCountFiltered are reset
     * here on a full refresh, and getListUrl reads pageIndex when it builds the request URL.
     */
    private PageListInfo mPageListInfo = null;
    private ResListUtils.ResListInfo mResListInfo = null;
    private ResListFootLayout mFootLayout = null;
    private String mSetId;
    /**
     * Last click flag from onImageClick; a value of 9 is stored but not forwarded to the fragment
     * helper.
     */
    private int mClickFlag;
    /**
     * This page's index in the pager; it is compared with mFeedVp.getCurrentItem() and
     * LoadMoreMsg.isLoadPos, so messages and scroll loads for other pages are ignored.
     */
    private int mPos = 0;
    /**
     * Written by the scroll listener when blur is disabled: the scroll offset as a fraction of
     * mCriticalValue, rounded to two decimals and capped at 1.
     */
    private float topPercent;
    /**
     * Guards initUtil so the event bus registration and scroll listener are added once per init or
     * release cycle; release sets it back to false.
     */
    private boolean isInitUtils;
    /**
     * Tracks the list request and feedback tag request; each is removed, and thereby disposed,
     * when it completes or is replaced, and release clears them all.
     */
    private CompositeDisposable mCompositeDisposable = null;
    private ResCollectManager mCollectManager;
    /**
     * True while a list request is running; preLoaderList, loadMore and the refresh path check it
     * so scrolling or repeated events do not start overlapping requests.
     */
    private boolean mIsLoading = false;
    private VBottomNavLayout mBottomNavLayout;
    /**
     * Set by needScrollToPosition and consumed by the next onDataLoadSucceed, which then scrolls
     * to the top even for an appended page.
     */
    private boolean mNeedScrollToPosition = false;
    /**
     * False after a refresh request starts or when the server info says needLoadMore is false; it
     * stops scroll-triggered loading, and onNetworkChange only retries while it is false.
     */
    private boolean isNeedLoadMore = true;
    private RefreshDividingLine mRefreshDividingLine;
    private LoadCallback mCallback = null;
    private UriProvider mUriFactory = null;
    /**
     * Size of mCompList just before a request, so feedback tags are fetched only for items
     * appended by that request.
     */
    private int feedbackTagStartIndex = 0;
    private NegativeFeedbackService feedbackService;
    private Disposable mFeedbackDisposable = null;
    /**
     * Adapter position where the next appended page starts; onDataLoadSucceed notifies changes
     * from here, then moves it to the new list size, and a full refresh resets it to 0.
     */
    private int showRvPos = 0;


    /**
     * Builds the list page from the caller's components and paging info, scans the components once
     * to decide list type and set id, then clears them so the list starts empty until the first
     * request succeeds. The loading view stays visible until a LoadMoreMsg with isReFreshDate for
     * this position hides it.
     */
    public FeedVp2ViewHolder(Context context, View itemView, ArrayList<ComponentVo> compVo, PageListInfo pageListInfo, ResListUtils.ResListInfo resListInfo, ThemeConstants.FeedResTagBean feedResTagBean, ViewPager2 feedVp, MyTabLayout tabLayoutTitleView, VDivider lnearLayout) {
        super(itemView);
        // Cleared here so initUtil, called at the end of the constructor, always performs its
        // one-time setup.
        this.isInitUtils = false;
        if (compVo != null) {
            this.mCompList.addAll(compVo);
        }
        // Works on a clone so paging changes made by this page do not alter the caller's object,
        // and gives it a fresh filtered-item counter starting at zero.
        this.mPageListInfo = pageListInfo != null ? pageListInfo.getClone() : new PageListInfo();
        this.mPageListInfo.listCountFiltered = new AtomicInteger(0);
        this.mResListInfo = resListInfo != null ? resListInfo.getClone() : new ResListUtils.ResListInfo();
        // Falls back to the item view's context when no context is passed, so mContext is not null
        // for the later color and resource lookups.
        this.mContext = context == null ? itemView.getContext() : context;
        this.mFeedVp = feedVp;
        this.mTabLayoutTitleView = tabLayoutTitleView;
        this.mFeedLnearLayout = lnearLayout;
        this.mResListInfo.feedResTagBean = feedResTagBean;
        if (this.mCompositeDisposable != null){
            this.mCompositeDisposable.clear();
        }
        this.mCompositeDisposable = new CompositeDisposable();
        if (mFragmentHelper == null) {
            // Created before the adapter and listeners so exposure reporting and click handling
            // have a helper from the start; initUtil re-creates it if clearHelper or release set
            // it to null.
            mFragmentHelper = new ThemeListFragmentHelper(this);
        }
        mRecyclerView = itemView.findViewById(R.id.recyclerview);
        CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
        if (commonUiService != null){
            mBottomNavLayout = (VBottomNavLayout) commonUiService.getBottomLayout(mContext);
        }
        // No view cache, no item animations and no nested scrolling for this inner list, so
        // rebinding after notifyItemRangeChanged is not animated and scrolling stays within this
        // list.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setNestedScrollingEnabled(false);
        mLoadView = itemView.findViewById(R.id.view_loading);
        mProgressBar = itemView.findViewById(R.id.progress);
        mLoadView.setVisibility(View.VISIBLE);

        this.mListAdapter = new NewPageRecyclerViewAdapter(mRecyclerView, this.mResListInfo.resType, this.mResListInfo.listType, true);

        this.mFootLayout = new ResListFootLayout(mContext);
        // Whether the footer loads automatically depends on ThemeUtils.canAutoCheckAndLoad.
        mFootLayout.enableAutoLoading(ThemeUtils.canAutoCheckAndLoad());

        Space headerAndFooterSpace = new Space(mContext);
        // Deferred with post so the work runs after the current layout pass, when the tab layout
        // can have a measured height; the header space passed along is sized from that height in
        // addHeaderAndFooter.
        mRecyclerView.post(new DispatchRunnable(this,headerAndFooterSpace,tabLayoutTitleView,24));
        // The footer starts in its normal state; onDataLoadSucceed switches it to the end state
        // once no more pages remain.
        this.mFootLayout.updateFootLayout(false, false);

        mRecyclerView.setAdapter(this.mListAdapter);
        // Only components of type 19 that are list components count; a match is a waterfall list,
        // which gives type 13, or a plain list with displayNum 0, which gives type 1. When several
        // match, the last one wins, since each match overwrites the type, set id and category.
        int size = this.mCompList.size();
        for (int i = 0; i < size; i++) {
            ComponentVo componentVo = this.mCompList.get(i);
            if (componentVo.getType() == 19 && (componentVo instanceof BaseListComponentVo)) {
                BaseListComponentVo baseListComponentVo = (BaseListComponentVo) componentVo;
                boolean isWaterfall = baseListComponentVo instanceof WaterfallListComponentVo;
                // only a waterfall list or a list without display limit decides the list type
                if (isWaterfall || (baseListComponentVo instanceof ListComponentVo
                        && ((ListComponentVo) baseListComponentVo).getDisplayNum() == 0)) {
                    this.mListCompType = isWaterfall ? 13 : 1;
                    this.mSetId = String.valueOf(baseListComponentVo.getSetId());
                    this.mResListInfo.listCompVoResType = baseListComponentVo.getCategory();
                }
            }
        }
        // The components were only needed for the scan above; clearing keeps mCompList and
        // showRvPos in step with what the requests load.
        this.mCompList.clear();
        // Order matters: initLayoutManager needs mListCompType from the scan and the adapter, and
        // initUtil then attaches the scroll listener that reads the layout manager type.
        this.initLayoutManager();
        this.initUtil();
        this.initBlur();
    }


    /**
     * Applies the tablet toolbar color first, then replaces it with the main bar color unless
     * isSystemRom120Version returns true, so only that ROM keeps the first color.
     */
    private void initBlur() {
        int tabLayoutBgColor = mContext.getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
        mTabLayoutTitleView.setBackgroundColor(tabLayoutBgColor);
        if (!OsVersionUtils.isSystemRom120Version()) {
            tabLayoutBgColor = mContext.getColor(R.color.main_bar_bg_color);
            mTabLayoutTitleView.setBackgroundColor(tabLayoutBgColor);
        }
    }

    /**
     * Creates the collect manager once. Its callback writes the new collect state into the item at
     * pos and refreshes that adapter row. It returns false, changing nothing, when themeItem is
     * null or pos is past the end of mCompList.
     */
    private void initCollectView() {
        if (mCollectManager == null) {
            mCollectManager = new ResCollectManager(new CollectCallback() {
                public boolean updateCollectView(boolean isCollect, ThemeItem themeItem, int pos) {
                    if (themeItem != null && mCompList.size() > pos) {
                        ComponentVo componentVo = mCompList.get(pos);
                        if (componentVo instanceof ThemeItem) {
                            ((ThemeItem) componentVo).setCollectState(isCollect);
                        }
                        // The row is refreshed even when the item is not a ThemeItem, in which
                        // case its state is left as it was.
                        mListAdapter.updateItemInfo(componentVo, true, pos);
                        return true;
                    }
                    return false;
                }

                @Override
                public void reportCollectFail(String s) {
                }
            });
        }
    }


    /**
     * Static entry points that forward to the private instance methods, so exposure reporting and
     * header setup can be started by code that only holds the holder.
     */
    public static void reportExposeDataAfterInit(FeedVp2ViewHolder holder) {
        holder.exposeAfterInit();
    }

    private void exposeAfterInit() {
        reportExposeData(false,true);
    }

    public static void addHeaderAndFooterToList(FeedVp2ViewHolder holder,Space headerAndFooterSpace,MyTabLayout tabLayoutTitleView) {
        holder.addHeaderAndFooter(headerAndFooterSpace,tabLayoutTitleView);
    }

    /**
     * The spacer's minimum height equals the tab layout's measured height, so the first items
     * start below a gap of that height. getMeasuredHeight is 0 until the tab layout has been
     * measured, which would give a zero-height header. The foot layout is added as the adapter's
     * footer here and not in the constructor.
     */
    private void addHeaderAndFooter(Space headerAndFooterSpace, MyTabLayout tabLayoutTitleView){
        headerAndFooterSpace.setMinimumHeight(tabLayoutTitleView.getMeasuredHeight());
        mListAdapter.addHeaderView(headerAndFooterSpace);
        mListAdapter.addFootView(mFootLayout);
    }

    /**
     * Builds the page URL when the request actually runs. available is 103 unless listType is 5 or
     * resType is 12 or 13, in which case it is 0; the list type is narrowed to 13 or 1; and the
     * page index falls back to 1 when no paging info exists. For example, listType 2 with resType
     * 1 gives available 103.
     */
    private String getListUrl(RequestAiItem requestAiItem,boolean isRefresh) {
        int listCompType;
        String queryPageListUrl;
        int resType;
        int available = 0;
        ResListUtils.ResListInfo resListInfo = mResListInfo;
        if (!(resListInfo.listType == 5 || (resType = resListInfo.resType) == 12 || resType == 13)) {
            available = 103;
        }
        PageListInfo pageListInfo = mPageListInfo;
        int pageIndex = pageListInfo != null ? pageListInfo.pageIndex : 1;
        if (mListCompType == 13) {
            listCompType = 13;
        } else {
            listCompType = 1;
        }
        ThemeUriUtils instance = ThemeUriUtils.getInstance();
        ResListUtils.ResListInfo currentResListInfo = mResListInfo;
        queryPageListUrl = instance.getQueryPageListUrl(currentResListInfo, currentResListInfo.listCompVoResType, mSetId, listCompType, pageIndex, available, requestAiItem, mResListInfo.ids,isRefresh);
        return queryPageListUrl;
    }

    public void reportExposeData(boolean isCompleteRefresh) {
        reportExposeData(isCompleteRefresh, false);
    }

    /**
     * Reports visible items through the fragment helper right away, then posts the shortcut window
     * exposure so it runs after the current frame. The second flag is accepted but does not change
     * what is reported. Nothing is reported after clearHelper or release has cleared the helper.
     */
    public void reportExposeData(boolean isCompleteRefresh, boolean isImpressionEffectExposure) {
        if (mFragmentHelper != null) {
            mFragmentHelper.reportExposeData(isCompleteRefresh, mRecyclerView, mListAdapter, mResListInfo);
            if (mRecyclerView != null) {
                mRecyclerView.post(() -> {
                    if (mFragmentHelper != null) {
                        mFragmentHelper.resExposureShortcutWindow(mContext,mResListInfo);
                    }
                });
            }
        }
    }

    public void needScrollToPosition() {
        mNeedScrollToPosition = true;
    }

    /**
     * Page type 3 is compared as 1, and type 0 or a list resType of 0, 8, 99 or 100 always
     * matches. For example, an item of category 3 updates a list with resType 1, but an item of
     * category 2 does not.
     */
    private boolean needUpdateCurPage(int curPageType) {
        int tempcurPageType = curPageType == 3 ? 1 : curPageType;
        return mResListInfo.resType == tempcurPageType || curPageType == 0 || mResListInfo.resType == 0 ||
                mResListInfo.resType == 8 || mResListInfo.resType == 99 || mResListInfo.resType == 100;
    }

    /**
     * Posts the adapter update to the app's main handler, so callers on any thread can use it. It
     * updates download info or general item info depending on the flag, and exceptions thrown by
     * the adapter are logged, not rethrown. Nothing is posted if the RecyclerView is null.
     */
    private void notifyItemStateChanged(ComponentVo item, boolean isNeedUpdateDownloadState) {
        if (mRecyclerView != null) {
            ThemeApp.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mListAdapter != null) {
                            if (isNeedUpdateDownloadState) {
                                mListAdapter.updateDownloadInfo(item);
                            } else {
                                mListAdapter.updateItemInfo(item, false);
                            }
                        }
                    } catch (Exception e) {
                        ThemeLog.e("FeedVp2ViewHolder", "notifyItemStateChanged: error = " + e.getMessage(), e);
                    }

                }
            });
        }
    }

    /**
     * Delays through the RecyclerView's message queue, so the runnable is dropped silently when
     * the view is null.
     */
    private void postRunnableDelayed(Runnable r, long delayMillis) {
        if (mRecyclerView != null) {
            mRecyclerView.postDelayed(r, delayMillis);
        }
    }

    /**
     * Starts loading the next page when the last visible position is within flagTripCount items of
     * the end. For example, 40 items with the last visible at 36 and a count of 5 loads, since 40
     * <= 41. It does not load while a request is running, when another pager page is current, or
     * while isNeedLoadMore is false.
     */
    private void preLoaderList(int totalItemCount, int lastVisibleItemPosition,int flagTripCount) {
        LogHelper.logTwoValues("totalItemCount ", totalItemCount, " lastVisibleItemPosition ", lastVisibleItemPosition, TAG);
        if (!mIsLoading && totalItemCount <= lastVisibleItemPosition + flagTripCount) {
            if (mFeedVp == null || mFeedVp.getCurrentItem() == mPos) {
                if (isNeedLoadMore) {
                    MessageLogHelper.appendIntAndLog(new StringBuilder(": start ahead of schedule load = "), mPos, TAG);
                    // Set before the request so the next onScrolled callbacks cannot start a
                    // second request for the same page.
                    mIsLoading = true;
                    RequestAiItem requestAiItem = new RequestAiItem(true);
                    requestResListData(requestAiItem,false);
                } else {
                    ThemeLog.i(TAG, "onScrolled: short time not load more");
                }
            }
        }
    }


    /**
     * Only drops the reference; unlike release, it does not call the helper's release. Exposure
     * reports and image clicks that need the helper are skipped, or fail for clicks, until
     * initUtil creates a new one.
     */
    public void clearHelper() {
        if (mFragmentHelper != null) {
            mFragmentHelper = null;
        }
    }

    /**
     * Picks the layout from mListCompType. Type 13 uses a two-span vertical staggered manager with
     * gap handling off and marks the info as a waterfall list. Otherwise an existing grid manager
     * is put back if the view has another manager, and the method returns early without the
     * spacing steps at the end. Failing both, a new grid manager is created with one column for
     * resType 6, or the helper's column count otherwise. Nothing happens when the view or adapter
     * is still null.
     */
    public void initLayoutManager() {
        if (mRecyclerView != null && mListAdapter != null) {
            n_2.x(new StringBuilder("mListCompType : "), mListCompType, TAG);
            if (mListCompType == 13) {
                this.mStaggeredLayoutManager = new FastScrollStaggeredGridLayoutManager(2, 1);
                this.mStaggeredLayoutManager.setGapStrategy(0);
                this.mRecyclerView.setLayoutManager(this.mStaggeredLayoutManager);
                this.mListAdapter.setLayoutManager(this.mStaggeredLayoutManager);
                mListAdapter.setListCompType(mListCompType);
                mResListInfo.isWaterfallList = true;
                RecyclerListLayoutKt.rasterizationListParameters(this.mRecyclerView, 4f, 8f, 12f, true, 2f, 2f, 3f);
                ResListUtils.ResListInfo resListInfo = this.mResListInfo;
                // A list with listType 5 and resType 6 has no column spacing in either layout.
                if (resListInfo != null && resListInfo.listType == 5 && resListInfo.resType == 6) {
                    this.mRecyclerView.setColumnSpacing(0, 0);
                }
            } else if (this.mGridLayoutManager != null) {
                if (!(this.mRecyclerView.getLayoutManager() instanceof FastScrollGridLayoutManager)) {
                    ThemeLog.d("FeedVp2ViewHolder", "grid layoutManager is not null and recyclerview need reset to it");
                    this.mRecyclerView.setLayoutManager(this.mGridLayoutManager);
                    this.mListAdapter.setLayoutManager(this.mGridLayoutManager);
                    this.mListAdapter.setListCompType(mListCompType);
                    // The adapter is set again after the manager is swapped so the view binds its
                    // items under the restored grid manager.
                    this.mRecyclerView.setAdapter(this.mListAdapter);
                } else {
                    ThemeLog.d("FeedVp2ViewHolder", "grid layoutManager is not null and recyclerview has used it now");
                }
                if (this.mRecyclerView != null && mResListInfo != null) {
                    RecyclerListLayoutKt.customRecyclerViewGridRule(this.mRecyclerView);
                }
                return;
            } else {
                FastScrollGridLayoutManager gridLayoutManager = new FastScrollGridLayoutManager(mContext, mResListInfo.resType == 6 ? 1 : NewPageRecyelerViewHelper.getListColumnNum(mResListInfo.listType, mResListInfo.resType));
                this.mGridLayoutManager = gridLayoutManager;
                RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(gridLayoutManager, this.mRecyclerView);
                // Children are recycled on detach for every list type except 7 and 4.
                if (!(this.mResListInfo.listType == 7 || this.mResListInfo.listType == 4)) {
                    this.mGridLayoutManager.setRecycleChildrenOnDetach(true);
                }
                this.mGridLayoutManager.setScrollSpeed(this.mResListInfo.scrollSpeed);
                this.mListAdapter.setLayoutManager(this.mGridLayoutManager);
                this.mRecyclerView.setLayoutManager(this.mGridLayoutManager);
                if (this.mRecyclerView != null && mResListInfo != null) {
                    RecyclerListLayoutKt.customRecyclerViewGridRule(this.mRecyclerView);
                }
            }
            // Shared by the staggered branch and the new-grid branch: custom spacing is applied
            // unless the list has listType 5 and resType 6, which gets zero column spacing
            // instead, and then the grid-count change handling is set up.
            ResListUtils.ResListInfo currentResListInfo = mResListInfo;
            if (currentResListInfo == null || currentResListInfo.listType != 5 || mResListInfo.resType != 6) {
                RecyclerListLayoutKt.listCustomSpacing(this.mRecyclerView, false);
            } else {
                this.mRecyclerView.setColumnSpacing(0, 0);
            }
            RecyclerListLayoutKt.listChangesInTheNumberOfGrids(this.mRecyclerView);
        }
    }


    /**
     * Runs once per init or release cycle. It registers for event bus messages, which loadMore and
     * onUpdateRingStatusEventMessage need, hooks adapter clicks and ad removal to this holder,
     * adds the scroll listener and creates the collect manager. updateList calls it again after
     * release to restore these.
     */
    public void initUtil() {
        if (isInitUtils) {
            return;
        }
        isInitUtils = true;
        EventBusHelper.getDefault().register(this);
        if (mFragmentHelper == null) {
            mFragmentHelper = new ThemeListFragmentHelper(this);
        }
        if (this.mListAdapter != null) {
            this.mListAdapter.setOnClickCallback(this);
            // The ad removal callback is built with 19 and this holder, the same value the
            // constructor uses to recognize list components.
            this.mListAdapter.setAdRemove(new ThemeCallbackDispatcher(19,this));
        }
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private RecyclerViewScrollBlur mNestScrollViewScrollBlur = new RecyclerViewScrollBlur();
                private ScrollBlurCallback calculatedListener = new ScrollBlurCallback() {
                    @Override
                    public void onScrollTopCalculated(float topPercent) {
                        updateBlurViewAlpha(topPercent);
                    }

                    @Override
                    public void onScrollBottomCalculated(float bottomPercent) {
                    }
                };

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 0 is the idle scroll state, so exposure is reported once scrolling
                    // stops, not on every frame.
                    if (newState == 0) {
                        reportExposeData(false);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int[] lastVisibleItems;
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    boolean isStaggeredGridMgr = false;
                    if (layoutManager instanceof FastScrollStaggeredGridLayoutManager) {
                        isStaggeredGridMgr = true;
                    }

                    // The waterfall layout uses the largest of the per-span last visible positions
                    // with a load-ahead of 5, while the grid layout uses its single last visible
                    // position with a load-ahead of 14.
                    if (isStaggeredGridMgr) {
                        FastScrollStaggeredGridLayoutManager staggeredGridLayoutManager = (FastScrollStaggeredGridLayoutManager) layoutManager;
                        int itemCount = staggeredGridLayoutManager.getItemCount();
                        lastVisibleItems = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItems);
                        int lastVisibleItemPosition = ThemeUtils.findMax(lastVisibleItems);
                        FeedVp2ViewHolder.this.preLoaderList(itemCount, lastVisibleItemPosition,5);
                    } else if (layoutManager instanceof FastScrollGridLayoutManager) {
                        FastScrollGridLayoutManager fastScrollGridLayoutManager = (FastScrollGridLayoutManager) layoutManager;
                        int lastVisibleItemPosition2 = fastScrollGridLayoutManager.findLastVisibleItemPosition();
                        int totalCount = layoutManager.getItemCount();
                        ThemeLog.i("FeedVp2ViewHolder", "FastScrollGridLayoutManager SpanCount " + fastScrollGridLayoutManager.getSpanCount());
                        ThemeLog.i("FeedVp2ViewHolder", "FastScrollGridLayoutManager lastVisibleItemPosition " + lastVisibleItemPosition2 + " itemCount " + totalCount);
                        FeedVp2ViewHolder.this.preLoaderList(totalCount, lastVisibleItemPosition2,14);
                    }

                    // Only on systems where isSystemRom15Version returns true and in the theme
                    // screen: the bottom navigation gets false once extent plus offset reaches the
                    // full scroll range, meaning the list is at its end, and true otherwise or
                    // when the range is still 0.
                    if (mBottomNavLayout != null && OsVersionUtils.isSystemRom15Version() && RouteNavigator.isInstance(mContext,"/BizCommonUI/Theme") && mRecyclerView != null) {
                        if (isStaggeredGridMgr) {
                            if (mRecyclerView.computeVerticalScrollRange() > 0) {
                                int extend = mRecyclerView.computeVerticalScrollExtent() + mRecyclerView.computeVerticalScrollOffset();
                                if (extend >= mRecyclerView.computeVerticalScrollRange()) {
                                    ThemeLog.i("FeedVp2ViewHolder", "FastScrollStaggered scroll to last position");
                                    mBottomNavLayout.updateBottomNavView(false, false);
                                } else {
                                    mBottomNavLayout.updateBottomNavView(true, false);
                                }
                            } else {
                                mBottomNavLayout.updateBottomNavView(true, false);
                            }
                        } else if (layoutManager instanceof FastScrollGridLayoutManager) {
                            if (mRecyclerView.computeVerticalScrollRange() > 0) {
                                int extend = mRecyclerView.computeVerticalScrollExtent() + mRecyclerView.computeVerticalScrollOffset();
                                if (extend >= mRecyclerView.computeVerticalScrollRange()) {
                                    ThemeLog.i("FeedVp2ViewHolder", "FastScrollGridLayoutManager scroll to last position");
                                    mBottomNavLayout.updateBottomNavView(false, false);
                                } else {
                                    mBottomNavLayout.updateBottomNavView(true, false);
                                }
                            } else {
                                mBottomNavLayout.updateBottomNavView(true, false);
                            }
                        }
                    }
                    // When blur is disabled, the divider alpha follows the scroll offset up to
                    // mCriticalValue. If that works out to 48 px, an offset of 24 gives 0.5 and an
                    // offset of 10 gives 0.21 after rounding to two decimals; offsets past 48 give
                    // 1. Both operands are converted, so the division is not integer division.
                    if (!CommonUtils2.getInstance().isEnableBlur(mContext)) {
                        int scrollDistance = recyclerView.computeVerticalScrollOffset();
                        if (scrollDistance <= mCriticalValue) {
                            double percent = Math.abs(scrollDistance) / mCriticalValue;
                            topPercent = (float) (Math.round(percent * 100.0) / 100.0);
                        } else {
                            topPercent = 1.0f;
                        }
                        updateBlurViewAlpha(Math.min(topPercent, 1.0f));
                    }

                    // The blur helper is called after the manual branch, and its top callback also
                    // calls updateBlurViewAlpha, so it can set the divider and alpha again in the
                    // same frame.
                    mNestScrollViewScrollBlur.calculateBlur(mRecyclerView, mRecyclerView, null, this.calculatedListener);
                }
            });
        }

        initCollectView();

    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void loadMore(final LoadMoreMsg msg) {
        try {
            if (msg.isLoadPos == mPos) {
                ThemeLog.i(TAG, "feed loadMore = " + msg.toString() + "pos = " + mPos);
            }
            if (mResListInfo.hasMore && msg.isLoadDate && msg.isLoadPos == mPos && !mIsLoading) {
                mIsLoading = true;
                RequestAiItem requestAiItem = new RequestAiItem(true);
                requestResListData(requestAiItem,false);
            } else if (msg.isReFreshDate && mLoadView != null && mLoadView.getVisibility() == 0 && msg.isLoadPos == mPos) {
                mLoadView.setVisibility(View.GONE);
                if (mProgressBar != null) {
                    mProgressBar.closeRepeat();
                }
            } else if (msg.isReFreshListData && this.mResListInfo.resType == msg.resType && mFeedVp != null && mFeedVp.getCurrentItem() == mPos && !mIsLoading) {
                // Resets paging so the next URL asks for page 1 and the filtered counter and
                // positions restart from zero, matching the cleared list and showRvPos.
                if (mPageListInfo != null) {
                    mPageListInfo.pageIndex = 1;
                    mPageListInfo.listCountFiltered = new AtomicInteger(0);
                    mPageListInfo.realPos = 0;
                    mPageListInfo.startIndex = 0;
                }
                mIsLoading = true;
                mCompList.clear();
                showRvPos = 0;
                RequestAiItem requestAiItem2 = new RequestAiItem(true);
                requestResListData(requestAiItem2,true);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "loadMore err: ", e);
        }
    }

    /**
     * Called from the request callback. On failure hasMore is cleared, which stops load-more until
     * a refresh. The adapter gets the current info and list, and a refresh redraws everything
     * while an append only notifies from the previous end. For example, showRvPos 20, a list of 40
     * and 1 footer notifies a range starting at 20 with 41 items. Exceptions are logged.
     */
    public void onDataLoadSucceed(final boolean loadSucceed, boolean isRefresh) {
        try {
            if (mListAdapter == null) {
                return;
            }
            if (!loadSucceed) {
                mResListInfo.hasMore = false;
            }
            mListAdapter.setResType(mResListInfo.resType);
            mListAdapter.setResListInfo(mResListInfo);
            mListAdapter.setPageListInfo(mPageListInfo);
            mListAdapter.setListHasMore(mResListInfo.hasMore);
            mListAdapter.setCompList(mCompList);
            if (isRefresh) {
                this.mListAdapter.notifyDataSetChanged();
            } else {
                this.mListAdapter.notifyItemRangeChanged(showRvPos, this.mCompList.size() + this.mListAdapter.getFootersCount());
            }
            isNeedLoadMore = true;


            if (isRefresh || mNeedScrollToPosition) {
                mNeedScrollToPosition = false;
                mRecyclerView.scrollToPosition(0);
            }
            // Records the current end so the next appended page is notified from here.
            showRvPos = mCompList.size();

            // This holder also receives the message through loadMore, where it hides the loading
            // view and stops the progress bar if they are still visible.
            LoadMoreMsg loadMoreMsg = new LoadMoreMsg();
            loadMoreMsg.listInfo = mResListInfo;
            loadMoreMsg.isReFreshDate = true;
            loadMoreMsg.isLoadPos = mPos;
            EventBusHelper.getDefault().post(loadMoreMsg);

            // With no more pages, the footer gets the loading layout's height as its minimum and
            // switches to its end state; a failure there is logged so the rest of the method still
            // runs.
            if (!mResListInfo.hasMore && mFootLayout != null) {
                int layoutHeight = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_height);
                mFootLayout.setMinimumHeight(layoutHeight);
                try {
                    mFootLayout.updateFootLayout(false, true);
                } catch (Exception e2) {
                    ThemeLog.e(TAG, "onDataLoadSucceed == ", e2);
                }
            }

            // Exposure is reported 200 ms later so it runs after the adapter update above has been
            // laid out.
            postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    reportExposeData(isRefresh);
                }
            }, 200);

        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("onDataLoadSucceed: error"), TAG);
        }
    }

    /**
     * Applies a resource change to matching items in mCompList, and only when needUpdateCurPage
     * accepts the item's category. A change type of 10 refreshes the item info, and any other type
     * refreshes its download state.
     */
    public void onHandleResChangedEvent(ResChangedEventMessage msg) {
        ThemeLog.d(TAG, "onHandleResChangedEvent.");
        ThemeItem item = msg.getItem();
        if (item != null && needUpdateCurPage(item.getCategory())) {
            ResChangedEventMessage.syncListWithChanged(msg, this.mCompList, new ResChangedEventMessage.ListChangedCallback() {
                public void onItemChanged(ComponentVo item) {
                    boolean isNeedUpdateDownloadState = false;
                    if (msg.getChangedType() != 10) {
                        isNeedUpdateDownloadState = true;
                    }

                    try {
                        notifyItemStateChanged(item, isNeedUpdateDownloadState);
                    } catch (Exception e) {
                        TextHelper.logExceptionMessage(e, new StringBuilder("onItemChanged: "), TAG);
                    }
                }
            });
        }
    }

    /**
     * Forwards clicks to the fragment helper with the adapter, list and paging info and the
     * collect manager, except when clickFlag is 9. Nothing happens if the RecyclerView is null.
     */
    @Override
    public void onImageClick(int imageType, int imagePos, int clickFlag) {
        if (mRecyclerView == null) {
            return;
        }
        mClickFlag = clickFlag;
        LogHelper.logInt("onImageClick: clickFlag = ", clickFlag, TAG);

        if (mClickFlag != 9) {
            this.mFragmentHelper.onImageClick(this.mContext, this.mListAdapter, imageType, imagePos, clickFlag, this.mResListInfo, this.mPageListInfo, this.mCollectManager);
        }
    }

    /**
     * Retries loading only on a change from state 0 to any other state, and only while
     * isNeedLoadMore is false. For example, 0 to 1 retries, but 1 to 2 does not. Unlike the scroll
     * trigger, it does not check mIsLoading or the current pager page.
     */
    public void onNetworkChange(int networkStateBeforeChange, int networkStateAfterChange) {
        if (networkStateBeforeChange == 0 && networkStateAfterChange != 0 && !isNeedLoadMore) {
            ThemeLog.i(TAG, "onNetworkChange: request res list data");
            isNeedLoadMore = true;
            mIsLoading = true;
            requestResListData(new RequestAiItem(true),false);
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onUpdateRingStatusEventMessage(UpdateRingStatusEventMessage event) {
        ThemeLog.d(TAG, "UpdateRingStatusEventMessage.");
        String ringId = event.getItem().getResId();
        if (TextUtils.isEmpty(ringId)) {
            ThemeLog.d(TAG, "ring id is null ,return");
            return;
        }
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        if (resListInfo != null && resListInfo.resType == 6) {
            LogHelper.logString("update ring, match type.ringId=", ringId, TAG);
            if (this.mCompList == null || this.mCompList.isEmpty()) {
                return;
            }
            int size = this.mCompList.size();
            for (int i = 0; i < size; i++) {
                if ((this.mCompList.get(i) instanceof ThemeItem) && TextUtils.equals(ringId, ((ThemeItem) this.mCompList.get(i)).getResId())) {
                    notifyItemStateChanged(this.mCompList.get(i), false);
                    return;
                }
            }
        }
    }

    /**
     * Undoes initUtil and the constructor's setup: clears the tracked requests, drops callbacks,
     * releases the adapter, footer, collect manager and helper, removes scroll listeners and
     * unregisters from the event bus. Resetting isInitUtils lets a later updateList run initUtil
     * again. The adapter itself is kept.
     */
    public void release() {
        isInitUtils = false;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (mCallback != null) {
            mCallback = null;
        }

        if (mUriFactory != null) {
            mUriFactory = null;
        }
        if (mListAdapter != null) {
            mListAdapter.releaseRes();
            mListAdapter.setOnClickCallback(null);
            mListAdapter.setAdRemove(null);
        }

        if (mFootLayout != null) {
            mFootLayout.release();
        }

        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
        }

        if (mCollectManager != null) {
            mCollectManager.releaseRes();
            mCollectManager = null;
        }
        if (mFragmentHelper != null) {
            mFragmentHelper.release();
            mFragmentHelper = null;
        }
        EventBusHelper.getDefault().unregister(this);
        if (mProgressBar != null) {
            mProgressBar.closeRepeat();
        }
    }

    /**
     * Picks the report codes by list type: listType 6 and 5 each use their own codes, and other
     * lists report only when showBack is set, with the codes chosen by resType 100, by resType 12
     * when isSupportSkinStandardVersion returns false, or the defaults otherwise. Without showBack
     * nothing is reported for other list types. resListInfo must be non-null whenever adapter is.
     */
    public void reportExposeListScrollIdle(int firstVisiblePosition, int lastVisiblePosition, NewPageRecyclerViewAdapter adapter, ResListUtils.ResListInfo resListInfo) {
        if (adapter != null) {
            if (resListInfo.listType == 6) {
                DataExposeUtils.reportNewResList(resListInfo.listType, firstVisiblePosition, lastVisiblePosition, adapter.getCompList(), "053|013|02|064", "053|014|02|064", false, (String)null, resListInfo.resType, resListInfo.layoutId, resListInfo);
            } else if (resListInfo.listType == 5) {
                DataExposeUtils.reportNewResList(resListInfo.listType, firstVisiblePosition, lastVisiblePosition, adapter.getCompList(), "", "", false, (String)null, resListInfo.resType, resListInfo.layoutId, resListInfo);
            } else if (resListInfo.showBack) {
                if (resListInfo.resType == 100) {
                    DataExposeUtils.reportNewResList(resListInfo.listType, firstVisiblePosition, lastVisiblePosition, adapter.getCompList(), "077|009|02|064", "077|001|02|064", true, resListInfo.title, resListInfo.resType, resListInfo.layoutId, resListInfo);
                } else if (resListInfo.resType == 12 && !BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                    DataExposeUtils.reportNewResList(resListInfo.listType, firstVisiblePosition, lastVisiblePosition, adapter.getCompList(), "086|001|02|064", "00035|064", true, resListInfo.title, resListInfo.resType, resListInfo.layoutId, resListInfo);
                } else {
                    DataExposeUtils.reportNewResList(resListInfo.listType, firstVisiblePosition, lastVisiblePosition, adapter.getCompList(), "00033|064", "00035|064", true, resListInfo.title, resListInfo.resType, resListInfo.layoutId, resListInfo);
                }
            }
        }

    }



    /**
     * Starts one list request unless there is no info, or no more pages and this is not a refresh;
     * in that case it only clears mIsLoading. A previous request still tracked is removed, and so
     * disposed. The URL is built later through the UriProvider, so it reads the paging state at
     * request time.
     */
    public void requestResListData(RequestAiItem requestAiItem,boolean isRefresh) {
        if (this.mResListInfo == null || !this.mResListInfo.hasMore && !isRefresh) {
            mIsLoading = false;
            return;
        }
        if (mRequestDataDisposable != null) {
            this.mCompositeDisposable.remove(mRequestDataDisposable);
        }
        if (isRefresh) {
            // A refresh turns off scroll-triggered loading until the load succeeds and
            // onDataLoadSucceed turns it back on.
            this.isNeedLoadMore = false;
            MessageLogHelper.appendIntAndLog(new StringBuilder("requestResListData: is not need load more "), this.mResListInfo.resType, TAG);
        }
        feedbackTagStartIndex = this.mCompList.size();
        this.mCallback = new LoadCallback<Boolean>() {
            // On success the new items are shown, then feedback tags are requested for the items
            // added since feedbackTagStartIndex if the feedback service exists and its switch is
            // on. A false result shows an error toast unless the network is disconnected, and then
            // takes the failure path of onDataLoadSucceed, which stops further paging.
            public void onLoadSuccess(Boolean success) {
                if (mRequestDataDisposable != null) {
                    mCompositeDisposable.remove(mRequestDataDisposable);
                }
                mIsLoading = false;
                mResListInfo.feedNeedRefresh = false;
                if (mResListInfo.needLoadMore == false) {
                    isNeedLoadMore = false;
                    MessageLogHelper.appendIntAndLog(new StringBuilder("requestResListData: first is not need load more "), mResListInfo.resType, TAG);
                }
                ThemeLog.i(TAG, "LoadMoreMsg: status == " + success + " pos == " + mPos);
                if (success) {
                    onDataLoadSucceed(true, isRefresh);

                    if (feedbackService == null) {
                        feedbackService = (NegativeFeedbackService) ARouter.getInstance().navigation(NegativeFeedbackService.class);
                    }
                    if (feedbackService != null && feedbackService.feedbackSwitchOpen(mResListInfo)) {
                        mFeedbackDisposable = ResListLoader.getInstance().requestFeedbackTags(feedbackTagStartIndex, mCompList, mResListInfo, new LoadCallback<Boolean>() {
                            @Override
                            public void onLoadSuccess(Boolean isSuccess) {
                                if (mFeedbackDisposable != null) {
                                    mCompositeDisposable.remove(mFeedbackDisposable);
                                }
                            }

                            @Override
                            public void onLoadFail() {
                                if (mFeedbackDisposable != null) {
                                    mCompositeDisposable.remove(mFeedbackDisposable);
                                }
                            }
                        });
                        mCompositeDisposable.add(mFeedbackDisposable);
                    }
                    return;
                }

                if (!NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.feed_request_error_toast);
                }
                onDataLoadSucceed(false, isRefresh);
            }

            // Only clears the loading flag and the tracked request; onDataLoadSucceed is not
            // called, so the adapter, footer and loading view are left as they were.
            public void onLoadFail() {
                ThemeLog.w(TAG, "requestResListData: load fail.");
                mIsLoading = false;
                if (mRequestDataDisposable != null) {
                    mCompositeDisposable.remove(mRequestDataDisposable);
                }
            }
        };
        this.mUriFactory = new UriProvider() {
            @Override
            public String generateUri() {
                return getListUrl(requestAiItem,isRefresh);
            }
        };
        this.mRequestDataDisposable = ResListLoader.getInstance().requestListData("",requestAiItem, this.mResListInfo, this.mPageListInfo, this.mCompList, this.mCallback,isRefresh, this.mUriFactory);
        this.mCompositeDisposable.add(this.mRequestDataDisposable);
    }

    public void setPosition(int p){
        this.mPos = p;
    }
    
    /**
     * Requests data only while more pages exist, but always runs initUtil and posts a LoadMoreMsg
     * with resetLoadMore for this position. That makes it usable after release to register again.
     */
    public void updateList(boolean isRefresh) {
        if (mResListInfo.hasMore){
            mIsLoading = true;
            requestResListData(new RequestAiItem(true),isRefresh);
        }
        initUtil();
        LoadMoreMsg loadMoreMsg = new LoadMoreMsg();
        loadMoreMsg.resetLoadMore = true;
        loadMoreMsg.listInfo = mResListInfo;
        loadMoreMsg.isLoadPos = mPos;
        EventBusHelper.getDefault().post(loadMoreMsg);
    }

    /**
     * Scroll distance at which the divider alpha reaches 1 when blur is disabled; it is a field
     * initializer, so it is set before the constructor body runs.
     */
    private float mCriticalValue = VPixelUtils.dp2Px(16);
    /**
     * Shows the dividing line only for offsets above 0 and posts the same RefreshDividingLine
     * object on every call. The offset is also used directly as the divider view's alpha, so
     * callers pass values in 0 to 1.
     */
    public void updateBlurViewAlpha(float offset) {
        if (mRefreshDividingLine == null){
            mRefreshDividingLine = new RefreshDividingLine();
        }
        mRefreshDividingLine.setShow(!(offset <= 0));
        EventBusHelper.getDefault().post(mRefreshDividingLine);
        mFeedLnearLayout.setAlpha(offset);
    }
    
}
