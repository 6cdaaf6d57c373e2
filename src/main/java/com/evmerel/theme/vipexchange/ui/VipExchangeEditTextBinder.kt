/*
 * Applies state to the exchange code input: it syncs the text, tints the cursor with the error
 * color only when the status is WRONG_FORMAT, and sets the hint color.
 */
package com.evmerel.theme.vipexchange.ui

import android.content.res.ColorStateList
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.torviria.widget.edittext.VEditText

/** 输入框文本/错误色/hint 色应用 */
class VipExchangeEditTextBinder(
    private val text: String,
    private val status: ExchangeStatus,
    private val errorColor: Color,
    private val normalColor: Int,
    private val hintColor: Color
) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        val et = it as VEditText
        val current = et.text?.toString() ?: ""
        // Text is replaced only when it differs. This keeps a matching field, and its cursor,
        // untouched on repeated applies. After a replacement the cursor moves to the end.
        if (current != text) {
            et.setText(text)
            et.setSelection(text.length)
        }
        val cursorColor = if (status == ExchangeStatus.WRONG_FORMAT) errorColor.toArgb() else normalColor
        // The cursor drawable getter exists only from Android 10 (Q), and tinting is skipped when
        // no cursor drawable is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && et.textCursorDrawable != null) {
            et.setEditTextCursorTint(ColorStateList.valueOf(cursorColor))
        }
        et.setHintTextColor(hintColor.toArgb())
        return Unit
    }
}
