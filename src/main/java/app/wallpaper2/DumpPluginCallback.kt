/*
 * Exports keyguard wallpaper thumbnails once a plugin connects, and releases a shared latch either
 * on failure or through the export jobs. The connected plugin is checked first. The keyguard is
 * then initialised on the main thread for a chosen screen range. One or two export jobs are posted
 * with the same latch and a dispatcher seeded from the latch's remaining count.
 */
package app.wallpaper2

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.fold.FoldScreenUtils
import app.theme.plugin.PluginConnectCallback
import app.themeeditor.ThemeCallbackDispatcher
import com.android.systemui.plugins.KeyguardDumpThumbPlugin
import com.android.systemui.plugins.Plugin
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class DumpPluginCallback(
    count: Int,
    context: Context,
    wallpaperInfo2: ThemeWallpaperInfoInUse,
    themePath: String,
    latch: CountDownLatch,
    landscapeOnly: Boolean,
    preferOuterScreen: Boolean
) : PluginConnectCallback {

    private val landscapeOnly = landscapeOnly

    private val context = context

    private val preferOuterScreen = preferOuterScreen

    private val themePath = themePath

    private val wallpaperInfo: ThemeWallpaperInfo = wallpaperInfo2

    private val latch = latch

    /**
     * Number of latch counts this callback releases itself when the plugin cannot be used.
     */
    private val count = count

    override fun doActionAfterConnected(basePlugin: Plugin) {
        val context = context
        val themePath = themePath
        val outWallpaperInfo = wallpaperInfo
        val latch = latch

        ThemeLog.i("KeyguardViewDumpManager", "setupPluginAndExport plugin callback $basePlugin")
        // An older or wrong plugin releases the latch count times, so waiters are not left blocked
        // on this callback.
        if (basePlugin.version < 1 || basePlugin !is KeyguardDumpThumbPlugin) {
            // fail
            for (i in 0 until count) {
                latch.countDown() // 让等待的latch继续
            }
            return
        }
        ThemeLog.i("KeyguardViewDumpManager", "setupPluginAndExport: ")
        // 尝试按照页面来截图
        val screenRange = when {
            landscapeOnly && PadPreviewUtils.isScreenLandscape(context) -> {
                1004
            }

            preferOuterScreen && !FoldScreenUtils.isInnerScreen() -> {
                1002
            }

            else -> {
                1001
            }
        }
        // init
        var latchInnerRef = Ref.ObjectRef<CountDownLatch?>()
        val currentThread = Thread.currentThread()
        // Off the main thread, the init is posted to the main looper and waited for. On the main
        // thread, it runs directly and the inner latch stays null, so the await below is skipped.
        if (currentThread.id != Looper.getMainLooper().thread.id) {
            latchInnerRef.element = CountDownLatch(1)
            Handler(Looper.getMainLooper()).post {
                basePlugin.initKeyguard(
                    screenRange, themePath, KeyguardThumbExporter.getCurrentDescriptionInfo(
                        outWallpaperInfo, screenRange
                    )
                )
                latchInnerRef.element?.countDown()
            }
        } else {
            basePlugin.initKeyguard(
                screenRange, themePath, KeyguardThumbExporter.getCurrentDescriptionInfo(
                    outWallpaperInfo, screenRange
                )
            )
        }
        // Waits at most one second, and the exports below start even if the init has not finished.
        latchInnerRef.element?.await(1000L, TimeUnit.MILLISECONDS)
        // The dispatcher gets the latch count as it stands before the exports below are posted.
        val longLatch = Ref.LongRef().apply {
            element = latch.getCount()
        }
        val exportCallback = ThemeCallbackDispatcher(6, longLatch)

        // export thumbs
        KeyguardThumbExporter.postExportWallpaper(
            context,
            basePlugin,
            outWallpaperInfo,
            themePath,
            exportCallback,
            latch, 1001, 1,
            102
        )
        // The first export always uses 1001, whatever range was chosen. landscapeOnly adds a
        // second 1001 export and takes precedence, skipping the 1002 export that preferOuterScreen
        // would add.
        if (landscapeOnly) {
            KeyguardThumbExporter.postExportWallpaper(
                context, basePlugin, outWallpaperInfo,
                themePath, exportCallback, latch, 1001, 2,
                106
            )
            return
        } else if (preferOuterScreen) {
            // fold
            KeyguardThumbExporter.postExportWallpaper(
                context, basePlugin, outWallpaperInfo,
                themePath, exportCallback, latch, 1002, 1,
                104
            )
            return
        }
    }
}
