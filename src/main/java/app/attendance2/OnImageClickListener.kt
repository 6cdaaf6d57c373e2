package app.attendance2

/**
 * Told the adapter position of the image the user taps.
 */
interface OnImageClickListener {
    fun onItemClick(position: Int)
}
