/*
 * Implements the routed edit-theme ability service. Its two save entry points gather the chosen
 * resource bean for each supported type, rebuild the temp edit-theme directory, rewrite the
 * template and JSON files, and report the result through a listener. Both save methods run the
 * same steps in order: find the type-113 bean, load up to three EditThemeInfo objects (main, fold
 * second screen, pad landscape), reset the temp directory, start the thumbnail export, apply the
 * already-applied templates, update the follow flags, apply the plain templates, wait on the
 * export latch, then write the JSON files. The three info objects are shared mutable state passed
 * through every step, and each step writes the same value to all three. The remaining members
 * forward to the placeholder, plugin, AOD and file helpers.
 */
package com.evmerel.theme.themeEditer.arouter

import com.evmerel.theme.utils.CommonUtils2
import android.content.Context
import android.provider.Settings
import android.text.TextUtils

import androidx.compose.material.ripple.n_2

import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.EditeThemeAbilityService
import com.evmerel.individualize.service.LocalEditThemeManagerService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.ObjectConventer
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.utils.BackupAndRestoreHelper
import com.evmerel.theme.utils.DefaultThemeXmlParser
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.SharedPrefUtils
import kotlin.jvm.internal.Ref
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse

import app.relate.EditThemeConstants
import app.service.RouteNavigator
import app.template.ResAtomizationFileManager
import app.template.TemplateProvider
import app.theme.plugin.ThemeEditerPluginManager
import app.wallpaper2.PlaceholderManager
import app.log.ExceptionLogUtils
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.KeyguardThumbExporter
import app.wallpaper2.UnlockStyleManager
import app.wallpaper3.ApplyFinishListener
import app.wallpaper3.ApplyStateListener
import themeeditor.apply.ThemeEditerApplyManager
import themeeditor.wallpaper.CreateThemeCallback
import themeeditor.wallpaper.KeyguardThumbAction
import themeeditor.wallpaper.ThemeInfos
import themeeditor.wallpaper.UpdateThemeCallback

import com.vivo.wallet.pay.plugin.model.PluginUtils

import org.json.JSONObject

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Registered under this ARouter path, so callers reach this class through the router as an
 * EditeThemeAbilityService and not by constructing it.
 */
@Route(path = "/BizThemeEditer/EditeThemeAbilityService")
public class EditThemeAbilityServiceImpl: EditeThemeAbilityService {

    /**
     * Asks PlaceholderManager about every type that getEditeThemeSupportTypes lists and returns
     * its map, keyed by type, as a HashMap.
     */
    override fun showPlaceholderTypes(): HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>> {

        val typeList = getEditeThemeSupportTypes()
        val showPlaceholderTypes = PlaceholderManager.showPlaceholderTypes(typeList) as HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>>
        return showPlaceholderTypes
    }

    override fun showPlaceholderTypes(
        supportType: Int
    ): HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>> {
        // Accepts only the four types 109, 110, 113 and 114. Any other value is logged and
        // answered with a new empty map without calling PlaceholderManager.
        if (supportType != 109 &&
            supportType != 113 &&
            supportType != 114 &&
            supportType != 110
        ) {
            LogUtils.w(TAG, "showPlaceholderTypes: invalid supportType=$supportType")
            return HashMap()
        }
        // Wraps the single type in a one-element list so the same list-based PlaceholderManager
        // call serves a single type.
        val types = listOf(supportType)
        val map = PlaceholderManager.showPlaceholderTypes(types) as HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>>
        return map
    }

    /**
     * Unregisters the plugin callback for this context before the thumbnail plugin is released.
     */
    override fun releaseThumbPlugin(context: Context) {
        ThemeEditerPluginManager.unRegisterCallback(context)
        ThemeEditerPluginManager.releaseThumbNailPlugin(context)
    }

    /**
     * Exports a keyguard thumbnail through the theme editor plugin. It returns early, without
     * calling finishListener, when a current unlock style with a positive id exists and its JSON
     * differs from unlockStyleJson under GsonUtil.deepEqualsJson. If reading the current style
     * throws, the exception is logged and the export still goes ahead. Otherwise it installs a
     * KeyguardThumbAction as the plugin callback and then adds the keyguard thumbnail plugin. This
     * way the callback is in place before the plugin is added.
     */
    override fun exportThumbUnderKeyguard(
        context: Context,
        themeWallpaperInfoInUse: ThemeWallpaperInfoInUse,
        unlockStyleJson: String?,
        wallpaperPath: String?,
        descriptor: Int,
        position: Int,
        finishListener: ApplyFinishListener
    ) {
        try {
            val currentUnlockStyle = UnlockStyleManager.getCurrentUnlockStyle(context)
            // For example, a current style with id 5 and different JSON stops here. A style with
            // id 0 skips the JSON comparison and continues.
            if (currentUnlockStyle.first > 0
                && !GsonUtil.deepEqualsJson(currentUnlockStyle.second, unlockStyleJson)
            ) {
                LogUtils.w(TAG, "exportThumbUnderKeyguard style id different, return")
                return
            }
        } catch (e: Exception) {
            ExceptionLogUtils.logException(e, StringBuilder("exportThumbUnderKeyguard exception: "), TAG)
        }

        var pluginMgr: ThemeEditerPluginManager? = null
        pluginMgr = ThemeEditerPluginManager.getInstance(context)
        // The manager reaches KeyguardThumbAction inside a Ref.ObjectRef, a mutable holder,
        // together with every other argument of this call.
        pluginMgr?.setPluginCallback(
            KeyguardThumbAction(
                descriptor,
                unlockStyleJson,
                themeWallpaperInfoInUse,
                context,
                position,
                wallpaperPath,
                Ref.ObjectRef<ThemeEditerPluginManager?>().also { it.element = pluginMgr },
                finishListener
            )
        )
        pluginMgr?.addKeyguardThumbNailPlugin()
    }

    /**
     * Forwards to AodFollowHelper. A null ThemeWallpaperInfoInUse is passed through unchanged.
     */
    override fun getAodInfoByThemeWallpaperInfo(themeWallpaperInfoInUse: ThemeWallpaperInfoInUse?): String? {

        val aodInfoByThemeWallpaperInfo =
            AodFollowHelper.getAodInfoByThemeWallpaperInfo(themeWallpaperInfoInUse)
        return aodInfoByThemeWallpaperInfo
    }

