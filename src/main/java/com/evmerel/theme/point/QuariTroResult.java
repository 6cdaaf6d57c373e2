/*
 * Serializable holder for a report result: the report flag, returned message, red-dot count,
 * status and the timestamp the interface returned. Accessors only read and write fields.
 */
package com.evmerel.theme.point;

import java.io.Serializable;

public class QuariTroResult implements Serializable{
    /**
     * Stays at -1 until setIsReport is called.
     */
    private int isReport = -1;
    private String msg; // 上报结果返回msg
    private int pointRedDot;
    private String stat;
    private long timestamps;//接口返回时时间戳

    public int getIsReport() {
        return isReport;
    }

    public String getMsg() {
        return msg;
    }

    public int getPointRedDot() {
        return pointRedDot;
    }

    public String getStat() {
        return stat;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPointRedDot(int pointRedDot) {
        this.pointRedDot = pointRedDot;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }
}
