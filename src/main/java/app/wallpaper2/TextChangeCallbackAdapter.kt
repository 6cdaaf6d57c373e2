/*
 * Forwards decorate-panel text-change clicks to DecorateDialogManager.panelDialogUtils, doing
 * nothing while that is null.
 */
package app.wallpaper2

import com.evmerel.theme.themeEditer.view.panel.DecoratePanelClickCallBack
import com.torviria.widget.edittext.VEditText

class TextChangeCallbackAdapter : DecoratePanelClickCallBack.ChangeTextCallBack{
    override fun onStickerTextChangeClick(
        isVertical: Boolean,
        editText: VEditText?,
        extraEditText: VEditText?
    ) {
        // The non-null assertions throw NullPointerException on a null edit text whenever
        // panelDialogUtils is set.
        DecorateDialogManager.panelDialogUtils?.changeDecorateStickTextChangeDialog(isVertical,editText!!,extraEditText!!)
    }

    override fun onTextChangeClick(editText: VEditText?) {
        DecorateDialogManager.panelDialogUtils?.changeDecorateTextChangeDialog(editText!!)
    }


}
