/*
 * A Runnable that gives the crop view the video's displayed size when the surface changes,
 * swapping width and height for quarter-turn rotations. The player is read from the shared
 * reference at run time, so a null element throws.
 */
package com.evmerel.theme.crop.utils

import com.evmerel.theme.utils.LogUtils
import kotlin.jvm.internal.Ref
import app.video.VideoEditorHandler

class SurfaceChangeTask(val helper: CropVideoHelper, val videoWidth: Int, val videoHeight: Int, val playerRef: Ref.ObjectRef<VideoEditorHandler?>) : Runnable {
     override fun run(){
        val rotation = playerRef.element!!.videoRotate
        var newVideoWidth = videoWidth
        var newVideoHeight = videoHeight
        // A rotation of 90 or 270 degrees swaps the displayed width and height
        if (rotation % 180 != 0) {
            newVideoWidth = videoHeight
            newVideoHeight = videoWidth
        }
        LogUtils.i(
            "CropVideoHelper",
            "initVideoEditorHandler OnSurfaceChange videoWidth: $newVideoWidth, videoHeight: $newVideoHeight, rotation: $rotation"
        )
        // The swapped size is passed together with the raw rotation, for example 1080x1920 with
        // rotation 90 for a 1920x1080 video.
        helper.cropView.setVideoWidthHeight(newVideoWidth, newVideoHeight, rotation)
    }
}
