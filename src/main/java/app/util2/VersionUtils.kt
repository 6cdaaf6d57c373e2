/*
 * Reads the ROM version from FtBuild and the SDK level from Build, and answers threshold checks
 * whose limits depend on isOverseas: overseas builds compare against 6 or 7, others against 14, 15
 * or 16.
 */
package app.util2

import android.os.Build
import android.os.FtBuild

object VersionUtils {

    const val DEFAULT_VALUE = 0

    fun getRomVersion(): Float {
        val romVersion = FtBuild.getRomVersion()
        LiveTextLog.debug("v", "romVersion: $romVersion")
        return romVersion
    }

    fun isAndroidQOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * Reads a public static field of android.view.View by name through reflection; a missing field
     * or any failure logs and returns null.
     */
    fun getViewFieldValue(key: String): Any? {
        try {
            val viewClass = Class.forName("android.view.View")
            val viewField = viewClass.getField(key)
            val value = viewField[null]
            return value
        } catch (e: Exception) {
            LiveTextLog.debug("v", "getFiledValueFromView $key = $e")
            return null
        }
    }

    fun isRomAtLeast7(): Boolean {
        return LiveTextUtils2.isOverseas() && getRomVersion() >= 7.0
    }

    fun isRomAtLeast6(): Boolean {
        return LiveTextUtils2.isOverseas() && getRomVersion() >= 6.0
    }

    /**
     * Overseas builds pass from 7.0 and others from 16.0, so a version of 7.5 passes only
     * overseas.
     */
    fun isRomAtLeast16(): Boolean {
        return LiveTextUtils2.isOverseas() && getRomVersion() >= 7.0 ||
                !LiveTextUtils2.isOverseas() && getRomVersion() >= 16.0
    }

    fun isRomAtLeast15(): Boolean {
        return !LiveTextUtils2.isOverseas() && getRomVersion() >= 15.0
    }

    fun isRomAtLeast14(): Boolean {
        return !LiveTextUtils2.isOverseas() && getRomVersion() >= 14.0
    }
}
