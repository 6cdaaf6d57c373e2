/*
 * Message bean whose @Expose-marked payload, ef, holds a filter id and path; layerIds carries no
 * @Expose mark.
 */
package com.evmerel.theme.themeEditer.bean.msg

import com.google.gson.annotations.Expose

class FilterMessageBean : BaseMessageBean<FilterMessageBean.DataBean>() {
    var layerIds: Array<String>? = arrayOf() //图层id

    @Expose
    var ef: DataBean = DataBean()

    class DataBean: BaseMessageBean.DataBean() {
        @Expose
        var filterId: Int = 0
        @Expose
        var path: String? = null
    }

}
