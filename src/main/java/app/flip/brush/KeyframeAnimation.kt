/*
 * Maps a progress value onto a list of keyframes and produces the animated value for it.
 * setProgress clamps the incoming progress between the wrapper's start-delay progress and end
 * progress, stores it and notifies the registered listeners when the wrapper reports a value
 * change. getValue then takes the current keyframe, derives the linear progress inside it and
 * either returns the cached value or asks the subclass for a fresh one through getKeyframeValue,
 * or through getSplitKeyframeValue when the keyframe has separate x and y interpolators. Both
 * bounds are read from the wrapper once and cached, with -1 meaning not yet read.
 */
package app.flip.brush

import androidx.compose.ui.platform.s1_2
import app.keyframe.Keyframe
import com.airbnb.lottie.value.LottieValueCallback
import kotlin.jvm.internal.t_2

abstract class KeyframeAnimation(keyframes: List<Keyframe>) {

    /**
     * When set, getValue ignores the cached value and recomputes on every call.
     */
    @JvmField
    var valueCallback: LottieValueCallback? = null

    @JvmField
    val listeners: java.util.ArrayList<AnimationListener> = java.util.ArrayList(1)

    @JvmField
    var isDiscrete: Boolean = false

    @JvmField
    var progress: Float = 0.0f

    @JvmField
    var cachedGetValue: Any? = null

    @JvmField
    var cachedStartDelayProgress: Float = -1.0f

    @JvmField
    var cachedEndProgress: Float = -1.0f

    // No keyframes, a single keyframe or several keyframes each get their own wrapper
    @JvmField
    val keyframesWrapper: KeyframesWrapper = if (keyframes.isEmpty()) {
        s1_2()
    } else if (keyframes.size == 1) {
        SingleKeyframeWrapper(keyframes)
    } else {
        MultiKeyframeWrapper(keyframes)
    }

    fun addUpdateListener(listener: AnimationListener) {
        listeners.add(listener)
    }

    fun getCurrentKeyframe(): Keyframe? {
        val currentKeyframe = keyframesWrapper.currentKeyframe
        t_2.g()
        return currentKeyframe
    }

    open fun getEndProgress(): Float {
        if (cachedEndProgress == -1.0f) {
            cachedEndProgress = keyframesWrapper.getEndProgress()
        }
        return cachedEndProgress
    }

    /**
     * Returns 0 for a missing or static keyframe; otherwise runs the linear progress through the
     * keyframe's interpolator.
     */
    fun getInterpolatedProgress(): Float {
        val keyframe = getCurrentKeyframe()
        if (keyframe != null && !keyframe.isStatic()) {
            return keyframe.interpolator.getInterpolation(getLinearProgress())
        }
        return 0.0f
    }

    fun getLinearProgress(): Float {
        if (isDiscrete) {
            return 0.0f
        }
        // The !! throws a NullPointerException when the wrapper has no current keyframe.
        val keyframe = getCurrentKeyframe()!!
        if (keyframe.isStatic()) {
            return 0.0f
        }
        // Example: a keyframe spanning 0.2 to 0.6 with progress 0.3 gives (0.3 - 0.2) / (0.6 -
        // 0.2) = 0.25.
        return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress())
    }

    open fun getValue(): Any? {
        val linearProgress = getLinearProgress()
        // Caching only applies without a valueCallback, so the value is recomputed whenever a
        // callback is set.
        if (valueCallback == null && keyframesWrapper.isCachedValueEnabled(linearProgress)) {
            return cachedGetValue
        }
        val keyframe = getCurrentKeyframe()!!
        val xInterpolator = keyframe.xInterpolator
        val yInterpolator = keyframe.yInterpolator
        // Both interpolators present means x and y follow separate curves, each fed the same
        // linear progress.
        val value = if (xInterpolator != null && yInterpolator != null) {
            getSplitKeyframeValue(
                keyframe,
                linearProgress,
                xInterpolator.getInterpolation(linearProgress),
                yInterpolator.getInterpolation(linearProgress)
            )
        } else {
            getKeyframeValue(keyframe, getInterpolatedProgress())
        }
        // Kept so the next call can return it when the wrapper reports the cached value still
        // valid.
        cachedGetValue = value
        return value
    }

    abstract fun getKeyframeValue(keyframe: Keyframe, keyframeProgress: Float): Any?

    open fun getSplitKeyframeValue(keyframe: Keyframe, linearProgress: Float, xProgress: Float, yProgress: Float): Any? {
        // Subclasses whose keyframes carry separate x and y interpolators must override this; the
        // default throws.
        throw UnsupportedOperationException("This animation does not support split dimensions!")
    }

    open fun notifyListeners() {
        var i = 0
        // The list field is re-read on every pass, so the size is checked against the current list
        // each iteration.
        while (true) {
            val listeners = this.listeners
            if (i >= listeners.size) {
                return
            }
            listeners[i].onValueChanged()
            i++
        }
    }

    open fun setProgress(progress: Float) {
        var newProgress = progress
        val wrapper = keyframesWrapper
        // With no keyframes the stored progress stays as it is and no listener is notified.
        if (wrapper.isEmpty()) {
            return
        }
        if (cachedStartDelayProgress == -1.0f) {
            cachedStartDelayProgress = wrapper.startDelayProgress
        }
        val startDelayProgress = cachedStartDelayProgress
        // Example: with start-delay progress 0.1 and end progress 0.9, an input of 0.05 becomes
        // 0.1 and 1.2 becomes 0.9.
        if (newProgress < startDelayProgress) {
            if (startDelayProgress == -1.0f) {
                cachedStartDelayProgress = wrapper.startDelayProgress
            }
            newProgress = cachedStartDelayProgress
        } else if (newProgress > getEndProgress()) {
            newProgress = getEndProgress()
        }
        // An unchanged clamped value returns early, so repeated calls with the same progress
        // notify nobody.
        if (newProgress == this.progress) {
            return
        }
        this.progress = newProgress
        // Listeners fire only when the wrapper reports that the new progress changes the value.
        if (wrapper.isValueChanged(newProgress)) {
            notifyListeners()
        }
    }

    fun setValueCallback(valueCallback: LottieValueCallback?) {
        this.valueCallback = valueCallback
    }
}