    /**
     * Has no body, so calling this method or skipping it changes nothing in this class.
     */
    override fun init(context: Context) {

    }

    /**
     * Sets follow flags on the info objects for each supported type that also appears in
     * realApplyTypes. Types are visited in the order of getEditeThemeSupportTypes, so a later
     * branch can read and overwrite what an earlier one wrote: the 113 branch reads the
     * isDesktopFollow and isAODFollow values that the 109 or 114 branch may have just set. Nothing
     * happens when editThemeInfo is null; a null editThemeInfo2 or editThemeInfo3 is skipped.
     * beanHashMap holds the beans being applied, keyed by type and then by template key.
     * currentPairHashMap holds the current bean for each type, with a flag in first.
     */
    public fun updateFollowStates(
        realApplyTypes: ArrayList<Int>,
        beanHashMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>,
        currentPairHashMap: HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>>,
        editThemeInfo: EditThemeInfo?,
        editThemeInfo2: EditThemeInfo?,
        editThemeInfo3: EditThemeInfo?
    ) {
        if (editThemeInfo == null) return
        val editeThemeSupportTypes = getEditeThemeSupportTypes()
        for (type in editeThemeSupportTypes) {
            if (!realApplyTypes.contains(type)) {
                continue
            }

            when (type) {
                // Chooses isAODFollow and aodType from the template keys in the type-114 beans
                // being applied and from the current beans of types 110 and 113.
                114 -> {
                    val wallpaperSwipeTemplateBeans =
                        beanHashMap[114]
                    val lockwallpaperTemplateBeans =
                        beanHashMap[113]

                    val wallpaperLockTemplateBeanPair =
                        currentPairHashMap[113]

                    val unlockStyleTemplateBeanPair =
                        currentPairHashMap[110]
                    val unlockStyleBean = unlockStyleTemplateBeanPair?.second
                    // Counts as OS2 when the current type-110 bean's useResSubType equals
                    // UNLOCK_STYLE_STYLE_OS20 or is -1. With no type-110 bean, both comparisons
                    // see null and the result is false.
                    val unlockStyleIsOs2 = unlockStyleBean?.useResSubType == ThemeConstants.UNLOCK_STYLE_STYLE_OS20 ||
                            unlockStyleBean?.useResSubType == -1
                    val wallpaperLockThemeWallpaperInfo =
                        wallpaperLockTemplateBeanPair?.second?.themeWallpaperInfo

                    // 确定 isAODFollow 值
                    var isAODFollow = 0
                    // Key 2 present: the value is 1 when the style is not OS2 and the current
                    // type-113 wallpaper is neither a deformer nor a third-party live wallpaper (a
                    // missing wallpaper counts as neither); otherwise it is 2. Key 1 present
                    // without key 2: see the next branch. No type-114 map, or neither key: the
                    // same rule as key 2 applies.
                    if (wallpaperSwipeTemplateBeans?.containsKey(2) == true) {
                        if (!unlockStyleIsOs2 && (wallpaperLockThemeWallpaperInfo==null || !wallpaperLockThemeWallpaperInfo.isDeformerWallpaper()) &&(wallpaperLockThemeWallpaperInfo==null || !wallpaperLockThemeWallpaperInfo.isThirdLiveWallpaper())) {
                            isAODFollow = 1
                        } else {
                            isAODFollow = 2
                        }
                    } else if (wallpaperSwipeTemplateBeans?.containsKey(1) == true) {
                        // This branch reads the type-113 key-1 bean being applied, not the current
                        // type-113 pair that the other two branches use.
                        val lockwallpaperBean = lockwallpaperTemplateBeans?.get(1)
                        val themeWallpaperInfo = lockwallpaperBean?.themeWallpaperInfo
                        // The value is 3 only for an OS2 style whose wallpaper applyType is not 4;
                        // otherwise it is 0. With an OS2 style and no lock bean, applyType is
                        // null, which is not 4, so the value is 3.
                        if (themeWallpaperInfo?.applyType != 4 && unlockStyleIsOs2) {
                            isAODFollow = 3
                        } else {
                            isAODFollow = 0
                        }
                    } else {
                        if (!unlockStyleIsOs2 && (wallpaperLockThemeWallpaperInfo==null || !wallpaperLockThemeWallpaperInfo.isDeformerWallpaper()) &&(wallpaperLockThemeWallpaperInfo==null || !wallpaperLockThemeWallpaperInfo.isThirdLiveWallpaper())) {
                            isAODFollow = 1
                        } else {
                            isAODFollow = 2
                        }
                    }

                    // 设置 isAODFollow 到 editThemeInfo, editThemeInfo2, editThemeInfo3
                    editThemeInfo?.isAODFollow = isAODFollow
                    editThemeInfo2?.isAODFollow = isAODFollow
                    editThemeInfo3?.isAODFollow = isAODFollow

                    // aodType is the useResSubType of the first type-114 entry in insertion order.
                    // It is 0 when the map is missing or empty, or when that value is null.
                    var aodType = 0
                    if (wallpaperSwipeTemplateBeans != null && !wallpaperSwipeTemplateBeans.isEmpty()) {
                        val wallpaperSwipeTemplateBean =
                            wallpaperSwipeTemplateBeans[wallpaperSwipeTemplateBeans.keys.first()]
                        aodType = wallpaperSwipeTemplateBean?.useResSubType ?: 0
                    }
                    editThemeInfo?.aodType = aodType
                    editThemeInfo2?.aodType = aodType
                    editThemeInfo3?.aodType = aodType

                    // AODFollowType
                    if (lockwallpaperTemplateBeans != null && lockwallpaperTemplateBeans.containsKey(
                            1
                        )
                    ) {
                        // isAODFollowType changes only when the type-113 beans being applied have
                        // key 1 with wallpaper info; otherwise the value loaded from JSON stays.
                        lockwallpaperTemplateBeans[1]?.let { bean ->
                            bean.themeWallpaperInfo?.let { info ->
                                val aodFollowTypeByWallpaper =
                                    AodFollowHelper.getAodFollowTypeByWallpaper(info)
                                editThemeInfo?.isAODFollowType = aodFollowTypeByWallpaper
                                editThemeInfo2?.isAODFollowType = aodFollowTypeByWallpaper
                                editThemeInfo3?.isAODFollowType = aodFollowTypeByWallpaper
                            }
                        }
                    }
                }
                // Key 3 in the type-109 beans being applied forces isDesktopFollow to 3. Otherwise
                // it is set to 0 when 113 is applied in the same call. Otherwise the main info's
                // current value is remapped.
                109 -> {
                    val desktopTemplateBeans =
                        beanHashMap[109]
                    if (desktopTemplateBeans?.containsKey(3) == true) {
                        editThemeInfo?.let {
                            it.isDesktopFollow = 3
                        }
                        editThemeInfo2?.let {
                            it.isDesktopFollow = 3
                        }
                        editThemeInfo3?.let {
                            it.isDesktopFollow = 3
                        }
                    } else if (realApplyTypes.contains(113)) {
                        editThemeInfo?.let {
                            it.isDesktopFollow = 0
                        }
                        editThemeInfo2?.let {
                            it.isDesktopFollow = 0
                        }
                        editThemeInfo3?.let {
                            it.isDesktopFollow = 0
                        }
                    } else {
                        // The remap reads only the main info: 0 becomes 1, 4 becomes 2, 3 becomes
                        // 1, and any other value is kept. The second and landscape infos receive
                        // the main value even if theirs differed.
                        var isDesktopFollow = editThemeInfo?.isDesktopFollow
                        when (editThemeInfo?.isDesktopFollow) {
                            0 -> {
                                isDesktopFollow = 1
                            }
                            4 -> {
                                isDesktopFollow = 2
                            }
                            3-> {
                                isDesktopFollow = 1
                            }
                        }

                        if (isDesktopFollow != null) {
                            editThemeInfo?.let {
                                it.isDesktopFollow = isDesktopFollow!!
                            }
                            editThemeInfo2?.let {
                                it.isDesktopFollow = isDesktopFollow!!
                            }
                            editThemeInfo3?.let {
                                it.isDesktopFollow = isDesktopFollow!!
                            }
                        }
                    }
                    // isBlurOpen is set to 1 on every pass through the 109 branch, whichever
                    // follow value was chosen above.
                    editThemeInfo?.let {
                        it.isBlurOpen = 1
                    }
                    editThemeInfo2?.let {
                        it.isBlurOpen = 1
                    }
                    editThemeInfo3?.let {
                        it.isBlurOpen = 1
                    }
                }
                // When 113 is applied or the flag of its current pair is true, isAODFollow 2
                // becomes 1 and 4 becomes 3. In every other case the main value is copied
                // unchanged to the other two infos.
                110 -> {
                    var isAODFollow = editThemeInfo?.isAODFollow
                    val aodsPair = currentPairHashMap[113]
                    var aodFollowWallpaper = false
                    if (realApplyTypes.contains(113) ||
                        aodsPair?.first == true
                    ) {
                        aodFollowWallpaper = true
                    }

                    if (aodFollowWallpaper) {
                        when (isAODFollow) {
                            2 -> isAODFollow = 1
                            4 -> isAODFollow = 3
                        }
                    }
                    isAODFollow?.let {
                        editThemeInfo?.isAODFollow = isAODFollow!!
                        editThemeInfo2?.isAODFollow = isAODFollow!!
                        editThemeInfo3?.isAODFollow = isAODFollow!!
                    }
                }

                // Turns deep on with its switch state off, turns 3D off and clears the
                // colour-picture template path on all three infos before the follow values are
                // adjusted.
                113 -> {


                    editThemeInfo?.let {
                        it.isDeepOpened = 1
                        it.isDeepSwitchState = false
                    }
                    editThemeInfo2?.let {
                        it.isDeepOpened = 1
                        it.isDeepSwitchState = false
                    }
                    editThemeInfo3?.let {
                        it.isDeepOpened = 1
                        it.isDeepSwitchState = false
                    }

                    editThemeInfo?.is3DOpen = false
                    editThemeInfo2?.is3DOpen = false
                    editThemeInfo3?.is3DOpen = false
                    editThemeInfo?.colorPicturetTemplatePath = ""
                    editThemeInfo2?.colorPicturetTemplatePath = ""
                    editThemeInfo3?.colorPicturetTemplatePath = ""
                    
                    // Runs only when 109 is not applied in the same call: isDesktopFollow 0 or 4
                    // becomes 3, 2 becomes 1, and other values are kept. isBlurOpen is copied
                    // unchanged from the main info. The early return at the top means
                    // editThemeInfo is non-null here.
                    if (!realApplyTypes.contains(109)) {
                        var desktopFollowValue = editThemeInfo?.isDesktopFollow!!
                        val blurOpen = editThemeInfo?.isBlurOpen!!
                        desktopFollowValue = when (editThemeInfo?.isDesktopFollow!!) {
                            0 -> 3
                            2 -> 1
                            4 -> 3
                            else -> desktopFollowValue  // 保持原值
                        }
                        editThemeInfo?.isDesktopFollow = desktopFollowValue
                        editThemeInfo2?.isDesktopFollow = desktopFollowValue
                        editThemeInfo3?.isDesktopFollow = desktopFollowValue
                        editThemeInfo?.isBlurOpen = blurOpen
                        editThemeInfo2?.isBlurOpen = blurOpen
                        editThemeInfo3?.isBlurOpen = blurOpen
                    }

                    // When 110 and 114 are both applied, the AOD values set by their own branches
                    // are kept, and the loop moves on to the next type.
                    if (realApplyTypes.contains(110) && realApplyTypes.contains(114)) {
                        continue
                    }

                    val aodsPair = currentPairHashMap[110]
                    val unlockStyleBean = aodsPair?.second
                    val unlockStyleIsOs2 = unlockStyleBean?.useResSubType == ThemeConstants.UNLOCK_STYLE_STYLE_OS20 ||
                            unlockStyleBean?.useResSubType == -1
                    val wallpaperSwipeApply = realApplyTypes.contains(114)
                    var isAODFollow = editThemeInfo?.isAODFollow!!
                    // When the current type-110 bean is not OS2: 4 becomes 3, 2 becomes 1, and 0
                    // becomes 1 only when 114 is not applied. For example, isAODFollow 0 becomes 1
                    // without 114 and stays 0 with 114.
                    if (!unlockStyleIsOs2) {
                        when {
                            isAODFollow == 4 -> isAODFollow = 3
                            isAODFollow == 0 && !wallpaperSwipeApply || isAODFollow == 2 -> isAODFollow = 1
                        }
                        editThemeInfo?.isAODFollow = isAODFollow
                        editThemeInfo2?.isAODFollow = isAODFollow
                        editThemeInfo3?.isAODFollow = isAODFollow
                    }

                    // When 114 is not applied, isAODFollowType is taken here from the type-113
                    // key-1 wallpaper, the same way the 114 branch takes it.
                    if (!realApplyTypes.contains(114)) {
                        val lockwallpaperTemplateBeans =
                            beanHashMap[113]
                        if (lockwallpaperTemplateBeans != null && lockwallpaperTemplateBeans.containsKey(
                                1
                            )
                        ) {

                            lockwallpaperTemplateBeans[1]?.let { bean ->
                                bean.themeWallpaperInfo?.let { info ->
                                    val aodFollowTypeByWallpaper =
                                        AodFollowHelper.getAodFollowTypeByWallpaper(info)
                                    editThemeInfo?.isAODFollowType = aodFollowTypeByWallpaper
                                    editThemeInfo2?.isAODFollowType = aodFollowTypeByWallpaper
                                    editThemeInfo3?.isAODFollowType = aodFollowTypeByWallpaper
                                }
                            }
                        }
                    }

                }
            }

        }

    }

