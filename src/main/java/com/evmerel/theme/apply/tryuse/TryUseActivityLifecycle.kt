/*
 * Tracks which activities are in the foreground and uses each activity creation to start one-time
 * background work. onActivityStarted and onActivityStopped count running activities and per-class
 * start times, and report the session length when the count returns to zero. onActivityCreated
 * resets night mode, reads config and sign status, and starts three guarded tasks: a delayed
 * FileMonitorService start, live wallpaper file cleanup and a lock screen theme id backfill. The
 * cleanup maps itz files per type and hands them to cleanUnusedItzResources; on ROM 16 it also
 * deletes database-listed live wallpapers whose resId no saved theme uses. While the try-use end
 * dialog shows, created activities are kept as weak references so finishUnionActivity can close
 * them.
 */
package com.evmerel.theme.apply.tryuse

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.evmerel.theme.tryuse.TryUseUtils
import android.os.Message
import android.text.TextUtils
import app.account.BusinessAbilityHelper
import app.exposure.ThreadRunner
import app.fold.FoldScreenUtils
import app.resupdate.ResUpdateChecker
import app.service.RouteNavigator
import app.split.ActivitySplitUtils
import com.evmerel.individualize.service.OfficialThemeService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.base.ResDbUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.FileMonitorService
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import wallpaper.cleanup.cleanUnusedItzResources
import wallpaper.cleanup.getWallpaperPaths
import wallpaper.cleanup.getWallpaperPathsWithFallback
import wallpaper.cleanup.listItzFiles
import wallpaper.cleanup.parseLiveWallpaperResId
import wallpaper.cleanup.wallpaperService

