/*
 * Decides whether an item being applied, usually a wallpaper, can be added to a local edit theme,
 * and if so builds the placeholder data and hands it to EditeThemeAbilityService. saveToEditTheme
 * first runs a chain of rejection checks on the device, the wallpaper's fields and try-use state.
 * It then fills a list of types and a map from type to keyed items, using addWallpaperItem and
 * addAodItems. Finally it compares the result with the service's showPlaceholderTypes to choose
 * one of three save calls. Every rejection calls onStateChanged(false) on the listener and
 * returns; on every save path the listener is passed to the service.
 */
package wallpaper2

import com.evmerel.theme.utils.CommonUtils2
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.EditeThemeAbilityService
import com.evmerel.individualize.service.LocalEditThemeManagerService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.tryuse.TryUseUtils
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.getKeyguardStyle
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import org.json.JSONObject
import app.relate.EditThemeConstants
import app.service.RouteNavigator
import app.wallpaper3.ApplyStateListener

/**
 * Holds no fields; all working state lives in the allTypes list and allPlaceholderMap built per
 * call, plus the type field that saveToEditTheme writes on the caller's bean.
 */
object EditThemeOutBuildManager {

    /**
     * Wraps the wallpaper in a new bean and stores it as the only entry of the inner map for the
     * given type, copying scene, wallpaper and template subtype from the wallpaper.
     */
    private fun addWallpaperItem(
        type: Int,
        allPlaceholderMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>,
        wallpaper: ThemeWallpaperInfoInUse
    ) {
        val item = EditThemeRelateItemBean()
        item.type = type
        item.applyScene = wallpaper.applyScene
        item.themeWallpaperInfo = wallpaper
        item.templateType = wallpaper.customConvertInfo.customSubType

        // 109 类型的 key：宽屏为 3，applyType 为 1 时为 2，其余为 1
        val wallPaperTypeKey =
            if (type == 109) {
                // Example: type 109 with a wide-screen wallpaper gives key 3 whatever applyType
                // is; type 109 with applyType 1 and no wide screen gives 2; type 113 always gives
                // 1.
                if (wallpaper.hasWideScreen()) 3 else if (wallpaper.applyType == 1) 2 else 1
            } else {
                1
            }
        // Assigning a fresh inner map replaces any earlier entry for this type, so calling twice
        // for 109 leaves only the last item.
        allPlaceholderMap[type] = linkedMapOf(wallPaperTypeKey to item)
    }

