package com.evmerel.theme.crop.widget

import android.graphics.RectF
import com.evmerel.theme.utils.ThemeLog

/**
 * Restore callback of BaseCropEditorView.restoreInstanceState: logs the scale and rects one
 * restored fold screen ends up with. step 0 and 1 are the inner and outer screen restored while
 * the inner screen shows, 2 and 3 the same while the outer screen shows.
 */
class FoldScaleLogger(view: BaseCropEditorView, private val step: Int) : (Float, RectF, RectF, RectF) -> Unit {
    private val viewName = view.javaClass.simpleName

    override fun invoke(scale: Float, displayRectF: RectF, cropAreaRectF: RectF, cropRectF: RectF) {
        ThemeLog.i(
            "BaseCropEditorView",
            "restoreInstanceState $viewName step $step: scale: $scale, displayRectF: $displayRectF, cropAreaRectF: $cropAreaRectF, cropRectF: $cropRectF"
        )
    }
}
