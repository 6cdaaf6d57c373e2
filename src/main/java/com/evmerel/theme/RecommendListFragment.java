/*
 * Drives a recommendation tab that stacks header modules (main banner, inserted banners, icon
 * topic rows, horizontal slide lists) above a staggered waterfall, and pages in more waterfall
 * items on load-more. A ViewModel delivers the first page through one LiveData and later waterfall
 * pages through another. Both observers collect items in requestList, then either render them
 * through updateComponentLayout or refreshWaterfallList, or call circulateRequestWaterList to
 * fetch another page until enough items arrive. A Handler that holds the fragment weakly runs the
 * delayed and cross-thread work: thumbnail polling and a timeout before each load-more request,
 * search-hint publishing, download-state refreshes posted from the event bus thread, ad item
 * refreshes and delayed exposure reports. Scroll callbacks keep a running offset that drives the
 * banner's background scale and carousel state, and lifecycle callbacks flush exposure reports
 * before releasing resources.
 */
package com.evmerel.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.base.BaseFragment;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.PageComponentVo;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.SlideNewListCompVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.bean.WaterfallListComponentVo;
import com.evmerel.theme.common.WaterfallDalleNexComponentVo;
import com.evmerel.theme.component.SlideListViewHolder;
import com.evmerel.theme.feedback.FeedbackManager;
import com.evmerel.theme.module.VRecyclerView;
import com.evmerel.theme.mvp.recommend.RecommendAdLoadCache;
import com.evmerel.theme.mvp.recommend.RecommendListAdapter;
import com.evmerel.theme.mvp.recommend.holder.WaterfallViewHolder;
import com.evmerel.theme.mvp.recommend.viewmodle.LiveDataHub;
import com.evmerel.theme.mvp.recommend.viewmodle.RecommendFragmentViewModel;
import com.evmerel.theme.mvp.recommend.widget.ResTobBannerComponent;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.MemoryPosRecycleView;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.utils.ResListReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.IconTopicLayout;
import com.evmerel.theme.widget.ItemDeleteAnimation;
import com.evmerel.theme.widget.ListEmptyView;
import com.evmerel.theme.widget.RecommendModuleSpace;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResBannerRemoveListener;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import ui.refresh.RefreshHost;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import app.refresh.OnLoadMoreListener;

import bean.RemoveItemEvent;

import com.evmerel.theme.event.ResChangedEvent;

import expose.ExposeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import report.ExposeData;

import ui.ColumnUtils;

import app.price.MathUtils;
import log.LogUtils;
import util.OrientationUtils;
import util.PerfLockUtils;

/**
 * Implements OnLoadMoreListener so that a pull-up on the refresh host reaches onLoadMore. It also
 * implements ResBannerRemoveListener so that the main banner header can be dropped through
 * onBannerRemove.
 */
public class RecommendListFragment extends BaseFragment implements OnLoadMoreListener, ResBannerRemoveListener {
    public static final String TAG = "RecommendListFragment";

    private RecommendListAdapter recommendListAdapter;
    /**
     * Component list of the current page as last delivered by the group LiveData. Headers are
     * built from it in order, and onBannerRemove, the remove observers and onHandleResChangedEvent
     * read or change it in place.
     */
    private ArrayList<ComponentVo> recommendComponentList;
    private MutableLiveData<PageComponentVo> recommendGroupDataMutableLiveData;
    /**
     * ViewModel scoped to this fragment. It provides both LiveData streams and receives every page
     * request (getRecommendViewData for the first page, loadWaterfallList for later ones).
     */
    private RecommendFragmentViewModel listModle;
    /**
     * Subset of recommendComponentList that the adapter shows as its body: type 10 and type 259
     * components. updateComponentLayout clears and refills it on each call, and onDestroy reads
     * its first entry for the waterfall banner exposure.
     */
    private ArrayList<ComponentVo> recommendWaterfallList = new ArrayList<>();
    /**
     * Stream of later waterfall pages for mResType. Its observer handles both the rounds before
     * the first render and the load-more rounds.
     */
    private MutableLiveData<WaterfallListComponentVo> listLiveData;

    /**
     * Cap on consecutive automatic page fetches in circulateRequestWaterList. circulateCount is
     * compared against it and is reset to 0 whenever a page is shown through refreshWaterfallList.
     */
    private static final int MAX_CIRCULATER_EQUEST_NUM = 10;
    private static final int UPDATE_SEARCH_HINT_KEYSMAP = 500; // 更新搜索词条数据
    /**
     * What codes for download-state refreshes. onHandleResChangedEvent runs on an event bus
     * background thread, so it posts these and the adapter or slide holder is updated on the
     * handler's looper.
     */
    private static final int MSG_UPDATE_WATERFALL_DOWNLOAD_INFO_WHAT = 502;
    private static final int MSG_UPDATE_SLIDE_DOWNLOAD_INFO_WHAT = 503;
    /**
     * Timeout in milliseconds passed to the perf lock that is held while the list is rebuilt or
     * extended.
     */
    private static final int REFRESH_PERF_TIME_OUT = 5000;
    /**
     * What codes for the network-error retry and for the delayed load-more retry that onLoadMore
     * schedules when offline.
     */
    private static int MSG_SHOW_NETWORKERROR_WHAT = 100;
    private static int MSG_CLICK_FOOTVIEW = 101;
    /**
     * Load-more runs in two phases. MSG_CHECK_THUMB_LOADED polls every CHECK_LOAD_DELAY ms until
     * visible waterfall thumbnails report loaded. MSG_CHECK_TIME_OUT fires after
     * CHECK_TIME_OUT_DELAY ms and requests the next page anyway.
     */
    private static final int MSG_CHECK_THUMB_LOADED = 201;
    private static final int MSG_CHECK_TIME_OUT = 202;
    private static final int CHECK_LOAD_DELAY = 300;
    private static final int CHECK_TIME_OUT_DELAY = 3000;
    /**
     * MSG_AD_NOTIFY_WHAT carries an ad's body position in arg1. MSG_REFRESH_EXPOSE_WHAT triggers
     * refreshExpose after a short delay so that layout has settled.
     */
    private static final int MSG_AD_NOTIFY_WHAT = 504;
    private static final int MSG_REFRESH_EXPOSE_WHAT = 505;
    private static final int WATERFALL_DEFAULT_SPAN_COUNT = 2; // 瀑布流默认列数
    private BannerComponentVo bannerComponentVo;
    /**
     * Resource type this tab lists. It stays 99 when the no-argument constructor is used, and it
     * is compared with event and ad keys to filter messages for this tab.
     */
    private int mResType = 99;
    /**
     * Becomes 1 on tablets in setupViews; otherwise it is only logged.
     */
    private int mCurrentType = 99;
    protected ResBannerLayout mBannerLayout = null;
    private List<String> searchHintKeyList = new ArrayList<>();

    /**
     * True from the start of a drag until the next idle state, so the float-view hide signal is
     * sent once per gesture rather than on every state change.
     */
    private boolean isRecycleViewScroll;

    /**
     * pageIndex is the last waterfall page requested, and successPageIndex is the last page shown.
     * onLoadMore decrements successPageIndex, so successPageIndex stays below pageIndex until a
     * page is shown, and onNetworkChange uses that gap to retry a load-more that has not finished.
     */
    private int pageIndex = 0;
    private int successPageIndex = -1;
    /**
     * Header views created in updateComponentLayout, kept so that refreshExpose and
     * updateRecommendHorizontalIndex can reach them after they are added to the adapter.
     */
    private List<ResTobBannerComponent> tobBannerComponentList = new ArrayList<>();
    private List<IconTopicLayout> iconTopicLayoutList = new ArrayList<>();
    /**
     * Slide list holders keyed by a 1-based count of slide list components; the slideIndex in
     * MSG_UPDATE_SLIDE_DOWNLOAD_INFO_WHAT looks them up.
     */
    private Map<Integer, SlideListViewHolder> slideListViewHolderMap = new HashMap<>(16);

    protected ExposeUtils mExposeUtils = null;
    /**
     * The handler holds the fragment through a WeakReference, so queued delayed messages do not
     * keep a destroyed fragment reachable.
     */
    protected FragmentHandler mHandler = new FragmentHandler(this);

    /**
     * Set once the first list child is more than half visible; onDestroy then reports the
     * waterfall banner exposure.
     */
    private boolean waterfallTopicHasVisibility = false;

    /**
     * One map per icon topic layout reported in initIconTopicMap. The layout fills it during
     * reporting, and onDestroy serializes each map to JSON for a final report.
     */
    private List<Map<Integer, ExposeData>> iconTopicMapList = new ArrayList<>();

    private ArrayList<ThemeItem> waterAllfallList = new ArrayList<>();// 所有瀑布流数据
    private ArrayList<ThemeItem> requestList = new ArrayList<>();// 后台返回的瀑布流数据
    protected boolean mIsVisibleToUser = false;
    protected boolean mIsOnResume = false;
    /**
     * Counters of inserted banners and icon topic layouts already reported for exposure, so each
     * is reported at most once per fragment instance.
     */
    private int tobBannerPos = 0;
    private int iconTopicPos = 0;
    protected RecyclerView.RecycledViewPool mRecycledViewPool = null;
    private FastScrollStaggeredGridLayoutManager staggeredGridlayoutManager;
    private boolean isFirtReqWaterfallList = true; // 是否是第一次请求瀑布流数据
    /**
     * Paging flag from the server: "1" means more pages and "0" means none. On "0",
     * updateComponentLayout and refreshWaterfallList switch the footer to its end-of-list text.
     */
    private String hasNext = "0";
    private int circulateCount = 0; // 从后台循环请求流数据次数，超过10次则结束请求

    // banner相关
    protected int mBannerState = -1;
    private int mDefaultBannerHight = 0;
    /**
     * False when the first component is not type 2. The top spacer view is then shown, and an
     * extra Space header is added under the modules.
     */
    private boolean isHasBanner = true;
    /**
     * Set when load-more starts and cleared when the next waterfall page arrives.
     */
    private boolean isReallyLoading = false;
    /**
     * Starts as the banner height in setupViews; getBannerBgScale divides the scroll offset by it.
     */
    private int scrollMaxHeight = 0; // 滑动过程中最大的滑动值
    private boolean mIsFirstInit = false;
    /**
     * Adapter item count after the last render. refreshWaterfallList notifies changes starting
     * from this position for the items just appended.
     */
    private int showRvPos = 0;
    /**
     * Running vertical scroll offset, summed from onScrolled dy values; it is 0 at the top.
     */
    private int mRecyclerviewScrollY = 0;
    /**
     * Last screenHeightDp seen; onConfigurationChanged compares against it to detect a resize.
     */
    private int mLastScreenSize = OrientationUtils.DEFAULT_SCREEN_HEIGHT;

