/*
 * A CommonWebView that can be held at the top and tells a ScrollToTopCallBack whether it sits at
 * the top. scrollToTop sets a flag, and while it is set computeScroll keeps the view at 0,0; the
 * next touch clears it. Each computeVerticalScrollOffset call reports to the callback whether the
 * offset is zero. The view also keeps its own fits-system-windows flag and catches exceptions from
 * setOverScrollMode.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.format.ColorUtils;
import app.format.TextHelper;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.immersive.ImmNavigationBar;

public class MyWebView extends CommonWebView {
    private static final String TAG = "MyWebView";
    /**
     * Set by scrollToTop and cleared on any touch, so the user can scroll again.
     */
    boolean scrollToTop = false;
    private boolean mFitsSystemWindows = false;
    private ScrollToTopCallBack mScrollToTopCallBack;

    public MyWebView(Context context) {
        super(context);
        // Returns false, so the web view still handles every touch.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollToTop = false;
                return false;
            }

        });
        // The transparent background is set only on Android U or later.
        if (ThemeUtils.isAndroidUorLater()) {
            setBackgroundColor(ColorUtils.getColor(context, R.color.transparent));
        }
    }

    public void setScrollToTopCallBack(ScrollToTopCallBack callBack) {
        mScrollToTopCallBack = callBack;
    }

    @Override
    public void computeScroll() {
        // While the flag is set, each scroll step snaps back to 0,0 instead of continuing a fling.
        if (!scrollToTop) {
            super.computeScroll();
        } else {
            scrollTo(0, 0);
        }
    }

    @Override
    public int computeVerticalScrollOffset() {
        int verticalOffset = super.computeVerticalScrollOffset();
        if (mScrollToTopCallBack != null) {
            // An offset of 0 reports true and any other offset reports false, on every call.
            if (verticalOffset == 0) {
                mScrollToTopCallBack.onScrollToTop(true);
            } else {
                mScrollToTopCallBack.onScrollToTop(false);
            }
        }
        return verticalOffset;
    }

    public void scrollToTop() {
        scrollTo(0, 0);
        scrollToTop = true;
    }

    @Override
    public ImmNavigationBar getImmNavigationView() {
        return null;
    }

    @Override
    public void setFitsSystemWindows(boolean block) {
        // Only stored, not passed to the superclass; isFitsSystemWindows reads it back.
        mFitsSystemWindows = block;
    }

    public boolean isFitsSystemWindows() {
        return mFitsSystemWindows;
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // Only exceptions whose message contains "webview" in any case are logged; all others
            // are dropped silently.
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("webview")) {
                TextHelper.logExceptionError(e, new StringBuilder("setOverScrollMode, error is : "), TAG);
            }
        }

    }

    public interface ScrollToTopCallBack {
        void onScrollToTop(boolean scrollToTop);
    }
}
