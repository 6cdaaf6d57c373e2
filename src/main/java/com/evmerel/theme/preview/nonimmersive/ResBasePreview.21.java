package com.evmerel.theme.preview.nonimmersive;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherHelper;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.rich.AccountLoadState;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.core.utils.VStringUtils;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import app.dispatch2.ResPreviewImageAdapter;
import app.preview.callbacks.EffectEngineInstallTimeoutTask;
import app.preview.callbacks.ApplyResponseCallback;
import app.preview.callbacks.PreviewActionRunnable;
import app.preview.callbacks.PreviewMultiCallback;
import app.preview.callbacks.ToolbarScrollListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import refresh.loadmore.LoadMoreListener;
import app.cpd.CpdAppInfo;
import app.cpd.CpdExperimentManager;
import app.cpd.CpdUtils;
import app.cpd.TaskResult;

import app.builder.DownloadVOBuilder;

import app.delete.EditDeleteCallback;

import app.eventbus.EventBusHelper;
import events.EventSubscribe;

import listener.CashRedeemListener;
import listener.GoldPaymentCallback;

import image.ImageClickListener;

import app.account.BusinessAbilityHelper;

import wallpaper2.MiscHelpers;

import app.price.MathUtils;

import resmanager.ResManager;

import app.resupdate.ResAutoUpdateUtils;

@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2,
        DialogButtonListener, EditDeleteCallback, GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener, ExchangeCallback,
        FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, VipPurchaseCallback,
        SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener, IncidentCallback,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback,
        ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {

    public Context context = null;
    public FragmentActivity activity = null;
    public RelativeLayout mRootLayout = null;

    public FooterNewView footerView = null;

    public IxtaVoInterface mController;
    public boolean fromExternal = false;

    public ResPreviewImageAdapter mPaymentHelper = null;

    public Bundle arguments = null;
    public int resType = 1;
    public int mode = 1;
    public int listPosition = -1;

    public String authorizeId = "";
    public String resId = "";
    public String mLastRight = "";
    public String newRight = "";
    public String exchangeId = "";
    public ThemeItem themeItem = null;

    public boolean mApplyPending;
    public boolean fromSetting = false;
    public boolean hasPayed = false;
    public boolean priceError = false;
    public int downloadType = -1;

    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ThemeDialogManager classicDesktopHelper = null;

    public WeakReferenceHandler messageHandler;

    public ToolbarScrollListener bottomDialogHelper;
    public FooterStateController bottomBar = null;

    public ResApplyManager applyManager = null;
    public AccountService accountService = null;
    public AccountLoadState accountLoadState = AccountLoadState.INIT;
    public boolean isExchange = false;
    public boolean isAiFont = false;

    public int authorizeType;
    public GetVipMemberLogin vipLoginTask = null;

    public long lastActionTime;
    public String mCpdKey = "";

    public boolean downloadCancelled;
    public final EffectEngineInstallTimeoutTask effectEngineTimeoutTask;
    public ResManager resManager;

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
                    } else if (isVipBottomBarStyle()) {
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
                    } else if (isVipBottomBarStyle()) {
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
            DataGatherHelper.reportResUpgrade(context, resType, 956);
        }
        ThumbCacheUtils.cacheOnlineThumb(resType, themeItem);
    }


    public DownloadResTask effectEngineDownloadTask;
    public DownloadResTask downloadTask;
    public ProgressDialog progressDialog2;

    /**
     * The cache folder is cleared or created before the network check. An offline call still
     * removes earlier engine files. A failed mkdir is only logged, and the download is still
     * posted.
     */
    public void startEffectEngineUpdate() {
        ThemeLog.d("ResBasePreview", "startEffectEngineUpdate");
        String engineDir = StorageCacheManager.getInstance().getEffectEngineDlCachePath();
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
        String engineDir = StorageCacheManager.getInstance().getInternalVolumePath()
                + StorageCacheManager.getInstance().getLockEngineDlCachePath();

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
        if (!shouldShowPausedView()) {
            if (messageHandler != null) {
                messageHandler.removeMessages(101);
            }
            initBtnState();
        } else if (ThemeUtils.isTryuseRes(newRight)) {
            if (isExchange) {
                bottomBar.setExchangeParseView(themeItem);
            } else if (isVipBottomBarStyle()) {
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

    public ArrayList applyTypes;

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
            DisassembleApplyUtils.setDisassembleApplyItemMap(isTryUse, false, applyTypes, themeItem, hasPayed, isVipUse(), false);
        }
        // The end-of-try-use flag is cleared on every call, so a value left from an earlier
        // try-use does not carry into this apply.
        applyManager.setEndTryUse(false);
        if (isTryUse) {
            applyManager.setApplyState(1);
            DataGatherHelper.reportTryUseApplyInfo(context, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, authorizeId);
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

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void upDataAppHasOpen(CpdAppInfo cpdAppInfo) {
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
        if (isNeedSmartWindow && !VStringUtils.isEmpty(openUrl) && VStringUtils.equals("deeplink", deeplinkOrSmartWindow)) {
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

    @EventSubscribe(threadMode = ThreadMode.MAIN)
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
        }
        // The buttons are refreshed and the event is posted even when the task failed, so the bar
        // always matches the latest result.
        initBtnState(); // 初始化底栏状态
        UpdateTryUseButtonEventMessage updateTryUseButtonEventMessage = new UpdateTryUseButtonEventMessage(themeItem);
        EventBusHelper.getDefault().post(updateTryUseButtonEventMessage);
        showExchangeUpWindow(2, "", taskResult.taskName, themeItem);

        refreshFootViewVipTip();
    }
}
