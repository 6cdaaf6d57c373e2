/*
 * Builds analytics parameter maps for the theme editor's page exposures, button clicks,
 * depth-of-field results and theme apply, then hands them off for sending. Most methods fill a
 * HashMap<String, String> and pass it to report, which adds screen_operate_type and queues a
 * ModeTraceEventTask on ThreadRunner. report3DButtonClicked queues a SwitchEventReport instead,
 * and reportDeepthCaculate sends straight through VivoDataReporter. getIFrom, getPhotoType and
 * getResidByWallpaperInfo turn intent extras and wallpaper info into reported codes and are shared
 * by reportPageExpose, reportEditThemeApply and reportDeepthCaculate. The only mutable state is
 * deepth_initial_status, which this object reads but never assigns.
 */
package app.report

import com.evmerel.theme.utils.CommonUtils2
import android.content.Intent
import androidx.profileinstaller.c_2
import android.text.TextUtils
import app.exposure.ThreadRunner
import app.fold.FoldScreenUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.format.TextHelper
import app.wallpaper2.DecorateDialogManager
import app.wallpaper2.EditerPaperManager
import com.evmerel.theme.DataGather.ModeTraceEventTask
import com.evmerel.theme.DataGather.SwitchEventReport
import com.evmerel.theme.DataGather.VivoDataReporter
import logging.LogHelper
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import org.json.JSONObject

object Reporter {

    private const val TAG = "Reporter"

    // collocate_type 上报值
    val NEW_EDIT = 1

    val HISTORY_EDIT = 2

    val CURRENT_EDIT = 3

    /**
     * 深度景深初始状态
     */
    var deepth_initial_status = -1

    // 根据启动方式与来源计算 ifrom 上报值
    fun getIFrom(startType: Int?, from: Int?, themeType: String): Int {
        c_2.D(
            StringBuilder("getIFromValue startType: ").append(startType).append(", from: ").append(from)
                .append(", themeType: "), themeType, TAG
        )

        // Starts at 4, the fallback for every unmatched case, including a null startType or from
        // and any startType other than 1, 2 or 3. Example: startType 3, from 1, themeType "105"
        // gives 2; startType 1, from 6 gives 7; startType 2, from 9 gives 4.
        var fromValue = 4
        // Only this branch reads themeType, and it compares strings, so callers pass the category
        // through toString().
        if (startType == 3) {
            when (from) {
                // From 1 and 5 are the only sources whose result depends on themeType; every other
                // from value ignores it.
                1 -> when (themeType) {
                    "2", "9" -> fromValue = 1
                    "105" -> fromValue = 2
                    else -> fromValue = 4
                }
                5 -> when (themeType) {
                    "13" -> fromValue = 1
                    else -> fromValue = 4
                }
                8 -> fromValue = 12
                21 -> fromValue = 13
                27 -> fromValue = 14
                22 -> fromValue = 11
                24 -> fromValue = 10
                28 -> fromValue = 15
                30 -> fromValue = 16
                else -> fromValue = 4
            }
        } else if (startType == 1) {
            when (from) {
                2 -> fromValue = 5
                4 -> fromValue = 8
                3, 6, 7 -> fromValue = 7
                else -> fromValue = 4
            }
        } else if (startType == 2) {
            when (from) {
                1 -> fromValue = 3
                2 -> fromValue = 6
                else -> fromValue = 4
            }
        }

        return fromValue
    }

