/*
 * Holds one text input row's label, hint, initial text, limit and language flag.
 */
package app.attendance2

data class TextEditBean(
    val subTitle: String?,
    val editHint: String?,
    var editInit: String?,
    val maxCount: Int,
    val isChinese: Boolean,
)
