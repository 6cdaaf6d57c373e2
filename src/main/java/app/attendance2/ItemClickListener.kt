package app.attendance2

/**
 * Told the adapter position of the list item the user taps.
 */
interface ItemClickListener {
    fun onItemClick(position: Int)
}
