/*
 * Applies a theme built in the editor and decides how its placeholders are saved. doApply stores
 * the params and caller code in shared fields, gathers sub-tasks, and passes live wallpaper engine
 * status to a ThemeApplyTask2 callback. postApplyTasks and doApplyInner post install or apply
 * runnables to the work thread. checkAndApply turns an add-or-update response into doReallyApply,
 * which fills the shared applyInfo, calls ApplyService and reports statistics.
 * getSaveTypeByCurrentScene and isPlaceHolderToAdd walk EditThemeState.placeHolderMap with the
 * same per-placeholder rules, and saveGlobalTemplateFile writes the global template contents and
 * sets permissions on the temp edit theme directory.
 */
package themeeditor.apply

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.relate.EditThemeConstants
import app.report.Reporter
import app.service.RouteNavigator
import app.template.ResAtomizationFileManager
import app.template.SelfTemplateHolder
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.VerifyWallpaperStateHelper
import app.zalvidor.params.ZalvidorApplyParams
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.individualize.service.LocalEditThemeManagerService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.services.commercialize.AccountExService
import com.evmerel.theme.services.commercialize.AccountService
import com.evmerel.theme.apply.ApplyService
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.tryuse.TryUseUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.entrance.PreviewClickListener
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.reslist.SwitchTaskRunnable
import app.ixtavo.IxtaVoClientCallback
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.ITemplateInfo
import com.evmerel.theme.themeEditer.bean.ObjectConventer
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.DisassembleApplyUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.ThemeXmlParser
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.utils.notifyZalvidorWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import ffpm.FFPMHelper
import org.json.JSONObject
import java.io.File
import java.util.concurrent.CountDownLatch
import wallpaper2.MiscHelpers

object ThemeEditerApplyManager {
    /**
     * Params of the apply in progress, replaced on each doApply call that gets past its null
     * check. Several methods here read this field instead of taking params as an argument, so they
     * see whichever session called doApply last.
     */
    var currentParams: ThemeEditerParams? = null
    /**
     * Set by doApply just before the ThemeApplyTask2 callback is built; it stays 0 until the first
     * doApply that finds sub-tasks.
     */
    var applyStartTime: Long = 0
    /**
     * Change flags reported by doReallyApply and then reset to false there, so each flag covers a
     * single apply. aodChanged is raised only through updateAodChanged, which never lowers it.
     */
    var aodChanged = false
    var lockWallpaperChanged = false
    var deskWallpaperChanged = false
    /**
     * One instance shared by every apply; doReallyApply overwrites its fields each time, and
     * changeZalviDorScene reads what the last apply left in it.
     */
    private val applyInfo = ZalvidorApplyParams()

    /**
     * Caller code given to doApply; -1 until the first doApply. doReallyApply maps it to the
     * reported apply source.
     */
    var mFrom = -1
    /** The resource whose apply opened the editor; null when none. */
    var applyResInfo: ThemeItem? = null
    /**
     * Save type returned by getSaveTypeByCurrentScene when every needed placeholder can be saved,
     * and the default when no placeholder is needed and no existing saved theme directory is
     * found.
     */
    val ADD_EDIT_THEME_TYPE = 1
    /**
     * Returned when no placeholder is needed, the temp description file exists and the directory
     * for its resId already exists.
     */
    val UPDATE_EDIT_THEME_TYPE = 2
    /**
     * Returned when some needed placeholder cannot be saved, when paper-not-edit status is set, or
     * when the AOD slot rules reject the current AOD.
     */
    val CHANGE_CURRENT_EDIT_THEME_TYPE = 0

    /**
     * 获取资源对应的 isDeepOpened 值
     * @param wallpaperInfoString 资源对应的信息
     * @param to 屏幕类型
     */
    private fun getDeepOpenedValue(wallpaperInfoString: String, params: ThemeEditerParams?, to: Int): Int {

        // Reads the edit info for the requested screen (1001, 1002 or 1003 as passed by
        // syncDeepInfoToList). Without params or edit info the state stays null and the method
        // returns 1.
        val editThemeInfo = params?.editThemeItem?.getEditThemeInfo(to)
        var state = editThemeInfo?.isDeepOpened

        // The JSON string is the same wallpaper extra that syncDeepInfoToList later rewrites; it
        // is parsed here only to read its custom convert subtype.
        val wallpaperInfo: ThemeWallpaperInfo = GsonUtil.json2Bean(wallpaperInfoString, ThemeWallpaperInfo::class.java)
        val customConvertInfo = wallpaperInfo.customConvertInfo
        // For subtype 8001 the stored value is overridden to 1 when the swap state reports inner
        // static state 2. Example: isDeepOpened 0, subtype 8001, static state 2 gives 1; the same
        // info with static state 1 returns 0.
        if (customConvertInfo.customSubType == 8001 && editThemeInfo != null) {
            val canSwapDeepOpened = editThemeInfo.deepOpenedCanSwapState
            if(canSwapDeepOpened != null && canSwapDeepOpened.wallpaperInnerStaticState == 2) {
                state = 1
            }
        }
        return state?:1
    }

