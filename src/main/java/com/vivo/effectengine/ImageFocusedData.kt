/*
 * Gson-mapped holder for a focus region, given as a float array that is empty by default.
 */
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class ImageFocusedData(
    @SerializedName("region") val region: FloatArray = floatArrayOf()
)
