/*
 * Resolves fixed frame resource paths under /system/etc/custom/frame, reads that folder's version
 * number and relation JSON files, merges map entries into a JSON file and recolours bitmaps.
 * getRelateSubPath maps an integer type code to a JSON file name, which the relate readers join
 * with a root folder or its content subfolder. The readers return an empty string when the file is
 * missing, is a directory or fails to parse, and log the failure. The class holds no state; each
 * member rebuilds its paths on every call.
 */
package com.evmerel.theme.themeEditer.utils

import android.graphics.Bitmap
import android.graphics.Color
import app.relate.EditThemeConstants
import com.evmerel.theme.utils.LogUtils
import wallpaper2.MiscHelpers
import java.io.File
import org.json.JSONObject

class FrameFileUtil {
    val innerTemplatePath: File get() = File("/system/etc/custom/frame")

    fun getZalviDorPath(): String = "/system/etc/custom/frame/frame_0003/"
    /**
     * Ids 1 to 9 are padded to four digits (7 gives frame_0007/), ids from 1001 up are used as
     * they stand (1005 gives frame_1005/). Null returns an empty string at once; 0, negatives and
     * 10 to 1000 log an error and also return an empty string.
     */
    fun getDefaultFramePathById(frameId: Int?): String {
        if (frameId == null){
            return ""
        }
        if (frameId >= 1001) return "/system/etc/custom/frame/frame_${frameId}/"
        if (frameId in 1..9) return "/system/etc/custom/frame/frame_000${frameId}/"
        LogUtils.e("FileUtil", "getDefaultFramePathById frameId is error$frameId")
        return ""
    }

    /**
     * The version file holds JSON; optInt gives 0 when the "version" key is absent or not numeric,
     * and a missing file or any read or parse exception also yields 0.
     */
    val coreFrameVersionNum: Int get() {
        val versionFile = "/system/etc/custom${File.separator}frame${File.separator}version"
        var version = 0
        try {
            version = if (File(versionFile).exists()) {
                val content = File(versionFile).readText(Charsets.UTF_8)
                val jsonObject = JSONObject(content)
                jsonObject.optInt("version")
            } else {
                0
            }
        } catch (e: Exception) {
            LogUtils.e("FileUtil", "getCoreFrameVersionNum exception: ${e.message}")
            version = 0
        }
        LogUtils.d("FileUtil", "getCoreFrameVersionNum: versionFile exist:${File(versionFile).exists()} -- $version")
        return version
    }

    fun hadCreatedZalviDorEditer(): Boolean {
        // The folder "3000" is appended straight to EditThemeConstants.novolandPath105Dir with no
        // separator in between.
        return MiscHelpers.fileExists(EditThemeConstants.novolandPath105Dir + "3000" + File.separator)
    }

    fun getDefaultColorfulPath() = "/system/etc/custom/frame/frame_1001/"

    fun getTextStickerPath() = "/system/etc/custom/frame/frame_1007/"

    fun isNewTargetFileDir(subType: String): Boolean {
        // Only the two literal strings match; the constant on the left keeps the check from
        // failing on a null.
        return "5001" == subType || "8001" == subType
    }

    /**
     * This version has no range check: 3 goes through getZalviDorPath, which returns the same
     * frame_0003/ string, and any other id below 1001 gets three zeros before it, so 10 gives
     * frame_00010/.
     */
    fun getDefaultFramePath(frameId: Int): String {
        if (frameId >= 1001) return "/system/etc/custom/frame/frame_${frameId}/"
        if (frameId == 3) return getZalviDorPath()
        return "/system/etc/custom/frame/frame_000$frameId/"
    }

    fun getDefaultDynamicPath() = "/system/etc/custom/frame/frame_0002/"

    fun getDefaultStaticPath() = "/system/etc/custom/frame/frame_0001/"

    fun getDefaultFilmPath() = "/system/etc/custom/frame/frame_1005/"

    fun getDeskTemplateByWallpaperType(wallpaperType: Int): String {
        // Only types 9 and 2 have a desktop template; any other type gives an empty string.
        val deskTemplate = when (wallpaperType) {
            9 ->
                getDefaultStaticPath() + "template_desktop.json"

            2 ->
                getDefaultDynamicPath() + "template_desktop.json"

            else -> ""
        }
        return deskTemplate
    }

    fun getDefaultDecoratePathById(decorateId: Int): String {
        // Only 1001, 1005 and 1007 resolve; other ids return an empty string.
        return when (decorateId) {
            1001 -> getDefaultColorfulPath()
            1005 -> getDefaultFilmPath()
            1007 -> getTextStickerPath()
            else -> ""
        }
    }

    /**
     * 构造关联数据json string
     * @param type 关联类型
     * @return 关联数据json string
     */
    fun getFrameRelateInfoString(rootDir: String, type: Int): String {
        val relateInfoFile = File(rootDir,getRelateSubPath(type))
        try {
            if (relateInfoFile.exists() && !relateInfoFile.isDirectory) {
                val content = relateInfoFile.readText(Charsets.UTF_8)
                // Parsing and then calling toString checks the content is a JSON object and
                // re-serializes it; invalid JSON throws, is caught below and gives an empty
                // string.
                return JSONObject(content).toString()
            }
        } catch (e: Exception) {
            LogUtils.e("getFrameRelateInfoString", "getFrameRelateInfoString error path : ${relateInfoFile.absolutePath} " +
                    "errorMessage: ${e.message}")
        }
        return ""
    }

