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

// Stands in for com.vivo.v5.webkit.WebView of the vendor SDK, which the build lacks: the V5 web
// core's view. No V5 core is installed, so it renders no page: it keeps its settings and the last
// loaded URL, has no extension API (null, as callers allow), and its *Compat hooks run the
// View's own behaviour.
public class WebView extends android.view.View {
    public WebView(android.content.Context context) {
        super(context);
    }
    public WebView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public WebView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private final WebSettings mSettings = new WebSettings();
    private String mUrl;

    public Object getWebViewApi() { return null; }
    public WebSettings getSettings() { return mSettings; }
    public void addJavascriptInterface(Object jsInterface, String name) {}
    public void removeJavascriptInterface(String name) {}
    public void loadUrl(String url) { mUrl = url; }
    public void computeScrollCompat() { super.computeScroll(); }
    public void dispatchDrawCompat(Canvas canvas) { super.dispatchDraw(canvas); }
    public void onAttachedToWindowCompat() { super.onAttachedToWindow(); }
    public void onConfigurationChangedCompat(Configuration newConfig) { super.onConfigurationChanged(newConfig); }
    public InputConnection onCreateInputConnectionCompat(EditorInfo outAttrs) { return super.onCreateInputConnection(outAttrs); }
    public void onDetachedFromWindowCompat() { super.onDetachedFromWindow(); }
    public void onDrawCompat(Canvas canvas) { super.onDraw(canvas); }
    public void onFocusChangedCompat(boolean gainFocus, int direction, Rect previouslyFocusedRect) { super.onFocusChanged(gainFocus, direction, previouslyFocusedRect); }
    /** A plain View intercepts no touch events. */
    public boolean onInterceptTouchEventCompat(MotionEvent event) { return false; }
    public boolean onKeyDownCompat(int keyCode, KeyEvent event) { return super.onKeyDown(keyCode, event); }
    public boolean onKeyUpCompat(int keyCode, KeyEvent event) { return super.onKeyUp(keyCode, event); }
    public void onScrollChangedCompat(int l, int t, int oldl, int oldt) { super.onScrollChanged(l, t, oldl, oldt); }
    public void onSizeChangedCompat(int w, int h, int oldw, int oldh) { super.onSizeChanged(w, h, oldw, oldh); }
    public boolean onTouchEventCompat(MotionEvent event) { return super.onTouchEvent(event); }
    public void onVisibilityChangedCompat(View changedView, int visibility) { super.onVisibilityChanged(changedView, visibility); }
    public boolean overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
    public String getUrl() { return mUrl; }
    public int getScrollYCompat() { return getScrollY(); }
    public static class FindListener {
    }

    public static class PictureListener {
    }

}
