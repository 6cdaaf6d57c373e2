/*
 * Shows a wallpaper hub page that stacks rows of behavior, live, static and, for some entries,
 * edit wallpapers, plus an optional recommendation stream, in one RecyclerView inside a
 * NestedScrollView. onViewCreated binds the views and calls loadData, which registers one observer
 * per resource type on a ListPresenter. Each observer trims its list and passes it through
 * updateData to SettingWallpaperAggregationAdapter under an integer row key, then counts down a
 * shared CountDownLatch; a background runnable waits on that latch, then hides the loading layout
 * and reports exposure. Taps, more buttons and dialog results go through onImageViewClick,
 * onMoreClick, onDialogResult and mRequestCode to open list, preview or crop screens. EventBus
 * messages and network callbacks patch download state in place or call refreshData, which
 * re-queries through the observers already registered.
 */
package com.evmerel.theme.reslist;

import app.price.MathUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import app.task.SearchIndexProvider;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import app.builder.ResListVO;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import app.builder.ResListVOBuilder;
import app.customcall.ListPresenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.search.Indexable;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.splash.UserAgreementHelper;
import com.evmerel.theme.task.LoadLocalRecommendTask;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.WallpaperPreviewUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widgets.WidgetUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.ResourceUtils;
import com.evmerel.theme.widget.FooterView;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dividerline.VDivider;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import search.index.BaseSearchIndex;
import search.index.SearchIndexableRaw;
import search.index.SearchIndexableSite;

import app.service.RouteNavigator;
import app.resources.ResourceProvider;
import recommend.RecommendItem;
import app.resmgr.ResMgrFactoryProvider;
import app.fold.FoldScreenUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that also serves as the splash-span callback, dialog-result callback, network-change
 * listener and click listener for this page. Row keys are plain ints: edit rows start at
 * mEditWallpaperStartKey, live is 100, static is 101, and behavior is 0 or 102 depending on the
 * entry. The same key values drive adapter rows, more-button clicks and the mRequestCode replay
 * after a dialog.
 */