    /**
     * Adds type 114 entries in one of two ways. A type 113 bean whose wallpaper applyType is 2, 3
     * or 4 has its 114 data fetched or derived. A type 114 bean has its infoString JSON split into
     * keyed sub-items. Any other bean adds nothing.
     */
    private fun addAodItems(
        bean: EditThemeRelateItemBean,
        allTypes: ArrayList<Int>,
        allPlaceholderMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>
    ) {
        if (bean.type == 113 &&
            bean.themeWallpaperInfo != null &&
            (bean.themeWallpaperInfo.applyType == 2 || bean.themeWallpaperInfo.applyType == 3 || bean.themeWallpaperInfo.applyType == 4)
        ) {
            //currentUse中是否有 常态息屏id 补充
            val editThemeHistoryId =
                MmkvUtils.getStringValue("data_edit_theme_place_holder_key", "")
            if (!TextUtils.isEmpty(editThemeHistoryId)) {
                // A stored string that is not valid JSON makes JSONObject throw, and the exception
                // leaves this method and saveToEditTheme.
                val jsonObj = JSONObject(editThemeHistoryId)
                val aodId =
                    jsonObj.optString("114")
                if (!aodId.isNullOrEmpty()) {
                    // 已有 114 记录时，只有 applyType 为 4 才继续
                    if (bean.themeWallpaperInfo.applyType != 4) {
                        return
                    }
                }
            }
            val aodInfoBeanStr =
                RouteNavigator.getService(EditeThemeAbilityService::class.java)
                    .getAodInfoByThemeWallpaperInfo(bean.themeWallpaperInfo as ThemeWallpaperInfoInUse)
            // With applyType 4 a single item under key 1 is stored directly, with no content
            // provider call; a null string from the service becomes an empty infoString.
            if (bean.themeWallpaperInfo.applyType == 4) {
                val aodItem = EditThemeRelateItemBean()
                aodItem.type = 114
                aodItem.subType =
                    if (ThemeUtils.currentIsFullAodStyle()) 1 else 0
                aodItem.infoString = aodInfoBeanStr ?: ""
                allPlaceholderMap[114] =
                    linkedMapOf(1 to aodItem)
                allTypes.add(114)
                return
            }
            // Only applyType 2 or 3 reach here. The wallpaper JSON and the service's string are
            // sent to the content provider, and whatever it returns decides the 114 entries.
            val aodItem = EditThemeRelateItemBean()
            aodItem.type = 114
            // 通过 ContentProvider 获取锁屏壁纸变化后的息屏数据
            val extraDataBundle = Bundle()
            extraDataBundle.putString(
                "themeWallpaperInfo",
                JsonUtils2.bean2Json(bean.themeWallpaperInfo)
            )
            extraDataBundle.putString(
                "followAodBean", aodInfoBeanStr
            )
            // Any exception from the provider call is swallowed and becomes null, so a failed call
            // adds no 114 entry rather than aborting the save.
            val extraData = kotlin.runCatching {
                ThemeApp.getInstance().contentResolver.call(
                    EditThemeConstants.safeCpCurrentUri,
                    "get_lock_wallpaper_changed_aod_data",
                    null,
                    extraDataBundle
                )
            }.getOrNull()
            // A null or non-Bundle result leaves the map without a 114 entry, and allTypes stays
            // unchanged.
            val data = if (extraData is Bundle) extraData else null
            if (null != data) {
                val infoString = JSONObject()
                // Every key of the returned Bundle becomes a field of one JSON object, which the
                // 114 branch below then parses.
                data.keySet().forEach { key ->
                    infoString.put(key, data[key])
                }
                aodItem.infoString = infoString.toString()
                LogUtils.d(
                    "EditThemeOutBuildManager",
                    "createAodStyleItem infoString: ${aodItem.infoString}"
                )
                // The recursive call carries a type 114 bean, so it runs the else-if branch once
                // and cannot recurse further.
                addAodItems(aodItem, allTypes, allPlaceholderMap)
            }
        } else if (bean.type == 114) {
            // Entered directly when saveToEditTheme is called with a type 114 bean and no
            // wallpaper. Otherwise it is entered through the recursion above.
            val infoString = bean.infoString
            if (infoString.isBlank()) {
                return
            }
            val jsonObj = JSONObject(infoString)
            // Missing numeric fields default to -1, so sub-items built without "aod_type" carry
            // subType -1, and a missing styleType never equals 2.
            val aodType = jsonObj.optInt("aod_type", -1)
            val styleType = jsonObj.optInt("styleType", -1)
            val followData = jsonObj.optString("aod_follow_data")
            val changeData = jsonObj.optString("aod_change_data")
            jsonObj.optString("aod_out_data")
            val fullAodData = jsonObj.optString("full_aod_data")
            // Sub-items are keyed 1 for follow data, 2 for change data and 5 for full data;
            // insertion order here fixes their iteration order.
            val aodItems = LinkedHashMap<Int, EditThemeRelateItemBean>()
            if (followData.isNotBlank()) {
                val followItem = EditThemeRelateItemBean()
                followItem.type = 114
                followItem.subType = aodType
                followItem.infoString = followData
                aodItems[1] = followItem
            }
            // Example: {"aod_type":3,"styleType":1,"aod_follow_data":"a","aod_change_data":"b"}
            // yields only key 1 with subType 3, because change data needs styleType 2.
            if (styleType == 2 && changeData.isNotBlank()) {
                val changeItem = EditThemeRelateItemBean()
                changeItem.type = 114
                changeItem.subType = aodType
                changeItem.infoString = changeData
                aodItems[2] = changeItem
            }
            if (fullAodData.isNotBlank()) {
                val fullAodItem = EditThemeRelateItemBean()
                fullAodItem.type = 114
                fullAodItem.subType = aodType
                fullAodItem.infoString = fullAodData
                aodItems[5] = fullAodItem
            }
            // The 114 entry and type are recorded even when all three fields were blank, leaving
            // an empty inner map.
            allPlaceholderMap[114] = aodItems
            allTypes.add(114)
        }
    }

