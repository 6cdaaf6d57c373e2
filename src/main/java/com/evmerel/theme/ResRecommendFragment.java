/*
 * Drives the recommendation tab. It builds a list with a banner header and a footer, then loads
 * the tab's layout from a URL on a background task and fills the shared lists that the adapter and
 * the local-data task both read. Lifecycle callbacks and onHiddenChanged open and close each
 * visible period, handling exposure bookkeeping, banner auto-play and a stay-time report. Scroll
 * callbacks track a banner scroll state and the widest visible item range, and the pause handler
 * turns these into an exposure report. Sign-in views, a one-time guide overlay, tips and a
 * promotion card are added lazily from view stubs or tasks, and releaseRes cancels tasks,
 * receivers and handler messages on destroy.
 */
package com.evmerel.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import account2.VivoAccountManager;
import com.evmerel.theme.point.PointSignInPopupView;
import com.evmerel.theme.point.SignInIconLayout;
import com.evmerel.theme.point.SignInInfo;
import com.evmerel.theme.rich.promotioncard.PromCardLayout;
import com.evmerel.theme.recommend.RecommendBottomLayout;
import com.evmerel.theme.recommend.RecommendTopLayout;
import com.evmerel.theme.ring.RingPlayUtils;
import app.splash2.SplashUtils;
import com.evmerel.theme.task.GetPromotionCardDataTask;
import com.evmerel.theme.task.GetRecommendLayoutTask;
import com.evmerel.theme.task.GetSignInTask;
import com.evmerel.theme.task.GetSignRecommendTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResTipsUtils;
import com.evmerel.theme.utils.SearchTitleHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.PointPrefs;
import com.evmerel.theme.utils.ResDownloadHelper;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.NetworkChangeReceiver;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.GuideRelativeLayout;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.ResListScrollListener;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.widget.dividerline.VDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import ffpm.FFPMHelper;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.evmerel.theme.async.ThemeAsyncTasks;
import skin.SkinResources;
import skin.SkinUtils;
import report.UserStyleReporter;
import com.evmerel.theme.point.ViewObserverRegistry;
import com.evmerel.theme.point.ViewObserver;
import com.evmerel.theme.point.SignViewHelper;
import app.promocard.PromCardUtils;
import traffic.TrafficUtils;
import reslist.ResAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for many sources at once: local data loading, network changes, list
 * scrolling, sign-in and sign-recommend tasks, the search title, sign view helpers and local
 * resource changes, plus p9.d_2 and p9.e_2. Several of these callbacks are left empty.
 */
