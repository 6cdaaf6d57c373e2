/*
 * Slows a linear smooth scroller to 60 ms per inch, so at 480 dpi each pixel takes 0.125 ms.
 */
package com.evmerel.theme.entrance

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 60f / displayMetrics.densityDpi
    }

}
