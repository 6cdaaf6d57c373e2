package com.evmerel.theme.crop

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.PowerManager
import com.evmerel.theme.ThemeApp
import kotlin.math.max

object CropBitmapUtils {
    // Mean luma (0-255) above which a picture counts as light.
    private const val LIGHT_LUMA = 128
    private const val SAMPLE_STEP = 4

    /**
     * Returns (currentIsLight, isLight, isWPowerSaveMode): the current UI mode (true light, false
     * night, null when undefined), whether the picture is light (null when it cannot be read) and
     * whether power-save mode is on. With topOnly only the top quarter of the picture, under the
     * status and title bars, is sampled.
     */
    fun currentVpnow(bitmap: Bitmap?, topOnly: Boolean): Triple<Boolean?, Boolean?, Boolean> {
        val context = ThemeApp.getInstance()
        val currentIsLight = when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> true
            Configuration.UI_MODE_NIGHT_YES -> false
            else -> null
        }
        val isLight = bitmap?.takeIf { !it.isRecycled && it.width > 0 && it.height > 0 }?.let {
            averageLuma(it, if (topOnly) max(1, it.height / 4) else it.height) > LIGHT_LUMA
        }
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return Triple(currentIsLight, isLight, powerManager?.isPowerSaveMode == true)
    }

    // Every SAMPLE_STEP-th column and row of the first `height` rows, weighted 0.299/0.587/0.114.
    private fun averageLuma(bitmap: Bitmap, height: Int): Int {
        var sum = 0L
        var count = 0
        for (x in 0 until bitmap.width step SAMPLE_STEP) {
            for (y in 0 until height step SAMPLE_STEP) {
                val color = bitmap.getPixel(x, y)
                sum += (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000
                count++
            }
        }
        return if (count == 0) 0 else (sum / count).toInt()
    }
}
