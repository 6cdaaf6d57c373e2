/*
 * Runs one of three deferred UI actions, chosen by a case number, with four untyped captured
 * values cast to the types that case expects. Case 0 hands a decoded bitmap to an image-edit
 * fragment. Case 1 checks network and sensor permission before starting 3D mask generation on a
 * background scheduler, with results delivered on the main thread. Any other case resets four
 * Compose state holders to their defaults. Pairing a case number with the wrong captured values
 * fails with a ClassCastException when invoke runs, not at construction.
 */
package com.evmerel.theme.attendance.widgetedit

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.aiwallpaper.AIMask3dApi
import com.evmerel.theme.themeEditer.bean.Mask3DCacheResult
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.Mask3DModeCallback
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.SensorPermissionDialog
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.vipexchange.ui.ExchangeStatus
import app.callback.ActionCallback
import callbacks.BooleanCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.schedulers.SchedulerConstants
import java.lang.ref.WeakReference

/**
 * The captured slots have no fixed meaning; each branch of invoke gives them their own types and
 * order, so callers must fill them to match caseId.
 */
class DeferredAction(
    private val captured0: Any?,
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val caseId: Int
) : ActionCallback {

    // caseId selects which captured action runs
    override fun invoke() {
        when (caseId) {
            0 -> {
                // Case 0 expects the fragment, a possibly null decoded bitmap, the source URI used
                // only for logging, and an optional listener.
                val fragment = captured0 as ImageEditDialogFragment
                val bitmap = captured1 as Bitmap?
                val sourceUri = captured2 as Uri?
                val onBitmapLoaded = captured3 as BooleanCallback?
                if (!fragment.isAdded) {
                    return
                }
                // A null bitmap means decoding failed; it is only logged, and the listener is not
                // called.
                if (bitmap == null) {
                    ThemeLog.e(
                        "ImageEditDialogFragment",
                        "decodeBitmapAndUpdateRect: decodeBitmapFromUri failed, uri=$sourceUri"
                    )
                    return
                }
                // The bitmap is stored on the fragment before the listener runs, so the listener
                // already sees the new preview.
                fragment.previewBitmap = bitmap
                ThemeLog.d(
                    "ImageEditDialogFragment",
                    "decodeBitmapAndUpdateRect: decoded, size=${bitmap.getWidth()}x${bitmap.getHeight()}"
                )
                onBitmapLoaded?.invoke(bitmap)
                // Posting to the preview view queues the rect update on the UI thread instead of
                // running it inside this call.
                fragment.mImagePreview.post { fragment.updateBitmapRect(bitmap) }
            }
            1 -> {
                val contextRef = captured0 as WeakReference<Context>
                val result = captured1 as Mask3DCacheResult
                val onEnd = captured2 as (() -> Unit)?
                val onStart = captured3 as (() -> Unit)?
                ThemeLog.d(
                    "WallpaperBridge",
                    "on3DModeChange: HAS INTERNET"
                )
                // With no network, the network settings are opened and the branch ends; neither
                // onStart nor onEnd is called, and a failure to open settings is only logged.
                if (NetworkUtilities.isNetworkNotConnected()) {
                    try {
                        CommonUtils2.gotoNetworkSetting(ThemeApp.getInstance())
                    } catch (e: Exception) {
                        ThemeLog.e("WallpaperBridge", "gotoNetworkSetting error: ", e)
                    }
                    return
                }
                // Without sensor permission, the request dialog appears only if the weakly held
                // context is still alive and is a ThemeEditerActivity; the branch ends either way.
                if (!SensorPermissionDialog.Companion.hasSensorPermission()) {
                    val context = contextRef.get()
                    if (context != null && (context is ThemeEditerActivity)) {
                        context.showRequestSensorPermissionDialog()
                    }
                    return
                }
                ThemeLog.d(
                    "WallpaperBridge",
                    "currentWallpaperResId:" + result.wallpaperResId
                )
                val wallpaperPath = EditThemeFileUtils2.getCurrentWallpaperPath()
                // TextUtils.isEmpty also covers a null path; onEnd runs and a failure toast shows,
                // but onStart never does.
                if (TextUtils.isEmpty(wallpaperPath)) {
                    ThemeLog.d(
                        "WallpaperBridge",
                        "wallpaperPath is empty, ignore"
                    )
                    onEnd?.invoke()
                    ToastUtils.showToast(
                        ThemeApp.getInstance(),
                        R.string.mask_3d_create_failed_alert
                    )
                    return
                }
                // Each generation request takes a new number from the shared counter, and both
                // subscribers receive that same number.
                val seq = WallpaperBridge.activityDestroyCount.incrementAndGet()
                // Generation runs on the background scheduler; the first callback receives the
                // emitted result and the second receives any error, both on the main thread.
                Observable.fromCallable {
                    AIMask3dApi.startGenerateMask3D(result.maskPath, result.maskPath3d, wallpaperPath)
                }
                    .subscribeOn(SchedulerConstants.BACKGROUND).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Mask3DModeCallback(seq, wallpaperPath, onEnd, 0),
                        Mask3DModeCallback(seq, wallpaperPath, onEnd, 1)
                    )
                // onStart runs only once the request has been subscribed.
                onStart?.invoke()
                ThemeLog.d("WallpaperBridge", "on3DModeChange: startGenerateMesk3D")
            }
            else -> {
                // Any caseId other than 0 or 1 lands here, and all four values must be Compose
                // state holders.
                val previousExpanded = captured0 as MutableState<Boolean>
                val previousStoreId = captured1 as MutableState<String>
                val previousAddon = captured2 as MutableState<ExchangeStatus>
                val itemListState = captured3 as MutableIntState
                previousExpanded.value = false
                previousStoreId.value = ""
                previousAddon.value = ExchangeStatus.NONE
                itemListState.intValue = 0
            }
        }
    }
}