@Keep
public class SettingWallpaperListFragment extends Fragment
        implements UserAgreementHelper.SplashCallback, DialogResultCallback, NetworkChangeListener2, View.OnClickListener {
    /**
     * Row caps applied before a list reaches the adapter: at most 4 behavior items and 12 each for
     * live and static. The full live and static lists are still kept for previews.
     */
    private static final int BEHAVIOR_WALLPAPER_MAX_SIZE = 4;
    /**
     * Passed as the int argument of the reflective ActivityOptions.getAnimResId call in
     * gotoOnlineList, to fetch the enter and exit animation resources.
     */
    private static final int CUSTOM_TASK_CLOSE_ENTER = 1;
    private static final int CUSTOM_TASK_CLOSE_EXIT = 2;
    private static final int LIVE_WALLPAPER_MAX_SIZE = 12;
    /**
     * Public and not final, so other code can read or reassign it; its value follows the static
     * key 101 and the non-settings behavior key 102.
     */
    public static int RECOMMEND_VIEW_KEY = 103;
    private static final int STATIC_WALLPAPER_MAX_SIZE = 12;
    private static final String TAG = "SettingWallpaperListFragment";
    /**
     * Feeds the settings search index. getRawDataToIndex returns a one-element list for this page;
     * getSiteMapToIndex defers to SettingEntranceService when the router supplies one.
     */
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new BaseSearchIndex() {
        @Override
        public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean enabled) {
            List<SearchIndexableRaw> rawData = new ArrayList<>();
            Resources res = context.getResources();
            SearchIndexableRaw data = ThemeUtils.getData(context, res.getString(R.string.wallpaper),
                    SettingWallpaperListFragment.class.getName(), "com.vivo.action.theme.setting.wallpaper",
                    res.getString(R.string.wallpaper), R.string.wallpaper);
            // The localized titles are joined in a fixed order with single spaces into one keyword
            // string, so a search on any of them matches this entry. The behavior-wallpaper title
            // is added only on devices that are not pads.
            StringBuilder sbuilder = new StringBuilder();
            sbuilder.append(res.getString(R.string.search_title_live_wallpaper)).append(" ")
                    .append(res.getString(R.string.search_title_static_wallpaper)).append(" ")
                    .append(res.getString(R.string.wallpaper)).append(" ")
                    .append(res.getString(R.string.still_wallpaper)).append(" ")
                    .append(res.getString(R.string.live_wallpaper));
            //behavior_wallpaper
            if(!CommonUtils2.getInstance().isPad()) {
                sbuilder.append(" ").append(res.getString(R.string.behavior_wallpaper));
            }
            data.keywords = String.valueOf(sbuilder);
            data.key = "wallpaper";
            rawData.add(data);
            ThemeLog.i(TAG, "SEARCH_INDEX_DATA_PROVIDER result: " + rawData);

            return rawData;
        }

        @Override
        public List<SearchIndexableSite> getSiteMapToIndex(Context context) {
            // RouteNavigator.getService can return null when nothing is routed for the service;
            // the base class site map is used in that case.
            SettingEntranceService siteMapService = RouteNavigator.getService(SettingEntranceService.class);
            if (siteMapService != null) {
                return siteMapService.getWallpaperSiteMapToIndex(context);
            }
            return super.getSiteMapToIndex(context);
        }
    };
    /**
     * Replaced by every loadData call, sized 5 when edit rows show and 3 otherwise.
     * countDownLatchDeal decrements it on the main thread, and mLoadDataRunnable waits on it to
     * end the loading phase.
     */
    private CountDownLatch countDownLatch;
    protected SettingWallpaperAggregationAdapter mAdapter;
    /**
     * Row key for behavior wallpapers. initData sets it to 0 for settings and system-local entries
     * and to 102 for other entries, so comparisons must read this field rather than a constant.
     */
    private int mBehaviorWallpaperKey = 0;
    /**
     * Latest blur alpha reported by the sliding blur listener in initView; reapplied to the title
     * bar when it is set up again after a configuration change.
     */
    private float mBluerAlpha;
    private long loadDataTimeEnd;
    private long loadDataTimeStart;
    private boolean mIsFromXFlip;
    /**
     * Stays true until dealVisibleItem first sees valid visible positions. While it is true, the
     * completion step in mLoadDataRunnable also runs an exposure pass, so rows on screen before
     * any scroll get reported.
     */
    private boolean mFirstVisible = true;
    /**
     * Set in onPause and cleared in onResume after the re-query, so that re-query runs only when
     * returning to the page and not on the first resume after onViewCreated.
     */
    private boolean mFromPause;
    /**
     * Main-looper handler that carries latch count-downs, the 5-second loading timeout and delayed
     * live-row updates; onDestroy clears every pending message on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsNavBarOn;
    /**
     * Records whether mResDownloadReceiver is registered, so initData can unregister it before
     * registering again when initView reruns on a configuration change.
     */
    private boolean mIsRegister;
    /**
     * Computed in loadData. When true, the edit-row query and the edit-theme count task join the
     * latch, and both refreshData and onResume also re-query edit resources.
     */
    private boolean mShowEditWallpaper;
    private boolean mIsFromEditerActivity;
    /**
     * Paging cursor passed to LoadLocalRecommendTask. The callback adds one after a non-empty
     * load-more and resets it to 1 whenever the callback reports isFirstPage as false.
     */
    private int mStartIndex = 1;
    /**
     * Request code for the footer more button. 1001 lies outside the row keys (0, 1 upward for
     * edit rows, 100 to 103), so handleAgreeDialogResult can tell the cases apart.
     */
    protected final int REQUEST_CODE_MORE = 1001;
    private NavBarManager mNavBarManager;
    LoadLocalRecommendTask loadLocalRecommendTask;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Cached reflective handle for ActivityOptions.getAnimResId; gotoOnlineList looks it up on
     * first use and reuses it afterwards.
     */
    protected Method mGetAnimResId;
    private ResListLoadingLayout mLoadingLayout = null;
    private VDivider mFooterTopLine;
    private UserAgreementHelper mUsageClickSpan = null;
    private ThemeDialogManager mDialogManager = null;
    protected ResListUtils.ResListInfo mResListInfo = null;
    /**
     * First key for edit rows. The i-th edit entry shows under mEditWallpaperStartKey + i, so
     * three entries use keys 1, 2 and 3.
     */
    private int mEditWallpaperStartKey = 1;
    private int mLiveWallpaperKey = 100;
    private View mView = null;
    private int mStaticWallpaperKey = 101;
    private FooterView vMoreFloatBt;
    private boolean mIsFromDIYMore;
    /**
     * Recommendations currently in the stream, trimmed to 6 or 8. While it is null or empty, a
     * live-row update in updateData can request the stream again.
     */
    private ArrayList<ThemeItem> mRecommendResult;
    private NestedScrollLayout mNestedLayout;
    private ResourceProvider mWallpaperMgrFactory = null;
    private ListPresenter mWallpaperQueryManager = null;
    protected RecyclerView mSettingWallpaperAggregationRv;

    /**
     * Posted to AsyncHandlerUtils at the end of loadData. It blocks until the latch reaches zero
     * or 5 seconds pass, logs the time since loadDataTimeStart, then posts b() to the main thread.
     */
    private Runnable mLoadDataRunnable = new Runnable() {
        // Main-thread completion step. It hides the loading layout and, while mFirstVisible still
        // holds, reports exposure for the rows already on screen.
        public final void b() {
            stopLoading();
            if (mFirstVisible) {
                dealVisibleItem(SettingWallpaperListFragment.this.mLinearLayoutManager);
            }
        }

        @Override
        public void run() {
            try {
                // await returns false when the 5000 ms timeout expires first. The page still
                // finishes loading in that case; only the logged result differs.
                ThemeLog.nof(TAG, "loadData countDownLatch result:" + countDownLatch.await(5000, TimeUnit.MILLISECONDS));
                loadDataTimeEnd = System.currentTimeMillis();
                ThemeLog.nof(TAG, "loadDataTime diff time : " + (loadDataTimeEnd - loadDataTimeStart));
                // View work must run on the main looper, so b() is posted rather than called on
                // this background thread. An interrupt during await goes to the catch instead and
                // skips b() entirely.
                mHandler.post(() -> b());
            } catch (Exception e) {
                ThemeLog.w(TAG, "loadData exception:" + e.getMessage());
            }
        }
    };
    private ResRecyclerViewAdapter mResRecyclerViewAdapter;
    private NestedScrollView mScrollView;
    private VTitleBarView mTitleBarView;
    private ConnectivityMonitor mResDownloadReceiver;
    protected int mRequestCode;
    /**
     * Full, uncapped lists used by previews and by the recommendation request. The live and static
     * update methods clear and refill them on every delivery; they are never reassigned.
     */
    private List<ThemeItem> mTotalLiveWallpaperList = new ArrayList<>();
    private List<ThemeItem> mTotalStaticWallpaperList = new ArrayList<>();
    /**
     * Finishes the hosting activity when the local apply-finished broadcast arrives. Registered in
     * onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver mApplyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };
    /**
     * Attached when blur is off and also handed to the sliding blur helper. The title divider
     * shows once the scroll offset y is above 0, and the footer top line follows whether content
     * remains below.
     */
    NestedScrollView.OnScrollChangeListener mOnScrollChangeListener=new NestedScrollView.OnScrollChangeListener(){
        @Override
        public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
            if(mTitleBarView!=null) {
                mTitleBarView.setTitleDividerVisibility(y>0);
            }
            if(mScrollView != null) {
                updateBottomLine(mScrollView.canScrollVertically(1));
            }
        }
    };

    /**
     * The framework recreates fragments through this no-arg constructor. mResListInfo then stays
     * null until initData installs a default ResListInfo.
     */
    public SettingWallpaperListFragment() {
    }

    /**
     * Stores the list info and the editor flag; mIsFromDIYMore stays false.
     */
    public SettingWallpaperListFragment(ResListUtils.ResListInfo resListInfo, boolean isFromEditerActivity) {
        this.mResListInfo = resListInfo;
        mIsFromEditerActivity = isFromEditerActivity;
    }

    /**
     * Same as the two-argument form, plus mIsFromDIYMore, which the adapter and item-click
     * reporting receive.
     */
    public SettingWallpaperListFragment(ResListUtils.ResListInfo resListInfo, boolean isFromDIYMore, boolean isFromEditerActivity) {
        this.mResListInfo = resListInfo;
        mIsFromDIYMore = isFromDIYMore;
        mIsFromEditerActivity = isFromEditerActivity;
    }

    /**
     * Opens ResListActivity on a fresh ResListInfo for resource type 13, list type 2, with the
     * back button shown and fromSetting and galleBexForm copied from this page. Any exception
     * while building or starting the intent is logged and dropped.
     */
    private void behaviorWallpaperOnClick() {
        try {
            Context content = getContext();
            Intent intent = new Intent(content, ResListActivity.class);
            ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
            info.useNewPage = true;
            info.listType = 2;
            info.title = getString(R.string.online_behavior_paper);
            info.showBack = true;
            info.statusBarTranslucent = false;
            info.fromSetting = this.mResListInfo.fromSetting;
            info.resType = 13;
            // When BehaviorWallpaperService is routed, the next screen gets every locally held
            // behavior wallpaper through the info; otherwise that field stays unset.
            BehaviorWallpaperService siteMapService = RouteNavigator.getService(BehaviorWallpaperService.class);
            if (siteMapService != null) {
                info.localAllBehaviorResDataArrayList = siteMapService.getAllLocalBehaviorPapers();
            }

            info.galleBexForm = mResListInfo.galleBexForm;
            ThemeLog.nof(TAG, "goToList ==========goToList");
            intent.putExtra("info", info);
            intent.putExtra("isFromEditerActivity", mIsFromEditerActivity);
            // prepareGoSubList is empty in this class but public and non-final, so a subclass can
            // adjust the intent or info here, after the extras are set and before the launch.
            prepareGoSubList(intent, 13, info);
            startActivity(intent);
            DataGatherUtils.reportLocalResListButtonClickEvent(mResListInfo,
                    1, 13, mIsFromEditerActivity);
        } catch (Exception e) {
            ThemeLog.v(TAG, "goToOnlineBehaviorPaperList error " + e.getMessage());
        }
    }

    /**
     * Decrements the current latch by one through the main handler. With a delay of 0, the
     * decrement runs after messages already queued. Nothing is posted when no latch has been
     * created yet.
     */
    private void countDownLatchDeal() {
        if (countDownLatch == null) {
            return;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDownLatch.countDown();
                ThemeLog.nof(TAG, "countDownLatch count down");
            }
        }, 0);
    }

    /**
     * Footer more-button handler. Lite builds show the recover-install dialog instead. With online
     * content off, the tap turns it on, saves that state, suppresses the online-content dialog and
     * posts OnlineContentChangeMessage. With it on, the online list opens if the network is up.
     */
    private void dealMoreButton() {
        if (CommonUtils2.getInstance().isLite()) {
            mDialogManager.showRecoverInstallDialog(false);
            return;
        }
        DataGatherUtils.reportLocalResListButtonClickEvent(mResListInfo,
                5, ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE, mIsFromEditerActivity);
        // Without a network this branch only shows a toast. The switch is still turned on, and
        // handleOnlineContentChangeMessage then refreshes the rows and relabels the footer.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (NetworkUtilities.isNetworkNotConnected()) {
                ToastUtils.showToast(getContext(),
                       ResourceUtils.getString(R.string.new_empty_network_not_connected_text));
            }
            OnlineContentChangeMessage msg = new OnlineContentChangeMessage();
            msg.setOnlineContentOpened(true);
            WidgetUtils.getInstance().saveOnlineSwitchState(true);
            SharedPrefUtils.saveShowOnlineContentDialog(false);
            EventBus.getDefault().post(msg);
        } else {
            if (NetworkUtilities.isNetworkNotConnected()) {
                ToastUtils.showToast(getContext(),
                        ResourceUtils.getString(R.string.new_empty_network_not_connected_text));
                return;
            }
            // The switch is known to be on here, so the argument is false and gotoOnlineList goes
            // straight to the online screen unless the agreement dialog intervenes.
            gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
        }
    }

    /**
     * Walks from the first to the last visible adapter position and marks each row whose view is
     * shown, visible and has a non-empty global rect as exposed. For positions 0 to 3 it checks
     * four views; rows that are detached or hidden are only logged.
     */
    private void dealVisibleItem(LinearLayoutManager layoutManager) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        ThemeLog.nof(TAG, "onScrollStateChanged--firstVisibleItemPosition:"
                + firstVisibleItemPosition + ";lastVisibleItemPosition:" + lastVisibleItemPosition);
        // Needs a valid first position and a last position above 0, so a single visible row at 0
        // is not processed. When the check passes, mFirstVisible is cleared and later exposure
        // comes only from idle-scroll events.
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition > 0) {
            mFirstVisible = false;
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View pos = layoutManager.findViewByPosition(i);
                if ((pos != null) && pos.isShown() && pos.getVisibility() == View.VISIBLE) {
                    Rect rect = new Rect();
                    // Both the boolean from getGlobalVisibleRect and a positive rect height are
                    // required, so a row clipped to zero height is not exposed.
                    boolean isVisiable = pos.getGlobalVisibleRect(rect);
                    final int height = rect.height();
                    boolean isVisiableNow = height > 0;
                    if (isVisiable && isVisiableNow) {
                        RecyclerView.ViewHolder viewHolder = mSettingWallpaperAggregationRv.getChildViewHolder(pos);
                        if (viewHolder instanceof SettingWallpaperAggregationAdapter.SettingWallpaperViewHolder) {
                            ((SettingWallpaperAggregationAdapter.SettingWallpaperViewHolder) viewHolder).setExpose();
                        }
                    }
                } else {
                    ThemeLog.nof(TAG, "start-continue--invisible-position:" + i);
                }
            }
        }
    }

    /**
     * Detaches the callback from the current recommendation task, then cancels it with
     * interruption unless it is already cancelled. Does nothing when no task exists.
     */
    private void exitGetLocalRecommendTask() {
        if (loadLocalRecommendTask != null) {
            loadLocalRecommendTask.resetCallback();
            if (!loadLocalRecommendTask.isCancelled()) {
                loadLocalRecommendTask.cancel(true);
            }
        }
    }

    /**
     * Returns the index of itemTarget in the recommendation adapter's list, matched by equals.
     * Returns -1 when that adapter is unset, its list is null or empty, or nothing matches.
     */
    private int findRecommendListRealPosition(@NonNull ThemeItem itemTarget) {
        if (mResRecyclerViewAdapter == null) {
            return -1;
        }
        ArrayList<ThemeItem> themeList = mResRecyclerViewAdapter.getThemeList();
        if (themeList == null || themeList.size() == 0) {
            return -1;
        }

        int len = themeList.size();
        for (int i = 0; i < len; i++) {
            final ThemeItem themeItem = themeList.get(i);
            if (itemTarget.equals(themeItem)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the behavior preview on a new ArrayList copied from the tapped row's list, with list
     * type 2 and a fresh PageListInfo.
     */
    private void goBehaviorWallpaperClick(int clickIndex, List<ThemeItem> themeItemList) {
        ArrayList<ThemeItem> mListTmp = new ArrayList<>(themeItemList);
        ResListUtils.startBehaviorWallpaperPreview(getContext(), mResListInfo, null, null,
                2, clickIndex, mListTmp, new NetworkUtils.PageListInfo(), 1);
    }


    /**
     * Routes to the online wallpaper screen. In basic service mode the agreement dialog comes
     * first, and its result returns through onDialogResult. When confirmDialogShouldShow is true,
     * the online-content dialog shows instead, and its ONLINE_OPEN result calls back into this
     * method.
     */
    private void gotoOnlineList(boolean confirmDialogShouldShow) {
        if (SharedPrefUtils.isBasicServiceType()) {
            mDialogManager.requestUserAgreementDialog(mUsageClickSpan, mResListInfo.fromSetting);
            return;
        }
        if (confirmDialogShouldShow) {
            mDialogManager.showOnlineContentDialog();
        } else {
            // Implicit intent launched with NEW_TASK and CLEAR_TOP. isLiveWallpaper is false on
            // pads and true elsewhere, and fromLocal is always the opposite of fromSetting.
            Intent jump = new Intent("com.vivo.action.theme.Wallpaper");
            jump.putExtra("fromSetting", mResListInfo.fromSetting);
            jump.putExtra("fromLocal", !mResListInfo.fromSetting);
            if (CommonUtils2.getInstance().isPad()) {
                jump.putExtra("isLiveWallpaper", false);
            } else {
                jump.putExtra("isLiveWallpaper", true);
            }
            jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(jump);
            if (mResListInfo.fromSetting) {
                try {
                    // Settings entries only: the enter and exit animations come from
                    // ActivityOptions.getAnimResId, found by reflection. Any failure, such as the
                    // method being absent, is logged, and the default transition remains.
                    Class<?> cls = Class.forName("android.app.ActivityOptions");
                    if (mGetAnimResId == null) {
                        mGetAnimResId = cls.getDeclaredMethod("getAnimResId", Context.class, int.class);
                    }
                    if (mGetAnimResId != null) {
                        int mEnterResId = (int) mGetAnimResId.invoke(cls, getContext(), CUSTOM_TASK_CLOSE_ENTER);
                        int mExitResId = (int) mGetAnimResId.invoke(cls, getContext(), CUSTOM_TASK_CLOSE_EXIT);
                        getActivity().overridePendingTransition(mEnterResId, mExitResId);
                    }
                } catch (Exception err) {
                    ThemeLog.d(TAG, "getAnimResId ex:" + err.getMessage());
                }
            }
        }
    }

    /**
     * Replays the action that waited on an agreement dialog, chosen by mRequestCode. 1001 reopens
     * the online list; the behavior key records the start path, reports the tap and opens the
     * behavior list; the live and static keys open their local lists.
     */
    private void handleAgreeDialogResult() {
        if (mRequestCode == REQUEST_CODE_MORE) {
            gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
        } else if (mRequestCode == mBehaviorWallpaperKey){
            VivoDataReporter.getInstance().reportBehaviorPageBtnClick(ThemeConstants.BEHAVIOR_WALLPAPER_MORE_BTN_NAME);
            ThemeUtils.setStartPath(2, "");
            behaviorWallpaperOnClick();
        } else if (mRequestCode == mLiveWallpaperKey){
            livePaperOnClick();
        } else if (mRequestCode == mStaticWallpaperKey) {
            stillPaperOnClick();
        }
        mRequestCode = 0;
    }


    //region initialize entrance group / 初始化数据入口组
    private void initData() {
        // The dialog manager and agreement helper are both bound to this fragment, so every dialog
        // result reaches onDialogResult and every span tap reaches onSpanClick.
        mDialogManager = new ThemeDialogManager(getContext(), this);
        mUsageClickSpan = new UserAgreementHelper(this);
        if (mResListInfo == null) {
            mResListInfo = new ResListUtils.ResListInfo();
        }

        // Settings and system-local entries use key 0 for the behavior row; all other entries use
        // 102. This runs before any query is issued, and updateData compares against the value.
        if (mResListInfo.fromSetting || isFromSystemLocalEntry()) {
            ThemeLog.nof(TAG, "initData set mBehaviorWallpaperKey 0");
            mBehaviorWallpaperKey = 0;
        } else {
            ThemeLog.nof(TAG, "initData set mBehaviorWallpaperKey 102");
            mBehaviorWallpaperKey = 102;
        }
        if (mResDownloadReceiver == null) {
            mResDownloadReceiver = new ConnectivityMonitor(this);
        }

        // initView, and with it initData, reruns on configuration changes, so an existing
        // registration is dropped first and only one remains.
        if (mIsRegister) {
            mResDownloadReceiver.unRegisterReceiver(getContext());
            mIsRegister = false;
        }

        // The monitor was constructed with this fragment as its listener and is registered for the
        // page's resource type.
        mResDownloadReceiver.registerReceiver(getContext(), mResListInfo.resType);
        mIsRegister = true;
    }

    /**
     * Needs a context, so nothing is created while detached. mIsNavBarOn keeps the navigation bar
     * state read at this moment.
     */
    private void initNavBarManager() {
        Context context = getContext();
        if (context != null) {
            mNavBarManager = new NavBarManager(context);
            mIsNavBarOn = mNavBarManager.getNavBarOn();
        }
    }

    /**
     * Sets up the title bar only when the host is ResListActivity. Tapping the title scrolls to
     * the top, the activity adds its right-hand picture, and the bar gets either blur or a solid
     * background. With blur off, the scroll listener is attached here to drive the divider.
     */
    private void initTitleView() {
        mTitleBarView = mView.findViewById(R.id.local_wallpaper_title_bar);
        if (getActivity() instanceof ResListActivity) {
            ResListActivity resListActivity = (ResListActivity) getActivity();
            mTitleBarView.setOnTitleClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mScrollView != null) {
                        mScrollView.smoothScrollTo(0, 0);
                    }
                }
            });

            resListActivity.addTitleRightPicture(mTitleBarView);
            if ((CommonUtils2.getInstance().isFold())) {
                resetTitleMargin();
            }
            mTitleBarView.setVToolbarFitSystemBarHeight(true);
            // With blur, the stored mBluerAlpha is applied. Without blur, settings entries where
            // OsVersionUtils.isSystemRom15Version holds use the settings list color, and all
            // others use white.
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                mTitleBarView.setUseVToolbarOSBackground(true);
                mTitleBarView.setVToolbarBlureAlpha(mBluerAlpha);
            } else {
                mTitleBarView.setUseVToolbarOSBackground(false);
                if(null != mResListInfo && mResListInfo.fromSetting && OsVersionUtils.isSystemRom15Version()){
                    mTitleBarView.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.setting_list_background_color));
                }else {
                    mTitleBarView.setBackgroundColor(Color.WHITE);
                }
                mScrollView.setOnScrollChangeListener(mOnScrollChangeListener);
            }
        }
    }

    /**
     * Binds views and wiring. onViewCreated calls it with isNeedVisible true;
     * onConfigurationChanged calls it with the stored mView and false. A rerun keeps the existing
     * adapter and EventBus registration but installs a new layout manager and new listeners. The
     * blur setup and top padding happen only on the first pass.
     */
    private void initView(View view, boolean isNeedVisible) {
        if (view == null) {
            return;
        }
        mView = view;
        mScrollView = view.findViewById(R.id.settingViewNSc);
        initTitleView();
        initNavBarManager();
        mLoadingLayout = view.findViewById(R.id.loading_layout);
        vMoreFloatBt = view.findViewById(R.id.settingWallpaperMoreFloatBt);

        mFooterTopLine = view.findViewById(R.id.footer_view_top_line);
        mNestedLayout = view.findViewById(R.id.nested_layout);

        mNestedLayout.setConsumeMoveEvent(false);
        // fromSource 1 sets mIsFromXFlip. That mode hides the more footer, skips the behavior
        // query, filters live items and routes taps to the crop flow.
        mIsFromXFlip = mResListInfo != null && mResListInfo.fromSource == 1;
        ThemeLog.nof(TAG, "isFromXFlip:" + mIsFromXFlip + ";mResListInfo == null ? "
                + (mResListInfo == null ? "null" : mResListInfo.fromSource));

        if (vMoreFloatBt != null) {
            vMoreFloatBt.updateTopDivider(!OsVersionUtils.isSystemRom15Version());
            if (mIsFromXFlip) {
                vMoreFloatBt.setVisibility(View.GONE);
            } else {
                vMoreFloatBt.setVisibility(View.VISIBLE);
            }

            // Setting-style footer also for galleBexForm 4.
            boolean mFromSetting = mResListInfo != null
                    && (mResListInfo.fromSetting || mResListInfo.galleBexForm == 4);
            vMoreFloatBt.setFromSetting(mFromSetting);
            vMoreFloatBt.setOneButtonLayout(getString(R.string.more_wallpaper));
            View leftButton = vMoreFloatBt.getLeftButton();
            if (leftButton != null) {
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRequestCode = REQUEST_CODE_MORE;
                        dealMoreButton();
                    }
                });
            }
            // The footer background matches the title bar: the settings list color for settings
            // entries when the ROM 15 check holds, white otherwise.
            if(null != mResListInfo && mResListInfo.fromSetting && OsVersionUtils.isSystemRom15Version()){
                vMoreFloatBt.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.setting_list_background_color));
            }else {
                vMoreFloatBt.setBackgroundColor(Color.WHITE);
            }
        }
        // initData runs after the footer setup, which therefore reads mResListInfo through null
        // checks. From here on the info is non-null for the adapter built below.
        initData();
        // Guarded because initView can run again, and EventBus refuses a second registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mSettingWallpaperAggregationRv = (RecyclerView) view.findViewById(R.id.settingWallpaperAggregationRc);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mSettingWallpaperAggregationRv.setLayoutManager(mLinearLayoutManager);
        // Only the first pass creates the adapter; it and its rows survive configuration changes.
        if (mAdapter == null) {
            mAdapter = new SettingWallpaperAggregationAdapter((VivoBaseActivity) getActivity(),
                    mResListInfo, this, mIsFromXFlip, mSettingWallpaperAggregationRv, mIsFromDIYMore,mIsFromEditerActivity);
        }
        // Item animations are off, so the frequent row replacements from query callbacks and
        // download updates redraw without animating.
        mSettingWallpaperAggregationRv.setItemAnimator(null);
        mAdapter.setIOnItemOnClick(new SettingWallpaperAggregationAdapter.ItemClickListener() {
            @Override
            public void onImageViewClick(int keyType, int clickIndex, List<ThemeItem> themeItemList) {
                SettingWallpaperListFragment.this.onImageViewClick(keyType, clickIndex, themeItemList);
            }

            @Override
            public void onMoreClick(int value) {
                // Stored as mRequestCode, so handleAgreeDialogResult can later match a dialog
                // result to this same row action.
                mRequestCode = value;
                if (value == mBehaviorWallpaperKey) {
                    behaviorWallpaperOnClick();
                } else if (value == mLiveWallpaperKey) {
                    livePaperOnClick();
                } else if (value == mStaticWallpaperKey){
                    stillPaperOnClick();
                } else {
                    ThemeLog.nof(TAG, "onMoreClick error value:" + value + ",mBehaviorWallpaperKey =" +
                            mBehaviorWallpaperKey + ",mLiveWallpaperKey =" + mLiveWallpaperKey + ",mStaticWallpaperKey ="+mStaticWallpaperKey);
                }
            }
        });
        //region 推荐卡片View的更多卡片添加点击事情监听
        mAdapter.setOnRecommendViewItemClickListener(new SettingWallpaperAggregationAdapter.RecommendClickListener() {
            @Override
            public void onRecommendItemClick(RecommendItem mResource) {
                // Tapping more on the recommendation card opens the system local list for this
                // page's resource type (1 when no info is set) with source 4, and reports button
                // id 15.
                int resType = 1;
                if (mResListInfo!=null){
                    resType = mResListInfo.resType;
                }
                ResListUtils.startSystemLocalListActivity(getContext(),resType, 4);
                DataGatherUtils.reportLocalResListButtonClickEvent(mResListInfo,
                        15,resType,mIsFromEditerActivity);
            }
        });
        //endregion
        mSettingWallpaperAggregationRv.setAdapter(mAdapter);
        // Exposure is recomputed whenever scrolling settles. After each scroll step, the footer
        // top line follows whether content remains below.
        mSettingWallpaperAggregationRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    dealVisibleItem(mLinearLayoutManager);
                }
            }
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(mScrollView != null) {
                    updateBottomLine(mScrollView.canScrollVertically(1));
                }
            }
        });
        ThemeUtils.setViewRequestSendAccessibility(mSettingWallpaperAggregationRv);
        mScrollView.setClipToPadding(false);
        // First pass only: the sliding blur helper links the title bar, nested layout and scroll
        // view, and each blur alpha it reports is saved to mBluerAlpha.
        if (isNeedVisible) {
            ThemeUtils.slidingBlurSpatialSystem(CommonUtils2.getInstance().isEnableBlur(getContext()),
                    0, getActivity(), mTitleBarView,
                    null, null, null, mNestedLayout, mScrollView, mOnScrollChangeListener,
                    null, new ThemeUtils.BlurAlphaListener() {
                        @Override
                        public void onAblurChange(float bluerAlpha) {
                            mBluerAlpha = bluerAlpha;
                        }
                    });
            if (mScrollView != null && mTitleBarView != null) {
                // Posted so the toolbar heights are read after layout. The top padding equals the
                // measured toolbar height, plus the margin_41 dimension when that height equals
                // the UI height.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int vToolbarMeasureHeight = mTitleBarView.getVToolbarMeasureHeight();
                        boolean hasTab = vToolbarMeasureHeight == mTitleBarView.getVToolbarMeasureHeightUI();
                        if (hasTab) {
                            vToolbarMeasureHeight += getResources().getDimensionPixelOffset(R.dimen.margin_41);
                        }
                        VViewUtils.setPaddingTop(mScrollView, vToolbarMeasureHeight);
                    }
                });
            }
        }
    }

    /**
     * galleBexForm 3 and 4 count as system-local entries. Such entries get behavior key 0, may
     * show edit rows, and return early from localReferralStreamList.
     */
    private boolean isFromSystemLocalEntry() {
        boolean result = false;
        if (mResListInfo != null) {
            result = mResListInfo.galleBexForm == 3 || mResListInfo.galleBexForm == 4;
        }
        return result;
    }

    //endregion

    private boolean isItRecommended(@NonNull ThemeItem item) {
        // True when item equals an element of the recommendation adapter's list. False when that
        // adapter is unset or its list is null or empty.
        if (mResRecyclerViewAdapter == null) {
            return false;
        }
        ArrayList<ThemeItem> themeList = mResRecyclerViewAdapter.getThemeList();
        if (themeList == null || themeList.size() == 0) {
            return false;
        }
        int len = themeList.size();
        for (int i = 0; i < len; i++) {
            final ThemeItem themeItem = themeList.get(i);
            if (item.equals(themeItem)) {
                return true;
            }
        }
        return false;
    }

    //region initialize entrance group / 初始化数据入口组
    @SuppressLint("SecDev_Quality_DR_30")
    private void loadData() {
        // Starts a full load. It sizes a new latch, obtains the query manager for resource type 9,
        // may show the loading layout, then for each shown row registers an observer with
        // initViewModel and calls loadData with the cache and IO-thread flags on. The observers
        // outlive this call, so refreshData and onResume reach the same update methods.
        loadDataTimeStart = System.currentTimeMillis();
        // Edit rows need a settings or system-local entry, edit-theme support, and mIsFromXFlip
        // off.
        mShowEditWallpaper = (mResListInfo.fromSetting || isFromSystemLocalEntry()) && ThemeUtils.supportEditTheme() && !mIsFromXFlip;
        int countDownLatchSize = mShowEditWallpaper ? 5 : 3;
        countDownLatch = new CountDownLatch(countDownLatchSize);
        // The factory and query manager are created once and kept, so forceReload reuses the same
        // manager and calls initViewModel on it again.
        if (mWallpaperMgrFactory == null) {
            mWallpaperMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(9);
        }
        if (mWallpaperQueryManager == null) {
            mWallpaperQueryManager = mWallpaperMgrFactory.getResQueryMgr();
        }

        // startLoading shows the loading layout only when all three caches are empty; cached lists
        // appear without it.
        startLoading();
        // Each query counts the latch down only once
        final AtomicBoolean halfLoadBehavior = new AtomicBoolean(false);
        // mIsFromXFlip mode has no behavior row, so both this query and its count-down are
        // skipped.
        if (!mIsFromXFlip) {
            ResListVO requestBehaviorInfo = new ResListVOBuilder()
                    .setFromSetting(mResListInfo.fromSetting)
                    .setLoadCache(true)
                    .setLoadOnIOThread(true)
                    .setResType(13)
                    .build();
            mWallpaperQueryManager.initViewModel(this, (responseBehaviorInfo) -> {
                updateBehaviorWallpaperListView((List<ThemeItem>)responseBehaviorInfo);
                if (CommonUtils2.getInstance().isListEmpty((List<ThemeItem>)responseBehaviorInfo)) {
                    ThemeLog.nof(TAG, "BehaviorWallpaper list has change, size is null !");
                } else {
                    ThemeLog.nof(TAG, "BehaviorWallpaper list has change, size is " + ((List<ThemeItem>)responseBehaviorInfo).size());
                }
                // Later deliveries, such as those triggered by refreshData or onResume, still
                // update the row but leave the latch alone.
                if (!halfLoadBehavior.get()) {
                    halfLoadBehavior.set(true);
                    countDownLatchDeal();
                }
            }, requestBehaviorInfo);
            mWallpaperQueryManager.loadData(requestBehaviorInfo);
        }
        // On pads, live wallpapers are loaded only when the dynamic wallpaper table is shown.
        if (!CommonUtils2.getInstance().isPad() || ThemeUtils.isShowDynamicWallpaperTable()) {
            final AtomicBoolean halfLoadLive = new AtomicBoolean(false);
            ResListVO requestLiveInfo = new ResListVOBuilder()
                    .setFromSetting(mResListInfo.fromSetting)
                    .setLoadCache(true)
                    .setLoadOnIOThread(true)
                    .setResType(2)
                    .build();
            mWallpaperQueryManager.initViewModel(this, (responseLiveInfo) -> {
                // For settings entries that show edit rows, the live-row update is delayed by 100
                // ms on the main handler, while the count-down below happens right away.
                if (mShowEditWallpaper && mResListInfo.fromSetting) {
                    mHandler.postDelayed(() -> {
                        updateLiveWallpaperListView((List<ThemeItem>) responseLiveInfo);
                    }, 100);
                } else {
                    updateLiveWallpaperListView((List<ThemeItem>) responseLiveInfo);
                }

                List<ThemeItem> liveWallpaperList = (List<ThemeItem>)responseLiveInfo;
                if (!liveWallpaperList.isEmpty()) {
                    ThemeLog.nof(TAG, "fromSetting =" + mResListInfo.fromSetting + " " + "live list has change, size is " + ((List<ThemeItem>)responseLiveInfo).size());
                } else {
                    ThemeLog.nof(TAG, "fromSetting =" + mResListInfo.fromSetting + " " + "live list has change, size is null");
                }

                if (!halfLoadLive.get()) {
                    halfLoadLive.set(true);
                    countDownLatchDeal();
                }
            }, requestLiveInfo);
            mWallpaperQueryManager.loadData(requestLiveInfo);
        }
        // The static query runs in every entry mode.
        final AtomicBoolean halfLoadStatic = new AtomicBoolean(false);
        ResListVO requestStaticInfo = new ResListVOBuilder()
                .setFromSetting(mResListInfo.fromSetting)
                .setLoadCache(true)
                .setLoadOnIOThread(true)
                .setResType(9)
                .build();
        mWallpaperQueryManager.initViewModel(this, (responseStaticInfo) -> {
            updateStaticWallpaperListView((List<ThemeItem>)responseStaticInfo);
            ThemeLog.nof(TAG, "static list has change, size is " + ((List<ThemeItem>)responseStaticInfo).size());
            if (!halfLoadStatic.get()) {
                halfLoadStatic.set(true);
                countDownLatchDeal();
            }
        }, requestStaticInfo);
        mWallpaperQueryManager.loadData(requestStaticInfo);
        // Two extra latch counts belong to this block: the edit-row observer and the worker task
        // that reads the local edit-theme count.
        if (mShowEditWallpaper) {
            final AtomicBoolean halfLoadEdit = new AtomicBoolean(false);
            ResListVO requestEditInfo = new ResListVOBuilder()
                    .setFromSetting(mResListInfo.fromSetting)
                    .setLoadCache(true)
                    .setLoadOnIOThread(true)
                    .setResType(2)
                    .setEditResource(true)
                    .build();

            mWallpaperQueryManager.initViewModel(this, (responseEditInfo) -> {
                ArrayList<EditThemeSideslipVo> editWallpaperList = (ArrayList<EditThemeSideslipVo>)responseEditInfo;
                // The edit response is cast to a list of EditThemeSideslipVo, a different element
                // type from the ThemeItem lists of the other queries.
                ThemeLog.nof(TAG, "edit wallpaper list has change, size is " + ((ArrayList<EditThemeSideslipVo>)responseEditInfo).size());
                updateEditWallpaperListView(editWallpaperList);
                if (!halfLoadEdit.get()) {
                    halfLoadEdit.set(true);
                    countDownLatchDeal();
                }
            }, requestEditInfo);
            mWallpaperQueryManager.loadData(requestEditInfo);

            // The worker only logs the edit-theme count and its timing. It counts the latch down
            // whether or not the service is routed.
            ThemeUtils.runOnWorkThread(() -> {
                LocalEditThemeManagerService siteMapService = RouteNavigator.getService(LocalEditThemeManagerService.class);
                if (siteMapService != null) {
                    long start = System.currentTimeMillis();
                    int count = siteMapService.getLocalEditThemeCount();
                    ThemeLog.nof(TAG, "getLocalEditThemeCount success count:" + count + ' ' +
                            ",time used(ms):" + (System.currentTimeMillis() - start));
                }
                countDownLatchDeal();
            });
        }
        // The waiting runnable is posted last, after every query has been issued.
        AsyncHandlerUtils.post(mLoadDataRunnable);
    }

    /**
     * Re-queries static, behavior (13), live and, when shown, edit resources with IO-thread
     * loading off and without the cache flag; results arrive through the observers from loadData.
     * Does nothing unless the fragment is resumed and loadData has created the query manager.
     */
    private void refreshData() {
        ThemeLog.nof(TAG, "refreshData");
        if(!isResumed()){
            return;
        }
        if (mWallpaperQueryManager != null) {
            ResListVO requestStaticInfo = new ResListVOBuilder()
                    .setFromSetting(mResListInfo.fromSetting)
                    .setLoadOnIOThread(false)
                    .setResType(9)
                    .build();
            mWallpaperQueryManager.loadData(requestStaticInfo);

            ResListVO requestOnlineInfo = new ResListVOBuilder()
                    .setFromSetting(mResListInfo.fromSetting)
                    .setLoadOnIOThread(false)
                    .setResType(13)
                    .build();
            mWallpaperQueryManager.loadData(requestOnlineInfo);

            ResListVO requestLiveInfo = new ResListVOBuilder()
                    .setFromSetting(mResListInfo.fromSetting)
                    .setLoadOnIOThread(false)
                    .setResType(2)
                    .build();
            mWallpaperQueryManager.loadData(requestLiveInfo);
            if (mShowEditWallpaper) {
                ResListVO requestEditInfo = new ResListVOBuilder()
                        .setFromSetting(mResListInfo.fromSetting)
                        .setLoadOnIOThread(false)
                        .setResType(2)
                        .setEditResource(true)
                        .build();
                mWallpaperQueryManager.loadData(requestEditInfo);
            }
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent through it inside this app
     * process reach the receiver.
     */
    private void registerBroadcastApply() {
        IntentFilter intentFilter = new IntentFilter("com.evmerel.theme.ACTION_APPLY_FINISH");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mApplyReceiver, intentFilter);
    }

    /**
     * Only on a fold device's inner screen when not opened from settings: setTitleMarginDimen gets
     * 55 in landscape and 50 in portrait.
     */
    private void resetTitleMargin() {
        if (FoldScreenUtils.isInnerScreen() && !FoldScreenUtils.isFromSettings(getActivity()) && mTitleBarView != null) {
            if (app.fold.FoldScreenUtils.isScreenLandscape(getActivity())) {
                mTitleBarView.setTitleMarginDimen(55);
            } else {
                mTitleBarView.setTitleMarginDimen(50);
            }
        }
    }

    /**
     * Reads the cached behavior, live and static lists on a worker thread; the behavior cache is
     * always read with fromSetting false. Only when all three are empty does the UI thread show
     * the loading layout on white, with a 5-second timer that hides it whatever mLoadDataRunnable
     * does.
     */
    private void startLoading() {
        ThemeUtils.runOnWorkThread(() -> {
            if (CommonUtils2.getInstance().isListEmpty(LayoutCacheUtils.loadDataFromCacheInner(false, 13)) &&
                    CommonUtils2.getInstance().isListEmpty(LayoutCacheUtils.loadDataFromCacheInner(mResListInfo.fromSetting, 2)) &&
                    CommonUtils2.getInstance().isListEmpty(LayoutCacheUtils.loadDataFromCacheInner(mResListInfo.fromSetting, 9))) {
                ThemeUtils.runOnUiThread(() -> {
                    if (mLoadingLayout != null) {
                        mLoadingLayout.setBackgroundResource(R.color.white);
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ThemeLog.nof(TAG, " stopLoading with delayed msg.");
                                stopLoading();
                            }
                        }, 5 * 1000);
                    }
                });
            }
        });
    }

    /**
     * Opens the local live wallpaper list from getLocalListInfo(2) with list type 1 and sub list
     * type 27, copying fromSetting, fromSource and galleBexForm from this page.
     */
    private void livePaperOnClick() {
        Context content = getContext();
        Intent intent = new Intent(content, ResListActivity.class);
        ResListUtils.ResListInfo info = ResListUtils.getLocalListInfo(2);
        intent.putExtra("local", true);
        info.titleResId = R.string.live_wallpaper;
        info.fromSetting = mResListInfo.fromSetting;
        info.listType = 1;
        info.resType = 2;
        info.fromSource = mResListInfo.fromSource;
        info.subListType = 27;
        info.galleBexForm = mResListInfo.galleBexForm;
        intent.putExtra("info", info);
        intent.putExtra("isFromEditerActivity", mIsFromEditerActivity);
        prepareGoSubList(intent, 2, info);
        startActivity(intent);
        DataGatherUtils.reportLocalResListButtonClickEvent(mResListInfo, 1, 2, mIsFromEditerActivity);
    }

    /**
     * Opens the local static wallpaper list with the same settings as livePaperOnClick, but for
     * resource type 9 and the still-wallpaper title.
     */
    private void stillPaperOnClick() {
        Context content = getContext();
        Intent intent = new Intent(content, ResListActivity.class);
        ResListUtils.ResListInfo info = ResListUtils.getLocalListInfo(9);
        intent.putExtra("local", true);
        info.titleResId = R.string.still_wallpaper;
        info.fromSetting = mResListInfo.fromSetting;
        info.listType = 1;
        info.resType = 9;
        info.fromSource = mResListInfo.fromSource;
        info.subListType = 27;
        // The hook runs before galleBexForm is copied, so it sees the value from
        // getLocalListInfo. livePaperOnClick copies it first.
        prepareGoSubList(intent, 9, info);
        info.galleBexForm = mResListInfo.galleBexForm;
        intent.putExtra("info", info);
        intent.putExtra("isFromEditerActivity", mIsFromEditerActivity);
        startActivity(intent);
        DataGatherUtils.reportLocalResListButtonClickEvent(mResListInfo, 1, 9, mIsFromEditerActivity);
    }

    /**
     * Both the latch completion step and the 5-second fallback call this; setting GONE a second
     * time changes nothing.
     */
    private void stopLoading() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }
    //endregion

    private void unRegisterBroadcastApply() {
        // mApplyReceiver is final and set at construction, so this removes the same receiver that
        // onCreate registered.
        if (mApplyReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mApplyReceiver);
        }
    }

    //region   solve data group / 解析数据入口组
    private void updateBehaviorWallpaperListView(List<ThemeItem> behaviorList) {
        // Takes up to the first 4 entries, skips nulls, logs any marked in use, and sends them
        // under the behavior key. A null or empty list clears the row through updateData.
        if (behaviorList != null && behaviorList.size() > 0) {
            List<ThemeItem> list = new ArrayList<>();
            int size = Math.min(behaviorList.size(), BEHAVIOR_WALLPAPER_MAX_SIZE);
            for (int i = 0; i < size; i++) {
                ThemeItem item = behaviorList.get(i);
                if (item != null) {
                    list.add(item);
                    if (item.getUsage()) {
                        ThemeLog.nof(TAG, "BehaviorWallpaper applying name:" + item.getName() + ";UseFlag:" + item.getUseFlag());
                    }
                }
            }
            updateData(mBehaviorWallpaperKey, list);
        } else {
            ThemeLog.nof(TAG, "updateBehaviorWallpaperListView list = null or size = 0");
            updateData(mBehaviorWallpaperKey, null);
        }
    }

    /**
     * Shows the divider above the footer only when the ROM 15 check holds, content can still
     * scroll down and the footer is visible; otherwise it hides the divider. Visibility is set
     * only when it differs from the current state.
     */
    private void updateBottomLine(Boolean isCanVerticallyScroll) {
        if (null == vMoreFloatBt || null == mFooterTopLine) {
            return;
        }
        if (OsVersionUtils.isSystemRom15Version() && isCanVerticallyScroll
                && vMoreFloatBt.getVisibility() == View.VISIBLE) {
            if (mFooterTopLine.getVisibility() == View.GONE) {
                mFooterTopLine.setVisibility(View.VISIBLE);
            }
        } else {
            if (mFooterTopLine.getVisibility() == View.VISIBLE) {
                mFooterTopLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The footer label depends on the online switch: the open-online-content title when off, the
     * more-wallpaper title when on. Called on resume, on switch changes and on fold configuration
     * changes.
     */
    private void updateBottomTitle() {
        if (vMoreFloatBt == null || getContext() == null) {
            return;
        }
        String text = "";
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            text = getContext().getString(R.string.online_content_dialog_title_open);
        } else {
            text = getContext().getString(R.string.more_wallpaper);
        }
        vMoreFloatBt.setOneButtonLayout(text);
    }

    /**
     * Routes a row list to the adapter by key. A null or empty list clears that row. For a
     * non-settings entry with online content on, a live-row update, empty or not, also requests
     * the recommendation stream while none is held. Non-empty lists first pass through
     * updateBeforeListRender; unknown keys are only logged.
     */
    private void updateData(int mKeyType, List<ThemeItem> themeList) {
        ThemeLog.nof(TAG, "updateData wallpaperType:" + mKeyType);
        if (themeList == null || themeList.size() == 0) {
            ThemeLog.nof(TAG, "updateData null list, wallpaperType:" + mKeyType);
            if (mKeyType == mBehaviorWallpaperKey) {
                mAdapter.updateWallpaperList(null, mBehaviorWallpaperKey, "");
            } else if (mKeyType == mLiveWallpaperKey) {
                mAdapter.updateWallpaperList(null, mLiveWallpaperKey, "");
                if (SharedPrefUtils.getOnlineSwitchState() && !mResListInfo.fromSetting) {
                    if (mRecommendResult == null || mRecommendResult.size() == 0) {
                        localReferralStreamList(false);
                    }
                }
            } else if (mKeyType == mStaticWallpaperKey){
                mAdapter.updateWallpaperList(null, mStaticWallpaperKey, "");
            }
            return;
        }

        ThemeLog.nof(TAG, "updateData list.size:" + themeList.size());
        updateBeforeListRender(themeList, mKeyType);
        // Recreates the adapter if it is missing and info exists, deriving the mIsFromXFlip
        // argument from fromSource; this adapter is not set on the RecyclerView here.
        if (mAdapter == null && mResListInfo != null) {
            mAdapter = new SettingWallpaperAggregationAdapter((VivoBaseActivity) getActivity(),
                    mResListInfo, this, mResListInfo.fromSource == 1,
                    mSettingWallpaperAggregationRv, mIsFromDIYMore,mIsFromEditerActivity);
        }
        if (mKeyType == mBehaviorWallpaperKey) {
            mAdapter.updateWallpaperList(themeList, mBehaviorWallpaperKey,"");
        } else if (mKeyType == mLiveWallpaperKey) {
                mAdapter.updateWallpaperList(themeList, mLiveWallpaperKey,"");
                if (SharedPrefUtils.getOnlineSwitchState() && !mResListInfo.fromSetting) {
                    if (mRecommendResult == null || mRecommendResult.size() == 0) {
                        localReferralStreamList(false);
                    }
                }
        } else if (mKeyType == mStaticWallpaperKey) {
            mAdapter.updateWallpaperList(themeList, mStaticWallpaperKey,"");
        } else {
            ThemeLog.nof(TAG, "updateData error wallpaperType:" + mKeyType);
        }
    }

    /**
     * Sends each edit entry that has a list as its own row, keyed mEditWallpaperStartKey plus its
     * index and titled with the entry's title. Entries with a null list are skipped but still use
     * up an index, so keys track list positions. An exception is logged and stops the remaining
     * rows.
     */
    private void updateEditWallpaperListView(ArrayList<EditThemeSideslipVo> editWallpaperList) {
        if (editWallpaperList == null || editWallpaperList.size() == 0) {
            ThemeLog.nof(TAG, "updateStaticWallpaperListView list = null or size = 0");
            return;
        }


        try {
            for (int i = 0; i < editWallpaperList.size(); i++) {
                EditThemeSideslipVo vo = editWallpaperList.get(i);
                if (vo != null && vo.getResList() != null) {
                    updateBeforeListRender(vo.getResList(), vo.getType());
                    mAdapter.updateWallpaperList(vo.getResList(), mEditWallpaperStartKey +i, vo.getTitle());
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "updateEditWallpaperListView err:", e);
        }
    }

    /**
     * Rebuilds mTotalLiveWallpaperList, keeps up to the first 12 entries for the row (skipping
     * nulls), syncs the in-use flag into the recommendation list, then passes the row to
     * updateData. A null or empty input leaves the total list empty and clears the row.
     */
    private void updateLiveWallpaperListView(List<ThemeItem> liveList) {
        mTotalLiveWallpaperList.clear();
        if (liveList != null && liveList.size() > 0) {
            // mIsFromXFlip mode keeps only downloaded items whose package type is mp4. For
            // example, 5 items of which 2 are downloaded mp4s leave a total list of 2.
            if (mIsFromXFlip) {
                for (ThemeItem item : liveList) {
                    if (!TextUtils.isEmpty(item.getLWPackageType()) && TextUtils.equals(item.getLWPackageType(), "mp4") && item.getFlagDownload()) {
                        mTotalLiveWallpaperList.add(item);
                    }
                }
            } else {
                mTotalLiveWallpaperList.addAll(liveList);
            }
            List<ThemeItem> list = new ArrayList<>();
            int size = Math.min(mTotalLiveWallpaperList.size(), LIVE_WALLPAPER_MAX_SIZE);
            ThemeItem target = null;
            for (int i = 0; i < size; i++) {
                ThemeItem item = mTotalLiveWallpaperList.get(i);
                if (item != null) {
                    list.add(item);
                    if (item.getUsage()) {
                        ThemeLog.nof(TAG, "LiveWallpaper applying name:" + item.getName() + ";UseFlag:" + item.getUseFlag());
                        // When several shown items are in use, target ends up as the last of them.
                        target = item;
                    }
                }
            }
            // target stays null when no shown item is in use, and then every in-use flag in the
            // recommendation list is cleared.
            updateRecommendedUseData(target);
            updateData(mLiveWallpaperKey, list);
        } else {
            ThemeLog.nof(TAG, "updateLiveWallpaperListView list = null or size = 0");
            updateData(mLiveWallpaperKey, null);
        }
    }

    /**
     * Makes the recommendation list agree with the live row. The element equal to target copies
     * its usage flag, every other element flagged in use is cleared, and the adapter redraws once
     * if anything changed. Does nothing before setLocalReferralStreamListAdapter.
     */
    private void updateRecommendedUseData(ThemeItem target) {
        if (mResRecyclerViewAdapter == null) {
            return;
        }
        boolean isChange = false;
        ArrayList<ThemeItem> themeList = mResRecyclerViewAdapter.getThemeList();
        if (themeList != null) {
            for (int i = 0; i < themeList.size(); i++) {
                ThemeItem item = themeList.get(i);
                if (item != null) {
                    // An equal element counts as a change even when its flag already matched, so
                    // any present target causes a redraw.
                    if (target != null && target.equals(item)) {
                        item.setUsage(target.getUsage());
                        isChange = true;
                    } else if (item.getUsage()) {
                        item.setUsage(false);
                        isChange = true;
                    }
                }
            }
        }
        ThemeLog.nof(TAG, "updateRecommendedUseData: isChange == " + isChange);
        if (isChange) {
            mResRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the whole static list into mTotalStaticWallpaperList for previews, sends up to the
     * first 12 entries (skipping nulls) under the static key, and clears the row on null or empty
     * input.
     */
    private void updateStaticWallpaperListView(List<ThemeItem> staticList) {
        mTotalStaticWallpaperList.clear();
        if (staticList != null && staticList.size() > 0) {
            mTotalStaticWallpaperList.addAll(staticList);
            List<ThemeItem> list = new ArrayList<>();
            int size = Math.min(staticList.size(), STATIC_WALLPAPER_MAX_SIZE);
            for (int i = 0; i < size; i++) {
                ThemeItem item = staticList.get(i);
                if (item != null) {
                    list.add(item);
                    if (item.getUsage()) {
                        ThemeLog.nof(TAG, "StaticWallpaper applying name:" + item.getName() + ";UseFlag:" + item.getUseFlag());
                    }
                }
            }
            updateData(mStaticWallpaperKey, list);
        } else {
            ThemeLog.nof(TAG, "updateStaticWallpaperListView list = null or size = 0");
            updateData(mStaticWallpaperKey, null);
        }
    }
    //endregion
    //region action of view
    public int findItemRealPosition(ThemeItem itemTarget, SettingWallpaperAggregationAdapter.SettingWallpaperViewHolder holder) {
        // Finds itemTarget by equals in the row's child adapter list. Returns -1 when either
        // argument is null, the list is null or empty, or nothing matches.
        if (holder == null || itemTarget == null) {
            return -1;
        }
        List<ThemeItem> list = holder.childAdapter.getmThemeItemList();
        if (list == null || list.size() == 0) {
            return -1;
        }

        int len = list.size();
        for (int i = 0; i < len; i++) {
            final ThemeItem themeItem = list.get(i);
            if (itemTarget.equals(themeItem)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs loadData again, with a new latch, a loading check and observer registration, then
     * re-queries through refreshData, which proceeds only while resumed.
     */
    public void forceReload() {
        ThemeLog.nof(TAG, "forceReload");
        loadData();
        refreshData();
    }

    /**
     * Row-key getters let callers match adapter rows. The behavior key is settled only after
     * initData has run.
     */
    public int getBehaviorWallPaperKey() {
        return mBehaviorWallpaperKey;
    }

    public int getEditWallpaperStartKey() {
        return mEditWallpaperStartKey;
    }

    public int getLiveWallpaperKey() {
        return mLiveWallpaperKey;
    }

    /**
     * Source value for the page-exposure report: 3 when fromSource is 1 (checked first), else 2
     * for settings entries, else 1.
     */
    public int getPfrom() {
        int from = 1;
        if (mResListInfo.fromSource == 1) {
            from = 3;
        } else if (mResListInfo.fromSetting) {
            from = 2;
        }
        return from;
    }

    public int getStaticWallpaperKey() {
        return mStaticWallpaperKey;
    }

    /**
     * Applies a download or state change to matching cells. It runs on the EventBus async thread
     * under a class-wide lock; the recommendation index is found there, and all item and view
     * updates are posted to mView for the main thread. It returns early before the view exists, or
     * when the message has no item or the adapter is missing.
     */
    public void handResChangedEvent(ResChangedEventMessage message, int mKeyType) {
        synchronized (SettingWallpaperListFragment.class) {
            if (mView == null) {
                return;
            }
            final ThemeItem item = message.getItem();
            if (item == null || mAdapter == null) {
                ThemeLog.nof(TAG, "handResChangedEvent changedItem == null ? " + (item == null));
                return;
            }
            final int changedType = message.getChangedType();
            // Computed before posting, so the list can change in between; the posted code checks
            // the index against the current list size before using it.
            final int recommendRealItemPosition = findRecommendListRealPosition(item);
            mView.post(() -> {
                // For recommendation items, type 8 merges the message through
                // adjustItemWithResChangedEvent and redraws only when that reports a change. Type
                // 1 copies the downloading and downloaded flags onto items that are not inner.
                if (isItRecommended(item)) {
                    if (changedType == 8) {
                        if (mResRecyclerViewAdapter != null && recommendRealItemPosition != -1 && mResRecyclerViewAdapter.getThemeList().size() > recommendRealItemPosition) {
                            ThemeItem recommendVideoItem = mResRecyclerViewAdapter.getRealItem(recommendRealItemPosition);
                            if (recommendVideoItem != null) {
                                if (ResChangedEventMessage.adjustItemWithResChangedEvent(recommendVideoItem, message)) {
                                    mResRecyclerViewAdapter.notifyItemChanged(recommendRealItemPosition);
                                }
                            }
                        }
                    } else if (changedType == 1) {
                        if (mResRecyclerViewAdapter != null && recommendRealItemPosition != -1 && mResRecyclerViewAdapter.getThemeList().size() > recommendRealItemPosition) {
                            ThemeItem recommendItem = mResRecyclerViewAdapter.getRealItem(recommendRealItemPosition);
                            if (recommendItem != null && !recommendItem.getIsInnerRes()) {
                                recommendItem.setFlagDownloading(item.getFlagDownloading());
                                recommendItem.setFlagDownload(item.getFlagDownload());
                                mResRecyclerViewAdapter.notifyItemChanged(recommendRealItemPosition);
                            }
                        }
                    }
                }

                // Type 3 resets the event item's download state to 0 before it is compared and
                // copied below.
                if (changedType == 3) {
                    item.setDownloadState(0);
                }
                // Finds the aggregated row holding the item. When that row is not bound on screen
                // there is no holder and the update stops.
                final int pos = mAdapter.getPositionByThemeItem(item);
                RecyclerView.ViewHolder viewHolder = mSettingWallpaperAggregationRv.findViewHolderForAdapterPosition(pos);
                if (!(viewHolder instanceof SettingWallpaperAggregationAdapter.SettingWallpaperViewHolder)) {
                    return;
                }
                SettingWallpaperAggregationAdapter.SettingWallpaperViewHolder holder = (SettingWallpaperAggregationAdapter.SettingWallpaperViewHolder) viewHolder;
                final int realItemPosition = findItemRealPosition(item, holder);
                List<ThemeItem> list = holder.childAdapter.getmThemeItemList();
                // The index must still fall inside the child list, because the row may have been
                // rebound with other data in the meantime.
                if (list == null || list.isEmpty() || realItemPosition < 0 || realItemPosition >= list.size()) {
                    return;
                }

                ThemeItem realItem = list.get(realItemPosition);
                // Progress only moves forward. With an incoming 40 and a held 60 nothing is
                // copied; with 70, the progress, download flag and state are copied and the
                // list-page cache gets the row's item.
                if (item.getDownloadingProgress() >= realItem.getDownloadingProgress()) {
                    realItem.setDownloadingProgress(item.getDownloadingProgress());
                    realItem.setFlagDownload(item.getFlagDownload());
                    realItem.setDownloadState(item.getDownloadState());
                    if (changedType == 8) {
                        realItem.setFlagDownloading(false);
                    }
                    if (mWallpaperQueryManager != null) {
                        mWallpaperQueryManager.callCustomMethod("updateListPageCache", new ThemeItem[]{realItem});
                    }
                }
                // Types 8 and 1 also pass the message itself, alongside the item, to the cache
                // update.
                if (changedType == 8 || changedType == 1) {
                    if (mWallpaperQueryManager  != null){
                        mWallpaperQueryManager.callCustomMethod("updateListPageCache", new Object[]{realItem, message});
                    }
                }
                ResChangedEventMessage.adjustItemWithResChangedEvent(realItem,message);
                // The event item is passed as the change payload for that single cell.
                holder.childAdapter.notifyItemChanged(realItemPosition, item);
            });
        }
    }

    /**
     * Crop entry for mIsFromXFlip mode. It reports the tap unless opened from the editor. Static
     * items open the crop route with the image path; live items open it with the live wallpaper
     * core path and area cropping on. Other resource types do nothing.
     */
    public void handleItemClickFromXFlip(ThemeItem themeItem, int clickIndex) {
        if (themeItem == null) {
            return;
        }
        // Falls back to the application instance when detached, so navigation and the package name
        // still have a context.
        Context context = getActivity();
        if (context == null) {
            context = ThemeApp.getInstance();
        }
        if (!mIsFromEditerActivity) {
            VivoDataReporter.getInstance().reportLocalResItemClick(themeItem, clickIndex, mResListInfo);
        }
        // mResListInfo.resType was just set from the tapped item's category in onImageViewClick,
        // so the branch follows the item.
        if (mResListInfo.resType == 9) {
            String srcPath = "";
            if (!themeItem.getIsInnerRes()) {
                srcPath = themeItem.getPath();
            } else {
                // Inner resources take their image path from the click index instead of from the
                // item.
                srcPath = ThemePathUtils.getInnerWallpaperImageFilePath(clickIndex);
            }
            ThemeLog.nof(TAG, "path = " + srcPath);
            Bundle bundle = new Bundle();
            bundle.putInt("screenStyleType", 0);
            bundle.putString("sourceImagePath", srcPath);
            bundle.putString("package", context.getPackageName());
            bundle.putInt("from", 5);
            bundle.putInt("themetype", themeItem.getCategory());
            bundle.putString("resid", themeItem.getResId());
            bundle.putBoolean("offical", themeItem.getIsInnerRes());
            bundle.putBoolean("from_flip_style", true);
            ARouter.getInstance().build("/FuncCrop/CropTransferActivity").with(bundle).navigation(context);
        } else if (mResListInfo.resType == 2) {
            Bundle bundle = new Bundle();
            String path = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem);
            bundle.putString("videoSrcPath", path); // media path
            bundle.putBoolean("areaCropSupport", true);
            bundle.putBoolean("timeCropSupport", false);
            bundle.putInt("applyType", 1);
            bundle.putString("packageName", context.getPackageName());
            bundle.putInt("from", 6);
            bundle.putBoolean("offical", themeItem.getIsInnerRes() || themeItem.isOfficial());
            bundle.putBoolean("from_flip_style", true);
            ThemeLog.nof(TAG, "path = " + path + " packageName = " + context.getPackageName());
            ARouter.getInstance().build("/FuncCrop/CropTransferActivity").with(bundle).navigation(context);
        }
    }

    //endregion

    //region response event of core entrance / 核心入口响应事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnlineContentChangeMessage(OnlineContentChangeMessage message) {
        // Main-thread EventBus handler. After any online switch change, including the one posted
        // by dealMoreButton, it re-queries the rows and relabels the footer.
        refreshData();
        updateBottomTitle();
    }

    /**
     * Requests the recommendation stream from LoadLocalRecommendTask, seeded with the full static
     * list on pads or the full live list elsewhere. Settings and system-local entries return
     * before anything changes. The callback trims the result, passes it to the adapter and signals
     * the batch complete.
     */
    public void localReferralStreamList(final boolean isLoadMore) {
        ArrayList<ThemeItem> tmpData = null;
        int resType = 2;
        if (CommonUtils2.getInstance().isPad()) {
            resType = 9;
            tmpData = (ArrayList<ThemeItem>)mTotalStaticWallpaperList;
        } else {
            resType = 2;
            // Both fields are created as ArrayList and only cleared or refilled, so the casts
            // hold. The task receives the field's list object, not a copy.
            tmpData = (ArrayList<ThemeItem>)mTotalLiveWallpaperList;
        }
        if (mResListInfo.fromSetting) {
            return;
        }
        if (isFromSystemLocalEntry()) {
            return;
        }
        //region 无网络不需要推荐流
        if (NetworkUtilities.isNetworkDisConnect()) {
            return;
        }
        //endregion

        //region 进行获取推荐数据
        mRecommendResult = new ArrayList<>();
        // mRecommendResult was just replaced with an empty list, and any earlier task is detached
        // and cancelled before the new one starts.
        exitGetLocalRecommendTask();
        loadLocalRecommendTask = new LoadLocalRecommendTask(
                resType,
                tmpData,
                new LoadLocalRecommendTask.Callbacks() {
                    @Override
                    public void updateRecommendList(ArrayList<ThemeItem> data, boolean checkCount, boolean fromNet,
                            boolean isFirstPage) {
                        ThemeLog.nof(TAG,"localReferralStreamList  : " + (data == null ? "-1" : ""+data.size()));
                        if (!CommonUtils2.getInstance().isListEmpty(data)) {
                            if (mRecommendResult != null ) {
                                mRecommendResult.clear();
                            } else {
                                mRecommendResult = new ArrayList<>();
                            }
                            // Trim size is 6, or 8 on an inner fold screen or a pad. With 10
                            // results on a phone the first 6 are kept; 5 results are kept whole.
                            int count = 6;
                            if(FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad()){
                                count = 8;
                            }
                            if (data.size() > count) {
                                mRecommendResult.addAll(data.subList(0, count));
                            }else {
                                mRecommendResult.addAll(data);
                            }
                            mAdapter.updateRecommendedFlowWallpaper(mRecommendResult);
                            // Only a non-empty load-more advances the page cursor.
                            if (isLoadMore) {
                                mStartIndex = mStartIndex + 1;
                            }
                        } else {
                            // An empty result still pushes mRecommendResult, which is the empty
                            // list created before the request, so the stream is emptied.
                            mAdapter.updateRecommendedFlowWallpaper(mRecommendResult);
                        }
                        if (!isFirstPage) {
                            mStartIndex = 1;
                        }
                        if (null!=mAdapter) {
                            mAdapter.changeBatchComplete();
                        }
                    }
                }, true, mStartIndex, mResListInfo.fromSetting);
        ThreadManager.getInstance().postTask(loadLocalRecommendTask, new String[]{""});
        //endregion
    }

    //endregion




    //region override and adjust
    @Override
    public void onClick(View v) {
        // Clicks on a view with id settingWallpaperMoreBt behave like the footer's left button:
        // request code 1001, then dealMoreButton.
        if (v == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.settingWallpaperMoreBt) {
            mRequestCode = REQUEST_CODE_MORE;
            dealMoreButton();
        }
    }

    /**
     * Rewires the stored root view without the blur pass, then restores the title effect from
     * mBluerAlpha: as blur alpha when the toolbar blur succeeded, otherwise as divider alpha. Fold
     * devices also recompute the title margin and footer label.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView(mView, false);
        if (mTitleBarView != null) {
            if (mTitleBarView.getVToolbarBlurSuccess()){
                mTitleBarView.setVToolbarBlureAlpha(mBluerAlpha);
            }else{
                mTitleBarView.setTitleDividerAlpha(mBluerAlpha);
            }
        }

        if ((CommonUtils2.getInstance().isFold())) {
            resetTitleMargin();
            updateBottomTitle();
        }
    }

    /**
     * The apply-finished receiver is tied to the fragment rather than to its view, so it stays
     * registered until onDestroy even while the view is rewired.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcastApply();
    }

    /**
     * Only inflates the layout; all binding waits for onViewCreated.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_wallpaper_aggregation, container, false);
    }

    /**
     * Tears down the apply receiver, EventBus subscription, connectivity receiver, adapter,
     * nested-scroll listener, recommendation task, pending handler messages, latch waiter and
     * navigation bar manager. Clearing the handler also drops pending latch count-downs, the
     * 5-second loading timeout and delayed live-row updates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastApply();
        EventBus.getDefault().unregister(this);
        if (mResDownloadReceiver != null) {
            mResDownloadReceiver.unRegisterReceiver(getContext());
            mResDownloadReceiver = null;
        }

        if (mAdapter != null) {
            mAdapter.destroy();
        }

        if(mNestedLayout!=null){
            mNestedLayout.setNestedListener(null);
        }
        exitGetLocalRecommendTask();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Removed from the background handler if it has not started yet, then the field is nulled.
        if (mLoadDataRunnable != null) {
            AsyncHandlerUtils.removeCallbacks(mLoadDataRunnable);
            mLoadDataRunnable = null;
        }
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
    }

    /**
     * Maps dialog outcomes. Continue or agree replays the pending request; know reopens the
     * agreement dialog; recover-install installs the package at the fixed system path and clears
     * all activities; online-open retries gotoOnlineList.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE || result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            handleAgreeDialogResult();
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            mDialogManager.requestUserAgreementDialog(mUsageClickSpan);
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(getContext(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
            ThemeApp.getInstance().clearAllActivity();
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
        }
    }

    /**
     * EventBus delivers this on a background thread. Only items of category 13, 9 or 2 reach
     * handResChangedEvent; other categories and messages without an item are dropped.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeLog.nof(TAG, "nHandleResChangedEvent!");
        final ThemeItem item = message.getItem();
        if (item == null) {
            return;
        }
        int category = item.getCategory();
        if (category == 13 || category == 9
                || category == 2) {
            handResChangedEvent(message, category);
        }
    }

    /**
     * Handles a tap on a row cell. After checking the list and index, it records the item's
     * category as mResListInfo.resType, then branches: recover-install dialog on lite builds,
     * behavior apply or preview for category 13, agreement and offline checks, the crop flow in
     * mIsFromXFlip mode, or the wallpaper preview.
     */
    public void onImageViewClick(int keyType, int clickIndex, List<ThemeItem> themeItemList) {
        if (themeItemList == null || themeItemList.size() <= 0) {
            ThemeLog.nof(TAG, "onImageViewClick themeItemList == null ? " + (themeItemList == null));
            return;
        }

        if (clickIndex < 0 || clickIndex >= themeItemList.size()) {
            return;
        }
        ThemeItem item = themeItemList.get(clickIndex);
        if (item == null) {
            ThemeLog.nof(TAG, "onImageViewClick themeItem = null return");
            return;
        }
        // This overwrites the shared info; handleItemClickFromXFlip reads the value to choose
        // between image and video cropping.
        mResListInfo.resType = item.getCategory();

        // On lite builds, when MathUtils.isFloatBiggerOrEqualsZero holds for the item price, only
        // the recover-install dialog is offered.
        if (CommonUtils2.getInstance().isLite() && MathUtils.isFloatBiggerOrEqualsZero(item.getPrice())) {
            if (mDialogManager != null) {
                mDialogManager.showRecoverInstallDialog(true);
            }
            return;
        }
        if (mResListInfo.resType == 13) {
            // Downloaded or inner behavior items go to BehaviorWallpaperService when it is routed;
            // the rest open the online behavior preview.
            if (item.getFlagDownload() || item.getIsInnerRes()) {
                BehaviorWallpaperService siteMapService = RouteNavigator.getService(BehaviorWallpaperService.class);
                if (siteMapService != null) {
                    siteMapService.wallpaperListPaperClick(getContext(), item, mResListInfo);
                }
            } else {
                goBehaviorWallpaperClick(clickIndex, themeItemList);
            }
        } else {
            // Equivalent to: not inner, downloaded, and in basic service mode. Such items need the
            // agreement dialog first. Without a dialog manager, the tap falls through to the
            // checks below.
            if (!(item.getIsInnerRes() || !item.getFlagDownload() || !SharedPrefUtils.isBasicServiceType())) {
                if (mDialogManager != null) {
                    mDialogManager.requestUserAgreementDialog(mUsageClickSpan, mResListInfo.fromSetting);
                    return;
                }
            }

            // While offline, an item that is not inner and is still downloading or not downloaded
            // only gets a toast; downloaded items continue.
            if (NetworkUtilities.isNetworkNotConnected() && !item.getIsInnerRes()) {
                if (item.getFlagDownloading() || !item.getFlagDownload()) {
                    ToastUtils.showToast(getContext(), ResourceUtils.getString(
                            R.string.new_empty_network_not_connected_text));
                    return;
                }
            }

            if (mResListInfo.fromSource == 1) {
                handleItemClickFromXFlip(item, clickIndex);
            } else {
                // Edit live wallpapers preview within the tapped row's list. Other live items use
                // the full mTotalLiveWallpaperList and static items the full static list, since
                // the rows are built from the start of those lists.
                if (item.getCategory() == 2) {
                    if(LiveWallpaperHelper.isEditWallpaper(item)){
                        WallpaperPreviewUtils.showWallpaperPreview(getActivity(), clickIndex, themeItemList, mResListInfo);
                    }else {
                        WallpaperPreviewUtils.showWallpaperPreview(getActivity(), clickIndex, mTotalLiveWallpaperList, mResListInfo);
                    }
                } else if (item.getCategory() == 9) {
                    WallpaperPreviewUtils.showWallpaperPreview(getActivity(), clickIndex, mTotalStaticWallpaperList, mResListInfo);
                }
                if (!mIsFromEditerActivity) {
                    VivoDataReporter.getInstance().reportLocalResItemClick(item, clickIndex, mResListInfo,
                            null, mIsFromDIYMore);
                }
            }
        }
    }
    /**
     * Tap on a recommendation-stream item at adapter position posView. listId becomes 12 for AI
     * items or 8 otherwise, and the item's page-from becomes 7 or 6. The click is reported unless
     * opened from the editor, and the preview opens over the whole recommendation list.
     */
    public void onItemClick(int posView,int clickIndex, int viewId, boolean isAi) {
        if (mResRecyclerViewAdapter == null) {
            return;
        }

        ThemeItem itemInfo = mResRecyclerViewAdapter.getRealItem(posView);
        if (itemInfo == null) {
            return;
        }
        mResListInfo.listId = isAi ? 12 : 8;
        itemInfo.setPageFrom(isAi?7:6);
        if (!mIsFromEditerActivity) {
            VivoDataReporter.getInstance().reportLocalResItemClick(itemInfo, posView, mResListInfo,
                    isAi?mAdapter.getRequestAiItem() : null);
        }
        ResListUtils.goToPreview(getContext(), itemInfo, null, mResListInfo,
                null, posView, mResRecyclerViewAdapter.getThemeList());
    }
    //endregion

    @Override
    public void onMobileConnectedToast(String tips) {

    }

    /**
     * Recovery means a move from type 0 to a non-zero type while NetworkUtilities reports a
     * connection. The stream part also needs online content on and a non-settings entry. A move
     * from non-zero to 0 only asks the adapter to update item download states for the offline
     * case.
     */
    @Override
    public void onNetworkChange(int lastNetworkType, int currentNetworkType) {
        ThemeLog.nof(TAG, "onNetworkChange  oldType:" + lastNetworkType + ";newType:" + currentNetworkType);

        /**
         * 网络恢复，刷新数据以及底部推荐信息流
         */
        if (lastNetworkType == 0
                && currentNetworkType != 0 && !NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.nof(TAG, "onNetworkChange  refreshData");
            refreshData();
            if (SharedPrefUtils.getOnlineSwitchState() && !mResListInfo.fromSetting) {
                if (mAdapter != null) {
                    mAdapter.addRecommendedStream();
                }
                localReferralStreamList(false);
            }
        } else if (lastNetworkType != 0
                && currentNetworkType == 0) {
            mAdapter.updateNoNetworkItemDownloadState();
        }
    }

    /**
     * Only sets the flag; onResume uses it to decide whether to re-query.
     */
    @Override
    public void onPause() {
        super.onPause();
        mFromPause = true;
    }

    /**
     * Every resume clears image retry records, reports exposure unless opened from the editor, and
     * relabels the footer. After a pause it re-queries the same types as refreshData. Finally it
     * records a from-path of 3 for non-settings entries and 1 for settings entries.
     */
    @Override
    public void onResume() {
        super.onResume();
        // galleBexForm 5 is treated as a settings entry from here on, before the reports and
        // queries below read fromSetting.
        if (mResListInfo != null && mResListInfo.galleBexForm == 5) {
            mResListInfo.fromSetting = true;
        }
        ImageLoadUtils.clearRetryRecords();
        if (mResListInfo != null && !mIsFromEditerActivity) {
            VivoDataReporter.getInstance().localResourceExpose(mResListInfo);
        }
        updateBottomTitle();
        // Issued inline rather than through refreshData, with the same resource types and flags,
        // since refreshData's resumed check is skipped here.
        if (mFromPause) {
            if (null != mWallpaperQueryManager) {
                ResListVO requestStaticInfo = new ResListVOBuilder()
                        .setFromSetting(mResListInfo.fromSetting)
                        .setLoadOnIOThread(false)
                        .setResType(9)
                        .build();
                mWallpaperQueryManager.loadData(requestStaticInfo);

                ResListVO requestOnlineInfo = new ResListVOBuilder()
                        .setFromSetting(mResListInfo.fromSetting)
                        .setLoadOnIOThread(false)
                        .setResType(13)
                        .build();
                mWallpaperQueryManager.loadData(requestOnlineInfo);

                ResListVO requestLiveInfo = new ResListVOBuilder()
                        .setFromSetting(mResListInfo.fromSetting)
                        .setLoadOnIOThread(false)
                        .setResType(2)
                        .build();

                mWallpaperQueryManager.loadData(requestLiveInfo);
                if (mShowEditWallpaper) {
                    ResListVO requestEditInfo = new ResListVOBuilder()
                            .setFromSetting(mResListInfo.fromSetting)
                            .setLoadOnIOThread(false)
                            .setResType(2)
                            .setEditResource(true)
                            .build();

                    mWallpaperQueryManager.loadData(requestEditInfo);
                }
            }
            mFromPause = false;
        }
        if (!mIsFromEditerActivity) {
            VivoDataReporter.getInstance().reportLocalWallpaperPageExpose(getPfrom());
        }
        ThemeUtils.setFromPath(!mResListInfo.fromSetting ? 3 : 1);
    }

    /**
     * Tapping the span in the agreement dialog replaces it with the user-instructions dialog.
     */
    @Override
    public void onSpanClick(View view) {
        mDialogManager.hideUserAgreementDialog();
        mDialogManager.showUserInstructionsNewDialog();
    }

    /**
     * For settings entries on fold devices, the six-percent setting flag is stored before the
     * views are built. Then initView runs with the blur pass, and loadData starts the queries.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mResListInfo != null && mResListInfo.fromSetting && CommonUtils2.getInstance().isFold()){
            SharedPrefUtils.setSettingSixPercent(ThemeUtils.isSettingSixPercent(getContext()));
        }
        initView(view, true);
        loadData();
        ThemeLog.nof(TAG, "SettingWallpaperListFragment onViewCreated.");
    }

    //region development group / 开发组
    public void prepareGoSubList(Intent intent, int resType, ResListUtils.ResListInfo info) {

    }

    /**
     * Changes whether later clicks and exposures are treated as coming from the editor and so skip
     * reporting.
     */
    public void setIsFromEditerActivity(boolean isFromEditerActivity) {
        mIsFromEditerActivity = isFromEditerActivity;
    }

    /**
     * Supplies the recommendation stream adapter. Until it is set, recommendation lookups, usage
     * syncing and stream item clicks return early.
     */
    public void setLocalReferralStreamListAdapter(ResRecyclerViewAdapter resRecyclerViewAdapter) {
        mResRecyclerViewAdapter = resRecyclerViewAdapter;
    }

    /**
     * Hook run on each non-empty row list before it reaches the adapter, with the row key or, for
     * edit rows, the entry's type. Empty in this class; being public and non-final, a subclass can
     * override it.
     */
    public void updateBeforeListRender(List<ThemeItem> staticList, int dataType) {

    }
    //endregion
}
