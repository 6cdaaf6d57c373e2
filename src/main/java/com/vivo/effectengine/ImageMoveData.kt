/*
 * Gson-mapped move offsets on x and y, both zero by default, plus an isLast flag that defaults to
 * false.
 */
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class ImageMoveData(
    @SerializedName("deltaX") val deltaX: Float = 0.0f,
    @SerializedName("deltaY") val deltaY: Float = 0.0f,
    @SerializedName("isLast") val isLast: Boolean = false
)
