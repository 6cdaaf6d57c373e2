package app.wallpaper2

import android.text.TextUtils
import androidx.compose.material.ripple.n_2
import app.anim.config.ThemeEditerLoaderConfig
import app.fold.FoldScreenUtils
import app.template.ResAtomizationFileManager
import app.template.TemplateProvider
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.ITemplateInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.EditThemeSupportUtils
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import java.io.File

/**
 * 创作基础管理类
 */
object EditerPaperManager {

    // 根据ResBeanMap获取EditThemeItem
    fun getEditThemeByTemplate(
        resBeanMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>,
        scene: Int, sContentType: Int
    ): EditThemeItem {
        val returnItem = EditThemeItem()

        // 判断资源是否为解锁资源
        val relateBeans = resBeanMap[113]
        // Without an entry under key 113 nothing is built, and the caller gets an empty
        // EditThemeItem with no template, resBeanMap or sub-templates.
        if (relateBeans == null) {
            LogUtils.e("EditerPaperManager", "getEditThemeByTemplate not contains cydaLio return")
            return returnItem
        }

        /////////////////// 根据ResBeanMap设置GlobalTemplate
        // 获取固定状态 壁纸
        var fixedRelateBean = relateBeans[1]
        // 获取锁定状态 壁纸
        if (fixedRelateBean == null) {
            // Slot 1 is preferred and slot 3 is only the fallback. If both are missing, the global
            // template setup below is skipped, but the support-type loop still runs and writes
            // into whatever globalTemplate returnItem already holds.
            fixedRelateBean = relateBeans[3]
        }
        if (fixedRelateBean == null) {
            LogUtils.e(
                "EditerPaperManager",
                "getEditThemeByTemplate not contains FOLLOW_STATUS or Out_Status return"
            )
        } else {
            // 固定为原生模版
            val nativeTemplate = ResAtomizationFileManager.getGlobalTemplate(false)
            ResAtomizationFileManager.saveAtomizationFiles(
                nativeTemplate, fixedRelateBean, scene, ""
            )

            // 月图
            val bindWallpaperRelatedItemBean = relateBeans[4]
            var existBindWallpaper = false
            if (bindWallpaperRelatedItemBean != null) {
                // 月图全局模版
                val selfTemplate = ResAtomizationFileManager.getGlobalTemplate(true)

                ResAtomizationFileManager.saveAtomizationFiles(
                    selfTemplate, bindWallpaperRelatedItemBean, scene, ""
                )
                // The merge happens before the existence check, so bound data is folded into
                // nativeTemplate even when it came from slot 4.
                mergeSelfTemplateData(nativeTemplate, selfTemplate)
                // This is true only when slot 4 exists and the self template is non-null. Either a
                // missing slot or a null template falls through to the follow-system branch below.
                existBindWallpaper = selfTemplate != null
            }
            if (!existBindWallpaper) {
                // 获取系统模版
                val selfTemplate = ResAtomizationFileManager.getGlobalTemplate(true)
                // 全新创建一个随系统的绑定资源
                val relatedItemBean = EditThemeRelateItemBean()
                relatedItemBean.setTemplateType(3)
                // The same fresh bean is saved twice. The second call differs only by the two
                // trailing flags.
                ResAtomizationFileManager.saveAtomizationFiles(
                    selfTemplate, relatedItemBean, scene, ""
                )
                ResAtomizationFileManager.saveAtomizationFiles(
                    selfTemplate, relatedItemBean, scene, "", true, false
                )
                // Every path recorded in selfTemplateData is deleted after saving. A failure on
                // one path is logged and the remaining paths are still tried.
                for (entry in selfTemplate.selfTemplateData.entries) {
                    val siceThemeKey = entry.value
                    for (entry1 in siceThemeKey.entries) {
                        val selfThemePath = entry1.value
                        try {
                            // 循环删除存储的模版数据
                            LogUtils.i(
                                "EditerPaperManager",
                                "getEditThemeByGlobalTemplate: delete zalvidor globaltemplate$selfThemePath"
                            )
                            val file = File(selfThemePath)
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            n_2.w("getEditThemeByGlobalTemplate: delete erroor: ", e, "EditerPaperManager")
                        }
                    }
                }
            }

            // 原生壁纸进行原子化绑定编辑
            for ((key, infoMap) in returnItem.globalList) {
                // key：唯一标识 一级key
                val groupIndex = key
                for ((key1, thumbnailData) in infoMap) {
                    // key1 唯一标识、二级key
                    val bgType = key1
                    // A value is either an ITemplateInfo or a map whose entry is picked by
                    // getMapKeyByInfoType(bgType). Any other value, or a map without that entry,
                    // is left unbound.
                    if (thumbnailData is ITemplateInfo) {
                        thumbnailData.bindTemplateInfo(
                            returnItem, -1, groupIndex, bgType,
                            nativeTemplate, resBeanMap, scene
                        )
                    } else if (thumbnailData is Map<*, *>) {
                        // 获取唯一标识
                        val templateInfo = thumbnailData[getMapKeyByInfoType(bgType)]
                        if (templateInfo is ITemplateInfo) {
                            templateInfo.bindTemplateInfo(
                                returnItem, -1, groupIndex, bgType,
                                nativeTemplate, resBeanMap, scene
                            )
                        }
                    }
                }
            }

            // This is assigned only after binding, so the bindings above run against
            // nativeTemplate before it becomes the item's global template.
            returnItem.globalTemplate = nativeTemplate
        }

        // An sContentType of -1 leaves isDesktopFollow as it was. The override also needs an entry
        // under 1001.
        val editThemeInfo = returnItem.mEditThemeInfoMap[1001] as EditThemeInfo?
        if (sContentType != -1 && editThemeInfo != null) {
            editThemeInfo.isDesktopFollow = sContentType
        }
        returnItem.resBeanMap = resBeanMap

        // 按支持的类型逐一生成子模版，没有对应资源时使用解锁资源
        for (supportType in EditThemeSupportUtils.editeThemeSupportTypes) {
            // A support type with no resources of its own reuses the unlock resources under 113.
            var typeBeans = resBeanMap[supportType]
            if (typeBeans == null) {
                typeBeans = resBeanMap[113]
            }
            // An empty map skips the type entirely, so no sub-template entry is added for it.
            if (typeBeans != null && !typeBeans.isEmpty()) {
                val subTemplateMap = LinkedHashMap<Int, TemplateProvider>()
                val mainBean = typeBeans[1]
                if (mainBean != null) {
                    mainBean.setType(supportType)
                    processSingleTemplate(
                        mainBean, 1, subTemplateMap, scene,
                        editThemeInfo?.colorPicturetTemplatePath
                    )
                    // Type 109 marks 101, 105 and 108 for conversion, and type 113 marks 100, 104
                    // and 108. Other types mark nothing from slot 1.
                    if (mainBean.getNeedConvertToDefault()) {
                        if (supportType == 109) {
                            returnItem.setConvertToDefault(101, true)
                            returnItem.setConvertToDefault(105, true)
                            returnItem.setConvertToDefault(108, true)
                        } else if (supportType == 113) {
                            returnItem.setConvertToDefault(100, true)
                            returnItem.setConvertToDefault(104, true)
                            returnItem.setConvertToDefault(108, true)
                        }
                    }
                } else {
                    // 沿用解锁资源中大于0的模版类型
                    val unlockBean = resBeanMap[113]?.get(1)
                    val defaultBean = EditThemeRelateItemBean()
                    defaultBean.setType(supportType)
                    // The unlock bean's template type is reused only when it is above 0. For
                    // example, an unlock type of 3 gives 3, while 0 keeps the default bean's own
                    // type.
                    val templateType = if (unlockBean != null) {
                        unlockBean.getTemplateType().takeIf { it > 0 } ?: defaultBean.getTemplateType()
                    } else {
                        defaultBean.getTemplateType()
                    }
                    defaultBean.setTemplateType(templateType)
                    processSingleTemplate(
                        defaultBean, 1, subTemplateMap, scene,
                        editThemeInfo?.colorPicturetTemplatePath
                    )
                }
                // Types 109 and 113 also handle slots 4, 2 and 3, and type 114 handles slots 2 to
                // 5. Every other type gets only slot 1.
                if (supportType != 109 && supportType != 113) {
                    if (supportType == 114) {
                        for (index in arrayOf(2, 3, 4, 5)) {
                            val indexBean = typeBeans[index]
                            // Because && binds tighter than ||, scene 2 processes all four slots.
                            // A slot that is missing or not of type 114 then gets a fresh bean
                            // with type 114 and apply scene 9.
                            if (indexBean != null && indexBean.getType() == 114 || scene == 2) {
                                val subBean = typeBeans[index]?.takeIf { it.getType() == 114 }
                                    ?: EditThemeRelateItemBean().apply {
                                        setType(114)
                                        setApplyScene(9)
                                    }
                                processSingleTemplate(subBean, index, subTemplateMap, scene)
                            }
                        }
                    }
                } else {
                    // The slots are processed in the order 4, 2, 3, and subTemplateMap is a
                    // LinkedHashMap, so its iteration follows that order.
                    val bindBean = typeBeans[4]
                    if (bindBean != null) {
                        bindBean.setType(supportType)
                        processSingleTemplate(bindBean, 4, subTemplateMap, scene)
                    }
                    val secondBean = typeBeans[2]
                    if (secondBean != null) {
                        secondBean.setType(supportType)
                        processSingleTemplate(secondBean, 2, subTemplateMap, scene)
                        // Only type 109 sets the conversion flags for slot 2 (102, 106, 110) and
                        // slot 3 (103, 107, 111).
                        if (secondBean.getNeedConvertToDefault() && supportType == 109) {
                            returnItem.setConvertToDefault(102, true)
                            returnItem.setConvertToDefault(106, true)
                            returnItem.setConvertToDefault(110, true)
                        }
                    }
                    val thirdBean = typeBeans[3]
                    if (thirdBean != null) {
                        thirdBean.setType(supportType)
                        processSingleTemplate(thirdBean, 3, subTemplateMap, scene)
                        if (thirdBean.getNeedConvertToDefault() && supportType == 109) {
                            returnItem.setConvertToDefault(103, true)
                            returnItem.setConvertToDefault(107, true)
                            returnItem.setConvertToDefault(111, true)
                        }
                    }
                }
                // The map is stored even when only slot 1 was processed.
                returnItem.globalTemplate.subTempleHashMap[supportType] = subTemplateMap
            }
        }

        return getEditThemeByGlobalThemeTemplate(
            returnItem, returnItem.globalTemplate,
            resBeanMap, scene
        )
    }

