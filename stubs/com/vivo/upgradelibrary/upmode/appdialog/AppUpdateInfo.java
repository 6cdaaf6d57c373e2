package com.vivo.upgradelibrary.upmode.appdialog;

// Stands in for com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo of the vendor SDK, which the build lacks.
public class AppUpdateInfo {
    public Object originalLevel;
    public Object needUpdate;
    public Object stat;
    public String vername;
    public Object willShowDialog;
    public Object size;
    public String vercode;
}
