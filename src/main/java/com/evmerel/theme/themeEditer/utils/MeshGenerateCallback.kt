/*
 * Turns mesh generation events into UI-thread work: each callback posts a runnable chosen by an
 * integer code, and success also hands the mesh file to editor callback 104 through
 * WallpaperBridge. The class keeps no state beyond the activity reference, which only
 * onStartGenerate uses.
 */
package com.evmerel.theme.themeEditer.utils

import com.android.systemui.plugins.IEditorCallback
import com.evmerel.theme.FileOperationRunnable
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.presenter.TempFileCleanupTask
import com.evmerel.theme.apply.WallpaperWaitRunnable
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.vivo.effectengine.daltetra.callback.IGenerateMeshCallback
import wallpaper2.WallpaperTaskRunnable

import java.lang.ref.WeakReference

class MeshGenerateCallback(val activityRef: WeakReference<*>) : IGenerateMeshCallback {

    override fun onGenerateSuccess(meshFilePath: String) {
        // BackgroundTask type 0 moves the task dialog from the download step to the parse step.
        ThemeUtils.runOnUiThread(BackgroundTask(0))
        val processManager = ProcessCommunicationManager.getInstance(ThemeApp.getInstance())
        // If no callback is registered under 104, the 3D state change is skipped.
        val editorCallback = processManager.getEditerCallbacks()[104] as IEditorCallback?
        editorCallback?.let {
            WallpaperBridge.toChangeWallpaper3DState(it, true, meshFilePath)
        }
    }

    override fun onGenerateFailed(errorMsg: String) {
        ThemeUtils.runOnUiThread(FileOperationRunnable(errorMsg, 10))
    }

    override fun onGenerateFailedByNetwork() {
        ThemeUtils.runOnUiThread(WallpaperTaskRunnable(29))
    }

    override fun onWaitingForGeneration(queuePosition: Int) {
        ThemeUtils.runOnUiThread(WallpaperWaitRunnable(queuePosition, 2))
    }

    override fun onCloudGenerating() {
        ThemeUtils.runOnUiThread(WallpaperTaskRunnable(28))
    }

    override fun onStartDownload() {
        ThemeUtils.runOnUiThread(WallpaperTaskRunnable(27))
    }

    override fun onUploadSuccess() {
        val task = TaskDialogManager.getCurrentRealTaskInfo()
        ThemeLog.d("WallpaperBridge", "taskId: ${task?.id}, onUploadSuccess")
    }

    override fun onStartGenerate() {
        ThemeUtils.runOnUiThread(TempFileCleanupTask(activityRef, 3))
    }
}
