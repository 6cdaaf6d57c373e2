package com.evmerel.theme.overseas;
import account2.VivoAccountManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import apply.ApplyFlagUtils;

import billing.GoogleProductInfo;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.label.LabelListener;
import com.evmerel.theme.label.ResPreviewLabelViewHolder;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.RecommendUtils;
import com.evmerel.theme.utils.SnackbarUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ImmersionDialog;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResInsertedBannerLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;
import com.vivo.ad.overseas.nativead.NativeAdLoader;
import com.vivo.ad.overseas.nativead.base.BaseAdWrap;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

import event.ResDownloadEvent;
import event.SliderEventMsg;

import org.greenrobot.eventbus.EventBus;

import io.github.iamyours.flingappbarlayout.AppBarLayout;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import app.price.MathUtils;
import util.OrientationUtils;
import util.NetworkUtils2;
import util.ResExchangeManager;
import app.util.LogUtils2;

/**
 * Overseas wallpaper preview screen. It handles purchase callbacks for both order flows (the plain
 * one and the "70" one), T-coin mixed payment, full-screen toggling, ad lifecycle and exposure
 * reporting.
 */
public class WallpaperPreviewOverseas extends FragmentActivity implements
        ResPreviewReceiverManager.PreviewCallback,
        ThemeDialogManager.DialogManagerListener,
        com.evmerel.theme.payment.utils.PaymentManager.PaymentCallback,
        ResExchangeManager.ResExchangeListener,
        ResDeleteManager.ResDeleteListener,
        LoadLocalDataTask.Callbacks,
        FooterManager.ButtonActionListener,
        AppBarLayout.b_2,
        WallpaperAppBarLayoutBehavior.Callback,
        View.OnClickListener,
        ResPreviewBasicInfoLayout.Listener,
        GetTiconNumberTask.Callback,
        LabelListener,
        RechargeLayout.RechargeListener {

    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();
    /**
     * Static, so the retry count is shared by every instance and is not reset when the screen is
     * recreated. It goes back to 0 only after the limit is reached.
     */
    private static int PRICEERROR_NUM = 0;
    private static int PRICEERROR_NUM_MAX = 3;
    private String loadType;
    private AdListenerImpl mAdListener;
    private AdListenerImpl mAdListenerTwo;
    private Context mContext;
    private NativeAdLoader mNativeAd;
    private NativeAdLoader mNativeAdTwo;
    private ImmersionDialog mReChargeDialog;
    public ThemeItem mThemeItem;
    private VivoNativeAdView nativeAdView;
    private VivoNativeAdView nativeAdViewTwo;
    private NativeAdWrap nativeAdWrap;
    private NativeAdWrap nativeAdWrapTwo;

    public EasyDragViewPager mViewPager = null;

    protected TextView tvActualBasedGoogle = null;
    protected ResInsertedBannerLayout mResInsertedBannerLayout = null;
    private RecommendUtils mRecommendUtils = null;
    public ArrayList<ThemeItem> mList = new ArrayList<>();
    private ArrayList<ButtonState> mLastBtnState = new ArrayList<>();
    private boolean mIsFullScreen = false;
    private boolean mIsOverseas = false;
    private boolean mHasPayed = false;
    private boolean mPriceError = false;
    private boolean mIsFirstOnResume = true;
    public ThemeDialogManager mDialogManager = null;
    public com.evmerel.theme.payment.utils.PaymentManager mPaymentManager = null;
    private ResListUtils.ResListInfo mResListInfo = null;
    private SliderEventMsg mSliderEventMsg = null;
    private String mResId = "";
    private String mCpOrderNumber = "";
    private String mOrderNumber = "";
    private String mAccessKey = "";
    private String mNotifyUrl = "";
    private String mSign = "";
    private long mLastVisiableTime = 0;
    private int mResType = 9;
    private int mPos = 0;
    private String mVersion = "";
    private String mMethod = "";
    private String mTimestamp = "";
    private String mSigntype = "";
    private String mBizContent = "";
    protected String tBalance = "-1";
    private ResPreviewLabelViewHolder labelViewHolder = null;
    private BaseAdWrap firstAdWrap = null;
    protected boolean needCheckbought = false;
    protected boolean supportADShow = false;
    protected boolean isAccessTopAds = false;
    protected boolean isAccessBottomAds = false;
    public boolean isMixPay = false;
    private boolean isShowDiscount = false;
    private com.evmerel.theme.ad.AdManager mManager = null;
    private GoogleProductInfo mGoogleProductInfo = null;

    /**
     * If the item's price is above zero, this starts the overseas checkout with the signed order
     * fields. A free item skips payment and downloads straight away as "own".
     */
    public void onOverseasPayOrderSuccess(String globalTradeNumber, String accesskey, String notifyUrl, String sign) {
        LogUtils2.i(TAG, "onOverseasPayOrderSuccess");
        if (mPaymentManager == null || isFinishing()) {
            return;
        }

        if (mThemeItem == null) {
            return;
        }

        mPriceError = false;

        mCpOrderNumber = globalTradeNumber;
        mAccessKey = accesskey;
        mNotifyUrl = notifyUrl;
        mSign = sign;

        if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            mPaymentManager.startPaymentOverseas(this, mCpOrderNumber, mAccessKey, mNotifyUrl, mSign, mThemeItem);
        } else {
            startDownloadRes("own", mThemeItem.getHasUpdate());
        }
    }

    @Override
    public void onOverseasPayOrderSuccess70(String version, String method, String timestamp, String signtype, String bizContent, String sign) {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }

        mPriceError = false;

        mVersion = version;
        mMethod = method;
        mTimestamp = timestamp;
        mSigntype = signtype;
        mBizContent = bizContent;
        mSign = sign;

        // A mixed payment (T-coin plus Google) needs only the item. A full payment also passes the
        // signed order fields and the request source from mResListInfo.
        if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            if (isMixPay) {
                mPaymentManager.startPaymentOverseas70(mThemeItem);
            } else {
                mPaymentManager.startPaymentOverseas70( this, mVersion, mMethod, mTimestamp, mSigntype, mBizContent, mSign, mThemeItem, mResListInfo.pfrom,mResListInfo.requestItem);
            }
        } else {
            startDownloadRes("own", mThemeItem.getHasUpdate());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIsOverseas) {
            this.reportPreviewLeaveOversea();
        }
        if (labelViewHolder != null) {
            labelViewHolder.reportLableExposeData();
        }
    }

    @Override
    public void onPayClick() {
        hideRechargeDialog();
        LogUtils2.d(TAG, "pay btn click, start create google order~!");
        // Order type 2 builds a Google order. It uses the product info that onSearchSuccess
        // stored, so it relies on that callback having run first.
        mPaymentManager.startLoadPayOrder(mThemeItem, this, 2, mGoogleProductInfo, this, mResListInfo.requestItem);
    }

    @Override
    public void onPayFailed(String currentStatus) {
        LogUtils2.i(TAG, "onPayFailed");
    }

    @Override
    public void onPayOrderFailed() {
        if (mPaymentManager == null || isFinishing() || mThemeItem == null) {
            return;
        }
        LogUtils2.i(TAG, "onPayOrderFailed");
        mPriceError = false;
        // Free items have no payment to fail, so the snackbar appears only for paid ones. Buttons
        // are refreshed either way.
        if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            LogUtils2.d(TAG, "SnackbarTag onPayOrderFailed: showPayOrderFailedSnackbar");
            SnackbarUtils.showPayOrderFailedSnackbar(findViewById(android.R.id.content));
        }

        updateBtnState();
    }

    @Override
    public void onPayOrderPending(boolean checkIsBought) {
        // The pending time is saved and needCheckbought is set so that onResume asks again whether
        // the item was bought. With checkIsBought, the Google service is also started now to check
        // right away.
        ThemeUtils.savePayOrderPendingTime(String.valueOf(mResType), mResId);
        needCheckbought = true;
        if (checkIsBought) { 
            if (mPaymentManager != null) {
                mPaymentManager.initGoogleService(this, mThemeItem, true, this, mResListInfo.requestItem);
            }
        }
    }

    @Override
    public void onPayOrderPriceError() {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }

        LogUtils2.i(TAG, "onPayOrderPriceError");
        mPriceError = true;

        // Retries by reloading online info while the count is below the limit. With a limit of 3,
        // the first three price errors reload. The fourth resets the counter, clears the error
        // flag, closes the pay dialog and shows the failure snackbar.
        if (PRICEERROR_NUM < PRICEERROR_NUM_MAX) {
            PRICEERROR_NUM++;
            startLoadOnlineInfo();
        } else {
            PRICEERROR_NUM = 0;
            mPriceError = false;
            mPaymentManager.dismissPayDialog();

            LogUtils2.d(TAG, "SnackbarTag onPayOrderPriceError: showPayOrderFailedSnackbar");
            SnackbarUtils.showPayOrderFailedSnackbar(findViewById(android.R.id.content));
        }
    }

    public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey) {
        if (mPaymentManager == null || isFinishing() || mThemeItem == null) {
            return;
        }
        LogUtils2.i(TAG, "onPayOrderSuccess");
        mPriceError = false;
        mCpOrderNumber = cpOrderNumber;
        mOrderNumber = orderNumber;
        mAccessKey = accessKey;
        if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            mPaymentManager.startPayment(this, mOrderNumber, mAccessKey, mThemeItem);
        } else {
            startDownloadRes("own", mThemeItem.getHasUpdate());
        }
    }

    @Override
    public void onPaySuccess() {
        LogUtils2.i(TAG, "onPaySuccess");
        if (mPaymentManager == null || isFinishing() || mThemeItem == null) {
            return;
        }
        mHasPayed = true;
        // autoDownload() decides whether a successful payment downloads immediately. Otherwise
        // only the buttons change to their bought state.
        if (autoDownload()) {
            startDownloadRes("own", mThemeItem.getHasUpdate());
        } else {
            updateBtnState();
        }
    }

    @Override
    public void onPopDialogResult(ThemeDialogManager.DialogResult dialogResult, TextView btn) {
        if (isFinishing() || mViewPager == null || mList == null) {
            return;
        }
        // Only a long-click delete result cancels a download, and only while this item is still
        // downloading.
        if (ThemeDialogManager.DialogResult.LONGCLICK_DELETE_DOWNLOAD == dialogResult && mThemeItem != null && mThemeItem.getFlagDownloading()) {
            startCancelDownload();
        }
        if (btn != null && mThemeItem != null) {
            // The last argument to the report is false when the button text contains the "use"
            // string and true for any other button.
            if (btn.getText().toString().contains(NetworkUtils2.checkWlanString(ThemeApp.getInstance().getString(R.string.use)))) {
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailLongButtonClick(mThemeItem.getCategory(), getFromTypeOversea(), mThemeItem.getResId(), false);
            } else {
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailLongButtonClick(mThemeItem.getCategory(), getFromTypeOversea(), mThemeItem.getResId(), true);
            }
        }
    }

    @Override
    public void onRemoveLoadingView() {
        removeLoadingView();
        updateBtnState();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownloadEvent event) {
        LogUtils2.i(TAG, "onResDownLoadEvent");
        // Download events for other items are ignored. Both the package id and the category must
        // match this item.
        if (!TextUtils.equals(event.packageId, mThemeItem.getPackageId()) || event.category != mThemeItem.getCategory()) {
            return;
        }
        if (event.success) {
            VivoDataReporter.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "complete");
            VivoDataReporterOverseas.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "complete");
        } else {
            VivoDataReporter.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "failed");
            VivoDataReporterOverseas.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "failed");
        }

    }

    @Override
    protected void onResume() {
        LogUtils2.i(TAG, "onResume");
        super.onResume();
        if (mIsOverseas) {
            // Clearing the last button state makes the next exposure check report every visible
            // button again.
            this.mLastBtnState.clear();
            mLastVisiableTime = System.currentTimeMillis();
        }
        handleLoginResult();

        // Confirms the purchase again after onPayOrderPending set needCheckbought or a pending
        // time was saved.
        if(ThemeUtils.isNeedCheckbought(needCheckbought, String.valueOf(mResType), mResId)) {
            checkBought(true);
            if (mPaymentManager != null) {
                mPaymentManager.setGoogleOrderCheckCallBack(isSuccess -> onGoogleOrderChecked(isSuccess));
            }
        }
        // Status bar, navigation gesture bar and dialog height are adjusted only on the first
        // resume.
        if (mIsFirstOnResume) {
            ThemeUtils.adaptStatusBar(this);
            initNaviGestureBarLayout();
            mIsFirstOnResume = false;
            adjustCurrentDialogBottomHeight();
        }

        // The Google price note is shown only for paid items, and hidden in full screen along with
        // the other controls.
        if (mThemeItem != null && MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            if (mIsFullScreen) {
                tvActualBasedGoogle.setVisibility(View.GONE);
            } else {
                tvActualBasedGoogle.setVisibility(View.VISIBLE);
            }
        }

        if(mManager != null) {
            mManager.updateBtnStatus(nativeAdView , 0);
            mManager.updateBtnStatus(nativeAdViewTwo, 1);
        }
    }

    @Override
    public void onSearchException() {
        HashMap<String, String> jumpParamMap = new HashMap<>();
        jumpParamMap.put("themetype", String.valueOf(mResType));
        jumpParamMap.put("resid", mResId);
        jumpParamMap.put("pop_name", "2");
        jumpParamMap.put("efrom", "1");

        mDialogManager.showCanNotPayDialog(mContext, TAG, jumpParamMap, new ThemeDialogManager.DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                hideRechargeDialog();
            }
        });
    }

    @Override
    public void onSearchSuccess(boolean isSuccess, GoogleProductInfo googleProductInfo) {
        if (isSuccess) {
            try {
                removeLoadingView();
                showReChargeDialog(googleProductInfo);
                // The product info is kept only after the dialog was built without an exception.
                // onPayClick uses it to create the order.
                mGoogleProductInfo = googleProductInfo;
                mReChargeDialog.show();
                VivoDataReporterOverseas.getInstance().reportPayDialogExpose("1", "1");
            } catch (Exception e) {
                LogUtils2.d(TAG, "Exception from showReChargeDialog: " + e);
            }
        }

    }

    public void onSingleClick() {
        long lastClickTime = ApplyFlagUtils.getViewTime(this);
        long viewTime = System.currentTimeMillis();
        // The time is stored before the check. A steady run of taps less than 500 ms apart keeps
        // pushing the window forward, so every tap after the first is ignored.
        ApplyFlagUtils.setViewTime(this, viewTime);
        // Ignore taps that come within 500 ms of the previous one
        if (viewTime - lastClickTime < 500) {
            return;
        }
        mIsFullScreen = !mIsFullScreen;
        mSliderEventMsg.setFullScreen(mIsFullScreen);
        toggleActionBar(mIsFullScreen);
        toggleOperatorAreaView(mIsFullScreen);
        EventBus.getDefault().post(mSliderEventMsg);
        if (mIsOverseas) {
            if (mIsFullScreen) {
                // Buttons are hidden in full screen, so an empty list is reported as the current
                // exposure.
                this.reportBtnExposeIfNeededOversea(new ArrayList<ButtonState>());
            } else {
                this.reportBtnExposeIfNeededOversea(getCurBtnList());
            }
        }
    }

    @Override
    public void onSkVerifyFail() {
        mPriceError = false;
        // After an authorization failure the stored account is dropped and the user is sent to
        // sign in again.
        VivoAccountManager.getInstance().resetAccountInfo();
        VivoAccountManager.getInstance().toVivoAccount(this);
        updateBtnState();
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.tip_account_auth_fail);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTollCountryVerifyFail() {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        updateBtnState();
        ToastUtils.showToast(this, R.string.tip_verify_country_fail);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils2.d(TAG, "onWindowFocusChanged: hasFocus = "+hasFocus+" ;mIsFullScreen = "+mIsFullScreen);
        initNaviGestureBarLayout();
        // Each time the window regains focus, system bars are hidden or shown again to match the
        // current full-screen state.
        if (hasFocus) {
            if (mIsFullScreen) {
                hideSystemUI();
            } else {
                showSystemUI();
            }
        }

    }

    @Override
    public void queryTicon(String account, boolean isShowDiscount) {
        this.isShowDiscount = isShowDiscount;
        // A balance that cannot be parsed counts as "0", which sends the flow into the
        // mixed-payment branch.
        try {
            Float.valueOf(account);
        } catch (NumberFormatException e) {
            account = "0";
        }
        LogUtils2.d(TAG, "queryTicon: account = " + account+" ;price = "+mThemeItem.getPrice());

        this.tBalance = account;
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", mThemeItem.getResId());
        mThemeItem.setPayProcessType(1);
        // With price 5: a balance of 5 or more gives loadType "3", and a negative balance (such as
        // the default "-1") gives "4". Both take this branch, and a T-coin order (type 3) is
        // started only when running overseas. A balance of 0 gives "4" and a balance of 2 gives
        // "1". Both of those go to mixed Google pay.
        if (MathUtils.numAEqualsOrBiggerNumB(this.tBalance, mThemeItem.getPrice())
                || MathUtils.isFloatLessThanZero(this.tBalance)) {
            if(ThemeUtils.isOverseas()){
                if(MathUtils.numAEqualsOrBiggerNumB(this.tBalance, mThemeItem.getPrice())){
                    loadType = "3";
                }else{
                    loadType = "4";
                }
                mPaymentManager.startLoadPayOrder(mThemeItem, this, 3, null,null, mResListInfo.requestItem);
                params.put("tcoin_full", "1");
            }
            // Cleared even when no order was started, so a later onOverseasPayOrderSuccess70 takes
            // the full-payment path.
            isMixPay = false;
        } else {
            updateBtnState();

            if(MathUtils.isFloatEqualsZero(this.tBalance)){
                loadType = "4";
            }else{
                loadType = "1";
            }
            params.put("tcoin_full", "0");
            mPaymentManager.onCallPureGooglePay(this.tBalance, this,this, mThemeItem, mResListInfo.requestItem);
            isMixPay = true;
        }
        updateBtnState();
        VivoDataReporterOverseas.getInstance().reportResBuynowButtonClick("007|010|01|102",params);
    }

    @Override
    public void refreshExpose() {
        // Recommendation exposure is skipped while OrientationUtils.sSuppressExpose is set. The
        // banner exposure below is not affected.
        if(this.mRecommendUtils != null && !OrientationUtils.sSuppressExpose) {
            this.mRecommendUtils.reportRecommendExposeData();
            this.mRecommendUtils.reportAuthorOtherResource();
        }
        if(this.mResInsertedBannerLayout != null && this.mThemeItem != null) {
            this.mResInsertedBannerLayout.reportExposeForPreview(mThemeItem.getPreviewBannerList());
        }
    }

    /**
     * Every field is nulled after it is destroyed, so calling this again does nothing for the
     * parts already released.
     */
    public void releaseAd() {
        this.mAdListener = null;
        if(this.mNativeAd != null) {
            this.mNativeAd.destroy();
            this.mNativeAd = null;
        }
        this.mAdListenerTwo = null;
        if(this.mNativeAdTwo != null) {
            this.mNativeAdTwo.destroy();
            this.mNativeAdTwo = null;
        }
        if(this.nativeAdWrap != null) {
            this.nativeAdWrap.destroy();
            this.nativeAdWrap = null;
        }

        if(this.nativeAdWrapTwo != null) {
            this.nativeAdWrapTwo.destroy();
            this.nativeAdWrapTwo = null;
        }

        if(firstAdWrap != null) {
            firstAdWrap.destroy();
            firstAdWrap = null;
        }

        // Each ad view is destroyed before its children are removed.
        if(nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView.removeAllViews();
            nativeAdView = null;
        }

        if(nativeAdViewTwo != null) {
            nativeAdViewTwo.destroy();
            nativeAdViewTwo.removeAllViews();
            nativeAdViewTwo = null;
        }

        // The manager listener is released only when ads are supported and a top or bottom slot
        // was accessed.
        if(supportADShow && (isAccessTopAds || isAccessBottomAds) && mManager != null) {
            mManager.releaseListener();
        }
    }
}
