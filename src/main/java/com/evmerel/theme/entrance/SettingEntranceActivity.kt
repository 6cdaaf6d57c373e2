/*
 * Handles the JSON reply to a wallpaper-apply request through a nested callback that holds its
 * activity only weakly. onResponse reads stat and msg, and decodes result with Gson into a map of
 * ThemeItem keyed by string. It closes the shared loading dialog unless stat is -10, then branches
 * on stat. The branches show a success toast, post runnables to the UI thread, dispatch the item
 * stored under "-15", or take the live-wallpaper install path for -10. A parse failure is logged
 * and leaves stat at -1, which falls through to the failure toast.
 */
package com.evmerel.theme.entrance

import android.text.TextUtils
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.CropDispatchTask
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.utils.WeakRefHolder
import app.service.RouteNavigator
import comment.DispatchRunnable
import fillPaint.ShowDialogRunnable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class SettingEntranceActivity {
    /**
     * The activity is held through WeakRefHolder, while themeItem is held directly and passed on
     * when live wallpapers must be installed.
     */
    class CommonMethodCallback(
        activity: SettingEntranceActivity?,
        @JvmField val themeItem: ThemeItem?
    ) : WeakRefHolder<SettingEntranceActivity>(activity) {

        companion object {
            const val defaultCode = 0
        }

        override fun onResponse(response: String?) {
            // If the activity has been collected, the reply is dropped entirely and no dialog is
            // dismissed.
            ref?.get()?.let { act ->
                ThemeLog.d("SettingEntranceActivity", "onResponse response:$response")
                // A null or empty reply closes the dialog and fails at once, before any JSON
                // parsing.
                if (TextUtils.isEmpty(response)) {
                    SettingEntranceActivity.dismissCurrentDialog()
                    ToastUtils.showApplyFailedToast()
                    return
                }
                // Starts empty so a reply without result still has a map; Gson can return null,
                // for example for an empty string, hence the nullable type and the isNullOrEmpty
                // checks below.
                var wallpaperThemeMap: HashMap<String, ThemeItem>? = HashMap()
                // -1 is never matched by a branch, so a missing stat ends in the failure toast.
                var stat = -1
                // An exception keeps whatever was parsed before it, so a valid stat with a
                // malformed result keeps the stat and an empty map.
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.has("stat")) {
                        stat = jsonObject.getInt("stat")
                    }
                    var msg = ""
                    if (jsonObject.has("msg")) {
                        msg = jsonObject.getString("msg")
                    }
                    if (jsonObject.has("result")) {
                        val result = jsonObject.optString("result")
                        val returnType =
                            object : TypeToken<HashMap<String, ThemeItem>>() {
                            }.type
                        val gson = Gson()
                        wallpaperThemeMap = gson.fromJson<HashMap<String, ThemeItem>>(result, returnType)
                    }
                    ThemeLog.d("SettingEntranceActivity", "onResponse stat:$stat ;msg:$msg")
                } catch (e: Exception) {
                    ThemeLog.e("SettingEntranceActivity", "onResponse e:" + e.message)
                }
                // For -10 the branch below closes the dialog itself on its failure path and before
                // the crop task, and leaves it open only when handing off to
                // installLiveWallpapersThenApply.
                if (stat != -10) {
                    // 只有要安装的时候不关弹窗，其他任何结果都要关弹窗
                    SettingEntranceActivity.dismissCurrentDialog()
                }
                when (stat) {
                    100 -> {
                        // 提示设置成功
                        ToastUtils.showApplySuccessToast()
                    }
                    -12 -> {
                        val dialogDisplayRunnable = ShowDialogRunnable(act, 2)
                        ThemeUtils.runOnUiThread(dialogDisplayRunnable)
                    }
                    -11 -> {
                        ThemeUtils.runOnUiThread(
                            SettingEntranceTaskRunner(
                                act,
                                13
                            )
                        )
                    }
                    -15 -> {
                        if (!wallpaperThemeMap.isNullOrEmpty()) {
                            val wallpaperThemeItem =
                                wallpaperThemeMap.get((-15).toString())
                            if (wallpaperThemeItem != null) {
                                ThemeUtils.runOnUiThread(
                                    DispatchRunnable(
                                        11,
                                        act,
                                        wallpaperThemeItem
                                    )
                                )
                            } else {
                                ThemeLog.d("SettingEntranceActivity", "onResponse wallpaperThemeItem is null stat: $stat")
                                ToastUtils.showApplyFailedToast()
                            }
                        } else {
                            ToastUtils.showApplyFailedToast()
                        }
                    }
                    -10 -> {
                        //动态壁纸未安装
                        if (wallpaperThemeMap.isNullOrEmpty()) {
                            SettingEntranceActivity.dismissCurrentDialog()
                            ToastUtils.showApplyFailedToast()
                            return
                        }
                        //留存的内包提取出来
                        val liveWallpaperThemeItem: ThemeItem? =
                            wallpaperThemeMap.get(ThemeConstants.ONLINE_LIVE_PKG_NAME)
                        // Removing the extracted entry leaves only the remaining wallpapers in the
                        // map passed on below.
                        wallpaperThemeMap.remove(ThemeConstants.ONLINE_LIVE_PKG_NAME)
                        val liveWallpaperService: LiveWallpaperService? =
                            RouteNavigator.getService(LiveWallpaperService::class.java)
                        // With a stored live item, the dialog closes and a CropDispatchTask runs
                        // on the UI thread with this callback; otherwise installation starts with
                        // this callback's themeItem and the dialog stays up.
                        if (liveWallpaperThemeItem != null) {
                            SettingEntranceActivity.dismissCurrentDialog()
                            ThemeUtils.runOnUiThread(
                                CropDispatchTask(
                                    this,
                                    liveWallpaperService,
                                    liveWallpaperThemeItem,
                                    act,
                                    wallpaperThemeMap,
                                    1
                                )
                            )
                        } else {
                            SettingEntranceActivity.installLiveWallpapersThenApply(
                                act,
                                wallpaperThemeMap,
                                act,
                                themeItem
                            )
                        }
                    }
                    else -> {
                        // 提示设置失败
                        ToastUtils.showApplyFailedToast()
                    }
                }
            }
        }
    }
}