    fun getPhotoType(
        type: Int,
        subType: Int,
        wallPaperSubType: Int,
        resid: String?
    ): Int {
        // For type 9 with a positive wallPaperSubType, this branch alone decides the result and
        // the subType and resid rules below never run. Callers pass -1 to force the later rules.
        // Example: type 9, subType 2, wallPaperSubType 3 gives 0, while the later rules would give
        // 1.
        if (type == 9 && wallPaperSubType > 0) {
            LogHelper.logValue("getPhotoType wallPaperSubType:", wallPaperSubType, TAG)

            // SubType 8 wins over the wallPaperSubType mapping, so type 9, subType 8,
            // wallPaperSubType 4 gives 1, not 5.
            if (wallPaperSubType == 2 || subType == 8) {
                return 1
            }
            return when (wallPaperSubType) {
                1 -> 3
                6, 10 -> 2
                4 -> 5
                5 -> 4
                else -> 0
            }
        }

        // The chain is ordered and the first matching condition wins. For type 2, wallPaperSubType
        // 2 yields 1 whatever subType is; outside this case wallPaperSubType has no effect here.
        val photoType = if ((type == 2 && subType == 2)
                || (type == 2 && subType == 8)
                || (type == 2 && wallPaperSubType == 2)
                || (type == 9 && (subType == 2 || subType == 8))
        ) {
            1
        } else if ((type == 2 && (subType == 3 || subType == 8001))
            || (type == 9 && (subType == 6
                    || subType == 10
                    || ((subType == 1001 || subType == 1005 || subType == 1007)
                    && resid != null && resid.toLongOrNull() != null && resid.startsWith("200"))
                    || resid?.startsWith("wallpaper_") == true))
            || type == 13
        ) {
            // Reached for type 2 with subType 3 or 8001, for any type 13, and for type 9 with
            // subType 6 or 10. Type 9 subTypes 1001, 1005 and 1007 land here only when resid
            // parses as a Long and starts with "200". Any unmatched type 9 resid starting with
            // "wallpaper_" also lands here. Example: type 9, subType 1005, resid "2001234" gives
            // 2; resid "abc" gives 0.
            2
        } else if ((type == 2 && subType == 1)
            || (type == 9 && subType == 1)
        ) {
            3
        } else if (type == 9 && subType == 5) {
            4
        } else if (type == 9 && subType == 4) {
            5
        } else {
            0
        }

        return photoType
    }

    /**
     * Inner type 9 wallpapers are identified by wallpaperName, with an empty string when the name
     * is null. Otherwise the id's resId is used. A null paperInfo or a null id gives an empty
     * string, which reportPageExpose treats as a cue to fall back to the intent's resid.
     */
    fun getResidByWallpaperInfo(paperInfo: ThemeWallpaperInfo?): String {
        LogUtils.d("VivoDataSDKHelper", "getResidByWallpaperInfo type=${paperInfo?.type} + isInnerRes=${paperInfo?.isInnerRes}")
        val resid = if (paperInfo?.type == 9
            && paperInfo.isInnerRes) {
            paperInfo.wallpaperName ?: ""
        } else if (paperInfo?.id != null) {
            paperInfo.id.resId!!
        } else {
            ""
        }

        return resid
    }

    /**
     * Writes into the caller's map, so every event sent through here carries screen_operate_type:
     * "0" on a foldable when FoldScreenUtils.isInnerScreen() is true, "1" on a foldable otherwise,
     * and an empty string on other devices.
     */
    fun report(finalEventId: String, params: java.util.HashMap<String, String>) {
        if (CommonUtils2.getInstance().isFold) {
            params.put(
                "screen_operate_type",
                if (FoldScreenUtils.isInnerScreen()) "0" else "1"
            )
        } else {
            params.put(
                "screen_operate_type",
                ""
            )
        }

        // Sending happens in the queued task, so report returns before the event goes out, and
        // failures there do not reach the caller.
        ThreadRunner.getInstance().runThread(ModeTraceEventTask(finalEventId, params, 1))
    }

