/*
 * Runs one small background job chosen by the integer code given at construction, so a single
 * Runnable type can be posted to an executor or handler for many unrelated chores: wallpaper
 * backup and usage reporting, web preloading, local resource scans, image cache trimming, file
 * permission changes, task dialog steps and cache refreshes. run() dispatches on that code in one
 * when block, and each branch calls straight into app singletons without sharing results with any
 * other branch. The largest branch, code 1, works out which wallpaper is on the home and lock
 * screens and reports both as a two-element JSON array. Codes 27 and 28 read the dialog's current
 * subtask and advance it, and any code outside 0 to 28 is treated as a network failure during
 * cloud generation.
 */
package wallpaper2

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ComponentName
import android.preference.PreferenceManager
import android.text.TextUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.service.RouteNavigator
import app.wallpaper.video.LiveWallpaperHelper
import app.wallpaper2.Wallpaper3DPreviewManager
import com.evmerel.individualize.service.EditeThemeAbilityService
import com.evmerel.individualize.service.LocalEditThemeManagerService
import com.evmerel.individualize.service.OfficialThemeService
import com.evmerel.theme.DataGather.DataReportHelper
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.Theme
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.apply.official.impl.TailApply
import com.evmerel.theme.apply.tryuse.TryUseReceiverStartJobService
import com.evmerel.theme.arouter.IWebFastOpenService
import com.evmerel.theme.base.LocalScanManager
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.ixtavo.db.RelationResDatabaseHelper
import com.evmerel.theme.ixtavo.manager.OfficialResDownloadManager
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.utils.BackupAndRestoreHelper
import com.evmerel.theme.utils.LayoutCacheUtils
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import theme.behavior.BehaviorWallpaperUtils
import vivo.util.VLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.HashSet

/**
 * The code is fixed when the instance is built, so running the same instance again repeats the
 * same job; negative or larger values reach the else branch.
 */
class WallpaperTaskRunnable(private val taskCode: Int) : Runnable {
    companion object {
        private const val TAG = "j"
        private const val TAG2 = "WallpaperBridge"
    }

