/*
 * A full-screen overlay that steps through a grating preview flow (loading, loaded, previewing,
 * laid down), with onStatus as the single place that switches between them. Each status fades or
 * scales child views with tracked ObjectAnimators and view property animations, then records
 * previewStatus, which later decides what onBackPressed does and whether a configuration change
 * re-adjusts margins. initView must run after the children exist, because it binds them, sets
 * margins, font limits and click listeners. close and cancle send a code to EditorPreviewSender,
 * reset to LAIED_DOWN and notify the listener, while release, run on detach, cancels every pending
 * animation and handler callback.
 */
package com.evmerel.theme.themeEditer.widget

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.EditorPreviewSender
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer.AnimateStatus
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.widget.VThemeProgressBar
import com.torviria.core.utils.VFontSizeLimitUtils
import com.torviria.core.utils.VResUtils
import com.torviria.widget.button.VButton

import app.wallpaper2.GratingClickHandler
import app.fold.FoldScreenUtils
import app.task.FontFeatureUtils

import java.util.ArrayList

class GratingPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_INT,
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Entering scales to full size and leaving shrinks to 0.7 over 350 ms, and the listener is
         * handed the view and the direction so it can react when the scale ends.
         */
        @JvmStatic
        private fun scaleView(view: View, enter: Boolean) {
            val toScale = if (enter) 1.0F else 0.7F
            view.animate()
                .scaleX(toScale).scaleY(toScale)
                .setDuration(350L)
                .setInterpolator(PathInterpolator(0.28F, 0.28F, 0.20F, 1.0F))
                .setListener(VisibilityToggleListener(view, enter))
                .start()
        }
    }

    private var dynamicView: LottieAnimationView? = null
    private var closeIcon: ImageView? = null
    private var titleView: TextView? = null
    private var contentTitleView: TextView? = null
    private var loadingLayout: RelativeLayout? = null
    private var progressTextView: TextView? = null
    private var startExperienceButton: VButton? = null
    private var progressBar: VThemeProgressBar? = null
    private var cancelView: TextView? = null
    var mGratingPreviewListener: GratingPreviewCallback? = null
    /**
     * Holds every ObjectAnimator started by alphaAnimation so release can cancel them; within this
     * class entries are removed only by the clear in release.
     */
    private val animators = ArrayList<ObjectAnimator>()
    val TAG = "GratingPreview"
    var shouldAdaptConfigChange = false
    /**
     * Starts as LAIED_DOWN and is written only by onStatus, after the animations for the new
     * status have been started.
     */
    var previewStatus = AnimateStatus.LAIED_DOWN
        private set
    /**
     * These levels are compared after adding one, so the domestic threshold is 4 and the overseas
     * threshold is 3; at domestic font level 5 the content title may wrap to two lines.
     */
    var DEMESTIC_DEFAULT_FONT_LEVEL = 3
    var OVERSEAS_DEFAULT_FONT_LEVEL = 2

    fun initView() {
        cancelView = findViewById(R.id.rasterPreviewCancel)
        titleView = findViewById(R.id.rasterPreviewTitle)
        contentTitleView =
            findViewById<View>(R.id.rasterPreviewContentTitle) as? TextView
        dynamicView = findViewById(R.id.rasterPreviewDynamicIv)
        loadingLayout = findViewById(R.id.rasterPreviewLoadingLayout)
        progressTextView = findViewById(R.id.rasterPreviewProgressText)
        startExperienceButton = findViewById(R.id.rasterPreviewStartExperience)
        startExperienceButton?.setFollowSystemColor(true)
        closeIcon = findViewById(R.id.rasterPreviewClose)
        progressBar = findViewById(R.id.rasterPreviewProgress)
        titleView?.let { textView ->
            textView.maxLines = 2
            textView.ellipsize = TextUtils.TruncateAt.END
            // The outer screen of a fold device gets a taller title offset than other screens; on
            // fold devices updateTopMargin overwrites this value when loading starts.
            if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) {
                (textView.layoutParams as? RelativeLayout.LayoutParams)?.topMargin =
                    resources.getDimensionPixelOffset(R.dimen.margin_138)
            } else {
                (textView.layoutParams as? RelativeLayout.LayoutParams)?.topMargin =
                    resources.getDimensionPixelOffset(R.dimen.margin_130)
            }
        }
        val fontSize = VFontSizeLimitUtils.getCurFontLevel(mContext)
        val defaultFontSize =
            if (DeviceTypeUtils.isOverseas()) OVERSEAS_DEFAULT_FONT_LEVEL + 1 else DEMESTIC_DEFAULT_FONT_LEVEL + 1
        // Allow a second line only when the font is larger than the default level
        if (fontSize > defaultFontSize) {
            contentTitleView?.maxLines = 2
        }
        contentTitleView?.ellipsize = TextUtils.TruncateAt.END
        // The inner fold screen anchors the loading block by its bottom margin, while every other
        // screen offsets it from the top.
        loadingLayout?.let { layout ->
            if (CommonUtils2.getInstance().isFold && FoldScreenUtils.isInnerScreen()) {
                (layout.layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.margin_40)
            } else {
                (layout.layoutParams as? RelativeLayout.LayoutParams)?.topMargin =
                    resources.getDimensionPixelOffset(R.dimen.margin_60)
            }
        }
        // Each listener gets this view and a distinct integer: 0 for the cancel text, 1 for the
        // close icon, 2 for the start button.
        cancelView?.setOnClickListener(GratingPreviewClickListener(this, 0))
        closeIcon?.setOnClickListener(GratingPreviewClickListener(this, 1))
        startExperienceButton?.setOnClickListener(GratingPreviewClickListener(this, 2))
        updateViewConfig()
        AccessibilityUtils2.setDoubleTapInfoDesc(
            cancelView,
            ThemeApp.getInstance().getString(R.string.cancel)
        )
        AccessibilityUtils2.setDoubleTapInfoDesc(
            closeIcon,
            ThemeApp.getInstance().getString(R.string.close)
        )
    }

    /**
     * reset runs first and starts the LAIED_DOWN fade and scale, and those animations are then
     * cancelled by the blocks below.
     */
    fun release() {
        val targetTag = TAG
        reset()
        if (dynamicView != null) {
            dynamicView = null
        }
        mGratingPreviewListener = null
        // Each cancellation group has its own try block, so an exception in one group does not
        // skip the remaining groups.
        try {
            animate().cancel()
            titleView?.animate()?.cancel()
            contentTitleView?.animate()?.cancel()
            loadingLayout?.animate()?.cancel()
            dynamicView?.animate()?.cancel()
            cancelView?.animate()?.cancel()
            progressBar?.animate()?.cancel()
            progressTextView?.animate()?.cancel()
            startExperienceButton?.animate()?.cancel()
            closeIcon?.animate()?.cancel()
        } catch (e: Exception) {
            LogUtils.e(targetTag, "cancel view property animations exception : ${e.message}")
        }

        try {
            animators.forEach { it.cancel() }
            animators.clear()
        } catch (e: Exception) {
            LogUtils.e(targetTag, "cancel object animators exception : ${e.message}")
        }

        try {
            // handler can be null once the view is off the window, hence the safe call; a null
            // token removes every pending runnable and message.
            handler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            LogUtils.e(targetTag, "remove handler callbacks exception : ${e.message}")
        }
    }

    /**
     * The start alpha and VISIBLE are forced before animating, so a fade-out always runs from 1 to
     * 0 even if the view was already faded. For example, show=false on a view at alpha 0.4 jumps
     * to 1, then reaches 0 after 350 ms.
     */
    fun alphaAnimation(
        view: View?,
        show: Boolean,
        listener: AnimatorListenerAdapter? = null,
    ) {
        val startValue = if (show) 0F else 1F
        val endValue = if (show) 1F else 0F
        view?.alpha = startValue
        view?.visibility = VISIBLE
        val animInterpolator = PathInterpolator(0.25F, 0.45F, 0.30F, 1.0F)
        val animator = ObjectAnimator.ofFloat(view, "alpha", startValue, endValue)
        animator.duration = 350L
        animator.interpolator = animInterpolator
        animator.addListener(VisibilityAnimatorListener(view, show, listener))
        animators += animator
        animator.start()
    }

    /**
     * Lottie playback is stopped first, then LAIED_DOWN shrinks and fades the whole overlay, with
     * GratingHideListener attached to that fade.
     */
    fun reset() {
        try {
            dynamicView?.cancelAnimation()
        } catch (e: Exception) {
            LogUtils.e(TAG, "cancel Lottie animation exception : ${e.message}")
        }
        onStatus(AnimateStatus.LAIED_DOWN)
    }

    fun onStatus(status: AnimateStatus) {
        LogUtils.d(TAG, "onGratingStatus: $status")
        when (status) {
            // The overlay and all loading-phase children fade in together, while the close icon
            // and start button are hidden at once. The Lottie asset then loops without end until
            // reset cancels it.
            AnimateStatus.GRATING_LOADING -> {
                LogUtils.d(TAG, "onStatus GRATING_LOADING")
                updateTopMargin()
                alphaAnimation(this, true)
                scaleView(this, true)
                alphaAnimation(loadingLayout, true)
                alphaAnimation(dynamicView, true)
                alphaAnimation(titleView, true)
                alphaAnimation(cancelView, true)
                alphaAnimation(contentTitleView, true)
                alphaAnimation(progressBar, true)
                alphaAnimation(progressTextView, true)
                closeIcon?.visibility = GONE
                startExperienceButton?.visibility = GONE
                dynamicView?.repeatCount = LottieDrawable.INFINITE
                dynamicView?.setAnimation("raster_preview_dynamic.json")
                dynamicView?.playAnimation()
            }

            // Only the progress parts fade out and the start button fades in; the title, cancel
            // text and animation stay visible.
            AnimateStatus.GRATING_LOADED -> {
                alphaAnimation(loadingLayout, false)
                alphaAnimation(progressBar, false)
                alphaAnimation(progressTextView, false)
                alphaAnimation(startExperienceButton, true)
            }

            // Everything except the close icon fades out before the listener is told the
            // experience started. mGratingPreviewListener must be null or also a
            // GratingClickHandler, because this is a plain cast and not a safe cast.
            AnimateStatus.GRATING_PREVIEW -> {
                alphaAnimation(dynamicView, false)
                alphaAnimation(titleView, false)
                alphaAnimation(cancelView, false)
                alphaAnimation(contentTitleView, false)
                alphaAnimation(startExperienceButton, false)
                alphaAnimation(closeIcon, true)
                (mGratingPreviewListener as GratingClickHandler?)?.onExperienceClick()
            }

            AnimateStatus.LAIED_DOWN -> {
                scaleView(this, false)
                alphaAnimation(this, false, GratingHideListener(this))
            }

            else -> {
            }
        }
        // Any status is stored, including ones with no branch such as PULLED_UP.
        previewStatus = status
    }

    /**
     * Sends code 3 to the preview sender, returns the overlay to LAIED_DOWN, then reports the
     * close to the listener; cancle follows the same order with code 4.
     */
    fun close() {
        context?.let { context ->
            EditorPreviewSender.startPreviewRaster(context, 3)
        }
        reset()
        (mGratingPreviewListener as GratingClickHandler?)?.onCloseClick()
    }

    fun cancle() {
        context?.let { context ->
            EditorPreviewSender.startPreviewRaster(context, 4)
        }
        reset()
        (mGratingPreviewListener as GratingClickHandler?)?.onCancleClick()
    }

    // Consume every touch so it does not reach the views underneath
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // The flag set by onConfigurationChanged is consumed once on the next layout pass. The
        // runnable is posted so it runs after this layout finishes instead of inside it.
        if (shouldAdaptConfigChange) {
            shouldAdaptConfigChange = false
            handler.post(GratingPreviewRunnable(this, 0))
        }
        if (changed) {
            LogUtils.d(TAG, "onLayout ${right - left} ${bottom - top}")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        shouldAdaptConfigChange = true
        // isInGratingPreview never returns null, so this check is true for every status except
        // LAIED_DOWN and PULLED_UP. In those cases the margins are fixed at once and runnable code
        // 1 is posted in addition to the code 0 run queued for the next layout.
        if (isInGratingPreview() == true) {
            updateTopMargin()
            handler.post(GratingPreviewRunnable(this, 1))
        }
    }

    fun updateViewConfig() {
        // Night mode value 0 is applied to the four non-text views, and the text views only get
        // their font size limited.
        ThemeUtils.setNightMode(dynamicView, 0)
        ThemeUtils.setNightMode(closeIcon, 0)
        ThemeUtils.setNightMode(progressBar, 0)
        ThemeUtils.setNightMode(startExperienceButton, 0)
        // Arabic, Uyghur, Tibetan and Burmese locales pass mode 1 to the font-size limiter, and
        // every other locale passes 3.
        val mode: Int = if (VResUtils.isLanguageArabicSimple(context)
            || FontFeatureUtils.isLocaleUyghur(context)
            || FontFeatureUtils.isLocaleTibet(context)
            || VResUtils.isLanguageBurmese(context)
        ) {
            1
        } else {
            3
        }
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, titleView, mode)
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, contentTitleView, mode)
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, cancelView, mode)
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, progressTextView, mode)
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, startExperienceButton?.buttonTextView, mode)
    }

    /**
     * This does nothing on non-fold devices. On the inner screen the title gets margin_120 and the
     * animation margin_32, and on the outer screen they get margin_148 and margin_80. Reassigning
     * layoutParams makes the new margin take effect. Both views' params must be
     * MarginLayoutParams, since the casts are not safe casts.
     */
    fun updateTopMargin() {
        if (CommonUtils2.getInstance().isFold) {
            titleView?.layoutParams?.let { layoutParams ->
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = if (FoldScreenUtils.isInnerScreen()) {
                    resources.getDimensionPixelOffset(R.dimen.margin_120)
                } else {
                    resources.getDimensionPixelOffset(R.dimen.margin_148)
                }
                titleView?.layoutParams = params
            }
            dynamicView?.layoutParams?.let { layoutParams ->
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = if (FoldScreenUtils.isInnerScreen()) {
                    resources.getDimensionPixelOffset(R.dimen.margin_32)
                } else {
                    resources.getDimensionPixelOffset(R.dimen.margin_80)
                }
                dynamicView?.layoutParams = params
            }
        }
    }

    /**
     * Returns true when back was consumed: a running preview is closed, while the loading and
     * loaded states are cancelled. In LAIED_DOWN, PULLED_UP or any other status it returns false
     * so the caller handles back itself.
     */
    fun onBackPressed(): Boolean {
        LogUtils.d(TAG, "onBackPressed: status: $previewStatus")
        when (previewStatus) {
            AnimateStatus.GRATING_PREVIEW -> {
                close()
                return true
            }

            AnimateStatus.GRATING_LOADED -> {
                cancle()
                return true
            }

            AnimateStatus.GRATING_LOADING -> {
                cancle()
                return true
            }

            else -> {}
        }
        return false
    }

    /**
     * The nullable return type is never used as null; the result is true for every status except
     * the two resting ones.
     */
    fun isInGratingPreview(): Boolean? {
        val status = previewStatus
        return status != AnimateStatus.LAIED_DOWN && status != AnimateStatus.PULLED_UP
    }

}
