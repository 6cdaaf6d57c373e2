/*
 * Runs the checkout screen of the payment SDK: it reads trade parameters from the launching
 * intent, checks the pay type and method, then starts either a front-pay request or the helper's
 * trade flow. The presenter answers through the CheckoutView callbacks, which open the pay dialog
 * or the combined-payment dialog, or launch a Play Billing purchase when the pay type is the
 * Google one. The Activity and the shared BillingManager listener pass state through
 * mResultStatus, mAccountBalance, mPayOrderInfo and the two dialog fields. The result is reported
 * once, to the SdkManager pay callback in onDestroy, where the BillingManager listener and loading
 * text are also cleared.
 */
package com.vivo.googlepay.sdk.mvp.view;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import billing.BillingManager;

import exit.ExitHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.googlepay.sdk.R;
import com.vivo.googlepay.sdk.bean.ChnsInfo;
import com.vivo.googlepay.sdk.bean.CombPaymentInfo;
import com.vivo.googlepay.sdk.bean.PayMethodDetail;
import com.vivo.googlepay.sdk.bean.PayOrderInfo;
import com.vivo.googlepay.sdk.bean.PayTradeInfo;
import com.vivo.googlepay.sdk.bean.PaymentItem;
import com.vivo.googlepay.sdk.bean.response.CombPaymentInfoResponse;
import com.vivo.googlepay.sdk.bean.response.PayTradeInitResponse;
import com.vivo.googlepay.sdk.mvp.base.BaseActivity;
import com.vivo.googlepay.sdk.open.PayCallback;
import com.vivo.googlepay.sdk.open.PayInfo;
import com.vivo.googlepay.sdk.open.SerializableMap;
import com.vivo.googlepay.sdk.widget.LoadingView;

import base.PayBase;

import contract.CheckoutView;

import dialog.CombPayDialog;
import dialog.PayDialog;

import util.DebugLogger;
import common.DeviceUtils;
import com.evmerel.theme.utils.ToastUtils;

import core.SdkManager;

import pay.core.net.data.error.DataLoadError;

import presenter.PayHelper;
import presenter.PayResponseCallback;

import utils.PayUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收银台页面
 */
public class CheckoutActivity extends BaseActivity implements CheckoutView {
    private static final String TAG = "CheckoutActivity";

    /**
     * Bound to the main looper so the delayed exit posted by the pay dialog listener runs on the
     * UI thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Created in initListeners with this Activity; onDestroy clears its mActivity reference.
     */
    public PayHelper mPayHelper;

    public PayDialog mPayDialog;
    public CombPayDialog mCombPayDialog;
    public BillingManager mBillingManager;

