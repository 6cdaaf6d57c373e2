/*
 * Adds a suppressed exception. It calls Throwable.addSuppressed directly unless the SDK version is
 * known and below KITKAT, where the base class handles it.
 */
package app.util3

import android.os.Build
import app.platform.SuppressionBase

abstract class SuppressionSafeThrowable : SuppressionBase() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkVersion = SdkVersionHolder.sdkVersion
        if (sdkVersion != null && sdkVersion < Build.VERSION_CODES.KITKAT) {
            super.addSuppressed(cause, exception)
            return
        }
        cause.addSuppressed(exception)
    }
}
