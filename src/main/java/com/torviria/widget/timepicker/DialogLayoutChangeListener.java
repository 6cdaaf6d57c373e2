/*
 * Reacts to layout changes of a dialog view by resizing a date picker dialog's tab labels and
 * refreshing its scroll state. There is no constructor, so the caller must fill context, dialog
 * and anchorView before the listener fires. A horizontal change recomputes whether the window
 * covers a narrow share of the real display; the tab labels are capped at 50dp or 100dp only when
 * that result flips. A vertical change calls updateScrollState, which posts work to the top scroll
 * view and records whether it is at least as tall as the anchor view.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.ScrollableDialog;
import com.torviria.widget.dialog.VCustomScrollView;

import app.dispatch3.IndexedRunnable;

public final class DialogLayoutChangeListener implements View.OnLayoutChangeListener {
    public Context context;
    public ScrollableDialog dialog;
    public View anchorView;
    /**
     * Compared with 14.0 in onLayoutChange; below that, the listener does nothing unless
     * isOverSeas is true.
     */
    public float romVersion;
    /**
     * Raw result of the last width check, before the docked side is combined with it; only the
     * debug log reads it back.
     */
    public boolean oneThirdDisplay = false;

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!VReflectionUtils.isOverSeas() && romVersion < 14.0f) {
            return;
        }
        // A move with unchanged width still shifts the right edge, so it enters here as well.
        if ((right - left != oldRight - oldLeft) || (oldRight != right)) {
            try {
                oneThirdDisplay = checkOneThirdDisplay();
                int side = VDisplayUtils.getCurrentDockedSide(context);
                // The narrow layout applies only when the docked side is 1 or 3 and the window
                // width falls in the narrow range.
                boolean isOneThirdDisplay = (side == 1 || side == 3) && oneThirdDisplay ? true : false;
                if(dialog instanceof ScrollDialogMarker){
                    BaseDatePickerDialog scrollDialog = (BaseDatePickerDialog)dialog;
                    // Tabs are touched only when the combined state flips, so repeated layout
                    // passes with the same state leave the labels alone.
                    if(scrollDialog.isOneThirdDisplay != isOneThirdDisplay){
                        scrollDialog.isOneThirdDisplay = isOneThirdDisplay;
                        VTabSelector iTabSelector = scrollDialog.tabSelector;
                        for(int i = 0;i<iTabSelector.tabViews.length;i++){
                            VUnderlineTextView underlineTextView = iTabSelector.tabViews[i];
                            if (isOneThirdDisplay) {
                                underlineTextView.maxWidthPx = VPixelUtils.dp2Px(underlineTextView.context, 50.0f);
                            } else {
                                underlineTextView.maxWidthPx = VPixelUtils.dp2Px(underlineTextView.context, 100.0f);
                            }
                            underlineTextView.requestLayout();
                        }
                    }
                }
                if(dialog instanceof ScrollDialogMarker){
                    if(dialog.getBackgroundView()!=null){
                        dialog.getBackgroundView().getWidth();
                    }
                }

                String msg = "currentDockedSide=" + side + " isOneThirdDisplay=" + oneThirdDisplay;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VDialogChangeListener", msg);
                }
            } catch (Exception e) {
                String msg = "reset pickview size error: " + e.getMessage();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VDialogChangeListener", msg);
                }
            }
        }
        // A height change or a moved top edge means the visible scroll area may have changed.
        if ((bottom - top != oldBottom - oldTop) || (oldTop != top)) {
            updateScrollState();
        }
    }

    //检查屏幕是否1/3显示
    public boolean checkOneThirdDisplay() {
        // getDisplay returns null while the view is detached, so anchorView must be attached or
        // the next calls throw.
        View rootView = anchorView;
        Display display = rootView.getDisplay();
        Rect rect = new Rect();
        Point point = new Point();
        display.getRealSize(point);
        rect.set(0, 0, point.x, point.y);
        Point point2 = new Point();
        display.getSize(point2);
        Rect rect2 = new Rect();
        rect2.set(0, 0, point2.x, point2.y);
        int rout = rect.width();
        float moduleLength = rout;

        int mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Window width over real display width as a percentage: on a 1080px display a 360px window
        // gives 33.3, inside (20, 40], while 540px gives 50 and returns false.
        float screenPercent = (mScreenWidth / moduleLength) * 100;
        return screenPercent > 20 && screenPercent <= 40;
    }

    /**
     * Needs dialog to be set; a null or non-scrollable top scroll view skips the post and the
     * location steps.
     */
    public void updateScrollState() {
        ScrollableDialog builder = dialog;
        VCustomScrollView scrollView = builder.getTopScrollView();
        if (scrollView != null && scrollView.isScrollable()) {
            scrollView.post(new IndexedRunnable(9, this, scrollView));
        }

        View anchorView = this.anchorView;
        if (scrollView != null && scrollView.isScrollable() && anchorView != null) {
            int[] location = new int[2];
            // With the style-16 check, a calendar-style picker and a visible day frame, the
            // selected calendar item is measured instead of the anchor. The method then returns
            // before the fit flag is set, and a null selected item returns too.
            if ((VRomVersionUtils.isDomesticStyle16(context)) && anchorView instanceof VDatePicker
                    && ((VDatePicker) anchorView).getCalendarStyle()) {
                com.torviria.widget.datepicker.VDatePicker calendarPicker = ((VDatePicker) anchorView).getCalendarPicker();
                if (calendarPicker != null && calendarPicker.isDayFrameVisibility()) {
                    View currentSelectedItem = calendarPicker.getCalendarCurrentSelectedItem();
                    if (currentSelectedItem == null) {
                        return;
                    }
                    currentSelectedItem.getLocationInWindow(location);
                    return;
                }
            }
            anchorView.getLocationInWindow(location);
        }

        if (builder instanceof ScrollDialogMarker) {
            BaseDatePickerDialog scrollDialog = (BaseDatePickerDialog) builder;
            // True when the scroll view is at least as tall as the anchor, e.g. 600px against
            // 540px.
            scrollDialog.setPickerFitsScrollView(scrollView.getHeight() >= anchorView.getHeight());
        }
    }
}
