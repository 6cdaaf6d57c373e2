/*
 * Holds the state of one app download as plain mutable data: its identity (package name, key,
 * version), display data (title, icon URL), download settings (URL, type, mode, size), and live
 * progress and status. Every field is public, and each getter and setter only reads or writes its
 * own field, so callers may use either path. Nothing validates the values or keeps them consistent
 * with each other, and toString renders them for logging.
 */
package com.vivo.ad.overseas.downLoad.data;

public class DownLoadEntity {

    public String packageName;
    public String originalTitle;
    public String iconUrl;
    public int progress;
    public int version;
    public String key;
    public int downLoadType;
    public int status;
    /**
     * This is the only field with a non-default initial value. An entity counts as supporting
     * download management until setSupportDownLoadManage(false) is called, while every other field
     * starts at null or 0.
     */
    public boolean isSupportDownLoadManage = true;
    public int downLoadMode;
    /**
     * A long, so sizes beyond the int range of about 2 GB still fit.
     */
    public long apkSize;
    public String downLoadUrl;
    public long startTime;
    public String mediaPackageName;

    public long getApkSize() {
        return apkSize;
    }

    public int getDownLoadMode() {
        return downLoadMode;
    }

    public int getDownLoadType() {
        return downLoadType;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getKey() {
        return key;
    }

    public String getMediaPackageName() {
        return mediaPackageName;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getVersion() {
        return version;
    }

    public boolean isSupportDownLoadManage() {
        return isSupportDownLoadManage;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setDownLoadMode(int downLoadMode) {
        this.downLoadMode = downLoadMode;
    }

    public void setDownLoadType(int downLoadType) {
        this.downLoadType = downLoadType;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMediaPackageName(String mediaPackageName) {
        this.mediaPackageName = mediaPackageName;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Unlike the other setters, the parameter name differs from the field, so the assignment needs
     * no this prefix.
     */
    public void setSupportDownLoadManage(boolean supportDownLoadManage) {
        isSupportDownLoadManage = supportDownLoadManage;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Null String fields come out as the text null rather than throwing, because
        // StringBuilder.append accepts null. Fields are written in a fixed order that is not the
        // declaration order, with downLoadMode, apkSize and startTime last.
        final StringBuilder sb = new StringBuilder("DownLoadEntity{");
        sb.append("packageName='").append(packageName).append('\'');
        sb.append(", originalTitle='").append(originalTitle).append('\'');
        sb.append(", iconUrl='").append(iconUrl).append('\'');
        sb.append(", progress=").append(progress);
        sb.append(", version=").append(version);
        sb.append(", key='").append(key).append('\'');
        sb.append(", downLoadType=").append(downLoadType);
        sb.append(", status=").append(status);
        sb.append(", isSupportDownLoadManage=").append(isSupportDownLoadManage);
        sb.append(", downLoadUrl='").append(downLoadUrl).append('\'');
        sb.append(", mediaPackageName='").append(mediaPackageName).append('\'');
        sb.append(", downLoadMode=").append(downLoadMode);
        sb.append(", apkSzie=").append(apkSize);
        sb.append(", startTime=").append(startTime);
        sb.append('}');
        return sb.toString();
    }
}