    /**
     * Filled from params in initExtras and read by every later step: the request map, the dialogs,
     * refunds and the balance check.
     */
    public final PayTradeInfo mPayTradeInfo = new PayTradeInfo();
    /**
     * Set only by onPayTradeInitSuccess, so it stays null on the front-pay path, where dialogs and
     * refunds are given null or use the front-pay refund instead.
     */
    public PayOrderInfo mPayOrderInfo;
    /**
     * Starts at 101 and is set to 102 or 105 along the failure, success and balance paths;
     * whatever value it holds when the Activity is destroyed is the one reported to the pay
     * callback.
     */
    public int mResultStatus = 101;
    public String mPostLoadingTxt;
    public boolean mGooglePay;
    /**
     * Formatted balance sent with the result in onDestroy; it is set only on the 105 paths and in
     * the balance check.
     */
    public String mAccountBalance;
    public ViewGroup mContainerLayout;
    /**
     * Both this flag and mGooglePay are false for the account-pay and coin-pay types; those two
     * types take the plain PayDialog path.
     */
    public boolean mFrontPay;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_checkout_layout;
    }

    @Override
    public void initViews() {
        mContainerLayout = (ViewGroup) findViewById(R.id.checkout_layout);
    }

    /**
     * Depends on params already being filled from the intent; if the pay type is not one of the
     * four accepted values, the Activity finishes with status 102 before any request is sent.
     */
    @Override
    public void initExtras() {
        // Reads params, which prepareData fills from the "params" intent extra.
        mPayTradeInfo.fromMap(params);
        String payType = mPayTradeInfo.getPayType();
        String payMethod = mPayTradeInfo.getMethod();
        DebugLogger.info(TAG, "initializeSettings appId = " + mPayTradeInfo.getAppId() +
                ", payType = " + payType + ", payMethod = " + payMethod + ", bizContent = " + mPayTradeInfo.getBizContent() +
                ", postLoadingTxt = " + mPayTradeInfo.getPostLoadingTxt());
        if (!"SDK_GOOGLE_PAY".equals(payType) && !"BIZ_ACCOUNT_PAY".equals(payType)
                && !"V_COIN_PAY".equals(payType) && !"BIZ_ACCOUNT_FRONT_PAY".equals(payType)) {
            DebugLogger.error(TAG, "unknown payType");
            mResultStatus = 102;
            finish();
            return;
        }
        mGooglePay = "SDK_GOOGLE_PAY".equals(payType);
        mFrontPay = "BIZ_ACCOUNT_FRONT_PAY".equals(payType);
        mPostLoadingTxt = mPayTradeInfo.getPostLoadingTxt();
        // Front pay must come with the front-pay method string and every other type with the
        // trade-create string; a mismatch in either direction finishes with 102.
        if ((mFrontPay && !"exvivopay.trade.appfrontpay".equals(payMethod)) ||
                (!mFrontPay && !"exvivopay.app.trade.create".equals(payMethod))) {
            DebugLogger.error(TAG, "Params error, " +
                    "payMethod and payType mismatch");
            mResultStatus = 102;
            finish();
        }
    }

    @Override
    public void prepareData() {
        try {
            // A missing extras bundle, or a "params" value of another type, is caught and logged;
            // params then keeps its previous value and the null check below returns.
            SerializableMap serializableMap = (SerializableMap) (getIntent().getExtras()).get("params");
            if (serializableMap != null) {
                params = serializableMap.getMap();
            }
        } catch (Exception e) {
            DebugLogger.info(TAG, e.getMessage());
        }
        if (params == null) {
            return;
        }
        String sdkVerCode = params.get("sdkVerCode");
    }

    /**
     * The front-pay branch sends a signed request built field by field from the trade info and
     * shows loading first; other types hand the whole trade info to startPay. The listener on the
     * shared BillingManager is installed after the request is sent, and its callbacks arrive later
     * from billing events.
     */
    @Override
    public void initListeners() {
        mBillingManager = BillingManager.getInstance();
        mPayHelper = new PayHelper(this);
        if (mFrontPay) {
            PayTradeInfo payTradeInfo = mPayTradeInfo;
            mPayHelper.showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("appId", payTradeInfo.getAppId());
            params.put("openid", payTradeInfo.getOpenId());
            params.put("token", payTradeInfo.getUserToken());
            params.put("sign", payTradeInfo.getSign());
            params.put("signType", payTradeInfo.getSignType());
            params.put("version", payTradeInfo.getVersion());
            params.put("method", payTradeInfo.getMethod());
            params.put("timestamp", payTradeInfo.getTimestamp());
            params.put("bizContent", payTradeInfo.getBizContent());
            DebugLogger.info(PayBase.TAG, "fontPay bizContent = " + payTradeInfo.getBizContent());
            // The PayResponseCallback wraps mPayHelper, so the server answer comes back through
            // the helper into the CheckoutView callbacks below.
            PayUtils.request(PayUtils.ApiPath.FONT_PAY, params, new PayResponseCallback(mPayHelper));
        } else {
            mPayHelper.startPay(mPayTradeInfo);
        }
        mBillingManager.loadingText = mPostLoadingTxt;
        mBillingManager.listener = new BillingManager.Listener() {
            @Override
            public void onBillingClientSetupFinished() {
                DebugLogger.info(TAG, "onBillingClientSetupFinished: ");
            }

            @Override
            public void onBillingConnectFailed() {
                DebugLogger.info(TAG, "onBillingConnectFailed: ");
                // Depends on mCombPayDialog having been created by one of the dialog paths before
                // billing reports a failure.
                mCombPayDialog.hideLoadingWithoutResult();
                // Front pay has no PayOrderInfo, so its refund needs only the trade info; other
                // types also pass the order from onPayTradeInitSuccess.
                if (mFrontPay) {
                    mPayHelper.orderRefundFont(mPayTradeInfo);
                } else {
                    mPayHelper.orderRefund(mPayTradeInfo, mPayOrderInfo);
                }
            }

            @Override
            public void onAcknowledgePurchaseResponse(int responseCode, BillingResult billingResult) {
                DebugLogger.info(TAG, "onAcknowledgePurchaseResponse: responseCode = " + responseCode);
                // A timeout or a disconnect is treated as a lost connection and goes to the refund
                // path, but only while the Activity is not finishing; if it is finishing, the code
                // falls through to the result display below.
                if ((responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT ||
                        responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) &&
                        !isFinishing()) {
                    mCombPayDialog.hideLoadingWithoutResult();
                    onBillingConnectFailed();
                    return;
                }
                if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    DebugLogger.info(TAG, "onAcknowledgePurchaseResponse: pay cancel ");
                    mResultStatus = 101;
                    mCombPayDialog.hideLoadingWithoutResult();
                    CheckoutActivity.this.finish();
                    return;
                }
                // The status becomes 102 for any code outside the listed set, and also for
                // ITEM_NOT_OWNED; for the other listed codes it keeps its current value. For
                // example, SERVICE_UNAVAILABLE leaves 101 in place, while ITEM_NOT_OWNED sets 102.
                if (responseCode != BillingClient.BillingResponseCode.SERVICE_TIMEOUT &&
                        responseCode != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED &&
                        responseCode != BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED &&
                        responseCode != BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE &&
                        responseCode != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE &&
                        responseCode != BillingClient.BillingResponseCode.ERROR &&
                        responseCode != BillingClient.BillingResponseCode.DEVELOPER_ERROR &&
                        responseCode != BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                    mResultStatus = 102;
                } else if (responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                    mResultStatus = 102;
                }
                mCombPayDialog.showResultAndFinish(responseCode, CheckoutActivity.this);
            }
        };
    }

    /**
     * Only the Google pay type acts on this callback; for other types it does nothing except hide
     * loading.
     */
    @Override
    public void onQueryCombinePaymentSuccess(CombPaymentInfoResponse response) {
        hideLoading();
        if (mGooglePay) {
            List<ChnsInfo> chnsInfos = response.getCombPaymentInfo().getChnsInfoList();
            // Only the first channel entry is used; its pay order number ties the Play purchase to
            // the server order.
            if (chnsInfos != null && chnsInfos.size() > 0) {
                ChnsInfo chnsInfo = chnsInfos.get(0);
                BillingManager billingManager = mBillingManager;
                String sku = mPayTradeInfo.getSku();
                String payOrderNum = chnsInfo.getPayOrderNum();
                // The product must already be in the manager's product map under the trade's sku;
                // if it is missing, the purchase is reported as failed with a null result and no
                // flow is launched.
                ProductDetails productDetails = billingManager.productDetailsMap.get(sku);
                if (productDetails == null) {
                    DebugLogger.error("PlayBillingManager", "\u6ca1\u6709\u67e5\u8be2\u5230\u5bf9\u5e94skuDetails");
                    billingManager.notifyPurchaseResult(null, false);
                } else {
                    ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails).build());
                    // the pay order number is passed as both obfuscated ids of the flow
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .setObfuscatedAccountId(payOrderNum).setObfuscatedProfileId(payOrderNum).build();
                    BillingResult billingResult = billingManager.billingClient.launchBillingFlow(this, flowParams);
                    // Zero is the Play Billing OK code; any other value means the flow did not
                    // open, so the failure goes to notifyPurchaseResult with the billing result.
                    if (billingResult.getResponseCode() != 0) {
                        DebugLogger.error("PlayBillingManager", "launchBillingFlow failed: + " + billingResult.getDebugMessage());
                        billingManager.notifyPurchaseResult(billingResult, false);
                    }
                }
            } else {
                // An empty or null channel list becomes an error with code "-3", which shows a
                // toast and exits all screens.
                onQueryCombinePaymentFailed(new DataLoadError("-3"));
            }
        }
    }

    @Override
    public void onFontPayFailed(DataLoadError dataLoadError) {
        DebugLogger.error(TAG, "fontPayFailed dataLoadError = " + dataLoadError);
        hideLoading();
        // Code 20031 skips the toast; errorMsg is read as an amount, formatted into
        // mAccountBalance, and the Activity finishes with status 105.
        if ("20031".equals(dataLoadError.errorCode)) {
            mResultStatus = 105;
            mAccountBalance = PayUtils.formatAmount(dataLoadError.errorMsg);
            finish();
        } else {
            showErrorAndExit(dataLoadError);
        }
    }

    /**
     * Ignored unless this is front pay; a null payment info becomes a "-3" error through
     * onFontPayFailed, which then takes the toast-and-exit branch because the code is not 20031.
     */
    @Override
    public void onCombPaymentInfoLoaded(CombPaymentInfoResponse response) {
        hideLoading();
        if (!mFrontPay) {
            return;
        }
        if (response.getCombPaymentInfo() == null) {
            onFontPayFailed(new DataLoadError("-3"));
            return;
        }
        CombPaymentInfo combPaymentInfo = response.getCombPaymentInfo();
        mCombPayDialog = new CombPayDialog(this, combPaymentInfo, mCombPayListener);
        mCombPayDialog.show();
    }

    @Override
    public void onQueryCombinePaymentFailed(DataLoadError dataLoadError) {
        DebugLogger.error(TAG, "queryCombinePaymentFailed dataLoadError = " + dataLoadError);
        hideLoading();
        showErrorAndExit(dataLoadError);
    }

    /**
     * Toasts a message, sets status 102 and closes every screen through ExitHelper.
     */
    public final void showErrorAndExit(DataLoadError dataLoadError) {
        // prefer the inner message, then the outer one, when their codes are not "0"
        String errorMsg = "0".equals(dataLoadError.errorCode) ? "" : dataLoadError.errorMsg;
        // For example, with errorCode "500" and innerCode "0" the outer message is shown; with
        // innerCode "-1" the inner message replaces it; with both codes "0" the toast is empty.
        errorMsg = "0".equals(dataLoadError.innerCode) ? errorMsg : dataLoadError.innerMsg;
        ToastUtils.showToast(getApplicationContext(), errorMsg);
        mResultStatus = 102;
        ExitHelper.exitAll();
    }

    @Override
    public void onPayTradeInitSuccess(PayTradeInitResponse payTradeInitResponse) {
        mPayOrderInfo = payTradeInitResponse.getPayOrderInfo();
        List<PayMethodDetail> methodDetailList = mPayOrderInfo.getMethodDetailList();
        // Only the first method detail builds the Google pay item; the list must be non-empty at
        // this point.
        PayMethodDetail payMethodDetail = methodDetailList.get(0);
        if (mGooglePay) {
            PaymentItem paymentItem = new PaymentItem(payMethodDetail.getPayMethod(), payMethodDetail.getPayChannel(), payMethodDetail.getAfterTaxAmount());
            mPayHelper.startGooglePay(mPayTradeInfo, mPayOrderInfo, paymentItem);
        } else {
            hideLoading();
            if (mPayDialog != null && mPayDialog.isShowing()) {
                mPayDialog.dismiss();
            }
            boolean showDialog = true;
            // 余额支付需要判断余额是否足够
            if ("BIZ_ACCOUNT_PAY".equals(mPayTradeInfo.getPayType())) {
                // The loop keeps the last available entry, not the first, when more than one entry
                // is available.
                PayMethodDetail balanceMethodDetail = null;
                List<PayMethodDetail> detailList = mPayOrderInfo.getMethodDetailList();
                if (detailList != null && detailList.size() > 0) {
                    for (int i = 0; i < detailList.size(); i++) {
                        if (detailList.get(i) != null && detailList.get(i).isAvailable()) {
                            balanceMethodDetail = detailList.get(i);
                        }
                    }
                }
                if (balanceMethodDetail != null) {
                    try {
                        Gson gson = new Gson();
                        PayInfo.BizContent bizContent = gson.fromJson(mPayTradeInfo.getBizContent(), PayInfo.BizContent.class);
                        String productPrice = bizContent.getProductPrice();
                        String accountCoinBalance = balanceMethodDetail.getAccountCoinBalance();
                        mAccountBalance = PayUtils.formatAmount(accountCoinBalance);
                        DebugLogger.info(TAG, "accountBalance = " + mAccountBalance);
                        // For example, a balance of "5.00" against a price of "6.00" makes
                        // compareTo return -1, so no dialog opens and the Activity finishes with
                        // status 105 and the formatted balance. Equal amounts still open the
                        // dialog.
                        BigDecimal productpriceDecimal = new BigDecimal(productPrice);
                        BigDecimal accountCoinDecimal = new BigDecimal(accountCoinBalance);
                        if (accountCoinDecimal.compareTo(productpriceDecimal) == -1) {
                            showDialog = false;
                        }
                    } catch (JsonSyntaxException e) {
                        DebugLogger.info(TAG, "parse bizContent error = " + e.getMessage());
                    }
                }
                if (!showDialog) {
                    mResultStatus = 105;
                    finish();
                    return;
                }
            }
            mPayDialog = new PayDialog(this, mPayTradeInfo, mPayOrderInfo, mPayDialogListener);
            mPayDialog.show();
        }
    }

    @Override
    public void onPayTradeInitFailed(DataLoadError dataLoadError) {
        DebugLogger.error(TAG, "payTradeInitFailed dataLoadError = " + dataLoadError);
        hideLoading();
        // The Google pay type has no dialog to fall back to, so every failure exits.
        if (mGooglePay) {
            showErrorAndExit(dataLoadError);
        } else {
            if ("20031".equals(dataLoadError.errorCode)) {
                mResultStatus = 105;
                mAccountBalance = PayUtils.formatAmount(dataLoadError.errorMsg);
                finish();
            } else if ("10000".equals(dataLoadError.errorCode) || "-1".equals(dataLoadError.innerCode)) {
                if (mPayDialog != null && mPayDialog.isShowing()) {
                    mPayDialog.dismiss();
                }
                mPayDialog = new PayDialog(this, mPayTradeInfo, null, mPayDialogListener);
                mPayDialog.show();
            } else {
                showErrorAndExit(dataLoadError);
            }
        }
    }

    /**
     * 支付方式对话框监听
     */
    public final PayDialog.Listener mPayDialogListener = new PayDialog.Listener() {
        // An exit request always leaves through a 400 ms delayed exitAll; setting 102 happens only
        // when the dialog also reports success. Otherwise the dialog hands over combined-payment
        // info, which opens the combined dialog, and a null info leaves the screen as it is.
        @Override
        public void onPayDialogResult(boolean isExitActivity, boolean isPaySuccess, CombPaymentInfo combPaymentInfo) {
            DebugLogger.info(TAG, "isExitActivity = " + isExitActivity);
            if (isExitActivity) {
                if (isPaySuccess) {
                    mResultStatus = 102;
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ExitHelper.exitAll();
                    }
                }, 400);
            } else {
                if (combPaymentInfo == null) {
                    DebugLogger.error(TAG, "paymentInfo is null");
                    return;
                }
                mCombPayDialog = new CombPayDialog(CheckoutActivity.this, combPaymentInfo, mCombPayListener);
                mCombPayDialog.show();
            }
        }
    };

    /**
     * Closing the combined dialog for account pay reopens the pay dialog with the order info, and
     * for front pay reopens it without order info. For any other type, the Activity finishes only
     * when isExitActivity is true.
     */
    public final CombPayDialog.Listener mCombPayListener = new CombPayDialog.Listener() {
        @Override
        public void onCombPayDialogResult(boolean isExitActivity) {
            if ("BIZ_ACCOUNT_PAY".equals(mPayTradeInfo.getPayType())) {
                showDialog();
                if (mPayDialog != null && mPayDialog.isShowing()) {
                    mPayDialog.dismiss();
                }
                mPayDialog = new PayDialog(CheckoutActivity.this, mPayTradeInfo, mPayOrderInfo, mPayDialogListener);
                mPayDialog.show();
                return;
            }
            if ("BIZ_ACCOUNT_FRONT_PAY".equals(mPayTradeInfo.getPayType())) {
                showDialog();
                if (mPayDialog != null && mPayDialog.isShowing()) {
                    mPayDialog.dismiss();
                }
                mPayDialog = new PayDialog(CheckoutActivity.this, mPayTradeInfo, null, mPayDialogListener);
                mPayDialog.show();
                return;
            }
            if (isExitActivity) {
                finish();
            }
        }
    };

    /**
     * The restyling runs only when the night-mode state has changed since the last check, and it
     * flips isDarkMode to match. It re-reads the same resource ids for the window, the container
     * and the views of each showing dialog so their values are resolved again after the change.
     * Passing the new configuration on to showing dialogs happens on every change, whether or not
     * the mode flipped.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final boolean isNightMode = PayUtils.isNightMode(this);
        if (isDarkMode != isNightMode) {
            // 夜间-白天模式变化，重新设置一下部分视图的颜色
            isDarkMode = !isDarkMode;
            DebugLogger.info(TAG, "nightModeAdaption isDarkMode = " + isDarkMode);
            // A light status bar is asked for only outside dark mode.
            PayUtils.setLightStatusBar(getWindow(), !isDarkMode);

            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.vivo_common_white));
            mContainerLayout.setBackground(ContextCompat.getDrawable(this, R.color.vivo_checkout_gray_cover));

            if (mPayDialog != null && mPayDialog.isShowing()) {
                PayDialog payDialog = mPayDialog;
                // The logo drawable is chosen by device brand; every other view uses the same
                // resources for all brands.
                if ("IQOO".equals(DeviceUtils.getBrand())) {
                    payDialog.mLogoView.setImageDrawable(ContextCompat.getDrawable(payDialog.mContext, R.drawable.iqoo_pay));
                } else {
                    payDialog.mLogoView.setImageDrawable(ContextCompat.getDrawable(payDialog.mContext, R.drawable.vivo_pay));
                }
                payDialog.mContentLayout.setBackground(ContextCompat.getDrawable(payDialog.mContext, R.drawable.vivo_bottom_dialog_bg));
                payDialog.mProductLayout.setBackground(ContextCompat.getDrawable(payDialog.mContext, R.color.vivo_checkout_dialog_bg_color));
                payDialog.mPayMethodLayout.setBackground(ContextCompat.getDrawable(payDialog.mContext, R.drawable.common_item_ripple));
                payDialog.mBottomLayout.setBackground(ContextCompat.getDrawable(payDialog.mContext, R.drawable.vivo_common_checkout_bottom_gradient_bg));
                payDialog.mProductNameView.setTextColor(ContextCompat.getColor(payDialog.mContext, R.color.vivo_checkout_product_text_color));
                payDialog.mProductPriceView.setTextColor(ContextCompat.getColor(payDialog.mContext, R.color.vivo_checkout_product_price_text_color));
                payDialog.mAmountView.setTextColor(ContextCompat.getColor(payDialog.mContext, R.color.vivo_checkout_product_price_text_color));
                payDialog.mCoinNameView.setTextColor(ContextCompat.getColor(payDialog.mContext, R.color.vivo_checkout_coin_name_color));
                payDialog.mDividerView.setBackground(ContextCompat.getDrawable(payDialog.mContext, R.color.vivo_pay_divider_line_color));
                payDialog.mPayMethodView.setTextColor(ContextCompat.getColor(payDialog.mContext, R.color.vivo_checkout_product_text_color));
                payDialog.mHintView.setTextColor(ContextCompat.getColor(payDialog.mContext, R.color.vivo_checkout_product_text_color));
                payDialog.mTitleView.setTextColor(ContextCompat.getColor(payDialog.mContext, R.color.vivo_common_black));
                LoadingView loadingView = payDialog.mLoadingView;
                loadingView.contentView.setBackground(ContextCompat.getDrawable(loadingView.context, R.color.vivo_checkout_dialog_bg_color));
                loadingView.tipText.setTextColor(ContextCompat.getColor(loadingView.context, R.color.vivo_pay_loading_tip_color));
                loadingView.reloadText.setBackground(ContextCompat.getDrawable(loadingView.context, R.drawable.vivo_common_stroke_white_bg));
            }
            if (mCombPayDialog != null && mCombPayDialog.isShowing()) {
                CombPayDialog combPayDialog = mCombPayDialog;
                if ("IQOO".equals(DeviceUtils.getBrand())) {
                    combPayDialog.mLogoView.setImageDrawable(ContextCompat.getDrawable(combPayDialog.mContext, R.drawable.iqoo_pay));
                } else {
                    combPayDialog.mLogoView.setImageDrawable(ContextCompat.getDrawable(combPayDialog.mContext, R.drawable.vivo_pay));
                }
                combPayDialog.mContentLayout.setBackground(ContextCompat.getDrawable(combPayDialog.mContext, R.drawable.vivo_bottom_dialog_bg));
                combPayDialog.mBottomLayout.setBackground(ContextCompat.getDrawable(combPayDialog.mContext, R.drawable.vivo_common_checkout_bottom_gradient_bg));
                combPayDialog.mBalanceView.setTextColor(ContextCompat.getColor(combPayDialog.mContext, R.color.vivo_pay_result_coin_balance_text_color));
                combPayDialog.mBalanceAmountView.setTextColor(ContextCompat.getColor(combPayDialog.mContext, R.color.vivo_pay_result_coin_balance_text_color));
                combPayDialog.mTitleView.setTextColor(ContextCompat.getColor(combPayDialog.mContext, R.color.vivo_common_black));
            }
        }
        if (mPayDialog != null && mPayDialog.isShowing()) {
            mPayDialog.updateConfiguration(newConfig);
        }
        if (mCombPayDialog != null && mCombPayDialog.isShowing()) {
            mCombPayDialog.updateConfiguration(newConfig);
        }
    }

    /**
     * The result callback fires here, so every path that finishes or exits reports its status and
     * balance only once, at destruction. The BillingManager singleton outlives the Activity, so
     * its listener and loading text are reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPayDialog != null) {
            mPayDialog.dismiss();
        }
        SdkManager sdkManager = SdkManager.getInstance();
        DebugLogger.info("SdkManager", "onPayCallback status = " + mResultStatus);
        PayCallback payCallback = sdkManager.payCallback;
        if (payCallback != null) {
            payCallback.onPayResult(mResultStatus, mAccountBalance);
        }
        if (mPayHelper != null) {
            // Clears the helper's reference to this Activity.
            mPayHelper.mActivity = null;
        }
        BillingManager billingManager = BillingManager.getInstance();
        billingManager.listener = null;
        billingManager.loadingText = null;
    }

    /**
     * Tells the host app through onPreLoadingHide that loading has ended, then puts the gray cover
     * back on the container. It is called at the start of most presenter callbacks, before any
     * dialog is shown.
     */
    public void hideLoading() {
        SdkManager sdkManager = SdkManager.getInstance();
        DebugLogger.info("SdkManager", "onHideLoading : " + System.currentTimeMillis());
        PayCallback payCallback = sdkManager.payCallback;
        if (payCallback != null) {
            payCallback.onPreLoadingHide();
        }
        mContainerLayout.setBackground(ContextCompat.getDrawable(this, R.color.vivo_checkout_gray_cover));
    }
}
