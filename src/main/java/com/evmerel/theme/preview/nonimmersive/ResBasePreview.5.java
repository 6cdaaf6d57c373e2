package com.evmerel.theme.preview.nonimmersive;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.SpUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.UsbResParamUtil;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.preview.callbacks.RetainSwitchOkListener;
import app.preview.callbacks.PreviewMultiCallback;

import image.ImageClickListener;

import refresh.loadmore.LoadMoreListener;

import app.delete.EditDeleteCallback;

import listener.GoldPaymentCallback;
import listener.CashRedeemListener;

import app.resupdate.ResAutoUpdateUtils;

@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, GoldPaymentCallback,
        SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener, ExchangeCallback,
        FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks,
        CashRedeemListener, ContinueCallback, VipPurchaseCallback, SpanClickListener, MessageHandler2,
        ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener,
        RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener,
        FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {

    public int lastBtnState;
    public Dialog confirmDialog;
    public View contentView;
    public long lastActionTime;
    public SmartWindowView smartWindowView;
    public String extraText;
    public Context context = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public int resType = 1;
    public int currentPosition = -1;
    public String resId = "";
    public String newRight = "";
    public ThemeItem themeItem = null;
    public boolean hasLoaded = false;
    public int clickBtnFlag = 0;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public ThemeDialogManager classicDesktopHelper = null;
    public LoadLocalDataTask loadLocalDataTask = null;
    public int footerPosition;
    public CallbackClickableSpan splashHelper;
    public int pendingDialogCode;
    public final RetainSwitchOkListener retainResCallback;
    public long lastClickTime;
    public boolean needRefresh;

    /**
     * Dispatches a click on the footer's right button by its current state. z is passed into every
     * confirm and notice dialog, clears the booking-download flag in the download states, and
     * gates the retain-resource notice; continueDownload gets its inverse.
     */
    public void handleRightBtnClick(boolean z) {
        this.clickBtnFlag = 3;
        this.footerView.setClickBtnFlag(3);
        // Saved before the switch, so inside it lastBtnState equals the state being handled; the
        // 56 check in the purchase group uses this to skip states 34 and 35.
        this.lastBtnState = this.footerView.getBtnState();
        ThemeLog.d("ResBasePreview", "handleRightBtnClick : mFooterView.getBtnState() : " + this.footerView.getBtnState());
        int btnState = this.footerView.getBtnState();
        // State 2 is handled before the switch and only pauses or resumes the download, with no
        // dialog and no report.
        if (btnState == 2) {
            if (z) {
                this.themeItem.setBookingDownload(false);
            }
            startPauseDownloadRes();
            return;
        }
        switch (btnState) {
            case 3:
            case 12:
            case 24:
            case 66:
                // The retain-resource notice wins over the confirm dialog, and both come before
                // any report, so a click that opens a dialog is not reported here.
                if (z && needShowRetainResSwitchTip()) {
                    showSwitchNowRetainResNoticeDialog(this.retainResCallback);
                    return;
                } else if (shouldShowConfirmDialog()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, z);
                    return;
                }
                // A null resListInfo is reported with list id 0.
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", this.resType, this.footerPosition, this.resId, true, this.themeItem, this.resListInfo != null ? this.resListInfo.listId : 0, this.resListInfo);
                if (ThemeUtils.is56DialogNeedShow(this.resType, this.themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(2, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56, ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue, ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, this, 3, z, 2);
                    return;
                }
                if (shouldShowConfirmDialog()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, z);
                    return;
                }
                // Leaving the switch with break, rather than return, runs the shared apply steps
                // after it, which report "3" a second time with different arguments.
                break;
            // These states go straight to the shared apply steps, with no retain notice, confirm
            // dialog or 56 dialog.
            case 6:
            case 11:
            case 25:
                break;
            case 20:
                if (z) {
                    this.themeItem.setBookingDownload(false);
                }
                // Nothing is reported or continued unless checkMobileDialog returns true.
                if (checkMobileDialog(z)) {
                    if (this.resType == 12) {
                        VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 7);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewContinueBtnClick(this.resType, this.resId);
                    }
                    continueDownload(!z);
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
                // purchase flow
                if (this.footerView.getBtnState() == 27 || this.footerView.getBtnState() == 30) {
                    VivoDataReporter.getInstance().reportResPreviewFooterButClick("7", this.resType, this.footerPosition, this.resId, true, this.themeItem, this.resListInfo != null ? this.resListInfo.listId : 0, this.resListInfo);
                }
                // In basic service mode, or with the online switch off, the purchase stops after a
                // dialog and pendingDialogCode is set to 102.
                if (SpUtils2.isBasicServiceType()) {
                    this.classicDesktopHelper.requestUserAgreementDialog(this.splashHelper);
                    this.pendingDialogCode = 102;
                    return;
                } else if (!SpUtils2.getOnlineSwitchState()) {
                    this.classicDesktopHelper.showOnlineContentDialog();
                    this.pendingDialogCode = 102;
                    return;
                }
                if (ThemeUtils.is56DialogNeedShow(this.resType, this.themeItem)) {
                    // States 34 and 35 skip the 56 mismatch dialog and go on to the confirm dialog
                    // or the purchase.
                    if (this.lastBtnState != 34 && this.lastBtnState != 35) {
                        VivoDataReporter.getInstance().report56DialogExpose(3, ThemeUtils.is56Layout() ? 1 : 0);
                        DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.pay_for_theme_mismatch_56_layout_desktop_56 : R.string.theme_mismatch_56_desktop_non_56, ThemeUtils.is56Layout() ? R.string.change_layout : R.string.rebuy_begin_dialog_btn1, ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, this, 4, z, 3);
                        return;
                    }
                }
                if (shouldShowConfirmDialog()) {
                    // Any resource update dialog is closed first, and the new confirm dialog is
                    // kept in confirmDialog; it is opened with code 34 whatever the actual state.
                    dismissResourceUpdateDialog();
                    this.confirmDialog = DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg, R.string.rebuy_begin_dialog_btn1, this, 34, z);
                    return;
                }
                onBuyNowClick(z);
                return;
            case 43:
                // With no dialog shown, state 43 falls through and is handled like the redeem
                // states below.
                if (z && needShowRetainResSwitchTip()) {
                    showSwitchNowRetainResNoticeDialog(this.retainResCallback);
                    return;
                } else if (shouldShowConfirmDialog()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 43, z);
                    return;
                }
                // falls through to the redeem handling
            case 40:
            case 41:
            case 42:
            case 45:
            case 46:
            case 47:
            case 49:
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("4", this.resType, this.footerPosition, this.resId, false, this.themeItem, -1, this.resListInfo);
                checkIconsRedeem();
                return;
            case 56:
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("2", this.resType, this.footerPosition, this.resId, false, this.themeItem, -1, this.resListInfo);
                checkAccountAndDownload(true, z);
                return;
            case 57:
            case 58:
                if (z) {
                    this.themeItem.setBookingDownload(false);
                }
                // checkMobileDialog runs for both 57 and 58, but only 58 can continue the
                // download; 57, or 58 when the check fails, pauses or resumes instead.
                if (checkMobileDialog(z) && this.footerView.getBtnState() == 58) {
                    continueDownload(!z);
                    return;
                }
                startPauseDownloadRes();
                return;
            case 59:
            case 60:
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", this.resType, this.footerPosition, this.resId, false, this.themeItem, -1, this.resListInfo);
                if (z && needShowRetainResSwitchTip()) {
                    showSwitchNowRetainResNoticeDialog(this.retainResCallback);
                    return;
                } else if (shouldShowConfirmDialog()) {
                    // Confirmed with code 30, not the state's own number.
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 30, z);
                    return;
                } else {
                    // Applies at once, skipping the 56 dialog and the integrity and night mode
                    // checks that follow the switch.
                    startApplyRes(true, true, false, false);
                    return;
                }
            case 61:
                // With no network only a toast is shown, but the auto-update prompt check and the
                // update report below still run.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    checkAccountAndDownload(ThemeUtils.isTryuseRes(this.newRight), z);
                }
                // The prompt appears at most once: the asked flag is set right after it, and it is
                // skipped while auto update is already on.
                if (NetworkUtilities.getConnectionType() == 2 && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
                    this.classicDesktopHelper.showEnableAutoUpdateDialog();
                    ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
                }
                VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(this.resType, this.resId);
                return;
            case 62:
                // Category 1 stores the item under the theme keys and category 7 under the clock
                // keys; other categories store nothing. In every case applyRes still runs, even if
                // serializing fails.
                if (this.themeItem != null) {
                    int category = this.themeItem.getCategory();
                    if (category != 1) {
                        if (category == 7) {
                            try {
                                String bean2Json = GsonUtil.bean2Json(this.themeItem);
                                UsbResParamUtil.setParam(this.context, "clockPackageId", this.themeItem.getPackageId());
                                UsbResParamUtil.setParam(this.context, "spCThemeItem", bean2Json);
                                ThemeLog.d("ResBasePreview", "CHARGE_USB_TESTRES_START_TRY : clock :" + this.themeItem.getPackageId() + ", spCThemeItem :" + bean2Json);
                            } catch (Exception e) {
                                ThemeLog.e("ResBasePreview", e.getMessage());
                            }
                        }
                    } else {
                        try {
                            String bean2Json2 = GsonUtil.bean2Json(this.themeItem);
                            UsbResParamUtil.setParam(this.context, "themePackageId", this.themeItem.getPackageId());
                            UsbResParamUtil.setParam(this.context, "spTThemeItem", bean2Json2);
                            ThemeLog.d("ResBasePreview", "CHARGE_USB_TESTRES_START_TRY : theme :" + this.themeItem.getPackageId() + ", spTThemeItem :" + bean2Json2);
                        } catch (Exception e2) {
                            ThemeLog.e("ResBasePreview", e2.getMessage());
                        }
                    }
                }
                applyRes(true, false);
                return;
            case 63:
                // Clears the keys written by state 62 for the same category. Clocks also drop
                // "clockBigPackageId", which state 62 does not write.
                restoreTryUseResources();
                if (this.themeItem != null) {
                    int category2 = this.themeItem.getCategory();
                    if (category2 != 1) {
                        if (category2 == 7) {
                            UsbResParamUtil.deleteParam(this.context, "clockPackageId");
                            UsbResParamUtil.deleteParam(this.context, "spCThemeItem");
                            UsbResParamUtil.deleteParam(this.context, "clockBigPackageId");
                            return;
                        }
                        return;
                    }
                    UsbResParamUtil.deleteParam(this.context, "themePackageId");
                    UsbResParamUtil.deleteParam(this.context, "spTThemeItem");
                    return;
                }
                return;
            case 64:
                if (z && needShowRetainResSwitchTip()) {
                    showSwitchNowRetainResNoticeDialog(this.retainResCallback);
                    return;
                }
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", this.resType, this.footerPosition, this.resId, false, this.themeItem, -1, this.resListInfo);
                // A category 105 item cannot be applied while night mode is on; a dialog is shown
                // instead.
                if (ThemeUtils.isNightMode() && this.themeItem.getCategory() == 105) {
                    this.classicDesktopHelper.showCloseDownNightModeDialog();
                    return;
                }
                applyTheme();
                return;
            case 65:
            case 67:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new PreviewMultiCallback(this, 1));
                return;
            // Any other state does nothing.
            default:
                return;
        }
        // apply the resource
        if (this.resType == 105) {
            if (!this.themeItem.isOfficialIntegrity()) {
                VivoDataReporter.getInstance().incompleteBouncedExpose(this.resType, this.resId);
                this.classicDesktopHelper.showResUseCannotBdDeleted(this.context, this.resType, this.resId);
                return;
            } else if (ThemeUtils.isNightMode()) {
                this.classicDesktopHelper.showCloseDownNightModeDialog();
                return;
            }
        }
        VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", this.resType, this.footerPosition, this.resId, false, this.themeItem, -1, this.resListInfo);
        applyTheme();
    }
}
