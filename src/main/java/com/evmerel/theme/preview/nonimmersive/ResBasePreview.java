package com.evmerel.theme.preview.nonimmersive;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.resources.ResourceProvider;

import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.PreviewRecommendExposeHelper;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.LockEngineDowloadEventMessage;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.rich.AccountLoadState;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetResHasPayTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeExchanger;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.ToastView;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.evmerel.theme.widgets.LittleWidgetApplyBottomWindow;
import com.google.gson.Gson;
import com.torviria.widget.dialog.x0_2;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.v;
import com.torviria.widget.toolbar.VToolbar;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import app.dispatch2.ResPreviewImageAdapter;
import app.preview.callbacks.ConfigChangeCallback;
import app.preview.callbacks.EffectEngineInstallTimeoutTask;
import app.fold.FoldStateTracker;
import app.preview.callbacks.InstallResultCallback;
import app.preview.callbacks.InstallResultHandler;
import app.preview.callbacks.LoadSuccessReceiver;
import app.preview.callbacks.PreviewMultiCallback;
import app.preview.callbacks.ResPreviewNavigator;
import app.preview.callbacks.RetainSwitchOkListener;
import app.preview.callbacks.ScrollBottomListener;
import app.preview.callbacks.UnlockCallback;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.customcall.ListPresenter;

import image.ImageClickListener;

import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refresh.loadmore.LoadMoreListener;

import app.cpd.CpdNotificationHelper;

import app.delete.EditDeleteCallback;

import app.customcall.PreviewStateHelper;

import listener.CashRedeemListener;
import listener.GoldPaymentCallback;

import app.blur.RecyclerViewScrollBlur;

