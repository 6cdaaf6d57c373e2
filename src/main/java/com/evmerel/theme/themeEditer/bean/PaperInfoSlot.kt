/*
 * Groups one wallpaper slot's data: a ThemeWallpaperInfo plus picture-editing and
 * wallpaper-editing components, each created fresh per instance. clone delegates to
 * ThemeUtils.cloneObj. WallpaperEditerComp is an inner class, so it reaches its own slot's
 * wallpaperInfo, and setting its rasterImages copies the first image path into the four original
 * thumbnail paths of that info.
 */
package com.evmerel.theme.themeEditer.bean

import app.anim.config.ThemeEditerLoaderConfig
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import org.json.JSONArray

class PaperInfoSlot : Cloneable {
    var wallpaperInfo: ThemeWallpaperInfo
    var pictureEditerComp: PictureEditerComp
    var wallpaperEditerComp: WallpaperEditerComp
    init {
        wallpaperInfo = ThemeWallpaperInfo()
        pictureEditerComp = PictureEditerComp()
        wallpaperEditerComp = WallpaperEditerComp()
    }

    public override fun clone(): PaperInfoSlot {
        // The !! turns a null result from cloneObj into a NullPointerException instead of
        // returning null.
        return ThemeUtils.cloneObj(this)!!
    }

    class PictureEditerComp {
        /**加载模板类型*/
        var loadTemplateType:Int = 1
        /**模板来源*/
        var srcRoot:String = ""
        var templateSrc:String? = null
        var showRect:JSONArray? = null
        var faceRect: Array<JSONArray>? = null

        /**
         * When ThemeEditerLoaderConfig disables decorate deep blur, reads return an empty string
         * but the stored value is kept, so it reappears once the setting is off.
         */
        var maskPath:String = ""
            get() { return if (ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()) "" else field }

        var aiHasSubject: Boolean? = true
        set(value) {
            field = value
            isHasSubject = value
        }

        var isHasSubject:Boolean? = true
        /**照片遮罩数据*/
        var rasterImageMasks:ArrayList<String>? = null
    }


    inner class WallpaperEditerComp {
        var videoResFrom:String? = "package"
        var resCanEditer = true
        var lvCustomInfo:String = ""

        var rasterImages:ArrayList<String>? = null
        set(value) {
            field = value
            // Only the first element counts; e.g. listOf("a","b") sets all four paths to "a",
            // while a null or empty list leaves each path at its current value.
            val data = field?.getOrNull(0)
            wallpaperInfo.extraPath.apply {
                originDefaultThumbPath = if (data == null) this.originDefaultThumbPath else data
                originLockThumbPath = if (data == null) this.originLockThumbPath else data
                secondaryOriginDefaultThumbPath = if (data == null) this.secondaryOriginDefaultThumbPath else data
                secondaryOriginLockThumbPath = if (data == null) this.secondaryOriginLockThumbPath else data
            }
        }

        var rasterVideoThumbPath:String? = null
        var rasterVideoPath:String? = null

    }
}
