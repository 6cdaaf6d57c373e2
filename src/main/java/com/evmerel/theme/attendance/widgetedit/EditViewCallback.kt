/*
 * Handles edit-view events for ImageEditDialogFragment. Only the cutout event changes the
 * fragment; the other handlers just log their argument or do nothing.
 */
package com.evmerel.theme.attendance.widgetedit

import com.evmerel.theme.external.R
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ToastUtils

private const val TAG = "ImageEditDialogFragment"

class EditViewCallback(private val fragment: ImageEditDialogFragment) {
    fun onWordDataPrepared() {

    }

    /**
     * When isShow is true, all TaskDialogManager tasks are finished and a success toast is shown.
     * requireContext throws if the fragment is no longer attached. In both cases the fragment's
     * cutout view state follows isShow, and the cutout button is enabled only while the cutout is
     * hidden.
     */
    fun cutoutVisible(isShow: Boolean) {
        ThemeLog.i(TAG, "cutoutVisible isShow = $isShow")
        if (isShow) {
            TaskDialogManager.finishAllTask()
            ToastUtils.showToast(fragment.requireContext(), fragment.getString(R.string.cutout_success))
        }
        fragment.updateCutoutViewState(isShow)
        fragment.cutoutButton.setEnabled(!isShow)
    }

    fun selectViewChange(isShow: Boolean) {
        ThemeLog.i(TAG, "selectViewChange isShow = $isShow")
    }

    fun mantleviewChange(isShow: Int) {
        ThemeLog.i(TAG, "mantleviewChange isShow = $isShow")
    }

    fun liveButtonClick(isSelect: Boolean) {
        ThemeLog.i(TAG, "liveButtonChange click isSelect = $isSelect")
    }

    fun liveButtonChange(isShow: Int) {
        ThemeLog.i(TAG, "liveButtonChange isShow = $isShow")
    }
}