    fun reportPageExpose(intent: Intent?, pageIndex: Int?, exposeType: Int?) {
        // Any exception while reading extras, parsing extraInfo or filling params means this page
        // exposure is not reported.
        try {
            val params = HashMap<String, String>()

            // A missing extra gives 3, which maps to NEW_EDIT. A null intent gives null, which
            // falls to CURRENT_EDIT along with every value other than 2 and 3.
            val startType = intent?.getIntExtra("startType", 3)

            val collocateType = when (startType) {
                3 -> {
                    NEW_EDIT
                }
                2 -> {
                    HISTORY_EDIT
                }
                else -> {
                    CURRENT_EDIT
                }
            }

            params.put("collocate_type", collocateType.toString())

            // Category is 9 both when the extra is missing and when the intent is null.
            var categoryValue = intent?.getIntExtra("category", 9) ?: 9
            val from = intent?.getIntExtra("from", 0)

            LogUtils.i(TAG, "reportPageExpose--->startType: $startType, from: $from, category: $categoryValue")

            val extraInfo = intent?.getStringExtra("extraInfo")
            val resid = intent?.getStringExtra("resid")

            var residValue: String?

            var pageType = PreviewType.LockScreen
            // PageIndex 0 is AOD with page_type "2", 1 is the lock screen with "1", and 2 is the
            // desktop with "3". Any other or null index leaves page_type out, and the live-photo
            // checks below then use the lock screen.
            when (pageIndex) {
                0 -> {
                    pageType = PreviewType.AOD
                    params.put("page_type", "2")
                }

                1 -> {
                    params.put("page_type", "1")
                }

                2 -> {
                    pageType = PreviewType.DESKTOP
                    params.put("page_type", "3")
                }

                else -> {
                }
            }

            // When the chosen page shows a live photo, the intent's category is replaced: 2 if the
            // live photo is on, 9 otherwise. That replaced value drives the wallpaper-category
            // check, the reported category and getIFrom's themeType.
            if (LivePhotoUtils.isCurrentLivePhoto(pageType)) {
                categoryValue = if (LivePhotoUtils.isLivePhotoOn(pageType)) {
                    2
                } else {
                    9
                }
            }
            params.put("category", categoryValue.toString())

            var paperInfo: ThemeWallpaperInfo? = null
            // ExtraInfo is parsed only for wallpaper categories. If the parsed info yields an
            // empty resid, the intent's resid is used instead, and "resid" is always put, as an
            // empty string when neither source has one.
            if (!TextUtils.isEmpty(extraInfo) && ResListUtils.isWallpaperCaterory(categoryValue)) {
                paperInfo = GsonUtil.json2Bean(extraInfo, ThemeWallpaperInfo::class.java)
                residValue = getResidByWallpaperInfo(paperInfo)
                if (TextUtils.isEmpty(residValue)) {
                    residValue = resid
                }
            } else {
                residValue = resid
            }

            params.put("resid", residValue ?: "")

            // Uses the category after the live-photo override. Example: startType 3, from 5,
            // category 13 reports ifrom "1".
            params.put("ifrom", getIFrom(startType, from, categoryValue.toString()).toString())
            // A null exposeType is reported as the string "null".
            params.put("expose_type", exposeType.toString())

            // For exposeType 1 the live-photo flag comes from the parsed extraInfo, so with no
            // parsed wallpaper it is "2". Every other exposeType uses the live-photo state of the
            // page chosen above.
            val liveType = if (exposeType == 1) {
                if (paperInfo?.isLivePhoto() == true) {
                    "1"
                } else {
                    "2"
                }
            } else {
                if (LivePhotoUtils.isCurrentLivePhoto(pageType)) {
                    "1"
                } else {
                    "2"
                }
            }

            params.put("is_livephoto", liveType)

            LogUtils.i(TAG, "reportPageExpose--->params: $params")
            report("64|138|1|7", params)
        } catch (e: Exception) {

        }
    }

    /**
     * A null type sends nothing; 0 reports aod_type "1" and any other value reports "2".
     */
    fun reportEditerAodPageButtonClicked(type: Int?) {
        if (type != null) {
            val params = HashMap<String, String>()
            params.put("aod_type", if (type == 0) "1" else "2")

            report("64|138|5|10", params)
        }
    }

    fun reportUnlockScreenPageButtonClicked() {
        val params = HashMap<String, String>()
        params.put("preview_click", "1")

        // The live-photo flag always comes from the lock screen preview, whichever page is
        // showing.
        params.put("is_livephoto", if (LivePhotoUtils.isCurrentLivePhoto(PreviewType.LockScreen)) "1" else "2")

        LogUtils.d(TAG, "reportUnlockScreenPageButtonClicked: $params")
        report("64|138|5|10", params)
    }

    fun reportLivePhotoSwitchClicked(clickStatus: String) {
        val params = HashMap<String, String>()

        // ClickStatus is sent as given; is_livephoto reflects the lock screen's state at the time
        // of the call.
        val liveStatus = if (LivePhotoUtils.isCurrentLivePhoto(PreviewType.LockScreen)) {
            "1"
        } else {
            "2"
        }

        params.put("is_livephoto", liveStatus)
        params.put("dynamic_static_click_status", clickStatus)

        report("64|138|5|10", params)
    }

    /**
     * Queued as a SwitchEventReport rather than through report, so screen_operate_type is not
     * added.
     */
    fun report3DButtonClicked(is3DOpen: Boolean, errorCode: Int) {
        val params = HashMap<String, String>()
        val status = if (is3DOpen) "1" else "2"
        params.put("status", status)
        params.put("error_code", errorCode.toString())

        // Checked in order pad, fold, flip, so a device reporting several of these gets the first
        // match: 4, 3, 2, else 1.
        val modeltype = when {
            DeviceTypeUtils.getInstance().isPad -> {
                4
            }
            DeviceTypeUtils.getInstance().isFold -> {
                3
            }
            DeviceTypeUtils.getInstance().isFlip -> {
                2
            }
            else -> {
                1
            }
        }
        params.put("modeltype", modeltype.toString())

        ThreadRunner.getInstance().runThread(SwitchEventReport(3, params))
    }

