/*
 * Each *Compat method passes its arguments to the same-named WebView method through super and
 * returns its result, so it reaches WebView's handling even when a subclass of BaseWebView
 * overrides that method; BaseWebView itself overrides none of them.
 */
package com.vivo.ic.webkit;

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

// Stands in for com.vivo.ic.webkit.BaseWebView of the vendor SDK, which the build lacks: a WebView whose
// *Compat methods run the WebView's own handling of an event, for an event interceptor to fall back on.
public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
    }

    public void computeScrollCompat() {
        super.computeScroll();
    }

    public void dispatchDrawCompat(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public boolean dispatchKeyEventCompat(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public void onAttachedToWindowCompat() {
        super.onAttachedToWindow();
    }

    public void onConfigurationChangedCompat(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public InputConnection onCreateInputConnectionCompat(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    public void onDetachedFromWindowCompat() {
        super.onDetachedFromWindow();
    }

    public boolean onDragEventCompat(DragEvent event) {
        return super.onDragEvent(event);
    }

    public void onDrawCompat(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void onFocusChangedCompat(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public boolean onInterceptTouchEventCompat(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public boolean onKeyDownCompat(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUpCompat(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public void onOverScrolledCompat(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void onScrollChangedCompat(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    public void onSizeChangedCompat(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    public boolean onTouchEventCompat(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void onVisibilityChangedCompat(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public boolean overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
