/*
 * Binds template data only when the second argument is an ITemplateInfo, passing the first cast to
 * Int and infoMap's entry for id; other arguments do nothing, and a null or non-Int first argument
 * throws.
 */
package app.wallpaper2

import app.template.TemplateProvider
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.ITemplateInfo

class TemplateBindAction(
    private val themeItem: EditThemeItem,
    private val type: Int,
    private val id: Int,
    private val templateData: TemplateProvider,
    private val infoMap: HashMap<Int, Any?>,
    private val range: Int
): (Any?, Any?) -> Unit {
    override fun invoke(param1: Any?, param2: Any?) {
        if (param2 is ITemplateInfo) {
            param2.bindTemplateInfo(themeItem, type, param1 as Int, id, templateData, infoMap[id], range)
        }
    }
}
