/*
 * Holds the display state of one app's download entry: its position, progress, a state string and
 * an int for the button drawable, all private with plain accessors. No ranges are checked; callers
 * decide which values apply.
 */
package com.evmerel.theme.cpd.appinfo;

public final class AppDownloadState {
    private int appPos;
    private int progress;
    private String appState;
    private int downloadBtnDrawable;

    public final int getAppPos() {
        return appPos;
    }

    public final void setAppPos(int appPos) {
        this.appPos = appPos;
    }

    public final String getAppState() {
        return appState;
    }

    public final void setAppState(String appState) {
        this.appState = appState;
    }

    public final int getmProgress() {
        return progress;
    }

    public final void setmProgress(int progress) {
        this.progress = progress;
    }

    public final int getDownLoadBtnBrawable() {
        return downloadBtnDrawable;
    }

    public final void setDownLoadBtnBrawable(int downloadBtnDrawable) {
        this.downloadBtnDrawable = downloadBtnDrawable;
    }
}
