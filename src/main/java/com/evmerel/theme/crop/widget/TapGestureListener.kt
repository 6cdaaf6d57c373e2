/*
 * Reports each single tap-up to the crop view's onCropListener through onViewTab, if one is set,
 * and always consumes the event.
 */
package com.evmerel.theme.crop.widget

import android.view.GestureDetector
import android.view.MotionEvent

class TapGestureListener(private val cropView: AbstractCropView) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        cropView.onCropListener?.onViewTab()
        return true
    }
}
