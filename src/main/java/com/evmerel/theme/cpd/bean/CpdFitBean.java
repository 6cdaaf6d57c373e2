/*
 * Record of one app that cpd filtering dropped, holding the app id and package, an int filter
 * reason and a creative id, with snake_case field names and matching accessors.
 */
package com.evmerel.theme.cpd.bean;

/**
 * cpd 过滤 数据结构
 */
public class CpdFitBean {

    private String app_id;
    private String app_package;
    /**
     * A primitive int, so a reason that was never set reads as 0.
     */
    private int cpd_filter_reason; // cpd 过滤 原因
    private String creative_id; // 广告创意id

    public String getApp_id() {
        return app_id;
    }

    public String getApp_package() {
        return app_package;
    }

    public int getCpd_filter_reason() {
        return cpd_filter_reason;
    }

    public String getCreative_id() {
        return creative_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    public void setCpd_filter_reason(int cpd_filter_reason) {
        this.cpd_filter_reason = cpd_filter_reason;
    }

    public void setCreative_id(String creative_id) {
        this.creative_id = creative_id;
    }
}
