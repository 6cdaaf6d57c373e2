package app.wallpaper2

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.material.ripple.n_2
import androidx.profileinstaller.c_2
import app.anim.config.ThemeEditerLoaderConfig
import app.fold.FoldScreenUtils
import app.format.TextHelper
import app.template.ResAtomizationFileManager
import app.template.TemplateProvider
import com.android.systemui.plugins.IEditorCallback
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThumbCacheUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import themeeditor.apply.ThemeEditerApplyManager
import wallpaper2.MiscHelpers
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

object EditerPaperManager {
    @JvmField
    var cachedTriple: Triple<*, *, *>? = null

    @JvmField
    val counter = AtomicInteger(0)

    /**
     * Resolves the original image path for a lock/AOD or desktop preview. Later sources override
     * earlier ones: base thumb or wallpaper path, then the raster path, then the live-photo swap
     * path.
     */
    fun getWallpaperOriginImagePathByInfo(info: ThemeWallpaperInfo?, viewType: PreviewType, screenRange: Int, orientation: Int): String? {
        // A null info yields an empty string, but a viewType other than LockScreen, FULL_AOD or
        // DESKTOP yields null.
        if (null == info) {
            return ""
        }
        val checkScreenRange = checkScreenRange(screenRange)
        var path: String? = null
        val type = info.type
        if (viewType == PreviewType.LockScreen || viewType == PreviewType.FULL_AOD) {
            when (type) {
                2, 13 -> {
                    // Only the checked range is compared with 1002 to pick the secondary path. The
                    // raster and swap lookups below get the raw screenRange.
                    if (checkScreenRange == 1002) {
                        path = info.extraPath.secondaryOriginLockThumbPath
                    } else {
                        path = info.extraPath.originLockThumbPath
                        // 如果是横屏且横屏路径存在
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            val landPath = info.extraPath.originLockThumbLandPath
                            // Only a null landscape path keeps the portrait one. An empty
                            // landscape path still replaces it.
                            if (landPath != null) {
                                path = landPath
                            }
                        }
                    }
                    // 看光栅化资源有没有
                    val rasterPath = getWallpaperRasterPath(info, screenRange, orientation)
                    // A raster path wins over the secondary or landscape path chosen above.
                    if (!TextUtils.isEmpty(rasterPath)) {
                        path = rasterPath
                    }
                }

                9 -> {
                    path = if (checkScreenRange == 1002) {
                        info.wallpaperPath.secondaryOriginWallpaperLockPath
                    } else {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            info.wallpaperPath.originLockLandPath
                        } else {
                            info.wallpaperPath.originWallpaperLockPath
                        }
                    }
                    // Type 9 falls back to the theme item or resource id only when the chosen path
                    // is null or empty.
                    if (TextUtils.isEmpty(path)) {
                        path = getImagePathFromthemeItemOrResId(info, viewType, checkScreenRange, orientation)
                    }
                }
            }

