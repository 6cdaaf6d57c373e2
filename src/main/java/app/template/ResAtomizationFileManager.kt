/*
 * Picks a device-specific template for an edited item, turns the template's groups of info types
 * into file paths, and writes content to those paths. getAtomizationTemplate and getGlobalTemplate
 * choose the template variant from the device form. saveAtomizationFiles works out the base
 * directories and a save mode, and saveTemple then builds one path per info type through
 * buildFilePath and stores the resulting type → infoType → path map back into the template.
 * modifyAtomizationFiles walks the map held in selfTemplateData and saves content to each path.
 * The object keeps no mutable state of its own; both path properties read EditThemePaths again on
 * every access.
 */
package app.template

import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.LogHelper
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import app.wallpaper2.DecorateDialogManager
import app.wallpaper2.EditerPaperManager
import app.anim.config.ThemeEditerLoaderConfig
import org.json.JSONException
import template.variants.BaseTemplate
import template2.TemplateConfig
import wallpaper2.MiscHelpers
import java.io.IOException
import javax.xml.transform.TransformerConfigurationException

object ResAtomizationFileManager {

    private const val tag = "ResAtomizationFileManager"
    /**
     * Computed on every access rather than stored, so it always reflects the current
     * EditThemePaths value.
     */
    val thumbBasePath : String
        get() = EditThemePaths.tempThumbDir

    /**
     * The directory used for every path built in apply mode, and as the fallback template
     * directory in several branches below.
     */
    val byApplyPath : String
        get() = EditThemePaths.tempContentDir


    /**
     * Returns null for a null bean; otherwise the item's type, the start type and the device
     * variant select the template.
     */
    fun getAtomizationTemplate(itemBean: EditThemeRelateItemBean?, startType: Int): TemplateProvider? {
        if (itemBean == null) {
            return null
        }
        // Fold is tested before pad, so a device that reports both gets variant 101; any other
        // device gets 100.
        val templateVariant = when {
            CommonUtils2.getInstance().isFold -> 101
            CommonUtils2.getInstance().isPad -> 102
            else -> 100
        }
        return TemplateFactory.INSTANCE.getTempleFactory(itemBean.type, startType, templateVariant)
    }
     /**
      * Uses the same fold/pad/default variant rule as getAtomizationTemplate, and passes
      * savePositionByLogo through unchanged.
      */
     fun getGlobalTemplate(savePositionByLogo: Boolean) : BaseTemplate {
        val templateVariant = when {
            CommonUtils2.getInstance().isFold -> 101
            CommonUtils2.getInstance().isPad -> 102
            else -> 100
        }
        return TemplateFactory.INSTANCE.getGlobalTemplate(templateVariant, savePositionByLogo)
    }

    /**
     * A wallpaper selector with wallpaper info uses that info's real types; a TemplateConfig uses
     * the icon AOD map for templateType 8001 and its base map otherwise. A selector without
     * wallpaper info falls through to the later checks, and a null template yields an empty map.
     */
    fun getAtomizationFileTypes(template: TemplateProvider?, itemBean: EditThemeRelateItemBean?) : Map<Int, List<Int>> {
        if (template is WallpaperTemplateSelector && itemBean?.themeWallpaperInfo != null) {
            return template.getRealTempleInfoTypes(itemBean.themeWallpaperInfo!!)
        }else if(template is TemplateConfig) {
            // A null map from either TemplateConfig call becomes an empty map, so callers never
            // receive null.
            return (if(itemBean?.templateType == 8001) {
                template.aodTemplateWithIcon()
            }else {
                template.baseTemplate()
            }) ?: emptyMap()
        }
        return template?.baseTemplate() ?: emptyMap()
    }

