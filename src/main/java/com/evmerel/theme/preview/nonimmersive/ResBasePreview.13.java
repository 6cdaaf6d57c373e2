package com.evmerel.theme.preview.nonimmersive;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.AccountChangedEventMessage;
import com.evmerel.theme.eventbus.WidgetApplyResultMsg;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.v;
import com.torviria.widget.toolbar.VToolbar;

import snackbar.SnackBarActionCallback;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.DispatchRunnable;
import app.dispatch2.ResPreviewImageAdapter;
import app.preview.callbacks.BackPressedListener;
import callbacks.BlurEffectCallback;
import app.preview.callbacks.CopyWidgetErrorConsumer;
import app.preview.callbacks.CopyWidgetOnSubscribe;
import app.preview.callbacks.DialogResultListener;
import app.preview.callbacks.DialogShowListener;
import app.preview.callbacks.IconCheckCallback;
import app.preview.callbacks.InstallResultHandler;
import app.preview.callbacks.PreviewClickListener;
import app.preview.callbacks.PreviewFooterButtonClickListener;
import app.preview.callbacks.ToolbarScrollListener;
import app.preview.callbacks.VipPriceUpdater;
import app.preview.callbacks.WidgetApplyCallback;
import org.greenrobot.eventbus.ThreadMode;
import refresh.loadmore.LoadMoreListener;
import app.delete.EditDeleteCallback;
import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import app.fold.FoldScreenUtils;
import app.task.FontSizeUtils;
import app.price.MathUtils;
import image.ImageClickListener;

