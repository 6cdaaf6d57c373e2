/*
 * Runs one deferred operation against a stored target when invoked, with an integer code fixed at
 * construction choosing both the target's expected type and the work done. The caller gets the
 * branch's value as Any?: a new adapter, a looked-up view, an observer, or Unit for the
 * side-effect branches. The target type is only checked by the cast at invoke time, so a target
 * that does not match its code throws ClassCastException there.
 */
package com.evmerel.theme.aigc.utils

import androidx.activity.o_2
import androidx.compose.runtime.MutableState
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.theme.attendance.widgetedit.ImageEditDialogFragment
import com.evmerel.theme.edit.EditModeActivity
import com.evmerel.theme.richui.R
import com.evmerel.theme.themeEditer.view.preview.ThemeImageView
import com.evmerel.theme.utils.OverlayPermissionObserver
import com.evmerel.theme.widget.taskprogressbar.SmoothTaskProgressManager
import app.callback.ActionCallback
import app.threading.VWorkerManager
import app.util2.LiveTextLog
import com.vivo.livetextsdk.presenter.ProcessPresenter
import app.util2.ToastTask
import app.attendance2.AudioListAdapter
import app.attendance2.PresetAudioViewHolder

/**
 * Deferred action on [target]; [actionType] selects what is done.
 */
class AigcLazyAction(
    private val actionType: Int,
    private val target: Any
) : ActionCallback {
    override fun invoke(): Any? {
        return when (actionType) {
            // A new adapter is built around the holder on every call, and that adapter is the
            // return value.
            1 -> AudioListAdapter(target as PresetAudioViewHolder)
            2 -> {
                val editDialog = target as ImageEditDialogFragment
                // A missing bitmap id is sent as an empty string, so the cancel is not skipped.
                val bitmapId = editDialog.photoPresenter.getBitmapId() ?: ""
                LiveTextLog.debug("ProcessPresenter", "cancel bitmapId=$bitmapId  requestType=8")
                val client = ProcessPresenter.instance?.client
                // If either the presenter instance or its client is null, the background cancel is
                // skipped, but the cutout state is still reset below.
                if (client != null) {
                    // The 8 here matches the requestType printed in the log line above.
                    VWorkerManager.executeInBackground(o_2(client, bitmapId, 8, 16))
                }
                editDialog.resetCutoutState()
                // The explicit Unit makes this branch return Unit rather than the value of
                // resetCutoutState.
                Unit
            }

            // The returned view is null if the activity's current layout has no view with this id.
            3 -> (target as EditModeActivity).findViewById<ViewPager2>(R.id.edit_viewpager)
            4 -> ThemeImageView.createFollowDataObserver(target as ThemeImageView)
            5 -> (target as OverlayPermissionObserver).activity.finish()
            6 -> {
                // Because of erasure, the cast only checks for MutableState, so a state holding
                // another type is not rejected at this point.
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<String>).value = ""
            }
            7 -> (target as SmoothTaskProgressManager).onTimerTick()
            else -> {
                // The fallback treats the target as the message text, so any non-String target
                // throws here; the toast is posted to the main thread rather than shown inline.
                VWorkerManager.postOnMainThread(ToastTask(target as String, 0))
                Unit
            }
        }
    }

}
