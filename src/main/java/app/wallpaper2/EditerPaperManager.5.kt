package app.wallpaper2

import android.text.TextUtils
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.LogHelper
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.ITemplateInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import app.template.ResAtomizationFileManager

object EditerPaperManager {

    fun changeEditThemeByTemplate(
        editThemeItem: EditThemeItem,
        resBeanMap: HashMap<Int, HashMap<Int, EditThemeRelateItemBean>>,
        refreshSlotMap: HashMap<Int, MutableList<Int>?>,
        templateStyle: Int
    ) {
        // Template saving and binding run only when resBeanMap has key 113 and that map has an
        // entry for key 1.
        resBeanMap[113]?.let { wallpaperMap ->
            if (wallpaperMap[1] != null) {
                val manager = ResAtomizationFileManager
                val globalTemplate = manager.getGlobalTemplate(wallpaperMap.containsKey(4))
                manager.saveAtomizationFiles(
                    globalTemplate,
                    wallpaperMap[1],
                    templateStyle,
                    ""
                )
                wallpaperMap[4]?.let {
                    val templateDepth = manager.getGlobalTemplate(true)
                    manager.saveAtomizationFiles(
                        templateDepth,
                        it,
                        templateStyle,
                        ""
                    )
                    // Runs only after both saveAtomizationFiles calls, so the merge sees the saved
                    // data of both templates.
                    mergeSelfTemplateData(globalTemplate, templateDepth)
                }
                // Existing selfTemplateData is kept. It is filled from the new template only when
                // empty.
                if (editThemeItem.globalTemplate.selfTemplateData.isEmpty()) {
                    editThemeItem.globalTemplate.selfTemplateData =
                        globalTemplate.selfTemplateData
                }
                for ((pictureType, pictureMap) in editThemeItem.globalList) {
                    for ((compType, info) in pictureMap) {
                        if (info is ITemplateInfo) {
                            info.bindTemplateInfo(
                                editThemeItem,
                                -1,
                                pictureType,
                                compType,
                                globalTemplate,
                                resBeanMap,
                                templateStyle
                            )
                        } else if (info is Map<*, *>) {
                            // Only the child found under getMapKeyByInfoType(compType) is bound.
                            // Other entries of the map are ignored.
                            val childInfo =
                                (info as Map<Int, Any?>)[getMapKeyByInfoType(
                                    compType
                                )]
                            if (childInfo is ITemplateInfo) {
                                childInfo.bindTemplateInfo(
                                    editThemeItem,
                                    -1,
                                    pictureType,
                                    compType,
                                    globalTemplate,
                                    resBeanMap,
                                    templateStyle
                                )
                            }
                        }
                    }
                }
            }
        }
        // Stays an empty string when templateStyle is 4. It becomes null when themeInfo is null.
        var colorPictureTemplatePath: String? = ""
        val themeInfo: EditThemeInfo? = editThemeItem.mEditThemeInfoMap[1001] as EditThemeInfo?
        if (templateStyle != 4) {
            colorPictureTemplatePath = themeInfo?.colorPicturetTemplatePath
        }
        resBeanMap.forEach { (pictureType, map) ->
            val templateProviderMap =
                editThemeItem.globalTemplate.subTempleHashMap[pictureType] ?: LinkedHashMap()
            // For picture type 109, entry 3 is kept only when themeInfo exists and isDesktopFollow
            // is 3 or 4. A null themeInfo removes it.
            if (pictureType == 109) {
                if (themeInfo == null || themeInfo.isDesktopFollow != 4) {
                    if (themeInfo == null || themeInfo.isDesktopFollow != 3) {
                        if (templateProviderMap.containsKey(3)) {
                            templateProviderMap.remove(3)
                        }
                    }
                }
            } else if (!map.containsKey(3)) {
                templateProviderMap.remove(3)
            }
            for ((compType, bean) in map) {
                // Entries with compType 4 are never passed to processSingleTemplate.
                if (compType != 4) {
                    processSingleTemplate(
                        bean,
                        compType,
                        templateProviderMap,
                        templateStyle,
                        colorPictureTemplatePath
                    )
                }
            }
            // Written back so that a newly created LinkedHashMap is stored and keeps its removals
            // and additions for later calls.
            editThemeItem.globalTemplate.subTempleHashMap[pictureType] = templateProviderMap
            val objectInfoMap = editThemeItem.objectStructureList[pictureType]
            // A null or empty refresh list for this picture type binds every compType. A non-empty
            // list binds only the compTypes it contains.
            templateProviderMap.forEach { (compType, path) ->
                if ((refreshSlotMap[pictureType] != null)
                    && refreshSlotMap[pictureType]!!.isNotEmpty() && !refreshSlotMap[pictureType]!!
                        .contains(compType)
                ) {
                    return@forEach
                }
                when (objectInfoMap) {
                    is ITemplateInfo -> {
                        // map[compType] can be null here, because templateProviderMap may hold
                        // entries kept from an earlier call that have no bean in this call.
                        objectInfoMap.bindTemplateInfo(
                            editThemeItem, pictureType, 1001,
                            compType, path, map[compType], templateStyle
                        )
                    }
                    is Map<*, *> -> {
                        (objectInfoMap as Map<Any?, Any?>).forEach { _, info ->
                            if (info is ITemplateInfo) {
                                info.bindTemplateInfo(
                                    editThemeItem, pictureType, 1001,
                                    compType, path, map[compType], templateStyle
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将推荐主题的ThemeWallpaperInfo信息拷贝到当前编辑主题的ThemeWallpaperInfo
     * @param currentWallpaperInfo 当前编辑主题的ThemeWallpaperInfo
     * @param recommendWallpaperInfo 推荐主题的ThemeWallpaperInfo
     * @param isBindIntentApply 是否绑定意图应用
     */
    fun changeWallpaperInfoByRecommendTheme(
        currentWallpaperInfo: ThemeWallpaperInfo,
        recommendWallpaperInfo: ThemeWallpaperInfo,
        isBindIntentApply: Boolean
    ) {
        // When the type changes, the current wallpaper's own paths are swapped with extraPath.
        // Moving to type 2 saves them into extraPath (skipped when isBindIntentApply is true), and
        // moving to any other type restores them from extraPath and clears templatePath, whatever
        // isBindIntentApply is.
        if (currentWallpaperInfo.type != recommendWallpaperInfo.type) {
            currentWallpaperInfo.type = recommendWallpaperInfo.type
            currentWallpaperInfo.subType = recommendWallpaperInfo.subType
            // This check runs after type and subType were overwritten above, so it sees the
            // recommended theme's type, not the old one.
            if (isTextDepthTemple(currentWallpaperInfo)) {
                currentWallpaperInfo.id = recommendWallpaperInfo.id
            }
            currentWallpaperInfo.wallpaperCustomProperty =
                recommendWallpaperInfo.wallpaperCustomProperty
            currentWallpaperInfo.supportApplyType = recommendWallpaperInfo.supportApplyType
            currentWallpaperInfo.packageName = recommendWallpaperInfo.packageName
            currentWallpaperInfo.serviceName = recommendWallpaperInfo.serviceName
            if (recommendWallpaperInfo.type == 2) {
                if (!isBindIntentApply) {
                    currentWallpaperInfo.extraPath.originDefaultThumbPath =
                        currentWallpaperInfo.wallpaperPath.originWallpaperDesktopPath
                    currentWallpaperInfo.extraPath.originLockThumbPath =
                        currentWallpaperInfo.wallpaperPath.originWallpaperLockPath
                    currentWallpaperInfo.extraPath.originLockThumbLandPath =
                        currentWallpaperInfo.wallpaperPath.originLockLandPath
                    currentWallpaperInfo.extraPath.originThumbLandPath =
                        currentWallpaperInfo.wallpaperPath.originDesktopLandPath
                    currentWallpaperInfo.extraPath.secondaryOriginLockThumbPath =
                        currentWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath
                    currentWallpaperInfo.extraPath.secondaryOriginDefaultThumbPath =
                        currentWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath
                }
            } else {
                currentWallpaperInfo.wallpaperPath.originWallpaperDesktopPath =
                    currentWallpaperInfo.extraPath.originDefaultThumbPath
                currentWallpaperInfo.wallpaperPath.originWallpaperLockPath =
                    currentWallpaperInfo.extraPath.originLockThumbPath
                currentWallpaperInfo.wallpaperPath.originLockLandPath =
                    currentWallpaperInfo.extraPath.originLockThumbLandPath
                currentWallpaperInfo.wallpaperPath.originDesktopLandPath =
                    currentWallpaperInfo.extraPath.originThumbLandPath
                currentWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath =
                    currentWallpaperInfo.extraPath.secondaryOriginLockThumbPath
                currentWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath =
                    currentWallpaperInfo.extraPath.secondaryOriginDefaultThumbPath
                currentWallpaperInfo.templatePath = ""
            }
        }
        // Runs whether or not the type changed. For type 2 every field is taken from the
        // recommended theme. For any other type aodInfo is reset to a new AodInfo, and subType is
        // copied only for live photos.
        if (recommendWallpaperInfo.type == 2) {
            currentWallpaperInfo.type = recommendWallpaperInfo.type
            currentWallpaperInfo.subType = recommendWallpaperInfo.subType
            currentWallpaperInfo.customConvertInfo.customSubType =
                recommendWallpaperInfo.customConvertInfo.customSubType
            currentWallpaperInfo.supportApplyType = recommendWallpaperInfo.supportApplyType
            currentWallpaperInfo.packageName = recommendWallpaperInfo.packageName
            currentWallpaperInfo.serviceName = recommendWallpaperInfo.serviceName
            currentWallpaperInfo.templatePath = recommendWallpaperInfo.templatePath
            currentWallpaperInfo.id = recommendWallpaperInfo.id
            currentWallpaperInfo.wallpaperCustomProperty =
                recommendWallpaperInfo.wallpaperCustomProperty
            currentWallpaperInfo.aodInfo = recommendWallpaperInfo.aodInfo
        } else {
            if (currentWallpaperInfo.isLivePhoto) {
                currentWallpaperInfo.subType = recommendWallpaperInfo.subType
            }
            currentWallpaperInfo.aodInfo = ThemeWallpaperInfo.AodInfo()
        }
    }
    
    /**
     * 检查解锁或者锁屏范围是否合法
     * @param screenRange 范围
     * @return 是否合法
     */
    fun checkLockScreenRange(screenRange: Int): Boolean {
        // Only 1001 and 1002 are accepted. Any other value is logged and rejected.
        return if (screenRange != 1001 && screenRange != 1002) {
            LogHelper.logIntError(
                "createLockWallpaperInfoForApply screenRange is error ",
                screenRange,
                "EditerPaperManager"
            )
            false
        } else true
    }
    
    /**
     * 将兼容类型校正为标准类型
     * @param screenRange 范围
     * @return 校正后范围
     */
    fun checkScreenRange(screenRange: Int): Int {
        // Compatible values are folded into the two standard ones, e.g. 105 gives 1001 and 103
        // gives 1002. Unknown values come back unchanged, so the result can still fail
        // checkLockScreenRange.
        return when (screenRange) {
            1002, 1001 -> {
                screenRange
            }
            101, 102, 105, 106 -> {
                1001
            }
            103, 104 -> {
                1002
            }
            else -> {
                screenRange
            }
        }
    }
    
    /**
     * 比对两份壁纸编辑组件是否一致
     * @param paperInfo1 壁纸编辑组件
     * @param paperInfo2 壁纸编辑组件
     * @param compType 组件对应屏幕范围
     * @return 是否一致
     */
    fun compareWallpaperIsSame(paperInfo1: PaperInfo?, paperInfo2: PaperInfo?, compType: Int): Boolean {
        // Returns false if either side is null, even when both are null.
        if (paperInfo1 == null || paperInfo2 == null) {
            return false
        }
        var origin: ThemeWallpaperInfo?
        var current: ThemeWallpaperInfo?
        var originMaskPath = ""
        var currentMaskPath = ""
        var originSrcPath: String? = null
        var currentSrcPath: String? = null
        // Only compType 1 reads mask and template paths. For 2 and 3 they stay "" and null on both
        // sides, so the path checks below pass and the result rests on ids and live photo data.
        when (compType) {
            1 -> {
                origin = paperInfo1.getWallpaperInfo(1)
                current = paperInfo2.getWallpaperInfo(1)
                originMaskPath = paperInfo1.getPictureEditerComp(1).maskPath
                currentMaskPath = paperInfo2.getPictureEditerComp(1).maskPath
                originSrcPath = paperInfo1.getPictureEditerComp(1).templateSrc
                currentSrcPath = paperInfo2.getPictureEditerComp(1).templateSrc
            }
            2 -> {
                origin = paperInfo1.getWallpaperInfo(2)
                current = paperInfo2.getWallpaperInfo(2)
            }
            3 -> {
                origin = paperInfo1.getWallpaperInfo(3)
                current = paperInfo2.getWallpaperInfo(3)
            }
            else -> {
                return false
            }
        }
        // Uses null-safe access, so two null wallpaper infos compare equal on every field here.
        if (origin?.type == current?.type && origin?.subType == current?.subType) {
            if (TextUtils.equals(current?.id?.resId, origin?.id?.resId)
                && origin?.id?.innerId == current?.id?.innerId
                && origin?.customConvertInfo?.customSubType == current?.customConvertInfo?.customSubType
                && TextUtils.equals(current?.packageName, origin?.packageName)
                && TextUtils.equals(current?.serviceName, origin?.serviceName)) {
                // On foldable devices, masks from the same wallpaper with both template sources
                // set are compared by source file and live photo data only. The masks then need
                // not be identical.
                if (CommonUtils2.getInstance().isFold()
                    && FileCacheManager().belongToSameWallpaper(originMaskPath, currentMaskPath)
                    && !TextUtils.isEmpty(originSrcPath) && !TextUtils.isEmpty(currentSrcPath)) {
                    return FileCacheManager().belongToSameWallpaper(originSrcPath!!, currentSrcPath!!)
                            && LivePhotoUtils.isLivePhotoDataSame(origin, current)
                }
                ThemeLog.i("EditerPaperManager", "compareWallpaperIsSame originMaskPath=$originMaskPath, currentMaskPath=$currentMaskPath")
                // Paths that differ as strings can still count as the same when
                // isSameWallpaperFile matches them.
                val maskIsSame = TextUtils.equals(originMaskPath, currentMaskPath) || isSameWallpaperFile(originMaskPath, currentMaskPath)
                val templateIsSame = TextUtils.equals(originSrcPath, currentSrcPath) || isSameWallpaperFile(originSrcPath, currentSrcPath)
                return maskIsSame && templateIsSame && LivePhotoUtils.isLivePhotoDataSame(origin, current)
            }
        }
        return false
    }
}
