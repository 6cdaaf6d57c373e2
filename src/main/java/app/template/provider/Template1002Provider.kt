/*
 * Builds the per-category template maps for a provider that serves two template sets, reusing each
 * base result and attaching a second list. The 1001 lists stay exactly as the base computes them,
 * including the video-raster switch. The 1002 lists come from fixed constant holders and do not
 * depend on that switch.
 */
package app.template.provider

import app.template.BasicFileConstants
import app.template.ExtendedFileConstantsA
import app.template.ExtendedFileConstantsC
import app.template.ExtraTemplateIds1033
import app.template.ExtraTemplateIds1039
import app.template.ExtraTemplateIds1045
import app.template.ExtraTemplateIds8
import app.template.Support3DFileConstants
import app.template.TemplateIds1031

/**
 * Each override keeps the base 1001 entry and adds a 1002 entry. Map plus lets the right side win
 * on a duplicate key, so adding under 1001 here would replace the base list. zalvidorTemplate is not
 * overridden, so it holds only 1001.
 */
internal class Template1002Provider: BaseTemplateProvider() {
    override fun baseTemplate(): Map<Int, List<Int>> {
        return super.baseTemplate() + mapOf(1002 to BasicFileConstants.getAllFileConstantValues())
    }

    override fun pluginTemplate(): Map<Int, List<Int>> {
        // As in the base, the plugin list is fetched with true.
        return super.pluginTemplate() + mapOf(1002 to ExtraTemplateIds8.INSTANCE.getAllFileConstantValues(true))
    }

    override fun pluginTemplateWithMask(): Map<Int, List<Int>> {
        return super.pluginTemplateWithMask() + mapOf(1002 to ExtraTemplateIds1033.INSTANCE.getAllFileConstantValues())
    }

    override fun rasterTemplate(): Map<Int, List<Int>> {
        return super.rasterTemplate() + mapOf(1002 to ExtraTemplateIds1039.INSTANCE.getAllFileConstantValues())
    }

    override fun rasterDeepTemplate(): Map<Int, List<Int>> {
        // The deep 1002 list is the 1039 raster ids with the 1045 ids appended, so it always
        // begins with the same ids as rasterTemplate's 1002 entry.
        return super.rasterDeepTemplate() + mapOf(1002 to (ExtraTemplateIds1039.INSTANCE.getAllFileConstantValues() + ExtraTemplateIds1045.INSTANCE.getAllFileConstantValues()))
    }

    override fun canNotEditTemplate(): Map<Int, List<Int>> {
        return super.canNotEditTemplate() + mapOf(1002 to TemplateIds1031.INSTANCE.getAllFileConstantValues())
    }

    override fun editableStaticTemplate(): Map<Int, List<Int>> {
        return super.editableStaticTemplate() + mapOf(1002 to Support3DFileConstants.getAllFileConstantValues())
    }

    override fun editableVideoTemplate(): Map<Int, List<Int>> {
        return super.editableVideoTemplate() + mapOf(1002 to ExtendedFileConstantsA.getAllFileConstantValues())
    }

    override fun livePhotoTemplate(): Map<Int, List<Int>> {
        return super.livePhotoTemplate() + mapOf(1002 to ExtendedFileConstantsC.getAllFileConstantValues())
    }
}