    /**
     * Stops at the first failed save and returns false, leaving files already written in place; it
     * returns true when every path saved or when the map is empty.
     */
    @Throws(IOException::class, TransformerConfigurationException::class, JSONException::class)
    fun modifyAtomizationFiles(
        saveType: Int,
        iTemple: TemplateProvider,
        source: Any?,
        editMode: Int,
        themeInfo: EditThemeInfo? = null
    ): Boolean {
        // Throws ClassCastException unless the template is a SelfTemplateHolder; the same
        // holds for a TemplateProvider source.
        for ((type, infoPaths) in (iTemple as SelfTemplateHolder).selfTemplateData) {
            // infoPaths maps each info type of this group to the file path previously built for
            // it.
            for ((infoType, path) in infoPaths) {
                // Types other than 1001 and 1002 share the edit info of 1003
                val itemType = when (type) {
                    1001 -> 1001
                    1002 -> 1002
                    else -> 1003
                }
                // An explicitly passed themeInfo takes precedence for every group; otherwise each
                // group looks up its own edit info in the loader config, which may give null.
                val editThemeInfo = themeInfo
                    ?: ThemeEditerLoaderConfig.params?.editThemeItem?.getEditThemeInfo(itemType)
                // With a template as source, the content comes from the source's own map at the
                // same group and the possibly remapped info type; any other source value is passed
                // unchanged to every path.
                val content: Any? = if (source is TemplateProvider) {
                    // When the desktop does not follow, read the content from the mapped info type of the source
                    val sourceInfoType = if (editMode == 3 && themeInfo != null && themeInfo.isDesktopFollow == 0) {
                        // For example, with editMode 3, a themeInfo present and isDesktopFollow 0,
                        // info type 1301 reads the source's 1101 entry; both 432 and 402 read 223.
                        when (infoType) {
                            432 -> 223
                            433 -> 254
                            1301 -> 1101
                            1331 -> 1131
                            1303 -> 1104
                            1304 -> 1103
                            1333 -> 1134
                            1334 -> 1133
                            1361 -> 1161
                            1362 -> 1163
                            371 -> 191
                            372 -> 193
                            373 -> 194
                            401 -> 221
                            402 -> 223
                            403 -> 224
                            else -> infoType
                        }
                    } else {
                        infoType
                    }
                    (source as SelfTemplateHolder).selfTemplateData[type]?.get(sourceInfoType)
                } else {
                    source
                }
                if (!EditThemeFileUtils.saveContentToFile(saveType, type, infoType, path, content, editThemeInfo, editMode)) {
                    ThemeLog.w(tag, "modifyAtomizationFiles: Failed to save content for infoType: $infoType")
                    return false
                }
            }
        }
        return true
    }

    fun saveAtomizationFiles(
        iTemple: TemplateProvider,
        itemBean: EditThemeRelateItemBean?,
        startType: Int,
        packageName: String?,
        applyMode: Boolean = false,
        isApply: Boolean = false
    ) {
        // With a bean, all three bases come from the bean-specific rules. Without a bean, only
        // apply mode is allowed and uses the temp content/res/content directories; any other case
        // throws IllegalStateException.
        val (templateBasePath, resBasePath, generalBasePath) = if(itemBean != null) {
            getGeneralDependenceManagerBasePath(applyMode, startType, itemBean, isApply)
        }else if(applyMode){
            Triple(
                EditThemePaths.tempContentDir,
                EditThemePaths.tempResDir,
                EditThemePaths.tempContentDir
            )
        }else{
            ThemeLog.e("TAG", "saveAtomizationFiles: itemBean is null and iTemple is not GlobalThemeTemplate")
            throw IllegalStateException("Invalid state: itemBean is null and not applying")
        }

        val saveMode = getSaveMode(isApply, itemBean, startType)
        // True when the save mode is 1 or the bean asks to save to the edit theme; a null bean in
        // mode 2 gives false.
        val outerSaveToEdit = if (saveMode != 1 && itemBean?.outerSaveToEditTheme != true) false else true
        // The pair holds the primary folder for save mode 5 and the prefix used instead when that
        // folder is missing; an empty second value means no prefix.
        val generalCheckBasePath = if (itemBean != null && !applyMode) {
            getGeneralBasePath(isApply, startType, itemBean)
        } else {
            EditThemePaths.tempContentDir to ""
        }
        val thumbBasePath = this.thumbBasePath
        // The first matching rule wins: apply mode, then scene 9 with a matching, non-outer-saved
        // wallpaper (outside startType 5), then a plugin wallpaper, then a non-photo startType 5
        // item, and finally the default frame path plus the package name.
        val templatePath = when {
            applyMode -> byApplyPath
            itemBean != null -> {
                val wallpaperInfo = itemBean.themeWallpaperInfo
                when {
                    startType != 5
                            && itemBean.applyScene == 9
                            && wallpaperInfo?.applyScene == itemBean.applyScene
                            && wallpaperInfo?.outerSaveToEditTheme == false -> byApplyPath
                    EditerPaperManager.getWallpaperCanPlugin(itemBean.themeWallpaperInfo)    -> "${wallpaperInfo?.templatePath}content/"
                    startType == 5 && !DecorateDialogManager.isPhotoSubType(itemBean.templateType) ->
                        "${itemBean.filePath}/content/"
                    else -> "${FileCacheManager.getDefaultFramePathById(itemBean.templateType)}${packageName}"
                }
            }
            else -> byApplyPath
        }
        // outerSaveToEdit is passed as saveToItemEditInfo and isApply as applyDefaultTheme.
        saveTemple(
            iTemple, itemBean, saveMode, applyMode, templateBasePath, resBasePath, generalBasePath,
            thumbBasePath, generalCheckBasePath, templatePath, outerSaveToEdit, isApply, byApplyPath
        )
    }

