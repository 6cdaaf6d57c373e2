/*
 * Shows a one-off guide tip in a popup next to a live-text control and records a preference flag
 * when the tip closes. showWindow builds a new LorvoVioWindow, stores the source key, and then
 * branches on that key to pick the tip text, the arrow gravity, the touch behaviour and how the
 * tip closes. onCloseClicked reads the stored source to choose which flag to mark, so source must
 * be set before any close handler runs. The busy field is set true by dismiss and cleared once
 * showWindow gets to its end.
 */
package app.config5

import android.content.Context
import android.view.Gravity
import app.tips.LorvoVioViews
import app.tips.LorvoVioWindow
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.util2.PrefsFlagUtils
import app.util2.ScreenUtils2
import app.util2.TalkBackUtils
import app.util2.VersionUtils
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.widget.LiveTextButton
import com.vivo.livetextsdk.widget.PhotoSelectPhotoView

class GuideViewManager {

    /**
     * Replaced by each showWindow call that gets past the TalkBack and isShowing checks.
     */
    var popupWindow: LorvoVioWindow? = null
    /**
     * Key of the most recent showWindow call, read by onCloseClicked; it stays null until
     * showWindow first gets past its checks.
     */
    var source: String? = null
    /**
     * Views returned by showTextTips or showCloseableTips; their messageView and iconView receive
     * the close listeners.
     */
    var tipHolder: LorvoVioViews? = null
    var busy = false

    /**
     * Sets busy before closing; when no window has been created, only the flag changes.
     */
    fun dismiss() {
        LiveTextLog.debugWhenFlagged(TAG, "dismiss")
        busy = true
        popupWindow?.dismiss()
    }

    /**
     * Maps the stored source to a flag: "style_input_text" marks "clickInsertInDynamic", while
     * "style_input" and every other value (null included) mark "has_show_guidence" through
     * different utility classes.
     */
    fun onCloseClicked() {
        LiveTextLog.debug(TAG, "clickCloseImage")
        when (source) {
            "style_input" -> PrefsFlagUtils.markPrefFlag("has_show_guidence")
            "style_input_text" -> PrefsFlagUtils.markPrefFlag("clickInsertInDynamic")
            else -> LiveTextUtils2.markPrefFlag("has_show_guidence")
        }
    }

