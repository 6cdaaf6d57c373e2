/*
 * Resolves the selected media's main URI into gallery data through ThemeUtils, with the activity
 * as context.
 */
package com.evmerel.theme.crop

import android.net.Uri
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.common.GalleryDataInfo
import com.evmerel.theme.utils.ThemeUtils

class ExtractDataInfoCoroutine(
    private val activity: LivePhotoCropActivity,
    private val mediaInfo: SelectedMediaInfo
) {
    suspend fun run(): GalleryDataInfo {
        // The main URI must be set, because a null value throws at the !! operator.
        return ThemeUtils.getGalleryInfoFromUri(activity, Uri.parse(mediaInfo.mainUri!!))
    }
}