    private fun saveTemple(
        iTemple: TemplateProvider,
        itemBean: EditThemeRelateItemBean?,
        saveMode: Int,
        applyMode: Boolean,
        templateBasePath: String,
        resBasePath: String,
        generalBasePath: String,
        thumbBasePath: String,
        generalCheckBasePath: Pair<String, String>,
        templatePath: String,
        saveToItemEditInfo: Boolean,
        applyDefaultTheme: Boolean,
        pathByApply: String
    ) {

        // Binds every shared base path so that only the info type varies. Note that
        // buildFilePath's last parameter receives saveToItemEditInfo here.
        fun buildFilePath(infoType: Int): String {
            return this.buildFilePath(
                infoType, saveMode, applyMode, templateBasePath, resBasePath,
                generalBasePath, thumbBasePath, generalCheckBasePath, templatePath, pathByApply, saveToItemEditInfo
            )
        }
        // Only in apply mode without isApply does the template keep its own group and info-type
        // keys with fresh paths. Every other case derives the keys from getAtomizationFileTypes
        // and hands the map to saveSelfTemplateData.
        if (applyMode && !applyDefaultTheme) {
            // Applying: rebuild the paths of the info types the template already holds
            val template = iTemple as SelfTemplateHolder
            // LinkedHashMap keeps the groups and info types in the template's original iteration
            // order.
            val applyMap = LinkedHashMap<Int, Map<Int, String>>()
            for ((type, infoTypes) in template.selfTemplateData) {
                val paths = LinkedHashMap<Int, String>()
                for (infoType in infoTypes.keys) {
                    paths[infoType] = buildFilePath(infoType)
                }
                applyMap[type] = paths
            }
            ThemeLog.i(tag, "saveAtomizationFiles applymap : $applyMap")
            template.selfTemplateData = applyMap
        } else {
            // associateWith keys each path by its info type, so a duplicate info type within one
            // list collapses into a single entry.
            val resultMap = getAtomizationFileTypes(iTemple, itemBean).mapValues { (_, infoTypes) ->
                infoTypes.associateWith { infoType ->
                    buildFilePath(infoType)
                }
            }
            ThemeLog.i(tag, "saveAtomizationFiles resultMap: $resultMap")
            iTemple.saveSelfTemplateData(resultMap)
        }
    }

    /**
     * getRelateSubPath returns the effective save mode together with a relative sub path. The mode
     * picks the base folder, and the sub path is appended to it; for example, mode 3 gives
     * thumbBasePath followed by the sub path.
     */
    fun buildFilePath(
        infoType: Int,
        saveMode: Int,
        applyMode: Boolean,
        templateBasePath: String,
        resBasePath: String,
        generalBasePath: String,
        thumbBasePath: String,
        generalCheckBasePath: Pair<String, String>,
        templatePath: String,
        pathByApply: String,
        applyDefaultTheme: Boolean
    ): String {
        val (saveMode_, relativeFilePath) = EditThemeFileUtils.getRelateSubPath(infoType, saveMode, applyMode, applyDefaultTheme)
        // Base directory chosen by the save mode returned with the relative sub path
        var folder = when (saveMode_) {
            4 -> {
                templateBasePath
            }
            1 -> {
                resBasePath
            }
            3 -> {
                thumbBasePath
            }

            5 -> {
                generalCheckBasePath.first
            }
            6 -> {
                templatePath
            }
            // Mode 7 goes to the apply directory whenever the path is built in apply mode or the
            // final flag is set; otherwise it uses the template directory.
            7 -> {
                if (applyDefaultTheme || applyMode) {
                    pathByApply
                }else {
                    templatePath
                }
            }
            else -> {
                generalBasePath
            }
        } + relativeFilePath

        // Outside apply mode, if the mode 5 folder does not exist, the fallback prefix is used
        // instead. For example, with (tempContentDir, defaultFrame), a missing tempContentDir
        // entry becomes defaultFrame plus the sub path, and an empty prefix leaves only the sub
        // path.
        if(!applyMode && saveMode_ == 5 && !MiscHelpers.fileExists(folder)) {
            folder = generalCheckBasePath.second + relativeFilePath
        }
        return folder
    }

