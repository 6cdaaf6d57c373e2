/*
 * Adds to ApplyParams an editor flag, editor data and startType, defaulting to false, empty and 0.
 */
package app.zalvidor.params

import com.evmerel.theme.apply.ApplyParams

class ZalvidorApplyParams: ApplyParams() {
    // 月兔编辑器主题
    var isZalvidorEditerTheme = false
    // 月兔编辑器数据
    var zalvidorEditData = ""
    var startType = 0
}