public class ResRecommendFragment extends Fragment implements LoadLocalDataTask.Callbacks, NetworkChangeReceiver.NetworkCallback,
        ResListScrollListener.ScrollCallback, GetSignInTask.Callbacks, SearchTitleHelper.LocalTitleCallback, GetSignRecommendTask.Callback, p9.d_2,
        p9.e_2, SignInIconLayout.SignClickCallback, SignViewHelper.SignViewCallback,
        PointSignInPopupView.SignPopViewCallback, ResDelOrApplyReceiverManager.LocalResCallback {

    public final String TAG = "ResRecommendFragment";
    public View rootView = null;
    public GuideRelativeLayout guideLayout = null;
    public PromCardLayout promCardLayout = null;
    public Button guideButton = null;
    public PointSignInPopupView signInPopupView = null;
    public SignInIconLayout signInIconLayout = null;
    public TitleViewLayout titleViewLayout = null;
    public BBKTabTitleBarOld tabTitleBar = null;
    public ListView listView = null;
    public RelativeLayout emptyLayout = null;
    public ResListLoadingLayout loadingLayout = null;
    public RecommendTopLayout topLayout = null;
    public RecommendBottomLayout bottomLayout;
    public ResListScrollListener scrollListener = null;
    public ResAdapter adapter = null;
    public SmartRefreshLayout refreshLayout;
    /**
     * topItems and topPicItems are replaced by reference in loadLayoutSuccess. groupItems is only
     * ever appended to or cleared, because the adapter and every LoadLocalDataTask receive this
     * same list instance.
     */
    public ArrayList<ThemeItem> topItems = new ArrayList<ThemeItem>();
    public ArrayList<ThemeItem> topPicItems = new ArrayList<ThemeItem>();
    public ArrayList<ResGroupItem> groupItems = new ArrayList<ResGroupItem>();

    /**
     * Filled by addAll on a successful layout load and handed to each LoadLocalDataTask together
     * with groupItems.
     */
    public ArrayList<Integer> localResIds = new ArrayList<Integer>();
    public ResDownloadHelper resDownloadHelper;
    public ThemeItem previewItem = null;
    public VDivider dividerLine = null;
    public ViewObserver guideObserver = null;
    public SignViewHelper signInHelper = null;
    /**
     * Screen rectangle of the guided item. It is kept so onHiddenChanged can show the guide again
     * at the same place after dismissGuideTemporarily hid it.
     */
    public int guideLeft = 0, guideTop = 0, guideRight = 0, guideBottom = 0;
    public boolean isOverseas = false;
    public AnimatorSet guideShowAnim = null;
    public AnimatorSet guideHideAnim = null;
    public Context context = null;
    public GetSignInTask signInTask = null;
    public GetRecommendLayoutTask layoutTask = null;
    public LoadLocalDataTask localDataTask = null;
    public GetPromotionCardDataTask promotionTask = null;
    public NetworkChangeReceiver networkReceiver = null;
    public GetSignRecommendTask signRecommendTask;
    public StorageManagerWrapper storageManager = null;
    public ResDelOrApplyReceiverManager localResReceiver = null;
    public DataExposeUtils dataExposeUtils = null;
    /**
     * bannerChanged and topPicExposeDirty are passed to dataExposeUtils in handleExposePause and
     * reset to false there, so each flag covers one visible period.
     */
    public boolean bannerChanged = false;
    public boolean topPicExposeDirty = false;
    /**
     * Cleared while the fragment is hidden. showGuideView and the sign-in-after-login path in
     * autoSignInOnResume both check it.
     */
    public boolean fragmentVisible = true;
    public boolean scrollAtTop = true;
    // banner 滑动状态：-1 初始，0 已滑出 banner 高度，1 已滑回顶部附近
    public int scrollState = -1;
    public float scrollDistance;
    public int bannerHeight = 0;
    public boolean guideNeedsReshow = false;
    /**
     * -1 in either position means no range has been recorded since the last handleExposePause.
     * recordExposeRange widens the range, and the pause handler consumes and resets it.
     */
    public int firstExposedPos = -1;
    public int lastExposedPos = -1;
    /**
     * Holds {left, top, right, bottom} in that order, filled by setRectArray and handed to the
     * guide layout.
     */
    public int[] guideRect = new int[4];
    public PointPrefs pointPrefs = null;
    public TextView splashTipView;
    /**
     * Despite its name, hides splashTipView. setLocalTipVisible and setSplashTipVisible post it
     * 2000 ms after showing a tip, and removeCallback withdraws a pending post.
     */
    public Runnable hideGuideRunnable = new Runnable() {
        @Override
        public void run() {
            if (splashTipView != null) {
                splashTipView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * localTipShown blocks the splash download tip once the local tip has appeared.
     * localTipPending lets initTitleView show a local tip that was requested before splashTipView
     * existed.
     */
    public boolean localTipShown = false;
    public boolean localTipPending = false;
    /**
     * Created in initComponents only when null, and cleared, not disposed, in releaseRes.
     */
    public CompositeDisposable disposables = null;

    public static final long CLICK_INTERVAL_MS = 500L; // 快速点击判定间隔
    public boolean paused = false;
    /**
     * Forwarded unchanged to the stay-time report in handleExposePause; stays -1 until
     * setStartPath is called.
     */
    public int startPath = -1;
    /**
     * Start of the current visible period. It is set in onCreate and when the fragment is shown
     * again, and subtracted from the current time in handleExposePause.
     */
    public long resumeTimeMillis;
    public long lastClickTime = 0; // 上一次点击时间

    /**
     * Message codes for the handler below. A Handler built without a Looper binds to the looper of
     * the thread that constructs the fragment, so the async EventBus subscriber posts
     * MSG_NOTIFY_DATA here instead of touching the adapter directly.
     */
    public static int MSG_HOME_KEY = 102;
    public static int MSG_NOTIFY_DATA = 104;
    public static int MSG_SIGN_POPUP = 105;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // MSG_HOME_KEY arrives 800 ms after onHomeKey and flushes the collected exposure data.
            if (msg.what == MSG_HOME_KEY) {
                reportExposeData();
            } else if (msg.what == MSG_NOTIFY_DATA) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (msg.what == MSG_SIGN_POPUP) {
                // Fallback for the sign dialog: this runs 1000 ms after updatePopUpLayout unless
                // updateSignRecommendList removed the message first. It stops the recommend task
                // and shows the dialog without recommendations, so the late task result cannot
                // open a second dialog.
                if (msg.obj != null && msg.obj instanceof SignInInfo) {
                    if (signRecommendTask != null) {
                        signRecommendTask.resetCallback();
                        signRecommendTask.cancel(true);
                    }
                    if (signInPopupView != null) {
                        signInPopupView.setShowSignRecommend(false);
                    }
                    showSignDialog2((SignInInfo) msg.obj, null);
                }
            }
        };
    };

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> localList) {
        if(localList == null){
            return;
        }
        if (context == null || getActivity() == null || getActivity().isFinishing()) {
            localList.clear();
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        localList.clear();
    }

    public void scrollToTop() {
        // A list scroll is only attempted once the adapter has items; before the first layout load
        // the count is 0 and this does nothing.
        if (listView != null && adapter != null && adapter.getCount() > 0) {
            ResListUtils.scrollToTop(listView);
        }
    }

    @Override
    public void onRefresh(@NonNull m9.j_2 refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull m9.j_2 refreshLayout) {

    }

    @Override
    public void onRingPlayingStateChange(String path) {
        if (adapter != null && adapter.getCount() > 0) {
            loadLocalData();
        }
    }

    @Override
    public void onLocalResStateChange(int visibility) {
        if (adapter != null && adapter.getCount() > 0) {
            loadLocalData();
        }
    }

    public class ItemClickListener implements ResAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View v, int moduleId, int position) {
            // Clicks arriving within CLICK_INTERVAL_MS of the previous click are dropped before
            // the preview opens.
            if (isDuplicateImgClick()) {
                return;
            }
            showPreview(moduleId, position);
        }
    }

    /**
     * 是否重复点击：当连续快速点击，且小于间隔时间的话，丢弃点击事件。
     * 本函数不包括额外处理的逻辑（如Toast提示等）
     * @return true --- 是重复点击
     */
    private boolean isDuplicateImgClick() {
        // The time of every click is stored, including dropped clicks. With clicks at 1000, 1300
        // and 1700 ms, the second is 300 ms after the first and the third 400 ms after the second,
        // so both are dropped even though the third is 700 ms after the last accepted click.
        long nowTimeMillis = System.currentTimeMillis();
        boolean isDuplicated = false;
        if ((nowTimeMillis - lastClickTime) < CLICK_INTERVAL_MS) {
            ThemeLog.d(TAG, "onImageClick-duplicate click events, drop it.");
            isDuplicated = true;
        }
        lastClickTime = nowTimeMillis;
        return isDuplicated;
    }

    private void releaseRes() {
        // Each task has its callback reset and is then cancelled. Receivers are unregistered and
        // the shared lists emptied, so neither the adapter nor a late task result sees stale
        // items.
        if (localDataTask != null) {
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true);
            }
        }

        if (layoutTask != null) {
            layoutTask.resetCallback();
            if (!layoutTask.isCancelled()) {
                layoutTask.cancel(true);
            }
        }

        if (topLayout != null) {
            topLayout.clearTopicImg();
        }

        if (scrollListener != null) {
            scrollListener.setScrollCallback(null);
        }

        // Unregisters using the context saved in initComponents, the same one the receiver was
        // registered with.
        if (networkReceiver != null) {
            networkReceiver.unRegisterReceiver(context);
        }
        if (topItems != null) {
            topItems.clear();
        }

        if (topPicItems != null) {
            topPicItems.clear();
        }

        if (groupItems != null) {
            groupItems.clear();
        }

        if (localResIds != null) {
            localResIds.clear();
        }
        if (localResReceiver != null) {
            localResReceiver.unRegisterReceiver();
            localResReceiver = null;
        }
        if (dataExposeUtils != null) {
            dataExposeUtils = null;
        }
        if (handler != null) {
            // Removing every pending message keeps a delayed home-key report, adapter refresh or
            // sign popup from running after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (adapter != null) {
            adapter.releaseRes();
        }
        if (guideObserver != null) {
            ViewObserverRegistry.getInstance().remove(guideObserver);
        }
        if (signInHelper != null) {
            signInHelper.resetCallback();
        }
        // Sign-in and promotion tasks share this teardown through their own cancel helpers, which
        // are also used when a new task replaces an old one.
        cancelSignInTask();
        cancelPromotionTask();

        if (disposables != null) {
            disposables.clear();//解绑并清除掉所有观察者
        }
    }

    @Override
    public void handleItemUpdate(int DetailId, String resId) {
    }

    @Override
    public void handleItemDelete(int detailId, String resId) {
        loadLocalData();
    }

    @Override
    public void hideSignIconView() {
        if (signInIconLayout != null) {
            signInIconLayout.hideSignIconLayout();
        }
    }

    public final void autoSignInOnResume() {
        // The sign-in timer starts unless the icon layout exists and is returning from a login.
        // That case is handled separately below.
        if (signInHelper != null && (signInIconLayout == null || (signInIconLayout != null && !signInIconLayout.isLoginResult()))) {
            signInHelper.initTimeForSignIn();
        }

        if (signInIconLayout != null) {
            // 登录返回后，页面可见且已登录时自动签到
            if (signInIconLayout.isLoginResult() && fragmentVisible && VivoAccountManager.getInstance().isLogin()) {
                signInIconLayout.doSignIn();
                signInIconLayout.setIsLoginResult(false);
            } else if (signInIconLayout.isLoginResult() && !fragmentVisible) {
                signInIconLayout.setIsLoginResult(false);
            }
        }
    }

    private void reportFragmentLoaded() {
        // Assumes emptyLayout is already inflated. No loaded report is sent while the failure view
        // is showing.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        VivoDataReporter.getInstance().reportFragmentLoaded(8, "");
    }

    public final void showListViewOnly() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        // listView and tabTitleBar are used without null checks, so this must run only after
        // initListView and initTitleView.
        listView.setVisibility(View.VISIBLE);
        tabTitleBar.setVisibility(View.VISIBLE);
    }

    private void setAdapterCurWallpaper(boolean isFromScroll) {
        if (adapter != null) {
            // Sends the current home wallpaper and two lock wallpaper values, the second read with
            // flag 4096. onResume passes true and initListView passes false.
            adapter.setCurWallpaper(isFromScroll, PaperUtils.loadCurHomeWallpaper(getActivity()),
                    PaperUtils.loadCurLockWallpaper(getActivity()),
                    PaperUtils.loadCurLockWallpaper(getActivity(), 4096));
        }
    }

    private void updateBannerLayout(int pos) {
        // bannerChanged is only set when there are at least two banner pictures. The layout update
        // happens in every case.
        if (topPicItems != null && topPicItems.size() >= 2) {
            bannerChanged = true;
        }
        topLayout.setTopData(topItems, topPicItems, pos);
    }

    public final void refreshTopLayout() {
        // Despite its name, gives the banner picture list to the footer layout, not the header.
        bottomLayout.setTopData(topPicItems);
    }

    public final void startAutoPlayIfReady() {
        // Auto-play requires mounted internal storage. bannerChanged is set even when there are no
        // top items to play.
        if (!storageManager.isInternalStorageMounted()) {
            return;
        }
        if (topItems.size() > 0 && topLayout != null) {
            topLayout.startAutoPlay();
        }
        bannerChanged = true;
    }

    public final void stopAutoPlay() {
        if (!storageManager.isInternalStorageMounted()) {
            return;
        }
        if (topItems.size() > 0 && topLayout != null) {
            topLayout.stopAutoPlay();
        }
    }

    private void updateAutoPlayState(boolean paused) {
        // Pausing always stops play. Resuming restarts it only when scrollState is not 0: after
        // scrolling past the banner (state 0), a resume leaves play stopped until onScrollIdle
        // sees the list back near the top.
        if (paused) {
            stopAutoPlay();
        } else if (scrollState != 0) {
            startAutoPlayIfReady();
            scrollState = -1;
        }
    }

    public final void reportUserStyle2() {
        // Reports only when the stored "ReportUserStyle" flag is false. With the default of true,
        // nothing is reported until another part of the app stores false.
        if (!SharedPrefUtils.getBooleanSpValue("ReportUserStyle", true)) {
            UserStyleReporter.getInstance().reportUserStyle();
        }
    }

    public void updateStatusColor() {
        if (getActivity() != null && getActivity() instanceof VivoBaseActivity) {
            // The colour is only computed when the host activity can receive it.
            int statusBarColor = getStatusBarColor();
            ((VivoBaseActivity) getActivity()).updateStatusBarTextColor(statusBarColor);
        }
    }

    /**
     * 获取状态栏默认颜色
     * @return 状态栏默认颜色
     */
    public int getDefaultStatusBarColor(){
        // Inside a whole theme, the statusbar colour resource is read directly. Otherwise the
        // constant 0xFFFFFF is returned.
        if (SkinUtils.isWholeThemeUsed()) {
            return ContextCompat.getColor(context, R.color.vivo_window_statusbar_bg_color);
        } else {
            return 0xFFFFFF;
        }
    }

    /**
     * 在当前主题下，获取状态栏颜色，供 updateStatusBarTextColor 使用
     * @return int 状态栏的颜色
     */
    public int getStatusBarColor() {
        String color = "";
        // The skin's colour string is only consulted outside a whole theme. A string such as
        // "#FF202020" is parsed. An empty string, one without "#", or one that fails to parse
        // falls back to getDefaultStatusBarColor.
        if (!SkinUtils.isWholeThemeUsed()) {
            color = SkinResources.getInstance(context).getColorString(R.color.vivo_window_statusbar_bg_color);
        }
        int statusBarColor;
        if (TextUtils.isEmpty(color) || !color.contains("#")) {
            statusBarColor = getDefaultStatusBarColor();
        } else {
            try {
                statusBarColor = Color.parseColor(color);
            } catch (Exception e) {
               statusBarColor = getDefaultStatusBarColor();
            }
        }
        return statusBarColor;
    }

    public final void recordExposeRange(boolean showTopBanner) {
        // Keeps the smallest first and largest last visible position seen since the last pause.
        // For example, after 3..7 and then 1..5 the range becomes 1..7.
        if (showTopBanner) {
            topPicExposeDirty = true;
        }
        if (listView != null) {
            // 从未曝光过，或者当前曝光item大于实际滑入的item
            if (firstExposedPos < 0 || firstExposedPos > listView.getFirstVisiblePosition()) {
                firstExposedPos = listView.getFirstVisiblePosition();
            }
            if (lastExposedPos < listView.getLastVisiblePosition()) {
                lastExposedPos = listView.getLastVisiblePosition();
            }
        }
    }

    public final void reportExposeData() {
        // Reports under page 8 with "801", then clears the collected data so it is not reported
        // twice. Runs after the home key delay and on destroy.
        if (dataExposeUtils != null) {
            dataExposeUtils.reportExposeData(8, String.valueOf(801));
            dataExposeUtils.clear();
        }
    }

    private void initListView() {
        // Header and footer are added here, but the adapter is only attached in loadLayoutSuccess.
        // It is built now so initHolidaySkin can configure it first.
        topLayout = new RecommendTopLayout(context);
        bottomLayout = new RecommendBottomLayout(context);

        listView = (ListView) rootView.findViewById(R.id.recommend_content);
        listView.addHeaderView(topLayout);
        listView.addFooterView(bottomLayout);

        adapter = new ResAdapter(context, groupItems);
        adapter.setDataExposeUtils(dataExposeUtils);
        setAdapterCurWallpaper(false);
        adapter.setListOnClickListener(new ItemClickListener());
        scrollListener = new ResListScrollListener();
        scrollListener.setScrollCallback(this);
        listView.setOnScrollListener(scrollListener);
        // Requires tabTitleBar, so initTitleView must run before this method.
        tabTitleBar.setTitleClickListener(listView);

    }

    public final void initComponents(Context context) {
        // The context is the host activity passed in from onCreate. Both receivers registered here
        // are unregistered in releaseRes.
        this.context = context;
        this.isOverseas = ThemeUtils.isOverseas();
        pointPrefs = PointPrefs.getInstance();
        storageManager = StorageManagerWrapper.getInstance();
        networkReceiver = new NetworkChangeReceiver(this);
        networkReceiver.registerReceiver(this.context, 8);
        dataExposeUtils = new DataExposeUtils();

        localResReceiver = new ResDelOrApplyReceiverManager(this.context, this);
        localResReceiver.registerReceiver();
        // Scroll distances beyond this pixel height count as having scrolled past the banner in
        // onScrollDistanceChanged.
        bannerHeight = this.context.getResources().getDimensionPixelSize(R.dimen.banner_img_height);
        signInHelper = new SignViewHelper(this.context);
        signInHelper.setSignViewHelperCallback(this);

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
    }

    private void initTitleView() {
        titleViewLayout = (TitleViewLayout) rootView.findViewById(R.id.titleview_layout);
        dividerLine = (VDivider) rootView.findViewById(R.id.title_div_bottom_line);
        titleViewLayout.initData(true, 2);
        splashTipView = rootView.findViewById(R.id.splash_download_tip);
        splashTipView.setVisibility(View.GONE);
        // Shows a local tip that setLocalVisible requested before splashTipView was inflated.
        if (localTipPending) {
            setLocalTipVisible();
        }

        tabTitleBar = titleViewLayout.getTabTitleBar();
        tabTitleBar.setTitleBottomLine(dividerLine);
        // The edition count is shown when either the stored red-dot flag or the point red-dot flag
        // is set.
        if (SharedPrefUtils.getBooleanSpValue("need_show_red_dot", false) || PointPrefs.getInstance().getPointShowReddot()) {
            int needShowEditionNum = SharedPrefUtils.getIntSPValue("show_red_dot_num", 0);
            tabTitleBar.updateEditionSize(needShowEditionNum);
        }
        tabTitleBar.setTitleVisible(0);
        tabTitleBar.setTitleTabVisible(false);
        tabTitleBar.setVisibility(View.VISIBLE);
        titleViewLayout.setStatusBarbgAlpha(false);
        tabTitleBar.changeSerarchLayout(1f);
        SearchTitleHelper searchHelper = SearchTitleHelper.getInstance();
        searchHelper.initSearchTitleView(getActivity(), tabTitleBar, 8);
        searchHelper.initLocalTitleView(getActivity(), tabTitleBar, this);
        updateTitleBar(0,false);
    }

    public final void initLoadingAndRefresh() {
        loadingLayout = (ResListLoadingLayout) rootView.findViewById(R.id.loading_layout);
        // The loading view stays visible until the layout task succeeds, when showListViewOnly
        // hides it, or fails, when showFailLayout hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. Load-more is also off here and only switched on after a
        // successful layout load.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setReboundDuration(500);
        refreshLayout.setFooterHeight(46f);
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.resetNoMoreData();
        refreshLayout.setEnableLoadMore(false);

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        if (emptyLayout != null) {
            ImageView emptyImage = emptyLayout.findViewById(R.id.empty_icon);
            emptyImage.setVisibility(View.VISIBLE);
            // Tapping the failure view retries the layout request.
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadLayout();
                }
            });
            TextView emptyTextView = emptyLayout.findViewById(R.id.empty_text);
            ListEmptyView.setEmptyTextWeight(emptyTextView);
        }
    }

    public void initGuidLayout() {
        // Skipped for overseas builds. The observer is registered only while point prefs ask for
        // the recommend guide and the guide has not yet been shown, and never twice.
        if (isOverseas) return;
        if (rootView == null) {
            ThemeLog.d(TAG, "mView is null!");
        }
        // 引导尚未展示过时才注册观察者
        if (pointPrefs.getPointToRecommand() && !pointPrefs.getPointGuideShowFlag()) {
            if (guideObserver == null) {
                guideObserver = new ViewObserver() {
                    @Override
                    public void observerUpDate(View... view) {
                        guideNeedsReshow = true;
                        showGuide(view);
                    }
                };
                ViewObserverRegistry.getInstance().add(guideObserver);
            }
        }
    }

    public void showGuide(final View[] views) {

        if (isOverseas) return;

        ThemeLog.d(TAG, "setGuideViewLocation!");
        // Measures the item_preview child of the first view. For a view at screen position (40,
        // 500) and size 300×200, the guide rectangle becomes (40, 500, 340, 700).
        if (views[0] != null) {
            ThemeLog.d(TAG, "show the guideviewlayout!");
            View view = views[0].findViewById(R.id.item_preview);
            if (view == null) {
                return;
            }

            final int[] pos = getLocationOnScreen(view);
            guideLeft = pos[0];
            guideTop = pos[1];
            guideRight = view.getWidth() + guideLeft;
            guideBottom = pos[1] + view.getHeight();
            showGuideView(guideLeft, guideTop, guideRight, guideBottom);
        }
    }

    public final int[] getLocationOnScreen(View view) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return pos;
    }

    public final ThemeItem findItem(int category, String resId) {
        for (ResGroupItem groupItem : groupItems) {
            if (groupItem.getCategory() != category) {
                continue;
            }
            for (ThemeItem item : groupItem) {
                if (item.equals(category, resId)) {
                    return item;
                }
            }
        }
        return null;
    }

    public final void showGuideView(int l, int t, int r, int b) {
        if (isOverseas) return;

        // Any zero coordinate, including a view at the screen's left edge, suppresses the guide. A
        // hidden fragment also returns here, leaving guideNeedsReshow set by the caller.
        if (l == 0 || t == 0 || r == 0 || b == 0) {
            return;
        }
        if (!fragmentVisible) {
            return;
        }

        guideNeedsReshow = false;
        final float density = context.getResources().getDisplayMetrics().density;
        setRectArray(l, t, r, b, guideRect);

        ViewStub guideViewStub = (ViewStub) rootView.getRootView().findViewById(R.id.guide_stub);
        if (guideViewStub == null) {
            return;
        }
        guideViewStub.inflate();
        guideLayout = (GuideRelativeLayout) rootView.getRootView().findViewById(R.id.guide_layout);
        if (guideLayout == null) {
            return;
        }
        guideLayout.setArr1(guideRect);
        RelativeLayout.LayoutParams guideLayoutParams = new RelativeLayout.LayoutParams(Display.screenWidth(),
                Display.realScreenHeight(ThemeUtils.getFocusScreenId()));
        guideLayout.setLayoutParams(guideLayoutParams);
        View guidTipsLayout = guideLayout.findViewById(R.id.guid_layout_tips_layout);
        RelativeLayout.LayoutParams guidTipsLayoutParams = (RelativeLayout.LayoutParams) guidTipsLayout.getLayoutParams();
        guidTipsLayoutParams.setMarginStart(r);
        // The tip sits right of the target and below its top. The cast applies to density alone,
        // so density 2.75 gives t + 2 × 96 and density 3.0 with t = 400 gives 688.
        guidTipsLayoutParams.topMargin = t + (int) density * (46 + 50);

        guidTipsLayout.setLayoutParams(guidTipsLayoutParams);
        guideButton = (Button) guideLayout.findViewById(R.id.guide_bt_know);
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fades the overlay out over 200 ms and sets it GONE at the end. It
                // then stores the shown flag and unregisters the observer, so initGuidLayout will
                // not register again.
                ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(guideLayout, "alpha",
                        new float[]{1f, 0f}).setDuration(200);
                hideAnimator.setInterpolator(new PathInterpolator(0.25f, 0.00f, 0.25f, 1.00f));
                if (guideHideAnim == null) {
                    guideHideAnim = new AnimatorSet();
                    guideHideAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            guideLayout.setVisibility(View.GONE);
                        }
                    });
                    guideHideAnim.play(hideAnimator);
                }
                guideHideAnim.start();
                PointPrefs.getInstance().savePointGuideShowFlag(true);
                if (guideObserver != null) {
                    ViewObserverRegistry.getInstance().remove(guideObserver);
                }
            }
        });
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(guideLayout, "alpha",
                new float[]{0f, 1f}).setDuration(250);
        showAnimator.setInterpolator(new PathInterpolator(0.37f, 0.10f, 0.42f, 1.00f));
        // The show animation set is created once. Later calls cancel any running instance and
        // restart it.
        if (guideShowAnim == null) {
            guideShowAnim = new AnimatorSet();
            guideShowAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    guideLayout.setVisibility(View.VISIBLE);
                }
            });
            guideShowAnim.play(showAnimator);
        } else {
            guideShowAnim.cancel();
        }
        guideShowAnim.start();
    }

    public final void dismissGuideTemporarily() {
        if (isOverseas) return;

        if (guideLayout == null) {
            return;
        }
        // Hides a visible guide and marks it for reshow, so onHiddenChanged can show it again when
        // the fragment returns.
        if (guideLayout.getVisibility() == View.VISIBLE && guideShowAnim != null) {
            guideNeedsReshow = true;
            guideLayout.setVisibility(View.GONE);
            guideShowAnim.cancel();
        }
    }

    public final void showPreview(int moduleId, int position) {
        // Checks moduleId against the group list and null groups. position is used without its own
        // range check.
        if (groupItems == null || moduleId >= groupItems.size() || groupItems.get(moduleId) == null) {
            return;
        }
        previewItem = groupItems.get(moduleId).get(position);
        ThemeLog.v(TAG, "showPreview resId:" + previewItem.getResId());

        // statistics
        DataGatherUtils.DataGatherInfo cutInfo = new DataGatherUtils.DataGatherInfo();
        // Click statistics are built before navigation. pfrom is set to 1 on the item itself, so
        // the preview receives the marked item.
        cutInfo.cfrom = DataGatherUtils.getRecommendResCfrom(previewItem);
        cutInfo.pos = position;
        cutInfo.setId = previewItem.getSetId();

        VivoDataReporter.getInstance().reportRecommendClick("008|004|01|064", previewItem.getResId(), position,
                previewItem.getCategory(), "", 0);
        previewItem.setPfrom(1);

        ResListUtils.goToPreview(context, previewItem, cutInfo, null, null, position, groupItems.get(moduleId));
    }

    public final void showFailLayout() {
        updateTitleBar(1,false);

        ThemeLog.v(TAG, "RecommendOnline updateFailUI");
        // Ends without changes if any view this method needs is still missing. The title bar
        // update above runs in every case.
        if (context == null || emptyLayout == null || topLayout == null || loadingLayout == null) {
            ThemeLog.v(TAG, "return;");
            return;
        }

        emptyLayout.setVisibility(View.VISIBLE);
        ImageView imageView = emptyLayout.findViewById(R.id.empty_icon);
        TextView emptyTextView = emptyLayout.findViewById(R.id.empty_text);

        ListEmptyView.setEmptyTextWeight(emptyTextView);
        imageView.setImageResource(R.drawable.network_anomaly_icon_svg);
        emptyTextView.setText(R.string.new_empty_network_anomaly_text);
        // When there is no network connection, the not-connected text and icon replace the generic
        // network-anomaly pair set just above.
        if (NetworkUtilities.isNetworkDisConnect()) {
            emptyTextView.setText(R.string.new_empty_network_not_connected_text);
            imageView.setImageResource(R.drawable.network_not_connected_icon_svg);
        }
        Drawable emptyDrawable = imageView.getDrawable();
        // Only animated vector drawables are started; other drawables are shown as they are.
        if (emptyDrawable instanceof Animatable) {
            ((Animatable) emptyDrawable).start();
        }
        ThemeUtils.setNightMode(imageView, 0);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void updatePopUpLayout(SignInInfo signInInfo) {
        // Starts the recommend request and a 1000 ms fallback. Whichever finishes first shows the
        // dialog, and each path cancels the other.
        if (isOverseas) return;

        requestSignRecommend(signInInfo);
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_SIGN_POPUP;
            message.obj = signInInfo;
            handler.sendMessageDelayed(message, 1000);
        }
    }

    @Override
    public void updateSignRecommendList(ArrayList<ViewsEntry> viewEntries, SignInInfo signInInfo) {
        if (handler != null) {
            // Removing the pending fallback first keeps the timer from opening a second dialog.
            handler.removeMessages(MSG_SIGN_POPUP);
        }
        // Recommendations are shown only when there are at least two entries. One entry, an empty
        // list or null all give the plain dialog.
        if (viewEntries != null && viewEntries.size() > 1) {
            if (signInPopupView != null) {
                signInPopupView.setShowSignRecommend(true);
            }
            showSignDialog2(signInInfo, viewEntries);
        } else {
            if (signInPopupView != null) {
                signInPopupView.setShowSignRecommend(false);
            }
            showSignDialog2(signInInfo, null);
        }
    }

    public final void cancelSignInTask() {
        // Cancels before resetting callbacks, and leaves the field pointing at the old task.
        if (signInTask != null) {
            if (!signInTask.isCancelled()) {
                signInTask.cancel(true);
            }
            signInTask.resetCallbacks();
        }
    }

    public final void requestSignRecommend(SignInInfo signInInfo) {
        // Any previous request is detached and cancelled, so at most one recommend task is wired
        // to this fragment.
        if (signRecommendTask != null) {
            signRecommendTask.resetCallback();
            if (!signRecommendTask.isCancelled()) {
                signRecommendTask.cancel(true);
            }
        }
        signRecommendTask = new GetSignRecommendTask(this, signInInfo);
        String[] params = new String[1];
        params[0] = ThemeUriUtils.getInstance().getPointRecommendUri();
        ThreadManager.getInstance().postTask(signRecommendTask, params);
    }

    @Override
    public void doSignClick() {
        cancelSignInTask();
        signInTask = new GetSignInTask(this);
        ThreadManager.getInstance().postTask(signInTask, new String[]{""});
    }

    @Override
    public void doSignLoadingClick() {
        cancelSignInTask();
    }

    @Override
    public void updateSignFail(String errorMsg) {
        if (isOverseas) return;

        if (signInIconLayout != null) {
            signInIconLayout.removeSignInLoading();
        }

        // Every error except 30030 is reported to FFPMHelper. The branches below choose the
        // toast.
        if (!TextUtils.equals(errorMsg, "30030")) {
            ArrayList<String> text = new ArrayList<String>();
            text.add(errorMsg);
            FFPMHelper.getInstance().reportFFPMData("10003_23", 2, 1, text);
        }

        // Picks one toast per result: 30030 also hides the sign icon, 30019 has its own toast, an
        // invalid login is detected by JsonParserUtils, and anything else shows the network error
        // toast.
        if (TextUtils.equals(errorMsg, "30030")) {
            ToastUtils.showPointHasSignToast();
            if (signInIconLayout != null) {
                signInIconLayout.hideSignIconLayout();
            }
        } else if (TextUtils.equals(errorMsg, "30019")) {
            ToastUtils.showPointHasInBlackList();
        } else if (JsonParserUtils.userLoginInvalid(errorMsg)) {
            ToastUtils.showLoginInvalidToase();
        } else {
            ToastUtils.showNetworkErrorToast();
        }

    }

    @Override
    public void updateHasSigned(String date, SignInInfo viewInfo) {
    }

    public final void showSignDialog2(SignInInfo viewInfo, ArrayList<ViewsEntry> viewEntries) {
        // Reached from a delayed handler message or a task callback, so it first checks that the
        // fragment is still attached. The icon is hidden before the popup appears.
        if (!isAdded()) {
            return;
        }
        if (signInIconLayout != null) {
            signInIconLayout.removeSignInLoading();
            signInIconLayout.hideSignIconLayout();
        }
        if (signInPopupView != null) {
            signInPopupView.showSignDialog(viewInfo, viewEntries);
        }
        // Reports whether the dialog was opened with recommendation entries.
        VivoDataReporter.getInstance().reportSignDialogCreate(viewEntries != null);
    }

    public final void setRectArray(int l, int t, int r, int b, int[] arr) {
        // arr must have at least four elements; values are stored as left, top, right, bottom.
        arr[0] = l;
        arr[1] = t;
        arr[2] = r;
        arr[3] = b;
    }

    public final void updateTitleBar(int type,boolean hasTitle) {
        // Any non-zero type shows the divider, resets the background and adds a left button that
        // scrolls to the top. Type 2 stops there, while types 0 and 1 go on to the layout changes
        // below.
        if (type != 0) {
            tabTitleBar.setTitleDivVisible();
            tabTitleBar.resetBackground();
            tabTitleBar.showLeftButton(getString(R.string.tab_recommend));
            if (tabTitleBar.getLeftButton() != null) {
                tabTitleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollToTop();
                    }
                });
            }
            if (type ==2){
                return;
            }
        }

        if (listView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            // With hasTitle true, the refresh layout is placed below the title view. With false,
            // no rule is added or removed.
            if (hasTitle) {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.titleview_layout);
            }
            updateStatusColor();
            refreshLayout.setLayoutParams(layoutParams);
            titleViewLayout.setStatusBarTranslucent(false);
            tabTitleBar.setVisibility(View.VISIBLE);
            tabTitleBar.changeTitleAlpha(0f);

            titleViewLayout.setStatusBarbgAlpha(false);
            tabTitleBar.changeSerarchLayout(1f);
        }
    }

    @Override
    public void onNetworkChange(int noConnect) {
    }

    /**
     * 显示签到View
     */
    @Override
    public void showSignView() {
        ThemeLog.d(TAG,"showSignView start.");
        if (isOverseas) return;

        // The popup stub is looked up in the window's root view, while the icon stub is looked up
        // in the fragment view. Both are inflated once and reused afterwards.
        if (signInPopupView == null) {
            ViewStub signInPopupViewStub = rootView.getRootView().findViewById(R.id.sign_in_popup_layout);
            if (signInPopupViewStub == null) {
                ThemeLog.d(TAG,"mSignInPopUpLayout's viewstub is null.");
                return;
            }
            signInPopupView = (PointSignInPopupView) signInPopupViewStub.inflate();
            if (signInPopupView != null) {
                signInPopupView.setUpViews();
                signInPopupView.setSignPopViewCallback(this);
            }
        }

        if (signInIconLayout == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.sign_icon_layout);
            if (viewStub == null) {
                ThemeLog.d(TAG, "mSignInIconLayout's viewstub is null.");
                return;
            }
            signInIconLayout = (SignInIconLayout) viewStub.inflate();
            if (signInIconLayout != null) {
                signInIconLayout.initSignInView();
                signInIconLayout.isLargeIcon = true;
                signInIconLayout.setSignIconClickCallback(this);
            }
        }

        // The icon is shown on every call, including repeated calls after both views already
        // exist.
        if (signInIconLayout != null) {
            signInIconLayout.showSignInIcon();
        }
    }

    public void initHolidaySkin() {
        if (isOverseas) return;
        if (SkinUtils.isWholeThemeUsed()) return;

        // Skipped overseas and inside a whole theme. type becomes 8 only for the special list
        // style, and it is passed to the background and to three of the text colours.
        int type = 0;
        SkinResources resources = SkinResources.getInstance(context);
        int styleType = resources.getIntValue("skin_list_fragment_type");
        if (styleType == SkinUtils.SPECIAL_LIST_TYPE) {
            type = 8;
        }

        rootView.setBackground(resources.getDrawable(R.drawable.vigour_window_bg_light, type));

        int textNameColor = resources.getColor(R.color.black);
        int textGroupMoreNormal = resources.getColor(R.color.recommend_group_more_textcolor_normal);
        int textGroupMorePressed = resources.getColor(R.color.recommend_group_more_textcolor_pressed);
        int textPriceColor = resources.getColor(R.color.primary_text_normal_light, type);
        int textOldPriceColor = resources.getColor(R.color.secondary_text_normal_light, type);
        int textNewPrizeColor = resources.getColor(R.color.theme_newprize_text_color, type);
        Drawable arrowNormal = resources.getDrawable(R.drawable.recommend_group_more_arrow_normal);
        Drawable arrowPressed = resources.getDrawable(R.drawable.recommend_group_more_arrow_pressed);


        // Collects the skin colours and arrow drawables into one object so the adapter applies
        // them to its rows.
        ResAdapter.HolidaySkin skin = new ResAdapter.HolidaySkin();
        skin.textNameColor = textNameColor;
        skin.textGroupMoreNormal = textGroupMoreNormal;
        skin.textGroupMorePressed = textGroupMorePressed;
        skin.textPriceColor = textPriceColor;
        skin.textOldPriceColor = textOldPriceColor;
        skin.textNewPrizeColor = textNewPrizeColor;
        skin.arrowNormal = arrowNormal;
        skin.arrowPressed = arrowPressed;
        adapter.setHolidaySkinItems(skin);
    }

    private void setupViews() {
        // The order matters. The title view supplies tabTitleBar, which the list setup needs. The
        // loading and empty views must exist before loadLayout toggles them. The adapter must
        // exist before the holiday skin is applied.
        initTitleView();
        initLoadingAndRefresh();
        initListView();

        initGuidLayout();

        loadLayout();
        loadPromotionCard();

        initHolidaySkin();

        reportUserStyle2();
    }

    public final void loadLayout() {
        // Replaces any running layout task, hides the failure view and shows loading before the
        // new request starts.
        if (layoutTask != null) {
            layoutTask.resetCallback();
            if (!layoutTask.isCancelled()) {
                layoutTask.cancel(true);
            }
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        String url = ThemeUriUtils.getInstance().getLayoutUri(8, 100);
        layoutTask = new GetRecommendLayoutTask(new GetRecommendLayoutTask.Callbacks() {
            @Override
            public void loadLayoutSuccess(ArrayList<ThemeItem> topList, ArrayList<ThemeItem> themeList, ArrayList<ResGroupItem> groupList, ArrayList<Integer> localIds, int currBannerPos) {
                // topItems and topPicItems take the task's lists by reference. Group items and
                // local ids are appended, so the adapter keeps the list instance it was given.
                topItems = topList;
                topPicItems = themeList;
                groupItems.addAll(groupList);
                localResIds.addAll(localIds);

                int bannerPos = currBannerPos;
                // A positive banner position is moved to the item count. For example, position 2
                // with five top items becomes 5; 0 and negative values are kept.
                if (bannerPos > 0 && topItems.size() > 0) {
                    bannerPos = topItems.size();
                }

                refreshLayout.setEnableLoadMore(true);

                // The gift handling runs once per stored "is_collection" flag. Gifts are
                // downloaded and the splash tip shown, or only the tip is shown when requested;
                // then the flag is cleared.
                if (SharedPrefUtils.getBooleanSpValue("is_collection", false)) {
                    if (getActivity() != null && getActivity() instanceof Theme) {
                        Theme theme = ((Theme) getActivity());
                        ArrayList<ThemeItem> resItems = theme.getRecommendGifts();
                        if (resItems != null && resItems.size() > 0) {
                            startDownload(resItems);
                            setSplashTipVisible();
                            theme.setRecommendGifts(null);
                        } else {
                            if (theme.getNeedShowRecommendGift()) {
                                setSplashTipVisible();
                                theme.setNeedShowRecommendGift(false);
                            }
                        }
                    }
                    SharedPrefUtils.putBooleanSPValue("is_collection", false);
                }

                // A negative banner position with top items makes the status bar translucent and
                // uses title type 2, which skips the refresh-layout changes. Otherwise type 1
                // places the list below the title.
                if (bannerPos < 0 && topItems.size() != 0) {
                    titleViewLayout.setStatusBarTranslucent(true);
                    tabTitleBar.setVisibility(View.VISIBLE);
                    tabTitleBar.changeTitleAlpha(0f);
                    if (titleViewLayout.getStatusBarTranslucent()) {
                        titleViewLayout.updateStatusBarStateList(getActivity());
                        titleViewLayout.setStatusBarbgAlpha(true);
                        tabTitleBar.changeSerarchLayout(0f);
                    } else {
                        titleViewLayout.setStatusBarbgAlpha(false);
                        tabTitleBar.changeSerarchLayout(1f);
                    }
                    updateTitleBar(2,true);
                } else {
                    updateTitleBar(1,true);
                }

                // Views are updated before the adapter is attached, and local state is loaded last
                // so it is applied to the filled group list.
                reportFragmentLoaded();
                updateBannerLayout(bannerPos);
                refreshTopLayout();
                showListViewOnly();

                if (adapter != null) {
                    listView.setAdapter(adapter);
                }
                loadLocalData();
                SplashUtils.retriveSplashInfo(ThemeApp.getInstance());
                SkinUtils.getSkinInfo();

                // Shows the offline toast only when the network is down, the network error dialog
                // has already been shown and the fragment is paused.
                if (NetworkUtilities.isNetworkDisConnect() && ThemeDialogManager.isNetErrorDialogShowed() && paused) {
                    ToastUtils.showNetworkErrorToast();
                }
            }

            @Override
            public void loadLayoutFail() {
                showFailLayout();
            }
        });
        String[] params = new String[1];
        params[0] = url;
        ThreadManager.getInstance().postTask(layoutTask, params);
    }

    @Override
    public void loadLocalData() {
        ThemeLog.v(TAG, "loadLocalData start.");

        // cancel the old localDataTask.
        if (localDataTask != null) {
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true);
            }
        }

        localDataTask = new LoadLocalDataTask(localResIds, 2, groupItems, this);
        ThreadManager.getInstance().postTask(localDataTask, new String[]{""});
    }

    public final void loadPromotionCard() {
        // The promotion card is only requested when the host is a Theme activity, its intent has
        // the main action and the card click status is set.
        if (context != null && Theme.class.isInstance(context) && ((Theme) context).intentHasMainAction() && PromCardUtils.getInstance().getCardClickStatus()) {
            String url = ThemeUriUtils.getInstance().getPromotionCardUrl();
            if (promotionTask != null) {
                promotionTask.resetCallback();
                if (!promotionTask.isCancelled()) {
                    promotionTask.cancel(true);
                }
            }
            promotionTask = new GetPromotionCardDataTask(new PromoCardCallback(this));
            String[] params = {url};
            ThreadManager.getInstance().postTask(promotionTask, params);
        }
    }

    public final void cancelPromotionTask() {
        if (promotionTask != null) {
            if (!promotionTask.isCancelled()) {
                promotionTask.cancel(true);
            }
            promotionTask.resetCallback();
        }
    }

    public final void startDownload(ArrayList<ThemeItem> downResItems) {
        // Null or empty input does nothing. The helper is created once and released in onDestroy.
        if (null == downResItems || 0 == downResItems.size()) {
            return;
        }
        if (resDownloadHelper == null) {
            resDownloadHelper = new ResDownloadHelper(context);
        }
        if (NetworkUtilities.isNetworkDisConnect()
                || (NetworkUtilities.isMobileNetworkConnected() && !TrafficUtils.freeDataTraffic())) {
            // 无网络，或者使用移动网络且未免流量时，预约下载
            resDownloadHelper.startBookingDownload(downResItems);
        } else {
            // 有wifi连接或者免流量时，直接下载
            resDownloadHelper.startAuthAndDownload(downResItems);
        }
    }

    private void handleExposePause() {
        // Reports how long the tab was visible, then hands the merged visible range and banner
        // state to dataExposeUtils. The top picture source is installed only for this pass and
        // then cleared.
        long stayTime = System.currentTimeMillis() - resumeTimeMillis;
        //推荐页待机时长
        VivoDataReporter.getInstance().reportFragmentExposeTime(8, false, startPath, stayTime);
        if (dataExposeUtils != null && listView != null) {
            dataExposeUtils.setRecommendDataSource(groupItems, 801);
            int curFirst = listView.getFirstVisiblePosition();
            int curLast = listView.getLastVisiblePosition();
            // Merges the stored range with the current one. For example, a stored 1..7 and a
            // current 4..9 give 1..9. With nothing stored, only the current range is used.
            if (firstExposedPos >= 0 && lastExposedPos >= 0) {
                curFirst = Math.min(firstExposedPos, curFirst);
                curLast = Math.max(lastExposedPos, curLast);
            }
            dataExposeUtils.setTopPicDataSorce(topPicItems, bannerChanged, topPicExposeDirty);
            dataExposeUtils.setPausePos(curFirst, curLast);
            dataExposeUtils.recordBannerStat(topItems, topLayout.getResBannerLayout());
            dataExposeUtils.setTopPicDataSorce(null, false, false);
            bannerChanged = false;
            topPicExposeDirty = false;
            // The range is reset so the next visible period starts empty.
            firstExposedPos = -1;
            lastExposedPos = -1;
        }
    }

    private void handleExposeResume() {
        // Records the positions visible at the start of a visible period.
        if (dataExposeUtils != null && listView != null) {
            dataExposeUtils.setResumePos(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initComponents runs here, before onCreateView, so the context, storage manager and
        // receivers exist when setupViews runs.
        resumeTimeMillis = System.currentTimeMillis();
        initComponents(getActivity());

        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, then built by setupViews,
        // which also starts the layout request.
        rootView = inflater.inflate(R.layout.recommend_list_layout, container, false);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering from EventBus first stops async change events from arriving while
        // releaseRes empties the lists. Exposure data is reported before it is released.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        reportExposeData();
        releaseRes();

        if (resDownloadHelper != null) {
            resDownloadHelper.release();
        }
    }

    @Override
    public void onDetach() {
        // Releases the lazily inflated sign and promotion views and withdraws a pending tip-hide
        // callback.
        if (signInPopupView != null) {
            signInPopupView.releseRes();
        }

        if (signInIconLayout != null) {
            signInIconLayout.releseRes();
        }

        if (promCardLayout != null) {
            promCardLayout.releseRes();
        }

        removeCallback();
        super.onDetach();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeItem changedItem = message.getItem();
        if(changedItem == null){
            ThemeLog.e(TAG, "onHandleResChangedEvent changedItem is null.");
            return;
        }

        boolean needToNotify = false;
        for (ResGroupItem groupItem : groupItems) {
            if (groupItem.getCategory() != changedItem.getCategory()) {
                continue;
            }
            needToNotify = ResChangedEventMessage.syncListWithChanged(message, groupItem, false, null);
        }

        if (needToNotify) {
            handler.removeMessages(MSG_NOTIFY_DATA);
            handler.sendEmptyMessage(MSG_NOTIFY_DATA);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding pauses exposure tracking, hides the guide temporarily and stops ring playback.
        // Showing restores the red dot, the status bar, the sign icon and the guide, then starts a
        // new exposure period.
        if (hidden) {
            fragmentVisible = false;
            if (signInIconLayout != null) {
                signInIconLayout.setIsFragmentVisible(false);
            }
            dismissGuideTemporarily();
            handleExposePause();
            RingPlayUtils.stop(getActivity());
        } else {
            // Without the stored red-dot flag, a visible edition badge or point red dot is cleared
            // to 0. With the flag, the stored count is shown.
            if (!SharedPrefUtils.getBooleanSpValue("need_show_red_dot", false)){
                if (tabTitleBar != null && (tabTitleBar.isEditionViewVisible() || PointPrefs.getInstance().getPointShowReddot())){
                    tabTitleBar.updateEditionSize(0);
                }
            } else {
                if (tabTitleBar != null) {
                    int needShowEditionNum = SharedPrefUtils.getIntSPValue("show_red_dot_num", 0);
                    tabTitleBar.updateEditionSize(needShowEditionNum);
                }
            }

            if (titleViewLayout != null && titleViewLayout.getStatusBarTranslucent()) {
                titleViewLayout.updateStatusBarStateList(getActivity());
            }
            fragmentVisible = true;
            if (signInIconLayout != null) {
                signInIconLayout.setIsFragmentVisible(true);
                signInIconLayout.showSignInIcon();
            }
            // Shows the guide again at the coordinates saved when it was first placed.
            if (guideNeedsReshow) {
                showGuideView(guideLeft, guideTop, guideRight, guideBottom);
            }
            handleExposeResume();
            resumeTimeMillis = System.currentTimeMillis();
            reportFragmentLoaded();
        }
        // hidden doubles as the paused flag: hiding stops banner auto-play, and showing restarts
        // it unless the banner is scrolled out of view.
        updateAutoPlayState(hidden);
    }

    @Override
    public void onHomeKey() {
        // The 800 ms delay batches the exposure flush through MSG_HOME_KEY.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_HOME_KEY, 800);
        }
    }

    @Override
    public void onLocalClick() {
        // Opening the local page hides a visible tip and its pending hide callback, clears the
        // point red dot and stores that the local tab was clicked.
        if (splashTipView != null && splashTipView.getVisibility() == View.VISIBLE) {
            splashTipView.setVisibility(View.GONE);
            removeCallback();
        }
        if (tabTitleBar != null) {
            PointPrefs.getInstance().savePointShowReddot(false);
            tabTitleBar.updateEditionSize(0);
            SharedPrefUtils.putBooleanSPValue("is_local_click", true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The paused flag lets onResume restart auto-play only after a real pause, and lets
        // loadLayoutSuccess decide on its offline toast.
        paused = true;
        handleExposePause();
        updateAutoPlayState(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume checks for a pending sign-in, refreshes the wallpaper values and starts
        // exposure tracking.
        autoSignInOnResume();
        setAdapterCurWallpaper(true);
        handleExposeResume();
        if (paused) {
            paused = false;
            updateAutoPlayState(false);
        }
    }

    @Override
    public void onScrollDistanceChanged(int distance) {
        // A positive distance shows the divider under the title, and the sign icon is visible only
        // at exactly 0.
        scrollDistance = distance;
        titleViewLayout.onScrollY(distance);
        if (distance <= 0) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }

        if (distance == 0) {
            scrollAtTop = true;
            if (signInIconLayout != null) {
                signInIconLayout.setScrollYZero(true);
                signInIconLayout.showSignInIcon();
            }
        } else {
            scrollAtTop = false;
            if (signInIconLayout != null) {
                signInIconLayout.setScrollYZero(false);
                signInIconLayout.hideSignInIcon();
            }
        }

        // With bannerHeight 600, a distance of 700 sets state 0. Scrolling back to 8 or less then
        // sets state 1, which onScrollIdle turns into a restart of auto-play.
        if (distance > bannerHeight) {
            scrollState = 0;
        } else if (scrollState == 0 && distance <= 10) {
            scrollState = 1;
        }
    }

    @Override
    public void onScrollIdle(boolean showTopPic) {
        if (scrollState == 1) {
            startAutoPlayIfReady();
            scrollState = -1;
        } else if (scrollState == 0) {
            stopAutoPlay();
        }

        recordExposeRange(showTopPic);
    }

    @Override
    public void onScrolling() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Ring playback stops whenever the fragment stops, as it does when the fragment is hidden.
        RingPlayUtils.stop(getActivity());
    }


    public void refresh() {
        // Reloads only when nothing has loaded yet, either before the first success or after a
        // failure.
        if (adapter == null || adapter.getCount() <= 0) {
            loadLayout();
        }
    }

    public void refreshView() {
        // Refreshes the header, footer and list with the data they already hold; nothing is
        // requested again.
        if (topLayout != null) {
            topLayout.refreshData();
        }

        if (bottomLayout != null) {
            refreshTopLayout();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setLocalTipVisible() {
        // Shows the local tip only when the utilities ask for it, the local tab is not shown and
        // an activity exists. It records that the tip was shown and hides it after 2000 ms.
        if (splashTipView != null && ResTipsUtils.needShowLocalTips() && !ThemeUtils.isShowLocalTab() && getActivity() != null) {
            splashTipView.setText(getResources().getString(R.string.show_local_tips));
            localTipShown = true;
            localTipPending = false;
            ResTipsUtils.saveLocalTipsTag();
            splashTipView.setVisibility(View.VISIBLE);
            splashTipView.postDelayed(hideGuideRunnable, 2000);
        }
    }

    public void setLocalVisible() {
        // Marks the tip as pending, so initTitleView shows it later if splashTipView does not
        // exist yet.
        localTipPending = true;
        setLocalTipVisible();
    }

    public void setSplashTipVisible() {
        // Skipped once the local tip has been shown or when the local tab is visible; otherwise
        // the tip hides itself after 2000 ms.
        if (splashTipView != null && !localTipShown && !ThemeUtils.isShowLocalTab()) {
            splashTipView.setText(getResources().getString(R.string.splash_download_tip));
            splashTipView.setVisibility(View.VISIBLE);
            splashTipView.postDelayed(hideGuideRunnable, 2000);
        }
    }

    public void updateEditionSize(int size) {
        if (tabTitleBar != null) {
            tabTitleBar.updateEditionSize(size);
        }
    }



    public void removeCallback() {
        // Withdraws the pending hide of splashTipView.
        if (splashTipView != null) {
            splashTipView.removeCallbacks(hideGuideRunnable);
        }
    }

    public void setStartPath(int startPath) {
        // The value is forwarded with each stay-time report.
        this.startPath = startPath;
    }

    @Override
    public void startSignHtmlActivity(String url) {
        // Do nothing.
    }
}