    /**
     * Runs only when ThemeUtils.isSupportLeverMerge() is true; otherwise it reports false
     * immediately. It rejects incompatible or try-use input, builds placeholders, then picks a
     * save call. It also overwrites themeBasicInfo.type when a wallpaper is present.
     */
    fun saveToEditTheme(
        context: Context,
        themeBasicInfo: EditThemeRelateItemBean,
        callback: ApplyStateListener
    ) {
        // On foldable devices the wallpaper must have screenRange 1003, and try-use checks also
        // look at the second wallpaper slot.
        val isFold = CommonUtils2.getInstance().isFold
        CommonUtils2.getInstance().isPad
        val service = RouteNavigator.getService(EditeThemeAbilityService::class.java)
        // A wallpaper is optional here; null is allowed only for the exempt 114 and 110 beans, and
        // the null check below rejects it for every other bean.
        val wallPaper = themeBasicInfo.themeWallpaperInfo as ThemeWallpaperInfoInUse?

        if (ThemeUtils.isSupportLeverMerge()) {
            // 如果壁纸不为空需要进行判断兼容性才能加入
            if (themeBasicInfo?.themeWallpaperInfo != null) {
                // 折叠屏上 screenRange 不是 1003 的壁纸不能加入编辑主题
                if (isFold && (themeBasicInfo.themeWallpaperInfo as ThemeWallpaperInfoInUse).screenRange != 1003) {
                    callback.onStateChanged(false)
                    return
                }
                // 这些 applyScene 的壁纸不支持加入本地编辑主题
                if (themeBasicInfo.themeWallpaperInfo.applyScene == 2 ||
                    themeBasicInfo.themeWallpaperInfo.applyScene == 1 ||
                    themeBasicInfo.themeWallpaperInfo.applyScene == 0 ||
                    themeBasicInfo.themeWallpaperInfo.applyScene == 9 ||
                    themeBasicInfo.themeWallpaperInfo.applyScene == 4
                ) {
                    LogUtils.w(
                        "EditThemeOutBuildManager",
                        "saveToEditTheme: wallpaper is not support, applyScene: ${themeBasicInfo.themeWallpaperInfo.applyScene}"
                    )
                    callback.onStateChanged(false)
                    return
                }
            }
            // 官方的 114 数据或有效的 110 样式不做壁纸检查
            if (!((themeBasicInfo.type == 114 && themeBasicInfo.isOfficial
                        && themeBasicInfo.infoString.isNotBlank()) ||
                        (themeBasicInfo.type == 110 &&
                                themeBasicInfo.subType > 0 && themeBasicInfo.infoString.isNotBlank()))
            ) {
                // For non-exempt beans there are two more rejections. A null wallpaper is
                // rejected. So is an item when the current id for 7 equals the try-use id for 7;
                // TextUtils.equals also counts two nulls as equal.
                if (wallPaper == null) {
                    LogUtils.d(
                        "EditThemeOutBuildManager",
                        "saveToEditTheme: wallpaper null, return false"
                    )
                    callback.onStateChanged(false)
                    return
                }
                // 正在尝试使用的资源不保存
                if (TextUtils.equals(
                        ThemeUtils.getCurrentUseId(7),
                        TryUseUtils.getTryUseId(ThemeApp.getInstance(), 7)
                    )
                ) {
                    callback.onStateChanged(false)
                    return
                }
                // When the current id for 1 matches its try-use id, the extra check depends on the
                // wallpaper's applyType; any value other than 1 or 2 passes without further
                // checks.
                if (TextUtils.equals(
                        ThemeUtils.getCurrentUseId(1),
                        TryUseUtils.getTryUseId(ThemeApp.getInstance(), 1)
                    )
                ) {
                    val keyguardApplyType = wallPaper.applyType
                    when (keyguardApplyType) {
                        2 -> {
                            var currentLockTryUse = false
                            // If the service is missing, the flag stays false and the save is not
                            // blocked by this check.
                            RouteNavigator.getService(WallpaperOperateService::class.java)?.run {
                                currentLockTryUse =
                                    getWallpaperInfoInUse(101)?.let {
                                        (try {
                                            // Unparseable in-use JSON is treated as not try-use
                                            // rather than as an error.
                                            JsonUtils2.json2Bean(
                                                it,
                                                ThemeWallpaperInfoInUse::class.java
                                            )
                                        } catch (e: Exception) {
                                            null
                                        })?.let { isTryUseWallPaperByInfo(it) } ?: false
                                    } ?: false
                                // The 103 slot is consulted only on a fold and only when 101 was
                                // not already try-use.
                                if (isFold && currentLockTryUse.not()) {
                                    currentLockTryUse =
                                        getWallpaperInfoInUse(103)?.let {
                                            (try {
                                                JsonUtils2.json2Bean(
                                                    it,
                                                    ThemeWallpaperInfoInUse::class.java
                                                )
                                            } catch (e: Exception) {
                                                null
                                            })?.let { isTryUseWallPaperByInfo(it) } ?: false
                                        } ?: false
                                }
                            }
                            if (currentLockTryUse) {
                                callback.onStateChanged(false)
                                return
                            }
                        }

                        1 -> {
                            // lock_screen_theme_id 小于 0 时不加入本地编辑主题
                            val keyguardStyleInvalid =
                                GlobalSettingsUtils.getInt(
                                    ThemeApp.getInstance(),
                                    "lock_screen_theme_id",
                                    0
                                ) < 0
                            // Same pattern as the applyType 2 branch, but with slots 102 and 104;
                            // a negative "lock_screen_theme_id" also rejects.
                            var currentDeskTopTryUse = false
                            RouteNavigator.getService(WallpaperOperateService::class.java)?.run {
                                currentDeskTopTryUse =
                                    getWallpaperInfoInUse(102)?.let {
                                        (try {
                                            JsonUtils2.json2Bean(
                                                it,
                                                ThemeWallpaperInfoInUse::class.java
                                            )
                                        } catch (e: Exception) {
                                            null
                                        })?.let { isTryUseWallPaperByInfo(it) } ?: false
                                    } ?: false
                                if (isFold && currentDeskTopTryUse.not()) {
                                    currentDeskTopTryUse =
                                        getWallpaperInfoInUse(104)?.let {
                                            (try {
                                                JsonUtils2.json2Bean(
                                                    it,
                                                    ThemeWallpaperInfoInUse::class.java
                                                )
                                            } catch (e: Exception) {
                                                null
                                            })?.let { isTryUseWallPaperByInfo(it) } ?: false
                                        } ?: false
                                }
                            }
                            // Either condition alone is enough to reject.
                            if (keyguardStyleInvalid || currentDeskTopTryUse) {
                                callback.onStateChanged(false)
                                return
                            }
                        }
                    }
                }
            }
            // allTypes records the order types were added in and can hold duplicates;
            // allPlaceholderMap holds one inner map per type, keyed by slot.
            val allTypes = ArrayList<Int>()
            val allPlaceholderMap =
                LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>()
            // 按当前壁纸的 applyType 加入壁纸占位
            wallPaper?.let { wallpaper ->
                themeBasicInfo.type =
                    if (wallpaper.applyType == 1) {
                        109
                    } else {
                        113
                    }
                // Before this, type was set to 109 for applyType 1 and to 113 otherwise. Example:
                // applyType 3 adds 109, then 113, then 109 again, giving allTypes [109, 113, 109],
                // with one 109 entry in the map.
                if (wallpaper.applyType == 1 ||
                    wallpaper.applyType == 3 ||
                    wallpaper.applyType == 4
                ) {
                    addWallpaperItem(
                        109,
                        allPlaceholderMap,
                        wallpaper
                    )
                    allTypes.add(109)
                }
                if (wallpaper.applyType == 2 ||
                    wallpaper.applyType == 3 ||
                    wallpaper.applyType == 4
                ) {
                    addWallpaperItem(
                        113,
                        allPlaceholderMap,
                        wallpaper
                    )
                    allTypes.add(113)
                    // applyType 2 gets only the 113 entry; applyType 3 and 4 also get the 109
                    // entry.
                    if (wallpaper.applyType != 2) {
                        addWallpaperItem(
                            109,
                            allPlaceholderMap,
                            wallpaper
                        )
                        allTypes.add(109)
                    }
                }
            }
            // 将编辑的 themeBean 对应的也传入相关参数
            when (themeBasicInfo.type) {
                // The type was overwritten to 109 or 113 whenever a wallpaper exists, so this
                // branch is reached only for an exempt 110 bean without a wallpaper.
                110 -> {
                    if (themeBasicInfo.subType > 0 && themeBasicInfo.infoString.isNotBlank()) {
                        val item2 = EditThemeRelateItemBean()
                        item2.type = 110
                        item2.subType = themeBasicInfo.subType
                        item2.infoString = themeBasicInfo.infoString
                        allPlaceholderMap[110] =
                            linkedMapOf(2 to item2)
                        allTypes.add(110)
                    }
                }

                113 -> {
                    wallPaper?.let { wallpaper ->
                        if ((wallpaper.applyType == 2 || wallpaper.applyType == 3 || wallpaper.applyType == 4)
                            && GlobalSettingsUtils.getInt(
                                ThemeApp.getInstance(),
                                "lock_screen_theme_id",
                                0
                            ) < 0
                        ) {
                            // Added only while "lock_screen_theme_id" is negative: a 110 item
                            // under key 1 carries the "lock_screen_theme_tradition_id" setting and
                            // the current keyguard style string.
                            val item2 = EditThemeRelateItemBean()
                            item2.type = 110
                            item2.subType = GlobalSettingsUtils.getInt(
                                context,
                                "lock_screen_theme_tradition_id",
                                0
                            )
                            item2.infoString = getKeyguardStyle(context) ?: ""
                            allPlaceholderMap[110] =
                                linkedMapOf(1 to item2)
                            allTypes.add(110)
                        }
                    }
                }
            }
            // 补充息屏相关样式
            addAodItems(themeBasicInfo, allTypes, allPlaceholderMap)

            // 新创建一个主题时 有哪些样式需要放置占位
            val showPlaceholderTypes = service.showPlaceholderTypes() as HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>>

            // ==== 是否需要新创建一个组合主题 ==== //
            // 判断是否要保存刚刚传递进去的样式，是:true ; 否:false
            var addFlag = true
            // 取出是否有新的样式需要占位
            val forcePlaceHolderTypes = hashSetOf<Int>()
            // Each type whose pair has a false first value goes into forcePlaceHolderTypes and
            // clears addFlag. The 113 entry's template type is recorded for the check below.
            showPlaceholderTypes.run {
                var pageStyle = false
                forEach { (type, pair) ->
                    // 如果在新创建的组合主题中没有这个类型的样式则需要判断是否有历史数据可以占位
                    if (!pair.first) {
                        // 是否由新的样式需要占位
                        forcePlaceHolderTypes.add(type)
                        addFlag = false
                    }
                    // 记录 113 类型的样式模板是否为 3
                    if (type == 113) {
                        val pageStyleItem = pair.second
                        // A null pair item counts as a template type other than 3.
                        pageStyle =
                            pageStyleItem?.templateType == 3
                    }
                }
                allPlaceholderMap.let {
                    // 模板为 3 时，本次数据含 113 则不按 addFlag 保存
                    if (addFlag && pageStyle) {
                        // Example: every pair is true and the 113 template is 3. If this call
                        // produced a 113 entry, addFlag becomes false with an empty forced set, so
                        // the containsAll branch below runs and creates a new theme.
                        addFlag =
                            !it.keys.contains(113)
                    }
                }
            }
            // ==== 是否需要新创建一个组合主题 ==== //

            when {
                // The false argument tells the service not to create a new theme.
                addFlag -> {
                    // 如果不需要新建一个编辑主题，那么就保存到当前(currentUase用History表进行模拟)
                    service.saveInHistoryEditeTheme(
                        context,
                        allTypes,
                        allPlaceholderMap,
                        showPlaceholderTypes,
                        false,
                        callback
                    )
                }

                // Taken when this call supplies every forced type. This includes an empty forced
                // set, because containsAll of an empty set is true.
                allPlaceholderMap.keys.containsAll(forcePlaceHolderTypes) -> {
                    //插入historyTable前检查当前本地编辑主题数
                    val localEditThemeManagerService =
                        RouteNavigator.getService(LocalEditThemeManagerService::class.java)
                    localEditThemeManagerService?.let {
                        val count =
                            localEditThemeManagerService.localEditThemeCount
                        // At 100 or more local edit themes nothing is created; if the manager
                        // service is missing, the limit is not checked.
                        if (count >= 100) {
                            //已达恢复主题上限，不再添加
                            LogUtils.d(
                                "EditThemeOutBuildManager",
                                "saveToEditTheme current is over limit $count"
                            )
                            callback.onStateChanged(false)
                            return
                        }
                    }
                    // true : 在分表中重新创建一个编辑主题，并且把相关应用的信息放进去
                    service.saveInHistoryEditeTheme(
                        context,
                        allTypes,
                        allPlaceholderMap,
                        showPlaceholderTypes,
                        true,
                        callback
                    )
                }

                else -> {
                    // 其余情况保存到当前编辑主题
                    service.saveInCurrentEditeTheme(
                        context,
                        allTypes,
                        allPlaceholderMap,
                        showPlaceholderTypes,
                        callback
                    )
                }
            }
            // Returns here so the fallback false below runs only when the feature check failed.
            return
        }
        callback.onStateChanged(false)
    }


}
