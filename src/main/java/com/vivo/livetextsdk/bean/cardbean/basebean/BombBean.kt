/*
 * Selectable text item: the JSON constructor reads "text" and starts unselected, and copy()
 * returns a new instance through the copy constructor.
 */
package com.vivo.livetextsdk.bean.cardbean.basebean

import org.json.JSONObject
import java.io.Serializable

class BombBean(var text: String, var isSelected: Boolean) : Serializable {
    constructor(obj: JSONObject) : this(obj.optString("text"), false)
    constructor(bombBean: BombBean) : this(bombBean.text, bombBean.isSelected)
    fun copy(): BombBean {
        return BombBean(this)
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
