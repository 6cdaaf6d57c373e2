/*
 * A builder fills one shared request's fields directly and build hands back that same instance;
 * the pre-process type is stored as its decimal string, and validData gives false whatever is set.
 */
package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.PreProcessRequest of the vendor SDK, which the build lacks.
public class PreProcessRequest {
    private int payType;
    private boolean openPay;
    private String preProcessType;
    private String preProcessParams;

    public boolean validData() { return false; }
    public int getPayType() { return payType; }
    public boolean isOpenPay() { return openPay; }
    public String getPreProcessType() { return preProcessType; }
    public String getPreProcessParams() { return preProcessParams; }

    public static class Builder {
        private final PreProcessRequest request = new PreProcessRequest();

        public Builder setPreProcessType(int type) { request.preProcessType = String.valueOf(type); return this; }
        public Builder setPayType(int payType) { request.payType = payType; return this; }
        public Builder setIsOpenPay(boolean openPay) { request.openPay = openPay; return this; }
        public Builder setProProcessParams(String params) { request.preProcessParams = params; return this; }
        public PreProcessRequest build() { return request; }
    }
}