    /**
     * Returns the key-1 bean of the type-113 map together with true. In every other case it
     * returns null with false, and it logs an error only when type 113 is absent from the map.
     * Both save methods use the boolean as the switch for the ZalviDor file path and the
     * applied-template map.
     */
    public fun findUnlockPair(beanHashMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>):Pair<EditThemeRelateItemBean?,Boolean>{
        val mapBean = beanHashMap[113]
        mapBean?.let { bean ->
            bean[1]?.let { unlockItem ->
                return Pair(unlockItem, true)
            }
        }

        if (!beanHashMap.containsKey(113)) {
            LogUtils.e(TAG, "saveInHistoryEditeTheme not contains FOLLOW_STATUS return")
        }
        return Pair(null, false)
    }

    // Replaces the current editer theme directory with the temp one
    public fun copyToCurrentTheme(applyStateLister: ApplyStateListener) {
        // Deletes everything under the current directory and recreates its folders, so no file of
        // the old theme remains. On a fold device the temp directory is copied into
        // DATA_CURRENT_EDITER_THEME_PATH. On other devices it is passed to ThemeFileUtils.rename
        // instead of being copied.
        val currentDir = EditThemePaths.currentEditThemeDir
        ThemeUtils.deleteAllFiles(File(currentDir))
        ThemeFileUtils.mkThemeDirs(File(currentDir))
        if (CommonUtils2.getInstance().isFold) {
            ThemeUtils.copyFolder(EditThemePaths.tempEditThemeDir, ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH)
        } else {
            ThemeFileUtils.rename(File(EditThemePaths.tempEditThemeDir), File(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH))
        }
        // Resets the stored placeholder state JSON to an empty string. saveInCurrentEditeTheme
        // later reads this value and adds applied types to it.
        MmkvUtils.putStringValue("data_edit_theme_place_holder_key", "")
        applyStateLister.onStateChanged(true)
    }

