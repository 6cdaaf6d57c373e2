package com.evmerel.theme.widget

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.evmerel.theme.R

/**
 * On/off switch drawn by a Lottie animation. Both animations are preloaded into
 * LottieHolderManager under their names; setOnState shows one of them, toggle switches and plays it.
 * Subclasses name their own animations.
 */
open class SwitchLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    private var isOnState = false

    init {
        LottieHolderManager.preload(
            context,
            getAnimationOnRes() to getPreloadSwitchOnRes(),
            getAnimationOffRes() to getPreloadSwitchOffRes()
        )
    }

    open fun getAnimationOffRes(): String = "live_photo_btn_switch_off"

    open fun getAnimationOnRes(): String = "live_photo_btn_switch_on"

    open fun getPreloadSwitchOffRes(): Int = R.raw.live_photo_btn_switch_off

    open fun getPreloadSwitchOnRes(): Int = R.raw.live_photo_btn_switch_on

    /**
     * Loads the on or off animation without playing it; a preloaded composition is used when there
     * is one, else the raw resource.
     */
    fun setOnState(on: Boolean) {
        isOnState = on
        val composition = LottieHolderManager.get(if (on) getAnimationOnRes() else getAnimationOffRes())
        if (composition != null) {
            setComposition(composition)
        } else {
            setAnimation(if (on) getPreloadSwitchOnRes() else getPreloadSwitchOffRes())
        }
    }

    /**
     * Shows the last frame of the loaded animation, the settled look of the current state.
     */
    fun setEndFrame() {
        progress = 1f
    }

    fun toggle() {
        setOnState(!isOnState)
        playAnimation()
    }
}