class TryUseActivityLifecycle : Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities started but not yet stopped; onActivityStarted stores stratUseAppTime
     * when this goes from 0 to 1, and onActivityStopped reports the time since then when it falls
     * back to 0.
     */
    private var appCount = 0
    private var stratUseAppTime: Long = 0
    /**
     * Guards checkFilePermission; it is cleared only after the network and lite checks pass, so a
     * creation that fails those checks lets a later onActivityCreated try again.
     */
    private var onceExec = true

    /**
     * One-shot guard for cleanUpOldResourcesAsync, cleared before the task is posted so only the
     * first activity creation in this instance schedules a cleanup.
     */
    private var mCleanOldResourcesExec = true
    /**
     * Cleared as soon as the lock screen task has been posted, whatever the worker later finds.
     */
    private var firstExecForLockScreenThemeId = true

    /**
     * Moves up and down with appCount; reaching 1 marks the app coming to the front and sets
     * ThemeApp.defaultFlag, while reaching 0 only logs.
     */
    private var mAppActiveMark = 0
    private val FROM_BACKGROUND_TO_FRONT = 1
    private val FROM_FRONT_TO_BACKGROUND = 0

    /**
     * Filled by onActivityCreated only while TryUseUtils.isTryUseEndDialogShowing is true, and
     * emptied by finishUnionActivity; weak references keep the list from holding destroyed
     * activities alive.
     */
    @JvmField
    var mReferenceList = ArrayList<WeakReference<Activity>>()

    /**
     * Schedules a single FileMonitorService start for 8 seconds after the first qualifying
     * activity creation; offline or lite devices skip it without using up the one-shot flag.
     */
    private fun checkFilePermission(activity: Activity) {
        if (!onceExec) {
            return
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            return
        }
        if (CommonUtils2.getInstance().isLite) {
            return
        }
        onceExec = false
        // Handler() binds to the calling thread's Looper, which is the main thread for lifecycle
        // callbacks; the posted runnable sends message 0 after 8000 ms, and handleMessage ignores
        // the message code.
        val handler: Handler = PermissionHandler(activity)
        handler.postDelayed({ handler.sendEmptyMessage(0) }, 8000)
    }

    /**
     * Holds the activity weakly so the delayed message does not keep it alive; the service is
     * started only if the activity still exists and is neither finishing nor destroyed, and any
     * exception from startService is logged.
     */
    class PermissionHandler(activity: Activity?) : Handler() {
        var mRef: WeakReference<Activity?>? = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            try {
                val activity =
                    (if (mRef != null) mRef!!.get() else null) ?: return
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                activity.startService(
                    Intent(
                        activity,
                        FileMonitorService::class.java
                    )
                )
            } catch (e: Exception) {
                ThemeLog.e(TAG, "error : " + e.message)
            }
        }
    }

    /**
     * Backfills the lock_screen_theme_id global setting from the keyguard's current unlock style,
     * once per instance, on the work thread.
     */
    private fun checkLockScreenThemeId(activity: Activity) {
        if (!firstExecForLockScreenThemeId) {
            return
        }
        ThreadManager.getInstance().postRunnableToWorkThread(Runnable {
            try {
                var curLockStyleId = GlobalSettingsUtils.getInt(
                    ThemeApp.getInstance(),
                    "lock_screen_theme_id", 0
                )
                ThemeLog.nofv(TAG, "curLockStyleId = " + curLockStyleId)
                // A non-zero stored id means the setting is already present, so nothing is
                // written; a keyguard id of 0 also leaves the setting unchanged.
                if (curLockStyleId != 0) {
                    return@Runnable
                }
                val keyguardStyleId: Int = ThemeUtils.getCurrentUnlockStyleId(activity)
                ThemeLog.nofv(TAG, "curLockStyleId from keyguard = " + keyguardStyleId)
                if (keyguardStyleId == 0) {
                    return@Runnable
                }
                // Only NEW_UNLOCK_STYLE_QINGYANG is remapped, to UNLOCK_STYLE_QINGYANG; any other
                // non-zero keyguard id, for example 7, is stored unchanged as 7.
                curLockStyleId = if (keyguardStyleId == ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG) {
                    ThemeConstants.UNLOCK_STYLE_QINGYANG
                } else {
                    keyguardStyleId
                }
                GlobalSettingsUtils.putInt(
                    activity, "lock_screen_theme_id",
                    curLockStyleId
                )
            } catch (e: Exception) {
                ThemeLog.nofv(TAG, "checkLockScreenThemeId e = " + e.message)
            }
        })
        // Cleared on the calling thread right after posting, so the task is queued once even if
        // the worker returns early or throws.
        firstExecForLockScreenThemeId = false
    }

    private fun cleanUpOldResourcesAsync() {
        if (!mCleanOldResourcesExec) {
            return
        }
        mCleanOldResourcesExec = false
        ThreadManager.getInstance().postRunnable(Runnable { cleanUpOldResources() })
    }

    /**
     * Runs on every onActivityCreated without a guard; the config reads run on a ThreadRunner
     * thread, while the resource update task is started on the calling thread without waiting for
     * them.
     */
    private fun getConfigInfoAndSignStatus() {
        ThreadRunner.getInstance().runThread(object : Runnable {
            override fun run() {
                ThemeUtils.readBasicConfigInfo()
                ThemeUtils.initCloudMeshAlgoVersion()
                // Sign status is fetched only when the device is neither overseas nor set to the
                // basic service type; the tryout config and package check use DeviceTypeUtils for
                // the overseas test.
                if (!ThemeUtils.isOverseas() && !SharedPrefUtils.isBasicServiceType()) {
                    ThemeUtils.getSignStausInfo()
                }
                if (!DeviceTypeUtils.isOverseas()) {
                    ThemeUtils.readTryoutConfig()
                    ThemeUtils.inspectUseResPackageLegal(true)
                }
            }
        })
        ResUpdateChecker.getInstance().startGetResUpdateInfoTask(null, false)
    }

    /**
     * 功能：
     *   1：清理动态壁纸itz文件
     *   2：删除数据表中记录但未被使用的动态壁纸文件及解压目录
     */
    private fun cleanUpOldResources() {
        // Any exception ends the whole run and is logged at the catch below;
        // mCleanOldResourcesExec is already false, so this instance never retries.
        try {
            ThemeLog.d(TAG, "cleanUpOldResources start")
            var startTime = System.currentTimeMillis()
            // The three types are handled one after another, each with its own save, unzip and
            // download paths and its own itz map.
            val typeNameList: MutableList<String> = ArrayList<String>()
            typeNameList.add("apk_res")
            typeNameList.add("apk")
            typeNameList.add("mp4")

            for (i in typeNameList.indices) {
                val typeName = typeNameList[i]
                ThemeLog.i(TAG, "typeName = " + typeName)
                // first is the save path and second the unzip path; file names are appended to
                // them directly, so each path is expected to end with a separator.
                val pathPair = getWallpaperPaths(typeName)
                val savePath = pathPair.first
                val unzipPath = pathPair.second
                ThemeLog.i(TAG, "savePath = " + savePath)
                ThemeLog.i(TAG, "unzipPath = " + unzipPath)

                // 收集原始 download 路径下的itz文件
                val downloadPathPair = getWallpaperPathsWithFallback(typeName)
                // Only the second path of the fallback pair is used, as the directory where
                // downloads were first saved.
                val originalDownloadPath = downloadPathPair.second
                ThemeLog.i(TAG, "originalDownloadPath = " + originalDownloadPath)

                val itzFileNameListFromSave = listItzFiles(savePath)
                val itzFileNameListFromDownload = listItzFiles(originalDownloadPath)
                ThemeLog.i(TAG, "itzFileNameListFromSave = " + itzFileNameListFromSave)
                ThemeLog.i(TAG, "itzFileNameListFromDownload = " + itzFileNameListFromDownload)

                // Maps each itz file name to the one path that will be cleaned. The save path is
                // filled first and download entries are added only for names not already present,
                // so a.itz found in both places maps to savePath + a.itz.
                val itzActualPathMap: HashMap<String, String> = HashMap()
                if (!itzFileNameListFromSave.isNullOrEmpty()) {
                    for (fileName in itzFileNameListFromSave) {
                        val filePath = savePath + fileName
                        val file = File(filePath)
                        // Listed names whose file no longer exists are left out of the map.
                        if (file.exists()) {
                            itzActualPathMap[fileName] = filePath
                            ThemeLog.d(TAG, "itz from savePath: $fileName -> $filePath")
                        }
                    }
                }

                if (!itzFileNameListFromDownload.isNullOrEmpty()) {
                    for (fileName in itzFileNameListFromDownload) {
                        if (!itzActualPathMap.containsKey(fileName)) {
                            val filePath = originalDownloadPath + fileName
                            val file = File(filePath)
                            if (file.exists()) {
                                itzActualPathMap[fileName] = filePath
                                ThemeLog.d(TAG, "itz from downloadPath: $fileName -> $filePath")
                            }
                        }
                    }
                }

                ThemeLog.i(TAG, "itzActualPathMap = " + itzActualPathMap)
                cleanUnusedItzResources(typeName, pathPair, itzActualPathMap)
            }

            ThemeLog.d(
                TAG, "cleanUpOldResources end scan live wallpaper cost time : "
                        + (System.currentTimeMillis() - startTime)
            )

            // The second phase, matching saved edit themes against database live wallpapers, runs
            // only on ROM 16; other versions stop after the per-type pass.
            if (!OsVersionUtils.isSystemRom16Version()) {
                ThemeLog.d(TAG, "cleanUpOldResources isSystemRom16Version false return")
                return
            }
            ThemeLog.d(TAG, "cleanUpOldResources start scan history editTheme")
            startTime = System.currentTimeMillis()
            // The service result is cast to List<ResItem?>; null entries are skipped below, and
            // useResIds collects every resId still referenced.
            val resItemList: List<ResItem?> = RouteNavigator.getService(OfficialThemeService::class.java).queryRasterAndDeclarationResItems() as List<ResItem?>
            ThemeLog.d(TAG, "resItemList size = " + resItemList.size)
            val useResIds: MutableSet<String?> = HashSet<String?>()
            if (!resItemList.isNullOrEmpty()) {
                for (i in resItemList.indices) {
                    val resItem: ResItem? = resItemList[i]
                    if (resItem == null) {
                        continue
                    }
                    // For editType 1 the ids come from the item's wallpaper info JSON files
                    // through getLiveWallpaperResId; a null or empty result adds nothing.
                    if (resItem.editType == 1) {
                        val resIds: HashSet<String>? = getLiveWallpaperResId(resItem)
                        if (resIds.isNullOrEmpty()) {
                            continue
                        }
                        ThemeLog.d(
                            TAG,
                            "history editTheme name: " + resItem.name + ", editType = " + resItem.editType
                        )
                        useResIds.addAll(resIds)
                    }
                    // For editType 0 with subtype 5001 or 8001, the resId is read from the
                    // description XML under the item's file path.
                    if (resItem.editType == 0 &&
                        (resItem.secondarySubtype == 5001 || resItem.secondarySubtype == 8001)
                    ) {
                        ThemeLog.d(
                            TAG,
                            "cleanUpOldResourcesAsync name: " + resItem.name + ", editType = " + resItem.editType
                        )
                        val xmlPath: String = resItem.getFilePath() + ThemeConstants.DESCRIPTION_FILE
                        val description = File(xmlPath)
                        // isFile() is already false for a missing path, so this test passes only
                        // for an existing regular file.
                        if (description.isFile() && description.exists()) {
                            val wallpaperOperateService: WallpaperOperateService = wallpaperService
                            val resId: String? = try {
                                val factory = DocumentBuilderFactory.newInstance()
                                try {
                                    // 禁止 DTD，避免解析外部实体
                                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
                                } catch (ignored: ParserConfigurationException) {
                                    // 不支持时按默认方式解析
                                }
                                val document = factory.newDocumentBuilder().parse(description)
                                parseLiveWallpaperResId(document)
                            } catch (e: Exception) {
                                ThemeLog.i(
                                    "ItzParserDelete",
                                    "parseLiveWallpaperResIdFromDescriptionXml error: " + e.message
                                )
                                null
                            }
                            if (!TextUtils.isEmpty(resId)) {
                                useResIds.add(resId)
                            }
                        }
                    }
                }
            }
            // Maps resId to file name for the database's live wallpapers. Every entry whose resId
            // is not in useResIds is deleted, so when no item supplied an id, all listed entries
            // are removed.
            val scanLiveWallpaper: MutableMap<String, String?>? =
                ResDbUtils.queryRasterAndDeclarationLiveWallpaper(
                    ThemeApp.getInstance()
                )
            if (scanLiveWallpaper != null) {
                ThemeLog.i(
                    TAG, "scanLiveWallpaper count = " + scanLiveWallpaper.size
                            + ", useResIds size = " + useResIds.size
                )
                scanLiveWallpaper.forEach { (resId, fileName) ->
                    if (!useResIds.contains(resId)) {
                        ThemeLog.i(TAG, "cleanUp fileName = $fileName, resId = $resId")
                        val itzFile = File(fileName)
                        if (itzFile.exists()) {
                            // Removes the itz path recorded in the database; a missing file is
                            // only logged.
                            ThemeFileUtils.deleteCurrentDir(itzFile)
                            ThemeLog.i(TAG, "deleted itz file: $fileName")
                        } else {
                            ThemeLog.i(TAG, "itz file not exists: $fileName")
                        }

                        // A null or empty unzip path skips just the unzip directory of this entry;
                        // return@forEach moves on to the next entry.
                        val unzipPath = getWallpaperPaths("apk_res").second ?: return@forEach
                        // 这里没有 typeName，只能删除 apk_res 下的
                        if (TextUtils.isEmpty(unzipPath)) {
                            return@forEach
                        }
                        // The unzip directory is unzipPath plus resId, for example "/data/unzip/"
                        // and "123" give "/data/unzip/123".
                        val zipPath: String = unzipPath + resId
                        val zipFile = File(zipPath)
                        if (!zipFile.exists()) {
                            ThemeLog.i(TAG, "deleted not exists: " + zipFile.absolutePath)
                        } else {
                            ThemeFileUtils.deleteCurrentDir(zipFile)
                            ThemeLog.i(
                                TAG, "deleted unzip dir: " + zipFile.absolutePath + ", typeName = "
                            )
                        }
                    } else {
                        ThemeLog.i(
                            TAG, "useResIds has this item fileName = $fileName, resId = $resId"
                        )
                    }
                }
            } else {
                ThemeLog.i(TAG, "scanLiveWallpaper cursor is null")
            }
            ThemeLog.d(
                TAG, "cleanUpOldResources end scan history editTheme cost time : " + (System.currentTimeMillis() - startTime)
            )
        } catch (e: Exception) {
            ThemeLog.e(TAG, "cleanUpOldResources--e: " + e.message, e)
        }
    }

    /**
     * Collects the resIds of wallpapers with customSubType 5001 or 8001 from up to four JSON files
     * in the theme's content folder; the two _second files are read only on fold devices. It
     * returns null for a null theme, and also on any exception, which discards ids already found.
     * Missing or empty files are skipped.
     */
    fun getLiveWallpaperResId(editTheme: ResItem?): HashSet<String>? {
        if (editTheme == null) {
            return null
        }
        try {
            val useResIds: HashSet<String> = HashSet<String>()
            val contentPath = editTheme.getFilePath() + "/content/"
            val inUseInfo: String? =
                ThemeFileUtils.readFile(contentPath + "unlock_wallpaper_info.json")
            if (!TextUtils.isEmpty(inUseInfo)) {
                // The JSONObject round trip throws on text that is not a JSON object, which sends
                // a malformed file to the catch instead of to Gson.
                val theme = JSONObject(inUseInfo).toString()
                val themeWallpaperInfoInUse: ThemeWallpaperInfoInUse = GsonUtil.json2Bean(
                    theme, ThemeWallpaperInfoInUse::class.java
                )
                if (themeWallpaperInfoInUse.customConvertInfo.customSubType
                    == 5001 || themeWallpaperInfoInUse.customConvertInfo
                        .customSubType == 8001
                ) {
                    ThemeLog.d(
                        TAG, "getLiveWallpaperResId  lock customSubType = "
                                + themeWallpaperInfoInUse.customConvertInfo.customSubType
                                + " , resId " + themeWallpaperInfoInUse.id.resId
                    )
                    // A null resId is skipped even when the subtype matches.
                    themeWallpaperInfoInUse.id.resId?.let { useResIds.add(it) }
                }
            }

            val inUseInfo2: String? =
                ThemeFileUtils.readFile(contentPath + "out_desktop_wallpaper_info.json")
            if (!TextUtils.isEmpty(inUseInfo2)) {
                val theme = JSONObject(inUseInfo2).toString()
                val themeWallpaperInfoInUse: ThemeWallpaperInfoInUse = GsonUtil.json2Bean(
                    theme, ThemeWallpaperInfoInUse::class.java
                )
                if (themeWallpaperInfoInUse.customConvertInfo.customSubType
                    == 5001 || themeWallpaperInfoInUse.customConvertInfo
                        .customSubType == 8001
                ) {
                    ThemeLog.d(
                        TAG, "getLiveWallpaperResId  out desk customSubType = "
                                + themeWallpaperInfoInUse.customConvertInfo.customSubType
                                + " , resId " + themeWallpaperInfoInUse.id.resId
                    )
                    themeWallpaperInfoInUse.id.resId?.let { useResIds.add(it) }
                }
            }
            // Only fold devices have the second-screen lock and desktop files checked.
            if (CommonUtils2.getInstance().isFold) {
                val subInUseInfo: String? =
                    ThemeFileUtils.readFile(contentPath + "unlock_wallpaper_info_second.json")
                if (!TextUtils.isEmpty(subInUseInfo)) {
                    val theme = JSONObject(subInUseInfo).toString()
                    val themeWallpaperInfoInUse: ThemeWallpaperInfoInUse = GsonUtil.json2Bean(
                        theme, ThemeWallpaperInfoInUse::class.java
                    )
                    if (themeWallpaperInfoInUse.customConvertInfo.customSubType
                        == 5001 || themeWallpaperInfoInUse.customConvertInfo
                            .customSubType == 8001
                    ) {
                        ThemeLog.d(
                            TAG, "getLiveWallpaperResId second lock customSubType = "
                                    + themeWallpaperInfoInUse.customConvertInfo.customSubType
                                    + " , resId " + themeWallpaperInfoInUse.id.resId
                        )
                        themeWallpaperInfoInUse.id.resId?.let { useResIds.add(it) }
                    }
                }
                val subInUseInfo2: String? =
                    ThemeFileUtils.readFile(contentPath + "out_desktop_wallpaper_info_second.json")
                if (!TextUtils.isEmpty(subInUseInfo2)) {
                    val theme = JSONObject(subInUseInfo2).toString()
                    val themeWallpaperInfoInUse: ThemeWallpaperInfoInUse = GsonUtil.json2Bean(
                        theme, ThemeWallpaperInfoInUse::class.java
                    )
                    if (themeWallpaperInfoInUse.customConvertInfo.customSubType
                        == 5001 || themeWallpaperInfoInUse.customConvertInfo
                            .customSubType == 8001
                    ) {
                        ThemeLog.d(
                            TAG, "getLiveWallpaperResId  second out desk customSubType = "
                                    + themeWallpaperInfoInUse.customConvertInfo.customSubType
                                    + " , resId " + themeWallpaperInfoInUse.id.resId
                        )
                        themeWallpaperInfoInUse.id.resId?.let { useResIds.add(it) }
                    }
                }
            }
            return useResIds
        } catch (e: Exception) {
            ThemeLog.e(TAG, "getLiveWallpaperResId--e: " + e.message, e)
        }
        return null
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Runs before each activity's onCreate and starts router setup through initARouter if ThemeApp
     * has not done so yet; later activities see isARouterInit and return.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        val aRouterInit = ThemeApp.getInstance().isARouterInit
        ThemeLog.nof(TAG,
            "onActivityPreCreated isARouterInit: "
                + aRouterInit
                + ", activity: " + activity
        )
        if (aRouterInit) {
            return
        }
        ThemeApp.getInstance().initARouter()
    }

    /**
     * Re-applies the fold screen decor setup on every resume, not just on the first one.
     */
    override fun onActivityResumed(activity: Activity) {
        FoldScreenUtils.setupDecor(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Start times are keyed by simple class name, so two live instances of one class share an
     * entry and the later start overwrites the earlier one.
     */
    override fun onActivityStarted(activity: Activity) {
        if (appCount == 0) {
            stratUseAppTime = System.currentTimeMillis()
        }
        appCount++
        val activityName = activity.javaClass.simpleName
        mActiveTime.put(activityName, System.currentTimeMillis())
        mAppActiveMark++
        if (mAppActiveMark == 1) {
            ThemeLog.d(TAG, "app start")
            ThemeApp.defaultFlag = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val activityName = activity.javaClass.simpleName
        val startTime: Long =
            if (mActiveTime.get(activityName) != null) mActiveTime.get(activityName)!! else System.currentTimeMillis()
        mUseTime = System.currentTimeMillis() - startTime
        appCount--
        if (appCount == 0) {
            val stopUseAppTime = System.currentTimeMillis()
            // The reported value is the whole foreground session in milliseconds, measured from
            // the moment appCount first rose from 0.
            VivoDataReporter.getInstance().reportUserAppEnter(stopUseAppTime - stratUseAppTime)
        }
        mAppActiveMark--
        if (mAppActiveMark == 0) {
            ThemeLog.d(TAG, "app stop and to background")
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // The sign icon timer is set only while mUseTimeForSignIn is still 0, before the null
        // check, so even a null activity can start it.
        if (mUseTimeForSignIn == 0L) {
            setSignIconTimer()
        }
        if (activity == null) {
            return
        }
        // Account info is loaded once; the flag is cleared before the load is requested so later
        // creations skip it.
        if (BusinessAbilityHelper.getAccountInfoFirstLoad()) {
            BusinessAbilityHelper.setAccountInfoFirstLoad(false)
            BusinessAbilityHelper.loadAccountInfo(false, null)
        }
        // Night mode is reset on every creation; of the calls that follow, only
        // getConfigInfoAndSignStatus repeats each time, while the other three are stopped by their
        // one-shot flags.
        ThemeUtils.resetNightMode(activity)
        getConfigInfoAndSignStatus()
        checkFilePermission(activity)
        cleanUpOldResourcesAsync()
        checkLockScreenThemeId(activity)

        // Activities are tracked only while the try-use end dialog is showing; otherwise nothing
        // is added.
        if (!TryUseUtils.isTryUseEndDialogShowing) {
            return
        }
        val activityName = activity.javaClass.simpleName
        // Only activities with a non-empty simple name that does not start with
        // "com.evmerel.theme" are added.
        if (!TextUtils.isEmpty(activityName) && !activityName.startsWith("com.evmerel.theme")) {
            val fullScreenAInstance =
                WeakReference<Activity>(activity)
            mReferenceList.add(fullScreenAInstance)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivitySplitUtils.onBreakActivityDestroy(activity)
    }

    /**
     * Does nothing unless isTryUseEndDialogShowing is true. Then it launches ResTryUseEndActivity
     * once, from the first live activity, and then finishes every live tracked activity. The list
     * is emptied afterwards, so a second call finds nothing to finish.
     */
    fun finishUnionActivity() {
        if (!TryUseUtils.isTryUseEndDialogShowing) {
            return
        }
        if (mReferenceList != null) {
            var isTryEndShowing = false
            // Cleared and dead references are skipped but still emptied by the clear() at the end
            // of the list.
            for (activityWeakReference in mReferenceList) {
                if (activityWeakReference != null) {
                    val activity = activityWeakReference.get()
                    if (activity != null) {
                        try {
                            if (!isTryEndShowing) {
                                ThemeLog.i(TAG, "finishUnionActivity start new ResTryUseEndActivity")
                                val tryUseEndIntent =
                                    Intent(activity, ResTryUseEndActivity::class.java)
                                // FLAG_ACTIVITY_CLEAR_TOP makes the launch reuse an existing
                                // ResTryUseEndActivity in the task and close the activities above
                                // it.
                                tryUseEndIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                activity.startActivity(tryUseEndIntent)
                                // Set only after startActivity returns, so if the launch throws,
                                // the next live activity tries it again.
                                isTryEndShowing = true
                            }
                            // Every live tracked activity is finished, including the one that
                            // launched ResTryUseEndActivity.
                            activity.finish()
                        } catch (e: Exception) {
                            // An exception from one activity is printed and the loop carries on
                            // with the others.
                            e.printStackTrace()
                        }
                    }
                    activityWeakReference.clear()
                }
            }
            mReferenceList.clear()
        }
    }

    companion object {
        private val TAG: String = "TryUseActivityLifecycle"
        private val CLEAN_OLD_LIVE_WALLPAPER_FLAG = "CLEAN_OLD_LIVE_WALLPAPER_FLAG"

        @JvmField
        var mUseTime: Long = 0

        /**
         * Holds the latest start time per activity simple name; entries are overwritten but never
         * removed.
         */
        private val mActiveTime = HashMap<String, Long?>()

        @JvmField
        var mUseTimeForSignIn: Long = 0

        @JvmStatic
        fun setSignIconTimer() {
            mUseTimeForSignIn = System.currentTimeMillis()
        }
    }
}
