/*
 * Extends the bottom button config with an image given as a resource id string, a drawable or a
 * URL. equals first requires the base fields to match, then compares imageUrl and resId but not
 * drawable.
 */
package com.evmerel.theme.themeEditer.widget

import android.graphics.drawable.Drawable
import android.text.TextUtils

class BottomImageButtonConfig: BottomButtonConfig(){
    var resId: String = ""

    var drawable: Drawable? = null

    var imageUrl: String? = null

    override fun copy(): BottomImageButtonConfig {
        val bottomButtonConfig = BottomImageButtonConfig()
        copyBasicParams(bottomButtonConfig)
        bottomButtonConfig.drawable = drawable
        bottomButtonConfig.imageUrl = imageUrl
        bottomButtonConfig.resId = resId
        return bottomButtonConfig
    }

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)){
            return false
        }

        if (other !is BottomImageButtonConfig) {
            return false
        }
        return TextUtils.equals(imageUrl, other.imageUrl) &&
                resId == other.resId
    }

}
