/*
 * Shows a swipeable full-screen preview of behavior wallpapers, one fragment page per item in
 * mPreviewList, with a foot button bar that downloads, pauses, resumes, cancels and applies the
 * item on the current page. The list comes from a single item carried by a status-bar intent or
 * from a clone of the list shared through BigDataTransferHelper, and more items are appended from
 * the network when the user reaches the last page. Each page change refreshes the buttons, the
 * titles and the off-shelf state, and requests fresh details that are copied into the item.
 * Download, payment, network and resource-change callbacks all end in updateBtnState, which reads
 * the current item's flags. onCreate must run initData before initViews and the online load,
 * because getCurPaper returns null until the pager adapter exists.
 */
package com.evmerel.theme.behavior.online;

import app.init.VideoCacheManager;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.builder.DownloadVOBuilder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.multidisplay.MultiDisplayManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.behavior.BehaviorApksManager;
import com.evmerel.theme.behavior.BehaviorWallpaperHelper;
import com.evmerel.theme.behavior.R;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.WallpaperEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import account2.KeyUtils;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.FootViewController;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.LiveWallpaperFootView;
import com.evmerel.theme.widget.ManageSpaceDialog;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.torviria.core.utils.VViewUtils;
import com.vivo.datashare.sport.query.StepQueryManager;
import com.vivo.datashare.sport.query.stepImpl.IStepProvider;
import com.vivo.mediacache.VideoCacheConfig;

import gb.ResPreviewEventListener;

import app.fold.FoldScreenUtils;

import app.resources.ResourceProvider;

import app.layout.LoadFailInfo;

import app.fold.FoldScreenUtils;
import app.fold.ScreenOrientationTracker;
import app.fold.FoldScreenUtils;

import com.evmerel.theme.wallpaper.utils.PaperUtils;


import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import bb.FeatureFlags;


import router.ServiceLocator;

import app.resmgr.ResMgrFactoryProvider;

import org.greenrobot.eventbus.ThreadMode;

import com.evmerel.theme.utils.requestAI.RequestAiItem;

import listener.PaymentCallback;

import app.account.BusinessAbilityHelper;

import app.customcall.ListPresenter;

import com.evmerel.theme.utils.ThreadManager;

/**
 * 行为壁纸预览类
 */
