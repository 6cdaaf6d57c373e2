/*
 * Builds the ordered list of bottom-menu entries for the theme editor. Each constructor runs
 * exactly one generator: desktop, lock screen with the new menu, lock screen with the older menu,
 * or always-on display. The generator asks BottomButtonConfigProvider for one config per request
 * code, appends only non-null results, and inserts DividerItem2 entries between groups. Which code
 * is requested often depends on the current screen's EditThemeInfo from
 * ThemeEditerLoaderConfig.params, on whether the edited template is a ZalviDor one, and on what
 * BottomMenuUtils reports. getRelateRequestCode maps a changed property name back to the code of
 * the button it affects.
 */
package com.evmerel.theme.themeEditer.view.template

import android.os.Handler
import android.text.TextUtils

import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.themeEditer.bean.AodInfo
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.themeEditer.widget.BottomButtonConfig
import com.evmerel.theme.themeEditer.widget.DividerItem2
import com.evmerel.theme.utils.ThemeLog

import app.wallpaper2.BottomButtonConfigProvider

import app.anim.config.ThemeEditerLoaderConfig

/**
 * Each instance fills configList once, inside its constructor. Nothing here clears or rebuilds the
 * list, so a changed editor state needs a new instance.
 */
class BottomButtoTemplate {

    /**
     * Used only by the debug log in generateAodTemplate.
     */
    private val TAG = "BottomButtoTemplate"

    companion object {

        val EXTRAL_IS_SELECT_ALL = "is_select_all"

        @JvmField
        val ALL_COMMAND_ARRAY = listOf(
            CommandArray.COMMAND_SET_CHANGE_WALLPAPER,
            CommandArray.COMMAND_SET_CHANGE_AOD,
            CommandArray.COMMAND_SET_GRATING_IMAGE,
            CommandArray.COMMAND_SET_GRATING_VIDEO
        )

        /**
         * Returns -1 for any property name not listed. Several names share one code, for example
         * all three isBlurOpen* names give 302. For "styleType" the result depends on the current
         * value: 1 gives 207 (video select), 0 gives 206 (image select), and anything else gives
         * -1. Only the select variants are returned here, never the change variants 208 or 209.
         */
        fun getRelateRequestCode(propertyName: String, editThemeInfo: EditThemeInfo): Int {
            return when (propertyName) {
                "isAODFollow" -> BottomButtonCommand.REQUEST_CODE_AOD_ALONG_WITH_UNLOCK
                "isAODFollowType" -> BottomButtonCommand.REQUEST_CODE_AOD_ALONG_WITH_UNLOCK
                "isDecorateEnable" -> BottomButtonCommand.REQUEST_CODE_UNLOCK_DECORATION
                "isUnlockChangeWallpaper" -> BottomButtonCommand.REQUEST_CODE_UNLOCK_SELECT_WALLPAPER
                "isDeepOpened" -> BottomButtonCommand.REQUEST_CODE_UNLOCK_DEPTH
                "isDesktopFollow" -> BottomButtonCommand.REQUEST_CODE_DESKTOP_ALONG_WITH_UNLOCK
                "isBlurOpen" -> BottomButtonCommand.REQUEST_CODE_DESKTOP_BLUR
                "isBlurOpenChangeWallpaper" -> BottomButtonCommand.REQUEST_CODE_DESKTOP_BLUR
                "isBlurOpenOutWallpaper" -> BottomButtonCommand.REQUEST_CODE_DESKTOP_BLUR
                "styleType" -> {
                    when (editThemeInfo.styleType) {
                        1 -> BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_VIDEO_SELECT
                        0 -> BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_IMAGE_SELECT
                        else -> -1
                    }
                }
                else -> -1
            }
        }
    }

