package com.evmerel.theme.operation;

/**
 * Posted on the event bus when an app installed through a CPD task is opened; the H5 page then
 * reports that package as opened.
 */
public class CpdOpenEvent {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public CpdOpenEvent setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }
}
