// Stands in for the LiveText SDK's translation language chooser: a popup with two pickers (source
// and target language) over a dimmed background, built in code.
package com.vivo.livetextsdk.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.vivo.livetextsdk.R

/**
 * Builds a full-screen, focusable popup in code: a dimmed view fills it, and a white row of two
 * pickers sits at the bottom. The origin picker lists all fourteen languages. When the origin is
 * Chinese, the target picker lists the other thirteen. Otherwise the target picker offers only
 * Chinese and is disabled, and updateList applies this rule again. Tapping the dimmed view goes to
 * LanguagePopClickListener with 3, and dismissBase hides that view before dismissing.
 */
class LanguageChoosePopWindow(
    context: Context,
    originLanguage: String,
    targetLanguage: String,
    val notAtTop: Boolean,
    val viewPosition: IntArray
) : PopupWindow(context) {
    companion object {
        @JvmStatic
        fun dismissBase(window: LanguageChoosePopWindow) {
            window.bgview.visibility = View.GONE
            window.dismiss()
        }
    }

    val mContext: Context = context
    var listener: TranslateResultHandler? = null
    var operateListener: TranslateWindowClickListener? = null

    val mChineseLang: Array<String?> = arrayOf(context.getString(R.string.livetext_vision_language_chinese))
    val mOrigTransLangArray: Array<String?> = languages(context, true)
    val mTargetTransLangArray: Array<String?> = languages(context, false)

    val mOriginLanPicker = ScrollNumberPicker(context, null)
    val mTargetLanPicker = ScrollNumberPicker(context, null)
    val bgview: View = View(context).apply { setBackgroundColor(Color.argb(0x66, 0, 0, 0)) }
    val windowView: FrameLayout = FrameLayout(context)

    init {
        val pickers = LinearLayout(context)
        pickers.orientation = LinearLayout.HORIZONTAL
        pickers.setBackgroundColor(Color.WHITE)
        val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        pickers.addView(mOriginLanPicker, lp)
        pickers.addView(mTargetLanPicker, LinearLayout.LayoutParams(lp))
        windowView.addView(bgview, FrameLayout.LayoutParams(-1, -1))
        windowView.addView(pickers, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        bgview.setOnClickListener(LanguagePopClickListener(this, 3))
        mOriginLanPicker.setDataArray(mOrigTransLangArray)
        mOriginLanPicker.setScrollItemPositionByRange(originLanguage)
        if (originLanguage != mChineseLang[0]) {
            mTargetLanPicker.setDataArray(mChineseLang)
            mTargetLanPicker.isEnabled = false
        } else {
            mTargetLanPicker.setDataArray(mTargetTransLangArray)
        }
        mTargetLanPicker.setScrollItemPositionByRange(targetLanguage)
        contentView = windowView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(null)
    }

    /**
     * The origin picker settled on [origin]: a non-Chinese origin can only go to Chinese, so the
     * target list shrinks to it and locks; Chinese opens the full target list again.
     */
    fun updateList(origin: String, fromTarget: Boolean) {
        if (origin != mChineseLang[0]) {
            mTargetLanPicker.setDataArray(mChineseLang)
            mTargetLanPicker.isEnabled = false
        } else {
            mTargetLanPicker.isEnabled = true
            mTargetLanPicker.setDataArray(mTargetTransLangArray)
        }
        mTargetLanPicker.requestLayout()
    }

    /** The screen turned: the pickers are laid out again for the new size. */
    fun onScreenChanged(orientation: Int) {
        windowView.requestLayout()
    }

    /** A display setting changed: the pickers' text is measured again. */
    fun applyScreenSetting(value: Any?) {
        mOriginLanPicker.requestLayout()
        mTargetLanPicker.requestLayout()
    }

    private fun languages(context: Context, withChinese: Boolean): Array<String?> {
        val ids = intArrayOf(
            R.string.livetext_vision_language_chinese, R.string.livetext_vision_language_english,
            R.string.livetext_vision_language_japanese, R.string.livetext_vision_language_korean,
            R.string.livetext_vision_language_french, R.string.livetext_vision_language_german,
            R.string.livetext_vision_language_spanish, R.string.livetext_vision_language_italian,
            R.string.livetext_vision_language_portuguese, R.string.livetext_vision_language_russian,
            R.string.livetext_vision_language_thai, R.string.livetext_vision_language_vietnamese,
            R.string.livetext_vision_language_indonesian, R.string.livetext_vision_language_hindi
        )
        return ids.filter { withChinese || it != R.string.livetext_vision_language_chinese }
            .map { context.getString(it) as String? }.toTypedArray()
    }
}
