/*
 * Reacts to a tap on an edit item whose view tag holds that item. It first records in a shared
 * boolean ref whether the item's id is "1". Then it either applies the template selection at once
 * through DecorateDialogManager, or shows a conflict dialog that defers the same call to
 * ConflictDialogClickListener. The same ref object goes to that listener, so the value written
 * here is the one it later reads.
 */
package app.wallpaper2

import android.content.Context
import android.view.View
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.widget.BottomTemplatePanelList
import com.evmerel.theme.utils.ThemeDialogManager
import com.torviria.widget.sheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class EditItemClickListener(
    val context: Context,
    val isFollowLockscreen: Ref.BooleanRef,
    Detector: BottomSheetDialog,
    panelList1: BottomSheetDialog,
    templatePanelList: BottomTemplatePanelList,
    itemInfo: EditItemInfo
) : View.OnClickListener {
    val detector: BottomSheetDialog = Detector
    val panelList: BottomSheetDialog = panelList1
    val templatePanelList: BottomTemplatePanelList = templatePanelList
    val editItemInfo: EditItemInfo =itemInfo

    override fun onClick(v: View?) {
        val context=context
        val detector = detector
        val panelList = panelList
        val templatePanelList = templatePanelList
        val editItemInfo = editItemInfo

        // The tapped view must be non-null and carry an EditItemInfo tag; otherwise the assertion
        // or the cast throws.
        val item = v!!.tag as EditItemInfo
        val Refitem = item
        // If the context is not the editor activity, the two-line flag is false, so the conflict
        // dialog is never shown and the selection always applies directly.
        val isEditorActivity = context as? ThemeEditerActivity
        val isTwoLineClock = isEditorActivity?.isTwoLineClockStyle() ?: false
        val isFollowWallpaper = item.id == "1"
        // This is written before branching so both paths see it. For example, id "1" sets false
        // and id "1001" sets true.
        isFollowLockscreen.element = !isFollowWallpaper

        // Only id "1001" combined with a two-line clock style opens the dialog. Id "1001" without
        // that style, or any other id, goes straight to applyTemplateSelection.
        val isFollowUnlockVerticalClock = isTwoLineClock && item.id == "1001"
        if (isFollowUnlockVerticalClock) {
            ThemeDialogManager.showFollowUnlockVerticalClockConflictDialog(
                context,
                ConflictDialogClickListener(
                    context,
                    detector,
                    panelList,
                    v,
                    templatePanelList,
                    item,
                    editItemInfo,
                    isFollowLockscreen
                ) )
        }else{
            DecorateDialogManager.applyTemplateSelection(
                context,
                detector,
                panelList,
                v,
                templatePanelList,
                Refitem,
                editItemInfo,
                isFollowLockscreen.element
            )
        }
    }
}
