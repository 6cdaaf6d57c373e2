/*
 * Shows a lock-screen preview image in a list entrance item. It picks one of four sources: a
 * pre-rendered edit-theme thumbnail, the current keyguard preview, a cached plugin snapshot, or a
 * fresh plugin export. loadPlaceHolderVidew reads keys "113" and "110" from the item's extra JSON
 * and routes to renderAsKeyguardView, renderAsCurrent or renderAsCydaLioView. renderAsCydaLioView
 * checks the wallpaper and keyguard info against a JSON cache kept in MMKV per lock-screen type,
 * and reuses the snapshot file only when the cache matches, the file exists and the wallpaper is
 * not forced; otherwise it asks EditeThemeAbilityService to export a new snapshot. pluginLoading
 * is shared across these calls: it is set when an export starts and cleared on detach, onPause or
 * setPlugingLoading, and while it is true renderAsCydaLioView does nothing.
 */
package app.cydalio

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.fold.FoldScreenUtils
import app.relate.EditThemeConstants
import router.ServiceLocator
import app.wallpaper.dispatch.DispatchRunnable
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.EditeThemeAbilityService
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.utils.BackupAndRestoreHelper
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DefaultThemeXmlParser
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LockScreenPreviewUtils
import com.evmerel.theme.utils.LockScreenUtils2
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThreadManager
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.io.File
import wallpaper2.LockScreenHelper
import wallpaper2.MiscHelpers
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse

class PlaceholderViewHolder(itemView: View) : EntranceViewHolder(itemView) {
    /**
     * Guards against starting a second plugin export for this holder; only loadPlaceHolderView
     * sets it to true.
     */
    private var pluginLoading = false

    /**
     * Resolved once, on first access of value; it holds null if the layout has no view with this
     * id, and every loader then skips drawing.
     */
    val localWallpaperView: Lazy<ImageView?> =
        lazy { itemView.findViewById(R.id.local_wallpaper_view) as ImageView? }

