/*
 * Maps numeric info types to relative file names and writes edited theme data to a destination
 * path for each type. getRelateSubPath turns an info type and the zalvidor flags into a pair of an
 * integer and a relative name. saveContentToFile takes a destination path that has already been
 * resolved. It branches on the same info type numbers to choose how the content is written: as
 * JSON text, as a plain file copy, as an append, as a delete, or by handing off to
 * EditerPaperManager. checkRasterDeep decides whether the lv custom data writes run, and
 * getDeskSlot is a separate small mapping.
 */
package com.evmerel.theme.themeEditer.utils

import android.text.TextUtils
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.AodInfo
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import wallpaper2.MiscHelpers
import org.json.JSONException
import app.wallpaper2.EditerPaperManager
import java.io.File
import java.io.IOException
import javax.xml.transform.TransformerConfigurationException

/**
 * Holds no fields, so each method works only from its arguments and the helpers it calls.
 */
object EditThemeFileUtils {

    /**
     * Returns true only when all of these hold: content is a Map, its entry under paperKey is a
     * PaperInfo, secondaryInfo is an EditThemeInfo, and CenterRectHelper.rasterDeepCheck accepts
     * the wallpaper info for the slot. Every other combination returns false, including null
     * content. Callers skip saveLvCustomData when this returns true, so a false result means the
     * lv custom data is written.
     */
    private fun checkRasterDeep(
        paperKey: Int,
        slot: Int,
        content: Any?,
        secondaryInfo: Any?
    ): Boolean {
        if (content is Map<*,*>) {
            // The lookup uses an Int key, which is boxed to Integer, so a map keyed by another
            // type such as Long or String yields null and the check ends as false.
            val paperInfo = content[paperKey]
            if (paperInfo is PaperInfo) {
                // The caller's slot is passed to getWallpaperInfo unchanged, with no range check
                // here.
                val wallpaperInfo = paperInfo.getWallpaperInfo(slot)
                val customSubType = wallpaperInfo.customConvertInfo.customSubType
                if (secondaryInfo is EditThemeInfo) {
                    if (CenterRectHelper.rasterDeepCheck(wallpaperInfo,secondaryInfo)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns a pair of an integer and a relative name for each known info type, and the integer
     * comes straight from each case. The types fall into blocks: 1 to 21 are edit and description
     * JSON, 31 to 35 are AOD, 61 is unlock, 101 to 433 are per-screen wallpaper, face and template
     * files, 1001 to 1401 are resource files, and 10014 is one extra JSON. Inside the blocks, the
     * plain, second and land variants sit about 30 numbers apart.
     */
    @JvmStatic
    fun getRelateSubPath(infoType: Int, themeSubType: Int, isZalvidorTemplate: Boolean, isZalvidorOrigin: Boolean): Pair<Int, String> {
        return when (infoType) {
            // Types 1 to 3 share the first value 2 and differ only in the suffix. The same plain,
            // "_second" and "_land" pattern repeats in 7 to 9, 10 to 12, 13 to 15 and 19 to 21.
            1 -> 2 to "edit_theme.json"
            2 -> 2 to "edit_theme_second.json"
            3 -> 2 to "edit_theme_land.json"
            4 -> 2 to "edit_items.json"
            5 -> 5 to "edit_theme_description_info.json"
            6 -> 5 to "edit_theme_description_info_second.json"
            7 -> 4 to "lv_custom_data.json"
            8 -> 4 to "lv_custom_data_second.json"
            9 -> 4 to "lv_custom_data_land.json"
            10 -> 4 to "lv_custom_data_desk.json"
            11 -> 4 to "lv_custom_data_desk_second.json"
            12 -> 4 to "lv_custom_data_desk_land.json"
            13 -> 1 to "dump_imgs.json"
            14 -> 1 to "dump_imgs_second.json"
            15 -> 1 to "dump_imgs_land.json"
            // When either zalvidor flag is set, the name switches to its "zalvidor_", "change_", "out_"
            // or "default_" prefixed form. Otherwise the plain name is used.
            16 -> 5 to if (isZalvidorOrigin || isZalvidorTemplate) "zalvidor_edit_theme_description_info.json" else "edit_theme_description_info.json"
            17 -> 5 to if (isZalvidorOrigin || isZalvidorTemplate) "zalvidor_edit_items.json" else "edit_items.json"
            18 -> 5 to if (isZalvidorOrigin || isZalvidorTemplate) "zalvidor_edit_theme_description_info_second.json" else "edit_theme_description_info_second.json"
            19 -> 1 to "dump_imgs_desk.json"
            20 -> 1 to "dump_imgs_desk_second.json"
            21 -> 1 to "dump_imgs_desk_land.json"

            31 -> 4 to "aod_info.json"
            // Type 32 with isZalvidorTemplate true gives (7, "change_aod_info.json"). With both
            // flags false it gives (7, "aod_info.json"), which is the name type 31 gives but with
            // 7 instead of 4 as the first value.
            32 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "change_aod_info.json" else "aod_info.json"
            33 -> 2 to "full_aod_info.json"
            34 -> 2 to "zalvidor_aod_info.json"
            35 -> 2 to "out_aod_info.json"

            61 -> 2 to "unlock_info.json"

            101 -> 4 to "unlock_wallpaper_info.json"
            102 -> 2 to "face.json"
            103 -> 2 to "unlock_zalvidor_info.json"
            // Type 104 with isZalvidorOrigin true returns (7, "default_lv_custom_data.json"). Type
            // 7 always returns (4, "lv_custom_data.json"), so only the flags decide whether 104
            // and 7 name the same file.
            104 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "default_lv_custom_data.json" else "lv_custom_data.json"
            105 -> 6 to "template.json"

            131 -> 4 to "unlock_wallpaper_info_second.json"
            132 -> 2 to "face_second.json"
            133 -> 2 to "unlock_zalvidor_info_second.json"
            134 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "default_lv_custom_data_second.json" else "lv_custom_data_second.json"
            135 -> 6 to "template_second.json"

            162 -> 2 to "face_land.json"
            163 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "default_lv_custom_data_land.json" else "lv_custom_data_land.json"
            164 -> 6 to "template_land.json"

            191 -> 4 to "desktop_wallpaper_info.json"
            192 -> 2 to "face_desk.json"
            193 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "default_lv_custom_data_desk.json" else "lv_custom_data_desk.json"
            194 -> 6 to "template_desktop.json"

            221 -> 4 to "desktop_wallpaper_info_second.json"
            222 -> 2 to "face_desk_second.json"
            223 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "default_lv_custom_data_desk_second.json" else "lv_custom_data_desk_second.json"
            224 -> 6 to "template_desktop_second.json"

            252 -> 2 to "face_desk_land.json"
            253 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "default_lv_custom_data_desk_land.json" else "lv_custom_data_desk_land.json"
            254 -> 6 to "template_desktop_land.json"

            281 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "change_desktop_wallpaper_info.json" else "desktop_wallpaper_info.json"
            282 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "change_lv_custom_data_desk.json" else "lv_custom_data_desk.json"
            // These template entries switch on themeSubType == 1 rather than isZalvidorOrigin, so a
            // zalvidor origin alone keeps the plain name.
            283 -> 7 to if (themeSubType == 1 || isZalvidorTemplate) "change_template_desktop.json" else "template_desktop.json"

            311 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "change_desktop_wallpaper_info_second.json" else "desktop_wallpaper_info_second.json"
            312 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "change_lv_custom_data_desk_second.json" else "lv_custom_data_desk_second.json"
            // Example: type 313 with themeSubType 1 and isZalvidorTemplate false gives (7,
            // "change_template_desktop_second.json"). With themeSubType 0, isZalvidorOrigin true
            // and isZalvidorTemplate false it gives (7, "template_desktop_second.json").
            313 -> 7 to if (themeSubType == 1 || isZalvidorTemplate) "change_template_desktop_second.json" else "template_desktop_second.json"

            342 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "change_lv_custom_data_desk_land.json" else "lv_custom_data_desk_land.json"
            343 -> 7 to if (themeSubType == 1 || isZalvidorTemplate) "change_template_desktop_land.json" else "template_desktop_land.json"

            // Types 371 to 433 mirror 281 to 343, with an "out_" prefix instead of "change_". The
            // unprefixed fallbacks are identical, so with no flag set both 281 and 371 give
            // "desktop_wallpaper_info.json".
            371 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "out_desktop_wallpaper_info.json" else "desktop_wallpaper_info.json"
            372 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "out_lv_custom_data_desk.json" else "lv_custom_data_desk.json"
            373 -> 7 to if (themeSubType == 1 || isZalvidorTemplate) "out_template_desktop.json" else "template_desktop.json"

            401 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "out_desktop_wallpaper_info_second.json" else "desktop_wallpaper_info_second.json"
            402 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "out_lv_custom_data_desk_second.json" else "lv_custom_data_desk_second.json"
            403 -> 7 to if (themeSubType == 1 || isZalvidorTemplate) "out_template_desktop_second.json" else "template_desktop_second.json"

            432 -> 7 to if (isZalvidorOrigin || isZalvidorTemplate) "out_lv_custom_data_desk_land.json" else "lv_custom_data_desk_land.json"
            433 -> 7 to if (themeSubType == 1 || isZalvidorTemplate) "out_template_desktop_land.json" else "template_desktop_land.json"

            // From here on, most names are image, video or XML resources rather than JSON, and
            // several have no extension. Types 1001 and 1009 both map to "origin_lock", and 1031
            // and 1039 both map to "origin_lock_second".
            1001 -> 1 to "origin_lock"
            1002 -> 1 to "user_lock.jpg"
            1003 -> 1 to "wallpaper_mask_lock.png"
            1004 -> 1 to "origin_lock.mp4"
            1005 -> 1 to "user_lock.mp4"
            // The thumb entries (1006, 1036, 1064) and the shadow entries (1015, 1044, 1065) are
            // the only ones paired with 3.
            1006 -> 3 to "thumb_0"
            1007 -> 1 to "user_lock"
            // The lock and desk description XML names carry a "res/" prefix, while the change and
            // out variants at 1202, 1232, 1302 and 1332 do not.
            1008 -> 2 to "res/custom_description_lock.xml"
            1009 -> 1 to "origin_lock"
            1010 -> 1 to "user_lock_1.jpg"
            1011 -> 1 to "user_lock_2.jpg"
            1012 -> 1 to "user_lock_3.jpg"
            1013 -> 1 to "origin_lock_video.jpg"
            1014 -> 1 to "wallpaper_mask_lock_3d.png"
            1015 -> 3 to "shadow_thumb_0"

            1031 -> 1 to "origin_lock_second"
            1032 -> 1 to "user_lock_second.jpg"
            1033 -> 1 to "wallpaper_mask_lock_second.png"
            1034 -> 1 to "origin_lock_second.mp4"
            1035 -> 1 to "user_lock_second.mp4"
            1036 -> 3 to "thumb_0_second"
            1037 -> 1 to "user_lock_second"
            1038 -> 2 to "res/custom_description_lock_second.xml"
            1039 -> 1 to "origin_lock_second"
            1040 -> 1 to "user_lock_second_1.jpg"
            1041 -> 1 to "user_lock_second_2.jpg"
            1042 -> 1 to "user_lock_second_3.jpg"
            1043 -> 1 to "wallpaper_mask_lock_second_3d.png"
            1044 -> 3 to "shadow_thumb_0_second"

            1061 -> 1 to "origin_lock_land"
            1062 -> 1 to "user_lock_land.jpg"
            1063 -> 1 to "wallpaper_mask_lock_land.png"
            1064 -> 3 to "thumb_0_land"
            1065 -> 3 to "shadow_thumb_0_land"

            // Desk numbers mostly mirror the lock numbers plus 100, for example 1002 and 1102.
            // There is no entry for 1106, so that type takes the else branch.
            1101 -> 1 to "origin_desk"
            1102 -> 1 to "user_desk.jpg"
            1103 -> 1 to "wallpaper_mask_desk.png"
            1104 -> 1 to "origin_desk.mp4"
            1105 -> 1 to "user_desk.mp4"
            1107 -> 1 to "user_desk"
            1108 -> 2 to "res/custom_description.xml"
            1109 -> 1 to "origin_desk_video.jpg"

            1131 -> 1 to "origin_desk_second"
            1132 -> 1 to "user_desk_second.jpg"
            1133 -> 1 to "wallpaper_mask_desk_second.png"
            1134 -> 1 to "origin_desk_second.mp4"
            1135 -> 1 to "user_desk_second.mp4"
            1137 -> 1 to "user_desk_second"
            1138 -> 2 to "res/custom_description_second.xml"

            1161 -> 1 to "origin_desk_land"
            1162 -> 1 to "user_desk_land.jpg"
            1163 -> 1 to "wallpaper_mask_desk_land.png"
            1164 -> 1 to "wallpaper_mask_lock_land_3d.png"

            // Types 1201 to 1262 hold the "change_" resources and 1301 to 1362 hold the "out_"
            // ones. Unlike the types from 281 on, these names are fixed and ignore the flags.
            1201 -> 1 to "change_desk"
            1202 -> 1 to "change_desktop_custom_description.xml"
            1203 -> 1 to "change_desk.mp4"
            1204 -> 1 to "wallpaper_change_mask_desk.png"
            1231 -> 1 to "change_desk_second"
            1232 -> 1 to "change_desktop_custom_description_second.xml"
            1233 -> 1 to "change_desk_second.mp4"
            1234 -> 1 to "wallpaper_change_mask_desk_second.png"
            1261 -> 1 to "change_desk_land"
            1262 -> 1 to "wallpaper_change_mask_desk_land.png"

            1301 -> 1 to "out_desk"
            1302 -> 1 to "out_custom_description.xml"
            1303 -> 1 to "out_desk.mp4"
            1304 -> 1 to "wallpaper_out_mask_desk.png"
            1331 -> 1 to "out_desk_second"
            1332 -> 1 to "out_custom_description_second.xml"
            1333 -> 1 to "out_desk_second.mp4"
            1334 -> 1 to "wallpaper_out_mask_desk_second.png"
            1361 -> 1 to "out_desk_land"
            1362 -> 1 to "wallpaper_out_mask_desk_land.png"

            1401 -> 1 to "small_clock_icon.png"

            // Type 10014 is the only five-digit type and sits outside the other blocks.
            10014 -> 2 to "zalvidor_edit_info.json"

            else ->  {
                // Unknown types, such as 22 or 1106, are logged and return 2 with an empty name
                // rather than throwing.
                ThemeLog.error(
                    "TempleFileUtils",
                    "getRelateSubPath unknown infoType: $infoType"
                )
                2 to ""
            }
        }
    }

    /**
     * Maps 0 to 1, both 1 and 2 to 2, and every other value, negatives included, to 3. For
     * example, -1 and 5 both give 3.
     */
    fun getDeskSlot(infoType: Int): Int {
        return when (infoType) {
            0 -> 1
            1, 2 -> 2
            else -> 3
        }
    }

    /**
     * Writes content for one info type to destFileString. It returns true on every path, including
     * skips and unknown types, so the result never signals failure; errors reach the caller only
     * as thrown exceptions. previewType and screenType are either forwarded to EditerPaperManager
     * or used to pick a screen type for video copies. slot picks which wallpaper entry is read,
     * and secondSaveInfo is a fallback source path or an EditThemeInfo, depending on the type.
     */
    @Throws(IOException::class, TransformerConfigurationException::class, JSONException::class)
    fun saveContentToFile(
        previewType: Int,
        screenType: Int,
        infoType: Int,
        destFileString: String,
        content: Any?,
        secondSaveInfo: Any?,
        slot: Int
    ): Boolean {
        // An empty destination is logged and reported as done before any file is touched.
        if (TextUtils.isEmpty(destFileString)) {
            ThemeLog.error(
                "TempleFileUtils",
                "infoType has no file " + infoType + ",destFileString = " + destFileString
            )
            return true
        }
        // Nothing under /system/etc/custom is ever written; the call logs and returns true as
        // though the content were saved.
        if (destFileString.startsWith("/system/etc/custom")) {
            ThemeLog.error(
                "TempleFileUtils",
                "infoType has no file " + infoType + ",destFileString = " + destFileString
            )
            return true
        }
        ThemeLog.debug("TempleFileUtils","saveContentToFile infoType= " + infoType + ",destFileString " + destFileString)
        // An existing file path as content is copied as is
        if (content is String && File(content).exists()) {
            // This check runs before the info type branches, so a String naming an existing file
            // is copied for every type, even types that would otherwise serialize or skip. A
            // String naming a missing file falls through to the branches.
            EditThemeFileUtils2.copyEditerThemeFile(content,destFileString)
            return true
        }
        when (infoType) {
            // Types 1 to 3 write only an EditThemeInfo. Any other content is ignored and the
            // existing file is left as it was.
            1,2,3 -> {
                if (content is EditThemeInfo){
                    EditThemeFileUtils2.saveJsonToFile(content.toJson(),destFileString)
                }
            }

            // An EditItemInfo is split on isZalviDorTemplate. A non-template item is serialized
            // here, while a template item is copied from the path in secondSaveInfo. Type 17
            // serializes only template items, so the two types cover opposite cases.
            4 -> {
                if (content is EditItemInfo){
                    if (!content.isZalviDorTemplate()){
                        EditThemeFileUtils2.saveJsonToFile(content.toJson(),destFileString)
                    } else {
                        ThemeLog.debug("TempleFileUtils","InfoType.TYPE_EDIT_ITEM  secondSaveInfo"+ secondSaveInfo)
                        if (secondSaveInfo is String){
                            EditThemeFileUtils2.copyEditerThemeFile(secondSaveInfo,destFileString)
                        }
                    }
                } else if (content is EditThemeRelateItemBean) {
                    // For a relate bean, the value handed to saveJsonToFile is whatever
                    // getDefaultFramePathById returns for the bean's template type, not the bean's
                    // own JSON. Types 5, 6, 16, 17 and 18 do the same.
                    EditThemeFileUtils2.saveJsonToFile(FileCacheManager.getDefaultFramePathById(content.getTemplateType()),destFileString)
                }
            }

            // This is the same split as type 4, but on themeSubType: anything other than 3 is
            // serialized, and 3 is copied from secondSaveInfo. Types 16 and 18 serialize only
            // subtype 3.
            5,6 -> {
                if (content is EditThemeDescriptionInfo){
                    if (content.themeSubType!= 3){
                        EditThemeFileUtils2.saveJsonToFile(content.toJson(),destFileString)
                    } else {
                        ThemeLog.debug("TempleFileUtils","InfoType $infoType, secondSaveInfo"+ secondSaveInfo)
                        if (secondSaveInfo is String){
                            EditThemeFileUtils2.copyEditerThemeFile(secondSaveInfo,destFileString)
                        }
                    }
                } else if (content is EditThemeRelateItemBean) {
                    EditThemeFileUtils2.saveJsonToFile(FileCacheManager.getDefaultFramePathById(content.getTemplateType()),destFileString)
                }
            }

            // Each lv custom data pair shares a paper key: 7 and 10 use 1001, 8 and 11 use 1002,
            // and 9 and 12 use 1003. These keys match the plain, "_second" and "_land" names from
            // getRelateSubPath. The write is skipped when checkRasterDeep returns true for that
            // key and slot.
            7,10 -> {
              if (!checkRasterDeep(1001,slot,content,secondSaveInfo)){
                  // The unlock flag is true only for the desk type of each pair (10, 11 or 12);
                  // types 7, 8 and 9 pass false.
                  val isUnLockEditType = infoType == 10
                  EditerPaperManager.saveLvCustomData(
                      infoType,
                      1001,
                      isUnLockEditType,
                      content,
                      secondSaveInfo,
                      slot, destFileString)
              }
            }
            8,11 -> {
                if (!checkRasterDeep(1002,slot,content,secondSaveInfo)){
                    val isUnLockEditType = infoType == 11
                    EditerPaperManager.saveLvCustomData(
                        infoType,
                        1002,
                        isUnLockEditType,
                        content,
                        secondSaveInfo,
                        slot, destFileString)
                }
            }

            9,12 -> {
                if (!checkRasterDeep(1003,slot,content,secondSaveInfo)){
                    val isUnLockEditType = infoType == 12
                    EditerPaperManager.saveLvCustomData(
                        infoType,
                        1003,
                        isUnLockEditType,
                        content,
                        secondSaveInfo,
                        slot, destFileString)
                }
            }

            // Types 13, 14 and 15 read paper entry 102, 104 or 106. When that paper's wallpaper
            // has customSubType 8001, they fetch edit theme info 1001, 1002 or 1003 and append its
            // text depth transfer data to the destination. For example, type 14 reads paper 104
            // and then edit info 1002.
            13,14,15 -> {
                if (content is EditThemeItem){
                    val paperIndex = when(infoType){
                        13 -> 102
                        14 -> 104
                        else -> 106
                    }
                    val paperInfo = content.getPaperInfo(paperIndex)
                    val wallpaperInfo = paperInfo?.getWallpaperInfo(slot)
                    // The ?. chain turns a missing paper or wallpaper into null, which never
                    // equals 8001, so nothing is appended and the file is left in place.
                    if (wallpaperInfo?.customConvertInfo?.customSubType == 8001){
                        val editerTextDepthPaperInfo = content.getEditThemeInfo(when(infoType){
                            13 -> 1001
                            14 -> 1002
                            else -> 1003
                        })
                        if (editerTextDepthPaperInfo != null){
                            val serializedData = EditerPaperManager.getTextdepthTransFerData(editerTextDepthPaperInfo)
                            ThemeLog.debug("TempleFileUtils", "doApply mParams Inner editThemeInfo=" + editerTextDepthPaperInfo.toJson())
                            FileCacheManager.appendToJsonFile(destFileString,serializedData)
                        }
                    }
                } else {
                    // Content that is not an EditThemeItem, null included, removes any existing
                    // file at the destination. An EditThemeItem whose subtype is not 8001 leaves
                    // the file untouched instead.
                    if (MiscHelpers.fileExists(destFileString)){
                        MiscHelpers.deleteFile(destFileString)
                    }
                }
            }

            // Types 16 and 18 write a description only when themeSubType is 3, the case in which 5
            // and 6 copy instead of serializing.
            16,18 -> {
                if (content is EditThemeDescriptionInfo){
                    if (content.themeSubType == 3){
                        EditThemeFileUtils2.saveJsonToFile(content.toJson(),destFileString)
                    }
                } else if (content is EditThemeRelateItemBean) {
                    EditThemeFileUtils2.saveJsonToFile(FileCacheManager.getDefaultFramePathById(content.getTemplateType()),destFileString)
                }
            }

            // Type 17 writes an EditItemInfo only when it is a template, the opposite of type 4.
            17 -> {
                if (content is EditItemInfo){
                    if (content.isZalviDorTemplate()){
                        EditThemeFileUtils2.saveJsonToFile(content.toJson(),destFileString)
                    }
                } else if (content is EditThemeRelateItemBean) {
                    EditThemeFileUtils2.saveJsonToFile(FileCacheManager.getDefaultFramePathById(content.getTemplateType()),destFileString)
                }
            }

            // Every AOD type writes either the aodInfoString of the AodInfo entry for slot or a
            // relate bean's infoString. The type number therefore picks only the destination, not
            // the data.
            31,33,34,32,35 -> {
                if (content is AodInfo) {
                    EditThemeFileUtils2.saveJsonToFile(content.getSlot(slot).aodInfoString,destFileString)
                } else if (content is EditThemeRelateItemBean) {
                    EditThemeFileUtils2.saveJsonToFile(content.infoString,destFileString)
                }
            }

            // Type 61 writes unlock_infoJson from a ThemeUnlockStyleInfo, or infoString from a
            // relate bean.
            61 -> {
                if (content is ThemeUnlockStyleInfo) {
                    EditThemeFileUtils2.saveJsonToFile(content.unlock_infoJson,destFileString)
                } else if (content is EditThemeRelateItemBean) {
                    EditThemeFileUtils2.saveJsonToFile(content.infoString,destFileString)
                }
            }

            // For these wallpaper info types, a map supplies PaperInfo 1001 and the wallpaper info
            // for the slot is serialized with GsonUtil. The "_second" group below does the same
            // with key 1002.
            101, 103, 191, 281, 371 -> {
                if (content is Map<*,*>){
                    val unlockInfo = content[1001]
                    if (unlockInfo is PaperInfo) {
                        EditThemeFileUtils2.saveJsonToFile(GsonUtil.bean2Json(unlockInfo.getWallpaperInfo(slot)),destFileString)
                    }
                } else if (content is EditThemeRelateItemBean) {
                    // The relate bean's wallpaper info is changed in place before serializing,
                    // with applyScene set to 9 and outerSaveToEditTheme set to true, so the
                    // caller's object keeps these values after the call. If themeWallpaperInfo is
                    // null, the assignments are skipped and bean2Json receives null.
                    content.themeWallpaperInfo?.applyScene = 9
                    content.themeWallpaperInfo?.outerSaveToEditTheme = true
                    EditThemeFileUtils2.saveJsonToFile(GsonUtil.bean2Json(content.themeWallpaperInfo),destFileString)
                }
            }

            // This is the same lv custom data path as type 7 with key 1001, but the unlock flag is
            // always false. The groups at 447 and 459 use keys 1002 and 1003.
            104, 193, 282, 372 -> {
                if (!checkRasterDeep(1001,slot,content,secondSaveInfo)){
                    EditerPaperManager.saveLvCustomData(
                        infoType,
                        1001,
                        false,
                        content,
                        secondSaveInfo,
                        slot, destFileString)
                }
            }

            // These face and template types are accepted and return at once without writing
            // anything.
            105, 135, 192, 222, 283, 313, 343, 1066 -> return true

            // This is the second variant of the wallpaper info group at 407, reading paper key
            // 1002 for both map and bean handling.
            131, 133, 221, 311, 401 -> {
                if (content is Map<*,*>){
                    val unlockInfo = content[1002]
                    if (unlockInfo is PaperInfo) {
                        EditThemeFileUtils2.saveJsonToFile(GsonUtil.bean2Json(unlockInfo.getWallpaperInfo(slot)),destFileString)
                    }
                } else if (content is EditThemeRelateItemBean) {
                    content.themeWallpaperInfo?.applyScene = 9
                    content.themeWallpaperInfo?.outerSaveToEditTheme = true
                    EditThemeFileUtils2.saveJsonToFile(GsonUtil.bean2Json(content.themeWallpaperInfo),destFileString)
                }
            }

            134, 223, 312, 402 -> {
                if (!checkRasterDeep(1002,slot,content,secondSaveInfo)){
                    EditerPaperManager.saveLvCustomData(
                        infoType,
                        1002,
                        false,
                        content,
                        secondSaveInfo,
                        slot, destFileString)
                }
            }

            163, 253, 342, 432 -> {
                if (!checkRasterDeep(1003,slot,content,secondSaveInfo)){
                    EditerPaperManager.saveLvCustomData(
                        infoType,
                        1003,
                        false,
                        content,
                        secondSaveInfo,
                        slot, destFileString)
                }
            }

            // All twelve origin resource types go to saveOriginResToEditTemplatePath with their
            // info type, and no paper key is chosen here.
            1001, 1031, 1061, 1101, 1131, 1161, 1201, 1231, 1261, 1301, 1331, 1361 -> {
                EditerPaperManager.saveOriginResToEditTemplatePath(
                    previewType,
                    screenType,
                    infoType,
                    content,
                    slot, destFileString)
            }
            // User images for the plain lock and desk files use paper key 1001, with the unlock
            // flag true only for 1102.
            1002, 1102 -> {
                val isUnLockEditType = infoType == 1102
                EditerPaperManager.saveUserResToEditTemplatePath(
                    previewType,
                    1001,
                    isUnLockEditType,
                    screenType,
                    content,
                    secondSaveInfo,
                    slot, destFileString)
            }

            // Masks for the plain, change and out variants share key 1001; the 1033 group uses
            // 1002 and the 1063 group uses 1003.
            1003, 1103, 1204, 1304 -> {
                EditerPaperManager.saveMaskToEditTemplatePath(
                    1001,
                    infoType,
                    content,
                    slot, destFileString)
            }

            // Video types read PaperInfo from a map: key 1002 for the "_second" types 1034, 1134,
            // 1233 and 1333, and 1001 for the rest. For example, 1134 reads 1002 and 1203 reads
            // 1001.
            1004, 1104, 1203, 1303, 1034, 1134, 1233, 1333 -> {
                if (content is Map<*,*>){
                    val paperInfo = when(infoType){
                        1034, 1134, 1233, 1333 -> content[1002]
                        else -> content[1001]
                    }
                    if (paperInfo is PaperInfo){
                        EditerPaperManager.saveOriginVideo(
                            previewType,
                            screenType,
                            paperInfo,
                            slot, destFileString)
                    }
                } else if (content is EditThemeRelateItemBean){
                    content.themeWallpaperInfo?.let {
                        // previewType 113 is treated as lock screen and any other value as
                        // desktop. PreviewTypeConverter combines that with screenType into the
                        // screen type whose video path is copied.
                        val previewType2 = if (previewType == 113) PreviewType.LockScreen else PreviewType.DESKTOP
                        val screenType2 = PreviewTypeConverter.convertToScreenType(previewType2, screenType)
                        // A live photo copies its live photo video path, and any other wallpaper
                        // copies its origin MP4 path.
                        if (content.themeWallpaperInfo!!.isLivePhoto()) {
                            EditThemeFileUtils2.copyEditerThemeFile(content.themeWallpaperInfo!!.getLivePhotoVideoPath(screenType2),destFileString)
                        } else {
                            EditThemeFileUtils2.copyEditerThemeFile(content.themeWallpaperInfo!!.getOriginMp4Path(screenType2),destFileString)
                        }
                    }
                }
            }

            // User videos use paper key 1001, with the unlock flag true only for 1105. The 1035
            // group below repeats this with key 1002.
            1005, 1105 -> {
                val isUnLockEditType = infoType == 1105
                EditerPaperManager.saveUserVideoToEditTemplatePath(
                    previewType,
                    screenType,
                    1001,
                    infoType,
                    isUnLockEditType,
                    content,
                    secondSaveInfo,
                    slot, destFileString)
            }

            // Thumbs pass only the type, the content and the destination; no slot or paper key is
            // given.
            1006, 1036, 1064 -> {
                EditerPaperManager.saveThumbToEditTemplatePath(infoType,content, destFileString)
            }

            // User end resources use paper key 1001, with the unlock flag true only for 1107.
            1007, 1107 -> {
                val isUnLockEditType = infoType == 1107
                EditerPaperManager.saveUserEndToEditTemplatePath(
                    previewType,
                    screenType,
                    1001,
                    infoType,
                    isUnLockEditType,
                    content,
                    secondSaveInfo,
                    slot, destFileString)
            }
            // Description XML for the plain, change and out lock or desk files uses key 1001, and
            // secondSaveInfo is forwarded.
            1008, 1108, 1202, 1302 -> {
                EditerPaperManager.saveDescriptionToEditTemplatePath(
                    1001,
                    infoType,
                    content,
                    secondSaveInfo,
                    slot, destFileString)
            }

            // Types 1009 and 1039 make the same call with no paper key, so they differ only in the
            // destination path.
            1009, 1039 -> {
                EditerPaperManager.saveOriginRasterImages(
                    content,
                    slot, destFileString)
            }

            // A file is written only when content is a map holding a PaperInfo under 1001; both
            // 1013 and 1109 read that key.
            1013, 1109 -> {
                if (content is Map<*,*>){
                    val firstLeaveOriginPaperInfo = content[1001]
                    if (firstLeaveOriginPaperInfo is PaperInfo){
                        EditerPaperManager.saveOriginRasterVideoFirstFrame(
                            firstLeaveOriginPaperInfo, slot, destFileString)
                    }
                }
            }

            // 3D masks use key 1001 for 1014, 1002 for 1043 and 1003 for 1164. They are written
            // only when secondSaveInfo is an EditThemeInfo with is3DOpen set.
            1014, 1043, 1164 -> {
                if (content is Map<*,*> && secondSaveInfo is EditThemeInfo){
                    val paperInfo = when(infoType){
                        1014 -> content[1001]
                        1043 -> content[1002]
                        else -> content[1003]
                    }
                    if (paperInfo is PaperInfo && secondSaveInfo.is3DOpen) {
                        PaperInfoUtils.handle3DCloudMask(
                            secondSaveInfo,paperInfo,destFileString
                        )
                    }
                }
            }

            // Shadows pass only the type, the content and the destination, like thumbs.
            1015, 1044, 1065 -> {
                EditerPaperManager.saveBottomShadowToEditTemplatePath(infoType,content, destFileString)
            }

            // Raster masks use key 1001 here and 1002 for type 1045.
            1016 -> {
                EditerPaperManager.saveRasterMaskToEditTemplatePath(1001,content, slot, destFileString)
            }

            // Second-variant user images use paper key 1002, with the unlock flag true only for
            // 1132.
            1032, 1132 -> {
                val isUnLockEditType = infoType == 1132
                EditerPaperManager.saveUserResToEditTemplatePath(
                    previewType,
                    1002,
                    isUnLockEditType,
                    screenType,
                    content,
                    secondSaveInfo,
                    slot, destFileString)
            }

            1033, 1133, 1234, 1334 -> {
                EditerPaperManager.saveMaskToEditTemplatePath(
                    1002,
                    infoType,
                    content,
                    slot, destFileString)
            }

            1035, 1135 -> {
                val isUnLockEditType = infoType == 1135
                EditerPaperManager.saveUserVideoToEditTemplatePath(
                    previewType,
                    screenType,
                    1002,
                    infoType,
                    isUnLockEditType,
                    content,
                    secondSaveInfo,
                    slot, destFileString)
            }

            1037, 1137 -> {
                val isUnLockEditType = infoType == 1137
                EditerPaperManager.saveUserEndToEditTemplatePath(
                    previewType,
                    screenType,
                    1002,
                    infoType,
                    isUnLockEditType,
                    content,
                    secondSaveInfo,
                    slot, destFileString)
            }

            1038, 1138, 1232, 1332 -> {
                EditerPaperManager.saveDescriptionToEditTemplatePath(
                    1002,
                    infoType,
                    content,
                    secondSaveInfo,
                    slot, destFileString)
            }

            1045 -> {
                EditerPaperManager.saveRasterMaskToEditTemplatePath(1002,content, slot, destFileString)
            }

            // Land user images use paper key 1003, with the unlock flag true only for 1162.
            1062, 1162 -> {
                val isUnLockEditType = infoType == 1162
                EditerPaperManager.saveUserResToEditTemplatePath(
                    previewType,
                    1003,
                    isUnLockEditType,
                    screenType,
                    content,
                    secondSaveInfo,
                    slot, destFileString)
            }

            // Land, change-land and out-land masks share key 1003.
            1063, 1163, 1262, 1362 -> {
                EditerPaperManager.saveMaskToEditTemplatePath(
                    1003,
                    infoType,
                    content,
                    slot, destFileString)
            }

            else -> {
                // Unknown types are logged, and the method still returns true below.
                ThemeLog.error("TempleFileUtils","saveContentToFile unknown infoType: $infoType")
            }
        }
        // Reached by every branch that did not return early, whether or not anything was written.
        return true
    }

}
