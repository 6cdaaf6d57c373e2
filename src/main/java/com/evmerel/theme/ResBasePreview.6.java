package com.evmerel.theme;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import agreement.CallbackHelper;
import agreement.DialogResultListener;
import autoupdate.AutoUpdateSettings;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.recyclerview.ItemClickCallback;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.service.ServiceCallback;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DetailsUriProvider;
import com.evmerel.theme.utils.FooterButtonCallback;
import com.evmerel.theme.utils.JsonUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NetworkStateListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.PayCallback;
import com.evmerel.theme.utils.ResApplyCallback;
import com.evmerel.theme.utils.ResDownloadListener;
import com.evmerel.theme.utils.ResFootBarController;
import com.evmerel.theme.utils.ResListLauncher;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.UserAgreementDialogHelper;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.LiveWallpaperTipsLayout;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.widget.components.divider.VDivider;
import detail.DetailLoadCallback;
import dialog.ConfirmDialogListener;
import dialog.DialogClickCallback;
import dialog.DialogDismissListener;
import dialog.DialogUtils;
import fontsize.FontSizeUtils;
import java.util.ArrayList;
import preview.PreviewDataListener;
import taskcenter.TaskCenterManager;

/**
 * Detail preview screen for one resource. It drives the title bar and the footer buttons, and it
 * receives callbacks from many sources, including tasks, dialogs, payment, download and network.
 */
