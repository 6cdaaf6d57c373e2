/*
 * Shows a two-column staggered recommendation feed that is filled page by page from a view model's
 * live data. init registers for change events and network callbacks and observes the list live
 * data. startLoadData asks for page 0, and the observer collects each response into requestList,
 * asking for more pages while six or fewer items have gathered and more exist, then hands them to
 * the adapter through updateComponentLayout on the first load or refreshWaterfallList later.
 * Load-more goes through FragmentHandler, which polls every 300 ms until visible thumbnails have
 * loaded, or waits 3 s, before requesting the next page. pageIndex, successPageIndex and
 * circulateCount are shared by these paths and decide when a network change retries a page.
 */
package com.evmerel.theme;

import android.app.Activity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.base.BaseFragment;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.SlideNewListCompVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.bean.WaterfallListComponentVo;
import com.evmerel.theme.common.WaterfallDalleNexComponentVo;
import com.evmerel.theme.component.SlideListViewHolder;
import com.evmerel.theme.mvp.recommend.RecommendListAdapter;
import com.evmerel.theme.mvp.recommend.holder.WaterfallViewHolder;
import com.evmerel.theme.mvp.recommend.viewmodle.RecommendFragmentViewModel;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.settings.ThemeSettings;
import com.evmerel.theme.utils.ResListReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ItemDeleteAnimation;
import com.evmerel.theme.widget.ListEmptyView;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import ui.refresh.RefreshHost;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;
import app.refresh.OnLoadMoreListener;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import expose.ExposeUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.util.LogUtils2;

import com.evmerel.theme.event.ResChangedEvent;

import topic.IconTopicVo;

public class NonVivoRecommendListFragment extends BaseFragment implements OnLoadMoreListener, ResListReceiverManager.ReceiverCallback {
    /**
     * Message id for a load-more attempt made while the network was down; handleMsg rechecks the
     * network one second later.
     */
    private static int MSG_CLICK_FOOTVIEW = 101;

    private static final int MSG_SHOW_NETWORKERROR_WHAT = 100;
    /**
     * Polls every CHECK_LOAD_DELAY ms whether the completely visible waterfall thumbnails have
     * finished loading before the next page is requested.
     */
    private static final int MSG_CHECK_THUMB_LOADED = 201;
    /**
     * Fallback that requests the next page after CHECK_TIME_OUT_DELAY ms even if thumbnails are
     * still loading; each of the two paths cancels the other when it fires.
     */
    private static final int MSG_CHECK_TIME_OUT = 202;
    private static final int MSG_UPDATE_WATERFALL_DOWNLOAD_INFO_WHAT = 502;
    private static final int MSG_UPDATE_SLIDE_DOWNLOAD_INFO_WHAT = 503;
    private static final int UPDATE_SEARCH_HINT_KEYSMAP = 500;
    private static final int CHECK_LOAD_DELAY = 300;
    private static final int CHECK_TIME_OUT_DELAY = 3000;
    /**
     * Upper bound on consecutive page requests made by circulateRequestWaterList while too few
     * items have arrived; circulateCount is compared against it.
     */
    private static final int MAX_CIRCULATER_EQUEST_NUM = 10;
    private MutableLiveData<WaterfallListComponentVo> listLiveData;
    private RecommendFragmentViewModel listModle;
    /**
     * Holds the type-259 components picked out of recommendComponentList by updateComponentLayout;
     * this is the component list the adapter receives.
     */
    private ArrayList<ComponentVo> recommendWaterfallList = new ArrayList<>();
    /**
     * Keys are 1-based positions of type-7 slide components in recommendComponentList, matching
     * the slideIndex counted in onHandleResChangedEvent.
     */
    private Map<Integer, SlideListViewHolder> slideListViewHolderMap = new HashMap<>(16);

    private int mResType = 9;
    private int mCurrentType = 9;
    protected ResBannerLayout mBannerLayout = null;
    private List<String> searchHintKeyList = new ArrayList<>();

    private RelativeLayout titleLayout;
    private ImageView nonvivoSetting, nonvivoMywallpaper;

    private ClassicsFooter mFooter;
    protected RecyclerView.RecycledViewPool mRecycledViewPool = null;
    protected boolean mIsVisibleToUser = false;
    protected boolean mIsOnResume = false;

    protected ExposeUtils mExposeUtils = null;
    protected FragmentHandler mHandler = new FragmentHandler(this);

    public static final String TAG = "NonVivoRecommendListFragment";

    private boolean waterfallTopicHasVisibility = false;
    private List<Map<Integer, IconTopicVo>> iconTopicMapList = new ArrayList<>();
    private int tobBannerPos = 0;
    private int iconTopicPos = 0;

