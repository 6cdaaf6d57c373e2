/*
 * Hosts a full-window preview of one behavior wallpaper and drives its download, pause, resume,
 * cancel and apply actions from the foot view buttons. onCreate takes the wallpaper list and
 * paging data from static fields of BigDataTransferHelper, or builds a single item when started
 * from the status bar, copies it into itemListCopy and gives the pager only the entry at the
 * intent's "pos". The download and apply steps read that entry through getCurrentItem and change
 * its download flags; most of them then call updateBtnState so the foot view and nav-bar padding
 * follow the item's state. Results come back through dialog choices, authorization callbacks, a
 * local-data reload armed by jumpBehavior and EventBus resource-change events merged into
 * itemListCopy. onDestroy releases the receivers, EventBus registration, tasks and callbacks, and
 * writes the copy back to the shared list when its size changed.
 */
package com.evmerel.theme.wallpaper.behavior.online;

import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.DataGather.DataGatherUtils;

import com.evmerel.theme.common.BigDataTransferHelper;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.multidisplay.MultiDisplayManager.FocusDisplayListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import bb.FeatureFlags;


import com.evmerel.theme.ApplyPermissionAction;
import com.evmerel.theme.DataGather.DataGatherExecutor;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.WallpaperEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.NetworkUtils.PageListInfo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.LocalDataCallback;
import com.evmerel.theme.utils.StorageManager;
import com.evmerel.theme.utils.FootViewHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.DetailsUriProvider;
import app.wallpaper.BehaviorWallpaperManager;
import com.evmerel.theme.wallpaper.behavior.BehaviorApksManager;
import app.behavior.util.BehaviorWallpaperUtils;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.LiveWallpaperFootView;
import com.evmerel.theme.widget.ManageSpaceDialog;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.vivo.datashare.sport.query.StepQueryManager;

import c.MultiDisplayHelper;

import e3.IntentUtils;

import e8.WindowUtils;

import g2.ThemeInitializer;

import com.evmerel.theme.ixtavo.manager.AuthorizeCallback;
import h3.AuthorizeInfo;
import com.evmerel.theme.ixtavo.manager.AuthorizeManager;

import app.account.BusinessAbilityHelper;
import i5.NetworkChangeReceiver;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import o5.AnimationEndListener;
import o5.BehaviorPreviewPagerAdapter;
import o5.ConnectivityListener;
import o5.DownloadRunnable;
import o5.FinishSelfReceiver;
import o5.FocusDisplayListenerImpl;
import o5.HandlerCallback;
import o5.HideAnimatorListener;
import o5.HideAnimatorUpdateListener;
import o5.NavigationClickListener;
import app.mylist.OnItemClickListener;
import o5.PageChangeListener;
import o5.PreviewDetailCallback;
import o5.ShowAnimatorListener;
import o5.ShowAnimatorUpdateListener;

import org.greenrobot.eventbus.ThreadMode;

import r5.WallpaperEntryConfig;

import y0.ConnectivityRegistry;

/**
 * The authorization success and failure callbacks change state; the payment and purchase callbacks
 * further down have empty bodies.
 */
public class BehaviorWallpaperPreview extends FragmentActivity implements DialogResultCallback, LocalDataCallback, LoadLocalDataTask.Callbacks, AuthorizeCallback {
    private static final String TAG = "BehaviorWallpaperPreview";
    /**
     * Holds at most one page, because onCreate gives the adapter a one-element sub-list.
     */
    public EasyDragViewPager previewViewPager = null;
    /**
     * Stays null when itemListCopy is empty. getCurrentItem and getCurrentFragment then return
     * null, so the button handlers and refresh methods return without doing anything.
     */
    public BehaviorPreviewPagerAdapter pagerAdapter = null;

    /**
     * Padded by navBarHeight and slid or faded in toggleMarkView.
     */
    public RelativeLayout operatorArea = null;
    public LiveWallpaperFootView footView = null;
    public RelativeLayout footViewLayout = null;
    /**
     * Both animators run from 0 to 1 over 250 ms on the same curve. Hide and show differ only in
     * the listeners attached in onCreate.
     */
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;

    /**
     * Created on the first toggleMarkView call and reused after that, so the isRunning check can
     * stop an animation from restarting. Both sets are cancelled in onDestroy.
     */
    public AnimatorSet showAnimatorSet = null;
    public AnimatorSet hideAnimatorSet = null;
    /**
     * Restored from the "isFullScreen" key of the saved state and flipped by
     * gotoFullScreenPreview. The title bar is made visible only while this is false.
     */
    public boolean fullScreen = false;
    /**
     * Recomputed by adjustNavBar: the gesture-bar height if that bar is on, else the nav-bar
     * height if that is on, else 0.
     */
    public int navBarHeight = 0;

    public VTitleBarView titleBarView;

    /**
     * Seed list: either a one-item list built from the status-bar intent or a clone of the shared
     * static list. After onCreate, later steps read itemListCopy instead.
     */
    public ArrayList itemList = null;//ThemeItem
    /**
     * Final, so it is never null. It backs the adapter's sub-list, receives synced changes from
     * resource events and is passed to the local-data reload in onResume.
     */
    public final ArrayList itemListCopy = new ArrayList<>();//ThemeItem
    public PageListInfo pageListInfo;  //分页的pageListInfo数据
    public ResListInfo resListInfo = null;
    /**
     * Replaced in onCreate by a clone of the shared load info when one exists, and reset to a
     * fresh instance if that clone is null.
     */
    public ResListLoadInfo resListLoadInfo = new ResListLoadInfo(); //分页加载的ResListLoadInfo数据

    /**
     * Checked first by onDownloadClick, by the resume branch of centerBtnClick and by
     * gotoFullScreenPreview. Set through setOffShelves, which also swaps the foot view and title.
     */
    public boolean offShelves = false; // 是否是下架状态（true：表示下架）
    public View titleLayout;

    /**
     * Switches the foot view between the apply-only, downloading, paused and download-only layouts
     * chosen in updateBtnState.
     */
    public FootViewHelper footViewHelper;

    /**
     * Home, lock or cancel choice list. applyWallpaper dismisses any open one before building a
     * new one, so only one is shown at a time.
     */
    public VivoContextListDialog contextListDialog;
    /**
     * Queried in applyWallpaper. A result of -3 or -4 opens the step-open tips dialog instead of
     * letting the screen finish after applying.
     */
    public StepQueryManager stepQueryManager;

