/*
 * Binds one editable decorative-text item in a RecyclerView panel. It loads the item's text, tints
 * the cursor, caps input by a weighted length, shows a limit or format hint, and reports edits and
 * focus to a callback. calculateLength supplies the weight, and both the input filter and
 * getSubStr compare it against the item's maxChars. showHintView switches the input between a red
 * error look and the normal look, and changeEditRoundNormal restores the normal look from outside.
 * bindData installs the filter, the text watcher and the focus listener, so it must run before the
 * holder is used.
 */
package com.evmerel.theme.themeEditer.view.panel

import com.evmerel.theme.utils.CommonUtils2
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.material.ripple.n_2
import androidx.recyclerview.widget.RecyclerView
import app.format.TextHelper
import app.task.FontSizeUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.MaterialYouUtils
import com.torviria.widget.edittext.VEditText
import com.vivo.themeprocess.vag.common.CustomTextUtils
import java.util.regex.Pattern

/**
 * Sums a weight for each UTF-16 char: 1.5 for ideographic chars and 1.0 for all others. So "ab中"
 * gives 3.5 and an empty string gives 0.0. Surrogate halves are each counted as 1.0.
 */
fun String.calculateLength(): Double =
    fold(0.0) { length, char ->
        length + if (Character.isIdeographic(char.code)) 1.5 else 1.0
    }