    private View itemSpace;
    private ClassicsFooter mFooter;
    private ArrayList<ThemeItem> mIconTopicData;

    /**
     * No-argument constructor used when the framework recreates the fragment. It only ensures a
     * default list info exists, so mResType keeps its default of 99.
     */
    public RecommendListFragment() {
        if (mResListInfo == null) {
            mResListInfo = new ResListUtils.ResListInfo();
        }
    }

    /**
     * For resType 9 lists not opened from settings, fromSetting copies the global ThemeConstants
     * flag. mResType follows info.resType, and a null info leaves both the inherited list info and
     * mResType unchanged.
     */
    public RecommendListFragment(ResListUtils.ResListInfo info) {
        if (info != null) {
            mResListInfo = info;
            if (!mResListInfo.fromSetting && mResListInfo.resType == 9) {
                mResListInfo.fromSetting = ThemeConstants.isWallpaperFromSetting;
            }
            mResType = mResListInfo.resType;
        }

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.recommend_listview_layout;
    }

    /**
     * Registers for EventBus and receivers, then observes both ViewModel streams with this
     * fragment as owner. releaseResources unregisters the bus in onDestroy.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        EventBus.getDefault().register(this);
        mReceiverManager = new ResListReceiverManager(this);
        mReceiverManager.registerReceiver(getContext(), 0);

        listModle = new ViewModelProvider(this).get(RecommendFragmentViewModel.class);
        recommendGroupDataMutableLiveData = listModle.getRecommendGroupLiveData();
        // First-page observer. A single component of type -1 marks a failed load, and a null or
        // empty list shows the error layout. Otherwise it rebuilds the waterfall state from the
        // page's last WaterfallListComponentVo, then either renders or keeps fetching.
        recommendGroupDataMutableLiveData.observe(this, new Observer<PageComponentVo>() {
            @Override
            public void onChanged(@Nullable PageComponentVo pageComponentVo) {
                if (pageComponentVo != null) {
                    ArrayList<ComponentVo> pageDataList;
                    pageDataList = pageComponentVo.getPageDataList();
                    LogUtils.d(TAG, " recommendGroupDataObserver onChanged: " + " resType = " + mResType + " ;recommendComponentList = " + pageDataList);
                    if (pageDataList != null && pageDataList.size() > 0) {
                        if (!(pageDataList.size() == 1 && pageDataList.get(0).getType() == -1)) {
                            recommendComponentList = pageDataList;
                            int waterfallListComponentVoSize = 0;
                            boolean isFromCache = false;
                            // Accumulators are reset so that a page delivered again does not
                            // append to items from an earlier delivery.
                            waterAllfallList = new ArrayList<>();
                            int componentVoSize = recommendComponentList.size();
                            // hasNext stays empty if the page has no waterfall component. An empty
                            // value is not "1", so such a page renders at once without paging.
                            hasNext = "";
                            if (requestList != null) {
                                requestList.clear();
                            } else {
                                requestList = new ArrayList<>();
                            }

                            // Scans from the end and stops at the first WaterfallListComponentVo
                            // found, so only the page's last waterfall component supplies hasNext,
                            // the cache flag and the item lists.
                            for (int i = componentVoSize - 1; i >= 0; i--) {
                                ComponentVo componentVo = pageDataList.get(i);
                                if (!(componentVo instanceof WaterfallListComponentVo)) {
                                    continue;
                                }

                                WaterfallListComponentVo waterfallListComponentVo = (WaterfallListComponentVo) componentVo;
                                hasNext = waterfallListComponentVo.getHasNext();
                                isFromCache = waterfallListComponentVo.isFromCache();

                                ArrayList<ThemeItem> allWaterfall = waterfallListComponentVo.getAllWaterfallList();
                                if (allWaterfall != null && allWaterfall.size() > 0) {
                                    waterAllfallList.addAll(allWaterfall);
                                }
                                if (requestList != null && waterfallListComponentVo.getWaterfallList() != null) {
                                    ArrayList<ThemeItem> list = waterfallListComponentVo.getWaterfallList();
                                    waterfallListComponentVoSize = list.size();
                                    requestList.addAll(list);
                                    LogUtils.d(TAG, " recommendGroupDataObserver onChanged: " + " resType = " + mResType + " ;requestList.size() = " + requestList.size() + " ;hasNext = " + hasNext);
                                    // When this page brought no items and there are no further
                                    // pages, the full waterfall list is put into the component so
                                    // the body is not left empty.
                                    if (requestList.size() == 0) {
                                        if ("0".equals(hasNext)) {
                                            waterfallListComponentVo.getWaterfallList().addAll(waterAllfallList);
                                        }
                                    }
                                }
                                break;
                            }

                            // Renders now if this page has more than the minimum item count, came
                            // from cache, or has no further pages; otherwise it fetches more. For
                            // example, with a minimum of 6, a live page of 4 items and hasNext
                            // "1", circulateRequestWaterList requests page 1.
                            if ((waterfallListComponentVoSize > ResListUtils.getWaterfallMinCount()) || isFromCache
                                    || !"1".equals(hasNext)) {
                                requestList.clear();
                                updateComponentLayout();
                                isFirtReqWaterfallList = false;
                            } else {
                                circulateRequestWaterList(hasNext);
                            }

                        } else {
                            onDataLoadFailed();
                        }

                    } else {
                        showErrorLayout();
                    }

                    // Runs whether the page rendered or failed, so the search hints of every
                    // delivered page are published.
                    searchHintKeyList = pageComponentVo.getSearchHintKeys();

                    LogUtils.d(TAG, " recommendGroupDataObserver: searchHintKeyList = " + searchHintKeyList);
                    Message msg = mHandler.obtainMessage(UPDATE_SEARCH_HINT_KEYSMAP);
                    msg.obj = searchHintKeyList;
                    msg.arg1 = mResType;
                    // Type 1 publishes after 500 ms and other types at once. The handler stores
                    // the list in the shared ViewModel's map under msg.arg1, which is mResType.
                    if (mResType == 1) {
                        mHandler.sendMessageDelayed(msg, 500);
                    } else {
                        mHandler.sendMessage(msg);
                    }


                } else {
                    showErrorLayout();
                }

            }
        });

        // Later-page observer. Pages are requested by circulateRequestWaterList, the thumbnail
        // poll and the load-more timeout.
        listLiveData = listModle.getResList(mResType);
        listLiveData.observe(this, new Observer<WaterfallListComponentVo>() {
            @Override
            public void onChanged(@Nullable WaterfallListComponentVo waterfallListComponentVo) {
                LogUtils.d(TAG, "recommendListObserver onChanged: " + "waterfallListComponentVo = " + waterfallListComponentVo);

                // A null component or list is ignored, and isReallyLoading stays set.
                if (waterfallListComponentVo != null && waterfallListComponentVo.getWaterfallList() != null) {
                    isReallyLoading = false;
                    ArrayList<ThemeItem> addWaterFallList = waterfallListComponentVo.getWaterfallList();
                    hasNext = waterfallListComponentVo.getHasNext();

                    if (requestList == null) {
                        requestList = new ArrayList<>();
                    }
                    // Items accumulate across rounds until enough are collected; every render path
                    // clears the buffer afterwards.
                    requestList.addAll(addWaterFallList);

                    LogUtils.d(TAG, "recommendListObserver onChanged: mResType = " + mResType + " ;requestList.size() = " + requestList.size() + " ;isFirtReqWaterfallList = "
                            + isFirtReqWaterfallList + " ;HasNext = " + hasNext);

                    // 进页面第一次加载
                    if (isFirtReqWaterfallList && recommendComponentList != null) {
                        // Until the first render, incoming items go into the page's own waterfall
                        // component, so updateComponentLayout shows them together with the rest of
                        // the page.
                        int componentVoSize = recommendComponentList.size();
                        for (int i = componentVoSize - 1; i >= 0; i--) {
                            ComponentVo componentVo = recommendComponentList.get(i);
                            if (!(componentVo instanceof WaterfallListComponentVo)) {
                                continue;
                            }

                            WaterfallListComponentVo recommendWaterfallListVo = (WaterfallListComponentVo) componentVo;
                            // Here the full list is taken from the incoming page, not from the
                            // page's component.
                            ArrayList<ThemeItem> allWaterfall = waterfallListComponentVo.getAllWaterfallList();
                            if (allWaterfall != null && allWaterfall.size() > 0) {
                                waterAllfallList.addAll(allWaterfall);
                            }
                            LogUtils.d(TAG, "recommendListObserver onChanged: mResType = " + mResType + " ;vo.getWaterfallList() = " + recommendWaterfallListVo.getWaterfallList());

                            if (recommendWaterfallListVo.getWaterfallList() != null) {
                                recommendWaterfallListVo.getWaterfallList().addAll(addWaterFallList);
                            }

                            // 没有更多数据且本次请求未拿到数据时，放入全量数据
                            if ("0".equals(hasNext)) {
                                if (requestList.size() == 0) {
                                    recommendWaterfallListVo.getWaterfallList().addAll(waterAllfallList);
                                }
                            }

                            break;
                        }

                        // Same threshold as in the first-page observer, except that a cached flag
                        // cannot skip it here.
                        if ((requestList.size() > ResListUtils.getWaterfallMinCount()) || "0".equals(hasNext)) {
                            updateComponentLayout();
                            requestList.clear();
                            isFirtReqWaterfallList = false;
                        } else {
                            circulateRequestWaterList(hasNext);
                        }

                        // 上拉加载更多数据
                    } else {
                        // Load-more path: appends the collected items to the adapter, then updates
                        // the page counters and footer through refreshWaterfallList.
                        if ((requestList.size() > ResListUtils.getWaterfallMinCount()) || "0".equals(hasNext)) {
                            recommendListAdapter.addWaterfallList(requestList);
                            // The count is read before the clear, because refreshWaterfallList
                            // needs the number of new items to notify.
                            int requestItemCount = requestList.size();
                            requestList.clear();
                            refreshWaterfallList(hasNext, requestItemCount);
                        } else {
                            circulateRequestWaterList(hasNext);
                        }
                    }

                }

            }
        });

    }

    /**
     * 循环请求瀑布流数据
     *
     * @param hasNext 是否还有下一页
     */
    private void circulateRequestWaterList(String hasNext) {
        // Keeps fetching while at most the minimum count has been collected, hasNext is "1" and
        // fewer than MAX_CIRCULATER_EQUEST_NUM rounds have run. Otherwise it renders what it has,
        // falling back to the full waterfall list when nothing arrived.
        if (requestList == null) {
            requestList = new ArrayList<>();
        }

        int requestItemCount;
        LogUtils.d(TAG, "circulateRequestWaterList: " + "mResType = " + mResType + "  ;hasNext = "
                + hasNext + " ; requestList.size = " + requestList.size() + " ; pageIndex = "
                + pageIndex + " ; isFirtReqWaterfallList = " + isFirtReqWaterfallList + " ;circulateCount = "
                + circulateCount);
        // For example, with circulateCount at 9, this call fetches once more and makes it 10; the
        // next call renders even with too few items.
        if (requestList.size() <= ResListUtils.getWaterfallMinCount() && "1".equals(hasNext) && circulateCount < MAX_CIRCULATER_EQUEST_NUM) {
            pageIndex += 1;
            circulateCount += 1;
            listModle.loadWaterfallList(pageIndex);

        } else {
            // 第一次请求且没有拿到数据时，放入全量瀑布流数据
            if (isFirtReqWaterfallList && requestList != null && requestList.size() == 0) {
                // Before the first render, the fallback list goes into the last waterfall
                // component, mirroring the check in the first-page observer.
                int componentVoSize = recommendComponentList.size();
                for (int i = componentVoSize - 1; i >= 0; i--) {
                    ComponentVo componentVo = recommendComponentList.get(i);
                    if (!(componentVo instanceof WaterfallListComponentVo)) {
                        continue;
                    }

                    WaterfallListComponentVo recommendWaterfallListVo = (WaterfallListComponentVo) componentVo;
                    if (recommendWaterfallListVo.getWaterfallList() != null) {
                        recommendWaterfallListVo.getWaterfallList().addAll(waterAllfallList);
                    }
                    break;
                }
            }

            // 进页面第一次加载
            if (isFirtReqWaterfallList) {
                updateComponentLayout();
                isFirtReqWaterfallList = false;

                // 上拉加载更多数据
            } else {
                // Nothing collected: the load-more path appends the full waterfall list instead,
                // and notifies its size.
                if (requestList.size() == 0) {
                    recommendListAdapter.addWaterfallList(waterAllfallList);
                    requestItemCount = waterAllfallList.size();
                } else {
                    recommendListAdapter.addWaterfallList(requestList);
                    requestItemCount = requestList.size();
                }
                refreshWaterfallList(hasNext, requestItemCount);
            }

            // Both branches end the first-load phase and clear the buffer for the next round.
            isFirtReqWaterfallList = false;
            requestList.clear();
        }
    }

