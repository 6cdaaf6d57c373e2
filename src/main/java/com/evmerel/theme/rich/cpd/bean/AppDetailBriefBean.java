/*
 * Holds brief app fields (id, package name, name, icon, size, storeDownload and a remark) behind
 * plain getters and setters.
 */
package com.evmerel.theme.rich.cpd.bean;

/**
 * App Details
 */
public final class AppDetailBriefBean {
    public int appId;
    public String packageName;
    public String cnName;
    public String icon;
    /**
     * size is an int here, while AppInfoBean and CpdAppDetailBean keep size as a Long.
     */
    public int size;

    /**
     * Kept as a primitive long while its setter takes a Long, which is unboxed when assigned.
     */
    public long storeDownload;
    public String appRemark;

    public int getAppId() {
        return this.appId;
    }

    public String getAppRemark() {
        return this.appRemark;
    }

    public String getCnName() {
        return this.cnName;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getSize() {
        return this.size;
    }

    public long getStoreDownload() {
        return this.storeDownload;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppRemark(String appRemark) {
        this.appRemark = appRemark;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setEnName(String enName) {

    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStoreDownload(Long storeDownload) {
        this.storeDownload = storeDownload;
    }
}
