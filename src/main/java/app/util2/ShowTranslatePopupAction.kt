/*
 * Shows the language chooser popup above the selected text, but only while the translation popup
 * in LiveTextUtils exists. The chooser is created once and cached in LiveTextUtils.overlayWindow,
 * so later calls reuse it with the texts and placement flag it was built with. The result listener
 * and the dismiss listener are set again on each call.
 */
package app.util2

import android.content.Context
import android.view.Gravity
import app.callback.ActionCallback
import com.vivo.livetextsdk.widget.LanguageChoosePopWindow
import com.vivo.livetextsdk.widget.SelectTextView
import com.vivo.livetextsdk.widget.TranslateResultHandler
import app.config5.LiveTextEnvironment
import app.wallpaper2.PopupDismissListener

class ShowTranslatePopupAction(
    private val windowType: Int,
    private val context: Context, private val selectTextView: SelectTextView,
    private val viewPosition: IntArray
) : ActionCallback {
    override fun invoke(): Any? {
        val languagePopWindow = LiveTextUtils.popupWindow
        if (languagePopWindow != null) {
            val isWindowNotAtTop = ScreenUtils2.isWindowNotAtTop(
                context,
                selectTextView,
                windowType
            )
            var notAtTop = false
            // The chooser is flagged as not at the top only when the window is not at the top and
            // the environment has not been granted permission.
            if (isWindowNotAtTop && !LiveTextEnvironment.instance.permissionGranted) {
                notAtTop = true
            }
            if (LiveTextUtils.overlayWindow == null) {
                LiveTextUtils.overlayWindow = LanguageChoosePopWindow(
                    context,
                    languagePopWindow.tvOriginTextView.text.toString(),
                    languagePopWindow.tvTargetLanguage.text.toString(),
                    notAtTop, viewPosition
                )
            }
            LiveTextUtils.overlayWindow?.listener = TranslateResultHandler(languagePopWindow)
            LiveTextUtils.overlayWindow?.showAtLocation(
                selectTextView,
                Gravity.TOP,
                0,
                0
            )
            LiveTextUtils.overlayWindow?.setOnDismissListener(PopupDismissListener(3))
        }
        return Unit
    }
}