    fun getEditThemeInfoByWallpaper(
        wallpaperInfo: ThemeWallpaperInfo,
        editerInfo: EditThemeInfo?
    ): EditThemeInfo? {
        val path: String
        // A custom subtype of 2001 or more reads from the frame directory. For example, 2001 gives
        // "/system/etc/custom/frame/frame_2001", whatever the wallpaper type.
        if (wallpaperInfo.customConvertInfo.customSubType >= 2001) {
            path = "/system/etc/custom/frame/frame_" +
                    wallpaperInfo.customConvertInfo.customSubType
        } else {
            path = if (wallpaperInfo.type == 9
                || wallpaperInfo.isLivePhoto
            ) {
                // 类型为9或实况图片时，使用静态目录
                FileCacheManager.defaultStaticPath
            } else {
                FileCacheManager.defaultDynamicPath
            }
        }

        // A null editerInfo defaults to 1001. Otherwise editerInfo only supplies the theme info
        // type.
        var themeInfoType =
            if (editerInfo != null) editerInfo.themeInfoType else 1001

        return EditThemeInfoAdjuster.justSetEditThemeInfo(
            EditThemeItem(), themeInfoType, path, true
        )
    }

    /**
     * The result is an empty string when the item is null, when paperNotEditStatus is set, when
     * there is no current-screen info, or when isDesktopFollow is anything other than 1 or 2.
     */
    fun getEditWallpaperHintByDesktop(editThemeItem: EditThemeItem?): String {
        var returnStr = ""
        if (editThemeItem == null) {
            return returnStr
        }

        // 不显示置灰相关提示语
        val params = ThemeEditerLoaderConfig.params
        if (params != null && params.paperNotEditStatus) {
            return returnStr
        }

        val editThemeInfo = editThemeItem.curScreenEditThemeInfo
        if (editThemeInfo != null) {
            when (editThemeInfo.isDesktopFollow) {
                0 -> {
                    // 不回显提示语
                }

                1,
                2 -> {
                    val paperInfo = editThemeItem.getPaperInfo(
                        getCurrentScreenTypeByPreviewType(
                            PreviewType.DESKTOP
                        )
                    )
                    // A null paperInfo also leads to the cannot-crop hint, called with a null
                    // wallpaper info.
                    val compInfo = paperInfo?.getWallpaperEditerComp(2)
                    if (compInfo != null && compInfo.resCanEditer) {
                        returnStr =
                            ThemeApp.getInstance().getResources()
                                .getString(R.string.wallpaper_can_scale_or_move_hint1)
                    } else {
                        returnStr = getWallpaperCannotCropHint(
                            FoldScreenUtils.getCurrentScreenRange(),
                            getCurrentOrientation(),
                            paperInfo?.getWallpaperInfo(2)
                        )
                    }
                }

                else -> {}
            }
        }

        return returnStr
    }

