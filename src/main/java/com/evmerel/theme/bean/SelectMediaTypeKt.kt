/*
 * Extension checks that test which SelectMediaType object a value is. isLivePhoto covers both live
 * photo kinds, and orDefault maps null to Image, the same fallback createType uses.
 */
package com.evmerel.theme.bean

/**
 * 静态图
 */
val SelectMediaType.isImage: Boolean
    get() = this is SelectMediaType.Image

/**
 * livePhoto
 */
val SelectMediaType.isLivePhoto11: Boolean
    get() = this is SelectMediaType.LivePhoto11

val SelectMediaType.isLivePhoto21: Boolean
    get() = this is SelectMediaType.LivePhoto21

val SelectMediaType.isLivePhoto: Boolean
    get() = isLivePhoto21 || isLivePhoto11

/**
 * 视频
 */
val SelectMediaType.isVideo: Boolean
    get() = this is SelectMediaType.Video

fun SelectMediaType?.orDefault(): SelectMediaType = this ?: SelectMediaType.Image
