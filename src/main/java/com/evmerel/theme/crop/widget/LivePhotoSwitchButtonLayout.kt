/*
 * Lays out two centred icon buttons side by side: one switches the live photo between still image
 * and video, the other toggles scroll-screen mode. A video-button click passes its guards, calls
 * toggle on the Lottie, then enters setImageOnState or setVideoOnState and reports through
 * OnSwitchButtonCallback. Entering video state fades the scroll button out while the video button
 * slides to the centre, and entering image state reverses this. The one AnimatorSet kept in
 * animatorSet is cancelled by each new transition. setVideoLoadingState spins the video icon and
 * blocks its clicks until either state setter runs.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.ColorFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.evmerel.theme.crop.R
import com.evmerel.theme.utils.AccessibilityDescUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.widget.ScreenLottieView
import com.evmerel.theme.widget.SwitchLottieView
import annotation.AutoRegisterModule

/**
 * The Live photo switch button layout.
 */
@AutoRegisterModule
class LivePhotoSwitchButtonLayout  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Width and height in pixels given to each button, from getDimension truncated to Int; with
     * imageMargin it also sets how far the show and hide animations slide the video button.
     */
    private val imageSize = resources.getDimension(R.dimen.margin_40).toInt()
    private val imageMargin = resources.getDimension(R.dimen.margin_16).toInt()

    // 是否滚屏，默认是不滚的
    private var scrollScreenSwitched: Boolean = false
    /**
     * True while video state is selected; handleVideoButtonClick reads it to pick the image or
     * video branch, and setSwitchVideo keeps the accessibility text in step with it.
     */
    private var videoSwitched: Boolean = false

    /**
     * While true the video button is disabled and its clicks are dropped; set by
     * setVideoLoadingState, cleared by setImageOnState and setVideoOnState.
     */
    private var videoLoading = false
    /**
     * Becomes true on the first video-button click that passes every guard; no code in this class
     * sets it back to false.
     */
    var manualSwitch = false
        private set

    private var animatorSet: AnimatorSet? = null
    var callback: OnSwitchButtonCallback? = null

    /**
     * When false, a video-button click only calls cannotSwitchVideo; setImageOnState sets it from
     * its argument and setVideoOnState sets it back to true.
     */
    private var canSwitchVideo: Boolean = true

    /**
     * Checked before canSwitchVideo, so an unsupported wallpaper reports cannotSupportSetWallpaper
     * even when video switching is also off.
     */
    private var canSupportSetDynamicWallpaper: Boolean = true

    /**
     * Once unsupportScrollScreen sets this, startShowScrollScreenViewAnimation returns early, so
     * the scroll button stays gone; nothing here clears it.
     */
    private var scrollScreenUnsupported = false

    /**
     * Declared as ImageView but built as a SwitchLottieView, so it takes both Lottie calls and
     * setImageResource drawables such as the loading and video-on icons.
     */
    val ivSwitchVideo: ImageView = SwitchLottieView(context)

    val ivSwitchScrollScreen: ImageView = ScreenLottieView(context)

    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        addView(ivSwitchVideo, generateDefaultLayoutParams().apply {
            width = imageSize
            height = imageSize
        })
        // Only the scroll button carries a fixed start gap; the animations move the video button's
        // start margin alone.
        addView(ivSwitchScrollScreen, generateDefaultLayoutParams().apply {
            width = imageSize
            height = imageSize
            marginStart = imageMargin
        })
        ivSwitchScrollScreen.visibility = View.VISIBLE
        if (isInEditMode) {
            ivSwitchVideo.setImageResource(R.drawable.ic_live_photo_video_loading)
        }
        if (ivSwitchScrollScreen is ScreenLottieView) {
            (ivSwitchScrollScreen as ScreenLottieView).setEndFrame()
        }
        ivSwitchVideo.setOnClickListener { v -> handleVideoButtonClick(context, this, v) }
        // Seeds scrollScreenSwitched and the scroll button's accessibility text from the view's
        // selected flag.
        setSwitchScrollScreen(ivSwitchScrollScreen.isSelected)
        ivSwitchScrollScreen.setOnClickListener { v -> handleScrollButtonClick(context, this, v) }
        // In the layout editor the video button is shown spinning in its loading state.
        if (isInEditMode) {
            setVideoLoadingState()
        }
        ThemeUtils.setNightMode(ivSwitchVideo, 0)
        ThemeUtils.setNightMode(ivSwitchScrollScreen, 0)
    }
    /**
     * Hides the scroll button and drops the video button's start margin so it sits alone at the
     * centre; later image-state changes do not bring the scroll button back.
     */
    fun unsupportScrollScreen() {
        scrollScreenUnsupported = true
        ivSwitchScrollScreen.visibility = View.GONE
        (ivSwitchVideo.layoutParams as? MarginLayoutParams)?.let { lp ->
            lp.marginStart = 0
            ivSwitchVideo.layoutParams = lp
        }
    }

    private fun setSwitchScrollScreen(isSwitch: Boolean) {
        scrollScreenSwitched = isSwitch
        // The label is the scroll-screen text plus the button word; the action text offers turn
        // off while the mode is on and turn on while it is off.
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(ivSwitchScrollScreen, resources.getString(R.string.speech_text_scroll_screen_switch_on) + " - " + resources.getString(R.string.speech_text_button), if (scrollScreenSwitched) resources.getString(com.evmerel.theme.R.string.description_text_turn_off) else resources.getString(com.evmerel.theme.R.string.turn_on_str))
    }

    private fun setSwitchVideo(isSwitch: Boolean) {
        videoSwitched = isSwitch
        // The label string is looked up by name at run time; if there is no menu_dynamic_effect
        // string the id is 0 and the description is left as it was, though videoSwitched is still
        // updated.
        val dynamicWallpaperResIds = this.resources.getIdentifier("menu_dynamic_effect", "string", context.packageName)
        if (dynamicWallpaperResIds != 0) {
            val status = if (videoSwitched) resources.getString(com.evmerel.theme.R.string.description_text_turn_off) else resources.getString(com.evmerel.theme.R.string.turn_on_str)
            AccessibilityDescUtils.setDefaultCustomDesc(ivSwitchVideo, this.resources.getString(dynamicWallpaperResIds)
                    , StringResUtils.getString(R.string.speech_text_button), 0, status)
        }
    }

    private fun setVideoLoading(isLoading: Boolean) {
        videoLoading = isLoading
        ivSwitchVideo.isEnabled = videoLoading.not()
    }

    /**
     * 滚屏按钮隐藏动画
     */
    private fun startHideScrollScreenViewAnimation() {
        animatorSet?.cancel()
        // Nothing to fade when the scroll button is not visible, but any earlier set has already
        // been cancelled.
        if (ivSwitchScrollScreen.visibility != View.VISIBLE) {
            return
        }
        val startMargin = 0
        // The video button's start margin grows from 0 to imageSize + imageMargin, the width of
        // the scroll button and its gap; with centre gravity this keeps the video button exactly
        // centred as the scroll button fades, so setting it GONE with margin 0 at the end causes
        // no jump.
        val endMargin = imageSize + imageMargin
        val rotationAnimator = ValueAnimator.ofInt(startMargin, endMargin)
        val hideScrollScreenAlphaAnimator = ValueAnimator.ofFloat(1f, 0f)
        // Only the margin animator has an update listener; it also pushes the alpha animator's
        // current value, so both properties change together each frame.
        rotationAnimator.addUpdateListener { applyHideAnimationValues(rotationAnimator, this, hideScrollScreenAlphaAnimator) }
        animatorSet = AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                // Animator.cancel also ends the set, so this runs after a cancel too, leaving the
                // scroll button gone and opaque and the video button unmargined.
                override fun onAnimationEnd(animation: Animator) {
                    // 结束或取消后隐藏滚屏按钮，并复位视频按钮的边距
                    ivSwitchScrollScreen.visibility = View.GONE
                    ivSwitchScrollScreen.alpha = 1f
                    (ivSwitchVideo.layoutParams as? MarginLayoutParams)?.let { lp ->
                        lp.marginStart = 0
                        ivSwitchVideo.layoutParams = lp
                    }
                }
            })
            // AnimatorSet applies its interpolator and duration to both children, so margin and
            // alpha advance together over 350 ms.
            interpolator = PathInterpolator(0.17f, 0.00f, 0.13f, 1f)
            duration = 350
            playTogether(rotationAnimator, hideScrollScreenAlphaAnimator)
            start()
        }
    }

    /**
     * 滚屏按钮显示动画
     */
    private fun startShowScrollScreenViewAnimation() {
        // Cancelling before the visibility check lets a running hide set's end listener make the
        // scroll button GONE first, so reversing mid-hide still plays the show.
        animatorSet?.cancel()
        if (ivSwitchScrollScreen.visibility == View.VISIBLE || scrollScreenUnsupported) {
            return
        }
        // Reverse of the hide: a start margin of imageSize + imageMargin keeps the video button
        // centred when the scroll button turns visible beside it, then it slides to 0 as the
        // scroll button fades in.
        val startMargin = imageSize + imageMargin
        val endMargin = 0
        val rotationAnimator = ValueAnimator.ofInt(startMargin, endMargin)
        val scrollScreenAlphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        rotationAnimator.addUpdateListener { applyShowAnimationValues(rotationAnimator, this, scrollScreenAlphaAnimator) }
        // Needed because onAnimationEnd follows onAnimationCancel; a cancelled show must not snap
        // to its final values over the transition that cancelled it.
        var isCanceled = false
        animatorSet = AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // 滚屏按钮从透明状态开始显示
                    ivSwitchScrollScreen.alpha = 0f
                    ivSwitchScrollScreen.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                    isCanceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!isCanceled) {
                        // On a normal finish this pushes the animators' final values, margin 0 and
                        // alpha 1.
                        applyShowAnimationValues(rotationAnimator, this@LivePhotoSwitchButtonLayout, scrollScreenAlphaAnimator)
                    }
                }
            })
            interpolator = PathInterpolator(0.17f, 0.00f, 0.13f, 1f)
            duration = 350
            playTogether(rotationAnimator, scrollScreenAlphaAnimator)
            start()
        }
    }

    /**
     * Video button gone and scroll button shown with no start margin, so it sits alone at the
     * centre.
     */
    fun hideSwitchVideoButton() {
        ivSwitchVideo.clearAnimation()
        ivSwitchVideo.visibility = View.GONE
        ivSwitchScrollScreen.visibility = View.VISIBLE
        (ivSwitchScrollScreen.layoutParams as? MarginLayoutParams)?.let { lp ->
            lp.marginStart = 0
            ivSwitchScrollScreen.layoutParams = lp
        }
    }

    /**
     * Tints both switch icons: the Lottie animations through a colour filter on every layer, any
     * plain drawable shown meanwhile (the loading icon) through the image's colour filter.
     */
    fun updateArrowColor(color: Int) {
        for (icon in arrayOf(ivSwitchVideo, ivSwitchScrollScreen)) {
            (icon as? LottieAnimationView)?.addValueCallback(
                KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback<ColorFilter>(SimpleColorFilter(color)))
            icon.setColorFilter(color)
        }
    }

    fun isSwitchScrollScreen(): Boolean = scrollScreenSwitched

    fun isSwitchVideo(): Boolean = videoSwitched

    fun setImageCanSupportSetDynamicWallpaper(canSupportSetDynamicWallpaper: Boolean) {
        this.canSupportSetDynamicWallpaper = canSupportSetDynamicWallpaper
    }

    /**
     * Enters still-image state. A non-null scrollScreenSwitched only sets the scroll button's
     * selected flag, since the parameter shadows the field. noResetLottie leaves the video Lottie
     * as it is, which the click path uses after calling toggle; otherwise setOnState(false) and
     * setEndFrame are called on it.
     */
    fun setImageOnState(scrollScreenSwitched: Boolean? = null, canSwitchVideo: Boolean = true, noResetLottie: Boolean = false) {
        setVideoLoading(false)
        this.canSwitchVideo = canSwitchVideo
        ivSwitchVideo.clearAnimation()
        if (noResetLottie.not() && ivSwitchVideo is SwitchLottieView) {
            (ivSwitchVideo as SwitchLottieView).also {
                it.setOnState(false)
                it.setEndFrame()
            }
        }
        scrollScreenSwitched?.let { ivSwitchScrollScreen.isSelected = it }
        setSwitchVideo(false)
        // Ends by fading the scroll button in, unless it is already visible or unsupported.
        startShowScrollScreenViewAnimation()
    }

    /**
     * hasAnimation swaps in the video-on drawable, sets the Lottie on and wobbles the icon; the
     * click path passes false because it has already called toggle.
     */
    fun setVideoOnState(hasAnimation: Boolean = false) {
        setVideoLoading(false)
        this.canSwitchVideo = true
        ivSwitchVideo.clearAnimation()
        if (hasAnimation) {
            ivSwitchVideo.setImageResource(R.drawable.ic_live_photo_video_on)
            if (ivSwitchVideo is SwitchLottieView) {
                (ivSwitchVideo as SwitchLottieView).setOnState(true)
            }
        }
        setSwitchVideo(true)
        if (hasAnimation) {
            // Rotates from -20° back to 0° about the icon's centre; repeatCount 1 plays it twice,
            // 700 ms in total.
            val rotateAnimation = RotateAnimation(-20f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.also {
                it.duration = 350
                it.repeatCount = 1
                it.interpolator = LinearInterpolator()
            }
            ivSwitchVideo.startAnimation(rotateAnimation)
        }
        startHideScrollScreenViewAnimation()
    }

    /**
     * Keeps the scroll Lottie's on state in step with the selected flag; scrollScreenSwitched is
     * not touched here.
     */
    fun setImageScrollScreen(isSwitchScrollScreen: Boolean) {
        ivSwitchScrollScreen.isSelected = isSwitchScrollScreen
        if (ivSwitchScrollScreen is ScreenLottieView) {
            (ivSwitchScrollScreen as ScreenLottieView).setOnState((ivSwitchScrollScreen as ScreenLottieView).isSelected)
        }
    }

    fun setVideoLoadingState() {
        setVideoLoading(true)
        ivSwitchVideo.setImageResource(R.drawable.ic_live_photo_video_loading)
        ivSwitchVideo.clearAnimation()
        // One full turn every 1500 ms, repeated until clearAnimation in either state setter stops
        // it.
        val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.also {
            it.duration = 1500
            it.repeatCount = Animation.INFINITE
            it.interpolator = LinearInterpolator()
        }
        ivSwitchVideo.startAnimation(rotateAnimation)
    }

    /**
     * The click handlers call these after the layout has updated its own state, except the two
     * cannot methods, which replace any change.
     */
    interface OnSwitchButtonCallback {
        fun onSwitchImage()

        fun onSwitchVideo()

        fun onSwitchScrollScreen(isScrollScreen: Boolean)

        fun cannotSwitchVideo(v: View)

        fun cannotSupportSetWallpaper(v: View)
    }
    companion object {
        /**
         * Guards run in order: clicks while loading are dropped silently, then wallpaper support,
         * then canSwitchVideo; only a click passing all three changes state.
         */
        private fun handleVideoButtonClick(context: Context, layout: LivePhotoSwitchButtonLayout, v: View) {
            if (layout.videoLoading) {
                return
            }
            if (layout.canSupportSetDynamicWallpaper.not()) {
                layout.callback?.cannotSupportSetWallpaper(v)
                return
            }
            if (layout.canSwitchVideo.not()) {
                layout.callback?.cannotSwitchVideo(v)
                return
            }
            layout.manualSwitch = true
            if (AccessibilityUtils2.isTalkBackOpened(context)) {
                // Announces the action about to happen, judged from the state before the switch:
                // close when video is on, open when it is off.
                AccessibilityUtils2.speech(layout.resources.getString(if (layout.videoSwitched) R.string.speech_text_close else R.string.speech_text_open), LivePhotoSwitchButtonLayout::class.java)
            }
            if (layout.ivSwitchVideo is SwitchLottieView) {
                (layout.ivSwitchVideo as SwitchLottieView).toggle()
            }
            // videoSwitched still holds the old state here, so true means switching back to the
            // image.
            if (layout.videoSwitched) {
                layout.setImageOnState(noResetLottie = true)
                layout.callback?.onSwitchImage()
            } else {
                layout.setVideoOnState()
                layout.callback?.onSwitchVideo()
            }
        }

        /**
         * v is the scroll button itself, so v.isSelected read after setImageScrollScreen is the
         * new value. Example: selected false, setImageScrollScreen(true), then
         * onSwitchScrollScreen(true).
         */
        private fun handleScrollButtonClick(context: Context, layout: LivePhotoSwitchButtonLayout, v: View) {
            if (AccessibilityUtils2.isTalkBackOpened(context)) {
                AccessibilityUtils2.speech(layout.resources.getString(if (layout.scrollScreenSwitched) R.string.speech_text_close else R.string.speech_text_open), LivePhotoSwitchButtonLayout::class.java)
            }
            layout.setSwitchScrollScreen(!layout.scrollScreenSwitched)
            layout.setImageScrollScreen(v.isSelected.not())
            if (layout.ivSwitchScrollScreen is ScreenLottieView) {
                (layout.ivSwitchScrollScreen as ScreenLottieView).setOnState(v.isSelected)
            }
            layout.callback?.onSwitchScrollScreen(v.isSelected)
        }
        /**
         * Runs on every frame of the margin animator and once more at a normal show end, writing
         * the margin to the video button's start margin and the alpha to the scroll button.
         */
        fun applyShowAnimationValues(rotationAnimator: ValueAnimator,
                                             layout: LivePhotoSwitchButtonLayout, alphaAnimator: ValueAnimator) {
            val margin = rotationAnimator.animatedValue as Int
            (layout.ivSwitchVideo.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                lp.marginStart = margin
                layout.ivSwitchVideo.layoutParams = lp
            }

            val alpha = alphaAnimator.animatedValue as Float
            layout.ivSwitchScrollScreen.alpha = alpha
        }
        /**
         * Same writes as applyShowAnimationValues, driven by the hide set's update listener.
         */
        fun applyHideAnimationValues(rotationAnimator: ValueAnimator, layout: LivePhotoSwitchButtonLayout, alphaAnimator: ValueAnimator) {
            val margin = rotationAnimator.animatedValue as Int
            (layout.ivSwitchVideo.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                lp.marginStart = margin
                layout.ivSwitchVideo.layoutParams = lp
            }
            val alpha = alphaAnimator.animatedValue as Float
            layout.ivSwitchScrollScreen.alpha = alpha
        }

    }}