    /**
     * Codes in the 100s belong to always-on display, the 200s to the lock screen (including raster
     * image and video), and the 300s to the desktop. REQUEST_CODE_DIVIDER (1) sits outside all
     * three ranges.
     */
    object BottomButtonCommand {
        const val REQUEST_CODE_AOD_ALONG_WITH_UNLOCK = 100
        /**
         * Shares the value 100 with REQUEST_CODE_AOD_ALONG_WITH_UNLOCK, so a when or map keyed on
         * these codes cannot tell the two apart.
         */
        const val REQUEST_CODE_WEIGHT = 100
        const val REQUEST_CODE_AOD_CHANGE = 101
        const val REQUEST_CODE_AOD_EDIT = 102
        const val REQUEST_CODE_AOD_CHANGE_FIRST = 103
        const val REQUEST_CODE_DESKTOP_ALONG_WITH_UNLOCK = 300
        const val REQUEST_CODE_DESKTOP_SELECT_WALLPAPER = 301
        const val REQUEST_CODE_DESKTOP_BLUR = 302
        const val REQUEST_CODE_DESKTOP_CHANGE = 303
        const val REQUEST_CODE_DESKTOP_CHANGE_ZALVIDOR = 304
        const val REQUEST_CODE_UNLOCK_SELECT_WALLPAPER = 200
        const val REQUEST_CODE_UNLOCK_DECORATION = 201
        const val REQUEST_CODE_UNLOCK_DEPTH = 202
        const val REQUEST_CODE_UNLOCK_CHANGE_IMAGE = 203
        const val REQUEST_CODE_UNLOCK_SET_CAROUSEL = 204
        const val REQUEST_CODE_UNLOCK_SELECT_COLLOCATION = 205
        const val REQUEST_CODE_RASTER_CHANGE_IMAGE_SELECT = 206
        const val REQUEST_CODE_RASTER_CHANGE_VIDEO_SELECT = 207
        const val REQUEST_CODE_RASTER_CHANGE_IMAGE_CHANGE = 208
        const val REQUEST_CODE_RASTER_CHANGE_VIDEO_CHANGE = 209
        const val REQUEST_CODE_DIVIDER = 1
    }

    /**
     * Each list holds the alternative codes that the generators below choose between for a single
     * button position. For example, the desktop generator requests exactly one of 301, 303 or 304.
     */
    object CommandArray {

        val COMMAND_SET_CHANGE_WALLPAPER = listOf(
            BottomButtonCommand.REQUEST_CODE_DESKTOP_SELECT_WALLPAPER,
            BottomButtonCommand.REQUEST_CODE_DESKTOP_CHANGE,
            BottomButtonCommand.REQUEST_CODE_DESKTOP_CHANGE_ZALVIDOR
        )

        val COMMAND_SET_CHANGE_AOD = listOf(
            BottomButtonCommand.REQUEST_CODE_AOD_CHANGE_FIRST,
            BottomButtonCommand.REQUEST_CODE_AOD_CHANGE
        )

        val COMMAND_SET_GRATING_VIDEO = listOf(
            BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_VIDEO_SELECT,
            BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_VIDEO_CHANGE
        )

        val COMMAND_SET_GRATING_IMAGE = listOf(
            BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_IMAGE_SELECT,
            BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_IMAGE_CHANGE
        )

        @JvmField
        val ALL_COMMAND_ARRAY = listOf(
            COMMAND_SET_CHANGE_WALLPAPER,
            COMMAND_SET_CHANGE_AOD,
            COMMAND_SET_GRATING_VIDEO,
            COMMAND_SET_GRATING_IMAGE
        )

    }

    /**
     * The order of add calls fixes the list order. Button configs and DividerItem2 entries share
     * this one list.
     */
    var configList: MutableList<BottomButtonConfig> = mutableListOf()

    /**
     * Desktop takes precedence over the menu style. For the lock screen, supportNewBottomMenu
     * chooses the OS60 generator over the older one. The early returns keep a second generator
     * from appending to the same list.
     */
    constructor(paperInfo: PaperInfo?, isDesktop: Boolean, iBottomButtonActionCallback: Handler?) {
        if (isDesktop) {
            generateDeskTopTemplate(paperInfo, iBottomButtonActionCallback)
            return
        }

        if (BottomMenuUtils.supportNewBottomMenu()) {
            generateUnlockOS60Template(paperInfo, iBottomButtonActionCallback)
            return
        }

        generateUnlockTemplate(paperInfo, iBottomButtonActionCallback)
    }

    /**
     * This path passes no PaperInfo to the provider; every AOD request below uses null.
     */
    constructor(aodInfo: AodInfo?, iBottomButtonActionCallback: Handler?) {
        generateAodTemplate(aodInfo, iBottomButtonActionCallback)
    }

