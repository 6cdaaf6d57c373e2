/*
 * Listener for the desk wallpaper pay status. It stores the item and the status code in
 * caller-owned references and then counts the latch down, so the waiting thread reads both after
 * it wakes.
 */
package themeeditor.apply

import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.utils.ThemeLog
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class DeskWallpaperPayStatusCallback(
    val latch: CountDownLatch,
    val resultCode: Ref.IntRef,
    val themeItem: Ref.ObjectRef<ThemeItem?>
) : LockDeskStatusListener {

    override fun checkLockAndDeskStatus(payStatusCode: Int, item: ThemeItem?) {
        ThemeLog.d(EditThemeApplyDataHelper.TAG, "checkWallpaperPayStatusSuccess deskWallpaper payStatusCode $payStatusCode")
        themeItem.element = item
        resultCode.element = payStatusCode
        latch.countDown()
    }
}