public class ResBasePreview extends Fragment implements ResPreviewListener, ResDownloadListener,
        ResApplyCallback, ConfirmDialogListener, SaleCountdownLayout.SaleCountdownEndCallback,
        GetResPreviewDetailTask.Callbacks, PayCallback, FooterNewView.FootViewTipChangeListener, PreviewDataListener,
        LoadLocalDataTask.PreViewCallbacks, DialogDismissListener, DialogClickCallback, ServiceCallback,
        DialogResultListener, NetworkStateListener, ItemClickCallback,
        ResRecyclerViewScrollListener.ScrollCallback, DetailLoadCallback, FooterButtonCallback {
    public Dialog confirmDialog;
    public View contentView;
    public boolean isFullScreen;
    public VDivider divider;
    public BannerIndicator bannerIndicator;
    public LiveWallpaperTipsLayout liveWallpaperTipsLayout;
    public PayResCpdLayout payCpdLayout;
    public boolean isAutoDownloading;
    public int btnState;
    public Context context = null;
    public TitleViewLayout titleViewLayout = null;
    public RelativeLayout bottomLayout = null;
    public FooterNewView footerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public SaleCountdownLayout saleCountdownLayout = null;
    public RelativeLayout loadLayout = null;
    public DetailsUriProvider actionCallback = null;
    public int resType = 1;
    public String resId = "";
    public String newRight = "";
    public ThemeItem themeItem = null;
    /**
     * Records which footer button was pressed last. It is 2 for the center button and 3 for the
     * right button, and it starts at 0.
     */
    public int clickBtnFlag = 0;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public UserAgreementDialogHelper dialogHelper = null;
    public ResFootBarController downloadViewHelper = null;
    public boolean isFontRes = false;
    public final ArrayList cachedItems = new ArrayList<>();
    public final String tag;
    public boolean isInSearchProcess;
    public boolean isDownloadByOfficial;
    public int buyType;
    public boolean isAuthorized;
    public CallbackHelper userAgreementCallback;
    /**
     * Records which action a shown dialog interrupted. The values set here are 102, 104 and 105.
     */
    public int pendingAction;
    public final PreviewRetainNoticeCallback retainResNoticeParam;
    public int scrollY;
    public final int authorListType;
    public View rootView2;
    public boolean isLite;

    /**
     * Sets up the title bar and sizes the status-bar background. On a pad, and whenever titleBar
     * or themeItem is null, this returns early. In those cases the status-bar sizing and the
     * empty-title update at the end are skipped.
     */
    public void initTitleView() {
        if (titleViewLayout != null && isAdded()) {
            titleViewLayout.initPreviewTitle(context, resType, 0, scrollY);

            BBKTabTitleBar titleBar = titleViewLayout.getTabTitleBar();
            divider = (VDivider) rootView2.findViewById(R.id.title_div_bottom_line);

            ThemeUtils.setNightMode(divider, 0);

            // On a pad, only a centered title and a back icon are shown. There is no share button
            // and no DIY return button.
            if (CommonUtils2.getInstance().isPad()) {
                titleBar.getTitleViewBar().showInCenter(false).setNavigationContentDescription()
                        .setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
                        .setTitleTextSize(2, 16.0f).setTitle(themeItem.getName())
                        .setOnTitleClickListener(new PreviewPadTitleClickListener(this))
                        .setNavigationOnClickListener(new PreviewPadNavigationClickListener(this));
                titleBar.setTitleAlpha(1.0f);
                titleBar.setBackgroundColor(0);
                return;
            }
            // Resource type 4 hides the divider before the null check, so it is hidden even when
            // the method returns at the next step.
            if (resType == 4) {
                divider.setVisibility(View.GONE);
            }

            if (titleBar == null || themeItem == null) {
                return;
            }
            titleBar.setTitleBottomLine(divider);
            if (ThemeUtils.isNightMode()) {
                titleBar.setTitleColor(-1);
            }
            titleBar.setUnderLineTitle(themeItem.getName());
            View titleView = titleBar.getTitleView();
            if (titleView != null) {
                titleView.setOnClickListener(new PreviewTitleViewClickListener(this));
            }
            titleBar.setLeftButtonEnable(true);
            titleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
            if (isAdded()) {
                ColorStateList colorStateList = ThemeApp.getInstance().getResources().getColorStateList(R.color.vigour_title_btn_text_personal_light);
                titleBar.getRightButton().setTextColor(colorStateList);
            }

            titleBar.setLeftButtonClickListener(new PreviewLeftButtonClickListener(this));

            // The share button is shown only for a non-inner resource with a non-empty id that has
            // no custom input-skin flag. These also exclude sub-list 15, type 105, official
            // downloads and the lite mode. The same exclusions, apart from sub-list 15 and lite,
            // select the empty title below.
            if (!themeItem.getIsInnerRes() && !TextUtils.isEmpty(resId) && !resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                    && 15 != resListInfo.subListType && resType != 105
                    && !isDownloadByOfficial && !isLite) {
                titleBar.showRightButton();
                titleBar.setRightButtonEnable(true);
                titleBar.setRightButtonBackground(R.drawable.ic_share_icon_select);
                titleBar.setRightButtonClickListener(new PreviewShareButtonClickListener(this));
            }

            // Sub-list 15 gets a DIY return button instead. The share condition excludes 15, so
            // only one right-button listener is ever set here.
            if (15 == resListInfo.subListType) {
                titleBar.showRightButton();
                titleBar.setRightButtonEnable(true);
                titleBar.setRightButtonText(ThemeApp.getInstance().getResources().getString(R.string.diy_return_back));
                titleBar.getRightButton().setTextSize(2, 15.0f);
                FontSizeUtils.resetFontsizeIfneeded(context, titleBar.getRightButton(), 6);
                titleBar.setRightButtonClickListener(new PreviewDiyReturnClickListener(this));
            }
        }

        View statusBarBgView = rootView2.findViewById(R.id.statusbar_bg_view);

        int heightOfStatusbarStatusbar = ResListLauncher.getStatusBarHeight(context);
        // The width is MATCH_PARENT, but the height is replaced by the status-bar height. The
        // background therefore covers only the status bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.height = heightOfStatusbarStatusbar;
        if (statusBarBgView != null)
            statusBarBgView.setLayoutParams(params);

        // These cases get the empty preview title: inner resources, type 105, type 7 downloaded
        // officially, and custom input skins.
        if ((themeItem != null && themeItem.getIsInnerRes()) || resType == 105
                || (resType == 7 && isDownloadByOfficial)
                || (!TextUtils.isEmpty(resId) && resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG))) {
            titleViewLayout.updateEmptyPreviewTitle();
        }
    }

    /**
     * Handles the footer center button. fromUser is false when the click is replayed rather than
     * made by the user. It clears the booking flag only for real clicks, and handleDownloadAction
     * receives the inverse.
     */
    public final void handleCenterButtonClick(boolean fromUser) {
        ThemeLog.v("ResBasePreview", "handleCenterButtonClick start." + footerView.getBtnState() + ", " + newRight + ",fromUser=" + fromUser);
        clickBtnFlag = 2;
        // Keeps the state seen at click time, because later steps may change the footer state.
        btnState = footerView.getBtnState();

        // Font resources use their own state set: 1 is a free download, 2 is downloading, 3 is
        // apply and 20 is continue. They never reach the general switch below.
        if (isFontRes) {
            switch (footerView.getBtnState()) {
                case 1:
                    VivoDataReporter.getInstance().reportClick("068|001|01|064", 2, null, null, false);
                    if (fromUser) {
                        themeItem.setBookingDownload(false);
                    }
                    if (checkMobileNetworkDialog(fromUser)) {
                        // A download starts only if checkMobileNetworkDialog allows it. Otherwise
                        // that dialog takes over.
                        startDownload("free", false);
                    }
                    break;
                case 2:
                    if (fromUser) {
                        themeItem.setBookingDownload(false);
                    }
                    onDownloadingClick();
                    break;
                case 3:
                    doApplyTheme();
                    break;
                case 20:
                    if (fromUser) {
                        themeItem.setBookingDownload(false);
                    }
                    if (checkMobileNetworkDialog(fromUser)) {
                        if (resType == 12) {
                            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
                        } else {
                            VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                        }
                        handleDownloadAction(!fromUser);
                    }
                    break;
                default:
                    break;
            }
            return;
        }

        switch (footerView.getBtnState()) {
            case 24:
            case 50:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    // The download is not started here. pendingAction remembers the update action
                    // that the online-content dialog interrupted.
                    pendingAction = 104;
                } else {
                    if (checkMobileNetworkDialog(fromUser)) {
                        startDownload(newRight, true);
                    }
                    // The update click is reported even when the mobile-network dialog holds the
                    // download back.
                    VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                }
                break;

            case 34:
            case 45:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    // fromUser is kept in isFullScreen before the action is parked as 105.
                    isFullScreen = fromUser;
                    pendingAction = 105;
                    return;
                }
                handleUpdateBtnClick(fromUser);
                break;

            case 28:
            case 41:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                onDownloadingClick();
                break;

            case 29:
            case 42:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileNetworkDialog(fromUser)) {
                    VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                    handleDownloadAction(!fromUser);
                }
                break;

            case 30:
                // The VIP retain notice is shown only for real clicks. A replayed action skips it.
                if (fromUser && isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(retainResNoticeParam);
                    return;
                }
                if (needAdaptDialog()) {
                    // The confirm dialog is tagged 30 so that its result can be routed back to
                    // this state.
                    DialogUtils.showConfirmDialog(getContext(),
                            R.string.apply_confirm_msg, R.string.continue_use, this, 30, fromUser);
                    return;
                }
                // falls through: try the resource right away
            case 43:
                // Case 43, and case 30 after its dialogs are passed, marks task 1004 completed
                // before the resource is tried.
                TaskCenterManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(),
                        String.valueOf(themeItem.getCategory()));
                // The boolean tells the report whether the pay CPD layout was on screen at click
                // time.
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, payCpdLayout != null && payCpdLayout.getVisibility() == View.VISIBLE, 1);
                startApplyRes(true, true, false, false);
                break;

            case 48:
            case 49:
                restoreAfterTryUse();
                break;

            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
                // The button text is sent only when the center button is a RelativeFootItemView.
                // Otherwise an empty string is sent.
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(
                        resType, themeItem, 1, payCpdLayout != null && payCpdLayout.getVisibility() == View.VISIBLE,
                        downloadViewHelper != null && (downloadViewHelper.getCenterButton() instanceof RelativeFootItemView) ? ((RelativeFootItemView) downloadViewHelper.getCenterButton()).getText() : ""
                );
                clickBuy(fromUser);
                break;
            default:
                break;
        }
    }

    /**
     * Downloads the update unless the network is disconnected, then offers auto-update. The report
     * is sent in every case.
     */
    public final void handleUpdateBtnClick(boolean fromUser) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            checkAndDownload(ThemeUtils.isTryuseRes(newRight), fromUser);
        }
        // The auto-update prompt appears at most once. It needs connection type 2 and auto-update
        // not yet enabled, and the asked flag is set right after showing it.
        if ((NetworkUtilities.getConnectionType() == 2) && !AutoUpdateSettings.haveAskEnableAutoUpdate()
                && !AutoUpdateSettings.isAutoUpdateEnabled()) {
            dialogHelper.showEnableAutoUpdateDialog();
            AutoUpdateSettings.setEnableAutoUpdateAsked(true);
        }
        VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
    }

    /**
     * Handles the footer right button. Its state codes overlap with the center button's codes but
     * lead to different actions.
     */
    public void handleRightBtnClick(boolean fromUser) {
        clickBtnFlag = 3;
        // The click flag is also stored in the footer view so that it can tell which button
        // started the action.
        footerView.setClickBtnFlag(3);
        btnState = footerView.getBtnState();

        ThemeLog.d("ResBasePreview", "handleRightBtnClick : mFooterView.getBtnState() : " + footerView.getBtnState());
        switch (footerView.getBtnState()) {
            case 2:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                onDownloadingClick();
                break;

            case 3:
            case 24:
                if (fromUser && isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(retainResNoticeParam);
                    return;
                }
                // The confirm dialog is tagged 3, so both state 3 and state 24 resume as state 3.
                if (needAdaptDialog()) {
                    DialogUtils.showConfirmDialog(getContext(),
                            R.string.apply_confirm_msg, R.string.continue_use, this, 3, fromUser);
                    return;
                }
                // falls through: apply the resource
            case 6:
            case 11:
            case 25:
                // Type 105 is applied only when it is complete and night mode is off. Either
                // dialog returns before the apply is reported.
                if (resType == 105) {
                    if (!themeItem.isOfficialIntegrity()) {
                        VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                        dialogHelper.showResUseCannotBdDeleted(context, resType, resId);
                        return;
                    }
                    if (ThemeUtils.isNightMode()) {
                        dialogHelper.showCloseDownNightModeDialog();
                        return;
                    }
                }
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", resType, buyType,
                        resId, false, themeItem, -1, resListInfo);
                doApplyTheme();
                break;

            case 20:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileNetworkDialog(fromUser)) {
                    if (resType == 12) {
                        VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                    }
                    handleDownloadAction(!fromUser);
                }
                break;

            case 43:
                if (fromUser && isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(retainResNoticeParam);
                    return;
                }
                if (needAdaptDialog()) {
                    DialogUtils.showConfirmDialog(getContext(),
                            R.string.apply_confirm_msg, R.string.continue_use, this, 43, fromUser);
                    return;
                }
                // falls through: show the exchange
            case 40:
            case 41:
            case 42:
            case 45:
            case 46:
            case 47:
            case 49:
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("4", resType, buyType,
                        resId, false, themeItem, -1, resListInfo);
                showExchange();
                break;

            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 34:
            case 35:
            case 48:
            case 52:
                // Basic-service mode asks for the user agreement before the online switch is
                // checked. Both paths park the buy as 102.
                if (SharedPrefUtils.isBasicServiceType()) {
                    dialogHelper.requestUserAgreementDialog(userAgreementCallback);
                    pendingAction = 102;
                    break;
                }
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    pendingAction = 102;
                    break;
                }

                if (needAdaptDialog()) {
                    // Any open resource-update dialog is dismissed first, so only one dialog is
                    // shown. The new dialog is kept in confirmDialog and tagged 34.
                    dismissResourceUpdateDialog();
                    confirmDialog = DialogUtils.showConfirmDialog(getContext(),
                            R.string.charge_confirm_msg, R.string.rebuy_begin_dialog_btn1, this,
                            34, fromUser);
                    break;
                }
                onBuyNowClick(fromUser);
                break;

            case 56:
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("2", resType, buyType,
                        resId, false, themeItem, -1, resListInfo);
                checkAndDownload(true, fromUser);
                break;

            case 57:
            case 58:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                // Only state 58 downloads, and only if the network dialog allows it. State 57, or
                // a held-back 58, goes to onDownloadingClick.
                if (checkMobileNetworkDialog(fromUser) && footerView.getBtnState() == 58) {
                    handleDownloadAction(!fromUser);
                    return;
                }
                onDownloadingClick();
                break;

            case 59:
            case 60:
                // The click is reported before the retain notice and confirm checks, so it is
                // counted even when a dialog stops the apply. The confirm tag 30 is shared with
                // the center button.
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", resType, buyType,
                        resId, false, themeItem, -1, resListInfo);
                if (fromUser && isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(retainResNoticeParam);
                    return;
                }
                if (needAdaptDialog()) {
                    DialogUtils.showConfirmDialog(getContext(),
                            R.string.apply_confirm_msg, R.string.continue_use, this, 30, fromUser);
                    return;
                }
                startApplyRes(true, true, false, false);
                break;

            // Follows the same steps as handleUpdateBtnClick, but without an online-switch check.
            case 61:
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    checkAndDownload(ThemeUtils.isTryuseRes(newRight), fromUser);
                }
                if ((NetworkUtilities.getConnectionType() == 2) && !AutoUpdateSettings.haveAskEnableAutoUpdate()
                        && !AutoUpdateSettings.isAutoUpdateEnabled()) {
                    dialogHelper.showEnableAutoUpdateDialog();
                    AutoUpdateSettings.setEnableAutoUpdateAsked(true);
                }
                VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                break;

            case 62:
                // Before the try-use, the item is saved as JSON together with its package id.
                // Themes (category 1) and clocks (category 7) use separate keys. Other categories
                // save nothing.
                if (themeItem != null) {
                    if (themeItem.getCategory() == 1) {
                        try {
                            String jsonString = JsonUtils.bean2Json(themeItem);
                            SharedPrefUtils.setParam(context, "themePackageId", themeItem.getPackageId());
                            SharedPrefUtils.setParam(context, "spTThemeItem", jsonString);
                            ThemeLog.d("ResBasePreview", "CHARGE_USB_TESTRES_START_TRY : theme :" + themeItem.getPackageId() + ", spTThemeItem :" + jsonString);
                        } catch (Exception e) {
                            // If serialization fails, the error is only logged, and the apply
                            // below still runs.
                            ThemeLog.e("ResBasePreview", e.getMessage());
                        }
                    } else if (themeItem.getCategory() == 7) {
                        try {
                            String jsonString = JsonUtils.bean2Json(themeItem);
                            SharedPrefUtils.setParam(context, "clockPackageId", themeItem.getPackageId());
                            SharedPrefUtils.setParam(context, "spCThemeItem", jsonString);
                            ThemeLog.d("ResBasePreview", "CHARGE_USB_TESTRES_START_TRY : clock :" + themeItem.getPackageId() + ", spCThemeItem :" + jsonString);
                        } catch (Exception e) {
                            ThemeLog.e("ResBasePreview", e.getMessage());
                        }
                    }
                }
                applyRes(true, false);
                break;

            // Restores the state from before the try-use, then drops the keys that state 62
            // stored. For clocks it also drops clockBigPackageId.
            case 63:
                restoreAfterTryUse();
                if (themeItem != null) {
                    if (themeItem.getCategory() == 1) {
                        SharedPrefUtils.deleteParam(context, "themePackageId");
                        SharedPrefUtils.deleteParam(context, "spTThemeItem");
                    } else if (themeItem.getCategory() == 7) {
                        SharedPrefUtils.deleteParam(context, "clockPackageId");
                        SharedPrefUtils.deleteParam(context, "spCThemeItem");
                        SharedPrefUtils.deleteParam(context, "clockBigPackageId");
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * A left-button press from the footer always counts as a user click.
     */
    @Override
    public void leftBtnClick() {
        handleLeftBtnClick(true);
    }

}
