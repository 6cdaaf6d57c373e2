/*
 * Shows a local wallpaper page that groups behavior, live, static and edit-theme wallpapers into
 * rows of one aggregation adapter, with a footer button that leads to the online wallpaper list
 * and, outside settings, a recommendation stream. onViewCreated runs initView, which reads the
 * arguments in initData and builds the adapter, and then loadData, which registers one observer
 * per resource type on a list presenter. Observer callbacks reach the private on...Changed methods
 * through the static invoke... bridges; these trim each list and pass it to updateData, which
 * routes it to the adapter row keyed by section. Each first delivery counts down a CountDownLatch,
 * resource-change events are moved from an async EventBus thread onto the view's thread, and
 * dialog results are dispatched by the mRequestCode saved before the dialog opened.
 */
package com.evmerel.theme.fragment;

import app.task.SearchIndexProvider;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.search.Indexable;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.adapter.CuteSettingWallpaperAggregationAdapter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.reslist.AsyncHandlerUtils;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalRecommendTask;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.LanguageUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.LocalItemListener;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WallpaperPreviewUtils;
import com.evmerel.theme.widget.FooterView;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.SmartRecyclerView;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dividerline.VDivider;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.account.BusinessAbilityHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.customcall.BasePresenter;
import app.customcall.ListPresenter;
import comment.DispatchRunnable;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.list.holder.SettingWallpaperViewHolder2;
import annotation.AutoRegisterModule;
import app.price.MathUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;
import router.ServiceLocator;
import app.wallpaper.video.LiveWallpaperHelper;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed fragment that lists local wallpapers by section and reacts to span clicks, dialog
 * results, network changes, view clicks and local item updates through the interfaces it
 * implements.
 */
@Route(path = "/fragment/CuteSettingWallpaperListFragment")
@AutoRegisterModule
public class CuteSettingWallpaperListFragment extends androidx.fragment.app.Fragment implements SpanClickListener, DialogResultCallback, NetworkChangeListener2, View.OnClickListener, LocalItemListener {
    /**
     * Row caps: updateBehaviorWallpaperListView uses the literal 4, and the live and static list
     * methods use 12, matching these constants.
     */
    private static final int BEHAVIOR_WALLPAPER_MAX_SIZE = 4;
    private static final int CUSTOM_TASK_CLOSE_ENTER = 1;
    private static final int CUSTOM_TASK_CLOSE_EXIT = 2;
    private static final int LIVE_WALLPAPER_MAX_SIZE = 12;
    /**
     * Public key for the recommendation row; it sits beside the section keys 100 and 101 and the
     * behavior key 102.
     */
    public static int RECOMMEND_VIEW_KEY = 103;
    private static final int STATIC_WALLPAPER_MAX_SIZE = 12;
    private static final String TAG = "CuteSettingWallpaperListFragment";
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new WallpaperSearchIndexProvider();
    /**
     * Created anew by each loadData with a count of 3 or 5; countDownLatchDeal does nothing while
     * it is still null.
     */
    CountDownLatch countDownLatch;
    /**
     * Only loadDataTimeStart is written in this class; it holds the start time in milliseconds
     * taken at the top of loadData.
     */
    long loadDataTimeEnd;
    long loadDataTimeStart;
    /**
     * Single aggregation adapter whose rows are addressed by the section keys below; it is created
     * once in initView and reused when the view is rebuilt.
     */
    protected CuteSettingWallpaperAggregationAdapter mAdapter;
    /**
     * Layout manager of the aggregation RecyclerView, also passed to dealVisibleItem for exposure
     * checks.
     */
    public LinearLayoutManager mLinearLayoutManager;
    private NestedScrollLayout mNestedLayout;
    private RelativeLayout mRelativeLayout;
    /**
     * Adapter of the recommendation stream, set from outside through
     * setLocalReferralStreamListAdapter; every method that reads it returns or skips when it is
     * null.
     */
    private ResRecyclerViewAdapter mResRecyclerViewAdapter;
    NestedScrollView mScrollView;
    protected SmartRecyclerView mSettingWallpaperAggregationRv;
    VTitleBarView mTitleBarView;
    /**
     * Footer that holds the "more wallpaper" button; depending on applyNewFooterView it is the
     * separate footer view or the button inside the list layout.
     */
    private FooterView vMoreFloatBt;
    /**
     * Adapter key of the behavior row; initData sets it to 0 or 102. With 0, behavior shares the
     * value with the default mRequestCode and sits just below the edit rows, which start at 1.
     */
    int mBehaviorWallpaperKey = 0;
    /**
     * Edit-theme groups take consecutive keys from here: group i gets 1 + i.
     */
    private int mEditWallpaperStartKey = 1;
    /**
     * Keys of the live (100) and static (101) rows, also compared with mRequestCode in
     * handleAgreeDialogResult.
     */
    int mLiveWallpaperKey = 100;
    int mStaticWallpaperKey = 101;
    /**
     * Request code of the footer button, saved in mRequestCode before dealMoreButton so that an
     * agreement dialog can resume the same action.
     */
    protected final int REQUEST_CODE_MORE = 1001;
    int curNewState = 0;
    private ResListLoadingLayout mLoadingLayout = null;
    private CallbackClickableSpan mUsageClickSpan = null;
    private ThemeDialogManager mDialogManager = null;
    /**
     * Listing parameters read from the "res_list_info" argument, or a default one; other methods
     * change fields of it in place (resType, listId, fromSetting).
     */
    protected ResListUtils.ResListInfo mResListInfo = null;
    private View mView = null;
    public boolean mFirstVisible = true;
    /**
     * True while mResDownloadReceiver is registered, so that a repeated initData unregisters it
     * before registering again.
     */
    private boolean mIsRegister = false;
    /**
     * True when fromSource is 1; such a page hides the footer, filters live wallpapers down to
     * downloaded mp4 items, skips the behavior query and opens items in the crop flow.
     */
    private boolean mIsFromXFlip;
    private boolean mIsFromDIYMore;
    /**
     * Set in onPause so the next onResume reloads every list without the cache.
     */
    private boolean mFromPause;
    private ConnectivityMonitor mResDownloadReceiver = null;
    /**
     * Action that waits on a user-agreement dialog: 1001 for the footer button or a section key;
     * handleAgreeDialogResult resets it to 0.
     */
    protected int mRequestCode = 0;
    /**
     * Full, uncapped live list, kept so that previews can page past the 12 items shown and so that
     * the recommendation task gets every local item.
     */
    private List<ThemeItem> mTotalLiveWallpaperList = new ArrayList<>();
    /**
     * Full, uncapped static list, used in the same way as the live one.
     */
    private List<ThemeItem> mTotalStaticWallpaperList = new ArrayList<>();
    private VDivider mFooterTopLine = null;
    /**
     * Recommendation results; updateData starts a new recommendation load only while this is null
     * or empty.
     */
    ArrayList<ThemeItem> mRecommendResult;
    /**
     * Cached reflective handle to ActivityOptions.getAnimResId, looked up on the first
     * settings-mode launch of the online list.
     */
    protected Method mGetAnimResId;
    private boolean mIsFromEditerActivity = false;
    /**
     * Whether edit-theme rows are loaded; loadData decides it, and it changes the latch count and
     * the way live-list updates are delivered.
     */
    private boolean mShowEditWallpaper = false;
    /**
     * Recommendation task currently running; exitGetLocalRecommendTask detaches its callback and
     * cancels it before a new one starts and on destroy.
     */
    LoadLocalRecommendTask loadLocalRecommendTask = null;
    int mStartIndex = 1;
    /**
     * Blur alpha reapplied to the title bar in initTitleView and onConfigurationChanged.
     */
    float mBluerAlpha = 0.0f;
    /**
     * Main-thread handler for delayed work (latch count-down, deferred live update, loading
     * timeout); onDestroy clears all of its callbacks.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsNavBarOn = false;
    private NavBarManager mNavBarManager;
    private ResourceProvider mWallpaperMgrFactory = null;
    /**
     * List presenter created once from the res-type-9 factory and reused for every query, so
     * observers from repeated loadData calls all go to the same object.
     */
    private ListPresenter mWallpaperQueryManager = null;
    protected ResDelOrApplyReceiverManager mDelOrApplyReceiverManager = null;
    /**
     * Posted to AsyncHandlerUtils at the end of loadData and removed, then nulled, in onDestroy.
     */
    private Runnable mLoadDataRunnable = new LoadDataWaitTask(this);
    /**
     * Receiver for the local "apply finish" broadcast, registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver mApplyReceiver = new SettingListFinishReceiver(this);
    /**
     * Scroll listener given both to the blur setup and, when blur is off, directly to mScrollView.
     */
    NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new CuteSettingWallpaperScrollListener(this);

    /**
     * Only for the new footer style: posts SettingWallpaperTask with argument 2 on the footer so
     * that it runs on the main thread once the footer is attached; without a footer it does
     * nothing.
     */
    private void adjustNewFooterView() {
        if (ThemeUtils.applyNewFooterView(this.mResListInfo)) {
            FooterView footerView = this.vMoreFloatBt;
            if (footerView == null) {
                return;
            }
            footerView.post(new SettingWallpaperTask(this, 2));
        }
    }

