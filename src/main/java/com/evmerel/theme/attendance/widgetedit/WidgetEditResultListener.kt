/*
 * Handles the gallery picker result and video converter errors for WidgetEditDialogFragment. An OK
 * result that has a URI parses the selected_media_infos extra into mediaInfo. Edit type 1 then
 * commits the image directly; other types open an ImageEditDialogFragment, whose saved image comes
 * back through WidgetImageSavedHandler. A converter error releases the converter and finishes all
 * tasks.
 */
package com.evmerel.theme.attendance.widgetedit

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.vivo.videoeditorsdk.videoeditor.VideoConverter

class WidgetEditResultListener(
    private val fragment: WidgetEditDialogFragment
) : ActivityResultCallback<ActivityResult>, VideoConverter.OnErrorListener {

    companion object {
        private val TAG: String = "WidgetEditDialogFragment"
    }

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.also {
                // An OK result without a data URI is ignored, as is any other result code.
                val uri = it.data ?: return@also
                // A missing extra becomes the text "null" through toString, and that text is
                // passed on to both json2Bean and newInstance.
                val mediaInfoJson = it.getStringExtra("selected_media_infos").toString()
                fragment.mediaInfo =
                    GsonUtil.json2Bean(mediaInfoJson, SelectedMediaInfo::class.java)
                fragment.mediaInfo?.isLivePhoto()
                if (fragment.editType == 1) {
                    fragment.copyAndCommitImage(uri);
                } else {
                    ThemeLog.d(
                        TAG,
                        "showImageEditDialog mEditName=${fragment.editItemName}"
                    )
                    // 使用抠图模块
                    val dialogFragment = ImageEditDialogFragment.newInstance(
                        uri, fragment.path,
                        fragment.editConfigPath, mediaInfoJson,
                        fragment.editItemName, false, fragment.isAcrylicImage
                    )
                    // Set before show so that the saved image reaches the widget fragment.
                    dialogFragment.setOnImageSavedListener(WidgetImageSavedHandler(fragment))
                    dialogFragment.show(fragment.childFragmentManager, "image edit")
                }


            }
        }
    }

    override fun onError(errorCode: Int) {
        ThemeLog.e(TAG, "startVideoTransCoding onError errorCode=$errorCode")
        // The converter is released before the tasks are finished.
        fragment.releaseVideoConverter()
        TaskDialogManager.finishAllTask(true)

    }

}
