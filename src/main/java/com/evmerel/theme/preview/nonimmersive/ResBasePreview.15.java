package com.evmerel.theme.preview.nonimmersive;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.EffectEngineDowloadEventMessage;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.task.GetResHasPayTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeExchanger;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.evmerel.theme.widgets.LittleWidgetApplyBottomWindow;
import com.evmerel.theme.widgets.WidgetWorkHelper;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.v;
import com.torviria.widget.toolbar.VToolbar;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import app.dispatch2.ResPreviewImageAdapter;
import app.preview.callbacks.AddKeyToZipRunnable;
import app.preview.callbacks.CashRedeemDialogCallback;
import app.preview.callbacks.CashRedeemDialogClickListener;
import app.preview.callbacks.DismissDialogListener;
import app.preview.callbacks.HideDiscountRunnable;
import app.preview.callbacks.InstallResultCallback;
import app.preview.callbacks.LoadSuccessReceiver;
import app.preview.callbacks.ResPreviewNavigator;
import app.preview.callbacks.ScrollBottomListener;

import org.greenrobot.eventbus.ThreadMode;

import refresh.loadmore.LoadMoreListener;

import app.delete.EditDeleteCallback;

import listener.CashRedeemListener;
import listener.GoldPaymentCallback;

import app.grid.ResponsiveHost;
import app.eventbus.EventBusHelper;
import app.eventbus.Subscribe;
import app.exposure.ThreadRunner;
import app.resources.ResourceProvider;
import app.download2.CommonResDeleteMgr;
import app.account.BusinessAbilityHelper;
import app.builder.DownloadVOBuilder;
import image.ImageClickListener;

