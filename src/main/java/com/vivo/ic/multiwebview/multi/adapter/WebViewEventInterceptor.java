/*
 * Routes the view callbacks that EventInterceptor declares to the WebViewQd given at construction.
 * These cover drawing, scrolling, key and touch input, focus, size, visibility, configuration
 * changes, attach and detach, drag events and input-connection creation. Every override except
 * onOverScrolled calls the same-named method on webViewQd with the same arguments and returns its
 * result unchanged. onOverScrolled instead uses reflection to look up a method named
 * super_onOverScrolled on the object from webViewQd.getWebView() and invokes it there.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.vivo.ic.multiwebview.util.Reflector;
import com.vivo.ic.webkit.EventInterceptor;

public final class WebViewEventInterceptor extends EventInterceptor {
    /**
     * Set once in the constructor and never null-checked; every override dereferences it, so it
     * must be non-null.
     */
    public final WebViewQd webViewQd;

    public WebViewEventInterceptor(WebViewQd wrapper) {
        this.webViewQd = wrapper;
    }

    @Override
    public final void computeScroll() {
        webViewQd.computeScroll();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        webViewQd.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return webViewQd.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onAttachedToWindow() {
        webViewQd.onAttachedToWindow();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        webViewQd.onConfigurationChanged(newConfig);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        return webViewQd.onCreateInputConnection(editorInfo);
    }

    @Override
    public final void onDetachedFromWindow() {
        webViewQd.onDetachedFromWindow();
    }

    @Override
    public final boolean onDragEvent(DragEvent dragEvent) {
        return webViewQd.onDragEvent(dragEvent);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        webViewQd.onDraw(canvas);
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        webViewQd.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return webViewQd.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return webViewQd.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return webViewQd.onKeyUp(keyCode, event);
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The lookup uses the name super_onOverScrolled with parameter types int, int, boolean,
        // boolean, which must match the target's declaration. getWebView() is called once here for
        // the lookup and again below as the receiver.
        Reflector.QuietReflector reflect = Reflector.QuietReflector.with(webViewQd.getWebView())
                .method("super_onOverScrolled",
                        int.class,
                        int.class,
                        boolean.class,
                        boolean.class);
        // When ignored() is true the call is skipped and onOverScrolled has no effect.
        if (!reflect.ignored()) {
            // The same web view object is the receiver, and the four arguments are passed through
            // in their original order.
            reflect.callByCaller(webViewQd.getWebView(), scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        webViewQd.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        webViewQd.onSizeChanged(w, h, ow, oh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return webViewQd.onTouchEvent(event);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        webViewQd.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public final boolean overScrollBy(int deltaX,
                                      int deltaY,
                                      int scrollX,
                                      int scrollY,
                                      int scrollRangeX,
                                      int scrollRangeY,
                                      int maxOverScrollX,
                                      int maxOverScrollY,
                                      boolean isTouchEvent) {
        // All nine arguments are passed in the same order, and the boolean result is returned as
        // is.
        return webViewQd.overScrollBy(deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent);
    }
}
