package com.vivo.tipshelper.data.bean;

// Stands in for com.vivo.tipshelper.data.bean.DataEntry of the tips SDK, which the build lacks: one
// app known to the tips service (1 in independentApp or specialTag sets the flag).
public class DataEntry {
    private int id;
    private String appName;
    private String appPackage;
    private int independentApp;
    private int specialTag;

    public void setId(int id) { this.id = id; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setAppPackage(String appPackage) { this.appPackage = appPackage; }
    public String getAppPackage() { return appPackage; }
    public void setIndependentApp(int independentApp) { this.independentApp = independentApp; }
    public int getIndependentApp() { return independentApp; }
    public void setSpecialTag(int specialTag) { this.specialTag = specialTag; }
    public int getSpecialTag() { return specialTag; }
}
