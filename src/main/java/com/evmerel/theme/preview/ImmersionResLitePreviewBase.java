package com.evmerel.theme.preview;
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
import com.evmerel.theme.utils.NavigationBarUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.ThemeApplyHelper;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.google.gson.Gson;
import com.torviria.widget.button.VButton;

import app.eventbus.Subscribe;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.ApplyCallbacks;
import app.dispatch2.DispatchRunnable;
import app.dispatch2.ImmersionApplyProgressTask;
import app.dispatch2.PreviewHandlerCallback;
import app.dispatch2.PreviewPageChangeCallback;
import app.dispatch2.TryUseCountdownTimer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.wallpaper3.WallpaperApplyCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.price.MathUtils;
import app.delete.EditDeleteCallback;
import app.customcall.PreviewLoader;
import app.resources.PreviewController;

public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener,
        View.OnClickListener, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback,
        LoadLocalDataTask.Callbacks, ContinueCallback, com.evmerel.theme.splash.SpanClickListener, GoldCallback, ResponsiveHost {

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
    public StoriesProgressView storiesProgressView;
    public int currentPreviewIndex;
    public View containerView;
    public boolean isPreviewReady;
    public View headerView;
    public FragmentActivity hostActivity;
    public LinearLayout titleLayout;
    public TextView titleText;
    public TextView subtitleText;
    public TextView sizeText;
    public TextView priceText;
    public ImmersionApplyProgressTask accountPresenter;
    public View dividerView;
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
    public LinearLayout bottomButtonLayout;
    public TextView hintTextView;
    public MarqueeTextView bottomButtonText;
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
    public TrialFunctionView trialFunctionView;
    public ProgressDialog progressDialog;
    public MarqueeTextView marqueeTextView;
    public RelativeLayout bottomContainer;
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
    public boolean downloadRequested;
    public NavigationBarUtils foldHelper;
    public ThemeItem themeItem;
    public String jumpSource;
    public CollectManager collectManager;
    public NavBarManager navBarHelper;
    public ThemeItem currentItem = null;
    public ThemeApplyHelper applyHelper = null;
    public Bundle extras = null;
    public String packageId = "";
    public String resId = "";
    public int previewType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public String cacheKey = "";
    public String previewKey = "";
    public boolean isVipUser = false;
    public int listPosition = 0;
    public boolean isAttached = false;
    public boolean hasPayed = false;
    public boolean isFromCpdNotification = false;
    public int previewMode = 1;
    public boolean isFromSetting = false;
    public boolean isGalleBex = false;
    public boolean continueFlag = false;
    public boolean isPackageMode = false;
    public boolean hasLoaded = false;
    public boolean isExchange = false;
    public String redeemCode = "";
    public String fromPackage = "";
    public int downloadState = -1;
    public int applyCount = 0;
    public int currentPosition = -1;
    public String defaultDesc = "";
    public String lastResId = "";
    public Long delayMillis = 2000L;
    public ViewGroup rootContainer = null;
    public ThemeDialogManager dialogHelper = null;
    public int currentStep = -1;
    public boolean hasLoadedRes = false;
    public boolean isPreviewLoaded = false;
    public boolean isResLoaded = false;
    public boolean isFullScreen = false;
    public boolean isScrolling = false;
    public boolean isPlaying = false;
    public LoadLocalDataTask loadLocalTask = null;
    public boolean isDataLoaded = false;
    public boolean isRefreshing = false;
    public boolean isLoadingLocal;
    public boolean isFirstLoad;
    public int pendingAction;
    public com.evmerel.theme.splash.SplashAdController splashController;
    public ArrayList applyTypes;
    public final AtomicBoolean isNotificationShown;
    public boolean isFirstResume;
    public io.reactivex.disposables.b_2 installDisposable;
    public VDialogToolUtils dialogTool;
    public boolean isAutoDownload;
    public boolean firstPauseHandled;
    public boolean isBackEnabled;
    public int lastProgress;
    public boolean isCancelDownload;
    public boolean isPauseRequested;
    public ResApplyManager applyManager;
    public final Gson gson;
    public AccountService accountService;
    public ApplyThemeUtils.InstallCallback installCallback;
    public DownloadResTask downloadTask;
    public boolean detailsUpdated;
    public View maskView;
    public ViewStub hintStub;
    public final ResponsiveManager applyRunnable;
    public ResItem resItem;
    public PreviewController previewController;
    public PreviewLoader previewLoader;
    public final PreviewPageChangeCallback pageChangeCallback;
    public final WeakReferenceHandler messageHandler;
    public ApplyCallbacks immersionHelper;
    public ThemeWallpaperInfoInUse wallpaperInUse;

    static {
        INIT_INDEX = 0;
    }

    /**
     * Both handlers are overloads chosen by the event type, and with ThreadMode.MAIN they run on
     * the main thread, so they update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(LockEngineDowloadEventMessage message) {
        n_2.x(new StringBuilder("LockEngineDowloadEventMessage, msg.downloadState:"), message.downloadState,
                "ImmersionResLitePreviewBase");
        // Lock engine progress drives the dialog only while the download task exists and is not
        // cancelled. In every other case a showing dialog is simply dismissed.
        AsyncTask task = this.downloadTask;
        if (task != null && !task.isCancelled()) {
            int state = message.downloadState;
            // State 1 shows the progress from the message. State 2 pins progress at 80 and starts
            // the install. State 3 only dismisses. Any other state leaves the dialog unchanged.
            if (state == 1) {
                Dialog dialog = this.progressDialog;
                if (dialog != null && !dialog.isShowing()) {
                    this.progressDialog.show();
                }
                showUpdateProgress(message.mProgress);
            } else if (state == 2) {
                Dialog dialog = this.progressDialog;
                if (dialog != null && !dialog.isShowing()) {
                    this.progressDialog.show();
                }
                showUpdateProgress(80);
                installLockEngineApk(ThemeApp.getInstance(), installCallback);
            } else if (state == 3) {
                Dialog dialog = this.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
            // The return keeps the dismissal below from running while a live task is handling the
            // state.
            return;
        }
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeLog.d("ImmersionResLitePreviewBase",
                "onHandleResChangedEventmsg.getChangedType(): " + message.getChangedType());
        if (message.getChangedType() == 2) {
            ThemeItem item = this.themeItem;
            if (item != null && item.equals(message.getItem())) {
                int payType;
                // Pay type for the download report: price above zero and unpaid gives 2 for a VIP
                // user on a VIP-free item and 4 otherwise; paid gives 3; a price below zero gives
                // 1; zero gives 3.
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
        // Everything in this branch runs only when adjustItemWithResChangedEvent returns true. The
        // type 2 report above and the type 14 block below run regardless.
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(this.themeItem, message)) {
            if (message.getChangedType() == 17) {
                DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                if (buttonView != null) {
                    buttonView.initData(this.themeItem, false);
                }
            } else if (message.getChangedType() == 8) {
                handleResDownloaded(this.themeItem.getFlagDownload(), message);
                if (this.themeItem.getFlagDownload()) {
                    // Any progress at or below 100 is set to exactly 100 once the download flag is
                    // set.
                    if (this.themeItem.getDownloadingProgress() <= 100) {
                        this.themeItem.setDownloadingProgress(100);
                    }
                    // The labelled blocks pick one path. The VIP-free path breaks out of both
                    // blocks and skips the price check, and a non-VIP-free item breaks only the
                    // inner block and falls through to the price check.
                    downloadedUiUpdated: {
                        notVipFreeDownload: {
                            // An item counts as VIP-free if its own flag is set or the launch
                            // extras carry "vipFreeUse" as true; null extras count as not
                            // VIP-free.
                            if (!this.themeItem.isVipFreeUse()) {
                                BaseBundle bundle = extras;
                                if (bundle == null || !bundle.getBoolean("vipFreeUse")) {
                                    break notVipFreeDownload;
                                }
                            }
                            // VIP-free handling needs all three: not exchanged, VIP user and not
                            // paid. Otherwise control falls through to the price check below.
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
                        // Paid, unpaid items (price neither "-1" nor zero) only react when the
                        // right is "try" and the bottom layout is GONE. Category 2 goes to the buy
                        // flow, category 16 does nothing more, and every other category applies at
                        // once.
                        if (!MathUtils.numAEqualsNumB(this.themeItem.getPrice(), "-1")
                                && !MathUtils.isFloatEqualsZero(this.themeItem.getPrice()) && !this.themeItem.getHasPayed()) {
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
                            // This branch covers free, "-1" priced and already paid items.
                            // Category 17 passes the has-update variant to initData.
                            this.bottomButtonView.setUpdateDownloadProgress(this.themeItem, false);
                            boolean isHasUpdate = this.themeItem.getCategory() == 17;
                            DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                            if (buttonView != null) {
                                buttonView.initData(this.themeItem, false, isHasUpdate);
                            }
                            // downloadRequested is cleared after one apply, so later download
                            // events for the same item do not apply it again.
                            if (downloadRequested) {
                                applyRes(false, true, true);
                                downloadRequested = false;
                            }
                        }
                    }
                    // Whatever path ran above, a downloaded item always ends with the bottom
                    // layout hidden (8 is View.GONE).
                    if (bottomButtonLayout.getVisibility() == 0) {
                        bottomButtonLayout.setVisibility(8);
                    }
                    DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                    if (buttonView != null && buttonView.isShowCustomMashUpButton(this.themeItem)) {
                        VivoDataReporter.getInstance().reportCustomMashUpButtonExposure(this.themeItem);
                    }
                    StringBuilder desc = new StringBuilder();
                    desc.append(ThemeApp.getInstance().getString(R.string.try_to_use));
                    desc.append(ThemeApp.getInstance().getString(R.string.downloaded));
                    ThemeItem item = this.themeItem;
                    if (item != null) {
                        desc.append(item.getName());
                    }
                    StringBuilder descWithHint = desc.append(ThemeApp.getInstance()
                            .getString(R.string.barrier_free_audio_double_click));
                    AccessibilityUtils.setPlainTextDesc(accessibilityLayout, descWithHint.toString());
                    // The one-shot extra is copied from the event item only when its aodPath is
                    // non-empty.
                    if (!TextUtils.isEmpty(message.getItem().getOneShotExtra().aodPath)) {
                        this.themeItem.inflateOneShotExtra(message.getItem().getOneShotExtraStr());
                    }
                    // The inner id is only filled in when unset (0). An id the item already has is
                    // kept.
                    if (this.themeItem.getInnerId() == 0) {
                        this.themeItem.setInnerId(message.getItem().getInnerId());
                    }
                    // Only category 2 copies blur, deep, subtype and secondary subtype from the
                    // event item.
                    if (this.themeItem.getCategory() == 2) {
                        this.themeItem.setIsBlurOpen(message.getItem().getIsBlurOpen());
                        this.themeItem.setIsDeepOpened(message.getItem().getIsDeepOpened());
                        this.themeItem.setSubType(message.getItem().getSubType());
                        this.themeItem.setSecondarySubtype(message.getItem().getSecondarySubtype());
                    }
                } else {
                    DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                    if (buttonView != null) {
                        buttonView.initData(this.themeItem, false);
                    }
                }
            } else if (message.getChangedType() != 2 && message.getChangedType() != 6) {
                if (message.getChangedType() == 11) {
                    lastResId = this.themeItem.getRight();
                    hasPayed = this.themeItem.getHasPayed();
                    sendRefreshMessage();
                    // getActivity() returns null once the fragment is detached, hence the check
                    // before touching the window.
                    if (continueFlag && getActivity() != null) {
                        HomeKeyUtils.clearHomeKeyFlag(getActivity().getWindow());
                    }
                } else if (message.getChangedType() == 13) {
                    // Same as type 11 except that isExchange is also refreshed and the home-key
                    // flag is left alone.
                    lastResId = this.themeItem.getRight();
                    hasPayed = this.themeItem.getHasPayed();
                    isExchange = this.themeItem.getIsExchange();
                    sendRefreshMessage();
                } else if (message.getChangedType() == 3) {
                    // While isCancelDownload stays set, every progress event is dropped. The pause
                    // flag is cleared here, so each pause request swallows only one progress
                    // event.
                    if (isCancelDownload) {
                        ThemeLog.d("ImmersionResLitePreviewBase", "user has cancel download, not update progress return");
                        return;
                    }
                    if (isPauseRequested) {
                        isPauseRequested = false;
                        ThemeLog.d("ImmersionResLitePreviewBase", "user has pause download, not update progress return");
                        return;
                    }
                    ThemeItem item = this.themeItem;
                    progressUpdated: {
                        // This checks "below zero" where the download branch checks for exactly
                        // "-1". Any positive, unpaid price takes the trial or VIP progress path.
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
                                AccessibilityUtils.setPlainTextDesc(accessibilityLayout,
                                        ThemeApp.getInstance().getResources()
                                        .getString(R.string.speech_downloading_continue));
                            }
                        } else if (bottomButtonLayout.getVisibility() == 8) {
                            this.bottomButtonView.setUpdateDownloadProgress(item, false);
                        }
                    }
                    // This runs after the labelled block whatever path was taken above, so a
                    // visible bottom layout always shows its own downloading text and progress.
                    if (bottomButtonLayout.getVisibility() == 0) {
                        bottomButtonText.setText(R.string.description_text_downloading);
                        downloadButtonView.downloadUpdate(this.themeItem.getDownloadingProgress());
                        AccessibilityUtils.setButtonDesc(bottomButtonText);
                        AccessibilityUtils.setPlainTextDesc(accessibilityLayout,
                                ThemeApp.getInstance().getResources().getString(R.string.speech_downloading_continue));
                    }
                } else if (message.getChangedType() == 14) {
                    // Java binds && tighter than ||, so the item is marked used when the price is
                    // "-1" or zero, when it is paid, or when it is VIP-free, the user is VIP and
                    // isAttached is false.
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
                    // After an apply, category 17 also hides the bottom layout (0 is VISIBLE, 8 is
                    // GONE).
                    if (this.themeItem.getCategory() == 17 && bottomButtonLayout.getVisibility() == 0) {
                        bottomButtonLayout.setVisibility(8);
                    }
                }
            } else {
                lastResId = this.themeItem.getRight();
                DetailsPageBottomButtonView buttonView = this.bottomButtonView;
                // The button is re-initialised only when the item is not an exchange and has no
                // pending update.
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
        // Type 14 is handled a second time here, after the main chain, so these checks run even
        // when the adjust call returned false.
        if (message.getChangedType() == 14) {
            if (ThemeUtils.isEditThemeByUser(message.getItem())) {
                // For a user-edited theme, the usage flag is cleared when the item claims usage
                // but its package id is not the current one in use for its category.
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
                // isNotificationShown is read again after setUpResourceTrial, so the countdown
                // starts only if the flag is still set at that point.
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

    public ImmersionResLitePreviewBase() {
        AccountLoadState state = AccountLoadState.INIT;
        isLoadingLocal = false;
        isFirstLoad = true;
        pendingAction = -1;
        splashController = null;
        applyTypes = new ArrayList<>();
        isNotificationShown = new AtomicBoolean(false);
        isFirstResume = true;
        ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_df);
        installDisposable = null;
        dialogTool = null;
        isAutoDownload = false;
        // firstPauseHandled starts true; the back handler sets it to false before leaving the
        // preview.
        firstPauseHandled = true;
        isBackEnabled = true;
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
        applyRunnable = new ResponsiveManager();
        resItem = null;
        previewController = null;
        previewLoader = null;
        // The page-change callback and the handler callback are built with this fragment. They are
        // final, so one instance lives for the whole fragment.
        pageChangeCallback = new PreviewPageChangeCallback(this);
        messageHandler = new WeakReferenceHandler(new PreviewHandlerCallback(this));
        immersionHelper = null;
        wallpaperInUse = new ThemeWallpaperInfoInUse();
    }

    /** Whether the preview was opened from the gallery or the camera. */
    public static boolean isFromGalleryOrCamera() {
        // TextUtils.equals treats null safely, so an unset keyWhereFrom simply yields false.
        return TextUtils.equals("com.vivo.gallery", ThemeConstants.keyWhereFrom)
                || TextUtils.equals("com.android.camera", ThemeConstants.keyWhereFrom);
    }

    /** Leaves the preview, or first brings back the hidden controls when they are not shown. */
    public static void handleBackPressed(ImmersionResLitePreviewBase base) {
        // The preview is left only when hasLoadedRes is false and the controls are VISIBLE (not 4
        // INVISIBLE or 8 GONE). The result and the back-click report are issued before
        // exitPreview.
        if (!base.hasLoadedRes && base.constraintLayout.getVisibility() != 4 && base.constraintLayout.getVisibility() != 8) {
            base.firstPauseHandled = false;
            base.collectSetResult();
            VivoDataReporter.getInstance().reportImmersionResPreviewBackClick(base.themeItem);
            base.exitPreview();
        } else {
            // Otherwise the first back press restores the controls. Clearing hasLoadedRes lets the
            // next press leave the preview.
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
            base.reportPreviewClick(false);
            // System UI is restored for every resource except an interaction live wallpaper.
            if (!base.isInteractionLiveWallpaper()) {
                base.showSystemUi();
            }
        }
    }
}
