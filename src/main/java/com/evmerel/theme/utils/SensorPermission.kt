/*
 * Shows a reused, non-cancelable dialog asking the user to turn on the sensor permission. The
 * positive button opens a settings screen through SensorUtils, and the negative button runs
 * closeCallback. Nothing here is tied to a lifecycle, so the caller decides when to call
 * showDialog and dismissDialog.
 */
package com.evmerel.theme.utils

import androidx.fragment.app.FragmentActivity
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.torviria.widget.dialog.VDialogBuilder

class SensorPermission(private val activity: FragmentActivity) {

    companion object

    private lateinit var dialogUtils: VDialogToolUtils

    /**
     * The default does nothing. The dialog's cancel lambda reads this property at click time, so
     * assigning it even after the dialog is built still takes effect.
     */
    var closeCallback = {}

    fun dismissDialog() {
        if (this::dialogUtils.isInitialized) {
            dialogUtils.dismiss()
        }
    }

    /**
     * The first call builds and shows the dialog; later calls only re-show the same instance if it
     * is hidden.
     */
    fun showDialog() {
        if (this::dialogUtils.isInitialized) {
            if (!dialogUtils.isShowing) {
                dialogUtils.show()
            }
            return
        }

        val color = ThemeIconUtils.getOS4SysColor(
            7, 6,
            ThemeApp.getInstance().getColor(R.color.setting_network_color)
        )
        VDialogBuilder.sNewStyle = true
        dialogUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2).run {
            this.setTitle(R.string.turn_on_sensor_permission_prompt)
                .setPositiveButton(R.string.to_set_permission, null)
                .setNegativeButton(R.string.cancel) { _, _ -> closeCallback() }
                .setCancelable(false)
            this
        }.create().setCanceledOnTouchOutside(false).show()

        // This replaces the button's click handling after show, so a tap opens the settings
        // screen.
        dialogUtils.setPositiveButtonColor(color).buttonView.setOnClickListener {
            SensorUtils.startPowerSettingActivity(activity)
        }
    }
}
