package app.theme2

import android.content.Intent
import android.content.pm.ApplicationInfo
import app.wallpaper2.KeyguardPluginViewManager
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import java.lang.reflect.Constructor
import java.util.function.Supplier
import org.apache.commons.compress.archivers.zip.ExtraFieldUtils
import org.apache.commons.lang3.Validate
import themeeditor.ThemeEditerModel

/**
 * Deferred result chosen by `kind`. `source` and `argument` are cast per kind, so a mismatched
 * pair fails only when get() runs. Every kind outside 0–3 falls to the last branch.
 */
class ThemeResultSupplier(private val kind: Int, private val source: Any?, private val argument: Any?) : Supplier<Any?> {
   override fun get(): Any? {
      when (kind) {
         0 -> {
             val renderer: Any? = source
             val appInfo: Any? = argument
             return PluginRenderer.render(renderer as PluginRenderer?, appInfo as ApplicationInfo?)
         }
         1 -> return (source as ThemeEditerModel).createEditeThemeByCreate(argument as Intent, false)
         2 -> {
             val info: ThemeWallpaperInfo? = source as ThemeWallpaperInfo?
             val managerArgument: Any? = argument
             // A null info takes the non-live-photo path. The manager argument must be non-null on
             // both paths, or the cast fails.
             if (info != null && info.isLivePhotoVideoOn()) {
                 val manager: KeyguardPluginViewManager = managerArgument as KeyguardPluginViewManager
                // Same screen range and orientation as the other path, plus a crop rect computed
                // from the wallpaper info with those same values.
                return LivePhotoUtils.createKeyguardOnWallpaperChangedObjects(manager.mConfigParams, manager.mPluginParams.getScreenRange(), manager.mPluginParams.getOrientation(), LivePhotoUtils.getImageCropRect(info, manager.mPluginParams.getScreenRange(), manager.mPluginParams.getOrientation()))
             } else {
                 val manager: KeyguardPluginViewManager = managerArgument as KeyguardPluginViewManager
                return KeyguardBridge.createKeyguardOnWallpaperChangedObjects(manager.mConfigParams, manager.mPluginParams.getScreenRange(), manager.mPluginParams.getOrientation())
             }
         }
         3 -> {
             val constructor: Any? = source
             val type: Any? = argument
             return ExtraFieldUtils.a(constructor as Constructor<*>?, type as Class<*>?)
         }
         else -> {
             val message: Any? = source
             val values: Array<Any?>? = argument as Array<Any?>?
             return Validate.a(message as String?, values)
         }
      }
   }
}
