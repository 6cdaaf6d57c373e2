package themeeditor.apply

import android.content.Context
import app.clock.export.ThemeExportHelper
import app.wallpaper2.ExportImageHelper
import com.evmerel.theme.utils.ThemeLog
import java.util.concurrent.CountDownLatch

/**
 * Exports the images of the edited theme on a work thread and counts the latch down when done.
 * Type 0 exports the theme image, any other type the wallpaper image.
 */
class ExportImageTask(
    val context: Context?,
    val latch: CountDownLatch,
    val type: Int
) : Runnable {

    /**
     * Counts the latch down on both branches even when currentParams is null, so the waiting apply
     * task does not sit out its full timeout for lack of params.
     */
    override fun run() {
        when (type) {
            // Type 0 exports the theme image. Every other value exports the wallpaper image, not
            // just 1.
            0 -> {
                ThemeLog.i(
                    ThemeEditerApplyManager.TAG,
                    "doApplyInner exportThemeImage-->" + (ThemeEditerApplyManager.currentParams != null)
                )
                if (ThemeEditerApplyManager.currentParams != null) {
                    ThemeExportHelper.exportThemeImage(context!!, ThemeEditerApplyManager.currentParams!!)
                }
                latch.countDown()
            }
            else -> {
                ThemeLog.w(
                    ThemeEditerApplyManager.TAG,
                    "doApplyInner exportImage-->" + (ThemeEditerApplyManager.currentParams != null)
                )
                if (ThemeEditerApplyManager.currentParams != null) {
                    ExportImageHelper.exportImage(context!!, ThemeEditerApplyManager.currentParams!!)
                }
                latch.countDown()
            }
        }
    }
}
