/*
 * Click listener that sends its position to the handler as an empty message, unless
 * BottomMenuUtils says the theme should be installed for that position or the stored
 * deep-animate-end flag is false.
 */
package com.evmerel.theme.themeEditer.widget

import android.content.Context
import android.os.Handler
import android.view.View
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.utils.MmkvUtils

internal class ThemeInstallClickListener(
    private val context: Context,
    private val position: Int,
    private val handler: Handler?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (BottomMenuUtils.shouldInstallTheme(context, position)) {
            return
        }
        // A missing flag reads as true, so the message is sent when the value was never stored.
        if (!MmkvUtils.getBooleanValue(EditThemePaths.deepAnimateEndKey, true)) {
            return
        }
        if (handler != null) {
            handler.sendEmptyMessage(position)
        }
    }
}