    public DetailsUriProvider detailsUriProvider = null;
    public DataGatherInfo gatherInfo;
    public NetworkChangeReceiver receiver = null;
    public ThemeDialogManager dialogManager = null;
    public NavBarManager navBarManager = null;
    /**
     * Typed as Object because it is fetched by the string service name "multidisplay" and is only
     * used through reflection.
     */
    public Object multiDisplayManager = null;
    /**
     * Static, so all instances share the same listener object.
     */
    public static final FocusDisplayListenerImpl focusDisplayListener = new FocusDisplayListenerImpl();
    /**
     * Started after a non-booking download starts with network available. It reports back through
     * onGetAuthorizeSuccess and onGetAuthorizeFailed, and its callback is released in onDestroy.
     */
    public AuthorizeManager authorizeManager = null;
    /**
     * Any earlier task is cancelled and has its callbacks cleared before a new one is posted, and
     * onDestroy does the same, so an old task has no callback left to deliver to.
     */
    public GetResPreviewDetailTask previewDetailTask = null; //在线资源详情数据任务

    public Disposable bookingSubscription = null;
    /**
     * A single instance with type 1, reused for every full-screen toggle. Only its full-screen
     * flag changes before each post.
     */
    public WallpaperEventMessage wallpaperEventMessage = null;

    public final String[] connectivityActions = {"android.net.conn.CONNECTIVITY_CHANGE"};
    /**
     * Saved under "mJumpBehavior" so it survives recreation. It is cleared after one reload and
     * set from outside through setJumpBehaviorFlag.
     */
    public boolean jumpBehavior = false;// 为 true 时在 onResume 中重新加载本地数据
    /**
     * Only one reload runs at a time: a new task replaces the old one after the old one's callback
     * is reset and it is cancelled.
     */
    public LoadLocalDataTask localDataTask = null;
    public final ConnectivityListener connectivityListener = new ConnectivityListener(this);
    public final FinishSelfReceiver finishReceiver = new FinishSelfReceiver(this);
    public final AnimationEndListener animationListener = new AnimationEndListener(this);
    /**
     * onDestroy removes all pending callbacks and messages from this handler.
     */
    public final HandlerCallback handler = new HandlerCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IntentUtils.addCancelBreakFlag(getIntent(), false);
        super.onCreate(savedInstanceState);
        // Only the two flags written in onSaveInstanceState are restored. Everything else is
        // rebuilt from the intent and the shared static data.
        if (savedInstanceState != null) {
            fullScreen = savedInstanceState.getBoolean("isFullScreen");
            jumpBehavior = savedInstanceState.getBoolean("mJumpBehavior");
        }
        // Android requires requestWindowFeature to be called before setContentView; calling it
        // afterwards throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.behavior_wallpaper_preview);
        ThemeUtils.setNavigationBarBgColorTransparent(this);
        Intent intent = getIntent();
        // Without an intent there is no item to preview, so the screen closes at once.
        if (intent == null) {
            ThemeLog.v(TAG, "intent == null, BehaviorWallpaperPreview finish.");
            finish();
            return;
        }

        if (this.getWindow() != null) {
            View view = getWindow().getDecorView();
            if (view != null) {
                // Content is laid out under transparent status and navigation bars. The bottom
                // inset is supplied later by navBarHeight through adjustNavBar and toggleMarkView.
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowUtils.applyWindowFlags(getWindow());
            }
        }

        itemList = new ArrayList<ThemeItem>();
        String startedBy = intent.getStringExtra("started_by");
        // Only the exact value "status_bar" selects the single-item path. Any other starter, or
        // none, reads the shared list.
        boolean isJumpFromStatusBar = "status_bar".equals(startedBy);
        stepQueryManager = new StepQueryManager(this);
        if (authorizeManager == null) {
            authorizeManager = new AuthorizeManager(this, false, true, gatherInfo);
        }

        // The new item carries only the package id and resource id of the passed item. Its other
        // fields keep their defaults here.
        if (isJumpFromStatusBar) {
            Object object = ThemeUtils.getThemeSerializableExtra(intent, "ThemeItem");
            if (object != null && object instanceof ThemeItem) {
                ThemeItem lastAppliedBehaviorItem = (ThemeItem) object;
                ThemeItem item = new ThemeItem();
                item.setPackageId(lastAppliedBehaviorItem.getPackageId());
                item.setResId(lastAppliedBehaviorItem.getResId());
                itemList.add(item);
            }
        } else {
            // When the shared list is null, finish only schedules closing. The rest of onCreate
            // still runs with an empty list, which leaves pagerAdapter null.
            if (BigDataTransferHelper.mBehaviorWallpaperListToPreviewData != null) {
                itemList =(ArrayList) BigDataTransferHelper.mBehaviorWallpaperListToPreviewData.clone();
            } else {
                BehaviorWallpaperPreview.this.finish();
            }
        }

        // itemListCopy is the list that every later step reads; itemList is not used again after
        // this.
        if (itemList != null && itemListCopy != null) {
            itemListCopy.addAll(itemList);
        }

        int resListType = intent.getIntExtra("resListType", 0);
        Object object = ThemeUtils.getThemeSerializableExtra(intent, "info");
        if (object instanceof ResListInfo) {
            resListInfo = (ResListInfo) object;
        }
        // A default instance keeps detailsUriProvider and the detail task from receiving a null
        // resListInfo.
        if (resListInfo == null) {
            resListInfo = new ResListInfo();
        }

        object = ThemeUtils.getThemeSerializableExtra(intent, "pageListInfo");
        if (object instanceof PageListInfo) {
            pageListInfo = (PageListInfo) object;
        }

        object = ThemeUtils.getThemeSerializableExtra(intent, "gatherInfo");
        if (object instanceof DataGatherInfo) {
            gatherInfo = (DataGatherInfo) object;
            ThemeLog.d(TAG, "mGatherInfo=" + gatherInfo.toString());
        }
        // Same defaulting as resListInfo, so the detail task and its URI builder always get a
        // gatherInfo.
        if (gatherInfo == null) {
            gatherInfo = new DataGatherInfo();
        }

        if (BigDataTransferHelper.mBehaviorWallpaperListResListLoadInfo != null) {
            resListLoadInfo = BigDataTransferHelper.mBehaviorWallpaperListResListLoadInfo.getClone();
            int pageIndex = resListLoadInfo.pageIndex;
        }
        if (resListLoadInfo == null) {
            resListLoadInfo = new ResListLoadInfo();
        }
        ResListUtils.getResListLoadCount(resListInfo.resType, resListInfo.isBanner != 1);

