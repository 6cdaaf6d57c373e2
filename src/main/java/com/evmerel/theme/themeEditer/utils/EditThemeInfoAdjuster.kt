/*
 * Reconciles an EditThemeInfo's blur, depth, desktop-follow, AOD-follow and lock-focus fields with
 * the wallpapers, unlock style and apply scene being edited, and writes small integer states and
 * disable strings back onto that info in place. Most adjusters find their wallpaper through
 * getMainPaperInfo or getSubPaperInfo, which choose a PaperInfo from the info's themeInfoType.
 * adjustAodFollow can end in updateAodFollowState, which clears the disable text and recomputes
 * the follow type through adjustAodFollowType; the literal "3" in aodFollowDisableStr carries
 * state from one adjustAodFollow call to the next. setBlurOpenOnSlot and getBlurOpenOnSlot map a
 * slot number to per-wallpaper blur fields and mirror the slot that isDesktopFollow selects into
 * isBlurOpen. On fold or pad devices syncInfoParamsIfNeed copies the resolved fields onto the
 * other screen's info, so it carries across whatever the other adjusters have already written.
 */
package com.evmerel.theme.themeEditer.utils

import android.provider.Settings
import android.text.TextUtils
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.ObjectConventer
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import themeeditor.apply.WallpaperChangeDetector
import app.anim.config.ThemeEditerLoaderConfig
import org.json.JSONException
import org.json.JSONObject
import app.wallpaper2.EditerPaperManager
import router.ServiceLocator

/**
 * Holds no state beyond TAG; every result is written into the EditThemeInfo, EditThemeItem or
 * wallpaper objects passed in.
 */
object EditThemeInfoAdjuster {
    private const val TAG = "EditThemeInfoUtils"

    /**
     * 根据桌面跟随状态对应的壁纸，调整模糊开关状态
     */
    fun adjustBlurInfo(originEditThemeInfo: EditThemeInfo?, editerTheme: EditThemeItem?) {
        // Either argument missing leaves every blur field as it was.
        if (originEditThemeInfo == null || editerTheme == null) {
            return
        }
        // The main PaperInfo can be null, in which case each getWallpaperInfo below yields null
        // and getWallpaperCanBlur receives null.
        val wallpaperInfo = getMainPaperInfo(originEditThemeInfo, editerTheme)

        if (EditFeatureFlags.INSTANCE.supportSelectWallpaperAlone()) {
            ThemeLog.e(TAG, "adjustBlurInfo supportSelectWallpaperAlone not support")
        }

        // isDesktopFollow picks the wallpaper slot, using the same mapping as setBlurOpenOnSlot: 0
        // reads slot 1, 1 or 2 read slot 2, 3 or 4 read slot 3; any other value leaves blur
        // untouched.
        when (originEditThemeInfo.isDesktopFollow) {
            0 -> {
                val blurEnable = EditerPaperManager.getWallpaperCanBlur(wallpaperInfo?.getWallpaperInfo(1))
                if (!blurEnable) { // 不支持模糊
                    // State 2 marks blur as blocked by the wallpaper; each branch writes its text
                    // to the disable field for its own slot (blurDisableStr, changeBlurDisableStr
                    // or outBlurDisableStr).
                    originEditThemeInfo.isBlurOpen = 2
                    originEditThemeInfo.blurDisableStr = ThemeApp.getInstance().resources.getString(R.string.disable_by_wallpaper_type)
                } else {
                    // Any non-zero state, including a 2 left by an earlier unsupported wallpaper,
                    // becomes 1 once blur is possible again; 0 stays 0. Example: isBlurOpen 2, new
                    // slot-1 wallpaper can blur, result 1.
                    if (originEditThemeInfo.isBlurOpen != 0) {
                        originEditThemeInfo.isBlurOpen = 1
                    } else {
                        originEditThemeInfo.isBlurOpen = originEditThemeInfo.isBlurOpen
                    }
                }
            }
            1, 2 -> {
                val blurEnable = EditerPaperManager.getWallpaperCanBlur(wallpaperInfo?.getWallpaperInfo(2))
                val changeWallpaper = wallpaperInfo?.getWallpaperInfo(2)
                // A slot-2 wallpaper whose live photo video is on forces blur to 1 even when the
                // user had it at 0, which the slot-1 branch above does not do.
                val isCanBlur = changeWallpaper?.isLivePhotoVideoOn() ?: false
                if (!blurEnable) { // 不支持模糊
                    originEditThemeInfo.isBlurOpen = 2
                    originEditThemeInfo.changeBlurDisableStr = ThemeApp.getInstance().resources.getString(R.string.disable_by_wallpaper_type)
                } else {
                    if (originEditThemeInfo.isBlurOpen != 0 || isCanBlur) {
                        originEditThemeInfo.isBlurOpen = 1
                    } else {
                        originEditThemeInfo.isBlurOpen = originEditThemeInfo.isBlurOpen
                    }
                }
            }
            3, 4 -> {
                val blurEnable = EditerPaperManager.getWallpaperCanBlur(wallpaperInfo?.getWallpaperInfo(3))
                val outWallpaper = wallpaperInfo?.getWallpaperInfo(3)
                // Same rule as slot 2: live photo video on the slot-3 wallpaper forces state 1
                // when blur is possible.
                val isCanBlur = outWallpaper?.isLivePhotoVideoOn() ?: false
                if (!blurEnable) { // 不支持模糊
                    originEditThemeInfo.isBlurOpen = 2
                    originEditThemeInfo.outBlurDisableStr = ThemeApp.getInstance().resources.getString(R.string.disable_by_wallpaper_type)
                } else {
                    if (originEditThemeInfo.isBlurOpen != 0 || isCanBlur) {
                        originEditThemeInfo.isBlurOpen = 1
                    } else {
                        originEditThemeInfo.isBlurOpen = originEditThemeInfo.isBlurOpen
                    }
                }
            }
        }
    }

    /**
     * 解锁样式为OS20或第三方时，禁用深度
     */
    fun adjustDeepInfoFromEditerType(originEditThemeInfo: EditThemeInfo?, editerTheme: EditThemeItem?, style: Int, id: Int, regenerateUnlockPreview: Boolean) {
        // With either argument null the depth state is left unchanged.
        if (originEditThemeInfo == null || editerTheme == null) return

        val cydaLioInfo = getSubPaperInfo(originEditThemeInfo, editerTheme)
        cydaLioInfo?.getWallpaperInfoExcludeSlotZalviDor(originEditThemeInfo.lockFocusStatus)
        // Any of the three conditions disables depth: the item's unlock style is OS20, its
        // third-party unlock flag is set, or the caller's style is OS20. Otherwise isDeepOpened is
        // left as it was, so this method never clears a 3.
        val isDestroy = editerTheme.themeUnlockInfo.unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20 || editerTheme.themeUnlockInfo.thirdUnlockStyle
                || style == ThemeConstants.UNLOCK_STYLE_STYLE_OS20
        if (isDestroy) {
            originEditThemeInfo.isDeepOpened = 3
        }
    }

    /**
     * Overload that passes false for regenerateUnlockPreview and lets id default to 3.
     */
    fun adjustDeepInfoFromEditerType(originEditThemeInfo: EditThemeInfo?, editerTheme: EditThemeItem?, style: Int, id: Int = 3) {
        adjustDeepInfoFromEditerType(originEditThemeInfo, editerTheme, style, id, false)
    }

