/*
 * Carries one payment outcome: an int result code, its text description, the raw server response
 * and an optional nested ServerErrorInfo with the server's own error code and message. Values come
 * from setters or the three-argument constructor, which leaves the server error unset. Both
 * classes build readable toString dumps, the outer one embedding the inner one's text.
 */
package com.vivo.wallet.pay.plugin.model;

import text2.ConcatUtils;

/**
 * 支付结果信息
 */
public class PayResultCodeInfo {

    //服务端错误信息
    private ServerErrorInfo mServerErrorInfo;

    //支付返回码
    private int mPayResultCode;

    //支付返回信息 描述
    private String mPayResultInfo;

    //服务端返回信息
    private String mPayResultResponse;

    public int getPayResultCode() {
        return mPayResultCode;
    }

    public void setPayResultCode(int payResultCode) {
        this.mPayResultCode = payResultCode;
    }

    public String getPayResultInfo() {
        return mPayResultInfo;
    }

    public void setPayResultInfo(String payResultInfo) {
        this.mPayResultInfo = payResultInfo;
    }

    public String getPayResultResponse() {
        return mPayResultResponse;
    }

    public void setPayResultResponse(String payResultResponse) {
        this.mPayResultResponse = payResultResponse;
    }

    public void setServerErrorInfo(ServerErrorInfo serverErrorInfo) {
        mServerErrorInfo = serverErrorInfo;
    }

    public ServerErrorInfo getServerErrorInfo() {
        return mServerErrorInfo;
    }

    /**
     * Leaves the result code at 0 and every string, plus the server error, null until setters run.
     */
    public PayResultCodeInfo(){
    }

    /**
     * Sets only the three plain values; call setServerErrorInfo separately when the server sent an
     * error.
     */
    public PayResultCodeInfo(int payResultCode, String payResultInfo, String payResultResponse) {
        mPayResultCode = payResultCode;
        mPayResultInfo = payResultInfo;
        mPayResultResponse = payResultResponse;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PayResultCodeInfo{");
        sb.append("mPayResultCode=").append(mPayResultCode);
        sb.append(", mPayResultInfo='").append(mPayResultInfo).append('\'');
        sb.append(", mPayResultResponse='").append(mPayResultResponse).append('\'');
        sb.append(", mServerErrorInfo=").append(mServerErrorInfo);
        sb.append('}');
        return sb.toString();
    }

    /**
     * A static nested holder, so it can be built without an outer instance. Its code is a String,
     * unlike the outer int result code.
     */
    public static class ServerErrorInfo{
        private String mErrorCode;
        private String mErrorMessage;

        public String getErrorCode() {
            return mErrorCode;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }

        public void setErrorCode(String errorCode) {
            mErrorCode = errorCode;
        }

        public void setErrorMessage(String errorMessage) {
            mErrorMessage = errorMessage;
        }

        public ServerErrorInfo() {
        }

        public ServerErrorInfo(String errorCode, String errorMessage) {
            mErrorCode = errorCode;
            mErrorMessage = errorMessage;
        }

        @Override
        public String toString() {
            // For code "E01" and message "fail", this builds ServerErrorInfo{errorCode='E01',
            // errorMessage='fail'}.
            return ConcatUtils.newBuilderWith("ServerErrorInfo{").append("errorCode='").append(mErrorCode).append('\'').append(", errorMessage='").append(mErrorMessage).append('\'').append('}').toString();
        }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$29(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$29(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJson$42(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJson$42(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
