/*
 * Checks and opens the system permission that lets a given package draw over other apps.
 * hasOverlayPermission resolves the package's uid and asks AppOpsManager. The other two methods
 * build the same settings intent with a package: URI; one returns it and the other launches it
 * through an ActivityResultLauncher.
 */
package com.evmerel.theme.utils

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import androidx.activity.result.ActivityResultLauncher

import com.evmerel.theme.ThemeApp

object OverlayPermissionUtils {
    @JvmStatic
    fun hasOverlayPermission(packageName: String): Boolean {
        // The app's own package uses Process.myUid(). Any other package is looked up, and a failed
        // lookup returns false before any app-op check.
        val uid = if (packageName == ThemeApp.getInstance().packageName) {
            Process.myUid()
        } else {
            runCatching {
                ThemeApp.getInstance().packageManager.getApplicationInfo(packageName, 0).uid
            }.getOrNull() ?: return false
        }
        ThemeLog.i(TAG, "hasOverlayPermission packageName: $packageName, uid: $uid")
        val appOps = ThemeApp.getInstance().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Only MODE_ALLOWED counts; any other mode gives false.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, packageName) ==
                AppOpsManager.MODE_ALLOWED
    }

    @JvmStatic
    fun startOverlayPermissionIntent(context: Context, packageName: String): Intent {
        val intent = Intent("android.settings.MANAGE_APP_OVERLAY_PERMISSION",
            Uri.parse("package:$packageName"))
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    /** Opens the overlay permission page of packageName; the result comes back to launcher. */
    @JvmStatic
    fun requestOverlayPermission(launcher: ActivityResultLauncher<Intent>, packageName: String) {
        launcher.launch(Intent("android.settings.MANAGE_APP_OVERLAY_PERMISSION", Uri.parse("package:$packageName")))
    }

    private const val TAG: String = "OverlayPermissionUtils"
}
