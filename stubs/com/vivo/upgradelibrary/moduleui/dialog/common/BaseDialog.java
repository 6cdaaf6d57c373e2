package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.HashMap;

// Stands in for com.vivo.upgradelibrary.moduleui.dialog.common.BaseDialog of the vendor SDK, which the build lacks.
public class BaseDialog {
    public void showDialog() {}
    public void dismissDialog() {}
    public void initDialog() {}
    public void bindDialogTexts(HashMap<Integer, Integer> p0) {}
    public String getDialogText(Integer p0) { return null; }
    public void handleStatus(Integer p0, String p1) {}
    public void updateProgress(ProgressBar p0, TextView p1, String p2) {}
    public void refreshAccessibility() {}
    public Window getWindow() { return null; }
    public void scheduleAnnounce() {}
    public void announceDownloadProgress() {}
    public void hideViews() {}
    public void updateDialog() {}
}
