/*
 * Passes text edits from the inner adapter to the section holder's listener, which it reads again
 * on each call. That listener must be null or a TextChangeHandler, or the cast throws.
 */
package app.attendance2

import app.attendance.TextChangeHandler
import com.vivo.effectengine.EditItem

class TextChangeForwarder(
    private val section: TextEditSectionHolder
) : TextChangeListener2 {

    override fun onTextChanged(text: String, editItem: EditItem) {
        val textChangeHandler = section.listener as TextChangeHandler?
        textChangeHandler?.onTextChanged(text, editItem)
    }
}
