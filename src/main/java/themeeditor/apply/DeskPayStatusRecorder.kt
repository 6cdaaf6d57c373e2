/*
 * Listener for the desk wallpaper pay status. It writes the code into the shared map under the
 * device's desk key, hands the item back through the shared reference, and then counts the latch
 * down. A thread waiting on the latch can then read both.
 */
package themeeditor.apply

import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.utils.ThemeLog
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class DeskPayStatusRecorder(
    payStatusMap: LinkedHashMap<String, Int>,
    val deviceWrapper: DeviceConfig,
    val themeItem: Ref.ObjectRef<ThemeItem?>,
    val latch: CountDownLatch
) : LockDeskStatusListener {

    /**
     * Holds the same map object the caller passed in, so writes here are seen by the caller.
     */
    val payStatusMap: MutableMap<String, Int> = payStatusMap

    override fun checkLockAndDeskStatus(payStatusCode: Int, item: ThemeItem?) {
        ThemeLog.d(EditThemeApplyDataHelper.TAG, "getWallpaperPayStatus deskWallpaper payStatusCode $payStatusCode")
        payStatusMap[deviceWrapper.deskKey] = payStatusCode
        themeItem.element = item
        // Counts down only after both writes, so a waiter that wakes on the latch sees both
        // values.
        latch.countDown()
    }
}
