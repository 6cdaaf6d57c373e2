/*
 * An immutable data class that carries the resource id, the frame, description and cover paths,
 * the screen range and the export result of a saved crop video.
 */
package com.evmerel.theme.crop.common

import com.evmerel.theme.crop.utils.ExportVideoResult

data class SaveCropVideoInfo(
    val resId: String,
    val startFramePath: String,
    val endFramePath: String,
    val descriptionPath: String,
    val exportScreenRange: Int,
    val exportVideo: ExportVideoResult,
    val coverPath: String
)
