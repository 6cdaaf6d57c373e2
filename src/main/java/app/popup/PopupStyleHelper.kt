package app.popup

import android.content.Context
import androidx.compose.material3.internal.o_2
import androidx.compose.ui.text.m0_2
import androidx.compose.ui.unit.LayoutDirection
import app.extras.ExtraKey
import app.searchview.SearchView2
import app.text.SdkGlobals
import com.bumptech.glide.request.h_2
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.widget.popup.R
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.DecimalStyle
import java.util.Locale

class PopupStyleHelper : ExtraKey,
    com.bumptech.glide.c_2, SearchView2 {
    companion object {

        /**
         * Double-checked locking on the class object; the volatile field makes the new instance
         * visible to other threads.
         */
        @Volatile
        private var sInstance: PopupStyleHelper? = null
        /**
         * Returns singleton class instance.
         */
        val instance: PopupStyleHelper
            get() {
                if (sInstance == null) {
                    synchronized(PopupStyleHelper::class.java) {
                        if (sInstance == null) {
                            sInstance = PopupStyleHelper()
                        }
                    }
                }
                return sInstance!!
            }

        fun formatEpochDate(epochDay: Long, pattern: String, locale: Locale, patternCache: LinkedHashMap<String, Any?>): String {
            // The key joins pattern and language tag, e.g. "P:yyyy-MM-dd" with zh-CN gives
            // "P:yyyy-MM-ddzh-CN", so each locale gets its own formatter.
            val key = "P:" + pattern + locale.toLanguageTag()
            var dtf = patternCache[key] as DateTimeFormatter?
            if (dtf == null) {
                dtf = DateTimeFormatter.ofPattern(pattern, locale).withDecimalStyle(DecimalStyle.of(locale))
                patternCache[key] = dtf
            }
            // The value is read as milliseconds since the epoch and turned into a date in zone
            // o_2.d.
            return Instant.ofEpochMilli(epochDay).atZone(o_2.d).toLocalDate().format(dtf)
        }

        fun determinant2x2(a: Float, b: Float, c: Float, d: Float): Float {
            // Example: (1, 2, 3, 4) gives 1*4 - 2*3 = -2.
            return a * d - b * c
        }

        fun computeArea(abc: FloatArray): Float {
            // abc must hold at least six values.
            val signedArea = androidx.profileinstaller.c_2.a(
                abc[0],
                abc[5],
                abc[2] * abc[5] + (abc[1] * abc[4] + abc[0] * abc[3]) - abc[3] * abc[4] - abc[1] * abc[2],
                0.5f
            )
            // The sign is dropped, so the result is never negative.
            return if (signedArea < 0) -signedArea else signedArea
        }

        fun getCachedTextModifier(
            cache: androidx.compose.foundation.text.modifiers.b_2?,
            layoutDirection: LayoutDirection,
            style: m0_2,
            density: app.density.DensityProvider,
            fontFamilyResolver: androidx.compose.ui.text.font.k_2,
        ): androidx.compose.foundation.text.modifiers.b_2 {
            // The given cache is reused only if all four inputs match; density is compared by
            // value, the font resolver by identity.
            if (cache != null) {
                if (layoutDirection == cache.a_4 && style == cache.b &&
                    density.density == cache.c.density &&
                    fontFamilyResolver === cache.d
                ) {
                    return cache
                }
            }
            // Falls back to the most recently created instance kept in b_2.h.
            androidx.compose.foundation.text.modifiers.b_2.h?.let {
                if (layoutDirection == it.a_4 && style == it.b &&
                    density.density == it.c.density &&
                    fontFamilyResolver === it.d
                ) {
                    return it
                }
            }
            // A FixedDensity copies the current density and font scale, and the new instance
            // becomes the shared one in b_2.h.
            return androidx.compose.foundation.text.modifiers.b_2(
                layoutDirection,
                SdkGlobals.resolveDefaults(style, layoutDirection),
                app.density.FixedDensity(density.density, density.fontScale),
                fontFamilyResolver
            ).also { androidx.compose.foundation.text.modifiers.b_2.h = it }
        }


        /**
         * Large font outside dialog list popups uses the rom15 color; everything else uses rom13.
         */
        fun getGroupDividerColor(context: Context?, fontScale: Float, isDialogListPopup: Boolean): Int {
            return VResUtils.getColor(
                context, if ((isLargeFontScale(fontScale)) && !isDialogListPopup) R.color.torviria_vlistpopupwindow_group_divider_color_rom15_0 else R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0
            )
        }

        fun getNormalGroupDividerColor(context: Context?, isDialogListPopup: Boolean): Int {
            return VResUtils.getColor(
                context, if (isDialogListPopup) R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0 else R.color.torviria_vlistpopupwindow_normal_group_divider_color_rom15_0
            )
        }

        /**
         * 判断是否大字体
         * @return 是否大字体
         */
        fun isLargeFontScale(fontScale: Float): Boolean {
            var isLargeFontScale = false
            // The threshold is 15 outside overseas builds and 7 on overseas ones, so a scale of 10
            // counts as large only overseas.
            if (!VReflectionUtils.isOverSeas() && fontScale >= 15) {
                isLargeFontScale = true
            } else if (VReflectionUtils.isOverSeas() && fontScale >= 7) {
                isLargeFontScale = true
            }
            return isLargeFontScale
        }
    }

    /**
     * Each call returns a new h_2.
     */
    override fun build(): h_2 {
        return h_2()
    }
}
