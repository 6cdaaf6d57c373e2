/*
 * Abstract serializable base for card entries; the constructor reads four string fields from the
 * JSON object via getJsonString, and cardBaseType copies cardType unless given.
 */
package com.vivo.livetextsdk.bean.cardbean.basebean

import org.json.JSONObject
import java.io.Serializable

abstract class BaseEntry(obj: JSONObject, var cardType: Int, var cardBaseType: Int = cardType) : Serializable {
    var resFrom: String? = getJsonString("resFrom", obj)
    var source: String? = getJsonString("source", obj)
    var entity: String? = getJsonString("entity", obj)
    var contentName: String? = getJsonString("contentName", obj)
    var iconUrl: String? = ""
    var detail: DetailBean? = null
    var showIndex: Int = -1
    var identifyType: String? = null
    var iconRes: Int = -1
    open fun isValid(): Boolean {
        return true
    }

    companion object {
        private const val TAG = "BaseEntry"
        private const val serialVersionUID = 1L

        /**
         * optString gives an empty string, not null, for a missing key, so the JSON-backed fields
         * start non-null.
         */
        fun getJsonString(key: String, obj: JSONObject): String? {
            return obj.optString(key)
        }
    }
}