    private fun generateAodTemplate(aodInfo: AodInfo?, iBottomButtonActionCallback: Handler?) {
        val themeInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.getCurScreenEditThemeInfo()
        ThemeLog.d(
            TAG,
            "generateAodTemplate() isAODFollow: ${themeInfo?.isAODFollow}" + "  themeInfo?.isAODFollowType  " + themeInfo?.isAODFollowType
        )
        // A null result means the provider offers no such button, and it is simply skipped.
        var weightConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_AOD_ALONG_WITH_UNLOCK,
            null,
            iBottomButtonActionCallback
        )
        weightConfig?.let { configList.add(it) }

        // The icon path is read from slot 2 of the edited item's AodInfo held in
        // ThemeEditerLoaderConfig.
        val enduranceIconPath = ThemeEditerLoaderConfig.params?.editThemeItem?.aodInfo
            ?.getSlot(2)?.iconUrl
        // 103 is chosen only when that path is non-null, contains the checked package name, and
        // isAODFollow is neither 1 nor 2; a null themeInfo counts as neither. For example, a
        // matching path with isAODFollow 0 gives 103, the same path with isAODFollow 2 gives 101,
        // and a null path gives 101.
        var changeAodConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            if (enduranceIconPath != null && enduranceIconPath.contains("com.vivo.nightpearl") && (themeInfo == null || themeInfo.isAODFollow != 1)
                && (themeInfo == null || themeInfo.isAODFollow != 2)) BottomButtonCommand.REQUEST_CODE_AOD_CHANGE_FIRST else BottomButtonCommand.REQUEST_CODE_AOD_CHANGE,
            null,
            iBottomButtonActionCallback
        )
        changeAodConfig?.let { configList.add(it) }

        // Added unconditionally, so the divider stays even if both configs above were null, and it
        // always precedes the edit button.
        configList.add(DividerItem2())

        val editAodConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_AOD_EDIT,
            null,
            iBottomButtonActionCallback
        )
        editAodConfig?.let { configList.add(it) }
    }

    private fun generateDeskTopTemplate(
        paperInfo: PaperInfo?,
        iBottomButtonActionCallback: Handler?
    ) {
        // Requires params and editThemeItem to be set, since the !! throws otherwise. themeInfo
        // itself may still be null and is null-checked below.
        val themeInfo = ThemeEditerLoaderConfig.params!!.editThemeItem!!.getCurScreenEditThemeInfo()
        var weightConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_DESKTOP_ALONG_WITH_UNLOCK,
            paperInfo,
            iBottomButtonActionCallback
        )
        weightConfig?.let { configList.add(it) }

        val bottomMenuUtils = BottomMenuUtils
        // The returned value is only tested for emptiness; null and "" both count as nothing
        // selected.
        var deskTopChange = bottomMenuUtils.deskChangeWallpaperUserSelected()

        // Precedence for the code: a ZalviDor template gives 304. Otherwise, a non-empty user
        // selection with isDesktopFollow not 1 and not 2 gives 303. Anything else gives 301. For
        // example, a non-ZalviDor template with a selection and isDesktopFollow 1 gives 301.
        val editItemInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
        // 月兔模板生成独立的修改壁纸按钮
        val changeWallpaperType =
            if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) BottomButtonCommand.REQUEST_CODE_DESKTOP_CHANGE_ZALVIDOR else if (!TextUtils.isEmpty(
                    deskTopChange
                ) && (themeInfo == null || themeInfo.isDesktopFollow != 1) && (themeInfo == null || themeInfo.isDesktopFollow != 2)
            ) BottomButtonCommand.REQUEST_CODE_DESKTOP_CHANGE else BottomButtonCommand.REQUEST_CODE_DESKTOP_SELECT_WALLPAPER

        var changeWallpaperConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            changeWallpaperType,
            paperInfo,
            iBottomButtonActionCallback
        )
        changeWallpaperConfig?.let { configList.add(it) }

        val blurConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_DESKTOP_BLUR,
            paperInfo,
            iBottomButtonActionCallback
        )
        // The blur button is the only entry that follows a divider on the desktop, and neither is
        // added when the provider returns null.
        if (blurConfig != null) {
            // 新底部菜单下月兔模板且为OS20解锁样式时不展示分割线
            var isHiddenDivider = false
            // A null themeUnlockInfo keeps the divider, as does any non-ZalviDor code even under
            // the new menu.
            if (bottomMenuUtils.supportNewBottomMenu() && changeWallpaperType == BottomButtonCommand.REQUEST_CODE_DESKTOP_CHANGE_ZALVIDOR) {
                val unlockStyleInfo =
                    ThemeEditerLoaderConfig.params?.editThemeItem?.themeUnlockInfo
                isHiddenDivider = (unlockStyleInfo != null) && (unlockStyleInfo.unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20)
            }
            if (!isHiddenDivider) { configList.add(DividerItem2()) }
            configList.add(blurConfig)
        }

    }

    private fun generateUnlockOS60Template(
        paperInfo: PaperInfo?,
        iBottomButtonActionCallback: Handler?
    ) {
        // Same precondition as the desktop generator: params and editThemeItem must be non-null.
        val themeInfo = ThemeEditerLoaderConfig.params!!.editThemeItem!!.getCurScreenEditThemeInfo()
        var unlockStylePartConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_UNLOCK_SELECT_COLLOCATION,
            paperInfo,
            iBottomButtonActionCallback
        )
        // When the collocation config is null, neither it nor its trailing divider is added.
        unlockStylePartConfig?.let {
            configList.add(it)
            val unlockStyleInfo =
                ThemeEditerLoaderConfig.params?.editThemeItem?.themeUnlockInfo
            if (unlockStyleInfo != null && unlockStyleInfo.unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20) {
                // The lookup needs both paperInfo and themeInfo, with lockFocusStatus as its
                // argument. If either is missing the result is null, and the divider is kept.
                val wallpaperInfoExcludeSlotZalviDor = paperInfo?.let { paper ->
                    themeInfo?.let {
                        paper.getWallpaperInfoExcludeSlotZalviDor(
                            it.lockFocusStatus
                        )
                    }
                }
                // The divider is dropped only when the unlock style is OS20 and the non-ZalviDor-slot
                // wallpaper has type 2 and custom subtype 2001.
                val isZalviDorWallpapar = (wallpaperInfoExcludeSlotZalviDor != null)
                        && (wallpaperInfoExcludeSlotZalviDor.type == 2)
                        && (wallpaperInfoExcludeSlotZalviDor.customConvertInfo.customSubType == 2001)
                // 月兔壁纸不展示分割线
                if (isZalviDorWallpapar) {
                    // This exits only the let block. The ZalviDor check and the remaining buttons
                    // below still run.
                    return@let
                }
            }
            // Reached when the unlock style is not OS20 or the wallpaper fails the ZalviDor check.
            configList.add(DividerItem2())
        }

        // 编辑的模板是月兔类型 直接返回
        val templateZalviDor = ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
        // For a ZalviDor template the list ends with the carousel button after the collocation
        // part. The return skips the wallpaper, decoration, raster and depth buttons.
        if (templateZalviDor != null && templateZalviDor.isZalviDorTemplate()) {
            val yueTutegproryConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
                BottomButtonCommand.REQUEST_CODE_UNLOCK_SET_CAROUSEL,
                paperInfo,
                iBottomButtonActionCallback
            )
            yueTutegproryConfig?.let { configList.add(it) }
            return
        }

        var unlockConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_UNLOCK_SELECT_WALLPAPER,
            paperInfo,
            iBottomButtonActionCallback
        )
        unlockConfig?.let { configList.add(it) }

        val decoratorConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_UNLOCK_DECORATION,
            paperInfo,
            iBottomButtonActionCallback
        )
        decoratorConfig?.let { configList.add(it) }

        val bottomMenuUtils = BottomMenuUtils
        val gratingVideo =
            bottomMenuUtils.rasterVideoThumb()
        val gratingImage =
            bottomMenuUtils.rasterImageThumb()

        // Image select (206) is used when no raster image thumb exists or styleType is 0;
        // otherwise image change (208). For example, a thumb with styleType 1 gives 208, and
        // styleType 0 gives 206 even with a thumb present.
        var rasterImageConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            if (gratingImage.isEmpty() || (themeInfo != null && themeInfo.styleType == 0)) BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_IMAGE_SELECT else BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_IMAGE_CHANGE,
            paperInfo,
            iBottomButtonActionCallback
        )
        rasterImageConfig?.let { configList.add(it) }
        // Mirrors the image rule with styleType 1. No thumb or styleType 1 gives 207; a thumb with
        // styleType 0 gives 209.
        var rasterVideoConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            if (gratingVideo.isEmpty() || (themeInfo != null && themeInfo.styleType == 1)) BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_VIDEO_SELECT else BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_VIDEO_CHANGE,
            paperInfo,
            iBottomButtonActionCallback
        )
        rasterVideoConfig?.let { configList.add(it) }

        // Depth is always last in this layout, with no divider before it.
        val depthConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_UNLOCK_DEPTH,
            paperInfo,
            iBottomButtonActionCallback
        )
        depthConfig?.let { configList.add(it) }
    }

    private fun generateUnlockTemplate(
        paperInfo: PaperInfo?,
        iBottomButtonActionCallback: Handler?
    ) {
        // Same precondition on params and editThemeItem as the other unlock and desktop
        // generators.
        val themeInfo = ThemeEditerLoaderConfig.params!!.editThemeItem!!.getCurScreenEditThemeInfo()
        var unlockConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_UNLOCK_SELECT_WALLPAPER,
            paperInfo,
            iBottomButtonActionCallback
        )
        unlockConfig?.let { configList.add(it) }

        // Records whether a divider already precedes the decoration button, so the depth button
        // does not add a second one.
        var isUnLockDivider = true
        // 编辑的模板是月兔类型 直接返回
        val templateZalviDor = ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
        // A ZalviDor template gets only the select-wallpaper and carousel buttons, with no divider
        // between them.
        if (templateZalviDor != null && templateZalviDor.isZalviDorTemplate()) {
            val yueTutegproryConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
                BottomButtonCommand.REQUEST_CODE_UNLOCK_SET_CAROUSEL,
                paperInfo,
                iBottomButtonActionCallback
            )
            yueTutegproryConfig?.let { configList.add(it) }
            return
        }
        // The description is looked up by the current themeInfoType, and a null result falls
        // through to the normal layout.
        var editDescriptionInfo =
            ThemeEditerLoaderConfig.params?.editThemeItem?.editThemeDescriptionInfos?.get(themeInfo?.themeInfoType)
        // 该模板类型只展示光栅图片按钮 直接返回
        if (editDescriptionInfo != null && editDescriptionInfo.themeSubType == 5001) {
            // Subtype 5001 gets a divider and then only the raster image button. That button uses
            // the same rule as the new menu: 206 when there is no thumb or styleType is 0,
            // otherwise 208.
            configList.add(DividerItem2())
            val rasterImageConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
                if (BottomMenuUtils.rasterImageThumb()
                        .isEmpty() || (themeInfo != null && themeInfo.styleType == 0)
                ) BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_IMAGE_SELECT else BottomButtonCommand.REQUEST_CODE_RASTER_CHANGE_IMAGE_CHANGE,
                paperInfo,
                iBottomButtonActionCallback
            )
            rasterImageConfig?.let { configList.add(it) }
            return
        }

        // The change-image button (203) follows select-wallpaper directly, with no divider.
        val changeImageConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_UNLOCK_CHANGE_IMAGE,
            paperInfo,
            iBottomButtonActionCallback
        )
        changeImageConfig?.let { configList.add(it) }


        val decoratorConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_UNLOCK_DECORATION,
            paperInfo,
            iBottomButtonActionCallback
        )
        // The divider precedes the decoration button only when that button exists.
        if (decoratorConfig != null) {
            isUnLockDivider = true
            configList.add(DividerItem2())
            configList.add(decoratorConfig)
        } else {
            isUnLockDivider = false
        }

        val depthConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(
            BottomButtonCommand.REQUEST_CODE_UNLOCK_DEPTH,
            paperInfo,
            iBottomButtonActionCallback
        )
        // Traced cases: with decoration present the tail is divider, decoration, depth. With
        // decoration absent it is divider, depth. With both absent no divider is added at all.
        if (depthConfig != null) {
            if (!isUnLockDivider) {
                configList.add(DividerItem2())
            }
            configList.add(depthConfig)
        }

    }

}
