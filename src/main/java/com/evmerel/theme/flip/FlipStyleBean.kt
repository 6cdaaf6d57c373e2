/*
 * Holds one theme flip-style record keyed by resource id, template id and template type, plus
 * nested holders for wallpapers, fonts, colors, resource tables, compact card states and module
 * references. Equality and hashing look only at the three constructor keys, so two beans with
 * different wallpapers, crop paths or info JSON still compare equal. The nested classes are
 * mutable holders that are filled and read field by field.
 */
package com.evmerel.theme.flip

data class FlipStyleBean(var resId: String = "",
                         var templateId: String? = "",
                         var templateType: Int = -1) {
    var relationThemeId: String? = ""
    var infoJson: String = ""
    var thumb: String? = ""

    var from: Int = -1
    var cropFilePath: String? = ""
    var cropFilePreviewPath: String? = ""
    var cropFileFirstFrame: String? = ""
    var desktopWallpaperPath: String? = ""
    var wallpapers: List<Wallpaper> = emptyList()

    /**
     * Leaves resId as an empty string, so beans built this way differ from each other only by
     * template id and type.
     */
    constructor(templateId: String, templateType: Int) : this("", templateId, templateType)

    /**
     * Wallpaper and AddImgItem both extend this and both start with viewType 1, so a mixed
     * List<BaseItem> tells them apart by class unless viewType is reassigned.
     */
    open class BaseItem {
        var viewType: Int = 1
    }

    open class Wallpaper : BaseItem() {
        var descriptionPath: String? = null
        var name: String? = null
        var path: String? = null
        var type = -1
        var collect: Boolean = false
        var innerRes: Boolean? = false
        var thumbnail: String? = null
        var rotation: Int = 0
        var wallpaperId: String? = null
        var firstFrame: String? = null
        var sourcePath: String = ""
        var id: String = ""
        var serviceName: String? = null
        var packageName: String? = null
        var inverse: Boolean = true
        var select: Boolean = false
        var uri: String? = null
    }

    class AddImgItem : BaseItem()

    data class ClassicsFont(var type: Int,
                            var file: String,
                            var aodFile: String,
                            var font: Int,
                            var position: Int,
                            var thumb: String?,
                            var thumbDark: String?,
                            var select: Boolean = false)

    data class Color(var type: Int,
                     var color1: String,
                     var color2: String,
                     var inverse1: String,
                     var inverse2: String,
                     var category: Int = 0,
                     var select: Boolean = false)

    /**
     * When color is omitted, the default expression runs on each such construction.
     */
    class CustomStyle(var font: Module?,
                      var color: Module? = FlipStyleBeanKt.getDEFAULT_COLOR(),
                      var wallpaper: Wallpaper?,
                      var from: Int = -1) {
        var wallpapers: List<Wallpaper> = emptyList()
    }

    data class ResItem(var type: Int,
                       var name: String?,
                       var folder: String?,
                       var preview: String?,
                       var wallpaper: String?,
                       var thumb: String?,
                       var resType: Int?,
                       var lockPreview: String?)

    data class ResTable(var data: ArrayList<ResItem>,
                        var id: String,
                        var title: String?)

    class CompactStyle(var big: String, var mid: String, var left: String, var right: String) {
        var cardState: CompactCardState? = null
    }

    /**
     * Every slot starts at 3, while CompactStyle leaves cardState null until a state is assigned.
     */
    class CompactCardState {
        var big = 3
        var mid = 3
        var left = 3
        var right = 3
    }

    class Module(var type: Int, var id: String)

    class LiveActionStyle(var color: Module, var font: Module, var res: Module?)

    /**
     * An explicit equals replaces the one the data class would generate, so properties declared in
     * the body never affect equality; templateId uses a null-aware comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlipStyleBean) return false

        if (resId != other.resId) return false
        if (templateId != other.templateId) return false
        if (templateType != other.templateType) return false

        return true
    }

    /**
     * Mixes the same three keys as equals, with a null templateId adding 0, so equal beans share a
     * hash. For resId "", templateId null and templateType -1 the result is 0, then 0, then -1.
     */
    override fun hashCode(): Int {
        var result = resId.hashCode()
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + templateType.hashCode()
        return result
    }


}