    /**
     * 非编辑场景进入时，切换悦图壁纸的应用场景
     */
    fun changeZalviDorScene(list: ArrayList<ThemeItem>?) {
        // Acts only when the previous doReallyApply marked the theme as a ZalviDor editor
        // template; otherwise nothing happens.
        if (applyInfo.isZalvidorEditerTheme) {
            if (list != null && !list.isEmpty()) {
                // A wallpaper item (category 32) that already carries main lock wallpaper info
                // means the caller provides its own lock wallpaper, so the scene is left
                // unchanged.
                val lockWallpaperItem = list.firstOrNull {
                    it.category == 32 && !it.getExtraParams("extraParamMainLockWallpaper").isNullOrEmpty()
                }
                if (lockWallpaperItem != null) {
                    return
                }
            }
            ThemeLog.i(TAG, "changeZalviDorScene from outer to APPLY_SCENE_EDITE_THEME")
            // Looks up paper info 102 from the current params. Notification happens only when
            // wallpaper info 4 is an in-use entry whose apply scene is not 9 and lock info 1 is
            // also in use; the lock info is sent with the ZalviDor edit data saved by the last
            // apply.
            val paperInfo = currentParams?.editThemeItem?.getPaperInfo(102)
            if (paperInfo != null) {
                val wallpaperInfo = paperInfo.getWallpaperInfo(4)
                if (wallpaperInfo is ThemeWallpaperInfoInUse && wallpaperInfo.applyScene != 9) {
                    val lockWallpaperInfo = paperInfo.getWallpaperInfo(1)
                    if (lockWallpaperInfo is ThemeWallpaperInfoInUse) {
                        notifyZalvidorWallpaperInfo(lockWallpaperInfo, true, applyInfo.zalvidorEditData)
                    }
                }
            }
        }
    }

    /**
     * 本地编辑主题添加或更新完成后，根据返回结果执行应用
     */
    fun checkAndApply(context: Context?, list: ArrayList<ThemeItem>?, response: String?, resId: String?) {
        ThemeLog.i(TAG, "add or update LocalEditTheme onResponse: $response, resId: $resId")
        // A null or empty response skips the item build and only dismisses the progress dialog and
        // shows the failure toast; unlike the error branch below, it sends no FFPM report.
        if (!TextUtils.isEmpty(response)) {
            // The item mirrors the one createEditeThemeDB registers: category 105, edit type 1,
            // the temp edit theme directory as its path, and the given resId and related items.
            val item = ThemeItem()
            if (list != null) {
                item.setRelatedResItems(list)
            }
            item.setCategory(105)
            item.setPath(EditThemePaths.tempEditThemeDir)
            item.setEditType(1)
            item.setResId(resId)
            // Only a JSON body whose "msg" equals "success" leads to the real apply; any other
            // message counts as a failure. A body that is not JSON makes the JSONObject
            // constructor throw JSONException before either branch runs.
            if (TextUtils.equals(JSONObject(response).optString("msg"), "success")) {
                doReallyApply(context, item)
            } else {
                ThemeLog.e(TAG, "add or update LocalEditTheme error\uff0capply fail")
                TaskDialogManager.dismissProgressDialog()
                ToastUtils.showApplyFailedToast()
                val reportInfos = ArrayList<String>()
                reportInfos.add("add or update LocalEditTheme error\uff0capply fail")
                reportInfos.add("theme info: $item")
                // The failure report carries the message and the item's string form as its detail
                // entries.
                FFPMHelper.getInstance().reportFFPMData("10003_63", 3, 1, reportInfos)
            }
        } else {
            ThemeLog.e(TAG, "add or update LocalEditTheme error,response is empty")
            TaskDialogManager.dismissProgressDialog()
            ToastUtils.showApplyFailedToast()
        }
    }

    /**
     * Failure path with no report: closes the progress dialog and shows the apply-failed toast.
     */
    fun doApplyFail() {
        TaskDialogManager.dismissProgressDialog()
        ToastUtils.showApplyFailedToast()
    }

    fun doApplyInner(context: Context?, hashMap: HashMap<PreviewType, ApplyDataProvider>?, params: ThemeEditerParams?) {
        // Starts ThemeApplyTask on the work thread with an empty related-item list, the same
        // runnable postApplyTasks posts when no live wallpaper packages are given.
        ThreadManager.getInstance().postRunnableToWorkThread(
                ThemeApplyTask(
                        hashMap,
                        ArrayList<ThemeItem>(),
                        context,
                        params
                )
        )
    }

