/*
 * Sends a click on an edit item to one of three callbacks on the controller's listener, chosen by
 * the item's editType string; any type other than the two named ones goes to the custom image
 * callback.
 */
package app.attendance

import app.attendance2.ItemClickListener
import com.vivo.effectengine.EditItem

// 编辑项点击处理器（按编辑类型分发）
class EditItemClickHandler(
    private val controller: CustomAttendanceAdapter,
    private val item: EditItem,
) : ItemClickListener {
    
    override fun onItemClick(position: Int) {
        // A null listener skips the call, and a non-null listener of another type makes the cast
        // throw.
        when (item.editType) {
            "AnimationSelection" -> (controller.itemClickListener as EditItemActionHandler?)?.onClickFeedbackClick(position, item)
            "LaminatedSelection" -> (controller.itemClickListener as EditItemActionHandler?)?.onLaminationEffectClick(position, item)
            else -> (controller.itemClickListener as EditItemActionHandler?)?.onCustomImageClick(position, item)
        }
    }
}
