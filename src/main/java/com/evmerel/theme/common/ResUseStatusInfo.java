/*
 * Holds one resource's package id, integer status and use start time, which callers set and read
 * through plain accessors.
 */
package com.evmerel.theme.common;

public class ResUseStatusInfo {
    String pkgId;
    int resStatus;
    long useStartTime;

    /**
     * Both numbers start at -1 instead of Java's default 0, so -1 means never set; pkgId stays
     * null until set.
     */
    public ResUseStatusInfo() {
        this.useStartTime = -1;
        this.resStatus = -1;
    }

    public String getPkgId() {
        return pkgId;
    }

    public int getResStatus() {
        return resStatus;
    }

    public long getUseStartTime() {
        return useStartTime;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public void setResStatus(int resStatus) {
        this.resStatus = resStatus;
    }

    public void setUseStartTime(long useStartTime) {
        this.useStartTime = useStartTime;
    }
}
