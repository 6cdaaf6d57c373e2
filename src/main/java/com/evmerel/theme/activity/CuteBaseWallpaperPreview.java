/*
 * Runs a wallpaper preview screen for three item kinds, with category 9 applied through the
 * static-wallpaper service, category 2 through the live-wallpaper service and category 13 through
 * the behavior-wallpaper service. onCreate builds the preview list from the launching intent's
 * action or from a list shared through BigDataTransferHelper, then wires up the title bar, the
 * footer buttons and the listeners. Footer clicks are sent by the footer's button status to
 * download, pause, resume, cancel, delete or apply helpers. Network callbacks and main-thread
 * ResChangedEventMessage events change the item's flags and then call updateBtnState, which also
 * rebuilds the title menu. The flags downloadPaused, downloadCanceled, manualPause and
 * downloadNetDisconnected carry state between these paths, and onDestroy releases what onCreate
 * registered.
 */
package com.evmerel.theme.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.service.PaymentExService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ButtonClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.LiveWallpaperFootManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.NetworkUtils.PageListInfo;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.SymbolsType;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.ThemeEditorSnackBarUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.DeductDialogConfirmListener;
import com.evmerel.theme.utils.BookDownloadCallback;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.LiveWallpaperFootView;
import com.evmerel.theme.widget.ManageSpaceDialog;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.core.MultiShadowHelper;

import app.account.BusinessAbilityHelper;
import app.broadcast.BroadcastManager;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.builder.DownloadVOBuilder;
import app.customcall.ResDeleteMgr;
import app.delete.EditDeleteCallback;
import app.dispatch3.FromSettingChecker;
import app.download2.CommonResDeleteMgr;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.fold.ScreenOrientationTracker;
import app.format.DrawableLoader;
import app.format.TextHelper;
import app.price.SecureUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import app.unlock.UnlockStyleHolder;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper.viewmodel.BottomDataViewModel;
import app.wallpaper3.InstallStateCallback;
import io.reactivex.Observable;
import report.DataReporter;
import app.schedulers.SchedulerConstants;
import wallpaper2.WallpaperHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.LogFactory;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the layout, views, full-screen handling and the current item through
 * getCurPaper. The implemented callback interfaces let the dialog manager, footer manager, delete
 * manager, connectivity monitor and live-wallpaper install flow call back straight into this
 * activity.
 */
