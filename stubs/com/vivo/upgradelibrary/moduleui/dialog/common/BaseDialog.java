package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.VCustomScrollView;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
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
    public static class e1_2 {
        public e_2 a;
        public e1_2() {
        }
        public e1_2(VivoUpgradeActivityDialog p0, int p1) {
        }
        public Object a() { return null; }
        public static class y0_2 {
        }

        public static class x0_2 {
        }

    }

    public static class x0_2 {
        public void show() {}
        public void dismiss() {}
        public void setCanceledOnTouchOutside(boolean p0) {}
        public Object getTitleView() { return null; }
        public VButton getButton(int p0) { return null; }
        public VCustomScrollView getTopScrollView() { return null; }
        public void getBackgroundView() {}
        public Object getSubTitleView() { return null; }
        public Object getWindow() { return null; }
        public boolean isShowing() { return false; }
        public void setCancelable(Object p0) {}
        public void setOnDismissListener(AiMaskHelper p0) {}
    }

    public static class e_2 {
        public Object n;
        public Object o;
        public Object p;
        public Object l;
        public Object q;
        public Object g;
        public TextView i;
        public void H(int p0) {}
        public void U(String p0) {}
        public void V(String p0) {}
        public void N(String p0) {}
        public void L(String p0) {}
        public void X(String p0) {}
        public void f(boolean p0) {}
        public void B(String p0, Object p1) {}
        public void t(String p0, Object p1) {}
        public void v(String p0, Object p1) {}
        public void z(AudioSelectListener p0) {}
        public void W() {}
        public View b() { return null; }
        public void G() {}
    }

    public static class AudioSelectListener {
        public AudioSelectListener() {
        }
        public AudioSelectListener(CommonVDialog p0) {
        }
    }

    public static class AiMaskHelper {
        public AiMaskHelper() {
        }
        public AiMaskHelper(CommonVDialog p0) {
        }
    }

    public static interface DimAnimatorHolder {
        public DimAnimatorHolder() {
        }
        public DimAnimatorHolder(CommonVDialog p0) {
        }
        public static class b_2 {
        }

    }

    public static class ClearCacheTask2 {
        public ClearCacheTask2() {
        }
        public ClearCacheTask2(CommonVDialog p0) {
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
