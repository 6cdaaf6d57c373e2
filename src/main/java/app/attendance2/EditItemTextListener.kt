/*
 * Forwards each text edit to the adapter's changeListener together with this row's EditItem, and
 * drops edits when no item is bound.
 */
package app.attendance2

import com.vivo.effectengine.EditItem

class EditItemTextListener(
        private val editItem: EditItem?,
        private val owner: TextEditAdapter
    ) : TextChangedListener {
        override fun onTextChanged(text: String) {
            val bean = editItem ?: return
            owner.changeListener?.onTextChanged(text, bean)
        }
}
