/*
 * Acts once a plugin connects. It accepts only a KeyguardDumpThumbPlugin of version 1 or later and
 * initialises its keyguard with a mode derived from type and the matching description info. When
 * descriptor is non-null, it then queues an ExportWallpaperTask on the work thread.
 */
package themeeditor.wallpaper

import android.content.Context
import app.theme.plugin.PluginConnectCallback
import app.wallpaper2.KeyguardThumbExporter
import app.wallpaper3.ApplyFinishListener
import com.android.systemui.plugins.KeyguardDumpThumbPlugin
import com.android.systemui.plugins.Plugin
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import kotlin.jvm.internal.Ref

class KeyguardThumbAction(
    private val type: Int,
    private val descriptor: String?,
    private val wallpaperInfo: ThemeWallpaperInfoInUse,
    private val context:Context,
    private val position: Int,
    private val wallpaperPath:String?,
    private val resultRef:Ref.ObjectRef<*>,
    private val callback: ApplyFinishListener
) : PluginConnectCallback {
    override fun doActionAfterConnected(plugin: Plugin) {
        // Older or other plugins are ignored silently, and the listener is never called.
        if (plugin.version < 1 || plugin !is KeyguardDumpThumbPlugin) {
            return
        }
        // type 104 导出模式 1002，其余为 1001
        val mode = if (type == 104) 1002 else 1001
        val keyguardDumpPlugin: KeyguardDumpThumbPlugin = plugin
        val descriptionInfo = KeyguardThumbExporter.getCurrentDescriptionInfo(wallpaperInfo, mode)
        // Initialisation runs on the calling thread before the export is queued, and it runs even
        // when descriptor is null.
        keyguardDumpPlugin.initKeyguard(mode, descriptor, descriptionInfo)
        descriptor?.let {
            // Without a descriptor no export is queued, so callback never fires.
            ThreadManager.getInstance().postRunnableToWorkThread(
                ExportWallpaperTask(
                    context,
                    plugin,
                    mode, position, type, wallpaperInfo, descriptor, wallpaperPath, resultRef, callback
                )
            )
        }
    }
}
