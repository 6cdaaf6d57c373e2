/*
 * Gson-serialized algorithm name and version with snake_case JSON keys; Kotlin callers may omit
 * the version, which is then null.
 */
package com.vivo.effectengine.daltetra.network.bean

import com.android.internal.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlgoInfo(
     @SerializedName(value = "algo_name")
    val algoName: String?,
     @SerializedName(value = "algo_version")
    val algoVersion: String? = null
)
