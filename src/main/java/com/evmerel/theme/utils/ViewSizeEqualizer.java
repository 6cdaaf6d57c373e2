/*
 * Runnable that gives two views the same size, using the larger width and the larger height of the
 * pair. For example, views of 100x40 and 80x60 both become 100x60.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.torviria.core.utils.VViewUtils;

public final class ViewSizeEqualizer implements Runnable {
    public final View viewA;
    public final View viewB;

    public ViewSizeEqualizer(View viewA, View viewB) {
        this.viewA = viewA;
        this.viewB = viewB;
    }

    @Override
    public void run() {
        int heightA = this.viewA.getHeight();
        int widthA = this.viewA.getWidth();
        int heightB = this.viewB.getHeight();
        int widthB = this.viewB.getWidth();
        // A zero height on either view stops the run. Equal heights also leave both views
        // untouched, even when their widths differ.
        if (heightA == 0 || heightB == 0) {
            ThemeLog.w("ViewUtils", "height is 0.");
            return;
        }
        if (heightA == heightB) {
            ThemeLog.w("ViewUtils", "height is equal.");
            return;
        }
        int height = Math.max(heightA, heightB);
        int width = Math.max(widthA, widthB);
        VViewUtils.setWidth(this.viewA, width);
        VViewUtils.setHeight(this.viewA, height);
        VViewUtils.setWidth(this.viewB, width);
        VViewUtils.setHeight(this.viewB, height);
    }
}
