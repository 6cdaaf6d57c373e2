/*
 * Runnable that applies a stored time-interval update to a TimeIntervalOperatorView once it runs,
 * converting millisecond values to pixels through the view's msPerPixel. It scrolls the progress
 * list, moves and resizes the selection rect, then notifies listeners of the change.
 */
package com.evmerel.theme.crop.widget

class DeferredViewTask(
    private val argA: Int,
    private val argB: Int,
    private val argC: Int,
    private val taskKind: Int,
    private val target: Any
) : Runnable {
    override fun run() {
        // Kind 0 expects target to be a TimeIntervalOperatorView; other kinds do nothing. A
        // mismatched target throws ClassCastException.
        when (taskKind) {
            0 -> {
                val rectView = target as TimeIntervalOperatorView
                val progressRect = rectView.progressRect
                // An empty progress rect means layout has not produced bounds yet, so the update
                // is skipped.
                if (!progressRect.isEmpty) {
                    // Values are rounded by adding 0.5 before truncating. With argA=1000 and
                    // msPerPixel=10, the list scrolls 100 px.
                    val deltaSteps = (argA / rectView.msPerPixel + 0.5).toInt()
                    rectView.progressRecyclerView.scrollBy(deltaSteps, 0)
                    rectView.scrollOffsetPx = deltaSteps
                    // The left edge moves by (argB-argA) and the width is (argC-argB), both in
                    // pixels. With argB=3000 and argC=8000 at 10 ms per pixel, the left edge moves
                    // 200 px and the rect is 500 px wide.
                    val updatedLeft = progressRect.left + ((argB - argA) / rectView.msPerPixel + 0.5).toInt()
                    rectView.updateRectBounds(
                        updatedLeft,
                        ((argC - argB) / rectView.msPerPixel + 0.5 + updatedLeft).toInt()
                    )
                    rectView.notifyTimeIntervalChange()
                }
            }
        }
    }
}