    /**
     * 保存全局模板文件，并修改编辑主题目录权限
     */
    fun saveGlobalTemplateFile(hasTemplateWallpaper: Boolean, hasClock: Boolean, context: Context?) {
        ThemeLog.d(TAG, "doApply start chmod")
        // Everything up to the chmod below needs current params; when they are null the method
        // only sets permissions on the temp edit theme directory.
        val params = currentParams
        if (params != null) {
            val globalList = params.editThemeItem.globalList
            // 保存前的模板数据
            val oldTemplateData = params.editThemeItem.globalTemplate.selfTemplateData
                    .mapValues { it.value.toMutableMap() }.toMutableMap()
            ResAtomizationFileManager.saveAtomizationFiles(params.editThemeItem.globalTemplate, null, params.startType, "", true)
            for ((screenType, templateMap) in params.editThemeItem.globalTemplate.selfTemplateData) {
                ThemeLog.d(TAG, "saveGlobalTemplateFile: map=$templateMap")
                for ((resType, content) in templateMap) {
                    // Several resource types share one info type: 4 and 17 map to 4, 5 and 16 map
                    // to 5, 6 and 18 map to 18, and any other type keeps its own value.
                    val infoType = when (resType) {
                        4, 17 -> 4
                        5, 16 -> 5
                        6, 18 -> 18
                        else -> resType
                    }
                    // Entries already stored as ITemplateInfo are used as they are. Other values
                    // are resolved by the when below, and a null result means this resource is not
                    // saved.
                    var templateInfo: Any? = globalList[screenType]?.get(infoType)
                    if (templateInfo !is ITemplateInfo) {
                        templateInfo = when {
                            // A map entry is read under the key EditerPaperManager gives for the
                            // info type. For an EditThemeInfo the result depends on the flags:
                            // neither wallpaper nor clock gives null, so nothing is saved; a
                            // template wallpaper keeps the map entry; clock alone reloads the
                            // frame info from the temp content directory.
                            templateInfo is Map<*, *> -> {
                                val mapInfo = templateInfo[EditerPaperManager.getMapKeyByInfoType(infoType)] as? ITemplateInfo
                                if (mapInfo is EditThemeInfo) {
                                    MiscHelpers.logTwoBooleans(
                                            "getApplyTemplateInfoFromMap hasTemplateWallpaper ", hasTemplateWallpaper,
                                            ",hasClock ", hasClock, TAG
                                    )
                                    if (hasTemplateWallpaper || hasClock) {
                                        if (!hasTemplateWallpaper) {
                                            // Picks the cached edit theme JSON by info type: 2
                                            // reads the second-screen file, 3 the landscape file,
                                            // any other type the main file.
                                            val fileName = when (infoType) {
                                                2 -> "edit_theme_second.json"
                                                3 -> "edit_theme_land.json"
                                                else -> "edit_theme.json"
                                            }
                                            val frameRelateInfoString = FileCacheManager.fileDirHelper.getFrameRelateInfoString(
                                                    EditThemePaths.tempContentDir + fileName
                                            )
                                            val conventer = ObjectConventer.fromJson(frameRelateInfoString, EditThemeInfo::class)
                                            if (conventer is EditThemeInfo) {
                                                // The reloaded frame info takes its three AOD follow
                                                // fields from the map entry; if parsing does not
                                                // yield an EditThemeInfo, the map entry is used
                                                // unchanged.
                                                conventer.isAODFollowType = mapInfo.isAODFollowType
                                                conventer.isAODFollow = mapInfo.isAODFollow
                                                conventer.aodType = mapInfo.aodType
                                                conventer
                                            } else {
                                                mapInfo
                                            }
                                        } else {
                                            mapInfo
                                        }
                                    } else {
                                        null
                                    }
                                } else {
                                    mapInfo
                                }
                            }
                            infoType == 1006 || infoType == 1064 || infoType == 1036 || infoType == 1015
                                    || infoType == 1044 || infoType == 1065 -> {
                                // Derives the range and mode from the screen type. Example:
                                // screenType 1002 gives range 1002 and mode 1, 1001 gives range
                                // 1001 and mode 1, and 1003 gives range 1001 and mode 2. The lock
                                // wallpaper info is then chosen by the edit info's lock focus
                                // status.
                                val screenRange = if (screenType == 1002) 1002 else 1001
                                val screenMode = if (screenType == 1001 || screenType == 1002) 1 else 2
                                val editThemeInfo = params.editThemeItem.getEditThemeInfoByScreenRange(screenRange, screenMode)
                                if (editThemeInfo != null) {
                                    params.editThemeItem.getLockPaperInfoByScreenRange(screenRange, screenMode)
                                            ?.getWallpaperInfo(editThemeInfo.lockFocusStatus)
                                } else {
                                    null
                                }
                            }
                            // For info types 13, 14 and 15 the whole edit theme item is the target
                            // passed to saveContentToFile.
                            infoType == 13 || infoType == 14 || infoType == 15 -> params.editThemeItem
                            else -> null
                        }
                    }
                    if (templateInfo != null) {
                        EditThemeFileUtils.saveContentToFile(
                                -1, screenType, resType, content, templateInfo,
                                oldTemplateData[screenType]?.get(resType), 1
                        )
                    }
                }
            }
            // With no template wallpaper, a start type 1 session removes wallpaper template files
            // left in the temp content directory. The removal is skipped when the level merge
            // feature is supported and the scene's save type is not 0.
            if (!hasTemplateWallpaper) {
                val current = currentParams
                if (current != null && current.startType == 1) {
                    if (ThemeUtils.isSupportLeverMerge() && getSaveTypeByCurrentScene(context) != 0) {
                        return
                    }
                    ThemeLog.i(TAG, "saveGlobalTemplateFile delete unapplied wallpaper template res")
                    for ((resType, subTemplates) in params.editThemeItem.globalTemplate.subTempleHashMap) {
                        // Only sub-templates for resource types 113 and 109 are scanned; every
                        // other type is skipped.
                        if (resType != 113 && resType != 109) {
                            continue
                        }
                        for ((_, subTemplate) in subTemplates) {
                            for ((_, contentMap) in (subTemplate as SelfTemplateHolder).selfTemplateData) {
                                for (path in contentMap.values) {
                                    if (!path.isNullOrEmpty()) {
                                        val contentPath = EditThemePaths.tempContentDir
                                        // Only paths under the temp content directory are deleted,
                                        // and only when the file exists, so paths pointing
                                        // elsewhere stay untouched.
                                        if (path.startsWith(contentPath) && MiscHelpers.fileExists(path)) {
                                            MiscHelpers.deleteFile(path)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs in every case, including null params and the early return above, as long as no
        // exception is thrown earlier in the method.
        ApplyThemeUtils.chmodFile(File(EditThemePaths.tempEditThemeDir))
        ThemeLog.d(TAG, "doApply end chmod")
    }

    fun setEditApplying(context: Context?, applying: Boolean) {
        // Any context other than the editor activity makes this a no-op; the applying state is
        // changed on the UI thread through ThemeEditerApplyingRunnable.
        val activity: ThemeEditerActivity? = if (context is ThemeEditerActivity) context else null
        activity?.runOnUiThread(ThemeEditerApplyingRunnable(activity, applying, 0))
    }

    fun showNotLoginDialog(context: Context?) {
        // The positive and negative button colors and the font size limit are set on the dialog
        // returned by show().
        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                .setTitle(R.string.edit_theme_pay_res_need_login_dialog_msg_os_6_0)
                .setPositiveButton(R.string.edit_theme_pay_res_need_login_dialog_go_btn) { _, _ ->
                    // The button opens the account login, through the overseas service abroad.
                    val activity = context as? Activity ?: return@setPositiveButton
                    if (DeviceTypeUtils.isOverseas()) {
                        RouteNavigator.getService(AccountExService::class.java).toVivoAccount(activity)
                    } else {
                        RouteNavigator.getService(AccountService::class.java).toVivoAccount(activity)
                    }
                }
                .setNegativeButton(R.string.cancel, null).create().show()
                .setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_blue_color))
                .setFontSizeLimitLevel(5)
    }

    fun showResDownloadNotPayedTipsDialog(context: Context?, themeItem: ThemeItem?) {
        // A null item only logs, so no dialog appears.
        if (themeItem == null) {
            ThemeLog.d(TAG, "showResDownloadNotPayedTipsDialog themeItem is null")
        } else {
            // The positive button opens the resource through PreviewClickListener with mode 1;
            // cancel just closes the dialog.
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                    .setTitle(R.string.paid_wallpaper_unavailable).setMessage(R.string.paid_wallpaper_unavailable_tips)
                    .setPositiveButton(R.string.go_to_view, PreviewClickListener(1, context, themeItem))
                    .setNegativeButton(R.string.cancel, null).create().show().setFontSizeLimitLevel(5)
                    .setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_blue_color))
                    .setNegativeButtonColor(ThemeApp.getInstance().getColor(R.color.theme_blue_color))
        }
    }

    /**
     * 将各屏壁纸的 isDeepOpened 值写入壁纸资源的额外参数
     */
    fun syncDeepInfoToList(list: ArrayList<ThemeItem>, params: ThemeEditerParams?) {
        // Only the first wallpaper item (category 32) in the list is updated. Each wallpaper extra
        // that is present is parsed, gets its isDeepOpened key replaced and is stored back as a
        // string; missing or empty extras are left out.
        val item = list.firstOrNull { it.category == 32 }
        if (item != null && item.category == 32) {
            val mainLockInfo = item.getExtraParams("extraParamMainLockWallpaper")
            if (!TextUtils.isEmpty(mainLockInfo)) {
                val jsonObject = JSONObject(mainLockInfo)
                // Main lock and main desk entries both use screen 1001 in getDeepOpenedValue; the
                // secondary entries below use 1002 and the landscape entries use 1003.
                jsonObject.put("isDeepOpened", getDeepOpenedValue(mainLockInfo, params, 1001))
                item.putExtraParams("extraParamMainLockWallpaper", jsonObject.toString())
            }
            val mainDeskInfo = item.getExtraParams("extraParamMainDeskWallpaper")
            if (!TextUtils.isEmpty(mainDeskInfo)) {
                val jsonObject = JSONObject(mainDeskInfo)
                jsonObject.put("isDeepOpened", getDeepOpenedValue(mainDeskInfo, params, 1001))
                item.putExtraParams("extraParamMainDeskWallpaper", jsonObject.toString())
            }
            // Secondary screen extras are updated only on fold devices, and the landscape extras
            // below only on pads.
            if (DeviceTypeUtils.getInstance().isFold()) {
                val secondaryLockInfo = item.getExtraParams("extraParamSecondaryLockWallpaper")
                if (!TextUtils.isEmpty(secondaryLockInfo)) {
                    val jsonObject = JSONObject(secondaryLockInfo)
                    jsonObject.put("isDeepOpened", getDeepOpenedValue(secondaryLockInfo, params, 1002))
                    item.putExtraParams("extraParamSecondaryLockWallpaper", jsonObject.toString())
                }
                val secondaryDeskInfo = item.getExtraParams("extraParamSecondaryDeskWallpaper")
                if (!TextUtils.isEmpty(secondaryDeskInfo)) {
                    val jsonObject = JSONObject(secondaryDeskInfo)
                    jsonObject.put("isDeepOpened", getDeepOpenedValue(secondaryDeskInfo, params, 1002))
                    item.putExtraParams("extraParamSecondaryDeskWallpaper", jsonObject.toString())
                }
            }
            if (DeviceTypeUtils.getInstance().isPad()) {
                val landLockInfo = item.getExtraParams("extraParamLandLockWallpaper")
                if (!TextUtils.isEmpty(landLockInfo)) {
                    val jsonObject = JSONObject(landLockInfo)
                    jsonObject.put("isDeepOpened", getDeepOpenedValue(landLockInfo, params, 1003))
                    item.putExtraParams("extraParamLandLockWallpaper", jsonObject.toString())
                }
                val landDeskInfo = item.getExtraParams("extraParamLandDeskWallpaper")
                if (!TextUtils.isEmpty(landDeskInfo)) {
                    val jsonObject = JSONObject(landDeskInfo)
                    jsonObject.put("isDeepOpened", getDeepOpenedValue(landDeskInfo, params, 1003))
                    item.putExtraParams("extraParamLandDeskWallpaper", jsonObject.toString())
                }
            }
        }
    }

    /**
     * 逐个处理所需的动态壁纸，无需处理时直接执行应用任务
     */
    private fun postApplyTasks(mContext: Context, hashMap: HashMap<String, ThemeItem>?, params: ThemeEditerParams?, view: HashMap<PreviewType, ApplyDataProvider>?) {
        // One LiveWallpaperInstallRunnable is posted per item, and all of them share a latch
        // counted to the map size. Example: a map of two packages gives a latch of 2 and two
        // runnables. The map keys are not used.
        if (null != hashMap && hashMap.size > 0) {
            val countDownLatch = CountDownLatch(hashMap.size)
            val iterator: Iterator<ThemeItem> = hashMap.values.iterator()
            while (iterator.hasNext()) {
                val themeItem: ThemeItem = iterator.next()
                ThreadManager.getInstance().postRunnableToWorkThread(
                        LiveWallpaperInstallRunnable(themeItem, countDownLatch, mContext,view, params)
                )
            }
        } else {
            // A null or empty map skips the install step and posts ThemeApplyTask directly with an
            // empty related-item list.
            ThreadManager.getInstance().postRunnableToWorkThread(
                    ThemeApplyTask(
                            view,
                            ArrayList<ThemeItem>(),
                            mContext,
                            params
                    )
            )
        }
    }

    /**
     * 根据当前场景获取保存类型
     */
    fun getSaveTypeByCurrentScene(context: Context?): Int {
        // Reads the current params rather than an argument; isPlaceHolderToAdd applies the same
        // per-placeholder rules to the params it is given.
        val curScreenEditThemeInfo = currentParams?.editThemeItem?.curScreenEditThemeInfo
        var saveType = ADD_EDIT_THEME_TYPE
        // When the paper is unedited but the loader's paper-not-edit status is false, the result
        // is ADD, unless placeholder 114 is needed while AOD follows mode 3 or 4 and AOD slot 3
        // has an id above the third-party threshold; then the result is 0.
        if (EditThemeState.paperNotEdit == true && ThemeEditerLoaderConfig.params?.paperNotEditStatus == false) {
            val aodInfo = EditThemeState.placeHolderMap.get(114)
            val isAodFestival = aodInfo == true && (isFollowAodOrDesk(curScreenEditThemeInfo?.isAODFollow))
            if ( isAodFestival ) {
                val str =
                    currentParams?.editThemeItem?.aodInfo?.getSlot(3)?.aodInfoString
                if (JSONObject(str).optInt("id") > AodFollowHelper.AOD_THIRD_THRESHOLD) {
                    return 0
                }
            }
            return saveType
        }
        // An explicit paper-not-edit status always gives 0, before any placeholder is counted.
        if (ThemeEditerLoaderConfig.params != null && ThemeEditerLoaderConfig.params!!.paperNotEditStatus) {
            return 0
        }
        var placeHolderToAddSize = 0
        var canSaveNums = 0
        // Each needed placeholder raises placeHolderToAddSize. A branch that reaches continue
        // leaves canSaveNums unchanged, while a branch that falls through adds one to canSaveNums.
        // Any placeholder other than 109, 110, 113 or 114 is counted as needed but never as
        // savable.
        for ((placeholder, needed) in EditThemeState.placeHolderMap) {
            if (needed) {
                placeHolderToAddSize++
                // 针对那些需要在注入json和预览后更新的占位，比如三方解锁、AOD壁纸，在注入时并不确定占位过后的实际情况，因此这里单独处理
                when (placeholder) {
                    109 -> {
                        // The desktop placeholder counts as savable unless desktop follow is 3 or
                        // 4 and desk wallpaper info 3 cannot be saved into the edit theme.
                        if (currentParams?.editThemeItem?.curScreenEditThemeInfo?.isDesktopFollow == 4
                            || currentParams?.editThemeItem?.curScreenEditThemeInfo?.isDesktopFollow == 3
                        ) {
                            val wallpaperInfo = currentParams?.editThemeItem?.curScreenDeskPaperInfo
                                ?.getWallpaperInfo(3)
                            if (!EditerPaperManager.wallpaperInfoCanSaveToEditTheme(wallpaperInfo)) {
                                continue
                            }
                        }
                    }
                    110 -> {
                        // The unlock placeholder counts only when unlock info exists and is not a
                        // third-party unlock style.
                        if (currentParams?.editThemeItem?.themeUnlockInfo != null ) {
                            if(currentParams?.editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                                continue
                            }
                        } else {
                            continue
                        }
                    }
                    113 -> {
                        // Placeholder 113 counts only when the current screen's edit info exists
                        // and its unlockOutStatus() is false.
                        if (curScreenEditThemeInfo != null) {
                            if( curScreenEditThemeInfo.unlockOutStatus()) {
                                continue
                            }
                        } else {
                            continue
                        }
                    }

                    114 -> {
                        // For AOD following mode 3 or 4, an AOD slot id above the threshold ends
                        // the whole method with 0. The one exception is AOD type 1 when the id
                        // equals the try-use id for type 7; that placeholder then counts as
                        // savable.
                        if (isFollowAodOrDesk(curScreenEditThemeInfo?.isAODFollow)) {
                            val str =
                                currentParams?.editThemeItem?.aodInfo?.getSlot(3)?.aodInfoString
                            val jsonObject = JSONObject(str)
                            val aodId = jsonObject.optInt("id")
                            if (aodId > AodFollowHelper.AOD_THIRD_THRESHOLD) {
                                if (curScreenEditThemeInfo != null && curScreenEditThemeInfo.aodType == 1) {
                                    val tryUseId: String = TryUseUtils.getTryUseId(context, 7)
                                    if (!TextUtils.equals(jsonObject.optString("id"), tryUseId)) {
                                        return 0
                                    }
                                } else {
                                    return 0
                                }
                            }
                        }
                    }
                    else -> {
                        continue
                    }
                }
                canSaveNums += 1
            }
        }
        // With no placeholder needed, the result is UPDATE only when the temp description file
        // exists and the directory named after the current description's resId exists; a null
        // resId uses "1" as the name. Otherwise it stays ADD.
        if (placeHolderToAddSize == 0) {
            if (ThemeFileUtils.isFileExists(EditThemePaths.tempDescriptionXml)) {
                val descriptionXml = ThemeXmlParser.parse(EditThemePaths.currentDescriptionXml)
                val modelId = if (descriptionXml?.resId == null) "1" else descriptionXml.resId
                val filePath = EditThemeConstants.novolandPath105Prefix + modelId + File.separator
                val zalvidorFile = File(filePath)
                if (zalvidorFile.exists()) {
                    saveType = UPDATE_EDIT_THEME_TYPE
                }
            }
        } else {
            // Example: placeholders 109 and 110 are needed and the unlock is a third-party style,
            // so 2 are needed but 1 is savable, and the result is 0. If both are savable, the
            // result is ADD.
            saveType = if (placeHolderToAddSize == canSaveNums) {
                ADD_EDIT_THEME_TYPE
            } else {
                CHANGE_CURRENT_EDIT_THEME_TYPE
            }
        }
        return saveType
    }

    private fun isFollowAodOrDesk(followType: Int?): Boolean {
        // Follow modes 3 and 4 are the ones that make the AOD and desktop placeholders depend on
        // the slot or desk wallpaper state.
        return followType == 3 || followType == 4
    }

    fun checkWallpaperSuc(
        context: Context,
        hashMap: HashMap<PreviewType, ApplyDataProvider>?,
        params: ThemeEditerParams,
        pkgThemeHashMap: HashMap<String, ThemeItem>?
    ) {
        val verifyWallpaperStateHelper = VerifyWallpaperStateHelper
        // Existence is checked on the current params' edit item, not on the params argument, and
        // the state check reuses that result for the same item.
        val verifyCollection = verifyWallpaperStateHelper.verifyResExist(currentParams?.editThemeItem)  // 判断是否全是有效的资源
        val current = currentParams
        if (current != null) {
            current.editThemeItem?.let {
                verifyWallpaperStateHelper.verifyResState(
                        it, false, current.startType, verifyCollection
                )
            }
        }
        // Both branches go to postApplyTasks; a null or empty package map ends in a direct
        // ThemeApplyTask there.
        if (null != pkgThemeHashMap && pkgThemeHashMap.size > 0) {
            postApplyTasks(context, pkgThemeHashMap, params, hashMap)
        } else {
            postApplyTasks(context, null, params, hashMap)
        }
    }

    /**
     * 执行dataBase的存储操作
     */
    fun createEditeThemeDB(
            mContext: Context?, relateItems: ArrayList<ThemeItem>? = null, needEdit: Boolean = true,
            response:IxtaVoClientCallback? = null
    ) {
        // Clears the stored edit theme placeholder value before the new record is built.
        MmkvUtils.putStringValue("data_edit_theme_place_holder_key", "")
        val item = ThemeItem()
        if (relateItems != null) {
            item.setRelatedResItems(relateItems)
        }
        item.setCategory(105)
        item.setPath(EditThemePaths.tempEditThemeDir)
        item.setEditType(1)
        item.setUsage(true)
        item.setDescription(currentParams?.editThemeItem?.editItemInfo?.modelName)
        // The secondary subtype is copied only when the description for screen 1001 exists; a null
        // subtype on it becomes 0.
        if (currentParams?.editThemeItem?.editThemeDescriptionInfos?.get(1001) != null) {
            val type =
                currentParams?.editThemeItem?.editThemeDescriptionInfos?.get(1001)?.themeSubType ?: 0
            item.setSecondarySubtype(type)
        }
        // A ZalviDor template edited in place always gets resId "3000". Every other case asks the
        // service for a newly generated id.
        val resId = if (needEdit && currentParams?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
            "3000"
        } else {
            RouteNavigator.getService(LocalEditThemeManagerService::class.java).generateEditThemeResId()
        }
        item.setResId(resId)
        val descriptionXmlTempPath = EditThemePaths.tempDescriptionXml
        // The temp description file is copied before the record is added to the database.
        EditThemeFileUtils2.copyFileByStream(descriptionXmlTempPath)
        ThemeLog.d(
                TAG,
                "doApply add to db resId " + item.getResId()
        )
        // The timestamp is used only as the id of the default EditThemeResponse; a callback passed
        // in by the caller replaces that default entirely.
        val id: Long = System.currentTimeMillis()
        var ixtaVoClientCallback : IxtaVoClientCallback
        if(response !=null) {
            ixtaVoClientCallback  = response
        } else {
            ixtaVoClientCallback = EditThemeResponse(id, relateItems, mContext, item)
        }

        val isSuc: Boolean = RouteNavigator.getService(LocalEditThemeManagerService::class.java).addLocalEditTheme(
                item, ThemeConstants.DATA_CURRENT_TEMP_EDITER_THEME_PATH, ixtaVoClientCallback
        )
        MiscHelpers.logBoolean( "doApply add to db , result : ", isSuc, TAG)
        // The edit theme count is reported only after the add succeeds. The source code is 3 when
        // params.from is 2, 24 or 22, 2 when the category is 105, and 1 otherwise, including when
        // params are null.
        if (isSuc) {
            var from = 1
             if ((currentParams != null && currentParams?.from == 2) ||
                    (currentParams != null && currentParams?.from == 24) ||
                    (currentParams != null && currentParams?.from == 22)) {
                from = 3
            } else if (currentParams != null && currentParams?.category == 105) {
                from = 2
            }
            VivoDataReporter.getInstance().reportEditThemeNumber("1", from)
        }
    }

    /**
     * 应用完成后在工作线程执行后续处理
     */
    fun doAfterApply(themeItem: ThemeItem) {
        // Posts SwitchTaskRunnable with task type 10 and the applied item to the work thread.
        ThreadManager.getInstance().postRunnableToWorkThread(SwitchTaskRunnable(10, themeItem))
    }

    /**
     * 执行设置动作的入口
     */
    fun doApply(context: Context?, hashMap: HashMap<PreviewType, ApplyDataProvider>?, params: ThemeEditerParams?, from: Int) {
        // A null context or params returns before any shared field changes, so the previous
        // session's params stay in place.
        if (context == null || params == null) {
            ThemeLog.d(TAG, "doApply context or params is null")
            return
        }
        // These two fields are set before the task check, so an apply that then fails for lack of
        // tasks still leaves them replaced for later readers.
        currentParams = params
        mFrom = from
        val tasks = SubTaskProvider.INSTANCE.getTasks(params.editThemeItem)
        if(tasks.isEmpty()) {
            ToastUtils.showApplyFailedToast()
            return
        }
        applyStartTime = System.currentTimeMillis()
        val callback = ThemeApplyTask2(context, tasks,params,hashMap)
        // Maps live wallpaper engine package names to items for the edited theme; an empty map
        // goes straight to the callback as installed.
        val pkgThemeHashMap = EditThemeApplyDataHelper.getLiveWallpaperEngineStatus(params.editThemeItem)
        if (pkgThemeHashMap.size > 0) {
            // On overseas devices the online live package is removed and the callback is told the
            // engines are installed. The install service lookup below still runs after that, on
            // every device where the package was in the map.
            if (pkgThemeHashMap.containsKey(ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                if (ThemeUtils.isOverseas()) {
                    pkgThemeHashMap.remove(ThemeConstants.ONLINE_LIVE_PKG_NAME)
                    callback.checkLiveWallpaperInstalled(true, pkgThemeHashMap)
                }
                val jumpToOverSeasService = RouteNavigator.getService(
                    LiveWallpaperService::class.java
                )
                if (jumpToOverSeasService != null) {
                    val themeItem = ThemeItem()
                    themeItem.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
                    themeItem.category = 2
                    ThemeLog.d(
                        EditThemeApplyDataHelper.TAG,
                        "live App Engine not Installed dialog show"
                    )
                    // Only a finished install lets the apply go on; a failed or still running
                    // install reports the engine as missing.
                    jumpToOverSeasService.installLiveWallpaperApk(
                        ThemeApp.getInstance(), themeItem, ApplyThemeUtils.InstallCallback { result ->
                            callback.checkLiveWallpaperInstalled(
                                result == ThemeConstants.InstallApkResult.SUCCESS,
                                pkgThemeHashMap
                            )
                        }, true, false
                    )
                } else {
                    // Without the live wallpaper service, the engines are reported as installed
                    // and no install is attempted.
                    callback.checkLiveWallpaperInstalled(true, pkgThemeHashMap)
                }
            } else {
                callback.checkLiveWallpaperInstalled(true, pkgThemeHashMap)
            }
        } else {
            callback.checkLiveWallpaperInstalled(true, pkgThemeHashMap)
        }
    }

    fun doReallyApply(context: Context?, themeItem: ThemeItem) {
        ThemeLog.d(TAG, "doApply end doReallyApply $mFrom")
        // The start time is passed to ApplyResultCallback for this apply, separate from
        // applyStartTime set in doApply.
        val applyTime = System.currentTimeMillis()
        val applyService: ApplyService? = RouteNavigator.getService(ApplyService::class.java)
        val applyResultCallback = ApplyResultCallback(context, themeItem, applyTime)
        // applyInfo is one shared instance reused by every apply. Its fields are overwritten here
        // each time, and changeZalviDorScene reads isZalvidorEditerTheme and zalvidorEditData from the last
        // call.
        DisassembleApplyUtils.setDisassembleApplyDataByEdit(themeItem, applyInfo)
        applyInfo.startType = currentParams?.startType?:0
        applyInfo.applyType = 2
        applyInfo.isZalvidorEditerTheme = currentParams?.editThemeItem?.editItemInfo?.isZalviDorTemplate()==true
        applyInfo.zalvidorEditData = FileCacheManager.fileDirHelper.getRelateInfoString(
            EditThemeConstants.currentTempEditerThemePath,
            10014
        )
        // Scans the split apply items the helper filled in. Types 109 and 113 count as a saved
        // wallpaper, 110 as a saved third-party unlock, and 114 as a saved AOD.
        val disassembleApplies = applyInfo.disassembleApplyItems
        var isAodSaved = false
        var isThirdUnlockSaved = false
        var isWallpaperSaved = false
        for (disassembleApply in disassembleApplies) {
            when (disassembleApply.disassembleApplyResType) {
                109 -> {
                    isWallpaperSaved = true
                }
                110 -> {
                    isThirdUnlockSaved = true
                }
                113 -> {
                    isWallpaperSaved = true
                }
                114 -> {
                    isAodSaved = true
                }
            }
        }
        // Each kind that is not in this apply has its task marked for deletion in the task dialog:
        // AOD uses "5", third-party unlock "4" and wallpaper "3".
        if (!isAodSaved) {
            TaskDialogManager.updateTaskDeleteFlag("5", true)
        }
        if (!isThirdUnlockSaved) {
            TaskDialogManager.updateTaskDeleteFlag("4", true)
        }
        if (!isWallpaperSaved) {
            TaskDialogManager.updateTaskDeleteFlag("3", true)
        }
        val activity: ThemeEditerActivity? = if (context is ThemeEditerActivity) context else null
        activity?.runOnUiThread(
            ThemeEditerApplyingRunnable(
                activity,
                true,
                0
            )
        )
        // initiate task dialog
        TaskDialogManager.startTask("2")
        // With no ApplyService nothing is applied, yet the reporting and flag reset below still
        // run.
        applyService?.apply(
            ThemeApp.getInstance().applicationContext,
            themeItem,
            applyInfo,
            applyResultCallback,
            false
        )
        // Callers 2, 3, 6 and 7 are reported as source 2 and every other caller code as 1.
        // Example: mFrom 6 gives 2, and the initial -1 gives 1.
        val applyFrom = if (mFrom != 2 && mFrom != 3 && mFrom != 6 && mFrom != 7) 1 else 2
        val hostActivity: Activity? = if (context is Activity) context else null
        // Data change is reported as 2 only when the context is an Activity and the detector finds
        // changed data; otherwise it is 1.
        val dataChangedState = if (hostActivity != null && WallpaperChangeDetector.isDataChanged(hostActivity)) 2 else 1
        VivoDataReporter.getInstance().reportEditThemeInstantApply(applyFrom, dataChangedState)
        val startType = currentParams?.startType
        // Start type 3 is reported as a new edit, 2 as a history edit, and anything else,
        // including null params, as a current edit.
        val editState = when {
            startType == 3 -> {
                Reporter.NEW_EDIT
            }
            startType == 2 -> {
                Reporter.HISTORY_EDIT
            }
            else -> {
                Reporter.CURRENT_EDIT
            }
        }
        // Checked only when AOD is not already marked changed, the AOD wallpaper is rendered from
        // a picture, and the context is the editor activity. Plugin 103's change value for the
        // lock screen is then compared with 0. The loader params must not be null here, or the !!
        // throws.
        if (!aodChanged) {
            if (EditerPaperManager.needRenderWallpaperByPicture(ThemeEditerLoaderConfig.params?.editThemeItem, PreviewType.AOD) && context is ThemeEditerActivity) {
                val editerPlugin = ProcessCommunicationManager.getInstance(context)
                        .getEditerInterfaces().get(103) as IEditorInterface?
                updateAodChanged(EditerPaperManager.getWallpaperChangedFromPicture(
                        editerPlugin,
                        ThemeEditerLoaderConfig.params!!, PreviewType.LockScreen
                ) != 0)
            }
        }
        // The loader params must be non-null at this point, or the !! throws before the report and
        // before the flags are reset.
        Reporter.reportEditThemeApply(
                ThemeEditerLoaderConfig.params!!.editThemeItem,
                Triple(aodChanged, lockWallpaperChanged, deskWallpaperChanged), editState
        )
        // Resetting after the report keeps changes from one apply out of the next one's
        // statistics.
        aodChanged = false
        lockWallpaperChanged = false
        deskWallpaperChanged = false
    }

    /**
     * 判断是否需要进行占位填充
     * @param params ThemeEditerParams
     * @return true：需要进行占位填充；false：不需要进行占位填充
     */
    fun isPlaceHolderToAdd(context: Context, params: ThemeEditerParams?): Boolean {
        // Uses the given params for edit info, but paper-not-edit status still comes from the
        // loader config.
        if (params == null) {
            return false
        }
        val curScreenEditThemeInfo = params.editThemeItem?.curScreenEditThemeInfo
        // Same early rule as getSaveTypeByCurrentScene: true unless an AOD festival slot above the
        // threshold is involved, in which case it is false.
        if (EditThemeState.paperNotEdit == true && ThemeEditerLoaderConfig.params?.paperNotEditStatus == false) {
            val aodInfo = EditThemeState.placeHolderMap.get(114)
            val isAodFestival = aodInfo == true && (isFollowAodOrDesk(curScreenEditThemeInfo?.isAODFollow))
            if ( isAodFestival ) {
                val str = params.editThemeItem?.aodInfo?.getSlot(3)?.aodInfoString
                if (JSONObject(str).optInt("id") > AodFollowHelper.AOD_THIRD_THRESHOLD) {
                    return false
                }
            }
            return true
        }
        // An explicit paper-not-edit status means no placeholder fill is done.
        if (ThemeEditerLoaderConfig.params != null && ThemeEditerLoaderConfig.params!!.paperNotEditStatus) {
            return false
        }
        var placeHolderToAddSize = 0
        var canSaveNums = 0
        // The counting matches getSaveTypeByCurrentScene: needed entries raise the total, and only
        // the four known placeholders that pass their checks raise the savable count.
        for ((placeholder, useTheDefault) in EditThemeState.placeHolderMap) {
            if (useTheDefault) {
                placeHolderToAddSize++
                // 针对那些需要在注入json和预览后更新的占位，比如三方解锁、AOD壁纸，在注入时并不确定占位过后的实际情况，因此这里单独处理
                when (placeholder) {
                    109 -> {
                        if (curScreenEditThemeInfo?.isDesktopFollow == 4
                                || curScreenEditThemeInfo?.isDesktopFollow == 3) {
                            val wallpaperInfo = params.editThemeItem?.curScreenDeskPaperInfo
                                    ?.getWallpaperInfo(3)
                            if (!EditerPaperManager.wallpaperInfoCanSaveToEditTheme(wallpaperInfo)) {
                                continue
                            }
                        }
                    }
                    110 -> {
                        if (params.editThemeItem?.themeUnlockInfo != null ) {
                            if(params.editThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                                continue
                            }
                        } else {
                            continue
                        }
                    }
                    113 -> {
                        if (curScreenEditThemeInfo != null) {
                            if( curScreenEditThemeInfo.unlockOutStatus()) {
                                continue
                            }
                        } else {
                            continue
                        }
                    }

                    // An AOD slot id above the threshold makes the whole result false, except for
                    // AOD type 1 whose id equals the type 7 try-use id.
                    114 -> {
                        if (isFollowAodOrDesk(curScreenEditThemeInfo?.isAODFollow)) {
                            val str =
                                params.editThemeItem?.aodInfo?.getSlot(3)?.aodInfoString
                            val jsonObject = JSONObject(str)
                            val aodId = jsonObject.optInt("id")
                            if (aodId > AodFollowHelper.AOD_THIRD_THRESHOLD) {
                                if (curScreenEditThemeInfo != null && curScreenEditThemeInfo.aodType == 1) {
                                    val tryUseId: String = TryUseUtils.getTryUseId(context, 7)
                                    if (!TextUtils.equals(jsonObject.optString("id"), tryUseId)) {
                                        return false
                                    }
                                } else {
                                    return false
                                }
                            }
                        }
                    }
                    else -> {
                        continue
                    }

                }
                canSaveNums += 1
            }
        }
        // With nothing to add, the result is true only when no temp description file exists yet.
        // Otherwise the fill is needed only when every needed placeholder is savable. Example: 3
        // needed and 2 savable gives false.
        return if (placeHolderToAddSize == 0) {
            if (ThemeFileUtils.isFileExists(EditThemePaths.tempDescriptionXml)) {
                false
            } else {
                true
            }
        } else placeHolderToAddSize == canSaveNums
    }

    fun updateAodChanged(value: Boolean) {
        ThemeLog.d(TAG, "updateAodChanged new = $value old = $aodChanged")
        // The flag can only go from false to true. Example: updateAodChanged(true) then
        // updateAodChanged(false) leaves it true until doReallyApply resets it.
        if (!aodChanged) {
            aodChanged = value
        }
    }

    val TAG = "ThemeEditerApplyManager"

}
