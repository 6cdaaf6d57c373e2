/*
 * Audits the theme app's data folders and reports on them: it checks read, write and execute
 * access across a fixed set of roots, and for the domestic build it sends a once-a-day storage
 * usage event. onHandleIntent walks the existing roots breadth-first with a LinkedList queue and
 * calls checkFileAccess on each entry. Each failure goes to fileLackPermissionReport, which tries
 * a chmod and, unless the path is masked, appends an entry to the shared permissionReports array.
 * If the network is up, that array's JSON is posted only when it is non-empty and differs from the
 * copy saved in SharedPreferences. getDirsInfo and calculateDirSize build the per-folder size
 * strings for the daily event.
 */
package com.evmerel.theme.utils

import android.app.IntentService
import android.content.Intent
import android.text.TextUtils
import com.evmerel.theme.DataGather.DataReportHelper
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.FileKindFilter
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.net.NetworkUtilities
import org.json.JSONArray
import org.json.JSONObject
import wallpaper2.MiscHelpers
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

/**
 * Being an IntentService, onHandleIntent runs on a worker thread, one intent at a time, so the
 * blocking file walks and the network post stay off the main thread.
 */
class FileMonitorService : IntentService("FileMonitorService") {

    private val logTag = "FileMonitorService"
    /**
     * SharedPreferences key under which the last permission report JSON is stored; it defaults to
     * "[]" so an empty report compares equal the first time.
     */
    private val spKey = "FileMonitorValue"

    /**
     * Roots for both the permission walk and the space report; getFolderList keeps only the ones
     * that exist, in this order.
     */
    private val monitorPaths = arrayOf(
        ThemeConstants.DATA_THEME_RES_PATH,
        ThemeConstants.DATA_THEME_PATH,
        DesktopSwitchBackupAndRestoreUtil.BACKUP_SYSTEM_LOCKSCREEN,
        DesktopSwitchBackupAndRestoreUtil.BACKUP_TRIAL_LOCKSCREEN,
        DesktopSwitchBackupAndRestoreUtil.BACKUP_SYSTEM_WALLPAPER,
        DesktopSwitchBackupAndRestoreUtil.BACKUP_TRIAL_WALLPAPER,
        BackupAndRestoreHelper.officialDescBackupPath,
        BackupAndRestoreHelper.officialBackupPath,
        ThemeConstants.LAST_OFFICIAL_DATA,
        ThemeConstants.DATA_UNLOCK_ZIP_PATH,
        ThemeConstants.DATA_SCREENCLOCK_PATH,
        ThemeConstants.DATA_THEME_COLOR,
        ThemeConstants.TRYUSE_INFO_DIR,
        ThemeConstants.getDataUnlockPath(),
        ThemeConstants.DATA_BBKLOG_PATH,
        ThemeConstants.DATA_FONT_PATH,
        ThemeConstants.DATA_UNLOCK_ROOT_PATH,
        ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR,
        ThemeConstants.WALLPAPER_BG_DIR,
        ThemeConstants.VISUALIZATION_PICTURE,
        ThemeConstants.FLIP_CROP_PICTURE,
        ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR,
        ThemeConstants.DATA_THEME_RENAME_DELETE_PATH,
        "/data/bbkcore/smallscreenclock/",
        ThemeConstants.DATA_SCENE_THEME_PATH
    )

    /**
     * Folders whose sizes are listed in the daily event but are not added to totalSpaceSize.
     */
    private val themeDataPaths = arrayOf(
        ThemeConstants.DATA_THEME_PATH + ".dwd" + "/c/o/m/b/b/k/t/h/e/m/e",
        ThemeConstants.DATA_THEME_PATH + ".dwd" + "/c/o/m/b/b/k/t/h/e/m/e" + "/L2/apk_res",
        ThemeConstants.DATA_THEME_RES_PATH + "novoland",
        ThemeConstants.DATA_THEME_RES_PATH + "LivePaper" + "/0",
    )

    /**
     * Shared-storage folders whose sizes are listed in the event and added to the total.
     */
    private val externalPaths = arrayOf(
        "/storage/emulated/0/.dwd/c/o/m/b/b/k/t/h/e/m/e",
        "/storage/emulated/0/Download/i Theme",
        "/storage/emulated/0/.solbedor"
    )

