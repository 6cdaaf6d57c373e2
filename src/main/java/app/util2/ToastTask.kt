package app.util2

import android.text.TextUtils
import android.widget.Toast
import app.callback.ActionCallback
import app.config5.LiveTextEnvironment

/**
 * Toast state lives in shared fields on LiveTextUtils, so every ToastTask replaces the toast of
 * any other.
 */
class ToastTask(val message: String, val duration: Int) : ActionCallback {
    override fun invoke(): Any {
        val now = System.currentTimeMillis()
        if (LiveTextUtils.sToast == null) {
            // No toast yet: create and show one
            LiveTextUtils.sToast = Toast.makeText(
                LiveTextEnvironment.application!!, message, duration)
            LiveTextUtils.sToast?.show()
            LiveTextUtils.sLastTimestamp = now
        } else {
            // The previous toast is always cancelled and replaced, whatever the text.
            LiveTextUtils.sToast?.cancel()
            LiveTextUtils.sToast = Toast.makeText(
                LiveTextEnvironment.application!!, message, duration)
            if (TextUtils.equals(message, LiveTextUtils.sCachedText)) {
                // The new toast shows only if the interval is longer than the specified duration
                if (now - LiveTextUtils.sLastTimestamp > duration) {
                    LiveTextUtils.sToast?.show()
                    LiveTextUtils.sLastTimestamp = now
                }
            } else {
                // Different text: remember it and show the toast with the new text
                LiveTextUtils.sCachedText = message
                LiveTextUtils.sToast?.setText(message)
                LiveTextUtils.sToast?.show()
                LiveTextUtils.sLastTimestamp = now
            }
        }
        // Returns Unit as the callback result.
        return Unit
    }
}
