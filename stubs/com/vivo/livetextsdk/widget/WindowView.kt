// Stands in for the live-text SDK's WindowView, the root container of its popup menus: a
// ShadowLayout that tells one listener about configuration changes.
package com.vivo.livetextsdk.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet

open class WindowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ShadowLayout(context, attrs) {

    private var configurationListener: ConfigurationListener? = null

    fun setConfigurationListener(listener: ConfigurationListener?) {
        configurationListener = listener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configurationListener?.onConfigurationChanged(newConfig)
    }
}
