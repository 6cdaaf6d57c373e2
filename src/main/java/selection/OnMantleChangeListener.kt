package selection

/**
 * Told when the mantle (the dimmed layer over recognised text) changes state.
 */
interface OnMantleChangeListener {
    fun onStateChanged(state: Int)
}
