/*
 * Runs the detail page for one downloadable video resource. It plays the resource's video and
 * first-frame preview in a ThemePlayerView, shows its info, and drives a footer whose button
 * status decides whether a tap downloads, pauses, resumes, pays for, installs, applies or deletes
 * it. The host calls setThemeItem before the view exists; onViewCreated then restores saved state,
 * calls setupViews to find the views, initData to merge the local database record and build the
 * managers, and reloadPreviewData to request detail data, which comes back through
 * updateDetailViews or showLoadFail. Purchase and authorization run through BusinessAbilityHelper
 * under hashKey, and their callbacks, like the EventBus handlers for resource, download, app-open,
 * task and VIP events, mostly end in initBtnState, which rebuilds the footer from themeItem,
 * hasPayed and the download flags. release, called from onDestroy, and onDetach undo the
 * registrations.
 */
package com.evmerel.theme.livewallpaper.view;

import app.price.MathUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import aod.AodSubIdUtils;
import aod.DisplayModeUtils;

import com.evmerel.theme.livewallpaper.apply.LiveWallpaperApplyHelper;

import app.resupdate.ResAutoUpdateUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.FullScreenChangedMessage;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.livewallpaper.utils.LockPreviewImages;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoVo;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import app.resdb.AuthorizeUtils;
import com.evmerel.theme.payment.utils.PaymentDialogUtils;
import com.evmerel.theme.livewallpaper.view.ShareDialogListener;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.UserAgreementHelper;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetResAuthorTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CpdExperienceManager;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.DeeplinkUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.FootViewController;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ResCollectManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResourceUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import app.dispatch3.LiveWallpaperPreviewUrls;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.LiveWallpaperFootView;
import com.evmerel.theme.widget.LiveWallpaperTipsLayout;
import com.evmerel.theme.widget.ToastView;
import com.evmerel.theme.widget.VivoIndicatorLayout;
import com.evmerel.theme.widgets.SmartWindowView;
import com.evmerel.theme.widgets.TimeCount;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.toolbar.VToolbar;

import app.player.listeners.PlayerStateListener;

import app.account.BusinessAbilityHelper;

import app.cpd.CpdUtils;
import app.cpd.TaskResult;
import cpd.AppOpenEvent;

import theme.detailload.ResDetailCallback;
import app.delete.EditDeleteCallback;

import com.evmerel.theme.utils.ThreadManager;

import app.resources.ResourceProvider;

import app.fold.FoldScreenUtils;

import font2.FontSizeUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gb.ResPreviewEventListener;

import app.layout.LoadFailInfo;

import router.ServiceLocator;

import org.greenrobot.eventbus.ThreadMode;

import listener.CashRedeemListener;
import listener.PaymentCallback;

import app.customcall.ListPresenter;

import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.builder.DeleteVOBuilder;
import app.builder.DownloadVOBuilder;

import app.resmgr.ResMgrFactoryProvider;

import app.account.BusinessAbilityHelper;

import multiwallpaper.MultiWallpaperUtils;

import app.init.LiveWallpaperHelper;

import app.usage.AppUsageStatsHolder;

