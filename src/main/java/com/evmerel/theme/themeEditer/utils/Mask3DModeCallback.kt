package com.evmerel.theme.themeEditer.utils

import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ToastUtils
import io.reactivex.functions.Consumer

/**
 * End of one 3D mask generation run of [WallpaperBridge]: kind 0 receives the result code (0 is
 * success), any other kind the error. A run whose number is no longer the bridge's latest (the
 * editor was closed or a newer run started) is ignored. Otherwise [onEnd] runs, and a generated
 * mask turns the 3D mode on for the editor's callback (104), while a failure is told to the user.
 */
class Mask3DModeCallback(
    private val seq: Int,
    private val wallpaperPath: String?,
    private val onEnd: (() -> Unit)?,
    private val kind: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        ThemeLog.d("WallpaperBridge", "startGenerateMesk3D end: seq=$seq value=$value path=$wallpaperPath")
        if (seq != WallpaperBridge.activityDestroyCount.get()) {
            return
        }
        onEnd?.invoke()
        if (kind == 0 && value == 0) {
            val callback = ProcessCommunicationManager.getInstance(ThemeApp.getInstance()).editerCallbacks.get(104)
            WallpaperBridge.toChangeWallpaper3DState(callback, true, null)
        } else {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.mask_3d_create_failed_alert)
        }
    }
}
