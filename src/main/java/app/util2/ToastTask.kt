package app.util2

import android.text.TextUtils
import android.widget.Toast
import app.callback.ActionCallback
import app.config5.LiveTextEnvironment

/**
 * Toast state lives in shared fields on LiveTextUtils2, so every ToastTask replaces the toast of
 * any other.
 */
class ToastTask(val message: String, val duration: Int) : ActionCallback {
    override fun invoke(): Any {
        val now = System.currentTimeMillis()
        if (LiveTextUtils2.sToast == null) {
            // No toast yet: create and show one
            LiveTextUtils2.sToast = Toast.makeText(
                LiveTextEnvironment.instance.application!!, message, duration)
            LiveTextUtils2.sToast?.show()
            LiveTextUtils2.sLastTimestamp = now
        } else {
            // The previous toast is always cancelled and replaced, whatever the text.
            LiveTextUtils2.sToast?.cancel()
            LiveTextUtils2.sToast = Toast.makeText(
                LiveTextEnvironment.instance.application!!, message, duration)
            if (TextUtils.equals(message, LiveTextUtils2.sCachedText)) {
                // The new toast shows only if the interval is longer than the specified duration
                if (now - LiveTextUtils2.sLastTimestamp > duration) {
                    LiveTextUtils2.sToast?.show()
                    LiveTextUtils2.sLastTimestamp = now
                }
            } else {
                // Different text: remember it and show the toast with the new text
                LiveTextUtils2.sCachedText = message
                LiveTextUtils2.sToast?.setText(message)
                LiveTextUtils2.sToast?.show()
                LiveTextUtils2.sLastTimestamp = now
            }
        }
        // Returns Unit as the callback result.
        return Unit
    }
}
