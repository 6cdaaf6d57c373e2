/*
 * Hosts a full-size, initially hidden CropImageView as the bottom child of the base crop editor,
 * and uses that view's processor as its own. Crop rectangles from the base class are forwarded to
 * the processor. A first bitmap can be kept as a copy, which the save and restore methods carry in
 * a Bundle and feed back through setImageviewWidthHeight. Touch down and release are reported
 * through touchEventCallback.
 */
package com.evmerel.theme.crop.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import androidx.profileinstaller.c_2
import logging.LogUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils

class CropImageviewEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCropEditorView(context, attrs, defStyleAttr) {

    companion object {
        const val defaultFlag = 0
    }

    val imageView = CropImageView(context, attrs)

    // Keeps a copy of the first bitmap for saving and restoring the state.
    var cacheSourceBitmap = true
    var needLoadBitmap = true
    var sourceBitmap: Bitmap? = null
    var touchEventCallback: ((Boolean) -> Unit)? = null

    override val processor: CropImageEditorProcessor get() = imageView.processor

    init {
        ThemeUtils.setNightMode(imageView, defaultFlag)
        imageView.visibility = View.INVISIBLE
        val src = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        src.gravity = Gravity.CENTER
        // Index 0 places the image beneath any other children, so they draw over it.
        addView(imageView, 0, src)
        debug()
    }

    /**
     * Reports true on the first touch and false on release or cancel; the event is always passed
     * on unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchEventCallback?.invoke(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchEventCallback?.invoke(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun applyCropRect(rectF: RectF, animate: Boolean, notifyListener: Boolean) {
        super.applyCropRect(rectF, animate, notifyListener)
        if (notifyListener) {
            // A size mismatch with the processor means layout has not caught up, so the rect is
            // applied later through the image view's message queue instead of now.
            if (viewWidth != processor.getViewWidth() || viewHeight != processor.getViewHeight()) {
                // 还没有完成布局
                imageView.post { processor.setCropAreaRectF(rectF) }
            } else {
                processor.setCropAreaRectF(rectF)
            }
        }
    }

    fun getCurrentCropImageBitmap(): Bitmap? {
        return try {
            // drawToBitmap throws if the view is not laid out yet; in that case the exception is
            // logged and null is returned.
            imageView.drawToBitmap()
        } catch (e: Exception) {
            LogUtils.logException(e, StringBuilder("getCurrentCropImageBitmap: "), "CropImageEditorView")
            null
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        ThemeLog.i("CropImageEditorView", "saveInstanceState: bitmap: ${sourceBitmap?.width} x ${sourceBitmap?.height}," +
                "size: ${sourceBitmap?.allocationByteCount}")
        // With no cached bitmap the key is left unset, and restore then skips the bitmap step.
        sourceBitmap?.let { bitmap ->
            outState.putBinder("CropImageEditorView_KEY_SOURCE_BITMAP", BitmapBinder(bitmap))
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle, keepRect: Boolean, keepScale: Boolean, keepState: Boolean) {
        super.restoreInstanceState(savedInstanceState, keepRect, keepScale, keepState)
        // The safe cast yields null when the key is missing or holds another binder type.
        val bitmapBinder = savedInstanceState.getBinder("CropImageEditorView_KEY_SOURCE_BITMAP") as? BitmapBinder
        bitmapBinder?.let { binder ->
            binder.bitmap.let { bitmap ->
                ThemeLog.i("CropImageEditorView", "restoreInstanceState: bitmap: ${bitmap.width} x ${bitmap.height}," +
                        "size: ${bitmap.allocationByteCount}")
                // This goes through the caching path, so while caching is on and a bitmap was
                // already loaded, the restored one is not shown.
                setImageviewWidthHeight(bitmap)
            }
        }
    }

    // 首次加载时保存一份位图副本，用于状态保存与恢复
    fun setImageviewWidthHeight(bitmap: Bitmap) {
        // With caching on, only the first call copies and shows a bitmap; later calls return
        // before touching the image view. With caching off, every call just shows the bitmap.
        if (cacheSourceBitmap) {
            c_2.v(StringBuilder("setImageviewWidthHeight mIsNeedLoadBitmap:"), needLoadBitmap, "CropImageEditorView")
            if (!needLoadBitmap) {
                ThemeLog.d("CropImageEditorView", "setImageviewWidthHeight has loaded return")
                return
            } else {
                needLoadBitmap = false
                // Makes a mutable ARGB_8888 copy, so the saved state does not depend on the
                // caller's bitmap.
                sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            }
        }
        imageView.setImageBitmap(bitmap)
    }

    fun setOnCropListener(listener: CropViewLoadListener?) {
        processor.onCropListener = listener
    }

    fun setScrollScreen(scrollScreen: Boolean) {
        processor.setScrollScreen(scrollScreen, true)
    }

}
