/*
 * Records which package id is in use, its status and when its use started; both status and start
 * time use -1 as the unset value, so a fresh record reads as not yet in use.
 */
package com.evmerel.theme.bean;

public final class ResUseRecord {
    public String pkgId;
    public int resStatus = -1;
    public long useStartTime = -1;

    public String getPkgId() {
        return this.pkgId;
    }

    public int getResStatus() {
        return this.resStatus;
    }

    public long getUseStartTime() {
        return this.useStartTime;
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
