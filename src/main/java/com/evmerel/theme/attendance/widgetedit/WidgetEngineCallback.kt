/*
 * Receives engine messages for a widget edit dialog and writes the results into the fragment's
 * state. Message 2 carries focused image items: for each one, the edit name, acrylic flag and a
 * copy of the clip region go into the fragment, the add-background button is hidden and a region
 * frame update is scheduled. Message 3 records the first item's name and acrylic flag, then opens
 * the gallery. Every message is logged, and any other id is ignored after that.
 */
package com.evmerel.theme.attendance.widgetedit

import android.view.View
import com.evmerel.theme.utils.ThemeLog
import com.vivo.effectengine.ImageFocusedEditItem
import com.vivo.effectengine.LockScreenWrapper
import com.vivo.effectengine.SeniorGestureImage
import com.vivo.effectengine.toEditItemList

class WidgetEngineCallback(
    private val fragment: WidgetEditDialogFragment,
    private val view: View
) : LockScreenWrapper.LockScreenEditorCallback {

    override fun callMethod(msgId: Long, msg: String?, objects: Array<Any?>?) {
        ThemeLog.d(
            "WidgetEditDialogFragment",
            "engine callback, msgId=$msgId, msg=$msg, objects=$objects"
        )
        if (msgId == 2L) {
            // A null message or a parse that yields null ends handling.
            val items = if (msg != null) msg.toEditItemList() else null
            if (items == null) {
                return
            }
            for (item in items) {
                // Only ImageFocusedEditItem entries are handled; other item types are skipped.
                val imageFocusedItem = item as? ImageFocusedEditItem ?: continue
                val clipRegion = imageFocusedItem.data.region
                // Cloning gives the fragment its own array, so later changes to the engine's
                // region do not reach regionPoints.
                val regionClone = clipRegion.clone() as FloatArray
                fragment.editItemName = imageFocusedItem.editName
                fragment.editItems?.forEach { editItem ->
                    val gestureImage = editItem as? SeniorGestureImage ?: return@forEach
                    // The acrylic flag is refreshed only from gesture images whose name matches;
                    // with no match, the previous flag is kept.
                    if (fragment.editItemName.equals(gestureImage.editName)) {
                        fragment.isAcrylicImage = gestureImage.isAcrylicImage()
                        ThemeLog.d(
                            "WidgetEditDialogFragment",
                            "COMMAND_IMAGE_FOCUSED: update mIsAcrylicImage=" + fragment.isAcrylicImage + " for editName=" + fragment.editItemName
                        )
                    }
                }
                // With several focused items, the last one's name and region remain, but each item
                // schedules its own frame update.
                fragment.regionPoints = regionClone
                // 4 is View.INVISIBLE; the check skips the call when the button is already hidden.
                if (fragment.addBgButton.visibility != 4) {
                    fragment.addBgButton.setVisibility(4)
                }
                fragment.scheduleRegionFrameUpdate(view)
            }
            return
        }
        if (msgId != 3L) {
            return
        }
        // Only the first parsed item is used for message 3.
        val editItem = if (msg != null) msg.toEditItemList()?.get(0) else null
        if (editItem != null) {
            fragment.editItemName = editItem.editName
            val isAcrylic = editItem as? SeniorGestureImage
            if (isAcrylic != null) {
                fragment.isAcrylicImage = isAcrylic.isAcrylicImage()
                ThemeLog.d("WidgetEditDialogFragment", "callback msg replace, isAcrylicImage")
            }
        }
        // The gallery opens for message 3 even when msg is null or no item was parsed.
        fragment.openGallery()
    }
}
