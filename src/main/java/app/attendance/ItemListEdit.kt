/*
 * Edit payload holding a list of items; its string form is labeled TextEditGroup.
 */
package app.attendance

import com.vivo.effectengine.EditItem

data class ItemListEdit(val items: List<EditItem>) : EditData() {
    override fun toString(): String = "TextEditGroup(items=$items)"
}
