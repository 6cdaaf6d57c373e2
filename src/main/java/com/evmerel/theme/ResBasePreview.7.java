package com.evmerel.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import authorize.AccountHelper;
import authorize.AuthorizeCallbacks;
import authorize.AuthorizeInfo;
import authorize.AuthorizeManager;
import authorize.CheckBoughtCallback;
import authorize.PaymentCallback;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.AccountChangedEventMessage;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.recyclerview.RecyclerItemCallback;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.service.PurchaseCallback;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetResHasPayTask;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.tryuse.TryUseState;
import com.evmerel.theme.utils.ActivityHelper;
import com.evmerel.theme.utils.BottomHelper;
import com.evmerel.theme.utils.DeleteHelper;
import com.evmerel.theme.utils.DetailsUriProvider;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ExchangeDialogHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewHandler;
import com.evmerel.theme.utils.PreviewLayoutHelper;
import com.evmerel.theme.utils.ReceiverHelper;
import com.evmerel.theme.utils.ResApplyManager;
import com.evmerel.theme.utils.ResChangeCallback;
import com.evmerel.theme.utils.ResDataCallback;
import com.evmerel.theme.utils.ResDetailCallback;
import com.evmerel.theme.utils.ResDownloadCallback;
import com.evmerel.theme.utils.ResFootBarController;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPayCallback;
import com.evmerel.theme.utils.ResShareCallback;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.UserAgreementDialogHelper;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.torviria.widget.components.divider.VDivider;
import dialog.CallbackHelper;
import dialog.DialogResultListener;
import java.util.HashMap;
import loading.ResLoadCallback;
import router.ServiceLocator;
import network.NetworkChangeReceiver;
import state.ThemeStateCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResBasePreview extends Fragment implements ResDetailCallback, ResPayCallback, ResDownloadCallback,
        AuthorizeCallbacks, SaleCountdownLayout.SaleCountdownEndCallback,
        GetResPreviewDetailTask.Callbacks, ResDataCallback, FooterNewView.FootViewTipChangeListener,
        ResLoadCallback, LoadLocalDataTask.PreViewCallbacks, PaymentCallback, CheckBoughtCallback,
        PurchaseCallback, DialogResultListener, ResChangeCallback, RecyclerItemCallback,
        ResRecyclerViewScrollListener.ScrollCallback, ThemeStateCallback, ResShareCallback {
    public Context context = null;
    public FragmentActivity activity = null;
    public TitleViewLayout titleViewLayout = null;
    public EasyDragViewPager viewPager = null;
    public BannerIndicator bannerIndicator;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewRecommendLayout recommendLayout = null;
    public ResPreviewLabelLayout labelLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public RecyclerView recyclerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public PayResCpdLayout payCpdLayout;
    public BottomHelper bottomHelper = null;
    public VDivider divider;
    public SaleCountdownLayout saleCountdownLayout = null;
    public PreviewHandler handler;
    public RelativeLayout shareLayout;
    public View rootView;
    public TextView installTextView;
    public ResPreviewImageAdapter imageAdapter = null;
    public DetailsUriProvider actionCallback = null;
    public int resType = 1;

    public int fontIndex = 1;
    public boolean isUndercarriage = false;
    public String packageId = "";
    public String resId = "";
    public String newRight = "";
    public ThemeItem themeItem = null;
    public boolean isVipMember;
    public boolean isUnactivated;
    public boolean isLite;
    public boolean hasPayed = false;
    public boolean needClearPayedState;
    public boolean discountShown;
    public String accountOpenId;
    public int sourceType = 0;
    public int fromType = -1;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public GetResPreviewDetailTask detailTask = null;
    public GetPaymentQuitTask paymentQuitTask = null;
    public GetResHasPayTask hasPayTask;
    public UserAgreementDialogHelper userAgreementHelper = null;
    public CallbackHelper userAgreementCallback;
    public ReceiverHelper receiverHelper = null;
    public ResFootBarController downloadViewHelper = null;
    public AuthorizeManager authorizeHelper = null;
    public DeleteHelper deleteHelper = null;
    public ResApplyManager applyManager = null;
    public ExchangeDialogHelper exchangeDialogHelper = null;
    public AccountHelper accountManager = null;
    public String authorizeResId = "";
    public String authorizePackageId = "";
    public ActivityHelper activityHelper = null;
    public View rootView2;
    public NetworkChangeReceiver networkChangeReceiver = null;
    public SnackBarLayout snackBarLayout;

    public boolean isExchange = false;
    public boolean authorizeStarted = false;
    public boolean authRetried = false;
    public boolean isFontRes = false;
    public boolean isSpecialCharge;
    /**
     * Guards the single unregister of networkReceiver in onDestroy.
     */
    public boolean receiverRegistered2;
    public FloatViewHelper floatViewHelper = null;
    public UpLoader advertiseUploader;
    public GetVipMemberLogin vipLoginTask = null;
    public GetVipMemberInformationQuery vipInfoTask = null;
    public LoadLocalDataTask loadLocalDataTask = null;
    public final String tagName;
    public final DiscountEndRunnable discountRunnable;
    public final PreviewBroadcastReceiver networkReceiver;

    public long enterTime;
    public PurchaseService purchaseService;

    /**
     * Filled by ARouter injection, which assigns the field directly, so it stays non-private.
     */
    @Autowired
    ShareService mShareService;

    /**
     * Picks the footer view from the current download state: 1 shows downloading, 0 shows paused,
     * anything else shows the update view or the price view.
     */
    public final void updateDownloadBtnState(int price, int progress) {
        int downloadState;
        if (resType == 105) {
            // For resType 105 the state comes from the item itself, with the item's 0 read as 1
            // and anything else as 0, so these resources never reach the update or price branches
            // below.
            downloadState = themeItem.getDownloadState() == 0 ? 1 : 0;
        } else {
            downloadState = DownloadUtils.getCurDownloadingState(resType, packageId);
        }

        androidx.preference.a_2.q("initDownloadingBtnState,downloadState=", downloadState, "ResBasePreview");
        // Font resources only get the downloading or paused view and return early, so they skip
        // updateFootButtonStyle and the CPD hide; any other state leaves their footer as it is.
        if (isFontRes) {
            if (downloadState == 1) {
                downloadViewHelper.setMakeFontDownloadingView(progress);
            } else if (downloadState == 0) {
                downloadViewHelper.setFontDownloadingPauseView(themeItem);
            }
            return;
        }
        if (downloadState == 1) {
            // The item keeps the opposite encoding to downloadState: button state 1 (downloading)
            // is stored as 0 and state 0 (paused) as 1, matching how the 105 branch reads it back.
            themeItem.setDownloadState(0);
            // Try-use resources choose between exchange, VIP free and charge views; the VIP tip is
            // shown only for the VIP free path and hidden for the charge path.
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    downloadViewHelper.setExchangeDownloadingView(themeItem);
                } else {
                    if (isVipFreeUseType()) {
                        downloadViewHelper.setChargeVipDownloadingView(themeItem);
                        updateVipTip(View.VISIBLE);
                    } else {
                        downloadViewHelper.setChargeDownloadingView(themeItem);
                        updateVipTip(View.GONE);
                    }
                }
            } else {
                downloadViewHelper.setDownloadingView(progress);
            }
        } else if (downloadState == 0) {
            themeItem.setDownloadState(1);
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    downloadViewHelper.setExchangeParseView(themeItem);
                } else if (isVipFreeUseType()) {
                    downloadViewHelper.setChargeVipDownloadingPauseView(themeItem);
                    updateVipTip(View.VISIBLE);
                } else {
                    downloadViewHelper.setChargeDownloadingPauseView(themeItem);
                    updateVipTip(View.GONE);
                }
            } else {
                downloadViewHelper.setDownloadingPauseView(themeItem);
            }
        } else if (themeItem.getHasUpdate()) {
            String currentUseId = ThemeUtils.getCurrentUseId(resType, true, true);
            String itemPackageId = themeItem.getPackageId();
            // The update view gets true only for resType 12 when this item is the one currently in
            // use.
            showUpdateView(resType == 12 && TextUtils.equals(itemPackageId, currentUseId));
        } else {
            refreshDownloadView(price);
        }
        updateFootButtonStyle();
        // The CPD layout is hidden for every non-font state whenever a free CPD receipt is
        // possible.
        if (canReceiveCpdFree() && payCpdLayout != null) {
            payCpdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An undercarriage resource stops here with a toast. The guide path on non-pad devices shows
     * the purchase pop-up; every other case goes straight to checkAndDownload.
     */
    public final void clickBuy(boolean isGuide) {
        if (isUndercarriage) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new);
            return;
        }
        if (isGuide && !CommonUtils2.getInstance().isPad()) {
            // With no activity the login check is skipped. A missing or invalid login sends the
            // user to account login and nothing is bought.
            if (this.getActivity() != null && (!AccountHelper.getInstance().isLogin() || AccountHelper.getInstance().isLoginInvalid())) {
                AccountHelper.getInstance().toVivoAccount(getActivity());
                return;
            }
            // Looked up once and cached; onDestroy clears it.
            if(purchaseService == null) {
                purchaseService = ServiceLocator.getService(PurchaseService.class);
            }

            if(purchaseService != null) {
                ViewGroup layout = rootView2.findViewById(R.id.res_preview_layout);
                if(getContext() != null) {
                    View purchaseWindow = purchaseService.getPurchasePopUpWindow(getContext(), themeItem, this);
                    // A View can have only one parent; adding it while still attached elsewhere
                    // throws IllegalStateException, so it is detached first.
                    ViewGroup parent = (ViewGroup) purchaseWindow.getParent();
                    if (parent != null) {
                        parent.removeView(purchaseWindow);
                    }
                    layout.addView(purchaseWindow);
                }
            }
            if(purchaseService != null) {
                // The second argument is true only for resType 1, 4 or 7.
                purchaseService.initData(isVipMember, resType == 1 || resType == 4 || resType == 7,isUnactivated,themeItem != null && themeItem.isVipFreeUse());
            }
            // The exposure report is sent even when no service was found, with an empty button
            // string.
            VivoDataReporter.getInstance().reportResPreviewBugDialogExpose("1",purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
        } else {
            checkAndDownload(false, false);
        }
    }

    @Override
    public void noSupportCashRedeem(String noExchangeRes) {
        ToastUtils.showToast(getContext(), noExchangeRes);
        if(basicInfoLayout != null) {
            basicInfoLayout.setExchangeLayout(0, false);
        }
    }

    public final void shareRes() {
        // Sharing needs at least one preview image or a downloaded resource.
        if (themeItem.getPreviewUrlList().size() != 0 || themeItem.getFlagDownload()) {
            VivoDataReporter.getInstance().reportShareIconClick(themeItem.getCategory(), themeItem.getResId(), themeItem.getName());
            ViewGroup layout = rootView2.findViewById(R.id.res_preview_layout);
            // The share layout is built and added only once; later calls show the same view again
            // until onDestroy removes it.
            if (shareLayout == null) {
                shareLayout = mShareService.exportShareViewLayout(getContext(),themeItem,resListInfo);
                layout.addView(shareLayout);
            } else {
                mShareService.showShareLayout(shareLayout);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangeEvent(AccountChangedEventMessage msg) {
        accountOpenId = accountManager.getAccountInfo("openid");
        // The paid state belongs to the previous account, so it is reset before the online info is
        // loaded again.
        hasPayed = false;
        startLoadOnlineInfo();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only the first values are kept; onDetach sets both back to null so the next attach fills
        // them again.
        if (activity == null) {
            activity = getActivity();
        }
        if (this.context == null) {
            this.context = getContext();
        }
        userAgreementHelper = new UserAgreementDialogHelper(getContext(), new PreviewCallback(this));
        userAgreementCallback = new CallbackHelper(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (themeItem != null) {
            // An equal price and previous price means there is no discount to show.
            if (themeItem.getPrice() == themeItem.getPrePrice()) {
                showDiscountView(false);
            } else {
                if (selfChange) {
                    // The flag is cleared here, so a repeated self change does not show the view
                    // or schedule the end again.
                    if (discountShown) {
                        discountShown = false;
                        showDiscountView(true);
                        // Zero or a negative remaining time leaves the view shown with no end
                        // scheduled.
                        if (themeItem.getRealEndLeftTime() > 0) {
                            handler.removeCallbacksAndMessages(discountRunnable);
                            handler.postDelayed(discountRunnable, themeItem.getRealEndLeftTime());
                        }
                    }
                } else {
                    // An outside change hides the discount only once the resource is paid.
                    if (hasPayed) {
                        showDiscountView(false);
                    }
                }
            }
        } else {
            showDiscountView(false);
        }
    }

    @Override
    public void onCheckBoughtError() {
        if (authorizeHelper != null && !getActivity().isFinishing()) {
            initBtnState();
        }
    }

    @Override
    public void onCheckBoughtFailed(boolean isBought) {
        if(authorizeHelper != null && !activity.isFinishing()){
            ThemeLog.v("ResBasePreview", "checkBoughtFailed rebuy:" + isBought);
            if (ThemeUtils.isOverseas()) {
                initBtnState();
                authorizeHelper.checkBoughtFailed(context, themeItem, isBought);
            } else {
                // A bought resource goes to the confirm order dialog with the rebuy flag;
                // otherwise point deduction is checked first and buttons are reset in
                // onCheckPointDeductInfo.
                if (isBought) {
                    authorizeHelper.showConfirmOrderDialog(context, themeItem, true, null,1);
                    initBtnState();
                } else {
                    authorizeHelper.startCheckPointDeductInfo(context, themeItem);
                }
            }
        }
    }

    @Override
    public void onCheckBoughtSuccess() {
        if(authorizeHelper != null && !activity.isFinishing()) {
            discountShown = false;
            showDiscountView(false);
            // A negative price is not recorded as paid.
            if(themeItem.getPrice() >= 0) {
                AuthorizeManager.setThemeHasPayed(context, resId, resType);
            }
            // 走下载逻辑
            if (isWifiOrFreeData()) {
                startDownload("own", themeItem.getHasUpdate());
            } else {
                initBtnState();
            }
        }
    }

    @Override
    public void onCheckPaymentFailed() {
        refreshDownloadView(themeItem.getPrice());
    }

    @Override
    public void onCheckPaymentSuccess() {
        if(authorizeHelper != null && !activity.isFinishing()){
            // Authorization gets the current hasPayed value, so this must run before anything
            // resets it.
            authorizeHelper.startAuthorize(packageId, themeItem,"own", hasPayed);
            if(canReceiveCpdFree() && payCpdLayout != null) {
                payCpdLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> discountMaps) {
        initBtnState();
        authorizeHelper.showConfirmOrderDialog(context, themeItem, false, discountMaps,1);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only pads rebuild the preview pages here: the adapter is set again after resetting local
        // images, then the height is recalculated for the focused screen ratio.
        if(CommonUtils2.getInstance().isPad() && viewPager != null) {
            if (imageAdapter != null) {
                imageAdapter.resetLocalImg();
                viewPager.setAdapter(imageAdapter);
                PreviewLayoutHelper.updatePreviewHeight(viewPager, themeItem,true, PreviewLayoutHelper.getScreenRatio(ThemeUtils.getFocusScreenId()),-1);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and released in onDestroy, where the field is set back to null.
        handler = new PreviewHandler(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.res_preview_layout, container, false);
        return rootView2;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(advertiseUploader != null) {
            advertiseUploader.destroy();
        }
        ThemeLog.v("ResBasePreview", "onDestroy start.");
        EventBus.getDefault().unregister(this);

        // The flag is cleared only when clearing the cached paid state succeeds.
        if(this.needClearPayedState) {
            if(AuthorizeManager.clearResPayedStatus(this.getContext(), resId, resType)) {
                needClearPayedState = false;
            }
        }

        // The time on screen is reported only when the fragment is visible, measured from
        // enterTime.
        if (getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(this.resType,
                    this.resId, sourceType, System.currentTimeMillis() - enterTime, themeItem);
        }

        if (handler != null) {
            // A null token removes every pending callback and message before the handler is
            // released.
            handler.removeCallbacksAndMessages(null);
            handler.release();
            handler = null;
        }

        if (receiverHelper != null) {
            receiverHelper.unRegisterReceiver(getContext());
        }
        if (downloadViewHelper != null) {
            downloadViewHelper.resetCallback();
        }
        // The share bitmap is cleared before the view is removed from the layout.
        if(shareLayout != null) {
            mShareService.clearBitmap(shareLayout);
            RelativeLayout layout = rootView2.findViewById(R.id.res_preview_layout);
            layout.removeView(shareLayout);
            shareLayout = null;
        }
        if (applyManager != null) {
            applyManager.releaseRes();
        }
        if (deleteHelper != null) {
            deleteHelper.resetCallback();
        }
        if (userAgreementHelper != null) {
            userAgreementHelper.resetCallback();
        }
        if (recommendLayout != null) {
            recommendLayout.releaseRes();
        }
        if (saleCountdownLayout != null) {
            saleCountdownLayout.resetCallback();
        }
        if (authorizeHelper != null) {
            authorizeHelper.releaseCallback();
        }
        if (basicInfoLayout != null) {
            basicInfoLayout.setCallbacks(null);
            basicInfoLayout.releaseRes();
        }
        if (descriptionLayout != null) {
            descriptionLayout.release();
        }
        if (activityHelper != null) {
            activityHelper.unRegisterReceiver();
        }

        if (networkChangeReceiver != null) {
            networkChangeReceiver.unRegisterReceiver();
            networkChangeReceiver.clearFragment();
            networkChangeReceiver = null;
        }

        if (labelLayout != null) {
            labelLayout.setCallbacks(null);
        }
        if (authorLayout != null) {
            authorLayout.setOnAuthorClickListener(null);
        }
        if (exchangeDialogHelper != null) {
            exchangeDialogHelper.releaseRes();
        }
        if(floatViewHelper != null) {
            floatViewHelper.resetCallback();
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.setOnClickCallback(null);
            recyclerAdapter.releaseRes();
        }
        if (scrollListener != null) {
            scrollListener.setScrollCallback(null);
        }
        if (recyclerView != null) {
            recyclerView.removeAllViewsInLayout();
        }
        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(null);
        }
        if (bottomHelper != null) {
            bottomHelper.setRetryCallback(null);
            bottomHelper.releaseRes();
            bottomHelper = null;
        }
        if (snackBarLayout != null) {
            snackBarLayout.releseRes();
        }
        // The HTML info helper is released only for fromType 7.
        if (fromType == 7) {
            HtmlRelateInfoHelper.getInstance().relaseRes();
        }

        if(purchaseService != null) {
            purchaseService.onDestroy();
            purchaseService = null;
        }
        // Running tasks are cancelled and their callbacks detached so late results do not reach
        // this fragment after destroy.
        if (detailTask != null) {
            if (!detailTask.isCancelled()) {
                detailTask.cancel(true);
            }
            detailTask.setCallbacks(null);
        }
        if (paymentQuitTask != null && !paymentQuitTask.isCancelled()) {
            paymentQuitTask.cancel(true);
        }
        if (hasPayTask != null) {
            if (!hasPayTask.isCancelled()) {
                hasPayTask.cancel(true);
            }
            hasPayTask.setCallback(null);
        }
        ThemeUtils.fixInputMethodManagerLeak(context);
        // The flag is reset before unregistering, so the receiver is unregistered at most once.
        if (receiverRegistered2) {
            receiverRegistered2 = false;
            activity.unregisterReceiver(networkReceiver);
        }
        if (loadLocalDataTask != null) {
            loadLocalDataTask.resetCallback();
            if (!loadLocalDataTask.isCancelled()) {
                loadLocalDataTask.cancel(true);
            }
        }

        if (rootView != null) {
            rootView.setOnTouchListener(null);
            rootView.setOnClickListener(null);
            rootView = null;
        }

        if (installTextView != null) {
            installTextView.setOnTouchListener(null);
            installTextView.setOnClickListener(null);
            installTextView = null;
        }

        if (titleViewLayout != null) {
            View titleLayout = titleViewLayout.getTabTitleBar().getTitleView();
            if (titleLayout != null) {
                titleLayout.setOnClickListener(null);
            }
        }

        if (imageAdapter != null) {
            imageAdapter.releaseRes();
            imageAdapter = null;
        }

        if (vipLoginTask != null) {
            vipLoginTask.realeaseCallBack();
        }

        if (vipInfoTask != null) {
            vipInfoTask.realeaseCallBack();
        }
        if(userAgreementCallback != null){
            userAgreementCallback.resetCallback();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (userAgreementHelper != null) {
            userAgreementHelper.resetCallback();
        }
        // Drops the activity and context references so they are not held past detach.
        if (activity != null) {
            activity = null;
        }
        if (context != null) {
            context = null;
        }
    }

    /**
     * 鉴权失败
     * @param errorCode 错误码
     */
    @Override
    public void onGetAuthorizeFailed(int errorCode) {
        if(authorizeHelper != null && !activity.isFinishing()) {
            // Codes 3 and 4 show the VIP status recheck toast; codes 1 and 2 leave special
            // try-use, setting privilege type to -1 and try-use state to normal.
            if (errorCode == 3 || errorCode == 4) {
                ThemeLog.d("ResBasePreview", "onGetAuthorizeFailed in vip free use,because of hijack");
                ToastUtils.showToast(context, getString(R.string.toast_tip_recheck_vip_status));
            }
            if (errorCode == 1 || errorCode == 2) {
                ThemeLog.d("ResBasePreview", "onGetAuthorizeFailed in special try ");
                isSpecialCharge = false;
                themeItem.setPrivilegeType(-1);
                TryUseState.current = TryUseState.normal;
            }
            // A logged-in user with a download running has it cancelled; otherwise only the
            // buttons are reset.
            String openId = accountManager.getAccountInfo("openid");
            if (!TextUtils.isEmpty(openId) && themeItem.getFlagDownloading()) {
                cancelDownload();
            } else {
                initBtnState();
            }
        }
    }

    @Override
    public void onGetAuthorizeNoPermission(AuthorizeInfo authorizeInfo) {
        if(authorizeHelper != null && !activity.isFinishing()) {
            // The pending clear is carried out in onDestroy.
            if (authorizeInfo != null && authorizeInfo.isNeedPendingClearCachePayedState()) {
                needClearPayedState = true;
            }
            // When fontIndex is 1 and authorization has started, the first no-permission result
            // only resets the buttons; after that, each one goes to the payment check with the
            // authorize ids.
            if (fontIndex == 1 && authorizeStarted && !authRetried) {
                authRetried = true;
                initBtnState();
            } else {
                authorizeHelper.startCheckPayment(authorizePackageId, authorizeResId);
            }
        }
    }
}
