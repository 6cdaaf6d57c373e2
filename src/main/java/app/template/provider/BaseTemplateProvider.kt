/*
 * Supplies the template id lists that WallpaperTemplateSelector asks for, with one method per
 * category. Each method returns a map with a single 1001 key, whose list comes from some constants
 * holder's getAllFileConstantValues. Subclasses build on these maps by adding their own keys to
 * the super result. Every call builds a fresh map. The two raster methods check
 * ThemeUriUtils.isSupportVideoRaster() on each call, so their 1001 lists follow that check at the
 * moment of the call.
 */
package app.template.provider

import app.template.CoreExtraFileConstants
import app.template.CoreFileConstants
import app.template.CoreSupport3DFileConstants
import app.template.ExtraFileConstants
import app.template.ExtraTemplateIds1003
import app.template.ExtraTemplateIds1009
import app.template.ExtraTemplateIds1013
import app.template.ExtraTemplateIds1016
import app.template.PluginIdsWithExtras
import app.template.TemplateIds1001
import app.template.TemplateIds10014
import app.template.WallpaperTemplateSelector
import com.evmerel.theme.utils.ThemeUriUtils

open class BaseTemplateProvider : WallpaperTemplateSelector() {
    override fun baseTemplate(): Map<Int, List<Int>> {
        return mapOf(1001 to CoreFileConstants.getAllFileConstantValues())
    }

    override fun pluginTemplate(): Map<Int, List<Int>> {
        // Only the plugin list asks getAllFileConstantValues with true; every other category calls
        // it with no argument.
        return mapOf(1001 to PluginIdsWithExtras.INSTANCE.getAllFileConstantValues(true))
    }

    override fun pluginTemplateWithMask(): Map<Int, List<Int>> {
        return mapOf(1001 to ExtraTemplateIds1003.INSTANCE.getAllFileConstantValues())
    }

    override fun zalvidorTemplate(): Map<Int, List<Int>> {
        return mapOf(1001 to TemplateIds10014.INSTANCE.getAllFileConstantValues())
    }

    override fun rasterTemplate(): Map<Int, List<Int>> {
        // When video raster is supported, the 1013 ids are appended after the 1009 ids. List plus
        // keeps this order and any duplicates.
        return if (ThemeUriUtils.isSupportVideoRaster()) {
            mapOf(1001 to (ExtraTemplateIds1009.INSTANCE.getAllFileConstantValues() + ExtraTemplateIds1013.INSTANCE.getAllFileConstantValues()))
        } else {
            mapOf(1001 to ExtraTemplateIds1009.INSTANCE.getAllFileConstantValues())
        }
    }

    override fun rasterDeepTemplate(): Map<Int, List<Int>> {
        // The deep list always starts with the 1009 ids followed by the 1016 ids. The 1013 ids
        // come last, and only when video raster is supported.
        val entries1009 = ExtraTemplateIds1009.INSTANCE.getAllFileConstantValues()
        val entries1016 = ExtraTemplateIds1016.INSTANCE.getAllFileConstantValues()
        
        return if (ThemeUriUtils.isSupportVideoRaster()) {
            val entries1013 = ExtraTemplateIds1013.INSTANCE.getAllFileConstantValues()
            mapOf(1001 to (entries1009 + entries1016 + entries1013))
        } else {
            mapOf(1001 to (entries1009 + entries1016))
        }
    }

    override fun editableStaticTemplate(): Map<Int, List<Int>> {
        return mapOf(1001 to CoreExtraFileConstants.getAllFileConstantValues())
    }

    override fun editableVideoTemplate(): Map<Int, List<Int>> {
        return mapOf(1001 to ExtraFileConstants.getAllFileConstantValues())
    }

    override fun livePhotoTemplate(): Map<Int, List<Int>> {
        return mapOf(1001 to CoreSupport3DFileConstants.getAllFileConstantValues())
    }

    override fun canNotEditTemplate(): Map<Int, List<Int>> {
        return mapOf(1001 to TemplateIds1001.INSTANCE.getAllFileConstantValues())
    }
}
