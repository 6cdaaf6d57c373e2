/*
 * Holds the state of one app download entry (position, state text, progress, package name, status
 * code and a duration), with getters, setters and a toString for logging. Nothing bounds progress
 * or status; callers decide their ranges.
 */
package app.model2;

public class AppDownloadBean {

    public int appPos;//位置

    public String appState;

    public int mProgress;//进度

    public String packagerName;//应用包名

    public int downloadStatus;//下载状态

    public int experienceDuration;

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

    public int getmProgress() {
        return mProgress;
    }

    public void setmProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public String getPackagerName() {
        return packagerName;
    }

    public void setPackagerName(String packagerName) {
        this.packagerName = packagerName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getExperienceDuration() {
        return experienceDuration;
    }

    public void setExperienceDuration(int experienceDuration) {
        this.experienceDuration = experienceDuration;
    }

    @Override
    public String toString() {
        // The labels do not all match field names: the class prints as AppDownLoadBean and
        // experienceDuration as mExperienceDuration, and the downLoadBtnBrawable label is always
        // followed by 0. For example, appPos 2 and appState "run" start as
        // AppDownLoadBean{appPos=2, appState='run', ...
        final StringBuilder sb = new StringBuilder("AppDownLoadBean{");
        sb.append("appPos=").append(appPos);
        sb.append(", appState='").append(appState).append('\'');
        sb.append(", mProgress=").append(mProgress);
        sb.append(", downLoadBtnBrawable=").append(0);
        sb.append(", packagerName=").append(packagerName);
        sb.append(", downloadStatus=").append(downloadStatus);
        sb.append(", mExperienceDuration=").append(experienceDuration);
        sb.append('}');
        return sb.toString();
    }
}
