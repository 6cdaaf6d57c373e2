package com.evmerel.theme.preview.nonimmersive;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.account.BusinessAbilityHelper;
import app.delete.EditDeleteCallback;
import app.dispatch2.ResPreviewImageAdapter;
import app.fold.FoldScreenUtils;
import app.fold.FoldStateTracker;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import app.preview.callbacks.BookingDownloadCallback;
import app.preview.callbacks.ConditionalDialogShowListener;
import app.preview.callbacks.HideDiscountRunnable;
import app.preview.callbacks.PreviewController;
import app.preview.callbacks.PreviewLayoutFallbackListener;
import app.preview.callbacks.PreviewLayoutListener;
import app.preview.callbacks.PreviewMultiCallback;
import app.preview.callbacks.ReadyCallbackBridge;
import app.preview.callbacks.RetainSwitchDialogOkListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DispatchAdapter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.v;
import com.torviria.widget.toolbar.VToolbar;

import app.format.ColorUtils;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import image.ImageClickListener;
import app.price.MathUtils;
import refresh.loadmore.LoadMoreListener;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.service.VipPurchaseCallback;
import java.util.HashMap;

/**
 * Preview page for one resource. It routes footer buttons to the purchase, redeem, free pick-up,
 * download, update and apply flows, and reacts to payment-check, network and configuration
 * callbacks.
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements
        NetworkChangeListener2, DialogButtonListener, EditDeleteCallback,
        GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback,
        ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener,
        SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks,
        CashRedeemListener, ContinueCallback,
        VipPurchaseCallback, SpanClickListener,
        MessageHandler2, ImageClickListener,
        ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener, IncidentCallback,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback,
        ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {

    public final ResponsiveManager disposables;

    public Context context = null;
    public FragmentActivity activity = null;

    public EasyDragViewPager viewPager = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public ThemeFooterController detailAdapter = null;
    public ResPreviewImageAdapter mPaymentHelper = null;

    public int resType = 1;
    public int mode = 1;
    public boolean isOffShelf = false;
    public int listPosition = -1;
    public boolean backPressHandled = false;
    public int pendingDialogCode;

    public String authorizeId = "";
    public String resId = "";
    public String newRight = "";
    public ThemeItem themeItem = null;
    public int authorizeType;

    public boolean hasPayed = false;
    public int downloadType = -1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();

    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public int footerPosition;

    public CallbackClickableSpan splashHelper;

    public boolean resumed = false;
    public ThemeDialogManager classicDesktopHelper = null;

    public GetVipMemberLogin vipLoginTask = null;
    public WeakReferenceHandler messageHandler;
    public boolean isAutoPlay;
    public DetailsPageBottomButtonView bottomButtonView;
    public v bottomSheet2;
    public PreviewController previewController;

    public SmartWindowView smartWindowView;
    public FreePickUpBottomWindow freePickUpWindow;
    public FoldStateTracker configChangeChecker;
    public VToolbar toolbar;
    public View rootView;
    public View anchorView;
    public int lastOrientation;
    public boolean isNavBarOn;
    public NavBarManager navBarHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.res_preview_layout, container, false);
        navBarHelper = new NavBarManager(ThemeApp.getInstance());
        // Window insets for the root view are handled by the dispatch adapter with code 10.
        ViewCompat.setOnApplyWindowInsetsListener(rootView,new DispatchAdapter(10,this));
        isNavBarOn = navBarHelper.getNavBarOn();
        // isNavBarOn holds the state at view creation; later changes arrive through the listener.
        navBarHelper.addListener(new ReadyCallbackBridge(this));
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SmartWindowUtils.queryFreeFormAppInfoList();

        messageHandler = new WeakReferenceHandler(this);
        disposables.bind(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        disposables.onConfigurationChanged(newConfig);
        if (CommonUtils2.getInstance().isPad()) {
            // The local images are reset and the adapter is set again, and the preview height is
            // then recomputed. This fits the pages to the new configuration, using the ratio of
            // the screen that has focus.
            if (viewPager != null && mPaymentHelper != null) {
                mPaymentHelper.resetLocalImg();
                viewPager.setAdapter(mPaymentHelper);
                PreviewRatioUtils.updatePreviewHeight(viewPager, themeItem, true,
                        PreviewRatioUtils.getScreenRatio(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())), -1);
            }
            // On a pad this records the new orientation before the null check, so the layout
            // listener is tried only once per orientation. A null recyclerView returns from the
            // whole method and skips the foldable handling below.
            if (newConfig.orientation != lastOrientation) {
                lastOrientation = newConfig.orientation;
                if (recyclerView == null)
                    return;
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
            }
        }
        if (FoldScreenUtils.foldAble) {
            updateFoldLayout();
            // Here lastOrientation is updated only after the listener is added. A null
            // recyclerView returns early without recording the orientation, so the next change
            // retries; the delayed message and refreshAfterConfigChange are then skipped too.
            if (FoldScreenUtils.isInnerScreen() && newConfig.orientation != lastOrientation) {
                if (mPaymentHelper != null) {
                    if (CommonUtils2.getInstance().isFold() && !isFootViewTipShown()) {
                        bottomButtonView.setFootViewVipTipType();
                    }
                    mPaymentHelper.notifyDataSetChanged();
                }
                if (recyclerView == null) {
                    return;
                }
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutFallbackListener(this));
                lastOrientation = newConfig.orientation;
            }
            // If the tracker sees a configuration change, the pager items are rebound even when
            // the orientation did not change.
            if (configChangeChecker != null && configChangeChecker.isConfigureChanged(context)) {
                if (mPaymentHelper != null) {
                    mPaymentHelper.notifyDataSetChanged();
                }
            }
            messageHandler.sendEmptyMessageDelayed(111, 100);
            refreshAfterConfigChange();
        }
    }

    @Override
    public void onDeleteTrialResources() {
        startDeleteRes();
    }

    @Override
    public void onCheckBoughtFailed(boolean needBuy) {
        // Payment results can arrive after the page is left. Every payment callback stops once the
        // payment manager for authorizeType is released or the activity is finishing.
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        ThemeLog.v("ResBasePreview", "checkBoughtFailed rebuy:" + needBuy);

        if (getActivity() == null || themeItem == null || BusinessAbilityHelper.isPaymentManagerReleased(authorizeType)) {
            return;
        }

        ThemeLog.i("ResBasePreview", "checkBoughtFailed: " +
                " IsInBuyDialogBuy == " + themeItem.getIsInBuyDialogBuy()
                + ",IntegralMap == " + themeItem.getIntegralMap()
                + ",PointPrice == " + themeItem.getPointPrice() + ",DeductPoint == " + themeItem.getDeductPoint()
                + ",PaymentType == " + themeItem.getPaymentType());

        // When needBuy is true, the order dialog is shown with no point map. Otherwise a purchase
        // started in the buy dialog goes straight to the pay order. Any other purchase checks
        // point deduction first, and the dialog carrying that map is shown from
        // onCheckPointDeductInfo.
        if (needBuy) {
            BusinessAbilityHelper.showConfirmOrderDialog(authorizeType, context, themeItem, true, null, 1);
            initBtnState();
        } else {
            if (themeItem.getIsInBuyDialogBuy()) {
                BusinessAbilityHelper.startLoadPayOrder(authorizeType, themeItem);
            } else {
                BusinessAbilityHelper.startCheckPointDeductInfo(authorizeType, getActivity(), themeItem);
            }
        }
    }

    @Override
    public void onCheckBoughtError() {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) && !getActivity().isFinishing()) {
            initBtnState();
        }
    }

    @Override
    public void onCheckBoughtSuccess() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        isAutoPlay = false;
        showDiscountView(false);

        // A price of zero also passes this check, so free items are recorded as paid too.
        if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            BusinessAbilityHelper.setThemeHasPayed(context, resId, resType);
        }

        // The download starts by itself only on Wi-Fi; otherwise the buttons are reset and the
        // user starts it.
        if (isWifiConnected()) {
            startDownloadRes("own", themeItem.getHasUpdate());
        } else {
            initBtnState();
        }
    }
    /**
     * The buttons are reset before the order dialog opens with the point-deduction map.
     */
    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> hashMap) {
        initBtnState();
        BusinessAbilityHelper.showConfirmOrderDialog(
                authorizeType,
                context,
                themeItem,
                false,
                hashMap, 1
        );
    }

    @Override
    public void onCheckPaymentFailed() {
        themeItem.getPrice();
        handlePaymentCheckFailed();
    }

    @Override
    public void onCheckPaymentSuccess() {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) && !activity.isFinishing()) {
            BusinessAbilityHelper.startAuthorize(authorizeType, authorizeId, themeItem, "own", hasPayed);
        }
    }

    /**
     * A discount view is shown only when price and prePrice differ, the change is self-originated
     * and isAutoPlay is still set. In every other case it is hidden, except a non-self change on
     * an unpaid item, which leaves it as it is.
     */
    @Override
    public void onChange(boolean selfChange) {
        if (themeItem != null) {
            if (!MathUtils.numAEqualsNumB(themeItem.getPrice(), themeItem.getPrePrice())) {
                if (selfChange) {
                    if (isAutoPlay) {
                        // Clearing isAutoPlay means the discount view is shown at most once until
                        // something sets the flag again.
                        isAutoPlay = false;
                        showDiscountView(true);
                        // The hide runnable is posted with the remaining time as its delay in
                        // milliseconds. A remaining time of zero or less posts nothing, so the
                        // view stays until another change hides it.
                        if (themeItem.getRealEndLeftTime() > 0) {
                            messageHandler.removeCallbacksAndMessages(discountRunnable);
                            messageHandler.postDelayed(discountRunnable, themeItem.getRealEndLeftTime());
                        }
                    }
                } else if (hasPayed) {
                    showDiscountView(false);
                }
            } else {
                showDiscountView(false);
            }
        } else {
            showDiscountView(false);
        }
    }
    public final HideDiscountRunnable discountRunnable;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.try_out_ll) {
            // When confirmation is needed, it is asked only for an item that is neither being
            // tried nor downloading. Every other case goes straight to the try action.
            if (needConfirmBeforeOperation()) {
                if (themeItem != null && !themeItem.getIsTryUsing() && !themeItem.getFlagDownloading()) {
                    DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 30, true);
                    return;
                }
            }
            handleTryButtonClick();
        } else if (v.getId() == R.id.update_ll) {
            //update
            if (themeItem != null) {
                // Updating a paid item needs a logged-in account; otherwise the user is sent to
                // sign in.
                if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !BusinessAbilityHelper.isLogin()) {
                    BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                    return;
                }
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                classicDesktopHelper.showOnlineContentDialog();
                // This code marks the update button as the action that opened the online-content
                // dialog.
                pendingDialogCode = 104;
            } else if (checkNetworkConnected() && themeItem != null) {
                if (dataGatherInfo != null) {
                    VivoDataReporter.getInstance().reportImmersionResPreviewUpDataBtnClick(themeItem, downloadType, dataGatherInfo);
                }
                // A paused download (state 1 while flagged downloading) is resumed first. Only an
                // item with an update then toggles between starting and pausing.
                if (themeItem.getDownloadState() == 1 && themeItem.getFlagDownloading()) {
                    continueDownload(true);
                } else if (themeItem.getHasUpdate()) {
                    if (!themeItem.getFlagDownloading()) {
                        startDownloadRes(newRight, true);
                    } else {
                        startPauseDownloadRes();
                    }
                }
            }
        } else if (v.getId() == R.id.vip_buy_res_btn) {
            // Foldable devices record this purchase start in MMKV before the buy flow runs.
            if (CommonUtils2.getInstance().isFold()) {
                MmkvUtils.putStringValue("purchasing", "resource", "2");
            }
            onClickBuyEventNow(false);
        } else if (v.getId() == R.id.vip_exchange_res_btn) {
            // Foldable devices record this exchange start in MMKV before the free-get flow runs.
            if (CommonUtils2.getInstance().isFold()) {
                MmkvUtils.putStringValue("exchange", "gold", "2");
            }
            onClickGetEventsFree(false);
        }
    }

    @Override
    public void onClickBuyEventNow(boolean isEvent) {
        ThemeLog.v("ResBasePreview", "onClickBuyEventNow");
        // Taps that come within 500 ms of the last one are ignored.
        if (!ThemeUtils.isViewTimeLimitClick(500, "onClickBuyEventNow")) {
            ThemeLog.d("ResBasePreview", "onClickBuyEventNow: repeat click");
            return;
        }
        // The basic-service check comes first. In basic mode the user-agreement dialog is shown
        // and the online-switch check is never reached.
        if (SharedPrefUtils.isBasicServiceType()) {
            classicDesktopHelper.requestUserAgreementDialog(splashHelper);
            this.pendingDialogCode = 102;
            return;
        } else {
            // With no dialog manager, the online-switch gate is skipped and the purchase
            // continues.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                if (classicDesktopHelper != null) {
                    classicDesktopHelper.showOnlineContentDialog();
                    this.pendingDialogCode = 102;
                    return;
                }
            }
        }
        // The order is confirmation dialog, network check, purchase dialog, then report. A tap
        // that stops at any earlier step is not reported.
        if (needConfirmBeforeOperation()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg,
                    R.string.rebuy_begin_dialog_btn1, this, 34, true);
            return;
        }
        if (!checkNetworkConnected()) {
            return;
        }
        showPurchaseDialog(true);

        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                "7", resType, footerPosition, resId, isEvent,
                themeItem, resListInfo.listId, resListInfo);

        if (themeItem != null) {
            if (themeItem.getCategory() == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 4,
                        ThemeApp.getInstance().getString(R.string.buy_right_now));
            }
        }
    }

    @Override
    public void onClickGetEventsFree(boolean isEvent) {
        ThemeLog.v("ResBasePreview", "onClickGetEventsFree");
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d("ResBasePreview", "onClickGetEventsFree: repeat click");
            return;
        }
        // A compatibility of zero or an off-shelf item only shows a toast. Neither opens the free
        // pick-up dialog.
        if (themeItem.getCompatibility() == 0 || isOffShelf) {
            ThemeLog.i("ResBasePreview", "onClickGetEventsFree: not show free dialog " + themeItem.getCompatibility() + " isUndercarriage = " + isOffShelf);
            ToastUtils.showToast(getContext(), ThemeApp.getInstance().getResources().getString(com.evmerel.theme.richui.R.string.res_not_free_get));
            return;
        }
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (classicDesktopHelper != null) {
                classicDesktopHelper.showOnlineContentDialog();
                this.pendingDialogCode = 102;
                return;
            }
        }

        // This click is reported before the network check, so offline taps are counted too. The
        // buy flow reports only after its checks pass.
        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                "6", resType, footerPosition, resId, isEvent,
                themeItem, resListInfo.listId, resListInfo);

        if (!checkNetworkConnected()) {
            return;
        }

        if (BusinessAbilityHelper.isLogin()) {
            // The pick-up window is built once and reused. The sheet around it is dismissed and
            // dropped every time, so each click wraps the window in a new sheet.
            if (freePickUpWindow == null) {
                freePickUpWindow = new FreePickUpBottomWindow(getActivity(), themeItem, this, mode);
                freePickUpWindow.initView();
            }
            if (CommonUtils2.getInstance().isFold()) {
                if (bottomButtonView != null) {
                    bottomButtonView.setPayResLinearBottomEnable(false);
                }
            }
            if (bottomSheet2 != null && bottomSheet2.isShowing()) {
                bottomSheet2.dismiss();
            }
            bottomSheet2 = null;

            boolean isOptimizeDialog = JsonParserUtils.isResourceDetailFreeGetOptimize();
            // If either context is no longer valid, bottomSheet2 stays null and nothing is shown.
            if (ContextUtils2.isContextValid(getActivity()) && ContextUtils2.isContextValid(this)) {
                bottomSheet2 = new v(getActivity());
                bottomSheet2.setEdgeToEdgeEnabled(true);
                if (!isOptimizeDialog) {
                    bottomSheet2.setTitle(ThemeApp.getInstance().getResources().getString(R.string.free_pick_up));
                    bottomSheet2.setCancelable(true);
                } else {
                    bottomSheet2.setNeedPaddingWhenEdgeToEdge(false);
                    bottomSheet2.setFollowSystemColor(false);
                    bottomSheet2.setBackgroundColor(ColorUtils.getColor(context, com.evmerel.theme.richui.R.color.sheet_bg_color));
                }
                bottomSheet2.setBlurEnable(false);

                bottomSheet2.setOnShowListener(new ConditionalDialogShowListener(this,isOptimizeDialog));
            }
            if (bottomSheet2 != null) {
                bottomSheet2.setContentView(freePickUpWindow);
                bottomSheet2.build();

                // In the optimized style the sheet title is hidden after build(). A missing
                // container or title view is skipped without error.
                if (isOptimizeDialog) {
                    View sheetDialogContainer = bottomSheet2.getContainer();
                    if (sheetDialogContainer != null) {
                        View titleContainer = sheetDialogContainer.findViewById(R.id.sheet_dialog_title_container);
                        if (titleContainer != null) {
                            titleContainer.setVisibility(View.GONE);
                        }
                    }
                }

                // The window gets its sheet before the loading dialog and the data, so it has the
                // sheet when those run.
                freePickUpWindow.setFreePickUpBottomSheetDialog(bottomSheet2);
                freePickUpWindow.setResourceDetailsShouHide(this);
                freePickUpWindow.showLoadDialog();
                freePickUpWindow.setData(themeItem);
            }
        } else {
            BusinessAbilityHelper.toVivoAccount((Activity) getContext());
        }
    }

    @Override
    public void onClickApplicationResourceEvents(boolean isEvent) {
        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                "3", resType, footerPosition, resId, isEvent,
                themeItem, resListInfo.listId, resListInfo);

        // The retain-resource notice, when needed, comes before applying. Its OK listener
        // continues from there.
        if (needShowRetainResSwitchTip()) {
            showSwitchNowRetainResNoticeDialog(new RetainSwitchDialogOkListener(this));
        } else {
            applyTheme();
        }
    }

    @Override
    public void onClickCreateEditTheme() {
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(),
                new PreviewMultiCallback(this, 0));
    }

    @Override
    public void onClickDeleteEvent() {
        startDeleteRes();
    }

    @Override
    public void onClickSuspendEvent(boolean isBookingDownLoad) {
        // The booking flag is set before pausing, so the pause sees the current choice.
        themeItem.setBookingDownload(isBookingDownLoad);
        startPauseDownloadRes();
    }

    @Override
    public void onClickDownloadEvent(boolean isEvent) {
        ThemeItem themeItemInfo = themeItem;
        if (themeItemInfo.isAiFont()) {
            VivoDataReporter.getInstance().reportClick("068|001|01|064", 2, null, null, false);
        }
        // The "11" event is reported only for priced items not yet paid.
        if (MathUtils.isFloatBiggerThanZero(themeItemInfo.getPrice()) &&
                !hasPayed) {
            VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                    "11", resType, footerPosition, resId,
                    isEvent, themeItem, resListInfo.listId, resListInfo);
        }

        BookingDownloadCallback bookingCallback = new BookingDownloadCallback(this, isEvent);
        int dialogType = ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES;
        // Without the fast network, the mobile data dialog may take over and download from its callback
        if (isWifiConnected() || !classicDesktopHelper.showMobileDialog(dialogType, themeItem, true, themeItem.getCategory(), bookingCallback)) {
            // Downloading right away means nothing stays booked, so the booking flag is cleared.
            themeItem.setBookingDownload(false);
            onClickDownloadEvent3(isEvent);
        }
    }

    @Override
    public void onClickRedeem() {
        if (needConfirmBeforeOperation()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                    R.string.continue_use, this, 43, true);
            return;
        }
        if (!checkNetworkConnected()) {
            return;
        }
        checkIconsRedeem();

        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                "4", resType, footerPosition, resId, false,
                themeItem, resListInfo.listId, resListInfo);
    }

    @Override
    public void onClickCancelEvent() {
        VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId);
        VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
        // A local copy of the field is used, so the null check and the call work on the same
        // reference.
        DetailsPageBottomButtonView bottomButtonView = this.bottomButtonView;
        if (bottomButtonView != null) {
            bottomButtonView.leftParameter();
        }
        cancelRes();
    }

    @Override
    public void onClickCustomMashUp(boolean isEvent) {

    }

    @Override
    public void onBindResponsive(ResponsiveState responsiveState) {
        // The grid is updated only on ROM 16 and only for the inner screen of a foldable or a pad.
        if (OsVersionUtils.isSystemRom16Version() && (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad())) {
            updateGridSystem();
        }
    }
}
