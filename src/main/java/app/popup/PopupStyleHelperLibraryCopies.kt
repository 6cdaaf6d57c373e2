/*
 * Holds standalone helpers on its companion: formatting a millisecond time as a local date with a
 * caller-owned formatter cache, a 2x2 determinant, an unsigned area from six floats, and reuse or
 * creation of a text modifier object keyed on layout direction, style, density and font resolver.
 * The class itself implements ExtraKey and c_2, and its build returns a fresh h_2 on every call.
 */
package app.popup

import androidx.compose.material3.internal.o_2
import androidx.compose.ui.text.m0_2
import androidx.compose.ui.unit.LayoutDirection
import app.extras.ExtraKey
import app.text.SdkGlobals
import com.bumptech.glide.request.h_2
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.DecimalStyle
import java.util.Locale

// Library code (Compose text, Glide request options, profile installer) that a shrinker merged
// into PopupStyleHelper; the libraries themselves are on the class path. Kept out of the build.
class PopupStyleHelperLibraryCopies : ExtraKey,
    com.bumptech.glide.c_2 {
    companion object {
        /**
         * The formatter is cached in the caller's map under "P:" followed by the pattern and the
         * locale's language tag. Each pattern and locale pair is built once per map.
         */
        fun formatEpochDate(epochDay: Long, pattern: String, locale: Locale, patternCache: LinkedHashMap<String, Any?>): String {
            val key = "P:" + pattern + locale.toLanguageTag()
            var dtf = patternCache[key] as DateTimeFormatter?
            if (dtf == null) {
                dtf = DateTimeFormatter.ofPattern(pattern, locale).withDecimalStyle(DecimalStyle.of(locale))
                patternCache[key] = dtf
            }
            // The value is read as epoch milliseconds, placed in zone o_2.d, and only the local
            // date part is formatted.
            return Instant.ofEpochMilli(epochDay).atZone(o_2.d).toLocalDate().format(dtf)
        }

        fun determinant2x2(a: Float, b: Float, c: Float, d: Float): Float {
            // For example, a=1, b=2, c=3, d=4 gives 4 - 6 = -2.
            return a * d - b * c
        }

        fun computeArea(abc: FloatArray): Float {
            // The third argument combines the six floats as products of pairs, and 0.5f is passed
            // as the fourth. The result of c_2.a is then made non-negative.
            val signedArea = androidx.profileinstaller.c_2.a(
                abc[0],
                abc[5],
                abc[2] * abc[5] + (abc[1] * abc[4] + abc[0] * abc[3]) - abc[3] * abc[4] - abc[1] * abc[2],
                0.5f
            )
            // Whatever the sign from c_2.a, the returned area is never negative: -3.5 becomes 3.5.
            return if (signedArea < 0) -signedArea else signedArea
        }

        fun getCachedTextModifier(
            cache: androidx.compose.foundation.text.modifiers.b_2?,
            layoutDirection: LayoutDirection,
            style: m0_2,
            density: app.density.DensityProvider,
            fontFamilyResolver: androidx.compose.ui.text.font.k_2,
        ): androidx.compose.foundation.text.modifiers.b_2 {
            // The caller's object is reused only when all four inputs match its fields. The font
            // resolver must be the same instance, not merely an equal one.
            if (cache != null) {
                if (layoutDirection == cache.a_4 && style == cache.b &&
                    density.density == cache.c.density &&
                    fontFamilyResolver === cache.d
                ) {
                    return cache
                }
            }
            // Next the shared object in b_2.h is tried under the same four checks.
            androidx.compose.foundation.text.modifiers.b_2.h?.let {
                if (layoutDirection == it.a_4 && style == it.b &&
                    density.density == it.c.density &&
                    fontFamilyResolver === it.d
                ) {
                    return it
                }
            }
            // Otherwise a new object is built with the style's defaults resolved and a
            // FixedDensity copy of the density and font scale, and it becomes the shared b_2.h for
            // later calls.
            return androidx.compose.foundation.text.modifiers.b_2(
                layoutDirection,
                SdkGlobals.resolveDefaults(style, layoutDirection),
                app.density.FixedDensity(density.density, density.fontScale),
                fontFamilyResolver
            ).also { androidx.compose.foundation.text.modifiers.b_2.h = it }
        }
    }

    override fun build(): h_2 {
        return h_2()
    }
}
