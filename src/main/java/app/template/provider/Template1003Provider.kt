package app.template.provider

import app.template.CombinedFileConstants
import app.template.ExtendedFileConstantsB
import app.template.MinorFileConstants
import app.template.TemplateIds1061

/**
 * Only these four categories get a 1003 entry. Plugin, raster, video, live photo and zalvidor lists
 * return just the base 1001 entry.
 */
internal class Template1003Provider : BaseTemplateProvider() {
    override fun baseTemplate(): Map<Int, List<Int>> {
        return super.baseTemplate() + mapOf(1003 to MinorFileConstants.getAllFileConstantValues())
    }

    override fun pluginTemplateWithMask(): Map<Int, List<Int>> {
        return super.pluginTemplateWithMask() + mapOf(1003 to CombinedFileConstants.getAllFileConstantValues())
    }

    override fun canNotEditTemplate(): Map<Int, List<Int>> {
        return super.canNotEditTemplate() + mapOf(1003 to TemplateIds1061.INSTANCE.getAllFileConstantValues())
    }

    override fun editableStaticTemplate(): Map<Int, List<Int>> {
        return super.editableStaticTemplate() + mapOf(1003 to ExtendedFileConstantsB.getAllFileConstantValues())
    }
}
