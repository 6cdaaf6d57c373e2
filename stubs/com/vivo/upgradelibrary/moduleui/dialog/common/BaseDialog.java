/*
 * Fields are plain public slots that hold only what callers assign. Every method here either does
 * nothing or returns null, getWindow included, and the nested classes have empty constructors, so
 * nothing is shown, bound or announced.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.HashMap;

// Stands in for com.vivo.upgradelibrary.moduleui.dialog.common.BaseDialog of the vendor SDK, which the build lacks.
public class BaseDialog {
    public Object showing;
    public Object titleView;
    public Object positiveButtonHolder;
    public Object negativeButtonHolder;
    public Object neutralButtonHolder;
    public Object messageView;
    public Object detailView;
    public Object bottomView;
    public Object iconView;
    public Object progressContainer;
    public Object dialogListener;
    public Object dialogData;
    public Object subTitleView;
    public Object progressHolder;
    public Object extraView;
    public Object handler;
    public Object progressDescription;
    public Object subTitleDescription;
    public Object progressValue;
    public boolean timestampPending;
    public Object lastAnnounceTime;
    public Object progressRunnable;
    public Object dialogBean;
    public Object cancelable;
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
    public void initViews() {}
    public String getMappedText(int p0, Integer p1) { return null; }
    public void bindTexts(HashMap<Integer,Integer> p0, String p1, String p2, String p3, boolean p4) {}
    public void setViewVisibility(Object p0, int p1) {}
    public void refreshViews() {}
    public static class AudioSelectListener {
        public AudioSelectListener() {
        }
        public AudioSelectListener(CommonVDialog p0) {
        }
    }

    public static class Logger2 {
    }

    public static class AodFollowHelper {
        public AodFollowHelper() {
        }
        public AodFollowHelper(CommonVDialog p0) {
        }
    }

}