    /**
     * Matched as substrings: any reported path that contains one of these, including everything
     * beneath it, is logged as masked instead of reported.
     */
    private val excludePaths = arrayOf(
        "/data/bbkcore/unlock/sounds",
        "/data/bbkcore/unlock/.EngineTypeface",
        "/data/bbkcore/screenclock/screenclock/.DS_Store",
        "/data/bbkcore/screenclock/screenclock/1080",
        "/data/bbkcore/screenclock/screenclock/1440",
        "/data/bbkcore/screenclock/screenclock/manifest.xml",
        "/data/bbkcore/theme/.dwd/.cash.json",
        ThemeConstants.DATA_FONT_PATH + "fonts.xml",
        ThemeConstants.DATA_LINK_FONT_PATH
    )

    /**
     * Each entry must match the whole path, and the unescaped dots match any character. For
     * example "/data/bbkcore/unlock/12/sounds/a.ogg" matches the first pattern.
     */
    private val excludePatterns = arrayOf(
        "/data/bbkcore/unlock/[0-9]+/sounds.*",
        "/data/bbkcore/unlock/[0-9]+/.EngineTypeface",
        "/data/bbkcore/theme/[0-9]+/.dwd/.cash.json",
        "/data/bbkcore/screenclock/[0-9]+/screenclock/1080.*",
        "/data/bbkcore/screenclock/[0-9]+/screenclock/1440.*",
        "/data/bbkcore/screenclock/[0-9]+/screenclock/manifest.xml",
        "/data/bbkcore/screenclock/[0-9]+/screenclock/.DS_Store",
    )

    /** 检查文件读写 */
    private fun checkFileAccess(file: File): Boolean {
        val canRead = file.canRead()
        val canWrite = file.canWrite()
        val canExecute = file.canExecute()

        val result: Boolean

        // A directory also needs execute permission so it can be entered and its entries reached;
        // a plain file only needs read and write.
        if (file.isDirectory) {
            result = canRead && canWrite && canExecute
        } else {
            result = canRead && canWrite
        }
        // Each failure both reports the path and, through the caller, stops the walk below a
        // non-theme directory.
        if (!result) {
            val path: String = file.path
            fileLackPermissionReport(path)
        }
        return result
    }

    /**
     * Logs one node and recurses into it, indenting two spaces per depth level. The try covers a
     * single node, so an error skips only that node's subtree.
     */
    private fun scanDirectory(directory: File, depth: Int) {

        // 获取缩进空格字符串
        val indent = "  ".repeat(depth)

        try {
            val ownerInfo = ThemeFileUtils.getFileOwnerInfoFromPath(this, directory.absolutePath)


            // 显示基本信息
            val fileType = if (directory.isDirectory) "Directory" else "File"
            val readable = if (directory.canRead()) "Readable" else "Not readable"
            val writable = if (directory.canWrite()) "Writable" else "Not writable"


            ThemeLog.d(logTag, "$indent[$fileType] ${directory.name}")
            ThemeLog.d(logTag, "$indent  Path: ${directory.absolutePath}")
            ThemeLog.d(logTag, "$indent  Permissions: $readable | $writable")
            ThemeLog.d(logTag, "$indent  Owner: ${ownerInfo.ownerPackageName}")

            // 如果是目录，递归扫描子内容
            if (directory.isDirectory) {
                // listFiles returns null when the folder cannot be listed, and then nothing below
                // it is logged.
                directory.listFiles()?.forEach { subFile ->
                    scanDirectory(subFile, depth + 1)
                }
            }

        } catch (e: Exception) {
            ThemeLog.e(logTag, "$indent Failed to scan file/directory: ${directory.absolutePath}", e)
        }
    }

