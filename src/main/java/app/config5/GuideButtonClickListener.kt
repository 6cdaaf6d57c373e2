/*
 * Handles the guide popup's buttons: type 0 stores the "has_show_guidence" preference flag and
 * dismisses; any other type dismisses and then calls the manager's onCloseClicked.
 */
package app.config5

import android.view.View

import app.util2.LiveTextUtils2

class GuideButtonClickListener(val manager: GuideViewManager, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                LiveTextUtils2.markPrefFlag("has_show_guidence")
                manager.popupWindow?.dismiss()
            }
            else -> {
                manager.popupWindow?.dismiss()
                manager.onCloseClicked()
            }
        }
    }
}
