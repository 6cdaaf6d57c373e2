/*
 * Computes a display width for a string by counting each ideographic character as 1.5 and every
 * other character as 1.
 */
package com.evmerel.theme.themeEditer.view.panel

fun String.calculateLength(): Double {
    var value = 0.0
    val len = this.length
    for (i in 0 until len) {//获取一个字符
        val temp = this[i].toInt()
        //判断是否为中文字符
        if (Character.isIdeographic(temp)) {
            //中文字符长度为1.5
            value += 1.5
        } else {
            //其他字符长度为1
            value++
        }
    }
    // For example, two ideographs and one letter give 1.5 + 1.5 + 1 = 4.0, and an empty string
    // gives 0.0.
    return value
}