    /**
     * The temp directory is always wiped first. Without ZalviDor, the whole current directory is
     * copied into it. With ZalviDor, nothing from the current directory is copied: template files are
     * saved for type 3, the listed files are removed, and the description XML is copied only when
     * onlySaveCurrent is false.
     */
    public fun prepareEditerThemeFiles(isZalviDor:Boolean,onlySaveCurrent:Boolean) {
        val currentDir = EditThemePaths.currentEditThemeDir
        val tempDir = EditThemePaths.tempEditThemeDir

        // 删除之前的temp编辑目录，并创建新的
        val editerThemeDir = File(tempDir)
        ApplyThemeUtils.rmFile(editerThemeDir)
        EditThemeFileUtils2.createEditerThemeDirectory(tempDir)

        if (!isZalviDor) {
            val contentDir = currentDir
            EditThemeFileUtils2.copyEditerThemeFile(contentDir,tempDir)
        } else {
            // The global template is loaded with true here, while processGlobalOriginTemplate
            // loads it with false.
            val templateProvider= ResAtomizationFileManager.getGlobalTemplate(true)

            // This bean exists only to carry templateType 3 into saveAtomizationFiles; it holds no
            // wallpaper info.
            val wallpaperLockBits = EditThemeRelateItemBean()
            wallpaperLockBits.templateType = 3
            ResAtomizationFileManager.saveAtomizationFiles(templateProvider, wallpaperLockBits, -1, "", true,true)

            // Deletes every file path stored in the template's self data. A failure on one file is
            // logged and the loop continues with the next path.
            for (selfTemplateData in templateProvider.selfTemplateData) {
                for (value in selfTemplateData.value.entries){
                    val filePath = value.value
                    try {
                        LogUtils.i(TAG, "getEditThemeByGlobalTemplate: delete zalvidor globaltemplate" + filePath)
                        val file = File(filePath)
                        if (file.exists()) {
                            file.delete()
                        }
                    }catch (e: Exception){
                        n_2.w("getEditThemeByGlobalTemplate: delete erroor: ", e, TAG)
                    }
                }
            }

            // The type-103 file is removed from the current content directory, not from the temp
            // directory.
            val paths = FileCacheManager.getRelateSubPath(103)
            val zalvidorPaperFile = File(EditThemePaths.currentEditContentDir, paths)
            LogUtils.i(TAG,"getEditThemeByGlobalTemplate: delete zalvidorPaperFile " + zalvidorPaperFile.absolutePath)
            if (zalvidorPaperFile.exists()) {
                LogUtils.i(TAG,"getEditThemeByGlobalTemplate: delete zalvidorPaperFile")
                zalvidorPaperFile.delete()
            }

            if (!onlySaveCurrent) {
                val currentDescriptionXml = EditThemePaths.currentDescriptionXml
                val tempDescriptionXml = EditThemePaths.tempDescriptionXml
                EditThemeFileUtils2.copyEditerThemeFile(currentDescriptionXml,tempDescriptionXml)

            }

        }

    }


    /**
     * Passes each type's template map to modifyTemplates as not yet applied, in the map's
     * insertion order.
     */
    fun applyPlainTemplates(
        beanHashMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>,
        editThemeInfo: EditThemeInfo?,
    ) {
        for (entry in beanHashMap){
            modifyTemplates(entry.key,entry.value,false, editThemeInfo)
        }
    }