/**
 * 非沉浸式基础预览页
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2,
        DialogButtonListener, EditDeleteCallback, GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback,
        ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener,
        SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener,
        ContinueCallback, com.evmerel.theme.service.VipPurchaseCallback,
        com.evmerel.theme.splash.SpanClickListener, MessageHandler2,
        ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback,
        LoadMoreListener, RetryClickListener, IncidentCallback,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback,
        ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {
    /**
     * These are set to null in onDetach. Code that runs after detach cannot use them.
     */
    public Context context = null;
    public FragmentActivity activity = null;
    public NavBarManager navBarHelper;

    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewRecommendLayout recommendLayout = null;

    public ResPreviewLabelLayout labelLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;

    public ThemeFooterController detailAdapter = null;
    public SaleCountdownLayout saleCountdownLayout = null; //倒计时的内容

    public ResPreviewImageAdapter mPaymentHelper = null;
    public RelativeLayout previewLayout;
    public View rootView;
    public int resType = 1;
    public int mode = 1;
    public boolean isFirstLoad = false;
    public String authorizeId = "";
    public String resId = "";
    public String mLastRight = "";
    public String newRight = "";
    public ThemeItem themeItem = null;
    public int exposePosition = 0;
    public int lastFoldState = -1;
    public ThemeDialogManager classicDesktopHelper = null;
    public ConnectivityMonitor receiverHelper = null;
    public FooterStateController bottomBar = null;
    public ResApplyManager applyManager = null;
    public ResourceProvider resManager;

    public boolean authorizePending;
    public int authorizeType;

    public ThemeExchanger exchangeDialogManager = null;
    public AccountService accountService = null;
    public PreviewFinishHelper activityHelper = null;
    public VcardService vcardService = null;
    public GetIconCheckAssociationVerificationTask iconCheckTask;
    public FloatViewHelper floatViewHelper = null;
    public GetVipMemberLogin vipLoginTask = null;
    public GetVipMemberInformationQuery vipInfoTask = null;
    public LoadLocalDataTask loadLocalDataTask = null;
    public DownloadResTask effectEngineDownloadTask;
    public ProgressDialog progressDialog2;
    public InstallResultCallback effectEngineInstaller;
    public LittleWidgetApplyBottomWindow littleWidgetWindow;
    public com.evmerel.theme.splash.CallbackClickableSpan splashHelper;
    public View firstClickView;
    public TextView installTextView;

    public String orderId = "";
    public String payRequestKey = "";

    public SmartWindowView smartWindowView;
    public UpLoader upLoader;
    public ShareService shareService;
    public PurchaseService purchaseService;
    public SnackBarLayout snackBarLayout;

    public DetailsPageBottomButtonView bottomButtonView;
    public FreePickUpBottomWindow freePickUpWindow;
    public ExchangeUpBottomWindow exchangeUpWindow;
    public v bottomSheet;
    public v bottomSheet2;
    public GetResHasPayTask resHasPayTask;
    public ScrollBottomListener payHelper;
    public Dialog goldExchangeDialog;
    public boolean isSubscribed;
    public VToolbar mVToolbar;

    public boolean authPending = false;
    public boolean authRetried = false;
    public long lastActionTime;
    public boolean isFooterShown;
    public WeakReferenceHandler messageHandler;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public boolean isSmartReceiverRegistered;
    public boolean apkReceiverRegistered;
    /**
     * Registered only for resType 16. apkReceiverRegistered tracks whether it needs unregistering.
     */
    public final LoadSuccessReceiver apkReceiver;
    public final HideDiscountRunnable hideDiscountRunnable;
    public final ResPreviewNavigator previewNavigator;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDestroy() {
        // The parent fragment is torn down first, and this page's own resources are released after
        // it.
        super.onDestroy();
        if (null != upLoader) {
            upLoader.destroy();
        }
        ThemeLog.v("ResBasePreview", "onDestroy start.");
        // After this, EventBus stops delivering effect engine download events to
        // onHandleEffectEngineDownloadEvent.
        EventBusHelper.getDefault().unregister(this);
        // isSubscribed is set by onGetAuthorizeNoPermission when the options ask for a pending
        // cache clear. It stays true if clearResPayedStatus reports failure.
        if (isSubscribed) {
            if (BusinessAbilityHelper.clearResPayedStatus(getContext(), resId, resType)) {
                isSubscribed = false;
            }
        }

        // The duration is measured from lastActionTime and reported only while the page is visible
        // to the user.
        if (getUserVisibleHint()) {
            // 预览页面持续时长
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, exposePosition, System.currentTimeMillis() - lastActionTime, themeItem);
        }
        // Pending messages and callbacks are removed before the handler is released, so none runs
        // against a destroyed page.
        if (null != messageHandler) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.release();
            messageHandler = null;
        }
        if (littleWidgetWindow != null) {
            littleWidgetWindow.onDestroy();
            littleWidgetWindow = null;
        }

        // The flag is cleared before unregistering, so a repeated pass cannot unregister
        // apkReceiver twice. Unregistering is skipped when the fragment is no longer attached to
        // an activity.
        if (resType == 16 && apkReceiverRegistered && null != getActivity()) {
            apkReceiverRegistered = false;
            // 反注册广播接收者
            getActivity().unregisterReceiver(apkReceiver);
        }
        // Both sheets share one try block. If dismissing the first one throws, the second is
        // neither dismissed nor set to null, and the error is only logged.
        try {
            if (null != bottomSheet) {
                if (bottomSheet.isShowing()) {
                    bottomSheet.dismiss();
                }
                bottomSheet = null;
            }
            if (null != bottomSheet2) {
                if (bottomSheet2.isShowing()) {
                    bottomSheet2.dismiss();
                }
                bottomSheet2 = null;
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("mPurchaseBottomSheetDialog destory err : ", e, "ResBasePreview");
        }

        if (null != progressDialog2) {
            // The dialog is only dropped here, not dismissed.
            progressDialog2 = null;
        }

        if (null != receiverHelper) {
            receiverHelper.unRegisterReceiver(getContext());
            receiverHelper = null;
        }
        if (null != bottomBar) {
            // Callbacks are cleared so views and helpers that outlive the page cannot call back
            // into it.
            bottomBar.resetCallback();
        }
        if (null != exchangeUpWindow) {
            exchangeUpWindow.setCallBack(null);
        }
        // The bitmap is cleared before the view is detached from res_preview_layout. This assumes
        // rootView is non-null whenever previewLayout is set.
        if (null != previewLayout && null != shareService) {
            shareService.clearBitmap(previewLayout);
            ((RelativeLayout) rootView.findViewById(R.id.res_preview_layout)).removeView(previewLayout);
            previewLayout = null;
        }
        if (null != applyManager) {
            applyManager.releaseRes();
        }
        // The function manager is cast to CommonResDeleteMgr without a type check, so any other
        // implementation returned here throws ClassCastException during teardown.
        if (null != resManager && null != resManager.getResFuncMgr()) {
            ((CommonResDeleteMgr) resManager.getResFuncMgr()).destroy();
        }

        if (null != classicDesktopHelper) {
            classicDesktopHelper.resetCallback();
        }
        if (null != recommendLayout) {
            recommendLayout.releaseRes();
        }
        if (null != saleCountdownLayout) {
            saleCountdownLayout.resetCallback();
        }
        // This is called unconditionally with authorizeType. Authorization callbacks check
        // isPaymentManagerReleased against the same type and return early after it.
        BusinessAbilityHelper.releaseCallback(authorizeType);
        if (basicInfoLayout != null) {
            basicInfoLayout.setCallbacks(null);
            basicInfoLayout.releaseRes();
        }
        if (descriptionLayout != null) {
            descriptionLayout.release();
        }
        if (null != activityHelper) {
            activityHelper.unRegisterReceiver();
        }

        if (vcardService != null) {
            vcardService.unRegisterReceiver(this);
            vcardService.clearFragment(this);
            vcardService.destroyVcardStateReceiverManager(this);
        }
        if (null != labelLayout) {
            labelLayout.setCallbacks(null);
        }

        if (null != authorLayout) {
            authorLayout.setOnAuthorClickListener(null);
        }
        if (null != exchangeDialogManager) {
            exchangeDialogManager.releaseRes();
        }
        if (null != floatViewHelper) {
            floatViewHelper.resetCallback();
        }
        if (null != recyclerAdapter) {
            recyclerAdapter.setOnClickCallback(null);
            recyclerAdapter.releaseRes();
        }
        if (null != scrollListener) {
            scrollListener.setScrollCallback(null);
        }
        if (null != recyclerView) {
            recyclerView.removeAllViewsInLayout();
        }
        if (null != refreshLayout) {
            refreshLayout.setOnLoadMoreListener(null);
        }
        if (detailAdapter != null) {
            detailAdapter.setRetryCallback(null);
            detailAdapter.releaseRes();
            detailAdapter = null;
        }
        if (null != snackBarLayout) {
            snackBarLayout.releseRes();
        }
        // The shared html helper is released only when lastFoldState is 7.
        if (lastFoldState == 7) {
            HtmlRelateInfoHelper.getInstance().relaseRes();
        }
        if (null != purchaseService) {
            purchaseService.onDestroy();
            purchaseService = null;
        }
        cancelPaymentQuitTask();
        // The task is cancelled first and then its callback is cleared, so a result that still
        // arrives has no page to reach.
        if (null != resHasPayTask) {
            if (!resHasPayTask.isCancelled()) {
                resHasPayTask.cancel(true);
            }
            resHasPayTask.setCallback(null);
        }
        // This uses the context field, so it relies on onDestroy running before onDetach sets that
        // field to null.
        ThemeUtils.fixInputMethodManagerLeak(context);
        if (isSmartReceiverRegistered) {
            isSmartReceiverRegistered = false;
            // previewNavigator was registered on the activity field, so it must be unregistered
            // here, before onDetach sets that field to null.
            activity.unregisterReceiver(previewNavigator);
        }
        // The callback is reset before cancelling, so a task finishing during the cancel cannot
        // call back into the page.
        if (null != loadLocalDataTask) {
            loadLocalDataTask.resetCallback();
            if (!loadLocalDataTask.isCancelled()) {
                loadLocalDataTask.cancel(true);
            }
        }
        if (null != firstClickView) {
            firstClickView.setOnTouchListener(null);
            firstClickView.setOnClickListener(null);
            firstClickView = null;
        }
        if (null != installTextView) {
            installTextView.setOnTouchListener(null);
            installTextView.setOnClickListener(null);
            installTextView = null;
        }

        if (mPaymentHelper != null) {
            mPaymentHelper.releaseRes();
            mPaymentHelper = null;
        }
        if (null != vipLoginTask) {
            vipLoginTask.realeaseCallBack();
        }
        if (null != vipInfoTask) {
            vipInfoTask.realeaseCallBack();
        }
        if (null != splashHelper) {
            splashHelper.resetCallback();
        }
        if (freePickUpWindow != null) {
            freePickUpWindow.onDestroy();
        }
        if (VipDialogUtils.getInstance() != null) {
            VipDialogUtils.getInstance().clearDialog();
        }
        if (bottomButtonView != null) {
            bottomButtonView.resetCallback();
            bottomButtonView.releaseDownloadProgressButton();
        }
        if (null != smartWindowView) {
            smartWindowView.onDestroy();
        }
        if (null != navBarHelper) {
            navBarHelper.destroy();
        }
        // The callbacks are detached before cancelling, in the same order as for
        // loadLocalDataTask.
        if (null != iconCheckTask) {
            iconCheckTask.resetCallbacks();
            if (!iconCheckTask.isCancelled()) {
                iconCheckTask.cancel(true);
            }
        }
    }

    @Override
    public void onDetach() {
        // Dropping these references keeps the detached fragment from holding the activity. Any
        // later use of the activity or context fields sees null.
        super.onDetach();
        if (null != classicDesktopHelper) {
            classicDesktopHelper.resetCallback();
        }
        if (activity != null) {
            activity = null;
        }
        if (context != null) {
            context = null;
        }
    }


    /**
     * Failure path of payment authorization. It adjusts special-trial state, records the
     * not-logged-in state, and either cancels an in-progress download or refreshes the buttons.
     */
    @Override
    public void onGetAuthorizeFailed(int errorCode) {
        // 已经释放了回调，或者页面正在结束，则不处理
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        if (errorCode == 3
                || errorCode == 4) {
            ThemeLog.d("ResBasePreview", "onGetAuthorizeFailed in vip free use,because of hijack");
            ToastUtils.showToast(context,
                    getString(R.string.toast_tip_recheck_vip_status));
        }
        // Codes 1 and 2 end the special trial: the privilege type is reset to -1 and the trial
        // minutes go back to the default tryUseMinuteTime.
        if (errorCode == 1 || errorCode == 2) {
            ThemeLog.d("ResBasePreview", "onGetAuthorizeFailed in special try ");
            isFooterShown = false;
            themeItem.setPrivilegeType(-1);
            TryUseUtils.specialTryUseMinuteTime = TryUseUtils.tryUseMinuteTime;
        }

        // The database record is written only for a logged-out user with a live payment manager.
        // Unlike the lines above, this one checks themeItem for null.
        if (!BusinessAbilityHelper.isLogin()
                && !BusinessAbilityHelper.isPaymentManagerReleased(authorizeType)
                && null != themeItem) {
            BusinessAbilityHelper.updateDb(authorizeType, getActivity(), resType, authorizeId,
                    themeItem.getPrice(), newRight, 1);
        }

        // A null accountService gives a null openid, which counts as empty, so the buttons are
        // refreshed instead of the download being cancelled.
        if (!TextUtils.isEmpty(accountService != null ? accountService.getAccountInfo("openid") : null) && themeItem.getFlagDownloading()) {
            cancelRes();
        } else {
            initBtnState();
        }
    }

    /**
     * 支付时，鉴权未通过
     */
    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions options) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }
        if (null != options && options.isNeedPendingClearCachePayedState()) {
            isSubscribed = true;
        }
        // In mode 1 with a pending authorization, the first no-permission result only refreshes
        // the buttons. authRetried makes every later result go to startCheckPayment.
        if (mode == 1 && authPending && !authRetried) {
            authRetried = true;
            initBtnState();
        } else {
            BusinessAbilityHelper.startCheckPayment(authorizeType, payRequestKey, orderId);
        }
    }


    @Override
    public void onGetAuthorizeSuccess(String buyType, int versionCode, String mNewRight, PaymentOptions Options) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }

        // Check purpose 1 goes straight to applying, and passes on the options' auto-apply flag.
        if (Options != null && Options.getCheckPurpose() == 1) {
            boolean result = true;
            reallyStartApplyRes(result, true, Options.isAutoApply());
            return;
        }

        // A pending authorization also applies directly, but never auto-applies.
        if (authorizePending) {
            reallyStartApplyRes(true, true, false);
            return;
        }

        ThemeLog.d("ResBasePreview", "onGetAuthorizeSuccess buyType:" + buyType + ", " + themeItem.getFlagDownload() + ", " + themeItem.getFlagDownloading() + ", mNewRight:" + newRight);
        // A null accountService stores an empty openid.
        themeItem.setOpenId(accountService != null ? accountService.getAccountInfo("openid") : "");
        // Downloaded and not currently downloading: the key is added to the zip on a background
        // thread, and the item is marked verified and bought. The right comes from the newRight
        // field, not the mNewRight argument.
        if (themeItem.getFlagDownload() && !themeItem.getFlagDownloading()) {
            String filepath = themeItem.getPath();
            ThreadRunner.getInstance().runThread(new AddKeyToZipRunnable(filepath, resType, themeItem.getPackageId()));
            themeItem.setRight(newRight);
            themeItem.setVerifFlag(1);
            initBtnState();
            BusinessAbilityHelper.updateDb(authorizeType, context, resType, authorizeId, themeItem.getPrice(), buyType, 1);
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            BusinessAbilityHelper.notifyResBought(context, resType, authorizeId);
        } else {

            // The purchase is recorded before the download state is read, so whichever download
            // path runs sees it as bought.
            BusinessAbilityHelper.updateDb(authorizeType, context, resType, authorizeId, themeItem.getPrice(), buyType, 1);
            int state = DownloadDBUtils.getCurDownloadingState(resType, authorizeId);
            // A booked download waits until Wi-Fi or free traffic is available and does nothing
            // here.
            if (themeItem.isBookingDownload() && !isWifiOrFreeTraffic()) {
                ThemeLog.d("ResBasePreview", "in booking status, wait for wifi.");
            } else {
                // State 0 resumes the existing download. State 1 leaves it alone. Any other state
                // starts a fresh download with the update flag and newRight.
                if (state == 0) {
                    continueDownload(false);
                } else if (state != 1) {
                    ThemeLog.v("ResBasePreview", "startDownloadRes again");

                    // The fresh download is skipped silently when there is no resource manager or
                    // download manager.
                    if (null != resManager && null != resManager.getResDownloadMgr()) {
                        resManager.getResDownloadMgr()
                                .startDownloadRes(getContext(), themeItem, new DownloadVOBuilder()
                                        .setUpdate(themeItem.getHasUpdate())
                                        .setDownloadRight(newRight)
                                        .build());
                    }
                }
            }
        }
        if (basicInfoLayout != null) {
            basicInfoLayout.setUpResourceTrial();
        }
    }

    /**
     * 领取金币成功
     */
    @Override
    public void onGetGoldSuccess(int coin) {
        // If the coins cover the cash price, the exchange dialog is shown, but not a second time
        // while one is already showing. Otherwise the shortage dialog is shown.
        if (coin >= themeItem.getCashPrice()) {
            if (goldExchangeDialog == null || !goldExchangeDialog.isShowing()) {
                goldExchangeDialog = DialogUtils.showGoldExchangeDialog(getContext(), String.valueOf(coin), themeItem, new CashRedeemDialogCallback(this));
            }
        } else {
            DialogUtils.showGoldShortageDialog(getContext(), themeItem);
        }
    }

    /**
     * 领取金币失败
     */
    @Override
    public void onGetGoldFail() {
        // The loading layout is hidden before the error toast, so the page is not left in a
        // loading state.
        setLoadLayoutVisible(false);
        ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showGoldErrorToast();
    }


    @Override
    public void onGoldCoinsExchangedImmediately(String gearData, ThemeItem themeItem) {
        // The parameter themeItem shadows the field. The dialog title uses the parameter's cash
        // price, while the button text follows the field's download flag.
        if (JsonParserUtils.isResourceDetailFreeGetOptimize()) {
            // The positive button color falls back to theme_color from the system color lookup.
            int negativeButtonColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
            String positiveText = this.themeItem.getFlagDownload() ? ThemeApp.getInstance().getResources().getString(R.string.ree_pick_gold_dialog_exchange_btn) : ThemeApp.getInstance().getResources().getString(R.string.ree_pick_gold_dialog_exchange_down_btn);
            // The dialog cannot be dismissed by touching outside it. Only the cancel button closes
            // it.
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), -2)
                    .setTitle(ThemeApp.getInstance().getResources().getString(R.string.ree_pick_gold_dialog_title, String.valueOf(themeItem.getCashPrice())))
                    .setPositiveButton(positiveText, new CashRedeemDialogClickListener(this))
                    .setNegativeButton(ThemeApp.getInstance().getResources().getString(R.string.ree_pick_gold_dialog_cancel_btn), new DismissDialogListener())
                    .create()
                    .setCanceledOnTouchOutside(false)
                    .show()
                    .setPositiveButtonColor(negativeButtonColor);
        } else {
            // The exchange window opens only when no gold exchange dialog is showing, so the two
            // cannot stack.
            if (goldExchangeDialog == null || !goldExchangeDialog.isShowing()) {
                showExchangeUpWindow(1, gearData, "", this.themeItem);
            }
        }
    }


    /**
     * Delivered on the main thread, since the handlers below touch dialogs and start the
     * installer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEffectEngineDownloadEvent(EffectEngineDowloadEventMessage msg) {
        androidx.compose.material.ripple.n_2.x(new StringBuilder("EffectEngineDowloadEventMessage, msg.downloadState:"),
                msg.downloadState, "ResBasePreview");
        // Events without a live download task just release the install dialog, so a late event
        // cannot start an install.
        if (effectEngineDownloadTask == null || effectEngineDownloadTask.isCancelled()) {
            ThemeLog.d("ResBasePreview", "mDownloadEffectEngineTask is null or cancelled");
            releaseEffectEngineInstallDialog();
            return;
        }

        // State 1 only logs progress, 2 starts the installer, and 3 releases the dialog. Any other
        // state is ignored.
        switch (msg.downloadState) {
            case 1:
                androidx.compose.material.ripple.n_2.x(new StringBuilder("EffectEngineDowload downloading , progress : "),
                        msg.mProgress, "ResBasePreview");
                break;
            case 2:
                ThemeLog.d("ResBasePreview", "EffectEngineDowload downloaded");
                // 拉起安装界面
                WidgetWorkHelper.installWidgetEffectEngineApk(getActivity(), effectEngineInstaller);
                break;
            case 3:
                ThemeLog.d("ResBasePreview", "EffectEngineDowload failed");
                releaseEffectEngineInstallDialog();
                break;
        }
    }
}
