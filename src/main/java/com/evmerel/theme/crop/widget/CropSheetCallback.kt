/*
 * Forwards bottom-sheet slide and state-change events from the dialog's behavior to the owning
 * dialog's onSlideCallback, when one is set; divider, drag-view and start-hide events are ignored.
 */
package com.evmerel.theme.crop.widget

import android.view.View

class CropSheetCallback(private val owner: CropVideoBottomSheetDialog) : com.torviria.widget.sheet.BottomSheetCallback() {
    override fun onDividerShow(show: Boolean) {
    }

    override fun onDragViewShow(bottomSheet: View, offsetY: Boolean) {
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float, offset: Int, maxOffset: Int) {
        owner.onSlideCallback?.onSlide(bottomSheet, slideOffset, offset, maxOffset)
    }

    override fun onStartHide() {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        owner.onSlideCallback?.onStateChanged(bottomSheet, newState)
    }
}