    /**
     * Passes each type's template map to modifyTemplates as already applied. Both save methods
     * feed it the map built by buildDesktopTemplateMap.
     */
    fun applyAppliedTemplates(
        beanHashMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>, editThemeInfo: EditThemeInfo?
    ) {

        for (entry in beanHashMap) {
            modifyTemplates(entry.key, entry.value, true, editThemeInfo)
        }
    }

    /**
     * For each template key in applyMap, builds a provider for the bean through
     * processSingleTemplate and passes it to modifyAtomizationFiles. When applyHasApply is false,
     * the bean itself goes with it; when it is true, the provider built for the bean's source type
     * goes instead. Both maps are created new on each call, so providers are never shared between
     * calls or types.
     */
    fun modifyTemplates(
        modifyType: Int,
        applyMap: LinkedHashMap<Int, EditThemeRelateItemBean>,
        applyHasApply: Boolean,
        editThemeInfo: EditThemeInfo?
    ) {
        // templates of already applied resources, keyed by source type
        val appliedTemplateMap = LinkedHashMap<Int,TemplateProvider>()

        // templates of the beans to apply, keyed by template type
        val templateMap = LinkedHashMap<Int,TemplateProvider>()
        for ((templateType, editBean) in applyMap) {
            var applyBean: Any? = editBean
            // Template 2 maps to source 2. Template 3 maps to source 1 when isDesktopFollow is 0,
            // and to 3 otherwise, including when the info is null. Any other template key maps to
            // source 1.
            val sourceType = when (templateType) {
                2 -> 2
                3 -> if (editThemeInfo?.isDesktopFollow == 0) 1 else 3
                else -> 1
            }

            // For plain beans of type 113 or 109, an applyType of 2 or 3 is rewritten when
            // isAODFollow is 0 and bit 0x10 of supportApplyType is set: 2 becomes 64 and 3 becomes
            // 4. For example, a supportApplyType of 0x13 has the bit set. The change is made on
            // the wallpaper info held by the bean itself.
            if ((modifyType == 113 || modifyType == 109) && !applyHasApply) {
                val unlockstylebean = editBean.themeWallpaperInfo
                if (unlockstylebean != null) {
                    val applyType = unlockstylebean.applyType
                    if (applyType == 3 || applyType == 2) {
                        val aodNotFollow = editThemeInfo?.isAODFollow == 0
                        val supportFollow = (unlockstylebean.supportApplyType and 0x10) == 16
                        if (aodNotFollow && supportFollow) {
                            if (unlockstylebean.applyType == 2) {
                                unlockstylebean.applyType = 64
                            } else {
                                unlockstylebean.applyType = 4
                            }
                        }
                    }
                }
            }

            if (applyHasApply) {
                EditerPaperManager.processHasApplyedSingleTemplate(editBean, sourceType, appliedTemplateMap)
            }
            EditerPaperManager.processSingleTemplate(editBean, templateType, templateMap, -1, "", true, true)
            if (applyHasApply) {
                // appliedTemplateMap.get returns null when processHasApplyedSingleTemplate stored
                // nothing under this source type, and that null is then passed on.
                applyBean = appliedTemplateMap[sourceType]
            }

            // Requires processSingleTemplate to have stored a provider under templateType; the !!
            // throws when none is stored.
            ResAtomizationFileManager.modifyAtomizationFiles(modifyType, templateMap[templateType]!!, applyBean, templateType, editThemeInfo)
        }
    }

    /**
     * Returns at once for a null bean. Otherwise, for each entry of the global template's
     * atomization file types, it maps every source type to a full path and saves the result as the
     * template's self data. A freshly loaded global template then has the bean's atomization files
     * saved and is modified using the first template.
     */
    public fun processGlobalOriginTemplate(applyBean: EditThemeRelateItemBean?){
        if (applyBean == null) {
            return
        }
        val selficonData = ResAtomizationFileManager.getGlobalTemplate(false)
        //修改资源模板的source位置
        val sourcePath = FileCacheManager.getDefaultFramePathById(applyBean.templateType)
        val sourceContentPath = EditThemePaths.currentEditContentDir + FileCacheManager().getRelativeUserCustomParentPath(applyBean.themeWallpaperInfo, true) + "/"
        val selfTemplateDataInfo = ResAtomizationFileManager.getAtomizationFileTypes(selficonData, applyBean)
        val resultMap = LinkedHashMap<Int,LinkedHashMap<Int,String>>()
        for (entry in selfTemplateDataInfo) {
            val value = entry.value
            val selfTemplateDataInfoMap = LinkedHashMap<Int,String>()
            for (sourceType in value) {
                val pair = EditThemeFileUtils.getRelateSubPath(sourceType, 2, false, false)
                // When getRelateSubPath returns 1 as its first value, the path goes under the
                // current content directory plus the bean's user-custom parent; otherwise it goes
                // under the default frame path. For example, first 1 with second "x/y" gives the
                // content path, the parent, "/" and then "x/y".
                val target = ((if (pair.first == 1) sourceContentPath else sourcePath) + pair.second)
                selfTemplateDataInfoMap[sourceType] = target
            }
            resultMap[entry.key] = selfTemplateDataInfoMap

        }

        selficonData.saveSelfTemplateData(resultMap)
        LogUtils.i(TAG, "processGlobalOriginTemplate resultMap: " + resultMap)


        val atomizationTemplate = ResAtomizationFileManager.getGlobalTemplate( false)
        ResAtomizationFileManager.saveAtomizationFiles(
            atomizationTemplate,
            applyBean,
            -1, "", true,true
        )
        ResAtomizationFileManager.modifyAtomizationFiles(
            -1,
            atomizationTemplate,
            selficonData, -1
        )
    }

