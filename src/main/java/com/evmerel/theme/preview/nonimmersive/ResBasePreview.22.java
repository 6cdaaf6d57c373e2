package com.evmerel.theme.preview.nonimmersive;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.grid.GridSpec;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import app.price.MathUtils;
import app.fold.FoldScreenUtils;
import app.account.BusinessAbilityHelper;
import app.cpd.CpdExperimentManager;
import app.usage.AppUsageStatsHolder;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.preview.callbacks.PreviewClickListener;
import app.preview.callbacks.SmartWindowChangeAdapter;
import app.preview.callbacks.RetainSwitchOkListener;
import app.preview.callbacks.ToolbarScrollListener;
import app.preview.callbacks.HideDiscountRunnable;
import app.dispatch2.ResPreviewImageAdapter;
import app.delete.EditDeleteCallback;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.rich.AccountLoadState;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widgets.TimeCount;
import com.torviria.widget.sheet.v;
import com.torviria.widget.toolbar.VToolbar;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import callbacks.ResQueryCallback;

import image.ImageClickListener;

import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import app.customcall.ListPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import refresh.loadmore.LoadMoreListener;

/**
 * Registered with ARouter under this path. It acts as the listener for the preview, payment,
 * download and window callbacks it implements.
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, VipPurchaseCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {

    public DetailsPageBottomButtonView bottomButtonView;
    public ToolbarScrollListener toolbarScrollListener;
    public FreePickUpBottomWindow freePickUpWindow;
    public v bottomSheet2;
    public View rootView2;
    public ExchangeUpBottomWindow exchangeUpWindow;
    public SmartWindowView smartWindowView;
    public TextView installTextView;
    public VToolbar toolbar;
    public Context context = null;
    public FragmentActivity activity = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout bottomContainer = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public PreviewHeaderLayout headerLayout = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public ResPreviewImageAdapter previewImageAdapter = null;
    public ThemeUriUtils resUriHelper = null;
    public int resType = 1;
    public int mode = 1;
    public int listPosition = -1;
    public boolean isFromWeb = false;
    public String authorizeId = "";
    public String resId = "";
    public String newRight = "";
    public String bizId = "";
    public String exchangeId = "";
    public ThemeItem themeItem = null;
    public boolean backPressHandled = false;
    public int downloadState = -1;
    public boolean hasPayed = false;
    public boolean priceError = false;
    public int exposePosition = 0;
    public int selectedIndex = 0;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    /**
     * Set once reportResPreviewExposure has run for this instance.
     */
    public boolean exposureDone = false;
    public GetPaymentQuitTask paymentQuitTask = null;
    public FooterStateController bottomBar = null;
    public AccountService accountService = null;
    /**
     * Set to TRYUSE_LOAD or PURCHASE_LOAD when the account screen is opened for a logged-out user.
     */
    public AccountLoadState accountLoadState = AccountLoadState.INIT;
    public boolean isExchange = false;
    public String redeemCode = "";
    public boolean isAiFont = false;
    public GetVipMemberLogin vipLoginTask = null;
    public final ArrayList listToSync = new ArrayList<>();
    public boolean isFirstShow;
    /**
     * Set only by a non-cache detail load.
     */
    public boolean isDetailLoaded;
    public boolean isVipUser;
    /**
     * When set, vipRefreshEvent skips one refresh and then clears the flag.
     */
    public boolean isCancelled;
    public final ResponsiveManager disposables;
    public final RetainSwitchOkListener retainResCallback;
    public boolean isBookingTryUse;
    public RelativeLayout halfDetailContainer;
    public ResourceProvider resManager;
    public ListPresenter resQueryManager;
    public int authorizeType;
    public final HideDiscountRunnable discountRunnable;

    @Override
    public void updateDetailViews(ThemeItem item, boolean isCache, boolean isPayed) {
        if (this.viewPager != null) {
            this.viewPager.setVisibility(0);
        }
        StringBuilder builder = new StringBuilder("updateDetailViews mHasPayed:");
        LogHelper.appendBooleans(builder, this.hasPayed, ", hasPayed:", isPayed, ", cache:");
        LogHelper.appendBooleanAndLog(builder.append(isCache).append(", item:").append(item).append(", priceErr:"), this.priceError,
                "ResBasePreview");
        // Ids that are already known are kept. The item only fills the ones that are still empty.
        if (TextUtils.isEmpty(this.authorizeId)) {
            this.authorizeId = item.getPackageId();
        }
        if (TextUtils.isEmpty(this.resId)) {
            this.resId = item.getResId();
        }
        if (!isCache) {
            this.isDetailLoaded = true;
        }
        // Preview exposure is reported on every visible network load. reportResPreviewExposure
        // runs only once per instance, guarded by exposureDone.
        if (!isCache && getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewExpose(this.resType, item, this.exposePosition);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(this.resType, item.getResId(), this.exposePosition, this.themeItem);
            if (!this.exposureDone) {
                VivoDataReporter.getInstance().reportResPreviewExposure(this.themeItem, this.resListInfo.pfrom);
                this.exposureDone = true;
            }
        }
        updateDownloadButton();
        // Price-dependent state is rebuilt only after a network (non-cache) load that follows a
        // price error. It also requires the activity to be alive and the payment manager for
        // authorizeType not to be released. The price goes to the database first, then the views,
        // button state and pay order follow.
        if (!BusinessAbilityHelper.isPaymentManagerReleased(this.authorizeType) && this.activity != null && !this.activity.isFinishing() && this.priceError && !isCache) {
            ResDbUtils.updateDbWithPrice(this.context, this.resType, this.authorizeId, item.getPrice(), item.getBeforeTaxprice());
            updatePriceInfo(item, false);
            if (this.basicInfoLayout != null) {
                this.basicInfoLayout.setPrice(this.themeItem, isCache, this.isVipUser);
                this.basicInfoLayout.initVipBuyResLayout(new PreviewClickListener(this, 2));
            }
            initBtnState();
            BusinessAbilityHelper.startLoadPayOrder(this.authorizeType, this.themeItem);
            ResDelOrApplyReceiverManager.notifyResApply(this.context);
            // Categories are read from this.themeItem, not from the item argument. Category 105 is
            // stored under the fixed key "105". Categories 1, 7, 4 and 18 build their key with
            // c_2.g from a builder seeded with the category number. Any other category stores
            // nothing.
            if (this.themeItem.getCategory() == 105) {
                LogHelper.appendItemAndLog(this.themeItem, new StringBuilder("ThemeConstants.OFFICIAL  :"), "ResBasePreview");
                MmkvUtils.putBooleanValue("isVipFreeUse", "105", this.themeItem.isVipFreeUse());
            } else if (this.themeItem.getCategory() == 1) {
                LogHelper.appendItemAndLog(this.themeItem, new StringBuilder("ThemeConstants.THEME  :"), "ResBasePreview");
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, new StringBuilder("1")),
                        this.themeItem.isVipFreeUse());
            } else if (this.themeItem.getCategory() == 7) {
                LogHelper.appendItemAndLog(this.themeItem, new StringBuilder("ThemeConstants.CLOCK  : "), "ResBasePreview");
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, new StringBuilder("7")),
                        this.themeItem.isVipFreeUse());
            } else if (this.themeItem.getCategory() == 4) {
                LogHelper.appendItemAndLog(this.themeItem, new StringBuilder("ThemeConstants.FONT : "), "ResBasePreview");
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, new StringBuilder("4")),
                        this.themeItem.isVipFreeUse());
            } else if (this.themeItem.getCategory() == 18) {
                LogHelper.appendItemAndLog(this.themeItem, new StringBuilder("ThemeConstants.ICONS : "), "ResBasePreview");
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, new StringBuilder("18")),
                        this.themeItem.isVipFreeUse());
            }
        }
    }

    public void updateDiscountViewIfNeeded(ThemeItem item) {
        if (this.rootView2 != null && ResListHelper.isDoubleOnePromotion()) {
            TextView textView2 = (TextView) this.rootView2.findViewById(R.id.tv_discount_count);
            String price = item.getPrice();
            String prePrice = item.getPrePrice();
            // Skipped when the two prices are equal or prePrice is zero, which also avoids
            // dividing by zero. In that case the view keeps whatever text it had. For example, a
            // price of 8 against a prePrice of 10 gives 0.8, so 80 goes to getFormatDiscount.
            if (!MathUtils.numAEqualsNumB(price, prePrice) && !MathUtils.isFloatEqualsZero(prePrice)) {
                textView2.setText(String.format(ThemeApp.getInstance().getString(R.string.buy_activity_tips_count), PriceFormatUtils.getFormatDiscount(MathUtils.bigDecimalDivide(price, prePrice) * 100.0f)));
            }
        }
    }

    public void updateGridSystem() {
        // Runs only on ROM 16, and only on an inner fold screen or a pad. gridSystem is the
        // state's own object, so setting enabled to false changes the shared responsive state.
        // Only fold devices pass it on to the bottom button.
        if (OsVersionUtils.isSystemRom16Version() && (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad())) {
            ResponsiveState currentValue = this.disposables.state;
            ThemeLog.d("ResBasePreview", "updateGridSystem : " + currentValue.toString());
            GridSpec gridSpec = currentValue.gridSystem;
            gridSpec.enabled = false;
            if (this.bottomButtonView != null && CommonUtils2.getInstance().isFold()) {
                this.bottomButtonView.adapterFoldWithGridManager(gridSpec);
            }
        }
    }

    public void updateInstallTextView(boolean isInstall) {
        if (this.installTextView != null) {
            this.installTextView.setSelected(isInstall);
            if (isInstall) {
                this.installTextView.setText(getString(R.string.res_cpd_get_app_open));
            } else {
                this.installTextView.setText(getString(R.string.res_cpd_get_app_install));
            }
        }
    }

    @Override
    public void updateRedeemLayout(String successMsg, int cashPrice) {
        ToastUtils.showToast(getContext(), successMsg);
        if (this.themeItem != null) {
            this.themeItem.setCashPrice(cashPrice);
        }
        if (this.basicInfoLayout != null && this.themeItem != null) {
            this.basicInfoLayout.setExchangeLayout(cashPrice, isExchangeEnabled());
        }
    }

    /**
     * Delivered on the main thread. It acts only when the CPD experiment needs the experience app.
     */
    @cq.l_2(threadMode = ThreadMode.MAIN)
    public void updateTimeCount(TimeCount timeCount) {
        ThemeLog.d("ResBasePreview", "kestrel-cpd updateTimeCount:   " + timeCount);
        if (CpdExperimentManager.getInstance().isCPDNeedExperienceApp()) {
            AppUsageStatsHolder.getInstance().setThemeCountDownTime(timeCount.getTimeCount());
            if (this.freePickUpWindow != null) {
                this.freePickUpWindow.refreshExperienceInfo(false);
            }
        }
    }

    /**
     * Does nothing when there is no task or the task is already cancelled.
     */
    public final void cancelPaymentQuitTask() {
        if (this.paymentQuitTask != null && !this.paymentQuitTask.isCancelled()) {
            this.paymentQuitTask.cancel(true);
        }
    }

    /**
     * bizId is rebuilt only when the item and at least one id exist. An empty resId, or one
     * carrying the input-skin custom flag, needs authorizeId; otherwise resId alone is enough.
     * When neither case applies, bizId keeps its previous value.
     */
    public void loadOnlineInfo() {
        queryVipStatus();
        if (this.themeItem != null && (!TextUtils.isEmpty(this.resId) || !TextUtils.isEmpty(this.authorizeId))) {
            if (TextUtils.isEmpty(this.resId) || this.resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                if (!TextUtils.isEmpty(this.authorizeId)) {
                    this.bizId = this.resUriHelper.getDetailsUri(this.themeItem, this.dataGatherInfo, this.resListInfo, this.isVipUser, true);
                }
            } else {
                this.bizId = this.resUriHelper.getDetailsUri(this.themeItem, this.dataGatherInfo, this.resListInfo, this.isVipUser, true);
            }
        }
        androidx.profileinstaller.c_2.s(new StringBuilder("mPreviewUrl is "), this.bizId, "ResBasePreview");
        // The image size uri is built for resTypes 1 and 18, and for resType 4 only when the
        // device is not a pad.
        if (this.themeItem != null && (this.resType == 1 || this.resType == 18 || (this.resType == 4 && !CommonUtils2.getInstance().isPad()))) {
            this.exchangeId = this.resUriHelper.getPreviewImgSizeUri(this.themeItem);
        }
        androidx.compose.material.ripple.n_2.x(new StringBuilder("startLoadOnlineInfo, ").append(this.resType == 105)
                .append("   "), this.resType, "ResBasePreview");
        // Only resType 105 requests detail data here, through resQueryManager.
        if (this.resType == 105) {
            if (this.resQueryManager != null) {
                ResListVO resListVO = new ResListVOBuilder().setThemeItem(this.themeItem).build();
                this.resQueryManager.requestDetailData(resListVO, new ResQueryCallback(this));
            } else {
                ThemeLog.d("ResBasePreview", "startLoadOnlineInfo mResQueryManager = null");
            }
        }
    }

    @cq.l_2(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage event) {
        if (event.isVipMemberQueried && !this.isCancelled) {
            com.vivo.wallet.pay.plugin.model.a.C(new StringBuilder(": refreshType == "), event.refreshType,
                    "ResBasePreview");
            if (event.refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER || event.refreshType == RefreshVipEventMessage.REFRESH_TYPE_MEMBERSHIP_STATUS) {
                onResumeRefresh(false, event.isFromNetWork);
            } else if (event.refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USE) {
                onResumeRefresh(true, event.isFromNetWork);
            }
        } else {
            // The flag skips a single refresh event and is then cleared.
            this.isCancelled = false;
        }
    }

    public final void onBuyNowClick(boolean isBuyNow) {
        if (isBuyNow) {
            VivoDataReporter instance = VivoDataReporter.getInstance();
            int resType = this.resType;
            ThemeItem themeItem = this.themeItem;
            FooterStateController footerStateController = this.bottomBar;
            // The button text is reported only when the right button is a RelativeFootItemView;
            // otherwise an empty string is sent. The purchase dialog opens whether or not the
            // click is reported.
            instance.reportPreviewBuyNowBtnClick(resType, themeItem, 1, false, (footerStateController == null || !(footerStateController.getRightButton() instanceof RelativeFootItemView)) ? "" : ((RelativeFootItemView) this.bottomBar.getRightButton()).getText());
        }
        showPurchaseDialog(isBuyNow);
    }

    /**
     * isRetry clears the booking flag before anything else, even when the network check then
     * fails. Offline, only a toast is shown. A logged-in try-use goes through checkMobileDialog. A
     * logged-in purchase switches the bar to the authorize view and checks whether the resource
     * was bought. When logged out, accountLoadState records whether a try-use or a purchase was
     * pending when the account screen opens.
     */
    public final void checkAccountAndDownload(boolean isTryuse, boolean isRetry) {
        if (isRetry) {
            this.themeItem.setBookingDownload(false);
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
            return;
        }
        AccountService accountService = this.accountService;
        if (accountService != null && accountService.isLogin()) {
            if (isTryuse) {
                if (checkMobileDialog(isRetry)) {
                    DataGatherUtils.reportTryUseDownloadInfo(this.context, this.resType, this.dataGatherInfo, this.themeItem.getPackageId());
                    startDownloadRes("try", this.themeItem.getHasUpdate());
                    return;
                }
                return;
            }
            this.bottomBar.setAuthorizeView();
            BusinessAbilityHelper.startCheckBought(this.authorizeType, this.resId, this.resType);
            return;
        }
        if (isTryuse) {
            this.accountLoadState = AccountLoadState.TRYUSE_LOAD;
        }else{
            this.accountLoadState = AccountLoadState.PURCHASE_LOAD;
        }
        if (this.accountService != null) {
            this.accountService.toVivoAccount(getActivity());
        }
    }

    @Override
    public void windowHideCallBack() {
        if (this.freePickUpWindow == null && RouteNavigator.isInstance(getActivity(), "/BizCommon/ResPreview")) {
            BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
            if (bizCommonService != null) {
                bizCommonService.setScrollable(getActivity(), true);
            }
        }
        if (this.halfDetailContainer != null && this.exchangeUpWindow != null) {
            this.exchangeUpWindow.setCallBack(null);
            this.exchangeUpWindow = null;
        }
    }

    /**
     * Nothing happens unless the permission request succeeds. With refreshState set, the last
     * try-use id, the input-skin id (resType 12) and the booking state are recorded before the
     * download branches run.
     */
    public final void continueDownload(boolean refreshState) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        if (refreshState) {
            if (ThemeUtils.isTryuseRes(this.newRight)) {
                Downloads.sLastDownloadTryResId = this.themeItem.getResId();
            }
            if (this.resType == 12) {
                Downloads.sLastDownloadSyriBexId = this.themeItem.getResId();
            }
            DownloadDBUtils.refreshBookingState(this.context, this.themeItem.getCategory(), this.themeItem.getPackageId(), this.themeItem.isBookingDownload());
        }
        if (this.themeItem.isBookingDownload()) {
            if (this.resManager != null && this.resManager.getResDownloadMgr() != null) {
                this.resManager.getResDownloadMgr().resumeDownload(this.context, this.themeItem, null);
            }
            if (!isBottomBarReady()) {
                initBtnState();
            } else {
                if (ThemeUtils.isTryuseRes(this.newRight)) {
                    if (this.isExchange) {
                        this.bottomBar.setExchangeParseView(this.themeItem);
                    } else if (isVipChargeRes()) {
                        this.bottomBar.setChargeVipDownloadingPauseView(this.themeItem);
                        updateVipTip(0);
                    } else {
                        this.bottomBar.setChargeDownloadingPauseView(this.themeItem);
                        updateVipTip(8);
                    }
                } else if (this.isAiFont) {
                    this.bottomBar.setFontDownloadingPauseView(this.themeItem);
                } else {
                    this.bottomBar.setDownloadingPauseView(this.themeItem);
                }
                if (this.resManager != null && this.resManager.getResDownloadMgr() != null) {
                    this.resManager.getResDownloadMgr().resumeDownload(this.context, this.themeItem, null);
                }
            }
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            // Re-authorization for a charge resource starts before the download resumes. AI fonts
            // never re-authorize here.
            if (ThemeUtils.isResCharge(this.resType) && !NetworkUtilities.isNetworkDisConnect() && KeyUtils.needReAuthorized(this.context, this.authorizeId, this.resType) && !this.isAiFont) {
                BusinessAbilityHelper.startAuthorize(this.authorizeType, this.authorizeId, this.themeItem, this.newRight, this.hasPayed);
            }
            if (!this.themeItem.getFlagDownload()) {
                if (this.resManager != null && this.resManager.getResDownloadMgr() != null) {
                    this.resManager.getResDownloadMgr().resumeDownload(this.context, this.themeItem, null);
                }
            }
            // When the bottom bar is not ready, only the initial button state is set and the
            // downloading view is skipped.
            if (!isBottomBarReady()) {
                initBtnState();
                return;
            }
            if (ThemeUtils.isTryuseRes(this.newRight)) {
                if (this.isExchange) {
                    this.bottomBar.setExchangeDownloadingView(this.themeItem);
                } else if (isVipChargeRes()) {
                    this.bottomBar.setChargeVipDownloadingView(this.themeItem);
                    updateVipTip(0);
                } else {
                    this.bottomBar.setChargeDownloadingView(this.themeItem);
                    updateVipTip(8);
                }
            } else if (this.isAiFont) {
                this.bottomBar.setMakeFontDownloadingView(this.themeItem.getDownloadingProgress());
            } else {
                this.bottomBar.setDownloadingView(this.themeItem.getDownloadingProgress());
            }
            if (this.resManager != null && this.resManager.getResDownloadMgr() != null) {
                this.resManager.getResDownloadMgr().resumeDownload(this.context, this.themeItem, null);
            }
        }
    }

    /**
     * Width wraps content and height is margin_16. Rule 3 (RelativeLayout.BELOW) places the view
     * under tv_preview_new_price, with margin_3 above and below.
     */
    public final RelativeLayout.LayoutParams createPriceLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, getResources().getDimensionPixelSize(com.evmerel.theme.richui.R.dimen.margin_16));
        layoutParams.addRule(3, com.evmerel.theme.richui.R.id.tv_preview_new_price);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(com.evmerel.theme.richui.R.dimen.margin_3), 0, getResources().getDimensionPixelSize(com.evmerel.theme.richui.R.dimen.margin_3));
        return layoutParams;
    }

    public final void showSmartWindow(int layType, String msg) {
        // A reused view is detached from its old parent first. A View can have only one parent,
        // and addView throws if it still has one.
        if (this.smartWindowView == null) {
            this.smartWindowView = new SmartWindowView(this.context);
        } else if (this.smartWindowView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.smartWindowView.getParent()).removeView(this.smartWindowView);
        }
        // Without a bottom sheet container the window is still told to show and gets its listener,
        // but it is not attached to any parent.
        if (this.bottomSheet2 != null && this.bottomSheet2.getContainer() != null) {
            this.bottomSheet2.getContainer().addView(this.smartWindowView, new ViewGroup.LayoutParams(-1, -1));
        }
        this.smartWindowView.showSmartWindow(msg, layType);
        this.smartWindowView.setSmartWindowChangeListener(new SmartWindowChangeAdapter(this));
    }

    /**
     * Type 2 maps to live wallpaper, 4 to font and 16 to widget. Every other type falls back to
     * bbk_wallpaper.
     */
    public final String getResTypeName() {
        String str = "bbk_wallpaper";
        if (this.resType != 2) {
            if (this.resType == 4) {
                return "bbk_font";
            }
            if (this.resType == 16) {
                return "bbk_widget";
            }
        } else {
            return "bbk_live_wallpaper";
        }
        return str;
    }

    /**
     * isBookingTryUse is set on every click. The branches are tested in order: a state-1 item
     * still flagged as downloading continues or restarts; a downloaded item is applied; any other
     * downloading item is paused; otherwise a new try download starts if the network is up.
     */
    public final void onDownloadButtonClick() {
        this.isBookingTryUse = true;
        if (this.themeItem.getDownloadState() == 1 && this.themeItem.getFlagDownloading()) {
            if (!checkNetworkConnected()) {
                return;
            }

            // A booked download is started again through startDownloadRes once the mobile-data
            // check passes. Otherwise the existing download continues with its booking state
            // refreshed.
            if (this.themeItem.isBookingDownload() && checkMobileDialog(true)) {
                startDownloadRes("try", this.themeItem.getHasUpdate());
                return;
            }
            continueDownload(true);
        } else if (this.themeItem != null && this.themeItem.getFlagDownload()) {
            if (needShowRetainResSwitchTip()) {
                showSwitchNowRetainResNoticeDialog(this.retainResCallback);
            } else {
                startApplyRes(true, true, false, false);
            }
        } else if (this.themeItem == null || this.themeItem.getFlagDownloading()) {
            startPauseDownloadRes();
        } else if (checkNetworkConnected()) {
            ThemeLog.i("ResBasePreview", "startTryUseDownLoad right : " + this.themeItem.getRight());
            if (checkMobileDialog(true)) {
                startDownloadRes("try", this.themeItem.getHasUpdate());
            }
        }
    }

}
