/*
 * Reacts to translation callbacks by updating a LanguageTranslateWindow's language labels, result
 * area and TalkBack descriptions, and by sending usage reports through PointReporter. onData and
 * onFinish first adjust the language pair shown on the panel, then ask it to translate again with
 * translateText. onProgress shows a finished translation and re-enables the language controls.
 * onError shows a failure message. Everything reads and writes the panel's views directly, so
 * these callbacks must run where touching views is allowed.
 */
package com.vivo.livetextsdk.widget

import android.view.View
import android.widget.ImageView
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.bean.TextTranslateBean
import com.vivo.livetextsdk.point.PointReporter
import com.vivo.livetextsdk.process.ProcessCallback
import app.quaritro.TextPoint
import app.geometry.OfflineOcrResultWrap
import app.config5.LiveTextEnvironment
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2
import app.util2.TalkBackUtils

class TranslateResultHandler(private val panel: LanguageTranslateWindow) : ProcessCallback {
    /**
     * Left empty, so OCR results passed to this callback change nothing on the panel.
     */
    override fun onResult(result: OfflineOcrResultWrap, bitmapId: String) {
    }

    /**
     * A String here is treated as a language code. Other data skips the label changes but still
     * leads to translateText below.
     */
    override fun onData(data: Any?) {
        if (data is String) {
            // For "zh-CHS", labels change only if the origin already shows the Chinese name. The
            // target then becomes the saved SELECT_CHINESE_2_LANGUAGE choice, with "en" passed as
            // the default.
            if (data == "zh-CHS")
            {
                val orgtxt = panel.context.getString(R.string.livetext_vision_language_chinese)
                if(orgtxt == panel.tvOriginTextView.text.toString())
                {
                    panel.tvTargetLanguage.text = LiveTextUtils2.toLanguageName(panel.context,LiveTextUtils2.getPrefString("SELECT_CHINESE_2_LANGUAGE", "en")!!)
                    // 无障碍模式下更新语言项的朗读描述
                    if (TalkBackUtils.isTalkBackEnabled()) {
                        LanguageTranslateWindow.setAccessibilityDesc(panel.contentView.findViewById<View>(R.id.ll_target), String.format(panel.context.getString(R.string.livetext_translate_target), panel.tvTargetLanguage.text))
                    }
                }
            }else {
                // Any other code becomes the origin label and the target is set to the Chinese
                // name. In this branch Chinese is therefore always on one side of the pair.
                panel.tvOriginTextView.text = LiveTextUtils2.toLanguageName(panel.context, data)
                //设置目标语言为中文
                panel.tvTargetLanguage.text = LiveTextEnvironment.instance.getContext().getString(R.string.livetext_vision_language_chinese)
                if (TalkBackUtils.isTalkBackEnabled()) {
                    LanguageTranslateWindow.setAccessibilityDesc(panel.contentView.findViewById<View>(R.id.ll_target), String.format(panel.context.getString(R.string.livetext_translate_target), panel.tvTargetLanguage.text))
                    LanguageTranslateWindow.setAccessibilityDesc(panel.contentView.findViewById<View>(R.id.ll_original), String.format(panel.context.getString(R.string.livetext_translate_src), panel.tvOriginTextView.text))
                }
            }
        }
        // Runs after every onData call, so the label changes above must be made before it.
        panel.translateText()
    }

    override fun onError(status: Int, errStr: String?) {
        when (status) {
            // Status codes 12000 to 12008 show the network error string. Any other status shows
            // the generic translate-failure string, and errStr is not used.
            12000, 12001, 12002, 12003,
            12004, 12005, 12006, 12007, 12008 -> {
                val error = panel.context.getString(R.string.livetext_network_error)
                panel.showError(error)
            }
            else -> {
                val error = panel.context.getString(R.string.livetext_translate_fail)
                panel.showError(error)
            }
        }

        // 点击率上报，默认封装初始化为 false
        PointReporter.pointLiveTextClick.clickResult = false
        // A failure still sends a "translate" click report, with clickResult cleared to false just
        // before it.
        PointReporter.pointLiveTextClick.reportClick("translate", true)
    }

