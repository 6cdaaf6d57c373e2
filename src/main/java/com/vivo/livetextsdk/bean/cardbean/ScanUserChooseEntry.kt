/*
 * Card entry built by BaseEntry from JSON and card type, exposing a privately held
 * DimAnimatorHolder result through a getter and setter.
 */
package com.vivo.livetextsdk.bean.cardbean

import app.geometry.DimAnimatorHolder
import com.vivo.livetextsdk.bean.cardbean.basebean.BaseEntry
import org.json.JSONObject

class ScanUserChooseEntry(obj: JSONObject, cardType: Int) : BaseEntry(obj, cardType) {

    private var mResult: DimAnimatorHolder? = null

    fun getResult(): DimAnimatorHolder? {
        return mResult
    }

    fun setResult(result: DimAnimatorHolder) {
    }
}
