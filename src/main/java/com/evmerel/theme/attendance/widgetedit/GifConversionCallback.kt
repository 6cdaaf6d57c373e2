/*
 * Receives video-to-GIF extraction results for ImageEditDialogFragment. On finish or error it
 * cancels the fragment's processingTask and clears it, then posts the follow-up UI work through
 * the preview view.
 */
package com.evmerel.theme.attendance.widgetedit

import com.evmerel.theme.utils.ThemeLog
import extract.ExtractCallback

private const val TAG = "ImageEditDialogFragment"

class GifConversionCallback(
    private val fragment: ImageEditDialogFragment,
    private val gifPath: String,
    private val callback: ImagePathCallback
) : ExtractCallback {
    override fun onStart() {
        ThemeLog.d(TAG, "convertVideoToGif onStart, gifPath=$gifPath")
    }

    override fun onFinish() {
        ThemeLog.d(TAG, "convertVideoToGif onFinish, gifPath=$gifPath")
        fragment.processingTask?.cancel()
        fragment.processingTask = null
        // Posting through mImagePreview runs the dialog cleanup and the callback on the UI thread.
        // Only a successful finish passes gifPath on.
        fragment.mImagePreview.post {
            fragment.clearProgressDialog()
            callback.invoke(gifPath)
        }
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        ThemeLog.e(TAG, "convertVideoToGif onError errorCode=$errorCode, errorMsg=$errorMsg")
        fragment.processingTask?.cancel()
        fragment.processingTask = null
        // On error only the main button state is refreshed; the callback is never invoked.
        fragment.mImagePreview.post { fragment.updateMainButtonState() }
    }
}
