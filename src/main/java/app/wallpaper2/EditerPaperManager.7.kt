package app.wallpaper2

import android.content.Context
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.ITemplateInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.bean.PaperInfoSlot
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.ScreenOrientationUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.vivo.wallet.pay.plugin.model.PluginUtils
import app.fold.FoldScreenUtils
import app.anim.config.ThemeEditerLoaderConfig
import logging.ExceptionLogUtils
import app.relate.RelateInfoHelper
import service.ServiceLocator
import template.variants.BaseTemplate
import java.io.File
import java.util.function.BiConsumer
import org.json.JSONObject

/**
 * Builds edit-theme items from the wallpapers currently applied. Wallpaper maps are keyed 101 for
 * desktop, 102 for lock and 110 for live; resource maps are keyed by global slot (110, 113, 109)
 * and then by sub slot.
 */
object EditerPaperManager {

    fun getCurrentEditThemeByTemplate(
        context: Context,
        wallpaperMap: HashMap<Int, ThemeWallpaperInfoInUse>,
        @EditThemeInfo.ConfigEditThemeType editThemeSubType: Int,
        isRecovery: Boolean,
        @EditThemeInfo.AodOrLockDesktopType @ThemeWallpaperInfo.ApplyWallpaperScene currentUseType: Int
    ): EditThemeItem {
        val useLockWallPaper = wallpaperMap[102]
        val useDesktopWallPaper = wallpaperMap[101]

        // Both the lock and desktop entries are required; if either is missing an empty item is
        // returned and no service is called.
        if(useLockWallPaper == null || useDesktopWallPaper == null) return EditThemeItem()

        val editThemeResBeanMap =
            LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>()
        val editThemeRelateItemBean = EditThemeRelateItemBean()
        editThemeRelateItemBean.subType = editThemeSubType
        val globalSlotBeanMap = LinkedHashMap<Int, EditThemeRelateItemBean>()
        globalSlotBeanMap[1] = editThemeRelateItemBean
        editThemeResBeanMap[110] = globalSlotBeanMap
        val useLiveWallPaper = wallpaperMap[110]

        // Only key 110 has been inserted at this point, so both lookups yield fresh maps, which
        // are stored back at the end.
        val deskSlotBeanMap =
            editThemeResBeanMap[113]?:
            LinkedHashMap()
        val deskOutSlotBeanMap =
            editThemeResBeanMap[109]?:
            LinkedHashMap()

        val mWallpaperOperateService =
            ServiceLocator.getService(WallpaperOperateService::class.java)
        if (isRecovery) {
            val defaultUseType = mWallpaperOperateService.getDefaultWallpaperInfo(useLockWallPaper)
            val defUseBean = JsonUtils2.json2Bean(defaultUseType, ThemeWallpaperInfoInUse::class.java)

            //前景壁纸中添加默认壁纸
            deskSlotBeanMap[1] = createEditThemeRelateItemBean(defUseBean!!)
            deskOutSlotBeanMap[1] = createEditThemeRelateItemBean(defUseBean)

            val tempFile = File(EditThemePaths.DATA_CURRENT_TEMP_EDITER_THEME_PATH)
            createDeskChangeEditThemeRelateItemBean(tempFile, deskOutSlotBeanMap)
            createDeskOutEditThemeRelateItemBean(tempFile, deskOutSlotBeanMap)
        } else {
            val tempFile = File(EditThemePaths.DATA_CURRENT_TEMP_EDITER_THEME_PATH)
            setWallpaperBeanMap(
                context,
                tempFile,
                deskSlotBeanMap,
                deskOutSlotBeanMap,
                currentUseType,
                useLiveWallPaper
            )

            //桌面壁纸判断是否需要转换为跟随
            var isNeedConvertWhenTryBackUse = false

            // Scene 9 on either side skips follow conversion. When conversion applies, slot 1 of
            // both desk maps is filled together, either from the wallpapers themselves or from
            // defaults.
            if (useLockWallPaper.applyScene != 9
                && useDesktopWallPaper.applyScene != 9 &&
                needConvertOutToFollow(useLockWallPaper, useDesktopWallPaper)
            ) {
                //需要从锁屏转换成跟随锁屏
                if (mWallpaperOperateService.verifyResByWallPaperInfo(useLockWallPaper)) {
                    deskSlotBeanMap[1] =
                        createEditThemeRelateItemBean(
                            useLockWallPaper
                        )
                    deskOutSlotBeanMap[1] =
                        createEditThemeRelateItemBean(
                            useDesktopWallPaper
                        )
                } else {
                    // An empty in-use info is passed so the service returns its general default,
                    // not one derived from the current wallpaper.
                    val defaultUseType = ThemeWallpaperInfoInUse()
                    val defaultWallPaper = ServiceLocator.getService(WallpaperOperateService::class.java)
                        .getDefaultWallpaperInfo(defaultUseType)
                    val defUseBean = JsonUtils2.json2Bean(defaultWallPaper, ThemeWallpaperInfoInUse::class.java)

                    val backgroundItem = createEditThemeRelateItemBean(defUseBean)
                    backgroundItem.needConvertToDefault = true
                    val backgroundOutItem = createEditThemeRelateItemBean(defUseBean)
                    backgroundOutItem.needConvertToDefault = true
                    deskSlotBeanMap[1] = backgroundItem
                    deskOutSlotBeanMap[1] = backgroundOutItem
                }
            } else {
                // The desktop wallpaper goes to slot 3 of the desk-out map; resources that fail
                // verification are replaced by a default marked for conversion.
                if (useDesktopWallPaper.applyScene != 9) {
                    if (mWallpaperOperateService.verifyResByWallPaperInfo(
                            useDesktopWallPaper
                        )
                    ) {
                        deskOutSlotBeanMap[3] =
                            createEditThemeRelateItemBean(
                                useDesktopWallPaper
                            )
                    } else {
                        val defaultUseType = ThemeWallpaperInfoInUse()
                        val defaultWallPaper = ServiceLocator.getService(WallpaperOperateService::class.java)
                            .getDefaultWallpaperInfo(defaultUseType)
                        val defUseBean = JsonUtils2.json2Bean(defaultWallPaper, ThemeWallpaperInfoInUse::class.java)

                        val backgroundOutItem = createEditThemeRelateItemBean(
                            defUseBean
                        )
                        backgroundOutItem.needConvertToDefault = true
                        deskOutSlotBeanMap[3] = backgroundOutItem
                    }
                }
                if (useLockWallPaper.applyScene != 9) {
                    var needConvertWhenVerifyFail = false
                    // A live wallpaper whose sub type is not 3 sets this flag, which blocks the
                    // try-use branch below even when the lock wallpaper is a trial.
                    useLiveWallPaper
                        ?.let { it ->
                            if (it.customConvertInfo.customSubType != 3) {
                                val liveWallPaper = it
                                createEditThemeRelateItemBean(
                                    liveWallPaper
                                )
                                needConvertWhenVerifyFail = true
                            }
                        }

                    // A trial state means type 2 with sub type 4, 5 or 6, or type 9 when the
                    // service reports a try-use wallpaper.
                    when (useLockWallPaper.type) {
                        2 ->
                            isNeedConvertWhenTryBackUse =
                                4 == useLockWallPaper.subType ||
                                        5 == useLockWallPaper.subType ||
                                        6 == useLockWallPaper.subType
                        9 ->
                            isNeedConvertWhenTryBackUse =
                                ServiceLocator.getService(WallpaperOperateService::class.java)
                                    ?.isTryUseWallPaperByInfo(useLockWallPaper) == true
                    }

                    // A trial lock wallpaper goes to slot 3, preferring the live wallpaper.
                    // Otherwise a verified lock wallpaper goes to slot 1, else a default bean
                    // marked for conversion.
                    if (isNeedConvertWhenTryBackUse && !needConvertWhenVerifyFail) {
                        deskSlotBeanMap[3] =
                            createEditThemeRelateItemBean(
                                if (useLiveWallPaper
                                        == null
                                ) useLockWallPaper else
                                    useLiveWallPaper
                            )
                    } else if (mWallpaperOperateService.verifyResByWallPaperInfo(useLockWallPaper)) {
                        deskSlotBeanMap[1] =
                            createEditThemeRelateItemBean(
                                useLockWallPaper
                            )
                    } else {
                        val defaultUseType = ThemeWallpaperInfoInUse()
                        val defaultWallPaper = ServiceLocator.getService(WallpaperOperateService::class.java)
                            .getDefaultWallpaperInfo(defaultUseType)
                        val defUseBean = JsonUtils2.json2Bean(defaultWallPaper, ThemeWallpaperInfoInUse::class.java)

                        val defaultBean = createEditThemeRelateItemBean(defUseBean)
                        defaultBean.needConvertToDefault = true
                        deskSlotBeanMap[1] = defaultBean
                    }
                }
            }

            // Runs after both branches, so a live wallpaper always wins. Sub type 3 goes to slot
            // 4; any other sub type overwrites slot 3. Without a live wallpaper, slot 4 is
            // cleared.
            if (useLiveWallPaper != null) {
                if (useLiveWallPaper.customConvertInfo.customSubType == 3) {
                    deskSlotBeanMap[4] =
                        createEditThemeRelateItemBean(
                            useLiveWallPaper
                        )
                } else {
                    deskSlotBeanMap[3] =
                        createEditThemeRelateItemBean(
                            useLiveWallPaper
                        )
                }
            } else {
                deskSlotBeanMap.remove(4)
            }
        }
        // The maps are written back here because new instances may have been created above.
        editThemeResBeanMap[113] = deskSlotBeanMap
        editThemeResBeanMap[109] = deskOutSlotBeanMap
        // Uses the same test as the conversion branch: -1 when either side has scene 9 or no
        // follow conversion is needed, otherwise 0.
        val flag = when {
            (useLockWallPaper.applyScene == 9) ||
                    useDesktopWallPaper.applyScene == 9
                    || !needConvertOutToFollow(useLockWallPaper, useDesktopWallPaper) ->
                -1

            else -> 0
        }
        return getEditThemeByTemplate(editThemeResBeanMap, currentUseType, flag)
    }