    /**
     * 作用：开关模糊的前置条件，是否支持开启壁纸
     */
    fun adjustBlurInfo(editThemeInfo: EditThemeInfo, themeWallpaperInfo: ThemeWallpaperInfo, type: Int, isFollowDiy: Int) {
        // Slot variant of blur adjustment: type is the slot number understood by setBlurOpenOnSlot
        // and getBlurOpenOnSlot.
        val canBlur = EditerPaperManager.getWallpaperCanBlur(themeWallpaperInfo)
        if (canBlur) {
            // For slot 3 with an in-use wallpaper at apply scene 9, that wallpaper's own
            // isBlurOpen is copied onto the slot, replacing whatever the slot held.
            if (type == 3 && themeWallpaperInfo is ThemeWallpaperInfoInUse
                    && themeWallpaperInfo.applyScene == 9) {
                setBlurOpenOnSlot(editThemeInfo, themeWallpaperInfo.isBlurOpen, type)
            } else {
                // Otherwise a non-zero slot state becomes 1; a 0 slot turns on only when
                // isFollowDiy is 1 and an in-use wallpaper outside scene 9 has blur on.
                if (getBlurOpenOnSlot(editThemeInfo, type) != 0) {
                    setBlurOpenOnSlot(editThemeInfo, 1, type)
                } else {
                    if (isFollowDiy == 1 && themeWallpaperInfo is ThemeWallpaperInfoInUse) {
                        if (themeWallpaperInfo.applyScene != 9 && themeWallpaperInfo.isBlurOpen != 0)
                            setBlurOpenOnSlot(editThemeInfo, 1, type)
                    }
                }
            }
        } else {
            // A wallpaper that cannot blur gets slot state 2; the text always goes to
            // blurDisableStr whatever the slot.
            setBlurOpenOnSlot(editThemeInfo, 2, type)
            editThemeInfo.blurDisableStr = ThemeApp.getInstance().resources.getString(R.string.disable_by_wallpaper_type)
        }
    }

    /**
     * themeInfoType 1002 reads paper 103, 1003 reads 105, and anything else, a null info included,
     * reads 101; the sub paper for each is the next id up.
     */
    fun getMainPaperInfo(originEditThemeInfo: EditThemeInfo?, editerTheme: EditThemeItem): PaperInfo? {
        val mainPaperInfo = if (originEditThemeInfo?.themeInfoType == 1002) {
            editerTheme.getPaperInfo(103)
        } else if (originEditThemeInfo?.themeInfoType == 1003) {
            editerTheme.getPaperInfo(105)
        } else {
            editerTheme.getPaperInfo(101)
        }
        return mainPaperInfo
    }

    /**
     * Pairs with getMainPaperInfo: 1002 gives 104, 1003 gives 106, any other type or a null info
     * gives 102.
     */
    fun getSubPaperInfo(originEditThemeInfo: EditThemeInfo?, editerTheme: EditThemeItem): PaperInfo? {
        val subPaperInfo = if (originEditThemeInfo?.themeInfoType == 1002) {
            editerTheme.getPaperInfo(104)
        } else if (originEditThemeInfo?.themeInfoType == 1003) {
            editerTheme.getPaperInfo(106)
        } else {
            editerTheme.getPaperInfo(102)
        }
        return subPaperInfo
    }

    /**
     * True only for a non-null wallpaper with type 2 and subType 4.
     */
    private fun isLiveWallpaperType(wallpaperInfo: ThemeWallpaperInfo?): Boolean {
        return wallpaperInfo != null && wallpaperInfo.type == 2 && wallpaperInfo.subType == 4
    }

    /**
     * A missing "id" reads as -1; ids 350 and 351 reset follow, set the ZalviDor disable text and
     * return true so the caller stops. Malformed JSON makes JSONObject throw JSONException, which
     * is not caught here.
     */
    private fun applyZalviDorAodId(aodJson: String, originEditThemeInfo: EditThemeInfo): Boolean {
        val aodData = JSONObject(aodJson).optInt("id", -1)
        if (aodData == 350 || aodData == 351) {
            resetAodFollow(originEditThemeInfo)
            originEditThemeInfo.aodFollowDisableStr = ThemeApp.getInstance().getString(R.string.follow_disable_by_zalvidor)
            return true
        }
        return false
    }

    /**
     * True only for a non-null wallpaper with type 9 and subType 5.
     */
    private fun isZalviDorWallpaper(wallpaperInfo: ThemeWallpaperInfo?): Boolean {
        return wallpaperInfo != null && wallpaperInfo.type == 9 && wallpaperInfo.subType == 5
    }

    /**
     * States 1 and 2 collapse to 2; every other state, 4 included, becomes 4 and the follow type
     * is cleared to 0. Example: follow 3 gives 4 with type 0, while follow 1 gives 2 and keeps its
     * type.
     */
    private fun resetAodFollow(originEditThemeInfo: EditThemeInfo) {
        if (originEditThemeInfo.isAODFollow == 1 || originEditThemeInfo.isAODFollow == 2) {
            originEditThemeInfo.isAODFollow = 2
        } else {
            originEditThemeInfo.isAODFollow = 4
            originEditThemeInfo.isAODFollowType = 0
        }
    }

