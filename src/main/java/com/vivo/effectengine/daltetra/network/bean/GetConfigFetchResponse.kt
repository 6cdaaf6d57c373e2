/*
 * Response holding the request and session ids plus a list of AlgoInfo entries read from
 * algo_info; all three properties are declared non-null.
 */
package com.vivo.effectengine.daltetra.network.bean

import com.android.internal.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetConfigFetchResponse(
    @SerializedName(value = "request_id")
    val requestId: String,
    @SerializedName(value = "sid")
    val sId: String,
    @SerializedName(value = "algo_info")
    val algoInfo: List<AlgoInfo>
)
