package com.evmerel.theme;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataGatherTracker;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cpd.bean.CpdFreeAppDetailBriefVO;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.recyclerview.RecyclerAdapterListener;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.service.PurchaseListener;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetResHasPayTask;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ActivityHelper;
import com.evmerel.theme.utils.AppInstallUtils;
import com.evmerel.theme.utils.BottomBarHelper;
import com.evmerel.theme.utils.DeleteConfirmHelper;
import com.evmerel.theme.utils.DetailsUriProvider;
import com.evmerel.theme.utils.ExchangeDialogHelper;
import com.evmerel.theme.utils.InstallResultListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NetworkStateListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.PreviewActionListener;
import com.evmerel.theme.utils.PreviewCallbacks;
import com.evmerel.theme.utils.PreviewHandler;
import com.evmerel.theme.utils.ReceiverHelper;
import com.evmerel.theme.utils.ResApplyManager;
import com.evmerel.theme.utils.ResDownloadListener;
import com.evmerel.theme.utils.ResFootBarController;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResTryuseListener;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.UserAgreementDialogHelper;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.LiveWallpaperTipsLayout;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.ToastView;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.google.gson.Gson;
import com.torviria.widget.components.divider.VDivider;

import helper.AccountHelper;
import helper.AccountListener;
import helper.AuthorizeManager;
import helper.DialogUtils;
import helper.PayResultListener;
import helper.ShareListener;
import vip.VipStatusListener;
import callback.CallbackHelper;
import callback.DialogResultListener;
import notice.CpdNotification;
import network.NetworkChangeReceiver;
import network.TrafficUtils;
import loadmore.LoadMoreListener;
import lockengine.LockEngineManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResBasePreview extends Fragment implements InstallResultListener, PreviewActionListener, ResDownloadListener, AccountListener, SaleCountdownLayout.SaleCountdownEndCallback,
        GetResPreviewDetailTask.Callbacks, NetworkStateListener, FooterNewView.FootViewTipChangeListener, VipStatusListener, LoadLocalDataTask.PreViewCallbacks,
        PayResultListener, ShareListener, PurchaseListener, DialogResultListener, ResTryuseListener, RecyclerAdapterListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, PreviewCallbacks {

    public enum AccountLoadState {
        INIT, TRYUSE_LOAD, PURCHASE_LOAD, COLLECT_LOAD, CPD_RECEIVE, LOAD_CASH
    }

    /**
     * This is static, so the count is shared by every preview instance in the process.
     */
    public static int sharedCount;
    public Dialog loadingDialog;
    public RelativeLayout noticeLayout;
    public boolean isDownloadPending;
    public UpLoader advertiseUploader;
    public PurchaseService purchaseService;
    public View headerView;
    public boolean isPurchaseSucc;
    public VDivider divider;
    public ProgressDialog progressDialog;
    public BannerIndicator bannerIndicator;
    public ReceiverHelper receiverHelper;
    public LiveWallpaperTipsLayout liveWallpaperTipsLayout;
    public CpdNotification cpdNotification;
    public PayResCpdLayout payCpdLayout;
    public GetResHasPayTask hasPayTask;
    public long lastClickTime;
    public View tipLayout;
    public String accountOpenId;
    public View freeCpdLayout;
    public TextView freeCpdInstallButton;
    public boolean isDownloadCanceled;
    public CpdFreeAppDetailBriefVO cpdFreeAppDetail;
    public VipLoginHelper vipLoginHelper;
    public int pageState;
    @Autowired
    ShareService mShareService;
    public Dialog goldDialog;
    public RelativeLayout discountTipLayout;
    public TextView tipTextView;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public boolean isAuthorized;
    public int scrollDistance;
    public IxtaVoInterface ixtaVoInterface;
    public Bundle restoreBundle;
    public Context context = null;
    public FragmentActivity activity = null;
    public RelativeLayout topLayout = null;
    public TitleViewLayout titleViewLayout = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout bottomLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public View bottomView = null;
    public ResPreviewRecommendLayout recommendLayout = null;
    public ResPreviewLabelLayout labelLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public RecyclerView recyclerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public BottomBarHelper bottomHelper = null;
    public SaleCountdownLayout saleCountdownLayout = null;
    public boolean finishAllOnDelete = false;
    public RelativeLayout loadLayout = null;
    public ResPreviewImageAdapter imageAdapter = null;
    public Bundle argsBundle = null;
    public DetailsUriProvider actionCallback = null;
    public int resType = 1;
    public int fontIndex = 1;
    public boolean isUndercarriage = false;
    public int currentIndex = -1;
    public String fromPackage = "";
    public boolean receiverRegistered = false;
    public String packageId = "";
    public String resId = "";
    public String newRight = "";
    public String lastRight = "";
    public String newLeft = "";
    public String lastLeft = "";
    public ThemeItem themeItem = null;
    public boolean fromSetting = false;
    public boolean detailUpdateEnd = false;
    public boolean hasPayed = false;
    public boolean isTryUseBought = false;
    public boolean isVerifyFailed = false;
    public int position = -1;
    public int lastTabIndex = 0;
    public int selectedIndex = -1;
    public int clickBtnFlag = 0;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public GetResPreviewDetailTask detailTask = null;
    public GetPaymentQuitTask paymentQuitTask = null;
    public UserAgreementDialogHelper dialogHelper = null;
    public ResFootBarController downloadViewHelper = null;
    public DeleteConfirmHelper deleteHelper = null;
    public AuthorizeManager authorizeHelper = null;
    public PreviewHandler previewHandler = null;
    public ResApplyManager applyManager = null;
    public ExchangeDialogHelper exchangeDialogHelper = null;
    public AccountHelper accountHelper = null;
    public String authorizeResId = "";
    public String authorizePackageId = "";
    /**
     * Every preview starts in INIT.
     */
    public AccountLoadState accountLoadState = AccountLoadState.INIT;
    public ActivityHelper activityHelper = null;
    public NetworkChangeReceiver networkChangeReceiver = null;
    public boolean isExchange = false;
    public String exchangeFrom = "";
    public boolean authorizeStarted = false;
    public boolean authRetried = false;
    public boolean isFontRes = false;
    public FloatViewHelper floatViewHelper = null;
    public GetVipMemberLogin vipLoginTask = null;
    public GetVipMemberInformationQuery vipInfoTask = null;
    /**
     * The list is final, so it is cleared and refilled rather than replaced.
     */
    public final ArrayList cachedItems = new ArrayList<>();
    public LoadLocalDataTask loadLocalDataTask = null;
    public boolean isLoadingOnly = false;
    public String jumpWithParams = "";
    public final String cpdAppInfoKeyPrefix;
    public DownloadResTask downloadTask;
    public InstallResultHandler lockEngineInstaller;
    public boolean isAutoDownloading;
    public boolean isScrolledBottom;
    public boolean isDownloadByOfficial;
    public boolean isDataRefreshed;
    public boolean hasLoadedData;
    public final Gson gson;
    public boolean cpdExposed;
    public boolean isAd;
    public boolean isVipMember;
    public int lastRefreshType;
    public boolean networkWasOff;
    public int networkState;
    public boolean useVipRes;
    public boolean isVipQueried;
    public boolean isDownloadByOutSideNoWifi;
    public CallbackHelper callbackHelper;
    public int lastUseOnline;
    public DataGatherTracker dataGatherTracker;
    public VDialogToolUtils vipDialogTool;
    public VDialogToolUtils payDialogTool;
    public ResPreviewRecoverLayout recoverLayout;
    public final String typeFlag;
    public final DataRefreshCallback dataRefreshCallback;
    public boolean needClearPayedState;
    public boolean discountShown;
    public final DiscountRunnable discountRunnable;
    public final NetworkReceiverCallback networkReceiver;
    public boolean isNetworkChecked;
    public SnackBarLayout snackBarLayout;
    public boolean showToSeeButton;
    public int toastCount;
    public boolean delIconClicked;
    public ToastView toastView;
    public boolean isAccountChanged;
    public String cacheKey;
    public boolean isJumpedToAppStore;
    public final int useOnlineFlag;
    public final int currentUseOnline;
    public boolean isCommentCommittedFeedBack;
    public boolean isUnactivated;
    public boolean isDownloadCancelled;
    public View rootView;
    public boolean isPaused;
    public PreviewPageHelper pageHelper;

    /**
     * The flags set here are the starting state that reloadPreview and the click handlers later
     * change. The final fields are fixed for the fragment's lifetime.
     */
    public ResBasePreview() {
        cpdAppInfoKeyPrefix = "cpd_app_info_";
        downloadTask = null;
        lockEngineInstaller = null;
        isAutoDownloading = false;
        isScrolledBottom = true;
        isDownloadByOfficial = false;
        isDataRefreshed = false;
        hasLoadedData = false;
        gson = new Gson();
        // cpdExposed starts true and is set to false after the first free-app expose report is
        // sent.
        cpdExposed = true;
        isAd = false;
        isVipMember = false;
        lastRefreshType = 0;
        networkWasOff = false;
        networkState = 0;
        useVipRes = false;
        isVipQueried = false;
        isDownloadByOutSideNoWifi = false;
        callbackHelper = null;
        lastUseOnline = -1;
        dataGatherTracker = null;
        vipDialogTool = null;
        payDialogTool = null;
        recoverLayout = null;
        typeFlag = "1";
        dataRefreshCallback = new DataRefreshCallback(this);
        needClearPayedState = false;
        discountShown = true;
        discountRunnable = new DiscountRunnable(this);
        networkReceiver = new NetworkReceiverCallback(this);
        isNetworkChecked = false;
        new ArrayList<>();
        new ArrayList<>();
        snackBarLayout = null;
        showToSeeButton = false;
        toastCount = 0;
        delIconClicked = false;
        toastView = null;
        isAccountChanged = false;
        cacheKey = "-1";
        isJumpedToAppStore = false;
        useOnlineFlag = 1;
        currentUseOnline = 2;
        isCommentCommittedFeedBack = false;
        isUnactivated = false;
        isDownloadCancelled = false;
        rootView = null;
        isPaused = false;
        pageHelper = null;
    }

    // 免费推广应用点击：已选中时打开应用，否则跳转应用商店详情，并上报点击
    public static void handleFreeCpdClick(ResBasePreview preview, String appId, String packageName, String appStoreParam,
            CpdFreeAppDetailBriefVO vo, int clickType, boolean autoDownload) {
        View installButton = preview.freeCpdInstallButton;
        if (installButton == null) {
            return;
        }
        boolean selected = installButton.isSelected();
        String adxStParam = null;
        JSONObject object;
        if (selected) {
            // An already selected button means the app is opened instead of installed. Click type
            // 1 is reported as 2 on this path, and the last argument marks the open case.
            object = preview.buildCpdFreeAppJson(vo, clickType == 1 ? 2 : clickType, 1);
            toOpenApp(preview.getContext(), packageName);
        } else {
            // The flag is set only for auto-download jumps. A plain detail-page jump leaves it
            // unchanged.
            if (preview.freeCpdInstallButton != null && autoDownload) {
                preview.isJumpedToAppStore = true;
            }
            object = preview.buildCpdFreeAppJson(vo, clickType, 0);
            // vo must be non-null on this branch because its cpdAppInfo is read directly.
            ThemeUtils.jumpToAppStoreDetail(preview.getContext(), appId, packageName, appStoreParam,
                    object == null ? null : object.toString(), autoDownload, vo.cpdAppInfo);
        }
        CpdFreeAppDetailBriefVO cpdFreeAppDetail = preview.cpdFreeAppDetail;
        if (cpdFreeAppDetail != null) {
            CpdFreeAppDetailBriefVO.CpdAppInfo cpdAppInfo = cpdFreeAppDetail.getCpdAppInfo();
            if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                // A bad cast or malformed monitor entry is logged and the remaining entries are
                // skipped. adxStParam keeps any value already read, and the click report below
                // still runs.
                try {
                    Map<String, Object> transData = cpdAppInfo.getTransData();
                    adxStParam = (String) transData.get("adxStParam");
                    JSONArray monitorUrls = (JSONArray) transData.get("adxMonitorUrls");
                    if (monitorUrls != null && monitorUrls.length() > 0) {
                        ArrayList<AdObject.MonitorUrl> list = new ArrayList<>();
                        for (int j = 0; j < monitorUrls.length(); j++) {
                            list.add(new AdObject.MonitorUrl(monitorUrls.getJSONObject(j)));
                        }
                        // Click monitoring uses event type 3, while exposure reporting uses 2.
                        AdObject.reportDSPMonitorEvent(preview.getContext(), 3, list);
                    }
                } catch (Exception e) {
                    androidx.preference.a_2.n(e, new StringBuilder("error on :"), "ResBasePreview");
                }
            }
        }
        // This runs on both branches, even when the JSON could not be built and object is null.
        VivoDataReporter.getInstance().reportFreeCpdClick(object, adxStParam);
    }

    /**
     * This returns true on Wi-Fi, or on mobile data when traffic is reported as free.
     */
    public static boolean isWifiOrFreeTraffic() {
        return NetworkUtilities.isWifiConnected() || TrafficUtils.freeDataTraffic();
    }

    public static Disposable installLockEngineApk(Context context, LockEngineInstallCallback callback) {
        ThemeLog.d("ResBasePreview", "installLockEngineApk start.");
        if (context == null) {
            if (callback != null) {
                ((InstallResultHandler) callback).installResult(false);
            }
            return null;
        }
        // Installation runs on the io scheduler and both result consumers run on the main thread,
        // so the callbacks can touch views.
        return LockEngineManager.getInstance().installLockEngineApk().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LockEngineInstallSuccessConsumer(callback), new LockEngineInstallErrorConsumer(callback));
    }

    public static boolean isVisibleLocal(View view, boolean fullyVisible) {
        boolean visible = false;
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        // A local visible rect with top 0 means the top edge is not clipped. Only the top edge is
        // checked, not the bottom.
        if (fullyVisible) {
            return rect.top == 0 ? true : visible;
        }
        // In partial mode any non-negative top counts as visible.
        return rect.top >= 0 ? true : visible;
    }

    public static boolean isFromGalleryOrCamera() {
        // This compares the static entry source against two caller package names.
        return TextUtils.equals("com.vivo.gallery", ThemeConstants.keyWhereFrom) ||
                TextUtils.equals("com.android.camera", ThemeConstants.keyWhereFrom);
    }

    public static void toOpenApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // When the package has no launcher activity, a bare intent limited to the package is
        // tried. A failure to start it is logged instead of thrown.
        if (intent == null) {
            intent = new Intent();
            intent.setPackage(packageName);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", "toOpenApp", e);
        }
    }

    public final void applyTheme(boolean newauthor, boolean verifyPayState, final boolean useBought) {
        if (verifyPayState) {
            this.isAuthorized = newauthor;
            int lockEngineVer = ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), ThemeConstants.LOCK_ENGINE_PAGE_NAME, "lock_engine_version");
            ThemeItem downItem = null;
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                downItem = ThemeUtils.getThemeItem(context, themeItem.getPackageId(), themeItem.getCategory());
            }

            // A locally stored copy of the item overrides the lock engine version from the preview
            // data, so the comparison below uses the version that will actually be applied.
            if (downItem != null) {
                themeItem.setLockEngineVer(downItem.getLockEngineVer());
            }

            int resLockEngineSupportVer = themeItem.getLockEngineVer();

            ThemeLog.d("ResBasePreview", "lockEngineVer:" + lockEngineVer);
            ThemeLog.d("ResBasePreview", "resLockEngineSupportVer:" + resLockEngineSupportVer);

            boolean isSupprotFuntouchUIEngine = false;
            File clockResFile = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH);

            if (!clockResFile.exists()) {
                ThemeLog.d("ResBasePreview", "FuntouchUIEngine.apk not exsit.");
                isSupprotFuntouchUIEngine = false;
            } else if (AppInstallUtils.isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
                ThemeLog.d("ResBasePreview", ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME + " is installed.");
                isSupprotFuntouchUIEngine = true;
            } else {
                ThemeLog.d("ResBasePreview", "FuntouchUIEngine.apk exsit but not installed.");
                isSupprotFuntouchUIEngine = false;
            }
            DataGatherLogger.logFlag("isSupprotFuntouchUIEngine:", isSupprotFuntouchUIEngine, "ResBasePreview");

            // The update dialog appears only when the installed engine version is below what the
            // resource needs and the engine APK both exists and is installed. In that case, and
            // also when offline, the method returns here, so neither the wallpaper prompt nor
            // applyRes runs.
            if (lockEngineVer < resLockEngineSupportVer && isSupprotFuntouchUIEngine) {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    String sizeMsg = String.format(context.getString(R.string.clock_updating_size), ThemeConstants.FUNTOUCH_ENGINE_DEFAULT_SIZE);
                    DialogUtils.showClockUpdateDialog(getContext(), sizeMsg, new ClockUpdateCancelListener(), new ClockUpdateConfirmListener(this));
                }
                return;
            }
        }

        // If the classic desktop prompt is shown, applying stops here and the trial event below is
        // not posted.
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        // 是否提示用户更换壁纸
        if (resType == 1) {
            int wallpaperSaved = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
            int wallpaper_lockscreen_enable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            // Both settings default to 1 when unset, so the prompt only appears once a user has
            // turned off wallpaper changing for the desktop or the lock screen.
            if (wallpaperSaved != 1 || wallpaper_lockscreen_enable != 1) {
                // The prompt shows at most twice because the counter is read before it is
                // incremented: 0 shows and stores 1, 1 shows and stores 2, and 2 applies directly.
                if (SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0) < 2) {
                    int applyNum = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                    String titleText = context.getString(R.string.continue_to_apply_theme_title);
                    String messageText = "";
                    // Only the values 0 and 1 select a message. Any other stored value reaches the
                    // dialog with an empty message.
                    if (wallpaperSaved == 0 && wallpaper_lockscreen_enable == 1) {
                        messageText = context.getString(R.string.change_desktop_wallpaper_msg);
                    } else if (wallpaperSaved == 1 && wallpaper_lockscreen_enable == 0) {
                        messageText = context.getString(R.string.change_lockscreen_wallpaper_msg);
                    } else if (wallpaperSaved == 0 && wallpaper_lockscreen_enable == 0) {
                        messageText = context.getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                    }

                    String confirmText = context.getString(R.string.continue_use);
                    String cancelText = context.getString(R.string.cancel);
                    // On this path applyRes is not called here. The listeners receive the two
                    // setting values and newauthor, but not useBought.
                    ApplyConfirmListener posListener = new ApplyConfirmListener(this, wallpaperSaved, wallpaper_lockscreen_enable, newauthor);
                    ApplyCancelListener negListener = new ApplyCancelListener(this, newauthor);
                    // 显示是否更换壁纸的Dialog
                    DialogUtils.showDialogWithText(context, titleText, messageText, confirmText, cancelText, posListener, negListener);
                    SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", (applyNum + 1));
                } else {
                    applyRes(newauthor, useBought);
                }
            } else {
                applyRes(newauthor, useBought);
            }
        } else {
            applyRes(newauthor, useBought);
        }

        // This post also runs when the wallpaper dialog is still waiting for an answer, so the
        // trial event can come before the resource is applied.
        if (newauthor) {// 试用状态时
            EventBus.getDefault().post(new ResTryuseEventMessage(packageId, resType, true));
        }
    }

    /**
     * 重新请求详情数据
     */
    public final void reloadPreview(boolean useOnline, boolean fromCache) {
        // A cache-driven reload is skipped once fresh data has arrived, so cached results never
        // overwrite it.
        if (fromCache && isDataRefreshed) {
            return;
        }

        if (topLayout != null && topLayout.getVisibility() == View.VISIBLE) {
            // The default onVisibilityChanged does nothing here, so this only has an effect where
            // a subclass overrides it.
            onVisibilityChanged(false, false);
        }
        updateVipUserStatus();
        // Network tracking restarts for each reload so an earlier offline state does not affect
        // the new request.
        networkWasOff = false;
        networkState = 0;
        // Vip resources are used only for online reloads while the page is visible to the user.
        if (getUserVisibleHint() && useOnline) {
            useVipRes = true;
        }

        // 更换帐号后将hasPayed值清空
        if (isAccountChanged) {
            // This is cleared before loading starts so the new account does not inherit the
            // previous account's purchase state. isAccountChanged itself is left as it is.
            hasPayed = false;
        }
        initLoadingView();
        startLoadOnlineInfo();
    }

    public final void reportFreeCpdExpose() {
        if (freeCpdLayout == null || this.cpdFreeAppDetail == null) {
            return;
        }
        // 包名
        CpdFreeAppDetailBriefVO.AppDetailBriefVO appDetailBriefVO = this.cpdFreeAppDetail.getAppDetailBriefVO();
        CpdFreeAppDetailBriefVO.CpdAppInfo cpdAppInfo = this.cpdFreeAppDetail.getCpdAppInfo();
        String adxStParam = null;
        if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
            try {
                Map<String, Object> transData = cpdAppInfo.getTransData();
                adxStParam = (String) transData.get("adxStParam");
                JSONArray exposeUrSarray = (JSONArray) transData.get("adxMonitorUrls");

                // Monitor URLs are reported even if the app brief below is missing.
                if (exposeUrSarray != null && exposeUrSarray.length() > 0) {
                    ArrayList<AdObject.MonitorUrl> list = new ArrayList<>();
                    for (int j = 0; j < exposeUrSarray.length(); j++) {
                        list.add(new AdObject.MonitorUrl(exposeUrSarray.getJSONObject(j)));
                    }
                    AdObject.reportDSPMonitorEvent(getContext(), 2, list);
                }
            } catch (Exception e) {
                androidx.preference.a_2.n(e, new StringBuilder("error on :"), "ResBasePreview");
            }
        }

        // cpdExposed is cleared only when the brief exists and the expose event is actually sent.
        if (appDetailBriefVO != null) {
            cpdExposed = false;
            VivoDataReporter.getInstance().reportPreviewFreeCpdLayoutExpose(this.resType, this.resId, appDetailBriefVO.getAppId(),
                    appDetailBriefVO.getPackageName(), this.cpdFreeAppDetail.getCp(), this.cpdFreeAppDetail.getCpdps(), adxStParam, themeItem);
        }
    }

    public final void showDescriptionLayout(boolean isFullScale) {
        if (isFullScale) {
            // The stub is inflated only once. After inflation it is no longer in the hierarchy, so
            // the cached descriptionLayout is the only handle to it afterwards.
            if (descriptionLayout == null) {
                ViewStub stub = rootView.findViewById(R.id.preview_description_layout_stub);
                if (stub != null) {
                    descriptionLayout = (ResPreviewDescriptionLayout) stub.inflate();
                    View descriptionDivView = descriptionLayout.findViewById(R.id.description_div_view);
                    // For resType 12 the divider stays hidden, but it is still kept as bottomView.
                    if (resType == 12) {
                        bottomView = descriptionDivView;
                        bottomView.setVisibility(View.GONE);
                    } else {
                        bottomView = descriptionDivView;
                    }
                    ThemeUtils.setNightMode(bottomView, 0);
                }
            }
            if (descriptionLayout != null) {
                descriptionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (descriptionLayout != null) {
                descriptionLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void updateVipTip(int visibility) {
        if (rootView == null) {
            return;
        }
        if (themeItem == null) {
            return;
        }

        MarqueeTextView vipFreeTip = rootView.findViewById(R.id.tv_foot_view_vip_tip);

        if (vipFreeTip == null) {
            return;
        }
        // pad里隐藏掉
        if (CommonUtils2.getInstance().isPad()) {
            vipFreeTip.setVisibility(View.GONE);
            return;
        }

        // Vip-only resources record whether the tip is shown as the item's vip-use intent. Items
        // that are neither vip-only nor vip-free always hide the tip, whatever visibility was
        // passed.
        if (isVipFreeUseType()) {
            vipFreeTip.setText(getResources().getText(R.string.vip_exclusive));
            themeItem.setIntendedForVipUse(visibility == View.VISIBLE);
        } else if (themeItem != null && themeItem.isVipFreeUse()) {
            vipFreeTip.setText(getResources().getText(R.string.open_vip_0_yuan));
        } else {
            visibility = View.GONE;
        }
        vipFreeTip.setVisibility(visibility);
    }

    public final void hideInitSpace() {
        // rootView must already be set; unlike updateVipTip, there is no null check here.
        View view = rootView.findViewById(R.id.preivew_init_space);
        if (view != null) view.setVisibility(View.GONE);
    }

    public void onVisibilityChanged(boolean visible, boolean invokeResume) {}

    public final void showExchange() {
        // The helper is created lazily and reused for later exchanges.
        if (exchangeDialogHelper == null) {
            exchangeDialogHelper = new ExchangeDialogHelper(this);
        }

        // When offline, the fail dialog is shown with code "100" and the exchange dialog is never
        // opened.
        if (NetworkUtilities.isNetworkDisConnect()) {
            exchangeDialogHelper.showExchangeFailDialog(getContext(), "100");
            return;
        }
        exchangeDialogHelper.showExchangeDialog(getContext(), resType, themeItem, exchangeFrom);
    }
}
