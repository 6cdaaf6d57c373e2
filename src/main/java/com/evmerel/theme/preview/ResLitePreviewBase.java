/*
 * Runs a lite resource preview page as a Fragment. initData merges the ThemeItem from the
 * arguments with its stored copy. initOnCreate and setupViews build a recycler list with a preview
 * header, and initBtnState turns the item's download, price and right flags into a footer button
 * state. Clicks are routed by that state through the left, center and right handlers into
 * download, pause, cancel, try-use, apply, restore or delete calls on the category's managers.
 * Results come back through EventBus subscribers and messageHandler codes, and most of them end in
 * initBtnState. onAttach, onCreate and onCreateView must run before onViewCreated calls
 * initOnCreate, and actions blocked by a dialog or a login wait in pendingAction, clickBtnFlag and
 * accountLoadState.
 */
package com.evmerel.theme.preview;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.account.BusinessAbilityHelper;
import app.blur.RecyclerViewScrollBlur;
import app.customcall.ListPresenter;
import app.dispatch2.InstallResultCallback;
import app.dispatch2.ResPreviewCallbacks;
import app.dispatch2.ResPreviewImageAdapter;
import app.dispatch2.ScrollBottomListener;
import app.dispatch2.ScrollProgressListener;
import app.delete.EditDeleteCallback;
import app.fold.FoldScreenUtils;
import app.fold.FoldStateTracker;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import image.ImageClickListener;
import refresh.loadmore.LoadMoreListener;
import listener.CashRedeemListener;
import app.resources.ResourceProvider;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.PreviewRecommendExposeHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.LockEngineDowloadEventMessage;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.rich.AccountLoadState;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.FooterViewStateUpdater;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.UsbResParamUtil;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.google.gson.Gson;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import app.dispatch2.InstallCallback;
import app.dispatch2.InstallFailureConsumer;
import app.dispatch2.LiveWallpaperInstallConsumer;
import app.dispatch2.ResChangedListener;
import app.eventbus.EventBusHelper;
import app.price.MathUtils;
import app.tasks.TaskFactory;
import app.schedulers.SchedulerConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.recyclerview.FullyGridLayoutManager;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import io.reactivex.disposables.Disposable;
import java.io.File;
import android.view.ViewStub;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import app.dispatch2.NoOpClickListener;
import app.dispatch2.NetworkCheckApplyListener;
import app.dispatch2.SwitchEnableConfirmListener;
import app.dispatch2.ResDialogClickListener;
import wallpaper2.MiscHelpers;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.LockScreenUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.vivo.nightpearl.utils.PrefsUtils;
import app.dispatch2.ApplyConfirmDialogListener;
import app.dispatch2.DismissDialogListener;
import app.dispatch2.ResApplyTask;
import app.dispatch2.AddKeyToZipRunnable;
import app.dispatch2.FlipApplyCallback;
import app.dispatch2.WallpaperApplyClickListener2;
import java.util.Iterator;
import java.util.List;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import app.clock.NightPearlUtils;
import app.exposure.ThreadRunner;
import app.builder.DownloadVOBuilder;
import app.builder.DeleteVOBuilder;
import app.download2.CommonResDeleteMgr;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.apply.utils.ClockApplyUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import callback.ResQueryCallback;
import java.util.Map;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.ViewGroup;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.ThemeColorUtils;
import point.report.ReportManager;
import app.fold.FoldUtils;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResDeleteMgr;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.torviria.core.utils.VViewUtils;
import java.util.Objects;
import android.os.Message;
import app.dispatch2.DispatchRunnable;
import app.dispatch2.QueryOfficialThemeStatusTask;
import logging.ExceptionLogHelper;
import app.resmgr.ResMgrFactoryProvider;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import android.content.res.Configuration;
import android.os.RemoteException;
import android.widget.ImageView;
import app.grid.ResponsiveState;
import com.evmerel.theme.eventbus.AccountChangedEventMessage;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import app.dispatch2.BookingDialogListener;
import app.dispatch2.ApplyResponseCallback;
import app.dispatch2.DialogResultForwarder;
import app.dispatch2.ResPreviewActionListener;
import app.dispatch2.PreviewLayoutListener;
import app.dispatch2.PreviewLayoutListener2;
import com.evmerel.theme.utils.FocusScreenUtils;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;
import androidx.core.view.ViewCompat;
import app.dispatch5.DispatchAdapter;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.utils.VipDialogManager;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener;
import com.evmerel.theme.utils.PackageInstallUtils;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;
import app.dispatch2.PreviewReadyNotifier;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.widget.WidgetApplyCallbackEvent;
import app.dispatch2.ServiceBindWaiter;
import app.resupdate.ResAutoUpdateUtils;
import account.AccountHelper;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.vivo.wallet.pay.plugin.model.IntentUtils2;
import app.dispatch2.AccountLoadClickListener;
import app.dispatch2.ApplyConfirmDialogListener2;
import app.dispatch2.EmptyClickListener;
import app.dispatch2.FreeTimeLimitDialogListener;
import app.dispatch2.OpenGalleryDialogListener;
import app.dispatch2.PreviewExposureRunnable;
import app.dispatch2.PreviewScrollListener;
import app.dispatch2.ScrollDividerListener;
import app.dispatch2.ToolbarPaddingTask;
import app.layout.LoadFailInfo;
import app.download2.ResNotificationSender;
import app.refresh.RefreshLayoutUtils;
import app.grid.GridSpec;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.widgets.TimeCount;
import app.cpd.TaskResult;
public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener,
        LoadLocalDataTask.PreViewCallbacks, ResQueryCallback.Listener, CashRedeemListener, ContinueCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener,
        RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, GoldCallback, ResponsiveHost, NetworkChangeListener {
    public static final int defaultState;
    /**
     * True while the fold-style bottomButtonView is the visible action bar. initBtnState and
     * hideLoadingView set and clear it, and updateScrollDecorations checks it first when it picks
     * the bar that the scroll blur and the bottom divider follow.
     */
    public boolean bottomButtonShown;
    /**
     * True while footerView is the visible action bar. initBtnState and hideLoadingView set it
     * when they show the footer and clear it when they hide it; updateScrollDecorations uses it
     * only when bottomButtonShown is false.
     */
    public boolean detailsBarShown;
    public TextView titleView;
    public View bottomView;
    public View rootView;
    public View loadingView;
    public DetailsPageBottomButtonView bottomButtonView;
    /**
     * Set true in onResume and false in onPause. onHandleResChangedEvent runs its post-download
     * follow-ups (try apply, 56 layout dialog, refresh) only while this is true.
     */
    public boolean isFront;
    public BannerIndicator bannerIndicator;
    public VThemeDivider bottomDivider;
    /**
     * Created lazily by showUpdateProgress on its first call. The lock engine download events
     * show, update and dismiss this one dialog.
     */
    public ProgressDialog progressDialog;
    public WeakReferenceHandler handler;
    public int orientation;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public long exposeStartTime;
    /**
     * Read by setBtnStateByPrice: when true, a paid item gets the special charge view instead of
     * the vip tip and the normal charge view.
     */
    public boolean isScrollLocked;
    public int gridColumns;
    public IxtaVoInterface ixtaVoInterface;
    /**
     * Saved instance state kept by onViewCreated when the resType 105 interface is not bound yet;
     * message 110 later calls initOnCreate with it.
     */
    public Bundle pendingBundle;
    public ResPreviewCallbacks previewCallbacks;
    public Dialog dialog;
    public ShareService shareService;
    public RelativeLayout bottomContainer;
    public FoldStateTracker foldStateTracker;
    /**
     * Last orientation seen by onConfigurationChanged. A layout listener is registered only when
     * the new orientation differs, so one rotation gives one relayout.
     */
    public int lastOrientation;
    public NavBarManager navBarManager;
    public UpLoader uploader;
    public ScrollProgressListener scrollProgressListener;
    public ListPresenter listPresenter;
    public VToolbar toolbar;
    public VDialogToolUtils vDialogToolUtils;
    public View contentView;
    /**
     * Set in onAttach only if still null and cleared in onDetach. initBtnState and
     * updateFootButtons return early while it is null, so late callbacks after detach do nothing
     * there.
     */
    public Context context = null;
    /**
     * Filled from getActivity() in onAttach and cleared in onDetach. deleteEnd looks it up again
     * if it is null.
     */
    public FragmentActivity activity = null;
    /**
     * Share layout made by initShareView and added to res_preview_layout. Later share clicks only
     * show it again, and onDestroy clears its bitmap and removes it.
     */
    public RelativeLayout rootLayout = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout descContainer = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public View descriptionDivView = null;
    public ResPreviewLabelLayout labelLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter adapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public ThemeFooterController footerController = null;
    /**
     * Read by deleteEnd. While false, or when fromType is 6, the page finishes after a delete;
     * otherwise deleteEnd sets result 0 and calls finishAffinity.
     */
    public boolean bannerShown = false;
    public RelativeLayout contentLayout = null;
    public ResPreviewImageAdapter imageAdapter = null;
    /**
     * The fragment arguments cached by initData; message 8 handling and initData read flags from
     * them.
     */
    public Bundle arguments = null;
    public ThemeUriUtils uriUtils = null;
    /**
     * Resource type from the "resType" argument, 1 by default. Many branches key on it: 1 theme, 4
     * font, 7 clock, 12, 16 widget and 105 with extra official checks.
     */
    public int resType = 1;
    /**
     * Read from the "listType" argument. A value of 15 forces the "try" right in initData and
     * picks the USB charge try views in initBtnState; 1 allows the first authorize and the close
     * after a delete.
     */
    public int deleteMode = 1;
    /**
     * True when listInfo.subListType is 17. initOnCreate then skips initBtnState, and change type
     * 12 events send no refresh.
     */
    public boolean isSubListMode = false;
    /**
     * Derived from fromType in initData: 401 gives 8, 5 gives 5, 608 gives 16, and anything else
     * keeps -1. It is passed to setStartPath and to the entry report, where 16 is reported as 14.
     */
    public int currentPosition = -1;
    public String fromPackage = "";
    public boolean fullScreen = false;
    /**
     * Holds the item's package id, not its resource id; authorize calls, the downloading-state
     * query and recommend reports use it.
     */
    public String resId = "";
    /**
     * Holds the item's resource id. Most reports use it, and upDataBtnState accepts only task
     * results for this id.
     */
    public String resId2 = "";
    /**
     * The right read when the page opened. cancelDownload3 puts resSource back to it after a
     * cancel, and a paid item opened with the "try" right is keyed into its zip after the cancel.
     */
    public String oldRight = "";
    /**
     * The right of the current or last download ("try", "own", "free" and so on). startDownloadRes
     * sets it, handleResDownloaded writes it back into the item, and it picks the try-style or
     * plain footer views.
     */
    public String resSource = "";
    public final String defaultTag = "";
    /**
     * Preview image size uri set by loadOnlineInfo for resTypes 1 and 18, and for 4 off pads.
     */
    public String editTag;
    public ThemeItem themeItem;
    public boolean fromSetting;
    /**
     * Read from "edit_list_from". A value of 5 counts as opened from the edit list, so inner
     * resources can show the edit-theme buttons.
     */
    public int pageIndex;
    /**
     * Gate for the price-based and update buttons. While false, setBtnStateByPrice shows a loading
     * view, and refreshUpdateView shows the update-loading view when online.
     */
    public boolean detailUpdated;
    public boolean isBookingShown;
    /**
     * List position from the "pos" argument, -1 if absent; it is passed to every download click
     * and result report.
     */
    public int downloadPosition;
    /**
     * Which footer button was clicked last: 1 left, 2 center, 3 right. handleDownloadButtonClick
     * replays that handler with fromUser false after a mobile-data dialog.
     */
    public int clickBtnFlag;
    /**
     * Source code from the "pfrom" argument. A value of 15 is one of the conditions of
     * shouldShowSpecialTryUse.
     */
    public int exposeFrom;
    /**
     * Refresh type of the last LoadLocalDataTask posted. reloadLocalData cancels the running task
     * only when the new request has the same type.
     */
    public int pendingCount;
    /**
     * Report info from the "gatherInfo" argument. It stays null if the argument is missing, and
     * most readers check for null before taking its keyword.
     */
    public DataGatherUtils.DataGatherInfo dataGatherInfo;
    public ResListUtils.ResListInfo resListInfo;
    /**
     * Latch set the first time onScrollDistanceChanged sees the end of the content, so
     * resourceCard.scrollBottom runs once per page.
     */
    public boolean hasScrolledBottom;
    /**
     * Set once updateDetailViews gets network details. After that, each time the page becomes
     * visible, setUserVisibleHint sends the exposure reports again.
     */
    public boolean hasUserLeft;
    public ThemeDialogManager dialogManager;
    public ConnectivityMonitor connectivityMonitor;
    /**
     * Footer state controller made in setupViews. Nearly every state view call (downloading,
     * paused, try, update, downloaded) goes through it.
     */
    public FooterStateController bottomButtons;
    /**
     * Created on first use by applyTheme or restoreTryUse and released in onDestroy.
     */
    public ResApplyManager applyManager;
    /**
     * Action waiting for a login. checkAccountAndDownload sets TRYUSE_LOAD or PURCHASE_LOAD before
     * it opens the account page, and onResume replays it and resets it to INIT.
     */
    public AccountLoadState accountLoadState;
    public PreviewFinishHelper previewFinishHelper;
    public VcardService vcardService;
    public String redeemCode;
    /**
     * Makes initBtnState start authorization at most once for a downloaded try-right item in
     * deleteMode 1; later passes show the try-use views.
     */
    public boolean authorizeRequested;
    public FloatViewHelper floatViewHelper;
    public LoadLocalDataTask loadLocalDataTask;
    /**
     * Cache key built in initOnCreate from cacheKeyPrefix and resId2; with resId2 "r7" it is
     * "cpd_app_info_r7".
     */
    public String previousId;
    // Stored values for CPD app info are looked up under keys that start with this prefix, as in ResBasePreview.
    public final String cacheKeyPrefix = "cpd_app_info_";
    /**
     * Lock engine download started by startLockEngineUpdate. A null or cancelled task makes lock
     * engine events only close the dialog, and a current network type of 0 cancels it.
     */
    public DownloadResTask downloadTask;
    /**
     * Callback handed to installLockEngineApk when the engine download reports state 2.
     */
    public InstallResultCallback lockEngineApk;
    /**
     * Set true once initData registers the connectivity receiver, so a repeated initData
     * unregisters it first. exitPreview also sets it.
     */
    public boolean downloadPaused;
    /**
     * Read from "isDownloadByOfficial". It is copied into the item and keeps the description
     * visible offline for non-105 types.
     */
    public boolean isBooking;
    /**
     * Read from the "tryuse" argument. When true, initData adds the home-key private flag to the
     * window, which onResTryEndLoadingEventMessage later checks.
     */
    public boolean downloadBlocked;
    /**
     * Set true on every onResume. reportResPreviewExposure sends its report only after this is
     * set.
     */
    public boolean isCancelRequested;
    public final Gson gson = new Gson();
    /**
     * Read only by reloadPreview: with skipIfInitialized true, a true value skips the reload.
     */
    public boolean isInitialized;
    /**
     * Set from isLite() in initData. When true, updateFootButtons paints just the right button in
     * the solid theme color and stops.
     */
    public boolean isDetailExpanded;
    /**
     * Source type compared against 401 (push back report, position 8), 5, 608, 7 (html float view
     * and helper release) and 6 (plain finish after a delete).
     */
    public int fromType;
    /**
     * Clickable span made in onAttach and handed to the user agreement dialog; its callback is
     * reset in onDestroy.
     */
    public CallbackClickableSpan userAgreementCallback;
    /**
     * Footer button state copied at the start of each click handler. The right-button pay group
     * compares it with 34 and 35 to skip the 56 layout dialog.
     */
    public int footerBtnState;
    public PreviewRecommendExposeHelper exposeHelper;
    /**
     * Shortcut dialog re-shown by initData after a restore. onSaveInstanceState stores whether it
     * was showing.
     */
    public VDialogToolUtils dialogToolUtils;
    public ResPreviewRecoverLayout recoverLayout;
    /**
     * Written into the result intent as "fromClickBack" by exchangeSetResult, which then clears
     * it, so only the next result carries a true value.
     */
    public boolean isRecoverEnabled;
    public final ResponsiveManager responsiveManager = new ResponsiveManager();
    /**
     * Once updateThemeItem copies colors with forceUpdateColor, this stays true and later
     * non-forced updates keep those colors.
     */
    public boolean isTryUseShown;
    /**
     * Shared with basicInfoLayout through setIsTryUsing. After a successful restore, restoreTryUse
     * cancels the category notification only while it is set.
     */
    public final AtomicBoolean isHandlingFlag = new AtomicBoolean(false);
    public RelativeLayout contentLayout2;
    /**
     * True by default. onTryBtnClick clears it when the user is logged out, and onResume then
     * starts the try download once a login is seen; startTryUseDownload sets it true again.
     */
    public boolean isDownloadDeferred = true;
    /**
     * Download manager source for startDownloadRes and startPauseDownloadRes. The other download,
     * delete and notification paths use downloadHolder.
     */
    public ResourceProvider resourceProvider;
    public RecyclerViewScrollBlur scrollBlur;
    /**
     * Last value passed to footerView.updateDividingLine; it is true when the content and the
     * footer overlap or the list is taller than its container.
     */
    public boolean dividingLineVisible;
    /**
     * This page's key for authorize and bought checks. onViewCreated sets it to the fragment's
     * hash code, and isPaymentManagerReleased is asked with it.
     */
    public int authorizeType;
    /**
     * Keeps the resource exposure report to one send across onResume, updateDetailViews and
     * reportResPreviewExposure.
     */
    public boolean hasExposed;
    public int scrollOffset;
    // The list type of the recommend adapter, 2 as in ResBasePreview.
    public final int adapterTypeId = 2;
    /**
     * When true, initBtnState and hideLoadingView keep both action bars hidden.
     */
    public boolean isBlockedLoading;
    /**
     * Set by cancelDownload3 and cleared by startDownloadRes. For category 105 it decides whether
     * a failed result counts as "cancel" or "failed".
     */
    public boolean downloadCancelled;
    public View contentView2;
    /**
     * Records the tryUse argument whenever applyTheme checks the lock engine.
     */
    public boolean isLockEnginePreview;
    /**
     * Apply type list from DisassembleApplyUtils.initApplyTypes. It is rebuilt when
     * updateThemeItem sees a different theme style and is passed to setDisassembleApplyItemMap.
     */
    public ArrayList applyTypes;
    public ScrollBottomListener scrollBottomListener;
    public ThemeWallpaperInfoInUse themeWallpaperInUse;

    static {
        defaultState = 0;
    }

    /**
     * Shortcut that refreshes the buttons for the current themeItem; the handler code 101 lands
     * here.
     */
    public void initBtnState() {
        initBtnState(themeItem);
    }

    /**
     * Continue after a pause. It stops if checkNetworkAvailable fails or if checkMobileDataAllowed
     * shows the mobile dialog; otherwise it reports the click (resType 12 has its own report with
     * action 7) and calls resumeDownloadFlow(true). Unlike the no-argument form, it leaves the
     * booking flag as it is.
     */
    public void onClickContinueDownloadEvents(boolean isBookingDownload) {
        if (!checkNetworkAvailable()) {
            return;
        }
        if (checkMobileDataAllowed(true)) {
            if (resType == 12) {
                com.evmerel.theme.DataGather.VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
            } else {
                VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId2);
            }
            resumeDownloadFlow(true);
        }
    }

    /**
     * Follows the lock engine APK download. State 1 shows the dialog with the event's progress,
     * state 2 shows 80 and starts the install with lockEngineApk, and state 3 closes the dialog.
     * With no live downloadTask, only an open dialog is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(LockEngineDowloadEventMessage msg) {
        n_2.x(new StringBuilder("LockEngineDowloadEventMessage, msg.downloadState:"), msg.downloadState,
                "ResLitePreviewBase ");
        if (downloadTask == null || downloadTask.isCancelled()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                return;
            }
            return;
        } else if (1 == msg.downloadState) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            showUpdateProgress(msg.mProgress);
        } else if (2 == msg.downloadState) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            showUpdateProgress(80);
            installLockEngineApk(ThemeApp.getInstance(), lockEngineApk);
        } else if (3 == msg.downloadState && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override // com.evmerel.theme.task.LoadLocalDataTask.PreViewCallbacks
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> arrayList) {
    }

    /**
     * Chooses the bar and the button view for the item, checking in this order: fold bar, inner
     * resource, not downloaded, downloaded but still updating, downloaded. A null item or a
     * detached context (context null) leaves everything unchanged.
     */
    public void initBtnState(ThemeItem item) {
        if (item == null || context == null) {
            return;
        }

        String price = item.getPrice();
        String prePrice = item.getPrePrice();
        int progress = item.getDownloadingProgress();
        // The item carries detailUpdated and the redeem code so the footer and bottom views it is
        // handed to can read them.
        item.setDetailUpdateEnd(detailUpdated);
        item.setRedeemCode(redeemCode);
        StringBuilder builder = new StringBuilder("initBtnState ");
        builder.append(item.getFlagDownload());
        builder.append(", ");
        builder.append(item.getFlagDownloading());
        builder.append(", progress:");
        builder.append(progress);
        builder.append(", mIsCancelDownLoad=");
        builder.append(isCancelRequested);
        builder.append(", downloadState=");
        builder.append(item.getDownloadState());
        builder.append(", price:");
        builder.append(price).append(", prePrice:").append(prePrice).append(", newRight:");
        ThemeLog.v("ResLitePreviewBase ",
                builder.append(resSource).append(", oldRight:").append(oldRight).append(", mRedeemCode:").append(redeemCode)
                .append(",name = ").append(item.getName()).append(", getHasUpdate: ").append(item.getHasUpdate())
                .append(", isInnerRes = ").append(item.getIsInnerRes()).toString());

        // On a foldable device where isDownloadingAllowed is false, the fold bottom bar gets the
        // whole item and footerView is hidden. The divider shows only while the list can still
        // scroll down (canScrollVertically(1)).
        if (bottomButtonView != null && CommonUtils2.getInstance().isFold() && !isDownloadingAllowed()) {
            bottomButtonView.initData(item, true);
            bottomButtonView.setVisibility(View.VISIBLE);
            bottomButtonShown = true;
            if (bottomDivider != null) {
                bottomDivider.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
            }
            footerView.setVisibility(View.GONE);
            detailsBarShown = false;
            if (basicInfoLayout != null) {
                basicInfoLayout.showTryUse(item, false);
                basicInfoLayout.showTryUseBubble(false);
                basicInfoLayout.showUpdateResource(item);
            }
        } else {
            // Pads and the allowed item kinds use footerView, hidden while isBlockedLoading. The
            // dividing line is drawn only when the basic info view overlaps the footer.
            if (footerView != null && isDownloadingAllowed()) {
                footerView.setVisibility(isBlockedLoading ? View.GONE : View.VISIBLE);
                detailsBarShown = !isBlockedLoading;
                if (detailsBarShown) {
                    dividingLineVisible = basicInfoLayout != null && ThemeUtils.checkViewOverlap(basicInfoLayout, footerView);
                    footerView.updateDividingLine(dividingLineVisible);
                }
            }

            if (item.getIsInnerRes()) {
                if (bottomButtons != null) {
                    // A resType 12 inner item that is in use gets the in-use view. Otherwise, with
                    // edit theme support and an entry from settings, the edit list (pageIndex 5)
                    // or the system local list, fonts and resType 12 get the plain inner view and
                    // others get the new edit theme view.
                    if (resType == 12 && TextUtils.equals(item.getPackageId(), ThemeUtils.getCurrentUseId(resType, true, false))) {
                        bottomButtons.setInnerUsingView();
                    } else if (ThemeUtils.supportEditTheme() && (fromSetting || (pageIndex == 5) || ThemeUtils.isFromSystemLocal(resListInfo))) {
                        if ((resType == 12) || (resType == 4)) {
                            ThemeLog.i("ResLitePreviewBase ", "initBtnState setInnerView");
                            bottomButtons.setInnerView();
                        } else {
                            bottomButtons.setInnerNewEditTheme();
                        }
                    } else {
                        ThemeLog.i("ResLitePreviewBase ", "initBtnState setInnerView");
                        bottomButtons.setInnerView();
                    }

                    View leftView = bottomButtons.getLeftButton();
                    View rightView = bottomButtons.getRightButton();
                    ThemeUtils.setNightMode(leftView, 0);
                    ThemeUtils.setNightMode(rightView, 0);
                    // On foldable devices the left inner button gets a rounded background in the
                    // system color, or in theme_color when the system is black and white in night
                    // mode, and white text. setFootViewBackgrounds then repaints both buttons when
                    // both are visible.
                    if (item.getIsInnerRes() && leftView != null) {
                        if (FoldScreenUtils.foldAble) {
                            GradientDrawable footDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                            footDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2));
                            int defaultColor = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ?
                                    context.getColor(R.color.theme_color) : ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_color));
                            footDrawable.setColor(defaultColor);
                            leftView.setBackground(footDrawable);
                            if (leftView instanceof RelativeFootItemView) {
                                int flodTextColor = context.getColor(R.color.white);
                                ((RelativeFootItemView) leftView).setTextColor(flodTextColor);
                            }
                            setFootViewBackgrounds(leftView, rightView);
                        } else {
                            leftView.setBackgroundResource(R.drawable.res_preview_center_footer_bg_inner);
                        }
                    }
                }
            } else if (!item.getFlagDownload() && deleteMode != 15) {
                if (item.getFlagDownloading()) {
                    initDownloadingBtnState(progress, price);
                } else {
                    boolean isSyriBex = resType == 12;
                    if (item.getHasUpdate()) {
                        refreshUpdateView(isSyriBex);
                    } else {
                        setBtnStateByPrice();
                    }
                }
            } else if (item.getHasUpdate() && item.getFlagDownloading()) {
                initDownloadingBtnState(progress, price);
            } else if (bottomButtons != null) {
                // Stored ids written by right-button state 62 and removed by state 63; empty
                // strings when nothing is stored.
                String themePackageId = (String) UsbResParamUtil.getParam(context, "themePackageId", "");
                String clockPackageId = (String) UsbResParamUtil.getParam(context, "clockPackageId", "");
                String clockBigPackageId = (String) UsbResParamUtil.getParam(context, "clockBigPackageId", "");
                String currentUseId = ThemeUtils.getCurrentUseId(resType, true, true);
                boolean isInUse;
                // A big charge clock is matched by the stored big-clock package id
                if (themeItem.getListType() == 15 && themeItem.getCategory() == 7 && !(TextUtils.isEmpty(clockBigPackageId))) {
                    isInUse = TextUtils.equals(clockBigPackageId, currentUseId);
                } else {
                    isInUse = TextUtils.equals(themeItem.getPackageId(), currentUseId);
                }
                // The try-using flag is cleared before the views are chosen, so only the in-use
                // checks below can show a try-using state.
                themeItem.setIsTryUsing(false);
                // True only for a resType 12 item in use; refreshUpdateView then shows update view
                // 50.
                boolean tryuseDownload = resType == 12 && isInUse;
                if (themeItem.getHasUpdate()) {
                    refreshUpdateView(tryuseDownload);
                } else {
                    // Downloaded try-right item. On the first pass in deleteMode 1 the buttons
                    // show loading while authorization starts. Later passes show try-using (or USB
                    // stop or start) when in use, and the try-downloaded view or USB start
                    // otherwise.
                    if (ThemeUtils.isTryuseRes(resSource)) {
                        if (deleteMode == 1 && !authorizeRequested) {
                            authorizeRequested = true;
                            bottomButtons.setLoadingView();
                            BusinessAbilityHelper.startAuthorize(authorizeType, resId, themeItem, "own", false);
                        } else {
                            if (isInUse) {
                                updateVipTip(View.GONE);
                                if (themeItem.getListType() == 15) {
                                    if (themeItem.getPackageId().equals(themePackageId) || themeItem.getPackageId().equals(clockPackageId)
                                            || (currentUseId.equals(clockBigPackageId) && themeItem.getPackageId().equals(clockPackageId))) {
                                        bottomButtons.setChargeUsbStopTryUseView();
                                    } else {
                                        bottomButtons.setChargeUsbStartTryUseView();
                                    }
                                } else {
                                    bottomButtons.setChargeTryUsingView(themeItem);
                                }
                            } else {
                                updateVipTip(View.GONE);
                                if (deleteMode == 15) {
                                    bottomButtons.setChargeUsbStartTryUseView();
                                } else {
                                    bottomButtons.setChargeTryuseDownloadedView(themeItem);
                                }
                            }
                        }
                    } else {
                        // Downloaded own-right item. resType 12 with the online switch on uses its
                        // own downloaded view; old official or online edit themes with edit
                        // support get the edit variants; everything else gets downloaded view 3.
                        if (resType == 12 && SharedPrefUtils.getOnlineSwitchState() && bottomButtons instanceof FooterViewStateUpdater) {
                            ((FooterViewStateUpdater) bottomButtons).setSyriBexDownloadedView(tryuseDownload);
                        } else {
                            if (ThemeUtils.isOldOfficalTheme(themeItem) && ThemeUtils.supportEditTheme() && (fromSetting || ThemeUtils.isFromSystemLocal(resListInfo))) {
                                bottomButtons.setDownloadedNewEditThemeThree(3);
                            } else if (ThemeUtils.isEditThemeOnline(themeItem) && ThemeUtils.supportEditTheme()) {
                                bottomButtons.setDownloadedNewEditThemeTwo(3);
                            } else {
                                bottomButtons.setDownloadedView(3);
                            }
                        }
                    }
                }
                // Restyles the footer buttons for whatever view was just set.
                updateFootButtons();
            }
        }
    }

    /**
     * Callback of LoadLocalDataTask. The list argument is not read; for the recommend type 2 it
     * only redraws the author adapter when the author layout is showing.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> list, int typeid) {
        if (typeid == adapterTypeId && authorLayout != null && authorLayout.getVisibility() == View.VISIBLE) {
            RecyclerView.Adapter adapter = authorLayout.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same continue flow as the one-argument form, but it first clears the booking flag on the
     * item, because the user chose to continue now rather than wait for Wi-Fi.
     */
    @Override
    public void onClickContinueDownloadEvents() {
        if (!checkNetworkAvailable()) {
            return;
        }
        themeItem.setBookingDownload(false);
        if (checkMobileDataAllowed(true)) {
            if (resType == 12) {
                com.evmerel.theme.DataGather.VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
            } else {
                VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId2);
            }
            resumeDownloadFlow(true);
        }
    }


    public FoldStateTracker configChangeChecker;
    public String extraTag = "";

    public ThemeDialogManager dialogHelper = null;
    public ConnectivityMonitor broadcastReceiverManager = null;

    public FooterStateController footerStateController = null;

    public PreviewFinishHelper billingHelper = null;
    public int loadState = 0;
    public PreviewRecommendExposeHelper dataGatherHelper = null;

    public final ResponsiveManager lifecycleHelper = new ResponsiveManager();
    public ListPresenter eventHelper = null;

    public int bubbleOffset = 0;
    public WeakReferenceHandler messageHandler;
    public ResPreviewCallbacks footerHelper = null;
    public ThemeWallpaperInfoInUse wallpaperInUse = new ThemeWallpaperInfoInUse();
    public RecyclerViewScrollBlur adLoader;

    /**
     * Reacts to resource change events. When adjustItemWithResChangedEvent accepts the event for
     * this item, the change type picks the work: 8 download result, 2, 11 and 13 new right, 1
     * delete, 14 usage. Some types (2, 14, 17, 181, author sync) are handled on their own after
     * that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage msg) {
        if (msg==null) {
            ThemeLog.d("ResLitePreviewBase ", "onHandleResChangedEvent, msg is null");
            return;
        }
        // Type 2 for this item reports a download with price type 4 for a price above zero, 3 for
        // exactly zero, and 1 otherwise; a price of "6" reports 4.
        if (msg.getChangedType() == 2) {
            if (this.themeItem != null && this.themeItem.equals(msg.getItem())) {
                int reportDldPriceType = 1;
                if (MathUtils.isFloatBiggerThanZero(this.themeItem.getPrice())) {
                    reportDldPriceType = 4;
                } else if (MathUtils.isFloatEqualsZero(this.themeItem.getPrice())) {
                    reportDldPriceType = 3;
                }
                DataGatherUtils.reportDownloadRes(this.themeItem.getResId(), reportDldPriceType);
            }
        }

        ThemeLog.d("ResLitePreviewBase ", "1122onHandleResChangedEvent" + msg.getChangedType() + "isCancelDownload == " + msg.isCancelDownload() + this.themeItem.getCategory() + msg.getDownState());
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(this.themeItem, msg)) {
            if (msg.getChangedType() == 8) { // 下载结果变更
                // Handles the result first, so the right written into the item and the fetched
                // package and lock ids are in place before any follow-up below.
                handleResDownloaded(this.themeItem.getFlagDownload(), msg.getDownState(), msg.isCancelDownload());
                if (this.themeItem.getFlagDownload() && 2 == this.themeItem.getCategory()) {
                    if (this.themeItem.getInnerId() <= 0) {
                        this.themeItem.setInnerId(msg.getItem().getInnerId());
                    }
                }
                // A finished update stops here: no try apply, no 56 dialog and no refresh message.
                if (this.themeItem.getHasUpdate() && this.themeItem.getFlagDownload()) {
                    return;
                }

                // Only a visible page acts on a fresh download. The item that was last downloaded
                // for a try gets message 103 (refresh and try apply), and the last resType 12
                // download gets 101.
                if (isFront && this.themeItem.getFlagDownload()) {
                    boolean updateResNameEquals = TextUtils.equals(this.themeItem.getResId(), SharedPrefUtils.getStringSPValue(this.themeItem.getResId(), ""));
                    ThemeLog.d("ResLitePreviewBase ", "Downloaded mThemeItem.getDesktopLayout(): " + this.themeItem.getDesktopLayout() + " UpdateDownloadResId：" + SharedPrefUtils.getStringSPValue(this.themeItem.getResId(), ""));
                    if (TextUtils.equals(this.themeItem.getResId(), Downloads.sLastDownloadTryResId)) {
                        if (!this.themeItem.isVipFreeUse() && arguments != null) {
                            boolean vipFreeUse = arguments.getBoolean("vipFreeUse");
                        }
                        messageHandler.sendEmptyMessage(103);
                    } else if (TextUtils.equals(this.themeItem.getResId(), Downloads.sLastDownloadTryResId) &&
                            TextUtils.isEmpty(this.themeItem.getDesktopLayout()) && updateResNameEquals) {
                        if (ThemeUtils.is56DialogNeedShow(resType, this.themeItem)) {
                            DataGatherManager.getInstance().report56DialogExpose(1, ThemeUtils.is56Layout() ? 1 : 0);
                            DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ?
                                    R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                                    ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                                    ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, ResLitePreviewBase.this, 2, true, 1);
                        }
                    } else if (TextUtils.equals(this.themeItem.getResId(), Downloads.sLastDownloadSyriBexId)) {
                        messageHandler.sendEmptyMessage(101);
                    }
                }
            } else if (msg.getChangedType() == 2) {
                // Types 2, 11 and 13 take the new right from the item; type 2 also rebuilds the
                // fold bottom bar around it.
                resSource = this.themeItem.getRight();
                if (bottomButtonView != null && this.themeItem != null) {
                    bottomButtonView.initData(this.themeItem, false);
                    bottomButtonView.adjustDownloadButtonMargin();
                    bottomButtonView.rightParameter();
                }
            } else if (msg.getChangedType() == 11) {
                resSource = this.themeItem.getRight();
            } else if (msg.getChangedType() == 13) {
                resSource = this.themeItem.getRight();
            } else if (msg.getChangedType() == 1) {
                // && binds tighter than ||: the page closes on delete for deleteMode 1, or for
                // deleteMode 2 with fonts (resType 4).
                if (deleteMode == 1 || deleteMode == 2 && resType == 4) {
                    ThemeLog.d("ResLitePreviewBase ", "delete finish");
                    finishActivity(activity);
                }
            } else if (msg.getChangedType() == 14) {
                // A price of "-1" or zero, or a paid item, is marked usable; a "try" right also
                // restarts the trial countdown in the basic info view.
                if (MathUtils.numAEqualsNumB(this.themeItem.getPrice(), "-1") || MathUtils.isFloatEqualsZero(this.themeItem.getPrice()) || this.themeItem.getHasPayed()) {
                    this.themeItem.setUsage(true);
                }
                if (TextUtils.equals(this.themeItem.getRight(), "try")) {//更新资源试用时间条
                    if (basicInfoLayout != null) {
                        basicInfoLayout.setUpResourceTrial();
                        basicInfoLayout.initCountTimer();
                    }
                }
            }
            // The refresh is sent for every accepted event except a cancelled resType 12 download
            // and type 12 in sub-list mode.
            if (resType == 12 && msg.getChangedType() == 8 && msg.isCancelDownload()) {
                // do nothing
            } else if (isSubListMode && msg.getChangedType() == 12) {
                // do nothing
            } else {
                messageHandler.sendEmptyMessage(101);
            }
        }

        // For type 14, a try-using theme (1) or font (4) is refreshed even when the event was not
        // accepted above.
        if (msg.getChangedType() == 14) {
            if (this.themeItem != null && this.themeItem.getIsTryUsing() && (this.themeItem.getCategory() == 4 || this.themeItem.getCategory() == 1)) {
                messageHandler.sendEmptyMessage(101);
            }
        }
        if (msg.getChangedType() == 17) {
            messageHandler.sendEmptyMessageAtTime(17, 150L);
        }

        // Type 181 asks for the classic desktop confirm, with request code 14, only while the page
        // is visible and the item has no pending update.
        if (msg.getChangedType() == 181 && getUserVisibleHint() && !this.themeItem.getHasUpdate()) {
            DialogUtils.showGeneralConfirmDialog(getActivity(), R.string.apply_classic, R.string.confirm_switch, this, 14, true);
        }

        // With visible author items (not resType 105, not booked), type 14 reloads the author list
        // as recommend type 2; other types sync the list with the change.
        int authorCount = (this.themeItem != null && this.themeItem.getAuthorList() != null) ? this.themeItem.getAuthorList().size() : 0;
        if (authorLayout != null && authorCount > 0 && authorLayout.getVisibility() == View.VISIBLE && resType != 105 && !isBooking) {
            if (msg.getChangedType() == 14) {
                ArrayList<ThemeItem> authors = this.themeItem.getAuthorList();
                reloadLocalData(adapterTypeId, authors);
                messageHandler.sendEmptyMessage(101);
            } else {
                ResChangedEventMessage.syncListWithChanged(msg, this.themeItem.getAuthorList(), false, new ResChangedListener(this));
            }
        }
    }

    /**
     * Static so posted listeners can call it with the page. The bar in use (fold bar first, else
     * footer, else none) gets the scroll blur, and the toolbar title divider shows once the list
     * can scroll up.
     */
    public static void updateScrollDecorations(ResLitePreviewBase page) {
        final LinearLayout activeButton = page.bottomButtonShown ? page.bottomButtonView :
                page.detailsBarShown ? page.footerView : null;
        page.adLoader.updateBlur(page.recyclerView, page.toolbar, activeButton, page.scrollProgressListener);
        if (page.toolbar != null) {
            page.toolbar.setTitleDividerVisibility(page.recyclerView.canScrollVertically(-1));
        }
        // On ROM 15 the fold bar divider follows whether the list can still scroll down. The
        // footer line follows overlap on pads, and on phones whether the list is measured taller
        // than the refresh layout.
        if (OsVersionUtils.isSystemRom15Version()) {
            if (page.bottomButtonShown) {
                if (page.bottomDivider != null) {
                    page.bottomDivider.setVisibility(page.recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
                }
            } else if (page.detailsBarShown) {
                if (CommonUtils2.getInstance().isPad()) {
                    page.dividingLineVisible = page.basicInfoLayout != null &&
                            ThemeUtils.checkViewOverlap(page.basicInfoLayout, page.footerView);
                    page.footerView.updateDividingLine(page.dividingLineVisible);
                } else {
                    page.dividingLineVisible = page.recyclerView.getMeasuredHeight() > page.refreshLayout.getMeasuredHeight();
                    page.footerView.updateDividingLine(page.dividingLineVisible);
                }
            }
        }
    }

    /**
     * Runs the engine install task on the IO scheduler and posts its result to the main thread
     * through the two consumers. A null context reports false to the callback at once and returns
     * null, so callers must allow a null Disposable.
     */
    public static Disposable installLockEngineApk(Context context, InstallCallback installResultCallback) {
        ThemeLog.d("ResLitePreviewBase ", "installLockEngineApk start.");
        if (context == null) {
            if (installResultCallback != null) {
                ((InstallResultCallback) installResultCallback).installResult(false);
            }
            return null;
        }
        return TaskFactory.getInstance()
                .installLockEngineApk()
                .subscribeOn(SchedulerConstants.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LiveWallpaperInstallConsumer(installResultCallback),
                        new InstallFailureConsumer(installResultCallback)
                );
    }

    /**
     * Null-safe finish that also skips an activity already finishing, so repeated delete or exit
     * paths don't finish twice.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Compares the global entry package (ThemeConstants.keyWhereFrom) with the two gallery and
     * camera package names shown; fonts opened from either get the apply select dialog.
     */
    public static boolean isFromGalleryOrCamera(){
        return TextUtils.equals("com.vivo.gallery", ThemeConstants.keyWhereFrom)
                || TextUtils.equals("com.android.camera", ThemeConstants.keyWhereFrom);
    }

    /**
     * True for built-in resources, AI fonts, or a resource id containing the custom flag; these
     * take the short setup path in initOnCreate.
     */
    public final boolean isInnerOrCustomRes() {
        return themeItem.getIsInnerRes() || themeItem.isAiFont() || (!TextUtils.isEmpty(resId2) && resId2.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG));
    }

    /**
     * Pads never hide member content. Elsewhere it hides when the stored member style config is
     * empty or the item is not vip-free.
     */
    public final boolean shouldHideMemberContent() {
        if (CommonUtils2.getInstance().isPad()) {
            return false;
        }
        String memberToOpenComponentStyleConfig = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("memberToOpenComponentStyleConfig", "");
        return TextUtils.isEmpty(memberToOpenComponentStyleConfig) || !themeItem.isVipFreeUse();
    }

    /**
     * Only one local load per refresh type runs at a time. The older task's callback is reset
     * before it is cancelled, so a late result cannot reach this page.
     */
    public final void reloadLocalData(int type, ArrayList<ThemeItem> itemList) {
        if (pendingCount == type) {
            if (loadLocalDataTask != null) {
                loadLocalDataTask.resetCallback();
                if (!loadLocalDataTask.isCancelled()) {
                    loadLocalDataTask.cancel(true);
                }
            }
        }

        loadLocalDataTask = new LoadLocalDataTask(themeItem.getCategory(), 1, itemList, this);
        loadLocalDataTask.setRefreshType(type);
        ThreadManager.getInstance().postTask(loadLocalDataTask, new String[]{""});
        pendingCount = type;
    }

    /**
     * Returns false when offline. Lite builds stay silent, a disabled online switch opens the
     * online content dialog, and otherwise a not-connected toast is shown.
     */
    public final boolean checkNetworkAvailable() {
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

    public final void initOnCreate(Bundle bundle) {
        ThemeLog.v("ResLitePreviewBase ", "onCreate start.");
        if (bundle != null) {
            // Restores the list scroll offset saved as "scrollY"; without a bundle it keeps 0.
            bubbleOffset = bundle.getInt("scrollY");
        }
        // Inner or custom resources leave this block early; event bus and uploader setup still follow
        initViews:
        {
            // Low storage shows a space dialog and skips all data and view setup; only the event
            // bus and uploader below still run.
            if (!StorageManagerWrapper.getInstance().isEnoughSpace()) {
                if (dialogHelper != null && !dialogHelper.showManageSpaceDialog(activity)) {
                    dialogHelper.showClearSpaceDialog();
                }
            } else {
                // initData returns false only when there are no arguments. It returns true even
                // when the item is missing and the activity is finishing, so the null check on
                // themeItem below still matters.
                if (initData(bundle)) {
                    previousId = cacheKeyPrefix + resId2;
                    StringBuilder builder = new StringBuilder("COCO-initDelayedLoadingView ");
                    builder.append(themeItem != null ? themeItem.getName() : "").append(" at ").append(System.currentTimeMillis());
                    ThemeLog.d("ResLitePreviewBase ", builder.toString());
                    // 布局
                    recyclerView = (VRecyclerView) rootView.findViewById(R.id.resource_scrollview);
                    RecyclerListLayoutKt.rasterizedBasicConfiguration(recyclerView, false);
                    // Recommend grid columns: 3 by default, 2 for fonts (4) and resType 12.
                    int fullyGridSpanCount = 3;
                    if (resType == 4 || resType == 12) {
                        fullyGridSpanCount = 2;
                    }
                    FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, fullyGridSpanCount);
                    RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(layoutManager, recyclerView);
                    layoutManager.setRecycleChildrenOnDetach(true);
                    recyclerView.setLayoutManager(layoutManager);
                    RecyclerListLayoutKt.listChangesInTheNumberOfGrids(recyclerView);
                    scrollListener = new ResRecyclerViewScrollListener();
                    // bubbleOffset is 0 or the restored value here, so the scroll position is
                    // always seeded; only -1 would skip it.
                    if (bubbleOffset != -1){
                        scrollListener.setScrollY(bubbleOffset);
                    }
                    scrollListener.setScrollCallback(this);
                    //适配器
                    adapter = new ResRecyclerViewAdapter(recyclerView, resType, adapterTypeId, true);
                    adapter.setOnClickCallback(this);
                    adapter.setSpecialListType(adapterTypeId);
                    adapter.setPreviewRecommend(true);
                    adapter.setLayoutManager(layoutManager);
                    if(headerLayout == null){
                        headerLayout = new PreviewHeaderLayout(context);
                    }
                    adapter.addHeaderView(headerLayout);
                    RecyclerListLayoutKt.customRecyclerViewGridRule(recyclerView);
                    recyclerView.setAdapter(adapter);
                    bottomContainer = (RelativeLayout) rootView.findViewById(R.id.res_preview_layout);
                    if (themeItem != null) {
                        // Built-in and custom items need no download footer, so they get views and
                        // buttons and leave the block at once.
                        if (isInnerOrCustomRes()) {
                            setupViews();
                            initBtnState();
                            break initViews;
                        }
                        basicInfoLayout = (ResPreviewBasicInfoLayout) headerLayout.findViewById(R.id.preview_basicinfo_layout);
                        // The download footer controller is created only for item kinds that
                        // isDownloadingAllowed accepts; setupViews creates bottomButtons
                        // separately if it is still null.
                        if (isDownloadingAllowed()) {
                            if (footerStateController == null) {
                                footerView = (FooterNewView) rootView.findViewById(R.id.footer_view);
                                footerView.initType(resType);
                                footerView.setUsage(themeItem.getUsage());
                                if (ResListUtils.isDoubleOnePromotion()) {
                                    footerView.setFootViewTipChangeListener(this);
                                }
                                footerStateController = new FooterStateController(footerView, null, this);
                            }
                        }
                    }

                    setupViews();

                    // Sub-list pages skip the first button pass here.
                    if (!isSubListMode) {
                        initBtnState();
                    }
                    ThemeLog.i("ResLitePreviewBase ", "initPriceLabelView: ");
                    if (!(headerLayout == null)) {
                        loadingView = headerLayout.findViewById(R.id.ll_vip_see);
                        contentView = headerLayout.findViewById(R.id.ll_vip_seven_fold);
                        titleView = (TextView) headerLayout.findViewById(R.id.tv_limit_discount);
                    }

                }
            }
        }
        // initOnCreate can run twice (from onViewCreated and from message 110), and the
        // isRegistered check keeps the second run from registering again.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        uploader = UpLoader.getInstance();
        uploader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        uploader.start(context);

        // Snapshot of the fold state, used in onConfigurationChanged to redraw the pager only when
        // the configuration really changed.
        configChangeChecker = new FoldStateTracker(context);
    }
    public ThemeFooterController dataHelper = null;

    public ResPreviewImageAdapter bottomView2 = null;

    public InstallResultCallback installCallback;


    /**
     * Apply entry with an optional lock engine version check (isCheckEngine). startApplyRes
     * reaches this form with its vip flag as tryUse, its visibility flag as isCheckEngine and
     * autoApply as showResApplyDialog, and that last flag becomes the clear-animation tag of the
     * two-argument form.
     */
    public final void applyTheme(final boolean tryUse, boolean isCheckEngine, final
    boolean showResApplyDialog) {
        if (isCheckEngine) {
            isLockEnginePreview = tryUse;
            int lockEngineVer = ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), ThemeConstants.LOCK_ENGINE_PAGE_NAME, "lock_engine_version");
            ThemeItem resThemeItem = null;
            ThemeItem item = themeItem;
            if (!TextUtils.isEmpty(item.getPackageId())) {
                // The stored copy of the item may know a newer lock engine requirement than the
                // online data, so it overrides the item's value when found.
                resThemeItem = ThemeUtils.getThemeItem(context, item.getPackageId(), item.getCategory());
            }
            if (resThemeItem != null) {
                item.setLockEngineVer(resThemeItem.getLockEngineVer());
            }
            int resLockEngineSupportVer = item.getLockEngineVer();
            ThemeLog.d("ResLitePreviewBase ", "lockEngineVer:" + lockEngineVer);
            ThemeLog.d("ResLitePreviewBase ", "resLockEngineSupportVer:" + resLockEngineSupportVer);
            // The engine counts as supported only when its APK file exists and its package is
            // installed; a file that exists but is not installed gives false.
            boolean isSupportFunUIEngine = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH).exists();
            if (!isSupportFunUIEngine) {
                ThemeLog.d("ResLitePreviewBase ", "FuntouchUIEngine.apk not exsit.");
            } else if (ApplyThemeUtils.isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
                ThemeLog.d("ResLitePreviewBase ", ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME + " is installed.");
                isSupportFunUIEngine = true;
            } else {
                ThemeLog.d("ResLitePreviewBase ", "FuntouchUIEngine.apk exsit but not installed.");
                isSupportFunUIEngine = false;
            }
            MiscHelpers.logBoolean("isSupprotFuntouchUIEngine:", isSupportFunUIEngine,
                    "ResLitePreviewBase ");
            // When the installed engine is older than the resource needs (for example 3 against 5)
            // and the engine is supported, the apply stops: offline shows a network toast, online
            // shows the clock update dialog.
            if (lockEngineVer < resLockEngineSupportVer && isSupportFunUIEngine) {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                String message = String.format(context.getString(R.string.clock_updating_size),
                        ThemeConstants.FUNTOUCH_ENGINE_DEFAULT_SIZE);
                DialogUtils.showClockUpdateDialog(getContext(), message, new NoOpClickListener(), new NetworkCheckApplyListener(this));
                return;
            }
        }
        // The classic desktop prompt returns true when it shows a dialog, and then nothing is
        // applied here.
        if (!dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            // Themes check the two global wallpaper switches, each 1 by default. With both on it
            // applies. Otherwise it explains which switch is off, at most twice (counted in
            // prefs), and applies directly from the third time on.
            if (resType == 1) {
                int applyState = 1;
                int lockscreenApplyState = 1;
                applyState = GlobalSettingsUtils.getInt(ThemeApp.getInstance() , "change_launcher_wallpaper_enable", applyState);
                lockscreenApplyState = GlobalSettingsUtils.getInt(ThemeApp.getInstance() ,"change_lockscreen_wallpaper_enable", lockscreenApplyState);
                if ((applyState == 1) && (lockscreenApplyState == 1)) {
                    applyTheme(tryUse, showResApplyDialog);
                } else if (SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0) < 2) {
                    int applyShowNum = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                    String title = context.getString(R.string.continue_to_apply_theme_title);
                    String message = "";
                    if ((applyState == 0) && (lockscreenApplyState == 1)) {
                        message = context.getString(R.string.change_desktop_wallpaper_msg);
                    } else if ((applyState == 1) && (lockscreenApplyState == 0)) {
                        message = context.getString(R.string.change_lockscreen_wallpaper_msg);
                    } else if ((applyState == 0) && (lockscreenApplyState == 0)){
                        message = context.getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                    }
                    String confirmText = context.getString(R.string.continue_use);
                    String cancelText = context.getString(R.string.cancel);
                    SwitchEnableConfirmListener confirm = new SwitchEnableConfirmListener(this, applyState, lockscreenApplyState, tryUse);
                    ResDialogClickListener cancel = new ResDialogClickListener(this, tryUse);
                    DialogUtils.showDialogWithText(context, title, message, confirmText, cancelText, confirm, cancel);
                    applyShowNum += 1;
                    SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", applyShowNum);
                } else {
                    applyTheme(tryUse, showResApplyDialog);
                }
            } else if (resType != 16) {
                applyTheme(tryUse, showResApplyDialog);
            }
            // The try-use event is posted even when a wallpaper dialog is shown instead of
            // applying.
            if (tryUse) {
                EventBusHelper.getInstance().post(new ResTryuseEventMessage(resId, resType, true));
            }
        }
    }

    /**
     * 重新加载预览界面
     * @param skipIfInitialized 为true且已初始化时不重新加载
     */
    public final void reloadPreview(boolean skipIfInitialized) {
        // Clears the booking prompt and grid columns, shows the loading view, reloads details and
        // reports exposure, unless skipIfInitialized is true and the page is initialized.
        if (!skipIfInitialized || !isInitialized) {
            if (contentLayout2 != null && contentLayout2.getVisibility() == View.VISIBLE) {
                setButtonState(false, false);
            }
            isBookingShown = false;
            gridColumns = 0;
            this.initLoadingView();
            loadOnlineInfo();
            reportResPreviewExposure();
        }
    }

    /**
     * The description layout is inflated from its stub the first time only. After inflation the
     * stub is gone from the tree, so later calls find descriptionLayout already set and just
     * toggle visibility.
     */
    public final void showDescriptionLayout(boolean needShow) {
        if (needShow) {
            if (descriptionLayout == null) {
                ViewStub descriptionLayoutStub = rootView.findViewById(R.id.preview_description_layout_stub);
                if (descriptionLayoutStub != null) {
                    descriptionLayout = (ResPreviewDescriptionLayout) descriptionLayoutStub.inflate();

                    if (basicInfoLayout != null) {
                        basicInfoLayout.setGridIndentListener(new ResPreviewCallbacks(this,3));
                    }

                    descriptionDivView = descriptionLayout.findViewById(R.id.description_div_view);
                    if (resType == 12) {
                        descriptionDivView.setVisibility(View.GONE);
                    }

                    //夜间模式调整分割线
                    ThemeUtils.setNightMode(descriptionDivView, 0);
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

    /**
     * Empty here; reloadPreview calls it only while contentLayout2 is visible.
     */
    public void setButtonState(boolean showLoadingTip, boolean showProgress) {

    }

    /**
     * The argument is a visibility value (callers pass 0 or 8). Pads always hide the tip;
     * otherwise a non-vip-free item forces GONE, and a vip-free item switches to the open-vip text
     * and takes the given value.
     */
    public final void updateVipTip(int parentPos) {
        if (this.rootView == null) {
            return;
        }
        if (this.themeItem != null) {
            MarqueeTextView vipFreeTipView = (MarqueeTextView) this.rootView.findViewById(R.id.tv_foot_view_vip_tip);
            vipFreeTipView.setText(getResources().getText(R.string.vip_exclusive));
            if (CommonUtils2.getInstance().isPad()) {
                vipFreeTipView.setVisibility(View.GONE);
            } else {
                ThemeItem themeItem = this.themeItem;
                if (themeItem == null || !themeItem.isVipFreeUse()) {
                    parentPos = View.GONE;
                } else {
                    vipFreeTipView.setText(getResources().getText(R.string.open_vip_0_yuan));
                }
                vipFreeTipView.setVisibility(parentPos);
            }
        }
    }

    /**
     * Only with edit theme support. The left button gets its color at 20% alpha in night mode or
     * 15% by day, or solid when the system colors are black and white; the right button gets the
     * blue or system color solid. Nothing changes unless both buttons are visible.
     */
    public final void setFootViewBackgrounds(View restoreView, View nivew3) {
        if (nivew3 == null || restoreView.getVisibility() == View.GONE || nivew3.getVisibility() == View.GONE) {
            return;
        }
        if (ThemeUtils.supportEditTheme()) {
            int restoreViewColor = 0;
            //backgroud color
            int preview_center_footer_bg_inner_new_left_color = R.color.res_preview_center_footer_bg_inner_new_left_color;
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                restoreViewColor = context.getColor(preview_center_footer_bg_inner_new_left_color);
            } else {
                restoreViewColor = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(preview_center_footer_bg_inner_new_left_color));
            }
            GradientDrawable gradientDrawableNew = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner_new_left);
            gradientDrawableNew.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2));
            int backgroudColor = ThemeUtils.isNightMode() ? ThemeIconUtils.getColorWithAlpha(0.2f, restoreViewColor) : ThemeIconUtils.getColorWithAlpha(0.15f, restoreViewColor);
            if (ThemeIconUtils.isSysBlackAndWhiteColor()) {
                gradientDrawableNew.setColor(restoreViewColor);
            } else {
                gradientDrawableNew.setColor(backgroudColor);
            }
            restoreView.setBackground(gradientDrawableNew);

            int nivew3Color = 0;
            //backgroud color
            int theme_blue_color = R.color.theme_blue_color;
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                nivew3Color = context.getColor(theme_blue_color);
            } else {
                nivew3Color = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(theme_blue_color));
            }
            GradientDrawable nivew3GradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner_new_right);
            nivew3GradientDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2));
            nivew3GradientDrawable.setColor(nivew3Color);
            nivew3.setBackground(nivew3GradientDrawable);

            if (restoreView instanceof RelativeFootItemView) {
                int preView3Text = ThemeIconUtils.isSysBlackAndWhiteColor() ? context.getColor(R.color.white) : nivew3Color;
                ((RelativeFootItemView) restoreView).setTextColor(ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? context.getColor(R.color.white) : preView3Text);
            }
            if (nivew3 instanceof RelativeFootItemView) {
                int preView3Text = context.getColor(R.color.white);
                ((RelativeFootItemView) nivew3).setTextColor(ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? context.getColor(R.color.white) : preView3Text);
            }
        }
    }

    /**
     * 折叠屏状态下隐藏布局
     */
    public final void hideFoldView() {
        // On foldable devices, hides the HSB preview background while loading.
        if (CommonUtils2.getInstance().isFold()) {
            if (contentView2 != null) {
                contentView2.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The first call builds a non-cancelable horizontal (style 1) dialog with max 100 and shows
     * it. Later calls only move the bar while it is showing, and each call replaces
     * installCallback with a new one.
     */
    public final void showUpdateProgress(int progress) {
        if (null == progressDialog) {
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
        if (installCallback != null) {
            installCallback = null;
        }
        installCallback = new InstallResultCallback(this);
    }

    /**
     * Official type 105 resources are checked first: an incomplete one gets the cannot-use dialog,
     * and night mode gets the close night mode dialog. Only then does applyRes run.
     */
    public final void checkResUseBeforeApply() {
        if (resType == 105) {
            if (!themeItem.isOfficialIntegrity()) {
                VivoDataReporter.getInstance().incompleteBouncedExpose(resType,resId2);
                dialogHelper.showResUseCannotBdDeleted(context, resType,resId2);
                return;
            }
        }
        if (resType == 105) {
            if (ThemeUtils.isNightMode()){//夜间模式时提示关闭夜间模式
                dialogHelper.showCloseDownNightModeDialog();
                return;
            }
        }
        applyRes();
    }

    public ResourceProvider downloadHolder;

    public ThemeUriUtils previewDataHelper = null;

    public com.evmerel.theme.splash.CallbackClickableSpan splashHelper;

    /**
     * Apply gate with several exits. Auto-apply of fonts from gallery or camera is dropped, and
     * auto-apply needs a visible page. Fonts opened from gallery or camera get the select dialog.
     * Vip-free items re-authorize as "try" with check purpose 1.
     */
    public final void startApplyRes(boolean isVipFreeUse, boolean userVisibleHint, boolean autoApply, boolean isAutoUse) {
        if (isFromGalleryOrCamera() && resType == 4 && autoApply) {
            return;
        }
        if (autoApply && !getUserVisibleHint()) {
            return;
        }
        if (!isAutoUse && resType == 4 && isFromGalleryOrCamera()) {
            showApplySelectDialog(isVipFreeUse, userVisibleHint, autoApply);
            return;
        } else if (userVisibleHint && TryUseUtils.isSupportVipFreeResType(resType) && themeItem.isVipFreeUse()
                && themeItem.isIntendedForVipUse()) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                ThemeLog.d("ResLitePreviewBase ", "vip free use, startApplyRes: need startAuthorize again");
                PaymentOptions paymentOptions = new PaymentOptions();
                paymentOptions.setCheckPurpose(1);
                paymentOptions.setAutoApply(autoApply);
                BusinessAbilityHelper.startAuthorize(authorizeType, resId, themeItem, "try", false, true, paymentOptions);
            } else {
                ToastUtils.showToast(context, getString(com.evmerel.theme.bizcommon.R.string.new_empty_network_not_connected_text));
            }
        }
        else {
            // A pending special try (count 1) on themes or type 3 asks whether to give it up. With
            // no special try due, or on auto-apply, the three-argument applyTheme runs; otherwise
            // it authorizes "try" again, or toasts when offline.
            if (TryUseUtils.getSpecialTryUseSPtimes() == 1 && (resType == 1 || resType == 3)) {
                ApplyConfirmDialogListener confirmDialogListener = new ApplyConfirmDialogListener(this, isVipFreeUse, userVisibleHint, autoApply);
                DismissDialogListener dismissDialogListener = new DismissDialogListener();
                String text = getString(com.evmerel.theme.bizcommon.R.string.benefit_try_give_up_toast);
                DialogUtils.showGiveUpSpecialTryDialog(getContext(), text, confirmDialogListener, dismissDialogListener);
            } else if (!shouldShowSpecialTryUse() || autoApply) {
                applyTheme(isVipFreeUse, userVisibleHint, autoApply);
            } else {
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    ThemeLog.d("ResLitePreviewBase ", "startApplyRes: need startAuthorize again");
                    BusinessAbilityHelper.startAuthorize(authorizeType, resId, themeItem, "try", false, true);
                } else {
                    ToastUtils.showToast(context, getString(com.evmerel.theme.bizcommon.R.string.benefit_try_connect_network_toast));
                }
            }
        }
    }


    /**
     * Applies a downloaded resource. Foldable devices take a longer path that checks wallpaper
     * switches and bound wallpapers for type 105; other devices go through the live wallpaper,
     * permission and flip checks below.
     */
    public void applyRes() {
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        if (CommonUtils2.getInstance().isFold()) {
            ThemeItem themeItemTemp = null;
            ThemeItem wallpaperItem = null;

            // For built-in items the installed copy is fetched through the service found by
            // ARouter, and its description.xml is parsed into a temporary item so its related
            // resources can be read.
            if (themeItem.getIsInnerRes()) {
                NovolandService mNovolandService = ARouter.getInstance().navigation(NovolandService.class);

                if (mNovolandService != null) {
                    wallpaperItem = mNovolandService.getResInfoByResId(context, themeItem.getResId());
                }

                if (wallpaperItem != null) {
                    ResItem resItem = ThemeXmlParser.parse(wallpaperItem.getFilePath() + "description.xml");
                    if (resItem != null) {
                        resItem.setFilePath(wallpaperItem.getFilePath());
                        themeItemTemp = ThemeResUtils.resItemToThemeItem(resItem);
                    } else {
                        ThemeLog.e("ResLitePreviewBase ", "getResInfoByResId resItem null!");
                    }
                }
            } else {
                themeItemTemp = themeItem;
            }

            // The first related item of category 2 is the live wallpaper; for built-in items it
            // inherits the installed copy's default flag.
            ThemeItem liveItem = null;
            if (themeItemTemp != null) {
                List<ThemeItem> itemList = themeItemTemp.getRelatedResItems();
                if (itemList != null && itemList.size() > 0) {
                    Iterator<ThemeItem> it = itemList.iterator();
                    while (it.hasNext()) {
                        ThemeItem item = it.next();
                        if (item.getCategory() == 2) {
                            liveItem = item;
                            if (wallpaperItem != null) {
                                liveItem.setDefault(wallpaperItem.isDefault());
                            }
                            break;
                        }
                    }
                }
            }

            // A related online live wallpaper whose package is not installed is installed first,
            // with callback type 4, and the apply stops. If the service is missing, the apply goes
            // on.
            if (liveItem != null && liveItem.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(liveItem.getPackageName())
                    && !LiveWallpaperHelper.isLiveWallpaperInstalled(context, liveItem.getPackageName())) {
                footerHelper = new ResPreviewCallbacks(this, 4);
                LiveWallpaperService mLiveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                if (mLiveWallpaperService != null) {
                    mLiveWallpaperService.installLiveWallpaperApk(context, themeItem, footerHelper, true, false);
                    return;
                }
            }

            // A permission dialog, when one is returned, replaces the apply for now; its callback
            // type 5 carries the flow on.
            WallpaperApplyPermissionDialog permissionDialogNew = ThemeUtils.getApplyPermissionDialog(themeItem, context, new ResPreviewCallbacks(this, 5));
            if (permissionDialogNew != null) {
                permissionDialogNew.show();
                return;
            }
            if (resType == 105) {
                boolean isHomeWallpaperEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(context);
                boolean isLockScreenWallpaperEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(context);

                // A category 105 item is treated as changing both home and lock screen wallpapers
                // whatever the switches say.
                if (themeItem.getCategory() == 105) {
                    isHomeWallpaperEnable = true;
                    isLockScreenWallpaperEnable = true;
                }

                boolean isAodSwitchOpen = PrefsUtils.isAODSwitchOpen(0);

                ThemeLog.d("ResLitePreviewBase ", "isHomeChangeEnable: " + isHomeWallpaperEnable + " isLockChangeEnable: " + isLockScreenWallpaperEnable
                        + " isAodSwitchOpen: " + isAodSwitchOpen);

                boolean isApplyingPenetrateWallpaper = false;
                boolean isSupportPenetrateWallpaperAod = false;
                boolean isCanNotLauncherOnly = false;
                String livePackName = "";
                String livePackServiceName = "";
                String liveResId = "";
                ThemeWallpaperInfo wallpaperInfoFromLive = null;
                WallpaperOperateService mWallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                if (liveItem != null) {
                    livePackName = liveItem.getPackageName();
                    livePackServiceName = liveItem.getServiceName();
                    liveResId = liveItem.getResId();
                    ThemeLog.d("ResLitePreviewBase ", "livePackName: " + livePackName + " serviceName: " + livePackServiceName + " liveResId: " + liveResId);

                    if (mWallpaperOperateService != null) {
                        String wallpaperInfoFromLiveStr = mWallpaperOperateService.getThemeWallpaperInfoFromThemeItem(liveItem);
                        wallpaperInfoFromLive = GsonUtil.json2Bean(wallpaperInfoFromLiveStr, ThemeWallpaperInfo.class);
                        ThemeLog.d("ResLitePreviewBase ", "is applying wallpaperInfo: " + wallpaperInfoFromLiveStr);
                        if (wallpaperInfoFromLive != null) {
                            // A live wallpaper whose supportApplyType is 24 sets
                            // isApplyingPenetrateWallpaper. AOD support also needs the clock
                            // shown, and a bound wallpaper cannot go on the launcher only.
                            isApplyingPenetrateWallpaper = wallpaperInfoFromLive.supportApplyType == 24;
                            isSupportPenetrateWallpaperAod = isApplyingPenetrateWallpaper && NightPearlUtils.isShowClock();
                            isCanNotLauncherOnly = wallpaperInfoFromLive.isBindWallpaper();
                            ThemeLog.v("ResLitePreviewBase ", "is applying wallpaperInfo isApplyingPenetrateWallpaper: " + isApplyingPenetrateWallpaper
                                    + " isSupportPenetrateWallpaperAod: " + isSupportPenetrateWallpaperAod + " isCanNotLauncherOnly: "
                                    + isCanNotLauncherOnly);
                        }
                    }
                }

                // The in-use wallpapers for ids 101 and 103 (main and secondary desktop in the
                // log) decide which screen names go into the type 3 dialog title.
                String wallpaperInUseInfoStr = mWallpaperOperateService.getWallpaperInfoInUse(101);
                ThemeWallpaperInfo wallpaperInUseInfoHome = GsonUtil.json2Bean(wallpaperInUseInfoStr, ThemeWallpaperInfo.class);
                wallpaperInUseInfoStr = mWallpaperOperateService.getWallpaperInfoInUse(103);
                ThemeWallpaperInfo wallpaperInUseInfoSecondHome = GsonUtil.json2Bean(wallpaperInUseInfoStr, ThemeWallpaperInfo.class);

                String wallpaperInUseOnlyScreen = "";
                boolean isCoverPenetrateWallpaper = false;
                boolean isCoverNotLauncherOnly = false;
                if (wallpaperInUseInfoHome != null && wallpaperInUseInfoSecondHome != null) {
                    int wallpaperHomeApplyType = wallpaperInUseInfoHome.supportApplyType;
                    int wallpaperSecondApplyType = wallpaperInUseInfoSecondHome.supportApplyType;
                    ThemeLog.d("ResLitePreviewBase ", "in used wallpaperInfoInUseMainDesktop: " + wallpaperInUseInfoHome + " wallpaperInfoInUseSecondaryDesktop: " + wallpaperInUseInfoSecondHome);
                    // Name of the screen(s) whose current wallpaper is bound to the lock screen
                    if (wallpaperInUseInfoHome.isBindWallpaper() && wallpaperInUseInfoSecondHome.isBindWallpaper()) {
                        wallpaperInUseOnlyScreen = context.getString(com.evmerel.theme.bizcommon.R.string.fold_outer_and_inner_screen);
                    } else if (wallpaperInUseInfoHome.isBindWallpaper()) {
                        wallpaperInUseOnlyScreen = context.getString(com.evmerel.theme.bizcommon.R.string.inner_screen);
                    } else if (wallpaperInUseInfoSecondHome.isBindWallpaper()) {
                        wallpaperInUseOnlyScreen = context.getString(com.evmerel.theme.bizcommon.R.string.out_screen);
                    }
                    isCoverPenetrateWallpaper = wallpaperHomeApplyType == 24 || wallpaperSecondApplyType == 24;
                    isCoverNotLauncherOnly = wallpaperInUseInfoHome.isBindWallpaper() || wallpaperInUseInfoSecondHome.isBindWallpaper();

                    ThemeLog.d("ResLitePreviewBase ", "in used wallpaperInfo isCoverPenetrateWallpaper: " + isCoverPenetrateWallpaper
                            + " isCoverNotLauncherOnly: " + isCoverNotLauncherOnly);
                }

                // When wallpaperInUse passes the ThemeWallpaperInfo check and live info was read,
                // it is rebuilt from that info through a JSON round trip with type 2. Otherwise it
                // gets type 9, subType 6 and custom property 1, which becomes 0x11 on ROM 16.
                if (wallpaperInUse instanceof ThemeWallpaperInfo && wallpaperInfoFromLive != null) {
                    String wallpaperInUseInfoJson = GsonUtil.bean2Json(wallpaperInfoFromLive);
                    wallpaperInUse = GsonUtil.json2Bean(wallpaperInUseInfoJson, ThemeWallpaperInfoInUse.class);
                    wallpaperInUse.type = 2;
                } else {
                    wallpaperInUse.type = 9;
                    wallpaperInUse.subType = 6;
                    wallpaperInUse.wallpaperCustomProperty = 1;
                    if (OsVersionUtils.isSystemRom16Version()) {
                        wallpaperInUse.wallpaperCustomProperty |= 0x10;
                    }
                }

                // 1: penetrate wallpaper AOD tips, 2: lock and launcher tips, 3: fold screen bound wallpaper tips
                int showDialogType = -1;
                // Type 1: AOD-capable penetrate wallpaper with the three switches mixed, for
                // example home on, lock off, AOD on. Type 2: penetrate without AOD, or bound
                // without penetrate, with exactly one of home and lock on. Type 3: the current
                // wallpaper is penetrate or bound and exactly one of home and lock is on.
                if (isSupportPenetrateWallpaperAod && (!isHomeWallpaperEnable || !isLockScreenWallpaperEnable || !isAodSwitchOpen)
                        && (isHomeWallpaperEnable || isLockScreenWallpaperEnable || isAodSwitchOpen)) {
                    showDialogType = 1;
                } else if (((isApplyingPenetrateWallpaper && !isSupportPenetrateWallpaperAod)
                        || (isCanNotLauncherOnly && !isApplyingPenetrateWallpaper && !isCoverPenetrateWallpaper)) &&
                        ((!(isHomeWallpaperEnable && isLockScreenWallpaperEnable))
                                && ((isHomeWallpaperEnable || isLockScreenWallpaperEnable)))) {
                    showDialogType = 2;
                } else if ((isCoverPenetrateWallpaper || isCoverNotLauncherOnly)
                        && !(isHomeWallpaperEnable && isLockScreenWallpaperEnable)
                        && !(!isHomeWallpaperEnable && !isLockScreenWallpaperEnable)) {
                    showDialogType = 3;
                }

                if (showDialogType != -1) {
                    // Type 3 titles name the bound screens and say lock-only or launcher-only
                    // depending on which switch is on. Only type 1 has a message; its button
                    // applies to all, while the others offer the exchange button.
                    String title = showDialogType == 1 ? getString(com.evmerel.theme.bizcommon.R.string.show_support_transition_animation_tips)
                            : (showDialogType == 2 ? getString(com.evmerel.theme.bizcommon.R.string.show_lock_and_launcher_tips)
                            : (isHomeWallpaperEnable ? getString(com.evmerel.theme.bizcommon.R.string.fold_wallpaper_can_not_lock_only_tips, wallpaperInUseOnlyScreen)
                            : getString(com.evmerel.theme.bizcommon.R.string.fold_wallpaper_can_not_launcher_only_tips, wallpaperInUseOnlyScreen)));
                    String msg = showDialogType == 1 ? getString(com.evmerel.theme.bizcommon.R.string.off_screen_open_tips) : "";
                    String buttonStr = showDialogType == 1 ? getString(com.evmerel.theme.bizcommon.R.string.apply_to_all) : getString(com.evmerel.theme.bizcommon.R.string.theme_apply_exchange);
                    ThemeLog.d("ResLitePreviewBase ", "showDialogType: " + showDialogType);
                    app.wallpaper.WallpaperSettingUtil.showTipsWallpaperDialog(context, new WallpaperApplyClickListener2(this, showDialogType, isAodSwitchOpen, isHomeWallpaperEnable, isLockScreenWallpaperEnable), title, msg, buttonStr);
                } else {
                    // Without a dialog the apply type follows the switches: both on gives 4 with
                    // penetrate AOD, else 3; home only gives 1; lock only gives 2 with type 9;
                    // none gives -1.
                    if (isHomeWallpaperEnable && isLockScreenWallpaperEnable) {
                        if (isSupportPenetrateWallpaperAod) {
                            wallpaperInUse.applyType = 4;
                        } else {
                            wallpaperInUse.applyType = 3;
                        }
                    } else if (isHomeWallpaperEnable) {
                        wallpaperInUse.applyType = 1;
                    } else if (isLockScreenWallpaperEnable) {
                        wallpaperInUse.type = 9;
                        wallpaperInUse.applyType = 2;
                    } else {
                        wallpaperInUse.applyType = -1;
                    }
                    ApplyParams applyParams = new ApplyParams(isHomeWallpaperEnable, isLockScreenWallpaperEnable, wallpaperInUse);
                    applyParams.setSetAod(isAodSwitchOpen);
                    // The wallpaper apply runs on a work thread through DispatchRunnable type 2.
                    applyInWorkThread(applyParams);
                }

            } else {
                // Non-105 resources on foldable devices skip the wallpaper logic and use the plain
                // apply gate.
                startApplyRes(false, true, false, false);
            }
            return;
        }

        // The non-fold path repeats the live wallpaper and permission checks with callback types 0
        // and 1 instead of 4 and 5.
        ThemeItem liveItem = null;
        List<ThemeItem> itemList = themeItem.getRelatedResItems();
        if (itemList != null && itemList.size() > 0) {
            Iterator<ThemeItem> it = itemList.iterator();
            while (it.hasNext()) {
                ThemeItem item = it.next();
                if (item.getCategory() == 2) {
                    liveItem = item;
                    break;
                }
            }
        }
        if (liveItem != null && liveItem.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(liveItem.getPackageName())
                && !LiveWallpaperHelper.isLiveWallpaperInstalled(context, liveItem.getPackageName())) {
            footerHelper = new ResPreviewCallbacks(this, 0);
            LiveWallpaperService mLiveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
            if (mLiveWallpaperService != null) {
                mLiveWallpaperService.installLiveWallpaperApk(context, themeItem, footerHelper, true, false);
                return;
            }
        }
        WallpaperApplyPermissionDialog permissionDialog = ThemeUtils.getApplyPermissionDialog(themeItem, context, new ResPreviewCallbacks(this, 1));
        if (permissionDialog != null) {
            permissionDialog.show();
            return;
        }
        if (resType == 105) {
            // Type 105 on a flip device asks for outside-screen confirmation unless "do not
            // remind" is set or the outside apply setting is off; otherwise ResApplyTask 2 runs on
            // a worker.
            if (CommonUtils2.getInstance().isFlip()
                    && !SharedPrefUtils.getBooleanSpValue("flip_apply_not_remind_again", false)
                    && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1) {
                FlipApplyThemeConfirmDialog dialog = new FlipApplyThemeConfirmDialog(context);
                dialog.callback = new FlipApplyCallback(this);
                dialog.show();
            } else {
                ThreadManager.getInstance().postRunnable(new ResApplyTask(this, 2));
            }
        } else {
            startApplyRes(false, true, false, false);
        }
    }

    /**
     * Cancels the current download. downloadCancelled is set first so a category 105 failure that
     * follows is reported as "cancel".
     */
    public final void cancelDownload3() {
        this.downloadCancelled = true;
        VivoDataReporter.getInstance().reportPreviewDownLoadResult(this.themeItem, this.downloadPosition, "cancel");
        com.evmerel.theme.DataGather.VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(), "cancel", themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());

        if (this.downloadHolder != null && this.downloadHolder.getResDownloadMgr() != null) {
            this.downloadHolder.getResDownloadMgr().cancelDownload(this.context, this.themeItem,
                    new DownloadVOBuilder()
                            .setUpdate(this.themeItem.getHasUpdate())
                            .build());
        }
        // A paid item opened with the "try" right, now downloaded under a non-try right, gets its
        // key added to the zip on a background thread.
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) &&
                !ThemeUtils.isTryuseRes(resSource) &&
                themeItem.getFlagDownload() &&
                ThemeUtils.isTryuseRes(oldRight)) {
            ThreadRunner.getInstance().runThread(
                    new AddKeyToZipRunnable(themeItem.getPath(),
                            resType, themeItem.getPackageId()));
        }

        if (this.bottomButtonView != null) {
            this.bottomButtonView.stopProgressAnim();
        }

        // Buttons are refreshed while resSource still holds the download's right; only after that
        // is it put back to oldRight.
        initBtnState();
        this.resSource = this.oldRight;
    }




    /**
     * Skipped while the activity finishes. An in-use type 105 resource only toasts. Otherwise the
     * delete manager runs with this page as callback (deleteEnd), and the click is reported when
     * the left button reads "delete".
     */
    public final void deleteCurrentRes() {
        if (this.activity.isFinishing()) {
            return;
        }
        VivoDataReporter.getInstance().reportResPreviewDeleteButtonClick(this.themeItem, resListInfo.pfrom);
        if (this.themeItem.getUsage() && this.resType == 105) {
            ToastUtils.showToast(ThemeApp.getInstance(), getString(com.evmerel.theme.bizcommon.R.string.use_cannot_be_deleted));
            return;
        }
        if (this.downloadHolder != null && this.downloadHolder.getResFuncMgr() != null) {
            ((CommonResDeleteMgr) this.downloadHolder.getResFuncMgr()).deleteRes(this.getContext(), this.themeItem,
                    new DeleteVOBuilder()
                            .setCallback(this)
                            .build());
        }

        ThemeLog.d("ResLitePreviewBase ", "startDeleteRes, packagename : " + this.themeItem.getPackageName());
        if (footerView.getLeftButton() != null && getString(com.evmerel.theme.bizcommon.R.string.delete).equals(((RelativeFootItemView) footerView.getLeftButton()).getText())) {
            if (this.resType == 12) {
                com.evmerel.theme.DataGather.VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 9);
            } else {
                VivoDataReporter.getInstance().reportPreviewDeleteBtnClick(this.resType, resId2);
            }
        }
    }

    /**
     * Creates the apply manager on first use; its fourth argument is false only for fonts opened
     * from settings before Android Q. A resource needing the unlock service shows that dialog
     * instead of applying.
     */
    public final void applyTheme(boolean isTryUse, boolean isClearAnimation) {
        if (applyManager == null) {
            boolean reCreateApplyManager = this.resType != 4 || !this.fromSetting || ThemeUtils.isAndroidQorLater();
            applyManager = new ResApplyManager(getContext(), false, false, reCreateApplyManager, fromSetting);
        }

        if (ApplyThemeUtils.isNeedInstallUnlockService(this.themeItem)) {
            dialogHelper.showInstallUnlockServiceDialog();
        } else {
            // For category 1 and 18 items the split apply map is recorded before applying, so
            // restoreTryUse can later read back what was replaced.
            if (this.themeItem != null && (this.themeItem.getCategory() == 18 || this.themeItem.getCategory() == 1)) {
                DisassembleApplyUtils.setDisassembleApplyItemMap(isTryUse, false, this.applyTypes, this.themeItem, false, shouldShowSpecialTryUse(), false);
            }
            applyManager.setEndTryUse(false);
            if (isTryUse) {
                // Apply state 1 marks a try-use apply and sends the try-use report.
                applyManager.setApplyState(1);
                DataGatherUtils.reportTryUseApplyInfo(this.context, this.resType, this.dataGatherInfo.cfrom, this.dataGatherInfo.setId, this.resId);
            }
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            ThemeLog.d("ResLitePreviewBase ", "startApplyRes, packagename : " + this.themeItem.getPackageName() + ", " + this.themeItem.getOffestY() + "version=" + this.themeItem.getVersion() + " isTryUse = " + isTryUse + " " + this.themeItem.getRight());
            // The result intent is filled before the apply starts, so the caller gets the collect
            // and recover state even if the apply changes the screen.
            collectSetResult();
            exchangeSetResult();

            int tag = 0;
            // Tag 1 asks for the apply without animation; 0 is the default.
            if (isClearAnimation) {
                tag = 1;
            }
            applyManager.startApply(this.themeItem, tag);
            if (footerView.getCenterButton() != null && ThemeApp.getInstance().getResources().getString(R.string.apply).equals(((RelativeFootItemView) footerView.getCenterButton()).getText())) {
                VivoDataReporter.getInstance().reportPreviewApplyBtnClick(this.resType, this.resId2, this.themeItem);
            }
        }
    }

    /**
     * Computes editTag for themes, 18, and fonts off pads. Only type 105 queries details, and the
     * answer arrives in queryOfficialThemeDetail; a missing query manager is just logged.
     */
    public void loadOnlineInfo() {
        ThemeLog.d("ResLitePreviewBase ", "mPreviewUrl is " + this.defaultTag);
        if (this.themeItem != null && ((this.resType == 1 || this.resType == 18 || (this.resType == 4 && !CommonUtils2.getInstance().isPad())))) {
            this.editTag = this.previewDataHelper.getPreviewImgSizeUri(this.themeItem);
        }
        ThemeLog.d("ResLitePreviewBase ", "startLoadOnlineInfo, " + (this.resType == 105) + "   " + this.resType);
        if (this.resType == 105) {
            if (this.eventHelper != null) {
                ResListVO vo = new ResListVOBuilder().setThemeItem(this.themeItem).build();
                this.eventHelper.requestDetailData(vo, new ResQueryCallback(this));
                return;
            }
            ThemeLog.d("ResLitePreviewBase ", "startLoadOnlineInfo mResQueryManager = null");
        }
    }

    /**
     * Clears the booking flag when updateItem is true and toasts if offline.
     */
    public final void handleBookingState(boolean floatDialogShowing, boolean updateItem) {
        if (updateItem) {
            themeItem.setBookingDownload(false);
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
        }
    }

    /**
     * Resumes a download after a storage permission check. When called for a booking, the last try
     * and resType 12 ids are recorded so the finished download triggers the follow-ups in
     * onHandleResChangedEvent, and the booking state is saved.
     */
    public final void resumeDownloadFlow(boolean isFromBooking) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        if (isFromBooking) {
            if (ThemeUtils.isTryuseRes(this.resSource)) {
                Downloads.sLastDownloadTryResId = this.themeItem.getResId();
            }
            if (this.resType == 12) {
                Downloads.sLastDownloadSyriBexId = this.themeItem.getResId();
            }
            DownloadDBUtils.refreshBookingState(this.context, themeItem.getCategory(), themeItem.getPackageId(), themeItem.isBookingDownload());
        }

        // Booked downloads resume, then the fold bar is refreshed, or the footer shows the paused
        // view.
        if (themeItem.isBookingDownload()) {
            if (downloadHolder != null && downloadHolder.getResDownloadMgr() != null) {
                downloadHolder.getResDownloadMgr().resumeDownload(this.context, themeItem, null);
            }
            if (!isDownloadingAllowed()) {
                initBtnState();
            } else {
                if (ThemeUtils.isTryuseRes(this.resSource)) {
                    bottomButtons.setChargeDownloadingPauseView(themeItem);
                    updateVipTip(View.GONE);
                } else {
                    bottomButtons.setDownloadingPauseView(themeItem);
                }

                if (downloadHolder != null && downloadHolder.getResDownloadMgr() != null) {
                    downloadHolder.getResDownloadMgr().resumeDownload(this.context, themeItem, null);
                }
            }
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            // Charged resources whose key needs re-authorizing start authorization before the
            // download resumes.
            if (ThemeUtils.isResCharge(this.resType) && !NetworkUtilities.isNetworkDisConnect() && account2.KeyUtils.needReAuthorized(this.context, this.resId, this.resType)) {
                BusinessAbilityHelper.startAuthorize(this.authorizeType, this.resId, themeItem, this.resSource, false);
            }

            if (!themeItem.getFlagDownload()) {
                if (downloadHolder != null && downloadHolder.getResDownloadMgr() != null) {
                    downloadHolder.getResDownloadMgr().resumeDownload(this.context, themeItem, null);
                }
            }
            // On the fold bar the buttons are rebuilt from the item; on the footer the downloading
            // view (try-style or plain with progress) is shown.
            if (!isDownloadingAllowed()) {
                initBtnState();
            } else {
                if (ThemeUtils.isTryuseRes(this.resSource)) {
                    bottomButtons.setChargeDownloadingView(themeItem);
                    updateVipTip(View.GONE);
                } else {
                    bottomButtons.setDownloadingView(themeItem.getDownloadingProgress());
                }

                if (downloadHolder != null && downloadHolder.getResDownloadMgr() != null) {
                    downloadHolder.getResDownloadMgr().resumeDownload(this.context, themeItem, null);
                }
            }
        }
    }

    /**
     * Try button flow, read from the item's download state, where downloadState 1 with the
     * downloading flag is a paused download. A paused booked download restarts as "try" (or
     * resumes), a downloaded item applies as try, an idle one starts a try download, and a running
     * one pauses.
     */
    public final void startTryUseDownload() {
        this.isDownloadDeferred = true;
        if (this.themeItem.getDownloadState() == 1 && this.themeItem.getFlagDownloading()) {
            if (!checkNetworkAvailable()) {
                return;
            }
            if (this.themeItem.isBookingDownload() && checkMobileDataAllowed(true)) {
                startDownloadRes("try", this.themeItem.getHasUpdate());
                return;
            }
            resumeDownloadFlow(true);
        } else {
            if (this.themeItem != null && this.themeItem.getFlagDownload()) {
                startApplyRes(true, true, false, false);
            } else if (this.themeItem != null && !this.themeItem.getFlagDownloading()) {
                if (!checkNetworkAvailable()) {
                    return;
                }
                ThemeLog.i("ResLitePreviewBase ", "startTryUseDownLoad right : " + this.themeItem.getRight());
                if (checkMobileDataAllowed(true)) {
                    startDownloadRes("try", this.themeItem.getHasUpdate());
                }
            } else {
                startPauseDownloadRes();
            }
        }
    }

    /**
     * Exit path: push entries (401) report the back click, then the result intent is filled and
     * the activity finishes.
     */
    public final void exitPreview() {
        if (this.fromType == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        this.downloadPaused = true;
        collectSetResult();
        exchangeSetResult();
        VivoDataReporter.getInstance().reportResBackClick(themeItem);
        finishActivity(this.activity);
    }

    /**
     * Reports, then restores when the item is downloaded and try-using, starts or continues the
     * try download when logged in, or defers it and opens the account page, so onResume can start
     * it.
     */
    public final void onTryBtnClick() {
        VivoDataReporter instance = VivoDataReporter.getInstance();
        int type = this.resType;
        String reportResId = this.resId2;
        DataGatherInfo dataGatherInfo = this.dataGatherInfo;
        instance.reportPreviewTryBtnClick(type, reportResId, dataGatherInfo == null ? "" : dataGatherInfo.keyword, this.themeItem, 1, this.basicInfoLayout != null ? this.basicInfoLayout.getTryOutText() : "");
        VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(this.resType, this.themeItem, false, 1);
        if (this.themeItem != null && this.themeItem.getFlagDownload() && this.themeItem.getIsTryUsing()) {
            restoreTryUse();
        } else if (BusinessAbilityHelper.isLogin()) {
            startTryUseDownload();
        } else {
            this.isDownloadDeferred = false;
            BusinessAbilityHelper.toVivoAccount((Activity) getContext());
        }
    }

    /**
     * Ends a try-use and restores what was applied before. A new manager is created in end-try
     * mode, or the existing one is switched to it.
     */
    public final void restoreTryUse() {
        if (this.applyManager == null) {
            this.applyManager = new ResApplyManager(this.context, true);
        } else {
            this.applyManager.setEndTryUse(true);
        }
        this.applyManager.setRestoreResType(this.resType);

        // Split items of type 18 restore under the type stored with item 111, when present.
        Map<Integer, DisassembleApplyItem> applyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
        int restoreResType = this.resType;
        if (restoreResType == 18) {
            DisassembleApplyItem applyItem1 = applyItemMap.get(111);
            if (applyItem1 != null) {
                restoreResType = applyItem1.restoreResType;
            }
        }

        String mCurrentThemeApplyId = "";
        // Themes first look for a previous apply id saved under type 10, and if found restore as
        // type 10; otherwise they use the id saved under restoreResType.
        if (this.resType == 1 || this.resType == 18) {
            mCurrentThemeApplyId = TryUseUtils.getPreApplyId(getContext(), 10, this.resId);
            if (!TextUtils.isEmpty(mCurrentThemeApplyId)) {
                restoreResType = 10;
            } else {
                mCurrentThemeApplyId = TryUseUtils.getPreApplyId(getContext(), restoreResType, this.resId);
            }
        }

        ThemeUtils.forceStopPkg(getContext(), GetRunningTask.VIVOUNION_PKG_NAME);

        // Clocks restore through AOD first; otherwise an inner previous clock is applied directly.
        // On success the apply type "0" is stored under "7" plus the previous id (id "c1" gives
        // "7c1"), and both paths return.
        if (this.resType == 7) {
            String preApplyId = TryUseUtils.getPreClockApplyId(this.resType, this.resId);
            boolean tryUseEndResult = ClockApplyUtils.restoreClockByAod(mCurrentThemeApplyId, this.resId, false);
            ThemeLog.i("ResLitePreviewBase ", "tryUseEnd Clock restoreClockResult=" + tryUseEndResult);

            if (tryUseEndResult) {
                EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.resId, this.resType));
                ThemeUtils.setKeepNightMode(true);

                MmkvUtils.putStringValue("applicationType", "7" + preApplyId, "0");
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                return;
            } else if (ClockApplyUtils.isInnerClock(preApplyId)) {
                ResApplyManager.Result applyInnerClockResult = ClockApplyUtils.applyInnerClock(this.context, preApplyId, this.resId, false);
                if (applyInnerClockResult == ResApplyManager.Result.SUCCESS) {
                    EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.resId, this.resType));
                    ThemeUtils.setKeepNightMode(true);

                    MmkvUtils.putStringValue("applicationType", "7" + preApplyId, "0");
                }
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                return;
            }
        }
        // Falls back to the id saved under the page's own type; an item that is itself a "try"
        // item is replaced by the default item.
        ThemeItem item = ThemeUtils.getThemeItem(getContext(), mCurrentThemeApplyId, restoreResType);
        if (item == null) {
            item = ThemeUtils.getThemeItem(getContext(), TryUseUtils.getPreApplyId(getContext(), this.resType, this.resId), this.resType);
        }
        if (item != null && "try".equals(item.getRight())) {
            item = TryUseUtils.getDefThemeItem(getContext(), this.resType);
        }

        Map<Integer, DisassembleApplyItem> restoreItems = null;
        if (applyItemMap != null && (this.resType == 1 || this.resType == 18)) {
            restoreItems = DisassembleApplyUtils.getDisassembleApplyItemRestoreItems(applyItemMap, 115, this.themeItem, this.resType);
        }

        // Split items to restore take the official restore path unless a previous item can be applied without a backup
        if ((ThemeUtils.hasBackupOfficial() || item == null) && restoreItems != null) {
            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
            ThemeLog.i("ResLitePreviewBase ", "ready to restore official files");
            this.applyManager.restoreOfficial(this.context, restoreItems);
            EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.resId, this.resType));
            return;
        } else if (item != null) {
            ResApplyManager.Result applyResult = ResApplyManager.Result.FAILED;
            if (4 == this.resType) {
                applyResult = this.applyManager.startRestoreFont(this.themeItem, item);
            } else {
                // A type 10 restore whose item holds a DIY try part falls back to the default
                // theme, and the backup desktop wallpaper file is removed.
                if (restoreResType == 10 && BusinessAbilityHelper.hasTryDiyItem(item)) {
                    item = TryUseUtils.getDefThemeItem(getContext(), 1);
                    try {
                        File file = new File(BackupAndRestoreHelper.backupDesktopWallpaperPath);
                        if (file.exists()) {
                            ApplyThemeUtils.chmodFile(file);
                            ApplyThemeUtils.rmFile(file);
                        }
                    } catch (Exception e) {
                        ThemeLog.d("ResLitePreviewBase ", "error:" + e);
                    }
                }

                if (item != null) {
                    if (1 == this.resType || 18 == this.resType) {
                        // Themes without split items restore the official files whole instead of
                        // applying the previous item.
                        if (restoreItems == null) {
                            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                            ThemeLog.i("ResLitePreviewBase ", "ready to restore official files");
                            this.applyManager.restoreOfficial(getActivity());
                            EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.resId, this.resType));
                            return;
                        }
                        item.setDisassembleApplyItems(restoreItems);
                    }
                    applyResult = this.applyManager.startApply(item, 0);
                }
            }
            // Success posts the try-use event and keeps night mode.
            if (applyResult == ResApplyManager.Result.SUCCESS) {
                if (this.isHandlingFlag.get()) {
                    BusinessAbilityHelper.canelNotification(item.getCategory());
                }
                EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.resId, this.resType));
                ThemeUtils.setKeepNightMode(true);
            }
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            return;
        } else if (this.resType == 1) {
            ThemeLog.i("ResLitePreviewBase ", "ready to restore default official files");
            this.applyManager.restoreDefaultOfficial(this.context);
            return;
        } else {
            finishActivity(this.activity);
        }
    }
    public final String TAG = "ResLitePreviewBase";
    public ScrollProgressListener apiClient;

    /**
     * 底部跳转按钮样式处理
     */
    public final void updateFootButtons() {
        // Restyles the footer buttons; it returns early while detached.
        if ((context == null)) return;
        // Lite builds paint only the right button, solid theme color with the icon radius, and
        // stop; when it is missing, the general styling below runs.
        if (isDetailExpanded) {
            RelativeFootItemView rLayout = (RelativeFootItemView) bottomButtons.getRightButton();
            if (rLayout != null) {
                int colors = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
                int radius = (int) ThemeAppIconManager.getInstance().getRadius(
                        getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(colors);
                drawable.setCornerRadius(radius);
                rLayout.setBackground(drawable);
                return;
            }

        }
        ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
        String colorInterval = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
        // The item's color interval drives the color-utils gradients; items without one use the
        // default interval.
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            colorInterval = themeItem.getColorInterval();
        }

        RelativeFootItemView lLayout = (RelativeFootItemView)bottomButtons.getLeftButton();
        RelativeFootItemView rLayout = (RelativeFootItemView)bottomButtons.getRightButton();
        RelativeFootItemView cLayout = (RelativeFootItemView)bottomButtons.getCenterButton();

        Resources resources = ThemeApp.getInstance().getResources();
        int radius = (int) ThemeAppIconManager.getInstance().getRadius(
                getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
        // System accent color, with theme_blue_color used as is when the system is black and white
        // in night mode.
        int sysColor = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? context.getColor(R.color.theme_blue_color) :
                ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_blue_color));
        boolean isSupportEdit = ThemeUtils.supportEditTheme() && CommonUtils2.getInstance().isFold();
        // Category 105 items use accent styling on fold or pad devices (the first clause is always
        // true for them). Other items use it only with edit theme support on a fold device. A
        // category 105 item on a pad gives true; a theme on a pad gives false.
        boolean isVisible = themeItem != null && themeItem.getCategory() == 105
                ? (ThemeUtils.supportEditTheme() || themeItem.getCategory() == 105)
                        && (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad())
                : isSupportEdit;
        int leftTextColor = 0;
        int rightTextColor = 0;
        int centerTextColor = 0;
        boolean isDownloadingOrPause = false;

        // Three buttons: the center is a faint fill, 10% while downloading or paused (or 0.1 or
        // 0.3 interval alpha on foldable or not) and 15% when idle, and the right is solid.
        if (lLayout != null && rLayout != null && cLayout != null) {
            if (footerView != null && footerView.isDownloadingOrPause()) {
                if (isVisible) {
                    setGradientBackground(cLayout, radius, sysColor, 0.1F);
                } else {
                    colorUtils.getOneColorGradientColor(cLayout, colorInterval,
                            0, FoldScreenUtils.foldAble ? 0.1F : 0.3F, radius);
                }
            } else if (isVisible) {
                setGradientBackground(cLayout, radius, sysColor, 0.15F);
            } else {
                colorUtils.getOneColorGradientColor(cLayout, colorInterval, 0, 0.2F, radius);
            }

            if (isVisible) {
                centerTextColor = colorUtils.getColorWithAlpha(0.2F, sysColor);
                setGradientBackground(rLayout, radius, sysColor, 1.0F);
                rightTextColor = colorUtils.getColorWithAlpha(1.0F, sysColor);
            } else {
                centerTextColor = colorUtils.getTextColor(colorInterval, 0, 0.2F);
                colorUtils.getOneColorGradientColor(rLayout, colorInterval, 0, 1.0F, radius);
                rightTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0F);
            }
        } else if (lLayout != null && rLayout != null && lLayout.getId() == R.id.left_layout) {
            if (footerView != null && footerView.isDownloadingOrPause()) {
                if (isVisible) {
                    setGradientBackground(rLayout, radius, sysColor, 0.1F);
                } else {
                    colorUtils.getOneColorGradientColor(rLayout, colorInterval,
                            0, FoldScreenUtils.foldAble ? 0.1F : 0.3F, radius);
                }
                isDownloadingOrPause = true;
            } else {
                if (isVisible) {
                    setGradientBackground(rLayout, radius, sysColor, 1.0F);
                } else {
                    colorUtils.getOneColorGradientColor(rLayout, colorInterval, 0, 1.0F, radius);
                }
                isDownloadingOrPause = false;
            }
            rightTextColor = isVisible ? colorUtils.getColorWithAlpha(1.0F, sysColor) : colorUtils.getTextColor(colorInterval, 0, 1.0F);
        } else if (lLayout != null && rLayout != null) {
            if (isVisible) {
                setGradientBackground(lLayout, radius, sysColor, 0.2F);
                leftTextColor = colorUtils.getColorWithAlpha(0.2F, sysColor);
                setGradientBackground(rLayout, radius, sysColor, 1.0F);
                rightTextColor = colorUtils.getColorWithAlpha(1.0F, sysColor);
            } else {
                colorUtils.getOneColorGradientColor(lLayout, colorInterval, 0, 0.2F, radius);
                leftTextColor = colorUtils.getTextColor(colorInterval, 0, 0.2F);
                colorUtils.getOneColorGradientColor(rLayout, colorInterval, 0, 1.0F, radius);
                rightTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0F);
            }
        } else if (lLayout != null) {
            if (isVisible) {
                setGradientBackground(lLayout, radius, sysColor, 1.0F);
                leftTextColor = colorUtils.getColorWithAlpha(1.0F, sysColor);
            } else {
                colorUtils.getOneColorGradientColor(lLayout, colorInterval, 0, 1.0F, radius);
                leftTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0F);
            }
        }


        // An in-use type 105 item shows the delete icon and text in fixed night or day colors,
        // ignoring the computed left color.
        if(lLayout != null && resType == 105 && themeItem.getUsage()){
            if (ThemeUtils.isNightMode()) {
                lLayout.setTextColor(resources.getColor(R.color.use_white));
                lLayout.setImageResource(R.drawable.res_use_preview_delete_white);
            } else {
                lLayout.setTextColor(resources.getColor(R.color.use_black));
                lLayout.setImageResource(R.drawable.res_use_preview_delete);
            }
        }else{
            if(isVisible){
                setButtonTextColor(lLayout, leftTextColor, colorInterval, isDownloadingOrPause);
                // Text computed at the 20% accent alpha would be too faint, so it is replaced by
                // the solid accent color.
                if(leftTextColor == colorUtils.getColorWithAlpha(0.2F,sysColor) && lLayout !=null){
                    lLayout.setTextColor(sysColor);
                }
            }else{
                setButtonTextColor(lLayout, leftTextColor, colorInterval, isDownloadingOrPause);
            }

        }

        if(isVisible){
            setButtonTextColor(rLayout, rightTextColor, colorInterval, isDownloadingOrPause);
            setButtonTextColor(cLayout, centerTextColor, colorInterval, isDownloadingOrPause);

            if(rightTextColor == colorUtils.getColorWithAlpha(0.2F,sysColor) && rLayout != null ){
                rLayout.setTextColor(sysColor);
            }
            if(centerTextColor == colorUtils.getColorWithAlpha(0.2F,sysColor) && cLayout != null ){
                cLayout.setTextColor(sysColor);
            }

        }else{
            setButtonTextColor(rLayout, rightTextColor, colorInterval, isDownloadingOrPause);
            setButtonTextColor(cLayout, centerTextColor, colorInterval, isDownloadingOrPause);
        }


        // The progress track under the footer uses the same color at 15%.
        if (footerView != null){
            int progressBgColor ;
            if(isVisible){
                progressBgColor = colorUtils.getColorWithAlpha(0.15F,sysColor);
            }else{
                progressBgColor = colorUtils.getTextColor(colorInterval, 0, 0.15F);
            }
            footerView.setProgressColor(progressBgColor);
        }
    }

    /**
     * Text color rule. A color equal to the interval's 20% text color becomes HSB colour A on
     * phones or C on pads. 0 (no color computed) gives the cancel color on left_layout, else
     * black. Any other color is kept only while downloading or paused, else the fixed right-button
     * color.
     */
    public final void setButtonTextColor(RelativeFootItemView layout, int textColor, String colorInterval, boolean isDownloadingOrPause) {
        ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
        if (layout != null) {
            if (textColor == colorUtils.getTextColor(colorInterval, 0, 0.2F)) {
                if(!CommonUtils2.getInstance().isPad()){
                    layout.setTextColor(colorUtils.getHSBColourA(colorInterval));
                }else{
                    layout.setTextColor(colorUtils.getHSBColourC(colorInterval));
                }
            } else if (textColor == 0) {
                if (layout.getId() == R.id.left_layout) {
                    layout.setTextColor(getResources().getColor(R.color.foot_layout_cancel_download_text_color));
                } else {
                    layout.setTextColor(Color.BLACK);
                }
            } else {
                if (isDownloadingOrPause) {
                    layout.setTextColor(textColor);
                } else {
                    layout.setTextColor(ThemeApp.getInstance().getColor(R.color.res_preview_right_btn_color));
                }
            }
        }
    }

    /**
     * Foldable devices only: the refresh layout is looked up if needed, and its start margin is
     * set to res_preview_margin when it has margin params.
     */
    public final void adjustRefreshLayoutMargin() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        if (refreshLayout == null && rootView != null) {
            refreshLayout = (NestedScrollRefreshLoadMoreLayout) rootView.findViewById(R.id.refreshLayout);
        }
        if (refreshLayout == null) {
            return;
        }
        int resPreviewMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.res_preview_margin);
        if (refreshLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
            params.setMarginStart(resPreviewMargin);
            refreshLayout.setLayoutParams(params);
        }
    }

    /**
     * The cash balance is short of the price, so the shortage dialog is shown.
     */
    @Override
    public void cashRedeemCashShortageDialog() {
        DialogUtils.showGoldShortageDialog(getContext(),themeItem);
    }

    /**
     * After a cash redeem the exchange layout is hidden, the downloaded or can-download view is
     * shown and the item is saved as paid. On Wi-Fi or free data an "own" download starts at once.
     */
    @Override
    public void cashRedeemSuccess() {
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeLayout(0,false);
        }
        if (themeItem.getFlagDownload()) {
            bottomButtons.setDownloadedView(3);
        }else {
            bottomButtons.setExchangeCanDownloadView(themeItem);
        }
        if (themeItem != null) {
            ThemeLog.d("ResLitePreviewBase ", "cashRedeemSuccess save resType:" + themeItem.getCategory());
            ThemeUtils.savePaidRes(themeItem,themeItem.getCategory());
        }

        if (NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic() ) {
            startDownloadRes("own", themeItem.getHasUpdate());
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateTryUseButtonEventMessage(themeItem));

        if(bottomButtonView != null){
            bottomButtonView.setFootViewVipTipType();
        }
    }

    /**
     * Repeat taps are ignored before the center handler runs as a user click.
     */
    @Override
    public void centerBtnClick() {
        if (CommonUtils2.isFastClick()) return;
        handleCenterButtonClick(true);

    }

    /**
     * When the basic info layout asks for it, the result intent carries the item and collectState
     * false, with the URI grant flags removed. The collect state is always saved locally.
     */
    public void collectSetResult() {
        if (basicInfoLayout == null){
            return;
        }
        if (basicInfoLayout.neddReportResult() && activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                intent.putExtra("themeItem", themeItem);
                intent.putExtra("collectState", false);
                intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.setResult(Activity.RESULT_OK, intent);
            }
        }
        boolean collectState = basicInfoLayout.getCollectState();
        CollectManager.saveCollectState(themeItem.getCategory(), themeItem.getResId(), collectState);
    }

    /**
     * A changed fillet gives the fold bar corner radius 7 for icon radius level 1 and 23
     * otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage message) {
        if (message.isFilletChanged()) {
            // 刷新圆角弧度
            int iconRadiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();
            if(bottomButtonView != null){
                bottomButtonView.updateButtonRoundedCorners(iconRadiusLevel == 1 ? 7 : 23);
            }

        }
    }

    /**
     * Confirm dialog results, keyed by the request code given when each dialog was shown: 3 apply
     * checks, 34 buy report, 30 task report then the try button flow.
     */
    @Override
    public void continueEvent(int state, boolean isContinue) {
        switch (state) {
            case 3:
                checkResUseBeforeApply();
                break;
            case 34:
                reportBuyNowClick(isContinue);
                break;
            case 30:
                ReportManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                onTryBtnClick();
                break;
        }
    }

    /**
     * Results of the 56 layout dialog, keyed by request code: 1 try download (left 27, 40, 52), 2
     * try apply (center and download events), 3 apply (right), 4 buy report (right pay), 5 buy
     * download (left 37), 6 report only.
     */
    @Override
    public void continueIncident(int eventType, boolean isContinue) {
        switch (eventType) {
            case 1:
                checkAccountAndDownload(true, isContinue);
                VivoDataReporter.getInstance().report56DialogClick(1,
                        ThemeUtils.is56Layout() ? 1 : 0, 1);

                String keyword = dataGatherInfo != null ? dataGatherInfo.keyword : "";
                VivoDataReporter.getInstance().reportPreviewTryBtnClick(
                        resType, resId2, keyword,
                        themeItem, 1,
                        footerView.getButtonText(2)
                );
                break;
            case 2:
                VivoDataReporter.getInstance().report56DialogClick(1,
                        ThemeUtils.is56Layout() ? 1 : 0, 1);

                ReportManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 1);
                startApplyRes(true, true, false, false);
                break;
            case 3:
                VivoDataReporter.getInstance().report56DialogClick(2,
                        ThemeUtils.is56Layout() ? 1 : 0, 1);
                checkResUseBeforeApply();
                break;
            case 4:
                VivoDataReporter.getInstance().report56DialogClick(3,
                        ThemeUtils.is56Layout() ? 1 : 0, 6);

                reportBuyNowClick(isContinue);
                break;
            case 5:
                VivoDataReporter.getInstance().report56DialogClick(7,
                        ThemeUtils.is56Layout() ? 1 : 0, 1);

                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(
                        resType, themeItem, 1, false,
                        (bottomButtons != null && bottomButtons.getLeftButton() instanceof RelativeFootItemView)
                                ? ((RelativeFootItemView) bottomButtons.getLeftButton()).getText() : ""
                );
                checkAccountAndDownload(false, isContinue);
                break;
            case 6:
                VivoDataReporter.getInstance().report56DialogClick(8,
                        ThemeUtils.is56Layout() ? 1 : 0, 6);

                break;
            default:
                break;
        }
    }

    public NavBarManager navBarHelper;

    /**
     * Copies the online detail fields into the page's item. resId2 follows the new id, and a
     * changed theme style rebuilds applyTypes.
     */
    public final void updateThemeItem(ThemeItem item, boolean forceUpdateColor) {
        if (item == null) {
            return;
        }
        resId2 = item.getResId();
        this.themeItem.setResId(item.getResId());
        this.themeItem.setName(item.getName());
        this.themeItem.setPrice(item.getPrice());
        this.themeItem.setPrePrice(item.getPrePrice());
        this.themeItem.setDownloadUrl(item.getDownloadUrl());
        this.themeItem.setAuthor(item.getAuthor());
        this.themeItem.setAuthorId(item.getAuthorId());
        if (!Objects.equals(item.getThemeStyle(), this.themeItem.getThemeStyle())) {
            this.themeItem.setThemeStyle(item.getThemeStyle());
            applyTypes = DisassembleApplyUtils.initApplyTypes(this.themeItem);
            ThemeLog.i("ResLitePreviewBase ", "updateThemeItem: re init applyTypes = " + applyTypes);
        }
        this.themeItem.setEndLeftTime(item.getEndLeftTime());
        this.themeItem.setParseTime(item.getParseTime());
        this.themeItem.setDescription(item.getDescription());
        this.themeItem.setDownloads(item.getCount());
        this.themeItem.setScore(item.getScore());
        this.themeItem.setCommentNum(item.getCommentNum());
        this.themeItem.setUpdateLog(item.getUpdateLog());
        // Colors come from the server unless a forced update has locked them (isTryUseShown); type
        // 105 keeps its local colors.
        if (resType != 105) {
            if (forceUpdateColor) {
                this.themeItem.setColorInterval(item.getColorInterval());
                this.themeItem.setBackgroundHue(item.getBackgroundHue());
                isTryUseShown = true;
            } else if (!isTryUseShown) {
                this.themeItem.setColorInterval(item.getColorInterval());
                this.themeItem.setBackgroundHue(item.getBackgroundHue());
            }
        }
        this.themeItem.setSize(item.getSize());
        this.themeItem.setPreviewUrl(item.getPreviewUrlList());
        // Land previews and, for type 105, thumbnails are copied only when non-empty, so a sparse
        // response does not wipe local values.
        if (!CommonUtils2.getInstance().isListEmpty(item.getPreviewLandUrl())) {
            this.themeItem.setPreviewLandUrl(item.getPreviewLandUrl());
        }
        this.themeItem.setVersion(item.getVersion());
        this.themeItem.setModifyTime(item.getModifyTime());
        this.themeItem.setRecommend(item.getRecommend());
        this.themeItem.setTagList(item.getTagList());
        this.themeItem.setFeatureTagList(item.getFeatureTagList());
        if (resType != 105 || !TextUtils.isEmpty(item.getThumbnail())) {
            this.themeItem.setThumbnail(item.getThumbnail());
        }
        this.themeItem.setCollectState(item.getCollectState());
        this.themeItem.setPointDeduct(item.getPointDeduct());
        this.themeItem.setBeforeTaxPreprice(item.getBeforeTaxPreprice());
        this.themeItem.setBeforeTaxprice(item.getBeforeTaxprice());
        this.themeItem.setCurrencySymbol(item.getCurrencySymbol());
        this.themeItem.setTaxRate(item.getTaxRate());
        this.themeItem.setOperateTags(item.getOperateTags());
        this.themeItem.setLimitAmount(item.getLimitAmount());
        this.themeItem.setTimeLimitPrice(item.getTimeLimitPrice());
        this.themeItem.setCouponBalance(item.getCouponBalance());
        this.themeItem.setCouponType(item.getCouponType());
        this.themeItem.setDeductPercent(item.getDeductPercent());
        this.themeItem.setCollectionNum(item.getCollectionNum());
        this.themeItem.setNewPreviewImgs(item.getNewPreviewImgs());
        // resType 12 items never show the cash entrance ("0").
        this.themeItem.setShowCashEntrance(item.getCategory() == 12 ? "0" : item.isShowCashEntrance());
        this.themeItem.setAuthorList(item.getAuthorList());
        this.themeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
        this.themeItem.setCashPrice(item.getCashPrice());
        this.themeItem.setVideoThumbnailUrl(item.getVideoThumbnailUrl());
        this.themeItem.setVideoUrl(item.getVideoUrl());
        this.themeItem.setVipFreeUse(item.isVipFreeUse());
        this.themeItem.setVipStatus(item.isVipStatus());
        this.themeItem.setDisCountsList(item.getDisCountsList());
        if (basicInfoLayout != null) {
            basicInfoLayout.setUpResourceTrial();
        }
        // For type 105 the download state comes from the query. On ROM 15, a downloaded but
        // incomplete non-inner resource gets the incomplete dialog.
        if (resType == 105) {
            this.themeItem.setFlagDownload(item.getFlagDownload());
            this.themeItem.setFlagDownloading(item.getFlagDownloading());
            this.themeItem.setDownloadingProgress(item.getDownloadingProgress());
            this.themeItem.setDownloadState(item.getDownloadState());
            this.themeItem.setRelatedResItems(item.getRelatedResItems());
            this.themeItem.setOfficialIntegrity(item.isOfficialIntegrity());
            this.themeItem.setTotalSize(item.getTotalSize());
            this.themeItem.setBookingDownload(item.isBookingDownload());
            this.themeItem.setDownloadNetChangedType(item.getDownloadNetChangedType());
            if (resType == 105 && OsVersionUtils.isSystemRom15Version()) {
                if (themeItem != null && !themeItem.isOfficialIntegrity() && !this.themeItem.getIsInnerRes()
                        && this.themeItem.getFlagDownload()) {
                    VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId2);
                    dialogHelper.showResIncompleteDialog(getActivity(), resType, resId2);
                }
            }
        } else if (resType == 16 && !this.themeItem.getFlagDownload()) {
            // Look up the locally stored copy to refresh the download flag
            ThemeItem localItem;
            if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                localItem = ThemeUtils.getThemeItem(context, this.themeItem.getPackageId(), this.themeItem.getCategory());
            } else if (!TextUtils.isEmpty(this.themeItem.getResId())) {
                localItem = ThemeUtils.getThemeItemByResId(context, this.themeItem.getResId(), this.themeItem.getCategory());
            } else {
                localItem = null;
            }
            if (localItem != null) {
                this.themeItem.setFlagDownload(localItem.getFlagDownload());
            }
        }
    }

    /**
     * Called by the delete manager when a delete finishes. It tells receivers, puts the delete
     * flag, the current in-use id and the item into the activity intent, and passes that intent to
     * the delete manager.
     */
    @Override
    public void deleteEnd() {
    if (themeItem != null) {
        ThemeLog.i("ResLitePreviewBase ", "25_ResChangedEventMessage, ResId : " + themeItem.getResId());
    }
    ResDelOrApplyReceiverManager.notifyResDel(context, themeItem);
    String str = ThemeUtils.getCurrentUseId(resType, true, ThemeUtils.isTryuseRes(themeItem.getRight()));
    ThemeLog.v("ResLitePreviewBase ", "deleteEnd usingId:" + str + ", id:" + themeItem.getPackageId() + ",right:" + themeItem.getRight());
    if (null == activity) {
        activity = getActivity();
    }
    Intent intent = activity.getIntent();
    intent.putExtra("delete", true);
    intent.putExtra("usingId", str);
    intent.putExtra("themeItem", themeItem);
    if (downloadHolder != null && downloadHolder.getResFuncMgr() != null) {
        ResDeleteMgr resFuncMgr = downloadHolder.getResFuncMgr();
        ((CommonResDeleteMgr) resFuncMgr).deleteRes(getContext(), null, new DeleteVOBuilder().setIntentData(intent).build());
    }
    collectSetResult();
    exchangeSetResult();
    // DIY sub-lists (type 15) are told that a resource changed.
    if (resListInfo.subListType == 15) {
        BusinessAbilityHelper.notifyDiyResourceChanged(context);
    }
    // Deleting the font in use schedules ResApplyTask 0 two seconds later; any other delete sends
    // change notification 1.
    if (resType == 4 && TextUtils.equals(str, themeItem.getPackageId())) {
        ThemeApp.getInstance().getHandler().postDelayed(new ResApplyTask(this, 0), 2000);
    } else if (themeItem != null) {
        sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(1, themeItem).build());
    }
    // Without a banner, or from fromType 6, the page closes, except for the in-use font, which
    // waits for the delayed task. Otherwise the result is 0 and the whole task affinity finishes.
    if (!bannerShown || fromType == 6) {
        if (resType != 4 || !TextUtils.equals(str, themeItem.getPackageId())) {
            finishActivity(activity);
        }
        return;
    }
    activity.setResult(0);
    activity.finishAffinity();
    }

    /**
     * Dismisses and forgets the stored confirm dialog, so a later buy click can show a fresh one.
     */
    public void dismissResourceUpdateDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Foldable devices only: the inner screen in landscape gets title margin 56 and a 16 dp end
     * margin on the collect button; otherwise 50 and 0.
     */
    public final void adjustTitleForFold() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        Context foldContext = getContext() != null ? getContext() : ThemeApp.getInstance();
        boolean isFoldWide = FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(foldContext);
        if (toolbar != null) {
            if (isFoldWide) {
                toolbar.setTitleMarginDimen(56);
            } else {
                toolbar.setTitleMarginDimen(50);
            }
        }
        if (rootView != null) {
            View collectLayout = rootView.findViewById(R.id.layout_collect);
            if (collectLayout != null && collectLayout.getVisibility() == 0 && collectLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams foldParams = (ViewGroup.MarginLayoutParams) collectLayout.getLayoutParams();
                foldParams.setMarginEnd(isFoldWide ? DensityUtil.dp2px(16.0F) : 0);
                collectLayout.setLayoutParams(foldParams);
            }
        }
    }

    @Override
    public void editBtnClick() {}

    /**
     * Sets result OK (-1) with delete false and the recover flag. Flags 1 and 2 are the URI read
     * and write grants, removed so the result grants nothing. The recover flag is then cleared.
     */
    public void exchangeSetResult() {
    if (activity != null) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            intent.putExtra("delete", false);
            intent.putExtra("fromClickBack", isRecoverEnabled);
            intent.removeFlags(1);
            intent.removeFlags(2);
            activity.setResult(-1, intent);
        }
    }
    isRecoverEnabled = false;
    }

    /**
     * Widget previews (resType 16) get a fixed pager height.
     */
    public final void adjustPreviewHeight() {
        if (viewPager != null && resType == 16) {
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                viewPager.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Bottom inset for the fold bar. On foldable devices a shown launcher taskbar wins; otherwise
     * the gesture bar height, then the nav bar height, else 0.
     */
    public final int getNavBarBottomHeight() {
        if (navBarHelper == null) {
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }
        boolean isFold = CommonUtils2.getInstance().isFold();
        boolean isLauncherTaskBarShow = false;
        int taskBarHeight = 0;
        if (isFold) {
            isLauncherTaskBarShow = NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance());
            if (isLauncherTaskBarShow) {
                taskBarHeight = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }
        int navHeight = 0;
        if (CommonUtils2.getInstance().isFold()) {
            if (isLauncherTaskBarShow) {
                navHeight = taskBarHeight;
            } else if (navBarHelper.getGestureBarOn()) {
                navHeight = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()) {
                navHeight = navBarHelper.getNavbarHeight();
            }
        } else if (navBarHelper.getGestureBarOn()) {
            navHeight = navBarHelper.getGestureBarHeight();
        } else if (navBarHelper.getNavBarOn()) {
            navHeight = navBarHelper.getNavbarHeight();
        }
        return navHeight;
    }

    /**
     * The responsive manager can act only when the context is an Activity; otherwise null.
     */
    @Override
    public Activity getResponsiveSubject() {
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Foldable devices only. On ROM 16 the bar loses vertical padding and is centered (gravity
     * 17).
     */
    public final void adjustButtonMargin() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        if (OsVersionUtils.isSystemRom16Version() && bottomButtonView != null) {
            bottomButtonView.setPadding(bottomButtonView.getPaddingStart(), 0, bottomButtonView.getPaddingEnd(), 0);
            bottomButtonView.setGravity(17);
        }
        if (navBarHelper == null) {
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }
        boolean isHorizontal = false;
        int btnMargin;
        // With a taskbar or nav bar, the margin is margin_46 minus the bar height (138 px minus a
        // 60 px bar gives 78 px). Without one it is 0 in portrait with the up-slider nav style,
        // else margin_18.
        if (NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance()) || navBarHelper.getNavBarOn()) {
            btnMargin = getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_46) - getNavBarBottomHeight();
        } else {
            Context foldContext = getContext() != null ? getContext() : ThemeApp.getInstance();
            isHorizontal = FoldUtils.isScreenLandscape(foldContext);
            if (TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance()) && TaskBarManager.isNeedUpdateNavigationBarStyle(ThemeApp.getInstance()) && !isHorizontal) {
                btnMargin = 0;
            } else {
                btnMargin = getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_18);
            }
        }
        VViewUtils.setMarginBottom(bottomButtonView, btnMargin);
    }

    /**
     * Left button action chosen by the footer state, which is recorded with clickBtnFlag 1 so a
     * mobile dialog can replay it.
     */
    public void handleLeftBtnClick(boolean clickedByUser) {
        footerBtnState = footerView.getBtnState();
        ThemeLog.v("ResLitePreviewBase ", "handleLeftButtonClick start." + footerBtnState + ", " + resSource + ",fromUser=" + clickedByUser);
        clickBtnFlag = 1;
        footerView.setClickBtnFlag(1);
        switch (footerBtnState) {
            // Free download; a user click drops any booking first. The download starts only if no
            // mobile dialog was shown, but the click is reported either way.
            case 1:
            case 44:
                if (clickedByUser) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileDataAllowed(clickedByUser)) {
                    startDownloadRes("free", false);
                }
                if (resType == 12) {
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 5);
                    return;
                } else {
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), downloadPosition);
                    return;
                }
            case 2:
            case 20:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId2);
                VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
                cancelDownload3();
                return;
            // Apply, except a category 105 item in night mode, which gets the close night mode
            // dialog.
            case 23:
                if (!ThemeUtils.isNightMode() || themeItem.getCategory() != 105) {
                    applyRes();
                    return;
                } else {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
            case 28:
            case 29:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId2);
                VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
                cancelDownload3();
                return;
            // Buy download. A 56 layout mismatch shows the dialog first (request 5), and
            // continueIncident resumes from there.
            case 37:
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(7, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(),
                            ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel,
                            this, 5, clickedByUser, 7);
                    return;
                }
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, themeItem, 1, false,
                        bottomButtons != null && bottomButtons.getLeftButton() instanceof RelativeFootItemView
                                ? ((RelativeFootItemView) bottomButtons.getLeftButton()).getText() : "");
                checkAccountAndDownload(false, clickedByUser);
                return;
            case 41:
            case 42:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId2);
                VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
                cancelDownload3();
                return;
            // Every downloaded or own state here deletes the resource.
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
                deleteCurrentRes();
                return;
            case 57:
            case 58:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId2);
                VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
                cancelDownload3();
                return;
            // Try download after an optional 56 layout dialog (request 1). The try click is
            // reported only after the download check starts.
            case 27:
            case 40:
            case 52:
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(1, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(),
                            ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel,
                            this, 1, clickedByUser, 1);
                    return;
                }
                checkAccountAndDownload(true, clickedByUser);
                VivoDataReporter instance = VivoDataReporter.getInstance();
                int resType = this.resType;
                String resId = this.resId2;
                DataGatherUtils.DataGatherInfo dataGatherInfo = this.dataGatherInfo;
                instance.reportPreviewTryBtnClick(resType, resId, dataGatherInfo != null ? dataGatherInfo.keyword : "", themeItem, 1, footerView.getButtonText(2));
                return;
            case 64:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new ResPreviewCallbacks(this, 0));
                return;
            default:
                return;
        }
    }
    public IxtaVoInterface applyController;

    /**
     * Handler codes: 101 refresh buttons; 102 report page bottom; 103 refresh and try apply (auto
     * except widgets); 104 refresh and apply (not resType 12 on foldable); 105 progress; 107 show
     * details (type 105 also queries status); 108 load fail; 109 Wi-Fi pause view; 110 deferred
     * initOnCreate; 111 refresh margin.
     */
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 101:
                initBtnState();
                break;
            case 102:
                if (themeItem != null) {
                    DataGatherManager.getInstance().reportPageToBottom(2, resType, themeItem.getResId());
                }
                break;
            case 103:
                initBtnState();
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 2);
                if (resType == 16) {
                    startApplyRes(true, true, false, false);
                } else {
                    startApplyRes(true, true, true, false);
                }
                break;
            case 104:
                initBtnState();
                if (!(resType == 12 && FoldScreenUtils.foldAble)) {
                    applyRes();
                }
                break;
            case 105:
                // msg.obj must hold an Integer progress for this cast.
                int curProgress = (int) msg.obj;
                showUpdateProgress(curProgress);
                break;
            case 107:
                updateDetailViews((ThemeItem) msg.obj, false, false);
                if (themeItem.getCategory() == 105) {
                    ThreadManager.getInstance().postRunnable(new QueryOfficialThemeStatusTask(this));
                }
                break;
            case 108:
                showLoadFail(7, false, false, null);
                break;
            case 109:
                bottomButtons.setDownloadingWlanPauseView();
                break;
            case 110:
                initOnCreate(pendingBundle);
                break;
            case 111:
                adjustRefreshLayoutMargin();
                break;
        }
    }

    /**
     * Runs only with a refresh layout and a loading layout that is not already gone. It shows the
     * content, picks the action bar like initBtnState, hides the loading layout, and sets up the
     * toolbar late when online.
     */
    public final void hideLoadingView() {
        if (refreshLayout != null && (contentLayout == null || contentLayout.getVisibility() != View.GONE)) {
            ThemeLog.i(TAG, "hideLoadingView");
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (isBlockedLoading) {
                footerView.setVisibility(View.GONE);
                detailsBarShown = false;
                bottomButtonView.setVisibility(View.GONE);
                bottomButtonShown = false;
                if (bottomDivider != null) {
                    bottomDivider.setVisibility(View.GONE);
                }
            } else {
                if (CommonUtils2.getInstance().isFold() && !isDownloadingAllowed()) {
                    bottomButtonView.setVisibility(View.VISIBLE);
                    bottomButtonShown = true;
                    if (bottomDivider != null) {
                        bottomDivider.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
                    }
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    detailsBarShown = true;
                    final boolean intersected = basicInfoLayout != null && ThemeUtils.checkViewOverlap(basicInfoLayout, footerView);
                    dividingLineVisible = intersected;
                    footerView.updateDividingLine(intersected);
                }
            }
            contentLayout.setVisibility(View.GONE);

            if (!NetworkUtilities.isNetworkDisConnect() && toolbar == null) {
                toolbar = rootView.findViewById(R.id.res_preview_title_view);
                initTitleView();
            }
        }
    }

    /**
     * Updates the item after a download result and reports "complete", "failed" or "cancel". Only
     * failures toast; category 105 decides cancel from downloadCancelled, other categories from
     * the event flag.
     */
    public void handleResDownloaded(boolean isDownLoaded, int failType, boolean isCancel) {
        String downloadResult = "";
        String packagename = themeItem.getPackageId();
        if (isDownLoaded) {
            downloadResult = "complete";
            // 下载完成后显示无障碍文案
            if (bottomButtonView != null && !themeItem.getPaperDownCaceled() && themeItem.getFlagDownload() && AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())) {
                bottomButtonView.announceForAccessibility(getString(R.string.barrier_download_complete));
            }

            // Live wallpapers (2) read their package name from the database. Themes (1) and
            // category 5 take the stored lock cid, and a numeric lock id of at least 0 only when
            // they have none yet. Clocks (7) read their Y offset.
            if (2 == themeItem.getCategory()) {
                String packageName  = LiveWallpaperHelper.getPackageNameFromDb(getContext(), packagename);
                themeItem.setPackageName(packageName);
            } else if (5 == themeItem.getCategory() || 1 == themeItem.getCategory()) {
                String lockCid = ResDbUtils.queryLockCId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(lockCid)) {
                    MiscHelpers.logDebugConcat("update unlock cid with ", lockCid, TAG);
                    themeItem.setCId(lockCid);
                }

                String lockId = ResDbUtils.queryLockId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(lockId) && TextUtils.isDigitsOnly(lockId)) {
                    int lockIdForInt = Integer.valueOf(lockId);
                    if (lockIdForInt > -1 && TextUtils.isEmpty(themeItem.getLockId())) {
                        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("update unlock id with ", lockIdForInt, TAG);
                        themeItem.setLockId(lockId);
                    }
                }
            } else if (7 == resType) {
                int offestY = ResDbUtils.queryOffsetY(getContext(), packagename);
                themeItem.setOffestY(offestY);
            }
            // The right used for the download is written into the item once it completes.
            themeItem.setRight(resSource);
        } else {
            if (themeItem.getCategory() == 105) {
                if (!downloadCancelled) {
                    downloadResult = "failed";
                    DataGatherManager.getInstance().reportDownloadResultStatus(resType, "failed", resId2, themeItem.getHasUpdate(), failType, themeItem.getName());

                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
                } else {
                    downloadResult = "cancel";
                }
            } else {
                if (!isCancel) {
                    downloadResult = "failed";
                    DataGatherManager.getInstance().reportDownloadResultStatus(resType, "failed", resId2, themeItem.getHasUpdate(), failType, themeItem.getName());

                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
                } else {
                    downloadResult = "cancel";
                }
            }
        }

        VivoDataReporter.getInstance().reportResPreviewDownloadResult(themeItem, downloadPosition, downloadResult);
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem res, boolean isDetail) {
    }

    /**
     * Posts the wallpaper apply as DispatchRunnable type 2 to the work thread, off the UI thread.
     */
    public final void applyInWorkThread(ApplyParams params) {
        ThreadManager.getInstance().postRunnableToWorkThread(new DispatchRunnable(2, this, params));
    }

    /**
     * Pads have no author section. Elsewhere the stub is inflated and told whether the page is
     * visible.
     */
    public void initAuthorView() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        ViewStub authorStub = rootView.findViewById(R.id.preview_author_layout);
        if (authorStub != null) {
            authorLayout = (ResPreviewAuthorLayout) authorStub.inflate();
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
    }

    public boolean initData(Bundle bundle) {
        // Without arguments the method returns false and initOnCreate skips all view setup.
        arguments = getArguments();
        if (arguments == null) {
            return false;
        }
        isDetailExpanded = CommonUtils2.getInstance().isLite();
        StorageManagerWrapper.getInstance();
        previewDataHelper = ThemeUriUtils.getInstance();
        // Argument reads are wrapped so a bad type only logs and the defaults stay.
        try {
            resType = arguments.getInt("resType", 1);
            deleteMode = arguments.getInt("listType", 1);
            fromSetting = arguments.getBoolean("fromSetting", false);
            pageIndex = arguments.getInt("edit_list_from", -1);
            downloadBlocked = arguments.getBoolean("tryuse", false);
            downloadPosition = arguments.getInt("pos", -1);
            arguments.getInt("currentPosition", -1);
            exposeFrom = arguments.getInt("pfrom", 0);
            isBooking = arguments.getBoolean("isDownloadByOfficial");
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        // Type 105 pages fetch the platform interface again here; doRealApply4 uses it.
        if (resType == 105) {
            boolean hasObject = applyController != null;
            ThemeLog.d(TAG, "getIxtaVoInterface1, mController is " + (hasObject ? "not null" : "null"));

            applyController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            boolean hasObject2 = applyController != null;
            ThemeLog.d(TAG, "getIxtaVoInterface2, mController is " + (hasObject2 ? "not null" : "null"));
        }
        // Try pages add the home-key private flag to the window; onResTryEndLoadingEventMessage
        // later finishes the page when it finds the flag.
        if (downloadBlocked) {
            HomeKeyUtils.addPrivateFlags(activity.getWindow());
        }

        if (broadcastReceiverManager == null) {
            broadcastReceiverManager = new ConnectivityMonitor(this);
        }

        if (billingHelper == null) {
            billingHelper = new PreviewFinishHelper(activity);
        }


        if(vcardService == null) {
            vcardService = RouteNavigator.getService(VcardService.class);
            if(vcardService != null) {
                vcardService.vcardStateReceiverManager(context, this);
                vcardService.registerReceiver(this);
            }
        }

        Object objectGatherInfo = ThemeUtils.getThemeSerializableExtra(arguments, "gatherInfo");
        if (objectGatherInfo != null && objectGatherInfo instanceof DataGatherUtils.DataGatherInfo) {
            dataGatherInfo = (DataGatherUtils.DataGatherInfo) objectGatherInfo;
            ThemeLog.d(TAG, "mGatherInfo=" + dataGatherInfo.toString());
        }
        Object listInfoObject = ThemeUtils.getThemeSerializableExtra(arguments, "listInfo");
        if (listInfoObject != null && listInfoObject instanceof ResListInfo) {
            resListInfo = (ResListInfo) listInfoObject;

            // Sub-list type 17 turns on isSubListMode.
            isSubListMode = resListInfo.subListType == 17;


            ThemeLog.d(TAG, "mListInfo=" + resListInfo.toString());
        }

        Object objectItem = ThemeUtils.getThemeSerializableExtra(arguments, "themeItem");
        redeemCode = arguments.getString("redeemCode");
        fromPackage = arguments.getString("frompkg");
        arguments.getBoolean("showTrank", true);
        // The receiver is unregistered before registering again when a previous run left it
        // registered, so at most one registration stays active.
        if (broadcastReceiverManager != null) {
            if (downloadPaused) {
                broadcastReceiverManager.unRegisterReceiver(activity);
                downloadPaused = false;
            }
            broadcastReceiverManager.registerReceiver(activity, resType);
            downloadPaused = true;
        }
        androidx.profileinstaller.c_2.s(new StringBuilder("mRedeemCode ====== "), redeemCode, TAG);
        // Ids and rights are taken from the argument item first. List type 15 forces the "try"
        // right on the item and the page.
        if (objectItem != null && objectItem instanceof ThemeItem) {
            themeItem = (ThemeItem) objectItem;
            resId = themeItem.getPackageId();
            resId2 = themeItem.getResId();
            oldRight = themeItem.getRight();
            resSource = oldRight;
            if (deleteMode == 15) {
                themeItem.setRight("try");
                oldRight = "try";
                resSource = "try";
            }
            ThemeLog.d(TAG, "packagename : " + themeItem.getPackageName());

            if (fromType == -1) {
                fromType = themeItem.getResSourceType();
            }

            // Maps fromType to the start position: 401 gives 8, 5 gives 5, 608 gives 16.
            if (fromType == 401) {
                currentPosition = 8;
            } else if (fromType == 5) {
                currentPosition = 5;
            } else if (fromType == 608) {
                currentPosition = 16;
            }

            // Looks up the stored copy by package id, else by resource id; without either id there
            // is nothing to look up.
            ThemeItem item;
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                item = ThemeUtils.getThemeItem(context, themeItem.getPackageId(), themeItem.getCategory());
            } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                item = ThemeUtils.getThemeItemByResId(context, themeItem.getResId(), themeItem.getCategory());
            } else {
                item = null;
            }


            if (item != null) {
                // The update flag comes from saved state after a recreate, otherwise from the
                // argument item.
                if (bundle != null) {
                    item.setHasUpdate(bundle.getBoolean("has_Update"));
                } else {
                    item.setHasUpdate(themeItem.getHasUpdate());
                }

                // Without a known update, the edition table is checked: a matching resource id
                // with a higher edition (4 against a stored 3) sets the update flag, and category
                // 17 also matches by token. The loop stops at the first match.
                if (!item.getHasUpdate()) {
                    for (ResItemInfo entry : ResEditionManager.getResEditionEntrys(themeItem.getCategory())) {
                        if (TextUtils.equals(item.getResId(), entry.getResId())) {
                            if (entry.getEdition() > item.getEdition()) {
                                item.setHasUpdate(true);
                                ThemeLog.d(TAG, "hasUpdate from editManager");
                            }
                            break;
                        } else if (item.getCategory() == 17 && TextUtils.equals(item.getBaiduSkinToken(), entry.getBaiduToken())) {
                            ThemeLog.d(TAG, "hasUpdate from bdToken");
                            item.setHasUpdate(true);
                            break;
                        }
                    }
                }

                // The stored copy keeps the higher edition and takes the argument's usage and time
                // values. Prices are copied only when at least 0, so a negative argument price
                // does not overwrite the stored one.
                if (themeItem.getEdition() > item.getEdition()) {
                    item.setEdition(themeItem.getEdition());
                }

                item.setUsage(themeItem.getUsage());
                if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                    item.setPrice(themeItem.getPrice());
                    item.setPrePrice(themeItem.getPrePrice());
                    item.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                    item.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
                }

                item.setEndLeftTime(themeItem.getEndLeftTime());
                // Online colors override stored ones when present; widgets also take a positive
                // preview hue.
                String colorInterval = themeItem.getColorInterval();
                int backgroundHue = themeItem.getPreviewBackgroundHue();
                if (!TextUtils.isEmpty(colorInterval)) {
                    item.setColorInterval(colorInterval);
                }

                if (resType == 16 && backgroundHue > 0) {
                    item.setBackgroundHue(String.valueOf(backgroundHue));
                }

                if (themeItem != null) {
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    long expireTime = themeItem.getExpireTime();
                    String privilegeToken = themeItem.getPrivilegeToken();

                    // The page switches to the stored copy, and the request and privilege fields
                    // from the argument item are carried onto it.
                    themeItem = item;
                    themeItem.setRequestId(requestId);
                    themeItem.setRequestTime(requestTime);
                    themeItem.setExpireTime(expireTime);
                    themeItem.setPrivilegeToken(privilegeToken);

                    themeItem.setFlagDownload(item.getFlagDownload());
                    themeItem.setFlagDownloading(item.getFlagDownloading());
                } else {
                    themeItem = item;
                }
            } else {
                // With no stored copy, the item is treated as not downloaded and not booked; USB
                // try lists keep list type 15, others get an empty path.
                themeItem.setFlagDownload(false);
                themeItem.setFlagDownloading(false);

                themeItem.setBookingDownload(false);

                if (deleteMode == 15) {
                    themeItem.setListType(15);
                } else {
                    themeItem.setPath("");
                }
            }

            // Built-in items, custom resType 12 items and type 105 items with local type "0" count
            // as downloaded.
            if (themeItem.getIsInnerRes() || ThemeUtils.isCustomSyriBex(themeItem) ||
                    (themeItem.getCategory() == 105 && TextUtils.equals(themeItem.getLocalResType(), "0"))) {
                themeItem.setFlagDownload(true);
                themeItem.setFlagDownloading(false);
            }

            themeItem.setPfrom(exposeFrom);
            themeItem.setDownloadByOfficial(isBooking);
            // The four default input skin ids count as built-in.
            if (resType == 12
                    && (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)
                    || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)
                    || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)
                    || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID))) {
                themeItem.setIsInnerRes(true);
            }
            

            ThemeLog.d(TAG, "packagename : " + themeItem.getPackageName());
            // Ids and rights are read again because themeItem may now be the stored copy.
            resId = themeItem.getPackageId();
            resId2 = themeItem.getResId();
            oldRight = themeItem.getRight();
            resSource = oldRight;

            // Start path and entry report use currentPosition; 16 is reported as 14.
            ThemeUtils.setStartPath(currentPosition, fromPackage);
            if (currentPosition == 16) {
                DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resType, 14, 0L, fromPackage);
            } else {
                DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resType, currentPosition, 0L, fromPackage);
            }

            // The previous pager adapter is released before a new one replaces it.
            if (bottomView2 != null) {
                bottomView2.releaseRes();
            }

            // On recreate: a saved smart window state reruns the free-get flow, saved preview URLs
            // (JSON) replace the item's list, and an open shortcut dialog is shown again, named
            // for fonts (4), widgets (16), live wallpapers (2) or wallpapers (others).
            if (bundle != null) {
    			try {
    				String strTemp = bundle.getString("savedInstanceStatePreviewUrlList");
                    String interactState = bundle.getString("savedSmartWindowViewState", "");

					if (!TextUtils.isEmpty(interactState)) {
						onClickGetEventsFree(false);
					}
					if(!TextUtils.isEmpty(strTemp)) {
                        ArrayList previewList = GsonUtil.json2List(strTemp, String.class);
	                	ThemeLog.d(TAG, "onSaveInstanceState: ");
                        if (previewList != null && previewList.size() > 0) {
                            themeItem.setPreviewUrl(previewList);
                        }
                    }

                    if (bundle.getBoolean("desktopShortcutPopShowing", false)) {
                        String entrance = "bbk_live_wallpaper";
                        if (resType == 4) {
                            entrance = "bbk_font";
                        } else if (resType == 16) {
                            entrance = "bbk_widget";
                        } else if (resType != 2) {
                            entrance = "bbk_wallpaper";
                        }
                        dialogToolUtils = ThemeDialogManager.showAddWallpaperShortcutsDialog(getContext(), null, entrance, resType, currentPosition, 2, true);
                    }
                } catch (Exception e) {
					ExceptionLogHelper.logException(e, new StringBuilder("savedInstanceStatePreviewUrlList ex:"), TAG);
    			}
            }
            bottomView2 = new ResPreviewImageAdapter(getChildFragmentManager(), context, themeItem, resType, deleteMode, null, true, -1, 1);
            dataGatherHelper = new PreviewRecommendExposeHelper(resType, resId2);
            if (resType == 16 && themeItem.getPreviewBackgroundHue() > 0) {
                themeItem.setBackgroundHue(String.valueOf(themeItem.getPreviewBackgroundHue()));
            }
            // The category's manager factory supplies the query manager and the download, delete
            // and notification managers used later.
            downloadHolder = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
            eventHelper = downloadHolder.getResQueryMgr();
        } else {
            // No item in the arguments: the page closes, but the method still returns true.
            finishActivity(activity);
        }
        if(themeItem != null){
            applyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
        }
        return true;
    }

    /**
     * While there is no item or details are not loaded, both action bars are hidden, the loading
     * layout is shown, and the content stays invisible so it keeps its size.
     */
    public final void initLoadingView() {
        if (themeItem == null || !isDataReady()) {
            footerView.setVisibility(View.GONE);
            bottomButtonView.setVisibility(View.GONE);
            bottomButtonShown = false;
            if (bottomDivider != null) {
                bottomDivider.setVisibility(View.GONE);
            }
            contentLayout.setVisibility(View.VISIBLE);
            hideFoldView();
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The recover view is inflated once. On foldable devices it wraps its content. Elsewhere its
     * height is the list height minus the header above the spacer and minus the shadow beyond the
     * footer background; 2000 - (900 - 100) - (60 - 40) gives 1180.
     */
    public void initRecoverView() {
        if (null == recoverLayout) {
            ViewStub viewStub = rootView.findViewById(R.id.preview_recover_stub);
            if (viewStub != null) {
                recoverLayout = (ResPreviewRecoverLayout) viewStub.inflate();
            }
        }

        if (recoverLayout == null) return;

        ViewGroup.LayoutParams layoutParams = recoverLayout.getLayoutParams();
        if (FoldScreenUtils.foldAble) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            ImageView shadowView = rootView.findViewById(R.id.footer_shadow);
            RelativeLayout footerBg = rootView.findViewById(R.id.footer_bg);
            int shadowHeight = shadowView.getHeight();
            int footerBgHeight = footerBg.getHeight();
            RelativeLayout initSpaceLayout = rootView.findViewById(R.id.preivew_init_space);
            int spaceHeight = initSpaceLayout.getHeight();
            int headerViewHeight = headerLayout.getHeight();
            int viewPagerHeight = recyclerView.getHeight();
            int height = viewPagerHeight - (headerViewHeight - spaceHeight) - (shadowHeight - footerBgHeight);
            layoutParams.height = height;
        }
        recoverLayout.setLayoutParams(layoutParams);

        recoverLayout.setAuthorTips(themeItem.getAuthor());

    }

    /**
     * Title, left-aligned; the back button gets a spoken description with a double-click hint.
     * Title clicks and back map to action listeners 3 and 4. With blur the system toolbar
     * background is used at 0 alpha, otherwise it is transparent.
     */
    public void initTitleView() {
        if (null == toolbar) return;
        toolbar.setTitle(themeItem.getName());
        toolbar.showInCenter(false);
        toolbar.setNavigationIcon(3909);
        if (null != toolbar && null != context) {
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.back_text));
            builder.append(AccessibilityUtils2.separator);
            builder.append(context.getResources().getString(R.string.speech_text_button));
            builder.append(AccessibilityUtils2.separator);
            builder.append(context.getResources().getString(R.string.barrier_free_audio_double_click));
            toolbar.setNavigationContentDescription(builder.toString());
            toolbar.setNavigationAccessibilityDelegate(new com.evmerel.theme.utils.ItemAccessibilityDelegate(null, null, false, false));
        }
        toolbar.setOnTitleClickListener(new ResPreviewActionListener(this, 3));
        toolbar.setNavigationOnClickListener(new ResPreviewActionListener(this, 4));
        toolbar.bringToFront();

        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            toolbar.setUseVToolbarOSBackground(true);
            toolbar.setVToolbarBlureAlpha(0.0f);
        } else {
            toolbar.setUseVToolbarOSBackground(false);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Try (isTryuse) or buy after an account check. Offline shows the network toast. Logged in, a
     * try download starts once mobile data is allowed, and a buy starts the bought check. Logged
     * out, the pending action is remembered for onResume and the account page opens.
     */
    public final void checkAccountAndDownload(boolean isTryuse, boolean isRetry) {
        // A retry means the user chose to act now, so any booking is dropped.
        if (isRetry) {
            themeItem.setBookingDownload(false);
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
            return;
        }
        if (BusinessAbilityHelper.isLogin()) {
            if (isTryuse) {
                if (checkMobileDataAllowed(isRetry)) {
                    DataGatherUtils.reportTryUseDownloadInfo(context, resType, dataGatherInfo, themeItem.getPackageId());
                    startDownloadRes("try", themeItem.getHasUpdate());
                }
                return;
            }
            // A logged-in buy shows the authorizing view and starts the bought check under this
            // page's key.
            footerStateController.setAuthorizeView();
            BusinessAbilityHelper.startCheckBought(authorizeType, resId2, resType);
            return;
        }
        accountLoadState = isTryuse ? AccountLoadState.TRYUSE_LOAD : AccountLoadState.PURCHASE_LOAD;
        BusinessAbilityHelper.toVivoAccount(getActivity());
    }

    /**
     * Returns false only off Wi-Fi without free data, when the mobile dialog was shown; the
     * dialog's MOBILE_CONTINUE result later replays the click through handleDownloadButtonClick.
     */
    public final boolean checkMobileDataAllowed(boolean fromUser) {
        boolean wifiConnected = NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic();
        if (!wifiConnected) {
            if (this.dialogHelper.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, fromUser, this.themeItem.getCategory())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replays a download action after a dialog. The fold bar uses the item's booking and Wi-Fi
     * state directly; otherwise the last clicked footer button runs again with fromUser false.
     */
    public final void handleDownloadButtonClick() {
        initBtnState();

        if (bottomButtonView != null && CommonUtils2.getInstance().isFold() && !isDownloadingAllowed()) {
            // Booked on the fold bar: on Wi-Fi it starts the download or continues a paused one
            // (state 1). Off Wi-Fi a running one (state 0) is suspended, else the trial is booked.
            if (this.themeItem.isBookingDownload()) {
                if (NetworkUtilities.isWifiConnected()) {
                    if (!this.themeItem.getFlagDownloading()) {
                        startDownloadRes("free", false);
                    } else if (themeItem.getDownloadState() == 1) {
                        onClickContinueDownloadEvents(true);
                    }
                } else {
                    if (this.themeItem.getFlagDownloading() && themeItem.getDownloadState() == 0) {
                        onClickSuspendEvent(true);
                    } else {
                        if (basicInfoLayout != null && basicInfoLayout.isTryShowOrHint()) {
                            basicInfoLayout.bookTrialDownload(themeItem);
                        }
                    }
                }
                return;
            }

            // isDownloadDeferred is true by default, so this usually goes through the try download
            // flow.
            if (this.isDownloadDeferred) {
                startTryUseDownload();
            } else {
                startDownloadRes("free", false);
            }
        } else {
            if (this.clickBtnFlag == 1) {
                handleLeftBtnClick(false);
            } else if (this.clickBtnFlag == 2) {
                handleCenterButtonClick(false);
            } else if (this.clickBtnFlag == 3) {
                handleRightBtnClick(false);
            }
        }
    }


    /**
     * Applies through the platform interface. A missing interface posts ResApplyTask 5 and a
     * remote failure posts ResApplyTask 6, both on the app's main handler; otherwise the callback
     * gets the failure text for later use.
     */
    public final void doRealApply4(String packageName, String className) {
        try {
            ThemeLog.debug("ResLitePreviewBase ", "doRealApply() mController: " + (this.applyController != null ? "not null" : "null"));
            if (this.applyController != null) {
                String failString = getContext() != null ? getString(R.string.application_of_failure) :
                        ThemeApp.getInstance().getString(R.string.application_of_failure);
                ApplyResponseCallback applyResponseCallback = new ApplyResponseCallback(this, failString);
                this.applyController.doApply(packageName, className, applyResponseCallback);
            } else {
                ThemeLog.debug("ResLitePreviewBase ", "doRealApplyOfficial() mController doApply is null, releaseProgressDialog");
                ThemeApp.getInstance().getHandler().post(new ResApplyTask(this, 5));
            }
        } catch (RemoteException e) {
            ThemeLog.error("ResLitePreviewBase ", "applyOfficial error\uff1b " + e.getMessage());
            ThemeApp.getInstance().getHandler().post(new ResApplyTask(this, 6));
        }
    }

    @Override
    public void leftBtnClick() {
        handleLeftBtnClick(true);
    }

    /**
     * Reports a buy with the right button's text, only for user clicks.
     */
    public final void reportBuyNowClick(boolean fromUser) {
        if (fromUser) {
            VivoDataReporter reporter = VivoDataReporter.getInstance();
            int resId = resType;
            ThemeItem themeItem = this.themeItem;
            String tmp = "";
            if (bottomButtons != null && bottomButtons.getRightButton() instanceof RelativeFootItemView) {
                tmp = ((RelativeFootItemView) bottomButtons.getRightButton()).getText();
            }
            reporter.reportPreviewBuyNowBtnClick(resId, themeItem, 1, false, tmp);
        }
    }

    @Override
    public void noCacheAndDisconnected(boolean fromUser) {
    }

    @Override
    public void noSupportCashRedeem(String text) {
        ToastUtils.showToast(getContext(), text);

        if (null != basicInfoLayout) {
            basicInfoLayout.setExchangeLayout(0, false);
        }
    }

    /**
     * Center button action chosen by the footer state, recorded as clickBtnFlag 2.
     */
    public final void handleCenterButtonClick(boolean fromUser) {
        ThemeLog.verbose("ResLitePreviewBase ", "handleCenterButtonClick start." + footerView.getBtnState() + ", " + resSource + ",fromUser=" + fromUser);
        this.clickBtnFlag = 2;
        this.footerBtnState = footerView.getBtnState();
        switch (footerView.getBtnState()) {
            // Update download. With the online switch off it waits on the online dialog
            // (pendingAction 104); otherwise it downloads the update once mobile data is allowed.
            case 24:
            case 50:
            case 67:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    pendingAction = 104;
                } else {
                    if (checkMobileDataAllowed(fromUser)) {
                        startDownloadRes(this.resSource, true);
                    }
                    VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(this.resType, resId2);
                }
                return;
            case 34:
            case 45:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    pendingAction = 105;
                    return;
                }
                this.handleUpdateBtnClick();
                return;
            case 66:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new ResPreviewCallbacks(this, 0));
                return;
            case 28:
            case 41:
                if (fromUser) {
                    this.themeItem.setBookingDownload(false);
                }
                startPauseDownloadRes();
                return;
            // Continue an update: with mobile data allowed, it reports and redraws the update
            // view, with loadFromCache true for replayed clicks.
            case 29:
            case 42:
                if (fromUser) {
                    this.themeItem.setBookingDownload(false);
                }

                if (checkMobileDataAllowed(fromUser)) {
                    VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId2);
                    refreshUpdateView(!fromUser);
                }
                return;
            // States 30 and 43 fall out of the switch into the try apply below, unless state 30
            // first needs the adapt confirm (request 30) on a non-foldable device.
            case 30:
                if ((isAdaptDialogShowing()) && !FoldScreenUtils.foldAble) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                            R.string.continue_use, this, 30, fromUser);
                    return;
                }
                break;
            case 43:
                break;
            case 48:
            case 49:
                restoreTryUse();
                return;
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
                VivoDataReporter reporter0 = VivoDataReporter.getInstance();
                int resType0 = resType;
                ThemeItem themeItem0 = this.themeItem;
                String tmp0 = "";
                if (bottomButtons != null && bottomButtons.getCenterButton() instanceof RelativeFootItemView) {
                    tmp0 = ((RelativeFootItemView) bottomButtons.getCenterButton()).getText();
                }
                reporter0.reportPreviewBuyNowBtnClick(resType0, themeItem0, 1, false, tmp0);
                return;
            default:
                return;
        }
        // Try apply after an optional 56 layout dialog (request 2), which sends a task report and
        // a try report first.
        if (ThemeUtils.is56DialogNeedShow(this.resType, this.themeItem)) {
            VivoDataReporter.getInstance().report56DialogExpose(1, ThemeUtils.is56Layout() ? 1 : 0);
            DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                    ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                    ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, this, 2, fromUser, 1);
            return;
        }
        ReportManager.getInstance().reportTaskCompleted("1004",this.themeItem.getResId(),String.valueOf(this.themeItem.getCategory()));
        VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(this.resType, this.themeItem, false, 1);
        startApplyRes(true, true, false, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangeEvent(AccountChangedEventMessage accountChangedEventMessage) {
        // Purchase state belonged to the previous account, so it is reset before online info is
        // reloaded.
        if (themeItem != null) {
            themeItem.setHasPayed(false);
        }
        loadOnlineInfo();
    }

    /**
     * Keeps a context and activity for the page's lifetime and creates the dialog manager, which
     * forwards results through DialogResultForwarder.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (null == this.activity) {
            this.activity = getActivity();
        }

        if (null == this.context) {
            this.context = getContext();
        }
        dialogHelper = new ThemeDialogManager(this.getContext(), new DialogResultForwarder(this));
        userAgreementCallback = new CallbackClickableSpan(this);
    }

    @Override
    public void onBannerDistanceChanged(int distance) {

    }


    /**
     * Refreshes the grid on ROM 16 or on an inner screen; updateGridSystem itself acts only when
     * both hold.
     */
    @Override
    public void onBindResponsive(ResponsiveState responsiveState) {
        if (!OsVersionUtils.isSystemRom16Version() && !FoldScreenUtils.isInnerScreen()) {
            return;
        }
        updateGridSystem();
    }


    @Override
    public void onChange(boolean selfChange) {

    }


    /**
     * Direct view clicks. The try area shows the adapt confirm for an idle, untried item, else
     * runs the try flow. Update asks paid items to log in, waits on the online dialog (104), then
     * continues, starts or pauses the update.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.try_out_ll) {
            if (isAdaptDialogShowing() && null != themeItem && !themeItem.getIsTryUsing() && !themeItem.getFlagDownloading()) {
                DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                        R.string.continue_use, this, 30, true);
            } else {
                onTryBtnClick();
            }
        } else if (view.getId() == R.id.update_ll) {
            if (null != themeItem && MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                return;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 104;
                return;
            }
            if (!checkNetworkAvailable() || null == themeItem) return;

            if (dataGatherInfo != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewUpDataBtnClick(themeItem, downloadPosition, dataGatherInfo);
            }

            if (themeItem.getDownloadState() == 1
                    && themeItem.getFlagDownloading()) {
                refreshUpdateView(true);
            } else if (themeItem.getHasUpdate()) {
                if (!themeItem.getFlagDownloading()) {
                    startDownloadRes(this.resSource, true);
                } else {
                    startPauseDownloadRes();
                }
            }
        } else if (view.getId() == R.id.vip_buy_res_btn) {
            // On foldable devices, buy and exchange store purchase markers before the buy or
            // free-get flows.
            if (CommonUtils2.getInstance().isFold()) {
                MmkvUtils.putStringValue("purchasing", "resource", "2");
            }
            onClickBuyEventNow(false);
        } else if (view.getId() == R.id.vip_exchange_res_btn) {
            if (CommonUtils2.getInstance().isFold()) {
                MmkvUtils.putStringValue("exchange", "gold", "2");
            }
            onClickGetEventsFree(false);
        }
    }
    @Override
    public void onClickApplicationResourceEvents(boolean fromUser) {
        applyRes();
    }


    /**
     * Buy click. Repeats within 500 ms are dropped. Basic service mode asks for the agreement and
     * an off online switch opens its dialog, both with pendingAction 102. The adapt dialog uses
     * request 34; then the network is checked and resType 12 reports.
     */
    @Override
    public void onClickBuyEventNow(boolean fromUser) {
        ThemeLog.verbose("ResLitePreviewBase ", "onClickBuyEventNow");

        if (!ThemeUtils.isViewTimeLimitClick(500, "onClickBuyEventNow")) {
            ThemeLog.debug("ResLitePreviewBase ", "onClickBuyEventNow: repeat click");
            return;
        }

        if (SharedPrefUtils.isBasicServiceType()) {
            dialogHelper.requestUserAgreementDialog(this.userAgreementCallback);
            pendingAction = 102;
            return;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 102;
                return;
            }
        }
        if (isAdaptDialogShowing()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg, R.string.rebuy_begin_dialog_btn1,
                    this, 34, true);
            return;
        }

        if (!checkNetworkAvailable()) {
            return;
        }

        if (null != themeItem && themeItem.getCategory() == 12) {
            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 4, ThemeApp.getInstance().getString(R.string.buy_right_now));
        }
    }

    /**
     * Cancel from the fold bar: the bar's left styling is reset before the download is cancelled.
     */
    @Override
    public void onClickCancelEvent() {
        VivoDataReporter.getInstance().reportPreviewCancelBtnClick(this.resType, resId2);

        VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);

        if (bottomButtonView != null) {
            bottomButtonView.leftParameter();
        }
        cancelDownload3();
    }

    @Override
    public void onClickCreateEditTheme() {
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new ResPreviewCallbacks(this, 1));
    }


    @Override
    public void onClickCustomMashUp(boolean fromUser) {
    }


    @Override
    public void onClickDeleteEvent() {
        deleteCurrentRes();
    }


    /**
     * Download click on the fold bar. Off Wi-Fi, the mobile dialog may take over with a booking
     * listener. Otherwise only the booking flag is cleared; no download starts here.
     */
    @Override
    public void onClickDownloadEvent(boolean fromUser) {
        if (this.themeItem.isAiFont()) {
            VivoDataReporter.getInstance().reportClick("068|001|01|064", 2, null, null, false);
        }
        BookingDialogListener bookingDialogListener = new BookingDialogListener(this);
        boolean wifiConnected = NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic();
        if (!wifiConnected && this.dialogHelper.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, true, this.themeItem.getCategory(), bookingDialogListener)) {
            return;
        }
        this.themeItem.setBookingDownload(false);
    }


    /**
     * Free-get click. A repeat tap, or an item with compatibility 0 or marked full screen after
     * load failure 7, stops here (the latter with a toast). An off online switch opens its dialog
     * with pendingAction 102.
     */
    @Override
    public void onClickGetEventsFree(boolean fromUser) {
        ThemeLog.verbose("ResLitePreviewBase ", "onClickGetEventsFree");

        if (CommonUtils2.isFastClick()) {
            ThemeLog.debug("ResLitePreviewBase ", "onClickGetEventsFree: repeat click");
            return;
        }
        if (themeItem.getCompatibility() == 0 || fullScreen) {
            ThemeLog.info("ResLitePreviewBase ", "onClickGetEventsFree: not show free dialog "
                    + themeItem.getCompatibility() + " isUndercarriage = " + fullScreen);
            ToastUtils.showToast(getContext(), ThemeApp.getInstance().getResources().getString(R.string.res_not_free_get));
            return;
        }
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 102;
                return;
            }
        }
        checkNetworkAvailable();
    }

    /**
     * Redeem shows the adapt confirm (request 43) when needed, else only checks the network.
     */
    @Override
    public void onClickRedeem() {
        if ((isAdaptDialogShowing())) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 43, true);
        } else {
            checkNetworkAvailable();
        }
    }


    /**
     * The argument becomes the booking flag before pausing, so a booked pause can resume on Wi-Fi
     * in onNetworkChange.
     */
    @Override
    public void onClickSuspendEvent(boolean bool) {
        this.themeItem.setBookingDownload(bool);
        startPauseDownloadRes();
    }


    /**
     * Rotation and fold changes. Pads reset the pager adapter and preview height, and add a layout
     * listener when the orientation changes.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        lifecycleHelper.dispatchConfigurationChanged(configuration);
        if (CommonUtils2.getInstance().isPad()) {
            if (null != viewPager && null != bottomView2) {
                bottomView2.resetLocalImg();
                viewPager.setAdapter(bottomView2);
                PreviewRatioUtils.updatePreviewHeight(viewPager, themeItem, true,
                    PreviewRatioUtils.getScreenRatio(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())), -1);
            }
            if (configuration.orientation != lastOrientation) {
                lastOrientation = configuration.orientation;
                if (null == recyclerView) return;
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
            }
        }

        // Foldable devices redo the title layout and pager, and redraw the bar on an inner-screen
        // rotation. The margin is refreshed twice: now, and 100 ms later by message 111 after the
        // layout settles.
        if (FoldScreenUtils.foldAble) {
            adjustTitleForFold();

            if (FoldScreenUtils.isInnerScreen()) {
                int newOrientation = configuration.orientation;
                // Here lastOrientation changes only after the layout listener is registered. If
                // recyclerView is null, the old value stays, and the delayed message and
                // adjustButtonMargin below are skipped too.
                if (newOrientation != lastOrientation) {
                    if (bottomView2 != null) {
                        if (CommonUtils2.getInstance().isFold() && !isDownloadingAllowed()) {
                            bottomButtonView.setFootViewVipTipType();
                        }
                        bottomView2.notifyDataSetChanged();
                    }
                    if (null == recyclerView) return;
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener2(this));
                    lastOrientation = newOrientation;
                }
            }

            if (configChangeChecker != null && configChangeChecker.isConfigureChanged(context) && bottomView2 != null) {
                bottomView2.notifyDataSetChanged();
            }
            messageHandler.sendEmptyMessageDelayed(111, 100);
            adjustButtonMargin();
        }
    }

    /**
     * The handler and the responsive registration must exist before onViewCreated, because
     * initOnCreate and later callbacks post to messageHandler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SmartWindowUtils.queryFreeFormAppInfoList();


        messageHandler = new WeakReferenceHandler(this);
        lifecycleHelper.register(this);
    }
    public boolean tryUseBought;
    public boolean isPageResumed;
    public ResDelOrApplyReceiverManager receiverManager;
    public boolean dataLoaded;
    public boolean navBarOn;
    public boolean retried;
    public int retryCount;
    public int pendingAction;
    public int callbackId;

    /**
     * Inflates the lite layout. Every insets pass reruns adjustButtonMargin, so the fold bar
     * follows nav and task bar changes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        rootView = inflater.inflate(R.layout.res_preivew_lite_layout, group, false);
        navBarHelper = new NavBarManager(ThemeApp.getInstance());
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> {
            adjustButtonMargin();
            return insets;
        });
        navBarOn = navBarHelper.getNavBarOn();
        navBarHelper.addListener(new PreviewReadyNotifier(this));
        return rootView;
    }

    @Override
    public void onDeleteTrialResources() {
        deleteCurrentRes();
    }

    /**
     * Reports the view duration if still visible, then drops queued handler messages and releases
     * views, callbacks, receivers and tasks so nothing left running calls back into the destroyed
     * page.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onDestroy() {
        super.onDestroy();
        UpLoader uploader = this.uploader;
        if (uploader != null) {
            uploader.destroy();
        }
        ThemeLog.v("ResLitePreviewBase ", "onDestroy start.");
        EventBus.getDefault().unregister(this);
        if (getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, exposeFrom, System.currentTimeMillis() - exposeStartTime, themeItem);
        }
        Handler handler = messageHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            messageHandler.release();
            messageHandler = null;
        }
        ConnectivityMonitor monitor = connectivityMonitor;
        if (monitor != null) {
            monitor.unRegisterReceiver(getContext());
            connectivityMonitor = null;
        }
        FooterStateController controller = bottomButtons;
        if (controller != null) {
            controller.resetCallback();
        }
        RelativeLayout rootLayout = this.rootLayout;
        if (rootLayout != null) {
            ShareService shareService = this.shareService;
            if (shareService != null) {
                shareService.clearBitmap(rootLayout);
                ((RelativeLayout) rootView.findViewById(R.id.res_preview_layout)).removeView(this.rootLayout);
                this.rootLayout = null;
            }
        }
        ResApplyManager manager = applyManager;
        if (manager != null) {
            manager.releaseRes();
        }
        ResourceProvider provider = resourceProvider;
        if (provider != null && provider.getResFuncMgr() != null) {
            ((app.download2.CommonResDeleteMgr) resourceProvider.getResFuncMgr()).destroy();
        }
        ThemeDialogManager helper = dialogHelper;
        if (helper != null) {
            helper.resetCallback();
        }
        BusinessAbilityHelper.releaseCallback(callbackId);
        ResPreviewBasicInfoLayout basicInfoLayout = this.basicInfoLayout;
        if (basicInfoLayout != null) {
            basicInfoLayout.setCallbacks(null);
            this.basicInfoLayout.releaseRes();
        }
        ResPreviewDescriptionLayout descriptionLayout = this.descriptionLayout;
        if (descriptionLayout != null) {
            descriptionLayout.release();
        }
        ResDelOrApplyReceiverManager receivers = receiverManager;
        if (receivers != null) {
            receivers.unRegisterReceiver();
        }
        VcardService service = vcardService;
        if (service != null) {
            service.unRegisterReceiver(this);
            vcardService.clearFragment(this);
            vcardService.destroyVcardStateReceiverManager(this);
        }
        ResPreviewLabelLayout layout1 = labelLayout;
        if (layout1 != null) {
            layout1.setCallbacks(null);
        }
        ResPreviewAuthorLayout layout2 = authorLayout;
        if (layout2 != null) {
            layout2.setOnAuthorClickListener(null);
        }
        FloatViewHelper floatHelper = floatViewHelper;
        if (floatHelper != null) {
            floatHelper.resetCallback();
        }
        ResRecyclerViewAdapter recyclerAdapter = adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.setOnClickCallback(null);
            adapter.releaseRes();
        }
        ResRecyclerViewScrollListener listener = scrollListener;
        if (listener != null) {
            listener.setScrollCallback(null);
        }
        ViewGroup group = recyclerView;
        if (group != null) {
            group.removeAllViewsInLayout();
        }
        NestedScrollRefreshLoadMoreLayout layout3 = refreshLayout;
        if (layout3 != null) {
            layout3.setOnLoadMoreListener(null);
        }
        ThemeFooterController footer = dataHelper;
        if (footer != null) {
            footer.setRetryCallback(null);
            dataHelper.releaseRes();
            dataHelper = null;
        }
        if (fromType == 7) {
            HtmlRelateInfoHelper.getInstance().relaseRes();
        }
        ThemeUtils.fixInputMethodManagerLeak(context);
        LoadLocalDataTask task = loadLocalDataTask;
        if (task != null) {
            task.resetCallback();
            if (!loadLocalDataTask.isCancelled()) {
                loadLocalDataTask.cancel(true);
            }
        }
        ResPreviewImageAdapter images = imageAdapter;
        if (images != null) {
            images.releaseRes();
            imageAdapter = null;
        }
        CallbackClickableSpan userAgreementCallback = this.userAgreementCallback;
        if (userAgreementCallback != null) {
            userAgreementCallback.resetCallback();
        }
        if (VipDialogManager.getInstance() != null) {
            VipDialogManager.getInstance().clearDialog();
        }
        DetailsPageBottomButtonView view = bottomButtonView;
        if (view != null) {
            view.resetCallback();
            bottomButtonView.releaseDownloadProgressButton();
        }
        NavBarManager navBarHelper = this.navBarHelper;
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
    }

    /**
     * Drops callbacks and the cached activity and context, so later calls see a detached page.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ThemeDialogManager helper = dialogHelper;
        if (helper != null) {
            helper.resetCallback();
        }
        if (activity != null) {
            activity = null;
        }
        if (context != null) {
            context = null;
        }
    }

    /**
     * Recommend item click. Positions past the real items (footer rows) are ignored; the rest
     * report and open a new preview with related 1 and this item as the source.
     */
    @Override
    public void onImageClick(int pos, int subPos, int extra) {
        if (pos >= adapter.getRealItemCount()) {
            return;
        }
        ThemeItem realItem = adapter.getRealItem(pos);
        if (realItem == null) {
            return;
        }
        if (resType == 12) {
            VivoDataReporter.getInstance().reportSyriBexRecommendItemClick(resId, realItem.getResId(), pos);
        } else {
            VivoDataReporter.getInstance().reportPreviewRecommendClick(resType, resId, realItem, pos);
        }
        ThemeItem themeItem = this.themeItem;
        String sourceResId;
        if (themeItem != null) {
            sourceResId = themeItem.getResId();
        } else {
            sourceResId = "";
        }
        ThemeLog.v("ResLitePreviewBase ",
                "onImageClick price:" + realItem.getPrice() + ", right:" + realItem.getRight() + ", category:"
                + realItem.getCategory() + ", resId:" + realItem.getResId() + ",souceResId=" + sourceResId);
        DataGatherInfo info = new DataGatherInfo();
        info.pos = pos;
        info.related = 1;
        info.cfrom = dataGatherInfo.cfrom;
        info.sourceId = sourceResId;
        ResListUtils.goToPreview(context, realItem, info, null, pos);
    }

    @Override
    public void onLoadMore() {}

    /**
     * The mobile toast is shown only for this item, and only when data traffic is not free.
     */
    @Override
    public void onMobileConnectedToast(String resId) {
        com.evmerel.theme.LogHelper.logConcat("onMobileConnectedToast resId:", resId, "ResLitePreviewBase ");
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null && TextUtils.equals(resId, themeItem.getResId()) && !BusinessAbilityHelper.freeDataTraffic()) {
            ToastUtils.showMobileConnectedToast();
        }
    }

    /** One-argument form: passed on with the monitor's last known type as the previous one. */
    @Override
    public void onNetworkChange(int networkType) {
        onNetworkChange(broadcastReceiverManager != null ? broadcastReceiverManager.connectionType : networkType, networkType);
    }

    /**
     * A current type of 0 cancels the lock engine download. A change from 0 to another type while
     * connected, before data loads, resets the retry counters.
     */
    @Override
    public void onNetworkChange(int previousType, int currentType) {
        com.evmerel.theme.LogHelper.logAppend(androidx.collection.x_2.s("onNetworkChange ", previousType, ", ", currentType, ", mIsFront:"), isFront, "ResLitePreviewBase ");
        if (currentType == 0) {
            AsyncTask task = downloadTask;
            if (task != null && !task.isCancelled()) {
                downloadTask.cancel(true);
            }
        }
        if (previousType == 0 && currentType != 0 && !dataLoaded && !NetworkUtilities.isNetworkDisConnect()) {
            retried = false;
            retryCount = 0;
        }
        // Booked downloads follow the Wi-Fi state: resume on Wi-Fi, pause otherwise
        if (this.themeItem.isBookingDownload()) {
            if (NetworkUtilities.isWifiConnected()) {
                if (!this.themeItem.getFlagDownloading()) {
                    startDownloadRes("free", false);
                } else if (this.themeItem.getDownloadState() == 1) {
                    onClickContinueDownloadEvents(true);
                }
            } else if (this.themeItem.getFlagDownloading() && this.themeItem.getDownloadState() == 0) {
                onClickSuspendEvent(true);
            }
        }
        // Leaving type 1 for another live type dismisses an open network dialog and acts as if the
        // user chose to continue on mobile data; the button refresh below is skipped.
        if (previousType == 1 && currentType != 0) {
            ThemeDialogManager helper = dialogHelper;
            if (helper != null && helper.dismissNetworkDialog()) {
                onResDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
            }
            return;
        }
        // For any type but 2, a download that is running without free data is marked paused (state
        // 1) and shown as paused, with a toast when no network is available.
        if (currentType != 2) {
            ThemeItem themeItem = this.themeItem;
            if (themeItem == null) {
                return;
            }
            if (themeItem.getFlagDownloading() && !BusinessAbilityHelper.freeDataTraffic()) {
                ThemeLog.d("ResLitePreviewBase ", "onNetworkChange, curTheme downloading");
                this.themeItem.setDownloadState(1);
                if (ThemeUtils.isTryuseRes(resSource)) {
                    bottomButtons.setChargeDownloadingPauseView(this.themeItem);
                    updateVipTip(8);
                } else {
                    bottomButtons.setDownloadingPauseView(this.themeItem);
                }
                if (!NetworkUtilities.isNetworkAvailable()) {
                    ToastUtils.showNetworkErrorToast();
                }
            }
        }
        initBtnState();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageResumed = false;
        isFront = false;
    }

    @Override
    public void onRefreshTryButton() {
        ResPreviewBasicInfoLayout basicInfoLayout = this.basicInfoLayout;
        if (basicInfoLayout != null) {
            basicInfoLayout.onRefreshTryButton();
        }
    }

    /**
     * Dialog outcomes from the dialog manager. MOBILE_CONTINUE and DOWNLOAD_BOOKING replay the
     * last click (booking off or on); DIRECT_DWONLOAD starts a fresh free download unless lite
     * builds need the recover dialog; MOBILE_CANCEL cancels a running download.
     */
    public void onResDialogResult(ThemeDialogManager.DialogResult result) {
        Activity hostActivity = activity;
        if (hostActivity != null && !hostActivity.isFinishing()) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("onResDialogResult == ").append(result.toString())
                    .append("mClickBtnFlag =="), clickBtnFlag, "ResLitePreviewBase ");
            if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
                this.themeItem.setBookingDownload(false);
                handleDownloadButtonClick();
            } else if (result == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
                DomesticService service = RouteNavigator.getService(DomesticService.class);
                if (service != null) {
                    service.gotoInstallUnlockService(this.context);
                }
            } else if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
                loadOnlineInfo();
            } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
                finishActivity(activity);
            } else if (result == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
                this.themeItem.setBookingDownload(true);
                handleDownloadButtonClick();
            } else if (result == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
                applyRes();
            } else if (result == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
                if (CommonUtils2.getInstance().isLite()) {
                    dialogHelper.showRecoverInstallDialog();
                    return;
                }
                this.themeItem.setFlagDownload(false);
                this.themeItem.setFlagDownloading(false);
                startDownloadRes("free", false);
            } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
                dialogHelper.requestUserAgreementDialog(userAgreementCallback);
            } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                } else {
                    // Resume the click that was waiting for the agreement
                    switch (pendingAction) {
                        case 101:
                            handleDownloadButtonClick();
                            break;
                        case 102:
                            if (isAdaptDialogShowing()) {
                                dismissResourceUpdateDialog();
                                dialog = DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg,
                                        R.string.rebuy_begin_dialog_btn1, this, 34, true);
                                break;
                            }
                            reportBuyNowClick(true);
                            break;
                        case 103:
                            {
                                VivoDataReporter instance = VivoDataReporter.getInstance();
                                ThemeItem themeItem = this.themeItem;
                                FooterStateController controller = bottomButtons;
                                instance.reportSyriBexPreviewButtonClick(themeItem, 4,
                                        controller != null && controller.getRightButton() instanceof RelativeFootItemView
                                        ? ((RelativeFootItemView) bottomButtons.getRightButton()).getText() : "");
                                break;
                            }
                        default:
                            break;
                    }
                    pendingAction = -1;
                }
            } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
                // Resume the click that was waiting for online content to be enabled
                switch (pendingAction) {
                    case 101:
                        handleDownloadButtonClick();
                        break;
                    case 102:
                    case 103:
                        initLoadingView();
                        loadOnlineInfo();
                        reportResPreviewExposure();
                        break;
                    case 104:
                        if (checkMobileDataAllowed(true)) {
                            startDownloadRes(resSource, true);
                        }
                        VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                        break;
                    case 105:
                        handleUpdateBtnClick();
                        break;
                    default:
                        break;
                }
                pendingAction = -1;
                OnlineContentChangeMessage message = new OnlineContentChangeMessage();
                message.setOnlineContentOpened(true);
                EventBus.getDefault().post(message);
            } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
                PackageInstallUtils.quickInstall(this.context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
                Context context = this.context;
                if (context != null) {
                    ((Activity) context).finishAffinity();
                }
            } else if (result == ThemeDialogManager.DialogResult.MOBILE_CANCEL) {
                ThemeItem themeItem = this.themeItem;
                if (themeItem != null && themeItem.getFlagDownloading()) {
                    DetailsPageBottomButtonView view = bottomButtonView;
                    if (view != null) {
                        view.leftParameter();
                    }
                    cancelDownload3();
                }
            }
        }
    }

    /**
     * Download results for this package and category are reported as "complete" or "failed".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage message) {
        if (TextUtils.equals(message.pkgId, themeItem.getPackageId()) && message.resType == themeItem.getCategory()) {
            if (message.success) {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, downloadPosition, "complete");
            } else {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, downloadPosition, "failed");
            }
        }
    }

    /**
     * After a successful try end for a try-bought item, the page closes if the window holds the
     * home-key flag. The flag field is read by reflection, the first named field or privateFlags,
     * and a failure retries with privateFlags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryEndLoadingEventMessage(ResTryEndLoadingEventMessage message) {
        n_2.B(new StringBuilder("msg.success\uff1a").append(message.success).append(",  mTryUseBought:"), tryUseBought,
                "ResLitePreviewBase ");
        if (message.success && tryUseBought) {
            // Finish the page when the window carries the home key private flag
            boolean contains = false;
            try {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                Field field = ReflectionUnit.maybeGetField(attributes.getClass(), "vivoPrivateFlags");
                if (field == null) {
                    ThemeLog.i("ResLitePreviewBase ", "onResTryEndLoadingEventMessage : vivoPrivateFlags field not found");
                    field = ReflectionUnit.maybeGetField(attributes.getClass(), "privateFlags");
                }
                int intValue = (Integer) field.get(attributes);
                int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                boolean hasHomeKeyFlag;
                // The flag counts only when every bit of the home-key mask is present.
                if ((intValue & homeKeyFlag) == homeKeyFlag) {
                    hasHomeKeyFlag = true;
                } else {
                    hasHomeKeyFlag = false;
                }
                ThemeLog.i("ResLitePreviewBase ", "vivoPrivateFlags has contains : " + hasHomeKeyFlag);
                if (hasHomeKeyFlag && getActivity() != null) {
                    ThemeLog.i("ResLitePreviewBase ", "finish cur activity");
                    getActivity().finish();
                }
            } catch (Exception e) {
                n_2.w("vivoPrivateFlags exception : ", e, "ResLitePreviewBase ");
                try {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    int intValue = (Integer) ReflectionUnit.maybeGetField(attributes.getClass(), "privateFlags")
                            .get(attributes);
                    int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                    if ((intValue & homeKeyFlag) == homeKeyFlag) {
                        contains = true;
                    }
                    ThemeLog.i("ResLitePreviewBase ", "privateFlags has contains : " + contains);
                    if (contains && getActivity() != null) {
                        ThemeLog.i("ResLitePreviewBase ", "finish cur activity");
                        getActivity().finish();
                    }
                } catch (Exception ex) {
                    n_2.w("privateFlags exception : ", ex, "ResLitePreviewBase ");
                }
            }
        }
    }

    /**
     * A try-use change for this package and category refreshes the result intent, the buttons and
     * the basic info view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryuseEvent(ResTryuseEventMessage message) {
        if (TextUtils.equals(message.pkgId, themeItem.getPackageId()) && message.resType == themeItem.getCategory()) {
            exchangeSetResult();
            messageHandler.sendEmptyMessage(101);
            ResPreviewBasicInfoLayout basicInfoLayout = this.basicInfoLayout;
            if (basicInfoLayout != null) {
                basicInfoLayout.onResTryuseEvent(message);
            }
        }
    }

    /**
     * Same grid refresh rule as onBindResponsive.
     */
    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveState state, boolean changed) {
        if (!OsVersionUtils.isSystemRom16Version() && !FoldScreenUtils.isInnerScreen()) {
            return;
        }
        updateGridSystem();
    }
    public ScrollBottomListener resourceCard;
    public final String tag = "ResLitePreviewBase";
    public int pendingRequestCode;

    @Override
    public void onResume() {
        super.onResume();
        isCancelRequested = true;
        if (authorLayout != null) {
            authorLayout.onResume();
        }
        ThemeUtils.adaptStatusBar(activity);
        isFront = true;
        ThemeLog.d("ResLitePreviewBase ", "heron-cpd handleLoginResult: " + accountLoadState);
        // A try-using item is checked against the resource in use: a pending update shows the
        // update view, the item in use shows exchange or try-using, and otherwise it shows the
        // downloaded try view and drops the try-using flag.
        if (themeItem != null && themeItem.getIsTryUsing()) {
            String pkg = ThemeUtils.getCurrentUseId(resType, true, true);
            String packageId = themeItem.getPackageId();
            if (themeItem.getHasUpdate()) {
                footerStateController.setChargeUpdateView(themeItem);
                updateVipTip(View.GONE);
            } else if (TextUtils.equals(packageId, pkg)) {
                //正在使用
                // 可兑换已下载 可兑换
                if (themeItem.getIsExchange()) {
                    footerStateController.setExchangeDownloadedTryUsingView(themeItem);
                } else {
                    updateVipTip(View.GONE);
                    footerStateController.setChargeTryUsingView(themeItem);
                    themeItem.setIsTryUsing(true);
                }
            } else {
                updateVipTip(View.GONE);
                footerStateController.setChargeTryuseDownloadedView(themeItem);
                themeItem.setIsTryUsing(false);
            }
        }
        // A state other than INIT means a login-driven action is pending. It is reported and
        // handed to checkAccountAndDownload, with TRYUSE_LOAD choosing the try-use variant.
        if (accountLoadState == AccountLoadState.INIT) {
            if (basicInfoLayout != null) {
                basicInfoLayout.setEnabled(true);
            }
        } else {
            DataGatherUtils.reportAccountLogin(context);
            boolean isTryLoad = accountLoadState == AccountLoadState.TRYUSE_LOAD;
            checkAccountAndDownload(isTryLoad, true);
            // CPD_RECEIVE is never reset here, so checkAccountAndDownload runs again on every later
            // resume until something else changes the state.
            if (accountLoadState != AccountLoadState.CPD_RECEIVE) {
                accountLoadState = AccountLoadState.INIT;
            }
        }
        // USB try list items (15) refresh every time the page comes back, since the stored USB ids
        // may have changed.
        if (themeItem != null && themeItem.getListType() == 15) {
            initBtnState();
        }
        if (themeItem != null && resListInfo != null) {
            hasExposed = true;
            VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }
        // A try download left for the login (the flag is cleared before the login page opens)
        // starts once the user is back logged in.
        if (!isDownloadDeferred && AccountHelper.isLogin()) {
            startTryUseDownload();
        }
        if (basicInfoLayout != null) {
            basicInfoLayout.onResume();
        }

    }


    /**
     * Saves the list scroll, update flag, preview URL list as JSON and the shortcut dialog state.
     * A bundle reported too large is cleared, so nothing is restored.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        ThemeLog.d("ResLitePreviewBase ", "onSaveInstanceState: ");
        super.onSaveInstanceState(savedInstanceState);
        if (recyclerView != null) {
            savedInstanceState.putInt("scrollY", recyclerView.getScrollY());
        }

        if (themeItem != null) {
            savedInstanceState.putBoolean("has_Update", themeItem.getHasUpdate());
        }
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
            String previewUrlListJson = GsonUtil.bean2Json(themeItem.getPreviewUrlList());
            savedInstanceState.putString("savedInstanceStatePreviewUrlList", previewUrlListJson);
        }
        if (dialogToolUtils != null && dialogToolUtils.getDialog() != null) {
            if (dialogToolUtils.getDialog().isShowing()) {
                savedInstanceState.putBoolean("desktopShortcutPopShowing", dialogToolUtils.getDialog().isShowing());
            }
        }
        if (ThemeUtils.isBundleTooLarge(savedInstanceState)) {
            savedInstanceState.clear();
            ThemeLog.d("ResLitePreviewBase ", "onSaveInstanceState Bundle clear");
        }
    }

    @Override
    public void onScrollChange(int dy) {
    }

    /**
     * Non-foldable devices only. Hides the collect bubble and, once the list cannot scroll down,
     * reports the bottom 500 ms later, with earlier pending reports removed so only the last one
     * counts.
     */
    @Override
    public void onScrollDistanceChanged(int top) {
        if (FoldScreenUtils.foldAble) {
            return;
        }
        bubbleOffset = top;
        basicInfoLayout.findViewById(R.id.collecting_bubbles_text).setVisibility(View.GONE);
        if (!recyclerView.canScrollVertically(1)) {
            if (messageHandler != null) {
                messageHandler.removeMessages(102);
                messageHandler.sendEmptyMessageDelayed(102, 500L);
            }
        }
        int height=recyclerView.getHeight();
        View view = recyclerView.getChildAt(0);
        int viewHeight = 0;
        if (view != null) {
            viewHeight = view.getHeight();
        }
        // Fires scrollBottom once when the visible height plus offset reaches the first child's
        // height; 1200 + 900 ≥ 2000 fires.
        if ((!hasScrolledBottom) && (height+top) >= viewHeight) {
            if (resourceCard != null) {
                hasScrolledBottom = true;
                resourceCard.scrollBottom();
            }
        }
    }

    /**
     * Recommend exposures are reported only when scrolling stops, for the items then on screen.
     */
    @Override
    public void onScrollIdle(boolean isIdle) {
        ThemeLog.d("ResLitePreviewBase ", "onScrollIdle.");
        if (dataGatherHelper != null) {
            dataGatherHelper.reportRecommendData(recyclerView, adapter);
        }
    }

    @Override
    public void onScrolling() {
    }

    /**
     * Swaps the agreement dialog for the user instructions dialog when its link is tapped.
     */
    @Override
    public void onSpanClick(View view) {
        dialogHelper.hideUserAgreementDialog();
        dialogHelper.showUserInstructionsNewDialog();
    }

    /**
     * Author exposures: the author name when over half visible, and up to one row of author items
     * when fully visible; 5 authors with 3 columns report positions 1 to 3.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (authorLayout != null) {
            if (TextViewUtils.viewVisibleOverHalf(authorLayout.getAuthorTextView())) {
                VivoDataReporter.getInstance().reportPreviewAuthorExpose(
                        resType, resId2, themeItem.getAuthor(), themeItem.getName());
            }
            if (ResListUtils.isFullViewExpose(recyclerView, authorLayout.getAuthorListView())) {
                int colsOfRow = ResListUtils.getColsOfRow(resType);
                ArrayList<ThemeItem> authors = authorLayout.getAuthorList();
                if (authors != null) {
                    int showSize = authors.size() > colsOfRow ? colsOfRow : authors.size();
                    for (int i = 0; i < showSize; i++) {
                        ThemeItem authorItem = authors.get(i);
                        VivoDataReporter.getInstance().reportPreviewAuthorItemClickAndExpose(
                                false, i + 1, authorItem.getCategory(), authorItem.getResId(), themeItem.getAuthor());
                    }
                }
            }
        }
    }

    /**
     * Repaints the footer after a fillet change. On foldable devices a visible built-in left
     * button gets the system-color background and white text again, and both buttons are
     * repainted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage event) {
        if (event.isFilletChanged() && footerStateController != null) {
            updateFootButtons();
        }
        boolean foldAble = FoldScreenUtils.foldAble;
        if (foldAble) {
            View firstView = footerStateController.getLeftButton();
            View secondView = footerStateController.getRightButton();
            ThemeUtils.setNightMode(firstView, 0);
            ThemeUtils.setNightMode(secondView, 0);

            if (themeItem != null && themeItem.getIsInnerRes() && firstView != null
                    && firstView.getVisibility() == View.VISIBLE && foldAble) {
                GradientDrawable foldScreenFooterBg = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                final ThemeAppIconManager iconManager = ThemeAppIconManager.getInstance();
                foldScreenFooterBg.setCornerRadius(iconManager.getRadius(
                        context.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2));

                int bgColor;
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    bgColor = context.getColor(R.color.theme_color);
                } else {
                    bgColor = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_color));
                }
                foldScreenFooterBg.setColor(bgColor);
                firstView.setBackground(foldScreenFooterBg);
                if (firstView instanceof RelativeFootItemView) {
                    int color = context.getColor(R.color.white);
                    ((RelativeFootItemView) firstView).setTextColor(color);
                }
                setFootViewBackgrounds(firstView, secondView);
            }
        }
    }

    /**
     * Reads resType before initData, so the type 105 decision below can be made this early.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ARouter.getInstance().inject(this);
        if(getArguments()!=null){
            resType = getArguments().getInt("resType", 1);
        }
        // The hash code keys this page's authorize and bought checks and the payment release
        // check.
        authorizeType = this.hashCode();
        // Resources of type 105 need the platform interface before initOnCreate may run.
        // initOnCreate runs here only when the interface is already present.
        if(resType == 105) {
            applyController = com.evmerel.theme.IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            if (applyController != null) {
                initOnCreate(savedInstanceState);
            } else {
                applyController = com.evmerel.theme.IxtaVoServiceManager.getInstance().connectNovolandService();
                // initOnCreate is not run on this path, so the saved state is kept in pendingBundle
                // and a ServiceBindWaiter is posted.
                pendingBundle = savedInstanceState;
                ThemeLog.i("ResLitePreviewBase ", "NovolandService now is null,wait ThemeApp init bind NovolandService");
                ThreadManager.getInstance().postRunnable(new ServiceBindWaiter(this));
            }
        }else{
            initOnCreate(savedInstanceState);
        }
    }

    /**
     * A widget apply for this item sends change notification 14.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetApplyCallbackEvent(WidgetApplyCallbackEvent event) {
        if (themeItem != null && event != null && TextUtils.equals(themeItem.getResId(), event.getResId())) {
            sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(14, themeItem).build());
        }
    }

    /**
     * Asks once about auto update when the connection type is 2 and auto update is neither on nor
     * asked yet, then reports the update click.
     */
    public final void handleUpdateBtnClick() {
        if (NetworkUtilities.getConnectionType() == 2 && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
            dialogHelper.showEnableAutoUpdateDialog();
            ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
        }
        VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId2);
    }

    /**
     * Right button action chosen by the footer state, recorded as clickBtnFlag 3.
     */
    public void handleRightBtnClick(boolean isFromBottomDialog) {
        clickBtnFlag = 3;
        footerView.setClickBtnFlag(3);
        footerBtnState = footerView.getBtnState();

        ThemeLog.d("ResLitePreviewBase ", "handleRightBtnClick : mFooterView.getBtnState() : " + footerView.getBtnState());
        int btnState = footerView.getBtnState();
        switch (btnState) {
            // State 2 pauses; state 20 continues after the mobile check, reporting first (resType
            // 12 has its own report).
            case 2:
                if (isFromBottomDialog) {
                    themeItem.setBookingDownload(false);
                }
                startPauseDownloadRes();
                return;
            case 20:
                if (isFromBottomDialog) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileDataAllowed(isFromBottomDialog)) {
                    if (resType == 12) {
                        VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId2);
                    }
                    resumeDownloadFlow(!isFromBottomDialog);
                }
                return;
            case 43:
                if (isAdaptDialogShowing()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                            R.string.continue_use, this, 43, isFromBottomDialog);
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
                // 付费资源：先检查协议与联网开关，再提示布局不匹配或适配弹窗
                if (SharedPrefUtils.isBasicServiceType()) {
                    dialogHelper.requestUserAgreementDialog(userAgreementCallback);
                    pendingRequestCode = 102;
                    return;
                }
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    pendingRequestCode = 102;
                    return;
                }
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)
                        && footerBtnState != 34
                        && footerBtnState != 35) {
                    VivoDataReporter.getInstance().report56DialogExpose(3, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.pay_for_theme_mismatch_56_layout_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.rebuy_begin_dialog_btn1,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, this, 4, isFromBottomDialog, 3);
                    return;
                }
                if (isAdaptDialogShowing()) {
                    dismissResourceUpdateDialog();
                    dialog = DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg,
                            R.string.rebuy_begin_dialog_btn1, this, 34, isFromBottomDialog);
                    return;
                }
                reportBuyNowClick(isFromBottomDialog);
                return;
            // State 56 starts a try download after the account check.
            case 56:
                checkAccountAndDownload(true, isFromBottomDialog);
                return;
            // Continues only in state 58 with mobile data allowed; state 57, or a shown mobile
            // dialog, pauses instead.
            case 57:
            case 58:
                if (isFromBottomDialog) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileDataAllowed(isFromBottomDialog) && footerView.getBtnState() == 58) {
                    resumeDownloadFlow(!isFromBottomDialog);
                    return;
                }
                startPauseDownloadRes();
                return;
            case 59:
            case 60:
                if (isAdaptDialogShowing()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                            R.string.continue_use, this, 30, isFromBottomDialog);
                    return;
                }
                startApplyRes(true, true, false, false);
                return;
            case 61:
                handleUpdateBtnClick();
                return;
            // USB try start stores the package id and the item JSON under the theme (1) or clock
            // (7) keys that initBtnState reads, then applies as try.
            case 62: { // 开始试新机
                if (themeItem != null) {
                    int category = themeItem.getCategory();
                    if (category == 1) {
                        try {
                            String itemJson = GsonUtil.bean2Json(themeItem);
                            UsbResParamUtil.setParam(context, "themePackageId", themeItem.getPackageId());
                            UsbResParamUtil.setParam(context, "spTThemeItem", itemJson);
                            ThemeLog.d("ResLitePreviewBase ", "CHARGE_USB_TESTRES_START_TRY : theme :" + themeItem.getPackageId() + ", spTThemeItem :" + itemJson);
                        } catch (Exception e) {
                            ThemeLog.e("ResLitePreviewBase ", e.getMessage());
                        }
                    } else if (category == 7) {
                        try {
                            String itemJson = GsonUtil.bean2Json(themeItem);
                            UsbResParamUtil.setParam(context, "clockPackageId", themeItem.getPackageId());
                            UsbResParamUtil.setParam(context, "spCThemeItem", itemJson);
                            ThemeLog.d("ResLitePreviewBase ", "CHARGE_USB_TESTRES_START_TRY : clock :" + themeItem.getPackageId() + ", spCThemeItem :" + itemJson);
                        } catch (Exception e) {
                            ThemeLog.e("ResLitePreviewBase ", e.getMessage());
                        }
                    }
                }
                applyTheme(true, false);
                return;
            }
            // USB try stop restores first, then deletes the stored keys, including the big-clock
            // id for clocks.
            case 63: { // 暂停试新机
                restoreTryUse();
                if (themeItem != null) {
                    int category = themeItem.getCategory();
                    if (category == 1) {
                        UsbResParamUtil.deleteParam(context, "themePackageId");
                        UsbResParamUtil.deleteParam(context, "spTThemeItem");
                    } else if (category == 7) {
                        UsbResParamUtil.deleteParam(context, "clockPackageId");
                        UsbResParamUtil.deleteParam(context, "spCThemeItem");
                        UsbResParamUtil.deleteParam(context, "clockBigPackageId");
                    }
                }
                return;
            }
            case 64:
                if (ThemeUtils.isNightMode() && themeItem.getCategory() == 105) {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
                applyRes();
                return;
            case 65:
            case 67:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(),
                        new ResPreviewCallbacks(this, 0));
                return;
            // Apply states show the adapt confirm or the 56 dialog (both request 3, answered
            // through checkResUseBeforeApply); otherwise they fall through to the type 105 checks
            // and applyRes.
            case 3:
            case 24:
            case 66:
                if (isAdaptDialogShowing()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, isFromBottomDialog);
                    return;
                }
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(2, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, this, 3, isFromBottomDialog, 2);
                    return;
                }
                if (isAdaptDialogShowing()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, isFromBottomDialog);
                    return;
                }
                // 未弹窗时继续走使用流程
            case 6:
            case 11:
            case 25:
                if (resType == 105) {
                    if (!themeItem.isOfficialIntegrity()) {
                        VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId2);
                        dialogHelper.showResUseCannotBdDeleted(context, resType, resId2);
                        return;
                    }
                    if (ThemeUtils.isNightMode()) {
                        dialogHelper.showCloseDownNightModeDialog();
                        return;
                    }
                }
                applyRes();
                return;
            default:
                return;
        }
    }

    /**
     * Handles the type 105 detail answer. An unreadable item posts ResApplyTask 1 when offline, or
     * message 108; category -1 also gives 108; a valid item goes to message 107 on the main
     * handler.
     */
    @Override // callback.ResQueryCallback.Listener
    public void queryOfficialThemeDetail(String str) {
        ThemeLog.longLog("ResLitePreviewBase ", "callCommonMethod response =" + str);
        ThemeItem item = ThemeResUtils.resItemToThemeItem(GsonUtil.json2Bean(str, ResItem.class));
        if (item == null) {
            ThemeLog.e("ResLitePreviewBase ", "failed, themeItem == null");
            if (NetworkUtilities.isNetworkDisConnect()) {
                messageHandler.post(new ResApplyTask(this, 1));
                return;
            } else {
                messageHandler.sendEmptyMessage(108);
                return;
            }
        }
        if (item.getCategory() == -1) {
            messageHandler.sendEmptyMessage(108);
            return;
        }
        Message message = messageHandler.obtainMessage();
        message.obj = item;
        message.what = 107;
        messageHandler.sendMessage(message);
    }

    /**
     * The description is hidden for built-in items. Others show it when online, and offline too
     * unless the type is 105 or booked.
     */
    public final void updateDownloadButton() {
        if (!themeItem.getIsInnerRes() && (!NetworkUtilities.isNetworkDisConnect() || (resType != 105 && !isBooking))) {
            showDescriptionLayout(true);
        } else {
            showDescriptionLayout(false);
        }
    }

    /**
     * Sends the one-time resource exposure once list info and report info exist and onResume has
     * run.
     */
    public void reportResPreviewExposure() {
        if (themeItem == null) {
            return;
        }
        if (themeItem != null
                && resListInfo != null
                && dataGatherInfo != null
                && !hasExposed
                && isCancelRequested) {
            VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }
    }

    @Override
    public void retryClick() {}

    /**
     * Fast taps are only logged; others run the right handler as a user click.
     */
    @Override
    public void rightBtnClick() {
        if (DeviceInfo2.isFastClick()) {
            ThemeLog.d("ResLitePreviewBase ", "=======rightBtnClick FastClick===========");
        } else {
            ThemeLog.v("ResLitePreviewBase ", "handleRightButtonClick start." + footerView.getBtnState() + ", " + resSource);
            handleRightBtnClick(true);
        }
    }

    /**
     * Sets the item's state before the view: type 105 inverts the item's own state and other types
     * query the database. Local 1 is running, so the item gets 0 and the downloading view; local 0
     * is paused, so the item gets 1 and the pause view; anything else falls back to update or
     * price views.
     */
    public final void initDownloadingBtnState(int progressValue, String state) {
        int downloadState;
        if (resType == 105) {
            downloadState = themeItem.getDownloadState() == 0 ? 1 : 0;
        } else {
            downloadState = DownloadDBUtils.getCurDownloadingState(resType, resId);
        }
        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndDebug("initDownloadingBtnState,downloadState=", downloadState, "ResLitePreviewBase ");
        if (downloadState == 1) {
            themeItem.setDownloadState(0);
            if (ThemeUtils.isTryuseRes(resSource)) {
                bottomButtons.setChargeDownloadingView(themeItem);
                updateVipTip(8);
            } else {
                bottomButtons.setDownloadingView(progressValue);
            }
        } else if (downloadState == 0) {
            themeItem.setDownloadState(1);
            if (ThemeUtils.isTryuseRes(resSource)) {
                bottomButtons.setChargeDownloadingPauseView(themeItem);
                updateVipTip(8);
            } else {
                bottomButtons.setDownloadingPauseView(themeItem);
            }
        } else {
            if (themeItem.getHasUpdate()) {
                String str2 = ThemeUtils.getCurrentUseId(resType, true, true);
                boolean isSyriBex = resType == 12;
                String str3 = themeItem.getPackageId();
                refreshUpdateView(isSyriBex && TextUtils.equals(str3, str2));
            } else {
                setBtnStateByPrice();
            }
        }
        updateFootButtons();
    }

    /**
     * Scrolls back only when the list is not already at the top.
     */
    public void scrollToTop() {
        if (recyclerView == null || recyclerView.computeVerticalScrollOffset() == 0) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Sends through the category's notification manager when one exists.
     */
    public void sendThemeNotification(app.builder.DownloadTaskWrapper listener) {
        if (downloadHolder != null && downloadHolder.getResNotificationMgr() != null) {
            ((ResNotificationSender) downloadHolder.getResNotificationMgr()).sendNotification(listener);
        }
    }

    /**
     * A "transfer" string event reloads the author data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFollowStatus(String from) {
        if (TextUtils.equals(from, "transfer")) {
            ResPreviewAuthorLayout resPreviewAuthorLayout = authorLayout;
            if (resPreviewAuthorLayout != null) {
                resPreviewAuthorLayout.getAuthorData();

            }
        }
    }

    /**
     * Builds a solid rounded background with alpha clamped to 0..255. Alpha 0.15 gives 38 (0x26),
     * so color 0xFF3377FF becomes 0x263377FF; the original alpha is dropped.
     */
    public void setGradientBackground(View view, int cornerRadius, int color, float alpha) {
        if (view == null) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        int alphaValue = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgbValue = color & 0x00FFFFFF;
        int colorWithAlpha = alphaValue + rgbValue;
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(colorWithAlpha);
        view.setBackground(gradientDrawable);
    }

    /**
     * Becoming visible starts the view timer and refreshes the buttons, and repeats the exposures
     * after details have loaded; becoming hidden reports the time spent.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (authorLayout != null) {
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
        if (getUserVisibleHint()) {
            exposeStartTime = System.currentTimeMillis();
            initBtnState();
            if (hasUserLeft) {
                VivoDataReporter.getInstance().reportResPreviewExpose(this.resType, themeItem, this.exposeFrom);
                DataGatherManager.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), exposeFrom, themeItem);
                ThreadManager.getInstance().postRunnable(new PreviewExposureRunnable(this));
            }
        } else {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(this.resType, this.resId2, this.exposeFrom, System.currentTimeMillis() - exposeStartTime, themeItem);
        }
    }

    /**
     * Unsupported clocks or input skins close the page with a toast, but the setup below still
     * runs.
     */
    public void setupViews() {
         Resources resource = ThemeApp.getInstance().getResources();
        if (resType == 7 && !NightPearlUtils.isThirdPartyClockSupported()) {
            finishActivity(activity);
            String str2 = resource.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt);
            ToastUtils.showToast(ThemeApp.getInstance(), str2);
        }
        String InputVersion = JumpWorkHelper.getInstance().getInputVersion();
        int resTypeValue = JumpWorkHelper.getInstance().getResTypeValue();
        StringBuilder str = new StringBuilder("setupViews: InputVersion ==");
        str.append(InputVersion).append("   resTypeValue == ").append(resTypeValue).append("  mResType == ");
        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(str, resType, "ResLitePreviewBase ");
        if ((resType == 12 && resTypeValue == 12) && ResListUtils.isNewSyriBexRes(InputVersion)) {
            if (!InputImeUtils.getInstance().isSupportSkinStandardVersion() || !InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                finishActivity(activity);
                String str2 = resource.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt);
                ToastUtils.showToast(ThemeApp.getInstance(), str2);
            }
        } else if (resType == 12 && resTypeValue == 12) {
            if (!ResListUtils.isNewSyriBexRes(InputVersion) && !InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                finishActivity(activity);
                String str2 = resource.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt);
                ToastUtils.showToast(ThemeApp.getInstance(), str2);
            }
        }
        // Views are looked up once; later calls reuse them.
        if (contentView2 == null) {
            contentView2 = rootView.findViewById(R.id.previewHSBBg);
            ThemeUtils.setNightMode(contentView2, 0);
        }
        if (contentLayout == null) {
            contentLayout = rootView.findViewById(R.id.load_layout);
            contentLayout.setOnClickListener(new EmptyClickListener());
        }
        if (toolbar == null) {
            toolbar = rootView.findViewById(R.id.res_preview_title_view);
            initTitleView();
        }
        bannerIndicator = headerLayout.findViewById(R.id.new_indicator);

        viewPager = headerLayout.findViewById(R.id.preview_viewpaper);
        if (viewPager != null) {
            // Theme previews outside list type 1 start hidden until updateDetailViews shows them.
            if (deleteMode != 1 && resType == 1) {
                viewPager.setVisibility(View.INVISIBLE);
            }
            // Preview height follows the screen ratio except for themes and fonts outside list 1
            // with new preview images, and pad type 105 always gets it; widgets on fold devices
            // get the fixed height.
            if ((resType != 1 && resType != 4) || deleteMode == 1 || themeItem.getNewPreviewImgs() == null || (CommonUtils2.getInstance().isPad() && resType == 105)) {
                PreviewRatioUtils.updatePreviewHeight(viewPager,
                        themeItem, true,
                        PreviewRatioUtils.getScreenRatio(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())),
                        -1);
            }
            if (CommonUtils2.getInstance().isFold() && resType == 16) {
                adjustPreviewHeight();
            }
            viewPager.setAdapter(bottomView2);
            viewPager.addPagerListener();
            viewPager.setReportData(themeItem, false);
            viewPager.setIndicatorLayout(bannerIndicator);
            AccessibilityUtils2.setViewNoAccessibility(viewPager);
        }
        basicInfoLayout = headerLayout.findViewById(R.id.preview_basicinfo_layout);
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeListener(new AccountLoadClickListener(this));
            descContainer = basicInfoLayout.findViewById(R.id.rl_price_layout);
            basicInfoLayout.initData(resId2, resType, fromSetting, themeItem);
            basicInfoLayout.updateFontTypeIfNeed(themeItem, true);
            TextView textView = rootView.findViewById(R.id.limit_discounts_left_time);
            basicInfoLayout.setLimitTimeView(textView);
            basicInfoLayout.setTryOutListenerCallback(new ResPreviewActionListener(this, 1));
            basicInfoLayout.setUpdateResourceListenerCallback(new ResPreviewActionListener(this, 2));
            basicInfoLayout.setIsTryUsing(this.isHandlingFlag);
        }

        // Pull-to-refresh and load more are turned off, with the listener still attached.
        RefreshLayoutUtils.initConfig(refreshLayout = rootView.findViewById(R.id.refreshLayout));
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnLoadMoreListener(this);
        if (dataHelper == null) {
            dataHelper = new ThemeFooterController(refreshLayout, rootView.findViewById(R.id.footer));
        }
        adjustRefreshLayoutMargin();
        // Creates the footer controller once, sharing footerView.
        if (bottomButtons == null) {
            footerView = rootView.findViewById(R.id.footer_view);
            footerView.initType(resType);
            if (ResListUtils.isDoubleOnePromotion()) {
                footerView.setFootViewTipChangeListener(this);
            }
            bottomButtons = new FooterStateController(footerView, null, this);
        }
        bottomButtonView = rootView.findViewById(R.id.bottom_button);
        if (CommonUtils2.getInstance().isLite() || fromSetting) {
            bottomButtonView.setPopWindowDialog(true);
        }
        if (CommonUtils2.getInstance().isFold()) {
            bottomButtonView.setFootViewVipTip(bottomContainer.findViewById(R.id.foot_view_vip_tip));
        }
        bottomDivider = rootView.findViewById(R.id.details_divider_line);
        bottomButtonView.setFromSetting(fromSetting);
        bottomButtonView.setFromSystemLocal(ThemeUtils.isFromSystemLocal(resListInfo));
        bottomButtonView.setButtonClickNotificationEvent(this);
        adjustButtonMargin();
        if (themeItem.getIsInnerRes()) {
            showDescriptionLayout(false);
        }
        if (fromType == 7) {
            if (HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
                RelativeLayout layout = rootView.findViewById(R.id.res_preview_layout);
                floatViewHelper = new FloatViewHelper(context);
                floatViewHelper.showFloatView(layout, true);
                floatViewHelper.setFloatViewClickListener();
            }
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        if (basicInfoLayout != null && !CommonUtils2.getInstance().isPhoneOrFlip()) {
            basicInfoLayout.setGridIndentListener(new ResPreviewCallbacks(this, 2));
        }
        updateGridSystem();
        adjustTitleForFold();

        boolean needAdjust = CommonUtils2.getInstance().isEnableBlur(getContext());
        boolean isRom155 = OsVersionUtils.isSystemRom15Version();
        // With blur on, the refresh layout's BELOW rule is reset to -1.
        if (needAdjust) {
            View bottomView = refreshLayout;
            if (bottomView != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, -1);
                refreshLayout.setLayoutParams(params);
            }
        }

        // Toolbar padding is posted to the decor view, or to the toolbar when blur is on and there
        // is no window.
        if (getActivity() != null && getActivity().getWindow() != null
                && getActivity().getWindow().getDecorView() != null) {
            getActivity().getWindow().getDecorView().post(new ToolbarPaddingTask(this));
        } else {
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                if (toolbar != null && recyclerView != null) {
                    toolbar.post(new app.dispatch2.ToolbarPaddingTask2(this));
                }
            }
        }
        //recyclerview的处理
         if ((recyclerView != null) && (refreshLayout != null)) {
             if (this.scrollProgressListener == null) {
                 this.scrollProgressListener = new ScrollProgressListener(this);
             }

             if (this.adLoader == null) {
                 this.adLoader = new RecyclerViewScrollBlur();
             }

             recyclerView.addOnScrollListener(new PreviewScrollListener(this));

             int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.margin_10);
             refreshLayout.addNestedListener(new ScrollDividerListener(this, verticalSpacing, isRom155));
         }
    }

    /**
     * Font apply choice: the album button opens the gallery, the apply button carries the three
     * flags, and cancel has its own listener. Any open dialog is dismissed first.
     */
    public void showApplySelectDialog(boolean lock, boolean desk, boolean aod) {
        try {
           if(vDialogToolUtils != null && vDialogToolUtils.getDialog() != null) {
               if (vDialogToolUtils.getDialog().isShowing()) {
                   vDialogToolUtils.dismiss();
               }
           }
            vDialogToolUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), 0xFFFFFFF9)
                    .setTitle(R.string.font_apply_select_dialog_title)
                    .setMessage(R.string.font_apply_select_dialog_message)
                    .setPositiveButton(R.string.font_apply_select_dialog_apply_album_btn_text, new OpenGalleryDialogListener(this))
                    .setNeutralButton(R.string.font_apply_select_dialog_apply_phone_btn_text_new, new ApplyConfirmDialogListener2(this, lock, desk, aod))
                    .setNegativeButton(R.string.cancel, new FreeTimeLimitDialogListener(this))
                    .create();
                    ThemeUtils.setDialogStyle(vDialogToolUtils.getDialog());
            vDialogToolUtils.show();
            com.evmerel.theme.DataGather.VivoDataReporter.getInstance().reportDataOrTryDialogExpose(9);
        } catch(Exception e) {
            ThemeLog.e("ResLitePreviewBase ", e.getMessage());
        }
    }

    @Override
    public void showErrorToast(String text) {
        ToastUtils.showToast(getContext(), text);
    }

    /**
     * Load failure 7 without fixRadius marks the item as full screen, which blocks free-get.
     */
    @Override
    public void showLoadFail(int type, boolean blockCollapsed, boolean fixRadius, LoadFailInfo info) {
        if (type == 7 && !fixRadius) {
            fullScreen = true;
        }
    }

    /**
     * 开始下载/更新
     * 1.获取并设置下载方式
     * 2.上报数据统计
     */
    public final void startDownloadRes(String right, boolean update) {
        // Stops when the storage permission is not granted.
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        // Type 105 items without a thumbnail use the first preview image.
        if (themeItem.getCategory() == 105) {
            String thumbnail = themeItem.getThumbnail();
            ArrayList<String> previewList = themeItem.getPreviewList();
            if (TextUtils.isEmpty(thumbnail) && previewList != null && previewList.size() > 0) {
                themeItem.setThumbnail(previewList.get(0));
            }
        }

        // Download type: paid "5", price not above zero "6", vip-free with vip status "7",
        // otherwise "1"; an unpaid price of "12" without vip gives "1".
        String downloadType = "0";
        if (themeItem != null) {
            if (themeItem.getHasPayed()) {
                downloadType = "5";
            } else if (!MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                downloadType = "6";
            } else if (themeItem.isVipFreeUse() && themeItem.isVipStatus()) {
                downloadType = "7";
            } else {
                downloadType = "1";
            }
            themeItem.setDownLoadType(downloadType);
        }
        VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, downloadPosition);
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        // The right is stored on the page and the item before starting, and recorded for the
        // follow-ups in onHandleResChangedEvent.
        resSource = right;
        downloadCancelled = false;
        themeItem.setRight(right);
        if ((ThemeUtils.isTryuseRes(right))) {
            Downloads.sLastDownloadTryResId = themeItem.getResId();
        }
        if (resType == 12) {
            Downloads.sLastDownloadSyriBexId = themeItem.getResId();
        }

        // Offline, only booked downloads go on.
        if (NetworkUtilities.isNetworkDisConnect()) {
            if (!themeItem.isBookingDownload()) {
                ToastUtils.showNetworkErrorToast();
                return;
            }
        }

        // Only start when not yet downloaded (or updating) and not already downloading
        if ((update || !themeItem.getFlagDownload()) && !themeItem.getFlagDownloading()) {
            themeItem.setFlagDownloading(true);
            themeItem.setDownloadingProgress(0);
            // Booked downloads show the pause view (plain rights only) and start with the booking
            // flag.
            if (themeItem.isBookingDownload()) {
                if (!ThemeUtils.isTryuseRes(right)) {
                    bottomButtons.setDownloadingPauseView(themeItem);
                }

                if (resourceProvider != null && resourceProvider.getResDownloadMgr() != null) {
                    resourceProvider.getResDownloadMgr().startDownloadRes(getContext(), themeItem,
                            new DownloadVOBuilder().setUpdate(update).setDownloadRight(resSource).setBooking(true).build());
                }

                if (themeItem.getCategory() == 105) {
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), downloadPosition);
                }

            } else {
                // Normal downloads show the downloading view and start; charged types also
                // authorize with this right.
                if (ThemeUtils.isTryuseRes(right)) {
                    bottomButtons.setChargeDownloadingView(themeItem);
                    updateVipTip(8);
                } else {
                    bottomButtons.setDownloadingView(themeItem.getDownloadingProgress());
                }
                if (resourceProvider != null && resourceProvider.getResDownloadMgr() != null) {
                    resourceProvider.getResDownloadMgr().startDownloadRes(getContext(), themeItem,
                            new DownloadVOBuilder().setUpdate(update).setDownloadRight(resSource).build());
                }

                if (themeItem.getCategory() == 105) {
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), downloadPosition);
                }

                if (ThemeUtils.isResCharge(resType) && !NetworkUtilities.isNetworkDisConnect()) {
                    BusinessAbilityHelper.startAuthorize(authorizeType, resId, themeItem, right, false, true);
                }
            }
            updateFootButtons();

            if (update) {
                ArrayList<String> updateResIds = new ArrayList<>();
                updateResIds.add(themeItem.getResId());
                VivoDataReporter.getInstance().reportResUpdate("1", updateResIds);
            }

            themeItem.setDownloadTime(System.currentTimeMillis());
            // Update downloads on connection type 2 ask once about auto update.
            if (update && !ResAutoUpdateUtils.haveAskEnableAutoUpdate()
                    && !ResAutoUpdateUtils.isAutoUpdateEnabled()
                    && 2 == NetworkUtilities.getConnectionType()
            ) {
                dialogHelper.showEnableAutoUpdateDialog();
                ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
        }

        // The upgrade report and thumbnail cache run even when no new download started.
        if (update) {
            DataGatherUtils.reportResUpgrade(context, resType, 956);
        }
        ThumbCacheUtils.cacheOnlineThumb(resType, themeItem);
    }

    public void startLockEngineUpdate() {
        String InternalPath = StorageManagerWrapper.getInstance().getInternalVolumePath() + StorageManagerWrapper.getInstance().getLockEngineDlCachePath();
        File destFile = new File(InternalPath);
        if (!destFile.exists()) {
            if (!ThemeFileUtils.mkThemeDirs(destFile)) {
                ThemeLog.d("ResLitePreviewBase ", "create dir failed." + destFile);
            }
        } else {
            ThemeUtils.deleteAllFiles(destFile);
        }

        downloadTask = new DownloadResTask(ThemeConstants.mConfigLockEngineUrl, InternalPath, ThemeConstants.FUNTOUCH_UIENGINE_APK, "LOCK_ENGINE_FAKE_RECEIVER");
        ThemeLog.i("ResLitePreviewBase ", "Engine Url: " + ThemeConstants.mConfigLockEngineUrl);
        ThreadManager.getInstance().postTask(downloadTask, new String[]{""});
    }

    /**
     * 暂停下载
     */
    public final void startPauseDownloadRes() {
        // Reports and pauses. The fold bar removes queued 101 refreshes and redraws now; the
        // footer shows the paused view. Type 105 also reports "cancel".
        if (resType == 12) {
            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 6);
        } else {
            VivoDataReporter.getInstance().reportPreviewPauseBtnClick(resType, resId2);
        }

        if (resourceProvider != null && resourceProvider.getResDownloadMgr() != null) {
            resourceProvider.getResDownloadMgr().pauseDownload(context, themeItem, null);
        }
        if (!isDownloadingAllowed()) {
            if (messageHandler != null) {
                messageHandler.removeMessages(101);
            }
            initBtnState();
        } else {
            if (ThemeUtils.isTryuseRes(resSource)) {
                bottomButtons.setChargeDownloadingPauseView(themeItem);
                updateVipTip(8);
            } else {
                bottomButtons.setDownloadingPauseView(themeItem);
            }
        }

        if (resType == 105) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "cancel", resId2, themeItem.getHasUpdate(), themeItem.getName());
        }

    }

    /**
     * 获取share服务，显示外部share layout
     */
    public final void initShareView() {
        // The share service is fetched once. Items with no previews that are not downloaded have
        // nothing to share.
        if (shareService == null) {
            shareService = ARouter.getInstance().navigation(ShareService.class);
        }

        if (shareService == null) {
            ThemeLog.i("ResLitePreviewBase ", "initShareView mShareService is null");
            return;
        }

        if (themeItem.getPreviewUrlList().size() == 0 && !themeItem.getFlagDownload()) {
            return;
        }
        VivoDataReporter.getInstance().reportShareIconClick(themeItem);
        ViewGroup flShare = (RelativeLayout) rootView.findViewById(R.id.res_preview_layout);
        // The share layout is built and added once; later clicks only show it.
        if (rootLayout == null) {
            rootLayout = shareService.exportShareViewLayout(getContext(), themeItem, resListInfo);
            flShare.addView(rootLayout);
        } else {
            shareService.showShareLayout(rootLayout);
        }
    }

    /**
     * 根据价格以及下载信息设置底部按钮样式
     */
    public final void setBtnStateByPrice() {
        // Price-based view for items not downloading. It shows loading until details arrive. Price
        // below zero shows undownload; above zero shows charge views; zero shows free limit; when
        // none of the three checks holds, the exchange try view.
        themeItem.setFlagDownloading(false);
        if (!detailUpdated) {
            if (bottomButtons != null) {
                bottomButtons.setLoadingView(themeItem);
            }
            return;
        }
        if (MathUtils.isFloatLessThanZero(themeItem.getPrice())) {
            bottomButtons.setUndownloadView();
        } else if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            updateVipTip(8);
            if (isScrollLocked) {
                bottomButtons.setSpecialChargeUndownloadView(themeItem);
            } else {
                updateVipTip(0);
                ThemeLog.i("ResLitePreviewBase ", "setState mThemeItem.getFlagDownload=" + themeItem.getFlagDownload());
                if (!themeItem.getFlagDownload()) {
                    bottomButtons.setChargeUndownloadView(themeItem);
                }
            }
        } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
            bottomButtons.setChargeFreeLimitView(themeItem);
        } else {
            bottomButtons.setExchangeTryDefualtView(themeItem);
        }

        updateFootButtons();
    }

    /**
     * Task results for this resource. A failed task only sets the "own" right; a success also
     * clears a matching special try, cancels try timers and saves the item as paid. Both mark the
     * item paid and refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataBtnState(TaskResult eventMessage) {
        if (eventMessage == null || !TextUtils.equals(eventMessage.getResId(), resId2)) {
            return;
        }
        if (themeItem == null) return;
        ThemeLog.i("ResLitePreviewBase ", "kite-cpd: upDataBtnState = isTaskSuccess " + eventMessage.isTaskSuccess());
        ThemeLog.i("ResLitePreviewBase ", "kite-cpd: is refrech btn state ");
        if (!eventMessage.isTaskSuccess()) {
            resSource = "own";
            oldRight = "own";
        } else {
            ThemeLog.d("ResLitePreviewBase ", "cleartSpecialTryUseData: mNewRight=" + resSource);
            if (TryUseUtils.getSpecialTryUseSPtimes() == 1 && TextUtils.equals(TryUseUtils.getSpecialTryUseResId(), themeItem.getResId()) && themeItem.getCategory() == 1) {
                TryUseUtils.setSpecialTryUseSPtimes(-1);
                TryUseUtils.hasSpecialTryout = false;
            }

            resSource = "own";
            oldRight = "own";
            themeItem.setRight("own");
            if (themeItem.getIsTryUsing()) {
                TryUseUtils.cancelTryUseTimer(context, resType);
                BusinessAbilityHelper.canelNotification(themeItem.getCategory());
            }
            if (themeItem != null) {
                ThemeLog.d("ResLitePreviewBase ", "cpdTaskSuccess--resType:" + themeItem.getCategory());
                ThemeUtils.savePaidRes(themeItem, themeItem.getCategory());
            }
        }
        themeItem.setHasPayed(true);
        initBtnState();
        UpdateTryUseButtonEventMessage msg = new UpdateTryUseButtonEventMessage(themeItem);
        EventBusHelper.getDefault().post(msg);
        if (bottomButtonView != null) {
            bottomButtonView.setFootViewVipTipType();
        }
    }

    /**
     * 更新详情页面UI
     */
    @Override
    public void updateDetailViews(ThemeItem themeItem, boolean fromCache, boolean needReportPreviewExpose) {
        // Shows the pager and fills missing ids from the queried item.
        if (viewPager != null) viewPager.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(resId)) {
            resId = themeItem.getPackageId();
        }
        if (TextUtils.isEmpty(resId2)) {
            resId2 = themeItem.getResId();
        }

        // Network details (not cache) enable re-exposure and, while visible, send the exposure
        // reports, the one-time one included.
        if (!fromCache) {
            hasUserLeft = true;
        }
        if (!fromCache && getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewExpose(resType, themeItem, exposeFrom);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), exposeFrom, this.themeItem);
            if (!hasExposed) {
                VivoDataReporter.getInstance().reportResPreviewExposure(this.themeItem, resListInfo.pfrom);
                hasExposed = true;
            }
        }

        updateDownloadButton();

        if (!BusinessAbilityHelper.isPaymentManagerReleased(authorizeType)) {
            if (activity != null) {
                activity.isFinishing();
            }
        }
    }

    /**
     * ROM 16 inner screen only: the grid is turned off and passed to the fold bar.
     */
    public void updateGridSystem() {
        if (!OsVersionUtils.isSystemRom16Version() || !FoldScreenUtils.isInnerScreen()) {
            return;
        }
        ResponsiveState info = lifecycleHelper.currentState;
        ThemeLog.d("ResLitePreviewBase ", "updateGridSystem : " + info.toString());
        GridSpec gridSpec = info.gridSystem;
        gridSpec.enabled = false;
        if (bottomButtonView != null) {
            bottomButtonView.adapterFoldWithGridManager(gridSpec);
        }
    }

    /**
     * 更新兑换相关信息
     *
     * @param amount 价格
     */
    @Override
    public void updateRedeemLayout(String detailsMsg, int amount) {
        // Toasts the message, stores the cash price and shows the exchange layout, enabled only
        // while unpaid.
        ToastUtils.showToast(getContext(), detailsMsg);
        themeItem.setCashPrice(amount);
        if (basicInfoLayout != null && themeItem != null) {
            basicInfoLayout.setExchangeLayout(amount, isExchangeEnabled());
        }
    }

    /** True once the online details have been applied to the page. */
    public boolean isDataReady() {
        return detailUpdated;
    }

    /** The loading content is up while initLoadingView keeps the details hidden. */
    public boolean isLoadingViewShown() {
        return contentLayout != null && contentLayout.getVisibility() == View.VISIBLE;
    }

    /** An item opened through a privilege link carries its privilege token. */
    public boolean isPrivilegeRes() {
        return themeItem != null && !TextUtils.isEmpty(themeItem.getPrivilegeToken());
    }

    /** Paying with cash coins is offered only while the item is unpaid. */
    public boolean isExchangeEnabled() {
        return themeItem != null && !themeItem.getHasPayed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimeCount(TimeCount eventMessage) {
    }

    /**
     * 刷新更新按钮
     */
    public final void refreshUpdateView(boolean loadFromCache) {
        // Update view choice: loading when details are missing and online, 50 for a resType 12
        // item in use (loadFromCache), 67 for online edit themes, default otherwise.
        boolean isOffline = NetworkUtilities.isNetworkDisConnect();
        if (!detailUpdated && !isOffline) {
            bottomButtons.setUpdateLoadingView();
        } else if (loadFromCache) {
            bottomButtons.setUpdateView(50);
        } else if (ThemeUtils.supportEditTheme() && ThemeUtils.isEditThemeOnline(themeItem)) {//编辑模式下续费按钮样式
            bottomButtons.setUpdateView(67);
        } else {
            bottomButtons.setUpdateView();
        }
    }

    /**
     * Reloads after a membership query for the buy and status refresh types; isFromNetWork true
     * skips an already initialized page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage eventMessage) {
        if (!eventMessage.isVipMemberQueried) {
            return;
        }
        ThemeLog.d("ResLitePreviewBase ", ": refreshType == " + eventMessage.refreshType);
        int refreshType = eventMessage.refreshType;
        if (refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER
                || refreshType == RefreshVipEventMessage.REFRESH_TYPE_MEMBERSHIP_STATUS) {
            reloadPreview(eventMessage.isFromNetWork);
        } else if (refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USE) {
            reloadPreview(eventMessage.isFromNetWork);
        }
    }

    /**
     * 是否适配窗口弹出中
     */
    public final boolean isAdaptDialogShowing() {
        // Only themes (1) whose item asks for the adapt dialog, and only while online.
        return resType == 1 && themeItem != null && themeItem.isAdaptDialogShow() && !NetworkUtilities.isNetworkDisConnect();
    }

    /**
     * True for a theme opened from source 15 that is unpaid with a positive price, while no
     * special try has happened yet.
     */
    public final boolean shouldShowSpecialTryUse() {
        return 15 == exposeFrom && !TryUseUtils.hasSpecialTryout && resType == 1 && !themeItem.getHasPayed() && MathUtils.isFloatBiggerThanZero(themeItem.getPrice());
    }

    /**
     * 是否允许下载
     *
     * @return true 允许
     */
    public final boolean isDownloadingAllowed() {
        // Pads always use the footer. Elsewhere only built-in, type 105, old official and online
        // edit themes do; other items on foldable devices get the fold bar.
        if (CommonUtils2.getInstance().isPad()) return true;
        if (themeItem == null) return false;
        return (themeItem.getIsInnerRes() || themeItem.getCategory() == 105)
                || (ThemeUtils.isOldOfficalTheme(themeItem))
                || (ThemeUtils.isEditThemeOnline(themeItem));
    }
}
