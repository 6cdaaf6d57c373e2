/*
 * Adapts a two-argument callback into a template binding. When the second argument is an
 * ITemplateInfo, it receives the stored item, position, id, provider and mode, plus the first
 * argument as an Int render value.
 */
package app.wallpaper2

import app.template.TemplateProvider
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.ITemplateInfo
import kotlin.jvm.internal.Ref

class TemplateInfoBinder(
    val themeItem: EditThemeItem,
    val position: Int,
    val itemId: Int,
    val templateDetail: TemplateProvider,
    val relatedItemsRef: Ref.ObjectRef<LinkedHashMap<Int, EditThemeRelateItemBean>?>,
    val mode: Int
) : Function2<Any?, Any?, Unit> {
    override operator fun invoke(p1: Any?, p2: Any?) {
        bind(p1, p2)
    }

    fun bind(renderInfo: Any?, templateInfo: Any?) {
        // Any other second argument is ignored, and nothing is bound.
        if (templateInfo is ITemplateInfo) {
            // The related bean is read from the ref by itemId when the call runs, so it is null if
            // the map is null or lacks that key; renderInfo must be an Int.
            templateInfo.bindTemplateInfo(
                themeItem,
                position, renderInfo as Int,
                itemId, templateDetail, relatedItemsRef.element?.get(itemId),
                mode
            )
        }
    }
}
