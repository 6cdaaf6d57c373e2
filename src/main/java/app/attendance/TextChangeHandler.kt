/*
 * Stores edited text into the controller's textValues at the item's position, updates the save
 * button, then forwards the change to the listener.
 */
package app.attendance

import app.attendance2.TextChangeListener
import com.vivo.effectengine.EditItem

// 文本变化处理器
class TextChangeHandler(
    private val group: EditData,
    private val controller: CustomAttendanceAdapter,
) : TextChangeListener {
    
    override fun onTextChanged(text: String, item: EditItem?) {
        // Changes with a null item are ignored entirely.
        if (item != null) {
            val textEditGroup = group as ItemListEdit
            
            // indexOf finds the first equal item; an item that is not found gives -1, so no text
            // is stored, but the button update and the forwarding still run.
            val position = textEditGroup.items.indexOf(item)
            if (position >= 0 && position < controller.textValues.size) {
                controller.textValues[position] = text
            }
            
            controller.updateSaveButtonState()
            
            (controller.itemClickListener as EditItemActionHandler?)?.onTextChanged(text, item)
        }
    }
}
