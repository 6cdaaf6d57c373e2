/*
 * Serializable holder for a member-information response: a numeric code, a message and a nested
 * MemberData record. MemberData carries the member's validity and activation flags, start and end
 * times, VIP level, growth points and sign plan. Both classes only store what callers set and
 * return it unchanged. Nothing here parses or validates, so every field keeps its Java default (0,
 * false or null) until a setter runs.
 */
package com.evmerel.theme.task;

import java.io.Serializable;

public class MemberInformationQuery implements Serializable {
    private int code;
    /**
     * The payload behind getMemberData and setMemberData; it is null until set, and toString then
     * prints "data=null".
     */
    private MemberData data;
    private String msg;

    /**
     * Static nested, so it can be created and serialized without an outer instance; being
     * Serializable lets it travel inside the outer object, which holds it as a field.
     */
    public static class MemberData implements Serializable {
        private long endTime;
        private int growthPoint;
        private int signPlanId;
        private String signPlanName;
        private long startTime;
        private boolean valid;
        private boolean activated;
        private int vipLevel;

        public boolean isValid() {
            return valid;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean isActivated() {
            return activated;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public int getGrowthPoint() {
            return growthPoint;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setActivated(boolean activated) {
            this.activated = activated;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public void setGrowthPoint(int growthPoint) {
            this.growthPoint = growthPoint;
        }

        public int getSignPlanId() {
            return signPlanId;
        }

        public String getSignPlanName() {
            return signPlanName;
        }

        public void setSignPlanId(int signPlanId) {
            this.signPlanId = signPlanId;
        }

        public void setSignPlanName(String signPlanName) {
            this.signPlanName = signPlanName;
        }

        /**
         * Prints validity, both times, activation, VIP level and growth points; signPlanId and
         * signPlanName are not part of this text.
         */
        @Override
        public String toString() {
            return "MemberData{" +
                    "valid=" + valid +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", activated=" + activated +
                    ", vipLevel=" + vipLevel +
                    ", growthPoint=" + growthPoint +
                    '}';
        }
    }

    public int getCode() {
        return code;
    }

    public MemberData getMemberData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMemberData(MemberData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The payload is rendered through MemberData.toString, or as "null" when unset; msg is wrapped
     * in single quotes.
     */
    @Override
    public String toString() {
        return "MemberInformationQuery{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

}
