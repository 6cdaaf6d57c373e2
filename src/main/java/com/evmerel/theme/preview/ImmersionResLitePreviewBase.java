/*
 * Drives the immersive preview page for one downloadable resource, held in themeItem, as a
 * fragment that the local and online previews extend. onAttach builds dialogHelper, onCreate
 * builds messageHandler and registers with EventBus, and onCreateView inflates containerView.
 * onActivityCreated then reads the "resType" argument and runs initOnCreate, which calls initData
 * to turn the arguments and any local database copy into themeItem, and then initView to bind the
 * views and the ViewPager2 preview adapter. Details arrive through updateDetailViews and
 * updateLocalData, while download, payment and apply changes arrive as EventBus messages that
 * patch themeItem and redraw the buttons. Clicks route to the download methods, to startPurchase
 * and the authorize calls, and to applyTheme and the three startApplyRes overloads, with hasPayed
 * and the right string in lastResId ("try", "own" or "free") carrying the pay state between them.
 * onDestroy unregisters and releases what the earlier steps created.
 */
package com.evmerel.theme.preview;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ReviewImageViewPaperAdapter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.LockEngineDowloadEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.google.gson.Gson;
import com.torviria.widget.button.VButton;

import org.greenrobot.eventbus.Subscribe;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.ApplyCallbacks;
import app.dispatch2.DispatchRunnable;
import app.dispatch2.ImmersionApplyProgressTask;
import app.dispatch2.PreviewPageChangeCallback;
import app.dispatch2.TryUseCountdownTimer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.wallpaper3.WallpaperApplyCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.price.MathUtils;
import app.delete.EditDeleteCallback;


