/*
 * Reads the knead-animation-end flag through PictureBridge and hands it straight to onResult.
 */
package com.evmerel.theme.themeEditer.view

import android.content.Context
import com.evmerel.theme.themeEditer.utils.PictureBridge

suspend fun fetchKneadAnimationEndScopedBlock(onResult: (Boolean) -> Unit, context: Context) {
    val fetchKneadAnimationEnd: Boolean = PictureBridge.fetchKneadAnimationEnd(context)
    onResult.invoke(fetchKneadAnimationEnd)
}
