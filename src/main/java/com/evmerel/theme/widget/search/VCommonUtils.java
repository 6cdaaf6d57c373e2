/*
 * Makes touches across the search view's height reach the edit field by installing a TouchDelegate
 * on the container, computing the rectangle in a posted task so the views have normally been laid
 * out.
 */
package com.evmerel.theme.widget.search;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

public class VCommonUtils {
    // Extends the touch area of the edit text vertically to cover the search view
    public static void expandViewTouchDelegate(final ViewGroup searchView, final View searchEdit, final View searchContent) {
        searchEdit.post(new Runnable() {
            @Override
            public void run() {
                final Rect r = new Rect();
                searchEdit.getHitRect(r);

                r.top = 0;

                int top = searchContent.getBottom();

                // Top is forced to 0 and bottom becomes container height minus content height plus
                // content bottom, e.g. 120 - 80 + 100 = 140; an empty rectangle installs nothing.
                r.bottom = searchView.getHeight() - searchContent.getHeight() + top;

                if (r.width() > 0 && r.height() > 0) {
                    final TouchDelegate touchDelegate = new TouchDelegate(r, searchEdit);
                    searchView.setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