    /**
     * Items gathered from one or more responses that have not yet been given to the adapter;
     * cleared after each handover.
     */
    private ArrayList<ThemeItem> requestList = new ArrayList<>();
    /**
     * True until the first batch has been shown; while true, each response adds its own waterfall
     * component to recommendComponentList instead of appending to the adapter.
     */
    private boolean isFirtReqWaterfallList = true;
    private ArrayList<ComponentVo> recommendComponentList;
    /**
     * Accumulates every response's full waterfall list; used as fallback content when the first
     * load ends with no more pages and nothing in requestList.
     */
    private ArrayList<ThemeItem> waterAllfallList = new ArrayList<>();
    /**
     * Server paging flag kept as a string: "0" means no further pages, and only exactly "1" lets
     * circulateRequestWaterList keep requesting.
     */
    private String hasNext = "0";
    private RecommendListAdapter recommendListAdapter;
    private FastScrollStaggeredGridLayoutManager staggeredGridlayoutManager;
    /**
     * Index of the last page requested; incremented before each loadWaterfallList call except the
     * initial request for page 0.
     */
    private int pageIndex = 0;
    /**
     * Number of requests since the last reset; startLoadData, refreshWaterfallList and the
     * thumbnail check reset it.
     */
    private int circulateCount = 0;
    /**
     * Page last shown successfully; set to pageIndex on success and lowered by onLoadMore, so
     * successPageIndex < pageIndex marks an unfinished load-more that onNetworkChange retries.
     */
    private int successPageIndex = -1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the fragment as resumed once its view exists; onPause clears it again.
        mIsOnResume = true;
    }

    public NonVivoRecommendListFragment() {
        // mResListInfo is inherited; a default instance is made when none was set, so later code
        // that reads its resType, listType and title fields has an object to read.
        if (mResListInfo == null) {
            mResListInfo = new ResListUtils.ResListInfo();
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        this.recommendComponentList = new ArrayList<>();
        // Registers for ResChangedEvent; releaseResources, called from onDestroy, unregisters, so
        // the two must stay paired.
        EventBus.getDefault().register(this);
        mReceiverManager = new ResListReceiverManager(this);
        mReceiverManager.registerReceiver(getContext(), 0);
        // The view model is scoped to this fragment, and its live data for mResType is what
        // loadWaterfallList results are delivered through.
        listModle = new ViewModelProvider(this).get(RecommendFragmentViewModel.class);
        waterAllfallList = new ArrayList<>();
        listLiveData = listModle.getResList(mResType);

        // Handles each page response. Example: page 0 returns 4 items with hasNext "1"; while the
        // first-load flag is set a component is added, and since 4 <= 6 page 1 is requested; page
        // 1 returns 5 items, another component is added, requestList now holds 9, so
        // updateComponentLayout runs, requestList is cleared and the flag drops.
        Observer<WaterfallListComponentVo> recommendListObserver = new Observer<WaterfallListComponentVo>() {
            @Override
            public void onChanged(@Nullable final WaterfallListComponentVo waterfallListComponentVo) {
                LogUtils2.d(TAG, "recommendListObserver onChanged: waterfallListComponentVo = " + waterfallListComponentVo);
                // A null response or null list counts as a failed load; showErrorLayout only
                // switches state when the adapter has no items yet.
                if (waterfallListComponentVo == null || waterfallListComponentVo.getWaterfallList() == null) {
                    LogUtils2.d(TAG, "onChanged: showErrorLayout!");
                    showErrorLayout();
                    return;
                }
                ArrayList<ThemeItem> tempRequestList = waterfallListComponentVo.getWaterfallList();
                hasNext = waterfallListComponentVo.getHasNext();

                if (requestList == null) {
                    requestList = new ArrayList<>();
                }
                // requestList accumulates across responses until enough items exist to show, so it
                // is cleared only after a handover.
                requestList.addAll(tempRequestList);

                waterAllfallList.addAll(waterfallListComponentVo.getAllWaterfallList());

                LogUtils2.d(TAG, "recommendListObserver onChanged: mResType = " + mResType + " ;requestList.size() = " + requestList.size()
                        + " ;isFirtReqWaterfallList = " + isFirtReqWaterfallList + " ;HasNext = " + hasNext + " ;waterAllfallList.size() = " + waterAllfallList.size());

                if (isFirtReqWaterfallList && recommendComponentList != null) {
                    WaterfallListComponentVo waterfallListComponent = new WaterfallListComponentVo();
                    waterfallListComponent.setType(259);
                    waterfallListComponent.setAllWaterfallList(tempRequestList);
                    waterfallListComponent.setWaterfallList(tempRequestList);
                    recommendComponentList.add(waterfallListComponent);
                    // Nothing more to fetch and nothing collected: fall back to the accumulated
                    // full lists if they hold anything, otherwise show the failure state.
                    if ("0".equals(hasNext) && requestList.size() == 0) {
                        LogUtils2.d(TAG, "onChanged: ");
                        if (waterAllfallList.size() == 0) {
                            setFragmentState(FragmentState.STATE_LIST);
                            showErrorLayout();
                        } else {
                            waterfallListComponent.getWaterfallList().addAll(waterAllfallList);
                            updateComponentLayout();
                        }
                        return;
                    }
                    // Few items (six or less) and more pages remain: keep requesting pages before showing the list
                    if (requestList.size() <= 6 && !"0".equals(hasNext)) {
                        circulateRequestWaterList(hasNext);
                    } else {
                        updateComponentLayout();
                        requestList.clear();
                        isFirtReqWaterfallList = false;
                    }
                } else {
                    // Few items (six or less) and more pages remain: keep requesting pages before appending them
                    if (requestList.size() <= 6 && !"0".equals(hasNext)) {
                        circulateRequestWaterList(hasNext);
                    } else {
                        // Later pages are appended to the adapter's existing items rather than
                        // rebuilding the component list.
                        recommendListAdapter.addWaterfallList(requestList);
                        requestList.clear();
                        refreshWaterfallList(hasNext);
                    }
                }
            }
        };
        // Observing with this fragment as lifecycle owner delivers responses only while the
        // fragment is active and removes the observer when it is destroyed.
        listLiveData.observe(this, recommendListObserver);
    }

    /**
     * Called only from onDestroy; removing all handler messages keeps pending thumbnail checks and
     * timeouts from calling into a destroyed fragment.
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
    }

    /**
     * Decides whether to fetch another page or show what has gathered. It continues only while six
     * or fewer items are pending, hasNext is exactly "1" and fewer than MAX_CIRCULATER_EQUEST_NUM
     * requests were made; once circulateCount reaches 10 it shows whatever requestList holds, or
     * the failure state if it is empty.
     */
    private void circulateRequestWaterList(String hasNext) {
        if (requestList == null) {
            requestList = new ArrayList<>();
        }
        LogUtils2.d(TAG, "circulateRequestWaterList: mResType = " + mResType + "  ;hasNext = " + hasNext + " ; requestList.size = " + requestList.size()
                + " ; pageIndex = " + pageIndex + " ; isFirtReqWaterfallList = " + isFirtReqWaterfallList
                + " ;circulateCount = " + circulateCount);

        if (requestList.size() <= 6 && "1".equals(hasNext) && circulateCount < MAX_CIRCULATER_EQUEST_NUM) {
            pageIndex = pageIndex + 1;
            circulateCount = circulateCount + 1;
            // The response comes back through the live data observer, which calls this method
            // again if the total is still six or fewer.
            listModle.loadWaterfallList(pageIndex);
            return;
        }

        if (isFirtReqWaterfallList) {
            if (requestList != null && requestList.size() == 0) {
                LogUtils2.d(TAG, "circulateRequestWaterList: showErrorLayout! isFirtReqWaterfallList requestList == 0");
                showErrorLayout();
            } else {
                updateComponentLayout();
            }
            isFirtReqWaterfallList = false;
        } else {
            if (requestList.size() == 0) {
                LogUtils2.d(TAG, "circulateRequestWaterList: showErrorLayout! requestList == 0");
                showErrorLayout();
            } else {
                recommendListAdapter.addWaterfallList(requestList);
            }
            refreshWaterfallList(hasNext);
        }
        // requestList is cleared in every branch so the next response starts a new batch.
        isFirtReqWaterfallList = false;
        requestList.clear();
    }

    @Override
    public void onLoadMore(@NonNull RefreshHost refreshLayout) {
        LogUtils2.d(TAG, " onLoadMore: pageIndex = " + pageIndex);
        // Lowering successPageIndex below pageIndex marks this load-more as pending until
        // refreshWaterfallList or updateComponentLayout sets it back; onNetworkChange retries
        // while it stays lower.
        successPageIndex--;
        if (mHandler != null) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                mHandler.sendEmptyMessageDelayed(MSG_CLICK_FOOTVIEW, 1000L);
            } else {
                mHandler.removeMessages(MSG_CHECK_THUMB_LOADED);
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_THUMB_LOADED, CHECK_LOAD_DELAY);
                mHandler.removeMessages(MSG_CHECK_TIME_OUT);
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIME_OUT, CHECK_TIME_OUT_DELAY);
            }
        }
    }

    /**
     * Builds a JSON object with one array under key, holding toJsonObj() of each non-null value in
     * map iteration order. Returns null for a null or empty map and when any JSON step throws.
     */
    private String getDateJsonFromMap(String key, Map<Integer, IconTopicVo> dataMap) {
        LogUtils2.d(TAG, "getDateJsonFromMap: dataMap = " + dataMap);
        if (dataMap == null || dataMap.isEmpty()) {
            return null;
        }
        IconTopicVo iconTopicVo;
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray ary = new JSONArray();
            for (Map.Entry<Integer, IconTopicVo> entry : dataMap.entrySet()) {
                iconTopicVo = entry.getValue();
                if (null != iconTopicVo) {
                    ary.put(iconTopicVo.toJsonObj());
                }
            }
            jsonObject.put(key, ary);
            return jsonObject.toString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Dispatches every handler message by id; each branch is independent and reads its inputs from
     * the message bundle, arg1 or obj.
     */
    private void handleMsg(Message msg) {

        boolean beRetry = false;
        if (msg.what == MSG_SHOW_NETWORKERROR_WHAT) {
            // The retry flag from the bundle suppresses the network snackbar, so retries do not
            // show it each time.
            this.mFragmentState = FragmentState.STATE_EMPTY;
            Bundle bundle = msg.getData();
            if (bundle != null) {
                beRetry = bundle.getBoolean("isRetry");
            }
            if (NetworkUtilities.isNetworkDisConnect()) {
                setFragmentState(FragmentState.STATE_NETDISCONNECT, true);
                if (!beRetry) {
                    ToastUtils.showNetworkErrorSnackbar(getView());
                }
            } else {
                startLoadData(beRetry);
            }
        } else if (msg.what == MSG_CHECK_THUMB_LOADED) {
            if (staggeredGridlayoutManager == null || mRecyclerView == null || mResListInfo == null) {
                return;
            }
            boolean loadImgResult = true;
            // Each call fills an array with one slot per span; index 1 is the second column of the
            // two-column layout, so the scan runs between that column's first and last completely
            // visible positions.
            int fitstVisItem = staggeredGridlayoutManager.findFirstCompletelyVisibleItemPositions(new int[2])[1];
            int lastVisItem = staggeredGridlayoutManager.findLastCompletelyVisibleItemPositions(new int[2])[1];
            // Stops at the first waterfall holder whose thumbnail has not loaded; other holder
            // types and positions with no attached view are skipped.
            for (int i = fitstVisItem; i <= lastVisItem; i++) {
                View itemView = staggeredGridlayoutManager.findViewByPosition(i);
                if (itemView != null) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(itemView);
                    if (viewHolder instanceof WaterfallViewHolder) {
                        boolean isLoaded = ((WaterfallViewHolder) viewHolder).isThumbHasLoaded();
                        loadImgResult = loadImgResult && isLoaded;
                        if (!loadImgResult) {
                            break;
                        }
                    }
                }
            }
            LogUtils2.v(TAG, "loadImgResult ---------- " + loadImgResult + " ; NetworkDisConnect = " + NetworkUtilities.isNetworkDisConnect());
            if (!NetworkUtilities.isNetworkDisConnect()) {
                // circulateCount restarts for this page request, so the circulate cap applies per
                // load-more rather than across the whole session.
                circulateCount = 0;
                // All visible thumbnails loaded: cancel the timeout and request the next page;
                // otherwise poll again in CHECK_LOAD_DELAY ms.
                if (loadImgResult) {
                    mHandler.removeMessages(MSG_CHECK_TIME_OUT);
                    pageIndex = pageIndex + 1;
                    circulateCount = circulateCount + 1;
                    listModle.loadWaterfallList(pageIndex);
                } else {
                    mHandler.removeMessages(MSG_CHECK_THUMB_LOADED);
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_THUMB_LOADED, CHECK_LOAD_DELAY);
                }
            } else {
                // Offline: the pending timeout is dropped, the footer is closed as failed and the
                // user is told.
                mHandler.removeMessages(MSG_CHECK_TIME_OUT);
                mSwipeRefreshLayout.finishLoadMore(0, false, false);
                ToastUtils.showNetworkErrorSnackbar(getView());
            }
        } else if (msg.what == MSG_CHECK_TIME_OUT) {
            // The timeout fires first: cancel the poll and request the next page whether or not
            // thumbnails finished.
            mHandler.removeMessages(MSG_CHECK_THUMB_LOADED);
            if (!NetworkUtilities.isNetworkDisConnect()) {
                pageIndex++;
                listModle.loadWaterfallList(pageIndex);
            } else {
                mSwipeRefreshLayout.finishLoadMore(0, false, false);
                ToastUtils.showNetworkErrorSnackbar(getView());
            }
        } else if (msg.what == MSG_UPDATE_WATERFALL_DOWNLOAD_INFO_WHAT) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                int resType = bundle.getInt("resType", -1);
                String pkgId = bundle.getString("pkgId", "");
                boolean downloaded = bundle.getBoolean("downloaded", false);
                // Ignored unless the bundle carries a positive resType and a non-empty package id;
                // the adapter then updates the matching items' download state.
                if (resType > 0 && !TextUtils.isEmpty(pkgId) && recommendListAdapter != null) {
                    recommendListAdapter.updateDownloadInfo(resType, pkgId, downloaded);
                }
            }
        } else if (msg.what == MSG_UPDATE_SLIDE_DOWNLOAD_INFO_WHAT) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                int resType = bundle.getInt("resType", -1);
                String pkgId = bundle.getString("pkgId", "");
                // Index defaults to 1, the first slide component, when the bundle lacks it.
                int index = bundle.getInt("slideIndex", 1);
                if (resType > 0 && !TextUtils.isEmpty(pkgId) && slideListViewHolderMap.get(index) != null) {
                    slideListViewHolderMap.get(index).updateDownloadInfo();
                }
            }
        } else if (msg.what == UPDATE_SEARCH_HINT_KEYSMAP) {
            // Merges one key list into the shared map under msg.arg1, creating the map when none
            // was posted yet; postValue lets observers see the updated map.
            Map<Integer, List<String>> keyListMap = (Map<Integer, List<String>>) mSharedViewModel.getSearchHintKeyListMapLiveData().getValue();
            if (keyListMap == null) {
                keyListMap = new HashMap<>();
            }
            keyListMap.put(msg.arg1, (List<String>) msg.obj);
            mSharedViewModel.getSearchHintKeyListMapLiveData().postValue(keyListMap);
        } else if (msg.what == MSG_CLICK_FOOTVIEW) {
            // Network still down one second after onLoadMore: end the load-more as failed;
            // otherwise start the same poll and timeout pair onLoadMore uses.
            if (NetworkUtilities.isNetworkDisConnect()) {
                mSwipeRefreshLayout.finishLoadMore(0, false, false);
            } else {
                mHandler.removeMessages(MSG_CHECK_THUMB_LOADED);
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_THUMB_LOADED, CHECK_LOAD_DELAY);
                mHandler.removeMessages(MSG_CHECK_TIME_OUT);
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIME_OUT, CHECK_TIME_OUT_DELAY);
            }
        }

    }

    /**
     * Runs on an EventBus background thread, so view updates for matched items are sent as handler
     * messages instead of being made here.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEvent event) {
        ThemeItem changedItem = event.getItem();
        LogUtils2.d(TAG, "onHandleResChangedEvent: changedItem = " + changedItem);
        if (changedItem == null) {
            return;
        }
        List<ThemeItem> hasChangeItemList = new ArrayList<>();
        boolean allChanged = false;
        boolean changed;
        // Counts type-7 components in list order starting at 1; the count is sent as slideIndex so
        // handleMsg can look up the holder in slideListViewHolderMap.
        int slideIndex = 0;
        for (ComponentVo componentVo : recommendComponentList) {
            if (componentVo.getType() == 7) {
                changed = false;
                slideIndex++;
                SlideNewListCompVo slideListComponent = (SlideNewListCompVo) componentVo;
                ArrayList<ThemeItem> itemList = slideListComponent.getmItemList();
                for (ThemeItem item : itemList) {
                    if (item.equals(changedItem)) {
                        // The call is placed before || so every matching item is adjusted even
                        // after an earlier one already reported a change.
                        changed = ResChangedEvent.adjustItemWithResChangedEvent(item, event) || changed;
                    }
                }
                if (changed) {
                    Message downloadInfoMsg = mHandler.obtainMessage(MSG_UPDATE_SLIDE_DOWNLOAD_INFO_WHAT);
                    Bundle bundle = new Bundle();
                    bundle.putInt("resType", changedItem.getCategory());
                    bundle.putString("pkgId", changedItem.getPackageId());
                    bundle.putInt("slideIndex", slideIndex);
                    downloadInfoMsg.setData(bundle);
                    mHandler.sendMessage(downloadInfoMsg);
                }
            }
        }
        // Same adjustment over the adapter's waterfall items; a single message covers all matches.
        List<ThemeItem> dataList = recommendListAdapter.getThemeList();
        for (ThemeItem item : dataList) {
            if (item.equals(changedItem)) {
                allChanged = ResChangedEvent.adjustItemWithResChangedEvent(item, event) || allChanged;
            }
        }
        if (allChanged) {
            Message downloadInfoMsg = mHandler.obtainMessage(MSG_UPDATE_WATERFALL_DOWNLOAD_INFO_WHAT);
            Bundle bundle = new Bundle();
            bundle.putInt("resType", changedItem.getCategory());
            bundle.putString("pkgId", changedItem.getPackageId());
            downloadInfoMsg.setData(bundle);
            mHandler.sendMessage(downloadInfoMsg);
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.nonvivo_fragment_type_list;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mSwipeRefreshLayout.setEnableRefresh(true);
        mSwipeRefreshLayout.setEnableNestedScroll(true);
        mSwipeRefreshLayout.setEnableHeaderTranslationContent(true);
        mSwipeRefreshLayout.setRefreshHeader(new FalsifyHeader(getContext()));

        mRecyclerView = (RecyclerView) findViewById(R.id.list_view);
        mFooter = (ClassicsFooter) findViewById(R.id.foot_layout);

        mSwipeRefreshLayout.setOnLoadMoreListener(this);

        mExposeUtils = new ExposeUtils();

        mRecycledViewPool = new RecyclerView.RecycledViewPool();

        mRecyclerView.setRecycledViewPool(mRecycledViewPool);

        ItemDeleteAnimation mItemAnim = new ItemDeleteAnimation();
        mItemAnim.setRemoveDuration(350L);
        mItemAnim.setChangeDuration(350L);
        mRecyclerView.setItemAnimator(mItemAnim);
        // Two vertical spans; the thumbnail check in handleMsg reads span index 1, which exists
        // only because of this span count.
        staggeredGridlayoutManager = new FastScrollStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridlayoutManager);

        recommendListAdapter = new RecommendListAdapter(mRecyclerView, mResType, getContext());

        mListGridDecoration = new ResListGridDecoration(getMContext(), mResListInfo.resType);
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(mListGridDecoration);
        }

        recommendListAdapter.addFootView(mFootLayout);
        mFootLayout.updateFootLayout(false, false);
        mRecyclerView.setAdapter(recommendListAdapter);

        // Tapping the footer retries load-more through the same path as a network recovery.
        mFooter.setOnClickListener(view -> networkErrorRetryLoadMore());

        nonvivoSetting = (ImageView) findViewById(R.id.nonvivo_setting);
        nonvivoMywallpaper = (ImageView) findViewById(R.id.nonvivo_mywallpaper);
        titleLayout = (RelativeLayout) findViewById(R.id.main_title);
        nonvivoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity to start the settings screen, so it must be an
                // Activity when this listener fires.
                Intent intent = new Intent(mContext, ThemeSettings.class);
                ((Activity) mContext).startActivity(intent);
            }
        });

        nonvivoMywallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResListUtils.startLocalListActivity(mContext, 9);
            }
        });

        titleLayout.setOnClickListener(view -> {
            // Title taps scroll the list to the top, but only when the adapter reports items.
            if (mRecyclerView != null && recommendListAdapter != null && recommendListAdapter.getItemCount() > 0) {
                ResListUtils.scrollToTop(mRecyclerView);
            }
        });
    }

    @Override
    public void onRingPlayingStateChange(String path) {
    }

    @Override
    public void onNetworkChange(int networkState) {
        LogUtils2.d(TAG, "onNetworkChange: mResType = " + mResType + "netType = " + networkState + " ;OldNetworkState = "
                + mReceiverManager.getOldNetworkState() + " ;mFragmentState = " + mFragmentState + " ; successPageIndex = "
                + successPageIndex + " ;pageIndex = " + pageIndex);
        if (mReceiverManager.getOldNetworkState() != 0) {
            return;
        }

        if (networkState == 0 || mResListInfo.listType == 1) {
            return;
        }
        if (mFragmentState == FragmentState.STATE_EMPTY || mFragmentState == FragmentState.STATE_NETERROR
                || mFragmentState == FragmentState.STATE_NETDISCONNECT) { // 网络断开状态切换到其他网络联通状态后，尝试重新加载
            mEmptyLayout.setVisibility(View.GONE);
            startLoadData(true);
        } else {
            if (successPageIndex < pageIndex) {
                networkErrorRetryLoadMore();
            }
        }
    }

    /**
     * Puts the layout into its loading-after-error state and opens the footer before calling
     * onLoadMore, so the footer shows progress while the delayed checks run.
     */
    private void networkErrorRetryLoadMore() {
        mSwipeRefreshLayout.setState(RefreshState.LoadingAfterError);
        mSwipeRefreshLayout.overSpinner();
        onLoadMore(mSwipeRefreshLayout);
    }

    @Override
    public void onLocalResStateChange() {
    }

    @Override
    public void onLocalResStateChange(int resType) {
        onLocalResStateChange();
    }

    @Override
    public void onHomeKey() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerLayout != null) {
            mBannerLayout.startAutoPlay();
        }

        if (isVisible()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment.isVisible() && mIsVisibleToUser) {
                onFragmentVisible();
            }
        }
    }

    @Override
    public void onPause() {
        // Invisible handling runs before super.onPause, and banner auto-play stops after it.
        if (isVisible()) {
            onFragmentInvisible();
        }
        mIsOnResume = false;
        super.onPause();
        if (mBannerLayout != null) {
            mBannerLayout.stopAutoPlay();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils2.d(TAG, "onHiddenChanged: mResType = " + mResType + " ; hidden = " + hidden);
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the hint turns true an exposure report is sent for mResType, so returning to
        // this page reports again.
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            LogUtils2.d(TAG, "setUserVisibleHint: mResType = " + mResType);
            VivoDataReporterOverseas.getInstance().reportNewRecommendExpose(mResType);
            onFragmentVisible();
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
    public void onFragmentInvisible() {
        LogUtils2.v(TAG, "onFragmentInvisible mResListInfo.resType = " + mResListInfo.resType + " ;mCurrentType = " + mCurrentType);
        forceStopRecyclerViewScroll();
        hindeFeedbackView();
    }

    public void forceStopRecyclerViewScroll() {
        if (mRecyclerView != null) {
            mRecyclerView.stopScroll();
        }
    }

    public void hindeFeedbackView() {
        LogUtils2.d(TAG, "hindeFeedbackView: from PageSelected");
        if (recommendListAdapter != null) {
            recommendListAdapter.needHindeFeedbackView(true);
        }
    }

    @Override
    protected void addEmptyView(boolean unMount, boolean beNetError) {
        LogUtils2.d(TAG, "addEmptyView: unMount = " + unMount + " ;netError = " + beNetError);
        if (mEmptyView == null) {
            mEmptyView = new ListEmptyView(mContext, true);
        } else {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        float rate = ThemeUtils.getWidthDpChangeRate();
        Resources resources = ThemeApp.getInstance().getResources();
        float heightRate = resources.getDimension(R.dimen.recommend_empty_view_title_height) / Display.screenHeight();
        LogUtils2.d(TAG, "addEmptyView: heightRate = " + heightRate);
        if (heightRate > 0.40) {
            params.bottomMargin = (int) (resources.getDimensionPixelSize(R.dimen.new_empty_view_bottom_margin) * rate * (0.40 / heightRate));
        } else {
            params.bottomMargin = (int) (resources.getDimensionPixelSize(R.dimen.new_empty_view_bottom_margin) * rate);
        }
        mEmptyView.setResType(mResListInfo.resType);
        mEmptyView.setEmptyClickListener(new ListEmptyView.EmptyClickListener() {
            @Override
            public void emptyClick() {
                // Tapping the empty view reloads with the retry flag set.
                startLoadData(true);
            }
        });
        mRootLayout.addView(mEmptyView, params);
        mEmptyView.setEmptyText(unMount, beNetError, mResListInfo.emptyListType, mResListInfo.title);
        initEmptyView(beNetError);

    }

    /**
     * Reports which waterfall items are on screen, using the first and last visible positions of
     * span 0 as the range.
     */
    private void recordResListExpose() {
        if (staggeredGridlayoutManager != null && mExposeUtils != null) {
            mExposeUtils.setDataSource(recommendListAdapter.getThemeList(), 0, 2);
            int[] firstArr = staggeredGridlayoutManager.findFirstVisibleItemPositions(null);
            int firstVisibleViewPos = firstArr[0];
            int[] lastArr = staggeredGridlayoutManager.findLastVisibleItemPositions(null);
            int lastVisibleViewPos = lastArr[0];
            View lastVisibleView = staggeredGridlayoutManager.findViewByPosition(lastVisibleViewPos);
            float visibilityPercents = ThemeUtils.getVisibilityPercents(lastVisibleView);
            //当最后一个完整item占比低于50时，不统计最后一个item
            if (visibilityPercents <= 0.50) {
                lastVisibleViewPos = lastVisibleViewPos - 1;
            }

            LogUtils2.d(TAG, "recordResListExpose: firstVisibleViewPos = " + firstVisibleViewPos + " ;lastVisibleViewPos = " + lastVisibleViewPos);
            mExposeUtils.recordNewRecommendResListStat(mResType, firstVisibleViewPos, lastVisibleViewPos, -1);
        }
    }

    /**
     * Chooses the failure state from network status: disconnected first, then abnormal connection,
     * otherwise plain empty.
     */
    protected void onDataLoadFailed() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            setFragmentState(FragmentState.STATE_NETDISCONNECT, true);
        } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
            setFragmentState(FragmentState.STATE_NETERROR, true);
        } else {
            setFragmentState(FragmentState.STATE_EMPTY, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.d(TAG, "onDestroy: mResType = " + mResType + " ; mIsVisibleToUser = " + mIsVisibleToUser);
        if (mExposeUtils != null) {
            mExposeUtils.reportNewRecommendWaterFallListExpose(mResType, -1);
        }
        if (waterfallTopicHasVisibility) {
            if (recommendWaterfallList != null && recommendWaterfallList.size() > 0) {
                ComponentVo componentVo = recommendWaterfallList.get(0);
                // The banner report reads only the first collected waterfall component, and only
                // when it has type 10 and is a WaterfallDalleNexComponentVo.
                if (componentVo.getType() == 10 && componentVo instanceof WaterfallDalleNexComponentVo) {
                    BannerItem bannerItem = ((WaterfallDalleNexComponentVo) componentVo).getBannerItem();
                    VivoDataReporterOverseas.getInstance().reportNewRecommendWaterFallBannerExpose(mResType, bannerItem.getResType(),
                            bannerItem.getLayoutType(), bannerItem.getContentId(), bannerItem.getTitle());
                }
            }
        }
        if (iconTopicMapList != null && iconTopicMapList.size() > 0) {
            for (Map<Integer, IconTopicVo> iconTopicMap : iconTopicMapList) {
                // Each map becomes its own report; maps that produce no JSON are skipped.
                String exposeIconTopicData = getDateJsonFromMap("", iconTopicMap);
                if (!TextUtils.isEmpty(exposeIconTopicData)) {
                    VivoDataReporterOverseas.getInstance().reportNewRecommendHorIconExpose(mResType, exposeIconTopicData);
                }
            }
        }
        releaseResources();
    }

    /**
     * Shows the first-load result. It records the current page as successful, copies type-259
     * components into recommendWaterfallList and passes them to the adapter, then sets the footer:
     * with hasNext "0" load-more is disabled and the footer reads no more data, otherwise
     * load-more finishes as successful. An empty component list, or one with no type-259 entries,
     * goes to showErrorLayout.
     */
    private void updateComponentLayout() {
        LogUtils2.d(TAG, "updateComponentLayout");
        setFragmentState(FragmentState.STATE_LIST);
        successPageIndex = pageIndex;

        if (recommendComponentList != null && recommendComponentList.size() > 0) {
            mSwipeRefreshLayout.setEnableLoadMore(true);

            // The list is rebuilt on each call, so repeated calls from startLoadData do not
            // duplicate components.
            if (recommendWaterfallList == null) {
                recommendWaterfallList = new ArrayList<>();
            } else {
                recommendWaterfallList.clear();
            }

            for (ComponentVo componentVo : recommendComponentList) {
                if (componentVo != null) {
                    LogUtils2.d(TAG, " updateComponentLayout: type = " + componentVo.getType());
                    if (componentVo.getType() == 259 && componentVo instanceof WaterfallListComponentVo) {
                        recommendWaterfallList.add(componentVo);
                    }
                }
            }

            LogUtils2.d(TAG, " updateComponentLayout: recommendWaterfallListSize = " + recommendWaterfallList.size()
                    + " ;hasNext = " + hasNext + " ;HeadersCount = " + (recommendListAdapter.getHeadersCount()) + " ;mResType = " + mResType);

            if (recommendWaterfallList.size() == 0) {
                showErrorLayout();
            } else {
                recommendListAdapter.setCompList(recommendWaterfallList);
                recommendListAdapter.notifyDataSetChanged();
            }

            if ("0".equals(hasNext)) {
                Resources resources = ThemeApp.getInstance().getResources();
                mSwipeRefreshLayout.setEnableLoadMore(false);
                int height = (int) resources.getDimension(R.dimen.foot_layout_height);
                mFootLayout.setMinimumHeight(height);
                TextView textView = mFootLayout.findViewById(R.id.foot_text);
                textView.setText(resources.getString(R.string.no_more_data));
                mFootLayout.updateFootLayout(false, true, mResListInfo.subListType == 17);
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore(0, true, "0".equals(hasNext));
            }
        } else {
            showErrorLayout();
        }
    }

    /**
     * Shows the snackbar whenever offline, but replaces the list with the failure state only when
     * the adapter has no real items, so a failed later page keeps the content already shown.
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
     * Finishes a later-page load after items were appended: records the page as successful, passes
     * the page index to the adapter and resets circulateCount so the next load-more gets a fresh
     * request budget.
     */
    private void refreshWaterfallList(String hasNext) {
        successPageIndex = pageIndex;
        recommendListAdapter.setPageIndex(pageIndex);
        recommendListAdapter.notifyDataSetChanged();
        circulateCount = 0;
        if ("0".equals(hasNext)) {
            Resources resources = ThemeApp.getInstance().getResources();
            int height = (int) resources.getDimension(R.dimen.foot_layout_height);
            mFootLayout.setMinimumHeight(height);
            TextView textView = mFootLayout.findViewById(R.id.foot_text);
            textView.setText(resources.getString(R.string.no_more_data));
            mFootLayout.updateFootLayout(false, true, mResListInfo.subListType == 17);
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSwipeRefreshLayout.finishLoadMore(0, true, false);
        }
    }

    @Override
    protected void startLoadData(boolean beRetry) {
        LogUtils2.d(TAG, "startLoadData: recommendComponentList = " + recommendComponentList + " ;mResType" + mResType
                + " ;mFragmentState = " + mFragmentState + " ;OVERSEAS_URL = " + ThemeConstants.OVERSEAS_URL);
        if (TextUtils.isEmpty(ThemeConstants.OVERSEAS_URL)) {
            showErrorLayout();
            return;
        }
        if (recommendComponentList != null && recommendComponentList.size() > 0) {
            updateComponentLayout();
        } else {
            if (mFragmentState != FragmentState.STATE_LOADING) {
                setFragmentState(FragmentState.STATE_LOADING);
                circulateCount = 0;
                // recommendWaterfallList is filled only by updateComponentLayout, so a non-empty
                // list means content was shown before and can be redrawn without a request.
                if (recommendWaterfallList.size() == 0) {
                    circulateCount = circulateCount + 1;
                    listModle.loadWaterfallList(0);
                } else {
                    updateComponentLayout();
                }
            }
        }
    }

    /**
     * Holds the fragment weakly so delayed messages do not keep it alive; messages arriving after
     * it has been collected are dropped.
     */
    protected static class FragmentHandler extends Handler {
        private WeakReference<NonVivoRecommendListFragment> fragmentRef = null;

        private FragmentHandler(NonVivoRecommendListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            NonVivoRecommendListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.handleMsg(msg);
        }
    }
}
