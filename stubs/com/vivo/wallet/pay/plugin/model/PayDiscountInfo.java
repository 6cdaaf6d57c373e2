package com.vivo.wallet.pay.plugin.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.wallet.pay.plugin.model.PayDiscountInfo of the vendor SDK, which the build
// lacks: the discount result that the pay plugin page returns as JSON, read by Gson.
public class PayDiscountInfo {
    private int sourceLoadType;
    private String sessionId;
    private String productIds;
    private PayInfo payInfo;
    /** The payment channel's activity, as the page sent it. */
    private JsonElement paymentChannelActivity;
    /** The same activity as a Gson tree, filled by changeObjectToGson. */
    private transient Object paymentChannelActivityObject;
    private List<PayDiscountInfo> payDiscountInfos;

    public static class PayInfo {
        private String paymentWayCode;

        public String getPaymentWayCode() { return paymentWayCode; }
    }

    /** Turns the channel activity the page sent into a Gson tree. */
    public void changeObjectToGson(Gson gson) {
        paymentChannelActivityObject = paymentChannelActivity == null || paymentChannelActivity.isJsonNull()
                ? null : gson.fromJson(paymentChannelActivity, Object.class);
    }

    public void setPayDiscountInfos(ArrayList<PayDiscountInfo> infos) { payDiscountInfos = infos; }
    public List<PayDiscountInfo> getPayDiscountInfos() { return payDiscountInfos; }
    public int getSourceLoadType() { return sourceLoadType; }
    public void setSourceLoadType(int type) { sourceLoadType = type; }
    public String getSessionId() { return sessionId; }
    public PayInfo getPayInfo() { return payInfo; }
    public String getProductIds() { return productIds; }
    public Object getPaymentChannelActivityObject() { return paymentChannelActivityObject; }

    public PayDiscountInfo getFirstPayDiscountInfo() {
        return payDiscountInfos == null || payDiscountInfos.isEmpty() ? null : payDiscountInfos.get(0);
    }

    /** The entry of the given payment way, or null. */
    public PayDiscountInfo getPayDiscountInfoByPayWayCode(String payWayCode) {
        if (payDiscountInfos == null || payWayCode == null) return null;
        for (PayDiscountInfo info : payDiscountInfos) {
            if (info != null && info.payInfo != null && payWayCode.equals(info.payInfo.paymentWayCode)) {
                return info;
            }
        }
        return null;
    }

    /** Takes the other result's channel activity into this entry. */
    public void tryAddPayDiscountInfo(PayDiscountInfo other) {
        if (other != null && other.paymentChannelActivityObject != null) {
            paymentChannelActivity = other.paymentChannelActivity;
            paymentChannelActivityObject = other.paymentChannelActivityObject;
        }
    }
}
