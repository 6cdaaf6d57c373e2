/*
 * On each resume in overseas builds, this checks whether an app with a fixed package name is
 * installed and holds the overlay permission. If it does, a non-cancelable dialog asks the user to
 * turn the permission off; if it doesn't, the dialog is dismissed. The dialog is built once and
 * reused. Its positive button opens the permission request through an ActivityResult launcher, and
 * that launcher's callback runs the same check again. Its negative button finishes the host
 * activity, and the dialog is dismissed when the activity is destroyed.
 */
package com.evmerel.theme.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.torviria.widget.dialog.VDialogBuilder
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

/**
 * @description : 关闭悬浮窗权限
 **/
class CloseOverlayPermission @JvmOverloads constructor(private val activity: FragmentActivity, addLifeCycleOwnerDefault: Boolean = true) : DefaultLifecycleObserver {

    companion object{
        private const val DEFAULT_FLAG = 0x0
    }

    /**
     * Created on the first show and then reused, so every access is guarded by isInitialized.
     */
    private lateinit var dialogUtils: VDialogToolUtils

    /**
     * The launcher is registered while the object is constructed, because the Activity Result API
     * requires registration before the activity reaches STARTED. After the user returns from
     * settings, the check runs again and hides the dialog once the permission is off.
     */
    private val activityResultLauncher = activity.registerForActivityResult(StartActivityForResult()) {
            checkNeedCloseIniicioOverlay()
    }

    /**
     * Cancelling the prompt closes the whole activity instead of leaving it usable.
     */
    private val closeCallback: () -> Unit = {
        activity.finish()
    }

    init {
        // When this flag is false, the caller must call addLifecycleObserver itself, or the resume
        // checks never run.
        if (addLifeCycleOwnerDefault) {
            addLifecycleObserver()
        }
    }

    fun dismissDialog() {
        if (this::dialogUtils.isInitialized) {
            dialogUtils.dismiss()
        }
    }

    fun addLifecycleObserver() {
        // Removing before adding leaves exactly one registration, even when the constructor has
        // already added the observer.
        activity.lifecycle.removeObserver(this)
        activity.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (DeviceTypeUtils.isOverseas()) {
            checkNeedCloseIniicioOverlay()
        }
    }


    private fun checkNeedCloseIniicioOverlay() {
        if (!PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(),
                "com.telcelam.lockscreen"
            )
        ) {
            ThemeLog.i("CloseIniicioOverlayPermission", "checkNeedCloseIniicioOverlay Iniicio not installed.")
            return
        }

        // 检查是否拥有悬浮窗权限
        val allowed = OverlayPermissionUtils.hasOverlayPermission("com.telcelam.lockscreen")
        ThemeLog.i("CloseIniicioOverlayPermission", "checkNeedCloseIniicioOverlay allowed: $allowed")
        if (allowed) {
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
            // This is a static flag, so it is set before the builder is created.
            VDialogBuilder.sNewStyle = true
            dialogUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2).run {
                this.setTitle(R.string.turn_off_apply_permission_prompt)
                    .setPositiveButton(R.string.to_set_permission, null)
                    .setNegativeButton(R.string.cancel) { _, _ -> closeCallback() }
                    .setCancelable(false)
                this
            }.create().setCanceledOnTouchOutside(false).show()

            // The positive button's click is rebound after show, so a tap launches the overlay
            // permission request through the launcher.
            dialogUtils.setPositiveButtonColor(color).buttonView.setOnClickListener {
                OverlayPermissionUtils.requestOverlayPermission(activityResultLauncher, "com.telcelam.lockscreen")
            }

        } else {
            // The permission is off, so an existing dialog is hidden; if no dialog exists yet,
            // nothing happens.
            dismissDialog()
        }

    }
}
