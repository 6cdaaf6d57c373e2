/*
 * Every handler here does nothing, each boolean one returns false, onCreateInputConnection returns
 * null, and setDefault ignores its argument.
 */
package com.vivo.ic.webkit;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

// Stands in for com.vivo.ic.webkit.EventInterceptor of the vendor SDK, which the build lacks.
public class EventInterceptor {
    public void computeScroll() {}
    public void dispatchDraw(Canvas p0) {}
    public boolean dispatchKeyEvent(KeyEvent p0) { return false; }
    public void onAttachedToWindow() {}
    public void onConfigurationChanged(Configuration p0) {}
    public InputConnection onCreateInputConnection(EditorInfo p0) { return null; }
    public void onDetachedFromWindow() {}
    public boolean onDragEvent(DragEvent p0) { return false; }
    public void onDraw(Canvas p0) {}
    public void onFocusChanged(boolean p0, int p1, Rect p2) {}
    public boolean onInterceptTouchEvent(MotionEvent p0) { return false; }
    public boolean onKeyDown(int p0, KeyEvent p1) { return false; }
    public boolean onKeyUp(int p0, KeyEvent p1) { return false; }
    public void onOverScrolled(int p0, int p1, boolean p2, boolean p3) {}
    public void onScrollChanged(int p0, int p1, int p2, int p3) {}
    public void onSizeChanged(int p0, int p1, int p2, int p3) {}
    public boolean onTouchEvent(MotionEvent p0) { return false; }
    public void onVisibilityChanged(View p0, int p1) {}
    public boolean overScrollBy(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, boolean p8) { return false; }
    public void setDefault(EventInterceptor p0) {}
}
