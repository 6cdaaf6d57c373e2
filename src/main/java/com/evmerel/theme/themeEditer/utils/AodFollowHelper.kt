/*
 * Connects the theme editor with the AOD content provider at EditThemePaths.safeCpSpUri. It calls
 * the provider's "get_will_apply_aod_data" and "get_current_aod_data" methods, turns the returned
 * Bundle strings into AodInfoSlot objects keyed by slot number, and pushes keyed type-114 template
 * values into each relate bean of an EditThemeItem. AOD strings that come from wallpapers are
 * built either from JSON files read through FileCacheManager or from JSON put together in code.
 * Capability probes keep their results in the object's private fields, and any field still at -1
 * is probed again on the next call. featureVersion is a single cache read by three methods, and
 * whichever of them runs first fills it.
 */
package com.evmerel.theme.themeEditer.utils

import android.content.ContentProviderClient
import android.os.Bundle
import android.text.TextUtils
import themeeditor.apply.EditThemeApplyDataHelper
import themeeditor.apply.ThemeEditerApplyManager
import app.eventbus.EventBusHelper
import app.clock.NightPearlUtils
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.os.utils.ReflectionUnit
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.AodInfo
import com.evmerel.theme.themeEditer.bean.AodInfoSlot
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.eventBusBean.AodOpenStateEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.UnlockChangeAodFollowEventMessage
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemePathUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import app.anim.config.ThemeEditerLoaderConfig
import org.json.JSONObject
import app.template.TemplateProvider
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.DecorateDialogManager
import java.io.File

object AodFollowHelper {
    /**
     * A computed getter rather than a const; every log call in this object passes this tag.
     */
    val TAG: String
        get() = "AodUtils"
    /**
     * Compared against the "id" field of an AOD JSON with > and <=, so an id of 1000 still counts
     * as savable or editable and 1001 does not. Used by getCurrentAodInfoForOuterSideEditTheme,
     * aodCanSaveInEditeTheme and collectCurrentAodOutData.
     */
    val AOD_THIRD_THRESHOLD: Int
        get() = 1000
    /**
     * -1 means the panel file has not been probed yet. isSupportFullScreenAod sets it to 0 when
     * the file or its key is missing, or to the number after "support_full_screen=". It stays -1
     * when parsing throws, so the probe runs again on the next call.
     */
    private var systemSupportFullScreenAod = -1
    /**
     * -1 until the system UI package metadata has been read. After the first read it is kept even
     * when the value is below 1, so the metadata is queried only once.
     */
    private var systemUISupportFullScreenAod = -1
    /**
     * Lazily filled from the clock metadata "support_theme_feature_version". If the metadata call
     * itself returns -1, the field still looks unread and the next reader queries again.
     */
    private var featureVersion: Int = -1
    /**
     * Public mutable holder; no method in this object reads or assigns it.
     */
    var lastAodViewState: AodOpenStateEventMessage? = null

    /**
     * featureVersion is shared with aodSupportZalviDor and loadCurrentAodSlots. Whichever runs first
     * reads it. Version 1 or more enables the new UI, 2 or more zalvidor, and 3 or more follow types.
     */
    fun aodFeatureVersionSupportNewUI(): Boolean {
        if (featureVersion == -1) {
            featureVersion =
                NightPearlUtils.getMetaDataClockValue("support_theme_feature_version")
            ThemeLog.d(TAG, "aodFeatureVersionSupportNewUI $featureVersion")
        }
        // Both a metadata value of 0 and a failed read of -1 give false here.
        return featureVersion >= 1
    }

    /**
     * Same lazy fill as aodFeatureVersionSupportNewUI, but this path logs with its own label. A
     * cached version of 2 therefore returns true here and in the new-UI check.
     */
    fun aodSupportZalviDor(): Boolean {
        if (featureVersion == -1) {
            featureVersion =
                NightPearlUtils.getMetaDataClockValue("support_theme_feature_version")
            ThemeLog.d(TAG, "aodSupportZalviDor $featureVersion")
        }
        return featureVersion >= 2
    }

    /**
     * Callers pass the value to store as subType and their template id as tempId. Each relate bean
     * then receives type 114, that value, -1, the key and the id. For example, getCurrentAodInfo
     * sends aodType under "aodType" and the mapped style value under "isAODFollow". With an empty
     * mEditThemeInfoMap nothing is sent.
     */
    private fun notifyAodTemplateChange(
        editThemeItem: EditThemeItem,
        subType: Int?,
        tempId: Int,
        tempKey: String
    ) {
        // A missing value has nothing to send.
        if (subType == null) return
        // Every bean in the map gets the identical call, in the map's value order, so no bean is
        // skipped or given a different value.
        for (relateItemInfoBean in editThemeItem.mEditThemeInfoMap.values) {
            relateItemInfoBean.notifyTemplateChangeByRelateInfo(
                editThemeItem,
                114,
                subType,
                -1,
                tempKey,
                tempId
            )
        }
    }

    /**
     * Chooses a follow type from wallpaper flags alone. It returns 2 when bit 0x10 of
     * supportApplyType is set and customSubType is not 8001. Otherwise it returns 3 for subtypes
     * 1001, 1005, 1007 or 8001 on a non-deformer wallpaper, and 1 in every other case. Example:
     * supportApplyType 0x11 with subtype 1005 gives 2; 0x01 with 1005 gives 3; 0x10 with 8001
     * skips the first branch and gives 3 unless the wallpaper is a deformer.
     */
    fun getAodFollowTypeByWallpaper(themeWallpaperInfo: ThemeWallpaperInfo): Int {
        val customSubType = themeWallpaperInfo.customConvertInfo.customSubType
        // Masking with 0x10 and comparing to 16 tests that one bit, so the other bits of
        // supportApplyType have no effect here.
        if ((themeWallpaperInfo.supportApplyType and 0x10) == 16 &&
            customSubType != 8001
        ) {
            ThemeLog.d(TAG, "updateAodFollowType FOLLOW_BY_PICTURE")
            return 2
        }
        val aodFollowType =
            if (customSubType !in listOf(1001, 1005, 1007, 8001) || themeWallpaperInfo.isDeformerWallpaper())
                1
            else
                3

        ThemeLog.d(TAG, "updateAodFollowType: $aodFollowType")
        return aodFollowType
    }

