/*
 * Holds an app's id, name, package and size; only setters are offered, and toString is how the
 * values are read out as text.
 */
package com.evmerel.theme.rich.cpd.bean;

/**
 * App information
 */
public final class AppInfoBean {
    public Long appId;
    public String appName;
    public String appPackage;
    public Long size;

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * Every value is wrapped in double quotes, numbers and nulls included: appId 42 with no size
     * gives appId:"42" and size:"null".
     */
    @Override
    public String toString() {
        return "{" +
                "appId:" + "\"" + appId + "\"" +
                ", appPackage:" + "\"" + appPackage + "\"" +
                ", appName:" + "\"" + appName + "\"" +
                ", size:" +  "\"" + size + "\""+
                "}";
    }

}
