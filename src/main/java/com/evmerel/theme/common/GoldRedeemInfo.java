/*
 * Holds the reply to a gold redeem request: a string status, a message and a DataBean with the
 * cash price, plus one predicate for each status code in the list below.
 */
package com.evmerel.theme.common;

/**
 * 用金币兑换返回信息汇总
 * 200 success 兑换成功
 * 30006 source off 资源下架
 * 30007 has pay 资源已购买
 * 30065 cash shortage  金币不足
 * 30066 no support cash redeem 该资源不支持金币兑换
 * 30067 cash price change 金币兑换价不是最新的需要更新资源信息
 * 30068 process order 正在处理订单
 * 30069 cpd risk controlled
 */

public class GoldRedeemInfo {

    private DataBean data;
    private String msg;
    /**
     * stat is a String, so each predicate compares it with a literal code; because stat holds one
     * value, at most one predicate returns true.
     */
    private String stat;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public boolean isSuccess(){
        // The literal is the receiver of equals, so a null stat returns false here and in every
        // predicate below instead of throwing.
        return "200".equals(stat);
    }

    public boolean isSourceOff(){
        return "30006".equals(stat);
    }

    public boolean resourceHasPay(){
        return "30007".equals(stat);
    }

    public boolean isCashShortage(){
        return "30065".equals(stat);
    }

    public boolean isNoSupportCashRedeem(){
        return "30066".equals(stat);
    }

    public boolean isCashPriceChange(){
        return "30067".equals(stat);
    }

    public boolean isProcessOrder(){
        return "30068".equals(stat);
    }

    public boolean isCpdRiskControlled(){
        return "30069".equals(stat);
    }

    public static class DataBean {

        /**
         * cashPrice reads 0 when it was never set, so a zero price cannot be told apart from a
         * missing one.
         */
        private int cashPrice;

        public int getCashPrice() {
            return cashPrice;
        }

        public void setCashPrice(int cashPrice) {
            this.cashPrice = cashPrice;
        }
    }
}
