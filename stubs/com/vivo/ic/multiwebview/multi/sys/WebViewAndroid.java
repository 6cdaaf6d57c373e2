/*
 * Each static method calls the WebView method of the same name on the given view with the same
 * arguments and returns its result. The call is virtual, so a subclass of WebViewAndroid that
 * overrides the method gets it instead of WebView's own handler; the stub itself overrides none of
 * them. A null view throws NullPointerException.
 */
package com.vivo.ic.multiwebview.multi.sys;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

// Stands in for com.vivo.ic.multiwebview.multi.sys.WebViewAndroid of the vendor SDK, which the build lacks: the
// system WebView of the multi-webview layer. Its access$ methods are the compiled accessors through which an
// event interceptor runs the WebView's own handling of an event.
public class WebViewAndroid extends WebView {
    public WebViewAndroid(Context context) {
        super(context);
    }

    public static void access$201(WebViewAndroid webView) {
        webView.computeScroll();
    }

    public static void access$1601(WebViewAndroid webView, Canvas canvas) {
        webView.dispatchDraw(canvas);
    }

    public static boolean access$1501(WebViewAndroid webView, KeyEvent event) {
        return webView.dispatchKeyEvent(event);
    }

    public static void access$001(WebViewAndroid webView) {
        webView.onAttachedToWindow();
    }

    public static void access$801(WebViewAndroid webView, Configuration newConfig) {
        webView.onConfigurationChanged(newConfig);
    }

    public static InputConnection access$901(WebViewAndroid webView, EditorInfo outAttrs) {
        return webView.onCreateInputConnection(outAttrs);
    }

    public static void access$101(WebViewAndroid webView) {
        webView.onDetachedFromWindow();
    }

    public static boolean access$1001(WebViewAndroid webView, DragEvent event) {
        return webView.onDragEvent(event);
    }

    public static void access$701(WebViewAndroid webView, Canvas canvas) {
        webView.onDraw(canvas);
    }

    public static void access$1201(WebViewAndroid webView, boolean focused, int direction, Rect previouslyFocusedRect) {
        webView.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public static boolean access$1801(WebViewAndroid webView, MotionEvent event) {
        return webView.onInterceptTouchEvent(event);
    }

    public static boolean access$401(WebViewAndroid webView, int keyCode, KeyEvent event) {
        return webView.onKeyDown(keyCode, event);
    }

    public static boolean access$501(WebViewAndroid webView, int keyCode, KeyEvent event) {
        return webView.onKeyUp(keyCode, event);
    }

    public static void access$601(WebViewAndroid webView, int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        webView.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public static void access$1401(WebViewAndroid webView, int left, int top, int oldLeft, int oldTop) {
        webView.onScrollChanged(left, top, oldLeft, oldTop);
    }

    public static void access$1301(WebViewAndroid webView, int width, int height, int oldWidth, int oldHeight) {
        webView.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    public static boolean access$301(WebViewAndroid webView, MotionEvent event) {
        return webView.onTouchEvent(event);
    }

    public static void access$1101(WebViewAndroid webView, View changedView, int visibility) {
        webView.onVisibilityChanged(changedView, visibility);
    }

    public static boolean access$1701(WebViewAndroid webView, int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return webView.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