    /**
     * The main info comes from the saved JSON when that file exists; otherwise it comes from the
     * default frame for the bean's template type, at index 1. The second-screen info is loaded
     * only on fold devices (index 2) and the landscape info only on pads (index 3); on other
     * devices each is null. A null unlockItem passes a null template type to
     * getDefaultFramePathById.
     */
    public fun loadEditThemeInfos(unlockItem:EditThemeRelateItemBean?):ThemeInfos{
        val main = if(!ThemeFileUtils.isFileExists(EditThemeConstants.editThemeJsonPath)){
            loadEditThemeInfoByType(1,FileCacheManager.getDefaultFramePathById(unlockItem?.templateType))
        }else{
            loadEditThemeInfoByPath(EditThemeConstants.editThemeJsonPath!!)
        }
        val second = if (CommonUtils2.getInstance().isFold){
            if(!ThemeFileUtils.isFileExists(EditThemeConstants.editThemeSecondJsonPath)){
                loadEditThemeInfoByType(2,FileCacheManager.getDefaultFramePathById(unlockItem?.templateType))
            }else{
                loadEditThemeInfoByPath(EditThemeConstants.editThemeSecondJsonPath!!)
            }
        }else{
            null
        }
        val land =  if (CommonUtils2.getInstance().isPad) {
            if(!ThemeFileUtils.isFileExists(EditThemeConstants.editThemeLandJsonPath)){
                loadEditThemeInfoByType(3,FileCacheManager.getDefaultFramePathById(unlockItem?.templateType))
            }else{
                loadEditThemeInfoByPath(EditThemeConstants.editThemeLandJsonPath!!)
            }
        } else {
            null
        }

        return ThemeInfos(main as EditThemeInfo?, second as EditThemeInfo?, land as EditThemeInfo?)
    }
    /**
     * Parses the frame info string for the given index. The safe cast yields null when the parsed
     * object is not an EditThemeInfo.
     */
    public fun loadEditThemeInfoByType(types:Int,menuFilePath:String) : EditThemeInfo?{

        return ObjectConventer.fromJson(FileCacheManager.getFrameRelateInfoString(menuFilePath,types),EditThemeInfo::class) as? EditThemeInfo

    }

    /**
     * Same parse as loadEditThemeInfoByType, but it reads a saved JSON path instead of a frame
     * index.
     */
    public fun loadEditThemeInfoByPath(editThemePath:String):EditThemeInfo?{


        return ObjectConventer.fromJson(FileCacheManager.getFrameRelateInfoString(editThemePath),EditThemeInfo::class) as? EditThemeInfo
    }

    /**
     * Builds the already-applied template map from the current beans of supported types that are
     * not being applied; the result goes to applyAppliedTemplates. It returns an empty map when
     * hasApplyTouchFollow is false or editThemeInfo is null. Types with no current bean are
     * skipped, and only beans whose own type is 110 or 109 produce entries.
     */
    fun buildDesktopTemplateMap(
        realApplyTypes: ArrayList<Int>,
        currentPairHashMap: HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>>,
        hasApplyTouchFollow: Boolean,
        editThemeInfo: EditThemeInfo?
    ): LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>> {
        val result = LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>()
        if (!hasApplyTouchFollow || editThemeInfo == null) {
            return result
        }
        for (type in getEditeThemeSupportTypes()) {
            if (realApplyTypes.contains(type)) {
                continue
            }
            val item = currentPairHashMap[type]
            val bean  = item?.second ?: continue
            // The result key comes from bean.type, not from the loop type.
            when (bean.type) {
                110 -> {
                    val map = LinkedHashMap<Int, EditThemeRelateItemBean>()
                    map[1] = bean
                    result[110] = map
                }

                109 -> {
                    val map = LinkedHashMap<Int, EditThemeRelateItemBean>()
                    // isDesktopFollow 0, 3 or 4 puts the current bean under key 3. It also adds a
                    // key-2 bean rebuilt from info string 281 of the current edit directory when
                    // that string is not empty. Any other value puts the current bean under key 2.
                    when (editThemeInfo.isDesktopFollow) {
                        4, 3, 0 -> {
                            map[3] = bean
                            val themeWallpaperInfo = bean.themeWallpaperInfo
                            // An effectType of 3 changes the type to 9 on the wallpaper info the
                            // current bean holds, not on a copy made here.
                            if (themeWallpaperInfo != null && themeWallpaperInfo.effectType == 3) {
                                themeWallpaperInfo.type = 9
                            }
                            val themeInfoStringInUse = FileCacheManager.getRelateInfoString(EditThemePaths.currentEditThemeDir, 281)

                            if (!TextUtils.isEmpty(themeInfoStringInUse)) {
                                val useInfo = GsonUtil.json2Bean(
                                    themeInfoStringInUse,
                                    ThemeWallpaperInfoInUse::class.java
                                )
                                val desktopBean = EditThemeRelateItemBean()
                                desktopBean.useResSubType =  EditThemePaths.editThemeVersion
                                desktopBean.applyScene = 9
                                desktopBean.templateType = useInfo.customConvertInfo.customSubType
                                desktopBean.themeWallpaperInfo = useInfo
                                desktopBean.type = 109
                                map[2] = desktopBean
                            }

                        }

                        else -> {
                            map[2] = bean
                        }
                    }
                    result[109] = map
                }

            }
        }
        return result
    }


