/*
 * A lifecycle observer bound to a `FragmentActivity`. On each resume, on overseas devices where a
 * specific lock-screen package is installed, it checks whether that package holds overlay
 * permission. If the permission is held, it shows a non-cancelable dialog asking the user to turn
 * it off; if not, it dismisses that dialog. The dialog is built once and kept in dialogUtils,
 * later resumes only show it again, and onDestroy dismisses it. Button clicks go to
 * `DialogClickHandler` and `ThemeClickListener`, each given this observer.
 */
package com.evmerel.theme.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.evmerel.theme.DialogClickHandler
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.ThemeClickListener
import com.evmerel.theme.aigc.utils.AigcLazyAction
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

/**
 * With withLifecycle false, the resume checks run only after the caller calls
 * addLifecycleObserver.
 */
class OverlayPermissionObserver @JvmOverloads constructor(
    val activity: FragmentActivity,
    withLifecycle: Boolean = true
) : DefaultLifecycleObserver {

    companion object {
        const val INITIAL_FLAG: Int = 0
    }

    /**
     * Uninitialized until the first dialog is built; every use is guarded by an isInitialized
     * check.
     */
    lateinit var dialogUtils: VDialogToolUtils

    /**
     * `registerForActivityResult` runs as part of construction, and the AndroidX library requires
     * it before the activity reaches STARTED, so the observer must be created early.
     */
    val permissionLauncher = activity.registerForActivityResult(StartActivityForResult()) {
    }

    val lazyAction = AigcLazyAction(5, this)

    init {
        if (withLifecycle) {
            addLifecycleObserver()
        }
    }

    fun addLifecycleObserver() {
        activity.lifecycle.apply {
            // Removing before adding keeps the observer registered only once, so repeated calls do
            // not duplicate callbacks.
            removeObserver(this@OverlayPermissionObserver)
            addObserver(this@OverlayPermissionObserver)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dockBubbleDialogCheckStop()
    }

    fun dockBubbleDialogCheckStop() {
        if (::dialogUtils.isInitialized) {
            dialogUtils.dismiss()
        }
    }

    private fun dockBubbleDialogCheckAndStart() {
        // On non-overseas devices nothing happens, and an already shown dialog is left as is.
        if (!DeviceTypeUtils.isOverseas()) return
        if (!PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), "com.telcelam.lockscreen")) {
            ThemeLog.i(
                "CloseIniicioOverlayPermission",
                "checkNeedCloseIniicioOverlay Iniicio not installed."
            )
            return
        }
        val allowed = OverlayPermissionUtils.hasOverlayPermission("com.telcelam.lockscreen")
        ThemeLog.i(
            "CloseIniicioOverlayPermission",
            "checkNeedCloseIniicioOverlay allowed: $allowed"
        )
        if (!allowed) {
            // When the permission is not held, any existing dialog is dismissed.
            dockBubbleDialogCheckStop()
        } else {
            // The existing dialog is reused and only shown again if hidden; it is never rebuilt.
            if (::dialogUtils.isInitialized) {
                if (!dialogUtils.isShowing()) {
                    dialogUtils.show()
                }
                return
            }
            val btnColor: Int = ThemeApp.getInstance().getColor(R.color.setting_network_color)
            var colorOS4 = ThemeIconUtils.getOS4SysColor(7, 6, btnColor)
            // Sets a static builder flag before building, which also affects dialogs built later
            // elsewhere.
            com.torviria.widget.dialog.VDialogBuilder.sNewStyle = true
            dialogUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(
                true,
                activity,
                -2
            ).setTitle(R.string.turn_off_apply_permission_prompt).setPositiveButton(
                R.string.to_set_permission,
                null
            ).setNegativeButton(
                R.string.cancel, DialogClickHandler(7, this@OverlayPermissionObserver)
            ).setCancelable(false).create().setCanceledOnTouchOutside(false).show()
            // The positive button was built with a null listener, so its click handling is
            // attached here after show.
            dialogUtils.setPositiveButtonColor(colorOS4).buttonView.setOnClickListener(
                ThemeClickListener(
                    20,
                    this@OverlayPermissionObserver
                )
            )
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        dockBubbleDialogCheckAndStart()
    }
}
