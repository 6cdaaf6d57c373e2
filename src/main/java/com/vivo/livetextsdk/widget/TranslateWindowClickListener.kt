/*
 * A click handler for a language translation window, where each listener instance is bound to one
 * window and one integer action code. On every click, the action code picks a single branch in
 * onClick. That branch reads and mutates the window's views and fields directly: expanding the
 * source text, swapping languages, copying text to the clipboard, dismissing, or opening the
 * language chooser. The source-text toggle depends on the window's isVisibleFlag and flips it on
 * every click, so that flag must match the displayed state before the first click.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.config5.LiveTextEnvironment
import app.util2.LiveTextLog
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2
import app.util2.TalkBackUtils
import com.vivo.livetextsdk.R

class TranslateWindowClickListener(
    val window: LanguageTranslateWindow,
    val actionCode: Int
) : View.OnClickListener {
    /**
     * Codes 0, 1 and any code outside 0 to 9 share one behaviour: they open the language chooser
     * and report "change_lang".
     */
    override fun onClick(v: View?) {
        when (actionCode) {
            TO_ENGLISH -> {
                window.showChoseWindow.invoke()
                window.reportClick("change_lang")
            }
            TO_CHINESE -> {
                window.showChoseWindow.invoke()
                window.reportClick("change_lang")
            }
            SOURCE_TEXT -> {
                LiveTextLog.debug("LanguageTranslateWindow", "ivSource = " + window.isVisibleFlag)
                val curContext: Context = window.context
                // A true flag means the text is currently expanded, so this branch collapses it to
                // 2 lines (3 on a pad), scrolls back to the top, and relabels the button for
                // TalkBack as "expand"; the else branch does the reverse.
                if (window.isVisibleFlag) {
                    window.ivSource.setImageResource(if (!LiveTextUtils2.sThemeHelper.isNightMode()) R.drawable.ic_source_down else R.drawable.ic_source_down_night)
                    if (!window.isPad) {
                        window.tvOri.setMaxLines(2)
                    } else {
                        window.tvOri.setMaxLines(3)
                    }
                    window.scrollView?.scrollTo(0, 0)
                    TalkBackUtils.colonSplitter
                    TalkBackUtils.replaceAccessibilityDelegate(
                        window.ivSource,
                        curContext.getString(R.string.livetext_translate_expand),
                        curContext.getString(R.string.livetext_btn),
                        curContext.getString(R.string.livetext_translate_expand_hint)
                    )
                } else {
                    window.ivSource.setImageResource(if (!LiveTextUtils2.sThemeHelper.isNightMode()) R.drawable.ic_source_up else R.drawable.ic_source_up_night)
                    if (!window.isPad) {
                        window.tvOri.setMaxLines(Int.MAX_VALUE)
                    } else {
                        window.tvOri.setMaxLines(Int.MAX_VALUE)
                        // On a pad the height is also reset to WRAP_CONTENT, so the view can grow
                        // with its unlimited lines.
                        window.tvOri.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT
                    }
                    window.tvOri.requestLayout()
                    TalkBackUtils.colonSplitter
                    TalkBackUtils.replaceAccessibilityDelegate(
                        window.ivSource,
                        curContext.getString(R.string.livetext_translate_close_2),
                        curContext.getString(R.string.livetext_btn),
                        curContext.getString(R.string.livetext_translate_close_2_hint)
                    )
                }
                // The flag is flipped only after the views are updated, so the next click runs the
                // opposite branch.
                window.isVisibleFlag = !window.isVisibleFlag
            }
            EXCHANGE -> {
                var ori: String? = window.tvOriginTextView.getText().toString()
                // The "auto" source label is swapped in as English, so the target side never
                // receives "auto". For example, with origin "Auto" and target "Chinese", the
                // origin becomes "Chinese" and the target becomes "English".
                if (ori == LiveTextEnvironment.instance.application!!.getString(R.string.livetext_vision_language_auto)) {
                    ori = LiveTextEnvironment.instance.application!!.getString(R.string.livetext_vision_language_english)
                }
                val destination: String? = window.tvTargetLanguage.getText().toString()
                // The early return is taken only when the origin view's text equals destination
                // and the target view's text equals ori, leaving both labels and the translation
                // untouched.
                if (window.tvOriginTextView.getText() == destination) {
                    if (window.tvTargetLanguage.getText() == ori) {
                        return
                    }
                }
                window.tvOriginTextView.setText(destination)
                window.tvTargetLanguage.setText(ori)
                // When TalkBack is on, the spoken descriptions of both language containers are
                // rebuilt from the labels just swapped.
                if (TalkBackUtils.isTalkBackEnabled()) {
                    LanguageTranslateWindow.setAccessibilityDesc(
                        window.contentView.findViewById(R.id.ll_original),
                        String.format(window.context.getString(R.string.livetext_translate_src), window.tvOriginTextView.getText())
                    )
                    LanguageTranslateWindow.setAccessibilityDesc(
                        window.contentView.findViewById(R.id.ll_target),
                        String.format(
                            window.context.getString(R.string.livetext_translate_target),
                            window.tvTargetLanguage.getText()
                        )
                    )
                }
                val text = window.tvOriginTextView.getText()
                // A new translation is started only when the origin label is non-empty.
                if (text.length > 0) {
                    window.translateText()
                }
            }
            COPY_INITIAL -> {
                LiveTextUtils2.copyTextToClipboard(
                    LiveTextEnvironment.instance.application!!,
                    window.tvOri.getText().toString()
                )
                window.reportClick("copy_original")
            }
            COPY_TRANSLATED -> {
                LiveTextUtils2.copyTextToClipboard(
                    LiveTextEnvironment.instance.application!!,
                    window.tvTranslate.getText().toString()
                )
                window.reportClick("copy_translation")
            }
            QUIT_TRANSLATE -> {
                window.dismiss()
                window.reportClick("close")
            }
            // Unlike QUIT_TRANSLATE, this code and QUIT_VIEW_FINDER dismiss the window without
            // reporting a click.
            SWITCH_TO_TRANSLATE -> window.dismiss()
            SWITCH_TO_BODY -> window.showOriginalText(window.tvOri.getText().toString())
            QUIT_VIEW_FINDER -> window.dismiss()
            else -> {
                window.showChoseWindow.invoke()
                window.reportClick("change_lang")
            }
        }
    }

    /**
     * The action codes run from 0 to 9, and each value maps to one branch of onClick.
     */
    companion object {
        private const val TO_ENGLISH = 0

        private const val TO_CHINESE = 1

        private const val SOURCE_TEXT = 2

        private const val EXCHANGE = 3

        private const val COPY_INITIAL = 4

        private const val COPY_TRANSLATED = 5

        private const val QUIT_TRANSLATE = 6

        private const val SWITCH_TO_TRANSLATE = 7

        private const val SWITCH_TO_BODY = 8

        private const val QUIT_VIEW_FINDER = 9
    }
}
