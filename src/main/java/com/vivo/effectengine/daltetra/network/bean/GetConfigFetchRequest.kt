/*
 * Request body listing the algorithms in use under used_algo_info; it defaults to an empty list.
 */
package com.vivo.effectengine.daltetra.network.bean

import com.android.internal.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetConfigFetchRequest(
        @SerializedName(value = "used_algo_info")
        var usedAlgoInfo: List<AlgoInfo> = emptyList()
)
