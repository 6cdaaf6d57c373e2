package com.evmerel.theme.crop

import android.graphics.Rect

/**
 * A preview resource handed to the crop page with what it shows: the picture (a bitmap or a
 * MixtureBackgroundBean) and, for a live wallpaper preview, where its certificate view sits.
 */
class WrapPreviewInfo(val bitmap: Any?, val certificateViewPosition: Rect?)
