/*
 * Handles clicks for a language-choice popup, doing one of four things depending on the mode fixed
 * when the listener is built. Mode 0 only closes the popup. Mode 1 copies both picker selections
 * into the translate window reached through the popup's operateListener, saves a preference,
 * refreshes TalkBack descriptions, starts a translation and then closes. Mode 2 swaps the two
 * pickers' selections in place and leaves the popup open. Any other mode hides the popup's
 * background view and closes it. Only mode 1 touches the translate window.
 */
package com.vivo.livetextsdk.widget

import android.view.View
import com.vivo.livetextsdk.R
import app.util2.LiveTextLog
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2
import app.util2.TalkBackUtils

/**
 * The mode is read again on every click, so one popup can attach several instances with different
 * modes to different views.
 */
class LanguagePopClickListener(val popWindow: LanguageChoosePopWindow, val mode: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                popWindow.dismiss()
            }
            1 -> {
                // Apply the selected languages to the translate window
                val listener = popWindow.operateListener
                // With no operateListener nothing is applied, but the popup is still dismissed
                // below.
                if (listener != null) {
                    val originLan = popWindow.mOriginLanPicker.getSelectItemText()
                    val targetLan = popWindow.mTargetLanPicker.getSelectItemText()
                    val window = listener.window
                    window.tvOriginTextView.text = originLan
                    window.tvTargetLanguage.text = targetLan
                    val context = window.context
                    val chinese = context.getString(R.string.livetext_vision_language_chinese)
                    // The comparison reads the label that was just set, so it matches only when
                    // the chosen origin is the localized Chinese name; the target is then stored
                    // as a vision language code, and any other origin leaves the preference
                    // unchanged.
                    if (chinese == window.tvOriginTextView.text.toString()) {
                        LiveTextUtils2.saveStringPref(
                            "SELECT_CHINESE_2_LANGUAGE",
                            LiveTextUtils2.toVisionLanguageCode(context, window.tvTargetLanguage.text.toString())
                        )
                    }
                    // The layout descriptions are rebuilt only while TalkBack is on; otherwise
                    // they keep whatever text they had before.
                    if (TalkBackUtils.isTalkBackEnabled()) {
                        val originalLayout = window.contentView.findViewById<View>(R.id.ll_original)
                        val originalDescription = String.format(
                            context.getString(R.string.livetext_translate_src),
                            window.tvOriginTextView.text
                        )
                        LanguageTranslateWindow.setAccessibilityDesc(originalLayout, originalDescription)
                        val targetLayout = window.contentView.findViewById<View>(R.id.ll_target)
                        val targetDescription = String.format(
                            context.getString(R.string.livetext_translate_target),
                            window.tvTargetLanguage.text
                        )
                        LanguageTranslateWindow.setAccessibilityDesc(targetLayout, targetDescription)
                    }
                    // Runs only after both labels and the saved preference have been updated.
                    window.translateText()
                }
                popWindow.dismiss()
            }
            2 -> {
                // Swap origin and target languages
                var originLan = popWindow.mOriginLanPicker.getSelectItemText()
                val targetLan = popWindow.mTargetLanPicker.getSelectItemText()
                val context = popWindow.mContext
                // An "auto" origin cannot simply become the target, so it is swapped as English:
                // Auto→Chinese becomes Chinese→English.
                if (originLan == context.getText(R.string.livetext_vision_language_auto)) {
                    originLan = context.getText(R.string.livetext_vision_language_english).toString()
                }
                // The descriptions are written with the swapped values, so the origin picker's
                // text names the old target and the target picker's text names the old origin.
                popWindow.mOriginLanPicker.contentDescription =
                    String.format(context.getString(R.string.livetext_translate_select_ori), targetLan)
                // A Chinese new target uses its own description string.
                if (originLan == context.getText(R.string.livetext_vision_language_chinese)) {
                    popWindow.mTargetLanPicker.contentDescription =
                        String.format(context.getString(R.string.livetext_translate_select_target_2), originLan)
                } else {
                    popWindow.mTargetLanPicker.contentDescription =
                        String.format(context.getString(R.string.livetext_translate_select_target), originLan)
                }
                LiveTextLog.debug(
                    "LanguageChoosePopWindow",
                    "exchange want change to $targetLan --> $originLan"
                )
                // The origin picker is reloaded with the full origin list before it scrolls to the
                // old target, so the old target is looked up in that list.
                popWindow.mOriginLanPicker.setDataArray(popWindow.mOrigTransLangArray)
                popWindow.mOriginLanPicker.setScrollItemPositionByRange(targetLan)
                // Any new origin other than Chinese locks the target picker to the Chinese-only
                // list. Only a Chinese origin re-enables it with the full target list. In the
                // Auto→Chinese trace the origin is Chinese, so the picker is enabled and scrolled
                // to English.
                if (targetLan != context.getText(R.string.livetext_vision_language_chinese)) {
                    popWindow.mTargetLanPicker.setDataArray(popWindow.mChineseLang)
                    popWindow.mTargetLanPicker.isEnabled = false
                } else {
                    popWindow.mTargetLanPicker.isEnabled = true
                    popWindow.mTargetLanPicker.setDataArray(popWindow.mTargetTransLangArray)
                }
                LiveTextUtils.adjustPixelSize(
                    context,
                    popWindow.mOriginLanPicker.getItemTextSize(),
                    true
                )
                LiveTextUtils.adjustPixelSize(
                    context,
                    popWindow.mTargetLanPicker.getItemTextSize(),
                    true
                )
                // Scrolling comes after setDataArray so the position is searched in the list just
                // installed.
                popWindow.mTargetLanPicker.setScrollItemPositionByRange(originLan)
                popWindow.mTargetLanPicker.requestLayout()
            }
            else -> {
                // The background view is hidden before dismissal.
                popWindow.bgview.visibility = View.GONE
                popWindow.dismiss()
            }
        }
    }
}
