/*
 * Keeps four app fields that can be set but read back only through toString. toString renders them
 * as brace-wrapped text with each value in double quotes.
 */
package com.evmerel.theme.cpd.appinfo;

public final class AppSummary {
    private Long appId;
    private String appPackage;
    private String appName;
    private Long size;

    public final void setAppId(Long appId) {
        this.appId = appId;
    }

    public final void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setSize(Long size) {
        this.size = size;
    }

    @Override
    public final String toString() {
        // appId 7 and a null size give {appId:"7", ..., size:"null"}.
        return "{" +
                "appId:\"" + appId + "\", " +
                "appPackage:\"" + appPackage + "\", " +
                "appName:\"" + appName + "\", " +
                "size:\"" + size + "\"" +
                '}';
    }
}
