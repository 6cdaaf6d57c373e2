/*
 * Drives one sticker-text editor item with two VEditText fields, each limited to Chinese
 * characters and to a per-field maximum length read from an EditItemInfo. bindData fills both
 * fields and then installs, per field, an InputFilter that accepts, truncates or rejects each
 * edit. It also adds a TextWatcher that reports the accepted text to mDecoratePanelClickCallBack,
 * and a focus listener that shows or hides that field's tip line. Every validation outcome goes
 * through showHintView, which sets the tip message and switches the field between its normal and
 * red error styling.
 */
package com.evmerel.theme.themeEditer.view.panel.sticker

import com.evmerel.theme.utils.CommonUtils2
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.task.FontSizeUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.view.panel.DecoratePanelClickCallBack
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.MaterialYouUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.core.utils.VResUtils
import com.torviria.widget.edittext.VEditText

import java.util.regex.Pattern

/**
 * The position constructor argument is not stored or read anywhere in this class.
 */
class DecoratePanelWordInStickerViewHolder(
    context: Context,
    itemView: View,
    position: Int
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * The view is inflated with a null root, so the layout file's own root layout params are
         * dropped; they are replaced here with RecyclerView params that fill the parent in both
         * directions.
         */
        fun inflateHolderView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.dialog_decorative_word_in_sticker_item, null)
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            return view
        }
    }

    private val TAG = "DecoratePanelWordInStickerViewHolder"

    /**
     * The non-null assertions make construction throw at once if the item layout lacks any of
     * these four ids.
     */
    private val mFirstEditText: VEditText = itemView.findViewById(R.id.tv_text_first)!!
    private val mSecondEditText: VEditText = itemView.findViewById(R.id.tv_text_second)!!
    private val mFirstMaxTipTextView: TextView = itemView.findViewById(R.id.tv_first_text_max_tips)!!
    private val mSecondMaxTipTextView: TextView = itemView.findViewById(R.id.tv_second_text_max_tips)!!
    private val mContext: Context = context
    /**
     * Assigned from outside the holder; while it is null, text changes and focus changes update
     * only the tips and send no callbacks.
     */
    var mDecoratePanelClickCallBack: DecoratePanelClickCallBack? = null
    private val SPACE_ONLY_REGEX: Pattern = Pattern.compile("^\\s*$")
    /**
     * Used with matches(), so the whole string must be one or more characters in this range; an
     * empty string, a space or any Latin letter gives false.
     */
    private val CHINESE_ONLY_REGEX: Pattern = Pattern.compile("[\u4E00-\u9FA5]+")

    /**
     * Each status selects one tip message in showHintView; NORMAL also selects the normal field
     * styling, and every other status selects the error styling.
     */
    enum class ExchangeStatus {
        NORMAL,
        WRONG_FORMAT,
        ERROR_LIMIT,
        CHINESE_ONLY,
    }

    private fun getLength(text: String): Int {
        return text.length
    }

    // Keeps the characters of text that still fit once baseLength is counted against maxLength
    private fun getSubStr(text: String, maxLength: Int, baseLength: Int): String {
        var subStr = ""
        val length = text.length
        // Each character is tested on its own and appended while the total still fits, so with
        // one-unit lengths this keeps the first maxLength minus baseLength characters: "abcd" with
        // maxLength 5 and baseLength 3 gives "ab", and it gives "" once baseLength reaches
        // maxLength.
        for (i in 0 until length) {
            if ((getLength(subStr + text[i]) + baseLength)<= maxLength) {
                subStr = subStr + text[i]
            }
        }
        return subStr
    }

    /**
     * Call this before any typing; the filter, watcher and listeners that enforce the limits are
     * only installed here.
     */
    fun bindData(mEditItemInfo: EditItemInfo) {
        // The stored text is set before the filter and watcher are attached, so it is neither
        // checked nor reported to the callback.
        mFirstEditText.setText(mEditItemInfo.editText?.text ?: "")
        FontSizeUtils.resetThemeEditFontLevel(mFirstEditText);
        FontSizeUtils.resetThemeEditFontLevel(mFirstMaxTipTextView);
        // Throws if editText or its maxChars is null; both filter closures and the tip text
        // capture this value.
        val maxChar = mEditItemInfo.editText?.maxChars!!
        ThemeUtils.setNightMode(mFirstEditText, 0)
        ThemeUtils.setNightMode(mSecondEditText, 0)
        // The cursor is tinted only when the context is the editor activity; on overseas devices
        // with Material You enabled, the dynamic colour replaces the system colour.
        if (mContext is ThemeEditerActivity) {
            var textCursorColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext!!.getColor(R.color.theme_blue_color))
            if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(mContext)) {
                textCursorColor = mContext!!.getColor(R.color.material_dynamic_color_p40)
            }
            mFirstEditText.textCursorDrawable?.setTint(textCursorColor)
            mFirstEditText.setEditTextCursorTint(ColorStateList.valueOf(textCursorColor))
            mSecondEditText.textCursorDrawable?.setTint(textCursorColor)
            mSecondEditText.setEditTextCursorTint(ColorStateList.valueOf(textCursorColor))
        }
        // The return value replaces the inserted text: source accepts it unchanged, "" rejects it,
        // and subStr keeps only the part that fits.
        val firstEditTextFilter = InputFilter { source, _, _, dest, _, _ ->
            val destLength = getLength(dest.toString())
            val sourceLength = getLength(source.toString())
            val subStr = getSubStr(source.toString(), maxChar, destLength)
            ThemeLog.d(TAG, "showDialog:" + dest + ", " + source)
            val empty = TextUtils.isEmpty(source.toString())
            val chineseOnly = isChineseOnly(source.toString())
            // Example with maxChar 4: dest "你好" plus source "世界再" is 5 characters, so overLimit is
            // true and subStr is "世界".
            val overLimit = destLength + sourceLength > maxChar
            // Empty source is a deletion; it shows the normal tip and falls through to return
            // subStr, which is "" for empty input, so the deletion goes ahead.
            if (empty) {
                showHintView(mFirstEditText, mFirstMaxTipTextView, ExchangeStatus.NORMAL, maxChar)
            } else {
                // Any non-Chinese character, a space included, makes the whole insertion be
                // dropped instead of just that character.
                if (!chineseOnly) {
                    ThemeLog.d(TAG, "showDialog: CHINESE_ONLY_1")
                    showHintView(mFirstEditText, mFirstMaxTipTextView, ExchangeStatus.CHINESE_ONLY, maxChar)
                    return@InputFilter ""
                }
                if (!overLimit) {
                    showHintView(mFirstEditText, mFirstMaxTipTextView, ExchangeStatus.NORMAL, maxChar)
                    return@InputFilter source
                }
                // Over-limit insertions show the length tip and fall through to return the
                // truncated subStr.
                showHintView(mFirstEditText, mFirstMaxTipTextView, ExchangeStatus.ERROR_LIMIT, maxChar)
            }
            subStr
        }
        // The whole existing text starts selected, so the first keystroke replaces it instead of
        // appending to it.
        mFirstEditText.selectAll()
        mFirstEditText.maxEms = maxChar
        // Assigning the array replaces any filters the field already had with this single one.
        mFirstEditText.filters = arrayOf<InputFilter>(firstEditTextFilter)
        mFirstEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                var currentText: String = s.toString()
                // An empty field reports the default text instead of "", and shows the default
                // text as the hint.
                if (s.isEmpty()) {
                    mFirstEditText.hint = mEditItemInfo.editText?.defaultText ?: ""
                    currentText = mEditItemInfo.editText?.defaultText ?: ""
                    showHintView(
                        mFirstEditText,
                        mFirstMaxTipTextView,
                        ExchangeStatus.NORMAL,
                        maxChar
                    );
                } else if (isSpaceOnly(s.toString())) {
                    showHintView(
                        mFirstEditText,
                        mFirstMaxTipTextView,
                        ExchangeStatus.WRONG_FORMAT,
                        maxChar
                    );
                    return
                } else if (!isChineseOnly(s.toString())) {
                    ThemeLog.d(TAG, "afterTextChanged: " + s);
                    showHintView(
                        mFirstEditText,
                        mFirstMaxTipTextView,
                        ExchangeStatus.CHINESE_ONLY,
                        maxChar
                    );
                    return
                }
                // Reached only for empty or all-Chinese content.
                mDecoratePanelClickCallBack?.onStickerFirstTextClick(currentText)
            }
        })
        mFirstEditText.setOnClickListener { it.requestFocus() }
        // On gaining focus the callback receives true together with the focused field first and
        // the other field second; the second field's listener passes false and the fields in the
        // opposite order.
        mFirstEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mDecoratePanelClickCallBack?.onNewStickerTextClick(true, mFirstEditText, mSecondEditText)
                mFirstMaxTipTextView.visibility = View.VISIBLE
                showHintView(mFirstEditText, mFirstMaxTipTextView, ExchangeStatus.NORMAL, maxChar)
            } else {
                mFirstMaxTipTextView.visibility = View.GONE
            }
        }
        // On pads the second field gets an extra top margin, taken from the margin_8 dimension.
        if (CommonUtils2.getInstance().isPad) {
            val tip2Params = mSecondEditText.layoutParams
            (tip2Params as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = mContext.resources.getDimension(R.dimen.margin_8).toInt()
                mSecondEditText.setLayoutParams(this)
            }
        }
        FontSizeUtils.resetThemeEditFontLevel(mSecondEditText);
        FontSizeUtils.resetThemeEditFontLevel(mSecondMaxTipTextView);
        // As with the first field, the text is set before this field's filter and watcher exist.
        mSecondEditText.setText(mEditItemInfo.editExtraText?.text ?: "")
        val maxExtraChar = mEditItemInfo.editExtraText?.maxChars!!
        // Same accept, truncate and reject rules as the first filter, measured against
        // maxExtraChar.
        val secondEditTextFilter = InputFilter { source, _, _, dest, _, _ ->
            val destLength = getLength(dest.toString())
            val sourceLength = getLength(source.toString())
            val subStr = getSubStr(source.toString(), maxExtraChar, destLength)
            val empty = TextUtils.isEmpty(source.toString())
            val chineseOnly = isChineseOnly(source.toString())
            val overLimit = destLength + sourceLength > maxExtraChar
            if (empty) {
                showHintView(mSecondEditText, mSecondMaxTipTextView, ExchangeStatus.NORMAL, maxExtraChar)
            } else {
                if (!chineseOnly) {
                    ThemeLog.d(TAG, "showDialog: CHINESE_ONLY_1")
                    showHintView(mSecondEditText, mSecondMaxTipTextView, ExchangeStatus.CHINESE_ONLY, maxExtraChar)
                    return@InputFilter ""
                }
                if (!overLimit) {
                    showHintView(mSecondEditText, mSecondMaxTipTextView, ExchangeStatus.NORMAL, maxExtraChar)
                    return@InputFilter source
                }
                showHintView(mSecondEditText, mSecondMaxTipTextView, ExchangeStatus.ERROR_LIMIT, maxExtraChar)
            }
            subStr
        }
        mSecondEditText.selectAll()
        mSecondEditText.maxEms = maxExtraChar
        mSecondEditText.filters = arrayOf<InputFilter>(secondEditTextFilter)
        mSecondEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Mirrors the first watcher, using the extra text's default and reporting through
            // onStickerSecondTextClick.
            override fun afterTextChanged(s: Editable) {
                var currentText: String = s.toString()
                if (s.isEmpty()) {
                    mSecondEditText.hint = mEditItemInfo.editExtraText?.defaultText ?: ""
                    currentText = mEditItemInfo.editExtraText?.defaultText ?: ""
                    showHintView(
                        mSecondEditText,
                        mSecondMaxTipTextView,
                        ExchangeStatus.NORMAL,
                        maxExtraChar
                    );
                } else if (isSpaceOnly(s.toString())) {
                    showHintView(
                        mSecondEditText,
                        mSecondMaxTipTextView,
                        ExchangeStatus.WRONG_FORMAT,
                        maxExtraChar
                    );
                    return
                } else if (!isChineseOnly(s.toString())) {
                    ThemeLog.d(TAG, "afterTextChanged: " + s);
                    showHintView(
                        mSecondEditText,
                        mSecondMaxTipTextView,
                        ExchangeStatus.CHINESE_ONLY,
                        maxExtraChar
                    );
                    return
                }
                mDecoratePanelClickCallBack?.onStickerSecondTextClick(currentText)
            }
        })
        mSecondEditText.setOnClickListener { it.requestFocus() }
        mSecondEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mDecoratePanelClickCallBack?.onNewStickerTextClick(false, mSecondEditText, mFirstEditText)
                mSecondMaxTipTextView.visibility = View.VISIBLE
                showHintView(mSecondEditText, mSecondMaxTipTextView, ExchangeStatus.NORMAL, maxExtraChar)
            } else {
                mSecondMaxTipTextView.visibility = View.GONE
            }
        }
    }

    /**
     * Any editText other than mFirstEditText, null included, is paired with the second tip view;
     * maxChar is not passed, so the NORMAL tip uses its default of 0.
     */
    fun changeEditRoundNormal(editText: VEditText?) {
        showHintView(
            editText,
            if (editText == mFirstEditText) mFirstMaxTipTextView else mSecondMaxTipTextView,
            ExchangeStatus.NORMAL
        );
        // An empty field gets its hint copied in as real text; setText runs through the installed
        // filter and watcher, so this text is checked like typed text.
        if (editText?.text.isNullOrEmpty()) {
            editText?.setText(editText?.hint)
        }
    }

    fun isChineseOnly(text: String): Boolean {
        return CHINESE_ONLY_REGEX.matcher(text).matches();
    }

    fun isSpaceOnly(text: String): Boolean {
        return SPACE_ONLY_REGEX.matcher(text).matches();
    }

    /**
     * A null exchangeStatus clears the tip text and then takes the error styling branch, because
     * only NORMAL selects the normal styling.
     */
    fun showHintView(
        editText: VEditText?,
        textView: TextView?,
        exchangeStatus: ExchangeStatus?,
        maxChar: Int? = 0
    ) {
        when (exchangeStatus) {
            ExchangeStatus.NORMAL -> {
                textView?.let {
                    // The tip string is formatted with the fixed value "1" as its first argument
                    // and maxChar as its second.
                    textView.text = String.format(
                        mContext!!.getString(R.string.decorate_panel_sticker_tips),
                        "1",
                        maxChar.toString()
                    )
                }
            }

            ExchangeStatus.WRONG_FORMAT -> {
                textView?.setText(R.string.decorate_panel_word_format_error);
            }

            ExchangeStatus.CHINESE_ONLY -> {
                textView?.setText(R.string.decorate_panel_word_chinese_only);
            }

            ExchangeStatus.ERROR_LIMIT -> {
                textView?.setText(R.string.comment_content_length_max);
            }

            else -> textView?.text = ""
        }
        // Edit state 0 with the normal stroke colour is used for NORMAL; every other status uses
        // edit state 2 and a red stroke, and both branches keep the same solid background colour.
        if (exchangeStatus == ExchangeStatus.NORMAL) {
            editText?.setEditState(0, true)
            textView?.setTextColor(
                VResUtils.getColor(
                    mContext!!,
                    R.color.decorate_dialog_tips_normal
                )
            );
            editText?.setVbackgroundSolidColor(mContext!!.resources.getColor(R.color.edit_theme_decorate_input_background_color));
            editText?.setVbackgroundStrokeColor(
                mContext!!.resources.getColor(
                    R.color.torviria_vedittext_bg_stroke_rom13_5
                )
            );
        } else {
            editText?.setEditState(2, true)
            textView?.setTextColor(VResUtils.getColor(mContext!!, R.color.exchange_status_color));
            editText?.setVbackgroundStrokeColor(mContext!!.resources.getColor(R.color.theme_red_color));
            editText?.setVbackgroundSolidColor(mContext!!.resources.getColor(R.color.edit_theme_decorate_input_background_color));
        }

    }

    /**
     * Resets the text colour and background drawable of both fields; the tip views and the
     * validation state are left unchanged.
     */
    fun updateColor() {
        mFirstEditText.setTextColor(mContext!!.getColor(R.color.scroll_tab_text_selected_color))
        mFirstEditText.setBackgroundDrawable(mContext!!.getDrawable(R.drawable.dialog_decorative_word_item_bg))
        mSecondEditText.setTextColor(mContext!!.getColor(R.color.scroll_tab_text_selected_color))
        mSecondEditText.setBackgroundDrawable(mContext!!.getDrawable(R.drawable.dialog_decorative_word_item_bg))
    }

}
