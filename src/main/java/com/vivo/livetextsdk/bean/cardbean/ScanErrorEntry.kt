/*
 * Card entry built by BaseEntry from JSON and card type, with a get/set pair for a privately held
 * ActivityEmbeddingUtils listener.
 */
package com.vivo.livetextsdk.bean.cardbean

import app.entry.ActivityEmbeddingUtils
import com.vivo.livetextsdk.bean.cardbean.basebean.BaseEntry
import org.json.JSONObject

class ScanErrorEntry(obj: JSONObject, cardType: Int) : BaseEntry(obj, cardType) {
    private var mSwitchResultTypeListener: ActivityEmbeddingUtils? = null

    fun getSwitch(): ActivityEmbeddingUtils? {
        return mSwitchResultTypeListener
    }

    fun setSwitch(switch: ActivityEmbeddingUtils) {
    }
}