    /**
     * Rebuilds the current edit theme: it prepares the temp directory, applies the templates and
     * follow states, writes the JSON files, renames temp onto the current path, updates the stored
     * flags, and finally calls the listener with true.
     */
    override fun saveInCurrentEditeTheme(
        context: Context,
        realApplyTypes: ArrayList<Int>,
        beanHashMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>,
        currentPairHashMap: HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>>,
        applyStateLister: ApplyStateListener
    ) {

        LogUtils.d(TAG, "saveInCurrentEditeTheme start ")
        val start = System.currentTimeMillis()

        val pair = findUnlockPair(beanHashMap)

        var unlockItem = pair.first

        // In this fallback, pair.second stays false. The non-ZalviDor file preparation runs, and
        // processGlobalOriginTemplate is skipped even though unlockItem is now set.
        if (unlockItem == null) {
            LogUtils.e(TAG, "saveInCurrentEditeTheme unlockItem is null,get from currentMap")
            unlockItem = currentPairHashMap[113]?.second
            val themeWallpaperInfo = unlockItem?.themeWallpaperInfo
            LogUtils.d(TAG, "Remediation check: unlockItem=$unlockItem, themeWallpaperInfo=$themeWallpaperInfo, type=${themeWallpaperInfo?.type}, subType=${themeWallpaperInfo?.subType}, isZalviDorWallpaper=${themeWallpaperInfo?.isZalviDorWallpaper()}, supportZalviDorEditerTheme=${ThemeUtils.supportZalviDorEditerTheme()}")
            if (unlockItem != null) {
                if (unlockItem.themeWallpaperInfo?.isZalviDorWallpaper() == true &&
                    !ThemeUtils.supportZalviDorEditerTheme()) {
                    // Changes the bean held in currentPairHashMap, not a copy. This happens only
                    // for a ZalviDor wallpaper on a device without ZalviDor editor-theme support.
                    unlockItem.templateType = 3
                    LogUtils.d(TAG, "Remediation executed: templateType set to TEMPLE_ZALVIDOR=3")
                } else {
                    LogUtils.e(TAG, "Remediation condition NOT satisfied! isZalviDorWallpaper=${unlockItem.themeWallpaperInfo?.isZalviDorWallpaper()}")
                }
            }
        }



        // Taken from findUnlockPair before the fallback above, so a bean recovered from
        // currentPairHashMap does not turn this flag on.
        val hasApplyTouchFollow = pair.second

        // The info objects load from the possibly recovered bean, so the fallback affects which
        // default frame is used.
        val data = loadEditThemeInfos(unlockItem)

        var editThemeInfo = data.main
        var editThemeInfo2 = data.second
        var editThemeInfo3 = data.land




        // onlySaveCurrent is false here, so the ZalviDor path also copies the description XML.
        prepareEditerThemeFiles(pair.second,false)


        val dumpHelper = KeyguardThumbExporter
        // The returned latch is awaited only after all template work below is done, so the export
        // can proceed meanwhile. When the latch is null, no wait happens.
        val countLatch = dumpHelper.thumbNailDumpInit(context, beanHashMap,currentPairHashMap)

        // Here the flag is cleared only when type 113 is among the beans; saveInHistoryEditeTheme
        // clears it whenever it is set.
        if (BackupAndRestoreHelper.tryUseFlag && beanHashMap.containsKey(113)) {
            BackupAndRestoreHelper.tryUseFlag = false
        }



        val beanHashMapPlaceHolder = buildDesktopTemplateMap(
            realApplyTypes,
            currentPairHashMap,
            hasApplyTouchFollow,
            editThemeInfo
        )
        // Applied templates run before updateFollowStates, so modifyTemplates sees the follow
        // values loaded from JSON; the plain templates below see the updated ones.
        applyAppliedTemplates(beanHashMapPlaceHolder,editThemeInfo)



       updateFollowStates(
            realApplyTypes,
            beanHashMap,
            currentPairHashMap,
            editThemeInfo,
            editThemeInfo2,
            editThemeInfo3
        )

        applyPlainTemplates(beanHashMap,editThemeInfo)


        var isAwaitSucc = false
        countLatch?.let { latch ->
            isAwaitSucc = latch.await((latch.count) * 2000 * 2, TimeUnit.MILLISECONDS)
            LogUtils.w(TAG, "saveInHistoryEditeTheme thumbNailDumpInit await: $isAwaitSucc, count: ${latch.count}")
            //释放内存
            dumpHelper.releasePlugin()
        }

        if (hasApplyTouchFollow) {
            processGlobalOriginTemplate(unlockItem)
        }


        //json配置文件写入磁盘
        saveEditThemeJsonFiles(editThemeInfo, editThemeInfo2, editThemeInfo3)
        val editerThemeDir = File(EditThemePaths.tempEditThemeDir)
        // The rename happens after the JSON files are written, so those writes come before the
        // temp directory moves onto the current path.
        ThemeFileUtils.rename(editerThemeDir, File(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH))
        if (realApplyTypes.contains(113)) {
            // The uid is read from the description XML of the current directory after the rename.
            // For example, "3000" stores true, and a missing uid stores false.
            val data_uid = DefaultThemeXmlParser.parse(EditThemePaths.currentEditThemeDir, "description.xml", "uid")
            // The ZalviDor wallpaper-change flag is rewritten only when 113 is applied; otherwise the
            // stored flag is left as it was. A uid that is not numeric makes toInt throw.
            if (data_uid != null && data_uid.toInt() == 3000) {
                LogUtils.i(TAG, "need mark zalvidor theme and change lockwallpaper")
                MmkvUtils.putBooleanValue("data_zalvidor_changewallpaper_key", true)
            } else {
                MmkvUtils.putBooleanValue("data_zalvidor_changewallpaper_key", false)
            }
        }

        // save place holder flag to sp
        var placeHolderStateJson = JSONObject()
        // Adds each applied type as a key mapped to an empty string and keeps the keys already
        // stored. For example, a stored {"109":""} with types [113] becomes {"109":"","113":""}. A
        // stored value that is not valid JSON makes the JSONObject constructor throw.
        val placeHolderState = MmkvUtils.getStringValue("data_edit_theme_place_holder_key", "")
        if (!placeHolderState.isNullOrEmpty()) {
            placeHolderStateJson = JSONObject(placeHolderState)
        }
        realApplyTypes.forEach { item -> placeHolderStateJson.put(item.toString(), "") }
        MmkvUtils.putStringValue("data_edit_theme_place_holder_key",placeHolderStateJson.toString())

        LogUtils.d(TAG, "saveInCurrentEditeTheme end " +(System.currentTimeMillis() - start) + " ")
        applyStateLister.onStateChanged(true)
    }