public abstract class CuteBaseWallpaperPreview extends FragmentActivity implements
        DialogResultCallback, SpanClickListener, ButtonClickListener,
        FromSettingChecker, EditDeleteCallback, NetworkChangeListener2, InstallStateCallback {
    private static final String TAG = "CuteBaseWallpaperPreview";
    public static final int loadDialog;
    /**
     * Index of the previewed item, read from the "pos" extra with 0 as default. It is sent with
     * every report, and leftBtnClick reports a delete only while it is below previewList.size().
     */
    public int position;

    /**
     * Filled once in onCreate by whichever intent branch matches. onSaveInstanceState scans it to
     * pick the item to restore, and onDestroy writes it back to the shared preview list when the
     * sizes differ.
     */
    public final ArrayList<ThemeItem> previewList = new ArrayList<>();
    public BottomDataViewModel viewModel;


    public HoverEffect hoverEffect;
    /**
     * Created in onCreate only when still null, and disposed in onDestroy.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;

    public VTitleBarView titleBarView;
    public RelativeLayout operatorArea;
    public LiveWallpaperInteractionPreviewFragment interactionFragment;

    /**
     * onCreate registers networkChangeListener for this action array and onDestroy removes it, so
     * both calls must use this same array.
     */
    public final String[] actions = {"android.net.conn.CONNECTIVITY_CHANGE"};
    public final ExternalStorageReceiver externalStorageReceiver = new ExternalStorageReceiver(
            this);
    public ConnectivityMonitor connectivityMonitor = null;
    /**
     * Looked up at the end of onCreate and may be null. Every use in this class checks it first.
     */
    public LiveWallpaperService liveWallpaperService;

    /**
     * Set only by applyWallpaper. showInstallingState and showInstalledState read it without a
     * null check, so they depend on an apply having run first.
     */
    public ThemeItem mCurrentItem;
    public TextView mTitleView;
    public LiveWallpaperFootView footView;
    /**
     * Wraps footView. Every footer state change in this class goes through it rather than through
     * the view directly.
     */
    public LiveWallpaperFootManager buttonStateView;
    /**
     * 来源于设置
     */
    public boolean fromSetting;
    /**
     * Taken from the list screen's shared load info when present, otherwise a fresh instance.
     * After onCreate passes the intent check it is never null.
     */
    public ResListLoadInfo loadInfo;
    /**
     * Carries report context such as wallpaperFrom, cfrom and keyword. onCreate replaces a missing
     * extra with an empty instance, so later code can write its fields.
     */
    public DataGatherInfo gatherInfo;
    /**
     * Read from the "info" extra, then from the nested live-wallpaper intent, then defaulted. It
     * stays null only when onCreate returned early on a null intent, which is why isFromSetting
     * checks for null.
     */
    public ResListInfo resListInfo;

    /**
     * 控制是否显示编辑主题
     */
    public boolean editThemeEnabled;
    /**
     * Read from the "innerSize" extra, with -1 when the extra is absent.
     */
    public int innerSize;


    /**
     * This class only reads the flag, in onWindowFocusChanged and updateTitleBarMenu. The subclass
     * decides when it changes.
     */
    public boolean fullScreen = false;

    /**
     * Starts from the "category" extra, with -1 as default, and is overwritten by the "resType"
     * extra in the atomic-skills branch. It selects resFactory and is a separate value from
     * getResType(), which the download helpers use.
     */
    public int resType;
    /**
     * The resource manager factory for resType. Delete actions and onDestroy cast its function
     * manager to CommonResDeleteMgr.
     */
    public ResourceProvider resFactory;

    /**
     * Built with this activity both as context and as the DialogResultCallback, so the mobile-data
     * dialogs report back through onDialogResult.
     */
    public ThemeDialogManager dialogHelper;
    /**
     * Cached once at the start of onCreate. Several methods instead query
     * DeviceTypeUtils.isOverseas() or ThemeUtils.isOverseas() at call time.
     */
    public boolean overseas;

    /**
     * Created after initViews. onConfigurationChanged uses it only on foldable devices to find out
     * whether the fold status changed.
     */
    public ScreenOrientationTracker foldHelper;

    /**
     * Assigned only when a category 9 item is applied. Until then onConfigurationChanged and
     * onDestroy have nothing to forward to.
     */
    public StaticWallpaperService staticWallpaperService;

    static {
        loadDialog = 0;
        LogFactory.getLog(CuteBaseWallpaperPreview.class);
    }

    /**
     * Most callers in this class treat a null result as "no current item" and return early.
     * applyCurrentPaper and runAfterShortcutCheck call methods on the result directly.
     */
    public abstract ThemeItem getCurPaper();


    public abstract void gotoFullScreenPreview(boolean fullScreen);

    public abstract boolean closeFullScreen();
    public abstract boolean isOneShotPreview();

    public abstract void startOneShotPreview(ThemeItem p);

    /**
     * Called once from onCreate after the title bar, operator area, footer and button manager
     * exist and saved usage has been restored. foldHelper, the broadcast listeners, resFactory and
     * viewModel are not set up yet at that point.
     */
    public abstract void initViews();

    public boolean getFullScreen() {
        return fullScreen;
    }

    /**
     * Used by resumeDownload2 for its network check and its download-manager lookup. This can
     * differ from the resType field chosen in onCreate.
     */
    public abstract int getResType();

    /**
     * Receives every title-menu click. updateTitleBarMenu adds and removes the ids 101, 102 and
     * 103.
     */
    public abstract void handleTitleMenuItemClick(MenuItem item);

    /**
     * Called once in onCreate, right after createOperatorArea. Its getBtnStatus value picks the
     * branch in each footer click handler.
     */
    public abstract LiveWallpaperFootView getFooterView();

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // 释放DPI的绑定
        DensityUtil.disabledDisplayDpiChange(this);
    }

    /**
     * The returned layout must contain the footer view, because onConfigurationChanged removes
     * footView from it and adds it back. It also receives the window-insets listener.
     */
    public abstract RelativeLayout createOperatorArea();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A zero-width space gives the activity a title that is not empty but shows nothing.
        setTitle("\u200b");

        overseas = ThemeUtils.isOverseas();
        if (overseas) {
            new UnlockStyleHolder();
        }

        // The pad and fold intent flags are set before requestOrientation and before the window is
        // built.
        if (CommonUtils2.getInstance().isPad()) {
            PadAdapterHelper.getInstance().addCancelBreakFlag(getIntent(), false);
        } else if (CommonUtils2.getInstance().isFold()) {
            FoldScreenUtils.addCancelBreakFlag(getIntent());
        }
        ThemeUtils.requestOrientation(this);
        // Android accepts window features only before content is set, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeUtils.setWindowToP3Mode(getWindow());
        if (CommonUtils2.getInstance().isPad()) {
            // The hover effect exists only on pads. Every later use checks isPad() and null.
            hoverEffect = new HoverEffect((ViewGroup) getWindow().getDecorView());
            hoverEffect.setHoverEventHelper(new MultiShadowHelper(this));
        }
        ARouter.getInstance().inject(this);
        // Registered before the null-intent check, so the early finish still relies on onDestroy
        // to unregister.
        EventBusHelper.getDefault().register(this);
        setContentView(getLayoutResId());
        setImmersiveWindow();
        Intent intent = getIntent();
        // On this early return every field below keeps its default, and onDestroy then runs with
        // them. Its null checks cover that case.
        if (intent == null) {
            finish();
            return;
        }

        // The payment manager is keyed by hashCode(). startDownload authorizes with the same key
        // and onDestroy releases it, so the key must stay stable for the whole activity.
        if (ThemeUtils.isOverseas()) {
            PaymentExService paymentExService = RouteNavigator.getService(PaymentExService.class);
            if (paymentExService != null) {
                paymentExService.constructPaymentManager(hashCode(), null);
            }
        } else {
            BusinessAbilityHelper.constructPaymentManager(hashCode(), null);
        }
        ThemeUriUtils.getInstance();
        // The list info is looked up in order: the "info" extra, then the same extra inside the
        // parcelable live-wallpaper intent, then an empty instance.
        Object obj = ThemeUtils.getThemeSerializableExtra(intent, "info");
        if (obj != null && obj instanceof ResListInfo) {
            resListInfo = (ResListInfo) obj;
        }
        if (resListInfo == null) {
            Parcelable parcelable = intent.getParcelableExtra("android.live_wallpaper.intent");
            if (parcelable instanceof Intent) {
                obj = ThemeUtils.getThemeSerializableExtra((Intent) parcelable, "info");
                if (obj instanceof ResListInfo) {
                    resListInfo = (ResListInfo) obj;
                }
            }
        }
        if (resListInfo == null) {
            resListInfo = new ResListInfo();
        }
        connectivityMonitor = new ConnectivityMonitor(this);
        connectivityMonitor.registerReceiver(this, resListInfo.resType);
        obj = ThemeUtils.getThemeSerializableExtra(intent, "pageListInfo");
        if (obj != null && obj instanceof PageListInfo) {
            PageListInfo pageListInfo = (PageListInfo) obj;
        }
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        ResListLoadInfo info = BigDataTransferHelper.mWallpaperListResListLoadInfo;
        if (info != null) {
            loadInfo = info.getClone();
            int pageIndex = loadInfo.pageIndex;
        }
        if (loadInfo == null) {
            loadInfo = new ResListLoadInfo();
        }
        obj = ThemeUtils.getThemeSerializableExtra(intent, "gatherInfo");
        if (obj != null && obj instanceof DataGatherInfo) {
            gatherInfo = (DataGatherInfo) obj;
            ThemeLog.d(TAG,
                    "mGatherInfo=" + gatherInfo.toString());
        }
        if (gatherInfo == null) {
            gatherInfo = new DataGatherInfo();
        }
        position = getIntent().getIntExtra("pos", 0);

        // Either the intent extra or the list info can mark the launch as coming from settings.
        // isFromSetting checks only the list info.
        fromSetting = intent.getBooleanExtra("fromSetting", false)
                || resListInfo.fromSetting;
        resType = intent.getIntExtra("category", -1);

        // Example: a launch with "fromLocal" true and no settings flag sets wallpaperFrom to 6, so
        // getReportFrom later returns 9. A settings launch sets it to 7 and does not match either
        // of getReportFrom's early cases.
        if (fromSetting) {
            gatherInfo.wallpaperFrom = 7;
        } else if (intent.getBooleanExtra("fromLocal", false)) {
            gatherInfo.wallpaperFrom = 6;
        }
        // This is the base rule for showing the edit-theme button. Several action branches below
        // force it to true.
        editThemeEnabled = (fromSetting || ThemeUtils.isFromSystemLocal(resListInfo)) && ThemeUtils.supportEditTheme();
        innerSize = intent.getIntExtra("innerSize", -1);

        dialogHelper = new ThemeDialogManager(this, this);

        String action = intent.getAction();
        ThemeLog.d(TAG, "initData-----action:" + action + ";data:" + intent.getData()
                + ", getComponent: " + intent.getComponent());

        // Online preview by id. A stored item found by resId, or by packageId when resId is empty,
        // is preferred, so its download and usage flags drive the buttons. Otherwise the bare item
        // built from the extras is shown.
        if (TextUtils.equals(action, "com.vivo.action.theme.onlinepreview")) {
            int type = intent.getIntExtra("resType", 1);
            String resId = intent.getStringExtra("resId");
            String pkgId = intent.getStringExtra("packageId");
            String name = intent.getStringExtra("name");
            String traceInfo = intent.getStringExtra("traceInfo");
            String frompkg = intent.getStringExtra("frompkg");
            boolean fromClock = intent.getBooleanExtra("fromClock", false);
            if (!LocalScanManager.hasScan(type)) {
                LocalItzLoader.startScanRes(type);
            }

            if (!TextUtils.isEmpty(resId) || !TextUtils.isEmpty(pkgId)) {
                ThemeItem tempItem = new ThemeItem();
                tempItem.setResId(resId);
                tempItem.setPackageId(pkgId);
                tempItem.setName(name);
                tempItem.setCategory(type);
                tempItem.setTraceInfo(traceInfo);
                tempItem.setFromPkg(frompkg);
                ThemeItem item = null;
                // cfrom becomes 1111 for clock launches, which also enable editing, and 999 for
                // all other launches.
                if (!fromClock) {
                    gatherInfo.cfrom = 999;
                } else {
                    gatherInfo.cfrom = 1111;
                    editThemeEnabled = true;
                }
                if (!TextUtils.isEmpty(tempItem.getResId())) {
                    item = ThemeUtils.getThemeItemByResId(this, tempItem.getResId(), tempItem.getCategory());
                } else if (!TextUtils.isEmpty(tempItem.getPackageId())) {
                    item = ThemeUtils.getThemeItem(this, tempItem.getPackageId(), tempItem.getCategory());
                }
                if (item != null) {
                    item.setFromPkg(tempItem.getFromPkg());
                    //夜间应用添加送编辑主题
                    if (TextUtils.equals("com.vivo.nightpearl", frompkg)) {
                        editThemeEnabled = true;
                    }
                    previewList.add(item);
                } else {
                    previewList.add(tempItem);
                }
            } else {
                // finish() only schedules closing and does not return. The view setup below still
                // runs with an empty preview list.
                ThemeLog.w(TAG, "initData : params is empty: resId = " + resId
                        + ", pkgId = " + pkgId + ", name = " + name);
                finish();
            }
        } else if (TextUtils.equals(action, "com.vivo.action.theme.atomic.skills.wallpaper.preview")) {
            int type = intent.getIntExtra("resType", 1);
            resType = type;
            String resId = intent.getStringExtra("resId");
            String pkgId = intent.getStringExtra("packageId");
            String name = intent.getStringExtra("name");
            int secondarySubType = intent.getIntExtra("secondarySubType", 0);
            int subType = intent.getIntExtra("subType", 0);
            if (!LocalScanManager.hasScan(type)) {
                LocalItzLoader.startScanRes(type);
            }
            if (!TextUtils.isEmpty(resId) || !TextUtils.isEmpty(pkgId)) {
                editThemeEnabled = true;
                ThemeItem tempItem = new ThemeItem();
                tempItem.setResId(resId);
                tempItem.setPackageId(pkgId);
                tempItem.setName(name);
                tempItem.setCategory(type);
                tempItem.setSubType(subType);
                tempItem.setSecondarySubtype(secondarySubType);
                ThemeItem item = null;
                if (!TextUtils.isEmpty(tempItem.getResId())) {
                    item = ThemeUtils.getThemeItemByResId(this, tempItem.getResId(), tempItem.getCategory());
                } else if (!TextUtils.isEmpty(tempItem.getPackageId())) {
                    item = ThemeUtils.getThemeItem(this, tempItem.getPackageId(), tempItem.getCategory());
                }
                if (item != null) {
                    previewList.add(item);
                } else {
                    previewList.add(tempItem);
                }
            } else {
                if (type == 9) {
                    LocalScanManager.getInstance().scanLocalResIfNeed(9);
                    ArrayList<ThemeItem> innerWallpapers = WallpaperHelper.loadInnerWallpaperItems();
                    int p = intent.getIntExtra("position", 0);
                    if (!innerWallpapers.isEmpty()) {
                        // Out-of-range positions fall back to the first item. With 5 built-in
                        // wallpapers, a position of 7 or -1 becomes 0.
                        if ((p > innerWallpapers.size() - 1) || (p < 0)) {
                            p = 0;
                        }
                        ThemeItem item = innerWallpapers.get(p);
                        editThemeEnabled = true;
                        previewList.add(item);
                    } else {
                        ThemeLog.w(TAG, "initData : InnerWallpapers size = 0 ");
                        finish();
                    }
                } else {
                    ThemeLog.w(TAG, "initData : params is empty: resId = " + resId
                            + ", pkgId = " + pkgId + ", name = " + name);
                    finish();
                }
            }
        } else if (TextUtils.equals(action, "com.vivo.action.view.locallivewallpaperpreview")) {
            editThemeEnabled = true;
            boolean loading = false;
            try {
                String sRestype = intent.getStringExtra("restype");
                if (JumpWorkHelper.getInstance().isDLParaValid(sRestype,
                        "restype")
                        && TextUtils.equals(sRestype,
                        String.valueOf(2))) {
                    String sLwPkgType = intent.getStringExtra("lwpackagetype");
                    if (JumpWorkHelper.getInstance().isDLParaValid(sLwPkgType,
                            "lwpackagetype")) {
                        String sInnerId = intent.getStringExtra("innerid");
                        if (JumpWorkHelper.getInstance().isDLParaValid(sInnerId,
                                "innerid")) {
                            String sService = intent.getStringExtra("service");
                            if (JumpWorkHelper.getInstance().isDLParaValid(sService,
                                    "service")) {

                                ThemeItem item = new ThemeItem();
                                // A service name with this prefix also fixes the item's package
                                // name before the other deep-link fields are assigned.
                                if (sService.startsWith("com.vivo.livewallpaper.box")) {
                                    item.setPackageName("com.vivo.livewallpaper.box");
                                }

                                JumpWorkHelper.getInstance()
                                        .dlParaAssignThemeItem(item, 2, sService, sInnerId, sLwPkgType);
                                // The item is completed on the background scheduler and delivered
                                // to WallpaperItemConsumer on the main thread, so the preview list
                                // fills after onCreate returns.
                                Observable.create(new ThemeItemCompleteSubscriber(item))
                                        .subscribeOn(
                                                SchedulerConstants.BACKGROUND)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new WallpaperItemConsumer(this));
                                loading = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("e:"), TAG);
            }
            // The screen stays open only when the asynchronous load was started. A failed check or
            // any exception closes it.
            if (!loading) {
                finish();
            }
        } else {
            // ArrayList.clone makes a shallow copy: the preview owns its own list, but the
            // ThemeItem objects are shared with the list screen.
            final ArrayList<ThemeItem> themeItems = BigDataTransferHelper.mWallpaperListToPreviewData;
            if (themeItems != null && !themeItems.isEmpty()) {
                previewList.addAll((ArrayList<ThemeItem>) themeItems.clone());
            } else {
                finish();
            }
        }

        // 标题view
        titleBarView = findViewById(R.id.wallpaper_title_bar);
        // Overseas builds push the title bar down by the status-bar height on the brand's own
        // phones and by a fixed dimension elsewhere.
        if (overseas) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleBarView.getLayoutParams();
            if (ThemeUtils.isVivoPhone()) {
                params.topMargin = ResListUtils.getStatusBarHeight(this);
            } else {
                params.topMargin = getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_26);
            }
            titleBarView.setLayoutParams(params);
        }

        titleBarView
                .showInCenter(false)
                .setNavigationIcon(3909)
                .disableToolbarNightMode()
                .setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT)
                .setMenuItemClickListener(item -> {
                    handleTitleMenuItemClick(item);
                    return true;
                })
                .setFontScaleLevel(0, 6)
                .setHighlightVisibility(false)
                .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16)
                .setTitleTextColor(getColor(R.color.wallpaper_text_color))
                .setNavigationOnClickListener(new WallpaperPreviewClickListener(this));
        titleBarView.setFitSystemHeightByWindowInsets(false);

        mTitleView = titleBarView.getTitleTextView();
        // The title margin is 56 in landscape, 62 on overseas devices in portrait and 50
        // otherwise.
        if (FoldUtils.isScreenLandscape(this)) {
            titleBarView.setTitleMarginDimen(56);
        } else if (DeviceTypeUtils.isOverseas()) {
            titleBarView.setTitleMarginDimen(62);
        } else {
            titleBarView.setTitleMarginDimen(50);
        }
        operatorArea = createOperatorArea();
        footView = getFooterView();
        // The operator area must exist before getFooterView, and the footer before the manager
        // that wraps it.
        buttonStateView = new LiveWallpaperFootManager(footView, this);

        ViewCompat.setOnApplyWindowInsetsListener(operatorArea, new DeductDialogConfirmListener(0, this));
        // Requests insets right away, so the listener sizes the operator area on the first layout.
        ViewCompat.requestApplyInsets(operatorArea);

        // 从内存被恢复时，需要将缓存的数据取出来，同步状态
        if (savedInstanceState != null) {
            boolean hasData = savedInstanceState.getBoolean("save_data");
            if (hasData) {
                ThemeItem themeItem = (ThemeItem) savedInstanceState.getSerializable(
                        "usage_res");
                previewList.forEach(item -> {
                    item.setUsage(item.equals(themeItem));
                });

            }
        }

        initViews();

        foldHelper = new ScreenOrientationTracker(this);

        BroadcastManager.addListeners(this, actions, networkChangeListener);
        ThemeUtils.registerReceiverFinishSelf(this, externalStorageReceiver);
        resFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(resType);

        // The observer only logs. onDestroy posts null into the same live data.
        if (viewModel == null) {
            viewModel = (BottomDataViewModel) ThemeApp.getInstance().getAppViewModelProvider(this).get(BottomDataViewModel.class);
        }
        viewModel.getButtomdata().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object item) {
                ThemeLog.d(TAG, "bottom data: " + item);
            }
        });

        /**
         * 页面重建时销毁应用对话框
         */
        Dialog dialog = ThemeDialogManager.wallpaperApplyMenuDialog;
        if (dialog != null && dialog.isShowing()) {
            ThemeDialogManager.wallpaperApplyMenuDialog.dismiss();
            ThemeDialogManager.wallpaperApplyMenuDialog = null;
        }
        liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The hide flags are set again on each focus gain, because the system clears them when the
        // user reveals the bars. Without full screen only the layout flags from setImmersiveWindow
        // are applied.
        super.onWindowFocusChanged(hasFocus);
        // 隐藏状态栏
        if (hasFocus) {
            if (fullScreen) {
                Window window = getWindow();
                if (null != window) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
                    }
                }
            } else {
                setImmersiveWindow();
            }
        }
        if (CommonUtils2.getInstance().isPad() && hoverEffect != null) {
            hoverEffect.resetPointer(hasFocus);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On pads, pointer-class down, up, move and cancel events also go to the hover effect
        // before normal dispatch.
        if (CommonUtils2.getInstance().isPad() && (ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            int action = ev.getAction();
            if (hoverEffect != null && (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_MOVE
                    || action == MotionEvent.ACTION_CANCEL)) {
                hoverEffect.dispatchTouchEvent(ev);
            }
        }

        // An exception during normal dispatch is logged and the event is reported as not consumed
        // instead of crashing the activity.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("dispatchTouchEvent e is "), TAG);
        }
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Only the hover forwarding is guarded. super.dispatchGenericMotionEvent always runs.
        try {
            if (CommonUtils2.getInstance().isPad() && (ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                int action = ev.getAction();
                if (hoverEffect != null && (action == MotionEvent.ACTION_HOVER_ENTER
                        || action == MotionEvent.ACTION_HOVER_MOVE
                        || action == MotionEvent.ACTION_HOVER_EXIT)) {
                    hoverEffect.dispatchHoverEvent(ev);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        return super.dispatchGenericMotionEvent(ev);
    }


    @Override
    public void onSpanClick(View view) {
        dialogHelper.hideUserAgreementDialog();
        dialogHelper.showUserInstructionsNewDialog();
    }

    @Override
    public void onDialogResult(DialogResult result) {
        ThemeLog.i(TAG, "onDialogResult result: " + result);
        ThemeItem paper = getCurPaper();
        if (paper == null) {
            return;
        }
        switch (result) {
            case MOBILE_CANCEL:
                if (paper.getFlagDownloading()) {
                    cancelDownload2(paper);
                }
                break;
            case DOWNLOAD_BOOKING:
                // A repeated booking result is ignored, so one booking cannot start a second
                // download.
                if (paper.isBookingDownload()) {
                    return;
                }
                paper.setBookingDownload(true);
                downloadWallpaper(paper, false);
                break;
            case MOBILE_CONTINUE:
                // Continuing on mobile data clears any booking, so startDownload treats the
                // download as immediate rather than waiting.
                paper.setBookingDownload(false);
                downloadWallpaper(paper, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void centerBtnClick() {
        ThemeLog.i(TAG, "centerBtnClick getBtnStatus: " + footView.getBtnStatus());
        int status = footView.getBtnStatus();
        switch (status) {
            case 2:
                ThemeItem paper = getCurPaper();
                // While onNetworkChange has flagged a disconnect during an active download, pause
                // and continue show an error toast instead of acting.
                if (downloadNetDisconnected) {
                    ThemeLog.w(TAG, "pauseClick isDownloadingNetDisconnect--->");
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                // Clearing manualPause makes pauseDownload2 send isManual true. It also keeps
                // onNetworkChange from resuming this download on its own when Wi-Fi returns.
                manualPause = false;
                if (paper == null) {
                    return;
                }
                paper.setBookingDownload(false);

                if (paper.getCategory() == 13) {
                    if (!overseas) {
                        reportBehaviorButtonClick(5, paper);
                    }
                } else if (paper.getCategory() == 2) {
                    if (!overseas) {
                        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
                            VivoDataReporter.getInstance().reportLiveWallpaperFootViewClick(3,
                                    paper, 0, position, paper.getName());
                        } else {
                            if (gatherInfo != null) {
                                VivoDataReporter.getInstance().reportImmersionResPreviewPauseBtnClick(paper, position, gatherInfo);
                            }
                        }
                    }
                } else {
                    if (overseas) {
                        DataReporter.getInstance().reportResPreviewDetailPauseButtonClick(paper.getCategory(),
                                ThemeApp.state, paper.getResId(), false, resListInfo.requestItem);
                    } else {
                        reportPreviewClick(paper, "019|011|01|064");
                    }
                }

                pauseDownload2(paper);
                break;
            case 3:
                paper = getCurPaper();
                if (downloadNetDisconnected) {
                    ThemeLog.w(TAG, "continueClick isDownloadingNetDisconnect--->");
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                if (paper == null) {
                    return;
                }

                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkDisConnectToast();
                    return;
                }

                if (paper.getCategory() == 13) {
                    if (!overseas) {
                        reportBehaviorButtonClick(6, paper);
                    }
                } else if (paper.getCategory() == 2) {
                    if (!overseas) {
                        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
                            VivoDataReporter.getInstance().reportLiveWallpaperFootViewClick(4,
                                    paper, 0, position, paper.getName());
                        } else {
                            if (gatherInfo != null) {
                                VivoDataReporter.getInstance().reportImmersionResPreviewContinueBtnClick(paper, position, gatherInfo);
                            }
                        }
                    }
                } else {
                    if (overseas) {
                        DataReporter.getInstance().reportResPreviewDetailContinueButtonClick(paper.getCategory(), ThemeApp.state,
                                paper.getResId(), false, resListInfo.requestItem);
                    } else {
                        reportPreviewClick(paper, "019|012|01|064");

                    }
                }

                // The network is checked again because it may have changed while the screen was in
                // the background. A type of 2, or free traffic, resumes at once; otherwise the
                // mobile dialog decides.
                int connectType = NetworkUtilities.getConnectionType();
                ThemeLog.i(TAG,
                        "wallpaper continueClick netType:" + connectType
                                + ", freeDataTraffic:"
                                + BusinessAbilityHelper.freeDataTraffic());
                // 可能在后台连上Wi-Fi，这里做处理
                if (connectType == 2 || BusinessAbilityHelper.freeDataTraffic()) {
                    resumeDownload2(paper);
                } else {
                    boolean show = dialogHelper.showMobileDialog(paper.getHasUpdate()
                                    ? ThemeDialogManager.DIALOG_TYPE_UPDATE : ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES,
                            paper, true, paper.getCategory(), true);
                    // No dialog shown means nothing will come back through onDialogResult, so the
                    // download is resumed here.
                    if (!show) {
                        // 点击暂停下载时的状态已经在onDialogResult中处理
                        resumeDownload2(paper);
                    }
                }
                break;
            case 1:
            case 11: {
                paper = getCurPaper();
                // Returns when requestPermission reports false, leaving the download to a later
                // click.
                if (!ThemeUtils.requestPermission(this)) {
                    return;
                }
                if (paper == null) {
                    return;
                }

                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkDisConnectToast();
                    return;
                }
                if (fromSetting) {
                    VivoDataReporter.getInstance().reportCuteResPreviewDownloadButClick(paper, resListInfo);
                }
                if (paper.getCategory() == 13) {
                    if (!overseas) {
                        reportBehaviorButtonClick(1, paper);
                    }
                } else if (paper.getCategory() == 2) {
                    if (overseas) {
                        DataReporter.getInstance().reportDownloadStatus(2, "start",
                                paper.getResId(), ThemeApp.state, paper.isOfficial() ? 2 : 3, "");
                    } else {
                        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
                            //折叠屏点击下载按钮数据上报
                            VivoDataReporter.getInstance().reportLiveWallpaperFootViewClick(1,
                                    paper, 0, position, paper.getName());
                        } else {
                            if (!fromSetting) {
                                if (gatherInfo != null) {
                                    VivoDataReporter.getInstance().reportImmersionResPreviewDownloadBtnClick(paper, position, gatherInfo);
                                    //沉浸式页下载点击数据上报
                                    VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(paper, position);
                                }
                            }
                        }
                    }
                } else {
                    if (overseas) {
                        DataReporter.getInstance().reportResPreviewDetailDownloadButtonClick(paper.getCategory(), resListInfo.pfrom,
                                paper.getResId(), false, resListInfo.requestItem, paper.isExtraLongTry());
                    } else {
                        DataGatherUtils.reportPaperCfrom(this, paper.getResId(),
                                "", position, 963);
                        //普通下载按钮点击数据上报
                        if (gatherInfo != null) {
                            if (VivoDataReporter.getInstance() != null) {
                                HashMap<String, String> reportWRDesc = VivoDataReporter.getInstance()
                                        .getWallpaperPreviewParams(paper, position, gatherInfo);
                                reportWRDesc.put("keyword", gatherInfo.keyword);
                                VivoDataReporter.getInstance().reportWallpaperPreview(
                                        reportWRDesc, "019|002|01|064",
                                        1);
                            }
                        }
                    }
                }
                // The item's info file is written before the download starts, on every path that
                // can start one.
                ThemeUtils.writeWallpaperInfoFile(paper); // 必要的文件写入
                paper.setBookingDownload(false);
                connectType = NetworkUtilities.getConnectionType();
                ThemeLog.i(TAG,
                        "wallpaper downloadClick netType:" + connectType
                                + ", freeDataTraffic:"
                                + BusinessAbilityHelper.freeDataTraffic());
                if (connectType == 2
                        || BusinessAbilityHelper.freeDataTraffic()) {
                    downloadWallpaper(paper, false);
                } else {
                    boolean show = dialogHelper.showMobileDialog(
                            ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, paper, true, paper.getCategory());
                    // When the dialog is shown, the download waits for onDialogResult, and only
                    // the exposure of the dialog is reported here.
                    if (!show) {
                        downloadWallpaper(paper, false);
                    } else {
                        VivoDataReporter.getInstance().reportBehaviorTrafficDialogExpose();
                    }
                }
            }
            break;
            case 14:
            case 15:
            case 28:
                // Edit-theme states go through the over-limit check, which calls
                // DeductDialogConfirmListener with mode 1 on confirmation.
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(this,
                        new DeductDialogConfirmListener(1, this));
                break;
            case 4:
            case 10:
            case 12:
                applyCurrentPaper();
                break;
            default:
                break;
        }
    }

    /**
     * The action codes passed by the footer handlers are 1 for download, 4 for cancel, 5 for pause
     * and 6 for continue.
     */
    public static void reportBehaviorButtonClick(int action, ThemeItem item) {
        VivoDataReporter.getInstance().reportBehaviorPreviewBtnClick(
                item.getBehaviortype(), action, item.getInnerId(), "", "");
    }

    public static void reportLiveWallpaperApplyClick(CuteBaseWallpaperPreview preview,
            ThemeWallpaperInfoInUse wallpaperInfoInUse, int clickType, int applyResult, String detail) {
        if (DeviceTypeUtils.isOverseas()) {
            DataReporter.getInstance().reportLiveWallpaperApplyClick(wallpaperInfoInUse.type,
                    wallpaperInfoInUse.id.resId, String.valueOf(clickType), ThemeApp.state,
                    TextUtils.isEmpty(wallpaperInfoInUse.packageName)
                            ? ThemeApp.getInstance().getPackageName() : wallpaperInfoInUse.packageName,
                    applyResult, detail);
        }
    }

    // 0: 无资源, 1: 内置资源, 2: 官方资源, 3: 其他资源
    public static int getResSourceType(ThemeItem item) {
        if (item == null) {
            return 0;
        }
        if (item.getIsInnerRes()) {
            return 1;
        }
        if (item.getCategory() != 105 && !item.isOfficial() && item.getCategory() != 13
                && item.getCategory() != 109) {
            return 3;
        }
        return 2;
    }

    @Override
    public void leftBtnClick(boolean fromKeyEvent) {
        ThemeLog.i(TAG, "leftBtnClick getBtnStatus: " + footView.getBtnStatus());
        int curStatus = footView.getBtnStatus();
        switch (curStatus) {
            case 2:
            case 3:
                ThemeItem paper = getCurPaper();

                if (paper != null) {
                    paper.setBookingDownload(false);
                    // The download is canceled before any reporting, so cancelDownload2 sets
                    // downloadCanceled before the next change event arrives.
                    cancelDownload2(paper);
                    if (paper.getCategory() == 13) {
                        if (overseas) {
                            DataReporter.getInstance().reportDownloadStatus(13, "cancel",
                                    paper.getResId(), ThemeApp.state, 2, "");
                        } else {
                            reportBehaviorButtonClick(4, paper);
                            VivoDataReporter.getInstance().reportDownloadResultStatus(13, "cancel",
                                    paper.getResId(), paper.getHasUpdate(), paper.getName());
                        }

                    } else if (paper.getCategory() == 2) {
                        if (overseas) {
                            DataReporter.getInstance().reportLiveWallpaperResBtnClick(2, paper.getResId(),
                                    "2", ThemeApp.state, paper.getPackageName());
                            DataReporter.getInstance().reportDownloadStatus(2, "cancel",
                                    paper.getResId(), ThemeApp.state, paper.isOfficial() ? 2 : 3, "");
                        } else {
                            if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
                                VivoDataReporter.getInstance().reportLiveWallpaperFootViewClick(5,
                                        paper, 0, position, paper.getName());
                                VivoDataReporter.getInstance().reportLiveWallpaperDownloadResult(paper, position, "cancel", paper.getName());

                                VivoDataReporter.getInstance().reportDownloadResultStatus(paper.getCategory(), "cancel",
                                        paper.getResId(), paper.getHasUpdate(), paper.getName());
                            } else {
                                VivoDataReporter.getInstance().reportCancelDownloadClick(paper);

                                if (gatherInfo != null) {
                                    VivoDataReporter.getInstance().reportImmersionResPreviewCancelBtnClick(paper, position, gatherInfo);
                                    // 沉浸式页取消下载数据上报
                                    VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(paper, position, "cancel", gatherInfo);
                                }
                            }
                        }
                    } else {

                        if (overseas) {
                            // The "pFrom" extra defaults to 99 when it is missing.
                            DataReporter.getInstance().reportResPageDownloadState(SecureUtils.getIntExtra(getIntent(), "pFrom", 99),
                                    paper.getResId(), paper.getCategory(),
                                    resListInfo.requestItem, "cancel");
                            DataReporter.getInstance().reportDownloadStatus(9, "cancel",
                                    paper.getResId(), ThemeApp.state, paper.isOfficial() ? 2 : 3, "");
                        } else {
                            VivoDataReporter.getInstance().reportDownloadResultStatus(paper.getCategory(), "cancel",
                                    paper.getResId(), false, paper.getName());
                            reportPreviewClick(paper, "019|013|01|064");
                        }

                    }
                }

                break;
            case 4:
            case 15:
            case 28:
                paper = getCurPaper();
                if (paper == null) {
                    return;
                }
                // Deletion finishes asynchronously through deleteEnd or deleteFail, with this
                // activity as the callback. The buttons are refreshed right away from the item's
                // current flags.
                if (resFactory != null && resFactory.getResFuncMgr() != null) {
                    ResDeleteMgr mgr = resFactory.getResFuncMgr();
                    DeleteVO vo = new DeleteVOBuilder().setCallback(this).build();
                    ((CommonResDeleteMgr) mgr).deleteRes(this, paper, vo);
                }
                updateBtnState(paper);
                if (position < previewList.size()) {
                    if (fromSetting) {
                        VivoDataReporter.getInstance().reportCuteResPreviewDeleteButClick(paper, resListInfo);
                    }

                    if (paper.getCategory() == 2) {
                        if (!overseas) {
                            if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
                                VivoDataReporter.getInstance().reportLiveWallpaperFootViewClick(8,
                                        paper, 0, position, paper.getName());
                            } else {
                                if (gatherInfo != null && !fromSetting) {
                                    VivoDataReporter.getInstance().reportImmersionResPreviewDeleteBtnClick(paper, position, gatherInfo);
                                }
                            }
                        }
                    } else {
                        if (overseas) {
                            if (!fromSetting) {
                                DataReporter.getInstance().reportResPreviewDetailDeleteButtonClick(paper.getCategory(),
                                        ThemeApp.state, paper.getResId(), false, resListInfo.requestItem);
                            }

                        } else {
                            if (gatherInfo != null) {
                                if (VivoDataReporter.getInstance() != null) {
                                    HashMap<String, String> reportWRDesc = VivoDataReporter.getInstance()
                                            .getWallpaperPreviewParams(paper, position, gatherInfo);
                                    VivoDataReporter.getInstance().reportWallpaperPreview(
                                            reportWRDesc, "019|004|01|064",
                                            2);
                                }
                            }
                        }
                    }
                }

                break;
            case 12:
                applyCurrentPaper();
                break;

            default:
                break;
        }
    }


    @Override
    public void rightBtnClick() {
        ThemeLog.i(TAG, "rightBtnClick getBtnStatus: " + footView.getBtnStatus());
        int status = footView.getBtnStatus();
        switch (status) {
            case 14:
            case 15:
                applyCurrentPaper();
                break;

            default:
                break;
        }
    }

    @Override
    public void showInstallingState(ThemeWallpaperInfoInUse wallpaperInfoInUse) {
        if (editThemeEnabled) {
            buttonStateView.setInstallHasEditTheme();
        } else {
            buttonStateView.setOnlyInstallingView();
        }
        if (liveWallpaperService != null) {
            liveWallpaperService.installLiveWallpaperApk(this, mCurrentItem,
                    new LiveWallpaperInstallCallback(this,
                            wallpaperInfoInUse), false, false);
        }
    }

    @Override
    public void onNetworkChange(int lastState, int state) {
        // Any state other than 0 dismisses an open network dialog before the item is checked.
        if (state != 0 && dialogHelper != null) {
            dialogHelper.dismissNetworkDialog();
        }
        ThemeItem paper = getCurPaper();
        if (paper == null) {
            return;
        }
        ThemeLog.d(TAG, "onNetworkChange: " + paper.getFlagDownloading()
                + ",state= " + paper.getDownloadState() + ",mIsNetStop="
                + paper + ",wifi=" + NetworkUtilities.isWifiConnected() + " ,isBooking="
                + paper.isBookingDownload()
                + ", secondarySubType:" + paper.getSecondarySubtype()
        );

        // Disconnected for this item's category: a failure is reported, and a running download in
        // state 0 shows one toast and sets downloadNetDisconnected. resumeDownload2 then either
        // resumes a booking or only shows the network-error toast.
        if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(paper.getCategory()))) {
            ThemeLog.w(TAG, "onNetworkChange isNetworkDisConnect: ");
            VivoDataReporter.getInstance().reportDownloadResultStatus(paper.getCategory(),"failed",
                    paper.getResId(),paper.getHasUpdate(),paper.getName());
            if (paper.getFlagDownloading()) {
                if (paper.getDownloadState() == 0) {
                    ToastUtils.showNetworkErrorToast();
                    downloadNetDisconnected = true;  // 已弹出过toast即表示网络已断开
                }
            }
            if (paper.getFlagDownloading()) {
                resumeDownload2(paper);
            } else {
                updateBtnState(paper);
            }
        } else {
            // The connection is back, so the disconnect flag is cleared and pause and continue
            // clicks work again.
            downloadNetDisconnected = false;
            // 预约下载特殊处理
            if(paper.isBookingDownload()){
                // 切换至Wi-Fi后直接开始下载
                if(NetworkUtilities.isWifiConnected()){
                    // A booked item on Wi-Fi is switched to state 0, and a new download starts
                    // when none is flagged as running.
                    paper.setDownloadState(0);
                    if(!paper.getFlagDownloading()){
                        downloadWallpaper(paper,false);
                    } else {
                        if(paper.getDownloadState() == 1){
                            if(manualPause){
                                resumeDownload2(paper);
                            }
                        }
                    }
                }else {
                    // 切换至流量后直接暂停
                    if(paper.getFlagDownloading()){
                        if(paper.getDownloadState() == 0){
                            // manualPause is set before pausing, so pauseDownload2 sends isManual
                            // false, and a later Wi-Fi change with state 1 can resume the
                            // download.
                            manualPause = true;
                            pauseDownload2(paper);
                        }
                    }
                }
            }else{
                // 其他情况
                if (paper.getFlagDownloading()) {
                    if (paper.getDownloadState() == 0) {
                        if(!NetworkUtilities.isWifiConnected()){
                            // Off Wi-Fi, an overseas mobile connection keeps the download running.
                            // Otherwise it is paused as a network pause, with a toast unless
                            // traffic is free.
                            if(NetworkUtilities.isMobileNetworkConnected() && ThemeDialogManager.overseasFlag){
                                resumeDownload2(paper);
                            } else {
                                manualPause = true;
                                if (!BusinessAbilityHelper.freeDataTraffic()) {
                                    ToastUtils.showMobileConnectedToast();
                                }
                                pauseDownload2(paper);
                            }
                        }
                    } else if (paper.getDownloadState() == 1) {
                        // A download in state 1 resumes on Wi-Fi only when the pause came from the
                        // network. A user pause clears manualPause and stays paused.
                        if(NetworkUtilities.isWifiConnected()){
                            if(manualPause){
                                resumeDownload2(paper);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops the state the framework just saved, so only the two keys
        // written below survive recreation.
        outState.clear();
        ThemeItem item = null;
        // The last matching item wins. With A in use and C downloaded, C is saved, and onCreate
        // then marks only C as in use.
        for (ThemeItem themeItem : previewList) {
            if (themeItem.getUsage() || themeItem.getFlagDownload()) {
                item = themeItem;
            }
        }

        if (item != null) {
            outState.putBoolean("save_data", true);
            outState.putSerializable("usage_res", item);
        }

        /**
         * 页面销毁时销毁应用对话框
         */
        Dialog dialog = ThemeDialogManager.wallpaperApplyMenuDialog;
        if (dialog != null && dialog.isShowing()) {
            ThemeDialogManager.wallpaperApplyMenuDialog.dismiss();
            ThemeDialogManager.wallpaperApplyMenuDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only written in this class.
        lastResumeTime = System.currentTimeMillis();

        if (CommonUtils2.getInstance().isPad() && hoverEffect != null) {
            hoverEffect.updateEffectState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CommonUtils2.getInstance().isPad() && hoverEffect != null) {
            hoverEffect.destroyEffect();
        }
        EventBusHelper.getDefault().unregister(this);
        // Uses the same action array and listener as the registration in onCreate.
        BroadcastManager.removeListeners(this, actions, networkChangeListener);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that case is ignored here.
        try {
            unregisterReceiver(externalStorageReceiver);
        } catch (IllegalArgumentException e) {
        }
        getCurPaper();
        // When the preview list's size no longer matches the shared list, the shared reference is
        // replaced with this activity's list.
        if (BigDataTransferHelper.mWallpaperListToPreviewData != null &&
                (previewList != null && BigDataTransferHelper.mWallpaperListToPreviewData.size() != previewList.size())) {
            BigDataTransferHelper.mWallpaperListToPreviewData = previewList;

        }
        if (dialogHelper != null) {
            dialogHelper.resetCallback();
        }
        if (viewModel != null) {
            viewModel.getButtomdata().postValue(null);
        }

        // Destroys the same delete manager used by leftBtnClick, under the same cast to
        // CommonResDeleteMgr.
        if (resFactory != null && resFactory.getResFuncMgr() != null) {
            ((CommonResDeleteMgr) resFactory.getResFuncMgr()).destroy();
        }

        if (disposables != null) {
            disposables.dispose();
        }

        if (titleBarView != null) {
            titleBarView.clearMenu();
            titleBarView.setMenuItemClickListener(null);
            titleBarView = null;
        }

        // Releases the payment callback under the hashCode() key registered in onCreate.
        if (ThemeUtils.isOverseas()) {
            PaymentExService paymentExService = RouteNavigator.getService(PaymentExService.class);
            if (paymentExService != null) {
                paymentExService.releaseCallback(hashCode());
            }
        } else {
            BusinessAbilityHelper.releaseCallback(hashCode());
        }
        if (connectivityMonitor != null) {
            connectivityMonitor.unRegisterReceiver(this);
        }
        if (liveWallpaperService != null) {
            liveWallpaperService.releaseLiveWallpaperApplyHelperRes();
        }
        if (staticWallpaperService != null) {
            staticWallpaperService.releaseApplyHelper();
        }
    }


    @Override
    public boolean isFromSetting() {
        return resListInfo != null && resListInfo.fromSetting;
    }

    @Override
    public void onMobileConnectedToast(String resId) {
        ThemeLog.d(TAG, "onMobileConnectedToast");
        if (getCurPaper() != null && TextUtils.equals(getCurPaper().getResId(), resId)) {
            if (!BusinessAbilityHelper.freeDataTraffic()) {
                ToastUtils.showMobileConnectedToast();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage resChangedEventMessage) {
        ThemeItem message = resChangedEventMessage.getItem();
        if (message == null) {
            return;
        }
        ThemeItem curPaper = getCurPaper();
        // Only events for the item currently shown are handled. Events for other items only sync
        // the list, so a page swiped back to shows its own download's state.
        if (!message.equals(curPaper)) {
            ResChangedEventMessage.syncListWithChanged(resChangedEventMessage, previewList, false, null);
            return;
        }
        ThemeLog.d(TAG, "onHandleResChangedEvent curPaper info:" + curPaper.toString());
        ResChangedEventMessage.syncListWithChanged(resChangedEventMessage, previewList, false,
                new PreviewDownloadCallback(this, curPaper, resChangedEventMessage));

        // While a pause or cancel issued here is in effect, type 3 events are ignored, so a late
        // event cannot flip the buttons back. startDownload clears both flags.
        if (resChangedEventMessage.getChangedType() == 3 &&
                (downloadPaused || downloadCanceled)) {
            return;
        }
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(curPaper, resChangedEventMessage)) {
            // Type 8 triggers the post-download steps: a category 13 item is used straight away if
            // this screen is in front, and the screen closes once the item is downloaded.
            if (resChangedEventMessage.getChangedType() == 8) {
                if (message.getCategory() == 13) {
                    // 使用卡片壁纸情况
                    if (message.getFlagDownload()
                            && CommonUtils2.getInstance().isAppForeground(ThemeApp.getInstance())
                            && ThemeApp.getInstance().getTopActivity().equals(this)) {
                        BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
                        if (behaviorWallpaperService != null) {
                            behaviorWallpaperService.wallpaperListPaperClick(this, message, resListInfo);
                        }
                    }
                    if (message.getFlagDownload()) {
                        finish();
                    }
                    return;
                }

                // With TalkBack on, a completed download that was not canceled is announced
                // through the footer.
                if (footView != null && !message.getPaperDownCaceled() && message.getFlagDownload()
                        && AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())) {
                    footView.announceForAccessibility(getString(com.evmerel.theme.R.string.barrier_download_complete));
                }
                if (curPaper.getCategory() == 2) {
                    // A live wallpaper with no positive secondary subtype takes one from its
                    // installed plugin, and only a positive result is stored.
                    if (curPaper.getSecondarySubtype() <= 0 && !TextUtils.isEmpty(curPaper.getPackageId())) {
                        int subTypeFromPlugin = LiveWallpaperHelper
                                .getSecondarySubtype(ThemeApp.getInstance(), curPaper.getPackageId());
                        if (subTypeFromPlugin > 0) {
                            curPaper.setSecondarySubtype(subTypeFromPlugin);
                        }
                    }
                }


                // The stored copy of the item supplies its custom property when that value is
                // positive.
                if (!TextUtils.isEmpty(curPaper.getResId())) {
                    ThemeItem item = ThemeUtils.getThemeItemByResId(ThemeApp.getInstance(), curPaper.getResId(), curPaper.getCategory());
                    if (item != null) {
                        if (item.getWallpaperCustomProperty() > 0) {
                            curPaper.setWallpaperCustomProperty(item.getWallpaperCustomProperty());
                        }

                    }
                }
            }
            updateBtnState(curPaper);
        }
    }

    /**
     * Returns true when the caller can update at once, which needs Wi-Fi or free traffic, or when
     * no dialog was shown. It returns false when the update dialog took over and its callbacks
     * will start the download.
     */
    public boolean canUpdateWallpaper(boolean checkSpace) {
        ThemeItem curPaper = getCurPaper();
        if (curPaper == null) {
            return false;
        }
        boolean isConnect = NetworkUtilities.isWifiConnected()
                || BusinessAbilityHelper.freeDataTraffic();

        if (isConnect) {
            return true;
        }
        boolean show = dialogHelper.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_UPDATE, curPaper, checkSpace,
                curPaper.getCategory(), new BookDownloadCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        downloadWallpaper(curPaper, true);
                    }

                    // "Update later using WLAN" books the update for Wi-Fi.
                    @Override
                    public void bookDownload() {
                        // Booking sets the flag first, so startDownload registers the update as
                        // booked and gives it state 1.
                        curPaper.setBookingDownload(true);
                        downloadWallpaper(curPaper, true);
                    }
                });
        return !show; // 弹了框返回false，没弹返回true
    }

    /**
     * 静态壁纸下载进度条预约下载继续下载操作
     *
     * @param paper
     */
    public final void resumeDownload2(ThemeItem paper) {
        // The network check and manager lookup use getResType(), not the resType field.
        boolean isNetErr = NetworkUtilities.isNetworkDisConnect(Integer.valueOf(getResType()));
        ThemeLog.i(TAG, "continueDownload -- bookingDownload:" + paper.isBookingDownload()
                + ", progress:" + paper.getDownloadingProgress());
        // A booked download resumes even without a network: its stored booking state is refreshed
        // and the download manager continues it later.
        if (paper.isBookingDownload()) {
            /**
             * 预约下载 继续继续的情况要刷新状态
             */
            DownloadDBUtils.refreshBookingState(getApplicationContext(), getResType(),
                    paper.getPackageId(), true);
            ResMgrFactoryProvider.getInstance().getResMgrFactory(getResType()).getResDownloadMgr()
                    .resumeDownload(this, paper, new DownloadVOBuilder()
                            .setAutoContinue(true)
                            .build());
            downloadPaused = false;
            updateBtnState(paper);
        } else {
            // A non-booked download with no network only shows a toast. downloadPaused and the
            // buttons stay as they were.
            if (isNetErr) {
                int stringId = R.string.wallpaper_network_err;
                String pngPath = WallpaperHelper.wallpaperPngPath;
                Toast.makeText(this, getString(stringId), Toast.LENGTH_LONG).show();
            } else {
                ResMgrFactoryProvider.getInstance().getResMgrFactory(getResType()).getResDownloadMgr()
                        .resumeDownload(this, paper, new DownloadVOBuilder()
                                .setAutoContinue(true)
                                .build());
                downloadPaused = false;
                updateBtnState(paper);
            }
        }
    }

    public final void pauseDownload2(ThemeItem paper) {
        // isManual is the inverse of manualPause. A footer pause clears manualPause, so it sends
        // true, and a network pause sets it first, so it sends false.
        LogHelper.getResDownloadManager(paper, ResMgrFactoryProvider.getInstance())
                .pauseDownload(this, paper, new DownloadVOBuilder()
                        .setIsManual(!manualPause)
                        .build());
        // Setting downloadPaused makes onHandleResChangedEvent ignore type 3 events until a resume
        // or a new download clears it.
        downloadPaused = true;
        updateBtnState(paper);
    }

    public final void cancelDownload2(ThemeItem paper) {
        if (paper == null) {
            return;
        }
        paper.setPaperDownCanceled(true);
        // When no download is flagged as running, the notification id stored for the item's
        // packageId is looked up. A result of -1 skips the notification cancel.
        if (!paper.getFlagDownloading()) {
            int notifyId = ResDbUtils.queryColumnIntValue(this,
                    9,
                    "notification_id",
                    "uid=?",
                    new String[]{paper.getPackageId()});

            if (notifyId != -1) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // The notification cancelled is derived from the stored id: an id of 7 cancels
                    // notification 72.
                    notificationManager.cancel(notifyId * 10 + 2);
                }
            }
        }
        // This flag makes onHandleResChangedEvent drop type 3 events. It stays set until the next
        // startDownload or page change.
        downloadCanceled = true;
        LogHelper.getResDownloadManager(paper, ResMgrFactoryProvider.getInstance())
                .cancelDownload(this, paper, new DownloadVOBuilder()
                        .setUpdate(paper.getHasUpdate())
                        .setIsAbnormal(false)
                        .build()
                );
        downloadPaused = false;
        // Cancelling also clears downloadPaused. downloadCanceled alone now blocks type 3 events.
        updateBtnState(paper);
    }

    /**
     * 静态壁纸预约下载或者正在下载操作
     *
     * @param paper
     * @param isUpdate
     */
    public void downloadWallpaper(ThemeItem paper, boolean isUpdate) {
        ThemeLog.i(TAG, "downloadWallpaper update: " + isUpdate + ", " + paper
                + ", \n downloadUrl: " + paper.getDownloadUrl());
        if (StorageManagerWrapper.getInstance().isInternalStorageMounted()) {

            // 剩余空间是否足够
            if (StorageManagerWrapper.getInstance().isEnoughSpaceForDownload()) {
                ThemeLog.v(TAG, "start download");
                if (NetworkUtilities.isNetworkDisConnect(paper) && !paper.isBookingDownload()) {
                    int stringId = R.string.wallpaper_network_err;
                    String pngPath = WallpaperHelper.wallpaperPngPath;
                    Toast.makeText(this, getString(stringId), Toast.LENGTH_LONG).show();
                } else {
                    startDownload(paper, isUpdate);
                    if (DeviceTypeUtils.isOverseas()) {
                        DataReporter.getInstance().reportDownloadStatus(
                                paper.getCategory(), "start",
                                paper.getResId(), ThemeApp.state, paper.isOfficial() ? 2 : 3, "");
                    }
                }
            } else {
                // When space is short, a space-management dialog is tried first, and the toast
                // appears only when that dialog could not be shown.
                ManageSpaceDialog dialog = new ManageSpaceDialog(getApplicationContext());
                dialog.setDialogInfo(getApplicationContext().getResources().getString(R.string.download),
                        ManageSpaceDialog.INTERNAL_STORAGE);
                boolean isShow = dialog.showDialogInIqooSecure();
                if (!isShow) {
                    int stringId = R.string.sdcard_not_enough;
                    String pngPath = WallpaperHelper.wallpaperPngPath;
                    Toast.makeText(this, getString(stringId), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            int stringId = R.string.sdcard_absent;
            String pngPath = WallpaperHelper.wallpaperPngPath;
            Toast.makeText(this, getString(stringId), Toast.LENGTH_LONG).show();
        }
    }

    public final void startDownload(ThemeItem paper, boolean update) {
        // The pause and cancel flags are cleared whether or not the manager accepted the request.
        // A false result only clears the downloading flag and skips the button update.
        boolean result = LogHelper.getResDownloadManager(paper, ResMgrFactoryProvider.getInstance())
                .startDownloadRes(this, paper, new DownloadVOBuilder()
                        .setUpdate(update)
                        .setBooking(paper.isBookingDownload())
                        .build());
        downloadPaused = false;
        downloadCanceled = false;
        if (!result) {
            paper.setFlagDownloading(false);
            return;
        } else if (!paper.isBookingDownload() && !NetworkUtilities.isNetworkDisConnect(paper)) {
            // 海外应用，这里适配鉴权
            if (ThemeUtils.isOverseas()) {
                PaymentExService paymentExService = RouteNavigator.getService(PaymentExService.class);
                if (paymentExService != null) {
                    paymentExService.startAuthorize(hashCode(), paper.getPackageId(),
                            paper.getCategory(), paper.getPrice(), "free", true);
                }
            } else {
                BusinessAbilityHelper.startAuthorize(hashCode(), paper.getPackageId(),
                        paper, "free", true,true);
            }
        }
        paper.setFlagDownloading(true);
        paper.setPaperDownCanceled(false);
        // 首次都按同一种状态设置，等待处理结果在更改
        if (paper.isBookingDownload()) {
            paper.setDownloadNetChangedType(255);
            paper.setDownloadState(1);
        } else {
            paper.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
            paper.setDownloadState(0);
        }
        updateBtnState(paper);
    }


    public final void reportPreviewClick(ThemeItem item, String reportId) {
        HashMap<String, String> reportWRDesc = VivoDataReporter.getInstance()
                .getWallpaperPreviewParams(item, position, gatherInfo);

        // The cancel-button id from leftBtnClick also sends a second preview event with status
        // "cancel", the keyword and any search id. Every id then goes to reportClick with the same
        // parameters.
        if (TextUtils.equals(reportId, "019|013|01|064")) {
            reportWRDesc.put("status", "cancel");
            reportWRDesc.put("keyword", gatherInfo.keyword);

            String searchId = item.getSearchId();
            if (!TextUtils.isEmpty(searchId)) {
                reportWRDesc.put("search_id", searchId);
            }
            VivoDataReporter.getInstance().reportWallpaperPreview(
                    reportWRDesc, "019|002|88|064",
                    1);
        }

        VivoDataReporter.getInstance().reportClick(reportId, 1,
                reportWRDesc, null, false);
    }

    public final void applyCurrentPaper() {
        // The current item must be non-null here. An item from the online live package whose
        // plugin is not installed is installed first and applied only when the result is SUCCESS.
        ThemeItem paper = getCurPaper();
        if (paper.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(
                paper.getPackageName())
                && !LiveWallpaperHelper.isLiveWallpaperInstalled(this, paper.getPackageName())) {
            ThemeLog.d(TAG, "applyClick Plugin start install.");
            ApplyThemeUtils.InstallCallback callback = result -> {
                if (result == ThemeConstants.InstallApkResult.SUCCESS) {
                    applyWallpaper(paper);
                }
            };
            // Without the live-wallpaper service, the install step is skipped and the item is
            // applied directly.
            if (liveWallpaperService != null) {
                liveWallpaperService.installLiveWallpaperApk(this, paper, callback, true, false);
                return;
            }
        }
        applyWallpaper(paper);
    }

    public final void applyWallpaper(ThemeItem paper) {
        if (paper == null) {
            return;
        }
        // Sets mCurrentItem before anything else, so the install and installed-state callbacks see
        // the item being applied.
        mCurrentItem = paper;
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        String json;
        // Category 9 items whose download URL ends in ".itz" use the two-argument info builder.
        // Built-in and other category 9 items use the one-argument builder, as every other
        // category does.
        if (mCurrentItem.getCategory() == 9) {
            if (mCurrentItem.getIsInnerRes()) {
                // 新内置静态壁纸处理
                ThemeLog.e(TAG, "IsInnerRes");
                json =  wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(paper);
            } else if (!TextUtils.isEmpty(mCurrentItem.getDownloadUrl()) && mCurrentItem.getDownloadUrl().endsWith(".itz")) {
                // 在线壁纸处理
                ThemeLog.e(TAG, "itz land");
                json = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(paper, true);
            } else {
                ThemeLog.e(TAG, "other");
                json = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(paper);
            }
        } else {
            json = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(paper);
        }
        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = GsonUtil.json2Bean(json, ThemeWallpaperInfoInUse.class);
        int category = paper.getCategory();
        // 判断三方桌面直接带过来的者动态壁纸来源
        if (themeWallpaperInfoInUse.type == 2
                && themeWallpaperInfoInUse.subType == 6) {
            themeWallpaperInfoInUse.setApplyScene(ThemeConstants.LIVEWALLPAPER_APPLYFROM.THIRD_APP_LIVE);
        } else {
            themeWallpaperInfoInUse.setApplyScene(ThemeConstants.LIVEWALLPAPER_APPLYFROM.WALLPAPER_DETAIL);
        }

        VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(paper, "", resListInfo);
        // SubType 1 items copy their secondary subtype, blur, depth and template path into the
        // info and are flagged for conversion.
        if (paper.getSubType() == 1) {
            themeWallpaperInfoInUse.customConvertInfo.customSubType = paper.getSecondarySubtype();
            themeWallpaperInfoInUse.customConvertInfo.needConvert = true;
            themeWallpaperInfoInUse.isBlurOpen = paper.getIsBlurOpen();
            themeWallpaperInfoInUse.isDeepOpened = paper.getIsDeepOpened();
            themeWallpaperInfoInUse.setTemplatePath(ThemePathUtils.getInternalLiveWallpaperCorePath(paper));
        }
        if (category == 9) {
            if (overseas) {
                if (!fromSetting) {
                    DataReporter.getInstance().reportResPreviewDetailApplyButtonClick(paper.getCategory(),
                            ThemeApp.state, paper.getResId(), false, resListInfo.requestItem);
                }
            } else {
                if (gatherInfo != null) {
                    if (VivoDataReporter.getInstance() != null) {
                        HashMap<String, String> reportWRDesc = VivoDataReporter.getInstance()
                                .getWallpaperPreviewParams(paper, position, gatherInfo);
                        VivoDataReporter.getInstance().reportWallpaperPreview(
                                reportWRDesc, "019|003|01|064",
                                2);
                    }
                }
            }


            staticWallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
            if (staticWallpaperService != null) {
                WallpaperApplyCallback2 callback = new WallpaperApplyCallback2(
                        this, themeWallpaperInfoInUse, paper);
                // On a pad with both landscape files present and non-empty, the orientation is set
                // to 2 and the apply callback is wrapped in WallpaperApplyCallback. Otherwise the
                // plain callback is passed.
                if (CommonUtils2.getInstance().isPad()
                        && ThemeFileUtils.isFileExistsAndNotEmpty(themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopLandPath)
                        && ThemeFileUtils.isFileExistsAndNotEmpty(themeWallpaperInfoInUse.wallpaperPath.wallpaperLockLandPath)) {
                    // 平板横竖屏双壁纸
                    themeWallpaperInfoInUse.orientation = 2;
                    WallpaperApplyCallback callback2 = new WallpaperApplyCallback(this,
                            themeWallpaperInfoInUse, callback,
                            0);
                    staticWallpaperService.startApplyStaticWallpaper(
                            this, themeWallpaperInfoInUse, true, callback2);
                } else {
                    staticWallpaperService.startApplyStaticWallpaper(
                            this, themeWallpaperInfoInUse, true, callback);
                }
            }
        } else if (category == 2) {
            // 新解锁样式不支持竖版锁老动态锁屏，所以弹窗提示并拦截应用
            if ((paper.getSecondarySubtype() == 2001
                    || paper.getSecondarySubtype() == 3001)
                    && DeviceTypeUtils.isOverseas() && UnlockStyleHolder.isVerticalTimeStyleApplied()) {
                ThemeDialogManager.showFollowUnlockVerticalClockConflictDialog(this,
                        new DialogClickListener(this, paper, themeWallpaperInfoInUse, 0));
                return;
            }

            if (liveWallpaperService != null) {
                ThemeWallpaperInfoInUse finalWallpaperInfoInUse = themeWallpaperInfoInUse;
                liveWallpaperService.startApplyLiveWallpaper(this,
                        themeWallpaperInfoInUse, true, this, new LiveWallpaperApplyCallback(this,
                                finalWallpaperInfoInUse, paper));
            }
        } else if (category == 13) {
            // A category 13 item shows the permission dialog when one is returned, and otherwise
            // applies directly through the behavior service.
            WallpaperApplyPermissionDialog applyPermissionDialog = ThemeUtils.getApplyPermissionDialog(paper,
                    this, new WallpaperPermissionCallback(this, paper));
            if (applyPermissionDialog != null) {
                // 显示系统应用权限选择弹框，结果处理在WallpaperPermissionCallback回调中
                applyPermissionDialog.show();
            } else {
                BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
                if (behaviorWallpaperService != null) {
                    behaviorWallpaperService.setBehaviorWallpaper(this, themeWallpaperInfoInUse, true,
                            new ResApplyNotifyCallback(this));
                }
            }
        }
    }

    public void showInstalledState() {
        // The edit-theme footer needs editing support, a launch from settings or a system-local
        // list, and an official or matching live wallpaper. Otherwise the plain downloaded footer
        // for the category is shown.
        if (ThemeUtils.supportEditTheme() && (fromSetting
                || ThemeUtils.isFromSystemLocal(resListInfo))
                && (mCurrentItem.isOfficial()
                || LiveWallpaperHelper.isLookOceanLiveWallpaper(mCurrentItem))) {
            buttonStateView.setDownloadedNewEditTheme();
        } else {
            buttonStateView.setDownloadedStateView(mCurrentItem.getCategory());
        }
    }

    public final void updateDownloadView(ThemeItem item) {
        if (buttonStateView == null) {
            return;
        }
        // State 0 shows progress from getDownloadingProgress, state 1 shows the paused footer, and
        // any other value shows the general download footer.
        int status = item.getDownloadState();

        if (status == 0) {
            buttonStateView.setDownloadingStateView(item.getDownloadingProgress());
        } else if (status == 1) {
            buttonStateView.setDownloadPauseStateView(item);
        } else {
            buttonStateView.setDownloadStateView(item);
        }
    }


    /**
     * 更新操作按钮
     *
     * @param paper
     */
    public final void updateBtnState(ThemeItem paper) {
        if (paper == null) {
            return;
        }
        ThemeLog.d(TAG, "updateBtnState, wallpaper info：" + paper.toString());
        // A category 2 item counts as a window wallpaper when it is built in or has subType 6.
        boolean windowWallpaper = paper.getCategory() == 2
                && (paper.getIsInnerRes() || paper.getSubType() == 6);
        buttonStateView.setWindowLiveWallpaper(windowWallpaper);
        if (paper.getIsInnerRes()) {
            // 初始化状态
            buttonStateView.setUsageThemeItem(paper);
            if (editThemeEnabled) {
                buttonStateView.setInnerWallpaperWithEditTheme();
            } else {
                buttonStateView.setInnerWallpaperWithoutPre();
            }
        } else {
            if (paper.getFlagDownload()) {
                // A downloaded item with an update in progress shows download progress, not the
                // installed buttons.
                if (paper.getHasUpdate() && paper.getFlagDownloading()) {
                    updateDownloadView(paper);
                } else {
                    // 初始化状态
                    buttonStateView.setUsageThemeItem(paper);
                    // On the system ROM 16 version, secondary subtypes 2001 and 3001 take
                    // precedence over the edit-theme setting.
                    if (OsVersionUtils.isSystemRom16Version() && (
                            paper.getSecondarySubtype() == 2001
                                    || paper.getSecondarySubtype() == 3001)) {
                        buttonStateView.setDownloadedOnlyNewEdit();
                    } else if (editThemeEnabled) {
                        buttonStateView.setDownloadedNewEditTheme();
                    } else {
                        buttonStateView.setDownloadedStateView(paper.getCategory());
                    }
                }
            } else if (paper.getFlagDownloading()) {
                updateDownloadView(paper);
            } else {
                // A category 2 subType 6 item that is neither downloaded nor downloading can be
                // applied without a download.
                if (paper.getCategory() == 2
                        && paper.getSubType() == 6) {
                    if (buttonStateView != null) {
                        buttonStateView.setOnlyApplyView();
                    }
                } else {
                    if (buttonStateView != null) {
                        buttonStateView.setOnlyDownloadView();
                    }
                }
            }
        }

        // Every button refresh also rebuilds the title menu, so the update icon follows the
        // downloading flag.
        updateTitleBarMenu();
    }

    public final void setImmersiveWindow() {
        Window window = getWindow();
        if (null == window) {
            return;
        }

        window.getAttributes();

        View decorView = window.getDecorView();
        if (decorView != null) {
            // These flags lay content out behind the status and navigation bars without hiding
            // them. Hiding happens only in full screen, in onWindowFocusChanged.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
        // From Android Q, the system can draw a contrast scrim behind a transparent navigation
        // bar, so it is switched off for the window.
        if (ThemeUtils.isAndroidQorLater()) {
            com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
        }
    }

    public View getOperatorAreaView() {
        return operatorArea;
    }

    public VTitleBarView getVTitleBarView() {
        return titleBarView;
    }

    public final int getReportFrom() {
        // wallpaperFrom 6 gives 9, wallpaperFrom 4 gives 2, a list cfrom of 1004 gives 11, and all
        // other cases give 9.
        if (gatherInfo != null && gatherInfo.wallpaperFrom == 6) {
            return 9;
        }

        if (gatherInfo != null && gatherInfo.wallpaperFrom == 4) {
            return 2;
        }

        if (resListInfo != null
                && resListInfo.cfrom == 1004) {
            return 11;
        }
        return 9;
    }

    public final void updateTitleBarMenu() {
        // In normal mode the title shows, menu 101 is removed, 103 appears only while an update is
        // available and not downloading, and 102 is always added at position 1.
        if (!fullScreen) {
            // 标题部分view初始化
            if (mTitleView != null && getCurPaper() != null) {
                mTitleView.setVisibility(View.VISIBLE);
            }
            if (titleBarView != null) {
                titleBarView.setNavigationIcon(3909)
                        .setNavigationIconTint(ColorStateList.valueOf(Color.WHITE), PorterDuff.Mode.SRC_IN)
                        .removeMenuItem(101);
                ThemeItem item = getCurPaper();
                if (item != null && item.getHasUpdate() && !item.getFlagDownloading()) {
                    Drawable drawable = SymbolsUtils.getInstance().getFontSymbolDrawable(this, 1061148, SymbolsType.SYMBOL_WGHT_500_SIZE_18_FXISIZE, R.color.white, DeviceTypeUtils.isOverseas() ? 2 : 3);
                    // When the symbol-font drawable is unavailable, a bundled drawable is used for
                    // the same menu item.
                    if (drawable != null) {
                        titleBarView.addMenuItem(drawable, 103, 0);
                    } else {
                        titleBarView.addMenuItem(R.drawable.ic_os6_res_update, 103, 0);
                    }
                } else {
                    titleBarView.removeMenuItem(103);
                }
                Drawable drawable = SymbolsUtils.getInstance().getFontSymbolDrawable(this, 1060936, SymbolsType.SYMBOL_WGHT_500_SIZE_18_FXISIZE, R.color.white, DeviceTypeUtils.isOverseas() ? 2 : 3);
                if (drawable != null) {
                    titleBarView.addMenuItem(drawable, 102, 1);
                } else {
                    titleBarView.addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102, 1);
                }
            }
        } else {
            // In full screen the title and navigation icon are hidden, 103 and 102 are removed,
            // and only 101 stays, with a custom icon size.
            if (mTitleView != null) {
                mTitleView.setVisibility(View.GONE);
            }
            if (titleBarView != null) {
                Drawable drawable = SymbolsUtils.getInstance().getFontSymbolDrawable(this, 1061022, SymbolsType.SYMBOL_WGHT_500_SIZE_30_FXISIZE, R.color.white, DeviceTypeUtils.isOverseas() ? 2 : 3,
                        "palette/white#100%_black#100%_black#30%"
                );
                if (drawable == null) {
                    drawable = DrawableLoader.getDrawable(this, R.drawable.titleview_close_back_with_bg);
                }
                titleBarView
                        .setNavigationIcon(0)
                        .removeMenuItem(103)
                        .removeMenuItem(102)
                        .addMenuItem(drawable, 101)
                        .setMenuCustomIconSize(getResources().getDimensionPixelOffset(R.dimen.margin_30), 101);
            }
        }
    }

    @Override
    public void deleteEnd() {
        ThemeItem paper = getCurPaper();
        if (paper != null) {
            ResChangedEventMessage changedEventMessage = new ResChangedEventMessage(
                    1, paper);
            if (changedEventMessage.getItem() != null) {
                ThemeLog.i(TAG, "7_ResChangedEventMessage, ResId : "
                        + changedEventMessage.getItem().getResId());
            }
            EventBusHelper.getDefault().post(changedEventMessage);
        }
        if (!DeviceTypeUtils.isOverseas()) {
            HashMap<String, String> reportWRDesc = VivoDataReporter.getInstance()
                    .getWallpaperPreviewParams(paper, position, gatherInfo);
            reportWRDesc.put("status", "success");
            VivoDataReporter.getInstance().reportWallpaperPreview(reportWRDesc,
                    "019|004|88|064",
                    1);
        }
        finish();
    }

    @Override
    public void deleteFail() {
        ThemeLog.e(TAG, "deleteFail");
        if (mCurrentItem != null) {
            ThemeLog.e(TAG, "deleteFail: " + mCurrentItem.getName());
        }
    }

    /**
     * Instance field initializers run when the object is constructed, before onCreate, so this
     * listener already exists when onCreate registers it.
     */
    public final NetworkChangeReceiver networkChangeListener = new NetworkChangeReceiver(this);

    /**
     * Set when the disconnect toast appears during an active download and cleared on reconnect.
     * While set, footer pause and continue clicks only show a toast.
     */
    public boolean downloadNetDisconnected = false;
    /**
     * 暂停下载
     */
    public boolean manualPause;

    /**
     * Used by setContentView in onCreate, before the intent is checked.
     */
    public abstract int getLayoutResId();

    /**
     * Set by pauseDownload2 and cleared by resumeDownload2, cancelDownload2 and startDownload.
     * Together with downloadCanceled it decides whether type 3 change events are ignored.
     */
    public boolean downloadPaused;
    /**
     * Set by cancelDownload2 and cleared only by startDownload.
     */
    public boolean downloadCanceled = false;
    public long lastResumeTime;

    @Override
    public void onBackPressed() {
        // The back action runs only after the shortcut check, which may first show a dialog that
        // decides when the runnable runs.
        runAfterShortcutCheck(() -> reportBackAndExit(this));
    }

    /**
     * Reports the back click for the current item, then performs the default back handling.
     */
    public static void reportBackAndExit(CuteBaseWallpaperPreview preview) {
        VivoDataReporter.getInstance().reportResBackClick(preview.getCurPaper());
        preview.superOnBackPressed();
    }

    /**
     * Lets the static helper reach Activity's own back handling. Calling onBackPressed instead
     * would loop back into runAfterShortcutCheck.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }


    public final void runAfterShortcutCheck(Runnable runnable) {
        // The shortcut dialog appears only for overseas, non-settings launches on the brand's own
        // phones, with the theme activity enabled, and for a current item that is neither official
        // nor built in. In every other case the runnable runs immediately.
        if (DeviceTypeUtils.isOverseas() && !resListInfo.fromSetting
                && ThemeUtils.isVivoPhone() && getCurPaper() != null
                && !getCurPaper().isOfficial() && !getCurPaper().getIsInnerRes()
                && CommonUtils2.themeActivityEnabled) {
            ThemeDialogManager.showAddWallpaperShortcutsDialog(this,
                    new ConditionalClickListener(runnable),
                    "3");
        } else {
            runnable.run();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resListInfo != null) {
            int type = resListInfo.resType;
            // After request 101 returns RESULT_OK for a resType of 9 or 2, the editor result is
            // shown as a snack bar in the wallpaper layout.
            if ((type == 9 || type == 2) && resultCode == RESULT_OK && requestCode == 101) {
                ThemeLog.d(TAG, "show snack bar static wallpaper");
                ThemeEditorSnackBarUtils.showThemeEditorApplyResultSnackBar(this,
                        findViewById(R.id.wallpaper_layout), isFromSetting());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In day mode the status-bar text color is set again after a configuration change.
        if (!ThemeUtils.isNightMode()) {
            ResListUtils.updateStatusBarTextColor(this, false);
        }

        if (CommonUtils2.getInstance().isFold()) {
            // When the fold status changes, the footer is detached and reattached to relayout it.
            // The new-UI inner screen only redraws it, and every other case runs adaptFoldAction.
            if (foldHelper.isStatusChange(this)) {
                boolean adaptFoldAction = true;
                operatorArea.removeView(footView);
                operatorArea.addView(footView);
                if (FoldScreenUtils.newUiEnabled && FoldScreenUtils.isInnerScreen()) {
                    adaptFoldAction = false;
                    footView.invalidate();
                }
                if (adaptFoldAction) {
                    footView.adaptFoldAction();
                }
            }
        }
        // Configuration changes reach whichever wallpaper services this activity holds. The static
        // service exists only after a category 9 apply.
        if (staticWallpaperService != null) {
            staticWallpaperService.onConfigurationChanged(newConfig);
        }
        if (liveWallpaperService != null) {
            liveWallpaperService.onConfigurationChanged(newConfig);
        }
    }
}
