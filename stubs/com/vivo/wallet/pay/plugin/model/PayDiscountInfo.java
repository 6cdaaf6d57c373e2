package com.vivo.wallet.pay.plugin.model;

import com.google.gson.Gson;
import java.util.ArrayList;

// Stands in for com.vivo.wallet.pay.plugin.model.PayDiscountInfo of the vendor SDK, which the build lacks.
public class PayDiscountInfo {
    public void changeObjectToGson(Gson p0) {}
    public void setPayDiscountInfos(ArrayList p0) {}
    public Object getPayDiscountInfos() { return null; }
    public boolean getSourceLoadType() { return false; }
    public PayDiscountInfo getFirstPayDiscountInfo() { return null; }
    public String getSessionId() { return null; }
    public Object getPayInfo() { return null; }
    public String getProductIds() { return null; }
    public PayDiscountInfo getPayDiscountInfoByPayWayCode(String p0) { return null; }
    public boolean getPaymentChannelActivityObject() { return false; }
    public void tryAddPayDiscountInfo(PayDiscountInfo p0) {}
    public void setSourceLoadType(boolean p0) {}
}