    /**
     * Runs the same pipeline as saveInCurrentEditeTheme, without the fallback for a missing
     * type-113 bean. Instead of renaming temp onto current, it creates a DB entry when
     * saveOnLineTheme is true, or otherwise hands the temp directory to
     * LocalEditThemeManagerService. It returns true on every path, so callers learn the outcome
     * only through finishListener.
     */
    override fun saveInHistoryEditeTheme(
        context: Context,
        realApplyTypes: ArrayList<Int>,
        needApplyResBeanMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>,
        currentPairHashMap: HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>>,
        saveOnLineTheme: Boolean,
        finishListener: ApplyStateListener
    ): Boolean {
        LogUtils.d(TAG, "saveInHistoryEditeTheme start")
        val pair = findUnlockPair(needApplyResBeanMap)


        val unlockItem = pair.first

        val data = loadEditThemeInfos(unlockItem)

        var editThemeInfo: EditThemeInfo? = data.main
        var editThemeInfo2: EditThemeInfo? = data.second
        var editThemeInfo3: EditThemeInfo? = data.land
        val needZalviDorPaper = pair.second


        // Passing saveOnLineTheme as onlySaveCurrent skips copying the description XML in the
        // ZalviDor path.
        prepareEditerThemeFiles(needZalviDorPaper,saveOnLineTheme)

        val dumpHelper = KeyguardThumbExporter
        val countLatch = dumpHelper.thumbNailDumpInit(context,needApplyResBeanMap,currentPairHashMap)
        // Cleared whenever it is set, whichever types are being saved.
        if (BackupAndRestoreHelper.tryUseFlag) {
            BackupAndRestoreHelper.tryUseFlag = false
        }

        val beanHashMapPlaceHolder = buildDesktopTemplateMap(
            realApplyTypes,
            currentPairHashMap,
            needZalviDorPaper,
            editThemeInfo
        )
        // When 109 is applied but its beans lack key 2, a key-2 bean is built from info string 281
        // of the current edit directory. The 109 entry is created first if buildDesktopTemplateMap
        // left none, as happens whenever needZalviDorPaper is false.
        if (realApplyTypes.contains(109)) {
            val desktopTemplateBeans = needApplyResBeanMap[109]
            if (desktopTemplateBeans != null && !desktopTemplateBeans.containsKey(2)) {
                val currentUseTheme = FileCacheManager.getRelateInfoString(EditThemePaths.currentEditThemeDir, 281)
                if (!TextUtils.isEmpty(currentUseTheme)) {
                    val useInfo = GsonUtil.json2Bean(
                        currentUseTheme,
                        ThemeWallpaperInfoInUse::class.java
                    )
                    if (useInfo != null) {
                        val desktopDoubleBean = beanHashMapPlaceHolder.getOrPut(109) { LinkedHashMap() }
                        val desktopBean = EditThemeRelateItemBean()

                        desktopBean.templateType = useInfo.customConvertInfo.customSubType
                        desktopBean.themeWallpaperInfo = useInfo
                        desktopBean.type = 109

                        desktopDoubleBean[2] =
                            desktopBean
                    }
                }
            }
        }

        //更新xml配置
        applyAppliedTemplates(beanHashMapPlaceHolder, editThemeInfo)


        updateFollowStates(
            realApplyTypes,
            needApplyResBeanMap,
            currentPairHashMap,
            editThemeInfo,
            editThemeInfo2,
            editThemeInfo3
        )
        //处理非应用模板
        applyPlainTemplates(needApplyResBeanMap,editThemeInfo)


        var isAwaitSucc = false
        countLatch?.let { latch ->
            isAwaitSucc = latch.await((latch.count) * 2000 * 2, TimeUnit.MILLISECONDS)
            LogUtils.w(TAG, "saveInHistoryEditeTheme thumbNailDumpInit await: $isAwaitSucc, count: ${latch.count}")
            //释放内存
            dumpHelper.releasePlugin()
        }



        if (needZalviDorPaper) {
            processGlobalOriginTemplate(unlockItem)
        }
        saveEditThemeJsonFiles(editThemeInfo,editThemeInfo2,editThemeInfo3)
        //save to db
        if(saveOnLineTheme){
            // The callback receives this service and the listener. The secure setting below is
            // written once createEditeThemeDB returns.
            val callback = CreateThemeCallback(this, finishListener)
            ThemeEditerApplyManager.createEditeThemeDB(ThemeApp.getInstance(), null, false, callback)

            Settings.Secure.putInt(
                ThemeApp.getInstance().contentResolver,
                "apply_theme_type",
                1
            )
        }else{
            try {
                // A missing service, or any exception from the lookup or the update, is reported
                // to finishListener as false.
                val editThemeService = RouteNavigator.getService(LocalEditThemeManagerService::class.java)
                if (editThemeService != null) {
                    val callback = UpdateThemeCallback(this, finishListener)
                    editThemeService.updateEditTheme(EditThemePaths.tempEditThemeDir, callback)
                } else {
                    LogUtils.e(TAG, "EditThemeService is null")
                    finishListener.onStateChanged(false)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "Exception in updateEditTheme: ${e.message}")
                finishListener.onStateChanged(false)
            }
        }

        return true
    }

    /**
     * Writes each info's JSON to its own path. A null info yields null JSON, which is still passed
     * to saveJsonToFile.
     */
    public fun saveEditThemeJsonFiles(editThemeInfo: EditThemeInfo?,editThemeInfo2: EditThemeInfo?,editThemeInfo3: EditThemeInfo?) {
        val json1 = editThemeInfo?.toJson()
        EditThemeFileUtils2.saveJsonToFile(json1,EditThemePaths.editThemeJsonPath)
        val json2 = editThemeInfo2?.toJson()
        EditThemeFileUtils2.saveJsonToFile(json2,EditThemePaths.editThemeSecondJsonPath)

        val json3 = editThemeInfo3?.toJson()
        EditThemeFileUtils2.saveJsonToFile(json3,EditThemePaths.editThemeLandJsonPath)

    }
    /**
     * Writes one desktop follow value to the main info and to whichever of the other two infos is
     * non-null.
     */
    public fun setDesktopFollowAll(
        value: Int,
        editThemeInfo: EditThemeInfo,
        editThemeInfo2: EditThemeInfo?,
        editThemeInfo3: EditThemeInfo?
    ) {
        editThemeInfo.isDesktopFollow = value
        editThemeInfo2?.isDesktopFollow = value
        editThemeInfo3?.isDesktopFollow = value
    }

    override fun releaseDumpGLBitmap() {

        CenterRectHelper.releaseDumpGLBitmap()

    }


    /**
     * Returns true only when both files exist and the MD5 hashes of their contents are equal. If
     * either file is missing the result is false, even when both are missing.
     */
    override fun wallpaperFileIsSame(path1: String?, path2: String?): Boolean {
        if(ThemeFileUtils.isFileExists(path1)&& ThemeFileUtils.isFileExists(path2)){
            return TextUtils.equals(
                FileCacheManager().generateMd5HashOfFileContents(path1),
                FileCacheManager().generateMd5HashOfFileContents(path2))
        }
        return false
    }

    /**
     * This list sets both the types that are checked and their order, and updateFollowStates
     * depends on that order.
     */
    fun getEditeThemeSupportTypes(): List<Int> {
        return PreviewTypeConverter.editeThemeSupportTypes
    }

    /**
     * Forwards to KeyguardThumbExporter, which builds the thumbnail with defaultColor passed
     * through.
     */
    override fun getWallpaperThumbBitmap(context: Context, themeWallpaperInfo: ThemeWallpaperInfo, defaultColor: Int): ImageLoadUtils.ImageLoadInfo?{
     return KeyguardThumbExporter.getWallpaperThumbBitmap(context,themeWallpaperInfo,defaultColor)

    }

    companion object {
        const val DEFAULT_SUPPORT_TYPE = 0
        private const val TAG = "EditThemeAbilityServiceImpl"
    }

}
