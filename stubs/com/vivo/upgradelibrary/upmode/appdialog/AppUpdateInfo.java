package com.vivo.upgradelibrary.upmode.appdialog;

// Stands in for com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo of the vendor SDK, which the build lacks.
public class AppUpdateInfo {
    public int originalLevel;
    public boolean needUpdate;
    public int stat;
    public String vername;
    public boolean willShowDialog;
    public long size;
    public int vercode;
}