    /**
     * Uses the same folder mapping as buildFilePath, but always asks getRelateSubPath for
     * apply-mode sub paths, sends modes 6 and 7 to templatePath, and never checks for existence or
     * falls back.
     */
    fun buildFilePathFromCurrentEditTheme(
        infoType: Int,
        saveMode: Int,
        templateBasePath: String,
        resBasePath: String,
        generalBasePath: String,
        thumbBasePath: String,
        generalCheckBasePath: Pair<String, String>,
        templatePath: String,
        applyDefaultTheme: Boolean
    ): String {
        val (saveModeType, relativeFilePath) = EditThemeFileUtils.getRelateSubPath(infoType, saveMode, true, applyDefaultTheme)
        val folder = when (saveModeType) {
            4 -> {
                templateBasePath
            }
            1 -> {
                resBasePath
            }
            3 -> {
                thumbBasePath
            }

            5 -> {
                generalCheckBasePath.first
            }
            6, 7 -> {
                templatePath
            }
            else -> {
                generalBasePath
            }
        } + relativeFilePath
        return folder
    }

    /**
     * Returns the template, resource and general base directories, in that order, for an item that
     * has a bean.
     */
    private fun getGeneralDependenceManagerBasePath(
        applyMode: Boolean,
        startType: Int,
        itemBean: EditThemeRelateItemBean,
        isApply: Boolean
    ) : Triple<String, String, String> {

        val templateBasePath: String = if (applyMode) {
            byApplyPath
        } else {
            val wallpaperCanPlugin = EditerPaperManager.getWallpaperCanPlugin(itemBean.themeWallpaperInfo)
            // Scene 9 outside startType 5 always uses the apply directory, regardless of plugin
            // state or version.
            if (startType != 5 && itemBean.applyScene == 9) {
                byApplyPath
            } else if (!itemBean.needConvertToDefault && !isApply) {
                when (startType) {
                    1, 3 -> if (wallpaperCanPlugin) {
                        "${itemBean.themeWallpaperInfo!!.templatePath}content/"
                    } else if (itemBean.useResSubType == EditThemePaths.editThemeVersion) {
                        byApplyPath
                    } else {
                        FileCacheManager.getDefaultFramePathById(itemBean.templateType)
                    }
                    4 -> if (wallpaperCanPlugin) {
                        "${itemBean.themeWallpaperInfo!!.templatePath}content/"
                    } else {
                        FileCacheManager.getDefaultFramePathById(itemBean.useResSubType)
                    }
                    5 -> if (wallpaperCanPlugin) {
                        "${itemBean.themeWallpaperInfo!!.templatePath}content/"
                    } else {
                        "${itemBean.filePath}/content/"
                    }
                    6 -> FileCacheManager.getDefaultFramePathById(itemBean.useResSubType)
                    else -> {
                        LogHelper.logWithValue("getGeneralDependenceManagerBasePath: unknown startType: ", startType, tag)
                        byApplyPath
                    }
                }
            } else if (wallpaperCanPlugin) {
                "${itemBean.themeWallpaperInfo!!.templatePath}content/"
            } else {
                FileCacheManager.getDefaultFramePathById(itemBean.templateType)
            }
        }
        // These checks only log; path building continues for any item type and for a missing
        // wallpaper info.
        if (itemBean.type != 113 && itemBean.type != 109) {
            ThemeLog.e(tag, "getTemplateBasePath type not support " + itemBean.type + " ")
        }
        if (itemBean.themeWallpaperInfo == null) {
            ThemeLog.e(tag, "getTemplateBasePath themeWallpaperInfo is null ")
        }

        val renderPath = EditThemePaths.tempContentDir
        // The resource base is the temp content directory plus the custom parent path for the
        // wallpaper, and creation is requested when it is missing before it is returned.
        val relativeUserCustom = FileCacheManager().getRelativeUserCustomParentPath(itemBean.themeWallpaperInfo, isApply)
        val resBasePath = "${renderPath}${relativeUserCustom}/"
        if (!MiscHelpers.fileExists(resBasePath)) {
            EditThemeFileUtils2.createEditerThemeDirectory(resBasePath)
        }

        // An outer-saved scene 9 item does not take the render directory here, while apply mode
        // always does.
        val generalBasePath: String = if (
            (startType != 5 && itemBean.applyScene == 9 && !itemBean.outerSaveToEditTheme) || applyMode
        ) {
            renderPath
        } else if (isApply) {
            FileCacheManager.getDefaultFramePathById(itemBean.templateType)
        } else {
            when (startType) {
                // Start types 1 and 3 render in place only when the item's sub type equals the
                // current edit theme version.
                1, 3 -> if (itemBean.useResSubType == EditThemePaths.editThemeVersion) {
                    renderPath
                } else {
                    FileCacheManager.getDefaultFramePathById(itemBean.templateType)
                }
                4, 6 -> FileCacheManager.getDefaultFramePathById(itemBean.templateType)
                5 -> "${itemBean.filePath}/content/"
                else -> {
                    ThemeLog.e(tag, "getGeneralBasePath: unknown startType: $startType")
                    renderPath
                }
            }
        }
        return Triple(templateBasePath, resBasePath, generalBasePath)
    }

