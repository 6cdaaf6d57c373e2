/*
 * Plain value object for an app's id, name, package and size, all boxed or string fields that may
 * be null and are set through setters without checks.
 */
package com.evmerel.theme.cpd.bean;

public class AppInfoVO {
    private Long   appId;
    private String    appName;
    private String    appPackage;
    private Long      size;

    public Long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public Long getSize() {
        return size;
    }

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


    @Override
    public String toString() {
        // Builds JSON-like text with unquoted keys and every value in double quotes, so appId 12
        // with a null size gives {appId:"12", ..., size:"null"}.
        return "{" + "appId:\"" +
                appId + "\", appPackage:\"" +
                appPackage + "\", appName:\"" +
                appName + "\", size:\"" +
                size + "\"" + "}";
    }
}
