package com.evmerel.theme.themeEditer.view.panel

/**
 * Ideographic characters count 1.5 and all others 1.0, so "ab中" gives 3.5. The count is per UTF-16
 * unit: each surrogate counts 1.0, so an ideograph outside the BMP gives 2.0.
 */
fun String.calculateLength(): Double =
    fold(0.0) { length, char ->
        length + if (Character.isIdeographic(char.code)) 1.5 else 1.0
    }
