/*
 * Plain serializable holder for a result: a status string, a message, a timestamp and two int
 * flags, read and written only through its getters and setters.
 */
package com.evmerel.theme.rich.point;

import java.io.Serializable;

public class QuariTroResult implements Serializable {
    
    private String stat;
    private String msg;
    private long timestamps;
    /**
     * Starts at -1 rather than 0, so a result whose value was never set can be told apart from one
     * set to 0.
     */
    private int isReport = -1;
    private int pointRedDot;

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