public class ResVideoFragment extends Fragment
        implements ResDetailCallback, FootViewController.FootButtonCallback, listener.GoldPaymentCallback,
        ResPreviewEventListener, DialogResultCallback, NetworkChangeListener2, EditDeleteCallback,
        PlayerStateListener, CashRedeemListener, VideoUserBehaviorInfoLayout.ShareListener,
        UserAgreementHelper.AgreementCallback, LiveWallpaperApplyHelper.ApplyStateCallback,
        FullPreviewPagerAdapter.TitleLeftButtonListener, FreePickUpBottomWindow.GoldCoinExchangeCallback {

    /**
     * Upper bound on the detail reloads that onPayOrderPriceError tries before giving up. It is
     * static and not final, so every instance shares the value and any code can reassign it.
     */
    public static int MAX_PAY_PRICE_RETRY = 3;
    /**
     * Message code that stateHandler answers by calling initBtnState. onHandleResChangedEvent
     * sends it, so the footer refresh runs as a queued message after the event handler has
     * returned, not inside it.
     */
    public static final int MSG_INIT_BTN_STATE = 101;
    /**
     * Bundle keys written by onSaveInstanceState and read back in onViewCreated. FRAGMENT_TYPE_KEY
     * carries pageType, not fragmentType, and INFO_KEY carries the whole serialized ThemeItem.
     */
    public static final String INFO_KEY = "info";
    public static final String VOLUME_STATE_KEY = "volumeState";
    public static final String SINGLE_RES_KEY = "singleRes";
    public static final String IS_FROM_SETTING_KEY = "isFromSetting";
    public static final String FRAGMENT_TYPE_KEY = "fragment_type";
    /**
     * Indicator levels that showPreViewViewPager passes to the page indicator for category 2 and
     * category 14 respectively; other categories leave the indicator's level unchanged.
     */
    public static int LEVEL_LIVE_WALLPAPER = 2;
    public static int LEVEL_RING_TONE = 3;
    public static final String TAG = "ResVideoFragment";
    /**
     * Count of price errors in onPayOrderPriceError. Being static, it is shared by all instances
     * of this fragment and survives a page being closed; it only goes back to zero when the retry
     * cap is reached.
     */
    public static int payPriceErrorCount;
    /**
     * Account open id, read once in initData from the account service; no shown method updates it
     * after a later login.
     */
    public String accountOpenId;
    public RelativeLayout loadFailBottomLayout;
    public Dialog goldExchangeDialog;
    public LiveWallPaperAndVideoInfoLayout videoInfoLayout;
    public RelativeLayout shareLayout;
    /**
     * The resource on this page. setThemeItem stores a clone, a saved copy may be restored in
     * onViewCreated, initData replaces it with the local database record when one exists (or with
     * an empty ThemeItem when it is null), and updateThemeItemFields copies fresh detail data into
     * it. Many methods use it without a null check, so it has to be in place before the view is
     * created.
     */
    public ThemeItem themeItem;
    /**
     * Tracks whether screenReceiver is registered, so initData can unregister it before
     * registering again and not leave two registrations.
     */
    public boolean isReceiverRegistered;
    /**
     * Network monitor created in onCreate with this fragment as its listener; initData registers
     * it for the current category and release unregisters it and drops it.
     */
    public ConnectivityMonitor screenReceiver;
    public LiveWallpaperTipsLayout wallpaperTipsLayout;
    public GetResAuthorTask resAuthorTask;
    public RelativeLayout previewTipsLayout;
    public TextView behaviorTipsView;
    public boolean isVisibleToUser;
    public TaskBarManager launcherTaskbarHelper;
    public View maskView;
    /**
     * Start of the current exposure in milliseconds, with zero meaning none is open. reportExpose
     * sets it on resume and reportExposeTime sends the elapsed time on pause and clears it, so one
     * resume-pause pair reports once.
     */
    public long exposeStartTime;
    /**
     * When true, startLoadTask leaves the footer in its current state instead of switching it to
     * the loading view.
     */
    public boolean isSupportFlag;
    public NavBarManager navBarHelper;
    /**
     * Navigation bar state seen by the last updateNavBarMargins. onConfigurationChanged compares
     * it with the current state and recomputes the margins only when they differ.
     */
    public boolean navBarOnCache;
    /**
     * Package name taken from the latest detail data, or the online live wallpaper package when
     * the detail gives none and the package type is empty or mp4. It wins over themeItem's own
     * package name in getLiveWallpaperPackageName and applyWallpaper.
     */
    public String packageNameOverride;
    /**
     * Apply helper built lazily by applyWallpaper for the themeItem of that moment and reused on
     * later applies; release and onDetach free its resources.
     */
    public LiveWallpaperApplyHelper applyManager;
    public boolean previewLoaded;
    public VTitleBarView titleBarView;
    public ResVideoFullViewPager previewViewPager;
    public RelativeLayout indicatorParentLayout;
    public FullPreviewPagerAdapter previewPagerAdapter;
    /**
     * Filled by the ARouter injection at the start of onViewCreated; shareResource and release
     * call it, so they depend on that injection having run.
     */
    @Autowired
    ShareService mShareService;
    /**
     * Set by refreshDownloadedState when it picks the edit-theme footer; showInstallingState then
     * keeps the edit-theme variant during installs.
     */
    public boolean hasEditTheme;
    /**
     * Bottom window of the free pick-up flow. onClickGetEventsFree builds it on first use,
     * goldHideDetails destroys and drops it, and while it exists onBackPressed closes it instead
     * of leaving the page.
     */
    public FreePickUpBottomWindow freePickUpWindow;
    /**
     * Sheet that hosts freePickUpWindow. It is created once and reused across opens, and
     * upDataAppHasOpen places the smart window view inside its container.
     */
    public com.torviria.widget.sheet.BottomSheetDialog freePickUpSheet;
    public ThemePlayerView playerView;
    public SmartWindowView smartWindowView;
    public View rootView;
    public FootViewController footViewController;
    public LiveWallpaperFootView footView;
    public boolean detailLoaded;
    /**
     * First-frame image picked in initData for the current screen; loadLocalRes uses it when the
     * file exists and falls back to themeItem's preview when it does not.
     */
    public String previewImagePath;
    /**
     * Resource id copied from themeItem in initData and updateThemeItemFields. cpdKey is built
     * from it, and task events and cleanup of the paid state are matched against it.
     */
    public String resId = "";
    /**
     * Set while onPayOrderPriceError is retrying. onPayOrderFailed, onPayOrderSuccess,
     * onSkVerifyFail and reaching the retry cap clear it.
     */
    public boolean isPayPriceRetrying = false;
    /**
     * Both order fields are set to the same number by onPayOrderSuccess.
     * onGetAuthorizeNoPermission passes both to the payment check, and onPayFailed builds the
     * payment-quit URI from orderNum.
     */
    public String orderNum = "";
    public String payOrderNum = "";
    /**
     * Resource category, 2 until initData copies themeItem's category. It selects the statistics
     * page name and the shortcut dialog rule, and is the category passed to network checks,
     * authorization, key writing and database updates.
     */
    public int fragmentType = 2;
    /**
     * Right the resource holds, first read from themeItem in initData; onGetAuthorizeSuccess and
     * upDataBtnState overwrite it with the new right.
     */
    public String rightOrBuyType = "";
    /**
     * Buy type used for the current or next download. startDownloadResWithFlag sets it to the type
     * it is given, and cancelDownloadAndReset puts it back to rightOrBuyType.
     */
    public String currentBuyType = "";
    /**
     * Time of the last accepted requestLoginAndBuy call; calls closer than
     * ThemeUtils.BTN_CLICK_TIME to it are dropped.
     */
    public long lastClickTime = 0L;
    public AccountService accountService = null;
    public GetPaymentQuitTask paymentQuitTask = null;
    /**
     * Set from getContext in initData; code that runs before initData sees null here.
     */
    public Context context = null;
    public boolean isSingleRes = false;
    /**
     * Set in onViewCreated; startLoadOnlineInfo asks it for the detail URL of the item.
     */
    public ThemeUriUtils videoUrlProvider = null;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    /**
     * True once payment, cash redemption or a successful task completes here. initBtnState shows
     * the pay view only while this is false and the price is above zero, and
     * cancelDownloadAndReset can also set it.
     */
    public boolean hasPayed = false;
    /**
     * Set when the shortcut dialog is answered with the also-setting option; onBackPressed returns
     * its negation.
     */
    public boolean isShowPreviewPending = false;
    public int position = -1;
    /**
     * Page type given by setType; onSaveInstanceState writes it only while playerView exists, and
     * onViewCreated reads it back on restore.
     */
    public int pageType = 0;
    /**
     * Package id at the moment setThemeItem ran, or the first package id from detail data if that
     * was empty. Authorization keeps using it even after initData has swapped themeItem for the
     * local record.
     */
    public String originalPackageId = "";
    /**
     * Dialog manager created in onCreate with this fragment as its result callback, so dialog
     * answers arrive in onDialogResult.
     */
    public ThemeDialogManager dialogManager = null;
    /**
     * Set before sending the user to log in for a purchase (isWaitingLogin) or for the gold
     * balance (isGoldWaitingLogin); handleLoginResult resumes the waiting request and clears both.
     */
    public boolean isWaitingLogin = false;
    public BbkTitleView bbkTitleView = null;
    public ResCollectManager releasableResHolder = null;
    /**
     * List owned by the host activity, fetched in initData; collectSetResult puts it into the
     * activity's result when it has entries.
     */
    public ArrayList<String> cancelIdList = null;
    public PackageManager packageManager = null;
    /**
     * Handle of the APK install started from showLiveOnlineInstallTipsDialog. An earlier install
     * is disposed before a new one, on cancel, and in release.
     */
    public Disposable paymentDisposable = null;
    public VDialogToolUtils progressDialog = null;
    public ProgressBar progressBar = null;
    public ApplyThemeUtils.InstallCallback installCallback = null;
    public ToastView toastView = null;
    /**
     * Set when authorization reports that the cached paid state must be cleared later. release
     * clears that state and resets the flag only when the clear reports success.
     */
    public boolean needClearPayedState = false;
    /**
     * VIP flags and status code recomputed by updateVipUserStatus. isVipValid also goes into the
     * detail URL and is handed to BusinessAbilityHelper, and vipStatus goes to the info layout and
     * to click reports.
     */
    public boolean isVipValid = false;
    public boolean isVipNotActivated = false;
    public int vipStatus = 0;
    public int lastOrientation = 0;
    /**
     * False on a pad: setupViews then hides the info layout, and showPreviewDetail never shows it
     * again.
     */
    public boolean isInfoLayoutEnabled = !CommonUtils2.getInstance().isPad();
    /**
     * Per-category factory set in initData. It supplies the query manager for detail requests and
     * the function manager used for delete and destroyed at teardown.
     */
    public ResourceProvider resFuncManagerHolder = null;
    public ListPresenter resQueryManager = null;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment. release and onDetach remove its pending messages, so a queued
     * initBtnState does not run after teardown.
     */
    public Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INIT_BTN_STATE) {
                ThemeLog.v(TAG, "MSG_INIT_BTN_STATE " + "initBtnState " + themeItem.getDownloadingProgress());
                initBtnState();
            }
        }
    };
    public boolean isGoldWaitingLogin = false;
    public boolean isShowPreview = true;
    public boolean isResumed = false;
    public VideoUserBehaviorInfoLayout behaviorInfoLayout = null;
    /**
     * Click handler given to the info layout's exchange area and reused when the layout is reset;
     * each tap starts a gold balance request.
     */
    public View.OnClickListener exchangeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            requestGoldBalance();
        }
    };
    /**
     * The host activity when it implements PreviewScrollListener, captured in onAttach; otherwise
     * null, and setPageScrollable does nothing.
     */
    public PreviewScrollListener scrollListener = null;
    /**
     * Cleared by updateDetailViews; showPreviewDetail shows the info layout only while it is
     * false.
     */
    public boolean isDetailLoaded = false;
    /**
     * Agreement helper built in onAttach with this fragment as its callback; rightBtnClick passes
     * it to the user agreement dialog and release resets it.
     */
    public UserAgreementHelper splashCallback = null;
    /**
     * Action to run once a dialog is agreed to. 102 makes handleAgreeDialogResult call
     * applyOnlineTheme, and -1 means nothing is pending. It is reset after each agreement.
     */
    public int pendingDialogAction = -1;
    /**
     * While true, applyWallpaper returns at once without applying.
     */
    public boolean isInstalling = false;
    public VivoIndicatorLayout indicatorLayout = null;
    /**
     * Passed to playerView.onPause and then set back to true there. onBackPressed and
     * onEditOverLimitResult set it false, so the next pause passes false.
     */
    public boolean isFirstShow = true;
    /**
     * Overwritten by each startDownloadResWithFlag call. When a download completes while it is
     * true and the fragment is visible, onHandleResChangedEvent starts the one-shot preview.
     */
    public boolean autoPreviewAfterDownload = false;
    /**
     * Set by the stub's inflate listener; initWallpaperTipsView and showWallpaperTips return early
     * once it is true, so the tips are inflated once.
     */
    public boolean isTipsShown = false;
    /**
     * Set by goldShouDetails when the pick-up details open; goldHideDetails clears the flag and
     * reports the time since goldShowTime. onPause uses the flag to hide the purchase layout.
     */
    public boolean isGoldDialogShowing = false;
    public long goldShowTime = 0L;
    /**
     * Storage key of this resource's CPD app data, set in onViewCreated after initData so resId is
     * known. Example: resId 123 gives cpd_app_info_123.
     */
    public String cpdKey = "";
    public String cpdKeyPrefix = "cpd_app_info_";
    /**
     * Set by setDownloadStateView. While true, startLoadTask, initData and updateDetailViews do
     * not switch the footer to its loading view.
     */
    public boolean isBookingPending = false;
    /**
     * Key of this fragment's payment manager inside BusinessAbilityHelper. It is used to construct,
     * query and release that manager, so each callback can tell whether the manager it belongs to
     * is gone.
     */
    public int hashKey = hashCode();

    /**
     * Entry point for taps on the footer's centre button. Nothing happens until
     * ThemeUtils.requestPermission agrees; then the tap is handled as one coming from the user.
     */
    @Override
    public void centerBtnClick() {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        centerBtnClick(true);
        ThemeLog.d(TAG, "centerBtnClick ");
    }

    /**
     * Dispatches on the footer's button status. fromUser is false when a dialog answer re-runs the
     * tap, and it is passed on as the confirm flag of the download helpers. For category 14 the
     * click is reported through reportSolbeDorButtonClick with its own codes; other categories go
     * through reportFootViewClick. Statuses not listed do nothing.
     */
    public void centerBtnClick(boolean fromUser) {
        ThemeLog.d(TAG, "centerBtnClick, btn status is  " + footView.getBtnStatus());
        switch (footView.getBtnStatus()) {
            case 0:
                onClickGetEventsFree(true);
                return;
            case 1:
            case 8:
                if (themeItem != null) {
                    if (themeItem.getCategory() == 14) {
                        VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 6);
                    } else {
                        reportFootViewClick(1, 0);
                    }
                }
                // Paid items go through the mobile data check and download with currentBuyType; a
                // free item goes to login and the bought check instead.
                downLoadWallpaper(fromUser, currentBuyType, themeItem.getHasUpdate());
                return;
            case 2:
                if (themeItem != null) {
                    if (themeItem.getCategory() == 14) {
                        VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 7);
                    } else {
                        reportFootViewClick(3, 0);
                    }
                }
                pauseDownloadFromUser(fromUser);
                return;
            case 3:
                if (themeItem != null) {
                    if (themeItem.getCategory() == 14) {
                        VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 8);
                    } else {
                        reportFootViewClick(4, 0);
                    }
                }
                downloadOrPause(fromUser);
                return;
            case 4:
                if (themeItem != null) {
                    if (themeItem.getCategory() == 14) {
                        VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 9);
                    }
                    // The package id of the wallpaper in use is reported together with this item's
                    // before the apply starts.
                    String usedPkid = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
                    VivoDataReporter.getInstance().reportApplyStatus(themeItem.getCategory(), usedPkid, themeItem.getPackageId(), 0, themeItem.getName());
                }
                applyWallpaper();
                return;
            case 5:
            case 20:
                if (themeItem != null && themeItem.getCategory() == 2) {
                    reportFootViewClick(7, 0);
                }
                startDownloadIfAllowed(fromUser);
                return;
            case 15:
                // apk packages install first when the wallpaper app is missing, or when no update
                // is flagged but the item's edition is higher than the installed version code
                // (edition 5 against installed 4 installs). Otherwise, and for every other package
                // type, the edit limit check runs and then the editor opens.
                if (TextUtils.equals(themeItem.getLWPackageType(), "apk")) {
                    if (!LiveWallpaperHelper.isLiveWallpaperInstalled(context, themeItem.getPackageName())) {
                        ThemeLog.d(TAG, "[applyWallpaper] apk not exit,need install ");
                        installLiveWallpaperApk();
                        return;
                    }
                    if (!themeItem.getHasUpdate() && themeItem.getEdition() > LiveWallpaperHelper.getiveWallpapeInstalledVercode(context, themeItem.getPackageName())) {
                        ThemeLog.d(TAG, "[applyWallpaper] apk need update");
                        installLiveWallpaperApk();
                        return;
                    }
                    checkEditOverLimitThenApply();
                    return;
                }
                checkEditOverLimitThenApply();
                return;
            default:
        }
    }

    /**
     * Starts the bought check for this resource under hashKey; onCheckBoughtSuccess,
     * onCheckBoughtFailed and onCheckBoughtError further down handle the outcome.
     */
    private void startCheckBought() {
        BusinessAbilityHelper.startCheckBought(hashKey, themeItem.getResId(), themeItem.getCategory());
    }

    /**
     * With reBuy the footer is refreshed and the confirm order dialog opens in rebuy mode. Without
     * it, point deduction info is requested first, and onCheckPointDeductInfo opens the dialog
     * with that info.
     */
    private void checkBoughtFailed(boolean reBuy) {
        ThemeLog.v(TAG, "checkBoughtFailed rebuy:" + reBuy);
        if (reBuy) {
            initBtnState();
            BusinessAbilityHelper.showConfirmOrderDialog(hashKey, context, themeItem, true, null, -1);
        } else {
            BusinessAbilityHelper.startCheckPointDeductInfo(hashKey, context, themeItem);
        }
    }

    /**
     * 可交互锁屏、息屏预览
     */
    private void applyOneShotPreview() {
        if (getActivity() == null) {
            return;
        }
        // The intent carries the platform wallpaper service action; for category 2 its extras
        // describe the resource, including the AOD ids and the three preview entries of the
        // one-shot extra.
        Intent intent = new Intent("android.service.wallpaper.WallpaperService");
        intent.putExtra("state", "local");
        intent.putExtra("innerRes", themeItem.getIsInnerRes()); // 增加是否内置标识
        // 还原原包名
        if (themeItem.getPackageName() == null) {
            String mPkgNameTmp = LiveWallpaperHelper.getPackageNameFromDb(getContext(), themeItem.getPackageId());
            themeItem.setPackageName(mPkgNameTmp);
            ThemeLog.i(TAG, "getPackageNameFromDb : " + mPkgNameTmp);
        }
        if (themeItem.getCategory() == 2) {
            intent.putExtra("packageName", themeItem.getPackageName());
            intent.putExtra("title", themeItem.getName());
            intent.putExtra("packageType", themeItem.getLWPackageType());
            intent.putExtra("innerId", themeItem.getInnerId());
            intent.putExtra("resId", themeItem.getResId());
            intent.putExtra("service", themeItem.getServiceName());
            intent.putExtra("desc", themeItem.getDescription());
            intent.putExtra("wallpaper_can_not_launcher_only", themeItem.getWallpaperCanNotLauncherOnly());
            intent.putExtra("thumbnail", themeItem.getThumbnail());
            intent.putExtra("resourcePathType", themeItem.getResourcePathType());
            intent.putExtra("resourcePackageName", themeItem.getResourcePackageName());
            intent.putExtra("aodPath", themeItem.getOneShotExtra().aodPath);
            intent.putExtra("mainAodId", themeItem.getOneShotExtra().mainAodId);
            intent.putExtra("subAodId", themeItem.getOneShotExtra().subAodId);
            intent.putExtra("previewMode", themeItem.getOneShotExtra().previewMode);

            intent.putExtra("previewFirst", themeItem.getOneShotExtra().previewFirst);
            intent.putExtra("previewSecond", themeItem.getOneShotExtra().previewSecond);
            intent.putExtra("previewThird", themeItem.getOneShotExtra().previewThird);

            intent.putExtra("isFullScreen", true);
        }
        // uid and the component are set for every category. The cast requires the host activity to
        // be ResVideoDetailActivity.
        intent.putExtra("uid", themeItem.getPackageId());
        intent.setClassName(themeItem.getPackageName(), themeItem.getServiceName());
        intent.putExtra("isFullScreen", true);
        ((ResVideoDetailActivity) getActivity()).previewOneShotLiveWallpaper(intent);
    }

    private void cancelPaymentQuitTask() {
        // Only a task that exists and is not yet cancelled is cancelled, with interruption, so
        // repeated calls do nothing further.
        if (paymentQuitTask != null && !paymentQuitTask.isCancelled()) {
            paymentQuitTask.cancel(true);
        }
    }

    /**
     * Resolution order: category 14 maps to the online live wallpaper package, then
     * packageNameOverride when not empty, then themeItem's own name; null when there is no item.
     */
    private String getLiveWallpaperPackageName() {
        if (themeItem != null && themeItem.getCategory() == 14) {
            return ThemeConstants.ONLINE_LIVE_PKG_NAME;
        }

        if (!TextUtils.isEmpty(packageNameOverride)) {
            return packageNameOverride;
        }
        return themeItem != null ? themeItem.getPackageName() : null;
    }

    /**
     * Maps fragmentType to the page name passed to the shortcut dialog; categories other than 2, 4
     * and 16 use the wallpaper page name.
     */
    private String getStatisticsPageName() {
        switch (fragmentType) {
            case 2:
                return "bbk_live_wallpaper";
            case 4:
                return "bbk_font";
            case 16:
                return "bbk_widget";
            default:
                return "bbk_wallpaper";
        }
    }

    /**
     * Hides both system bars with sticky immersive mode, so an edge swipe shows them only for a
     * moment, while the layout flags keep content sized as if the bars were there. showSystemUi
     * undoes it. A missing activity, window or decor view makes it return quietly.
     */
    private void setImmersiveUi() {
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Picks the footer for a downloaded item: the update view when an update exists and the online
     * switch is on, the edit-theme view when editing is supported, the page came from settings or
     * the local system list, and the item is official or accepted by
     * LiveWallpaperHelper.isLookOceanLiveWallpaper; otherwise the plain downloaded view. Only the
     * edit-theme branch sets hasEditTheme. Wallpaper tips are offered afterwards.
     */
    private void refreshDownloadedState() {
        if (themeItem.getHasUpdate() && SharedPrefUtils.getOnlineSwitchState()) {
            if (themeItem.getCategory() == 14) {
                footViewController.setUpdateSolbeDorView();
            } else {
                footViewController.setUpdateStateView();
            }
        } else if (ThemeUtils.supportEditTheme() && (resListInfo.fromSetting || ThemeUtils.isFromSystemLocal(resListInfo))
                && (themeItem.isOfficial() || LiveWallpaperHelper.isLookOceanLiveWallpaper(themeItem))) {
            hasEditTheme = true;
            footViewController.setDownloadedNewEditTheme();
        } else {
            footViewController.setDownloadedStateView();
        }
        initWallpaperTipsView();
    }

    /**
     * Replaces any open progress dialog with a new non-cancelable loading dialog anchored at the
     * bottom of the screen. If setting the window type or showing fails, the error is logged and
     * the dialog still stays in progressDialog for dismissProgressDialog.
     */
    private void showProgressDialog() {
        ThemeLog.v(TAG, "initProgressDialog start.");
        dismissProgressDialog();

        progressDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -9)
                .setVigourLoadingLayout(ResourceUtils.getString(R.string.opening))
                .setCancelable(false)
                .create();

        Window window = progressDialog.getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_apply);
            window.setGravity(Gravity.BOTTOM);
        }

        try {
            ThemeUtils.setWindowType(window);
            ThemeUtils.setDialogStyle(progressDialog.getDialog());
            progressDialog.show();
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Decides whether leaving the page first offers the add-shortcut dialog: only on the ROM
     * version OsVersionUtils checks, never when launched from settings, not when galleBexForm is
     * 5, not while the preview is hidden, and only for categories 16, 4, 9 and 2.
     */
    private boolean shouldShowShortcutDialog() {
        if (!OsVersionUtils.isSystemRom130Version()) {
            return false;
        }
        // && binds tighter than ||, so the settings check through FoldScreenUtils runs even when
        // resListInfo is null.
        if (resListInfo != null && resListInfo.fromSetting || FoldScreenUtils.isFromSettings(getActivity())) {
            return false;
        }
        if (resListInfo != null && resListInfo.galleBexForm == 5) {
            return false;
        }
        if (!isShowPreview) {
            return false;
        }
        return fragmentType == 16 || fragmentType == 4 || fragmentType == 9 || fragmentType == 2;
    }

    /**
     * False without an item or without a one-shot extra; otherwise the extra itself decides.
     */
    private boolean isInteractionLiveWallpaper() {
        if (themeItem == null) {
            return false;
        }
        OneShotExtra aod = themeItem.getOneShotExtra();
        if (null == aod) {
            return false;
        }
        return aod.isInteractionLiveWallpaper();
    }

    /**
     * When the shortcut dialog is offered, the page stays under it; when none is due (the callback
     * answers true at once), the result is set and the page is left. Otherwise the result is set
     * before leaving.
     */
    private void onTitleNavigationClick(View view) {
        if (shouldShowShortcutDialog()) {
            ThemeDialogManager.showAddWallpaperShortcutsDialog(getContext(), new com.evmerel.theme.utils.ClickCallback() {
                @Override
                public void onClick(int which, boolean alsoSetting) {
                    if (alsoSetting) {
                        isShowPreviewPending = true;
                        collectSetResult();
                        titleLeftButtonClick();
                    }
                }
            }, getStatisticsPageName(), fragmentType, ThemeConstants.START_PATH, 2, false);
        } else {
            collectSetResult();
            if (themeItem != null && themeItem.getCategory() == 2) {
                VivoDataReporter.getInstance().reportLiveWallpaperBackClick(themeItem.getResId(), themeItem.getName());
            }
            titleLeftButtonClick();
        }
    }

    /**
     * Static helper used by loadLocalRes, whose lambda queues it through ThreadManager after the
     * video is unzipped.
     */
    public static void chmodFile(String path) {
        ApplyThemeUtils.chmodFile(new File(path));
    }

    /**
     * Only pending action 102 has an effect; the field is cleared in every case so a later
     * agreement does not repeat the action.
     */
    private void handleAgreeDialogResult() {
        if (pendingDialogAction == 102) {
            applyOnlineTheme();
        }
        pendingDialogAction = -1;
    }

    /**
     * Called from onResume and onViewCreated to resume a request that was waiting for login. The
     * info layout is told first in all cases. If the account still has no open id, both waits are
     * dropped; otherwise the purchase wins when both were set, both flags are cleared and the
     * login is reported.
     */
    private void handleLoginResult() {
        videoInfoLayout.handleLoginResult();
        if (!isWaitingLogin && !isGoldWaitingLogin) {
            return;
        }
        if (TextUtils.isEmpty(BusinessAbilityHelper.getAccountInfo("openid"))) {
            isWaitingLogin = false;
            isGoldWaitingLogin = false;
            return;
        }
        if (isWaitingLogin) {
            requestLoginAndBuy();
        } else if (isGoldWaitingLogin) {
            requestGoldBalance();
        }
        isWaitingLogin = false;
        isGoldWaitingLogin = false;
        DataGatherUtils.reportAccountLogin(context);
    }

    /**
     * Writes the AOD ids only for interactive wallpapers that LiveWallpaperHelper reports as
     * AOD-applyable. Everything else is logged and skipped.
     */
    private void applyOneShotAod(ThemeItem item) {
        if (item == null || getActivity() == null) {
            return;
        }
        OneShotExtra aod = item.getOneShotExtra();
        if (aod == null) {
            ThemeLog.e(TAG, "aod is null");
            return;
        }
        if (!aod.isInteractionLiveWallpaper() || !LiveWallpaperHelper.isOneShotWallpaperAodApplyable(item)) {
            ThemeLog.e(TAG, "not support : " + aod.isInteractionLiveWallpaper() + "_" + DisplayModeUtils.getDisplayMode() + "_" + aod.mainAodId + "_" + aod.subAodId);
            return;
        }
        AodSubIdUtils.setAodId(getActivity(), aod.mainAodId, aod.subAodId);
    }

    /**
     * progressDialog is dropped even when it was not showing, and an error from dismiss is logged
     * instead of passed on.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
    }

    /**
     * On the inner screen of a foldable, unless launched from settings, the title margin is 55 in
     * landscape and 50 in portrait; in other cases the current margin stays.
     */
    private void resetTitleMargin() {
        if (titleBarView != null && getActivity() != null && !getActivity().isFinishing() && FoldScreenUtils.isInnerScreen()
                && !FoldScreenUtils.isFromSettings(getActivity())) {
            if (FoldScreenUtils.isScreenLandscape(getActivity())) {
                titleBarView.setTitleMarginDimen(55);
            } else {
                titleBarView.setTitleMarginDimen(50);
            }
        }
    }

    /**
     * Deletes through the category's function manager with this fragment as callback, which leads
     * to deleteEnd; nothing happens if initData did not set the manager up.
     */
    private void deleteResource() {
        if (resFuncManagerHolder != null && resFuncManagerHolder.getResFuncMgr() != null) {
            resFuncManagerHolder.getResFuncMgr().deleteRes(context, themeItem,
                    new DeleteVOBuilder().setCallback(this).build());
        }
    }

    /**
     * Brings the bars back while keeping the layout drawn behind them, with transparent status and
     * navigation bars.
     */
    private void showSystemUi() {
        Window window = getActivity().getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
        // From Android Q the system can draw a contrast scrim behind a transparent navigation bar;
        // turning that off keeps the bar fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// 设置导航条对比度
            window.setNavigationBarContrastEnforced(false);
        }
        ThemeLog.i(TAG, "showSystemUI SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
    }

    /**
     * 是否允许直接下载（wifi 或免流量）
     */
    private boolean isNetworkAllowDownload() {
        return (NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic());
    }

    /**
     * 异步添加key到压缩包
     */
    private void addKeyToZipAsync(final String resPath, final int category, final String packageId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Runs through ThreadManager, so callers continue without waiting for the key to
                // be written.
                AuthorizeUtils.addKeyToZip(ThemeApp.getInstance(), resPath, category, packageId, 2);
            }
        });
    }

    /**
     * Cancels the download first. A priced item not being bought as try-use is then marked paid,
     * and if its file is already on disk while the held right is try-use, the key is written into
     * the zip again. The footer is refreshed and currentBuyType falls back to rightOrBuyType, so
     * the next download uses the held right.
     */
    private void cancelDownloadAndReset() {
        ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).getResDownloadMgr()
                .cancelDownload(context, themeItem, new DownloadVOBuilder().setUpdate(themeItem.getHasUpdate()).build());
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !ThemeUtils.isTryuseRes(currentBuyType)) {
            hasPayed = true;
            if (themeItem.getFlagDownload() && ThemeUtils.isTryuseRes(rightOrBuyType)) {
                addKeyToZipAsync(themeItem.getPath(), fragmentType, themeItem.getPackageId());
            }
        }
        initBtnState();
        currentBuyType = rightOrBuyType;
    }

    /**
     * Returns true when the download may start now: on WLAN or free data traffic, or when the
     * mobile data dialog is not shown. A shown dialog returns false, and the answer comes back
     * through onDialogResult, which re-runs the centre button tap.
     */
    private boolean checkMobileDialog(boolean isConfim) {
        boolean allowDownload = isNetworkAllowDownload();
        if (!allowDownload) {
            boolean shown = dialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, isConfim, themeItem.getCategory());
            if (shown) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cancels any running detail request first so that only the newest answer updates the page,
     * then builds the detail URL with the current VIP state and paid flag and sends it through the
     * query manager, with this fragment receiving the result.
     */
    public void startLoadOnlineInfo() {
        ThemeLog.d(TAG, "startLoadOnlineInfo");
        cancelPreviewDetailTask();
        String previewDetailUrl = videoUrlProvider.getDetailsUri(themeItem, dataGatherInfo, resListInfo, isVipValid, true);
        ResListVO request = new ResListVOBuilder()
                .setThemeItem(themeItem).setDataGatherInfo(dataGatherInfo)
                .setResListInfo(resListInfo).setHasPayed(hasPayed)
                .setPreviewUrl(previewDetailUrl).setPreviewType(101)
                .build();
        if (resQueryManager != null) {
            resQueryManager.requestDetailData(request, this);
        } else {
            ThemeLog.d(TAG, "doPerformLoadOnlineInfo mResQueryManager is null");
        }
    }

    /**
     * Starts a full reload: both load flags are cleared, the footer and the player show their
     * loading state, and the detail request goes out.
     */
    public void startLoadTask() {
        detailLoaded = false;
        previewLoaded = false;
        ThemeLog.d(TAG, "startLoadTask +  isVisibleToUser === " + isVisibleToUser);

        //加载显示详情
        if (!isSupportFlag && !isBookingPending) {
            footViewController.setLoadingView();
        }
        setLoadingState();
        startLoadOnlineInfo();
    }

    /**
     * Changes the player's volume only when it differs from the wanted state, so a matching state
     * causes no call.
     */
    public final void checkPlayerState(boolean volumeState) {
        ThemeLog.d(TAG, "checkPlayerState .volumeState " + volumeState);
        if (playerView != null && volumeState != playerView.getMusicOn()) {
            playerView.setVolume(volumeState);
        }
    }

    public final void deleteRes2() {
        deleteResource();
    }

    /**
     * Reports the pause, shows the paused footer unless the current buy type is try-use, then
     * pauses through the category's download manager.
     */
    public void pauseDownload2() {
        VivoDataReporter.getInstance().reportPreviewPauseBtnClick(fragmentType, resId);
        if (!ThemeUtils.isTryuseRes(currentBuyType)) {
            footViewController.setDownloadPauseStateView(themeItem);
        }
        // 暂停下载
        ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).getResDownloadMgr().pauseDownload(context, themeItem, null);
    }

    /**
     * A free item (price equal to zero) goes to login and the bought check. Otherwise a user
     * confirmation drops any booking, the download starts with the given right if the mobile data
     * check allows it, and the footer is refreshed whether or not it started.
     */
    public final void downLoadWallpaper(boolean isConfirm, String rightType, boolean isUpdate) {
        ThemeLog.d(TAG, "-downLoadWallpaper--, fromUser " + isConfirm + ", buyType " + rightType + ", update " + isUpdate);
        if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
            requestLoginAndBuy();
        } else {
            if (isConfirm) {
                themeItem.setBookingDownload(false);
            }
            if (checkMobileDialog(isConfirm)) {
                startDownloadRes(rightType, isUpdate);
            }
            initBtnState();
        }
    }

    /**
     * Resumes a paused download. A manual call first writes the booking state to the database. A
     * booked download shows the paused footer and resumes. An unbooked one only toasts when
     * offline; online it shows progress, re-authorizes a charged category when the key check asks
     * for it, and resumes.
     */
    public void resumeDownload2(boolean manual) {
        if (manual) {
            DownloadDBUtils.refreshBookingState(context, themeItem.getCategory(), themeItem.getPackageId(), themeItem.isBookingDownload());
        }

        if (themeItem.isBookingDownload()) {
            if (!ThemeUtils.isTryuseRes(currentBuyType)) {
                footViewController.setDownloadPauseStateView(themeItem);
            }
            ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).
                    getResDownloadMgr().resumeDownload(context, themeItem, null);
        } else {
            if (NetworkUtilities.isNetworkDisConnect(fragmentType)) {
                ToastUtils.showNetworkErrorToast();
            } else {
                if (!ThemeUtils.isTryuseRes(currentBuyType)) {
                    footViewController.setDownloadingStateView(themeItem.getDownloadingProgress());
                }
                if (ThemeUtils.isResCharge(fragmentType) && !NetworkUtilities.isNetworkDisConnect(fragmentType)) {
                    if (account2.KeyUtils.needReAuthorized(context, originalPackageId, fragmentType)) {
                        BusinessAbilityHelper.startAuthorize(hashKey, originalPackageId, themeItem, currentBuyType, hasPayed);
                    }
                }
                // 继续下载
                ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).
                        getResDownloadMgr().resumeDownload(context, themeItem, null);
            }
        }
    }

    /**
     * Reports the cancel for category 2, cancels and resets the footer, then reports the result
     * for the item whatever its category.
     */
    public final void cancelDownload2() {
        if (themeItem != null) {
            if (themeItem.getCategory() == 2) {
                VivoDataReporter.getInstance().reportLiveWallpaperDownloadResult(themeItem, position, "cancel", themeItem.getName());
            }
        }
        cancelDownloadAndReset();
        if (themeItem != null) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(), "cancel", themeItem.getResId(),
                    themeItem.getHasUpdate(), themeItem.getName());
        }
    }

    /**
     * Recomputes VIP state from login and the cached member JSON. Not logged in first sets code 1.
     * With member data: expired (end time set, in the past, not valid) gives 4; else not valid and
     * not activated gives 2; valid and activated gives 3; valid but not activated gives 5.
     * Example: valid false, activated false, end time 0 fails the first test and gives 2. Without
     * JSON both flags are false. When the JSON holds no member data the method returns before
     * telling BusinessAbilityHelper.
     */
    public void updateVipUserStatus() {
        boolean isLogined = BusinessAbilityHelper.isLogin();
        if (!isLogined) {
            vipStatus = 1;
        }
        String vipMemberAuthJson = SharedPrefUtils.getStringSPValue(SharedPrefUtils.VIP_MEMBER_INFO_KEY, "");
        if (!TextUtils.isEmpty(vipMemberAuthJson)) {
            MemberInformationQuery vipMemberQuery = JsonParserUtils.getMemberInformationQuery(vipMemberAuthJson);
            final MemberInformationQuery.MemberData member = (vipMemberQuery != null) ? vipMemberQuery.getMemberData() : null;
            if (member == null) {
                return;
            }
            isVipValid = (member.isValid() && member.isActivated());
            isVipNotActivated = (member.isValid() && !member.isActivated());
            if (member.getEndTime() != 0 && member.getEndTime() < System.currentTimeMillis()
                    && !member.isValid()) { // 过期
                vipStatus = 4;
            } else if (!member.isValid() && !member.isActivated()) {
                vipStatus = 2;
            } else if (isVipValid) {
                vipStatus = 3;
            } else if (isVipNotActivated) {
                vipStatus = 5;
            }
        } else {
            isVipValid = false;
            isVipNotActivated = false;
        }
        ThemeLog.i(TAG, "upVipUserStatus isVipStatus == " + vipStatus);
        BusinessAbilityHelper.setIsVipUser(hashKey, isVipValid);
    }

    /**
     * Resumes after the mobile data check; a call from a dialog answer (isConfirm false) counts as
     * manual, so the booking state is written to the database.
     */
    public final void downloadOrPause(boolean isConfirm) {
        if (checkMobileDialog(isConfirm)) {
            resumeDownload2(!isConfirm);
        }
    }

    /**
     * Phones and flips drop the player's loading state first. The preview image is loaded before
     * the video, each only when its flag is set and its URL is not empty.
     */
    public void loadPreviewAndVideo(boolean loadVideo, boolean loadPreView) {
        if (CommonUtils2.getInstance().isPhoneOrFlip()) {
            hideLoadingState();
        }
        if (!loadVideo && !loadPreView) {
            return;
        }
        if (themeItem != null) {
            String uri = getVideoUrl();
            String previewUrl = getPreviewUrl();
            if (!TextUtils.isEmpty(previewUrl) && loadPreView) {
                loadFirstFrame(previewUrl);
            }
            if (!TextUtils.isEmpty(uri) && loadVideo) {
                openUri(uri);
            }
        }
    }

    /**
     * A pause from the user drops any booking before pausing.
     */
    public final void pauseDownloadFromUser(boolean fromUser) {
        if (fromUser) {
            themeItem.setBookingDownload(false);
        }
        pauseDownload2();
    }

    /**
     * Adds the light navigation bar flag to the flags already set, keeping the rest; errors are
     * logged, not thrown.
     */
    public void updateSystemUiInSettings() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Window window = getActivity().getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(option);
                        ThemeLog.d(TAG, "updateSystemUiInSettings");
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "updateSystemUiInSettings err :", e);
        }
    }

    /**
     * Copies fresh detail data into themeItem. It returns without change when item is null, or
     * when the current item has a resource id that differs from item's, so a late answer for
     * another resource cannot overwrite this page.
     */
    public void updateThemeItemFields(ThemeItem item) {
        if (item == null || (!TextUtils.isEmpty(themeItem.getResId()) && !TextUtils.equals(themeItem.getResId(),
                item.getResId()))) {
            if (item != null) {
                ThemeLog.d(TAG, "updateThemeItem, mThemeItem.getResId() is " + themeItem.getResId() + " , item.getResId() is " + item.getResId());
            } else {
                ThemeLog.d(TAG, "updateThemeItem, item is null.");
            }
            return;
        }
        themeItem.setCollectState(item.getCollectState());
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
        themeItem.setSize(item.getSize());
        themeItem.setPreviewUrl(item.getPreviewUrlList());
        themeItem.setVersion(item.getVersion());
        themeItem.setModifyTime(item.getModifyTime());
        themeItem.setRecommend(item.getRecommend());
        themeItem.setTagList(item.getTagList());
        themeItem.setFeatureTagList(item.getFeatureTagList());
        themeItem.setCollectState(item.getCollectState());
        themeItem.setPointDeduct(item.getPointDeduct());
        themeItem.setBeforeTaxPreprice(item.getBeforeTaxPreprice());
        themeItem.setBeforeTaxprice(item.getBeforeTaxprice());
        themeItem.setCurrencySymbol(item.getCurrencySymbol());
        themeItem.setTaxRate(item.getTaxRate());
        themeItem.setVideoUrl(item.getVideoUrl());
        themeItem.setPreview(item.getPreview());
        themeItem.setOperateTags(item.getOperateTags());
        themeItem.setLimitAmount(item.getLimitAmount());
        themeItem.setCouponBalance(item.getCouponBalance());
        themeItem.setCouponType(item.getCouponType());
        themeItem.setDeductPercent(item.getDeductPercent());
        themeItem.setCollectionNum(item.getCollectionNum());
        themeItem.setAuthorList(item.getAuthorList());
        themeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
        themeItem.setThumbnail(item.getThumbnail());
        themeItem.setCashPrice(item.getCashPrice());
        themeItem.setOfficial(item.isOfficial());
        themeItem.setVideoUnfoldUrl(item.getVideoUnfoldUrl());
        themeItem.setUnfoldPreview(item.getUnfoldPreview());
        themeItem.setUnfoldPortraitThumbPath(item.getUnfoldPortraitThumbPath());
        themeItem.setWallpaperCanNotLauncherOnly(item.getWallpaperCanNotLauncherOnly());
        themeItem.setPackageName(item.getPackageName());
        themeItem.setServiceName(item.getServiceName());
        themeItem.setLWPackageType(item.getLWPackageType());
        themeItem.setUnfoldType(item.getUnfoldType());
        // packageNameOverride follows the detail data even when it is empty; the check below fills
        // it in for mp4 items.
        packageNameOverride = item.getPackageName();
        themeItem.setDisCountsList(item.getDisCountsList());
        // An empty or mp4 type with no package name falls back to the online live wallpaper
        // package. Example: type empty and package null give packageNameOverride and the item
        // package as the online package, and type mp4.
        if ((TextUtils.isEmpty(themeItem.getLWPackageType()) || TextUtils.equals("mp4", themeItem.getLWPackageType()))
                && TextUtils.isEmpty(packageNameOverride)) {
            packageNameOverride = ThemeConstants.ONLINE_LIVE_PKG_NAME;
            themeItem.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            themeItem.setLWPackageType("mp4");
        }
        //aod
        if (!TextUtils.equals(themeItem.getOneShotExtra().previewMode, item.getOneShotExtra().previewMode)) {
            themeItem.getOneShotExtra().previewMode = item.getOneShotExtra().previewMode;
            themeItem.getOneShotExtra().mainAodId = item.getOneShotExtra().mainAodId;
            themeItem.getOneShotExtra().subAodId = item.getOneShotExtra().subAodId;
        }
        // Screenshot protection is set again for the updated item, but only while the fragment is
        // attached to the detail activity.
        if (isAdded() && getActivity() != null && getActivity() instanceof ResVideoDetailActivity) {
            ((ResVideoDetailActivity) getActivity()).antiScreenshotProtection(themeItem);
        }
    }

    /**
     * Stops the query manager's running detail task by its custom method name; before initData has
     * created the manager this only logs.
     */
    public void cancelPreviewDetailTask() {
        if (resQueryManager != null) {
            resQueryManager.callCustomMethod("exitPreviewDetailTask");
        } else {
            ThemeLog.d(TAG, "exitPreviewDetailTask mResQueryManager is null");
        }
    }

    /**
     * Starts the download with currentBuyType and the update flag set, after the mobile data
     * check.
     */
    public final void startDownloadIfAllowed(boolean isConfirm) {
        if (checkMobileDialog(isConfirm)) {
            startDownloadRes(currentBuyType, true);
        }
    }

    /**
     * 对话框确认按钮颜色
     */
    public final int getButtonColor() {
        return resListInfo != null && resListInfo.fromSetting
                ? ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_blue_color))
                : context.getColor(R.color.theme_color);
    }

    /**
     * Resolution order: the item's service name; null for a packaged wallpaper whose package is
     * not the online one; the online service when there is no item, no package type, or the online
     * package.
     */
    public final String getLiveWallpaperServiceName() {
        if (themeItem == null) {
            return "com.evmerel.theme.online.livewallpaper.OnlineLiveWallpaperService";
        }
        String serviceName = themeItem.getServiceName();
        if (!TextUtils.isEmpty(serviceName)) {
            return serviceName;
        }
        if (!TextUtils.isEmpty(themeItem.getLWPackageType())
                && !TextUtils.equals(themeItem.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            return null;
        }
        return "com.evmerel.theme.online.livewallpaper.OnlineLiveWallpaperService";
    }

    /**
     * Shows the edit limit dialog when needed and forwards its result to onEditOverLimitResult.
     */
    public final void checkEditOverLimitThenApply() {
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), result -> onEditOverLimitResult(result));
    }

    /**
     * Reports the click, then goes through login and the bought check like a purchase.
     */
    public final void applyOnlineTheme() {
        if (themeItem != null) {
            if (themeItem.getCategory() == 14) {
                VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 5);
            } else {
                reportFootViewClick(6, 0);
            }
        }
        requestLoginAndBuy();
    }

    public void hideLoadingState() {
        if (playerView != null) {
            playerView.setHideLoadingState();
        }
    }

    /**
     * Reads the download state from the database: 1 or 2 shows progress and sets the item's state
     * to 0; 0 shows the paused footer and sets the item's state to 1; any other value resets the
     * item to the plain download view.
     */
    public final void initDownloadingBtnState(int downloadingProgress) {
        int downloadState = DownloadDBUtils.getCurDownloadingState(themeItem.getCategory(), themeItem.getPackageId());
        ThemeLog.d(TAG, "initDownloadingBtnState downloadState=" + downloadState);

        if (downloadState == 1 || downloadState == 2) {
            themeItem.setDownloadState(0);
            footViewController.setDownloadingStateView(downloadingProgress);
        } else if (downloadState == 0) {
            themeItem.setDownloadState(1);
            footViewController.setDownloadPauseStateView(themeItem);
        } else {
            setDownloadStateView();
        }
    }

    /**
     * Requires permission first. The share layout is built once and added to the main layout;
     * later taps only show it again, and release removes it.
     */
    public void shareResource() {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        VivoDataReporter.getInstance().reportShareIconClick(themeItem);
        ViewGroup mMainView = (FrameLayout) rootView.findViewById(R.id.live_wallpaper_layout);
        if (shareLayout == null) {
            shareLayout = mShareService.exportShareViewLayout(getContext(), themeItem, resListInfo, new ShareDialogListener(this));
            mMainView.addView(shareLayout);
        } else {
            mShareService.showShareLayout(shareLayout);
        }
    }

    /**
     * Clears the downloading flag and progress and shows the download view, or the paid variant
     * once paid. It also sets isBookingPending, which later keeps reloads from showing the loading
     * footer.
     */
    public final void setDownloadStateView() {
        isBookingPending = true;
        themeItem.setFlagDownloading(false);
        themeItem.setDownloadingProgress(0);
        if (hasPayed) {
            footViewController.setDownloadHasPlayStateView(themeItem);
        } else {
            footViewController.setDownloadStateView(themeItem);
        }
    }

    /**
     * Shown at most once and only on foldables. Result 1 from LiveWallpaperHelper shows the tips
     * with empty text; with multi-wallpaper support, a static secondary screen or an
     * inner-screen-only wallpaper shows the text tip.
     */
    public final void initWallpaperTipsView() {
        if (isTipsShown) {
            return;
        }
        if (CommonUtils2.getInstance().isFold() && themeItem != null) {
            String packageName = getLiveWallpaperPackageName();
            String liveWallpaperServiceName = getLiveWallpaperServiceName();
            ThemeLog.d(TAG, "initWallpaperTipsView() packageName : "
                    + packageName + " , serviceName : " + liveWallpaperServiceName);
            if (LiveWallpaperHelper.getWallpaperForNotLauncherOnlyResult(themeItem) == 1) {
                showWallpaperTips(true);
            } else if (ThemeUtils.isSupportMultiWallpaper() && (LockPreviewImages.isStaticOnSecondary(themeItem)
                    || MultiWallpaperUtils.isOnlyInnerScreen(packageName, liveWallpaperServiceName))) {
                showWallpaperTips(false);
            }
        }
    }

    /**
     * Installs through the located service with the footer in its installing state. Success
     * switches to the edit view and continues to the edit limit check; installing and failure are
     * only logged. Without the service nothing happens.
     */
    public final void installLiveWallpaperApk() {
        LiveWallpaperService wallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
        if (wallpaperService != null) {
            footViewController.setInstallHasEditTheme();
            wallpaperService.installLiveWallpaperApk(context, themeItem, new ApplyThemeUtils.InstallCallback() {
                @Override
                public void installResult(ThemeConstants.InstallApkResult result) {
                    if (result == ThemeConstants.InstallApkResult.SUCCESS) {
                        ThemeLog.d(TAG, "[installApkLWIfNeed] install success.");
                        footViewController.setDownloadedNewEditTheme();
                        checkEditOverLimitThenApply();
                    } else if (result == ThemeConstants.InstallApkResult.INSTALLING) {
                        ThemeLog.d(TAG, "[installApkLWIfNeed] install installing.");
                    } else if (result == ThemeConstants.InstallApkResult.FAILED) {
                        ThemeLog.d(TAG, "[installApkLWIfNeed] install failed.");
                    }
                }
            }, false, false);
        }
    }

    /**
     * The dialog result is not read: the editor opens with the item's wallpaper info and the entry
     * is reported. isFirstShow is cleared first, which changes what the next onPause passes to the
     * player.
     */
    public final void onEditOverLimitResult(ThemeDialogManager.DialogResult result) {
        isFirstShow = false;
        String wallpaper = ServiceLocator.getService(WallpaperOperateService.class).getThemeWallpaperInfoFromThemeItem(themeItem);
        ResListUtils.gotoEditerActivity(getContext(), 3, themeItem.getCategory(), wallpaper, 1, themeItem.getResId(), 0);
        VivoDataReporter.getInstance().reportThemeEditerEnterBtnClicked(1, themeItem.getResId(),
                themeItem.getName(), themeItem.getCategory(), resListInfo, themeItem);
    }

    /**
     * Interactive wallpapers open the one-shot preview whatever the item, with fast repeat taps
     * swallowed. Otherwise item 102 enters the full preview with immersive bars, and item 101
     * leaves it, shows the bars and restores the detail view. Every path returns true.
     */
    public final boolean onTitleMenuItemClick(MenuItem menuItem) {
        if (themeItem != null) {
            if (themeItem.getCategory() == 14) {
                VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 4);
            } else {
                reportFootViewClick(9, 0);
            }
        }
        if (isInteractionLiveWallpaper()) {
            if (CommonUtils2.isFastClick()) {
                return true;
            }
            startOneShotPreview();
            return true;
        }

        if (menuItem.getItemId() == 102) {
            if (getActivity() instanceof ResVideoDetailActivity) {
                showPreViewViewPager();
            }
            showPreviewDetail(false, false, false, true);
            if (playerView != null) {
                playerView.announceForAccessibility(getString(com.evmerel.theme.R.string.talkback_enter_preview));
            }
            setImmersiveUi();
        } else if (menuItem.getItemId() == 101) {
            showSystemUi();
            ((ResVideoDetailActivity) getActivity()).setmIsFullScreen(Boolean.FALSE);
            previewViewPager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
            showPreviewDetail(true, true, true, true);
        }
        return true;
    }

    @Override
    public void cashRedeemCashShortageDialog() {
        PaymentDialogUtils.showGoldShortageDialog(getContext(), themeItem);
    }

    /**
     * Hides the exchange area and marks the item paid, then downloads it as owned on WLAN or free
     * data, or only refreshes the footer on mobile data.
     */
    @Override
    public void cashRedeemSuccess() {
        if (videoInfoLayout != null) {
            videoInfoLayout.setExchangeLayout(0, false, exchangeClickListener);
        }
        hasPayed = true;
        themeItem.setHasPayed(true);
        if (isNetworkAllowDownload()) {
            startDownloadRes("own", themeItem.getHasUpdate());
        } else {
            initBtnState();
        }
    }

    /**
     * Returns the host's cancel list through the activity's own intent with RESULT_OK, only when
     * the list has entries. The URI grant flags are removed from that intent so the result does
     * not hand them on.
     */
    public void collectSetResult() {
        if (cancelIdList != null && cancelIdList.size() > 0) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    intent.putExtra("cancelList", cancelIdList);
                    intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.setResult(Activity.RESULT_OK, intent);
                }
            }
        }
    }

    /**
     * Posts a change event of type 1 for the deleted item, puts the cancel list into the result
     * and finishes the activity.
     */
    @Override
    public void deleteEnd() {
        // 广播
        if (themeItem != null) {
            ResChangedEventMessage msg = new ResChangedEventMessage(1, themeItem);
            if (msg.getItem() != null) {
                ThemeLog.i(TAG, "8_ResChangedEventMessage, ResId : " + msg.getItem().getResId());
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(msg);
        }
        // 刷新界面
        collectSetResult();
        getActivity().finish();
    }

    /**
     * Inflate listener of the tips stub; marks the tips as shown so they are not inflated again.
     */
    public final void onInflateTipsStub(ViewStub stub, View view) {
        isTipsShown = true;
    }

    /**
     * Forwards the scroll state to the host when it registered as listener in onAttach.
     */
    public void setPageScrollable(boolean scrollable) {
        if (scrollListener != null) {
            scrollListener.listViewPageIsScroll(scrollable);
        }
    }

    public ThemeItem getCurrentThemeItem() {
        return themeItem;
    }

    /**
     * On the inner screen of a foldable, the unfold preview is used when it is set; otherwise the
     * normal preview. Without an item the result is empty, which loadPreviewAndVideo skips.
     */
    public String getPreviewUrl() {
        if (themeItem == null) {
            return "";
        }
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() && !TextUtils.isEmpty(themeItem.getUnfoldPreview())) {
            return themeItem.getUnfoldPreview();
        } else {
            return themeItem.getPreview();
        }
    }

    /**
     * Same choice as getPreviewUrl, between the unfold video and the normal video.
     */
    public String getVideoUrl() {
        if (themeItem == null) {
            return "";
        }
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() && !TextUtils.isEmpty(themeItem.getVideoUnfoldUrl())) {
            return themeItem.getVideoUnfoldUrl();
        } else {
            return themeItem.getVideoUrl();
        }
    }

    public boolean getWallpaperTipIsVisibility() {
        if (wallpaperTipsLayout != null) {
            return wallpaperTipsLayout.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    /**
     * Called when the pick-up details close. The click type sent with the exposure is 3 for two or
     * more clicked modules, 4 for none, or the one module clicked; the time shown is counted from
     * goldShowTime. The window is then destroyed, removed from the main layout and dropped, so the
     * next open builds a new one.
     */
    @Override
    public void goldHideDetails(boolean isOpenNow) {
        int clickType = 0;
        isGoldDialogShowing = false;
        if (themeItem == null || resListInfo == null || freePickUpWindow == null) {
            return;
        }
        ArrayList<Integer> clickModules = freePickUpWindow.getFreeOfChargeClickModule();
        if (clickModules.size() >= 2) {
            clickType = 3;
        } else if (clickModules.size() == 0) {
            clickType = 4;
        } else if (clickModules.size() == 1) {
            clickType = clickModules.get(0);
        }
        VivoDataReporter.getInstance().reportExitHalfDetailExposure(themeItem, resListInfo, clickType,
                freePickUpWindow.getReqId(), freePickUpWindow.getCpdReqId(), System.currentTimeMillis() - goldShowTime);
        ViewGroup mainLayout = (FrameLayout) rootView.findViewById(R.id.live_wallpaper_layout);
        if (mainLayout == null) {
            return;
        }
        if (freePickUpWindow != null) {
            freePickUpWindow.onDestroy();
        }
        mainLayout.removeView(freePickUpWindow);
        freePickUpWindow = null;
    }

    /**
     * Marks the details as open and starts the timer that goldHideDetails reads.
     */
    @Override
    public void goldShouDetails() {
        isGoldDialogShowing = true;
        goldShowTime = System.currentTimeMillis();
    }

    /**
     * 加载第一帧图片
     */
    public void loadFirstFrame(String previewImagePath) {
        if (TextUtils.isEmpty(previewImagePath)) {
            return;
        }
        if (playerView != null) {
            playerView.loadFirstFrame(previewImagePath);
        }
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean showToast) {
    }

    /**
     * A category 14 video is unzipped when its mp4 is missing, then made readable on ThreadManager.
     * If the local file exists it plays and its path is written back into the matching URL.
     * Otherwise the online URL is used.
     */
    public void loadLocalRes() {
        ThemeLog.d(TAG, "loadLocalRes.");
        if (themeItem != null) {
            ThemeUtils.saveBrowsingHistory(themeItem);
            // updateDownLoadedVideoUrl computes the local path and already writes it into the item
            // when the file is present, before the unzip below runs.
            String zipVideoPath = updateDownLoadedVideoUrl();
            File uxFile = new File(zipVideoPath);
            ThemeLog.d(TAG, "loadLocalRes path = " + zipVideoPath + " uxFile.exists() = " + uxFile.exists()
                    + " mThemeItem.getVideoUrl() = " + themeItem.getVideoUrl());
            // 铃音视频未解压时先解压
            if (!uxFile.exists() && themeItem.getCategory() == 14) {
                ThemeFileUtils.mkThemeDirs(uxFile);
                final String mp4Path = ThemePathUtils.getVideoRingMp4Path(themeItem);
                String coreName = com.evmerel.theme.utils.DownloadUtils.getZipVideoCoreName(themeItem);
                com.evmerel.theme.utils.DownloadUtils.upZipVideoTypeCoreFile(mp4Path, themeItem.getPath(), coreName);
                // The permission change is queued only after the unzip call has returned.
                ThreadManager.getInstance().postRunnable(() -> chmodFile(mp4Path));
            }
            if (uxFile.exists()) {
                ThemeLog.i(TAG, "uxFile exists");

                openUri(zipVideoPath);
                if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                    if (themeItem.getVideoUnfoldUrl() == null || !TextUtils.equals(themeItem.getVideoUnfoldUrl(), zipVideoPath)) {
                        themeItem.setVideoUnfoldUrl(zipVideoPath);
                    }
                } else {
                    if (themeItem.getVideoUrl() == null || !TextUtils.equals(themeItem.getVideoUrl(), zipVideoPath)) {
                        themeItem.setVideoUrl(zipVideoPath);
                    }
                }
            } else {
                ThemeLog.i(TAG, "uxFile not exists");
                openUri(themeItem.getVideoUrl());
            }
            // The first frame picked in initData is used when its file exists, else the item's
            // preview URL.
            if (previewImagePath != null) {
                File file = new File(previewImagePath);
                ThemeLog.d(TAG, "loadLocalRes path = " + zipVideoPath + " uxFile.exists() = " + uxFile.exists()
                        + " mThemeItem.getVideoUrl() = " + themeItem.getVideoUrl());
                if (file.exists()) {
                    loadFirstFrame(previewImagePath);
                } else {
                    loadFirstFrame(themeItem.getPreview());
                }
            }
        }
        // The info layout and player updates run even when there is no item.
        if (videoInfoLayout != null && themeItem != null) {
            videoInfoLayout.updateView(themeItem, 0, position, isVipValid, vipStatus);
        }
        if (playerView != null) {
            playerView.setInfoUpdated(true);
        }
    }

    /**
     * Rebuilds the footer. An unpaid item with price above zero shows the pay view. Otherwise:
     * downloaded with an update still downloading shows progress, downloaded shows the downloaded
     * variants, downloading shows progress, list type 15 shows downloaded, and the rest the
     * download view. Example: price 3 and hasPayed false give the pay view whatever the download
     * flags say.
     */
    public void initBtnState() {
        if (themeItem == null) {
            return;
        }
        ThemeLog.v(TAG, "initBtnState " + themeItem.getFlagDownload() + ", " + themeItem.getFlagDownloading() + ",mHasPayed=" + hasPayed);
        if (!hasPayed && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            if (footViewController != null) {
                footViewController.setPayStateView(themeItem);
            }
        } else {
            int mProgress = themeItem.getDownloadingProgress();
            if (themeItem.getFlagDownload()) {
                if (themeItem.getHasUpdate() && themeItem.getFlagDownloading()) {
                    initDownloadingBtnState(mProgress);
                } else {
                    refreshDownloadedState();
                }
            } else if (themeItem.getFlagDownloading()) {
                initDownloadingBtnState(mProgress);
            } else if (themeItem.getListType() == 15) {
                footViewController.setDownloadedStateView(themeItem.getCategory());
            } else {
                setDownloadStateView();
            }
        }
        // Items that LiveWallpaperHelper marks as unsupported on the external screen show a tip
        // with their name, after the margins are recomputed to make room.
        if (LiveWallpaperHelper.isShowNotSupportFlipTips(themeItem)) {
            if (rootView != null && rootView.findViewById(R.id.tv_flip_tips) instanceof TextView) {
                updateNavBarMargins();
                rootView.findViewById(R.id.tv_flip_tips).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tv_flip_tips)).setText(String.format(getString(R.string.flip_not_support_external_screen), themeItem.getName()));
            }
        }
    }

    /**
     * Needs setupViews first, since it uses footView and playerView. It picks the first-frame
     * image, replaces themeItem with the local database record when one exists, derives category,
     * right and id, builds the payment manager, sets up footer colours and managers, the title,
     * the cancel list and the network receiver, then starts the preview.
     */
    public void initData() {
        ThemeLog.d(TAG, "initData.");
        context = getContext();
        accountService = ServiceLocator.getService(AccountService.class);
        if (accountService != null) {
            accountOpenId = accountService.getAccountInfo("openid");
        }
        if (themeItem != null) {
            previewImagePath = themeItem.getThumbnail();
            Map<String, String> previewMap = LiveWallpaperPreviewUrls.create(themeItem).getPreviewUrls();
            // The first frame follows the screen: the main preview on the inner screen, the
            // secondary one otherwise, each only when present. The unfold portrait thumbnail on a
            // foldable's inner screen overrides both.
            if (FoldScreenUtils.isInnerScreen()) {
                if (previewMap.containsKey("main_first_frame_preview")
                        && !TextUtils.isEmpty(previewMap.get("main_first_frame_preview"))) {
                    previewImagePath = previewMap.get("main_first_frame_preview");
                }
            } else {
                if (previewMap.containsKey("secondary_first_frame_preview")
                        && !TextUtils.isEmpty(previewMap.get("secondary_first_frame_preview"))) {
                    previewImagePath = previewMap.get("secondary_first_frame_preview");
                }
            }
            if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() && !TextUtils.isEmpty(themeItem.getUnfoldPortraitThumbPath())) {
                previewImagePath = themeItem.getUnfoldPortraitThumbPath();
            }
            // The local record is looked up by package id, or by resource id when there is no
            // package id.
            ThemeItem localItem = null;
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                localItem = ThemeUtils.getThemeItem(context, themeItem.getPackageId(), themeItem.getCategory());
            } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                localItem = ThemeUtils.getThemeItemByResId(context, themeItem.getResId(), themeItem.getCategory());
            }
            // Online values are merged into the local record before it replaces themeItem: update
            // flag, a higher edition, a missing version, thumbnail, usage, end time, colour,
            // official flag, and prices only when the online price is zero or more, so a negative
            // online price keeps the local one.
            if (localItem != null) {
                localItem.setHasUpdate(themeItem.getHasUpdate());
                if (themeItem.getEdition() > localItem.getEdition()) {
                    localItem.setEdition(themeItem.getEdition());
                }
                if (TextUtils.isEmpty(localItem.getVersion())) {
                    localItem.setVersion(themeItem.getVersion());
                }
                localItem.setThumbnail(themeItem.getThumbnail());
                localItem.setUsage(themeItem.getUsage());
                if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                    localItem.setPrice(themeItem.getPrice());
                    localItem.setPrePrice(themeItem.getPrePrice());
                    localItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                    localItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
                }
                localItem.setEndLeftTime(themeItem.getEndLeftTime());
                localItem.setColorInterval(themeItem.getColorInterval());
                localItem.setOfficial(themeItem.isOfficial());
                themeItem = localItem;
            }
        } else {
            themeItem = new ThemeItem();
        }

        // These four fields are derived from the final themeItem, so a database swap above is
        // reflected in them.
        fragmentType = themeItem.getCategory();
        rightOrBuyType = themeItem.getRight();
        resId = themeItem.getResId();
        currentBuyType = rightOrBuyType;
        // Registers this fragment as the payment callback under hashKey; the payment callbacks
        // check that registration, and release and onDetach remove it.
        BusinessAbilityHelper.constructPaymentManager(hashKey, this, false, true, dataGatherInfo);

        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }
        if (themeItem != null) {
            footView.setCategory(themeItem.getCategory());
            if ((CommonUtils2.getInstance().isFold() && !ThemeUtils.isEditThemeOnline(themeItem) && !themeItem.isOfficial()) || themeItem.isInternalRes()) {
                footView.setIsNeedUseColorInterval(true);
            }
            String clrKey = ThemeColorUtils.DEFAULT_COLOR_KEY;
            if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
                clrKey = themeItem.getColorInterval();
            }
            footView.setColorKey(clrKey);
            // The loading footer is skipped while a booking is pending or the online switch is
            // off.
            if (footViewController != null && SharedPrefUtils.getOnlineSwitchState() && !isBookingPending) {
                footViewController.setLoadingView();
            }
            resFuncManagerHolder = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
            resQueryManager = resFuncManagerHolder.getResQueryMgr();
        }
        initTitleView();
        cancelIdList = ((ResVideoDetailActivity) getActivity()).getCancelIdList();
        // Unregisters before registering, so calling initData again leaves one registration.
        if (screenReceiver != null) {
            if (isReceiverRegistered) {
                screenReceiver.unRegisterReceiver(getContext());
                isReceiverRegistered = false;
            }
            screenReceiver.registerReceiver(getContext(), fragmentType);
            isReceiverRegistered = true;
        }
        playerView.setThemeInfo(themeItem);
        loadPreviewAndVideo(true, true);
    }

    /**
     * Builds the title bar with the preview menu item 102 and white styling that ignores night
     * mode. Navigation clicks go to onTitleNavigationClick and menu clicks to
     * onTitleMenuItemClick.
     */
    public void initTitleView() {
        titleBarView = (VTitleBarView) rootView.findViewById(R.id.livewallpaper_preview_title_bar_view);
        titleBarView.showInCenter(false).setNavigationContentDescription().setNavigationIcon(3909).setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F)
                .addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102)
                .disableToolbarNightMode().setFitSystemHeightByWindowInsets(false).setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT)
                .setMenuItemClickListener(this::onTitleMenuItemClick)
                .setNavigationOnClickListener(view -> {
                    onTitleNavigationClick(view);
                });
        if (titleBarView != null) {
            titleBarView.setTitleTextColor(getResources().getColor(R.color.vigour_title_btn_text_personal_white));
            titleBarView.setNavigationIconTint(ColorStateList.valueOf(Color.WHITE), PorterDuff.Mode.SRC_IN);
        }
        if (!TextUtils.isEmpty(themeItem.getName())) {
            titleBarView.setTitle(themeItem.getName());
            ThemeUtils.setPriorityFocus(titleBarView, themeItem.getName());
        }
        // The preview item is kept clear of a navigation bar on the right, then the fold title
        // margin is applied.
        LockPreviewImages.avoidRightNavigationBar(titleBarView, 102);
        resetTitleMargin();
    }

    /**
     * True when connected. When disconnected it returns false: silently on lite builds, with the
     * online content dialog when the online switch is off, and with a toast otherwise.
     */
    public boolean isNetworkReadyForDownload() {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            return true;
        }
        if (CommonUtils2.getInstance().isLite()) {
            return false;
        }
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            dialogManager.showOnlineContentDialog();
        } else {
            ToastUtils.showToast(getActivity(), getString(com.evmerel.theme.R.string.make_font_network_not_toast));
        }
        return false;
    }

    /**
     * Reapplies the fold margin with reset allowed, so leaving landscape clears it.
     */
    public void onConfigChangedTitle(Configuration config) {
        adaptFoldMargin(true);
    }

    /**
     * Left button: statuses 0, 1, 7 and 8 only warn when offline, 2 and 3 cancel the download, and
     * 4, 5, 15 and 20 delete the resource; other statuses do nothing.
     */
    @Override
    public void leftBtnClick(boolean fromUser) {
        ThemeLog.d(TAG, "leftBtnClick fromUser is " + fromUser + ",mFootView.getBtnStatus()=" + footView.getBtnStatus());

        switch (footView.getBtnStatus()) {
            case 0:
            case 1:
            case 7:
            case 8:
                if (NetworkUtilities.isNetworkDisConnect(fragmentType)) {
                    ToastUtils.showNetworkErrorToast();
                }
                break;
            case 2:
            case 3:
                if (themeItem != null && themeItem.getCategory() == 2) {
                    reportFootViewClick(5, 0);
                }
                cancelDownload2();
                break;
            case 4:
            case 5:
            case 15:
            case 20:
                if (themeItem != null && themeItem.getCategory() == 14) {
                    VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 11);
                } else {
                    reportFootViewClick(8, 0);
                }
                deleteRes2();
                break;
            default:
        }
    }

    /**
     * Empty URIs are ignored; otherwise the player gets the URI together with whether the fragment
     * is resumed.
     */
    public void openUri(String uri) {
        ThemeLog.d(TAG, "openUri =" + uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (playerView != null) {
            playerView.initViewPager2VedioState(isResumed, uri);
        }
    }

    /**
     * Applies through applyManager and asks it to keep the sound when the player's music is on;
     * applyWallpaper creates applyManager before calling this.
     */
    public final void realApplyLiveWallpaper() {
        boolean needMusicWhileGotoLauncher = playerView != null && playerView.getMusicOn();
        ThemeLog.d(TAG, "realApplyLiveWallpaper: " + needMusicWhileGotoLauncher);
        applyManager.startApplyWallpaper(needMusicWhileGotoLauncher);
    }

    @Override
    public void noCacheAndDisconnected(boolean showToast) {
    }

    @Override
    public void noSupportCashRedeem(String msg) {
        ToastUtils.showToast(getContext(), msg);
        if (videoInfoLayout != null) {
            videoInfoLayout.setExchangeLayout(0, false, exchangeClickListener);
        }
    }

    /**
     * VIP state is recomputed first because the detail URL includes it. reqOnline true also resets
     * the page to its loading state; false only re-sends the detail request.
     */
    public void reloadPreviewData(boolean reqOnline) {
        updateVipUserStatus();
        if (reqOnline) {
            startLoadTask();
        } else {
            startLoadOnlineInfo();
        }
    }

    /**
     * Only request 4001 is handled: a non-zero comment count that differs from the item's updates
     * the count and the comment layout; a zero count is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            ThemeLog.d(TAG, "onActivityResult .data is null, return");
            return;
        }
        ThemeLog.d(TAG, "onActivityResult .requestCode is " + requestCode + ", resultCode is " + resultCode);
        if (requestCode == 4001) {
            int commentNum = data.getIntExtra("commentNum", 0);
            if (commentNum == 0) {
                return;
            }
            if (commentNum != themeItem.getCommentNum()) {
                themeItem.setCommentNum(commentNum);
                behaviorInfoLayout.updateCommentLayout();
            }
        }
    }

    /**
     * Keeps the host as scroll listener when it implements the interface and creates the agreement
     * helper with this fragment as callback.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof PreviewScrollListener) {
            scrollListener = (PreviewScrollListener) activity;
        }
        splashCallback = new UserAgreementHelper(this);
    }

    /**
     * With the pick-up window open, back hides the smart window if shown, else the purchase
     * layout, and returns false. When the shortcut dialog is due it is shown and the result is the
     * negation of isShowPreviewPending, read right after showing, so the answer to this dialog is
     * not yet in it. Otherwise the result is set and false is returned.
     */
    public boolean onBackPressed() {
        isFirstShow = false;
        if (freePickUpWindow != null) {
            if (this.smartWindowView != null && this.smartWindowView.getVisibility() == View.VISIBLE) {
                this.smartWindowView.setVisibility(View.GONE);
                ThemeLog.i(TAG, "==onBackPressed==mSmartWindowView");
            } else {
                freePickUpWindow.setHideFreeDialog(true);
                freePickUpWindow.hidePurchaseLayout();
                ThemeLog.i(TAG, "==onBackPressed==mFreePickUpBottomWindow");
            }
            return false;
        } else if (shouldShowShortcutDialog()) {
            ThemeDialogManager.showAddWallpaperShortcutsDialog(getContext(), new com.evmerel.theme.utils.ClickCallback() {
                @Override
                public void onClick(int which, boolean alsoSetting) {
                    if (alsoSetting) {
                        isShowPreviewPending = true;
                        collectSetResult();
                    }
                }
            }, getStatisticsPageName(), fragmentType, ThemeConstants.START_PATH, 2, false);
            return !isShowPreviewPending;
        }
        collectSetResult();
        return false;
    }

    /**
     * Like the other payment callbacks below, it does nothing once the payment manager is released
     * or the fragment is detached.
     */
    @Override
    public void onCheckBoughtError() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        initBtnState();
    }

    @Override
    public void onCheckBoughtFailed(boolean reBuy) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        checkBoughtFailed(reBuy);
    }

    /**
     * After a successful bought check, a price of zero or more marks the resource as paid, then
     * the download starts as owned on WLAN or free data, else only the footer is refreshed.
     */
    @Override
    public void onCheckBoughtSuccess() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            BusinessAbilityHelper.setThemeHasPayed(context, resId, themeItem.getCategory());
        }
        if (isNetworkAllowDownload()) {
            startDownloadRes("own", themeItem.getHasUpdate());
        } else {
            initBtnState();
        }
    }

    @Override
    public void onCheckPaymentFailed() {

    }

    /**
     * Authorizes the resource as owned once the payment check succeeds, with the current paid
     * flag.
     */
    @Override
    public void onCheckPaymentSuccess() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        BusinessAbilityHelper.startAuthorize(hashKey, themeItem.getPackageId(), themeItem, "own", hasPayed);
    }

    /**
     * Refreshes the footer and opens the confirm order dialog with the deduction info; this
     * callback has no release check.
     */
    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> info) {
        initBtnState();
        BusinessAbilityHelper.showConfirmOrderDialog(hashKey, context, themeItem, false, info, -1);
    }

    /**
     * Starts the free pick-up flow. With the online switch off the online content dialog opens and
     * the action waits as 102. Then the click is reported and the network checked. A logged-in
     * user gets the window in a bottom sheet, both built once and reused; a visible sheet is
     * dismissed before being built again. Others are sent to account login.
     */
    public void onClickGetEventsFree(boolean reqCouponOnly) {
        ThemeLog.v(TAG, "onClickGetEventsFree");
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            ThemeDialogManager dialogManager = this.dialogManager;
            if (dialogManager != null) {
                dialogManager.showOnlineContentDialog();
                pendingDialogAction = 102;
                return;
            }
        }
        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                "6", fragmentType, vipStatus, resId, reqCouponOnly, themeItem, resListInfo.listId, resListInfo);
        if (!isNetworkReadyForDownload()) {
            return;
        }

        if (BusinessAbilityHelper.isLogin()) {
            updateSystemUiInSettings();
            if (freePickUpWindow == null) {
                freePickUpWindow = new FreePickUpBottomWindow(getActivity(), themeItem, this, 2);
                freePickUpWindow.initView();
            }
            if (freePickUpSheet != null && freePickUpSheet.isShowing()) {
                freePickUpSheet.dismiss();
            }
            if (freePickUpSheet == null && getActivity() != null) {
                freePickUpSheet = new com.torviria.widget.sheet.BottomSheetDialog(getActivity());
                freePickUpSheet.setTitle(ThemeApp.getInstance().getResources().getString(com.evmerel.theme.R.string.free_pick_up));
                freePickUpSheet.setCancelable(true);
                freePickUpSheet.setEdgeToEdgeEnabled(true);
                // Every time the sheet shows, its navigation bar flags are adjusted for day or
                // night mode.
                freePickUpSheet.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        updateSheetSystemUi(freePickUpSheet);
                    }
                });
            }
            // The window becomes the sheet's content on each call, both are linked to each other,
            // and data loading starts for the item.
            freePickUpSheet.setContentView(freePickUpWindow);
            freePickUpSheet.build();
            freePickUpWindow.setFreePickUpBottomSheetDialog(freePickUpSheet);
            freePickUpWindow.setResourceDetailsShouHide(this);
            freePickUpWindow.setResourceDetailsShouHide(this);
            freePickUpWindow.showLoadDialog();
            freePickUpWindow.setData(themeItem);
        } else {
            BusinessAbilityHelper.toVivoAccount((Activity) getContext());
        }
    }

    /**
     * Title margins on every change; navigation bar margins only when the bar state changed; the
     * fold title layout only when the orientation changed.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        resetTitleMargin();
        if (navBarHelper != null && navBarHelper.getNavBarOn() != navBarOnCache) {
            updateNavBarMargins();
        }
        if (lastOrientation != configuration.orientation) {
            lastOrientation = configuration.orientation;
            onConfigChangedTitle(configuration);
            LockPreviewImages.avoidRightNavigationBar(titleBarView, 102);
        }
    }

    /**
     * Registers for EventBus before any view exists, creates the dialog manager and the network
     * monitor, and sets the window to draw behind transparent bars; window errors are logged.
     * Foldables also refresh the launcher taskbar state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        dialogManager = new ThemeDialogManager(getActivity(), this);

        if (screenReceiver == null) {
            screenReceiver = new ConnectivityMonitor(this);
        }

        try {
            Window window = getActivity().getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(0x80000010);
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }

                // setNavigationBarColor only takes effect when the window draws its own system bar
                // backgrounds, so this flag is added before the colour is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// 设置导航条对比度
                    window.setNavigationBarContrastEnforced(false);
                }
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "onCreate exception :" + e.getMessage());
        }
        if (CommonUtils2.getInstance().isFold()) {
            if (launcherTaskbarHelper == null) {
                launcherTaskbarHelper = new TaskBarManager(getActivity());
            }
            launcherTaskbarHelper.updateLauncherTaskBarShow();
        }

        SmartWindowUtils.queryFreeFormAppInfoList();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vertical_live_wallpaper_layout, container, false);
        return rootView;
    }

    /**
     * release runs before the framework's onDestroy; taskbar, smart window and footer are
     * destroyed after it.
     */
    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
        if (launcherTaskbarHelper != null) {
            launcherTaskbarHelper.onDestroy();
        }
        if (smartWindowView != null) {
            smartWindowView.onDestroy();
        }
        if (footView != null) {
            footView.onDestroy();
        }
    }

    /**
     * Repeats much of release's teardown and also frees releasableResHolder and the dialog
     * manager's callback; pending button refreshes are removed before detaching.
     */
    @Override
    public void onDetach() {
        if (playerView != null) {
            playerView.onRelease();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (applyManager != null) {
            applyManager.releaseRes();
        }
        if (resFuncManagerHolder != null && resFuncManagerHolder.getResFuncMgr() != null) {
            resFuncManagerHolder.getResFuncMgr().destroy();
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        if (releasableResHolder != null) {
            releasableResHolder.releaseRes();
        }
        if (dialogManager != null) {
            dialogManager.resetCallback();
        }
        BusinessAbilityHelper.releaseCallback(hashKey);
        if (footViewController != null) {
            footViewController.resetCallback();
        }
        cancelPaymentQuitTask();
        if (stateHandler != null) {
            stateHandler.removeCallbacksAndMessages(null);
        }
        super.onDetach();
    }

    /**
     * Skipped when the activity is finishing. Continuing on mobile data clears the booking and
     * choosing booking sets it; both re-run the centre button as not from the user, so there is no
     * permission prompt and the confirm flag is false. An agreement runs the pending action.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            themeItem.setBookingDownload(false);
            centerBtnClick(false);
        } else if (dialogResult == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            themeItem.setBookingDownload(true);
            centerBtnClick(false);
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            handleAgreeDialogResult();
        }
    }

    /**
     * A full-screen status of true hides the details. With the online switch off only the footer
     * and title are restored, whatever the screen status.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onFullScreenEvent(FullScreenChangedMessage msg) {
        boolean isShowDetail = !msg.getScrrenStatus();
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            showPreviewDetail(false, true, true, false);
        } else {
            showPreviewDetail(isShowDetail, isShowDetail, isShowDetail, isShowDetail);
        }
        if (isShowDetail) {
            ThemeUtils.setPriorityFocus(titleBarView, themeItem.getName());
            // Back from the full preview brings the bars back, as its close item (101) does.
            showSystemUi();
        }
    }

    /**
     * A signed-in user with a running download gets it cancelled and reset; otherwise only the
     * footer is refreshed.
     */
    @Override
    public void onGetAuthorizeFailed(int authorizeCode) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        String accountID = accountService != null ? accountService.getAccountInfo("openid") : "";
        if (!TextUtils.isEmpty(accountID) && themeItem.getFlagDownloading()) {
            cancelDownloadAndReset();
        } else {
            initBtnState();
        }
    }

    /**
     * Remembers whether the paid cache must be cleared at release, then checks the payment using
     * the stored order numbers.
     */
    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions authorizeObject) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        if (authorizeObject != null && authorizeObject.isNeedPendingClearCachePayedState()) {
            needClearPayedState = true;
        }
        BusinessAbilityHelper.startCheckPayment(hashKey, payOrderNum, orderNum);
    }

    /**
     * Stores the new right in both buy-type fields and the open id on the item. Downloaded and
     * idle: the key is written into the zip, right and verify flag saved, the database updated and
     * the purchase announced. Downloading: the database is updated and the download continued by
     * its state. Otherwise the footer is refreshed.
     */
    @Override
    public void onGetAuthorizeSuccess(String newRight, int verifFlag, String right, PaymentOptions authorizeObject) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        ThemeLog.v(TAG, "onGetAuthorizeSuccess buyType:" + newRight + ", " + themeItem.getFlagDownload()
                + ", " + themeItem.getFlagDownloading() + ", mNewRight:" + currentBuyType);
        currentBuyType = newRight;
        rightOrBuyType = newRight;
        themeItem.setOpenId(accountService != null ? accountService.getAccountInfo("openid") : "");
        int catId = fragmentType;
        if (themeItem.getFlagDownload() && !themeItem.getFlagDownloading()) {
            addKeyToZipAsync(themeItem.getPath(), catId, themeItem.getPackageId());
            themeItem.setRight(currentBuyType);
            themeItem.setVerifFlag(1);
            initBtnState();
            BusinessAbilityHelper.updateDb(hashKey, context, catId, themeItem.getPackageId(), themeItem.getPrice(), newRight, 1);
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            BusinessAbilityHelper.notifyResBought(context, catId, themeItem.getPackageId());
        } else if (themeItem.getFlagDownloading()) {
            BusinessAbilityHelper.updateDb(hashKey, context, catId, themeItem.getPackageId(), themeItem.getPrice(), newRight, 1);
            int downloadingState = DownloadDBUtils.getCurDownloadingState(catId, themeItem.getPackageId());
            // A booked download without WLAN keeps waiting. Database state 0 resumes, state 1 is
            // left as it is, and any other state starts the download again with the new right.
            if (themeItem.isBookingDownload() && !isNetworkAllowDownload()) {
                ThemeLog.d(TAG, "in booking status, wait for wifi.");
            } else if (downloadingState == 0) {
                resumeDownload2(false);
            } else if (downloadingState != 1) {
                ThemeLog.v(TAG, "startDownloadRes again");
                ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).
                        getResDownloadMgr().startDownloadRes(context, themeItem,
                                new DownloadVOBuilder().
                                        setUpdate(themeItem.getHasUpdate()).setDownloadRight(currentBuyType).
                                        build());
            }
        } else {
            initBtnState();
        }
    }

    @Override
    public void onGetGoldFail() {
        ((com.evmerel.theme.utils.ThemeUtilsHelperImpl) com.evmerel.theme.utils.ThemeUtilsHelperImpl.getInstance()).showGoldErrorToast();
    }

    /**
     * Enough gold for the cash price opens the exchange dialog unless one is showing; its confirm
     * starts a cash redeem order while the payment manager still exists. Too little gold opens the
     * shortage dialog. Example: 80 coins against a cash price of 100 gives the shortage dialog.
     */
    @Override
    public void onGetGoldSuccess(int goldCount) {
        if (goldCount >= themeItem.getCashPrice()) {
            if (goldExchangeDialog == null || !goldExchangeDialog.isShowing()) {
                goldExchangeDialog = PaymentDialogUtils.showGoldExchangeDialog(getContext(), String.valueOf(goldCount),
                        themeItem, new PaymentDialogUtils.ExchangeDialogListener() {
                            @Override
                            public void onDialogNegativeClick(String clickType) {
                            }

                            @Override
                            public void onDialogPositiveClick(String clickType, String sliverCoin) {
                                if (!BusinessAbilityHelper.isPaymentManagerReleased(hashKey)) {
                                    BusinessAbilityHelper.startCashRedeemOrder(hashKey, getContext(), themeItem, ResVideoFragment.this);
                                }
                            }
                        });
            }
        } else {
            PaymentDialogUtils.showGoldShortageDialog(getContext(), themeItem);
        }
    }

    /**
     * Shows the exchange dialog for the given coin amount and item unless one is already showing;
     * the redeem order on confirm is placed for themeItem.
     */
    @Override
    public void onGoldCoinsExchangedImmediately(String sliverCoin, ThemeItem item) {
        if (goldExchangeDialog == null || !goldExchangeDialog.isShowing()) {
            goldExchangeDialog = PaymentDialogUtils.showGoldExchangeDialog(getContext(), sliverCoin,
                    item, new PaymentDialogUtils.ExchangeDialogListener() {
                        @Override
                        public void onDialogNegativeClick(String clickType) {
                        }

                        @Override
                        public void onDialogPositiveClick(String clickType, String coin) {
                            if (!BusinessAbilityHelper.isPaymentManagerReleased(hashKey)) {
                                BusinessAbilityHelper.startCashRedeemOrder(hashKey, getContext(), themeItem, ResVideoFragment.this);
                            }
                        }
                    });
        }
    }

    /**
     * Applies the event to themeItem and stops when it does not concern it. A change of type 8
     * announces completion through TalkBack, takes a new one-shot extra, re-reads package name,
     * inner id and edition, and may start the one-shot preview. The footer refresh is posted to
     * stateHandler for every matching change.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage msg) {
        ThemeLog.d(TAG, "onHandleResChangedEvent.");
        boolean changed = ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, msg);
        if (!changed) {
            return;
        }
        if (msg.getChangedType() == 8) { //下载完成
            if (footView != null && !msg.getItem().getPaperDownCaceled() && msg.getItem().getFlagDownload()
                    && AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())) {
                footView.announceForAccessibility(getString(com.evmerel.theme.R.string.notification_download_complete));
            }

            if (!TextUtils.isEmpty(msg.getItem().getOneShotExtra().aodPath)) {
                themeItem.inflateOneShotExtra(msg.getItem().getOneShotExtraStr());
            }
            // For category 2 the package name is re-read from the database, and the inner id is
            // taken from the event only when the item has none (zero or below).
            if (2 == themeItem.getCategory()) {
                String mPkgNameTmp = LiveWallpaperHelper.getPackageNameFromDb(getContext(), themeItem.getPackageId());
                themeItem.setPackageName(mPkgNameTmp);
                if (themeItem.getInnerId() <= 0) {
                    themeItem.setInnerId(msg.getItem().getInnerId());
                }
            }
            // apk items take the edition stored in the database unless the lookup returns -1.
            if (TextUtils.equals(themeItem.getLWPackageType(), "apk")) {
                int mApkEdition = LiveWallpaperHelper.getEditionFromDb(getContext(), themeItem.getPackageId());
                if (mApkEdition != -1) {
                    themeItem.setEdition(mApkEdition);
                }
            }
            if (themeItem.getFlagDownload() && autoPreviewAfterDownload && isVisible()) {
                ThemeLog.i(TAG, "auto startOntShotPreview");
                startOneShotPreview();
            }
        }
        stateHandler.sendEmptyMessage(MSG_INIT_BTN_STATE);
    }

    /**
     * The toast shows only for this resource and only without free data traffic.
     */
    @Override
    public void onMobileConnectedToast(String resId) {
        ThemeLog.v(TAG, "onMobileConnectedToast resId:" + resId);
        if (themeItem != null && TextUtils.equals(resId, themeItem.getResId()) && !BusinessAbilityHelper.freeDataTraffic()) {
            ToastUtils.showMobileConnectedToast();
        }
    }

    /**
     * Leaving type 1 for any type but 0 dismisses the network dialog and, when one was open,
     * continues as if mobile data were accepted. A change from 0 to 2 reloads the page. Otherwise
     * a running download without free data is marked with state 1 and shown paused. Example: 1 to
     * 2 takes only the first branch.
     */
    @Override
    public void onNetworkChange(int oldNetType, int newNetType) {
        ThemeLog.v(TAG, "onNetworkChange " + oldNetType + ", " + newNetType);
        if (oldNetType == 1 && newNetType != 0) {
            if (null != dialogManager) {
                if (dialogManager.dismissNetworkDialog()) {
                    onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
                }
            }
            return;
        }
        if (newNetType == 2) {
            if (oldNetType == 0 && newNetType != 0) {
                reloadPreviewData(true);
            }
            return;
        }

        if (themeItem == null || !themeItem.getFlagDownloading() || BusinessAbilityHelper.freeDataTraffic()) {
            return;
        }

        ThemeLog.d(TAG, "onNetworkChange, curTheme downloading");
        themeItem.setDownloadState(1);
        if (!ThemeUtils.isTryuseRes(currentBuyType)) {
            footViewController.setDownloadPauseStateView(themeItem);
        }
    }

    public void onOverseasPayOrderSuccess(String payCurrency, String payCountryCode, String price, String preprice) {

    }

    /**
     * Stops the player, passing isFirstShow and then setting it back to true, closes the exposure,
     * stops the marquee, hides a purchase layout left open and pauses the smart window.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        if (playerView != null) {
            playerView.setViewPager2Visible(false);
            playerView.onPause(isFirstShow);
            isFirstShow = true;
        }
        reportExposeTime();
        videoInfoLayout.isShowMarqueeText(false);
        if (isGoldDialogShowing && freePickUpWindow != null) {
            freePickUpWindow.hidePurchaseLayout();
        }
        if (smartWindowView != null) {
            smartWindowView.onPause(false);
        }
    }

    /**
     * Replaces any earlier payment-quit task with a new one built for this order and posted
     * through ThreadManager.
     */
    @Override
    public void onPayFailed(String failedMsg) {
        cancelPaymentQuitTask();
        String[] urls = new String[]{ThemeUriUtils.getInstance().getPaymentQuitUri(themeItem, orderNum)};
        paymentQuitTask = new GetPaymentQuitTask();
        ThreadManager.getInstance().postTask(paymentQuitTask, urls);
    }

    /**
     * Clears retry state, shows the failure toast for priced items and refreshes the footer.
     */
    @Override
    public void onPayOrderFailed() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        isPayPriceRetrying = false;
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            ToastUtils.showPayOrderFailedToast();
        }
        initBtnState();
    }

    /**
     * Retries by re-requesting detail data, up to MAX_PAY_PRICE_RETRY times. Example with the cap
     * at 3: errors one to three reload; the fourth resets the count, dismisses the pay dialog and
     * shows the failure toast.
     */
    @Override
    public void onPayOrderPriceError() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        isPayPriceRetrying = true;
        if (payPriceErrorCount < MAX_PAY_PRICE_RETRY) {
            payPriceErrorCount++;
            reloadPreviewData(false);
        } else {
            payPriceErrorCount = 0;
            isPayPriceRetrying = false;
            BusinessAbilityHelper.dismissPayDialog(hashKey);
            ToastUtils.showPayOrderFailedToast();
        }
    }

    /**
     * Stores the order number in both fields. A priced item opens the payment plugin on the
     * context, which is cast to an activity; a free one downloads as owned. The try-use purchase
     * is reported afterwards.
     */
    @Override
    public void onPayOrderSuccess(String originalPayOrderNum, String openId, String packageId, CreateOrderEntry createOrderResult) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        isPayPriceRetrying = false;
        orderNum = originalPayOrderNum;
        payOrderNum = originalPayOrderNum;
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            BusinessAbilityHelper.startPlayPluginPayment(hashKey, (Activity) context, createOrderResult, themeItem);
        } else {
            startDownloadRes("own", themeItem.getHasUpdate());
        }

        VivoDataReporter.getInstance().reportTryUseResBuyIfneed(themeItem.getResId(), themeItem.getPackageId(), themeItem.getCategory(), payOrderNum);
    }

    /**
     * For source type 7 the page first shows the task toast or the toast view. The item is then
     * marked paid and downloaded on WLAN or free data, the info layout updated, and for source
     * type 7 the activity result 10000 carries the order number.
     */
    @Override
    public void onPaySuccess() {
        ThemeLog.d(TAG, "onPaySuccess: ");
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        HtmlRelateInfoVo vo = HtmlRelateInfoHelper.getInstance().getHtmlRelateInfoVo();
        if (context != null && context instanceof ResVideoDetailActivity && ((ResVideoDetailActivity) context).resSourceType == 7) {
            if (HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
                ToastUtils.showToast(ThemeApp.getInstance(), HtmlRelateInfoHelper.getInstance().getTaskToast());
            } else if (vo != null && vo.getmHtmlInfoType() == 2) {
                showToastView(true);
            }
        }
        hasPayed = true;
        themeItem.setHasPayed(true);
        if (isNetworkAllowDownload()) {
            startDownloadRes("own", themeItem.getHasUpdate());
        } else {
            initBtnState();
        }
        if (videoInfoLayout != null) {
            videoInfoLayout.setExchangeLayout(0, false, exchangeClickListener);
            videoInfoLayout.updateTagsAfterPaying();
        }
        if (context != null && context instanceof ResVideoDetailActivity && ((ResVideoDetailActivity) context).resSourceType == 7) {
            Intent data = new Intent();
            data.putExtra("result", true);
            data.putExtra("ordernum", payOrderNum);
            ThemeLog.d(TAG, "onPaySuccess:intent= " + data);
            getActivity().setResult(10000, data);
        }
    }

    /**
     * Reports complete or failed only for category 2 downloads whose package id and category match
     * this item.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage resDownLoadEventMessage) {
        if (TextUtils.equals(resDownLoadEventMessage.pkgId, themeItem.getPackageId()) && resDownLoadEventMessage.resType == themeItem.getCategory() && themeItem.getCategory() == 2) {
            if (resDownLoadEventMessage.success) {
                VivoDataReporter.getInstance().reportLiveWallpaperDownloadResult(themeItem, position, "complete", themeItem.getName());
            } else {
                VivoDataReporter.getInstance().reportLiveWallpaperDownloadResult(themeItem, position, "failed", themeItem.getName());
            }
        }
    }

    /**
     * On a foldable's inner screen the full preview is closed first. Then the exposure starts, the
     * video resumes, margins are refreshed, waiting logins are resumed, and an open pick-up window
     * refreshes coins and CPD state.
     */
    @Override
    public void onResume() {
        ThemeLog.d(TAG, "onResume.===");
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ResVideoDetailActivity && previewViewPager != null && indicatorLayout != null) {
                ((ResVideoDetailActivity) activity).setmIsFullScreen(Boolean.FALSE);
                previewViewPager.setVisibility(View.GONE);
                showPreviewDetail(true, true, true, true);
            }
        }
        isResumed = true;
        super.onResume();
        reportExpose();
        resumeVideoFragment();
        updateNavBarMargins();
        videoInfoLayout.isShowMarqueeText(true);
        handleLoginResult();
        if (freePickUpWindow != null) {
            freePickUpWindow.requestCoins();
            if (CpdExperienceManager.getInstance().isCPDNeedExperienceApp()) {
                freePickUpWindow.refreshExperienceInfo(true);
            }
            freePickUpWindow.refreshCpdLayout();
        }
    }

    /**
     * Saves the item only when it has a resource id, plus volume, page type, flags and list info.
     * The bundle is emptied if it turns out too large after the framework has added its own state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (themeItem != null && themeItem.getResId() != null) {
            outState.putSerializable(INFO_KEY, themeItem);
        }
        if (playerView != null) {
            outState.putBoolean(VOLUME_STATE_KEY, playerView.getMusicOn());
        }
        if (playerView != null) {
            outState.putInt(FRAGMENT_TYPE_KEY, pageType);
        }
        outState.putBoolean(SINGLE_RES_KEY, isSingleRes);
        outState.putBoolean(IS_FROM_SETTING_KEY, resListInfo.fromSetting);
        outState.putSerializable("SaveResListInfo", resListInfo);
        super.onSaveInstanceState(outState);
        if (ThemeUtils.isBundleTooLarge(outState)) {
            outState.clear();
            ThemeLog.d(TAG, "onSaveInstanceState Bundle clear");
        }
    }

    /**
     * Resets the account info and sends the user to login, then refreshes the footer.
     */
    @Override
    public void onSkVerifyFail() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        isPayPriceRetrying = false;
        BusinessAbilityHelper.resetAccountInfo();
        BusinessAbilityHelper.toVivoAccount(getActivity());
        initBtnState();
    }

    /**
     * Swaps the user agreement dialog for the user instructions dialog.
     */
    @Override
    public void onSpanClick(View v) {
        dialogManager.hideUserAgreementDialog();
        dialogManager.showUserInstructionsNewDialog();
    }

    /**
     * Hides the player's pager and shows the first frame, then reports the info layout exposure.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.setViewPager2Visible(false);
            playerView.showFistFrame();
        }

        if (videoInfoLayout != null) {
            videoInfoLayout.reportlayoutExpose();
        }
    }

    /**
     * Refreshes the footer and tells the user the resource cannot be bought in this country
     * setting.
     */
    @Override
    public void onTollCountryVerifyFail() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(hashKey) || isDetached()) {
            return;
        }
        initBtnState();
        ToastUtils.showToast(context, R.string.res_is_not_support_to_buy);
    }

    /**
     * Order matters: injection and helpers first, then restored state, setupViews, player volume
     * and page type, initData, cpdKey from the resId initData set, the detail reload and login
     * handling. A restored item is used only when setThemeItem did not provide one.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ARouter.getInstance().inject(this);
        videoUrlProvider = ThemeUriUtils.getInstance();
        navBarHelper = new NavBarManager(getContext());
        if (savedInstanceState != null) {
            Serializable serializable = savedInstanceState.getSerializable(INFO_KEY);
            if (serializable != null && themeItem == null) {
                themeItem = (ThemeItem) serializable;
            }
            Serializable tempResListInfo = savedInstanceState.getSerializable("SaveResListInfo");
            if (tempResListInfo != null && tempResListInfo instanceof ResListUtils.ResListInfo) {
                resListInfo = (ResListUtils.ResListInfo) tempResListInfo;
            }
            isSingleRes = savedInstanceState.getBoolean(SINGLE_RES_KEY, false);
            resListInfo.fromSetting = savedInstanceState.getBoolean(IS_FROM_SETTING_KEY, false);
        }
        setupViews();

        // On restore the player's volume follows the global mute flag of LiveWallpaperHelper, and
        // pageType is read back.
        if (savedInstanceState != null) {
            checkPlayerState(!LiveWallpaperHelper.isMute);
            pageType = savedInstanceState.getInt(FRAGMENT_TYPE_KEY, 0);
        }

        initData();
        cpdKey = cpdKeyPrefix + resId;

        reloadPreviewData(true);
        handleLoginResult();
        BusinessAbilityHelper.browsingHistory(themeItem);
        // A page made while the detail page is in its full preview (as after recreation) shows that
        // preview again, as the title's preview item (102) does.
        if (getActivity() instanceof ResVideoDetailActivity && ((ResVideoDetailActivity) getActivity()).getFullViewStatus()) {
            showPreViewViewPager();
            showPreviewDetail(false, false, false, true);
            setImmersiveUi();
        }
    }

    /**
     * Pauses the player without the isFirstShow argument that onPause passes.
     */
    public void pauseVideoFragment() {
        if (playerView != null) {
            playerView.setViewPager2Visible(false);
            playerView.onPause();
        }
    }

    @Override
    public void playStateChange(int playState) {
        if (themeItem != null && themeItem.getCategory() == 2) {
            VivoDataReporter.getInstance().reportLiveWallpaperPlayPauseClick(themeItem.getResId(), themeItem.getCategory(), playState, themeItem.getName());
        }
    }

    @Override
    public void playVolumeChange(boolean volume) {

    }

    /**
     * Footer margin: nav bar height plus margin_6 when the bar is on, else margin_28; on foldables
     * without nav bar but with taskbar, taskbar height plus margin_18; on pads margin_60 plus nav
     * bar height. A launcher taskbar then overrides to its height plus margin_18. Mask and
     * load-fail layouts sit on the nav bar or taskbar, and the info layout gets extra room for
     * flip tips or foldables.
     */
    public final void updateNavBarMargins() {
        navBarOnCache = navBarHelper.getNavBarOn();
        navBarHelper.initNavBarHeight();
        if (footView != null) {
            ViewGroup.LayoutParams params1 = footView.getLayoutParams();
            if (params1 instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params1;
                int margin = (int) (navBarHelper.getNavBarOn() ? navBarHelper.getNavbarHeight() + getResources().getDimension(R.dimen.margin_6) :
                        getResources().getDimension(R.dimen.margin_28));
                if (CommonUtils2.getInstance().isFold()) {
                    if (!navBarHelper.getNavBarOn() && launcherTaskbarHelper.isTaskBarShow()) {
                        margin = (int) (NavBarManager.getLauncherTaskbarHeight(context) + getResources().getDimension(R.dimen.margin_18));
                    }
                } else if (CommonUtils2.getInstance().isPad()) {
                    margin = getResources().getDimensionPixelSize(R.dimen.margin_60) + (navBarHelper.getNavBarOn() ? navBarHelper.getNavbarHeight() : 0);
                }
                layoutParams.bottomMargin = margin;
                if (navBarHelper.getLauncherTaskBarShow()) {
                    layoutParams.bottomMargin = (int) (NavBarManager.getLauncherTaskbarHeight(context) + getResources().getDimension(R.dimen.margin_18));
                }
            }
            footView.setLayoutParams(params1);
        }

        if (maskView != null) {
            ViewGroup.LayoutParams params2 = maskView.getLayoutParams();
            if (params2 instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params2;
                layoutParams.bottomMargin = navBarHelper.getNavBarOn() ? navBarHelper.getNavbarHeight() : 0;
                if (navBarHelper.getLauncherTaskBarShow()) {
                    layoutParams.bottomMargin = NavBarManager.getLauncherTaskbarHeight(context);
                }
            }
            maskView.setLayoutParams(params2);
        }
        if (loadFailBottomLayout != null) {
            ViewGroup.LayoutParams params3 = loadFailBottomLayout.getLayoutParams();
            if (params3 instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params3;
                layoutParams.bottomMargin = navBarHelper.getNavBarOn() ? navBarHelper.getNavbarHeight() : 0;
                if (navBarHelper.getLauncherTaskBarShow()) {
                    layoutParams.bottomMargin = NavBarManager.getLauncherTaskbarHeight(context);
                }
            }
            loadFailBottomLayout.setLayoutParams(params3);
        }

        if (videoInfoLayout != null) {
            int margin = (int) (navBarHelper.getNavBarOn() ? navBarHelper.getNavbarHeight() +
                    getResources().getDimension(R.dimen.margin_72) : getResources().getDimension(R.dimen.vivo_progress_full_window_progressbar_margin_bottom));
            if (LiveWallpaperHelper.isShowNotSupportFlipTips(themeItem)) {
                margin += getResources().getDimension(R.dimen.margin_30);
            } else if (CommonUtils2.getInstance().isFold()) {
                margin += getResources().getDimension(R.dimen.margin_40);
            }
            videoInfoLayout.resetButtomLayout(margin);
        }
    }

    /**
     * Adds the light navigation bar flag to the sheet unless the activity is in night mode.
     */
    public void updateSheetSystemUi(com.torviria.widget.sheet.BottomSheetDialog dialog) {
        if (dialog != null && dialog.getWindow() != null) {
            int option;
            if (VThemeIconUtils.isNightMode(getActivity())) {
                option = dialog.getWindow().getDecorView().getSystemUiVisibility();
                dialog.getWindow().getDecorView().setSystemUiVisibility(option);
            } else {
                option = dialog.getWindow().getDecorView().getSystemUiVisibility();
                option |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                dialog.getWindow().getDecorView().setSystemUiVisibility(option);
            }
        }
    }

    /**
     * Reattaches the existing adapter so the pager builds its pages again.
     */
    public void reShow() {
        if (previewPagerAdapter != null && previewViewPager != null) {
            previewViewPager.setAdapter(previewPagerAdapter);
        }
    }

    /**
     * Teardown called from onDestroy; overriding code must call it. A clear of the paid state that
     * fails keeps needClearPayedState set. It disposes the install, releases player, EventBus,
     * apply helper, managers, callbacks, tasks, queued messages, views, dialog, receiver and
     * pick-up window.
     */
    @CallSuper
    public void release() {
        if (needClearPayedState && BusinessAbilityHelper.clearResPayedStatus(getContext(), resId, fragmentType)) {
            needClearPayedState = false;
        }
        if (paymentDisposable != null && !paymentDisposable.isDisposed()) {
            paymentDisposable.dispose();
        }
        if (playerView != null) {
            playerView.onRelease();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (applyManager != null) {
            applyManager.releaseRes();
        }
        if (resFuncManagerHolder != null && resFuncManagerHolder.getResFuncMgr() != null) {
            resFuncManagerHolder.getResFuncMgr().destroy();
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        BusinessAbilityHelper.releaseCallback(hashKey);
        if (footViewController != null) {
            footViewController.resetCallback();
        }
        cancelPaymentQuitTask();
        cancelPreviewDetailTask();
        if (stateHandler != null) {
            stateHandler.removeCallbacksAndMessages(null);
        }
        if (videoInfoLayout != null) {
            videoInfoLayout.destroy();
        }
        if (shareLayout != null) {
            mShareService.clearBitmap(shareLayout);
            ((FrameLayout) rootView.findViewById(R.id.live_wallpaper_layout)).removeView(shareLayout);
            shareLayout = null;
        }
        dismissProgressDialog();
        if (installCallback != null) {
            installCallback = null;
        }
        if (screenReceiver != null) {
            screenReceiver.unRegisterReceiver(getContext());
            screenReceiver = null;
        }
        if (splashCallback != null) {
            splashCallback.resetCallback();
        }
        if (freePickUpWindow != null) {
            freePickUpWindow.onDestroy();
        }
    }

    /**
     * Opens an exposure and reports it once; repeated calls while it is open do nothing.
     */
    public void reportExpose() {
        if (themeItem != null && exposeStartTime == 0L) {
            VivoDataReporter.getInstance().reportResVideoExpose(themeItem, resListInfo.pfrom, themeItem.getName());
            exposeStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Closes the exposure and reports its duration, only for category 2; other categories keep the
     * start time.
     */
    public void reportExposeTime() {
        if (themeItem != null && exposeStartTime != 0L && themeItem.getCategory() == 2) {
            VivoDataReporter.getInstance().reportLiveWallpaperExposeTime(themeItem.getResId(),
                    System.currentTimeMillis() - exposeStartTime, themeItem.getName(), themeItem);
            exposeStartTime = 0L;
        }
    }

    public void reportFootViewClick(int val, int voiceVal) {
        if (themeItem == null)
            return;
        VivoDataReporter.getInstance().reportLiveWallpaperFootViewClick(val, themeItem, voiceVal, position, themeItem.getName());
    }

    /**
     * Posts to the UI thread, recomputes margins and lifts the indicator by margin; logs instead
     * when there is no indicator or activity.
     */
    public void resetButtomLayout(final int margin) {
        if (indicatorParentLayout != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateNavBarMargins();
                    VViewUtils.setMarginBottom(indicatorParentLayout, margin);
                }
            });
            return;
        }
        ThemeLog.i(TAG, "resetButtomLayout mVivoIndicatorLayout is null when do resetButtomLayout and return.");
    }

    @Override
    public void restartLoadTask() {
        reloadPreviewData(true);
    }

    /**
     * Resumes the player with the video URL for the current screen.
     */
    public void resumeVideoFragment() {
        if (playerView != null && themeItem != null) {
            playerView.onResume(getVideoUrl());
        }
    }

    /**
     * Status 0 shows the agreement dialog first for basic service users, with the apply waiting as
     * 102; status 15 reports then applies, 4 sets the resource through setSolbeDor, 5 applies.
     */
    @Override
    public void rightBtnClick() {
        ThemeLog.d(TAG, "rightBtnClick , btn status is  " + footView.getBtnStatus());
        switch (footView.getBtnStatus()) {
            case 0:
                if (SharedPrefUtils.isBasicServiceType()) {
                    dialogManager.requestUserAgreementDialog(splashCallback);
                    pendingDialogAction = 102;
                } else {
                    applyOnlineTheme();
                }
                break;
            case 15:
                if (themeItem != null) {
                    String usedPkid = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
                    VivoDataReporter.getInstance().reportApplyStatus(themeItem.getCategory(), usedPkid, themeItem.getPackageId(), 0, themeItem.getName());
                }
                applyWallpaper();
                break;
            case 4:
                if (themeItem != null && themeItem.getCategory() == 14) {
                    VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 10);
                }
                BusinessAbilityHelper.setSolbeDor(context, themeItem, resListInfo.fromRingToneType);
                break;
            case 5:
                applyWallpaper();
                break;
            default:
        }
    }

    /**
     * The player's pager is shown only when the fragment is resumed, then the URI is updated.
     */
    public void setPlayUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (playerView != null) {
            playerView.setViewPager2Visible(isResumed);
            playerView.updateUri(uri);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Takes a clone, so changes made here do not reach the caller's item, and fixes
     * originalPackageId at this moment. It has to run before onViewCreated.
     */
    public void setThemeItem(ThemeItem item, ResListUtils.ResListInfo info, boolean singleRes) {
        themeItem = item.clone();
        originalPackageId = themeItem.getPackageId();
        resListInfo = info;
        isSingleRes = singleRes;
    }

    public void setType(int type) {
        pageType = type;
    }

    /**
     * Finds the views, matches the preview pager to the activity's full-view state, sets this
     * fragment as player listener, connects the info layout when enabled, and creates the footer
     * controller before the margins are computed.
     */
    public void setupViews() {
        ThemeLog.d(TAG, "setupViews.");
        previewViewPager = (ResVideoFullViewPager) rootView.findViewById(R.id.video_preview);
        indicatorLayout = (VivoIndicatorLayout) rootView.findViewById(R.id.preview_indicator);
        indicatorParentLayout = (RelativeLayout) rootView.findViewById(R.id.preview_indicator_layout);
        previewViewPager.setIndicatorLayout(indicatorLayout);
        previewViewPager.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        if (activity instanceof ResVideoDetailActivity) {
            if (!((ResVideoDetailActivity) activity).getFullViewStatus()) {
                previewViewPager.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.GONE);
            } else {
                previewViewPager.setVisibility(View.VISIBLE);
                indicatorLayout.setVisibility(View.VISIBLE);
            }
        }
        playerView = (ThemePlayerView) rootView.findViewById(R.id.exoplayView);
        playerView.setControlListener(this);
        videoInfoLayout = (LiveWallPaperAndVideoInfoLayout) rootView.findViewById(R.id.video_info_layout);
        if (isInfoLayoutEnabled) {
            behaviorInfoLayout = videoInfoLayout.getUserShareViewLayout();
            if (behaviorInfoLayout != null) {
                behaviorInfoLayout.setClickListener(this);
            }
            videoInfoLayout.setOnExchangeClickListener(exchangeClickListener);
        } else {
            videoInfoLayout.setVisibility(View.GONE);
        }
        footView = (LiveWallpaperFootView) rootView.findViewById(R.id.foot_view_layout);
        footViewController = new FootViewController(footView, this);
        wallpaperTipsLayout = (LiveWallpaperTipsLayout) rootView.findViewById(R.id.live_first_tips_view);
        previewTipsLayout = (RelativeLayout) rootView.findViewById(R.id.video_preview_tips_layout);
        updateNavBarMargins();
        adaptFoldMargin(false);
    }

    public void showErrorLayout() {
        if (playerView != null) {
            playerView.setErrorState();
        }
    }

    @Override
    public void showErrorToast(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    /**
     * Category 14 shows the downloaded view; others show the edit-theme view under the same
     * conditions refreshDownloadedState uses.
     */
    @Override
    public void showInstalledState() {
        if (themeItem.getCategory() == 14) {
            footViewController.setDownloadedStateView(themeItem.getCategory());
        } else {
            if (ThemeUtils.supportEditTheme() && (resListInfo.fromSetting || ThemeUtils.isFromSystemLocal(resListInfo))
                    && (themeItem.isOfficial() || LiveWallpaperHelper.isLookOceanLiveWallpaper(themeItem))) {
                footViewController.setDownloadedNewEditTheme();
                return;
            }
            footViewController.setDownloadedStateView(themeItem.getCategory());
        }
    }

    /**
     * Keeps the edit-theme variant when refreshDownloadedState chose it.
     */
    @Override
    public void showInstallingState() {
        if (hasEditTheme) {
            footViewController.setInstallHasEditTheme();
        } else {
            footViewController.setOnlyInstallingView();
        }
    }

    /**
     * Asks before installing the online live wallpaper app. Open now disposes an earlier install,
     * shows progress and installs; success dismisses progress and applies with the current sound
     * state, failure only dismisses. Cancel disposes a running install. Returns false only without
     * a context.
     */
    public boolean showLiveOnlineInstallTipsDialog(Context context) {
        if (context == null) {
            return false;
        }
        if (installCallback != null) {
            installCallback = null;
        }
        installCallback = new ApplyThemeUtils.InstallCallback() {
            @Override
            public void installResult(ThemeConstants.InstallApkResult result) {
                if (result == ThemeConstants.InstallApkResult.SUCCESS) {
                    dismissProgressDialog();
                    boolean needMusicWhileGotoLauncher = playerView != null ? playerView.getMusicOn() : false;
                    applyManager.startApplyWallpaper(needMusicWhileGotoLauncher);
                } else if (result == ThemeConstants.InstallApkResult.FAILED) {
                    ThemeLog.d(TAG, "InstallCallback FAILED");
                    dismissProgressDialog();
                }
            }
        };

        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                .setTitle(R.string.online_livepaper_apk_install_tips)
                .setPositiveButton(R.string.open_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        if (paymentDisposable != null && !paymentDisposable.isDisposed()) {
                            paymentDisposable.dispose();
                        }
                        showProgressDialog();
                        LiveWallpaperService wallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
                        if (wallpaperService != null) {
                            paymentDisposable = wallpaperService.installLiveWallpaperApk(ThemeApp.getInstance(), themeItem, installCallback, false, false);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dialogInterface != null) {
                            dialogInterface.cancel();
                        }
                        if (paymentDisposable != null && !paymentDisposable.isDisposed()) {
                            paymentDisposable.dispose();
                        }
                    }
                })
                .setCancelable(false)
                .create().show().setPositiveButtonColor(getButtonColor());
        return true;
    }

    /**
     * Failure 7 replaces the page with the empty layout, a back title placed under the status bar
     * and a button that opens the main screen; errors while building it are logged. Other failures
     * show the player error and refresh the footer.
     */
    @Override
    public void showLoadFail(int loadFail, boolean hasCache, boolean isDrawMask, LoadFailInfo info) {
        if (loadFail == 7) {
            try {
                ThemeUtils.saveBrowsingHistory(themeItem, true);

                footView.setVisibility(View.GONE);
                videoInfoLayout.setVisibility(View.GONE);
                if (playerView != null) {
                    playerView.setVisibility(View.GONE);
                }

                View emptyLayoutStub = rootView.findViewById(R.id.empty_layout_stub);
                emptyLayoutStub.setVisibility(View.VISIBLE);

                BbkTitleView loadFailTitle = (BbkTitleView) rootView.findViewById(R.id.loadfail_title);
                loadFailTitle.setVisibility(View.VISIBLE);
                int statusBarHeight = ResListUtils.getStatusBarHeight(getActivity());
                titleBarView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loadFailTitle.getLayoutParams();
                params.topMargin = statusBarHeight;
                loadFailTitle.setLayoutParams(params);
                loadFailTitle.setCenterText(getResources().getString(R.string.loadfail_title));
                loadFailTitle.setCenterTextColor(Color.BLACK);
                loadFailTitle.setLeftButtonIcon(R.drawable.vigour_btn_title_back_center_personal_light);
                loadFailTitle.showLeftButton();
                loadFailTitle.setLeftButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                loadFailTitle.getRightButton().setVisibility(View.GONE);
                loadFailBottomLayout = (RelativeLayout) rootView.findViewById(R.id.loadfail_bottom_layout);
                if (loadFailBottomLayout != null) {
                    ViewGroup.LayoutParams layoutParams = loadFailBottomLayout.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = navBarHelper.getNavBarOn() ? navBarHelper.getNavbarHeight() : 0;
                    }
                    loadFailBottomLayout.setLayoutParams(layoutParams);
                }

                View mLoseView = rootView.findViewById(R.id.bottom_view);
                mLoseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The main screen opens in a new task with the activities above it
                        // cleared, and this activity finishes.
                        Intent intent = new Intent(getActivity(), Theme.class);
                        intent.putExtra("fromloadfail", true);
                        intent.putExtra("jumpsource", resListInfo.jumpSource);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DataGatherUtils.reportLoadFailJumpRecommand(resListInfo.jumpSource);
                        try {
                            startActivity(intent);
                            getActivity().finish();
                        } catch (Exception e) {
                            ThemeLog.v(TAG, "showLoadFail exception :" + e.getMessage());
                        }
                    }
                });
            } catch (Exception e) {
                ThemeLog.v(TAG, "showLoadFail error on " + e.getMessage());
            }
            return;
        }
        showErrorLayout();
        initBtnState();
    }

    /**
     * Opens the full preview pager. The adapter is built once; category 14 reports the exposure of
     * page 1 and of each selected page as index plus one. The indicator shows only with more than
     * one page, at the level for the category.
     */
    public void showPreViewViewPager() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ResVideoDetailActivity) {
            ResVideoDetailActivity resVideoDetailActivity = (ResVideoDetailActivity) activity;
            final int category = resVideoDetailActivity.getmCategory();
            final ThemeItem currentItem = getCurrentThemeItem();
            if (previewPagerAdapter == null) {
                previewPagerAdapter = new FullPreviewPagerAdapter(ResVideoFragment.this, currentItem, true, false);
                previewViewPager.setAdapter(previewPagerAdapter);
            }
            if (category == 14) {
                VivoDataReporter.getInstance().reportSolbeDorFullPreviewExpose(currentItem, 1);
            }
            previewViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (category == 14) {
                        VivoDataReporter.getInstance().reportSolbeDorFullPreviewExpose(currentItem, i + 1);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            resVideoDetailActivity.setmIsFullScreen(Boolean.TRUE);
            previewViewPager.setVisibility(View.VISIBLE);
            if (previewPagerAdapter.getCount() > 1) {
                indicatorLayout.setVisibility(View.VISIBLE);
            }
            if (category == 2) {
                indicatorLayout.setLevel(LEVEL_LIVE_WALLPAPER, 0);
            } else if (category == 14) {
                indicatorLayout.setLevel(LEVEL_RING_TONE, 0);
            }
        }
    }

    /**
     * On the detail activity, full-screen state hides the detail and the preview flag. Info shows
     * only when allowed, not loaded and enabled; the footer shows and refreshes with
     * showBottomBtn; the title switches between the normal form with item 102 and the close item
     * 101; flip tips show only outside full screen.
     */
    public void showPreviewDetail(boolean showDetail, boolean showBottomBtn, boolean showTitle, boolean isShowPreView) {
        isShowPreview = isShowPreView;
        FragmentActivity activity = getActivity();
        boolean isDetailActivity = activity instanceof ResVideoDetailActivity;
        boolean isFullScreen;
        if (isDetailActivity) {
            isFullScreen = ((ResVideoDetailActivity) activity).getFullViewStatus();
            isShowPreview = isShowPreView & !isFullScreen;
            showDetail &= !isFullScreen;
        } else {
            isFullScreen = true;
        }
        ThemeLog.d(TAG, "showPreviewDetail: mIsShowPreview=" + isShowPreview + ",showDetail=" + showDetail);
        if (videoInfoLayout != null) {
            if (showDetail && !isDetailLoaded && isInfoLayoutEnabled) {
                videoInfoLayout.setVisibility(View.VISIBLE);
            } else {
                videoInfoLayout.setVisibility(View.GONE);
            }
        }
        if (footView != null) {
            if (showBottomBtn) {
                footView.setVisibility(View.VISIBLE);
                initBtnState();
            } else {
                footView.setVisibility(View.GONE);
            }
        }

        if (titleBarView != null) {
            if (isDetailActivity) {
                // The preview pager and the title are shown alternately; the pager's page dots go with it.
                previewViewPager.setVisibility(showTitle ? View.GONE : View.VISIBLE);
                if (showTitle) {
                    indicatorLayout.setVisibility(View.GONE);
                }
            }

            if (showTitle) {
                titleBarView.getTitleTextView().setVisibility(View.VISIBLE);
                titleBarView.setNavigationIcon(3909).removeMenuItem(101).addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102);
            } else {
                titleBarView.getTitleTextView().setVisibility(View.GONE);
                titleBarView.setNavigationIcon(0).removeMenuItem(102).addMenuItem(R.drawable.titleview_close_back_with_bg, 101)
                        .setMenuCustomIconSize(getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_32), 101);
            }
        }

        if (rootView != null && rootView.findViewById(R.id.tv_flip_tips) != null && LiveWallpaperHelper.isShowNotSupportFlipTips(themeItem)) {
            rootView.findViewById(R.id.tv_flip_tips).setVisibility(!isFullScreen ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showShareView() {
        shareResource();
    }

    /**
     * Inflates the toast view once from its stub; later calls do nothing.
     */
    public void showToastView(boolean isTask) {
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.toastview_layout_stub);
        if (toastView == null) {
            if (stub == null) {
                ThemeLog.d(TAG, "ToastView's viewstub is null.");
                return;
            }
            toastView = (ToastView) stub.inflate();
            toastView.showView();
            toastView.setClickInfo(context, HtmlRelateInfoHelper.getInstance().getHtmlRelateInfoVo(), isTask);
        }
    }

    public void startDownloadRes(String buyType, boolean isUpdate) {
        startDownloadResWithFlag(buyType, isUpdate, false);
    }

    /**
     * Downloaded items preview at once in immersive mode. During a download a toast explains the
     * wait. Otherwise, when online, a dialog offers a download labelled with the item's size;
     * confirming downloads it as free with auto preview, after the mobile data check.
     */
    public void startOneShotPreview() {
        if (themeItem.getFlagDownload()) {
            setImmersiveUi();
            applyOneShotPreview();
            return;
        }
        if (themeItem.getFlagDownloading()) {
            ToastUtils.showToast(getActivity(), R.string.preview_when_not_download_title);
        } else {
            if (NetworkUtilities.isNetworkNotConnected()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.make_font_network_not_netError);
                return;
            }

            String size = ThemeUtils.setSize(themeItem.getSize());
            ThemeLog.d(TAG, "[doDownload] size=" + size + ",downloadUrl=" + themeItem.getDownloadUrl());
            String btn2 = TextUtils.isEmpty(size) ? context.getString(com.evmerel.theme.R.string.wallpaper_download) : context.getString(com.evmerel.theme.R.string.down_witch_size, size);
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), -3)
                    .setTitle(R.string.preview_when_not_download_title3)
                    .setMessage(R.string.preview_when_not_download_content1)
                    .setPositiveButton(btn2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (checkMobileDialogForPreview()) {
                                ThemeLog.i(TAG, "preview to download");
                                startDownloadResWithFlag("free", false, true);
                            }
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show().setPositiveButtonColor(getButtonColor());
        }
    }

    /**
     * On foldables, landscape with the nav bar on adds margin_14 to the info layout; otherwise
     * reset clears it.
     */
    public final void adaptFoldMargin(boolean reset) {
        if (videoInfoLayout != null && CommonUtils2.getInstance().isFold()) {
            if (navBarHelper != null && navBarHelper.getNavBarOn() && FoldScreenUtils.isScreenLandscape(getContext())) {
                videoInfoLayout.adapterFoldMargin(getResources().getDimensionPixelSize(R.dimen.margin_14));
            } else if (reset) {
                videoInfoLayout.adapterFoldMargin(0);
            }
        }
    }

    /**
     * 设置大图的loadingbar
     */
    public final void setLoadingState() {
        if (playerView != null) {
            playerView.setLoadingState();
        }
    }

    /**
     * Closes the pager and its indicator and hands over to the detail activity's back handling.
     */
    @Override
    public void titleLeftButtonClick() {
        previewViewPager.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        if (activity instanceof ResVideoDetailActivity) {
            ((ResVideoDetailActivity) activity).onBackPressed();
        }
    }

    /**
     * 底部任务栏、手势条或导航栏的高度
     */
    public int getBottomBarHeight() {
        if (navBarHelper == null) {
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }
        // Foldables prefer the launcher taskbar, then the gesture bar, then the nav bar; other
        // devices the gesture bar, then the nav bar; zero when none is on.
        boolean isFold = CommonUtils2.getInstance().isFold();
        int height = 0;
        boolean launcherTaskBarShow;
        int taskbarHeight;
        if (isFold) {
            launcherTaskBarShow = navBarHelper.getLauncherTaskBarShow();
            taskbarHeight = launcherTaskBarShow ? NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance()) : 0;
        } else {
            launcherTaskBarShow = false;
            taskbarHeight = 0;
        }
        if (CommonUtils2.getInstance().isFold()) {
            if (launcherTaskBarShow) {
                height = taskbarHeight;
            } else if (navBarHelper.getGestureBarOn()) {
                height = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()) {
                height = navBarHelper.getNavbarHeight();
            }
        } else if (navBarHelper.getGestureBarOn()) {
            height = navBarHelper.getGestureBarHeight();
        } else if (navBarHelper.getNavBarOn()) {
            height = navBarHelper.getNavbarHeight();
        }
        return height;
    }

    /**
     * Handles an app opened through CPD; without a sequence id it stops. When the smart window is
     * allowed, a valid deeplink preferred by setting opens if the app is installed; otherwise the
     * app opens in a smart window inside the pick-up sheet, disabling the window while visible.
     * The saved list then marks the package and reports and saves a new open.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataAppHasOpen(AppOpenEvent event) {
        if (event == null) {
            return;
        }
        String packageName = event.getPackageName();
        if (TextUtils.isEmpty(CpdUtils.getCpdExchangeDataBean(cpdKey).getSequenceId())) {
            return;
        }
        String deeplinkOrSmartWindow = SharedPrefUtils.getStringSPValue("deeplinkOrSmartWindow", "");
        String deeplink = event.getDeeplink();
        ThemeLog.d(TAG, "deeplinkOrSmartWindow = " + deeplinkOrSmartWindow);
        boolean isOpenSmartWindow = SmartWindowUtils.isSupportSmartWindowForConfig(CpdExperienceManager.getInstance().isCPDNeedExperienceApp())
                && SmartWindowUtils.isSupportSmartWindowForPackage(packageName);

        if (isOpenSmartWindow && !VStringUtils.isEmpty(deeplink) && VStringUtils.equalNoNull("deeplink", deeplinkOrSmartWindow)) { // deeplink优先
            if (PackageInstallUtils.isAppInstalled(context, packageName)) {
                if (DeeplinkUtils.isValidUrl(deeplink)) {
                    ThemeLog.d(TAG, "openDeeplink url = " + deeplink);
                    DeeplinkUtils.openDeeplink(context, deeplink);
                } else {
                    ThemeLog.e(TAG, "Invalid deeplink URL");
                }
            }
        } else if (isOpenSmartWindow) { // 小窗策略
            if (smartWindowView == null) {
                smartWindowView = new SmartWindowView(context);
            } else {
                ViewParent viewParent = smartWindowView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(smartWindowView);
                }
            }
            if (freePickUpSheet != null && freePickUpSheet.getContainer() != null) {
                freePickUpSheet.getContainer().addView(smartWindowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            smartWindowView.showSmartWindow(packageName);
            SmartWindowUtils.openAppWithSmartWindow(context, packageName);
            smartWindowView.setSmartWindowChangeListener(new SmartWindowView.SmartWindowChangeListener() {
                @Override
                public void onTimeCount(Map<String, Integer> timeMap) {
                }

                @Override
                public void onWindowVisibleChange(boolean isVisible, String pkgName) {
                    if (freePickUpWindow != null) {
                        freePickUpWindow.setEnabled(!isVisible);
                    }
                }
            });
        }
        List<CpdAppDetailBean> resultAppList = CpdUtils.getSaveThemeCpdAppInfo(cpdKey);
        int hasOpenAppCount = 0;
        int openIndex = 0;
        CpdAppDetailBean reportCpdInfo = null;
        if (CpdUtils.isListSizeFitCpdShow(resultAppList)) {
            ThemeLog.d(TAG, "dev-cpd updataAppHasOpen: resultAppList.size() = " + resultAppList.size() + " ;packageName = " + packageName);
            for (int i = 0; i < resultAppList.size(); i++) {
                CpdAppDetailBean cpdAppInfo2 = resultAppList.get(i);
                // Apps already open are counted first; the matched package is counted once and
                // reported with its index plus one. Example: three apps, the first already open
                // and the second this package, give count 2 and index 2.
                if (cpdAppInfo2.isAppHasOpen()) {
                    hasOpenAppCount++;
                } else if (packageName.equals(cpdAppInfo2.getAppPackage())) {
                    cpdAppInfo2.setAppHasOpen(true);
                    hasOpenAppCount++;
                    openIndex = i;
                    reportCpdInfo = cpdAppInfo2;
                }
            }
        }
        ThemeLog.d(TAG, "dev-cpd updataAppHasOpen: reportCpdInfo = " + reportCpdInfo);
        if (reportCpdInfo != null) {
            HashMap<String, String> themeInfo = new HashMap<>();
            themeInfo.put("resid", themeItem.getResId());
            themeInfo.put("v_level", CpdUtils.getPriceString(themeItem.getPrePrice()));
            themeInfo.put("themetype", String.valueOf(themeItem.getCategory()));
            CpdUtils.reportCpdAppOpen(themeInfo, reportCpdInfo, openIndex + 1, hasOpenAppCount);
            String saveThemeCpdTaskId = CpdUtils.getSaveThemeCpdTaskId();
            ThemeLog.i(TAG, "dev-cpd updataAppHasOpen: saveThemeCpdTaskId = " + saveThemeCpdTaskId);
            CpdUtils.saveThemeCpdAppList(resultAppList, cpdKey, saveThemeCpdTaskId, themeItem.getName());
        }
    }

    /**
     * For this resource both buy types become own and the item is marked paid for any matching
     * result; only a success also sets hasPayed, saves the right and ends a try-use timer.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataBtnState(TaskResult task) {
        if (task != null && TextUtils.equals(task.getResId(), resId)) {
            ThemeLog.i(TAG, "dev-cpd: upDataBtnState = isTaskSuccess " + task.isTaskSuccess());
            ThemeLog.i(TAG, "dev-cpd: is refrech btn state ");
            currentBuyType = "own";
            rightOrBuyType = "own";
            if (task.isTaskSuccess()) {//任务成功 回调
                hasPayed = true;
                themeItem.setRight(currentBuyType);
                if (themeItem.getIsTryUsing()) {
                    TryUseUtils.cancelTryUseTimer(context, fragmentType);
                    BusinessAbilityHelper.canelNotification(themeItem.getCategory());
                }
            }
            themeItem.setHasPayed(true);
            initBtnState();
        }
    }

    @Override
    public void updateAction(int action) {

    }

    /**
     * Handles detail results. Fresh data (not cache) is copied in, the downloaded video path
     * refreshed, footer colour and loading state set, AOD ids applied, title and player updated
     * and the detail flag cleared. Paid hides the exchange area, the first package id is kept if
     * none was set, and visibility follows isShowPreview.
     */
    @Override
    public void updateDetailViews(ThemeItem themeItem, boolean hasCache, boolean hasPayed) {
        ThemeLog.v(TAG, "updateDetailViews, cache :" + hasCache + ",  hasPayed" + hasPayed);
        if (themeItem == null) {
            return;
        }
        if (!hasCache && this.themeItem != null) { // 请求了详情数据
            updateThemeItemFields(themeItem);
            if (this.themeItem.getFlagDownload()) {
                updateDownLoadedVideoUrl();
            }
            if (footView != null) {
                String clrKey = ThemeColorUtils.DEFAULT_COLOR_KEY;
                if (!TextUtils.isEmpty(this.themeItem.getColorInterval())) {
                    clrKey = this.themeItem.getColorInterval();
                }
                footView.setColorKey(clrKey);

                if (footViewController != null && !isBookingPending) {
                    footViewController.setLoadingView();
                }
            }
            applyOneShotAod(themeItem);
            if (!TextUtils.isEmpty(this.themeItem.getName())) {
                titleBarView.setTitle(this.themeItem.getName());
            }

            if (playerView != null && this.themeItem != null) {
                playerView.setThemeInfo(this.themeItem);
            }
            isDetailLoaded = false;
        }
        if (hasPayed) {
            videoInfoLayout.setExchangeLayout(0, false, exchangeClickListener);
        }
        if (TextUtils.isEmpty(originalPackageId)) {
            originalPackageId = themeItem.getPackageId();
        }
        boolean show = isShowPreview;
        showPreviewDetail(show, show, show, true);
    }

    /**
     * Local video path of a downloaded item: category 2 uses the core path, or on foldables the
     * apk video for the current screen when the apk type test passes, or elsewhere the apk video
     * for apk types; other categories use the mp4 path. An existing file replaces the URL for the
     * screen in use.
     */
    public String updateDownLoadedVideoUrl() {
        String zipVideoPath = "";
        if (themeItem.getFlagDownload()) {
            if (themeItem.getCategory() == 2) {
                zipVideoPath = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem);
                if (CommonUtils2.getInstance().isFold()) { // 折叠屏，使用主副屏的视频内容
                    if (ThemeUtils.getLiveWallpaperApkType(themeItem)) {
                        if (FoldScreenUtils.isInnerScreen()) {
                            zipVideoPath = ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(themeItem, true); // 主屏
                        } else {
                            zipVideoPath = ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(themeItem, false);  // 副屏
                        }
                    }
                } else if (TextUtils.equals(themeItem.getLWPackageType(), "apk_res") || TextUtils.equals(themeItem.getLWPackageType(), "apk")) {
                    zipVideoPath = ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(themeItem, false);
                }
            } else { // 铃音
                zipVideoPath = ThemePathUtils.getVideoRingMp4Path(themeItem);
            }
            File uxFile = new File(zipVideoPath);
            if (uxFile.exists()) {
                ThemeLog.i(TAG, "uxFile exists");
                if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                    if (themeItem.getVideoUnfoldUrl() == null || !TextUtils.equals(themeItem.getVideoUnfoldUrl(), zipVideoPath)) {
                        themeItem.setVideoUnfoldUrl(zipVideoPath);
                    }
                } else {
                    if (themeItem.getVideoUrl() == null || !TextUtils.equals(themeItem.getVideoUrl(), zipVideoPath)) {
                        themeItem.setVideoUrl(zipVideoPath);
                    }
                }
            }
        }
        return zipVideoPath;
    }

    /**
     * Shows the price message, stores the cash price and shows the exchange area with it.
     */
    @Override
    public void updateRedeemLayout(String olcPrice, int cashPrice) {
        ToastUtils.showToast(getContext(), olcPrice);
        themeItem.setCashPrice(cashPrice);
        if (videoInfoLayout != null) {
            videoInfoLayout.setExchangeLayout(cashPrice, true, exchangeClickListener);
        }
    }

    /**
     * Stores the countdown and refreshes the pick-up window, only when CPD experience is needed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimeCount(TimeCount event) {
        ThemeLog.d(TAG, "dev-cpd updateTimeCount:   " + event);
        if (CpdExperienceManager.getInstance().isCPDNeedExperienceApp()) {
            AppUsageStatsHolder.getInstance().setThemeCountDownTime(event.getTimeCount());
            if (freePickUpWindow != null) {
                freePickUpWindow.refreshExperienceInfo(false);
            }
        }
    }

    /**
     * Applies the wallpaper, blocked when setting is disallowed or an install runs. Category 14 is
     * forced to mp4, and mp4 uses the online package and service. apk types apply at once; other
     * non-empty types are only logged; empty types or the online package need the online app and
     * offer its install first.
     */
    public final void applyWallpaper() {
        ThemeLog.d(TAG, "applyWallpaper.");
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            return;
        }

        if (isInstalling) {
            ThemeLog.d(TAG, "applyWallpaper() is installing return");
            return;
        }
        String tmpwptype = themeItem.getLWPackageType();
        // The override from detail data replaces the item's package name before the type checks
        // below.
        if (!TextUtils.isEmpty(packageNameOverride)) {
            themeItem.setPackageName(packageNameOverride);
        }
        if (themeItem.getCategory() == 14) {
            themeItem.setLWPackageType("mp4");
            tmpwptype = "mp4";
        }
        if (TextUtils.equals(tmpwptype, "mp4")) {
            themeItem.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            themeItem.setServiceName("com.evmerel.theme.online.livewallpaper.OnlineLiveWallpaperService");
        }
        ThemeLog.d(TAG, "[applyWallpaper] livewallpaper core type =" + tmpwptype + ",packagename=" + themeItem.getPackageName());
        if (applyManager == null) {
            applyManager = new LiveWallpaperApplyHelper(context, themeItem, ThemeConstants.LIVEWALLPAPER_APPLYFROM.Theme);
            applyManager.setInstallLiveWallpaperApk(this);
        }

        if (TextUtils.equals(tmpwptype, "apk") || TextUtils.equals(tmpwptype, "apk_res")) {
            realApplyLiveWallpaper();
        } else if (!TextUtils.isEmpty(tmpwptype) && !TextUtils.equals(tmpwptype, "mp4")) {
            ThemeLog.d(TAG, "applyWallpaper--other situations");
        } else if (TextUtils.isEmpty(tmpwptype) || TextUtils.equals(themeItem.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            if (!ApplyThemeUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                showLiveOnlineInstallTipsDialog(context);
            } else {
                ThemeLog.d(TAG, "applyWallpaper--realApplyLiveWallpaper");
                realApplyLiveWallpaper();
            }
        }
    }

    /**
     * Inflates the tips stub once; showEmpty leaves the text blank, otherwise the detail tip text
     * is shown.
     */
    public final void showWallpaperTips(boolean showEmpty) {
        if (isTipsShown) {
            return;
        }
        ViewStub tipsViewStub = (ViewStub) rootView.findViewById(R.id.live_wallpaper_tips);
        if (tipsViewStub != null) {
            tipsViewStub.setOnInflateListener((stub, view) -> onInflateTipsStub(stub, view));
            tipsViewStub.inflate();
            behaviorTipsView = (TextView) rootView.findViewById(R.id.behavior_tips);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), behaviorTipsView, FontSizeUtils.DEFAULT_LEVEL);
            if (showEmpty) {
                behaviorTipsView.setText("");
            } else {
                behaviorTipsView.setText(ThemeApp.getInstance().getString(R.string.live_wallpaper_detail_tips));
            }
        }
    }

    /**
     * Only queried events with refresh type 0 reload the page.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage msg) {
        if (!msg.isVipMemberQueried) {
            return;
        }
        ThemeLog.i(TAG, ": refreshType == " + msg.refreshType);
        switch (msg.refreshType) {
            case 0:
                reloadPreviewData(true);
                break;
            default:
                break;
        }
    }

    /**
     * Drops calls within BTN_CLICK_TIME of the last accepted one. Signed in and online starts the
     * bought check; offline shows a toast. Not signed in, it waits for login and opens the account
     * page, and handleLoginResult resumes it.
     */
    public final void requestLoginAndBuy() {
        long nowTime = System.currentTimeMillis();
        if (Math.abs(nowTime - lastClickTime) < ThemeUtils.BTN_CLICK_TIME) {
            return;
        }
        lastClickTime = nowTime;

        if (accountService != null && accountService.isLogin()) {
            if (!NetworkUtilities.isNetworkDisConnect(fragmentType)) {
                startCheckBought();
            } else {
                ToastUtils.showNetworkErrorToast();
            }

        } else {
            if (!NetworkUtilities.isNetworkDisConnect(fragmentType)) {
                isWaitingLogin = true;
                if (accountService != null)
                    accountService.toVivoAccount(getActivity());
            } else {
                ToastUtils.showNetworkErrorToast();
            }
        }
    }

    /**
     * Downloaded items not updating, and running downloads, only re-authorize. Otherwise the
     * download starts booked with the paused footer, or live with progress and authorization for
     * charged categories. Updates are reported, and on connection type 2 the auto update dialog is
     * offered once.
     */
    public void startDownloadResWithFlag(String buyType, boolean isUpdate, boolean isPreviewDownload) {
        autoPreviewAfterDownload = isPreviewDownload;
        ThemeLog.d(TAG, "startDownloadRes, buyType " + buyType + ", update " + isUpdate);
        currentBuyType = buyType;
        if (NetworkUtilities.isNetworkDisConnect(fragmentType) && !themeItem.isBookingDownload()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        if ((!isUpdate && themeItem.getFlagDownload()) || themeItem.getFlagDownloading()) {
            BusinessAbilityHelper.startAuthorize(hashKey, originalPackageId, themeItem, buyType, hasPayed, true);
        } else {
            themeItem.setFlagDownloading(true);
            themeItem.setDownloadingProgress(0);
            if (themeItem.isBookingDownload()) {
                if (!ThemeUtils.isTryuseRes(buyType)) {
                    footViewController.setDownloadPauseStateView(themeItem);
                }
                ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).
                        getResDownloadMgr().startDownloadRes(getActivity(), themeItem,
                                new DownloadVOBuilder().
                                        setUpdate(isUpdate).setDownloadRight(currentBuyType).setBooking(true).build());
            } else {
                themeItem.setDownloadState(0);
                themeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                if (!ThemeUtils.isTryuseRes(buyType)) {
                    footViewController.setDownloadingStateView(themeItem.getDownloadingProgress());
                }
                ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).
                        getResDownloadMgr().startDownloadRes(getActivity(), themeItem,
                                new DownloadVOBuilder().
                                        setUpdate(isUpdate).setDownloadRight(currentBuyType).
                                        build());
                if (ThemeUtils.isResCharge(fragmentType) && !NetworkUtilities.isNetworkDisConnect(fragmentType)) {
                    BusinessAbilityHelper.startAuthorize(hashKey, originalPackageId, themeItem, buyType, hasPayed, true);
                }
            }

            if (isUpdate) {
                List<String> resIds = new ArrayList<>();
                resIds.add(themeItem.getResId());
                VivoDataReporter.getInstance().reportResUpdate("1", resIds);
            }
            themeItem.setDownloadTime(System.currentTimeMillis());
            if (isUpdate && !ResAutoUpdateUtils.haveAskEnableAutoUpdate()
                    && !ResAutoUpdateUtils.isAutoUpdateEnabled()
                    && 2 == NetworkUtilities.getConnectionType()) {
                dialogManager.showEnableAutoUpdateDialog();
                ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
        }
        if (isUpdate) {
            DataGatherUtils.reportResUpgrade(context, fragmentType, 956);
        }
        ThumbCacheUtils.cacheOnlineThumb(fragmentType, themeItem);
    }

    /**
     * Like checkMobileDialog, but the dialog's own callback handles the choice. Confirm downloads
     * with the preview flag. "Download later using WLAN" books it through the centre button.
     */
    public boolean checkMobileDialogForPreview() {
        boolean allowDownload = isNetworkAllowDownload();
        if (!allowDownload) {
            boolean shown = dialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, true, themeItem.getCategory(), new com.evmerel.theme.utils.BookDownloadCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void bookDownload() {
                    themeItem.setBookingDownload(true);
                    centerBtnClick(false);
                }

                @Override
                public void confirm() {
                    ThemeLog.i(TAG, "continue download, preview to download");
                    startDownloadResWithFlag("free", false, true);
                }
            });
            // A shown dialog returns false so the caller does not also start a download; the
            // dialog's callback starts it.
            if (shown) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like requestLoginAndBuy without the repeat check: signed in and online asks for the balance
     * while the payment manager exists, offline shows a toast, not signed in waits for login.
     */
    public void requestGoldBalance() {
        if (accountService != null && accountService.isLogin()) {
            if (!NetworkUtilities.isNetworkDisConnect(fragmentType)) {
                if (!BusinessAbilityHelper.isPaymentManagerReleased(hashKey)) {
                    BusinessAbilityHelper.getGoldBalance(hashKey, getContext());
                }
            } else {
                ToastUtils.showNetworkErrorToast();
            }
        } else {
            if (!NetworkUtilities.isNetworkDisConnect(fragmentType)) {
                isGoldWaitingLogin = true;
                if (accountService != null)
                    accountService.toVivoAccount(getActivity());
            } else {
                ToastUtils.showNetworkErrorToast();
            }
        }
    }

    /**
     * Implemented by a host activity that wants the scroll state; onAttach picks it up.
     */
    public interface PreviewScrollListener {
        void listViewPageIsScroll(boolean showPreview);
    }
}
