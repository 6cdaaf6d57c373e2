/*
 * Turns the start of a bottom sheet's hide into click(0) on a ClickCallback, unless the caller has
 * marked the dismissal as already handled; all other sheet events are ignored.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.service.ClickCallback;
import com.torviria.widget.sheet.BottomSheetCallback;

public final class SheetDismissCallback extends BottomSheetCallback {

    public final ClickCallback clickHandler;
    /**
     * The array itself is held, so the caller can set index 0 after construction to stop the
     * callback.
     */
    public final boolean[] dismissFlags;

    public SheetDismissCallback(ClickCallback clickCallback, boolean[] dismissFlags) {
        this.clickHandler = clickCallback;
        this.dismissFlags = dismissFlags;
    }

    @Override
    public final void onDividerShow(boolean shown) {
    }

    @Override
    public final void onDragViewShow(View view, boolean shown) {
    }

    @Override
    public final void onSlide(View view, float f, int i, int i2) {
    }

    @Override
    public final void onStartHide() {
        ClickCallback clickCallback = this.clickHandler;
        if (clickCallback != null && !this.dismissFlags[0]) {
            clickCallback.click(0);
        }
    }

    @Override
    public final void onStateChanged(View view, int i) {
    }
}
