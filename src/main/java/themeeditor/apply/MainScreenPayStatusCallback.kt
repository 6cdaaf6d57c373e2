/*
 * Listener for the main-screen pay status. It stores the status code and the item in caller-owned
 * references and then counts the latch down, so the waiting thread reads both after it wakes.
 */
package themeeditor.apply

import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.utils.ThemeLog
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class MainScreenPayStatusCallback(
    val latch: CountDownLatch,
    val resultCode: Ref.IntRef,
    val themeItem: Ref.ObjectRef<ThemeItem?>
) : FoldStatusListener {

    override fun checkFoldStatus(payStatusCode: Int, item: ThemeItem?) {
        ThemeLog.d(EditThemeApplyDataHelper.TAG, "checkWallpaperPayStatusSuccess mainScreen payStatusCode $payStatusCode")
        resultCode.element = payStatusCode
        themeItem.element = item
        latch.countDown()
    }
}
