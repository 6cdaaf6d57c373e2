/*
 * Keeps the first child of an activity's content view sized to the visible window area, so a soft
 * keyboard shrinks the page instead of covering it. A global-layout listener compares the visible
 * frame height plus the status bar height with the root view height and, when more than a quarter
 * is hidden, sets the child's height to the visible height, otherwise back to MATCH_PARENT.
 * registerListener attaches once per instance and unRegisterListener detaches it; the safe-named
 * wrappers catch and log any Throwable from either call.
 */
package com.evmerel.theme.operation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenUtils;

public class WebDialogFixer {
    private static final String TAG = "WebDialogFixer";
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    private View mChildOfContent;
    private ViewGroup.LayoutParams mParams;
    /**
     * Starts at 0, so the first layout pass always recomputes the height.
     */
    private int mUsableHeightPrevious;
    private int mStatusBarHeight;
    private boolean mWebDialogFixerEnable;
    private boolean mHasRegister;

    public WebDialogFixer() {
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mChildOfContent == null || mParams == null) {
                    return;
                }
                possiblyResizeChildOfContent();
            }
        };
        mStatusBarHeight = ScreenUtils.statusBarHeight(ThemeApp.getInstance());
        // Read once here, so registerListener uses the value isEnable returned at construction.
        mWebDialogFixerEnable = isEnable();
    }

    public boolean isEnable() {
        return true;
    }

    /**
     * The visible frame excludes the status bar, so its height is added back to compare with the
     * full root view height.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top + mStatusBarHeight;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        ThemeLog.debug(TAG, String.format("%s|%s", usableHeightNow, mUsableHeightPrevious));
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // With a root of 2400 and a usable height of 1500 the difference 900 exceeds 600, so
            // the child is limited to 1500; a usable height of 2300 leaves a difference of 100 and
            // restores MATCH_PARENT.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                mParams.height = usableHeightNow;
            } else {
                mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }

    private View getFirstChild(Activity activity) {
        if (activity == null) {
            return null;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        return content.getChildAt(0);
    }

    /**
     * Stores the child and its layout params before attaching, since the listener does nothing
     * while either is null; registration is skipped when disabled, already registered or when the
     * view or params are missing.
     */
    public void registerListener(Activity activity) {
        if (!mWebDialogFixerEnable) {
            return;
        }

        if (mHasRegister) {
            return;
        }

        mChildOfContent = getFirstChild(activity);
        if (mChildOfContent == null) {
            return;
        }

        mParams = mChildOfContent.getLayoutParams();
        if (mParams == null) {
            return;
        }

        ViewTreeObserver observer = mChildOfContent.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(mListener);
            mHasRegister = true;
        }
    }

    public void unRegisterListener(Activity activity) {
        if (!mHasRegister) {
            return;
        }

        // The first child is looked up again rather than taken from the stored field, and the flag
        // clears only after a removal that did not throw, so a failed call can be retried.
        View child = getFirstChild(activity);
        if (child == null) {
            return;
        }


        ViewTreeObserver observer = child.getViewTreeObserver();
        if (observer != null) {
            try {
                observer.removeOnGlobalLayoutListener(mListener);
                mHasRegister = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void safeRegisterListener(Activity activity) {
        try {
            registerListener(activity);
        } catch (Throwable e) {
            ThemeLog.debug(TAG, "safeRegisterListener, throwable: ", e);
        }
    }

    public void safeUnRegisterListener(Activity activity) {
        try {
            unRegisterListener(activity);
        } catch (Throwable e) {
            ThemeLog.debug(TAG, "safeUnRegisterListener, throwable: ", e);
        }
    }
}
