package com.vivo.v5.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import com.vivo.analytics.web.V5WebJSManager;

// Stands in for com.vivo.v5.webkit.WebView of the vendor SDK, which the build lacks.
public class WebView {
    public WebView() {
    }
    public WebView(Context p0, AttributeSet p1, int p2) {
    }
    public WebView(Context p0, AttributeSet p1) {
    }
    public WebView(Context p0) {
    }
    public Object getWebViewApi() { return null; }
    public Object getSettings() { return null; }
    public void addJavascriptInterface(V5WebJSManager p0, String p1) {}
    public void removeJavascriptInterface(String p0) {}
    public Context getContext() { return null; }
    public void loadUrl(String p0) {}
    public boolean getParent() { return false; }
    public void computeScrollCompat() {}
    public void dispatchDrawCompat(Canvas p0) {}
    public void onAttachedToWindowCompat() {}
    public void onConfigurationChangedCompat(Configuration p0) {}
    public InputConnection onCreateInputConnectionCompat(EditorInfo p0) { return null; }
    public void onDetachedFromWindowCompat() {}
    public boolean onDragEvent(DragEvent p0) { return false; }
    public void onDrawCompat(Canvas p0) {}
    public void onFocusChangedCompat(boolean p0, int p1, Rect p2) {}
    public boolean onInterceptTouchEventCompat(MotionEvent p0) { return false; }
    public boolean onKeyDownCompat(int p0, KeyEvent p1) { return false; }
    public boolean onKeyUpCompat(int p0, KeyEvent p1) { return false; }
    public void onScrollChangedCompat(int p0, int p1, int p2, int p3) {}
    public void onSizeChangedCompat(int p0, int p1, int p2, int p3) {}
    public boolean onTouchEventCompat(MotionEvent p0) { return false; }
    public void onVisibilityChangedCompat(View p0, int p1) {}
    public boolean overScrollByCompat(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, boolean p8) { return false; }
    public String getUrl() { return null; }
    public void setHorizontalScrollBarEnabled(boolean p0) {}
    public void setVerticalScrollBarEnabled(boolean p0) {}
    public void setOverScrollMode(int p0) {}
    public void setBackgroundColor(int p0) {}
    public void setLayerType(int p0, Object p1) {}
    public boolean getScrollYCompat() { return false; }
    public static class FindListener {
    }

    public static class PictureListener {
    }

}