    fun getEditerWallpaperHint(
        paperInfo: PaperInfo,
        editerInfo: EditThemeInfo?
    ): String {
        var returnStr = ""
        // The defaults are screen 1001 and orientation 1. Type 1002 changes only the screen, and
        // type 1003 changes only the orientation to 2.
        var screenType = 1001
        var orientation = 1
        if (editerInfo != null && editerInfo.themeInfoType == 1002) {
            screenType = 1002
        } else if (editerInfo != null && editerInfo.themeInfoType == 1003) {
            orientation = 2
        }

        // The out status is checked before the zalvidor status, so when both hold, the slot 3 hint
        // wins and the zalvidor branch never runs.
        if (editerInfo != null && editerInfo.unlockOutStatus()) {
            val floatCompInfo = paperInfo.getWallpaperEditerComp(3)
            if (floatCompInfo.resCanEditer) {
                return ThemeApp.getInstance().getResources()
                    .getString(R.string.wallpaper_can_scale_or_move_hint1)
            } else {
                returnStr = getWallpaperCannotCropHint(
                    screenType,
                    orientation,
                    paperInfo.getWallpaperInfo(3)
                )
                return returnStr
            }
        } else if (editerInfo != null && editerInfo.unlockZalvidorStatus()) {
            LogUtils.d("EditerPaperManager", "getEditerWallpaperHint zalvidor no hint")
            // Zalvidor status always shows no hint, whatever slot 1 allows.
            return ""
        }

        val mainScreenCompInfo = paperInfo.getWallpaperEditerComp(1)
        val mainScreenWallpaperInfo = paperInfo.getWallpaperInfo(1)

        if (mainScreenCompInfo.resCanEditer) {
            // 资源可以编辑
            if ((mainScreenWallpaperInfo.wallpaperCustomProperty and 8) == 8) {
                // 抠图壁纸
                val isCustomRaster = (mainScreenWallpaperInfo.type == 2
                        && mainScreenWallpaperInfo.customConvertInfo.customSubType == 5001)
                // Virtual includes every raster case (subtype 5001) and adds 8001.
                val isCustomVirtual = (mainScreenWallpaperInfo.type == 2
                        && (mainScreenWallpaperInfo.customConvertInfo.customSubType == 5001
                        || mainScreenWallpaperInfo.customConvertInfo.customSubType == 8001))
                // A missing foreground path gives the cannot-crop hint only for wallpapers that
                // are not virtual. Virtual ones go on to the checks below.
                if (TextUtils.isEmpty(paperInfo.originFrogroundPath) && !isCustomVirtual) {
                    // 没有抠图
                    return ThemeApp.getInstance().getResources()
                        .getString(R.string.wallpaper_can_not_crop_hint)
                } else if (editerInfo != null && 1 == editerInfo.styleType) {
                    // Style type 1 is checked before the first-time raster guide, so it suppresses
                    // that guide even for raster wallpapers.
                    return ThemeApp.getInstance().getResources()
                        .getString(R.string.wallpaper_can_scale_or_move_hint1)
                } else if (isCustomRaster && SharedPrefUtils.getPreviewRasterIsFirst()) {
                    // 展示抠图预览框首次点击引导语
                    return ThemeApp.getInstance().getResources()
                        .getString(R.string.raster_click_to_preview_hint)
                } else {
                    // 能编辑
                    return ThemeApp.getInstance().getResources()
                        .getString(R.string.wallpaper_can_scale_or_move_hint1)
                }
            } else {
                return ThemeApp.getInstance().getResources()
                    .getString(R.string.wallpaper_can_scale_or_move_hint1)
            }
        } else {
            // 资源不能编辑
            // 得到无法编辑的提示语
            returnStr = getWallpaperCannotCropHint(screenType, orientation, mainScreenWallpaperInfo)
            return returnStr
        }
    }
}
