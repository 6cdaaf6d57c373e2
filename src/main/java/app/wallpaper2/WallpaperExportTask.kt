/*
 * Runs one keyguard wallpaper export for a given screen range, orientation and edit mode,
 * reporting through the optional listener.
 */
package app.wallpaper2

import android.content.Context
import app.wallpaper3.ApplyFinishListener
import com.android.systemui.plugins.KeyguardDumpThumbPlugin
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import java.util.concurrent.CountDownLatch

class WallpaperExportTask(
    outScreenRange: Int, outOrientation: Int, outEditMode: Int,
    context: Context, plugin: KeyguardDumpThumbPlugin,
    applyFinishListener: ApplyFinishListener?,
    wallpaperInfo: ThemeWallpaperInfo, themePath: String,
    latch: CountDownLatch, slowStart: Boolean
) : Runnable {
    private val context = context
    private val plugin = plugin
    private val screenRange = outScreenRange
    private val screenOrientation = outOrientation
    private val editMode = outEditMode
    private val wallpaperInfo = wallpaperInfo
    private val path = themePath
    private val callback: ApplyFinishListener? = applyFinishListener
    /**
     * Only when slowStart is true does this task release the latch.
     */
    private val countDownEnabled = slowStart
    private val latch = latch

    override fun run() {
        try {
            KeyguardThumbExporter.exportWallpaper(
                context, plugin, screenRange, screenOrientation,
                editMode, wallpaperInfo, path, listener = callback
            )
        } finally {
            // The latch is released in finally, so it is counted down even when the export throws;
            // with slowStart false, this task leaves the latch alone.
            if (countDownEnabled) {
                latch.countDown()
            }
        }
    }
}
