package com.evmerel.theme.preview.nonimmersive;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.account.BusinessAbilityHelper;
import app.builder.ThemeNotificationBuilder;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.delete.EditDeleteCallback;
import app.eventbus.EventBusHelper;
import app.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.fold.FoldStateTracker;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveState;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import app.price.MathUtils;
import app.service.RouteNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.BuyInfoReporter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.PreviewDialogHelper;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.widget.sheet.v;
import com.torviria.widget.toolbar.VToolbar;

import image.ImageClickListener;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.ThreadMode;
import refresh.loadmore.LoadMoreListener;
import snackbar.SnackBarActionCallback;

@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements
        NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback,
        ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks,
        CashRedeemListener, ContinueCallback, VipPurchaseCallback, SpanClickListener, MessageHandler2, ImageClickListener,
        ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener,
        IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback,
        ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {
    private static final String TAG = "ResBasePreview";

    /**
     * Cap on automatic order retries after a price error. With a cap of 3, the count goes 0→1→2→3
     * across three reloads, and the fourth error resets it to 0 and ends the attempt.
     */
    private final static int PRICEERROR_NUM_MAX = 3;
    /**
     * This count is static, so it is shared by every preview instance and lasts beyond this page.
     * In this class it returns to 0 only after the cap is reached.
     */
    public static int priceErrorNum;
    public Context context = null;
    public FragmentActivity activity = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewLabelLayout labelLayout = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public int resType = 1;
    public int mode = 1;
    public String authorizeId = "";
    public String resId = "";
    public String newRight = "";
    public String exchangeId = "";
    public ThemeItem themeItem = null;
    public boolean isDownloadStarted;
    public boolean isFront;
    public boolean isDetailLoaded;

    public boolean hasPayed = false;
    public boolean bookingFlag = false;
    public boolean priceError = false;

    public int downloadType = -1;
    public int clickBtnFlag = 0;
    public DetailsPageBottomButtonView bottomButtonView;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public DownloadResTask downloadTask;

    public boolean resumed = false;

    public Dialog confirmDialog;

    public View rootView;

    public v bottomSheetDialog;

    public boolean exchangeUpdatePending;

    public long recordTime;

    public FreePickUpBottomWindow freePickUpWindow;

    public ExchangeUpBottomWindow exchangeUpWindow;

    public VToolbar toolbar;

    public GetPaymentQuitTask paymentQuitTask = null;

    public PreviewDialogHelper classicDesktopHelper = null;
    public FooterStateController bottomBar = null;

    public String orderId = "";
    public String payRequestKey = "";

    public boolean isAiFont = false;

    public SmartWindowView smartWindowView;

    public FoldStateTracker configChangeChecker;

    public GetVipMemberLogin vipLoginTask = null;
    public WeakReferenceHandler messageHandler;
    public CallbackClickableSpan splashHelper;
    public int pendingDialogCode;
    public int loadStep;
    public boolean hideFreeDialogFlag;
    public int authorizeType;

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
        ResListHelper.goToPreview(context, relatedTheme, dataGatherInfo, null, position);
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
                    if (isVipRequired()) {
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
                } else if (PreviewDialogHelper.overseasFlag) {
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
        if (isWifiOrFreeTraffic()) {
            startDownloadRes("own", themeItem.getHasUpdate());
        } else {
            initBtnState();
        }
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }

        updateSnackBar(false);
        basicInfoLayout.setCollectionGuideVisibility(false);
        basicInfoLayout.updateTagsAfterPaying();
        if (themeItem.getFlagDownload()) {
            BuyInfoReporter.reportNoTryUseDownloadedBuyInfo(context, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, authorizeId);
            BuyInfoReporter.reportPaySuccessInfo(context, resType, mode == 1, authorizeId);
        } else {
            BuyInfoReporter.reportNoTryUseBuyInfo(context, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, authorizeId);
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
        com.vivo.wallet.pay.plugin.model.a.C(new StringBuilder("onResDialogResult == ").append(result.toString())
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
            finishActivitySafely(activity);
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
                        handlePendingDownload();
                        break;
                    case 102:
                        if (needsConfirmDialog()) {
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
                    handlePendingDownload();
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
                    handleUpdateButtonClick(exchangeUpdatePending);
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
}