    /**
     * This fills editThemeItem's own aodInfo in place, or a new one when the item is null. Slots
     * are 1 for "aod_data", 2 for change, 3 for out, 4 for zalvidor and 5 for full. Any exception is
     * logged, and the partly filled aodInfo is returned.
     */
    fun getApplyData(editThemeItem: EditThemeItem?, outType: Int): AodInfo? {
        // With an item, its own aodInfo is filled, so slots bound below land on the item itself;
        // with a null item a new AodInfo is filled and nothing else holds it.
        val aodInfo = editThemeItem?.aodInfo ?: AodInfo()
        try {
            // Stays empty unless the ROM-16 branch adds keys; the provider then receives an empty
            // Bundle rather than null.
            val params = Bundle()
            if (OsVersionUtils.isSystemRom16Version()) {
                // Reads the wallpaper in slot 1 of paper 102. Any null link in the chain gives a
                // null wallpaperInfo, and then no "wallpaperAodInfo" key is sent.
                val wallpaperInfo = editThemeItem?.getPaperInfo(102)
                    ?.getSlot(1)?.wallpaperInfo
                val wallpaperAodInfo = getAodInfoByThemeWallpaperInfo(wallpaperInfo)
                if (wallpaperAodInfo != null && !TextUtils.isEmpty(wallpaperAodInfo)) {
                    params.putString("wallpaperAodInfo", wallpaperAodInfo)
                }
                ThemeLog.d(TAG, "getApplyData: wallpaperAodInfo = $wallpaperAodInfo")
                // For subtype 8001 the provider also gets a per-wallpaper image path. Example:
                // innerId 42 gives currentEditContentDir + "live_res/8001/42/user_aod.png".
                if (wallpaperInfo != null && wallpaperInfo.customConvertInfo != null &&
                    wallpaperInfo.customConvertInfo.customSubType == 8001
                ) {
                    val userAodPath = EditThemePaths.currentEditContentDir + "live_res/8001/" +
                            wallpaperInfo.id.innerId + "/user_aod.png"
                    params.putString("follow_user_aod_path", userAodPath)
                    ThemeLog.d(TAG, "getApplyData: follow_user_aod_path = $userAodPath")
                }
            }
            // If no client can be acquired, the cast of null throws. The outer catch logs it, and
            // aodInfo is returned without any slot bound by this call.
            val contentProviderClient = ThemeApp.getInstance().contentResolver
                .acquireUnstableContentProviderClient(EditThemePaths.safeCpSpUri) as ContentProviderClient
            // Closed right after this single call; every later step works only on the returned
            // Bundle.
            val bundle = contentProviderClient.call("get_will_apply_aod_data", null, params)
            contentProviderClient.close()
            if (bundle != null) {
                // Maps a slot number to a type-114 bean holding the same string bound into that
                // slot. The map keeps insertion order, so the beans later reach
                // processSingleTemplate as 1, 2, 3, 5, then 4.
                val tempIds = mutableMapOf<Int, EditThemeRelateItemBean>()
                // Each keyed block follows one pattern: a missing key or an empty string binds
                // nothing, and a non-empty string yields both a slot and a bean under the same
                // number.
                if (bundle.containsKey("aod_data")) {
                    val aodInfoStr = bundle.getString("aod_data")
                    ThemeLog.d(TAG, "getApplyData: aodInfoStr = $aodInfoStr")
                    if (!TextUtils.isEmpty(aodInfoStr)) {
                        val aodInfoSlot = AodInfoSlot()
                        aodInfoSlot.aodInfoString = aodInfoStr
                        adjustAodCanEditer(aodInfoSlot)
                        aodInfo.bindSlot(1, aodInfoSlot)
                        val itemInfoBean = EditThemeRelateItemBean()
                        itemInfoBean.type = 114
                        itemInfoBean.infoString = aodInfoStr
                        tempIds[1] = itemInfoBean
                    }
                }
                if (bundle.containsKey("aod_change_data")) {
                    val changeInfoStr = bundle.getString("aod_change_data")
                    ThemeLog.d(TAG, "getApplyData: changeInfoStr = $changeInfoStr")
                    if (!TextUtils.isEmpty(changeInfoStr)) {
                        val aodInfoSlot = AodInfoSlot()
                        aodInfoSlot.aodInfoString = changeInfoStr
                        adjustAodCanEditer(aodInfoSlot)
                        aodInfo.bindSlot(2, aodInfoSlot)
                        val itemInfoBean = EditThemeRelateItemBean()
                        itemInfoBean.type = 114
                        itemInfoBean.infoString = changeInfoStr
                        tempIds[2] = itemInfoBean
                    }
                }
                if (bundle.containsKey("aod_out_data")) {
                    val outInfoStr = bundle.getString("aod_out_data")
                    ThemeLog.d(TAG, "getApplyData: outInfoStr = $outInfoStr")
                    if (!TextUtils.isEmpty(outInfoStr)) {
                        val aodInfoSlot = AodInfoSlot()
                        aodInfoSlot.aodInfoString = outInfoStr
                        adjustAodCanEditer(aodInfoSlot)
                        aodInfo.bindSlot(3, aodInfoSlot)
                        val itemInfoBean = EditThemeRelateItemBean()
                        itemInfoBean.type = 114
                        itemInfoBean.infoString = outInfoStr
                        tempIds[3] = itemInfoBean
                    }
                }
                if (bundle.containsKey("full_aod_data")) {
                    val fullAodInfoStr = bundle.getString("full_aod_data")
                    ThemeLog.d(TAG, "getApplyData fullAodStr $fullAodInfoStr")
                    // The full and zalvidor slots skip adjustAodCanEditer, so their canEditer is not
                    // set here.
                    if (!TextUtils.isEmpty(fullAodInfoStr)) {
                        val aodInfoSlot = AodInfoSlot()
                        aodInfoSlot.aodInfoString = fullAodInfoStr
                        aodInfo.bindSlot(5, aodInfoSlot)
                        val itemInfoBean = EditThemeRelateItemBean()
                        itemInfoBean.type = 114
                        itemInfoBean.infoString = fullAodInfoStr
                        tempIds[5] = itemInfoBean
                    }
                }
                // Slot 4 is filled only from "aod_zalvidor_data" when the key exists. The else
                // branch below runs only when the key is absent, not when its value is empty.
                if (bundle.containsKey("aod_zalvidor_data")) {
                    val zalvidorAodInfoStr = bundle.getString("aod_zalvidor_data")
                    ThemeLog.d(TAG, "getApplyData zalvidorAodStr $zalvidorAodInfoStr")
                    if (!TextUtils.isEmpty(zalvidorAodInfoStr)) {
                        val aodInfoSlot = AodInfoSlot()
                        aodInfoSlot.aodInfoString = zalvidorAodInfoStr
                        aodInfo.bindSlot(4, aodInfoSlot)
                        val itemInfoBean = EditThemeRelateItemBean()
                        itemInfoBean.type = 114
                        itemInfoBean.infoString = zalvidorAodInfoStr
                        tempIds[4] = itemInfoBean
                    }
                } else {
                    // a zalvidor-only template without its own zalvidor data reuses the main slot
                    if (ThemeEditerLoaderConfig.params.editThemeType == 3 &&
                        editThemeItem != null &&
                        editThemeItem.editItemInfo?.isZalviDorTemplate() == true
                    ) {
                        // Copies only when slot 1 was filled above; the same bean object is then
                        // registered under both 1 and 4.
                        val aodInfoBean = tempIds[1]
                        if (aodInfoBean != null) {
                            tempIds[4] = aodInfoBean
                        }
                    }
                }
                // Infos 1001 and 1002 are both adjusted and both receive aod_type. Either may be
                // null, and the safe calls below then skip that info.
                val themeLockEditThemeInfo =
                    editThemeItem?.getEditThemeInfo(1001)
                val lockWallpaperEditThemeInfo =
                    editThemeItem?.getEditThemeInfo(1002)
                // Stays 0 when the provider omits "styleType". 0 is also the value the lever-merge
                // override below requires, so a missing key can still allow that override.
                var styleType = 0
                if (bundle.containsKey("styleType")) {
                    styleType = bundle.getInt("styleType")
                    ThemeLog.d(TAG, "getApplyData styleType$styleType")
                    if (editThemeItem != null) {
                        // Runs only when the item exists and the Bundle carries "styleType". The
                        // same arguments, apart from the info, are applied to lock info 1001 and
                        // lock wallpaper info 1002.
                        EditThemeInfoAdjuster.adjustAodFollow(
                            themeLockEditThemeInfo,
                            EditThemeInfoAdjuster.getCydaLioInfo(
                                themeLockEditThemeInfo,
                                editThemeItem
                            ),
                            editThemeItem.themeUnlockInfo.unlockStyle,
                            styleType,
                            ThemeEditerLoaderConfig.params.editThemeType
                        )
                        EditThemeInfoAdjuster.adjustAodFollow(
                            lockWallpaperEditThemeInfo,
                            EditThemeInfoAdjuster.getCydaLioInfo(
                                lockWallpaperEditThemeInfo,
                                editThemeItem
                            ),
                            editThemeItem.themeUnlockInfo.unlockStyle,
                            styleType,
                            ThemeEditerLoaderConfig.params.editThemeType
                        )
                    }
                }
                // The provider's aod_type overwrites aodType on both infos; without the key both
                // keep their previous values.
                if (bundle.containsKey("aod_type")) {
                    val aodType = bundle.getInt("aod_type")
                    themeLockEditThemeInfo?.aodType = aodType
                    lockWallpaperEditThemeInfo?.aodType = aodType
                }
                // Takes the type-114 provider map from the item's global template. If the item,
                // the template or the entry is missing, a fresh empty LinkedHashMap is passed
                // instead.
                val mapHolder =
                    editThemeItem?.globalTemplate?.subTempleHashMap?.get(114) as LinkedHashMap<Int, TemplateProvider>? ?: LinkedHashMap()
                // Each collected bean goes through processSingleTemplate with its slot number, the
                // edit theme type and an empty last argument.
                tempIds.forEach { (first, second) ->
                    EditerPaperManager.processSingleTemplate(
                        second,
                        first,
                        mapHolder,
                        ThemeEditerLoaderConfig.params.editThemeType,
                        ""
                    )
                }
                // Only outType 1 can make this method return null. Any other outType returns
                // aodInfo whenever no exception occurs.
                if (outType == 1) {
                    // A missing "isChanged" key reads as false.
                    var hasChanged = bundle.getBoolean("isChanged")
                    // With lever merge supported and styleType 0, an unchanged result is still
                    // treated as changed. This happens when loader params exist, the paper is
                    // editable, and getResCanNotSaveList finds nothing for info 1001.
                    if (!hasChanged && styleType == 0 && ThemeUtils.isSupportLeverMerge()) {
                        val appContext = ThemeEditerLoaderConfig.params
                        if (appContext != null && !appContext.paperNotEditStatus &&
                            EditThemeApplyDataHelper.getResCanNotSaveList(
                                appContext.editThemeItem,
                                themeLockEditThemeInfo
                            ).isEmpty()
                        ) {
                            hasChanged = true
                        }
                    }
                    var isAodRollBack = false
                    if (editThemeItem != null) {
                        // A current AOD slot with subType 1 counts as a rollback, which keeps the
                        // result non-null even when nothing changed.
                        val currentAodSlot = editThemeItem.getCurrentAodSlot()
                        if (currentAodSlot != null && currentAodSlot.subType == 1) {
                            isAodRollBack = true
                        }
                    }
                    ThemeLog.d(TAG, "getApplyData: hasChanged = $hasChanged isAodRollBack = $isAodRollBack")
                    // The apply manager gets the final hasChanged, including a true set by the
                    // lever-merge override, before the null decision below.
                    ThemeEditerApplyManager.updateAodChanged(hasChanged)
                    // Example: isChanged false, styleType 2 and a current slot with subType 0
                    // return null. The same inputs with subType 1 return aodInfo.
                    if (!hasChanged && !isAodRollBack) {
                        return null
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception here, even after some slots were bound, still ends in returning
            // aodInfo and never null.
            ThemeLog.w(TAG, "getApplyData ", e)
        }
        return aodInfo
    }

    /**
     * Fills the caller's aodInfoSlots from the provider's current AOD data and sends "aodType" and
     * "isAODFollow" values to the item's relate beans. It returns at once without smart AOD
     * support for the screen. On the full-screen path it sends the wallpaper and unlock info as
     * JSON and fills slots 1 to 5 itself. Otherwise, or when that call returns null,
     * loadCurrentAodSlots takes over. Existing slot objects are reused, and only their string and
     * edit flags change. Every exception is logged.
     */
    fun getCurrentAodInfo(
        editThemeItem: EditThemeItem,
        aodInfoSlots: HashMap<Int, AodInfoSlot>,
        templateId: Int,
        themeWallpaperInfo: ThemeWallpaperInfo?
    ) {
        if (!NightPearlUtils.isSmartAodSupportedForScreen()) {
            return
        }
        try {
            // May be null. The safe call below then yields a null result, and the fallback's own
            // call also yields null, so nothing is loaded.
            val contentProviderClient =
                ThemeApp.getInstance().contentResolver.acquireUnstableContentProviderClient(EditThemePaths.safeCpSpUri)
            if (ThemeUtils.isNightPearlSupportFullScreenAod()) {
                val params = Bundle()
                if (themeWallpaperInfo != null) {
                    // A relative aodPath on a non-inner wallpaper with bit 0x10 gets the live
                    // wallpaper core path prefixed before serialising, so the provider receives a
                    // full path. Paths already under DATA_LIVEPAPER_PATH keep their value.
                    if ((themeWallpaperInfo.supportApplyType and 0x10) == 16 && !themeWallpaperInfo.isInnerRes &&
                        !TextUtils.isEmpty(themeWallpaperInfo.aodInfo.aodPath) &&
                        themeWallpaperInfo.aodInfo.aodPath?.startsWith(ThemeConstants.DATA_LIVEPAPER_PATH) == false
                    ) {
                        themeWallpaperInfo.aodInfo.aodPath = ThemePathUtils.getInternalLiveWallpaperCorePathWithInfo(themeWallpaperInfo) + themeWallpaperInfo.aodInfo.aodPath
                    }
                    params.putString("wallpaperInfo", GsonUtil.bean2Json(themeWallpaperInfo))
                }
                val bundleUnlockInfo = editThemeItem.themeUnlockInfo
                params.putString("unlockInfo", GsonUtil.bean2Json(bundleUnlockInfo))
                val result = contentProviderClient?.call("get_current_aod_data", null, params)
                ThemeLog.d(TAG, "getCurrentAod full_screen result $result")
                if (result != null) {
                    // -1 marks an absent key. An aodType of -1 skips both notifications at the
                    // end.
                    val styleType = result.getInt("style_type", -1)
                    val aodType = result.getInt("aod_type", -1)
                    ThemeLog.d(TAG, "getCurrentAod full_screen aodType $aodType  styleType $styleType")

                    // The wallpaper's own AOD string is used only without lever merge and on a
                    // default wallpaper; in that case it outranks "aod_data" for slot 1.
                    val wallpaperAodInfo = if (!ThemeUtils.isSupportLeverMerge() && (themeWallpaperInfo != null) && themeWallpaperInfo.isDefaultWallpaper) {
                        getAodInfoByThemeWallpaperInfo(themeWallpaperInfo)
                    } else {
                        null
                    }

                    when {
                        // when runs only the first true branch, so a non-empty wallpaper string
                        // means "aod_data" is ignored even when present.
                        !TextUtils.isEmpty(wallpaperAodInfo) -> {
                            var aodInfoSlot = aodInfoSlots[1]
                            if (aodInfoSlot == null) {
                                aodInfoSlot = AodInfoSlot()
                                aodInfoSlots[1] = aodInfoSlot
                            }
                            aodInfoSlot.aodInfoString = wallpaperAodInfo
                            adjustAodCanEditer(aodInfoSlot)
                        }
                        result.containsKey("aod_data") -> {
                            val followInfoStr = result.getString("aod_data")
                            ThemeLog.d(TAG, "getCurrentAod followInfoStr $followInfoStr")
                            if (!TextUtils.isEmpty(followInfoStr)) {
                                var aodInfoSlot = aodInfoSlots[1]
                                if (aodInfoSlot == null) {
                                    aodInfoSlot = AodInfoSlot()
                                    aodInfoSlots[1] = aodInfoSlot
                                }
                                aodInfoSlot.aodInfoString = followInfoStr
                                adjustAodCanEditer(aodInfoSlot)
                            }
                        }
                    }

                    // The remaining four keys are checked independently, and each fills its own
                    // slot number whatever styleType is.
                    if (result.containsKey("aod_change_data")) {
                        val changAodStr = result.getString("aod_change_data")
                        ThemeLog.d(TAG, "getCurrentAod changeInfoStr $changAodStr")
                        if (!TextUtils.isEmpty(changAodStr)) {
                            var aodInfoSlot = aodInfoSlots[2]
                            if (aodInfoSlot == null) {
                                aodInfoSlot = AodInfoSlot()
                                aodInfoSlots[2] = aodInfoSlot
                            }
                            aodInfoSlot.aodInfoString = changAodStr
                            adjustAodCanEditer(aodInfoSlot)
                        }
                    }

                    if (result.containsKey("aod_out_data")) {
                        val outAodStr = result.getString("aod_out_data")
                        ThemeLog.d(TAG, "getCurrentAod outAodStr $outAodStr")
                        if (!TextUtils.isEmpty(outAodStr)) {
                            var aodInfoSlot = aodInfoSlots[3]
                            if (aodInfoSlot == null) {
                                aodInfoSlot = AodInfoSlot()
                                aodInfoSlots[3] = aodInfoSlot
                            }
                            aodInfoSlot.aodInfoString = outAodStr
                            adjustAodCanEditer(aodInfoSlot)
                        }
                    }

                    // Unlike getApplyData, the full and zalvidor slots here do go through
                    // adjustAodCanEditer, so their edit flags are set.
                    if (result.containsKey("full_aod_data")) {
                        val fullAodStr = result.getString("full_aod_data")
                        ThemeLog.d(TAG, "getCurrentAod fullAodStr $fullAodStr")
                        if (!TextUtils.isEmpty(fullAodStr)) {
                            var aodInfoSlot = aodInfoSlots[5]
                            if (aodInfoSlot == null) {
                                aodInfoSlot = AodInfoSlot()
                                aodInfoSlots[5] = aodInfoSlot
                            }
                            aodInfoSlot.aodInfoString = fullAodStr
                            adjustAodCanEditer(aodInfoSlot)
                        }
                    }

                    if (result.containsKey("aod_zalvidor_data")) {
                        val zalvidorAodStr = result.getString("aod_zalvidor_data")
                        ThemeLog.d(TAG, "getCurrentAod zalvidorAodStr $zalvidorAodStr")
                        if (!TextUtils.isEmpty(zalvidorAodStr)) {
                            var aodInfoSlot = aodInfoSlots[4]
                            if (aodInfoSlot == null) {
                                aodInfoSlot = AodInfoSlot()
                                aodInfoSlots[4] = aodInfoSlot
                            }
                            aodInfoSlot.aodInfoString = zalvidorAodStr
                            adjustAodCanEditer(aodInfoSlot)
                        }
                    }

                    if (aodType >= 0) {
                        notifyAodTemplateChange(editThemeItem, aodType, templateId, "aodType")
                        // Maps styleType to the follow value: 0 to 3, 1 to 1, 2 to 2, 4 to 4, and
                        // anything else, including -1 and 3, to 0. Example: aodType 1 with
                        // styleType 0 sends aodType=1, then isAODFollow=3.
                        val aodFollowType = when (styleType) {
                            0 -> 3
                            1 -> 1
                            2 -> 2
                            4 -> 4
                            else -> 0
                        }
                        notifyAodTemplateChange(editThemeItem, aodFollowType, templateId, "isAODFollow")
                    }
                } else {
                    // A null result falls back to the non-full-screen loader, which makes its own
                    // call with null extras.
                    loadCurrentAodSlots(contentProviderClient, editThemeItem, aodInfoSlots, templateId, themeWallpaperInfo)
                }
            } else {
                loadCurrentAodSlots(contentProviderClient, editThemeItem, aodInfoSlots, templateId, themeWallpaperInfo)
            }
        } catch (e: Exception) {
            ThemeLog.w(TAG, "getCurrent error ", e)
        }
    }

    /**
     * Reports whether the current AOD can be saved, together with a bean of the given subType
     * carrying the chosen AOD string. Without smart AOD support it returns true with a bean whose
     * infoString was never set. Which provider string fills the bean depends only on style_type: 0
     * takes the out data, 1 the follow data, and 2 the change data.
     */
    fun getCurrentAodInfoForOuterSideEditTheme(subType: Int): Pair<Boolean, EditThemeRelateItemBean> {
        val resultBean = EditThemeRelateItemBean()
        resultBean.type = subType
        if (!NightPearlUtils.isSmartAodSupportedForScreen()) {
            return true to resultBean
        }
        val slotsGather = HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>>()
        var canSave = true
        try {
            val contentProviderClient =
                ThemeApp.getInstance().contentResolver.acquireUnstableContentProviderClient(EditThemePaths.safeCpSpUri)
            if (ThemeUtils.isNightPearlSupportFullScreenAod()) {
                val result = contentProviderClient?.call("get_current_aod_data", null, Bundle())
                ThemeLog.d(TAG, "getCurrentAod full_screen result $result")
                if (result != null) {
                    val styleType = result.getInt("style_type", -1)
                    val aodType = result.getInt("aod_type", -1)
                    ThemeLog.d(TAG, "getCurrentAod full_screen aodType $aodType  styleType $styleType")
                    // The full-screen string is read only for aodType 1 and goes into its own
                    // bean. resultBean and canSave are not touched by it.
                    if (aodType == 1) {
                        val fullAodStr = result.getString("full_aod_data")
                        if (!TextUtils.isEmpty(fullAodStr)) {
                            ThemeLog.d(TAG, "getCurrentAod fullAodStr $fullAodStr")
                            val fullBean = EditThemeRelateItemBean()
                            fullBean.type = subType
                            fullBean.infoString = fullAodStr
                            slotsGather[5] = true to fullBean
                        }
                    }
                    when (styleType) {
                        0 -> {
                            val outAodStr = result.getString("aod_out_data")
                            if (!TextUtils.isEmpty(outAodStr)) {
                                ThemeLog.d(TAG, "getCurrentAod outAodStr $outAodStr")
                                resultBean.infoString = outAodStr
                                // The out string must be JSON. A parse failure jumps to the catch,
                                // which leaves canSave true and resultBean holding the raw string.
                                val aodOutObj = JSONObject(outAodStr)
                                val id = aodOutObj.optInt("id")
                                // Example: an out id of 1200 gives false. An id of 300 goes on to
                                // the placeholder check.
                                if (id > AOD_THIRD_THRESHOLD) {
                                    canSave = false
                                    slotsGather[3] = false to resultBean
                                } else {
                                    // Reads the MMKV value under
                                    // "data_edit_theme_place_holder_key" as JSON. A non-empty
                                    // string under its key "114" blocks saving. A malformed value
                                    // throws, and canSave keeps the value it had, here true.
                                    val currentHolder = MmkvUtils.getStringValue("data_edit_theme_place_holder_key", "")
                                    if (!TextUtils.isEmpty(currentHolder)) {
                                        val placeHolderObj = JSONObject(currentHolder)
                                        if (!placeHolderObj.optString("114").isNullOrEmpty()) {
                                            canSave = false
                                        }
                                    }
                                    slotsGather[2] = canSave to resultBean
                                }
                            }
                        }
                        // The follow data carries no id or placeholder check, so this style always
                        // reports true.
                        1 -> {
                            val followInfoStr = result.getString("aod_data")
                            if (!TextUtils.isEmpty(followInfoStr)) {
                                ThemeLog.d(TAG, "getCurrentAod followInfoStr $followInfoStr")
                                resultBean.infoString = followInfoStr
                                slotsGather[1] = true to resultBean
                            }
                        }
                        // Style 2 uses the same placeholder rule as style 0 but skips the id
                        // threshold.
                        2 -> {
                            val changAodStr = result.getString("aod_change_data")
                            if (!TextUtils.isEmpty(changAodStr)) {
                                ThemeLog.d(TAG, "getCurrentAod changAodStr $changAodStr")
                                resultBean.infoString = changAodStr
                                val currentHolder = MmkvUtils.getStringValue("data_edit_theme_place_holder_key", "")
                                if (!TextUtils.isEmpty(currentHolder)) {
                                    val placeHolderObj = JSONObject(currentHolder)
                                    if (!placeHolderObj.optString("114").isNullOrEmpty()) {
                                        canSave = false
                                    }
                                }
                                slotsGather[2] = canSave to resultBean
                            }
                        }
                    }
                } else {
                    collectCurrentAodOutData(contentProviderClient, subType, slotsGather)
                }
            } else {
                collectCurrentAodOutData(contentProviderClient, subType, slotsGather)
            }
        } catch (e: Exception) {
            ThemeLog.w(TAG, "getCurrent error ", e)
        }
        // After an exception the pair reflects whatever was set before it, for example infoString
        // set while canSave is still true.
        return canSave to resultBean
    }

    /**
     * With a bean, savability depends only on its JSON "id" being at most 1000; a missing id reads
     * as 0 and passes. A malformed infoString makes JSONObject throw, and nothing in this method
     * catches it. Without a bean, the provider is asked instead.
     */
    fun aodCanSaveInEditeTheme(subType: Int, itemBean: EditThemeRelateItemBean?): Pair<Boolean, EditThemeRelateItemBean> {
        if (itemBean == null) {
            return getCurrentAodInfoForOuterSideEditTheme(subType)
        }
        return (JSONObject(itemBean.infoString).optInt("id") <= AOD_THIRD_THRESHOLD) to itemBean
    }

    /**
     * Asks the provider with null extras. If "aod_out_data" is non-empty, one (editable, bean)
     * pair is stored under key 2 for styleType 0 or 2, and under 1 for anything else, including a
     * missing style or a null result style. Example: styleType 3 with id 1001 stores
     * slotsGather[1] = (false, bean). A null client or result stores nothing.
     */
    private fun collectCurrentAodOutData(
        contentProviderClient: ContentProviderClient?,
        subType: Int,
        slotsGather: HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>>
    ) {
        val result = contentProviderClient?.call("get_current_aod_data", null, null)
        ThemeLog.d(TAG, "getCurrentAod result: $result")
        val styleType = result?.getInt("style_type", -1)
        result?.getString("aod_out_data")?.takeIf { it.isNotEmpty() }?.let { aodStr ->
            ThemeLog.d(TAG, "getCurrentAod aodStr $aodStr")
            // Invalid JSON throws out of this method to the caller's catch, so nothing is stored.
            val aodObj = JSONObject(aodStr)
            val id = aodObj.optInt("id")
            val canEdit = id <= AOD_THIRD_THRESHOLD
            val aodType = when (styleType) {
                0, 2 -> 2
                1, 3 -> 1
                else -> 1
            }
            val itemBean = EditThemeRelateItemBean()
            itemBean.type = subType
            itemBean.infoString = aodStr
            slotsGather[aodType] = canEdit to itemBean
        }
    }

    /**
     * Posts an UnlockChangeAodFollowEventMessage carrying the AOD string of the wallpaper from
     * getWallpaperInfo(1) on the default event bus. A null paper, or a null or empty string, posts
     * nothing.
     */
    fun doUnlockChangeAodFollow(paperInfo: PaperInfo?) {
        paperInfo?.let {
            val wallpaperInfo = it.getWallpaperInfo(1)
            val aodInfoStr = getAodInfoByThemeWallpaperInfo(wallpaperInfo)
            ThemeLog.d(TAG, "doUnlockChangeAodFollow() aodInfoStr $aodInfoStr")
            if (!aodInfoStr.isNullOrEmpty()) {
                val unlockChangeAodFollowEventMessage = UnlockChangeAodFollowEventMessage()
                unlockChangeAodFollowEventMessage.aodInfo = aodInfoStr
                EventBusHelper.getDefault().post(unlockChangeAodFollowEventMessage)
            }
        }
    }

    /**
     * Resolves a wallpaper's AOD JSON in three tiers. First, a decorate directory for its
     * customSubType wins, and that directory's aod_info.json text is returned. Next, wallpapers
     * with bit 0x10 get JSON built from aodInfo ids, the file path and an id. Last, types 2 and 13
     * read the default dynamic aod_info.json, type 9 the default static one, and every other type
     * gives null.
     */
    fun getAodInfoByThemeWallpaperInfo(themeWallpaperInfo: ThemeWallpaperInfo?): String? {
        if (themeWallpaperInfo == null) {
            return null
        }
        val subType = themeWallpaperInfo.customConvertInfo.customSubType
        val decorateFilePath = FileCacheManager.getDefaultDecoratePathById(subType)
        if (!TextUtils.isEmpty(decorateFilePath)) {
            val decoratePath = decorateFilePath + "aod_info.json"
            return FileCacheManager.getFrameRelateInfoString(decoratePath)
        }
        if ((themeWallpaperInfo.supportApplyType and 0x10) == 16) {
            val aodObj = JSONObject()
            aodObj.put("id", themeWallpaperInfo.aodInfo.mainAodId)
            aodObj.put("subId", themeWallpaperInfo.aodInfo.subAodId)
            val extraObj = JSONObject()
            if (!TextUtils.isEmpty(themeWallpaperInfo.aodInfo.aodPath)) {
                // Inner resources keep their raw path. Other resources keep a path already under
                // DATA_THEME_RES_PATH and otherwise get the live wallpaper core path prefixed.
                val aodPath = if (themeWallpaperInfo.isInnerRes) {
                    themeWallpaperInfo.aodInfo.aodPath
                } else {
                    if (themeWallpaperInfo.aodInfo.aodPath?.startsWith(ThemeConstants.DATA_THEME_RES_PATH) == true) {
                        themeWallpaperInfo.aodInfo.aodPath
                    } else {
                        ThemePathUtils.getInternalLiveWallpaperCorePathWithInfo(themeWallpaperInfo) + themeWallpaperInfo.aodInfo.aodPath
                    }
                }
                aodObj.put("filePath", aodPath)
                extraObj.put("filePath", aodPath)
            }
            // Exactly one of innerId or resId is written, chosen by isInnerRes, and the same key
            // is mirrored into extraObj.
            if (themeWallpaperInfo.isInnerRes) {
                aodObj.put("innerId", themeWallpaperInfo.id.innerId)
                extraObj.put("innerId", themeWallpaperInfo.id.innerId)
            } else {
                aodObj.put("resId", themeWallpaperInfo.id.resId)
                extraObj.put("resId", themeWallpaperInfo.id.resId)
            }

            // The extra mirror is added only when shouldAdaptExtraForm holds. The output is then
            // shaped like
            // {"id":..,"subId":..,"filePath":..,"resId":..,"extra":{"filePath":..,"resId":..}},
            // and otherwise it lacks "extra".
            if (shouldAdaptExtraForm()) {
                aodObj.put("extra", extraObj)
            }
            return aodObj.toString()
        }
        return when (themeWallpaperInfo.type) {
            2, 13 -> {
                val defaultDynamicAodInfoPath = FileCacheManager.defaultDynamicPath + "aod_info.json"
                FileCacheManager.getFrameRelateInfoString(defaultDynamicAodInfoPath)
            }
            9 -> {
                val defaultStaticAodInfoPath = FileCacheManager.defaultStaticPath + "aod_info.json"
                FileCacheManager.getFrameRelateInfoString(defaultStaticAodInfoPath)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns the AOD string for a wallpaper as it stands in the edit session, or "" for a null
     * wallpaper. It writes to its inputs: customSubType may be reloaded from the template, and for
     * photo subtypes and types 2, 13 and 9, EditThemeInfoAdjuster adjusts the follow type on infos
     * 1001 and 1002. A subtype of 2001 or more then gets filePath and resId set on the final JSON.
     */
    fun getCurrentAodStrByWallpaperInfo(wallpaperInfo: ThemeWallpaperInfo?, editThemeItem: EditThemeItem): String {
        if (wallpaperInfo == null) {
            return ""
        }
        var aodInfoPath = ""
        var aodInfoStr = ""
        val editThemeInfo = editThemeItem.getEditThemeInfo(1001)
        val lockEditThemeInfo = editThemeItem.getEditThemeInfo(1002)
        val mAodFollowWallpaperPath = wallpaperInfo.templatePath
        // Example: a null templatePath counts as default and uses "aod_info.json". A templatePath
        // outside the temp and current edit dirs uses "content/aod_info.json" and first rereads
        // the subtype.
        val isInDefautPath = mAodFollowWallpaperPath.isNullOrBlank() ||
                mAodFollowWallpaperPath.startsWith(EditThemePaths.tempEditThemeDir) ||
                mAodFollowWallpaperPath.startsWith(EditThemePaths.currentEditThemeDir)
        val aodInfoUri = if (isInDefautPath) "aod_info.json" else "content/aod_info.json"
        if (!isInDefautPath) {
            val infoPath = "${mAodFollowWallpaperPath}content/unlock_wallpaper_info.json"
            val infoStr = FileCacheManager.getFrameRelateInfoString(infoPath)
            // Parse or key failures are logged and leave customSubType unchanged.
            try {
                val infoObj = JSONObject(infoStr)
                wallpaperInfo.customConvertInfo.customSubType = infoObj.getInt("subType")
            } catch (e: Exception) {
                ThemeLog.w(TAG, "getCurrentAodStrByWallpaperInfo exception ", e)
            }
        }
        ThemeLog.d(TAG, "getCurrentAodStrByWallpaperInfo template ${wallpaperInfo.templatePath} customSubType ${wallpaperInfo.customConvertInfo.customSubType}")
        // A non-blank templatePath wins, and in that branch no follow-type adjustment runs. When
        // templatePath is blank, the later branches always use the plain "aod_info.json" suffix.
        when {
            !mAodFollowWallpaperPath.isNullOrBlank() -> {
                aodInfoPath = "$mAodFollowWallpaperPath$aodInfoUri"
            }
            DecorateDialogManager.isPhotoSubType(wallpaperInfo.customConvertInfo.customSubType) -> {
                val decorateFilePath = FileCacheManager.getDefaultDecoratePathById(wallpaperInfo.customConvertInfo.customSubType)
                aodInfoPath = decorateFilePath + aodInfoUri
                EditThemeInfoAdjuster.adjustAodFollowType(
                    editThemeInfo,
                    wallpaperInfo,
                    editThemeItem.themeUnlockInfo.unlockStyle
                )
                EditThemeInfoAdjuster.adjustAodFollowType(
                    lockEditThemeInfo,
                    wallpaperInfo,
                    editThemeItem.themeUnlockInfo.unlockStyle
                )
            }
            else -> {
                when (wallpaperInfo.type) {
                    2, 13 -> {
                        // Types 2 and 13 take the string directly, so aodInfoPath stays empty and
                        // the file read below is skipped. Types outside 2, 13 and 9 leave both
                        // values empty.
                        aodInfoStr = getAodInfoByThemeWallpaperInfo(wallpaperInfo).toString()
                        EditThemeInfoAdjuster.adjustAodFollowType(
                            editThemeInfo,
                            wallpaperInfo,
                            editThemeItem.themeUnlockInfo.unlockStyle
                        )
                        EditThemeInfoAdjuster.adjustAodFollowType(
                            lockEditThemeInfo,
                            wallpaperInfo,
                            editThemeItem.themeUnlockInfo.unlockStyle
                        )
                    }
                    9 -> {
                        aodInfoPath = FileCacheManager.defaultStaticPath + aodInfoUri
                        EditThemeInfoAdjuster.adjustAodFollowType(
                            editThemeInfo,
                            wallpaperInfo,
                            editThemeItem.themeUnlockInfo.unlockStyle
                        )
                        EditThemeInfoAdjuster.adjustAodFollowType(
                            lockEditThemeInfo,
                            wallpaperInfo,
                            editThemeItem.themeUnlockInfo.unlockStyle
                        )
                    }
                }
            }
        }
        ThemeLog.d(TAG, "getCurrentAodStrByWallpaperInfo aodInfoPath $aodInfoPath")
        if (aodInfoPath.isNotEmpty()) {
            aodInfoStr = FileCacheManager.getFrameRelateInfoString(aodInfoPath)
        }
        // Here aodInfoStr must already be JSON, since JSONObject throws otherwise and nothing in
        // this method catches it. The path follows the same DATA_THEME_RES_PATH rule as
        // getAodInfoByThemeWallpaperInfo, while resId is always used.
        if (wallpaperInfo.customConvertInfo.customSubType >= 2001) {
            val aodObj = JSONObject(aodInfoStr)
            val aodFilePath = wallpaperInfo.aodInfo?.aodPath?.let {
                if (it.startsWith(ThemeConstants.DATA_THEME_RES_PATH)) {
                    it
                } else {
                    ThemePathUtils.getInternalLiveWallpaperCorePathWithInfo(wallpaperInfo) + wallpaperInfo.aodInfo.aodPath
                }
            } ?: ThemePathUtils.getInternalLiveWallpaperCorePathWithInfo(wallpaperInfo) + wallpaperInfo.aodInfo.aodPath
            val extraObj = JSONObject()
            extraObj.put("filePath", aodFilePath)
            extraObj.put("resId", wallpaperInfo.id.resId)
            if (shouldAdaptExtraForm()) {
                aodObj.put("extra", extraObj)
            }
            aodObj.put("filePath", aodFilePath)
            aodObj.put("resId", wallpaperInfo.id.resId)
            aodInfoStr = aodObj.toString()
        }
        ThemeLog.d(TAG, "getCurrentAodStrByWallpaperInfo aodInfoStr $aodInfoStr")
        return aodInfoStr
    }

    /**
     * Reports the provider's "isChanged" flag for the pending AOD data. It gives false when smart
     * AOD is unsupported, when the client cannot be acquired (the cast of null throws into the
     * first catch), when the call fails, or when the key is absent. The finally block closes the
     * client on every path after it was acquired, including the return inside try.
     */
    fun isAodDataChanged(): Boolean {
        if (!NightPearlUtils.isSmartAodSupportedForScreen()) {
            return false
        }
        val contentProviderClient = try {
            ThemeApp.getInstance().contentResolver.acquireUnstableContentProviderClient(EditThemePaths.safeCpSpUri) as ContentProviderClient
        } catch (e: Exception) {
            ThemeLog.e(TAG, "isAodDataChanged: exception ${e.message}")
            return false
        }
        try {
            val result = contentProviderClient.call("get_will_apply_aod_data", null, null)
            if (result != null && result.containsKey("isChanged")) {
                ThemeLog.d(TAG, "isAodDataChanged: result ${result.getBoolean("isChanged")}")
                return result.getBoolean("isChanged")
            }
        } catch (e: Exception) {
            ThemeLog.e(TAG, "isAodDataChanged: exception ${e.message}")
        } finally {
            contentProviderClient.close()
        }
        return false
    }

    /**
     * Sets the slot's edit flag from its own JSON. A null or empty string gives not editable with
     * the no-style message. A false or missing "isEditable" gives not editable with the
     * can-not-edit message. True gives editable, for example {"id":5,"isEditable":true}. Malformed
     * JSON throws to the caller. The editable branch leaves editerDisableStr unchanged.
     */
    fun adjustAodCanEditer(aodInfoSlot: AodInfoSlot?) {
        if (aodInfoSlot == null) {
            return
        }
        val aodInfoStr = aodInfoSlot.aodInfoString
        if (aodInfoStr.isNullOrEmpty()) {
            aodInfoSlot.canEditer = false
            aodInfoSlot.editerDisableStr = ThemeApp.getInstance().getString(R.string.aod_editer_disable_by_no_style)
        } else {
            val obj = JSONObject(aodInfoStr)
            if (!obj.optBoolean("isEditable")) {
                aodInfoSlot.canEditer = false
                aodInfoSlot.editerDisableStr = ThemeApp.getInstance().getString(R.string.bottom_menu_buble_can_not_edit)
            } else {
                aodInfoSlot.canEditer = true
            }
        }
    }

    /**
     * Loader used when full-screen data is unavailable. It requires a non-blank "aod_data", then
     * fills slot 2 from relate info 32 of the current edit theme. Slot 1 comes from relate info 31
     * or the wallpaper's AOD string, and styleType then picks the slot that takes aod_data itself.
     * After that it sends "isAODFollow" and, when featureVersion is 3 or more, "isAODFollowType".
     * An unknown styleType returns after slots 1 and 2 were written, with no notification.
     */
    private fun loadCurrentAodSlots(
        contentProviderClient: ContentProviderClient?,
        item: EditThemeItem,
        aodSlots: HashMap<Int, AodInfoSlot>,
        subType: Int,
        targetWallpaperInfo: ThemeWallpaperInfo?
    ) {
        val result = contentProviderClient?.call("get_current_aod_data", null, null)
        ThemeLog.d(TAG, "getCurrentAod result: $result")
        if (result != null && result.containsKey("aod_data")) {
            val aodStr = result.getString("aod_data") ?: ""
            val styleType = result.getInt("style_type", -1)
            ThemeLog.d(TAG, "getCurrent from aod styleType: $styleType, aodStr: $aodStr")
            if (aodStr.isBlank()) {
                ThemeLog.d(TAG, "AOD string is empty or blank")
                return
            }
            val currentEditThemePath = EditThemePaths.currentEditThemeDir
            val lockScreenAodStr = FileCacheManager.getRelateInfoString(currentEditThemePath, 32)
            val editStr = FileCacheManager.getRelateInfoString(currentEditThemePath, 31)
            var aodLockScreen = aodSlots[2]
            if (aodLockScreen == null) {
                aodLockScreen = AodInfoSlot()
                aodSlots[2] = aodLockScreen
            }
            aodLockScreen.aodInfoString = lockScreenAodStr
            adjustAodCanEditer(aodLockScreen)
            var aodHistroyIdOrFollowWallpaper = aodSlots[1]
            if (aodHistroyIdOrFollowWallpaper == null) {
                aodHistroyIdOrFollowWallpaper = AodInfoSlot()
                aodSlots[1] = aodHistroyIdOrFollowWallpaper
            }
            val paperInfo = item.getPaperInfo(102)
            val themeLockEditThemeInfo = item.getEditThemeInfo(1001)
            // The wallpaper passed in is the one getWallpaperInfoExcludeSlotZalviDor picks for
            // info 1001's lockFocusStatus. A null paper gives "" from
            // getCurrentAodStrByWallpaperInfo.
            val currentWallpaperStr = getCurrentAodStrByWallpaperInfo(paperInfo?.getWallpaperInfoExcludeSlotZalviDor(
                themeLockEditThemeInfo?.lockFocusStatus), item)
            var currentWallpaperObj: JSONObject? = null
            var editStrObj: JSONObject? = null
            try {
                currentWallpaperObj =
                    if (!TextUtils.isEmpty(currentWallpaperStr)) JSONObject(currentWallpaperStr) else null
                editStrObj = if (!TextUtils.isEmpty(editStr)) JSONObject(editStr) else null
            } catch (e: Exception) {
                // an unparsable string is treated as absent
            }
            // Compares id and subId; subId is compared as a string, so 2005 and "2005" match. If
            // both strings are empty, both objects are null and the comparison is true, so slot 1
            // takes editStr. Example: both {"id":352,"subId":"2005"} keep the edit string.
            val isEquearWallpaper =
                (currentWallpaperObj?.optInt("id") == editStrObj?.optInt("id")) && (currentWallpaperObj?.optString(
                    "subId"
                ) == (editStrObj?.optString("subId")))
            if (isEquearWallpaper) {
                aodHistroyIdOrFollowWallpaper.aodInfoString = editStr
            } else {
                aodHistroyIdOrFollowWallpaper.aodInfoString = currentWallpaperStr
            }
            adjustAodCanEditer(aodHistroyIdOrFollowWallpaper)
            val isAodFollow: Int
            // styleType 0 puts aod_data in slot 3 with follow value 3, 1 in slot 1 with 1, and 2
            // in slot 2 with 2. Style 2 overwrites the string set on slot 2 above.
            when (styleType) {
                0 -> {
                    var outAodPage = aodSlots[3]
                    if (outAodPage == null) {
                        outAodPage = AodInfoSlot()
                        aodSlots[3] = outAodPage
                    }
                    outAodPage.aodInfoString = aodStr
                    adjustAodCanEditer(outAodPage)
                    isAodFollow = 3
                }
                1 -> {
                    // Same priority as in getCurrentAodInfo: without lever merge, a default
                    // wallpaper's own AOD string replaces aod_data in slot 1.
                    val themeWallpaperInfo = if (!ThemeUtils.isSupportLeverMerge() && (targetWallpaperInfo != null) && targetWallpaperInfo.isDefaultWallpaper) getAodInfoByThemeWallpaperInfo(targetWallpaperInfo) else null
                    if (!TextUtils.isEmpty(themeWallpaperInfo)) {
                        var mainAod = aodSlots[1]
                        if (mainAod == null) {
                            mainAod = AodInfoSlot()
                            aodSlots[1] = mainAod
                        }
                        mainAod.aodInfoString = themeWallpaperInfo
                        adjustAodCanEditer(mainAod)
                    } else {
                        var mainAod = aodSlots[1]
                        if (mainAod == null) {
                            mainAod = AodInfoSlot()
                            aodSlots[1] = mainAod
                        }
                        mainAod.aodInfoString = aodStr
                        adjustAodCanEditer(mainAod)
                    }
                    isAodFollow = 1
                }
                2 -> {
                    var changeAod = aodSlots[2]
                    if (changeAod == null) {
                        changeAod = AodInfoSlot()
                        aodSlots[2] = changeAod
                    }
                    changeAod.aodInfoString = aodStr
                    adjustAodCanEditer(changeAod)
                    isAodFollow = 2
                }
                else -> {
                    ThemeLog.w(TAG, "Unknown style type: $styleType")
                    return
                }
            }
            notifyAodTemplateChange(item, isAodFollow, subType, "isAODFollow")
            var lockScreen = ""
            var defaultUnlockScreen = ""
            // Chooses the string whose "followType" is checked. Style 1 uses slot 1 and style 2
            // uses slot 2. Any other reachable style, here 0, uses slot 3, which is also kept as
            // defaultUnlockScreen.
            when {
                styleType == 1 -> {
                    lockScreen = aodSlots[1]?.aodInfoString ?: ""
                }
                styleType == 4 -> {
                    lockScreen = aodSlots[4]?.aodInfoString ?: ""
                }
                styleType != 2 -> {
                    defaultUnlockScreen = aodSlots[3]?.aodInfoString ?: ""
                    lockScreen = aodSlots[3]?.aodInfoString ?: ""
                }
                else -> {
                    lockScreen = aodSlots[2]?.aodInfoString ?: ""
                }
            }
            // Same lazy fill as the two public version checks, and it shares the same field.
            if (featureVersion == -1) {
                featureVersion =
                    NightPearlUtils.getMetaDataClockValue("support_theme_feature_version")
                ThemeLog.d(TAG, "aodSupportFollowType $featureVersion")
            }
            if (featureVersion >= 3) {
                if (lockScreen.isEmpty()) {
                    if (!TextUtils.isEmpty(defaultUnlockScreen)) {
                        var styleId = -1
                        var subStyleId = -1
                        try {
                            val styleObj = JSONObject(defaultUnlockScreen)
                            styleId = styleObj.optInt("id", -1)
                            subStyleId = styleObj.optInt("subId", -1)
                        } catch (e: Exception) {
                            ThemeLog.d(TAG, "getCurrentAod getOutAodFollowType fail:$defaultUnlockScreen")
                        }
                        // Example: {"id":352,"subId":2500} gives 3; any other id, a subId outside
                        // 2001 to 3000, or unparsable JSON that leaves both at -1 gives 1.
                        val followType = if (styleId == 352 && subStyleId >= 2001 && subStyleId <= 3000) {
                            3
                        } else {
                            1
                        }
                        notifyAodTemplateChange(item, followType, subType, "isAODFollowType")
                    } else if (targetWallpaperInfo != null) {
                        // With neither string available, the follow type is derived from the
                        // target wallpaper's flags instead.
                        notifyAodTemplateChange(item, getAodFollowTypeByWallpaper(targetWallpaperInfo), subType, "isAODFollowType")
                    }
                } else {
                    // Without a "followType" key nothing is sent. Invalid JSON throws to
                    // getCurrentAodInfo's catch.
                    val objVal = JSONObject(lockScreen)
                    if (objVal.has("followType")) {
                        notifyAodTemplateChange(item, objVal.optInt("followType"), subType, "isAODFollowType")
                    }
                }
            } else {
                ThemeLog.d(TAG, "getCurrentAod aodSupportFollowType false")
            }
        } else {
            ThemeLog.d(TAG, "AOD info key not found in result")
        }
    }

    /**
     * True only for overseas builds on system version 6.0 or lower. Both JSON builders add the
     * nested "extra" object only in that case.
     */
    fun shouldAdaptExtraForm(): Boolean {
        return ThemeUtils.isOverseas() && OsVersionUtils.getSystemVersion() <= 6.0f
    }

    fun needShowFoldFullAodBottomHint(): Boolean {
        // Default 1 means an unset setting counts as showing the hint. Values 1 and 2 return true,
        // and anything else returns false.
        val screenOFFRemindShowMode = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "screen_off_remind_show_mode", 1)
        return screenOFFRemindShowMode == 1 || screenOFFRemindShowMode == 2
    }

    /**
     * All of these must pass: the NightPearl full-screen check, the panel file reporting a
     * support_full_screen value of at least 1, the system UI metadata being at least 1, and the
     * keyguard full-AOD system property equal to "1". The panel and metadata values are cached in
     * fields, while the property is read on every call.
     */
    fun isSupportFullScreenAod(): Boolean {
        val supportFullScreenAod = TextUtils.equals("1",
            ReflectionUnit.getSystemProperties("ro.vivo.keyguard_full_aod.enable", "0"))
        if (!ThemeUtils.isNightPearlSupportFullScreenAod()) {
            return false
        }
        try {
            if (systemSupportFullScreenAod == -1) {
                val file = File("/sys/lcm/aod_disp_info")
                if (!file.exists()) {
                    ThemeLog.d(TAG, "getSystemSupportFullScreen /sys/lcm/aod_disp_info is not exists")
                    systemSupportFullScreenAod = 0
                    return false
                }
                val extraInfo = ThemeFileUtils.readFile(file)
                ThemeLog.d(TAG, "getSystemSupportFullScreen extraInfo $extraInfo")
                // A null file read makes the !! throw, which the catch turns into false while the
                // field stays -1.
                if (!extraInfo!!.contains("support_full_screen")) {
                    systemSupportFullScreenAod = 0
                    return false
                }
                val regex = ","
                // Example: "a=1,support_full_screen=2,b=0" splits on commas to
                // "support_full_screen=2", then on "=" to give 2. A value that is not a number
                // throws and is caught, which returns false.
                for (entry in extraInfo.split(regex)) {
                    if (entry.contains("support_full_screen")) {
                        val item = entry.split("=")
                        systemSupportFullScreenAod = item[1].toInt()
                        ThemeLog.d(TAG, "getSystemSupportFullScreen mSystemSupportFullScreenAod: $systemSupportFullScreenAod")
                        break
                    }
                }
            }
            if (systemSupportFullScreenAod < 1) {
                return false
            }
        } catch (e: Exception) {
            ThemeLog.e(TAG, "getSystemSupportFullScreen error:", e)
            return false
        }
        if (systemUISupportFullScreenAod == -1) {
            systemUISupportFullScreenAod = ResListUtils.getMetaDataFormCtrlCenterValue(ThemeApp.getInstance(),
                "com.android.systemui", "vivo.keyguard.support.fullaod")
            ThemeLog.d(TAG, "isSystemUISupportFullScreenAod mSystemUISupportFullScreenAod: $systemUISupportFullScreenAod")
        }
        return systemUISupportFullScreenAod >= 1 && supportFullScreenAod
    }

    /**
     * True only when the current style is full AOD, NightPearl supports full-screen AOD, and the
     * item's unlock style is not UNLOCK_STYLE_STYLE_OS20.
     */
    fun needConvertToFullAod(editThemeItem: EditThemeItem): Boolean {
        val bCurrentIsfull = ThemeUtils.currentIsFullAodStyle()
        val bSupportFullaod = ThemeUtils.isNightPearlSupportFullScreenAod()
        val bOriginStyle: Boolean =
            editThemeItem.themeUnlockInfo.unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20
        ThemeLog.d(TAG, "needConvertToFullAod isCurrentFullAod:$bCurrentIsfull" + ",isSupportFull:$bSupportFullaod" + ",isOrigin:" + !bOriginStyle)
        return bCurrentIsfull && bSupportFullaod && !bOriginStyle
    }
}
