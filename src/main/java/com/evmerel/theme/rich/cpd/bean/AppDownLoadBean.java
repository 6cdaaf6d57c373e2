/*
 * Holds the download state of one app entry: position, state text, progress, package name, status
 * code and an experience duration. CpdAppDetailBean.toJsonObj reads only appState and mProgress
 * from it and writes them as appState and progress.
 */
package com.evmerel.theme.rich.cpd.bean;

/**
 * App download information
 */
public final class AppDownLoadBean {
    public int appPos;
    public String appState;
    public int mProgress;
    public String packagerName;
    public int downloadStatus;
    public int experienceDuration;


    public int getAppPos() {
        return this.appPos;
    }

    public String getAppState() {
        return this.appState;
    }

    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    public int getExperienceDuration() {
        return this.experienceDuration;
    }

    public String getPackagerName() {
        return this.packagerName;
    }

    public int getmProgress() {
        return this.mProgress;
    }

    public void setAppPos(int appPos) {
        this.appPos = appPos;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setExperienceDuration(int experienceDuration) {
        this.experienceDuration = experienceDuration;
    }

    public void setPackagerName(String packagerName) {
        this.packagerName = packagerName;
    }

    public void setmProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    /**
     * Lists the fields inside AppDownLoadBean{...}, with appState in single quotes. The
     * downLoadBtnBrawable entry is the constant 0 rather than a field, and the duration is
     * labelled mExperienceDuration.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppDownLoadBean{").append("appPos=").append(this.appPos).append(", ");
        sb.append("appState=\'").append(this.appState).append("\', ");
        sb.append("mProgress=").append(this.mProgress).append(", ");
        sb.append("downLoadBtnBrawable=").append(0).append(", ");
        sb.append("packagerName=").append(this.packagerName).append(", ");
        sb.append("downloadStatus=").append(this.downloadStatus).append(", ");
        sb.append("mExperienceDuration=").append(this.experienceDuration).append('}');
        String result = sb.toString();
        return result;
    }
}