    /**
     * 构造关联数据json string
     * @return 关联数据json string
     */
    fun getFrameRelateInfoString(path: String?): String {
        // A null path skips the read and returns an empty string.
        if (path != null) {
            try {
                val relateInfoFile = File(path)
                if (relateInfoFile.exists() && !relateInfoFile.isDirectory) {
                    val content = relateInfoFile.readText(Charsets.UTF_8)
                    return JSONObject(content).toString()
                }
            } catch (e: Exception) {
                LogUtils.e("getFrameRelateInfoString", "getFrameRelateInfoString error path ${path}, errorMessage:${e.message}")
            }
        }
        return ""
    }
    /**
     * 构造关联数据json string
     * @param type 关联类型
     * @return 关联数据json string
     */
    fun getRelateInfoString(rootDir: String, type: Int): String {
        // Unlike getFrameRelateInfoString, this looks under the content subfolder of rootDir.
        val resVivoPath = rootDir + File.separator + "content" + File.separator
        val relateInfoFile = File(resVivoPath, getRelateSubPath(type))
        try {
            if (relateInfoFile.exists() && !relateInfoFile.isDirectory) {
                val content = relateInfoFile.readText(Charsets.UTF_8)
                return JSONObject(content).toString()
            }
        } catch (e: Exception) {
            LogUtils.e("getRelateInfoString", "getRelateInfoString error path : ${relateInfoFile.absolutePath} " +
                    "errorMessage: ${e.message}")
        }
        return ""
    }

    fun appendToJsonFile(fileName: String, newData: Map<String, Any?>) {
        // A directory at the target path is left alone and nothing is written.
        if (File(fileName).isDirectory) {
            return
        }
        val file = File(fileName)
        // Missing parent folders are created first so that the later save has a place to write.
        file.parentFile?.mkdirs()
        var jsonObject: JSONObject

        // 如果文件存在且不为空，读取现有内容
        jsonObject = if (file.exists() && file.length() > 0) {
            val content = file.readText(Charsets.UTF_8)
            JSONObject(content)
        } else {
            JSONObject()
        }

        // 添加新数据
        for ((key, value) in newData) {
            // put replaces any existing value under the same key, and with a null value the
            // Android JSONObject removes the key.
            jsonObject.put(key, value)
        }
        LogUtils.d("FileUtil", "appendToJsonFile: $jsonObject")

        // 写回文件
        val jsonContent = jsonObject.toString()
        EditThemeFileUtils2.saveJsonToFile(jsonContent, file.absolutePath)
    }

    /**
     * 自定义颜色值
     * @param originalBitmap 原bitmap
     * @return 自定义颜色值的bitmap
     */
    fun convertAlphaToColor(originalBitmap: Bitmap): Bitmap? {
        val startTime = System.currentTimeMillis()
        val width = originalBitmap.width
        val height = originalBitmap.height
        // The result bitmap is created before the try, so the catch still returns it, possibly
        // with no pixels copied in yet.
        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val pixelCount = width * height

        try {
            val pixels = IntArray(pixelCount)
            originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height)

            for (i in 0 until pixelCount) {
                val originalPixel = pixels[i]
                // Only the fully transparent value 0 is skipped; a pixel such as 0x00FF0000 is not
                // equal to it and becomes 0x00000000.
                if (originalPixel != Color.TRANSPARENT) {
                    val alpha = (originalPixel ushr 24) and 0xFF
                    // The alpha byte is copied into all four channels, making grey that matches
                    // the opacity: 0x80FF0000 has alpha 0x80 and becomes 0x80808080.
                    val newPixel = (alpha shl 24) or (alpha shl 16) or (alpha shl 8) or alpha
                    pixels[i] = newPixel
                }
            }
            newBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            LogUtils.d("convertAlphaToColor", "convertAlphaToColor: ${System.currentTimeMillis() - startTime}")
            return newBitmap
        } catch (e: Exception) {
            LogUtils.e("convertAlphaToColor", "convertAlphaToColor exception :${e.message} :: ${System.currentTimeMillis() - startTime}")
            return newBitmap
        }
    }

    /**
     * Codes that are not listed give an empty string, which the readers above then join to their
     * root folder.
     */
    fun getRelateSubPath(type: Int): String {
        return when (type) {
            1 -> "edit_theme.json"
            2 -> "edit_theme_second.json"
            3 -> "edit_theme_land.json"
            4 -> "edit_items.json"
            5 -> "edit_theme_description_info.json"
            6 -> "edit_theme_description_info_second.json"
            7 -> "lv_custom_data.json"
            8 -> "lv_custom_data_second.json"
            10 -> "lv_custom_data_desk.json"
            11 -> "lv_custom_data_desk_second.json"
            13 -> "dump_imgs.json"
            14 -> "dump_imgs_second.json"
            31 -> "aod_info.json"
            32 -> "change_aod_info.json"
            33 -> "full_aod_info.json"
            34 -> "zalvidor_aod_info.json"
            61 -> "unlock_info.json"
            101 -> "unlock_wallpaper_info.json"
            103 -> "unlock_zalvidor_info.json"
            131 -> "unlock_wallpaper_info_second.json"
            133 -> "unlock_zalvidor_info_second.json"
            191 -> "desktop_wallpaper_info.json"
            221 -> "desktop_wallpaper_info_second.json"
            281 -> "change_desktop_wallpaper_info.json"
            311 -> "change_desktop_wallpaper_info_second.json"
            371 -> "out_desktop_wallpaper_info.json"
            401 -> "out_desktop_wallpaper_info_second.json"
            10014 -> "zalvidor_edit_info.json"
            else -> ""
        }
    }
}
