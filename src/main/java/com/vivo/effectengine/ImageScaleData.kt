/*
 * Gson-mapped scale factor, 1.0 by default, plus an isLast flag that defaults to false.
 */
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class ImageScaleData(
    @SerializedName("scale") val scale: Float = 1.0f,
    @SerializedName("isLast") val isLast: Boolean = false
)
