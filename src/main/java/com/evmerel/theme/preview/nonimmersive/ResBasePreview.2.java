package com.evmerel.theme.preview.nonimmersive;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.FooterViewStateUpdater;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.UsbResParamUtil;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.widget.recyclerview.VRecyclerView;

import app.account.BusinessAbilityHelper;
import app.preview.callbacks.EffectEngineInstallTimeoutTask;
import listener.CashRedeemListener;
import app.dispatch2.ResPreviewImageAdapter;
import app.delete.EditDeleteCallback;
import app.fold.FoldScreenUtils;
import app.fold.FoldStateTracker;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.grid.ResponsiveHost;
import image.ImageClickListener;
import listener.GoldPaymentCallback;
import refresh.loadmore.LoadMoreListener;
import app.price.MathUtils;
import snackbar.SnackBarActionCallback;

import java.util.ArrayList;

/**
 * 资源预览页
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, GoldPaymentCallback,
        SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener,
        SnackBarActionCallback, LoadMoreListener, RetryClickListener, ContinueCallback,
        VipPurchaseCallback, SpanClickListener, MessageHandler2,
        ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadLocalDataTask.PreViewCallbacks,
        CashRedeemListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback,
        ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {

    public Context mContext = null;
    public ResPreviewBasicInfoLayout mBasicInfoLayout = null;
    public ResPreviewDescriptionLayout mDescriptionLayout = null;
    public ResPreviewRecommendLayout mRecommendLayout = null;
    public ResPreviewAuthorLayout mAuthorLayout = null;
    public FooterNewView mFooterView = null;
    public VRecyclerView mRecyclerView = null;
    public ResRecyclerViewAdapter mRecommendAdapter = null;

    public ThemeFooterController mThemeFooterController = null;

    public SaleCountdownLayout mSaleCountdownLayout = null;
    public ResPreviewImageAdapter mImageAdapter = null;
    public int mResType = 1;
    public int mListType = 1;
    public boolean mIsSubscribable = false;
    public String mSubscribeUrl = "";
    public String mResId = "";
    public String mOldRight = "";
    public String mNewRight = "";
    public String mResName = "";

    public ThemeItem mThemeItem = null;
    public boolean mBottomButtonShowing;

    public boolean mFromLocal = false;
    public int mJumpSource = -1;

    public boolean mIsUpdateEnd = false;
    public boolean mHasPayed = false;
    public boolean mIsLoadFinished = false;

    public ResListUtils.ResListInfo mResListInfo = new ResListUtils.ResListInfo();

    public FooterStateController mFooterStateController = null;
    public DetailsPageBottomButtonView mBottomButtonView;
    public VThemeDivider mBottomDivider;
    public AccountService mAccountService = null;
    public boolean mIsExchange = false;

    public String mRedeemCode = "";

    public boolean mAuthorizeStarted = false;

    public boolean mIsMakeFont = false;
    public GetVipMemberLogin mVipMemberLoginTask = null;
    public LoadLocalDataTask mLoadLocalDataTask = null;
    public boolean mFooterShowing;
    public boolean mIsCancelDownLoad = false;
    public boolean mIsVipValid = false;

    public boolean mSupportTryUse = false;
    public final EffectEngineInstallTimeoutTask mInstallTimeoutTask;
    public long mLastClickTime = 0;
    public FoldStateTracker mFoldStateTracker;
    public boolean mHasRequestAuthorize;
    public boolean mFooterOverlap = false;
    public int mAuthorizeType;

    /**
     * These keys are compared against the from argument of updateLocalData.
     */
    public final int mRecommendLoadFrom;
    public final int mAuthorLoadFrom;
    public boolean mHideFooter = false;

    public void initBtnState(ThemeItem themeItem) {
        // A null item or context makes this a no-op. The item receives the page's update, payment,
        // exchange and redeem state before any branch reads it.
        if (themeItem != null && mContext != null) {
            String downloadPrice = themeItem.getPrice();
            String prePrice = themeItem.getPrePrice();
            int downloadingProgress = themeItem.getDownloadingProgress();

            themeItem.setDetailUpdateEnd(mIsUpdateEnd);
            themeItem.setHasPayed(mHasPayed);
            themeItem.setIsExchange(mIsExchange);
            themeItem.setRedeemCode(mRedeemCode);
            ThemeLog.v("ResBasePreview", "initBtnState " + themeItem.getFlagDownload() + ", "
                    + themeItem.getFlagDownloading() + ", progress:" + downloadingProgress + ", mIsCancelDownLoad=" + mIsCancelDownLoad
                    + ", downloadState=" + themeItem.getDownloadState() + " , mHasPayed:" + mHasPayed + ", price:" + downloadPrice
                    + ", prePrice:" + prePrice + ", newRight:" + mNewRight + ", oldRight:" + mOldRight + ", mIsExchange:" + mIsExchange
                    + ", mRedeemCode:" + mRedeemCode + ",name = " + themeItem.getName() + ", getHasUpdate: " + themeItem.getHasUpdate()
                    + ", isInnerRes = " + themeItem.getIsInnerRes());
            // On a foldable device that does not use the footer view, the bottom button view
            // replaces the footer. The footer is hidden, mFooterShowing is cleared and the method
            // returns here, so none of the inner, downloaded or undownloaded branches below run in
            // this layout.
            if (mBottomButtonView != null && CommonUtils2.getInstance().isFold() && !useFooterView()) {
                mBottomButtonView.initData(themeItem, true);
                updateGridSystem();
                mBottomButtonView.setVisibility(View.VISIBLE);
                mBottomButtonShowing = true;
                if (mBottomDivider != null) {
                    // The divider shows only while the list can still scroll down (direction 1),
                    // meaning content continues under the button bar.
                    mBottomDivider.setVisibility(mRecyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
                }
                mFooterView.setVisibility(View.GONE);
                mFooterShowing = false;

                if (mBasicInfoLayout != null) {
                    boolean show = false;
                    // Try-use is offered only when it is supported, the user has not paid, a
                    // VIP-free item is not covered by a valid VIP, the price is above zero, and
                    // the category is neither 12 nor 16. Otherwise false is passed, which also
                    // hides the bubble.
                    if (mSupportTryUse && !((themeItem.isVipFreeUse() && mIsVipValid) || mHasPayed)) {
                        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && themeItem.getCategory() != 12 && themeItem.getCategory() != 16) {
                            show = true;
                        }
                    }
                    mBasicInfoLayout.showTryUse(themeItem, show);
                    mBasicInfoLayout.showTryUseBubble(show);
                    mBasicInfoLayout.showUpdateResource(themeItem);
                }
                return;
            }
            if (mFooterView != null) {
                if (useFooterView()) {
                    if (mHideFooter) {
                        mFooterView.setVisibility(View.GONE);
                    } else {
                        mFooterView.setVisibility(View.VISIBLE);
                    }
                    // The flag is updated only when useFooterView() is true; otherwise it keeps
                    // its previous value.
                    mFooterShowing = !mHideFooter;
                    if (!mHideFooter) {
                        // Overlap is measured only while the footer is visible and decides the
                        // dividing line. A null basic info layout counts as no overlap.
                        mFooterOverlap = mBasicInfoLayout != null && ThemeUtils.checkViewOverlap(mBasicInfoLayout, mFooterView);
                        mFooterView.updateDividingLine(mFooterOverlap);
                    }
                }
            }

            // Inner resources always return from this branch, so the download, try-use and
            // purchase logic below never applies to them. A null controller returns before any
            // view is set.
            if (themeItem.getIsInnerRes()) {
                if (mFooterStateController == null) {
                    return;
                }
                // For res type 12, the using view wins when the package id matches the current use
                // id, before the edit-theme check is made.
                if (mResType == 12 && TextUtils.equals(themeItem.getPackageId(), ThemeUtils.getCurrentUseId(mResType, true, false))) {
                    ThemeLog.i("ResBasePreview", "initBtnState setInnerUsingView");
                    mFooterStateController.setInnerUsingView();
                } else if (ThemeUtils.supportEditTheme() && (mFromLocal || mJumpSource == 5 || ThemeUtils.isFromSystemLocal(mResListInfo))) {
                    // Res types 12 and 4 never get the edit-theme state; they fall back to the
                    // plain inner view.
                    if (mResType != 12 && mResType != 4) {
                        ThemeLog.i("ResBasePreview", "initBtnState setInnerNewEditTheme");
                        mFooterStateController.setInnerNewEditTheme();
                    } else {
                        ThemeLog.i("ResBasePreview", "initBtnState setInnerView");
                        mFooterStateController.setInnerView();
                    }
                } else {
                    ThemeLog.i("ResBasePreview", "initBtnState setInnerView");
                    mFooterStateController.setInnerView();
                }
                View leftButtonView = mFooterStateController.getLeftButton();
                View rightButtonView = mFooterStateController.getRightButton();

                ThemeUtils.setNightMode(leftButtonView, 0);
                ThemeUtils.setNightMode(rightButtonView, 0);
                // getIsInnerRes() is already true inside this branch, so only the null check on
                // the left button decides.
                if (themeItem.getIsInnerRes() && leftButtonView != null) {
                    if (FoldScreenUtils.foldAble) {
                        // On foldable screens the inner footer background is rounded and recolored
                        // at runtime. The radius comes from margin_23 through the icon manager.
                        // The color is theme_color in black-and-white night mode, otherwise the
                        // system color with theme_color as the fallback.
                        GradientDrawable newFooterBg = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                        float radius = ThemeAppIconManager.getInstance().getRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
                        newFooterBg.setCornerRadius(radius);
                        newFooterBg.setColor(ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? mContext.getColor(R.color.theme_color) : ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_color)));

                        leftButtonView.setBackground(newFooterBg);
                        if (leftButtonView instanceof RelativeFootItemView) {
                            ((RelativeFootItemView) leftButtonView).setTextColor(mContext.getColor(R.color.white));
                        }
                        styleFooterButtons(leftButtonView, rightButtonView);
                    } else {
                        leftButtonView.setBackgroundResource(R.drawable.res_preview_center_footer_bg_inner);
                    }
                }
                return;
            }

            // List type 15 is treated as downloaded even when the item's download flag is false.
            if (themeItem.getFlagDownload() || mListType == 15) {  // 已下载
                // An update that is already running reuses the downloading button state, ahead of
                // every downloaded view.
                if (themeItem.getHasUpdate() && themeItem.getFlagDownloading()) { //后台已经点击更新，正在更新的情况
                    initDownloadingBtnState(downloadingProgress, downloadPrice);
                } else {
                    if (mFooterStateController == null) {
                        return;
                    }
                    if (mIsMakeFont) {
                        mFooterStateController.setMakeFontDownloadedView(3);
                        mFooterStateController.hindStrokeShouSegmentation();
                    } else { //普通资源
                        // usb resource ids
                        String usbThemePackName = (String) UsbResParamUtil.getParam(mContext, "themePackageId", "");
                        String usbClockPackName = (String) UsbResParamUtil.getParam(mContext, "clockPackageId", "");
                        String usbClockBigPackName = (String) UsbResParamUtil.getParam(mContext, "clockBigPackageId", "");
                        String useIdStr = ThemeUtils.getCurrentUseId(mResType, true, true);
                        boolean isCurrentUseId;
                        // For list type 15, category 7 with a non-empty big clock package id, the
                        // current-use test compares that id instead of the item's own package id.
                        if (mThemeItem.getListType() == 15 && mThemeItem.getCategory() == 7 && !TextUtils.isEmpty(usbClockBigPackName)) {
                            isCurrentUseId = TextUtils.equals(usbClockBigPackName, useIdStr);
                        } else {
                            isCurrentUseId = TextUtils.equals(mThemeItem.getPackageId(), useIdStr);
                        }

                        // This can be true only for res type 12.
                        boolean isSkinCurrentUse = mResType == 12 && isCurrentUseId;
                        //更新试用状态
                        if (!mHasPayed && MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice()) && isCurrentUseId) {
                            mThemeItem.setIsTryUsing(true);
                        } else {
                            mThemeItem.setIsTryUsing(false);
                        }
                        // A pending update takes precedence over every try-use and purchase state
                        // below.
                        if (mThemeItem.getHasUpdate()) {
                            initUpdateBtnState(isSkinCurrentUse);
                        } else if (ThemeUtils.isTryuseRes(mNewRight)) {
                            if (mIsExchange) {
                                if (mHasPayed) {
                                    mFooterStateController.setLoadingView();
                                    BusinessAbilityHelper.startAuthorize(mAuthorizeType, mSubscribeUrl, mThemeItem, "own", mHasPayed);
                                } else if (isCurrentUseId) {
                                    mFooterStateController.setExchangeDownloadedTryUsingView(mThemeItem);
                                } else {
                                    mFooterStateController.setExchangeDownloadedView(mThemeItem);
                                }
                            } else if (mHasPayed) {  //已支付
                                mFooterStateController.setLoadingView();
                                BusinessAbilityHelper.startAuthorize(mAuthorizeType, mSubscribeUrl, mThemeItem, "own", mHasPayed);
                            } else if (mListType == 1 && !mAuthorizeStarted) {
                                mAuthorizeStarted = true;
                                mFooterStateController.setLoadingView();
                                BusinessAbilityHelper.startAuthorize(mAuthorizeType, mSubscribeUrl, mThemeItem, "own", mHasPayed);
                            } else if (isCurrentUseId) {
                                if (isVipRes()) {
                                    updateVipTip(View.VISIBLE);
                                    mFooterStateController.setChargeVipTryUsingView(mThemeItem);
                                } else {
                                    updateVipTip(View.GONE);
                                    if (mThemeItem.getListType() == 15) {
                                        if (mThemeItem.getPackageId().equals(usbThemePackName) || mThemeItem.getPackageId().equals(usbClockPackName)
                                                || (useIdStr.equals(usbClockBigPackName) && mThemeItem.getPackageId().equals(usbClockPackName))) {
                                            mFooterStateController.setChargeUsbStopTryUseView();
                                        } else {
                                            mFooterStateController.setChargeUsbStartTryUseView();
                                        }
                                    } else {
                                        mFooterStateController.setChargeTryUsingView(mThemeItem);
                                    }
                                }
                            } else {
                                if (isVipRes()) {
                                    updateVipTip(View.VISIBLE);
                                    mFooterStateController.setChargeVipTryuseDownloadedView(mThemeItem);
                                } else {
                                    updateVipTip(View.GONE);
                                    if (mListType == 15) {
                                        mFooterStateController.setChargeUsbStartTryUseView();
                                    } else {
                                        mFooterStateController.setChargeTryuseDownloadedView(mThemeItem);
                                    }
                                }
                            }
                        } else {
                            boolean resPurchased = false; //判断资源的所有权
                            // Price zero passes here (greater or equal), unlike the strictly
                            // positive test used for try-use, so free items also go through the
                            // ownership check.
                            boolean hasValidPrice = MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice());
                            if (hasValidPrice) {
                                // Ownership needs a nonzero verify flag and an open id equal to
                                // the account's. TextUtils.equals treats two nulls as equal, so
                                // with no account service an item whose open id is null also
                                // counts as purchased.
                                if (mThemeItem.getVerifyFlag() != 0 && TextUtils.equals(mThemeItem.getOpenId(), (mAccountService != null ? mAccountService.getAccountInfo("openid") : null))) {
                                    resPurchased = true;
                                }
                            }
                            // 已下载，未拥有
                            if (hasValidPrice && !resPurchased) {
                                if (mHasPayed) {
                                    // Without a signed-in open id, a paid item stays on the
                                    // not-owned downloaded view, because the authorize call needs
                                    // an account.
                                    if (TextUtils.isEmpty(mAccountService != null ? mAccountService.getAccountInfo("openid") : null)) {
                                        mFooterStateController.setChargeOwnDownloadedView(mThemeItem);
                                    } else {
                                        mFooterStateController.setLoadingView();
                                        BusinessAbilityHelper.startAuthorize(mAuthorizeType, mSubscribeUrl, mThemeItem, "own", mHasPayed);
                                    }
                                } else if (mIsExchange) {
                                    if (mIsUpdateEnd) { //兑换完成
                                        mFooterStateController.setExchangeOwnDownloadedView(mThemeItem);
                                    } else { //兑换未完成
                                        mFooterStateController.setLoadingView();
                                    }
                                } else if (mListType == 1 && !mAuthorizeStarted) {
                                    mAuthorizeStarted = true;
                                    mFooterStateController.setLoadingView();
                                    BusinessAbilityHelper.startAuthorize(mAuthorizeType, mSubscribeUrl, mThemeItem, "own", mHasPayed);
                                }  else if (TextUtils.isEmpty(mAccountService != null ? mAccountService.getAccountInfo("openid") : null)) {
                                    mFooterStateController.setChargeOwnDownloadedView(mThemeItem);
                                } else {
                                    // mHasRequestAuthorize limits this fallback to a single
                                    // authorize request. Unlike the other authorize paths, it
                                    // leaves the current footer view as it is rather than
                                    // switching to loading.
                                    if (!mHasRequestAuthorize) {
                                        BusinessAbilityHelper.startAuthorize(mAuthorizeType, mSubscribeUrl, mThemeItem, "own", mHasPayed);
                                        mHasRequestAuthorize = true;
                                    }
                                }
                            } else {
                                // The skin-specific view needs the controller to be a
                                // FooterViewStateUpdater. Otherwise res type 12 falls through to
                                // the edit-theme and default checks.
                                if (mResType == 12 && SharedPrefUtils.getOnlineSwitchState() && mFooterStateController instanceof FooterViewStateUpdater) {
                                    ((FooterViewStateUpdater) mFooterStateController).setSyriBexDownloadedView(isSkinCurrentUse);
                                } else if (ThemeUtils.isOldOfficalTheme(mThemeItem) && ThemeUtils.supportEditTheme() && (mFromLocal || ThemeUtils.isFromSystemLocal(mResListInfo))) {
                                    mFooterStateController.setDownloadedNewEditThemeThree(3);
                                } else if (ThemeUtils.isEditThemeOnline(mThemeItem) && ThemeUtils.supportEditTheme()) {
                                    mFooterStateController.setDownloadedNewEditThemeTwo(3);
                                } else {
                                    mFooterStateController.setDownloadedView(3);
                                }
                            }
                        }
                        // Runs after every non-font downloaded state, including the branches that
                        // only start authorization.
                        updateFootButtonsColor();
                    }
                }
            } else {
                if (themeItem.getFlagDownloading()) {
                    initDownloadingBtnState(downloadingProgress, downloadPrice);
                } else { //未下载
                    // In the not-downloaded path, the flag passed to initUpdateBtnState is true
                    // for every res type 12 item, with no current-use comparison like the one in
                    // the downloaded path.
                    boolean isMadeFontCurrentUse = mResType == 12;
                    if (themeItem.getHasUpdate()) {
                        initUpdateBtnState(isMadeFontCurrentUse);
                    } else {
                        initUndownloadedBtnState();
                    }
                }
            }
        }
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> outOnlines, int from) {
        // One callback serves both the recommend and author loads, and from tells them apart. A
        // value matching neither is ignored, and only visible lists are refreshed.
        if (from == mRecommendLoadFrom) {
            if (mRecommendLayout != null && mRecommendLayout.getVisibility() == View.VISIBLE && mRecommendAdapter != null) {
                mRecommendAdapter.notifyDataSetChanged();
            }
        } else if (from == mAuthorLoadFrom) {
            if (mAuthorLayout != null && mAuthorLayout.getVisibility() == View.VISIBLE) {
                RecyclerView.Adapter adapter = mAuthorLayout.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClickContinueDownloadEvents() {
        // Returns without any action when checkNetworkConnected() is false.
        if (!checkNetworkConnected()) return;

        // The booking flag is cleared before the mobile-data check. It therefore stays cleared
        // even when checkMobileDialog returns false and the download does not continue.
        mThemeItem.setBookingDownload(false);
        boolean onlyWifi = true;
        // Reporting and continueDownload run only when checkMobileDialog returns true.
        if (checkMobileDialog(onlyWifi)) {
            if (mResType == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(mThemeItem, 7);
            } else {
                VivoDataReporter.getInstance().reportPreviewContinueBtnClick(mResType, mResId);
            }
            continueDownload(true);
        }
    }
}
