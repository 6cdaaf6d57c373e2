/*
 * Chooses the side width for a SideView. getSideWidthByDefault handles the special show types and
 * falls back to getSideWidth for the rest, which returns 0 for any arguments.
 */
package com.vivo.rxui.view.sideview;

import android.view.WindowManager;

import com.vivo.responsivecore.DeviceInfo;

import app.lorrabex.RxuiLog;

/**
 * side宽度提供者
 */

public class  SideWidthProvider{
    private final String TAG = getClass().getSimpleName();

    public int getSideWidth(SideView sideView, DeviceInfo deviceInfo, SideWidthStrategy strat) {

        int mainSideWidth = 0;

        RxuiLog.logDebugIfEnabled(TAG, "mainSideWidth is :" + mainSideWidth);
        return mainSideWidth;
    }

    public final int getSideWidthByDefault(SideView sideView, DeviceInfo deviceInfo, SideWidthStrategy strat) {
        int sideShowType = sideView.getShowType();
        // Show type 2 fills the parent. Show type 0 with a content side of show type 2 takes
        // supplySideWidthScale of the view's width; for example, 1080 × 0.4 gives 432 after
        // truncation to int.
        if (sideShowType == 2) {
            return WindowManager.LayoutParams.MATCH_PARENT;
        } else if (null != sideView.getContentSideView()) {
            ContentSideView contentSideView = sideView.getContentSideView();
            if (sideShowType == 0 && contentSideView.getSideShowType() == 2) {
                return (int) (sideView.getWidth() * sideView.supplySideWidthScale);
            } else {
                return getSideWidth(sideView, deviceInfo, strat);
            }
        } else {
            return getSideWidth(sideView, deviceInfo, strat);
        }
    }
}
