/*
 * Handles the buttons of a conflict dialog. On the positive button it passes its stored dialogs,
 * view, template panel list and both edit items on to
 * DecorateDialogManager.applyTemplateSelection, along with the flag shared with
 * EditItemClickListener. Any other button only dismisses the dialog.
 */
package app.wallpaper2

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.widget.BottomTemplatePanelList
import com.torviria.widget.sheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class ConflictDialogClickListener(
    val context: Context,
    val detector: BottomSheetDialog,
    val panelList: BottomSheetDialog,
    val view: View,
    val templatePanelList: BottomTemplatePanelList,
    val editItemInfo: EditItemInfo,
    val refItem: EditItemInfo,
    val isFollowLockscreen: Ref.BooleanRef
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context = context
        val detector = detector
        val panelList = panelList
        val view = view
        val templatePanelList = templatePanelList
        val editItemInfo = editItemInfo
        val Refitem = refItem
        // The shared flag is read when the button is pressed, not when the listener is built, so
        // it carries whatever value the ref holds at that moment.
        if (which== DialogInterface.BUTTON_POSITIVE){
            DecorateDialogManager.applyTemplateSelection(
                context,
                detector,
                panelList,
                view,
                templatePanelList,
                editItemInfo,
                Refitem,
                isFollowLockscreen.element
            )
        }else{
            // The non-null assertion means a null dialog argument throws here instead of being
            // ignored.
            dialog!!.dismiss()
        }
    }
}
