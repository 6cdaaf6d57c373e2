/*
 * Holds mutable detail data for one resource id: a numeric type, four nullable style objects
 * (classic, live, compact, clock) and a nested wallpaper description. Each holder starts with
 * empty strings, -1 numbers or null, so callers fill in fields after construction.
 */
package com.evmerel.theme.flip

/**
 * Only resId is in the primary constructor, so the generated equals, hashCode and copy ignore type
 * and the four style fields.
 */
data class FlipDetailInfo(val resId: String = "") {
    var type: Int = -1

    var classic: ClassicStyle? = null
    var live: LiveActionStyle? = null
    var compact: CompactStyle? = null
    var clock: Clock? = null

    data class LiveActionStyle(
        var color1: String = "",
        var color2: String = "",
        var fontPath: String = "",
        var aodFontPath: String = "",
        var fontType: Int = -1,
        var resPath: String = "",
        var lockPreview: String = "",
        var subType: Int = 1
    )

    data class CompactStyle(
        var big: String = "",
        var mid: String = "",
        var left: String = "",
        var right: String = "",
        var fontPath: String = ""
    )

    data class Clock(
        var resPath: String = ""
    )

    data class ClassicStyle(
        var color1: String = "",
        var color2: String = "",
        var inverse1: String = "",
        var inverse2: String = "",
        var fontPath: String = "",
        var aodFontPath: String = "",
        var fontType: Int = -1,
        var wallpaper: Wallpaper? = null,
        var wallpapers: List<Wallpaper> = emptyList(),
        var position: Int = -1
    )

    /**
     * A plain open class, not a data class, so its instances compare by reference.
     */
    open class Wallpaper {
        var type: Int = -1
        var path: String? = null
        var firstFrame: String? = null
        var serviceName: String? = null
        var packageName: String? = null
        var innerRes: Boolean? = false
        var wallpaperId: String? = null
        var inverse: Boolean? = null
        var thumbnail: String? = null
        var needReviewPluginState: Boolean? = false
    }
}
