/*
 * Holds a sequence id with a main and a secondary reward text.
 */
package app.model2;

public class CpdExchangeBean {
    public String sequenceId;//序列号
    public String rewardDesc ;//主文案
    public String rewardSubDesc;//次文案

    /**
     * The accessors carry an extra "Get" in their names, so JavaBeans-style tools see the
     * properties getRewardDesc and getRewardSubDesc, not rewardDesc and rewardSubDesc.
     */
    public String getGetRewardDesc() {
        return rewardDesc;
    }

    public String getGetRewardSubDesc() {
        return rewardSubDesc;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setGetRewardDesc(String getRewardDesc) {
        rewardDesc = getRewardDesc;
    }

    public void setGetRewardSubDesc(String getRewardSubDesc) {
        rewardSubDesc = getRewardSubDesc;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CpdExchangeDataBean{");
        sb.append("sequenceId='").append(sequenceId).append('\'');
        sb.append(", getRewardDesc='").append(rewardDesc).append('\'');
        sb.append(", getRewardSubDesc='").append(rewardSubDesc).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
