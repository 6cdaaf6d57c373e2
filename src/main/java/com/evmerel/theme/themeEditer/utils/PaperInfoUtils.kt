package com.evmerel.theme.themeEditer.utils

import android.content.res.Configuration
import android.text.TextUtils
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.bean.PaperInfoSlot
import com.evmerel.theme.utils.ThemeLog
import org.json.JSONException
import org.json.JSONObject
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo

/**
 * Screen types of the editor's paper infos: 101/102 desk/lock of the main screen, 103/104 of the
 * second screen (range 1002), 105/106 of the landscape layout.
 */
object PaperInfoUtils {

    @JvmStatic
    fun getOrientationByScreenType(screenType: Int): Int =
        if (screenType == 105 || screenType == 106) Configuration.ORIENTATION_LANDSCAPE
        else Configuration.ORIENTATION_PORTRAIT

    /** The desk types for the desktop preview, the lock types for every other preview. */
    @JvmStatic
    fun getCurrentScreenType(previewType: PreviewType?, screenRange: Int, orientation: Int): Int {
        val isDesk = previewType == PreviewType.DESKTOP
        return when {
            orientation == Configuration.ORIENTATION_LANDSCAPE -> if (isDesk) 105 else 106
            screenRange == 1002 -> if (isDesk) 103 else 104
            else -> if (isDesk) 101 else 102
        }
    }

    /** Raster wallpapers are the custom-converted type 5001. */
    @JvmStatic
    fun isRaster(info: ThemeWallpaperInfo?): Boolean =
        info != null && info.customConvertInfo.customSubType == 5001

    /**
     * The AI mask of an image is keyed by its content, not its resource id, when the resource id
     * does not name one fixed image: a missing id, or a raster wallpaper whose images the user
     * picked.
     */
    @JvmStatic
    fun parseImageNeedEmptyResId(info: ThemeWallpaperInfo?, startType: Int): Boolean {
        if (info == null) return true
        val resId = info.id.resId
        return TextUtils.isEmpty(resId) || "null" == resId || isRaster(info)
    }

    /** Cleared once the editor has copied its theme from the current theme's files. */
    @JvmField
    var needCopyEditerThemeFromCurrentFile = true

    /** The picture the template of a slot draws on: the wallpaper's origin for that screen type. */
    @JvmStatic
    fun initTemplateSrc(info: ThemeWallpaperInfo?, screenType: Int, editThemeInfo: EditThemeInfo?, loadTemplateType: Int, slotIndex: Int): String? =
        info?.getOriginPath(screenType)

    /**
     * A new slot of the paper info of screenType (101 to 106) holding info, loaded with
     * loadTemplateType; slotIndex is the slot it is bound to.
     */
    @JvmStatic
    @JvmOverloads
    fun initPaperSlotInfo(
        info: ThemeWallpaperInfo?,
        screenType: Int,
        loadTemplateType: Int,
        editThemeInfo: EditThemeInfo?,
        editThemeItem: EditThemeItem?,
        slotIndex: Int,
        isSlot: Boolean = false
    ): PaperInfoSlot {
        val slot = PaperInfoSlot()
        if (info != null) slot.wallpaperInfo = info
        slot.pictureEditerComp.loadTemplateType = loadTemplateType
        slot.pictureEditerComp.templateSrc = initTemplateSrc(info, screenType, editThemeInfo, loadTemplateType, slotIndex)
        return slot
    }

    /** Points the focused slot's picture template at the chosen decorate style's folder. */
    @JvmStatic
    fun updatePaperSlotInfoByDecorateStyle(paperInfo: PaperInfo, editThemeInfo: EditThemeInfo?, screenType: Int, editItemInfo: EditItemInfo, styleId: String?) {
        val comp = paperInfo.getPictureEditerComp(editThemeInfo?.lockFocusStatus ?: 1)
        comp.srcRoot = editItemInfo.basePath ?: ""
    }

    /** The picture engine tells whether the lock picture has a subject. */
    @JvmStatic
    fun updateHasSubjectByPicture(msg: String?, editThemeItem: EditThemeItem?) {
        try {
            val json = JSONObject(msg ?: return)
            val data = json.optJSONObject("data") ?: json
            editThemeItem?.getCurScreenLockPaperInfo()?.getPictureEditerComp(1)?.isHasSubject = data.optBoolean("hasSubject", true)
        } catch (e: JSONException) {
            ThemeLog.e("PaperInfoUtils", "updateHasSubjectByPicture parse error", e)
        }
    }

    private val USER_IMAGE_TYPES = intArrayOf(1002, 1032, 1062, 1102, 1132, 1162)
    private val USER_DIR_TYPES = intArrayOf(1007, 1037, 1107, 1137)
    private val USER_VIDEO_TYPES = intArrayOf(1005, 1035, 1105, 1135)
    private val MASK_TYPES = intArrayOf(1003, 1033, 1063, 1103, 1133, 1163)
    private val DESCRIPTION_TYPES = intArrayOf(1008, 1038, 1108, 1138)

    /** The user picture of a video wallpaper (type 2) is its thumb. */
    @JvmStatic
    fun isThumbWallpaperType(infoType: Int, wallpaperType: Int): Boolean =
        wallpaperType == 2 && infoType in USER_IMAGE_TYPES

    /** The user folder of a video wallpaper holds its end frame. */
    @JvmStatic
    fun isEndThumbWallpaperType(infoType: Int, wallpaperType: Int): Boolean =
        wallpaperType == 2 && infoType in USER_DIR_TYPES

    /** The user picture of any other wallpaper is what is applied. */
    @JvmStatic
    fun isUseApplyStaticWallpaperType(infoType: Int, wallpaperType: Int): Boolean =
        wallpaperType != 2 && infoType in USER_IMAGE_TYPES

    @JvmStatic
    fun isUseUnlockMaskType(infoType: Int, wallpaperType: Int): Boolean = infoType in MASK_TYPES

    /** The user video of a video wallpaper is what is applied. */
    @JvmStatic
    fun isUseApplyLiveWallpaperType(infoType: Int, wallpaperType: Int): Boolean =
        wallpaperType == 2 && infoType in USER_VIDEO_TYPES

    @JvmStatic
    fun isUseDescriptionWallpaperType(infoType: Int): Boolean = infoType in DESCRIPTION_TYPES
}