@Route(path = "/BizBehaviorWallpaper/BehaviorWallpaperPreview")
public class BehaviorWallpaperPreview extends FragmentActivity implements DialogResultCallback,
        FootViewController.FootButtonCallback,
        LoadLocalDataTask.Callbacks, PaymentCallback, ResPreviewReceiverManager.PreviewCallback {
    public static final String TAG = "BehaviorWallpaperPreview";

    /**
     * Shared by every title fade animator, the translate and alpha animations in toggleMarkView,
     * and the listener that hides or shows the bars when those animations end.
     */
    public static final int ANIMATION_DURATION = 250; //动画时长

    /**
     * Values compared against mStepQueryManager.queryTodayStep() in applyClick. A result of
     * STEP_NOT_OPEN_A or STEP_NOT_OPEN_B shows the step tips dialog and keeps the page open after
     * applying. STEP_OK and STEP_ERROR are not checked in this class.
     */
    public static final int STEP_OK = 0;
    public static final int STEP_NOT_OPEN_A = -3;
    public static final int STEP_NOT_OPEN_B = -4;
    public static final int STEP_ERROR = -7;

    /**
     * Opened as an ACTION_VIEW intent when the step dialog reports its open result in
     * onDialogResult.
     */
    public static final String SPORT_SETTING_URI = "assistant://assistant.example/guide?from=behavior&to=sportsetting&parm=''";

    /**
     * Dismissed in onConfigurationChanged on foldable devices, so it does not outlive a screen
     * switch.
     */
    public AlertDialog aDialog = null;
    public BbkTitleView titleView;
    public EasyDragViewPager mViewPager = null;
    public WallpaperPreviewPagerAdapter pagerAdapter = null;
    public RelativeLayout operatorArea = null;
    public LiveWallpaperFootView footView = null;
    public RelativeLayout mFootViewLayout = null;
    public FootViewController mFootViewHelper;
    public TextView mCenterTitle;
    public VTitleBarView mTitleBarView;
    /**
     * Created lazily in toggleMarkView around animator (title fade-out) and animator1 (title
     * fade-in). They are reused on later toggles and cancelled in onDestroy.
     */
    public AnimatorSet hidAnimatorset = null;
    public AnimatorSet toolShowSet = null;
    public PathInterpolator pathInterpolator = null;
    public ValueAnimator animator;
    public ValueAnimator animator1;

    public RelativeLayout mTitleLayout;
    public View mTitle;
    public TextView mTitleText;
    public VivoContextListDialog dialog;
    public VcardService mVcardService = null;
    public ThemeDialogManager mDialogManager = null;
    public NavBarManager mNavBarHelper = null;
    public TaskBarManager mTaskBarUtils;
    public int mNavBarHeight = 0;
    public WallpaperEventMessage mEvent = null;
    public TextView mTipsView;

    /**
     * True while the preview is in full-screen mode. gotoFullScreenPreview flips it,
     * onSaveInstanceState saves it, and the title, foot bar and fragment chrome follow its value.
     */
    public boolean isFullScreen = false;
    /**
     * Set through updateOffShelves. While true, gotoFullScreenPreview does nothing, and download
     * or continue clicks only show a toast.
     */
    public boolean mOffShelves = false;//资源已下架标记
    /**
     * Set by setJumpBehaviorFlag. The next onResume reloads local data for the whole list once,
     * then clears it.
     */
    public boolean mJumpBehavior = false;
    /**
     * Holds the last known inner or outer screen state. onConfigurationChanged requests the
     * orientation again only when this value changes.
     */
    public boolean mInnerScreen = FoldScreenUtils.isInnerScreen();
    /**
     * Guards against registering mStateReceiverHelper twice when initData runs.
     */
    public boolean mReceiverRegistered = false;
    /**
     * True when the last pause came from a network change rather than the user.
     * handlePauseDownload passes its inverse as the manual flag, and onNetworkChange resumes on
     * Wi-Fi only while it is true.
     */
    public boolean mIsPausedByNet = false;
    /**
     * Starting list taken from the intent or the shared list. mPreviewList starts as a copy of it,
     * then grows with paged results, and the pager reads only mPreviewList.
     */
    public ArrayList<ThemeItem> mInitialItems = null;
    public ArrayList<ThemeItem> mPreviewList = new ArrayList<>();//实际显示的列表
    public LoadLocalDataTask mLoadLocalDataTask = null;
    public ResListUtils.ResListInfo mResListInfo = null;
    public NetworkUtils.PageListInfo mPageListInfo;
    public ResListUtils.ResListLoadInfo mResListLoadInfo = new ResListUtils.ResListLoadInfo();

    public int mResListType = 0;
    /**
     * Copied from the shared load info in initData when that info exists.
     */
    public int mPageIndex = 1;
    public int mLoadCount = ThemeConstants.LOADCOUNT_OTHER;
    public Object mMultiDisplayManager = null;
    public DataGatherUtils.DataGatherInfo mGatherInfo;

    /**
     * The in-flight request for the next page. It is disposed before a new request starts, so only
     * one page load is active at a time.
     */
    public Disposable mListDisposable = null;
    public ThemeUriUtils mResWallpaperUrlsManager = null;
    public ListPresenter mResQueryManager = null;
    public ResourceProvider mResourceManager = null;
    public IStepProvider mStepQueryManager;
    public VideoCacheConfig mVideoCacheConfig;
    public ScreenOrientationTracker mListItemHelper;

    public String[] mActions = new String[]{ConnectivityManager.CONNECTIVITY_ACTION};
    public ResPreviewReceiverManager mStateReceiverHelper = null;

    /**
     * Finishes the preview when the external storage state stops being "mounted". It is registered
     * in onCreate through registerReceiver and removed in onDestroy.
     */
    public BroadcastReceiver mStorageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 外置sdcard状态变化，退出壁纸预览页面
            if (!"mounted".equals(Environment
                    .getExternalStorageState())) {
                finish();
            }
        }
    };

    /**
     * Set to this activity's hashCode in initData. It is the key for the payment manager built in
     * initData, for startAuthorize, for the released check, and for releaseCallback in onDestroy.
     */
    public int mPaymentId = -1;

    /**
     * Runs when the translate animations from toggleMarkView finish. It clears the running
     * animations, then gives the operator area and foot layout their final visibility from
     * isFullScreen. In full screen it also makes the navigation bar transparent.
     */
    public Animation.AnimationListener mListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            operatorArea.clearAnimation();
            mFootViewLayout.clearAnimation();
            if (isFullScreen) {
                operatorArea.setVisibility(View.GONE);
                mFootViewLayout.setVisibility(View.GONE);
                Window window = getWindow();
                if (window != null) {
                    window.setNavigationBarColor(ContextCompat.getColor(BehaviorWallpaperPreview.this,
                            R.color.transparent));
                }
            } else {
                if (operatorArea != null) {
                    ThemeLog.d(TAG, "navigationHeight :" + mNavBarHeight);
                    operatorArea.setVisibility(View.VISIBLE);
                }
                mFootViewLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    };

    public final int MSG_GET_MORE_WALLPAPERS = 100;
    /**
     * This Handler has no explicit Looper, so it runs on the thread that creates the activity.
     * handleGetMorePapers removes any pending message before sending a new one, so at most one
     * page request is queued.
     */
    public Handler mMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == MSG_GET_MORE_WALLPAPERS) {
                getMoreWallpaperResList();
            }
        }
    };

    /**
     * Static, so it is shared by every instance of this activity. registerFocusDisplayListener
     * registers it by reflection, and each focus change posts a new WallpaperEventMessage(2) on
     * the default event bus.
     */
    public static MultiDisplayManager.FocusDisplayListener focusDisplayListener = new MultiDisplayManager.FocusDisplayListener() {

        @Override
        public void onFocusDisplayChanged(int currentFocusDisplay) {
            ThemeLog.d(TAG, "onFocusDisplayChanged : " + currentFocusDisplay);
            org.greenrobot.eventbus.EventBus.getDefault().post(new WallpaperEventMessage(2));
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, so the first layout already uses the
        // intended orientation.
        FoldScreenUtils.addCancelBreakFlag(getIntent());
        // 进入page前确定横竖屏
        ThemeUtils.requestOrientation(this);
        super.onCreate(savedInstanceState);
        // The pages' players hand their online videos to the proxy cache, which needs its config.
        VideoCacheManager.getInstance().init();

        // Restores the two flags written in onSaveInstanceState. fullScreenChanged in onResume
        // then applies the restored full-screen value to the page.
        if(savedInstanceState != null) {
            isFullScreen =  savedInstanceState.getBoolean("isFullScreen");
            mJumpBehavior =  savedInstanceState.getBoolean("mJumpBehavior");
        }
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.behavior_wallpaper_preview);
        final Intent intent = getIntent();

        // finish() does not stop this method, so the return is needed to skip the setup below that
        // reads the intent.
        if (intent == null) {
            ThemeLog.v(TAG, "intent == null" + ", BehaviorWallpaperPreview finish.");
            finish();
            return;
        }
        // mTaskBarUtils is created only here. initViews and the layout helpers null-check it,
        // except for the foldable branch in initViews, which calls setCallback on it.
        if(CommonUtils2.getInstance().isFold()){
            if(mTaskBarUtils == null){
                mTaskBarUtils = new TaskBarManager(this);
            }
            mTaskBarUtils.updateLauncherTaskBarShow();
        }
        // The order matters. initData fills mPreviewList, initViews builds the adapter from that
        // list and creates mNavBarHelper, and startLoadPreviewOnlineInfo needs getCurPaper, which
        // depends on both the adapter and the pager.
        showSystemUI();
        initData(intent);
        initViews();
        startLoadPreviewOnlineInfo();
        registerReceiver();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        mListItemHelper = new ScreenOrientationTracker(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The navigation bar height is recomputed on every resume, because the gesture bar, the
        // navigation bar or the launcher taskbar may have changed while the page was in the
        // background.
        initNaviGestureBarLayout();
        // Reloads the local download state of every previewed item once, for example after
        // returning from a behavior wallpaper screen opened from here.
        if (mJumpBehavior) {
            ThemeLog.d(TAG, "mJumpBehavior is true.");
            loadLocalData(mPreviewList);
            mJumpBehavior = false;
        }
        updateBtnState();
        updateTitleText();

        // Applies the saved or current full-screen state to the visible fragment again, which
        // matters after recreation on foldable devices.
        fullScreenChanged();
        if(FoldScreenUtils.foldAble && FoldScreenUtils.isScreenLandscape(this)){
            titleView.adjustButtonMargin(titleView.getLeftButton(), false);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFullScreen", isFullScreen);
        outState.putBoolean("mJumpBehavior", mJumpBehavior);
    }

    /**
     * Runs only on foldable devices, and only when a current fragment with a view exists. It
     * pushes isFullScreen to the fragment and broadcasts it through the shared mEvent message.
     */
    public final void fullScreenChanged() {
        if(!FoldScreenUtils.foldAble){
            return;
        }
        BehaviorWallpaperPreviewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.toggleOperatorAreaView(isFullScreen);
            fragment.gotoFullScreenPreview(isFullScreen);
            mEvent.setFullScreen(isFullScreen);
            org.greenrobot.eventbus.EventBus.getDefault().post(mEvent);
        }
    }

    @Override
    public void onBackPressed() {
        // The fast-click guard ignores repeated back presses so the page cannot be closed twice in
        // a row.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.i(TAG, "onBackPressed: repeat click");
            return;
        }
        super.onBackPressed();
        finish();
    }

    /**
     * Cleanup stops animators, detaches every receiver, callback and listener this activity
     * registered, and cancels pending messages and tasks. This keeps late callbacks from reaching
     * a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(hidAnimatorset != null){
            hidAnimatorset.cancel();
        }
        if(toolShowSet != null){
            toolShowSet.cancel();
        }

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        unregisterReceiver();
        // When paging here changed the list size, the grown list is written back to the shared
        // holder, so the shared list includes the pages appended in this preview.
        if(BigDataTransferHelper.mBehaviorWallpaperListToPreviewData != null && mPreviewList != null
                && BigDataTransferHelper.mBehaviorWallpaperListToPreviewData.size() != mPreviewList.size()) {
            BigDataTransferHelper.mBehaviorWallpaperListToPreviewData = mPreviewList;
        }

        if(mTaskBarUtils != null){
            mTaskBarUtils.onDestroy();
        }
        if(mDialogManager != null) {
            mDialogManager.resetCallback();
        }

        if(mViewPager != null){
            mViewPager.clearOnPageChangeListeners();
        }

        if (mVcardService != null){
            mVcardService.unRegisterReceiver(this);
            mVcardService.destroyVcardStateReceiverManager(this);
        }

        if(mMessageHandler != null){
            mMessageHandler.removeCallbacksAndMessages(null);
        }

        if (mNavBarHelper != null) {
            mNavBarHelper.destroy();
        }

        // The callback is reset before cancelling, so a task that still finishes does not call
        // updateLocalData on this activity.
        if (mLoadLocalDataTask != null) {
            mLoadLocalDataTask.resetCallback();
            if (!mLoadLocalDataTask.isCancelled()) {
                mLoadLocalDataTask.cancel(true);
            }
        }

        BusinessAbilityHelper.releaseCallback(mPaymentId);
        if(mStateReceiverHelper != null){
            mStateReceiverHelper.unRegisterReceiver(this);
            mStateReceiverHelper = null;
        }

        exitPreviewDetailTask();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Switching between the inner and outer screen of a foldable device requests the
        // orientation again before the base class handles the change.
        boolean innerScreen = FoldScreenUtils.isInnerScreen();
        if (mInnerScreen != innerScreen) {
            mInnerScreen = innerScreen;
            ThemeUtils.requestOrientation(BehaviorWallpaperPreview.this);
        }
        super.onConfigurationChanged(newConfig);
        if(footView != null){
            footView.adaptFoldAction();
            if(CommonUtils2.getInstance().isFold()){
                updateBtnState();
            }
        }

        if(!FoldScreenUtils.foldAble){
            return;
        }
        updateTitleMargin();
        // The dialog is dismissed here so it is not left sized for the previous screen.
        if (aDialog != null && aDialog.isShowing()) {
            aDialog.dismiss();
        }
        // The title's back button margin is adjusted only when the orientation tracker reports a
        // status change.
        if (mListItemHelper.isStatusChange(this)) {
            titleView.adjustButtonMargin(titleView.getLeftButton(), false);
        }
    }

    /**
     * Builds the preview list and the paging state from the intent and the shared holder, then
     * creates the payment, step query, dialog, vcard, receiver and resource-manager helpers that
     * the rest of the class uses.
     */
    private void initData(Intent intent) {
        mPaymentId = hashCode();
        mInitialItems = new ArrayList<>();
        boolean fromNotification = false;
        String startedBy = intent.getStringExtra("started_by");
        if ("status_bar".equals(startedBy)) {
            fromNotification = true;
        }

        // 初始化计步查询服务
        mStepQueryManager = new StepQueryManager(this);
        BusinessAbilityHelper.constructPaymentManager(mPaymentId, this, false, true);
        // A status-bar launch carries one ThemeItem, and only its package id and resource id are
        // copied into a fresh item. Every other field stays at its default until the detail
        // request fills it in.
        if (fromNotification) {
            Object remoteObject = ThemeUtils.getThemeSerializableExtra(intent, "ThemeItem");
            if (remoteObject != null && remoteObject instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) remoteObject;
                ThemeItem firstItem = new ThemeItem();
                firstItem.setPackageId(themeItem.getPackageId());
                firstItem.setResId(themeItem.getResId());
                mInitialItems.add(firstItem);
            }
        } else {
            if (BigDataTransferHelper.mBehaviorWallpaperListToPreviewData != null) {
                // ArrayList.clone is shallow. The items themselves are shared with the holder's
                // list, and only the list object is new.
                mInitialItems = (ArrayList<ThemeItem>) BigDataTransferHelper.mBehaviorWallpaperListToPreviewData.clone();
            } else {
                // finish() does not return, so setup continues here with an empty list, and the
                // pager is later left without an adapter.
                finish();
            }
        }

        if (mInitialItems != null && mPreviewList != null) {
            mPreviewList.addAll(mInitialItems);
        }

        mResListType = intent.getIntExtra("resListType", 0);
        Object remoteResListInfo = ThemeUtils.getThemeSerializableExtra(intent, "info");
        if (remoteResListInfo instanceof ResListUtils.ResListInfo) {
            mResListInfo = (ResListUtils.ResListInfo) remoteResListInfo;
        }
        if (mResListInfo == null) {
            mResListInfo = new ResListUtils.ResListInfo();
        }

        Object remotePageListInfo = ThemeUtils.getThemeSerializableExtra(intent, "pageListInfo");
        if (remotePageListInfo instanceof NetworkUtils.PageListInfo) {
            mPageListInfo = (NetworkUtils.PageListInfo) remotePageListInfo;
        }

        Object remoteGatherInfo = ThemeUtils.getThemeSerializableExtra(intent, "gatherInfo");
        if (remoteGatherInfo instanceof DataGatherUtils.DataGatherInfo) {
            mGatherInfo = (DataGatherUtils.DataGatherInfo) remoteGatherInfo;
            ThemeLog.d(TAG, "mGatherInfo=" + mGatherInfo.toString());
        }
        if (mGatherInfo == null) {
            mGatherInfo = new DataGatherUtils.DataGatherInfo();
        }
        if (BigDataTransferHelper.mBehaviorWallpaperListResListLoadInfo != null) {
            // A copy of the shared load info is used, so paging here does not change the holder's
            // object. mPageIndex starts from the copy's page index.
            mResListLoadInfo = BigDataTransferHelper.mBehaviorWallpaperListResListLoadInfo.getClone();
            mPageIndex = mResListLoadInfo.pageIndex;
        }
        if (mResListLoadInfo == null) {
            mResListLoadInfo = new ResListUtils.ResListLoadInfo();
        }
        // The load count depends on the resource type and on whether the list is a banner list
        // (isBanner equal to 1).
        mLoadCount = ResListUtils.getResListLoadCount(mResListInfo.resType, mResListInfo.isBanner != 1);

        mDialogManager = new ThemeDialogManager(this, this);

        mVcardService = ServiceLocator.getService(VcardService.class);
        if (mVcardService != null) {
            mVcardService.vcardStateReceiverManager(this, this);
            mVcardService.registerReceiver(this);
        }

        if(mStateReceiverHelper == null){
            mStateReceiverHelper = new ResPreviewReceiverManager(this);
        }
        // Unregisters first when already registered, so a second run of initData does not register
        // the same receiver twice.
        if (mStateReceiverHelper != null) {
            if (mReceiverRegistered) {
                mStateReceiverHelper.unRegisterReceiver(this);
                mReceiverRegistered = false;
            }
            mStateReceiverHelper.registerReceiver(this, 13);
            mReceiverRegistered = true;
        }

        // The multi-display service is obtained only on devices with a small screen.
        // registerFocusDisplayListener returns at once when the service is null.
        if (ThemeUtils.isSmallScreenExist()) {
            mMultiDisplayManager = getSystemService("multidisplay");
            registerFocusDisplayListener();
        }
        mResWallpaperUrlsManager = ThemeUriUtils.getInstance();
        mEvent = new WallpaperEventMessage(1);

        // 初始化资源相关管理器
        mResourceManager = ResMgrFactoryProvider.getInstance().getResMgrFactory(13);
        mResQueryManager = mResourceManager.getResQueryMgr();
    }

    /**
     * Picks the bottom inset in this order: gesture bar height, else navigation bar height, else
     * 0. A shown launcher taskbar overrides all three. The result is passed to the current
     * fragment through adJustNavBar.
     */
    private void initNaviGestureBarLayout() {
        if (mNavBarHelper == null) {
            mNavBarHelper = new NavBarManager(this);
            mNavBarHelper.addListener(this::onNavBarChanged);
        }
        if (mNavBarHelper.getGestureBarOn()) {
            mNavBarHeight = mNavBarHelper.getGestureBarHeight();
        } else if (mNavBarHelper.getNavBarOn()) {
            mNavBarHeight = mNavBarHelper.getNavbarHeight();
        } else {
            mNavBarHeight = 0;
        }

        if(mNavBarHelper.getLauncherTaskBarShow()){
            mNavBarHeight = NavBarManager.getLauncherTaskbarHeight(this);
        }

        BehaviorWallpaperPreviewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.adJustNavBar(mNavBarHeight);
        }
    }

    /**
     * Runs from the NavBarManager listener. It recomputes the inset first, because
     * updateFootViewLayout reads the navigation bar state.
     */
    private void onNavBarChanged() {
        initNaviGestureBarLayout();
        updateFootViewLayout();
    }

    /**
     * The taskbar callback may arrive off the main thread, so the layout change is posted to the
     * UI thread.
     */
    private void onNavBarUpdated(){
        runOnUiThread(this::updateFootViewLayout);
    }

    private void initViews() {
        mViewPager = findViewById(R.id.behavior_wallpaper_viewpaper);
        mViewPager.enableBounce(false);
        mViewPager.setScanScroll(false);
        // The adapter exists only for a non-empty list. With a null adapter, getCurPaper and
        // getCurrentFragment return null, and most actions in this class then do nothing.
        if (mPreviewList.size() > 0) {
            pagerAdapter = new WallpaperPreviewPagerAdapter(getSupportFragmentManager(), mPreviewList.size());
        }
        mViewPager.setAdapter(pagerAdapter);
        // The page to open comes from the "pos" extra, with 0 as the default.
        int position = getIntent().getIntExtra("pos", 0);
        mViewPager.setCurrentItem(position);
        // Keeps one page on each side of the current one alive, so swiping to a neighbour does not
        // rebuild its fragment.
        mViewPager.setOffscreenPageLimit(1);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ThemeLog.v(TAG, "onPageSelected : " + position);
                updateBtnState();
                refreshTitleVisibility();
                refreshOffShelvesState();
                handleGetMorePapers();
                startLoadPreviewOnlineInfo();
            }

            @Override
            public void onPageScrolled(int position, float arg1, int pps) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mFootViewLayout = findViewById(R.id.footView_layout);
        footView = findViewById(R.id.footView);
        mFootViewHelper = new FootViewController(footView, this);
        operatorArea = findViewById(R.id.operatorArea);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) operatorArea.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        operatorArea.setLayoutParams(params);
        mTitle = findViewById(R.id.title_layout);

        // animator fades both title views from opaque to clear and then hides mTitleBarView.
        // animator1 fades them back in and shows mTitleBarView again. Both use the same ease curve
        // and take 250 ms.
        pathInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(pathInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction();
                if(titleView != null) {
                    titleView.setAlpha(1f - progress);
                }
                if(mTitleBarView != null) {
                    mTitleBarView.setAlpha(1f - progress);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(mTitleBarView != null) {
                    mTitleBarView.setVisibility(View.GONE);
                }
            }
        });

        animator1 = ValueAnimator.ofFloat(0, 1.0f);
        animator1.setDuration(ANIMATION_DURATION);
        animator1.setInterpolator(pathInterpolator);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction();
                if(titleView != null){
                    titleView.setAlpha(progress);
                }
                if(mTitleBarView != null) {
                    mTitleBarView.setAlpha(progress);
                }
            }
        });
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(mTitleBarView != null) {
                    mTitleBarView.setVisibility(View.VISIBLE);
                }
            }
        });

        initNaviGestureBarLayout();
        // Foldable devices size the foot view from the navigation and taskbar state and follow
        // taskbar updates. Other devices only add a fixed bottom space, plus the navigation bar
        // height when the bar is on.
        if(FoldScreenUtils.foldAble){
            updateFootViewLayout();
            mTaskBarUtils.setCallback(this::onNavBarUpdated);
        }else {
            setFootViewBottomSpace(mNavBarHelper.getNavBarOn());
        }
        initTitleBar();
    }

    /**
     * Only on fold devices. The bottom margin is the navigation bar height when the bar is on,
     * else the taskbar height when the taskbar shows, else 0. Padding is margin_28 when neither
     * bar takes space and margin_6 otherwise. Example: bar off, taskbar shown gives margin =
     * taskbar height and padding = margin_6.
     */
    private void updateFootViewLayout(){
        if(CommonUtils2.getInstance().isFold() && footView != null){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) footView.getLayoutParams();
            params.bottomMargin = mNavBarHelper.getNavBarOn() ? mNavBarHelper.getNavbarHeight() : 0;
            if(!mNavBarHelper.getNavBarOn() && (mTaskBarUtils != null && mTaskBarUtils.isTaskBarShow())){
                params.bottomMargin = NavBarManager.getLauncherTaskbarHeight(this);
            }
            if(!mNavBarHelper.getNavBarOn() && (mTaskBarUtils == null || !mTaskBarUtils.isTaskBarShow())){
                footView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.margin_28));
            }else {
                footView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.margin_6));
            }

            footView.setLayoutParams(params);
        }
    }

    /**
     * Hides the title layout and both title texts in full screen and shows them otherwise, after
     * the title text has been refreshed for the current item.
     */
    private void refreshTitleVisibility() {
        updateTitleText();
        if (getFullScreen()) {
            mTitleLayout.setVisibility(View.GONE);
            if (mCenterTitle != null) {
                mCenterTitle.setVisibility(View.GONE);
            }
            if (mTitleText != null) {
                mTitleText.setVisibility(View.GONE);
            }
            mTitleLayout.setVisibility(View.GONE);
        } else {
            if (mCenterTitle != null) {
                mCenterTitle.setVisibility(View.VISIBLE);
            }
            if (mTitleText != null) {
                mTitleText.setVisibility(View.VISIBLE);
            }
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        titleView = findViewById(R.id.title);
        // The title row is pushed below the status bar, and its container grows by the same
        // height, so the back button stays below the status bar.
        int statusBarHeight = ResListUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        params.topMargin = statusBarHeight;
        titleView.setLayoutParams(params);

        mTitleLayout = findViewById(R.id.title_layout);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mTitleLayout.getLayoutParams();
        params1.height = getResources().getDimensionPixelSize(R.dimen.window_title_height) + statusBarHeight;
        mTitleLayout.setLayoutParams(params1);

        titleView.showLeftButton();
        if (titleView.getLeftButton() != null) {
            ThemeUtils.setPriorityFocus(titleView.getLeftButton(), getString(R.string.back_text));
        }

        ThemeUtils.setNightMode(titleView.getLeftButton(), 0);
        // Both back buttons (this one and the title bar's navigation icon) finish the page behind
        // the same fast-click guard.
        titleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils2.isFastClick()) {
                    ThemeLog.i(TAG, "onClick: repeat click");
                    return;
                }
                finish();
            }
        });
        titleView.hideRightButton();
        mCenterTitle = titleView.getCenterView();
        mTitleBarView = findViewById(R.id.behavior_wallpaper_page_titlebar);
        mTitleBarView.showInCenter(false).setTitle("").setNavigationContentDescription().setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils2.isFastClick()) {
                            ThemeLog.i(TAG, "onClick: repeat click");
                            return;
                        }
                        finish();
                    }
                });

        mTitleText = mTitleBarView.getTitleTextView();
        updateTitleMargin();
        applyLightTitleStyle();
    }


    /**
     * Runs only on foldable devices that support multiple wallpapers. After a ViewStub inflates,
     * it leaves the view tree, so findViewById returns null for it on later calls from
     * updateBtnState, and the tips view is inflated only once.
     */
    private void initTipsView(){
        if(!FoldScreenUtils.foldAble || !ThemeUtils.isSupportMultiWallpaper()) {
            return;
        }
        ViewStub tipsViewStub = findViewById(R.id.behavior_wallpaper_tips_view_stub);
        if(tipsViewStub != null) {
            tipsViewStub.inflate();
            mTipsView = findViewById(R.id.behavior_tips);
            mTipsView.setText(ThemeApp.getInstance().getString(R.string.behavior_wallpaper_tips));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTipsView.getLayoutParams();
            params.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
            int margin = getResources().getDimensionPixelSize(R.dimen.margin_20);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            mTipsView.setLayoutParams(params);
            updateTipsLayout();
        }
    }

    /**
     * The tips view gets a top margin of margin_20 only when neither the navigation bar nor the
     * taskbar is shown. Otherwise the margin is 0.
     */
    public final void updateTipsLayout() {
        if(CommonUtils2.getInstance().isFold() && mTipsView != null){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTipsView.getLayoutParams();
            if(mNavBarHelper.getNavBarOn()){
                params.topMargin = 0;
            }else if(mTaskBarUtils == null || !mTaskBarUtils.isTaskBarShow()){
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_20);
            }else {
                params.topMargin = 0;
            }
            mTipsView.setLayoutParams(params);
        }
    }

    private void updateTitleMargin() {
        if (mTitleBarView == null) {
            return;
        }
        // The title margin changes only on the inner screen and only when the page was not opened
        // from settings. The value passed differs between landscape and portrait.
        if (FoldScreenUtils.isInnerScreen() && !FoldScreenUtils.isFromSettings(this)) {
            if (FoldScreenUtils.isScreenLandscape(this)) {
                mTitleBarView.setTitleMarginDimen(55);
            } else {
                mTitleBarView.setTitleMarginDimen(50);
            }
        }
    }

    @Override
    public void leftBtnClick(boolean isPortal) {
        // Foot statuses 2 and 3 both cancel the download. Any other status makes the left button
        // do nothing.
        int type = footView.getBtnStatus();
        if (type == 2) {
            cancelClick();
        } else if (type == 3) {
            cancelClick();
        }
    }

    @Override
    public void centerBtnClick() {
        // 统一做权限校验
        if (!ThemeUtils.requestPermission(BehaviorWallpaperPreview.this)) {
            return;
        }
        int type = footView.getBtnStatus();
        // Maps the foot button status to an action: 2 pauses, 3 resumes and refreshes progress, 1,
        // 8 and 11 start a download, and 4, 9 and 12 apply. Any other status does nothing.
        switch (type) {
            case 2:
                pauseClick();
                break;
            case 4:
            case 9:
                applyClick();
                break;
            case 3:
                continueClick();
                refreshDownloadProgress();
                break;
            case 1:
            case 8:
            case 11:
                downloadClick();
                break;
            case 12:
                applyClick();
                break;
        }
    }


    @Override
    public void rightBtnClick() {
        ThemeLog.d(TAG, "rightBtnClick ");
        footView.getBtnStatus();
    }


    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (isFinishing()) {
            return;
        }
        ThemeItem themeItem = getCurPaper();
        if (themeItem == null) {
            return;
        }
        // Both download choices set the booking flag first and then either resume a download
        // already in progress or start a new one. The flag decides whether handleContinueDownload
        // or downloadPaper ignores the network state.
        if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            VivoDataReporter.getInstance().reportBehaviorTrafficDialogBtnClick(2);
            themeItem.setBookingDownload(false);
            if (themeItem.getFlagDownloading()) {
                handleContinueDownload();
            } else {
                downloadWallpaper();
            }
        } else if (ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING == result) {
            VivoDataReporter.getInstance().reportBehaviorTrafficDialogBtnClick(1);
            themeItem.setBookingDownload(true);
            if (themeItem.getFlagDownloading()) {
                handleContinueDownload();
            } else {
                downloadWallpaper();
            }
        } else if (ThemeDialogManager.DialogResult.OPEN_JOVISTEP == result) {
            // Opening the step settings can fail when no activity handles the URI. The exception
            // is only logged.
            try {
                ThemeLog.d(TAG, "OPEN_JOVISTEP Click.");
                Intent jovistepintent = new Intent(Intent.ACTION_VIEW, Uri.parse(SPORT_SETTING_URI));
                jovistepintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                jovistepintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(jovistepintent);
            } catch (Exception e) {
                ThemeLog.v(TAG, "OPEN_JOVISTEP error on : " + e.getMessage());
            }
        } else if (ThemeDialogManager.DialogResult.CANCLE_JOVISTEP == result) {
            finish();
        }
    }

    /**
     * 点击壁纸缩略图处理
     *
     */
    public void gotoFullScreenPreview() {
        // Toggling is blocked while the current item is off the shelves, so the off-shelf title
        // and tips stay visible.
        if (mOffShelves) {
            return;
        }
        isFullScreen = !isFullScreen;
        setTitleVisibility(isFullScreen);
        BehaviorWallpaperPreviewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.toggleOperatorAreaView(isFullScreen);
            fragment.gotoFullScreenPreview(isFullScreen);
        }
        mEvent.setFullScreen(isFullScreen);
        org.greenrobot.eventbus.EventBus.getDefault().post(mEvent);
    }

    /**
     * Hiding affects only the title layout. Showing also makes mTitleBarView visible again,
     * because the fade-out animator leaves it GONE.
     */
    public final void setTitleVisibility(boolean hide) {
        if (hide) {
            mTitleLayout.setVisibility(View.GONE);
        } else {
            mTitleBarView.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.VISIBLE);
            if (mCenterTitle != null) {
                mCenterTitle.setVisibility(View.VISIBLE);
            }
            if (mTitleText != null) {
                mTitleText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> hashMap) {

    }

    @Override
    public void onGetAuthorizeFailed(int errorCode) {
        // Returns when the payment manager for mPaymentId was already released, which onDestroy
        // does.
        if(BusinessAbilityHelper.isPaymentManagerReleased(mPaymentId)){
            return;
        }
        ThemeItem item = getCurPaper();
        if (item == null) {
            return;
        }
        // A failed authorization cancels a download in progress. Otherwise only the buttons are
        // refreshed.
        if (item.getFlagDownloading()) {
            cancelDownload();
        } else {
            updateBtnState();
        }
    }

    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions authorizeInfo) {

    }

    @Override
    public void onGetAuthorizeSuccess(String orderId, int orderType, String md5, PaymentOptions authorizeInfo) {
        ThemeItem item = getCurPaper();
        if (item == null) {
            return;
        }
        // The key is written only for an item that has finished downloading. The zip work runs on
        // a background thread.
        if (item.getFlagDownload() && !item.getFlagDownloading()) {
            addKeyToZipAsync(item.getPath(), item.getCategory(), item.getPackageId());
        }
    }

    @Override
    public void onCheckBoughtFailed(boolean b) {

    }

    @Override
    public void onPayOrderFailed() {

    }

    @Override
    public void onPayOrderSuccess(String orderId, String packageName, String token, CreateOrderEntry createOrderEntry) {

    }

    @Override
    public void onPayOrderPriceError() {

    }

    @Override
    public void onCheckBoughtSuccess() {

    }

    @Override
    public void onCheckBoughtError() {

    }

    @Override
    public void onCheckPaymentSuccess() {

    }

    @Override
    public void onCheckPaymentFailed() {

    }

    @Override
    public void onSkVerifyFail() {

    }

    @Override
    public void onTollCountryVerifyFail() {

    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayFailed(String errorMessage) {

    }

    public void onOverseasPayOrderSuccess(String orderId, String paymentData, String loginData, String purchaseResult) {

    }


    /**
     * Delivered on the main thread. Change type 8 is handled on its own: a downloaded item reopens
     * through BehaviorApksManager when this activity is the foreground top activity, and the page
     * closes. Other types update mPreviewList and refresh the buttons when the current item
     * matches.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage event) {
        ThemeLog.d(TAG, "onHandleResChangedEvent, type is " + event.getChangedType());
        ThemeItem eventTheme = event.getItem();
        if (eventTheme == null) {
            return;
        }
        if (event.getChangedType() == 8) {
            if (eventTheme.getFlagDownload() && CommonUtils2.getInstance().isAppForeground(ThemeApp.getInstance())
                    && ThemeApp.getInstance().getTopActivity().equals(this)) {
                BehaviorApksManager.onClickBehaviorPreview(this, eventTheme, mResListInfo);
            }
            if (eventTheme.getFlagDownload()) {
                finish();
            }
            return;
        }
        ResChangedEventMessage.syncListWithChanged(event, mPreviewList, false, null);
        ThemeItem curItem = getCurPaper();
        if (curItem != null && curItem.equals(eventTheme)) {
            updateBtnState();
            refreshTitleVisibility();
        }
    }

    /**
     * Reports click type 1, blocks off-shelf items, and writes the wallpaper info file. On a
     * connection type other than 2, without free traffic, it shows the mobile data dialog. If that
     * dialog appears, the download waits for onDialogResult. If it does not, the download starts
     * directly.
     */
    private void downloadClick() {
        ThemeItem item = getCurPaper();
        reportPreviewClick(item, 1);
        if (mOffShelves) {
            ToastUtils.showToast(this, R.string.resource_offshelves_tips);
            return;
        }
        if (item != null) {
            ThemeUtils.writeWallpaperInfoFile(item);
            item.setBookingDownload(false);
        }
        if (NetworkUtilities.getConnectionType() != 2 && !BusinessAbilityHelper.freeDataTraffic()) {
            boolean hasShowing = mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, item.getCategory());
            if (!hasShowing) {// 当前没有下载对话框弹出
                downloadWallpaper();
            } else {
                VivoDataReporter.getInstance().reportBehaviorTrafficDialogExpose();
            }
        } else {
            downloadWallpaper();
        }
    }

    private void downloadWallpaper() {
        ThemeItem item = getCurPaper();
        if (item == null) {
            return;
        }
        cancelNotification(item.getPackageId());
        download(item);
    }

    /**
     * Checks first that internal storage is mounted, then that there is enough space. The download
     * starts only when the network is connected or the item is booked. When space is short, a
     * manage-space dialog is tried, and a toast is shown if the dialog cannot appear.
     */
    private void download(ThemeItem item) {
        // 如果内部存储被卸载
        if (!StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            PaperUtils.showToast(this, R.string.wallpaper_no_sdcard);
            return;
        }
        // 空间判断
        if (StorageManagerWrapper.getInstance().isEnoughSpaceForDownload()) {
            ThemeLog.v(TAG, "start download");
            if (!NetworkUtilities.isNetworkDisConnect(item) || item.isBookingDownload()) {
                downloadPaper(item);
            }
        } else {
            ManageSpaceDialog spaceDialog = new ManageSpaceDialog(this.getApplicationContext());
            spaceDialog.setDialogInfo(
                this.getApplicationContext().getResources().getString(R.string.download),
                ManageSpaceDialog.INTERNAL_STORAGE);
            if (!spaceDialog.showDialogInIqooSecure()) {
                PaperUtils.showToast(this,
                    R.string.sdcard_not_enough);
            }
        }
    }

    /**
     * 恢复下载，包括网络断开的情况
     *
     */
    private void continueClick() {
        // Mirrors downloadClick for a paused download. It reports click type 6 and ends in
        // handleContinueDownload instead of a new download.
        ThemeItem curItem = getCurPaper();
        reportPreviewClick(curItem, 6);
        if (mOffShelves) {
            ToastUtils.showToast(this, R.string.resource_offshelves_tips);
            return;
        }
        if (curItem != null) {
            curItem.setBookingDownload(false);
        }
        if (NetworkUtilities.getConnectionType() != 2 && !BusinessAbilityHelper.freeDataTraffic()) {
            boolean hasShowing = mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, curItem.getCategory());
            if (!hasShowing) {
                handleContinueDownload();
            }
        } else {
            handleContinueDownload();
        }
    }

    /**
     * 处理继续下载，主要针对网络条件判断
     *
     */
    private void handleContinueDownload() {
        ThemeItem item = getCurPaper();
        if (item == null) {
            return;
        }
        // A booked item is resumed whatever the network state, after its booking state is
        // refreshed in the download database. An unbooked item resumes only when connected.
        // Otherwise a network error toast is shown.
        boolean networkAval = !NetworkUtilities.isNetworkDisConnect(item);
        if (item.isBookingDownload()) {
            DownloadDBUtils.refreshBookingState(getApplicationContext(), 13, item.getPackageId(), true);
            ResMgrFactoryProvider.getInstance().getResMgrFactory(item.getCategory()).getResDownloadMgr()
                    .resumeDownload(this, item, null);
            updateBtnState();
        } else if (!networkAval) {
            PaperUtils.showToast(this, R.string.wallpaper_network_err);
        } else {
            ResMgrFactoryProvider.getInstance().getResMgrFactory(item.getCategory()).getResDownloadMgr()
                    .resumeDownload(this, item, null);
            updateBtnState();
        }
    }


    /**
     * The manual flag is the inverse of mIsPausedByNet. A user pause (pauseClick clears the flag)
     * is manual, and a network pause from onNetworkChange is not.
     */
    private void handlePauseDownload() {
        ThemeItem item = getCurPaper();
        if (item == null) {
            return;
        }
        ResMgrFactoryProvider.getInstance().getResMgrFactory(item.getCategory()).getResDownloadMgr().pauseDownload(this, item,
                new DownloadVOBuilder().setIsManual(!mIsPausedByNet).build());
        updateBtnState();
    }

    /**
     * 暂停，包括断网的情况
     */
    private void pauseClick() {
        ThemeItem curItem = getCurPaper();
        mIsPausedByNet = false;
        if (curItem != null) {
            curItem.setBookingDownload(false);
            reportPreviewClick(curItem, 5);
        }
        handlePauseDownload();
    }

    /**
     * 取消，主要用于停止壁纸下载
     */
    private void cancelClick() {
        // Reports click type 4 and clears the booking flag. It then cancels and reports a "cancel"
        // download result.
        ThemeItem curItem = getCurPaper();
        reportPreviewClick(curItem, 4);
        if (curItem != null) {
            curItem.setBookingDownload(false);
        }
        cancelDownload();
        VivoDataReporter.getInstance().reportDownloadResultStatus(curItem.getCategory(),
                "cancel",
                curItem.getResId(), false, curItem.getName());
    }

    /**
     * 停止壁纸下载task
     */
    private void cancelDownload() {
        ThemeItem item = getCurPaper();
        if (item == null) {
            return;
        }
        // Marking the item as canceled makes updateBtnState skip the downloading branch and show
        // the download button again.
        item.setPaperDownCanceled(true);
        // The failure notification is removed only when no download is in progress.
        if (!item.getFlagDownloading()) {
            cancelNotification(item.getPackageId());
        }
        ResMgrFactoryProvider.getInstance().getResMgrFactory(item.getCategory()).getResDownloadMgr()
                .cancelDownload(this, item, null);
        updateBtnState();
    }

    private void cancelNotification(String mPaperPackageId) {
        // Built from the package id as DownloadUtils.notifyDownloadFailed builds it.
        int notificationId = getCurWallpaperNotificationId(mPaperPackageId);
        if (notificationId != -1) {
            NotificationManager notificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // The failure notice's id: type 13 and package id "7001" give 137001, and
                // notification 1370012 is cancelled.
                notificationManager.cancel(notificationId * 10 + 2);
            }
        }
    }

    /**
     * The notification id is built by putting 13 in front of the package id and parsing the result
     * as an int.
     */
    private int getCurWallpaperNotificationId(String packageId) {
        return NumberUtils.parseInt(13 + packageId);
    }

    /**
     * 应用壁纸，同时变更壁纸已使用状态
     *
     */
    public void applyClick() {
        ThemeItem item = getCurPaper();
        if (item == null) {
            ThemeLog.d(TAG, "applyClick, item is null , return.");
            return;
        }

        // Stops at once when setting the wallpaper is not allowed.
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            return;
        }

        // When a permission dialog is needed, it is shown with applyClick as its retry action, and
        // this call ends. Granting permission runs the whole apply flow again from the start.
        WallpaperApplyPermissionDialog permissionDialog = ThemeUtils.getApplyPermissionDialog(item, BehaviorWallpaperPreview.this,
                () -> applyClick());
        if (permissionDialog != null) {
            permissionDialog.show();
            return;
        }
        reportPreviewClick(item, 2);
        String authority = BehaviorWallpaperHelper.getInstance().getAuthorite(item.getBehaviortype());
        if (TextUtils.isEmpty(authority)) {
            ThemeLog.d(TAG, "applyClick, authority is emplty , return.");
            return;
        }

        // needExit starts true and is cleared only when the step service is not open and the tips
        // dialog is shown, so the page stays open for that dialog after applying.
        int todayStep = mStepQueryManager.queryTodayStep();
        // 应用时判断一次
        boolean needExit = true;
        if (todayStep == STEP_NOT_OPEN_A || todayStep == STEP_NOT_OPEN_B) {
            ThemeLog.d(TAG, "[initApplyButton.onClick.queryTodayStep] step= " + todayStep);
            if (mDialogManager != null) {
                needExit = false;
                mDialogManager.showJoviStepOpenTipsDialog(this);
            }
        }
        String params = "";
        // Items without lock-screen support are applied at once to home and lock screens, with
        // parameters built by the protocol-2.0 helper or the older helper depending on the
        // behavior type. Items with lock support get a choice dialog instead.
        if (!supportsLockApply(item)) {
            if (BehaviorWallpaperHelper.getInstance().isProtocolVersions20(item.getBehaviortype())) {
                params = BehaviorWallpaperUtilsV20.getInstance().prepareApplyParam(authority, item.getBehaviortype(),
                        item.getInnerId(), item.getResId(), false);
            } else {
                params = theme.behavior.BehaviorWallpaperUtils.prepareApplyParam(this, authority, item.getBehaviortype(),
                        item.getInnerId(), item.getResId());
            }
            if (BehaviorWallpaperHelper.getInstance().setWallpaper(params)) {
                if (FoldScreenUtils.foldAble) {
                    ToastUtils.showToast(ThemeApp.getInstance(),
                            getResources().getString(R.string.apply_all_screen_lock_and_desk_success));
                } else {
                    ToastUtils.showToast(ThemeApp.getInstance(),
                            getResources().getString(R.string.toast_apply_success_to_lock_and_home_str));
                }
                item.setUsage(true);
                ThemeLog.d(TAG, "applyClick id is " + item.getInnerId());
                ResChangedEventMessage message = new ResChangedEventMessage(14, item);
                if (message.getItem() != null) {
                    ThemeLog.i(TAG, "3_ResChangedEventMessage, ResId : " + message.getItem().getResId());
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(message);
                if (needExit) {
                    finish();
                }
            } else {
                ToastUtils.showApplyFailedToast();
            }
            return;
        }
        // 弹窗处理
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        ArrayList<String> resultAlert = new ArrayList<>(3);
        resultAlert.add(getString(R.string.behavior_support_apply_to_home));
        resultAlert.add(getString(R.string.behavior_support_apply_to_lock));
        resultAlert.add(getString(R.string.cancel));
        // needExit is reassigned above, so it is not effectively final. The listener below needs
        // this final copy to read it.
        final boolean needExitFinal = needExit;

        dialog = new VivoContextListDialog(this, resultAlert);
        dialog.setTitle(getString(R.string.dialog_apply_title_text));
        dialog.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(DialogInterface dialogInterface, int i) {
                String params = "";
                boolean applyAll = false;
                // Option 0 builds parameters without applyAll. Option 1 builds them with applyAll,
                // unless the current always-on display style is full, in which case the switch
                // dialog decides. Option 2 only closes the dialog.
                if (i == 0) {
                    params = BehaviorWallpaperUtilsV20.getInstance().prepareApplyParam(authority,
                            item.getBehaviortype(), item.getInnerId(), item.getResId(), false);
                } else if (i == 1) {
                    if (ThemeUtils.currentIsFullAodStyle()) {
                        dialog.cancel();
                        showSwitchAodDialog(authority, item, needExitFinal);
                        return;
                    } else {
                        applyAll = true;
                        params = BehaviorWallpaperUtilsV20.getInstance().prepareApplyParam(authority,
                                item.getBehaviortype(), item.getInnerId(), item.getResId(), true);
                    }
                } else {
                    dialog.cancel();
                }
                if (i == 0 || i == 1) {
                    setWallpaperAndNotify(applyAll, params, item, needExitFinal);
                    dialog.cancel();
                }
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the current item's progress to the foot view. It does nothing unless a download is in
     * progress.
     */
    public final void refreshDownloadProgress() {
        ThemeItem item = getCurPaper();
        if(item == null || footView == null){
            return;
        }
        if(item.getFlagDownloading()){
            int progress = item.getDownloadingProgress();
            footView.downloadingReadProgress(progress,true);
        }
    }

    /**
     * Lock-screen application needs all three conditions: the feature flag, a protocol 2.0
     * behavior type, and lock support for that type. A null item returns false.
     */
    public final boolean supportsLockApply(ThemeItem item) {
        if (item == null) {
            return false;
        }
        boolean isVsyncMode = FeatureFlags.isApplyToLockEnabled();
        boolean isProtocolVersions20 = BehaviorWallpaperHelper.getInstance().isProtocolVersions20(item.getBehaviortype());
        boolean supportLock = BehaviorWallpaperHelper.getInstance().isSupportLock(item.getBehaviortype());
        return isVsyncMode && isProtocolVersions20 && supportLock;
    }

    private void updateTitleText() {
        ThemeItem item = getCurPaper();
        if (item == null) {
            return;
        }
        // The title is set only for named items that are not inner resources. The title row then
        // gets the taller wallpaper title height and the custom typeface.
        if (!TextUtils.isEmpty(item.getName()) && !item.getIsInnerRes()) {
            mCenterTitle.setText(item.getName());
            titleView.setCenterText(item.getName(), true, true);
            mTitleBarView.setTitle(item.getName());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.window_title_height_wallpaper);
            titleView.setLayoutParams(params);
            Typeface tf = FontUtils.getHanYiTypeface(75, 0, true, true);
            mCenterTitle.setTypeface(tf);
        }
    }

    public final void showSwitchAodDialog(String authority, ThemeItem item,boolean needExit){
        ThemeDialogManager.showSwitchNormalAodDialog(BehaviorWallpaperPreview.this, (dialog, which) -> onSwitchAodDialogClick(authority, item, needExit, dialog, which));
    }

    private void onSwitchAodDialogClick(String authority, ThemeItem item,boolean needExit, DialogInterface dialog, int which) {
        ThemeLog.d(TAG, "showSwitchNormalAodDialog onclick=" + which);
        boolean applyAll = true;
        // The positive button applies with applyAll true and the neutral button with applyAll
        // false. Any other button applies nothing.
        if (which == DialogInterface.BUTTON_POSITIVE || which == DialogInterface.BUTTON_NEUTRAL) {
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                applyAll = false;
            }
            String params = BehaviorWallpaperUtilsV20.getInstance().prepareApplyParam(authority,
                    item.getBehaviortype(), item.getInnerId(), item.getResId(), applyAll);
            setWallpaperAndNotify(applyAll, params, item, needExit);
        }
    }

    /**
     * On success it shows a toast that depends on applyAll, marks the item as used, and posts a
     * change event of type 14 for it. The page closes only when needExit is true. On failure it
     * shows the apply-failed toast.
     */
    public final void setWallpaperAndNotify(boolean applyAll, String params, ThemeItem item, boolean needExit) {
        if (BehaviorWallpaperHelper.getInstance().setWallpaper(params)) {
            if (applyAll) {
                ToastUtils.showToast(ThemeApp.getInstance(),
                        getResources().getString(R.string.toast_apply_success_to_all_str));
            } else {
                ToastUtils.showToast(ThemeApp.getInstance(),
                        getResources().getString(R.string.toast_apply_success_to_lock_and_home_str));
            }
            item.setUsage(true);
            ThemeLog.d(TAG, "show dialog applyClick id is " + item.getInnerId());
            ResChangedEventMessage message = new ResChangedEventMessage(14, item);
            if (message.getItem() != null) {
                ThemeLog.i(TAG, "ResChangedEventMessage, ResId : " + message.getItem().getResId());
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(message);
            if (needExit) {
                finish();
            }
        } else {
            ToastUtils.showApplyFailedToast();
        }
    }

    /**
     * Does nothing for a null item. The report carries the behavior type, the action type passed
     * in, and the item's inner id.
     */
    public final void reportPreviewClick(ThemeItem curItem, int type) {
        if (curItem == null) {
            return;
        }
        VivoDataReporter.getInstance().reportBehaviorPreviewBtnClick(
                curItem.getBehaviortype(), type, curItem.getInnerId(), "", "");
    }

    /**
     * Callback from LoadLocalDataTask. After the buttons are refreshed, the settings tip is hidden
     * for an item that is not downloaded. A type 15 event is then posted for the current item,
     * which may be null.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> totalList) {
        updateBtnState();
        ThemeItem curItem = getCurPaper();
        if (curItem != null && !curItem.getFlagDownload()) {
            descrptionAppendSettingTips(false);
        }
        ResChangedEventMessage message = new ResChangedEventMessage(15, curItem);
        if (message.getItem() != null) {
            ThemeLog.i(TAG, "12_ResChangedEventMessage, ResId : " + message.getItem().getResId());
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
    }

    /**
     * Only the newest task may report. The old task loses its callback and is cancelled before the
     * new one is posted to the thread pool.
     */
    public void loadLocalData(ArrayList<ThemeItem> list) {
        if (mLoadLocalDataTask != null) {
            mLoadLocalDataTask.resetCallback();
            if (!mLoadLocalDataTask.isCancelled()) {
                mLoadLocalDataTask.cancel(true);
            }
        }
        mLoadLocalDataTask = new LoadLocalDataTask(13, 1, list, this);
        ThreadManager.getInstance().postTask(mLoadLocalDataTask, new String[]{""});
    }

    /**
     * Returns null until the adapter exists, or when the pager index is past the list, for example
     * while the page count and the list are out of step.
     */
    private ThemeItem getCurPaper() {
        if (pagerAdapter != null && mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem >= mPreviewList.size()) {
                return null;
            }
            return mPreviewList.get(currentItem);
        }
        return null;
    }

    /**
     * instantiateItem on a FragmentStatePagerAdapter returns the fragment already kept for that
     * position or builds one. Only a fragment whose view exists is returned, so callers can use
     * its views right away.
     */
    public final BehaviorWallpaperPreviewFragment getCurrentFragment() {
        if (pagerAdapter != null && mViewPager != null) {
            int pos = mViewPager.getCurrentItem();
            if (pagerAdapter.getCount() > 0 && pos < pagerAdapter.getCount()) {
                Fragment curFragment = (Fragment) pagerAdapter.instantiateItem(mViewPager, pos);
                if (curFragment.getView() != null && curFragment instanceof BehaviorWallpaperPreviewFragment) {
                    return (BehaviorWallpaperPreviewFragment) curFragment;
                }
            }
        }
        return null;
    }

    /**
     * Gaining or losing focus can follow changes to the system bars, so the bottom inset is
     * recomputed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        initNaviGestureBarLayout();
    }

    public boolean getFullScreen() {
        return isFullScreen;
    }

    /**
     * 预览页底部的按钮块需要根据当前预览壁纸的状态变化，通知FootView更新
     *
     */
    public void updateBtnState() {
        ThemeItem item = getCurPaper();
        if (item == null) {
            return;
        }
        // Chooses the foot view state. A downloaded item that is not downloading shows only the
        // apply button, with the settings tip and the tips view. A download in progress that is
        // not canceled shows progress for state 0, the pause view for state 1, and the download
        // button for other states. Everything else shows the download button.
        if (item.getFlagDownload() && !item.getFlagDownloading()) {
            if(mFootViewHelper != null){
                descrptionAppendSettingTips(true);
                mFootViewHelper.setOnlyApplyView();
                initTipsView();
                VivoDataReporter.getInstance().reportBehaviorPreviewBtnExpose(item.getBehaviortype(),
                        3, item.getInnerId(),"", "");
            }
        } else if (item.getFlagDownloading() && !item.getPaperDownCaceled()) {
            int downloadState = item.getDownloadState();
            if (downloadState == 0) {
                if (mFootViewHelper != null) {
                    int progress = item.getDownloadingProgress();
                    mFootViewHelper.setDownloadingStateView(progress);
                }
            } else if (downloadState == 1) {
                if (mFootViewHelper != null) {
                    mFootViewHelper.setDownloadPauseStateView(item);
                }
            } else {// 其他状态不显示暂停和继续
                if (mFootViewHelper != null) {
                    mFootViewHelper.setOnlyDownloadView();
                }
            }
        } else {
            if(mFootViewHelper != null){
                mFootViewHelper.setOnlyDownloadView();
            }
        }

        initNaviGestureBarLayout();
    }

    @Override
    public void onMobileConnectedToast(String resId) {
        ThemeLog.d(TAG, "onMobileConnectedToast");
        // The toast is shown only when the change is for the item on screen and there is no free
        // traffic.
        if (getCurPaper() != null && TextUtils.equals(getCurPaper().getResId(), resId)) {
            if (!BusinessAbilityHelper.freeDataTraffic()) {
                ToastUtils.showMobileConnectedToast();
            }
        }
    }

    @Override
    public void onNetworkChange(int lastState, int networkState) {
        if (getCurPaper() == null) {
            return;
        }
        ThemeLog.d(TAG, "onNetworkChange" + getCurPaper().getFlagDownloading() + ",state= "
                + getCurPaper().getDownloadState() + ",mIsNetStop="
                + getCurPaper() + ",wifi="
                + NetworkUtilities.isWifiConnected() + " ,isBooking=" + getCurPaper().isBookingDownload());

        // Any state other than 0 dismisses a pending network dialog.
        if (networkState != 0) {
            if (mDialogManager != null) {
                mDialogManager.dismissNetworkDialog();
            }
        }
        ThemeItem curItem = getCurPaper();
        if (curItem == null) {
            return;
        }
        // Booked items start or resume when Wi-Fi returns, and auto-pause when a running download
        // loses Wi-Fi. Unbooked running downloads pause when Wi-Fi drops and resume on Wi-Fi only
        // after an automatic pause. Example: state 0 on mobile data sets mIsPausedByNet and
        // pauses, and a later Wi-Fi change with state 1 resumes.
        if (curItem.isBookingDownload()) {
            if (NetworkUtilities.isWifiConnected()) {
                curItem.setBookingDownload(false);
                curItem.setDownloadState(0);
                if (!curItem.getFlagDownloading()) {
                    downloadPaper(curItem);
                } else if (curItem.getDownloadState() == 1) {
                    if (mIsPausedByNet) {
                        handleContinueDownload();
                    }
                }
            } else {
                if (curItem.getFlagDownloading() && curItem.getDownloadState() == 0) {
                    mIsPausedByNet = true;
                    handlePauseDownload();
                }
            }
        } else {
            if (curItem.getFlagDownloading()) {
                if (curItem.getDownloadState() == 0) {
                    if (!NetworkUtilities.isWifiConnected()) {
                        mIsPausedByNet = true;
                        if (!BusinessAbilityHelper.freeDataTraffic()) {
                            ToastUtils.showMobileConnectedToast();
                        }
                        handlePauseDownload();
                    }
                } else if (curItem.getDownloadState() == 1) {
                    if (NetworkUtilities.isWifiConnected() && mIsPausedByNet) {
                        handleContinueDownload();
                    }
                }
            }
        }
    }

    /**
     * An empty or blank download URL is replaced before the download manager is asked to start. If
     * it refuses, the downloading flag is cleared and no state is changed.
     */
    private void downloadPaper(ThemeItem item) {
        String downloadUrl = item.getDownloadUrl();
        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl.trim())) {
            downloadUrl = getCurWallpaperUrl(item.getPackageId());
            item.setDownloadUrl(downloadUrl);
        }
        boolean startDownload = ResMgrFactoryProvider.getInstance().getResMgrFactory(item.getCategory()).getResDownloadMgr().startDownloadRes(
                BehaviorWallpaperPreview.this, item,
                new DownloadVOBuilder().setBooking(item.isBookingDownload()).build());
        if(!startDownload){
            item.setFlagDownloading(false);
            return;
        }
        // Authorization is requested only for a non-booked download while connected. Booked
        // downloads are authorized later, when they actually run.
        if(!item.isBookingDownload() && !NetworkUtilities.isNetworkDisConnect(item)){
            BusinessAbilityHelper.startAuthorize(mPaymentId, item.getPackageId(), item, "free", true, true);
        }
        item.setFlagDownloading(true);
        item.setPaperDownCanceled(false);
        // A booked download starts in state 1 with net type 0xff. A live download starts in state
        // 0 and records the current network type.
        if (item.isBookingDownload()) {
            item.setDownloadNetChangedType(0xff);
            item.setDownloadState(1);
        } else {
            item.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
            item.setDownloadState(0);
        }
        updateBtnState();
    }

    private String getCurWallpaperUrl(String packageId) {
        return "";
    }

    private void registerFocusDisplayListener() {
        if (mMultiDisplayManager == null) { // 单屏手机
            return;
        }
        // registerFocusDisplayListener is looked up by reflection and made accessible before it is
        // invoked. Any failure is printed and ignored, so the page still works without focus
        // events.
        try {
            Method registerFocusDisplayListener = MultiDisplayManager.class.getDeclaredMethod("registerFocusDisplayListener", MultiDisplayManager.FocusDisplayListener.class);
            registerFocusDisplayListener.setAccessible(true);
            registerFocusDisplayListener.invoke(mMultiDisplayManager, focusDisplayListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerReceiver() {
        ThemeUtils.registerReceiverFinishSelf(this, mStorageReceiver);
    }

    private void unregisterReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That case is ignored.
        try {
            unregisterReceiver(mStorageReceiver);
        } catch (IllegalArgumentException ex) {
        }
    }

    /**
     * 重新从接口获取壁纸
     */
    private void startLoadPreviewOnlineInfo() {
        // 对应的在线壁纸，需要重新从接口获取下数据放到详情页
        ThemeItem themeItem = getCurPaper();
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "startLoadPreviewOnlineInfo.");
        // Ends any earlier detail request first, so a reply for the previous page does not arrive
        // during this one.
        exitPreviewDetailTask();

        String url = mResWallpaperUrlsManager.getDetailsUri(themeItem, mGatherInfo, mResListInfo);
        ResPreviewEventListener detailCallback = new ResPreviewEventListener() {
            @Override
            public void updateDetailViews(ThemeItem resInfo, boolean updateImmediately, boolean isNet) {
                if (resInfo == null) {
                    return;
                }
                if (!updateImmediately) {
                    ThemeLog.d(TAG, "updateDetailViews.");
                    // The server's video URL is taken only when the local item has none. It is set
                    // on the item current at reply time, passed to that page's fragment, and
                    // loaded into the player after its first frame.
                    if (!TextUtils.equals(resInfo.getVideoUrl(), themeItem.getVideoUrl()) && TextUtils.isEmpty(themeItem.getVideoUrl())) {
                        final ThemeItem curItem = getCurPaper();
                        if (curItem != null) {
                            curItem.setVideoUrl(resInfo.getVideoUrl());
                            final BehaviorWallpaperPreviewFragment fragment = getCurrentFragment();
                            if (fragment != null) {
                                ThemePlayerView themePlayer = fragment.getThemePlayer();
                                fragment.setmVideoOrImgUrl(resInfo.getVideoUrl());
                                if (themePlayer != null) {
                                    themePlayer.loadFirstFrame(resolvePreviewUrl(themeItem));
                                    themePlayer.updateUri(resInfo.getVideoUrl());
                                }
                            }
                        }
                    }
                    // The other fields are copied into the item that was current when the request
                    // started. The buttons are then refreshed and the off-shelf state cleared.
                    updateThemeItem(themeItem, resInfo);
                    updateBtnState();
                    updateOffShelves(false);
                }
            }

            @Override
            public void showLoadFail(int error, boolean isNoCache, boolean disconnected, LoadFailInfo failInfo) {
                // Error 7 marks the item as off the shelves, which hides the foot view and shows
                // the off-shelf title.
                if(error == 7){
                    updateOffShelves(true);
                }
            }

            @Override
            public void noCacheAndDisconnected(boolean disconnected) {

            }

            @Override
            public void hasCacheAndDisconnected(ThemeItem resInfo, boolean disconnected) {

            }
        };
        ResListVOBuilder builder = new ResListVOBuilder()
                .setThemeItem(themeItem)
                .setDataGatherInfo(mGatherInfo)
                .setResListInfo(mResListInfo)
                .setHasPayed(false)
                .setPreviewUrl(url)
                .setPreviewType(101);
        ResListVO request = builder.build();
        if (mResQueryManager != null) {
            mResQueryManager.requestDetailData(request, detailCallback);
        } else {
            ThemeLog.d(TAG, "doPerformLoadOnlineInfo mResQueryManager is null");
        }
    }

    /**
     * Copies the server fields into the local item. The preview list is replaced only when the
     * server sent at least one entry, and the thumbnail only when the local one is empty. The
     * current page is then refreshed.
     */
    private void updateThemeItem(ThemeItem themeItem, ThemeItem resInfo) {
        if(themeItem == null || resInfo == null){
            return;
        }
        themeItem.setCollectState(resInfo.getCollectState());
        themeItem.setDownloadUrl(resInfo.getDownloadUrl());
        if(resInfo.getPreviewUrlList().size() > 0) {
            themeItem.setPreviewUrl(resInfo.getPreviewUrlList());
        }
        themeItem.setDiversionFlag(resInfo.getDiversionFlag());
        themeItem.setDescription(resInfo.getDescription());
        themeItem.setName(resInfo.getName());
        themeItem.setSize(resInfo.getSize());
        themeItem.setCollectionNum(resInfo.getCollectionNum());
        themeItem.setWallpaperJumpParam(resInfo.getWallpaperJumpParam());
        themeItem.setWallpaperJumpType(resInfo.getWallpaperJumpType());
        if(TextUtils.isEmpty(themeItem.getThumbnail())){
            themeItem.setThumbnail(resInfo.getThumbnail());
        }
        themeItem.setWallpaperJumpAppVercode(resInfo.getWallpaperJumpAppVercode());
        themeItem.setWallpaperJumpPkgName(resInfo.getWallpaperJumpPkgName());
        themeItem.setWallpaperJumpAppName(resInfo.getWallpaperJumpAppName());
        freshWallpaperJumpInfoIfNeed();
    }

    // 重新从服务器拿了数据，如果前景的是当前资源，那么刷新跳转文本
    private void freshWallpaperJumpInfoIfNeed() {
        ThemeItem curPaper = getCurPaper();
        if (curPaper != null) {
            BehaviorWallpaperPreviewFragment curFragment = getCurrentFragment();
            if (curFragment != null) {
                curFragment.setThemeItem(curPaper, mResListInfo);
                curFragment.initMoveHeight();
                curFragment.updateOperatorArea(false);
                refreshTitleVisibility();
            }
        }
    }

    private void exitPreviewDetailTask() {
        if (mResQueryManager != null) {
            mResQueryManager.callCustomMethod("exitPreviewDetailTask");
        } else {
            ThemeLog.d(TAG, "exitPreviewDetailTask mResQueryManager is null");
        }
    }

    /**
     * 在本地预览页，需要展示设置提示信息
     * @param isVisible
     */
    public void descrptionAppendSettingTips(boolean isVisible) {
        // The tip is changed only for items whose behavior type has no inner resource, and only
        // when the page's fragment already has a view.
        int pos = mViewPager.getCurrentItem();
        ThemeItem curPaper = getCurPaper();
        if (curPaper != null && BehaviorWallpaperHelper.getInstance().isTheBehaviorTypeNoInnerRes(curPaper)) {
            Fragment curFragment = (Fragment) pagerAdapter.instantiateItem(mViewPager, pos);
            if (curFragment.getView() != null && curFragment instanceof BehaviorWallpaperPreviewFragment) {
                ((BehaviorWallpaperPreviewFragment) curFragment).descrptionAppendSettingTips(isVisible);
            }
        }
    }


    /**
     * 是否跳转的行为壁纸
     *
     * @param jumpBehavior
     */
    public void setJumpBehaviorFlag(boolean jumpBehavior) {
        mJumpBehavior = jumpBehavior;
    }

    /**
     * 获取下载大小提示
     *
     */
    public String getDownloadSize() {
        // Wraps the formatted size in full-width parentheses. An item with no size, or no current
        // item, gives an empty string.
        ThemeItem item = getCurPaper();
        if (item != null) {
            String size = ThemeUtils.setSize(item.getSize());
            if (!TextUtils.isEmpty(size)) {
                return "（" + size + "）";
            }
        }
        return "";
    }

    /**
     * The page count is kept apart from mPreviewList and changes only through setDataChange.
     * onDataLoadSucceed must update it before notifyDataSetChanged, or new pages stay hidden.
     */
    public class WallpaperPreviewPagerAdapter extends FragmentStatePagerAdapter {

        public int pageCount;
        /**
         * Create a new adapter for the wallpaper gallery.
         *
         * @param fm    The fragment manager used to manage the Fragments.
         * @param count Number of pages.
         */
        public WallpaperPreviewPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            ThemeLog.v(TAG, "new ImagePagerAdapter, size: " + count);
            pageCount = count;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its first-frame URL and preview URL when the fragment is created,
            // along with its ThemeItem.
            ThemeLog.v(TAG, "ImagePagerAdapter == getItem ( " + position + ")");
            String firstFrameUrl = resolvePreviewUrl(mPreviewList.get(position));
            String previewUrl = getPageUrl(position);
            BehaviorWallpaperPreviewFragment fragment = null;
            if (null != mPreviewList && position < mPreviewList.size()) {
                fragment = BehaviorWallpaperPreviewFragment.newInstance(firstFrameUrl, previewUrl);
                fragment.setThemeItem(mPreviewList.get(position), mResListInfo);
            }
            return fragment;
        }

        /**
         * Return the number of pages.
         */
        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Tries, in order, the video URL, the first frame, and the first preview list entry, then
         * two further fallbacks. Any exception gives an empty URL.
         */
        private String getPageUrl(int position) {
            String previewUrl = "";
            try {
                ThemeLog.v(TAG, "Online preview, get preview url");
                if (position >= 0 && position < mPreviewList.size()) {
                    ThemeItem curThemeItem = mPreviewList.get(position);
                    if (!TextUtils.isEmpty(curThemeItem.getVideoUrl())) {
                        previewUrl = curThemeItem.getVideoUrl();
                    } else if (!TextUtils.isEmpty(curThemeItem.getFirstFrame())) {
                        previewUrl = curThemeItem.getFirstFrame();
                    } else if (curThemeItem.getPreviewUrlList() != null && curThemeItem.getPreviewUrlList().size() > 0) {
                        previewUrl = (String) curThemeItem.getPreviewUrlList().get(0);
                    }
                    if (previewUrl == null || TextUtils.isEmpty(previewUrl)) {
                        previewUrl = getCurWallpaperUrl(curThemeItem.getPackageId());
                    }
                    if (previewUrl == null || TextUtils.isEmpty(previewUrl)) {
                        previewUrl = curThemeItem.getPreview();
                    }
                }
            } catch (Exception e) {
                ThemeLog.d(TAG, "error : " + e.getMessage());
                return "";
            }
            return previewUrl;
        }

        public void setDataChange(int size) {
            this.pageCount = size;
        }
    }

    /**
     * Picks the first non-empty candidate, starting with the first frame and ending with the
     * preview and the thumbnail. A null item gives an empty string.
     */
    public final String resolvePreviewUrl(ThemeItem item) {
        String preview = "";
        if (item != null) {
            preview = item.getFirstFrame();
            if (TextUtils.isEmpty(preview) && item.getPreviewList() != null && item.getPreviewList().size() > 1) {
                preview = (String) item.getPreviewList().get(0);
            }
            if (TextUtils.isEmpty(preview)) {
                preview = item.getPreview();
            }
            if (TextUtils.isEmpty(preview)) {
                preview = item.getThumbnail();
            }
        }
        return preview;
    }

    /**
     * Marks only the items equal to the applied one as used and clears the flag on all others. It
     * then posts a type 14 change event.
     */
    public void handleBehaviorApply(ThemeItem item) {
        ThemeLog.d(TAG, "handleBehaviorApply, item is null ? " + (item == null));
        if (item == null) {
            return;
        }
        for (ThemeItem themeItem : mPreviewList) {
            if (themeItem != null && themeItem.equals(item)) {
                themeItem.setUsage(true);
            } else {
                if (themeItem != null) {
                    themeItem.setUsage(false);
                }
            }
        }
        ResChangedEventMessage message = new ResChangedEventMessage(14, item);
        if (message.getItem() != null) {
            ThemeLog.i(TAG, "2_ResChangedEventMessage, ResId : " + message.getItem().getResId());
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
    }

    private void hideSystemUI() {
        Window window = getWindow();
        if (window != null) {
            View viewDecor = window.getDecorView();
            if (viewDecor != null) {
                viewDecor.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                );
            }
        }
    }

    /**
     * Keeps the layout flags, so content still draws behind the system bars, but leaves both bars
     * visible with transparent colors. On Android Q and later, the contrast scrim the system adds
     * to the navigation bar is turned off as well.
     */
    private void showSystemUI() {
        Window window = getWindow();
        if (window != null) {
            View viewDecor = window.getDecorView();
            if (viewDecor != null) {
                viewDecor.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setNavigationBarColor(0);
            window.setStatusBarColor(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setNavigationBarContrastEnforced(false);
            }
        }
    }

    public void showImage(String previewUrl,String thumbnailUrl,WallpaperPreviewItem item) {
        try {
            if (item != null) {
                // Clears any earlier load into the same item, so a late result cannot overwrite
                // the new image.
                Glide.with(BehaviorWallpaperPreview.this).clear(item);
            }
            ThemeLog.d(TAG, "url is " + previewUrl + " , thumbUrl is " + thumbnailUrl);
            // Loads the thumbnail and the full image at their original sizes, since
            // Integer.MIN_VALUE is Glide's original-size value. The thumbnail shows first and the
            // full image cross-fades over it in 100 ms.
            RequestBuilder<Bitmap> thumbnailRequest = Glide.with(BehaviorWallpaperPreview.this).asBitmap().load(previewUrl)
                    .thumbnail(
                            Glide.with(BehaviorWallpaperPreview.this)
                                    .asBitmap()
                                    .load(thumbnailUrl)
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            ThemeLog.d(TAG, "onLoadFailed, exception is " + e.getMessage());
                                            return false;
                                        }
                                    })
                    )
                    .transition(BitmapTransitionOptions.withCrossFade(100))
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .listener(new RequestListener<Bitmap>() {
                        // When the full image is ready, a page load is queued if this is the last
                        // item and the buttons are refreshed. Returning false lets Glide still
                        // deliver the bitmap to the target.
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            handleGetMorePapers();
                            updateBtnState();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false);

            thumbnailRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    ThemeLog.d(TAG, "onResourceReady: ");
                    if (item != null) {
                        item.setImageBitmap(resource);
                        item.disableMove();
                    }
                }

            });

        } catch (Exception e) {
        }

    }

    /**
     * isDown slides the operator area down by height while it fades, fades the foot layout, hides
     * the title block for inner or unknown items, and fades the title bars out. Otherwise it
     * slides the area back up and fades the title bars in. If the fade-in set is already running,
     * the method returns before the foot fade and the title reveal.
     */
    public void toggleMarkView(boolean isDown, float height) {
        ThemeLog.d(TAG, "toggleMarkView: on = " + isDown);
        ThemeItem curPaper = getCurPaper();
        if (operatorArea != null) {
            ThemeLog.d(TAG, "navigationHeight :" + mNavBarHeight);
            updateFootViewLayout();
            updateTipsLayout();
            if (isDown) {//隐藏
                Animation anim = new TranslateAnimation(0, 0, 0, height);
                anim.setInterpolator(pathInterpolator);
                anim.setDuration(ANIMATION_DURATION);
                anim.setAnimationListener(mListener);
                AnimationSet aSet = new AnimationSet(true);
                aSet.setDuration(ANIMATION_DURATION);
                AlphaAnimation aAnimation = new AlphaAnimation(1, 0);
                aAnimation.setDuration(ANIMATION_DURATION);
                aSet.addAnimation(aAnimation);
                aSet.addAnimation(anim);
                operatorArea.startAnimation(aSet);
                mFootViewLayout.startAnimation(aAnimation);

                if(curPaper == null || curPaper.getIsInnerRes()){
                    if(mTitle != null){
                        mTitle.setVisibility(View.GONE);
                    }
                }

                if (hidAnimatorset == null) {
                    hidAnimatorset = new AnimatorSet();
                    hidAnimatorset.play(animator);
                }
                if (hidAnimatorset.isRunning()) {
                    return;
                }
                hidAnimatorset.start();

            } else {//显示
                Animation anim = new TranslateAnimation(0, 0, height, 0);
                anim.setInterpolator(pathInterpolator);
                anim.setDuration(ANIMATION_DURATION);
                anim.setAnimationListener(mListener);
                operatorArea.setVisibility(View.VISIBLE);
                operatorArea.startAnimation(anim);

                if (toolShowSet == null) {
                    toolShowSet = new AnimatorSet();
                    toolShowSet.play(animator1);
                }
                if (toolShowSet.isRunning()) {
                    return;
                }
                toolShowSet.start();

                AlphaAnimation aAnimation = new AlphaAnimation(0, 1);
                aAnimation.setDuration(ANIMATION_DURATION);
                mFootViewLayout.startAnimation(aAnimation);
                if(mTitle != null) {
                    mTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A tap counts only when at least 500 ms passed since the last stored tap time. The time is
     * stored on every tap, even ignored ones.
     */
    public void onSingleClick() {
        long lastClickTime = PaperUtils.getViewTime(this);
        long currentClickTime = System.currentTimeMillis();
        PaperUtils.setViewTime(this, currentClickTime);
        long time = currentClickTime - lastClickTime;
        if (time >= 500) {
            gotoFullScreenPreview();
        }
    }

    /**
     * Needs both list infos and a list that reports more items. An empty set id is replaced with
     * "0" before the request URL is built.
     */
    private void getMoreWallpaperResList() {
        ThemeLog.d(TAG, "getMoreWallpaperResList start.");
        if(mPageListInfo == null || mResListInfo == null) {
            return;
        }
        if (!mResListInfo.hasMore) {
            ThemeLog.d(TAG, "mResListInfo.hasMore is false, return.");
            return;
        }

        ThemeLog.d(TAG, "getMoreWallpaperResList start." + mPageListInfo.setId);
        if (TextUtils.isEmpty(mPageListInfo.setId)) {
            mPageListInfo.setId = "0";
        }
        getMoreWallpaperListWithNewUrl();
    }

    private void getMoreWallpaperListWithNewUrl() {
        if (mListDisposable != null && !mListDisposable.isDisposed()) {
            mListDisposable.dispose();
        }

        DoubleArrayList doubleList = new DoubleArrayList<>();
        RequestAiItem requestParams = new RequestAiItem(true);

        // The callback fills doubleList. Only a true result appends its items, and failures are
        // dropped.
        mListDisposable = NetworkUtils.getInstance().requestListData(getListUrl(requestParams), requestParams, mResListInfo, mPageListInfo, doubleList, new NetworkUtils.LoadCallback<Boolean>() {
            @Override
            public void onLoadSuccess(Boolean data) {
                if (data) {
                    onDataLoadSucceed(doubleList);
                }
            }

            @Override
            public void onLoadFail() {

            }
        }, false);
    }

    /**
     * Keeps only the ThemeItem entries and runs the online wallpaper filter on the grown list. The
     * adapter's page count is then set to the new size before it is notified.
     */
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> data) {
        for (ComponentVo object : data) {
            if (object instanceof ThemeItem) {
                ThemeItem item = (ThemeItem) object;
                mPreviewList.add(item);
            }
        }
        ThemeUtils.filterWallpaperOnlineListInPreview(mPreviewList);
        if(pagerAdapter != null){
            pagerAdapter.setDataChange(mPreviewList.size());
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private String getListUrl(RequestAiItem requestParams) {
        // The page index falls back to 1 when there is no page list info.
        int pageIdx = mPageListInfo != null ? mPageListInfo.pageIndex : 1;
        return ThemeUriUtils.getInstance().getQueryPageListUrl(mResListInfo, 13, mPageListInfo.setId, 11, pageIdx, 0, requestParams, "");
    }

    private void handleGetMorePapers() {
        if(mViewPager == null){
            return;
        }
        int index = mViewPager.getCurrentItem();
        int size = mPreviewList.size();
        if(index>=size){
            return;
        }
        // Triggers only on the last item. Example: with 10 items, index 9 queues the page load and
        // index 8 does not.
        size--;
        if (index == size) {
            ThemeLog.d(TAG, "handleGetMorePapers.");
            if (mMessageHandler != null) {
                mMessageHandler.removeCallbacksAndMessages(null);
                Message msg = new Message();
                msg.what = MSG_GET_MORE_WALLPAPERS;
                mMessageHandler.sendMessage(msg);
            }
        }
    }

    public final void setFootViewBottomSpace(boolean isNaviGestureOn) {
        if(isNaviGestureOn){
            // The bottom margin is 28 dp, plus the navigation bar height when the bar is on.
            VViewUtils.setMarginBottom(footView, DensityUtil.dp2px(28f) + mNavBarHelper.getNavbarHeight());// 增加28dp底部空白
        }else {
            VViewUtils.setMarginBottom(footView, DensityUtil.dp2px(28f));
        }
    }

    /**
     * Reads the off-shelf state from the current fragment, so a swipe shows the state of the new
     * page.
     */
    public final void refreshOffShelvesState() {
        BehaviorWallpaperPreviewFragment fragment = getCurrentFragment();
        boolean state = fragment != null && fragment.isOffShelves();
        updateOffShelves(state);
    }

    /**
     * The flag is stored even when there is no current fragment. The foot view, fragment and title
     * style change only when a fragment exists.
     */
    public final void updateOffShelves(boolean off){
        mOffShelves = off;
        BehaviorWallpaperPreviewFragment fragment = getCurrentFragment();
        if(fragment == null){
            return;
        }
        if(mOffShelves){
            footView.setVisibility(View.GONE);
            fragment.setLocalPaperOffShelves(true);
            applyOffShelvesTitleStyle();
        }else{
            footView.setVisibility(View.VISIBLE);
            fragment.setLocalPaperOffShelves(false);
            applyLightTitleStyle();
        }
    }

    // 壁纸滑动到已下架的则显示下架提示文字
    public final void applyOffShelvesTitleStyle() {
        titleView.setCenterText(getResources().getString(R.string.loadfail_title));
        titleView.setCenterTextColor(Color.BLACK);
        titleView.setLeftButtonIcon(R.drawable.vigour_btn_title_back_center_personal_light);
        mTitleBarView.setTitle(getResources().getString(R.string.loadfail_title))
            .setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
            .setTitleTextColor(Color.BLACK);
        setTitleVisibility(false);
    }

    /**
     * Restores the white back icon and title text with a soft shadow. Title visibility then
     * follows isFullScreen again.
     */
    public final void applyLightTitleStyle() {
        titleView.setLeftButtonIcon(R.drawable.titleview_back_white_new);
        if (mCenterTitle != null) {
            mCenterTitle.setShadowLayer(6f, 0, 3f, 0x33000000);
            ThemeUtils.setNightMode(mCenterTitle, 0);
            ColorStateList colorStateList = getResources().getColorStateList(
                R.color.vigour_title_btn_text_personal_white);
            mCenterTitle.setTextColor(colorStateList);
            mCenterTitle.setClickable(false);
        }

        mTitleBarView.setNavigationIcon(R.drawable.titleview_back_white_new)
            .setNavigationIconTint(ColorStateList.valueOf(0xFFFFFFFF),
                PorterDuff.Mode.SRC_IN)
            .setTitleTextColor(getResources().getColor(R.color.vigour_title_btn_text_personal_white));
        setTitleVisibility(isFullScreen);
    }

    private void addKeyToZipAsync(final String resPath, final int category, final String packageId) {
        // The key is written into the resource zip on a background thread, off the UI thread.
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                KeyUtils.addKeyToZip(ThemeApp.getInstance(), resPath, category, packageId, 2);
            }
        });
    }
}