    /**
     * Opens ResListActivity on the behavior wallpaper list (resType 13), carrying the settings
     * flag, galleBexForm and, when the service is registered, every locally held behavior paper.
     */
    final void behaviorWallpaperOnClick() {
        try {
            Intent intent = new Intent(getContext(), ResListActivity.class);
            ResListUtils.ResListInfo behaviorListInfo = new ResListUtils.ResListInfo();
            behaviorListInfo.useNewPage = true;
            // Unlike the live and static sub-lists, which use listType 1 and subListType 27, this
            // list is built from a fresh info with listType 2 and useNewPage set.
            behaviorListInfo.listType = 2;
            behaviorListInfo.title = getString(R.string.online_behavior_paper);
            behaviorListInfo.showBack = true;
            behaviorListInfo.statusBarTranslucent = false;
            behaviorListInfo.fromSetting = this.mResListInfo.fromSetting;
            behaviorListInfo.resType = 13;
            // The service may be missing; the list is then opened without the local papers.
            BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
            if (behaviorWallpaperService != null) {
                behaviorListInfo.localAllBehaviorResDataArrayList = behaviorWallpaperService.getAllLocalBehaviorPapers();
            }
            behaviorListInfo.galleBexForm = this.mResListInfo.galleBexForm;
            ThemeLog.nof(TAG, "goToList ==========goToList");
            intent.putExtra("info", behaviorListInfo);
            intent.putExtra("isFromEditerActivity", this.mIsFromEditerActivity);
            // Subclass hook; it is called after all extras are in place and just before the
            // activity starts.
            prepareGoSubList(intent, 13, behaviorListInfo);
            startActivity(intent);
            VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(behaviorListInfo, 1);
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("goToOnlineBehaviorPaperList error "), TAG);
        }
    }

    /**
     * Starts the local recommendation stream from the local items of one section; z is handed to
     * RecommendListCallback as it stands.
     */
    public void localReferralStreamList(boolean z) {
        int i;
        ArrayList<ThemeItem> list = (ArrayList<ThemeItem>) this.mTotalLiveWallpaperList;
        // On a phone outside overseas builds, recommendations are taken from the live list with
        // type 2; on a pad or an overseas build they come from the static list with type 9.
        if (!CommonUtils2.getInstance().isPad() && !ThemeUtils.isOverseas()) {
            i = 2;
        } else {
            list = (ArrayList<ThemeItem>) this.mTotalStaticWallpaperList;
            i = 9;
        }
        // Recommendations load only outside settings, outside system local entries (galleBexForm 3
        // or 4) and while the network is connected; otherwise nothing happens and mRecommendResult
        // is left as it was.
        if (!this.mResListInfo.fromSetting && !isFromSystemLocalEntry() && !NetworkUtilities.isNetworkDisConnect()) {
            this.mRecommendResult = new ArrayList<>();
            // Cancels any earlier task before replacing the result list and the task, so that a
            // late callback of the old task cannot write into the new result.
            exitGetLocalRecommendTask();
            LoadLocalRecommendTask loadLocalRecommendTask2 = new LoadLocalRecommendTask(i, list, new RecommendListCallback(this, z), true, this.mStartIndex, this.mResListInfo.fromSetting);
            this.loadLocalRecommendTask = loadLocalRecommendTask2;
            // Runs the task on ThreadManager's worker; its callback holds this fragment.
            ThreadManager.getInstance().postTask(this.loadLocalRecommendTask, new String[]{""});
        }
    }

    /**
     * Detaches the callback before cancelling, so a task that has already finished its background
     * work cannot deliver into a fragment that is leaving; cancel(true) is skipped when the task
     * is already cancelled.
     */
    private void exitGetLocalRecommendTask() {
        LoadLocalRecommendTask loadLocalRecommendTask2 = this.loadLocalRecommendTask;
        if (loadLocalRecommendTask2 != null) {
            loadLocalRecommendTask2.resetCallback();
            if (!this.loadLocalRecommendTask.isCancelled()) {
                this.loadLocalRecommendTask.cancel(true);
            }
        }
    }

    /**
     * Source code for page-exposure reports: 3 when fromSource is 1, else 2 inside settings and 1
     * outside; for example fromSource 0 with fromSetting false gives 1.
     */
    public int getPfrom() {
        if (this.mResListInfo.fromSource == 1) {
            return 3;
        }
        return this.mResListInfo.fromSetting ? 2 : 1;
    }

    /**
     * Footer button logic. Lite builds only offer the recover-install dialog. With online content
     * off, the click turns it on and broadcasts the change without navigating; with it on, the
     * click needs a network and then opens the online list.
     */
    private void dealMoreButton() {
        if (CommonUtils2.getInstance().isLite()) {
            this.mDialogManager.showRecoverInstallDialog(false);
            return;
        }
        VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(this.mResListInfo, 5);
        // The online switch is turned on even without a network; the toast only tells the user
        // that nothing can load yet.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (NetworkUtilities.isNetworkNotConnected()) {
                ToastUtils.showToast(getContext(), StringResUtils.getString(R.string.new_empty_network_not_connected_text));
            }
            OnlineContentChangeMessage onlineContentChangeMessage = new OnlineContentChangeMessage();
            onlineContentChangeMessage.setOnlineContentOpened(true);
            BusinessAbilityHelper.saveOnlineSwitchState(true);
            SharedPrefUtils.saveShowOnlineContentDialog(false);
            // This fragment subscribes to the message too, so handleOnlineContentChangeMessage
            // refreshes the lists and retitles the footer.
            EventBusHelper.getDefault().post(onlineContentChangeMessage);
            return;
        }
        if (NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showToast(getContext(), StringResUtils.getString(R.string.new_empty_network_not_connected_text));
            return;
        }
        // The switch is known to be on here, so the argument is false and gotoOnlineList opens the
        // list unless the basic-service agreement is needed.
        gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
    }

    /**
     * Marks each fully laid-out, visible wallpaper row as exposed. The layout manager must belong
     * to mSettingWallpaperAggregationRv, because view holders are looked up in that RecyclerView.
     */
    public final void dealVisibleItem(LinearLayoutManager linearLayoutManager) {
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        ThemeLog.nof(TAG, "onScrollStateChanged--firstVisibleItemPosition:" + findFirstVisibleItemPosition + ";lastVisibleItemPosition:" + findLastVisibleItemPosition);
        // The last visible position must be above 0; for example positions 0..0 on a one-row page
        // are not checked at all.
        if (findFirstVisibleItemPosition >= 0 && findLastVisibleItemPosition > 0) {
            this.mFirstVisible = false;
            for (int i = findFirstVisibleItemPosition; i <= findLastVisibleItemPosition; i++) {
                View findViewByPosition = linearLayoutManager.findViewByPosition(i);
                // A row counts only when its view exists, is shown along its parent chain and is
                // itself VISIBLE (0); any other row is logged and skipped.
                if (!(findViewByPosition == null || !findViewByPosition.isShown() || findViewByPosition.getVisibility() != 0)) {
                    Rect rect = new Rect();
                    boolean globalVisibleRect = findViewByPosition.getGlobalVisibleRect(rect);
                    boolean z = true;
                    // getGlobalVisibleRect can report true for a row clipped to zero height, so
                    // the height is checked as well.
                    if (rect.height() <= 0) {
                        z = false;
                    }
                    if (globalVisibleRect && z) {
                        // Only SettingWallpaperViewHolder2 rows report exposure; other row types
                        // are passed over.
                        RecyclerView.ViewHolder childViewHolder = this.mSettingWallpaperAggregationRv.getChildViewHolder(findViewByPosition);
                        if (childViewHolder instanceof SettingWallpaperViewHolder2) {
                            ((SettingWallpaperViewHolder2) childViewHolder).setExpose();
                        }
                    }
                } else {
                    ThemeLog.nof(TAG, "start-continue--invisible-position:" + i);
                }
            }
        }
    }

    /**
     * Index of an item in the recommendation adapter's list by equals, or -1 when the adapter is
     * not set, its list is null or empty, or the item is absent.
     */
    private int findRecommendListRealPosition(ThemeItem themeItem) {
        ResRecyclerViewAdapter resRecyclerViewAdapter = this.mResRecyclerViewAdapter;
        if (resRecyclerViewAdapter == null) {
            return -1;
        }
        ArrayList<ThemeItem> themeList = resRecyclerViewAdapter.getThemeList();
        if (themeList != null && themeList.size() != 0) {
            int size = themeList.size();
            for (int i = 0; i < size; i++) {
                if (themeItem.equals(themeList.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Opens the behavior preview at index i over a copy of the section list, with an empty
     * PageListInfo.
     */
    private void goBehaviorWallpaperClick(int i, List<ThemeItem> list) {
        ResListUtils.startBehaviorWallpaperPreview(getContext(), this.mResListInfo, null, null, 2, i, new ArrayList<>(list), new NetworkUtils.PageListInfo(), 1);
    }

    /**
     * Opens the online wallpaper list. The basic-service agreement comes first, then the
     * online-content dialog when z is true; only when neither applies does the activity start.
     */
    private void gotoOnlineList(boolean z) {
        if (SharedPrefUtils.isBasicServiceType()) {
            this.mDialogManager.requestUserAgreementDialog(this.mUsageClickSpan, this.mResListInfo.fromSetting);
        } else if (z) {
            this.mDialogManager.showOnlineContentDialog();
        } else {
            // Implicit action intent; the online list is told whether it came from settings or
            // from the local page, which here are always opposites.
            Intent intent = new Intent("com.vivo.action.theme.Wallpaper");
            intent.putExtra("fromSetting", this.mResListInfo.fromSetting);
            intent.putExtra("fromLocal", !this.mResListInfo.fromSetting);
            // Pads open the online list on static wallpapers, other devices on live ones.
            if (CommonUtils2.getInstance().isPad()) {
                intent.putExtra("isLiveWallpaper", false);
            } else {
                intent.putExtra("isLiveWallpaper", true);
            }
            intent.addFlags(335544320);
            startActivity(intent);
            // Settings mode replaces the default transition with animation ids read through
            // reflection; if the method cannot be found or invoked, the exception is logged and
            // the default transition stays.
            if (this.mResListInfo.fromSetting) {
                try {
                    Class cls = Class.forName("android.app.ActivityOptions");
                    // The lookup is done once and kept in mGetAnimResId for later launches.
                    if (this.mGetAnimResId == null) {
                        this.mGetAnimResId = cls.getDeclaredMethod("getAnimResId", new Class[]{Context.class, Integer.TYPE});
                    }
                    Method method = this.mGetAnimResId;
                    if (method != null) {
                        // Method.invoke ignores its target object for a static method, so passing
                        // the class is harmless; the arguments 1 and 2 fetch the enter and exit
                        // ids.
                        int intValue = ((Integer) method.invoke(cls, new Object[]{getContext(), Integer.valueOf(1)})).intValue();
                        int intValue2 = ((Integer) this.mGetAnimResId.invoke(cls, new Object[]{getContext(), Integer.valueOf(2)})).intValue();
                        getActivity().overridePendingTransition(intValue, intValue2);
                    }
                } catch (Exception e) {
                    androidx.profileinstaller.c_2.C(e, new StringBuilder("getAnimResId ex:"), TAG);
                }
            }
        }
    }

    /**
     * Resumes the action that waited for the agreement dialog, chosen by mRequestCode: 1001 opens
     * the online list, and a section key opens that section's sub-list. The code is reset to 0
     * afterwards, so a later result without a new request only matches a section key equal to 0.
     */
    private void handleAgreeDialogResult() {
        int i = this.mRequestCode;
        if (i == 1001) {
            gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
        } else if (i == this.mBehaviorWallpaperKey) {
            VivoDataReporter.getInstance().reportBehaviorPageBtnClick(ThemeConstants.BEHAVIOR_WALLPAPER_MORE_BTN_NAME);
            ThemeUtils.setStartPath(2, "");
            behaviorWallpaperOnClick();
        } else if (i == this.mLiveWallpaperKey) {
            livePaperOnClick();
        } else if (i == this.mStaticWallpaperKey) {
            stillPaperOnClick();
        }
        this.mRequestCode = 0;
    }

    /**
     * Reads the arguments and builds the helpers, then picks the behavior key and registers the
     * receivers. initView calls it, so it runs again on every configuration change.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing or null "res_list_info" leaves mResListInfo unchanged; when that is still
            // null, a default info is created below.
            ResListUtils.ResListInfo resListInfo = (ResListUtils.ResListInfo) arguments.getSerializable("res_list_info");
            if (resListInfo != null) {
                this.mResListInfo = resListInfo;
            }
            this.mIsFromDIYMore = arguments.getBoolean("is_from_diy_more", false);
            this.mIsFromEditerActivity = arguments.getBoolean("is_from_edit_activity", false);
        }
        // The dialog manager reports back to onDialogResult, and the clickable span reports back
        // to onSpanClick.
        this.mDialogManager = new ThemeDialogManager(getContext(), this);
        this.mUsageClickSpan = new CallbackClickableSpan(this);
        if (this.mResListInfo == null) {
            this.mResListInfo = new ResListUtils.ResListInfo();
        }
        ResListUtils.ResListInfo resListInfo2 = this.mResListInfo;
        int i;
        // Inside settings or system entries (galleBexForm 3 or 4) the behavior row uses key 0,
        // otherwise 102; for example galleBexForm 4 with fromSetting false gives 0.
        if (resListInfo2.fromSetting || (i = resListInfo2.galleBexForm) == 3 || i == 4) {
            ThemeLog.nof(TAG, "initData set mBehaviorWallpaperKey 0");
            this.mBehaviorWallpaperKey = 0;
        } else {
            ThemeLog.nof(TAG, "initData set mBehaviorWallpaperKey 102");
            this.mBehaviorWallpaperKey = 102;
        }
        // The monitor is created once and reused; it calls back onNetworkChange.
        if (this.mResDownloadReceiver == null) {
            this.mResDownloadReceiver = new ConnectivityMonitor(this);
        }
        // Unregisters first, so a repeated initData does not register the same monitor twice.
        if (this.mIsRegister) {
            this.mResDownloadReceiver.unRegisterReceiver(getContext());
            this.mIsRegister = false;
        }
        // Registered with the current resType, which onImageViewClick may have changed since the
        // last registration.
        this.mResDownloadReceiver.registerReceiver(getContext(), this.mResListInfo.resType);
        this.mIsRegister = true;
        // A new manager is built and registered on each call; onDestroy unregisters the current
        // one.
        this.mDelOrApplyReceiverManager = new ResDelOrApplyReceiverManager(getContext(), this);
        this.mDelOrApplyReceiverManager.registerReceiver();
    }

    /**
     * Reads the navigation bar state once; onDestroy releases the manager.
     */
    private void initNavBarManager() {
        Context context = getContext();
        if (context != null) {
            this.mNavBarManager = new NavBarManager(context);
            this.mIsNavBarOn = this.mNavBarManager.getNavBarOn();
        }
    }

    /**
     * Sets up the title bar only when the host is ResListActivity: it wires tap-to-scroll-top,
     * lets the activity add its right-hand picture and sets the margin. With blur on it uses the
     * system background at the stored alpha; with blur off it uses a solid color and listens to
     * scrolling.
     */
    private void initTitleView() {
        this.mTitleBarView = (VTitleBarView) this.mView.findViewById(R.id.local_wallpaper_title_bar);
        if (getActivity() instanceof ResListActivity) {
            ResListActivity resListActivity = (ResListActivity) getActivity();
            this.mTitleBarView.setOnTitleClickListener(new WallpaperScrollTopClickListener(this));
            resListActivity.addTitleRightPicture(this.mTitleBarView);
            resetTitleMargin();
            this.mTitleBarView.setVToolbarFitSystemBarHeight(true);
            // With blur on, this returns before the scroll listener is attached; the blur setup in
            // initView attaches mOnScrollChangeListener instead.
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                this.mTitleBarView.setUseVToolbarOSBackground(true);
                this.mTitleBarView.setVToolbarBlureAlpha(this.mBluerAlpha);
                return;
            }
            this.mTitleBarView.setUseVToolbarOSBackground(false);
            this.mTitleBarView.setBackgroundColor(TorviRiaUtils.getLocalFragmentBgColor(getContext(), this.mResListInfo));
            this.mScrollView.setOnScrollChangeListener(this.mOnScrollChangeListener);
        }
    }

    /**
     * Binds the views and the adapter. z is true from onViewCreated and false from
     * onConfigurationChanged; only the first pass sets up sliding blur and title-dependent
     * padding.
     */
    private void initView(View view2, boolean z) {
        View view3 = view2;
        boolean z2 = z;
        if (view3 != null) {
            this.mView = view3;
            this.mScrollView = (NestedScrollView) view3.findViewById(R.id.settingViewNSc);
            // mResListInfo and the section keys must be settled before the footer and adapter code
            // below reads them.
            initData();
            initTitleView();
            initNavBarManager();
            this.mLoadingLayout = (ResListLoadingLayout) view3.findViewById(R.id.loading_layout);
            this.mRelativeLayout = (RelativeLayout) view3.findViewById(R.id.list_layout);
            // Under the new footer style, the footer is hidden when the page came with fromSource
            // 1 and the device is a flip.
            boolean z3 = this.mResListInfo.fromSource == 1 && CommonUtils2.getInstance().isFlip();
            // The new footer style uses its own footer view; the old one uses the button inside
            // the list layout plus a top divider, and removes space_view.
            if (ThemeUtils.applyNewFooterView(this.mResListInfo)) {
                FooterView footerView = (FooterView) view3.findViewById(R.id.setting_wallpaper_footer_view);
                this.vMoreFloatBt = footerView;
                if (z3) {
                    footerView.setVisibility(8);
                } else {
                    footerView.setVisibility(0);
                }
            } else {
                // Only the old style sets mFooterTopLine, which updateBottomLine needs.
                this.vMoreFloatBt = (FooterView) this.mRelativeLayout.findViewById(R.id.settingWallpaperMoreFloatBt);
                this.mFooterTopLine = (VDivider) this.mRelativeLayout.findViewById(R.id.footer_view_top_line);
                VViewUtils.setVisibility(this.mView.findViewById(R.id.space_view), 8);
            }
            // At font level 5 and above, or in German, the footer's font is capped at level 5, or
            // at 3 on overseas builds.
            if (VFontSizeLimitUtils.getCurFontLevel(getContext()) >= 5 || LanguageUtils.isLanguageGerman(getContext())) {
                if (!DeviceTypeUtils.isOverseas()) {
                    this.vMoreFloatBt.setFontLevelLimt(5);
                } else {
                    this.vMoreFloatBt.setFontLevelLimt(3);
                }
            }
            // The nested layout passes move events on instead of consuming them.
            this.mNestedLayout = (NestedScrollLayout) view3.findViewById(R.id.nested_layout);
            this.mNestedLayout.setConsumeMoveEvent(false);
            ResListUtils.ResListInfo resListInfo = this.mResListInfo;
            // Computed here, after the footer code above, which read fromSource directly for its
            // own check.
            this.mIsFromXFlip = resListInfo != null && resListInfo.fromSource == 1;
            String str = TAG;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("isFromXFlip:");
            sb2.append(this.mIsFromXFlip);
            sb2.append(";mResListInfo == null ? ");
            sb2.append(this.mResListInfo == null ? "null" : (Object) Integer.valueOf(this.mResListInfo.fromSource));
            ThemeLog.nof(str, sb2.toString());
            // In settings mode, or with galleBexForm 4, the footer is styled for settings.
            if (this.vMoreFloatBt != null) {
                ResListUtils.ResListInfo resListInfo2 = this.mResListInfo;
                // The left button goes through ThemeClickListener with id 9; the footer click
                // itself is handled through onMoreButtonClick.
                this.vMoreFloatBt.setFromSetting(resListInfo2 != null && (resListInfo2.fromSetting || resListInfo2.galleBexForm == 4));
                this.vMoreFloatBt.setFromLocal(ThemeUtils.isFromLocalPage(this.mResListInfo));
                this.vMoreFloatBt.setOneButtonLayout(getString(R.string.more_wallpaper));
                View leftButton = this.vMoreFloatBt.getLeftButton();
                if (leftButton != null) {
                    leftButton.setOnClickListener(new ThemeClickListener(9, this));
                }
                // The new footer is transparent and does no automatic padding; the old one draws a
                // top divider except on ROM 15, is hidden for fromSource 1 and takes the page
                // background.
                if (ThemeUtils.applyNewFooterView(this.mResListInfo)) {
                    this.vMoreFloatBt.setAutoPadding(false);
                    this.vMoreFloatBt.setBackgroundColor(0);
                } else {
                    this.vMoreFloatBt.updateTopDivider(!OsVersionUtils.isSystemRom15Version());
                    if (this.mIsFromXFlip) {
                        this.vMoreFloatBt.setVisibility(8);
                    } else {
                        this.vMoreFloatBt.setVisibility(0);
                    }
                    this.vMoreFloatBt.setBackgroundColor(TorviRiaUtils.getLocalFragmentBgColor(getActivity(), this.mResListInfo));
                }
            }
            // initView can run more than once, so registration is guarded to avoid registering
            // twice.
            if (!EventBusHelper.getDefault().isRegistered(this)) {
                EventBusHelper.getDefault().register(this);
            }
            this.mSettingWallpaperAggregationRv = (SmartRecyclerView) view3.findViewById(R.id.settingWallpaperAggregationRc);
            this.mLinearLayoutManager = new LinearLayoutManager(getContext());
            this.mSettingWallpaperAggregationRv.setLayoutManager(this.mLinearLayoutManager);
            // The adapter keeps the flags from its first creation; later passes only reattach it
            // and reset its listeners.
            if (this.mAdapter == null) {
                this.mAdapter = new CuteSettingWallpaperAggregationAdapter((VivoBaseActivity) getActivity(), this.mResListInfo, this, this.mIsFromXFlip, this.mSettingWallpaperAggregationRv, this.mIsFromDIYMore, this.mIsFromEditerActivity);
            }
            // With no item animator, in-place row updates such as download progress redraw without
            // change animations.
            this.mSettingWallpaperAggregationRv.setItemAnimator(null);
            this.mAdapter.setIOnItemOnClick(new WallpaperItemClickListener(this));
            this.mAdapter.setOnRecommendViewItemClickListener(new CuteSettingWallpaperItemClickListener(this));
            this.mSettingWallpaperAggregationRv.setAdapter(this.mAdapter);
            this.mSettingWallpaperAggregationRv.addOnScrollListener(new CuteSettingWallpaperScrollListener2(this));
            ThemeUtils.setViewRequestSendAccessibility(this.mSettingWallpaperAggregationRv);
            this.mScrollView.setClipToPadding(false);
            // Only on first creation: sliding blur links the title bar, nested layout and scroll
            // view, and BlurAlphaListener receives the alpha changes.
            if (z2) {
                ThemeUtils.slidingBlurSpatialSystem(CommonUtils2.getInstance().isEnableBlur(getContext()), 0, getActivity(), this.mTitleBarView, null, null, null, this.mNestedLayout, this.mScrollView, this.mOnScrollChangeListener, null, new BlurAlphaListener(this));
                final View view4 = this.mScrollView;
                if (view4 != null && this.mTitleBarView != null) {
                    // Padding depends on the measured title bar, so it is posted until the scroll
                    // view is attached.
                    view4.post(new WallpaperListPaddingTask(this));
                }
            }
            // Runs on every pass so that the new-style footer is adjusted again after a
            // configuration change.
            adjustNewFooterView();
        }
    }

    /**
     * True only for galleBexForm 3 or 4; a null info gives false.
     */
    private boolean isFromSystemLocalEntry() {
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        return resListInfo != null && (resListInfo.galleBexForm == 3 || this.mResListInfo.galleBexForm == 4);
    }

    /**
     * Whether an item, by equals, is in the recommendation list; false when that adapter or its
     * list is missing.
     */
    private boolean isItRecommended(ThemeItem themeItem) {
        ResRecyclerViewAdapter resRecyclerViewAdapter = this.mResRecyclerViewAdapter;
        if (resRecyclerViewAdapter == null) {
            return false;
        }
        ArrayList<ThemeItem> themeList = resRecyclerViewAdapter.getThemeList();
        if (themeList != null && themeList.size() != 0) {
            int size = themeList.size();
            for (int i = 0; i < size; i++) {
                if (themeItem.equals(themeList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    // Entry points used by the listener and task classes of this fragment.
    public static void invokeLiveListChanged(CuteSettingWallpaperListFragment fragment, AtomicBoolean atomicBoolean, Object obj) {
        fragment.onLiveListChanged(atomicBoolean, obj);
    }

    public static void invokeEditListChanged(CuteSettingWallpaperListFragment fragment, AtomicBoolean atomicBoolean, Object obj) {
        fragment.onEditListChanged(atomicBoolean, obj);
    }

    public static void invokeShowLoadingLayout(CuteSettingWallpaperListFragment fragment) {
        fragment.showLoadingLayout();
    }

    public static void invokeUpdateSpaceViewHeight(CuteSettingWallpaperListFragment fragment) {
        fragment.updateSpaceViewHeight();
    }

    public static void invokeCountLocalEditThemes(CuteSettingWallpaperListFragment fragment) {
        fragment.countLocalEditThemes();
    }

    public static void invokeStaticListChanged(CuteSettingWallpaperListFragment fragment, AtomicBoolean atomicBoolean, Object obj) {
        fragment.onStaticListChanged(atomicBoolean, obj);
    }

    /**
     * This bridge and handResChangedEvent's lambda both end in updateChangedItem, which must run
     * on the main thread because it touches view holders.
     */
    public static void invokeUpdateChangedItem(CuteSettingWallpaperListFragment fragment, int i, ThemeItem themeItem, ResChangedEventMessage resChangedEventMessage) {
        fragment.updateChangedItem(i, themeItem, resChangedEventMessage);
    }

    public static void invokeMoreButtonClick(CuteSettingWallpaperListFragment fragment, View view2) {
        fragment.onMoreButtonClick(view2);
    }

    public static void invokeCheckCachedDataEmpty(CuteSettingWallpaperListFragment fragment) {
        fragment.checkCachedDataEmpty();
    }

    public static void invokeBehaviorListChanged(CuteSettingWallpaperListFragment fragment, AtomicBoolean atomicBoolean, Object obj) {
        fragment.onBehaviorListChanged(atomicBoolean, obj);
    }

    public static void invokeLiveListUpdated(CuteSettingWallpaperListFragment fragment, Object obj) {
        fragment.onLiveListUpdated(obj);
    }

    /**
     * Makes the spacer at the end of the list tall enough to clear the floating button plus 48 dp.
     * For example, a 150 px button at density 3 gives 144 + 150 = 294 px. Without a footer, root
     * view, spacer or layout params it does nothing.
     */
    private void updateSpaceViewHeight() {
        FooterView footerView = this.vMoreFloatBt;
        if (footerView != null && this.mView != null) {
            int height = footerView.getFloatButtonSize().getHeight();
            View spaceView = this.mView.findViewById(R.id.space_view);
            if (spaceView != null) {
                ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
                if (layoutParams == null) {
                    return;
                }
                layoutParams.height = DensityUtil.dp2px(48.0f) + height;
                spaceView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Patches one wallpaper inside a row after a download or resource change: it finds the row,
     * then the item inside it, copies the download data and refreshes that one cell. Nothing
     * happens when the row is not bound to a view holder at the moment.
     */
    private void updateChangedItem(int i, ThemeItem themeItem, ResChangedEventMessage resChangedEventMessage) {
        // Change type 3 resets the incoming item's download state to 0 before anything is copied.
        if (i == 3) {
            themeItem.setDownloadState(0);
        }
        // The outer position comes from the aggregation adapter; findViewHolderForAdapterPosition
        // returns null for rows not laid out, and the instanceof check then skips them.
        int positionByThemeItem = this.mAdapter.getPositionByThemeItem(themeItem);
        RecyclerView.ViewHolder viewHolder = this.mSettingWallpaperAggregationRv.findViewHolderForAdapterPosition(positionByThemeItem);
        if (viewHolder instanceof SettingWallpaperViewHolder2) {
            SettingWallpaperViewHolder2 wallpaperHolder = (SettingWallpaperViewHolder2) viewHolder;
            // The inner index comes from the row's own adapter list; -1 fails the range check
            // below.
            int realPosition = findItemRealPosition(themeItem, wallpaperHolder);
            List<ThemeItem> list = wallpaperHolder.adapter.getmThemeItemList();
            if (list != null && !list.isEmpty() && realPosition >= 0 && realPosition < list.size()) {
                ThemeItem listItem = list.get(realPosition);
                // The download id is always copied, even when the progress below is stale.
                listItem.setDownloadId(themeItem.getDownloadId());
                // Progress never goes backwards: with 60 stored and 40 incoming, progress,
                // download flag and state are all left as they are. Equal values are copied.
                if (themeItem.getDownloadingProgress() >= listItem.getDownloadingProgress()) {
                    listItem.setDownloadingProgress(themeItem.getDownloadingProgress());
                    listItem.setFlagDownload(themeItem.getFlagDownload());
                    listItem.setDownloadState(themeItem.getDownloadState());
                    // Type 8 also clears the downloading flag.
                    if (i == 8) {
                        listItem.setFlagDownloading(false);
                    }
                    // The presenter's page cache is kept in step with the row so that a later
                    // reload shows the same state.
                    BasePresenter presenter = this.mWallpaperQueryManager;
                    if (presenter != null) {
                        presenter.callCustomMethod("updateListPageCache", new ThemeItem[]{listItem});
                    }
                }
                // Types 8 and 1 update the cache a second time, passing the event message along
                // with the item.
                if (i == 8 || i == 1) {
                    BasePresenter presenter = this.mWallpaperQueryManager;
                    if (presenter != null) {
                        presenter.callCustomMethod("updateListPageCache", new Serializable[]{listItem, resChangedEventMessage});
                    }
                }
                ThemeLog.i(TAG, "type:" + resChangedEventMessage.getChangedType());
                // The event's own changes are applied last, over the copied download fields.
                ResChangedEventMessage.adjustItemWithResChangedEvent(listItem, resChangedEventMessage);
                // Passes the item as a payload so that only that cell rebinds.
                wallpaperHolder.adapter.notifyItemChanged(realPosition, listItem);
            }
        }
    }

    /**
     * First and later deliveries of the behavior list; the row always updates, but only the first
     * delivery per AtomicBoolean counts the latch down.
     */
    private void onBehaviorListChanged(final AtomicBoolean atomicBoolean, Object obj) {
        List list = (List) obj;
        updateBehaviorWallpaperListView(list);
        if (CommonUtils2.getInstance().isListEmpty(list)) {
            ThemeLog.nof(TAG, "BehaviorWallpaper list has change, size is null !");
        } else {
            ThemeLog.nof(TAG, "BehaviorWallpaper list has change, size is " + list.size());
        }
        // The flag is set before counting down, so repeat deliveries from refreshData, onResume or
        // forceReload never count down twice for one observer.
        if (!atomicBoolean.get()) {
            atomicBoolean.set(true);
            countDownLatchDeal();
        }
    }

    /**
     * Updates the live row at once; unlike onLiveListChanged it does not touch the latch.
     */
    private void onLiveListUpdated(Object obj) {
        updateLiveWallpaperListView((List) obj);
    }

    /**
     * Handles a live-list delivery. With edit rows shown in settings, the update is deferred by
     * 100 ms through a DispatchRunnable; otherwise it is applied at once.
     */
    private void onLiveListChanged(final AtomicBoolean atomicBoolean, Object obj) {
        // The deferred path still counts the latch down right away, before the row itself is
        // updated.
        if (this.mShowEditWallpaper && this.mResListInfo.fromSetting) {
            this.mHandler.postDelayed(new DispatchRunnable(17, this, obj), 100L);
        } else {
            updateLiveWallpaperListView((List) obj);
        }
        List list = (List) obj;
        if (!list.isEmpty()) {
            String str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("fromSetting =");
            sb.append(this.mResListInfo.fromSetting);
            sb.append(" live list has change, size is ");
            sb.append(list.size());
            ThemeLog.nof(str, sb.toString());
        } else {
            String str2 = TAG;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("fromSetting =");
            sb2.append(this.mResListInfo.fromSetting);
            sb2.append(" live list has change, size is null");
            ThemeLog.nof(str2, sb2.toString());
        }
        // The first delivery counts down once, the same as for the other lists.
        if (!atomicBoolean.get()) {
            atomicBoolean.set(true);
            countDownLatchDeal();
        }
    }

    /**
     * Handles a static-list delivery; the list must not be null, since its size is logged without
     * a check.
     */
    private void onStaticListChanged(AtomicBoolean atomicBoolean, Object obj) {
        List list = (List) obj;
        updateStaticWallpaperListView(list);
        ThemeLog.nof(TAG, "static list has change, size is " + list.size());
        if (!atomicBoolean.get()) {
            atomicBoolean.set(true);
            countDownLatchDeal();
        }
    }

    /**
     * Handles an edit-theme delivery, which is a list of EditThemeSideslipVo groups rather than
     * ThemeItems; it must not be null, since its size is logged first.
     */
    private void onEditListChanged(AtomicBoolean atomicBoolean, Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        ThemeLog.nof(TAG, "edit wallpaper list has change, size is " + arrayList.size());
        updateEditWallpaperListView(arrayList);
        if (!atomicBoolean.get()) {
            atomicBoolean.set(true);
            countDownLatchDeal();
        }
    }

    /**
     * Counts down through a CountDownTask posted on the main handler with zero delay, so it runs
     * after the current message; before loadData has created a latch it does nothing.
     */
    private void countDownLatchDeal() {
        if (this.countDownLatch != null) {
            this.mHandler.postDelayed(new CountDownTask(this), 0L);
        }
    }

    /**
     * Asks the edit-theme service for its local count and logs how long that took. The latch is
     * counted down even when the service is missing.
     */
    private void countLocalEditThemes() {
        LocalEditThemeManagerService localEditThemeManagerService = ServiceLocator.getService(LocalEditThemeManagerService.class);
        if (localEditThemeManagerService != null) {
            long currentTimeMillis = System.currentTimeMillis();
            ThemeLog.nof(TAG, new StringBuilder("getLocalEditThemeCount success count:").append(localEditThemeManagerService.getLocalEditThemeCount()).append(" ,time used(ms):").append(System.currentTimeMillis() - currentTimeMillis).toString());
        }
        countDownLatchDeal();
    }

    /**
     * Shows the loading layout over the page background and posts DelayedStopLoadingTask for 5000
     * ms later; onDestroy drops that task with the other handler callbacks.
     */
    private void showLoadingLayout() {
        ResListLoadingLayout resListLoadingLayout = this.mLoadingLayout;
        if (resListLoadingLayout != null) {
            resListLoadingLayout.setBackgroundColor(TorviRiaUtils.getLocalFragmentBgColor(getActivity(), this.mResListInfo));
            this.mLoadingLayout.setVisibility(0);
            this.mHandler.postDelayed(new DelayedStopLoadingTask(this), 5000L);
        }
    }

    /**
     * Checks the three layout caches, behavior (13, always read with fromSetting false), live (2)
     * and static (9); only when all three are empty does it post SettingWallpaperTask with
     * argument 1 to the UI thread.
     */
    private void checkCachedDataEmpty() {
        List loadDataFromCacheInner = LayoutCacheUtils.loadDataFromCacheInner(false, 13);
        if (CommonUtils2.getInstance().isListEmpty(loadDataFromCacheInner) && CommonUtils2.getInstance().isListEmpty(LayoutCacheUtils.loadDataFromCacheInner(this.mResListInfo.fromSetting, 2)) && CommonUtils2.getInstance().isListEmpty(LayoutCacheUtils.loadDataFromCacheInner(this.mResListInfo.fromSetting, 9))) {
            ThemeUtils.runOnUiThread(new SettingWallpaperTask(this, 1));
        }
    }

    /**
     * Opens ResListActivity on the local live list (resType 2), copying the settings flag,
     * fromSource and galleBexForm from this page.
     */
    final void livePaperOnClick() {
        Intent intent = new Intent(getContext(), ResListActivity.class);
        // Starts from the library's local-list info for type 2, then overrides the fields below.
        ResListUtils.ResListInfo localListInfo = ResListUtils.getLocalListInfo(2);
        intent.putExtra("local", true);
        localListInfo.titleResId = R.string.live_wallpaper;
        localListInfo.fromSetting = this.mResListInfo.fromSetting;
        localListInfo.listType = 1;
        localListInfo.resType = 2;
        localListInfo.fromSource = this.mResListInfo.fromSource;
        localListInfo.subListType = 27;
        localListInfo.galleBexForm = this.mResListInfo.galleBexForm;
        intent.putExtra("info", localListInfo);
        intent.putExtra("isFromEditerActivity", this.mIsFromEditerActivity);
        prepareGoSubList(intent, 2, localListInfo);
        startActivity(intent);
        VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(localListInfo, 1);
    }

    /**
     * Starts loading every section from the cache on the IO thread. It creates a new latch,
     * registers one observer per query and starts each query, and it can run again from
     * forceReload and handleItemUpdate.
     */
    @SuppressLint({"SecDev_Quality_DR_30"})
    private void loadData() {
        boolean z;
        ThemeLog.nof(TAG, "loadData");
        this.loadDataTimeStart = System.currentTimeMillis();
        // Edit rows need settings mode or a system local entry, edit-theme support, a page without
        // fromSource 1 and a device that is not a pad.
        if ((this.mResListInfo.fromSetting || isFromSystemLocalEntry()) && ThemeUtils.supportEditTheme() && !this.mIsFromXFlip && !CommonUtils2.getInstance().isPad()) {
            z = true;
        } else {
            z = false;
        }
        this.mShowEditWallpaper = z;
        // The latch expects 5 counts with edit rows and 3 without; the list handlers and
        // countLocalEditThemes supply the counts through countDownLatchDeal.
        int downSize = this.mShowEditWallpaper ? 5 : 3;
        ThemeLog.nof(TAG, "loadData mShowEditWallpaper:" + this.mShowEditWallpaper + ";mIsFromXFlip:" + this.mIsFromXFlip + ";downSize:" + downSize);
        // Created before any query starts, so that a quick first delivery already finds a latch to
        // count down.
        this.countDownLatch = new CountDownLatch(downSize);
        // Both the factory and the presenter are obtained once and kept for refreshData and
        // onResume.
        if (this.mWallpaperMgrFactory == null) {
            this.mWallpaperMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(9);
        }
        if (this.mWallpaperQueryManager == null) {
            this.mWallpaperQueryManager = this.mWallpaperMgrFactory.getResQueryMgr();
        }
        // SettingWallpaperTask with argument 0 runs on a work thread before the queries start.
        startLoading();
        // Pages with fromSource 1 skip the behavior query entirely.
        if (!this.mIsFromXFlip) {
            AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            ResListVO build = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadCache(true).setLoadOnIOThread(true).setResType(13).build();
            // Each query gets its own observer, with an index (0 behavior, 1 live, 2 static, 3
            // edit) and its own first-delivery flag.
            this.mWallpaperQueryManager.initViewModel(this, new WallpaperListObserver(this, atomicBoolean, 0), build);
            ThemeLog.nof(TAG, "loadData mWallpaperQueryManager.loadData behaviorWallpaperQueryVO");
            this.mWallpaperQueryManager.loadData(build);
        }
        // Pads load live wallpapers only when the dynamic-wallpaper table is shown.
        if (!CommonUtils2.getInstance().isPad() || ThemeUtils.isShowDynamicWallpaperTable()) {
            AtomicBoolean atomicBoolean2 = new AtomicBoolean(false);
            ResListVO build2 = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadCache(true).setLoadOnIOThread(true).setResType(2).build();
            this.mWallpaperQueryManager.initViewModel(this, new WallpaperListObserver(this, atomicBoolean2, 1), build2);
            ThemeLog.nof(TAG, "loadData mWallpaperQueryManager.loadData liveWallpaperQueryVO");
            this.mWallpaperQueryManager.loadData(build2);
        }
        // The static query always runs.
        AtomicBoolean atomicBoolean3 = new AtomicBoolean(false);
        ResListVO build3 = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadCache(true).setLoadOnIOThread(true).setResType(9).build();
        this.mWallpaperQueryManager.initViewModel(this, new WallpaperListObserver(this, atomicBoolean3, 2), build3);
        ThemeLog.nof(TAG, "loadData mWallpaperQueryManager.loadData staticWallpaperQueryVO");
        this.mWallpaperQueryManager.loadData(build3);
        // The edit query uses res type 2 with the edit-resource flag; SettingWallpaperTask with
        // argument 3 is started beside it on a work thread.
        if (this.mShowEditWallpaper) {
            AtomicBoolean atomicBoolean4 = new AtomicBoolean(false);
            ResListVO build4 = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadCache(true).setLoadOnIOThread(true).setResType(2).setEditResource(true).build();
            this.mWallpaperQueryManager.initViewModel(this, new WallpaperListObserver(this, atomicBoolean4, 3), build4);
            ThemeLog.nof(TAG, "loadData mWallpaperQueryManager.loadData editWallpaperQueryVO");
            this.mWallpaperQueryManager.loadData(build4);
            ThemeUtils.runOnWorkThread(new SettingWallpaperTask(this, 3));
        }
        // Queued after all queries and observers are registered.
        AsyncHandlerUtils.post(this.mLoadDataRunnable);
    }

    /**
     * Reached through invokeMoreButtonClick; it saves the footer request code so that an agreement
     * dialog can resume the same action.
     */
    private void onMoreButtonClick(View view2) {
        this.mRequestCode = 1001;
        dealMoreButton();
    }

    /**
     * Reloads every section without the cache flag and with IO-thread loading turned off, through
     * the presenter made by loadData. It does nothing before loadData has run or while the
     * fragment is not resumed.
     */
    private void refreshData() {
        ThemeLog.nof(TAG, "refreshData");
        // Order: static, behavior, live, then edit when edit rows are shown; unlike loadData, the
        // behavior query runs here even for pages with fromSource 1.
        if (isResumed() && this.mWallpaperQueryManager != null) {
            ResListVO build = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadOnIOThread(false).setResType(9).build();
            this.mWallpaperQueryManager.loadData(build);
            ResListVO build2 = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadOnIOThread(false).setResType(13).build();
            this.mWallpaperQueryManager.loadData(build2);
            ResListVO build3 = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadOnIOThread(false).setResType(2).build();
            this.mWallpaperQueryManager.loadData(build3);
            if (this.mShowEditWallpaper) {
                ResListVO build4 = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadOnIOThread(false).setResType(2).setEditResource(true).build();
                this.mWallpaperQueryManager.loadData(build4);
            }
        }
    }

    /**
     * Listens for the app's local "apply finish" broadcast for the fragment's whole life, from
     * onCreate to onDestroy.
     */
    private void registerBroadcastApply() {
        IntentFilter intentFilter = new IntentFilter("com.evmerel.theme.ACTION_APPLY_FINISH");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.mApplyReceiver, intentFilter);
    }

    /**
     * Applies the title margin chosen for the current activity; it does nothing without an
     * activity or title bar.
     */
    private void resetTitleMargin() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (this.mTitleBarView != null) {
                this.mTitleBarView.setTitleMarginDimen(CuteResLayoutUtils.getTitleMarginDimenType(activity));
            }
        }
    }

    /**
     * SettingWallpaperTask with argument 0 runs on a work thread.
     */
    private void startLoading() {
        ThemeUtils.runOnWorkThread(new SettingWallpaperTask(this, 0));
    }

    /**
     * Opens ResListActivity on the local static list (resType 9), copying the same fields as
     * livePaperOnClick.
     */
    final void stillPaperOnClick() {
        Intent intent = new Intent(getContext(), ResListActivity.class);
        ResListUtils.ResListInfo localListInfo = ResListUtils.getLocalListInfo(9);
        intent.putExtra("local", true);
        localListInfo.titleResId = R.string.still_wallpaper;
        localListInfo.fromSetting = this.mResListInfo.fromSetting;
        localListInfo.listType = 1;
        localListInfo.resType = 9;
        localListInfo.fromSource = this.mResListInfo.fromSource;
        localListInfo.subListType = 27;
        // Unlike the live version, prepareGoSubList runs here before galleBexForm is copied and
        // before the extras are added.
        prepareGoSubList(intent, 9, localListInfo);
        localListInfo.galleBexForm = this.mResListInfo.galleBexForm;
        intent.putExtra("info", localListInfo);
        intent.putExtra("isFromEditerActivity", this.mIsFromEditerActivity);
        startActivity(intent);
        VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(localListInfo, 1);
    }

    /**
     * Hides the loading layout; it is safe to call repeatedly or before the layout exists.
     */
    public final void stopLoading() {
        ResListLoadingLayout resListLoadingLayout = this.mLoadingLayout;
        if (resListLoadingLayout != null) {
            resListLoadingLayout.setVisibility(8);
        }
    }

    /**
     * Unregisters the receiver from the same local broadcast manager used in onCreate.
     */
    private void unRegisterBroadcastApply() {
        if (this.mApplyReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mApplyReceiver);
        }
    }

    /**
     * Fills the behavior row with at most 4 non-null items; a null or empty list clears the row
     * through updateData.
     */
    private void updateBehaviorWallpaperListView(List<ThemeItem> list) {
        if (list == null || list.size() <= 0) {
            ThemeLog.nof(TAG, "updateBehaviorWallpaperListView list = null or size = 0");
            updateData(this.mBehaviorWallpaperKey, null);
            return;
        }
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        // For example, 10 papers with one null among the first four give 3 items; nulls are
        // skipped but still use up the cap.
        int min = Math.min(list.size(), 4);
        for (int i = 0; i < min; i++) {
            ThemeItem themeItem = list.get(i);
            if (themeItem != null) {
                arrayList.add(themeItem);
                if (themeItem.getUsage()) {
                    ThemeLog.nof(TAG, "BehaviorWallpaper applying name:" + themeItem.getName() + ";UseFlag:" + themeItem.getUseFlag());
                }
            }
        }
        updateData(this.mBehaviorWallpaperKey, arrayList);
    }

    /**
     * Shows the footer divider only on ROM 15, with bool true and the footer visible, and hides it
     * in every other case. It needs both the footer and the old-style divider, and changes
     * visibility only when it differs.
     */
    final void updateBottomLine(Boolean bool) {
        if (this.vMoreFloatBt == null || this.mFooterTopLine == null) {
            return;
        }
        // A false or non-ROM-15 case hides a visible divider, and a hidden one is shown only in
        // the opposite case; other states are left alone.
        if (!OsVersionUtils.isSystemRom15Version() || !bool.booleanValue() || this.vMoreFloatBt.getVisibility() != 0) {
            if (this.mFooterTopLine.getVisibility() == 0) {
                this.mFooterTopLine.setVisibility(8);
            }
        } else if (this.mFooterTopLine.getVisibility() == 8) {
            this.mFooterTopLine.setVisibility(0);
        }
    }

    /**
     * Retitles the footer button with the "open online content" text while the online switch is
     * off, and with "more wallpaper" once it is on.
     */
    private void updateBottomTitle() {
        if (this.vMoreFloatBt != null && getContext() != null) {
            String string = !SharedPrefUtils.getOnlineSwitchState() ? getContext().getString(R.string.online_content_dialog_title_open) : getContext().getString(R.string.more_wallpaper);
            this.vMoreFloatBt.setAutoPadding(false);
            this.vMoreFloatBt.setOneButtonLayout(string);
        }
    }

    /**
     * Routes a trimmed list to the adapter row named by section key i. An empty list clears that
     * row; for the live row outside settings, with online content on, it also starts the
     * recommendation stream if none has loaded.
     */
    private void updateData(int i, List<ThemeItem> list) {
        ThemeLog.nof(TAG, "updateData wallpaperType:" + i);
        // On this empty-list path the adapter must already exist; an unknown key is ignored
        // without a log.
        if (list == null || list.size() == 0) {
            ThemeLog.nof(TAG, "updateData null list, wallpaperType:" + i);
            int i2 = this.mBehaviorWallpaperKey;
            if (i == i2) {
                this.mAdapter.updateWallpaperList(null, i2, "");
            } else {
                int i3 = this.mLiveWallpaperKey;
                if (i == i3) {
                    this.mAdapter.updateWallpaperList(null, i3, "");
                    // Recommendations are started from both paths of the live row, but only while
                    // mRecommendResult is null or empty, so one result stops later starts.
                    if (SharedPrefUtils.getOnlineSwitchState() && !this.mResListInfo.fromSetting) {
                        ArrayList<ThemeItem> arrayList = this.mRecommendResult;
                        if (arrayList == null || arrayList.size() == 0) {
                            localReferralStreamList(false);
                        }
                    }
                } else {
                    int i4 = this.mStaticWallpaperKey;
                    if (i == i4) {
                        this.mAdapter.updateWallpaperList(null, i4, "");
                    }
                }
            }
        } else {
            ThemeLog.nof(TAG, "updateData list.size:" + list.size());
            // Runs with the section key as its type argument; updateBeforeListRender acts only
            // when that argument equals 2.
            updateBeforeListRender(list, i);
            // Builds the adapter late if a list arrives before initView made one; here the
            // fromSource 1 flag is read straight from the info.
            if (this.mAdapter == null && this.mResListInfo != null) {
                this.mAdapter = new CuteSettingWallpaperAggregationAdapter((VivoBaseActivity) getActivity(), this.mResListInfo, this, this.mResListInfo.fromSource == 1, this.mSettingWallpaperAggregationRv, this.mIsFromDIYMore, this.mIsFromEditerActivity);
            }
            int i5 = this.mBehaviorWallpaperKey;
            if (i == i5) {
                this.mAdapter.updateWallpaperList(list, i5, "");
            } else {
                int i6 = this.mLiveWallpaperKey;
                if (i == i6) {
                    this.mAdapter.updateWallpaperList(list, i6, "");
                    if (SharedPrefUtils.getOnlineSwitchState() && !this.mResListInfo.fromSetting) {
                        ArrayList<ThemeItem> arrayList2 = this.mRecommendResult;
                        if (arrayList2 == null || arrayList2.size() == 0) {
                            localReferralStreamList(false);
                        }
                    }
                } else {
                    int i7 = this.mStaticWallpaperKey;
                    if (i == i7) {
                        this.mAdapter.updateWallpaperList(list, i7, "");
                    } else {
                        // A key that matches none of the three sections is only logged.
                        ThemeLog.nof(TAG, "updateData error wallpaperType:" + i);
                    }
                }
            }
        }
    }

    /**
     * Adds each edit-theme group as its own row, keyed from mEditWallpaperStartKey: with 3 groups,
     * the keys are 1, 2 and 3. An empty or null list leaves the edit rows as they were.
     */
    private void updateEditWallpaperListView(ArrayList<EditThemeSideslipVo> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            ThemeLog.nof(TAG, "updateStaticWallpaperListView list = null or size = 0");
            return;
        }
        int i = 0;
        // A null group or a group without a list is skipped but still uses up its key, so later
        // groups keep their position.
        while (i < arrayList.size()) {
            try {
                EditThemeSideslipVo editThemeSideslipVo = arrayList.get(i);
                if (!(editThemeSideslipVo == null || editThemeSideslipVo.getResList() == null)) {
                    updateBeforeListRender(editThemeSideslipVo.getResList(), editThemeSideslipVo.getCategory());
                    // Each group's title becomes its row title; the section rows pass an empty
                    // title.
                    this.mAdapter.updateWallpaperList(editThemeSideslipVo.getResList(), this.mEditWallpaperStartKey + i, editThemeSideslipVo.getTitle());
                }
                i++;
            } catch (Exception e) {
                ThemeLog.e(TAG, "updateEditWallpaperListView err:", e);
                return;
            }
        }
    }

    /**
     * Rebuilds the full live list and shows its first 12 non-null items. It then brings the
     * recommendation list's in-use flags in line with the item in use here.
     */
    private void updateLiveWallpaperListView(List<ThemeItem> list) {
        // Cleared first, so an empty delivery also empties the list that previews page through.
        this.mTotalLiveWallpaperList.clear();
        ThemeItem themeItem = null;
        if (list == null || list.size() <= 0) {
            ThemeLog.nof(TAG, "updateLiveWallpaperListView list = null or size = 0");
            updateData(this.mLiveWallpaperKey, null);
            return;
        }
        // Pages with fromSource 1 keep only downloaded items whose live-wallpaper package type is
        // "mp4".
        if (this.mIsFromXFlip) {
            for (ThemeItem themeItem2 : list) {
                if (!TextUtils.isEmpty(themeItem2.getLWPackageType()) && TextUtils.equals(themeItem2.getLWPackageType(), "mp4") && themeItem2.getFlagDownload()) {
                    this.mTotalLiveWallpaperList.add(themeItem2);
                }
            }
        } else {
            this.mTotalLiveWallpaperList.addAll(list);
        }
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        // The cap applies to the filtered full list; for example, 20 items give 12 in the row,
        // while the full list keeps all 20.
        int min = Math.min(this.mTotalLiveWallpaperList.size(), 12);
        for (int i = 0; i < min; i++) {
            ThemeItem themeItem3 = this.mTotalLiveWallpaperList.get(i);
            if (themeItem3 != null) {
                arrayList.add(themeItem3);
                if (themeItem3.getUsage()) {
                    ThemeLog.nof(TAG, "LiveWallpaper applying name:" + themeItem3.getName() + ";UseFlag:" + themeItem3.getUseFlag());
                    // When several items report usage, the last one in the first 12 is taken.
                    themeItem = themeItem3;
                }
            }
        }
        // null is passed when no shown item is in use, which clears every in-use flag in the
        // recommendations.
        updateRecommendedUseData(themeItem);
        updateData(this.mLiveWallpaperKey, arrayList);
    }

    /**
     * Brings the recommendation adapter's usage flags in line with the live item in use. The
     * matching item, by equals, takes that item's usage, and any other item marked in use is
     * cleared. For example, A in use and B in the list, with B applied locally: A is cleared, B is
     * set, and the adapter refreshes.
     */
    private void updateRecommendedUseData(ThemeItem themeItem) {
        ResRecyclerViewAdapter resRecyclerViewAdapter = this.mResRecyclerViewAdapter;
        if (resRecyclerViewAdapter != null) {
            ArrayList<ThemeItem> themeList = resRecyclerViewAdapter.getThemeList();
            boolean z = false;
            if (themeList != null) {
                for (int i = 0; i < themeList.size(); i++) {
                    ThemeItem themeItem2 = themeList.get(i);
                    if (themeItem2 != null) {
                        // Non-matching items that are not in use are left alone and do not count
                        // as a change.
                        if (themeItem == null || !themeItem.equals(themeItem2)) {
                            if (!themeItem2.getUsage()) {
                                continue;
                            }
                            themeItem2.setUsage(false);
                        } else {
                            // The matching item counts as changed even when its flag was already
                            // the same, so the adapter refreshes in that case too.
                            themeItem2.setUsage(themeItem.getUsage());
                        }
                        z = true;
                    }
                }
            }
            LogHelper.logNofBoolean("updateRecommendedUseData: isChange == ", z, TAG);
            if (z) {
                this.mResRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the full static list and shows its first 12 non-null items; an empty delivery
     * clears both the full list and the row.
     */
    private void updateStaticWallpaperListView(List<ThemeItem> list) {
        this.mTotalStaticWallpaperList.clear();
        if (list == null || list.size() <= 0) {
            ThemeLog.nof(TAG, "updateStaticWallpaperListView list = null or size = 0");
            updateData(this.mStaticWallpaperKey, null);
            return;
        }
        this.mTotalStaticWallpaperList.addAll(list);
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        int min = Math.min(list.size(), 12);
        for (int i = 0; i < min; i++) {
            ThemeItem themeItem = list.get(i);
            if (themeItem != null) {
                arrayList.add(themeItem);
                if (themeItem.getUsage()) {
                    ThemeLog.nof(TAG, "StaticWallpaper applying name:" + themeItem.getName() + ";UseFlag:" + themeItem.getUseFlag());
                }
            }
        }
        updateData(this.mStaticWallpaperKey, arrayList);
    }

    /**
     * Index of an item, by equals, inside one row's own adapter list; -1 when the holder, the item
     * or the list is missing or the item is absent.
     */
    public int findItemRealPosition(ThemeItem themeItem, SettingWallpaperViewHolder2 settingWallpaperViewHolder2) {
        if (settingWallpaperViewHolder2 == null || themeItem == null) {
            return -1;
        }
        List<ThemeItem> mThemeItemList = settingWallpaperViewHolder2.adapter.getmThemeItemList();
        if (mThemeItemList != null && mThemeItemList.size() != 0) {
            int size = mThemeItemList.size();
            for (int i = 0; i < size; i++) {
                if (themeItem.equals((ThemeItem) mThemeItemList.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Reloads from the cache through loadData, then requests fresh data through refreshData; the
     * refresh only happens while the fragment is resumed.
     */
    public void forceReload() {
        ThemeLog.nof(TAG, "forceReload");
        loadData();
        refreshData();
    }

    public int getBehaviorWallPaperKey() {
        return this.mBehaviorWallpaperKey;
    }

    public int getEditWallpaperStartKey() {
        return this.mEditWallpaperStartKey;
    }

    public int getLiveWallpaperKey() {
        return this.mLiveWallpaperKey;
    }

    public int getStaticWallpaperKey() {
        return this.mStaticWallpaperKey;
    }

    /**
     * Called on the async EventBus thread. Holding the class lock, it reads the item and type and
     * posts the view update to mView, so that updateChangedItem touches the views on the main
     * thread. Without a root view it does nothing, and without an item or adapter it logs and
     * returns.
     */
    public void handResChangedEvent(ResChangedEventMessage resChangedEventMessage, int i) {
        // The lock is on the class, so it also orders this section across instances of this
        // fragment.
        synchronized (CuteSettingWallpaperListFragment.class) {
            if (this.mView != null) {
                ThemeItem item = resChangedEventMessage.getItem();
                if (item == null || this.mAdapter == null) {
                    ThemeLog.nof(TAG, new StringBuilder("handResChangedEvent changedItem == null ? ").append(item == null).toString());
                    return;
                }
                int changedType = resChangedEventMessage.getChangedType();
                // changedType and item are read before posting, so the lambda works on them and
                // not on fields of the message read later.
                this.mView.post(() -> updateChangedItem(changedType, item, resChangedEventMessage));
            }
        }
    }

    /**
     * Opens the crop flow for pages with fromSource 1. The branch follows the page's resType: 9
     * crops a still image, 2 crops a live video, and any other type does nothing.
     */
    public void handleItemClickFromXFlip(ThemeItem themeItem, int i) {
        if (themeItem != null) {
            // Falls back to the application context when the fragment is detached, so the router
            // still has a context to start from.
            Context activity = getActivity();
            if (activity == null) {
                activity = ThemeApp.getInstance();
            }
            if (!this.mIsFromEditerActivity) {
                VivoDataReporter.getInstance().reportCuteLocalResItemClick(themeItem, i, this.mResListInfo);
            }
            int i2 = this.mResListInfo.resType;
            // Built-in static wallpapers take their file path from the click position i, and
            // downloaded ones from the item's own path.
            if (i2 == 9) {
                String str;
                if (!themeItem.getIsInnerRes()) {
                    str = themeItem.getPath();
                } else {
                    str = ThemePathUtils.getInnerWallpaperImageFilePath(i);
                }
                ThemeLog.nof(TAG, "path = " + str);
                Bundle bundle = new Bundle();
                bundle.putInt("screenStyleType", 4);
                bundle.putString("sourceImagePath", str);
                bundle.putString("package", activity.getPackageName());
                bundle.putInt("from", 5);
                bundle.putInt("themetype", themeItem.getCategory());
                bundle.putString("resid", themeItem.getResId());
                bundle.putBoolean("offical", themeItem.getIsInnerRes());
                bundle.putBoolean("from_flip_style", true);
                ARouter.getInstance().build("/FuncCrop/CropTransferActivity").with(bundle).navigation(activity);
            } else if (i2 == 2) {
                Bundle bundle2 = new Bundle();
                String internalLiveWallpaperCorePath = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem);
                bundle2.putString("videoSrcPath", internalLiveWallpaperCorePath);
                bundle2.putBoolean("areaCropSupport", true);
                bundle2.putBoolean("timeCropSupport", false);
                bundle2.putInt("applyType", 1);
                bundle2.putString("packageName", activity.getPackageName());
                bundle2.putInt("from", 6);
                bundle2.putBoolean("offical", themeItem.getIsInnerRes() || themeItem.isOfficial());
                bundle2.putBoolean("from_flip_style", true);
                ThemeLog.nof(TAG, new StringBuilder("path = ").append(internalLiveWallpaperCorePath).append(" packageName = ").append(activity.getPackageName()).toString());
                ARouter.getInstance().build("/FuncCrop/CropTransferActivity").with(bundle2).navigation(activity);
            }
        }
    }

    /**
     * Deletions are ignored here; only updates cause a reload.
     */
    @Override
    public void handleItemDelete(int i, String str) {
    }

    /**
     * Any local item update reloads every section through loadData, which starts a new latch and
     * new observers.
     */
    @Override
    public void handleItemUpdate(int i, String str) {
        ThemeLog.i(TAG, "handleItemUpdate ----");
        loadData();
    }

    /**
     * Runs on the main thread when online content is switched, including the switch posted by
     * dealMoreButton itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnlineContentChangeMessage(OnlineContentChangeMessage onlineContentChangeMessage) {
        refreshData();
        updateBottomTitle();
    }

    @Override
    public void loadLocalData() {
    }

    /**
     * Footer "more" button when it carries the id settingWallpaperMoreBt; any other view is
     * ignored.
     */
    @Override
    public void onClick(View view2) {
        if (view2 != null && view2.getId() == R.id.settingWallpaperMoreBt) {
            this.mRequestCode = 1001;
            dealMoreButton();
        }
    }

    /**
     * Rebuilds the view state for the new configuration without the first-pass blur setup, then
     * reapplies the stored alpha: to the toolbar blur when blur succeeded, otherwise to the title
     * divider. Pads and folds also reset the title margin and retitle the footer.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // initView also reruns initData, which re-registers the receivers and re-reads the
        // arguments.
        initView(this.mView, false);
        VTitleBarView vTitleBarView = this.mTitleBarView;
        if (vTitleBarView != null) {
            if (vTitleBarView.getVToolbarBlurSuccess()) {
                this.mTitleBarView.setVToolbarBlureAlpha(this.mBluerAlpha);
            } else {
                this.mTitleBarView.setTitleDividerAlpha(this.mBluerAlpha);
            }
        }
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            resetTitleMargin();
            updateBottomTitle();
        }
    }

    /**
     * The apply-finish receiver is registered here and not in onCreateView, so it stays registered
     * across view rebuilds until onDestroy.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        registerBroadcastApply();
    }

    /**
     * Inflates the layout without attaching it; onViewCreated does the binding.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_setting_wallpaper_aggregation, viewGroup, false);
    }

    /**
     * Releases what the fragment registered or started: the broadcast receiver, the EventBus
     * subscription, both receiver managers, the adapter, the nested listener, the recommendation
     * task, the handler callbacks, the load runnable and the nav bar manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastApply();
        EventBusHelper.getDefault().unregister(this);
        if (this.mResDownloadReceiver != null) {
            this.mResDownloadReceiver.unRegisterReceiver(getContext());
            this.mResDownloadReceiver = null;
        }
        if (this.mDelOrApplyReceiverManager != null) {
            this.mDelOrApplyReceiverManager.unRegisterReceiver();
            this.mDelOrApplyReceiverManager = null;
        }
        CuteSettingWallpaperAggregationAdapter cuteSettingWallpaperAggregationAdapter = this.mAdapter;
        if (cuteSettingWallpaperAggregationAdapter != null) {
            cuteSettingWallpaperAggregationAdapter.destroy();
        }
        NestedScrollLayout nestedScrollLayout = this.mNestedLayout;
        if (nestedScrollLayout != null) {
            nestedScrollLayout.setNestedListener(null);
        }
        // Cancelling the task also detaches its callback, so a late result cannot reach the
        // destroyed fragment.
        exitGetLocalRecommendTask();
        Handler handler = this.mHandler;
        if (handler != null) {
            // Drops the pending latch count-down, the deferred live update and the loading
            // timeout.
            handler.removeCallbacksAndMessages(null);
        }
        Runnable runnable = this.mLoadDataRunnable;
        if (runnable != null) {
            // The runnable is removed from the async handler before it is nulled.
            AsyncHandlerUtils.removeCallbacks(runnable);
            this.mLoadDataRunnable = null;
        }
        NavBarManager navBarManager = this.mNavBarManager;
        if (navBarManager != null) {
            navBarManager.destroy();
        }
    }

    /**
     * Maps dialog results to the next step: the permission notice opens the agreement dialog,
     * agreement resumes the saved action, recover-install installs a fixed system APK and closes
     * every activity, and online-open goes to the online list.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        // This agreement request omits the fromSetting argument that the other calls pass.
        if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            this.mDialogManager.requestUserAgreementDialog(this.mUsageClickSpan);
        } else if (dialogResult == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE || dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            handleAgreeDialogResult();
        } else if (dialogResult == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(getContext(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
            ThemeApp.getInstance().clearAllActivity();
        } else if (dialogResult == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
        }
    }

    /**
     * Runs off the main thread; only behavior (13), static (9) and live (2) items are handled, and
     * others, or events without an item, are dropped.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEventMessage resChangedEventMessage) {
        ThemeLog.nof(TAG, "nHandleResChangedEvent!");
        ThemeItem item = resChangedEventMessage.getItem();
        if (item != null) {
            int category = item.getCategory();
            if (category == 13 || category == 9 || category == 2) {
                handResChangedEvent(resChangedEventMessage, category);
            }
        }
    }

    /**
     * Handles a tap on the wallpaper at index i2 of a row's list. It first sets the page's resType
     * to the item's category, since later code and sub-lists read it, and then branches on that
     * type.
     */
    public void onImageViewClick(int i, int i2, List<ThemeItem> list) {
        if (list == null || list.size() <= 0) {
            LogHelper.appendBooleanAndLog(new StringBuilder("onImageViewClick themeItemList == null ? "), list == null, TAG);
            return;
        }
        // An index outside the list is ignored without a log.
        if (i2 >= 0 && i2 < list.size()) {
            ThemeItem themeItem = list.get(i2);
            if (themeItem == null) {
                ThemeLog.nof(TAG, "onImageViewClick themeItem = null return");
                return;
            }
            this.mResListInfo.resType = themeItem.getCategory();
            // Lite builds block every item whose price is zero or more and offer the
            // recover-install dialog instead.
            if (CommonUtils2.getInstance().isLite() && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                ThemeDialogManager themeDialogManager = this.mDialogManager;
                if (themeDialogManager != null) {
                    themeDialogManager.showRecoverInstallDialog(true);
                }
                return;
            }
            // Behavior papers that are downloaded or built in go to the service; others open the
            // behavior preview over this row's list.
            if (this.mResListInfo.resType == 13) {
                // Without the behavior service, the click does nothing and is not reported.
                if (themeItem.getFlagDownload() || themeItem.getIsInnerRes()) {
                    BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
                    if (behaviorWallpaperService != null) {
                        behaviorWallpaperService.wallpaperListPaperClick(getContext(), themeItem, this.mResListInfo);
                        if (!this.mIsFromEditerActivity) {
                            VivoDataReporter.getInstance().reportCuteLocalResItemClick(themeItem, i2, this.mResListInfo);
                        }
                    }
                } else {
                    goBehaviorWallpaperClick(i2, list);
                }
            } else {
                // Downloaded, non-built-in items in basic-service mode need the agreement dialog
                // first; without a dialog manager the click carries on below.
                if (!themeItem.getIsInnerRes() && themeItem.getFlagDownload() && SharedPrefUtils.isBasicServiceType()) {
                    ThemeDialogManager themeDialogManager2 = this.mDialogManager;
                    if (themeDialogManager2 != null) {
                        themeDialogManager2.requestUserAgreementDialog(this.mUsageClickSpan, this.mResListInfo.fromSetting);
                        return;
                    }
                }
                // Pages with fromSource 1 open the crop flow and skip the report below.
                if (this.mResListInfo.fromSource == 1) {
                    handleItemClickFromXFlip(themeItem, i2);
                    return;
                }
                if (themeItem.getCategory() == 2) {
                    // Edit wallpapers page through the tapped row's own list; other live items
                    // page through the full live list, whose head is what the live row shows.
                    if (LiveWallpaperHelper.isEditWallpaper(themeItem)) {
                        WallpaperPreviewUtils.showWallpaperPreview(getActivity(), i2, list, this.mResListInfo);
                    } else {
                        WallpaperPreviewUtils.showWallpaperPreview(getActivity(), i2, this.mTotalLiveWallpaperList, this.mResListInfo);
                    }
                } else if (themeItem.getCategory() == 9) {
                    // Static previews page through the full static list, so the preview can move
                    // past the 12 shown items.
                    WallpaperPreviewUtils.showWallpaperPreview(getActivity(), i2, this.mTotalStaticWallpaperList, this.mResListInfo);
                }
                if (!this.mIsFromEditerActivity) {
                    VivoDataReporter.getInstance().reportCuteLocalResItemClick(themeItem, i2, this.mResListInfo);
                }
            }
        }
    }

    /**
     * Opens the preview of a recommendation item at adapter position i; i2 and i3 are not read. z
     * picks listId 12 with page-from 7, or listId 8 with page-from 6.
     */
    public void onItemClick(int i, int i2, int i3, boolean z) {
        boolean z2 = z;
        ResRecyclerViewAdapter resRecyclerViewAdapter = this.mResRecyclerViewAdapter;
        if (resRecyclerViewAdapter != null) {
            ThemeItem realItem = resRecyclerViewAdapter.getRealItem(i);
            if (realItem != null) {
                this.mResListInfo.listId = z2 ? 12 : 8;
                realItem.setPageFrom(z2 ? 7 : 6);
                if (!this.mIsFromEditerActivity) {
                    VivoDataReporter.getInstance().reportCuteLocalResItemClick(realItem, i, this.mResListInfo);
                }
                ResListUtils.goToPreview(getContext(), realItem, null, this.mResListInfo, null, i, this.mResRecyclerViewAdapter.getThemeList());
            }
        }
    }

    @Override
    public void onMobileConnectedToast(String str) {
    }

    /**
     * On a change from type 0 to any other type with the network connected, it refreshes the lists
     * and, outside settings with online content on, restores the recommendation stream. On a
     * change from a non-zero type to 0, the adapter updates the download state of its items.
     */
    @Override
    public void onNetworkChange(int i, int i2) {
        ThemeLog.nof(TAG, "onNetworkChange  oldType:" + i + ";newType:" + i2);
        // The connectivity check is repeated, so a transition reported while still disconnected
        // does nothing.
        if (i == 0 && i2 != 0) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                ThemeLog.nof(TAG, "onNetworkChange  refreshData");
                refreshData();
                if (SharedPrefUtils.getOnlineSwitchState() && !this.mResListInfo.fromSetting) {
                    if (this.mAdapter != null) {
                        this.mAdapter.addRecommendedStream();
                    }
                    localReferralStreamList(false);
                }
            }
        } else if (i != 0 && i2 == 0) {
            this.mAdapter.updateNoNetworkItemDownloadState();
        }
    }

    /**
     * Marks the pause so that the next onResume reloads without the cache.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.mFromPause = true;
    }

    /**
     * On every resume this forces settings mode for galleBexForm 5, reports exposure and retitles
     * the footer. After a pause it also reloads each section, sets the start path and applies
     * Material You colors on overseas builds.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume, so code that cleared fromSetting in between is overridden for
        // galleBexForm 5.
        if (this.mResListInfo != null && this.mResListInfo.galleBexForm == 5) {
            this.mResListInfo.fromSetting = true;
        }
        // Clears the image retry records so that failed thumbnails are tried again.
        ImageLoadUtils.clearRetryRecords();
        if (!(this.mResListInfo == null || this.mIsFromEditerActivity)) {
            VivoDataReporter.getInstance().cuteLocalResourcePageExpose(this.mResListInfo);
        }
        updateBottomTitle();
        // The same reload order as refreshData, without the isResumed check; nothing reloads if
        // loadData never created the presenter.
        if (this.mFromPause) {
            if (this.mWallpaperQueryManager != null) {
                ResListVO build = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadOnIOThread(false).setResType(9).build();
                this.mWallpaperQueryManager.loadData(build);
                ResListVO build2 = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadOnIOThread(false).setResType(13).build();
                this.mWallpaperQueryManager.loadData(build2);
                ResListVO build3 = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadOnIOThread(false).setResType(2).build();
                this.mWallpaperQueryManager.loadData(build3);
                if (this.mShowEditWallpaper) {
                    ResListVO build4 = new ResListVOBuilder().setResListInfo(this.mResListInfo).setFromSetting(this.mResListInfo.fromSetting).setLoadOnIOThread(false).setResType(2).setEditResource(true).build();
                    this.mWallpaperQueryManager.loadData(build4);
                }
            }
            this.mFromPause = false;
        }
        if (!this.mIsFromEditerActivity) {
            VivoDataReporter.getInstance().reportLocalWallpaperPageExpose(getPfrom());
        }
        // The path is 1 inside settings and 3 outside.
        ThemeUtils.setFromPath(this.mResListInfo.fromSetting ? 1 : 3);
        if (DeviceTypeUtils.isOverseas()) {
            Activity activity = getActivity();
            if (MaterialYouUtils.isMaterialYouEnable(activity)) {
                MaterialYouUtils.adapterSystemUIMaterialColor(activity.getWindow(), getContext(), 1);
            }
        }
    }

    /**
     * A tap on the agreement's link replaces the agreement dialog with the user-instruction
     * dialog.
     */
    @Override
    public void onSpanClick(View view2) {
        this.mDialogManager.hideUserAgreementDialog();
        this.mDialogManager.showUserInstructionsNewDialog();
    }

    /**
     * Binds the views and starts loading; initView must come first, because loadData reads
     * mResListInfo and the adapter it creates.
     */
    @Override
    public void onViewCreated(View view2, Bundle bundle) {
        super.onViewCreated(view2, bundle);
        // On folds in settings mode, the six-percent layout flag is saved before the views that
        // read it are built.
        if (this.mResListInfo != null && this.mResListInfo.fromSetting && CommonUtils2.getInstance().isFold()) {
            SharedPrefUtils.setSettingSixPercent(ThemeUtils.isSettingSixPercent(getContext()));
        }
        initView(view2, true);
        loadData();
        ThemeLog.nof(TAG, "CuteSettingWallpaperListFragment onViewCreated.");
    }

    /**
     * An empty hook, called before the sub-list activity starts. For static wallpapers it runs
     * before galleBexForm is copied.
     */
    public void prepareGoSubList(Intent intent, int i, ResListUtils.ResListInfo resListInfo) {
    }

    /**
     * Must be called before the view is created to affect the adapter, which copies the flag when
     * it is built in initView.
     */
    public void setIsFromEditerActivity(boolean z) {
        this.mIsFromEditerActivity = z;
    }

    /**
     * The recommendation adapter comes from outside this fragment; until it is set, the methods
     * that read it skip or return their defaults.
     */
    public void setLocalReferralStreamListAdapter(ResRecyclerViewAdapter resRecyclerViewAdapter) {
        this.mResRecyclerViewAdapter = resRecyclerViewAdapter;
    }

    /**
     * Overseas builds rename live wallpapers (type 2) with localized names from the live-wallpaper
     * service. Items are renamed in place, and the lookup uses the service name, not the current
     * name, so repeated calls give the same result.
     */
    public void updateBeforeListRender(List<ThemeItem> list, int i) {
        if (DeviceTypeUtils.isOverseas() && i == 2) {
            LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
            // Items without a service name, or any item while the service is missing, keep their
            // names.
            for (ThemeItem themeItem : list) {
                if (!(liveWallpaperService == null || TextUtils.isEmpty(themeItem.getServiceName()))) {
                    // The key depends on whether a one-shot extra exists and whether it carries a
                    // non-empty main AOD id.
                    boolean z = themeItem.getOneShotExtra() != null;
                    boolean z2 = z && !TextUtils.isEmpty(themeItem.getOneShotExtra().mainAodId);
                    // String.replace changes every "MountainOcean" in the service name to
                    // "Mountain" before the key is built.
                    String str = liveWallpaperService.getString(liveWallpaperService.getStringKey(themeItem.getServiceName().replace("MountainOcean", "Mountain"), themeItem.getInnerId(), "name", z2, z));
                    // An empty lookup result falls back to the existing name, so an item is never
                    // left without a name.
                    if (TextUtils.isEmpty(str)) {
                        str = themeItem.getName();
                    }
                    themeItem.setName(str);
                }
            }
        }
    }
}