    override fun onFinish() {
        // Same Chinese-origin check as in onData: if the origin shows the Chinese name, the target
        // goes back to the saved preference, or "en" by default.
        if(panel.context.getString(R.string.livetext_vision_language_chinese) == panel.tvOriginTextView.text.toString())
        {
            panel.tvTargetLanguage.text = LiveTextUtils2.toLanguageName(panel.context,LiveTextUtils2.getPrefString("SELECT_CHINESE_2_LANGUAGE", "en")!!)
            if (TalkBackUtils.isTalkBackEnabled()) {
                LanguageTranslateWindow.setAccessibilityDesc(panel.contentView.findViewById<View>(R.id.ll_original), String.format(panel.context.getString(R.string.livetext_translate_src), panel.tvOriginTextView.text))
            }
        }
        // Translation is requested again whether or not the labels changed.
        panel.translateText()
    }

    override fun onStatus(status: Int, wrapBean: OfflineOcrResultWrap) {
    }

    override fun onProgress(progress: Any?) {
        if (progress is TextTranslateBean) {
            // Only a TextTranslateBean counts as a result. It hides the error view and shows the
            // scroll view, if there is one, and the close button.
            panel.translateErrorUi.visibility = View.GONE
            if (null != panel.scrollView) {
                panel.scrollView!!.visibility = View.VISIBLE
            }
            panel.tvClose.visibility = View.VISIBLE
            // Icons follow night mode. Text colours are set only in day mode, so in night mode
            // they are left as they are.
            val isDark: Boolean = LiveTextUtils2.sThemeHelper.isNightMode()
            val targetImage = panel.contentView.findViewById<View>(R.id.iv_target_language) as ImageView
            val originalImage = panel.contentView.findViewById<View>(R.id.iv_original_language) as ImageView
            val originalTarget = panel.contentView.findViewById<View>(R.id.iv_target_language) as ImageView
            targetImage.setImageResource(if (isDark) R.drawable.ic_rp_exchange_black_night else R.drawable.ic_rp_exchange_black)
            originalImage.setImageResource(if (isDark) R.drawable.ic_next_down_night else R.drawable.ic_next_down)
            originalTarget.setImageResource(if (isDark) R.drawable.ic_next_down_night else R.drawable.ic_next_down)
            if (!isDark) {
                panel.tvOriginTextView.setTextColor(panel.context.getColor(R.color.black_1))
                panel.tvTargetLanguage.setTextColor(panel.context.getColor(R.color.black_1))
            }
            // Makes the language labels and icons tappable again once a result is shown.
            panel.tvOriginTextView.isClickable = true
            panel.tvTargetLanguage.isClickable = true
            (panel.contentView.findViewById<View>(R.id.iv_target_language) as ImageView).isClickable = true
            (panel.contentView.findViewById<View>(R.id.iv_original_language) as ImageView).isClickable = true
            (panel.contentView.findViewById<View>(R.id.iv_direction) as ImageView).isClickable = true
            panel.tvTranslate.text = progress.translation

            // 翻译结果（翻译文字、语言方向）打点上报
            if (null != panel.anchorView && null != panel.anchorView && panel.anchorView!!.isAttachedToWindow) {
                // Created on the first result shown while the anchor view is attached to its
                // window, then reused for later results.
                if (PointReporter.pointStaticResultShowImpl == null) {
                    PointReporter.pointStaticResultShowImpl = TextPoint(4)
                }
                // The third argument is the length of tvOri's text as a string. For example,
                // "hello" is sent as "5".
                PointReporter.pointStaticResultShowImpl!!
                    .reportTranslate(
                        panel.tvOriginTextView.text.toString(),
                        panel.tvTargetLanguage.text.toString(),
                        panel.tvOri.text.toString().length.toString() + ""
                    )

                // 翻译操作→点击率上报， true
                PointReporter.pointLiveTextClick.clickResult = true
                // A successful result report sets clickResult to true before sending the click.
                PointReporter.pointLiveTextClick.reportClick("translate", true)
            }
        } else {
            // 点击率上报，默认封装初始化为 false
            PointReporter.pointLiveTextClick.clickResult = false
            PointReporter.pointLiveTextClick.reportClick("translate", true)
        }
    }

}
