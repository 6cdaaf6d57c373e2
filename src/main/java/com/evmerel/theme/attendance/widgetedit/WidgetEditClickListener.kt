/*
 * Serves several buttons through one OnClickListener, chosen by caseIndex: 0 applies the edit, 1
 * cancels, 2 and 3 open the gallery, and any other value deletes the current image. Apply shows a
 * bottom loading dialog unless one is already showing. It then recomputes whether the engine's
 * edit items carry an editing source, stores that in hasEditingSrc, and launches handleEditApply
 * in the fragment's lifecycle scope with the click time.
 */
package com.evmerel.theme.attendance.widgetedit

import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.evmerel.theme.external.R
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.effectengine.EditableWallpaper
import com.vivo.effectengine.SeniorGestureImage
import com.vivo.effectengine.toEditItemList
import kotlinx.coroutines.launch

class WidgetEditClickListener(
    private val fragment: WidgetEditDialogFragment,
    private val caseIndex: Int,
) : View.OnClickListener {

    companion object {
        private val TAG: String = "WidgetEditDialogFragment"
    }

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                // A fast click drops the whole apply, before any dialog is shown.
                if (CommonUtils2.isFastClick()) {
                    return
                }
                // The dialog is made only for an attached, non-finishing activity, but the apply
                // below runs either way.
                if (fragment.activity != null
                    && (fragment.activity?.isFinishing != true)
                ) {
                    if (fragment.progressDialog?.isShowing != true) {
                        ThemeLog.d(TAG, "initProgressDialog start.")
                        val dialogContext = fragment.getContext()
                        val builder = VDialogBuilder(dialogContext, -1)

                        builder.setLoadingLayout(
                            0,
                            fragment.getString(R.string.applying),
                            true
                        )
                        fragment.progressDialog = builder.create()
                        fragment.progressDialog?.getWindow()?.setGravity(Gravity.BOTTOM)
                        // A failure to show is logged, and the apply still goes ahead.
                        try {
                            fragment.progressDialog?.show()
                        } catch (e: Exception) {
                            ThemeLog.e(
                                TAG,
                                "initProgressDialog: error = ",
                                e
                            )
                        }
                    }
                }
                // True when any item of the type for the current mode has a non-empty editing_src.
                // Background mode looks for EditableWallpaper and gesture mode for
                // SeniorGestureImage. Items of the other type count as length 0, and a null engine
                // or item list gives false.
                val result =
                    fragment.engineWrapper?.editItems?.toEditItemList()?.any { item ->
                        if (!fragment.isBackgroundEdit) {
                            ((item as? SeniorGestureImage)?.data?.editing_src?.length
                                ?: 0) > 0
                        } else {
                            ((item as? EditableWallpaper)?.data?.editing_src?.length
                                ?: 0) > 0
                        }
                    } ?: false
                fragment.hasEditingSrc = result
                ThemeLog.d(
                    TAG,
                    "refreshHasCustomImageFromEngine: mHasCustomImage=${fragment.hasEditingSrc}, mIsEditBackground=${fragment.isBackgroundEdit}"
                )
                // The time is taken at the click, before the coroutine starts.
                val currentTimeMillis = System.currentTimeMillis()
                fragment.lifecycleScope.launch {
                    fragment.handleEditApply(currentTimeMillis)
                }
            }

            1 -> {
                if (!CommonUtils2.isFastClick()) {
                    fragment.dismiss()
                } else {
                    ThemeLog.d(TAG, "handleEditCancel: fast click, ignored")
                }
            }

            2 -> {
                fragment.openGallery()
            }

            3 -> {
                fragment.openGallery()
            }

            else -> { // delete
                // Background delete also shows the add button again; both modes hide the edit
                // layout and commit an empty path.
                if (fragment.isBackgroundEdit) {
                    fragment.addBgButton.visibility = View.VISIBLE
                    fragment.imageEditLayout?.visibility = View.GONE
                    fragment.commitBackgroundImage("")
                } else {
                    fragment.imageEditLayout?.visibility = View.GONE
                    fragment.commitGestureImage("")
                }
            }
        }
    }
}