            // 查询可换主题资源
            if (info.isLivePhoto) {
                // Applied last, so a live photo's swap path overrides even the raster path.
                val canSwapPath = info.wallpaperCanSwapPath.getImagePathByScreenRange(screenRange, orientation)
                if (!TextUtils.isEmpty(canSwapPath)) {
                    path = canSwapPath
                }
            }
        } else if (viewType == PreviewType.DESKTOP) {
            when (type) {
                2, 13 -> {
                    if (checkScreenRange == 1002) {
                        path = info.extraPath.secondaryOriginDefaultThumbPath
                        // The secondary desktop path falls back to the primary default thumb only
                        // when it is null, not when it is empty.
                        if (null == path) {
                            // 辅屏没有就取默认的
                            path = info.extraPath.originDefaultThumbPath
                        }
                    } else {
                        path = info.extraPath.originDefaultThumbPath
                        // 如果是横屏且横屏路径存在
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            val landPath = info.extraPath.originThumbLandPath
                            if (landPath != null) {
                                path = landPath
                            }
                        }
                    }

                    // 看光栅化资源有没有
                    val rasterPath = getWallpaperRasterPath(info, screenRange, orientation)
                    if (!TextUtils.isEmpty(rasterPath)) {
                        path = rasterPath
                    }
                }

                9 -> {
                    path = if (checkScreenRange == 1002) {
                        info.wallpaperPath.secondaryOriginWallpaperDesktopPath
                    } else {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            info.wallpaperPath.originDesktopLandPath
                        } else {
                            info.wallpaperPath.originWallpaperDesktopPath
                        }
                    }
                    if (TextUtils.isEmpty(path)) {
                        path = getImagePathFromthemeItemOrResId(info, viewType, checkScreenRange, orientation)
                    }
                }
            }

            // 查询可换主题资源
            if (info.isLivePhoto) {
                val canSwapPath = info.wallpaperCanSwapPath.getImagePathByScreenRange(screenRange, orientation)
                if (!TextUtils.isEmpty(canSwapPath)) {
                    path = canSwapPath
                }
            }
        }
        n_2.x(
            StringBuilder("getWallpaperOriginImagePathByInfo ").append(path).append(" ,viewType=").append(viewType)
                .append(" ,orientation="),
            orientation,
            "EditerPaperManager"
        )
        return path
    }

    /**
     * paperInfo is used as the provider call method name. A null or empty value leaves the
     * wallpaper without zalvidor URLs.
     */
    fun getZalvidorSlotBean(
        context: Context,
        paperInfo: String?,
        wallpaperInfoInUse: ThemeWallpaperInfoInUse?
    ): EditThemeRelateItemBean {
        val slot = EditThemeRelateItemBean()
        slot.setTemplateType(3)
        var wallpaper = wallpaperInfoInUse
        // With nothing in use, a type 9 / subType 5 wallpaper with customSubType 3 is built as the
        // default.
        if (null == wallpaper) {
            wallpaper = ThemeWallpaperInfoInUse()
            wallpaper.type = 9
            wallpaper.subType = 5
            wallpaper.wallpaperCustomProperty = 0
            wallpaper.customConvertInfo.customSubType = 3
        }
        if (!paperInfo.isNullOrEmpty()) {
            updateZalviDorUrl(getZalvidorWallpaper(context, paperInfo), wallpaper)
        }
        slot.setThemeWallpaperInfo(wallpaper)
        return slot
    }

    /**
     * Returns (url, second url, third url), or three nulls when the method is empty, the call
     * fails or "url" is empty.
     */
    fun getZalvidorWallpaper(context: Context, method: String): Triple<String?, String?, String?> {
        if (TextUtils.isEmpty(method)) {
            return Triple(null, null, null)
        }
        var callMethod = method
        // When zalvidor theme editing is unsupported, the caller's method name is ignored.
        if (!ThemeUtils.supportZalviDorEditerTheme()) {
            // 不支持悦图编辑主题时改用自动播放地址
            callMethod = "getMagazineAutoPlayUrl"
        }

        var result: Bundle? = null
        // Provider exceptions are logged and handled like a null result.
        try {
            result = context.contentResolver.call(EditThemePaths.magazineZalvidorConfigUri, callMethod, "", null)
        } catch (e: Exception) {
            TextHelper.logException(e, StringBuilder("updateIfByZalviDorCreate ex: "), "EditerPaperManager")
        }
        if (result == null) {
            ThemeLog.d("EditerPaperManager", "updateIfByZalviDorCreate result null")
            return Triple(null, null, null)
        }
        val landscapeLayoutUrl = result.getString("url", "")
        // "url" is required. Without it no other key is read.
        if (MiscHelpers.logAndCheckEmpty("modifyByZalviDorCreate zalvidor url=", landscapeLayoutUrl, "EditerPaperManager", landscapeLayoutUrl)) {
            return Triple(null, null, null)
        }
        val isFold = CommonUtils2.getInstance().isFold()
        val innerUrl = if (isFold) result.getString("inner_url") else null
        val outerUrl = if (isFold) result.getString("outer_url") else null
        val zalvidorPadUrl = if (CommonUtils2.getInstance().isPad()) {
            result.getString("land_url")
        } else {
            null
        }
        // Fold wins over pad: fold gives (url, inner_url, outer_url), pad gives (url, land_url,
        // null), other devices give (url, null, null).
        val zalvidorInnerUrl = if (isFold) innerUrl else zalvidorPadUrl
        val zalvidorOuterUrl = if (isFold) outerUrl else null
        return Triple(landscapeLayoutUrl, zalvidorInnerUrl, zalvidorOuterUrl)
    }

    /**
     * Asks the desktop callback (key 104) about page type 3 first, then page type 5.
     */
    fun isDataChanged(activity: Activity): Boolean {
        val deskCallback = ProcessCommunicationManager.getInstance(activity).getEditerCallbacks().get(104) as IEditorCallback?
        var ret: Any? = null
        if (deskCallback != null) {
            ret = deskCallback.callMethod(
                104,
                "isDataChanged",
                MessageBean()
                    .addMsg("pageType", 3)
                    .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
                    .addMsg("screenOrientation", getCurrentOrientation())
                    .getMsgBody().toString(),
                null
            )
            ThemeLog.d("EditerPaperManager", "isDataChanged: DESKTOP $ret")
            // The first Boolean answer is returned even when it is false. Page type 5 is asked
            // only when page type 3 gives null or a non-Boolean.
            if (ret != null && ret is Boolean) {
                return ret
            }
            ret = deskCallback.callMethod(
                104,
                "isDataChanged",
                MessageBean()
                    .addMsg("pageType", 5)
                    .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
                    .addMsg("screenOrientation", getCurrentOrientation())
                    .getMsgBody().toString(),
                null
            )
            ThemeLog.d("EditerPaperManager", "isDataChanged: UNLOCK $ret")
            if (ret != null && ret is Boolean) {
                return ret
            }
        }
        // No callback, or no Boolean from either call, counts as unchanged.
        return false
    }

    fun isRasterNotSupportDeep(info: ThemeWallpaperInfo?): Boolean {
        // Null info or null convert info gives false.
        return info != null && info.customConvertInfo != null && info.customConvertInfo.customSubType == 5001
    }

    /**
     * 是否为"相同"的壁纸
     */
    fun isSameWallpaper(cydaLioInfoInUse: ThemeWallpaperInfoInUse,
                        deskWallpaperInfoInUse: ThemeWallpaperInfoInUse): Boolean {
        // Only the unlock side's isLivePhoto is checked. For live photos, service and package
        // names are not compared.
        return (cydaLioInfoInUse.type == deskWallpaperInfoInUse.type &&
            cydaLioInfoInUse.subType == deskWallpaperInfoInUse.subType &&
            TextUtils.equals(cydaLioInfoInUse.id.resId, deskWallpaperInfoInUse.id.resId) &&
            cydaLioInfoInUse.id.innerId == deskWallpaperInfoInUse.id.innerId &&
            (cydaLioInfoInUse.isLivePhoto ||
                (TextUtils.equals(cydaLioInfoInUse.serviceName, deskWallpaperInfoInUse.serviceName) &&
                    TextUtils.equals(cydaLioInfoInUse.packageName, deskWallpaperInfoInUse.packageName))
                ))
    }


    /**
     * 深度字模壁纸
     */
    fun isTextDepthTemple(info: ThemeWallpaperInfo): Boolean {
        return info.customConvertInfo.customSubType == 8001
    }

    fun isUnlockStyle20(): Boolean {
        val editThemeItem: EditThemeItem? = ThemeEditerLoaderConfig.params?.editThemeItem
        val themeUnlockStyleInfo = editThemeItem?.themeUnlockInfo
        return themeUnlockStyleInfo != null && themeUnlockStyleInfo.getUnlockStyle() == ThemeConstants.UNLOCK_STYLE_STYLE_OS20
    }

    /**
     * 是否需要转换 锁屏壁纸/可换主题壁纸
     */
    fun needConvertOutToFollow(cydaLioInfoInUse: ThemeWallpaperInfoInUse?,
                               deskWallpaperInfoInUse: ThemeWallpaperInfoInUse?): Boolean {
        // True only when both are present, unlock is type 2 or a live photo, it renders by
        // picture, and it matches the desktop wallpaper.
        return (cydaLioInfoInUse != null && deskWallpaperInfoInUse != null) &&
            (cydaLioInfoInUse.type == 2 || cydaLioInfoInUse.isLivePhoto) &&
            needRenderWallpaperByPicture(cydaLioInfoInUse) &&
            isSameWallpaper(cydaLioInfoInUse, deskWallpaperInfoInUse)
    }

    /**
     * 是否需要重新加载模版数据
     */
    fun needReLoadByChangeStatus(curEditItem: EditThemeItem?, realEditItem: PaperInfo?): Boolean {
        // Reloads by default. Returns false only when type, subType, resId, innerId and desktop
        // path of slot 2 all match.
        return if (curEditItem != null && realEditItem != null) {
            val curScreenDeskPaperInfo = curEditItem.getCurScreenDeskPaperInfo()
            val curDesk = if (curScreenDeskPaperInfo != null) {
                curScreenDeskPaperInfo.getWallpaperInfo(2)
            } else {
                null
            }
            // Held in a non-null type, so a null slot 2 from realEditItem throws here instead of
            // forcing a reload.
            val realDesk: ThemeWallpaperInfo = realEditItem.getWallpaperInfo(2)
            val ret: Boolean =
                !(curDesk != null && (realDesk.type == curDesk.type &&
                    realDesk.subType == curDesk.subType &&
                    TextUtils.equals(realDesk.id.resId, curDesk.id.resId) && realDesk.id.innerId == curDesk.id.innerId) &&
                    TextUtils.equals(realDesk.wallpaperPath.wallpaperDesktopPath, curDesk.wallpaperPath.wallpaperDesktopPath))
            ret
        } else {
            true
        }
    }

    fun needReLoadByFollowStatus(preViewType: PreviewType, unlockPaperInfo: PaperInfo?, deskPaperInfo: PaperInfo?):
        Boolean {
        return if (unlockPaperInfo != null && deskPaperInfo != null) {
            val cydaLio = unlockPaperInfo.getWallpaperInfo(1)
            val convertInfo = cydaLio?.customConvertInfo
            // Reloads unless slot 1 matches on customSubType, subType and templateSrc. A
            // plugin-capable wallpaper always reloads.
            !(convertInfo != null &&
                convertInfo.customSubType == deskPaperInfo.getWallpaperInfo(1).customConvertInfo.customSubType &&
                unlockPaperInfo.getWallpaperInfo(1) != null &&
                unlockPaperInfo.getWallpaperInfo(1).subType == deskPaperInfo.getWallpaperInfo(1).subType &&
                TextUtils.equals(
                    unlockPaperInfo.getPictureEditerComp(1).templateSrc,
                    deskPaperInfo.getPictureEditerComp(1).templateSrc) &&
                !getWallpaperCanPlugin(unlockPaperInfo.getWallpaperInfo(1)) &&
                (preViewType == PreviewType.AOD ||
                    !ThemeUriUtils.isSupport3DWallpaper() ||
                    !unlockPaperInfo.getWallpaperInfo(1).is3DSupportWallpaper()))
        } else {
            true
        }
    }

    fun needReLoadByOutStatus(curEditItem: EditThemeItem?, realEditItem: PaperInfo?): Boolean {
        return if (curEditItem != null && realEditItem != null) {
            val curScreenDeskPaperInfo = curEditItem.getCurScreenDeskPaperInfo()
            val curOut = if (curScreenDeskPaperInfo != null) {
                curScreenDeskPaperInfo.getWallpaperInfo(3)
            } else {
                null
            }
            val realOut: ThemeWallpaperInfo = realEditItem.getWallpaperInfo(3)
            // Same rule as needReLoadByChangeStatus, applied to slot 3.
            val ret: Boolean = !(curOut != null && (realOut.type == curOut.type &&
                realOut.subType == curOut.subType && TextUtils.equals(realOut.id.resId, curOut.id.resId) &&
                realOut.id.innerId == curOut.id.innerId) &&
                TextUtils.equals(realOut.wallpaperPath.wallpaperDesktopPath, curOut.wallpaperPath.wallpaperDesktopPath))
            ret
        } else {
            true
        }
    }

    /**
     * True for customSubType 3001 or 8001. 8001 also makes isTextDepthTemple true.
     */
    fun pluginWallpaperSupportMask(info: ThemeWallpaperInfo?): Boolean {
        if (info == null) return false
        // Logs wallpaperCustomProperty, although the result depends only on customSubType.
        n_2.x(StringBuilder("getWallpaperCanPlugin "), info.wallpaperCustomProperty, "EditerPaperManager")
        val customSubType: Int = info.customConvertInfo.customSubType
        return (customSubType == 3001 || customSubType == 8001)
    }

    fun processHasApplyedSingleTemplate(
        resBean: EditThemeRelateItemBean,
        fileId: Int,
        templateMap: HashMap<Int, TemplateProvider>
    ) {
        // The labeled run lets a missing template leave only this block, so templateMap stays
        // untouched.
        atomizationTemplate@ run {
            val followTemplate = ResAtomizationFileManager.getAtomizationTemplate(resBean, fileId) ?: return@atomizationTemplate

            val tempSavePath = EditThemePaths.currentEditContentDir
            val userCusPath = FileCacheManager().getRelativeUserCustomParentPath(resBean.themeWallpaperInfo, true)
            val saveDirPath = TextHelper.newBuilder(tempSavePath).append(userCusPath).append('/').toString()
            // Scene 1 applies only when applyScene is 9 and the wallpaper needs converting.
            // Otherwise scene 2 is used.
            var scene = 2
            val info = resBean.themeWallpaperInfo
            if (info != null && info.applyScene == 9) {
                if (resBean.themeWallpaperInfo?.customConvertInfo?.needConvert == true) {
                    scene = 1
                }
            }
            val pathPair = tempSavePath to ""
            val thumbDir = EditThemePaths.currentThumbDir
            // For each key, every file type maps to its built path. Scene 1 forces the last flag
            // true. A null edit content or thumb dir throws here, before anything is saved.
            val resultMap = ResAtomizationFileManager.getAtomizationFileTypes(followTemplate, resBean)
                .mapValues { (_, fileTypes) ->
                    fileTypes.associateWith { fileType ->
                        ResAtomizationFileManager.buildFilePathFromCurrentEditTheme(
                            fileType,
                            scene,
                            tempSavePath!!,
                            saveDirPath,
                            tempSavePath!!,
                            thumbDir!!,
                            pathPair,
                            tempSavePath!!,
                            resBean.outerSaveToEditTheme || scene == 1
                        )
                    }
                }
            // templateMap gets the entry only after saving returns, so a failed save leaves no
            // record for fileId.
            followTemplate.saveSelfTemplateData(resultMap)

            // 记录处理成功的followStatus
            templateMap[fileId] = followTemplate
            ThemeLog.d("EditerPaperManager", "Processed template for followStatus: $fileId")
            ThemeLog.i("EditerPaperManager", "processHasApplyedSingleTemplate resultMap: $resultMap")
        }
    }

    /**
     * 处理单个模板的保存和收集操作
     */
    fun processSingleTemplate(
        resBean: EditThemeRelateItemBean?,
        fileId: Int,
        templateMap: HashMap<Int, TemplateProvider>,
        convertType: Int,
        tempSavePath: String?,
        fObjResConvertUseAtomizationTemplate: Boolean,
        outExternal: Boolean
    ) {
        // No template for fileId means nothing is saved or recorded.
        val followTemplate =
            ResAtomizationFileManager.getAtomizationTemplate(resBean, fileId) ?: return
        ResAtomizationFileManager.saveAtomizationFiles(
            followTemplate,
            resBean,
            convertType,
            tempSavePath,
            fObjResConvertUseAtomizationTemplate,
            outExternal
        )

        // 记录处理成功的followStatus
        templateMap[fileId] = followTemplate
        ThemeLog.d("EditerPaperManager", "Processed template for followStatus: $fileId")
    }

    fun saveBitmapByWallPath(wallpaperPath: String, thumbBmp: Bitmap?, destPath: String, screenRange: Int, orientation: Int) {
        // An empty source path skips the whole save.
        if (MiscHelpers.logAndCheckEmpty("doApply saveBitmapByWallPath() wallpaperPath = ", wallpaperPath, ThemeEditerApplyManager.TAG, wallpaperPath)) return
        // decodeFile returns null for a missing or undecodable file.
        val cydaLioBmp: Bitmap? = BitmapFactory.decodeFile(wallpaperPath)
        val screenSize = ExportImageHelper.getScreenSize(screenRange, orientation)
        var wallpaperWidth: Int = screenSize[0]
        var wallpaperHeight: Int = screenSize[1]
        // 折叠屏资源存在特殊情况高宽颠倒
        if (FoldScreenUtils.isInnerScreen()) {
            // Inner screen sizes can arrive with width and height swapped, so the shorter side is
            // forced to be the width. For example, 2480x2200 becomes 2200x2480.
            wallpaperWidth = screenSize[0].coerceAtMost(screenSize[1])
            wallpaperHeight = screenSize[0].coerceAtLeast(screenSize[1])
        }
        // The float multiply keeps the ratio fractional. 1080x2400 gives 0.45 rather than an
        // integer 0.
        val cydaLioBitmap: Bitmap? = BitmapUtils.createBitmapByAspect(cydaLioBmp, wallpaperWidth * 1f / wallpaperHeight)
        c_2.v(
            StringBuilder("doApply saveBitmapByWallPath() cydaLioBitmap is null : ")
                .append(cydaLioBitmap == null).append(", thumbBmp is null : = "),
            thumbBmp == null,
            ThemeEditerApplyManager.TAG
        )
        var combineBitmap = cydaLioBitmap
        if (combineBitmap != null) {
            // A combined thumb is saved as it is. P3 tagging applies only to the plain wallpaper
            // on Android Q or later with P3 support.
            if (thumbBmp != null) {
                // 与模板组合处理
                combineBitmap = ThumbCacheUtils.getInstance().combineEditerThemeThumb(cydaLioBitmap, thumbBmp)
            } else if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                combineBitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3))
                ThemeLog.d(ThemeEditerApplyManager.TAG, "Support P3 Mode && cydaLioBitmap, set to P3 mode")
            }
        }
        // Nothing is written when no bitmap could be made, so destPath keeps any earlier file.
        if (combineBitmap != null) {
            ThemeFileUtils.saveBitmapFile(combineBitmap, destPath)
            c_2.q("saveBitmapByWallPath() save combineBitmap , saveThumbPath: ", destPath, ThemeEditerApplyManager.TAG)
        }
    }
}