    /**
     * 根据现场状态，来调整实体的aod跟随状态
     */
    fun adjustAodFollow(originEditThemeInfo: EditThemeInfo?, wallpaper: ThemeWallpaperInfo?, unlockStyle: Int, applyScene: Int, wallpapScene: Int, aodInfo: Boolean = false, aodAllInfo: String? = null) {
        // Without an info or a wallpaper nothing is changed.
        if (originEditThemeInfo == null || wallpaper == null) {
            return
        }
        // The entry value is captured so each when below matches the state the method started
        // from, not one it has just written.
        val originFollow = originEditThemeInfo.isAODFollow
        // Only the OS20 unlock style counts as the DIY lock here; negative unlockStyle is tested
        // separately below.
        val isFollowDiyLock = unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20

        // Non-negative scenes are settled entirely inside this when and then return; a scene above
        // 3 returns with nothing changed. Only a negative applyScene reaches the wallpaper-driven
        // checks further down.
        if (applyScene >= 0) {
            when (applyScene) {
                0 -> {
                    // Scene 0: states 0, 1 and 5 become 3, state 2 becomes 4 with the unlock text,
                    // and 3 or 4 stay as they are.
                    when (originFollow) {
                        0, 1, 5 -> {
                            originEditThemeInfo.isAODFollow = 3
                        }
                        2 -> {
                            originEditThemeInfo.isAODFollow = 4
                            originEditThemeInfo.aodFollowDisableStr = ThemeApp.getInstance().getString(R.string.bottom_menu_buble_unlock_not_support)
                        }
                    }

                    // Checked after the state switch, so a third-party live wallpaper on wallpaper
                    // scene 1 overrides any result with 4 and replaces the disable text.
                    if (wallpapScene == 1 && wallpaper.isThirdLiveWallpaper()) {
                        originEditThemeInfo.isAODFollow = 4
                        originEditThemeInfo.aodFollowDisableStr = ThemeApp.getInstance().getString(R.string.follow_disable_by_wallpaper)
                    }
                }
                1 -> {
                    // Scene 1 ignores the previous state: 5 for a supported ZalviDor wallpaper,
                    // otherwise 0.
                    if (ThemeUtils.supportZalviDorEditerTheme() && isZalviDorWallpaper(wallpaper)) {
                        originEditThemeInfo.isAODFollow = 5
                    } else {
                        originEditThemeInfo.isAODFollow = 0
                    }
                }
                2 -> {
                    // Scene 2: states 0, 3 and 5 become 1, state 4 becomes 2 with the unlock text,
                    // and 1 or 2 stay.
                    when (originFollow) {
                        0, 3, 5 -> {
                            originEditThemeInfo.isAODFollow = 1
                        }
                        4 -> {
                            originEditThemeInfo.isAODFollow = 2
                            originEditThemeInfo.aodFollowDisableStr = ThemeApp.getInstance().getString(R.string.bottom_menu_buble_unlock_not_support)
                        }
                    }
                }
                3 -> {
                    // The condition reduces to: unlockStyle is negative, or the style is OS20 and
                    // the wallpaper lacks the AOD apply bit. Example: OS20 with bit 0x10 set skips
                    // this reset.
                    if ((isFollowDiyLock || unlockStyle < 0) && (unlockStyle < 0 || unSupportAodType(wallpaper))) {
                        ThemeLog.d(TAG, "setAodFollowEnable: DESK_LOCK_AOD")
                        resetAodFollow(originEditThemeInfo)
                        originEditThemeInfo.aodFollowDisableStr = ThemeApp.getInstance().getString(R.string.bottom_menu_buble_unlock_not_support)
                        return
                    }
                    // && binds tighter than ||, so the full-screen AOD check qualifies only the
                    // ZalviDor test. A live wallpaper, or a third-party live wallpaper on scene 1,
                    // resets regardless.
                    if (isLiveWallpaperType(wallpaper) || isZalviDorWallpaper(wallpaper) && !ThemeUtils.isNightPearlSupportFullScreenAod()
                            || wallpapScene == 1 && wallpaper.isThirdLiveWallpaper()) {
                        resetAodFollow(originEditThemeInfo)
                        originEditThemeInfo.aodFollowDisableStr = ThemeApp.getInstance().getString(R.string.follow_disable_by_wallpaper)
                        return
                    }
                    // States 2 and 4 are left as they are; the marker is still written afterwards.
                    when (originFollow) {
                        1 -> {
                            originEditThemeInfo.isAODFollow = 2
                        }
                        0, 3, 5 -> {
                            originEditThemeInfo.isAODFollow = 4
                        }
                    }
                    // The literal "3" is a marker rather than display text. On the
                    // negative-applyScene path, a ZalviDor wallpaper that finds this marker forces
                    // follow to 4 and stops. updateAodFollowState clears it again.
                    originEditThemeInfo.aodFollowDisableStr = "3"
                }
            }
            // Keeps scene handling separate from the negative-scene path below.
            return
        }

        // Reached only with a negative applyScene.
        if (isZalviDorWallpaper(wallpaper)) {
            if (originEditThemeInfo.aodFollowDisableStr == "3") {
                originEditThemeInfo.isAODFollow = 4
                return
            }
            // For a supported ZalviDor wallpaper outside scene 1, follow 0 or 5 becomes 5 with type
            // 1. Unless the AOD id disables it, execution continues into the unlock-style checks
            // below.
            if (ThemeUtils.supportZalviDorEditerTheme() && wallpapScene != 1) {
                if (originFollow == 0 || originFollow == 5) {
                    originEditThemeInfo.isAODFollow = 5
                    originEditThemeInfo.isAODFollowType = 1
                }
                // The !! follows the isEmpty check, which already rules out null.
                if (!TextUtils.isEmpty(aodAllInfo) && applyZalviDorAodId(aodAllInfo!!, originEditThemeInfo)) {
                    return
                }
            } else {
                // Without ZalviDor editor support, follow stays enabled only if full-screen AOD is
                // supported and AOD info was given.
                if (!ThemeUtils.isNightPearlSupportFullScreenAod() || TextUtils.isEmpty(aodAllInfo)) {
                    resetAodFollow(originEditThemeInfo)
                    originEditThemeInfo.aodFollowDisableStr = ThemeApp.getInstance().getString(R.string.follow_disable_by_zalvidor)
                    return
                }
                // Even with full-screen AOD available, ids 350 and 351 in the AOD JSON still
                // disable follow.
                if (applyZalviDorAodId(aodAllInfo!!, originEditThemeInfo)) {
                    return
                }
            }
        }

        // A known, non-OS20 unlock style goes through the wallpaper checks below and always
        // returns from this block.
        if (!isFollowDiyLock && unlockStyle >= 0) {
            if (isLiveWallpaperType(wallpaper)) {
                resetAodFollow(originEditThemeInfo)
                originEditThemeInfo.aodFollowDisableStr = ThemeApp.getInstance().getString(R.string.follow_disable_by_wallpaper)
                return
            }
            // Unlike resetAodFollow, this sets 4 directly, so a previous follow of 1 becomes 4
            // rather than 2.
            if (wallpapScene == 1 && wallpaper.isThirdLiveWallpaper()) {
                originEditThemeInfo.isAODFollow = 4
                originEditThemeInfo.aodFollowDisableStr = ThemeApp.getInstance().getString(R.string.follow_disable_by_wallpaper)
                return
            }
            // The info cached for screen type 1 in the current edit theme directory is restored
            // when its follow is not 2 or 4; that return skips updateAodFollowState, so the
            // disable text and follow type stay as they were. A null or unparsable cache falls
            // through.
            if (wallpapScene == 1 && aodInfo) {
                val aodFileCache = FileCacheManager.getRelateInfoString(EditThemePaths.currentEditThemeDir, 1)
                val lastAodInfo = ObjectConventer.fromJson(aodFileCache, EditThemeInfo::class)
                ThemeLog.d(AodFollowHelper.TAG, "not editer aod follow=: ${lastAodInfo?.isAODFollow}")
                if (lastAodInfo != null && lastAodInfo.isAODFollow != 2 && lastAodInfo.isAODFollow != 4) {
                    originEditThemeInfo.isAODFollow = lastAodInfo.isAODFollow
                    return
                }
            }

            // 校验场景是否可以改变跟随状态
            updateAodFollowState(originEditThemeInfo, wallpaper, unlockStyle)
            return
        }
        // With the OS20 lock, follow stays adjustable only when the wallpaper carries the AOD
        // apply bit.
        if (isFollowDiyLock && !unSupportAodType(wallpaper)) {
            ThemeLog.d(TAG, "setAodFollowEnable: DESK_LOCK_AOD")
            updateAodFollowState(originEditThemeInfo, wallpaper, unlockStyle)
            return
        }
        // Remaining cases are OS20 without the AOD bit, or a negative unlockStyle.
        resetAodFollow(originEditThemeInfo)
        originEditThemeInfo.aodFollowDisableStr = ThemeApp.getInstance().getString(R.string.bottom_menu_buble_unlock_not_support)
    }

