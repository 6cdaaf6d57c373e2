/*
 * Resizes an activity's content view to the window's visible height whenever a layout pass changes
 * that height, so content stays above the soft keyboard. The constructor hooks
 * possiblyResizeChildOfContent to every global layout of the content frame's first child and keeps
 * that child's FrameLayout params, which the method later rewrites.
 */
package com.evmerel.theme.operation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.evmerel.theme.common.Display;

public class AndroidBug5497Workaround {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    /**
     * setContentView must already have run: getChildAt(0) has to return a view whose params are
     * FrameLayout.LayoutParams, or the cast or listener call fails.
     */
    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public void possiblyResizeChildOfContent() {
        int usableHeight = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout always resizes.
        if (usableHeight != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeight;
            // more than a quarter of the root view hidden is treated as the soft keyboard being shown
            if (heightDifference > (usableHeightSansKeyboard/4)) {
                // Example: root 2000, visible 1200, difference 800 exceeds 500, so the height
                // becomes 1200 plus the status bar height.
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + Display.statusBarHeight();
            } else {
                frameLayoutParams.height = usableHeight + Display.statusBarHeight();
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
