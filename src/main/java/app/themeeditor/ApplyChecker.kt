package app.themeeditor

import android.app.Activity
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import java.lang.ref.WeakReference

/**
 * Checks a wallpaper apply against the page that asked for it before the apply goes on. The apply
 * is passed only while the bound activity is still alive; the info handed back is the one checked.
 */
class ApplyChecker {

    enum class VerifyStatus {
        PASSED,
        NO_ACTIVITY
    }

    interface ApplyListener {
        fun onVerifyFinish(apply: Boolean, status: VerifyStatus?)
    }

    private var activityRef: WeakReference<Activity>? = null

    fun bindActivity(activity: Activity): ApplyChecker {
        activityRef = WeakReference(activity)
        return this
    }

    private fun verify(): VerifyStatus {
        val activity = activityRef?.get()
        return if (activity == null || activity.isFinishing || activity.isDestroyed) {
            VerifyStatus.NO_ACTIVITY
        } else {
            VerifyStatus.PASSED
        }
    }

    /**
     * The listener is called only when the check passes.
     */
    fun checkApply(info: ThemeWallpaperInfoInUse, listener: OnCheckResultListener) {
        if (verify() == VerifyStatus.PASSED) {
            listener.OnCheckResult(info)
        }
    }

    fun checkApply(info: ThemeWallpaperInfoInUse, listener: ApplyListener) {
        val status = verify()
        listener.onVerifyFinish(status == VerifyStatus.PASSED, status)
    }
}
