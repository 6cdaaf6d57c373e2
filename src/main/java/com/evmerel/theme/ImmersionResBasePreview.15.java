package com.evmerel.theme;

import app.account.BusinessAbilityHelper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CountdownTimerSingleton;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ResDialogHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import diagnostics.ExceptionLogger;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import app.delete.EditDeleteCallback;
import logging.LogHelper;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import payment.PaymentCallback;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveState;
import app.service.RouteNavigator;
import app.fold.FoldScreenUtils;

public class ImmersionResBasePreview extends Fragment implements ResPreviewEventListener,
        StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener,
        ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, PaymentCallback, VipPurchaseCallback,
        EditDeleteCallback, GoldPaymentCallback, CashRedeemListener, LoadLocalDataTask.Callbacks, ContinueCallback,
        SpanClickListener, GoldCallback, ButtonTimeListener, ResponsiveHost {
    /**
     * Story duration in milliseconds for previews that are neither image nor video. The field is
     * mutable and shared by all instances.
     */
    public static long DEFAULT_STORY_DURATION = 2000L;
    public ThemeItem themeItem;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public StoriesProgressView storiesProgressView;
    public ImageView advertisingIcon;
    public int currentPosition;
    public boolean isCollect = false;
    public boolean isVipUser = false;
    public boolean fromSystemLocal = false;
    public boolean isExchange = false;
    public boolean isApplyFinished;
    public int sourceType = -1;
    public long lastClickTime;
    public TrialFunctionView trialFunctionView;
    public ImmersionCountdownTimer autoHideTimer;
    public boolean usePackageId;
    public final AtomicBoolean isTryUsing;
    public VLorvoVioWindowUtilsView lorvoVioWindow;
    public TrialFunctionView trialFunctionView2;
    public MarqueeTextView tryButtonText;
    public ReviewImageViewPaperAdapter immersionAdapter;
    /**
     * Used as both a story duration and a click-throttle window, so it must fit in an int.
     */
    public Long delayMillis = 2000L;
    public LinearLayout bottomLayout;
    public DetailsPageBottomButtonView bottomButtonView;
    public ResDialogHelper dialogHelper = null;
    public View centerContentView;
    public boolean isPreviewHidden = false;
    public int applyMode;
    public CallbackClickableSpan splashHelper;


    public final ArrayList<String> labelList = new ArrayList<>();

    public boolean isResultPending;


    public TextView titleView;

    public boolean isDetailsShown = false;
    public boolean isDetailsLoaded = false;
    public boolean isExposed = false;
    public boolean isDiscountHidden = false;
    public boolean isAdShown = false;
    public PreviewLabAdapter previewLabAdapter;
    public boolean isCollected = false;
    public boolean isBuyClicked;
    public boolean isDownloadNeeded;

    public void onNetworkChange(int networkType, int state) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d("ImmersionResBasePreview", "onNetworkChange: flagDownloading() " + themeItem.getFlagDownloading() + ",state= "
                + themeItem.getDownloadState() + ",mIsNetStop=" + isDownloadNeeded + ",wifi="
                + NetworkUtilities.isWifiConnected() + " ,isBooking=" + themeItem.isBookingDownload());
        boolean needRefresh = true;
        // A booked download waits for Wi-Fi. On Wi-Fi it starts if idle, restarts for category 9
        // while the button shows the waiting-WLAN state, or continues from state 1 if a resume is
        // needed. Off Wi-Fi, a download in state 0 is suspended.
        if (themeItem.isBookingDownload()) {
            if (NetworkUtilities.isWifiConnected()) {
                if (!themeItem.getFlagDownloading()) {
                    startDownloadAfterCheck(themeItem, false, themeItem.getRight());
                    needRefresh = false;
                } else if (themeItem.getCategory() == 9 && bottomButtonView != null
                        && bottomButtonView.isShowWaitingWlan()) {
                    // Clear the booking before restarting so the restart is not treated as another
                    // booked download.
                    themeItem.setBookingDownload(false);
                    startDownloadAfterCheck(themeItem, false, themeItem.getRight());
                    needRefresh = false;
                } else if (themeItem.getDownloadState() == 1 && isDownloadNeeded) {
                    onClickContinueDownloadEvents();
                    needRefresh = false;
                }
            } else if (themeItem.getFlagDownloading() && themeItem.getDownloadState() == 0) {
                onClickSuspendEvent(true);
                needRefresh = false;
            }
        } else if (themeItem.getFlagDownloading()) {
            if (!NetworkUtilities.isNetworkAvailable()) {
                ToastUtils.showToast(getContext(), getResources()
                        .getString(R.string.new_empty_network_not_connected_text));
            }
            if (themeItem.getDownloadState() == 0) {
                if (!NetworkUtilities.isWifiConnected()) {
                    onClickSuspendEvent(true);
                    needRefresh = false;
                }
            } else if (themeItem.getDownloadState() == 1) {
                if ((NetworkUtilities.isWifiConnected() && (isDownloadNeeded || (bottomButtonView != null && bottomButtonView.isShowWaitingWlan())))
                        || (ResDialogHelper.overseasFlag && isDownloadNeeded)) {
                    onClickContinueDownloadEvents();
                    needRefresh = false;
                } else if (!NetworkUtilities.isWifiConnected() || !isDownloadNeeded) {
                    needRefresh = false;
                }
            }
        }
        com.vivo.wallet.pay.plugin.model.a.B("onNetworkChange: needRefresh == ", needRefresh, "ImmersionResBasePreview");
        // The bottom button is re-initialised on every network change, whatever needRefresh ended
        // up as.
        if (bottomButtonView != null) {
            bottomButtonView.initData(themeItem, false);
        }
    }

    @Override
    public void onNext(int index) {
        // Calls arriving within delayMillis (2000 ms) of the last accepted "onNext" are dropped.
        // Math.toIntExact throws ArithmeticException if delayMillis ever exceeds the int range.
        if (!ThemeUtils.isViewTimeLimitClick(Math.toIntExact(delayMillis), "onNext")) {
            return;
        }
        // Story durations only matter with at least two preview URLs. Images use their per-index
        // duration, videos use delayMillis, and anything else uses DEFAULT_STORY_DURATION.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= 2) {
            if (storiesProgressView != null) {
                if (isImagePreviewAt(index, themeItem)) {
                    storiesProgressView.setStoryDuration(getStoryDuration(index), true);
                } else if (isVideoPreviewAt(index, themeItem)) {
                    storiesProgressView.setStoryDuration(delayMillis, true);
                } else {
                    storiesProgressView.setStoryDuration(DEFAULT_STORY_DURATION);
                }
            }
        }
        if (viewPager != null) {
            ThemeLog.i("ImmersionResBasePreview", "onNext == " + viewPager.getCurrentItem() + "1 , index : " + index);
            setViewPagerItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isApplyFinished = false;
        if (storiesProgressView != null) {
            storiesProgressView.destroy();
        }
        // The first pause only arms isResultPending. Each later pause jumps back to
        // currentPosition without smooth scrolling.
        if (viewPager != null && immersionAdapter != null) {
            if (isResultPending) {
                setViewPagerItem(currentPosition, false);
            }
            isResultPending = true;
        }
        exchangeSetResult();

        if (themeItem != null && resListInfo != null) {
            // The reported duration runs from the last onResume to now. Resumed at 10,000 ms and
            // paused at 13,500 ms, it reports 3,500 ms.
            VivoDataReporter.getInstance().reportImmersionResPreviewDurationExpose(themeItem, resListInfo.pfrom, System.currentTimeMillis() - lastClickTime, sourceType, lastClickTime);
        }
        // Cancel and drop the auto-hide timer so it cannot fire while the page is paused.
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
    }

    @Override
    public void onPayOrderFailed() {
    }

    @Override
    public void onPayOrderSuccess(String orderId, String orderToken, String vivoId, CreateOrderEntry orderEntry) {
    }

    

    @Override
    public void payVipFreeUse(int applicationMode) {
    }

    @Override
    public void payOnClick() {
    }

    @Override
    public void onPayOrderPriceError() {

    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayFailed(String failedInfo) {
    }

    @Override
    public void onPrev(int index) {
        LogHelper.logInt("onPrev: index == ", index, "ImmersionResBasePreview");
        if (viewPager != null) {
            setViewPagerItem(viewPager.getCurrentItem() + 1, false);
        }
    }

    @Override
    public void onRefreshTryButton() {
        // The try controls are hidden, and the tips pop-up dismissed, only when both views exist.
        if (trialFunctionView2 != null && tryButtonText != null) {
            trialFunctionView2.setVisibility(View.GONE);
            tryButtonText.setVisibility(View.GONE);
            if (lorvoVioWindow != null && lorvoVioWindow.isShowing()) {
                lorvoVioWindow.dismiss();
            }
        }
    }

    public void onResDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        // Dialog results are ignored once the activity is gone or finishing, or when there is no
        // item to act on.
        if (getActivity() == null || getActivity().isFinishing() || themeItem == null) {
            return;
        }
        ThemeLog.i("ImmersionResBasePreview", "onResDialogResult == " + dialogResult.toString());
        if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            themeItem.setBookingDownload(false);
            downloadThemeItem(themeItem);
        } else if (dialogResult == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
            DomesticService domesticService = RouteNavigator.getService(DomesticService.class);
            if(domesticService != null){
                domesticService.gotoInstallUnlockService(getActivity());
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
        } else if (dialogResult == ThemeDialogManager.DialogResult.CANCEL_FINISH
                || dialogResult == ThemeDialogManager.DialogResult.PERMISSION_DISAGREE) {
            getActivity().finish();
        } else if (dialogResult == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            themeItem.setBookingDownload(true);
            downloadThemeItem(themeItem);
        } else if (dialogResult == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            setApplyDirect(Boolean.FALSE);
        } else if (dialogResult == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
            // In lite mode the recovery install is offered instead. Otherwise the download flags
            // are reset so the free download starts from scratch.
            if (CommonUtils2.getInstance().isLite()) {
                dialogHelper.showRecoverInstallDialog();
            } else {
                themeItem.setFlagDownload(false);
                themeItem.setFlagDownloading(false);
                startDownloadAfterCheck(themeItem, false, "free");
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogHelper.requestUserAgreementDialog(splashHelper);
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
            } else {
                // applyMode is consumed once: 101 opens sharing, 102 opens the purchase pop-up,
                // and it is then reset to -1 so a later agreement does nothing.
                if (applyMode == 101) {
                    initShareView();
                } else if (applyMode == 102) {
                    showPurchasePopUpWindow(true, true);
                }
                applyMode = -1;
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            // The VIP query runs on a worker thread and reports back through
            // VipInfoQueryCallbacks.
            GetVipMemberInformationQuery vipPurchaseQuery = new GetVipMemberInformationQuery();
            vipPurchaseQuery.setCallbacks(new VipInfoQueryCallbacks(ImmersionResBasePreview.this, vipPurchaseQuery));
            ThreadManager.getInstance().postTask(vipPurchaseQuery, new String[]{""});
        } else if (dialogResult == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(getActivity(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (getActivity() != null) {
                // finishAffinity closes every activity in this task after the install is started.
                getActivity().finishAffinity();
            }
        } else if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CANCEL) {
            // Cancel only if the download is still running. The button state is reset before the
            // download is cancelled.
            if (themeItem != null && themeItem.getFlagDownloading()) {
                if (bottomButtonView != null) {
                    bottomButtonView.leftParameter();
                }
                cancelResDownload();
            }
        }
    }

    @Override
    public void onSkVerifyFail() {
    }

    @Override
    public void onTollCountryVerifyFail() {
    }

    @Override
    public void onSpanClick(View span) {
        // The agreement dialog is hidden first so the two dialogs never show at the same time.
        dialogHelper.hideUserAgreementDialog();
        dialogHelper.showUserInstructionsNewDialog();
    }

    @Override
    public void onStoryStart() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage readEventMessage) {
        // Only events for this item count: both the package id and the category must match.
        if (themeItem != null && dataGatherInfo != null && TextUtils.equals(readEventMessage.pkgId, themeItem.getPackageId()) &&
                readEventMessage.resType == themeItem.getCategory()) {
            if (readEventMessage.success) {
                VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, sourceType, "complete",dataGatherInfo);
            } else {
                VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, sourceType, "failed",dataGatherInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryEndLoadingEventMessage(ResTryEndLoadingEventMessage readEventMessage) {
        androidx.compose.material.ripple.n_2.B(new StringBuilder("msg.success\uff1a").append(readEventMessage.success)
                .append(",  mTryUseBought:"), isExchange, "ImmersionResBasePreview");
        // The finish-on-home-key logic runs only when the trial ended successfully and the page
        // was opened in exchange mode.
        if (readEventMessage.success && isExchange) {
            boolean bHomeKey = false;
            // Finish the page when the window's private flags contain the home key flag
            try {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // Look up the platform-specific private-flags field first. ReflectionUnit returns
                // null rather than throwing when the field is absent, so a null result falls back
                // to the standard "privateFlags" field below.
                Field fieldPrivateFlags = ReflectionUnit.maybeGetField(lp.getClass(), "vivoPrivateFlags");
                if (fieldPrivateFlags == null) {
                    ThemeLog.i("ImmersionResBasePreview",
                            "onResTryEndLoadingEventMessage : vivoPrivateFlags field not found");
                    fieldPrivateFlags = ReflectionUnit.maybeGetField(lp.getClass(), "privateFlags");
                }
                int value = (Integer) fieldPrivateFlags.get(lp);
                int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                // Every bit of the home-key flag must be set, not just any of them. For example,
                // with a flag of 0x30, a value of 0x10 does not match but 0x31 does.
                boolean hasHomeKeyFlag = ((value & homeKeyFlag) == homeKeyFlag);
                ThemeLog.i("ImmersionResBasePreview", "vivoPrivateFlags has contains : " + hasHomeKeyFlag);

                if (hasHomeKeyFlag && getActivity() != null) {

                    ThemeLog.i("ImmersionResBasePreview", "finish cur activity");
                    getActivity().finish();
                }
            } catch (Exception e) {
                androidx.compose.material.ripple.n_2.w("onResTryEndLoadingEventMessage  vivoPrivateFlags exception : ",
                        e, "ImmersionResBasePreview");

                // Any exception in the first attempt lands here, including a failed read or a null
                // activity. The check is then repeated against "privateFlags" only, and a second
                // failure is just logged.
                try {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    int value = (Integer) ReflectionUnit.maybeGetField(lp.getClass(), "privateFlags").get(lp);
                    int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                    if ((value & homeKeyFlag) == homeKeyFlag) {
                        bHomeKey = true;
                    }
                    ThemeLog.i("ImmersionResBasePreview", "privateFlags has contains : " + bHomeKey);

                    if (bHomeKey && getActivity() != null) {

                        ThemeLog.i("ImmersionResBasePreview", "finish cur activity");
                        getActivity().finish();
                    }
                } catch (Exception e1) {
                    androidx.compose.material.ripple.n_2.w("onResTryEndLoadingEventMessage  privateFlags exception : ",
                            e1, "ImmersionResBasePreview");
                }



            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryuseEvent(ResTryuseEventMessage readEventMessage) {
        // Assumes themeItem and tryButtonText are set. The try-use state is cleared in both the
        // item and isTryUsing so the two stay in step.
        if (TextUtils.equals(readEventMessage.pkgId, themeItem.getPackageId()) &&
                readEventMessage.resType == themeItem.getCategory()) {
            setUpResourceTrial();
            if (autoHideTimer != null) {
                autoHideTimer.cancel();
                autoHideTimer = null;
            }
            themeItem.setIsTryUsing(Boolean.FALSE);
            isTryUsing.set(false);
            tryButtonText.setText(R.string.try_to_use);

        }
    }



    @Override
    public void onResponsiveLayout(Configuration configuration,
                                   ResponsiveState responsiveState, boolean isLandscape) {
        refreshResponsiveLayout();
        // The grid is rebuilt only on system ROM 16 when running on a fold's inner screen or a
        // pad.
        boolean isNeedUpdate = OsVersionUtils.isSystemRom16Version() && (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad());
        if (isNeedUpdate) {
            updateGridSystem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isApplyFinished = true;
        updateScreenshotSecure();
        // Starts the visible-duration window that onPause reports.
        lastClickTime = System.currentTimeMillis();
        if (storiesProgressView != null) {
            if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= 2) {
                try {
                    // The duration must be set before the stories are reset and started so the
                    // current segment uses it. Any failure here is logged and does not stop the
                    // rest of onResume.
                    if (isImagePreviewAt(currentPosition, themeItem)) {
                        storiesProgressView.setStoryDuration(getStoryDuration(currentPosition), true);
                    } else if (isVideoPreviewAt(currentPosition, themeItem)) {
                        storiesProgressView.setStoryDuration(delayMillis, true);
                    } else {
                        storiesProgressView.setStoryDuration(DEFAULT_STORY_DURATION);
                    }
                    if (currentPosition >= 0) {
                        storiesProgressView.reset();
                        storiesProgressView.startStories();
                    }
                    if (viewPager != null) {
                        setViewPagerItem(viewPager.getCurrentItem(), false);
                    }
                    // Resume the progress bar at the page that was showing, after the pager has
                    // been re-synced.
                    storiesProgressView.startStories(currentPosition);
                } catch (Exception e) {
                    ThemeLog.e("ImmersionResBasePreview", "onResume: error = ", e);
                }
            }
        }
        if (isPreviewHidden) {
            showH5ToastAndSetResult();
        }

        // Category 16 is reported only when the discount is not hidden. Every other category is
        // reported once details are shown or loaded.
        if (themeItem != null && resListInfo != null && dataGatherInfo != null && (isDetailsShown || isDetailsLoaded)
                && (themeItem.getCategory() != 16 || (themeItem.getCategory() == 16 && !isDiscountHidden))) {
            isExposed = true;
            VivoDataReporter.getInstance().reportImmersionResPreviewExpose(themeItem, resListInfo.pfrom, sourceType,dataGatherInfo);
            VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }
        if (themeItem != null) {
            String pkgId = themeItem.getPackageId();
            jo.l_2.fromCallable(new TryUseIdCallable(this, 0)).subscribeOn(po.e_2.c).observeOn(ko.c_2.a())
                    .subscribe(new PackageIdConsumer(0, this, pkgId), new androidx.compose.ui.graphics.colorspace.e_2(7));
            // After a login that happened away from this page, repeat the bottom-button action
            // unless buy was already clicked.
            if (!isBuyClicked) {
                if (BusinessAbilityHelper.isLogin()) {
                    onBottomButtonClick();
                }
            }
        }
        if (isAdShown && BusinessAbilityHelper.isLogin()) {
            // isAdShown is cleared only when the mobile-data check passes, so a blocked purchase
            // is retried on the next resume.
            if (checkMobileAllowed(true)) {
                isAdShown = false;
                startPurchase(false, true);
            }
        }
        if (!CommonUtils2.getInstance().isListEmpty(labelList)
                && themeItem != null) {
            switch (themeItem.getCategory()) {
                case 14:
                    VivoDataReporter.getInstance().reportSolbeDorLableExpose(themeItem ,labelList);
                    break;
                case 12:
                    VivoDataReporter.getInstance().reportSyriBexLableExpose(themeItem ,labelList);
                    break;
                case 9:
                    VivoDataReporter.getInstance().reportWallpaperLableExpose(themeItem ,labelList);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here so countdown ticks reach this fragment once its view exists.
        CountdownTimerSingleton.getInstance().registerCallBack(this);
    }

    public final boolean checkMobileAllowed(boolean isAutoDownload) {

        // Returns true without showing a dialog when isDownloadBlocked() is true. Otherwise it
        // returns true only if showMobileDialog reports that no dialog was shown. Needs
        // dialogHelper and themeItem to be set.
        return isDownloadBlocked() || !dialogHelper.showMobileDialog(
                ResDialogHelper.DIALOG_TYPE_DOWNLOAD_RES, themeItem, isAutoDownload,
                themeItem.getCategory());
    }


    public final boolean checkMobileAllowedForUse(String packageId, boolean isFromManage) {
        int category = themeItem.getCategory();
        // Category 17 skips both the block check and the mobile dialog. The callback keeps
        // packageId for when the user answers the dialog.
        return 17 == category || isDownloadBlocked() || !dialogHelper.showMobileDialog(
                ResDialogHelper.DIALOG_TYPE_DOWNLOAD_RES, themeItem, true, themeItem.getCategory(),
                isFromManage, new DownloadActionCallbacks(this, packageId));
    }

    public final void setViewPagerItem(int pageIndex, boolean isRight) {
        try {
            if (viewPager != null) {
                // Throttled under its own key, separate from the "onNext" key. isRight is passed
                // as the smooth-scroll flag, and any pager exception is logged instead of thrown.
                if (ThemeUtils.isViewTimeLimitClick(Math.toIntExact(delayMillis), "setViewPagerCurrentItem")){
                    viewPager.setCurrentItem(pageIndex, isRight);
                    ThemeLog.e("ImmersionResBasePreview", "setViewPagerCurrentItem  item: "+pageIndex+" , smoothScroll : "+isRight);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logAppended(e, new StringBuilder("setViewPagerCurrentItem : "), "ImmersionResBasePreview");
        }
    }

    public final void setTextMargin(int params) {
        // The cast requires titleView to sit in a LinearLayout, otherwise it throws
        // ClassCastException. Start and end margins both get the same pixel value.
        ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.setMarginStart(params);
        layoutParams.setMarginEnd(params);
        titleView.setLayoutParams(layoutParams);
    }

    @Override
    public void queryOfficialThemeDetail(String pkgID) {

    }
}
