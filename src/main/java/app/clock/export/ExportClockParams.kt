/*
 * Holds the bitmaps, rectangles and parameter arrays that describe a clock for export, grouped
 * into quick-info, widget, background-clock and foreground-clock layers. It has no behaviour
 * beyond storage and a debug string. Callers fill the nullable fields, and anything left unset
 * stays null, false or -1. screenRange and screenOrientation are read-only with fixed initial
 * values, so every instance reports the same ones.
 */
package app.clock.export

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

class ExportClockParams {

    /**
     * 屏幕范围
     */
    val screenRange: Int = 1001

    /**
     * 屏幕方向
     */
    val screenOrientation: Int = 1

    /**
     * 是否只有快捷信息
     */
    var isJustQuickInfo: Boolean = false

    /**
     * 快捷信息位图
     */
    var bmpQuickInfo: Bitmap? = null

    /**
     * Widget RGB图、HL图、参数及区域
     */
    var bmpWidgetRGB: Bitmap? = null
    var bmpWidgetHL: Bitmap? = null
    var widgetRectF : RectF? = null
    /**
     * These arrays carry the widget's blur, colour, fusion type, optical and saturation values;
     * the class stores them as assigned.
     */
    var widgetBlur : FloatArray? = null
    var widgetColor : IntArray? = null
    var widgetFusionType : IntArray? = null
    var widgetOptical : FloatArray? = null
    var widgetSaturation : FloatArray? = null

    /**
     * 背景时钟：阴影、表情及分层时钟
     */
    var bmpBgClockShadow: Bitmap? = null
    /**
     * Typed as an integer Rect despite the RectF in its name, unlike widgetRectF.
     */
    var bgShadowRectF: Rect? = null
    var bmpBgClockEmoji: Bitmap? = null
    var bgEmojiRect: Rect? = null
    /**
     * Printed by toString through each ExportClock2ItemParam's own toString.
     */
    var bgLayeredClocks: ArrayList<ExportClock2ItemParam>? = null

    /**
     * 前景时钟：分层时钟、阴影及表情
     */
    var fgLayeredClocks: ArrayList<ExportClock2ItemParam>? = null
    /**
     * Unlike the background layer, the foreground shadow and emoji have no position fields.
     */
    var bmpFgClockShadow: Bitmap? = null
    var bmpFgClockEmoji: Bitmap? = null

    /**
     * 背景时钟图层的初始化大小
     */
    var bgBitmapSize: Int = -1

    /**
     * 前景时钟图层的初始化大小
     */
    var fgBitmapSize: Int = -1

    /**
     * 是否支持模糊
     */
    var isSupportBlur: Boolean = false

    /**
     * Arrays go through contentToString so their elements appear instead of identity hashes, and a
     * null array prints as null. fgShadowRectF and fgEmojiRectF have no backing fields and are
     * always printed as the literal null.
     */
    override fun toString(): String {
        return "ExportClockParams(screenRange=$screenRange, " +
                "screenOrientation=$screenOrientation, " +
                "isJustQuickInfo=$isJustQuickInfo, " +
                "bmpQuickInfo=$bmpQuickInfo, " +
                "bmpWidgetRGB=$bmpWidgetRGB, " +
                "bmpWidgetHL=$bmpWidgetHL, " +
                "widgetRectF=$widgetRectF, " +
                "widgetBlur=${widgetBlur?.contentToString()}, " +
                "widgetColor=${widgetColor?.contentToString()}, " +
                "widgetFusionType=${widgetFusionType?.contentToString()}, " +
                "widgetOptical=${widgetOptical?.contentToString()}, " +
                "widgetSaturation=${widgetSaturation?.contentToString()}, " +
                "bmpBgClockShadow=$bmpBgClockShadow, " +
                "bgShadowRectF=$bgShadowRectF, " +
                "bmpBgClockEmoji=$bmpBgClockEmoji, " +
                "bgEmojiRect=$bgEmojiRect, " +
                "bgLayeredClocks=$bgLayeredClocks, " +
                "fgLayeredClocks=$fgLayeredClocks, " +
                "bmpFgClockShadow=$bmpFgClockShadow, " +
                "fgShadowRectF=null, " +
                "bmpFgClockEmoji=$bmpFgClockEmoji, " +
                "fgEmojiRectF=null, " +
                "bgBitmapSize=$bgBitmapSize, " +
                "fgBitmapSize=$fgBitmapSize, " +
                "isSupportBlur=$isSupportBlur" +
                ")"
    }


}
