package com.vivo.upgradelibrary.moduleui.dialog.common;

// Stands in for com.vivo.upgradelibrary.moduleui.dialog.common.UpgradeDialog of the vendor SDK, which the build lacks.
public class UpgradeDialog {
    public Object accessibilityActive;
    public Object timestampPending;
    public Object progressBar;
    public Object lastAnnounceTime;
    public Object progressValue;
    public Object progressDescription;
    public Object dialog;
    public Object handler;
    public void announceProgress(Object p0, Object p1) {}
}
