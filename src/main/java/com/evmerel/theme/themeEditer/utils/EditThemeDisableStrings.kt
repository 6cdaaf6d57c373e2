package com.evmerel.theme.themeEditer.utils

/**
 * Both values are read on every access, not cached here.
 */
class EditThemeDisableStrings {
    val decorateDisableStr: String
        get() = DisableStrings.decorateDisableStr

    val deepDisableStr: String
        get() = DisableStrings.deepDisableStr
}
