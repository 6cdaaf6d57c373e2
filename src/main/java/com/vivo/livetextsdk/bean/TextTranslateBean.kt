/*
 * Serializable holder for a translation result: translate list, translation, freq and languages.
 */
package com.vivo.livetextsdk.bean

import java.io.Serializable

data class TextTranslateBean(val freq: Int, val to: String, val translate: List<String>, val translation: String, var from: String?) : Serializable
