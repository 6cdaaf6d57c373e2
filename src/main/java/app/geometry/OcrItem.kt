package app.geometry

import android.graphics.RectF

/**
 * One text section (paragraph) of an OCR result: its lines, its box in the text-aligned frame, the
 * extent it may grow to before it meets a neighbour (a divider edge), and two corner quads, padded
 * and plain, that the scaling step normalizes.
 */
class OcrItem(
    @JvmField var lines: MutableList<OfflineOcrResult>,
    @JvmField var box: RectF,
    @JvmField var extent: RectF,
    @JvmField var paddedQuad: CornerQuad,
    @JvmField var plainQuad: CornerQuad
) {
    /** Set once a sort pass has placed a divider next to this section. */
    @JvmField
    var isSorted = false

    /** Set by a sort pass that marks dividers: the section belongs to a group of groupSize sections. */
    @JvmField
    var isGrouped = false

    @JvmField
    var groupSize = 0

    /** Set by the sort pass when the section's lines read vertically. */
    @JvmField
    var isVertical = false

    /** Set by the sort pass when the section's lines read horizontally. */
    @JvmField
    var isHorizontal = false

    /** Corners of the section in the image frame, as x,y pairs, refreshed from the lines. */
    @JvmField
    var quadrilateral = FloatArray(8)

    /** largeRect rotated back to the image frame and normalized, written by the scaling step. */
    @JvmField
    val largeCorners = FloatArray(8)

    /** sectionRect rotated back to the image frame and normalized, written by the scaling step. */
    @JvmField
    val sectionCorners = FloatArray(8)

    /** The corners drawn for this section: sectionCorners itself. */
    @JvmField
    val points: FloatArray = sectionCorners

    /** The area the section owns up to its dividers, in the text-aligned frame. */
    val largeRect: RectF
        get() = extent

    /** The section's own text bounds, in the text-aligned frame. */
    val sectionRect: RectF
        get() = box

    /** A section with lines whose quadrilateral is taller than wide: vertical text. */
    val isVerticalLayout: Boolean
        get() = lines.isNotEmpty() && quadHeight() > quadWidth()

    /** A section with lines that is not vertical. */
    val isHorizontalLayout: Boolean
        get() = lines.isNotEmpty() && !isVerticalLayout

    private fun quadWidth(): Float {
        val q = quadrilateral
        return maxOf(q[0], q[2], q[4], q[6]) - minOf(q[0], q[2], q[4], q[6])
    }

    private fun quadHeight(): Float {
        val q = quadrilateral
        return maxOf(q[1], q[3], q[5], q[7]) - minOf(q[1], q[3], q[5], q[7])
    }
}