import app.format.TextHelper;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.webkit.URLUtil;
import android.widget.ImageView.ScaleType;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.widget.ProxyLayoutManger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import app.dispatch2.InstallErrorConsumer;
import app.dispatch2.InstallResultConsumer;
import app.dispatch2.CachedPreviewLoadListener;
import io.reactivex.disposables.Disposable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import app.tasks.TaskFactory;
import app.schedulers.SchedulerConstants;
import app.eventbus.EventBusHelper;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import cachekey.ObjectSignature;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import app.fold.FoldScreenUtils;
import com.evmerel.theme.splash.SpanClickListener;
import android.os.Message;
import androidx.profileinstaller.c_2;
import app.clock.NightPearlUtils;
import app.dispatch2.DialogConfirmClickListener;
import app.dispatch2.EmptyDialogClickListener;
import app.dispatch2.LiveWallpaperApplyCallback;
import app.dispatch2.NetworkRetryDialogListener;
import com.evmerel.theme.utils.TaskBarStateListener;
import app.dispatch2.WallpaperApplyClickListener;
import app.dispatch2.WallpaperSwitchListener;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.vivo.nightpearl.utils.PrefsUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import java.io.File;
import wallpaper2.MiscHelpers;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.MessageHandler;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import app.dispatch2.InstallResultCallback2;
import fontsymbol.FontSymbolSupport;
import wallpaper2.WallpaperHelper;
import android.os.Build;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.theme.payment.utils.PaymentDialogUtils;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import app.dispatch2.FlipDialogListener;
import app.dispatch2.ReportingDialogClickListener;
import app.dispatch2.InputMethodSwitchClickListener;
import app.account.BusinessAbilityHelper;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResDeleteMgr;
import app.download2.CommonResDeleteMgr;
import app.resources.ResourceProvider;
import point.report.ReportManager;
import java.util.Iterator;
import java.util.List;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResItemInfo;
import app.dispatch2.ConfirmActionListener;
import app.dispatch2.DismissAlertListener;
import app.dispatch2.ImmersionPreviewTask;
import app.dispatch2.RingtoneChoiceListener;
import app.dispatch2.WallpaperApplyResultListener;
import app.customcall.ListPresenter;
import app.resmgr.ResMgrFactoryProvider;
import android.util.TypedValue;
import com.evmerel.theme.widget.WidgetDetailsPageTransformer;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import app.dispatch2.ImmersionLayoutUpdater;
import app.dispatch2.PreviewClickListener;
import app.dispatch2.AddShortcutClickListener;
import app.dispatch2.MenuItemClickListener;
import app.dispatch2.PreviewClickDispatcher;
import app.task.FontSizeUtils;
import app.builder.DownloadVOBuilder;
import app.dispatch2.BookingDownloadCallback;
import app.dispatch2.KeyZipTask;
import app.dispatch2.ResDialogResultListener;
import app.grid.ResponsiveState;
import app.resupdate.ResAutoUpdateUtils;
import app.exposure.ThreadRunner;
import com.evmerel.theme.ImmersionResPreviewVideoPaperItem;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.apply.utils.ClockApplyUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.themeEditer.utils.AgreementDialogCallback;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.FastClickUtil;
import java.util.Map;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import app.dispatch5.DispatchAdapter;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.utils.PackageInstallUtils;
import app.dispatch2.VipInfoCallbacks;
import grid.GridManager;
import app.format.DrawableLoader;
import android.view.WindowManager;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.MarginBottomUpdateTask;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.SymbolsType;
import com.evmerel.theme.widget.ResImmersionPreviewViewPager;
import com.evmerel.theme.widget.VivoIndicatorLayout;
import app.dispatch2.TryUseIdProvider;
import app.dispatch2.RingtonePageChangeListener;
import app.builder.DownloadTaskWrapper;
import app.dispatch2.AlbumOrApplyDialogListener;
import app.dispatch2.FreeTimeDismissListener;
import app.dispatch2.InstallResultListener;
import app.dispatch2.PreviewMenuItemClickListener;
import app.download2.ResNotificationSender;
import app.layout.LoadFailInfo;
import com.evmerel.theme.DialogClickHandler;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import app.grid.GridSpec;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.StringBuilderUtils;
import java.util.Objects;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeXmlParser;public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener,
        View.OnClickListener, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback,
        LoadLocalDataTask.Callbacks, ContinueCallback, com.evmerel.theme.splash.SpanClickListener, GoldCallback, ResponsiveHost, MessageHandler {

    public enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD,
        CPD_RECEIVE,
        LOAD_CASH
    }
    public static long defaultDelayMillis = 2000L;
    public static final int INIT_INDEX;
    /**
     * Segmented progress bar over the preview pages. initView binds it to previewPager,
     * startStories, onNext and onResume set its timing, and onDestroy destroys, releases and nulls
     * it.
     */
    public StoriesProgressView storiesProgressView;
    /**
     * Index of the preview page the story timing is based on. onPause returns the pager to it and
     * onResume restarts the stories from it.
     */
    public int currentPreviewIndex;
    public View containerView;
    public boolean isPreviewReady;
    public View headerView;
    /**
     * Set in onCreate. initData uses its window to choose the colour mode, so it must be set
     * before initData runs.
     */
    public FragmentActivity hostActivity;
    public LinearLayout titleLayout;
    public TextView titleText;
    public TextView subtitleText;
    public TextView sizeText;
    public TextView priceText;
    /**
     * A runnable that onDestroy removes from the application handler so it cannot run after the
     * page is gone.
     */
    public ImmersionApplyProgressTask accountPresenter;
    public View dividerView;
    /**
     * The last apply runnable posted by postApplyTask. It is kept so that onDestroy can remove it
     * from ThreadManager if it has not run yet.
     */
    public DispatchRunnable delayedRunnable;
    public LinearLayout priceLayout;
    public boolean isLoggedIn;
    public TextView currentPriceText;
    public TextView originalPriceText;
    public WallpaperApplyCallback wallpaperApplyCallback;
    public TextView discountText;
    public StaticWallpaperService staticWallpaperService;
    public LinearLayout descLayout;
    public RecyclerView recyclerView;
    public TextView descText;
    public TextView tagText;
    public TextView expandText;
    public LinearLayout infoLayout;
    public LinearLayout actionLayout;
    public LinearLayout trialLayout;
    public boolean isInitialized;
    public LinearLayout accessibilityLayout;
    /**
     * The update row (R.id.update_ll). Its visibility decides where download progress is drawn:
     * while it is VISIBLE the row's own text and icon show progress, and while it is GONE the try
     * button or the bottom button does.
     */
    public LinearLayout bottomButtonLayout;
    public TextView hintTextView;
    public MarqueeTextView bottomButtonText;
    /**
     * Icon of the update row. updateResource, pauseDownloadRes and the progress event set its
     * paused, downloading and idle states.
     */
    public TrialFunctionView downloadButtonView;
    public ImageView iconView;
    public ImageView backgroundView;
    public TextView labelText;
    public IxtaVoInterface ixtaVoInterface;
    public View maskLayer;
    public LottieAnimationView loadingAnimView;
    public ImageView closeButton;
    public MarqueeTextView nameText;
    public ViewPager2 viewPager;
    public ImageView tryIconView;
    public ThemeViewHelper themeViewHelper;
    public MarqueeTextView tryText;
    public boolean isRequesting;
    public ReviewImageViewPaperAdapter previewAdapter;
    /**
     * Icon of the try-use button. Together with marqueeTextView it shows the try, downloading,
     * paused and try-end states.
     */
    public TrialFunctionView trialFunctionView;
    /**
     * Dialog for the lock engine update. showUpdateProgress creates it lazily and later events
     * reuse it; the lock engine event handler shows and dismisses it.
     */
    public ProgressDialog progressDialog;
    public MarqueeTextView marqueeTextView;
    public RelativeLayout bottomContainer;
    /**
     * Main bottom button bar. Most state changes in this class end with its initData, which
     * redraws it from themeItem.
     */
    public DetailsPageBottomButtonView bottomButtonView;
    public UpLoader upLoader;
    public ConstraintLayout constraintLayout;
    public TryUseCountdownTimer countdownTimer;
    public RelativeLayout emptyContainer;
    public ResListEmptyLayout emptyLayout;
    public LiveWallpaperService liveWallpaperService;
    public View loadingView;
    public String extraInfo;
    public ImageView emptyIcon;
    public TextView emptyText;
    public VButton retryButton;
    public VTitleBarView titleBarView;
    public VButton settingButton;
    /**
     * Set by applyOrDownloadRes when that method starts a download. The download-finished event
     * then applies the resource once and clears the flag.
     */
    public boolean downloadRequested;
    public TaskBarManager foldHelper;
    /**
     * The resource being previewed. initData builds it from the "themeItem" argument merged with
     * any local copy, updateDetailViews copies online details into it, and the EventBus handlers
     * patch it. Many methods dereference it without a check, so they rely on initData having
     * succeeded.
     */
    public ThemeItem themeItem;
    public String jumpSource;
    public CollectManager collectManager;
    /**
     * Supplies navigation bar, gesture bar and taskbar state. initData creates it, getNavBarHeight
     * creates it lazily if it is missing, and onDestroy destroys it.
     */
    public NavBarManager navBarHelper;
    /**
     * Cache used by getRelatedThemeItem. initData resets it to null so that a new item is looked
     * up fresh.
     */
    public ThemeItem currentItem = null;
    public ThemeUriUtils applyHelper = null;
    /**
     * The fragment arguments as read by initData. It stays null when initData is skipped, for
     * example for previewType 105, and this also skips the notification reports in
     * onActivityCreated.
     */
    public Bundle extras = null;
    public String packageId = "";
    public String resId = "";
    /**
     * The "resType" argument, default 1. Most type-specific branches test this value rather than
     * the item category, and onActivityCreated reads it again before initOnCreate.
     */
    public int previewType = 1;
    /**
     * Report context from the "gatherInfo" argument. It defaults to an empty instance so that
     * reports can read it even when the argument is missing or has another type.
     */
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public String cacheKey = "";
    public String previewKey = "";
    /**
     * Derived by updateVipUserStatus from the cached member information. It feeds the VIP-free
     * branches of the download, apply and event code.
     */
    public boolean isVipUser = false;
    public int listPosition = 0;
    public boolean isAttached = false;
    /**
     * Whether the user owns the item. It starts from the "payed" argument and is rewritten by
     * updatePayState, updateDetailViews, cancelDownload and handler message 112.
     */
    public boolean hasPayed = false;
    public boolean isFromCpdNotification = false;
    /**
     * The "listType" argument. With the value 15, initData forces the right to "try".
     */
    public int previewMode = 1;
    public boolean isFromSetting = false;
    public boolean isGalleBex = false;
    /**
     * The "tryuse" argument. When it is set, a successful try-end loading event may finish the
     * activity, and change type 11 clears the home key flag from the window.
     */
    public boolean continueFlag = false;
    /**
     * Makes the cache keys use the package id instead of the res id. initData clears it when the
     * item has no package id.
     */
    public boolean isPackageMode = false;
    public boolean hasLoaded = false;
    public boolean isExchange = false;
    public String redeemCode = "";
    public String fromPackage = "";
    /**
     * The "pos" argument, default -1. It is passed as the position in the report calls and selects
     * the inner wallpaper name in the static wallpaper apply path.
     */
    public int downloadState = -1;
    /**
     * Compared with 15 in shouldShowPayDialog; any other value keeps the pay dialog from showing.
     */
    public int applyCount = 0;
    /**
     * Filled from the item's res source type while it is still -1. The values 401 and 5 map
     * currentStep to 8 and 5, and that step is reported as the start path.
     */
    public int currentPosition = -1;
    public String defaultDesc = "";
    /**
     * defaultDesc keeps the right the page opened with, and lastResId holds the right of the
     * latest download or payment. cancelDownload resets lastResId to defaultDesc, and message 112
     * treats a lastResId of "own" as paid.
     */
    public String lastResId = "";
    /**
     * Story duration in milliseconds for video pages, used by startStories, onNext and onResume.
     */
    public Long delayMillis = 2000L;
    public ViewGroup rootContainer = null;
    /**
     * Created in onAttach, so it exists before onCreate and onActivityCreated. It shows most of
     * the page's dialogs and reports their results to onResDialogResult.
     */
    public ThemeDialogManager dialogHelper = null;
    public int currentStep = -1;
    /**
     * True while the controls are hidden for the full preview shown by showPreviewLayout. Back
     * press and setInitDataSuccess read it, and restoring the controls clears it.
     */
    public boolean hasLoadedRes = false;
    public boolean isPreviewLoaded = false;
    public boolean isResLoaded = false;
    public boolean isFullScreen = false;
    public boolean isScrolling = false;
    public boolean isPlaying = false;
    /**
     * The wallpaper local-data task. It is cancelled and its callback is reset before a new one
     * starts and again in onDestroy, so a late result cannot reach a dead page.
     */
    public LoadLocalDataTask loadLocalTask = null;
    public boolean isDataLoaded = false;
    public boolean isRefreshing = false;
    public boolean isLoadingLocal;
    public boolean isFirstLoad;
    /**
     * The action waiting for the online-content dialog or the user agreement: 101 for share, 102
     * for collect or details, and 104 for download. The value -1 means none.
     */
    public int pendingAction;
    public ArrayList applyTypes;
    /**
     * Whether a try-use notification is shown. The try-end and type 14 paths read it to decide
     * whether to cancel the notification or restart the countdown.
     */
    public final AtomicBoolean isNotificationShown;
    public boolean isFirstResume;
    public io.reactivex.disposables.Disposable installDisposable;
    public VDialogToolUtils dialogTool;
    /**
     * Whether the current pause is automatic. pauseDownloadRes passes its negation to the download
     * manager as the manual flag.
     */
    public boolean isAutoDownload;
    /**
     * When true, onPause moves the pager back to currentPreviewIndex. Back press sets it to false,
     * so the page that is leaving is not moved, and onPause always sets it to true again.
     */
    public boolean firstPauseHandled;
    /**
     * Cleared when the try button sends the user to log in. onResume reports exposure only when
     * this flag or isPicturePreview is set.
     */
    public boolean isBackEnabled;
    public int lastProgress;
    /**
     * Set when a free download needs a login first. onResume then continues the purchase once the
     * user is logged in, and download progress events are ignored while the flag is set.
     */
    public boolean isCancelDownload;
    /**
     * Set by pauseDownloadRes. The next progress event clears it and is dropped, so a progress
     * event still in flight does not redraw a paused download as running.
     */
    public boolean isPauseRequested;
    /**
     * Created on the first apply and reused afterwards; onDestroy releases it.
     */
    public ResApplyManager applyManager;
    public final Gson gson;
    public AccountService accountService;
    /**
     * Callback for the next install result. showUpdateProgress and showLiveOnlineInstallTipsDialog
     * each replace it with their own listener.
     */
    public ApplyThemeUtils.InstallCallback installCallback;
    /**
     * The lock engine download started by startLockEngineUpdate. The lock engine event handler
     * acts only while it exists and is not cancelled.
     */
    public DownloadResTask downloadTask;
    /**
     * Set at the end of updateDetailViews. Message 112 then shows the page without waiting for
     * another details update.
     */
    public boolean detailsUpdated;
    public View maskView;
    public ViewStub hintStub;
    /**
     * A ResponsiveManager. onCreate binds it, onConfigurationChanged forwards configuration
     * changes to it, and updateGridSystem reads its current grid state.
     */
    public final ResponsiveManager applyRunnable;
    /**
     * Edit-theme description loaded by loadEditThemeItems for category 105. applyWallpaperInfo
     * reads its related items to find an inner id.
     */
    public ResItem resItem;
    public final PreviewPageChangeCallback pageChangeCallback;
    public WeakReferenceHandler messageHandler;
    public ApplyCallbacks immersionHelper;
    public ThemeWallpaperInfoInUse wallpaperInUse;

    static {
        INIT_INDEX = 0;
    }

    /**
     * Main-thread EventBus handler for the lock engine download. Only while downloadTask exists
     * and is not cancelled does it react: state 1 shows the dialog with the reported progress,
     * state 2 shows it at 80 and starts installing the apk, and state 3 dismisses it. Without a
     * live task, any dialog that is showing is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(LockEngineDowloadEventMessage message) {
        n_2.x(new StringBuilder("LockEngineDowloadEventMessage, msg.downloadState:"), message.downloadState,
                "ImmersionResLitePreviewBase");
        // downloadTask is assigned only in startLockEngineUpdate, so events that arrive before
        // that or after a cancel fall through to the dismissal at the end.
        AsyncTask task = this.downloadTask;
        if (task != null && !task.isCancelled()) {
            int state = message.downloadState;
            if (state == 1) {
                Dialog dialog = this.progressDialog;
                if (dialog != null && !dialog.isShowing()) {
                    this.progressDialog.show();
                }
                // On the first event this also creates and shows the dialog; every call replaces
                // installCallback.
                showUpdateProgress(message.mProgress);
            } else if (state == 2) {
                Dialog dialog = this.progressDialog;
                if (dialog != null && !dialog.isShowing()) {
                    this.progressDialog.show();
                }
                // The fixed value 80 stands for download done with the install still to come. The
                // showUpdateProgress call sets installCallback to a fresh InstallResultCallback2
                // just before installLockEngineApk receives it.
                showUpdateProgress(80);
                installLockEngineApk(ThemeApp.getInstance(), installCallback);
            } else if (state == 3) {
                Dialog dialog = this.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
            // Returning here keeps the fallback dismissal below from closing the dialog this
            // branch has just shown.
            return;
        }
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Main-thread EventBus handler for resource changes. For type 2 it first reports the pay type
     * of this item's download. ResChangedEventMessage.adjustItemWithResChangedEvent then updates
     * themeItem, and the type branches below run only when it returns true. A final block for type
     * 14 runs in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeLog.d("ImmersionResLitePreviewBase",
                "onHandleResChangedEventmsg.getChangedType(): " + message.getChangedType());
        // Type 2 is reported only when the message item equals themeItem.
        if (message.getChangedType() == 2) {
            ThemeItem item = this.themeItem;
            if (item != null && item.equals(message.getItem())) {
                int payType;
                // Pay type example: a price above zero gives 3 when paid, 2 for a VIP user on a
                // VIP-free item, and 4 otherwise. A price below zero gives 1, and exactly zero
                // gives 3. So price "5", unpaid, for a non-VIP user reports 4.
                if (MathUtils.isFloatBiggerThanZero(this.themeItem.getPrice())) {
                    if (!hasPayed) {
                        payType = isVipUser && this.themeItem.isVipFreeUse() ? 2 : 4;
                    } else {
                        payType = 3;
                    }
                } else if (!MathUtils.isFloatEqualsZero(this.themeItem.getPrice())) {
                    payType = 1;
                } else {
                    payType = 3;
                }
                DataGatherUtils.reportDownloadRes(this.themeItem.getResId(), payType);
            }
        }
        // adjustItemWithResChangedEvent decides whether the message concerns themeItem and patches
        // it. A false result skips every per-type UI update below.
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(this.themeItem, message)) {
            // Type 17 only redraws the bottom button from the patched item.
            if (message.getChangedType() == 17) {
                DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                if (buttonView != null) {
                    buttonView.initData(this.themeItem, false);
                }
            } else if (message.getChangedType() == 8) {
                // handleResDownloaded reports the result and, on success, refreshes the fields
                // that come from the database before the UI work below.
                handleResDownloaded(this.themeItem.getFlagDownload(), message);
                if (this.themeItem.getFlagDownload()) {
                    // Progress at or below 100 is forced to 100 so that a finished download draws
                    // as full; a value above 100 is kept.
                    if (this.themeItem.getDownloadingProgress() <= 100) {
                        this.themeItem.setDownloadingProgress(100);
                    }
                    // The labelled blocks act as early exits. Breaking out of notVipFreeDownload
                    // falls through to the paid-or-free branch, and breaking out of
                    // downloadedUiUpdated skips that branch and goes straight to the shared
                    // post-download work.
                    downloadedUiUpdated: {
                        notVipFreeDownload: {
                            // The item counts as VIP-free when its own flag or the "vipFreeUse"
                            // argument is set; otherwise the block is left at once.
                            if (!this.themeItem.isVipFreeUse()) {
                                BaseBundle bundle = extras;
                                if (bundle == null || !bundle.getBoolean("vipFreeUse")) {
                                    break notVipFreeDownload;
                                }
                            }
                            // A VIP user who has not paid and is not redeeming gets the item
                            // marked VIP-free and intended for VIP use. The button then shows VIP
                            // progress and the paid branch is skipped.
                            if (!isExchange && isVipUser && !hasPayed) {
                                this.themeItem.setVipFreeUse(true);
                                this.themeItem.setIntendedForVipUse(true);
                                this.bottomButtonView.setUpdateDownloadProgress(this.themeItem, true);
                                DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                                if (buttonView != null) {
                                    buttonView.initData(this.themeItem, false);
                                }
                                break downloadedUiUpdated;
                            }
                        }
                        // This branch means a paid item that has not been bought: the price is
                        // neither "-1" nor zero, and the item is not marked paid.
                        if (!MathUtils.numAEqualsNumB(this.themeItem.getPrice(), "-1")
                                && !MathUtils.isFloatEqualsZero(this.themeItem.getPrice()) && !this.themeItem.getHasPayed()) {
                            // Only a "try" right with the update row gone finishes the try button.
                            // Category 2 then calls onClickBuyEventNow(true), which is empty in
                            // this class, and any category other than 16 applies at once as try
                            // use.
                            if ("try".equals(this.themeItem.getRight()) && bottomButtonLayout.getVisibility() == 8) {
                                trialFunctionView.downloadFinished();
                                marqueeTextView.setText(R.string.try_to_use);
                                DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                                if (buttonView != null) {
                                    buttonView.initData(this.themeItem, false);
                                }
                                if (this.themeItem.getCategory() == 2) {
                                    onClickBuyEventNow(true);
                                } else if (this.themeItem.getCategory() != 16) {
                                    applyRes(true, true, true);
                                }
                            }
                        } else {
                            // Free or already-owned item: the bottom button leaves VIP progress
                            // mode and is redrawn, with the has-update flag passed as true only
                            // for category 17.
                            this.bottomButtonView.setUpdateDownloadProgress(this.themeItem, false);
                            boolean isHasUpdate = this.themeItem.getCategory() == 17;
                            DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                            if (buttonView != null) {
                                buttonView.initData(this.themeItem, false, isHasUpdate);
                            }
                            // The download was started from applyOrDownloadRes, so the apply
                            // follows now. Clearing the flag keeps a later download event from
                            // applying again.
                            if (downloadRequested) {
                                applyRes(false, true, true);
                                downloadRequested = false;
                            }
                        }
                    }
                    // A finished download no longer needs the update row.
                    if (bottomButtonLayout.getVisibility() == 0) {
                        bottomButtonLayout.setVisibility(8);
                    }
                    DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                    if (buttonView != null && buttonView.isShowCustomMashUpButton(this.themeItem)) {
                        VivoDataReporter.getInstance().reportCustomMashUpButtonExposure(this.themeItem);
                    }
                    // The accessibility text joins "try to use", "downloaded", the name and the
                    // double-click hint, in the same order updateButtonStates uses.
                    StringBuilder desc = new StringBuilder();
                    desc.append(ThemeApp.getInstance().getString(R.string.try_to_use));
                    desc.append(ThemeApp.getInstance().getString(R.string.downloaded));
                    ThemeItem item = this.themeItem;
                    if (item != null) {
                        desc.append(item.getName());
                    }
                    StringBuilder descWithHint = desc.append(ThemeApp.getInstance()
                            .getString(R.string.barrier_free_audio_double_click));
                    AccessibilityUtils2.setPlainTextDesc(accessibilityLayout, descWithHint.toString());
                    // The message's one-shot extra replaces the local one only when its aodPath is
                    // set.
                    if (!TextUtils.isEmpty(message.getItem().getOneShotExtra().aodPath)) {
                        this.themeItem.inflateOneShotExtra(message.getItem().getOneShotExtraStr());
                    }
                    // An inner id of 0 is taken to mean unknown, so it is filled from the message
                    // item.
                    if (this.themeItem.getInnerId() == 0) {
                        this.themeItem.setInnerId(message.getItem().getInnerId());
                    }
                    // Category 2 copies the blur, deep-open, subtype and secondary subtype values
                    // that the download produced.
                    if (this.themeItem.getCategory() == 2) {
                        this.themeItem.setIsBlurOpen(message.getItem().getIsBlurOpen());
                        this.themeItem.setIsDeepOpened(message.getItem().getIsDeepOpened());
                        this.themeItem.setSubType(message.getItem().getSubType());
                        this.themeItem.setSecondarySubtype(message.getItem().getSecondarySubtype());
                    }
                } else {
                    // No download flag, for example after a failure or cancel: only the bottom
                    // button is redrawn.
                    DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                    if (buttonView != null) {
                        buttonView.initData(this.themeItem, false);
                    }
                }
            } else if (message.getChangedType() != 2 && message.getChangedType() != 6) {
                // Type 11 takes the right and the paid flag from the patched item. Message 112
                // then recomputes hasPayed on the handler after this event returns.
                if (message.getChangedType() == 11) {
                    lastResId = this.themeItem.getRight();
                    hasPayed = this.themeItem.getHasPayed();
                    sendRefreshMessage();
                    if (continueFlag && getActivity() != null) {
                        HomeKeyUtils.clearHomeKeyFlag(getActivity().getWindow());
                    }
                } else if (message.getChangedType() == 13) {
                    lastResId = this.themeItem.getRight();
                    hasPayed = this.themeItem.getHasPayed();
                    isExchange = this.themeItem.getIsExchange();
                    sendRefreshMessage();
                } else if (message.getChangedType() == 3) {
                    // While a login-first download is pending, progress is not drawn.
                    if (isCancelDownload) {
                        ThemeLog.d("ImmersionResLitePreviewBase", "user has cancel download, not update progress return");
                        return;
                    }
                    // Exactly one progress event is dropped after a pause request, and the flag is
                    // cleared with it.
                    if (isPauseRequested) {
                        isPauseRequested = false;
                        ThemeLog.d("ImmersionResLitePreviewBase", "user has pause download, not update progress return");
                        return;
                    }
                    ThemeItem item = this.themeItem;
                    progressUpdated: {
                        // A priced, unpaid item. When it is VIP-free and the user is a VIP who is
                        // not redeeming, progress goes to the bottom button in VIP mode; otherwise
                        // the try button shows it while the update row is gone.
                        if (!MathUtils.isFloatLessThanZero(item.getPrice()) && !MathUtils.isFloatEqualsZero(item.getPrice())
                                && !item.getHasPayed()) {
                            notVipFreeProgress: {
                                if (!item.isVipFreeUse()) {
                                    BaseBundle bundle = extras;
                                    if (bundle == null || !bundle.getBoolean("vipFreeUse")) {
                                        break notVipFreeProgress;
                                    }
                                }
                                if (!isExchange && isVipUser) {
                                    this.bottomButtonView.setUpdateDownloadProgress(item, true);
                                    break progressUpdated;
                                }
                            }
                            if (bottomButtonLayout.getVisibility() == 8) {
                                trialFunctionView.downloadUpdate(item.getDownloadingProgress());
                                marqueeTextView.setText(R.string.description_text_downloading);
                                AccessibilityUtils2.setPlainTextDesc(accessibilityLayout,
                                        ThemeApp.getInstance().getResources()
                                        .getString(R.string.speech_downloading_continue));
                            }
                        } else if (bottomButtonLayout.getVisibility() == 8) {
                            this.bottomButtonView.setUpdateDownloadProgress(item, false);
                        }
                    }
                    // With the update row visible, progress also goes to the row's text and icon,
                    // which is the path updateResource set up.
                    if (bottomButtonLayout.getVisibility() == 0) {
                        bottomButtonText.setText(R.string.description_text_downloading);
                        downloadButtonView.downloadUpdate(this.themeItem.getDownloadingProgress());
                        AccessibilityUtils2.setButtonDesc(bottomButtonText);
                        AccessibilityUtils2.setPlainTextDesc(accessibilityLayout,
                                ThemeApp.getInstance().getResources().getString(R.string.speech_downloading_continue));
                    }
                } else if (message.getChangedType() == 14) {
                    // The && parts bind tighter than ||, so the last term reads: VIP-free, and a
                    // VIP user, and isAttached false. For example, a paid-for item passes even
                    // when the user is not a VIP.
                    if (MathUtils.numAEqualsNumB(this.themeItem.getPrice(), "-1") || MathUtils.isFloatEqualsZero(this.themeItem.getPrice())
                            || this.themeItem.getHasPayed() || this.themeItem.isVipFreeUse() && isVipUser && !isAttached) {
                        ThemeLog.d("ImmersionResLitePreviewBase", "onHandleResChangedEvent TYPE_HAS_APPLY");
                        this.themeItem.setUsage(true);
                        DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                        if (buttonView != null) {
                            buttonView.initData(this.themeItem, false);
                        }
                    }
                    if (this.themeItem.getRight().equals("try")) {
                        ThemeLog.d("ImmersionResLitePreviewBase", "onHandleResChangedEvent  update themeItem tried UI");
                        setUpResourceTrial();
                        initCountTimer();
                    }
                    if (this.themeItem.getCategory() == 17 && bottomButtonLayout.getVisibility() == 0) {
                        bottomButtonLayout.setVisibility(8);
                    }
                }
            } else {
                // Types 2 and 6: lastResId follows the item's right, and the bottom button is
                // rebuilt and re-laid out unless a redeem is running or the item has an update.
                lastResId = this.themeItem.getRight();
                DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                if (buttonView != null && !isExchange && buttonView != null) {
                    ThemeItem item = this.themeItem;
                    if (item != null && !item.getHasUpdate()) {
                        this.bottomButtonView.initData(this.themeItem, false);
                        this.bottomButtonView.adjustDownloadButtonMargin();
                        this.bottomButtonView.rightParameter();
                    }
                }
            }
        }
        // This type 14 block runs even when adjustItemWithResChangedEvent returned false.
        if (message.getChangedType() == 14) {
            // For a user-edited theme, usage is cleared once the category's current use id no
            // longer equals this package id, so the button stops showing "in use".
            if (ThemeUtils.isEditThemeByUser(message.getItem())) {
                if (!TextUtils.equals(ThemeUtils.getCurrentUseId(this.themeItem.getCategory()), this.themeItem.getPackageId())
                        && this.themeItem.getUsage()) {
                    ThemeLog.d("ImmersionResLitePreviewBase",
                            "onHandleResChangedEvent The current resource has been applied as a collocation resource, and the status needs to be updated in time");
                    this.themeItem.setUsage(false);
                    DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                    if (buttonView != null) {
                        buttonView.initData(this.themeItem, false);
                    }
                }
            } else {
                // Outside edit themes, a "try" item with its notification shown reloads the try
                // state, and the countdown restarts while the flag is still set.
                AtomicBoolean notificationShown = isNotificationShown;
                if (notificationShown.get() && this.themeItem.getRight().equals("try")) {
                    ThemeLog.d("ImmersionResLitePreviewBase", "reset isTryUsing");
                    setUpResourceTrial();
                    if (notificationShown.get()) {
                        initCountTimer();
                    }
                }
            }
        }
    }

    /**
     * Assigns the defaults of the fields that are not initialised where they are declared.
     */
    public ImmersionResLitePreviewBase() {
        AccountLoadState state = AccountLoadState.INIT;
        isLoadingLocal = false;
        isFirstLoad = true;
        // The value -1 means no pending action; handlePendingAction and the agreement result reset
        // it to -1.
        pendingAction = -1;
        applyTypes = new ArrayList<>();
        isNotificationShown = new AtomicBoolean(false);
        isFirstResume = true;
        ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_df);
        installDisposable = null;
        dialogTool = null;
        isAutoDownload = false;
        // Starting at true makes the first onPause move the pager back to currentPreviewIndex.
        firstPauseHandled = true;
        isBackEnabled = true;
        // Starts at -1 so that any real progress value differs from it.
        lastProgress = -1;
        isCancelDownload = false;
        isPauseRequested = false;
        applyManager = null;
        gson = new Gson();
        accountService = null;
        installCallback = null;
        downloadTask = null;
        detailsUpdated = false;
        maskView = null;
        hintStub = null;
        // The responsive manager is bound to this fragment later, in onCreate.
        applyRunnable = new ResponsiveManager();
        resItem = null;
        // The page-change callback and the handler are built with this fragment; onCreate builds the
        // handler again and onDestroy clears it.
        pageChangeCallback = new PreviewPageChangeCallback(this);
        messageHandler = new WeakReferenceHandler(this);
        immersionHelper = null;
        wallpaperInUse = new ThemeWallpaperInfoInUse();
    }

    /** Whether the preview was opened from the gallery or the camera. */
    public static boolean isFromGalleryOrCamera() {
        // ThemeConstants.keyWhereFrom is a static, so the answer depends on the last value
        // recorded there, not on this fragment's arguments. TextUtils.equals treats null safely,
        // so an unset value gives false.
        return TextUtils.equals("com.vivo.gallery", ThemeConstants.keyWhereFrom)
                || TextUtils.equals("com.android.camera", ThemeConstants.keyWhereFrom);
    }

    /** Leaves the preview, or first brings back the hidden controls when they are not shown. */
    public static void handleBackPressed(ImmersionResLitePreviewBase base) {
        // The preview is left only when hasLoadedRes is false and the controls are VISIBLE (not 4
        // INVISIBLE or 8 GONE). The result and the back-click report are issued before
        // finishActivity.
        if (!base.hasLoadedRes && base.constraintLayout.getVisibility() != 4 && base.constraintLayout.getVisibility() != 8) {
            // Clearing firstPauseHandled stops the onPause that follows the finish from moving the
            // pager back.
            base.firstPauseHandled = false;
            base.collectSetResult();
            VivoDataReporter.getInstance().reportImmersionResPreviewBackClick(base.themeItem);
            base.finishActivity();
        } else {
            // Restoring mirrors what showPreviewLayout hid: the controls become visible,
            // hasLoadedRes is cleared, the inflated mask is hidden and the input tip shows again.
            base.constraintLayout.setVisibility(0);
            base.hasLoadedRes = false;
            View maskView = base.maskView;
            if (maskView != null) {
                maskView.setVisibility(8);
            }
            View view = base.hintTextView;
            if (view != null) {
                view.setVisibility(0);
            }
            // Passing false reports is_enlarge as "0", marking a return from the full preview.
            base.reportPreviewClick(false);
            // An interactive live wallpaper keeps its current system UI flags; every other item
            // gets the layout-fullscreen flags back.
            if (!base.isInteractionLiveWallpaper()) {
                base.showSystemUi();
            }
        }
    }


    public ThemeUriUtils themeUriUtils = null;
    public VButton actionButton;
    public RelativeLayout bottomButtonLayout2;
    /**
     * Story duration for still images. onCreate raises it from the stored preference when that
     * value is at least the current one; being static, it carries over to later instances.
     */
    public static long defaultStoryDuration = 2000L;
    /**
     * Key created in initOnCreate that marks when the details page started loading.
     * updateDetailViews reads the start time under it.
     */
    public String detailsPageTimeKey;
    /**
     * True between onResume and onPause. startStories starts timing only while it is set,
     * disableScreenshotsIfNeeded requires it, and the five-argument startApplyRes drops automatic
     * applies without it.
     */
    public boolean autoPlay;
    public ImageView previewImage;
    public ImageView backgroundImage;
    public ViewPager2 previewPager;
    /**
     * Set when onResume reports exposure, so that updateDetailViews does not report the same
     * exposure a second time.
     */
    public boolean exposeReported = false;
    public boolean collectState = false;



    /**
     * Runs the action that waited for the online switch or the agreement, then clears it. The
     * values 102 and 103 reload the preview info and 104 repeats the download click; any other
     * value, including 101 from the share click, runs nothing. It always posts an
     * OnlineContentChangeMessage marked as opened.
     */
    public static void handlePendingAction(ImmersionResLitePreviewBase base) {

        switch (base.pendingAction) {
            case 102:
            case 103:
                base.startLoadPreViewInfo();
                break;
            case 104 /* ACTION_DOWNLOAD */:
                base.onDownloadButtonClick();
                break;
            default:
                break;
        }
        base.pendingAction = -1;
        OnlineContentChangeMessage message = new OnlineContentChangeMessage();
        message.setOnlineContentOpened(true);
        EventBusHelper.getInstance().post(message);

    }
    /**
     * 检查弹窗是否显示
     */
    public final boolean isAdaptDialogShowing() {
        // Only previewType 1 with an item can need the adapt dialog, and only while the network is
        // connected.
        if(previewType == 1 && themeItem != null ) {
            return themeItem.isAdaptDialogShow() && !NetworkUtilities.isNetworkDisConnect();
        }
        return false;
    }
    /**
     * 是否需要显示购买弹窗
     *
     * @return true 显示，反之不显示
     */
    public final boolean shouldShowPayDialog() {
        // Every condition must hold: applyCount exactly 15, no special tryout, previewType 1, not
        // paid, and a price above zero. themeItem must be non-null, because the checks read it
        // without a null test.
        return applyCount == 15
                && !TryUseUtils.hasSpecialTryout
                && previewType == 1
                && !themeItem.getHasPayed()
                && MathUtils.isFloatBiggerThanZero(themeItem.getPrice());
    }


    /**
     * A null item or a missing one-shot extra counts as not interactive.
     */
    public final boolean isInteractionLiveWallpaper() {
        if(themeItem == null) {
            return false;
        }
        OneShotExtra oneShotExtra = themeItem.getOneShotExtra();
        if (oneShotExtra == null) {
            return false;
        }
        return oneShotExtra.isInteractionLiveWallpaper();
    }


    /**
     * 检测皮肤支持状态
     * @return [pkgIsInstall:boolean, skinSupport:boolean]
     */
    public final Pair getSkinSupportState() {
        // Results by case: the input method for type 12 or 17 missing gives (true, false),
        // installed without skin support gives (true, true), and installed with support gives
        // (false, false). Every other type gives (false, false). onClickApplicationResourceEvents
        // blocks the apply with the unable-to-download dialog whenever the first value is true.
        boolean pkgIsInstall = true;
        boolean skinSupport = false;
        if (previewType == 12) {
            boolean isInstalled = InputImeUtils.getInstance().isInstalledJovi();
            if (isInstalled) {
                boolean isSupport = InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance());
                if (isSupport) {
                    pkgIsInstall = false;
                } else {
                    skinSupport = true;
                }
            }
        } else if (previewType == 17) {
            boolean isInstalled = InputImeUtils.getInstance().isInstalledBaidu();
            if (isInstalled) {
                boolean isSupport = InputImeUtils.getInstance().isSupportBaiduSkin(ThemeApp.getInstance());
                if (isSupport) {
                    pkgIsInstall = false;
                } else {
                    skinSupport = true;
                }
            }
        } else {
            // Types that are not input methods never block.
            pkgIsInstall = false;
        }
        return new Pair(pkgIsInstall, skinSupport);
    }
    /**
     * 判断是否有可以播放的视频背景
     */
    public final boolean isVideoPreview(int position, ThemeItem item){
        boolean r = false;
        // The size test guards the index: with two urls, positions 0 and 1 pass and position 2 is
        // rejected.
        if ( item != null && item.getPreviewUrlList() != null && !item.getPreviewUrlList().isEmpty() && item.getPreviewUrlList().size() >= (position + 1) ) {
            ArrayList<String> previewUrlList = item.getPreviewUrlList();
            // Only a url that ends with .mp4 or .gif counts, so a url with a query string after
            // the extension does not.
            if (previewUrlList.get(position).endsWith(".mp4") || previewUrlList.get(position).endsWith(".gif")) {
                r = true;
            }
        }
        return r;
    }
    public final boolean isGifPreview(int position, ThemeItem item){
        // Only category 16 can have a GIF page. Here contains(".gif") is used, so ".gif" anywhere
        // in the url matches, unlike the suffix test in isVideoPreview.
        if ( item != null && item.getPreviewUrlList() != null && item.getPreviewUrlList().size() >= (position + 1)
                && item.getCategory() == 16 ) {
            ArrayList<String> previewUrlList = item.getPreviewUrlList();
            if (previewUrlList.get(position).contains(".gif")) {
                return true;
            }
        }
        return false;
    }
    /**
     * 开始加载预览
     */
    public final void loadCachedPreview() {
        // Cache key example: res id "123" with category 9 gives "123_9". updateDetailViews stores
        // the preview under the same key, so this shows the last preview seen before the network
        // answers.
        String keyResId = isPackageMode ? themeItem.getPackageId() : themeItem.getResId();
        String onLoadCacheKey = TextHelper.concatWithInt(keyResId, "_", themeItem.getCategory());
        String stringSPValue = SharedPrefUtils.getPreviewImg(onLoadCacheKey, "");
        // The video flag saved with the image selects CENTER_CROP further down for items that are
        // not otherwise matched.
        boolean isVideo = SharedPrefUtils.getPreviewVideo(onLoadCacheKey, false);
        // Glide is later bound to this activity, so without one nothing is loaded.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The cached layout gets a black background and the image is made visible before any early
        // return below.
        if (rootContainer != null) {
            View previewLayout = rootContainer.findViewById(R.id.cached_preview_layout);
            if (previewLayout != null) {
                previewLayout.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.vivo_black));
            }
            previewImage.setVisibility(View.VISIBLE);
        }
        Bitmap bitmap = null;
        // Input method previews are resized: type 17 gets the scaled preview height, type 12 wraps
        // its content, and both get a scaled bottom margin from margin_100.
        if (previewType == 17 || previewType == 12) {
            Resources resources = ThemeApp.getInstance().getResources();
            if (previewImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                float height_changerate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                ViewGroup.MarginLayoutParams dp = (ViewGroup.MarginLayoutParams) previewImage.getLayoutParams();
                if (previewType == 17) {
                    dp.height = (int) (resources.getDimensionPixelSize(R.dimen.baidu_input_preview_height) * height_changerate);
                } else {
                    dp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                dp.bottomMargin = (int) (resources.getDimensionPixelSize(R.dimen.margin_100) * height_changerate);
                previewImage.setLayoutParams(dp);

            }
        }
        // Nothing cached: the method stops after the layout setup.
        if (TextUtils.isEmpty(stringSPValue)) {
            ThemeLog.nof("ImmersionResLitePreviewBase", "loadCachedPreview url is null");
            return;
        }
        try {
            // SharedPreference预览图可能带有额外的颜色参数，需要拆分
            String colorKey = "";
            // Type 16 is saved as "background?hue" by updateDetailViews. Splitting on "?" gives
            // the url and a colour key; a visible background or a key of "-2" stops here.
            if (previewType == 16) {
                String[] split = stringSPValue.split("\\?");
                if (split.length > 1) {
                    stringSPValue = split[0];
                    colorKey = split[1];
                    ThemeLog.i("ImmersionResLitePreviewBase", "colorKey ： " + colorKey);
                }

                if (backgroundImage.getVisibility() == View.VISIBLE || TextUtils.equals(colorKey, "-2")) {
                    return;
                }

                previewImage.setAdjustViewBounds(true);
                previewImage.setScaleType(ScaleType.CENTER_CROP);

                int colorInt;
                int def = ThemeApp.getInstance().getColor(R.color.reveal_all_the_details_light_grey);
                // An empty key or "-1" uses the light grey default; any other key is turned into a
                // colour by getHSBColourD.
                if (TextUtils.isEmpty(colorKey) || TextUtils.equals(colorKey, "-1")) {
                    colorInt = def;
                } else {
                    ThemeColorUtils cu = ThemeColorUtils.newInstance();
                    colorInt = cu.getHSBColourD(colorKey);
                }

                // The gradient covers the real screen size and becomes the background behind the
                // widget preview.
                bitmap = createGradientBitmap(ScreenUtils.realScreenWidth(ThemeApp.getInstance()), ScreenUtils.realScreenHeight(ThemeApp.getInstance()), colorInt);
                backgroundImage.setImageBitmap(bitmap);
            } else if (previewType == 9) {
                if (CommonUtils2.getInstance().isFold()) {
                    String[] split = stringSPValue.split(",");
                    if (split.length > 1 && URLUtil.isNetworkUrl(split[1])) {
                        String unfoldPreviewPath = split[1];
                        if (!FoldScreenUtils.isInnerScreen()) {
                            stringSPValue = unfoldPreviewPath;
                        } else {
                            String foldPreviewPath = split[0];
                            stringSPValue = foldPreviewPath;
                        }
                        ThemeLog.i("ImmersionResLitePreviewBase", "wallpaper unfoldPreview=" + unfoldPreviewPath + ", stringSPValue=" + stringSPValue);
                    } else if (split.length == 1) {
                        stringSPValue = split[0];
                    }
                } else if (CommonUtils2.getInstance().isPad()) {
                    String[] parts = stringSPValue.split(",");
                    if (PadPreviewUtils.isScreenLandscape(getActivity())) {
                        if (parts.length < 2 || !URLUtil.isNetworkUrl(parts[1])) {
                            ThemeLog.nof("ImmersionResLitePreviewBase", "loadCachedPreview wallpaper land preview is invalid");
                            return;
                        }
                        stringSPValue = parts[1];
                    } else {
                        stringSPValue = parts[0];
                        if (!URLUtil.isNetworkUrl(stringSPValue)) {
                            ThemeLog.nof("ImmersionResLitePreviewBase", "loadCachedPreview wallpaper normal preview is invalid, stringSPValue=" + stringSPValue);
                            return;
                        }
                    }
                    ThemeLog.i("ImmersionResLitePreviewBase", "wallpaper parts=" + parts + ", stringSPValue=" + stringSPValue);
                }
                previewImage.setScaleType(ScaleType.CENTER_CROP);
            } else if (previewType == 5) {
                previewImage.setScaleType(ScaleType.CENTER_CROP);
            } else if (themeItem.isAiFont()) {
                float height_changerate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                int paddingH = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_55) * height_changerate);
                previewImage.setPadding(paddingH, -getNavBarHeight(), paddingH, 0);
                previewImage.setScaleType(ScaleType.FIT_CENTER);
            } else if (previewType == 105) {
                previewImage.setScaleType(ScaleType.FIT_XY);
            } else if (ResListUtils.isVideoRes(previewType)) {
                previewImage.setScaleType(ScaleType.CENTER_CROP);
            } else if (isVideo) {
                previewImage.setScaleType(ScaleType.CENTER_CROP);
            } else {
                if (themeItem.getCategory() == 17) {
                    previewImage.setScaleType(ScaleType.FIT_XY);
                } else {
                    previewImage.setScaleType(ScaleType.FIT_CENTER);
                }
            }

            // Category 4 loads with the application context, so the request is not tied to the
            // activity. onDestroy clears it with that same context.
            boolean isGif = themeItem.getCategory() == 4;
            DiskCacheStrategy strategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
            RequestBuilder<Drawable> rb;
            if (isGif) {
                rb = Glide.with(ThemeApp.getInstance()).load(stringSPValue).diskCacheStrategy(strategy).skipMemoryCache(false);
            } else {
                rb = Glide.with(activity).load(stringSPValue).diskCacheStrategy(strategy).skipMemoryCache(false);
            }
            // A 100 ms cross-fade moves from the placeholder to the loaded image.
            rb.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build()));
            if (ResListUtils.isVideoRes(previewType)) {
                rb.centerCrop();
            }
            // The signature comes from the orientation key, so portrait and landscape copies are
            // cached as separate entries.
            rb.signature(new ObjectSignature(ThemeAppIconManager.getInstance().getOrientationSignatureKey(activity)));
            // SIZE_ORIGINAL makes Glide load the full image resolution instead of fitting the view
            // size.
            rb.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            if (previewType == 16) {
                // Only widget previews (type 16) get rounded corners, with a radius of 12 px.
                rb.apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(12)));
            }
            // The listener receives the url that was actually chosen after the split steps above.
            CachedPreviewLoadListener cachedPreviewLoadListener = new CachedPreviewLoadListener(this, stringSPValue);
            rb.listener(cachedPreviewLoadListener).into(previewImage);
        } catch (Exception e) {
            ThemeLog.e("ImmersionResLitePreviewBase", "loadImg error == ", e);
        }
    }
    /**
     * 开始故事
     */
    public final void startStories() {
        // A single page, or none, needs no story bar.
        if (themeItem == null || themeItem.getPreviewUrlList() == null || themeItem.getPreviewUrlList().size() < 2) {
            return;
        }
        storiesProgressView.setVisibility(View.VISIBLE);
        // The media flag for the current index uses the GIF test for category 16 and the video
        // test for everything else.
        storiesProgressView.setStoriesCount(themeItem.getPreviewUrlList().size(), (themeItem.getCategory() == 16 ? isGifPreview(currentPreviewIndex, themeItem) : isVideoPreview(currentPreviewIndex, themeItem)), themeItem.getCategory());
        // Without autoPlay the bar is shown but not timed; onResume starts it later.
        if (!autoPlay) {
            return;
        }

        // Duration: a GIF page uses its own playback time, a video first page uses delayMillis,
        // and anything else uses defaultStoryDuration.
        if (isGifPreview(currentPreviewIndex, themeItem)) {
            storiesProgressView.setStoryDuration(getPlaybackDuration(currentPreviewIndex), true);
        } else if (isVideoPreview(0, themeItem)) {
            storiesProgressView.setStoryDuration(this.delayMillis, true);
        }else {
            storiesProgressView.setStoryDuration(defaultStoryDuration);
        }
        // Stories always start from page 0 here; onResume restarts them at currentPreviewIndex.
        storiesProgressView.startStories(0);
    }

    /**
     * 确保ViewPager2内部RecyclerView的LayoutManager可正确保存和恢复状态
     * <p>
     * 注意：此hack方式存在风险，当ViewPager2/RecyclerView的内部字段名或结构变化时可能失效。
     * 反射失败时仅记录日志。
     * </p>
     */
    public final void fixViewPagerLayoutManager() {
        try {
            // ViewPager2's first child is its internal RecyclerView. A different child type throws
            // ClassCastException, which is not caught here but is caught by initView's surrounding
            // try.
            RecyclerView recyclerView = (RecyclerView) previewPager.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager originLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The proxy wraps the original manager so that state saving and restoring pass through
            // it.
            ProxyLayoutManger fixedLayoutManager = new ProxyLayoutManger(getContext(), originLayoutManager);
            recyclerView.setLayoutManager(fixedLayoutManager);

            // Setting the proxy detaches the original manager from the RecyclerView; writing
            // mRecyclerView back keeps the wrapped original attached for the calls delegated to
            // it.
            Field mRecyclerViewField = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            mRecyclerViewField.set(originLayoutManager, recyclerView);

            // ViewPager2 keeps its own reference to the manager, which is pointed at the proxy so
            // its page math uses the manager that is really installed.
            Field mLayoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
            mLayoutManagerField.setAccessible(true);
            mLayoutManagerField.set(previewPager, fixedLayoutManager);

            // The page transformer helper and the scroll event helper each cache the manager too.
            // Each is updated only when the helper exists.
            Field mPageTransformerAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapterField.setAccessible(true);
            Object mPageTransformerAdapter = mPageTransformerAdapterField.get(previewPager);
            if (mPageTransformerAdapter != null) {
                Class<?> mPageTransformerAdapterClass = mPageTransformerAdapter.getClass();
                Field mLayoutManager = mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
                mLayoutManager.setAccessible(true);
                mLayoutManager.set(mPageTransformerAdapter, fixedLayoutManager);
            }

            Field mScrollEventAdapterField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapterField.setAccessible(true);
            Object mScrollEventAdapter = mScrollEventAdapterField.get(previewPager);
            if (mScrollEventAdapter != null) {
                Class<?> mScrollEventAdapterClass = mScrollEventAdapter.getClass();
                Field mLayoutManager = mScrollEventAdapterClass.getDeclaredField("mLayoutManager");
                mLayoutManager.setAccessible(true);
                mLayoutManager.set(mScrollEventAdapter, fixedLayoutManager);
            }

        } catch (NoSuchFieldException e) {
            ThemeLog.e("ImmersionResLitePreviewBase", e.getMessage());
        } catch (IllegalAccessException e) {
            ThemeLog.e("ImmersionResLitePreviewBase", e.getMessage());
        }
    }

    /**
     * Reports a wallpaper apply. An online item sends its res id with -2; an inner item sends "-1"
     * with the wallpaper name and downloadState. Then, when the reporter and the context are
     * present, it sends the shared wallpaper-preview event with type added.
     */
    public static void reportWallpaperApply(ImmersionResLitePreviewBase activity, ThemeWallpaperInfoInUse wallpaperInfo, int type) {
        if (!activity.themeItem.getIsInnerRes()) {
            String resId = activity.themeItem.getResId();
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, resId, "", -2);
        } else {
            String wallpaperName = wallpaperInfo.wallpaperName;
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, "-1", wallpaperName, activity.downloadState);
        }
        // 壁纸预览的通用上报逻辑
        if (activity.themeItem != null && activity.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
            // The shared parameters come from the item, downloadState and the gather info; type is
            // added to them.
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(activity.themeItem, activity.downloadState, activity.dataGatherInfo);
            // 添加type参数，表示本次的应用类型
            params.put("type", String.valueOf(type));
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|003|88|064", 1);
        }
    }

    /**
     * Returns {display text, number string}. A price that is not above zero gives the "free"
     * string for exactly zero or the default price string otherwise, with an empty number. A
     * positive price is divided by 100 at home or 1000 overseas, e.g. "600" at home gives the
     * number for 6, and overseas the currency symbol goes in front.
     */
    public static String[] formatPriceText(String themePrice) {
        String discountRateStr = "";
        String text;
        if (!MathUtils.isFloatBiggerThanZero(themePrice)) {
            if (MathUtils.isFloatEqualsZero(themePrice)) {
                text = ThemeApp.getInstance().getString(R.string.payment_free_limit);
            } else {
                text = ThemeApp.getInstance().getString(R.string.default_prize);
            }
        } else {
            int num = 100;
            // 国际化
            if (ThemeUtils.isOverseas()) {
                num = 1000;
            }
            // The quotient is formatted for the current language before it is used as text.
            discountRateStr = ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(themePrice, num));
            text = discountRateStr;
            if (ThemeUtils.isOverseas()) {
                text = ThemeUtils.getCurrencySymbol() + discountRateStr;
            }
            Locale locale = ThemeUtils.sLocale;
            // At home with a language other than Chinese the bare number is used, which matches
            // the home text set above.
            if (!ThemeUtils.isOverseas() && locale != null && !locale.getLanguage().contains("zh")) {
                text = discountRateStr;
            }
        }
        return new String[]{text, discountRateStr};
    }

    /**
     * Installs the lock engine apk on the IO scheduler and reports to the callback on the main
     * thread through the success and error consumers. A null context reports FAILED at once and
     * returns null. The returned Disposable can cancel the install.
     */
    public static Disposable installLockEngineApk(Context context, ApplyThemeUtils.InstallCallback installCallback) {
        ThemeLog.d("ImmersionResLitePreviewBase", "installLockEngineApk start.");
        if (context == null) {
            if (installCallback != null) {
                installCallback.installResult(ThemeConstants.InstallApkResult.FAILED);
            }
            return null;
        }
        return TaskFactory.getInstance().installLockEngineApk()
                .subscribeOn(SchedulerConstants.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InstallResultConsumer(installCallback), new InstallErrorConsumer(installCallback));
    }
    /**
     * Paints a vertical gradient in the given colour: 80% alpha from the top to three quarters of
     * the height, then rising to full alpha at the bottom. With a height of 2000, rows 0 to 1500
     * are at 0.8 and rows 1500 to 2000 blend up to 1.0.
     */
    public static Bitmap createGradientBitmap(int width, int height, int color) {
        // ARGB_8888 takes 4 bytes per pixel, so 1080 x 2400 needs about 10.4 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height , Bitmap.Config.ARGB_8888);
        int[] kgColors = new int[4];
        kgColors[0] = ThemeIconUtils.getColorWithAlpha(0.8f, color);
        kgColors[1] = ThemeIconUtils.getColorWithAlpha(0.8f, color);
        kgColors[2] = ThemeIconUtils.getColorWithAlpha(0.8f, color);
        kgColors[3] = ThemeIconUtils.getColorWithAlpha(1.0f, color);
        float[] kgColorsPos = {0.0f, 0.5f, 0.75f, 1.0f};
        // CLAMP holds the edge colours beyond the gradient ends, and the gradient runs only along
        // y.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, kgColors, kgColorsPos, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(linearGradient);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, width, height, paint);
        return bitmap;
    }


    /**
     * Reports a tap on the preview: is_enlarge is "1" when opening the full preview and "0" when
     * leaving it.
     */
    public final void reportPreviewClick(boolean isClickPreview) {
        HashMap<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("is_enlarge", isClickPreview ? "1" : "0");
        // An inner category 9 item has no usable res id, so its name is sent instead; a null item
        // sends null.
        reportMap.put("resid", themeItem != null ? (themeItem.getCategory() == 9 && themeItem.getIsInnerRes() ? themeItem.getName() : themeItem.getResId()) : null);
        // fillMap receives downloadState with the keys res_pos and type and the value "1".
        TextHelper.fillMap(downloadState, reportMap,
                "res_pos", "type", "1"
        );
        reportMap.put("themetype", String.valueOf(previewType));
        VivoDataReporter.getInstance().reportClick("019|010|01|064", 1, reportMap, null, false);
    }

    /**
     * Wallpaper info that applyWallpaperInfo fills in and passes on through ApplyParams. It is
     * separate from wallpaperInUse and wallpaperInfoInUse.
     */
    public ThemeWallpaperInfoInUse mThemeWallpaperInfoInUse;

    /**
     * Started in initOnCreate with a file cache and destroyed in onDestroy.
     */
    public UpLoader uploader;
    /**
     * Set to the try-use flag when startApplyRes checks lock engine support.
     */
    public boolean isResFromLocal;

    /**
     * Created only on foldables, with a TaskBarStateHandler callback.
     */
    public TaskBarManager mTaskBarManager;
    public boolean isLoading = false;
    public boolean isPaused = false;
    public boolean isApplying = false;
    public String sourceTag = "";
    public int pageIndex = 0;

    /**
     * The try-use countdown. It is cancelled and nulled in onPause, onDestroy, onResTryuseEvent
     * and before initCountTimer starts a new one.
     */
    public TryUseCountdownTimer countDownTimer;

    /**
     * The listener for the wallpaper apply in progress, kept so that the result can reach this
     * page; onDestroy drops it.
     */
    public WallpaperApplyCallback applyCallback;

    /**
     * Returns true only when the network is connected. When offline, a lite build returns false
     * without a message, a closed online switch shows the online-content dialog, and otherwise a
     * toast appears.
     */
    public final boolean checkNetworkConnected() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            if (CommonUtils2.getInstance().isLite()) {
                return false;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
            } else {
                ToastUtils.showToast(getActivity(), getString(R.string.new_empty_network_not_connected_text));
            }
            return false;
        }
        return true;
    }

    /**
     * When storage is short, initData and initView are both skipped, but updateVipUserStatus, the
     * status bar tweak and the uploader still run. The space dialogs need dialogHelper and an
     * attached activity; without them nothing is shown.
     */
    public final void initOnCreate(Bundle savedInstanceState) {
        ThemeLog.v("ImmersionResLitePreviewBase", "onCreate start.");

        // Not enough storage: the manage-space dialog is tried first and the clear-space dialog is
        // used only when that one is not shown.
        if (!StorageManagerWrapper.getInstance().isEnoughSpace()) {
            if (dialogHelper != null && getActivity() != null) {
                if (!dialogHelper.showManageSpaceDialog(getActivity())) {
                    dialogHelper.showClearSpaceDialog();
                }
            }
        } else {
            // initData must run before initView, because initView reads themeItem and the fields
            // parsed from the arguments.
            initData(savedInstanceState);
            if (CommonUtils2.getInstance().isFold()) {
                this.mTaskBarManager = new TaskBarManager(getActivity());
                this.mTaskBarManager.setCallback(new app.dispatch2.TaskBarStateHandler(this));
            }
            initView();
        }

        // This runs even when initData was skipped, so themeItem may still be null;
        // updateVipUserStatus checks for that before writing to it.
        updateVipUserStatus();

        if (ThemeUtils.isOS5SystemFont(themeItem)) {
            ThemeUtils.adaptStatusBar(getActivity());
        }

        // The uploader is a shared instance given a file cache before it starts; onDestroy
        // destroys it.
        uploader = UpLoader.getInstance();
        DefaultUpCache cache = new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH));
        uploader.setCache(cache);
        uploader.start(getContext());

        //详情页 -- 记录进入详情页的开始时间
        long timestamp = System.currentTimeMillis();
        // The current time stored under this key is what updateDetailViews later compares and
        // reports.
        detailsPageTimeKey = CoreDataPackageUtils.generateDetailsPageTimeKey(themeItem);
        CoreDataPackageUtils.onlineContentDetailsPageStartLoadTime(detailsPageTimeKey, "" + timestamp);
    }

    /**
     * Unpaid with a price above zero sets the right to "try"; anything else sets "own". The value
     * goes into lastResId, defaultDesc and the item. For example price "0", unpaid, gives "own".
     */
    public final void updatePayState(boolean hasPayed) {
        this.hasPayed = hasPayed;
        themeItem.setHasPayed(hasPayed);

        if (!this.hasPayed && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            lastResId = "try";
            defaultDesc = "try";
        } else {
            lastResId = "own";
            defaultDesc = "own";
        }
        themeItem.setRight(lastResId);
    }

    /**
     * Dismisses the dialog only if it is showing, then drops the tool. Any exception is logged so
     * that a dialog whose window is already gone cannot break the caller.
     */
    public final void releaseProgressDialog() {
        try {
            if (dialogTool != null && dialogTool.getDialog() != null && dialogTool.getDialog().isShowing()) {
                dialogTool.dismiss();
            }
            dialogTool = null;
        } catch (Exception e) {
            ThemeLog.e("ImmersionResLitePreviewBase", "releaseProgressDialog err:", e);
        }
    }

    /**
     * Message 112 runs on the handler after the current call returns and recomputes hasPayed from
     * lastResId. After onDestroy the handler is null and nothing is sent.
     */
    public final void sendRefreshMessage() {
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 112;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Chooses how to apply the wallpaper related to the item. It reads the home and lock screen
     * change switches (both forced on for category 105) and the AOD switch, and compares the
     * target wallpaper info with the one in use. It then either shows a tips dialog of type 1 to 3
     * or sets applyType and posts the apply task.
     */
    public final void applyWallpaperInfo(ThemeItem ti) {
        boolean isLiveWallpaper = false;
        boolean mHomeChangeEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(getContext());
        boolean mLockChangeEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(getContext());
        if (this.themeItem.getCategory() == 105) {
            mHomeChangeEnable = true;
            mLockChangeEnable = true;
        }
        // Index 0 is passed when reading the AOD switch.
        boolean mAodSwitch = PrefsUtils.isAODSwitchOpen(0);
        c_2.v(PluginUtils.buildBooleanPairString("isHomeChangeEnable: ", mHomeChangeEnable, " isLockChangeEnable: ",
                mLockChangeEnable, " isAodSwitchOpen: "), mAodSwitch, "ImmersionResLitePreviewBase");
        String wallpaper = getString(R.string.wallpaper);

        boolean canNotLauncherOnly = false;
        boolean coverNotLauncherOnly = false;
        boolean isSupportPenetrateWallpaper = false,isCoverPenetrateWallpaper = false,isSupportPenetrateWallpaperAod = false;

        WallpaperOperateService mWallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        ThemeWallpaperInfo isCanCoverOnly = null;
        if (ti != null) {
            String livePackName = ti.getPackageName();
            String serviceName = ti.getServiceName();
            String liveResId = ti.getResId();
            // An "apk_res" package without an inner id takes it from the type 2 related item with
            // the same res id in resItem. The loop does not break, so the last match wins.
            if (ti.getInnerId() == -1 && TextUtils.equals(ti.getLWPackageType(), "apk_res")) {
                if (resItem != null) {
                    for (ResItem resItem : resItem.getRelatedResItems()) {
                        if (resItem.getResType() == 2 && TextUtils.equals(resItem.getResId(), ti.getResId())) {
                            // 增加liveId的判空
                            if (!TextUtils.isEmpty(ti.getResId())) {
                                ti.setInnerId(resItem.getInnerId());
                            }
                        }
                    }
                }
            }
            c_2.s(c_2.l("livePackName: ", livePackName, " serviceName: ", serviceName, " liveResId: "), liveResId,
                    "ImmersionResLitePreviewBase");
            // When the wallpaper service is available, the target info is read as JSON.
            // supportApplyType 24 sets the penetrate flag; the AOD variant also needs the clock to
            // be shown. isBindWallpaper sets the cannot-launcher-only flag.
            if (mWallpaperOperateService != null) {
                isLiveWallpaper = LiveWallpaperHelper.isLiveWallpaperInstalled(ThemeApp.getInstance(), ti.getPackageName());
                ThemeLog.d("ImmersionResLitePreviewBase", "isLiveWallpaperInstalled: " + isLiveWallpaper);
                String wallpaperInfoJson = mWallpaperOperateService.getThemeWallpaperInfoFromThemeItem(ti);
                isCanCoverOnly = GsonUtil.json2Bean(wallpaperInfoJson, ThemeWallpaperInfo.class);
                MiscHelpers.logConcat("is applying wallpaperInfo: ", wallpaperInfoJson, "ImmersionResLitePreviewBase");
                if (isCanCoverOnly != null) {
                    isSupportPenetrateWallpaper = isCanCoverOnly.supportApplyType == 24;
                    if (isSupportPenetrateWallpaper && NightPearlUtils.isShowClock()) {
                        isSupportPenetrateWallpaperAod = true;
                    }
                    canNotLauncherOnly = isCanCoverOnly.isBindWallpaper();
                    c_2.v(PluginUtils.buildBooleanPairString("is applying wallpaperInfo isApplyingPenetrateWallpaper: ",
                            isSupportPenetrateWallpaper, " isSupportPenetrateWallpaperAod: ",
                            isSupportPenetrateWallpaperAod, " isCanNotLauncherOnly: "), canNotLauncherOnly,
                            "ImmersionResLitePreviewBase");
                }
            }
        }

        // The info in use is read with the key 101; its supportApplyType and binding flags
        // describe the wallpaper that would be replaced.
        String wallpaperInfoInUse = mWallpaperOperateService.getWallpaperInfoInUse(101);
        ThemeWallpaperInfo isDesktopApp = GsonUtil.json2Bean(wallpaperInfoInUse, ThemeWallpaperInfo.class);
        if (isDesktopApp != null) {
            isCoverPenetrateWallpaper = isDesktopApp.supportApplyType == 24;
            coverNotLauncherOnly = isDesktopApp.isBindWallpaper();
            c_2.v(new StringBuilder("in used wallpaperInfo: ").append(isDesktopApp)
                    .append(" isCoverPenetrateWallpaper: ").append(isCoverPenetrateWallpaper)
                    .append(" isCoverNotLauncherOnly: "), coverNotLauncherOnly, "ImmersionResLitePreviewBase");
        }

        // Dialog choice: type 1 needs AOD penetration with the three switches mixed, e.g. home on,
        // lock off, AOD on. Type 2 needs penetration without AOD, or a bound target while neither
        // side penetrates, with home and lock mixed. Otherwise it is -1 when the wallpaper in use
        // is neither penetrating nor bound or both switches agree, and 3 in the remaining cases.
        int showDialogType = -1;
        // instanceof is also false when the field is null. Passing needs target info and an
        // installed live wallpaper.
        if (mThemeWallpaperInfoInUse instanceof ThemeWallpaperInfo && isCanCoverOnly != null && isLiveWallpaper) {
            boolean isInnerLwp = ResDbUtils.queryResExistByResId(ThemeApp.getInstance(), isCanCoverOnly.type,
                    isCanCoverOnly.id.resId);
            PluginUtils.infoWithBoolean("is wallpaper in db, ret :", isInnerLwp, "ImmersionResLitePreviewBase");
            // A live wallpaper found in the database is applied as type 2 from a copy of the
            // target info. One not found there becomes type 9 with subtype 6 and custom property
            // 1, and on ROM 16 the target info also gets bit 4 (value 16) set.
            if (isInnerLwp) {
                mThemeWallpaperInfoInUse = GsonUtil.json2Bean(GsonUtil.bean2Json(isCanCoverOnly), ThemeWallpaperInfoInUse.class);
                mThemeWallpaperInfoInUse.type = 2;
            } else {
                mThemeWallpaperInfoInUse.type = 9;
                mThemeWallpaperInfoInUse.subType = 6;
                mThemeWallpaperInfoInUse.wallpaperCustomProperty = 1;
                if (OsVersionUtils.isSystemRom16Version()) {
                    isCanCoverOnly.wallpaperCustomProperty |= 1 << 4;
                }
            }
        } else {
            // Every other case is applied as type 9.
            mThemeWallpaperInfoInUse.type = 9;
        }

        // 1: transition animation tips, 2: lock screen and launcher tips, 3: cannot apply to one side only
        if (isSupportPenetrateWallpaperAod && (!mHomeChangeEnable || !mLockChangeEnable || !mAodSwitch)
                && (mHomeChangeEnable || mLockChangeEnable || mAodSwitch)) {
            showDialogType = 1;
        } else if ((isSupportPenetrateWallpaper && !isSupportPenetrateWallpaperAod
                || canNotLauncherOnly && !isSupportPenetrateWallpaper && !isCoverPenetrateWallpaper)
                && (!mHomeChangeEnable || !mLockChangeEnable)
                && (mHomeChangeEnable || mLockChangeEnable)) {
            showDialogType = 2;
        } else if (!isCoverPenetrateWallpaper && !coverNotLauncherOnly || mHomeChangeEnable && mLockChangeEnable
                || !mHomeChangeEnable && !mLockChangeEnable) {
            showDialogType = -1;
        } else {
            showDialogType = 3;
        }

        if (showDialogType != -1) {
            String tips = "";
            if (showDialogType == 1) {
                tips = getString(R.string.show_support_transition_animation_tips);
            } else if (showDialogType == 2) {
                tips = getString(R.string.show_lock_and_launcher_tips);
            } else {
                // Type 3 text depends on which switch is off: home off uses the launcher-only
                // text, otherwise the lock-only text, each filled with the wallpaper word.
                tips = !mHomeChangeEnable ? getString(R.string.can_not_launcher_only_tips, wallpaper) :
                        getString(R.string.can_not_lock_only_tips, wallpaper);
            }
            String subTips = "";
            if (showDialogType == 1) {
                subTips = getString(R.string.off_screen_open_tips);
            }
            // Only the transition dialog (type 1) offers "apply to all"; types 2 and 3 use the
            // exchange text.
            String applyText = showDialogType == 1 ? getString(R.string.apply_to_all) : getString(R.string.theme_apply_exchange);
            ThemeLog.d("ImmersionResLitePreviewBase", "showDialogType: " + showDialogType);
            // The click listener receives the dialog type and the three switches so that it can go
            // on with the apply after the user chooses.
            ThemeDialogManager.showTipsWallpaperDialog(getContext(), new WallpaperApplyClickListener(this, showDialogType, mAodSwitch, mHomeChangeEnable, mLockChangeEnable), tips, subTips, applyText);
        } else {

            // applyType: both switches on gives 4 with AOD penetration and 3 without, home only
            // gives 1, lock only gives 2 with type forced to 9, and neither gives -1.
            if (mHomeChangeEnable && mLockChangeEnable) {
                if (isSupportPenetrateWallpaperAod) {
                    mThemeWallpaperInfoInUse.applyType = 4;
                } else {
                    mThemeWallpaperInfoInUse.applyType = 3;
                }
            } else if (mHomeChangeEnable) {
                mThemeWallpaperInfoInUse.applyType = 1;
            } else if (mLockChangeEnable) {
                mThemeWallpaperInfoInUse.type = 9;
                mThemeWallpaperInfoInUse.applyType = 2;
            } else {
                mThemeWallpaperInfoInUse.applyType = -1;
            }

            // Type 9 info gets subtype 10 for the default wallpaper, or subtype 6 marked official
            // otherwise.
            if (mThemeWallpaperInfoInUse.type == 9) {
                if (mThemeWallpaperInfoInUse.isDefaultWallpaper) {
                    mThemeWallpaperInfoInUse.subType = 10;
                } else {
                    mThemeWallpaperInfoInUse.subType = 6;
                    mThemeWallpaperInfoInUse.isOfficial = true;
                }
            }
            ThemeLog.d("ImmersionResLitePreviewBase",
                    TextHelper.appendFlag("isSupportPenetrateWallpaperAod :", isSupportPenetrateWallpaperAod,
                            "themeWallpaperInfoInUse : ").append(mThemeWallpaperInfoInUse).toString());
            ApplyParams applyParams = new ApplyParams(mHomeChangeEnable, mLockChangeEnable, mThemeWallpaperInfoInUse);
            applyParams.setSetAod(mAodSwitch);
            // The apply runs later on ThreadManager through DispatchRunnable, not on this call
            // stack.
            postApplyTask(applyParams);
        }
    }

    public final void startLiveWallpaperApply() {
        // The live wallpaper service is looked up once and kept.
        if (this.liveWallpaperService == null) {
            this.liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
        }
        if (liveWallpaperService != null) {
            // Without an activity the apply cannot start and nothing is reported.
            if (getActivity() == null) {
                return;
            }
            ThemeLog.d("ImmersionResLitePreviewBase", "liveWallpaperService target is " + liveWallpaperService.hashCode());
            WallpaperOperateService mWallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
            if (mWallpaperOperateService != null) {
                String wallpaperInfoJson = mWallpaperOperateService.getThemeWallpaperInfoFromThemeItem(themeItem);
                ThemeWallpaperInfoInUse info = GsonUtil.json2Bean(wallpaperInfoJson, ThemeWallpaperInfoInUse.class);
                // The scene is the wallpaper detail page so that the service knows where the apply
                // came from.
                info.setApplyScene(ThemeConstants.LIVEWALLPAPER_APPLYFROM.WALLPAPER_DETAIL);
                // The callback is kept in applyCallback so that the result returns to this page.
                applyCallback = new LiveWallpaperApplyCallback(this, info);
                liveWallpaperService.startApplyLiveWallpaper(getActivity(), info, true, applyCallback);
            }
        }
    }

    /**
     * With checkLockEngineSupport set and a type other than 18, the lock engine version needed by
     * the item is checked first. After that the classic desktop prompt may stop the apply, and
     * then type 1 items that are not disassembled check the wallpaper switches. A try-use apply
     * posts ResTryuseEventMessage once the early returns are passed.
     */
    public final void startApplyRes(boolean isTryUse, boolean checkLockEngineSupport, boolean isCutoutApply) {
        if (checkLockEngineSupport) {
            isResFromLocal = isTryUse;
            if (previewType != 18) {
                ThemeItem localtheme = null;
                // The installed engine version comes from the engine package's manifest meta-data.
                int lockEngineVer = ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), ThemeConstants.LOCK_ENGINE_PAGE_NAME, "lock_engine_version");
                if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                    localtheme = ThemeUtils.getThemeItem(getActivity(), themeItem.getPackageId(),
                            themeItem.getCategory());
                }
                // The local copy, when present, supplies the engine version and gray value the
                // item needs.
                if (localtheme != null) {
                    themeItem.setLockEngineVer(localtheme.getLockEngineVer());
                    themeItem.setGrayValue(localtheme.getGrayValue());
                }

                boolean isSupprotFuntouchUIEngine = false;
                int resLockEngineSupportVer = themeItem.getLockEngineVer();
                ThemeLog.d("ImmersionResLitePreviewBase",
                        TextHelper.appendNumber("lockEngineVer: ", lockEngineVer, " grayvalue: ").append(themeItem.getGrayValue()).toString());
                ThemeLog.d("ImmersionResLitePreviewBase", "resLockEngineSupportVer:" + resLockEngineSupportVer);
                // The engine counts as usable only when its apk file exists and its package is
                // installed.
                File mFile2 = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH);
                if (!mFile2.exists()) {
                    ThemeLog.d("ImmersionResLitePreviewBase", "FuntouchUIEngine.apk not exsit.");
                } else if (ApplyThemeUtils.isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
                    ThemeLog.d("ImmersionResLitePreviewBase", ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME + " is installed.");
                    isSupprotFuntouchUIEngine = true;
                } else {
                    ThemeLog.d("ImmersionResLitePreviewBase", "FuntouchUIEngine.apk exsit but not installed.");
                }
                MiscHelpers.logFlag("isSupprotFuntouchUIEngine:", isSupprotFuntouchUIEngine, "ImmersionResLitePreviewBase");
                // Example: engine 3, item needs 5, engine usable → offline toast or the update
                // dialog, whose retry listener goes on. With the engine not usable the check is
                // passed and the apply continues.
                if (lockEngineVer < resLockEngineSupportVer && isSupprotFuntouchUIEngine) {
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    } else {
                        String fileSize = String.format(getActivity().getString(R.string.clock_updating_size), ThemeConstants.FUNTOUCH_ENGINE_DEFAULT_SIZE);
                        DialogUtils.showClockUpdateDialog(getContext(), fileSize, new EmptyDialogClickListener(), new NetworkRetryDialogListener(this));
                        return;
                    }
                }
            }
        }
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(getActivity(), previewType)) {
            return;
        }
        ThemeLog.i("ImmersionResLitePreviewBase", "reallyStartApplyRes: isDisassembleApply == " + this.themeItem.isDisassembleApply());
        if (previewType == 1 && !this.themeItem.isDisassembleApply()) {
            int launcherEnable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
            int lockScreenEnable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            n_2.u("launcherEnable=", launcherEnable, " lockScreenEnable=", lockScreenEnable, "ImmersionResLitePreviewBase");
            // Both switches at their default of 1: the apply goes ahead at once.
            if (launcherEnable == 1 && lockScreenEnable == 1) {
                startApplyRes(isTryUse, isCutoutApply);
            } else {
                // The warning is shown at most twice over the app's life: counts 0 and 1 show it
                // and increase the stored value, and from 2 on the apply goes ahead directly.
                if (SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0) < 2) {
                    int showNum = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                    String title = getActivity().getString(R.string.continue_to_apply_theme_title);
                    String message = "";
                    if (launcherEnable == 0 && lockScreenEnable == 1) {
                        message = getActivity().getString(R.string.change_desktop_wallpaper_msg);
                    } else if (launcherEnable == 1 && lockScreenEnable == 0) {
                        message = getActivity().getString(R.string.change_lockscreen_wallpaper_msg);
                    } else if (launcherEnable == 0 && lockScreenEnable == 0) {
                        message = getActivity().getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                    }
                    // The "continue" text goes in the negative slot with WallpaperSwitchListener,
                    // and "cancel" in the positive slot with DialogConfirmClickListener.
                    String negativeText = getActivity().getString(R.string.continue_use);
                    String positiveText = getActivity().getString(R.string.cancel);
                    WallpaperSwitchListener wallpaperSwitchListener = new WallpaperSwitchListener(ImmersionResLitePreviewBase.this,
                            launcherEnable, lockScreenEnable, isTryUse);
                    DialogConfirmClickListener dialogConfirmClickListener = new DialogConfirmClickListener(ImmersionResLitePreviewBase.this, isTryUse);
                    DialogUtils.showDialogWithText(getActivity(), title, message, negativeText, positiveText, wallpaperSwitchListener, dialogConfirmClickListener);
                    SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", showNum + 1);
                } else {
                    startApplyRes(isTryUse, isCutoutApply);
                }
            }
        } else {
            startApplyRes(isTryUse, isCutoutApply);
        }
        // This is posted even when only the warning dialog is showing, because the dialog does not
        // return early.
        if (isTryUse) {
            EventBusHelper.getDefault().post(new ResTryuseEventMessage(packageId, previewType, true));
        }
    }

    /**
     * Removing queued 101 messages before sending one collapses repeated calls into a single
     * startLoadPreViewInfo. handleMessage runs it only while previewAdapter exists.
     */
    public void resetPendingMessage() {
        if (messageHandler != null) {
            messageHandler.removeMessages(101);
            messageHandler.sendEmptyMessage(101);
        }
    }
    public MarqueeTextView shareText;
    public LinearLayout collectLayout;
    public MarqueeTextView collectCountText;
    public ImageView shareIcon;
    public TextView countText2;
    public LottieAnimationView collectAnimView;
    public ImageView avatarIcon;
    public View contentView;
    public View shadowView;
    public TextView detailsText;
    public TextView countText;
    public LinearLayout shareLayout;
    public LinearLayout avatarLayout;
    public TextView applyText;
    public ThemeItem testThemeItem = null;
    /**
     * The "isTryUseButtonClick" argument. applyOrDownloadRes acts on it once and then clears it
     * here and in the arguments.
     */
    public boolean isDetailLoaded;

    /**
     * applyText must sit in a LinearLayout, because its layout params are cast to
     * LinearLayout.LayoutParams.
     */
    public final void setTitleMargin(int sideMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.applyText.getLayoutParams();
        params.setMarginStart(sideMargin);
        params.setMarginEnd(sideMargin);
        this.applyText.setLayoutParams(params);
    }

    /**
     * Source mapping, tried in order: subListType 11 gives 4, an icon topic gives 5, from settings
     * gives 7, listType 1 gives 6, a banner gives 3, and anything else gives 1. For example,
     * subListType 11 opened from settings still gives 4.
     */
    public final void setWallpaperFrom() {
        if (this.resListInfo != null && this.dataGatherInfo != null) {
            if (this.resListInfo.subListType == 11) {
                this.dataGatherInfo.wallpaperFrom = 4;
            } else if (this.resListInfo.iconTopicType != 0) {
                this.dataGatherInfo.wallpaperFrom = 5;
            } else {
                if (this.resListInfo.fromSetting) {
                    this.dataGatherInfo.wallpaperFrom = 7;
                } else if (this.resListInfo.listType == 1) {
                    this.dataGatherInfo.wallpaperFrom = 6;
                } else if (this.resListInfo.isBanner == 1) {
                    this.dataGatherInfo.wallpaperFrom = 3;
                } else {
                    this.dataGatherInfo.wallpaperFrom = 1;
                }
            }
        }
    }

    public final void showUpdateProgress(int progress) {
        // The dialog is built only once; later calls just move its progress.
        if (this.progressDialog == null) {
            ProgressDialog progressDialog2 = new ProgressDialog(getContext());
            this.progressDialog = progressDialog2;
            progressDialog2.setProgressStyle(1);
            this.progressDialog.setMax(100);
            this.progressDialog.setProgress(progress);
            this.progressDialog.setTitle(R.string.clock_updating);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setOnCancelListener(null);
            Window window = this.progressDialog.getWindow();
            if (window != null) {
                // Gravity 81 is BOTTOM combined with CENTER_HORIZONTAL, placing the dialog at the
                // bottom centre.
                window.setGravity(81);
            }
            this.progressDialog.show();
            DialogUtils.adjustDialogWidthDpChange(window);
        }
        // A dialog dismissed by event 3 stays hidden here; only the event handler shows it again.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.setProgress(progress);
        }
        if (this.installCallback != null) {
            this.installCallback = null;
        }
        // Each call installs a fresh InstallResultCallback2, which installLockEngineApk then
        // receives.
        this.installCallback = new InstallResultCallback2(this);
    }

    public void collectSetResult() {
        Activity activity = getActivity();
        // Only the preview activity keeps a cancel list. Without items in it, the result is left
        // unchanged.
        if (activity instanceof ImmersionResPreviewActivity && this.themeItem != null) {
            ArrayList<String> cancelIdList = ((ImmersionResPreviewActivity) activity).getCancelIdList();
            if (cancelIdList != null && cancelIdList.size() > 0) {
                Intent intent = activity.getIntent();
                intent.putExtra("cancelList", cancelIdList);
                // The flags 1 and 2 are the read and write URI grants, named as such in
                // exchangeSetResult. They are removed before the intent is returned.
                intent.removeFlags(1);
                intent.removeFlags(2);
                // The activity's own intent is returned with RESULT_OK (-1).
                activity.setResult(-1, intent);
            }
        }
    }

    public final void disableScreenshotsIfNeeded() {
        ThemeItem themeItem2;
        // Only an attached, auto-playing, online item of category 9 or 2 is considered; every
        // other case leaves the window flag as it is.
        if (isAdded() && getActivity() != null && this.autoPlay && (themeItem2 = this.themeItem) != null && !themeItem2.getIsInnerRes() && (this.themeItem.getCategory() == 9 || this.themeItem.getCategory() == 2)) {
            ThemeLog.d("ImmersionResLitePreviewBase", " setDisableScreenshots  name : " + this.themeItem.getName() + " , type : " + this.themeItem.getCategory() + " , Price ： " + this.themeItem.getPrice() + " , IsInnerRes : " + this.themeItem.getIsInnerRes());
            // Paid resources must not be captured in screenshots
            if (!MathUtils.isFloatBiggerThanZero(this.themeItem.getPrice())) {
                ThemeUtils.setWindowSecure(false, getActivity());
            } else {
                ThemeUtils.setWindowSecure(true, getActivity());
            }
        }
    }

    /**
     * A null pager is ignored, and any exception from setCurrentItem is logged.
     */
    public final void setViewPagerCurrentItem(int item, boolean smoothScroll) {
        try {
            if (this.previewPager != null) {
                this.previewPager.setCurrentItem(item, smoothScroll);
                ThemeLog.e("ImmersionResLitePreviewBase", "setViewPagerCurrentItem  item: " + item + " , smoothScroll : " + smoothScroll);
            }
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("setViewPagerCurrentItem : "), "ImmersionResLitePreviewBase");
        }
    }

    /**
     * Fills the details row when isShowText is set and an item and resources exist; otherwise
     * nothing changes. The details label shows only with showSettingsButton.
     */
    public final void updateTitleInfo(ThemeItem thirdPartyItem, boolean isShowText, boolean showSettingsButton) {
        Resources resources;
        ThemeApp instance = ThemeApp.getInstance();
        if (instance != null) {
            resources = instance.getResources();
        } else {
            resources = null;
        }
        if (isShowText && thirdPartyItem != null && resources != null) {
            this.actionLayout.setVisibility(0);
            this.detailsText.setVisibility(0);
            this.countText.setVisibility(showSettingsButton ? 0 : 8);
            // A category 17 item whose skin token is "default" is renamed with the day or night
            // default name before it is shown.
            if (thirdPartyItem.getCategory() == 17 && TextUtils.equals(thirdPartyItem.getBaiduSkinToken(), "default")) {
                if (ThemeUtils.isNightMode()) {
                    thirdPartyItem.setName(ThemeApp.getInstance().getString(R.string.night_res_default_baidu_name));
                } else {
                    thirdPartyItem.setName(ThemeApp.getInstance().getString(R.string.res_default_baidu_name));
                }
            }
            this.detailsText.setText(thirdPartyItem.getName());
            // OS5 system font items get flat 13 sp text with weight 500 and no shadow.
            if (ThemeUtils.isOS5SystemFont(thirdPartyItem)) {
                this.detailsText.getPaint().setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                this.detailsText.setLetterSpacing(0.02f);
                this.detailsText.setTextSize(2, 13.0f);
                TypefaceUtils.setTypeface(this.detailsText, 500);
                this.detailsText.setTextColor(getResources().getColor(R.color.title_font_size_textcolor));
            }
            this.countText.setText(resources.getString(R.string.wallpaper_preview_detail));
            // Categories 7, 12 and 17 use the special label background; all others use the tab
            // background with a 4 dp outline.
            if (thirdPartyItem.getCategory() == 7 || thirdPartyItem.getCategory() == 12 || thirdPartyItem.getCategory() == 17) {
                this.countText.setBackgroundResource(R.drawable.label_special_background);
            } else {
                this.countText.setBackgroundResource(R.drawable.ic_details_tab_background);
                ThemeIconUtils.setOutlineProvider(this.countText, DensityUtil.dp2px(4.0f));
            }
            // OS5 items read only the label text or the name; the others add the button and
            // double-tap hints.
            StringBuilder details = new StringBuilder();
            if (!ThemeUtils.isOS5SystemFont(thirdPartyItem)) {
                details.append(resources.getString(R.string.wallpaper_preview_detail));
                details.append(resources.getString(R.string.speech_text_button));
                details.append(resources.getString(R.string.speech_click_twice_to_view_details));
            }
            AccessibilityUtils2.setPlainTextDesc(this.countText, details.toString());
            StringBuilder sb = new StringBuilder();
            sb.append(thirdPartyItem.getName());
            if (!ThemeUtils.isOS5SystemFont(thirdPartyItem)) {
                sb.append(resources.getString(R.string.wallpaper_preview_detail));
                sb.append(resources.getString(R.string.speech_text_button));
                sb.append(resources.getString(R.string.speech_click_twice_to_view_details));
            }
            AccessibilityUtils2.setPlainTextDesc(this.actionLayout, sb.toString());
        }
    }

    /**
     * Gives the adapter the item after swapping in a local lockscreen preview, then jumps the
     * pager to the adapter's start page without animation.
     */
    public final void setAdapterThemeItem(ThemeItem curItem3) {
        if (this.previewAdapter != null && curItem3 != null) {
            ThemeLog.i("ImmersionResLitePreviewBase", "setAdapterThemeItem: start load");
            String previewPath = StorageManagerWrapper.getInstance().getEditThemePreviewCachePath() + curItem3.getResId();
            ArrayList<String> previewUrlList = curItem3.getPreviewUrlList();
            if (!CommonUtils2.getInstance().isListEmpty(previewUrlList)) {
                // Replace the first remote lockscreen preview with its local cached copy when available
                for (int i = 0; i < previewUrlList.size(); i++) {
                    if (previewUrlList.get(i) != null && previewUrlList.get(i).contains("/") && previewUrlList.get(i).startsWith("http") && previewUrlList.get(i).contains("lockscreen")) {
                        // Example: a url ending in "/lockscreen_1.jpg" maps to the edit-theme
                        // cache path plus res id plus "/lockscreen_1.jpg". It is used only when
                        // that file exists and MMKV marks the path true.
                        String newPath = TextHelper.newBuilderTwo(previewPath, "/").append(previewUrlList.get(i).substring(previewUrlList.get(i).lastIndexOf("/") + 1)).toString();
                        if (MiscHelpers.fileExists(newPath) && MmkvUtils.getBooleanValue(newPath, false)) {
                            previewUrlList.set(i, newPath);
                        }
                        androidx.profileinstaller.c_2.D(new StringBuilder("previewPath:"), previewUrlList.get(i), "ImmersionResLitePreviewBase");
                        // Only the first http lockscreen url is considered; the loop stops after
                        // it whether or not it was replaced.
                        break;
                    }
                }
                curItem3.setPreviewUrl(previewUrlList);
            }
            this.previewAdapter.setThemeItem(curItem3);
            if (this.previewPager != null && this.previewAdapter != null) {
                // getInitCount gives the page the adapter wants to start on.
                setViewPagerCurrentItem(this.previewAdapter.getInitCount(), false);
            }
        }
    }

    /**
     * Makes the page visible once data is ready. Message 112 calls it when details were already
     * updated, and updateDetailViews calls it when message 112 has run, so whichever comes second
     * shows the page.
     */
    public void setInitDataSuccess(ThemeItem item) {
        if (item.getCategory() == 1) {
            ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_theme);
        }
        if (item.getCategory() == 7 || item.getCategory() == 12) {
            ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_clock);
        }
        // On foldables, a downloaded online category 9 item refreshes its usage.
        if (CommonUtils2.getInstance().isFold() && this.themeItem != null && this.themeItem.getCategory() == 9 && !this.themeItem.getIsInnerRes() && this.themeItem.getFlagDownload()) {
            WallpaperHelper.updateItemUsage(this.themeItem);
        }
        if (this.bottomButtonView != null) {
            this.bottomButtonView.initData(this.themeItem, false);
        }
        // While the full preview hides the controls they are not faded back in; only the bottom
        // button has been redrawn.
        if (this.hasLoadedRes) {
            ThemeLog.d("ImmersionResLitePreviewBase", "setInitDataSuccess mIsPreview true");
            return;
        }
        // One 500 ms alpha animation is shared by the controls and the container.
        Animation alphaIn = new AlphaAnimation(0.0f, 1.0f);
        alphaIn.setDuration(500L);
        if (this.constraintLayout != null && this.constraintLayout.getVisibility() != 0) {
            // On ROM 15 an item with subtype 1 appears without the fade, but still becomes
            // visible.
            if (!OsVersionUtils.isSystemRom15Version() || this.themeItem.getSubType() != 1) {
                this.constraintLayout.startAnimation(alphaIn);
            }
            this.constraintLayout.setVisibility(0);
            this.hasLoadedRes = false;
        }
        if (this.containerView != null && this.containerView.getVisibility() != 0) {
            this.containerView.startAnimation(alphaIn);
            this.containerView.setVisibility(0);
        }
    }

    /**
     * Sets up the collect, share, menu and try-use controls for item, plus their accessibility
     * texts. With no item or no resources nothing changes.
     */
    public final void updateButtonStates(boolean showTopButton, boolean isInnerRes, boolean showSettingsButton, boolean showApply, ThemeItem item) {
        Resources resources;
        // Resources come from the fragment's context when it is attached, otherwise from the
        // application.
        Context currentContext = getContext();
        if (currentContext != null) {
            resources = currentContext.getResources();
        } else {
            resources = ThemeApp.getInstance().getResources();
        }
        // The grid update runs only on phones (not foldables or pads), and never for category 105.
        boolean showTopButton2 = !CommonUtils2.getInstance().isFold() && !CommonUtils2.getInstance().isPad() && showTopButton;
        if (item != null && resources != null) {
            if (showTopButton2 && item.getCategory() != 105) {
                updateGridSystem();
            }
            // The collect views show only for items that are not edit wallpapers, and only when
            // isInnerRes is passed as true.
            if (!LiveWallpaperHelper.isEditWallpaper(this.themeItem) && isInnerRes) {
                this.collectAnimView.setVisibility(0);
                this.collectCountText.setVisibility(0);
                item.getCollectState();
                if (item.getCollectState()) {
                    Color.parseColor("#F6CF40");
                    setAnimationFrame(false, true);
                } else {
                    Color.parseColor("#FFFFFF");
                    setAnimationFrame(false, false);
                }
                // A collection count of zero or below is shown as 0.
                long j = 0;
                if (item.getCollectionNum() > 0) {
                    j = item.getCollectionNum();
                }
                this.collectCountText.setText(PriceFormatUtils.getCollectNum(j, ThemeUtils.sLocale));
            }
            // Share is not shown on foldables. The symbol font drawable is used when it is
            // supported, and the plain drawable otherwise.
            if (showSettingsButton && !CommonUtils2.getInstance().isFold()) {
                this.shareIcon.setVisibility(0);
                this.shareText.setVisibility(0);
                Drawable shareDrawable;
                int shareIconFontSize = DensityUtil.sp2pxInt(16.0f);
                int shareIconRes = R.drawable.ic_details_sharing;
                FragmentActivity activity = getActivity();
                int shareIconColor = R.color.white;
                if (!FontSymbolSupport.isSupported() || activity == null) {
                    shareDrawable = null;
                } else {
                    shareDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(1073222, 500, shareIconFontSize, shareIconRes, activity, shareIconColor, 5);
                }
                if (shareDrawable == null) {
                    shareDrawable = getResources().getDrawable(shareIconRes);
                }
                this.shareIcon.setImageDrawable(shareDrawable);
                this.shareText.setText(R.string.share);
            }
            // AI fonts show menu item 2 and hide 102. Everything else hides 2 and shows 102 only
            // while the controls are not hidden for the full preview.
            if (item.isAiFont()) {
                this.titleBarView.getMenuItem(102, false);
                this.titleBarView.getMenuItem(2, true);
            } else {
                this.titleBarView.getMenuItem(2, false);
                if (!this.hasLoadedRes) {
                    this.titleBarView.getMenuItem(102, true);
                }
            }
            // The try button is hidden without showApply and always for type 16.
            if (!showApply || this.previewType == 16) {
                this.trialFunctionView.setVisibility(8);
                this.marqueeTextView.setVisibility(8);
            } else {
                this.trialFunctionView.setVisibility(0);
                this.marqueeTextView.setVisibility(0);
                this.trialFunctionView.setImageDrawable(this.themeItem, this.isFromSetting);
                // Downloaded: "try end" while try-using and "try to use" otherwise, with percent
                // status 5.
                if (item.getFlagDownload()) {
                    if (item.getIsTryUsing()) {
                        this.marqueeTextView.setText(R.string.tryuse_end);
                    } else {
                        this.marqueeTextView.setText(R.string.try_to_use);
                    }
                    this.trialFunctionView.getDownloadPercentView().setStatus(5);
                    AccessibilityUtils2.setPlainTextDesc(this.accessibilityLayout, resources.getString(R.string.try_to_use) + resources.getString(R.string.downloaded) + item.getName() + resources.getString(R.string.barrier_free_audio_double_click));
                } else if (item.getFlagDownloading()) {
                    // Downloading: state 1 draws paused with its progress, and state 0 draws
                    // downloading with status 3.
                    if (this.themeItem.getDownloadState() == 1) {
                        this.marqueeTextView.setText(R.string.downloading_continue);
                        this.trialFunctionView.downloadPaused();
                        this.trialFunctionView.getDownloadPercentView().setProgress(item.getDownloadingProgress());
                        AccessibilityUtils2.setPlainTextDesc(this.accessibilityLayout, resources.getString(R.string.speech_downloading_continue));
                    } else if (this.themeItem.getDownloadState() == 0) {
                        this.marqueeTextView.setText(R.string.description_text_downloading);
                        this.trialFunctionView.getDownloadPercentView().setStatus(3);
                        this.trialFunctionView.getDownloadPercentView().setProgress(item.getDownloadingProgress());
                    }
                } else {
                    // Not downloaded: "try to use" with status 1, and the spoken text adds "not
                    // downloaded".
                    this.marqueeTextView.setText(R.string.try_to_use);
                    this.trialFunctionView.getDownloadPercentView().setStatus(1);
                    StringBuilder sb = new StringBuilder();
                    if (this.marqueeTextView.getText() != null) {
                        sb.append(this.marqueeTextView.getText().toString());
                    }
                    sb.append(resources.getString(R.string.description_text_not_downloaded));
                    sb.append(resources.getString(R.string.speech_text_button));
                    sb.append(resources.getString(R.string.barrier_free_audio_double_click));
                    AccessibilityUtils2.setPlainTextDesc(this.accessibilityLayout, sb.toString());
                }
            }
            if (this.collectLayout != null) {
                // A collected item announces remove-collect with its count, a count above zero
                // announces collect with the count, and zero announces collect alone.
                if (item.getCollectState()) {
                    AccessibilityUtils2.setPlainTextDesc(this.collectLayout, resources.getString(R.string.str_remove_collect) + resources.getString(R.string.collect_num) + this.themeItem.getCollectionNum() + resources.getString(R.string.speech_text_button) + resources.getString(R.string.speech_click_twice_to_view_cancel));
                } else if (this.themeItem.getCollectionNum() > 0) {
                    AccessibilityUtils2.setDoubleTapDesc(this.collectLayout, resources.getString(R.string.str_collect) + resources.getString(R.string.collect_num) + this.themeItem.getCollectionNum() + resources.getString(R.string.speech_text_button));
                } else {
                    AccessibilityUtils2.setDoubleTapDesc(this.collectLayout, "" + resources.getString(R.string.str_collect));
                }
                if (this.collectAnimView != null) {
                    AccessibilityUtils2.ignoreChildAccessibility(this.collectLayout, this.collectAnimView);
                }
            }
            if (this.shareLayout != null) {
                if (this.shareText.getText() != null) {
                    AccessibilityUtils2.setDoubleTapDesc(this.shareLayout, this.shareText.getText().toString());
                }
                if (this.shareIcon != null) {
                    AccessibilityUtils2.ignoreChildAccessibility(this.shareLayout, this.shareIcon);
                }
            }
            // Children are hidden from accessibility so that each row reads as one item.
            if (this.accessibilityLayout != null && this.trialFunctionView != null) {
                AccessibilityUtils2.ignoreChildAccessibility(this.accessibilityLayout, this.trialFunctionView);
                AccessibilityUtils2.ignoreChildAccessibility(this.accessibilityLayout, this.marqueeTextView);
            }
            if (this.avatarLayout != null) {
                if (this.countText2.getText() != null) {
                    AccessibilityUtils2.setDoubleTapDesc(this.avatarLayout, this.countText2.getText().toString());
                }
                if (this.avatarIcon != null) {
                    AccessibilityUtils2.ignoreChildAccessibility(this.avatarLayout, this.avatarIcon);
                }
            }
        }
    }

    /**
     * Main-thread handler for system colour or corner changes. A colour change recolours the
     * settings button, and a corner change sets the button radius and tells the wallpaper service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage event) {
        if (event.isColorChanged()) {
            if (this.bottomButtonView != null && this.themeItem != null) {
                this.bottomButtonView.updateSettingsButtonColor(this.themeItem);
            }
        }
        if (event.isFilletChanged()) {
            int curRadiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();
            if (this.bottomButtonView != null) {
                // Radius level 1 maps to 7 and any other level to 23.
                this.bottomButtonView.updateButtonRoundedCorners(curRadiusLevel == 1 ? 7 : 23);
            }
            if (this.staticWallpaperService != null) {
                this.staticWallpaperService.filletChangeNotice(event.isFilletChanged());
            }
        }
        // The details label's corners are reset on every event, whichever part changed.
        setFitRoundedCorners();
    }
    public boolean stateChanged = false;
    /**
     * Resource manager set chosen by category in initData. It supplies the download, delete, query
     * and notification managers, and onDestroy destroys those and nulls it.
     */
    public ResourceProvider downloadHelper;
    /**
     * Set by message 112. updateDetailViews shows the page when the flag is already set.
     */
    public boolean isDownloading = false;
    /**
     * Set by cancelDownload and cleared by startDownload. handleResDownloaded uses it for category
     * 105 to tell a cancel from a failure.
     */
    public boolean isUserCancelDownload;

    @Override
    public Activity getResponsiveSubject() {
        // The context is the host activity while attached; it is null when detached.
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return null;
    }

    /**
     * Receives confirm dialog results. The ids 3 and 30 come from showConfirmDialog calls in this
     * class, and the status argument is not read.
     */
    @Override
    public void continueEvent(int dialogId, boolean status) {
        switch (dialogId) {
            // Id 3: the apply confirm. Category 105 in night mode is stopped with the night mode
            // dialog; otherwise startup is reported and the item is applied.
            case 3:
                if (previewType == 105 && ThemeUtils.isNightMode()) {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
                VivoDataReporter.reportResourceApplyStatus(themeItem.getResId(), "startup", themeItem.getCategory());
                applyTheme(Boolean.TRUE);
                break;
            // Id 30: the try confirm. Logged in with the item downloaded, it applies as try use.
            // If it is not downloading, it downloads with "try" once the network check passes. An
            // item still downloading is left alone.
            case 30:
                if (BusinessAbilityHelper.isLogin()) {
                    if (themeItem != null && themeItem.getFlagDownload()) {
                        ReportManager.getInstance().reportTaskCompleted("1004",
                                themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                        VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(previewType, themeItem, false, 1);
                        applyRes(true, true, false);
                    } else if (themeItem != null && !themeItem.getFlagDownloading()) {
                        if (!checkNetworkConnected()) {
                            return;
                        }
                        startDownload(themeItem, "try", false);
                    }
                } else {
                    // The cast assumes the context is an activity, which holds while attached.
                    BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                }
                break;
            // Id 34 opens the purchase popup, which is empty in this class.
            case 34:
                showPurchasePopUpWindow(true, false);
                break;
            default:
                break;
        }
    }

    // Input method resources (types 12 and 17) must match the current input category before going on
    public final void checkInputMethodAdapt(boolean continueAction, boolean actionOption) {
        if (previewType == 12 || previewType == 17) {
            int currentInputCategory = BusinessAbilityHelper.getCurrentInputCategory();
            if (currentInputCategory != previewType) {
                // Example: previewType 17 while input category 1 is active shows the dialog, and
                // its listener is given 3 to switch to; type 12 gives 1.
                int inputCategory = previewType == 12 ? 1 : previewType == 17 ? 3 : 0;
                DialogUtils.showInputResourceNotAdaptDialog(getActivity(), previewType,
                        new InputMethodSwitchClickListener(this, inputCategory, continueAction, actionOption),
                        new ReportingDialogClickListener(this));
                VivoDataReporter.getInstance().reportInputDialogExposure(previewType);
                return;
            }
        }
        // A matching input method, or any other type, goes straight to the download path or the
        // apply path.
        if (continueAction) {
            onClickDownloadEvent(actionOption);
        } else {
            applyTheme(Boolean.TRUE);
        }
    }

    /**
     * Always passes false for the last two flags of startApplyRes.
     */
    public final void applyRes(boolean submitData, boolean showLoadingPop, boolean isUseFree) {
        // The arguments map in order onto applyLive, autoRing and autoApply. For example,
        // applyRes(true, true, true) after a try download applies as try use, and the
        // five-argument method drops it unless autoPlay is set.
        startApplyRes(submitData, showLoadingPop, isUseFree, false, false);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 101 loads the preview info only while the adapter exists; resetPendingMessage queues
            // it.
            case 101:
                if (previewAdapter != null) {
                    startLoadPreViewInfo();
                }
                break;
            // 112 treats the item as paid exactly when lastResId is "own", marks isDownloading,
            // and shows the page if details already arrived.
            case 112:
                hasPayed = TextUtils.equals(lastResId, "own");
                if (themeItem != null) {
                    themeItem.setHasPayed(hasPayed);
                }
                isDownloading = true;
                if (detailsUpdated) {
                    if (themeItem != null) {
                        setInitDataSuccess(themeItem);
                    }
                }
                break;
            // 113 stores apply status 1 and redraws the bottom button.
            case 113:
                ApplyThemeHelper.putApplyThemeStatus(1);
                if (bottomButtonView != null) {
                    bottomButtonView.initData(themeItem, false);
                }
                break;
            // 114 redraws the bottom button with the has-update flag passed as true.
            case 114:
                if (bottomButtonView != null) {
                    bottomButtonView.initData(themeItem, false, true);
                }
                break;
            // 115 starts the stories; updateDetailViews queues it for category 16.
            case 115:
                startStories();
                break;
            default: {
                break;
            }
        }
    }

    /**
     * Called back by the delete manager after deleteRes. It sends a change notification, hands the
     * result to the activity, and closes the page unless the deleted font is still the one in use.
     */
    @Override
    public void deleteEnd() {
        if (themeItem != null) {
            ThemeLog.info("ImmersionResLitePreviewBase", "25_ResChangedEventMessage, ResId : " + themeItem.getResId());
        }
        if (getActivity() != null) {
            // Change type 1 with the item goes out as a notification through the notification
            // manager.
            sendNotification(new ThemeNotificationBuilder().setResChangeEvent(1, themeItem).build());
            ResDelOrApplyReceiverManager.notifyResDel(getActivity(), themeItem);

            // The id in use is read for the page type with the try-use flag taken from the item's
            // right.
            String usingId = ThemeUtils.getCurrentUseId(previewType, true, ThemeUtils.isTryuseRes(themeItem.getRight()));
            ThemeLog.verbose("ImmersionResLitePreviewBase", "deleteEnd usingId:" + usingId + ", id:" + themeItem.getPackageId() + ",right:" + themeItem.getRight());
            if (getActivity() != null) {
                // The activity intent carries delete=true, the id in use and the item; the delete
                // manager then runs with that intent and no item.
                Intent intent = getActivity().getIntent();
                intent.putExtra("delete", true);
                intent.putExtra("usingId", usingId);
                intent.putExtra("themeItem", themeItem);
                if (downloadHelper != null && downloadHelper.getResFuncMgr() != null) {
                    ResDeleteMgr resDeleteMgr = downloadHelper.getResFuncMgr();
                    Context context = getContext();
                    DeleteVO deleteVO = new DeleteVOBuilder().setIntentData(intent).build();
                    ((CommonResDeleteMgr) resDeleteMgr).deleteRes(context, null, deleteVO);
                }
            }

            collectSetResult();
            exchangeSetResult();
            // subListType 15 lists notify that a DIY resource changed.
            if (resListInfo.subListType == 15) {
                BusinessAbilityHelper.notifyDiyResourceChanged(getActivity());
            }

            // A deleted font (type 4) whose package is still in use leaves the page open.
            if (previewType == 4 && TextUtils.equals(usingId, themeItem.getPackageId())) {
                return;
            }

            getActivity().finish();
        }
    }

    /**
     * Only category 105 on ROM 15 for a downloaded online item that is not official-complete
     * qualifies. It reports the exposure, shows the dialog and returns true.
     */
    public final boolean shouldShowIncompleteDialog() {
        if (previewType == 105 && OsVersionUtils.isSystemRom15Version()
                && themeItem != null && !themeItem.isOfficialIntegrity() && !themeItem.getIsInnerRes() && themeItem.getFlagDownload()) {
            VivoDataReporter.getInstance().incompleteBouncedExpose(previewType, resId);
            dialogHelper.showResIncompleteDialog(getActivity(), previewType, resId);
            return true;
        }
        return false;
    }

    public final void exchangeSetResult() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }
            // Without a redeem code the result is left unchanged.
            if (!TextUtils.isEmpty(redeemCode)) {
                intent.putExtra("delete", false);
                intent.putExtra("exchangeStatus", isExchange);
                intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.setResult(-1, intent);
            }
        }
    }

    public final void showSystemUi() {
        Window window = getActivity().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // 0x700 sets LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION and LAYOUT_FULLSCREEN, so the
                // content runs under bars that stay visible.
                decorView.setSystemUiVisibility(0x700);
            }
            // Transparent bar colours let the preview show through.
            window.setNavigationBarColor(0);
            window.setStatusBarColor(0);
            // From API 29 on, the navigation bar contrast scrim is also turned off.
            if (Build.VERSION.SDK_INT >= 29) {
                com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
            }
            ThemeLog.info("ImmersionResLitePreviewBase", "showSystemUI SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
        }
    }

    /**
     * Runs the apply after its gates: the classic desktop prompt, installing a missing online live
     * wallpaper, and a permission dialog. Category 105 then goes through the wallpaper path and
     * every other type through applyRes.
     */
    public final void applyTheme(Boolean isUseFree) {
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(getActivity(), previewType)) {
            return;
        }

        // The related item is cached and reused by getRelatedThemeItem.
        ThemeItem relatedItem = getRelatedThemeItem();
        ThemeItem wallpaperItem = null;
        ThemeItem resInfoByResId = null;
        // For an inner item, the local resource info is looked up through ARouter so that the
        // wallpaper keeps its default flag.
        if (themeItem != null && themeItem.getIsInnerRes()) {
            NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
            if (novolandService != null) {
                resInfoByResId = novolandService.getResInfoByResId(getActivity(), themeItem.getResId());
            }
        }
        if (relatedItem != null) {
            List<ThemeItem> relatedResItems = relatedItem.getRelatedResItems();
            if (relatedResItems != null && relatedResItems.size() > 0) {
                Iterator<ThemeItem> it = relatedResItems.iterator();
                while (it.hasNext()) {
                    ThemeItem item = it.next();
                    // The first category 2 related item is taken as the wallpaper part.
                    if (item.getCategory() == 2) {
                        if (resInfoByResId != null) {
                            item.setDefault(resInfoByResId.isDefault());
                        }
                        wallpaperItem = item;
                        break;
                    }
                }
            }
        }
        // When that wallpaper uses the online live package and the package is not installed, the
        // package is installed first with immersionHelper as its callback, and the apply stops
        // here.
        if (wallpaperItem != null
                && wallpaperItem.getPackageName() != null
                && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(wallpaperItem.getPackageName())
                && !LiveWallpaperHelper.isLiveWallpaperInstalled(getActivity(), wallpaperItem.getPackageName())) {
            immersionHelper = new ApplyCallbacks(this);
            LiveWallpaperService lwService = RouteNavigator.getService(LiveWallpaperService.class);
            if (lwService != null) {
                lwService.installLiveWallpaperApk(getActivity(), themeItem, immersionHelper, true, false);
                return;
            }
        }
        // A permission dialog replaces the apply; ApplyCallbacks continues after it.
        WallpaperApplyPermissionDialog permissionDialog = ThemeUtils.getApplyPermissionDialog(themeItem, getActivity(), new ApplyCallbacks(this));
        if (permissionDialog != null) {
            permissionDialog.show();
            return;
        }
        ThemeLog.debug("ImmersionResLitePreviewBase", "doApply startApplyRes" + previewType);
        ThemeLog.debug("ImmersionResLitePreviewBase", "ImmersionResLitePreviewBase.this.hasPayed:" + hasPayed + ",themeItem.getRight:" + themeItem.getRight());
        //如果时试用在次应用时调整为购买的状态
        if (hasPayed && TextUtils.equals("try", themeItem.getRight())) {
            themeItem.setRight(lastResId);
        }

        if (themeItem != null && themeItem.isAiFont()) {
            VivoDataReporter.getInstance().reportAIFontApplyClick(previewMode);
        }
        if (previewType == 105) {
            // Below ROM 15, an online item of type 105 that is not official-complete is stopped
            // when applied free. On ROM 15 the incomplete dialog comes from
            // shouldShowIncompleteDialog instead.
            if (themeItem != null && !themeItem.isOfficialIntegrity() && isUseFree && !themeItem.getIsInnerRes()
                    && !OsVersionUtils.isSystemRom15Version()) {
                VivoDataReporter.getInstance().incompleteBouncedExpose(previewType, resId);
                dialogHelper.showResUseCannotBdDeleted(getActivity(), previewType, resId);
                return;
            }
            // Flip devices with outside apply enabled show a confirm dialog first unless "not
            // remind again" was stored; its listener carries the wallpaper item.
            if (CommonUtils2.getInstance().isFlip()
                    && !SharedPrefUtils.getBooleanSpValue("flip_apply_not_remind_again", false)
                    && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1) {
                FlipApplyThemeConfirmDialog flipApplyDialog = new FlipApplyThemeConfirmDialog(getActivity());
                flipApplyDialog.callback = new FlipDialogListener(this, wallpaperItem);
                flipApplyDialog.show();
            } else {
                applyWallpaperInfo(wallpaperItem);
            }
        } else {
            // The first flag is true only for a VIP user on an item that is VIP-free and intended
            // for VIP use.
            applyRes(themeItem != null && themeItem.isIntendedForVipUse() && isVipUser && themeItem.isVipFreeUse(), true, false);
        }
    }

    public final int getNavBarHeight() {
        // The helper is created on demand, because this can run before initData has created it.
        if (navBarHelper == null) {
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }
        boolean isFoldAndInLauncherTaskbar = false;
        int launcherTaskbarHeight = 0;
        // On foldables a launcher taskbar that is shown takes priority, and its height is used.
        if (CommonUtils2.getInstance().isFold()) {
            isFoldAndInLauncherTaskbar = navBarHelper.getLauncherTaskBarShow();
            if (isFoldAndInLauncherTaskbar) {
                launcherTaskbarHeight = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }
        int bottomHeight = 0;
        if (CommonUtils2.getInstance().isFold()) {
            if (isFoldAndInLauncherTaskbar) {
                bottomHeight = launcherTaskbarHeight;
            } else {
                // Otherwise the gesture bar wins over the navigation bar, and with neither the
                // height is 0.
                if (navBarHelper.getGestureBarOn()) {
                    bottomHeight = navBarHelper.getGestureBarHeight();
                } else if (navBarHelper.getNavBarOn()) {
                    bottomHeight = navBarHelper.getNavbarHeight();
                }
            }
        } else {
            if (navBarHelper.getGestureBarOn()) {
                bottomHeight = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()) {
                bottomHeight = navBarHelper.getNavbarHeight();
            }
        }
        return bottomHeight;
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem themeItem, boolean isDownload) {

    }

    /**
     * Handles the end of a download. On failure it tells cancel from failure; on success it
     * refreshes database-derived fields and restores the right. Both end by reporting the status.
     */
    public void handleResDownloaded(boolean success,ResChangedEventMessage resChangedEventMessage) {
        String packageId = themeItem.getPackageId();
        String status = "complete";
        // A repeated-download cancel returns without any report.
        if (!success) {
            //取消重复下载走这个分支
            if (resChangedEventMessage.isRepeatCanCel()) {
                return;
            }
            boolean isCancelDownload = false;
            // For category 105 the page's own cancel flag decides; other categories use the
            // message.
            if (themeItem.getCategory() == 105) {
                isCancelDownload = isUserCancelDownload;
            } else {
                isCancelDownload = resChangedEventMessage.isCancelDownload();
            }
            if (isCancelDownload) {
                status = "cancel";
            } else {
                // A real failure is reported, a toast is shown except for type 17, and the button
                // leaves the cancel state.
                status = "failed";
                VivoDataReporter.getInstance().reportDownloadResultStatus(previewType, "failed", resId, themeItem.getHasUpdate(), resChangedEventMessage.getDownState(), themeItem.getName());
                // 17不需要缺失toast提示
                if (previewType != 17) {
                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
                }
                if (bottomButtonView != null) {
                    bottomButtonView.cancelDownloadSuccessful();
                }
            }
        } else {
            // With TalkBack on, a completed download is announced on the bottom button.
            if (null != bottomButtonView && !themeItem.getPaperDownCaceled()
                    && themeItem.getFlagDownload() && AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())) {
                bottomButtonView.announceForAccessibility(getString(com.evmerel.theme.R.string.barrier_download_complete));
            }
            // Category 2 reloads the package name, the inner id when it is 0 or less, and, for
            // "apk" packages, the edition from the database. An edition of -1 is ignored.
            if (2 == themeItem.getCategory()) {
                String mPackageName = LiveWallpaperHelper.getPackageNameFromDb(getContext(), packageId);
                themeItem.setPackageName(mPackageName);
                if (themeItem.getInnerId() <= 0) {
                    themeItem.setInnerId(resChangedEventMessage.getItem().getInnerId());
                }
                if (TextUtils.equals(themeItem.getLWPackageType(), "apk")) {
                    int mEdition = LiveWallpaperHelper.getEditionFromDb(getContext(), themeItem.getPackageId());
                    if (mEdition != -1) {
                        themeItem.setEdition(mEdition);
                    }
                }
            } else if (5 != themeItem.getCategory() && 1 != themeItem.getCategory()) {
                // Categories other than 1 and 5: type 7 reloads its vertical offset, and type 16
                // reloads edition and engine version, each ignored when -1.
                if (previewType == 7) {
                    int mOffestY = ResDbUtils.queryOffsetY(getContext(), packageId);
                    themeItem.setOffestY(mOffestY);
                } else if (previewType == 16) {
                    int edition = BusinessAbilityHelper.getWidegtEditionFromDb(getContext(), themeItem.getPackageId());
                    if (edition != -1) {
                        themeItem.setEdition(edition);
                    }
                    int engineVersion = BusinessAbilityHelper.getWidegtEngineVersionFromDb(getContext(), themeItem.getPackageId());
                    if (engineVersion != -1) {
                        themeItem.setEngineVersion(String.valueOf(engineVersion));
                    }
                    ThemeLog.debug("ImmersionResLitePreviewBase", "handleResDownloaded : Widget updated , edition = " + themeItem.getEdition() + " ,engineVersion = " + themeItem.getEngineVersion());
                }
            } else {
                // Categories 1 and 5 reload the lock cid and lock id from the database.
                String lockCId = ResDbUtils.queryLockCId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(lockCId)) {
                    MiscHelpers.logConcat("update unlock cid with ", lockCId, "ImmersionResLitePreviewBase");
                    themeItem.setCId(lockCId);
                }
                String lockId = ResDbUtils.queryLockId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                // lockId is read from db; use it only when it is digits only and not below zero
                if (!TextUtils.isEmpty(lockId) && TextUtils.isDigitsOnly(lockId)) {
                    // Example: "12" gives 12 and is stored when the item has no lock id, "-3"
                    // fails the digits check, and "0" is accepted.
                    int id = Integer.valueOf(lockId);
                    if (id > -1 && TextUtils.isEmpty(themeItem.getLockId())) {
                        PluginUtils.appendIntAndDebug("update unlock id with ", id, "ImmersionResLitePreviewBase");
                        themeItem.setLockId(lockId);
                    }
                }
            }
            androidx.profileinstaller.c_2.s(new StringBuilder("mNewRight:"), lastResId, "ImmersionResLitePreviewBase");
            // The download may have changed the right, so the right stored before it is put back.
            themeItem.setRight(lastResId);
        }
        VivoDataReporter.getInstance().reportResPreviewDownloadResult(themeItem, downloadState, status);
    }
    public boolean isPendingState = false;
    /**
     * Not read or written in the shown code.
     */
    public int pendingIndex = 0;
    public boolean isDownloadByOfficial = false;
    /**
     * The "pfrom" argument. initData uses it to fill the item's and the list's source when theirs
     * is 0.
     */
    public int mIntFrom = 0;
    public boolean isNavBarOn;
    /**
     * This fragment's hashCode, set in onActivityCreated. It identifies the page in the authorize,
     * bought-check and VIP calls, and onDestroy releases the callbacks registered under it.
     */
    public int authorizeType;
    /**
     * Query manager taken from downloadHelper in initData.
     */
    public ListPresenter resQueryManager;

    /**
     * Chooses the apply route by category: static wallpaper (9), the live wallpaper chooser (14),
     * the live install check (2), a download (17), or, for the rest, the VIP, special-try and pay
     * gates before the three-argument apply.
     */
    public final void startApplyRes(final boolean applyLive, boolean autoRing, boolean autoApply, boolean forceUseLock, final boolean repair) {
        // A font opened from the gallery or camera ignores automatic applies.
        if (isFromGalleryOrCamera() && this.previewType == 4 && autoApply) {
            return;
        }
        // Automatic applies need a resumed page, so a download that finishes while paused does not
        // apply.
        if (autoApply && !this.autoPlay) {
            return;
        }

        // 普通壁纸 category=9
        if (this.themeItem.getCategory() == 9) {
            if ((this.themeItem != null) && (getActivity() != null)) {

                // The apply click is reported with the wallpaper preview parameters before
                // anything else.
                if ((this.themeItem != null) && (this.dataGatherInfo != null) && (VivoDataReporter.getInstance() != null)) {
                    HashMap<String, String> packageParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(this.themeItem, this.downloadState, this.dataGatherInfo);
                    VivoDataReporter.getInstance().reportWallpaperPreview(packageParams, "019|003|01|064", 2);
                }

                ThemeWallpaperInfoInUse localwallpaperInUse = GsonUtil.json2Bean(RouteNavigator.getService(WallpaperOperateService.class).getThemeWallpaperInfoFromThemeItem(this.themeItem), ThemeWallpaperInfoInUse.class);

                // An online, non-official wallpaper on a pad whose path ends in .itz takes its
                // landscape paths from the second element of the itz path pair.
                if (CommonUtils2.getInstance().isPad() && !this.themeItem.isOfficial() && !this.themeItem.getIsInnerRes()) {
                    String path;
                    if (!TextUtils.isEmpty(this.themeItem.getPath())) {
                        path = this.themeItem.getPath();
                    } else {
                        path = this.themeItem.getPreview();
                    }
                    if ((!TextUtils.isEmpty(path)) && (path.endsWith(".itz"))) {
                        String wallpaperPathSecond = WallpaperHelper.getWallpaperPathFromItzPath(this.themeItem.getPath())[1];
                        ThemeWallpaperInfo.WallpaperPath wallpaperPath = localwallpaperInUse.wallpaperPath;
                        wallpaperPath.wallpaperDesktopLandPath = wallpaperPathSecond;
                        wallpaperPath.wallpaperLockLandPath = wallpaperPathSecond;
                        MiscHelpers.logDebugConcat("startApplyStaticWallpaper() wallpaperPathSecond=", wallpaperPathSecond, "ImmersionResLitePreviewBase");
                    }
                }
                this.staticWallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
                // Without the static wallpaper service nothing is applied and only a log line is
                // written.
                if (this.staticWallpaperService == null) {
                    ThemeLog.i("ImmersionResLitePreviewBase", "not support wallpaper apply service");
                } else {
                    // Pads never crop, inner wallpapers are named by downloadState, and everything
                    // else is cropped.
                    if (CommonUtils2.getInstance().isPad()) {
                        localwallpaperInUse.needCrop = false;
                    } else if (localwallpaperInUse.isInnerRes) {
                        localwallpaperInUse.wallpaperName = this.staticWallpaperService.getInnerWallpaperNameByPos(this.downloadState);
                    } else {
                        localwallpaperInUse.needCrop = true;
                    }

                    // The listener is kept in applyCallback so that the result returns to this
                    // page while it lives.
                    this.applyCallback = new WallpaperApplyResultListener(this, localwallpaperInUse);
                    StaticWallpaperService service = this.staticWallpaperService;
                    if (service != null) {
                        service.startApplyStaticWallpaper(getActivity(), localwallpaperInUse, true, this.applyCallback);
                    }
                }
            } else {
                ThemeLog.i("ImmersionResLitePreviewBase", "themeItem || activity is null: ");
                ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getString(R.string.toast_apply_fail));
            }
        } else if (this.themeItem.getCategory() == 14) {

            // 动态壁纸 category=14
            if ((this.themeItem != null) && (getActivity() != null)) {
                // The chooser offers video ringtone, live wallpaper and cancel, and
                // RingtoneChoiceListener acts on the choice.
                ArrayList popItems = new ArrayList();
                popItems.add(getString(R.string.tab_video_ring_tone));
                popItems.add(getString(R.string.live_wallpaper));
                popItems.add(getString(R.string.cancel));
                // A type 14 item without a package or service name is completed first.
                if ((this.previewType == 14) && ((TextUtils.isEmpty(this.themeItem.getPackageName())) || (TextUtils.isEmpty(this.themeItem.getServiceName())))) {
                    WallpaperHelper.adjustOnlineLiveItem(this.themeItem);
                }

                VivoContextListDialog dialog = new VivoContextListDialog(getActivity(), popItems);
                dialog.setTitle(getString(R.string.apply));
                dialog.setOnItemClickListener(new RingtoneChoiceListener(this));
                // A dialog that fails to show is only logged.
                try {
                    dialog.show();
                } catch (Exception e) {
                    ThemeLog.e("ImmersionResLitePreviewBase", "showApplySolbeDorMenu: error = ", e);
                }
            } else {
                ThemeLog.i("ImmersionResLitePreviewBase", "themeItem || activity is null: ");
            }
        } else if (this.themeItem.getCategory() == 2) {
            checkLiveInstall();
        } else if (this.themeItem.getCategory() == 16) {
            ThemeLog.d("ImmersionResLitePreviewBase", "applyLittleWidget");
        } else if (this.themeItem.getCategory() == 17) {
            // Category 17 is applied by downloading the item; nothing happens without a download
            // manager.
            if ((this.downloadHelper == null) || (this.downloadHelper.getResDownloadMgr() == null)) {
                return;
            }

            this.downloadHelper.getResDownloadMgr().startDownloadRes(getContext(), this.themeItem, null);
        } else {
            // A font from the gallery or camera asks album edit or apply unless forceUseLock is
            // set.
            if (!forceUseLock && (this.previewType == 4) && (isFromGalleryOrCamera())) {
                showApplySelectDialog(applyLive, autoRing, autoApply);
                return;
            }
            if (this.applyTypes != null) {
                // The split apply map is built from applyLive, repair, the paid state and the
                // pay-dialog check.
                DisassembleApplyUtils.setDisassembleApplyItemMap(applyLive, repair, this.applyTypes, this.themeItem, this.hasPayed, shouldShowPayDialog(), false);
            }
            if (this.previewType == 18 && ApplyThemeUtils.isDiyTheme()) {
                this.themeItem.setUsingIconsAfterUsingDiy(true);
            }

            if (this.themeItem.getCategory() == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 8);
            }
            //如果是特殊VIP专属免费
            if (autoRing && TryUseUtils.isSupportVipFreeResType(this.previewType) && this.themeItem.isVipFreeUse() && this.themeItem.isIntendedForVipUse()) {
                // VIP-free route: when online, a logged-out user goes to the account login;
                // otherwise authorize runs again with check purpose 1 and the autoApply flag. When
                // offline only a toast is shown.
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    if (this.accountService != null && !this.accountService.isLogin()) {
                        //未登录 弹出登录
                        this.accountService.toVivoAccount(getActivity());
                    } else {
                        ThemeLog.d("ImmersionResLitePreviewBase", "vip free use, startApplyRes: need startAuthorize again");
                        PaymentOptions paymentOptions = new PaymentOptions();
                        paymentOptions.setCheckPurpose(1);
                        paymentOptions.setAutoApply(autoApply);
                        BusinessAbilityHelper.startAuthorize(this.authorizeType, this.packageId, this.themeItem, "try", this.hasPayed, true, paymentOptions);

                    }
                    //网络未连接弹窗提示
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.new_empty_network_not_connected_text));
                }

            } else {
                // 试用一次弹窗提示
                if ((this.previewType == 1 || this.previewType == 3) && (TryUseUtils.getSpecialTryUseSPtimes() == 1)) {
                    // When the special try is at its last use, the give-up dialog asks first, and
                    // its listener carries the three flags on.
                    ConfirmActionListener listener = new ConfirmActionListener(this, applyLive, autoRing, autoApply);
                    DismissAlertListener cancel = new DismissAlertListener();
                    String title = getString(com.evmerel.theme.R.string.benefit_try_give_up_toast);
                    DialogUtils.showGiveUpSpecialTryDialog(getContext(), title, listener, cancel);

                } else {
                    // The pay dialog is skipped for automatic applies; shouldShowPayDialog needs
                    // applyCount to be exactly 15.
                    if (shouldShowPayDialog() && !autoApply) {
                        //弹出付费页面前检测网络
                        if (!NetworkUtilities.isNetworkDisConnect()) {
                            if (this.accountService != null && !this.accountService.isLogin()) {
                                //未登录 弹出登录
                                this.accountService.toVivoAccount(getActivity());
                            } else {
                                ThemeLog.d("ImmersionResLitePreviewBase", "startApplyRes: need startAuthorize again");
                                BusinessAbilityHelper.startAuthorize(this.authorizeType, ImmersionResLitePreviewBase.this.packageId, ImmersionResLitePreviewBase.this.themeItem, "try", ImmersionResLitePreviewBase.this.hasPayed, true);
                            }
                        } else {
                            //网络未连接弹窗提示
                            ToastUtils.showToast(getActivity(), getString(R.string.benefit_try_connect_network_toast));
                        }
                    } else {
                        // The flags shift into the three-argument overload: applyLive becomes
                        // isTryUse, autoRing becomes checkLockEngineSupport and autoApply becomes
                        // isCutoutApply.
                        startApplyRes(applyLive, autoRing, autoApply);
                    }
                }
            }
        }
    }

    /**
     * Reads the fragment arguments into fields and builds themeItem. Without arguments nothing is
     * set and themeItem stays null. An exception in the main block finishes the activity.
     */
    public void initData(Bundle paramBundle) {
        this.extras = getArguments();
        if (this.extras == null) {
            return;
        }
        this.applyHelper = (ThemeUriUtils.getInstance());
        try {
            this.extras.getString("taskId");
            this.extras.getBoolean("fromNoti", false);
            // Defaults: type 1, list type 1, position -1, source 0; missing booleans read as
            // false.
            this.previewType = this.extras.getInt("resType", 1);
            this.previewMode = this.extras.getInt("listType", 1);
            this.isFromCpdNotification = this.extras.getBoolean("fromCpdNotification", false);
            this.hasPayed = this.extras.getBoolean("payed", false);
            this.isFromSetting = this.extras.getBoolean("fromSetting", false);
            this.continueFlag = this.extras.getBoolean("tryuse", false);
            this.extras.getBoolean("useVipRes", false);
            this.downloadState = this.extras.getInt("pos", -1);
            this.mIntFrom = this.extras.getInt("pfrom", 0);
            this.isDownloadByOfficial = this.extras.getBoolean("isDownloadByOfficial");
            this.isDetailLoaded = this.extras.getBoolean("isTryUseButtonClick");
            this.isExchange = this.extras.getBoolean("isExchange", false);
            this.redeemCode = this.extras.getString("redeemCode");
            this.fromPackage = this.extras.getString("frompkg");
            // Serializable extras are type-checked; the wrong type keeps the default instance.
            Object gatherInfo = ThemeUtils.getThemeSerializableExtra(this.extras, "gatherInfo");
            if ((gatherInfo instanceof DataGatherInfo)) {
                this.dataGatherInfo = ((DataGatherInfo) gatherInfo);
                ThemeLog.d("ImmersionResLitePreviewBase", "mGatherInfo=" + this.dataGatherInfo);
            }
            Object listInfo = ThemeUtils.getThemeSerializableExtra(this.extras, "listInfo");
            if ((listInfo instanceof ResListInfo)) {
                this.resListInfo = ((ResListInfo) listInfo);
                ThemeLog.d("ImmersionResLitePreviewBase", "mListInfo=" + this.resListInfo);
                if (this.resListInfo != null) {
                    // The gallery form value is compared with 5 to set isGalleBex.
                    this.isGalleBex = (this.resListInfo.galleBexForm == 5);
                }
            }
            Object themeItem = ThemeUtils.getThemeSerializableExtra(this.extras, "themeItem");
            if ((themeItem instanceof ThemeItem)) {
                try {
                    // The page works on the result of clone(), and the ids and right are first
                    // read from it.
                    this.themeItem = (((ThemeItem) themeItem).clone());
                    this.packageId = (this.themeItem.getPackageId());
                    this.resId = (this.themeItem.getResId());
                    this.defaultDesc = (this.themeItem.getRight());
                    this.lastResId = (this.defaultDesc);
                    // List type 15 opens in try mode whatever right the item carried.
                    if (this.previewMode == 15) {
                        this.themeItem.setRight("try");
                        this.defaultDesc = ("try");
                        this.lastResId = ("try");
                    }
                    ThemeLog.d("ImmersionResLitePreviewBase", "package name : " + this.themeItem.getPackageName());

                    // currentPosition starts at -1, so on the first run it takes the res source
                    // type.
                    if (this.currentPosition == -1) {
                        this.currentPosition = (this.themeItem.getResSourceType());
                    }
                    if (this.currentPosition == 401) {
                        this.currentStep = 8;
                    } else if (this.currentPosition == 5) {
                        this.currentStep = 5;
                    }
                    ThemeItem resItem = null;
                    // The local copy is looked up by skin token for category 17, otherwise by res
                    // id, otherwise by package id.
                    if ((this.themeItem.getCategory() == 17) && (!TextUtils.isEmpty(this.themeItem.getBaiduSkinToken()))) {
                        resItem = ThemeUtils.getThemeItemByToken(getContext(), this.themeItem.getBaiduSkinToken());
                    } else if (!TextUtils.isEmpty(this.themeItem.getResId())) {
                        resItem = ThemeUtils.getThemeItemByResId(getContext(), this.themeItem.getResId(), this.themeItem.getCategory());
                    } else if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                        resItem = ThemeUtils.getThemeItem(getContext(), this.themeItem.getPackageId(), this.themeItem.getCategory());
                    }
                    if (resItem != null) {


                        // Restored state keeps its "has_Update" flag; a fresh start takes the flag
                        // from the argument item.
                        if (paramBundle != null) {
                            boolean hasUpdate = paramBundle.getBoolean("has_Update");
                            ThemeLog.d("ImmersionResLitePreviewBase", "hasUpdate from bundle =" + hasUpdate);
                            resItem.setHasUpdate(hasUpdate);
                        } else {
                            resItem.setHasUpdate(this.themeItem.getHasUpdate());
                            ThemeLog.d("ImmersionResLitePreviewBase", "hasUpdate from item =" + this.themeItem.getHasUpdate());
                        }

                        // Without a known update, the edition entries are scanned. The first entry
                        // with the same res id decides, e.g. local edition 3 against entry 4 marks
                        // an update; for category 17 a matching skin token marks one.
                        if (!resItem.getHasUpdate()) {
                            Iterator<ResItemInfo> ie = ResEditionManager.getResEditionEntrys(this.themeItem.getCategory()).iterator();

                            while (ie.hasNext()) {
                                ResItemInfo info = ie.next();
                                if (TextUtils.equals(resItem.getResId(), info.getResId())) {
                                    if (info.getEdition() > resItem.getEdition()) {
                                        resItem.setHasUpdate(true);
                                        ThemeLog.d("ImmersionResLitePreviewBase", "hasUpdate from editManager");
                                    }
                                    break;
                                }

                                if ((resItem.getCategory() == 17) && (TextUtils.equals(resItem.getBaiduSkinToken(), info.getBaiduToken()))) {
                                    ThemeLog.d("ImmersionResLitePreviewBase", "hasUpdate from bdToken");
                                    resItem.setHasUpdate(true);
                                    break;
                                }
                            }

                        }

                        // The higher of the two editions is kept.
                        if (this.themeItem.getEdition() > resItem.getEdition()) {
                            resItem.setEdition(this.themeItem.getEdition());
                        }
                        resItem.setUsage(this.themeItem.getUsage());

                        // Price fields come from the argument item only when its price is zero or
                        // more.
                        if (MathUtils.isFloatBiggerOrEqualsZero(this.themeItem.getPrice())) {
                            resItem.setPrice(this.themeItem.getPrice());
                            resItem.setPrePrice(this.themeItem.getPrePrice());
                            resItem.setBeforeTaxprice(this.themeItem.getBeforeTaxprice());
                            resItem.setBeforeTaxPreprice(this.themeItem.getBeforeTaxPreprice());
                        }
                        resItem.setPageFrom(this.themeItem.getPageFrom());
                        resItem.setEndLeftTime(this.themeItem.getEndLeftTime());
                        // The local item replaces themeItem but keeps the request id, request
                        // time, expire time and privilege token from the argument item.
                        if (this.themeItem != null) {
                            String requestId = this.themeItem.getRequestId();
                            String requestTime = this.themeItem.getRequestTime();
                            long expireTime = this.themeItem.getExpireTime();
                            String token = this.themeItem.getPrivilegeToken();
                            this.themeItem = resItem;
                            this.themeItem.setRequestId(requestId);
                            this.themeItem.setRequestTime(requestTime);
                            this.themeItem.setExpireTime(expireTime);
                            this.themeItem.setPrivilegeToken(token);
                            this.themeItem.setFlagDownload(resItem.getFlagDownload());
                            this.themeItem.setFlagDownloading(resItem.getFlagDownloading());
                        } else {
                            this.themeItem = resItem;
                        }
                    } else {
                        // With no local copy, an online item cannot be downloaded or booked; list
                        // type 15 is kept, and in every other case the path is cleared.
                        if (!this.themeItem.getIsInnerRes()) {
                            this.themeItem.setFlagDownload(false);
                            this.themeItem.setFlagDownloading(false);
                            this.themeItem.setBookingDownload(false);
                        }
                        if (this.previewMode == 15) {
                            this.themeItem.setListType(15);
                        } else {
                            this.themeItem.setPath("");
                        }
                    }
                    this.themeItem.setDownloadByOfficial(this.isDownloadByOfficial);
                    // The four built-in input skin ids for type 12 are treated as inner resources.
                    if ((this.previewType == 12) && ((TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) || (TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) || (TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) || (TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)))) {
                        this.themeItem.setIsInnerRes(true);
                    }

                    ThemeLog.d("ImmersionResLitePreviewBase", "package name : " + this.themeItem.getPackageName());
                    // The ids and rights are read again because themeItem may now be the local
                    // item.
                    this.packageId = (this.themeItem.getPackageId());
                    this.resId = (this.themeItem.getResId());
                    this.defaultDesc = (this.themeItem.getRight());
                    this.lastResId = (this.defaultDesc);
                    ThemeUtils.setStartPath(this.currentStep, this.fromPackage);
                    DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), this.previewType, this.currentStep, 0L, this.fromPackage);
                    // After recreation, the saved preview url list replaces the item's urls when
                    // it is not empty.
                    if (paramBundle != null) {
                        String previewUrlList = paramBundle.getString("savedInstanceStatePreviewUrlList");
                        if (!TextUtils.isEmpty(previewUrlList)) {
                            ArrayList json2imgList = GsonUtil.json2List(previewUrlList, String.class);
                            ThemeLog.d("ImmersionResLitePreviewBase", "onSaveInstanceState: ");
                            if ((json2imgList != null) && (json2imgList.size() > 0)) {
                                this.themeItem.setPreviewUrl(json2imgList);
                            }
                        }
                    }
                    // Source: the item takes the argument source when its own is 0, and the list
                    // takes the argument when it is non-zero or the item's value otherwise.
                    if (this.themeItem.getPfrom() == 0) {
                        this.themeItem.setPfrom(this.mIntFrom);
                    }
                    if (this.resListInfo.pfrom == 0) {
                        if (this.mIntFrom == 0) {
                            this.resListInfo.pfrom = this.themeItem.getPfrom();
                        } else {
                            this.resListInfo.pfrom = this.mIntFrom;
                        }
                    }
                    this.themeItem.getResId();
                    setWallpaperFrom();

                    // Type 9 first loads local wallpaper data and then queues message 101 from
                    // updateLocalData; other types queue 101 directly.
                    if (this.previewType == 9) {
                        loadWallpaperLocalData();
                    } else {
                        resetPendingMessage();
                    }

                    if (this.previewType == 14) {
                        WallpaperHelper.adjustOnlineLiveItem(this.themeItem);
                    }

                    if (TextUtils.isEmpty(this.themeItem.getPackageId())) {
                        this.isPackageMode = false;
                    }
                } catch (Exception e) {
                    ThemeLog.i("ImmersionResLitePreviewBase", "initData : error = " + e.getMessage());
                    finishActivity();
                }
            } else {
                finishActivity();
            }

            // Category 105 and official category 2 items use the 100 window colour mode;
            // everything else uses P3.
            if ((this.themeItem != null) && ((this.themeItem.getCategory() == 105) || ((this.themeItem.getCategory() == 2) && (this.themeItem.isOfficial())))) {
                ThemeUtils.setWindowTo100Mode(this.hostActivity != null ? this.hostActivity.getWindow() : null);
            } else {
                ThemeUtils.setWindowToP3Mode(this.hostActivity != null ? this.hostActivity.getWindow() : null);
            }
            this.currentItem = null;
            ThemeUtils.runOnWorkThread(new ImmersionPreviewTask(this, 0));
            this.accountService = RouteNavigator.getService(AccountService.class);
            if (this.accountService != null) {
                this.accountService.getAccountInfo("openid");
            }
            loadEditThemeItems();
            // A new nav bar helper replaces any earlier one, and its listener posts changes to
            // this page.
            this.isNavBarOn = (this.navBarHelper = new NavBarManager(ThemeApp.getInstance())).getNavBarOn();
            this.navBarHelper.addListener(new app.dispatch2.PostToHandlerCallback(this));
            // downloadHelper is chosen by category; a null themeItem here throws into the catch
            // and finishes the activity.
            this.resQueryManager = (this.downloadHelper = ResMgrFactoryProvider.getInstance().getResMgrFactory(this.themeItem.getCategory())).getResQueryMgr();

        } catch (Exception e) {
            ThemeLog.i("ImmersionResLitePreviewBase", "initData : error = " + e.getMessage());
            finishActivity();
        }
        // A request item in the list info overrides the request id and time.
        if (this.themeItem != null
                && this.resListInfo != null
                && this.resListInfo.requestItem != null) {

            this.themeItem.setRequestId(this.resListInfo.requestItem.getRequestId());
            this.themeItem.setRequestTime(this.resListInfo.requestItem.getRequestTime());


        }
        if (this.themeItem != null) {
            // The apply types need the final themeItem, so they are set last.
            this.applyTypes = DisassembleApplyUtils.initApplyTypes(this.themeItem);
        }
    }

    public String pkgListCacheKey = "";

    // 基本变量
    public boolean mIsAttachedFragment = false;
    public View syriBexBackView;
    public TextView freeLabelText;
    public TextView priceMatchText;
    public TextView discountPriceText;
    public View drawLineView;
    public LinearLayout tryLayout;
    public TextView collectText;
    public TextView seeVipText;
    public View bottomBarView;
    public RecyclerView pagerRecyclerView;
    public ViewStub previewStub;
    public boolean isDetailReady;


    /**
     * Binds and styles every view of the preview page. containerView and ImmersionResLitePreviewBase.this.themeItem must be set
     * first. Most findViewById results are used without a null check, so the inflated layout has
     * to contain those ids.
     */
    public void initView() {
        syriBexBackView = containerView.findViewById(R.id.input_skin_back);

        previewImage = containerView.findViewById(R.id.cached_preview);
        View cachedPreviewLayout = containerView.findViewById(R.id.cached_preview_layout);
        if (ThemeUtils.isOS5SystemFont(ImmersionResLitePreviewBase.this.themeItem) && cachedPreviewLayout != null) {
            cachedPreviewLayout.setBackgroundColor(app.format.ColorUtils.getColor(getContext(), R.color.make_font_footer_os5_bg_color));
        }
        backgroundImage = containerView.findViewById(R.id.gradient_background_color);
        // The cached preview is set up before the pager, so it shows while the pager loads.
        loadCachedPreview();
        previewPager = containerView.findViewById(R.id.immersion_res_view_paper);

        themeViewHelper = new ThemeViewHelper(previewPager);
        try {
            previewAdapter = new ReviewImageViewPaperAdapter(getContext(), getChildFragmentManager(), ImmersionResLitePreviewBase.this.themeItem);
            // A pager whose RecyclerView already holds children is replaced with a new ViewPager2
            // at the same index with the same layout params.
            RecyclerView mRecyclerView = (RecyclerView) previewPager.getChildAt(0);
            // Replace a pager that already holds children with a fresh one at the same position
            if (mRecyclerView != null && getContext() != null && mRecyclerView.getChildCount() > 0) {
                ViewGroup.LayoutParams layoutParams = previewPager.getLayoutParams();
                ViewGroup pagerParent = (ViewGroup) previewPager.getParent();
                int index = pagerParent.indexOfChild(previewPager);
                pagerParent.removeView(previewPager);
                previewPager = new ViewPager2(getContext());
                pagerParent.addView(previewPager, index, layoutParams);
            }
            if (ImmersionResLitePreviewBase.this.themeItem != null && ImmersionResLitePreviewBase.this.themeItem.getCategory() == 16) {
                // Widgets (category 16) get their own page transformer; others have none.
                previewPager.setPageTransformer(new WidgetDetailsPageTransformer());
            } else {
                previewPager.setPageTransformer(null);
            }
            previewPager.setAdapter(previewAdapter);
            // The layout manager swap must follow setAdapter, because it reads the RecyclerView
            // that ViewPager2 set up.
            fixViewPagerLayoutManager();
        } catch (Exception e) {
            ThemeLog.error("ImmersionResLitePreviewBase", "mImmersionViewPaper set adapter err:", e);
        }

        // Reach ViewPager2's internal RecyclerView to turn off its state saving
        try {
            Field tmpfile = ViewPager2.class.getDeclaredField("mRecyclerView");
            tmpfile.setAccessible(true);
            pagerRecyclerView = (RecyclerView) tmpfile.get(previewPager);
            if (pagerRecyclerView != null) {
                pagerRecyclerView.setSaveEnabled(false);
                if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
                    // On pads and foldables the inner RecyclerView gets this fragment's hashCode
                    // as its id.
                    pagerRecyclerView.setId(this.hashCode());
                }
            }
        } catch (Exception e) {
            ThemeLog.error("ImmersionResLitePreviewBase", "fixBugViewpager2 error", e);
        }

        // One page on each side is kept alive.
        previewPager.setOffscreenPageLimit(1);
        previewAdapter.setImmersionImgAdapterCallBack(new PreviewClickListener(this));
        // A video resource with a cached .mp4 url uses it as the only page and sets isDetailReady,
        // so updateDetailViews does not reset the adapter later.
        if (ResListUtils.isVideoRes(ImmersionResLitePreviewBase.this.themeItem.getCategory())) {
            String sharedPreUrl = SharedPrefUtils.getVideoUrl((isPackageMode ? ImmersionResLitePreviewBase.this.themeItem.getPackageId() : ImmersionResLitePreviewBase.this.themeItem.getResId()) + "_" + ImmersionResLitePreviewBase.this.themeItem.getCategory());
            if (!TextUtils.isEmpty(sharedPreUrl) && sharedPreUrl.endsWith(".mp4")) {
                ThemeLog.debug("ImmersionResLitePreviewBase", "loadCachedVideoPreview from videoUrl =" + sharedPreUrl);
                if (previewAdapter != null) {
                    ArrayList previewUrlList = n_2.o(sharedPreUrl);
                    ImmersionResLitePreviewBase.this.themeItem.setPreviewUrl(previewUrlList);
                    ImmersionResLitePreviewBase.this.themeItem.setVideoUrl(sharedPreUrl);
                    setAdapterThemeItem(ImmersionResLitePreviewBase.this.themeItem);
                    isDetailReady = true;
                }
            }
        }
        // onDestroy unregisters this callback.
        previewPager.registerOnPageChangeCallback(pageChangeCallback);
        RelativeLayout resPreviewLayout = containerView.findViewById(R.id.res_preview_layout);
        constraintLayout = containerView.findViewById(R.id.basic_information_module);
        // The controls get bottom padding equal to the bar height so they sit above it.
        constraintLayout.setPadding(0, 0, 0, getNavBarHeight());

        storiesProgressView = containerView.findViewById(R.id.stories);
        storiesProgressView.setStoriesListener(this);
        storiesProgressView.setViewPager(previewPager);
        ThemeUtils.setNightMode(storiesProgressView, 0);

        bottomBarView = containerView.findViewById(R.id.head_background_color);
        contentView = containerView.findViewById(R.id.bottom_background_color);
        // OS5 system fonts hide the header and footer backgrounds and the stories. Types 9, 14 and
        // 2 hide only the stories.
        if (ThemeUtils.isOS5SystemFont(ImmersionResLitePreviewBase.this.themeItem)) {
            if (bottomBarView != null) {
                bottomBarView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            if (storiesProgressView != null) {
                storiesProgressView.setVisibility(View.GONE);
            }
        } else if (ThemeUtils.isOS5SystemFont(ImmersionResLitePreviewBase.this.themeItem)
                || previewType == 9
                || previewType == 14
                || previewType == 2) {
            if (storiesProgressView != null) {
                storiesProgressView.setVisibility(View.GONE);
            }
        }

        priceLayout = containerView.findViewById(R.id.price_module_linear);
        priceText = containerView.findViewById(R.id.tv_price);
        freeLabelText = containerView.findViewById(R.id.item_text_free_label);

        FontSizeUtils.resetFontsizeIfneeded(getContext(), priceText, 5);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), freeLabelText, 5);

        priceMatchText = containerView.findViewById(R.id.tv_price_match);

        discountText = containerView.findViewById(R.id.tv_discount);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), discountText, 5);

        bottomContainer = containerView.findViewById(R.id.underlined_price);
        discountPriceText = containerView.findViewById(R.id.tv_discount_price);
        drawLineView = containerView.findViewById(R.id.draw_line);
        ThemeUtils.setNightMode(drawLineView, 0);

        tryLayout = containerView.findViewById(R.id.ll_vip_see);
        // Each clickable row gets a PreviewClickDispatcher with its own index, 0 to 7.
        tryLayout.setOnClickListener(new PreviewClickDispatcher(this, 0));
        applyText = containerView.findViewById(R.id.tv_vip_free);
        collectText = containerView.findViewById(R.id.tv_limit_discount);
        TypefaceUtils.setTypeface(applyText, 40);
        TypefaceUtils.setTypeface(collectText, 40);
        seeVipText = containerView.findViewById(R.id.tv_see_vip);
        actionLayout = containerView.findViewById(R.id.details_module_linear);
        actionLayout.setOnClickListener(new PreviewClickDispatcher(this, 1));

        if (ThemeUtils.isOS5SystemFont(ImmersionResLitePreviewBase.this.themeItem) && actionLayout != null) {
            int mDimen40 = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_40);
            actionLayout.setMinimumHeight(mDimen40);
        }
        detailsText = containerView.findViewById(R.id.tv_details);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), detailsText, 5);

        countText = containerView.findViewById(R.id.tv_details_button);
        int textSize = DensityUtil.sp2pxInt(12);
        int fontDrawableId = R.drawable.ic_right_back_icon;
        Drawable drawable = null;
        // The symbol font arrow is used when it is supported, and the drawable resource otherwise.
        if (FontSymbolSupport.isSupported() && getActivity() != null) {
            drawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(
                    1049896, 400, textSize, fontDrawableId, getActivity(), R.color.white, 5);
        }
        if (drawable == null) {
            drawable = getResources().getDrawable(fontDrawableId);
        }
        countText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), countText, 5);
        countText.setOnClickListener(new PreviewClickDispatcher(this, 2));

        LinearLayout shareCollectAvatarLayout = containerView.findViewById(R.id.basic_information);

        shareLayout = containerView.findViewById(R.id.share_ll);
        shareLayout.setOnClickListener(new PreviewClickDispatcher(this, 3));

        collectLayout = containerView.findViewById(R.id.collect_ll);
        collectLayout.setOnClickListener(new PreviewClickDispatcher(this, 4));

        avatarLayout = containerView.findViewById(R.id.avatar_ll);
        avatarLayout.setOnClickListener(new PreviewClickDispatcher(this, 5));
        accessibilityLayout = containerView.findViewById(R.id.try_out_ll);
        accessibilityLayout.setOnClickListener(new PreviewClickDispatcher(this, 6));
        bottomButtonLayout = containerView.findViewById(R.id.update_ll);
        bottomButtonLayout.setOnClickListener(new PreviewClickDispatcher(this, 7));

        downloadButtonView = containerView.findViewById(R.id.update_icon);
        bottomButtonText = containerView.findViewById(R.id.tv_update_text);

        bottomButtonText.setSelected(true);

        FontSizeUtils.resetFontsizeIfneeded(getContext(), bottomButtonText, 5);

        avatarIcon = containerView.findViewById(R.id.avatar_icon);

        countText2 = containerView.findViewById(R.id.tv_name_text);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), countText2, 5);

        collectAnimView = containerView.findViewById(R.id.collect_icon);

        // The collect animation comes from collect.json; setAnimationFrame later plays frames 0 to
        // 49 or from 50 to the end.
        collectAnimView.setAnimationFromJson(CommonUtils2.getJson("collect.json"), "collect");
        collectCountText = containerView.findViewById(R.id.tv_collect_text);
        collectCountText.setFocused(true);
        collectCountText.setMarqueeNum(-1);
        TypefaceUtils.setTypeface(collectCountText, 55);

        FontSizeUtils.resetFontsizeIfneeded(getContext(), collectCountText, 5);

        shareIcon = containerView.findViewById(R.id.share_icon);
        shareText = containerView.findViewById(R.id.tv_share_text);
        shareText.setFocused(true);
        shareText.setMarqueeNum(-1);
        TypefaceUtils.setTypeface(shareText, 55);

        FontSizeUtils.resetFontsizeIfneeded(getContext(), shareText, 5);

        trialFunctionView = containerView.findViewById(R.id.try_out_icon);

        marqueeTextView = containerView.findViewById(R.id.tv_try_out_text);
        marqueeTextView.setFocused(true);

        TypefaceUtils.setTypeface(marqueeTextView, 55);

        if (FontSymbolSupport.isSupported()) {
            int shareSize = getResources().getDimensionPixelOffset(R.dimen.immersion_share_icon_size);
            VViewUtils.viewAutoSize(shareIcon, shareSize, shareSize, 5);

            int size = getResources().getDimensionPixelOffset(R.dimen.immersion_collect_icon_size);
            VViewUtils.viewAutoSize(collectAnimView, size, size, 5);
            VViewUtils.viewAutoSize(trialFunctionView, size, size, 5);
        }

        FontSizeUtils.resetFontsizeIfneeded(getContext(), marqueeTextView, 5);

        titleBarView = containerView.findViewById(R.id.vivo_base_titleview);

        bottomButtonView = containerView.findViewById(R.id.bottom_button);
        // The button counts as from settings when opened from settings or from the system local
        // list.
        bottomButtonView.setFromSetting(isFromSetting || ThemeUtils.isFromSystemLocal(resListInfo));
        bottomButtonView.setFromSystemLocal(ThemeUtils.isFromSystemLocal(resListInfo));
        bottomButtonView.setButtonClickNotificationEvent(this);
        bottomButtonLayout2 = containerView.findViewById(R.id.tv_bottom_button);

        // ROM 16 gives both buttons wrap-content height with a 46 dp minimum.
        if (OsVersionUtils.isSystemRom16Version()) {
            adjustMinHeight(bottomButtonView);
            adjustMinHeight(bottomButtonLayout2);
        }

        int navBarHeight = getNavBarHeight();
        // The layout update is posted to the UI thread with the bar height.
        ThemeUtils.runOnUiThread(new ImmersionLayoutUpdater(this, navBarHeight));
        AccessibilityUtils2.setViewNoAccessibility(previewPager);
        previewStub = containerView.findViewById(R.id.preview_layout_stub);
        int stubBackground = R.drawable.details_background_forty_transparent;

        // Widgets use the gradient backgrounds; themes (category 1) use the 80% footer and the
        // rest the 40% one. OS5 keeps no backgrounds.
        if (previewType == 16) {
            stubBackground = R.drawable.details_buttom_gradient_background;
            bottomBarView.setBackgroundResource(R.drawable.details_head_gradient_background);
        } else {
            if (!ThemeUtils.isOS5SystemFont(ImmersionResLitePreviewBase.this.themeItem)) {
                bottomBarView.setBackgroundResource(R.drawable.head_gradient_background);
            }
            if (ImmersionResLitePreviewBase.this.themeItem.getCategory() == 1) {
                stubBackground = R.drawable.details_background_eighty_transparent;
            }
        }
        if (!ThemeUtils.isOS5SystemFont(ImmersionResLitePreviewBase.this.themeItem)) {
            contentView.setBackgroundResource(stubBackground);
        }
        // The navigation icon 3909 and a 16 sp title; the menu and navigation clicks go to the
        // given listeners.
        titleBarView.showInCenter(false).setNavigationContentDescription().
                setNavigationIcon(3909).setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16)
                .setMenuItemTint(102, getActivity()).setMenuItemClickListener(new MenuItemClickListener(this))
                .setNavigationOnClickListener(new AddShortcutClickListener(this));
        if (!ThemeUtils.isOS5SystemFont(ImmersionResLitePreviewBase.this.themeItem)) {
            titleBarView.disableToolbarNightMode();
            titleBarView.setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT);
            VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060936, ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON, R.drawable.ic_os5_wallpaper_preview);
            titleBarView.addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102).setMenuItemTint(102, getActivity());
        }

        // The online preview of a category 2 wallpaper on a phone or flip, when not interactive,
        // starts with the layout-fullscreen system UI.
        if (CommonUtils2.getInstance().isPhoneOrFlip() && RouteNavigator.isInstance(this, "/BaseRich/main/ImmersionResPreviewOnline")
                && ImmersionResLitePreviewBase.this.themeItem.getCategory() == 2 && !isInteractionLiveWallpaper()) {
            showSystemUi();
        }

        titleBarView.setFitSystemHeightByWindowInsets(false);
        titleBarView.getMenuItem(2, false);

        // Edit wallpapers hide share, collect and author.
        if (LiveWallpaperHelper.isEditWallpaper(ImmersionResLitePreviewBase.this.themeItem)) {
            shareLayout.setVisibility(View.GONE);
            collectLayout.setVisibility(View.GONE);
            avatarLayout.setVisibility(View.GONE);
            collectAnimView.setVisibility(View.GONE);
            collectCountText.setVisibility(View.GONE);
        }
        // On pads and foldables category 9 hides the author row, and online items there also hide
        // share.
        if (ImmersionResLitePreviewBase.this.themeItem.getCategory() == 9 && (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())) {
            avatarLayout.setVisibility(View.GONE);
        }
        if (ImmersionResLitePreviewBase.this.themeItem.getCategory() == 9 && !ImmersionResLitePreviewBase.this.themeItem.getIsInnerRes() && (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())) {
            shareLayout.setVisibility(View.GONE);
        }
        updateGridSystem();

        int color = ThemeApp.getInstance().getResources().getColor(R.color.text_shadow_layer_color, null);
        ThemeUtils.setTextShadowLayer(detailsText, color);
        ThemeUtils.setTextShadowLayer(countText, color);
        ThemeUtils.setTextShadowLayer(priceText, color);
        ThemeUtils.setTextShadowLayer(freeLabelText, color);
        ThemeUtils.setTextShadowLayer(priceMatchText, color);
        ThemeUtils.setTextShadowLayer(discountText, color);
        ThemeUtils.setTextShadowLayer(discountPriceText, color);
        ThemeUtils.setTextShadowLayer(countText2, color);
        ThemeUtils.setTextShadowLayer(shareText, color);
        ThemeUtils.setTextShadowLayer(collectCountText, color);
        ThemeUtils.setTextShadowLayer(marqueeTextView, color);

        // Input method previews show a tip placed just below the centered keyboard preview
        if (previewType == 12 || previewType == 17) {
            float appRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            int topMargin = 0;
            int appHeight = 0;
            hintTextView = containerView.findViewById(R.id.tip_of_input);
            TypefaceUtils.setTypeface(hintTextView, 40);
            Resources resources = ThemeApp.getInstance().getResources();
            if (previewType == 12) {
                hintTextView.setText(resources.getString(R.string.tip_of_only_adapt_input, InputImeUtils.getJoviInputName()));
                int hintLayoutHeight = resources.getDimensionPixelSize(R.dimen.margin_240);
                hintLayoutHeight = (int) (hintLayoutHeight * appRate);
                appHeight = hintLayoutHeight;
            } else if (previewType == 17) {
                hintTextView.setText(resources.getString(R.string.tip_of_only_adapt_input, resources.getString(R.string.baidu_input_new)));
                appHeight = resources.getDimensionPixelSize(R.dimen.baidu_input_preview_height);
                appHeight = (int)(appHeight * appRate);
            }
            hintTextView.setVisibility(View.VISIBLE);
            int realScreenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
            int lock_statusbar_height = resources.getDimensionPixelSize(R.dimen.margin_50);
            lock_statusbar_height = (int)(lock_statusbar_height * appRate);
            int translation = resources.getDimensionPixelSize(R.dimen.margin_12);
            translation = (int)(translation * appRate);
            // Example: screen 2400, keyboard preview 600, status 50, shift 12 gives (2400-600)/2 +
            // 600 - 50 + 12 = 1462 px.
            topMargin = (realScreenHeight - appHeight) / 2 + appHeight - lock_statusbar_height + translation;

            if (hintTextView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hintTextView.getLayoutParams();
                params.topMargin = topMargin;
                hintTextView.setLayoutParams(params);
            }
        }
    }
    public String mUsingLockWallpaperId;
    public boolean isFromRelatedRes = false;
    public CallbackClickableSpan userAgreementCallback;

    /**
     * Makes the view wrap its content with at least dimen_46 of height; a null view is only
     * logged.
     */
    public final void adjustMinHeight(ViewGroup textView) {
        if (textView == null) {
            ThemeLog.w("ImmersionResLitePreviewBase", "textView is null.");
            return;
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        textView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dimen_46));
    }

    /**
     * Cancels the running download: reports it, marks the user cancel, asks the download manager
     * to cancel, restores the right and redraws the button.
     */
    public final void cancelDownload() {

        //cancel report
        if(dataGatherInfo != null && themeItem != null){
            VivoDataReporter.getInstance().reportImmersionResPreviewCancelBtnClick(themeItem, downloadState, dataGatherInfo);
            VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, downloadState, "cancel", dataGatherInfo);
        }

        isUserCancelDownload = true;
        // 加入下载结果上报：用户取消下载
        VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(),
                "cancel", themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());
        ResourceProvider downloadHelper = this.downloadHelper;
        if (downloadHelper != null && downloadHelper.getResDownloadMgr() != null) {
            downloadHelper.getResDownloadMgr().cancelDownload(getContext(), themeItem, new DownloadVOBuilder()
                    .setUpdate(themeItem.getHasUpdate())
                    .build());
        }
        // A priced item whose last right was not try is marked paid. If it is already downloaded
        // and the page opened as try, a KeyZipTask runs on the item path.
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !ThemeUtils.isTryuseRes(lastResId)) {
            hasPayed = true;
            if (themeItem.getFlagDownload() && ThemeUtils.isTryuseRes(defaultDesc)) {
                String path = themeItem.getPath();
                int resType = previewType;
                String pkgName = themeItem.getPackageId();
                ThreadRunner.getInstance().runThread(new KeyZipTask(path, resType, pkgName));
            }
        }

        // The right returns to the value the page opened with.
        lastResId = defaultDesc;
        if (themeItem != null && bottomButtonView != null) {
            bottomButtonView.stopProgressAnim();
            bottomButtonView.initData(themeItem, false);
        }
    }

    public final void checkLiveInstall() {
        boolean currentWallpaperMuteState = false;
        if (previewPager != null) {
            // The child fragment with id 2, when it is a video page, gives the music state.
            Fragment fragment = getChildFragmentManager().findFragmentById(2);
            if (fragment instanceof ImmersionResPreviewVideoPaperItem) {
                currentWallpaperMuteState = ((ImmersionResPreviewVideoPaperItem) fragment).getMusicOn();
            }
        }
        boolean isLiveWallpaperOnline = themeItem != null && themeItem.getCategory() == 2;
        // For category 2, which is the only caller's category, musicOn is always false.
        boolean musicOn = !isLiveWallpaperOnline && currentWallpaperMuteState;

        // "apk" and "apk_res" packages are applied at once.
        if (TextUtils.equals(themeItem.getLWPackageType(), "apk") || TextUtils.equals(themeItem.getLWPackageType(), "apk_res")) {
            startLiveWallpaperApply();
            return;
        }

        // Any other non-empty type except "mp4" stops here.
        if (!TextUtils.isEmpty(themeItem.getLWPackageType()) && !TextUtils.equals(themeItem.getLWPackageType(), "mp4")) {
            return;
        }

        if (TextUtils.isEmpty(themeItem.getLWPackageType())
                || TextUtils.equals(themeItem.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            // Empty types and the online live package use the online service name, and an install
            // prompt appears when that package is missing.
            themeItem.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
            boolean isInstalled = ApplyThemeUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            if (!isInstalled) {
                showLiveOnlineInstallTipsDialog(getActivity(), musicOn);
            } else {
                startLiveWallpaperApply();
            }
        }

    }

    /**
     * Deletes the downloaded resource through the delete manager. deleteEnd is called back when it
     * is done.
     */
    public final void deleteRes() {


        // A finishing activity does nothing.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewDeleteBtnClick(themeItem, downloadState, dataGatherInfo);
        }

        VivoDataReporter.getInstance().reportResPreviewDeleteButtonClick(themeItem, resListInfo.pfrom);

        // A type 105 item in use cannot be deleted; only a toast is shown.
        if (themeItem.getUsage() && previewType == 105) {
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.use_cannot_be_deleted));
            return;
        }


        if (downloadHelper != null) {
            ThemeLog.d("ImmersionResLitePreviewBase", "startDeleteRes: mResMgrFactory is not null");
            ResDeleteMgr resDeleteMgr = downloadHelper.getResFuncMgr();
            ((CommonResDeleteMgr) resDeleteMgr).deleteRes(getContext(), themeItem, new DeleteVOBuilder()
                    .setCallback(this)
                    .build());
        }

        // The button is redrawn right away, before the delete callback arrives.
        ThemeLog.d("ImmersionResLitePreviewBase", "startDeleteRes, packagename : " + themeItem.getPackageName());

        if (bottomButtonView != null && themeItem != null) {
            bottomButtonView.initData(themeItem, false);
        }
    }

    /**
     * Mode 0 of DispatchRunnable carries the apply parameters, and the runnable is kept for
     * removal in onDestroy.
     */
    public final void postApplyTask(ApplyParams params) {
        delayedRunnable = new DispatchRunnable(0, this, params);
        ThreadManager.getInstance().postRunnable(delayedRunnable);
    }

    /**
     * Starts or re-authorizes a download with the given right. A new download starts only for an
     * update or an item that is not downloaded, and only when it is not already downloading;
     * otherwise authorize runs.
     */
    public final void startDownload(ThemeItem resItem, String right, boolean isUpdate) {
        // Without the storage permission nothing happens, and the request is left to the
        // permission flow.
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }

        if(dataGatherInfo != null && themeItem != null){
            VivoDataReporter.getInstance().reportImmersionResPreviewDownloadBtnClick(themeItem, downloadState, dataGatherInfo);
        }

        // Download type, set only when empty: paid gives "5", a price that is not above zero gives
        // "6", VIP-free with VIP status gives "7", and anything else gives "1".
        if(themeItem != null && TextUtils.isEmpty(themeItem.getDownLoadType())){
            String downLoadType = themeItem != null ? (themeItem.getHasPayed() ? "5"
                    : (!MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) ? "6"
                    : (themeItem.isVipFreeUse() && themeItem.isVipStatus() ? "7" : "1"))) : "0";
            themeItem.setDownLoadType(downLoadType);
        }

        VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, downloadState);

        ThemeLog.d("ImmersionResLitePreviewBase", "buyType:" + right + ",mNewRight:" + lastResId);
        themeItem.setRight(right);
        // A try right records this res id as the last try download; category 12 records its own
        // id.
        if (ThemeUtils.isTryuseRes(right)) {
            Downloads.sLastDownloadTryResId = resItem.getResId();
        }

        if(resItem.getCategory() == 12){
            Downloads.sLastDownloadSyriBexId = themeItem.getResId();
        }

        lastResId = right;
        isUserCancelDownload = false;
        themeItem.setRight(right);

        // Example: a downloaded item with isUpdate false goes to the authorize branch, not to a
        // new download.
        if ((isUpdate || !resItem.getFlagDownload()) && !resItem.getFlagDownloading()) {
            ResourceProvider downloadHelper = this.downloadHelper;
            if (downloadHelper != null && downloadHelper.getResDownloadMgr()!=null) {
                downloadHelper.getResDownloadMgr().startDownloadRes(getContext(), themeItem, new DownloadVOBuilder()
                        .setUpdate(isUpdate)
                        .setDownloadRight(lastResId)
                        .setBooking(themeItem.isBookingDownload())
                        .build());
            }
            if (isUpdate) {
                ArrayList<String> update = new ArrayList<String>();
                update.add(themeItem.getResId());
                VivoDataReporter.getInstance().reportResUpdate("1", update);
            }
            // 记录当前下载开始时间
            themeItem.setDownloadTime(System.currentTimeMillis());

            // An update on connection type 2, with auto update off and never asked, asks once and
            // stores that it asked.
            if (isUpdate && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled() && 2 == NetworkUtilities.getConnectionType()) {
                dialogHelper.showEnableAutoUpdateDialog();
                ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
            if (isUpdate) {
                DataGatherUtils.reportResUpgrade(getActivity(), previewType, 956);
            }

            //  详情页面下载资源时就缓存缩略图
            ThumbCacheUtils.cacheOnlineThumb(previewType, themeItem);

            if(themeItem != null && !themeItem.getHasUpdate() && bottomButtonView != null){
                bottomButtonView.initData(themeItem, false);
            }
        } else {
            BusinessAbilityHelper.startAuthorize(authorizeType, packageId, themeItem, right, hasPayed, true);
        }
    }

    /**
     * Replaces any running local-data task with one for this item. Its result arrives in
     * updateLocalData.
     */
    public void loadWallpaperLocalData() {
        if (loadLocalTask != null) {
            // The old callback is reset before the cancel, so a result it was already producing is
            // ignored.
            loadLocalTask.resetCallback();
            if (!loadLocalTask.isCancelled()) {
                loadLocalTask.cancel(true);
            }
        }

        ArrayList<ThemeItem> items = new ArrayList<>();
        if (themeItem != null) {
            items.add(themeItem);
        }

        loadLocalTask = new LoadLocalDataTask(previewType, 2, items, this);
        try {
            ThreadManager.getInstance().postTask(loadLocalTask, new String[]{""});
        } catch (Exception e) {
            ThemeLog.e("ImmersionResLitePreviewBase", "loadWallpaperLocalData: e = ", e);
        }

    }

    /**
     * Returns false when the mobile-data dialog was shown, leaving its result to go on; true means
     * go on now. Wi-Fi, overseas builds and free data traffic always give true.
     */
    public final boolean showMobileDialogIfNeeded(boolean triggerApply) {
        boolean needShowDialog = false;
        if (!NetworkUtilities.isWifiConnected() && !ThemeDialogManager.overseasFlag
                && !BusinessAbilityHelper.freeDataTraffic()) {
            needShowDialog = true;
        }

        if (needShowDialog) {
            if (dialogHelper.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, triggerApply, themeItem.getCategory())) {
                return false;
            }

        }
        return true;
    }

    /**
     * Clears the pause flag and, for wallpapers, writes the info file before the download starts.
     * Note the argument order changes to startDownload(item, right, isUpdate).
     */
    public final void prepareDownload(ThemeItem resItem, boolean isUpdate, String right) {
        isPauseRequested = false;
        if (resItem != null && resItem.getCategory() == 9) {
            ThemeUtils.writeWallpaperInfoFile(resItem);
        }
        startDownload(resItem, right, isUpdate);

    }

    /**
     * Like showMobileDialogIfNeeded, but category 17 always goes on, and the dialog gets
     * BookingDownloadCallback with the right to resume later.
     */
    public final boolean showMobileDialogForBuy(String right, boolean isUpdate) {
        boolean netAction = true;
        if (17 != themeItem.getCategory() &&
                !NetworkUtilities.isWifiConnected()
                && !ThemeDialogManager.overseasFlag
                && !BusinessAbilityHelper.freeDataTraffic()) {
            if (dialogHelper.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, true, themeItem.getCategory(),
                    isUpdate, new BookingDownloadCallback(this, right))) {
                netAction = false;
            }
        }
        return netAction;
    }

    /**
     * Applies through ResApplyManager after the unlock service check. forTryUseApply sets apply
     * state 1 and reports the try, and forceDirect selects start mode 1.
     */
    public final void startApplyRes(boolean forTryUseApply,  boolean forceDirect) {
        if (applyManager == null) {
            boolean  applyFrontFlag = true;
            // Fonts opened from settings before Android Q do not apply in the front.
            if(previewType == 4
                    && isFromSetting  && !ThemeUtils.isAndroidQorLater()) {
                applyFrontFlag = false;
            }
            applyManager = new ResApplyManager(getContext(),  false,false, applyFrontFlag, isFromSetting  );
        }
        if (ApplyThemeUtils.isNeedInstallUnlockService(themeItem)) {
            dialogHelper.showInstallUnlockServiceDialog();
            return;
        }


        applyManager.setEndTryUse(false);

        applyManager.setApplyState(forTryUseApply ? 1 : 0);

        if (forTryUseApply) {
            DataGatherUtils.reportTryUseApplyInfo(getActivity(), previewType,
                    dataGatherInfo.cfrom, dataGatherInfo.setId, packageId);
        }

        // The status bar is released before the apply starts.
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        ThemeLog.d("ImmersionResLitePreviewBase", "startApplyRes, packagename : " + themeItem.getPackageName() + ", " + themeItem.getOffestY() + "version=" + themeItem.getVersion());

        // Results go to the caller before the apply.
        collectSetResult();
        exchangeSetResult();

        applyManager.startApply(themeItem, forceDirect ? 1 : 0);
    }

    @Override
    public void noCacheAndDisconnected(boolean noCache) {}

    /**
     * Download click after the mobile data check. A priced item downloads as "own" when paid and
     * otherwise starts a try purchase. Price zero needs a login and then checks bought. A negative
     * price downloads as "free".
     */
    public final void onClickDownloadEvent(boolean isSupport) {
        if (showMobileDialogIfNeeded(true)) {
            ThemeLog.d("ImmersionResLitePreviewBase", "onClickDownloadEvent price = " + themeItem.getPrice());
            if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {//购买
                if(hasPayed){
                    prepareDownload(themeItem,false,"own");
                } else {
                    startPurchase(true, false);
                    VivoDataReporter.getInstance().reportResPreviewFooterButClick("11", previewType, listPosition, resId, isSupport, themeItem, resListInfo.listId, resListInfo);
                }
            } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
                if(BusinessAbilityHelper.isLogin()) {
                    startPurchase(false, true);
                } else {
                    // 跳转登陆
                    isCancelDownload = true;
                    // The login interrupts the flow; onResume sees isCancelDownload and continues
                    // the purchase.
                    BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                }

            } else {
                if (themeItem.getCategory() == 17) {
                    VivoDataReporter.reportResourceApplyStatus(themeItem.getResId(), "startup", themeItem.getCategory());
                }
                prepareDownload(themeItem,false,"free");
            }
        }
    }

    public void onPreviewPause() {}

    /**
     * previewType is read from the "resType" argument (default 1) before initOnCreate, which runs
     * for every type except 105. authorizeType takes this instance's hashCode and is passed to
     * startAuthorize.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bought-success dialog is recreated after recreation.
        ThemeDialogManager.recreateResBoughtSuccessDialog(this, false);
        // ARouter fills the injected fields.
        ARouter.getInstance().inject(this);
        if (getArguments() != null) {
            previewType = getArguments().getInt("resType", 1);
        }
        // The hashCode identifies this fragment instance in the payment and VIP callbacks.
        authorizeType = hashCode();
        if (previewType != 105) {
            initOnCreate(savedInstanceState);
        }

        // extras is set only by initData, so type 105, which skips it, also skips these reports.
        if (extras != null) {
            hasLoaded = getArguments().getBoolean("notificationBuy", false);
            if (hasLoaded) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(2);
            }
            boolean hasToTryuse = getArguments().getBoolean("notificationTryuse", false);
            if (hasToTryuse) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(3);
            }
        }

        if (previewType == 16) {
            ThemeLog.d("ImmersionResLitePreviewBase", "registerWigdetBroadcast");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The dialog manager needs a context, so it is created at attach time;
        // ResDialogResultListener routes results to onResDialogResult.
        dialogHelper = new ThemeDialogManager(getContext(), new ResDialogResultListener(this));
        userAgreementCallback = new CallbackClickableSpan(this);
    }

    @Override
    public void onBindResponsive(ResponsiveState state) {
        // The grid update applies only on ROM 16 or the inner screen.
        if (!OsVersionUtils.isSystemRom16Version() && !FoldScreenUtils.isInnerScreen()) {
            return;
        }
        updateGridSystem();
    }

    public String mAuthor = "";

    public boolean isResPreviewExposure = false;

    @Override
    public void onClick(View view) {
        // A null item or view, or a fast double tap on the same id, is ignored.
        if (themeItem == null || view == null || FastClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.share_ll) {
            // Share first needs the agreement, or the online switch; both store pending action
            // 101. Without those gates the share click does nothing here.
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogHelper.requestUserAgreementDialog(userAgreementCallback);
                pendingAction = 101;
                return;
            } else if (!SharedPrefUtils.getOnlineSwitchState()
                    && dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 101;
                return;
            }
        } else if (view.getId() == R.id.avatar_ll) {
            // Author: a network check, then a login, then the author page.
            if (!checkNetworkConnected()) {
                return;
            }
            if (BusinessAbilityHelper.isLogin()) {
                VivoDataReporter.getInstance().reportPreviewAuthorClick(previewType, themeItem.getResId(), themeItem.getAuthor(), themeItem.getName(), themeItem);

                VivoDataReporter.getInstance().reportPreviewAuthorClick(currentStep, themeItem);
                switch (themeItem.getCategory()) {
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 12:
                    case 14:
                    case 16:
                    case 17:
                    case 18: {
                        if (NetworkUtilities.isNetworkDisConnect()) {
                            ToastUtils.showNetworkErrorToast();
                            return;
                        }
                        String author = themeItem.getAuthor();
                        ThemeLog.d("ImmersionResLitePreviewBase", "jump to " + author + " resType--" + previewType);
                        if (TextUtils.isEmpty(author)) {
                            author = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                        }
                        // An author id other than empty or "0" opens the author page; otherwise an
                        // author label list is built with list type 2 and subListType 14.
                        if (!TextUtils.isEmpty(themeItem.getAuthorId()) && !TextUtils.equals(themeItem.getAuthorId(), "0")) {
                            ResListUtils.gotoAuthorPage(getActivity(), themeItem, author);
                        } else {
                            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
                            resListInfo.resType = previewType;
                            resListInfo.title = author;
                            resListInfo.listType = 2;
                            resListInfo.subListType = 14;
                            resListInfo.cfrom = dataGatherInfo.cfrom;
                            resListInfo.showBack = true;
                            resListInfo.fromPreviewResId = themeItem.getResId();
                            ResListUtils.startLabelOrAuthorResListActivity(getActivity(), resListInfo);
                        }
                        DataGatherUtils.reportAuthorClick(themeItem);
                        break;
                    }
                    // Category 2 always opens the author page, with its network check made for the
                    // page type.
                    case 2: {
                        if (NetworkUtilities.isNetworkDisConnect(previewType)) {
                            ToastUtils.showNetworkErrorToast();
                            return;
                        }
                        if (themeItem != null) {
                            String authorName = themeItem.getAuthor();
                            if (TextUtils.isEmpty(authorName)) {
                                authorName = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                            }
                            ResListUtils.gotoAuthorPage(getContext(), themeItem, authorName);
                            DataGatherUtils.reportAuthorClick(themeItem);
                        }
                        break;
                    }
                    case 9: {
                        if (NetworkUtilities.isNetworkDisConnect(9)) {
                            ToastUtils.showNetworkErrorToast();
                            return;
                        }
                        String author2 = themeItem.getAuthor();
                        ThemeLog.d("ImmersionResLitePreviewBase", "jump to " + author2 + " resType--" + previewType);
                        if (TextUtils.isEmpty(author2)) {
                            author2 = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                        }
                        if (!TextUtils.isEmpty(themeItem.getAuthorId()) && !TextUtils.equals(themeItem.getAuthorId(), "0")) {
                            ResListUtils.gotoAuthorPage(getActivity(), themeItem, author2);
                        } else {
                            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
                            resListInfo.resType = previewType;
                            resListInfo.title = author2;
                            resListInfo.listType = 2;
                            resListInfo.subListType = 14;
                            resListInfo.cfrom = dataGatherInfo.cfrom;
                            resListInfo.showBack = true;
                            resListInfo.fromPreviewResId = themeItem.getResId();
                            ResListUtils.startLabelOrAuthorResListActivity(getActivity(), resListInfo);
                        }
                        DataGatherUtils.reportAuthorClick(themeItem);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (view.getId() == R.id.collect_ll) {
            // Collect: the online switch stores 102, then the network check and the login.
            if (!SharedPrefUtils.getOnlineSwitchState() && null != dialogHelper) {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 102;
                return;
            }
            if (!checkNetworkConnected()) {
                return;
            }
            if (BusinessAbilityHelper.isLogin()) {
                if (null != collectManager && null != themeItem) {
                    collectManager.setCollectionSuccessDialogDate(getContext(), themeItem);
                }
                // The new collect state is the opposite of the current one; the event id reports
                // the state before the toggle.
                collectManager.reportCollect(themeItem.getResId(), themeItem.getCategory(), !themeItem.getCollectState(), -1);
                int eventId = themeItem.getCollectState() ? 1 : 0;
                VivoDataReporter.getInstance().reportImmersionResPreviewFavoriteExpose(themeItem, eventId, downloadState);
                VivoDataReporter.getInstance().reportResPreviewCollectButtonClick(themeItem, eventId);
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (view.getId() == R.id.tv_preview_and) {
            showPreviewLayout();
            showExitPreviewPopWindow();
        } else if (view.getId() == R.id.try_out_ll) {
            // The adapt dialog comes first for an item that is not try-using and not downloading;
            // the result arrives as id 30.
            if (isAdaptDialogShowing()
                    && themeItem != null
                    && !themeItem.getIsTryUsing() && !themeItem.getFlagDownloading()) {
                DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 30, true);
                return;
            }
            VivoDataReporter.getInstance().reportPreviewTryBtnClick(previewType, resId, dataGatherInfo == null ? "" : dataGatherInfo.keyword, themeItem, 1, marqueeTextView == null ? "" : marqueeTextView.getText().toString());
            VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(previewType, themeItem, false, 1);

            if (null != themeItem) {
                themeItem.setDownLoadType("1");
                VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, downloadState);
            }

            // A running try-use ends here and the previously applied resource is restored
            if (themeItem != null && themeItem.getFlagDownload() && themeItem.getIsTryUsing() && countDownTimer != null) {
                if (applyManager == null) {
                    applyManager = new ResApplyManager(getActivity(), true);
                } else {
                    applyManager.setEndTryUse(true);
                }
                applyManager.setRestoreResType(previewType);
                Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
                int restoreResType = previewType;
                String applyId = "";
                // Type 18 takes the restore type from split item 111 when present.
                if (previewType == 18
                        && disassembleApplyItemMap != null) {
                    DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(111);
                    if (disassembleApplyItem != null) {
                        restoreResType = disassembleApplyItem.restoreResType;
                    }
                }
                // Types 1 and 18 first look for a saved id for type 10, switching the restore type
                // to 10 when found, and otherwise look for one for the restore type.
                if (previewType == 1 || previewType == 18) {
                    applyId = TryUseUtils.getPreApplyId(getContext(), 10, packageId);
                    if (!TextUtils.isEmpty(applyId)) {
                        restoreResType = 10;
                    } else {
                        applyId = TryUseUtils.getPreApplyId(getContext(), restoreResType, packageId);
                    }
                }
                ThemeUtils.forceStopPkg(getContext(), GetRunningTask.VIVOUNION_PKG_NAME);
                // A clock (type 7) is restored through AOD, or as an inner clock, and the method
                // returns there either way for inner clocks.
                if (previewType == 7) {
                    String packageId = TryUseUtils.getPreClockApplyId(previewType, this.packageId);
                    boolean restoreClockResult = ClockApplyUtils.restoreClockByAod(applyId, this.packageId, false);
                    ThemeLog.d("ImmersionResLitePreviewBase", "tryUseEnd Clock restoreClockResult=" + restoreClockResult);
                    if (restoreClockResult) {
                        if (isNotificationShown.get()) {
                            BusinessAbilityHelper.canelNotification(7);
                        }
                        EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, previewType));
                        ThemeUtils.setKeepNightMode(true);
                        MmkvUtils.putStringValue("applicationType", "7" + packageId, "0");
                        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                        return;
                    }
                    if (ClockApplyUtils.isInnerClock(packageId)) {
                        if (ClockApplyUtils.applyInnerClock(getContext(), packageId, this.packageId, false) == ResApplyManager.Result.SUCCESS) {
                            if (isNotificationShown.get()) {
                                BusinessAbilityHelper.canelNotification(7);
                            }
                            EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, previewType));
                            ThemeUtils.setKeepNightMode(true);
                            MmkvUtils.putStringValue("applicationType", "7" + packageId, "0");
                        }
                        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                        return;
                    }
                }
                // When no item is found for the restore type, the page type is tried.
                ThemeItem themeItem = ThemeUtils.getThemeItem(getContext(), applyId, restoreResType);
                if (themeItem == null) {
                    applyId = TryUseUtils.getPreApplyId(getContext(), previewType, packageId);
                    themeItem = ThemeUtils.getThemeItem(getContext(), applyId, previewType);
                }
                Map<Integer, DisassembleApplyItem> disassembleApplyHashMap = null;
                // The split restore map is built for types 1 and 18, or when the restore item is a
                // theme of category 10.
                if (disassembleApplyItemMap != null
                        && (previewType == 1
                        || previewType == 18
                        || themeItem != null && themeItem.getCategory() == 10)) {
                    disassembleApplyHashMap = DisassembleApplyUtils.getDisassembleApplyItemRestoreItems(disassembleApplyItemMap, 115, themeItem, previewType);
                    if (themeItem != null && themeItem.getCategory() <= 0) {
                        if (TextUtils.isEmpty(themeItem.getPackageId())) {
                            ThemeLog.d("ImmersionResLitePreviewBase", " themeItem category <= 0, packId is null");
                        }
                    }
                }
                if (previewType == 18 && ApplyThemeUtils.isDiyTheme() && themeItem != null
                        && themeItem.getCategory() == 10) {
                    themeItem.setUsingIconsAfterUsingDiy(true);
                }
                // Precedence: (no official backup and an item) or a null map. So the else branch
                // runs when a map exists and either a backup exists or no item was found.
                if (!ThemeUtils.hasBackupOfficial() && themeItem != null || null == disassembleApplyHashMap) {
                    if (themeItem != null) {
                        ResApplyManager.Result applyResult = ResApplyManager.Result.FAILED;
                        if (4 == previewType) {
                            applyResult = applyManager.startRestoreFont(this.themeItem, themeItem);
                        } else {
                            // A type 10 restore of a DIY try item uses the default theme and
                            // removes the backed-up desktop wallpaper.
                            if (restoreResType == 10 && BusinessAbilityHelper.hasTryDiyItem(themeItem)) {
                                themeItem = TryUseUtils.getDefThemeItem(getContext(), 1);
                                try {
                                    File tempWallpaperPath = new File(BackupAndRestoreHelper.backupDesktopWallpaperPath);
                                    if (tempWallpaperPath.exists()) {
                                        ApplyThemeUtils.chmodFile(tempWallpaperPath);
                                        ApplyThemeUtils.rmFile(tempWallpaperPath);
                                    }
                                } catch (Exception e) {
                                    ThemeLog.e("ImmersionResLitePreviewBase", "error:" + e.getMessage());
                                }
                            }
                            if (themeItem != null) {
                                // Types 1 and 18 without a map restore the official files instead
                                // of applying.
                                if ((1 == previewType || 18 == previewType)
                                        && null == disassembleApplyHashMap) {
                                    BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                                    ThemeLog.i("ImmersionResLitePreviewBase", "ready to restore official files");
                                    applyManager.restoreOfficial(getActivity());
                                    EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, this.previewType));
                                    return;
                                }
                                themeItem.setDisassembleApplyItems(disassembleApplyHashMap);
                                applyResult = applyManager.startApply(themeItem, 0);
                            }
                        }
                        if (applyResult == ResApplyManager.Result.SUCCESS) {
                            if (isNotificationShown.get()) {
                                BusinessAbilityHelper.canelNotification(this.themeItem.getCategory());
                            }
                            EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, this.previewType));
                            ThemeUtils.setKeepNightMode(true);
                        }
                        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                    } else if (previewType == 1) {
                        ThemeLog.i("ImmersionResLitePreviewBase", "ready to restore default official files");
                        applyManager.restoreDefaultOfficial(getActivity());
                        EventBusHelper.getDefault().post(new ResTryuseEventMessage(packageId, this.previewType));
                    } else if (previewType == 18) {
                        ThemeLog.i("ImmersionResLitePreviewBase", "ready to restore default official icons");
                        ResApplyManager.Result applyResult = ResApplyManager.Result.SUCCESS;
                        ThemeItem defaultOfficialItem = TryUseUtils.getDefaultOfficialItem();
                        if (defaultOfficialItem == null) {
                            defaultOfficialItem = ThemeUtils.getOfficialTheme();
                        }
                        defaultOfficialItem = DisassembleApplyUtils.getIconsDisassembleApplyRestoreDeafult(defaultOfficialItem, disassembleApplyItemMap);
                        if (defaultOfficialItem != null) {
                            applyResult = applyManager.startApply(defaultOfficialItem, 0);
                            if (applyResult == ResApplyManager.Result.SUCCESS) {
                                if (isNotificationShown.get()) {
                                    BusinessAbilityHelper.canelNotification(this.themeItem.getCategory());
                                }
                                EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, this.previewType));
                                ThemeUtils.setKeepNightMode(true);
                            }
                            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                        } else {
                            ThemeLog.e("ImmersionResLitePreviewBase", "getOfficialTheme is null");
                        }
                    } else {
                        getActivity().finish();
                    }
                } else {
                    // A map with a backup restores the official files using that map.
                    BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                    ThemeLog.i("ImmersionResLitePreviewBase", "ready to restore official files");
                    applyManager.restoreOfficial(ThemeApp.getInstance(), disassembleApplyHashMap);
                    EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, this.previewType));
                }
            } else {
                // Not try-using: logged in users get startTryUseDownload. A login first clears
                // isBackEnabled, so onResume skips its exposure report.
                if (BusinessAbilityHelper.isLogin()) {
                    startTryUseDownload();
                } else {
                    isBackEnabled = false;
                    BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                }
            }

        } else if (view.getId() == R.id.update_ll) {
            // A paid item needs a login before the update.
            if (themeItem != null && MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                return;
            }
            // With the online switch closed, 104 waits for the dialog and handlePendingAction
            // repeats the click.
            if (SharedPrefUtils.getOnlineSwitchState()) {
                onDownloadButtonClick();
            } else {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 104;
            }
            if (null != themeItem) {
                // The download type "4" is set after the click is handled.
                themeItem.setDownLoadType("4");
                VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, downloadState);
            }
        } else if (view.getId() == R.id.ll_vip_see) {
            // VIP users are not sent to the membership page.
            if (isVipUser) {
                ThemeLog.d("ImmersionResLitePreviewBase", "ll_vip_see onClick isVipUser");
                return;
            }

            if (!checkNetworkConnected()) {
                return;
            }

            if (BusinessAbilityHelper.isLogin()) {
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("5", previewType, listPosition, resId, true, themeItem, resListInfo.listId, resListInfo);
                ResListUtils.gotoMembershipInterestsPage(getActivity(), 16, 1, themeItem);
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (view.getId() == R.id.tv_details_button) {
            // Details only stores 102 when the online switch is closed; its open case is handled
            // elsewhere.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 102;
            }
        }
    }

    /**
     * Apply button click: it marks VIP use, reports with a button name, passes the apply gates and
     * applies through checkInputMethodAdapt. For most categories it then redraws the button.
     */
    @Override
    public void onClickApplicationResourceEvents(boolean isApplyVivoDefaultRes) {
        ThemeLog.e("ImmersionResLitePreviewBase", "--onClickApplicationResourceEvents--");
        if (themeItem != null && themeItem.isVipFreeUse() && (isVipUser && !hasPayed)) {
            themeItem.setIntendedForVipUse(true);
        }
        VivoDataReporter.getInstance().reportPreviewApplyBtnClick(previewType, resId, themeItem);
        // The VIP report names are "3" for the mash-up button, "12" for widgets and "2" otherwise.
        // Non-VIP reports use "9" for an item in use and "3" otherwise, and inner fonts use their
        // own report.
        if (themeItem != null && (isVipUser && themeItem.isVipFreeUse())) {
            String buttonName;
            if (bottomButtonView != null && bottomButtonView.isShowCustomMashUpButton(themeItem)) {
                buttonName = "3";
            } else if (themeItem.getCategory() == 16){
                buttonName = "12";
            } else {
                buttonName = "2";
            }
            VivoDataReporter.getInstance().reportResPreviewFooterButClick(buttonName, previewType, listPosition, resId, isApplyVivoDefaultRes, themeItem, resListInfo.listId, resListInfo);
        } else {
            if (themeItem != null) {
                String currentUseId = ThemeUtils.getCurrentUseId(themeItem.getCategory());
                // In use means the usage flag is set, or the current id equals the skin token for
                // category 17 and the package id for the rest.
                if(themeItem.getUsage() || (themeItem.getCategory() == 17 ? TextUtils.equals(currentUseId, themeItem.getBaiduSkinToken()) : TextUtils.equals(currentUseId, themeItem.getPackageId()))) {
                    themeItem.setUsage(true);
                    if (previewType == 16) {
                        themeItem.setPageFrom(16);
                    }
                    VivoDataReporter.getInstance().reportResPreviewFooterButClick("9", previewType, listPosition, resId, isApplyVivoDefaultRes, themeItem, resListInfo.listId, resListInfo);
                } else{
                    if (resListInfo.listType == 1 && themeItem.getPageFrom() != 7) {
                        themeItem.setPageFrom(6);
                    }
                    if (themeItem.getCategory() == 4 && themeItem.getIsInnerRes()) {
                        VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", resListInfo);
                    } else {
                        VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", previewType, listPosition, resId, isApplyVivoDefaultRes, themeItem, resListInfo.listId, resListInfo);
                    }
                }
            }
        }

        if (isAdaptDialogShowing()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, true);
            return;
        }
        if (previewType == 105 && ThemeUtils.isNightMode()) {
            dialogHelper.showCloseDownNightModeDialog();
            return;
        }
        if (isAdaptDialogShowing()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use,
                    this, 3, true);
            return;
        }
        if (previewType == 105 && ThemeUtils.needShowCloseNightModeHint()) {
            dialogHelper.showCloseDownNightModeDialog();
            return;
        }
        // The first value true blocks the apply, as traced in getSkinSupportState.
        Pair<Boolean, Boolean> flags = getSkinSupportState();
        if (flags.first) {
            DialogUtils.showUnableDownloadDialog(getActivity(), flags.second, true);
            return;
        }
        checkInputMethodAdapt(false, isApplyVivoDefaultRes);
        // Categories 2, 9 and 14 apply through wallpaper dialogs and keep the button as it is; a
        // category 17 skin already in use also keeps it.
        if (themeItem != null && themeItem.getCategory() != 2
                && themeItem.getCategory() != 9 && themeItem.getCategory() != 14) {
            if (themeItem.getCategory() == 17) {
                String currentUseId = ThemeUtils.getCurrentUseId(17);
                if(TextUtils.equals(currentUseId, themeItem.getBaiduSkinToken())) {
                    return;
                }
            }
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(114);
            }
        }
    }

    @Override
    public void onClickBuyEventNow(boolean isFree) {
    }

    @Override
    public void onClickCancelEvent() {
        ThemeLog.v("ImmersionResLitePreviewBase", "-----onClickCancelEvent-----");
        // leftParameter resets the bottom button layout before the cancel.
        if (bottomButtonView != null) {
            bottomButtonView.leftParameter();
        }
        if (themeItem != null) {
            VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
        }
        cancelDownload();
    }

    @Override
    public void onClickContinueDownloadEvents() {
        ThemeLog.v("ImmersionResLitePreviewBase", "-----onClickContinueDownloadEvents-----");
        if (!checkNetworkConnected()) {
            return;
        }
        // With mobile data the dialog decides; true resumes as try use.
        if (showMobileDialogForBuy(themeItem.getRight(), true)) {
            continueDownload(true);
        }
    }

    @Override
    public void onClickCreateEditTheme() {
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d("ImmersionResLitePreviewBase", "onClickCreateEditTheme is fastClick");
            return;
        }
        // The editor opens only when the edit-theme limit check calls back.
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(),
                result -> ResListUtils.gotoEditerActivityByOfficialTheme(themeItem, getContext(), resListInfo));
    }

    @Override
    public void onClickCustomMashUp(boolean isApplyVivoDefaultRes) {

    }

    @Override
    public void onClickDeleteEvent() {
        ThemeLog.v("ImmersionResLitePreviewBase", "-----onClickDeleteEvent-----");
        deleteRes();
    }

    @Override
    public void onClickGetEventsFree(boolean isVivoResource) {

    }

    @Override
    public void onClickRedeem() {

    }

    @Override
    public void onClickSuspendEvent(boolean isAutoDownload) {
        this.isAutoDownload = isAutoDownload;
        ThemeLog.v("ImmersionResLitePreviewBase", "-----onClickSuspendEvent-----");
        // Type 17 downloads cannot be paused; the flag is still recorded.
        if (previewType == 17) {
            return;
        }
        pauseDownloadRes(isAutoDownload);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ThemeLog.v("ImmersionResLitePreviewBase", "---------onConfigurationChanged-------- : " + getNavBarHeight());

        // The responsive manager gets the configuration first, then the layout is updated with the
        // new bar height.
        applyRunnable.dispatchConfigurationChanged(newConfig);

        final int navBarHeight = getNavBarHeight();
        ThemeUtils.runOnUiThread(new ImmersionLayoutUpdater(this, navBarHeight));

        if (bottomButtonView != null) {
            bottomButtonView.adjustDownloadProgressBtnWidth();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new handler replaces the one built in the constructor; onDestroy releases it.
        messageHandler = new WeakReferenceHandler(this);
        // onDestroy unregisters this registration.
        EventBusHelper.getDefault().register(this);

        hostActivity = getActivity();
        long resourceDetailPreviewStaticDisplayDuration = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getLong("resourceDetailPreviewStaticDisplayDuration", 2000L);
        ThemeLog.e("ImmersionResLitePreviewBase", " onCreate resourceDetailPreviewStaticDisplayDuration duration : " + resourceDetailPreviewStaticDisplayDuration);
        // The preference only raises the duration: a stored 1500 is ignored and 3000 is used.
        if (resourceDetailPreviewStaticDisplayDuration >= defaultStoryDuration) {
            defaultStoryDuration = resourceDetailPreviewStaticDisplayDuration;
        }
        applyRunnable.bind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container; the fragment manager adds it.
        View inflate = inflater.inflate(R.layout.immersion_res_lite_preview_fragment_layout, container, false);
        // The root is kept for later use by the fragment; the page's views are looked up in it.
        rootContainer = (ViewGroup) inflate;
        containerView = inflate;
        return inflate;
    }

    @Override
    public void onDeleteTrialResources() {
        deleteRes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Category 4 loads used the application context, so the request is cleared with it.
        if (themeItem != null && themeItem.getCategory() == 4 && previewImage != null) {
            Glide.with(ThemeApp.getInstance()).clear(previewImage);
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        if (previewType == 16) {
            ThemeLog.d("ImmersionResLitePreviewBase", "unregisterWigdetBroadcast");
        }
        // The uploader started in initOnCreate is destroyed here.
        if (uploader != null) {
            uploader.destroy();
        }
        if (constraintLayout != null) {
            constraintLayout.setOnTouchListener(null);
        }
        // The download and delete managers are destroyed, and the factory is dropped so that later
        // calls skip them.
        if (downloadHelper != null) {
            if (downloadHelper.getResFuncMgr() != null) {
                ((CommonResDeleteMgr) downloadHelper.getResFuncMgr()).destroy();
            }
            if (downloadHelper.getResDownloadMgr() != null) {
                downloadHelper.getResDownloadMgr().destroy();
            }

            downloadHelper = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // After this, no EventBus handler of this page runs.
        EventBusHelper.getDefault().unregister(this);
        if (previewPager != null) {
            previewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            previewPager.setPageTransformer(null);
        }
        if (storiesProgressView != null) {
            storiesProgressView.destroy();
            storiesProgressView.release();
            storiesProgressView = null;
        }
        if (previewAdapter != null) {
            previewAdapter.releaseRes();
            previewAdapter.setImmersionImgAdapterCallBack(null);
            previewAdapter = null;
        }

        // Without the handler, sendRefreshMessage and resetPendingMessage do nothing.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.release();
            messageHandler = null;
        }

        // The callback is reset so that a late local result is dropped.
        if (loadLocalTask != null) {
            loadLocalTask.resetCallback();
            if (!loadLocalTask.isCancelled()) {
                loadLocalTask.cancel(true);
            }
        }
        if (userAgreementCallback != null) {
            userAgreementCallback.resetCallback();
        }
        if (titleBarView != null) {
            titleBarView.clearMenu();
            titleBarView.setMenuItemClickListener(null);
            titleBarView = null;
        }
        if (applyManager != null) {
            applyManager.releaseRes();
            applyManager = null;
        }
        if (accountPresenter != null) {
            ThemeApp.getInstance().getHandler().removeCallbacks(accountPresenter);
        }
        if (delayedRunnable != null) {
            ThreadManager.getInstance().removeRunnable(delayedRunnable);
        }
        if (applyCallback != null) {
            applyCallback = null;
        }

        if (bottomButtonView != null) {
            bottomButtonView.resetCallback();
            bottomButtonView.releaseDownloadProgressButton();
        }

        if (foldHelper != null) {
            foldHelper.onDestroy();
        }

        if (staticWallpaperService != null) {
            staticWallpaperService.releaseApplyHelper();
        }
        // Releases the payment callbacks registered under authorizeType.
        BusinessAbilityHelper.releaseCallback(authorizeType);
        // GridManager is a shared instance, so clearing it affects every user of it.
        GridManager.getInstance().clearAll();
    }

    @Override
    public void onNext(int position) {
        // At most one advance per 1000 ms is handled.
        if (ThemeUtils.isViewTimeLimitClick(1000, "onNext")) {
            // The duration for the page being entered follows the same rules as startStories.
            if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= 2) {
                if (isGifPreview(position, themeItem)) {
                    storiesProgressView.setStoryDuration(getPlaybackDuration(position), true);
                } else if (isVideoPreview(position, themeItem)) {
                    storiesProgressView.setStoryDuration(delayMillis, true);
                } else {
                    storiesProgressView.setStoryDuration(defaultStoryDuration);
                }
            }
            if (previewPager != null) {
                ThemeLog.i("ImmersionResLitePreviewBase", "onNext == " + previewPager.getCurrentItem() + 1 + " , index : " + position);
                // The pager moves on by one with animation.
                setViewPagerCurrentItem(previewPager.getCurrentItem() + 1, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping autoPlay also makes automatic applies wait until the next resume.
        autoPlay = false;
        if (storiesProgressView != null) {
            storiesProgressView.destroy();
        }
        if (previewPager != null && previewAdapter != null) {
            // The pager returns to the story index unless back was pressed; the flag is then set
            // again.
            if (firstPauseHandled) {
                setViewPagerCurrentItem(currentPreviewIndex, false);
            }
            firstPauseHandled = true;
        }
        exchangeSetResult();
        // The countdown stops; onResume does not recreate it, and the try-use paths do.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPrev(int position) {
        MiscHelpers.logInt("onPrev: index == ", position, "ImmersionResLitePreviewBase");
        if (previewPager != null) {
            // The pager moves to the current page plus one without animation.
            setViewPagerCurrentItem(previewPager.getCurrentItem() + 1, false);
        }
    }

    @Override
    public void onRefreshTryButton() {
        if (trialFunctionView != null && marqueeTextView != null) {
            trialFunctionView.setVisibility(View.GONE);
            marqueeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles results from dialogHelper's dialogs; it does nothing on a finishing page or without
     * an item.
     */
    public void onResDialogResult(ThemeDialogManager.DialogResult result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (themeItem == null) {
            return;
        }
        ThemeLog.i("ImmersionResLitePreviewBase", "onResDialogResult == " + result.toString());
        // Mobile continue and download booking differ only in the booking flag passed to
        // handleBookingDownload.
        if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            themeItem.setBookingDownload(false);
            handleBookingDownload(themeItem);
        } else if (result == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
            DomesticService service = RouteNavigator.getService(DomesticService.class);
            if (service != null) {
                service.gotoInstallUnlockService(getActivity());
            }
        } else if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH || result == ThemeDialogManager.DialogResult.PERMISSION_DISAGREE) {
            getActivity().finish();
        } else if (result == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            themeItem.setBookingDownload(true);
            handleBookingDownload(themeItem);
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            applyTheme(false);
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
            // A lite build offers recover install instead of downloading.
            if (CommonUtils2.getInstance().isLite()) {
                dialogHelper.showRecoverInstallDialog();
                return;
            }
            // Both download flags are cleared before prepareDownload so the download starts from a
            // not-downloading state.
            themeItem.setFlagDownload(false);
            themeItem.setFlagDownloading(false);
            prepareDownload(themeItem, false, "free");
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogHelper.requestUserAgreementDialog(userAgreementCallback);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            // Agreement accepted: pending 102 opens the purchase popup, and the action is cleared.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
            } else {
                if (pendingAction == 102) {
                    showPurchasePopUpWindow(true, true);
                }

                pendingAction = -1;
            }
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            // Opening online content refreshes the VIP information in the background.
            GetVipMemberInformationQuery task = new GetVipMemberInformationQuery();
            task.setCallbacks(new VipInfoCallbacks(this, task));
            ThreadManager.getInstance().postTask(task, new String[]{""});
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // After the quick install all activities of the task finish.
            PackageInstallUtils.quickInstall(getActivity(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (getActivity() != null) {
                getActivity().finishAffinity();
            }
        } else if (result == ThemeDialogManager.DialogResult.MOBILE_CANCEL) {
            // Mobile cancel cancels only an active download.
            if (themeItem != null && themeItem.getFlagDownloading()) {
                if (bottomButtonView != null) {
                    bottomButtonView.leftParameter();
                }
                cancelDownload();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage message) {
        if (themeItem == null || dataGatherInfo == null) {
            return;
        }

        // Only events for this package and category are reported.
        if (!TextUtils.equals(message.pkgId, themeItem.getPackageId()) || message.resType != themeItem.getCategory()) {
            return;
        }

        if (message.success) {
            VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, downloadState, "complete", dataGatherInfo);
        } else {
            VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, downloadState, "failed", dataGatherInfo);
        }

    }
    public String extraValue;
    public int displayMode = 1;
    public String extraText = "";
    public boolean isPicturePreview = false;
    public boolean hasSyncedLogin;

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryEndLoadingEventMessage(ResTryEndLoadingEventMessage msg) {
        n_2.B(new StringBuilder("msg.success\uff1a").append(msg.success).append(",  mTryUseBought:"), continueFlag,
                "ImmersionResLitePreviewBase");
        // Only a successful try end on a page opened in try mode can finish it.
        if (msg.success && continueFlag) {
            boolean hasContains = false;
            // 窗口带有 home 键标志时结束当前页面
            try {
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                // A device-specific private flags field is read first, falling back to
                // privateFlags.
                Field vPrivateFlags = ReflectionUnit.maybeGetField(layoutParams.getClass(), "vivoPrivateFlags");
                if (vPrivateFlags == null) {
                    ThemeLog.i("ImmersionResLitePreviewBase", "onResTryEndLoadingEventMessage : vivoPrivateFlags field not found");
                    vPrivateFlags = ReflectionUnit.maybeGetField(layoutParams.getClass(), "privateFlags");
                }
                int vivoPrivateFlags = (int) vPrivateFlags.get(layoutParams);
                int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                // Every bit of the home key flag must be set; e.g. flags 0b1010 with the flag
                // 0b0010 match.
                hasContains = (vivoPrivateFlags & homeKeyFlag) == homeKeyFlag;
                ThemeLog.i("ImmersionResLitePreviewBase", "vivoPrivateFlags has contains : " + hasContains);
                if (hasContains && getActivity() != null) {
                    ThemeLog.i("ImmersionResLitePreviewBase", "finish cur activity");
                    getActivity().finish();
                }
            } catch (Exception e) {
                // After a failure the plain privateFlags field is tried once more.
                n_2.w("onResTryEndLoadingEventMessage  vivoPrivateFlags exception : ", e, "ImmersionResLitePreviewBase");
                try {
                    WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                    Field vPrivateFlags = ReflectionUnit.maybeGetField(layoutParams.getClass(), "privateFlags");
                    int vivoPrivateFlags = (int) vPrivateFlags.get(layoutParams);
                    int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                    hasContains = (vivoPrivateFlags & homeKeyFlag) == homeKeyFlag;
                    ThemeLog.i("ImmersionResLitePreviewBase", "privateFlags has contains : " + hasContains);
                    if (hasContains && getActivity() != null) {
                        ThemeLog.i("ImmersionResLitePreviewBase", "finish cur activity");
                        getActivity().finish();
                    }
                } catch (Exception ex) {
                    n_2.w("onResTryEndLoadingEventMessage  privateFlags exception : ", ex, "ImmersionResLitePreviewBase");
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryuseEvent(ResTryuseEventMessage responseResultMessage) {
        // Matches package and category; a null item here would throw.
        if (TextUtils.equals(responseResultMessage.pkgId, themeItem.getPackageId())
                && responseResultMessage.resType == themeItem.getCategory()) {
            // The try state reloads, the timer stops and the button reads "try to use" again.
            setUpResourceTrial();
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            themeItem.setIsTryUsing(false);
            isNotificationShown.set(false);
            marqueeTextView.setText(R.string.try_to_use);
        }
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, ResponsiveState responsiveState, boolean isLayoutChanged) {
        // Grid updates apply only on ROM 16 or the inner screen.
        if (OsVersionUtils.isSystemRom16Version() || FoldScreenUtils.isInnerScreen()) {
            updateGridSystem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // autoPlay on lets startStories and automatic applies run.
        autoPlay = true;
        disableScreenshotsIfNeeded();
        if (storiesProgressView != null && themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= 2) {
            try {
                // The current page's duration is set before restarting.
                if (isGifPreview(currentPreviewIndex, themeItem)) {
                    storiesProgressView.setStoryDuration(getPlaybackDuration(currentPreviewIndex), true);
                } else if (isVideoPreview(currentPreviewIndex, themeItem)) {
                    storiesProgressView.setStoryDuration(delayMillis, true);
                } else {
                    storiesProgressView.setStoryDuration(defaultStoryDuration);
                }

                if (currentPreviewIndex >= 0) {
                    storiesProgressView.reset();
                    storiesProgressView.startStories();
                }
                if (previewPager != null) {
                    setViewPagerCurrentItem(previewPager.getCurrentItem(), false);
                }
                // Stories resume at currentPreviewIndex.
                storiesProgressView.startStories(currentPreviewIndex);
            } catch (Exception e) {
                ThemeLog.e("ImmersionResLitePreviewBase", "onResume: error = ", e);
            }
        }
        // Exposure needs isPicturePreview or isBackEnabled; a login return from the try button
        // skips it.
        if (themeItem != null && resListInfo != null && dataGatherInfo != null && (isPicturePreview || isBackEnabled)
                && (themeItem.getCategory() != 16 || this.themeItem.getCategory() == 16)) {
            exposeReported = true;
            VivoDataReporter.getInstance().reportImmersionResPreviewExpose(this.themeItem, resListInfo.pfrom, downloadState, dataGatherInfo);
            VivoDataReporter.getInstance().reportResPreviewExposure(this.themeItem, resListInfo.pfrom);
        }

        if (themeItem != null) {
            String packageId = this.themeItem.getPackageId();
            // The try-use id is fetched on the background scheduler and handled by ApplyCallbacks
            // on the main thread.
            io.reactivex.Observable.fromCallable(new TryUseIdProvider(this, 0)).subscribeOn(SchedulerConstants.BACKGROUND).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApplyCallbacks(this), throwable -> ThemeLog.e("ImmersionResLitePreviewBase", "try use id err: " + throwable));
            // After a login that happened away from this page, the try download is repeated unless
            // it was already requested.
            if (!tryUseRequested && BusinessAbilityHelper.isLogin()) {
                startTryUseDownload();
            }
        }
        // A download that waited for login continues once the user is logged in and the mobile
        // check passes.
        if (isCancelDownload && BusinessAbilityHelper.isLogin() && showMobileDialogIfNeeded(true)) {
            isCancelDownload = false;
            startPurchase(false, true);
        }
    }

    @Override
    public void onSpanClick(View view) {
        // The agreement span swaps the agreement dialog for the instructions.
        dialogHelper.hideUserAgreementDialog();
        dialogHelper.showUserInstructionsNewDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStoryStart() {
    }

    public final void handleBookingDownload(ThemeItem item) {
        if (item == null) {
            return;
        }
        // A booking with the try button visible draws paused and downloads as "try".
        if (item.isBookingDownload()) {
            if (trialFunctionView.getVisibility() == View.VISIBLE && marqueeTextView.getVisibility() == View.VISIBLE) {
                trialFunctionView.downloadPaused();
                marqueeTextView.setText(R.string.downloading_continue);
                AccessibilityUtils2.setPlainTextDesc(accessibilityLayout, ThemeApp.getInstance().getResources().getString((R.string.speech_downloading_paused)));
                prepareDownload(item, false, "try");
            } else {
                // Otherwise a "free" download starts and the button schedules it with the booking.
                prepareDownload(item, false, "free");
                if (bottomButtonView != null) {
                    if (!themeItem.getHasUpdate()) {
                        bottomButtonView.adjustDownloadButtonMargin();
                        if (bottomButtonLayout2 != null && bottomButtonLayout2.getVisibility() != View.VISIBLE) {
                            bottomButtonView.rightParameter();
                        }
                    }
                }
                isAutoDownload = true;
                bottomButtonView.scheduleDownload(themeItem, false);
            }
        } else {
            // Without a booking the page item is downloaded as "free".
            prepareDownload(themeItem, false, "free");
        }
    }

    /**
     * Pauses the download and draws the paused state where progress was shown.
     */
    public final void pauseDownloadRes(boolean fromPostPreview) {
        // The next progress event is dropped, as the change handler shows.
        isPauseRequested = true;
        ThemeLog.i("ImmersionResLitePreviewBase", "startPauseDownloadRes ImmersionResLitePreviewBase.this.themeItem.isBooking == " + themeItem.isBookingDownload() + themeItem.getDownloadState());
        // A download in state 0 keeps its booking only when the pause came after the preview and
        // the item was booked.
        if (themeItem.getDownloadState() == 0) {
            if (themeItem.isBookingDownload()) {
                themeItem.setBookingDownload(fromPostPreview);
            } else {
                themeItem.setBookingDownload(false);
            }
        }
        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewPauseBtnClick(themeItem, downloadState, dataGatherInfo);
        }
        if(downloadHelper!=null && downloadHelper.getResDownloadMgr() != null) {
            // Category 105 marks state 1 before pausing.
            if(themeItem.getCategory() == 105) {
                themeItem.setDownloadState(1);
            }
            // The manual flag is the opposite of isAutoDownload.
            downloadHelper.getResDownloadMgr().pauseDownload(getContext(), themeItem, new DownloadVOBuilder().setIsManual(!isAutoDownload).build());
        }
        // Category 105 reports a cancel; otherwise the update row or the try button shows paused.
        if(themeItem != null && themeItem.getCategory() == 105) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(previewType,"cancel",resId,themeItem.getHasUpdate(),themeItem.getName());
        }else if (bottomButtonLayout.getVisibility() == View.VISIBLE) {
            bottomButtonText.setText(R.string.downloading_continue);
            downloadButtonView.downloadPaused();
            AccessibilityUtils2.setButtonDesc(bottomButtonText);
            AccessibilityUtils2.setPlainTextDesc(accessibilityLayout, ThemeApp.getInstance().getResources().getString((R.string.speech_downloading_paused)));
        } else if (themeItem.getRight().equals("try")) {
            trialFunctionView.downloadPaused();
            marqueeTextView.setText(R.string.downloading_continue);
            AccessibilityUtils2.setPlainTextDesc(accessibilityLayout, ThemeApp.getInstance().getResources().getString((R.string.speech_downloading_paused)));
        }

        // An update redraws through updateResource; anything else redraws the bottom button.
        if (themeItem != null && !themeItem.getHasUpdate()) {
            if (bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false);
            }
        } else if (themeItem != null && themeItem.getHasUpdate()) {
            updateResource(themeItem);
        }
    }

    public final void loadEditThemeItems() {
        // Only category 105 loads the edit-theme description.
        if (themeItem != null && themeItem.getCategory() == 105) {
            NovolandService service = (NovolandService) ARouter.getInstance().navigation(NovolandService.class);
            if (service != null) {
                ThemeItem novolandItem = service.getResInfoByResId(getContext(), themeItem.getResId());
                if (novolandItem != null) {
                    resItem = service.getEditThemeResItem(novolandItem.getFilePath());
                }
            }
            if (resItem != null) {
                MiscHelpers.logDebugConcat("editThemeStr : ", GsonUtil.bean2Json(resItem), "ImmersionResLitePreviewBase");
                List<ResItem> relatedResItems = resItem.getRelatedResItems();
                if (relatedResItems != null) {
                    for (ResItem relatedResItem : relatedResItems) {
                        // Each related res type 9 item posts its own DispatchRunnable in mode 1.
                        if (relatedResItem.getResType() == 9) {
                            ThreadManager.getInstance().postRunnable(new DispatchRunnable(1, this, relatedResItem));
                        }
                    }
                }
            }
        }
    }

    public final void showPreviewLayout() {
        // Only visible controls are hidden; otherwise nothing happens.
        if (this.constraintLayout.getVisibility() == View.VISIBLE) {
            this.constraintLayout.setVisibility(View.INVISIBLE);
            hasLoadedRes = true;
            titleBarView.getMenuItem(102, false);
            contentView.setVisibility(View.GONE);
            if (hintTextView != null) {
                hintTextView.setVisibility(View.GONE);
            }
            // On phone or flip, the online category 2 preview uses 3846: the immersive, layout and
            // hide flags with both bars hidden.
            if (CommonUtils2.getInstance().isPhoneOrFlip() && RouteNavigator.isInstance(this, "/BaseRich/main/ImmersionResPreviewOnline") && themeItem.getCategory() == 2 && !isInteractionLiveWallpaper()) {
                Window window1 = getActivity().getWindow();
                if (window1 != null) {
                    View decorView1 = window1.getDecorView();
                    if (decorView1 != null) {
                        decorView1.setSystemUiVisibility(3846);
                    }
                }
            }
            if (hintStub != null) {
                // Wallpaper categories 2, 14 and 9 inflate the mask from hintStub once and show
                // the pager from CommonUiService.
                if (themeItem != null && (themeItem.getCategory() == 2 || themeItem.getCategory() == 14 || themeItem.getCategory() == 9)) {
                    if (maskView == null && hintStub != null && hintStub.getParent() != null) {
                        maskView = hintStub.inflate();
                    }
                    ThemeLog.d("ImmersionResLitePreviewBase", "showPreviewLayout");
                    ResImmersionPreviewViewPager previewPager = this.maskView.findViewById(R.id.video_preview);
                    VivoIndicatorLayout mVivoIndicatorLayout = this.maskView.findViewById(R.id.preview_indicator);
                    RelativeLayout indicatorLayout = maskView.findViewById(R.id.preview_indicator_layout);
                    previewPager.setIndicatorLayout(mVivoIndicatorLayout);
                    // Category 9 pages cannot scroll and show no indicator.
                    if (themeItem.getCategory() == 9) {
                        previewPager.setCanScroll(false);
                        indicatorLayout.setVisibility(View.GONE);
                    }
                    CommonUiService service = RouteNavigator.getService(CommonUiService.class);
                    if (service != null) {
                        boolean needCloseInCenter = false;
                        if (titleBarView != null) {
                            needCloseInCenter = titleBarView.getVisibility() == View.VISIBLE;
                        }
                        androidx.viewpager.widget.PagerAdapter adapter = service.getResPreviewPageAdapter(themeItem, needCloseInCenter);
                        if (adapter != null) {
                            VivoDataReporter.getInstance().reportImmersionResPreviewLookBtnClick(themeItem, downloadState);

                            previewPager.setAdapter(adapter);
                            previewPager.addOnPageChangeListener(new RingtonePageChangeListener(this));
                            previewPager.setVisibility(View.VISIBLE);
                            mVivoIndicatorLayout.setVisibility(View.VISIBLE);
                            // The indicator is lifted above the bar when its bottom margin is zero
                            // or less.
                            if (CommonUtils2.getInstance().isPhoneOrFlip() && RouteNavigator.isInstance(this, "/BaseRich/main/ImmersionResPreviewOnline") && themeItem.getCategory() == 2 && !isInteractionLiveWallpaper() &&
                                    VViewUtils.getMarginBottom(indicatorLayout) <= 0) {
                                int navBarHeight = 0;
                                if (navBarHelper != null) {
                                    navBarHeight = navBarHelper.getNavbarHeight();
                                }
                                int navBarMargin = getNavBarHeight();
                                ThemeUtils.runOnUiThread(new MarginBottomUpdateTask(indicatorLayout, navBarMargin, navBarHeight, 1));
                            }
                            maskView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // The full preview is reported as enlarged and as a preview exposure.
            reportPreviewClick(true);
            HashMap<String, String> params = new HashMap<>();
            params.put("resid", themeItem != null ? themeItem.getResId() : null);
            TextHelper.fillMap(previewType, params, "themetype", "exposetype", "1");
            if (themeItem != null) {
                String requestId = themeItem.getRequestId();
                String ubFrom = themeItem.getRequestTime();
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(ubFrom)) {
                    params.put("request_id", requestId);
                    params.put("request_time", ubFrom);
                }
                params.put("page_from", String.valueOf(themeItem.getPageFrom()));
            }
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "021|001|02|064", 1);
            // The close item 101 uses the symbol drawable when supported, and the plain drawable
            // otherwise.
            if (FontSymbolSupport.isSupported()) {
                Drawable normalDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(requireActivity(), 1061022, 4, SymbolsType.SYMBOL_WGHT_400_SIZE_30,
                        "palette/white#100%_black#100%_black#30%", true, R.drawable.titleview_close_back_with_bg);
                if (normalDrawable == null) {
                    normalDrawable = DrawableLoader.getDrawable(requireActivity(), R.drawable.titleview_close_back_with_bg);
                }
                titleBarView.addMenuItem(normalDrawable, 101).setMenuItemTint(101, getActivity());
            } else {
                titleBarView.addMenuItem(R.drawable.titleview_close_back_with_bg, 101).setMenuItemTint(101, getActivity());
            }

            titleBarView.removeMenuItem(102);
            VTitleBarView vTitleBarView = titleBarView;
            vTitleBarView.getNavButtonView().setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            // showExitPreviewPopWindow is empty in this class.
            showExitPreviewPopWindow();
        }
    }

    public void queryOfficialThemeDetail(String resId) {

    }

    public final void applyOrDownloadRes() {
        // Runs once when the page is visible and opened from the try button, then clears the flag.
        if (themeItem != null && getUserVisibleHint() && isDetailLoaded) {
            if (themeItem.getFlagDownload()) {
                // 普通应用
                ThemeLog.d("ImmersionResLitePreviewBase", "downloaded,apply");
                // A downloaded item applies as try when priced and unpaid.
                applyRes(MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !hasPayed,
                        true, true);
            } else {
                ThemeLog.d("ImmersionResLitePreviewBase", "startDownloadRes price = " + themeItem.getPrice());
                if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                    if (hasPayed) {
                        prepareDownload(themeItem, false, "own");
                    } else {
                        startPurchase(true, false);
                    }
                } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
                    startPurchase(false, true);
                } else {
                    prepareDownload(themeItem, false, "free");
                }
                // Marked so that the download-finished event applies afterwards.
                downloadRequested = true;
            }
            isDetailLoaded = false;
            if (extras != null) {
                extras.putBoolean("isTryUseButtonClick", false);
            }
        }
    }
    /**
     * Values 1 to 5 set by updateVipUserStatus.
     */
    public int vipUserStatus = 0;
    public boolean isVipInactive = false;
    public String resRight = "";
    public boolean isImmersed = false;
    /**
     * Set by startTryUseDownload; onResume repeats that download after a login only while this is
     * false.
     */
    public boolean tryUseRequested;

    public final void startPurchase(boolean tryUse, boolean forceShowDialog) {
        ThemeLog.i("ImmersionResLitePreviewBase", " : startPurchase tryuse: " + tryUse + "forceShowDlg :" + forceShowDialog);
        // A forced dialog clears the booking first.
        if (forceShowDialog) {
            this.themeItem.setBookingDownload(false);
        }

        // When offline only a long toast is shown.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
        } else {
            if (this.themeItem != null && this.resListInfo != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewBuyBtnClick(themeItem, listPosition, false, ThemeApp.getInstance().getString(R.string.buy_right_now), resListInfo);
            }
            // A logged-in user either downloads as try-use, when showMobileDialogIfNeeded allows it, or goes to
            // the bought check. Any other user is sent to the account login.
            if (this.accountService != null && this.accountService.isLogin()) {
                if (tryUse) {
                    if (this.showMobileDialogIfNeeded(forceShowDialog)) {
                        DataGatherUtils.reportTryUseDownloadInfo(this.getActivity(), this.previewType, this.dataGatherInfo, this.themeItem.getPackageId());
                        this.startDownload(this.themeItem, "try", this.themeItem.getHasUpdate());
                    }
                } else {
                    ThemeLog.i("ImmersionResLitePreviewBase", " checkBought ");
                    // Not try use: the bought check runs under authorizeType.
                    BusinessAbilityHelper.startCheckBought(this.authorizeType, this.resId, this.previewType);
                }

            } else {
                if (tryUse) {
                    AccountLoadState accountState = AccountLoadState.INIT;
                } else {
                    AccountLoadState accountState = AccountLoadState.INIT;
                }

                if (this.accountService != null) {
                    // Logged-out users go to the account login.
                    this.accountService.toVivoAccount(this.getActivity());
                }

            }
        }
    }

    public void resPreviewClick() {
        // Hide the preview controls when they are shown, otherwise bring them back
        if (!isImmersed && constraintLayout.getVisibility() != View.INVISIBLE
                && constraintLayout.getVisibility() != View.GONE) {
            showPreviewLayout();
        } else {
            constraintLayout.setVisibility(View.VISIBLE);
            isImmersed = false;
            contentView.setVisibility(View.VISIBLE);
            View maskView = this.maskView;
            if (maskView != null) {
                maskView.setVisibility(View.GONE);
            }
            // The menu is restored: 102 back, 101 removed, navigation icon and listener reset.
            titleBarView.getMenuItem(102, true).removeMenuItem(101).setNavigationIcon(3909)
                    .setMenuItemClickListener(new PreviewMenuItemClickListener(this))
                    .setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT);
            View hintView = hintTextView;
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            }
            reportPreviewClick(false);
            if (!isInteractionLiveWallpaper()) {
                showSystemUi();
            }
        }
    }

    /**
     * Offers the online live wallpaper install; returns true when shown. installCallback carries
     * autoApply on to the install result.
     */
    public boolean showLiveOnlineInstallTipsDialog(Context context, boolean autoApply) {
        if (context == null) {
            return false;
        } else {
            boolean shown = false;
            if (this.installCallback != null) {
                this.installCallback = null;
            }

            this.installCallback = new InstallResultListener(this, autoApply);
            try {
                // The positive button triggers DialogClickHandler 5.
                VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).setTitle(R.string.online_livepaper_apk_install_tips).setPositiveButton(R.string.open_now, new DialogClickHandler(5, this)).setNegativeButton(R.string.cancel, null).create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
                shown = true;
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("error is "), "ImmersionResLitePreviewBase");
            }
            return shown;
        }
    }

    @Override
    public void showLoadFail(int errorType, boolean firstLayer, boolean secondLayer, LoadFailInfo loadFailInfo) {
        // Error types 7, 12, 9 and 16 hide the controls and the footer.
        if (errorType == 7 || errorType == 12 || errorType == 9 || errorType == 16) {
            this.constraintLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }
    }

    public void showPurchasePopUpWindow(boolean tryUse, boolean forceShowDialog) {}

    public void showApplySelectDialog(boolean applyNow, boolean shouldPause, boolean reportBtnClick) {
        String[] itemStrings = new String[]{getString(R.string.photo_album_editing), getString(R.string.font_apply_select_dialog_apply_phone_btn_text_new)};

        VDialogToolUtils toolUtils = VDialogToolUtils.newInstance();
        // The listener gets both item strings and the three flags, and cancel dismisses through
        // the tool.
        toolUtils.buildVigourDialogBuilder(true, getActivity(), -1).setTitle(R.string.dialog_apply_title_text)
                .setItems(itemStrings, new AlbumOrApplyDialogListener(this,
                        itemStrings, applyNow, shouldPause, reportBtnClick)).setPositiveButton(R.string.cancel, new FreeTimeDismissListener(toolUtils)).create()
                .show().setPositiveButtonColor(getActivity().getColor(R.color.jovime_input_method_dialog));

        VivoDataReporter.getInstance().reportDataOrTryDialogExpose(9);
    }

    public void showExitPreviewPopWindow() {}

    public void startLockEngineUpdate() {
        // Downloads go to the engine cache path on the internal volume.
        String cachePath = StorageManagerWrapper.getInstance().getInternalVolumePath() + StorageManagerWrapper.getInstance().getLockEngineDlCachePath();
        File internalFile = new File(cachePath);
        // When offline, the progress dialog closes and a toast appears.
        if (NetworkUtilities.isNetworkDisConnect()) {
            Dialog progressDialog = this.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            ToastUtils.showNetworkErrorToast();
        } else {
            // A missing directory is created, and an existing one is emptied before the new
            // download.
            if (!internalFile.exists()) {
                if (!ThemeFileUtils.mkThemeDirs(internalFile)) {
                    StringBuilder message = new StringBuilder("create dir failed.");
                    message.append(internalFile);
                    ThemeLog.d("ImmersionResLitePreviewBase", message.toString());
                }
            } else {
                ThemeUtils.deleteAllFiles(internalFile);
            }

            this.downloadTask = new DownloadResTask(ThemeConstants.mConfigLockEngineUrl, cachePath, ThemeConstants.FUNTOUCH_UIENGINE_APK, "LOCK_ENGINE_FAKE_RECEIVER");
            StringBuilder urlMessage = new StringBuilder("Engine Url: ");
            urlMessage.append(ThemeConstants.mConfigLockEngineUrl);
            ThemeLog.i("ImmersionResLitePreviewBase", urlMessage.toString());
            // The lock engine event handler reacts only while this task is set and not cancelled.
            ThreadManager.getInstance().postTask(downloadTask, new String[]{""});
        }
    }

    public void startPauseDownloadRes() {
        pauseDownloadRes(false);
    }

    public void onPreviewHidden() {
    }

    public final void startTryUseDownload() {
        // onResume reads this to avoid repeating the download after a login.
        this.tryUseRequested = true;
        // A paused download resumes, or is restarted as a booking when the mobile check allows it.
        if (this.themeItem.getDownloadState() == 1 && this.themeItem.getFlagDownloading()) {
            if (!this.checkNetworkConnected()) {
                return;
            }

            if (this.themeItem.isBookingDownload() && this.showMobileDialogForBuy("try", false)) {
                this.startDownload(this.themeItem, "try", false);
            } else {
                continueDownload(true);
            }
        } else if (this.themeItem != null && this.themeItem.getFlagDownload()) {
            // A downloaded item applies as try use.
            this.applyRes(true, true, true);
        } else if (this.themeItem != null && !this.themeItem.getFlagDownloading()) {
            if (!this.checkNetworkConnected()) {
                return;
            }

            StringBuilder rightMessage = new StringBuilder("startTryUseDownLoad right : ");
            rightMessage.append(this.themeItem.getRight());
            ThemeLog.i("ImmersionResLitePreviewBase", rightMessage.toString());
            // The download uses the item's current right after the mobile check.
            if (this.showMobileDialogForBuy(this.themeItem.getRight(), false)) {
                ThemeItem item = this.themeItem;
                this.startDownload(item, item.getRight(), false);
            }
        } else {
            // A running download is paused manually.
            this.isAutoDownload = false;
            startPauseDownloadRes();
        }
    }

    public final void continueDownload(boolean isTryUse) {
        //判断申请内存权限
        this.isPauseRequested = false;
        // Without storage permission nothing resumes.
        if (!ThemeUtils.requestPermission(this.getActivity())) {
            return;
        }

        if (this.dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewContinueBtnClick(themeItem, listPosition, dataGatherInfo);
        }

        if (ThemeUtils.isTryuseRes(this.resRight)) {
            Downloads.sLastDownloadTryResId = this.themeItem.getResId();
        }

        if (this.previewType == 12) {
            Downloads.sLastDownloadSyriBexId = this.themeItem.getResId();
        }

        // The booking state is written to the database before the resume.
        DownloadDBUtils.refreshBookingState(this.getActivity(), this.themeItem.getCategory(), this.themeItem.getPackageId(), this.themeItem.isBookingDownload());
        if (this.downloadHelper != null && this.downloadHelper.getResDownloadMgr() != null) {
            // Category 105 marks state 0 before resuming.
            if (this.themeItem.getCategory() == 105) {
                this.themeItem.setDownloadState(0);
            }

            this.downloadHelper.getResDownloadMgr().resumeDownload(this.getContext(), this.themeItem, null);
        }

        // Without a booking, a paid type may need re-authorizing when online.
        if (!this.themeItem.isBookingDownload()) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else if (!BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) && ThemeUtils.isResCharge(this.previewType)
                    && !NetworkUtilities.isNetworkDisConnect()
                    && account2.KeyUtils.needReAuthorized(this.getActivity(), this.packageId, this.previewType)) {
                BusinessAbilityHelper.startAuthorize(this.authorizeType, packageId, themeItem, resRight, hasPayed);
            }
        }

        // An update redraws through updateResource; otherwise the button redraws.
        if (this.themeItem != null && !this.themeItem.getHasUpdate()) {
            DetailsPageBottomButtonView bottomButtonView = this.bottomButtonView;
            if (bottomButtonView != null) {
                bottomButtonView.initData(this.themeItem, false);
            }
        } else if (themeItem != null && themeItem.getHasUpdate()) {
            this.updateResource(themeItem);
        }

    }

    public void sendNotification(DownloadTaskWrapper notification) {
        ResourceProvider helper = this.downloadHelper;
        // Sends only when a notification manager exists.
        if (helper != null && helper.getResNotificationMgr() != null) {
            ((ResNotificationSender) this.downloadHelper.getResNotificationMgr()).sendNotification(notification);
        }
    }

    public void setFitRoundedCorners() {
        int radiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();
        // Radius level 1 gives 4 dp; any other level gives 12 dp.
        ThemeIconUtils.setOutlineProvider(countText, DensityUtil.dp2px(radiusLevel == 1 ? 4f : 12f));
    }

    /**
     * Restores the footer, the 102 menu item and the navigation button that showPreviewLayout
     * removed.
     */
    public void setPreMenu() {
        contentView.setVisibility(View.VISIBLE);
        titleBarView.removeMenuItem(101);

        VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060936,
                ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON,
                R.drawable.ic_os5_wallpaper_preview);
        titleBarView.addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102)
                .setMenuItemTint(102, getActivity());
        titleBarView.getNavButtonView().setVisibility(View.VISIBLE);
    }

    public void setUpResourceTrial() {
        if (themeItem == null) {
            return;
        }
        // Mode 1 of TryUseIdProvider runs on the IO scheduler, and ApplyCallbacks handles the
        // result.
        io.reactivex.Observable.fromCallable(new TryUseIdProvider(this, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApplyCallbacks(this), throwable -> ThemeLog.e("ImmersionResLitePreviewBase", "try use id err: " + throwable));
    }

    public final void finishActivity() {
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }
    }

    public final void updateVipUserStatus() {
        // Logged out sets 1, which the cached data below may overwrite.
        if (!BusinessAbilityHelper.isLogin()) {
            this.vipUserStatus = 1;
        }

        String memberInfoJson = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(memberInfoJson)) {
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(memberInfoJson);
            MemberInformationQuery.MemberData memberData;
            if (memberInformationQuery != null) {
                memberData = memberInformationQuery.getMemberData();
            } else {
                memberData = null;
            }

            // Without member data it returns before the VIP state is shared.
            if (memberData == null) {
                return;
            }

            this.isVipUser = memberData.isValid() && memberData.isActivated();
            this.isVipInactive = memberData.isValid() && !memberData.isActivated();
            // Status: expired and not valid gives 4, neither valid nor activated gives 2, VIP
            // gives 3, and valid but inactive gives 5; any other case keeps the previous value.
            if (memberData.getEndTime() != 0L && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
                this.vipUserStatus = 4;
            } else if (!memberData.isValid() && !memberData.isActivated()) {
                this.vipUserStatus = 2;
            } else if (this.isVipUser) {
                this.vipUserStatus = 3;
            } else if (this.isVipInactive) {
                this.vipUserStatus = 5;
            }
        } else {
            // Without cached data both flags are false and the status is left as it is.
            this.isVipUser = false;
            this.isVipInactive = false;
        }

        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("upVipUserStatus isVipStatus == "), this.vipUserStatus,
                "ImmersionResLitePreviewBase");
        // The VIP flag is shared under authorizeType and copied to the item.
        BusinessAbilityHelper.setIsVipUser(this.authorizeType, this.isVipUser);
        if (this.themeItem != null) {
            this.themeItem.setVipStatus(this.isVipUser);
        }

    }
    public String packageName;
    /**
     * Not read in the shown code.
     */
    public Long storyDuration = 2000L;
    public int lastPosition = -1;
    public boolean hasUpdatedDetails = false;
    public ThemeWallpaperInfoInUse wallpaperInfoInUse;

    /**
     * 更新细节数据
     *
     * @param themeItem
     * @param isLocalDataReady
     * @param hasPayed
     */
    @Override
    public void updateDetailViews(ThemeItem themeItem, boolean isLocalDataReady, boolean hasPayed) {
        // Empty ids are filled from the online item; resId is then always replaced.
        if (TextUtils.isEmpty(packageId)) {
            packageId = themeItem.getPackageId();
        }
        if (TextUtils.isEmpty(resId)) {
            resId = themeItem.getResId();
        }

        // The database price is updated before the item copy.
        ResDbUtils.updateDbWithPrice(getContext(), previewType, packageId, themeItem.getPrice(), themeItem.getBeforeTaxprice());

        resId = themeItem.getResId();
        this.themeItem.setResId(themeItem.getResId());
        this.themeItem.setName(themeItem.getName());
        this.themeItem.setPrice(themeItem.getPrice());
        this.themeItem.setPrePrice(themeItem.getPrePrice());
        this.themeItem.setTimeLimitPrice(themeItem.getTimeLimitPrice());
        this.themeItem.setDownloadUrl(themeItem.getDownloadUrl());
        this.themeItem.setAuthor(themeItem.getAuthor());
        this.themeItem.setAuthorId(themeItem.getAuthorId());
        // A new theme style rebuilds the split apply types.
        if (!Objects.equals(themeItem.getThemeStyle(), this.themeItem.getThemeStyle())) {
            this.themeItem.setThemeStyle(themeItem.getThemeStyle());
            applyTypes = DisassembleApplyUtils.initApplyTypes(this.themeItem);
            ThemeLog.i("ImmersionResLitePreviewBase", "updateThemeItem: re init applyTypes = " + applyTypes);
        }

        this.themeItem.setEndLeftTime(themeItem.getEndLeftTime());
        this.themeItem.setParseTime(themeItem.getParseTime());
        this.themeItem.setDescription(themeItem.getDescription());
        this.themeItem.setDownloads(themeItem.getCount());
        this.themeItem.setScore(themeItem.getScore());
        this.themeItem.setCommentNum(themeItem.getCommentNum());
        this.themeItem.setUpdateLog(themeItem.getUpdateLog());
        this.themeItem.setColorInterval(themeItem.getColorInterval());
        this.themeItem.setSize(themeItem.getSize());
        this.themeItem.setPreviewUrl(themeItem.getPreviewUrlList());
        this.themeItem.setVersion(themeItem.getVersion());
        this.themeItem.setModifyTime(themeItem.getModifyTime());
        this.themeItem.setRecommend(themeItem.getRecommend());
        this.themeItem.setTagList(themeItem.getTagList());
        this.themeItem.setFeatureTagList(themeItem.getFeatureTagList());
        // Type 105 keeps its thumbnail when the online one is empty.
        if (previewType != 105 || !TextUtils.isEmpty(themeItem.getThumbnail())) {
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
        this.themeItem.setCouponBalance(themeItem.getCouponBalance());
        this.themeItem.setCouponType(themeItem.getCouponType());
        this.themeItem.setDeductPercent(themeItem.getDeductPercent());
        this.themeItem.setCollectionNum(themeItem.getCollectionNum());
        this.themeItem.setNewPreviewImgs(themeItem.getNewPreviewImgs());
        // Category 12 never shows the cash entrance.
        this.themeItem.setShowCashEntrance(themeItem.getCategory() == 12 ? "0" : themeItem.isShowCashEntrance());
        this.themeItem.setAuthorList(themeItem.getAuthorList());
        this.themeItem.setShowAuthorResourcesMore(themeItem.getShowAuthorResourcesMore());
        this.themeItem.setCashPrice(themeItem.getCashPrice());
        this.themeItem.setVideoThumbnailUrl(themeItem.getVideoThumbnailUrl());
        this.themeItem.setVideoUrl(themeItem.getVideoUrl());
        this.themeItem.setPreview(themeItem.getPreview());
        this.themeItem.setVipFreeUse(themeItem.isVipFreeUse());
        this.themeItem.setVipStatus(themeItem.isVipStatus());
        this.themeItem.setDisCountsList(themeItem.getDisCountsList());
        this.themeItem.setIsExchange(isExchange);
        this.themeItem.setRedeemCode(redeemCode);
        this.themeItem.setGifVideoPlayTime(themeItem.getGifVideoPlayTime());
        this.themeItem.setBackground(themeItem.getBackground());
        this.themeItem.setBackgroundHue(themeItem.getBackgroundHue());
        this.themeItem.setWidgetGifFirstFrame(themeItem.getWidgetGifFirstFrame());
        this.themeItem.setWidgetPreviewPlaybackDuration(themeItem.getWidgetPreviewPlaybackDuration());
        this.themeItem.setWidgetType(themeItem.getWidgetType());
        this.themeItem.setWidgetPreviewUriList(themeItem.getWidgetPreviewUriList());
        this.themeItem.setSupportDarkList(themeItem.getSupportDarkList());
        this.themeItem.setWidgetExtraList(themeItem.getWidgetExtraList());
        this.themeItem.setBaiduSkinToken(themeItem.getBaiduSkinToken());
        if (previewType == 2) {
            ThemeLog.i("ImmersionResLitePreviewBase", "updateThemeItem unfoldType: " + this.themeItem.getUnfoldType() + ", " + themeItem.getUnfoldType());
            // Type 2 takes the unfold type; type 9 takes a network-url unfold preview and the land
            // urls.
            this.themeItem.setUnfoldType(themeItem.getUnfoldType());
        } else if (previewType == 9) {
            //折叠屏的预览图
            if (URLUtil.isNetworkUrl(themeItem.getUnfoldPreview())) {
                this.themeItem.setUnfoldPreview(themeItem.getUnfoldPreview());
            }
            //平板横屏预览图的数组
            this.themeItem.setPreviewLandUrl((themeItem.getPreviewLandUrl()));
        }
        if (previewType == 105) {
            this.themeItem.setFlagDownload(themeItem.getFlagDownload());
            this.themeItem.setFlagDownloading(themeItem.getFlagDownloading());
            this.themeItem.setDownloadingProgress(themeItem.getDownloadingProgress());
            // For type 105 the download state is inverted: 0 becomes 1 and anything else 0.
            this.themeItem.setDownloadState(themeItem.getDownloadState() == 0 ? 1 : 0);
            this.themeItem.setRelatedResItems(themeItem.getRelatedResItems());
            this.themeItem.setOfficialIntegrity(themeItem.isOfficialIntegrity());
            this.themeItem.setTotalSize(themeItem.getTotalSize());
            this.themeItem.setBookingDownload(themeItem.isBookingDownload());
            this.themeItem.setDownloadNetChangedType(themeItem.getDownloadNetChangedType());
            shouldShowIncompleteDialog();
        } else if (previewType == 16 && !this.themeItem.getFlagDownload()) {
            // 未标记为已下载时，按本地记录同步下载标记
            ThemeItem item = null;
            if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                // An undownloaded widget takes its downloaded flag from the local copy.
                item = ThemeUtils.getThemeItem(getContext(), this.themeItem.getPackageId(), this.themeItem.getCategory());
            } else if (!TextUtils.isEmpty(this.themeItem.getResId())) {
                item = ThemeUtils.getThemeItemByResId(getContext(), this.themeItem.getResId(), this.themeItem.getCategory());
            }
            if (item != null) {
                this.themeItem.setFlagDownload(item.getFlagDownload());
            }
        }
        String tempPackageName = themeItem.getPackageName();
        this.packageName = tempPackageName; //包名
        if (previewType == 2) {
            this.themeItem.setWallpaperCanNotLauncherOnly(themeItem.getWallpaperCanNotLauncherOnly());
            this.themeItem.setLWPackageType(themeItem.getLWPackageType());
            this.themeItem.setServiceName(themeItem.getServiceName());
            // Type 2 without a package name, when empty or mp4, uses the online live package as
            // mp4.
            if ((TextUtils.isEmpty(this.themeItem.getLWPackageType()) || TextUtils.equals("mp4", this.themeItem.getLWPackageType())) && TextUtils.isEmpty(packageName)) {
                this.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                this.themeItem.setPackageName(packageName);
                this.themeItem.setLWPackageType("mp4");
            }
        }

        setUpResourceTrial();


        // The one-shot preview mode and AOD ids follow the online item when the mode differs.
        if(!TextUtils.equals(this.themeItem.getOneShotExtra().previewMode, themeItem.getOneShotExtra().previewMode)) {
            this.themeItem.getOneShotExtra().previewMode =  themeItem.getOneShotExtra().previewMode;
            this.themeItem.getOneShotExtra().mainAodId = themeItem.getOneShotExtra().mainAodId;
            this.themeItem.getOneShotExtra().subAodId = themeItem.getOneShotExtra().subAodId;
        }

        disableScreenshotsIfNeeded();

        if (null != getActivity()) {
            OneShotExtra info = themeItem.getOneShotExtra();
            if (null != info) {
                // An interactive live wallpaper whose AOD can apply asks the clock to create its
                // layer.
                if (info.isInteractionLiveWallpaper() && LiveWallpaperHelper.isOneShotWallpaperAodApplyable(themeItem)) {
                    PrefsUtils.noticeClockCreateLayer(getActivity(), info.mainAodId,
                            info.subAodId);
                } else {
                    ThemeLog.e("ImmersionResLitePreviewBase", "not support : " + info.isInteractionLiveWallpaper() + "_" + NightPearlUtils.isSmartAodSupportedForScreen() + "_" + info.mainAodId + "_" + info.subAodId);
                }
            } else {
                ThemeLog.e("ImmersionResLitePreviewBase", "aod is null");
            }
        }

        // Only online details, not local data, report, cache and start stories.
        if (!isLocalDataReady) {//本地数据加载完成后忽略
            hasUpdatedDetails = true;
            if (this.themeItem != null && resListInfo != null && dataGatherInfo != null && !exposeReported && autoPlay) {
                VivoDataReporter.getInstance().reportImmersionResPreviewExpose(this.themeItem, resListInfo.pfrom, downloadState, dataGatherInfo);
                VivoDataReporter.getInstance().reportResPreviewExposure(this.themeItem,resListInfo.pfrom);
            }

            collectState = themeItem.getCollectState();
            if (this.themeItem != null && this.themeItem.getPreviewUrlList() != null && this.themeItem.getPreviewUrlList().size() > 0) {

                int category = this.themeItem.getCategory();
                boolean isFirstFrame = false;
                // For an .mp4 first page the cached image falls back from the video thumbnail to
                // preview, first frame, then thumbnail; isFirstFrame is true only when the video
                // thumbnail was present.
                String previewImg = this.themeItem.getPreviewUrlList().get(0);
                if (previewImg.endsWith(".mp4")) {
                    previewImg = this.themeItem.getVideoThumbnailUrl();
                    isFirstFrame = !TextUtils.isEmpty(previewImg);
                    if (TextUtils.isEmpty(previewImg)) {
                        previewImg = this.themeItem.getPreview();
                    }
                    if (TextUtils.isEmpty(previewImg)) {
                        previewImg = this.themeItem.getFirstFrame();
                    }
                    if (TextUtils.isEmpty(previewImg)) {
                        previewImg = this.themeItem.getThumbnail();
                    }
                }
                String shareKey = (isPackageMode ? this.themeItem.getPackageId() : this.themeItem.getResId()) + "_" + this.themeItem.getCategory();
                // Saved forms: 16 as "background?hue", 9 as "image,unfold" or "image,land", and
                // others as the image alone. loadCachedPreview splits these same forms.
                if (category == 16) {
                    String thumbnail = this.themeItem.getBackground() + "?" + this.themeItem.getBackgroundHue();
                    SharedPrefUtils.savePreviewImg(shareKey, thumbnail, false);
                } else if (category == 9) {
                    //设置折叠屏和平板的预览图在此处缓存
                    if (CommonUtils2.getInstance().isFold() && URLUtil.isNetworkUrl(this.themeItem.getUnfoldPreview())) {
                        //折叠屏
                        ThemeLog.d("ImmersionResLitePreviewBase", "updateDetailViews ImmersionResLitePreviewBase.this.themeItem.getUnfoldPreview() + " + this.themeItem.getUnfoldPreview() );
                        SharedPrefUtils.savePreviewImg(shareKey, (previewImg + "," + this.themeItem.getUnfoldPreview()), isFirstFrame);
                    } else if (CommonUtils2.getInstance().isPad() && this.themeItem.getPreviewLandUrl() != null && !this.themeItem.getPreviewLandUrl().isEmpty() && URLUtil.isNetworkUrl((this.themeItem.getPreviewLandUrl().get(0)))) {
                        //平板横屏的预览图
                        List<String> landPreview = this.themeItem.getPreviewLandUrl();
                        ThemeLog.d("ImmersionResLitePreviewBase", "updateDetailViews previewLandUrls=" + landPreview);
                        SharedPrefUtils.savePreviewImg(shareKey, (previewImg + "," + (landPreview.get(0))), isFirstFrame);
                    } else {
                        SharedPrefUtils.savePreviewImg(shareKey, previewImg, isFirstFrame);
                    }
                } else {
                    SharedPrefUtils.savePreviewImg(shareKey, previewImg, isFirstFrame);
                }

                // Video resources also cache the video url for initView.
                if (ResListUtils.isVideoRes(this.themeItem.getCategory())) {
                    SharedPrefUtils.saveVideoUrl(shareKey, this.themeItem.getVideoUrl());
                }
            }


            if (this.isFromCpdNotification) {
                onClickGetEventsFree(true);
            }
            // Category 16 starts through message 115, a video first page on a non-video resource
            // uses the worker task, and the rest start directly.
            if (this.themeItem != null && messageHandler != null && this.themeItem.getCategory() == 16) {
                // 分类 16 通过消息直接启动
                messageHandler.sendEmptyMessage(115);
            } else if (isVideoPreview(0, this.themeItem) && !ResListUtils.isVideoRes(this.themeItem.getCategory())) {
                ThreadManager.getInstance().postRunnable(new ImmersionPreviewTask(this, 1));
            } else {
                startStories();
            }

            // 已付费时，特定机型按资源 ID 设置相机和相册属性
            if (hasPayed) {
                if (this.themeItem == null) {
                    ThemeLog.d("ImmersionResLitePreviewBase", "setSystemPropertyForCameraAndGalley ImmersionResLitePreviewBase.this.themeItem is null");
                } else {
                    String mInnerModel = ThemeUtils.getInnerModel();
                    // Only the two listed inner models are checked, and each stored id that
                    // matches posts the setter.
                    if (!TextUtils.isEmpty(mInnerModel) && (mInnerModel.contains("PD2464") || mInnerModel.contains("PD2465"))) {
                        String ids = MmkvUtils.getStringValue("s30NewModelCustomResource", "");
                        if (TextUtils.isEmpty(ids)) {
                            ThemeLog.d("ImmersionResLitePreviewBase", "setSystemPropertyForCameraAndGalley s30NewModelCustomResource is empty");
                        } else {
                            String[] str = ids.split(",");
                            for (int i = 0; i < str.length; i++) {
                                if (!TextUtils.isEmpty(this.themeItem.getResId()) && TextUtils.equals(this.themeItem.getResId(), str[i])) {
                                    ThemeLog.d("ImmersionResLitePreviewBase", "setSystemPropertyForCameraAndGalley has resId=" + this.themeItem.getResId());
                                    ThreadManager.getInstance().postRunnable(new app.dispatch2.SanrioRedemptionSetter());
                                }
                            }
                        }
                    } else {
                        LogHelper.log("setSystemPropertyForCameraAndGalley innerModel=", mInnerModel, "ImmersionResLitePreviewBase");
                    }
                }
            }
        }
        NightPearlUtils.filterPreviewIfNotSupported(this.themeItem);

        // The pay state from the details wins over earlier values.
        this.hasPayed = hasPayed;
        this.themeItem.setHasPayed(hasPayed);

        if (isDownloading) {
            setInitDataSuccess(this.themeItem);
        }
        detailsUpdated = true;
        // The adapter gets the item unless a cached video already set it.
        if (previewAdapter != null && !isLocalDataReady) {
            if (!ResListUtils.isVideoRes(this.themeItem.getCategory())) {
                setAdapterThemeItem(this.themeItem);
            } else {
                if (!isDetailReady){
                    setAdapterThemeItem(this.themeItem);
                }
            }
        }
        checkNeedPay(hasPayed);

        if (previewType == 16) {
            // Widgets reload the cached preview, which now has the gradient key.
            loadCachedPreview();
        }
        if (this.themeItem.getCategory() == ThemeConstants.OFFICIAL) {
            StringBuilder builder = new StringBuilder("ThemeConstants.OFFICIAL  :");
            LogHelper.logWithItem(this.themeItem, builder, "ImmersionResLitePreviewBase");
            // The VIP-free flag is stored per category with the category prefix.
            MmkvUtils.putBooleanValue("isVipFreeUse", "105", this.themeItem.isVipFreeUse());
        } else if (this.themeItem.getCategory() == ThemeConstants.THEME) {
            StringBuilder builder = new StringBuilder("ThemeConstants.THEME  :");
            LogHelper.logWithItem(this.themeItem, builder, "ImmersionResLitePreviewBase");
            StringBuilder keyBuilder = new StringBuilder("1");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, keyBuilder), this.themeItem.isVipFreeUse());
        } else if (this.themeItem.getCategory() == ThemeConstants.CLOCK) {
            StringBuilder builder = new StringBuilder("ThemeConstants.CLOCK  : ");
            LogHelper.logWithItem(this.themeItem, builder, "ImmersionResLitePreviewBase");
            StringBuilder keyBuilder = new StringBuilder("7");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, keyBuilder), this.themeItem.isVipFreeUse());
        } else if (this.themeItem.getCategory() == ThemeConstants.FONT) {
            StringBuilder builder = new StringBuilder("ThemeConstants.FONT : ");
            LogHelper.logWithItem(this.themeItem, builder, "ImmersionResLitePreviewBase");
            StringBuilder keyBuilder = new StringBuilder("4");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, keyBuilder), this.themeItem.isVipFreeUse());
        } else if (this.themeItem.getCategory() == ThemeConstants.ICONS) {
            StringBuilder builder = new StringBuilder("ThemeConstants.ICONS : ");
            LogHelper.logWithItem(this.themeItem, builder, "ImmersionResLitePreviewBase");
            StringBuilder keyBuilder = new StringBuilder("18");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, keyBuilder), this.themeItem.isVipFreeUse());
        }
        // The load time is reported unless the stored start time equals the fixed marker value.
        if(!TextUtils.equals(CoreDataPackageUtils.getPageStartLoadTime(detailsPageTimeKey) + "", "10086")){
            if(!isLocalDataReady){
                CoreDataPackageUtils.onlineContentDetailsPageLoad(this.themeItem, "0", System.currentTimeMillis());
            }
        }
    }

    /**
     * 更新栅格设置
     */
    public void updateGridSystem() {
        // Grid work runs only on ROM 16 or the inner screen.
        if (!OsVersionUtils.isSystemRom16Version() && !FoldScreenUtils.isInnerScreen()) {
            return;
        }

        ResponsiveState state = applyRunnable.currentState;
        ThemeLog.d("ImmersionResLitePreviewBase", "updateGridSystem : " + state.toString());
        GridSpec gridSpec = state.gridSystem;
        // The grid is disabled, and foldables hand the spec to the bottom button.
        gridSpec.enabled = false;

        if (bottomButtonView != null && CommonUtils2.getInstance().isFold()) {
            bottomButtonView.adapterFoldWithGridManager(gridSpec);
        }
    }

    /**
     * load local data
     *
     * @param resData data.get(0):所有数据
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> resData) {
        // Every path ends with message 101 through resetPendingMessage, so the preview info always
        // loads.
        if (resData == null) {
            resetPendingMessage();
            return;
        }
        // On a finishing activity the data is cleared.
        if (getActivity() == null || getActivity().isFinishing()) {
            resData.clear();
            resetPendingMessage();
            return;
        }
        if (themeItem == null) {
            resetPendingMessage();
            return;
        }
        // Inner, custom and local official items count as downloaded.
        if (themeItem.getIsInnerRes() || ThemeUtils.isCustomSyriBex(themeItem) || (themeItem.getCategory() == ThemeConstants.OFFICIAL && TextUtils.equals(themeItem.getLocalResType(), "0"))) {
            themeItem.setFlagDownload(true);
            themeItem.setFlagDownloading(false);
            resetPendingMessage();
            return;
        }
        if (resData.size() > 0 && resData.get(0) != null && resData.get(0).size() > 0) {
            ArrayList<ThemeItem> allItems = resData.get(0);
            for (ThemeItem item : allItems) {
                // A category 9 package match copies flags, the thumbnail and previews, with an
                // empty list given the file path, and returns.
                if (themeItem.equals(9, item.getPackageId())) {
                    themeItem.setFlagDownload(item.getFlagDownload());
                    themeItem.setFlagDownloading(item.getFlagDownloading());
                    themeItem.setThumbnail(item.getThumbnail());
                    ArrayList<String> itemPreviewList = item.getPreviewUrlList();

                    if (itemPreviewList != null && itemPreviewList.size() <= 0) {
                        itemPreviewList.add(com.evmerel.theme.utils.ImageDownloader.Scheme.FILE.wrap(item.getPath()));
                    }
                    themeItem.setPreviewUrl(itemPreviewList);
                    resetPendingMessage();
                    return;
                }
                if (themeItem.equals(item)) {
                    themeItem.setFlagDownload(item.getFlagDownload());
                    themeItem.setFlagDownloading(item.getFlagDownloading());
                    break;
                }

            }

        }
        resetPendingMessage();
    }

    /**
     * Right used for update downloads; checkNeedPay compares it with "own".
     */
    public String mNewRight = "";

    public void onRefreshPreview(){}

    /** Loads the preview's details; the local and online previews each load them their way. */
    public void startLoadPreViewInfo() {}

    public final void onDownloadButtonClick() {
        if (!checkNetworkConnected()) {
            return;
        }
        if (ImmersionResLitePreviewBase.this.themeItem != null) {
            if (dataGatherInfo != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewUpDataBtnClick(ImmersionResLitePreviewBase.this.themeItem, currentStep, dataGatherInfo);
            }
            // A paused download resumes.
            if (ImmersionResLitePreviewBase.this.themeItem.getDownloadState() == 1 && ImmersionResLitePreviewBase.this.themeItem.getFlagDownloading()) {
                continueDownload(true);
                return;
            }
            // With the update row visible, not downloading starts the update; downloading (except
            // 17) pauses.
            if (bottomButtonLayout.getVisibility() == View.VISIBLE) {
                if (!ImmersionResLitePreviewBase.this.themeItem.getFlagDownloading()) {
                    prepareDownload(ImmersionResLitePreviewBase.this.themeItem, true, mNewRight);
                } else if (ImmersionResLitePreviewBase.this.themeItem.getCategory() != 17) {
                    isAutoDownload = false;
                    startPauseDownloadRes();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage event) {
        // Only events carrying queried member data act.
        if( event.isVipMemberQueried){
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("vipRefreshEvent: refreshType == "),
                    event.refreshType, "ImmersionResLitePreviewBase");
            if(event.refreshType == event.REFRESH_TYPE_BUY_VIP_SUCCESS_USER ||
                event.refreshType == event.REFRESH_TYPE_MEMBERSHIP_STATUS){
                boolean isFromNetWork = event.isFromNetWork;
                updateVipUserStatus();
                if(emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE){
                    onRefreshPreview();
                }
                // The info reloads unless the event came from the network and details already
                // loaded.
                if (!isFromNetWork || !hasUpdatedDetails) {
                    startLoadPreViewInfo();
                }
            }else if(event.refreshType == event.REFRESH_TYPE_BUY_VIP_SUCCESS_USE){
                boolean isFromNetWork = event.isFromNetWork;
                updateVipUserStatus();
                if(emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE){
                    onRefreshPreview();
                }
                if (!isFromNetWork || !hasUpdatedDetails) {
                    startLoadPreViewInfo();
                }
            }
        }
    }

    public final ThemeItem getRelatedThemeItem() {
        // The cached item is reused only while its res id matches ImmersionResLitePreviewBase.this.themeItem. A null cache always
        // triggers a new lookup.
        if (currentItem != null && ImmersionResLitePreviewBase.this.themeItem != null && TextUtils.equals(currentItem.getResId(), ImmersionResLitePreviewBase.this.themeItem.getResId())) {
            return currentItem;
        }
        if (ImmersionResLitePreviewBase.this.themeItem == null) {
            return null;
        }
        ThemeLog.d("ImmersionResLitePreviewBase", "getThemeItemWithRelatedRes start");
        ThemeItem res = null;
        if (ImmersionResLitePreviewBase.this.themeItem.getIsInnerRes()) {
            NovolandService mService = ARouter.getInstance().navigation(NovolandService.class);
            ThemeItem relatedRes = mService != null ? mService.getResInfoByResId(getActivity(), ImmersionResLitePreviewBase.this.themeItem.getResId()) : null;
            if (relatedRes != null) {
                // The file path must end with a separator, because description.xml is appended
                // directly.
                String descPath = relatedRes.getFilePath() + "description.xml";
                ResItem resItem = ThemeXmlParser.parse(descPath);
                if (resItem != null) {
                    resItem.setFilePath(relatedRes.getFilePath());
                    res = ThemeResUtils.resItemToThemeItem(resItem);
                } else {
                    ThemeLog.i("ImmersionResLitePreviewBase", "getThemeItemWithRelatedRes, resItem is null!");
                }
            }
        } else {
            res = ImmersionResLitePreviewBase.this.themeItem;
        }
        currentItem = res;
        ThemeLog.i("ImmersionResLitePreviewBase", "getThemeItemWithRelatedRes finished");
        return currentItem;
    }

    public final void setAnimationFrame(boolean showAnim, boolean needCollect) {
        if(collectAnimView == null){
            return;
        }
        // A hidden view jumps to frame 41.
        if (!collectAnimView.isShown()) {
            collectAnimView.setFrame(41);
            return;
        }
        if (showAnim) {
            if (needCollect) {
                // Collect plays frames 0 to 49, and uncollect plays from 50 to the end.
                collectAnimView.setMinAndMaxFrame(0, 49);
            } else {
                collectAnimView.setMinAndMaxFrame(50, Integer.MAX_VALUE);
            }
            collectAnimView.playAnimation();
            return;
        }
        // Without animation, collected sits at frame 41 and uncollected at 0.
        if (needCollect) {
            collectAnimView.setFrame(41);
        } else {
            collectAnimView.setFrame(0);
        }
    }

    /**
     * 获取指定索引的预览时长
     */
    public final Long getPlaybackDuration(int currentIndex) {
        if (ImmersionResLitePreviewBase.this.themeItem == null) {
            return Long.valueOf(2000);
        }

        try {
            if (null != ImmersionResLitePreviewBase.this.themeItem.getWidgetPreviewPlaybackDuration()) {
                ArrayList<String> durations = ImmersionResLitePreviewBase.this.themeItem.getWidgetPreviewPlaybackDuration();
                // Examples: "1500" gives 2000 and "3500" gives 3500; a missing, empty or
                // non-numeric value gives 2000.
                if (durations.size() >= currentIndex + 1 && !TextUtils.isEmpty(durations.get(currentIndex))) {
                    if (Long.valueOf(durations.get(currentIndex)) < 2000) {
                        return Long.valueOf(2000);
                    }
                    return Long.valueOf(durations.get(currentIndex)) > 2000 ? Long.valueOf(durations.get(currentIndex)) : 2000;
                }
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("getWidgetPreviewPlaybackDuration : "), "ImmersionResLitePreviewBase");
        }

        return Long.valueOf(2000);
    }

    public final void updateResource(ThemeItem themeItem) {
        ThemeLog.e("ImmersionResLitePreviewBase", "updateResource : ");
        if(themeItem == null ){
            return;
        }
        //有更新的在线切换状态  显示下载更新按钮
        if (themeItem.getHasUpdate() && SharedPrefUtils.getOnlineSwitchState()) {
            downloadButtonView.setUpdateIconDrawable(themeItem , isFromSetting);
            if (themeItem.getFlagDownloading()) {
                // Downloading: paused at state 1 and running at state 0, each with progress.
                if(themeItem.getDownloadState() == 1) {
                    bottomButtonText.setText(R.string.downloading_continue);
                    downloadButtonView.downloadPaused();
                    downloadButtonView.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
                }else if(themeItem.getDownloadState() == 0){
                    bottomButtonText.setText(R.string.description_text_downloading);
                    downloadButtonView.getDownloadPercentView().setStatus(3);
                    downloadButtonView.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
                }
            } else {
                // Category 17 reads "update and apply"; others read "update now".
                String btName = themeItem.getCategory() == 17 ? ThemeApp.getInstance().getResources().getString(R.string.update_and_apply) : ThemeApp.getInstance().getResources().getString(R.string.update_now);
                bottomButtonText.setText(btName);
                downloadButtonView.getDownloadPercentView().setStatus(1);
            }
            bottomButtonLayout.setVisibility(View.VISIBLE);
            bottomButtonText.setVisibility(View.VISIBLE);
            downloadButtonView.setVisibility(View.VISIBLE);
            AccessibilityUtils2.setButtonDesc(bottomButtonText);
        } else {
            bottomButtonLayout.setVisibility(View.GONE);
            bottomButtonText.setVisibility(View.GONE);
            downloadButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * 检测当前预览项是否需要支付
     */
    public void checkNeedPay(boolean isForcePayStateChecked) {
        // ImmersionResLitePreviewBase.this.themeItem must be non-null, because this log line dereferences it before any check.
        ThemeLog.d("ImmersionResLitePreviewBase", "ImmersionResLitePreviewBase.this.hasPayed:" + ImmersionResLitePreviewBase.this.hasPayed + ",price:" + ImmersionResLitePreviewBase.this.themeItem.getPrice() + ",mNewRight:" + mNewRight + ",ImmersionResLitePreviewBase.this.themeItem.getRight:" + ImmersionResLitePreviewBase.this.themeItem.getRight() + ",packageId:" + ImmersionResLitePreviewBase.this.themeItem.getPackageId());
        // Unpaid with a price of zero or more updates the state. Paid with such a price updates
        // unless both rights are "own". A negative price returns. For example, paid "own"/"try"
        // gives an update.
        if (ImmersionResLitePreviewBase.this.hasPayed || !MathUtils.isFloatBiggerOrEqualsZero(ImmersionResLitePreviewBase.this.themeItem.getPrice())) {
            if (ImmersionResLitePreviewBase.this.hasPayed && MathUtils.isFloatBiggerOrEqualsZero(ImmersionResLitePreviewBase.this.themeItem.getPrice())) {
                if ("own".equals(mNewRight) && "own".equals(ImmersionResLitePreviewBase.this.themeItem.getRight())) {
                    return;
                }
            } else {
                return;
            }
        }
        updatePayState(isForcePayStateChecked);
    }

    //初始化倒计时
    public final void initCountTimer() {
        if (ImmersionResLitePreviewBase.this.themeItem == null) {
            return;
        }
        // The try end time is kept per category.
        long targetTime = TryUseUtils.getTryUseTime(ImmersionResLitePreviewBase.this.themeItem.getCategory());
        long timeDiff = targetTime - System.currentTimeMillis();
        ThemeLog.d("ImmersionResLitePreviewBase",
                n_2.m("initCountTimer,   targetTime = ", targetTime, " , diff = ").append(timeDiff).toString());
        // An end time already past shows "try end" only when a positive time was stored.
        if (timeDiff <= 0) {
            if (targetTime > 0 && marqueeTextView != null) {
                marqueeTextView.setText(R.string.tryuse_end);
            }
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A new timer for the remaining time replaces any old one.
        countDownTimer = new TryUseCountdownTimer(this, timeDiff);
        countDownTimer.start();
    }

    /**
     * 判断是否限时优惠
     */
    public final void updateItemDiscount(ThemeItem item) {

        if (item == null) {
            return;
        }

        // Only tag type 2 counts as time limited.
        ArrayList<ThemeItem.OperateTag> operateTags = ImmersionResLitePreviewBase.this.themeItem.getOperateTags();
        boolean hasLimit = false;
        if (operateTags != null && operateTags.size() > 0) {
            for (int i = 0; i < operateTags.size(); i++) {
                ThemeItem.OperateTag operateTag = operateTags.get(i);
                if (operateTag != null && operateTag.tagtype == 2) {
                    hasLimit = true;
                    break;
                }
            }
        }

        // When any of these checks fails, collectText keeps whatever visibility it already had.
        // The tag scan above reads ImmersionResLitePreviewBase.this.themeItem, not item.
        if (MathUtils.isFloatBiggerThanZero(item.getPrePrice()) && item.getTimeLimitPrice() > 0 && hasLimit) {
            int prePrice = NumberUtils.parseInt(item.getPrePrice());
            // Example: prePrice 600, limit 420 gives 420*100/600 = 70 and then 7.0, shown as "7";
            // 450 gives 7.5, shown as "7.5".
            double discounts = item.getTimeLimitPrice() * 100 / prePrice;

            discounts = discounts / 10;
            // Type 16 hides the label.
            if (item.getType() == 16) {
                if (collectText != null) {
                    collectText.setVisibility(View.GONE);
                }
                return;
            }

            // Only a discount strictly between 0 and 10 is shown.
            if (discounts > 0 && discounts < 10) {
                String disCountString = String.valueOf(discounts);
                if(!TextUtils.isEmpty(disCountString) && disCountString.length() >= 3){
                    String suffix = disCountString.substring(2);
                    if("0".equals(suffix)){
                        disCountString = String.valueOf(disCountString.charAt(0));
                    }
                }else{
                    disCountString = "";
                }

                c_2.q("upDateItem: ", disCountString, "ImmersionResLitePreviewBase");
                if (collectText != null) {
                    collectText.setVisibility(View.VISIBLE);
                    collectText.setText(String.format(ThemeApp.getInstance().getString(R.string.res_limit_discounts), disCountString));
                }
            } else {
                if (collectText != null) {
                    collectText.setVisibility(View.GONE);
                }
            }
        }
    }
}
