/*
 * Runs a keyguard wallpaper export on whichever thread executes it. It passes the plugin and all
 * stored arguments to KeyguardThumbExporter.exportWallpaper, and completion goes through a
 * ThemeCallbackAdapter that wraps the context, resultRef, listener and code 3.
 */
package themeeditor.wallpaper

import android.content.Context
import app.wallpaper2.KeyguardThumbExporter
import app.wallpaper3.ApplyFinishListener
import com.android.systemui.plugins.KeyguardDumpThumbPlugin
import com.android.systemui.plugins.Plugin
import com.evmerel.theme.entrance.ThemeCallbackAdapter
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import kotlin.jvm.internal.Ref

class ExportWallpaperTask(
    private val context: Context,
    private val plugin: Plugin,
    private val mode: Int,
    private val width: Int,
    private val height: Int,
    private val wallpaperInfo: ThemeWallpaperInfoInUse,
    private val path: String,
    private val name:String?,
    private val resultRef:Ref.ObjectRef<*>,
    private val callback: ApplyFinishListener
) : Runnable {
    override fun run() {
        KeyguardThumbExporter.exportWallpaper(
            context,
            plugin as KeyguardDumpThumbPlugin,
            mode, width, height, wallpaperInfo, path, name,
            ThemeCallbackAdapter(context, resultRef, callback, 3)
        )
    }
}
