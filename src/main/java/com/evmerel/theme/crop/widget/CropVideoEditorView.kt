package com.evmerel.theme.crop.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.evmerel.theme.utils.ThemeLog
import com.vivo.videoeditorsdk.videoeditor.VideoEditorView

/**
 * Crop editor for a video: the video view at the bottom, its cover image above it until playback
 * shows frames, and the crop area of BaseCropEditorView on top.
 */
class CropVideoEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCropEditorView(context, attrs, defStyleAttr) {

    val videoView: VideoEditorView = VideoEditorView(context, attrs)

    private val coverView = ImageView(context)

    private val videoProcessor = CropVideoEditorViewProcessor(videoView)

    override val processor: AbstractCropView
        get() = videoProcessor

    // 按下时回调 true，抬起或取消时回调 false
    var touchEventCallback: ((Boolean) -> Unit)? = null

    val videoWidth: Int
        get() = videoProcessor.originSourceWidth

    val videoHeight: Int
        get() = videoProcessor.originSourceHeight

    /**
     * The frame the video view shows now, or null before it has drawn one.
     */
    val currentCropVideoBitmap: Bitmap?
        get() = runCatching { videoView.bitmap }.getOrNull()

    init {
        val videoParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        videoParams.gravity = Gravity.CENTER
        addView(videoView, 0, videoParams)
        val coverParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        coverParams.gravity = Gravity.CENTER
        coverView.scaleType = ImageView.ScaleType.CENTER_CROP
        coverView.visibility = GONE
        addView(coverView, 1, coverParams)
    }

    fun setVideoWidthHeight(videoWidth: Int, videoHeight: Int) {
        videoProcessor.setSourceWidthHeight(videoWidth, videoHeight)
    }

    /**
     * The cover shows over the video while set; null removes it.
     */
    fun setCoverBitmap(bitmap: Bitmap?) {
        ThemeLog.i(TAG, "setCoverBitmap: ${bitmap?.let { "${it.width} x ${it.height}" }}")
        coverView.setImageBitmap(bitmap)
        coverView.visibility = if (bitmap == null) GONE else VISIBLE
    }

    /**
     * The listener runs when the user starts to move or scale the video in the crop area.
     */
    fun setOnCropListener(listener: (() -> Unit)?) {
        videoProcessor.onCropListener = if (listener == null) null else object : CropViewLoadListener {
            override fun onStartDrag() {
                listener()
            }

            override fun onStartScale() {
                listener()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> touchEventCallback?.invoke(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchEventCallback?.invoke(false)
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        private const val TAG = "CropVideoEditorView"
    }
}