/**
 * Preview page for one resource. Most state lives in public fields so that helper callbacks
 * constructed with this fragment can read and change it.
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener,
        EditDeleteCallback, GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback,
        ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener,
        SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener,
        ContinueCallback, VipPurchaseCallback, SpanClickListener, MessageHandler2, ImageClickListener,
        ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener, IncidentCallback,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener,
        FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack,
        GoldCallback, ResponsiveHost {
    private static final String TAG = "ResBasePreview";
    public Context context = null;
    public FragmentActivity activity = null;
    public View rootView;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public v exchangeSheetDialog;
    public RelativeLayout bottomContainer = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewRecommendLayout recommendLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public ResPreviewRecoverLayout recoverLayout;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public VRecyclerView recyclerView = null;
    public RelativeLayout loadingLayout = null;
    public ResPreviewImageAdapter mPaymentHelper = null;
    public Bundle arguments = null;
    public int resType = 1;
    /**
     * -1 means no list position is known.
     */
    public int listPosition = -1;
    public boolean backPressHandled = false;

    public String resId = "";
    public String newRight = "";

    public ThemeItem themeItem = null;
    public int downloadState = -1;
    public boolean hasPayed = false;
    /**
     * Selects which handler onClickBottomBtn calls on the non-fold path: 1 left, 2 center, 3
     * right. 0 and any other value do nothing.
     */
    public int clickBtnFlag = 0;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public ThemeDialogManager classicDesktopHelper = null;
    public AccountService accountService = null;
    public boolean isExchange = false;
    public FreePickUpBottomWindow freePickUpWindow;
    public ExchangeUpBottomWindow exchangeUpWindow;
    public ProgressDialog progressDialog;
    public boolean isVipUser;
    public PurchaseService purchaseService;
    public DetailsPageBottomButtonView bottomButtonView;
    public boolean bottomButtonVisible;
    public VThemeDivider divider;
    public InstallResultHandler installCallback2;
    public GetVipMemberLogin vipLoginTask = null;
    public LoadLocalDataTask loadLocalDataTask = null;
    public boolean snackSuppressed = false;
    public GetIconCheckAssociationVerificationTask iconCheckTask;
    public boolean delIconClicked;
    public VDialogToolUtils desktopShortcutDialog;
    public boolean isBookingTryUse;
    public int footerPosition;
    public boolean isPriceChecked;
    public CallbackClickableSpan splashHelper;
    public SmartWindowView smartWindowView;
    /**
     * Zero means no widget apply is pending, so onAddWidgetResult ignores widget results while it
     * stays zero.
     */
    public long clickApplyWidgetTime;
    public boolean isPayPending;
    public View vipDiscountView;
    public View vipFreeView;
    public View vipPriceView;
    public TextView sevenFoldLabel;
    public String openId;
    public SnackBarLayout snackBarLayout;

    public ToolbarScrollListener bottomDialogHelper;
    public VToolbar toolbar;

    /**
     * Only acts when there is nothing to preview yet. Otherwise the current views are left as they
     * are.
     */
    public final void initLoadingView() {
        //没有数据. 展示加载图及异常提示控件
        if (themeItem == null || !hasPreviewData()) {
            // initView：把底部按钮栏隐藏,展示加载框
            footerView.setVisibility(View.GONE);
            bottomButtonView.setVisibility(View.GONE);
            bottomButtonVisible = false;
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            loadingLayout.setVisibility(View.VISIBLE);
            hideFoldHiddenView();
            if (refreshLayout != null) {
                // INVISIBLE rather than GONE, so the refresh layout keeps its place in the layout
                // while the loading view covers it.
                refreshLayout.setVisibility(View.INVISIBLE);
            }
            // 隐藏掉SnackBar
            updateSnackBar(false);
        }
    }

    /**
     * The recover view is inflated from its ViewStub once and then reused. After inflation the
     * stub is gone from the hierarchy, which is why both null checks are needed. themeItem must be
     * non-null here.
     */
    public void initRecoverView() {
        if (recoverLayout == null) {
            ViewStub recoverStub = rootView.findViewById(R.id.preview_recover_stub);
            if (recoverStub != null) {
                recoverLayout = (ResPreviewRecoverLayout) recoverStub.inflate();
            }
        }
        if (recoverLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = recoverLayout.getLayoutParams();
        int recoverHeight;
        if (FoldScreenUtils.foldAble) {
            recoverHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            ImageView footer_shadow = rootView.findViewById(R.id.footer_shadow);
            RelativeLayout footer_bg = rootView.findViewById(R.id.footer_bg);
            // getHeight() is 0 until a layout pass has run, so this branch only gives a real size
            // once the page has been laid out.
            int footerShadowHeight = footer_shadow.getHeight();
            int footerBgHeight = footer_bg.getHeight();

            RelativeLayout preivew_init_space = rootView.findViewById(R.id.preivew_init_space);
            int initSpaceHeight = preivew_init_space.getHeight();
            int headHeight = headerLayout.getHeight();

            // Fills the list area below the visible part of the header and above the part of the
            // shadow that overhangs the footer background. For example, with recycler 2000, header
            // 600, init space 100, shadow 40 and background 30: 2000 - 500 - 10 = 1490.
            recoverHeight = recyclerView.getHeight() - (headHeight - initSpaceHeight) - (footerShadowHeight - footerBgHeight);
        }

        layoutParams.height = recoverHeight;
        recoverLayout.setLayoutParams(layoutParams);
        recoverLayout.setAuthorTips(themeItem.getAuthor());
    }

    /**
     * themeItem must be non-null once the toolbar exists.
     */
    public void initTitleView() {
        if (this.toolbar == null) return;
        this.toolbar.setTitle(themeItem.getName());
        this.toolbar.showInCenter(false);

        this.toolbar.setNavigationIcon(3909);

        if ((this.toolbar != null) && (context != null)) {
            String backText = context.getString(R.string.back_text);
            String separator = AccessibilityUtils2.SEPARATOR;
            // The spoken navigation label joins three strings with the accessibility separator.
            String text = (backText + separator + context.getResources().getString(R.string.speech_text_button)) + separator + context.getResources().getString(R.string.barrier_free_audio_double_click);
            this.toolbar.setNavigationContentDescription(text);

            this.toolbar.setNavigationAccessibilityDelegate(new BlurEffectCallback());
        }

        // The second argument tells the shared listener which control was clicked: 0 for the
        // title, 1 for navigation.
        this.toolbar.setOnTitleClickListener(new PreviewClickListener(this, 0));
        this.toolbar.setNavigationOnClickListener(new PreviewClickListener(this, 1));

        // Keeps the toolbar drawn above the page content it overlaps.
        this.toolbar.bringToFront();

        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            this.toolbar.setUseVToolbarOSBackground(true);
            // With blur enabled, the toolbar starts fully transparent; without it, a transparent
            // color is used instead.
            this.toolbar.setVToolbarBlureAlpha(0.0f);
        } else {
            this.toolbar.setUseVToolbarOSBackground(false);
            this.toolbar.setBackgroundColor(0x00000000);
        }
    }

    public void isPayed(boolean hasPayed, boolean isPriceChecked) {
        this.hasPayed = hasPayed;
        this.isPriceChecked = isPriceChecked;
    }

    /**
     * Applying is moved off the calling thread. The runnable carries this fragment and the params.
     */
    public final void applyInWorkThread(ApplyParams params) {
        DispatchRunnable r1 = new DispatchRunnable(3, this, params);
        ThreadManager.getInstance().postRunnableToWorkThread(r1);
    }

    /**
     * isVipFreeUse 1 shows the VIP-free label and 2 shows the VIP price. Any other value decides
     * from the item and the "vipFreeUse" argument. Pads are skipped, and so is the case where
     * either view is missing.
     */
    public final void updateVipFreeUse(int isVipFreeUse) {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        ThemeLog.d(TAG, "setVipFreeUse: isVipFreeUse = " + isVipFreeUse);
        if (vipFreeView == null || vipPriceView == null) {
            return;
        }
        // At large font levels, a discounted item gets a fixed-height VIP price row placed below
        // the new price.
        if (FontSizeUtils.getCurFontLevel(ThemeApp.getInstance()) > 4) {
            if (themeItem != null && !MathUtils.numAEqualsNumB(themeItem.getPrice(), themeItem.getPrePrice())) {
                if (isVipFreeUse == 2) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            getResources().getDimensionPixelSize(R.dimen.margin_16));
                    params.addRule(RelativeLayout.BELOW, R.id.tv_preview_new_price);
                    params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.margin_3), 0,
                            getResources().getDimensionPixelSize(R.dimen.margin_3));
                    vipPriceView.setLayoutParams(params);
                }
            }
        }
        // From here on themeItem is dereferenced without a null check.
        if (themeItem.getHasPayed()) {
            vipFreeView.setVisibility(View.GONE);
            vipPriceView.setVisibility(View.GONE);
        } else if (isVipFreeUse == 1) {
            vipFreeView.setVisibility(View.VISIBLE);
            vipPriceView.setVisibility(View.GONE);
            updateVipPromotionTag(false);
        } else if (isVipFreeUse == 2) {
            vipFreeView.setVisibility(View.GONE);
            // The price view is only shown if no promotion tag took its place.
            if (!updateVipPromotionTag(true)) {
                vipPriceView.setVisibility(View.VISIBLE);
                vipPriceView.setOnClickListener(new PreviewFooterButtonClickListener(this));
            }
        } else {

            if (themeItem.isVipFreeUse() || (arguments != null && arguments.getBoolean("vipFreeUse"))) {
                // A VIP-free item still is not treated as VIP-intended during an exchange or for a
                // non-VIP user.
                if (isExchange || !isVipUser) {
                    themeItem.setIntendedForVipUse(false);
                    vipFreeView.setVisibility(View.GONE);
                    vipPriceView.setVisibility(View.GONE);
                } else {
                    themeItem.setIntendedForVipUse(true);
                }
            } else {
                themeItem.setIntendedForVipUse(false);
                vipFreeView.setVisibility(View.GONE);
                vipPriceView.setVisibility(View.GONE);
            }
            updateVipPromotionTag(false);
        }
        if (isVipUser && !themeItem.isVipFreeUse()) {
            themeItem.getOperateTags();
            String vipDisCount = themeItem.getVipDisCount();
            // With no discount text the method ends here, and the VIP price label is not updated.
            if (vipDisCount == null) {
                return;
            }
            if (vipDiscountView != null && sevenFoldLabel != null) {
                if (!FoldScreenUtils.isInnerScreen()) {
                    // On the outer screen the label update is posted, so it runs after the view is
                    // laid out.
                    vipDiscountView.post(new VipPriceUpdater(this, vipDisCount));
                } else {
                    vipDiscountView.setVisibility(View.VISIBLE);
                    sevenFoldLabel.setVisibility(View.VISIBLE);
                    sevenFoldLabel.setText(String.format(ThemeApp.getInstance().getString(com.evmerel.theme.richui.R.string.vip_seven_fold), vipDisCount));
                }
            }
            updateVipPriceLabel(themeItem);
        } else {
            if (themeItem != null && !isVipUser) {
                // Non-VIP users get price layout params only for a discounted item outside the
                // double-one promotion, and only while the price view is showing.
                if (!FoldScreenUtils.isInnerScreen() && !MathUtils.numAEqualsNumB(themeItem.getPrePrice(), themeItem.getPrice())) {
                    if (!ResListHelper.isDoubleOnePromotion()) {
                        if (vipPriceView != null && vipPriceView.getVisibility() == View.VISIBLE) {
                            vipPriceView.setLayoutParams(createPriceLayoutParams());
                        }
                    }
                }

                if (!themeItem.isVipFreeUse()) {
                    updateVipPriceLabel(themeItem);
                }
            }
        }
    }

    /**
     * Icons (category 18) bought again past seven days first go through the association check when
     * the MMKV switch is on. Everything else goes straight to redeeming.
     */
    public final void checkIconsRedeem() {
        boolean iconsOrderRelationBoughCheckRedeem = MmkvUtils.getBooleanValue("iconsOrderRelationBoughCheckRedeem", false);
        if (themeItem != null && iconsOrderRelationBoughCheckRedeem
                && ThemeUtils.isIconsRepeatPurchasesExceedTimeSevenDays(themeItem)
                && themeItem.getCategory() == 18) {
            if (iconCheckTask != null) {
                // Detaching the old task's callbacks keeps a late result from an earlier check
                // from reaching this page.
                iconCheckTask.resetCallbacks();
                iconCheckTask = null;
            }
            iconCheckTask = new GetIconCheckAssociationVerificationTask("redeem", themeItem);
            iconCheckTask.setCallback(new IconCheckCallback(this));
            ThreadManager.getInstance().postTask(iconCheckTask, new String[]{""});
        } else {
            redeemCodeResources();
        }
    }

    /**
     * @return true表示可以操作，false表示弹窗展示
     */
    public final boolean checkMobileDialog(boolean isClickBtn) {
        if (isWifiOrFreeTraffic()) {
            return true;
        } else {
            // classicDesktopHelper comes from onAttach. The call reports whether a dialog was
            // shown, hence the negation.
            return !classicDesktopHelper.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, isClickBtn,
                    themeItem.getCategory());
        }
    }

    /**
     * Types 1 and 2 first close the free pick-up window, so the two bottom windows are not open
     * together.
     */
    public final void showExchangeUpWindow(int type, String price, String originPrice, ThemeItem clickTheme) {
        // 隐藏免费摘取底部弹窗
        if (type == 1 || type == 2) {
            if (freePickUpWindow != null) {
                freePickUpWindow.hidePurchaseLayout();
            }
        }
        if (exchangeUpWindow == null) {
            exchangeUpWindow = new ExchangeUpBottomWindow(getContext());
            exchangeUpWindow.initView();

        }
        // Page scrolling in the hosting preview is turned off while the exchange sheet is up.
        if (RouteNavigator.isInstance(getActivity(), "/BizCommon/ResPreview")) {
            BizCommonService service = RouteNavigator.getService(BizCommonService.class);
            if (service != null) {
                service.setScrollable(getActivity(), false);
            }
        }
        // The sheet and the window are created once and reused. An open sheet is dismissed before
        // its content and data are set again.
        if(exchangeSheetDialog!= null && exchangeSheetDialog.isShowing()){
            exchangeSheetDialog.dismiss();
        }

        if (exchangeSheetDialog == null && getActivity() != null) {
            exchangeSheetDialog = new v(getActivity());
            exchangeSheetDialog.setCancelable(true);
            exchangeSheetDialog.setEdgeToEdgeEnabled(true);
            exchangeSheetDialog.setBlurEnable(false);
            exchangeSheetDialog.setOnShowListener(new DialogShowListener(this));
        }
        exchangeSheetDialog.setContentView(exchangeUpWindow);
        exchangeUpWindow.setExchangeUpBottomSheetDialog(exchangeSheetDialog);

        exchangeUpWindow.setCallBack(this);
        exchangeUpWindow.setWindowType(type);
        exchangeUpWindow.setData(clickTheme, price, originPrice);
        exchangeUpWindow.showPurchaseLayout();
    }

    @Override
    public void leftBtnClick() {
        handleLeftBtnClick(true);
    }

    /**
     * 清除专项试用状态
     */
    public final void clearSpecialTryUseData() {
        ThemeLog.d(TAG, "cleartSpecialTryUseData: mNewRight=" + newRight);
        // The special trial state is cleared only while its count is 1 and it belongs to this
        // theme (category 1). -1 marks it as used up.
        if (TryUseUtils.getSpecialTryUseSPtimes() == 1) {
            if (TextUtils.equals(TryUseUtils.getSpecialTryUseResId(), themeItem.getResId())
                    && themeItem.getCategory() == 1) {
                TryUseUtils.setSpecialTryUseSPtimes(-1);
                TryUseUtils.hasSpecialTryout = false;
            }
        }
    }

    /**
     * downloadPercent is on the 0–100 scale set by setMax. The dialog is created once, cannot be
     * cancelled, and only updates while it is showing.
     */
    public final void showUpdatingProgress(int downloadPercent) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(1);
            progressDialog.setMax(100);
            progressDialog.setProgress(downloadPercent);
            progressDialog.setTitle(R.string.clock_updating);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(null);
            progressDialog.show();
        }
        if (progressDialog.isShowing()) {
            progressDialog.setProgress(downloadPercent);
        }
        if (installCallback2 != null) {
            installCallback2 = null;
        }
        // Each call installs a new result handler and replaces the previous one.
        installCallback2 = new InstallResultHandler(this);
    }


    /**
     * Paid items download as "own" once bought, and otherwise go through the account check and
     * report button "11". Free items need a login. Any price that is neither above nor equal to
     * zero downloads as "free".
     */
    public final void onClickDownloadEvent3(boolean TryUseOrDownload) {
        ThemeLog.d(TAG, "onClickDownloadEvent price = " + themeItem.getPrice());
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            if (hasPayed) {
                startDownloadRes("own", themeItem.getHasUpdate());
            } else {
                checkAccountAndDownload(true, false);
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("11",
                        resType, footerPosition, resId, TryUseOrDownload, themeItem, resListInfo.listId, resListInfo);
            }
        } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
            if (BusinessAbilityHelper.isLogin()) {
                checkAccountAndDownload(false, true);
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else {
            startDownloadRes("free", false);
        }
    }

    /**
     * The snack bar is inflated on first use and kept afterwards. If the stub is missing before
     * that, nothing is shown or hidden.
     */
    public final void updateSnackBar(boolean needShow) {
        // 创建预览页面的SnackBar
        if (snackBarLayout == null) {
            ViewStub stub = rootView.findViewById(R.id.detail_snack_layout);
            if (stub == null) {
                ThemeLog.d(TAG, "SnackBarLayout's viewstub is null.");
                return;
            }

            snackBarLayout = (SnackBarLayout) stub.inflate();
            if (snackBarLayout != null) {
                snackBarLayout.initSnackView(2);
                snackBarLayout.pendingShow = true;
                // 设置SnackBar各种点击事件的回调监听
                snackBarLayout.setSnackBarClickCallback(this);
            }
        }
        if (snackBarLayout != null) {
            // A deleted-icon click or suppression always wins over needShow.
            if (needShow && !delIconClicked && !snackSuppressed) {
                snackBarLayout.updateSnackBarContent(2, themeItem);
                snackBarLayout.showSnack(null);
            } else {
                snackBarLayout.hideSnack();
            }
        }
    }

    @Override
    public void noCacheAndDisconnected(boolean hasCache) {
    }

    @Override
    public void noSupportCashRedeem(String msg) {
        ToastUtils.showToast(getContext(), msg);
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeLayout(0, false);
        }
    }

    public final void onClickBottomBtn() {
        initBtnState();
        boolean isFold;
        // The fold path is used only when the bottom button view exists and fold clicks are not
        // disabled. Otherwise clickBtnFlag picks the handler.
        if (bottomButtonView != null && CommonUtils2.getInstance().isFold() && !isFoldClickDisabled()) {
            isFold = true;
        } else {
            isFold = false;
        }
        if (isFold) {
            if (themeItem.isBookingDownload()) {
                if (NetworkUtilities.isWifiConnected()) {
                    if (!themeItem.getFlagDownloading()) {
                        startDownloadRes("free", false);
                    } else if (themeItem.getDownloadState() == 1) {//断点续传的情况
                        onClickContinueDownloadEvents(true);
                    }
                } else {
                    // Off Wi-Fi, an active download (state 0) is paused. Otherwise a trial
                    // download is booked if the info layout allows it.
                    if (themeItem.getFlagDownloading() && themeItem.getDownloadState() == 0) {
                        onClickSuspendEvent(true);
                    } else {
                        if (basicInfoLayout != null && basicInfoLayout.isTryShowOrHint()) {
                            basicInfoLayout.bookTrialDownload(themeItem);
                        }
                    }
                }
            } else {
                if (isBookingTryUse) {
                    onDownloadButtonClick();
                } else {
                    startDownloadRes("free", false);
                }
            }
        } else {
            if (clickBtnFlag == 1) {
                handleLeftBtnClick(false);
            } else if (clickBtnFlag == 2) {
                handleCenterButtonClick(false);
            } else if (clickBtnFlag == 3) {
                handleRightBtnClick(false);
            }
        }
    }

    public final void checkResUsableBeforeDownload() {
        // Type 105 is checked for integrity and night mode before applying. Both checks stop the
        // apply and show a dialog.
        if (resType == 105) {
            if (!themeItem.isOfficialIntegrity()) {
                //显示弹窗之前埋地曝光
                VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                classicDesktopHelper.showResUseCannotBdDeleted(context, resType, resId);
                return;
            }
            if (ThemeUtils.isNightMode()) {
                classicDesktopHelper.showCloseDownNightModeDialog();
                return;
            }
        }
        applyTheme();
    }

    @cq.l_2(threadMode = ThreadMode.MAIN)
    public void onAccountChangeEvent(AccountChangedEventMessage accountChangedEventMessage) {
        // Purchase state belonged to the previous account, so it is reset before online info is
        // reloaded. Without an account service, openId becomes "".
        openId = accountService != null ? accountService.getAccountInfo("openid") : "";
        hasPayed = false;
        loadOnlineInfo();
    }

    @cq.l_2(threadMode = ThreadMode.MAIN)
    public void onAddWidgetResult(WidgetApplyResultMsg event) {
        // Only widget pages (type 16) that started an apply handle the result. Result 0 closes the
        // dialog after one second, result 1 copies widget files asynchronously, and other results
        // are ignored.
        if (resType == 16 && clickApplyWidgetTime != 0L) {
            int applyResult = event.getApplyResult();
            ThemeLog.d(TAG, "onAddWidgetResult : " + event);
            if (applyResult == 0) {
                isPayPending = false;
                dismissDialogDelayed(1000L);
            } else if (applyResult == 1) {
                String srcDirPath = event.getUuid();
                int appWidgetId = event.getContainerWidgetId();
                String applyScene = event.getApplyScene();
                if (themeItem != null) {
                    ThemeLog.d(TAG, "startCopyWidgetFilesAndNotify : uuid =" + srcDirPath + " , containerWidgetId = " + appWidgetId + " ,useStat = 200 , applyScene = " + applyScene);
                    jo.l_2.create(new CopyWidgetOnSubscribe(this))
                            .subscribeOn(po.e_2.c)
                            .observeOn(ko.c_2.a())
                            .subscribe(new WidgetApplyCallback(this, srcDirPath, appWidgetId, applyScene), new CopyWidgetErrorConsumer());
                }
            }
        } else {
            ThemeLog.d(TAG, "Don't deal WidgetApplyResultMsg ");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fields that are already set are kept, but the dialog manager and span helper are rebuilt
        // on every attach.
        if (activity == null) {
            activity = getActivity();
        }
        if (this.context == null) {
            this.context = getContext();
        }

        classicDesktopHelper = new ThemeDialogManager(getContext(), new DialogResultListener(this));
        splashHelper = new CallbackClickableSpan(this);
    }

    /**
     * Checks run in a fixed order, and each one consumes only one back press. Returns
     * !backPressHandled for the shortcut dialog and false in every other case.
     */
    public boolean onBackPressed() {
        if (needShowAddShortcutsDialog()) {
            desktopShortcutDialog = ThemeDialogManager.showAddWallpaperShortcutsDialog(getContext(),
                    new BackPressedListener(this), getResTypeName(), resType, listPosition, 2, false);
            return !backPressHandled;
        }
        if (exchangeUpWindow != null) {
            exchangeUpWindow.hidePurchaseLayout();
            ThemeLog.i(TAG, "==onBackPressed==mExchangeUpBottomWindow");
            return false;
        }
        if (freePickUpWindow != null) {
            // The smart window on top is closed before the free pick-up window itself.
            if (smartWindowView != null && smartWindowView.getVisibility() == View.VISIBLE) {
                smartWindowView.setVisibility(View.GONE);
                ThemeLog.i(TAG, "==onBackPressed==mSmartWindowView");
            } else {
                freePickUpWindow.setHideFreeDialog(true);
                freePickUpWindow.hidePurchaseLayout();
                ThemeLog.i(TAG, "==onBackPressed==mFreePickUpBottomWindow");
            }
            return false;
        }
        if (purchaseService != null) {
            purchaseService.hidePurchaseLayout();
            purchaseService.onDestroy();
            // Cleared so the next back press skips the destroyed purchase layout.
            purchaseService = null;
            ThemeLog.i(TAG, "==onBackPressed==showTrialGuideLayout");
            return false;
        }
        return false;
    }

    @Override
    public void onBannerDistanceChanged(int currentOffsetY) {

    }
}