        // Passing this as the callback routes every dialog choice to onDialogResult.
        dialogManager = new ThemeDialogManager(this, this);
        // Registered here and unregistered in onDestroy.
        receiver = new NetworkChangeReceiver(this, this);
        receiver.registerReceiver();

        // 注册focusdisplay的回调
        if (ThemeUtils.isSmallScreenExist()) {
            multiDisplayManager = this.getSystemService("multidisplay");
            if (multiDisplayManager != null) {
                Method methodRegister;
                try {
                    // The method is looked up on MultiDisplayHelper and invoked on the object
                    // returned by getSystemService. Any exception from the lookup or the call is
                    // caught and printed, and the screen continues without the listener.
                    methodRegister = MultiDisplayHelper.class
                            .getDeclaredMethod("registerFocusDisplayListener", FocusDisplayListener.class);
                    methodRegister.setAccessible(true);
                    methodRegister.invoke(multiDisplayManager, focusDisplayListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        detailsUriProvider = DetailsUriProvider.getInstance();

        // Built once here and reposted by gotoFullScreenPreview with an updated flag.
        wallpaperEventMessage = new WallpaperEventMessage(1);
        ThemeInitializer.getInstance().init();
        previewViewPager = (EasyDragViewPager) findViewById(R.id.behavior_wallpaper_viewpaper);
        previewViewPager.enableBounce(false);
        previewViewPager.setScanScroll(false);
        pagerAdapter = null;
        // Defaults to 0. With 10 items and pos 3, the pager shows the fourth item.
        int index = getIntent().getIntExtra("pos", 0);

        // List.subList returns a view backed by itemListCopy, so the adapter sees the same
        // ThemeItem objects that later syncs update.
        if (itemListCopy.size() > 0) {
            pagerAdapter = new BehaviorPreviewPagerAdapter(this, getSupportFragmentManager(), itemListCopy.subList(index, index + 1));
        }
        previewViewPager.setAdapter(pagerAdapter);
        previewViewPager.setOffscreenPageLimit(0);
        // The listener holds this activity and reacts to page changes.
        previewViewPager.addOnPageChangeListener(new PageChangeListener(this));
        footViewLayout = (RelativeLayout) findViewById(R.id.footView_layout);
        footView = (LiveWallpaperFootView) findViewById(R.id.footView);

        footView.setOfficialWallpaper(true);
        // Wraps footView so updateBtnState can switch its layouts without touching the view
        // directly.
        footViewHelper = new FootViewHelper(footView, BehaviorWallpaperPreview.this);
        operatorArea = (RelativeLayout) findViewById(R.id.operatorArea);
        titleLayout = findViewById(R.id.title_layout);
        // 做隐藏和显示动画使用
        PathInterpolator pathInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
        showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        showAnimator.setDuration(250);
        showAnimator.setInterpolator(pathInterpolator);
        showAnimator.addUpdateListener(new ShowAnimatorUpdateListener(this));
        showAnimator.addListener(new ShowAnimatorListener(this));
        hideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        hideAnimator.setDuration(250);
        hideAnimator.setInterpolator(pathInterpolator);
        hideAnimator.addUpdateListener(new HideAnimatorUpdateListener(this));
        hideAnimator.addListener(new HideAnimatorListener(this));
        // Fragment views may not exist yet at this point. In that case only navBarHeight is
        // computed, and onResume and onWindowFocusChanged apply it to the fragment later.
        adjustNavBar();

        titleBarView = findViewById(R.id.title_bar);
        titleBarView.showInCenter(false).setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16)
                .setTitleTextColor(ContextCompat.getColor(this, R.color.white))
                .setNavigationIcon(3859)
                .setNavigationIconTint(ColorStateList.valueOf(Color.WHITE), PorterDuff.Mode.SRC_IN)
                .setNavigationContentDescription()
                .setNavigationOnClickListener(new NavigationClickListener(this));
        // When the screen is recreated in full-screen mode, the title bar is left as the layout
        // sets it.
        if (!fullScreen) {
            titleBarView.setVisibility(View.VISIBLE);
        }

        loadOnlineInfo();//获取在线详情数据
        // These three registrations have matching removals in onDestroy. EventBus.register needs
        // at least one @Subscribe method, provided here by onHandleResChangedEvent.
        ConnectivityRegistry.addListeners(this, connectivityActions, connectivityListener);
        ThemeUtils.registerReceiverFinishSelf(this, finishReceiver);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setTitle(",");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones onCreate reads back.
        outState.putBoolean("isFullScreen", fullScreen);
        outState.putBoolean("mJumpBehavior", jumpBehavior);
    }

    public final void loadOnlineInfo() {
        // Loads online details for the current item only; without an item nothing is requested and
        // any earlier task is left alone.
        ThemeItem themeItem = getCurrentItem();
        if (null == themeItem) {
            return;
        }
        ThemeLog.d(TAG, "startLoadPreviewOnlineInfo.");
        if (previewDetailTask != null) {
            if (!previewDetailTask.isCancelled()) {
                previewDetailTask.cancel(true);
            }
            previewDetailTask.setCallbacks(null);
        }

        // The URI is built from the item, gatherInfo and resListInfo, and posted as the task's
        // single parameter.
        String detailsUri = detailsUriProvider.getDetailsUri(themeItem, gatherInfo, resListInfo);
        String[] uriStrings = new String[]{detailsUri};
        previewDetailTask = new GetResPreviewDetailTask(themeItem, gatherInfo, resListInfo, false);
        // The callback is bound to this item, so its result refers to the item that was current
        // when the request started.
        previewDetailTask.setCallbacks(new PreviewDetailCallback(this, themeItem));
        try {
            // A failure to post is only printed; the screen then keeps whatever data the item
            // already has.
            ThreadManager.getInstance().postTask(previewDetailTask, uriStrings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 优先取首帧，其次取第一张预览图，都没有时取缩略图
    public static String getPreviewImageUrl(BehaviorWallpaperPreview preview, ThemeItem item) {
        String firstFrame = item.getFirstFrame();
        if (TextUtils.isEmpty(firstFrame) && item.getPreviewList() != null && item.getPreviewList().size() > 1) {
            firstFrame = (String) item.getPreviewList().get(0);
        }
        return TextUtils.isEmpty(firstFrame) ? item.getThumbnail() : firstFrame;
    }

    /**
     * Returns the formatted size after a space in full-width parentheses. It returns an empty
     * string when there is no item or setSize gives nothing, so callers can append the result
     * without checking.
     */
    public String getDownloadSize() {
        ThemeItem item = getCurrentItem();
        if (item != null) {
            String sizeString = ThemeUtils.setSize(item.getSize());
            if (!TextUtils.isEmpty(sizeString)) {
                return " （" + sizeString + "）";
            }
        }
        return "";
    }

    /**
     * Checks run in order: system ban on setting wallpapers, permission dialog, empty authority.
     * The first one that applies ends the call. Only after all three pass does the step-count
     * state decide whether the screen may close after a successful apply.
     */
    public final void applyWallpaper() {
        ThemeItem item = getCurrentItem();
        if (item == null) {
            ThemeLog.d(TAG, "applyClick, item is null , return.");
            return;
        }
        boolean isStopService = false;
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
        } else {
            // When a permission dialog is returned, it is shown and this call ends. Nothing is
            // applied until the permission action runs.
            WallpaperApplyPermissionDialog applyPermissionDialog = ThemeUtils.getApplyPermissionDialog(item, this, new ApplyPermissionAction(0, this));
            if (applyPermissionDialog != null) {
                applyPermissionDialog.show();
            } else {
                // Code 2 marks the apply click. The same reporting method logs 1 for download, 4
                // for cancel, 5 for pause and 6 for resume.
                reportButtonClick(2, item);
                String behaviorAuthority = BehaviorWallpaperManager.getInstance().getAuthorite(item.getBehaviortype());
                if (TextUtils.isEmpty(behaviorAuthority)) {
                    ThemeLog.d(TAG, "applyClick, authority is emplty , return.");
                    return;
                }
                // isStopService stays false only when the step-open tips dialog is actually shown.
                // The screen then stays open so the dialog's choice reaches onDialogResult, and
                // the cancel choice finishes it there.
                int status = stepQueryManager.queryTodayStep();
                if (status == -3 || status == -4) {//设置开启计步的对话框
                    ThemeLog.d(TAG, "[initApplyButton.onClick.queryTodayStep] step= " + status);
                    if (dialogManager != null) {
                        dialogManager.showJoviStepOpenTipsDialog(this);
                    } else {
                        isStopService = true;
                    }
                } else {
                    isStopService = true;
                }

                // The home-or-lock choice is offered only when all three hold: the lock-apply
                // feature flag is on, the behavior type uses protocol 2.0 and that type supports
                // the lock screen.
                boolean isSupport20 = FeatureFlags.isApplyToLockEnabled() && BehaviorWallpaperManager.getInstance().isProtocolVersions20(item.getBehaviortype()) && BehaviorWallpaperManager.getInstance().isSupportLock(item.getBehaviortype());
                if (isSupport20) {
                    if (contextListDialog != null && contextListDialog.isShowing()) {
                        contextListDialog.dismiss();
                        contextListDialog = null;
                    }

                    final String authority = behaviorAuthority;
                    final ThemeItem baseItem = item;
                    final boolean baseIsFinish = isStopService;
                    ArrayList<String> mChoices = new ArrayList<String>(2);
                    mChoices.add(getString(R.string.behavior_support_apply_to_home));
                    mChoices.add(getString(R.string.behavior_support_apply_to_lock));
                    mChoices.add(getString(R.string.cancel));
                    contextListDialog = new VivoContextListDialog(this, mChoices);
                    contextListDialog.setTitle(getString(R.string.apply));
                    // The listener receives the authority, the item and the close flag computed
                    // above, so the choice carries out the apply without repeating these checks.
                    OnItemClickListener listener = new OnItemClickListener(this, authority, baseItem, baseIsFinish);
                    contextListDialog.setOnItemClickListener(listener);
                    try {
                        // A failure to show the dialog is caught and printed, and nothing is
                        // applied.
                        contextListDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String paramString = "";
                    // The parameter string is built by the 2.0 helper or the older helper,
                    // depending on the type's protocol version.
                    if (BehaviorWallpaperManager.getInstance().isProtocolVersions20(item.getBehaviortype())) {
                        paramString = BehaviorWallpaperUtilsV20.getInstance().prepareApplyParam(behaviorAuthority, item.getBehaviortype(), item.getInnerId(), item.getResId(), false);
                    } else {
                        paramString = BehaviorWallpaperUtils.prepareApplyParam(this, behaviorAuthority, item.getBehaviortype(), item.getInnerId(), item.getResId());
                    }

                    // On success the item is marked in use and a type-14 event is posted. This
                    // activity is itself subscribed on the main thread, so onHandleResChangedEvent
                    // syncs itemListCopy and refreshes the buttons before finish is considered.
                    if (BehaviorWallpaperManager.getInstance().setWallpaper(paramString)) {
                        ToastUtils.showToast(this, getResources().getString(R.string.toast_apply_success_to_lock_and_home_str));
                        item.setUsage(true);
                        ThemeLog.d(TAG, "applyClick id is " + item.getInnerId());
                        ResChangedEventMessage message = new ResChangedEventMessage(14, item);
                        if (message.getItem() != null) {
                            ThemeLog.i(TAG, "3_ResChangedEventMessage, ResId : " + message.getItem().getResId());
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(message);
                        if (isStopService) {
                            finish();
                        }
                    } else {
                        ToastUtils.showApplyFailedToast();
                    }
                }
            }
        }
    }

    public final void onDownloadClick() {
        ThemeItem item = getCurrentItem();
        // Reported before the null and off-shelf checks; reportButtonClick ignores a null item.
        reportButtonClick(1, item);
        if (offShelves) {
            ToastUtils.showToast(this, R.string.resource_offshelves_tips);
            return;
        }
        if (item != null) {
            ThemeUtils.writeWallpaperInfoFile(item);
            item.setBookingDownload(false);
        }
        // Connection type 2 or free data traffic starts the download at once. Otherwise the
        // mobile-data dialog decides: if it opens, onDialogResult later starts or books the
        // download; if it does not open, the download starts here.
        if (NetworkUtilities.getConnectionType() == 2 || BusinessAbilityHelper.freeDataTraffic()) {
            startDownload();
        } else {
            boolean dialogIsOpen = dialogManager.showMobileDialog(ThemeDialogManager.TYPE_MOBILE, null, true, item.getCategory());
            if (!dialogIsOpen) {
                startDownload();
            } else {
                VivoDataReporter.getInstance().reportBehaviorTrafficDialogExpose();
            }
        }
    }

    /**
     * Pushes the item's stored progress to the foot view, but only while the item is flagged as
     * downloading.
     */
    private void downloadingReadProgress() {
        ThemeItem item = getCurrentItem();
        if (item != null && footView != null && item.getFlagDownloading()) {
            int progress = item.getDownloadingProgress();
            footView.downloadingReadProgress(progress, true);
        }
    }

    @Override
    public void rightBtnClick() {
        ThemeLog.d(TAG, "rightBtnClick ");
        int status = footView.getBtnStatus();
    }

    @Override
    public void leftBtnClick(boolean longClick) {
        int status = footView.getBtnStatus();
        if (status == 2 || status == 3) {
            ThemeItem item = getCurrentItem();
            reportButtonClick(4, item);
            if (item != null) {
                item.setBookingDownload(false);
            }
            cancelDownload();
            VivoDataReporter.getInstance().reportDownloadResultStatus(item.getCategory(), "cancel",
                    item.getResId(), false, item.getName());
        }
    }

    @Override
    public void centerBtnClick() {
        // Every center action needs the permission check to pass. If it fails, the click is
        // dropped.
        if (!ThemeUtils.requestPermission(BehaviorWallpaperPreview.this)) {
            return;
        }
        int status = footView.getBtnStatus();
        switch (status) {
            // Status 2 pauses, 3 resumes, 1, 8 and 11 start a download, and 4, 9 and 12 apply. Any
            // other status does nothing.
            case 2:
                ThemeItem item = getCurrentItem();
                if (item != null) {
                    item.setBookingDownload(false);
                    reportButtonClick(5, item);
                }
                pauseDownload();
                break;
            case 1:
            case 8:
            case 11:
                onDownloadClick();
                break;
            case 3:
                // The item variable declared under case 2 shares the switch scope, so it is
                // assigned again here.
                item = getCurrentItem();
                reportButtonClick(6, item);
                if (offShelves) {
                    ToastUtils.showToast(this, R.string.resource_offshelves_tips);
                } else {
                    if (item != null) {
                        item.setBookingDownload(false);
                    }
                    if (NetworkUtilities.getConnectionType() == 2 || BusinessAbilityHelper.freeDataTraffic()) {
                        resumeDownload();
                    } else {
                        // When the dialog opens, onDialogResult resumes later, because the item is
                        // still flagged as downloading.
                        boolean dialogIsOpen = dialogManager.showMobileDialog(ThemeDialogManager.TYPE_MOBILE, null, true, item.getCategory());
                        if (!dialogIsOpen) {
                            resumeDownload();
                        }
                    }
                }
                // Runs whether or not the resume went ahead, so the foot view shows the stored
                // progress right away.
                downloadingReadProgress();
                break;
            case 4:
                applyWallpaper();
                break;
            case 9:
                applyWallpaper();
                break;
            case 12:
                applyWallpaper();
                break;
        }
    }

    /**
     * Marks the matching entry of itemListCopy (by equals) as in use and clears the flag on all
     * others, then posts the same type-14 event that a direct apply posts.
     */
    public void handleBehaviorApply(ThemeItem item) {
        ThemeLog.d(TAG, "handleBehaviorApply, item is null ? " + (item == null));
        if (item == null) {
            return;
        }

        for (ThemeItem tItem : (ArrayList<ThemeItem>) itemListCopy) {
            if (null == tItem) {
                continue;
            }
            if (tItem.equals(item)) {
                tItem.setUsage(true);
            } else {
                tItem.setUsage(false);
            }
        }

        ResChangedEventMessage message = new ResChangedEventMessage(14, item);
        if (message.getItem() != null) {
            ThemeLog.i(TAG, "2_ResChangedEventMessage, ResId : " + message.getItem().getResId());
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
    }

    public final void startDownload() {
        ThemeItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        // Any earlier download notification for this package is cleared before a new download
        // begins.
        cancelNotification(item.getPackageId());
        if (StorageManager.getInstance().isInternalStorageMounted()) {
            if (StorageManager.getInstance().isEnoughSpaceForDownload()) {
                ThemeLog.v(TAG, "start download");
                // With no network, only a booked download may continue. An unbooked one returns
                // here without any message.
                if (NetworkUtilities.isNetworkDisConnect(item)
                        && !item.isBookingDownload()) {
                    return;
                }
                String imageUrl = item.getDownloadUrl();
                // A null or blank URL is stored as an empty string before DownloadUtils.download
                // is called.
                if (imageUrl == null || TextUtils.isEmpty(imageUrl.trim())) {
                    String cacheFileName = item.getPackageId();
                    item.setDownloadUrl("");
                }
                // The last argument is 1 for a booked download and 0 otherwise.
                boolean downLoadStarted = DownloadUtils.download(this, item, false, "free", item
                        .isBookingDownload() ? 1 : 0);
                // When the download fails to start, the downloading flag is cleared.
                if (!downLoadStarted) {
                    item.setFlagDownloading(false);
                } else {
                    // Authorization starts only for a non-booked download with network available.
                    // Its outcome arrives in onGetAuthorizeSuccess or onGetAuthorizeFailed.
                    if (!item.isBookingDownload() && !NetworkUtilities.isNetworkDisConnect(item)) {
                        authorizeManager.startAuthorize(item.getPackageId(), item, "free", true, true);
                    }
                    item.setFlagDownloading(true);
                    if (item.isBookingDownload()) { //预约下载的话立马变成暂停，不需要再点击暂停
                        item.setDownloadNetChangedType(255);
                        item.setDownloadState(1);
                    } else {
                        // State 0 with the current network type makes updateBtnState show the
                        // progress view. The booked branch's state 1 shows the paused view
                        // instead.
                        item.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                        item.setDownloadState(0);
                    }
                    updateBtnState();
                }
            } else {
                ManageSpaceDialog manageSpaceDlg = new ManageSpaceDialog(getApplicationContext());
                manageSpaceDlg.setDialogInfo(getApplicationContext().getResources().getString(R.string.download), ManageSpaceDialog.INTERNAL_STORAGE);
                // The toast appears only when the manage-space dialog cannot be shown.
                if (!manageSpaceDlg.showDialogInIqooSecure()) {
                    WallpaperEntryConfig.showToast(this, R.string.sdcard_not_enough);
                }
            }
        } else {
            WallpaperEntryConfig.showToast(this, R.string.wallpaper_no_sdcard);
        }
    }

    /**
     * State 1 with net-change type -1 makes updateBtnState render the paused view.
     */
    private void pauseDownload() {
        ThemeItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        item.setDownloadState(1);
        item.setDownloadNetChangedType(-1);
        DownloadUtils.pauseDownload(this, item, true);
        updateBtnState();
    }

    public final void cancelDownload() {
        ThemeItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        // The cached wallpaper file is named from package id and resource id, so deleting it
        // removes any partial data for this item.
        item.setPaperDownCanceled(true);
        DownloadUtils.cancelDownload(BehaviorWallpaperPreview.this, item, false);

        String cacheName = WallpaperEntryConfig.generateWallpaperName(item.getPackageId(), item.getResId());
        DownloadUtils.deleteWallpaperCacheFile(cacheName);
        // An item that was downloading goes back to zero progress and the paused state. Otherwise
        // only its notification is cleared.
        if (item.getFlagDownloading()) {
            item.setFlagDownloading(false);
            item.setDownloadingProgress(0);
            item.setDownloadState(1);
            item.setDownloadNetChangedType(-1);
        } else {
            cancelNotification(item.getPackageId());
        }
        updateBtnState();
    }

    public final void resumeDownload() {
        ThemeItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        // A booked item resumes even without network, kept in state 1 with type 255 as
        // startDownload sets it. An unbooked one needs a connection, or a network-error toast is
        // shown instead.
        boolean isAvilable = !NetworkUtilities.isNetworkDisConnect(item);
        if (item.isBookingDownload()) {
            DownloadUtils.refreshBookingState(getApplicationContext(), 13, item.getPackageId(), true);
            item.setDownloadState(1);
            item.setDownloadNetChangedType(255);
            DownloadUtils.resumeDownload(this, item); //resume下载
            updateBtnState();
        } else if (isAvilable) {
            item.setDownloadState(0);
            item.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
            DownloadUtils.resumeDownload(this, item); //resume下载
            updateBtnState();
        } else {
            WallpaperEntryConfig.showToast(this, R.string.wallpaper_network_err);
        }
    }

    public final void cancelNotification(String packageId) {
        // Reads notification_id for the row whose uid is the package id. Only a value other than
        // -1 leads to a cancel.
        int id = ResDbUtils.queryColumnIntValue(this, 13, "notification_id", "uid=?", new String[]{packageId});
        if (id != -1) {
            // 取消下载通知
            int notificationId = id * 10 + 2;
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(notificationId);
            }
        }
    }

    public final void updateTitle() {
        ThemeItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        // Only named, non-inner resources set the title; otherwise the title bar keeps its current
        // text.
        if (!TextUtils.isEmpty(item.getName()) && !item.getIsInnerRes()) {
            titleBarView.setTitle(item.getName());
        }
    }

    public final ThemeItem getCurrentItem() {
        // Null until onCreate has built both the pager and a non-empty adapter.
        if (pagerAdapter == null || previewViewPager == null) {
            return null;
        }
        return pagerAdapter.getCurrentItem();
    }

    public void gotoFullScreenPreview() {
        // Off-shelf items cannot toggle full screen.
        if (this.offShelves) {
            return;
        }
        fullScreen = !fullScreen;
        // Only leaving full screen shows the title bar here. The fragment toggles its own operator
        // area and preview for both directions.
        if (!fullScreen) {
            titleBarView.setVisibility(View.VISIBLE);
        }
        BehaviorWallpaperPreviewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.toggleOperatorAreaView(fullScreen);
            fragment.gotoFullScreenPreview(fullScreen);
        }
        // Listeners receive the new flag through the reused message.
        wallpaperEventMessage.setFullScreen(fullScreen);
        org.greenrobot.eventbus.EventBus.getDefault().post(wallpaperEventMessage);
    }

    public void descrptionAppendSettingTips(boolean show) {
        int currentItem = previewViewPager.getCurrentItem();
        ThemeItem item = getCurrentItem();
        if (item != null) {
            // Tips are added only for types the manager reports through
            // isTheBehaviorTypeNoInnerRes. For other items the call returns early.
            boolean isNeedSettingTips = BehaviorWallpaperManager.getInstance().isTheBehaviorTypeNoInnerRes(item);
            if (!isNeedSettingTips) {
                return;
            }
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(previewViewPager, currentItem);
            // A fragment without a view cannot take the tips yet, so the call is skipped.
            if (fragment.getView() == null) {
                return;
            }
            if (fragment instanceof BehaviorWallpaperPreviewFragment) {
                ((BehaviorWallpaperPreviewFragment) fragment).descrptionAppendSettingTips(show);
            }
        }
    }

    /**
     * Returns null when the pager is empty, the index is out of range, the fragment has no view
     * yet or it is another type. Callers skip their fragment work in those cases.
     */
    public final BehaviorWallpaperPreviewFragment getCurrentFragment() {
        if (pagerAdapter == null || previewViewPager == null) {
            return null;
        }
        int currentItem = previewViewPager.getCurrentItem();
        if (pagerAdapter.getCount() > 0 && currentItem < pagerAdapter.getCount()) {
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(previewViewPager, currentItem);
            if (fragment.getView() == null) {
                return null;
            }
            if (fragment instanceof BehaviorWallpaperPreviewFragment) {
                return (BehaviorWallpaperPreviewFragment) fragment;
            }
        }
        return null;
    }

    public final void setOffShelves(boolean offShelves) {
        // The flag is stored even when no fragment is available. Only the views wait for the
        // fragment.
        this.offShelves = offShelves;
        BehaviorWallpaperPreviewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (offShelves) {
                footView.setVisibility(View.GONE);
                fragment.setLocalPaperOffShelves(true);
                titleBarView.setTitle(getResources().getString(R.string.loadfail_title));
                titleBarView.setVisibility(View.VISIBLE);
            } else {
                footView.setVisibility(View.VISIBLE);
                fragment.setLocalPaperOffShelves(false);
                // When an item comes back on shelf in full-screen mode, the title bar is left as
                // it is.
                if (!fullScreen) {
                    titleBarView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void adjustNavBar() {
        // Created on first use and destroyed in onDestroy.
        if (navBarManager == null) {
            navBarManager = new NavBarManager(this);
        }
        if (navBarManager.getGestureBarOn()) {
            navBarHeight = navBarManager.getGestureBarHeight();
        } else if (navBarManager.getNavBarOn()) {
            navBarHeight = navBarManager.getNavbarHeight();
        } else {
            navBarHeight = 0;
        }
        // Called again after every foot-view change and on focus change, so the fragment picks up
        // the height once its view exists.
        BehaviorWallpaperPreviewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.adJustNavBar(navBarHeight);
        }
    }

    /**
     * A true isAnimation slides the operator area by translateHeight while fading it out and fades
     * the foot view; false slides it back and fades the foot view in.
     */
    public void toggleMarkView(boolean isAnimation, float translateHeight) {
        ThemeLog.d(TAG, "toggleMarkView: on = " + isAnimation);
        ThemeItem item = getCurrentItem();
        if (operatorArea != null) {
            ThemeLog.d(TAG, "navigationHeight :" + navBarHeight);
            // Reapplied on every call so the area always clears the current nav-bar height.
            operatorArea.setPadding(0, 0, 0, navBarHeight);
            TranslateAnimation translateAnimation;
            AnimationSet translateAndAlpha;
            // 实现操作栏的隐藏和显示动画效果。
            PathInterpolator pathInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
            if (isAnimation) {
                translateAnimation = new TranslateAnimation(0, 0, 0, translateHeight);
                translateAnimation.setInterpolator(pathInterpolator);
                translateAnimation.setDuration(250);
                translateAnimation.setAnimationListener(animationListener);
                translateAndAlpha = new AnimationSet(true);

                translateAndAlpha.setDuration(250);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(250);
                translateAndAlpha.addAnimation(alphaAnimation);
                translateAndAlpha.addAnimation(translateAnimation);
                operatorArea.startAnimation(translateAndAlpha);
                footViewLayout.startAnimation(alphaAnimation);
                // The title layout is hidden only when there is no item or the item is an inner
                // resource.
                if (item == null || item.getIsInnerRes()) {
                    if (titleLayout != null) {
                        titleLayout.setVisibility(View.GONE);
                    }
                }
                if (showAnimatorSet == null) {
                    showAnimatorSet = new AnimatorSet();
                    showAnimatorSet.play(showAnimator);
                }
                if (showAnimatorSet.isRunning()) {
                    return;
                }
                showAnimatorSet.start();
            } else {
                translateAnimation = new TranslateAnimation(0, 0, translateHeight, 0);
                translateAnimation.setInterpolator(pathInterpolator);
                translateAnimation.setDuration(250);
                translateAnimation.setAnimationListener(animationListener);
                operatorArea.setVisibility(View.VISIBLE);
                operatorArea.startAnimation(translateAnimation);
                if (hideAnimatorSet == null) {
                    hideAnimatorSet = new AnimatorSet();
                    hideAnimatorSet.play(hideAnimator);
                }
                // While the hide set is still running this returns early, which also skips the
                // foot-view fade-in and the title-layout reveal below.
                if (hideAnimatorSet.isRunning()) {
                    return;
                }
                hideAnimatorSet.start();
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(250);
                footViewLayout.startAnimation(alphaAnimation);
                if (titleLayout != null) {
                    titleLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    public boolean getFullScreen() {
        return fullScreen;
    }

    /**
     * Three cases. A downloaded item that is not downloading gets the apply view and settings
     * tips. A downloading item shows progress (state 0), the paused view (state 1) or the download
     * view (any other state). Everything else shows the download view.
     */
    public void updateBtnState() {
        ThemeItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        if (item.getFlagDownload() && !item.getFlagDownloading()) { //已下载未下载中
            if (footViewHelper != null) {
                descrptionAppendSettingTips(true);
                footViewHelper.setOnlyApplyView();
                // Exposure code 3 is reported each time the apply-only view is set.
                VivoDataReporter.getInstance().reportBehaviorPreviewBtnExpose(item.getBehaviortype(), 3, item.getInnerId(), "", "");
            }
        } else if (item.getFlagDownloading()) { //未下载并且在下载中
            int state = item.getDownloadState();
            if (state == 0) {
                if (footViewHelper != null) {
                    footViewHelper.setDownloadingStateView(item.getDownloadingProgress());
                }
            } else if (state == 1) {
                if (footViewHelper != null) {
                    footViewHelper.setDownloadPauseStateView(item);
                }
            } else {
                if (footViewHelper != null) {
                    footViewHelper.setOnlyDownloadView();
                }
            }
        } else {
            if (footViewHelper != null) {
                footViewHelper.setOnlyDownloadView();
            }
        }
        // Runs after each layout switch so the fragment gets the current nav-bar height.
        adjustNavBar();
    }

    /**
     * Does nothing for a null item.
     */
    public static void reportButtonClick(int status, ThemeItem item) {
        if (item == null) {
            return;
        }
        VivoDataReporter.getInstance().reportBehaviorPreviewBtnClick(item.getBehaviortype(), status, item.getInnerId(), "", "");
    }

    @Override
    public final void onResume() {
        super.onResume();
        adjustNavBar();
        // Runs only once per raised flag. The old task has its callback reset and is cancelled
        // before the new one gets itemListCopy, and its result arrives in updateLocalData.
        if (jumpBehavior) {
            ThemeLog.d(TAG, "mJumpBehavior is true.");
            ArrayList tempList = itemListCopy;
            if (localDataTask != null) {
                localDataTask.resetCallback();
                if (!localDataTask.isCancelled()) {
                    localDataTask.cancel(true);
                }
            }
            localDataTask = new LoadLocalDataTask(13, 1, tempList, this);
            ThreadManager.getInstance().postTask(localDataTask, new String[]{""});
            jumpBehavior = false;
        }
        // Runs on every resume so that changes made on other screens reach the buttons and title.
        updateBtnState();
        updateTitle();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
        }

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        ConnectivityRegistry.removeListeners(this, connectivityActions, connectivityListener);
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // swallowed here.
        try {
            unregisterReceiver(finishReceiver);
        } catch (IllegalArgumentException e) {
        }

        // Writes this screen's list back to the shared static field only when the two sizes
        // differ. The field then points to itemListCopy itself.
        if (BigDataTransferHelper.mBehaviorWallpaperListToPreviewData != null && itemListCopy != null) {
            if (BigDataTransferHelper.mBehaviorWallpaperListToPreviewData.size() != itemListCopy.size()) {
                BigDataTransferHelper.mBehaviorWallpaperListToPreviewData = itemListCopy;
            }
        }
        // Callbacks are reset and the detail task is detached so that no late result reaches this
        // finished activity.
        if (dialogManager != null) {
            dialogManager.resetCallback();
        }
        if (previewViewPager != null) {
            previewViewPager.clearOnPageChangeListeners();
        }
        if (receiver != null) {
            receiver.unRegisterReceiver();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (navBarManager != null) {
            navBarManager.destroy();
        }

        if (localDataTask != null) {
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true);
            }
        }

        if (authorizeManager != null) {
            authorizeManager.releaseCallback();
        }

        if (previewDetailTask != null) {
            if (!previewDetailTask.isCancelled()) {
                previewDetailTask.cancel(true);
            }
            previewDetailTask.setCallbacks(null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes can come with a shown or hidden nav or gesture bar, so the height is read
        // again.
        adjustNavBar();
    }

    /**
     * Delivered on the main thread. Events for any item other than the current one are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeLog.d(TAG, "onHandleResChangedEvent, type is " + message.getChangedType());
        ThemeItem item = message.getItem();
        if (item == null || !item.equals(getCurrentItem())) {
            return;
        }
        // For type 8, a downloaded item opens the behavior preview and this screen finishes.
        // Without a download nothing happens and the event is not synced.
        if (message.getChangedType() == 8) {
            if (item.getFlagDownload()) {
                BehaviorApksManager.onClickBehaviorPreview(this, item, resListInfo);
            }
            if (item.getFlagDownload()) {
                finish();
            }
            return;
        }
        // Sync may update the current entry, so the item is fetched again and compared before the
        // buttons and title are refreshed.
        ResChangedEventMessage.syncListWithChanged(message, itemListCopy, false, null);
        item = getCurrentItem();
        if (item == null || !item.equals(message.getItem())) {
            return;
        }
        updateBtnState();
        updateTitle();
    }

    @Override
    public void onDialogResult(DialogResult dialogResult) {
        // A finishing activity ignores dialog results.
        if (this.isFinishing()) {
            return;
        }
        ThemeItem item = getCurrentItem();
        if (item == null) {
            return;
        }

        // Continue on mobile data clears the booking flag, while booking sets it. Both resume an
        // item that is already flagged as downloading and otherwise start a new download. A booked
        // start goes straight to the paused state in startDownload.
        if (dialogResult == DialogResult.MOBILE_CONTINUE) {
            VivoDataReporter.getInstance().reportBehaviorTrafficDialogBtnClick(2);
            if (item != null) {
                item.setBookingDownload(false);
            }
            if (item.getFlagDownloading()) {
                resumeDownload();
            } else {
                startDownload();
            }
        } else if (DialogResult.DOWNLOAD_BOOKING == dialogResult) {
            VivoDataReporter.getInstance().reportBehaviorTrafficDialogBtnClick(1);
            if (item != null) {
                item.setBookingDownload(true);
            }
            if (item.getFlagDownloading()) { //如果暂停那么点击变为从暂停到继续下载，继续下载时候，弹框 点击继续下载，直接下载
                resumeDownload();
            } else {
                startDownload(); //如果未下载，点击下载，直接下载
            }
        } else if (DialogResult.OPEN_JOVISTEP == dialogResult) {
            try {
                ThemeLog.d(TAG, "OPEN_JOVISTEP Click.");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("assistant://assistant.example/guide?from=behavior&to=sportsetting&parm=''"));
                // The target is started in a new task; a failure to start it is caught and logged.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BehaviorWallpaperPreview.this.startActivity(intent);
            } catch (Exception e) {
                ThemeLog.d(TAG, "OPEN_JOVISTEP error on : " + e.getMessage());
            }
        } else if (DialogResult.CANCLE_JOVISTEP == dialogResult) {
            // Cancelling the step-open tips dialog closes the screen, the choice that
            // applyWallpaper left open by keeping isStopService false.
            BehaviorWallpaperPreview.this.finish();
        }
    }

    @Override
    public void onGetAuthorizeSuccess(String packageId, int uid, String filePath, AuthorizeInfo info) {
        ThemeItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        // The runnable is posted only when the current item is downloaded and not still
        // downloading, and it receives the item's path, category and package id.
        if (item.getFlagDownload() && !item.getFlagDownloading()) {
            DataGatherExecutor.getInstance().runThread(new DownloadRunnable(item.getPath(), item.getCategory(), item.getPackageId()));
        }
    }

    @Override
    public void onGetAuthorizeFailed(int uid) {
        if (authorizeManager == null) {
            return;
        }
        ThemeItem item = getCurrentItem();
        if (item == null) {
            return;
        }

        // A failed authorization cancels a running download; otherwise it only refreshes the
        // buttons.
        if (item.getFlagDownloading()) {
            cancelDownload();
        } else {
            updateBtnState();
        }
    }

    @Override
    public void onGetAuthorizeNoPermission(AuthorizeInfo info) {

    }

    /**
     * Downloads here always pass "free" to DownloadUtils and startAuthorize. This and the
     * remaining payment callbacks have empty bodies.
     */
    @Override
    public void onCheckPaymentSuccess() {

    }

    @Override
    public void onCheckPaymentFailed() {

    }

    @Override
    public void onCheckBoughtSuccess() {

    }

    @Override
    public void onCheckBoughtFailed(boolean notBuyAutoSubscribe) {

    }

    @Override
    public void onCheckBoughtError() {

    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> result) {

    }

    @Override
    public void onPayOrderSuccess(String tradeId, String tradeNo, String price, CreateOrderEntry orderEntry) {

    }

    @Override
    public void onOverseasPayOrderSuccess(String tradeId, String tradeNo, String price, String currencyId) {

    }

    @Override
    public void onPayOrderFailed() {

    }

    @Override
    public void onPayFailed(String orderId) {

    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayOrderPriceError() {

    }

    @Override
    public void onTollCountryVerifyFail() {

    }

    @Override
    public void onSkVerifyFail() {

    }

    public void onSingleClick() {
        // The last tap time is stored before the check, so every tap pushes the window forward.
        // Example: last 1000 ms, now 1300 ms: the gap of 300 is under 500, so this tap is ignored
        // and 1300 becomes the new reference.
        long lastViewTime = WallpaperEntryConfig.getViewTime(this);
        long currentViewTime = System.currentTimeMillis();
        WallpaperEntryConfig.setViewTime(this, currentViewTime);
        if (currentViewTime - lastViewTime < 500) {
            return;
        }
        gotoFullScreenPreview();
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> allItemList) {
        updateBtnState();
        ThemeItem item = getCurrentItem();
        if (item != null && !item.getFlagDownload()) {
            descrptionAppendSettingTips(false);
        }
        ResChangedEventMessage message = new ResChangedEventMessage(15, item);
        if (message.getItem() != null) {
            ThemeLog.i(TAG, "12_ResChangedEventMessage, ResId : " + message.getItem().getResId());
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
    }

    /**
     * A true value makes the next onResume reload local data once.
     */
    public void setJumpBehaviorFlag(boolean jumpBehavior) {
        this.jumpBehavior = jumpBehavior;
    }
}
