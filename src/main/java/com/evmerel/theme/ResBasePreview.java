/*
 * Runs the resource preview page as a Fragment. It reads the passed ThemeItem and arguments,
 * merges them with the locally stored copy and loads online detail data, then keeps the footer
 * buttons in step with download, purchase, authorization, exchange and try-use state. Setup runs
 * in this order: onViewCreated, initPreviewOnCreate, initData, then handler message 106, which
 * calls setupViews and initBtnState; for resType 105 setup first waits for ixtaVoInterface.
 * initBtnState turns themeItem, hasPayed, newRight, isExchange and the account into a footer view,
 * and the left, center and right click handlers dispatch on footerView.getBtnState() into
 * startDownload, checkAndDownload, startApplyRes, doApplyTheme, restoreAfterTryUse and the buy
 * flows. Results come back through listener methods, EventBus subscribers and PreviewHandler
 * messages, many of which end by calling initBtnState again, while accountLoadState and
 * pendingAction hold an action that is waiting on login or on a consent dialog.
 */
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
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.BottomBarHelper;
import com.evmerel.theme.utils.DeleteConfirmHelper;
import com.evmerel.theme.utils.DetailsUriProvider;
import com.evmerel.theme.utils.ExchangeDialogHelper;
import app.dispatch2.InstallResultListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NetworkStateListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.PreviewActionListener;
import com.evmerel.theme.utils.PreviewCallbacks;
import com.evmerel.theme.utils.PreviewHandler;
import com.evmerel.theme.utils.ReceiverHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.ixtavo.manager.ResDownloadListener;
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
import com.evmerel.theme.pay.payment.PayResultListener;
import helper.ShareListener;
import vip.VipStatusListener;
import callback.CallbackHelper;
import app.preview.callbacks.DialogResultListener;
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
import android.os.RemoteException;
import app.resupdate.ResAutoUpdateUtils;
import com.evmerel.theme.DataGather.DataGatherExecutor;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.recyclerview.RecyclerItemListener;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.service.ServiceCallback;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ApplyResultListener;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.FontChangeListener;
import com.evmerel.theme.utils.ResDeleteHelper;
import com.evmerel.theme.utils.ResourceChangeListener;
import com.evmerel.theme.utils.ResourceDataListener;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeDownloadListener;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import java.util.List;
import org.json.JSONException;
import payment.AccountStatusListener;
import payment.AuthorizeParams;
import payment.AuthorizeResultListener;
import purchase.PurchaseStatusListener;
import caldeto.callbacks.ScrollStateListener;
import router.ServiceLocator;
import settings.SettingsChangeListener;
import wallpaper.WallpaperFlags;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import callback.ResultCallback;
import com.evmerel.theme.DataGather.LogAppendHelper;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.recyclerview.ItemClickListener;
import com.evmerel.theme.service.ServiceConnectionCallback;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.ixtavo.manager.AuthorizeCallback;
import com.evmerel.theme.utils.CollectStateListener;
import com.evmerel.theme.utils.CollectStateUtils;
import com.evmerel.theme.utils.DownloadStateListener;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.FootButtonClickListener;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.OfficialResUtils;
import com.evmerel.theme.utils.ResApplyCallback;
import com.evmerel.theme.utils.ResColorHelper;
import compat.IntentFlagHelper;
import events.PreviewEventListener;
import notify.NotificationHelper;
import payment.AuthorizeUtils;
import payment.CashRedeemCallback;
import payment.LoginStateListener;
import payment.PayCallback;
import android.app.Activity;
import android.os.Message;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.recyclerview.ItemClickCallback;
import purchase.PurchaseCallback;
import com.evmerel.theme.tryuse.SpecialTryUseManager;
import com.evmerel.theme.utils.EventContinueCallback;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.FootBarCallback;
import com.evmerel.theme.utils.HandlerCallback;
import com.evmerel.theme.utils.ResChangeNotifier;
import com.evmerel.theme.utils.ResDeleteCallback;
import com.evmerel.theme.utils.ResDeleteResultHelper;
import com.evmerel.theme.utils.RestoreDefaultCallback;
import com.evmerel.theme.utils.StatusBarUtils;
import com.evmerel.theme.utils.ThreadManager;
import ad.CpdDownloadListener;
import compat.ResultIntentCompat;
import app.cpd.CpdNotificationHelper;
import app.cpd.CpdUtils;
import db.PackageDbHelper;
import ffpm.FFPMHelper;
import listener.PreviewLoadListener;
import listener.ResDownloadCallback;
import app.mylist.GoldClickListener;
import taskcenter.TaskCenterManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.evmerel.theme.DataGather.LogConcatHelper;
import com.evmerel.theme.DataGather.PreviewReporter;
import com.evmerel.theme.ixtavo.IPlatformInterface;
import com.evmerel.theme.utils.CollectDataHelper;
import com.evmerel.theme.utils.SyriBexController;
import com.evmerel.theme.utils.JsonUtils;
import com.evmerel.theme.utils.PrefUtils;
import com.evmerel.theme.utils.ResReceiverHelper;
import com.evmerel.theme.utils.StorageManager;
import com.evmerel.theme.utils.HomeKeyUtils;
import web.H5EnterManager;
import android.content.res.ColorStateList;
import com.evmerel.theme.utils.FooterButtonCallback;
import com.evmerel.theme.utils.ResPreviewListener;
import com.evmerel.theme.widget.BBKTabTitleBar;
import detail.DetailLoadCallback;
import dialog.ConfirmDialogListener;
import app.privacy.DialogClickCallback;
import dialog.DialogDismissListener;
import font2.FontSizeUtils;
import preview.PreviewDataListener;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import authorize.AuthorizeCallbacks;
import authorize.AuthorizeInfo;
import authorize.CheckBoughtCallback;
import authorize.PaymentCallback;
import com.evmerel.theme.eventbus.AccountChangedEventMessage;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.recyclerview.RecyclerItemCallback;
import com.evmerel.theme.tryuse.TryUseState;
import com.evmerel.theme.utils.PreviewLayoutHelper;
import com.evmerel.theme.utils.ResChangeCallback;
import com.evmerel.theme.utils.ResDataCallback;
import com.evmerel.theme.utils.ResDetailCallback;
import com.evmerel.theme.utils.ResPayCallback;
import com.evmerel.theme.utils.ResShareCallback;
import java.util.HashMap;
import loading.ResLoadCallback;
import state.ThemeStateCallback;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.eventbus.LockEngineDowloadEventMessage;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import com.evmerel.theme.recyclerview.OnImageClickListener;
import com.evmerel.theme.service.DownloadServiceListener;
import com.evmerel.theme.utils.InstallApkCallback;
import com.evmerel.theme.utils.NetworkChangeListener;
import com.evmerel.theme.utils.ResFootBarListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.PackageInstallUtils;
import privacy.AgreementListener;
import listener.PreviewListener;
import observer.ResStateObserver;
import purchase.AuthorizeResult;
import gb.GoldCallback;
import purchase.PayDialogCallback;
import account2.ResBoughtNotifier;
import traffic.FreeTrafficUtils;
import android.view.WindowManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.recyclerview.ResItemClickListener;
import com.evmerel.theme.utils.CpdCallback;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.ResInfoCallback;
import app.shadow.ThemeItemCallback;
import java.lang.reflect.Field;
import com.evmerel.theme.utils.AccountCallback;
import account.AccountLoginCallback;
import account.AccountStateCallback;
import callback.OnResultCallback;
import logging.DebugLog;
import platform.IxtaVoCallback;
import android.preference.PreferenceManager;
import com.evmerel.theme.common.OfficalDetailParam;
import com.evmerel.theme.inputmethod.utils.SyriBexSupportHelper;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoVo;
import com.evmerel.theme.refresh.footer.ThemeClassicFooter;
import com.evmerel.theme.tryuse.TryUseHelper;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.LoadMoreFooterHelper;
import com.evmerel.theme.utils.PreviewSizeUtils;
import com.evmerel.theme.utils.ShareJumpHelper;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.VipDialogHelper;
import compat.IntentHelper;
import feature.FeatureFlags;
import festival.FestivalTaskManager;
import font.FontTypefaceHelper;
import refreshconfig.RefreshLayoutConfig;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;
import report.DataReporter;
import com.evmerel.theme.DataGather.LogAppender;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.recyclerview.FullyGridLayoutManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.service.ResServiceCallback;
import com.evmerel.theme.utils.DescriptionParser;
import com.evmerel.theme.utils.DownloadViewCallback;
import com.evmerel.theme.utils.DownloadViewHelper;
import com.evmerel.theme.utils.EditButtonClickListener;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.PendingApplyResIds;
import com.evmerel.theme.utils.PriceUtils;
import com.evmerel.theme.utils.PromotionUtils;
import com.evmerel.theme.utils.ResApplyNotifier;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.SnackBarClickListener;
import com.evmerel.theme.utils.StorageSpaceChecker;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.torviria.widget.components.progress.VProgressBar;
import agreement.AgreeClickListener;
import banner.BannerDistanceListener;
import app.cpd.TaskResult;
import overseas.OverseasPayListener;
import payment.PurchasePopupListener;
import payment.RedeemListener;

/**
 * Implements a long list of callback interfaces so that helpers, tasks, layouts and dialogs can
 * all report back into this one instance. Collaborators and nested callback classes, such as
 * HasPayCallback setting hasPayed, read and write its public fields directly, so a field can
 * change outside the method that seems to own it.
 */
public class ResBasePreview extends Fragment implements InstallResultListener, PreviewActionListener, ResDownloadListener, AccountListener, SaleCountdownLayout.SaleCountdownEndCallback, GetResPreviewDetailTask.Callbacks, NetworkStateListener, FooterNewView.FootViewTipChangeListener, VipStatusListener, LoadLocalDataTask.PreViewCallbacks, PayResultListener, ShareListener, PurchaseListener, DialogResultListener, ResTryuseListener, RecyclerAdapterListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, PreviewCallbacks, ThemeDownloadListener, ResourceChangeListener, ApplyResultListener, AuthorizeResultListener, ResourceDataListener, PurchaseStatusListener, AccountStatusListener, ServiceCallback, SettingsChangeListener, FontChangeListener, RecyclerItemListener, ScrollStateListener, DownloadStateListener, AuthorizeCallback, PayCallback, ResApplyCallback, PreviewEventListener, CashRedeemCallback, LoginStateListener, ServiceConnectionCallback, FootButtonClickListener, ItemClickListener, ResultCallback, CollectStateListener, ResDeleteCallback, FootBarCallback, EventContinueCallback, ResDownloadCallback, ExchangeCallback, GoldClickListener, PreviewLoadListener, PurchaseCallback, RestoreDefaultCallback, ItemClickCallback, CpdDownloadListener, HandlerCallback, com.evmerel.theme.utils.ResReceiverCallback, com.evmerel.theme.utils.PreviewStateListener, com.evmerel.theme.utils.ResItemCallback, account.AccountStateListener, account.PayResultCallback, callback.LoadCallback, com.evmerel.theme.utils.ConfigChangeListener, ResPreviewListener, ConfirmDialogListener, PreviewDataListener, DialogDismissListener, DialogClickCallback, DetailLoadCallback, FooterButtonCallback, ResDetailCallback, ResPayCallback, AuthorizeCallbacks, ResDataCallback, ResLoadCallback, PaymentCallback, CheckBoughtCallback, ResChangeCallback, RecyclerItemCallback, ThemeStateCallback, ResShareCallback, InstallApkCallback, ResFootBarListener, PreviewListener, GoldCallback, PayDialogCallback, DownloadServiceListener, AgreementListener, NetworkChangeListener, OnImageClickListener, ResStateObserver, ThemeItemCallback, AccountCallback, CpdCallback, IxtaVoCallback, AccountLoginCallback, AccountStateCallback, ResInfoCallback, ResItemClickListener, OnResultCallback, com.evmerel.theme.utils.VipReLoginCallback, callback.PreviewDataCallback, com.evmerel.theme.utils.ErrorToastCallback, callback.ResChangedCallback, callback.PayResultCallback, com.evmerel.theme.service.IxtaVoServiceCallback, com.evmerel.theme.utils.NetworkStateCallback, RetryClickListener, DownloadViewCallback, EditButtonClickListener, SnackBarClickListener, BannerDistanceListener, PurchasePopupListener, RedeemListener, ResServiceCallback, OverseasPayListener, MessageHandler2, AgreeClickListener {

    // Remembers which action sent the user to the login screen: checkAndDownload sets TRYUSE_LOAD
    // or PURCHASE_LOAD and loadGoldBalance sets LOAD_CASH. onResume acts on the stored value once
    // an openid is present and then returns it to INIT, except CPD_RECEIVE, which it keeps.
    public enum AccountLoadState {
        INIT, TRYUSE_LOAD, PURCHASE_LOAD, COLLECT_LOAD, CPD_RECEIVE, LOAD_CASH
    }

    public static int sharedCount;
    public Dialog loadingDialog;
    public RelativeLayout noticeLayout;
    // Set to true in every onResume; the type-8 branch of onHandleResChangedEvent only
    // auto-applies a just-finished download while it is true.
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
    // Set by cancelDownload and cleared by startDownload; while it is true, handleResDownloaded
    // treats a failed download as the user's cancel and shows no failure toast or report.
    public boolean isDownloadCanceled;
    public CpdFreeAppDetailBriefVO cpdFreeAppDetail;
    public VipLoginHelper vipLoginHelper;
    public int pageState;
    // Filled by ARouter.getInstance().inject(this) at the start of onViewCreated; shareRes and the
    // share-layout cleanup in onDestroy use it, so neither may run before the view is created.
    @Autowired
    ShareService mShareService;
    public Dialog goldDialog;
    public RelativeLayout discountTipLayout;
    public TextView tipTextView;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public boolean isAuthorized;
    public int scrollDistance;
    public IxtaVoInterface ixtaVoInterface;
    // Holds savedInstanceState while resType 105 waits for ixtaVoInterface to connect; handler
    // message 110 hands it to restoreFromBundle.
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
    // Read by deleteEnd: when true and mFromType is not 6, a delete finishes the whole task with
    // result 0 instead of only this activity.
    public boolean finishAllOnDelete = false;
    public RelativeLayout loadLayout = null;
    public ResPreviewImageAdapter imageAdapter = null;
    public Bundle argsBundle = null;
    public DetailsUriProvider actionCallback = null;
    // Resource type read from the resType argument, defaulting to 1; many branches in this class
    // compare it with literal values such as 4, 7, 12 and 105.
    public int resType = 1;
    // Taken from the listType argument. A value of 15 forces the right to try in initData and
    // makes initBtnState treat the item as downloaded, while 1 makes initBtnState authorize once
    // before it shows owned or try-use footers.
    public int fontIndex = 1;
    // Set by showLoadFail when the load result is 7 without a network error; clickBuy and
    // payOnClick then show a toast instead of starting a purchase.
    public boolean isUndercarriage = false;
    // Start-path index passed to ThemeUtils.setStartPath and reportUserEnter; initData sets 8 for
    // fromType 401 and 5 for fromType 5 and otherwise leaves it at -1.
    public int currentIndex = -1;
    public String fromPackage = "";
    public boolean receiverRegistered = false;
    public String packageId = "";
    public String resId = "";
    // newRight is the right that the current download or apply uses (own, try or free in this
    // class), and lastRight is the one that cancelDownload restores; initBtnState reads newRight
    // to pick the try-use footers.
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
    // Records which footer button was tapped last, 1 for left, 2 for center and 3 for right, so
    // retryLastBtnClick can replay it; the left and right handlers also push it to footerView.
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
    public AccountLoadState accountLoadState = AccountLoadState.INIT;
    public ActivityHelper activityHelper = null;
    public NetworkChangeReceiver networkChangeReceiver = null;
    public boolean isExchange = false;
    public String exchangeFrom = "";
    // authorizeStarted marks that initBtnState has already asked for authorization once while
    // fontIndex is 1; authRetried lets onGetAuthorizeNoPermission retry through initBtnState only
    // once before it falls back to a payment check.
    public boolean authorizeStarted = false;
    public boolean authRetried = false;
    public boolean isFontRes = false;
    public FloatViewHelper floatViewHelper = null;
    public GetVipMemberLogin vipLoginTask = null;
    public GetVipMemberInformationQuery vipInfoTask = null;
    // Recommend items used by onScrollIdle and onStop for exposure reports and kept in sync by
    // onHandleResChangedEvent; the field is final, so the list is only ever mutated, never
    // replaced.
    public final ArrayList cachedItems = new ArrayList<>();
    public LoadLocalDataTask loadLocalDataTask = null;
    public boolean isLoadingOnly = false;
    public String jumpWithParams = "";
    public final String cpdAppInfoKeyPrefix;
    public DownloadResTask downloadTask;
    // Replaced by a new LockEngineInstaller on each showUpdatingProgress call and handed to
    // installLockEngineApk when the lock engine download reports state 2.
    public InstallResultHandler lockEngineInstaller;
    public boolean isAutoDownloading;
    public boolean isScrolledBottom;
    public boolean isDownloadByOfficial;
    public boolean isDataRefreshed;
    public boolean hasLoadedData;
    public final Gson gson;
    // Starts true and is cleared by reportFreeCpdExpose once an exposure with an app detail has
    // been reported.
    public boolean cpdExposed;
    public boolean isAd;
    public boolean isVipMember;
    // Refresh type of the last LoadLocalDataTask; reloadLocalData only cancels the running task
    // when the new request has this same type.
    public int lastRefreshType;
    // networkWasOff and networkState are reset to false and 0 by reloadPreview, and by
    // onNetworkChange when the network comes back before fresh data has loaded.
    public boolean networkWasOff;
    public int networkState;
    public boolean useVipRes;
    // Cleared by vipRefreshEvent whenever an event does not trigger a reload; while it is true,
    // VIP refresh events cause no reload.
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
    // Posted on handler by onChange, with a delay equal to the item's real end left time, the
    // first time the discount view is shown.
    public final DiscountRunnable discountRunnable;
    public final NetworkReceiverCallback networkReceiver;
    public boolean isNetworkChecked;
    public SnackBarLayout snackBarLayout;
    public boolean showToSeeButton;
    public int toastCount;
    public boolean delIconClicked;
    public ToastView toastView;
    public boolean isAccountChanged;
    // Stays -1 until initPreviewOnCreate sets it to tag plus resId after initData succeeds.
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

