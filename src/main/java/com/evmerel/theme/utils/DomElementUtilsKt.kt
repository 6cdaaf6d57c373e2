/*
 * Returns the text of the first descendant element with the given tag; if none exists, appends a
 * child element holding defaultContent and returns that text.
 */
@file:JvmName("DomElementUtilsKt")

package com.evmerel.theme.utils

import org.w3c.dom.Element
import org.w3c.dom.Node

fun Node.getOrPutElementsByTagNameWithFirstContent(tagName: String, defaultContent: String): String {
    // Non-element nodes return an empty string and are left unchanged.
    if (this !is Element) return ""
    val ret: String
    val elements = getElementsByTagName(tagName)
    if (elements != null && elements.length > 0) {
        ret = elements.item(0).textContent ?: ""
    } else {
        val ele = ownerDocument.createElement(tagName)
        appendChild(ele)
        ele.textContent = defaultContent
        ret = defaultContent
    }
    return ret
}
