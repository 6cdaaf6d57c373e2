/*
 * Parses the given video URI string and resolves it into gallery data through ThemeUtils, with the
 * activity as context.
 */
package com.evmerel.theme.crop

import android.net.Uri
import com.evmerel.theme.common.GalleryDataInfo
import com.evmerel.theme.utils.ThemeUtils

class ExtractUriInfoCoroutine(
    private val activity: LivePhotoCropActivity,
    private val videoUri: String
) {
    suspend fun run(): GalleryDataInfo {
        return ThemeUtils.getGalleryInfoFromUri(activity, Uri.parse(videoUri))
    }
}
