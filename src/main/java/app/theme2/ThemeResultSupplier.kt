/*
 * Wraps one of two deferred results for theme editing behind a Supplier, computed only when get()
 * runs. Kind 1 builds an edited theme from an Intent. Any other kind creates the keyguard's
 * wallpaper-changed objects from a wallpaper info and a keyguard plugin view manager.
 */
package app.theme2

import android.content.Intent
import app.wallpaper2.KeyguardPluginViewManager
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import java.util.function.Supplier
import themeeditor.ThemeEditerModel

/**
 * Deferred result chosen by `kind`. `source` and `argument` are cast per kind, so a mismatched
 * pair fails only when get() runs. Every kind other than 1 falls to the last branch.
 */
class ThemeResultSupplier(private val kind: Int, private val source: Any?, private val argument: Any?) : Supplier<Any?> {
   override fun get(): Any? {
      when (kind) {
         1 -> return (source as ThemeEditerModel).createEditeThemeByCreate(argument as Intent, false)
         else -> {
             val info: ThemeWallpaperInfo? = source as ThemeWallpaperInfo?
             val managerArgument: Any? = argument
             // A null info takes the KeyguardBridge path. Only a non-null info with live photo
             // video on uses LivePhotoUtils, which also receives a crop rect worked out from the
             // info for the same screen range and orientation.
             return if (info != null && info.isLivePhotoVideoOn()) {
                 val manager: KeyguardPluginViewManager = managerArgument as KeyguardPluginViewManager
                LivePhotoUtils.createKeyguardOnWallpaperChangedObjects(manager.configParams, manager.pluginParams.screenRange, manager.pluginParams.orientation, LivePhotoUtils.getImageCropRect(info, manager.pluginParams.screenRange, manager.pluginParams.orientation))
             } else {
                 val manager: KeyguardPluginViewManager = managerArgument as KeyguardPluginViewManager
                KeyguardBridge.createKeyguardOnWallpaperChangedObjects(manager.configParams, manager.pluginParams.screenRange, manager.pluginParams.orientation)
             }
         }
      }
   }
}
