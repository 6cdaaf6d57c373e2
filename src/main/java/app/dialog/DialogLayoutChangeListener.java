/*
 * Reacts to layout changes by computing a value from the heights of controller.R_2 and
 * controller.T and passing it to controller.c. Only changes to the height or the top edge count,
 * and only while both R_2 and T are present. The V and W flags pick one of three mutually
 * exclusive formulas, so each pass calls c at most once.
 */
package app.dialog;

import android.view.View;

import app.dalletec.LogUtils2;

import com.torviria.widget.dialog.b_2;

public class DialogLayoutChangeListener implements View.OnLayoutChangeListener {
    public final b_2 controller;

    public DialogLayoutChangeListener(b_2 alertController) {
        this.controller = alertController;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int currentHeight = bottom - top;
        int oldHeight = oldBottom - oldTop;

        if (currentHeight != oldHeight || top != oldTop) {
            LogUtils2.logDebugTagged("VDialog/VController", "dialogBackgroundLayout onLayoutChange layoutHeight = " + currentHeight);
            if (controller.R_2 != null && controller.T != null) {
                // e0 is captured once; while T is unmeasured and reports 0, e0 stays non-positive
                // and is retried on the next layout pass.
                if (controller.e0 <= 0) {
                    controller.e0 = controller.T.getMeasuredHeight();
                    LogUtils2.logDebugTagged("VDialog/VController", "originButtonHeight = " + controller.e0);
                }
                // Nothing is passed to c unless e0 has reached f0 and at least one flag is set.
                if (controller.e0 >= controller.f0 && (controller.V || controller.W)) {
                    int titleContentRange = controller.R_2.getVerticalScrollRange();
                    int titleContentHeight = controller.R_2.getHeight();
                    int buttonHeight = controller.T.getHeight();
                    int totalHeight = titleContentHeight + buttonHeight;
                    if (LogUtils2.debugEnabled) {
                        LogUtils2.logDebugTagged("VDialog/VController", "updateScrollViewState titleContentRange = " + titleContentRange + ", titleContentHeight = " + titleContentHeight + ", buttonHeight = " + buttonHeight + ", totalHeight = " + totalHeight);
                    }
                    if (controller.V && !controller.W) {
                        // With only V set, content taller than e0 plus a one-pixel margin leaves c
                        // uncalled.
                        if (titleContentHeight > controller.e0 + 1) return;
                        // Half-split rule: content 300 and buttons 100 give total 400 and half
                        // 200; a range of 500 exceeds 201, so c(200), while a range of 150 gives
                        // c(150 - 300 + 200) = 50.
                        if (titleContentRange > totalHeight / 2 + 1) {
                            controller.c(totalHeight / 2);
                        } else {
                            controller.c(titleContentRange - titleContentHeight + totalHeight / 2);
                        }
                    }
                    if (!controller.V && controller.W) {
                        // With only W set, tall content gets c(e0), content above the button
                        // height uses the half-split rule, and short content is capped by Q's max
                        // height.
                        if (titleContentHeight > controller.e0 + 1) {
                            controller.c(controller.e0);
                        } else if (titleContentHeight > buttonHeight + 1) {
                            if (titleContentRange > totalHeight / 2 + 1) {
                                controller.c(totalHeight / 2);
                            } else {
                                controller.c(titleContentRange - titleContentHeight + totalHeight / 2);
                            }
                        } else {
                            int maxHeight = controller.Q.getMaxHeight();
                            if (LogUtils2.debugEnabled) {
                                LogUtils2.logDebugTagged("VDialog/VController", "updateScrollViewState maxHeight = " + maxHeight);
                            }
                            // E.g. buttons 100, content 90, max 200, e0 120: total 190 fits, but
                            // 120 + 90 = 210 does not, so c(200 - 90) = c(110); once total reaches
                            // max, c is not called.
                            if (totalHeight < maxHeight) {
                                if (controller.e0 + titleContentHeight < maxHeight) {
                                    controller.c(controller.e0);
                                } else {
                                    controller.c(maxHeight - titleContentHeight);
                                }
                            }
                        }
                    }
                    // With both flags set, the half-split rule applies without the height guards
                    // used above.
                    if (controller.V && controller.W) {
                        if (titleContentRange > totalHeight / 2 + 1) {
                            controller.c(totalHeight / 2);
                        } else {
                            controller.c(titleContentRange - titleContentHeight + totalHeight / 2);
                        }
                    }
                }
            }
        }
    }
}