class DecoratePanelWordViewHolder(context: Context, itemView: View, private val mViewType: Int) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Set by the owner to receive text and focus events; those calls are skipped while it is null.
     */
    var mDecoratePanelClickCallBack: DecoratePanelClickCallBack? = null

    private val mContext = context
    private val mEditText = itemView.findViewById<VEditText>(R.id.tv_text)!!
    private val tvTextMaxTips = itemView.findViewById<TextView>(R.id.tv_text_max_tips)!!
    private val rootView = itemView.findViewById<LinearLayout>(R.id.dialog_decorate_word_root)

    /**
     * Matches empty strings and strings made only of whitespace.
     */
    private val SPACE_ONLY_REGEX = Pattern.compile("^\\s*$")
    private val TAG="DecoratePanelWordViewHolder"

    companion object {
        /**
         * Returns an item view sized MATCH_PARENT in both directions, as RecyclerView layout
         * params.
         */
        fun inflateHolderView(parent: ViewGroup): View {
            val inflater = LayoutInflater.from(parent.context)
            //在xml里设置的宽高属性无效
            val view: View = inflater.inflate(R.layout.dialog_decorative_word_item, null)
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
            view.layoutParams = layoutParams
            return view
        }
    }

    fun bindData(mEditItemInfo: EditItemInfo) {

        // A missing edit text or missing text binds as an empty string.
        mEditText.setText(mEditItemInfo.editText?.text?:"")
        // On pads the input sits lower, using the margin_41 dimension as its top margin.
        if (CommonUtils2.getInstance().isPad()) {
            val layoutParam = mEditText.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParam.topMargin= mContext.resources.getDimension(R.dimen.margin_41).toInt()
            mEditText.setLayoutParams(layoutParam)
        }
        FontSizeUtils.resetThemeEditFontLevel(mEditText)
        FontSizeUtils.resetThemeEditFontLevel(tvTextMaxTips)

        // A missing limit becomes 0, so the filter below rejects any non-empty input.
        val  maxChar=mEditItemInfo.editText?.maxChars?:0

        // The cursor is tinted only inside the editor activity: the system colour by default, or
        // the dynamic colour when the device is overseas and Material You is on.
        if (mContext is ThemeEditerActivity) {
            var tintColor =
                ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_blue_color))
            if(DeviceTypeUtils.isOverseas() &&  MaterialYouUtils.isMaterialYouEnable(mContext)) {
                tintColor = mContext.getColor(R.color.material_dynamic_color_p40)
            }
            mEditText.textCursorDrawable?.setTint(tintColor)
            mEditText.setEditTextCursorTint(ColorStateList.valueOf(tintColor))
        }

        // 超出最大字数时截断输入并显示提示
        val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val currentLength = (dest.toString()).calculateLength()
            val replacedLength = dest.subSequence(dstart, dend).toString().calculateLength()
            val newLength = source.subSequence(start, end).toString().calculateLength()
            // keptLength is the part of the old text that survives the edit. Example: maxChar 5
            // and text "abc" (3.0), then "中中" is typed at the end. Kept is 3.0, new is 3.0 and the
            // total is 6.0, which is over 5, so getSubStr keeps "中" (total 4.5) and the hint
            // shows.
            val keptLength = currentLength - replacedLength
            val totalLengthAfterChange = keptLength + newLength
            n_2.x(
                StringBuilder("InputFilter - currentLength: ").append(currentLength).append(", newLength: ")
                    .append(newLength).append(", totalLengthAfterChange : ").append(totalLengthAfterChange)
                    .append(", maxChar: "), maxChar, TAG
            )
            // Returning null accepts the source as typed; a returned string replaces it, and ""
            // drops it.
            if (totalLengthAfterChange > maxChar) {
                // When the kept text alone already exceeds the limit, no new characters are
                // accepted.
                if (maxChar - keptLength < 0.0) {
                    showHintView(true, ExchangeStatus.ERROR_LIMIT)
                    ""
                } else {
                    val subStr = getSubStr(source.toString(), maxChar, keptLength)
                    showHintView(true, ExchangeStatus.ERROR_LIMIT)
                    subStr
                }
            } else {
                showHintView(false, ExchangeStatus.ERROR_LIMIT)
                null
            }
        }
        mEditText.selectAll()
        // setMaxEms limits the view's width in ems, not the text length; the filter is what limits
        // length.
        mEditText.setMaxEms(maxChar)
        // Replaces every filter set before, including one from an earlier bind.
        mEditText.setFilters(arrayOf(inputFilter))

        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val inputText = s.toString()
                // The hint is hidden for empty text, or for whitespace-only text within the limit;
                // any other text keeps the hint the filter last set. Every change, including empty
                // text, goes to onColorfulTextClick.
                if (s.isNotEmpty()) {
                    val calculateLength =
                        (s.toString()).calculateLength()
                    if (isSpaceOnly(s.toString()) && calculateLength <= maxChar) {
                        showHintView(false, null)
                    }
                } else {
                    showHintView(false, null)
                }
                mDecoratePanelClickCallBack?.onColorfulTextClick(inputText)
            }
        })
        // Gaining focus moves the input up to margin_16 and reports it through onNewTextClick;
        // losing focus moves it back down to margin_38.
        mEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mDecoratePanelClickCallBack?.onNewTextClick(mEditText)
                updateMarginTop(mEditText, mContext.resources.getDimension(R.dimen.margin_16))
            } else {
                updateMarginTop(mEditText, mContext.resources.getDimension(R.dimen.margin_38))
            }
        }
    }
    /**
     * Resets the input to edit state 0 with the normal fill and stroke colours. It hides the tip
     * with GONE, while showHintView uses INVISIBLE, which keeps the tip's space.
     */
    fun changeEditRoundNormal() {
        mEditText.setEditState(0, true)
        tvTextMaxTips.visibility= View.GONE
        mEditText.setVbackgroundSolidColor(mContext.resources.getColor(R.color.edit_theme_decorate_input_background_color))
        mEditText.setVbackgroundStrokeColor(mContext.resources.getColor(R.color.torviria_vedittext_bg_stroke_rom13_5))
    }

    private fun getLength(s: String): Int {
        return s.length
    }

    /**
     * Keeps the longest prefix whose weight plus currentLength fits maxCount, adding one char at a
     * time. With maxCount 5, currentLength 3.0 and "中中", it returns "中". Input that
     * CustomTextUtils reports as emoji, and that does not fit whole, returns "" at once rather
     * than being cut partway.
     */
    private fun getSubStr(inputStr: String, maxCount: Int, currentLength: Double): String {
        var newStr = ""
        if (CustomTextUtils.matchEmoji("" + inputStr)) {//最简单情况判断
            if (("" + inputStr).calculateLength() + currentLength > maxCount) {
                return ""
            }
        }
        for (i in inputStr.indices) {
            if (TextHelper.newBuilder(newStr).append(inputStr[i]).toString().calculateLength() + currentLength <= maxCount) {
                newStr = TextHelper.newBuilder(newStr).append(inputStr[i]).toString()
            } else {
                break
            }
        }
        return newStr
    }

    private fun updateMarginTop(text: VEditText, topMargin: Float) {
        // Falls back to new wrap-content margin params when the view has no margin params.
        val params = text.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        params.topMargin = topMargin.toInt()
        text.layoutParams = params
    }

    fun isSpaceOnly(input: String): Boolean {
        return SPACE_ONLY_REGEX.matcher(input).matches()
    }

    /**
     * The tip is hidden with INVISIBLE, so it keeps its space. Statuses other than the two listed,
     * including null, clear the tip text.
     */
    fun showHintView(isVisibility: Boolean, exchangeStatus: ExchangeStatus?) {

        tvTextMaxTips.visibility = if (isVisibility) View.VISIBLE else View.INVISIBLE
        when (exchangeStatus) {
            ExchangeStatus.WRONG_FORMAT -> {
                tvTextMaxTips.setText(R.string.decorate_panel_word_format_error)
            }
            ExchangeStatus.ERROR_LIMIT -> {
                tvTextMaxTips.setText(R.string.comment_content_length_max)
            }
            else -> {
                tvTextMaxTips.setText("")
            }
        }
        // Edit state 2 with a red stroke marks an error, and state 0 with the standard stroke is
        // the normal look; the fill colour is reset in both cases.
        if(isVisibility){
            mEditText?.setEditState(2, false)
            mEditText.setVbackgroundStrokeColor(mContext.resources.getColor(R.color.theme_red_color))
        }else{
            mEditText?.setEditState(0, true)
            mEditText.setVbackgroundStrokeColor(mContext.resources.getColor(R.color.torviria_vedittext_bg_stroke_rom13_5))
        }
        mEditText.setVbackgroundSolidColor(mContext.resources.getColor(R.color.edit_theme_decorate_input_background_color))
    }

    /**
     * The ExchangeStatus used inside this class resolves to this nested enum.
     */
    enum class ExchangeStatus {
        WRONG_FORMAT,
        ERROR_LIMIT,
    }
    /**
     * Applies the selected text colour and the item background drawable.
     */
    fun updateColor() {
        mEditText.setTextColor(mContext.getColor(R.color.scroll_tab_text_selected_color))
        mEditText.setBackgroundDrawable(mContext.getDrawable(R.drawable.dialog_decorative_word_item_bg))
    }
}
