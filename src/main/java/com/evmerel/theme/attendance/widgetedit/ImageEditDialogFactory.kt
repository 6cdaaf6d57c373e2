/*
 * Builds an ImageEditDialogFragment and attaches its inputs as an arguments bundle under fixed
 * string keys, which must match the keys used when the arguments are read back.
 */
package com.evmerel.theme.attendance.widgetedit

import android.net.Uri
import android.os.Bundle

open class ImageEditDialogFactory {

    fun newInstance(
        sourceUri: Uri?,
        sourcePath: String?,
        engineEditRootPath: String?,
        selectedMediaInfoStr: String?,
        editName: String?,
        livePhotoSupportsVideo: Boolean,
        isAcrylicImage: Boolean
    ): ImageEditDialogFragment {
        val fragment = ImageEditDialogFragment()
        val args = Bundle()
        // A null sourceUri is stored as the text "null", because Kotlin's toString on a null
        // reference returns that string.
        args.putString("arg_uri", sourceUri.toString())
        args.putString("arg_path", sourcePath)
        args.putString("arg_edit_root_path", engineEditRootPath)
        args.putString("selectedMediaInfoStr", selectedMediaInfoStr)
        args.putString("edit_name", editName)
        args.putBoolean("live_photo_supports_video", livePhotoSupportsVideo)
        args.putBoolean("isAcrylicImage", isAcrylicImage)
        fragment.setArguments(args)
        return fragment
    }
}
