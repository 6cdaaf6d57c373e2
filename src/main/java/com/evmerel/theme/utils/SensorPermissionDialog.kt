/*
 * Shows a prompt asking the user to turn on the sensor permission; it cannot be cancelled by back
 * or by an outside touch. The dialog is built on the first showDialog call and reused afterwards.
 * The negative and positive buttons are handled by DialogClickHandler and ThemeClickListener,
 * which receive this instance. The companion forwards permission checks to one shared
 * SensorPermissionHelper.
 */
package com.evmerel.theme.utils

import androidx.fragment.app.FragmentActivity
import app.callback.ActionCallback
import com.evmerel.theme.DialogClickHandler
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.ThemeClickListener
import com.evmerel.theme.crop.CropDependencyFactory
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.torviria.widget.dialog.VDialogBuilder

class SensorPermissionDialog(val activity: FragmentActivity) {

    private var dialogUtils: VDialogToolUtils? = null

    var closeCallback: ActionCallback = CropDependencyFactory(13)

    fun dismissDialog() {
        dialogUtils?.dismiss()
    }

    fun showDialog() {
        // An already built dialog is reshown if hidden, and the return exits showDialog so that no
        // second dialog is built.
        dialogUtils?.apply {
            if (!isShowing) {
                show()
            }
            return
        }
        val mainColor = ThemeIconUtils.getOS4SysColor(7,
            6, ThemeApp.getInstance().getColor(R.color.setting_network_color))
        // Static builder flag set before building, so it also stays set for later builders.
        VDialogBuilder.sNewStyle = true
        VDialogToolUtils.newInstance()
            .buildVigourDialogBuilder(true, activity, -2)
            .setTitle(R.string.turn_on_sensor_permission_prompt)
            .setPositiveButton(R.string.to_set_permission, null)
            .setNegativeButton(R.string.cancel, DialogClickHandler(8, this))
            .setCancelable(false)
            .create()
            .setCanceledOnTouchOutside(false)
            .show().also {
                // Storing the result of show() lets dismissDialog and later showDialog calls act
                // on this same dialog.
                dialogUtils = it
            }.setPositiveButtonColor(mainColor).apply {
                // The positive button was given a null listener. Its clicks are handled by this
                // listener on buttonView of the colored result.
                buttonView.setOnClickListener(ThemeClickListener(21, this@SensorPermissionDialog))
            }
    }

    companion object {
        val companion = SensorPermissionHelper()

        fun hasSensorPermission(): Boolean = companion.hasSensorPermission()
    }
}