    /**
     * Sends one event whose locklist, desktoplist and aodlist params are JSONObject strings.
     * Judging by the change flags below, the triple's first element is the AOD change, the second
     * the lock screen change and the third the desktop change.
     */
    fun reportEditThemeApply(
        editThemeItem: EditThemeItem,
        changedTriple: Triple<Boolean, Boolean, Boolean>,
        collocateType: Int
    ) {
        val params = HashMap<String, String>()

        val editThemeInfo = editThemeItem.curScreenEditThemeInfo
        val editInfo = editThemeItem.editItemInfo

        var wallPaperSubType = editInfo.wallpaper_sub_type

        params.put("collocate_type", collocateType.toString())

        // Reports "1" if any of the three parts changed and "2" only when none did.
        val changeTypeStr =
            if ((changedTriple.first || changedTriple.second || changedTriple.third)) "1" else "2"
        params.put("change_type", changeTypeStr)

        // When ThemeEditerLoaderConfig.params is null, ifrom is left out of the event.
        val editConfigInfo = ThemeEditerLoaderConfig.params
        editConfigInfo?.let {
            val ifrom = getIFrom(
                it.editThemeType, it.from, it.category.toString()
            )
            params.put("ifrom", ifrom.toString())
        }

        val lockListJson = JSONObject()
        // Lock screen data comes from paper info 102, slot 1 by default, with the slot swaps
        // below.
        val editPaperInfo = editThemeItem.getPaperInfo(102)!!
        var paperInfo = editPaperInfo.getWallpaperInfo(1)
        var lpxWallpaperEditor =
            editPaperInfo.getWallpaperEditerComp(1)

        // The unlock-out slot 3 takes precedence over the zalvidor slot 4. Only the zalvidor swap also
        // replaces wallPaperSubType with that paper's own subType, which then feeds getPhotoType.
        if (editThemeInfo != null && editThemeInfo.unlockOutStatus()) {
            paperInfo = editPaperInfo.getWallpaperInfo(3)
            lpxWallpaperEditor = editPaperInfo.getWallpaperEditerComp(3)
        } else {
            if (editThemeInfo != null && editThemeInfo.unlockZalvidorStatus()) {
                paperInfo = editPaperInfo.getWallpaperInfo(4)
                lpxWallpaperEditor =
                    editPaperInfo.getWallpaperEditerComp(4)
                wallPaperSubType = paperInfo.subType
            }
        }

        val lvCustomInfo = lpxWallpaperEditor.lvCustomInfo

        // Type 2 papers with customSubType 5001 or 8001 count as custom converted, and these never
        // get wallpaper_info.
        val isCustomConvert = if (paperInfo.type == 2
            && (paperInfo.customConvertInfo.customSubType == 5001
                || paperInfo.customConvertInfo.customSubType == 8001)) {
            1
        } else {
            0
        }

        // Wallpaper_info is put as a JSON string inside locklist, not as a nested object.
        if (lvCustomInfo.isNotEmpty() && EditerPaperManager.getWallpaperCanDecorate(paperInfo) && isCustomConvert == 0) {
            LogUtils.d(TAG, "reportEditThemeApply lvCustomInfo= $lvCustomInfo")
            val json = JSONObject(lvCustomInfo)

            // 缺少 hasForeground 时补为 false
            if (!json.has("hasForeground")) {
                json.put("hasForeground", false)
            }

            lockListJson.put("wallpaper_info", json.toString())
        }

        // Template details depend on editInfo.id. Any id not handled below leaves this object
        // empty, and it is still put as theme_template_info. Selections are reported 1-based, so
        // select 0 reports 1. With org.json, putting a null value removes the key, so a missing
        // selection leaves its key out.
        val editTemplateInfoJson = JSONObject()

        val select = editInfo.editImage?.get(0)?.editOptions?.select
        val colorSelect = editInfo.editColor?.editOptions?.select
        val iconSelect = editInfo.editIcons?.select
        if (editInfo.id == "1001") {
            editTemplateInfoJson.put("deco_style", "1")
            editTemplateInfoJson.put("deco_detail_name", editInfo.modelName)
            // ContentToString yields a bracketed list such as "[hello]", or "[null]" when there is
            // no text.
            editTemplateInfoJson.put(
                "text", arrayOf(editInfo.editText?.text).contentToString()
            )
            editTemplateInfoJson.put("picture", select?.plus(1))
            editTemplateInfoJson.put("color", colorSelect?.plus(1))
            editTemplateInfoJson.put("graphic", iconSelect?.plus(1))

        } else if (editInfo.id == "1005") {
            editTemplateInfoJson.put("deco_style", "5")
            editTemplateInfoJson.put("deco_detail_name", editInfo.modelName)
            // The film type is reported 1-based, so editFilmType 0 reports range 1.
            editTemplateInfoJson.put("range", editInfo.editImageColor?.get(0)?.editFilmType!! + 1)
            editTemplateInfoJson.put(
                "filter", editInfo.editImageColor?.get(0)?.select?.plus(1)
            )
        } else if (editInfo.id == "1007") {
            editTemplateInfoJson.put("deco_style", "7")
            editTemplateInfoJson.put("deco_detail_name", editInfo.modelName)
            // Two entries, for example "[a, b]", with "null" in place of either missing text.
            editTemplateInfoJson.put(
                "text", arrayOf(editInfo.editText?.text, editInfo.editExtraText?.text).contentToString()
            )
            editTemplateInfoJson.put("color", colorSelect?.plus(1))
            editTemplateInfoJson.put("sticker_type", select?.plus(1))
        } else if (editInfo.id == "5001") {
            // Pic_cnt is added only for styleType 0 and counts rasterImages; it is left out when
            // that list is null.
            editTemplateInfoJson.put("deco_style", "8")
            editTemplateInfoJson.put("deco_detail_name", editInfo.modelName)
            editTemplateInfoJson.put("type", editThemeInfo?.styleType)

            if (lvCustomInfo.isNotEmpty()) {
                val json = JSONObject(lvCustomInfo)
                if (json.has("styleId")) {
                    editTemplateInfoJson.put("transition_type", json.optString("styleId"))
                }
            }

            if (editThemeInfo != null && editThemeInfo.styleType == 0) {
                editTemplateInfoJson.put("pic_cnt", lpxWallpaperEditor.rasterImages?.size)
            }
        } else if (editInfo.id == "8001") {
            // Reads its values from lvCustomInfo. Layout is 1 only for curLayout 1, color is
            // colorPos plus 1, and text_alignment is added only for innerId 13, with textPos 0
            // giving 2, 1 giving 1, 2 giving 3 and anything else giving 1.
            editTemplateInfoJson.put("deco_style", "9")
            editTemplateInfoJson.put("deco_detail_name", editInfo.modelName)

            if (lvCustomInfo.isNotEmpty()) {
                val json = JSONObject(lvCustomInfo)
                if (json.has("curLayout")) {
                    editTemplateInfoJson.put(
                        "layout", if (json.optInt("curLayout") == 1) 1 else 2
                    )
                }
                if (json.has("styleId")) {
                    editTemplateInfoJson.put("text", json.optString("styleId"))
                }
                if (json.has("colorPos")) {
                    editTemplateInfoJson.put("color", json.optInt("colorPos") + 1)
                }
                if (json.has("textType")) {
                    editTemplateInfoJson.put("font_style", json.optString("textType"))
                }
                if (json.has("textPos") && paperInfo.id.innerId == 13) {
                    val tempIndex = json.optInt("textPos")
                    val alignment = if (tempIndex == 0) {
                        2
                    } else if (tempIndex == 1) {
                        1
                    } else if (tempIndex == 2) {
                        3
                    } else {
                        1
                    }
                    editTemplateInfoJson.put("text_alignment", alignment)
                }
            }
        }

        // Uses the possibly swapped paperInfo and wallPaperSubType.
        val photoType = getPhotoType(
            paperInfo.type, paperInfo.subType, wallPaperSubType, paperInfo.id.resId
        )
        lockListJson.put("photo_type", photoType)
        lockListJson.put("change_lock_type", if (changedTriple.second) 1 else 2)

        // Photo types 1 and 4 carry no resid. The resid always comes from slot 1, even when slot 3
        // or 4 was chosen above.
        if (photoType != 1 && photoType != 4) {
            lockListJson.put(
                "resid", getResidByWallpaperInfo(
                    editPaperInfo.getWallpaperInfo(1)
                )
            )
        }

        // Effect type 3 reports 2. A live photo reports 2 with its video on and 9 with it off.
        // Custom subtype 8001 reports 9, and anything else reports the paper's own type.
        val wallpaperCategory = if (paperInfo.effectType == 3) {
            2
        } else if (paperInfo.isLivePhoto()) {
            if (paperInfo.isLivePhotoVideoOn()) {
                2
            } else {
                9
            }
        } else if (paperInfo.customConvertInfo.customSubType == 8001) {
            9
        } else {
            paperInfo.type
        }

        lockListJson.put("themetype", wallpaperCategory)

        // Reports 1 only when isDeepOpened is 0; a null editThemeInfo reports 2.
        val depthFieldEffect = if (editThemeInfo != null && editThemeInfo.isDeepOpened == 0) 1 else 2

        lockListJson.put("depth_field_effect", depthFieldEffect)
        lockListJson.put("theme_template_info", editTemplateInfoJson)
        lockListJson.put("is_livephoto", if (paperInfo.isLivePhoto()) 1 else 2)
        if (paperInfo.isLivePhoto()) {
            lockListJson.put("motion_status", if (paperInfo.isLivePhotoVideoOn()) 1 else 2)
        }
        lockListJson.put("cube_status", if (editThemeInfo?.is3DOpen == true) 1 else 2)

        params.put("locklist", lockListJson.toString())

        val deskListJson = JSONObject()

        // Desktop data comes from paper info 101.
        val editDeskPaperInfo = editThemeItem.getPaperInfo(101)!!
        val deskPaperInfo: ThemeWallpaperInfo
        val followType = editThemeInfo?.isDesktopFollow
        // Follow types 1 and 2 read desktop slot 2, and 3 and 4 read slot 3. Otherwise slot 1 is
        // used and the lock screen's photoType is reused, unless the edit item is a ZalviDor
        // template. -1 keeps the wallPaperSubType branch of getPhotoType out of play.
        val deskPhotoType = when (followType) {
            1, 2 -> {
                deskPaperInfo = editDeskPaperInfo.getWallpaperInfo(2)
                getPhotoType(
                    deskPaperInfo.type,
                    deskPaperInfo.subType,
                    -1,
                    deskPaperInfo.id.resId
                )
            }

            3, 4 -> {
                deskPaperInfo = editDeskPaperInfo.getWallpaperInfo(3)
                getPhotoType(
                    deskPaperInfo.type,
                    deskPaperInfo.subType,
                    -1,
                    deskPaperInfo.id.resId
                )
            }

            else -> {
                deskPaperInfo = editDeskPaperInfo.getWallpaperInfo(1)

                val editorInfoZalviDor = ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
                if (editorInfoZalviDor != null && editorInfoZalviDor.isZalviDorTemplate()) {
                    getPhotoType(
                        deskPaperInfo.type,
                        deskPaperInfo.subType,
                        -1,
                        deskPaperInfo.id.resId
                    )
                } else {
                    photoType
                }
            }
        }

        deskListJson.put("photo_type", deskPhotoType)
        deskListJson.put("change_wallpaper_type", if (changedTriple.third) 1 else 2)

        if (deskPhotoType != 1 && deskPhotoType != 4) {
            // Uses the desktop paper chosen above. When the lock screen photoType is reused for
            // slot 1, the resid still comes from the desktop paper.
            deskListJson.put("resid", getResidByWallpaperInfo(deskPaperInfo))
        }

        val deskWallpaperCategory =
            if (deskPaperInfo.effectType == 3) {
                2
            } else if (deskPaperInfo.isLivePhoto()) {
                if (deskPaperInfo.isLivePhotoVideoOn()) {
                    2
                } else {
                    9
                }
            } else if (paperInfo.customConvertInfo.customSubType == 8001
                && editThemeInfo != null
                && editThemeInfo.isDesktopFollow == 0) {
                9
            } else {
                deskPaperInfo.type
            }

        deskListJson.put("themetype", deskWallpaperCategory)

        // Follow types 3 and 4 report 3; any other value reports 1 if isDeskFollowUnlock is set
        // and 2 otherwise.
        val deskType = if ((editThemeInfo != null && editThemeInfo.isDesktopFollow == 4)
            || (editThemeInfo != null && editThemeInfo.isDesktopFollow == 3)) {
            3
        } else {
            if (editThemeInfo != null && editThemeInfo.isDeskFollowUnlock) 1 else 2
        }

        deskListJson.put("follow_lock_screen", deskType)

        // Only follow type 1 reports select_wallpaper 1.
        val selectDeskType = if (editThemeInfo != null && editThemeInfo.isDesktopFollow == 1) 1 else 2
        deskListJson.put("select_wallpaper", selectDeskType)

        // Blur reports 1 only when isBlurOpen is 0.
        val isUnblur =
            if (editThemeInfo != null && editThemeInfo.isBlurOpen == 0) 1 else 2
        deskListJson.put("blur", isUnblur)
        deskListJson.put("is_livephoto", if (deskPaperInfo.isLivePhoto()) 1 else 2)
        if (deskPaperInfo.isLivePhoto()) {
            deskListJson.put("motion_status", if (deskPaperInfo.isLivePhotoVideoOn()) 1 else 2)
        }

        params.put("desktoplist", deskListJson.toString())

        val aodJsonObject = JSONObject()

        // A full-screen AOD reuses the lock screen's photoType and slot 1 resid, and always
        // reports following the lock screen without a selected AOD.
        if (editThemeInfo != null && editThemeInfo.aodType == 1) {

            aodJsonObject.put("full_screen_aod", 1)
            aodJsonObject.put("photo_type", photoType)
            if (photoType != 1 && photoType != 4) {
                aodJsonObject.put(
                    "resid", getResidByWallpaperInfo(
                        editPaperInfo.getWallpaperInfo(1)
                    )
                )
            }
            aodJsonObject.put(
                "follow_lock_screen", 1
            )
            aodJsonObject.put("select_aod", 2)
        } else {
            aodJsonObject.put("full_screen_aod", 2)

            // Follow types 0 and 5 report follow_lock_screen 1. Photo subtypes take the lock
            // screen resid; other wallpapers take the "id" field of AOD slot 1's JSON, which is
            // skipped when that string is empty.
            if ((editThemeInfo != null && editThemeInfo.isAODFollow == 0)
                || (editThemeInfo != null && editThemeInfo.isAODFollow == 5)
            ) {
                if (DecorateDialogManager.isPhotoSubType(paperInfo.subType)) {
                    if (photoType != 1 && photoType != 4) {
                        aodJsonObject.put(
                            "resid", getResidByWallpaperInfo(
                                editPaperInfo.getWallpaperInfo(1)
                            )
                        )
                    }
                } else {
                    if (!TextUtils.isEmpty(editThemeItem.aodInfo.getSlot(1).aodInfoString)) {
                        aodJsonObject.put(
                            "resid",
                            JSONObject(editThemeItem.aodInfo.getSlot(1).aodInfoString).optString("id")
                        )
                    }
                }

                aodJsonObject.put(
                    "follow_lock_screen", 1
                )
            } else if ((editThemeInfo != null && editThemeInfo.isAODFollow == 1) || (editThemeInfo != null && editThemeInfo.isAODFollow == 2)) {
                if (!TextUtils.isEmpty(editThemeItem.aodInfo.getSlot(2).aodInfoString)) {
                    aodJsonObject.put(
                        "resid",
                        JSONObject(editThemeItem.aodInfo.getSlot(2).aodInfoString).optString("id")
                    )
                }
                aodJsonObject.put(
                    "follow_lock_screen", 2
                )
            } else {
                if (!TextUtils.isEmpty(editThemeItem.aodInfo.getSlot(3).aodInfoString)) {
                    aodJsonObject.put(
                        "resid",
                        JSONObject(editThemeItem.aodInfo.getSlot(3).aodInfoString).optString("id")
                    )
                }
                aodJsonObject.put(
                    "follow_lock_screen", 3
                )
            }

            // Select_aod is 1 only for follow types 1 and 2.
            val selectAod = if (editThemeInfo != null && editThemeInfo.isAODFollow == 2
                || (editThemeInfo != null && editThemeInfo.isAODFollow == 1)
            ) 1 else 2
            aodJsonObject.put("select_aod", selectAod)
        }

        // The AOD category repeats the lock screen's wallpaperCategory rather than computing its
        // own.
        aodJsonObject.put("themetype", wallpaperCategory)
        aodJsonObject.put("change_aod_type", if (changedTriple.first) 1 else 2)

        params.put("aodlist", aodJsonObject.toString())

        LogUtils.d(TAG, "reportEditThemeApply: $params")
        report("64|138|4|10", params)
    }

