/*
 * Checks and requests the sensor permission through a system permission manager.
 * hasSensorPermission queries that manager by reflection, and startSensorPermission opens its
 * per-app permission screen with an intent bound to one package.
 */
package com.evmerel.theme.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.material.ripple.n_2

class SensorPermissionHelper {

    fun startSensorPermission(context: Context, packageName: String = context.packageName) {
        val intent = startSensorPermissionIntent(context, packageName)
        context.startActivity(intent)
    }

    fun hasSensorPermission(): Boolean {
        // Devices reported as overseas skip the check and count as granted.
        if (DeviceTypeUtils.isOverseas()) {
            return true
        }
        // The class and method lookups sit outside runCatching, so a missing class or method
        // throws to the caller. Only the invocation, including the Boolean cast, falls back to
        // false.
        val kvpmClass = Class.forName("com.vivo.services.security.client.VivoPermissionManager")
        val method = kvpmClass.getMethod(
            "checkPermissionExt",
            String::class.java
        )
        // The permission name depends on whether ThemeUtils.isAndroidBaklavaOrLater() returns
        // true.
        val permission = if (ThemeUtils.isAndroidBaklavaOrLater()) {
            "com.android.permission.ACCESS_SENSOR"
        } else {
            "com.vivo.permission.CUSTOM_ACCESS_SENSOR"
        }
        return runCatching {
            method.invoke(kvpmClass.newInstance(),permission) as Boolean
        }.onFailure {
            n_2.C(it, StringBuilder("hasSensorPermission error: "), "SensorPermission")
        }.getOrDefault(false)
    }

    fun startSensorPermissionIntent(context: Context, packageName: String): Intent {
        return Intent("permission.intent.action.softPermissionDetail").apply {
            setPackage("com.vivo.permissionmanager")
            putExtra("packagename", packageName)
            putExtra("perId", 50)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as an application context.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
