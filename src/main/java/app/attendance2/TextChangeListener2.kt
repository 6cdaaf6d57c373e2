package app.attendance2

import com.vivo.effectengine.EditItem

/**
 * Told the new text of a text-edit list row, with the item that the row edits.
 */
interface TextChangeListener2 {
    fun onTextChanged(text: String, editItem: EditItem)
}
