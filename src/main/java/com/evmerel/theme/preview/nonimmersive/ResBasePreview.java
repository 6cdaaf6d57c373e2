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
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.BottomSheetDialog;
import com.torviria.widget.toolbar.VToolbar;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import app.dispatch2.ResPreviewImageAdapter;
import app.preview.callbacks.EffectEngineInstallTimeoutTask;
import app.fold.FoldStateTracker;
import app.preview.callbacks.InstallResultCallback;
import app.preview.callbacks.InstallResultHandler;
import app.preview.callbacks.LoadSuccessReceiver;
import app.preview.callbacks.PreviewMultiCallback;
import app.preview.callbacks.RetainSwitchOkListener;
import app.preview.callbacks.ScrollBottomListener;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.customcall.ListPresenter;

import image.ImageClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refresh.loadmore.LoadMoreListener;

import app.cpd.CpdNotificationHelper;

import app.delete.EditDeleteCallback;


import listener.CashRedeemListener;
import listener.GoldPaymentCallback;

import app.blur.RecyclerViewScrollBlur;

import com.evmerel.theme.utils.CommonUtils2;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.FooterViewStateUpdater;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.UsbResParamUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.widget.RelativeFootItemView;
import app.account.BusinessAbilityHelper;
import app.fold.FoldScreenUtils;
import app.price.MathUtils;
import android.graphics.Rect;
import android.widget.LinearLayout;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import app.tasks.TaskFactory;
import io.reactivex.disposables.Disposable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import com.evmerel.theme.LogHelper;
import org.json.JSONArray;
import org.json.JSONObject;
import app.preview.callbacks.AdapterDownloadInfoCallback;
import app.preview.callbacks.DownloadInfoChangedCallback;
import app.preview.callbacks.HideDiscountRunnable;
import app.preview.callbacks.LiveWallpaperInstallConsumer;
import app.preview.callbacks.PreviewErrorCallback;
import app.preview.callbacks.PreviewRefreshRunnable;
import app.preview.callbacks.ToolbarScrollListener;
import net.lingala.zip4j.ZipFile;
import android.app.Activity;
import android.content.Intent;
import app.resupdate.ResAutoUpdateUtils;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.ToastUtils;
import java.io.File;
import org.json.JSONException;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.GsonUtil;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ContextUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.service.RouteNavigator;
import app.preview.callbacks.PreviewDialogShowListener;
import app.preview.callbacks.MembershipClickListener;
import android.preference.PreferenceManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.MessageHandler;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.NetworkChangeListener;
import com.evmerel.theme.utils.NumberUtils;
import app.detail.preview.ResPreviewPresenter;
import app.fold.FoldUtils;
import app.account.BusinessAbilityHelper;
import java.util.Objects;
import androidx.profileinstaller.c_2;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.recyclerview.FullyGridLayoutManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.torviria.core.utils.VViewUtils;
import app.eventbus.EventBusHelper;
import app.preview.callbacks.EmptyDialogClickListener;
import app.preview.callbacks.NetworkRetryDialogListener;
import app.preview.callbacks.WidgetAddCallback;
import app.preview.callbacks.DialogConfirmListener;
import app.preview.callbacks.WallpaperSwitchDialogListener;
import app.preview.callbacks.PreviewActionRunnable;
import java.util.List;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import logging.ExceptionLogger;
import point.report.ReportManager;
import android.view.ViewStub;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import java.util.zip.ZipEntry;
import vivo.util.VLog;
import app.format.TextHelper;
import app.customcall.ResDeleteMgr;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.builder.ThemeNotificationBuilder;
import ffpm.FFPMHelper;
import wallpaper2.MiscHelpers;
import android.os.Message;
import android.util.TypedValue;
import androidx.viewpager.widget.ViewPager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.torviria.core.utils.VThemeIconUtils;
import app.preview.callbacks.QueryOfficialThemeStatusTask;
import app.cpd.CpdUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import android.view.Gravity;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.ViewAnimationUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.cpd.VisibilityHolder;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.eventbus.AccountChangedEventMessage;
import com.evmerel.theme.eventbus.WidgetApplyResultMsg;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import app.dispatch2.DispatchRunnable;
import app.preview.callbacks.BackPressedListener;
import app.preview.callbacks.CopyWidgetErrorConsumer;
import app.preview.callbacks.CopyWidgetOnSubscribe;
import app.preview.callbacks.DialogResultListener;
import app.preview.callbacks.DialogShowListener;
import app.preview.callbacks.IconCheckCallback;
import app.preview.callbacks.PreviewClickListener;
import app.preview.callbacks.PreviewFooterButtonClickListener;
import app.preview.callbacks.VipPriceUpdater;
import app.preview.callbacks.WidgetApplyCallback;
import app.task.FontSizeUtils;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import androidx.core.view.ViewCompat;
import app.grid.ResponsiveState;
import app.preview.callbacks.BookingDownloadCallback;
import app.preview.callbacks.ConditionalDialogShowListener;
import app.preview.callbacks.PreviewLayoutFallbackListener;
import app.preview.callbacks.PreviewLayoutListener;
import app.preview.callbacks.ReadyCallbackBridge;
import app.preview.callbacks.RetainSwitchDialogOkListener;
import app.dispatch5.DispatchAdapter;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import java.util.HashMap;
import android.annotation.SuppressLint;
import com.evmerel.theme.eventbus.EffectEngineDowloadEventMessage;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.VipDialogManager;
import com.evmerel.theme.widgets.WidgetWorkHelper;
import app.preview.callbacks.AddKeyToZipRunnable;
import app.preview.callbacks.CashRedeemDialogCallback;
import app.preview.callbacks.CashRedeemDialogClickListener;
import app.preview.callbacks.DismissDialogListener;
import app.exposure.ThreadRunner;
import app.download2.CommonResDeleteMgr;
import app.builder.DownloadVOBuilder;
import android.view.WindowManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.utils.PackageInstallUtils;
import java.lang.reflect.Field;
import android.content.IntentFilter;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.widget.WidgetApplyCallbackEvent;
import app.preview.callbacks.VipMemberStatusConsumer;
import app.preview.callbacks.ServiceBindWaiter;
import app.preview.callbacks.PayInfoCallback;
import java.util.concurrent.TimeUnit;
import app.cpd.CountdownTaskManager;
import app.cpd.CpdExperimentManager;
import app.config6.PlatformWrapper;
import com.evmerel.individualize.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.ZipUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.vivo.nightpearl.utils.PrefsUtils;
import app.preview.callbacks.ApplyWallpaperDialogClickListener;
import app.preview.callbacks.FlipApplyCallback;
import java.io.FileInputStream;
import app.clock.NightPearlUtils;
import app.preview.callbacks.AppliedToastRunnable;
import app.preview.callbacks.ConfirmActionDialogListener;
import app.preview.callbacks.EquipmentMemberConfirmListener;
import app.preview.callbacks.PreviewExposureRunnable;
import app.builder.DownloadTaskWrapper;
import app.download2.ResNotificationSender;
import android.widget.Button;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoVo;
import com.evmerel.theme.refresh.footer.ThemeClassicFooter;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import app.preview.callbacks.DialogDismissListener;
import app.preview.callbacks.FreeTimeLimitCancelListener;
import app.preview.callbacks.FreeTimeLimitGalleryClickListener;
import app.preview.callbacks.FreeTimeLimitUseListener;
import app.preview.callbacks.InstallDialogClickListener;
import app.preview.callbacks.NoOpClickListener;
import app.preview.callbacks.PreviewActionClickListener;
import app.preview.callbacks.PreviewOverScrollListener;
import app.preview.callbacks.PreviewScrollListener;
import app.preview.callbacks.RetainSwitchDialogClickListener;
import app.preview.callbacks.RetainSwitchDialogListener;
import app.preview.callbacks.ToolbarPaddingAdjuster;
import app.preview.callbacks.ToolbarPaddingRunnable;
import app.layout.LoadFailInfo;
import app.refresh.RefreshLayoutUtils;
import android.os.RemoteException;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.torviria.core.utils.VStringUtils;
import app.preview.callbacks.ApplyResponseCallback;
import app.cpd.TaskResult;
import app.grid.GridSpec;
import app.usage.AppUsageStatsHolder;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.preview.callbacks.SmartWindowChangeAdapter;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.widgets.TimeCount;
import callback.ResQueryCallback;
/**
 * Routed page registered under this path. It implements many listener and callback interfaces so
 * that one object can receive download, payment, exchange, dialog, scroll and footer events for
 * the resource being previewed.
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener,
    EditDeleteCallback, GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback,
    ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener, SnackBarActionCallback,
    LoadLocalDataTask.PreViewCallbacks, ResQueryCallback.Listener, CashRedeemListener, ContinueCallback, VipPurchaseCallback,
    SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener,
    RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback,
        ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost, NetworkChangeListener, MessageHandler {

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
    public BottomSheetDialog bottomSheet;
    public boolean isDetailLoaded;
    public ProgressDialog progressDialog;
    public boolean isSubscribed;
    public WeakReferenceHandler weakHandler;
    public ResourceProvider resManager;
    public CpdNotificationHelper notificationHelper;
    public long lastActionTime;
    public FreePickUpBottomWindow freePickUpWindow;
    public GetResHasPayTask resHasPayTask;
    public BottomSheetDialog bottomSheet2;
    public View anchorView;
    public ExchangeUpBottomWindow exchangeUpWindow;
    public BottomSheetDialog exchangeSheetDialog;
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
    public String cpdAppNamePrefix;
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
    public VDialog customDialog;
    public final LoadSuccessReceiver apkReceiver;
    public FoldStateTracker configChangeChecker;
    public long lastClickTime;
    public boolean isNavBarOn;
    public boolean fullPayment;
    public EffectEngineInstallTimeoutTask effReceiverHelper;
    public boolean delIconClicked;
    public RecyclerViewScrollBlur pageLayoutHelper;
    public boolean downloadCancelled;
    public int pendingCountB;
    public boolean mApplyPending;
    public boolean isComponentShown;
    public boolean isDownloadStarted;
    public InstallResultCallback effectEngineInstaller;
    public boolean basicInfoOverlapsFoot;
    public SnackBarLayout snackBarLayout;
    public boolean exitRequested;
    public int selectedIndex;
    /** Kind of font this preview shows; 1 unless a subclass such as the handwriting font preview sets another. */
    public int fontIndex = 1;
    public boolean isOS30;
    public ToastView toastView;
    public boolean isPayPending;
    public String mCpdKey;
    public boolean delFont;
    public int bottomListTag;
    public int maxRetryCount;
    public boolean isPreviewUseClick;
    public boolean isAutoPlay;
    public boolean isReloadOnResume;
    public View rootView2;
    public boolean isBookingTryUse;
    public boolean isLockEngineAuthFailed;
    public ArrayList applyTypes;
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


    public ResRecyclerViewAdapter mRecommendAdapter = null;

    public ThemeFooterController mThemeFooterController = null;

    public ResPreviewImageAdapter mImageAdapter = null;
    public boolean mIsSubscribable = false;
    public String mSubscribeUrl = "";
    public String mOldRight = "";
    public String mNewRight = "";

    public boolean mBottomButtonShowing;

    public boolean mFromLocal = false;

    public boolean mIsLoadFinished = false;


    public VThemeDivider mBottomDivider;


    public boolean mAuthorizeStarted = false;

    public boolean mIsMakeFont = false;
    public boolean mFooterShowing;
    public boolean mIsCancelDownLoad = false;
    public boolean mIsVipValid = false;

    public boolean mSupportTryUse = false;
    public FoldStateTracker mFoldStateTracker;
    public boolean mHasRequestAuthorize;
    public boolean mFooterOverlap = false;

    /**
     * These keys are compared against the from argument of updateLocalData.
     */
    public boolean mHideFooter = false;

    public void initBtnState(ThemeItem themeItem) {
        // A null item or context makes this a no-op. The item receives the page's update, payment,
        // exchange and redeem state before any branch reads it.
        if (themeItem != null && ResBasePreview.this.context != null) {
            String downloadPrice = themeItem.getPrice();
            String prePrice = themeItem.getPrePrice();
            int downloadingProgress = themeItem.getDownloadingProgress();

            themeItem.setDetailUpdateEnd(detailUpdateEnd);
            themeItem.setHasPayed(ResBasePreview.this.hasPayed);
            themeItem.setIsExchange(ResBasePreview.this.isExchange);
            themeItem.setRedeemCode(redeemCode);
            ThemeLog.v("ResBasePreview", "initBtnState " + themeItem.getFlagDownload() + ", "
                    + themeItem.getFlagDownloading() + ", progress:" + downloadingProgress + ", mIsCancelDownLoad=" + mIsCancelDownLoad
                    + ", downloadState=" + themeItem.getDownloadState() + " , ResBasePreview.this.hasPayed:" + ResBasePreview.this.hasPayed + ", price:" + downloadPrice
                    + ", prePrice:" + prePrice + ", newRight:" + mNewRight + ", oldRight:" + mOldRight + ", ResBasePreview.this.isExchange:" + ResBasePreview.this.isExchange
                    + ", redeemCode:" + redeemCode + ",name = " + themeItem.getName() + ", getHasUpdate: " + themeItem.getHasUpdate()
                    + ", isInnerRes = " + themeItem.getIsInnerRes());
            // On a foldable device that does not use the footer view, the bottom button view
            // replaces the footer. The footer is hidden, mFooterShowing is cleared and the method
            // returns here, so none of the inner, downloaded or undownloaded branches below run in
            // this layout.
            if (ResBasePreview.this.bottomButtonView != null && CommonUtils2.getInstance().isFold() && !useFooterView()) {
                ResBasePreview.this.bottomButtonView.initData(themeItem, true);
                updateGridSystem();
                ResBasePreview.this.bottomButtonView.setVisibility(View.VISIBLE);
                mBottomButtonShowing = true;
                if (divider != null) {
                    // The divider shows only while the list can still scroll down (direction 1),
                    // meaning content continues under the button bar.
                    divider.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
                }
                footerView.setVisibility(View.GONE);
                mFooterShowing = false;

                if (ResBasePreview.this.basicInfoLayout != null) {
                    boolean show = false;
                    // Try-use is offered only when it is supported, the user has not paid, a
                    // VIP-free item is not covered by a valid VIP, the price is above zero, and
                    // the category is neither 12 nor 16. Otherwise false is passed, which also
                    // hides the bubble.
                    if (mSupportTryUse && !((themeItem.isVipFreeUse() && mIsVipValid) || ResBasePreview.this.hasPayed)) {
                        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && themeItem.getCategory() != 12 && themeItem.getCategory() != 16) {
                            show = true;
                        }
                    }
                    ResBasePreview.this.basicInfoLayout.showTryUse(themeItem, show);
                    ResBasePreview.this.basicInfoLayout.showTryUseBubble(show);
                    ResBasePreview.this.basicInfoLayout.showUpdateResource(themeItem);
                }
                return;
            }
            if (footerView != null) {
                if (useFooterView()) {
                    if (mHideFooter) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                    // The flag is updated only when useFooterView() is true; otherwise it keeps
                    // its previous value.
                    mFooterShowing = !mHideFooter;
                    if (!mHideFooter) {
                        // Overlap is measured only while the footer is visible and decides the
                        // dividing line. A null basic info layout counts as no overlap.
                        mFooterOverlap = ResBasePreview.this.basicInfoLayout != null && ThemeUtils.checkViewOverlap(ResBasePreview.this.basicInfoLayout, footerView);
                        footerView.updateDividingLine(mFooterOverlap);
                    }
                }
            }

            // Inner resources always return from this branch, so the download, try-use and
            // purchase logic below never applies to them. A null controller returns before any
            // view is set.
            if (themeItem.getIsInnerRes()) {
                if (ResBasePreview.this.bottomBar == null) {
                    return;
                }
                // For res type 12, the using view wins when the package id matches the current use
                // id, before the edit-theme check is made.
                if (ResBasePreview.this.resType == 12 && TextUtils.equals(themeItem.getPackageId(), ThemeUtils.getCurrentUseId(ResBasePreview.this.resType, true, false))) {
                    ThemeLog.i("ResBasePreview", "initBtnState setInnerUsingView");
                    ResBasePreview.this.bottomBar.setInnerUsingView();
                } else if (ThemeUtils.supportEditTheme() && (mFromLocal || jumpSource == 5 || ThemeUtils.isFromSystemLocal(resListInfo))) {
                    // Res types 12 and 4 never get the edit-theme state; they fall back to the
                    // plain inner view.
                    if (ResBasePreview.this.resType != 12 && ResBasePreview.this.resType != 4) {
                        ThemeLog.i("ResBasePreview", "initBtnState setInnerNewEditTheme");
                        ResBasePreview.this.bottomBar.setInnerNewEditTheme();
                    } else {
                        ThemeLog.i("ResBasePreview", "initBtnState setInnerView");
                        ResBasePreview.this.bottomBar.setInnerView();
                    }
                } else {
                    ThemeLog.i("ResBasePreview", "initBtnState setInnerView");
                    ResBasePreview.this.bottomBar.setInnerView();
                }
                View leftButtonView = ResBasePreview.this.bottomBar.getLeftButton();
                View rightButtonView = ResBasePreview.this.bottomBar.getRightButton();

                ThemeUtils.setNightMode(leftButtonView, 0);
                ThemeUtils.setNightMode(rightButtonView, 0);
                // getIsInnerRes() is already true inside this branch, so only the null check on
                // the left button decides.
                if (themeItem.getIsInnerRes() && leftButtonView != null) {
                    if (FoldScreenUtils.foldAble) {
                        // On foldable screens the inner footer background is rounded and recolored
                        // at runtime. The radius comes from margin_23 through the icon manager.
                        // The color is theme_color in black-and-white night mode, otherwise the
                        // system color with theme_color as the fallback.
                        GradientDrawable newFooterBg = (GradientDrawable) ResBasePreview.this.context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                        float radius = ThemeAppIconManager.getInstance().getRadius(ResBasePreview.this.context.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
                        newFooterBg.setCornerRadius(radius);
                        newFooterBg.setColor(ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? ResBasePreview.this.context.getColor(R.color.theme_color) : ThemeIconUtils.getOS4SysColor(2, 1, ResBasePreview.this.context.getColor(R.color.theme_color)));

                        leftButtonView.setBackground(newFooterBg);
                        if (leftButtonView instanceof RelativeFootItemView) {
                            ((RelativeFootItemView) leftButtonView).setTextColor(ResBasePreview.this.context.getColor(R.color.white));
                        }
                        styleFooterButtons(leftButtonView, rightButtonView);
                    } else {
                        leftButtonView.setBackgroundResource(R.drawable.res_preview_center_footer_bg_inner);
                    }
                }
                return;
            }

            // List type 15 is treated as downloaded even when the item's download flag is false.
            if (themeItem.getFlagDownload() || listType == 15) {  // 已下载
                // An update that is already running reuses the downloading button state, ahead of
                // every downloaded view.
                if (themeItem.getHasUpdate() && themeItem.getFlagDownloading()) { //后台已经点击更新，正在更新的情况
                    initDownloadingBtnState(downloadingProgress, downloadPrice);
                } else {
                    if (ResBasePreview.this.bottomBar == null) {
                        return;
                    }
                    if (mIsMakeFont) {
                        ResBasePreview.this.bottomBar.setMakeFontDownloadedView(3);
                        ResBasePreview.this.bottomBar.hindStrokeShouSegmentation();
                    } else { //普通资源
                        // usb resource ids
                        String usbThemePackName = (String) UsbResParamUtil.getParam(ResBasePreview.this.context, "themePackageId", "");
                        String usbClockPackName = (String) UsbResParamUtil.getParam(ResBasePreview.this.context, "clockPackageId", "");
                        String usbClockBigPackName = (String) UsbResParamUtil.getParam(ResBasePreview.this.context, "clockBigPackageId", "");
                        String useIdStr = ThemeUtils.getCurrentUseId(ResBasePreview.this.resType, true, true);
                        boolean isCurrentUseId;
                        // For list type 15, category 7 with a non-empty big clock package id, the
                        // current-use test compares that id instead of the item's own package id.
                        if (ResBasePreview.this.themeItem.getListType() == 15 && ResBasePreview.this.themeItem.getCategory() == 7 && !TextUtils.isEmpty(usbClockBigPackName)) {
                            isCurrentUseId = TextUtils.equals(usbClockBigPackName, useIdStr);
                        } else {
                            isCurrentUseId = TextUtils.equals(ResBasePreview.this.themeItem.getPackageId(), useIdStr);
                        }

                        // This can be true only for res type 12.
                        boolean isSkinCurrentUse = ResBasePreview.this.resType == 12 && isCurrentUseId;
                        //更新试用状态
                        if (!ResBasePreview.this.hasPayed && MathUtils.isFloatBiggerThanZero(ResBasePreview.this.themeItem.getPrice()) && isCurrentUseId) {
                            ResBasePreview.this.themeItem.setIsTryUsing(true);
                        } else {
                            ResBasePreview.this.themeItem.setIsTryUsing(false);
                        }
                        // A pending update takes precedence over every try-use and purchase state
                        // below.
                        if (ResBasePreview.this.themeItem.getHasUpdate()) {
                            updateFootButtonsState(isSkinCurrentUse);
                        } else if (ThemeUtils.isTryuseRes(mNewRight)) {
                            if (ResBasePreview.this.isExchange) {
                                if (ResBasePreview.this.hasPayed) {
                                    ResBasePreview.this.bottomBar.setLoadingView();
                                    BusinessAbilityHelper.startAuthorize(authorizeType, mSubscribeUrl, ResBasePreview.this.themeItem, "own", ResBasePreview.this.hasPayed);
                                } else if (isCurrentUseId) {
                                    ResBasePreview.this.bottomBar.setExchangeDownloadedTryUsingView(ResBasePreview.this.themeItem);
                                } else {
                                    ResBasePreview.this.bottomBar.setExchangeDownloadedView(ResBasePreview.this.themeItem);
                                }
                            } else if (ResBasePreview.this.hasPayed) {  //已支付
                                ResBasePreview.this.bottomBar.setLoadingView();
                                BusinessAbilityHelper.startAuthorize(authorizeType, mSubscribeUrl, ResBasePreview.this.themeItem, "own", ResBasePreview.this.hasPayed);
                            } else if (listType == 1 && !mAuthorizeStarted) {
                                mAuthorizeStarted = true;
                                ResBasePreview.this.bottomBar.setLoadingView();
                                BusinessAbilityHelper.startAuthorize(authorizeType, mSubscribeUrl, ResBasePreview.this.themeItem, "own", ResBasePreview.this.hasPayed);
                            } else if (isCurrentUseId) {
                                if (isChargeVipFree()) {
                                    updateVipTip(View.VISIBLE);
                                    ResBasePreview.this.bottomBar.setChargeVipTryUsingView(ResBasePreview.this.themeItem);
                                } else {
                                    updateVipTip(View.GONE);
                                    if (ResBasePreview.this.themeItem.getListType() == 15) {
                                        if (ResBasePreview.this.themeItem.getPackageId().equals(usbThemePackName) || ResBasePreview.this.themeItem.getPackageId().equals(usbClockPackName)
                                                || (useIdStr.equals(usbClockBigPackName) && ResBasePreview.this.themeItem.getPackageId().equals(usbClockPackName))) {
                                            ResBasePreview.this.bottomBar.setChargeUsbStopTryUseView();
                                        } else {
                                            ResBasePreview.this.bottomBar.setChargeUsbStartTryUseView();
                                        }
                                    } else {
                                        ResBasePreview.this.bottomBar.setChargeTryUsingView(ResBasePreview.this.themeItem);
                                    }
                                }
                            } else {
                                if (isChargeVipFree()) {
                                    updateVipTip(View.VISIBLE);
                                    ResBasePreview.this.bottomBar.setChargeVipTryuseDownloadedView(ResBasePreview.this.themeItem);
                                } else {
                                    updateVipTip(View.GONE);
                                    if (listType == 15) {
                                        ResBasePreview.this.bottomBar.setChargeUsbStartTryUseView();
                                    } else {
                                        ResBasePreview.this.bottomBar.setChargeTryuseDownloadedView(ResBasePreview.this.themeItem);
                                    }
                                }
                            }
                        } else {
                            boolean resPurchased = false; //判断资源的所有权
                            // Price zero passes here (greater or equal), unlike the strictly
                            // positive test used for try-use, so free items also go through the
                            // ownership check.
                            boolean hasValidPrice = MathUtils.isFloatBiggerOrEqualsZero(ResBasePreview.this.themeItem.getPrice());
                            if (hasValidPrice) {
                                // Ownership needs a nonzero verify flag and an open id equal to
                                // the account's. TextUtils.equals treats two nulls as equal, so
                                // with no account service an item whose open id is null also
                                // counts as purchased.
                                if (ResBasePreview.this.themeItem.getVerifyFlag() != 0 && TextUtils.equals(ResBasePreview.this.themeItem.getOpenId(), (ResBasePreview.this.accountService != null ? ResBasePreview.this.accountService.getAccountInfo("openid") : null))) {
                                    resPurchased = true;
                                }
                            }
                            // 已下载，未拥有
                            if (hasValidPrice && !resPurchased) {
                                if (ResBasePreview.this.hasPayed) {
                                    // Without a signed-in open id, a paid item stays on the
                                    // not-owned downloaded view, because the authorize call needs
                                    // an account.
                                    if (TextUtils.isEmpty(ResBasePreview.this.accountService != null ? ResBasePreview.this.accountService.getAccountInfo("openid") : null)) {
                                        ResBasePreview.this.bottomBar.setChargeOwnDownloadedView(ResBasePreview.this.themeItem);
                                    } else {
                                        ResBasePreview.this.bottomBar.setLoadingView();
                                        BusinessAbilityHelper.startAuthorize(authorizeType, mSubscribeUrl, ResBasePreview.this.themeItem, "own", ResBasePreview.this.hasPayed);
                                    }
                                } else if (ResBasePreview.this.isExchange) {
                                    if (detailUpdateEnd) { //兑换完成
                                        ResBasePreview.this.bottomBar.setExchangeOwnDownloadedView(ResBasePreview.this.themeItem);
                                    } else { //兑换未完成
                                        ResBasePreview.this.bottomBar.setLoadingView();
                                    }
                                } else if (listType == 1 && !mAuthorizeStarted) {
                                    mAuthorizeStarted = true;
                                    ResBasePreview.this.bottomBar.setLoadingView();
                                    BusinessAbilityHelper.startAuthorize(authorizeType, mSubscribeUrl, ResBasePreview.this.themeItem, "own", ResBasePreview.this.hasPayed);
                                }  else if (TextUtils.isEmpty(ResBasePreview.this.accountService != null ? ResBasePreview.this.accountService.getAccountInfo("openid") : null)) {
                                    ResBasePreview.this.bottomBar.setChargeOwnDownloadedView(ResBasePreview.this.themeItem);
                                } else {
                                    // mHasRequestAuthorize limits this fallback to a single
                                    // authorize request. Unlike the other authorize paths, it
                                    // leaves the current footer view as it is rather than
                                    // switching to loading.
                                    if (!mHasRequestAuthorize) {
                                        BusinessAbilityHelper.startAuthorize(authorizeType, mSubscribeUrl, ResBasePreview.this.themeItem, "own", ResBasePreview.this.hasPayed);
                                        mHasRequestAuthorize = true;
                                    }
                                }
                            } else {
                                // The skin-specific view needs the controller to be a
                                // FooterViewStateUpdater. Otherwise res type 12 falls through to
                                // the edit-theme and default checks.
                                if (ResBasePreview.this.resType == 12 && SharedPrefUtils.getOnlineSwitchState() && ResBasePreview.this.bottomBar instanceof FooterViewStateUpdater) {
                                    ((FooterViewStateUpdater) ResBasePreview.this.bottomBar).setSyriBexDownloadedView(isSkinCurrentUse);
                                } else if (ThemeUtils.isOldOfficalTheme(ResBasePreview.this.themeItem) && ThemeUtils.supportEditTheme() && (mFromLocal || ThemeUtils.isFromSystemLocal(resListInfo))) {
                                    ResBasePreview.this.bottomBar.setDownloadedNewEditThemeThree(3);
                                } else if (ThemeUtils.isEditThemeOnline(ResBasePreview.this.themeItem) && ThemeUtils.supportEditTheme()) {
                                    ResBasePreview.this.bottomBar.setDownloadedNewEditThemeTwo(3);
                                } else {
                                    ResBasePreview.this.bottomBar.setDownloadedView(3);
                                }
                            }
                        }
                        // Runs after every non-font downloaded state, including the branches that
                        // only start authorization.
                        updateFootButtonsColor();
                    }
                }
            } else {
                if (themeItem.getFlagDownloading()) {
                    initDownloadingBtnState(downloadingProgress, downloadPrice);
                } else { //未下载
                    // In the not-downloaded path, the flag passed to initUpdateBtnState is true
                    // for every res type 12 item, with no current-use comparison like the one in
                    // the downloaded path.
                    boolean isMadeFontCurrentUse = ResBasePreview.this.resType == 12;
                    if (themeItem.getHasUpdate()) {
                        updateFootButtonsState(isMadeFontCurrentUse);
                    } else {
                        updateFootView();
                    }
                }
            }
        }
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> outOnlines, int from) {
        // One callback serves both the recommend and author loads, and from tells them apart. A
        // value matching neither is ignored, and only visible lists are refreshed.
        if (from == recommendListTag) {
            if (recommendLayout != null && recommendLayout.getVisibility() == View.VISIBLE && mRecommendAdapter != null) {
                mRecommendAdapter.notifyDataSetChanged();
            }
        } else if (from == authorListTag) {
            if (authorLayout != null && authorLayout.getVisibility() == View.VISIBLE) {
                RecyclerView.Adapter adapter = authorLayout.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClickContinueDownloadEvents() {
        // Returns without any action when checkNetworkConnected() is false.
        if (!checkNetworkConnected()) return;

        // The booking flag is cleared before the mobile-data check. It therefore stays cleared
        // even when checkMobileDialog returns false and the download does not continue.
        ResBasePreview.this.themeItem.setBookingDownload(false);
        boolean onlyWifi = true;
        // Reporting and continueDownload run only when checkMobileDialog returns true.
        if (checkMobileDialog(onlyWifi)) {
            if (ResBasePreview.this.resType == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(ResBasePreview.this.themeItem, 7);
            } else {
                VivoDataReporter.getInstance().reportPreviewContinueBtnClick(ResBasePreview.this.resType, ResBasePreview.this.resId);
            }
            continueDownload(true);
        }
    }
    public boolean footViewVisible;
    public WeakReferenceHandler messageHandler;
    public ToolbarScrollListener bottomDialogHelper;
    public InstallResultCallback installResultCallback;
    public boolean isFooterShown;
    public boolean isTabShown;
    public final String defaultTabId;
    public boolean detailsHidden;
    public long lastTime;
    public DownloadResTask effectEngineDownloadTask;
    public VDialog alertDialog;
    public final EffectEngineInstallTimeoutTask installTimeoutTask;
    public final HideDiscountRunnable discountRunnable;
    public int authorizeType;
    public final PreviewRefreshRunnable refreshRunnable;
    public int scrollState;
    public boolean hasShownToast;
    public final int recommendListTag;
    public final int authorListTag;
    public boolean isTrialDialogShown;
    public boolean isApplying;
    public View headerView;
    public boolean isSharing;
    public boolean isPageResumed;
    public RetainSwitchOkListener retainSwitchListener;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage msg) {
        // A null event is logged and dropped before anything else, so none of the reporting,
        // refreshing or list syncing below runs for it.
        if (msg == null) {
            ThemeLog.d("ResBasePreview", "onHandleResChangedEvent, msg is null");
            return;
        }
        if (msg.getChangedType() == 2) {
            // For change type 2 on this page's own item, the price and payment state are turned
            // into the code sent to reportDownloadRes.
            ThemeItem tempThemeItem = this.themeItem;
            if (tempThemeItem != null && tempThemeItem.equals(msg.getItem())) {
                int result;
                // For example, a price above zero gives 3 once paid. Unpaid, it gives 2 for a VIP
                // user on a VIP-free item and 4 otherwise. A negative price such as "-1" gives 1,
                // and a zero price gives 3.
                if (MathUtils.isFloatBiggerThanZero(tempThemeItem.getPrice())) {
                    if (!hasPayed) {
                        result = isVipUser && tempThemeItem.isVipFreeUse() ? 2 : 4;
                    } else {
                        result = 3;
                    }
                } else if (!MathUtils.isFloatEqualsZero(tempThemeItem.getPrice())) {
                    result = 1;
                } else {
                    result = 3;
                }
                DataGatherUtils.reportDownloadRes(tempThemeItem.getResId(), result);
            }
        }

        ThemeLog.d("ResBasePreview", "1122onHandleResChangedEvent" + msg.getChangedType() + "isCancelDownload == " + msg.isCancelDownload() + themeItem.getCategory() + msg.getDownState());

        // Everything in this block runs only when the event was applied to this page's item;
        // events for other items go straight on to the checks after it.
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, msg)) {

            if (msg.getChangedType() == 8) {
                handleResDownloaded(themeItem.getFlagDownload(), msg.getDownState(), msg.isCancelDownload());

                // 补充innerId
                if (themeItem.getFlagDownload() && 2 == themeItem.getCategory() && themeItem.getInnerId() <= 0) {
                    themeItem.setInnerId(msg.getItem().getInnerId());
                }

                // 有更新时不再继续处理
                if (themeItem.getHasUpdate() && themeItem.getFlagDownload()) {
                    // Returning here also skips the delayed message 101, the list syncing and the
                    // other handling further down.
                    return;
                }
                if (isDownloadTracked && themeItem.getFlagDownload()) {

                    // This is true only when the preference stored under the resId as key holds
                    // that same resId.
                    boolean isOpenResStartSuccess = TextUtils.equals(themeItem.getResId(),
                            SharedPrefUtils.getStringSPValue(themeItem.getResId(), ""));

                    ThemeLog.d("ResBasePreview", "Downloaded ResBasePreview.this.themeItem.getDesktopLayout(): " + themeItem.getDesktopLayout() + " UpdateDownloadResId：" + SharedPrefUtils.getStringSPValue(themeItem.getResId(), ""));

                    // Follow-up actions run only for the resource most recently started for
                    // download; any other finished download just refreshes the page below.
                    if (TextUtils.equals(themeItem.getResId(), Downloads.sLastDownloadTryResId)) {
                        queryVipStatus();
                        // VIP-free use can come from the item itself or from the "vipFreeUse" flag
                        // in the page arguments.
                        if (themeItem.isVipFreeUse() || (arguments != null && arguments.getBoolean("vipFreeUse"))) {
                            // An exchanged item, or a user who is not VIP, falls through to the
                            // normal post-download path even when the item is VIP-free.
                            if (!isExchange && isVipUser) {
                                themeItem.setVipFreeUse(true);
                                themeItem.setIntendedForVipUse(true);
                                messageHandler.sendEmptyMessage(101);
                                // Returning after message 101 skips the retain-switch check and
                                // the delayed refresh at the end.
                                return;
                            }
                        }

                        if (needShowRetainResSwitchTip()) {
                            // The button state is reset before the retain notice dialog opens, so
                            // the dialog sits over up-to-date buttons.
                            initBtnState();
                            showSwitchNowRetainResNoticeDialog(new PreviewMultiCallback(this, 3));
                        } else {
                            messageHandler.sendEmptyMessage(103);
                        }
                    } else if (TextUtils.equals(themeItem.getResId(),
                            Downloads.sLastDownloadTryResId) &&
                            (TextUtils.isEmpty(themeItem.getDesktopLayout()) && isOpenResStartSuccess)) {
                        if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                            DataGatherManager.getInstance().report56DialogExpose(1,
                                    ThemeUtils.is56Layout()?1:0);
                            DialogUtils.show56informationDialog(getContext(),
                                    ThemeUtils.is56Layout()?R.string.apply_theme_mismatch_56_desktop_56:R.string.theme_mismatch_56_desktop_non_56,
                                    ThemeUtils.is56Layout()?R.string.change_layout:R.string.use_continue,
                                    ThemeUtils.is56Layout()?R.string.dialog_goit_btn:R.string.cancel,
                                    this, 2, true,
                                    1);
                        }
                    } else if (TextUtils.equals(themeItem.getResId(),
                            Downloads.sLastDownloadSyriBexId)) {
                        messageHandler.sendEmptyMessage(101);
                    }
                }
            }else if(msg.getChangedType() == 2){
                newRight = themeItem.getRight();
                if(bottomButtonView != null && !isExchange){
                    ThemeItem item = themeItem;
                    if(item != null){
                        bottomButtonView.initData(item,false);
                        // && binds tighter than ||, so the VIP clause needs both a VIP-free item
                        // and a VIP user. Any single clause is enough to re-lay out the download
                        // button.
                        if(!isPriceChecked || item.isVipFreeUse() && isVipUser || hasPayed
                                || !MathUtils.isFloatBiggerThanZero(item.getPrice())
                                || item.getCategory() == 12
                                || item.getCategory() == 16){
                            bottomButtonView.adjustDownloadButtonMargin();
                            bottomButtonView.rightParameter();
                        }
                    }
                }
            }else if(msg.getChangedType() == 11){
                newRight = themeItem.getRight();
                hasPayed = themeItem.getHasPayed();
            }else if(msg.getChangedType() == 13){
                newRight = themeItem.getRight();
                hasPayed = themeItem.getHasPayed();
                isExchange = themeItem.getIsExchange();
            }else if (msg.getChangedType() == 1) {
                // Deletion closes the page only in mode 1, or in mode 2 when the resource type is
                // 4; other preview modes stay open.
                if (mode == 1 || ( mode == 2 && resType == 4)) {
                    ThemeLog.d("ResBasePreview", "delete finish");
                    finishActivity(activity);
                }
            }
            else if (msg.getChangedType() == 14) {
                // A price of "-1", a zero price, a paid item, or a VIP-free item used by a VIP
                // whose trial has not expired all count as usable.
                if (MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1")
                        || MathUtils.isFloatEqualsZero(themeItem.getPrice())
                        || themeItem.getHasPayed()
                        || (themeItem.isVipFreeUse() && isVipUser && !isTrialExpired)) {
                    themeItem.setUsage(true);
                }
                // The trial countdown is rebuilt only for items whose right is "try", and only
                // once the basic info layout exists.
                if (TextUtils.equals(themeItem.getRight(), "try") && null != this.basicInfoLayout) {
                    this.basicInfoLayout.setUpResourceTrial();
                    this.basicInfoLayout.initCountTimer();
                }
            }

            // Cancelled downloads of resource type 12 get no refresh at all.
            if (!(this.resType == 12 && msg.getChangedType() == 8 && msg.isCancelDownload())) {
                // After a download is cancelled, any queued message 101 is removed rather than a
                // new one being queued.
                if (downloadCancelled) {
                    messageHandler.removeMessages(101);
                } else {

                    // On the Baidu skin list, change type 12 does not queue a refresh; every other
                    // combination queues message 101 after 200 ms.
                    if (!isBaiduSkinList || msg.getChangedType() != 12) {
                        messageHandler.sendEmptyMessageDelayed(101, 200L);
                    }
                }
            }
        }

        // This runs whether or not the event matched the item. A try-in-use item of category 1 or
        // 4 refreshes straight away on change type 14.
        if(msg.getChangedType() == 14){
            if(themeItem != null && themeItem.getIsTryUsing()
                    && (themeItem.getCategory() == 4 || themeItem.getCategory() == 1)){
                messageHandler.sendEmptyMessage(101);
            }
        }

        if(msg.getChangedType() == 17){
            messageHandler.sendEmptyMessageAtTime(17, 150L);
        }
        // The confirm dialog is shown only while this fragment is visible to the user and the item
        // has no pending update.
        if (msg.getChangedType() == 181 && getUserVisibleHint() && !themeItem.getHasUpdate()) {
            DialogUtils.showGeneralConfirmDialog(getActivity(), R.string.apply_classic,
                    R.string.confirm_switch, this, 14, true);
        }

        // The recommend list is synced only while its layout is visible. Type 14 rewrites the
        // whole list by tag and refreshes, and other types update matching entries one by one.
        if (this.listToSync != null && this.listToSync.size() > 0) {
            if (this.recommendLayout != null && this.recommendLayout.getVisibility() == View.VISIBLE) {
                if (msg.getChangedType() == 14) {
                    loadLocalData(recommendListTag, this.listToSync);
                    messageHandler.sendEmptyMessage(101);
                } else {
                    ResChangedEventMessage.syncListWithChanged(msg, this.listToSync, false, new DownloadInfoChangedCallback(this));
                }
            }
        }
        // The size stays 0 when there is no item or no author list, which keeps the author block
        // below from running.
        int authorListSize = 0;
        if (themeItem != null && themeItem.getAuthorList() != null) {
            authorListSize = themeItem.getAuthorList().size();
        }
        // Resource type 105 and a hidden author section never sync the author list, even when the
        // layout is visible.
        if ((authorLayout != null && authorListSize > 0 && authorLayout.getVisibility() == View.VISIBLE)
                && (resType != 105) && !isAuthorHidden) {
            if (msg.getChangedType() == 14) {
                ArrayList<ThemeItem> itemList = themeItem.getAuthorList();
                this.loadLocalData(authorListTag, itemList);
                messageHandler.sendEmptyMessage(101);
            } else {
                ResChangedEventMessage.syncListWithChanged(msg, themeItem.getAuthorList(), false, new AdapterDownloadInfoCallback(this));
            }
        }
    }

    public ResBasePreview() {
        // Stored values for CPD app info are looked up under keys that start with this prefix.
        cpdAppInfoPrefix = "cpd_app_info_";
        downloadTask = null;
        installResultCallback = null;
        isFirstLoad = false;
        isFirstShow = true;
        isAuthorHidden = false;
        isFooterShown = false;
        downloadCancelled = false;
        gson = new Gson();
        isReloadNeeded = true;
        isDetailLoaded = false;
        isVipUser = false;
        isTrialExpired = false;
        loadStep = 0;
        isPayPending = false;
        footerPosition = 0;
        isNavBarOn = false;
        hideFreeDialogFlag = false;
        isTabShown = false;
        splashHelper = null;
        // -1 means no dialog is waiting to be shown.
        pendingDialogCode = -1;
        dataGatherer = null;
        firstDialogTool = null;
        secondDialogTool = null;
        recoverLayout = null;
        defaultTabId = "1";
        delIconClicked = false;
        disposables = new ResponsiveManager();
        isAutoPlay = true;
        isRequesting = new AtomicBoolean(false);
        detailsHidden = false;
        lastTime = 0L;
        halfDetailContainer = null;
        isPriceChecked = false;
        effectEngineDownloadTask = null;
        effectEngineInstaller = null;
        progressDialog = null;
        thirdDialogTool = null;
        alertDialog = null;
        installTimeoutTask = new EffectEngineInstallTimeoutTask(this);
        apkReceiver = new LoadSuccessReceiver(this);
        clickApplyWidgetTime = 0L;
        apkReceiverRegistered = false;
        isSubscribed = false;
        discountRunnable = new HideDiscountRunnable(this);
        isComponentShown = false;
        basicInfoOverlapsFoot = false;
        // -1 means no authorization type has been chosen yet.
        authorizeType = -1;
        isCancelled = false;
        isLocked = false;
        isBookingTryUse = true;
        refreshRunnable = new PreviewRefreshRunnable(this);
        isDownloadTracked = false;
        snackBarLayout = null;
        exitRequested = false;
        scrollState = 0;
        isPaused = false;
        toastView = null;
        hasShownToast = false;
        // "-1" is the starting price value before any real price has been seen.
        lastPriceValue = "-1";
        isOpenAppClicked = false;
        // These two tags must stay distinct, because updateListDownloadInfo uses them to tell the
        // recommend list from the author list.
        recommendListTag = 1;
        authorListTag = 2;
        retainResCallback = new RetainSwitchOkListener(this);
        refreshCallback = new PreviewRefreshRunnable(this);
        tryUseNotificationShown = new AtomicBoolean(false);
        configHelper = new EffectEngineInstallTimeoutTask(this);
        hasRequestedAuthorize = false;
        isTrialDialogShown = false;
        isApplying = false;
        headerView = null;
        isSharing = false;
        isPageResumed = false;
        applyTypes = new ArrayList<>();
        retainSwitchListener = null;
        wallpaperInfoInUse = new ThemeWallpaperInfoInUse();
    }

    /**
     * This depends on the static ThemeConstants.keyWhereFrom, so it reflects whichever entry point
     * set that value last.
     */
    public static boolean isFromGalleryOrCamera() {
        return TextUtils.equals("com.vivo.gallery", ThemeConstants.keyWhereFrom)
                || TextUtils.equals("com.android.camera", ThemeConstants.keyWhereFrom);
    }

    public static void updateLayoutDividers(ResBasePreview resBasePreview) {
        // The bottom button view takes precedence over the footer. When neither is visible, the
        // blur gets a null bottom widget.
        LinearLayout bottomWidget = null;
        if (resBasePreview.bottomButtonVisible) {
            bottomWidget = resBasePreview.bottomButtonView;
        } else if(resBasePreview.footViewVisible) {
            bottomWidget = resBasePreview.footerView;
        }
        resBasePreview.pageLayoutHelper.updateBlur(resBasePreview.recyclerView, resBasePreview.toolbar, bottomWidget, resBasePreview.bottomDialogHelper);
        if (resBasePreview.toolbar != null) {
            // 列表可向上滚动时显示标题栏分割线
            resBasePreview.toolbar.setTitleDividerVisibility(resBasePreview.recyclerView.canScrollVertically(-1));
        }
        if (OsVersionUtils.isSystemRom15Version()) {
            if (resBasePreview.bottomButtonVisible) {
                if (resBasePreview.divider != null) {
                    // 列表还能向下滚动时显示底部分割线
                    resBasePreview.divider.setVisibility(!resBasePreview.recyclerView.canScrollVertically(1) ? View.GONE : View.VISIBLE);
                }
            } else if(resBasePreview.footViewVisible) {
                // On a pad, overlap is measured between the basic info layout and the footer.
                // Without a basic info layout, it counts as no overlap.
                boolean isPad = CommonUtils2.getInstance().isPad();
                if (isPad) {
                    boolean overlap = resBasePreview.basicInfoLayout != null && ThemeUtils.checkViewOverlap(resBasePreview.basicInfoLayout, resBasePreview.footerView);
                    resBasePreview.basicInfoOverlapsFoot = overlap;
                    resBasePreview.footerView.updateDividingLine(overlap);
                } else {
                    // On a phone, the content overlaps the footer when the list is measured taller
                    // than its refresh container.
                    boolean overlap = resBasePreview.recyclerView.getMeasuredHeight() > resBasePreview.refreshLayout.getMeasuredHeight();
                    resBasePreview.basicInfoOverlapsFoot = overlap;
                    resBasePreview.footerView.updateDividingLine(overlap);
                }
            }
        }
    }

    public static void handleCpdAppClick(ResBasePreview resBasePreview, String appName, String packageName,
                                          String downloadUrl, CpdAdBean cpdAdBean, int clickType,
                                          boolean directJumpToAppStore) {
        // The install text view's selected state is what tells an installed app apart from one
        // that still has to be fetched, so nothing can be decided without it.
        if (resBasePreview.installTextView == null) {
            return;
        }

        boolean isInstalled = resBasePreview.installTextView.isSelected();
        JSONObject clickExposeMaterial;
        String adxStParam = null;

        if (isInstalled) {
            // Opening an already installed app reports click type 1 as 2; other click types are
            // reported unchanged.
            clickExposeMaterial = resBasePreview.buildCpdAppClickReport(cpdAdBean, clickType == 1 ? 2 : clickType, 1);
            toOpenApp(resBasePreview.getContext(), packageName);
        } else {
            // 标记点击了打开应用按钮
            if (resBasePreview.installTextView != null && directJumpToAppStore) {
                resBasePreview.isOpenAppClicked = true;
            }

            // The report object is serialized into the app store jump, or null is passed when it
            // could not be built.
            clickExposeMaterial = resBasePreview.buildCpdAppClickReport(cpdAdBean, clickType, 0);
            ThemeUtils.jumpToAppStoreDetail(resBasePreview.getContext(), appName, packageName,
                    downloadUrl, clickExposeMaterial == null ? null : clickExposeMaterial.toString(), directJumpToAppStore, cpdAdBean.cpdAppInfo);
        }
        if (resBasePreview.cpdAdInfo != null) {
            CpdAppInfo cpdAppInfo = resBasePreview.cpdAdInfo.getCpdAppInfo();
            if (cpdAppInfo != null) {
                if (cpdAppInfo.getTransData() != null) {
                    // A malformed transData map or monitor entry is only logged. The click report
                    // below is still sent, with adxStParam as read before the failure.
                    try {
                        Map<String, Object> extraMap = cpdAppInfo.getTransData();
                        adxStParam = (String)extraMap.get("adxStParam");
                        JSONArray adxMonitorUrls = (JSONArray) extraMap.get("adxMonitorUrls");
                        // 有监测链时自行上报
                        if (adxMonitorUrls != null && adxMonitorUrls.length() > 0) {
                            ArrayList<AdObject.MonitorUrl> monitorUrls = new ArrayList<>();
                            for (int j = 0; j < adxMonitorUrls.length(); j++) {
                                JSONObject monitorJson = adxMonitorUrls.getJSONObject(j);
                                monitorUrls.add(new AdObject.MonitorUrl(monitorJson));
                            }
                            AdObject.reportDSPMonitorEvent(resBasePreview.getContext(), 3, monitorUrls);
                        }
                    } catch (Exception e) {
                        LogHelper.appendAndLog(e, new StringBuilder("error on :"), "ResBasePreview");
                    }
                }
            }
        }
        // The click is reported in every path that gets past the null check on the install text
        // view, whether the app was opened or the store was shown.
        DataGatherManager.getInstance().reportFreeCpdClick(clickExposeMaterial, adxStParam, resBasePreview.themeItem.getSearchId());
    }

    public static Disposable installLockEngineApk(Context context, InstallResultHandler installCallback) {
        ThemeLog.d("ResBasePreview", "installLockEngineApk start.");
        // Without a context, the failure is reported to the callback synchronously and null is
        // returned, so callers must allow a null Disposable.
        if (context == null) {
            if (installCallback != null) {
                installCallback.installResult(false);
            }
            return null;
        }
        // The install runs on the background worker, and its result or error comes back on the
        // callback scheduler.
        return TaskFactory.getInstance().installLockEngineApk()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LiveWallpaperInstallConsumer(installCallback), new PreviewErrorCallback(installCallback));
    }

    public static boolean isVisibleLocal(View v, boolean isTop) {
        if (v == null) {
            return false;
        }
        Rect rect = new Rect();
        v.getLocalVisibleRect(rect);
        // With isTop, the view counts as visible only when its top edge is not clipped. Otherwise,
        // any non-negative visible top is accepted.
        if (isTop) {
            return  rect.top == 0;
        } else {
            return rect.top >= 0;
        }
    }

    public static boolean isFreeDownloadNetwork() {
        // Wi-Fi or a free data traffic plan both count as free, so large downloads can start
        // without asking about mobile data.
        return NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic();
    }

    public static void copyEtcFiles(String srcFile, String installFilePath) {
        try {
            ThemeLog.d("ResBasePreview", "srcFile : " + srcFile + " , installFilePath : " + installFilePath);
            ZipFile zipArchive = new ZipFile(srcFile);
            // Only entries under "widget/etc/" are extracted, and other archive entries are
            // ignored.
            for (net.lingala.zip4j.model.FileHeader header : zipArchive.getFileHeaders()) {
                try {
                    if (header.getFileName().startsWith("widget/etc/")) {
                        ThemeFileUtils.extractSingleZipFile(zipArchive, header, installFilePath);
                    }
                } catch (Exception e) {
                    // A failing entry is logged and skipped, so the rest of the matching entries
                    // are still extracted.
                    ThemeLog.d("ResBasePreview", "for iterator  err: ", e);
                }
            }
        } catch (Exception e) {
            // A failure to open or list the archive ends the copy with nothing extracted; it is
            // only logged, not thrown.
            ThemeLog.d("ResBasePreview", "copyEtcFiles err: ", e);
            ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
            return;
        }
        ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
    }

    /**
     * Copies in 1024-byte chunks until read reports no more data. Neither stream is closed here,
     * so the caller keeps ownership of both.
     */
    public static void copyStream(InputStream input, FileOutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = input.read(buffer);
            if (read <= 0) {
                return;
            }
            output.write(buffer, 0, read);
            // Each chunk is flushed as soon as it is written, so data already copied reaches the
            // file even if a later read throws.
            output.flush();
        }
    }
    public int lastBtnState;
    public boolean onlineDialogFromUser;
    public int jumpSource = -1;
    public boolean tryAfterLogin;
    public final AtomicBoolean tryUseNotificationShown;

    /**
     * Does nothing for a null context or empty package. Without a launch intent, a package-only
     * Intent is tried, and start failures are logged rather than thrown.
     */
    public static void toOpenApp(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage == null) {
                launchIntentForPackage = new Intent();
                launchIntentForPackage.setPackage(packageName);
            }
            try {
                context.startActivity(launchIntentForPackage);
            } catch (Exception e) {
                ThemeLog.e("ResBasePreview", "toOpenApp", e);
            }
        }
    }

    /**
     * Skips null activities and ones already finishing.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    // Builds the report payload for a click on the recommended app card
    public final JSONObject buildCpdAppClickReport(CpdAdBean adBean, int clickZone, int status) {
        // Returns null when the ad or its app brief is missing. The cp and cpdps keys come from
        // the field cpdAdInfo, not from adBean.
        if (adBean == null) {
            return null;
        }
        AppDetailBriefBean appDetailBriefVO = adBean.getAppDetailBriefVO();
        if (appDetailBriefVO == null) {
            return null;
        }
        CpdAppInfo cpdAppInfo = adBean.getCpdAppInfo();
        JSONObject object = new JSONObject();
        try {
            object.put("event_id", "085|003|01|064");
            CpdAdBean adInfo = this.cpdAdInfo;
            if (adInfo != null) {
                object.put("cp", adInfo.getCp());
                object.put("cpdps", this.cpdAdInfo.getCpdps());
            }
            ThemeItem item = this.themeItem;
            if (item != null) {
                object.put("resid", item.getResId());
                object.put("themetype", this.themeItem.getCategory());
            }
            object.put("click_zone", clickZone);
            object.put("status", status);
            object.put("app_package", appDetailBriefVO.getPackageName());
            object.put("app_id", appDetailBriefVO.getAppId());
            object.put("v_level", 0);
            // adx_st_param is added only when the app info carries trans data.
            if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                object.put("adx_st_param", cpdAppInfo.getTransData().get("adxStParam"));
            }
        } catch (JSONException e) {
            ThemeLog.e("ResBasePreview", e.getMessage());
        }
        return object;
    }

    /**
     * The shortcut dialog is offered on the 13.0 ROM, not from settings, for types 16, 4, 9 and 2;
     * type 4 only when both version checks are false.
     */
    public final boolean needShowAddShortcutsDialog() {
        if (!OsVersionUtils.isSystemRom130Version() || fromSetting) {
            return false;
        }
        if (resType == 4) {
            return !OsVersionUtils.isSystemRom15Version() && !ThemeUtils.isAndroidVorLater();
        }
        return resType == 16 || resType == 9 || resType == 2;
    }

    public final void handleBackClick() {
        // Source 401 gets an extra push-page back report.
        if (jumpSource == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        // Set before the result helpers run and before the activity finishes.
        exitRequested = true;
        collectSetResult();
        exchangeSetResult();
        VivoDataReporter.getInstance().reportResBackClick(themeItem);
        finishActivity(activity);
    }

    public final void handleCenterButtonClick(boolean fromUser) {
        ThemeLog.v("ResBasePreview", "handleCenterButtonClick start." + footerView.getBtnState() + ", " + newRight + ",fromUser=" + fromUser);
        // Marks the center button as the last clicked, and records the state before any branch
        // changes it.
        clickBtnFlag = 2;
        lastBtnState = footerView.getBtnState();
        // The AI-font flow has its own states: 1 starts a free download, 2 pauses or resumes, 3
        // applies for free and 20 continues. Every other state is ignored.
        if (isAiFont) {
            int btnState = footerView.getBtnState();
            if (btnState != 1) {
                if (btnState != 2) {
                    if (btnState != 3) {
                        if (btnState == 20) {
                            if (fromUser) {
                                this.themeItem.setBookingDownload(false);
                            }
                            if (checkMobileDialog(fromUser)) {
                                // Type 12 reports through the input-skin event, and all other
                                // types use the continue event.
                                if (resType == 12) {
                                    com.evmerel.theme.DataGather.VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 7);
                                } else {
                                    VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                                }
                                continueDownload(!fromUser);
                            }
                        }
                    } else {
                        applyTheme();
                    }
                } else {
                    if (fromUser) {
                        this.themeItem.setBookingDownload(false);
                    }
                    startPauseDownloadRes();
                }
            } else {
                DataGatherManager.getInstance().reportClick("068|001|01|064", 2, null, null, false);
                if (fromUser) {
                    this.themeItem.setBookingDownload(false);
                }
                if (checkMobileDialog(fromUser)) {
                    startDownloadRes("free", false);
                }
            }
            return;
        }
        int btnState = footerView.getBtnState();
        // States 24, 50 and 67 all leave this block and reach the download-or-update step after
        // it, as does any state that breaks out of updateBranch.
        updateBranch: {
            if (btnState != 24) {
                // Update states 34 and 45. With the online switch off, the dialog is shown
                // instead, and fromUser and code 105 are stored so the update can run after the
                // user answers.
                if (btnState == 34 || btnState == 45) {
                    if (!SharedPrefUtils.getOnlineSwitchState()) {
                        classicDesktopHelper.showOnlineContentDialog();
                        onlineDialogFromUser = fromUser;
                        pendingDialogCode = 105;
                        return;
                    }
                    handleUpdateClick(fromUser);
                    return;
                }
                if (btnState == 66) {
                    ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new PreviewMultiCallback(this, 1));
                    return;
                }
                if (btnState != 67) {
                    pauseBranch: {
                        continueBranch: {
                            // 28 and 41 pause or resume the download, 29 and 42 continue it, and
                            // 30 and 43 go on to apply. States with no case here do nothing.
                            switch (btnState) {
                                case 28:
                                    break pauseBranch;
                                case 29:
                                    break continueBranch;
                                case 30:
                                    // The apply state checks two gates in order: the
                                    // retain-resource notice for user clicks, then the apply
                                    // confirmation (not on foldables). Each gate returns and
                                    // waits on its dialog.
                                    if (fromUser && needShowRetainResSwitchTip()) {
                                        showSwitchNowRetainResNoticeDialog(retainResCallback);
                                        return;
                                    }
                                    if (isAdaptDialogShowing() && !FoldScreenUtils.foldAble) {
                                        DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                                                R.string.continue_use, this, 30, fromUser);
                                        return;
                                    }
                                    break;
                                default:
                                    switch (btnState) {
                                        case 41:
                                            break pauseBranch;
                                        case 42:
                                            break continueBranch;
                                        case 43:
                                            break;
                                        default:
                                            switch (btnState) {
                                                case 48:
                                                case 49:
                                                    endTryUse();
                                                    return;
                                                case 50:
                                                    break updateBranch;
                                                default:
                                                    switch (btnState) {
                                                        case 57:
                                                        case 58:
                                                        case 59:
                                                        case 60:
                                                        case 61:
                                                            {
                                                                DataGatherManager instance = DataGatherManager.getInstance();
                                                                int type = resType;
                                                                ThemeItem item = this.themeItem;
                                                                FooterStateController controller = bottomBar;
                                                                instance.reportPreviewBuyNowBtnClick(type, item, 1, false,
                                                                        controller != null
                                                                        && controller.getCenterButton() instanceof RelativeFootItemView
                                                                        ? ((RelativeFootItemView) bottomBar.getCenterButton())
                                                                        .getText() : "");
                                                                onBuyNowClick(fromUser);
                                                                return;
                                                            }
                                                        default:
                                                            return;
                                                    }
                                            }
                                    }
                                    break;
                            }
                            // Applying needs a logged-in account. Without one the user is sent to
                            // log in and the click is dropped.
                            if (!BusinessAbilityHelper.isLogin()) {
                                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                                return;
                            }
                            // When the 56 layout check needs a dialog, its exposure is reported
                            // and the apply waits on the dialog. Texts and buttons depend on
                            // whether the 56 layout is active.
                            if (ThemeUtils.is56DialogNeedShow(resType, this.themeItem)) {
                                DataGatherManager.getInstance().report56DialogExpose(1, ThemeUtils.is56Layout() ? 1 : 0);
                                DialogUtils.show56informationDialog(getContext(),
                                        ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56
                                        : R.string.theme_mismatch_56_desktop_non_56,
                                        ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                                        ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, this, 2,
                                        fromUser, 1);
                                return;
                            }
                            // Task 1004 is reported complete before the apply starts.
                            ReportManager.getInstance()
                                    .reportTaskCompleted("1004", this.themeItem.getResId(),
                                    String.valueOf(this.themeItem.getCategory()));
                            VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, this.themeItem, false, 1);
                            startApplyRes(true, true, false, false);
                            return;
                        }
                        // A user click clears booking-download before continuing. continueDownload
                        // receives the inverse of fromUser.
                        if (fromUser) {
                            this.themeItem.setBookingDownload(false);
                        }
                        if (checkMobileDialog(fromUser)) {
                            VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                            continueDownload(!fromUser);
                        }
                        return;
                    }
                    if (fromUser) {
                        this.themeItem.setBookingDownload(false);
                    }
                    startPauseDownloadRes();
                    return;
                }
            }
        }
        // With the online switch off, the download waits on the online-content dialog, and
        // pendingDialogCode 104 records that it came from here. Otherwise the download uses
        // newRight as the right.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            classicDesktopHelper.showOnlineContentDialog();
            pendingDialogCode = 104;
        } else {
            if (checkMobileDialog(fromUser)) {
                startDownloadRes(newRight, true);
            }
            VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
        }
    }

    public final void handleTryButtonClick() {
        VivoDataReporter instance = VivoDataReporter.getInstance();
        int type = resType;
        String resId = this.resId;
        DataGatherUtils.DataGatherInfo info = dataGatherInfo;
        String keyword = info == null ? "" : info.keyword;
        ThemeItem item = this.themeItem;
        ResPreviewBasicInfoLayout basicInfoLayout = this.basicInfoLayout;
        instance.reportPreviewTryBtnClick(type, resId, keyword, item, 1, basicInfoLayout != null ? basicInfoLayout.getTryOutText() : "");
        VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, this.themeItem, false, 1);
        ThemeItem currentItem = this.themeItem;
        // A downloaded item that is in trial ends the trial. Otherwise trying needs login, and
        // tryAfterLogin is cleared before the login redirect.
        if (currentItem != null && currentItem.getFlagDownload() && this.themeItem.getIsTryUsing()) {
            endTryUse();
        } else if (BusinessAbilityHelper.isLogin()) {
            onDownloadButtonClick();
        } else {
            tryAfterLogin = false;
            BusinessAbilityHelper.toVivoAccount((Activity) getContext());
        }
    }

    public final void handleUpdateClick(boolean fromUser) {
        // With no network only a toast is shown, and no update starts.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else if (checkMobileDialog(fromUser)) {
            startDownloadRes(newRight, true);
        }
        // The auto-update prompt and the report run even when there is no network. The asked flag
        // is set right away, so the prompt shows at most once.
        if (NetworkUtilities.getConnectionType() == 2 && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
            classicDesktopHelper.showEnableAutoUpdateDialog();
            ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
        }
        VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
    }

    // Ends the trial and restores the resource that was in use before it
    public final void endTryUse() {
        ResApplyManager manager = applyManager;
        // A new manager is built with true. An existing one is switched to end-trial mode. Either
        // way the restore type is set next.
        if (manager == null) {
            applyManager = new ResApplyManager(this.context, true);
        } else {
            manager.setEndTryUse(true);
        }
        applyManager.setRestoreResType(resType);
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
        int restoreType = resType;
        // Type 18 restores to whatever type the split item under key 111 records, and keeps 18
        // when that item is absent.
        if (restoreType == 18) {
            DisassembleApplyItem item = disassembleApplyItemMap.get(111);
            if (item != null) {
                restoreType = item.restoreResType;
            }
        }
        int type = resType;
        String applyId;
        if (type != 1 && type != 18) {
            applyId = "";
        } else {
            applyId = TryUseUtils.getPreApplyId(getContext(), 10, authorizeId);
            if (!TextUtils.isEmpty(applyId)) {
                restoreType = 10;
            } else {
                applyId = TryUseUtils.getPreApplyId(getContext(), restoreType, authorizeId);
            }
        }
        // The package is force-stopped before any restore path runs, including the type 7 early
        // return.
        ThemeUtils.forceStopPkg(getContext(), GetRunningTask.VIVOUNION_PKG_NAME);
        // For type 7, a true result from tryUseEndClock ends the restore here, and nothing below
        // runs.
        if (resType == 7 && ApplyThemeHelper.tryUseEndClock(getContext(), resType, authorizeId, false)) {
            ThemeUtils.setKeepNightMode(true);
            return;
        }
        ThemeItem restoreItem = ThemeUtils.getThemeItem(getContext(), applyId, restoreType);
        // Falls back to the id saved under the preview's own type when the first lookup, such as
        // one with an empty applyId, finds nothing.
        if (restoreItem == null) {
            String preApplyId = TryUseUtils.getPreApplyId(getContext(), resType, authorizeId);
            restoreItem = ThemeUtils.getThemeItem(getContext(), preApplyId, resType);
        }
        // A restore candidate that is itself a trial ("try" right) is replaced by the default
        // item, so ending one trial never restores another.
        if (restoreItem != null && "try".equals(restoreItem.getRight())) {
            restoreItem = TryUseUtils.getDefThemeItem(getContext(), resType);
        }
        Map<Integer, DisassembleApplyItem> disassembleApplyItemRestoreItems;
        // Split restore items are built only for types that support split restore and when the
        // item map is non-null. Otherwise they stay null.
        if (disassembleApplyItemMap != null && DisassembleApplyUtils.isSupportDisassembleRestoreRes(resType)) {
            disassembleApplyItemRestoreItems = DisassembleApplyUtils.getDisassembleApplyItemRestoreItems(disassembleApplyItemMap, 115,
                    themeItem, resType);
        } else {
            disassembleApplyItemRestoreItems = null;
        }
        // && binds tighter than ||, so the single-item path runs when there is no official backup
        // and a restore item exists, or when there are no split restore items at all. Only when
        // split restore items exist and either a backup exists or no item was found does control
        // drop to the official restore below.
        if (!ThemeUtils.hasBackupOfficial() && restoreItem != null || disassembleApplyItemRestoreItems == null) {
            if (restoreItem != null) {
                ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
                ResApplyManager.Result applyResult;
                if (4 == resType) {
                    applyResult = applyManager.startRestoreFont(themeItem, restoreItem);
                } else {
                    boolean removedTryDiy;
                    // The trial DIY file is deleted only when restoring to type 10 with a trial
                    // DIY item. A failed delete is logged and still counts as removed.
                    if (restoreType == 10 && BusinessAbilityHelper.hasTryDiyItem(restoreItem)) {
                        try {
                            File file = new File(BackupAndRestoreHelper.backupDesktopWallpaperPath);
                            if (file.exists()) {
                                ApplyThemeUtils.chmodFile(file);
                                ApplyThemeUtils.rmFile(file);
                            }
                        } catch (Exception e) {
                            app.log.ErrorLogHelper.logError(e, new StringBuilder("error:"), "ResBasePreview");
                        }
                        removedTryDiy = true;
                    } else {
                        removedTryDiy = false;
                    }
                    int currentType = resType;
                    // For types 1 and 18 with no split restore items, or after the trial DIY file
                    // was removed, the official files are restored and the event posted. The early
                    // return skips the notification cancel, keep-night-mode and status-bar steps
                    // below.
                    if ((1 == currentType || 18 == currentType) && (disassembleApplyItemRestoreItems == null || removedTryDiy)) {
                        BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                        ThemeLog.i("ResBasePreview", "ready to restore official files");
                        applyManager.restoreOfficial(getActivity());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryuseEventMessage(authorizeId, resType));
                        return;
                    }
                    // The split items may be null here. They are attached before startApply so the
                    // apply can read them.
                    restoreItem.setDisassembleApplyItems(disassembleApplyItemRestoreItems);
                    applyResult = applyManager.startApply(restoreItem, 0);
                }
                if (applyResult == ResApplyManager.Result.SUCCESS) {
                    // The notification is cancelled only when a trial notification was shown. The
                    // event and keep-night-mode follow only a successful apply.
                    if (tryUseNotificationShown.get()) {
                        BusinessAbilityHelper.canelNotification(restoreItem.getCategory());
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryuseEventMessage(authorizeId, resType));
                    ThemeUtils.setKeepNightMode(true);
                }
                // Runs whatever the apply result was.
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            } else if (resType == 1) {
                ThemeLog.i("ResBasePreview", "ready to restore default official files");
                applyManager.restoreDefaultOfficial(this.context);
            } else {
                finishActivity(activity);
            }
            return;
        }
        BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
        ThemeLog.i("ResBasePreview", "ready to restore official files");
        applyManager.restoreOfficial(this.context, disassembleApplyItemRestoreItems);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryuseEventMessage(authorizeId, resType));
    }
    public View contentView;
    public int currentPosition = -1;
    public boolean hasLoaded = false;
    public boolean needRefresh;

    /**
     * Dispatches a click on the footer's right button by its current state. z is passed into every
     * confirm and notice dialog, clears the booking-download flag in the download states, and
     * gates the retain-resource notice; continueDownload gets its inverse.
     */
    public void handleRightBtnClick(boolean z) {
        this.clickBtnFlag = 3;
        this.footerView.setClickBtnFlag(3);
        // Saved before the switch, so inside it lastBtnState equals the state being handled; the
        // 56 check in the purchase group uses this to skip states 34 and 35.
        this.lastBtnState = this.footerView.getBtnState();
        ThemeLog.d("ResBasePreview", "handleRightBtnClick : footerView.getBtnState() : " + this.footerView.getBtnState());
        int btnState = this.footerView.getBtnState();
        // State 2 is handled before the switch and only pauses or resumes the download, with no
        // dialog and no report.
        if (btnState == 2) {
            if (z) {
                this.themeItem.setBookingDownload(false);
            }
            startPauseDownloadRes();
            return;
        }
        switch (btnState) {
            case 3:
            case 12:
            case 24:
            case 66:
                // The retain-resource notice wins over the confirm dialog, and both come before
                // any report, so a click that opens a dialog is not reported here.
                if (z && needShowRetainResSwitchTip()) {
                    showSwitchNowRetainResNoticeDialog(this.retainResCallback);
                    return;
                } else if (isAdaptDialogShowing()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, z);
                    return;
                }
                // A null resListInfo is reported with list id 0.
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", this.resType, this.footerPosition, this.resId, true, this.themeItem, this.resListInfo != null ? this.resListInfo.listId : 0, this.resListInfo);
                if (ThemeUtils.is56DialogNeedShow(this.resType, this.themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(2, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56, ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue, ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, this, 3, z, 2);
                    return;
                }
                if (isAdaptDialogShowing()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, z);
                    return;
                }
                // Leaving the switch with break, rather than return, runs the shared apply steps
                // after it, which report "3" a second time with different arguments.
                break;
            // These states go straight to the shared apply steps, with no retain notice, confirm
            // dialog or 56 dialog.
            case 6:
            case 11:
            case 25:
                break;
            case 20:
                if (z) {
                    this.themeItem.setBookingDownload(false);
                }
                // Nothing is reported or continued unless checkMobileDialog returns true.
                if (checkMobileDialog(z)) {
                    if (this.resType == 12) {
                        VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 7);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewContinueBtnClick(this.resType, this.resId);
                    }
                    continueDownload(!z);
                }
                return;
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 34:
            case 35:
            case 48:
            case 52:
                // purchase flow
                if (this.footerView.getBtnState() == 27 || this.footerView.getBtnState() == 30) {
                    VivoDataReporter.getInstance().reportResPreviewFooterButClick("7", this.resType, this.footerPosition, this.resId, true, this.themeItem, this.resListInfo != null ? this.resListInfo.listId : 0, this.resListInfo);
                }
                // In basic service mode, or with the online switch off, the purchase stops after a
                // dialog and pendingDialogCode is set to 102.
                if (SharedPrefUtils.isBasicServiceType()) {
                    this.classicDesktopHelper.requestUserAgreementDialog(this.splashHelper);
                    this.pendingDialogCode = 102;
                    return;
                } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                    this.classicDesktopHelper.showOnlineContentDialog();
                    this.pendingDialogCode = 102;
                    return;
                }
                if (ThemeUtils.is56DialogNeedShow(this.resType, this.themeItem)) {
                    // States 34 and 35 skip the 56 mismatch dialog and go on to the confirm dialog
                    // or the purchase.
                    if (this.lastBtnState != 34 && this.lastBtnState != 35) {
                        VivoDataReporter.getInstance().report56DialogExpose(3, ThemeUtils.is56Layout() ? 1 : 0);
                        DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.pay_for_theme_mismatch_56_layout_desktop_56 : R.string.theme_mismatch_56_desktop_non_56, ThemeUtils.is56Layout() ? R.string.change_layout : R.string.rebuy_begin_dialog_btn1, ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, this, 4, z, 3);
                        return;
                    }
                }
                if (isAdaptDialogShowing()) {
                    // Any resource update dialog is closed first, and the new confirm dialog is
                    // kept in confirmDialog; it is opened with code 34 whatever the actual state.
                    dismissResourceUpdateDialog();
                    this.confirmDialog = DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg, R.string.rebuy_begin_dialog_btn1, this, 34, z);
                    return;
                }
                onBuyNowClick(z);
                return;
            case 43:
                // With no dialog shown, state 43 falls through and is handled like the redeem
                // states below.
                if (z && needShowRetainResSwitchTip()) {
                    showSwitchNowRetainResNoticeDialog(this.retainResCallback);
                    return;
                } else if (isAdaptDialogShowing()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 43, z);
                    return;
                }
                // falls through to the redeem handling
            case 40:
            case 41:
            case 42:
            case 45:
            case 46:
            case 47:
            case 49:
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("4", this.resType, this.footerPosition, this.resId, false, this.themeItem, -1, this.resListInfo);
                checkIconsRedeem();
                return;
            case 56:
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("2", this.resType, this.footerPosition, this.resId, false, this.themeItem, -1, this.resListInfo);
                checkAccountAndDownload(true, z);
                return;
            case 57:
            case 58:
                if (z) {
                    this.themeItem.setBookingDownload(false);
                }
                // checkMobileDialog runs for both 57 and 58, but only 58 can continue the
                // download; 57, or 58 when the check fails, pauses or resumes instead.
                if (checkMobileDialog(z) && this.footerView.getBtnState() == 58) {
                    continueDownload(!z);
                    return;
                }
                startPauseDownloadRes();
                return;
            case 59:
            case 60:
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", this.resType, this.footerPosition, this.resId, false, this.themeItem, -1, this.resListInfo);
                if (z && needShowRetainResSwitchTip()) {
                    showSwitchNowRetainResNoticeDialog(this.retainResCallback);
                    return;
                } else if (isAdaptDialogShowing()) {
                    // Confirmed with code 30, not the state's own number.
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 30, z);
                    return;
                } else {
                    // Applies at once, skipping the 56 dialog and the integrity and night mode
                    // checks that follow the switch.
                    startApplyRes(true, true, false, false);
                    return;
                }
            case 61:
                // With no network only a toast is shown, but the auto-update prompt check and the
                // update report below still run.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    checkAccountAndDownload(ThemeUtils.isTryuseRes(this.newRight), z);
                }
                // The prompt appears at most once: the asked flag is set right after it, and it is
                // skipped while auto update is already on.
                if (NetworkUtilities.getConnectionType() == 2 && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
                    this.classicDesktopHelper.showEnableAutoUpdateDialog();
                    ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
                }
                VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(this.resType, this.resId);
                return;
            case 62:
                // Category 1 stores the item under the theme keys and category 7 under the clock
                // keys; other categories store nothing. In every case applyRes still runs, even if
                // serializing fails.
                if (this.themeItem != null) {
                    int category = this.themeItem.getCategory();
                    if (category != 1) {
                        if (category == 7) {
                            try {
                                String bean2Json = GsonUtil.bean2Json(this.themeItem);
                                UsbResParamUtil.setParam(this.context, "clockPackageId", this.themeItem.getPackageId());
                                UsbResParamUtil.setParam(this.context, "spCThemeItem", bean2Json);
                                ThemeLog.d("ResBasePreview", "CHARGE_USB_TESTRES_START_TRY : clock :" + this.themeItem.getPackageId() + ", spCThemeItem :" + bean2Json);
                            } catch (Exception e) {
                                ThemeLog.e("ResBasePreview", e.getMessage());
                            }
                        }
                    } else {
                        try {
                            String bean2Json2 = GsonUtil.bean2Json(this.themeItem);
                            UsbResParamUtil.setParam(this.context, "themePackageId", this.themeItem.getPackageId());
                            UsbResParamUtil.setParam(this.context, "spTThemeItem", bean2Json2);
                            ThemeLog.d("ResBasePreview", "CHARGE_USB_TESTRES_START_TRY : theme :" + this.themeItem.getPackageId() + ", spTThemeItem :" + bean2Json2);
                        } catch (Exception e2) {
                            ThemeLog.e("ResBasePreview", e2.getMessage());
                        }
                    }
                }
                applyRes(true, false);
                return;
            case 63:
                // Clears the keys written by state 62 for the same category. Clocks also drop
                // "clockBigPackageId", which state 62 does not write.
                endTryUse();
                if (this.themeItem != null) {
                    int category2 = this.themeItem.getCategory();
                    if (category2 != 1) {
                        if (category2 == 7) {
                            UsbResParamUtil.deleteParam(this.context, "clockPackageId");
                            UsbResParamUtil.deleteParam(this.context, "spCThemeItem");
                            UsbResParamUtil.deleteParam(this.context, "clockBigPackageId");
                            return;
                        }
                        return;
                    }
                    UsbResParamUtil.deleteParam(this.context, "themePackageId");
                    UsbResParamUtil.deleteParam(this.context, "spTThemeItem");
                    return;
                }
                return;
            case 64:
                if (z && needShowRetainResSwitchTip()) {
                    showSwitchNowRetainResNoticeDialog(this.retainResCallback);
                    return;
                }
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", this.resType, this.footerPosition, this.resId, false, this.themeItem, -1, this.resListInfo);
                // A category 105 item cannot be applied while night mode is on; a dialog is shown
                // instead.
                if (ThemeUtils.isNightMode() && this.themeItem.getCategory() == 105) {
                    this.classicDesktopHelper.showCloseDownNightModeDialog();
                    return;
                }
                applyTheme();
                return;
            case 65:
            case 67:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new PreviewMultiCallback(this, 1));
                return;
            // Any other state does nothing.
            default:
                return;
        }
        // apply the resource
        if (this.resType == 105) {
            if (!this.themeItem.isOfficialIntegrity()) {
                VivoDataReporter.getInstance().incompleteBouncedExpose(this.resType, this.resId);
                this.classicDesktopHelper.showResUseCannotBdDeleted(this.context, this.resType, this.resId);
                return;
            } else if (ThemeUtils.isNightMode()) {
                this.classicDesktopHelper.showCloseDownNightModeDialog();
                return;
            }
        }
        VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", this.resType, this.footerPosition, this.resId, false, this.themeItem, -1, this.resListInfo);
        applyTheme();
    }
    public String extraTag;
    public ResRecyclerViewAdapter adapter = null;
    public ThemeFooterController footerController = null;
    public int listType = 1;
    public String secondaryId = "";
    public String detailInfo = "";
    public boolean isPreviewReady = false;
    public int selectedPosition = -1;
    public int pageIndex = 0;
    public GetVipMemberLogin vipMemberLoginTask = null;
    public final EffectEngineInstallTimeoutTask configHelper;
    public boolean isBannerShown;

    /** Colours the footer buttons and the download progress after the current footer state. */
    public final void updateFootButtonsColor() {
        // Nothing is coloured without a context, and AI font pages keep their own footer colours,
        // so both cases leave the buttons untouched.
        if (context == null || isAiFont) {
            return;
        }
        // With the banner shown, only the right button is painted: a solid theme colour with the
        // shared corner radius. If that button is missing, the code falls through to the normal
        // colouring below.
        if (isBannerShown) {
            RelativeFootItemView bannerButton = (RelativeFootItemView) bottomBar.getRightButton();
            if (bannerButton != null) {
                int color = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
                int radius = (int) ThemeAppIconManager.getInstance().getRadius(getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(radius);
                bannerButton.setBackground(gradientDrawable);
                return;
            }
        }
        ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
        // The default colour interval is used unless the item carries a non-empty one of its own.
        String colorInterval = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            colorInterval = this.themeItem.getColorInterval();
        }
        RelativeFootItemView leftButton = (RelativeFootItemView) bottomBar.getLeftButton();
        RelativeFootItemView rightButton = (RelativeFootItemView) bottomBar.getRightButton();
        RelativeFootItemView centerButton = (RelativeFootItemView) bottomBar.getCenterButton();
        Resources resources = ThemeApp.getInstance().getResources();
        int radius = (int) ThemeAppIconManager.getInstance().getRadius(getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
        int os4SysColor = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? this.context.getColor(R.color.theme_blue_color) : ThemeIconUtils.getOS4SysColor(2, 1, this.context.getColor(R.color.theme_blue_color));
        // The system colour is used only on fold devices that support theme editing. For category
        // 105 the second condition always holds, so any fold or pad device qualifies.
        boolean useSysColor = ThemeUtils.supportEditTheme() && CommonUtils2.getInstance().isFold();
        ThemeItem themeItem2 = this.themeItem;
        if (themeItem2 != null && themeItem2.getCategory() == 105) {
            useSysColor = (ThemeUtils.supportEditTheme() || this.themeItem.getCategory() == 105)
                    && (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad());
        }
        int rightTextColor;
        int centerTextColor;
        boolean isHslTextColor;
        int leftTextColor;
        // With three buttons, the centre one is the secondary action at low alpha and the right
        // one is solid. While a download is running or paused, the centre alpha drops to 0.1 on
        // fold devices (0.3 elsewhere) so the progress shows through.
        if (leftButton != null && rightButton != null && centerButton != null) {
            FooterNewView footerNewView = this.footerView;
            if (footerNewView != null && footerNewView.isDownloadingOrPause()) {
                if (useSysColor) {
                    setGradientBackground(centerButton, radius, os4SysColor, 0.1f);
                } else {
                    colorUtils.getOneColorGradientColor(centerButton, colorInterval, 0, FoldScreenUtils.foldAble ? 0.1f : 0.3f, radius);
                }
            } else if (useSysColor) {
                setGradientBackground(centerButton, radius, os4SysColor, 0.15f);
            } else {
                colorUtils.getOneColorGradientColor(centerButton, colorInterval, 0, 0.2f, radius);
            }
            if (useSysColor) {
                centerTextColor = colorUtils.getColorWithAlpha(0.2f, os4SysColor);
                setGradientBackground(rightButton, radius, os4SysColor, 1.0f);
                rightTextColor = colorUtils.getColorWithAlpha(1.0f, os4SysColor);
                isHslTextColor = false;
                leftTextColor = 0;
            } else {
                centerTextColor = colorUtils.getTextColor(colorInterval, 0, 0.2f);
                colorUtils.getOneColorGradientColor(rightButton, colorInterval, 0, 1.0f, radius);
                rightTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0f);
                isHslTextColor = false;
                leftTextColor = 0;
            }
        } else if (leftButton != null && rightButton != null && leftButton.getId() == R.id.left_layout) {
            FooterNewView footerNewView2 = this.footerView;
            if (footerNewView2 != null && footerNewView2.isDownloadingOrPause()) {
                if (useSysColor) {
                    setGradientBackground(rightButton, radius, os4SysColor, 0.1f);
                } else {
                    colorUtils.getOneColorGradientColor(rightButton, colorInterval, 0, FoldScreenUtils.foldAble ? 0.1f : 0.3f, radius);
                }
                isHslTextColor = true;
            } else {
                if (useSysColor) {
                    setGradientBackground(rightButton, radius, os4SysColor, 1.0f);
                } else {
                    colorUtils.getOneColorGradientColor(rightButton, colorInterval, 0, 1.0f, radius);
                }
                isHslTextColor = false;
            }
            rightTextColor = useSysColor ? colorUtils.getColorWithAlpha(1.0f, os4SysColor) : colorUtils.getTextColor(colorInterval, 0, 1.0f);
            centerTextColor = 0;
            leftTextColor = 0;
        } else if (leftButton != null && rightButton != null) {
            if (useSysColor) {
                setGradientBackground(leftButton, radius, os4SysColor, 0.2f);
                leftTextColor = colorUtils.getColorWithAlpha(0.2f, os4SysColor);
                setGradientBackground(rightButton, radius, os4SysColor, 1.0f);
                rightTextColor = colorUtils.getColorWithAlpha(1.0f, os4SysColor);
                isHslTextColor = false;
                centerTextColor = 0;
            } else {
                colorUtils.getOneColorGradientColor(leftButton, colorInterval, 0, 0.2f, radius);
                leftTextColor = colorUtils.getTextColor(colorInterval, 0, 0.2f);
                colorUtils.getOneColorGradientColor(rightButton, colorInterval, 0, 1.0f, radius);
                rightTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0f);
                isHslTextColor = false;
                centerTextColor = 0;
            }
        } else if (leftButton != null) {
            if (useSysColor) {
                setGradientBackground(leftButton, radius, os4SysColor, 1.0f);
                leftTextColor = colorUtils.getColorWithAlpha(1.0f, os4SysColor);
            } else {
                colorUtils.getOneColorGradientColor(leftButton, colorInterval, 0, 1.0f, radius);
                leftTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0f);
            }
            isHslTextColor = false;
            rightTextColor = 0;
            centerTextColor = 0;
        } else {
            // A text colour of 0 means "none computed". setButtonTextColor maps 0 to the cancel
            // colour for left_layout and to opaque black for any other button.
            isHslTextColor = false;
            rightTextColor = 0;
            centerTextColor = 0;
            leftTextColor = 0;
        }
        // A type-105 resource that is in use shows a delete icon on the left button, with white or
        // black text and icon chosen by night mode. This replaces the computed colours.
        if (leftButton != null && resType == 105 && this.themeItem.getUsage()) {
            if (ThemeUtils.isNightMode()) {
                leftButton.setTextColor(resources.getColor(R.color.use_white));
                leftButton.setImageResource(R.drawable.res_use_preview_delete_white);
            } else {
                leftButton.setTextColor(resources.getColor(R.color.use_black));
                leftButton.setImageResource(R.drawable.res_use_preview_delete);
            }
        } else if (useSysColor) {
            // In system-colour mode, a text colour equal to the 0.2-alpha system colour is first
            // passed through setButtonTextColor and then overridden with the full system colour.
            // That keeps light backgrounds readable, so the override must stay after the call.
            setButtonTextColor(leftButton, leftTextColor, colorInterval, isHslTextColor);
            if (leftTextColor == colorUtils.getColorWithAlpha(0.2f, os4SysColor) && leftButton != null) {
                leftButton.setTextColor(os4SysColor);
            }
        } else {
            setButtonTextColor(leftButton, leftTextColor, colorInterval, isHslTextColor);
        }
        if (useSysColor) {
            setButtonTextColor(rightButton, rightTextColor, colorInterval, isHslTextColor);
            setButtonTextColor(centerButton, centerTextColor, colorInterval, isHslTextColor);
            if (rightTextColor == colorUtils.getColorWithAlpha(0.2f, os4SysColor) && rightButton != null) {
                rightButton.setTextColor(os4SysColor);
            }
            if (centerTextColor == colorUtils.getColorWithAlpha(0.2f, os4SysColor) && centerButton != null) {
                centerButton.setTextColor(os4SysColor);
            }
        } else {
            setButtonTextColor(rightButton, rightTextColor, colorInterval, isHslTextColor);
            setButtonTextColor(centerButton, centerTextColor, colorInterval, isHslTextColor);
        }
        if (this.footerView != null) {
            // The download progress colour uses alpha 0.15, from the system colour or the
            // interval.
            this.footerView.setProgressColor(useSysColor ? colorUtils.getColorWithAlpha(0.15f, os4SysColor) : colorUtils.getTextColor(colorInterval, 0, 0.15f));
        }
    }

    /**
     * Shows the VIP entry image when z is true and a component-style URL is cached. Returns
     * whether it is shown. On fold devices it returns false without changing the image's
     * visibility. rootView must be set before this is called.
     */
    public final boolean showVipEntry(boolean z) {
        if (CommonUtils2.getInstance().isFold()) {
            return false;
        }
        ImageView imageView = (ImageView) rootView.findViewById(R.id.buy_vip_img);
        if (!z) {
            imageView.setVisibility(View.GONE);
            return false;
        }
        String preferenceString = LogHelper.getPreferenceString("memberToOpenComponentStyleConfig", "");
        if (!TextUtils.isEmpty(preferenceString)) {
            // The component exposure is reported only while the page is visible to the user.
            // isComponentShown is set either way.
            if (this.themeItem != null && getUserVisibleHint()) {
                ThemeItem themeItem = this.themeItem;
                VivoDataReporter.getInstance().reportResourceDetailPageComponent(1, themeItem.getCategory(), themeItem.getResId(), false);
            }
            this.isComponentShown = true;
            imageView.setVisibility(View.VISIBLE);
            ThemeLog.i("ResBasePreview", "mResImageUrl: mResImageUrl == " + preferenceString);
            if (ContextUtils2.isContextValid(this.context)) {
                // The cached URL is trimmed before loading, and the load is skipped when the
                // context is no longer valid.
                Glide.with(this.context).asDrawable().load(preferenceString.trim()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).into(imageView);
            }
            imageView.setOnClickListener(new MembershipClickListener(this));
            return true;
        }
        imageView.setVisibility(View.GONE);
        return false;
    }

    /**
     * Colours compare by exact int equality. A value equal to the 0.2-alpha interval text colour
     * gets the HSB variant (C on pads, A elsewhere). Any other non-zero value is applied only when
     * isHslTextColor is true; otherwise the fixed right-button colour wins. A null view is
     * ignored.
     */
    public final void setButtonTextColor(RelativeFootItemView relativeFootItemView, int color, String colorInterval, boolean isHslTextColor) {
        ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
        if (relativeFootItemView != null) {
            if (color == colorUtils.getTextColor(colorInterval, 0, 0.2f)) {
                if (!CommonUtils2.getInstance().isPad()) {
                    relativeFootItemView.setTextColor(colorUtils.getHSBColourA(colorInterval));
                } else {
                    relativeFootItemView.setTextColor(colorUtils.getHSBColourC(colorInterval));
                }
            } else if (0 == color) {
                if (relativeFootItemView.getId() == R.id.left_layout) {
                    relativeFootItemView.setTextColor(getResources().getColor(R.color.foot_layout_cancel_download_text_color));
                } else {
                    // Opaque black in ARGB.
                    relativeFootItemView.setTextColor(-16777216);
                }
            } else if (isHslTextColor) {
                relativeFootItemView.setTextColor(color);
            } else {
                relativeFootItemView.setTextColor(ThemeApp.getInstance().getColor(R.color.res_preview_right_btn_color));
            }
        }
    }

    /**
     * themeItem must be non-null. The description is hidden for built-in resources, and offline
     * for type 105 or author-hidden items.
     */
    public final void updateDownloadButton() {
        if (themeItem.getIsInnerRes() || (NetworkUtilities.isNetworkDisConnect()
                && (resType == 105 || isAuthorHidden))) {
            setDescriptionVisible(false);
            return;
        }
        setDescriptionVisible(true);
    }

    /**
     * Derives VIP flags and the footer position from the cached member-information JSON. isVipUser
     * means valid and activated; isTrialExpired means valid but not activated. For example,
     * valid=true and activated=false gives isVipUser=false, isTrialExpired=true and footerPosition
     * 5.
     */
    public final void queryVipStatus() {
        MemberInformationQuery.MemberData memberData;
        boolean z = true;
        if (!BusinessAbilityHelper.isLogin()) {
            // Position 1 marks a logged-out user, but any cached member data below still
            // overwrites it.
            this.footerPosition = 1;
        }
        String stringSPValue = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (TextUtils.isEmpty(stringSPValue)) {
            this.isVipUser = false;
            this.isTrialExpired = false;
        } else {
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(stringSPValue);
            if (memberInformationQuery == null) {
                memberData = null;
            } else {
                memberData = memberInformationQuery.getMemberData();
            }
            if (memberData == null) {
                // Unparseable JSON or missing member data returns early. The flags keep their
                // previous values and the payment manager is not updated.
                return;
            }
            this.isVipUser = memberData.isValid() && memberData.isActivated();
            this.isTrialExpired = (!memberData.isValid() || memberData.isActivated()) ? false : z;
            // An end time of 0 means no expiry. A past end time on invalid data gives position 4,
            // ahead of every other case.
            if (memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
                this.footerPosition = 4;
            } else if (memberData.isValid() || memberData.isActivated()) {
                if (this.isVipUser) {
                    this.footerPosition = 3;
                } else if (this.isTrialExpired) {
                    this.footerPosition = 5;
                }
            } else {
                this.footerPosition = 2;
            }
        }
        ThemeLog.i("ResBasePreview", "upVipUserStatus isVipStatus == " + footerPosition);
        // The VIP flag is pushed only while the payment manager for this authorize type is still
        // alive.
        if (!BusinessAbilityHelper.isPaymentManagerReleased(this.authorizeType)) {
            BusinessAbilityHelper.setIsVipUser(this.authorizeType, this.isVipUser);
        }
    }

    public final void initDownloadingBtnState(int i10, String str) {
        int curDownloadingState;
        // For type 105 the state comes from the item, where a stored 0 means downloading (1) and
        // anything else means paused (0). The writes below keep the same inverted mapping.
        if (resType == 105) {
            curDownloadingState = themeItem.getDownloadState() == 0 ? 1 : 0;
        } else {
            curDownloadingState = DownloadDBUtils.getCurDownloadingState(resType, authorizeId);
        }
        ThemeLog.i("ResBasePreview", "initDownloadingBtnState,downloadState=" + curDownloadingState);
        // AI fonts only switch between downloading and paused views and return before recolouring.
        // Any other state leaves the bar as it is.
        if (isAiFont) {
            if (curDownloadingState == 1) {
                bottomBar.setMakeFontDownloadingView(i10);
                return;
            } else {
                if (curDownloadingState == 0) {
                    bottomBar.setFontDownloadingPauseView(themeItem);
                    return;
                }
                return;
            }
        }
        if (curDownloadingState == 1) {
            themeItem.setDownloadState(0);
            // Trial-use resources pick the exchange, VIP or paid variant of the view, in that
            // order of precedence.
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    bottomBar.setExchangeDownloadingView(themeItem);
                } else if (isChargeVipFree()) {
                    bottomBar.setChargeVipDownloadingView(themeItem);
                    updateVipTip(0);
                } else {
                    bottomBar.setChargeDownloadingView(themeItem);
                    updateVipTip(8);
                }
            } else {
                bottomBar.setDownloadingView(i10);
            }
        } else if (curDownloadingState == 0) {
            themeItem.setDownloadState(1);
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    bottomBar.setExchangeParseView(themeItem);
                } else if (isChargeVipFree()) {
                    bottomBar.setChargeVipDownloadingPauseView(themeItem);
                    updateVipTip(0);
                } else {
                    bottomBar.setChargeDownloadingPauseView(themeItem);
                    updateVipTip(8);
                }
            } else {
                bottomBar.setDownloadingPauseView(themeItem);
            }
        } else if (themeItem.getHasUpdate()) {
            String currentUseId = ThemeUtils.getCurrentUseId(resType, true, true);
            String packageId = themeItem.getPackageId();
            boolean z = false;
            if (resType == 12) {
                if (TextUtils.equals(packageId, currentUseId)) {
                    z = true;
                }
            }
            updateFootButtonsState(z);
        } else {
            updateFootView();
        }
        // Every non-AI-font path ends with a recolour, because each view setter can swap the
        // footer buttons.
        updateFootButtonsColor();
    }

    /**
     * Only fold devices get the extra start margin. The refresh layout is looked up lazily from
     * rootView when it is not yet cached.
     */
    public final void adjustFoldLayoutMargin() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        if (this.refreshLayout == null) {
            View view = this.rootView;
            if (view != null) {
                this.refreshLayout = (NestedScrollRefreshLoadMoreLayout) view.findViewById(R.id.refreshLayout);
            }
        }
        if (this.refreshLayout != null) {
            int dimensionPixelSize = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.res_preview_margin);
            if (this.refreshLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.refreshLayout.getLayoutParams();
                marginLayoutParams.setMarginStart(dimensionPixelSize);
                // Setting the params again makes the margin change take effect.
                this.refreshLayout.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * Off-shelf resources only get a toast. The purchase sheet is used when z is true and the
     * device is not a pad; every other case goes straight to checkAccountAndDownload.
     */
    public final void showPurchaseDialog(boolean z) {
        if (this.isOffShelf) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new);
            return;
        }
        if (z && !CommonUtils2.getInstance().isPad()) {
            // With an activity present, a logged-in and still valid account is required; otherwise
            // the account page opens instead.
            if (getActivity() == null || (BusinessAbilityHelper.isLogin() && !BusinessAbilityHelper.isLoginInvalid())) {
                if (this.purchaseService == null) {
                    this.purchaseService = (PurchaseService) RouteNavigator.getService(PurchaseService.class);
                }
                PurchaseService purchaseService = this.purchaseService;
                if (purchaseService != null && getContext() != null) {
                    View popUpWindow = purchaseService.getPurchasePopUpWindow(getContext(), this.themeItem, this);
                    // The purchase view may still be attached to an earlier sheet, and a view can
                    // have only one parent, so it is detached first.
                    ViewParent parent = popUpWindow.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(popUpWindow);
                    }
                    // Any previous sheet is dismissed and dropped, so at most one purchase sheet
                    // exists at a time.
                    Dialog dialog = this.bottomSheet;
                    if (dialog != null && dialog.isShowing()) {
                        this.bottomSheet.dismiss();
                    }
                    this.bottomSheet = null;
                    if (ContextUtils2.isContextValid(getActivity()) && ContextUtils2.isContextValid(this)) {
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
                        this.bottomSheet = bottomSheetDialog;
                        bottomSheetDialog.setTitle(ThemeApp.getInstance().getResources().getString(com.evmerel.theme.richui.R.string.buy_popup_title));
                        this.bottomSheet.setCancelable(true);
                        this.bottomSheet.setEdgeToEdgeEnabled(true);
                        this.bottomSheet.setBlurEnable(false);
                        this.bottomSheet.setContentView(popUpWindow);
                        this.bottomSheet.build();
                        this.bottomSheet.setOnShowListener(new PreviewDialogShowListener(this));
                    }
                }
                PurchaseService purchaseService2 = this.purchaseService;
                if (purchaseService2 != null) {
                    // If either context was invalid, the service receives a null sheet.
                    purchaseService2.setBottomSheetDialog(this.bottomSheet);
                    this.purchaseService.initData(this.isVipUser, isChargeVipFree(), this.isTrialExpired, this.themeItem != null && this.themeItem.isVipFreeUse());
                }
                // The exposure is reported even without a purchase service, with an empty button
                // list.
                VivoDataReporter.getInstance().reportResPreviewBugDialogExpose("1", this.purchaseService != null ? this.purchaseService.getButtonInclude() : "", this.themeItem);
                return;
            }
            BusinessAbilityHelper.toVivoAccount(getActivity());
            return;
        }
        checkAccountAndDownload(false, false);
    }
    public RelativeLayout shareLayout;
    public int currentRefreshType;
    public FooterStateController footerStateController = null;
    public boolean statusFlag = false;
    public RelativeLayout contentLayout = null;
    public ResPreviewPresenter presenter = null;
    public Bundle extras = null;
    public int resListType = 1;
    public boolean isInitialized = false;
    public String packageId = "";
    public boolean isLoading = false;
    public int fromType = 0;
    public DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
    public boolean hasResumed = false;
    public boolean isListPreview = false;

    /**
     * Copies the fields of the given item into the existing themeItem rather than replacing it, so
     * this.themeItem must already be set. A null argument leaves everything unchanged.
     */
    public final void updateThemeItem(ThemeItem themeItem, boolean cutOut) {
        if (themeItem == null) {
            return;
        }
        this.resId = themeItem.getResId();
        this.themeItem.setResId(themeItem.getResId());
        this.themeItem.setName(themeItem.getName());
        this.themeItem.setPrice(themeItem.getPrice());
        this.themeItem.setPrePrice(themeItem.getPrePrice());
        this.themeItem.setDownloadUrl(themeItem.getDownloadUrl());
        this.themeItem.setAuthor(themeItem.getAuthor());
        this.themeItem.setAuthorId(themeItem.getAuthorId());
        // applyTypes is rebuilt only when the style actually changes. Objects.equals treats two
        // nulls as equal, so a null style never triggers a rebuild.
        if(!Objects.equals(themeItem.getThemeStyle(), this.themeItem.getThemeStyle())){
            this.themeItem.setThemeStyle(themeItem.getThemeStyle());
            applyTypes = DisassembleApplyUtils.initApplyTypes(this.themeItem);
            ThemeLog.i("ResBasePreview", "updateThemeItem: re init applyTypes = " + applyTypes);
        }
        this.themeItem.setEndLeftTime(themeItem.getEndLeftTime());
        this.themeItem.setParseTime(themeItem.getParseTime());
        this.themeItem.setDescription(themeItem.getDescription());
        this.themeItem.setDownloads(themeItem.getCount());
        this.themeItem.setScore(themeItem.getScore());
        this.themeItem.setCommentNum(themeItem.getCommentNum());
        this.themeItem.setUpdateLog(themeItem.getUpdateLog());
        // Type 105 never takes color interval or background hue from updates. Once a cutOut call
        // sets isShareEnabled, later calls without cutOut stop overwriting these two fields.
        if (this.resType != 105) {
            if (cutOut) {
                this.themeItem.setColorInterval(themeItem.getColorInterval());
                this.themeItem.setBackgroundHue(themeItem.getBackgroundHue());
                isShareEnabled = true;
            } else if (!isShareEnabled) {
                this.themeItem.setColorInterval(themeItem.getColorInterval());
                this.themeItem.setBackgroundHue(themeItem.getBackgroundHue());
            }
        }
        this.themeItem.setSize(themeItem.getSize());
        this.themeItem.setPreviewUrl(themeItem.getPreviewUrlList());
        // An empty landscape preview list in the update keeps the landscape previews already held.
        if (!CommonUtils2.getInstance().isListEmpty(themeItem.getPreviewLandUrl())) {
            this.themeItem.setPreviewLandUrl(themeItem.getPreviewLandUrl());
        }
        this.themeItem.setVersion(themeItem.getVersion());
        this.themeItem.setModifyTime(themeItem.getModifyTime());
        this.themeItem.setRecommend(themeItem.getRecommend());
        this.themeItem.setTagList(themeItem.getTagList());
        this.themeItem.setFeatureTagList(themeItem.getFeatureTagList());
        // For type 105, an empty thumbnail in the update never clears the current one.
        if (this.resType != 105 || !TextUtils.isEmpty(themeItem.getThumbnail())) {
            this.themeItem.setThumbnail(themeItem.getThumbnail());
        }
        this.themeItem.setCollectState(themeItem.getCollectState());
        this.themeItem.setPointDeduct(themeItem.getPointDeduct());
        this.themeItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
        this.themeItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
        this.themeItem.setCurrencySymbol(themeItem.getCurrencySymbol());
        this.themeItem.setTaxRate(themeItem.getTaxRate());
        this.themeItem.setOperateTags(themeItem.getOperateTags());
        this.themeItem.setLimitAmount(themeItem.getLimitAmount());
        this.themeItem.setTimeLimitPrice(themeItem.getTimeLimitPrice());
        this.themeItem.setCouponBalance(themeItem.getCouponBalance());
        this.themeItem.setCouponType(themeItem.getCouponType());
        this.themeItem.setDeductPercent(themeItem.getDeductPercent());
        this.themeItem.setCollectionNum(themeItem.getCollectionNum());
        this.themeItem.setNewPreviewImgs(themeItem.getNewPreviewImgs());
        // Category 12 always has its cash entrance forced to "0", whatever the update says.
        if (themeItem.getCategory() != 12) {
            this.themeItem.setShowCashEntrance(themeItem.isShowCashEntrance());
        } else {
            this.themeItem.setShowCashEntrance("0");
        }
        this.themeItem.setAuthorList(themeItem.getAuthorList());
        this.themeItem.setShowAuthorResourcesMore(themeItem.getShowAuthorResourcesMore());
        this.themeItem.setCashPrice(themeItem.getCashPrice());
        this.themeItem.setVideoThumbnailUrl(themeItem.getVideoThumbnailUrl());
        this.themeItem.setVideoUrl(themeItem.getVideoUrl());
        this.themeItem.setVipFreeUse(themeItem.isVipFreeUse());
        this.themeItem.setVipStatus(themeItem.isVipStatus());
        this.themeItem.setDisCountsList(themeItem.getDisCountsList());
        // This runs after the price and VIP fields are copied but before the type-105 download
        // fields below, so it sees the previous download flags.
        if (this.basicInfoLayout != null) {
            this.basicInfoLayout.setUpResourceTrial();
        }
        if (resType == 105) {
            this.themeItem.setFlagDownload(themeItem.getFlagDownload());
            this.themeItem.setFlagDownloading(themeItem.getFlagDownloading());
            this.themeItem.setDownloadingProgress(themeItem.getDownloadingProgress());
            this.themeItem.setDownloadState(themeItem.getDownloadState());
            this.themeItem.setRelatedResItems(themeItem.getRelatedResItems());
            this.themeItem.setOfficialIntegrity(themeItem.isOfficialIntegrity());
            this.themeItem.setTotalSize(themeItem.getTotalSize());
            this.themeItem.setBookingDownload(themeItem.isBookingDownload());
            this.themeItem.setDownloadNetChangedType(themeItem.getDownloadNetChangedType());
            if (resType == 105 && OsVersionUtils.isSystemRom15Version()){
                // On ROM 15, a downloaded type-105 resource that is neither official-integrity nor
                // built in is reported and shown the incomplete dialog. This needs
                // classicDesktopHelper to be set.
                if (this.themeItem != null && !this.themeItem.isOfficialIntegrity() && !this.themeItem.getIsInnerRes() && this.themeItem.getFlagDownload()){
                    VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                    classicDesktopHelper.showResIncompleteDialog(getActivity(), resType, resId);
                }
            }
        } else if (resType == 16 && !this.themeItem.getFlagDownload()) {
            ThemeItem videoWallpaperItem;
            if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                videoWallpaperItem = ThemeUtils.getThemeItem(context, this.themeItem.getPackageId(), this.themeItem.getCategory());
            } else if(!TextUtils.isEmpty(this.themeItem.getResId())){
                videoWallpaperItem = ThemeUtils.getThemeItemByResId(context, this.themeItem.getResId(), this.themeItem.getCategory());
            }else{
                videoWallpaperItem = null;
            }
            if (videoWallpaperItem != null) {
                this.themeItem.setFlagDownload(videoWallpaperItem.getFlagDownload());
            }
        }
    }

    /**
     * ShareService is fetched lazily through ARouter. Without a service the method only logs. It
     * also returns when there are no preview URLs and the item is not downloaded.
     */
    public final void initShareView() {
        if (shareService == null) {
            shareService = (ShareService) ARouter.getInstance().navigation(ShareService.class);
        }
        if (shareService == null) {
            ThemeLog.i("ResBasePreview", "initShareView mShareService is null");
            return;
        }
        if (themeItem.getPreviewUrlList().size() == 0 && !themeItem.getFlagDownload()) {
            return;
        }
        // The click is reported before the layout is built or shown.
        VivoDataReporter.getInstance().reportShareIconClick(themeItem);
        ViewGroup rootLayout = (RelativeLayout) rootView.findViewById(R.id.res_preview_layout);
        // The share layout is created and added to the root once; later calls only show the same
        // instance again.
        if (shareLayout == null) {
            shareLayout = shareService.exportShareViewLayout(getContext(), themeItem, resListInfo);
            rootLayout.addView(shareLayout);
        } else {
            shareService.showShareLayout(shareLayout);
        }
    }

    /**
     * Only foldables are affected. Side screen means the inner screen in landscape, which gets a
     * title margin of 56 instead of 50 and a 16dp end margin on the collect button.
     */
    public final void updateFoldLayout() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        // Falls back to the application context when the fragment has no context.
        final Context context = getContext() != null ? getContext() : ThemeApp.getInstance();
        final boolean isSideScreen = FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(context);
        if (toolbar != null) {
            if (isSideScreen) {
                toolbar.setTitleMarginDimen(56);
            } else {
                toolbar.setTitleMarginDimen(50);
            }
        }
        if (rootView != null) {
            View favBtn = rootView.findViewById(R.id.layout_collect);
            // A hidden collect button keeps its current margin.
            if (favBtn != null && favBtn.getVisibility() == View.VISIBLE) {
                if (favBtn.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams favBtnMargin = (ViewGroup.MarginLayoutParams) favBtn.getLayoutParams();
                    favBtnMargin.setMarginEnd(isSideScreen ? DensityUtil.dp2px(16.0F) : 0);
                    favBtn.setLayoutParams(favBtnMargin);
                }
            }
        }
    }

    /**
     * The downloading flag is always cleared first. While the update is unfinished, only the
     * loading view is shown and the button color update is skipped. The AI font branch also
     * returns before the color update. After the update ends, bottomBar must be non-null.
     */
    public final void updateFootView() {
        themeItem.setFlagDownloading(false);
        if (!detailUpdateEnd) {
            if (bottomBar != null) {
                bottomBar.setLoadingView(themeItem);
            }
            return;
        } else {
            if (isAiFont) {
                bottomBar.setMakeFontUndownloadView();
                bottomBar.hindStrokeShouSegmentation();
                return;
            } else {
                // A negative price or a completed payment both show the plain undownload view.
                if (MathUtils.isFloatLessThanZero(themeItem.getPrice()) || hasPayed) {
                    bottomBar.setUndownloadView();
                } else if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !isExchange) {
                    // The VIP tip is hidden first, then shown again only for the VIP-free and
                    // ordinary charge cases.
                    updateVipTip(View.GONE);
                    if (isChargeVipFree()) { //会员免费
                        bottomBar.setChargeVipUndownloadView(themeItem);
                        updateVipTip(View.VISIBLE);
                    } else if (isFooterShown) {
                        bottomBar.setSpecialChargeUndownloadView(themeItem);
                    } else {//普通收费资源
                        updateVipTip(View.VISIBLE);
                        ThemeLog.i("ResBasePreview", "setState ResBasePreview.this.themeItem.getFlagDownload=" + themeItem.getFlagDownload());
                        // When the item is already downloaded, the charge footer is left as it
                        // was.
                        if (!themeItem.getFlagDownload()) {
                            bottomBar.setChargeUndownloadView(themeItem);
                        }
                    }
                } else {
                    // This branch covers a price of zero or an exchange item. Zero shows the
                    // free-limit view; anything else shows the exchange try view.
                    if(MathUtils.isFloatEqualsZero(themeItem.getPrice())){
                        bottomBar.setChargeFreeLimitView(themeItem);
                    }else{
                        bottomBar.setExchangeTryDefualtView(themeItem);
                    }
                }
            }
        }
        updateFootButtonsColor();
    }

    public final void updateLimitDiscount(ThemeItem item) {
        if (item == null) {
            return;
        }
        if (vipDiscountView == null || limitDiscountLabel == null) {
            return;
        }
        boolean isLimitDown = false;
        // The tags are read from the field themeItem, not from the item argument; the price checks
        // below use the argument.
        ArrayList<ThemeItem.OperateTag> operateTags = this.themeItem.getOperateTags();
        if (operateTags != null && operateTags.size() > 0) {
            for (int i = 0; i < operateTags.size(); i++) {
                ThemeItem.OperateTag tag = operateTags.get(i);
                if (tag != null && tag.tagtype == 2) {
                    isLimitDown = true;
                    break;
                }
            }
        }
        // The label needs a positive original price, a positive time-limited price and at least
        // one operate tag of type 2; otherwise both views keep their current visibility.
        if (!MathUtils.isFloatBiggerThanZero(item.getPrePrice()) || item.getTimeLimitPrice() <= 0 || !isLimitDown) {
            return;
        }

        int prePriceInt = NumberUtils.parseInt(item.getPrePrice());
        int timeLimitPriceInt = item.getTimeLimitPrice();
        // 整数运算得到的折扣，例如 8.5 表示八五折
        double discount = timeLimitPriceInt * 100 / prePriceInt / 10.0;
        if (item.getType() == 16) {
            if (limitDiscountLabel != null) limitDiscountLabel.setVisibility(View.GONE);
        } else {
            if (discount > 0 && discount < 10) {
                String discountStr = String.valueOf(discount);
                // A whole discount such as 8.0 is shown as "8", while 8.5 keeps its decimal. A
                // discount outside the range 0 to 10 hides the label instead.
                if (!TextUtils.isEmpty(discountStr) && discountStr.length() >= 3) {
                    String xiaoshu = discountStr.substring(2);
                    if ("0".equals(xiaoshu)) {
                        discountStr = String.valueOf(discountStr.charAt(0));
                    }
                } else {
                    discountStr = "";
                }
                androidx.profileinstaller.c_2.q("upDateItem: ", discountStr, "ResBasePreview");
                if (limitDiscountLabel != null) {
                    vipDiscountView.setVisibility(View.VISIBLE);
                    limitDiscountLabel.setVisibility(View.VISIBLE);
                    limitDiscountLabel.setText(String.format(ThemeApp.getInstance().getString(com.evmerel.theme.richui.R.string.res_limit_discounts), discountStr));
                }
            } else {
                if (limitDiscountLabel != null) limitDiscountLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With the network down, the loading states are skipped, the same as when the update has
     * ended. A paid try-use resource that is online starts authorization instead of showing an
     * update button.
     */
    public final void updateFootButtonsState(boolean isDownloadButtonError) {
        boolean isNetDisconnected = NetworkUtilities.isNetworkDisConnect();
        if (ThemeUtils.isTryuseRes(newRight)) {
            if (!detailUpdateEnd && !isNetDisconnected) {
                if (isExchange) {
                    bottomBar.setExchangeChargeUpdateLoadingView(themeItem);
                } else if (hasPayed) {
                    bottomBar.setUpdateLoadingView();
                } else {
                    bottomBar.setChargeUpdateLoadingView(themeItem);
                }
            } else {
                if (isExchange) {
                    if (hasPayed) {
                        bottomBar.setLoadingView();
                        BusinessAbilityHelper.startAuthorize(authorizeType, authorizeId, themeItem, "own", hasPayed);
                    } else {
                        bottomBar.setExchangeChargeUpdateView(themeItem);
                    }
                } else {
                    if (hasPayed) {
                        if (isNetDisconnected) {
                            // Argument 67 is used for online editable themes on devices that
                            // support editing, and 50 for a download-button error. The no-argument
                            // form covers everything else.
                            if (ThemeUtils.supportEditTheme() && ThemeUtils.isEditThemeOnline(themeItem)) {
                                bottomBar.setUpdateView(67);
                            } else {
                                bottomBar.setUpdateView();
                            }
                        } else {
                            bottomBar.setLoadingView();
                            BusinessAbilityHelper.startAuthorize(authorizeType, authorizeId, themeItem, "own", hasPayed);
                        }
                    } else {
                        if (isChargeVipFree()) {
                            bottomBar.setChargeVipUpdateView(themeItem);
                            updateVipTip(View.VISIBLE);
                        } else {
                            bottomBar.setChargeUpdateView(themeItem);
                            updateVipTip(View.GONE);
                        }
                    }
                }
            }
        } else {
            if (!detailUpdateEnd && !isNetDisconnected) {
                bottomBar.setUpdateLoadingView();
            } else {
                if (isDownloadButtonError) {
                    bottomBar.setUpdateView(50);
                } else if (ThemeUtils.supportEditTheme() && ThemeUtils.isEditThemeOnline(themeItem)) {
                    bottomBar.setUpdateView(67);
                } else {
                    bottomBar.setUpdateView();
                }
            }
        }
    }

    /**
     * Only type 16 gets the fixed preview height from the dimen resource; other types keep their
     * layout height.
     */
    public final void adjustPreviewHeight() {
        if (viewPager == null || this.resType != 16) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
            viewPager.setLayoutParams(layoutParams);
        }
    }

    public final boolean isAdaptDialogShowing() {
        // Only type 1 with the adapt-dialog flag set counts, and only while the network is
        // connected.
        return (resType == 1 && themeItem != null && themeItem.isAdaptDialogShow() && !NetworkUtilities.isNetworkDisConnect());
    }

    public final boolean isPaidTryoutPending() {
        // All must hold: expose position 15, no special tryout, type 1, not paid, and a price
        // above zero.
        return exposePosition == 15 && !TryUseUtils.hasSpecialTryout && resType == 1 &&
                !themeItem.getHasPayed() && MathUtils.isFloatBiggerThanZero(themeItem.getPrice());
    }

    /**
     * Below ROM 13, or when opened from settings, the bottom bar is never hidden. Type 4 keeps it
     * on ROM 15 or Android V and later. Otherwise types 16, 4, 9 and 2 hide it.
     */
    public final boolean shouldHideBottomBar() {
        if (!OsVersionUtils.isSystemRom130Version()) {
            return false;
        } else if(fromSetting) {
            return false;
        } else if (resType == 4 && (OsVersionUtils.isSystemRom15Version() || ThemeUtils.isAndroidVorLater())) {
            return false;
        } else {
            return resType == 16 || resType == 4 || resType == 9 || resType == 2;
        }

    }

    public final boolean shouldShowFootTip() {
        // On a pad the tip always shows; on other devices a null item never shows it.
        if (CommonUtils2.getInstance().isPad())
            return true;
        if (themeItem == null)
            return false;
        return themeItem.getIsInnerRes() || themeItem.getCategory() == 105 ||
                ThemeUtils.isOldOfficalTheme(themeItem) || ThemeUtils.isEditThemeOnline(themeItem);
    }


    public final boolean isSystemOrCustomRes() {
        // A res id containing the custom input-skin flag counts as custom even when the item is
        // neither built in nor an AI font.
        return this.themeItem.getIsInnerRes() || this.themeItem.isAiFont() ||
                (!TextUtils.isEmpty(this.resId) && (this.resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)));
    }

    public final boolean shouldShowMemberTip() {
        if (CommonUtils2.getInstance().isPad()) {
            return false;
        }

        // 未下发成员二期开关，或该资源vipFreeUse=false时返回true
        boolean isMemberTowOfSwitchClosed = TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                .getString("memberToOpenComponentStyleConfig", ""));
        return (isMemberTowOfSwitchClosed || !themeItem.isVipFreeUse());
    }

    public final boolean isPriceSupportedType() {
        return resType == 1 ||
                resType == 4 ||
                resType == 7 ||
                (CommonUtils2.getInstance().isFold() && resType == 16) ||
                resType == 18;
    }

    public final boolean isChargeVipFree() {
        // VIP-free needs a VIP user, a price-supporting type, a non-null item and the vipFreeUse
        // flag, all together.
        return isVipUser && isPriceSupportedType() && themeItem != null && themeItem.isVipFreeUse();
    }

    /**
     * An earlier task is cancelled only when it was started with the same refresh type. Its
     * callback is reset first, so a late finish does not call back into this fragment. A task of
     * another type keeps running, but the field then points only to the newest task.
     */
    public final void loadLocalData(int type, ArrayList otherFilePaths) {
        if (currentRefreshType == type) {
            if (loadLocalDataTask != null) {
                loadLocalDataTask.resetCallback();
                if (!loadLocalDataTask.isCancelled()) {
                    loadLocalDataTask.cancel(true);
                }
            }
        }
        loadLocalDataTask = new LoadLocalDataTask(themeItem.getCategory(), 1, otherFilePaths, this);
        loadLocalDataTask.setRefreshType(type);
        ThreadManager.getInstance().postTask(loadLocalDataTask, new String[]{""});
        // The refresh type is recorded after the new task is posted, so the next call with the
        // same type can cancel this task.
        currentRefreshType = type;
    }


    public boolean isRequestApi11;
    public int scrollY;

    public boolean tryUseFlag;

    /**
     * Decides whether the retained-resource switch tip is needed. It is always false for members.
     */
    public final boolean needShowRetainResSwitchTip() {
        boolean isNeedShow = false;
        if (!isVipUser) {
            if (resType == 105) {
                if (TryUseUtils.isCurVipRetain(context, 1)) {
                    isNeedShow = true;
                } else {
                    ThemeItem baseRes = themeItem;
                    if (baseRes != null) {
                        if (baseRes.getIsInnerRes()) {
                            // For an inner resource, the in-memory item is replaced by one rebuilt
                            // from the description.xml in its folder. If the service is missing,
                            // the lookup fails or parsing fails, baseRes stays null and no related
                            // items are checked.
                            NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
                            baseRes = null;
                            ThemeItem resItem = null;
                            if (novolandService != null) {
                                resItem = novolandService.getResInfoByResId(context, themeItem.getResId());
                            }
                            if (resItem != null) {
                                // The file path is joined to the file name with no separator, so
                                // it must already end with one.
                                ResItem tempRes = ThemeXmlParser.parse(resItem.getFilePath() + "description.xml");
                                if (tempRes != null) {
                                    tempRes.setFilePath(resItem.getFilePath());
                                    baseRes = ThemeResUtils.resItemToThemeItem(tempRes);
                                } else {
                                    ThemeLog.e("ResBasePreview", "query, resItem is null, local!");
                                }
                            }
                        }

                        if (baseRes != null) {
                            List<ThemeItem> relatedList = baseRes.getRelatedResItems();
                            if (relatedList != null && relatedList.size() > 0) {
                                // The first related item of category 7 or 4 whose own type is
                                // retained ends the search. Other categories are ignored.
                                for (ThemeItem relatedItem : relatedList) {
                                    if (relatedItem.getCategory() == 7) {
                                        if (TryUseUtils.isCurVipRetain(context, 7)) {
                                            isNeedShow = true;
                                            break;
                                        }
                                    } else if (relatedItem.getCategory() == 4) {
                                        if (TryUseUtils.isCurVipRetain(context, 4)) {
                                            isNeedShow = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Map<Integer, DisassembleApplyItem> supportMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
                // An empty applyTypes means every disassemble type is checked. applyTypes must not
                // be null, since it is also read by the log line.
                ArrayList disassembleApplyList = applyTypes.isEmpty() ? DisassembleApplyUtils.getAllDisassembleApplyTypes() : applyTypes;
                ThemeLog.i("ResBasePreview", "needShowRetainResSwitchTipDialog: ApplyTypes data is " + applyTypes.toString());
                // If the apply list is empty or there is no support map, the check falls back to
                // the resource type itself.
                if ((resType == 1 || resType == 18)
                        && !disassembleApplyList.isEmpty() && supportMap != null) {
                    for (int i = 0; i < disassembleApplyList.size(); i++) {
                        // Types with no entry in the support map are skipped.
                        DisassembleApplyItem disassembleApplyItem = supportMap.get(disassembleApplyList.get(i));
                        if (disassembleApplyItem != null && disassembleApplyItem.isVipRetain) {
                            isNeedShow = true;
                            break;
                        }
                    }
                } else {
                    isNeedShow = TryUseUtils.isCurVipRetain(context, resType);
                }
            }
        }

        return isNeedShow;
    }

    /**
     * 检测网络链接
     * 返回值：true 可以继续后续操作
     *        false 中断后续操作
     */
    public final boolean checkNetworkConnected() {
        // Returns true only when connected. When offline it always returns false. Lite builds give
        // no prompt. Otherwise, the online content dialog is shown if the online switch is off,
        // and a toast if it is on.
        if (!NetworkUtilities.isNetworkDisConnect()) {
            return true;
        } else {
            if (!CommonUtils2.getInstance().isLite()) {
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    classicDesktopHelper.showOnlineContentDialog();
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.new_empty_network_not_connected_text));
                }
            }
            return false;
        }
    }

    public final void initOnCreate(Bundle savedInstanceState) {
        ThemeLog.v("ResBasePreview", "onCreate start.");
        if(savedInstanceState != null){
            scrollY = savedInstanceState.getInt("scrollY");
        }
        queryVipStatus();
        //如果可用空间小于最小使用空间
        if (!StorageManagerWrapper.getInstance().isEnoughSpace()) {
            // With too little space, no views are set up. Event bus registration, the uploader and
            // the fold tracker below still run.
            if (classicDesktopHelper != null && !classicDesktopHelper.showManageSpaceDialog(activity)) {
                classicDesktopHelper.showClearSpaceDialog();
            }
        } else {
            // 解析初始化数据
            boolean isValid = initData(savedInstanceState);
            // Labelled so that a simple preview can leave early. In that case the basic info
            // layout, the footer, the delayed action and the price labels are never set up.
            initViews:
            if (isValid) {
                // For example, a prefix "p_" and resId "42" give the key "p_42".
                mCpdKey = cpdAppInfoPrefix + resId;
                ThemeLog.d("ResBasePreview", "COCO-initDelayedLoadingView " + (themeItem != null ? themeItem.getName() : "") + " at " + System.currentTimeMillis());
                recyclerView = rootView.findViewById(R.id.resource_scrollview);
                // Foldables use a fixed side margin as padding instead of the rasterized list
                // configuration.
                if (CommonUtils2.getInstance().isFold()) {
                    int padding = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.richui.R.dimen.common_list_page_side_margin);
                    VViewUtils.setPaddingLeftRight(recyclerView, padding, padding);
                } else {
                    RecyclerListLayoutKt.rasterizedBasicConfiguration(recyclerView, false, false);
                }
                // Types 4 and 12 use 2 columns, all others use 3.
                int gridSize = (resType == 4
                        || resType == 12) ? 2 : 3;
                FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, gridSize);
                RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(gridLayoutManager, recyclerView);
                // Children are recycled into the shared pool when the list is detached from its
                // window.
                gridLayoutManager.setRecycleChildrenOnDetach(true);
                recyclerView.setLayoutManager(gridLayoutManager);
                RecyclerListLayoutKt.listChangesInTheNumberOfGrids(recyclerView);

                scrollListener = new ResRecyclerViewScrollListener();
                // Only -1 leaves the listener at its own starting offset. Without saved state the
                // field's current value is used.
                if (scrollY != -1) {
                    scrollListener.setScrollY(scrollY);
                }
                scrollListener.setScrollCallback(this);
                recyclerAdapter = new ResRecyclerViewAdapter(recyclerView, resType, 2, true);
                recyclerAdapter.setOnClickCallback(this);
                recyclerAdapter.setSpecialListType(2);
                recyclerAdapter.setPreviewRecommend(true);
                recyclerAdapter.setLayoutManager(gridLayoutManager);
                // The header is created once and reused on later calls.
                if (headerLayout == null) {
                    headerLayout = new PreviewHeaderLayout(context);
                }
                recyclerAdapter.addHeaderView(headerLayout);
                RecyclerListLayoutKt.customRecyclerViewGridRule(recyclerView);
                recyclerView.setAdapter(recyclerAdapter);
                halfDetailContainer = rootView.findViewById(R.id.res_preview_layout);
                if (themeItem != null) {
                    // A simple preview only sets up views and button state.
                    if (isSystemOrCustomRes()) {
                        setupViews();
                        initBtnState();
                        break initViews;
                    }
                    basicInfoLayout = headerLayout.findViewById(R.id.preview_basicinfo_layout);
                    if (CommonUtils2.getInstance().isPad()) {
                        basicInfoLayout.setGridIndent(true);
                    }
                    // The footer and its controller are created only once. The tip listener is
                    // only attached during the double-one promotion.
                    if (useFooterView() && bottomBar == null) {
                        footerView = rootView.findViewById(R.id.footer_view);
                        footerView.initType(resType);
                        footerView.setUsage(themeItem.getUsage());
                        if (ResListUtils.isDoubleOnePromotion()) {
                            footerView.setFootViewTipChangeListener(this);
                        }
                        bottomBar = new FooterStateController(footerView, saleCountdownLayout, this);
                    }
                }

                setupViews();
                // Runs preview action 0 after 50 ms. It is skipped for the Baidu skin list or when
                // there is no handler.
                if (!isBaiduSkinList && messageHandler != null) {
                    messageHandler.postDelayed(new PreviewActionRunnable(this, 0), 50);
                }

                ThemeLog.i("ResBasePreview", "initPriceLabelView: ");
                // The price views stay null if there is no header.
                if (headerLayout != null) {
                    vipFreeView = headerLayout.findViewById(com.evmerel.theme.richui.R.id.ll_vip_tip);
                    vipPriceView = headerLayout.findViewById(com.evmerel.theme.richui.R.id.ll_vip_see);
                    vipDiscountView = headerLayout.findViewById(com.evmerel.theme.richui.R.id.ll_vip_seven_fold);
                    sevenFoldLabel = headerLayout.findViewById(com.evmerel.theme.richui.R.id.tv_seven_fold_label);
                    limitDiscountLabel = headerLayout.findViewById(com.evmerel.theme.richui.R.id.tv_limit_discount);
                    priceMatchLabel = headerLayout.findViewById(com.evmerel.theme.richui.R.id.tv_price_match);
                    newPriceLabel = headerLayout.findViewById(com.evmerel.theme.richui.R.id.tv_preview_new_price);
                    discountLabel = headerLayout.findViewById(com.evmerel.theme.richui.R.id.tv_discount);
                    oldPriceLayout = headerLayout.findViewById(com.evmerel.theme.richui.R.id.rl_preview_old_price_layout);
                }
            }
        }
        // Guarded so that repeated calls register this listener only once.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
        upLoader = UpLoader.getInstance();
        // The cache is set before the uploader starts.
        upLoader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        upLoader.start(context);
        configChangeChecker = new FoldStateTracker(context);
    }

    public final void releaseEffectEngineInstallDialog() {
        try {
            // The pending timeout task is removed before the dialog is dismissed, so it does not
            // fire afterwards. Errors are logged, not thrown.
            messageHandler.removeCallbacks(configHelper);
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", "releaseEffectEngineInstallDialog err:", e);
        }
    }

    /**
     * Starts applying the current item. With needCheckEngine, the lock engine version is checked
     * first. forceApply is passed through to applyRes.
     */
    public final void reallyStartApplyRes(boolean isTryUse, boolean needCheckEngine, boolean forceApply) {
        if (needCheckEngine) {
            // Kept so the try-use choice is still known when the apply is re-run after the engine
            // dialogs.
            tryUseFlag = isTryUse;
            ThemeItem forceItem = null;
            // A locally installed copy found by package id overrides the item's lock engine
            // version. Without a package id, or with no copy, the item's own value is used.
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                forceItem = ThemeUtils.getThemeItem(context, themeItem.getPackageId(),  themeItem.getCategory());
            }
            if (forceItem != null) {
                themeItem.setLockEngineVer(forceItem.getLockEngineVer());
            }
            int resLockEngineSupportVer = themeItem.getLockEngineVer();
            boolean isSupprotFuntouchUIEngine = false;
            File funtouchEngineFile = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH);
            if (!funtouchEngineFile.exists()) {
                ThemeLog.d("ResBasePreview", "FuntouchUIEngine.apk not exsit.");
            } else {
                if (ApplyThemeUtils.isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
                    ThemeLog.d("ResBasePreview", ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME + " is installed.");
                    isSupprotFuntouchUIEngine = true;
                } else {
                    ThemeLog.d("ResBasePreview", "FuntouchUIEngine.apk exsit but not installed.");
                }
            }
            ThemeLog.d("ResBasePreview", c_2.m("isSupprotFuntouchUIEngine:", isSupprotFuntouchUIEngine, ", resLockEngineSupportVer:",
                    resLockEngineSupportVer, ", grayvalue: ").append(themeItem.getGrayValue()).toString());

            // The engine check is skipped, and applying goes on, when the engine file is missing,
            // the package is not installed, or the device is overseas.
            if (!isSupprotFuntouchUIEngine || DeviceTypeUtils.isOverseas()) {
                ThemeLog.d("ResBasePreview", "reallyStartApplyRes not support engine");
            } else {
                // The package that lock_engine_version is read from depends on whether the ROM is
                // version 15.
                String pkgName = OsVersionUtils.isSystemRom15Version() ? ThemeConstants.EFFECT_ENGINE_PKG_NAME : ThemeConstants.LOCK_ENGINE_PAGE_NAME;
                int lockEngineVer = ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), pkgName, "lock_engine_version");
                com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("lockEngineVer: ", lockEngineVer, "ResBasePreview");

                // If the installed engine is older than the resource requires, applying stops here
                // in every sub-case. Offline shows a toast, ROM 15 shows the install tips dialog,
                // and other ROMs show the update dialog sized with the default engine size.
                if (lockEngineVer < resLockEngineSupportVer) {
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showNetworkErrorToast();
                    } else {
                        if (OsVersionUtils.isSystemRom15Version()) {
                            showEffectEngineInstallTipsDialog(true);
                        } else {
                            String dootel_msg = getActivity().getString(com.evmerel.theme.richui.R.string.clock_updating_size);
                            String dsize = String.format(dootel_msg, ThemeConstants.FUNTOUCH_ENGINE_DEFAULT_SIZE);

                            DialogUtils.showClockUpdateDialog(getContext(), dsize, new EmptyDialogClickListener(), new NetworkRetryDialogListener(this));
                        }
                    }
                    return;
                }
            }
        }

        // If the classic desktop prompt is shown, it takes over this request and nothing is
        // applied here.
        if (classicDesktopHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        if (resType == 1) {
            // Both switch settings default to 1 when absent. The dialog only appears when at least
            // one of them is not 1.
            int mLauncherWpStatus = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
            int mLockWpStatus = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            if (!(mLauncherWpStatus == 1 && mLockWpStatus == 1)) {
                int showCount = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                // The confirm dialog is shown at most twice in total. With stored counts 0 and 1
                // it shows and stores 1 and then 2. From 2 on, the resource is applied directly.
                if (showCount < 2) {
                    showCount++;
                    String mDialogTitle = context.getString(R.string.continue_to_apply_theme_title);
                    String mSummary = "";
                    // A setting value other than 0 or 1 matches none of these branches, so the
                    // summary stays empty.
                    if (mLauncherWpStatus == 0 && mLockWpStatus == 1) { // only desktop
                        mSummary = context.getString(R.string.change_desktop_wallpaper_msg);
                    } else if (mLauncherWpStatus == 1 && mLockWpStatus == 0) { // only lockscreen
                        mSummary = context.getString(R.string.change_lockscreen_wallpaper_msg);
                    } else if (mLauncherWpStatus == 0 && mLockWpStatus == 0) { // both desktop and lockscreen
                        mSummary = context.getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                    }
                    String mPositiveLabel = context.getString(R.string.continue_use);
                    String mNegativeLabel = context.getString(R.string.cancel);

                    WallpaperSwitchDialogListener wallpaperSwitchDialogListener = new WallpaperSwitchDialogListener(this, mLauncherWpStatus, mLockWpStatus, isTryUse);

                    DialogConfirmListener dialogConfirmListener = new DialogConfirmListener(this, isTryUse);

                    DialogUtils.showDialogWithText(context, mDialogTitle, mSummary, mPositiveLabel, mNegativeLabel, wallpaperSwitchDialogListener, dialogConfirmListener);
                    // The count is stored as soon as the dialog is shown, whichever button is
                    // pressed later.
                    SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", showCount);
                } else {
                    applyRes(isTryUse, forceApply);
                }
            } else {
                applyRes(isTryUse, forceApply);
            }
        } else if (resType == 16) {
            // A widget resource opens the bottom window instead of applying. It needs a live
            // activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                ThemeLog.e("ResBasePreview", "getActivity == null  Or getActivity is finishing");
                return;
            }
            // The window is built once and reused. It is only shown if it is not already showing.
            if (innerPickWindow == null) {
                innerPickWindow = new LittleWidgetApplyBottomWindow(getActivity(), themeItem, resListInfo,0);
                innerPickWindow.setCallback(new WidgetAddCallback(this));
            }
            if (innerPickWindow != null && !innerPickWindow.isShowing()) {
                innerPickWindow.showInFold();
            }
            return;
        } else if (resType == 17) {
            // A Baidu skin is applied by its download manager (startApply has no branch for 17).
            if (resManager != null && resManager.getResDownloadMgr() != null) {
                resManager.getResDownloadMgr().startDownloadRes(getContext(), themeItem, null);
            }
            return;
        } else {
            applyRes(isTryUse, forceApply);
        }
        // This event is also posted when type 1 only opened the confirm dialog, and when the
        // classic desktop check did not consume the call. Types 16 and 17 return earlier and never post
        // it.
        if (isTryUse) {
            EventBusHelper.getInstance().post(new ResTryuseEventMessage(authorizeId, resType, true));
        }
    }

    public final void refreshFootViewVipTip() {
        if (bottomButtonView != null) {
            bottomButtonView.setFootViewVipTipType();
        }
        // Runs even when there is no bottom button view.
        updateVipFreeUse(0);
    }

    public final void onResumeRefresh(boolean needLoadItem, boolean needRefresh) {
        // A refresh request after API 1.1 was already requested returns here, so nothing below
        // runs: no VIP query, no state reset and no reload.
        if (needRefresh && isRequestApi11) {
            return;
        }
        if (ResBasePreview.this.rootLayout != null && ResBasePreview.this.rootLayout.getVisibility() == View.VISIBLE) {
            onPreviewStateChanged(false, false);
        }
        queryVipStatus();
        isDownloadStarted = false;
        loadStep = 0;
        // isPaused is set only when the page is visible and an item load was asked for.
        if (getUserVisibleHint() && needLoadItem) isPaused = true;
        if (isFirstLoad2) hasPayed = false;
        c_2.v(new StringBuilder("cur account is isVipUser ? ").append(isVipUser)
                .append(" , isVipUserOut ? ").append(isTrialExpired).append(" , isRequestApi11 ? ").append(isRequestApi11)
                .append(" , mIsFirstEntryWithoutLogin ? "), isTabShown, "ResBasePreview");
        // The loading view is skipped only when the tab is shown, API 1.1 was already requested,
        // and the user is not an unexpired member. Any other combination shows it again.
        // loadOnlineInfo and the exposure report run in every case.
        if (!isTabShown || !isRequestApi11 || isVipUser && !isTrialExpired) {
            initLoadingView();
        }
        loadOnlineInfo();
        reportResPreviewExposure();
    }

    public View firstClickView;

    /**
     * Reports the exposure of the CPD ad block. It does nothing until both a first-clicked view
     * and ad data are present, so calling it early is harmless.
     */
    public final void reportCpdAdExpose() {
        if (firstClickView == null || cpdAdInfo == null) {
            return;
        }
        AppDetailBriefBean appInfo = cpdAdInfo.getAppDetailBriefVO();
        CpdAppInfo cpdApp = cpdAdInfo.getCpdAppInfo();
        String adxStParam = null;
        if (cpdApp != null && cpdApp.getTransData() != null) {
            try {
                adxStParam = (String) cpdApp.getTransData().get("adxStParam");
                if (themeItem != null && !TextUtils.isEmpty(themeItem.getSearchId())) {
                    try {
                        // A missing adxStParam starts a fresh JSON object, so search_id is still
                        // sent. If the existing value does not parse, the catch below keeps the
                        // unmodified string.
                        JSONObject jsonObject = TextUtils.isEmpty(adxStParam) ? new JSONObject() : new JSONObject(adxStParam);
                        jsonObject.put("search_id", themeItem.getSearchId());
                        adxStParam = jsonObject.toString();
                    } catch (Exception e) {
                        ThemeLog.e("ResBasePreview", "error parse adxStParam: " + e.getMessage());
                    }
                }
                // A bad cast or a bad element in this array lands in the outer catch, which skips
                // the monitor report. The exposure report after the try still runs.
                JSONArray dspMonitorObject = (JSONArray) cpdApp.getTransData().get("adxMonitorUrls");

                if (dspMonitorObject != null && dspMonitorObject.length() > 0) {
                    ArrayList<AdObject.MonitorUrl> urls = new ArrayList<>();
                    for (int i = 0; i < dspMonitorObject.length(); ++i) {
                        urls.add(new AdObject.MonitorUrl(dspMonitorObject.getJSONObject(i)));
                    }
                    // Monitor URLs are reported only when the array has at least one entry. Each
                    // element must be a JSON object, otherwise the whole batch is dropped.
                    AdObject.reportDSPMonitorEvent(getContext(), 2, urls);
                }
            } catch (Exception e) {
                ExceptionLogger.logError(e, new StringBuilder("error on :"), "ResBasePreview");
            }
        }

        // The exposure report needs the app brief info. Without it, only the monitor URLs above
        // are sent.
        if (appInfo != null) {
            // This clears isVisibleToUser each time the exposure is reported.
            isVisibleToUser = false;
            VivoDataReporter.getInstance().reportPreviewFreeCpdLayoutExpose(resType, resId,
                    appInfo.getAppId(), appInfo.getPackageName(), cpdAdInfo.getCp(), cpdAdInfo.getCpdps(), adxStParam, themeItem);
        }
    }

    @Override
    public void cashRedeemCashShortageDialog() {
        DialogUtils.showGoldShortageDialog(getContext(), themeItem);
    }

    /**
     * The paid and exchange flags are written to themeItem before the bottom bar is redrawn,
     * because the bar reads its state from the item.
     */
    @Override
    public void cashRedeemSuccess() {
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeLayout(0, false);
        }
        hasPayed = true;
        isExchange = false;
        themeItem.setHasPayed(hasPayed);
        themeItem.setIsExchange(isExchange);

        if (themeItem.getFlagDownload()) {
            bottomBar.setDownloadedView(3);
        } else {
            bottomBar.setExchangeCanDownloadView(themeItem);
        }

        if(themeItem != null){
            ThemeLog.d("ResBasePreview", "cashRedeemSuccess save resType:" + themeItem.getCategory());
            ThemeUtils.savePaidRes(themeItem, themeItem.getCategory());
        }
        sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(11, themeItem).build());

        // Download starts automatically only on Wi-Fi or free traffic. The purchase layouts of
        // both bottom windows are hidden only in that case, so on metered data they stay visible.
        if (isFreeDownloadNetwork()) {
            startDownloadRes("own", themeItem.getHasUpdate());
            if (exchangeUpWindow != null) {
                exchangeUpWindow.hidePurchaseLayout();
            }
            if (freePickUpWindow != null) {
                freePickUpWindow.hidePurchaseLayout();
            }
        }
        // Other listeners refresh their try-use buttons from this event. refreshFootViewVipTip
        // runs last so the footer sees the paid state.
        UpdateTryUseButtonEventMessage message = new UpdateTryUseButtonEventMessage(themeItem);
        EventBusHelper.getDefault().post(message);
        refreshFootViewVipTip();
    }
    @Override
    public void centerBtnClick() {
        // Repeated taps inside the fast-click window are ignored, so the center action runs at
        // most once per window.
        if (DeviceInfo2.isFastClick()) {
            return;
        }
        handleCenterButtonClick(true);
    }

    public void collectSetResult() {
        if (basicInfoLayout == null) {
            return;
        }
        if (basicInfoLayout.neddReportResult()) {
            if (activity != null && activity.getIntent() != null) {
                Intent data = activity.getIntent();
                data.putExtra("themeItem", themeItem);
                data.putExtra("collectState", false);
                data.putExtra("exchangeStatus", isExchange);
                // The launching intent is sent back as the result. Dropping the read and write URI
                // grant flags keeps those permissions from being passed on with the result.
                data.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.setResult(Activity.RESULT_OK, data);
            }
        }

        // The collect state is saved even when no result was set above. themeItem must be non-null
        // here.
        boolean actualCollectState = basicInfoLayout.getCollectState();

        int category = themeItem.getCategory();
        String resCollectId = themeItem.getResId();
        com.evmerel.theme.utils.CollectManager.saveCollectState(category, resCollectId, actualCollectState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage message) {
        if (message.isFilletChanged()) {
            int level = ThemeAppIconManager.getInstance().getIconRadiusLevel();
            if (bottomButtonView != null) {
                // An icon radius level of 1 maps to a corner value of 7. Every other level maps to
                // 23.
                bottomButtonView.updateButtonRoundedCorners(level == 1 ? 7 : 23);
                // The free pick-up window and the purchase service are refit only when
                // bottomButtonView exists. Colour changes below do not depend on it.
                if (freePickUpWindow != null) {
                    freePickUpWindow.updateFreeFillet();
                }
                //适配更改按钮圆角
                if (purchaseService != null) {
                    purchaseService.updateFitRoundedCorners();
                }
            }
        }
        if (message.isColorChanged()) {
            if (purchaseService != null) {
                purchaseService.updateColorChangeRefresh();
            }
        }
    }


    /**
     * Type codes: 3 checks usability before download, 30 marks task 1004 done and runs the try
     * action, 34 buys, and 43 redeems icons. Unknown types are ignored.
     */
    @Override
    public void continueEvent(int type, boolean isWifiOrFreetraffic) {
        switch (type) {
            case 3:
                checkResUsableBeforeDownload();
                break;
            case 30:
                ReportManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                handleTryButtonClick();
                break;
            case 34:
                onBuyNowClick(isWifiOrFreetraffic);
                break;
            case 43:
                checkIconsRedeem();
                break;
            default:
                break;
        }
    }

    /**
     * Each branch reports the dialog click before acting. Cases 1 and 5 both go through the
     * account check, with true for the try path and false for the buy path.
     */
    @Override
    public void continueIncident(int type, boolean isWifiOrFreeTraffic) {
        switch (type) {
            case 1:
                checkAccountAndDownload(true, isWifiOrFreeTraffic);
                VivoDataReporter.getInstance().report56DialogClick(1, ThemeUtils.is56Layout()?1:0, 1);
                // footerView is dereferenced without a check, so it must be set before this dialog
                // can answer with case 1.
                VivoDataReporter.getInstance().reportPreviewTryBtnClick(resType, resId, dataGatherInfo != null ? dataGatherInfo.keyword : "", themeItem,1, footerView.getButtonText(2));
                break;
            case 2:
                VivoDataReporter.getInstance().report56DialogClick(1, ThemeUtils.is56Layout()?1:0,1);
                ReportManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem,false,1);
                // Case 2 applies the resource directly without downloading, after marking task
                // 1004 complete.
                startApplyRes(true, true, false,false);
                break;
            case 3:
                VivoDataReporter.getInstance().report56DialogClick(2,ThemeUtils.is56Layout()?1:0,1);
                checkResUsableBeforeDownload();
                break;
            case 4:
                VivoDataReporter.getInstance().report56DialogClick(3,ThemeUtils.is56Layout()?1:0, 6);
                onBuyNowClick(isWifiOrFreeTraffic);
                break;
            case 5:
                VivoDataReporter.getInstance().report56DialogClick(7,ThemeUtils.is56Layout()?1:0, 1);
                // The button text is sent only when the left button is a RelativeFootItemView.
                // Otherwise an empty string is sent.
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, this.themeItem,1,false,
                        bottomBar!=null && bottomBar.getLeftButton() instanceof RelativeFootItemView?((RelativeFootItemView) (bottomBar.getLeftButton())).getText():"");
                checkAccountAndDownload(false, isWifiOrFreeTraffic);
                break;
            case 6:
                VivoDataReporter.getInstance().report56DialogClick(8,ThemeUtils.is56Layout()?1:0, 6);
                checkIconsRedeem();
                break;
            default:
                break;
        }
    }
    public Dialog mResourceUpdateDialog;
    public FreePickUpBottomWindow mFreePickUpBottomWindow;
    public ExchangeUpBottomWindow mExchangeUpBottomWindow;
    public ResPreviewBasicInfoLayout resPreviewBasicInfoLayout = null;
    public String pageFrom = "";
    public String resName = "";
    public long loadStartTime;

    // Copies the widget file, key file, description and etc folder out of the itz package into the data install path
    public ResApplyManager.Result copyWidgetFiles(int resType, String filename, String resId, String widgetId) {
        ResApplyManager.Result result = ResApplyManager.Result.FAILED;
        // All three values are needed to build paths and zip entry names. A missing one is
        // reported with code 1 and returns FAILED without touching disk.
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(resId) || TextUtils.isEmpty(widgetId)) {
            ThemeLog.d("ResBasePreview", "apply widget:filename or widgetId or resId is null");
            ArrayList<String> args = new ArrayList<String>();
            args.add(String.valueOf(1));
            args.add(String.valueOf(resType));
            args.add(widgetId);
            args.add(filename);
            args.add(resId);
            FFPMHelper.getInstance().reportFFPMData("10003_60", 3, 1, args);
            return result;
        }
        java.util.zip.ZipFile zipFile = null;
        InputStream widgetInput = null;
        FileOutputStream widgetOutput = null;
        InputStream keyInput = null;
        FileOutputStream keyOutput = null;
        InputStream descriptionInput = null;
        FileOutputStream descriptionOutput = null;
        String dataInstallPath = "";
        String dir = "";
        String widgetDir = "";
        try {
            File itz = new File(filename);
            ThemeLog.d("ResBasePreview", "filename = " + filename + " srcFile=" + itz + " widgetId=" + widgetId);
            if (itz.exists()) {
                zipFile = new java.util.zip.ZipFile(itz);
                dataInstallPath = InstallPathUtils.getDataInstallPath(16);
                dir = dataInstallPath + resId + "/";
                widgetDir = dir + "widget/";

                // mkdir makes only the last path level, so the install root, the resource dir and
                // the widget dir are created in that order. Permissions are applied whether a dir
                // is new or already existed. If mkdir fails, chmod is skipped and the later copy
                // throws into the catch below.
                File file = new File(dataInstallPath);
                if (!file.exists()) {
                    file.mkdir();
                    if (file.exists()) {
                        ThemeUtils.chmodDir(file);
                    }
                } else {
                    ThemeUtils.chmodDir(file);
                }
                File resDir = new File(dir);
                if (!resDir.exists()) {
                    resDir.mkdir();
                    if (resDir.exists()) {
                        ThemeUtils.chmod(resDir);
                    }
                } else {
                    ThemeUtils.chmod(resDir);
                }
                File widgetDirFile = new File(widgetDir);
                if (!widgetDirFile.exists()) {
                    widgetDirFile.mkdir();
                    if (widgetDirFile.exists()) {
                        ThemeUtils.chmod(widgetDirFile);
                    }
                } else {
                    ThemeUtils.chmod(widgetDirFile);
                }
                // A file already present is kept as it is. Nothing here overwrites, so a stale
                // copy stays until it is removed elsewhere.
                File widgetFile = new File(widgetDir, widgetId);
                if (widgetFile.exists()) {
                    ThemeLog.d("ResBasePreview", "apply widget:widgetDestFile exists");
                } else {
                    // A missing entry returns FAILED, but files copied earlier in this call are
                    // left on disk.
                    ZipEntry widgetEntry = zipFile.getEntry("widget/" + widgetId);
                    if (widgetEntry != null) {
                        widgetInput = zipFile.getInputStream(widgetEntry);
                        widgetOutput = new FileOutputStream(widgetFile);
                        copyStream(widgetInput, widgetOutput);
                        ThemeLog.d("ResBasePreview", "apply widget:copy widget file");
                    } else {
                        ThemeLog.d("ResBasePreview", "apply widget:widgetEntry is null");
                        return result;
                    }
                }
                ThemeLog.d("ResBasePreview", "copyWidgetFiles : apply Widget File Path = " + widgetFile.getAbsolutePath());
                // The key file and description.xml go in the resource dir, not in the widget dir.
                File keyFile = new File(dir, "key");
                if (keyFile.exists()) {
                    ThemeLog.d("ResBasePreview", "apply widget keyFile exists");
                } else {
                    ZipEntry keyEntry = zipFile.getEntry("key");
                    if (keyEntry != null) {
                        keyInput = zipFile.getInputStream(keyEntry);
                        keyOutput = new FileOutputStream(keyFile);
                        copyStream(keyInput, keyOutput);
                        ThemeLog.d("ResBasePreview", "apply widget:copy keyFile");
                    } else {
                        ThemeLog.d("ResBasePreview", "apply widget keyEntry is null1");
                        return result;
                    }
                }
                File descriptionFile = new File(dir, "description.xml");
                if (descriptionFile.exists()) {
                    ThemeLog.d("ResBasePreview", "apply widget:descriptionFile exists");
                } else {
                    ZipEntry descriptionEntry = zipFile.getEntry("description.xml");
                    if (descriptionEntry != null) {
                        descriptionInput = zipFile.getInputStream(descriptionEntry);
                        descriptionOutput = new FileOutputStream(descriptionFile);
                        copyStream(descriptionInput, descriptionOutput);
                        ThemeLog.d("ResBasePreview", "apply widget:copy descFile");
                    } else {
                        ThemeLog.d("ResBasePreview", "apply widget descriptionEntry is null1");
                        return result;
                    }
                }
                File etcFile = new File(widgetDir, "etc");
                if (etcFile.exists()) {
                    ThemeLog.d("ResBasePreview", "apply widget:etc exists");
                } else {
                    copyEtcFiles(itz.getPath(), dir);
                }
                // Permissions on the resource dir are set only after every copy has succeeded.
                ApplyThemeUtils.chmodFile(resDir);
            } else {
                ThemeLog.d("ResBasePreview", "itz file not exists");
                return result;
            }
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", "apply widget:" + e.getMessage());
            ArrayList<String> args = new ArrayList<String>();
            args.add(String.valueOf(2));
            args.add(VLog.getStackTraceString(e));
            args.add(ThemeFileUtils.getFileOwnerInfoFromPath(ThemeApp.getInstance(), dataInstallPath).toString());
            args.add(ThemeFileUtils.getFileOwnerInfoFromPath(ThemeApp.getInstance(), dir).toString());
            args.add(ThemeFileUtils.getFileOwnerInfoFromPath(ThemeApp.getInstance(), widgetDir).toString());
            args.add(resId);
            FFPMHelper.getInstance().reportFFPMData("10003_60", 3, 1, args);
            return result;
        } finally {
            VivoIoUtils.closeSilently(widgetInput);
            VivoIoUtils.closeSilently(widgetOutput);
            VivoIoUtils.closeSilently(keyInput);
            VivoIoUtils.closeSilently(keyOutput);
            VivoIoUtils.closeSilently(descriptionInput);
            VivoIoUtils.closeSilently(descriptionOutput);
            VivoIoUtils.closeSilently(zipFile);
        }
        // Reached only when the itz exists and the widget, key and description are either present
        // or copied.
        return ResApplyManager.Result.SUCCESS;
    }

    @Override
    public void countdownEnd() {
        // Skips refreshing the buttons while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        initBtnState();
    }

    public final void setDescriptionVisible(boolean z) {
        if (z) {
            if (descriptionLayout == null) {
                // The stub can be inflated only once and leaves the hierarchy after that. The
                // inflated layout is cached so later calls only toggle its visibility.
                ViewStub descriptionTipsStub = rootView.findViewById(R.id.preview_description_layout_stub);
                if (descriptionTipsStub != null) {
                    descriptionLayout = (ResPreviewDescriptionLayout) descriptionTipsStub.inflate();
                    if (resPreviewBasicInfoLayout != null) {
                        resPreviewBasicInfoLayout.setGridIndentListener(new PreviewMultiCallback(this, 6));
                    }
                    actionView = descriptionLayout.findViewById(R.id.description_div_view);
                    // For resType 12 the divider is hidden but still tinted for night mode below.
                    if (this.resType == 12) {
                        actionView.setVisibility(View.GONE);
                    }
                    ThemeUtils.setNightMode(actionView, 0);
                }
            }
            if (descriptionLayout != null) {
                descriptionLayout.setVisibility(View.VISIBLE);
            }
        } else if (descriptionLayout != null) {
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteEnd() {
        if (ResBasePreview.this.themeItem != null) {
            ThemeLog.i("ResBasePreview", "25_ResChangedEventMessage, ResId : " + ResBasePreview.this.themeItem.getResId());
        }
        ResDelOrApplyReceiverManager.notifyResDel(context, ResBasePreview.this.themeItem);

        String usingId = ThemeUtils.getCurrentUseId(resType, true, ThemeUtils.isTryuseRes(ResBasePreview.this.themeItem.getRight()));
        ThemeLog.v("ResBasePreview", TextHelper.newBuilderThree("deleteEnd usingId:", usingId, ", id:").append(ResBasePreview.this.themeItem.getPackageId()).append(",right:").append(ResBasePreview.this.themeItem.getRight()).toString());

        if (activity == null) {
            activity = getActivity();
        }
        Intent intent = activity.getIntent();
        // The deleted item is also placed on the activity's own intent, so the delete manager and
        // the result returned to the caller read the same data.
        intent.putExtra("delete", true);
        intent.putExtra("usingId", usingId);
        intent.putExtra("themeItem", ResBasePreview.this.themeItem);

        if (resManager != null && resManager.getResFuncMgr() != null) {
            ResDeleteMgr deleteManager = (ResDeleteMgr) resManager.getResFuncMgr();
            Context context = getContext();
            DeleteVO deleteVO = new DeleteVOBuilder().setIntentData(intent).build();
            deleteManager.deleteRes(context, null, deleteVO);
        }
        // collectSetResult runs before exchangeSetResult, so the extras written last are the ones
        // the caller receives.
        collectSetResult();
        exchangeSetResult();
        if (resListInfo.subListType == 15) {
            BusinessAbilityHelper.notifyDiyResourceChanged(context);
        }
        // When a type 4 resource that is currently in use is deleted, a follow-up action runs
        // after 2000 ms and the preview is not finished here. Any other deletion sends a change
        // event at once.
        if (resType == 4 && TextUtils.equals(usingId, ResBasePreview.this.themeItem.getPackageId())) {
            ThemeApp.getInstance().getHandler().postDelayed(new PreviewActionRunnable(this, 2), 2000);
        } else if (ResBasePreview.this.themeItem != null) {
            sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(1, ResBasePreview.this.themeItem).build());
        }
        // An external launch with fold state other than 6 ends the whole task with
        // RESULT_CANCELED. Otherwise the preview finishes, except in the delayed in-use type 4
        // case above.
        if (fromExternal && lastFoldState != 6) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finishAffinity();
        } else if (resType != 4 || !TextUtils.equals(usingId, ResBasePreview.this.themeItem.getPackageId())) {
            finishActivity(activity);
        }
    }

    public void dismissResourceUpdateDialog() {
        // The reference is dropped only after a dialog that is showing gets dismissed. A dialog
        // that is not showing keeps its reference.
        if (mResourceUpdateDialog == null || !mResourceUpdateDialog.isShowing()) {
            return;
        }
        mResourceUpdateDialog.dismiss();
        mResourceUpdateDialog = null;
    }
    @Override
    public void doAgreeClick() {
    }

    @Override
    public void doDelIconClick() {
        delIconClicked = true;
    }

    @Override
    public void doIntentClick() {
    }

    @Override
    public void doSnackBarContentClick() {

    }

    public final void updateVipTip(int i) {
        if (rootView == null) {
            return;
        }
        if (ResBasePreview.this.themeItem != null) {
            MarqueeTextView tvFootViewVipTip = rootView.findViewById(R.id.tv_foot_view_vip_tip);
            tvFootViewVipTip.setText(getResources().getText(R.string.vip_exclusive));
            // On a pad the tip is always hidden, whatever visibility is passed in.
            if (CommonUtils2.getInstance().isPad()) {
                tvFootViewVipTip.setVisibility(View.GONE);
                return;
            }
            // A VIP-exclusive item shows the tip as requested and records whether it is meant for
            // VIP use. An item without VIP free use always hides it. A free-use item shows the
            // zero-price text with the requested visibility.
            if (isChargeVipFree()) {
                tvFootViewVipTip.setText(getResources().getText(R.string.vip_exclusive));
                ResBasePreview.this.themeItem.setIntendedForVipUse(i == View.VISIBLE);
            } else if (ResBasePreview.this.themeItem == null || !ResBasePreview.this.themeItem.isVipFreeUse()) {
                i = View.GONE;
            } else {
                tvFootViewVipTip.setText(getResources().getText(R.string.open_vip_0_yuan));
            }
            tvFootViewVipTip.setVisibility(i);
        }
    }

    @Override
    public void editBtnClick() {

    }

    @Override
    public void exchangeFail(String errorCode) {
        FFPMHelper.getInstance().reportFFPMData("10003_21", 2, 1, 1, errorCode);
        DataGatherUtils.reportExchangeFail(errorCode);

        // Nothing is shown or changed once the activity is finishing. The exchange flag is cleared
        // only for error codes the manager treats as resettable.
        if (exchangeDialogManager != null && !activity.isFinishing()) {
            exchangeDialogManager.showExchangeFailDialog(getContext(), errorCode);
            if (exchangeDialogManager.isResetExchangeStatus(errorCode)) {
                isExchange = false;
            }
            initBtnState();
        }
    }

    @Override
    public void exchangeOnClick(int i) {
        MiscHelpers.logInt("exchangeOnClick: windowType = ", i, "ResBasePreview");
        // Window type 1 starts a cash redeem order, but only while the payment manager for
        // authorizeType is not released. Type 2 downloads the owned resource and closes both
        // bottom windows.
        if (i == 1 && !BusinessAbilityHelper.isPaymentManagerReleased(authorizeType)) {
            BusinessAbilityHelper.startCashRedeemOrder(authorizeType, getContext(), ResBasePreview.this.themeItem, this);
        } else if (i == 2 && ResBasePreview.this.themeItem != null) {
            ThemeLog.v("ResBasePreview", "exchangeOnClick : startDownloadRes");
            startDownloadRes("own", ResBasePreview.this.themeItem.getHasUpdate());

            if (exchangeUpWindow != null) {
                exchangeUpWindow.hidePurchaseLayout();
            }
            if (freePickUpWindow != null) {
                freePickUpWindow.hidePurchaseLayout();
            }
        }
    }

    public void exchangeSetResult() {
        Activity activity = this.activity;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                intent.putExtra("delete", false);
                intent.putExtra("exchangeStatus", this.isExchange);
                intent.putExtra("fromClickBack", this.exitRequested);
                // Flags 1 and 2 are the read and write URI permission grants. Removing them keeps
                // the result intent from passing on any URI grants it came in with.
                intent.removeFlags(1);
                intent.removeFlags(2);
                this.activity.setResult(Activity.RESULT_OK, intent);
            }
        }
        // Cleared even when there is no activity or intent, so a back request is reported at most
        // once.
        this.exitRequested = false;
    }

    @Override
    public void exchangeSuccess() {
        // The paid and exchange state is set on both the fields and the item before
        // clearSpecialTryUseData and initBtnState read it.
        if (exchangeDialogManager != null && !activity.isFinishing()) {
            exchangeDialogManager.showExchangeSuccessDialog(getContext(), ResBasePreview.this.themeItem);
            hasPayed = true;
            isExchange = false;
            ResBasePreview.this.themeItem.setHasPayed(true);
            ResBasePreview.this.themeItem.setIsExchange(isExchange);
            sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(13, ResBasePreview.this.themeItem).build());
            clearSpecialTryUseData();
            // Once the item is bought, any running try-use timer and its notification are
            // cancelled.
            if (ResBasePreview.this.themeItem.getIsTryUsing()) {
                if (ContextUtils2.isContextValid(this)) {
                    TryUseUtils.cancelTryUseTimer(getContext(), resType);
                }
                BusinessAbilityHelper.canelNotification(ResBasePreview.this.themeItem.getCategory());
            }
            initBtnState();
            ThemeLog.d("ResBasePreview", "ResBasePreview.this.themeItem getPackageId" + ResBasePreview.this.themeItem.getPackageId());
            bottomBar.setExchangeCanDownloadView(ResBasePreview.this.themeItem);
            com.evmerel.theme.DataGather.DataGatherManager.getInstance().reportExchange("045|002|139|064", fromPackage, redeemCode, -1, -1);
            // The download starts only after the UI shows the owned state.
            if (isFreeDownloadNetwork()) {
                startDownloadRes("own", ResBasePreview.this.themeItem.getHasUpdate());
            }
        }
    }

    public NavBarManager navBarHelper;
    public RelativeLayout rootLayout = null;
    public int resIndex = -1;
    public String sourceTag = "";
    public boolean pendingUpdate;

    /**
     * Styling is skipped when rightView is null, either view is GONE, or theme editing is
     * unsupported. leftView is dereferenced whenever rightView is non-null, so it must not be null
     * then.
     */
    public final void styleFooterButtons(View leftView, View rightView) {
        if (rightView == null
                || leftView.getVisibility() == View.GONE
                || rightView.getVisibility() == View.GONE
                || !ThemeUtils.supportEditTheme()) {
            return;
        }

        int baseLeftColor = context.getColor(R.color.res_preview_center_footer_bg_inner_new_left_color);
        int leftColor;
        // In black-and-white night mode the resource color is used as is; otherwise it is passed
        // through the system color API.
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            leftColor = baseLeftColor;
        } else {
            leftColor = ThemeIconUtils.getOS4SysColor(2, 1, baseLeftColor);
        }
        // Both resources must be shape drawables, or the GradientDrawable cast throws.
        GradientDrawable leftDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner_new_left);
        // The radius is derived from margin_23 through the icon manager, so both buttons get the
        // same rounding.
        leftDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), TypedValue.COMPLEX_UNIT_SP));
        // The left fill is a translucent tint of the accent: 20% alpha at night, 15% by day.
        // Black-and-white mode uses the opaque color instead.
        int leftNightColor = ThemeUtils.isNightMode() ? ThemeIconUtils.getColorWithAlpha(0.2f, leftColor) : ThemeIconUtils.getColorWithAlpha(0.15f, leftColor);
        if (ThemeIconUtils.isSysBlackAndWhiteColor()) {
            leftDrawable.setColor(leftColor);
        } else {
            leftDrawable.setColor(leftNightColor);
        }

        leftView.setBackground(leftDrawable);

        int baseRightColor = context.getColor(R.color.theme_blue_color);
        int rightColor;
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            rightColor = baseRightColor;
        } else {
            rightColor = ThemeIconUtils.getOS4SysColor(2, 1, baseRightColor);
        }

        GradientDrawable rightDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner_new_right);
        rightDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), TypedValue.COMPLEX_UNIT_SP));
        rightDrawable.setColor(rightColor);

        rightView.setBackground(rightDrawable);

        if (leftView instanceof RelativeFootItemView) {
            // The left text reuses the right button's fill color, and becomes white in either
            // black-and-white mode.
            int leftTextColor = rightColor;
            if (ThemeIconUtils.isSysBlackAndWhiteColor()) {
                leftTextColor = context.getColor(R.color.white);
            }
            int leftTextColorInNightMode = leftTextColor;
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                leftTextColorInNightMode = context.getColor(R.color.white);
            }
            ((RelativeFootItemView)leftView).setTextColor(leftTextColorInNightMode);
        }
        if (rightView instanceof RelativeFootItemView) {
            int rightTextColor =  context.getColor(R.color.white);
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                rightTextColor = context.getColor(R.color.white);
            }
            ((RelativeFootItemView)rightView).setTextColor(rightTextColor);
        }
    }

    /**
     * Nothing happens without a dialog window and an attached activity. The light-navigation-bar
     * flag is added only in day mode.
     */
    public final void updateSheetNavigationBar(BottomSheetDialog bottomSheetDialog) {
        if (bottomSheetDialog == null || bottomSheetDialog.getWindow() == null || getActivity() == null) {
            return;
        }
        if (VThemeIconUtils.isNightMode(getActivity())) {
            int uiOptions = bottomSheetDialog.getWindow().getDecorView().getSystemUiVisibility();
            bottomSheetDialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } else {
            int uiOptions = bottomSheetDialog.getWindow().getDecorView().getSystemUiVisibility();
            bottomSheetDialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    public ResPreviewBasicInfoLayout getBasicInfoLayout() {
        return this.basicInfoLayout;
    }

    @Override
    public Activity getResponsiveSubject() {
        // This returns null when the context is not an Activity.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void goldHideDetails(boolean val) {
        hideFreeDialogFlag = false;
        // Scrolling is re-enabled only when no exchange window is present, and only on the
        // BizCommon preview host.
        if (exchangeUpWindow == null) {
            if (RouteNavigator.isInstance(getActivity(), "/BizCommon/ResPreview")) {
                BizCommonService service = RouteNavigator.getService(BizCommonService.class);
                if (service != null) {
                    service.setScrollable(getActivity(), true);
                }
            }
        }
        if (themeItem != null && resListInfo != null && freePickUpWindow != null) {
            int clickModule = 0;
            ArrayList<Integer> freeOfChargeClickModule = freePickUpWindow.getFreeOfChargeClickModule();
            // This maps the clicked modules to one code: two or more give 3, none gives 4, and
            // exactly one gives that module's own value, e.g. [2] gives 2.
            if (freeOfChargeClickModule.size() >= 2) {
                clickModule = 3;
            } else if (freeOfChargeClickModule.size() == 0) {
                clickModule = 4;
            } else if (freeOfChargeClickModule.size() == 1) {
                clickModule = freeOfChargeClickModule.get(0);
            }
            VivoDataReporter.getInstance().reportExitHalfDetailExposure(themeItem, resListInfo, clickModule, freePickUpWindow.getReqId(),
                    freePickUpWindow.getCpdReqId(), System.currentTimeMillis() - lastClickTime);
            // The window is destroyed and released only when a half-detail container exists;
            // otherwise it is kept for reuse.
            if (halfDetailContainer != null) {
                if (freePickUpWindow != null) {
                    freePickUpWindow.onDestroy();
                }
                freePickUpWindow = null;
            }
        }
        // On foldables the pay button is re-enabled when the sheet closes.
        if (CommonUtils2.getInstance().isFold() && bottomButtonView != null) {
            bottomButtonView.setPayResLinearBottomEnable(true);
        }
    }

    @Override
    public void goldOnClick() {
        ThemeLog.i("ResBasePreview", " : goldOnClick");
        loadGoldBalance();
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1",
                "3", purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
    }

    @Override
    public void goldShouDetails() {
        // This marks the sheet as shown and stamps the open time that goldHideDetails uses for its
        // exit report.
        hideFreeDialogFlag = true;
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Priority on a foldable is launcher taskbar height if the taskbar is shown, else gesture bar,
     * else nav bar, else 0. Non-foldables never consider the taskbar. The helper is created lazily
     * with the application context.
     */
    public final int getNavBarHeight() {
        if (navBarHelper == null) {
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }

        int launcherTaskBarSpace = 0;
        boolean showLauncherTask = false;
        if (CommonUtils2.getInstance().isFold()) {
            showLauncherTask = NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance());
            if (showLauncherTask) {
                launcherTaskBarSpace = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }

        int navBarHeight = 0;
        if (CommonUtils2.getInstance().isFold()) {
            if (showLauncherTask) {
                navBarHeight = launcherTaskBarSpace;
            } else if (navBarHelper.getGestureBarOn()) {
                navBarHeight = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()) {
                navBarHeight = navBarHelper.getNavbarHeight();
            }
        } else {
            if (navBarHelper.getGestureBarOn()) {
                navBarHeight = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()){
                navBarHeight = navBarHelper.getNavbarHeight();
            }
        }

        return navBarHeight;
    }

    public void onPreviewStateChanged(boolean isChanged, boolean viewOtherRes) {
    }

    /**
     * The current footer state is snapshotted into lastBtnState, and the click flag is set both
     * here and on the footer before dispatching on that state.
     */
    public void handleLeftBtnClick(boolean isClick) {
        lastBtnState = footerView.getBtnState();
        ThemeLog.v("ResBasePreview", "handleLeftButtonClick start." + lastBtnState + ", " + this.newRight + ",fromUser=" + isClick);
        this.clickBtnFlag = 1;
        footerView.setClickBtnFlag(1);
        switch (lastBtnState) {
            case 1:
            case 44: {
                // The booking flag is cleared only for real user clicks, not programmatic calls.
                if (isClick) {
                    this.themeItem.setBookingDownload(false);
                }
                // The download starts only if checkMobileDialog returns true. The notification
                // handling and reporting below run either way.
                if (checkMobileDialog(isClick)) {
                    startDownloadRes("free", false);
                }
                if (this.notificationHelper == null) {
                    this.notificationHelper = new CpdNotificationHelper();
                }
                boolean cpdTaskHasFinish = CpdUtils.getCPDTaskFinishFlag();
                MiscHelpers.logBoolean("handleLeftBtnClick: cpdTaskHasFinish = ", cpdTaskHasFinish, "ResBasePreview");
                // The CPD notification is cancelled only once the CPD task reports finished.
                if (cpdTaskHasFinish) {
                    this.notificationHelper.cancelNotification();
                }
                if (resType == 12) {
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 5);
                } else {
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(this.themeItem.getResId(),
                            this.themeItem.getCategory(), this.downloadType);
                }
                break;
            }
            case 56: {
                showPurchaseDialog(isClick);
                break;
            }
            case 3:
            case 6:
            case 11:
            case 12:
            case 24:
            case 25:
            case 30:
            case 31:
            case 34:
            case 35:
            case 43:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 65:
            case 66:
            case 67:
                startDeleteRes();
                break;
            case 27:
            case 40:
            case 52:
                // When the 56-layout dialog is needed, it is shown with this fragment as listener
                // and the method returns before downloading or reporting the try click.
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(1, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel,
                            this,1, isClick, 1);
                    return;
                }
                checkAccountAndDownload(true, isClick);
                VivoDataReporter.getInstance().reportPreviewTryBtnClick(resType, resId, dataGatherInfo != null ? dataGatherInfo.keyword : "",
                        themeItem,1, footerView.getButtonText(2));
                break;
            case 37:
                // This is the same 56-layout guard as the trial states, but with code 7 in the
                // report and 5 passed to the dialog.
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(7, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel,
                            this, 5,isClick, 7);
                    return;
                }
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, themeItem, 1, false,
                        bottomBar != null && bottomBar.getLeftButton() instanceof RelativeFootItemView ?
                                ((RelativeFootItemView)(bottomBar.getLeftButton())).getText() : "");
                checkAccountAndDownload(false, isClick);
                break;
            case 23:
                // The retain-resource tip is shown only for user clicks; programmatic calls apply
                // directly.
                if (isClick && needShowRetainResSwitchTip()) {
                    showSwitchNowRetainResNoticeDialog(this.retainResCallback);
                    return;
                }
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", resType, footerPosition, this.resId, false,
                        this.themeItem,  -1, this.resListInfo);
                // A category 105 item in night mode shows the night-mode dialog instead of
                // applying.
                if (ThemeUtils.isNightMode() && this.themeItem.getCategory() == 105) {
                    this.classicDesktopHelper.showCloseDownNightModeDialog();
                } else {
                    applyTheme();
                }
                break;
            case 2:
            case 20:
            case 28:
            case 29:
            case 41:
            case 42:
            case 57:
            case 58:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, this.resId);
                VivoDataReporter.getInstance().reportCancelDownloadClick(this.themeItem);
                cancelRes();
                break;
            case 64:
                // The edit-theme limit check continues through PreviewMultiCallback with code 1.
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new PreviewMultiCallback(this, 1));
                break;
            default:
                break;
        }
    }

    /**
     * Messages 103, 104 and 101 all reset the button state first. 105 expects msg.obj to be an
     * Integer and 107 expects a ThemeItem, or the casts fail.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                initBtnState();
                return;
            case 102:
                if (this.themeItem != null) {
                    VivoDataReporter.getInstance().reportPageToBottom(2, resType, this.themeItem.getResId());
                }
                return;
            case 103:
                initBtnState();
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 2);
                // resType 16 passes false as the third flag; every other type passes true.
                if (resType == 16) {
                    startApplyRes(true, true, false, false);
                } else {
                    startApplyRes(true, true, true, false);
                }
                return;
            case 104:
                initBtnState();
                // This applies unless the type is 12 on a foldable device.
                if (resType != 12 || !FoldScreenUtils.foldAble) {
                    applyTheme();
                }
                return;
            case 105:
                showUpdatingProgress((int) msg.obj);
                return;
            case 107:
                ThemeItem item = (ThemeItem) msg.obj;
                updateDetailViews(item, false, false);
                // The official-theme status query runs through ThreadManager, not inline on this
                // handler.
                if (this.themeItem.getCategory() == 105) {
                    ThreadManager.getInstance().postRunnable(new QueryOfficialThemeStatusTask(ResBasePreview.this));
                }
                return;
            case 108:
                showLoadFail(7, this.hasPayed, false, null);
                return;
            case 109:
                this.bottomBar.setDownloadingWlanPauseView();
                return;
            case 110:
                // Initialisation is deferred to this message and uses the bundle stored in
                // pendingBundle.
                initOnCreate(pendingBundle);
                return;
            case 111:
                adjustFoldLayoutMargin();
                return;
            default:
                return;
        }
    }

    public void handleResDownloaded(boolean downloadSuccess, int errorType, boolean needDowngrade) {
        // themeItem must be non-null here; it is dereferenced before any check.
        String cid = this.themeItem.getPackageId();
        String result;
        if (downloadSuccess) {
            // Announced only when TalkBack is on, the item is flagged as downloaded and its paper
            // download was not cancelled.
            if (this.bottomButtonView != null && !this.themeItem.getPaperDownCaceled() && this.themeItem.getFlagDownload() && AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())) {
                this.bottomButtonView.announceForAccessibility(getString(R.string.barrier_download_complete));
            }
            if (2 == this.themeItem.getCategory()) {
                String pkgName = LiveWallpaperHelper.getPackageNameFromDb(getContext(), cid);
                this.themeItem.setPackageName(pkgName);
            } else if (5 == this.themeItem.getCategory() ||
                    1 == this.themeItem.getCategory()) {
                String lockCid = ResDbUtils.queryLockCId(getContext(), this.themeItem.getCategory(), this.themeItem.getPackageId());
                // The lock cid replaces the item's cid only when the query returns a non-empty
                // value.
                if (!TextUtils.isEmpty(lockCid)) {
                    MiscHelpers.logDebugConcat("update unlock cid with ", lockCid, "ResBasePreview");
                    this.themeItem.setCId(lockCid);
                }
                String lockId = ResDbUtils.queryLockId(getContext(), this.themeItem.getCategory(), this.themeItem.getPackageId());
                // The lock id is taken only when it is all digits and the item has no lock id yet,
                // so an existing lock id is never overwritten.
                if (!TextUtils.isEmpty(lockId) && TextUtils.isDigitsOnly(lockId)) {
                    int lockIdValue = Integer.valueOf(lockId).intValue();
                    if (lockIdValue > -1 && TextUtils.isEmpty(this.themeItem.getLockId())) {
                        PluginUtils.appendIntAndDebug("update unlock id with ", lockIdValue, "ResBasePreview");
                        this.themeItem.setLockId(lockId);
                    }
                }
            } else if (resType == 7) {
                int offsetY = ResDbUtils.queryOffsetY(getContext(), cid);
                this.themeItem.setOffestY(offsetY);
            }
            // The new right is applied only on success; failed and cancelled downloads keep the
            // old one.
            this.themeItem.setRight(this.newRight);
            result = "complete";
        } else if (this.themeItem.getCategory() == 105 ? !downloadCancelled : !needDowngrade) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "failed", this.resId, this.themeItem.getHasUpdate(), errorType, this.themeItem.getName());
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
            result = "failed";
        } else {
            result = "cancel";
        }

        VivoDataReporter.getInstance().reportResPreviewDownloadResult(this.themeItem, this.downloadType, result);
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean isDownloading) {
    }
    public boolean isLoginRequired;

    public void hideLoadingView() {
        // Does nothing until refreshLayout exists, and does nothing again once loadingLayout is
        // GONE, so repeated calls are harmless.
        if (refreshLayout == null || (loadingLayout != null && loadingLayout.getVisibility() == View.GONE)) {
            return;
        }
        ThemeLog.i("ResBasePreview", "hideLoadingView");
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // Only one bottom bar is shown: a foldable that is not in split-screen layout uses
        // bottomButtonView, every other case uses footerView. Both views must be non-null here.
        if (!detailsHidden) {
            if (CommonUtils2.getInstance().isFold() && !useFooterView()) {
                bottomButtonView.setVisibility(View.VISIBLE);
                bottomButtonVisible = true;
                if (divider != null) {
                    // The divider only appears while the list can still scroll down; at the bottom
                    // it would sit on top of the last row.
                    divider.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
                }
            } else {
                footerView.setVisibility(View.VISIBLE);
                footViewVisible = true;
                // Whether the basic info block overlaps the footer decides whether the footer
                // draws its dividing line; the result is kept in basicInfoOverlapsFoot.
                boolean overlaps = basicInfoLayout != null &&
                        ThemeUtils.checkViewOverlap(basicInfoLayout, footerView);
                basicInfoOverlapsFoot = overlaps;
                footerView.updateDividingLine(overlaps);
            }
        } else {
            // With details hidden, both bottom bars and the divider are hidden whatever the device
            // type.
            footerView.setVisibility(View.GONE);
            footViewVisible = false;
            bottomButtonView.setVisibility(View.GONE);
            bottomButtonVisible = false;
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
        // loadingLayout becomes GONE only after the other views are set, and this GONE state is
        // what makes later calls return early.
        loadingLayout.setVisibility(View.GONE);


        // The coupon snackbar needs three things: bottomContainer not visible, a positive coupon
        // balance, and the item not yet paid. themeItem must already be set.
        if (!ResBasePreview.isVisibleLocal(bottomContainer, false ) && themeItem.getCouponBalance() > 0 && !hasPayed) {
            updateSnackBar(true);
        } else {
            updateSnackBar(false);
        }
        // The toolbar is looked up and set up at most once, and only when the network is
        // connected; after that toolbar is non-null and this is skipped.
        if (!NetworkUtilities.isNetworkDisConnect() && toolbar == null) {
            toolbar = rootView.findViewById(R.id.res_preview_title_view);
            initTitleView();
        }
    }


    @Override
    public void hidePurchasePopup() {
        // The service is destroyed and its field cleared, so a second call does nothing.
        if (purchaseService != null) {
            purchaseService.hidePurchaseLayout();
            purchaseService.onDestroy();
            purchaseService = null;
        }
    }


    /**
     * Delivered on the main thread. Only "not visible" events hide the smart window; "visible"
     * events are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideSmartWindow(VisibilityHolder visible) {
        if (!visible.isVisible()) {
            if (this.smartWindowView != null) {
                this.smartWindowView.hideSmartWindow();
            }
        }
    }

    /**
     * Applies only to foldables. The bottom margin depends on whether a taskbar or navigation bar
     * is showing.
     */
    public final void updateBottomButtonMargin() {
        if (CommonUtils2.getInstance().isFold()) {
            if (OsVersionUtils.isSystemRom16Version()) {

                if (bottomButtonView != null) {
                    // On ROM 16, vertical padding is removed and the content is centred;
                    // horizontal padding is kept.
                    bottomButtonView.setPadding(bottomButtonView.getPaddingStart(), 0, bottomButtonView.getPaddingEnd(), 0);
                    bottomButtonView.setGravity(Gravity.CENTER);
                }

            }
            int marginBottom;

            if (navBarHelper == null) {
                // Created lazily with the application context, so it does not depend on this
                // fragment being attached.
                navBarHelper = new NavBarManager(ThemeApp.getInstance());
            }
            if (NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance())
                    || navBarHelper.getNavBarOn()) {
                // The bar height is subtracted from margin_46, so the button sits margin_46 above
                // the screen bottom. If the bar is taller than margin_46, the margin goes
                // negative.
                marginBottom = getResources().getDimensionPixelSize(R.dimen.margin_46) - getNavBarHeight();
            } else {
                // getContext() is null while detached, so the application context is used instead.
                boolean isLandscape = FoldUtils.isScreenLandscape(getContext() != null
                        ? getContext() : ThemeApp.getInstance());
                // margin_18 applies when there is no up-slider navigation, no style update is
                // needed, or the screen is landscape. Only portrait with an up-slider bar that
                // needs the update gets 0.
                if ((!TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance())
                        || !TaskBarManager.isNeedUpdateNavigationBarStyle(ThemeApp.getInstance())
                        || isLandscape)) {
                    marginBottom = getResources().getDimensionPixelSize(R.dimen.margin_18);
                } else {
                    marginBottom = 0;
                }
            }
            VViewUtils.setMarginBottom(bottomButtonView, marginBottom);
        }
    }

    public final void hideFoldHiddenView() {
        if (CommonUtils2.getInstance().isFold()) {
            if (foldHiddenView != null) {
                foldHiddenView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pads get no author section. A ViewStub can be inflated only once and leaves the hierarchy
     * afterwards, so a later call finds null and skips.
     */
    public void initAuthorView() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        ViewStub viewStub = rootView.findViewById(R.id.preview_author_layout);
        if (viewStub != null) {
            authorLayout = (ResPreviewAuthorLayout)viewStub.inflate();
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
    }


    /**
     * Returns false only when there are no arguments. A missing or wrong themeItem finishes the
     * activity but still returns true, so callers must check themeItem.
     */
    public boolean initData(Bundle savedInstanceState) {
        String ts;
        this.arguments = getArguments();
        if (this.arguments == null) return false;

        isTabShown = CommonUtils2.getInstance().isLite();
        StorageManagerWrapper.getInstance();
        this.resUriHelper = ThemeUriUtils.getInstance();
        try {
            this.resType = arguments.getInt("resType", 1);
            this.mode = arguments.getInt("listType", 1);
            this.hasPayed = arguments.getBoolean("payed", false);
            this.fromSetting = arguments.getBoolean("fromSetting", false);
            this.downloadState = arguments.getInt("edit_list_from", -1);
            this.bookingFlag = arguments.getBoolean("tryuse", false);
            this.isLocked = arguments.getBoolean("useVipRes", false);
            // The paused flag starts out equal to the locked (VIP resource) flag.
            this.isPaused = isLocked;
            this.downloadType = arguments.getInt("pos", -1);
            arguments.getInt("currentPosition", -1);
            this.exposePosition = arguments.getInt("pfrom", 0);
            this.isAuthorHidden = arguments.getBoolean("isDownloadByOfficial");
            mApplyPending = arguments.getBoolean("isTryUseButtonClick");
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", e.getMessage());
        }
        // Resource type 105 uses the resource platform interface. mController can still be null
        // afterwards, and the logs before and after show whether it was obtained.
        if (this.resType == 105) {
            ThemeLog.d("ResBasePreview", "getIxtaVoInterface1, mController is " + (mController == null ? "null" : "not null"));
            IxtaVoServiceManager manager = IxtaVoServiceManager.getInstance();
            mController = manager.getIxtaVoInterface();
            ThemeLog.d("ResBasePreview", "getIxtaVoInterface2, mController is " + (mController == null ? "null" : "not null"));
        }
        if (this.bookingFlag) {
            // Needs activity to be non-null when the "tryuse" argument is set.
            HomeKeyUtils.addPrivateFlags(this.activity.getWindow());
        }
        if (this.receiverHelper == null) {
            this.receiverHelper = new ConnectivityMonitor(this);
        }

        BusinessAbilityHelper.constructPaymentManager(
                authorizeType,
                this,
                false,
                !ThemeDialogManager.needShowUserInstructionDialog(),
                dataGatherInfo
        );

        accountService = RouteNavigator.getService(AccountService.class);
        if (accountService != null) {
            openId = accountService.getAccountInfo("openid");
        }
        // Login is required when there is no openid, no account service, no login, or an invalid
        // login.
        if (TextUtils.isEmpty(openId) || !BusinessAbilityHelper.isLogin() || BusinessAbilityHelper.isLoginInvalid()) {
            isLoginRequired = true;
        }

        if (this.activityHelper == null) {
            this.activityHelper = new PreviewFinishHelper(this.activity);
        }
        if (this.vcardService == null) {
            this.vcardService = RouteNavigator.getService(VcardService.class);
            if (this.vcardService != null) {
                this.vcardService.vcardStateReceiverManager(this.context, this);
                this.vcardService.registerReceiver(this);
            }
        }

        Object gatherInfoObject = ThemeUtils.getThemeSerializableExtra(this.arguments, "gatherInfo");
        // A missing or wrong-typed extra keeps the default DataGatherInfo created at field init.
        if (gatherInfoObject != null && (gatherInfoObject instanceof DataGatherUtils.DataGatherInfo)) {
            this.dataGatherInfo = (DataGatherUtils.DataGatherInfo) gatherInfoObject;
            ThemeLog.d("ResBasePreview", "mGatherInfo=" + this.dataGatherInfo.toString());
        }
        Object listInfoObject = ThemeUtils.getThemeSerializableExtra(this.arguments, "listInfo");
        if (listInfoObject != null && (listInfoObject instanceof ResListUtils.ResListInfo)) {
            resListInfo = (ResListUtils.ResListInfo) listInfoObject;
            // Sub-list type 17 marks this preview as opened from the Baidu skin list.
            isBaiduSkinList = resListInfo.subListType == 17;
            ThemeLog.d("ResBasePreview", "mListInfo=" + this.resListInfo.toString());
        }
        Object itemObject = ThemeUtils.getThemeSerializableExtra(this.arguments, "themeItem");
        this.isExchange = this.arguments.getBoolean("isExchange", false);
        this.redeemCode = this.arguments.getString("redeemCode");
        this.fromPackage = this.arguments.getString("frompkg");
        this.arguments.getBoolean("showTrank", true);
        if (this.receiverHelper != null) {
            // If initData runs again, the earlier registration is dropped before registering
            // again, so the receiver is never registered twice. isFirstLoad records that one
            // registration is active.
            if (this.isFirstLoad) {
                this.receiverHelper.unRegisterReceiver(this.activity);
                this.isFirstLoad = false;
            }
            this.receiverHelper.registerReceiver(this.activity, this.resType);
            this.isFirstLoad = true;
        }
        androidx.profileinstaller.c_2.s(new StringBuilder("redeemCode ====== "), this.redeemCode, "ResBasePreview");
        if ((itemObject == null) || !(itemObject instanceof ThemeItem)) {
            finishActivity(this.activity);
        } else {
            this.themeItem = (ThemeItem) itemObject;
            this.authorizeId = themeItem.getPackageId();
            this.resId = themeItem.getResId();
            // mLastRight and newRight start equal. In mode 15 both are forced to "try", as is the
            // item's right.
            this.mLastRight = (this.newRight = themeItem.getRight());
            if (mode == 15) {
                themeItem.setRight("try");
                mLastRight = "try";
                newRight = "try";
            }
            ThemeLog.d("ResBasePreview", "packagename : " + themeItem.getPackageName());


            // Seeded from the item's source type only on the first call. Source 401 maps to list
            // position 8, 5 to 5 and 608 to 16; any other value leaves listPosition unchanged (-1
            // by default).
            if (lastFoldState == -1) {
                lastFoldState = themeItem.getResSourceType();
            }
            int i = lastFoldState;
            if (i == 401) {
                listPosition = 8;
            } else if (i == 5) {
                listPosition = 5;
            } else if (i == 608) {
                listPosition = 16;
            }

            // The locally stored copy is looked up by package id first, and by res id only when
            // there is no package id.
            ThemeItem item = null;
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                    item = ThemeUtils.getThemeItem(this.context, themeItem.getPackageId(), themeItem.getCategory());
            } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                item = ThemeUtils.getThemeItemByResId(this.context, themeItem.getResId(), themeItem.getCategory());
            }

            if (item != null) {
                // After recreation the saved update flag wins over the one passed in the
                // arguments.
                if (savedInstanceState != null) {
                    item.setHasUpdate(savedInstanceState.getBoolean("has_Update"));
                } else {
                    item.setHasUpdate(themeItem.getHasUpdate());
                }

                if (!item.getHasUpdate()) {
                        List<ResItemInfo> mResEditionEntrys = ResEditionManager.getResEditionEntrys(themeItem.getCategory());

                        // The first entry matching by res id, or by Baidu skin token for category 17, decides the update flag
                        for (ResItemInfo entry : mResEditionEntrys) {
                            String resId = entry.getResId();
                            if (TextUtils.equals(item.getResId(), resId)) {
                                int edition = entry.getEdition();
                                if (edition > item.getEdition()) {
                                    item.setHasUpdate(true);
                                    ThemeLog.d("ResBasePreview", "hasUpdate from editManager");
                                }
                                // A matching res id ends the search even when its edition is not
                                // newer.
                                break;
                            } else {
                                if (item.getCategory() == 17) {
                                    if (TextUtils.equals(item.getBaiduSkinToken(), entry.getBaiduToken())) {
                                        ThemeLog.d("ResBasePreview", "hasUpdate from bdToken");
                                        item.setHasUpdate(true);
                                        break;
                                    }
                                }
                            }
                        }

                }

                // The stored item keeps the higher of the two editions.
                if (themeItem.getEdition() > item.getEdition()) {
                    item.setEdition(themeItem.getEdition());
                }
                item.setUsage(themeItem.getUsage());
                // Prices are copied only when the incoming price is zero or more; otherwise the
                // stored prices stay.
                if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                    item.setPrice(themeItem.getPrice());
                    item.setPrePrice(themeItem.getPrePrice());
                    item.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                    item.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
                }
                item.setEndLeftTime(themeItem.getEndLeftTime());
                String intervalStr = themeItem.getColorInterval();;
                int hue = themeItem.getPreviewBackgroundHue();
                if (!TextUtils.isEmpty(intervalStr)) {
                    item.setColorInterval(intervalStr);
                }

                // The background hue is copied only for resource type 16 and only when positive.
                if ((resType == 16)
                        && (hue > 0)) {
                    item.setBackgroundHue(String.valueOf(hue));
                }
                if (themeItem != null) {
                    // Request-scoped values from the incoming item are saved before themeItem is
                    // replaced by the stored copy, then written onto that copy.
                    String requestId = this.themeItem.getRequestId();
                    String str = this.themeItem.getRequestTime();
                    long expireTime = this.themeItem.getExpireTime();
                    String privilegeToken = this.themeItem.getPrivilegeToken();
                    this.themeItem = item;
                    item.setRequestId(requestId);
                    this.themeItem.setRequestTime(str);
                    this.themeItem.setExpireTime(expireTime);
                    this.themeItem.setPrivilegeToken(privilegeToken);
                    this.themeItem.setFlagDownload(item.getFlagDownload());
                    this.themeItem.setFlagDownloading(item.getFlagDownloading());
                } else {
                    this.themeItem = item;
                }

            } else {
                // No local copy: the item is marked as not downloaded. Mode 15 sets list type 15,
                // and every other mode clears the path.
                this.themeItem.setFlagDownload(false);
                this.themeItem.setFlagDownloading(false);
                this.themeItem.setBookingDownload(false);
                if (this.mode == 15) {
                    this.themeItem.setListType(15);
                } else {
                    this.themeItem.setPath("");
                }
            }

            // Built-in resources, custom input skins and category 105 items with local type "0"
            // count as downloaded.
            if (this.themeItem.getIsInnerRes() ||
                    ThemeUtils.isCustomSyriBex(this.themeItem)
                    || (this.themeItem.getCategory() == 105
                    && TextUtils.equals(this.themeItem.getLocalResType(), "0"))) {
                this.themeItem.setFlagDownload(true);
                this.themeItem.setFlagDownloading(false);
            }
            this.themeItem.setPfrom(this.exposePosition);
            this.themeItem.setDownloadByOfficial(this.isAuthorHidden);
            if (this.resType == 12) {
                String packageId = this.themeItem.getPackageId();

                // For resource type 12 the default input skin ids are marked as inner. This runs
                // after the check above, so it does not set the download flag for them here.
                if (TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_ID) ||
                        (TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) ||
                        (TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) ||
                        (TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID))
                        ) {
                    this.themeItem.setIsInnerRes(true);
                }

            }
            ThemeLog.d("ResBasePreview", "packagename : " + this.themeItem.getPackageName());
            // These fields are read again because themeItem may now be the stored copy.
            this.authorizeId = themeItem.getPackageId();
            this.resId = themeItem.getResId();
            this.mLastRight = (this.newRight = themeItem.getRight());
            ThemeUtils.setStartPath(this.listPosition, this.fromPackage);

            // List position 16 is reported with position 14. Resource type 7 opened with cfrom
            // 1111 outside a hot activation resets the start path and uses its own report.
            if (this.listPosition == 16) {
                DataGatherUtils.reportUserEnter(ThemeApp.getInstance(),resType, 14, 0L, fromPackage);
            } else {
                if (this.dataGatherInfo.cfrom == 1111
                        && this.resType == 7
                        && !ThemeConstants.sIsHotActivate) {
                    ThemeUtils.setStartPath(1, "");
                    com.evmerel.theme.DataGather.DataGatherManager.getInstance().reportUserEnter(1, 0L, "", 7, 2);
                } else {
                    DataGatherUtils.reportUserEnter(ThemeApp.getInstance(),resType, listPosition, 0L, fromPackage);
                }
            }

            this.isAiFont = this.themeItem.isAiFont();
            // The previous adapter is released before a new one replaces it below.
            if (this.mPaymentHelper != null) {
                this.mPaymentHelper.releaseRes();
            }
            boolean isResPreview = (savedInstanceState != null);
            if (isResPreview) {
                try {
                    ts = savedInstanceState.getString("savedInstanceStatePreviewUrlList");
                    String smartWindowState = savedInstanceState.getString("savedSmartWindowViewState", "");
                    int saveTaskId = savedInstanceState.getInt("savedSmartWindowViewTaskId", -1);
                    // The saved boolean becomes an animation state: true shows the smart window
                    // and false hides it.
                    AnimationUtils.AnimationState smartWindowShow = savedInstanceState.getBoolean("savedSmartWindowViewShow", false) ? AnimationUtils.AnimationState.STATE_SHOW : AnimationUtils.AnimationState.STATE_HIDDEN;
                    this.clickApplyWidgetTime = savedInstanceState.getLong("mClickApplyWidgetTime");
                    this.applyWidgetId = savedInstanceState.getString("mCurApplyWidgetId");
                    if (!TextUtils.isEmpty(smartWindowState)) {
                        // The smart window is rebuilt only when a state string was saved.
                        onClickGetEventsFree(false);
                        showSmartWindow(saveTaskId, smartWindowState);
                        ViewAnimationUtils.showOrHiddenAnimation(this.smartWindowView, smartWindowShow);
                    }
                    if (!TextUtils.isEmpty(ts)) {
                        ArrayList<String> urlList = GsonUtil.json2List(ts, String.class);
                        ThemeLog.d("ResBasePreview", "onSaveInstanceState: ");
                        // Saved preview URLs replace the item's list only when the list is
                        // non-empty.
                        if ((urlList != null) && (urlList.size() > 0)) {
                            this.themeItem.setPreviewUrl(urlList);
                        }
                    }
                    if (savedInstanceState.getBoolean("desktopShortcutPopShowing", false)) {
                        desktopShortcutDialog = ThemeDialogManager.showAddWallpaperShortcutsDialog(getContext(), null, getResTypeName(), this.resType, this.listPosition, 2, true);
                    }
                } catch (Exception e) {
                    // A failed restore is only logged; the adapter and the rest of the setup still
                    // run.
                    TextHelper.logExceptionError(e, new StringBuilder("savedInstanceStatePreviewUrlList ex:"), "ResBasePreview");
                }
            }

            this.mPaymentHelper = new ResPreviewImageAdapter(getChildFragmentManager(), this.context, this.themeItem, this.resType, this.mode, null, true, -1, 1);
            this.dataGatherer = new PreviewRecommendExposeHelper(this.resType, this.resId);
            // The hue is applied again because themeItem may have been replaced by the stored
            // copy.
            if (this.resType == 16) {
                int backgroundHue = themeItem.getPreviewBackgroundHue();
                if (backgroundHue > 0) {
                    themeItem.setBackgroundHue(String.valueOf(themeItem.getPreviewBackgroundHue()));
                }
            }

            // The resource manager and its query manager are chosen by the item's category.
            resManager = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
            resQueryManager = resManager.getResQueryMgr();
        }
        // VIP status and apply types are set only when an item was loaded.
        if (this.themeItem != null) {
            this.themeItem.setVipStatus(isVipUser);
            applyTypes = DisassembleApplyUtils.initApplyTypes(this.themeItem);
        }
        return true;
    }
    private static final String TAG = "ResBasePreview";

    /**
     * The footer bar serves pads, inner and type-105 items, old official themes and online edit
     * themes; other items on a fold use the bottom button view instead.
     */
    public final boolean useFooterView() {
        if (CommonUtils2.getInstance().isPad()) return true;
        if (themeItem == null) return false;
        return (themeItem.getIsInnerRes() || themeItem.getCategory() == 105)
                || (ThemeUtils.isOldOfficalTheme(themeItem))
                || (ThemeUtils.isEditThemeOnline(themeItem));
    }

    /** An item opened through a privilege link carries its privilege token. */
    public boolean hasPrivilege() {
        return themeItem != null && !TextUtils.isEmpty(themeItem.getPrivilegeToken());
    }

    /** A VIP user gets a VIP-free item free, except while paying by exchange (as updateVipFreeUse(0)). */
    public boolean isVipPrivilege() {
        return isVipUser && themeItem != null && themeItem.isVipFreeUse() && !isExchange;
    }

    /** The VIP-free offer is not made while the item is being paid by exchange. */
    public boolean isVipFreeAvailable() {
        return !isExchange;
    }

    /** True once the online details have been applied to the page. */
    public boolean hasPreviewData() {
        return detailUpdateEnd;
    }

    /**
     * Only acts when there is nothing to preview yet. Otherwise the current views are left as they
     * are.
     */
    public final void initLoadingView() {
        //没有数据. 展示加载图及异常提示控件
        if (themeItem == null || !hasPreviewData()) {
            // initView：把底部按钮栏隐藏,展示加载框
            footerView.setVisibility(View.GONE);
            bottomButtonView.setVisibility(View.GONE);
            bottomButtonVisible = false;
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            loadingLayout.setVisibility(View.VISIBLE);
            hideFoldHiddenView();
            if (refreshLayout != null) {
                // INVISIBLE rather than GONE, so the refresh layout keeps its place in the layout
                // while the loading view covers it.
                refreshLayout.setVisibility(View.INVISIBLE);
            }
            // 隐藏掉SnackBar
            updateSnackBar(false);
        }
    }

    /**
     * The recover view is inflated from its ViewStub once and then reused. After inflation the
     * stub is gone from the hierarchy, which is why both null checks are needed. themeItem must be
     * non-null here.
     */
    public void initRecoverView() {
        if (recoverLayout == null) {
            ViewStub recoverStub = rootView.findViewById(R.id.preview_recover_stub);
            if (recoverStub != null) {
                recoverLayout = (ResPreviewRecoverLayout) recoverStub.inflate();
            }
        }
        if (recoverLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = recoverLayout.getLayoutParams();
        int recoverHeight;
        if (FoldScreenUtils.foldAble) {
            recoverHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            ImageView footer_shadow = rootView.findViewById(R.id.footer_shadow);
            RelativeLayout footer_bg = rootView.findViewById(R.id.footer_bg);
            // getHeight() is 0 until a layout pass has run, so this branch only gives a real size
            // once the page has been laid out.
            int footerShadowHeight = footer_shadow.getHeight();
            int footerBgHeight = footer_bg.getHeight();

            RelativeLayout preivew_init_space = rootView.findViewById(R.id.preivew_init_space);
            int initSpaceHeight = preivew_init_space.getHeight();
            int headHeight = headerLayout.getHeight();

            // Fills the list area below the visible part of the header and above the part of the
            // shadow that overhangs the footer background. For example, with recycler 2000, header
            // 600, init space 100, shadow 40 and background 30: 2000 - 500 - 10 = 1490.
            recoverHeight = recyclerView.getHeight() - (headHeight - initSpaceHeight) - (footerShadowHeight - footerBgHeight);
        }

        layoutParams.height = recoverHeight;
        recoverLayout.setLayoutParams(layoutParams);
        recoverLayout.setAuthorTips(themeItem.getAuthor());
    }

    /**
     * themeItem must be non-null once the toolbar exists.
     */
    public void initTitleView() {
        if (this.toolbar == null) return;
        this.toolbar.setTitle(themeItem.getName());
        this.toolbar.showInCenter(false);

        this.toolbar.setNavigationIcon(3909);

        if ((this.toolbar != null) && (context != null)) {
            String backText = context.getString(R.string.back_text);
            String separator = AccessibilityUtils2.separator;
            // The spoken navigation label joins three strings with the accessibility separator.
            String text = (backText + separator + context.getResources().getString(R.string.speech_text_button)) + separator + context.getResources().getString(R.string.barrier_free_audio_double_click);
            this.toolbar.setNavigationContentDescription(text);

            this.toolbar.setNavigationAccessibilityDelegate(new com.evmerel.theme.utils.ItemAccessibilityDelegate(null, null, false, false));
        }

        // The second argument tells the shared listener which control was clicked: 0 for the
        // title, 1 for navigation.
        this.toolbar.setOnTitleClickListener(new PreviewClickListener(this, 0));
        this.toolbar.setNavigationOnClickListener(new PreviewClickListener(this, 1));

        // Keeps the toolbar drawn above the page content it overlaps.
        this.toolbar.bringToFront();

        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            this.toolbar.setUseVToolbarOSBackground(true);
            // With blur enabled, the toolbar starts fully transparent; without it, a transparent
            // color is used instead.
            this.toolbar.setVToolbarBlureAlpha(0.0f);
        } else {
            this.toolbar.setUseVToolbarOSBackground(false);
            this.toolbar.setBackgroundColor(0x00000000);
        }
    }

    public void isPayed(boolean hasPayed, boolean isPriceChecked) {
        this.hasPayed = hasPayed;
        this.isPriceChecked = isPriceChecked;
    }

    /**
     * Applying is moved off the calling thread. The runnable carries this fragment and the params.
     */
    public final void applyInWorkThread(ApplyParams params) {
        DispatchRunnable r1 = new DispatchRunnable(3, this, params);
        ThreadManager.getInstance().postRunnableToWorkThread(r1);
    }

    /**
     * isVipFreeUse 1 shows the VIP-free label and 2 shows the VIP price. Any other value decides
     * from the item and the "vipFreeUse" argument. Pads are skipped, and so is the case where
     * either view is missing.
     */
    public final void updateVipFreeUse(int isVipFreeUse) {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        ThemeLog.d(TAG, "setVipFreeUse: isVipFreeUse = " + isVipFreeUse);
        if (vipFreeView == null || vipPriceView == null) {
            return;
        }
        // At large font levels, a discounted item gets a fixed-height VIP price row placed below
        // the new price.
        if (FontSizeUtils.getCurFontLevel(ThemeApp.getInstance()) > 4) {
            if (themeItem != null && !MathUtils.numAEqualsNumB(themeItem.getPrice(), themeItem.getPrePrice())) {
                if (isVipFreeUse == 2) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            getResources().getDimensionPixelSize(R.dimen.margin_16));
                    params.addRule(RelativeLayout.BELOW, R.id.tv_preview_new_price);
                    params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.margin_3), 0,
                            getResources().getDimensionPixelSize(R.dimen.margin_3));
                    vipPriceView.setLayoutParams(params);
                }
            }
        }
        // From here on themeItem is dereferenced without a null check.
        if (themeItem.getHasPayed()) {
            vipFreeView.setVisibility(View.GONE);
            vipPriceView.setVisibility(View.GONE);
        } else if (isVipFreeUse == 1) {
            vipFreeView.setVisibility(View.VISIBLE);
            vipPriceView.setVisibility(View.GONE);
            showVipEntry(false);
        } else if (isVipFreeUse == 2) {
            vipFreeView.setVisibility(View.GONE);
            // The price view is only shown if no promotion tag took its place.
            if (!showVipEntry(true)) {
                vipPriceView.setVisibility(View.VISIBLE);
                vipPriceView.setOnClickListener(new PreviewFooterButtonClickListener(this));
            }
        } else {

            if (themeItem.isVipFreeUse() || (arguments != null && arguments.getBoolean("vipFreeUse"))) {
                // A VIP-free item still is not treated as VIP-intended during an exchange or for a
                // non-VIP user.
                if (isExchange || !isVipUser) {
                    themeItem.setIntendedForVipUse(false);
                    vipFreeView.setVisibility(View.GONE);
                    vipPriceView.setVisibility(View.GONE);
                } else {
                    themeItem.setIntendedForVipUse(true);
                }
            } else {
                themeItem.setIntendedForVipUse(false);
                vipFreeView.setVisibility(View.GONE);
                vipPriceView.setVisibility(View.GONE);
            }
            showVipEntry(false);
        }
        if (isVipUser && !themeItem.isVipFreeUse()) {
            themeItem.getOperateTags();
            String vipDisCount = themeItem.getVipDisCount();
            // With no discount text the method ends here, and the VIP price label is not updated.
            if (vipDisCount == null) {
                return;
            }
            if (vipDiscountView != null && sevenFoldLabel != null) {
                if (!FoldScreenUtils.isInnerScreen()) {
                    // On the outer screen the label update is posted, so it runs after the view is
                    // laid out.
                    vipDiscountView.post(new VipPriceUpdater(this, vipDisCount));
                } else {
                    vipDiscountView.setVisibility(View.VISIBLE);
                    sevenFoldLabel.setVisibility(View.VISIBLE);
                    sevenFoldLabel.setText(String.format(ThemeApp.getInstance().getString(com.evmerel.theme.richui.R.string.vip_seven_fold), vipDisCount));
                }
            }
            updateLimitDiscount(themeItem);
        } else {
            if (themeItem != null && !isVipUser) {
                // Non-VIP users get price layout params only for a discounted item outside the
                // double-one promotion, and only while the price view is showing.
                if (!FoldScreenUtils.isInnerScreen() && !MathUtils.numAEqualsNumB(themeItem.getPrePrice(), themeItem.getPrice())) {
                    if (!ResListUtils.isDoubleOnePromotion()) {
                        if (vipPriceView != null && vipPriceView.getVisibility() == View.VISIBLE) {
                            vipPriceView.setLayoutParams(createPriceLayoutParams());
                        }
                    }
                }

                if (!themeItem.isVipFreeUse()) {
                    updateLimitDiscount(themeItem);
                }
            }
        }
    }

    /**
     * Icons (category 18) bought again past seven days first go through the association check when
     * the MMKV switch is on. Everything else goes straight to redeeming.
     */
    public final void checkIconsRedeem() {
        boolean iconsOrderRelationBoughCheckRedeem = MmkvUtils.getBooleanValue("iconsOrderRelationBoughCheckRedeem", false);
        if (themeItem != null && iconsOrderRelationBoughCheckRedeem
                && ThemeUtils.isIconsRepeatPurchasesExceedTimeSevenDays(themeItem)
                && themeItem.getCategory() == 18) {
            if (iconCheckTask != null) {
                // Detaching the old task's callbacks keeps a late result from an earlier check
                // from reaching this page.
                iconCheckTask.resetCallbacks();
                iconCheckTask = null;
            }
            iconCheckTask = new GetIconCheckAssociationVerificationTask("redeem", themeItem);
            iconCheckTask.setCallback(new IconCheckCallback(this));
            ThreadManager.getInstance().postTask(iconCheckTask, new String[]{""});
        } else {
            redeemCodeResources();
        }
    }

    /**
     * @return true表示可以操作，false表示弹窗展示
     */
    public final boolean checkMobileDialog(boolean isClickBtn) {
        if (isFreeDownloadNetwork()) {
            return true;
        } else {
            // classicDesktopHelper comes from onAttach. The call reports whether a dialog was
            // shown, hence the negation.
            return !classicDesktopHelper.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, isClickBtn,
                    themeItem.getCategory());
        }
    }

    /**
     * Types 1 and 2 first close the free pick-up window, so the two bottom windows are not open
     * together.
     */
    public final void showExchangeUpWindow(int type, String price, String originPrice, ThemeItem clickTheme) {
        // 隐藏免费摘取底部弹窗
        if (type == 1 || type == 2) {
            if (freePickUpWindow != null) {
                freePickUpWindow.hidePurchaseLayout();
            }
        }
        if (exchangeUpWindow == null) {
            exchangeUpWindow = new ExchangeUpBottomWindow(getContext());
            exchangeUpWindow.initView();

        }
        // Page scrolling in the hosting preview is turned off while the exchange sheet is up.
        if (RouteNavigator.isInstance(getActivity(), "/BizCommon/ResPreview")) {
            BizCommonService service = RouteNavigator.getService(BizCommonService.class);
            if (service != null) {
                service.setScrollable(getActivity(), false);
            }
        }
        // The sheet and the window are created once and reused. An open sheet is dismissed before
        // its content and data are set again.
        if(exchangeSheetDialog!= null && exchangeSheetDialog.isShowing()){
            exchangeSheetDialog.dismiss();
        }

        if (exchangeSheetDialog == null && getActivity() != null) {
            exchangeSheetDialog = new BottomSheetDialog(getActivity());
            exchangeSheetDialog.setCancelable(true);
            exchangeSheetDialog.setEdgeToEdgeEnabled(true);
            exchangeSheetDialog.setBlurEnable(false);
            exchangeSheetDialog.setOnShowListener(new DialogShowListener(this));
        }
        exchangeSheetDialog.setContentView(exchangeUpWindow);
        exchangeUpWindow.setExchangeUpBottomSheetDialog(exchangeSheetDialog);

        exchangeUpWindow.setCallBack(this);
        exchangeUpWindow.setWindowType(type);
        exchangeUpWindow.setData(clickTheme, price, originPrice);
        exchangeUpWindow.showPurchaseLayout();
    }

    @Override
    public void leftBtnClick() {
        handleLeftBtnClick(true);
    }

    /**
     * 清除专项试用状态
     */
    public final void clearSpecialTryUseData() {
        ThemeLog.d(TAG, "cleartSpecialTryUseData: mNewRight=" + newRight);
        // The special trial state is cleared only while its count is 1 and it belongs to this
        // theme (category 1). -1 marks it as used up.
        if (TryUseUtils.getSpecialTryUseSPtimes() == 1) {
            if (TextUtils.equals(TryUseUtils.getSpecialTryUseResId(), themeItem.getResId())
                    && themeItem.getCategory() == 1) {
                TryUseUtils.setSpecialTryUseSPtimes(-1);
                TryUseUtils.hasSpecialTryout = false;
            }
        }
    }

    /**
     * downloadPercent is on the 0–100 scale set by setMax. The dialog is created once, cannot be
     * cancelled, and only updates while it is showing.
     */
    public final void showUpdatingProgress(int downloadPercent) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(1);
            progressDialog.setMax(100);
            progressDialog.setProgress(downloadPercent);
            progressDialog.setTitle(R.string.clock_updating);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(null);
            progressDialog.show();
        }
        if (progressDialog.isShowing()) {
            progressDialog.setProgress(downloadPercent);
        }
        if (installCallback2 != null) {
            installCallback2 = null;
        }
        // Each call installs a new result handler and replaces the previous one.
        installCallback2 = new InstallResultHandler(this);
    }


    /**
     * Paid items download as "own" once bought, and otherwise go through the account check and
     * report button "11". Free items need a login. Any price that is neither above nor equal to
     * zero downloads as "free".
     */
    public final void onClickDownloadEvent3(boolean TryUseOrDownload) {
        ThemeLog.d(TAG, "onClickDownloadEvent price = " + themeItem.getPrice());
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            if (hasPayed) {
                startDownloadRes("own", themeItem.getHasUpdate());
            } else {
                checkAccountAndDownload(true, false);
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("11",
                        resType, footerPosition, resId, TryUseOrDownload, themeItem, resListInfo.listId, resListInfo);
            }
        } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
            if (BusinessAbilityHelper.isLogin()) {
                checkAccountAndDownload(false, true);
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else {
            startDownloadRes("free", false);
        }
    }

    /**
     * The snack bar is inflated on first use and kept afterwards. If the stub is missing before
     * that, nothing is shown or hidden.
     */
    public final void updateSnackBar(boolean needShow) {
        // 创建预览页面的SnackBar
        if (snackBarLayout == null) {
            ViewStub stub = rootView.findViewById(R.id.detail_snack_layout);
            if (stub == null) {
                ThemeLog.d(TAG, "SnackBarLayout's viewstub is null.");
                return;
            }

            snackBarLayout = (SnackBarLayout) stub.inflate();
            if (snackBarLayout != null) {
                snackBarLayout.initSnackView(2);
                snackBarLayout.pendingShow = true;
                // 设置SnackBar各种点击事件的回调监听
                snackBarLayout.setSnackBarClickCallback(this);
            }
        }
        if (snackBarLayout != null) {
            // A deleted-icon click or suppression always wins over needShow.
            if (needShow && !delIconClicked && !snackSuppressed) {
                snackBarLayout.updateSnackBarContent(2, themeItem);
                snackBarLayout.showSnack(null);
            } else {
                snackBarLayout.hideSnack();
            }
        }
    }

    @Override
    public void noCacheAndDisconnected(boolean hasCache) {
    }

    @Override
    public void noSupportCashRedeem(String msg) {
        ToastUtils.showToast(getContext(), msg);
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeLayout(0, false);
        }
    }

    public final void onClickBottomBtn() {
        initBtnState();
        boolean isFold;
        // The fold path is used only when the bottom button view exists and fold clicks are not
        // disabled. Otherwise clickBtnFlag picks the handler.
        if (bottomButtonView != null && CommonUtils2.getInstance().isFold() && !useFooterView()) {
            isFold = true;
        } else {
            isFold = false;
        }
        if (isFold) {
            if (themeItem.isBookingDownload()) {
                if (NetworkUtilities.isWifiConnected()) {
                    if (!themeItem.getFlagDownloading()) {
                        startDownloadRes("free", false);
                    } else if (themeItem.getDownloadState() == 1) {//断点续传的情况
                        onClickContinueDownloadEvents(true);
                    }
                } else {
                    // Off Wi-Fi, an active download (state 0) is paused. Otherwise a trial
                    // download is booked if the info layout allows it.
                    if (themeItem.getFlagDownloading() && themeItem.getDownloadState() == 0) {
                        onClickSuspendEvent(true);
                    } else {
                        if (basicInfoLayout != null && basicInfoLayout.isTryShowOrHint()) {
                            basicInfoLayout.bookTrialDownload(themeItem);
                        }
                    }
                }
            } else {
                if (isBookingTryUse) {
                    onDownloadButtonClick();
                } else {
                    startDownloadRes("free", false);
                }
            }
        } else {
            if (clickBtnFlag == 1) {
                handleLeftBtnClick(false);
            } else if (clickBtnFlag == 2) {
                handleCenterButtonClick(false);
            } else if (clickBtnFlag == 3) {
                handleRightBtnClick(false);
            }
        }
    }

    public final void checkResUsableBeforeDownload() {
        // Type 105 is checked for integrity and night mode before applying. Both checks stop the
        // apply and show a dialog.
        if (resType == 105) {
            if (!themeItem.isOfficialIntegrity()) {
                //显示弹窗之前埋地曝光
                VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                classicDesktopHelper.showResUseCannotBdDeleted(context, resType, resId);
                return;
            }
            if (ThemeUtils.isNightMode()) {
                classicDesktopHelper.showCloseDownNightModeDialog();
                return;
            }
        }
        applyTheme();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangeEvent(AccountChangedEventMessage accountChangedEventMessage) {
        // Purchase state belonged to the previous account, so it is reset before online info is
        // reloaded. Without an account service, openId becomes "".
        openId = accountService != null ? accountService.getAccountInfo("openid") : "";
        hasPayed = false;
        loadOnlineInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fields that are already set are kept, but the dialog manager and span helper are rebuilt
        // on every attach.
        if (activity == null) {
            activity = getActivity();
        }
        if (this.context == null) {
            this.context = getContext();
        }

        classicDesktopHelper = new ThemeDialogManager(getContext(), new DialogResultListener(this));
        splashHelper = new CallbackClickableSpan(this);
    }

    /**
     * Checks run in a fixed order, and each one consumes only one back press. Returns
     * !backPressHandled for the shortcut dialog and false in every other case.
     */
    public boolean onBackPressed() {
        if (needShowAddShortcutsDialog()) {
            desktopShortcutDialog = ThemeDialogManager.showAddWallpaperShortcutsDialog(getContext(),
                    new BackPressedListener(this), getResTypeName(), resType, listPosition, 2, false);
            return !backPressHandled;
        }
        if (exchangeUpWindow != null) {
            exchangeUpWindow.hidePurchaseLayout();
            ThemeLog.i(TAG, "==onBackPressed==mExchangeUpBottomWindow");
            return false;
        }
        if (freePickUpWindow != null) {
            // The smart window on top is closed before the free pick-up window itself.
            if (smartWindowView != null && smartWindowView.getVisibility() == View.VISIBLE) {
                smartWindowView.setVisibility(View.GONE);
                ThemeLog.i(TAG, "==onBackPressed==mSmartWindowView");
            } else {
                freePickUpWindow.setHideFreeDialog(true);
                freePickUpWindow.hidePurchaseLayout();
                ThemeLog.i(TAG, "==onBackPressed==mFreePickUpBottomWindow");
            }
            return false;
        }
        if (purchaseService != null) {
            purchaseService.hidePurchaseLayout();
            purchaseService.onDestroy();
            // Cleared so the next back press skips the destroyed purchase layout.
            purchaseService = null;
            ThemeLog.i(TAG, "==onBackPressed==showTrialGuideLayout");
            return false;
        }
        return false;
    }

    @Override
    public void onBannerDistanceChanged(int currentOffsetY) {

    }
    public int lastOrientation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.res_preview_layout, container, false);
        navBarHelper = new NavBarManager(ThemeApp.getInstance());
        // Window insets for the root view are handled by the dispatch adapter with code 10.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> {
            updateBottomButtonMargin();
            return insets;
        });
        isNavBarOn = navBarHelper.getNavBarOn();
        // isNavBarOn holds the state at view creation; later changes arrive through the listener.
        navBarHelper.addListener(new ReadyCallbackBridge(this));
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SmartWindowUtils.queryFreeFormAppInfoList();

        messageHandler = new WeakReferenceHandler(this);
        disposables.bind(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        disposables.onConfigurationChanged(newConfig);
        if (CommonUtils2.getInstance().isPad()) {
            // The local images are reset and the adapter is set again, and the preview height is
            // then recomputed. This fits the pages to the new configuration, using the ratio of
            // the screen that has focus.
            if (viewPager != null && mPaymentHelper != null) {
                mPaymentHelper.resetLocalImg();
                viewPager.setAdapter(mPaymentHelper);
                PreviewRatioUtils.updatePreviewHeight(viewPager, themeItem, true,
                        PreviewRatioUtils.getScreenRatio(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())), -1);
            }
            // On a pad this records the new orientation before the null check, so the layout
            // listener is tried only once per orientation. A null recyclerView returns from the
            // whole method and skips the foldable handling below.
            if (newConfig.orientation != lastOrientation) {
                lastOrientation = newConfig.orientation;
                if (recyclerView == null)
                    return;
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
            }
        }
        if (FoldScreenUtils.foldAble) {
            updateFoldLayout();
            // Here lastOrientation is updated only after the listener is added. A null
            // recyclerView returns early without recording the orientation, so the next change
            // retries; the delayed message and updateBottomButtonMargin are then skipped too.
            if (FoldScreenUtils.isInnerScreen() && newConfig.orientation != lastOrientation) {
                if (mPaymentHelper != null) {
                    if (CommonUtils2.getInstance().isFold() && !useFooterView()) {
                        bottomButtonView.setFootViewVipTipType();
                    }
                    mPaymentHelper.notifyDataSetChanged();
                }
                if (recyclerView == null) {
                    return;
                }
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutFallbackListener(this));
                lastOrientation = newConfig.orientation;
            }
            // If the tracker sees a configuration change, the pager items are rebound even when
            // the orientation did not change.
            if (configChangeChecker != null && configChangeChecker.isConfigureChanged(context)) {
                if (mPaymentHelper != null) {
                    mPaymentHelper.notifyDataSetChanged();
                }
            }
            messageHandler.sendEmptyMessageDelayed(111, 100);
            updateBottomButtonMargin();
        }
    }

    @Override
    public void onDeleteTrialResources() {
        startDeleteRes();
    }

    @Override
    public void onCheckBoughtFailed(boolean needBuy) {
        // Payment results can arrive after the page is left. Every payment callback stops once the
        // payment manager for authorizeType is released or the activity is finishing.
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        ThemeLog.v("ResBasePreview", "checkBoughtFailed rebuy:" + needBuy);

        if (getActivity() == null || themeItem == null || BusinessAbilityHelper.isPaymentManagerReleased(authorizeType)) {
            return;
        }

        ThemeLog.i("ResBasePreview", "checkBoughtFailed: " +
                " IsInBuyDialogBuy == " + themeItem.getIsInBuyDialogBuy()
                + ",IntegralMap == " + themeItem.getIntegralMap()
                + ",PointPrice == " + themeItem.getPointPrice() + ",DeductPoint == " + themeItem.getDeductPoint()
                + ",PaymentType == " + themeItem.getPaymentType());

        // When needBuy is true, the order dialog is shown with no point map. Otherwise a purchase
        // started in the buy dialog goes straight to the pay order. Any other purchase checks
        // point deduction first, and the dialog carrying that map is shown from
        // onCheckPointDeductInfo.
        if (needBuy) {
            BusinessAbilityHelper.showConfirmOrderDialog(authorizeType, context, themeItem, true, null, 1);
            initBtnState();
        } else {
            if (themeItem.getIsInBuyDialogBuy()) {
                BusinessAbilityHelper.startLoadPayOrder(authorizeType, themeItem);
            } else {
                BusinessAbilityHelper.startCheckPointDeductInfo(authorizeType, getActivity(), themeItem);
            }
        }
    }

    @Override
    public void onCheckBoughtError() {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) && !getActivity().isFinishing()) {
            initBtnState();
        }
    }

    @Override
    public void onCheckBoughtSuccess() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        isAutoPlay = false;
        showDiscountView(false);

        // A price of zero also passes this check, so free items are recorded as paid too.
        if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            BusinessAbilityHelper.setThemeHasPayed(context, resId, resType);
        }

        // The download starts by itself only on Wi-Fi; otherwise the buttons are reset and the
        // user starts it.
        if (NetworkUtilities.isWifiConnected()) {
            startDownloadRes("own", themeItem.getHasUpdate());
        } else {
            initBtnState();
        }
    }
    /**
     * The buttons are reset before the order dialog opens with the point-deduction map.
     */
    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> hashMap) {
        initBtnState();
        BusinessAbilityHelper.showConfirmOrderDialog(
                authorizeType,
                context,
                themeItem,
                false,
                hashMap, 1
        );
    }

    @Override
    public void onCheckPaymentFailed() {
        themeItem.getPrice();
        updateFootView();
    }

    @Override
    public void onCheckPaymentSuccess() {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) && !activity.isFinishing()) {
            BusinessAbilityHelper.startAuthorize(authorizeType, authorizeId, themeItem, "own", hasPayed);
        }
    }

    /**
     * A discount view is shown only when price and prePrice differ, the change is self-originated
     * and isAutoPlay is still set. In every other case it is hidden, except a non-self change on
     * an unpaid item, which leaves it as it is.
     */
    @Override
    public void onChange(boolean selfChange) {
        if (themeItem != null) {
            if (!MathUtils.numAEqualsNumB(themeItem.getPrice(), themeItem.getPrePrice())) {
                if (selfChange) {
                    if (isAutoPlay) {
                        // Clearing isAutoPlay means the discount view is shown at most once until
                        // something sets the flag again.
                        isAutoPlay = false;
                        showDiscountView(true);
                        // The hide runnable is posted with the remaining time as its delay in
                        // milliseconds. A remaining time of zero or less posts nothing, so the
                        // view stays until another change hides it.
                        if (themeItem.getRealEndLeftTime() > 0) {
                            messageHandler.removeCallbacksAndMessages(discountRunnable);
                            messageHandler.postDelayed(discountRunnable, themeItem.getRealEndLeftTime());
                        }
                    }
                } else if (hasPayed) {
                    showDiscountView(false);
                }
            } else {
                showDiscountView(false);
            }
        } else {
            showDiscountView(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.try_out_ll) {
            // When confirmation is needed, it is asked only for an item that is neither being
            // tried nor downloading. Every other case goes straight to the try action.
            if (isAdaptDialogShowing()) {
                if (themeItem != null && !themeItem.getIsTryUsing() && !themeItem.getFlagDownloading()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 30, true);
                    return;
                }
            }
            handleTryButtonClick();
        } else if (v.getId() == R.id.update_ll) {
            //update
            if (themeItem != null) {
                // Updating a paid item needs a logged-in account; otherwise the user is sent to
                // sign in.
                if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !BusinessAbilityHelper.isLogin()) {
                    BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                    return;
                }
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                classicDesktopHelper.showOnlineContentDialog();
                // This code marks the update button as the action that opened the online-content
                // dialog.
                pendingDialogCode = 104;
            } else if (checkNetworkConnected() && themeItem != null) {
                if (dataGatherInfo != null) {
                    VivoDataReporter.getInstance().reportImmersionResPreviewUpDataBtnClick(themeItem, downloadType, dataGatherInfo);
                }
                // A paused download (state 1 while flagged downloading) is resumed first. Only an
                // item with an update then toggles between starting and pausing.
                if (themeItem.getDownloadState() == 1 && themeItem.getFlagDownloading()) {
                    continueDownload(true);
                } else if (themeItem.getHasUpdate()) {
                    if (!themeItem.getFlagDownloading()) {
                        startDownloadRes(newRight, true);
                    } else {
                        startPauseDownloadRes();
                    }
                }
            }
        } else if (v.getId() == R.id.vip_buy_res_btn) {
            // Foldable devices record this purchase start in MMKV before the buy flow runs.
            if (CommonUtils2.getInstance().isFold()) {
                MmkvUtils.putStringValue("purchasing", "resource", "2");
            }
            onClickBuyEventNow(false);
        } else if (v.getId() == R.id.vip_exchange_res_btn) {
            // Foldable devices record this exchange start in MMKV before the free-get flow runs.
            if (CommonUtils2.getInstance().isFold()) {
                MmkvUtils.putStringValue("exchange", "gold", "2");
            }
            onClickGetEventsFree(false);
        }
    }

    @Override
    public void onClickBuyEventNow(boolean isEvent) {
        ThemeLog.v("ResBasePreview", "onClickBuyEventNow");
        // Taps that come within 500 ms of the last one are ignored.
        if (!ThemeUtils.isViewTimeLimitClick(500, "onClickBuyEventNow")) {
            ThemeLog.d("ResBasePreview", "onClickBuyEventNow: repeat click");
            return;
        }
        // The basic-service check comes first. In basic mode the user-agreement dialog is shown
        // and the online-switch check is never reached.
        if (SharedPrefUtils.isBasicServiceType()) {
            classicDesktopHelper.requestUserAgreementDialog(splashHelper);
            this.pendingDialogCode = 102;
            return;
        } else {
            // With no dialog manager, the online-switch gate is skipped and the purchase
            // continues.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                if (classicDesktopHelper != null) {
                    classicDesktopHelper.showOnlineContentDialog();
                    this.pendingDialogCode = 102;
                    return;
                }
            }
        }
        // The order is confirmation dialog, network check, purchase dialog, then report. A tap
        // that stops at any earlier step is not reported.
        if (isAdaptDialogShowing()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg,
                    R.string.rebuy_begin_dialog_btn1, this, 34, true);
            return;
        }
        if (!checkNetworkConnected()) {
            return;
        }
        showPurchaseDialog(true);

        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                "7", resType, footerPosition, resId, isEvent,
                themeItem, resListInfo.listId, resListInfo);

        if (themeItem != null) {
            if (themeItem.getCategory() == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 4,
                        ThemeApp.getInstance().getString(R.string.buy_right_now));
            }
        }
    }

    @Override
    public void onClickGetEventsFree(boolean isEvent) {
        ThemeLog.v("ResBasePreview", "onClickGetEventsFree");
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d("ResBasePreview", "onClickGetEventsFree: repeat click");
            return;
        }
        // A compatibility of zero or an off-shelf item only shows a toast. Neither opens the free
        // pick-up dialog.
        if (themeItem.getCompatibility() == 0 || isOffShelf) {
            ThemeLog.i("ResBasePreview", "onClickGetEventsFree: not show free dialog " + themeItem.getCompatibility() + " isUndercarriage = " + isOffShelf);
            ToastUtils.showToast(getContext(), ThemeApp.getInstance().getResources().getString(com.evmerel.theme.richui.R.string.res_not_free_get));
            return;
        }
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (classicDesktopHelper != null) {
                classicDesktopHelper.showOnlineContentDialog();
                this.pendingDialogCode = 102;
                return;
            }
        }

        // This click is reported before the network check, so offline taps are counted too. The
        // buy flow reports only after its checks pass.
        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                "6", resType, footerPosition, resId, isEvent,
                themeItem, resListInfo.listId, resListInfo);

        if (!checkNetworkConnected()) {
            return;
        }

        if (BusinessAbilityHelper.isLogin()) {
            // The pick-up window is built once and reused. The sheet around it is dismissed and
            // dropped every time, so each click wraps the window in a new sheet.
            if (freePickUpWindow == null) {
                freePickUpWindow = new FreePickUpBottomWindow(getActivity(), themeItem, this, mode);
                freePickUpWindow.initView();
            }
            if (CommonUtils2.getInstance().isFold()) {
                if (bottomButtonView != null) {
                    bottomButtonView.setPayResLinearBottomEnable(false);
                }
            }
            if (bottomSheet2 != null && bottomSheet2.isShowing()) {
                bottomSheet2.dismiss();
            }
            bottomSheet2 = null;

            boolean isOptimizeDialog = JsonParserUtils.isResourceDetailFreeGetOptimize();
            // If either context is no longer valid, bottomSheet2 stays null and nothing is shown.
            if (ContextUtils2.isContextValid(getActivity()) && ContextUtils2.isContextValid(this)) {
                bottomSheet2 = new BottomSheetDialog(getActivity());
                bottomSheet2.setEdgeToEdgeEnabled(true);
                if (!isOptimizeDialog) {
                    bottomSheet2.setTitle(ThemeApp.getInstance().getResources().getString(R.string.free_pick_up));
                    bottomSheet2.setCancelable(true);
                } else {
                    bottomSheet2.setNeedPaddingWhenEdgeToEdge(false);
                    bottomSheet2.setFollowSystemColor(false);
                    bottomSheet2.setBackgroundColor(app.format.ColorUtils.getColor(context, com.evmerel.theme.richui.R.color.sheet_bg_color));
                }
                bottomSheet2.setBlurEnable(false);

                bottomSheet2.setOnShowListener(new ConditionalDialogShowListener(this,isOptimizeDialog));
            }
            if (bottomSheet2 != null) {
                bottomSheet2.setContentView(freePickUpWindow);
                bottomSheet2.build();

                // In the optimized style the sheet title is hidden after build(). A missing
                // container or title view is skipped without error.
                if (isOptimizeDialog) {
                    View sheetDialogContainer = bottomSheet2.getContainer();
                    if (sheetDialogContainer != null) {
                        View titleContainer = sheetDialogContainer.findViewById(R.id.sheet_dialog_title_container);
                        if (titleContainer != null) {
                            titleContainer.setVisibility(View.GONE);
                        }
                    }
                }

                // The window gets its sheet before the loading dialog and the data, so it has the
                // sheet when those run.
                freePickUpWindow.setFreePickUpBottomSheetDialog(bottomSheet2);
                freePickUpWindow.setResourceDetailsShouHide(this);
                freePickUpWindow.showLoadDialog();
                freePickUpWindow.setData(themeItem);
            }
        } else {
            BusinessAbilityHelper.toVivoAccount((Activity) getContext());
        }
    }

    @Override
    public void onClickApplicationResourceEvents(boolean isEvent) {
        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                "3", resType, footerPosition, resId, isEvent,
                themeItem, resListInfo.listId, resListInfo);

        // The retain-resource notice, when needed, comes before applying. Its OK listener
        // continues from there.
        if (needShowRetainResSwitchTip()) {
            showSwitchNowRetainResNoticeDialog(new RetainSwitchDialogOkListener(this));
        } else {
            applyTheme();
        }
    }

    @Override
    public void onClickCreateEditTheme() {
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(),
                new PreviewMultiCallback(this, 0));
    }

    @Override
    public void onClickDeleteEvent() {
        startDeleteRes();
    }

    @Override
    public void onClickSuspendEvent(boolean isBookingDownLoad) {
        // The booking flag is set before pausing, so the pause sees the current choice.
        themeItem.setBookingDownload(isBookingDownLoad);
        startPauseDownloadRes();
    }

    @Override
    public void onClickDownloadEvent(boolean isEvent) {
        ThemeItem themeItemInfo = themeItem;
        if (themeItemInfo.isAiFont()) {
            VivoDataReporter.getInstance().reportClick("068|001|01|064", 2, null, null, false);
        }
        // The "11" event is reported only for priced items not yet paid.
        if (MathUtils.isFloatBiggerThanZero(themeItemInfo.getPrice()) &&
                !hasPayed) {
            VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                    "11", resType, footerPosition, resId,
                    isEvent, themeItem, resListInfo.listId, resListInfo);
        }

        BookingDownloadCallback bookingCallback = new BookingDownloadCallback(this, isEvent);
        int dialogType = ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES;
        // Without the fast network, the mobile data dialog may take over and download from its callback
        if (NetworkUtilities.isWifiConnected() || !classicDesktopHelper.showMobileDialog(dialogType, themeItem, true, themeItem.getCategory(), bookingCallback)) {
            // Downloading right away means nothing stays booked, so the booking flag is cleared.
            themeItem.setBookingDownload(false);
            onClickDownloadEvent3(isEvent);
        }
    }

    @Override
    public void onClickRedeem() {
        if (isAdaptDialogShowing()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                    R.string.continue_use, this, 43, true);
            return;
        }
        if (!checkNetworkConnected()) {
            return;
        }
        checkIconsRedeem();

        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                "4", resType, footerPosition, resId, false,
                themeItem, resListInfo.listId, resListInfo);
    }

    @Override
    public void onClickCancelEvent() {
        VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId);
        VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
        // A local copy of the field is used, so the null check and the call work on the same
        // reference.
        DetailsPageBottomButtonView bottomButtonView = this.bottomButtonView;
        if (bottomButtonView != null) {
            bottomButtonView.leftParameter();
        }
        cancelRes();
    }

    @Override
    public void onClickCustomMashUp(boolean isEvent) {

    }

    @Override
    public void onBindResponsive(ResponsiveState responsiveState) {
        // The grid is updated only on ROM 16 and only for the inner screen of a foldable or a pad.
        if (OsVersionUtils.isSystemRom16Version() && (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad())) {
            updateGridSystem();
        }
    }
    public RelativeLayout previewLayout;

    public boolean authorizePending;
    public LittleWidgetApplyBottomWindow littleWidgetWindow;
    public Dialog goldExchangeDialog;
    public VToolbar mVToolbar;
    public HideDiscountRunnable hideDiscountRunnable;
    public android.content.BroadcastReceiver previewNavigator;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDestroy() {
        // The parent fragment is torn down first, and this page's own resources are released after
        // it.
        super.onDestroy();
        if (null != upLoader) {
            upLoader.destroy();
        }
        ThemeLog.v("ResBasePreview", "onDestroy start.");
        // After this, EventBus stops delivering effect engine download events to
        // onHandleEffectEngineDownloadEvent.
        EventBusHelper.getDefault().unregister(this);
        // isSubscribed is set by onGetAuthorizeNoPermission when the options ask for a pending
        // cache clear. It stays true if clearResPayedStatus reports failure.
        if (isSubscribed) {
            if (BusinessAbilityHelper.clearResPayedStatus(getContext(), resId, resType)) {
                isSubscribed = false;
            }
        }

        // The duration is measured from lastActionTime and reported only while the page is visible
        // to the user.
        if (getUserVisibleHint()) {
            // 预览页面持续时长
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, exposePosition, System.currentTimeMillis() - lastActionTime, themeItem);
        }
        // Pending messages and callbacks are removed before the handler is released, so none runs
        // against a destroyed page.
        if (null != messageHandler) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.release();
            messageHandler = null;
        }
        if (littleWidgetWindow != null) {
            littleWidgetWindow.onDestroy();
            littleWidgetWindow = null;
        }

        // The flag is cleared before unregistering, so a repeated pass cannot unregister
        // apkReceiver twice. Unregistering is skipped when the fragment is no longer attached to
        // an activity.
        if (resType == 16 && apkReceiverRegistered && null != getActivity()) {
            apkReceiverRegistered = false;
            // 反注册广播接收者
            getActivity().unregisterReceiver(apkReceiver);
        }
        // Both sheets share one try block. If dismissing the first one throws, the second is
        // neither dismissed nor set to null, and the error is only logged.
        try {
            if (null != bottomSheet) {
                if (bottomSheet.isShowing()) {
                    bottomSheet.dismiss();
                }
                bottomSheet = null;
            }
            if (null != bottomSheet2) {
                if (bottomSheet2.isShowing()) {
                    bottomSheet2.dismiss();
                }
                bottomSheet2 = null;
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("mPurchaseBottomSheetDialog destory err : ", e, "ResBasePreview");
        }

        if (null != progressDialog2) {
            // The dialog is only dropped here, not dismissed.
            progressDialog2 = null;
        }

        if (null != receiverHelper) {
            receiverHelper.unRegisterReceiver(getContext());
            receiverHelper = null;
        }
        if (null != bottomBar) {
            // Callbacks are cleared so views and helpers that outlive the page cannot call back
            // into it.
            bottomBar.resetCallback();
        }
        if (null != exchangeUpWindow) {
            exchangeUpWindow.setCallBack(null);
        }
        // The bitmap is cleared before the view is detached from res_preview_layout. This assumes
        // rootView is non-null whenever previewLayout is set.
        if (null != previewLayout && null != shareService) {
            shareService.clearBitmap(previewLayout);
            ((RelativeLayout) rootView.findViewById(R.id.res_preview_layout)).removeView(previewLayout);
            previewLayout = null;
        }
        if (null != applyManager) {
            applyManager.releaseRes();
        }
        // The function manager is cast to CommonResDeleteMgr without a type check, so any other
        // implementation returned here throws ClassCastException during teardown.
        if (null != resManager && null != resManager.getResFuncMgr()) {
            ((CommonResDeleteMgr) resManager.getResFuncMgr()).destroy();
        }

        if (null != classicDesktopHelper) {
            classicDesktopHelper.resetCallback();
        }
        if (null != recommendLayout) {
            recommendLayout.releaseRes();
        }
        if (null != saleCountdownLayout) {
            saleCountdownLayout.resetCallback();
        }
        // This is called unconditionally with authorizeType. Authorization callbacks check
        // isPaymentManagerReleased against the same type and return early after it.
        BusinessAbilityHelper.releaseCallback(authorizeType);
        if (basicInfoLayout != null) {
            basicInfoLayout.setCallbacks(null);
            basicInfoLayout.releaseRes();
        }
        if (descriptionLayout != null) {
            descriptionLayout.release();
        }
        if (null != activityHelper) {
            activityHelper.unRegisterReceiver();
        }

        if (vcardService != null) {
            vcardService.unRegisterReceiver(this);
            vcardService.clearFragment(this);
            vcardService.destroyVcardStateReceiverManager(this);
        }
        if (null != labelLayout) {
            labelLayout.setCallbacks(null);
        }

        if (null != authorLayout) {
            authorLayout.setOnAuthorClickListener(null);
        }
        if (null != exchangeDialogManager) {
            exchangeDialogManager.releaseRes();
        }
        if (null != floatViewHelper) {
            floatViewHelper.resetCallback();
        }
        if (null != recyclerAdapter) {
            recyclerAdapter.setOnClickCallback(null);
            recyclerAdapter.releaseRes();
        }
        if (null != scrollListener) {
            scrollListener.setScrollCallback(null);
        }
        if (null != recyclerView) {
            recyclerView.removeAllViewsInLayout();
        }
        if (null != refreshLayout) {
            refreshLayout.setOnLoadMoreListener(null);
        }
        if (detailAdapter != null) {
            detailAdapter.setRetryCallback(null);
            detailAdapter.releaseRes();
            detailAdapter = null;
        }
        if (null != snackBarLayout) {
            snackBarLayout.releseRes();
        }
        // The shared html helper is released only when lastFoldState is 7.
        if (lastFoldState == 7) {
            HtmlRelateInfoHelper.getInstance().relaseRes();
        }
        if (null != purchaseService) {
            purchaseService.onDestroy();
            purchaseService = null;
        }
        cancelPaymentQuitTask();
        // The task is cancelled first and then its callback is cleared, so a result that still
        // arrives has no page to reach.
        if (null != resHasPayTask) {
            if (!resHasPayTask.isCancelled()) {
                resHasPayTask.cancel(true);
            }
            resHasPayTask.setCallback(null);
        }
        // This uses the context field, so it relies on onDestroy running before onDetach sets that
        // field to null.
        ThemeUtils.fixInputMethodManagerLeak(context);
        if (isSmartReceiverRegistered) {
            isSmartReceiverRegistered = false;
            // previewNavigator was registered on the activity field, so it must be unregistered
            // here, before onDetach sets that field to null.
            activity.unregisterReceiver(previewNavigator);
        }
        // The callback is reset before cancelling, so a task finishing during the cancel cannot
        // call back into the page.
        if (null != loadLocalDataTask) {
            loadLocalDataTask.resetCallback();
            if (!loadLocalDataTask.isCancelled()) {
                loadLocalDataTask.cancel(true);
            }
        }
        if (null != firstClickView) {
            firstClickView.setOnTouchListener(null);
            firstClickView.setOnClickListener(null);
            firstClickView = null;
        }
        if (null != installTextView) {
            installTextView.setOnTouchListener(null);
            installTextView.setOnClickListener(null);
            installTextView = null;
        }

        if (mPaymentHelper != null) {
            mPaymentHelper.releaseRes();
            mPaymentHelper = null;
        }
        if (null != vipLoginTask) {
            vipLoginTask.realeaseCallBack();
        }
        if (null != vipInfoTask) {
            vipInfoTask.realeaseCallBack();
        }
        if (null != splashHelper) {
            splashHelper.resetCallback();
        }
        if (freePickUpWindow != null) {
            freePickUpWindow.onDestroy();
        }
        if (VipDialogManager.getInstance() != null) {
            VipDialogManager.getInstance().clearDialog();
        }
        if (bottomButtonView != null) {
            bottomButtonView.resetCallback();
            bottomButtonView.releaseDownloadProgressButton();
        }
        if (null != smartWindowView) {
            smartWindowView.onDestroy();
        }
        if (null != navBarHelper) {
            navBarHelper.destroy();
        }
        // The callbacks are detached before cancelling, in the same order as for
        // loadLocalDataTask.
        if (null != iconCheckTask) {
            iconCheckTask.resetCallbacks();
            if (!iconCheckTask.isCancelled()) {
                iconCheckTask.cancel(true);
            }
        }
    }

    @Override
    public void onDetach() {
        // Dropping these references keeps the detached fragment from holding the activity. Any
        // later use of the activity or context fields sees null.
        super.onDetach();
        if (null != classicDesktopHelper) {
            classicDesktopHelper.resetCallback();
        }
        if (activity != null) {
            activity = null;
        }
        if (context != null) {
            context = null;
        }
    }


    /**
     * Failure path of payment authorization. It adjusts special-trial state, records the
     * not-logged-in state, and either cancels an in-progress download or refreshes the buttons.
     */
    @Override
    public void onGetAuthorizeFailed(int errorCode) {
        // 已经释放了回调，或者页面正在结束，则不处理
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        if (errorCode == 3
                || errorCode == 4) {
            ThemeLog.d("ResBasePreview", "onGetAuthorizeFailed in vip free use,because of hijack");
            ToastUtils.showToast(context,
                    getString(R.string.toast_tip_recheck_vip_status));
        }
        // Codes 1 and 2 end the special trial: the privilege type is reset to -1 and the trial
        // minutes go back to the default tryUseMinuteTime.
        if (errorCode == 1 || errorCode == 2) {
            ThemeLog.d("ResBasePreview", "onGetAuthorizeFailed in special try ");
            isFooterShown = false;
            themeItem.setPrivilegeType(-1);
            TryUseUtils.specialTryUseMinuteTime = TryUseUtils.tryUseMinuteTime;
        }

        // The database record is written only for a logged-out user with a live payment manager.
        // Unlike the lines above, this one checks themeItem for null.
        if (!BusinessAbilityHelper.isLogin()
                && !BusinessAbilityHelper.isPaymentManagerReleased(authorizeType)
                && null != themeItem) {
            BusinessAbilityHelper.updateDb(authorizeType, getActivity(), resType, authorizeId,
                    themeItem.getPrice(), newRight, 1);
        }

        // A null accountService gives a null openid, which counts as empty, so the buttons are
        // refreshed instead of the download being cancelled.
        if (!TextUtils.isEmpty(accountService != null ? accountService.getAccountInfo("openid") : null) && themeItem.getFlagDownloading()) {
            cancelRes();
        } else {
            initBtnState();
        }
    }

    /**
     * 支付时，鉴权未通过
     */
    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions options) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }
        if (null != options && options.isNeedPendingClearCachePayedState()) {
            isSubscribed = true;
        }
        // In mode 1 with a pending authorization, the first no-permission result only refreshes
        // the buttons. authRetried makes every later result go to startCheckPayment.
        if (mode == 1 && authPending && !authRetried) {
            authRetried = true;
            initBtnState();
        } else {
            BusinessAbilityHelper.startCheckPayment(authorizeType, payRequestKey, orderId);
        }
    }


    @Override
    public void onGetAuthorizeSuccess(String buyType, int versionCode, String mNewRight, PaymentOptions Options) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        // Check purpose 1 goes straight to applying, and passes on the options' auto-apply flag.
        if (Options != null && Options.getCheckPurpose() == 1) {
            boolean result = true;
            reallyStartApplyRes(result, true, Options.isAutoApply());
            return;
        }

        // A pending authorization also applies directly, but never auto-applies.
        if (authorizePending) {
            reallyStartApplyRes(true, true, false);
            return;
        }

        ThemeLog.d("ResBasePreview", "onGetAuthorizeSuccess buyType:" + buyType + ", " + themeItem.getFlagDownload() + ", " + themeItem.getFlagDownloading() + ", mNewRight:" + newRight);
        // A null accountService stores an empty openid.
        themeItem.setOpenId(accountService != null ? accountService.getAccountInfo("openid") : "");
        // Downloaded and not currently downloading: the key is added to the zip on a background
        // thread, and the item is marked verified and bought. The right comes from the newRight
        // field, not the mNewRight argument.
        if (themeItem.getFlagDownload() && !themeItem.getFlagDownloading()) {
            String filepath = themeItem.getPath();
            ThreadRunner.getInstance().runThread(new AddKeyToZipRunnable(filepath, resType, themeItem.getPackageId()));
            themeItem.setRight(newRight);
            themeItem.setVerifFlag(1);
            initBtnState();
            BusinessAbilityHelper.updateDb(authorizeType, context, resType, authorizeId, themeItem.getPrice(), buyType, 1);
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            BusinessAbilityHelper.notifyResBought(context, resType, authorizeId);
        } else {

            // The purchase is recorded before the download state is read, so whichever download
            // path runs sees it as bought.
            BusinessAbilityHelper.updateDb(authorizeType, context, resType, authorizeId, themeItem.getPrice(), buyType, 1);
            int state = DownloadDBUtils.getCurDownloadingState(resType, authorizeId);
            // A booked download waits until Wi-Fi or free traffic is available and does nothing
            // here.
            if (themeItem.isBookingDownload() && !isFreeDownloadNetwork()) {
                ThemeLog.d("ResBasePreview", "in booking status, wait for wifi.");
            } else {
                // State 0 resumes the existing download. State 1 leaves it alone. Any other state
                // starts a fresh download with the update flag and newRight.
                if (state == 0) {
                    continueDownload(false);
                } else if (state != 1) {
                    ThemeLog.v("ResBasePreview", "startDownloadRes again");

                    // The fresh download is skipped silently when there is no resource manager or
                    // download manager.
                    if (null != resManager && null != resManager.getResDownloadMgr()) {
                        resManager.getResDownloadMgr()
                                .startDownloadRes(getContext(), themeItem, new DownloadVOBuilder()
                                        .setUpdate(themeItem.getHasUpdate())
                                        .setDownloadRight(newRight)
                                        .build());
                    }
                }
            }
        }
        if (basicInfoLayout != null) {
            basicInfoLayout.setUpResourceTrial();
        }
    }

    /**
     * 领取金币成功
     */
    @Override
    public void onGetGoldSuccess(int coin) {
        // If the coins cover the cash price, the exchange dialog is shown, but not a second time
        // while one is already showing. Otherwise the shortage dialog is shown.
        if (coin >= themeItem.getCashPrice()) {
            if (goldExchangeDialog == null || !goldExchangeDialog.isShowing()) {
                goldExchangeDialog = DialogUtils.showGoldExchangeDialog(getContext(), String.valueOf(coin), themeItem, new CashRedeemDialogCallback(this));
            }
        } else {
            DialogUtils.showGoldShortageDialog(getContext(), themeItem);
        }
    }

    /**
     * 领取金币失败
     */
    @Override
    public void onGetGoldFail() {
        // The loading layout is hidden before the error toast, so the page is not left in a
        // loading state.
        setLoadLayoutVisible(false);
        ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showGoldErrorToast();
    }


    @Override
    public void onGoldCoinsExchangedImmediately(String gearData, ThemeItem themeItem) {
        // The parameter themeItem shadows the field. The dialog title uses the parameter's cash
        // price, while the button text follows the field's download flag.
        if (JsonParserUtils.isResourceDetailFreeGetOptimize()) {
            // The positive button color falls back to theme_color from the system color lookup.
            int negativeButtonColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
            String positiveText = this.themeItem.getFlagDownload() ? ThemeApp.getInstance().getResources().getString(R.string.ree_pick_gold_dialog_exchange_btn) : ThemeApp.getInstance().getResources().getString(R.string.ree_pick_gold_dialog_exchange_down_btn);
            // The dialog cannot be dismissed by touching outside it. Only the cancel button closes
            // it.
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), -2)
                    .setTitle(ThemeApp.getInstance().getResources().getString(R.string.ree_pick_gold_dialog_title, String.valueOf(themeItem.getCashPrice())))
                    .setPositiveButton(positiveText, new CashRedeemDialogClickListener(this))
                    .setNegativeButton(ThemeApp.getInstance().getResources().getString(R.string.ree_pick_gold_dialog_cancel_btn), new DismissDialogListener())
                    .create()
                    .setCanceledOnTouchOutside(false)
                    .show()
                    .setPositiveButtonColor(negativeButtonColor);
        } else {
            // The exchange window opens only when no gold exchange dialog is showing, so the two
            // cannot stack.
            if (goldExchangeDialog == null || !goldExchangeDialog.isShowing()) {
                showExchangeUpWindow(1, gearData, "", this.themeItem);
            }
        }
    }


    /**
     * Delivered on the main thread, since the handlers below touch dialogs and start the
     * installer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEffectEngineDownloadEvent(EffectEngineDowloadEventMessage msg) {
        androidx.compose.material.ripple.n_2.x(new StringBuilder("EffectEngineDowloadEventMessage, msg.downloadState:"),
                msg.downloadState, "ResBasePreview");
        // Events without a live download task just release the install dialog, so a late event
        // cannot start an install.
        if (effectEngineDownloadTask == null || effectEngineDownloadTask.isCancelled()) {
            ThemeLog.d("ResBasePreview", "mDownloadEffectEngineTask is null or cancelled");
            releaseEffectEngineInstallDialog();
            return;
        }

        // State 1 only logs progress, 2 starts the installer, and 3 releases the dialog. Any other
        // state is ignored.
        switch (msg.downloadState) {
            case 1:
                androidx.compose.material.ripple.n_2.x(new StringBuilder("EffectEngineDowload downloading , progress : "),
                        msg.mProgress, "ResBasePreview");
                break;
            case 2:
                ThemeLog.d("ResBasePreview", "EffectEngineDowload downloaded");
                // 拉起安装界面
                WidgetWorkHelper.installWidgetEffectEngineApk(getActivity(), effectEngineInstaller);
                break;
            case 3:
                ThemeLog.d("ResBasePreview", "EffectEngineDowload failed");
                releaseEffectEngineInstallDialog();
                break;
        }
    }

    /**
     * Cap on automatic order retries after a price error. With a cap of 3, the count goes 0→1→2→3
     * across three reloads, and the fourth error resets it to 0 and ends the attempt.
     */
    private final static int PRICEERROR_NUM_MAX = 3;
    public boolean isFront;

    public BottomSheetDialog bottomSheetDialog;

    public long recordTime;

    @Override
    public void onImageClick(final int position, int innerPosition, int subIndex) {
        // Positions at or beyond the real item count are not recommendation items, so they are
        // ignored.
        if (position >= recyclerAdapter.getRealItemCount()) {
            return;
        }

        ThemeItem relatedTheme = recyclerAdapter.getRealItem(position);
        if (relatedTheme == null) {
            return;
        }
        // Category 12 uses its own input-skin click report.
        if (resType == 12) {
            VivoDataReporter.getInstance().reportSyriBexRecommendItemClick(resId, relatedTheme.getResId(), position);
        } else {
            VivoDataReporter.getInstance().reportPreviewRecommendClick(resType, resId, relatedTheme, position);
        }

        String sourceResId = themeItem != null ? themeItem.getResId() : "";
        ThemeLog.v(TAG, "onImageClick price:" + relatedTheme.getPrice() + ", right:" + relatedTheme.getRight() + ", category:" + relatedTheme.getCategory() + ", resId:" + relatedTheme.getResId() + ",souceResId=" + sourceResId);
        // A fresh gather record marks the next preview as related and carries over this page's
        // source and item id.
        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        dataGatherInfo.pos = position;
        dataGatherInfo.related = 1;
        dataGatherInfo.cfrom = this.dataGatherInfo.cfrom;
        dataGatherInfo.sourceId = sourceResId;
        ResListUtils.goToPreview(context, relatedTheme, dataGatherInfo, null, position);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onMobileConnectedToast(String pkgId) {
        LogHelper.logVerboseString("onMobileConnectedToast resId:", pkgId, TAG);
        if (themeItem == null) {
            return;
        }
        if (TextUtils.equals(pkgId, themeItem.getResId())) {
            // With free data traffic there is no mobile data warning.
            if (BusinessAbilityHelper.freeDataTraffic()) {
                return;
            }
            ToastUtils.showMobileConnectedToast();
        }
    }

    /** One-argument form: passed on with the monitor's last known type as the previous one. */
    @Override
    public void onNetworkChange(int networkType) {
        onNetworkChange(receiverHelper != null ? receiverHelper.connectionType : networkType, networkType);
    }

    @Override
    public void onNetworkChange(int oldNetworkType, int newNetworkType) {
        LogHelper.appendBooleanLogVerbose(androidx.collection.x_2.s("onNetworkChange ", oldNetworkType, ", ", newNetworkType, ", mIsFront:"), isFront, TAG);
        // Network type 0 is treated as no connection, and any running download task is cancelled.
        if (newNetworkType == 0) {
            if (downloadTask != null && !downloadTask.isCancelled()) {
                downloadTask.cancel(true);
            }
        }

        // On reconnection before the detail has loaded, the load flags are reset so the detail
        // load starts again from step 0.
        if (oldNetworkType == 0 && newNetworkType != 0 && !isDetailLoaded) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                isDownloadStarted = false;
                loadStep = 0;
            }
        }

        // A booked download runs only on Wi-Fi. It starts if nothing is downloading, resumes if
        // paused (state 1), and is suspended when running (state 0) off Wi-Fi.
        if (themeItem.isBookingDownload()) {
            if (NetworkUtilities.isWifiConnected()) {
                if (!themeItem.getFlagDownloading()) {
                    startDownloadRes("free", false);
                } else if (themeItem.getDownloadState() == 1) {
                    onClickContinueDownloadEvents(true);
                }
            } else { // 非wifi情况，暂停当前任务
                if (themeItem.getFlagDownloading() && themeItem.getDownloadState() == 0) {
                    onClickSuspendEvent(true);
                }
            }
        }

        // When leaving type 1 for another connected type, dismissing the network dialog counts as
        // choosing to continue on mobile data. This path returns early, so initBtnState is not
        // called.
        if (oldNetworkType == 1 && newNetworkType != 0) {
            if (classicDesktopHelper != null && classicDesktopHelper.dismissNetworkDialog()) {
                onResDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
            }
            return;
        }

        // For any type other than 2, a running download is marked paused (state 1) unless free
        // data traffic applies. The footer shows the paused view that matches try-use, VIP or AI
        // font.
        if (newNetworkType != 2) {
            if (themeItem == null) {
                return;
            }
            if (themeItem.getFlagDownloading() && !BusinessAbilityHelper.freeDataTraffic()) {
                ThemeLog.d(TAG, "onNetworkChange, curTheme downloading");
                themeItem.setDownloadState(1);
                if (ThemeUtils.isTryuseRes(newRight)) {
                    if (isChargeVipFree()) {
                        bottomBar.setChargeVipDownloadingPauseView(themeItem);
                        updateVipTip(View.VISIBLE);
                    } else {
                        bottomBar.setChargeDownloadingPauseView(themeItem);
                        updateVipTip(View.GONE);
                    }
                } else {
                    if (isAiFont) {
                        bottomBar.setFontDownloadingPauseView(themeItem);
                    } else {
                        bottomBar.setDownloadingPauseView(themeItem);
                    }
                }
                if (!NetworkUtilities.isNetworkAvailable()) {
                    ToastUtils.showNetworkErrorToast();
                }
            }
        } else if (themeItem.getFlagDownloading()) {
            if (themeItem.getDownloadState() == 0) {
                if (!NetworkUtilities.isWifiConnected()) {
                    onClickSuspendEvent(true);
                }
            } else if (themeItem.getDownloadState() == 1) {
                // A paused download resumes by itself only when Wi-Fi is back while the button
                // shows the wait-for-WLAN state, or when the overseas flag is set.
                if (NetworkUtilities.isWifiConnected() && bottomButtonView != null && bottomButtonView.isShowWaitingWlan()) {
                    // 网络恢复且处于等待网络状态，继续下载
                    onClickContinueDownloadEvents();
                } else if (ThemeDialogManager.overseasFlag) {
                    onClickContinueDownloadEvents();
                }
            }
        }

        initBtnState();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        isFront = false;
        // When the flag is set, the exchange window is hidden only if the free pick-up window also
        // exists.
        if (hideFreeDialogFlag) {
            if (freePickUpWindow != null) {
                freePickUpWindow.hidePurchaseLayout();
                if (exchangeUpWindow != null) {
                    exchangeUpWindow.hidePurchaseLayout();
                }
            }
        }

        if (basicInfoLayout != null) {
            basicInfoLayout.setCollectionGuideVisibility(false);
        }
        if (hideFreeDialogFlag) {
            if (freePickUpWindow != null) {
                freePickUpWindow.hidePurchaseLayout();
            }
        }
        if (smartWindowView != null) {
            smartWindowView.onPause(false);
        }
    }

    @Override
    public void onPayFailed(String msg) {
        // Any earlier quit task is cancelled first, so only one quit request is pending at a time.
        cancelPaymentQuitTask();

        String requestUri = ThemeUriUtils.getInstance().getPaymentQuitUri(themeItem, orderId);
        paymentQuitTask = new GetPaymentQuitTask();
        ThreadManager.getInstance().postTask(paymentQuitTask, new String[]{requestUri});
    }

    @Override
    public void onPayOrderFailed() {
        // Payment callbacks can arrive after the payment manager is released or the page is
        // closing. In those cases they are ignored.
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        priceError = false;
        // 金额==0时不提示，否则会出现提示
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            ToastUtils.showPayOrderFailedToast();
        }

        initBtnState();
    }

    @Override
    public void onPayOrderPriceError() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        priceError = true;
        ThemeLog.i(TAG, ": PRICEERROR_NUM == " + priceErrorNum + "  PRICEERROR_NUM_MAX == "
                + PRICEERROR_NUM_MAX);
        // Each price error below the cap reloads the online info so the order can be made again
        // with a fresh price. At the cap, the pay dialog is dismissed and the failure toast shown
        // instead.
        if (priceErrorNum < PRICEERROR_NUM_MAX) {
            priceErrorNum++;
            loadOnlineInfo();
        } else {
            priceErrorNum = 0;
            priceError = false;
            BusinessAbilityHelper.dismissPayDialog(authorizeType);
            ToastUtils.showPayOrderFailedToast();
        }
    }

    @Override
    public void onPayOrderSuccess(final String payUrl, final String sign, final String key,
                                  final CreateOrderEntry createOrderEntry) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        priceError = false;
        // Both the order id and the report key take the pay URL. The order id later builds the
        // payment quit URI.
        orderId = payUrl;
        payRequestKey = payUrl;
        // A zero price skips the payment plugin, and the resource is downloaded as owned right
        // away.
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            BusinessAbilityHelper.startPlayPluginPayment(authorizeType, (Activity) context, createOrderEntry, themeItem);
        } else {
            startDownloadRes("own", themeItem.getHasUpdate());
        }

        VivoDataReporter.getInstance().reportTryUseResBuyIfneed(themeItem.getResId(), themeItem.getPackageId(), themeItem.getCategory(), payRequestKey);
    }

    @Override
    public void onPaySuccess() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        // The item is marked paid and saved before the download starts, so the download below runs
        // as "own".
        hasPayed = true;
        this.themeItem.setHasPayed(true);
        ThemeLog.d(TAG, "onPaySuccess save resType:" + themeItem.getCategory());
        ThemeUtils.savePaidRes(themeItem, themeItem.getCategory());
        clearSpecialTryUseData();
        sendThemeNotification(new ThemeNotificationBuilder()
                .setResChangeEvent(11, themeItem)
                .build());

        // On a metered connection without free traffic, the download is not started automatically
        // and only the buttons are refreshed.
        if (isFreeDownloadNetwork()) {
            startDownloadRes("own", themeItem.getHasUpdate());
        } else {
            initBtnState();
        }
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }

        updateSnackBar(false);
        basicInfoLayout.setCollectionGuideVisibility(false);
        basicInfoLayout.updateTagsAfterPaying();
        if (themeItem.getFlagDownload()) {
            DataGatherUtils.reportNoTryUseDownloadedBuyInfo(context, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, authorizeId);
            DataGatherUtils.reportPaySuccessInfo(context, resType, mode == 1, authorizeId);
        } else {
            DataGatherUtils.reportNoTryUseBuyInfo(context, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, authorizeId);
        }
        VivoDataReporter.getInstance().reportPaySuccessEvent(themeItem, payRequestKey, dataGatherInfo.cfrom, downloadType, false);
        basicInfoLayout.setExchangeLayout(View.VISIBLE, false);
        refreshFootViewVipTip();
    }


    @Override
    public void onRefreshTryButton() {
        if (basicInfoLayout != null) {
            basicInfoLayout.onRefreshTryButton();
        }
    }

    public void onResDialogResult(ThemeDialogManager.DialogResult result) {
        if (activity == null || activity.isFinishing())
            return;
        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("onResDialogResult == ").append(result.toString())
                .append("mClickBtnFlag =="), clickBtnFlag, TAG);
        if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            themeItem.setBookingDownload(false);
            onClickBottomBtn();
        } else if (result == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
            DomesticService service = RouteNavigator.getService(DomesticService.class);
            if (service != null) {
                service.gotoInstallUnlockService(context);
            }
        } else if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            loadOnlineInfo();
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            finishActivity(activity);
        } else if (result == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            themeItem.setBookingDownload(true);
            onClickBottomBtn();
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            applyTheme();
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
            // The lite build does not download here. It offers the recover-install dialog instead.
            if (CommonUtils2.getInstance().isLite()) {
                classicDesktopHelper.showRecoverInstallDialog();
            } else {
                // The download flags are cleared so that startDownloadRes treats this as a new
                // download.
                themeItem.setFlagDownload(false);
                themeItem.setFlagDownloading(false);
                startDownloadRes("free", false);
            }
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            classicDesktopHelper.requestUserAgreementDialog(splashHelper);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            // While the online switch is off, the pending code is kept, so an ONLINE_OPEN result
            // from the next dialog can still resume the action that was waiting.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                classicDesktopHelper.showOnlineContentDialog();
            } else {
                switch (pendingDialogCode) {
                    case 101:
                        onClickBottomBtn();
                        break;
                    case 102:
                        if (isAdaptDialogShowing()) {
                            dismissResourceUpdateDialog();
                            confirmDialog = DialogUtils.showConfirmDialog(getContext(),
                                    R.string.charge_confirm_msg,
                                    R.string.rebuy_begin_dialog_btn1,
                                    this, 34, true);
                        } else {
                            onBuyNowClick(true);
                        }
                        break;
                    case 103:
                        // 埋点
                        VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 4, bottomBar != null && bottomBar.getRightButton() instanceof RelativeFootItemView ? ((RelativeFootItemView) bottomBar.getRightButton()).getText() : "");
                        showPurchaseDialog(false);
                        break;
                }
                // Reset so that a later agreement result does not replay the same pending action.
                pendingDialogCode = -1;
            }
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            // Once online content is turned on, 101 resumes the download. 102 and 103 reload the
            // page instead of resuming the buy, 104 starts the update after the mobile data check,
            // and 105 resumes the exchange update.
            switch (pendingDialogCode) {
                case 101:
                    onClickBottomBtn();
                    break;
                case 102:
                case 103:
                    initLoadingView();
                    loadOnlineInfo();
                    reportResPreviewExposure();
                    break;
                case 104:
                    if (checkMobileDialog(true)) {
                        startDownloadRes(newRight, true);
                    }
                    VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                    break;
                case 105:
                    handleUpdateClick(onlineDialogFromUser);
                    break;
            }
            // The code is cleared before the event is posted, so handlers reacting to the event
            // see no pending action.
            pendingDialogCode = -1;
            OnlineContentChangeMessage cMessage = new OnlineContentChangeMessage();
            cMessage.setOnlineContentOpened(true);
            EventBusHelper.getDefault().post(cMessage);
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) { // 系统版本恢复默认安装
            // After the install starts, finishAffinity closes every activity in this task.
            PackageInstallUtils.quickInstall(context,"system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (context != null) {
                ((Activity) context).finishAffinity();
            }
        } else if (result == ThemeDialogManager.DialogResult.MOBILE_CANCEL) {
            // A mobile data cancel only matters while a download is running. The left button is
            // reset and the resource is cancelled.
            if (themeItem != null && themeItem.getFlagDownloading()) {
                if (bottomButtonView != null) {
                    bottomButtonView.leftParameter();
                }
                cancelRes();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage msg) {
        // Events for other packages or categories are ignored. Only this item's download result is
        // reported.
        if (TextUtils.equals(msg.pkgId, themeItem.getPackageId()) && msg.resType == themeItem.getCategory()) {
            if (msg.success) {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, downloadType, "complete");
            } else {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, downloadType, "failed");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryEndLoadingEventMessage(ResTryEndLoadingEventMessage msg) {
        androidx.compose.material.ripple.n_2.B(new StringBuilder("msg.success\uff1a").append(msg.success)
                .append(",  mTryUseBought:"), bookingFlag, "ResBasePreview");
        // This runs only when the try-end loading succeeded and the booking flag is set. The
        // activity is closed only if its window carries the home key flag.
        if (msg.success && bookingFlag) {
            boolean isExist;

            try {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // The vendor field is read first, and privateFlags is used when it is absent. If
                // neither field exists, the get below throws, and the catch block makes one more
                // attempt with privateFlags.
                Field tPrivateFlags = ReflectionUnit.maybeGetField(params.getClass(), "vivoPrivateFlags");
                if (tPrivateFlags == null) {
                    ThemeLog.i(TAG, "onResTryEndLoadingEventMessage : vivoPrivateFlags field not found");
                    tPrivateFlags = ReflectionUnit.maybeGetField(params.getClass(), "privateFlags");
                }
                int vPrivateFlags = (Integer) tPrivateFlags.get(params);

                int orVivoPrivate = HomeKeyUtils.getHomeKeyFlag();
                // Every bit of the home key flag must be set, not just any one of them. For
                // example, with flag 0b0110 and window flags 0b0100, the AND gives 0b0100, which
                // is not equal to the flag, so the result is false.
                isExist = (orVivoPrivate == (vPrivateFlags & orVivoPrivate));

                ThemeLog.i(TAG, "vivoPrivateFlags has contains : " + isExist);
                if (isExist) {
                    if (getActivity() != null) {
                        ThemeLog.i(TAG, "finish cur activity");
                        getActivity().finish();
                    }
                }
            } catch (Exception e) {
                androidx.compose.material.ripple.n_2.w("vivoPrivateFlags exception : ", e, TAG);

                try {
                    // This is the second attempt after any failure in the first. Errors here are
                    // only logged, and the activity stays open.
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    Field tPrivateFlags = ReflectionUnit.maybeGetField(params.getClass(), "privateFlags");
                    int vPrivateFlags = (Integer) tPrivateFlags.get(params);

                    int orPrivate = HomeKeyUtils.getHomeKeyFlag();
                    isExist = (orPrivate == (vPrivateFlags & orPrivate));

                    ThemeLog.i(TAG, "privateFlags has contains : " + isExist);
                    if (isExist) {
                        if (getActivity() != null) {
                            ThemeLog.i(TAG, "finish cur activity");
                            getActivity().finish();
                        }
                    }
                } catch (Exception e1) {
                    androidx.compose.material.ripple.n_2.w("privateFlags exception : ", e1, TAG);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryuseEvent(ResTryuseEventMessage msg) {
        // Only try-use events for this item update the exchange result and notify the handler.
        if (TextUtils.equals(msg.pkgId, themeItem.getPackageId()) && msg.resType == themeItem.getCategory()) {
            exchangeSetResult();
            messageHandler.sendEmptyMessage(101);
            if (basicInfoLayout != null) {
                basicInfoLayout.onResTryuseEvent(msg);
            }
        }
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, ResponsiveState newState, boolean changed) {
        // The grid system is recalculated only on ROM 16, and only on the inner screen or on a
        // pad.
        if (OsVersionUtils.isSystemRom16Version() && (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad())) {
            updateGridSystem();
        }
    }
    public Bundle savedInstanceState;
    public String resUri = "";

    @Override
    public void onResume() {
        super.onResume();
        boolean instance = RouteNavigator.isInstance(context, "/BizCommon/ResPreview");
        BizCommonService service2 = RouteNavigator.getService(BizCommonService.class);
        // Every condition must hold. Without a login, network, or in member-storage status, no
        // delayed check is scheduled.
        if (instance && service2 != null && service2.getWidgetUseStat((Activity)context) == 400 && BusinessAbilityHelper.isLogin() && !NetworkUtilities.isNetworkDisConnect() && ThemeConstants.showVipLoginDialogMode == 2 && !ThemeUtils.isMemberStorageStatus()) {
            // check the member status one second later on the main thread
            io.reactivex.Observable.just("").delay(1L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(new VipMemberStatusConsumer(this, service2)).subscribe();
        }
        resumed = true;
        if (authorLayout != null) {
            authorLayout.onResume();
        }
        ThemeUtils.adaptStatusBar(activity);
        isDownloadTracked = true;
        ThemeLog.d("ResBasePreview", "wolf-cpd handleLoginResult: " + accountLoadState);
        // Three cases for an item being tried: it has an update, it is the resource in use, or it
        // is downloaded but not in use. Only the last two change the try-using flag.
        if (themeItem != null && themeItem.getIsTryUsing()) {
            String currentUseId = ThemeUtils.getCurrentUseId(resType, true, true);
            String packageId = themeItem.getPackageId();
            if (themeItem.getHasUpdate()) {
                if (isChargeVipFree()) {
                    bottomBar.setChargeVipUpdateView(themeItem);
                    // 0 and 8 are the values of View.VISIBLE and View.GONE. The VIP tip follows
                    // isVipCharge in every branch.
                    updateVipTip(0);
                } else {
                    bottomBar.setChargeUpdateView(themeItem);
                    updateVipTip(8);
                }
            } else if (TextUtils.equals(packageId, currentUseId)) {
                if (themeItem.getIsExchange()) {
                    bottomBar.setExchangeDownloadedTryUsingView(themeItem);
                } else {
                    if (isChargeVipFree()) {
                        updateVipTip(0);
                        bottomBar.setChargeVipTryUsingView(themeItem);
                    } else {
                        updateVipTip(8);
                        bottomBar.setChargeTryUsingView(themeItem);
                    }
                    // Only the non-exchange branch marks the item as try-using.
                    themeItem.setIsTryUsing(Boolean.TRUE);
                }
            } else if (isChargeVipFree()) {
                updateVipTip(0);
                bottomBar.setChargeVipTryuseDownloadedView(themeItem);
                themeItem.setIsTryUsing(Boolean.FALSE);
            } else {
                updateVipTip(8);
                bottomBar.setChargeTryuseDownloadedView(themeItem);
                themeItem.setIsTryUsing(Boolean.FALSE);
            }
        }
        // An openid change since the last resume reloads online info. This runs before the
        // accountLoadState handling below, so both can trigger loadOnlineInfo in one resume.
        if (accountService != null && !TextUtils.equals(openId, accountService.getAccountInfo("openid"))) {
            openId = accountService.getAccountInfo("openid");
            isFirstLoad2 = true;
            loadOnlineInfo();
        }
        // A non-INIT state records a pending account action. An empty openid means login did not
        // finish, so the state is dropped and the info layout is enabled again.
        if (accountLoadState != AccountLoadState.INIT) {
            if (accountService != null && TextUtils.isEmpty(accountService.getAccountInfo("openid"))) {
                accountLoadState = AccountLoadState.INIT;
                ResPreviewBasicInfoLayout resPreviewBasicInfoLayout = basicInfoLayout;
                if (resPreviewBasicInfoLayout != null) {
                    resPreviewBasicInfoLayout.setEnabled(true);
                }
            } else {
                resHasPayTask = new GetResHasPayTask(themeItem, hasPayed);
                resHasPayTask.setCallback(new PayInfoCallback(this));
                DataGatherUtils.reportAccountLogin(context);
                if (accountLoadState == AccountLoadState.COLLECT_LOAD && accountService != null && accountService.isLogin()) {
                    loadOnlineInfo();
                } else if (accountLoadState != AccountLoadState.CPD_RECEIVE) {
                    if (accountLoadState == AccountLoadState.LOAD_CASH) {
                        loadGoldBalance();
                    } else {
                        // The first flag is true only for TRYUSE_LOAD. The pending action is
                        // always treated as a fresh check.
                        checkAccountAndDownload(accountLoadState == AccountLoadState.TRYUSE_LOAD, true);
                    }
                }
                // Every state except CPD_RECEIVE returns to INIT here, so its action runs once.
                // CPD_RECEIVE is kept and only gets the pay task and the login report.
                if (accountLoadState != AccountLoadState.CPD_RECEIVE) {
                    accountLoadState = AccountLoadState.INIT;
                }
            }
        } else if (basicInfoLayout != null) {
            basicInfoLayout.setEnabled(true);
        }
        if (themeItem != null && themeItem.getListType() == 15) {
            initBtnState();
        }
        if (hasPayed) {
            showH5ToastAndSetResult();
        }
        if (isOpenAppClicked && installTextView != null && !installTextView.isSelected()) {
            installTextView.setText(getString(R.string.to_see));
        }
        // Exposure is reported on every resume, not once per fragment.
        if (themeItem != null && resListInfo != null) {
            exposureDone = true;
            VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }
        // This runs on every resume while logged in, unless a try-use booking is pending.
        if (!isBookingTryUse && BusinessAbilityHelper.isLogin()) {
            onDownloadButtonClick();
        }
        if (basicInfoLayout != null) {
            basicInfoLayout.onResume();
        }
        if (freePickUpWindow != null) {
            freePickUpWindow.requestCoins();
            if (CpdExperimentManager.getInstance().isCPDNeedExperienceApp()) {
                freePickUpWindow.refreshExperienceInfo(true);
            }
            freePickUpWindow.refreshCpdLayout();
        }
        // The free-dialog hide flag only applies when PlatformWrapper.available is false.
        if (hideFreeDialogFlag && freePickUpWindow != null && !PlatformWrapper.available) {
            freePickUpWindow.setHideFreeDialog(true);
            freePickUpWindow.hidePurchaseLayout();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        ThemeLog.d("ResBasePreview", "onSaveInstanceState: ");
        super.onSaveInstanceState(bundle);
        if (recyclerView != null) {
            bundle.putInt("scrollY", recyclerView.getScrollY());
        }
        if (themeItem != null) {
            bundle.putBoolean("has_Update", themeItem.getHasUpdate());
        }
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
            bundle.putString("savedInstanceStatePreviewUrlList", GsonUtil.bean2Json(themeItem.getPreviewUrlList()));
        }
        // The key is written only while the dialog is showing, so an absent key means it was not
        // shown.
        if (desktopShortcutDialog != null && desktopShortcutDialog.getDialog() != null && desktopShortcutDialog.getDialog().isShowing()) {
            boolean isShowing = desktopShortcutDialog.getDialog().isShowing();
            bundle.putBoolean("desktopShortcutPopShowing", isShowing);
        }
        // Smart window state is saved only while its countdown task is still running.
        if (smartWindowView != null && !TextUtils.isEmpty(smartWindowTaskId) && CountdownTaskManager.getInstance().isTaskRunning(smartWindowTaskId)) {
            bundle.putString("savedSmartWindowViewState", smartWindowTaskId);
            bundle.putBoolean("savedSmartWindowViewShow", smartWindowView.getVisibility() == View.VISIBLE);
        }
        // These two are always written. applyWidgetId may be null.
        bundle.putLong("mClickApplyWidgetTime", clickApplyWidgetTime);
        bundle.putString("mCurApplyWidgetId", applyWidgetId);
        // The size check runs last so it sees everything written above, including what
        // super.onSaveInstanceState stored. When it is too large the whole bundle is emptied, so a
        // restore must accept every key missing.
        if (ThemeUtils.isBundleTooLarge(bundle)) {
            bundle.clear();
            ThemeLog.d("ResBasePreview", "onSaveInstanceState Bundle clear");
        }
    }

    @Override
    public void onScrollChange(int i) {
    }

    @Override
    public void onScrollDistanceChanged(int i) {
        // Foldable devices skip all scroll handling here, so scrollY is not updated on them.
        if (FoldScreenUtils.foldAble) {
            return;
        }
        scrollY = i;
        (basicInfoLayout.findViewById(R.id.collecting_bubbles_text)).setVisibility(View.GONE);
        // canScrollVertically(1) is false at the bottom edge. Removing before the delayed send
        // means repeated events there yield one message 102, 500 ms after the last one.
        if (!recyclerView.canScrollVertically(1) && messageHandler != null) {
            messageHandler.removeMessages(102);
            messageHandler.sendEmptyMessageDelayed(102, 500);
        }
        // The snackbar shows only when the bottom container is not visible, the coupon balance is
        // positive and the item is unpaid.
        if (isVisibleLocal(bottomContainer, false) || themeItem.getCouponBalance() <= 0 || hasPayed) {
            updateSnackBar(false);
        } else {
            updateSnackBar(true);
        }
        int height = recyclerView.getHeight();
        View firstChild = recyclerView.getChildAt(0);
        int totalHeight = firstChild != null ? firstChild.getHeight() : 0;
        // Fires payHelper.scrollBottom at most once per fragment, when the visible bottom reaches
        // the first child's height. Example: height 2000 and offset 1200 give 3200, which passes a
        // 3000 child. With no child the total is 0, so the first event fires it.
        if (!isFirstShow && height + i >= totalHeight && payHelper != null) {
            isFirstShow = true;
            payHelper.scrollBottom();
        }
    }

    @Override
    public void onScrollIdle(boolean switchedToList) {
        ThemeLog.d("ResBasePreview", "onScrollIdle.");
        if (recommendLayout != null) {
            recommendLayout.reportRecommendData();
        }
        if (dataGatherer != null) {
            // listToSync is set as the data source before each report, so the report sees the
            // current list.
            dataGatherer.setDataSource(listToSync);
            dataGatherer.reportRecommendData(recyclerView, recyclerAdapter);
        }
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onSkVerifyFail() {
        // Ignored when the payment manager for this fragment's authorizeType is released, or the
        // activity is finishing. Otherwise the account is reset, login is opened and buttons are
        // refreshed.
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }
        priceError = false;
        BusinessAbilityHelper.resetAccountInfo();
        BusinessAbilityHelper.toVivoAccount(activity);
        initBtnState();
    }

    @Override
    public void onSpanClick(View widget) {
        // The agreement dialog is hidden before the instructions dialog opens, so only one is
        // visible.
        classicDesktopHelper.hideUserAgreementDialog();
        classicDesktopHelper.showUserInstructionsNewDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (recommendLayout != null && ResListUtils.isViewExpose(recyclerView, recommendLayout.getRecommendListView())) {
            ArrayList<ThemeItem> recommendList = recommendLayout.getRecommendList();
            if (recommendList != null) {
                // Type 12 reports by res id through the input-skin call, and the others pass the
                // whole item.
                boolean z5 = resType == 12;
                int colsOfRow = ResListUtils.getColsOfRow(resType);
                // At most one row is reported, 0-based. Example: 5 items with 3 columns report
                // indexes 0 to 2.
                int size = recommendList.size() > colsOfRow ? colsOfRow : recommendList.size();
                ThemeItem recommendItem;
                for (int i = 0; i < size; i++) {
                    recommendItem = recommendList.get(i);
                    if (z5) {
                        VivoDataReporter.getInstance().reportSyriBexRecommendItemExpose(resId, recommendItem.getResId(), i);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewRecommendExpose(resType, resId, recommendItem, i);
                    }
                }
            }
        }
        // Reported only when the last visible position is past 0, capped at one row like the list
        // above.
        if (dataGatherer != null && dataGatherer.getLastVisiblePosition(recyclerAdapter) > 0 && listToSync != null) {
            boolean z7 = resType == 12;
            int colsOfRow = ResListUtils.getColsOfRow(resType);
            for (int i = 0; i < Math.min(listToSync.size(), colsOfRow); i++) {
                ThemeItem syncItem = (ThemeItem)listToSync.get(i);
                if (z7) {
                    VivoDataReporter.getInstance().reportSyriBexRecommendItemExpose(resId, syncItem.getResId(), i);
                } else {
                    VivoDataReporter.getInstance().reportPreviewRecommendExpose(resType, resId, syncItem, i);
                }
            }
        }
        if (authorLayout != null) {
            // Author text counts as exposed when over half is visible. The author list below needs
            // full exposure.
            if (TextViewUtils.viewVisibleOverHalf(authorLayout.getAuthorTextView())) {
                VivoDataReporter.getInstance().reportPreviewAuthorExpose(resType, resId, themeItem.getAuthor(), themeItem.getName());
            }
            if (ResListUtils.isFullViewExpose(recyclerView,authorLayout.getAuthorListView())) {
                int colsOfRow = ResListUtils.getColsOfRow(resType);
                ArrayList<ThemeItem> authorList = authorLayout.getAuthorList();
                if (authorList != null) {
                    int size = authorList.size() > colsOfRow ? colsOfRow : authorList.size();
                    ThemeItem authorItem;
                    for (int i = 0; i < size; i++) {
                        authorItem = authorList.get(i);
                        // Author positions are 1-based, unlike the 0-based recommend indexes.
                        VivoDataReporter.getInstance().reportPreviewAuthorItemClickAndExpose(false, i + 1, authorItem.getCategory(), authorItem.getResId(), themeItem.getAuthor());
                    }
                }
            }
        }
    }

    @Override
    public void onTollCountryVerifyFail() {
        // Same guard as onSkVerifyFail, but read through getActivity().
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || this.getActivity().isFinishing()) {
            return;
        }
        initBtnState();
        ToastUtils.showToast(context, R.string.res_is_not_support_to_buy);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage systemColorOrFilletEventMessage) {
        if (systemColorOrFilletEventMessage.isFilletChanged()) {
            if (bottomBar != null) {
                updateFootButtonsColor();
            }
        }
        // Button restyling applies only on foldable devices. Fillet changes elsewhere just update
        // the footer button colors.
        if (FoldScreenUtils.foldAble) {
            View leftView = bottomBar.getLeftButton();
            View rightView = bottomBar.getRightButton();
            ThemeUtils.setNightMode(leftView,0);
            ThemeUtils.setNightMode(rightView,0);
            // Only a visible left button of an inner resource gets the tinted rounded background
            // and white text.
            if (themeItem != null && themeItem.getIsInnerRes() && leftView != null && leftView.getVisibility() == View.VISIBLE && FoldScreenUtils.foldAble) {
                GradientDrawable gradientDrawable = (GradientDrawable)context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                gradientDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2));
                // In system black-and-white night mode the plain theme color is used instead of
                // the OS system color.
                int colorSelf = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? context.getColor(R.color.theme_color) : ThemeIconUtils.getOS4SysColor(2,1, context.getColor(R.color.theme_color));
                gradientDrawable.setColor(colorSelf);
                leftView.setBackground(gradientDrawable);
                if (leftView instanceof RelativeFootItemView) {
                    int textColor = context.getColor(R.color.white);
                    ((RelativeFootItemView)leftView).setTextColor(textColor);
                }
                styleFooterButtons(leftView, rightView);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ARouter.getInstance().inject(this);
        if (getArguments() != null) {
            resType = getArguments().getInt("resType", 1);
        }
        // hashCode identifies this fragment instance in the BusinessAbilityHelper payment checks.
        authorizeType = hashCode();
        // Type 105 needs the platform controller before initOnCreate can run.
        if (resType == 105) {
            mController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            if (mController != null) {
                initOnCreate(bundle);
            } else {
                mController = IxtaVoServiceManager.getInstance().connectNovolandService();
                // On this path initOnCreate is not called here, so the bundle is kept in a field
                // for later.
                savedInstanceState = bundle;
                ThemeLog.i("ResBasePreview", "NovolandService now is null,wait ThemeApp init bind NovolandService");
                ThreadManager.getInstance().postRunnable(new ServiceBindWaiter(this));
            }
        } else {
            initOnCreate(bundle);
        }
        // The flag keeps the receiver from being registered twice for type 16.
        if (resType == 16 && !apkReceiverRegistered && getActivity() != null) {
            apkReceiverRegistered = true;
            ThemeLog.d("ResBasePreview", "  =======mApkReceiver register");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.vivo.effectengine.widget.action.loadsuccess");
            AndroidFeatureAdapterUtils.registerReceiverWithWrapper(getActivity(), apkReceiver, intentFilter);
        }
    }

    /** The launcher's result of a widget this page's add window sent: copies its files and records it in use. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddWidgetResult(WidgetApplyResultMsg msg) {
        if (resType == 16 && msg.getApplyResult() == 1 && themeItem != null && !TextUtils.isEmpty(applyWidgetId)) {
            io.reactivex.Observable.create(new CopyWidgetOnSubscribe(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new WidgetApplyCallback(themeItem, msg.getUuid(), msg.getContainerWidgetId(), msg.getApplyScene()),
                            new CopyWidgetErrorConsumer());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetApplyCallbackEvent(WidgetApplyCallbackEvent widgetApplyCallbackEvent) {
        if (themeItem != null && widgetApplyCallbackEvent != null) {
            String resId = themeItem.getResId();
            String resId2 = widgetApplyCallbackEvent.getResId();
            // Events for other resources are ignored. Only a matching res id sends the change
            // notification.
            if (TextUtils.equals(resId, resId2)) {
                sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(14, themeItem).build());
            }
        }
    }

    public long enterTime;

    public ScrollBottomListener scrollBottomListener;

    public MiscHelpers miscHelpers;
    public boolean isLoaded;
    public int screenType;
    public boolean isResumed;

    /**
     * Checks the installed copy of a widget resource against curEditon and removes stale files.
     * Returns true only when the installed edition needs no update, or when stale files were
     * removed and an etc cache was found and deleted. Returns false for empty arguments, any
     * missing file or directory, any exception, and when no etc cache existed after the removal.
     */
    public boolean onWidgetResUpdated(String packageName, String widgetPackageName, int curEditon) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(widgetPackageName)) {
            ThemeLog.d("ResBasePreview", "onWidgetResUpdated :param is null");
            return false;
        }
        ThemeLog.d("ResBasePreview", "onWidgetResUpdated start");
        boolean isWidgetValid = true;
        FileInputStream fileInputStream = null;

        try {
            // Type 16 is passed here and again to the parser below, so the install root and the
            // description format must stay in step.
            String rootPath = InstallPathUtils.getDataInstallPath(16);
            File rootDir = new File(rootPath);
            if (!rootDir.exists()) {
                isWidgetValid = false;
                return isWidgetValid;
            }

            ThemeUtils.chmodDir(rootDir);

            // The package directory is rootPath plus packageName plus "/", so files below are
            // resolved inside it.
            rootPath += packageName + "/";
            File dir = new File(rootPath);
            if (!dir.exists()) {
                isWidgetValid = false;
                return isWidgetValid;
            }

            ApplyThemeUtils.chmodFile(dir);

            // 读取已安装的版本号
            String xmlPath = rootPath + "description.xml";
            File descFile = new File(xmlPath);
            if (!descFile.exists()) {
                ThemeLog.d("ResBasePreview", "description.xml  not exist");
                isWidgetValid = false;
                return isWidgetValid;
            }

            ThemeUtils.chmod(descFile);
            // The stream is closed in the finally block on every return path, including the early
            // ones.
            fileInputStream = new FileInputStream(descFile);

            ThemeItem resItem = ThemeXmlParser.newParse(fileInputStream, 16);
            int oldEdition = resItem.getEdition();
            // Reads themeItem's name, so themeItem must be set before this is called. A null here
            // is caught below and the method returns false.
            ThemeLog.d("ResBasePreview", "Name : " + themeItem.getName() + " ,oldEdition is " + oldEdition + " , curEditon is " + curEditon);

            // 比较当前值和设计器内置值，当前小旧删除
            if (oldEdition < 1 || oldEdition >= curEditon) {
                isWidgetValid =  true;
                return isWidgetValid;
            }

            // Deletion runs in this order: description.xml, key, widget zip, etc. If a later file
            // is missing, the earlier ones are already gone and the method still returns false.
            descFile.delete();
            ThemeLog.d("ResBasePreview", "onWidgetResUpdated : remove description.xml");
            File keyFile = new File(rootPath, "key");
            if (keyFile.exists()) {
                keyFile.delete();
                ThemeLog.d("ResBasePreview", "onWidgetResUpdated : remove key");
            }

            xmlPath = rootPath + "widget";
            File widgetPath = new File(xmlPath);
            if (!widgetPath.exists()) {
                isWidgetValid = false;
                return isWidgetValid;
            }
            ThemeUtils.chmod(widgetPath);

            File widgetFile = new File(xmlPath, widgetPackageName);
            if (!widgetFile.exists()) {
                ThemeLog.d("ResBasePreview", widgetFile.getPath() + " not exits");
                isWidgetValid = false;
                return isWidgetValid;
            }
            widgetFile.delete();
            ThemeLog.d("ResBasePreview", "onWidgetResUpdated : remove widget zip");
            xmlPath += "/etc";
            File fullCache = new File(xmlPath);
            if (fullCache.exists()) {
                ZipUtils.deleteFile(fullCache);
                ThemeLog.d("ResBasePreview", "onWidgetResUpdated : remove etc");
                isWidgetValid = true;
                return isWidgetValid;
            }
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", "onWidgetResUpdated err :", e);
            return false;
        } finally {
            VivoIoUtils.closeSilently(fileInputStream);
        }
        return false;
    }

    /**
     * Nothing is applied while the classic desktop prompt is shown.
     */
    public void applyTheme() {
        if (classicDesktopHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        if (CommonUtils2.getInstance().isFold()) {
            // 应用到折叠屏
            final ThemeItem foldInnerRes;
            ThemeItem foldOutRes = null;
            // For an inner resource, the item used on the fold screen is rebuilt from the
            // description.xml of the item that NovolandService returns. If the service, the lookup
            // or the parse fails, foldInnerRes stays null, no related wallpaper is found and the
            // live wallpaper install step is skipped.
            if (themeItem.getIsInnerRes()) {
                NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
                if (novolandService != null) {
                    foldOutRes = novolandService.getResInfoByResId(context, themeItem.getResId());
                }
                if (foldOutRes != null) {
                    String descriptionPath = foldOutRes.getFilePath() + "description.xml";
                    ResItem resItemDescription = ThemeXmlParser.parse(descriptionPath);
                    if (resItemDescription != null) {
                        resItemDescription.setFilePath(foldOutRes.getFilePath());
                        foldInnerRes = ThemeResUtils.resItemToThemeItem(resItemDescription);
                    } else {
                        ThemeLog.e("ResBasePreview", "getResInfoByResId resItem null!");
                        foldInnerRes = null;
                    }
                } else {
                    foldInnerRes = null;
                }
            } else {
                foldInnerRes = themeItem;
            }
            // 获取跳转动态壁纸的数据
            ThemeItem wallpaperItem = null;

            if (foldInnerRes != null) {
                List<ThemeItem> themeItems = foldInnerRes.getRelatedResItems();
                if (themeItems != null && themeItems.size() > 0) {
                    for (ThemeItem item : themeItems) {
                        if (item.getCategory() == 2) {
                            wallpaperItem = item;
                            if (foldOutRes != null) {
                                // This changes the related item inside foldInnerRes's list, not a
                                // copy.
                                wallpaperItem.setDefault(foldOutRes.isDefault());
                            }
                            break;
                        }
                    }
                }
            }

            // 先传入true将壁纸页面创建好
            if (wallpaperItem != null && wallpaperItem.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(wallpaperItem.getPackageName())
                    && !LiveWallpaperHelper.isLiveWallpaperInstalled(context, wallpaperItem.getPackageName())) {
                // Callback code 4 is the fold path. The non-fold path uses 1. The install is
                // started with themeItem, not wallpaperItem. If the service is missing, the code
                // does not return and carries on to the apply steps below.
                installCallback = new PreviewMultiCallback(this, 4);
                // 直接唤起动态壁纸，安装完毕后回调检测应用
                LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                if (null != liveWallpaperService) {
                    liveWallpaperService.installLiveWallpaperApk(context, themeItem, installCallback, true, false);
                    return;
                }
            }

            // 下载安装完成后，创建需要弹框
            WallpaperApplyPermissionDialog permissionDialog = ThemeUtils.getApplyPermissionDialog(themeItem, context,
                    new PreviewMultiCallback(this, 5));

            // A shown permission dialog defers applying to callback code 5. Apply only continues
            // here when no dialog is needed.
            if (permissionDialog != null) {
                permissionDialog.show();
            } else {
                ThemeLog.d("ResBasePreview", "doApply startApplyRes" + resType + " ResBasePreview.this.hasPayed = " + hasPayed);
                // A trial right is upgraded to newRight only after payment. Other rights are left
                // as they are.
                if (hasPayed) {
                    if ("try".equals(themeItem.getRight())) {
                        themeItem.setRight(newRight);
                    }
                }

                if (isAiFont) {
                    VivoDataReporter.getInstance().reportAIFontApplyClick(mode);
                }
                if (resType == 105) {
                    boolean isHomeChangeEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(context);
                    boolean isLockChangeEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(context);
                    // An item of category 105 forces both home and lock to be enabled, whatever
                    // the current settings say.
                    if (themeItem.getCategory() == 105) {
                        isHomeChangeEnable = true;
                        isLockChangeEnable = true;
                    }
                    boolean isAodSwitchOpen = PrefsUtils.isAODSwitchOpen(0);
                    ThemeLog.d("ResBasePreview", "isHomeChangeEnable: " + isHomeChangeEnable +
                            " isLockChangeEnable: " + isLockChangeEnable +  " isAodSwitchOpen: " + isAodSwitchOpen);
                    String livePackName = "";
                    String serviceName = "";
                    String liveResId = "";
                    boolean isSupportTransitionAnim = false; // 支持动态壁纸转场动画
                    boolean isSupportTransitionAnimAod = false; // 支持转场动画，且亮屏息屏显示:Always-On Display
                    boolean canNotLauncherOnly = false;
                    WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                    ThemeWallpaperInfo wallpaperInfo = null;
                    if (wallpaperItem != null) {
                        livePackName = wallpaperItem.getPackageName();
                        serviceName = wallpaperItem.getServiceName();
                        liveResId = wallpaperItem.getResId();
                        ThemeLog.d("ResBasePreview", "livePackName: " + livePackName
                                + " serviceName: "+ serviceName
                                + " liveResId: "+ liveResId);
                        if (wallpaperOperateService != null) {
                            String applyingWallpaperInfo = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(wallpaperItem);
                            wallpaperInfo = GsonUtil.json2Bean(applyingWallpaperInfo , ThemeWallpaperInfo.class);
                            ThemeLog.d("ResBasePreview", "is applying wallpaperInfo: " + applyingWallpaperInfo);
                            if (wallpaperInfo != null) {
                                // supportApplyType 24 marks transition animation support. The AOD
                                // variant also needs the clock to be shown.
                                isSupportTransitionAnim = wallpaperInfo.supportApplyType == 24;
                                isSupportTransitionAnimAod = isSupportTransitionAnim && NightPearlUtils.isShowClock();
                                canNotLauncherOnly = wallpaperInfo.isBindWallpaper();
                                ThemeLog.d("ResBasePreview", "is applying wallpaperInfo isApplyingPenetrateWallpaper: " + isSupportTransitionAnim
                                        +  " isSupportPenetrateWallpaperAod: " + isSupportTransitionAnimAod
                                        + " isCanNotLauncherOnly: " + canNotLauncherOnly);
                            }
                        }
                    }
                    // 查询内折屏壁纸是否是穿透壁纸，若是或双屏同时应用，展示弹窗提示
                    boolean isCoverPenetrateWallpaper = false;
                    boolean isCoverNotLauncherOnly = false;
                    // In-use info is read for codes 101 and 103. descriptionOut and the two cover
                    // flags are set only when both parse, and descriptionOut stays empty when
                    // neither is bound.
                    ThemeWallpaperInfo wallpaperInfoInUseMainDesktop = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfo.class);
                    ThemeWallpaperInfo wallpaperInfoInUseSecondaryDesktop = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(103), ThemeWallpaperInfo.class);
                    String descriptionOut = "";
                    if (wallpaperInfoInUseMainDesktop != null && wallpaperInfoInUseSecondaryDesktop != null) {
                        int mainApplyType = wallpaperInfoInUseMainDesktop.supportApplyType;
                        int innerApplyType = wallpaperInfoInUseSecondaryDesktop.supportApplyType;
                        ThemeLog.d("ResBasePreview", "in used wallpaperInfoInUseMainDesktop: " + wallpaperInfoInUseMainDesktop
                                + " wallpaperInfoInUseSecondaryDesktop: " + wallpaperInfoInUseSecondaryDesktop);
                        if (wallpaperInfoInUseMainDesktop.isBindWallpaper() && wallpaperInfoInUseSecondaryDesktop.isBindWallpaper()) {
                            descriptionOut = context.getString(R.string.fold_outer_and_inner_screen);
                        } else if (wallpaperInfoInUseMainDesktop.isBindWallpaper()) {
                            descriptionOut = context.getString(R.string.inner_screen);
                        } else if (wallpaperInfoInUseSecondaryDesktop.isBindWallpaper()) {
                            descriptionOut = context.getString(R.string.out_screen);
                        }
                        isCoverPenetrateWallpaper = mainApplyType == 24 || innerApplyType == 24;
                        isCoverNotLauncherOnly = wallpaperInfoInUseMainDesktop.isBindWallpaper() || wallpaperInfoInUseSecondaryDesktop.isBindWallpaper();
                        ThemeLog.d("ResBasePreview", "in used wallpaperInfo isCoverPenetrateWallpaper: " + isCoverPenetrateWallpaper
                                +  " isCoverNotLauncherOnly: " + isCoverNotLauncherOnly);
                    }
                    // When wallpaperInfo parsed and the field is a ThemeWallpaperInfo, the field
                    // is replaced with a converted copy of type 2. Otherwise the existing field is
                    // changed in place, so it must not be null. With ROM 16,
                    // wallpaperCustomProperty becomes 1 | 0x10 = 0x11.
                    if (wallpaperInfoInUse instanceof ThemeWallpaperInfo && wallpaperInfo != null) {
                        wallpaperInfoInUse = GsonUtil.json2Bean(GsonUtil.bean2Json(wallpaperInfo), ThemeWallpaperInfoInUse.class);
                        wallpaperInfoInUse.type = 2;
                    } else {
                        wallpaperInfoInUse.type = 9;
                        wallpaperInfoInUse.subType = 6;
                        wallpaperInfoInUse.wallpaperCustomProperty = 1;
                        if (OsVersionUtils.isSystemRom16Version()) {
                            wallpaperInfoInUse.wallpaperCustomProperty |= 0x10;
                        }
                    }

                    // 1: 转场动画提示，2: 锁屏与桌面提示，3: 不可单独应用提示，-1: 不弹框
                    int showDialogType = isSupportTransitionAnimAod && (!isHomeChangeEnable || !isLockChangeEnable || !isAodSwitchOpen) &&
                            (isHomeChangeEnable || isLockChangeEnable || isAodSwitchOpen) ? 1 :
                            ((isSupportTransitionAnim && !isSupportTransitionAnimAod || canNotLauncherOnly && !isSupportTransitionAnim && !isCoverPenetrateWallpaper) &&
                            (!isHomeChangeEnable || !isLockChangeEnable) && (isHomeChangeEnable || isLockChangeEnable)) ?
                            2 : (isCoverPenetrateWallpaper || isCoverNotLauncherOnly) &&
                            (!isHomeChangeEnable || !isLockChangeEnable) && (isHomeChangeEnable || isLockChangeEnable)
                            ? 3 :
                            -1;

                    // Type 1 needs AOD transition support with the home, lock and AOD switches
                    // mixed, neither all on nor all off. Types 2 and 3 need exactly one of home
                    // and lock enabled. Type 2 covers a transition without AOD, or a bound
                    // wallpaper without a transition when the in-use one is not penetrating. Type
                    // 3 covers an in-use wallpaper that is penetrating or bound. For example, AOD
                    // transition with home on, lock on and AOD off gives 1. Bound, no transition,
                    // home on and lock off gives 2.
                    if (showDialogType != -1) {
                        // For type 3 exactly one of home and lock is on, so isHomeChangeEnable
                        // alone picks the lock-only or launcher-only wording.
                        String descriptionTitle = showDialogType == 1 ?
                                getString(R.string.show_support_transition_animation_tips) :
                                showDialogType == 2 ?
                                        getString(R.string.show_lock_and_launcher_tips):
                                        isHomeChangeEnable ?
                                                getString(R.string.fold_wallpaper_can_not_lock_only_tips, descriptionOut):
                                                getString(R.string.fold_wallpaper_can_not_launcher_only_tips, descriptionOut);
                        String descriptionSubtitle = showDialogType == 1 ?
                                getString(R.string.off_screen_open_tips) : "";
                        String leftOrOK = getString(showDialogType == 1 ?
                                R.string.apply_to_all : R.string.theme_apply_exchange);
                        ThemeLog.d("ResBasePreview", "showDialogType: " + showDialogType);
                        app.wallpaper.WallpaperSettingUtil.showTipsWallpaperDialog(context, new ApplyWallpaperDialogClickListener(this,
                                showDialogType, isAodSwitchOpen, isHomeChangeEnable, isLockChangeEnable), descriptionTitle,
                                descriptionSubtitle, leftOrOK);
                    } else {
                        // applyType is 4 for both with AOD transition, 3 for both without it, 1
                        // for home only, 2 for lock only and -1 for neither. Lock only also forces
                        // type 9, even after the type 2 copy above.
                        if (isHomeChangeEnable && isLockChangeEnable) {
                            if (isSupportTransitionAnimAod) {
                                wallpaperInfoInUse.applyType = 4;
                            } else {
                                wallpaperInfoInUse.applyType = 3;
                            }
                        } else if (isHomeChangeEnable) {
                            wallpaperInfoInUse.applyType = 1;
                        } else if (isLockChangeEnable){
                            wallpaperInfoInUse.type = 9;
                            wallpaperInfoInUse.applyType = 2;
                        } else {
                            wallpaperInfoInUse.applyType = -1;
                        }
                        ApplyParams applyParams = new ApplyParams(isHomeChangeEnable, isLockChangeEnable, wallpaperInfoInUse);
                        applyParams.setSetAod(isAodSwitchOpen);
                        applyInWorkThread(applyParams);
                    }
                } else {
                    // Non-wallpaper types skip all dialog logic and apply directly.
                    startApplyRes(false, true, false, false);
                }
            }
        } else {
            //壁纸带有动态壁纸时需要判断下是否安装，以进行跳转动态壁纸页面
            ThemeItem wallpaperItem = null;
            // Unlike the fold path, this takes related items straight from themeItem and copies no
            // default flag.
            List<ThemeItem> themeItems = themeItem.getRelatedResItems();
            if (themeItems != null && themeItems.size() > 0) {
                for (ThemeItem item : themeItems) {
                    if (item.getCategory() == 2) {
                        wallpaperItem = item;
                        break;
                    }
                }
            }
            // 先传入true将壁纸页面创建好
            if (wallpaperItem != null && wallpaperItem.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(wallpaperItem.getPackageName())
                    && !LiveWallpaperHelper.isLiveWallpaperInstalled(context, wallpaperItem.getPackageName())) {
                // Callback code 1 here matches code 4 on the fold path, and code 2 below matches
                // code 5.
                installCallback = new PreviewMultiCallback(this, 1);
                // 直接唤起动态壁纸，安装完毕后回调检测应用
                LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                if (null != liveWallpaperService) {
                    liveWallpaperService.installLiveWallpaperApk(context, themeItem, installCallback, true, false);
                    return;
                }
            }

            // 下载安装完成后，创建需要弹框
            WallpaperApplyPermissionDialog permissionDialog = ThemeUtils.getApplyPermissionDialog(themeItem, context,
                    new PreviewMultiCallback(this, 2));
            if (permissionDialog != null) {
                permissionDialog.show();
            } else {
                ThemeLog.d("ResBasePreview", "doApply startApplyRes" + resType + " ResBasePreview.this.hasPayed = " + hasPayed);
                if (hasPayed) {
                    if ("try".equals(themeItem.getRight())) {
                        themeItem.setRight(newRight);
                    }
                }

                if (isAiFont) {
                    VivoDataReporter.getInstance().reportAIFontApplyClick(mode);
                }
                if (resType == 105) {
                    // The flip confirm dialog shows only on flip devices when "do not remind
                    // again" is unset and the outside-apply setting is 1. A missing setting
                    // defaults to 1, so it counts as enabled.
                    if (CommonUtils2.getInstance().isFlip() && !SharedPrefUtils.getBooleanSpValue(
                            "flip_apply_not_remind_again",
                            false) && GlobalSettingsUtils.getInt(ThemeApp.getInstance(),
                            "theme_apply_outside_enabled", 1) == 1) {
                        FlipApplyThemeConfirmDialog flipApplyThemeConfirmDialog =
                                new FlipApplyThemeConfirmDialog(context);
                        flipApplyThemeConfirmDialog.callback = new FlipApplyCallback(this);
                        flipApplyThemeConfirmDialog.show();
                    } else {
                        // Without the dialog, applying moves to a background thread as action 3.
                        ThreadManager.getInstance().postRunnable(new PreviewActionRunnable(this, 3));
                    }
                } else {
                    startApplyRes(false, true, false, false);
                }
            }
        }
    }

    // 处理购买按钮点击
    @Override
    public void payOnClick() {
        ThemeLog.i("ResBasePreview", " : payOnClick");
        // An off-shelf resource stops here, before any download or click reporting.
        if (isOffShelf) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new); // 资源已经下架
            return;
        }
        checkAccountAndDownload(false, true);
        VivoDataReporter.getInstance().reportResPreviewFooterButClick("1",
                resType, footerPosition, resId, false, themeItem, -1, resListInfo);
        // If purchaseService is null, an empty button include string is reported.
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1",
                "1",
                purchaseService != null ? purchaseService.getButtonInclude() : "",
                themeItem);
    }

    @Override
    public void payVipFreeUse(int type) {
        ThemeLog.i("ResBasePreview", " : payVipFreeUse");
        // The network is checked before navigation, so offline taps only show the error toast and
        // report nothing.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
            return;
        }
        ResListUtils.gotoMembershipInterestsPage(context, 16, 1,
                this.themeItem);
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1",
                "2",
                purchaseService != null ? purchaseService.getButtonInclude() : "",
                themeItem);
    }

    public final PreviewRefreshRunnable refreshCallback;

    /**
     * A null conversion or category -1 both end in message 108. When offline, a null item instead
     * posts PreviewActionRunnable with 1. Any other item goes out as message 107 with the item in
     * obj.
     */
    @Override
    public void queryOfficialThemeDetail(String str) {
        ThemeLog.longLog("ResBasePreview", "callCommonMethod response =" + str);
        ResItem item = GsonUtil.json2Bean(str, ResItem.class);
        ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(item);
        if (themeItem == null) {
            ThemeLog.e("ResBasePreview", "failed, themeItem == null");
            if (NetworkUtilities.isNetworkDisConnect()) {
                messageHandler.post(new PreviewActionRunnable(this, 1));
            } else {
                messageHandler.sendEmptyMessage(108);
            }
            return;
        }
        if (themeItem.getCategory() == -1) {
            messageHandler.sendEmptyMessage(108);
        } else {
            Message message = messageHandler.obtainMessage();
            message.obj = themeItem;
            message.what = 107;
            messageHandler.sendMessage(message);
        }
    }

    public final void dismissDialogDelayed(long cloudTime) {
        // Keeps the progress dialog up for at least cloudTime ms after clickApplyWidgetTime. With
        // cloudTime 1000 and 300 ms elapsed, refreshCallback is posted to run in 700 ms. Math.abs
        // keeps both the elapsed time and the delay non-negative.
        long dis = Math.abs(System.currentTimeMillis() - clickApplyWidgetTime);
        if (dis >= cloudTime) {
            dismissProgressDialog();
        } else {
            messageHandler.postDelayed(refreshCallback, Math.abs(cloudTime - dis));
        }
    }

    /**
     * Checks run in order, and the first match wins. Only the last branch applies directly. Every
     * other branch authorizes, asks, or stops.
     */
    public final void startApplyRes(boolean autoApply, boolean isTryUse, boolean reApply, boolean selectCustomCall) {
        if (isFromGalleryOrCamera() && resType == 4 && reApply) {
            return;
        }
        // A re-apply is dropped while this page is not the one visible to the user.
        if (reApply && !getUserVisibleHint()) {
            return;
        }
        // Gallery or camera resources of type 4 first go through the selection dialog. Only a call
        // with selectCustomCall set skips it.
        if (!selectCustomCall) {
            if (resType == 4 && isFromGalleryOrCamera()) {
                showApplySelectDialog(autoApply, isTryUse, reApply);
                return;
            }
        }

        // themeItem must be non-null here. A null accountService is treated as logged in, both
        // here and in the authorize branch below.
        if (isTryUse && TryUseUtils.isSupportVipFreeResType(resType) && themeItem.isVipFreeUse() && themeItem.isIntendedForVipUse()) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showToast(context, getString(R.string.new_empty_network_not_connected_text));
            } else if (accountService == null || accountService.isLogin()) {
                ThemeLog.d("ResBasePreview", "vip free use, startApplyRes: need startAuthorize again");
                PaymentOptions paymentOptions = new PaymentOptions();
                paymentOptions.setCheckPurpose(1);
                // For VIP free use, the auto-apply option carries reApply, not autoApply.
                paymentOptions.setAutoApply(reApply);
                BusinessAbilityHelper.startAuthorize(authorizeType, authorizeId, themeItem, "try", hasPayed, true, paymentOptions);

            } else {// 未登录
                accountService.toVivoAccount(activity);
            }

        } else if (TryUseUtils.getSpecialTryUseSPtimes() == 1 && (resType == 1 || resType == 3)) {
            // The confirm listener keeps the original arguments so the apply can continue after
            // the user gives up the special trial.
            ConfirmActionDialogListener confirmListener = new ConfirmActionDialogListener(this, autoApply, isTryUse, reApply);
            DismissDialogListener dismissListener = new DismissDialogListener();
            DialogUtils.showGiveUpSpecialTryDialog(getContext(), getString(R.string.benefit_try_give_up_toast), confirmListener, dismissListener);
            return;
        } else if (isPaidTryoutPending() && !reApply) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showToast(context, getString(R.string.benefit_try_connect_network_toast));
            } else if (accountService == null || accountService.isLogin()) {
                ThemeLog.d("ResBasePreview", "startApplyRes: need startAuthorize again");
                // Set before startAuthorize so the flag is already true when the authorization
                // result comes back.
                authorizePending = true;
                BusinessAbilityHelper.startAuthorize(authorizeType, authorizeId, themeItem, "try", hasPayed, true);
            } else {// 未登录
                accountService.toVivoAccount(activity);
            }
        } else {
            reallyStartApplyRes(autoApply, isTryUse, reApply);
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            // Drops a pending refreshCallback posted by dismissDialogDelayed so it cannot run
            // after this dismissal.
            messageHandler.removeCallbacks(refreshCallback);
            progressDialog2.dismiss();
            if (progressDialog2 != null) {
                progressDialog2 = null;
            }

            // The added-success toast only appears when a dialog was actually showing and
            // dismissed, 300 ms later.
            if (isPayPending) {
                ThemeLog.d("ResBasePreview", "show Added Success Toast");
                messageHandler.postDelayed(new AppliedToastRunnable(this), 300);
            }
        }
    }

    /**
     * Reports the cancel before stopping the download, so both reports see themeItem unchanged.
     */
    public final void cancelRes() {
        downloadCancelled = true;
        VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, downloadType, "cancel");
        // 埋点(下载)的类型
        VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(),
                "cancel", themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());
        if (resManager != null && resManager.getResDownloadMgr() != null) {
            resManager.getResDownloadMgr().cancelDownload(context, themeItem, new DownloadVOBuilder().setUpdate(themeItem.getHasUpdate()).build());
        }

        // A priced resource whose new right is not try-use counts as paid even though the download
        // was cancelled.
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !ThemeUtils.isTryuseRes(newRight)) {
            hasPayed = true;

            // The key is added to an already downloaded package only when the previous right was
            // try-use. It runs on a background thread.
            if (themeItem.getFlagDownload() && ThemeUtils.isTryuseRes(mLastRight)) {
                AddKeyToZipRunnable addKeyToZipRunnable = new AddKeyToZipRunnable(themeItem.getPath(), resType, themeItem.getPackageId());
                ThreadRunner.getInstance().runThread(addKeyToZipRunnable);
            }
        }
        if (bottomButtonView != null) {
            bottomButtonView.stopProgressAnim();
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(101);
        }
        // initBtnState runs while newRight still holds the new value. newRight is reset to
        // mLastRight only after it.
        initBtnState();
        newRight = mLastRight;
    }

    @Override
    public void reLoginVip() {
        ThemeLog.i("ResBasePreview", " : reLoginVip");
        VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(getContext());
        VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(
                new EquipmentMemberConfirmListener(this));
    }

    public void setGradientBackground(View view, int cornerRadius, int solidColor, float transparency) {
        if (view == null) {
            return;
        }

        // 创建一个GradientDrawable对象
        GradientDrawable gradientDrawable = new GradientDrawable();

        // 设置透明度
        int alpha = Math.min(255, Math.max(0, (int) (transparency * 255)));
        // Alpha sits in the top byte and the solid color's own alpha is masked off, so adding
        // cannot carry between them. For example, transparency 0.5 gives alpha 127 (the cast
        // truncates 127.5), so 0xFF3366 becomes 0x7FFF3366. Values outside 0..1 clamp to 0 or 255.
        int color = (alpha << 24) + (solidColor & 0x00FFFFFF);

        // 设置圆角
        gradientDrawable.setCornerRadius(cornerRadius);

        // 设置颜色和透明度
        gradientDrawable.setColor(color);

        // 将GradientDrawable对象作为该View的背景
        view.setBackground(gradientDrawable);
    }

    @Override
    public void retryClick() {
    }

    public void redeemCodeResources() {
        // The exchange dialog manager is created lazily and then reused. When offline, only the
        // failure dialog with code 100 is shown.
        if (exchangeDialogManager == null) {
            exchangeDialogManager = new ThemeExchanger(this);
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            exchangeDialogManager.showExchangeFailDialog(getContext(), "100");
            return;
        }

        exchangeDialogManager.showExchangeDialog(getContext(), resType, themeItem, redeemCode);
    }

    public void reportResPreviewExposure() {

        if (themeItem == null) {
            return;
        }

        // The exposure is reported only after resume and while exposureDone is false. This method
        // never sets exposureDone itself.
        if (Objects.nonNull(themeItem) && Objects.nonNull(resListInfo) && Objects.nonNull(dataGatherInfo) && !exposureDone && resumed) {
            VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }
    }

    @Override
    public void rightBtnClick() {
        // Repeated taps within the fast-click window are ignored.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d("ResBasePreview", "=======rightBtnClick FastClick===========");
            return;
        }
        ThemeLog.v("ResBasePreview", "handleRightButtonClick start." + footerView.getBtnState() + ", " + newRight);
        handleRightBtnClick(true);
    }

    public final void startDeleteRes() {
        // Nothing happens once the activity is finishing, not even the click report.
        if (activity.isFinishing()) {
            return;
        }
        VivoDataReporter.getInstance().reportResPreviewDeleteButtonClick(themeItem, resListInfo.pfrom);
        // A type 105 resource that is in use cannot be deleted.
        if (themeItem.getUsage() && resType == 105) {
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.use_cannot_be_deleted));
            return;
        }
        if (resManager != null && resManager.getResFuncMgr() != null) {
            ((CommonResDeleteMgr) resManager.getResFuncMgr()).deleteRes(getContext(), themeItem, new DeleteVOBuilder().setCallback(this).build());
        }


        ThemeLog.d("ResBasePreview", "startDeleteRes, packagename : " + themeItem.getPackageName());
        // The delete click is reported only when the left footer button currently shows the delete
        // text. Type 12 uses its own input skin report.
        if (footerView.getLeftButton() != null
                && getString(R.string.delete).equals(((RelativeFootItemView) (footerView.getLeftButton())).getText())) {
            if (resType == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 9);
            } else {
                VivoDataReporter.getInstance().reportPreviewDeleteBtnClick(resType, resId);
            }
        }
    }

    public void scrollToTop() {

        if (recyclerView == null) {
            return;
        }
        // Already at the top, so no smooth scroll is started.
        if (recyclerView.computeVerticalScrollOffset() == 0) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        if (authorLayout != null) {
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }

        if (getUserVisibleHint()) {
            // Resets the start time that the duration report in the hidden branch measures from.
            lastActionTime = System.currentTimeMillis();
            initBtnState();

            // Exposure is reported only after the detail has loaded. themeItem must be non-null by
            // then.
            if (isDetailLoaded) {
                VivoDataReporter.getInstance().reportResPreviewExpose(resType, themeItem, exposePosition);
                VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), exposePosition, themeItem);
                ThreadManager.getInstance().postRunnable(new PreviewExposureRunnable(this));
            }

            if (isComponentShown && themeItem != null) {
                VivoDataReporter.getInstance().reportResourceDetailPageComponent(1,
                        themeItem.getCategory(), themeItem.getResId(), false);
            }

            if (isVisibleToUser) {
                reportCpdAdExpose();
            }
        } else {
            // Reports time on the page as now minus lastActionTime, the moment it last became
            // visible.
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType,
                    resId, exposePosition, System.currentTimeMillis() - lastActionTime, themeItem);
        }
    }


    public void sendThemeNotification(DownloadTaskWrapper downloadTaskWrapper) {
        // Sends nothing when the notification manager is absent.
        if (resManager != null && resManager.getResNotificationMgr() != null) {
            ((ResNotificationSender) resManager.getResNotificationMgr()).sendNotification(downloadTaskWrapper); // 发送通知
        }
    }

    /**
     * Delivered on the main thread. Only the "transfer" message reloads the author data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFollowStatus(String onFollowMsg) {
        if (TextUtils.equals(onFollowMsg, "transfer")) {
            if (null != authorLayout) {
                authorLayout.getAuthorData();
            }
        }
    }

    public void setLoadLayoutVisible(boolean visible) {

    }
    public String pkgName = "";
    public boolean isDataLoaded = false;
    public boolean isPageVisible;

    public void setupViews() {
        Resources mRes = ThemeApp.getInstance().getResources();
        // The activity is asked to finish, but this method does not return. The rest of the setup
        // below still runs.
        if (this.resType == 7 && !NightPearlUtils.isThirdPartyClockSupported()) {
            finishActivity(activity);
            ToastUtils.showToast(ThemeApp.getInstance(), mRes.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
        }
        String inputVersion = JumpWorkHelper.getInstance().getInputVersion();
        int resTypeValue = JumpWorkHelper.getInstance().getResTypeValue();
        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(androidx.profileinstaller.c_2.k("setupViews: InputVersion ==",
                inputVersion, "   resTypeValue == ", resTypeValue, "  ResBasePreview.this.resType == "), this.resType, "ResBasePreview");
        // Only applies when both the fragment and the jump helper carry resType 12. New-format
        // input skins need both the standard-version check and the skin check; other formats need
        // only the skin check.
        if (this.resType == 12 && resTypeValue == 12 && ResListUtils.isNewSyriBexRes(inputVersion)) {
            if (!InputImeUtils.getInstance().isSupportSkinStandardVersion() || !InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                finishActivity(activity);
                ToastUtils.showToast(ThemeApp.getInstance(), mRes.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
            }
        } else if (this.resType == 12 && resTypeValue == 12 && !ResListUtils.isNewSyriBexRes(inputVersion)) {
            if (!InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                finishActivity(activity);
                ToastUtils.showToast(ThemeApp.getInstance(), mRes.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
            }
        }

        // Each view in this group is looked up once. A repeated setupViews call neither rebinds it
        // nor repeats initTitleView.
        if (this.foldHiddenView == null) {
            this.foldHiddenView = this.rootView.findViewById(R.id.previewHSBBg);
            ThemeUtils.setNightMode(this.foldHiddenView, 0);
        }
        if (loadingLayout == null) {
            loadingLayout = (RelativeLayout) this.rootView.findViewById(R.id.load_layout);
            // Setting a click listener makes the loading layout clickable. Taps on it are consumed
            // instead of reaching the views underneath.
            loadingLayout.setOnClickListener(new NoOpClickListener());
        }
        if (this.toolbar == null) {
            this.toolbar = (VToolbar) this.rootView.findViewById(R.id.res_preview_title_view);
            initTitleView();
        }

        // headerLayout is dereferenced without a check, so it must be set before this method runs.
        this.bannerIndicator = (BannerIndicator) this.headerLayout.findViewById(R.id.new_indicator);
        this.viewPager = (EasyDragViewPager) this.headerLayout.findViewById(R.id.preview_viewpaper);

        // In right-to-left locales the pager is mirrored horizontally.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            this.viewPager.setScaleX(-1.0f);
        }

        if (this.viewPager != null) {
            // INVISIBLE keeps the pager's space in the layout, unlike GONE.
            if (this.mode != 1 && this.resType == 1) {
                this.viewPager.setVisibility(View.INVISIBLE);
            }

            // The pager height is recomputed from the focused screen's ratio unless the type is 1
            // or 4, mode is not 1 and new preview images exist. Type 105 on a pad is always
            // recomputed. The themeItem call is reached only when the earlier tests fail.
            if ((this.resType != 1 && this.resType != 4) || this.mode == 1 || this.themeItem.getNewPreviewImgs() == null
                    || (CommonUtils2.getInstance().isPad() && this.resType == 105)) {
                PreviewRatioUtils.updatePreviewHeight(this.viewPager, this.themeItem, true,
                        PreviewRatioUtils.getScreenRatio(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())), -1);
            }

            if (CommonUtils2.getInstance().isFold() && this.resType == 16) {
                adjustPreviewHeight();
            }
            // The adapter is set before the pager listener, report data and indicator are
            // attached.
            this.viewPager.setAdapter(mPaymentHelper);
            this.viewPager.addPagerListener();
            this.viewPager.setReportData(this.themeItem, false);
            this.viewPager.setIndicatorLayout(this.bannerIndicator);

            AccessibilityUtils2.setViewNoAccessibility(this.viewPager);
        }

        this.basicInfoLayout = (ResPreviewBasicInfoLayout) this.headerLayout.findViewById(R.id.preview_basicinfo_layout);
        if (CommonUtils2.getInstance().isPad()) {
            this.basicInfoLayout.setGridIndent(true);
        }

        if (this.basicInfoLayout != null) {
            this.basicInfoLayout.setExchangeListener(new PreviewActionClickListener(this));
            this.bottomContainer = (RelativeLayout) this.basicInfoLayout.findViewById(R.id.rl_price_layout);
            this.basicInfoLayout.initData(this.resId, this.resType, this.fromSetting, this.themeItem);
            this.basicInfoLayout.updateFontTypeIfNeed(this.themeItem, true);

            TextView limitTimeView = (TextView) this.rootView.findViewById(R.id.limit_discounts_left_time);

            this.basicInfoLayout.setLimitTimeView(limitTimeView);
            // The second argument selects which action the shared listener class runs: 3 for
            // try-out, 4 for resource update.
            this.basicInfoLayout.setTryOutListenerCallback(new PreviewClickListener(this, 3));
            this.basicInfoLayout.setUpdateResourceListenerCallback(new PreviewClickListener(this, 4));
            // The same AtomicBoolean instance is shared, so a flag set by either side is seen by
            // both.
            this.basicInfoLayout.setIsTryUsing(isRequesting);
        }

        this.refreshLayout = (NestedScrollRefreshLoadMoreLayout) this.rootView.findViewById(R.id.refreshLayout);
        RefreshLayoutUtils.initConfig(this.refreshLayout);
        // 默认刷新禁用
        this.refreshLayout.setRefreshEnabled(false);

        // Both pull directions start disabled. Registering this fragment now means enabling
        // load-more later needs no extra wiring.
        this.refreshLayout.setLoadMoreEnabled(false);
        this.refreshLayout.setOnLoadMoreListener(this);

        if (this.detailAdapter == null) {
            this.detailAdapter = new ThemeFooterController(this.refreshLayout, (ThemeClassicFooter) this.rootView.findViewById(R.id.footer));
        }

        adjustFoldLayoutMargin();

        this.saleCountdownLayout = (SaleCountdownLayout) this.rootView.findViewById(R.id.sale_countdown_layout);
        // 倒计时结束监听
        this.saleCountdownLayout.setSaleCountdownEndCallback(this);
        // The footer view is looked up only while bottomBar is null, so a later call keeps the
        // earlier footerView and controller.
        if (this.bottomBar == null) {
            this.footerView = (FooterNewView) this.rootView.findViewById(R.id.footer_view);
            // 设置FooterView资源类型
            this.footerView.initType(this.resType);
            // The tip change listener is registered only while
            // ResListUtils.isDoubleOnePromotion() holds.
            if (ResListUtils.isDoubleOnePromotion()) {
                this.footerView.setFootViewTipChangeListener(this);
            }
            this.bottomBar = new FooterStateController(footerView, saleCountdownLayout, this);
        }

        this.bottomButtonView = (DetailsPageBottomButtonView) this.rootView.findViewById(R.id.bottom_button);


        // On lite devices, or when opened from settings, the bottom button uses a pop-up window
        // dialog.
        if (CommonUtils2.getInstance().isLite() || this.fromSetting) {
            bottomButtonView.setPopWindowDialog(true);
        }

        if (CommonUtils2.getInstance().isFold()) {
            // On foldables halfDetailContainer must already be non-null.
            bottomButtonView.setFootViewVipTip((MarqueeTextView) this.halfDetailContainer.findViewById(R.id.foot_view_vip_tip));
        }

        this.divider = (VThemeDivider) this.rootView.findViewById(R.id.details_divider_line);

        bottomButtonView.setFromSetting(this.fromSetting);
        bottomButtonView.setFromSystemLocal(ThemeUtils.isFromSystemLocal(resListInfo));
        // 设置底部按钮View监听
        bottomButtonView.setButtonClickNotificationEvent(this);
        updateBottomButtonMargin();

        if (this.footerView != null && CommonUtils2.getInstance().isPad()) {
            this.footerView.adjustButtonLayoutForPad();
        }
        // themeItem must be non-null here. Inner resources hide the description.
        if (themeItem.getIsInnerRes()) {
            setDescriptionVisible(false);
        }
        this.rootView2 = this.rootView.findViewById(R.id.preview_discount_tip_layout);

        // The floating back view is added only when lastFoldState is 7 and the helper asks for a
        // back icon.
        if (lastFoldState == 7 && HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
            RelativeLayout rlRoot = (RelativeLayout) this.rootView.findViewById(R.id.res_preview_layout);
            floatViewHelper = new FloatViewHelper(context);
            floatViewHelper.showFloatView(rlRoot, true);
            floatViewHelper.setFloatViewClickListener();
        }

        // scrollListener is one of two scroll listeners on this list; PreviewScrollListener is
        // added further down.
        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(this.scrollListener);
        }
        if (this.basicInfoLayout != null && !CommonUtils2.getInstance().isPhoneOrFlip()) {
            this.basicInfoLayout.setGridIndentListener(new PreviewMultiCallback(this, 7));
        }
        updateGridSystem();
        updateFoldLayout();

        // Only when blur is enabled, the BELOW rule is pointed at no view, so refreshLayout is no
        // longer placed under a sibling.
        final boolean isSdLauncher = CommonUtils2.getInstance().isEnableBlur(getContext());
        final boolean isSystemRom15Version = OsVersionUtils.isSystemRom15Version();
        if (isSdLauncher && this.refreshLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.refreshLayout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, View.NO_ID);
            this.refreshLayout.setLayoutParams(params);
        }

        // Posting defers the padding work to a later message on the UI thread, after this setup
        // has returned. The toolbar is the fallback host when no decor view is reachable, and that
        // path runs only with blur enabled and both views present.
        if (getActivity() == null || getActivity().getWindow() == null || getActivity().getWindow().getDecorView() == null) {
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                if (this.toolbar != null && this.recyclerView != null) {
                    this.toolbar.post(new ToolbarPaddingAdjuster(this));
                }
            }
        } else {
            getActivity().getWindow().getDecorView().post(new ToolbarPaddingRunnable(this));
        }

        if (this.recyclerView != null && this.refreshLayout != null) {
            if (this.bottomDialogHelper == null) {
                this.bottomDialogHelper = new ToolbarScrollListener(this);
            }
            if (this.pageLayoutHelper == null) {
                this.pageLayoutHelper = new RecyclerViewScrollBlur();
            }
            this.recyclerView.addOnScrollListener(new PreviewScrollListener(this));

            // 10dp converted to pixels for the overscroll listener.
            int dividerHeight_10dp = getResources().getDimensionPixelSize(R.dimen.margin_10);
            this.refreshLayout.addNestedListener(new PreviewOverScrollListener(this, dividerHeight_10dp, isSystemRom15Version));
        }
    }

    public void showApplySelectDialog(final boolean isApplyAB, final boolean isSelChangeLockWallpaperAB, final boolean isChangedLockWallpaper) {
        try {

            // Any earlier dialog in this slot is dismissed first, so repeated calls do not stack
            // dialogs. Exceptions are only logged; the caller gets no failure signal.
            if (firstDialogTool != null && firstDialogTool.getDialog() != null && firstDialogTool.getDialog().isShowing()) {
                firstDialogTool.dismiss();
            }
            firstDialogTool = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), -7).
                    setTitle(R.string.font_apply_select_dialog_title).
                    setMessage(R.string.font_apply_select_dialog_message).
                    setPositiveButton(R.string.font_apply_select_dialog_apply_album_btn_text, new FreeTimeLimitGalleryClickListener(this)).
                    setNeutralButton(R.string.font_apply_select_dialog_apply_phone_btn_text_new, new FreeTimeLimitUseListener(this, isApplyAB, isSelChangeLockWallpaperAB, isChangedLockWallpaper)).
                    setNegativeButton(R.string.cancel, new FreeTimeLimitCancelListener(this)).
                    create();
            ThemeUtils.setDialogStyle(firstDialogTool.getDialog());
            firstDialogTool.show();
            // Exposure is reported only after show() returned without throwing.
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(9);
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", e.getMessage());
        }
    }

    public void showDiscountView(boolean isShow) {
        if (this.rootView2 != null) {
            if (isShow) {
                this.rootView2.setVisibility(View.VISIBLE);
            } else {
                this.rootView2.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Returns true only when the dialog was built and shown. Returns false when the activity is
     * gone or finishing, or when building throws. Each call replaces effectEngineInstaller with a
     * new callback.
     */
    public boolean showEffectEngineInstallTipsDialog(boolean isNeedDownload) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        if (effectEngineInstaller != null) {
            effectEngineInstaller = null;
        }

        LogHelper.logBoolean("showWidgetEffectEngineInstallTipsDialog : isNeedDownload = ", isNeedDownload, "ResBasePreview");
        try {
            effectEngineInstaller = new InstallResultCallback(this);
            thirdDialogTool = VDialogToolUtils.newInstance();
            thirdDialogTool.buildVigourDialogBuilder(true, getActivity(), -2)
                    .setMessage(R.string.widget_effect_engine_apk_install_tip)
                    .setPositiveButton(R.string.res_cpd_get_app_install, new InstallDialogClickListener(this, isNeedDownload))
                    .setNegativeButton(R.string.cancel, new DialogDismissListener(this))
                    .create().show().setPositiveButtonColor(getActivity().getColor(R.color.theme_color));
            return true;
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", "showWidgetEffectEngineInstallTipsDialog err :", e);
            return false;
        }
    }

    @Override
    public void showErrorToast(String str) {
        ToastUtils.showToast(getContext(), str);
    }

    public void showH5ToastAndSetResult() {
        final HtmlRelateInfoVo htmlRelateInfoVo = HtmlRelateInfoHelper.getInstance().getHtmlRelateInfoVo();

        // Everything in this method, including the result below, happens only when lastFoldState
        // is 7.
        if (lastFoldState == 7) {
            if (HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
                ToastUtils.showToast(ThemeApp.getInstance(), HtmlRelateInfoHelper.getInstance().getTaskToast());
            } else if (htmlRelateInfoVo != null && htmlRelateInfoVo.getmHtmlInfoType() == 2) {
                // Inflating a ViewStub replaces it in the hierarchy, so this lookup finds nothing
                // after the first inflation. toastView holds the inflated view, so the toast view
                // is set up only once.
                ViewStub mViewStub = (ViewStub) rootView.findViewById(R.id.toastview_layout_stub);
                if (toastView == null) {
                    if (mViewStub == null) {
                        ThemeLog.d("ResBasePreview", "ToastView's viewstub is null.");
                        // Returning here also skips setting the activity result in the block
                        // below.
                        return;
                    }
                    toastView = (ToastView) mViewStub.inflate();
                    toastView.showView();
                    toastView.setClickInfo(context, htmlRelateInfoVo, true);
                }
            }
        }

        // The launch intent is changed in place and handed back as the result: result is true and
        // ordernum carries payRequestKey. Both URI grant flags are removed first, so the caller is
        // not handed read or write URI access by the returned intent.
        if (lastFoldState == 7) {
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    intent.putExtra("result", true);
                    intent.putExtra("ordernum", payRequestKey);
                    intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.setResult(10000, intent);
                }
            }
        }
    }

    @Override
    public void showLoadFail(int failType, boolean shouldRetry, boolean isNetError, LoadFailInfo loadFailInfo) {
        // Only a type 7 failure that is not a network error marks the item off shelf. Nothing here
        // clears the flag again.
        if (failType == 7 && !isNetError) {
            isOffShelf = true;
        }
    }

    public void showSwitchNowRetainResNoticeDialog(final RetainSwitchDialogListener listener) {
        try {
            // 判断弹窗是否显示中
            if (secondDialogTool != null && secondDialogTool.getDialog() != null && secondDialogTool.getDialog().isShowing()) {
                secondDialogTool.dismiss();
            }

            View customView = View.inflate(context, R.layout.notify_switch_override_vip_retain_layout, null);
            TextView messageTip = (TextView) customView.findViewById(R.id.switch_notice_tip);
            TextView messageTitle = (TextView) customView.findViewById(R.id.switch_notice_title);
            TextView messageCancelBtn = (TextView) customView.findViewById(R.id.switch_notice_cancel_btn);
            Button messageOKBtn = (Button) customView.findViewById(R.id.switch_notice_ok_btn);

            // On foldables the custom view's own title and buttons are hidden, leaving the
            // dialog's title and buttons.
            if (CommonUtils2.getInstance().isFold()) {
                if (messageTitle != null) {
                    messageTitle.setVisibility(View.GONE);
                }
                if (messageCancelBtn != null) {
                    messageCancelBtn.setVisibility(View.GONE);
                }
                if (messageOKBtn != null) {
                    messageOKBtn.setVisibility(View.GONE);
                }
            }

            messageTip.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true));
            messageTip.setText(ThemeUtils.getNoticeStr(this.resType, this.themeItem));
            secondDialogTool = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).
                    setTitle(R.string.change_vip_res).
                    setPositiveButton(R.string.sure, new RetainSwitchDialogClickListener(this, listener)).
                    setNegativeButton(R.string.cancel, null).
                    setVigourCustomView(customView).
                    create();
            secondDialogTool.show();
            // Button colours are set after show().
            secondDialogTool.setPositiveButtonColor(context.getColor(R.color.btn_agree_color)).setNegativeButtonColor(context.getColor(R.color.exchange_cancle_color));
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(11, 2);
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", "showSwitchNowRetainResNoticeDialog", e);
        }
    }
    public EffectEngineInstallTimeoutTask effectEngineTimeoutTask;

    /**
     * Starts or resumes downloading the current item with the given right. It returns early, with
     * no download, when permission is refused, when the classic-desktop dialog is shown, or when
     * offline for a download that isn't a booking.
     */
    public final void startDownloadRes(String right, boolean isUpdate) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        if (themeItem.getCategory() == 105) {
            String thumbnail = themeItem.getThumbnail();
            ArrayList<String> previewList = themeItem.getPreviewList();
            if (TextUtils.isEmpty(thumbnail) && previewList != null && previewList.size() > 0) {
                themeItem.setThumbnail(previewList.get(0));
            }
        }
        // Download type is chosen in order: "5" if paid, "6" if the price is not above zero, "7"
        // if VIP free use and VIP status are both set, otherwise "1". For example, an unpaid item
        // priced 0 gets "6" even when VIP flags are set.
        if (themeItem != null) {
            themeItem.setDownLoadType(themeItem != null ?
                    (themeItem.getHasPayed() ? "5" :
                            !MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) ? "6" :
                                    (themeItem.isVipFreeUse() && themeItem.isVipStatus()) ? "7" : "1") : "0");
        }
        VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, downloadType);
        if (classicDesktopHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        // newRight is kept before the network check. startPauseDownloadRes later reads it to
        // choose the paused view for try-use or normal rights.
        newRight = right;
        downloadCancelled = false;
        themeItem.setRight(right);
        if (ThemeUtils.isTryuseRes(right)) {
            Downloads.sLastDownloadTryResId = themeItem.getResId();
        }
        if (resType == 12) {
            Downloads.sLastDownloadSyriBexId = themeItem.getResId();
        }

        // Booking downloads may be queued while offline. Every other download stops here.
        if (NetworkUtilities.isNetworkDisConnect() && !themeItem.isBookingDownload()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        // Java evaluates this as (!isUpdate && downloaded) || downloading. An item that is already
        // downloading goes to authorization even when isUpdate is true, and no second download is
        // started.
        if (!isUpdate && themeItem.getFlagDownload() || themeItem.getFlagDownloading()) {
            BusinessAbilityHelper.startAuthorize(authorizeType, authorizeId, themeItem, right, hasPayed, true);
        } else {
            // The flag and zero progress are set before the bottom bar is drawn, so the
            // downloading views start from 0.
            themeItem.setFlagDownloading(true);
            themeItem.setDownloadingProgress(0);
            if (themeItem.isBookingDownload()) {
                // 预约下载
                if (ThemeUtils.isTryuseRes(right)) {
                    if (isExchange) {
                        // 兑换
                        bottomBar.setExchangeParseView(themeItem);
                    } else if (isChargeVipFree()) {
                        bottomBar.setChargeVipDownloadingPauseView(themeItem);
                        updateVipTip(0);

                    } else {
                        bottomBar.setChargeDownloadingPauseView(themeItem);
                        updateVipTip(8);
                    }
                } else {
                    if (isAiFont) {
                        bottomBar.setFontDownloadingPauseView(themeItem);
                    } else {
                        bottomBar.setDownloadingPauseView(themeItem);
                    }
                }
                if (resManager != null && resManager.getResDownloadMgr() != null) {
                    resManager.getResDownloadMgr().startDownloadRes(getContext(), themeItem, new DownloadVOBuilder().setUpdate(isUpdate).setDownloadRight(newRight).setBooking(true).build());
                }
                if (themeItem.getCategory() == 105) {
                    // 事件上报
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), downloadType);
                }
            } else {
                if (ThemeUtils.isTryuseRes(right)) {
                    if (isExchange) {
                        // 兑换
                        bottomBar.setExchangeDownloadingView(themeItem);
                    } else if (isChargeVipFree()) {
                        bottomBar.setChargeVipDownloadingView(themeItem);
                        updateVipTip(0);
                    } else {
                        bottomBar.setChargeDownloadingView(themeItem);
                        updateVipTip(8);
                    }
                } else {
                    if (isAiFont) {
                        bottomBar.setMakeFontDownloadingView(themeItem.getDownloadingProgress());
                    } else {
                        bottomBar.setDownloadingView(themeItem.getDownloadingProgress());
                    }
                }
                if (resManager != null && resManager.getResDownloadMgr() != null) {
                    resManager.getResDownloadMgr().startDownloadRes(getContext(), themeItem, new DownloadVOBuilder().setUpdate(isUpdate).setDownloadRight(newRight).build());
                }
                if (themeItem.getCategory() == 105) {
                    // 事件上报
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), downloadType);
                }
                // Charged resources also start authorization right after the download is queued.
                // This happens only online and never for AI fonts.
                if (ThemeUtils.isResCharge(resType)) {
                    if (!NetworkUtilities.isNetworkDisConnect() && !isAiFont) {
                        BusinessAbilityHelper.startAuthorize(authorizeType, authorizeId, themeItem, right, hasPayed, true);
                    }
                }
            }
            updateFootButtonsColor();

            if (isUpdate) {
                ArrayList<String> idList = new ArrayList<String>();
                idList.add(themeItem.getResId());
                VivoDataReporter.getInstance().reportResUpdate("1", idList);
            }
            themeItem.setDownloadTime(System.currentTimeMillis());
            // The auto-update prompt appears at most once. The asked flag is stored right after
            // the dialog is shown. It needs an update, auto-update still off, and connection type
            // 2.
            if (isUpdate && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() &&
                    !ResAutoUpdateUtils.isAutoUpdateEnabled() && 2 == NetworkUtilities.getConnectionType()) {
                classicDesktopHelper.showEnableAutoUpdateDialog();
                ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
        }
        // This runs for every update request, including the authorize branch where no new download
        // is started.
        if (isUpdate) {
            DataGatherUtils.reportResUpgrade(context, resType, 956);
        }
        ThumbCacheUtils.cacheOnlineThumb(resType, themeItem);
    }

    /**
     * The cache folder is cleared or created before the network check. An offline call still
     * removes earlier engine files. A failed mkdir is only logged, and the download is still
     * posted.
     */
    public void startEffectEngineUpdate() {
        ThemeLog.d("ResBasePreview", "startEffectEngineUpdate");
        String engineDir = StorageManagerWrapper.getInstance().getEffectEngineDlCachePath();
        File destDir = new File(engineDir);
        if (!destDir.exists()) {
            if (!ThemeFileUtils.mkThemeDirs(destDir)) {
                ThemeLog.d("ResBasePreview", "create dir failed." + destDir);
            }
        } else {
            ThemeUtils.deleteAllFiles(destDir);
        }

        // The install dialog is released here so it does not stay open when no download will run.
        if (NetworkUtilities.isNetworkDisConnect()) {
            releaseEffectEngineInstallDialog();
            ToastUtils.showNetworkErrorToast();
            return;
        }
        effectEngineDownloadTask = new DownloadResTask(ThemeConstants.mConfigEffectEngineUrl, engineDir, ThemeConstants.EFFECT_ENGINE_APK_FILENAME, "EFFECT_ENGINE_INSTALL_RECEIVER");
        ThreadManager.getInstance().postTask(effectEngineDownloadTask, new String[]{""});
    }

    /**
     * Unlike startEffectEngineUpdate, this has no network check. The task is posted whether or not
     * a connection exists.
     */
    public void startLockEngineUpdate() {
        String engineDir = StorageManagerWrapper.getInstance().getInternalVolumePath()
                + StorageManagerWrapper.getInstance().getLockEngineDlCachePath();

        File destDir = new File(engineDir);
        if (!destDir.exists()) {
            if (!ThemeFileUtils.mkThemeDirs(destDir)) {
                ThemeLog.d("ResBasePreview", "create dir failed." + destDir);
            }
        } else {
            ThemeUtils.deleteAllFiles(destDir);
        }

        //下载引擎
        downloadTask = new DownloadResTask(ThemeConstants.mConfigLockEngineUrl, engineDir, ThemeConstants.FUNTOUCH_UIENGINE_APK, "LOCK_ENGINE_FAKE_RECEIVER");
        ThemeLog.i("ResBasePreview", "Engine Url: " + ThemeConstants.mConfigLockEngineUrl);
        ThreadManager.getInstance().postTask(downloadTask, new String[]{""});
    }


    /**
     * Pauses the running download, then chooses between resetting the buttons and showing a paused
     * view.
     */
    public final void startPauseDownloadRes() {
        if (resType == 12) {
            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 6);
        } else {
            VivoDataReporter.getInstance().reportPreviewPauseBtnClick(resType, resId);
        }
        if (resManager != null && resManager.getResDownloadMgr() != null) {
            resManager.getResDownloadMgr().pauseDownload(context, themeItem, null);
        }
        // When no paused view is wanted, pending message 101 is dropped first, so it cannot redraw
        // the bar after initBtnState resets it.
        if (!useFooterView()) {
            if (messageHandler != null) {
                messageHandler.removeMessages(101);
            }
            initBtnState();
        } else if (ThemeUtils.isTryuseRes(newRight)) {
            if (isExchange) {
                bottomBar.setExchangeParseView(themeItem);
            } else if (isChargeVipFree()) {
                bottomBar.setChargeVipDownloadingPauseView(themeItem);
                updateVipTip(0);
            } else {
                bottomBar.setChargeDownloadingPauseView(themeItem);
                updateVipTip(8);
            }
        } else {
            if (isAiFont) {
                bottomBar.setFontDownloadingPauseView(themeItem);
            } else {
                bottomBar.setDownloadingPauseView(themeItem);
            }
        }
        if (resType == 105) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "cancel", resId, themeItem.getHasUpdate(), themeItem.getName());
        }
    }

    /**
     * Asks the platform controller to apply the resource. Results come back through
     * ApplyResponseCallback. A null controller and a RemoteException each post a different action
     * to the main thread instead of applying.
     */
    public final void doRealApply(String applyUid, String targetModuleApp) {
        try {
            // Lets the RemoteException catch below compile.
            if (false) {
                throw (RemoteException) null;
            }
            ThemeLog.d("ResBasePreview", "doRealApply() mController: ".concat(mController != null ? "not null" : "null"));
            if (mController != null) {
                // The failure text comes from the application when getContext() is null, so a
                // detached page still has a message to show.
                final String toastStr = getContext() != null ? getString(R.string.application_of_failure) : ThemeApp.getInstance().getString(R.string.application_of_failure);

                final ApplyResponseCallback callback = new ApplyResponseCallback(this, toastStr);
                mController.doApply(applyUid, targetModuleApp, callback);
            } else {
                ThemeLog.d("ResBasePreview", "doRealApplyOfficial() mController doApply is null, releaseProgressDialog");
                ThemeApp.getInstance().getHandler().post(new PreviewActionRunnable(this, 6));
            }
        } catch (RemoteException e) {
            ThemeLog.e("ResBasePreview", "applyOfficial error\uff1b " + e.getMessage());
            ThemeApp.getInstance().getHandler().post(new PreviewActionRunnable(this, 7));
        }
    }

    /**
     * Applies the current item. For a try-use apply, the apply state is set to 1 and try-use data
     * is reported.
     */
    public final void applyRes(boolean isTryUse, boolean fromTryDialog) {

        // The manager is created once and then reused. localService is false only for resType 4
        // opened from settings before Android Q. For example, resType 4, fromSetting true, pre-Q
        // gives false, and any other resType gives true.
        if (applyManager == null) {
            boolean localService = resType != 4 || !fromSetting || ThemeUtils.isAndroidQorLater();
            applyManager = new ResApplyManager(getContext(), false, false, localService, fromSetting);
        }
        // This check runs before any apply state changes, so showing the unlock-service dialog
        // leaves the manager untouched.
        if (ApplyThemeUtils.isNeedInstallUnlockService(themeItem)) {
            classicDesktopHelper.showInstallUnlockServiceDialog();
            return;
        }

        if (applyTypes != null) {
            DisassembleApplyUtils.setDisassembleApplyItemMap(isTryUse, false, applyTypes, themeItem, hasPayed, isChargeVipFree(), false);
        }
        // The end-of-try-use flag is cleared on every call, so a value left from an earlier
        // try-use does not carry into this apply.
        applyManager.setEndTryUse(false);
        if (isTryUse) {
            applyManager.setApplyState(1);
            DataGatherUtils.reportTryUseApplyInfo(context, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, authorizeId);
        }
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        ThemeLog.d("ResBasePreview", "startApplyRes, packagename : " + themeItem.getPackageName() + ", " + themeItem.getOffestY() + "version=" + themeItem.getVersion() + " isTryUse = " + isTryUse + " " + themeItem.getRight());
        collectSetResult();
        exchangeSetResult();
        applyManager.startApply(themeItem, fromTryDialog ? 1 : 0);

        // The apply click is reported only when the center button currently reads the apply label.
        if (footerView.getCenterButton() != null
                && ThemeApp.getInstance().getResources().getString(R.string.apply).equals(((RelativeFootItemView) footerView
                .getCenterButton()).getText())) {
            //事件上报
            VivoDataReporter.getInstance().reportPreviewApplyBtnClick(resType, resId, themeItem);
        }
    }

    /**
     * Runs the apply requested earlier, only when an item exists, the page is visible and an apply
     * is pending. The pending flag is cleared on every path, so it runs at most once.
     */
    public final void handlePendingApply() {
        if (themeItem != null && getUserVisibleHint() && mApplyPending) {
            if (themeItem.getFlagDownload()) {
                ThemeLog.d("ResBasePreview", "downloaded,apply");
                //已下载立即应用
                if (needShowRetainResSwitchTip()) {
                    showSwitchNowRetainResNoticeDialog(new PreviewMultiCallback(this, 0));
                } else {
                    applyTheme();
                }
            } else {
                ThemeLog.d("ResBasePreview", "startDownloadRes price = " + themeItem.getPrice());
                // Price routing: above zero and paid downloads with "own". Above zero and unpaid
                // goes through an account check. Exactly zero uses the free account check. Any
                // other value, such as a negative price, downloads with "free".
                if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                    if (hasPayed) {
                        startDownloadRes("own", false);
                    } else {
                        checkAccountAndDownload(true, false);
                    }
                } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
                    checkAccountAndDownload(false, true);
                } else {
                    startDownloadRes("free", false);
                }
            }
            mApplyPending = false;
            if (arguments != null) {
                arguments.putBoolean("isTryUseButtonClick", false);
            }
        }
    }

    /**
     * When logged in, the gold balance is fetched unless the payment manager was released.
     * Otherwise accountLoadState is set to LOAD_CASH before the account page opens. Both paths
     * need a network.
     */
    public final void loadGoldBalance() {
        if (accountService != null && accountService.isLogin()) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                if (!BusinessAbilityHelper.isPaymentManagerReleased(authorizeType)) {
                    BusinessAbilityHelper.getGoldBalance(authorizeType, getContext());
                }
            } else {
                ToastUtils.showLongNetworkErrorToast();
            }
        } else {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                accountLoadState = AccountLoadState.LOAD_CASH;
                if (accountService != null) {
                    accountService.toVivoAccount(activity);
                }
            } else {
                ToastUtils.showLongNetworkErrorToast();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataAppHasOpen(cpd.AppOpenEvent cpdAppInfo) {
        if (cpdAppInfo == null) {
            return;
        }
        String packageName = cpdAppInfo.getPackageName();
        String taskId = CpdUtils.getCpdExchangeDataBean(mCpdKey).getSequenceId();
        // Nothing is done without a saved task sequence id. Neither the app is opened nor the list
        // updated.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        int openNum = 0;
        int openPosition = 0;
        String deeplinkOrSmartWindow = SharedPrefUtils.getStringSPValue("deeplinkOrSmartWindow", "");
        String openUrl = cpdAppInfo.getDeeplink();
        ThemeLog.d("ResBasePreview", "deeplinkOrSmartWindow = " + deeplinkOrSmartWindow);
        boolean isCPDNeedExperienceApp = CpdExperimentManager.getInstance().isCPDNeedExperienceApp();
        boolean isNeedSmartWindow = SmartWindowUtils.isSupportSmartWindowForConfig(isCPDNeedExperienceApp);
        if (isNeedSmartWindow) {
            isNeedSmartWindow = SmartWindowUtils.isSupportSmartWindowForPackage(packageName);
        }
        // A deeplink is used only when a smart window is supported, the URL is non-empty, the
        // saved preference is "deeplink" and the app is installed. Otherwise a smart window opens
        // when supported.
        if (isNeedSmartWindow && !VStringUtils.isEmpty(openUrl) && VStringUtils.equalNoNull("deeplink", deeplinkOrSmartWindow)) {
            if (PackageInstallUtils.isAppInstalled(context, packageName)) {
                if (com.evmerel.theme.utils.DeeplinkUtils.isValidUrl(openUrl)) {
                    MiscHelpers.logDebugConcat("openDeeplink url = ", openUrl, "ResBasePreview");
                    com.evmerel.theme.utils.DeeplinkUtils.openDeeplink(context, openUrl);
                } else {
                    ThemeLog.e("ResBasePreview", "Invalid deeplink URL");
                }
            }
        } else {
            if (isNeedSmartWindow) {
                showSmartWindow(-1, packageName);
                SmartWindowUtils.openAppWithSmartWindow(context, packageName);
            }
        }
        List<CpdAppDetailBean> resultAppList = CpdUtils.getSaveThemeCpdAppInfo(mCpdKey);
        CpdAppDetailBean reportCpdInfo = null;
        if (CpdUtils.isListSizeFitCpdShow(resultAppList)) {
            ThemeLog.d("ResBasePreview", "fox-cpd updataAppHasOpen: resultAppList.size() = " + resultAppList.size() +
                    " ;packageName = " + packageName);
            // openNum counts every opened entry, including the new match. openPosition is the
            // index of the last newly matched entry. For example, with three apps where index 0
            // was already open and index 2 matches, the report gets position 3 and count 2.
            for (int i = 0; i < resultAppList.size(); i++) {
                CpdAppDetailBean cpdAppBean = resultAppList.get(i);
                if (cpdAppBean.isAppHasOpen()) {
                    openNum++;
                } else {
                    if (packageName.equals(cpdAppBean.getAppPackage())) {
                        cpdAppBean.setAppHasOpen(true);
                        openNum++;
                        reportCpdInfo = cpdAppBean;
                        openPosition = i;
                    }
                }
            }
        }
        ThemeLog.d("ResBasePreview", "fox-cpd updataAppHasOpen: reportCpdInfo = " + reportCpdInfo);
        // The list is saved again only when this event marked a new app as opened. Repeat events
        // for the same app change nothing.
        if (reportCpdInfo != null) {
            HashMap<String, String> pageInfo = new HashMap<>();
            pageInfo.put("resid", themeItem.getResId());
            pageInfo.put("v_level", CpdUtils.getPriceString(themeItem.getPrePrice()));
            pageInfo.put("themetype", String.valueOf(themeItem.getCategory()));
            CpdUtils.reportCpdAppOpen(pageInfo, reportCpdInfo, openPosition + 1, openNum);
            String cpdTaskId = CpdUtils.getSaveThemeCpdTaskId();
            androidx.profileinstaller.c_2.q("fox-cpd updataAppHasOpen: saveThemeCpdTaskId = ", cpdTaskId, "ResBasePreview");
            // 更新本地存储的app列表和状态
            CpdUtils.saveThemeCpdAppList(resultAppList, mCpdKey, cpdTaskId, themeItem.getName());
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataBtnState(TaskResult taskResult) {
        if (taskResult == null || !TextUtils.equals(taskResult.getResId(), resId)) {
            return;
        }
        if (themeItem == null) {
            return;
        }
        ThemeLog.i("ResBasePreview", "fox-cpd: upDataBtnState = isTaskSuccess " + taskResult.isTaskSuccess());
        ThemeLog.i("ResBasePreview", "fox-cpd: is refrech btn state ");
        // On success, the item becomes owned with the right "own". A running try-use has its timer
        // and notification cancelled, and the purchase is stored.
        if (taskResult.isTaskSuccess()) {
            clearSpecialTryUseData();
            mLastRight = newRight = "own";
            hasPayed = true;
            themeItem.setRight(newRight);
            if (themeItem.getIsTryUsing()) {
                TryUseUtils.cancelTryUseTimer(context, resType);
                BusinessAbilityHelper.canelNotification(themeItem.getCategory());
            }

            if (themeItem != null) {
                //已购买主题类型
                ThemeLog.d("ResBasePreview", "cpdTaskSuccess--resType:" + themeItem.getCategory());
                ThemeUtils.savePaidRes(themeItem, themeItem.getCategory());
            }
            themeItem.setHasPayed(true);
            sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(11, themeItem).build());
        }
        // The buttons are refreshed and the event is posted even when the task failed, so the bar
        // always matches the latest result.
        initBtnState(); // 初始化底栏状态
        UpdateTryUseButtonEventMessage updateTryUseButtonEventMessage = new UpdateTryUseButtonEventMessage(themeItem);
        EventBusHelper.getDefault().post(updateTryUseButtonEventMessage);
        showExchangeUpWindow(2, "", taskResult.taskName, themeItem);

        refreshFootViewVipTip();
    }
    public ToolbarScrollListener toolbarScrollListener;
    public ResPreviewImageAdapter previewImageAdapter = null;
    public boolean isFromWeb = false;

    @Override
    public void updateDetailViews(ThemeItem item, boolean isCache, boolean isPayed) {
        if (this.viewPager != null) {
            this.viewPager.setVisibility(0);
        }
        StringBuilder builder = new StringBuilder("updateDetailViews ResBasePreview.this.hasPayed:");
        LogHelper.appendBooleans(builder, this.hasPayed, ", hasPayed:", isPayed, ", cache:");
        LogHelper.appendBooleanAndLog(builder.append(isCache).append(", item:").append(item).append(", priceErr:"), this.priceError,
                "ResBasePreview");
        // Ids that are already known are kept. The item only fills the ones that are still empty.
        if (TextUtils.isEmpty(this.authorizeId)) {
            this.authorizeId = item.getPackageId();
        }
        if (TextUtils.isEmpty(this.resId)) {
            this.resId = item.getResId();
        }
        if (!isCache) {
            this.isDetailLoaded = true;
        }
        // Preview exposure is reported on every visible network load. reportResPreviewExposure
        // runs only once per instance, guarded by exposureDone.
        if (!isCache && getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewExpose(this.resType, item, this.exposePosition);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(this.resType, item.getResId(), this.exposePosition, this.themeItem);
            if (!this.exposureDone) {
                VivoDataReporter.getInstance().reportResPreviewExposure(this.themeItem, this.resListInfo.pfrom);
                this.exposureDone = true;
            }
        }
        updateDownloadButton();
        // Price-dependent state is rebuilt only after a network (non-cache) load that follows a
        // price error. It also requires the activity to be alive and the payment manager for
        // authorizeType not to be released. The price goes to the database first, then the views,
        // button state and pay order follow.
        if (!BusinessAbilityHelper.isPaymentManagerReleased(this.authorizeType) && this.activity != null && !this.activity.isFinishing() && this.priceError && !isCache) {
            ResDbUtils.updateDbWithPrice(this.context, this.resType, this.authorizeId, item.getPrice(), item.getBeforeTaxprice());
            updateThemeItem(item, false);
            if (this.basicInfoLayout != null) {
                this.basicInfoLayout.setPrice(this.themeItem, isCache, this.isVipUser);
                this.basicInfoLayout.initVipBuyResLayout(new PreviewClickListener(this, 2));
            }
            initBtnState();
            BusinessAbilityHelper.startLoadPayOrder(this.authorizeType, this.themeItem);
            ResDelOrApplyReceiverManager.notifyResApply(this.context);
            // Categories are read from this.themeItem, not from the item argument. Category 105 is
            // stored under the fixed key "105". Categories 1, 7, 4 and 18 build their key with
            // c_2.g from a builder seeded with the category number. Any other category stores
            // nothing.
            if (this.themeItem.getCategory() == 105) {
                com.evmerel.theme.LogHelper.appendItemAndLog(this.themeItem, new StringBuilder("ThemeConstants.OFFICIAL  :"), "ResBasePreview");
                MmkvUtils.putBooleanValue("isVipFreeUse", "105", this.themeItem.isVipFreeUse());
            } else if (this.themeItem.getCategory() == 1) {
                com.evmerel.theme.LogHelper.appendItemAndLog(this.themeItem, new StringBuilder("ThemeConstants.THEME  :"), "ResBasePreview");
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, new StringBuilder("1")),
                        this.themeItem.isVipFreeUse());
            } else if (this.themeItem.getCategory() == 7) {
                com.evmerel.theme.LogHelper.appendItemAndLog(this.themeItem, new StringBuilder("ThemeConstants.CLOCK  : "), "ResBasePreview");
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, new StringBuilder("7")),
                        this.themeItem.isVipFreeUse());
            } else if (this.themeItem.getCategory() == 4) {
                com.evmerel.theme.LogHelper.appendItemAndLog(this.themeItem, new StringBuilder("ThemeConstants.FONT : "), "ResBasePreview");
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, new StringBuilder("4")),
                        this.themeItem.isVipFreeUse());
            } else if (this.themeItem.getCategory() == 18) {
                com.evmerel.theme.LogHelper.appendItemAndLog(this.themeItem, new StringBuilder("ThemeConstants.ICONS : "), "ResBasePreview");
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, new StringBuilder("18")),
                        this.themeItem.isVipFreeUse());
            }
        }
    }

    public void updateDiscountViewIfNeeded(ThemeItem item) {
        if (this.rootView2 != null && ResListUtils.isDoubleOnePromotion()) {
            TextView textView2 = (TextView) this.rootView2.findViewById(R.id.tv_discount_count);
            String price = item.getPrice();
            String prePrice = item.getPrePrice();
            // Skipped when the two prices are equal or prePrice is zero, which also avoids
            // dividing by zero. In that case the view keeps whatever text it had. For example, a
            // price of 8 against a prePrice of 10 gives 0.8, so 80 goes to getFormatDiscount.
            if (!MathUtils.numAEqualsNumB(price, prePrice) && !MathUtils.isFloatEqualsZero(prePrice)) {
                textView2.setText(String.format(ThemeApp.getInstance().getString(R.string.buy_activity_tips_count), PriceFormatUtils.getFormatDiscount(MathUtils.bigDecimalDivide(price, prePrice) * 100.0f)));
            }
        }
    }

    public void updateGridSystem() {
        // Runs only on ROM 16, and only on an inner fold screen or a pad. gridSystem is the
        // state's own object, so setting enabled to false changes the shared responsive state.
        // Only fold devices pass it on to the bottom button.
        if (OsVersionUtils.isSystemRom16Version() && (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad())) {
            ResponsiveState currentValue = this.disposables.currentState;
            ThemeLog.d("ResBasePreview", "updateGridSystem : " + currentValue.toString());
            GridSpec gridSpec = currentValue.gridSystem;
            gridSpec.enabled = false;
            if (this.bottomButtonView != null && CommonUtils2.getInstance().isFold()) {
                this.bottomButtonView.adapterFoldWithGridManager(gridSpec);
            }
        }
    }

    public void updateInstallTextView(boolean isInstall) {
        if (this.installTextView != null) {
            this.installTextView.setSelected(isInstall);
            if (isInstall) {
                this.installTextView.setText(getString(R.string.res_cpd_get_app_open));
            } else {
                this.installTextView.setText(getString(R.string.res_cpd_get_app_install));
            }
        }
    }

    @Override
    public void updateRedeemLayout(String successMsg, int cashPrice) {
        ToastUtils.showToast(getContext(), successMsg);
        if (this.themeItem != null) {
            this.themeItem.setCashPrice(cashPrice);
        }
        if (this.basicInfoLayout != null && this.themeItem != null) {
            this.basicInfoLayout.setExchangeLayout(cashPrice, !this.themeItem.getHasPayed());
        }
    }

    /**
     * Does nothing when there is no task or the task is already cancelled.
     */
    public final void cancelPaymentQuitTask() {
        if (this.paymentQuitTask != null && !this.paymentQuitTask.isCancelled()) {
            this.paymentQuitTask.cancel(true);
        }
    }

    /**
     * bizId is rebuilt only when the item and at least one id exist. An empty resId, or one
     * carrying the input-skin custom flag, needs authorizeId; otherwise resId alone is enough.
     * When neither case applies, bizId keeps its previous value.
     */
    public void loadOnlineInfo() {
        queryVipStatus();
        if (this.themeItem != null && (!TextUtils.isEmpty(this.resId) || !TextUtils.isEmpty(this.authorizeId))) {
            if (TextUtils.isEmpty(this.resId) || this.resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                if (!TextUtils.isEmpty(this.authorizeId)) {
                    this.bizId = this.resUriHelper.getDetailsUri(this.themeItem, this.dataGatherInfo, this.resListInfo, this.isVipUser, true);
                }
            } else {
                this.bizId = this.resUriHelper.getDetailsUri(this.themeItem, this.dataGatherInfo, this.resListInfo, this.isVipUser, true);
            }
        }
        androidx.profileinstaller.c_2.s(new StringBuilder("mPreviewUrl is "), this.bizId, "ResBasePreview");
        // The image size uri is built for resTypes 1 and 18, and for resType 4 only when the
        // device is not a pad.
        if (this.themeItem != null && (this.resType == 1 || this.resType == 18 || (this.resType == 4 && !CommonUtils2.getInstance().isPad()))) {
            this.exchangeId = this.resUriHelper.getPreviewImgSizeUri(this.themeItem);
        }
        androidx.compose.material.ripple.n_2.x(new StringBuilder("startLoadOnlineInfo, ").append(this.resType == 105)
                .append("   "), this.resType, "ResBasePreview");
        // Only resType 105 requests detail data here, through resQueryManager.
        if (this.resType == 105) {
            if (this.resQueryManager != null) {
                ResListVO resListVO = new ResListVOBuilder().setThemeItem(this.themeItem).build();
                this.resQueryManager.requestDetailData(resListVO, new ResQueryCallback(this));
            } else {
                ThemeLog.d("ResBasePreview", "startLoadOnlineInfo mResQueryManager = null");
            }
        }
    }

    public final void onBuyNowClick(boolean isBuyNow) {
        if (isBuyNow) {
            VivoDataReporter instance = VivoDataReporter.getInstance();
            int resType = this.resType;
            ThemeItem themeItem = this.themeItem;
            FooterStateController footerStateController = this.bottomBar;
            // The button text is reported only when the right button is a RelativeFootItemView;
            // otherwise an empty string is sent. The purchase dialog opens whether or not the
            // click is reported.
            instance.reportPreviewBuyNowBtnClick(resType, themeItem, 1, false, (footerStateController == null || !(footerStateController.getRightButton() instanceof RelativeFootItemView)) ? "" : ((RelativeFootItemView) this.bottomBar.getRightButton()).getText());
        }
        showPurchaseDialog(isBuyNow);
    }

    /**
     * isRetry clears the booking flag before anything else, even when the network check then
     * fails. Offline, only a toast is shown. A logged-in try-use goes through checkMobileDialog. A
     * logged-in purchase switches the bar to the authorize view and checks whether the resource
     * was bought. When logged out, accountLoadState records whether a try-use or a purchase was
     * pending when the account screen opens.
     */
    public final void checkAccountAndDownload(boolean isTryuse, boolean isRetry) {
        if (isRetry) {
            this.themeItem.setBookingDownload(false);
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
            return;
        }
        AccountService accountService = this.accountService;
        if (accountService != null && accountService.isLogin()) {
            if (isTryuse) {
                if (checkMobileDialog(isRetry)) {
                    DataGatherUtils.reportTryUseDownloadInfo(this.context, this.resType, this.dataGatherInfo, this.themeItem.getPackageId());
                    startDownloadRes("try", this.themeItem.getHasUpdate());
                    return;
                }
                return;
            }
            this.bottomBar.setAuthorizeView();
            BusinessAbilityHelper.startCheckBought(this.authorizeType, this.resId, this.resType);
            return;
        }
        if (isTryuse) {
            this.accountLoadState = AccountLoadState.TRYUSE_LOAD;
        }else{
            this.accountLoadState = AccountLoadState.PURCHASE_LOAD;
        }
        if (this.accountService != null) {
            this.accountService.toVivoAccount(getActivity());
        }
    }

    @Override
    public void windowHideCallBack() {
        if (this.freePickUpWindow == null && RouteNavigator.isInstance(getActivity(), "/BizCommon/ResPreview")) {
            BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
            if (bizCommonService != null) {
                bizCommonService.setScrollable(getActivity(), true);
            }
        }
        if (this.halfDetailContainer != null && this.exchangeUpWindow != null) {
            this.exchangeUpWindow.setCallBack(null);
            this.exchangeUpWindow = null;
        }
    }

    /**
     * Nothing happens unless the permission request succeeds. With refreshState set, the last
     * try-use id, the input-skin id (resType 12) and the booking state are recorded before the
     * download branches run.
     */
    public final void continueDownload(boolean refreshState) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        if (refreshState) {
            if (ThemeUtils.isTryuseRes(this.newRight)) {
                Downloads.sLastDownloadTryResId = this.themeItem.getResId();
            }
            if (this.resType == 12) {
                Downloads.sLastDownloadSyriBexId = this.themeItem.getResId();
            }
            DownloadDBUtils.refreshBookingState(this.context, this.themeItem.getCategory(), this.themeItem.getPackageId(), this.themeItem.isBookingDownload());
        }
        if (this.themeItem.isBookingDownload()) {
            if (this.resManager != null && this.resManager.getResDownloadMgr() != null) {
                this.resManager.getResDownloadMgr().resumeDownload(this.context, this.themeItem, null);
            }
            if (!useFooterView()) {
                initBtnState();
            } else {
                if (ThemeUtils.isTryuseRes(this.newRight)) {
                    if (this.isExchange) {
                        this.bottomBar.setExchangeParseView(this.themeItem);
                    } else if (isChargeVipFree()) {
                        this.bottomBar.setChargeVipDownloadingPauseView(this.themeItem);
                        updateVipTip(0);
                    } else {
                        this.bottomBar.setChargeDownloadingPauseView(this.themeItem);
                        updateVipTip(8);
                    }
                } else if (this.isAiFont) {
                    this.bottomBar.setFontDownloadingPauseView(this.themeItem);
                } else {
                    this.bottomBar.setDownloadingPauseView(this.themeItem);
                }
                if (this.resManager != null && this.resManager.getResDownloadMgr() != null) {
                    this.resManager.getResDownloadMgr().resumeDownload(this.context, this.themeItem, null);
                }
            }
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            // Re-authorization for a charge resource starts before the download resumes. AI fonts
            // never re-authorize here.
            if (ThemeUtils.isResCharge(this.resType) && !NetworkUtilities.isNetworkDisConnect() && account2.KeyUtils.needReAuthorized(this.context, this.authorizeId, this.resType) && !this.isAiFont) {
                BusinessAbilityHelper.startAuthorize(this.authorizeType, this.authorizeId, this.themeItem, this.newRight, this.hasPayed);
            }
            if (!this.themeItem.getFlagDownload()) {
                if (this.resManager != null && this.resManager.getResDownloadMgr() != null) {
                    this.resManager.getResDownloadMgr().resumeDownload(this.context, this.themeItem, null);
                }
            }
            // When the bottom bar is not ready, only the initial button state is set and the
            // downloading view is skipped.
            if (!useFooterView()) {
                initBtnState();
                return;
            }
            if (ThemeUtils.isTryuseRes(this.newRight)) {
                if (this.isExchange) {
                    this.bottomBar.setExchangeDownloadingView(this.themeItem);
                } else if (isChargeVipFree()) {
                    this.bottomBar.setChargeVipDownloadingView(this.themeItem);
                    updateVipTip(0);
                } else {
                    this.bottomBar.setChargeDownloadingView(this.themeItem);
                    updateVipTip(8);
                }
            } else if (this.isAiFont) {
                this.bottomBar.setMakeFontDownloadingView(this.themeItem.getDownloadingProgress());
            } else {
                this.bottomBar.setDownloadingView(this.themeItem.getDownloadingProgress());
            }
            if (this.resManager != null && this.resManager.getResDownloadMgr() != null) {
                this.resManager.getResDownloadMgr().resumeDownload(this.context, this.themeItem, null);
            }
        }
    }

    /**
     * Width wraps content and height is margin_16. Rule 3 (RelativeLayout.BELOW) places the view
     * under tv_preview_new_price, with margin_3 above and below.
     */
    public final RelativeLayout.LayoutParams createPriceLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, getResources().getDimensionPixelSize(com.evmerel.theme.richui.R.dimen.margin_16));
        layoutParams.addRule(3, com.evmerel.theme.richui.R.id.tv_preview_new_price);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(com.evmerel.theme.richui.R.dimen.margin_3), 0, getResources().getDimensionPixelSize(com.evmerel.theme.richui.R.dimen.margin_3));
        return layoutParams;
    }

    public final void showSmartWindow(int layType, String msg) {
        // A reused view is detached from its old parent first. A View can have only one parent,
        // and addView throws if it still has one.
        if (this.smartWindowView == null) {
            this.smartWindowView = new SmartWindowView(this.context);
        } else if (this.smartWindowView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.smartWindowView.getParent()).removeView(this.smartWindowView);
        }
        // Without a bottom sheet container the window is still told to show and gets its listener,
        // but it is not attached to any parent.
        if (this.bottomSheet2 != null && this.bottomSheet2.getContainer() != null) {
            this.bottomSheet2.getContainer().addView(this.smartWindowView, new ViewGroup.LayoutParams(-1, -1));
        }
        this.smartWindowView.showSmartWindow(msg, layType);
        this.smartWindowView.setSmartWindowChangeListener(new SmartWindowChangeAdapter(this));
    }

    /**
     * Type 2 maps to live wallpaper, 4 to font and 16 to widget. Every other type falls back to
     * bbk_wallpaper.
     */
    public final String getResTypeName() {
        String str = "bbk_wallpaper";
        if (this.resType != 2) {
            if (this.resType == 4) {
                return "bbk_font";
            }
            if (this.resType == 16) {
                return "bbk_widget";
            }
        } else {
            return "bbk_live_wallpaper";
        }
        return str;
    }

    /**
     * isBookingTryUse is set on every click. The branches are tested in order: a state-1 item
     * still flagged as downloading continues or restarts; a downloaded item is applied; any other
     * downloading item is paused; otherwise a new try download starts if the network is up.
     */
    public final void onDownloadButtonClick() {
        this.isBookingTryUse = true;
        if (this.themeItem.getDownloadState() == 1 && this.themeItem.getFlagDownloading()) {
            if (!checkNetworkConnected()) {
                return;
            }

            // A booked download is started again through startDownloadRes once the mobile-data
            // check passes. Otherwise the existing download continues with its booking state
            // refreshed.
            if (this.themeItem.isBookingDownload() && checkMobileDialog(true)) {
                startDownloadRes("try", this.themeItem.getHasUpdate());
                return;
            }
            continueDownload(true);
        } else if (this.themeItem != null && this.themeItem.getFlagDownload()) {
            if (needShowRetainResSwitchTip()) {
                showSwitchNowRetainResNoticeDialog(this.retainResCallback);
            } else {
                startApplyRes(true, true, false, false);
            }
        } else if (this.themeItem == null || this.themeItem.getFlagDownloading()) {
            startPauseDownloadRes();
        } else if (checkNetworkConnected()) {
            ThemeLog.i("ResBasePreview", "startTryUseDownLoad right : " + this.themeItem.getRight());
            if (checkMobileDialog(true)) {
                startDownloadRes("try", this.themeItem.getHasUpdate());
            }
        }
    }
}