    fun showWindow(context: Context, textView: LiveTextButton?, source: String) {
        // With TalkBack on, no tip is built; any current window is dismissed and busy becomes
        // true.
        if (TalkBackUtils.isTalkBackEnabled()) return dismiss()
        // Returns while a tip is on screen, so a second call neither replaces the window nor
        // overwrites source.
        if (popupWindow?.isShowing == true) return
        popupWindow = LorvoVioWindow(context)
        popupWindow?.apply {
            followSystemColor = false
            container.followSystemColor = false
        }
        LiveTextLog.debug(TAG, "showWindow source = $source")
        // Stored before branching so every close handler that calls onCloseClicked sees this
        // call's key.
        this.source = source

        when (source) {
            "style_photo" -> {
                // The literal string is used only in the picture scenario under a Chinese locale;
                // every other case uses the string resource.
                if (ScenarioConfig.isPictureScenario()){
                    tipHolder = if (ScenarioConfig.isChineseLocale()){
                        popupWindow?.showTextTips("点击提取文字")
                    } else {
                        popupWindow?.showTextTips(context.getString(R.string.livetext_click_to_extract_text))
                    }
                } else {
                    tipHolder = popupWindow?.showTextTips(context.getString(R.string.livetext_click_to_extract_text))
                }
                popupWindow?.setArrowGravity(Gravity.END or Gravity.BOTTOM)
                tipHolder?.messageView?.setOnClickListener {
                    onCloseClicked()
                    dismiss()
                }
                popupWindow?.setOutsideTouchable(false)
                // View.post queues the close for after the current message, so the flag is marked
                // and the window dismissed without a tap; nothing is queued when textView is null.
                textView?.post {
                    onCloseClicked()
                    dismiss()
                }
            }
            "style_input" -> {
                popupWindow?.apply {
                    setArrowGravity(Gravity.END or Gravity.BOTTOM)
                    tipHolder = showCloseableTips(context.getString(R.string.livetext_click_this_can_select_to_text))

                    // Outside touch and focus are turned off unless the device is overseas and its
                    // ROM is below 7, for example overseas on ROM 6 keeps the window defaults.
                    if (!LiveTextUtils2.isOverseas() || VersionUtils.isRomAtLeast7()) {
                        setOutsideTouchable(false)
                        setFocusable(false)
                    }

                    textView?.post {
                        onCloseClicked()
                        dismiss()
                    }
                }
            }
            "style_camera" -> {
                popupWindow?.apply {
                    // && binds tighter than ||, so this reads (foldable and folded) or tablet;
                    // those devices get an END arrow, others END|BOTTOM, and both queue the same
                    // close.
                    if (LiveTextUtils2.isFoldableProduct() && ScreenUtils2.isFoldedState()
                        || LiveTextUtils2.isTabletProduct()
                    ) {
                        setArrowGravity(Gravity.END)
                        textView?.post {
                            onCloseClicked()
                            dismiss()
                        }
                    } else {
                        setArrowGravity(Gravity.END or Gravity.BOTTOM)
                        textView?.post {
                            onCloseClicked()
                            dismiss()
                        }
                    }
                    tipHolder = showTextTips(context.getString(R.string.livetext_click_to_extract_text))
                }
            }

            "style_input_text" -> {
                popupWindow?.apply {
                    if ((LiveTextUtils2.isFoldableProduct() && ScreenUtils2.isFoldedState()) || LiveTextUtils2.isTabletProduct()) {
                        setArrowGravity(Gravity.END)
                    } else {
                        setArrowGravity(Gravity.BOTTOM)
                    }
                    tipHolder = showCloseableTips(context.getString(R.string.livetext_text_insert))
                    if (!LiveTextUtils2.isOverseas() || VersionUtils.isRomAtLeast7()) {
                        setOutsideTouchable(false)
                        setFocusable(false)
                    }
                    textView?.post {
                        onCloseClicked()
                        dismiss()
                    }
                }
            }

            "style_scan_text" -> {
                popupWindow?.apply {
                    setArrowGravity(Gravity.BOTTOM)
                    tipHolder = showCloseableTips(context.getString(R.string.livetext_scan_insert_text))

                    if (!LiveTextUtils2.isOverseas() || VersionUtils.isRomAtLeast7()) {
                        setOutsideTouchable(false)
                        setFocusable(false)
                    }
                    textView?.post {
                        // Marks the flag directly through PrefsFlagUtils, whereas tapping the icon
                        // goes through onCloseClicked, which for this key falls to its else branch
                        // and uses LiveTextUtils2.
                        PrefsFlagUtils.markPrefFlag("has_show_guidence")
                        dismiss()
                    }
                }
            }

            "style_photo_guidece_text" -> {
                // Both the Chinese locale and the picture scenario are needed for the literal
                // string.
                if (ScenarioConfig.isChineseLocale() && ScenarioConfig.isPictureScenario()){
                    tipHolder = popupWindow?.showCloseableTips("长按选择文字")
                } else {
                    tipHolder = popupWindow?.showCloseableTips(context.getString(R.string.long_press_to_select_text))
                }
                // No close is queued in this branch, so the icon listener below or an outside call
                // to dismiss closes it.
                popupWindow?.setArrowGravity(Gravity.BOTTOM)
            }
            "style_sidebar_guidence_pic" -> {
                tipHolder = popupWindow?.showTextTips(context.getString(R.string.livetext_select_pic))
                // The close is queued only when textView is a PhotoSelectPhotoView; any other view
                // or null queues nothing.
                textView?.let {
                    (it as? PhotoSelectPhotoView)?.post {
                        onCloseClicked()
                        dismiss()
                    }
                }
            }
        }

        // Applies to whichever holder the branch produced, and both records the flag and
        // dismisses.
        tipHolder?.iconView?.setOnClickListener {
            onCloseClicked()
            dismiss()
        }

        popupWindow?.setOnDismissListener {
        }

        // Reached only on the showing path; the early returns above leave busy as it was or, with
        // TalkBack, true.
        busy = false
    }

    companion object {
        private const val TAG = "GuideViewManager"
    }
}
