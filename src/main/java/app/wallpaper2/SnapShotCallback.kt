/*
 * Releases a shared latch when a snapshot result arrives, then clears the remote views for that
 * screen type.
 */
package app.wallpaper2

import android.app.Activity
import android.content.Context
import com.evmerel.theme.utils.SnapShotCallback as BaseSnapShotCallback
import com.evmerel.theme.utils.SnapShotResult
import com.evmerel.theme.utils.ScreenTypeHolder
import com.evmerel.theme.utils.RemoteViewUtils
import com.evmerel.theme.utils.ThemeLog
import java.util.concurrent.CountDownLatch

class SnapShotCallback
    (context: Context?, latch: CountDownLatch) : BaseSnapShotCallback() {
    private val latch: CountDownLatch = latch
    private val context = context
    override fun onSnapShotResult(screenTypeHolder: ScreenTypeHolder?, modeType: SnapShotResult?) {
        ThemeLog.i(
            "KeyguardViewDumpManager",
            "onSnapShotResult"
        )
        // The count-down comes first, so waiters are released even when the clear below is skipped
        // for a finishing activity, a non-activity context or a missing holder.
        latch.countDown()
        val context = context
        if (context is Activity && !context.isFinishing && screenTypeHolder != null) {
            RemoteViewUtils.clear(context, screenTypeHolder.screenType)
        }
    }
}
