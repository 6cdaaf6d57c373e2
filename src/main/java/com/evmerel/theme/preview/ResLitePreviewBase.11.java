package com.evmerel.theme.preview;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import grid.DismissAnimationListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.rich.AccountLoadState;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.UsbResParamUtil;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.WidgetApplyCallbackEvent;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.google.gson.Gson;
import com.torviria.widget.recyclerview.VRecyclerView;

import app.eventbus.Subscribe;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import dispatch.EditThemeLimitCallback;
import app.dispatch2.ScrollBottomListener;
import app.dispatch2.ServiceBindWaiter;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import refresh.loadmore.LoadMoreListener;

import app.builder.ThemeNotificationBuilder;

import app.delete.EditDeleteCallback;

import listener.CashRedeemListener;

import app.resupdate.ResAutoUpdateUtils;

import account.AccountHelper;

import app.fold.FoldScreenUtils;

import image.ImageClickListener;

/**
 * Base fragment for the lite preview page. It turns the footer button state into an action:
 * download, pause, buy, apply or try-use. It also reports exposure and keeps the footer in step
 * with the try-use and account state on every resume.
 */
public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2, DialogButtonListener,
        EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener,
        LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, com.evmerel.theme.splash.SpanClickListener,
        MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback,
        LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, GoldCallback, DismissAnimationListener {
    public View bottomView;
    public WeakReferenceHandler messageHandler;
    /**
     * Copy of footerView's button state, taken at the start of handleRightBtnClick. The paid
     * branch compares it against 34 and 35.
     */
    public int footerBtnState;
    public IxtaVoInterface applyController;
    public Bundle pendingBundle;
    public ScrollBottomListener resourceCard;
    public Dialog dialog;
    public VDialogToolUtils dialogToolUtils;
    public Context context = null;
    public FragmentActivity activity = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter adapter = null;
    public ThemeFooterController dataHelper = null;
    public Bundle arguments = null;
    public ThemeUriUtils previewDataHelper = null;
    /**
     * Defaults to 1 and is overwritten from the "resType" argument in onViewCreated. 105 takes the
     * platform-service path.
     */
    public int resType = 1;
    public boolean fullScreen = false;
    public String fromPackage = "";
    public boolean downloadPaused = false;
    public String resId = "";
    public String resId2 = "";
    public String resSource = "";
    public final String tag;
    public ThemeItem themeItem;
    public int clickBtnFlag;
    public ResListUtils.ResListInfo resListInfo;
    public boolean isCancelRequested;
    public boolean hasExposed;
    // 协议/联网申请框
    public ThemeDialogManager dialogHelper;
    public FooterStateController footerStateController;
    public AccountLoadState accountLoadState;
    public boolean hasScrolledBottom;
    public final Gson gson;
    public boolean isInitialized;
    public com.evmerel.theme.splash.CallbackClickableSpan userAgreementCallback;
    /**
     * Set to 102 when a paid click is stopped by the agreement or online-content dialog.
     */
    public int pendingRequestCode;
    public com.evmerel.theme.DataGather.PreviewRecommendExposeHelper dataGatherHelper;
    public boolean isDownloadDeferred;
    public int authorizeType;
    public boolean isFront;
    /**
     * Last scroll offset passed to onScrollDistanceChanged. It is not updated on foldable devices,
     * which return early.
     */
    public int bubbleOffset;

    @Override
    public void onResume() {
        super.onResume();
        isCancelRequested = true;
        if (authorLayout != null) {
            authorLayout.onResume();
        }
        ThemeUtils.adaptStatusBar(activity);
        isFront = true;
        ThemeLog.d("ResLitePreviewBase ", "heron-cpd handleLoginResult: " + accountLoadState);
        // While trying a resource, pick the footer by precedence. A pending update comes first,
        // then "still the resource in use", then "no longer in use". The last case clears the
        // try-using flag.
        if (themeItem != null && themeItem.getIsTryUsing()) {
            String pkg = ThemeUtils.getCurrentUseId(resType, true, true);
            String packageId = themeItem.getPackageId();
            if (themeItem.getHasUpdate()) {
                footerStateController.setChargeUpdateView(themeItem);
                updateVipTip(View.GONE);
            } else if (TextUtils.equals(packageId, pkg)) {
                //正在使用
                // 可兑换已下载 可兑换
                if (themeItem.getIsExchange()) {
                    footerStateController.setExchangeDownloadedTryUsingView(themeItem);
                } else {
                    updateVipTip(View.GONE);
                    footerStateController.setChargeTryUsingView(themeItem);
                    themeItem.setIsTryUsing(true);
                }
            } else {
                updateVipTip(View.GONE);
                footerStateController.setChargeTryuseDownloadedView(themeItem);
                themeItem.setIsTryUsing(false);
            }
        }
        // A state other than INIT means a login-driven action is pending. It is reported and
        // handed to handleChargeAction, with TRYUSE_LOAD choosing the try-use variant.
        if (accountLoadState == AccountLoadState.INIT) {
            if (basicInfoLayout != null) {
                basicInfoLayout.setEnabled(true);
            }
        } else {
            DataGatherUtils.reportAccountLogin(context);
            boolean isTryLoad = accountLoadState == AccountLoadState.TRYUSE_LOAD;
            handleChargeAction(isTryLoad, true);
            // CPD_RECEIVE is never reset here, so handleChargeAction runs again on every later
            // resume until something else changes the state.
            if (accountLoadState != AccountLoadState.CPD_RECEIVE) {
                accountLoadState = AccountLoadState.INIT;
            }
        }
        if (themeItem != null && themeItem.getListType() == 15) {
            initBtnState();
        }
        if (themeItem != null && resListInfo != null) {
            hasExposed = true;
            VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }
        // The account is refreshed only for a logged-in user and only when no download is
        // deferred.
        if (!isDownloadDeferred && AccountHelper.isLogin()) {
            refreshAccountInfo();
        }
        if (basicInfoLayout != null) {
            basicInfoLayout.onResume();
        }

    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        ThemeLog.d("ResLitePreviewBase ", "onSaveInstanceState: ");
        super.onSaveInstanceState(savedInstanceState);
        if (recyclerView != null) {
            savedInstanceState.putInt("scrollY", recyclerView.getScrollY());
        }

        if (themeItem != null) {
            savedInstanceState.putBoolean("has_Update", themeItem.getHasUpdate());
        }
        // The preview URL list is stored as JSON and only when it is non-empty. A restore must
        // accept the key being absent.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
            String previewUrlListJson = GsonUtil.bean2Json(themeItem.getPreviewUrlList());
            savedInstanceState.putString("savedInstanceStatePreviewUrlList", previewUrlListJson);
        }
        if (dialogToolUtils != null && dialogToolUtils.getDialog() != null) {
            if (dialogToolUtils.getDialog().isShowing()) {
                savedInstanceState.putBoolean("desktopShortcutPopShowing", dialogToolUtils.getDialog().isShowing());
            }
        }
        // When the bundle is too large, everything is dropped, including the state written by
        // super. Restore code cannot count on any of these keys.
        if (ThemeUtils.isBundleTooLarge(savedInstanceState)) {
            savedInstanceState.clear();
            ThemeLog.d("ResLitePreviewBase ", "onSaveInstanceState Bundle clear");
        }
    }

    @Override
    public void onScrollChange(int dy) {
    }

    @Override
    public void onScrollDistanceChanged(int top) {
        // Foldable devices skip all of this, including the bubble hiding and the bottom-reached
        // callback.
        if (FoldScreenUtils.foldAble) {
            return;
        }
        bubbleOffset = top;
        basicInfoLayout.findViewById(R.id.collecting_bubbles_text).setVisibility(View.GONE);
        // Message 102 is debounced while the list sits at its bottom. Each new scroll event
        // removes the pending one and posts it again 500 ms later.
        if (!recyclerView.canScrollVertically(1)) {
            if (messageHandler != null) {
                messageHandler.removeMessages(102);
                messageHandler.sendEmptyMessageDelayed(102, 500L);
            }
        }
        int height=recyclerView.getHeight();
        View view = recyclerView.getChildAt(0);
        int viewHeight = 0;
        if (view != null) {
            viewHeight = view.getHeight();
        }
        // One-shot bottom detection against the first child's height. Example: height 1000 plus
        // top 1500 gives 2500, which is at least a child of 2400, so the callback fires. The flag
        // is set only when resourceCard exists, so a missing card leaves detection armed.
        if ((!hasScrolledBottom) && (height+top) >= viewHeight) {
            if (resourceCard != null) {
                hasScrolledBottom = true;
                resourceCard.scrollBottom();
            }
        }
    }

    @Override
    public void onScrollIdle(boolean isIdle) {
        ThemeLog.d("ResLitePreviewBase ", "onScrollIdle.");
        if (dataGatherHelper != null) {
            dataGatherHelper.reportRecommendData(recyclerView, adapter);
        }
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onSpanClick(View view) {
        dialogHelper.hideUserAgreementDialog();
        dialogHelper.showUserInstructionsNewDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (authorLayout != null) {
            if (TextViewUtils.viewVisibleOverHalf(authorLayout.getAuthorTextView())) {
                VivoDataReporter.getInstance().reportPreviewAuthorExpose(
                        resType, resId2, themeItem.getAuthor(), themeItem.getName());
            }
            // Author items count as exposed only when their list is fully visible. At most one row
            // is reported, with 1-based positions. Example: 5 authors and 3 columns report
            // positions 1 to 3.
            if (ResListHelper.isFullViewExpose(recyclerView, authorLayout.getAuthorListView())) {
                int colsOfRow = ResListHelper.getColsOfRow(resType);
                ArrayList<ThemeItem> authors = authorLayout.getAuthorList();
                if (authors != null) {
                    int showSize = authors.size() > colsOfRow ? colsOfRow : authors.size();
                    for (int i = 0; i < showSize; i++) {
                        ThemeItem authorItem = authors.get(i);
                        VivoDataReporter.getInstance().reportPreviewAuthorItemClickAndExpose(
                                false, i + 1, authorItem.getCategory(), authorItem.getResId(), themeItem.getAuthor());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage event) {
        if (event.isFilletChanged() && footerStateController != null) {
            updateFootButtons();
        }
        // On foldable devices the footer buttons are restyled here. Inner resources with a visible
        // left button get a rounded, tinted background and white text.
        boolean foldAble = FoldScreenUtils.foldAble;
        if (foldAble) {
            View firstView = footerStateController.getLeftButton();
            View secondView = footerStateController.getRightButton();
            ThemeUtils.setNightMode(firstView, 0);
            ThemeUtils.setNightMode(secondView, 0);

            if (themeItem != null && themeItem.getIsInnerRes() && firstView != null
                    && firstView.getVisibility() == View.VISIBLE && foldAble) {
                GradientDrawable foldScreenFooterBg = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                final ThemeAppIconManager iconManager = ThemeAppIconManager.getInstance();
                foldScreenFooterBg.setCornerRadius(iconManager.getRadius(
                        context.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2));

                int bgColor;
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    bgColor = context.getColor(R.color.theme_color);
                } else {
                    // In black-and-white night mode the plain theme colour is used. Otherwise the
                    // system colour is looked up with the theme colour as its fallback.
                    bgColor = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_color));
                }
                foldScreenFooterBg.setColor(bgColor);
                firstView.setBackground(foldScreenFooterBg);
                if (firstView instanceof RelativeFootItemView) {
                    int color = context.getColor(R.color.white);
                    ((RelativeFootItemView) firstView).setTextColor(color);
                }
                setFootViewBackgrounds(firstView, secondView);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ARouter.getInstance().inject(this);
        if(getArguments()!=null){
            resType = getArguments().getInt("resType", 1);
        }
        // The instance hash serves as authorizeType, so the value differs between fragment
        // instances.
        authorizeType = this.hashCode();
        // Resources of type 105 need the platform interface before initPreview may run.
        // initPreview runs here only when the interface is already present.
        if(resType == 105) {
            applyController = com.evmerel.theme.IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            if (applyController != null) {
                initPreview(savedInstanceState);
            } else {
                applyController = com.evmerel.theme.IxtaVoServiceManager.getInstance().connectNovolandService();
                // initPreview is not run on this path, so the saved state is kept in pendingBundle
                // and a ServiceBindWaiter is posted.
                pendingBundle = savedInstanceState;
                ThemeLog.i("ResLitePreviewBase ", "NovolandService now is null,wait ThemeApp init bind NovolandService");
                ThreadManager.getInstance().postRunnable(new ServiceBindWaiter(this));
            }
        }else{
            initPreview(savedInstanceState);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetApplyCallbackEvent(WidgetApplyCallbackEvent event) {
        // Only callbacks for this preview's resId are forwarded, as change event 14.
        if (themeItem != null && event != null && TextUtils.equals(themeItem.getResId(), event.getResId())) {
            sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(14, themeItem).build());
        }
    }

    public final void handleUpdateBtnClick() {
        // The auto-update dialog appears only when the connection type is 2, auto-update is off
        // and it was never asked. The flag is set right after showing, so it appears once. The
        // click is reported in every case.
        if (NetworkUtilities.getConnectionType() == 2 && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
            dialogHelper.showEnableAutoUpdateDialog();
            ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
        }
        VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId2);
    }

    /**
     * Routes the right footer button by its current state. isFromBottomDialog means the click came
     * from the bottom dialog. That clears booking download in the download states and decides
     * startDownloadRes's argument.
     */
    public void handleRightBtnClick(boolean isFromBottomDialog) {
        clickBtnFlag = 3;
        footerView.setClickBtnFlag(3);
        footerBtnState = footerView.getBtnState();

        ThemeLog.d("ResLitePreviewBase ", "handleRightBtnClick : mFooterView.getBtnState() : " + footerView.getBtnState());
        int btnState = footerView.getBtnState();
        switch (btnState) {
            case 2:
                if (isFromBottomDialog) {
                    themeItem.setBookingDownload(false);
                }
                startPauseDownloadRes();
                return;
            case 20:
                if (isFromBottomDialog) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileDataAllowed(isFromBottomDialog)) {
                    if (resType == 12) {
                        VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId2);
                    }
                    startDownloadRes(!isFromBottomDialog);
                }
                return;
            case 43:
                // In state 43 the confirm dialog is the only action. With no adapt dialog showing,
                // the click does nothing.
                if (isAdaptDialogShowing()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                            R.string.continue_use, this, 43, isFromBottomDialog);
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
                // 付费资源：先检查协议与联网开关，再提示布局不匹配或适配弹窗
                if (SharedPrefUtils.isBasicServiceType()) {
                    dialogHelper.requestUserAgreementDialog(userAgreementCallback);
                    pendingRequestCode = 102;
                    return;
                }
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    pendingRequestCode = 102;
                    return;
                }
                // States 34 and 35 never get the layout mismatch dialog, even when
                // is56DialogNeedShow is true.
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)
                        && footerBtnState != 34
                        && footerBtnState != 35) {
                    VivoDataReporter.getInstance().report56DialogExpose(3, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.pay_for_theme_mismatch_56_layout_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.rebuy_begin_dialog_btn1,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, this, 4, isFromBottomDialog, 3);
                    return;
                }
                if (isAdaptDialogShowing()) {
                    // Any open update dialog is dismissed before the charge confirm opens, and the
                    // new dialog is kept in the dialog field.
                    dismissResourceUpdateDialog();
                    dialog = DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg,
                            R.string.rebuy_begin_dialog_btn1, this, 34, isFromBottomDialog);
                    return;
                }
                reportBuyNowClick(isFromBottomDialog);
                return;
            case 56:
                handleChargeAction(true, isFromBottomDialog);
                return;
            case 57:
            case 58:
                if (isFromBottomDialog) {
                    themeItem.setBookingDownload(false);
                }
                // Download starts only in state 58 with mobile data allowed. State 57, or 58 when
                // the check fails, goes to startPauseDownloadRes.
                if (checkMobileDataAllowed(isFromBottomDialog) && footerView.getBtnState() == 58) {
                    startDownloadRes(!isFromBottomDialog);
                    return;
                }
                startPauseDownloadRes();
                return;
            case 59:
            case 60:
                // The confirm uses code 30 here, not the state number. Without an adapt dialog the
                // resource is applied directly.
                if (isAdaptDialogShowing()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                            R.string.continue_use, this, 30, isFromBottomDialog);
                    return;
                }
                startApplyRes(true, true, false, false);
                return;
            case 61:
                handleUpdateBtnClick();
                return;
            case 62: { // 开始试新机
                if (themeItem != null) {
                    int category = themeItem.getCategory();
                    // Themes (category 1) and clocks (category 7) store their package id and the
                    // item JSON under separate keys. A serialization failure is only logged, and
                    // try-use still starts.
                    if (category == 1) {
                        try {
                            String itemJson = GsonUtil.bean2Json(themeItem);
                            UsbResParamUtil.setParam(context, "themePackageId", themeItem.getPackageId());
                            UsbResParamUtil.setParam(context, "spTThemeItem", itemJson);
                            ThemeLog.d("ResLitePreviewBase ", "CHARGE_USB_TESTRES_START_TRY : theme :" + themeItem.getPackageId() + ", spTThemeItem :" + itemJson);
                        } catch (Exception e) {
                            ThemeLog.e("ResLitePreviewBase ", e.getMessage());
                        }
                    } else if (category == 7) {
                        try {
                            String itemJson = GsonUtil.bean2Json(themeItem);
                            UsbResParamUtil.setParam(context, "clockPackageId", themeItem.getPackageId());
                            UsbResParamUtil.setParam(context, "spCThemeItem", itemJson);
                            ThemeLog.d("ResLitePreviewBase ", "CHARGE_USB_TESTRES_START_TRY : clock :" + themeItem.getPackageId() + ", spCThemeItem :" + itemJson);
                        } catch (Exception e) {
                            ThemeLog.e("ResLitePreviewBase ", e.getMessage());
                        }
                    }
                }
                startTryUse(true, false);
                return;
            }
            case 63: { // 暂停试新机
                // Try-use is stopped before its stored parameters are deleted. For clocks
                // "clockBigPackageId" is also removed, though case 62 never sets it.
                stopTryUse();
                if (themeItem != null) {
                    int category = themeItem.getCategory();
                    if (category == 1) {
                        UsbResParamUtil.deleteParam(context, "themePackageId");
                        UsbResParamUtil.deleteParam(context, "spTThemeItem");
                    } else if (category == 7) {
                        UsbResParamUtil.deleteParam(context, "clockPackageId");
                        UsbResParamUtil.deleteParam(context, "spCThemeItem");
                        UsbResParamUtil.deleteParam(context, "clockBigPackageId");
                    }
                }
                return;
            }
            case 64:
                // A category-105 item cannot be applied while night mode is on.
                if (ThemeUtils.isNightMode() && themeItem.getCategory() == 105) {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
                applyRes();
                return;
            case 65:
            case 67:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(),
                        new EditThemeLimitCallback(this, 0));
                return;
            case 3:
            case 24:
            case 66:
                // The adapt dialog check runs both before and after the layout mismatch check. The
                // first showing dialog returns, and the other path falls through into the shared
                // apply flow below.
                if (isAdaptDialogShowing()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, isFromBottomDialog);
                    return;
                }
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(2, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, this, 3, isFromBottomDialog, 2);
                    return;
                }
                if (isAdaptDialogShowing()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, isFromBottomDialog);
                    return;
                }
                // 未弹窗时继续走使用流程
            case 6:
            case 11:
            case 25:
                // Type 105 needs an intact official resource before night mode is checked. Either
                // failure shows a dialog and stops the apply.
                if (resType == 105) {
                    if (!themeItem.isOfficialIntegrity()) {
                        VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId2);
                        dialogHelper.showResUseCannotBdDeleted(context, resType, resId2);
                        return;
                    }
                    if (ThemeUtils.isNightMode()) {
                        dialogHelper.showCloseDownNightModeDialog();
                        return;
                    }
                }
                applyRes();
                return;
            // Other button states are ignored.
            default:
                return;
        }
    }

}
