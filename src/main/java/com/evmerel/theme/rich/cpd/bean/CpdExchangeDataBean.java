/*
 * Holds exchange data: a sequence id, a reward description and sub-description, a message and a
 * risk-control flag.
 */
package com.evmerel.theme.rich.cpd.bean;

public final class CpdExchangeDataBean {
    public String sequenceId;
    public String rewardDesc;
    public String rewardSubDesc;
    public String msg;
    public boolean riskControlled;

    /**
     * Accessor names repeat the get prefix, as in getGetRewardDesc for rewardDesc; isRiskControled
     * and setRiskControled map to riskControlled.
     */
    public String getGetRewardDesc() {
        return this.rewardDesc;
    }

    public String getGetRewardSubDesc() {
        return this.rewardSubDesc;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getSequenceId() {
        return this.sequenceId;
    }

    public boolean isRiskControled() {
        return this.riskControlled;
    }

    public void setGetRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setGetRewardSubDesc(String rewardSubDesc) {
        this.rewardSubDesc = rewardSubDesc;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRiskControled(boolean riskControlled) {
        this.riskControlled = riskControlled;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    /**
     * Only sequenceId and the two reward descriptions are printed, each in single quotes; msg and
     * riskControlled do not appear.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CpdExchangeDataBean{").append("sequenceId=\'").append(this.sequenceId).append("\', ");
        sb.append("getRewardDesc=\'").append(this.rewardDesc).append("\', ");
        sb.append("getRewardSubDesc=\'").append(this.rewardSubDesc).append("\'}");
        String result = sb.toString();
        return result;
    }
}