    /**
     * Returns the primary and fallback base pair that buildFilePath uses for save mode 5; applying
     * always uses the default frame path with no fallback.
     */
    private fun getGeneralBasePath(
        isApply: Boolean,
        startType: Int,
        itemBean: EditThemeRelateItemBean
    ): Pair<String, String> {
        return when {
            isApply -> FileCacheManager.getDefaultFramePathById(itemBean.templateType) to ""

            // Scene 9 items outside startType 5 write under temp content first and fall back to
            // the default frame path when that folder is missing.
            startType != 5 && itemBean.applyScene == 9 ->
                EditThemePaths.tempContentDir to FileCacheManager.getDefaultFramePathById(itemBean.templateType)

            else -> when (startType) {
                1, 4, 6 -> FileCacheManager.getDefaultFramePathById(itemBean.templateType) to ""

                // StartType 3 with a matching version behaves like scene 9; any other sub type
                // goes straight to the default frame path.
                3 -> {
                    if (itemBean.useResSubType == EditThemePaths.editThemeVersion) {
                        EditThemePaths.tempContentDir to FileCacheManager.getDefaultFramePathById(itemBean.templateType)
                    } else {
                        FileCacheManager.getDefaultFramePathById(itemBean.templateType) to ""
                    }
                }

                5 -> "${itemBean.filePath}/content/" to FileCacheManager.getDefaultFramePathById(itemBean.templateType)

                else -> {
                    // For an unknown start type, only a default wallpaper goes directly to the
                    // default frame; any other case is logged and uses the temp-then-default pair.
                    val wallpaperInfo = itemBean.themeWallpaperInfo
                    if(wallpaperInfo != null && wallpaperInfo.isDefaultWallpaper) {
                        FileCacheManager.getDefaultFramePathById(itemBean.templateType) to ""
                    }else{
                        LogHelper.logWithValue("getGeneralBasePath: unknown startType: ", startType, tag)
                        EditThemePaths.tempContentDir to FileCacheManager.getDefaultFramePathById(itemBean.templateType)
                    }
                }
            }
        }
    }

    /**
     * Applying always gives mode 2. Otherwise an outer-saved wallpaper gives 2 before the scene 9
     * or version test is reached. For example, startType 1 with applyScene 9 and no outer save
     * gives 1.
     */
    private fun getSaveMode(
        isApply: Boolean,
        itemBean: EditThemeRelateItemBean?,
        startType: Int
    ): Int {
        return if (!isApply) {
            when {
                itemBean?.themeWallpaperInfo?.outerSaveToEditTheme == true -> 2

                startType != 5 && (itemBean?.applyScene == 9
                        || itemBean?.useResSubType == EditThemePaths.editThemeVersion) -> 1

                else -> 2
            }
        }else{
            2
        }
    }
}
