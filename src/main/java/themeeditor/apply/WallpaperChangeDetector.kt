/*
 * Takes snapshots of the edited theme's original papers, desktop-follow values, lock style and
 * placeholder user-action flags, and stores them in EditThemeState. It then compares the current
 * ThemeEditerParams against those snapshots to decide whether the lock, desk and AOD wallpapers
 * changed. Call saveForCompare and unlockStyleSnapshot before the detection methods, because
 * cydaLioDataChanged, deskWallpaperDataChanged and applyDataChanged read the stored originals.
 * onDestroyRelease resets that shared state. isDataChanged combines the other bridges with
 * isWallpaperChanged, which runs both per-screen checks over each screen range the device type
 * enables.
 */
package themeeditor.apply

import android.app.Activity
import android.content.Context
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import router.ServiceLocator
import app.wallpaper2.EditerPaperManager
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.EditeThemeAbilityService
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import org.json.JSONException
import org.json.JSONObject
import wallpaper2.MiscHelpers

/**
 * 壁纸状态快照 + dataChanged 判断.
 */
object WallpaperChangeDetector {

    /**
     * Read once when the object is initialised. Only getOriginalPaperInfo uses it; the other
     * methods query CommonUtils2 on every call.
     */
    val isFold = CommonUtils2.getInstance().isFold