    // Sets the final fields and flag defaults before any lifecycle call; DataRefreshCallback,
    // DiscountRunnable and NetworkReceiverCallback each receive this instance. isScrolledBottom
    // starts true, so onScrollDistanceChanged will not call scrollBottomListener until something
    // sets it to false.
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
        // Nothing is opened or reported when freeCpdInstallButton has not been set. The button's
        // selected state picks the path: when it is selected the app is opened, otherwise the app
        // store detail page is opened.
        View installButton = preview.freeCpdInstallButton;
        if (installButton == null) {
            return;
        }
        boolean selected = installButton.isSelected();
        String adxStParam = null;
        JSONObject object;
        if (selected) {
            // The open path reports status 1 and turns a clickType of 1 into 2, so a type-1 click
            // on a selected button is reported as 2; other types pass through unchanged.
            object = preview.buildCpdFreeAppJson(vo, clickType == 1 ? 2 : clickType, 1);
            toOpenApp(preview.getContext(), packageName);
        } else {
            // isJumpedToAppStore is only raised when the store page is asked to auto-download.
            if (preview.freeCpdInstallButton != null && autoDownload) {
                preview.isJumpedToAppStore = true;
            }
            object = preview.buildCpdFreeAppJson(vo, clickType, 0);
            // A null report object is passed on as a null string, not as the text null.
            ThemeUtils.jumpToAppStoreDetail(preview.getContext(), appId, packageName, appStoreParam,
                    object == null ? null : object.toString(), autoDownload, vo.cpdAppInfo);
        }
        // Monitor data comes from preview.cpdFreeAppDetail, not from vo. A non-String adxStParam
        // or a non-JSONArray adxMonitorUrls throws a ClassCastException that the catch only logs,
        // so the click report below still goes out, possibly with a null adxStParam.
        CpdFreeAppDetailBriefVO cpdFreeAppDetail = preview.cpdFreeAppDetail;
        if (cpdFreeAppDetail != null) {
            CpdFreeAppDetailBriefVO.CpdAppInfo cpdAppInfo = cpdFreeAppDetail.getCpdAppInfo();
            if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                try {
                    Map<String, Object> transData = cpdAppInfo.getTransData();
                    adxStParam = (String) transData.get("adxStParam");
                    JSONArray monitorUrls = (JSONArray) transData.get("adxMonitorUrls");
                    if (monitorUrls != null && monitorUrls.length() > 0) {
                        ArrayList<AdObject.MonitorUrl> list = new ArrayList<>();
                        for (int j = 0; j < monitorUrls.length(); j++) {
                            list.add(new AdObject.MonitorUrl(monitorUrls.getJSONObject(j)));
                        }
                        // Event type 3 is used for clicks here; reportFreeCpdExpose sends the same
                        // kind of URL list with type 2.
                        AdObject.reportDSPMonitorEvent(preview.getContext(), 3, list);
                    }
                } catch (Exception e) {
                    androidx.preference.a_2.n(e, new StringBuilder("error on :"), "ResBasePreview");
                }
            }
        }
        // Sent on both paths, after the monitor step, whether or not that parsing succeeded.
        VivoDataReporter.getInstance().reportFreeCpdClick(object, adxStParam);
    }

    // True on Wi-Fi or when TrafficUtils reports free data traffic; mobile data without free
    // traffic gives false.
    public static boolean isWifiOrFreeTraffic() {
        return NetworkUtilities.isWifiConnected() || TrafficUtils.freeDataTraffic();
    }

    // Runs the lock engine install on the io scheduler and delivers its result on the main thread.
    // With a null context the callback is told false at once and null is returned; that early path
    // casts the callback to InstallResultHandler, so the callback must be one. The returned
    // Disposable lets a caller stop waiting for the result.
    public static Disposable installLockEngineApk(Context context, LockEngineInstallCallback callback) {
        ThemeLog.d("ResBasePreview", "installLockEngineApk start.");
        if (context == null) {
            if (callback != null) {
                ((InstallResultHandler) callback).installResult(false);
            }
            return null;
        }
        return LockEngineManager.getInstance().installLockEngineApk().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LockEngineInstallSuccessConsumer(callback), new LockEngineInstallErrorConsumer(callback));
    }

    // Decides from rect.top only; the boolean that getLocalVisibleRect returns is not consulted.
    // With fullyVisible the top must be exactly 0, otherwise any top of 0 or more counts, so a top
    // of 40 gives false in the first case and true in the second. A null view gives false.
    public static boolean isVisibleLocal(View view, boolean fullyVisible) {
        boolean visible = false;
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        if (fullyVisible) {
            return rect.top == 0 ? true : visible;
        }
        return rect.top >= 0 ? true : visible;
    }

    // Compares the static ThemeConstants.keyWhereFrom with a gallery and a camera package name;
    // startApplyRes uses this to route resType 4 through showApplySelectDialog.
    public static boolean isFromGalleryOrCamera() {
        return TextUtils.equals("com.vivo.gallery", ThemeConstants.keyWhereFrom) ||
                TextUtils.equals("com.android.camera", ThemeConstants.keyWhereFrom);
    }

    // Uses the package's launch intent and, when there is none, an intent that only carries the
    // package name. A failing startActivity is only logged, so the caller gets no signal.
    public static void toOpenApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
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

    // newauthor marks a try-use apply, verifyPayState turns on the lock engine check, and
    // useBought is handed to applyRes as its isUpdateList argument. The engine check can stop the
    // apply to offer an update, after which the classic-desktop prompt and, for resType 1, the
    // wallpaper prompt can each take over before applyRes runs.
    public final void applyTheme(boolean newauthor, boolean verifyPayState, final boolean useBought) {
        if (verifyPayState) {
            this.isAuthorized = newauthor;
            // Installed lock engine version, read from the lock_engine_version meta-data of the
            // lock engine package.
            int lockEngineVer = ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), ThemeConstants.LOCK_ENGINE_PAGE_NAME, "lock_engine_version");
            ThemeItem downItem = null;
            // When the item exists locally, its stored lock engine version replaces the one on
            // themeItem before the comparison.
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                downItem = ThemeUtils.getThemeItem(context, themeItem.getPackageId(), themeItem.getCategory());
            }

            if (downItem != null) {
                themeItem.setLockEngineVer(downItem.getLockEngineVer());
            }

            int resLockEngineSupportVer = themeItem.getLockEngineVer();

            ThemeLog.d("ResBasePreview", "lockEngineVer:" + lockEngineVer);
            ThemeLog.d("ResBasePreview", "resLockEngineSupportVer:" + resLockEngineSupportVer);

            boolean isSupprotFuntouchUIEngine = false;
            File clockResFile = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH);

            // The engine counts as supported only when its apk file exists and its package is
            // installed; a file that exists without an installed package counts as unsupported.
            if (!clockResFile.exists()) {
                ThemeLog.d("ResBasePreview", "FuntouchUIEngine.apk not exsit.");
                isSupprotFuntouchUIEngine = false;
            } else if (ApplyThemeUtils.isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
                ThemeLog.d("ResBasePreview", ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME + " is installed.");
                isSupprotFuntouchUIEngine = true;
            } else {
                ThemeLog.d("ResBasePreview", "FuntouchUIEngine.apk exsit but not installed.");
                isSupprotFuntouchUIEngine = false;
            }
            DataGatherLogger.logFlag("isSupprotFuntouchUIEngine:", isSupprotFuntouchUIEngine, "ResBasePreview");

            // Example: installed engine 3 and required 4 with a supported engine show the update
            // dialog (or a network toast when offline) and return, so nothing is applied; with an
            // unsupported engine the apply goes ahead on the installed engine.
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

        // A true result means a prompt was shown instead, so the apply stops here.
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        // 是否提示用户更换壁纸
        if (resType == 1) {
            // Both global settings default to 1; the wallpaper prompt is only considered when at
            // least one of them is not 1.
            int wallpaperSaved = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
            int wallpaper_lockscreen_enable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            if (wallpaperSaved != 1 || wallpaper_lockscreen_enable != 1) {
                // The prompt is shown at most twice in total, counted in
                // theme_apply_dailog_show_num; from the third time on applyRes runs directly.
                if (SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0) < 2) {
                    int applyNum = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                    String titleText = context.getString(R.string.continue_to_apply_theme_title);
                    String messageText = "";
                    // Message choice: desktop 0 with lock screen 1, desktop 1 with lock screen 0,
                    // or both 0; any other pair of values leaves the message empty.
                    if (wallpaperSaved == 0 && wallpaper_lockscreen_enable == 1) {
                        messageText = context.getString(R.string.change_desktop_wallpaper_msg);
                    } else if (wallpaperSaved == 1 && wallpaper_lockscreen_enable == 0) {
                        messageText = context.getString(R.string.change_lockscreen_wallpaper_msg);
                    } else if (wallpaperSaved == 0 && wallpaper_lockscreen_enable == 0) {
                        messageText = context.getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                    }

                    String confirmText = context.getString(R.string.continue_use);
                    String cancelText = context.getString(R.string.cancel);
                    // applyRes is not called on this path; what happens next is left to
                    // ApplyConfirmListener and ApplyCancelListener, which both receive newauthor.
                    ApplyConfirmListener posListener = new ApplyConfirmListener(this, wallpaperSaved, wallpaper_lockscreen_enable, newauthor);
                    ApplyCancelListener negListener = new ApplyCancelListener(this, newauthor);
                    // 显示是否更换壁纸的Dialog
                    DialogUtils.showDialogWithText(context, titleText, messageText, confirmText, cancelText, posListener, negListener);
                    // Counted when the dialog is shown, not when the user answers it.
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

        // Posted after the apply was started or handed to a dialog, so it also goes out while the
        // wallpaper dialog is still open; it is not posted when one of the earlier checks
        // returned. onResTryuseEvent reacts to it by refreshing this page's buttons.
        if (newauthor) {// 试用状态时
            EventBus.getDefault().post(new ResTryuseEventMessage(packageId, resType, true));
        }
    }

    /**
     * 重新请求详情数据
     */
    public final void reloadPreview(boolean useOnline, boolean fromCache) {
        // A cache-triggered reload is dropped once network data has arrived; updateDetailViews
        // sets isDataRefreshed for every non-cache result.
        if (fromCache && isDataRefreshed) {
            return;
        }

        // onVisibilityChanged does nothing in this class; a subclass may override it to hide the
        // top layout before reloading.
        if (topLayout != null && topLayout.getVisibility() == View.VISIBLE) {
            onVisibilityChanged(false, false);
        }
        updateVipUserStatus();
        networkWasOff = false;
        networkState = 0;
        // useVipRes is only switched on here, never off, and only while the page is visible.
        if (getUserVisibleHint() && useOnline) {
            useVipRes = true;
        }

        // 更换帐号后将hasPayed值清空
        if (isAccountChanged) {
            hasPayed = false;
        }
        // The loading state is shown first; startLoadOnlineInfo then cancels any detail request
        // still running and starts a new one.
        initLoadingView();
        startLoadOnlineInfo();
    }

    public final void reportFreeCpdExpose() {
        // Needs both the layout and the detail; when pendingFreeCpdExpose is set,
        // setUserVisibleHint calls this again once the page becomes visible.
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

                if (exposeUrSarray != null && exposeUrSarray.length() > 0) {
                    ArrayList<AdObject.MonitorUrl> list = new ArrayList<>();
                    for (int j = 0; j < exposeUrSarray.length(); j++) {
                        list.add(new AdObject.MonitorUrl(exposeUrSarray.getJSONObject(j)));
                    }
                    // Type 2 marks exposure here; the click path in handleFreeCpdClick sends type
                    // 3.
                    AdObject.reportDSPMonitorEvent(getContext(), 2, list);
                }
            } catch (Exception e) {
                androidx.preference.a_2.n(e, new StringBuilder("error on :"), "ResBasePreview");
            }
        }

        // The exposure report and the cpdExposed reset need the brief app detail; without it only
        // the monitor URLs above were reported.
        if (appDetailBriefVO != null) {
            cpdExposed = false;
            VivoDataReporter.getInstance().reportPreviewFreeCpdLayoutExpose(this.resType, this.resId, appDetailBriefVO.getAppId(),
                    appDetailBriefVO.getPackageName(), this.cpdFreeAppDetail.getCp(), this.cpdFreeAppDetail.getCpdps(), adxStParam, themeItem);
        }
    }

    // The description stub is inflated once, on the first full-scale call; afterwards the stub is
    // gone from the tree and the non-null descriptionLayout prevents a second inflate. Calls that
    // are not full scale only hide a layout that was already inflated.
    public final void showDescriptionLayout(boolean isFullScale) {
        if (isFullScale) {
            if (descriptionLayout == null) {
                ViewStub stub = rootView.findViewById(R.id.preview_description_layout_stub);
                if (stub != null) {
                    descriptionLayout = (ResPreviewDescriptionLayout) stub.inflate();
                    View descriptionDivView = descriptionLayout.findViewById(R.id.description_div_view);
                    // For resType 12 the divider is hidden; in both branches it becomes bottomView
                    // and gets the night-mode treatment.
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

    // The visibility argument is only a request: VIP free-use types show the exclusive text, items
    // that are merely VIP free use show the open-VIP text, and anything else is forced to GONE.
    // Example: VISIBLE for an item that is not VIP free use still hides the tip. Tablets always
    // hide it.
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

        if (isVipFreeUseType()) {
            vipFreeTip.setText(getResources().getText(R.string.vip_exclusive));
            // Records on the item whether the tip is shown; startApplyRes later requires
            // isIntendedForVipUse before it takes the VIP authorize path.
            themeItem.setIntendedForVipUse(visibility == View.VISIBLE);
        } else if (themeItem != null && themeItem.isVipFreeUse()) {
            vipFreeTip.setText(getResources().getText(R.string.open_vip_0_yuan));
        } else {
            visibility = View.GONE;
        }
        vipFreeTip.setVisibility(visibility);
    }

    public final void hideInitSpace() {
        // Assumes rootView has been set; only the view lookup result is null-checked.
        View view = rootView.findViewById(R.id.preivew_init_space);
        if (view != null) view.setVisibility(View.GONE);
    }

    public void onVisibilityChanged(boolean visible, boolean invokeResume) {}

    // The helper is created once and reused. Offline, the fail dialog is shown with code 100
    // instead of the exchange dialog.
    public final void showExchange() {
        if (exchangeDialogHelper == null) {
            exchangeDialogHelper = new ExchangeDialogHelper(this);
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            exchangeDialogHelper.showExchangeFailDialog(getContext(), "100");
            return;
        }
        exchangeDialogHelper.showExchangeDialog(getContext(), resType, themeItem, exchangeFrom);
    }
    public final String tag;
    public View contentView;
    public View rootView2;
    // A separate AuthorizeManager from authorizeHelper: startApplyRes, startDownload and
    // loadGoldBalance call through this field, while initBtnState and the authorize callbacks use
    // authorizeHelper.
    public AuthorizeManager authorizeManager = null;
    public AccountHelper accountManager = null;
    public boolean hasFreeRight;
    public boolean isLite;
    // Set by doApplyTheme for the live wallpaper install, so the callback object outlives that
    // call.
    public ApplyCallback installCallback;
    public final int authorListType;

    // The first call creates and shows a non-cancelable horizontal dialog with max 100; later
    // calls only move the progress, and only while the dialog is showing. Each call also replaces
    // lockEngineInstaller with a fresh LockEngineInstaller, which installLockEngineApk then
    // receives.
    public final void showUpdatingProgress(int progress) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(1);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress);
            progressDialog.setTitle(R.string.clock_updating);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(null);
            progressDialog.show();
        }
        if (progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }

        if (lockEngineInstaller != null) {
            lockEngineInstaller = null;
        }
        lockEngineInstaller = new LockEngineInstaller(this);
    }

    // The snack bar stub is inflated from rootView2 on first use and set up once, with type 2 and
    // this page as its click callback.
    public final void updateSnackBar(boolean show) {
        if (snackBarLayout == null) {
            ViewStub stub = rootView2.findViewById(R.id.detail_snack_layout);
            if (stub == null) {
                ThemeLog.d("ResBasePreview", "SnackBarLayout's viewstub is null.");
                return;
            }

            snackBarLayout = (SnackBarLayout) stub.inflate();
            if (snackBarLayout != null) {
                snackBarLayout.initSnackView(2);
                snackBarLayout.fromPreview = true;
                snackBarLayout.setSnackBarClickCallback(this);
            }
        }

        if (snackBarLayout != null) {
            // Shows only when asked, when the delete icon has not been tapped (doDelIconClick sets
            // delIconClicked) and when isDownloadCancelled is false; isDownloadCancelled is a
            // separate field from the isDownloadCanceled that cancelDownload sets.
            if (show && !delIconClicked) {
                if (!isDownloadCancelled) {
                    snackBarLayout.updateSnackBarContent(2, themeItem);
                    snackBarLayout.showSnack(null);
                } else {
                    snackBarLayout.hideSnack();
                }
            } else {
                snackBarLayout.hideSnack();
            }
        }
    }

    // Entry point for applying or trying a resource. The order matters: the gallery/camera and
    // visibility guards run first, then resType 4 from those sources goes to the select dialog,
    // then the VIP free-use and special try-use branches, and only then the normal apply or
    // pay-authorize path. playAnim, isUpdateList and isSwitch become applyTheme's newauthor,
    // verifyPayState and useBought.
    public final void startApplyRes(boolean playAnim, boolean isUpdateList, boolean isSwitch, boolean isWps) {
        // A switch request for resType 4 from the gallery or camera is dropped outright, and any
        // switch request is dropped while the page is not visible.
        if (isFromGalleryOrCamera() && resType == 4 && isSwitch) {
            return;
        }
        if (isSwitch && !getUserVisibleHint()) {
            return;
        }
        // resType 4 from the gallery or camera shows the album or phone choice unless isWps is
        // true.
        if (!isWps && resType == 4 && isFromGalleryOrCamera()) {
            showApplySelectDialog(playAnim, isUpdateList, isSwitch);
            return;
        }
        // VIP free use needs a login, then a fresh authorize with checkPurpose 1 and autoApply
        // equal to isSwitch; onGetAuthorizeSuccess sees checkPurpose 1 and calls applyTheme(true,
        // true, autoApply).
        if (isUpdateList && TryUseUtils.isSupportVipFreeResType(resType) && themeItem.isVipFreeUse()
                && themeItem.isIntendedForVipUse()) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                if (!accountManager.isLogin()) {
                    accountManager.toVivoAccount(activity);
                } else {
                    ThemeLog.d("ResBasePreview", "vip free use, startApplyRes: need startAuthorize again");
                    AuthorizeParams authorizeParams = new AuthorizeParams();
                    authorizeParams.setCheckPurpose(1);
                    authorizeParams.setAutoApply(isSwitch);
                    authorizeManager.startAuthorize(packageId, themeItem, "try", hasPayed, true,
                            authorizeParams);
                }
            } else {
                ToastUtils.showToast(context, getString(R.string.make_font_network_not_toast));
            }
        } else {
            // While the special try-use count is 1, resType 1 and 3 first ask whether to give up
            // the special try; the confirm listener receives the three flags it continues with.
            if (TryUseUtils.getSpecialTryUseSPtimes() == 1) {
                if (resType == 1 || resType == 3) {
                    // 询问是否放弃特殊试用
                    GiveUpSpecialTryCancelListener cancelListener = new GiveUpSpecialTryCancelListener();
                    GiveUpSpecialTryConfirmListener confirmListener =
                            new GiveUpSpecialTryConfirmListener(this, playAnim, isUpdateList, isSwitch);
                    String message = getString(R.string.benefit_try_give_up_toast);
                    DialogUtils.showGiveUpSpecialTryDialog(getContext(), message, cancelListener,
                            confirmListener);
                    return;
                }
            }

            // Worked case: center state 30 calls startApplyRes(true, true, false, false); with no
            // pay dialog needed this becomes applyTheme(true, true, false), a try-use apply with
            // the lock engine check. When the pay dialog is needed and isSwitch is false, login or
            // authorize runs instead, and hasFreeRight routes onGetAuthorizeSuccess back to
            // applyTheme(true, true, false).
            if (!shouldShowPayDialog() || isSwitch) {
                applyTheme(playAnim, isUpdateList, isSwitch);
            } else {
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    if (!accountManager.isLogin()) {
                        accountManager.toVivoAccount(activity);
                    } else {
                        ThemeLog.d("ResBasePreview", "startApplyRes: need startAuthorize again");
                        hasFreeRight = true;
                        authorizeManager.startAuthorize(packageId, themeItem, "try", hasPayed,
                                true);
                    }
                } else {
                    ToastUtils.showToast(context, getString(R.string.benefit_try_connect_network_toast));
                }
            }
        }
    }

    // Applies an already downloaded resource after the classic-desktop prompt. A related online
    // live wallpaper that is not installed is first installed through LiveWallpaperService with
    // ApplyCallback(this, 2) and the apply stops here; if that service is not found, the normal
    // path continues. A permission dialog can take over in the same way with ApplyCallback(this,
    // 3).
    public void doApplyTheme() {
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        ThemeItem liveItem = null;
        List<ThemeItem> relatedResItems = themeItem.getRelatedResItems();
        if (relatedResItems != null) {
            for (ThemeItem item : relatedResItems) {
                // Only the first related item of category 2 is considered.
                if (item.getCategory() == 2) {
                    liveItem = item;
                    break;
                }
            }
        }
        if (liveItem != null) {
            final String pkgName = liveItem.getPackageName();
            if (pkgName != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(pkgName) &&
                    !WallpaperFlags.isLiveWallpaperInstalled(context, pkgName)) {
                installCallback = new ApplyCallback(this, 2);
                LiveWallpaperService liveWallpaperService =
                        ServiceLocator.getService(LiveWallpaperService.class);
                if (liveWallpaperService != null) {
                    liveWallpaperService.installLiveWallpaperApk(context, themeItem, installCallback,
                            true, false);
                    return;
                }
            }
        }

        WallpaperApplyPermissionDialog applyDialog =
                ThemeUtils.getApplyPermissionDialog(themeItem, context,
                        new ApplyCallback(this, 3));
        if (applyDialog != null) {
            applyDialog.show();
            return;
        } else {
            androidx.preference.a_2.D(new StringBuilder("doApply startApplyRes"), resType, "ResBasePreview");
            // A paid item whose right is still try gets newRight before it is applied.
            if (hasPayed && TextUtils.equals("try", themeItem.getRight())) {
                themeItem.setRight(newRight);
            }
            if (isFontRes) {
                VivoDataReporter.getInstance().reportAIFontApplyClick(fontIndex);
            }
            // resType 105 posts ApplyRunnable to ThreadManager, or on a flip device first asks for
            // confirmation when the reminder is not turned off and theme_apply_outside_enabled is
            // 1. Other types go through startApplyRes(false, true, false, false), which reaches
            // applyTheme with newauthor false when it gets there, so no try-use event is posted.
            if (resType == 105) {
                if (CommonUtils2.getInstance().isFlip()
                        && !SharedPrefUtils.getBooleanSpValue("flip_apply_not_remind_again", false)
                        && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1) {
                    FlipApplyThemeConfirmDialog applyConfirm = new FlipApplyThemeConfirmDialog(context);
                    applyConfirm.setOnFlipApplyThemeListener(new FlipApplyListener(this));
                    applyConfirm.show();
                } else {
                    ThreadManager.getInstance().postRunnable(new ApplyRunnable(this, 1));
                }
            } else {
                startApplyRes(false, true, false, false);
            }
        }
    }

    // Cancels the running download and returns the footer to its pre-download state. The item's
    // download fields are reset first, then the cancel goes through CancelDownloadRunnable on
    // ThreadManager for resType 105 or through DownloadUtils otherwise.
    public final void cancelDownload() {
        isDownloadCanceled = true;
        VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "cancel");
        VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(), "cancel",
                themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());
        themeItem.setDownloadState(1);
        themeItem.setDownloadNetChangedType(-1);
        themeItem.setFlagDownloading(false);
        themeItem.setDownloadingProgress(0);
        themeItem.setBookingDownload(false);
        if (resType == 105) {
            ThreadManager.getInstance().postRunnable(new CancelDownloadRunnable(this));
        } else {
            DownloadUtils.cancelDownload(context, themeItem, themeItem.getHasUpdate());
        }
        // A priced item cancelled on a non-try right is counted as paid again; if it was already
        // downloaded under a try right, ReportDownloadRunnable reports it on the DataGather
        // executor.
        if (themeItem.getPrice() > 0 && !ThemeUtils.isTryuseRes(newRight)) {
            hasPayed = true;
            if (themeItem.getFlagDownload() && ThemeUtils.isTryuseRes(lastRight)) {
                String itemPath = themeItem.getPath();
                int currentResType = resType;
                String packageId = themeItem.getPackageId();
                DataGatherExecutor.getInstance()
                        .runThread(new ReportDownloadRunnable(itemPath, currentResType, packageId));
            }
        }
        // initBtnState runs while newRight still holds the cancelled download's right; newRight is
        // set back to lastRight only afterwards.
        initBtnState();
        newRight = lastRight;
    }

    public void deleteRes() {
        // Nothing happens once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        boolean canDelete = true;
        // An in-use resType 105 item cannot be deleted; only a toast is shown.
        if (themeItem.getUsage() && resType == 105) {
            canDelete = false;
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.use_cannot_be_deleted));
        }
        if (canDelete) {
            // The helper is created once and told before each delete whether the page was opened
            // for a bought try-use item.
            if (deleteHelper == null) {
                deleteHelper = new ResDeleteHelper(this);
            }
            deleteHelper.setTryuseBoughtFlag(isTryUseBought);
            ThemeLog.d("ResBasePreview", "startDeleteRes, packagename : " + themeItem.getPackageName());
            deleteHelper.deleteRes(getContext(), themeItem);

            // The delete click is only reported when the left button actually shows the delete
            // text; the report differs for resType 12.
            if (footerView.getLeftButton() != null) {
                String btnText = ((RelativeFootItemView) footerView.getLeftButton()).getText();
                if (getString(R.string.delete).equals(btnText)) {
                    if (resType == 12) {
                        VivoDataReporter.getInstance()
                                .reportSyriBexPreviewButtonClick(themeItem, 9);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewDeleteBtnClick(resType, resId);
                    }
                }
            }
        }
    }

    // Starts a download with the given right, or only authorizes when the item is already
    // downloaded and this is not an update, or when it is already downloading. The permission and
    // classic-desktop prompts can stop it before any state changes.
    public final void startDownload(String right, boolean isUpdateList) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        // Category 105 items with no thumbnail borrow the first preview image as their thumbnail.
        if (themeItem.getCategory() == 105) {
            String thumbnail = themeItem.getThumbnail();
            ArrayList<String> previewList = themeItem.getPreviewList();
            if (TextUtils.isEmpty(thumbnail) && previewList != null && previewList.size() > 0) {
                String bigPic = previewList.get(0);
                themeItem.setThumbnail(bigPic);
            }
        }

        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }

        // The right is stored on both the page and the item before any branch, so later callbacks
        // such as handleResDownloaded see it.
        newRight = right;
        isDownloadCanceled = false;
        themeItem.setRight(right);

        // Static markers on DownloadUtils naming the try-use download and the resType 12 download.
        if (ThemeUtils.isTryuseRes(right)) {
            DownloadUtils.tryUseResId = themeItem.getResId();
        }
        if (resType == 12) {
            DownloadUtils.syriBexResId = themeItem.getResId();
        }

        // Offline only blocks downloads that are not booked; a booked download continues into the
        // booking branch below.
        if (NetworkUtilities.isNetworkDisConnect() && !themeItem.isBookingDownload()) {
            ToastUtils.showNetworkErrorToast();
            return;
        } else {
            // Example: a downloaded item with isUpdateList false, or any item that is already
            // downloading, goes straight to startAuthorize with the new right and no new download.
            if ((!isUpdateList && themeItem.getFlagDownload()) || themeItem.getFlagDownloading()) {
                authorizeManager.startAuthorize(packageId, themeItem, right, hasPayed, true);
            } else {
                themeItem.setFlagDownloading(true);
                themeItem.setDownloadingProgress(0);

                // Booked downloads are recorded as paused (state 1, net type 255) and shown with
                // pause views, while direct downloads are recorded as running (state 0) with the
                // current network type. The footer view depends on the right, exchange, VIP free
                // use and font type, checked in that order.
                if (themeItem.isBookingDownload()) {
                    themeItem.setDownloadState(1);
                    themeItem.setDownloadNetChangedType(255);
                    if (ThemeUtils.isTryuseRes(right)) {
                        if (isExchange) {
                            downloadViewHelper.setExchangeParseView(themeItem);
                        } else if (isVipFreeUseType()) {
                            downloadViewHelper.setChargeVipDownloadingPauseView(themeItem);
                            updateVipTip(View.VISIBLE);
                        } else {
                            downloadViewHelper.setChargeDownloadingPauseView(themeItem);
                            updateVipTip(View.GONE);
                        }
                    } else if (isFontRes) {
                        downloadViewHelper.setFontDownloadingPauseView(themeItem);
                    } else {
                        downloadViewHelper.setDownloadingPauseView(themeItem);
                    }

                    // Category 105 downloads go through ixtaVoInterface with the item serialized
                    // by themeItemToResItem and Gson; the booking branch adds downloadFlag 2 in
                    // the extra info. A RemoteException is only logged, so the footer keeps the
                    // view set above.
                    if (themeItem.getCategory() == 105) {
                        try {
                            VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(),
                                    themeItem.getCategory(), position);
                            String itemJson = new Gson().toJson(ThemeResUtils.themeItemToResItem(themeItem));
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("downloadFlag", 2);
                            } catch (JSONException e) {
                                ThemeLog.e("ResBasePreview", e.getMessage());
                            }
                            String extraInfo = jsonObject.toString();
                            ixtaVoInterface.downloadResItem(itemJson, ThemeUtils.THEME_PACKAGE,
                                    ThemeUtils.getAppVersion(), ThemeUtils.getAppVersionCode(), extraInfo);
                        } catch (RemoteException e) {
                            ThemeLog.e("ResBasePreview", e.getMessage());
                        }
                    } else {
                        // The last argument is 1 for a booked download and 0 for a direct one.
                        DownloadUtils.download(getContext(), themeItem, isUpdateList, newRight, 1);
                    }
                } else {
                    themeItem.setDownloadState(0);
                    themeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                    if (ThemeUtils.isTryuseRes(right)) {
                        if (isExchange) {
                            downloadViewHelper.setExchangeDownloadingView(themeItem);
                        } else if (isVipFreeUseType()) {
                            downloadViewHelper.setChargeVipDownloadingView(themeItem);
                            updateVipTip(View.VISIBLE);
                        } else {
                            downloadViewHelper.setChargeDownloadingView(themeItem);
                            updateVipTip(View.GONE);
                        }
                    } else if (isFontRes) {
                        downloadViewHelper.setMakeFontDownloadingView(themeItem.getDownloadingProgress());
                    } else {
                        downloadViewHelper.setDownloadingView(themeItem.getDownloadingProgress());
                    }

                    if (themeItem.getCategory() == 105) {
                        try {
                            VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(),
                                    themeItem.getCategory(), position);

                            String itemJson = new Gson().toJson(ThemeResUtils.themeItemToResItem(themeItem));
                            ixtaVoInterface.downloadResItem(itemJson, ThemeUtils.THEME_PACKAGE,
                                    ThemeUtils.getAppVersion(), ThemeUtils.getAppVersionCode(), "");
                        } catch (RemoteException e) {
                            ThemeLog.e("ResBasePreview", e.getMessage());
                        }
                    } else {
                        DownloadUtils.download(getContext(), themeItem, isUpdateList, newRight, 0);
                    }

                    // Paid-type, non-font downloads authorize alongside the direct download;
                    // booked downloads do not authorize here.
                    if (ThemeUtils.isResCharge(resType) && !NetworkUtilities.isNetworkDisConnect() && !isFontRes) {
                        authorizeManager.startAuthorize(packageId, themeItem, right, hasPayed, true);
                    }
                }

                updateFootButtonStyle();

                if (isUpdateList) {
                    ArrayList<String> resIds = new ArrayList<String>();
                    resIds.add(themeItem.getResId());
                    VivoDataReporter.getInstance().reportResUpdate("1", resIds);
                }

                themeItem.setDownloadTime(System.currentTimeMillis());

                // When updating on connection type 2, the auto-update question is asked once and
                // then marked as asked.
                if (isUpdateList && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() &&
                        !ResAutoUpdateUtils.isAutoUpdateEnabled() && 2 ==
                        NetworkUtilities.getConnectionType()) {
                    dialogHelper.showEnableAutoUpdateDialog();
                    ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
                }
            }
        }

        // The steps from here run on every path that passed the network check, including the
        // authorize-only branch.
        if (isUpdateList) {
            DataGatherUtils.reportResUpgrade(context, resType, 956);
        }

        ThumbCacheUtils.cacheOnlineThumb(resType, themeItem);

        // The CPD layout is hidden once canReceiveCpdFree allows it; several methods repeat this
        // step after a state change.
        if (canReceiveCpdFree()) {
            if (payCpdLayout != null && payCpdLayout.getVisibility() == View.VISIBLE) {
                payCpdLayout.setVisibility(View.GONE);
            }
        }
    }

    // Applies the current item. The manager is created on first use, with isApply false only for
    // resType 4 opened from settings before Android Q. The apply is replaced by the unlock-service
    // dialog when that service must be installed first.
    public final void applyRes(boolean playAnim, boolean isUpdateList) {
        if (applyManager == null) {
            boolean isApply = resType != 4 || !fromSetting ||
                    ThemeUtils.isAndroidQorLater();
            applyManager = new ResApplyManager(getContext(), false, false, isApply, fromSetting);
        }
        if (ApplyThemeUtils.isNeedInstallUnlockService(themeItem)) {
            dialogHelper.showInstallUnlockServiceDialog();
        } else {
            applyManager.setEndTryUse(false);
            // playAnim marks a try-use apply: it sets apply state 1 and sends the try-use apply
            // report.
            if (playAnim) {
                applyManager.setApplyState(1);
                DataGatherUtils.reportTryUseApplyInfo(context, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, packageId);
            }
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            ThemeLog.d("ResBasePreview", "startApplyRes, packagename : " + themeItem.getPackageName()
            + ", " + themeItem.getOffestY() + "version="+themeItem.getVersion());

            // The activity result is written before startApply is called, so it is already in
            // place whatever startApply does next.
            collectSetResult();
            setResultIntent();

            // The second argument is 1 for an update and 0 otherwise.
            applyManager.startApply(themeItem, isUpdateList ? 1 : 0);

            // Only reported as an apply click when the center button shows the apply text.
            if (footerView.getCenterButton() != null) {
                String btnText = ThemeApp.getInstance().getResources().getString(R.string.apply);
                String text = ((RelativeFootItemView) footerView.getCenterButton()).getText();
                if (btnText.equals(text)) {
                    VivoDataReporter.getInstance().reportPreviewApplyBtnClick(resType,
                            resId, themeItem);
                }
            }
        }
    }

    // Logged in and online asks authorizeManager for the gold balance; logged out and online
    // stores LOAD_CASH so onResume calls this again after login. Offline shows a long network
    // toast in both cases.
    public final void loadGoldBalance() {
        if (accountManager.isLogin()) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                if (authorizeManager != null) {
                    authorizeManager.getGoldBalance(getContext());
                }
            } else {
                ToastUtils.showLongNetworkErrorToast();
            }
        } else {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                accountLoadState = AccountLoadState.LOAD_CASH;
                accountManager.toVivoAccount(activity);
            } else {
                ToastUtils.showLongNetworkErrorToast();
            }
        }
    }

    // Pauses the running download: the item is marked paused (state 1, net type -1), the pause
    // view is chosen as in startDownload, and the pause goes through ixtaVoInterface for resType
    // 105 or DownloadUtils otherwise.
    public final void pauseDownload() {
        if (resType == 12) {
            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 6);
        } else {
            VivoDataReporter.getInstance().reportPreviewPauseBtnClick(resType, resId);
        }
        themeItem.setDownloadState(1);
        themeItem.setDownloadNetChangedType(-1);

        if (ThemeUtils.isTryuseRes(newRight)) {
            if (isExchange) {
                downloadViewHelper.setExchangeParseView(themeItem);
            } else if (isVipFreeUseType()) {
                downloadViewHelper.setChargeVipDownloadingPauseView(themeItem);
                updateVipTip(View.VISIBLE);
            } else {
                downloadViewHelper.setChargeDownloadingPauseView(themeItem);
                updateVipTip(View.GONE);
            }
        } else if (isFontRes) {
            downloadViewHelper.setFontDownloadingPauseView(themeItem);
        } else {
            downloadViewHelper.setDownloadingPauseView(themeItem);
        }

        if (resType == 105) {
            try {
                VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "cancel",
                        resId, themeItem.getHasUpdate(), themeItem.getName());
                String itemJson = new Gson().toJson(ThemeResUtils.themeItemToResItem(themeItem));
                ixtaVoInterface.pauseDownloadResItem(itemJson);
            } catch (RemoteException e) {
                ThemeLog.e("ResBasePreview", e.getMessage());
            }
        } else {
            DownloadUtils.pauseDownload(context, themeItem, true);
        }
    }

    // isTryUse selects a try-use download or a purchase check, and updatePrice clears the booking
    // flag first. When logged out, the intent is saved in accountLoadState and onResume calls
    // checkAndDownload(state == TRYUSE_LOAD, true) after the login.
    public final void checkAndDownload(boolean isTryUse, boolean updatePrice) {
        if (updatePrice) {
            themeItem.setBookingDownload(false);
        }
        if (!NetworkUtilities.isNetworkDisConnect()) {
            if (accountManager.isLogin()) {
                if (isTryUse) {
                    // A shown mobile-data dialog makes this false, and the download then waits for
                    // the user's choice in onResDialogResult.
                    if (checkMobileNetworkDialog(updatePrice)) {
                        DataGatherUtils.reportTryUseDownloadInfo(context, resType, dataGatherInfo,
                                themeItem.getPackageId());
                        startDownload("try", themeItem.getHasUpdate());
                    }
                } else {
                    // The purchase path shows the authorize view and continues in the
                    // onCheckBought callbacks.
                    downloadViewHelper.setAuthorizeView();
                    authorizeManager.startCheckBought(resId, resType);
                }
            } else {
                if (isTryUse) {
                    accountLoadState = AccountLoadState.TRYUSE_LOAD;
                } else {
                    accountLoadState = AccountLoadState.PURCHASE_LOAD;
                }
                accountManager.toVivoAccount(getActivity());
            }
        } else {
            ToastUtils.showLongNetworkErrorToast();
        }
    }
    public int listType = 1;
    public boolean isInit = false;
    public String fromSource = "";
    public final ArrayList previewList = new ArrayList<>();
    public final String sourcePage;
    // isVipUser, isVipNotActivated and vipStatus are filled by upVipUserStatus from cached member
    // data.
    public boolean isVipUser;
    public boolean isVipNotActivated;
    public int vipStatus;

    // Resumes a paused or booked download. refreshInfo is true when the call did not come from a
    // tap (callers pass !fromUser), and then the static try-use and booking markers and the stored
    // booking state are refreshed first.
    public final void handleDownloadAction(boolean refreshInfo) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }

        if (refreshInfo) {
            if (ThemeUtils.isTryuseRes(newRight)) {
                DownloadUtils.tryUseResId = themeItem.getResId();
            }
            if (resType == 12) {
                DownloadUtils.bookingResId = themeItem.getResId();
            }
            DownloadUtils.refreshBookingState(context, themeItem.getCategory(),
                    themeItem.getPackageId(), themeItem.isBookingDownload());
        }

        // A booked download stays marked paused with net type 255 and gets pause views, yet the
        // resume call below is still made.
        if (themeItem.isBookingDownload()) {
            themeItem.setDownloadState(1);
            themeItem.setDownloadNetChangedType(255);

            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    downloadViewHelper.setExchangeParseView(themeItem);
                } else if (isVipFreeUseType()) {
                    downloadViewHelper.setChargeVipDownloadingPauseView(themeItem);
                    updateVipTip(View.VISIBLE);
                } else {
                    downloadViewHelper.setChargeDownloadingPauseView(themeItem);
                    updateVipTip(View.GONE);
                }
            } else if (isFontRes) {
                downloadViewHelper.setFontDownloadingPauseView(themeItem);
            } else {
                downloadViewHelper.setDownloadingPauseView(themeItem);
            }

            // resType 105 goes through ixtaVoInterface with the item serialized to JSON. A
            // RemoteException is only logged, and the footer keeps the view set above.
            if (resType == 105) {
                try {
                    ixtaVoInterface.resumeDownloadResItem(new Gson().toJson(
                            ThemeResUtils.themeItemToResItem(themeItem)));
                } catch (RemoteException e) {
                    ThemeLog.e("ResBasePreview", e.getMessage());
                }
            } else {
                DownloadUtils.resumeDownload(context, themeItem);
            }
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            // Offline, a resume that is not booked only shows a toast.
            ToastUtils.showNetworkErrorToast();
        } else {
            themeItem.setDownloadState(0);
            themeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());

            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    downloadViewHelper.setExchangeDownloadingView(themeItem);
                } else if (isVipFreeUseType()) {
                    downloadViewHelper.setChargeVipDownloadingView(themeItem);
                    updateVipTip(View.VISIBLE);
                } else {
                    downloadViewHelper.setChargeDownloadingView(themeItem);
                    updateVipTip(View.GONE);
                }
            } else if (isFontRes) {
                downloadViewHelper.setMakeFontDownloadingView(themeItem.getDownloadingProgress());
            } else {
                downloadViewHelper.setDownloadingView(themeItem.getDownloadingProgress());
            }

            // Paid, non-font types re-authorize before resuming when
            // AuthorizeUtils.needReAuthorized returns true.
            if (ThemeUtils.isResCharge(resType) && !NetworkUtilities.isNetworkDisConnect() &&
                    AuthorizeUtils.needReAuthorized(context, packageId, resType) && !isFontRes) {
                authorizeHelper.startAuthorize(packageId, themeItem, newRight, hasPayed);
            }

            // Same routing as the booking branch: resType 105 through ixtaVoInterface,
            // everything else through DownloadUtils.
            if (resType == 105) {
                try {
                    ixtaVoInterface.resumeDownloadResItem(new Gson().toJson(
                            ThemeResUtils.themeItemToResItem(themeItem)));
                } catch (RemoteException e) {
                    ThemeLog.e("ResBasePreview", e.getMessage());
                }
            } else {
                DownloadUtils.resumeDownload(context, themeItem);
            }
        }

        if (canReceiveCpdFree() && payCpdLayout != null) {
            if (payCpdLayout.getVisibility() == View.VISIBLE) {
                payCpdLayout.setVisibility(View.GONE);
            }
        }
    }
    
    // Ends a try-use and puts back what was in use before it. The manager is created with the
    // end-try-use flag, or has that flag set when it already exists.
    public final void restoreAfterTryUse() {
        if (applyManager == null) {
            applyManager = new ResApplyManager(context, true);
        } else {
            applyManager.setEndTryUse(true);
        }
        // resType 1 with an official backup restores the official files and posts the try-use
        // event without looking up a previous item.
        if (1 == resType && ThemeUtils.hasBackupOfficial()) {
            OfficialResUtils.removeOfficialFilesBeforeTryUseEnd();
            ThemeLog.i("ResBasePreview", "ready to restore official files");
            applyManager.restoreOfficial(context);
            bh.e.b().f(new ResTryuseEventMessage(packageId, resType));
        } else {
            String applyId = "";
            int tryUseResType = resType;
            // For resType 1 the previous apply id is looked up under type 10 first; when found,
            // the restore uses type 10, otherwise the id under type 1. Example: a non-empty id
            // under type 10 makes tryUseResType 10 for the item lookup and for the DIY check
            // below.
            if (resType == 1) {
                applyId = TryUseUtils.getPreApplyId(getContext(), 10, packageId);
                if (!TextUtils.isEmpty(applyId)) {
                    tryUseResType = 10;
                } else {
                    applyId = TryUseUtils.getPreApplyId(getContext(), tryUseResType, packageId);
                }
            }
            // A package named by GetRunningTask is force-stopped before the restore.
            ThemeUtils.forceStopPkg(getContext(), GetRunningTask.VIVOUNION_PKG_NAME);
            ThemeItem tryUseRestoreItem = ThemeUtils.getThemeItem(getContext(), applyId, tryUseResType);
            // When the first lookup finds nothing, the backup id under the page's own resType is
            // tried.
            if (tryUseRestoreItem == null) {
                String tryUseBackupId = TryUseUtils.getPreApplyId(getContext(), resType, packageId);
                tryUseRestoreItem = ThemeUtils.getThemeItem(getContext(), tryUseBackupId, resType);
            }

            // A previous item that is itself a try-use is not restored; the type's default item is
            // used instead.
            if (tryUseRestoreItem != null && "try".equals(tryUseRestoreItem.getRight())) {
                tryUseRestoreItem = TryUseUtils.getDefThemeItem(getContext(), resType);
            }

            if (tryUseRestoreItem != null) {
                ResApplyManager.Result result = ResApplyManager.Result.FAILED;
                // Fonts restore through startRestoreFont with both the current and the restored
                // item; other types apply the restored item.
                if (4 == resType) {
                    result = applyManager.startRestoreFont(themeItem, tryUseRestoreItem);
                } else {
                    // A type-10 restore target that holds a try DIY item is swapped for the
                    // default theme, and the official file is made writable and removed; any error
                    // there is only logged.
                    if (tryUseResType == 10 && DiyUtils.hasTryDiyItem(tryUseRestoreItem)) {
                        tryUseRestoreItem = TryUseUtils.getDefThemeItem(getContext(), 1);
                        try {
                            File file = new File(OfficialResUtils.officialFilePath);
                            if (file.exists()) {
                                ThemeFileUtils.chmodFile(file);
                                ThemeFileUtils.rmFile(file);
                            }
                        } catch (Exception e) {
                            androidx.preference.a_2.n(e, new StringBuilder("error:"), "ResBasePreview");
                        }
                    }
                    if (tryUseRestoreItem != null) {
                        result = applyManager.startApply(tryUseRestoreItem, 0);
                    }

                    // resType 7 also posts TryUseEndRunnable after the apply.
                    if (7 == resType) {
                        ThreadManager.getInstance().postRunnable(new TryUseEndRunnable(this));
                    }
                }

                // Only a successful result cancels the try-use notification, posts the event and
                // keeps the night mode; a failed result still resets the status bar below.
                if (result == ResApplyManager.Result.SUCCESS) {
                    NotificationHelper.getInstance().canelNotification(tryUseRestoreItem.getCategory());
                    bh.e.b().f(new ResTryuseEventMessage(packageId, resType));
                    ThemeUtils.setKeepNightMode(true);
                }
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            } else if (resType == 1) {
                // With nothing to restore, resType 1 falls back to the default official files and
                // any other type just closes the activity.
                ThemeLog.i("ResBasePreview", "ready to restore default official files");
                applyManager.restoreDefaultOfficial(context);
            } else {
                activity.finish();
            }
        }
    }

    // Colors the footer buttons from the item's color interval. Fonts and a missing context are
    // skipped. When the page is authorized, only the right button is painted in the theme color
    // with rounded corners, and the method returns.
    public final void updateFootButtonStyle() {
        if (context == null || isFontRes) {
            return;
        }

        if (isAuthorized) {
            RelativeFootItemView authorizeButton = (RelativeFootItemView) downloadViewHelper.getRightButton();
            if (authorizeButton != null) {
                int authColor = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
                int radius = (int) ThemeAppIconManager.getInstance().getRadius(
                        getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
                GradientDrawable bgDrawable = new GradientDrawable();
                bgDrawable.setColor(authColor);
                bgDrawable.setCornerRadius(radius);
                authorizeButton.setBackground(bgDrawable);
                return;
            }
        }

        ResColorHelper colorHelper = ResColorHelper.newInstance();
        // Falls back to ResColorHelper.defaultColorInterval when the item has none.
        String colorInterval = ResColorHelper.defaultColorInterval;
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            colorInterval = themeItem.getColorInterval();
        }

        RelativeFootItemView leftBtn = (RelativeFootItemView) downloadViewHelper.getLeftButton();
        RelativeFootItemView rightBtn = (RelativeFootItemView) downloadViewHelper.getRightButton();
        RelativeFootItemView centerBtn = (RelativeFootItemView) downloadViewHelper.getCenterButton();

        int cancelTextColor = 0;
        int leftTextColor = 0;
        int rightTextColor = 0;
        boolean isPausing = false;

        Resources res = ThemeApp.getInstance().getResources();
        int radius = (int) ThemeAppIconManager.getInstance().getRadius(
                getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);

        // Layout cases: three buttons, two buttons whose left one is left_layout, any other two
        // buttons, or a single left button. For the lighter button, alpha 0.3 marks the
        // downloading or paused look and 0.2 the normal one; the right button uses full strength
        // except while downloading or paused in the left_layout case.
        if (leftBtn != null && rightBtn != null && centerBtn != null) {
            if (footerView != null && footerView.isDownloadingOrPause()) {
                colorHelper.getOneColorGradientColor(centerBtn, colorInterval,
                        0, 0.3F, radius);
            } else {
                colorHelper.getOneColorGradientColor(centerBtn, colorInterval,
                        0, 0.2F, radius);
            }
            cancelTextColor = colorHelper.getTextColor(colorInterval, 0, 0.2F);

            colorHelper.getOneColorGradientColor(rightBtn, colorInterval,
                    0, 1.0F, radius);
            rightTextColor = colorHelper.getTextColor(colorInterval, 0, 1.0F);
        } else if (leftBtn != null && rightBtn != null && leftBtn.getId() == R.id.left_layout) {
            // In this case only the right button gets a background; the left one keeps text color
            // 0, so setButtonTextColor gives it the cancel-download color.
            if (footerView != null && footerView.isDownloadingOrPause()) {
                colorHelper.getOneColorGradientColor(rightBtn, colorInterval,
                        0, 0.3F, radius);
                isPausing = true;
            } else {
                colorHelper.getOneColorGradientColor(rightBtn, colorInterval,
                        0, 1.0F, radius);
            }
            rightTextColor = colorHelper.getTextColor(colorInterval, 0, 1.0F);
        } else if (leftBtn != null && rightBtn != null) {
            colorHelper.getOneColorGradientColor(leftBtn, colorInterval,
                    0, 0.2F, radius);
            leftTextColor = colorHelper.getTextColor(colorInterval, 0, 0.2F);

            colorHelper.getOneColorGradientColor(rightBtn, colorInterval,
                    0, 1.0F, radius);
            rightTextColor = colorHelper.getTextColor(colorInterval, 0, 1.0F);
        } else if (leftBtn != null) {
            colorHelper.getOneColorGradientColor(leftBtn, colorInterval,
                    0, 1.0F, radius);
            leftTextColor = colorHelper.getTextColor(colorInterval, 0, 1.0F);
        }

        // An in-use resType 105 item gets a fixed day or night delete icon and text color instead
        // of the computed one.
        if (leftBtn != null && resType == 105 && themeItem.getUsage()) {
            if (ThemeUtils.isNightMode()) {
                leftBtn.setTextColor(res.getColor(R.color.use_white));
                leftBtn.setImageResource(R.drawable.res_use_preview_delete_white);
            } else {
                leftBtn.setTextColor(res.getColor(R.color.use_black));
                leftBtn.setImageResource(R.drawable.res_use_preview_delete);
            }
        } else {
            setButtonTextColor(leftBtn, leftTextColor, colorInterval, isPausing);
        }
        setButtonTextColor(rightBtn, rightTextColor, colorInterval, isPausing);
        setButtonTextColor(centerBtn, cancelTextColor, colorInterval, isPausing);

        // The progress color uses alpha 0.15 of the same interval.
        if (footerView != null) {
            int progressColor = colorHelper.getTextColor(colorInterval, 0, 0.15F);
            footerView.setProgressColor(progressColor);
        }
    }

    // Chooses a button's text color. A color equal to the 0.2-alpha text color gets the interval's
    // HSB color; 0 means no color was computed and gives the cancel color for left_layout or black
    // otherwise; any other color is kept only while pausing, else the fixed right-button color is
    // used. Example: the center button in the three-button case gets the 0.2 color and so ends up
    // with the HSB color. A null button is ignored.
    public final void setButtonTextColor(RelativeFootItemView button, int textColor,
                                    String colorInterval, boolean isPausing) {
        ResColorHelper colorHelper = ResColorHelper.newInstance();
        if (button == null) {
            return;
        }

        int backgroundAlphaColor = colorHelper.getTextColor(colorInterval, 0, 0.2F);
        if (textColor == backgroundAlphaColor) {
            int hsbColor = colorHelper.getHSBColourA(colorInterval);
            button.setTextColor(hsbColor);
        } else if (textColor == 0) {
            if (button.getId() == R.id.left_layout) {
                button.setTextColor(getResources().getColor(R.color.foot_layout_cancel_download_text_color));
            } else {
                button.setTextColor(Color.BLACK);
            }
        } else {
            if (isPausing) {
                button.setTextColor(textColor);
            } else {
                button.setTextColor(ThemeApp.getInstance().getColor(R.color.res_preview_right_btn_color));
            }
        }
    }

    // Derives the VIP flags from the cached member_information_query JSON. Being logged out sets
    // vipStatus 1 but the cache is still read. Missing member data returns before logging and
    // before authorizeHelper is told; an empty cache clears both flags but leaves vipStatus as it
    // was.
    public final void upVipUserStatus() {
        boolean login = AccountHelper.getInstance().isLogin();
        if (!login) {
            vipStatus = 1;
        }
        String memberInfo = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(memberInfo)) {
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(memberInfo);
            MemberInformationQuery.MemberData memberData;
            if (memberInformationQuery != null) {
                memberData = memberInformationQuery.getMemberData();
            } else {
                memberData = null;
            }
            if (memberData == null) {
                return;
            }
            isVipUser = memberData.isValid() && memberData.isActivated();
            isVipNotActivated = memberData.isValid() && !memberData.isActivated();
            // The expiry check runs first, so an invalid record with a past non-zero end time gets
            // 4 even when it is also not activated; after that, invalid and not activated gives 2,
            // valid and activated 3, valid but not activated 5.
            if (memberData.getEndTime() != 0L && memberData.getEndTime() < System.currentTimeMillis()
                    && !memberData.isValid()) {
                vipStatus = 4;
            } else if (!memberData.isValid() && !memberData.isActivated()) {
                vipStatus = 2;
            } else if (isVipUser) {
                vipStatus = 3;
            } else if (isVipNotActivated) {
                vipStatus = 5;
            }
        } else {
            isVipUser = false;
            isVipNotActivated = false;
        }
        LogAppendHelper.appendAndLog(new StringBuilder("upVipUserStatus isVipStatus == "), vipStatus, "ResBasePreview");
        if (authorizeHelper != null) {
            authorizeHelper.setIsVipUser(isVipUser);
        }
    }

    // Copies server detail fields onto the current themeItem in place, keeping its local download
    // state except for resType 105; resId on the page is updated as well. A null item is ignored.
    public final void updateThemeItemInfo(ThemeItem item) {
        if (item == null) {
            return;
        }
        resId = item.getResId();
        themeItem.setResId(item.getResId());
        themeItem.setName(item.getName());
        themeItem.setPrice(item.getPrice());
        themeItem.setPrePrice(item.getPrePrice());
        themeItem.setDownloadUrl(item.getDownloadUrl());
        themeItem.setAuthor(item.getAuthor());
        themeItem.setAuthorId(item.getAuthorId());

        themeItem.setThemeStyle(item.getThemeStyle());
        themeItem.setEndLeftTime(item.getEndLeftTime());
        themeItem.setParseTime(item.getParseTime());
        themeItem.setDescription(item.getDescription());
        themeItem.setDownloads(item.getCount());
        themeItem.setScore(item.getScore());
        themeItem.setCommentNum(item.getCommentNum());
        themeItem.setUpdateLog(item.getUpdateLog());
        themeItem.setColorInterval(item.getColorInterval());
        themeItem.setSize(item.getSize());
        themeItem.setPreviewUrl(item.getPreviewUrlList());
        themeItem.setPreviewLandUrl(item.getPreviewLandUrl());
        themeItem.setVersion(item.getVersion());
        themeItem.setModifyTime(item.getModifyTime());
        themeItem.setRecommend(item.getRecommend());
        themeItem.setTagList(item.getTagList());
        themeItem.setFeatureTagList(item.getFeatureTagList());
        // For resType 105 an empty server thumbnail does not overwrite the current one.
        if (resType != 105 || !TextUtils.isEmpty(item.getThumbnail())) {
            themeItem.setThumbnail(item.getThumbnail());
        }
        themeItem.setCollectState(item.getCollectState());
        themeItem.setPointDeduct(item.getPointDeduct());
        themeItem.setBeforeTaxPreprice(item.getBeforeTaxPreprice());
        themeItem.setBeforeTaxprice(item.getBeforeTaxprice());
        themeItem.setCurrencySymbol(item.getCurrencySymbol());
        themeItem.setTaxRate(item.getTaxRate());

        themeItem.setOperateTags(item.getOperateTags());
        themeItem.setLimitAmount(item.getLimitAmount());
        themeItem.setCouponBalance(item.getCouponBalance());
        themeItem.setCouponType(item.getCouponType());
        themeItem.setDeductPercent(item.getDeductPercent());
        themeItem.setCollectionNum(item.getCollectionNum());
        themeItem.setNewPreviewImgs(item.getNewPreviewImgs());
        // Category 12 items get a cash-entrance value of 0 whatever the server sent.
        themeItem.setShowCashEntrance(item.getCategory() == 12 ? "0" : item.isShowCashEntrance());
        themeItem.setAuthorList(item.getAuthorList());
        themeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
        themeItem.setCashPrice(item.getCashPrice());
        themeItem.setVideoThumbnailUrl(item.getVideoThumbnailUrl());
        themeItem.setVideoUrl(item.getVideoUrl());
        themeItem.setVipFreeUse(item.isVipFreeUse());
        themeItem.setVipStatus(item.isVipStatus());
        themeItem.setDisCountsList(item.getDisCountsList());
        // resType 105 also takes download flags and state from the server item, with the state
        // inverted: 0 becomes 1 and anything else 0. updateDownloadBtnState inverts it back for
        // resType 105.
        if (resType == 105) {
            themeItem.setFlagDownload(item.getFlagDownload());
            themeItem.setFlagDownloading(item.getFlagDownloading());
            themeItem.setDownloadingProgress(item.getDownloadingProgress());
            themeItem.setDownloadState(item.getDownloadState() == 0 ? 1 : 0);
            themeItem.setRelatedResItems(item.getRelatedResItems());
            themeItem.setOfficialIntegrity(item.isOfficialIntegrity());
            themeItem.setTotalSize(item.getTotalSize());
            themeItem.setBookingDownload(item.isBookingDownload());
            themeItem.setDownloadNetChangedType(item.getDownloadNetChangedType());
        }
    }

    // Returns false when the mobile-data dialog was shown, so the caller must not start the
    // download now; on Wi-Fi or free data, or when no dialog was needed, it returns true.
    public final boolean checkMobileNetworkDialog(boolean download) {
        if (!isWifiOrFreeData()) {
            if (dialogHelper.showMobileDialog(UserAgreementDialogHelper.dialogType, themeItem, download, themeItem.getCategory())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void cashRedeemCashShortageDialog() {
        DialogUtils.showGoldShortageDialog(getContext(), themeItem);
    }

    // After a gold redeem the item counts as paid and no longer exchanged; the footer shows the
    // downloaded view or the exchange-download view, and a download starts right away on Wi-Fi or
    // free data.
    @Override
    public void cashRedeemSuccess() {
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeLayout(0, false);
        }
        hasPayed = true;
        isExchange = false;
        themeItem.setHasPayed(true);
        themeItem.setIsExchange(isExchange);
        if (themeItem.getFlagDownload()) {
            downloadViewHelper.setDownloadedView(3);
        } else {
            downloadViewHelper.setExchangeCanDownloadView(themeItem);
        }
        if (isWifiOrFreeData()) {
            startDownload("own", themeItem.getHasUpdate());
        }

        if (canReceiveCpdFree() && payCpdLayout != null) {
            payCpdLayout.setVisibility(View.GONE);
        }
        UpdateTryUseButtonEventMessage msg = new UpdateTryUseButtonEventMessage(themeItem);
        bh.e.b().f(msg);
    }

    @Override
    public void centerBtnClick() {
        // Fast repeated taps are dropped before the center handler runs.
        if (CommonUtils2.isFastClick()) {
            return;
        }
        handleCenterButtonClick(true);
    }
    
    // Writes the collect and exchange result for the caller. The extras are only written when
    // basicInfoLayout asks for a report, and there the collectState extra is always false, while
    // the collect state saved below always comes from the layout. Without basicInfoLayout nothing
    // is done.
    public final void collectSetResult() {
        if (basicInfoLayout == null) return;
        if (basicInfoLayout.neddReportResult() == true) {
            if (activity != null) {
                Intent data = activity.getIntent();
                if (data != null) {
                    data.putExtra("themeItem", themeItem);
                    data.putExtra("collectState", false);
                    data.putExtra("exchangeStatus", isExchange);
                    // On API 26 and later the intent passes through IntentFlagHelper before it is
                    // set as the result.
                    if (Build.VERSION.SDK_INT >= 26) {
                        IntentFlagHelper.addCompatFlag(data);
                        IntentFlagHelper.addSecondaryFlag(data);
                    }
                    activity.setResult(-1, data);
                }
            }
        }
        boolean collectState = basicInfoLayout.getCollectState();
        CollectStateUtils.saveCollectState(themeItem.getCategory(), themeItem.getResId(), collectState);
    }
    public Dialog resourceUpdateDialog;
    public boolean isTryUseButtonClick;
    public PurchaseService mPurchaseService;
    public PayResCpdLayout payResCpdLayout;
    // Copy of the footer state taken at the start of the left, center and right handlers.
    public int btnState;
    public Bundle mArgs = null;
    // A separate field from themeItem; continueEvent, deleteEnd, the exchange callbacks,
    // continueTryUseClick and handleLeftBtnClick read this one.
    public ThemeItem mThemeItem = null;
    public int mFromType = -1;
    public int reportListType;
    // Action passed to showSwitchNowRetainResNoticeDialog when a footer button shows the VIP
    // retain notice.
    public final RetainNoticeCallback retainResNoticeParam;
    public final int previewMode;
    public boolean hideFooter;

    // Continues after a confirm dialog. eventType matches the ids the click handlers pass to
    // DialogUtils.showConfirmDialog: 3 applies (with the resType 105 integrity and night-mode
    // checks), 30 starts a try, 34 buys with z as the from-user flag, and 43 continues the unlock.
    // Other values do nothing.
    @Override
    public void continueEvent(int eventType, boolean z) {
        if (eventType == 3) {
            if (resType == 105) {
                if (!mThemeItem.isOfficialIntegrity()) {
                    VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                    dialogHelper.showResUseCannotBdDeleted(context, resType, resId);
                    return;
                }
                if (ThemeUtils.isNightMode()) {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
            }
            doApplyTheme();
        } else if (eventType == 30) {
            TaskCenterManager.getInstance()
                    .reportTaskCompleted("1004", mThemeItem.getResId(), String.valueOf(mThemeItem.getCategory()));
            VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, mThemeItem,
                    payResCpdLayout != null && payResCpdLayout.getVisibility() == View.VISIBLE, 1);
            startTryUse(true, true, false, false);
        } else if (eventType == 34) {
            reportAndHandleBuy(z);
        } else if (eventType == 43) {
            handleUnlockContinue();
        }
    }

    // The buttons are rebuilt when the sale countdown ends, unless the activity is finishing.
    @Override
    public void countdownEnd() {
        if (activity.isFinishing()) {
            return;
        }
        initBtnState();
    }

    // Clears the special try-use only when its count is 1, its res id matches mThemeItem and the
    // category is 1; the count then becomes -1 and specialTryUsing false.
    public final void clearSpecialTryUseData() {
        ThemeLog.d("ResBasePreview", "cleartSpecialTryUseData: mNewRight=" + newRight);
        if (SpecialTryUseManager.getSpecialTryUseSPtimes() == 1
                && TextUtils.equals(SpecialTryUseManager.getSpecialTryUseResId(), mThemeItem.getResId())
                && mThemeItem.getCategory() == 1) {
            SpecialTryUseManager.setSpecialTryUseSPtimes(-1);
            SpecialTryUseManager.specialTryUsing = false;
        }
    }

    // Runs after a delete: it posts the change, notifies listeners, and fills the activity intent
    // with the delete flag, the id now in use and the item before the results are written.
    @Override
    public void deleteEnd() {
        if (mThemeItem != null) {
            ThemeLog.i("ResBasePreview", "25_ResChangedEventMessage, ResId : " + mThemeItem.getResId());
        }
        ResChangedEventMessage message = new ResChangedEventMessage(1, mThemeItem);
        bh.e.b().f(message);
        ResChangeNotifier.notifyResDel(context, mThemeItem);
        // The in-use id is asked for with the try flag taken from the deleted item's right.
        String currentUseId = ThemeUtils.getCurrentUseId(resType, true, ThemeUtils.isTryuseRes(mThemeItem.getRight()));
        ThemeLog.v("ResBasePreview", "deleteEnd usingId:" + currentUseId + ", id:" + mThemeItem.getPackageId()
                + ",right:" + mThemeItem.getRight());
        if (activity == null) {
            activity = getActivity();
        }
        Intent intent = activity.getIntent();
        intent.putExtra("delete", true);
        intent.putExtra("usingId", currentUseId);
        intent.putExtra("themeItem", mThemeItem);
        ResDeleteResultHelper.deleteResult(getContext(), intent);
        collectSetResult();
        setResultIntent();
        // subListType 15 also notifies the DIY resource list.
        if (resListInfo.subListType == 15) {
            DiyUtils.notifyDiyResourceChanged(context);
        }
        // finishAllOnDelete closes the whole task with result 0 unless mFromType is 6.
        if (finishAllOnDelete && mFromType != 6) {
            activity.setResult(0);
            activity.finishAffinity();
        } else {
            // Keep the page when the deleted theme is still the one in use
            if (resType == 4 && TextUtils.equals(currentUseId, mThemeItem.getPackageId())) {
                return;
            }
            activity.finish();
        }
    }

    public void dismissResourceUpdateDialog() {
        // The reference is cleared only when the dialog was showing; a stored dialog that is not
        // showing stays.
        Dialog dialog = resourceUpdateDialog;
        if (dialog != null && dialog.isShowing()) {
            resourceUpdateDialog.dismiss();
            resourceUpdateDialog = null;
        }
    }

    // Rebuilds the buttons and replays the last tap as a non-user click. Example: after a right
    // tap clickBtnFlag is 3, so handleRightBtnClick(false) runs, which skips the VIP retain dialog
    // and keeps the booking flag.
    public final void retryLastBtnClick() {
        initBtnState();
        int flag = clickBtnFlag;
        if (flag == 1) {
            handleLeftBtnClick(false);
        } else if (flag == 2) {
            handleMiddleBtnClick(false);
        } else if (flag == 3) {
            handleRightBtnClick(false);
        }
    }

    // Reports the failure code and, while the page is alive, shows it; some codes also clear
    // isExchange before the buttons are rebuilt.
    @Override
    public void exchangeFail(String errorCode) {
        FFPMHelper.getInstance().reportFFPMData("10003_21", 2, 1, 1, errorCode);
        DataGatherUtils.reportExchangeFail(errorCode);
        if (exchangeDialogHelper != null && !activity.isFinishing()) {
            exchangeDialogHelper.showExchangeFailDialog(getContext(), errorCode);
            if (exchangeDialogHelper.isResetExchangeStatus(errorCode)) {
                isExchange = false;
            }
            initBtnState();
        }
    }

    // On success the item is marked paid and no longer exchanged, the special try-use is cleared,
    // and a download starts when shouldDownloadAfterExchange allows it.
    @Override
    public void exchangeSuccess() {
        if (exchangeDialogHelper != null && !activity.isFinishing()) {
            exchangeDialogHelper.showExchangeSuccessDialog(getContext(), mThemeItem);
            hasPayed = true;
            isExchange = false;
            mThemeItem.setHasPayed(true);
            mThemeItem.setIsExchange(isExchange);
            clearSpecialTryUseData();
            ThemeLog.d("ResBasePreview", "mThemeItem getPackageId" + mThemeItem.getPackageId());
            downloadViewHelper.setExchangeCanDownloadView(mThemeItem);
            VivoDataReporter.getInstance().reportExchange("045|002|139|064", fromPackage, exchangeFrom, -1);
            if (shouldDownloadAfterExchange()) {
                startDownload("own", mThemeItem.getHasUpdate());
            }
            if (canReceiveCpdFree()) {
                PayResCpdLayout layout = payResCpdLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
            }
        }
    }

    // Continues a try-use tap that arrived with the arguments. It only runs while visible and
    // while isTryUseButtonClick is set; the flag is then cleared on the page and in mArgs so the
    // action runs once.
    public final void continueTryUseClick() {
        if (mThemeItem != null && getUserVisibleHint() && isTryUseButtonClick) {
            if (mThemeItem.getFlagDownload()) {
                ThemeLog.d("ResBasePreview", "downloaded,apply");
                if (isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(new RetainNoticeApplyAction(this, 0));
                } else {
                    doApplyTheme();
                }
            } else {
                ThemeLog.d("ResBasePreview", "startDownloadRes price = " + mThemeItem.getPrice());
                // The price decides the download: above 0 and paid downloads as own, above 0 and
                // unpaid goes through the try-use check, 0 goes through the purchase check, and a
                // negative price downloads as free. Example: price -1 calls startDownload with
                // free and false.
                if (mThemeItem.getPrice() > 0) {
                    if (hasPayed) {
                        startDownload("own", false);
                    } else {
                        checkAndDownload(true, false);
                    }
                } else if (mThemeItem.getPrice() == 0) {
                    checkAndDownload(false, true);
                } else {
                    startDownload("free", false);
                }
            }
            isTryUseButtonClick = false;
            Bundle bundle = mArgs;
            if (bundle != null) {
                bundle.putBoolean("isTryUseButtonClick", false);
            }
            boolean isPreviewActivity = getActivity() instanceof ResPreview;
        }
    }

    // Marks the intent as not deleted, adds the exchange state and sets it as the result with code
    // -1, which is Activity.RESULT_OK.
    public final void setResultIntent() {
        Activity activity = this.activity;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                intent.putExtra("delete", false);
                intent.putExtra("exchangeStatus", isExchange);
                if (Build.VERSION.SDK_INT >= 26) {
                    ResultIntentCompat.adjustFlags(intent);
                    ResultIntentCompat.adjustExtras(intent);
                }
                this.activity.setResult(-1, intent);
            }
        }
    }

    // Reports the buy-dialog click after starting the gold payment; the button list comes from
    // mPurchaseService when it exists.
    @Override
    public void goldOnClick() {
        ThemeLog.i("ResBasePreview", " : goldOnClick");
        payWithGold();
        PurchaseService service = mPurchaseService;
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1", "3",
                service != null ? service.getButtonInclude() : "", mThemeItem);
    }

    // fromUser only decides whether the buy-now click is reported; the buy itself runs in both
    // cases.
    public final void reportAndHandleBuy(boolean fromUser) {
        if (fromUser) {
            boolean cpdVisible = payResCpdLayout != null && payResCpdLayout.getVisibility() == View.VISIBLE;
            VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, mThemeItem, 1, cpdVisible,
                    downloadViewHelper != null && downloadViewHelper.getRightButton() instanceof RelativeFootItemView
                    ? ((RelativeFootItemView) downloadViewHelper.getRightButton()).getText() : "");
        }
        handleBuyClick(fromUser);
    }

    // Dispatches a left-button tap on the footer's current state. fromUser is false for replays
    // and dialog continuations; several cases only clear the booking flag or show the VIP retain
    // dialog for real taps.
    public void handleLeftBtnClick(boolean fromUser) {
        btnState = footerView.getBtnState();
        ThemeLog.v("ResBasePreview",
                "handleLeftButtonClick start." + btnState + ", " + newRight + ",fromUser=" + fromUser);
        clickBtnFlag = 1;
        footerView.setClickBtnFlag(1);
        switch (btnState) {
            // Free download: a user tap cancels any booking, needStartFreeDownload gates the
            // download, and a finished CPD task also removes its notification.
            case 1:
            case 44:
                // Free download
                if (fromUser) {
                    mThemeItem.setBookingDownload(false);
                }
                if (needStartFreeDownload(fromUser)) {
                    startDownload("free", false);
                }
                if (cpdNotification == null) {
                    cpdNotification = new CpdNotificationHelper();
                }
                boolean cpdTaskFinishFlag = CpdUtils.getCPDTaskFinishFlag();
                ThemeLog.d("ResBasePreview", "handleLeftBtnClick: cpdTaskHasFinish = " + cpdTaskFinishFlag);
                if (cpdTaskFinishFlag) {
                    cpdNotification.cancelNotification();
                }
                if (resType == 12) {
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(mThemeItem, 5);
                } else {
                    VivoDataReporter.getInstance()
                            .reportPreviewDownLoadClick(mThemeItem.getResId(), mThemeItem.getCategory(), position);
                }
                return;
            // These states cancel the running download.
            case 2:
            case 20:
            case 28:
            case 29:
            case 41:
            case 42:
            case 57:
            case 58:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId);
                cancelDownload();
                return;
            // These states are handed to handleDownloadStateClick.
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
                handleDownloadStateClick();
                return;
            // Apply: a user tap may first get the VIP retain dialog, and category 105 in night
            // mode gets a dialog instead of applying.
            case 23:
                if (fromUser && isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(retainResNoticeParam);
                    return;
                }
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", resType, reportListType, resId,
                        false, mThemeItem, -1, resListInfo);
                if (ThemeUtils.isNightMode() && mThemeItem.getCategory() == 105) {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
                doApplyTheme();
                return;
            // Try-use download; fromUser also becomes checkAndDownload's updatePrice, so a tap
            // clears the booking flag.
            case 27:
            case 40:
            case 52:
                checkAndDownload(true, fromUser);
                DataGatherUtils.DataGatherInfo info = dataGatherInfo;
                VivoDataReporter.getInstance().reportPreviewTryBtnClick(resType, resId,
                        info != null ? info.keyword : "", mThemeItem, 1, footerView.getButtonText(2));
                return;
            // Purchase check, reported with the left button's text.
            case 37:
                boolean cpdVisible = payResCpdLayout != null && payResCpdLayout.getVisibility() == View.VISIBLE;
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, mThemeItem, 1, cpdVisible,
                        downloadViewHelper != null && downloadViewHelper.getLeftButton() instanceof RelativeFootItemView
                        ? ((RelativeFootItemView) downloadViewHelper.getLeftButton()).getText() : "");
                checkAndDownload(false, fromUser);
                return;
            // Goes straight to the buy flow.
            case 56:
                handleBuyClick(fromUser);
                return;
            default:
                return;
        }
    }

    // PreviewHandler messages: 101 rebuilds buttons, 102 reports reaching the page bottom, 103
    // starts a try after a download, 104 applies, 105 updates download progress from an Integer
    // obj, 106 builds the views, 107 shows detail data from a ThemeItem obj, 108 shows the load
    // failure, 109 shows the WLAN pause view and 110 restores restoreBundle.
    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == 101) {
            initBtnState();
        } else if (what == 102) {
            if (mThemeItem != null) {
                VivoDataReporter.getInstance().reportPageToBottom(2, resType, mThemeItem.getResId());
            }
        } else if (what == 103) {
            initBtnState();
            VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, mThemeItem,
                    payResCpdLayout != null && payResCpdLayout.getVisibility() == View.VISIBLE, 2);
            startTryUse(true, true, true, false);
        } else if (what == 104) {
            initBtnState();
            doApplyTheme();
        } else if (what == 105) {
            updateDownloadProgress((Integer) message.obj);
        } else if (what == 106) {
            setupViews();
            initBtnState();
        } else if (what == 107) {
            updateDetailViews((ThemeItem) message.obj, false, false);
            // For category 105, PreviewPostRunnable is posted after the views update.
            if (mThemeItem.getCategory() == 105) {
                ThreadManager.getInstance().postRunnable(new PreviewPostRunnable(this));
            }
        } else if (what == 108) {
            showLoadFail(7, hasPayed, false, null);
        } else if (what == 109) {
            downloadViewHelper.setDownloadingWlanPauseView();
        } else if (what == 110) {
            restoreFromBundle(restoreBundle);
        }
    }

    // Fills local fields of a finished download from the databases and applies newRight. Category
    // 2 gets its package name, categories 1 and 5 get lock ids, and other categories get the
    // offset only when resType is 7.
    public void handleResDownloaded(boolean success, int errorCode) {
        String packageId = mThemeItem.getPackageId();
        if (success) {
            if (2 == mThemeItem.getCategory()) {
                String packageNameFromDb = PackageDbHelper.getPackageNameFromDb(getContext(), packageId);
                mThemeItem.setPackageName(packageNameFromDb);
            } else if (5 != mThemeItem.getCategory() && 1 != mThemeItem.getCategory()) {
                if (resType == 7) {
                    int queryOffsetY = ResDbUtils.queryOffsetY(getContext(), packageId);
                    mThemeItem.setOffestY(queryOffsetY);
                }
            } else {
                String lockCId = ResDbUtils.queryLockCId(getContext(), mThemeItem.getCategory(), mThemeItem.getPackageId());
                if (!TextUtils.isEmpty(lockCId)) {
                    ThemeLog.d("ResBasePreview", "update unlock cid with " + lockCId);
                    mThemeItem.setCId(lockCId);
                }
                String lockId = ResDbUtils.queryLockId(getContext(), mThemeItem.getCategory(), mThemeItem.getPackageId());
                // The lock id is only taken when it is all digits, above -1, and the item has none
                // yet. Example: 12 sets it, while -1 is not all digits and is skipped.
                if (!TextUtils.isEmpty(lockId) && TextUtils.isDigitsOnly(lockId)) {
                    int intValue = Integer.valueOf(lockId);
                    if (intValue > -1 && TextUtils.isEmpty(mThemeItem.getLockId())) {
                        ThemeLog.d("ResBasePreview", "update unlock id with " + intValue);
                        mThemeItem.setLockId(lockId);
                    }
                }
            }
            mThemeItem.setRight(newRight);
        } else if (!isDownloadCanceled) {
            // A failure after a user cancel is silent; otherwise it is reported with the error
            // code and shown as a toast.
            VivoDataReporter.getInstance()
                    .reportDownloadResultStatus(resType, "failed", resId, mThemeItem.getHasUpdate(), errorCode,
                    mThemeItem.getName());
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
        }
    }

    // Switches from the loading view to the content. It only acts while loadLayout is not already
    // GONE, so a second call does nothing.
    public void hideLoadingView() {
        if (refreshLayout != null) {
            View view = loadLayout;
            if (view == null || view.getVisibility() != View.GONE) {
                ThemeLog.i("ResBasePreview", "hideLoadingView");
                refreshLayout.setVisibility(View.VISIBLE);
                if (!hideFooter) {
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
                loadLayout.setVisibility(View.GONE);
                // The coupon tip is shown only when the price layout is scrolled out of view, a
                // coupon balance exists and the item is unpaid.
                if (!isVisibleLocal(bottomLayout, false) && mThemeItem.getCouponBalance() > 0 && !hasPayed) {
                    showCouponTip(true);
                } else {
                    showCouponTip(false);
                }
                // Status bar color and title are only set when online.
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    StatusBarUtils.updateStatusBarTextColor(activity, false);
                    initTitleView();
                }
            }
        }
    }

    // Builds the click report for a CPD app. Returns null when vo or its brief detail is missing;
    // a JSONException is logged and the object filled so far is returned.
    public final JSONObject buildCpdClickReport(CpdFreeAppDetailBriefVO vo, int clickZone, int status) {
        if (vo == null) {
            return null;
        }
        CpdFreeAppDetailBriefVO.AppDetailBriefVO appDetailBriefVO = vo.getAppDetailBriefVO();
        if (appDetailBriefVO == null) {
            return null;
        }
        CpdFreeAppDetailBriefVO.CpdAppInfo cpdAppInfo = vo.getCpdAppInfo();
        JSONObject object = new JSONObject();
        try {
            object.put("event_id", "085|003|01|064");
            // cp and cpdps come from the page's cpdFreeAppDetail, not from vo.
            CpdFreeAppDetailBriefVO cpdInfo = this.cpdFreeAppDetail;
            if (cpdInfo != null) {
                object.put("cp", cpdInfo.getCp());
                object.put("cpdps", this.cpdFreeAppDetail.getCpdps());
            }
            ThemeItem item = this.mThemeItem;
            if (item != null) {
                object.put("resid", item.getResId());
                object.put("themetype", this.mThemeItem.getCategory());
            }
            object.put("click_zone", clickZone);
            object.put("status", status);
            object.put("app_package", appDetailBriefVO.getPackageName());
            object.put("app_id", appDetailBriefVO.getAppId());
            object.put("v_level", 0);
            if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                object.put("adx_st_param", cpdAppInfo.getTransData().get("adxStParam"));
            }
        } catch (JSONException e) {
            ThemeLog.e("ResBasePreview", e.getMessage());
        }
        return object;
    }
    public int exposeSource = 0;
    public int fromType = -1;
    public PreviewReporter gatherReporter;
    // A NetworkChangeReceiver that initData creates and registers once.
    public NetworkChangeReceiver fontHelper = null;
    public boolean authorizeRequested = false;
    public final String previewTag;

    // Inflates the author section once; tablets have none. After inflation the stub is gone, so a
    // second call leaves authorLayout unchanged.
    public void initAuthorView() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        ViewStub authorStub = (ViewStub) rootView2.findViewById(R.id.preview_author_layout);
        if (authorStub != null) {
            authorLayout = (ResPreviewAuthorLayout) authorStub.inflate();
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
    }

    // Turns the page state into a footer view and is called after most state changes in this
    // class. Inner resources finish in step 1. Online resources first copy detailUpdateEnd,
    // hasPayed, isExchange and the redeem code onto the item, then branch on downloaded,
    // downloading or not downloaded.
    public void initBtnState() {
        if (themeItem == null || context == null) {
            return;
        }
        // step:1 如果是内置皮肤
        if (themeItem.getIsInnerRes()) {
            if (downloadViewHelper != null) {
                // 如果已经是当前使用的内置皮肤
                if (resType == 12 &&
                        TextUtils.equals(themeItem.getPackageId(), ThemeUtils.getCurrentUseId(resType, true, false))) {
                    // 设置 已使用 状态
                    downloadViewHelper.setInnerUsingView();
                } else {//否则如果是还没使用的内置皮肤，则设置 内置皮肤 状态
                    downloadViewHelper.setInnerView();
                }
                // 设置皮肤按钮背景
                View leftBtn = downloadViewHelper.getLeftButton();
                // Inner resources also get the inner footer background on the left button.
                if (themeItem != null && themeItem.getIsInnerRes() && leftBtn != null) {
                    leftBtn.setBackgroundResource(R.drawable.res_preview_center_footer_bg_inner);
                }
            }
            return;
        }
        // step:2 在线资源
        int price = themeItem.getPrice();
        int prePrice = themeItem.getPrePrice();
        int progress = themeItem.getDownloadingProgress();
        themeItem.setDetailUpdateEnd(detailUpdateEnd);
        themeItem.setHasPayed(hasPayed);
        themeItem.setIsExchange(isExchange);
        themeItem.setRedeemCode(exchangeFrom);
        ThemeLog.v("ResBasePreview", "initBtnState " + themeItem.getFlagDownload() + ", " + themeItem.getFlagDownloading()
                + ", progress:" + progress + ", mHasPayed:" + hasPayed + ", price:" + price + ", prePrice:" + prePrice + ", newRight:" + newRight
                + ", oldRight:" + lastRight + ", mIsExchange:" + isExchange + ", mRedeemCode:" + exchangeFrom + "   name = " + themeItem.getName()
                + ",getHasUpdate: " + themeItem.getHasUpdate());
        // fontIndex 15 is treated as downloaded even when the item's flag is false.
        if (themeItem.getFlagDownload() || fontIndex == 15) {
            // 可升级的资源，并且正在下载中
            if (themeItem.getHasUpdate() && themeItem.getFlagDownloading()) {
                updateDownloadBtnState(price, progress);
            } else { // 已下载的资源
                if (downloadViewHelper != null) {
                    if (isFontRes) {
                        downloadViewHelper.setMakeFontDownloadedView(3);
                        downloadViewHelper.hindStrokeShouSegmentation();
                    } else {
                        String dropThemePackageId = (String) PrefUtils.getParam(context, "themePackageId", "");
                        String clockPackageId = (String) PrefUtils.getParam(context, "clockPackageId", "");
                        String bigClockPackageId = (String) PrefUtils.getParam(context, "clockBigPackageId", "");
                        String currentUseId = ThemeUtils.getCurrentUseId(resType, true, true);
                        boolean isUsing;
                        // For listType 15 clocks of category 7 with a stored big-clock id, in use
                        // means that id is the current one; otherwise the item's own package id is
                        // compared.
                        if (themeItem.getListType() == 15 && themeItem.getCategory() == 7 &&
                                !TextUtils.isEmpty(bigClockPackageId)) {
                            isUsing = TextUtils.equals(bigClockPackageId, currentUseId);
                        } else {
                            isUsing = TextUtils.equals(themeItem.getPackageId(), currentUseId);
                        }
                        // An item that is in use, unpaid and priced above 0 is marked as
                        // try-using.
                        themeItem.setIsTryUsing(isUsing && !hasPayed && themeItem.getPrice() > 0);

                        // 满足条件：当前为皮肤、当前皮肤是这个资源则为 true
                        boolean isCurrent = resType == 12 && isUsing;
                        // 有更新
                        if (themeItem.getHasUpdate()) {
                            refreshUpdateView(isCurrent);
                        }
                        // 是否可试用
                        else if (ThemeUtils.isTryuseRes(newRight)) { //试用的
                            // Try-use right: a paid exchange or a paid item is re-authorized as
                            // own before any footer is chosen.
                            if (isExchange) {
                                if (hasPayed) {
                                    downloadViewHelper.setLoadingView();
                                    authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                                } else {
                                    if (isUsing) {
                                        downloadViewHelper.setExchangeDownloadedTryUsingView(themeItem);
                                    }else{
                                        downloadViewHelper.setExchangeDownloadedView(themeItem);
                                    }
                                }
                            } else if (hasPayed) {
                                downloadViewHelper.setLoadingView();
                                authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed); //查看是否授权
                            } else if (fontIndex != 1 || authorizeStarted) {
                                if (isUsing) { //下载并使用了的试用
                                    if (isVipFreeUseType()) {
                                        updateVipTip(View.VISIBLE);
                                        downloadViewHelper.setChargeVipTryUsingView(themeItem);
                                    } else {
                                        updateVipTip(View.GONE);
                                        // listType 15 items show the stop view when the item
                                        // matches a stored theme or clock id written by
                                        // right-button state 62, and the start view otherwise.
                                        if (themeItem.getListType() == 15) {
                                            if (!(themeItem.getPackageId().equals(dropThemePackageId) || themeItem.getPackageId().equals(clockPackageId) ||
                                                    (currentUseId.equals(bigClockPackageId) && themeItem.getPackageId().equals(clockPackageId)))) {
                                                downloadViewHelper.setChargeUsbStartTryUseView();
                                            } else {
                                                downloadViewHelper.setChargeUsbStopTryUseView();
                                            }
                                        } else {
                                            downloadViewHelper.setChargeTryUsingView(themeItem);
                                        }
                                    }
                                } else { //下载了未使用的试用
                                    if (isVipFreeUseType()) {
                                        updateVipTip(View.VISIBLE);
                                        downloadViewHelper.setChargeVipTryuseDownloadedView(themeItem);
                                    } else {
                                        updateVipTip(View.GONE);
                                        if (fontIndex == 15) {
                                            downloadViewHelper.setChargeUsbStartTryUseView();
                                        } else {
                                            downloadViewHelper.setChargeTryuseDownloadedView(themeItem);
                                        }
                                    }
                                }
                            } else {//先授权
                                // First visit with fontIndex 1: the loading view is shown and
                                // authorization runs once before a footer is chosen.
                                authorizeStarted = true;
                                downloadViewHelper.setLoadingView();
                                authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                            }
                        } else if (themeItem.getPrice() >= 0 &&
                                (themeItem.getVerifyFlag() == 0 ||
                                        (!TextUtils.equals(themeItem.getOpenId(), accountManager.getAccountInfo("openid")))
                                )) {
                            // Non-try rights with a price of 0 or more, whose verify flag is 0 or
                            // whose stored openid differs from the account's, go through ownership
                            // checks; a verified item of this account falls to the downloaded view
                            // below. Without an account openid the owned view is shown without
                            // authorizing.
                            if (hasPayed) {
                                if (TextUtils.isEmpty(accountManager.getAccountInfo("openid"))) {
                                    downloadViewHelper.setChargeOwnDownloadedView(themeItem);
                                } else {
                                    downloadViewHelper.setLoadingView();
                                    authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                                }
                            } else if (isExchange) {
                                // An exchange waits on the loading view until detail data has
                                // arrived.
                                if (detailUpdateEnd) {
                                    downloadViewHelper.setExchangeOwnDownloadedView(themeItem);
                                } else {
                                    downloadViewHelper.setLoadingView();
                                }
                            } else {
                                if (fontIndex != 1 || authorizeStarted) {
                                    if (TextUtils.isEmpty(accountManager.getAccountInfo("openid"))) {
                                        downloadViewHelper.setChargeOwnDownloadedView(themeItem);
                                    } else if (!authorizeRequested) {
                                        // authorizeRequested limits this authorize to one request
                                        // per page.
                                        authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                                        authorizeRequested = true;
                                    }
                                } else {//先授权
                                    authorizeStarted = true;
                                    downloadViewHelper.setLoadingView();
                                    authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                                }
                            }
                        } else {
                            // resType 12 with the online switch on uses the input-skin view when
                            // the controller is a SyriBexController.
                            if (resType == 12 && SharedPrefUtils.getOnlineSwitchState()) {
                                if (downloadViewHelper instanceof SyriBexController) { //兼容輸入法皮肤
                                    ((SyriBexController) downloadViewHelper).setSyriBexDownloadedView(isCurrent);
                                } else {
                                    downloadViewHelper.setDownloadedView(3);
                                }
                            } else {
                                downloadViewHelper.setDownloadedView(3);
                            }
                        }
                        updateFootButtonStyle();
                        // Paid items hide the CPD layout at this point.
                        if (hasPayed && payCpdLayout != null) {
                            payCpdLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (themeItem.getFlagDownloading()) {
            updateDownloadBtnState(price, progress);
        } else {
            // Not downloaded and not downloading: the price goes to updateUndownloadedBtnState.
            updateUndownloadedBtnState(price);
        }
        // Runs after every non-inner branch.
        if (canReceiveCpdFree()) {
            if (payCpdLayout != null) {
                payCpdLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 识别从bundle中过来的相关信息
     *
     * @param bundle 保存的实例状态
     */
    public boolean initData(Bundle bundle) {
        // Reads the arguments and merges the passed item with the local one. Returns false only
        // when there are no arguments; when the passed item is missing it finishes the activity
        // and still returns true.
        this.argsBundle = getArguments();
        if (this.argsBundle == null) {
            return false;
        }
        isLite = CommonUtils2.getInstance().isLite();
        StorageManager.getInstance();

        actionCallback = DetailsUriProvider.getInstance();

        //第一步，解析bundle中的信息
        try {
            // An exception while reading leaves the keys after the failing one at their defaults.
            resType = this.argsBundle.getInt("resType", 1);
            fontIndex = this.argsBundle.getInt("listType", 1);
            hasPayed = this.argsBundle.getBoolean("payed", false);
            fromSetting = this.argsBundle.getBoolean("fromSetting", false);
            isTryUseBought = this.argsBundle.getBoolean("tryuse", false);
            // One argument sets both isAutoDownloading and useVipRes.
            isAutoDownloading = useVipRes = this.argsBundle.getBoolean("useVipRes", false);
            position = this.argsBundle.getInt("pos", -1);
            this.argsBundle.getInt("currentPosition", -1);
            exposeSource = this.argsBundle.getInt("pfrom", 0);
            isDownloadByOfficial = this.argsBundle.getBoolean("isDownloadByOfficial");
            isTryUseButtonClick = this.argsBundle.getBoolean("isTryUseButtonClick");
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", e.getMessage());
        }
        // resType 105 loads, downloads and pauses through ixtaVoInterface, so it is fetched here.
        if (this.resType == 105) {
            ThemeLog.d("ResBasePreview", "getIxtaVoInterface1, mController is " + (this.ixtaVoInterface != null ? "not null" : "null"));
            IPlatformInterface platformInterface = IxtaVoManager.getInstance().getIxtaVoInterface();
            this.ixtaVoInterface = platformInterface;
            ThemeLog.d("ResBasePreview", "getIxtaVoInterface2, mController is " + (platformInterface != null ? "not null" : "null"));
        }
        // A bought try-use page calls HomeKeyUtils.addPrivateFlags on its window;
        // onResTryEndLoadingEventMessage later finishes the page when it finds the home-key flag
        // there.
        if (isTryUseBought) {
            HomeKeyUtils.addPrivateFlags(activity.getWindow());
        }

        //第二步，初始化helper
        if (receiverHelper == null) {
            receiverHelper = new ResReceiverHelper(this);
        }
        // The third argument tells AuthorizeManager whether the user instruction dialog no longer
        // needs showing.
        if (authorizeHelper == null) {
            authorizeHelper = new AuthorizeManager(this, false, !UserAgreementDialogHelper.needShowUserInstructionDialog(), dataGatherInfo);
        }
        //账号信息维护
        accountManager = AccountHelper.getInstance();
        // The openid is kept so onResume can detect an account change.
        if (accountManager != null) {
            accountOpenId = accountManager.getAccountInfo("openid");
        }
        if (activityHelper == null) {
            activityHelper = new ActivityHelper(activity);
        }
        // Created and registered only once, even when initData runs again.
        if (fontHelper == null) {
            fontHelper = new NetworkChangeReceiver(context, this);
            fontHelper.registerReceiver();
        }

        //解析传入的数据上报和流转信息
        Object gatherObj = ThemeUtils.getThemeSerializableExtra(this.argsBundle, "gatherInfo");
        if (gatherObj != null && gatherObj instanceof DataGatherUtils.DataGatherInfo) {
            this.dataGatherInfo = (DataGatherUtils.DataGatherInfo) gatherObj;
            ThemeLog.d("ResBasePreview", "mGatherInfo=" + dataGatherInfo.toString());
        }
        Object listInfoObj = ThemeUtils.getThemeSerializableExtra(this.argsBundle, "listInfo");
        if (listInfoObj != null && listInfoObj instanceof ResListUtils.ResListInfo) {
            this.resListInfo = (ResListUtils.ResListInfo) listInfoObj;
            ThemeLog.d("ResBasePreview", "mListInfo=" + resListInfo.toString());
        }
        Object itemObj = ThemeUtils.getThemeSerializableExtra(this.argsBundle, "themeItem");
        this.isExchange = this.argsBundle.getBoolean("isExchange", false);
        this.exchangeFrom = this.argsBundle.getString("redeemCode");
        this.fromPackage = this.argsBundle.getString("frompkg");
        this.argsBundle.getBoolean("showTrank", true);
        // Any earlier registration is undone first, so a repeated initData does not register
        // twice.
        if (receiverHelper != null) {
            if (receiverRegistered) {
                receiverHelper.unRegisterReceiver(activity);
                receiverRegistered = false;
            }
            receiverHelper.registerReceiver(activity, resType);
            receiverRegistered = true;
        }

        LogConcatHelper.appendAndLog(new StringBuilder("mRedeemCode ====== "), exchangeFrom, "ResBasePreview");
        //处理数据
        if (itemObj == null || !(itemObj instanceof ThemeItem)) {
            activity.finish();
            return true;
        }

        // The ids and rights are read here and again further down, because themeItem may be
        // replaced by the local item in between.
        this.themeItem = (ThemeItem) itemObj;
        this.packageId = themeItem.getPackageId();
        this.resId = themeItem.getResId();
        this.newRight = themeItem.getRight();
        this.lastRight = newRight;

        if (fontIndex == 15) {
            themeItem.setRight("try"); // 全部改为试用
            newRight = "try";
            lastRight = "try";
        }
        ThemeLog.d("ResBasePreview", "packagename : " + themeItem.getPackageName());

        //判断入口来源
        if (fromType == -1) {
            fromType = themeItem.getResSourceType();
        }
        int sourceType = fromType;
        if (sourceType == 401) {
            currentIndex = 8;
        } else if (sourceType == 5) {
            currentIndex = 5;
        }


        // 查询本地对应的themeItem
        ThemeItem themeItemNew = null;
        // The lookup is by package id when one is present, otherwise by res id.
        if (!TextUtils.isEmpty(themeItem.getPackageId())) {
            themeItemNew = ThemeUtils.getThemeItem(context, themeItem.getPackageId(), themeItem.getCategory());
        } else if (!TextUtils.isEmpty(themeItem.getResId())) {
            themeItemNew = ThemeUtils.getThemeItemByResId(context, themeItem.getResId(), themeItem.getCategory());
        }
        // Not stored locally: the download flags are cleared, and the path too except for listType
        // 15.
        if(themeItemNew == null) {
            themeItem.setFlagDownload(false);
            themeItem.setFlagDownloading(false);
            themeItem.setBookingDownload(false);
            if(fontIndex == 15) {
                themeItem.setListType(15);
            }else {
                themeItem.setPath("");
            }
        }else {
            // Stored locally: the local item becomes themeItem, taking hasUpdate from the saved
            // state or the passed item, the higher edition, the passed usage and end time, and the
            // passed prices only when they are 0 or more. Example: a passed price of -1 keeps the
            // local price.
            if (bundle != null) {
                themeItemNew.setHasUpdate(bundle.getBoolean("has_Update"));
            } else {
                themeItemNew.setHasUpdate(themeItem.getHasUpdate());
            }
            if (themeItem.getEdition() > themeItemNew.getEdition()){
                themeItemNew.setEdition(themeItem.getEdition());
            }
            themeItemNew.setUsage(themeItem.getUsage());
            if (themeItem.getPrice() >= 0) {
                themeItemNew.setPrice(themeItem.getPrice());
                themeItemNew.setPrePrice(themeItem.getPrePrice());
                themeItemNew.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                themeItemNew.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
            }

            themeItemNew.setEndLeftTime(themeItem.getEndLeftTime());
            if (themeItem != null) {
                // Request and privilege fields of the passed item survive the swap to the local
                // item.
                String requestId = themeItem.getRequestId();
                String requestTime = themeItem.getRequestTime();
                long expireTime = themeItem.getExpireTime();
                String token = themeItem.getPrivilegeToken();
                themeItem = themeItemNew;
                themeItem.setRequestId(requestId);
                themeItem.setRequestTime(requestTime);
                themeItem.setExpireTime(expireTime);
                themeItem.setPrivilegeToken(token);

                themeItem.setFlagDownload(themeItemNew.getFlagDownload());
                themeItem.setFlagDownloading(themeItemNew.getFlagDownloading());
            } else {
                themeItem = themeItemNew;
            }
        }

        // Source and official-download flags go onto whichever item is now current.
        this.themeItem.setPfrom(exposeSource);
        this.themeItem.setDownloadByOfficial(isDownloadByOfficial);

        // 如果是皮肤，且是内置皮肤则设置字段 isInnerRes
        if (resType == 12 && (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID) || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)
                || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID) || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID))) {
            themeItem.setIsInnerRes(true);
        }
        ThemeLog.d("ResBasePreview", "packagename : " + themeItem.getPackageName());
        packageId = themeItem.getPackageId();
        resId = themeItem.getResId();
        newRight = themeItem.getRight();
        lastRight = newRight;
        CollectDataHelper.getInstance().collectData("101412", resType);
        ThemeUtils.setStartPath(currentIndex, fromPackage);
        DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resType, currentIndex, 0L, fromPackage);

        H5EnterManager.getInstance().setH5EnterPreview(fromType == 7);
        // 是否为AI字体
        this.isFontRes = themeItem.isAiFont();

        // The old adapter is released before a new one replaces it.
        if (imageAdapter != null) {
            imageAdapter.releaseRes();
        }

        // 恢复保存的预览图列表
        if (bundle != null) {
            // Read from the key that onSaveInstanceState writes; a parse error is logged and the
            // item's list stays as it was.
            try {
                String lstOldUrl = bundle.getString("savedInstanceStatePreviewUrlList");
                if (!TextUtils.isEmpty(lstOldUrl)) {
                    ArrayList urlList = JsonUtils.json2List(lstOldUrl,String.class);
                    ThemeLog.d("ResBasePreview", "onSaveInstanceState: ");
                    if (urlList != null && urlList.size() > 0) {
                        themeItem.setPreviewUrl(urlList);
                    }
                }
            } catch (Exception e) {
                androidx.preference.a_2.n(e, new StringBuilder("savedInstanceStatePreviewUrlList ex:"), "ResBasePreview");
            }
        }

        // The adapter is built from the final themeItem, after the local merge and the URL
        // restore.
        imageAdapter = new ResPreviewImageAdapter(getChildFragmentManager(), context, themeItem, resType, fontIndex, null, true, -1, 1);
        gatherReporter = new PreviewReporter(resType, resId);

        return true;
    }

    // Shows the loading layout and hides the content, footer and snack bar. refreshLayout becomes
    // INVISIBLE rather than GONE, and hideLoadingView makes it visible again.
    public final void initLoadingView() {
        if ((themeItem != null && (themeItem.getIsInnerRes() || themeItem.isAiFont())) || (!TextUtils.isEmpty(resId) && resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG))) {//自定义输入法皮肤不用显示Loading 框
            return;
        }
        footerView.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        View previewHSBBg = this.rootView2.findViewById(R.id.previewHSBBg);
        previewHSBBg.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.INVISIBLE);
        }
        ResListUtils.updateStatusBarTextColor(activity, false);
        titleViewLayout.resetEmptyPreviewTitle();
        updateSnackBar(false);
    }

    // Sizes the recover layout to the space left between header and footer. Example: recycler
    // 2000, header 600, init space 100, footer shadow 20 and footer background 120 give 2000 -
    // (600 - 100) - (20 - 120) = 1600. The stub is inflated once, and the math needs every view
    // above to exist and be laid out.
    public void initRecoverView() {
        if (recoverLayout == null) {
            ViewStub recoverStub = (ViewStub) rootView2.findViewById(R.id.preview_recover_stub);
            if (recoverStub != null) {
                recoverLayout = (ResPreviewRecoverLayout) recoverStub.inflate();
            }
        }
        ViewGroup.LayoutParams params = recoverLayout.getLayoutParams();
        ImageView footerShadow = (ImageView) rootView2.findViewById(R.id.footer_shadow);
        RelativeLayout footerBg = (RelativeLayout) rootView2.findViewById(R.id.footer_bg);
        int heightFootShadow = footerShadow.getHeight();
        int heightBg = footerBg.getHeight();
        RelativeLayout privewInitSpace = (RelativeLayout) rootView2.findViewById(R.id.preivew_init_space);
        int heightInitSpace = privewInitSpace.getHeight();
        int heightHeader = headerLayout.getHeight();
        params.height = recyclerView.getHeight() - (heightHeader -heightInitSpace ) - (heightFootShadow - heightBg);
        recoverLayout.setLayoutParams(params);
        recoverLayout.setAuthorTips(themeItem.getAuthor());
    }
    public Dialog confirmDialog;
    // Stores fromUser for pending action 105; onResDialogResult hands it back to
    // handleUpdateBtnClick.
    public boolean isFullScreen;
    public boolean isInSearchProcess;
    public int buyType;
    public CallbackHelper userAgreementCallback;
    // Holds 101 to 105 while an agreement or online-content dialog is up; onResDialogResult runs
    // the matching action and resets it to -1.
    public int pendingAction;
    public int scrollY;

    // Sets up the title bar and the status bar spacing. The title part needs titleViewLayout and
    // an attached fragment; tablets get a centered title and return before the status bar part.
    public void initTitleView() {
        if (titleViewLayout != null && isAdded()) {
            titleViewLayout.initPreviewTitle(context, resType, 0, scrollY);

            BBKTabTitleBar titleBar = titleViewLayout.getTabTitleBar();
            divider = (VDivider) rootView2.findViewById(R.id.title_div_bottom_line);

            ThemeUtils.setNightMode(divider, 0);

            if (CommonUtils2.getInstance().isPad()) {
                titleBar.getTitleViewBar().showInCenter(false).setNavigationContentDescription()
                        .setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
                        .setTitleTextSize(2, 16.0f).setTitle(themeItem.getName())
                        .setOnTitleClickListener(new PreviewPadTitleClickListener(this))
                        .setNavigationOnClickListener(new PreviewPadNavigationClickListener(this));
                titleBar.setTitleAlpha(1.0f);
                titleBar.setBackgroundColor(0);
                return;
            }
            if (resType == 4) {
                divider.setVisibility(View.GONE);
            }

            if (titleBar == null || themeItem == null) {
                return;
            }
            titleBar.setTitleBottomLine(divider);
            // A title color of -1 is opaque white for night mode.
            if (ThemeUtils.isNightMode()) {
                titleBar.setTitleColor(-1);
            }
            titleBar.setUnderLineTitle(themeItem.getName());
            View titleView = titleBar.getTitleView();
            if (titleView != null) {
                titleView.setOnClickListener(new PreviewTitleViewClickListener(this));
            }
            titleBar.setLeftButtonEnable(true);
            titleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
            if (isAdded()) {
                ColorStateList colorStateList = ThemeApp.getInstance().getResources().getColorStateList(R.color.vigour_title_btn_text_personal_light);
                titleBar.getRightButton().setTextColor(colorStateList);
            }

            titleBar.setLeftButtonClickListener(new PreviewLeftButtonClickListener(this));

            // The share button is left out for inner items, custom input-skin ids, the DIY list
            // 15, resType 105, official downloads and lite builds.
            if (!themeItem.getIsInnerRes() && !TextUtils.isEmpty(resId) && !resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                    && 15 != resListInfo.subListType && resType != 105
                    && !isDownloadByOfficial && !isLite) {
                titleBar.showRightButton();
                titleBar.setRightButtonEnable(true);
                titleBar.setRightButtonBackground(R.drawable.ic_share_icon_select);
                titleBar.setRightButtonClickListener(new PreviewShareButtonClickListener(this));
            }

            // The DIY list turns the right button into a return-back text button.
            if (15 == resListInfo.subListType) {
                titleBar.showRightButton();
                titleBar.setRightButtonEnable(true);
                titleBar.setRightButtonText(ThemeApp.getInstance().getResources().getString(R.string.diy_return_back));
                titleBar.getRightButton().setTextSize(2, 15.0f);
                FontSizeUtils.resetFontsizeIfneeded(context, titleBar.getRightButton(), 6);
                titleBar.setRightButtonClickListener(new PreviewDiyReturnClickListener(this));
            }
        }

        // The status bar background gets the real status bar height; this runs unless the tablet
        // branch returned.
        View statusBarBgView = rootView2.findViewById(R.id.statusbar_bg_view);

        int heightOfStatusbarStatusbar = ResListUtils.getStatusBarHeight(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.height = heightOfStatusbarStatusbar;
        if (statusBarBgView != null)
            statusBarBgView.setLayoutParams(params);

        // These cases show the empty preview title.
        if ((themeItem != null && themeItem.getIsInnerRes()) || resType == 105
                || (resType == 7 && isDownloadByOfficial)
                || (!TextUtils.isEmpty(resId) && resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG))) {
            titleViewLayout.updateEmptyPreviewTitle();
        }
    }

    // Dispatches a center-button tap on the footer state after recording clickBtnFlag 2. AI fonts
    // use their own small state table and return.
    public final void handleCenterButtonClick(boolean fromUser) {
        ThemeLog.v("ResBasePreview", "handleCenterButtonClick start." + footerView.getBtnState() + ", " + newRight + ",fromUser=" + fromUser);
        clickBtnFlag = 2;
        btnState = footerView.getBtnState();

        if (isFontRes) {
            switch (footerView.getBtnState()) {
                // Font states: 1 downloads free after the mobile-data check, 2 handles a tap while
                // downloading, 3 applies and 20 resumes; user taps clear the booking flag first.
                case 1:
                    VivoDataReporter.getInstance().reportClick("068|001|01|064", 2, null, null, false);
                    if (fromUser) {
                        themeItem.setBookingDownload(false);
                    }
                    if (checkMobileNetworkDialog(fromUser)) {
                        startDownload("free", false);
                    }
                    break;
                case 2:
                    if (fromUser) {
                        themeItem.setBookingDownload(false);
                    }
                    onDownloadingClick();
                    break;
                case 3:
                    doApplyTheme();
                    break;
                case 20:
                    if (fromUser) {
                        themeItem.setBookingDownload(false);
                    }
                    if (checkMobileNetworkDialog(fromUser)) {
                        if (resType == 12) {
                            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
                        } else {
                            VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                        }
                        handleDownloadAction(!fromUser);
                    }
                    break;
                default:
                    break;
            }
            return;
        }

        switch (footerView.getBtnState()) {
            // Update: without the online switch the online-content dialog is shown, and pending
            // action 104 repeats this update once content is opened.
            case 24:
            case 50:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    pendingAction = 104;
                } else {
                    if (checkMobileNetworkDialog(fromUser)) {
                        startDownload(newRight, true);
                    }
                    VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                }
                break;

            // Same online check with pending action 105, which later calls
            // handleUpdateBtnClick(isFullScreen).
            case 34:
            case 45:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    isFullScreen = fromUser;
                    pendingAction = 105;
                    return;
                }
                handleUpdateBtnClick(fromUser);
                break;

            // A tap while downloading.
            case 28:
            case 41:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                onDownloadingClick();
                break;

            // Resume after the mobile-data check.
            case 29:
            case 42:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileNetworkDialog(fromUser)) {
                    VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                    handleDownloadAction(!fromUser);
                }
                break;

            // Try: a user tap may get the VIP retain dialog, and the adapt dialog continues
            // through continueEvent(30); otherwise it falls into state 43.
            case 30:
                if (fromUser && isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(retainResNoticeParam);
                    return;
                }
                if (needAdaptDialog()) {
                    DialogUtils.showConfirmDialog(getContext(),
                            R.string.apply_confirm_msg, R.string.continue_use, this, 30, fromUser);
                    return;
                }
                // falls through: try the resource right away
            case 43:
                TaskCenterManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(),
                        String.valueOf(themeItem.getCategory()));
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, payCpdLayout != null && payCpdLayout.getVisibility() == View.VISIBLE, 1);
                startApplyRes(true, true, false, false);
                break;

            // Ends the try-use.
            case 48:
            case 49:
                restoreAfterTryUse();
                break;

            // Buy, reported with the center button's text.
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(
                        resType, themeItem, 1, payCpdLayout != null && payCpdLayout.getVisibility() == View.VISIBLE,
                        downloadViewHelper != null && (downloadViewHelper.getCenterButton() instanceof RelativeFootItemView) ? ((RelativeFootItemView) downloadViewHelper.getCenterButton()).getText() : ""
                );
                clickBuy(fromUser);
                break;
            default:
                break;
        }
    }

    // Downloads the update with the current right type when online. The auto-update question is
    // asked once on connection type 2, and the update click is always reported.
    public final void handleUpdateBtnClick(boolean fromUser) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            checkAndDownload(ThemeUtils.isTryuseRes(newRight), fromUser);
        }
        if ((NetworkUtilities.getConnectionType() == 2) && !ResAutoUpdateUtils.haveAskEnableAutoUpdate()
                && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
            dialogHelper.showEnableAutoUpdateDialog();
            ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
        }
        VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
    }

    // Dispatches a right-button tap on the footer state after recording clickBtnFlag 3. Several
    // cases fall through on purpose.
    public void handleRightBtnClick(boolean fromUser) {
        clickBtnFlag = 3;
        footerView.setClickBtnFlag(3);
        btnState = footerView.getBtnState();

        ThemeLog.d("ResBasePreview", "handleRightBtnClick : mFooterView.getBtnState() : " + footerView.getBtnState());
        switch (footerView.getBtnState()) {
            // A tap while downloading.
            case 2:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                onDownloadingClick();
                break;

            // User taps may get the VIP retain dialog, and the adapt dialog continues via
            // continueEvent(3); otherwise this falls into the apply cases.
            case 3:
            case 24:
                if (fromUser && isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(retainResNoticeParam);
                    return;
                }
                if (needAdaptDialog()) {
                    DialogUtils.showConfirmDialog(getContext(),
                            R.string.apply_confirm_msg, R.string.continue_use, this, 3, fromUser);
                    return;
                }
                // falls through: apply the resource
            case 6:
            case 11:
            case 25:
                // resType 105 does not apply an item that is not officially complete, nor in night
                // mode.
                if (resType == 105) {
                    if (!themeItem.isOfficialIntegrity()) {
                        VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                        dialogHelper.showResUseCannotBdDeleted(context, resType, resId);
                        return;
                    }
                    if (ThemeUtils.isNightMode()) {
                        dialogHelper.showCloseDownNightModeDialog();
                        return;
                    }
                }
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", resType, buyType,
                        resId, false, themeItem, -1, resListInfo);
                doApplyTheme();
                break;

            // Resume, as in font state 20 of the center button.
            case 20:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileNetworkDialog(fromUser)) {
                    if (resType == 12) {
                        VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                    }
                    handleDownloadAction(!fromUser);
                }
                break;

            // Same retain and adapt checks, continuing via continueEvent(43); otherwise this falls
            // into the exchange cases.
            case 43:
                if (fromUser && isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(retainResNoticeParam);
                    return;
                }
                if (needAdaptDialog()) {
                    DialogUtils.showConfirmDialog(getContext(),
                            R.string.apply_confirm_msg, R.string.continue_use, this, 43, fromUser);
                    return;
                }
                // falls through: show the exchange
            case 40:
            case 41:
            case 42:
            case 45:
            case 46:
            case 47:
            case 49:
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("4", resType, buyType,
                        resId, false, themeItem, -1, resListInfo);
                showExchange();
                break;

            // Buying needs full service and the online switch; otherwise the matching dialog is
            // shown and pending action 102 resumes the buy later. The adapt case dismisses the
            // update dialog, asks first and continues via continueEvent(34).
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 34:
            case 35:
            case 48:
            case 52:
                if (SharedPrefUtils.isBasicServiceType()) {
                    dialogHelper.requestUserAgreementDialog(userAgreementCallback);
                    pendingAction = 102;
                    break;
                }
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    pendingAction = 102;
                    break;
                }

                if (needAdaptDialog()) {
                    dismissResourceUpdateDialog();
                    confirmDialog = DialogUtils.showConfirmDialog(getContext(),
                            R.string.charge_confirm_msg, R.string.rebuy_begin_dialog_btn1, this,
                            34, fromUser);
                    break;
                }
                onBuyNowClick(fromUser);
                break;

            // Try-use download.
            case 56:
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("2", resType, buyType,
                        resId, false, themeItem, -1, resListInfo);
                checkAndDownload(true, fromUser);
                break;

            // State 58 resumes when the mobile-data check passes; state 57, or 58 while the mobile
            // dialog is shown, goes to onDownloadingClick.
            case 57:
            case 58:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileNetworkDialog(fromUser) && footerView.getBtnState() == 58) {
                    handleDownloadAction(!fromUser);
                    return;
                }
                onDownloadingClick();
                break;

            // Try now, with the same retain and adapt checks as state 30 of the center button.
            case 59:
            case 60:
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", resType, buyType,
                        resId, false, themeItem, -1, resListInfo);
                if (fromUser && isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(retainResNoticeParam);
                    return;
                }
                if (needAdaptDialog()) {
                    DialogUtils.showConfirmDialog(getContext(),
                            R.string.apply_confirm_msg, R.string.continue_use, this, 30, fromUser);
                    return;
                }
                startApplyRes(true, true, false, false);
                break;

            // Same steps as handleUpdateBtnClick.
            case 61:
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    checkAndDownload(ThemeUtils.isTryuseRes(newRight), fromUser);
                }
                if ((NetworkUtilities.getConnectionType() == 2) && !ResAutoUpdateUtils.haveAskEnableAutoUpdate()
                        && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
                    dialogHelper.showEnableAutoUpdateDialog();
                    ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
                }
                VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                break;

            // Starts a test try: the item is stored as JSON under theme or clock keys, which
            // initBtnState reads to choose the start or stop view, and it is then applied as a
            // try-use.
            case 62:
                if (themeItem != null) {
                    if (themeItem.getCategory() == 1) {
                        try {
                            String jsonString = JsonUtils.bean2Json(themeItem);
                            SharedPrefUtils.setParam(context, "themePackageId", themeItem.getPackageId());
                            SharedPrefUtils.setParam(context, "spTThemeItem", jsonString);
                            ThemeLog.d("ResBasePreview", "CHARGE_USB_TESTRES_START_TRY : theme :" + themeItem.getPackageId() + ", spTThemeItem :" + jsonString);
                        } catch (Exception e) {
                            ThemeLog.e("ResBasePreview", e.getMessage());
                        }
                    } else if (themeItem.getCategory() == 7) {
                        try {
                            String jsonString = JsonUtils.bean2Json(themeItem);
                            SharedPrefUtils.setParam(context, "clockPackageId", themeItem.getPackageId());
                            SharedPrefUtils.setParam(context, "spCThemeItem", jsonString);
                            ThemeLog.d("ResBasePreview", "CHARGE_USB_TESTRES_START_TRY : clock :" + themeItem.getPackageId() + ", spCThemeItem :" + jsonString);
                        } catch (Exception e) {
                            ThemeLog.e("ResBasePreview", e.getMessage());
                        }
                    }
                }
                applyRes(true, false);
                break;

            // Stops the test try: the restore runs first, then the stored keys are removed; clocks
            // also remove the big-clock id.
            case 63:
                restoreAfterTryUse();
                if (themeItem != null) {
                    if (themeItem.getCategory() == 1) {
                        SharedPrefUtils.deleteParam(context, "themePackageId");
                        SharedPrefUtils.deleteParam(context, "spTThemeItem");
                    } else if (themeItem.getCategory() == 7) {
                        SharedPrefUtils.deleteParam(context, "clockPackageId");
                        SharedPrefUtils.deleteParam(context, "spCThemeItem");
                        SharedPrefUtils.deleteParam(context, "clockBigPackageId");
                    }
                }
                break;

            default:
                break;
        }
    }

    // Unlike the center and right buttons, there is no fast-click guard here.
    @Override
    public void leftBtnClick() {
        handleLeftBtnClick(true);
    }
    // Created in onCreate, then released and set to null in onDestroy.
    public PreviewHandler handler;
    public RelativeLayout shareLayout;
    public TextView installTextView;
    public int sourceType = 0;
    public UserAgreementDialogHelper userAgreementHelper = null;
    public boolean isSpecialCharge;
    public boolean receiverRegistered2;
    public final String tagName;

    // Set when the page becomes visible; duration reports subtract it from the current time.
    public long enterTime;

    // Footer for a download in progress. For resType 105 the item's own state is inverted, so item
    // state 0 gives running (1); other types ask DownloadUtils. Running stores item state 0 with
    // downloading views, paused stores 1 with pause views, and any other value falls back to the
    // update footer or refreshDownloadView.
    public final void updateDownloadBtnState(int price, int progress) {
        int downloadState;
        if (resType == 105) {
            downloadState = themeItem.getDownloadState() == 0 ? 1 : 0;
        } else {
            downloadState = DownloadUtils.getCurDownloadingState(resType, packageId);
        }

        androidx.preference.a_2.q("initDownloadingBtnState,downloadState=", downloadState, "ResBasePreview");
        // Fonts only tell running from paused.
        if (isFontRes) {
            if (downloadState == 1) {
                downloadViewHelper.setMakeFontDownloadingView(progress);
            } else if (downloadState == 0) {
                downloadViewHelper.setFontDownloadingPauseView(themeItem);
            }
            return;
        }
        if (downloadState == 1) {
            themeItem.setDownloadState(0);
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    downloadViewHelper.setExchangeDownloadingView(themeItem);
                } else {
                    if (isVipFreeUseType()) {
                        downloadViewHelper.setChargeVipDownloadingView(themeItem);
                        updateVipTip(View.VISIBLE);
                    } else {
                        downloadViewHelper.setChargeDownloadingView(themeItem);
                        updateVipTip(View.GONE);
                    }
                }
            } else {
                downloadViewHelper.setDownloadingView(progress);
            }
        } else if (downloadState == 0) {
            themeItem.setDownloadState(1);
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    downloadViewHelper.setExchangeParseView(themeItem);
                } else if (isVipFreeUseType()) {
                    downloadViewHelper.setChargeVipDownloadingPauseView(themeItem);
                    updateVipTip(View.VISIBLE);
                } else {
                    downloadViewHelper.setChargeDownloadingPauseView(themeItem);
                    updateVipTip(View.GONE);
                }
            } else {
                downloadViewHelper.setDownloadingPauseView(themeItem);
            }
        } else if (themeItem.getHasUpdate()) {
            // resType 12 in use gets the current-skin update view.
            String currentUseId = ThemeUtils.getCurrentUseId(resType, true, true);
            String itemPackageId = themeItem.getPackageId();
            showUpdateView(resType == 12 && TextUtils.equals(itemPackageId, currentUseId));
        } else {
            refreshDownloadView(price);
        }
        updateFootButtonStyle();
        if (canReceiveCpdFree() && payCpdLayout != null) {
            payCpdLayout.setVisibility(View.GONE);
        }
    }

    // Buy button. A delisted item only shows a toast. A guided tap on a phone needs a valid login
    // and then adds the purchase popup into res_preview_layout; other cases go straight to
    // checkAndDownload(false, false).
    public final void clickBuy(boolean isGuide) {
        if (isUndercarriage) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new);
            return;
        }
        if (isGuide && !CommonUtils2.getInstance().isPad()) {
            if (this.getActivity() != null && (!AccountHelper.getInstance().isLogin() || AccountHelper.getInstance().isLoginInvalid())) {
                AccountHelper.getInstance().toVivoAccount(getActivity());
                return;
            }
            if(purchaseService == null) {
                purchaseService = ServiceLocator.getService(PurchaseService.class);
            }

            if(purchaseService != null) {
                ViewGroup layout = rootView2.findViewById(R.id.res_preview_layout);
                if(getContext() != null) {
                    View purchaseWindow = purchaseService.getPurchasePopUpWindow(getContext(), themeItem, this);
                    // A View can only have one parent, so the popup is detached from any old
                    // parent before addView.
                    ViewGroup parent = (ViewGroup) purchaseWindow.getParent();
                    if (parent != null) {
                        parent.removeView(purchaseWindow);
                    }
                    layout.addView(purchaseWindow);
                }
            }
            if(purchaseService != null) {
                // The second flag is true for resType 1, 4 and 7.
                purchaseService.initData(isVipMember, resType == 1 || resType == 4 || resType == 7,isUnactivated,themeItem != null && themeItem.isVipFreeUse());
            }
            VivoDataReporter.getInstance().reportResPreviewBugDialogExpose("1",purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
        } else {
            checkAndDownload(false, false);
        }
    }

    @Override
    public void noSupportCashRedeem(String noExchangeRes) {
        ToastUtils.showToast(getContext(), noExchangeRes);
        if(basicInfoLayout != null) {
            basicInfoLayout.setExchangeLayout(0, false);
        }
    }

    // Shows sharing only when there are preview images or the item is downloaded. The share layout
    // is built and added once, later calls only show it again, and onDestroy removes it.
    public final void shareRes() {
        if (themeItem.getPreviewUrlList().size() != 0 || themeItem.getFlagDownload()) {
            VivoDataReporter.getInstance().reportShareIconClick(themeItem.getCategory(), themeItem.getResId(), themeItem.getName());
            ViewGroup layout = rootView2.findViewById(R.id.res_preview_layout);
            if (shareLayout == null) {
                shareLayout = mShareService.exportShareViewLayout(getContext(),themeItem,resListInfo);
                layout.addView(shareLayout);
            } else {
                mShareService.showShareLayout(shareLayout);
            }
        }
    }

    // An account change clears the paid state and reloads the details for the new account.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangeEvent(AccountChangedEventMessage msg) {
        accountOpenId = accountManager.getAccountInfo("openid");
        hasPayed = false;
        startLoadOnlineInfo();
    }

    // activity and context are cached only when unset, and onDetach clears them.
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (activity == null) {
            activity = getActivity();
        }
        if (this.context == null) {
            this.context = getContext();
        }
        userAgreementHelper = new UserAgreementDialogHelper(getContext(), new PreviewCallback(this));
        userAgreementCallback = new CallbackHelper(this);
    }

    // Shows or hides the discount tip. No discount hides it; a self change shows it only the first
    // time, through discountShown, and schedules discountRunnable for the end of the sale; other
    // changes hide it once the item is paid.
    @Override
    public void onChange(boolean selfChange) {
        if (themeItem != null) {
            if (themeItem.getPrice() == themeItem.getPrePrice()) {
                showDiscountView(false);
            } else {
                if (selfChange) {
                    if (discountShown) {
                        discountShown = false;
                        showDiscountView(true);
                        if (themeItem.getRealEndLeftTime() > 0) {
                            handler.removeCallbacksAndMessages(discountRunnable);
                            handler.postDelayed(discountRunnable, themeItem.getRealEndLeftTime());
                        }
                    }
                } else {
                    if (hasPayed) {
                        showDiscountView(false);
                    }
                }
            }
        } else {
            showDiscountView(false);
        }
    }

    // Rebuilds the buttons unless the activity is finishing.
    @Override
    public void onCheckBoughtError() {
        if (authorizeHelper != null && !getActivity().isFinishing()) {
            initBtnState();
        }
    }

    // Overseas builds hand over to checkBoughtFailed; otherwise a bought item gets the rebuy
    // confirm-order dialog, and an unbought one fetches point deduction info, which
    // onCheckPointDeductInfo turns into an order dialog.
    @Override
    public void onCheckBoughtFailed(boolean isBought) {
        if(authorizeHelper != null && !activity.isFinishing()){
            ThemeLog.v("ResBasePreview", "checkBoughtFailed rebuy:" + isBought);
            if (ThemeUtils.isOverseas()) {
                initBtnState();
                authorizeHelper.checkBoughtFailed(context, themeItem, isBought);
            } else {
                if (isBought) {
                    authorizeHelper.showConfirmOrderDialog(context, themeItem, true, null,1);
                    initBtnState();
                } else {
                    authorizeHelper.startCheckPointDeductInfo(context, themeItem);
                }
            }
        }
    }

    // Owned: the discount is hidden, the paid state is recorded when the price is 0 or more, and
    // the item downloads as own on Wi-Fi or free data; otherwise only the buttons change.
    @Override
    public void onCheckBoughtSuccess() {
        if(authorizeHelper != null && !activity.isFinishing()) {
            discountShown = false;
            showDiscountView(false);
            if(themeItem.getPrice() >= 0) {
                AuthorizeManager.setThemeHasPayed(context, resId, resType);
            }
            // 走下载逻辑
            if (isWifiOrFreeData()) {
                startDownload("own", themeItem.getHasUpdate());
            } else {
                initBtnState();
            }
        }
    }

    // A failed payment check shows the undownloaded footer for the current price.
    @Override
    public void onCheckPaymentFailed() {
        refreshDownloadView(themeItem.getPrice());
    }

    // A confirmed payment re-authorizes as own and hides the CPD layout when allowed.
    @Override
    public void onCheckPaymentSuccess() {
        if(authorizeHelper != null && !activity.isFinishing()){
            authorizeHelper.startAuthorize(packageId, themeItem,"own", hasPayed);
            if(canReceiveCpdFree() && payCpdLayout != null) {
                payCpdLayout.setVisibility(View.GONE);
            }
        }
    }

    // The order dialog gets the discount map after the buttons are rebuilt.
    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> discountMaps) {
        initBtnState();
        authorizeHelper.showConfirmOrderDialog(context, themeItem, false, discountMaps,1);
    }

    // Only tablets rebuild the image pager, resetting local images and recomputing its height for
    // the focused screen.
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(CommonUtils2.getInstance().isPad() && viewPager != null) {
            if (imageAdapter != null) {
                imageAdapter.resetLocalImg();
                viewPager.setAdapter(imageAdapter);
                PreviewLayoutHelper.updatePreviewHeight(viewPager, themeItem,true, PreviewLayoutHelper.getScreenRatio(ThemeUtils.getFocusScreenId()),-1);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The handler exists before onViewCreated runs, so initPreviewOnCreate can send message
        // 106 to it.
        super.onCreate(savedInstanceState);
        handler = new PreviewHandler(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in rootView2, which setupViews and the title code use for
        // their lookups.
        rootView2 = inflater.inflate(R.layout.res_preview_layout, container, false);
        return rootView2;
    }

    // Tears everything down in one pass: EventBus, a pending payed-state clear, the duration
    // report, handler messages, receivers, helpers, views and tasks. Tasks are cancelled and,
    // where they have one, their callbacks detached, so a late result does not reach this
    // fragment.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(advertiseUploader != null) {
            advertiseUploader.destroy();
        }
        ThemeLog.v("ResBasePreview", "onDestroy start.");
        // Matches the registration at the end of initPreviewOnCreate.
        EventBus.getDefault().unregister(this);

        // The payed-state clear only runs while needClearPayedState is set, and the flag drops
        // once clearing succeeds.
        if(this.needClearPayedState) {
            if(AuthorizeManager.clearResPayedStatus(this.getContext(), resId, resType)) {
                needClearPayedState = false;
            }
        }

        // Time on screen is reported here only when the page is still visible; setUserVisibleHint
        // reports it when the page is hidden.
        if (getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(this.resType,
                    this.resId, sourceType, System.currentTimeMillis() - enterTime, themeItem);
        }

        // All queued messages and callbacks are removed before release, so none of them runs after
        // destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.release();
            handler = null;
        }

        if (receiverHelper != null) {
            receiverHelper.unRegisterReceiver(getContext());
        }
        if (downloadViewHelper != null) {
            downloadViewHelper.resetCallback();
        }
        if(shareLayout != null) {
            mShareService.clearBitmap(shareLayout);
            RelativeLayout layout = rootView2.findViewById(R.id.res_preview_layout);
            layout.removeView(shareLayout);
            shareLayout = null;
        }
        if (applyManager != null) {
            applyManager.releaseRes();
        }
        if (deleteHelper != null) {
            deleteHelper.resetCallback();
        }
        if (userAgreementHelper != null) {
            userAgreementHelper.resetCallback();
        }
        if (recommendLayout != null) {
            recommendLayout.releaseRes();
        }
        if (saleCountdownLayout != null) {
            saleCountdownLayout.resetCallback();
        }
        if (authorizeHelper != null) {
            authorizeHelper.releaseCallback();
        }
        if (basicInfoLayout != null) {
            basicInfoLayout.setCallbacks(null);
            basicInfoLayout.releaseRes();
        }
        if (descriptionLayout != null) {
            descriptionLayout.release();
        }
        if (activityHelper != null) {
            activityHelper.unRegisterReceiver();
        }

        if (networkChangeReceiver != null) {
            networkChangeReceiver.unRegisterReceiver();
            networkChangeReceiver.clearFragment();
            networkChangeReceiver = null;
        }

        if (labelLayout != null) {
            labelLayout.setCallbacks(null);
        }
        if (authorLayout != null) {
            authorLayout.setOnAuthorClickListener(null);
        }
        if (exchangeDialogHelper != null) {
            exchangeDialogHelper.releaseRes();
        }
        if(floatViewHelper != null) {
            floatViewHelper.resetCallback();
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.setOnClickCallback(null);
            recyclerAdapter.releaseRes();
        }
        if (scrollListener != null) {
            scrollListener.setScrollCallback(null);
        }
        if (recyclerView != null) {
            recyclerView.removeAllViewsInLayout();
        }
        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(null);
        }
        if (bottomHelper != null) {
            bottomHelper.setRetryCallback(null);
            bottomHelper.releaseRes();
            bottomHelper = null;
        }
        if (snackBarLayout != null) {
            snackBarLayout.releseRes();
        }
        if (fromType == 7) {
            HtmlRelateInfoHelper.getInstance().relaseRes();
        }

        if(purchaseService != null) {
            purchaseService.onDestroy();
            purchaseService = null;
        }
        if (detailTask != null) {
            if (!detailTask.isCancelled()) {
                detailTask.cancel(true);
            }
            detailTask.setCallbacks(null);
        }
        if (paymentQuitTask != null && !paymentQuitTask.isCancelled()) {
            paymentQuitTask.cancel(true);
        }
        if (hasPayTask != null) {
            if (!hasPayTask.isCancelled()) {
                hasPayTask.cancel(true);
            }
            hasPayTask.setCallback(null);
        }
        ThemeUtils.fixInputMethodManagerLeak(context);
        // The network receiver is only unregistered when receiverRegistered2 says it was
        // registered.
        if (receiverRegistered2) {
            receiverRegistered2 = false;
            activity.unregisterReceiver(networkReceiver);
        }
        if (loadLocalDataTask != null) {
            loadLocalDataTask.resetCallback();
            if (!loadLocalDataTask.isCancelled()) {
                loadLocalDataTask.cancel(true);
            }
        }

        if (rootView != null) {
            rootView.setOnTouchListener(null);
            rootView.setOnClickListener(null);
            rootView = null;
        }

        if (installTextView != null) {
            installTextView.setOnTouchListener(null);
            installTextView.setOnClickListener(null);
            installTextView = null;
        }

        if (titleViewLayout != null) {
            View titleLayout = titleViewLayout.getTabTitleBar().getTitleView();
            if (titleLayout != null) {
                titleLayout.setOnClickListener(null);
            }
        }

        if (imageAdapter != null) {
            imageAdapter.releaseRes();
            imageAdapter = null;
        }

        if (vipLoginTask != null) {
            vipLoginTask.realeaseCallBack();
        }

        if (vipInfoTask != null) {
            vipInfoTask.realeaseCallBack();
        }
        if(userAgreementCallback != null){
            userAgreementCallback.resetCallback();
        }
    }

    @Override
    public void onDetach() {
        // Drops the cached activity and context; code that runs after detach sees null in both.
        super.onDetach();
        if (userAgreementHelper != null) {
            userAgreementHelper.resetCallback();
        }
        if (activity != null) {
            activity = null;
        }
        if (context != null) {
            context = null;
        }
    }

    /**
     * 鉴权失败
     * @param errorCode 错误码
     */
    @Override
    public void onGetAuthorizeFailed(int errorCode) {
        // errorCode 3 or 4 asks the user to recheck VIP status, and 1 or 2 ends the special try
        // state. A logged-in user's running download is then cancelled; otherwise only the buttons
        // are rebuilt.
        if(authorizeHelper != null && !activity.isFinishing()) {
            if (errorCode == 3 || errorCode == 4) {
                ThemeLog.d("ResBasePreview", "onGetAuthorizeFailed in vip free use,because of hijack");
                ToastUtils.showToast(context, getString(R.string.toast_tip_recheck_vip_status));
            }
            if (errorCode == 1 || errorCode == 2) {
                ThemeLog.d("ResBasePreview", "onGetAuthorizeFailed in special try ");
                isSpecialCharge = false;
                themeItem.setPrivilegeType(-1);
                TryUseState.current = TryUseState.normal;
            }
            String openId = accountManager.getAccountInfo("openid");
            if (!TextUtils.isEmpty(openId) && themeItem.getFlagDownloading()) {
                cancelDownload();
            } else {
                initBtnState();
            }
        }
    }

    @Override
    public void onGetAuthorizeNoPermission(AuthorizeInfo authorizeInfo) {
        // A pending clear of the cached payed state is recorded for onDestroy. With fontIndex 1,
        // the first no-permission answer after the first authorize retries once through
        // initBtnState; after that the payment is checked with the ids stored by
        // onPayOrderSuccess.
        if(authorizeHelper != null && !activity.isFinishing()) {
            if (authorizeInfo != null && authorizeInfo.isNeedPendingClearCachePayedState()) {
                needClearPayedState = true;
            }
            if (fontIndex == 1 && authorizeStarted && !authRetried) {
                authRetried = true;
                initBtnState();
            } else {
                authorizeHelper.startCheckPayment(authorizePackageId, authorizeResId);
            }
        }
    }

    // Static, so the count is shared by every preview page; onPayOrderPriceError reloads up to
    // three times before it resets the count and gives up.
    public static int priceErrorCount;
    public boolean isFront;

    // checkPurpose 1 comes from the VIP free-use authorize in startApplyRes and applies directly;
    // hasFreeRight comes from the pay-dialog authorize in startApplyRes. Otherwise the result
    // confirms ownership for the current account.
    @Override
    public void onGetAuthorizeSuccess(String buyType, int code, String message, AuthorizeResult jsonEntity) {
        if (authorizeHelper == null || activity.isFinishing()) {
            return;
        }

        if (jsonEntity != null && jsonEntity.getCheckPurpose() == 1) {
            applyTheme(true, true, jsonEntity.isAutoApply());
        } else if (hasFreeRight) {
            applyTheme(true, true, false);
        } else {
            ThemeLog.d("ResBasePreview", "onGetAuthorizeSuccess buyType:" + buyType + ", " +
                themeItem.getFlagDownload() + ", " + themeItem.getFlagDownloading() + ", mNewRight:" + newRight);
            themeItem.setOpenId(accountManager.getAccountInfo("openid"));

            // Already downloaded: ownership is recorded on the item, in the database and by a
            // background task, then the buttons are rebuilt and the bought notice is sent.
            boolean curAlreadyDowned = themeItem.getFlagDownload();
            if (curAlreadyDowned && !themeItem.getFlagDownloading()) {
                DataGatherExecutor.getInstance().runThread(
                        new DownloadedResBoughtTask(themeItem.getPath(), resType, themeItem.getPackageId()));
                themeItem.setRight(newRight);
                themeItem.setVerifFlag(1);
                initBtnState();
                authorizeHelper.updateDb(context, resType, packageId, themeItem.getPrice(), buyType, 1);
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                ResBoughtNotifier.notifyResBought(context, resType, packageId);
            } else {
                // Not yet downloaded: the database is updated first, then the download state
                // decides. Example: state 0 resumes through handleDownloadAction(false), state 1
                // is left running, and any other value starts a new download.
                authorizeHelper.updateDb(context, resType, packageId, themeItem.getPrice(), buyType, 1);
                int downLoadingState =
                        DownloadUtils.getCurDownloadingState(resType, packageId);

                // 预约下载时需等待 Wi-Fi 后再开始
                if (themeItem.isBookingDownload() && !isWifiOrFreeData()) {
                    ThemeLog.d("ResBasePreview", "in booking status, wait for wifi.");
                } else {// 开始下载或正在下载
                    if (downLoadingState == 0) {
                        handleDownloadAction(false);
                    } else if (downLoadingState != 1) {
                        ThemeLog.v("ResBasePreview", "startDownloadRes again");
                        DownloadUtils.download(getContext(), themeItem, themeItem.getHasUpdate(), newRight);
                    }
                }
            }
            if (canReceiveCpdFree() && payCpdLayout != null && payCpdLayout.getVisibility() == View.VISIBLE) {
                payCpdLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetGoldFail() {
        setLoadLayoutVisible(false);
        ToastUtils.showGoldErrorToast();
    }

    @Override
    public void onGetGoldSuccess(int level) {
        // Gold covers the cash price when level is at least getCashPrice; example: level 50
        // against price 80 shows the shortage dialog. The exchange dialog is not stacked while one
        // is showing.
        if (level >= themeItem.getCashPrice()) {
            if ((goldDialog == null) || !goldDialog.isShowing()) {
                goldDialog = DialogUtils.showGoldExchangeDialog(getContext(), String.valueOf(level), themeItem,
                        new GoldExchangeDialogListener(this));
            }
        } else {
            DialogUtils.showGoldShortageDialog(getContext(), themeItem);
        }
    }

    // Lock engine download progress. Events are ignored, and any progress dialog dismissed, unless
    // the downloadTask from startLockEngineUpdate is still live. State 1 shows progress, 2 shows
    // 80 and starts the install, and 3 closes the dialog.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(LockEngineDowloadEventMessage message) {
        ThemeLog.d("ResBasePreview", "LockEngineDowloadEventMessage, msg.downloadState:" + message.downloadState);
        if (downloadTask == null || downloadTask.isCancelled()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        int downloadState = message.downloadState;
        if (downloadState == 1) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            int progress = message.mProgress;
            showUpdatingProgress(progress);
        } else if (downloadState == 2) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            showUpdatingProgress(80);
            installLockEngineApk(ThemeApp.getInstance(), lockEngineInstaller);
        } else if (downloadState == 3 && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Opens a recommended item. Positions past the adapter's real item count are ignored. The new
    // page's gather info marks it as related, with this item as source; resType 2 opens the video
    // preview with the whole list instead.
    @Override
    public void onImageClick(int pos, int imageIndex, int clickType) {
        int realCount = recyclerAdapter.getRealItemCount();
        if (pos >= realCount) {
            return;
        }
        ThemeItem realItem = recyclerAdapter.getRealItem(pos);
        if (realItem == null) {
            return;
        }

        if (resType == 12) {
            VivoDataReporter.getInstance().reportSyriBexRecommendItemClick(resId, realItem.getResId(), pos);
        } else {
            VivoDataReporter.getInstance().reportPreviewRecommendClick(resType, resId, realItem, pos);
        }
        String souceResId = "";
        if (themeItem != null) {
            souceResId = themeItem.getResId();
        }
        ThemeLog.v("ResBasePreview", "onImageClick price:" + realItem.getPrice() + ", right:" + realItem.getRight() +
                ", category:" + realItem.getCategory() + ", resId:" + realItem.getResId() + ",souceResId=" + souceResId);
        DataGatherUtils.DataGatherInfo dataInfo = new DataGatherUtils.DataGatherInfo();
        dataInfo.pos = pos;
        dataInfo.related = 1;
        dataInfo.cfrom = dataGatherInfo.cfrom;
        dataInfo.sourceId = souceResId;
        if (resType == 2) {
            ResListUtils.startResVideoPreview(
                    context,
                    null,
                    null,
                    null,
                    0,
                    pos,
                    recyclerAdapter.getThemeList(),
                    null, 1);
        } else {
            ResListUtils.goToPreview(context, realItem, dataInfo, null, pos);
        }
    }

    // Only the current item's download shows this toast, and not while on free data traffic.
    @Override
    public void onMobileConnectedToast(String resId) {
        ThemeLog.d("ResBasePreview", "onMobileConnectedToast resId:" + resId);
        if (themeItem == null || !TextUtils.equals(resId, themeItem.getResId())) {
            return;
        }
        if (!FreeTrafficUtils.freeDataTraffic()) {
            ToastUtils.showMobileConnectedToast();
        }
    }

    // Reacts to network state codes. Losing the network shows a toast while in front and cancels
    // the lock engine download, and regaining it before fresh data resets the network fields.
    // Moving from state 1 to a non-zero state returns, first continuing as MOBILE_CONTINUE when a
    // network dialog was dismissed; state 2 also returns, and otherwise a running download without
    // free traffic is shown paused.
    @Override
    public void onNetworkChange(int stateOld, int stateNew) {
        ThemeLog.d("ResBasePreview", "onNetworkChange " + stateOld + ", " + stateNew + ", mIsFront:" + isFront);
        if (stateNew == 0) {
            if (isFront) {
                ToastUtils.showNetworkErrorToast();
            }
            if (downloadTask != null && !downloadTask.isCancelled()) {
                downloadTask.cancel(true);
            }
        }

        // 断网恢复后重置状态
        if (stateOld == 0 && stateNew != 0
                && !isDataRefreshed && !NetworkUtilities.isNetworkDisConnect()) {
            networkWasOff = false;
            networkState = 0;
        }

        if (stateOld == 1 && stateNew != 0) {
            if (dialogHelper != null && dialogHelper.dismissNetworkDialog()) {
                onResDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
            }
            return;
        }

        if (stateNew == 2) {
            return;
        }

        if (themeItem == null) {
            return;
        }

        // Only the item and the footer change here; this method makes no pause call.
        if (themeItem.getFlagDownloading() && !FreeTrafficUtils.freeDataTraffic()) {
            ThemeLog.d("ResBasePreview", "onNetworkChange, curTheme downloading");
            themeItem.setDownloadState(1);
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isVipFreeUseType()) {
                    downloadViewHelper.setChargeVipDownloadingPauseView(themeItem);
                    updateVipTip(View.VISIBLE);
                } else {
                    downloadViewHelper.setChargeDownloadingPauseView(themeItem);
                    updateVipTip(View.GONE);
                }
            } else {
                if (isFontRes) {
                    downloadViewHelper.setFontDownloadingPauseView(themeItem);
                } else {
                    downloadViewHelper.setDownloadingPauseView(themeItem);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFront gates the network toast in onNetworkChange.
        isFront = false;
        if (basicInfoLayout != null) {
            basicInfoLayout.setCollectionGuideVisibility(false);
        }
    }

    @Override
    public void onPayFailed(String reason) {
        // Reports that payment was left midway; an earlier report still running is cancelled
        // first.
        if (paymentQuitTask != null && !paymentQuitTask.isCancelled()) {
            paymentQuitTask.cancel(true);
        }
        // 上报支付中途退出
        String requestUrl = DetailsUriProvider.getInstance().getPaymentQuitUri(themeItem, authorizeResId);
        String[] downloadUrls = {requestUrl};
        paymentQuitTask = new GetPaymentQuitTask();

        ThreadManager.getInstance().postTask(paymentQuitTask, downloadUrls);
    }

    // A failed order clears the price-error flag; priced items also get a toast.
    @Override
    public void onPayOrderFailed() {
        if (authorizeHelper == null || activity.isFinishing()) {
            return;
        }
        isVerifyFailed = false;
        if (themeItem.getPrice() > 0) {
            ToastUtils.showPayOrderFailedToast();
        }
        initBtnState();
    }

    // Price error: isVerifyFailed makes the next fresh updateDetailViews update the price and
    // reload the pay order. Example: error counts 0, 1 and 2 each reload; the fourth error resets
    // the count, closes the pay dialog and shows a toast.
    @Override
    public void onPayOrderPriceError() {
        if (authorizeHelper == null || activity.isFinishing()) {
            return;
        }
        isVerifyFailed = true;
        ThemeLog.i("ResBasePreview", ": PRICEERROR_NUM == " + priceErrorCount + "  PRICEERROR_NUM_MAX == 3");
        int count = priceErrorCount;
        if (count < 3) {
            priceErrorCount = count + 1;
            startLoadOnlineInfo();
            return;
        }
        priceErrorCount = 0;
        isVerifyFailed = false;
        authorizeHelper.dismissPayDialog();
        ToastUtils.showPayOrderFailedToast();
    }

    // The packageId argument shadows the field and is stored as both authorizeResId and
    // authorizePackageId. Priced orders start the plugin payment with context cast to Activity; a
    // free order downloads as own right away.
    @Override
    public void onPayOrderSuccess(String packageId, String payType, String orderId, CreateOrderEntry createOrderEntry) {
        if (authorizeHelper == null || activity.isFinishing()) {
            return;
        }
        isVerifyFailed = false;
        authorizeResId = packageId;
        authorizePackageId = packageId;
        if (themeItem.getPrice() > 0) {
            authorizeHelper.startPlayPluginPayment((Activity) context, createOrderEntry, themeItem);
        } else {
            startDownload("own", themeItem.getHasUpdate());
        }

        VivoDataReporter.getInstance().reportTryUseResBuyIfneed(
                themeItem.getResId(),
                themeItem.getPackageId(),
                themeItem.getCategory(),
                authorizePackageId);
    }

    // Payment done: the item counts as paid, a type 11 change is posted on EventBus (which
    // onHandleResChangedEvent here also receives), and the download starts on Wi-Fi or free data.
    @Override
    public void onPaySuccess() {
        if (authorizeHelper == null || activity.isFinishing()) {
            return;
        }
        hasPayed = true;
        clearSpecialTryUseData();
        ResChangedEventMessage msg = new ResChangedEventMessage(11, themeItem);
        EventBus.getDefault().post(msg);
        if (isWifiOrFreeData()) {
            startDownload("own", themeItem.getHasUpdate());
        } else {
            initBtnState();
        }

        updateSnackBar(false);
        basicInfoLayout.setCollectionGuideVisibility(false);
        basicInfoLayout.updateTagsAfterPaying();

        // Buying before and after downloading are reported separately.
        if (!themeItem.getFlagDownload()) {
            DataGatherUtils.reportNoTryUseBuyInfo(context, resType, dataGatherInfo.cfrom,
                    dataGatherInfo.setId, packageId);
        } else {
            DataGatherUtils.reportNoTryUseDownloadedBuyInfo(context, resType, dataGatherInfo.cfrom,
                    dataGatherInfo.setId, packageId);
            DataGatherUtils.reportPaySuccessInfo(context, resType, fontIndex == 1, packageId);
        }
        VivoDataReporter.getInstance().reportPaySuccessEvent(themeItem, authorizePackageId, dataGatherInfo.cfrom, position,
                payCpdLayout != null && (payCpdLayout.getVisibility() == View.VISIBLE));
        if (canReceiveCpdFree() && payCpdLayout != null && payCpdLayout.getVisibility() == View.VISIBLE) {
            payCpdLayout.setVisibility(View.GONE);
        }
        basicInfoLayout.setExchangeLayout(0, false);
    }

    // Continues after a ThemeDialogManager dialog. Mobile-continue and booking both resume the
    // pending click, with booking off or on; permission agree runs the pending action only when
    // the online switch is on, and otherwise shows the online dialog and keeps pendingAction for
    // ONLINE_OPEN.
    public void onResDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ThemeLog.i("ResBasePreview", "onResDialogResult == " + dialogResult.toString());
        if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            themeItem.setBookingDownload(false);
            resumePendingClick();
        } else if (dialogResult == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
            ApplyThemeUtils.gotoInstallUnlockService(context);
        } else if (dialogResult == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            startLoadOnlineInfo();
        } else if (dialogResult == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            activity.finish();
        } else if (dialogResult == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            themeItem.setBookingDownload(true);
            resumePendingClick();
        } else if (dialogResult == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            doApplyTheme();
        } else if (dialogResult == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
            // Lite builds offer a recovery install instead of a fresh free download.
            if (CommonUtils2.getInstance().isLite()) {
                dialogHelper.showRecoverInstallDialog();
            } else {
                themeItem.setFlagDownload(false);
                themeItem.setFlagDownloading(false);
                startDownload("free", false);
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogHelper.requestUserAgreementDialog(userAgreementCallback);
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
            } else {
                switch (pendingAction) {
                    case 101:
                        shareRes();
                        break;
                    case 102:
                        if (needAdaptDialog()) {
                            dismissResourceUpdateDialog();
                            confirmDialog = DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg,
                                    R.string.rebuy_begin_dialog_btn1, this, 34, true);
                        } else {
                            onBuyNowClick(true);
                        }
                        break;
                    case 103:
                        VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 4,
                                downloadViewHelper != null && downloadViewHelper.getRightButton() instanceof RelativeFootItemView ?
                                        ((RelativeFootItemView) downloadViewHelper.getRightButton()).getText() : "");
                        clickBuy(false);
                        break;
                    default:
                        break;
                }
                pendingAction = -1;
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            // When online content was just opened, pending 102 and 103 reload the details rather
            // than buy, and pending 104 and 105 redo the update.
            switch (pendingAction) {
                case 101:
                    shareRes();
                    break;
                case 102:
                case 103:
                    initLoadingView();
                    startLoadOnlineInfo();
                    break;
                case 104:
                    if (checkMobileNetworkDialog(true)) {
                        startDownload(newRight, true);
                    }
                    VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                    break;
                case 105:
                    handleUpdateBtnClick(isFullScreen);
                    break;
                default:
                    break;
            }
            pendingAction = -1;
            OnlineContentChangeMessage onlineContentChangeMessage = new OnlineContentChangeMessage();
            onlineContentChangeMessage.setOnlineContentOpened(true);
            EventBus.getDefault().post(onlineContentChangeMessage);
        } else if (dialogResult == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // The attached context is cast to Activity to close the task after the quick install.
            PackageInstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (context != null) {
                ((Activity) context).finishAffinity();
            }
        }
    }

    // Reports the download result only for this item's package and category.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage event) {
        if (TextUtils.equals(event.pkgId, themeItem.getPackageId()) && (event.resType == themeItem.getCategory())) {
            if (event.success) {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "complete");
            } else {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "failed");
            }
        }
    }
    public ScrollBottomListener scrollBottomListener;

    // After a bought try-use ends successfully, the activity closes when its window carries the
    // home-key flag added in initData. A missing first flags field falls back to privateFlags, and
    // any exception retries with privateFlags in the catch. Example: flags 0b0110 with a home-key
    // flag 0b0010 contain all of its bits, so the activity finishes.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryEndLoadingEventMessage(ResTryEndLoadingEventMessage msg) {
        DebugLog.appendAndLog(new StringBuilder("msg.success\uff1a").append(msg.success).append(",  mTryUseBought:"),
                isTryUseBought, "ResBasePreview");
        if (msg.success && isTryUseBought) {
            // Finish the activity when its window carries the home-key flag
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field field = ReflectionUnit.maybeGetField(lp.getClass(), "vivoPrivateFlags");
                if (field == null) {
                    ThemeLog.i("ResBasePreview", "onResTryEndLoadingEventMessage : vivoPrivateFlags field not found");
                    field = ReflectionUnit.maybeGetField(lp.getClass(), "privateFlags");
                }
                int vivoPrivateFlags = (int) field.get(lp);
                int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                boolean hasVivoPrivateFlags = (vivoPrivateFlags & homeKeyFlag) == homeKeyFlag;
                ThemeLog.i("ResBasePreview", "vivoPrivateFlags has contains : " + hasVivoPrivateFlags);
                if (hasVivoPrivateFlags) {
                    if (getActivity() != null) {
                        ThemeLog.i("ResBasePreview", "finish cur activity");
                        getActivity().finish();
                    }
                }
            } catch (Exception e) {
                DebugLog.logException("vivoPrivateFlags exception : ", e, "ResBasePreview");
                try {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    Field field = ReflectionUnit.maybeGetField(lp.getClass(), "privateFlags");
                    int returnHomePrivateFlags = (int) field.get(lp);
                    int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                    boolean hasReturnHomeFlags = (returnHomePrivateFlags & homeKeyFlag) == homeKeyFlag;
                    ThemeLog.i("ResBasePreview", "privateFlags has contains : " + hasReturnHomeFlags);
                    if (hasReturnHomeFlags) {
                        if (getActivity() != null) {
                            ThemeLog.i("ResBasePreview", "finish cur activity");
                            getActivity().finish();
                        }
                    }
                } catch (Exception exception) {
                    DebugLog.logException("privateFlags exception : ", exception, "ResBasePreview");
                }
            }
        }
    }

    // Only this item's try-use events set the result and rebuild the buttons through message 101.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryuseEvent(ResTryuseEventMessage msg) {
        if (TextUtils.equals(msg.pkgId, themeItem.getPackageId()) && msg.resType == themeItem.getCategory()) {
            setResultIntent();
            handler.sendEmptyMessage(101);
        }
    }
    // Refreshes state after returning to the page: try-using footers, account change detection,
    // any action waiting on login, and a few view details.
    @Override
    public void onResume() {
        super.onResume();
        if (authorLayout != null) {
            authorLayout.onResume();
        }
        ThemeUtils.adaptStatusBar(activity);
        isDownloadPending = true;
        ThemeLog.d("ResBasePreview", "wolf-cpd handleLoginResult: " + accountLoadState);
        // A try-using item picks its footer: update, in use now, or downloaded but not in use;
        // isTryUsing follows whether it is the current one, except for exchanged items.
        if (themeItem != null && themeItem.getIsTryUsing()) {
            boolean isVisible = true;
            String curPackageId = ThemeUtils.getCurrentUseId(resType, isVisible, true);
            String id = themeItem.getPackageId();
            if (themeItem.getHasUpdate()) {
                if (isVipFreeUseType()) {
                    downloadViewHelper.setChargeVipUpdateView(themeItem);
                    updateVipTip(View.VISIBLE);
                } else {
                    downloadViewHelper.setChargeUpdateView(themeItem);
                    updateVipTip(View.GONE);
                }
            } else if (TextUtils.equals(id, curPackageId)) {
                if (themeItem.getIsExchange()) {
                    downloadViewHelper.setExchangeDownloadedTryUsingView(themeItem);
                } else {
                    if (isVipFreeUseType()) {
                        updateVipTip(View.VISIBLE);
                        downloadViewHelper.setChargeVipTryUsingView(themeItem);
                    } else {
                        updateVipTip(View.GONE);
                        downloadViewHelper.setChargeTryUsingView(themeItem);
                    }
                    themeItem.setIsTryUsing(true);
                }
            } else {
                if (isVipFreeUseType()) {
                    updateVipTip(View.VISIBLE);
                    downloadViewHelper.setChargeVipTryuseDownloadedView(themeItem);
                } else {
                    updateVipTip(View.GONE);
                    downloadViewHelper.setChargeTryuseDownloadedView(themeItem);
                }
                themeItem.setIsTryUsing(false);
            }
        }
        // A different openid sets isAccountChanged, which reloadPreview uses to clear hasPayed.
        if (accountManager != null) {
            if (!TextUtils.equals(accountOpenId, accountManager.getAccountInfo("openid"))) {
                accountOpenId = accountManager.getAccountInfo("openid");
                isAccountChanged = true;
            }
        }
        // A non-empty openid, or no account manager, lets the waiting action run: collect, gold
        // balance, a detail reload for promotion items, or checkAndDownload. The state then
        // returns to INIT unless it is CPD_RECEIVE; without an openid the state is reset and the
        // info layout enabled again.
        if (accountLoadState != AccountLoadState.INIT) {
            if (accountManager == null || !TextUtils.isEmpty(accountManager.getAccountInfo("openid"))) {
                hasPayTask = new GetResHasPayTask(themeItem, hasPayed);
                hasPayTask.setCallback(new HasPayCallback(this));
                DataGatherUtils.reportAccountLogin(context);
                if (accountLoadState == AccountLoadState.COLLECT_LOAD && accountManager.isLogin()) {
                    basicInfoLayout.handleCollectClick();
                } else if (accountLoadState != AccountLoadState.CPD_RECEIVE) {
                    if (accountLoadState == AccountLoadState.LOAD_CASH) {
                        loadGoldBalance();
                    } else {
                        if (ThemeUtils.isPromotionItem(themeItem)) {
                            startLoadOnlineInfo();
                            ThemeLog.i("ResBasePreview", ": startLoadOnlineInfo in isPromotionItem");
                        } else {
                            checkAndDownload(accountLoadState == AccountLoadState.TRYUSE_LOAD, true);
                        }
                    }
                }
                if (accountLoadState != AccountLoadState.CPD_RECEIVE) {
                    accountLoadState = AccountLoadState.INIT;
                }
            } else {
                accountLoadState = AccountLoadState.INIT;
                if (basicInfoLayout != null) {
                    basicInfoLayout.setEnabled(true);
                }
            }
        } else if (basicInfoLayout != null) {
            basicInfoLayout.setEnabled(true);
        }
        // listType 15 rebuilds the buttons on every resume.
        if (themeItem != null && themeItem.getListType() == 15) {
            initBtnState();
        }
        if (scrollY != 0 && titleViewLayout != null) {
            titleViewLayout.onPreviewScrollY(scrollY, resType);
        }
        // Paid pages refresh the H5 toast and result on every resume.
        if (hasPayed) {
            showH5ToastAndSetResult();
        }
        if (showToSeeButton && installTextView != null && !installTextView.isSelected()) {
            installTextView.setText(getString(R.string.to_see));
        }
    }

    // Saves the keys that initPreviewOnCreate and initData read back: scrollY, has_Update and the
    // preview URL list as JSON.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        ThemeLog.d("ResBasePreview", "onSaveInstanceState: ");
        super.onSaveInstanceState(outState);

        if (recyclerView != null) {
            outState.putInt("scrollY", recyclerView.getScrollY());
        }
        if (themeItem != null) {
            outState.putBoolean("has_Update", themeItem.getHasUpdate());
        }
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
            outState.putString("savedInstanceStatePreviewUrlList", JsonUtils.bean2Json(themeItem.getPreviewUrlList()));
        }
        if (ThemeUtils.isBundleTooLarge(outState)) {
            // Avoid TransactionTooLargeException
            outState.clear();
            ThemeLog.d("ResBasePreview", "onSaveInstanceState Bundle clear");
        }
    }

    // dy is kept in scrollY, which onResume reapplies to the title. Each call drives the title and
    // divider, hides the collect bubble, schedules the bottom report and decides the snack bar.
    @Override
    public void onScrollDistanceChanged(int dy) {
        scrollY = dy;
        if (!CommonUtils2.getInstance().isPad()) {
            titleViewLayout.onPreviewScrollY(dy, resType);
        }

        if (dy <= 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        basicInfoLayout.findViewById(R.id.collecting_bubbles_text).setVisibility(View.GONE);
        // When the list cannot scroll further down, message 102 is rescheduled 500 ms ahead, so a
        // burst of scroll events reports once.
        if (!recyclerView.canScrollVertically(1)) {
            if (handler != null) {
                handler.removeMessages(102);
                handler.sendEmptyMessageDelayed(102, 500);
            }
        }
        // The coupon snack bar appears only when the price layout is out of view, a coupon balance
        // exists and the item is unpaid.
        if (isVisibleLocal(bottomLayout, false) || themeItem.getCouponBalance() <= 0 || hasPayed) {
            updateSnackBar(false);
        } else {
            updateSnackBar(true);
        }

        int scrollHeight = recyclerView.getHeight();
        View view = recyclerView.getChildAt(0);
        int contentHeight = view != null ? view.getHeight() : 0;

        // Fires scrollBottomListener once for each time isScrolledBottom was reset. Example: dy
        // 1500 with height 800 reaches 2300, which passes a first child of height 2200.
        if (!isScrolledBottom && dy + scrollHeight >= contentHeight && scrollBottomListener != null) {
            isScrolledBottom = true;
            scrollBottomListener.scrollBottom();
        }
    }

    // Recommend exposure is reported when scrolling stops.
    @Override
    public void onScrollIdle(boolean needClick) {
        ThemeLog.d("ResBasePreview", "onScrollIdle.");

        if (recommendLayout != null) {
            recommendLayout.reportRecommendData();
        }
        if (gatherReporter != null) {
            gatherReporter.setDataSource(cachedItems);
            gatherReporter.reportRecommendData(recyclerView, recyclerAdapter);
        }
    }

    // The account is reset and the login screen opened again.
    @Override
    public void onSkVerifyFail() {
        if (authorizeHelper != null && !activity.isFinishing()) {
            isVerifyFailed = false;
            AccountHelper.getInstance().resetAccountInfo();
            AccountHelper.getInstance().toVivoAccount(activity);
            initBtnState();
        }
    }

    @Override
    public void onSpanClick(View view) {
        dialogHelper.hideUserAgreementDialog();
        dialogHelper.showUserInstructionsNewDialog();
    }
    // Reports what was on screen when the page stops: the first row of recommended items, the
    // author name when over half visible, and the first row of the author's list when fully
    // visible. Example: 3 columns and 5 items report indexes 0 to 2.
    @Override
    public void onStop() {
        super.onStop();
        //recommend
        if (recommendLayout != null) {
            RecyclerView recommendListView = recommendLayout.getRecommendListView();
            if (ResListUtils.isViewExpose(recyclerView, recommendListView)) {
                ArrayList<ThemeItem> recommendList = recommendLayout.getRecommendList();
                if (recommendList != null) {
                    int columns = ResListUtils.getColsOfRow(resType);
                    int curCount = recommendList.size() > columns ? columns : recommendList.size();
                    ThemeItem expItem;
                    for (int i = 0; i < curCount; i++) {
                        expItem = recommendList.get(i);
                        if (resType == 12) {
                            VivoDataReporter.getInstance().reportSyriBexRecommendItemExpose(resId, expItem.getResId(), i);
                        } else {
                            VivoDataReporter.getInstance().reportPreviewRecommendExpose(resType, resId, expItem, i);
                        }
                    }
                }
            }
        }
        // cachedItems get the same first-row report once getLastVisiblePosition returns more than
        // 0.
        if (gatherReporter != null) {
            int lastPosition = gatherReporter.getLastVisiblePosition(recyclerAdapter);
            if (lastPosition > 0 && cachedItems != null) {
                int columns = ResListUtils.getColsOfRow(resType);
                int curCount = Math.min(cachedItems.size(), columns);
                ThemeItem expItem;
                for (int i = 0; i < curCount; i++) {
                    expItem = cachedItems.get(i);
                    if (resType == 12) {
                        VivoDataReporter.getInstance().reportSyriBexRecommendItemExpose(resId, expItem.getResId(), i);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewRecommendExpose(resType, resId, expItem, i);
                    }
                }
            }
        }
        //author
        if (authorLayout != null) {
            if (ThemeUtils.viewVisibleOverHalf(authorLayout.getAuthorTextView())) {
                VivoDataReporter.getInstance().reportPreviewAuthorExpose(resType, resId, themeItem.getAuthor(), themeItem.getName());
            }
            RecyclerView mpgDevListView = authorLayout.getAuthorListView();
            if (ResListUtils.isFullViewExpose(recyclerView, mpgDevListView)) {
                int columns = ResListUtils.getColsOfRow(resType);
                ArrayList<ThemeItem> authorList = authorLayout.getAuthorList();
                int curCount;
                if (authorList != null) {
                    curCount = authorList.size() > columns ? columns : authorList.size();
                    ThemeItem expItem;
                    for (int i = 0; i < curCount; i++) {
                        expItem = authorList.get(i);
                        // Author items are reported with 1-based positions.
                        VivoDataReporter.getInstance().reportPreviewAuthorItemClickAndExpose(false, i + 1, expItem.getCategory(), expItem.getResId(), themeItem.getAuthor());
                    }
                }
            }
        }
    }

    // Not sellable in this country: the buttons are rebuilt and a toast is shown.
    @Override
    public void onTollCountryVerifyFail() {
        if (authorizeHelper != null && !getActivity().isFinishing()) {
            initBtnState();
            ToastUtils.showToast(context, R.string.res_is_not_support_to_buy);
        }
    }

    // Only a corner (fillet) change restyles the footer.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage event) {
        if (event.isFilletChanged() && downloadViewHelper != null) {
            updateFootButtonStyle();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @Autowired share service before anything else uses it.
        ARouter.getInstance().inject(this);

        if (getArguments() != null) {
            resType = getArguments().getInt("resType", 1);
        }

        // For resType 105, ixtaVoInterface must exist before init can run. If it is not bound
        // yet, the saved state is kept in restoreBundle and ConnectNovolandRunnable is posted to
        // the background executor.
        if (resType == 105) {
            ixtaVoInterface = IxtaVoManager.getInstance().getIxtaVoInterface();
            if (ixtaVoInterface != null) {
                initPreviewOnCreate(savedInstanceState);
            } else {
                ixtaVoInterface = IxtaVoManager.getInstance().connectNovolandService();
                restoreBundle = savedInstanceState;
                ThemeLog.i("ResBasePreview","NovolandService now is null,wait ThemeApp init bind NovolandService");
                ThreadManager.getInstance().postRunnable(new ConnectNovolandRunnable(this));
            }
        } else {
            initPreviewOnCreate(savedInstanceState);
        }
    }

    /**
     * Resets the download state and shows the footer button for the given price.
     *
     * @param price
     */
    public final void refreshDownloadView(int price) {
        // Resets progress and shows the footer for an item that is not downloaded. Before detail
        // data arrives only the loading view is shown. After that, fonts get their own view, a
        // negative price or a paid item the plain download view, a positive price an exchange,
        // VIP, special or paid view, and price 0 the free-limit view.
        themeItem.setFlagDownloading(false);
        themeItem.setDownloadingProgress(0);
        if (detailUpdateEnd) {
            if (isFontRes) {
                downloadViewHelper.setMakeFontUndownloadView();
                downloadViewHelper.hindStrokeShouSegmentation();
                return;
            } else if (price < 0 || hasPayed) {
                downloadViewHelper.setUndownloadView();
            } else if (price > 0) {
                // updateVipTip forces the tip off for items that are not VIP free use, so the
                // VISIBLE request below only shows it when that flag is set.
                if (!isExchange) {
                    updateVipTip(View.GONE);
                    if (isVipFreeUseType()) {
                        downloadViewHelper.setChargeVipUndownloadView(themeItem);
                        updateVipTip(View.VISIBLE);
                    } else if (isSpecialCharge) {
                        downloadViewHelper.setSpecialChargeUndownloadView(themeItem);
                    } else {
                        updateVipTip(View.VISIBLE);
                        downloadViewHelper.setChargeUndownloadView(themeItem);
                    }
                } else {
                    downloadViewHelper.setExchangeTryDefualtView(themeItem);
                }
            } else if (price == 0) {
                downloadViewHelper.setChargeFreeLimitView(themeItem);
            }
            updateFootButtonStyle();
            if (canReceiveCpdFree()) {
                if (payCpdLayout != null) {
                    payCpdLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (downloadViewHelper != null) {
                downloadViewHelper.setLoadingView();
            }
        }
    }

    // Purchase from the popup, with the footer and dialog click reports.
    @Override
    public void payOnClick() {
        ThemeLog.i("ResBasePreview", " : payOnClick");
        if (isUndercarriage) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new);
            return;
        }
        checkAndDownload(false, true);
        VivoDataReporter.getInstance().reportResPreviewFooterButClick("1", resType, buyType, resId, false, themeItem, -1, resListInfo);
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1", "1", purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
    }

    // Opens the membership page; offline only shows a toast.
    @Override
    public void payVipFreeUse(int moduleId) {
        ThemeLog.i("ResBasePreview", " : payVipFreeUse");
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
            return;
        }
        ResListUtils.gotoMembershipInterestsPage(context, 16, 1, themeItem);
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1", "2", purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
    }

    // Footer for a downloaded item with an update. isUnchargeCountryCode receives isCurrent from
    // initBtnState, true for the resType 12 skin now in use. Before detail data arrives, and while
    // online, the loading variants are shown.
    public final void refreshUpdateView(boolean isUnchargeCountryCode) {
        boolean isNetError = NetworkUtilities.isNetworkDisConnect();
        if (ThemeUtils.isTryuseRes(newRight)) {
            // Try-use right: paid items re-authorize when online; offline, a paid non-exchange
            // item shows the plain update view.
            if (detailUpdateEnd || isNetError) {
                if (isExchange) {
                    if (hasPayed) {
                        downloadViewHelper.setLoadingView();
                        authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                    } else {
                        downloadViewHelper.setExchangeChargeUpdateView(themeItem);
                    }
                } else {
                    if (hasPayed) {
                        if (isNetError) {
                            downloadViewHelper.setUpdateView();
                        } else {
                            downloadViewHelper.setLoadingView();
                            authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                        }
                    } else {
                        if (isVipFreeUseType()) {
                            downloadViewHelper.setChargeVipUpdateView(themeItem);
                            updateVipTip(View.VISIBLE);
                        } else {
                            downloadViewHelper.setChargeUpdateView(themeItem);
                            updateVipTip(View.GONE);
                        }
                    }
                }
            } else {
                if (isExchange) {
                    downloadViewHelper.setExchangeChargeUpdateLoadingView(themeItem);
                } else {
                    if (hasPayed) {
                        downloadViewHelper.setUpdateLoadingView();
                    } else {
                        downloadViewHelper.setChargeUpdateLoadingView(themeItem);
                    }
                }
            }
        } else {
            if (detailUpdateEnd || isNetError) {
                if (isUnchargeCountryCode) {
                    downloadViewHelper.setUpdateView(50);
                } else {
                    downloadViewHelper.setUpdateView();
                }
            } else {
                downloadViewHelper.setUpdateLoadingView();
            }
        }
    }
    public final String TAG = "ResBasePreview"; //操作类型
    public String previewUrl = "";  //预览Url
    public String previewImgUrl = "";
    public VDialogToolUtils applySelectDialog; //应用选择弹窗
    public VDialogToolUtils switchNoticeDialog;
    public boolean pendingFreeCpdExpose;

    //预览页是否需要显示弹窗
    public final boolean needAdaptDialog() {
        // Only resType 1 items that ask for the adapt dialog, and only while online.
        return resType == 1 && themeItem != null && themeItem.isAdaptDialogShow() && !NetworkUtilities.isNetworkDisConnect();
    }

    /**
     * 非平板上，组件样式配置为空或资源不支持会员免费使用时返回true
     */
    public final boolean needMemberOpenGuide() {
        if(CommonUtils2.getInstance().isPad()){
            return false;
        }
        return TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                .getString("memberToOpenComponentStyleConfig", ""))
                || !themeItem.isVipFreeUse();
    }

    @Override
    public void reLoginVip() {
        ThemeLog.i(TAG, " : reLoginVip");
        VipDialogHelper.getInstance().vipShowNewEquipmentMemberConfirmationDialog(getContext());
        VipDialogHelper.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new VipConfirmClickListener(this));
    }

    @Override
    public void rightBtnClick() {
        // Fast repeated taps are dropped.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d(TAG, "=======rightBtnClick FastClick===========");
            return;
        }
        ThemeLog.v(TAG, "handleRightButtonClick start." + footerView.getBtnState() + ", " + newRight);
        handleRightBtnClick(true);
    }

    // True only for pfrom 15 outside a try-use, resType 1, unpaid and priced above 0;
    // startApplyRes then authorizes instead of applying.
    public final boolean shouldShowPayDialog() {
        return exposeSource == 15 && !TryUseHelper.inTryUse
                && resType == 1 && !themeItem.getHasPayed() && themeItem.getPrice() > 0;
    }

    @bh.l_2(threadMode = ThreadMode.MAIN)
    public void setFollowStatus(String follow) {
        // The string transfer reloads the author data.
        if (TextUtils.equals(follow, "transfer")) {
            if (authorLayout != null) {
                authorLayout.getAuthorData();
            }
        }
    }

    // Visible: starts the duration timer, rebuilds the buttons, reports exposure once fresh data
    // exists and reports a pending CPD exposure. Hidden: reports the time since enterTime.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (authorLayout != null) {
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
        if (getUserVisibleHint()) {
            enterTime = System.currentTimeMillis();
            initBtnState();

            if (isDataRefreshed) {
                VivoDataReporter.getInstance().reportResPreviewExpose(resType, themeItem, exposeSource);
                VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), exposeSource, themeItem);
                ThreadManager.getInstance().postRunnable(new PreviewExposeRunnable(this));
            }
            if (pendingFreeCpdExpose) {
                reportFreeCpdExpose();
            }
        } else {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, exposeSource, System.currentTimeMillis() - enterTime, themeItem);
        }
    }


    // Finds and wires the page views after initData has merged the item. Unsupported clock or
    // input-skin cases finish the activity with a toast, and the views below are still set up.
    public void setupViews() {

        Resources res = ThemeApp.getInstance().getResources();
        if (resType == 7 && !FeatureFlags.isSupported()) {
            activity.finish();
            ToastUtils.showToast(ThemeApp.getInstance(), res.getString(CommonUtils2.getInstance().isPad()
                    ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
        }

        String inputVersion = ShareJumpHelper.getInstance().getInputVersion();
        int resTypeValue = ShareJumpHelper.getInstance().getResTypeValue();
        ThemeLog.i(TAG, "setupViews: InputVersion ==" + inputVersion + "   resTypeValue == " +
                resTypeValue + "  mResType == " + resType);

        // When isNewSyriBexRes is true, both standard-version support and skin support are needed;
        // otherwise skin support alone.
        if (resType == 12 && resTypeValue == 12 && ResListUtils.isNewSyriBexRes(inputVersion)) {
            if (!SyriBexSupportHelper.getInstance().isSupportSkinStandardVersion() ||
                    !SyriBexSupportHelper.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                activity.finish();
                ToastUtils.showToast(ThemeApp.getInstance(), res.getString(CommonUtils2.getInstance().isPad()
                        ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
            }
        } else if (resType == 12 && resTypeValue == 12 && !ResListUtils.isNewSyriBexRes(inputVersion)) {
            if (!SyriBexSupportHelper.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                activity.finish();
                ToastUtils.showToast(ThemeApp.getInstance(), res.getString(CommonUtils2.getInstance().isPad()
                        ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
            }
        }

        titleViewLayout = (TitleViewLayout) rootView2.findViewById(R.id.titleview_layout);
        if (loadLayout == null) {
            loadLayout = (RelativeLayout) rootView2.findViewById(R.id.load_layout);
            loadLayout.setOnClickListener(new LoadLayoutClickListener());
        }
        liveWallpaperTipsLayout = (LiveWallpaperTipsLayout) rootView2.findViewById(R.id.live_first_tips_view);
        initTitleView();

        bannerIndicator = (BannerIndicator) headerLayout.findViewById(R.id.new_indicator);
        viewPager = (EasyDragViewPager) headerLayout.findViewById(R.id.preview_viewpaper);
        if (viewPager != null) {
            // Themes with fontIndex other than 1 hide the pager until updateDetailViews makes it
            // visible.
            if (fontIndex != 1 && resType == 1) {
                viewPager.setVisibility(View.INVISIBLE);
            }
            // The pager height is set here, except for resType 1 or 4 with fontIndex other than 1
            // and new preview images.
            if ((resType != 1 && resType != 4) || fontIndex == 1
                    || themeItem.getNewPreviewImgs() == null) {
                PreviewSizeUtils.updatePreviewHeight(
                        viewPager, themeItem, true, PreviewSizeUtils.getScreenRatio(ThemeUtils.getFocusScreenId()), -1);
            }
            viewPager.setAdapter(imageAdapter);
            viewPager.addPagerListener();
            viewPager.setReportData(themeItem, false);
            viewPager.setIndicatorLayout(bannerIndicator);
            AccessibilityUtils2.setViewNoAccessibility(viewPager);
        }
        basicInfoLayout = (ResPreviewBasicInfoLayout)headerLayout.findViewById(R.id.preview_basicinfo_layout);
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeListener(new ExchangeClickListener(this));
            bottomLayout = (RelativeLayout) basicInfoLayout.findViewById(R.id.rl_price_layout);
            basicInfoLayout.initData(resId, resType, fromSetting, themeItem);
            basicInfoLayout.updateFontTypeIfNeed(themeItem, true);
            TextView mLimitTimeView = (TextView) rootView2.findViewById(R.id.limit_discounts_left_time);
            basicInfoLayout.setLimitTimeView(mLimitTimeView);
            payCpdLayout = basicInfoLayout.findViewById(R.id.res_cpd_exchange_layout);
        }
        refreshLayout = (NestedScrollRefreshLoadMoreLayout) rootView2.findViewById(R.id.refreshLayout);
        RefreshLayoutConfig.initConfig(refreshLayout);
        // Pull refresh and load more are both switched off.
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnLoadMoreListener(this);
        if (bottomHelper == null) {
            ThemeClassicFooter footer = rootView2.findViewById(R.id.footer);
            bottomHelper = new LoadMoreFooterHelper(refreshLayout, footer);
        }
        saleCountdownLayout = (SaleCountdownLayout) rootView2.findViewById(R.id.sale_countdown_layout);
        saleCountdownLayout.setSaleCountdownEndCallback(this);

        // The footer controller is only created when initPreviewOnCreate has not already made one.
        if (downloadViewHelper == null) {
            footerView = (FooterNewView) rootView2.findViewById(R.id.footer_view);
            footerView.initType(resType);
            if (ResListUtils.isDoubleOnePromotion()) {
                footerView.setFootViewTipChangeListener(this);
            }
            downloadViewHelper = new ResFootBarController(footerView, saleCountdownLayout, this);
        }

        if (themeItem.getIsInnerRes()) {
            showDescriptionLayout(false);
        }
        discountTipLayout = rootView2.findViewById(R.id.preview_discount_tip_layout);
        // fromType 7 shows the float view when a back icon is wanted and no festival task exists;
        // other sources show it only for a festival task.
        if (fromType == 7) {
            if (HtmlRelateInfoHelper.getInstance().needShowBackIcon() && FestivalTaskManager.getInstance().getFestivalTaskVo() == null) {
                RelativeLayout layout = (RelativeLayout) rootView2.findViewById(R.id.res_preview_layout);
                floatViewHelper = new FloatViewHelper(context);
                floatViewHelper.showFloatView(layout, true);
                floatViewHelper.setFloatViewClickListener();
            }
        } else {
            if (FestivalTaskManager.getInstance().getFestivalTaskVo() != null) {
                RelativeLayout layout = (RelativeLayout) rootView2.findViewById(R.id.res_preview_layout);
                floatViewHelper = new FloatViewHelper(context);
                floatViewHelper.showFloatView(layout, false);
                floatViewHelper.setFloatViewClickListener();
            }
        }

        // The scroll listener built in initPreviewOnCreate is attached here.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void showApplySelectDialog(boolean applyLock, boolean applySystem, boolean afterDownload) {
        // Replaces any showing select dialog; album, phone and cancel each have their own
        // listener, and the phone one receives the three apply flags. Failures are only logged.
        try {
            if (applySelectDialog != null && applySelectDialog.getDialog() != null && applySelectDialog.getDialog().isShowing()) {
                applySelectDialog.dismiss();
            }
            applySelectDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), -7)
                    .setTitle(R.string.font_apply_select_dialog_title)
                    .setMessage(R.string.font_apply_select_dialog_message)
                    .setPositiveButton(R.string.font_apply_select_dialog_apply_album_btn_text, new ApplyAlbumClickListener(this))
                    .setNeutralButton(R.string.font_apply_select_dialog_apply_phone_btn_text_new,
                            new ApplyPhoneClickListener(this, applyLock, applySystem, afterDownload))
                    .setNegativeButton(R.string.cancel, new ApplySelectCancelListener(this))
                    .create();
            ThemeUtils.setDialogStyle(applySelectDialog.getDialog());
            applySelectDialog.show();
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(9); //暴露
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
    }

    public void showDiscountView(boolean mShow) {
        if(discountTipLayout != null){
            if(mShow){
                discountTipLayout.setVisibility(View.VISIBLE);
            } else{
                discountTipLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtils.showToast(getContext(), message);
    }

    public void showH5ToastAndSetResult() {
        // Only for fromType 7, the case initData reports to H5EnterManager. Without a festival
        // task, a back icon gives a task toast, and info type 2 inflates the toast view once. The
        // result code 10000 carries the order number from authorizePackageId.
        HtmlRelateInfoVo htmlRelateInfo = HtmlRelateInfoHelper.getInstance().getHtmlRelateInfoVo();
        if (fromType == 7) {
            if (FestivalTaskManager.getInstance().getFestivalTaskVo() == null) {
                if (HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), HtmlRelateInfoHelper.getInstance().getTaskToast());
                } else if (htmlRelateInfo != null && htmlRelateInfo.getmHtmlInfoType() == 2) {
                    ViewStub viewstubLayout = (ViewStub)rootView2.findViewById(R.id.toastview_layout_stub);
                    if (toastView == null) {
                        if (viewstubLayout == null) {
                            ThemeLog.d(TAG, "ToastView's viewstub is null.");
                            return;
                        }
                        toastView = (ToastView) viewstubLayout.inflate();
                        toastView.showView();
                        toastView.setClickInfo(context, htmlRelateInfo, true);
                    }
                }
            }
        }

        if (fromType == 7 && activity != null) {
            Intent local = activity.getIntent();
            if (local != null) {
                local.putExtra("result", true);
                local.putExtra("ordernum", authorizePackageId);
                if (Build.VERSION.SDK_INT >= 26) {
                    IntentHelper.prepareResultIntent(local);
                    IntentHelper.finishResultIntent(local);
                }
                activity.setResult(10000, local);
            }
        }
    }

    public void showSwitchNowRetainResNoticeDialog(SwitchNoticeCallback onConfirm){
        // Any showing notice dialog is replaced. The confirm listener receives onConfirm, the
        // action each caller passes in. Failures are only logged.
        try {
            if (switchNoticeDialog != null && switchNoticeDialog.getDialog() != null && switchNoticeDialog.getDialog().isShowing()) {
                switchNoticeDialog.dismiss();
            }

            View view = View.inflate(context, R.layout.notify_switch_override_vip_retain_layout, null);
            TextView switchNoticeTip = view.findViewById(R.id.switch_notice_tip);
            switchNoticeTip.setTypeface(FontTypefaceHelper.getHanYiTypeface(55, 0,
                    true, true));
            switchNoticeTip.setText(ThemeUtils.getNoticeStr(resType, themeItem));
            switchNoticeDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                    .setTitle(R.string.change_vip_res)
                    .setPositiveButton(R.string.sure, new SwitchNoticeConfirmListener(this, onConfirm))
                    .setNegativeButton(R.string.cancel, new SwitchNoticeCancelListener(this))
                    .setVigourCustomView(view)
                    .create();
            switchNoticeDialog.show();
            switchNoticeDialog.setPositiveButtonColor(context.getColor(R.color.btn_agree_color))
                    .setNegativeButtonColor(context.getColor(R.color.exchange_cancle_color));
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(11, 2);
        } catch (Exception e){
            ThemeLog.e(TAG, "showSwitchNowRetainResNoticeDialog", e);
        }
    }

    public void startLoadOnlineInfo(){
        // Cancels the previous detail request and detaches its callbacks, so a late result from it
        // is dropped.
        if(detailTask != null){
            if(!detailTask.isCancelled()){
                detailTask.cancel(true);
            }
            detailTask.setCallbacks(null);
        }

        // previewUrl is only rebuilt when a res id or package id exists; otherwise it keeps its
        // last value.
        if (themeItem != null && (!TextUtils.isEmpty(resId) || !TextUtils.isEmpty(packageId))) {
            if (!TextUtils.isEmpty(resId) && !resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                previewUrl = actionCallback.getDetailsUri(themeItem, dataGatherInfo, resListInfo, isVipMember, true);
            } else if (!TextUtils.isEmpty(packageId)) {
                previewUrl = actionCallback.getDetailsUri(themeItem, dataGatherInfo, resListInfo, isVipMember, true);
            }
        }

        ThemeLog.d(TAG, "mPreviewUrl is " + previewUrl);
        // The preview image size request is added for resType 1 and for resType 4 on phones.
        if (themeItem != null && (resType == 1 || (resType == 4 && !CommonUtils2.getInstance().isPad()))) {
            previewImgUrl = actionCallback.getPreviewImgSizeUri(themeItem);
        }
        ThemeLog.d(TAG,"startLoadOnlineInfo, " + (resType == 105) + "   " + resType);
        // resType 105 loads through ixtaVoInterface, with the parameters as JSON and
        // OfficialThemeDetailCallback for the answer; a null interface or a RemoteException is
        // only logged.
        if (resType == 105) {
            OfficalDetailParam mOfficalParam = new OfficalDetailParam();
            mOfficalParam.isOnline = !NetworkUtilities.isNetworkDisConnect();
            mOfficalParam.resType = 105;
            mOfficalParam.resId = themeItem.getResId();
            mOfficalParam.pkgName = ThemeUtils.THEME_PACKAGE;
            mOfficalParam.versionName = ThemeUtils.getAppVersion();
            mOfficalParam.versionCode = ThemeUtils.getAppVersionCode();
            mOfficalParam.isEditResource = ThemeUtils.isEditThemeOnline(themeItem);
            try {
                ThemeLog.d(TAG, "getIxtaVoInterface0, mController is " + (ixtaVoInterface != null ? "not null" : "null"));
                if (ixtaVoInterface != null) {
                    ThemeLog.d(TAG, "callCommonMethod queryOfficialThemeDetail");
                    ixtaVoInterface.callCommonMethod("queryOfficialThemeDetail",
                            new Gson().toJson(mOfficalParam), new OfficialThemeDetailCallback(this));
                } else {
                    ThemeLog.e(TAG, "IIxtaVoInterface is null in startLoadOnlineInfo ");
                }
            } catch (RemoteException e) {
                ThemeLog.e(TAG, "startLoadOnlineInfo error" + e.getMessage());
            }
        } else {
            // Other types run GetResPreviewDetailTask on ThreadManager with the detail and image
            // URLs and this page as its callbacks.
            detailTask = new GetResPreviewDetailTask(themeItem, dataGatherInfo,resListInfo, hasPayed);
            detailTask.setCallbacks(this);
            ThreadManager.getInstance().postTask(detailTask, new String[]{previewUrl, previewImgUrl});
        }

        if (canReceiveCpdFree()) {
            if (payCpdLayout != null) {
                payCpdLayout.setVisibility(View.GONE);
            }
        }
    }

    // Prepares an empty download folder and starts DownloadResTask for the engine apk; the lock
    // engine event handler only acts while this task is live.
    public void startLockEngineUpdate() {
        String mLockEnginePath = StorageManager.getInstance().getInternalVolumePath()
                + StorageManager.getInstance().getLockEngineDlCachePath();

        File file = new File(mLockEnginePath);
        if (!file.exists()) {
            if (!ThemeFileUtils.mkThemeDirs(file)) {
                ThemeLog.d(TAG, "create dir failed." + file);
            }
        } else {
            ThemeUtils.deleteAllFiles(file);
        }
        downloadTask = new DownloadResTask(ThemeConstants.mConfigLockEngineUrl,
                mLockEnginePath, ThemeConstants.FUNTOUCH_UIENGINE_APK, "LOCK_ENGINE_FAKE_RECEIVER");
        ThemeLog.i(TAG, "Engine Url: " + ThemeConstants.mConfigLockEngineUrl);
        ThreadManager.getInstance().postTask(downloadTask, new String[]{""});
    }

    public enum LoadControllType {
        NOTIFY,
        WAIT
    }
    public int itemPosition = -1;
    public boolean isFirstResume;
    public final int resListType;

    // A CPD task result for this res id. Either way the rights become own; only success also marks
    // the item paid, clears the special try-use and stops a running try-use timer and
    // notification.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataBtnState(TaskResult event) {
        if (event == null || !TextUtils.equals(event.getResId(), resId)) {
            return;
        }
        ThemeLog.i("ResBasePreview", "wolf-cpd: upDataBtnState = isTaskSuccess " + event.isTaskSuccess());
        ThemeLog.i("ResBasePreview", "wolf-cpd: is refrech btn state ");
        if (!event.isTaskSuccess()) {
            newRight = "own";
            lastRight = "own";
        } else {
            clearSpecialTryUseData();
            newRight = "own";
            lastRight = newRight;
            hasPayed = true;
            themeItem.setRight("own");
            if (themeItem.getIsTryUsing()) {
                TryUseUtils.cancelTryUseTimer(context, resType);
                NotificationHelper.getInstance().canelNotification(themeItem.getCategory());
            }
        }
        initBtnState();
        UpdateTryUseButtonEventMessage msg = new UpdateTryUseButtonEventMessage(themeItem);
        EventBus.getDefault().post(msg);
    }

    // Detail data callback; cache tells whether the item came from cache. Fresh data sets
    // isDataRefreshed and reports exposure when visible. The description is hidden for inner items
    // and for resType 105 or official downloads while offline.
    @Override
    public void updateDetailViews(ThemeItem item, boolean cache, boolean hasPayed) {//获取数据的回调
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
        }

        LogAppender.appendBooleanAndLog(new StringBuilder().append("updateDetailViews mHasPayed:").append(this.hasPayed)
                .append(", hasPayed:").append(hasPayed)
                .append(", cache:").append(cache)
                .append(", item:").append(item)
                .append(", priceErr:"), isVerifyFailed, "ResBasePreview");
        if (TextUtils.isEmpty(packageId)) {
            packageId = item.getPackageId();
        }
        if (TextUtils.isEmpty(resId)) {
            resId = item.getResId();
        }
        if (!cache) {
            isDataRefreshed = true;
        }

        if (!cache && getUserVisibleHint()) {
            DataReporter.getInstance().reportResPreviewExpose(resType, item, exposeSource);
            DataReporter.getInstance().reportSyriBexPreviewExpose(resType, item.getResId(), exposeSource, themeItem);
        }

        if (themeItem.getIsInnerRes() || (NetworkUtilities.isNetworkDisConnect()
                && (resType == 105 || isDownloadByOfficial))) {
            showDescriptionLayout(false);
        } else {
            showDescriptionLayout(true);
        }

        // After a price error (see onPayOrderPriceError), the first fresh result writes the new
        // price to the database, copies the item info, rebuilds the price and the buttons, and
        // reloads the pay order.
        if (authorizeHelper != null && activity != null && !activity.isFinishing() && isVerifyFailed && !cache) {
            ResDbUtils.updateDbWithPrice(context, resType, packageId, item.getPrice(), item.getBeforeTaxprice());
            updateThemeItemInfo(item);
            if (basicInfoLayout != null) {
                basicInfoLayout.setPrice(themeItem, cache, isVipMember);
            }
            initBtnState();
            authorizeHelper.startLoadPayOrder(themeItem);
            ResApplyNotifier.notifyResApply(context);
        }
    }

    @Override
    public void showLoadFail(int result, boolean cache, boolean netError, GetResPreviewDetailTask.LoadFailInfo loadFailInfo) {
        // Result 7 without a network error sets isUndercarriage, which clickBuy and payOnClick
        // check.
        if (result == 7 && !netError) {
            isUndercarriage = true;
        }
    }

    @Override
    public void hidePurchasePopup() {

    }

    public void updateDiscountViewIfNeeded(ThemeItem resItem) {
        // Shows the discount as a percentage of the old price. Example: price 300 and old price
        // 500 pass 60.0 to PriceUtils.getFormatDiscount. Nothing changes when the prices are equal
        // or the old price is 0.
        if (discountTipLayout != null && PromotionUtils.isDoubleOnePromotion()) {
            TextView discountCountTv = discountTipLayout.findViewById(R.id.tv_discount_count);
            float curPrice = resItem.getPrice();
            float prePrice = resItem.getPrePrice();
            if (curPrice != prePrice && prePrice != 0) {
                String formatStr = ThemeApp.getInstance().getString(R.string.buy_activity_tips_count);
                String formatDiscount = PriceUtils.getFormatDiscount(curPrice * 100 / prePrice);
                discountCountTv.setText(String.format(formatStr, formatDiscount));
            }
        }
    }

    public ResPreviewBasicInfoLayout getBasicInfoLayout() {
        return basicInfoLayout;
    }

    @Override
    public void onBannerDistanceChanged(int i) {

    }

    public void updateInstallTextView(boolean isDownloaded) {
        // The selected state switches the text between open and install.
        if (installTextView != null) {
            installTextView.setSelected(isDownloaded);
            if (isDownloaded) {
                installTextView.setText(getString(R.string.res_cpd_get_app_open));
            } else {
                installTextView.setText(getString(R.string.res_cpd_get_app_install));
            }
        }
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean hasPayed) {
    }

    @Override
    public void noCacheAndDisconnected(boolean disconnected) {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void retryClick() {
    }

    @Override
    public void editBtnClick() {
    }

    // The cash price from the redeem answer replaces the item's before the layout updates.
    @Override
    public void updateRedeemLayout(String str, int useCash) {
        ToastUtils.showToast(getContext(), str);
        themeItem.setCashPrice(useCash);
        if (basicInfoLayout != null && themeItem != null) {
            basicInfoLayout.setExchangeLayout(useCash, needMemberOpenGuide());
        }
    }

    @Override
    public void doAgreeClick() {
    }

    @Override
    public void doSnackBarContentClick() {
    }

    // Keeps the coupon snack bar hidden from then on, since updateSnackBar checks this flag.
    @Override
    public void doDelIconClick() {
        delIconClicked = true;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> data) {

    }

    public void setLoadLayoutVisible(boolean visible) {
    }

    // VIP members only, for resType 1, 4 and 7, when the item is VIP free use.
    public final boolean isVipFreeUseType() {
        return (isVipMember && (resType == 1 || resType == 4 || resType == 7)
                && (themeItem != null && themeItem.isVipFreeUse()));
    }

    // Reloads once per VIP query: refreshType 0 reloads with useOnline false and 1 with true,
    // passing isFromNetWork as the cache flag. Events that do not reload clear isVipQueried.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage event) {
        if (event.isVipMemberQueried && !isVipQueried) {
            LogAppender.appendIntAndLog(new StringBuilder().append(": refreshType == "), event.refreshType, "ResBasePreview");
            if (event.refreshType == 0) {
                reloadPreview(false, event.isFromNetWork);
            } else if (event.refreshType == 1) {
                reloadPreview(true, event.isFromNetWork);
            }
        } else {
            isVipQueried = false;
        }
    }

    @Override
    public void onOverseasPayOrderSuccess(String orderNum, String cash, String currency, String payType) {
    }

    // Starts a LoadLocalDataTask for recommend or author items. Only a running task of the same
    // type is cancelled. Example: an author refresh right after a recommend refresh leaves the
    // recommend task running.
    public final void reloadLocalData(ArrayList data, int type) {
        if (lastRefreshType == type) {
            if (loadLocalDataTask != null) {
                loadLocalDataTask.resetCallback();
                if (!loadLocalDataTask.isCancelled()) {
                    loadLocalDataTask.cancel(true);
                }
            }
        }

        loadLocalDataTask = new LoadLocalDataTask(themeItem.getCategory(), 1, data, this);
        loadLocalDataTask.setRefreshType(type);
        ThreadManager.getInstance().postTask(loadLocalDataTask, new String[]{""});
        lastRefreshType = type;
    }

    // Tablets always allow it; phones only when the item is paid and the CPD free-receive flag is
    // not set. Callers use it to hide payCpdLayout.
    public final boolean canReceiveCpdFree() {
        if (CommonUtils2.getInstance().isPad()) return true;
        boolean iapFreeReceiveFlag = CpdUtils.getIsCPDFreeReceiveFlag();
        return !iapFreeReceiveFlag && hasPayed;
    }

    public final boolean isVipRetainNeeded() {
        if (!isVipMember) {
            if (resType != 105) {
                return TryUseUtils.isCurVipRetain(context, resType);
            }
            if (TryUseUtils.isCurVipRetain(context, 1)) {
                return true;
            }
            if (themeItem != null) {
                ThemeItem component = null;
                if (themeItem.getIsInnerRes()) {
                    NovolandService service = ARouter.getInstance().navigation(NovolandService.class);
                    ThemeItem resInfo = null;
                    if (service != null) {
                        resInfo = service.getResInfoByResId(context, themeItem.getResId());
                    }
                    if (resInfo != null) {
                        String statsJsonName = resInfo.getFilePath() + "description.xml";
                        ResItem resItem = DescriptionParser.parse(statsJsonName);
                        if (resItem != null) {
                            resItem.setFilePath(resInfo.getFilePath());
                            component = ThemeResUtils.resItemToThemeItem(resItem);
                        } else {
                            ThemeLog.e("ResBasePreview", "query, resItem is null, local!");
                        }
                    }
                } else {
                    component = themeItem;
                }
                if (component != null) {
                    List<ThemeItem> linkItemList = component.getRelatedResItems();
                    if (linkItemList != null && linkItemList.size() > 0) {
                        for (ThemeItem linkItem : linkItemList) {
                            if (linkItem.getCategory() == 7) {
                                if (TryUseUtils.isCurVipRetain(context, 7)) {
                                    return true;
                                }
                                continue;
                            }
                            if (linkItem.getCategory() == 4 && TryUseUtils.isCurVipRetain(context, 4)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public final void initPreviewOnCreate(Bundle savedInstanceState) {
        ThemeLog.v("ResBasePreview", "onCreate start.");
        if (savedInstanceState != null) {
            scrollY = savedInstanceState.getInt("scrollY");
        }
        initViews:
        if (!StorageSpaceChecker.getInstance().isEnoughSpace()) {
            if (dialogHelper != null && !dialogHelper.showManageSpaceDialog(activity)) {
                dialogHelper.showClearSpaceDialog();
            }
        } else if (initData(savedInstanceState)) {
            cacheKey = tag + resId;

            final ThemeItem item = themeItem;

            ThemeLog.d("ResBasePreview", "COCO-initDelayedLoadingView " + (item != null ? item.getName() : "") + " at " + System.currentTimeMillis());
            recyclerView = rootView.findViewById(R.id.resource_scrollview);

            int spanCount = resType == 4 || resType == 12 ? 2 : 3;
            LinearLayoutManager layoutManager = new FullyGridLayoutManager(context, spanCount);
            layoutManager.setRecycleChildrenOnDetach(true);
            recyclerView.setLayoutManager(layoutManager);
            scrollListener = new ResRecyclerViewScrollListener();
            if (scrollY != -1) {
                scrollListener.setScrollY(scrollY);
            }

            scrollListener.setScrollCallback(this);
            recyclerAdapter = new ResRecyclerViewAdapter(recyclerView, resType, 2, true);
            recyclerAdapter.setOnClickCallback(this);
            recyclerAdapter.setSpecialListType(2);
            recyclerAdapter.setPreviewRecommend(true);
            recyclerView.addItemDecoration(new ResListGridDecoration(context, resType));
            if (headerLayout == null) {
                headerLayout = new PreviewHeaderLayout(context);
            }
            recyclerAdapter.addHeaderView(headerLayout);
            recyclerView.setAdapter(recyclerAdapter);

            if (item != null) {
                // Inner, AI-font and custom input-skin resources only load the view and skip the rest of the setup
                if (item.getIsInnerRes() || item.isAiFont() || (!TextUtils.isEmpty(resId) && resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG))) {
                    handler.sendEmptyMessage(106);
                    break initViews;
                }

                basicInfoLayout = headerLayout.findViewById(R.id.preview_basicinfo_layout);
                payCpdLayout = basicInfoLayout.findViewById(R.id.res_cpd_exchange_layout);
                if (downloadViewHelper == null) {
                    footerView = (FooterNewView) rootView.findViewById(R.id.footer_view);
                    footerView.initType(resType);
                    footerView.setUsage(themeItem.getUsage());
                    if (PromotionUtils.isDoubleOnePromotion()) {
                        footerView.setFootViewTipChangeListener(this);
                    }
                    downloadViewHelper = new DownloadViewHelper(footerView, saleCountdownLayout, this);
                }
            }

            titleViewLayout = (TitleViewLayout) rootView.findViewById(R.id.titleview_layout);
            if (loadLayout == null) {
                loadLayout = (RelativeLayout) rootView.findViewById(R.id.load_layout);
                final VProgressBar progressBar = (VProgressBar) rootView.findViewById(R.id.progress);
                loadLayout.setOnClickListener(new LoadLayoutClickListener());
                loadLayout.setVisibility(View.VISIBLE);
            }
            initTitleView();

            handler.sendEmptyMessageDelayed(106, getUserVisibleHint() ? 0L : 1000L);
        }
        updateVipUserStatus();
        EventBus.getDefault().register(this);
        advertiseUploader = UpLoader.getInstance();
        advertiseUploader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        advertiseUploader.start(context);
    }

    @Override
    public void onScrollChange(int scroll) {
    }

    @Override
    public void onScrolling() {

    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> data, int type) {
        if (type == resListType) {
            if(recommendLayout != null && (recommendLayout.getVisibility() == View.VISIBLE)) {
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyDataSetChanged();
                }
            }
        } else if (type == authorListType) {
            if(authorLayout != null && (authorLayout.getVisibility() == View.VISIBLE)) {
                if (authorLayout.getAdapter() != null) {
                    authorLayout.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(final ResChangedEventMessage msg) {
        ThemeLog.d("ResBasePreview", "onHandleResChangedEvent");
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, msg)) {
            if (msg.getChangedType() == 8) {
                handleResDownloaded(themeItem.getFlagDownload(), msg.getDownState());
                if ((this.themeItem.getHasUpdate() && this.themeItem.getFlagDownload())) {
                    return;
                }

                if (isDownloadPending && this.themeItem.getFlagDownload()) {
                    if (TextUtils.equals(themeItem.getResId(), PendingApplyResIds.pendingResId)) {
                        updateVipUserStatus();
                        if (themeItem.isVipFreeUse() || argsBundle != null && argsBundle.getBoolean("vipFreeUse")) {
                            if (!isExchange && isVipMember) {
                                themeItem.setVipFreeUse(true);
                                themeItem.setIntendedForVipUse(true);
                            }
                        }
                        if (isVipRetainNeeded()) {
                            initBtnState();
                            showSwitchNowRetainResNoticeDialog(new PreviewRetainNoticeCallback(this, 1));
                            return;
                        }
                        handler.sendEmptyMessage(103);
                        return;
                    } else if (TextUtils.equals(themeItem.getResId(), PendingApplyResIds.pendingFontResId)) {
                        handler.sendEmptyMessage(104);
                        return;
                    }
                }
            } else if (msg.getChangedType() == 2) {
                newRight = themeItem.getRight();
            } else if (msg.getChangedType() == 11) {
                newRight = themeItem.getRight();
                hasPayed = themeItem.getHasPayed();
            } else if (msg.getChangedType() == 13) {
                newRight = themeItem.getRight();
                hasPayed = themeItem.getHasPayed();
                isExchange = themeItem.getIsExchange();
            } else if (msg.getChangedType() == 1) {
                if (fontIndex == 1 || fontIndex == 2 && resType == 4) {
                    ThemeLog.d("ResBasePreview", "delete finish");
                    activity.finish();
                }
            }
            handler.sendEmptyMessage(101);
        }

        if (msg.getChangedType() == 14) {
            if (this.themeItem.getIsTryUsing() && (this.themeItem.getCategory() == 4 || this.themeItem.getCategory() == 1)) {
                handler.sendEmptyMessage(101);
            }
        }

        if (cachedItems != null && cachedItems.size() > 0) {
            if(recommendLayout != null && (recommendLayout.getVisibility() == View.VISIBLE)) {
                if (msg.getChangedType() == 14) {
                    reloadLocalData(cachedItems, resListType);
                    handler.sendEmptyMessage(101);
                } else {
                    ResChangedEventMessage.syncListWithChanged(msg, cachedItems, false, new RecommendListChangedCallback(this));
                }
            }
        }

        int authorListSize = 0;
        if (themeItem != null && themeItem.getAuthorList() != null) {
            authorListSize = themeItem.getAuthorList().size();
        }
        if(authorLayout != null && authorListSize > 0 && (authorLayout.getVisibility() == View.VISIBLE) && resType != 105 && !isDownloadByOfficial) {
            if (msg.getChangedType() == 14) {
                reloadLocalData(themeItem.getAuthorList(), authorListType);
                handler.sendEmptyMessage(101);
            } else {
                ResChangedEventMessage.syncListWithChanged(msg, themeItem.getAuthorList(), false, new AuthorListChangedCallback(this));
            }
        }
    }

    static final class HasPayCallback implements GetResHasPayTask.Callbacks {
        final ResBasePreview preview;

        HasPayCallback(ResBasePreview preview) {
            this.preview = preview;
        }

        @Override
        public void handleLoginPayInfo(boolean paied) {
            preview.hasPayed = paied;
            if (paied) {
                preview.initBtnState();
                if (preview.isCpdNotReceivedAndPaid() && preview.cpdLayout != null) {
                    preview.cpdLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
