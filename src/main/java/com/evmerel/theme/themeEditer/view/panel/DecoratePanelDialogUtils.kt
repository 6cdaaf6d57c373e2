/*
 * Keeps at most one DecoratePanelDialog and forwards calls to it; each call does nothing while no
 * dialog exists. showDecoratePanelDialog replaces the held dialog with a new one, unless the
 * dialog showing already holds the same item id. getDialogType picks the dialog type for an item
 * and fills an empty base path from that type's default. Gallery results are posted to the UI
 * thread and are delivered only while the dialog is showing.
 */
package com.evmerel.theme.themeEditer.view.panel

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.widget.edittext.VEditText
import app.anim.config.ThemeEditerParams

class DecoratePanelDialogUtils {
    private var decorativePanelDialog: DecoratePanelDialog? = null
    /**
     * The inputIsWord flag is passed through along with both edit texts; the single-text variant
     * below always passes false.
     */
    fun changeDecorateStickTextChangeDialog(inputIsWord: Boolean, editText: VEditText, extraEditText: VEditText) {
        decorativePanelDialog?.transToTextChangeDialog(inputIsWord, editText, extraEditText)
    }
    fun changeDecorateTextChangeDialog(editText: VEditText) {
        decorativePanelDialog?.transToTextChangeDialog(false, editText)
    }

    /**
     * hideDialog is called only while the dialog is showing.
     */
    fun decorateDialogDismiss() {
        if (decorativePanelDialog != null && decorativePanelDialog!!.isShowing()) {
            decorativePanelDialog?.hideDialog()
        }
    }

    /**
     * When editThemeType is 1, decorateType is returned as given. Otherwise the item id decides
     * the type: with editThemeType 2, id "1005" gives 1005 and id "1002" gives 0.
     */
    fun getDialogType(
        configParams: ThemeEditerParams,
        decorateType: Int,
        editItemInfo: EditItemInfo
    ): Int {
        var decorateDialogType = decorateType
        if (configParams.editThemeType != 1) {
            // Items 1001, 1005 and 1007 use their own id as dialog type
            decorateDialogType = if ("1001" == editItemInfo.id) {
                1001
            } else if ("1005" == editItemInfo.id) {
                1005
            } else if ("1007" == editItemInfo.id) {
                1007
            } else {
                0
            }
        }
        // basePath is filled only when it is null or empty and is never overwritten; the default
        // path follows the resolved type, not the incoming decorateType.
        if (TextUtils.isEmpty(editItemInfo.basePath)) {
            editItemInfo.basePath =
                FileCacheManager.fileDirHelper.getDefaultDecoratePathById(decorateDialogType)
        }
        return decorateDialogType
    }

    fun hideKeyboard() {
        decorativePanelDialog?.hideInputKeyboard()
    }

    fun onGalleryResult(requestCode: Int, isSafe: Boolean) {
        ThemeUtils.runOnUiThread {
            // The check runs when the posted block executes, so a dialog closed in the meantime
            // gets no result.
            if (decorativePanelDialog != null && decorativePanelDialog!!.isShowing()) {
                decorativePanelDialog?.onGalleryResult(requestCode, isSafe)
            }
        }
    }


    /**
     * The field keeps its reference after releaseRes.
     */
    fun release() {
        decorativePanelDialog?.releaseRes()
    }

    fun showDecoratePanelDialog(context: Context, info: EditItemInfo?, back: DecoratePanelClickCallBack?) {
        // A showing dialog with the same id, including both ids being null, makes this a no-op. A
        // dialog that exists but is not showing is replaced without calling hideDialog.
        if (decorativePanelDialog?.isShowing() == true) {
            val id = decorativePanelDialog?.mEditItemInfo?.id
            if (id == info?.id) {
                ThemeLog.info("DecoratePanelDialogUtils", "showDecoratePanelDialog: already shown")
                return
            }
            decorativePanelDialog?.hideDialog()
        }
        // The new dialog always replaces the field, even when construction arguments are null.
        decorativePanelDialog = DecoratePanelDialog(context, info, back)
        decorativePanelDialog!!.showDialog()
    }

    fun updateDecoratePanelDialog(newConfig: Configuration) {
        decorativePanelDialog?.update(newConfig)
    }
}
