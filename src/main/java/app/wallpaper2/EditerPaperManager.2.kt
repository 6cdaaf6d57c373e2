package app.wallpaper2

import android.content.res.Configuration
import android.text.TextUtils
import androidx.collection.x_2
import androidx.compose.material.ripple.n_2
import app.anim.config.ThemeEditerLoaderConfig
import app.service.ServiceLocator
import app.template.SelfTemplateHolder
import app.template.TemplateProvider
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.LogHelper
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2.getCurrentWallpaperMD5ResId
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2.getCurrentWallpaperResId
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2.getMainEditThemeInfo
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2.getSecondEditThemeInfo
import com.evmerel.theme.themeEditer.utils.EditThemePaths.DATA_CURRENT_EDITER_THEME_PATH
import com.evmerel.theme.themeEditer.utils.EditThemePaths.DATA_CURRENT_TEMP_EDITER_THEME_PATH
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import themeeditor.apply.EditThemeApplyDataHelper
import java.io.File

/**
 * 壁纸管理工具类
 */
object EditerPaperManager {

    private const val TAG = "EditerPaperManager"
    private const val SCREEN_RANGE_NORMAL = 1001
    private const val SCREEN_RANGE_OUTER = 1002

    /**
     * createWallpaperInfoInUse 壁纸，生成在用对象
     */
    fun createWallpaperInfoInUse(
        paperInfo: PaperInfo?,
        editThemeInfo: EditThemeInfo?,
        viewType: PreviewType,
        needConvertByOriginUnlock: Boolean,
        screenRange: Int,
        orientation: Int
    ): ThemeWallpaperInfoInUse? {
        // A rejected screenRange or a null paperInfo yields null before anything is read.
        if (!checkLockScreenRange(screenRange) || paperInfo == null) {
            return null
        }
        val scene = 9

        var wallpaperInfo = paperInfo.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo?.lockFocusStatus)
        if (viewType == PreviewType.DESKTOP) {
            // For DESKTOP, editThemeInfo must be non-null here: the !! throws before the null
            // check below can return null.
            wallpaperInfo = paperInfo.getEditDeskWallpaper(editThemeInfo?.isDesktopFollow!!)
        }

        if (editThemeInfo == null || wallpaperInfo == null) {
            return null
        }

        var wallpaperInfoInUse = ThemeWallpaperInfoInUse()
        wallpaperInfoInUse.orientation = orientation
        wallpaperInfoInUse.itzPath = wallpaperInfo.itzPath
        wallpaperInfoInUse.isOfficial = wallpaperInfo.isOfficial
        wallpaperInfoInUse.outerSaveToEditTheme = false
        var isInUse = false
        // The source object is also modified when it is itself an in-use object. Its
        // outerSaveToEditTheme, applyScene and applyType are overwritten below.
        if (wallpaperInfo is ThemeWallpaperInfoInUse) {
            isInUse = true
            wallpaperInfo.outerSaveToEditTheme = false
        }

        // 设置是否宽屏资源
        val isWideWallpaper = wallpaperInfo.getWideWallpaper(screenRange, orientation)
        n_2.B(x_2.s("createWallpaperInfoInUse screenRange: ", screenRange, ", orientation: ", orientation, ", wideWallpaper: "),
            isWideWallpaper, TAG)
        wallpaperInfoInUse.setWideWallpaper(isWideWallpaper, screenRange, orientation)

