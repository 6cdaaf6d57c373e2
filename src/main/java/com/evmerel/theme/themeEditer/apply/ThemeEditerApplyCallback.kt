/*
 * ApplyCallback for applying an edited theme. It turns the apply service's responses into local
 * broadcasts, task dialog progress, a success toast and the closing of the editor activity. The
 * branches read shared static state on ThemeEditerApplyManager: mFrom (the apply source code),
 * applyResInfo and applyStartTime. On success, broadcasts go out first and isApplying is cleared.
 * TaskDialogManager.finishAllTask is then called, with a block that shows the toast and schedules
 * the activity to finish. Failure, or an exception from finishAllTask, goes to
 * applyInner.doApplyFail. doAfterApply runs at the end of every response.
 */
package com.evmerel.theme.themeEditer.apply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyCallback
import com.evmerel.theme.apply.Response
import com.evmerel.theme.apply.constants.ApplyItemTypeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.TaskDialogManager
import themeeditor.apply.ThemeEditerApplyManager
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ToastUtils

/**
 * The context only gets UI updates when it is a ThemeEditerActivity. startTime marks when the real
 * apply began and is used only for the cost log.
 */
class ThemeEditerApplyCallback(
    val themeItem: ThemeItem,
    val context: Context?,
    val applyInner: ThemeEditerApplyManager,
    val startTime: Long
) : ApplyCallback {
    override fun onResponse(response: Response) {
        LogUtils.d(ThemeEditerApplyManager.TAG, "run: $response")
        if (response.isSuccess) {
            val scrollTopIntent = Intent("com.evmerel.theme.ACTION_APPLY_SCROLL_TOP")
            val finishLockIntent = Intent("com.evmerel.theme.ACTION_APPLY_FINISH_LOCK")
            val finishIntent = Intent("com.evmerel.theme.ACTION_APPLY_FINISH")
            // The source picks the broadcasts. mFrom 21, or resId "3000", sends scroll-top then
            // finish. mFrom 22 or 24 sends finish-lock then finish. For example, mFrom 24 sends
            // finish-lock and finish, while mFrom 8 sends nothing.
            if (ThemeEditerApplyManager.mFrom == 21 || TextUtils.equals(
                    themeItem.getResId(),
                    "3000"
                )
            ) {
                LocalBroadcastManager.getInstance(context!!)
                    .sendBroadcast(scrollTopIntent)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(finishIntent)
            } else if (ThemeEditerApplyManager.mFrom == 22 || ThemeEditerApplyManager.mFrom == 24) {
                LocalBroadcastManager.getInstance(context!!)
                    .sendBroadcast(finishLockIntent)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(finishIntent)
            }
            // isApplying is cleared on the UI thread right away, and cleared again in the delayed
            // finish below.
            val editerActivity = if (context is ThemeEditerActivity) context else null
            editerActivity?.runOnUiThread { editerActivity.isApplying = false }
            try {
                // finishAllTask is given whether progress reached 100, and a block holding the
                // toast and the delayed finish.
                TaskDialogManager.finishAllTask(response.progress >= 100) {
                    // 弹出保存成功Toast
                    if (ThemeEditerApplyManager.applyResInfo != null && (ThemeEditerApplyManager.applyResInfo!!.category == 2
                                || ThemeEditerApplyManager.applyResInfo!!.category == 9
                                || ThemeEditerApplyManager.applyResInfo!!.category == 13)
                    ) {
                        // For categories 2, 9 and 13, the toast shows only for mFrom 22, 8, 21 or
                        // 27, or for resId "3000". For example, category 9 applied with mFrom 24
                        // shows no toast. Other categories, or a null applyResInfo, always get the
                        // toast.
                        if ((ThemeEditerApplyManager.mFrom == 22
                                    || ThemeEditerApplyManager.mFrom == 8
                                    || ThemeEditerApplyManager.mFrom == 21
                                    || ThemeEditerApplyManager.mFrom == 27
                                    || TextUtils.equals(themeItem.getResId(), "3000"))
                        ) {
                            ToastUtils.showApplySuccessToast()
                        }

                    } else {
                        ToastUtils.showApplySuccessToast()
                    }
                    // After 300 ms on the app handler, a ThemeEditerActivity context is given
                    // RESULT_OK, its isApplying is cleared, and it is finished on its UI thread.
                    // Any other context is left open.
                    val handler: Handler = ThemeApp.getInstance().getHandler()
                    handler.postDelayed({
                        if (context is ThemeEditerActivity) {
                            context.runOnUiThread {
                                context.setResult(Activity.RESULT_OK)
                                context.isApplying = false
                                ActivityWindowUtils.finishActivity(context, false)
                            }
                        }
                    }, 300)
                }
            } catch (e: Exception) {
                // An exception while finishing the tasks is handled like a failed apply.
                applyInner.doApplyFail()
                ThemeEditerApplyManager.doAfterApply(themeItem)
            }
            // Two costs are logged: from the user's apply start (applyStartTime), and from when
            // this callback's real apply began (startTime).
            val endTime = System.currentTimeMillis()
            LogUtils.d(
                ThemeEditerApplyManager.TAG,
                "user apply theme cost time = " + (endTime - ThemeEditerApplyManager.applyStartTime) + ", doReallyApply cost time = " + (endTime - startTime)
            )
        } else {
            LogUtils.i(
                ThemeEditerApplyManager.TAG,
                "doReallyApply fail, applyOfficialInside return is fail"
            )
            applyInner.doApplyFail()
        }
        // Runs for successful and failed responses alike.
        ThemeEditerApplyManager.doAfterApply(themeItem)
    }

    override fun onProcess(response: Response) {
        // Clock, unlock style and template wallpaper start tasks "5", "4" and "3". Other item types
        // start no task.
        when (response.applyItemType) {
            ApplyItemTypeConstants.ALL_CLOCK_APPLY -> TaskDialogManager.startTask("5")
            ApplyItemTypeConstants.ALL_UNLOCK_APPLY ->
                TaskDialogManager.startTask("4")
            ApplyItemTypeConstants.EDITOR_THEME_TEMPLE_WALLPAPER_APPLY -> TaskDialogManager.startTask("3")
            else -> {

            }
        }
    }
}
