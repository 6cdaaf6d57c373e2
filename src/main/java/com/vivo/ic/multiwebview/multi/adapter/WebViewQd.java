/*
 * A v5 WebView whose compat lifecycle, drawing, input, focus, scroll and size hooks can be taken
 * over by an ic EventInterceptor. Each hook forwards to mInterceptor when one is set and otherwise
 * runs the v5 super implementation, so once set the interceptor receives the call and super is
 * skipped. setEventInterceptor installs the interceptor and gives it mEventSuperCaller, built
 * around this view, as its default. Over-scroll has no compat super method, so its fallback
 * reaches the inner web view reflectively.
 */
package com.vivo.ic.multiwebview.multi.adapter;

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

import com.vivo.ic.multiwebview.util.Reflector;
import com.vivo.ic.webkit.EventInterceptor;
import com.vivo.v5.webkit.WebView;

public class WebViewQd extends WebView {
    /**
     * This is a field initializer, which runs only after the super constructor returns, so any
     * hook the v5 constructor triggers sees this field null. mInterceptor is also null then, so
     * such hooks take the super path.
     */
    protected EventInterceptor mEventSuperCaller = new WebViewEventInterceptor(this);
    /**
     * Null until setEventInterceptor is called. Each hook tests it to choose between the
     * interceptor and super.
     */
    protected EventInterceptor mInterceptor;

    public WebViewQd(Context context) {
        // Chains to the two-argument form with no attribute set.
        this(context, (AttributeSet)null);
    }

    public WebViewQd(Context context, AttributeSet attrs) {
        // Uses the platform webViewStyle attribute as the default style.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WebViewQd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void computeScrollCompat() {
        // In the void hooks the interceptor fully replaces the super call; nothing here runs super
        // afterwards.
        if (this.mInterceptor != null) {
            this.mInterceptor.computeScroll();
        } else {
            super.computeScrollCompat();
        }

    }

    @Override
    public void dispatchDrawCompat(Canvas canvas) {
        if (this.mInterceptor != null) {
            this.mInterceptor.dispatchDraw(canvas);
        } else {
            super.dispatchDrawCompat(canvas);
        }

    }

    @Override
    public void onAttachedToWindowCompat() {
        if (this.mInterceptor != null) {
            this.mInterceptor.onAttachedToWindow();
        } else {
            super.onAttachedToWindowCompat();
        }

    }

    @Override
    public void onConfigurationChangedCompat(Configuration configuration) {
        if (this.mInterceptor != null) {
            this.mInterceptor.onConfigurationChanged(configuration);
        } else {
            super.onConfigurationChangedCompat(configuration);
        }

    }

    @Override
    public InputConnection onCreateInputConnectionCompat(EditorInfo info) {
        // Hooks that return a value pass the interceptor's result straight back, whatever it is.
        return this.mInterceptor != null ? this.mInterceptor.onCreateInputConnection(info) : super.onCreateInputConnectionCompat(info);
    }

    @Override
    public void onDetachedFromWindowCompat() {
        if (this.mInterceptor != null) {
            this.mInterceptor.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindowCompat();
        }

    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // This overrides the plain View callback rather than a compat hook, but routes in the same
        // way.
        return this.mInterceptor != null ? this.mInterceptor.onDragEvent(event) : super.onDragEvent(event);
    }

    @Override
    public void onDrawCompat(Canvas canvas) {
        if (this.mInterceptor != null) {
            this.mInterceptor.onDraw(canvas);
        } else {
            super.onDrawCompat(canvas);
        }

    }

    @Override
    public void onFocusChangedCompat(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (this.mInterceptor != null) {
            this.mInterceptor.onFocusChanged(focused, direction, previouslyFocusedRect);
        } else {
            super.onFocusChangedCompat(focused, direction, previouslyFocusedRect);
        }

    }

    @Override
    public boolean onInterceptTouchEventCompat(MotionEvent event) {
        return this.mInterceptor != null ? this.mInterceptor.onInterceptTouchEvent(event) : super.onInterceptTouchEventCompat(event);
    }

    @Override
    public boolean onKeyDownCompat(int keyCode, KeyEvent event) {
        return this.mInterceptor != null ? this.mInterceptor.onKeyDown(keyCode, event) : super.onKeyDownCompat(keyCode, event);
    }

    @Override
    public boolean onKeyUpCompat(int keyCode, KeyEvent event) {
        return this.mInterceptor != null ? this.mInterceptor.onKeyUp(keyCode, event) : super.onKeyUpCompat(keyCode, event);
    }

    public void onOverScrolledCompat(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (this.mInterceptor != null) {
            this.mInterceptor.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        } else {
            // No compat super method exists, so the inner web view's super_onOverScrolled is called reflectively.
            Reflector.QuietReflector reflector = Reflector.QuietReflector.with(this.getWebView());
            // The parameter types must match int, int, boolean, boolean exactly for the lookup to
            // find the method.
            Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE};
            reflector = reflector.method("super_onOverScrolled", parameterTypes);
            if (!reflector.ignored()) {
                // The call targets the inner web view from getWebView, not this wrapper, and is
                // made only when the lookup is not marked ignored.
                reflector.callByCaller(this.getWebView(), scrollX, scrollY, clampedX, clampedY);
            }
        }
    }

    @Override
    public void onScrollChangedCompat(int l, int t, int oldl, int oldt) {
        if (this.mInterceptor != null) {
            this.mInterceptor.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChangedCompat(l, t, oldl, oldt);
        }

    }

    @Override
    public void onSizeChangedCompat(int w, int h, int oldw, int oldh) {
        if (this.mInterceptor != null) {
            this.mInterceptor.onSizeChanged(w, h, oldw, oldh);
        } else {
            super.onSizeChangedCompat(w, h, oldw, oldh);
        }

    }

    @Override
    public boolean onTouchEventCompat(MotionEvent event) {
        return this.mInterceptor != null ? this.mInterceptor.onTouchEvent(event) : super.onTouchEventCompat(event);
    }

    @Override
    public void onVisibilityChangedCompat(View changedView, int visibility) {
        if (this.mInterceptor != null) {
            this.mInterceptor.onVisibilityChanged(changedView, visibility);
        } else {
            super.onVisibilityChangedCompat(changedView, visibility);
        }

    }

    @Override
    public boolean overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // All nine arguments are passed through unchanged, and the chosen path's result is
        // returned.
        return this.mInterceptor != null ? this.mInterceptor.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent) : super.overScrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setEventInterceptor(EventInterceptor interceptor) {
        // The interceptor must be non-null, because setDefault is called on it right after
        // assignment. A later call replaces the earlier interceptor, and each one receives the
        // same mEventSuperCaller.
        this.mInterceptor = interceptor;
        interceptor.setDefault(this.mEventSuperCaller);
    }
}
