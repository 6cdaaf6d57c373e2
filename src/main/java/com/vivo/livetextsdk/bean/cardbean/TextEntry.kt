/*
 * Card entry built by BaseEntry, adding mutable type, text and showExpress fields.
 */
package com.vivo.livetextsdk.bean.cardbean

import com.vivo.livetextsdk.bean.cardbean.basebean.BaseEntry
import org.json.JSONObject

class TextEntry(obj: JSONObject, cardType: Int) : BaseEntry(obj, cardType) {

    var type = 0
    var text = ""
    var showExpress = false


}
