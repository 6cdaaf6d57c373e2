package com.evmerel.theme.themeEditer.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity

import androidx.compose.runtime.MutableState

import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.vipexchange.ui.ActionButtonType
import com.evmerel.theme.vipexchange.ui.ExchangeStatus
import com.evmerel.theme.vipexchange.ui.ExchangeTextWatcher
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.edittext.VEditText

import app.log.LogUtils
import app.render4.CopyTextTask
import app.render4.CutoutRunnable
import app.render4.SegmentResultProcessor
import app.threading.VWorkerManager
import app.util2.LiveTextUtils2
import app.viewmodel.ObjectImageViewModel

/**
 * One callable serves several callbacks, picked by kind; the types of firstArg, secondArg and
 * value depend on kind, and a mismatch throws ClassCastException.
 */
class EditorActionDispatcher(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> ThemeEditerActivity.observeObjectImageSelect(
                firstArg as ThemeEditerActivity,
                secondArg as ObjectImageViewModel,
                value as Intent
            )
            1 -> {
                val textValue = firstArg as MutableState<String>
                val statusValue = secondArg as MutableState<ExchangeStatus>
                val text = value as String
                textValue.value = text
                // Any edit clears a previous exchange result, so a stale status is not shown
                // against new text.
                if (statusValue.value != ExchangeStatus.NONE) {
                    statusValue.value = ExchangeStatus.NONE
                }
                Unit
            }
            2 -> {
                // The context from firstArg supplies strings and colors, while the one passed at
                // call time builds the view.
                val context = firstArg as android.content.Context
                val onInputTextChange = secondArg as (String) -> Unit
                val ctx = value as android.content.Context
                VEditText(ctx, null).apply {
                    this.hint = context.getString(R.string.exchange_hint)
                    maxLines = 1
                    setSelection(0)
                    setPadding(0, 0, 0, 0)
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    // Input longer than 32 characters, including pasted text, is cut to 32.
                    filters = arrayOf(InputFilter.LengthFilter(32))
                    ThemeUtils.setNightMode(this, 0)
                    textSize = 16f
                    setTextColor(context.getColor(R.color.torviria_vedittext_textcolor_rom13_5))
                    setHintTextColor(context.getColor(R.color.exchange_edit_text_hint_color_))
                    background = null
                    addTextChangedListener(ExchangeTextWatcher(onInputTextChange))
                }
            }
            3 -> {
                val context = firstArg as android.content.Context
                val type = secondArg as ActionButtonType
                val ctx = value as android.content.Context
                VButton(ctx, null).apply {
                    setText(context.getString(type.textResId))
                    setDrawType(3)
                    setFillColor(context.getColor(type.fillColorResId))
                    setTextColor(context.getColor(type.textColorResId))
                    ThemeUtils.setNightMode(this, 0)
                    setLimitFontSize(5)
                    setGravity(Gravity.CENTER)
                    setFollowSystemColor(true)
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel dimension is applied
                    // unscaled.
                    setTextSize(0, ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.torviria_button_l_xl_text_size).toFloat())
                    setFillet(VThemeIconUtils.getFilletByStyle(context, 102, true))
                }
            }
            4 -> {
                val lastPoint = firstArg as kotlin.jvm.internal.Ref.ObjectRef<Point>
                val points = secondArg as java.util.ArrayList<Point>
                val point = value as Point
                // The latest point is recorded even when it is a duplicate.
                lastPoint.element = point
                // Returns true when the point is added and null when an equal x,y point is already
                // listed, so the list holds no duplicates.
                if (!points.contains(point)) points.add(point) else null
            }
            5 -> {
                val take = firstArg as SegmentResultProcessor
                val context = secondArg as Context
                val uri = value as Uri?
                if (uri != null) {
                    try {
                        val uriString = uri.toString()
                        LiveTextUtils2.copyImageToClipboard(uriString, uri, context)
                    } catch (e: Exception) {
                        // A failed clipboard copy is only logged; the text task below still runs.
                        LogUtils.logException("insertMediaStore ：e = ", e, "InteractionUtils")
                    }
                    VWorkerManager.runOnMainThread(CopyTextTask(take, context))
                }
                null
            }
            else -> {
                // Every kind not matched above lands here, including negative values.
                val callback = firstArg as CutoutRunnable
                val bitmap = secondArg as Bitmap?
                val uri = value as Uri?
                callback.view.uriMap[callback.view.selectKey] = uri
                callback.view.bitmapMap[callback.view.selectKey] = bitmap
                callback.view.notifyCutoutChanged(bitmap)
                null
            }
        }
}
