/*
 * Abstract listener for sheet events: hide start, state change, slide, divider and drag view. Only
 * onVisibilityChanged has an empty default, so subclasses may leave it out.
 */
package com.torviria.widget.sheet;

import android.view.View;

public abstract class BottomSheetCallback {
    public abstract void onStartHide();

    public abstract void onStateChanged(View view, int i);

    public abstract void onSlide(View view, float f, int i, int i2);

    public abstract void onDividerShow(boolean showDivider);

    public abstract void onDragViewShow(View bottomView, boolean showDragView);

    public void onVisibilityChanged(int visibility) {
    }
}