    /**
     * Creates the layout manager, adapter, footer and listeners that the data callbacks use later.
     * It also attaches the LiveDataHub observers to the view lifecycle, so they stop when the view
     * is destroyed.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        // 先设置默认的模式，根据屏幕尺寸，切换成平板模式
        mCurrentType = OrientationUtils.isTablet ? 1 : mCurrentType;
        // Pull-to-refresh is disabled; only load-more is used on the refresh host.
        mSwipeRefreshLayout.setEnableRefresh(false);
        scrollMaxHeight = (int) getContext().getResources().getDimension(R.dimen.recommend_banner_height);
        itemSpace = findViewById(R.id.recommend_space);

        mRecyclerView = (VRecyclerView) findViewById(R.id.recyclerview);
        mFooter = (ClassicsFooter) findViewById(R.id.classics_footer);
        // 设置上拉加载更多监听
        mSwipeRefreshLayout.setOnLoadMoreListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // The bottom margin lifts the list above the bottom tab bar.
        params.bottomMargin = mBottomTabHeight;
        mRecyclerView.setLayoutParams(params);
        mSwipeRefreshLayout.setFooterInsetStart(46);

        mExposeUtils = new ExposeUtils();

        // A dedicated view pool for this RecyclerView.
        mRecycledViewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(mRecycledViewPool);

        ItemDeleteAnimation animator = new ItemDeleteAnimation();
        animator.setRemoveDuration(350);
        animator.setChangeDuration(350);
        mRecyclerView.setItemAnimator(animator);

        // Column count comes from ColumnUtils, with 2 as the default; onConfigurationChanged later
        // resets it to 2 or 4.
        staggeredGridlayoutManager = new FastScrollStaggeredGridLayoutManager(ColumnUtils.getRecyclerViewColum(mRecyclerView, WATERFALL_DEFAULT_SPAN_COUNT), StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridlayoutManager);

        recommendListAdapter = new RecommendListAdapter(mRecyclerView, mResType, getMContext());
        mListGridDecoration = new ResListGridDecoration(getMContext(), mResListInfo.resType);
        // Guards against adding the grid decoration a second time if setupViews runs again on the
        // same RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(mListGridDecoration);
        }
        // The footer is attached before the adapter is set. It starts with both flags false until
        // a page decides between the loading and end-of-list states.
        recommendListAdapter.addFootView(mFootLayout);
        mFootLayout.updateFootLayout(false, false);
        mRecyclerView.setAdapter(recommendListAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // When scrolling goes idle: report exposure, apply any pending carousel state, find
            // the top visible item, maybe show the feedback guide, then show the float view.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.i(TAG, "-------onScrollStateChanged----------1 ");
                    refreshExpose();

                    // 处理启动/停止 banner轮播
                    if (mBannerLayout != null) {
                        // State 1 (scrolled back near the top) restarts autoplay once and resets
                        // to -1. State 0 (banner scrolled out) stops it and stays 0 until
                        // bannerDistanceChanged changes it.
                        if (mBannerState == 1) {
                            mBannerLayout.startAutoPlay();
                            mBannerState = -1;
                        } else if (mBannerState == 0) {
                            mBannerLayout.stopAutoPlay();
                        }
                    }

                    int firstVisibleItemPosition = 0;
                    int headersCount = recommendListAdapter.getHeadersCount();
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        //得到第一个展示的view的position
                        int spanCount = staggeredGridLayoutManager.getSpanCount();
                        int[] pos = new int[spanCount];
                        staggeredGridLayoutManager.findFirstVisibleItemPositions(pos);
                        int firstVisibleItem = pos[0];
                        // Takes the minimum of the per-column first positions; for example, [7, 5]
                        // gives 5.
                        for (int i = 1; i < spanCount; i++) {
                            if (firstVisibleItem > pos[i]) {
                                firstVisibleItem = pos[i];
                            }
                        }

                        firstVisibleItemPosition = firstVisibleItem;
                    }

                    boolean supportUserLike = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getBoolean("supportUserLike", false);
                    boolean personalizeRecommendOptionStatus = ThemeUtils.getPersonalizeRecommend();

                    LogUtils.i(TAG, "onScrollStateChanged: " + firstVisibleItemPosition + "   " + (headersCount - 1)
                            + " ;supportUserLike = " + supportUserLike + " ;personalizeRecommendOptionStatus = " + personalizeRecommendOptionStatus);
                    // The guide appears only when the list is scrolled past all headers, the
                    // stored supportUserLike flag and personalized recommendation are both on, and
                    // FeedbackManager reports isGuideExpire as true.
                    if (firstVisibleItemPosition > (headersCount - 1) && supportUserLike && personalizeRecommendOptionStatus
                            && FeedbackManager.getInstance().isGuideExpire()) {
                        int spanCount = staggeredGridlayoutManager.getSpanCount();
                        // Index 1 reads the second column's completely visible range, so the scan
                        // covers that column's positions.
                        int firstPos = staggeredGridlayoutManager.findFirstCompletelyVisibleItemPositions(new int[spanCount])[1];
                        int lastPos = staggeredGridlayoutManager.findLastCompletelyVisibleItemPositions(new int[spanCount])[1];
                        for (int pos = firstPos; pos <= lastPos; pos++) {
                            View itemView = staggeredGridlayoutManager.findViewByPosition(pos);
                            Rect rect = new Rect();
                            itemView.getGlobalVisibleRect(rect);
                            // 卡片顶部低于指定视图的高度且不在第一列时展示引导
                            if (rect.top - getActivity().findViewById(2131297729).getMeasuredHeight() > 0
                                    && rect.left > itemView.getMeasuredWidth()) {
                                // Shows the guide on the first matching holder only, and hands it
                                // to the adapter so the adapter can hide it later.
                                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
                                if (viewHolder instanceof ResItemViewHolder) {
                                    ((ResItemViewHolder) viewHolder).showGuideView(true);
                                    LogUtils.e(TAG, "showGuideView " + ((ResItemViewHolder) recyclerView.getChildViewHolder(itemView)).mItemPos);
                                    if (recommendListAdapter != null) {
                                        recommendListAdapter.setGuideLastViewHolder((ResItemViewHolder) recyclerView.getChildViewHolder(itemView));
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    isRecycleViewScroll = false;

                    // Float view signals are sent through LiveDataHub channels: shown when
                    // scrolling stops and hidden once at the start of a drag.
                    LiveDataHub.get().getChannel("recommend_floatview_show").setValue(true);

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!isRecycleViewScroll) {
                        isRecycleViewScroll = true;
                        LiveDataHub.get().getChannel("recommend_floatview_hide").setValue(true);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Every scroll passes false to the adapter's feedback and guide flags, then updates
            // the offset-driven banner state.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recommendListAdapter != null) {
                    recommendListAdapter.needHindeFeedbackView(false);
                    recommendListAdapter.needHideGuideView(false);
                }

                boolean updateBgColor = false;
                // The background is updated only while the previous offset is within
                // scrollMaxHeight, and not for a zero scroll at the top. For example, with
                // scrollMaxHeight 300, going from offset 250 to 350 updates once (scale 1); from
                // 350 onward there are no further updates.
                if (!(mRecyclerviewScrollY == 0 && dy == 0) && (mRecyclerviewScrollY <= scrollMaxHeight)) {
                    updateBgColor = true;
                }

                mRecyclerviewScrollY += dy;
                LogUtils.d(TAG, "&&&& mRecyclerviewScrollY is " + mRecyclerviewScrollY);
                bannerDistanceChanged(mRecyclerviewScrollY);
                if (updateBgColor) {
                    // 处理背景颜色变化
                    updateBannerBgColor();
                }
            }
        });

        // A page switch reported on the RecommendPageChanged channel hides the feedback view.
        LiveDataHub.get().getChannel("RecommendPageChanged", Boolean.class).observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                LogUtils.d(TAG, "onChanged: RecommendPageChanged");
                hindeFeedbackView();
            }
        });

        // Tapping the footer retries load-more, for example after a network error.
        mFooter.setOnClickListener(v -> networkErrorRetryLoadMore());

        // Removes a native-ad entry from the main banner data when the event's type matches this
        // tab. Non-ad items and out-of-range positions are left alone.
        LiveDataHub.get().getChannel("RecommendBannerItemRemove", RemoveItemEvent.class).observe(getViewLifecycleOwner(), new Observer<RemoveItemEvent>() {
            @Override
            public void onChanged(RemoveItemEvent event) {
                LogUtils.d(TAG, "RECOMMEND_REV_BANNERITEM_REMOVE onChanged mResType = " + mResType);
                if (event == null || event.getmResType() != mResType) {
                    return;
                }
                LogUtils.d(TAG, "RECOMMEND_REV_BANNERITEM_REMOVE onChanged bean = " + event.toString());
                int pos = event.getRemovePos();
                if (bannerComponentVo != null && bannerComponentVo.getList() != null && bannerComponentVo.getList().size() > pos) {
                    ArrayList<ViewItemVo> bannerItemList = bannerComponentVo.getList();
                    if (bannerItemList.get(pos) != null && bannerItemList.get(pos).isNativeAd()) {
                        bannerItemList.remove(pos);
                    }
                }

            }
        });

        // Mirrors a removal from the list into the waterfall component's data. When a type 10
        // component exists, the event position is one ahead of the list index, so pos - 1 is used.
        // In both cases an item is removed only if its package id matches the event's id.
        LiveDataHub.get().getChannel("RecommendwaterAllfallItemRemove", RemoveItemEvent.class).observe(getViewLifecycleOwner(), new Observer<RemoveItemEvent>() {
            @Override
            public void onChanged(RemoveItemEvent event) {
                LogUtils.d(TAG, "RECOMMEND_REV_WATERALLFALLITEM_REMOVE onChanged mResType = " + mResType);
                if (event == null || event.getmResType() != mResType) {
                    return;
                }
                LogUtils.d(TAG, "RECOMMEND_REV_WATERALLFALLITEM_REMOVE onChanged bean = " + event.toString());
                int pos = event.getRemovePos();
                String themeId = event.getRemoveId();

                boolean hasTopicVo = false;
                WaterfallListComponentVo waterfallVo = null;
                if (recommendComponentList != null) {
                    // If several type 259 components exist, the last one found is the one changed.
                    for (ComponentVo componentVo : recommendComponentList) {
                        if (componentVo.getType() == 10) {
                            hasTopicVo = true;
                        } else if (componentVo.getType() == 259 && (componentVo instanceof WaterfallListComponentVo)) {
                            waterfallVo = (WaterfallListComponentVo) componentVo;
                        }
                    }
                    LogUtils.d(TAG, "RECOMMEND_REV_WATERALLFALLITEM_REMOVE onChanged hasDalleNex = " + hasTopicVo);
                    if (waterfallVo == null || waterfallVo.getWaterfallList() == null) {
                        return;
                    }

                    ArrayList<ThemeItem> waterfallList = waterfallVo.getWaterfallList();
                    // For example, with a type 10 component present, pos 3 removes index 2.
                    if (hasTopicVo && pos >= 1) {
                        if (waterfallList.size() > pos - 1 && TextUtils.equals(themeId, waterfallList.get(pos - 1).getPackageId())) {
                            LogUtils.d(TAG, "RECOMMEND_REV_WATERALLFALLITEM_REMOVE onChanged waterfallList.get(pos - 1).getPackageId() = "
                                    + waterfallList.get(pos - 1).getPackageId());
                            waterfallList.remove(pos - 1);
                        }
                    }

                    if (!hasTopicVo && pos >= 0) {
                        if (waterfallList.size() > pos && TextUtils.equals(themeId, waterfallList.get(pos).getPackageId())) {
                            waterfallList.remove(pos);
                        }
                    }

                }
            }
        });

        // 广告画面刷新
        LiveDataHub.get().getChannel("recommend_waterallfall_ad_notify", Boolean.class)
                .observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    // Ad keys have the form "<type>_<position>". A loaded ad for this tab is set
                    // back to false so it triggers one refresh, and its position goes to the
                    // handler.
                    private void notifyAdItem(Map map, String key, Boolean value) {
                        String[] split = key.split("_");
                        int type = Integer.valueOf(split[0]);
                        int adPos = Integer.valueOf(split[1]);
                        if (mResType == type && value) {
                            map.put(key, false);
                            Message message = mHandler.obtainMessage();
                            message.what = MSG_AD_NOTIFY_WHAT;
                            message.arg1 = adPos;
                            mHandler.sendMessage(message);
                        }
                    }

                    // Scans every entry in the shared ad cache on each signal. Entries for other
                    // tabs or not yet loaded are left as they are.
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        Map<String, Boolean> adLoadMap = RecommendAdLoadCache.getInstance().getAdLoadMap();
                        if (recommendListAdapter != null) {
                            LogUtils.d(TAG, "onChanged: adLoadMap = " + adLoadMap);
                            adLoadMap.forEach((id, isLoaded) -> {
                                notifyAdItem(adLoadMap, id, isLoaded);
                            });
                        }
                    }
                });

        // Marks setup as done; only assigned here.
        mIsFirstInit = true;
    }

    /**
     * Halts any fling so that hidden pages stop scrolling.
     */
    public void forceStopRecyclerViewScroll() {
        if (mRecyclerView != null) {
            mRecyclerView.stopScroll();
        }
    }