    /**
     * 返回 (AOD 壁纸是否变化, 锁屏壁纸是否变化, 桌面壁纸是否变化).
     */
    @Throws(JSONException::class)
    fun applyDataChanged(context: Context?, params: ThemeEditerParams?): Triple<Boolean, Boolean, Boolean> {
        val wallpaperAodChanged = EditThemeApplyDataHelper.isWallpaperAodChanged(params)
        var info: ThemeWallpaperInfo? = null
        // canRelate is false whenever params is null. Otherwise it is true if paperNotEditStatus
        // is false or relateType is 4 or 0. For example, paperNotEditStatus true with relateType 4
        // still relates.
        val canRelate = if (params != null && !params.paperNotEditStatus
            || params != null && params.relateType == 4
            || params != null && params.relateType == 0) {
            true
        } else {
            ThemeLog.d(EditThemeApplyDataHelper.TAG, "relate DataChanged: ${params?.relateType}")
            false
        }
        // Both flags start equal, so the refinement below runs exactly when this starting value is
        // false. Example: AOD changed and relateType 0 gives true for both, and the helper calls
        // are skipped.
        var unlockChanged = wallpaperAodChanged && canRelate
        var deskChanged = unlockChanged
        // The list is only built when lever merge is supported, editing is allowed and
        // editThemeType is 1; otherwise the helpers receive null.
        val resCanNotSaveList = if (ThemeUtils.isSupportLeverMerge() && params != null
            && !params.paperNotEditStatus && params.editThemeType == 1) {
            EditThemeApplyDataHelper.getResCanNotSaveList(
                params.editThemeItem,
                params.editThemeItem?.getEditThemeInfo(1001)
            )
        } else {
            null
        }
        // With a non-Activity or null context, none of the refinement below runs, and the result
        // is (aod, aod && canRelate, aod && canRelate).
        val activity = context as? Activity
        if (activity != null) {
            if (!unlockChanged || !deskChanged) {
                // Both flags are replaced together, so a true starting value is never partly
                // overwritten.
                unlockChanged = EditThemeApplyDataHelper.isUnlockPaperChanged(activity, params, resCanNotSaveList)
                deskChanged = EditThemeApplyDataHelper.isDeskPaperChanged(activity, params, resCanNotSaveList)
            }
            var sameUnlockStyle = false
            val themeUnlockInfo = params?.editThemeItem?.themeUnlockInfo
            // A null themeUnlockInfo leaves sameUnlockStyle false, which counts as a style change
            // in the check below.
            if (themeUnlockInfo != null && EditThemeState.originKeyguardStyle == themeUnlockInfo.unlockStyle) {
                sameUnlockStyle = true
            }
            // Only the screen range (1001, 1) is consulted here, even on fold or pad devices.
            val editThemeInfo = params?.editThemeItem?.getEditThemeInfoByScreenRange(1001, 1)
            // 锁屏样式变化且未处于解锁外显状态时, 锁屏和桌面都视为变化
            if (!sameUnlockStyle && (editThemeInfo == null || !editThemeInfo.unlockOutStatus()) && canRelate) {
                unlockChanged = true
                deskChanged = true
            }
            // 桌面跟随锁屏时, 锁屏为视频或非绑定的动态壁纸也算锁屏变化
            if (deskChanged && !unlockChanged && editThemeInfo != null && editThemeInfo.isDeskFollowUnlock) {
                val paperInfo = params?.editThemeItem?.getPaperInfo(102)
                if (paperInfo != null) {
                    info = paperInfo.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo.lockFocusStatus)
                }
                if (info != null && info.isGalleryVideoWallpaper()
                    || info != null && info.isLiveWallpaper() && !info.isBindWallpaper()) {
                    unlockChanged = true
                }
            }
        }
        // The AOD flag is returned as computed, without the canRelate gating that the other two
        // received.
        return Triple(wallpaperAodChanged, unlockChanged, deskChanged)
    }

    /**
     * Null params means there is no edit session, so this returns false. The checks short-circuit
     * in order, and a later check runs only when every earlier one returned false.
     */
    fun isDataChanged(activity: Activity): Boolean {
        val params = ThemeEditerLoaderConfig.params ?: return false
        return KeyguardBridge.isKeyguardDataChanged(activity, params)
                || PictureBridge.isPictureHasDataChanged(activity)
                || EditerPaperManager.isDataChanged(activity)
                || AodFollowHelper.isAodDataChanged()
                || isWallpaperChanged(activity, params)
    }

    /**
     * The main range (1001, 1) is checked first. Fold devices then check (1002, 1) and pads check
     * (1001, 2), and checking stops at the first true. A lock change also skips the desk check for
     * the same range.
     */
    fun isWallpaperChanged(activity: Activity?, params: ThemeEditerParams?): Boolean {
        var result = cydaLioDataChanged(activity, params, 1001, 1) ||
                deskWallpaperDataChanged(activity, params, 1001, 1)
        if (CommonUtils2.getInstance().isFold && !result) {
            result = cydaLioDataChanged(activity, params, 1002, 1) ||
                    deskWallpaperDataChanged(activity, params, 1002, 1)
        }
        if (CommonUtils2.getInstance().isPad && !result) {
            result = cydaLioDataChanged(activity, params, 1001, 2) ||
                    deskWallpaperDataChanged(activity, params, 1001, 2)
        }
        return result
    }

    /**
     * Call this before any detection method, because the change checks compare against the
     * snapshots and follow values written here.
     */
    fun saveForCompare(editThemeItem: EditThemeItem, saveCacheType: Int, isCheckDataChanged: Boolean) {
        val editThemeInfo = editThemeItem.getEditThemeInfo(1001)
        val editThemeInfoSecond = if (CommonUtils2.getInstance().isFold) editThemeItem.getEditThemeInfo(1002) else null
        val editThemeInfoPad = if (CommonUtils2.getInstance().isPad) editThemeItem.getEditThemeInfo(1003) else null

        // Each call writes the same 101–106 paper entries. Only the follow field it fills depends
        // on the screen value: 1001 fills desktopFollow, 1002 fills secondDesktopFollow and 1003
        // fills landDesktopFollow.
        if (editThemeInfo != null) snapshotOriginPapers(1001, editThemeInfo, editThemeItem)
        if (editThemeInfoSecond != null) snapshotOriginPapers(1002, editThemeInfoSecond, editThemeItem)
        if (editThemeInfoPad != null) snapshotOriginPapers(1003, editThemeInfoPad, editThemeItem)

        // Placeholder flags are only recorded for saveCacheType 1 when lever merge is supported.
        // Otherwise placeHolderMap keeps its earlier contents.
        if (saveCacheType == 1) {
            if (ThemeUtils.isSupportLeverMerge()) {
                val editThemeSupportTypes = PreviewTypeConverter.editeThemeSupportTypes
                // This is stored as nullable; a null params leaves paperNotEdit null.
                EditThemeState.paperNotEdit = ThemeEditerLoaderConfig.params?.paperNotEditStatus
                // 记录每个占位类型是否有用户操作
                for (type in editThemeSupportTypes) {
                    var hasUserAction = false
                    // Any supported type not matched below is stored as false.
                    when (type.toInt()) {
                        // A negative unlockStyle counts as a user action.
                        110 -> if (editThemeItem.themeUnlockInfo.unlockStyle < 0) {
                            hasUserAction = true
                        }
                        109 -> {
                            // This type only records true when isCheckDataChanged is set, desktop
                            // follow is 3 or 4, and slot 3 of paper 101 is a
                            // ThemeWallpaperInfoInUse whose applyScene is not 9.
                            if (isCheckDataChanged) {
                                if (editThemeInfo != null && editThemeInfo.isDesktopFollow == 4 ||
                                    editThemeInfo != null && editThemeInfo.isDesktopFollow == 3) {
                                    val paperInfo = editThemeItem.getPaperInfo(101)
                                    val wallpaperInfo = paperInfo?.getWallpaperInfo(3) as? ThemeWallpaperInfoInUse
                                    hasUserAction = wallpaperInfo != null && wallpaperInfo.applyScene != 9
                                }
                            }
                        }
                        113 -> {
                            // When the check is off or the state is unlockOutStatus, the flag is
                            // set to true directly in the else branch. A null paper 102 leaves it
                            // false.
                            if (isCheckDataChanged && (editThemeInfo == null || !editThemeInfo.unlockOutStatus())) {
                                val paperInfo7 = editThemeItem.getPaperInfo(102)
                                if (paperInfo7 != null) {
                                    val uw1 = paperInfo7.getWallpaperInfo(1)
                                    val uw4 = paperInfo7.getWallpaperInfo(4)

                                    var isTenYearlyPic = false
                                    var isTenYearlyDynamicPic = false

                                    // A missing service leaves both flags false, so the result
                                    // below depends only on the in-use slots.
                                    val service = ServiceLocator.getService(EditeThemeAbilityService::class.java)
                                    if (service != null) {
                                        val placeholderType = service.showPlaceholderTypes(113) as HashMap<Int, Pair<Boolean, EditThemeRelateItemBean?>>
                                        val placeholderPair = placeholderType[113]
                                        // The template flag is only considered when the
                                        // placeholder pair exists and its first value is false.
                                        if (placeholderPair != null && !placeholderPair.first) {
                                            val item = placeholderType[113]?.second
                                            if (item != null) {
                                                // Example: applyScene 9, originTemplateType 3 and
                                                // templateType 1 sets isTenYearlyPic. The same
                                                // values with templateType 3 do not.
                                                if (item.applyScene == 9 &&
                                                    item.originTemplateType != item.templateType &&
                                                    item.originTemplateType == 3) {
                                                    isTenYearlyPic = true
                                                }
                                            }
                                            if (item != null) {
                                                if (item.applyScene == 9) {
                                                    var jsonObject = JSONObject()
                                                    // The stored JSON is keyed by the placeholder type
                                                    // as a string, here "113". An invalid stored string
                                                    // makes JSONObject throw JSONException, which
                                                    // propagates out of saveForCompare.
                                                    var content =
                                                        MmkvUtils.getStringValue("data_edit_theme_place_holder_key", "")
                                                    if (!content.isNullOrEmpty()) {
                                                        jsonObject = JSONObject(content)
                                                    }
                                                    // optString returns an empty string for a missing
                                                    // key, so an absent entry skips the fallback parse.
                                                    content = jsonObject.optString("$type")
                                                    if (!content.isNullOrEmpty()) {
                                                        val json2 = jsonObject.optString("$type")
                                                        val fallbackInfo = GsonUtil.json2Bean(json2, EditThemeRelateItemBean::class.java)
                                                        if (fallbackInfo != null) {
                                                            // Only a fallback wallpaper of type 9 with subType 5
                                                            // or 7 sets the dynamic flag; every other subType
                                                            // leaves it false.
                                                            if (fallbackInfo.themeWallpaperInfo != null && fallbackInfo.themeWallpaperInfo!!.type == 9) {
                                                                if (fallbackInfo.themeWallpaperInfo != null && fallbackInfo.themeWallpaperInfo!!.subType == 5) {
                                                                    isTenYearlyDynamicPic = true
                                                                } else if (fallbackInfo.themeWallpaperInfo != null && fallbackInfo.themeWallpaperInfo!!.subType == 7) {
                                                                    isTenYearlyDynamicPic = true
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // A slot 1 that is not ThemeWallpaperInfoInUse, or whose
                                    // applyScene is not 9, counts as a user action.
                                    val up1: ThemeWallpaperInfoInUse? = uw1 as? ThemeWallpaperInfoInUse
                                    if (up1 != null && up1.applyScene == 9) {
                                        // When slot 4 holds a wallpaper, a non-scene-9 value there
                                        // counts as a user action. When slot 4 is in scene 9 or
                                        // empty, the result falls back to the two computed flags.
                                        if (uw4.type > 0) {
                                            val up4 = uw4 as? ThemeWallpaperInfoInUse
                                            if (up4 != null && up4.applyScene == 9) {
                                                hasUserAction = isTenYearlyPic || isTenYearlyDynamicPic
                                            } else {
                                                hasUserAction = true
                                            }
                                        } else {
                                            hasUserAction = isTenYearlyPic || isTenYearlyDynamicPic
                                        }
                                    } else {
                                        hasUserAction = true
                                    }
                                }
                            } else {
                                hasUserAction = true
                            }
                        }
                        114 -> {
                            // The slot 3 AOD string must be valid JSON, or JSONObject throws
                            // JSONException out of this method.
                            if (editThemeInfo != null && editThemeInfo.isAODFollow == 3 ||
                                editThemeInfo != null && editThemeInfo.isAODFollow == 4) {
                                val fromRecommend: Boolean
                                val json = JSONObject(editThemeItem.aodInfo.getSlot(3).aodInfoString)
                                // optInt returns 0 for a missing key. So {"id":12,"setFrom":2} is
                                // treated as recommended and stores false, while an id of 1500
                                // stores true.
                                fromRecommend = json.optInt("id") < 1000 && json.optInt("setFrom") == 2
                                hasUserAction = !fromRecommend
                            }
                        }
                    }
                    // The result is keyed by the integer type, and each pass overwrites the
                    // previous value for that type.
                    EditThemeState.placeHolderMap[type.toInt()] = hasUserAction
                }
            }
        }
    }

    /**
     * Stores the result of clone() for paper 101/102 always, 103/104 on fold and 105/106 on pad.
     * Absent papers leave their earlier map entries in place.
     */
    private fun snapshotOriginPapers(screenState: Int, editThemeInfo: EditThemeInfo, editThemeItem: EditThemeItem?) {
        if (editThemeItem != null) {
            val originUnlockScreenPaper = editThemeItem.getPaperInfo(101)
            val originUnlockKeyguardPaper = editThemeItem.getPaperInfo(102)
            if (originUnlockScreenPaper != null) {
                EditThemeState.originWallpaperInfoMap[101] = originUnlockScreenPaper.clone()
            }
            if (originUnlockKeyguardPaper != null) {
                EditThemeState.originWallpaperInfoMap[102] = originUnlockKeyguardPaper.clone()
            }
            if (CommonUtils2.getInstance().isFold) {
                val originSecondUnlockScreenPaper = editThemeItem.getPaperInfo(103)
                val originSecondUnlockKeyguardPaper = editThemeItem.getPaperInfo(104)
                if (originSecondUnlockScreenPaper != null) {
                    EditThemeState.originWallpaperInfoMap[103] = originSecondUnlockScreenPaper.clone()
                }
                if (originSecondUnlockKeyguardPaper != null) {
                    EditThemeState.originWallpaperInfoMap[104] = originSecondUnlockKeyguardPaper.clone()
                }
            }
            if (CommonUtils2.getInstance().isPad) {
                val originPadUnlockScreenPaper = editThemeItem.getPaperInfo(105)
                val originPadUnlockKeyguardPaper = editThemeItem.getPaperInfo(106)
                if (originPadUnlockScreenPaper != null) {
                    EditThemeState.originWallpaperInfoMap[105] = originPadUnlockScreenPaper.clone()
                }
                if (originPadUnlockKeyguardPaper != null) {
                    EditThemeState.originWallpaperInfoMap[106] = originPadUnlockKeyguardPaper.clone()
                }
            }
        }

        // A null follow value is stored as -100. deskWallpaperDataChanged compares the current
        // follow value against this stored number.
        val desktopFollow = editThemeInfo.isDesktopFollow
        when (screenState) {
            1001 -> EditThemeState.desktopFollow = desktopFollow ?: -100
            1003 -> EditThemeState.landDesktopFollow = desktopFollow ?: -100
            else -> EditThemeState.secondDesktopFollow = desktopFollow ?: -100
        }
    }

    /**
     * Detects a lock-paper change for one screen range. For editThemeType 1 it uses the helper's
     * result; otherwise it combines the picture editor's report, a comparison against the snapshot
     * and the live-wallpaper bridge.
     */
    fun cydaLioDataChanged(
        activity: Activity?,
        params: ThemeEditerParams?,
        screenState: Int,
        splitScreenState: Int
    ): Boolean {
        if (activity == null || params == null) {
            ThemeLog.e(EditThemeApplyDataHelper.TAG, "cydaLioDataChanged params is null, return false.")
            return false
        }
        var result = false
        val editThemeInfo = params.editThemeItem.getEditThemeInfoByScreenRange(screenState, splitScreenState)
        if (params.editThemeType == 1) {
            result = EditThemeApplyDataHelper.isUnlockPaperChanged(activity, params)
        } else {
            val lockPaperInfo = params.editThemeItem.getLockPaperInfoByScreenRange(screenState, splitScreenState)
            var softPaperChanged = false
            // The snapshot key follows the screen range: 1002 maps to 104, split state 2 maps to
            // 106, and everything else maps to 102. A fold screen value takes priority over the
            // split state.
            val id = when {
                screenState == 1002 -> 104
                splitScreenState == 2 -> 106
                else -> 102
            }
            val originCydaLio = EditThemeState.originWallpaperInfoMap[id]
            // In unlockOutStatus, the snapshot is not compared at all. The change comes from
            // whether the picture editor needs to render the lock screen.
            if (editThemeInfo != null && editThemeInfo.unlockOutStatus()) {
                softPaperChanged = EditerPaperManager.needRenderWallpaperByPicture(
                    params.editThemeItem,
                    PreviewType.LockScreen
                )
            } else {
                val isConvertToDefault = params.editThemeItem?.getConvertToDefault(100)
                // Comparison mode 1 is used, and a convert-to-default flag on 100 forces a change
                // even when the papers compare equal.
                if (!EditerPaperManager.compareWallpaperIsSame(originCydaLio, lockPaperInfo, 1)
                    || isConvertToDefault == true) {
                    softPaperChanged = true
                }
            }
            // The editor interface is always looked up under key 103, whatever the screen range.
            val editerInterface: IEditorInterface? =
                ProcessCommunicationManager.getInstance(activity).editerInterfaces[103]
            // A report value of 1 from the picture editor means changed; any other value falls
            // back to softPaperChanged.
            result = EditerPaperManager.getWallpaperChangedFromPicture(editerInterface, params, PreviewType.LockScreen) == 1
                    || result || softPaperChanged
            // The live-wallpaper check only runs when slot 1 of the current lock paper can use a
            // plugin. A null lock paper passes null to that check.
            if (EditerPaperManager.getWallpaperCanPlugin(if (lockPaperInfo != null) lockPaperInfo.getWallpaperInfo(1) else null)) {
                result = result || WallpaperBridge.isLiveWallpaperChanged(activity, 5)
            }
        }
        MiscHelpers.logBoolean("cydaLio dataChanged : ", result, EditThemeApplyDataHelper.TAG)
        return result
    }

    /**
     * Detects a desk-paper change for one screen range. It first compares the desktop-follow value
     * with the snapshot saved by snapshotOriginPapers, and it only compares papers when the follow
     * value is unchanged.
     */
    fun deskWallpaperDataChanged(
        activity: Activity?,
        params: ThemeEditerParams?,
        screenState: Int,
        splitScreenState: Int
    ): Boolean {
        if (activity == null || params == null) {
            ThemeLog.e(EditThemeApplyDataHelper.TAG, "deskWallpaperDataChanged params is null, return false.")
            return false
        }

        val editThemeInfo = params.editThemeItem.getEditThemeInfoByScreenRange(screenState, splitScreenState)
        // A null editThemeInfo counts as changed. Example: a snapshot of 2 and a current value of
        // 2 continues below, while a snapshot of -100 with a current value of 2 returns true at
        // once.
        val isDeskFollowStatusChanged = if (screenState == 1002) {
            !(editThemeInfo != null
                    && EditThemeState.secondDesktopFollow == editThemeInfo.isDesktopFollow)
        } else if (splitScreenState == 2) {
            !(editThemeInfo != null
                    && EditThemeState.landDesktopFollow == editThemeInfo.isDesktopFollow)
        } else {
            !(editThemeInfo != null
                    && EditThemeState.desktopFollow == editThemeInfo.isDesktopFollow)
        }
        var result = isDeskFollowStatusChanged
        if (!isDeskFollowStatusChanged) {
            if (params.editThemeType == 1) {
                result = EditThemeApplyDataHelper.isDeskPaperChanged(activity, params)
            } else {
                // The snapshot key follows the same range rule as the lock check: 1002 maps to
                // 103, split state 2 maps to 105, and everything else maps to 101.
                val deskPaperInfoByScreen = params.editThemeItem.getDeskPaperInfoByScreenRange(screenState, splitScreenState)
                var softPaperChanged = false
                val deskPaperInfoId = when {
                    screenState == 1002 -> 103
                    splitScreenState == 2 -> 105
                    else -> 101
                }
                val originDeskWallpaperInfo = EditThemeState.originWallpaperInfoMap[deskPaperInfoId]
                // For follow values 3 or 4, papers are only compared, with mode 3, when the
                // picture editor needs to render the desktop. Otherwise softPaperChanged stays
                // false.
                if ((editThemeInfo != null && editThemeInfo.isDesktopFollow == 3)
                    || (editThemeInfo != null && editThemeInfo.isDesktopFollow == 4)) {
                    if (EditerPaperManager.needRenderWallpaperByPicture(params.editThemeItem, PreviewType.DESKTOP)) {
                        softPaperChanged = !EditerPaperManager.compareWallpaperIsSame(originDeskWallpaperInfo, deskPaperInfoByScreen, 3)
                    }
                } else if ((editThemeInfo != null && editThemeInfo.isDesktopFollow == 1)
                    || (editThemeInfo != null && editThemeInfo.isDesktopFollow == 2)) {
                    // Follow values 1 or 2 use comparison mode 2 and the convert-to-default flag
                    // on 102. All other follow values use mode 1 and the flag on 101.
                    val isConvertToDefault =
                        params.editThemeItem?.getConvertToDefault(102)
                    softPaperChanged = !EditerPaperManager.compareWallpaperIsSame(originDeskWallpaperInfo, deskPaperInfoByScreen, 2)
                            || isConvertToDefault == true
                } else {
                    val isConvertToDefault =
                        params.editThemeItem?.getConvertToDefault(101)
                    softPaperChanged = !EditerPaperManager.compareWallpaperIsSame(originDeskWallpaperInfo, deskPaperInfoByScreen, 1)
                            || isConvertToDefault == true
                }
                val editerInterface: IEditorInterface? =
                    ProcessCommunicationManager.getInstance(activity).editerInterfaces[103]
                // At this point result is always false, so the outcome depends on the picture
                // report and softPaperChanged.
                result = EditerPaperManager.getWallpaperChangedFromPicture(editerInterface, params, PreviewType.DESKTOP) == 1
                        || softPaperChanged
                        || result
                // The live-wallpaper check uses index 3 here, where the lock check uses 5.
                if (EditerPaperManager.getWallpaperCanPlugin(deskPaperInfoByScreen?.getWallpaperInfo(1))) {
                    result = result || WallpaperBridge.isLiveWallpaperChanged(activity, 3)
                }
            }
        }
        MiscHelpers.logBoolean("deskWallpaper dataChanged : ", result, EditThemeApplyDataHelper.TAG)
        return result
    }

    /**
     * Returns the stored original for 101 or 102 on any device, and also for 103 or 104 on fold.
     * Any other slot, including the pad slots 105 and 106, returns null.
     */
    fun getOriginalPaperInfo(screenSlot: Int): PaperInfo? {
        var ret: PaperInfo? = null
        val isMainScreen = screenSlot == 101
                || screenSlot == 102
        if (isFold) {
            if (!isMainScreen && screenSlot != 103
                && screenSlot != 104) {
                return ret
            }
        } else {
            if (!isMainScreen) {
                return ret
            }
        }
        ret = EditThemeState.originWallpaperInfoMap[screenSlot]
        return ret
    }

    /**
     * Resets the shared snapshot state at the end of a session. The follow values are reset to 4,
     * not -100, so a later check run without a new saveForCompare treats a current follow value of
     * 4 as unchanged.
     */
    fun onDestroyRelease() {
        EditThemeState.desktopFollow = 4
        EditThemeState.secondDesktopFollow = 4
        EditThemeState.landDesktopFollow = 4
        EditThemeState.originWallpaperInfoMap.clear()
        EditThemeState.originKeyguardStyle = 0
        EditThemeState.placeHolderMap.clear()
        EditThemeState.paperNotEdit = false
    }

    /** 记录原始锁屏样式. */
    fun unlockStyleSnapshot(keyguardStyle: Int) {
        // applyDataChanged compares this value with the current unlockStyle. After
        // onDestroyRelease it is 0 until set again.
        EditThemeState.originKeyguardStyle = keyguardStyle
    }

    /** 清空原始桌面壁纸快照中槽位 2 的壁纸信息. */
    fun clearOriginDeskChangeData() {
        // Changes the stored snapshot objects in place. Any desk comparison made afterwards sees
        // slot 2 as a fresh ThemeWallpaperInfo, and missing papers or slots are skipped.
        val unlockDeskPaper = EditThemeState.originWallpaperInfoMap[101]
        if (unlockDeskPaper != null) {
            unlockDeskPaper.getSlot(2)?.wallpaperInfo = ThemeWallpaperInfo()
        }
        val secondDeskPaper = EditThemeState.originWallpaperInfoMap[103]
        if (secondDeskPaper != null) {
            secondDeskPaper.getSlot(2)?.wallpaperInfo = ThemeWallpaperInfo()
        }
        val padDeskPaper = EditThemeState.originWallpaperInfoMap[105]
        if (padDeskPaper != null) {
            padDeskPaper.getSlot(2)?.wallpaperInfo = ThemeWallpaperInfo()
        }
    }
}
