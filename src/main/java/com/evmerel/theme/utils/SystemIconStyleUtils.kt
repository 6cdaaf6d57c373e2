/*
 * Reads the icon style number from the default system theme's content/config.xml and maps style
 * ids. getExDefaultIconStyle checks that the file exists, and parseExIconStyle opens it and hands
 * a pull parser to parseIconStyle. Every failure path logs and returns -1.
 */
package com.evmerel.theme.utils

import android.util.Xml

import com.evmerel.theme.common.ThemeConstants

import java.io.File
import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class SystemIconStyleUtils {

    companion object{

        /**
         * Maps 5 to 2 and 6 to 4; any other id, such as 3, is returned unchanged.
         */
        fun getUseId(id: Int): Int {
            return when (id) {
                5 -> 2
                6 -> 4
                else -> id
            }
        }

        /**
         * Icon style
         */
        @Throws(IOException::class, XmlPullParserException::class)
        private fun parseIconStyle(parser: XmlPullParser): Int {
            var eventType = parser.eventType
            // nowTag is true only between defaultConfig's start and end tags, so item elements
            // outside it are ignored. The loop stops at the first item with id iconStyle and a
            // numeric style, so <defaultConfig><item id="iconStyle" style="4"/></defaultConfig>
            // returns 4. A missing or non-numeric style leaves -1, and scanning continues.
            var nowTag = false
            var iconStyle = -1
            while (eventType != XmlPullParser.END_DOCUMENT && iconStyle == -1) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        val nodeName = parser.name
                        if ("defaultConfig" == nodeName) {
                            nowTag = true
                        } else if (nowTag && "item" == nodeName) {
                            val itemId = parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "id")
                            if ("iconStyle" == itemId) {
                                val value = parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "style")
                                iconStyle = value?.toIntOrNull() ?: -1
                            }
                        }
                    }
                    XmlPullParser.END_TAG -> if ("defaultConfig" == parser.name) {
                        nowTag = false
                    }
                }
                eventType = parser.next()
            }

            return iconStyle

        }

        /**
         * Obtain the icon style of the default system package
         */
        fun getExDefaultIconStyle(): Int {
            // A missing file only logs a warning and any exception is caught; both paths fall
            // through to -1.
            try {
                val styleFile =
                    File("${ThemeConstants.DEFAULT_SYSTEM_THEME_PATH}/content/config.xml")
                if (styleFile.exists()) {
                    return parseExIconStyle(styleFile)
                } else {
                    ThemeLog.w(
                        "SystemIconsUtils",
                        "getExDefaultIconStyle file not exists - ${styleFile.absolutePath}"
                    )
                }
            } catch (e: Exception) {
                ThemeLog.e("SystemIconsUtils", "getExDefaultIconStyle error ：${e.message}")
            }
            return -1
        }

        fun parseExIconStyle(xmlFile: File): Int {
            try {
                // use closes the stream even when the block returns from inside or parsing throws.
                xmlFile.inputStream().use {
                    val parser = Xml.newPullParser()
                    parser.setInput(it, "UTF-8")
                    return parseIconStyle(parser)
                }
            } catch (e: Exception) {
                ThemeLog.e("SystemIconsUtils", "parseExIconStyle error : ${e.message}")
            }
            return -1
        }

        // 主题能否控制原生style
        fun systemIconStyleIsOpen(id: Int): Boolean = when (id) {
            // True only for ids 3, 4, 6 and 8.
            3 -> true
            4 -> true
            6 -> true
            8 -> true
            else -> false
        }
    }
}