    companion object{
        /**
         * Returns null for null or empty JSON and for any exception thrown while parsing, so a
         * malformed cache entry is treated the same as a missing one.
         */
        fun parseCache(json: String?): CydaLioCache? {
            if (json.isNullOrEmpty()) return null
            return try {
                GsonUtil.json2Bean(json, CydaLioCache::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    init {
        // Detaching resets pluginLoading so that a render after the view is attached again is not
        // blocked by an export started earlier.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                ThemeLog.d("PlaceholderViewHolder"," onViewAttachedToWindow pluginLoading="+pluginLoading)
            }
            override fun onViewDetachedFromWindow(v: View) {
                pluginLoading = false
                ThemeLog.d("PlaceholderViewHolder"," onViewDetachedFromWindow")
            }
        })
    }

    /**
     * The checks run from cheapest to most costly, and the JSON deep compare of keyguard info runs
     * only if the time and field checks pass. The key includes the lock-screen type, so types 102,
     * 104 and 106 each keep a separate entry, for example "unlock_wallpaper_cache_104".
     */
    private fun cacheExist(ut: ThemeWallpaperInfoInUse, tKeyguardInfo:String?): Boolean {
        val newTime = System.currentTimeMillis()
        val key = "unlock_wallpaper_cache_${currentLockScreenType()}"
        val stringValue = MmkvUtils.getStringValue(key,"")
        val cydaLioCache = parseCache(stringValue)
        if(cydaLioCache == null) {
            ThemeLog.d("PlaceholderViewHolder", "cacheExist: no cache found")
            return false
        } else {
            if (!isCacheTimeValid(cydaLioCache)) {
                ThemeLog.d("PlaceholderViewHolder", "cacheExist: cache expired by time check, cacheTime=${cydaLioCache.timestamp}")
                return false
            }

            if (!isBasicFieldsMatch(ut, cydaLioCache)) {
                ThemeLog.d("PlaceholderViewHolder", "cacheExist: basic fields mismatch")
                return false
            }

            if (!isKeyguardInfoMatch(tKeyguardInfo, cydaLioCache.keyguardInfo)) {
                ThemeLog.d("PlaceholderViewHolder", "cacheExist: keyguardInfo mismatch")
                return false
            }

            ThemeLog.d("PlaceholderViewHolder", "cacheExist: true and spend:: ${System.currentTimeMillis() - newTime}")
            return true
        }
    }

    /**
     * Validity means the same wall-clock minute, not a rolling 60-second window. A cache written
     * at 59,999 ms is minute 0; read at 60,001 ms it is minute 1 and is rejected, although only 2
     * ms have passed. A timestamp of zero or less is always rejected.
     */
    private fun isCacheTimeValid(cydaLioCache: CydaLioCache): Boolean {
        val cacheTime = cydaLioCache.timestamp
        if (cacheTime <= 0) {
            ThemeLog.d("PlaceholderViewHolder", "isCacheTimeValid: invalid timestamp=$cacheTime")
            return false
        }

        val currentTime = System.currentTimeMillis()
        val cacheMinute = cacheTime / 60000L // 转换为分钟时间戳
        val currentMinute = currentTime / 60000L
        if (cacheMinute != currentMinute) {
            ThemeLog.d("PlaceholderViewHolder", "isCacheTimeValid: minute mismatch, cacheMinute=$cacheMinute, currentMinute=$currentMinute")
            return false
        }
        return true
    }

    /**
     * 检查基本字段是否匹配
     */
    private fun isBasicFieldsMatch(ut: ThemeWallpaperInfoInUse, cache: CydaLioCache): Boolean {
        if (ut.type != cache.type) {
            ThemeLog.d("PlaceholderViewHolder", "isBasicFieldsMatch: type mismatch, current=${ut.type}, cache=${cache.type}")
            return false
        }

        // A null id and a null resId both become "", so two missing resIds match each other;
        // likewise a null id gives innerId 0, which matches a cached innerId of 0.
        val currentResId = ut.id?.resId ?: ""
        val cacheResId = cache.resId ?: ""
        if (currentResId != cacheResId) {
            ThemeLog.d("PlaceholderViewHolder", "isBasicFieldsMatch: resId mismatch, current=$currentResId, cache=$cacheResId")
            return false
        }

        val currentInnerId = ut.id?.innerId ?: 0
        if (currentInnerId != cache.innerId) {
            ThemeLog.d("PlaceholderViewHolder", "isBasicFieldsMatch: innerId mismatch, current=$currentInnerId, cache=${cache.innerId}")
            return false
        }

        // 检查subType
        if (ut.subType != cache.subType) {
            ThemeLog.d("PlaceholderViewHolder", "isBasicFieldsMatch: subType mismatch, current=${ut.subType}, cache=${cache.subType}")
            return false
        }

        return true
    }

    /**
     * 检查keyguardInfo是否匹配
     */
    private fun isKeyguardInfoMatch(currentKeyguardInfo: String?, cachedKeyguardInfo: String?): Boolean {
        // 如果两者都为空，则匹配
        if ((currentKeyguardInfo == null || currentKeyguardInfo.isEmpty()) &&
            (cachedKeyguardInfo == null || cachedKeyguardInfo.isEmpty())) {
            return true
        }
        // Reached only when at least one side is non-empty, so exactly one empty side means a
        // mismatch.
        if (currentKeyguardInfo.isNullOrEmpty() || cachedKeyguardInfo.isNullOrEmpty()) {
            ThemeLog.d("PlaceholderViewHolder", "isKeyguardInfoMatch: one side is empty")
            return false
        }
        val newTime = System.currentTimeMillis()
        // The two strings are compared through GsonUtil.deepEqualsJson rather than by plain string
        // equality.
        val deepEqualsJson = GsonUtil.deepEqualsJson(currentKeyguardInfo, cachedKeyguardInfo)
        ThemeLog.d("PlaceholderViewHolder", "isKeyguardInfoMatch: deep equals json cost=${System.currentTimeMillis() - newTime}ms, result=$deepEqualsJson")
        return deepEqualsJson
    }


    // 104: fold outer screen, 106: pad landscape, 102: default
    fun currentLockScreenType(): Int = when {
        // The fold check comes first, so a device that reports both fold and pad gets 104 on the
        // outer screen. The context falls back to the application instance when the item view has
        // none.
        CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen() -> 104
        CommonUtils2.getInstance().isPad && PadPreviewUtils.isScreenLandscape(itemView.context ?: ThemeApp.getInstance()) -> 106
        else -> 102
    }

    fun loadPlaceHolderVidew(themeItem: ThemeItem, useCache: Boolean = true) {
        // A null or empty extra leaves the view untouched; an extra that is not valid JSON makes
        // the JSONObject constructor below throw.
        if (themeItem.extra.isNullOrEmpty()) return

        val curSystemSceneType = currentLockScreenType()
        // Key "113" holds the edit-theme relation, whose "second" string is parsed into the
        // setting bean; key "110" holds the keyguard state.
        val keyguardSettingBean = JSONObject(themeItem.extra).optJSONObject("113")
        val currentSettingBean: EditThemeRelateItemBean? = keyguardSettingBean?.optString("second")?.let { json ->
            GsonUtil.json2Bean(json, EditThemeRelateItemBean::class.java)
        }
        // current Theme wallpaper info
        val currentThemeWallpaperInfo = currentSettingBean?.themeWallpaperInfo
        // origin backup
        val unlockSytypeBean = JSONObject(themeItem.extra).optJSONObject("110")
        ThemeLog.d("PlaceholderViewHolder", "loadPlaceHolderVidew: unlockSytypeBean=${unlockSytypeBean?.let { it } }, first=${unlockSytypeBean?.optBoolean("first",true)}")
        // keyguardInfo is the "infoString" of "110".second, or "" when either is missing, and is
        // what the cache check later compares.
        val keyguardInfo = unlockSytypeBean?.optJSONObject("second")?.let { settingObj ->
            val infoString = settingObj.optString("infoString")
            ThemeLog.d("PlaceholderViewHolder", "loadPlaceHolderVidew: keyguardInfo=$infoString")
            infoString
        } ?: run {
            ThemeLog.e("PlaceholderViewHolder", "loadPlaceHolderVidew: unlockSytypeBean is null or second is null")
            ""
        }

        // ut = cur keyguard, 无论与当前壁纸是否一致
        if(unlockSytypeBean != null && unlockSytypeBean.optBoolean("first",true).not()) {
            // optBoolean defaults to true, so only an explicit "first": false sends rendering to
            // the keyguard preview; this takes priority over every later branch.
            renderAsKeyguardView(unlockSytypeBean)
            return
        }

        // A missing "113" entry, or one whose "first" is absent or true, shows the pre-rendered
        // thumbnail unless BackupAndRestoreHelper.tryUseFlag is set.
        if ((keyguardSettingBean == null || keyguardSettingBean.optBoolean("first", true)) && !BackupAndRestoreHelper.tryUseFlag) {
            renderAsCurrent(curSystemSceneType)
            return
        }

        var userDefineExit = false
        val secondThemeWallpaperInfo = currentSettingBean?.secondThemeWallpaperInfo
        // On the fold outer screen (104) the second wallpaper info is used when present; every
        // other case uses the primary info.
        val usedThemeWallpaperInfo =
            if (curSystemSceneType == 104 && secondThemeWallpaperInfo != null) {
                secondThemeWallpaperInfo
            } else {
                currentThemeWallpaperInfo
            }
        // 2、默认壁纸，已经生成过缩略图
        val oldBackupTemplateType = currentSettingBean?.originTemplateType
        // 无论与当前壁纸是否一致，进入自定义模板后，模板不会改变
        val newBackupTemplateType = currentSettingBean?.templateType
        // 是否是预安装的自定义模板
        if (usedThemeWallpaperInfo?.applyScene == 9) {
            // For applyScene 9 the uid in description.xml decides the case; toInt throws
            // NumberFormatException if that uid is not numeric.
            val templateTypeStr = DefaultThemeXmlParser.parse(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH, "description.xml", "uid")
            if (templateTypeStr != null && templateTypeStr.toInt() == 3000 && !LockScreenHelper.isMagazineOpen(ThemeApp.getInstance())) {
                val defaultLockUuidPath = ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH + "content/res/user_lock.jpg"
                // Mutates the bean in place before the JSON copy below, so the export receives
                // user_lock.jpg as its lock, thumbnail and swap paths. userDefineExit then stops
                // the next check from falling back to the pre-rendered thumbnail.
                usedThemeWallpaperInfo.wallpaperPath.wallpaperLockPath = defaultLockUuidPath
                usedThemeWallpaperInfo.extraPath.defaultLockThumbPath = defaultLockUuidPath
                usedThemeWallpaperInfo.wallpaperCanSwapPath.imagePath = defaultLockUuidPath
                userDefineExit = true
            }
        }
        // The template counts as unchanged when originTemplateType is 0, or positive and equal to
        // templateType. For example, 2 and 2 renders the thumbnail; 2 and 3, or a null origin,
        // falls through to the plugin path.
        if (usedThemeWallpaperInfo?.applyScene == 9 &&
            ((oldBackupTemplateType != null && oldBackupTemplateType > 0 && oldBackupTemplateType == newBackupTemplateType) || (oldBackupTemplateType != null && oldBackupTemplateType == 0)) && !userDefineExit && !BackupAndRestoreHelper.tryUseFlag) {
            renderAsCurrent(curSystemSceneType)
            return
        }
        // 3、自定义壁纸
        // 渲染的壁纸，cur keyguard 壁纸
        // 与当前场景的壁纸进行对比，如果判断是同一个，就用之前生成的缩略图，反之重新走生成
        // The relation bean holds a plain wallpaper info; it is copied into an in-use info, the
        // type the cache check and the plugin export take.
        val usedInfoInUse = usedThemeWallpaperInfo?.let {
            // Serialising to JSON and parsing back converts between the two bean types. A null
            // info yields null, and renderAsCydaLioView then returns at once.
            GsonUtil.json2Bean(GsonUtil.bean2Json(it), ThemeWallpaperInfoInUse::class.java)
        }
        renderAsCydaLioView(usedInfoInUse, keyguardInfo, useCache)
    }

    fun renderAsCurrent(curSystemSceneType: Int) {
        // 104 maps to thumb_0_second, 106 to thumb_0_land, and every other type to thumb_0 under
        // the edit-theme root.
        val path = if (curSystemSceneType == 104) {
            "${EditThemeConstants.editThemeRootPath}thumb/thumb_0_second"
        } else if (curSystemSceneType == 106) {
            "${EditThemeConstants.editThemeRootPath}thumb/thumb_0_land"
        } else {
            "${EditThemeConstants.editThemeRootPath}thumb/thumb_0"
        }
        ThemeLog.d(
            "PlaceholderViewHolder",
            "renderAsCurrent: $path"
        )
        loadThumbAndBottomShadow(path)
    }

    fun renderAsKeyguardView(unlockSytypeBean: JSONObject) {
        // The "second" value is read as a string and parsed into the setting bean. Only a negative
        // subType draws anything, using the current lock-screen preview path; any other subType
        // leaves the view as it was.
        val settingBean = unlockSytypeBean.optString("second").let { json ->
            GsonUtil.json2Bean(json, EditThemeRelateItemBean::class.java)
        }
        if(settingBean.subType < 0) {
            // 壁纸
            val path = LockScreenPreviewUtils.getCurrentPreviewPath()
            loadThumbAndBottomShadow(path)
            ThemeLog.d("PlaceholderViewHolder", "renderAsKeyguardView: $path")
        }
    }

    fun renderAsCydaLioView(
        usedThemeWallpaperInfo: ThemeWallpaperInfoInUse?,
        keyguardInfo: String,
        useCache:Boolean = true
    ) {
        // Early exits, in order: no wallpaper info, an export already running, or a type 9 subType
        // 5 wallpaper with no lock path.
        if(usedThemeWallpaperInfo == null) return
        // use cache keyguardInfo and cydaLio info
        ThemeLog.d(
            "PlaceholderViewHolder",
            "renderAsCydaLioView: keyguardInfo=$keyguardInfo"
        )
        if(pluginLoading) return
        if (usedThemeWallpaperInfo.type == 9 && usedThemeWallpaperInfo.subType == 5 && TextUtils.isEmpty(usedThemeWallpaperInfo.wallpaperPath.wallpaperLockPath))
            return

        val curSystemSceneType = currentLockScreenType()
        val cacheExist = cacheExist(usedThemeWallpaperInfo, keyguardInfo)
        // The snapshot file is per lock-screen type and is the same path the export writes to.
        val snapShotFile = File(LockScreenUtils2.getPlaceHolderSnapShotPath(currentLockScreenType()))
        var force = false
        // Deformer wallpapers and type 9 subType 3 set force, which always re-exports through the
        // plugin even when the cache matches.
        if (usedThemeWallpaperInfo.isDeformerWallpaper ||
            (usedThemeWallpaperInfo.type == 9 && usedThemeWallpaperInfo.subType == 3)
        ) {
            // 立体壁纸暂不检测
            force = true
        }
        // All three conditions must hold; a matching cache entry without its snapshot file still
        // triggers an export.
        if(cacheExist && snapShotFile.exists() && !force){
            // cache
            ThemeLog.d("PlaceholderViewHolder", "renderAsCydaLioView: use cache")
            loadImg(LockScreenUtils2.getPlaceHolderSnapShotPath(currentLockScreenType()), localWallpaperView.value)

        } else{
            ThemeLog.d("PlaceholderViewHolder", "renderAsCydaLioView: loadByPlugin")
            loadByPlugin(usedThemeWallpaperInfo, keyguardInfo, curSystemSceneType)
        }
    }

    fun loadThumbAndBottomShadow(thumbPath: String?) {
        // Without the image view nothing is drawn and nothing is scheduled.
        val imgView = localWallpaperView.value ?: run {
            ThemeLog.d("PlaceholderViewHolder", "loadImg: mLocalWallpaperview error: ${ "null"}")
            return
        }

        val curSystemSceneType = currentLockScreenType()
        // When the thumbnail is missing, a DispatchRunnable carrying the scene type and this
        // holder is posted to the worker thread, and nothing is loaded now.
        if (thumbPath.isNullOrEmpty() || !MiscHelpers.fileExists(thumbPath)) {
            ThemeLog.d("PlaceholderViewHolder", "loadImg: thumbPath error: $thumbPath -- ${File(thumbPath ?: "").exists()}")
            ThreadManager.getInstance().postRunnableToWorkThread(DispatchRunnable(curSystemSceneType,
                this))
            return
        } else{
            loadImg(thumbPath, imgView)
            ThemeLog.d("PlaceholderViewHolder", "loadThumbAndBottomShadow: $thumbPath")
            // The shadow image path is derived from the thumbnail path and the scene type, and is
            // loaded only when atmosphereView is non-null.
            atmosphereView?.let {
                loadAtmosphereImageView(it, ThemeFileUtils.getUnlockShadowImagePath(thumbPath,  curSystemSceneType))
            }
        }
    }

    /**
     * 通过插件渲染
     */
    private fun loadByPlugin(
        usedThemeWallpaperInfo: ThemeWallpaperInfoInUse,
        tKeyguardInfo: String,
        curSystemSceneType: Int
    ) {
        // 未缓存
        // 渲染
        // 缓存
        var deformerType = 1
        // Pad landscape (106) exports with deformerType 2; fold outer and default types use 1.
        if (curSystemSceneType == 106) {
            deformerType = 2
        }
        // The export callback sets this flag when the snapshot is done.
        val ref = Ref.BooleanRef()
        ThemeLog.d("PlaceholderViewHolder", "loadByPlugin: cydaLio=$usedThemeWallpaperInfo, keyguardInfo=$tKeyguardInfo")

        loadPlaceHolderView(
            usedThemeWallpaperInfo,
            tKeyguardInfo,
            curSystemSceneType,
            deformerType,
            ref
        )
    }

    private fun loadPlaceHolderView(
        usedThemeWallpaperInfo: ThemeWallpaperInfoInUse,
        tKeyguardInfo: String,
        curSystemSceneType: Int,
        deformerType: Int,
        ref: Ref.BooleanRef
    ) {
        var cydaLio = usedThemeWallpaperInfo
        val start = System.currentTimeMillis()

        // The export writes to the same snapshot path that renderAsCydaLioView reads on a
        // cache hit.
        val thumbPath = LockScreenUtils2.getPlaceHolderSnapShotPath(curSystemSceneType)
        ThemeLog.d("PlaceholderViewHolder", "loadPlaceHolderView: begin plugin $start")
        // When no service is registered, nothing is exported, pluginLoading stays false and the
        // view is not updated.
        val editeThemeUnlock = ServiceLocator.getService(EditeThemeAbilityService::class.java)
        if (editeThemeUnlock != null) {
            // Set before the call, so any render that arrives while the export runs returns early
            // in renderAsCydaLioView.
            pluginLoading = true
            // The callback receives the start time, output path, scene type, ref, wallpaper info
            // and keyguard string of this export.
            editeThemeUnlock.exportThumbUnderKeyguard(
                ThemeApp.getInstance().applicationContext,
                cydaLio,
                tKeyguardInfo,
                thumbPath, curSystemSceneType,
                deformerType,
                PlaceholderCacheUpdater(
                    curSystemSceneType,
                    this,
                    thumbPath,
                    start,
                    ref,
                    cydaLio,
                    tKeyguardInfo
                )
                )
        }
    }

    fun onPause() {
        // Clears the guard only; it does not stop an export already running, so a later render may
        // start another one.
        pluginLoading = false
    }

    fun setPlugingLoading(pluginLoading: Boolean) {
        // Lets outside code set or clear the guard directly; clearing it allows the next
        // renderAsCydaLioView call to export again.
        this.pluginLoading = pluginLoading
    }

}