    /**
     * Sums file lengths recursively; null, missing or non-directory input gives 0, so a plain file
     * passed in directly counts as 0.
     */
    fun calculateDirSize(dir: File?): Long {
        var size: Long = 0
        if (dir != null && dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    // Thread.interrupted also clears the flag, and this level then returns -1 in
                    // place of its partial sum.
                    if (Thread.interrupted()) {
                        ThemeLog.d(logTag, "计算任务被中断")
                        return -1
                    }
                    size += if (file.isFile) file.length() else this.calculateDirSize(file)
                }
            }
        }
        return size
    }

    /** 封装缺失权限汇总 */
    private val permissionReports = JSONArray()
    /**
     * Records one permission failure as {path, owner, chmodByVivoDaemon}. The last field holds
     * "true" or "false" for whether the path is readable and writable after the chmod attempt. The
     * chmod runs even for masked paths; only the appending to permissionReports is skipped.
     */
    fun fileLackPermissionReport(path: String) {
        val owner = ThemeFileUtils.getFileOwnerInfoFromPath(this, path)
        val jsonObj = JSONObject()
        jsonObj.put("path", path) // 缺少权限的路径
        jsonObj.put("owner", "${owner.ownerPackageName}") // 路径属主

        RunScriptUtils.chmodByVivoDaemon(path)
        jsonObj.put(
            "chmodByVivoDaemon",
            (File(path).let { it.canRead() && it.canWrite() }).toString()
        )

        val maskPath = excludePaths.firstOrNull { path.contains(it) }
        val maskPattern = excludePatterns.firstOrNull { it.toRegex().matches(path) }
        if (maskPath == null && maskPattern == null) {
            permissionReports.put(jsonObj)
        } else {
            ThemeLog.w(logTag, "mask path : $path")
        }
    }

    /**
     * Uses 1024-based units with two decimals, in the default locale's number format: 500 gives
     * "500 B", 1536 gives "1.50 KB", 2097152 gives "2.00 MB".
     */
    fun formatSize(bytes: Long): String {
        return when {
            bytes >= 1024 * 1024 -> String.format("%.2f MB", bytes / (1024.0 * 1024.0))
            bytes >= 1024 -> String.format("%.2f KB", bytes / 1024.0)
            else -> "$bytes B"
        }
    }

    /**
     * Builds one "path:size|child:size|…" string per existing directory and returns them with the
     * summed child sizes in KB.
     */
    fun getDirsInfo(fileList: LinkedList<File>): Pair<ArrayList<String>, Long> {
        val dirsInfoList = ArrayList<String>()
        var totalSize: Long = 0

        for (dir in fileList) {
            // Missing paths and plain files produce no entry.
            if (!dir.exists() || !dir.isDirectory) continue
            var dirsInfo = dir.absolutePath + ":" + this.formatSize(this.calculateDirSize(dir)) + "|"
            try {
                // FileKindFilter(5) picks which children are measured; the parent's own size in
                // the string is the full recursive size.
                val children = dir.listFiles(FileKindFilter(5)) ?: emptyArray()
                // A directory with no matching children is left out of the list altogether, even
                // though its own size was already computed.
                if (children.isEmpty()) continue
                for (child in children) {
                    val childSize = this.calculateDirSize(child)
                    // Zero-size children, and the -1 an interrupted count returns, are left out of
                    // both the string and the total.
                    if (childSize < 1) continue
                    dirsInfo = dirsInfo + child.name + ":" + this.formatSize(childSize) + "|"
                    totalSize += childSize
                }
            } catch (e: Exception) {
                ThemeLog.e(logTag, "getDirsInfo error: ", e)
            }
            dirsInfoList.add(dirsInfo)

        }

        // Converts bytes to KB and truncates, so 3000 bytes gives 2.
        totalSize = (1.0f * totalSize / 1024).toLong()

        return Pair(dirsInfoList, totalSize)
    }

    /**
     * Offers only the monitored paths that exist, keeping the array's order.
     */
    fun getFolderList(): LinkedList<File> {
        val dirList = LinkedList<File>()
        for (filePath in monitorPaths) {
            if (MiscHelpers.fileExists(filePath)) {
                dirList.offer(File(filePath))
            }
        }
        return dirList
    }


    /**
     * Debug dump of every node under rootPath; it returns early, logging an error, when the root
     * is missing or is not a directory.
     */
    fun logDirectoryPermissions(rootPath: String) {
        val rootDir = File(rootPath)

        ThemeLog.d(logTag, "==================== Start scanning directory permissions ====================")
        ThemeLog.d(logTag, "Scan directory: $rootPath")

        // 检查根目录是否存在
        if (!rootDir.exists()) {
            MiscHelpers.logError("Directory does not exist: ", rootPath, logTag)
            return
        }

        // 检查是否是目录
        if (!rootDir.isDirectory) {
            MiscHelpers.logError("Path is not a directory: ", rootPath, logTag)
            return
        }

        scanDirectory(rootDir, 0)

        ThemeLog.d(logTag, "==================== Scan completed ====================")
    }

    override fun onHandleIntent(intent: Intent?) {
        ThemeLog.d(logTag, "FileMonitorService start.")

        val dirList = getFolderList()
        // The extra recursive dump runs only on the domestic build, on one project, when the theme
        // .dwd folder exists but lacks any of read, write or execute.
        if (!DeviceTypeUtils.isOverseas() && DeviceUtils2.isProjectPD2238()) {
            val dirStr = ThemeConstants.DATA_THEME_PATH + "/.dwd/c/o/m/b/b/k/t/h/e/m/e/"
            val dirFile = File(dirStr)
            if (dirFile.exists() && !(dirFile.canRead() && dirFile.canWrite() && dirFile.canExecute())) {
                logDirectoryPermissions("/data/bbkcore/theme/.dwd/")
            }
        }

        // Breadth-first walk: each polled directory's children are queued behind the remaining
        // roots.
        while (!dirList.isEmpty()) {
            val dir = dirList.poll()
            if (dir.isDirectory) {
                // 主题数据目录无论权限是否正常都继续向下扫描
                if (!dir.path.contains("${ThemeConstants.DATA_THEME_PATH}")) {
                    val isValid = this.checkFileAccess(dir)
                    if (isValid) {
                        val list = dir.listFiles()
                        if (list != null && list.isNotEmpty()) {
                            list.forEach { dirList.offer(it) }
                        }
                    }
                } else {
                    this.checkFileAccess(dir)
                    val list = dir.listFiles()
                    if (list != null && list.isNotEmpty()) {
                        list.forEach { dirList.offer(it) }
                    }
                }
            } else {
                this.checkFileAccess(dir)
            }
        }

        // Returning here skips both the space event and the permission post, and the stored
        // permission JSON keeps its old value.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.e(logTag, "FileMonitorService not network.")
            return
        }

        // 国内版, 数据收集上报并校验
        if (!DeviceTypeUtils.isOverseas()) {
            // 每日上报一次
            val currentDate = ThemeUtils.getCurrentDate(System.currentTimeMillis())
            val reportLastTime = MmkvUtils.getStringValue("space_last_report_date", "")
            // The stored date gates the event to once per calendar day as formatted by
            // getCurrentDate; any other string, including the empty default, lets it run.
            if (!TextUtils.equals(currentDate, reportLastTime)) {
                val dirs = getFolderList()
                val externalFolder = LinkedList<File>()
                for (externalPath in externalPaths) {
                    if (MiscHelpers.fileExists(externalPath)) {
                        externalFolder.offer(File(externalPath))
                    }
                }

                val reportData = HashMap<String, String>()
                val rlts = ArrayList<String>()

                // 内部路径占用空间 + 外部文件占用空间
                val (outerInfo, totalOuterSize) = getDirsInfo(dirs)
                rlts.addAll(outerInfo)
                val (externalInfo, totalExternalSize) = getDirsInfo(externalFolder)
                rlts.addAll(externalInfo)
                // Both totals are already in KB, so the sum is in KB too.
                var totalSpaceSize = totalOuterSize + totalExternalSize

                // 内部随机文件夹占用的空间
                val themeDir = LinkedList<File>()
                for (themeDataPath in themeDataPaths) {
                    if (themeDataPath.isNotEmpty() && MiscHelpers.fileExists(themeDataPath)) {
                        themeDir.offer(File(themeDataPath))
                    }
                }
                // The size part is discarded, so these folders appear in "dirs" but not in
                // totalSpaceSize.
                val (themeInfoList, _) = getDirsInfo(themeDir)
                rlts.addAll(themeInfoList)

                // 计算包名私有目录的存储空间占用
                ThemeApp.getInstance().dataDir.absolutePath?.takeIf { MiscHelpers.fileExists(it) }?.let { path ->
                    val dir = LinkedList<File>().apply { offer(File(path)) }
                    val (info, privateAppStorageSize) = getDirsInfo(dir)
                    rlts.addAll(info)
                    totalSpaceSize += privateAppStorageSize
                }

                // ArrayList.toString joins the entries as "[a, b, …]".
                reportData["dirs"] = rlts.toString()
                val sb = StringBuilder("")
                // Each label is followed by the value getCurrentUseId returns for the code passed
                // beside it.
                sb.append("THEME" + ":" + ThemeUtils.getCurrentUseId(1))
                sb.append(",FONT" + ":" + ThemeUtils.getCurrentUseId(4))
                sb.append(",UNLOCK" + ":" + ThemeUtils.getCurrentUseId(5))
                sb.append(",CLOCK" + ":" + ThemeUtils.getCurrentUseId(7))
                sb.append(",INPUT_SKIN" + ":" + ThemeUtils.getCurrentUseId(12))
                sb.append(",BAI_DU_INPUT_SKIN" + ":" + ThemeUtils.getCurrentUseId(17))
                sb.append(",WIDGET" + ":" + ThemeUtils.getCurrentUseId(16))
                sb.append(",ICONS: " + ThemeUtils.getCurrentUseId(18))
                // These two keys go into the companion map shared through getMLocalResInfo, not
                // the local reportData. Its HashMap.toString form, "{k=v, …}" in no fixed order,
                // becomes the localRes value.
                FileMonitorService.reportData["curUseRes"] = sb.toString()
                FileMonitorService.reportData["totalSize"] = totalSpaceSize.toString()
                val localRes = FileMonitorService.reportData.toString()
                reportData["localRes"] = localRes

                ThemeLog.d(logTag, "reportDirsSpace dirs ${rlts}")
                ThemeLog.d(logTag, "reportDirsSpace localRes ${localRes}")


                DataReportHelper.onSingleDelayEvent(
                    ID_LOCALRES_SCAN,
                    "0",
                    reportData
                )

                // 更新上报时间戳
                MmkvUtils.putStringValue("space_last_report_date", currentDate)
            } else {
                ThemeLog.d(logTag, "last report time=$reportLastTime, no repeat")
            }
        }

        // 判断数据上报并校验
        val localRecordPermission = SharedPrefUtils.getStringSPValue(spKey, "[]")

        MiscHelpers.logDebugConcat("sp value is ", localRecordPermission, logTag)

        // Comparing the JSON text means a report with the same entries in a different order still
        // counts as changed and is re-sent.
        if (!TextUtils.equals(permissionReports.toString(), localRecordPermission)) {
            // An empty report is not posted, but the save below still runs, so the stored value
            // goes back to "[]" once all failures clear.
            if (!TextUtils.equals(permissionReports.toString(), "[]")) {

                val reportRawData = permissionReports.toString()
                ThemeLog.httpe(logTag, "permission wrong , repoStr : $reportRawData")

                // The report string goes into the request built by getFileLackPermissionReport,
                // and the response is only decrypted for the log.
                val response =
                    NetworkUtilities.doPost(ThemeUriUtils.getInstance().getFileLackPermissionReport(reportRawData))
                ThemeLog.httpe(
                    logTag,
                    "permission wrong , responseData : ${
                        ThemeUriUtils.getInstance().decryptSeckeysdkResponse(response)
                    }"
                )
            }
            SharedPrefUtils.putStringSPValue(spKey, permissionReports.toString())

        }

        ThemeLog.d(logTag, "FileMonitorService finish.")

    }


    companion object {
        // 本地资源空间统计的上报事件 ID
        private const val ID_LOCALRES_SCAN = "64|10030"
        /**
         * One map for the whole process, shared by every service instance and any caller of
         * getMLocalResInfo; each daily run overwrites its curUseRes and totalSize keys.
         */
        private val reportData = HashMap<String, String>()

        /** Returns the companion map itself, so changes made through it are seen here. */
        fun getMLocalResInfo(): HashMap<String, String> = reportData
    }
}
