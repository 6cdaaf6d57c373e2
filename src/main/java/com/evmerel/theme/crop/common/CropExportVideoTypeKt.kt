/*
 * Reports whether an export video type targets an outer screen: true only for FlipOuterScreen or
 * FoldOuterScreen, false for every other type.
 */
package com.evmerel.theme.crop.common

public fun CropExportVideoType.isOuterScreen(): Boolean = (this is CropExportVideoType.FlipOuterScreen ||
            (this is CropExportVideoType.FoldOuterScreen))
