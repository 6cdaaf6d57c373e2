/*
 * Holds one payment channel entry of a combined payment. Gson fills it from the JSON keys named in
 * each @SerializedName, or callers build it by hand through the setters or the copy constructor.
 */
package com.vivo.googlepay.sdk.bean;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class ChnsInfo implements Serializable {
    /**
     * 支付渠道
     */
    @SerializedName("payChannel")
    private String mPayChannel;
    /**
     * 支付渠道类型
     */
    @SerializedName("type")
    private int mType;
    /**
     * 支付方式
     */
    @SerializedName("payMethod")
    private String mPayMethod;
    /**
     * 支付状态
     */
    @SerializedName("payStatus")
    private int mPayStatus;
    /**
     * 支付订单号
     */
    @SerializedName("payOrderNum")
    private String mPayOrderNum;
    /**
     * 支付金额
     */
    @SerializedName("payAmount")
    private String mPayOrderAmount;
    /**
     * 初始化参数字符串
     */
    @SerializedName("initParam")
    private String mInitParamStr;
    /**
     * 初始化参数字典
     */
    private Map<String, String> mInitParams;

    /**
     * Copies every field except mInitParamStr. The init-params map is shared by reference, so
     * changes through either object show in both. A null source leaves null strings and zero ints.
     */
    public ChnsInfo(ChnsInfo chnsInfo) {
        if (chnsInfo == null) {
            return;
        }
        setPayChannel(chnsInfo.getPayChannel());
        setPayMethod(chnsInfo.getPayMethod());
        setPayOrderNum(chnsInfo.getPayOrderNum());
        setPayOrderAmount(chnsInfo.getPayOrderAmount());
        setPayStatus(chnsInfo.getPayStatus());
        setType(chnsInfo.getType());
        setInitParams(chnsInfo.getInitParams());
    }

    /**
     * Used by Gson and for building an entry field by field; every field starts as null or zero.
     */
    public ChnsInfo() {
    }

    public String getInitParamStr() {
        return mInitParamStr;
    }

    /**
     * Returns the stored map itself rather than a copy; it is null until set.
     */
    public Map<String, String> getInitParams() {
        return mInitParams;
    }

    public String getPayChannel() {
        return mPayChannel;
    }

    public String getPayMethod() {
        return mPayMethod;
    }

    public String getPayOrderAmount() {
        return mPayOrderAmount;
    }

    public String getPayOrderNum() {
        return mPayOrderNum;
    }

    public int getPayStatus() {
        return mPayStatus;
    }

    public int getType() {
        return mType;
    }

    public void setInitParamStr(String initParamStr) {
        mInitParamStr = initParamStr;
    }

    public void setInitParams(Map<String, String> initParams) {
        mInitParams = initParams;
    }

    public void setPayChannel(String payChannel) {
        mPayChannel = payChannel;
    }

    public void setPayMethod(String payMethod) {
        mPayMethod = payMethod;
    }

    public void setPayOrderAmount(String payAmount) {
        mPayOrderAmount = payAmount;
    }

    public void setPayOrderNum(String payOrderNum) {
        mPayOrderNum = payOrderNum;
    }

    public void setPayStatus(int payStatus) {
        mPayStatus = payStatus;
    }

    public void setType(int type) {
        mType = type;
    }

}
