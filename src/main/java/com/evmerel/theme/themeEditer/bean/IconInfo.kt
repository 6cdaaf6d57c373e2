/*
 * Declares IconInfo as a subclass of ObjectConventer that adds no fields of its own.
 */
package com.evmerel.theme.themeEditer.bean

class IconInfo: ObjectConventer() {
    override fun continueParseJson(obj: ObjectConventer, infoStr: String) {
        TODO("Not yet implemented")
    }

    override fun continuePackJson(jsonStr: String): String {
        TODO("Not yet implemented")
    }
}
