package app.attendance2

/**
 * Told the position and the colour of the swatch the user taps.
 */
interface OnColorClickListener {
    fun onColorClick(position: Int, color: Int)
}