    fun reportPanelDialogTitleButtonClicked(type: String, id: String?) {
        if (TextUtils.isEmpty(id)) {
            return
        }

        // Only the three template ids map to button names 1 to 3; any other id sends nothing.
        var tId = when(id) {
            "1001" -> {
                "1"
            }
            "1005" -> {
                "2"
            }
            "1007" -> {
                "3"
            }
            else -> {
                ""
            }
        }

        if (TextUtils.isEmpty(tId)) {
            return
        }

        val params = HashMap<String, String>()
        params.put("type", type)
        params.put("button_name", tId)

        report("64|145|1|10", params)
    }

    fun reportPanelDialogItemButtonClicked(id: String?) {
        if (TextUtils.isEmpty(id)) {
            return
        }

        // Beyond the template ids, "1" reports "0" and "-1" passes through as "-1"; other ids send
        // nothing.
        var tId = when(id) {
            "1" -> {
                "0"
            }
            "-1" -> {
                "-1"
            }
            "1001" -> {
                "1"
            }
            "1005" -> {
                "2"
            }
            "1007" -> {
                "3"
            }
            else -> {
                ""
            }
        }

        if (TextUtils.isEmpty(tId)) {
            return
        }

        val params = HashMap<String, String>()
        params.put("button_name", tId)

        report("64|146|1|10", params)
    }

