/*
 * Holds a gold balance reply: an int code, a message and a DataBean with the current and total
 * cash points, all through plain getters and setters.
 */
package com.evmerel.theme.common;

public class GoldBalanceInfo {

    /**
     * data stays null until set, so code that reads the points must check getData first.
     */
    private DataBean data;
    private int code;
    /**
     * msg is typed Object rather than String, so it accepts any value, unlike msg in
     * GoldRedeemInfo.
     */
    private Object msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private int currentCashPoint;
        private int totalCashPoint;

        public int getCurrentCashPoint() {
            return currentCashPoint;
        }

        public void setCurrentCashPoint(int currentCashPoint) {
            this.currentCashPoint = currentCashPoint;
        }

        public int getTotalCashPoint() {
            return totalCashPoint;
        }

        public void setTotalCashPoint(int totalCashPoint) {
            this.totalCashPoint = totalCashPoint;
        }
    }
}
