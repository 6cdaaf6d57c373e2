/*
 * Routes each overridden view callback (drawing, scrolling, key and touch input, focus, sizing,
 * attach and detach, input connections) to one of two backends, chosen once by the type given to
 * the constructor. With type 0 the target is cast to WebViewAndroid and a static WebViewAndroid
 * helper (access$201, access$1601 and so on) is called with the target as its first argument. With
 * any other type the target is cast to BaseWebView and its Compat method of the same name is
 * called. Arguments pass through unchanged and results come back as received, so the interceptor
 * adds no behaviour of its own.
 */
package com.vivo.ic.multiwebview.multi.sys;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsoluteLayout;

import com.vivo.ic.webkit.BaseWebView;
import com.vivo.ic.webkit.EventInterceptor;

/**
 * Type 0 forwards to the WebViewAndroid super implementations, any other type to the BaseWebView compat methods.
 */
public final class CompatEventInterceptor extends EventInterceptor {

    /**
     * Selects the backend and is read on every call; being final, it makes one instance dispatch
     * the same way for its whole life. Only 0 is tested, so every other value, negative ones
     * included, takes the BaseWebView branch.
     */
    public final int type;

    /**
     * The view that every callback is forwarded to, declared as AbsoluteLayout so it can hold
     * either backend and cast at each call. It must be a WebViewAndroid when type is 0 and a
     * BaseWebView otherwise.
     */
    public final AbsoluteLayout target;

    /**
     * Nothing here ties target to type, so a mismatched pair only shows up as a ClassCastException
     * on the first callback that casts target.
     */
    public CompatEventInterceptor(AbsoluteLayout target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void computeScroll() {
        // Scroll computation takes no arguments and returns nothing, so the call is made only for
        // the side effects in the chosen backend.
        switch (type) {
            case 0:
                WebViewAndroid.access$201((WebViewAndroid) target);
                break;

            default:
                ((BaseWebView) target).computeScrollCompat();
                break;
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The canvas is handed over as is, and all drawing into it happens in whichever backend is
        // chosen.
        switch (type) {
            case 0:
                WebViewAndroid.access$1601((WebViewAndroid) target, canvas);
                break;

            default:
                ((BaseWebView) target).dispatchDrawCompat(canvas);
                break;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The boolean is the backend's own answer on whether the key event was consumed, returned
        // without change.
        switch (type) {
            case 0:
                return WebViewAndroid.access$1501((WebViewAndroid) target, event);

            default:
                return ((BaseWebView) target).dispatchKeyEventCompat(event);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        switch (type) {
            case 0:
                WebViewAndroid.access$001((WebViewAndroid) target);
                break;

            default:
                ((BaseWebView) target).onAttachedToWindowCompat();
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        switch (type) {
            case 0:
                WebViewAndroid.access$801((WebViewAndroid) target, configuration);
                break;

            default:
                ((BaseWebView) target).onConfigurationChangedCompat(configuration);
                break;
        }
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo info) {
        // The InputConnection is returned without wrapping, so a null from the backend reaches the
        // framework as null.
        switch (type) {
            case 0:
                return WebViewAndroid.access$901((WebViewAndroid) target, info);

            default:
                return ((BaseWebView) target).onCreateInputConnectionCompat(info);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        switch (type) {
            case 0:
                WebViewAndroid.access$101((WebViewAndroid) target);
                break;

            default:
                ((BaseWebView) target).onDetachedFromWindowCompat();
                break;
        }
    }

    @Override
    public final boolean onDragEvent(DragEvent event) {
        switch (type) {
            case 0:
                return WebViewAndroid.access$1001((WebViewAndroid) target, event);

            default:
                return ((BaseWebView) target).onDragEventCompat(event);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (type) {
            case 0:
                WebViewAndroid.access$701((WebViewAndroid) target, canvas);
                break;

            default:
                ((BaseWebView) target).onDrawCompat(canvas);
                break;
        }
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        switch (type) {
            case 0:
                WebViewAndroid.access$1201((WebViewAndroid) target, focused, direction, previouslyFocusedRect);
                break;

            default:
                ((BaseWebView) target).onFocusChangedCompat(focused, direction, previouslyFocusedRect);
                break;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Under the ViewGroup contract, a true from the backend makes this view take the rest of
        // the touch stream from its children.
        switch (type) {
            case 0:
                return WebViewAndroid.access$1801((WebViewAndroid) target, event);

            default:
                return ((BaseWebView) target).onInterceptTouchEventCompat(event);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (type) {
            case 0:
                return WebViewAndroid.access$401((WebViewAndroid) target, keyCode, event);

            default:
                return ((BaseWebView) target).onKeyDownCompat(keyCode, event);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (type) {
            case 0:
                return WebViewAndroid.access$501((WebViewAndroid) target, keyCode, event);

            default:
                return ((BaseWebView) target).onKeyUpCompat(keyCode, event);
        }
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        switch (type) {
            case 0:
                WebViewAndroid.access$601((WebViewAndroid) target, scrollX, scrollY, clampedX, clampedY);
                break;

            default:
                ((BaseWebView) target).onOverScrolledCompat(scrollX, scrollY, clampedX, clampedY);
                break;
        }
    }

    @Override
    public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        switch (type) {
            case 0:
                WebViewAndroid.access$1401((WebViewAndroid) target, left, top, oldLeft, oldTop);
                break;

            default:
                ((BaseWebView) target).onScrollChangedCompat(left, top, oldLeft, oldTop);
                break;
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        switch (type) {
            case 0:
                WebViewAndroid.access$1301((WebViewAndroid) target, width, height, oldWidth, oldHeight);
                break;

            default:
                ((BaseWebView) target).onSizeChangedCompat(width, height, oldWidth, oldHeight);
                break;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (type) {
            case 0:
                return WebViewAndroid.access$301((WebViewAndroid) target, event);

            default:
                return ((BaseWebView) target).onTouchEventCompat(event);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        switch (type) {
            case 0:
                WebViewAndroid.access$1101((WebViewAndroid) target, changedView, visibility);
                break;

            default:
                ((BaseWebView) target).onVisibilityChangedCompat(changedView, visibility);
                break;
        }
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // All nine arguments keep their order, so the backend sees exactly the deltas, scroll
        // ranges, over-scroll limits and touch flag that the framework supplied.
        switch (type) {
            case 0:
                return WebViewAndroid.access$1701((WebViewAndroid) target, deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            default:
                return ((BaseWebView) target).overScrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }
}
