/*
 * A SurfaceView that hands remote wallpaper rendering to a RemoteWallpaperItemViewHolder. The
 * first render call registers that holder as this view's SurfaceHolder callback. Later calls only
 * copy the new holder's callback into the registered one. Rendering runs immediately if the view
 * is laid out with no layout pending. Otherwise it waits for the next layout change. release
 * unregisters the stored holder callback.
 */
package com.evmerel.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.RemoteWallpaperItemViewHolder
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import java.io.FileDescriptor

class RemoteCaptureSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SurfaceView(context, attrs) {
    val TAG: String = "RemoteCaptureSurfaceView"

    var screenType: Int = 102
    var mHolderCallback: RemoteWallpaperItemViewHolder? = null

    fun render(
        themeWallpaperInfoInUse: ThemeWallpaperInfoInUse,
        keyguardInfo: String?,
        wallFd: FileDescriptor?,
        callback: RemoteWallpaperItemViewHolder?
    ) {
        // Only the first non-null holder is ever added to the SurfaceHolder. Repeated calls swap
        // its inner callback instead of adding duplicates.
        if (mHolderCallback == null) {
            mHolderCallback = callback
            this.holder.addCallback(callback)
        } else {
            mHolderCallback?.callback = callback?.callback
        }
        // Measured sizes are valid only after layout, so rendering is delayed until layout has
        // finished.
        if (isLaidOut && !isLayoutRequested) {
            run {
                LogUtils.debug(
                    TAG,
                    "render: after render " + getMeasuredWidth() + "/" + getMeasuredHeight()
                )
                // Rendering uses the callback argument of this call, not the stored
                // mHolderCallback.
                callback?.renderRemoteWallpaperView(
                    context,
                    themeWallpaperInfoInUse,
                    keyguardInfo,
                    wallFd
                )
            }
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so each deferred render fires once even
                    // if layout changes again.
                    v.removeOnLayoutChangeListener(this)
                    LogUtils.debug(
                        TAG,
                        "render: after render " + getMeasuredWidth() + "/" + getMeasuredHeight()
                    )
                    callback?.renderRemoteWallpaperView(
                        context,
                        themeWallpaperInfoInUse,
                        keyguardInfo,
                        wallFd
                    )
                }
            })
        }
    }


    /**
     * Removes the holder callback registered by the first render. Nothing is removed if render was
     * never called.
     */
    fun release() {
        if (this.holder != null) {
            if (mHolderCallback != null) {
                this.holder.removeCallback(mHolderCallback)
            }
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }
}
