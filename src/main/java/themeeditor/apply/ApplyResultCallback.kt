/*
 * Reacts to the progress and final result of a theme apply. onProcess maps the response's apply
 * item type to a dialog task and starts it. On success, onResponse sends local broadcasts that
 * depend on ThemeEditerApplyManager.mFrom and the item's resId, finishes all dialog tasks and logs
 * timings. On failure it marks the apply failed and clears the editing flag. Both outcomes reach
 * doAfterApply at the end.
 */
package themeeditor.apply

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.attendance.VideoCropResultAction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evmerel.theme.apply.ApplyCallback
import com.evmerel.theme.apply.Response
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog

class ApplyResultCallback(
    val context: Context?,
    val item: ThemeItem,
    val startTime: Long
) : ApplyCallback {

    override fun onProcess(response: Response) {
        val applyItemType = response.applyItemType
        // A null item type gives -1, which matches no branch below, so no task is started.
        val i = if (applyItemType == null) -1 else ApplyItemTypeSwitchMap.switchMap[applyItemType.ordinal]
        if (i == 1) {
            TaskDialogManager.startTask("5")
        } else if (i == 2) {
            TaskDialogManager.startTask("4")
        } else if (i == 3) {
            TaskDialogManager.startTask("3")
        }
    }

    override fun onResponse(response: Response) {
        ThemeLog.d(ThemeEditerApplyManager.TAG, "run: $response")
        if (response.isSuccess()) {
            val scrollTopIntent = Intent("com.evmerel.theme.ACTION_APPLY_SCROLL_TOP")
            val finishLockIntent = Intent("com.evmerel.theme.ACTION_APPLY_FINISH_LOCK")
            val finishIntent = Intent("com.evmerel.theme.ACTION_APPLY_FINISH")
            // If mFrom is 21 or the resId is "3000", scroll-top and finish are sent. Otherwise
            // only mFrom 22 or 24 send finish-lock and finish. For example, mFrom 22 with resId
            // "100" sends finish-lock then finish, while mFrom 23 sends nothing. A null context
            // sends nothing in any case.
            if (ThemeEditerApplyManager.mFrom != 21 && !TextUtils.equals(item.resId, "3000")) {
                if ((ThemeEditerApplyManager.mFrom == 22 || ThemeEditerApplyManager.mFrom == 24) && context != null) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(finishLockIntent)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent)
                }
            } else if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(scrollTopIntent)
                LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent)
            }
            try {
                // The first argument is true only once progress reaches 100. If finishing throws,
                // the apply is handled as a failure here.
                TaskDialogManager.finishAllTask(response.progress >= 100, VideoCropResultAction(3, item, context))
            } catch (e: Exception) {
                ThemeEditerApplyManager.doApplyFail()
                ThemeEditerApplyManager.doAfterApply(item)
                ThemeEditerApplyManager.setEditApplying(context, false)
            }
            val currentTimeMillis = System.currentTimeMillis()
            // The first duration is measured from the manager's applyStartTime, the second from
            // the startTime given to this callback.
            ThemeLog.d(
                ThemeEditerApplyManager.TAG,
                "user apply theme cost time = " + (currentTimeMillis - ThemeEditerApplyManager.applyStartTime) +
                    ", doReallyApply cost time = " + (currentTimeMillis - startTime)
            )
        } else {
            ThemeLog.i(ThemeEditerApplyManager.TAG, "doReallyApply fail, applyOfficialInside return is fail")
            ThemeEditerApplyManager.doApplyFail()
            ThemeEditerApplyManager.setEditApplying(context, false)
        }
        ThemeEditerApplyManager.doAfterApply(item)
    }
}
