/*
 * Edit payload wrapping one item; its string form is labeled EditData.
 */
package app.attendance

import com.vivo.effectengine.EditItem

data class SingleItemEdit(val item: EditItem) : EditData() {
    override fun toString(): String = "EditData(item=$item)"
}