    @Override
    public boolean getFragmentState() {
        return mIsVisibleToUser;
    }

    /**
     * Turns each banner entry into a ThemeItem. The id goes into setId for content types 5, 4 and
     * 6, into packageId for 2, and into both for 1; type 3 copies the description and type 18 the
     * secondary views. mIconTopicData is replaced only for non-empty input, so null or empty input
     * leaves the previous list.
     */
    private void updateIconTopicData(BannerComponentVo bannerComponentVo) {
        if (bannerComponentVo == null || bannerComponentVo.getList() == null || bannerComponentVo.getList().size() <= 0) {
            return;
        }

        mIconTopicData = new ArrayList<>();
        ThemeItem item;
        for (ViewItemVo vo : bannerComponentVo.getList()) {
            item = new ThemeItem();
            item.setName(vo.getTitle());
            item.setLayoutType(vo.getContentType());
            item.setIconTopicType(vo.getContentType());
            if (vo.getContentType() == 5 || vo.getContentType() == 4
                    || 6 == vo.getContentType()) {
                item.setSetId(String.valueOf(vo.getId()));
            } else if (3 == vo.getContentType()) {
                item.setDescription(vo.getDescription());
            } else if (2 == vo.getContentType()) {
                item.setPackageId(String.valueOf(vo.getId()));
            } else if (1 == vo.getContentType()) {
                item.setSetId(String.valueOf(vo.getId()));
                item.setPackageId(String.valueOf(vo.getId()));
            } else if (18 == vo.getContentType()) {
                item.setSecondaryViews(vo.getSecondaryViews());
            }
            item.setCategory(vo.getCategory());
            item.setThumbnail(vo.getPicPath());
            item.setViewId(String.valueOf(vo.getId()));
            item.setContentId(vo.getContentDestination());

            mIconTopicData.add(item);
        }
        // Stores the icon topic count per resType through ThemeUtils.
        if (mResListInfo != null) {
            ThemeUtils.saveResIconTopicCount(mResListInfo.resType, mIconTopicData.size());
        }
        LogUtils.d(TAG, "mIconTopicData. size= " + mIconTopicData.size());

    }

    /**
     * Forwards the index to every icon topic layout created so far.
     */
    public void updateRecommendHorizontalIndex(int resType, int index) {
        if (iconTopicLayoutList != null && iconTopicLayoutList.size() > 0) {
            for (IconTopicLayout item : iconTopicLayoutList) {
                item.updateRecommendHorizontalIndex(resType, index);

            }
        }
    }

    // 处理启动/停止 banner轮播
    protected void handleAutoPlay(boolean isInvisible) {
        // true stops autoplay. false starts it unless the banner has scrolled out (state 0), and
        // clears any pending restart by setting -1.
        if (isInvisible) {
            if (mBannerLayout != null) {
                mBannerLayout.stopAutoPlay();
            }

        } else {
            if (mBannerLayout != null) {
                // banner已滑出时，不需要启动轮播
                if (mBannerState == 0) {
                    return;
                }

                mBannerLayout.startAutoPlay();
                mBannerState = -1;
            }

        }
    }

    /**
     * Compares the scroll offset to the banner height. Past it, the state becomes 0; coming back
     * to within 10 px while in state 0 sets 1, which the next idle scroll uses to restart
     * autoplay. For example, with height 300, offset 320 gives 0, then offset 8 gives 1.
     */
    private void bannerDistanceChanged(int drawHeight) {
        if (drawHeight > getContext().getResources().getDimension(R.dimen.recommend_banner_height)) {
            mBannerState = 0;
        } else {
            // 滑回顶部时，启动轮播
            if (mBannerState == 0 && drawHeight <= 10) {
                mBannerState = 1;
            }
        }
    }

    /**
     * Maps the scroll offset to 0..1: 0 at the top, 1 past scrollMaxHeight, otherwise offset /
     * scrollMaxHeight (150 / 300 = 0.5). A negative ratio between -1 and 0 is shifted up by 1
     * (-0.25 becomes 0.75); below -1 it gives 0.
     */
    private float getBannerBgScale() {
        if (mRecyclerviewScrollY == 0) {
            return 0;
        }

        if (mRecyclerviewScrollY > scrollMaxHeight) {
            return 1;
        }

        float bgScale = 0.0f;

        if (scrollMaxHeight > 0) {
            bgScale = (float) mRecyclerviewScrollY / (float) scrollMaxHeight;
        }

        if (bgScale >= 1.0f) {
            bgScale = 1.0f;
        } else if (bgScale <= 0.0f && bgScale >= -1.0f) {
            bgScale += 1.0f;
        } else if (bgScale < -1.0f) {
            bgScale = 0.0f;
        }

        return bgScale;
    }

    /**
     * 刷新 Recycleview adapter
     *
     * @param hasNext 是否还有下一页
     * @param size 新增的条数
     */
    private void refreshWaterfallList(String hasNext, int size) {
        // Called after items are appended. It records the page as shown, notifies the new range,
        // resets the fetch counter, and sets the footer to end-of-list or ready.
        PerfLockUtils.getInstance().perfLockAcquire(REFRESH_PERF_TIME_OUT, PerfLockUtils.PERF_LIST_TYPE);
        successPageIndex = pageIndex;
        recommendListAdapter.setPageIndex(pageIndex);

        // For example, with showRvPos 20 and size 10, positions 20 to 29 are notified, and
        // showRvPos becomes the new item count.
        recommendListAdapter.notifyItemRangeChanged(showRvPos, size);
        showRvPos = recommendListAdapter.getItemCount();
        circulateCount = 0;
        // On "0", the footer gets a minimum height and the reach-bottom text, and the refresh host
        // is told there is no more data.
        if ("0".equals(hasNext)) {
            int dimen = (int) getResources().getDimension(R.dimen.vivosys_internal_textview_height);
            mFootLayout.setMinimumHeight(dimen);
            TextView tipsTV = (TextView) mFootLayout.findViewById(R.id.footview_tips);
            tipsTV.setText(getReachBottomText());
            mFootLayout.updateFootLayout(false, true, mResListInfo.subListType == 17);

            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSwipeRefreshLayout.finishLoadMore(0, true, false);
        }

        PerfLockUtils.getInstance().perfLockRelease();
    }

