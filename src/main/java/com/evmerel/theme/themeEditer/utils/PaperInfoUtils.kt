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
import app.template.SelfTemplateHolder
import app.template.TemplateProvider
import com.evmerel.theme.themeEditer.bean.ObjectConventer
import com.evmerel.theme.utils.StorageManagerWrapper
import com.evmerel.theme.utils.ThemeFileUtils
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

    /** The picture engine tells whether the lock picture has a subject (`MsgSender.onSubjectState`: `data.subjectState`). */
    @JvmStatic
    fun updateHasSubjectByPicture(msg: String?, editThemeItem: EditThemeItem?) {
        try {
            val json = JSONObject(msg ?: return)
            val data = json.optJSONObject("data") ?: json
            editThemeItem?.getCurScreenLockPaperInfo()?.getPictureEditerComp(1)?.isHasSubject = data.optBoolean("subjectState", true)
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

    /**
     * The first page property of a live wallpaper's custom layer on screen type customType (101
     * to 104), kept in editor component compIndex: it records the wallpaper's inner id, which the
     * page restores when the wallpaper's own id has lost it. The plugin adds its own keys as the
     * layer is edited.
     */
    @JvmStatic
    fun initCustomLv(info: ThemeWallpaperInfo?, previewType: PreviewType?, editThemeType: Int, customType: Int, compIndex: Int): String {
        val json = JSONObject()
        val innerId = info?.id?.innerId ?: 0
        if (innerId > 0) {
            json.put("innerId", innerId)
        }
        return json.toString()
    }

    /**
     * Fills the slot of info type slotKey from the template: for the template index subType the
     * template holder keeps the file of each info type, which holds a paper info as JSON. Its
     * slot of the same key (else its first) gives the wallpaper and editor parts that replace the
     * slot's; a missing or unreadable file leaves the slot as it is.
     */
    @JvmStatic
    fun initTemplateAttribute(
        editThemeItem: EditThemeItem,
        slot: PaperInfoSlot,
        type: Int,
        subType: Int,
        templateInfo: TemplateProvider,
        relateInfo: Any?,
        flags: Int,
        slotKey: Int
    ) {
        val path = (templateInfo as? SelfTemplateHolder)?.selfTemplateData?.get(subType)?.get(slotKey) ?: return
        val template = ObjectConventer.fromJson(FileCacheManager.getFrameRelateInfoString(path), PaperInfo::class)
        val parsed = template?.slots?.get(slotKey) ?: template?.slots?.get(1)
        if (parsed == null) {
            ThemeLog.d("PaperInfoUtils", "initTemplateAttribute: no slot in $path")
            return
        }
        slot.wallpaperInfo = parsed.wallpaperInfo
        slot.pictureEditerComp = parsed.pictureEditerComp
        slot.wallpaperEditerComp = parsed.wallpaperEditerComp
    }

    /**
     * Saves the 3D mask of the paper's lock wallpaper into the template at destPath: the mask
     * made for it lies in the 3D AI cache under the id it was made for (the edit info's
     * mask3dResId, else the wallpaper's resId); the editor's temporary 3D mask stands in while
     * that is missing. Nothing is written when neither file exists.
     */
    @JvmStatic
    fun handle3DCloudMask(editThemeInfo: EditThemeInfo, paperInfo: PaperInfo, destPath: String) {
        val resId = editThemeInfo.mask3dResId.ifEmpty { paperInfo.getWallpaperInfo(1).id?.resId ?: "" }
        val cached = if (resId.isEmpty()) "" else StorageManagerWrapper.getInstance().getThemeEditerAiCachePath()
            .replace(".theme_ai_cache", ".theme_ai_cache_3d") + resId + "/mask"
        val src = if (cached.isNotEmpty() && ThemeFileUtils.isFileExists(cached)) cached else FileCacheManager().getCurrentTempMask3dPath()
        if (ThemeFileUtils.isFileExists(src)) {
            EditThemeFileUtils2.copyEditerThemeFile(src, destPath)
        }
    }
}
