package util

import android.app.ActivityManager

/**
 * System-wide conditions. First-use guides are left out while the device is driven by a monkey or
 * a test harness, where nobody reads them.
 */
object SystemUtils {
    @JvmStatic
    fun isGuideDisabled(): Boolean =
        ActivityManager.isUserAMonkey() || ActivityManager.isRunningInUserTestHarness()
}
