/*
 * Names the scroller screen on and off animations for SwitchLottieView, which preloads them in its
 * init block and shows one per state in setOnState.
 */
package com.evmerel.theme.widget

import android.content.Context
import android.util.AttributeSet
import com.evmerel.theme.R

/**
 * The scroll-screen switch: a SwitchLottieView with the scroller screen on/off animations.
 */
open class ScreenLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwitchLottieView(context, attrs, defStyleAttr) {

    /**
     * Key for the preloaded composition in LottieHolderManager; getPreloadSwitchOffRes is loaded
     * instead when that key holds nothing.
     */
    override fun getAnimationOffRes(): String = "scroller_screen_off"

    override fun getAnimationOnRes(): String = "scroller_screen_on"

    override fun getPreloadSwitchOffRes(): Int = R.raw.scroller_screen_off

    override fun getPreloadSwitchOnRes(): Int = R.raw.scroller_screen_on
}
