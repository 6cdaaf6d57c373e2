/*
 * Keeps an activity's content sized to the part of the window left visible above the soft
 * keyboard. The constructor takes the first child of the activity's content FrameLayout and
 * registers a global layout listener on it. Each layout pass calls possiblyResizeChildOfContent,
 * which measures the visible frame height with computeUsableHeight. When that height differs from
 * the last one seen, it sets the child's layout height to that height plus the status bar height
 * and requests a new layout.
 */
package com.evmerel.theme.h5module.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.evmerel.theme.common.Display;

public class AndroidBug5497Workaround {

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always resizes the
     * child.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {

        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content != null) {
            mChildOfContent = content.getChildAt(0);
        }

        // The listener and the layout params are set only when a first child exists; otherwise
        // both fields stay null, and a direct call to possiblyResizeChildOfContent would throw.
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    possiblyResizeChildOfContent();
                }
            });
            frameLayoutParams = (FrameLayout.LayoutParams)mChildOfContent.getLayoutParams();
        }
    }

    //处理键盘高度
    public void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();//计算视图可视高度
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            // Example: a root height of 2000 and a visible height of 1200 give a difference of
            // 800, which is above 2000 / 4 = 500. The height becomes 2000 - 800 + status bar,
            // which is 1200 + status bar.
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;//算出高度差
            //如果高度差超过屏幕四分之一.说明键盘弹出，调整focus view 位置
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height= usableHeightSansKeyboard - heightDifference + Display.statusBarHeight();
            } else {
                // keyboard probably just became hidden
                // usableHeightNow代表可用viewheight（去除真实屏幕高度，去除状态栏高度）。因此要加上状态栏高度。
                frameLayoutParams.height= usableHeightNow + Display.statusBarHeight();
            }
            //布局重绘
            mChildOfContent.requestLayout();
            // requestLayout starts another layout pass and fires this listener again. Because the
            // stored height now matches, that pass skips the resize instead of repeating it.
            usableHeightPrevious = usableHeightNow;
        }
    }

    //计算视图可视高度
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        //r.bottom 为键盘弹起时可视区域视图的高度。避开了状态栏
        //r.top为状态栏高度
        //全屏下相当于return r.bottom
        return (r.bottom - r.top);
    }
}