    /**
     * Exceptions are caught only inside cases 1 and 4; anything thrown elsewhere leaves run() and
     * reaches whoever executes this Runnable.
     */
    override fun run() {
        val taskDialogManager = TaskDialogManager
        // Read and written only by codes 27 and 28; it stays null when the dialog has no current
        // subtask, and null matches none of the id strings compared against it.
        var taskId: String? = null
        when (taskCode) {
            0 -> {
                BackupAndRestoreHelper.backupWallpaper(ThemeApp.getInstance())
                LogUtils.d(TAG, "backupWallpaper end")
            }
            // The eight values start as "-1" or -1, or 0 for the inbuilt flags, and are reported
            // unchanged for a screen whose branch below is skipped, so the report can tell "not
            // determined" apart from an empty resid.
            1 -> {
                // Reports which wallpapers are currently set on the home and lock screens
                var lock_resid = "-1"
                var desk_resid = "-1"
                var desk_pkg = "-1"
                var lock_pkg = "-1"
                var themetype = -1
                var lock_themetype = -1
                var is_inbuilt = 0
                var lock_inbuilt = 0
                try {
                    // Must run first, because curLockWallpaper, curHomeWallpaper and
                    // isLockLiveWallpaper are read from WallpaperHelper after this refresh.
                    WallpaperHelper.refreshCurrentWallpaperInfo()
                    val lockWallpaper =
                        GlobalSettingsUtils.getString(
                            ThemeApp.getInstance(),
                            "lockscreen_wallpaper_res"
                        )

                    val deskWallpaper =
                        GlobalSettingsUtils.getString(
                            ThemeApp.getInstance(),
                            "desktop_wallpaper_res"
                        )
                    // Example: "com.a,123" gives ["com.a", "123"]; "com.a," gives ["com.a"]
                    // because dropLastWhile removes the trailing empty piece, and that
                    // single-element case later clears both pkg and resid to "". An empty or null
                    // setting gives null, which skips that sub-branch.
                    val deskStrs =
                        if (!TextUtils.isEmpty(deskWallpaper)) deskWallpaper.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray() else null
                    val lockStrs =
                        if (!TextUtils.isEmpty(lockWallpaper)) lockWallpaper.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray() else null
                    GlobalSettingsUtils.getString(
                        ThemeApp.getInstance(),
                        "lockscreen_wallpaper"
                    )
                    GlobalSettingsUtils.getString(
                        ThemeApp.getInstance(),
                        "desktop_wallpaper"
                    )
                    // A lock wallpaper path under the theme data directory or containing
                    // "defalut_wallpaper" is not classified and keeps the -1 defaults, but a live
                    // lock wallpaper is classified even when its path is empty or excluded.
                    if ((!TextUtils.isEmpty(WallpaperHelper.curLockWallpaper)
                                && !WallpaperHelper.curLockWallpaper.contains(ThemeConstants.DATA_THEME_PATH)
                                && !WallpaperHelper.curLockWallpaper.contains("defalut_wallpaper"))
                        || WallpaperHelper.isLockLiveWallpaper
                    ) {
                        // The lock and home branches both read the same
                        // WallpaperManager.wallpaperInfo, which is null when no live wallpaper is
                        // active, so the live-wallpaper paths also need a non-null component.
                        val lockwallpaperInfo: WallpaperInfo? =
                            WallpaperManager.getInstance(ThemeApp.getInstance()).wallpaperInfo
                        val lockcomponnet: ComponentName? = lockwallpaperInfo?.component
                        if (WallpaperHelper.isLockLiveWallpaper && lockcomponnet != null) {
                            lock_resid = lockcomponnet.className
                            val pkgName = lockcomponnet.packageName
                            // Slashes are stripped from the online wallpaper service name before
                            // comparing it with the component class name; on a match the resid
                            // becomes the package id reported by LiveWallpaperHelper and the
                            // package becomes this app's.
                            if (TextUtils.equals(
                                    ApplyThemeUtils.getOnlineWallpaperServiceName()
                                        .replace("/", ""), lock_resid
                                )
                            ) {
                                lock_resid =
                                    LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance())
                                lock_pkg = ThemeApp.getInstance().packageName
                                lock_inbuilt = 0
                                lock_themetype = 2
                            } else if (ThemeUtils.isSystemApp(
                                    ThemeApp.getInstance().packageManager,
                                    pkgName
                                )
                            ) {
                                lock_inbuilt = 1
                                lock_pkg = ThemeApp.getInstance().packageName
                                lock_themetype = 2
                            } else {
                                lock_pkg = lock_resid
                                lock_themetype = 2
                            }
                        } else {
                            // Checks run in a fixed order: a known inner wallpaper name (inbuilt
                            // 1), then a digits-only id (inbuilt stays 0), then the split setting,
                            // then the raw path. All four record themetype 9, while the live paths
                            // above record 2.
                            if (InnerWallpapers.indexOfName(WallpaperHelper.curLockWallpaper) >= 0) {
                                lock_inbuilt = 1
                                lock_pkg = ThemeApp.getInstance().packageName
                                lock_resid = WallpaperHelper.curLockWallpaper
                                lock_themetype = 9
                            } else if (TextUtils.isDigitsOnly(WallpaperHelper.curLockWallpaper)) {
                                lock_pkg = ThemeApp.getInstance().packageName
                                lock_resid = WallpaperHelper.curLockWallpaper
                                lock_themetype = 9
                            } else if (lockStrs != null) {
                                if (lockStrs.size > 1) {
                                    lock_pkg = lockStrs[0]
                                    lock_resid = lockStrs[1]
                                    // An empty or literal "null" resid is replaced by the package
                                    // name plus "_null"; for example "com.a,null" reports resid
                                    // "com.a_null", and "com.a,,x" reports "com.a_null" because
                                    // the empty middle piece survives the split.
                                    if (TextUtils.isEmpty(lock_resid) || TextUtils.equals(
                                            lock_resid,
                                            "null"
                                        )
                                    ) {
                                        lock_resid = "${lock_pkg}_null"
                                    }
                                } else {
                                    lock_resid = ""
                                    lock_pkg = ""
                                }
                                lock_themetype = 9
                            } else {
                                // Falls back to the raw path as resid unless it is empty or
                                // exactly "bbk.livewallpaper", in which case an empty resid is
                                // reported; the package is always empty here.
                                if (!TextUtils.isEmpty(WallpaperHelper.curLockWallpaper)
                                    && !TextUtils.equals(
                                        WallpaperHelper.curLockWallpaper,
                                        "bbk.livewallpaper"
                                    )
                                ) {
                                    lock_resid = WallpaperHelper.curLockWallpaper
                                } else {
                                    lock_resid = ""
                                }
                                lock_pkg = ""
                                lock_themetype = 9
                            }
                        }
                    }
                    // Unlike the lock branch there is no separate live flag: the home screen
                    // counts as live only when its path contains "bbk.livewallpaper" and a live
                    // component exists, otherwise it follows the static checks.
                    if (!TextUtils.isEmpty(WallpaperHelper.curHomeWallpaper)
                        && !WallpaperHelper.curHomeWallpaper.contains(ThemeConstants.DATA_THEME_PATH)
                        && !WallpaperHelper.curHomeWallpaper.contains("defalut_wallpaper")
                    ) {
                        val homewallpaperInfo: WallpaperInfo? =
                            WallpaperManager.getInstance(ThemeApp.getInstance()).wallpaperInfo
                        val homecomponnet: ComponentName? = homewallpaperInfo?.component
                        val pkgNamehome: String?
                        if ((WallpaperHelper.curHomeWallpaper.contains("bbk.livewallpaper"))
                            && homecomponnet != null
                        ) {
                            desk_resid = homecomponnet.className
                            pkgNamehome = homecomponnet.packageName
                            if (TextUtils.equals(
                                    ApplyThemeUtils.getOnlineWallpaperServiceName()
                                        .replace("/", ""), desk_resid
                                )
                            ) {
                                // Same online-service test as the lock side: a match reports the
                                // package id in use with this app as from_pkg and inbuilt 0.
                                desk_resid = LiveWallpaperHelper.getUsingPackageId(
                                    ThemeApp.getInstance()
                                )
                                desk_pkg = ThemeApp.getInstance().packageName
                                is_inbuilt = 0
                                themetype = 2
                            } else if (ThemeUtils.isSystemApp(
                                    ThemeApp.getInstance().packageManager,
                                    pkgNamehome
                                )
                            ) {
                                desk_pkg = ThemeApp.getInstance().packageName
                                is_inbuilt = 1
                                themetype = 2
                            } else {
                                desk_pkg = desk_resid
                                themetype = 2
                            }
                        } else {
                            // Mirrors the lock-side ordering, except the digits-only case sets
                            // is_inbuilt to 0 explicitly instead of leaving the default.
                            if (InnerWallpapers.indexOfName(WallpaperHelper.curHomeWallpaper) >= 0) {
                                desk_pkg = ThemeApp.getInstance().packageName
                                desk_resid = WallpaperHelper.curHomeWallpaper
                                is_inbuilt = 1
                                themetype = 9
                            } else if (TextUtils.isDigitsOnly(WallpaperHelper.curHomeWallpaper)) {
                                desk_pkg = ThemeApp.getInstance().packageName
                                desk_resid = WallpaperHelper.curHomeWallpaper
                                is_inbuilt = 0
                                themetype = 9
                            } else if (deskStrs != null) {
                                if (deskStrs.size > 1) {
                                    desk_pkg = deskStrs[0]
                                    desk_resid = deskStrs[1]
                                    if (TextUtils.isEmpty(desk_resid) || TextUtils.equals(
                                            desk_resid,
                                            "null"
                                        )
                                    ) {
                                        desk_resid = "${desk_pkg}_null"
                                    }
                                } else {
                                    desk_pkg = ""
                                    desk_resid = ""
                                }
                                themetype = 9
                            } else {
                                // The condition is the negation of the lock-side one: an empty
                                // path or exactly "bbk.livewallpaper" gives an empty resid,
                                // anything else is reported as the resid.
                                if (TextUtils.isEmpty(WallpaperHelper.curHomeWallpaper)
                                    || TextUtils.equals(
                                        WallpaperHelper.curHomeWallpaper,
                                        "bbk.livewallpaper"
                                    )
                                ) {
                                    desk_resid = ""
                                } else {
                                    desk_resid = WallpaperHelper.curHomeWallpaper
                                }
                                desk_pkg = ""
                                themetype = 9
                            }
                        }
                    }
                    // Element 0 is always the home screen, keyed desk_resid, and element 1 the
                    // lock screen, keyed lock_resid; both elements also carry themetype,
                    // is_inbuilt and from_pkg.
                    val jsonArr = JSONArray()
                    val themeObject = JSONObject()
                    themeObject.put("themetype", themetype)
                    themeObject.put("desk_resid", desk_resid)
                    themeObject.put("is_inbuilt", is_inbuilt)
                    themeObject.put("from_pkg", desk_pkg)
                    jsonArr.put(themeObject)
                    val themeObject2 = JSONObject()
                    themeObject2.put("themetype", lock_themetype)
                    themeObject2.put("lock_resid", lock_resid)
                    themeObject2.put("is_inbuilt", lock_inbuilt)
                    themeObject2.put("from_pkg", lock_pkg)
                    jsonArr.put(themeObject2)
                    VivoDataReporter.getInstance().reportWallpaperUseStatus(jsonArr.toString())
                } catch (e: JSONException) {
                    LogUtils.v(
                        TAG,
                        "reportWallpaperSettingStatus error on " + e.message
                    )
                }
            }
            2 -> {
                DataReportHelper.onTraceImediateEvent(
                    "64|139|1|7",
                    1,
                    null,
                    null,
                    false,
                    true
                )
            }
            3 -> {
                // Forces the first-frame flag to true whether or not drawing is ready; the log
                // text marks this as the timeout path of the readiness wait.
                Theme.firstFrameReadyToDraw = true;
                LogUtils.i("ThemeActivity", "init isReady timeout")
            }
            4 -> {
                // Skips the service lookup completely when offline, so no preload starts on this
                // run.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    LogUtils.nof(
                        "ThemeActivity",
                        "give up get IWebFastOpenService because net not connect"
                    )
                    return
                }
                LogUtils.nof(
                    "ThemeActivity",
                    "start to get IWebFastOpenService"
                )
                try {
                    val serviceImpl = RouteNavigator.getIProvider("/h5module/WebFastOpenServiceImpl")
                    // A provider of another type makes this cast throw, and the exception is
                    // reported through the catch below instead of crashing the task.
                    val fastOpenService = serviceImpl as IWebFastOpenService?
                    if (fastOpenService != null) {
                        val uris = HashSet<String>()
                        val sp =
                            PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                        // The stored link may be missing or null, and both become ""; in that case
                        // an empty set is still passed to startPreload.
                        val vipAreaTabLink: String =
                            sp.getString("vipAreaTabLinkUrl", "") ?: ""
                        if (!TextUtils.isEmpty(vipAreaTabLink)) {
                            uris.add(vipAreaTabLink)
                        }
                        fastOpenService?.startPreload(uris)
                    }
                } catch (e: Exception) {
                    MiscHelpers.appendMessageAndNofe(e, StringBuilder("preloadSomeWebResources"), "ThemeActivity")
                }
            }
            5 -> {
                // Codes 5, 6 and 7 all start the same local resource scan with argument 17.
                LocalScanManager.getInstance()
                    .startScanLocalRes(17)
            }
            6 -> {
                LocalScanManager.getInstance()
                    .startScanLocalRes(17)
            }
            7 -> {
                LocalScanManager.getInstance()
                    .startScanLocalRes(17)
            }
            8 -> {
                ImageLoadUtils.clearMemoryCache()
            }
            9 -> {
                ImageLoadUtils.trimMemory(10)
            }
            10 -> {
                TailApply.chmodThemeDataDir()
            }
            11 -> {
                TryUseReceiverStartJobService.chmodThemeData()
            }
            12 -> {
                // Codes 12 and 14 both finish all tasks with no arguments, while 15 and 18 pass
                // true and 17 passes true with a null second argument.
                taskDialogManager.finishAllTask()
            }
            13 -> {
                taskDialogManager.startTask("task_video_transcoding")
            }
            14 -> {
                taskDialogManager.finishAllTask()
            }
            15 -> {
                taskDialogManager.finishAllTask(true)
            }
            16 -> {
                // When a clear is needed, both in-memory caches and layout cache type 13 are
                // emptied and skipSpCache is set so shared-preference data is not read; otherwise
                // skipSpCache is reset to false so that data can be read again.
                if (BehaviorWallpaperUtils.isNeedClearLocalCacheForBHV()) {
                    LogUtils.d("BehaviorWallpaperUtils", "need clearWallpaperCache ")
                    BehaviorWallpaperUtils.moodcubeInnerCache.clear()
                    BehaviorWallpaperUtils.themeInnerCache.clear()
                    BehaviorWallpaperUtils.skipSpCache = true
                    LayoutCacheUtils.clearCacheByType(13)
                } else {
                    LogUtils.d("BehaviorWallpaperUtils", "not clear,can read in sp ")
                    BehaviorWallpaperUtils.skipSpCache = false
                }
            }
            17 -> {
                taskDialogManager.finishAllTask(true, null)
            }
            18 -> {
                taskDialogManager.finishAllTask(true)
            }
            19 -> {
                // The thumbnail plugin is released only on devices that support lever merge, and
                // nothing happens if the service lookup returns null.
                if (ThemeUtils.isSupportLeverMerge()) {
                    val localEditThemeManagerService =
                        RouteNavigator.getService(EditeThemeAbilityService::class.java)
                    localEditThemeManagerService?.releaseThumbPlugin(
                        ThemeApp.getInstance()
                            .applicationContext
                    )
                }
            }
            20 -> {
                // Changes permissions on the live wallpaper resource directory first and then on
                // the theme resource directory.
                ApplyThemeUtils.chmodFile(File("/data/bbkcore/bbkthemeres/LivePaper"))
                ApplyThemeUtils.chmodFile(File(ThemeConstants.DATA_THEME_RES_PATH))
            }
            21 -> {
                val themeService = RouteNavigator.getService(OfficialThemeService::class.java)
                // Both caches are replaced from the official theme service before their sizes are
                // read back for the log line, so the logged counts reflect the new lists.
                ThemeUtils.setResItems(themeService.queryResItems() as ArrayList<ResItem>)
                ThemeUtils.setLocalThemeList(themeService.getLocalGalleBex(false) as ArrayList<ResItem>)
                LogUtils.i(
                    "DatabaseChangeObserver",
                    "finish updateCache, resItems size=" + ThemeUtils.getResItems().size
                            + ", localThemeList size=" + ThemeUtils.getLocalThemeList().size
                )
            }
            22 -> {
                RelationResDatabaseHelper.chmodDataDirs()
            }
            23 -> {
                ApplyThemeUtils.chmodFile(File(OfficialResDownloadManager.getRelationResInfoTempRootPath()))
            }
            24 -> {
                VLog.i("EditModeManager", "addSyncCompleteCallback")
            }
            25 -> {
                val wallpaper3DSwitchView = Wallpaper3DPreviewManager.wallpaper3DSwitchView
                // Does nothing when no 3D switch view is registered; otherwise the fail popup is
                // shown in the preview manager's current show mode.
                wallpaper3DSwitchView?.showSwitch3DFailPop(Wallpaper3DPreviewManager.showMode)
            }
            26 -> {
                val localEditThemeManagerService = RouteNavigator.getService(
                    LocalEditThemeManagerService::class.java
                )
                // The description file path is built by appending its name to the temporary
                // edit-theme directory, and the resId of the theme item from the loader config
                // params is written into it; a null service skips the call.
                localEditThemeManagerService?.editXmlUid(
                    EditThemePaths.tempEditThemeDir + ThemeConstants.DESCRIPTION_FILE,
                    ThemeEditerLoaderConfig.params.themeItem.resId
                )
            }
            27 -> {
                val runSubTaskInfo = taskDialogManager.getCurrentRealTaskInfo()
                if (runSubTaskInfo != null) {
                    taskId = runSubTaskInfo.id
                }
                LogUtils.d(TAG2, "taskId: $taskId, onStartDownload")
                // Download start moves the dialog forward only from the generating step; in any
                // other step, or with no current subtask, nothing changes.
                if (taskId == "subtask_name_generating") {
                    taskDialogManager.startTask("subtask_name_downloading")
                }
            }

            28 -> {
                val runSubTaskInfo = taskDialogManager.getCurrentRealTaskInfo()
                if (runSubTaskInfo != null) {
                    taskId = runSubTaskInfo.id
                }
                LogUtils.d(TAG2, "taskId: $taskId, onCloudGenerating")
                // From the uploading step the waiting and generating steps are started back to
                // back, in that order, and the early return keeps the waiting check below from
                // starting generating a second time.
                if (taskId == "subtask_name_uploading") {
                    taskDialogManager.startTask("subtask_name_waiting")
                    taskDialogManager.startTask("subtask_name_generating")
                    return
                }
                if (taskId == "subtask_name_waiting") {
                    taskDialogManager.startTask("subtask_name_generating")
                }
            }
            else -> {
                // Any other code, for example 29 or -1, is handled as a cloud generation failure
                // caused by the network: a network hint toast is shown and the progress dialog is
                // dismissed with false.
                LogUtils.d(TAG2, "onGenerateFailedByNetwork")
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.footer_network_abnormal_hint_text)
                WallpaperBridge.dismissCloudMeshProgressDialog(false)
            }
        }
    }
}
