/*
 * Lets the user pick a SIM slot when more than one SIM card is inserted. With one card or none,
 * the callback runs at once with (false, -1). Otherwise a list dialog is shown with entries for
 * slot 0, slot 1, both and cancel, and CheckBoughtFailedListener is given the dialog and the
 * callback for item clicks.
 */
package com.evmerel.theme.crop.utils

import android.app.Activity

import com.evmerel.theme.CheckBoughtFailedListener
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import com.evmerel.theme.os.app.VivoContextListDialog
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.SimCardUtils

abstract class SimSlotUtils {
    companion object {
        fun selectSimSlot(activity: Activity, result: (Boolean, Int) -> Unit) {
            // The count is taken from the application instance, while the slot labels use the
            // activity's base context.
            if (SimCardUtils.getInsertedSimCount(ThemeApp.getInstance()) <= 1) {
                result(false, -1)
            } else {
                val data: ArrayList<String> = ArrayList()
                // Entry order is slot 0, slot 1, both, cancel; any index-based click handling
                // depends on it.
                data.add(
                    activity.getString(
                        R.string.item_telephony_sim_operator,
                        SimCardUtils.getSimSlotName(activity.baseContext, 0)
                    )
                )
                data.add(
                    activity.getString(
                        R.string.item_telephony_sim_operator,
                        SimCardUtils.getSimSlotName(activity.baseContext, 1)
                    )
                )
                data.add(activity.getString(R.string.both_setting))
                data.add(activity.getString(R.string.cancel))
                val dialog = VivoContextListDialog(activity, data)
                dialog.setTitle(activity.getString(R.string.theme_settings))
                dialog.setSolbeDor(true)
                dialog.setOnItemClickListener(CheckBoughtFailedListener(10, dialog, result))
                // If showing the dialog throws, the error is only logged, and the callback is not
                // invoked from here.
                try {
                    dialog.show()
                    dialog.adaptNightMode()
                } catch (e: Exception) {
                    LogUtils.e(
                        "SimSlotUtils",
                        "selectSimSlot exception:$e"
                    )
                }
            }
        }
    }
}
