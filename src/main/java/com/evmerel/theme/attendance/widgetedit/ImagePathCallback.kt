/*
 * Handles callbacks for an image-edit fragment, choosing the behaviour by case number. Case 0
 * treats the value as a file path, saves it through the fragment and closes the dialog when a file
 * name comes back. Other cases refresh the preview from the fragment's source path. Every path
 * returns Unit.
 */
package com.evmerel.theme.attendance.widgetedit

import android.graphics.Bitmap
import android.net.Uri
import com.evmerel.theme.utils.ThemeLog
import callbacks.BooleanCallback
import java.io.File

class ImagePathCallback(
    private val fragment: ImageEditDialogFragment,
    private val caseId: Int
) : BooleanCallback {

    override fun invoke(value: Any?): Any {
        when (caseId) {
            0 -> {
                // The path is stored on the fragment before saving, so the failure log below
                // reports the same path.
                val gifPath = value as String
                fragment.editImagePath = gifPath
                val uri = Uri.fromFile(File(gifPath))
                val savedFileName = fragment.handleImageSave(uri)
                // Only a non-null, non-empty saved name notifies the listener and dismisses;
                // otherwise the dialog stays open.
                if (!savedFileName.isNullOrEmpty()) {
                    fragment.onImageSavedListener?.onImageSaved(savedFileName)
                    fragment.dismiss()
                } else {
                    ThemeLog.e(
                        "ImageEditDialogFragment",
                        "handleAddButtonClick: getEngineCommitFileName failed, editImagePath=" + fragment.editImagePath
                    )
                }
                return Unit
            }
            else -> {
                val bitmap = value as Bitmap
                val wallpaperPath = fragment.sourcePath
                // With no source path, nothing is shown and the callback returns early.
                if (wallpaperPath == null) {
                    return Unit
                }
                fragment.showImagePreview(wallpaperPath)
                return Unit
            }
        }
    }
}