    /**
     * 获取旧的的锁屏壁纸路径
     */
    fun getWallpaperRasterPath(wallpaperInfo: ThemeWallpaperInfo?, screenRange: Int, selectedStyleType: Int): String? {
        // Only type 2 with custom sub type 5001 can yield a path. Style 0 reads the first raster
        // image and style 1 the video thumbnail. Every other case returns "", and a missing slot
        // may yield null.
        wallpaperInfo?.let {
            if (it.type == 2) {
                val rangeVar = checkScreenRange(screenRange)
                val customSubType = it.customConvertInfo.customSubType
                when (customSubType) {
                    5001 -> {
                        val editTypeInfo: EditThemeInfo? =
                            ThemeEditerLoaderConfig.params.helper.getEditThemeInfoByScreenRange(
                                rangeVar,
                                selectedStyleType
                            )
                        val lockWallPaperInfo: PaperInfo? =
                            ThemeEditerLoaderConfig.params.helper.getLockPaperInfoByScreenRange(
                                rangeVar,
                                selectedStyleType
                            )
                        var lockSlot: PaperInfoSlot.WallpaperEditerComp? = null
                        // When lock focus status is 3, slot 3 is read; otherwise slot 1 is read.
                        lockSlot = if (editTypeInfo != null && editTypeInfo.lockFocusStatus == 3) {
                            lockWallPaperInfo?.getWallpaperEditerComp(3)
                        } else {
                            //find slot 1
                            lockWallPaperInfo?.getWallpaperEditerComp(1)
                        }
                        if (editTypeInfo != null && 0 == editTypeInfo.styleType && (lockSlot == null
                                    || lockSlot.getRasterImages() == null || lockSlot.rasterImages.isNotEmpty())
                        ) {
                            return lockSlot?.rasterImages?.first()
                        } else if (editTypeInfo != null && 1 == editTypeInfo.styleType) {
                            // An empty thumbnail path is reported as "", while a missing slot
                            // gives null.
                            return if (lockSlot != null && (lockSlot.rasterVideoThumbPath?.length == 0)) {
                                ""
                            } else {
                                lockSlot?.rasterVideoThumbPath
                            }
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * The checks below run in priority order and the first match returns. A fixed result for an
     * image-template wallpaper of type 9, sub type 5 comes first. It is followed by the
     * convert-to-default flag, the stored sub type for scene 9, a lookup by preview id or
     * description, and parsing the template. The last resort is the type-based fallback.
     */
    @EditThemeInfo.ConfigEditThemeType
    fun getConvertCustomSubType(
        wallpaperInfo: ThemeWallpaperInfo?,
        editThemeItem: EditThemeItem?,
        resPreviewBean: EditItemInfo?,
        fileApplyType: Int,
        aodOrLockDesktopType: Int
    ): Int {
        if (wallpaperInfo == null) {
            return 0
        }
        if (resPreviewBean?.isZalviDorTemplate == true
            && wallpaperInfo.type == 9
            && wallpaperInfo.subType == 5
        ) {
            return 3
        }

        if (editThemeItem?.isConvertToDefault == true) {
            // Type 9 converts to 1; every other type converts to 2.
            return if (wallpaperInfo.type == 9) 1 else 2
        }

        val isInUseWallPaper = wallpaperInfo is ThemeWallpaperInfoInUse
        if (isInUseWallPaper
            && (wallpaperInfo as ThemeWallpaperInfoInUse).applyScene == 9
        ) {
            val editType: Int = wallpaperInfo.customConvertInfo.customSubType
            if (0 != editType) {
                return editType
            }
        }

        val isMultiScreenSingleApply =
            aodOrLockDesktopType == 2
                    && isInUseWallPaper
                    && (wallpaperInfo as ThemeWallpaperInfoInUse).applyType == 1

        // Resolution by preview id or description happens for scene 9 with type 1, or when the
        // file apply type is not 1, except for a single apply on a multi-screen type 2.
        if ((isInUseWallPaper
                    && (wallpaperInfo as ThemeWallpaperInfoInUse).applyScene == 9
                    && aodOrLockDesktopType == 1)
            || (fileApplyType != 1 && !isMultiScreenSingleApply)
        ) {
            var screenRange =
                if (isInUseWallPaper) (wallpaperInfo as ThemeWallpaperInfoInUse).screenRange else 0
            // A zero screen range falls back to 1001 for the description lookup.
            if (screenRange == 0) {
                screenRange = 1001
            }

            // Ids "5001" and "8001" are returned before the per-screen description is consulted.
            if (!resPreviewBean?.id.isNullOrEmpty()) {
                val LockPaperWallPaperId = resPreviewBean?.id
                val subThemeType =
                    if (LockPaperWallPaperId == "5001") 5001
                    else if (LockPaperWallPaperId == "8001") 8001
                    else 0

                if (subThemeType != 0) {
                    return subThemeType
                }
            }

            if (editThemeItem != null
                && editThemeItem.editThemeDescriptionInfos.get(screenRange) != null
            ) {
                val currentEditDescription: EditThemeDescriptionInfo? =
                    editThemeItem.editThemeDescriptionInfos.get(screenRange)
                //悦图
                if (resPreviewBean?.isZalviDorTemplate == true) {
                    // For image templates, a description only counts for type 9, sub type 5.
                    if (wallpaperInfo.type == 9
                        && wallpaperInfo.subType == 5) {
                        if (currentEditDescription != null) {
                            return currentEditDescription.themeSubType
                        }
                    }
                } else {
                    if (currentEditDescription != null) {
                        return currentEditDescription.themeSubType
                    }
                }
            }

            if (!resPreviewBean?.id.isNullOrEmpty()) {
                // An unknown id returns 1. Id "3" returns 3 only for type 9, sub type 5 and
                // otherwise falls through to the stored sub type.
                when (resPreviewBean?.id) {
                    "1" ->
                        return 1
                    "2" ->
                        return 2
                    "3" -> {
                        if (wallpaperInfo.type == 9
                            && wallpaperInfo.subType == 5) {
                            return 3
                        }
                    }
                    "1001" ->
                        return 1001
                    "1005" ->
                        return 1005
                    "1007" ->
                        return 1007
                    "2001" ->
                        return 2001
                    "3001" ->
                        return 3001
                    "4001" ->
                        return 4001
                    "5001" ->
                        return 5001
                    "6001" ->
                        return 6001
                    "7001" ->
                        return 7001
                    "8001" ->
                        return 8001
                    else -> return 1
                }
            }
        }

        val subTypeInfo = wallpaperInfo.customConvertInfo.customSubType
        if (0 != subTypeInfo) {
            return subTypeInfo
        }

        //解析
        val templatePath = wallpaperInfo.templatePath
        if (templatePath != null && !templatePath.isBlank()) {
            val templatePathState: Any =
                wallpaperInfo.templatePath ?: "".startsWith(EditThemePaths.DATA_CURRENT_TEMP_EDITER_THEME_PATH)
            if (templatePathState == false) {
                val currentTemplatePath = wallpaperInfo.templatePath
                if (currentTemplatePath != null
                    && !currentTemplatePath.startsWith(EditThemePaths.DATA_CURRENT_EDITER_THEME_PATH)
                ) {
                    // The file name is appended directly, so the template path needs a trailing
                    // separator. A parse failure or missing "subType" is logged, and the code
                    // falls through to the fallback.
                    val cydaLioInfoString =
                        RelateInfoHelper
                            .getRelateInfoString("${wallpaperInfo.templatePath}content/unlock_wallpaper_info.json")

                    try {
                        val jsonObjectTemp = JSONObject(cydaLioInfoString)
                        return jsonObjectTemp.getInt("subType")
                    } catch (e: Exception) {
                        ExceptionLogUtils.appendMessageAndLog(
                            e,
                            StringBuilder("getConvertCustomSubType exception "),
                            "EditerPaperManager"
                        )
                    }
                }
            }
        }
        // Type 9 and live photos map to 1; everything else maps to 2.
        return if (wallpaperInfo.type == 9
            || wallpaperInfo.isLivePhoto
        ) 1 else 2
    }

    fun getCurrentOrientation(): Int {
        // Returns 2 only on a pad in landscape, otherwise 1.
        return if (CommonUtils2.getInstance().isPad()
            && ScreenOrientationUtils.isScreenLandscape(ThemeApp.getInstance())
        ) 2 else 1
    }

    @EditThemeInfo.EditScreenType
    fun getCurrentScreenTypeByPreviewType(viewType: PreviewType): Int {
        var selectedScreenType = 101
        // Lock and full AOD use 102, or 104 on a fold's outer screen. Desktop uses 101, or 103 on
        // the outer screen. A landscape pad overrides these with 106 and 105. Other preview types
        // keep 101.
        when (viewType) {
            PreviewType.LockScreen,
            PreviewType.FULL_AOD -> {
                if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                    selectedScreenType = 104
                } else {
                    selectedScreenType = 102
                }

                if (CommonUtils2.getInstance().isPad()
                    && ScreenOrientationUtils.isScreenLandscape(ThemeApp.getInstance())
                ) {
                    selectedScreenType = 106
                }
            }

            PreviewType.DESKTOP -> {
                if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()
                ) {
                    //副屏
                    selectedScreenType = 103

                } else {
                    selectedScreenType = 101
                }

                if (CommonUtils2.getInstance().isPad()
                    && ScreenOrientationUtils.isScreenLandscape(ThemeApp.getInstance())
                ) {
                    selectedScreenType = 105
                }
            }

            else -> {}
        }
        PluginUtils.appendIntAndDebug("getCurrentScreenTypeByPreviewType screenType=",
            selectedScreenType,
            "EditerPaperManager")
        return selectedScreenType

    }

    fun getDeepSwitchStateFromWallpaper(
        wallpaperInfo: ThemeWallpaperInfo?,
        editItemInfo: EditThemeInfo?
    ): Boolean {
        if (wallpaperInfo == null) {
            return false
        }
        val mWallPaperEditType = getEditThemeInfoByWallpaper(wallpaperInfo, editItemInfo)
        // The initial state needs a matching edit type with isDeepOpened equal to 0 and bit 2 of
        // the custom property set. For example, a property of 6 passes and 4 does not.
        var deepSwitchState =
            mWallPaperEditType != null && 0 == mWallPaperEditType.isDeepOpened
            && 2 == (wallpaperInfo.wallpaperCustomProperty
                and 2)
        // Type 9, sub type 2 is always on. Otherwise, stored per-screen values replace the initial
        // state, with 0 meaning on.
        if (!(wallpaperInfo.type == 9
                    && wallpaperInfo.subType == 2)
        ) {
            val screen1deep: Number? = EditThemeInfoAdjuster.readDeepProperty(
                wallpaperInfo,
                when {
                    editItemInfo != null -> editItemInfo.themeInfoType
                    else -> 1001
                }
            )

            if (screen1deep != null) {
                deepSwitchState = screen1deep.toInt() == 0
                val screen2deep: Number? = EditThemeInfoAdjuster.readDeepProperty(
                    wallpaperInfo,
                    when {
                        editItemInfo != null -> editItemInfo.themeInfoType
                        else -> 1002
                    }
                )

                if (screen2deep != null) {
                    // Equal to "screen 2 reads 0, or screen 1 already enabled", so either screen
                    // reading 0 enables it. For example, screen 1 reading 1 and screen 2 reading 0
                    // gives true.
                    deepSwitchState =
                        !(screen2deep.toInt() != 0 && !deepSwitchState)

                }
            }
        } else {
            deepSwitchState = true
        }

        // Custom sub types of 1001 and above take the state from the edit info, or false when none
        // is given.
        if (wallpaperInfo.customConvertInfo.customSubType >= 1001
        ) {
            deepSwitchState =
                if (editItemInfo != null) editItemInfo.isDeepSwitchState else false
        }

        // Live photos always report off.
        if (deepSwitchState && wallpaperInfo.isLivePhoto) {
            return false
        }
        return deepSwitchState
    }

    fun getEditThemeByGlobalThemeTemplate(
        editThemeItem: EditThemeItem,
        globalTemplate: BaseTemplate,
        resBeanMap: HashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>,
        wallpaperTemplateFlag: Int
    ): EditThemeItem {
        for ((globalSlot, templateMap) in globalTemplate.subTempleHashMap) {
            val o = editThemeItem.objectStructureList[globalSlot]
            // 没有对应槽位的资源时使用桌面壁纸的资源
            var slotBeanMap = resBeanMap[globalSlot]
            // Global slots without their own resources use the desktop slot 113.
            if (slotBeanMap == null) {
                slotBeanMap = resBeanMap[113]
            }
            for ((subSlot, templateProvider) in templateMap) {
                // Each structure entry is either a single template or a map of templates. Both are
                // bound with screen range 1001.
                if (o is ITemplateInfo) {
                    o.bindTemplateInfo(
                        editThemeItem,
                        globalSlot,
                        1001,
                        subSlot,
                        templateProvider,
                        slotBeanMap?.get(subSlot),
                        wallpaperTemplateFlag
                    )
                    continue
                }
                if (o is Map<*, *>) {
                    o.forEach(BiConsumer({ _: Any?, template: Any? ->
                        if (template is ITemplateInfo) {
                            template.bindTemplateInfo(
                                editThemeItem,
                                globalSlot,
                                1001,
                                subSlot,
                                templateProvider,
                                slotBeanMap?.get(subSlot),
                                wallpaperTemplateFlag
                            )
                        }
                    }))
                }
            }
        }
        return editThemeItem
    }

}
