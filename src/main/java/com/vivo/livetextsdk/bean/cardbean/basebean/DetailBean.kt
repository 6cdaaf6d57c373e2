/*
 * Link targets for a card's detail, read from one JSON object under key names the caller supplies.
 */
package com.vivo.livetextsdk.bean.cardbean.basebean

import org.json.JSONObject
import java.io.Serializable

open class DetailBean(obj: JSONObject, h5: String, app: String, pkgName: String, fastApp: String, order: String) : Serializable {
    var mH5: String? = null
    var mApp: String? = null
    var mPackageName: String? = null
    var mFastApp: String? = null
    var mOrder: String? = null

    /**
     * The five string parameters are keys, not values; a key absent from obj leaves its field as
     * an empty string.
     */
    init {
        mH5 = BaseEntry.getJsonString(h5, obj)
        mApp = BaseEntry.getJsonString(app, obj)
        mPackageName = BaseEntry.getJsonString(pkgName, obj)
        mFastApp = BaseEntry.getJsonString(fastApp, obj)
        mOrder = BaseEntry.getJsonString(order, obj)
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
