/*
 * Embeds a remote keyguard preview surface into a SurfaceView by calling a content provider, then
 * schedules a delayed follow-up step for the snapshot callback. renderRemoteWallpaperView builds
 * the request with initRenderBundel and calls the provider at initRenderUri with the keyguard
 * thumb method. It passes the returned surface package to setChildSurfacePackage. The
 * surfaceRendered flag makes later calls skip the provider and go straight to afterRender. A null
 * result or any exception is reported to callback as failed, with a ScreenTypeHolder carrying the
 * screen type, and the SurfaceHolder callbacks only log.
 */
package com.evmerel.theme.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.SurfaceControlViewHost
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.widget.RemoteCaptureSurfaceView
import app.wallpaper.dispatch.DispatchRunnable
import java.io.FileDescriptor

/**
 * callback is mutable and may be null; when it is null, afterRender posts nothing and failures go
 * unreported.
 */
class RemoteWallpaperItemViewHolder(
    val surfaceView: SurfaceView,
    var callback: SnapShotCallback?
) : SurfaceHolder.Callback {

    val tag = "RemoteWallpaperItemViewHolderCallback"
    private val renderUri =
        Uri.parse("content://com.vivo.systemui.keyguard.theme.preview/current")

    private val keyguardThumbMethod = "get_keyguard_thumb_view"
    private val surfacePackageKey = "surface_package"

    /**
     * Set to true only after the provider returns a non-null bundle, and never reset here, so once
     * a surface package is attached no further provider calls are made.
     */
    private var surfaceRendered: Boolean = false

    fun renderRemoteWallpaperView(
        context: Context,
        themeWallpaperInfo: ThemeWallpaperInfoInUse?,
        keyguardInfo: String? = null,
        fd: FileDescriptor?,
        testIndex: Boolean = false
    ) {
        val remoteWallpaperCaptureView = surfaceView as? RemoteCaptureSurfaceView
        // If surfaceView is not a RemoteCaptureSurfaceView, the screen type falls back to the
        // fixed value 102.
        val screenType = remoteWallpaperCaptureView?.screenType ?: 102
        // A repeat call after success still runs afterRender, so the snapshot step can be
        // triggered again without re-rendering.
        if (surfaceRendered) {
            ThemeLog.d(tag, "renderRemoteWallpaperView: surfaceRendered")
            afterRender(screenType)
            return
        }
        ThemeLog.d(tag, "renderRemoteWallpaperView: begin")
        // Created before the try block so that both failure paths can report the screen type.
        val result = ScreenTypeHolder()
        result.screenType = screenType
        try {
            val bundle =
                initRenderBundel(
                    themeWallpaperInfo, screenType, keyguardInfo, fd
                )
            ThemeLog.d(
                tag,
                "renderRemoteWallpaperView: uri is ${initRenderUri()}, method is ${keyguardThumbMethod}, bundle is ${bundle.toShortString()}"
            )
            // Ask the keyguard preview provider for a surface package to embed
            val bundleResult =
                context.contentResolver.call(
                    initRenderUri(),
                    keyguardThumbMethod,
                    null,
                    bundle
                )

            if (bundleResult != null) {
                surfaceView.setChildSurfacePackage(
                    bundleResult.getParcelable<SurfaceControlViewHost.SurfacePackage>(
                        surfacePackageKey
                    )
                )
                ThemeLog.d(tag, "renderRemoteWallpaperView: finish")
                surfaceRendered = true
                afterRender(screenType)
            } else {
                ThemeLog.e(tag, "renderRemoteWallpaperView: result is null")
                callback?.onSnapShotResult(result, SnapShotResult.failed)
            }
        } catch (e: Exception) {
            ThemeLog.e(tag, "renderRemoteWallpaperView: ${e.message}")
            callback?.onSnapShotResult(result, SnapShotResult.failed)
        }
    }

    fun initRenderUri(): Uri {
        return renderUri
    }

    /**
     * Every put sits in one try block, so an exception stops the remaining puts and a partially
     * filled bundle is returned instead of throwing. Width and height are the view's current size,
     * which is 0 before layout.
     */
    fun initRenderBundel(
        themeWallpaperInfo: ThemeWallpaperInfoInUse?,
        screenType: Int,
        keyguardInfo: String?,
        fd: FileDescriptor?
    ): Bundle {
        val bundle = Bundle()
        try {
            bundle.putInt("width", surfaceView.width)
            bundle.putInt("height", surfaceView.height)
            bundle.putInt("display_id", 0)
            // windowToken is null while the view is not attached to a window.
            bundle.putIBinder("host_token", surfaceView.windowToken)
            bundle.putInt("screenType", screenType)
            bundle.putString(
                "themeWallpaperInfo",
                GsonUtil.bean2Json(themeWallpaperInfo) ?: ""
            )
            if (fd != null) {
                // dup gives the bundle its own descriptor, so the caller still owns and closes the
                // original fd.
                bundle.putParcelable(
                    "wall_fd",
                    ParcelFileDescriptor.dup(fd)
                )
            }

            bundle.putString(
                "keyguard_info", keyguardInfo ?: ""
            )
        } catch (e: Exception) {
            ThemeLog.e(tag, "initRenderBundel: ${e.message}")
        }
        return bundle
    }

    /**
     * Posts DispatchRunnable with the screen type, 11 and this holder on the view's queue, 150 ms
     * later, and only while a callback is set.
     */
    fun afterRender(screenType: Int) {
        if (callback != null) {
            ThemeLog.d(tag, "renderRemoteWallpaperView: begin snapshot")
            surfaceView.postDelayed(
                DispatchRunnable(screenType, 11, this),
                150
            )
        }
    }

    /**
     * Rendering is driven by explicit renderRemoteWallpaperView calls, not by these surface
     * lifecycle events.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        ThemeLog.d(tag, "RemoteWallpaperItemView surfaceCreated: ")
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        ThemeLog.d(tag, "RemoteWallpaperItemView surfaceChanged: ")
        //Do no thing
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        ThemeLog.d(tag, "RemoteWallpaperItemView surfaceDestroyed: ")
        //Do no thing
    }


}
