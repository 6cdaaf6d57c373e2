/*
 * Holds the merchant-order payment parameters passed to the wallet, as a Serializable bean with
 * public fields and matching accessors. Callers fill it, call checkParamValid to require ten
 * fields, and then call startOnWallet or startOnPayApk. Those methods query
 * SdkUtils.hasSupportFlag with flag 1 and pass this object to IStartPay.toPayNative or toPayWeb.
 * getIdentityString keys the request by merchant order number, and toString gives a field dump for
 * logs.
 */
package com.vivo.wallet.pay.plugin.model;

import text2.ConcatUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.wallet.pay.plugin.util.ErrorVivoWalletAppException;

import java.io.Serializable;

import pay.bridge.SdkUtils;

/**
 * 传递给钱包的参数
 */
public class PayRequestInfo extends AbstractPayRequest implements Serializable {

    /**
     * Fixed stream version for Java serialization; ObjectInputStream rejects data written under a
     * different value.
     */
    private static final long serialVersionUID = -4397656333428415804L;

    /**
     * Starts as "1"; only setOrderWay changes it, and checkParamValid does not check it.
     */
    public String orderWay = "1";

    public String appId;
    public String outTradeOrderNo;
    public String productDesc;
    public String productId;
    public String mchId;
    public String notifyUrl;
    public String signType;
    public String extInfo;
    public String signData;
    public String packageName;
    public String enablePayCoupon;
    public String amount;

    /**
     * Defaults to "CNY" and is not validated, so setting it to null still passes checkParamValid.
     */
    public String currencyType = "CNY";

    public String tradeType;
    public String commodityType;
    public String userToken;
    public String openId;

    /**
     * 是否跳转H5收银台
     */
    public boolean jumpH5Cashier = false;
    /**
     * Required by checkParamValid, unlike url below it.
     */
    public String source;
    public String url;
    /**
     * 配置信息域
     */
    public String configInfo;

    @Override
    public void startOnWallet(Activity activity, IStartPay createPay, int mTradeId) {
        // Unlike OpenPayRequest, no coupon or wallet-version rule applies here: flag 1 alone
        // decides. The second argument is true here and false in startOnPayApk.
        if (SdkUtils.hasSupportFlag(activity, true, 1)) {
            // 启动钱包
            createPay.toPayNative(activity, 0, this, mTradeId);
        } else {
            // 钱包版本不支持时启动H5支付
            createPay.toPayWeb(activity, this, mTradeId);
        }
    }

    @Override
    public void startOnPayApk(Activity activity, IStartPay createPay, int mTradeId) {
        // Same choice as startOnWallet but queried with false, and toPayNative receives 1 instead
        // of 0.
        if (SdkUtils.hasSupportFlag(activity, false, 1)) {
            createPay.toPayNative(activity, 1, this, mTradeId);
        } else {
            createPay.toPayWeb(activity, this, mTradeId);
        }
    }

    @Override
    public void checkParamValid() throws ErrorVivoWalletAppException {
        if (TextUtils.isEmpty(getAmount())) {
            throw new ErrorVivoWalletAppException("payRequest amount cannot be null");
        }

        if (TextUtils.isEmpty(getAppId())) {
            throw new ErrorVivoWalletAppException("payRequest appId cannot be null");
        }

        if (TextUtils.isEmpty(getMchId())) {
            throw new ErrorVivoWalletAppException("payRequest mchId cannot be null");
        }

        if (TextUtils.isEmpty(getSignData())) {
            throw new ErrorVivoWalletAppException("payRequest signData cannot be null");
        }

        if (TextUtils.isEmpty(getSignType())) {
            throw new ErrorVivoWalletAppException("payRequest signType cannot be null");
        }

        if (TextUtils.isEmpty(getOutTradeOrderNo())) {
            throw new ErrorVivoWalletAppException("payRequest outTradeOrderNo cannot be null");
        }

        if (TextUtils.isEmpty(getProductDesc())) {
            throw new ErrorVivoWalletAppException("payRequest productDesc cannot be null");
        }

        if (TextUtils.isEmpty(getPackageName())) {
            throw new ErrorVivoWalletAppException("payRequest packageName cannot be null");
        }

        if (TextUtils.isEmpty(getSource())) {
            throw new ErrorVivoWalletAppException("payRequest source cannot be null");
        }

        if (TextUtils.isEmpty(getEnablePayCoupon())) {
            throw new ErrorVivoWalletAppException("payRequest enablePayCoupon cannot be null");
        }
    }

    public void setConfigInfo(String extraInfoMap) {
        configInfo = extraInfoMap;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public PayRequestInfo() {
    }

    @Override
    public String getUserToken() {
        return userToken;
    }

    @Override
    public boolean isJumpH5Cashier() {
        return jumpH5Cashier;
    }

    public void setJumpH5Cashier(boolean jumpH5Cashier) {
        this.jumpH5Cashier = jumpH5Cashier;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setOutTradeOrderNo(String outTradeOrderNo) {
        this.outTradeOrderNo = outTradeOrderNo;
    }

    public String getOutTradeOrderNo() {
        return outTradeOrderNo;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Reports use the same appId that getAppId returns.
     */
    @Override
    public String getReportAppId() {
        return appId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSignType() {
        return signType;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getSignData() {
        return signData;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setEnablePayCoupon(String enablePayCoupon) {
        this.enablePayCoupon = enablePayCoupon;
    }

    public String getEnablePayCoupon() {
        return enablePayCoupon;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String getOpenId() {
        return openId;
    }

    public String getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(String orderWay) {
        this.orderWay = orderWay;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PayRequestInfo{");
        sb.append("orderWay='").append(orderWay).append('\'');
        sb.append(", appId='").append(appId).append('\'');
        sb.append(", outTradeOrderNo='").append(outTradeOrderNo).append('\'');
        sb.append(", productDesc='").append(productDesc).append('\'');
        sb.append(", productId='").append(productId).append('\'');
        sb.append(", mchId='").append(mchId).append('\'');
        sb.append(", notifyUrl='").append(notifyUrl).append('\'');
        sb.append(", signType='").append(signType).append('\'');
        sb.append(", extInfo='").append(extInfo).append('\'');
        sb.append(", signData='").append(signData).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", enablePayCoupon='").append(enablePayCoupon).append('\'');
        sb.append(", amount='").append(amount).append('\'');
        sb.append(", currencyType='").append(currencyType).append('\'');
        sb.append(", tradeType='").append(tradeType).append('\'');
        sb.append(", commodityType='").append(commodityType).append('\'');
        sb.append(", jumpH5Cashier=").append(jumpH5Cashier);
        sb.append(", source='").append(source).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", configInfo='").append(configInfo).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String getIdentityString() {
        return ConcatUtils.newBuilderWith("payRequest_").append(outTradeOrderNo).toString();
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJson$16(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJson$16(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
