/*
 * Holds an integer filter reason code together with the app id, package and creative id it refers
 * to.
 */
package com.evmerel.theme.rich.cpd.bean;

public final class CpdFilterBean {
    public int cpdFilterReason;
    public String appId;
    public String appPackage;
    public String creativeId;

    /**
     * Accessors use snake_case names such as getApp_id and setCpd_filter_reason over camelCase
     * fields. appId is a String here, unlike the numeric ids in AppInfoBean and CpdAppDetailBean.
     */
    public String getApp_id() {
        return this.appId;
    }

    public String getApp_package() {
        return this.appPackage;
    }

    public int getCpd_filter_reason() {
        return this.cpdFilterReason;
    }

    public String getCreative_id() {
        return this.creativeId;
    }


    public void setApp_id(String appId) {
        this.appId = appId;
    }

    public void setApp_package(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setCpd_filter_reason(int cpdFilterReason) {
        this.cpdFilterReason = cpdFilterReason;
    }

    public void setCreative_id(String creativeId) {
        this.creativeId = creativeId;
    }
}
