package app.attendance2

/**
 * Told the new text of one input field each time it changes.
 */
interface TextChangedListener {
    fun onTextChanged(text: String)
}