    //aod sp跟随设置
    fun adjustAodFollowType(originEditThemeInfo: EditThemeInfo?, wallpaper: ThemeWallpaperInfo?, unlockStyle: Int, aodAllInfo: String? = null) {
        // Without an info or a wallpaper the follow type is unchanged.
        if (originEditThemeInfo == null || wallpaper == null) {
            return
        }

        //如果为aod，则单独调整aod跟随sp的内容
        if (!TextUtils.isEmpty(aodAllInfo)) {
            ThemeLog.d(TAG, "adjustAodFollowType outAodStr : $aodAllInfo")
            // Only follow 3 or 4 consult the AOD JSON: id 352 with subId in [2001, 3001) gives
            // type 3, anything else gives 1. Example: subId 2500 gives 3, 3001 gives 1. Other
            // states ignore aodAllInfo and continue below.
            if (originEditThemeInfo.isAODFollow == 3 || originEditThemeInfo.isAODFollow == 4) {
                val aodData = JSONObject(aodAllInfo)
                val id = aodData.optInt("id", -1)
                val subId = aodData.optInt("subId", -1)
                if (id == 352 && 2001 <= subId && subId < 3001) {
                    originEditThemeInfo.isAODFollowType = 3
                } else {
                    originEditThemeInfo.isAODFollowType = 1
                }
                return
            }
        }

        // Follow 1 or 2 always uses type 1.
        if (originEditThemeInfo.isAODFollow == 1 || originEditThemeInfo.isAODFollow == 2) {
            originEditThemeInfo.isAODFollowType = 1
            return
        }

        val category = wallpaper.customConvertInfo.customSubType

        // A wallpaper with the AOD bit gets type 2 unless its custom subtype is 8001, which
        // continues to the category check below.
        if (!unSupportAodType(wallpaper) && category != 8001) {
            ThemeLog.d(TAG, "updateAodFollowType FOLLOW_BY_PICTURE")
            originEditThemeInfo.isAODFollowType = 2
            return
        }

        when {
            // Reached when the wallpaper lacks the AOD bit or has category 8001; a live wallpaper,
            // the OS20 lock or a negative unlockStyle gives type 1.
            isLiveWallpaperType(wallpaper) || unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20 || unlockStyle < 0 -> {
                originEditThemeInfo.isAODFollowType = 1
            }
            else -> {
                // Categories 1001, 1005, 1007 and 8001 give type 3 and every other category gives
                // 1. Example: category 1005 gives 3, 2001 gives 1.
                val isNotSingleFollow = category == 1001
                        || category == 1005
                        || category == 1007
                        || category == 8001
                val followType = if (isNotSingleFollow) 3 else 1
                ThemeLog.d(TAG, "updateAodFollowType: $followType")

                originEditThemeInfo.isAODFollowType = followType
            }
        }
    }

    /**
     * 根据壁纸可见状态调整深度状态
     */
    fun adjustDeepInfoWithPictureMsg(visible: Int, originEditThemeInfo: EditThemeInfo?, editerTheme: EditThemeItem?, type: Int) {
        // Without an item or an info the depth state is left alone.
        if (editerTheme == null || originEditThemeInfo == null) {
            return
        }
        // Depth is judged on slot 1 of the sub paper chosen by themeInfoType.
        val compareInfos = getSubPaperInfo(originEditThemeInfo, editerTheme)
        val wallpaper = compareInfos?.getWallpaperInfo(1)

        // 解锁样式
        val isDestroy = editerTheme.themeUnlockInfo.unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20 || editerTheme.themeUnlockInfo.thirdUnlockStyle
        // State 3 is set from the unlock style alone and returned at once; the check right after
        // keeps an existing 3 untouched, so this method never clears it.
        if (isDestroy) {
            originEditThemeInfo.isDeepOpened = 3
            return
        }

        if (originEditThemeInfo.isDeepOpened == 3) {
            return
        }
        val compareWallpaper = compareInfos?.getWallpaperInfo(1)
        val compareDeepEnable = EditerPaperManager.getWallpaperCanDeep(compareWallpaper, originEditThemeInfo)
        // Keeps 2 for visible values 1, 2 and 3, is 0 for visible 0 and 1 for any other value.
        var staticState = 2
        // Returning here skips the staticState and type writes below.
        if (!compareDeepEnable) {
            originEditThemeInfo.isDeepOpened = 2
            return
        }
        // The configured value from readDeepProperty survives only when visible falls outside 0 to
        // 3, because those cases overwrite isDeepOpened; the live-photo check at the end can still
        // replace it.
        if (wallpaper != null && wallpaper.type == 2 && !CenterRectHelper.rasterDeepCheck(compareWallpaper, originEditThemeInfo)) {
            readDeepProperty(wallpaper, originEditThemeInfo.themeInfoType)?.let {
                originEditThemeInfo.isDeepOpened = it
            }
        }

        // Visible 0 with the switch on gives 0, or 1 for a live photo with video on; with the
        // switch off it gives 1, and the slot-1 picture component is marked as having a subject.
        // Visible 2 clears that mark; visible 1, 2 and 3 all give 2.
        when (visible) {
            0 -> {
                // 不可见
                staticState = 0
                if (originEditThemeInfo.isDeepSwitchState) {
                    // 开关打开
                    if (wallpaper?.isLivePhoto() == true && wallpaper.isLivePhotoVideoOn()) {
                        originEditThemeInfo.isDeepOpened = 1
                    } else {
                        originEditThemeInfo.isDeepOpened = 0
                    }
                } else {
                    originEditThemeInfo.isDeepOpened = 1
                }
                compareInfos?.getPictureEditerComp(1)?.isHasSubject = true
            }
            1 -> {
                originEditThemeInfo.isDeepOpened = 2
            }
            2 -> {
                compareInfos?.getPictureEditerComp(1)?.isHasSubject = false
                originEditThemeInfo.isDeepOpened = 2
            }
            3 -> {
                originEditThemeInfo.isDeepOpened = 2
            }
            else -> {
                staticState = 1
            }
        }

        // Written on every path that passes the depth checks above, including visible values
        // outside 0 to 3.
        originEditThemeInfo.deepOpenedCanSwapState.staticState = staticState
        originEditThemeInfo.deepOpenedCanSwapState.wallpaperInnerStaticState = type

        // Live photo video on always ends at 1. Example: visible 1 first sets 2, then this line
        // sets 1.
        if (null != wallpaper && wallpaper.isLivePhotoVideoOn()) {
            originEditThemeInfo.isDeepOpened = 1
        }
    }

    /**
     * 根据壁纸调整深度开关状态
     */
    fun adjustDeepSwitchState(editThemeInfo: EditThemeInfo?, wallpaper: ThemeWallpaperInfo?, id: Int, type: Int) {
        // An in-use wallpaper at scene 9 keeps both the switch and imageDeepState as they were.
        if (wallpaper is ThemeWallpaperInfoInUse && wallpaper.applyScene == 9) {
            // 实况不重写之前设置的状态
            return
        }

        var enable = EditerPaperManager.getDeepSwitchStateFromWallpaper(wallpaper, editThemeInfo)
        var deepOpen = false
        if (type == 3) {
            // For type 3 an added official edit theme also counts as enabled.
            enable = enable || ThemeEditerLoaderConfig.isAddOfficialEditTheme()
        }
        // The switch can be on only when isDeepOpened is exactly 0; a null info gives false.
        val deepEnable = editThemeInfo != null && editThemeInfo.isDeepOpened == 0

        if (type == 3) {
            val isOfficialTheme = enable && deepEnable
            // A null info reads the property as type 1001. When the property exists it decides
            // alone (value 0 means on); otherwise the switch needs both enable and deepEnable.
            val deepProperty = readDeepProperty(wallpaper, editThemeInfo?.themeInfoType ?: 1001)
            deepOpen = if (deepProperty != null) deepProperty == 0 else isOfficialTheme
        } else {
            val service = ServiceLocator.getService(WallpaperOperateService::class.java)
            // A trial wallpaper turns the switch off and returns before the raster check, so
            // imageDeepState is not cleared on this path.
            if (service != null && service.isTryUseWallPaperByInfo(wallpaper)) {
                editThemeInfo?.isDeepSwitchState = false
                return
            }
            // Scene 9 already returned at the top, so this takes deepEnable only for a wallpaper
            // that is not ThemeWallpaperInfoInUse, null included; in-use wallpapers leave deepOpen
            // false.
            if (wallpaper !is ThemeWallpaperInfoInUse || wallpaper.applyScene == 9) {
                deepOpen = deepEnable
            }
        }

        // The switch and imageDeepState are written only when rasterDeepCheck fails; otherwise
        // both keep their values.
        if (!CenterRectHelper.rasterDeepCheck(wallpaper, editThemeInfo)) {
            editThemeInfo?.isDeepSwitchState = deepOpen
            editThemeInfo?.imageDeepState?.clear()
        }
    }

