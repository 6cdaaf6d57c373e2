/*
 * Provides a static-style hideSystemUI that passes the given window, which may be null, straight
 * to ThemeDialogManager.hideSystemUI.
 */
package com.evmerel.theme.crop.common

import android.view.Window
import com.evmerel.theme.utils.ThemeDialogManager

class CropWindowHelper {
    companion object {
        fun hideSystemUI(window: Window?) {
            ThemeDialogManager.hideSystemUI(window)
        }
    }
}
