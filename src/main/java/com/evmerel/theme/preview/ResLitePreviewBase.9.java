package com.evmerel.theme.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.AccountChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.google.gson.Gson;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;

import org.greenrobot.eventbus.Subscribe;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import app.dispatch2.BookingDialogListener;
import app.dispatch2.ApplyResponseCallback;
import app.dispatch2.DialogResultForwarder;
import app.dispatch2.ResPreviewCallbacks;
import app.dispatch2.ResApplyTask;
import app.dispatch2.ResPreviewActionListener;
import app.dispatch2.PreviewLayoutListener;
import app.dispatch2.PreviewLayoutListener2;
import app.dispatch2.ResPreviewImageAdapter;
import previewhelper.FocusScreenUtils;

import app.fold.FoldStateTracker;
import app.fold.FoldScreenUtils;

import refresh.loadmore.LoadMoreListener;

import org.greenrobot.eventbus.ThreadMode;

import app.delete.EditDeleteCallback;

import listener.CashRedeemListener;

import image.ImageClickListener;

import app.account.BusinessAbilityHelper;

import app.price.MathUtils;

import point.report.ReportManager;

public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2,
        DialogButtonListener, EditDeleteCallback, ResPreviewEventListener,
        FooterNewView.FootViewTipChangeListener, LoadLocalDataTask.PreViewCallbacks,
        CashRedeemListener, ContinueCallback, SpanClickListener, MessageHandler2,
        ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener,
        IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, GoldCallback,
        ResponsiveHost {

    public final ResponsiveManager lifecycleHelper;

    public boolean isInitialized;

    public WeakReferenceHandler messageHandler;
    public Context context = null;
    public View rootView;
    public FragmentActivity activity = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewRecoverLayout recoverLayout;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public VRecyclerView recyclerView = null;
    public DetailsPageBottomButtonView bottomButtonView;
    public ResPreviewImageAdapter bottomView2 = null;
    public Bundle arguments = null;
    public ThemeItem themeItem;
    public ThemeUriUtils previewDataHelper = null;
    public int resType = 1;
    public boolean fullScreen = false;
    public boolean detailUpdated = false;
    public boolean isDownloadDeferred;
    public int currentPosition = -1;
    public int footerBtnState;
    /**
     * 1, 2 and 3 select the left, center or right button in handleDownloadButtonClick.
     */
    public int clickBtnFlag;
    public FooterStateController bottomButtons;
    public CallbackClickableSpan userAgreementCallback;

    public FoldStateTracker configChangeChecker;
    /**
     * This holds a Configuration.orientation value and is compared on each configuration change.
     */
    public int lastOrientation;

    public boolean downloadPaused;
    public int pageIndex;
    public String resId = "";
    public String resId2 = "";
    public String oldRight = "";
    public String resSource = "";
    public int downloadPosition;
    public ThemeDialogManager dialogHelper;
    public VToolbar toolbar;
    public DataGatherUtils.DataGatherInfo dataGatherInfo;
    public final Gson gson;

    /**
     * This is written as a code (102, 104 or 105) on the paths that open dialogs. It is not a
     * screen orientation.
     */
    public int orientation;
    public Dialog dialog;

    public IxtaVoInterface applyController;

    public void initRecoverView() {
        if (null == recoverLayout) {
            ViewStub viewStub = rootView.findViewById(R.id.preview_recover_stub);
            if (viewStub != null) {
                recoverLayout = (ResPreviewRecoverLayout) viewStub.inflate();
            }
        }

        // A ViewStub leaves the hierarchy once it is inflated, so the inflated layout is kept in
        // recoverLayout and the stub is looked up only on the first call. If neither the stub nor
        // a cached layout exists, nothing is sized.
        if (recoverLayout == null) return;

        ViewGroup.LayoutParams layoutParams = recoverLayout.getLayoutParams();
        // On foldable devices the panel wraps its content instead of using the measured height.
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
            // The recover panel fills the preview list's height minus what the header adds beyond
            // the top spacer and what the shadow adds beyond the footer background. For example, a
            // list of 2000 px, header 300, spacer 100, shadow 250 and footer background 200 gives
            // 2000 - 200 - 50 = 1750. Every height here is read with getHeight, so all of them are
            // 0 until the views have been laid out.
            int height = viewPagerHeight - (headerViewHeight - spaceHeight) - (shadowHeight - footerBgHeight);
            layoutParams.height = height;
        }
        recoverLayout.setLayoutParams(layoutParams);

        // themeItem must be set before this runs; it is dereferenced without a check.
        recoverLayout.setAuthorTips(themeItem.getAuthor());

    }

    public void initTitleView() {
        if (null == toolbar) return;
        toolbar.setTitle(themeItem.getName());
        toolbar.showInCenter(false);
        toolbar.setNavigationIcon(3909);
        // The navigation description joins the back text, the button role and the double-click
        // hint with the accessibility separator.
        if (null != toolbar && null != context) {
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.back_text));
            builder.append(AccessibilityUtils2.separator);
            builder.append(context.getResources().getString(R.string.speech_text_button));
            builder.append(AccessibilityUtils2.separator);
            builder.append(context.getResources().getString(R.string.barrier_free_audio_double_click));
            toolbar.setNavigationContentDescription(builder.toString());
            toolbar.setNavigationAccessibilityDelegate(new FocusScreenUtils());
        }
        toolbar.setOnTitleClickListener(new ResPreviewActionListener(this, 3));
        toolbar.setNavigationOnClickListener(new ResPreviewActionListener(this, 4));
        toolbar.bringToFront();

        // With blur enabled, the OS toolbar background starts fully transparent. Otherwise the
        // toolbar is drawn plainly transparent.
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            toolbar.setUseVToolbarOSBackground(true);
            toolbar.setVToolbarBlureAlpha(0.0f);
        } else {
            toolbar.setUseVToolbarOSBackground(false);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * This returns false only when the device is on neither Wi-Fi nor free data traffic and the
     * mobile-data dialog was actually shown. The caller must then stop and leave the decision to
     * the dialog. In every other case the download may proceed.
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
     * This replays a download after a dialog closes. On a fold device with downloads not allowed,
     * it follows the booking path. Otherwise it re-runs whichever footer button was last pressed,
     * as recorded in clickBtnFlag, with fromUser set to false.
     */
    public final void handleDownloadButtonClick() {
        initBtnState();

        if (bottomButtonView != null && CommonUtils2.getInstance().isFold() && !isDownloadingAllowed()) {
            if (this.themeItem.isBookingDownload()) {
                // A booking download runs only on Wi-Fi. In that case it starts a new download, or
                // it continues one whose state is 1.
                if (NetworkUtilities.isWifiConnected()) {
                    if (!this.themeItem.getFlagDownloading()) {
                        startDownloadRes("free", false);
                    } else if (themeItem.getDownloadState() == 1) {
                        onClickContinueDownloadEvents(true);
                    }
                } else {
                    // Off Wi-Fi, a download in state 0 is suspended with the booking flag kept.
                    // Otherwise a trial download is booked if the info layout offers one.
                    if (this.themeItem.getFlagDownloading() && themeItem.getDownloadState() == 0) {
                        onClickSuspendEvent(true);
                    } else {
                        if (basicInfoLayout != null && basicInfoLayout.isTryShowOrHint()) {
                            basicInfoLayout.bookTrialDownload(themeItem);
                        }
                    }
                }
                // A booking download never falls through to the normal start below.
                return;
            }

            if (this.isDownloadDeferred) {
                startDeferredDownload();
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
     * The fragment's getString may be used only while getContext is non-null. Otherwise the
     * failure text comes from the application. Both the missing-controller outcome and the
     * RemoteException outcome are posted to the application handler as ResApplyTask, with codes 5
     * and 6 respectively.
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
     * Only clicks made by the user are reported. The text of the right button is included when
     * that button is a RelativeFootItemView.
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
     * The flag and button state recorded here let handleDownloadButtonClick repeat this action
     * once a dialog is dismissed.
     */
    public final void handleCenterButtonClick(boolean fromUser) {
        ThemeLog.verbose("ResLitePreviewBase ", "handleCenterButtonClick start." + footerView.getBtnState() + ", " + resSource + ",fromUser=" + fromUser);
        this.clickBtnFlag = 2;
        this.footerBtnState = footerView.getBtnState();
        switch (footerView.getBtnState()) {
            case 24:
            case 50:
            case 67:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    orientation = 104;
                } else {
                    if (checkMobileDataAllowed(fromUser)) {
                        startDownloadRes(this.resSource, true);
                    }
                    // The update click is reported even when the mobile-data dialog stopped the
                    // download.
                    VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(this.resType, resId2);
                }
                return;
            case 34:
            case 45:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    orientation = 105;
                    return;
                }
                this.handleUpdateBtnClick();
                return;
            case 66:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new ResPreviewCallbacks(this, 0));
                return;
            // A pause or continue chosen by the user cancels any booking download. A replayed call
            // keeps the booking.
            case 28:
            case 41:
                if (fromUser) {
                    this.themeItem.setBookingDownload(false);
                }
                startPauseDownloadRes();
                return;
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
            // Only states 30 and 43 break out of the switch into the apply flow below. Every other
            // state returns inside the switch.
            case 30:
                // Foldable devices skip the confirm dialog. Otherwise dialog code 30 carries
                // fromUser so the apply can resume after confirmation.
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
                handleCenterStateAction();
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
        // The layout-mismatch dialog must come before the reports and the apply, because when it
        // is shown the apply is left to the dialog's result.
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
        handleAccountChanged();
    }

    /**
     * activity and context are filled in only when they are not already set. The dialog manager
     * and agreement span are rebuilt on every attach.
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
     * The grid is updated only on ROM 16 systems or on the inner screen.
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


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.try_out_ll) {
            if (isAdaptDialogShowing() && null != themeItem && !themeItem.getIsTryUsing() && !themeItem.getFlagDownloading()) {
                DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                        R.string.continue_use, this, 30, true);
            } else {
                tryUseRes();
            }
        } else if (view.getId() == R.id.update_ll) {
            // A paid item opens the account login before the online-switch check and the other
            // checks.
            if (null != themeItem && MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                return;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
                orientation = 104;
                return;
            }
            if (!checkOperationAllowed() || null == themeItem) return;

            if (dataGatherInfo != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewUpDataBtnClick(themeItem, downloadPosition, dataGatherInfo);
            }

            // A paused download, meaning state 1 while the downloading flag is set, is resumed.
            // Otherwise the button toggles start or pause, and only when an update exists.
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
            // On fold devices the origin of the purchase or exchange is stored in MMKV before the
            // flow starts.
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


    @Override
    public void onClickBuyEventNow(boolean fromUser) {
        ThemeLog.verbose("ResLitePreviewBase ", "onClickBuyEventNow");

        // Clicks within 500 ms of the previous one are ignored.
        if (!ThemeUtils.isViewTimeLimitClick(500, "onClickBuyEventNow")) {
            ThemeLog.debug("ResLitePreviewBase ", "onClickBuyEventNow: repeat click");
            return;
        }

        // The basic-service agreement takes precedence over the online-content dialog. If
        // dialogHelper is null, the offline case falls through to the checks below.
        if (SharedPrefUtils.isBasicServiceType()) {
            dialogHelper.requestUserAgreementDialog(this.userAgreementCallback);
            orientation = 102;
            return;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                orientation = 102;
                return;
            }
        }
        if (isAdaptDialogShowing()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg, R.string.rebuy_begin_dialog_btn1,
                    this, 34, true);
            return;
        }

        if (!checkOperationAllowed()) {
            return;
        }

        if (null != themeItem && themeItem.getCategory() == 12) {
            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 4, ThemeApp.getInstance().getString(R.string.buy_right_now));
        }
    }

    @Override
    public void onClickCancelEvent() {
        VivoDataReporter.getInstance().reportPreviewCancelBtnClick(this.resType, resId2);

        VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);

        // The bottom buttons are reset before the download is cancelled.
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
        deleteRes();
    }


    @Override
    public void onClickDownloadEvent(boolean fromUser) {
        if (this.themeItem.isAiFont()) {
            VivoDataReporter.getInstance().reportClick("068|001|01|064", 2, null, null, false);
        }
        BookingDialogListener bookingDialogListener = new BookingDialogListener(this);
        boolean wifiConnected = NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic();
        // When the mobile-data dialog is shown, the booking listener takes over and the booking
        // flag is left as it is. The flag is cleared only when no dialog appears.
        if (!wifiConnected && this.dialogHelper.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, true, this.themeItem.getCategory(), bookingDialogListener)) {
            return;
        }
        this.themeItem.setBookingDownload(false);
    }


    @Override
    public void onClickGetEventsFree(boolean fromUser) {
        ThemeLog.verbose("ResLitePreviewBase ", "onClickGetEventsFree");

        if (CommonUtils2.isFastClick()) {
            ThemeLog.debug("ResLitePreviewBase ", "onClickGetEventsFree: repeat click");
            return;
        }
        // themeItem must be non-null here. A compatibility of 0, or a set fullScreen flag, shows a
        // toast instead of the free-get flow.
        if (themeItem.getCompatibility() == 0 || fullScreen) {
            ThemeLog.info("ResLitePreviewBase ", "onClickGetEventsFree: not show free dialog "
                    + themeItem.getCompatibility() + " isUndercarriage = " + fullScreen);
            ToastUtils.showToast(getContext(), ThemeApp.getInstance().getResources().getString(R.string.res_not_free_get));
            return;
        }
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                orientation = 102;
                return;
            }
        }
        // The result is not used; the call is made only for its own checks and dialogs.
        checkOperationAllowed();
    }

    @Override
    public void onClickRedeem() {
        if ((isAdaptDialogShowing())) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 43, true);
        } else {
            checkOperationAllowed();
        }
    }


    @Override
    public void onClickSuspendEvent(boolean bool) {
        // The given flag becomes the booking state before the pause takes effect.
        this.themeItem.setBookingDownload(bool);
        startPauseDownloadRes();
    }


    /**
     * On a pad the adapter is set again so that the preview pages rebuild for the new
     * configuration. The ratio-based height is then recomputed for the focused screen.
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
                // lastOrientation is updated before this check. A null recyclerView therefore
                // returns early and also skips all of the foldable handling below.
                if (null == recyclerView) return;
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
            }
        }

        if (FoldScreenUtils.foldAble) {
            updateFoldLayout();

            if (FoldScreenUtils.isInnerScreen()) {
                int newOrientation = configuration.orientation;
                // Here lastOrientation changes only after the layout listener is registered. If
                // recyclerView is null, the old value stays, and the delayed message and
                // refreshLayoutOnFold below are skipped too.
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
            // messageHandler is created in onCreate, which always runs before a configuration
            // change reaches the fragment.
            messageHandler.sendEmptyMessageDelayed(111, 100);
            refreshLayoutOnFold();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SmartWindowUtils.queryFreeFormAppInfoList();


        messageHandler = new WeakReferenceHandler(this);
        // Registering here makes the responsive manager deliver onBindResponsive and configuration
        // changes to this host.
        lifecycleHelper.register(this);
    }
}
