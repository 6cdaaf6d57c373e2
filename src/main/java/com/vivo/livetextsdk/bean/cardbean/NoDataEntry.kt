/*
 * Card entry with no fields of its own, built entirely by BaseEntry.
 */
package com.vivo.livetextsdk.bean.cardbean

import com.vivo.livetextsdk.bean.cardbean.basebean.BaseEntry
import org.json.JSONObject

class NoDataEntry(obj: JSONObject, cardType: Int) : BaseEntry(obj, cardType) {


}
