package app.attendance2

import com.vivo.effectengine.EditItem

/**
 * Told the new text of a text-edit section, with the edited item, or null when there is none.
 */
interface TextChangeListener {
    fun onTextChanged(text: String, item: EditItem?)
}
