/*
 * Exposes two disable-text strings, reading each from DisableStrings on every access.
 */
package com.evmerel.theme.themeEditer.utils

class EditThemeDisableStrings {
    val decorateDisableStr: String
        get() = DisableStrings.decorateDisableText

    val deepDisableStr: String
        get() = DisableStrings.deepDisableText
}