    /**
     * Builds the empty view once. Later calls return without change, so its text reflects the
     * flags of the first call.
     */
    @Override
    protected void addEmptyView(boolean unMount, boolean netError) {
        LogUtils.d(TAG, "addEmptyView: unMount = " + unMount + " ;netError = " + netError);
        if (mEmptyView == null) {
            mEmptyView = new ListEmptyView(mContext, true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            float rate = ThemeUtils.getWidthDpChangeRate();
            float heightRate = getResources().getDimension(2131166040) / Display.screenHeight();
            LogUtils.d(TAG, "addEmptyView: heightRate = " + heightRate);
            // The bottom margin scales with the width rate. When the ratio of that dimension to
            // screen height exceeds 0.4, the margin is also scaled by 0.4 / ratio; for example, a
            // ratio of 0.5 multiplies it by 0.8.
            if (heightRate > 0.4) {
                params.bottomMargin = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.offline_page_margin_top) * rate * (0.4 / heightRate));
            } else {
                params.bottomMargin = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.offline_page_margin_top) * rate);
            }
            mEmptyView.setResType(mResListInfo.resType);
            mEmptyView.setEmptyClickListener(new ListEmptyView.EmptyClickListener() {
                @Override
                public void emptyClick() {
                    // Tapping the empty view reloads the page.
                    startLoadData(true);
                }
            });
            mRootLayout.addView(mEmptyView, params);

            mEmptyView.setEmptyText(unMount, netError, mResListInfo.emptyListType, mResListInfo.title);
            initEmptyView(netError);
        }

    }

    /**
     * Scrolls only when the adapter has at least one item, including headers and footer.
     */
    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            if (recommendListAdapter != null && recommendListAdapter.getItemCount() > 0) {
                ResListUtils.scrollToTop(mRecyclerView);
            }
        }
    }

    /**
     * When the network is up and the empty layout is showing, hides it and reloads.
     */
    public void checkPageState() {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            if (mEmptyLayout != null && mEmptyLayout.getVisibility() == View.VISIBLE) {
                mEmptyLayout.setVisibility(View.GONE);
                startLoadData(false);
            }
        }
    }

    /**
     * On a screen size or orientation change, sets 4 columns when OrientationUtils.isInnerScreen()
     * is true and 2 otherwise. It then refits the banner, resets the side padding and rebinds all
     * items.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d(TAG, "onConfigurationChanged category is " + mResType);
        // 监听屏幕尺寸变换，处理横竖屏切换
        if (OrientationUtils.isScreenSizeChange(newConfig, mLastScreenSize) || OrientationUtils.isOrientationChange()) {
            mLastScreenSize = newConfig.screenHeightDp;
            if (OrientationUtils.isInnerScreen()) {
                staggeredGridlayoutManager.setSpanCount(WATERFALL_DEFAULT_SPAN_COUNT * 2);
            } else {
                staggeredGridlayoutManager.setSpanCount(WATERFALL_DEFAULT_SPAN_COUNT);
            }
            // 处理 banner 大小适配
            if (mBannerLayout != null) {
                mBannerLayout.setBannerLayout();
            }

            if (mRecyclerView != null) {
                int padding = getResources().getDimensionPixelSize(R.dimen.dp_16);
                mRecyclerView.setPadding(padding, 0, padding, 0);
            }

            recommendListAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Converts visible adapter positions to waterfall indices by subtracting the header count,
     * then reports that range. If only headers are visible, nothing is reported. For example, with
     * 5 headers and visible positions 3 to 12, the range is 0 to 7, or 0 to 6 when the looked-up
     * view is at most half visible.
     */
    private void recordResListExpose() {
        LogUtils.i(TAG, "-------recordResListExpose----------1 ");
        if (staggeredGridlayoutManager != null && mExposeUtils != null) {
            ArrayList<ThemeItem> itemList = recommendListAdapter.getThemeList();
            mExposeUtils.setDataSource(itemList, 0, 2);

            // Index 0 of each positions array is the first column's position.
            int[] visibleViewPositions = staggeredGridlayoutManager.findFirstVisibleItemPositions(null);
            int firstVisibleViewPos = visibleViewPositions[0];

            visibleViewPositions = staggeredGridlayoutManager.findLastVisibleItemPositions(null);
            int lastVisibleViewPos = visibleViewPositions[0];

            int headersCount = recommendListAdapter.getHeadersCount();
            LogUtils.d(TAG, "recordResListExpose: firstVisibleViewPos = " + firstVisibleViewPos + " ;lastVisibleViewPos = " + lastVisibleViewPos + " ;headersCount = " + headersCount);

            if (lastVisibleViewPos < headersCount) {
                return;
            }

            firstVisibleViewPos = firstVisibleViewPos < headersCount ? 0 : firstVisibleViewPos - headersCount;
            lastVisibleViewPos -= headersCount;

            View view = staggeredGridlayoutManager.findViewByPosition(lastVisibleViewPos);
            if (ThemeUtils.getVisibilityPercents(view) <= 0.5) {
                lastVisibleViewPos -= 1;
            }

            LogUtils.d(TAG, "recordResListExpose: firstVisibleViewPos = " + firstVisibleViewPos + " ;lastVisibleViewPos = " + lastVisibleViewPos);
            mExposeUtils.recordNewRecommendResListStat(mResType, firstVisibleViewPos, lastVisibleViewPos, -1);
        }

    }

    /**
     * Chooses the failure state: disconnected, connected but abnormal (network error), or
     * otherwise plain empty.
     */
    protected void onDataLoadFailed() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            setFragmentState(FragmentState.STATE_NETDISCONNECT);
        } else { // 网络故障
            if (NetworkUtilities.isNetworkConnectAbnormal()) {
                setFragmentState(FragmentState.STATE_NETERROR);
            } else {
                setFragmentState(FragmentState.STATE_EMPTY);
            }
        }
    }

    /**
     * With no page loaded, or with the failure marker type -1, starts a first-page request unless
     * one is already loading. A waterfall list already kept from an earlier render is re-rendered
     * instead of fetched. When a page is loaded, it simply re-renders.
     */
    @Override
    protected void startLoadData(boolean isShowAndClick) {
        LogUtils.d(TAG, "startLoadData: " + "recommendComponentList = " + recommendComponentList + " ;mResType" + mResType + " ;mFragmentState = " + mFragmentState);
        if (recommendComponentList == null || recommendComponentList.get(0).getType() == -1) {
            if (mFragmentState != FragmentState.STATE_LOADING) {
                setFragmentState(FragmentState.STATE_LOADING, true, mIsVisibleToUser);
                LogUtils.d(TAG, "startLoadData: recommendWaterfallList.size() = " + recommendWaterfallList.size());
                circulateCount = 0;
                if (recommendWaterfallList.size() == 0) {
                    // The first request counts as one fetch round.
                    circulateCount += 1;
                    listModle.getRecommendViewData(mResType);
                } else {
                    updateComponentLayout();

                }
            }
        } else {
            updateComponentLayout();
        }

    }

    /**
     * Builds header views from the component list in order, passes the waterfall components to the
     * adapter as the body, then sets the footer from hasNext. The perf lock is held during the
     * rebuild.
     */
    private void updateComponentLayout() {
        PerfLockUtils.getInstance().perfLockAcquire(REFRESH_PERF_TIME_OUT, PerfLockUtils.PERF_LIST_TYPE);
        setFragmentState(FragmentState.STATE_LIST);
        successPageIndex = pageIndex;
        if (recommendComponentList != null && recommendComponentList.size() > 0) {
            mSwipeRefreshLayout.setEnableLoadMore(true);

            if (recommendWaterfallList == null) {
                recommendWaterfallList = new ArrayList<>();
            } else {
                recommendWaterfallList.clear();
            }

            int slideIndexCount = 0;
            for (ComponentVo vo : recommendComponentList) {
                if (vo == null) {
                    continue;
                }

                LogUtils.d(TAG, " updateComponentLayout: type = " + vo.getType());
                switch (vo.getType()) {
                    // Type 2 is the main banner. Its layout is created once and reused, and it is
                    // added as a header only when it has items.
                    case 2:
                        if (vo instanceof BannerComponentVo) {
                            bannerComponentVo = (BannerComponentVo) vo;
                            if (mBannerLayout == null) {
                                mBannerLayout = new ResBannerLayout(this, getMContext(), true);
                                if (mIsInViewPager) {
                                    mBannerLayout.setFragmentStateListener(this);
                                }
                            }

                            if (bannerComponentVo != null && bannerComponentVo.getList() != null
                                    && bannerComponentVo.getList().size() > 0) {
                                // Night mode is set on the banner before it is added as a header.
                                ThemeUtils.setNightMode(mBannerLayout, 0);
                                mBannerLayout.setIsNewList(true);
                                recommendListAdapter.addHeaderView(mBannerLayout);
                                LogUtils.d(TAG, "updateComponentLayout: mCurrentType = " + mResType
                                        + " ;bannersize = " + bannerComponentVo.getList().size());
                                mBannerLayout.setBannerData(bannerComponentVo, ResBannerLayout.BANNER_NORMAL_FLAG,
                                        0, mResType);
                            }
                        }
                        break;

                    // Type 3 is an inserted banner, kept in tobBannerComponentList for exposure
                    // and followed by a spacer header.
                    case 3:
                        if (vo instanceof BannerComponentVo) {
                            ResTobBannerComponent resTobBannerComponent = new ResTobBannerComponent(getMContext());
                            tobBannerComponentList.add(resTobBannerComponent);
                            recommendListAdapter.addHeaderView(resTobBannerComponent);
                            resTobBannerComponent.setTopData((BannerComponentVo) vo, mResType);

                            RecommendModuleSpace moduleSpace = new RecommendModuleSpace(mContext, (int)getResources().getDimension(R.dimen.recommend_module_space));
                            recommendListAdapter.addHeaderView(moduleSpace);
                        }

                        break;

                    // Types 4 and 15 are an icon topic row built from mIconTopicData. The spacer
                    // is added even when the row is skipped.
                    case 4:
                    case 15:
                        if (vo instanceof BannerComponentVo) {
                            BannerComponentVo bannerComponentVo = (BannerComponentVo) vo;
                            updateIconTopicData(bannerComponentVo);
                            if (mIconTopicData.size() > 0) {
                                IconTopicLayout iconTopicLayout = new IconTopicLayout(getMContext(), mIconTopicData, false, mResListInfo.resType,
                                        vo.getRealPos(), 4);
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                iconTopicLayout.setLayoutParams(layoutParams);
                                recommendListAdapter.addHeaderView(iconTopicLayout);

                                iconTopicLayoutList.add(iconTopicLayout);
                            }

                            RecommendModuleSpace moduleSpace = new RecommendModuleSpace(mContext, (int)getResources().getDimension(R.dimen.recommend_module_space));
                            recommendListAdapter.addHeaderView(moduleSpace);
                        }


                        break;

                    // Type 7 is a horizontal slide list with its own holder, keyed 1-based in
                    // slideListViewHolderMap. Lists without items add only the spacer.
                    case 7:
                        if (vo instanceof SlideNewListCompVo) {
                            SlideNewListCompVo slideNewListCompVo = (SlideNewListCompVo) vo;
                            ArrayList<ThemeItem> itemList = slideNewListCompVo.getmItemList();
                            if (itemList != null && itemList.size() > 0) {
                                slideIndexCount += 1;
                                View slideView = SlideListViewHolder.getView(getMContext());
                                SlideListViewHolder slideListViewHolder = new SlideListViewHolder(slideView);
                                if (slideListViewHolderMap != null) {
                                    slideListViewHolderMap.put(slideIndexCount, slideListViewHolder);
                                }
                                slideListViewHolder.initView(getMContext());
                                recommendListAdapter.addHeaderView(slideView);

                                ResGroupItem groupItem = new ResGroupItem(slideNewListCompVo.getmItemList());
                                groupItem.setTitle(slideNewListCompVo.getTitle());
                                groupItem.setCategory(slideNewListCompVo.getCategory());
                                groupItem.setModulePos(slideNewListCompVo.getRealPos());
                                groupItem.setRedirectPage(String.valueOf(slideNewListCompVo.getRedirectPage()));
                                // The group item supplies the slide list's exposure data under
                                // module type 7.
                                slideListViewHolder.getRecycleView().setDataForExpose(groupItem, 7);

                                slideListViewHolder.updateComponent(getMContext(), slideNewListCompVo.getRealPos(), slideNewListCompVo.getCategory()
                                        , slideNewListCompVo, new LRecyclerViewAdapter.OnImageClickListener() {
                                            // clickFlag 3 opens the "more" list for this module
                                            // and reports the click. clickFlag 0 opens a preview
                                            // of the tapped item (wallpaper preview for category
                                            // 9) and reports it. Out-of-range positions are
                                            // ignored.
                                            @Override
                                            public void onImageClick(int position, int extra, int clickFlag) {
                                                LogUtils.d(TAG, "SlideListClick onImageClick: clickFlag = " + clickFlag);
                                                if (clickFlag == 3) {
                                                    ThemeItem item = new ThemeItem();
                                                    item.setName(groupItem.getTitle());
                                                    item.setCategory(groupItem.getCategory());
                                                    item.setSetId(groupItem.getRedirectPage());
                                                    VivoDataReporterOverseas.getInstance().reportSlideNewListMoreButtonClick(mResType, groupItem.getCategory()
                                                            , slideNewListCompVo.getType(), String.valueOf(slideNewListCompVo.getRedirectPage()), groupItem.getTitle());

                                                    ResListUtils.startMoreListActivity(getMContext(), item);
                                                } else if (clickFlag == 0) {
                                                    if (position >= 0 && position < groupItem.size()) {
                                                        ThemeItem item = (ThemeItem) groupItem.get(position);
                                                        if (groupItem.getCategory() == 9) {
                                                            DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
                                                            ResListUtils.startWallpaperPreview(getMContext(), null, null,
                                                                    dataGatherInfo, 2, position, groupItem, "8");
                                                        } else {
                                                            ResListUtils.goToPreview(getMContext(), item, -1, "8");
                                                        }

                                                        VivoDataReporterOverseas.getInstance().reportNewRecommendSlideListClick(mResType, item.getCategory(), item.getResId(), position,
                                                                slideNewListCompVo.getRealPos());
                                                    }

                                                }

                                            }
                                        });
                            }

                            RecommendModuleSpace moduleSpace = new RecommendModuleSpace(mContext, (int)getResources().getDimension(R.dimen.recommend_module_space));
                            recommendListAdapter.addHeaderView(moduleSpace);
                        }

                        break;

                    // Type 10 joins the body except when resType is 4; type 259 always joins.
                    case 10:
                        if (mResType != 4) {
                            if (vo instanceof WaterfallDalleNexComponentVo) {
                                recommendWaterfallList.add(vo);
                            }
                        }

                        break;
                    case 259:
                        if (vo instanceof WaterfallListComponentVo) {
                            recommendWaterfallList.add(vo);
                        }
                        break;

                    default:
                        break;
                }
            }

            if (itemSpace != null && recommendComponentList.size() > 0) {
                LogUtils.d(TAG, "updateComponentLayout: recommendComponentList.size() = " + recommendComponentList.size() + " ;mResType = " + mResType);
                int firsetType = recommendComponentList.get(0).getType();
                LogUtils.d(TAG, "updateComponentLayout: type = " + firsetType + " ;mResType = " + mResType);
                // When the page does not start with a main banner, the top spacer is shown and a
                // Space header is added below the modules.
                if (firsetType != 2) {
                    itemSpace.setVisibility(View.VISIBLE);
                    isHasBanner = false;
                } else {
                    itemSpace.setVisibility(View.GONE);
                    isHasBanner = true;
                }
            }

            if (!isHasBanner) {
                Space itemSpace = new Space(mContext);
                itemSpace.setMinimumHeight((int)mContext.getResources().getDimension(R.dimen.banner_margin_bottom));
                recommendListAdapter.addHeaderView(itemSpace);
            }

            LogUtils.d(TAG, " updateComponentLayout: recommendWaterfallListSize = " + recommendWaterfallList.size() + " ;hasNext = " + hasNext + " ;HeadersCount = " + recommendListAdapter.getHeadersCount() + " ;mResType = " + mResType);
            // The adapter takes the collected waterfall components as its body before the full
            // rebind.
            recommendListAdapter.setCompList(recommendWaterfallList);
            recommendListAdapter.notifyDataSetChanged();
            showRvPos = recommendListAdapter.getItemCount();
            // With no further pages, load-more is also disabled here, unlike in
            // refreshWaterfallList.
            if ("0".equals(hasNext)) {
                mSwipeRefreshLayout.setEnableLoadMore(false);
                int dimen = (int) getResources().getDimension(R.dimen.vivosys_internal_textview_height);
                mFootLayout.setMinimumHeight(dimen);
                TextView tipsTV = (TextView) mFootLayout.findViewById(R.id.footview_tips);
                tipsTV.setText(getReachBottomText());
                mFootLayout.updateFootLayout(false, true, mResListInfo.subListType == 17);

                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore(0, true, "0".equals(hasNext));
            }

            LogUtils.d(TAG, " updateComponentLayout: mIsVisibleToUser = " + mIsVisibleToUser + " ;isFirtReqWaterfallList = " + isFirtReqWaterfallList + " ;mResType = " + mResType);
            // Exposure is scheduled here only on the first render while visible; later visibility
            // changes go through onFragmentVisible.
            if (mIsVisibleToUser && isFirtReqWaterfallList) {
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_EXPOSE_WHAT, 200);
            }

        } else {
            showErrorLayout();
        }

        PerfLockUtils.getInstance().perfLockRelease();
    }

    protected static class FragmentHandler extends Handler {
        private WeakReference<RecommendListFragment> fragmentRef = null;

        private FragmentHandler(RecommendListFragment listFragment) {
            fragmentRef = new WeakReference<>(listFragment);
        }

        /**
         * Drops the message when the fragment has been collected; otherwise it dispatches to
         * handleMsg on this handler's looper.
         */
        @Override
        public void handleMessage(Message msg) {
            RecommendListFragment activity = fragmentRef.get();
            if (activity == null) {
                return;
            }

            activity.handleMsg(msg);
        }
    }

    private void handleMsg(Message msg) {
        // Network-error retry: when offline, shows the disconnected state, with a snackbar unless
        // the message is a retry. Otherwise it reloads and passes the retry flag along.
        if (msg.what == MSG_SHOW_NETWORKERROR_WHAT) {
            mFragmentState = FragmentState.STATE_EMPTY;
            boolean isRetry = false;
            Bundle data = msg.getData();
            if (data != null) {
                isRetry = data.getBoolean("isRetry");
            }
            if (NetworkUtilities.isNetworkDisConnect()) {
                setFragmentState(FragmentState.STATE_NETDISCONNECT);
                if (!isRetry) {
                    ToastUtils.showNetworkErrorSnackbar(getView());
                }
            } else {
                startLoadData(isRetry);
            }
        } else if (msg.what == MSG_CHECK_THUMB_LOADED) {
            // Thumbnail poll: checks the second column's completely visible waterfall holders. If
            // all report loaded, it cancels the timeout and requests the next page; otherwise it
            // polls again in CHECK_LOAD_DELAY ms. When offline, it ends the load as failed.
            if (staggeredGridlayoutManager == null || mRecyclerView == null || mResListInfo == null) {
                return;
            }

            int spanCount = staggeredGridlayoutManager.getSpanCount();
            int[] spanFirstPos = staggeredGridlayoutManager.findFirstCompletelyVisibleItemPositions(new int[spanCount]);
            int[] spanLastPos = staggeredGridlayoutManager.findLastCompletelyVisibleItemPositions(new int[spanCount]);

            boolean loadImgResult = true;
            RecyclerView.ViewHolder holder;
            for (int obj = spanFirstPos[1]; obj <= spanLastPos[1]; obj++) {
                View view = staggeredGridlayoutManager.findViewByPosition(obj);
                if (view != null) {
                    holder = (RecyclerView.ViewHolder) mRecyclerView.getChildViewHolder(view);
                    if (holder instanceof WaterfallViewHolder) {
                        loadImgResult = loadImgResult && ((WaterfallViewHolder) holder).isThumbHasLoaded();
                        if (!loadImgResult) {
                            break;
                        }
                    }
                }
            }
            LogUtils.v(TAG, "loadImgResult ---------- " + loadImgResult + " ; NetworkDisConnect = " + NetworkUtilities.isNetworkDisConnect());
            if (NetworkUtilities.isNetworkDisConnect()) {
                mHandler.removeMessages(MSG_CHECK_TIME_OUT);
                mSwipeRefreshLayout.finishLoadMore(0, false, false);
                ToastUtils.showNetworkErrorSnackbar(getView());
            } else {
                // The counter is reset before this user-driven fetch, so it starts a fresh run of
                // at most MAX_CIRCULATER_EQUEST_NUM rounds.
                circulateCount = 0;
                if (loadImgResult) {
                    mHandler.removeMessages(MSG_CHECK_TIME_OUT);
                    pageIndex += 1;
                    circulateCount += 1;
                    listModle.loadWaterfallList(pageIndex);
                } else {
                    mHandler.removeMessages(MSG_CHECK_THUMB_LOADED);
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_THUMB_LOADED, CHECK_LOAD_DELAY);
                }
            }
        } else if (msg.what == MSG_CHECK_TIME_OUT) {
            // Timeout: stops polling and requests the next page whether or not the thumbnails are
            // loaded.
            mHandler.removeMessages(MSG_CHECK_THUMB_LOADED);
            if (!NetworkUtilities.isNetworkDisConnect()) {
                pageIndex += 1;
                listModle.loadWaterfallList(pageIndex);
            } else {
                mSwipeRefreshLayout.finishLoadMore(0, false, false);
                ToastUtils.showNetworkErrorSnackbar(getView());
            }
        } else if (msg.what == MSG_UPDATE_WATERFALL_DOWNLOAD_INFO_WHAT) {
            Bundle data = msg.getData();
            if (data != null) {
                // The resType default of -1 and an empty package id both fail the check below, so
                // incomplete data is ignored.
                int resType = data.getInt("resType", -1);
                String packageId = data.getString("pkgId", "");
                boolean flagDownload = data.getBoolean("downloaded", false);
                if (flagDownload) {
                    LogUtils.d(TAG, "success");
                }
                if (resType > 0 && !TextUtils.isEmpty(packageId) && recommendListAdapter != null) {
                    recommendListAdapter.updateDownloadInfo(resType, packageId, flagDownload);
                }
            }
        } else if (msg.what == MSG_UPDATE_SLIDE_DOWNLOAD_INFO_WHAT) {
            Bundle data = msg.getData();
            if (data != null) {
                int resType = data.getInt("resType", -1);
                String packageId = data.getString("pkgId", "");
                // slideIndex defaults to 1, the first slide list.
                int slidePos = data.getInt("slideIndex", 1);
                if (resType > 0 && !TextUtils.isEmpty(packageId) && slideListViewHolderMap.get(slidePos) != null) {
                    slideListViewHolderMap.get(slidePos).updateDownloadInfo();
                }
            }
        } else if (msg.what == UPDATE_SEARCH_HINT_KEYSMAP) {
            // Merges this tab's hints into the shared map keyed by resType, then posts the map
            // back so observers see the update.
            Map<Integer, List<String>> listMap = mSharedViewModel.getSearchHintKeyListMapLiveData().getValue();
            if (listMap == null) {
                listMap = new HashMap<>();
            }
            listMap.put(msg.arg1, (List<String>) msg.obj);
            mSharedViewModel.getSearchHintKeyListMapLiveData().postValue(listMap);
        } else if (msg.what == MSG_CLICK_FOOTVIEW) {
            // Delayed offline load-more: still offline ends it as failed; if the network has
            // returned, it starts the same poll and timeout as onLoadMore.
            if (NetworkUtilities.isNetworkDisConnect()) {
                mSwipeRefreshLayout.finishLoadMore(0, false, false);
            } else {
                mHandler.removeMessages(MSG_CHECK_THUMB_LOADED);
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_THUMB_LOADED, CHECK_LOAD_DELAY);
                mHandler.removeMessages(MSG_CHECK_TIME_OUT);
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIME_OUT, CHECK_TIME_OUT_DELAY);
            }

        } else if (msg.what == MSG_AD_NOTIFY_WHAT) {
            // Ad positions are body positions, so the header count is added. Payload 1 asks the
            // adapter for a partial rebind of that item.
            int adPos = msg.arg1;
            LogUtils.d(TAG, "handleMsg: AdPos = " + adPos);
            int headersCount = recommendListAdapter.getHeadersCount();
            recommendListAdapter.notifyItemChanged(adPos + headersCount, 1);
        } else if (msg.what == MSG_REFRESH_EXPOSE_WHAT) {
            refreshExpose();
        }

    }

    // 滑动相关的曝光逻辑，滑动结束或者请求延迟结束后上报
    public void refreshExpose() {
        // Inserted banners more than half visible are reported while tobBannerPos is below their
        // count. The updated counter, not the loop index, is passed as the position.
        if (tobBannerComponentList != null && tobBannerComponentList.size() > 0 && recommendComponentList != null) {
            for (int i = 0; i < tobBannerComponentList.size(); i++) {
                ResTobBannerComponent view = tobBannerComponentList.get(i);
                if (ThemeUtils.getVisibilityPercents(view.getChildAt(0)) > 0.5 && tobBannerPos < tobBannerComponentList.size()) {
                    tobBannerPos += 1;
                    view.reportExposeForInsertedBanner(recommendComponentList, tobBannerPos);
                }
            }
        }

        initIconTopMap();

        // Slide lists more than half visible horizontally report their "more" exposure and their
        // items, with mResType set on the inner list first.
        for (Map.Entry<Integer, SlideListViewHolder> entry : slideListViewHolderMap.entrySet()) {
            SlideListViewHolder slideListViewHolder = entry.getValue();
            if (slideListViewHolder != null) {
                if (ThemeUtils.viewVisibleOverHalfHorizon(slideListViewHolder.getRecycleView())) {
                    slideListViewHolder.reportMoreExpose();
                    MemoryPosRecycleView recycleView = slideListViewHolder.getRecycleView();
                    if (recycleView != null) {
                        recycleView.setmResType(mResType);
                        recycleView.reportExpose(0, true, false);
                    }
                }
            }
        }

        recordResListExpose();

        // Once the first list child is more than half visible, onDestroy reports the waterfall
        // banner exposure.
        if (ThemeUtils.getVisibilityPercents(mRecyclerView.getChildAt(0)) > 0.5 && !waterfallTopicHasVisibility) {
            waterfallTopicHasVisibility = true;
        }

    }

    /**
     * 屏幕内列表曝光判断、第一次上报
     */
    private void initIconTopMap() {
        // iconTopicPos advances once for each layout seen more than half visible, and a layout is
        // reported only when its index equals the current counter. With layouts 0 and 1 visible on
        // the first pass, 0 is reported (counter to 1), then 1 (counter to 2); later passes report
        // neither again.
        LogUtils.d(TAG, "initIconTopMap iconTopicLayoutList size is " + iconTopicLayoutList.size());
        if (iconTopicLayoutList != null && iconTopicLayoutList.size() > 0) {
            if (iconTopicMapList == null) {
                iconTopicMapList = new ArrayList<>();
            }
            for (int i = 0; i < iconTopicLayoutList.size(); i++) {
                IconTopicLayout view = iconTopicLayoutList.get(i);
                // Visibility is compared to 0.5 as decimal strings through MathUtils.
                if (MathUtils.numABiggerThanNumB(String.valueOf(ThemeUtils.getVisibilityPercents(view.getChildAt(0))), "0.5") && iconTopicPos <= iconTopicLayoutList.size()) {
                    if (iconTopicPos == i) {
                        LogUtils.d(TAG, "refreshExpose: iconTopicPos = " + iconTopicPos);
                        Map<Integer, ExposeData> dataMap = new HashMap<>();
                        iconTopicMapList.add(dataMap);
                        view.reportNewIconExpose(view, dataMap);
                    }
                    iconTopicPos += 1;
                }

            }
            LogUtils.d(TAG, "iconTopicMapList size is " + iconTopicMapList.size());
        }
    }

    /**
     * Passes true to the adapter's feedback flag.
     */
    public void hindeFeedbackView() {
        LogUtils.d(TAG, "hindeFeedbackView: from PageSelected");
        if (recommendListAdapter != null) {
            recommendListAdapter.needHindeFeedbackView(true);
        }
    }

    public boolean hasBanner() {
        return isHasBanner;
    }

    /**
     * Pager visibility hint. When shown, it reports the tab exposure, runs onFragmentVisible and
     * re-applies the loading state with the new visibility; when hidden, it runs
     * onFragmentInvisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            LogUtils.d(TAG, "setUserVisibleHint: mResType = " + mResType);
            VivoDataReporterOverseas.getInstance().reportNewRecommendExpose(mResType);
            onFragmentVisible();

            if (mFragmentState == FragmentState.STATE_LOADING) {
                setFragmentState(FragmentState.STATE_LOADING, true, mIsVisibleToUser);
            }
        }
        if (!isVisibleToUser) {
            onFragmentInvisible();
        }
    }

    /**
     * Schedules exposure 200 ms later when the adapter has real items, resumes the carousel unless
     * the banner is scrolled out, and calls overSpinner on the refresh host.
     */
    @Override
    public void onFragmentVisible() {
        LogUtils.d(TAG, "onFragmentVisible: mResType = " + mResType + " ; mCurrentType = " + mCurrentType + " ;isAdded = " + isAdded());

        if (isAdded()) {
            if (recommendListAdapter != null && recommendListAdapter.getRealItemCount() > 0) {
                LogUtils.d(TAG, "onFragmentVisible: mResType = " + mResType + " ; mCurrentType = "
                        + mCurrentType + " ;isHasBanner = " + isHasBanner);

                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_EXPOSE_WHAT, 200);

            }
        }
        handleAutoPlay(false);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.overSpinner();
        }
    }

    /**
     * Stops scrolling, stops the carousel and hides the feedback view.
     */
    @Override
    public void onFragmentInvisible() {
        LogUtils.v(TAG, "onFragmentInvisible " + "mResListInfo.resType = " + mResListInfo.resType + " ;mCurrentType = " + mCurrentType);

        forceStopRecyclerViewScroll();

        // 处理启动/停止 banner轮播
        handleAutoPlay(true);
        hindeFeedbackView();

    }

    /**
     * Counts as visible only when this fragment, its parent fragment and the pager hint are all
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            Fragment fragment = getParentFragment();
            if (fragment != null && fragment.isVisible() && mIsVisibleToUser) {
                onFragmentVisible();
            }
        }
    }

    /**
     * Runs the invisible path only when the fragment is visible. The carousel is stopped again
     * after super.onPause.
     */
    @Override
    public void onPause() {
        if (isVisible()) {
            onFragmentInvisible();
        }

        mIsOnResume = false;
        super.onPause();

        if (mBannerLayout != null) {
            mBannerLayout.stopAutoPlay();
        }
    }

    /**
     * Only sets mIsOnResume; onPause clears it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsOnResume = true;
        LogUtils.d(TAG, "onViewCreated: mResType = " + mResType);
    }

    /**
     * Sends the waterfall, waterfall banner (when the first body component is type 10) and icon
     * topic exposure reports before releasing resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy: mResType = " + mResType + " ; mIsVisibleToUser = " + mIsVisibleToUser);

        if (mExposeUtils != null) {
            mExposeUtils.reportNewRecommendWaterFallListExpose(mResType, -1);
        }

        if (waterfallTopicHasVisibility && recommendWaterfallList != null && recommendWaterfallList.size() > 0) {
            ComponentVo componentVo = recommendWaterfallList.get(0);
            if (componentVo.getType() == 10 && componentVo instanceof WaterfallDalleNexComponentVo) {
                BannerItem item = ((WaterfallDalleNexComponentVo) componentVo).getBannerItem();
                VivoDataReporterOverseas.getInstance().reportNewRecommendWaterFallBannerExpose(mResType, item.getResType(), item.getLayoutType(), item.getContentId(), item.getTitle());
            }
        }

        if (iconTopicMapList != null && iconTopicMapList.size() > 0) {
            for (Map<Integer, ExposeData> map : iconTopicMapList) {
                // Empty maps give null JSON and are skipped.
                String topIconJson = getDateJsonFromMap("", map);
                if (!TextUtils.isEmpty(topIconJson)) {
                    VivoDataReporterOverseas.getInstance().reportNewRecommendHorIconExpose(mResType, topIconJson);
                }
            }
        }

        releaseResources();
    }

    /**
     * Removing all handler messages stops pending polls, timeouts and reports from running after
     * release. The refresh host loses its listener and children and is set to null.
     */
    private void releaseResources() {
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);

        if (recommendListAdapter != null) {
            recommendListAdapter.releaseRes();
        }

        if (iconTopicMapList != null) {
            iconTopicMapList.clear();
            iconTopicMapList = null;
        }

        if (mBannerLayout != null) {
            mBannerLayout.releaseRes();
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnLoadMoreListener(null);
            mSwipeRefreshLayout.removeAllViewsInLayout();
            mSwipeRefreshLayout = null;
        }

    }

    /**
     * Does not request a page at once. When offline, it retries through MSG_CLICK_FOOTVIEW after 1
     * s; when online, it polls thumbnails every CHECK_LOAD_DELAY ms and forces the request after
     * CHECK_TIME_OUT_DELAY ms.
     */
    @Override
    public void onLoadMore(@NonNull RefreshHost refreshLayout) {
        LogUtils.d(TAG, " onLoadMore: pageIndex = " + pageIndex);
        isReallyLoading = true;
        // Decrementing puts successPageIndex below pageIndex until refreshWaterfallList sets them
        // equal again, which marks this load as pending for onNetworkChange.
        successPageIndex--;
        if (mHandler != null) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                mHandler.sendEmptyMessageDelayed(MSG_CLICK_FOOTVIEW, 1000);
            } else {
                mHandler.removeMessages(MSG_CHECK_THUMB_LOADED);
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_THUMB_LOADED, CHECK_LOAD_DELAY);
                mHandler.removeMessages(MSG_CHECK_TIME_OUT);
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIME_OUT, CHECK_TIME_OUT_DELAY);
            }
        }

    }

    /**
     * Acts only when the old network state is 0, the new type is not 0, and listType is not 1.
     * Error and empty states reload the page; otherwise a load-more still pending is retried.
     */
    @Override
    public void onNetworkChange(int type) {
        LogUtils.d(TAG, "onNetworkChange: " + "mResType = " + mResType + "netType = " + type + " ;OldNetworkState = " + mReceiverManager.getOldNetworkState()
                + " ;mFragmentState = " + mFragmentState + " ; successPageIndex = " + successPageIndex + " ;pageIndex = " + pageIndex);
        if (mReceiverManager.getOldNetworkState() == 0 && type != 0 && mResListInfo.listType != 1) {
            if (mFragmentState == FragmentState.STATE_EMPTY || mFragmentState == FragmentState.STATE_NETERROR
                    || mFragmentState == FragmentState.STATE_NETDISCONNECT) {
                mEmptyLayout.setVisibility(View.GONE);
                startLoadData(true);
            } else {
                // 加载更多未成功时重试
                if (successPageIndex < pageIndex) {
                    networkErrorRetryLoadMore();
                }
            }
        }
    }

    /**
     * 加载更多请求失败的时候，再次触发加载更多流程
     */
    private void networkErrorRetryLoadMore() {
        //重试的时候再次设置成初始位置;
        mSwipeRefreshLayout.setState(RefreshState.LoadingAfterError);
        mSwipeRefreshLayout.overSpinner();
        // Goes through onLoadMore, so a retry uses the same polling and timeout as a user's
        // pull-up.
        onLoadMore(mSwipeRefreshLayout);
    }

    /**
     * Runs on an EventBus background thread. It updates matching items in place and posts what
     * changed to mHandler, so adapter and holder updates run on the handler's looper.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEvent event) {
        ThemeItem changedItem = event.getItem();

        LogUtils.d(TAG, "onHandleResChangedEvent: changedItem = " + changedItem + "msg type is " + event.getChangedType());

        if (changedItem == null) {
            return;
        }

        ArrayList<ThemeItem> waterfallList = new ArrayList<>();
        boolean hasChanged = false;
        boolean waterfallListchanged = false;

        if (recommendComponentList != null) {
            int slideIndexCount = 0;
            for (ComponentVo vo : recommendComponentList) {
                switch (vo.getType()) {
                    // Each slide list is counted 1-based so the message names its holder in
                    // slideListViewHolderMap. hasChanged is reset for each list, so only lists
                    // containing the item post a message.
                    case 7:
                        hasChanged = false;
                        slideIndexCount += 1;
                        SlideNewListCompVo slideNewListCompVo = (SlideNewListCompVo) vo;
                        ArrayList<ThemeItem> itemList = slideNewListCompVo.getmItemList();
                        if (itemList != null) {
                            for (ThemeItem item : itemList) {
                                if (item.equals(changedItem) && ResChangedEvent.adjustItemWithResChangedEvent(item, event)) {
                                    hasChanged = true;
                                }
                            }
                        }

                        if (hasChanged) {
                            Message msg = mHandler.obtainMessage(MSG_UPDATE_SLIDE_DOWNLOAD_INFO_WHAT);
                            Bundle data = new Bundle();
                            data.putInt("resType", changedItem.getCategory());
                            data.putString("pkgId", changedItem.getPackageId());
                            data.putInt("slideIndex", slideIndexCount);
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        }


                    default:
                        break;
                }
            }

        }

        // Waterfall items shown by the adapter are checked the same way; a single message covers
        // every match.
        List<ThemeItem> themeList = recommendListAdapter.getThemeList();
        if (themeList != null) {
            for (ThemeItem item : themeList) {
                if (item.equals(changedItem) && ResChangedEvent.adjustItemWithResChangedEvent(item, event)) {
                    waterfallListchanged = true;
                }
            }
        }

        if (waterfallListchanged) {
            LogUtils.d(TAG, "waterfallListchanged is " + waterfallListchanged);
            Message msg = mHandler.obtainMessage(MSG_UPDATE_WATERFALL_DOWNLOAD_INFO_WHAT);
            Bundle data = new Bundle();
            data.putInt("resType", changedItem.getCategory());
            data.putString("pkgId", changedItem.getPackageId());
            data.putBoolean("downloaded", changedItem.getFlagDownload());
            msg.setData(data);
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Stops or resumes the carousel, then runs the matching invisible or visible path. The visible
     * path checks the carousel state again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.d(TAG, "onHiddenChanged: mResType = " + mResType + " ; hidden = " + hidden);
        super.onHiddenChanged(hidden);

        // 处理启动/停止 banner轮播
        handleAutoPlay(hidden);
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }

    }

    /**
     * resType 7 uses the no_more_data text; all others use footview_normal.
     */
    private String getReachBottomText() {
        Resources resources = ThemeApp.getInstance().getResources();
        String text = resources.getString(R.string.footview_normal);

        if (mResListInfo.resType == 7) {
            text = resources.getString(R.string.no_more_data);
        }

        return text;
    }

    /**
     * Offline always shows a snackbar. The failure state replaces the list only when the adapter
     * has no real items.
     */
    public void showErrorLayout() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorSnackbar(getView());
        }
        if (recommendListAdapter == null || recommendListAdapter.getRealItemCount() <= 0) {
            onDataLoadFailed();
        }
    }

    /**
     * The scale is always passed to the banner, but the colour is updated only while the banner's
     * bottom edge is below the top of the screen. For example, a top of -400 and a height of 300
     * give -100, so the colour update is skipped.
     */
    public void updateBannerBgColor() {
        if (mBannerLayout != null) {
            float bannerBgScale = getBannerBgScale();
            mBannerLayout.setBannerBgScale(bannerBgScale);
            int[] location = new int[2];
            mBannerLayout.getLocationOnScreen(location);
            location[1] += mBannerLayout.getHeight();
            // banner 仍在屏幕内时更新背景颜色
            if (location[1] > 0) {
                mBannerLayout.updateBgColor(bannerBgScale);
            }
        }
    }

    @Override
    public void onHomeKey() {

    }

    public void onRefresh(@NonNull RefreshHost refreshLayout) {

    }

    @Override
    public void onLocalResStateChange() {

    }

    @Override
    public void onRingPlayingStateChange(String imgUrl) {

    }

    /**
     * Does nothing unless the first component is type 2. Removing header 0 together with component
     * 0 keeps the header and component indices aligned.
     */
    @Override
    public void onBannerRemove() {
        LogUtils.d(TAG, "onBannerRemove: ");
        if (recommendListAdapter != null && recommendComponentList != null) {
            if (recommendComponentList.get(0) == null || recommendComponentList.get(0).getType() != 2) {
                return;
            } else {
                recommendListAdapter.removeHeaderViewByPos(0); // banner位于第一个，删除第一个即可
                recommendComponentList.remove(0); // list中remove(0)，保持一致
                recommendListAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Wraps each non-null ExposeData JSON object in an array stored under the key sign. Returns
     * null for null or empty input or if building the JSON throws.
     */
    private String getDateJsonFromMap(String sign, Map<Integer, ExposeData> dataMap) {
        LogUtils.d(TAG, "getDateJsonFromMap: dataMap = " + dataMap);
        if (dataMap == null || dataMap.isEmpty()) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray itemArray = new JSONArray();
            for (Map.Entry<Integer, ExposeData> entry : dataMap.entrySet()) {
                ExposeData exposeData = entry.getValue();
                if (exposeData != null) {
                    itemArray.put(exposeData.toJsonObj());
                }
            }

            jsonObject.put(sign, itemArray);
            String jsonStr = jsonObject.toString();
            return jsonStr;
        } catch (Exception e) {

        }
        return null;
    }

}