    fun reportThemePannelButtonExposed(decoStyle: String, buttonName: String) {
        val params = HashMap<String, String>()
        params.put("deco_style", decoStyle)
        params.put("button_name", buttonName)

        // Both values are sent exactly as given.
        report("64|140|1|7", params)
    }

    /**
     * 描述 数据上报
     * @param pageType 1 表示锁屏界面，2 自由息屏界面，3 桌面编辑界面
     * @param btnName 按钮名称
     * @param isSupportDepth 底部按钮显示是否带了深度景深
     * @param depthSwitchState 景深开关状态
     * @param isLivePhoto 是否是动态壁纸
     */
    fun reportBottomButtonClicked(
        pageType: Int,
        btnName: String,
        depthSwitchState: Int,
        isSupportDepth: Boolean,
        isLivePhoto: String
    ) {
        val params = HashMap<String, String>()
        params.put("page_type", pageType.toString())
        params.put("button_name", btnName)

        // The parameter order differs from the doc order: depthSwitchState comes before
        // isSupportDepth. The state is reported only when depth is supported.
        if (isSupportDepth) {
            params.put("depth_field_status", depthSwitchState.toString())
        }

        params.put("is_livephoto", isLivePhoto)

        report("64|138|3|10", params)
    }


    // 上报景深计算结果与耗时
    fun reportDeepthCaculate(isSupport: Boolean, duration: Long) {
        try {
            val params = HashMap<String, String>()

            // Nothing is reported while no edit item is loaded.
            val editInfo = ThemeEditerLoaderConfig.params?.editThemeItem ?: return

            val wallpaperPaperInfo = editInfo.getPaperInfo(102)!!
            // 支持抠图时上报是否支持
            if (ThemeUtils.supportMatting() == 1) {
                params["is_sup_matting"] = if (isSupport) "1" else "2"
            }

            // Reports "1" only when deepth_initial_status is 0; its default of -1 reports "2".
            params["initial_status"] = if (deepth_initial_status == 0) "1" else "2"

            val normalWallpaper = wallpaperPaperInfo.getWallpaperInfo(1)
            // Always reads the unswapped slot 1 wallpaper with editItemInfo's wallpaper_sub_type.
            // Res_type holds the derived photoType, while themetype is the raw paper type, unlike
            // the derived themetype in reportEditThemeApply.
            val photoType = getPhotoType(
                normalWallpaper.type,
                normalWallpaper.subType,
                editInfo.editItemInfo.wallpaper_sub_type,
                normalWallpaper.id.resId
            )
            params["res_type"] = photoType.toString()
            params["themetype"] = normalWallpaper.type.toString()

            if (photoType != 1 && photoType != 4) {
                params["resid"] = getResidByWallpaperInfo(normalWallpaper)
            }

            params["duration"] = duration.toString()
            // Sent immediately through VivoDataReporter, so screen_operate_type is not added.
            VivoDataReporter.getInstance().reportSingleImmediateEvent("64|10019", "0", params)
        } catch (e: Exception) {
            // Failures here, including a missing paper info, are logged and no event is sent.
            TextHelper.logException(e, StringBuilder("reportDeepthCaculate error "), TAG)
        }
    }
}
