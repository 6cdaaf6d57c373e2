package com.evmerel.theme;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WeakCallbackHandler;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.ToastView;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import assist.PreviewAssistant;
import gb.GoldCallback;
import gold.GoldResPreviewHost;
import lockengine.LockEngineManager;
import observer.PreviewObserver;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import pay.PaymentCallback;
import app.price.MathUtils;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.delete.EditDeleteCallback;

public class ImmersionResBasePreview extends androidx.fragment.app.Fragment implements GoldResPreviewHost,
        StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener,
        ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, PaymentCallback, VipPurchaseCallback,
        EditDeleteCallback, GoldPaymentCallback, CashRedeemListener,
        LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback,
        ButtonTimeListener, ResponsiveHost {
    /**
     * Shared by every preview instance. It is cleared when a preview is left via back.
     */
    public static final HashMap collectStateMap = new HashMap<>();
    public MarqueeTextView marqueeTitleText;
    public DetailsPageBottomButtonView bottomButtonView;
    public ShareService shareService;
    public ConstraintLayout contentLayout;
    public ResourceDetailsPopUpWindow detailsPopUpWindow;
    public com.torviria.widget.sheet.v sheetDialog;
    public TextView topTextView;
    public StoriesProgressView storiesProgressView;
    public TextView infoTextView;
    public TrendInfoVo trendInfo;
    public ImageView backImageView;
    public boolean pendingApplyAfterDownload;
    public LinearLayout topLayout;
    public String extraText;
    public LinearLayout descLayout;
    public LinearLayout updateLayout;
    public MarqueeTextView downloadTextView;
    public ThemeItem themeItem;
    public TrialFunctionView trialFunctionView;
    public LottieAnimationView lottieView;
    public ThemeViewHelper themeViewHelper;
    public TrialFunctionView titleTrialFunctionView;
    public ThemeUriUtils loadingHelper = null;
    public Bundle arguments = null;
    public String resId = "";
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public String eventTag = "";
    public boolean isVipUser = false;
    public boolean isActivatable = false;
    public boolean hasPayed = false;
    public boolean fromSetting = false;
    public boolean fromSystemLocal = false;
    public boolean secondaryFlag = false;
    public boolean isExchange = false;
    public int sourceType = -1;
    public String newRight = "";
    public boolean isPreviewHidden = false;
    public boolean isNoticeShown;
    public boolean isAutoPlay;
    public int applyMode;
    public CallbackClickableSpan clickableSpan;
    public ArrayList itemList;
    public final AtomicBoolean isTryUsing;
    public boolean isFirstShow;
    public int adBackgroundColor;
    public Disposable installDisposable;
    public VDialogToolUtils dialogToolUtils;
    public VLorvoVioWindowUtilsView lorvoVioWindow;
    public boolean isApplying;
    public boolean isPageActive;
    public boolean isFirstLoad;
    public Dialog loadingDialog;
    public boolean isCollectLoaded;
    public boolean isAccountLoaded;
    public boolean isApplyFinished;
    public int callbackId;
    public boolean isDownloadCanceled;
    public boolean isDownloadPaused;
    public ResApplyManager resApplyManager;
    public final Gson gson;
    public AccountService accountService;
    public ApplyThemeUtils.InstallCallback installCallback;
    public DownloadResTask downloadTask;
    public boolean fromProtect;
    public boolean isCommercialize;
    public ToastView toastView;
    public String detailsPageTimeKey;
    public View hiddenOverlayView;
    public ViewStub overlayStub;
    public final ResponsiveManager configHelper;
    public ResItem resItem;
    public PreviewAssistant previewAssistant;
    public PreviewObserver previewObserver;
    public boolean isPaused;
    public int pageIndex;
    public com.torviria.widget.sheet.v secondSheetDialog;
    public final ImmersionPageChangeCallback2 busHelper;
    public final WeakCallbackHandler handler;
    public ImmersionPreviewController previewController;
    public ThemeWallpaperInfoInUse wallpaperInfoInUse;

    public enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD,
        CPD_RECEIVE,
        LOAD_CASH
    }

    /**
     * Runs on the main thread because it touches views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeLog.d("ImmersionResBasePreview",
                "onHandleResChangedEventmsg.getChangedType(): " + message.getChangedType());
        // Type 2 is reported before and regardless of the adjust check below. The pay type sent is
        // 4 for an unpaid priced item, 2 instead when it is VIP-free and the user is VIP, and 3
        // once paid. A price that is neither above nor equal to zero, such as "-1", gives 1, and
        // exactly zero gives 3.
        if (message.getChangedType() == 2) {
            ThemeItem item = this.themeItem;
            if (item != null && item.equals(message.getItem())) {
                int payType;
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
                DataReportHelper.reportDownloadRes(this.themeItem.getResId(), payType);
            }
        }
        // Nothing after this runs unless the message could be merged into the shown item. The type
        // 14 handling at the end of the method still runs either way.
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(this.themeItem, message)) {
            if (message.getChangedType() == 17) {
                DetailsPageBottomButtonView view = bottomButtonView;
                if (view != null) {
                    view.initData(this.themeItem, false);
                }
                ResourceDetailsPopUpWindow window = detailsPopUpWindow;
                if (window != null) {
                    window.setUpdateBottomButton(this.themeItem);
                }
            } else if (message.getChangedType() == 8) {
                handleResDownloaded(this.themeItem.getFlagDownload(), message);
                if (this.themeItem.getFlagDownload()) {
                    // A progress at or below 100 is forced to exactly 100 once the download flag
                    // is set.
                    if (this.themeItem.getDownloadingProgress() <= 100) {
                        this.themeItem.setDownloadingProgress(100);
                    }
                    // Labeled blocks: the VIP path is taken when the item or the "vipFreeUse"
                    // argument marks it VIP-free. Then, only for a VIP user who has not paid and
                    // did not exchange, it jumps past the paid and free branches.
                    buttonsUpdated: {
                        notVipFree: {
                            if (!this.themeItem.isVipFreeUse()) {
                                BaseBundle args = arguments;
                                if (args == null || !args.getBoolean("vipFreeUse")) {
                                    break notVipFree;
                                }
                            }
                            if (!isExchange && isVipUser && !hasPayed) {
                                this.themeItem.setVipFreeUse(true);
                                this.themeItem.setIntendedForVipUse(true);
                                bottomButtonView.setUpdateDownloadProgress(this.themeItem, true);
                                DetailsPageBottomButtonView view = bottomButtonView;
                                if (view != null) {
                                    view.initData(this.themeItem, false);
                                }
                                ResourceDetailsPopUpWindow window = detailsPopUpWindow;
                                if (window != null) {
                                    window.updateDownloadProgress(this.themeItem, true);
                                    detailsPopUpWindow.setUpdateBottomButton(this.themeItem);
                                }
                                break buttonsUpdated;
                            }
                        }
                        // The item is priced (not "-1" and not zero) and unpaid. A finished trial
                        // download continues into the trial flow only while the update layout is
                        // GONE (8).
                        if (!MathUtils.numAEqualsNumB(this.themeItem.getPrice(), "-1")
                                && !MathUtils.isFloatEqualsZero(this.themeItem.getPrice())
                                && !this.themeItem.getHasPayed()) {
                            if ("try".equals(this.themeItem.getRight()) && updateLayout.getVisibility() == 8) {
                                titleTrialFunctionView.downloadFinished();
                                marqueeTitleText.setText(R.string.try_to_use);
                                DetailsPageBottomButtonView view = bottomButtonView;
                                if (view != null) {
                                    view.initData(this.themeItem, false);
                                }
                                // Order matters: the retain dialog wins over the automatic trial
                                // start. Category 2 goes through the buy event, and category 16
                                // gets no automatic start.
                                if (needShowRetainDialog()) {
                                    showSwitchNowRetainResNoticeDialog(new ImmersionRetainDialogListener(this));
                                } else if (this.themeItem.getCategory() == 2) {
                                    onClickBuyEventNow(true);
                                } else if (this.themeItem.getCategory() != 16) {
                                    startBuyOrApply(true, true, true);
                                }
                            }
                        } else {
                            // Free, "-1"-priced or already paid items only refresh their buttons.
                            // Category 17 passes an extra flag to the button view.
                            bottomButtonView.setUpdateDownloadProgress(this.themeItem, false);
                            boolean z = this.themeItem.getCategory() == 17;
                            DetailsPageBottomButtonView view = bottomButtonView;
                            if (view != null) {
                                view.initData(this.themeItem, false, z);
                            }
                            ResourceDetailsPopUpWindow window = detailsPopUpWindow;
                            if (window != null) {
                                window.updateDownloadProgress(this.themeItem, true);
                                detailsPopUpWindow.setUpdateBottomButton(this.themeItem);
                            }
                            // One-shot: a pending apply starts only after a finished download and
                            // is then cleared.
                            if (pendingApplyAfterDownload) {
                                startBuyOrApply(false, true, true);
                                pendingApplyAfterDownload = false;
                            }
                        }
                    }
                    // Visibility values: 0 is VISIBLE, 4 INVISIBLE, 8 GONE.
                    if (updateLayout.getVisibility() == 0) {
                        updateLayout.setVisibility(8);
                    }
                    if (isResumed()) {
                        showCustomMashUpBubble();
                    }
                    DetailsPageBottomButtonView view = bottomButtonView;
                    if (view != null && view.isShowCustomMashUpButton(this.themeItem)) {
                        VivoDataReporter.getInstance().reportCustomMashUpButtonExposure(this.themeItem);
                    }
                    // The spoken description joins the strings with no separator between them. The
                    // name is left out when the item is null.
                    StringBuilder builder = new StringBuilder();
                    builder.append(ThemeApp.getInstance().getString(R.string.try_to_use));
                    builder.append(ThemeApp.getInstance().getString(R.string.downloaded));
                    ThemeItem item = this.themeItem;
                    if (item != null) {
                        builder.append(item.getName());
                    }
                    StringBuilder builder3 = builder.append(ThemeApp.getInstance()
                            .getString(R.string.barrier_free_audio_double_click));
                    AccessibilityUtils2.setPlainTextDesc(descLayout, builder3.toString());
                    // The one-shot extra is copied from the message only when its aodPath is
                    // non-empty.
                    if (!TextUtils.isEmpty(message.getItem().getOneShotExtra().aodPath)) {
                        this.themeItem.inflateOneShotExtra(message.getItem().getOneShotExtraStr());
                    }
                    // An inner id of 0 is treated as unset and taken from the message item.
                    if (this.themeItem.getInnerId() == 0) {
                        this.themeItem.setInnerId(message.getItem().getInnerId());
                    }
                    // Only category 2 copies the blur, deep and subtype fields from the message
                    // item.
                    if (this.themeItem.getCategory() == 2) {
                        this.themeItem.setIsBlurOpen(message.getItem().getIsBlurOpen());
                        this.themeItem.setIsDeepOpened(message.getItem().getIsDeepOpened());
                        this.themeItem.setSubType(message.getItem().getSubType());
                        this.themeItem.setSecondarySubtype(message.getItem().getSecondarySubtype());
                    }
                } else {
                    DetailsPageBottomButtonView view = bottomButtonView;
                    if (view != null) {
                        view.initData(this.themeItem, false);
                    }
                    if ("try".equals(this.themeItem.getRight())) {
                        titleTrialFunctionView.downloadFinished();
                        marqueeTitleText.setText(R.string.try_to_use);
                    }
                    ResourceDetailsPopUpWindow window = detailsPopUpWindow;
                    if (window != null) {
                        window.setUpdateBottomButton(this.themeItem);
                    }
                }
            } else if (message.getChangedType() != 2 && message.getChangedType() != 6) {
                // Type 11 copies the updated right and pay state into the page fields. For a page
                // opened from system local, it also clears the home-key flag on the window.
                if (message.getChangedType() == 11) {
                    newRight = this.themeItem.getRight();
                    hasPayed = this.themeItem.getHasPayed();
                    sendPreviewUpdateMessage();
                    if (fromSystemLocal && getActivity() != null) {
                        HomeKeyUtils.clearHomeKeyFlag(getActivity().getWindow());
                    }
                } else if (message.getChangedType() == 13) {
                    newRight = this.themeItem.getRight();
                    hasPayed = this.themeItem.getHasPayed();
                    isExchange = this.themeItem.getIsExchange();
                    sendPreviewUpdateMessage();
                } else if (message.getChangedType() == 3) {
                    if (isDownloadCanceled) {
                        ThemeLog.d("ImmersionResBasePreview",
                                "user has cancel download, not update progress return");
                        return;
                    }
                    // The flag is reset here, so the event after this one updates the UI again.
                    if (isDownloadPaused) {
                        isDownloadPaused = false;
                        ThemeLog.d("ImmersionResBasePreview",
                                "user has pause download, not update progress return");
                        return;
                    }
                    ThemeItem item = this.themeItem;
                    progressShown: {
                        // The price is above zero and unpaid. VIP-free items for a VIP user who
                        // did not exchange show progress on the bottom button instead of the trial
                        // title.
                        if (!MathUtils.isFloatLessThanZero(item.getPrice()) && !MathUtils.isFloatEqualsZero(item.getPrice())
                                && !item.getHasPayed()) {
                            notVipDownload: {
                                if (!item.isVipFreeUse()) {
                                    BaseBundle args = arguments;
                                    if (args == null || !args.getBoolean("vipFreeUse")) {
                                        break notVipDownload;
                                    }
                                }
                                if (!isExchange && isVipUser) {
                                    bottomButtonView.setUpdateDownloadProgress(item, true);
                                    if (detailsPopUpWindow != null && updateLayout.getVisibility() == 8) {
                                        detailsPopUpWindow.updateDownloadProgress(item, true);
                                    }
                                    break progressShown;
                                }
                            }
                            // The trial title shows progress only while the update layout is GONE.
                            // The update layout has its own progress view below.
                            if (updateLayout.getVisibility() == 8) {
                                titleTrialFunctionView.downloadUpdate(item.getDownloadingProgress());
                                marqueeTitleText.setText(R.string.description_text_downloading);
                                AccessibilityUtils2.setPlainTextDesc(descLayout,
                                        ThemeApp.getInstance().getResources()
                                        .getString(R.string.speech_downloading_continue));
                            }
                        } else {
                            if (updateLayout.getVisibility() == 8) {
                                bottomButtonView.setUpdateDownloadProgress(item, false);
                            }
                            if (detailsPopUpWindow != null && updateLayout.getVisibility() == 8) {
                                detailsPopUpWindow.updateDownloadProgress(item, false);
                            }
                        }
                    }
                    if (updateLayout.getVisibility() == 0) {
                        downloadTextView.setText(R.string.description_text_downloading);
                        trialFunctionView.downloadUpdate(this.themeItem.getDownloadingProgress());
                        AccessibilityUtils2.setButtonDesc(downloadTextView);
                        AccessibilityUtils2.setPlainTextDesc(descLayout,
                                ThemeApp.getInstance().getResources().getString(R.string.speech_downloading_continue));
                    }
                } else if (message.getChangedType() == 14) {
                    if (MathUtils.numAEqualsNumB(this.themeItem.getPrice(), "-1")
                            || MathUtils.isFloatEqualsZero(this.themeItem.getPrice())
                            || this.themeItem.getHasPayed() || this.themeItem.isVipFreeUse() && isVipUser && !isActivatable) {
                        ThemeLog.d("ImmersionResBasePreview", "onHandleResChangedEvent TYPE_HAS_APPLY");
                        this.themeItem.setUsage(true);
                        DetailsPageBottomButtonView view = bottomButtonView;
                        if (view != null) {
                            view.initData(this.themeItem, false);
                        }
                        ResourceDetailsPopUpWindow window = detailsPopUpWindow;
                        if (window != null) {
                            window.setUpdateBottomButton(this.themeItem);
                        }
                    }
                    if (this.themeItem.getRight().equals("try")) {
                        ThemeLog.d("ImmersionResBasePreview",
                                "onHandleResChangedEvent  update themeItem tried UI");
                        setUpResourceTrial();
                        refreshTrialState();
                    }
                    // An applied category 17 item no longer shows the update layout.
                    if (this.themeItem.getCategory() == 17 && updateLayout.getVisibility() == 0) {
                        updateLayout.setVisibility(8);
                    }
                }
            } else {
                newRight = this.themeItem.getRight();
                if (detailsPopUpWindow != null && updateLayout.getVisibility() == 8) {
                    detailsPopUpWindow.setUpdateBottomButton(this.themeItem);
                }
                Dialog dialog = sheetDialog;
                if (dialog != null && dialog.isShowing()) {
                    sheetDialog.dismiss();
                }
                DetailsPageBottomButtonView view = bottomButtonView;
                if (view != null && !isExchange && view != null) {
                    ThemeItem item = this.themeItem;
                    // The buttons are rebuilt only for a non-exchange item without a pending
                    // update.
                    if (item != null && !item.getHasUpdate()) {
                        bottomButtonView.initData(this.themeItem, false);
                        bottomButtonView.adjustDownloadButtonMargin();
                        bottomButtonView.rightParameter();
                    }
                }
            }
        }
        // Type 14 for an item the user edited clears a stale in-use mark. This happens when the id
        // currently in use for the category differs from this item's package id.
        if (message.getChangedType() == 14) {
            if (ThemeUtils.isEditThemeByUser(message.getItem())) {
                if (!TextUtils.equals(ThemeUtils.getCurrentUseId(this.themeItem.getCategory()), this.themeItem.getPackageId())
                        && this.themeItem.getUsage()) {
                    ThemeLog.d("ImmersionResBasePreview",
                            "onHandleResChangedEvent The current resource has been applied as a collocation resource, and the status needs to be updated in time");
                    this.themeItem.setUsage(false);
                    DetailsPageBottomButtonView view = bottomButtonView;
                    if (view != null) {
                        view.initData(this.themeItem, false);
                    }
                }
            } else {
                // For other type 14 events, an active trial of a "try" item resets the trial UI.
                AtomicBoolean tryUsing = this.isTryUsing;
                if (tryUsing.get() && this.themeItem.getRight().equals("try")) {
                    ThemeLog.d("ImmersionResBasePreview", "reset isTryUsing");
                    setUpResourceTrial();
                    // The flag is read again after setUpResourceTrial, so refreshTrialState runs
                    // only if it is still set.
                    if (tryUsing.get()) {
                        refreshTrialState();
                    }
                }
            }
        }
    }

    public ImmersionResBasePreview() {
        AccountLoadState state = AccountLoadState.INIT;
        isNoticeShown = false;
        isAutoPlay = true;
        // -1 means no pending action, matching the reset in runPendingApplyAction.
        applyMode = -1;
        clickableSpan = null;
        itemList = new ArrayList<>();
        isTryUsing = new AtomicBoolean(false);
        isFirstShow = true;
        adBackgroundColor = ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_df);
        installDisposable = null;
        dialogToolUtils = null;
        lorvoVioWindow = null;
        isApplying = false;
        isPageActive = true;
        isFirstLoad = true;
        loadingDialog = null;
        isCollectLoaded = false;
        isAccountLoaded = false;
        isApplyFinished = false;
        callbackId = -1;
        isDownloadCanceled = false;
        isDownloadPaused = false;
        resApplyManager = null;
        gson = new Gson();
        accountService = null;
        installCallback = null;
        downloadTask = null;
        fromProtect = false;
        isCommercialize = false;
        toastView = null;
        detailsPageTimeKey = "";
        hiddenOverlayView = null;
        overlayStub = null;
        configHelper = new ResponsiveManager();
        resItem = null;
        previewAssistant = null;
        previewObserver = null;
        isPaused = false;
        pageIndex = 0;
        secondSheetDialog = null;
        busHelper = new ImmersionPageChangeCallback2(this);
        handler = new WeakCallbackHandler(new ImmersionHandlerCallback(this));
        previewController = null;
        wallpaperInfoInUse = new ThemeWallpaperInfoInUse();
    }

    /**
     * Returns the display price text and the bare number text for the given price.
     */
    public static String[] getPriceStrings(String price) {
        String languageNumStr;
        String priceText;
        if (MathUtils.isFloatBiggerThanZero(price)) {
            languageNumStr = ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(price,
                    ThemeUtils.isOverseas() ? 1000 : 100));
            priceText = ThemeUtils.isOverseas() ? ThemeUtils.getCurrencySymbol() + languageNumStr : languageNumStr;
            Locale locale = ThemeUtils.sLocale;
            if (!ThemeUtils.isOverseas() && locale != null && !locale.getLanguage().contains("zh")) {
                priceText = languageNumStr;
            }
        } else {
            priceText = MathUtils.isFloatEqualsZero(price) ? ThemeApp.getInstance().getString(R.string.payment_free_limit)
                    : ThemeApp.getInstance().getString(R.string.default_prize);
            languageNumStr = "";
        }
        return new String[]{priceText, languageNumStr};
    }

    public static boolean isFromGalleryOrCamera() {
        return TextUtils.equals("com.vivo.gallery", ThemeConstants.keyWhereFrom)
                || TextUtils.equals("com.android.camera", ThemeConstants.keyWhereFrom);
    }

    /**
     * Leaves the page when the content is shown, otherwise brings the hidden content back.
     */
    public static void handleBackPressed(ImmersionResBasePreview preview) {
        // The content counts as shown only when it is not hidden and its layout is neither
        // INVISIBLE (4) nor GONE (8). Leaving marks the page inactive, clears the shared collect
        // map and sets the result before finishing.
        if (!preview.isPreviewHidden && preview.contentLayout.getVisibility() != 4
                && preview.contentLayout.getVisibility() != 8) {
            preview.isPageActive = false;
            collectStateMap.clear();
            preview.collectSetResult();
            VivoDataReporter.getInstance().reportImmersionResPreviewBackClick(preview.themeItem);
            preview.finishActivity();
        } else {
            // Otherwise the hidden content, top text and system UI come back and the overlay is
            // hidden. System UI is skipped for an interaction wallpaper.
            preview.contentLayout.setVisibility(0);
            preview.isPreviewHidden = false;
            View overlayView = preview.hiddenOverlayView;
            if (overlayView != null) {
                overlayView.setVisibility(8);
            }
            View view = preview.topTextView;
            if (view != null) {
                view.setVisibility(0);
            }
            preview.reportEnlargeClick(false);
            if (!preview.isInteractionWallpaper()) {
                preview.showSystemUI();
            }
        }
    }

    /**
     * Inner resources are reported with id "-1", the wallpaper name and the page source type.
     * Online ones are reported with their res id, no name and -2.
     */
    public static void reportWallpaperApply(ImmersionResBasePreview preview, ThemeWallpaperInfoInUse use, int type) {
        if (!preview.themeItem.getIsInnerRes()) {
            String resId = preview.themeItem.getResId();
            DataReportHelper.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, resId, "", -2);
        } else {
            String wallpaperName = use.wallpaperName;
            DataReportHelper.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, "-1", wallpaperName,
                    preview.sourceType);
        }
        if (preview.themeItem != null && preview.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance()
                    .getWallpaperPreviewParams(preview.themeItem, preview.sourceType, preview.dataGatherInfo);
            wallpaperPreviewParams.put("type", String.valueOf(type));
            VivoDataReporter.getInstance()
                    .reportWallpaperPreview(wallpaperPreviewParams, "019|003|88|064", 1);
        }
    }

    /**
     * Runs the action that was waiting for the online content to be opened, then announces it.
     */
    public static void runPendingApplyAction(ImmersionResBasePreview preview) {
        // Modes: 101 builds the share view, 102 and 103 run the preview-loaded step, and 104
        // starts a download.
        switch (preview.applyMode) {
            case 101:
                preview.initShareView();
                break;
            case 102:
            case 103:
                preview.onPreviewLoaded();
                break;
            case 104:
                preview.onDownloadButtonClick();
                break;
            default:
                break;
        }
        // The mode goes back to -1, the no-action value, so the action cannot run twice. The event
        // is posted even when no mode matched.
        preview.applyMode = -1;
        OnlineContentChangeMessage message = new OnlineContentChangeMessage();
        message.setOnlineContentOpened(true);
        EventBus.getDefault().post(message);
    }

    public static Disposable installLockEngineApk(Context context,
            ApplyThemeUtils.InstallCallback callback) {
        ThemeLog.d("ImmersionResBasePreview", "installLockEngineApk start.");
        // Without a context the install is not attempted: the callback, if any, gets FAILED and
        // null is returned. Callers must accept a null Disposable.
        if (context == null) {
            if (callback != null) {
                callback.installResult(ThemeConstants.InstallApkResult.FAILED);
            }
            return null;
        }
        // Both success and error are forwarded to the callback. The returned Disposable lets the
        // caller cancel the install.
        return LockEngineManager.getInstance().installLockEngineApk().subscribeOn(po.e_2.c).observeOn(ko.c_2.a())
                .subscribe(new InstallResultConsumer(callback), new InstallErrorConsumer(callback));
    }

    public static void animateHideLayout(RelativeLayout layout1) {
        // Hides by shrinking to 80% and fading out over 300 ms.
        layout1.animate().scaleX(0.8F).scaleY(0.8F).alpha(0.0F).setDuration(300L)
                .setInterpolator(new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F))
                .setListener(new HideOnAnimationEndListener(layout1)).start();
    }

    public static void animateShowLayout(RelativeLayout layout1) {
        // Start values are set first, so the show always grows from 80% and full transparency,
        // even after an interrupted hide.
        layout1.setScaleX(0.8F);
        layout1.setScaleY(0.8F);
        layout1.setAlpha(0.0F);
        layout1.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(300L)
                .setInterpolator(new PathInterpolator(0.28F, 0.85F, 0.36F, 1.0F))
                .setListener(new VisibilityAnimatorListener(layout1)).start();
    }
}