/**
 * Routed page registered under this path. It implements many listener and callback interfaces so
 * that one object can receive download, payment, exchange, dialog, scroll and footer events for
 * the resource being previewed.
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener,
    EditDeleteCallback, GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback,
    ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener, SnackBarActionCallback,
    LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, VipPurchaseCallback,
    SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener,
    RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback,
        ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {

    /**
     * Static, so one count is shared by every preview instance in the process rather than reset
     * for each page.
     */
    public static int priceErrorNum;
    public int loadStep;
    public boolean isAuthorHidden;
    public NavBarManager navBarManager;
    public int pendingDialogCode;
    public boolean isReloadNeeded;
    public boolean bottomButtonVisible;
    public IxtaVoInterface mController;
    public Bundle pendingBundle;
    public Dialog alertView;
    public View bottomLayout;
    public TextView discountLabel;
    public ShareService shareService;
    public View vipFreeView;
    public RelativeLayout halfDetailContainer;
    public BannerIndicator bannerIndicator;
    public boolean isFirstShow;
    public View vipPriceView;
    public View vipDiscountView;
    public UpLoader upLoader;
    public TextView newPriceLabel;
    public DetailsPageBottomButtonView bottomButtonView;
    public TextView sevenFoldLabel;
    public VThemeDivider divider;
    public TextView priceMatchLabel;
    public TextView limitDiscountLabel;
    public PurchaseService purchaseService;
    public RelativeLayout oldPriceLayout;
    public v bottomSheet;
    public boolean isDetailLoaded;
    public ProgressDialog progressDialog;
    public boolean isSubscribed;
    public WeakReferenceHandler weakHandler;
    public ResPreviewNavigator resApplyNavigationCallback;
    public ResourceProvider resManager;
    public CpdNotificationHelper notificationHelper;
    public long lastActionTime;
    public FreePickUpBottomWindow freePickUpWindow;
    public GetResHasPayTask resHasPayTask;
    public v bottomSheet2;
    public View anchorView;
    public ExchangeUpBottomWindow exchangeUpWindow;
    public v exchangeSheetDialog;
    public SmartWindowView smartWindowView;
    public String smartWindowTaskId;
    public VDialogToolUtils desktopShortcutDialog;
    public View foldHiddenView;
    public TextView installTextView;
    public boolean isVipUser;
    public LittleWidgetApplyBottomWindow innerPickWindow;
    public CpdAdBean cpdAdInfo;
    public String applyWidgetId;
    public PreviewMultiCallback installCallback;
    public int footerPosition;
    public VToolbar toolbar;
    public View rootView;
    public Dialog confirmDialog;
    public String openId;
    public RelativeLayout secondaryLayout;
    public GetIconCheckAssociationVerificationTask iconCheckTask;
    public TextView extraText;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public ListPresenter resQueryManager;
    public Context context = null;
    public FragmentActivity activity = null;
    public RelativeLayout mRootLayout = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout bottomContainer = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public View actionView = null;
    public ResPreviewRecommendLayout recommendLayout = null;
    public ResPreviewLabelLayout labelLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public ThemeFooterController detailAdapter = null;
    public SaleCountdownLayout saleCountdownLayout = null;
    public boolean fromExternal = false;
    public RelativeLayout loadingLayout = null;
    public ResPreviewImageAdapter mPaymentHelper = null;
    public Bundle arguments = null;
    public ThemeUriUtils resUriHelper = null;
    /**
     * Defaults to 1 until set. The value 12 gets its own report path in
     * onClickContinueDownloadEvents.
     */
    public int resType = 1;
    public int mode = 1;
    public boolean isOffShelf = false;
    /**
     * Starts at -1, which is outside any valid list index.
     */
    public int listPosition = -1;
    public boolean backPressHandled = false;
    public String fromPackage = "";
    public boolean isFirstLoad = false;
    public String authorizeId = "";
    public String resId = "";
    public String mLastRight = "";
    public String newRight = "";
    public String bizId = "";
    public String exchangeId = "";
    public ThemeItem themeItem = null;
    public boolean fromSetting = false;
    /**
     * Both download fields start at -1, a value distinct from the states 1, 2 and 3 handled in
     * onHandleResChangedEvent.
     */
    public int downloadState = -1;
    public boolean detailUpdateEnd = false;
    public boolean hasPayed = false;
    public boolean bookingFlag = false;
    public boolean priceError = false;
    public int downloadType = -1;
    public int exposePosition = 0;
    public int lastFoldState = -1;
    public int clickBtnFlag = 0;
    /**
     * Created eagerly so these two holders are never null once the page is constructed.
     */
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean resumed = false;
    public boolean exposureDone = false;
    public GetPaymentQuitTask paymentQuitTask = null;
    public ThemeDialogManager classicDesktopHelper = null;
    public ConnectivityMonitor receiverHelper = null;
    public FooterStateController bottomBar = null;
    public ResApplyManager applyManager = null;
    public ThemeExchanger exchangeDialogManager = null;
    public AccountService accountService = null;
    public String orderId = "";
    public String payRequestKey = "";
    public AccountLoadState accountLoadState = AccountLoadState.INIT;
    public PreviewFinishHelper activityHelper = null;
    public VcardService vcardService = null;
    public boolean isExchange = false;
    public String redeemCode = "";
    public boolean authPending = false;
    public boolean authRetried = false;
    public boolean isAiFont = false;
    public FloatViewHelper floatViewHelper = null;
    public GetVipMemberLogin vipLoginTask = null;
    public GetVipMemberInformationQuery vipInfoTask = null;
    /**
     * Final only fixes the reference. The list contents can still be added to or cleared.
     */
    public final ArrayList listToSync = new ArrayList<>();
    public LoadLocalDataTask loadLocalDataTask = null;
    public boolean snackSuppressed = false;
    public String lastPriceValue = "";
    public final String cpdAppInfoPrefix;
    public DownloadResTask downloadTask;
    public InstallResultHandler installCallback2;
    public boolean isTrialExpired;
    public boolean isLocked;
    public boolean hideFreeDialogFlag;
    public boolean isPriceChecked;
    public boolean hasRequestedAuthorize;
    public final Gson gson;
    public boolean exchangeUpdatePending;
    public boolean isShareEnabled;
    public boolean isBaiduSkinList;
    public boolean isVisibleToUser;
    public int pendingCount;
    public boolean isLayoutReady;
    public int footerState;
    public boolean isOpenAppClicked;
    public boolean isPaused;
    public boolean apkReceiverRegistered;
    public CallbackClickableSpan splashHelper;
    public int loadState;
    public PreviewRecommendExposeHelper dataGatherer;
    public VDialogToolUtils firstDialogTool;
    public VDialogToolUtils secondDialogTool;
    public ResPreviewRecoverLayout recoverLayout;
    public final String cpdAppNamePrefix;
    public boolean isSmartReceiverRegistered;
    public final ResponsiveManager disposables;
    public final RetainSwitchOkListener retainResCallback;
    public boolean isDownloadTracked;
    /**
     * An AtomicBoolean lets a request flag be checked and set as one step, even from different
     * threads.
     */
    public final AtomicBoolean isRequesting;
    public boolean isFirstLoad2;
    public long clickApplyWidgetTime;
    public RelativeLayout extraLayout;
    public boolean isCancelled;
    public DownloadResTask downloadTask2;
    public ScrollBottomListener payHelper;
    public ProgressDialog progressDialog2;
    public VDialogToolUtils thirdDialogTool;
    public x0_2 customDialog;
    public final LoadSuccessReceiver apkReceiver;
    public final FoldStateTracker configChangeChecker;
    public long lastClickTime;
    public boolean isNavBarOn;
    public boolean fullPayment;
    public final EffectEngineInstallTimeoutTask effReceiverHelper;
    public boolean delIconClicked;
    public RecyclerViewScrollBlur pageLayoutHelper;
    public PreviewStateHelper previewStateHelper;
    public boolean downloadCancelled;
    public int pendingCountB;
    public boolean mApplyPending;
    public boolean isComponentShown;
    public boolean isDownloadStarted;
    public final InstallResultCallback effectEngineInstaller;
    public final UnlockCallback unlockCallback;
    public boolean basicInfoOverlapsFoot;
    public SnackBarLayout snackBarLayout;
    public boolean exitRequested;
    public int selectedIndex;
    public boolean isOS30;
    public ToastView toastView;
    public boolean isPayPending;
    public String mCpdKey;
    public boolean delFont;
    public final int bottomListTag;
    public final int maxRetryCount;
    public boolean isPreviewUseClick;
    public boolean isAutoPlay;
    public boolean isReloadOnResume;
    public View rootView2;
    public boolean isBookingTryUse;
    public boolean isLockEngineAuthFailed;
    public ArrayList applyTypes;
    public ConfigChangeCallback configChangeCallback;
    public ThemeWallpaperInfoInUse wallpaperInfoInUse;

    /**
     * Passes the current themeItem field, which starts as null. The overload must cope with a null
     * item if this runs before an item is assigned.
     */
    public void initBtnState(){
        initBtnState(themeItem);
    }

    /**
     * The network check runs first, so with no connection neither the report nor the download
     * happens.
     */
    public void onClickContinueDownloadEvents(boolean isExchange) {
        if(!checkNetworkConnected()){
            return;
        }

        // Nothing here runs unless checkMobileDialog(true) returns true. In that case no report is
        // sent and the download is not continued.
        if (checkMobileDialog(true)) {
            // Type 12 reports through the input-skin preview click with code 7. Every other type
            // reports its resType and resId.
            if (resType == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
            } else {
                VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
            }
            // Always passes true, whatever isExchange the caller supplied.
            continueDownload(true);
        }
    }

    /**
     * 锁屏引擎下载事件：更新进度弹窗，下载完成后安装
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(LockEngineDowloadEventMessage event) {
        // Logs the incoming state before any filtering, so events that arrive after the task is
        // cancelled or cleared are still recorded.
        androidx.compose.material.ripple.n_2.x(new StringBuilder("LockEngineDowloadEventMessage, msg.downloadState:"),
                event.downloadState, "ResBasePreview");
        //下载任务已取消时只关闭进度弹窗
        if(downloadTask != null && !downloadTask.isCancelled()) {
            // State 1 reports download progress. Any state other than 1, 2 or 3 is ignored while
            // the task is active.
            if (event.downloadState == 1) {
                // The dialog is shown only if it is hidden, so a stream of progress events does
                // not re-show it, and a dialog closed earlier reappears on the next update.
                if (progressDialog != null && (!progressDialog.isShowing())) {
                    progressDialog.show();
                }
                showUpdatingProgress(event.mProgress);
            } else if (event.downloadState == 2) {
                if (progressDialog != null && (!progressDialog.isShowing())) {
                    progressDialog.show();
                }
                // When state 2 arrives, the bar is set to a fixed 80 instead of the event's
                // progress, and the install step starts right after.
                showUpdatingProgress(80);
                // The install takes the application instance and installCallback2, not this page's
                // context, so it does not rely on the page still holding its own context.
                installLockEngineApk(ThemeApp.getInstance(), installCallback2);
            } else if (event.downloadState == 3) {
                // State 3 only closes the dialog, and only if it is showing. It does not touch the
                // download task.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } else {
            // The isShowing check keeps a late event from dismissing a dialog that is already
            // closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> list) {}
}