    fun adjustDeskFollowStateForCreate(originEditThemeInfo: EditThemeInfo?) {
        // Follow 0 makes blur and slot selection use slot 1, as setBlurOpenOnSlot shows.
        originEditThemeInfo?.isDesktopFollow = 0
    }

    /**
     * 根据锁屏壁纸决定桌面跟随是否可用
     */
    fun adjustDesktopAlongUnlockDisableInfo(editThemeInfo: EditThemeInfo, editerTheme: EditThemeItem) {
        // The !! throws a NullPointerException when the item has no sub paper for this
        // themeInfoType.
        val cydaLioInfo = getSubPaperInfo(editThemeInfo, editerTheme)!!
        val unlockCmpInfo = cydaLioInfo.getWallpaperInfoInAllSlot(editThemeInfo.lockFocusStatus)

        // Checks run in priority order: third-party unlock or third-party live wallpaper, then the
        // type 9, subType 5 wallpaper, then a live wallpaper. These branches only set the disable
        // text and leave isDesktopFollow unchanged.
        if (editerTheme.themeUnlockInfo.thirdUnlockStyle || unlockCmpInfo.isThirdLiveWallpaper()) {
            editThemeInfo.deskFollowDisableStr = ThemeApp.getInstance().resources.getString(R.string.bottom_menu_buble_unlock_not_support)
        } else if (unlockCmpInfo.type == 9 && unlockCmpInfo.subType == 5) {
            editThemeInfo.deskFollowDisableStr = ThemeApp.getInstance().resources.getString(R.string.follow_disable_by_zalvidor)
        } else if (isLiveWallpaperType(unlockCmpInfo)) {
            editThemeInfo.deskFollowDisableStr = ThemeApp.getInstance().resources.getString(R.string.follow_disable_by_wallpaper)
        } else {
            // Otherwise the disabled states are restored as convertDeskToSupportFollow does (2 to
            // 1, 4 to 3); the existing disable text is not cleared.
            when (editThemeInfo.isDesktopFollow) {
                2 -> {
                    editThemeInfo.isDesktopFollow = 1
                }
                4 -> {
                    editThemeInfo.isDesktopFollow = 3
                }
                else -> {
                    ThemeLog.d("EditThemeInfoUtils", "adjustDesktopAlongUnlockDisableInfo: ${editThemeInfo.isDesktopFollow}")
                }
            }
        }
    }

