/*
 * Mutable result of a conversion exchange: a sequence id, a message, a risk-control flag, and the
 * title and subtitle of the button for claiming a reward, each read and written through plain
 * accessors.
 */
package com.evmerel.theme.cpd.bean;

/**
 *
 * @description cpd 转化构造对象
 *
 *
 */
public class CpdExchangeDataBean {

    private String sequenceId; // provider返回的
    private String msg; // 提示文案
    /**
     * A primitive boolean, so it reads false until setRiskControled is called.
     */
    private boolean isRiskControled; // 是否被风控
    /**
     * The field name starts with get, so its accessors are named getGetRewardDesc and
     * setGetRewardDesc.
     */
    private String getRewardDesc; //获取奖励的按钮文案
    private String getRewardSubDesc; //获取奖励按钮下方副标题

    public String getGetRewardDesc() {
        return getRewardDesc;
    }

    public String getGetRewardSubDesc() {
        return getRewardSubDesc;
    }

    public String getMsg() {
        return msg;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public boolean isRiskControled() {
        return isRiskControled;
    }

    public void setGetRewardDesc(String getRewardDesc) {
        this.getRewardDesc = getRewardDesc;
    }

    public void setGetRewardSubDesc(String getRewardSubDesc) {
        this.getRewardSubDesc = getRewardSubDesc;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRiskControled(boolean riskControled) {
        isRiskControled = riskControled;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    @Override
    public String toString() {
        // Only sequenceId and the two reward texts are printed; msg and isRiskControled are left
        // out of the string.
        return "CpdExchangeDataBean{" +
                "sequenceId='" + sequenceId + '\'' +
                ", getRewardDesc='" + getRewardDesc + '\'' +
                ", getRewardSubDesc='" + getRewardSubDesc + '\'' +
                '}';
    }
}