        val wallpaperApplyType = EditThemeApplyDataHelper.getWallpaperApplyType(editThemeInfo,
            wallpaperInfo, viewType, screenRange)
        var type = wallpaperInfo.type
        var infoType = 101
        if (viewType == PreviewType.LockScreen) {
            // Type 2 means a 3D wallpaper (effectType 3) with 3D on, or a live photo with video
            // on. A live photo without video gives 9; anything else keeps its own type.
            type = if(wallpaperInfo.is3DSupportWallpaper && wallpaperInfo.effectType == 3 && editThemeInfo.is3DOpen
                || wallpaperInfo.isLivePhoto && wallpaperInfo.isLivePhotoVideoOn) 2
                else if(wallpaperInfo.isLivePhoto) 9 else wallpaperInfo.type
            // Lock screen infoType: outer screen 104, landscape 106, otherwise 102.
            infoType = if (screenRange == SCREEN_RANGE_OUTER) {
                104
            } else {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    106
                } else {
                    102
                }
            }
        } else {
            // On the desktop, 3D on forces type 2 only when the desktop does not follow
            // (isDesktopFollow == 0).
            if (editThemeInfo.is3DOpen && editThemeInfo.isDesktopFollow == 0
                || (wallpaperInfo.isLivePhoto && wallpaperInfo.isLivePhotoVideoOn)) {
                type = 2
            } else if (wallpaperInfo.isLivePhoto) {
                type = 9
            }
            // Desktop infoType: outer 103, landscape 105, portrait 101. Crop flags are set only
            // for outer and portrait, and only when the wallpaper is not wide. Other view types
            // keep infoType 101.
            if (viewType == PreviewType.DESKTOP) {
                if (screenRange == SCREEN_RANGE_OUTER) {
                    infoType = 103
                    wallpaperInfoInUse.needOuterScreenCrop = !isWideWallpaper
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    infoType = 105
                } else {
                    infoType = 101
                    wallpaperInfoInUse.needCrop = !isWideWallpaper
                }
            }
        }
        val templateType = if (viewType == PreviewType.LockScreen) 113 else 109
        // templateSubType: lock screen 1; desktop following with 3 or 4 gives 3; any other nonzero
        // gives 2; 0 gives 1.
        var templateSubType = if (viewType == PreviewType.LockScreen) {
            1
        } else if (editThemeInfo.isDesktopFollow == 4 || editThemeInfo.isDesktopFollow == 3) {
            3
        } else if (editThemeInfo.isDesktopFollow != 0) {
            2
        } else {
            1
        }

        when (viewType) {
            PreviewType.LockScreen -> {
                adaptFor3D(viewType, wallpaperInfo, type, editThemeInfo, wallpaperApplyType, screenRange, orientation)

                wallpaperInfoInUse.effectType = wallpaperInfo.effectType
                wallpaperInfoInUse.type = type
                wallpaperInfoInUse.subType = wallpaperInfo.subType
                wallpaperInfoInUse.id = wallpaperInfo.id
                wallpaperInfoInUse.isInnerRes = wallpaperInfo.isInnerRes

                // Type 9 gets no package or service name. A live photo with video on uses the
                // online live wallpaper names instead of its own.
                if (type != 9) {
                    wallpaperInfoInUse.packageName = wallpaperInfo.packageName
                    wallpaperInfoInUse.serviceName = wallpaperInfo.serviceName
                    if (wallpaperInfo.isLivePhoto && wallpaperInfo.isLivePhotoVideoOn) {
                        wallpaperInfoInUse.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
                        wallpaperInfoInUse.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
                    }
                }
                if (wallpaperInfo.isLivePhoto) {
                    wallpaperInfoInUse.liveWallpaperState = wallpaperInfo.liveWallpaperState
                }
                wallpaperInfoInUse.wallpaperName = wallpaperInfo.wallpaperName
                wallpaperInfoInUse.applyScene = 9
                wallpaperInfoInUse.supportApplyType = wallpaperInfo.supportApplyType
                wallpaperInfoInUse.applyType = wallpaperApplyType
                if (isInUse) {
                    (wallpaperInfo as ThemeWallpaperInfoInUse).applyScene = scene
                    wallpaperInfo.applyType = wallpaperApplyType
                }
                wallpaperInfoInUse.screenRange = screenRange
                wallpaperInfoInUse.templatePath = wallpaperInfo.templatePath
                wallpaperInfoInUse.wallpaperCustomProperty = wallpaperInfo.wallpaperCustomProperty
                wallpaperInfoInUse.customEditerInfo.supportAloneForground = wallpaperInfo.customEditerInfo.supportAloneForground
                wallpaperInfoInUse.customConvertInfo.customSubType = wallpaperInfo.customConvertInfo.customSubType
                ThemeLog.d(TAG, "createWallpaperInfoInUse:customSubType =${wallpaperInfoInUse.customConvertInfo.customSubType},  needConvertByOriginUnlock=${needConvertByOriginUnlock}")
                val customConvertInfo = wallpaperInfoInUse.customConvertInfo
                // needConvert is true only when needConvertByOriginUnlock is false and
                // customSubType is positive.
                if (needConvertByOriginUnlock == true || customConvertInfo.customSubType <= 0) {
                    customConvertInfo.needConvert = false
                } else {
                    customConvertInfo.needConvert = true
                }
                customConvertInfo.customCategory = 32
                wallpaperInfoInUse.aodInfo = wallpaperInfo.aodInfo
                wallpaperInfoInUse.liveImplementInKeyguard = wallpaperInfo.liveImplementInKeyguard
            }
            PreviewType.DESKTOP -> {

                adaptFor3D(viewType, wallpaperInfo, type, editThemeInfo, wallpaperApplyType, screenRange, orientation)

                val desktopFollow = editThemeInfo.isDesktopFollow
                val isTextOr3DWallpaper = wallpaperInfo.customConvertInfo.customSubType == 8001 || wallpaperInfo.effectType == 3
                val isFollowDesktop = desktopFollow == 3 || desktopFollow == 4
                // Only for text (customSubType 8001) or effectType 3 wallpapers that follow the
                // desktop (3 or 4) with editThemeType 1. If the service's current in-use entry for
                // infoType has the same id, customSubType and applyScene 9 but a different type,
                // wallpaperInfo takes that type and loses its package and service names. A missing
                // service or unparsable JSON skips this silently.
                if (isTextOr3DWallpaper && isFollowDesktop && ThemeEditerLoaderConfig.params.editThemeType == 1) {
                    ServiceLocator.getService(
                        WallpaperOperateService::class.java)?.let { service ->
                        service.getWallpaperInfoInUse(infoType, true)?.let { data ->
                            GsonUtil.json2Bean(data,
                                ThemeWallpaperInfoInUse::class.java)?.let { curBoxBean ->
                                if (curBoxBean.id == wallpaperInfo.id && curBoxBean.type != wallpaperInfo.type && curBoxBean.customConvertInfo.customSubType == wallpaperInfo.customConvertInfo.customSubType && curBoxBean.applyScene == 9) {
                                    ThemeLog.d(
                                        TAG,
                                        if (wallpaperInfo.customConvertInfo.customSubType == 8001) "adaptForWallpaperSetByWallpaperScene TEMPLE_TEXT_DECLARATION wallpaper set by box wallpaper" else "adaptForWallpaperSetByWallpaperScene 3D wallpaper set by box wallpaper"
                                    )
                                    // The local type was fixed earlier and is not recomputed, so
                                    // wallpaperInfoInUse.type below is unchanged. Only the emptied
                                    // package and service names carry through, and only when type
                                    // is not 9.
                                    wallpaperInfo.type = curBoxBean.type
                                    wallpaperInfo.packageName = ""
                                    wallpaperInfo.serviceName = ""
                                }
                            }
                        }
                    }
                }
                wallpaperInfoInUse.type = type
                wallpaperInfoInUse.effectType = wallpaperInfo.effectType
                wallpaperInfoInUse.subType = wallpaperInfo.subType
                wallpaperInfoInUse.wallpaperName = wallpaperInfo.wallpaperName
                wallpaperInfoInUse.id = wallpaperInfo.id
                wallpaperInfoInUse.isInnerRes = wallpaperInfo.isInnerRes
                wallpaperInfoInUse.isOfficial = wallpaperInfo.isOfficial

                wallpaperInfoInUse.supportApplyType = wallpaperInfo.supportApplyType
                if (type != 9) {
                    wallpaperInfoInUse.packageName = wallpaperInfo.packageName
                    wallpaperInfoInUse.serviceName = wallpaperInfo.serviceName
                    if (wallpaperInfo.isLivePhoto && wallpaperInfo.isLivePhotoVideoOn) {
                        wallpaperInfoInUse.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
                        wallpaperInfoInUse.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
                    }
                }
                if (wallpaperInfo.isLivePhoto) {
                    wallpaperInfoInUse.liveWallpaperState = wallpaperInfo.liveWallpaperState
                }
                if (isInUse) { // 处理一下来源为在用壁纸的applyScene
                    (wallpaperInfo as ThemeWallpaperInfoInUse).applyScene = scene
                    wallpaperInfo.applyType = wallpaperApplyType
                }
                wallpaperInfoInUse.applyScene = scene
                wallpaperInfoInUse.applyType = wallpaperApplyType
                wallpaperInfoInUse.screenRange = screenRange
                wallpaperInfoInUse.wallpaperCustomProperty = wallpaperInfo.wallpaperCustomProperty
                wallpaperInfoInUse.customEditerInfo.supportAloneForground = wallpaperInfo.customEditerInfo.supportAloneForground

                val customConvertInfo = wallpaperInfoInUse.customConvertInfo
                customConvertInfo.customSubType = wallpaperInfo.customConvertInfo.customSubType
                if (needConvertByOriginUnlock == true || customConvertInfo.customSubType <= 0) {
                    customConvertInfo.needConvert = false
                } else {
                    customConvertInfo.needConvert = true
                }
                customConvertInfo.customCategory = 32
                wallpaperInfoInUse.aodInfo = wallpaperInfo.aodInfo
            }
            else -> {}
        }
        // Extra and wallpaper paths are carried over only on fold or pad devices.
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            wallpaperInfoInUse.extraPath = wallpaperInfo.extraPath.clone()
            wallpaperInfoInUse.wallpaperPath = wallpaperInfo.wallpaperPath.clone()
        }

        // Template type 113 is used for the lock screen and 109 otherwise. If either map lookup
        // misses, no template paths are applied and the object is returned as built so far.
        val templateTypeMap = ThemeEditerLoaderConfig.params.editThemeItem.getGlobalTemplate().subTempleHashMap[templateType] as LinkedHashMap<Int, TemplateProvider>?
        val templateSubTypeMap = templateTypeMap?.get(templateSubType)
        // Normal portrait maps to 1001, normal landscape to 1003 and outer to 1002. Any other
        // value is logged and falls back to 1001.
        var screenRangeType = SCREEN_RANGE_NORMAL
        when (screenRange) {
            SCREEN_RANGE_NORMAL -> {
                screenRangeType = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 1003 else SCREEN_RANGE_NORMAL
            }
            SCREEN_RANGE_OUTER -> screenRangeType = SCREEN_RANGE_OUTER
            else -> LogHelper.logWithValue("createWallpaperInfoInUse: screenRange is error ", screenRange, TAG)
        }

        val selfTemplateInfoMap = (templateSubTypeMap as SelfTemplateHolder?)?.selfTemplateData?.get(screenRangeType)
        // Here type is the template map key, not the wallpaper type above. Each path is rewritten
        // from the temp edit-theme directory to the current one before use.
        selfTemplateInfoMap?.forEach { (type, filePath) ->
            val newFileString = filePath.replace(DATA_CURRENT_TEMP_EDITER_THEME_PATH, DATA_CURRENT_EDITER_THEME_PATH)
            ThemeLog.i(TAG, "processApplyWallpaperPathData infoType: $type, newFileString: $newFileString")
            // The else-if chain means each entry is assigned to the first kind it matches and no
            // other.
            if (PaperInfoUtils.isThumbWallpaperType(type, wallpaperInfoInUse.type)) {
                wallpaperInfoInUse.setUseThumbPath(infoType, newFileString)
                if (wallpaperInfoInUse.isLivePhoto && wallpaperInfoInUse.liveWallpaperState == 2) {
                    wallpaperInfoInUse.setLivePhotoImagePath(infoType, newFileString) //如果是动态图片，视频壁纸的缩略图
                }
            } else if (PaperInfoUtils.isEndThumbWallpaperType(type, wallpaperInfoInUse.type)) {
                wallpaperInfoInUse.setUseEndThumbPath(infoType, newFileString)
            } else if (PaperInfoUtils.isUseApplyStaticWallpaperType(type, wallpaperInfoInUse.type)) {
                wallpaperInfoInUse.setUseApplyPath(infoType, newFileString)
            } else if (PaperInfoUtils.isUseUnlockMaskType(type, wallpaperInfoInUse.type)) {
                // A mask entry sets no path on the result. It stores the current wallpaper resId
                // on both edit theme infos, using the MD5 resId when the plain one is empty or the
                // literal "null".
                if (!TextUtils.isEmpty(paperInfo.getPictureEditerComp(1).maskPath)) {
                    ThemeLog.d(TAG, "copy mask ${paperInfo.getPictureEditerComp(1).maskPath}")
                    var resId = getCurrentWallpaperResId()
                    if (resId.isNullOrEmpty() || resId == "null") {
                        resId = getCurrentWallpaperMD5ResId()
                    }
                    getMainEditThemeInfo()?.setMaskResId(resId)
                    getSecondEditThemeInfo()?.setMaskResId(resId)
                }
            } else if (PaperInfoUtils.isUseApplyLiveWallpaperType(type, wallpaperInfoInUse.type)) {
                wallpaperInfoInUse.setUseApplyPath(infoType, newFileString)
                if (wallpaperInfoInUse.isLivePhoto && wallpaperInfoInUse.liveWallpaperState == 2) {
                    wallpaperInfoInUse.setLivePhotoVideoPath(infoType, newFileString)
                }
            } else if (PaperInfoUtils.isUseDescriptionWallpaperType(type)) {
                // A description path is used only for type 2. A path already under the current
                // edit-theme directory is stored as is; otherwise the path is derived from
                // infoType.
                if (wallpaperInfoInUse.type == 2) {
                    if (newFileString.contains(DATA_CURRENT_EDITER_THEME_PATH)) {
                        wallpaperInfoInUse.extraPath.descriotionPath = newFileString
                    } else {
                        wallpaperInfoInUse.setDescriptionPath(infoType)
                    }
                }
            }
        }

        ThemeLog.d("ThemeEditerApplyManager", "createWallpaperInfoInUse viewType: $viewType, info: $wallpaperInfoInUse")
        return wallpaperInfoInUse
    }

    /**
     * Deletes filePath_index, filePath_index+1 and so on, stopping at the first missing index. For
     * example, starting at 0 with a_0, a_1 and a_3 present, it deletes a_0 and a_1 and leaves a_3.
     * Recursion depth equals the run of consecutive files.
     */
    fun deleteFilesByIndex(index: Int, filePath: String) {
        val path = filePath + "_" + index
        val file = File(path)
        if (file.exists()) {
            file.delete()
            deleteFilesByIndex(index + 1, filePath)
        }
    }

    /**
     * 获得壁纸不支持裁切提示语
     */
    fun getWallpaperCannotCropHint(screenRange: Int, orientation: Int, wallpaperInfo: ThemeWallpaperInfo?): String {
        // With a null wallpaperInfo this default is returned.
        var cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.wallpaper_can_not_crop_hint)
        wallpaperInfo?.apply {
            // A positive wallpaperCustomProperty takes precedence, so type and subType are not
            // consulted. Every branch gives the general hint except type 2 with subType 4
            // (deformer hint) and a wide type 9 wallpaper (widescreen hint).
            if (wallpaperCustomProperty > 0) {
                if ((wallpaperCustomProperty and 0x10) != 0x10) {
                    cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.wallpaper_can_not_crop_hint)
                }
            } else if (type == 2) {
                if (subType == 4) {
                    cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.deformer_can_not_crop_hint)
                } else {
                    cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.wallpaper_can_not_crop_hint)
                }
            } else if (type == 9) {
                if (getWideWallpaper(screenRange, orientation)) {
                    cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.widescreen_wallpaper_can_not_crop_hint)
                } else if (subType == 5
                    || subType == 6
                    || subType == 10) {
                    cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.wallpaper_can_not_crop_hint)
                }
            } else {
                cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.wallpaper_can_not_crop_hint)
            }
        }
        return cannotChangeHint
    }
}
