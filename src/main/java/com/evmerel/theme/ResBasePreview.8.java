package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.evmerel.theme.DataGather.DataGatherExecutor;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.LocalReportUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cpd.bean.CpdFreeAppDetailBriefVO;
import com.evmerel.theme.eventbus.LockEngineDowloadEventMessage;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import com.evmerel.theme.recyclerview.OnImageClickListener;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.service.DownloadServiceListener;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.BackgroundExecutor;
import com.evmerel.theme.utils.DetailsUriProvider;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.InstallApkCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NetworkChangeListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.PreviewActionListener;
import com.evmerel.theme.utils.PreviewBottomHelper;
import com.evmerel.theme.utils.PreviewDialogHelper;
import com.evmerel.theme.utils.ResChangeCallback;
import com.evmerel.theme.utils.ResDownloadCallback;
import com.evmerel.theme.utils.ResFootBarController;
import com.evmerel.theme.utils.ResFootBarListener;
import com.evmerel.theme.utils.ResListLauncher;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeInstaller;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.UnlockServiceUtils;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.TitleViewLayout;

import agreement.AgreementCallback;
import agreement.AgreementListener;
import listener.PreviewListener;
import observer.ResStateObserver;
import purchase.AccountHelper;
import purchase.AuthorizeManager;
import purchase.AuthorizeResult;
import purchase.DialogUtils;
import gb.GoldCallback;
import purchase.PayDialogCallback;
import purchase.PaymentCallback;
import purchase.ResBoughtNotifier;
import traffic.FreeTrafficUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResBasePreview extends Fragment implements InstallApkCallback,
        ResFootBarListener, PreviewActionListener, PaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback,
        GetResPreviewDetailTask.Callbacks, ResDownloadCallback, FooterNewView.FootViewTipChangeListener, PreviewListener,
        LoadLocalDataTask.PreViewCallbacks, GoldCallback, PayDialogCallback,
        DownloadServiceListener, AgreementListener, NetworkChangeListener, OnImageClickListener,
        ResRecyclerViewScrollListener.ScrollCallback, ResStateObserver, ResChangeCallback {
    public final String tag;

    /**
     * Shared price-error retry counter. onPayOrderPriceError is the only shown place that resets
     * it to 0, on its give-up path.
     */
    public static int priceErrorCount;

    public boolean isAuthorized;

    public boolean hasFreeRight;

    public boolean isFullScreen;

    public ProgressDialog progressDialog;

    public LockEngineInstallCallback lockEngineInstaller;

    public boolean isDataRefreshed;
    public boolean isFront;

    public Context context = null;

    public FragmentActivity activity = null;

    public TitleViewLayout titleViewLayout = null;

    public ResPreviewBasicInfoLayout basicInfoLayout = null;

    public BannerIndicator bannerIndicator;
    public PayResCpdLayout payCpdLayout;
    public View bottomView = null;
    public FooterNewView footerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;

    public ResRecyclerViewScrollListener scrollListener = null;
    public PreviewBottomHelper bottomHelper = null;

    public int resType = 1;

    public int fontIndex = 1;

    public String packageId =  "";

    public String resId =  "";

    public String newRight =  "";

    public ThemeItem themeItem = null;

    public boolean hasPayed = false;

    public boolean isVerifyFailed = false;

    public int position = -1;

    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();

    public GetPaymentQuitTask paymentQuitTask = null;

    public PreviewDialogHelper dialogHelper = null;

    public ResFootBarController downloadViewHelper = null;


    public AuthorizeManager authorizeHelper = null;

    public AccountHelper accountManager = null;

    public String authorizeResId = "";

    public String authorizePackageId = "";

    public boolean isFontRes = false;

    public View contentView;

    public Dialog confirmDialog;

    public Dialog goldDialog;

    public DownloadResTask downloadTask;

    public AgreementCallback userAgreementCallback;

    /**
     * Holds codes 101 to 105 from a click that is waiting on a permission or online-content
     * dialog. onResDialogResult consumes it and resets it to -1.
     */
    public int pendingAction;

    public boolean networkWasOff;
    public int networkState;

    public CpdFreeAppDetailBriefVO cpdFreeAppDetail;

    @Override
    public void onGetAuthorizeSuccess(String buyType, int code, String message, AuthorizeResult jsonEntity) {
        // activity is dereferenced without a null check, so these payment callbacks must only
        // arrive after activity is set. A finishing activity, or a missing authorizeHelper, drops
        // the result.
        if (authorizeHelper == null || activity.isFinishing()) {
            return;
        }

        // A check-purpose of 1 applies with the result's own auto-apply flag. A free right applies
        // without auto-apply. Only the remaining case is treated as a purchase.
        if (jsonEntity != null && jsonEntity.getCheckPurpose() == 1) {
            applyTheme(true, true, jsonEntity.isAutoApply());
        } else if (hasFreeRight) {
            applyTheme(true, true, false);
        } else {
            ThemeLog.d("ResBasePreview", "onGetAuthorizeSuccess buyType:" + buyType + ", " +
                themeItem.getFlagDownload() + ", " + themeItem.getFlagDownloading() + ", mNewRight:" + newRight);
            themeItem.setOpenId(accountManager.getAccountInfo("openid"));

            boolean curAlreadyDowned = themeItem.getFlagDownload();
            // An already downloaded, idle item needs no download. The right and verify flag are
            // set before initBtnState so the buttons reflect the purchase.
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
                // The database is updated before any download starts, so the purchase is recorded
                // even while a booking waits for Wi-Fi.
                authorizeHelper.updateDb(context, resType, packageId, themeItem.getPrice(), buyType, 1);
                int downLoadingState =
                        DownloadUtils.getCurDownloadingState(resType, packageId);

                // 预约下载时需等待 Wi-Fi 后再开始
                if (themeItem.isBookingDownload() && !isWifiOrFreeData()) {
                    ThemeLog.d("ResBasePreview", "in booking status, wait for wifi.");
                } else {// 开始下载或正在下载
                    // State 0 goes through the normal download action. State 1 is left alone. Any
                    // other state re-issues the download with the new right.
                    if (downLoadingState == 0) {
                        handleDownloadAction(false);
                    } else if (downLoadingState != 1) {
                        ThemeLog.v("ResBasePreview", "startDownloadRes again");
                        DownloadUtils.download(getContext(), themeItem, themeItem.getHasUpdate(), newRight);
                    }
                }
            }
            // The CPD layout is hidden only while it is visible and canReceiveCpdFree holds.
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
        // The exchange dialog needs level at least the cash price, so a level of 100 against a
        // price of 100 succeeds.
        if (level >= themeItem.getCashPrice()) {
            // Reuses a showing dialog rather than stacking a second one.
            if ((goldDialog == null) || !goldDialog.isShowing()) {
                goldDialog = DialogUtils.showGoldExchangeDialog(getContext(), String.valueOf(level), themeItem,
                        new GoldExchangeDialogListener(this));
            }
        } else {
            DialogUtils.showGoldShortageDialog(getContext(), themeItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(LockEngineDowloadEventMessage message) {
        ThemeLog.d("ResBasePreview", "LockEngineDowloadEventMessage, msg.downloadState:" + message.downloadState);
        // Events arriving after the task is gone or cancelled only dismiss the progress dialog.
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
            // Download state 2 pins progress at a fixed 80 before installing. State 1 shows the
            // progress carried by the message.
            showUpdatingProgress(80);
            installLockEngineApk(ThemeApp.getInstance(), lockEngineInstaller);
        } else if (downloadState == 3 && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onImageClick(int pos, int imageIndex, int clickType) {
        int realCount = recyclerAdapter.getRealItemCount();
        // Positions at or past getRealItemCount are ignored, so only real items are resolved.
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
        // resType 2 opens the video preview over the whole adapter list at pos. The dataInfo built
        // above is not passed on this path.
        if (resType == 2) {
            ResListLauncher.startResVideoPreview(
                    context,
                    null,
                    null,
                    null,
                    0,
                    pos,
                    recyclerAdapter.getThemeList(),
                    null, 1);
        } else {
            ResListLauncher.goToPreview(context, realItem, dataInfo, null, pos);
        }
    }

    @Override
    public void onMobileConnectedToast(String resId) {
        ThemeLog.d("ResBasePreview", "onMobileConnectedToast resId:" + resId);
        // Toasts for other items are dropped. TextUtils.equals tolerates a null resId.
        if (themeItem == null || !TextUtils.equals(resId, themeItem.getResId())) {
            return;
        }
        if (!FreeTrafficUtils.freeDataTraffic()) {
            ToastUtils.showMobileConnectedToast();
        }
    }

    @Override
    public void onNetworkChange(int stateOld, int stateNew) {
        ThemeLog.d("ResBasePreview", "onNetworkChange " + stateOld + ", " + stateNew + ", mIsFront:" + isFront);
        // Losing the network cancels the detail task, whether or not the page is in front. Only
        // the toast depends on isFront.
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

        // Leaving state 1 for a connected state auto-confirms a pending network dialog as
        // MOBILE_CONTINUE. The early return also skips the pause-view switch below.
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

        // With no free data traffic, an item that is downloading is marked state 1 and its footer
        // switches to the matching pause view: try-use with or without VIP, font, or plain.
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
        // Cleared here so network-change toasts stop once the page is in the background.
        isFront = false;
        if (basicInfoLayout != null) {
            basicInfoLayout.setCollectionGuideVisibility(false);
        }
    }

    @Override
    public void onPayFailed(String reason) {
        // Cancels an earlier quit report still running, so only one is in flight.
        if (paymentQuitTask != null && !paymentQuitTask.isCancelled()) {
            paymentQuitTask.cancel(true);
        }
        // 上报支付中途退出
        String requestUrl = DetailsUriProvider.getInstance().getPaymentQuitUri(themeItem, authorizeResId);
        String[] downloadUrls = {requestUrl};
        paymentQuitTask = new GetPaymentQuitTask();

        BackgroundExecutor.getInstance().postTask(paymentQuitTask, downloadUrls);
    }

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

    @Override
    public void onPayOrderPriceError() {
        if (authorizeHelper == null || activity.isFinishing()) {
            return;
        }
        isVerifyFailed = true;
        // priceErrorCount is static, so the retry budget is shared by every preview instance and
        // outlives this fragment. Errors seen at counts 0, 1 and 2 reload online info and raise it
        // to 1, 2 and 3. The fourth error, at count 3, gives up: it resets the count to 0,
        // dismisses the pay dialog and shows the failure toast.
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

    @Override
    public void onPayOrderSuccess(String packageId, String payType, String orderId, CreateOrderEntry createOrderEntry) {
        if (authorizeHelper == null || activity.isFinishing()) {
            return;
        }
        isVerifyFailed = false;
        // The packageId parameter shadows the field, so both authorize ids take the order's
        // package id, not this.packageId.
        authorizeResId = packageId;
        authorizePackageId = packageId;
        // A priced item goes through the payment plugin. A free order downloads straight away with
        // the "own" right.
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

    @Override
    public void onPaySuccess() {
        if (authorizeHelper == null || activity.isFinishing()) {
            return;
        }
        // Set before any download or button refresh so later state checks see the purchase.
        hasPayed = true;
        clearSpecialTryUseData();
        ResChangedEventMessage msg = new ResChangedEventMessage(11, themeItem);
        EventBus.getDefault().post(msg);
        // Downloads at once only on Wi-Fi or free data. Otherwise the buttons are refreshed and
        // the user starts the download.
        if (isWifiOrFreeData()) {
            startDownload("own", themeItem.getHasUpdate());
        } else {
            initBtnState();
        }

        updateSnackBar(false);
        basicInfoLayout.setCollectionGuideVisibility(false);
        basicInfoLayout.updateTagsAfterPaying();

        // Reporting differs by whether the item was already downloaded before the purchase.
        if (!themeItem.getFlagDownload()) {
            LocalReportUtils.reportNoTryUseBuyInfo(context, resType, dataGatherInfo.cfrom,
                    dataGatherInfo.setId, packageId);
        } else {
            LocalReportUtils.reportNoTryUseDownloadedBuyInfo(context, resType, dataGatherInfo.cfrom,
                    dataGatherInfo.setId, packageId);
            LocalReportUtils.reportPaySuccessInfo(context, resType, fontIndex == 1, packageId);
        }
        VivoDataReporter.getInstance().reportPaySuccessEvent(themeItem, authorizePackageId, dataGatherInfo.cfrom, position,
                payCpdLayout != null && (payCpdLayout.getVisibility() == View.VISIBLE));
        if (canReceiveCpdFree() && payCpdLayout != null && payCpdLayout.getVisibility() == View.VISIBLE) {
            payCpdLayout.setVisibility(View.GONE);
        }
        basicInfoLayout.setExchangeLayout(0, false);
    }

    public void onResDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        // Unlike the payment callbacks, this method also tolerates a null activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ThemeLog.i("ResBasePreview", "onResDialogResult == " + dialogResult.toString());
        if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            // MOBILE_CONTINUE clears booking and DOWNLOAD_BOOKING sets it, then both replay the
            // click that opened the dialog.
            themeItem.setBookingDownload(false);
            resumePendingClick();
        } else if (dialogResult == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
            UnlockServiceUtils.gotoInstallUnlockService(context);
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
            // The lite edition offers a recover install instead. Otherwise the download flags are
            // cleared so the "free" download starts from scratch.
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
                // Consumed only when the online switch is already on. Otherwise pendingAction
                // stays set, so the ONLINE_OPEN result can dispatch it after the online-content
                // dialog.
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
            // 102 and 103 reload online info here rather than buying directly, because the detail
            // data may not have been loaded while online content was off.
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
                    // The download starts only if checkMobileNetworkDialog returns true. The
                    // update click is reported either way.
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
            // Broadcast so other screens learn that online content was switched on.
            OnlineContentChangeMessage onlineContentChangeMessage = new OnlineContentChangeMessage();
            onlineContentChangeMessage.setOnlineContentOpened(true);
            EventBus.getDefault().post(onlineContentChangeMessage);
        } else if (dialogResult == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // context is cast to Activity, so it must be an Activity here.
            ThemeInstaller.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (context != null) {
                ((Activity) context).finishAffinity();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage event) {
        // Matched on both package id and category. themeItem must already be set when this event
        // arrives.
        if (TextUtils.equals(event.pkgId, themeItem.getPackageId()) && (event.resType == themeItem.getCategory())) {
            if (event.success) {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "complete");
            } else {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "failed");
            }
        }
    }

}
