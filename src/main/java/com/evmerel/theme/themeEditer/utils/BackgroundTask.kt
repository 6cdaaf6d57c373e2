/*
 * Runs one of several unrelated housekeeping jobs chosen by the integer passed at construction:
 * advancing or tearing down the shared TaskDialogManager state, caching device-level values in
 * MMKV, clearing old cache and temporary files, starting local resource scans and startup
 * configuration requests, or refreshing the stored NightPearl version. Each run repeats the same
 * job, and only type 10 and the else branch catch their own exceptions. MeshGenerateCallback posts
 * type 0 to the UI thread after a mesh is generated.
 */
package com.evmerel.theme.themeEditer.utils

import com.evmerel.theme.utils.StorageManagerWrapper

import android.content.pm.PackageManager
import android.os.Environment

import com.evmerel.theme.ThemeApp
import com.evmerel.theme.base.LocalScanManager
import com.evmerel.theme.eventbus.VipAreaCofigEventMessage
import com.evmerel.theme.utils.LayoutCacheUtils
import com.evmerel.theme.utils.DeviceUtils2
import com.evmerel.theme.utils.MachineLevelUtils
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.StorageCacheManager
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.vivo.nightpearl.utils.PrefsUtils
import com.vivo.wallet.pay.plugin.model.PluginUtils
import app.clock.NightPearlUtils
import app.util2.LiveTextLog
import app.eventbus.EventBusHelper
import app.resupdate.ResUpdateChecker
import app.account.BusinessAbilityHelper
import logging.ExceptionLogHelper

import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes

class BackgroundTask(val taskType: Int) : Runnable {
    override fun run() {
        val taskDialogManager = TaskDialogManager
        // Values 0 to 10 pick a job; any other value runs the else branch.
        when (taskType) {
            0 -> {
                val task = taskDialogManager.getCurrentRealTaskInfo()
                ThemeLog.d("WallpaperBridge", "taskId: ${task?.id}, onGenerateSuccess")
                // The dialog moves to the parse step only while the current task is the download
                // step; another task or none is left alone.
                if (task?.id == "subtask_name_downloading") {
                    taskDialogManager.startTask("sub_task_wallpaper_parse")
                }
            }

            1 -> {
                val machineLevel = MachineLevelUtils.getDeviceCpuLevel()
                logging.LogHelper.logValue("isLowMachine : level = ", machineLevel, "MachineLevelUtils")
                // CPU level 2 or below is stored as low-end, e.g. level 2 gives true and level 3
                // false.
                MmkvUtils.putBooleanValue(
                    "MachineLevelUtils",
                    "KEY_IS_LOW_MACHINE_HARDWARE",
                    machineLevel <= 2
                )
                MmkvUtils.putStringValue(
                    "MachineLevelUtils",
                    "KEY_BBK_MODEL_NAME",
                    DeviceUtils2.getInnerModel()
                )
            }

            2 -> {
                val dialog = taskDialogManager.dialog
                dialog?.dismiss()
                // The pending dismiss runnable is removed from the app handler so it cannot fire
                // after teardown.
                taskDialogManager.dismissRunnable?.let {
                    ThemeApp.getInstance().getHandler().removeCallbacks(it)
                    taskDialogManager.dismissRunnable = null
                }
                taskDialogManager.dialog = null
                taskDialogManager.progressManager?.stopProgress()
                taskDialogManager.progressManager = null
                taskDialogManager.progressBar = null
                taskDialogManager.progressTextView = null
                taskDialogManager.lastUpdateTime = 0L
            }

            3 -> {
                taskDialogManager.dismissProgressDialog()
            }

            4 -> {
                taskDialogManager.dismissProgressDialog()
                // Invoked after the dialog is gone and cleared right away, so a later type 4 run
                // does not call it again.
                taskDialogManager.finishCallback?.invoke()
                taskDialogManager.finishCallback = null
            }

            5 -> {
                val instance: StorageManagerWrapper = StorageManagerWrapper.getInstance()
                val file = File(LayoutCacheUtils.getGlideCachePath(ThemeApp.getInstance()))
                // 缓存超过 7 天时清理
                if (System.currentTimeMillis() - file.lastModified() > 604800000L) {
                    ThemeLog.i("wb", "clearOnlineCache")
                    ThemeUtils.deleteAllFiles(
                        File(
                            instance.getInternalOnlineCachePath(
                                -1,
                                8,
                                true
                            )
                        )
                    )
                    // Online caches for each resTypeIds entry are cleared after type 8, and the
                    // Glide cache directory, whose timestamp gates this step, goes last.
                    for (resType in LayoutCacheUtils.resTypeIds) {
                        ThemeUtils.deleteAllFiles(
                            File(
                                instance.getInternalOnlineCachePath(
                                    -1,
                                    resType,
                                    true
                                )
                            )
                        )
                    }
                    ThemeUtils.deleteAllFiles(file)
                }
            }

            6 -> {
                ThemeUtils.getSignStausInfo()
            }

            7 -> {
                // Types 7 and 9 run the same scan with the same argument.
                LocalScanManager.getInstance().startScanLocalRes(17)
            }

            8 -> {
                // Calls run in order with no catch, so an exception from one skips the rest and
                // propagates out of run().
                BusinessAbilityHelper.requestVcardListener()
                BusinessAbilityHelper.initGalveZo()
                ThemeUtils.readBasicConfigInfo()
                ThemeUtils.initCloudMeshAlgoVersion()
                EventBusHelper.getDefault().post(VipAreaCofigEventMessage())
                ResUpdateChecker.getInstance().startGetResUpdateInfoTask(null, true)
            }

            9 -> {
                LocalScanManager.getInstance().startScanLocalRes(17)
            }

            10 -> {
                val liveTextPath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString() + "/.TempDragFile/com.vivo.vtouch"
                val fileDir = File(liveTextPath)
                if (fileDir.exists()) {
                    try {
                        val currentTime = System.currentTimeMillis()
                        // listFiles() gives null if the path cannot be listed, and the !! then
                        // throws into the catch below; any exception also ends the loop, so later
                        // files are left unchecked.
                        for (file in fileDir.listFiles()!!) {
                            val createTime: BasicFileAttributes =
                                Files.readAttributes(file.toPath(), BasicFileAttributes::class.java)
                            val createTimeMs: Long = createTime.creationTime().toMillis()
                            // 24 × 60 × 60 × 1000 = 86,400,000 ms, so files created over a day ago
                            // are deleted; a false result from delete() is ignored.
                            if (currentTime - createTimeMs > 24 * 60 * 60 * 1000) {
                                file.delete()
                            }
                        }
                    } catch (e: Exception) {
                        LiveTextLog.debug("DeleteFileUtils", e.toString())
                    }
                }
            }
            else -> {
                try {
                    // getPackageInfo throws when the package is not installed, landing in the
                    // catch with sSmartAodFlag and the stored version unchanged.
                    NightPearlUtils.sSmartAodFlag = ThemeApp.getInstance()
                        .getPackageManager().getPackageInfo("com.vivo.nightpearl", PackageManager.GET_ACTIVITIES).versionCode
                    // The default 0 when nothing is stored, or any stored value that differs,
                    // resets MAX_SUBAODID to 0 before getMaxSubId runs; the current version is
                    // then stored either way.
                    if (MmkvUtils.getIntValue(
                            "NightPearl_Version",
                            0
                        ) != NightPearlUtils.sSmartAodFlag
                    ) {
                        MmkvUtils.putIntValue("MAX_SUBAODID", 0)
                        PrefsUtils.getMaxSubId(ThemeApp.getInstance())
                    }
                    MmkvUtils.putIntValue(
                        "NightPearl_Version",
                        NightPearlUtils.sSmartAodFlag
                    )
                    ThemeLog.d("e", "initClockVersion curClockVerCode =" + NightPearlUtils.sSmartAodFlag)
                } catch (e: Exception) {
                    ExceptionLogHelper.logException(e, StringBuilder("initClockVersion: "), "e")
                }
            }

        }
    }
}
