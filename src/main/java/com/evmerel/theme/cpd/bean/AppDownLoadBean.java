/*
 * Mutable holder for one app entry's download state on a list screen: its list position, state
 * text, progress, download button background, package name, a separate screenshot-card status and
 * an experience duration. Each field is set and read through plain accessors with no checks, so
 * any value is kept as given, including null strings or negative numbers.
 */
package com.evmerel.theme.cpd.bean;

public class AppDownLoadBean {


    private  int appPos;  // app 在列表中的位置信息
    private String appState; // app 下载状态
    private int mProgress;  // 下载进度
    private int downLoadBtnBrawable; // 下载按钮的背景
    private String packagerName; // 包名信息
    private int downloadStatus;//截图卡片下载状态
    private int  mExperienceDuration;// 体验时长
    public int getAppPos() {
        return appPos;
    }

    public void setAppPos(int appPos) {
        this.appPos = appPos;
    }

    public String getAppState() {
        return appState;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public int getDownLoadBtnBrawable() {
        return downLoadBtnBrawable;
    }

    public void setDownLoadBtnBrawable(int downLoadBtnBrawable) {
        this.downLoadBtnBrawable = downLoadBtnBrawable;
    }

    public String getPackagerName() {
        return packagerName;
    }

    public void setPackagerName(String packagerName) {
        this.packagerName = packagerName;
    }

    /**
     * The accessor names keep the field's m prefix (getmProgress and setmProgress);
     * CpdIThemeAppInfoVO.toJsonObj reads progress through getmProgress.
     */
    public int getmProgress() {
        return mProgress;
    }

    public void setmProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getExperienceDuration() {
        return mExperienceDuration;
    }

    public void setExperienceDuration(int experienceDuration) {
        mExperienceDuration = experienceDuration;
    }

    @Override
    public String toString() {
        // Only appState is wrapped in single quotes, so a null appState prints as 'null' while a
        // null packagerName prints as a bare null.
        return "AppDownLoadBean{" +
                "appPos=" + appPos +
                ", appState='" + appState + '\'' +
                ", mProgress=" + mProgress +
                ", downLoadBtnBrawable=" + downLoadBtnBrawable +
                ", packagerName=" + packagerName +
                ", downloadStatus=" + downloadStatus +
                ", mExperienceDuration=" + mExperienceDuration +
                '}';
    }
}