    /**
     * 根据现场状态，来调整实体的桌面跟随状态
     */
    fun adjustDesktopFollow(originEditThemeInfo: EditThemeInfo?, wallpaper: ThemeWallpaperInfo?, beforeWallpaperInfo: ThemeWallpaperInfo?,
                            isFollowDiyLock: Boolean, applyScene: Int): EditThemeInfo? {
        // The same instance is returned, changed in place, or null when no info is given.
        if (originEditThemeInfo == null) {
            return null
        }

        // Declared var so the before-wallpaper block below sees the state the current-wallpaper
        // block produced.
        var originFollow = originEditThemeInfo.isDesktopFollow
        // Zero and negative scenes are decided from the two wallpapers; positive scenes use the
        // fixed table at the end.
        if (applyScene <= 0) {
            val wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService::class.java)
            // A missing service counts as no trial wallpaper.
            val tryUseWallpaper = wallpaperOperateService?.isTryUseWallPaperByInfo(wallpaper)
                    ?: false
            // These wallpapers, or the DIY lock, take the desktop off follow. Follow 0 becomes 4
            // with an out type naming the cause: 5 for ZalviDor, 3 for the DIY lock, 4 for live. A
            // trial wallpaper ends at 3 with out type 6 and no disable text. The scene 9 branch
            // below reads these out types to decide whether to go back to 0.
            if (isZalviDorWallpaper(wallpaper) || isFollowDiyLock || isLiveWallpaperType(wallpaper) || tryUseWallpaper) {
                when (originFollow) {
                    0 -> {
                        originEditThemeInfo.isDesktopFollow = 4
                        // The cause is chosen in this order: ZalviDor, DIY lock, trial, live.
                        // Example: a ZalviDor wallpaper under the DIY lock gets out type 5.
                        if (isZalviDorWallpaper(wallpaper)) {
                            originEditThemeInfo.deskOutType = 5
                            originEditThemeInfo.deskFollowDisableStr = ThemeApp.getInstance().getString(
                                            R.string.follow_disable_by_zalvidor)
                        } else if (isFollowDiyLock) {
                            originEditThemeInfo.deskOutType = 3
                            originEditThemeInfo.deskFollowDisableStr = ThemeApp.getInstance().getString(
                                            R.string.bottom_menu_buble_unlock_not_support)
                        } else if (tryUseWallpaper) {
                            originEditThemeInfo.isDesktopFollow = 3
                            originEditThemeInfo.deskOutType = 6
                        } else {
                            originEditThemeInfo.deskOutType = 4
                            originEditThemeInfo.deskFollowDisableStr = ThemeApp.getInstance().getResources().getString(
                                            R.string.follow_disable_by_wallpaper)
                        }
                    }
                    1 -> {
                        // State 1 moves to 4 when the previous wallpaper was in use outside scene
                        // 9, otherwise to 2.
                        if (beforeWallpaperInfo is ThemeWallpaperInfoInUse && beforeWallpaperInfo.applyScene != 9) {
                            originEditThemeInfo.isDesktopFollow = 4
                        } else {
                            originEditThemeInfo.isDesktopFollow = 2
                        }
                    }
                    3 -> {
                        originEditThemeInfo.isDesktopFollow = 4
                    }
                    else -> {
                        originEditThemeInfo.isDesktopFollow = originFollow
                    }
                }
                return originEditThemeInfo
            }
            // An in-use wallpaper outside scene 9 turns follow 0 into 3, with out type 1 when the
            // previous wallpaper was also in use outside scene 9 and 2 otherwise; 2 and 4 return
            // to 1 and 3.
            if (wallpaper is ThemeWallpaperInfoInUse) {
                if (wallpaper.applyScene != 9) {
                    when (originFollow) {
                        0 -> {
                            val blurOpen = originEditThemeInfo.isBlurOpen
                            originEditThemeInfo.isDesktopFollow = 3
                            originEditThemeInfo.isBlurOpen = blurOpen
                            if (beforeWallpaperInfo is ThemeWallpaperInfoInUse && beforeWallpaperInfo.applyScene != 9) {
                                originEditThemeInfo.deskOutType = 1
                            } else {
                                originEditThemeInfo.deskOutType = 2
                            }
                        }
                        2 -> {
                            originEditThemeInfo.isDesktopFollow = 1
                        }
                        4 -> {
                            originEditThemeInfo.isDesktopFollow = 3
                        }
                        else -> {
                            originEditThemeInfo.isDesktopFollow = originFollow
                        }
                    }
                } else {
                    // At scene 9 the off states go back to 0 only for the causes that allow it: 3
                    // needs out type 6, and 4 needs out type 2, 3, 4 or 5, so out type 1 keeps 4.
                    when (originFollow) {
                        2 -> {
                            originEditThemeInfo.isDesktopFollow = 1
                        }
                        3 -> {
                            if (originEditThemeInfo.deskOutType == 6) {
                                originEditThemeInfo.isDesktopFollow = 0
                            }
                        }
                        4 -> {
                            if (originEditThemeInfo.deskOutType == 2
                                    || originEditThemeInfo.deskOutType == 5
                                    || originEditThemeInfo.deskOutType == 4
                                    || originEditThemeInfo.deskOutType == 3) {
                                originEditThemeInfo.isDesktopFollow = 0
                            }
                        }
                        else -> {
                            originEditThemeInfo.isDesktopFollow = originFollow
                        }
                    }
                }
                originFollow = originEditThemeInfo.isDesktopFollow
            }
            // A previous in-use wallpaper outside scene 9 always sets out type 1 and moves 0 and 1
            // to 3 and 2 to 4, overriding the block above. Example: follow 0, both wallpapers in
            // use outside scene 9: the first block gives 3, and this block keeps 3 with out type
            // 1.
            if (beforeWallpaperInfo is ThemeWallpaperInfoInUse) {
                if (beforeWallpaperInfo.applyScene != 9) {
                    when (originFollow) {
                        0 -> {
                            originEditThemeInfo.isDesktopFollow = 3
                            originEditThemeInfo.deskOutType = 1
                        }
                        1 -> {
                            originEditThemeInfo.deskOutType = 1
                            originEditThemeInfo.isDesktopFollow = 3
                        }
                        2 -> {
                            originEditThemeInfo.deskOutType = 1
                            originEditThemeInfo.isDesktopFollow = 4
                        }
                        else -> {
                            originEditThemeInfo.deskOutType = 1
                            originEditThemeInfo.isDesktopFollow = originFollow
                        }
                    }
                } else if (originFollow == 4) {
                    if (originEditThemeInfo.deskOutType == 4) {
                        originEditThemeInfo.isDesktopFollow = 0
                    }
                } else {
                    originEditThemeInfo.isDesktopFollow = originFollow
                }
            }
            return originEditThemeInfo
        }
        // Scene 1 forces 0, scene 2 maps 4 to 2 and every other state to 1 and clears the out
        // type, and scene 3 or higher scenes leave the state unchanged.
        when (applyScene) {
            1 -> {
                originEditThemeInfo.isDesktopFollow = 0
            }
            2 -> {
                when (originFollow) {
                    4 -> {
                        originEditThemeInfo.isDesktopFollow = 2
                    }
                    else -> {
                        originEditThemeInfo.isDesktopFollow = 1
                    }
                }
                originEditThemeInfo.deskOutType = 0
            }
            3 -> {
                originEditThemeInfo.isDesktopFollow = originFollow
            }
        }
        return originEditThemeInfo
    }

    /**
     * Keys 101 to 104 are the same paper ids that getMainPaperInfo and getSubPaperInfo use.
     */
    fun adjustFor3D(editThemeItem: EditThemeItem, editThemeInfo: EditThemeInfo, wallpaperHashMap: HashMap<Int, ThemeWallpaperInfoInUse?>) {
        try {
            val homeScene = wallpaperHashMap[101]
            val defaultScene = wallpaperHashMap[102]
            // The other screen's info receives the same is3DOpen value as editThemeInfo.
            val infoFromEditerType = getAnotherScreenThemeInfo(editThemeInfo, editThemeItem)
            if (defaultScene != null) {
                // Paper 102 decides 3D: outside scene 9 it is off; at scene 9 with effectType 3 it
                // is on, the wallpaper becomes type 9 and takes a positive originSubtype from
                // secure settings; any other effect turns it off.
                if (defaultScene.applyScene != 9) {
                    editThemeInfo.is3DOpen = false
                    infoFromEditerType?.is3DOpen = false
                } else if (defaultScene.effectType == 3) {
                    defaultScene.type = 9
                    editThemeInfo.is3DOpen = true
                    infoFromEditerType?.is3DOpen = true
                    val obj = Settings.Secure.getString(ThemeApp.getInstance().contentResolver, "wallpaper_apply_info_lock")
                    if (!TextUtils.isEmpty(obj)) {
                        val json = JSONObject(obj)
                        val origin = json.optInt("originSubtype", -1)
                        if (origin > 0) {
                            defaultScene.subType = origin
                        }
                    }
                } else {
                    editThemeInfo.is3DOpen = false
                    infoFromEditerType?.is3DOpen = false
                }
            }
            // Paper 101 with effectType 3 becomes type 9 with applyType 1, but it never changes
            // is3DOpen.
            if (homeScene != null && homeScene.effectType == 3) {
                homeScene.type = 9
                homeScene.applyType = 1
                val obj = Settings.Secure.getString(ThemeApp.getInstance().contentResolver, "wallpaper_apply_info")
                if (!TextUtils.isEmpty(obj)) {
                    val json = JSONObject(obj)
                    val origin = json.optInt("originSubtype", -1)
                    if (origin > 0) {
                        homeScene.subType = origin
                    }
                }
            }

            // 折叠屏
            if (WallpaperChangeDetector.isFold) {
                val foldAllSroeen = wallpaperHashMap[104]
                val foldMainScreen = wallpaperHashMap[103]

                if (foldAllSroeen != null) {
                    if (foldAllSroeen.applyScene != 9) {
                        editThemeInfo.is3DOpen = false
                        infoFromEditerType?.is3DOpen = false
                    } else if (foldAllSroeen.effectType == 3) {
                        editThemeInfo.is3DOpen = true
                        infoFromEditerType?.is3DOpen = true

                        foldAllSroeen.type = 9
                        val obj = Settings.Secure.getString(ThemeApp.getInstance().contentResolver, "wallpaper_apply_info_secondary_lock")
                        if (!TextUtils.isEmpty(obj)) {
                            val json = JSONObject(obj)
                            val origin = json.optInt("originSubtype", -1)
                            if (origin > 0) {
                                foldAllSroeen.subType = origin
                            }
                        }
                    } else {
                        editThemeInfo.is3DOpen = false
                        infoFromEditerType?.is3DOpen = false
                    }
                }

                // Paper 103 mirrors paper 101: type 9, applyType 1 and a positive originSubtype,
                // with is3DOpen untouched.
                if (foldMainScreen != null && foldMainScreen.effectType == 3) {
                    foldMainScreen.type = 9
                    foldMainScreen.applyType = 1
                    val obj = Settings.Secure.getString(ThemeApp.getInstance().contentResolver, "wallpaper_apply_info_secondary")
                    if (!TextUtils.isEmpty(obj)) {
                        val json = JSONObject(obj)
                        val origin = json.optInt("originSubtype", -1)
                        if (origin > 0) {
                            foldMainScreen.subType = origin
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            ThemeLog.e("EditThemeInfoUtils", "adjustFor3D error " + e.message)
        }
    }

    // 调整锁屏焦点状态
    fun adjustLockOutFocusState(originEditThemeInfo: EditThemeInfo?, editThemeItem: EditThemeItem, wallpaper: ThemeWallpaperInfo?) {
        // No wallpaper resets focus to 1, even with a third-party unlock style.
        if (wallpaper == null) {
            originEditThemeInfo?.lockFocusStatus = 1
            return
        }

        // Third-party unlock and live wallpapers give 3; ZalviDor gives 4 with editor support,
        // else 3; an in-use wallpaper with applyType other than 1 gives 1; any other case keeps
        // the current value.
        if (editThemeItem.themeUnlockInfo.thirdUnlockStyle) {
            originEditThemeInfo?.lockFocusStatus = 3
        } else if (isLiveWallpaperType(wallpaper)) {
            originEditThemeInfo?.lockFocusStatus = 3
        } else if (isZalviDorWallpaper(wallpaper)) {
            if (ThemeUtils.supportZalviDorEditerTheme()) {
                originEditThemeInfo?.lockFocusStatus = 4
            } else {
                originEditThemeInfo?.lockFocusStatus = 3
            }
        } else if (wallpaper is ThemeWallpaperInfoInUse) {
            if (wallpaper.applyType != 1) {
                originEditThemeInfo?.lockFocusStatus = 1
            }
        }
    }

    fun adjustRasterImageInfo(originEditThemeInfo: EditThemeInfo?) {
        ThemeLog.i("EditThemeInfoUtils", "adjustRaster old styleType=${originEditThemeInfo?.styleType}, target styleType=0")
        // A null info only logs the change.
        originEditThemeInfo?.styleType = 0
    }

    fun adjustRasterVideoInfo(originEditThemeInfo: EditThemeInfo?) {
        ThemeLog.i("EditThemeInfoUtils", "adjustRaster old styleType=${originEditThemeInfo?.styleType}, target styleType=1")
        // A null info only logs the change.
        originEditThemeInfo?.styleType = 1
    }

    /**
     * Maps to the disabled partner of each state: 0, 3 and 5 become 4, 1 becomes 2, and 2, 4 or
     * unknown values pass through. Example: 5 gives 4.
     */
    fun convertAodToNotSupportFollow(aodSyncType: Int): Int {
        return when (aodSyncType) {
            0, 3, 5 -> 4
            1 -> 2
            else -> aodSyncType
        }
    }

    /**
     * Restores 2 to 1 and 4 to 3; a state first disabled from 0 or 5 comes back as 3, not its
     * original value.
     */
    fun convertAodToSupportFollow(aodSyncType: Int): Int {
        return when (aodSyncType) {
            2 -> 1
            4 -> 3
            else -> aodSyncType
        }
    }

    /**
     * Desktop mapping: 0 and 3 become 4, 1 becomes 2. Example:
     * convertDeskToSupportFollow(convertDeskToNotSupportFollow(0)) returns 3, not 0.
     */
    fun convertDeskToNotSupportFollow(desktopFollow: Int): Int {
        return when (desktopFollow) {
            0, 3 -> 4
            1 -> 2
            else -> desktopFollow
        }
    }

    /**
     * Reverses only 2 and 4; every other value passes through.
     */
    fun convertDeskToSupportFollow(desktopFollow: Int): Int {
        return when (desktopFollow) {
            2 -> 1
            4 -> 3
            else -> desktopFollow
        }
    }

    /**
     * 4 and 2 return to 3 and 1, and 5 drops to 0 once the wallpaper is no longer the type 9,
     * subType 5 kind; other states stay.
     */
    private fun updateAodFollowState(originEditThemeInfo: EditThemeInfo, wallpaperInfo: ThemeWallpaperInfo?, unlockStyle: Int) {
        // 校验场景是否可以改变跟随状态
        if (originEditThemeInfo.isAODFollow == 4) {
            originEditThemeInfo.isAODFollow = 3
        } else if (originEditThemeInfo.isAODFollow == 2) {
            originEditThemeInfo.isAODFollow = 1
        } else if (originEditThemeInfo.isAODFollow == 5 && !isZalviDorWallpaper(wallpaperInfo)) {
            originEditThemeInfo.isAODFollow = 0
        }

        // Clearing the text also removes the "3" marker that scene 3 of adjustAodFollow writes.
        originEditThemeInfo.aodFollowDisableStr = ""
        //更新选type选项
        adjustAodFollowType(originEditThemeInfo, wallpaperInfo, unlockStyle)
    }

    /**
     * On a device that is neither fold nor pad this returns info 1001, even when editThemeInfo is
     * itself 1001.
     */
    fun getAnotherScreenThemeInfo(editThemeInfo: EditThemeInfo, editThemeItem: EditThemeItem): EditThemeInfo? {
        if (!(CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad())) {
            return editThemeItem.getEditThemeInfo(1001)
        }
        // Info 1001 maps to 1002 on a fold, else 1003 on a pad; any other type maps back to 1001.
        // Fold is tested first, so a device reporting both gives 1002.
        val pos = if (editThemeInfo.themeInfoType == 1001) {
            if (CommonUtils2.getInstance().isFold()) 1002
            else if (CommonUtils2.getInstance().isPad()) 1003
            else 1001
        } else {
            1001
        }
        return editThemeItem.getEditThemeInfo(pos)
    }

    /**
     * Slots 1 to 3 read their own fields; any other slot number reads the combined isBlurOpen.
     */
    fun getBlurOpenOnSlot(editThemeInfo: EditThemeInfo, type: Int): Int {
        return when (type) {
            1 -> editThemeInfo.isBlurOpenDefaultWallpaper
            2 -> editThemeInfo.isBlurOpenChangeWallpaper
            3 -> editThemeInfo.isBlurOpenOuteWallpaper
            else -> editThemeInfo.isBlurOpen
        }
    }

    fun getDeskWallpaperInfo(originEditThemeInfo: EditThemeInfo?, editerTheme: EditThemeItem): ThemeWallpaperInfo? {
        val wallpaperInfo = getMainPaperInfo(originEditThemeInfo, editerTheme)
        // The !! throws a NullPointerException when the main paper is missing; a null info reads
        // follow as 0.
        return wallpaperInfo!!.getEditDeskWallpaper(originEditThemeInfo?.isDesktopFollow ?: 0)
    }

    fun getCydaLioInfo(originEditThemeInfo: EditThemeInfo?, editThemeItem: EditThemeItem): ThemeWallpaperInfo? {
        val wallpaperInfo = getSubPaperInfo(originEditThemeInfo, editThemeItem)
        // The !! throws a NullPointerException when the sub paper is missing; a null info passes a
        // null focus status.
        return wallpaperInfo!!.getWallpaperInfoInAllSlot(originEditThemeInfo?.lockFocusStatus)
    }

    /**
     * 从本地文件读取指定屏幕类型的编辑信息并设置到主题
     */
    fun justSetEditThemeInfo(editThemeItem: EditThemeItem, type: Int, absolutePath: String, isFrame: Boolean): EditThemeInfo? {
        // An invalid type returns null without reading any file.
        if (!editThemeItem.checkThemeInfoTypeValid(type)) {
            ThemeLog.d("LocalEditThemeLoader", "justSetEditThemeInfo type error")
            return null
        }
        // 1002 reads screen file 2, 1003 reads file 3, and every other valid type reads file 1,
        // the index adjustAodFollow also reads for its cache.
        val screenType = when (type) {
            1002 -> 2
            1003 -> 3
            else -> 1
        }
        val infoStr = if (isFrame) {
            FileCacheManager.getFrameRelateInfoString(absolutePath, screenType)
        } else {
            FileCacheManager.getRelateInfoString(absolutePath, screenType)
        }
        ThemeLog.d("LocalEditThemeLoader", "justSetEditThemeInfo: $type infoStr: $infoStr")
        val info = ObjectConventer.fromJson(infoStr, EditThemeInfo::class)
        // An unparsable or missing file leaves the item's existing info in place and returns null.
        if (info != null) {
            editThemeItem.setEditThemeInfo(type, info)
        }
        return info
    }

    fun readDeepConfig(editThemeInfo: EditThemeInfo, id: Int) {
        // The key is the id followed by ".isDeepOpened"; it is applied only on ROM 16 systems.
        val key = String.format("%s.isDeepOpened", id)
        val property = EditThemeConfig.getInstance().getProperty(key)
        if (!TextUtils.isEmpty(property) && OsVersionUtils.isSystemRom16Version()) {
            // Integer.parseInt throws NumberFormatException when the property is not a plain
            // integer.
            editThemeInfo.isDeepOpened = Integer.parseInt(property)
        }
    }

    /**
     * 读取壁纸配置的深度状态，按屏幕类型取逗号分隔的对应项
     */
    fun readDeepProperty(wallpaperInfo: ThemeWallpaperInfo?, themeInfoType: Int): Int? {
        // Only type 2 wallpapers are read, keyed by serviceName; the value is a comma list with
        // 1001 taking item 0 and 1002 item 1. Other types, 1003 included, return null. Example:
        // "0,2" gives 2 for 1002, while "0, 2" gives null because " 2" does not parse.
        var deepOpened: Int? = null
        if (wallpaperInfo != null && wallpaperInfo.type == 2) {
            val key = "${wallpaperInfo.serviceName}.isDeepOpened"
            val property = EditThemeConfig.getInstance().getProperty(key)
            if (!property.isNullOrEmpty()) {
                val list = property.split(",")
                when (themeInfoType) {
                    1001 -> deepOpened = list.getOrNull(0)?.toIntOrNull()
                    1002 -> deepOpened = list.getOrNull(1)?.toIntOrNull()
                }
            }
        }
        return deepOpened
    }

    /**
     * Slot numbers outside 1 to 3 write no slot field, and the mirroring below can then never
     * match.
     */
    fun setBlurOpenOnSlot(editThemeInfo: EditThemeInfo, enable: Int, type: Int) {
        when (type) {
            1 -> editThemeInfo.isBlurOpenDefaultWallpaper = enable
            2 -> editThemeInfo.isBlurOpenChangeWallpaper = enable
            3 -> editThemeInfo.isBlurOpenOuteWallpaper = enable
        }
        // isBlurOpen follows the slot only when it is the one the desktop follow selects. Example:
        // follow 3 with type 1 changes only isBlurOpenDefaultWallpaper.
        when (editThemeInfo.isDesktopFollow) {
            0 -> {
                if (type == 1) {
                    editThemeInfo.isBlurOpen = enable
                }
            }
            1, 2 -> {
                if (type == 2) {
                    editThemeInfo.isBlurOpen = enable
                }
            }
            3, 4 -> {
                if (type == 3) {
                    editThemeInfo.isBlurOpen = enable
                }
            }
        }
    }

    /**
     * 同步Info参数，折叠、平板屏Info值相同
     */
    fun syncInfoParamsIfNeed(originEditThemeInfo: EditThemeInfo?, editerTheme: EditThemeItem?) {
        // Nothing is copied without both arguments.
        if (originEditThemeInfo == null || editerTheme == null) {
            return
        }
        if (!(CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad())) {
            return
        }
        // A missing other-screen info ends the sync silently.
        val otherScreenEditThemeInfo = getAnotherScreenThemeInfo(originEditThemeInfo, editerTheme) ?: return
        ThemeLog.d("EditThemeInfoUtils", "syncInfoParamsIfNeed.")
        otherScreenEditThemeInfo.isDecorateEnable = originEditThemeInfo.isDecorateEnable

        // A pad always copies the depth switch; on a fold the check below uses paper 102's slot-1
        // wallpaper whatever this info's themeInfoType is.
        if (CommonUtils2.getInstance().isPad()) {
            otherScreenEditThemeInfo.isDeepSwitchState = originEditThemeInfo.isDeepSwitchState
        } else {
            // 折叠：锁屏壁纸子类型为2001时不同步深度开关
            val wallpaperInfo = editerTheme.getPaperInfo(102)?.getWallpaperInfo(1)
            val vrRelatedDeep = wallpaperInfo?.subType == 2001
            // A custom subtype of 2001 also blocks the copy; a missing wallpaper or a null
            // customConvertInfo lets it through.
            if (wallpaperInfo == null || !vrRelatedDeep) {
                if (wallpaperInfo != null) {
                    val customInfo = wallpaperInfo.customConvertInfo
                    if (customInfo == null || customInfo.customSubType != 2001) {
                        otherScreenEditThemeInfo.isDeepSwitchState = originEditThemeInfo.isDeepSwitchState
                    }
                } else {
                    otherScreenEditThemeInfo.isDeepSwitchState = originEditThemeInfo.isDeepSwitchState
                }
            }
        }

        // 关联滑动条
        otherScreenEditThemeInfo.isAODFollow = originEditThemeInfo.isAODFollow
        otherScreenEditThemeInfo.isAODFollowType = originEditThemeInfo.isAODFollowType
        otherScreenEditThemeInfo.aodFollowDisableStr = originEditThemeInfo.aodFollowDisableStr

        otherScreenEditThemeInfo.aodType = originEditThemeInfo.aodType

        // 关联天地
        otherScreenEditThemeInfo.isDesktopFollow = originEditThemeInfo.isDesktopFollow
        otherScreenEditThemeInfo.deskFollowDisableStr = originEditThemeInfo.deskFollowDisableStr

        // 子模块：模糊状态
        otherScreenEditThemeInfo.isBlurOpen = originEditThemeInfo.isBlurOpen
        otherScreenEditThemeInfo.blurDisableStr = originEditThemeInfo.blurDisableStr
        otherScreenEditThemeInfo.outBlurDisableStr = originEditThemeInfo.outBlurDisableStr
        otherScreenEditThemeInfo.changeBlurDisableStr = originEditThemeInfo.changeBlurDisableStr

        // Copied so that adjustDesktopFollow on the other screen reads the same cause when
        // deciding whether to return to follow 0.
        otherScreenEditThemeInfo.deskOutType = originEditThemeInfo.deskOutType

        otherScreenEditThemeInfo.lockFocusStatus = originEditThemeInfo.lockFocusStatus
        otherScreenEditThemeInfo.colorPicturetTemplatePath = originEditThemeInfo.colorPicturetTemplatePath
    }

    fun unSupportAodType(wallpaperInfo: ThemeWallpaperInfo): Boolean {
        // True when bit 0x10 of supportApplyType is clear. Example: 0x13 has the bit and returns
        // false, while 0x03 returns true.
        return (wallpaperInfo.supportApplyType and 0x10) != 16
    }
}
