/*
 * A ViewPager2 page transformer that records every page it is given and caches each page's
 * wallpaper CardView, then runs coordinated animations on those pages. In the resting LAIED_DOWN
 * state, transformPage shifts pages sideways by the page offset; in any other state it does
 * nothing, so running animations own the translations. Each public animation method first sets
 * animateStatus, because animationOnX and animationOnY read it to pick their direction. The page
 * whose card is tagged LockScreen is moved or scaled vertically, and the other pages slide
 * horizontally. horizontalMargin is computed in setScreenWidth during init, and a page can only be
 * animated after it has passed through transformPage at least once.
 */
package com.evmerel.theme.themeEditer.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.FtFeature
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2

import com.evmerel.theme.ThemeApp
import com.evmerel.theme.activity.AnimationUpdateListener
import com.evmerel.theme.entrance.TouchToggleListener
import com.evmerel.theme.entrance.util.ViewAnimationListener
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.TraceUtils2
import app.fold.FoldScreenUtils

import java.util.HashSet
import java.util.WeakHashMap

class ThemeEditePageTransformer : ViewPager2.PageTransformer {
    val tag: String = ThemeEditePageTransformer::class.java.simpleName

    /**
     * Starts from a dimension resource and can be replaced by setTopMargin; animationOnY uses it
     * as the resting vertical offset.
     */
    private var topMargin: Int
    private val pageMargin: Int = if (DeviceTypeUtils.isOverseas()) {
        ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_26)
    } else {
        ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_24)
    }
    private var screenWidth = -1
    /**
     * Half the width that a page scaled by ScreenMetrics.screenScale leaves free, e.g. screen 1080
     * px at scale 0.8 gives view width 864 and margin 108.
     */
    private var horizontalMargin = 0
    /**
     * Grows as pages pass through transformPage and is walked by every animation method; iteration
     * order is unspecified.
     */
    private val pageViews = HashSet<View>()
    /**
     * Weak keys let an entry disappear once its page view is no longer referenced elsewhere.
     */
    private val cardViewCache = WeakHashMap<View, CardView>()

    /**
     * Throws if the page has no wallpaper_card_view, because of the non-null assertion after the
     * lookup.
     */
    private fun findCardView(view: View): CardView {
        val cardView = cardViewCache[view]
        if (cardView == null) {
            val viewByIdentifier = view.findViewById<CardView>(R.id.wallpaper_card_view)!!
            cardViewCache[view] = viewByIdentifier
            return viewByIdentifier
        }
        return cardView
    }

    private val fullScale = 1f
    private val shrinkScale = 0.64f
    private val padScale = 0.85f
    /**
     * The last horizontal animator for the desktop page, for the other pages and for the vertical
     * move; each new one cancels its predecessor so two animators never drive the same property at
     * once.
     */
    private var cardAnimator: ObjectAnimator? = null
    private var desktopAnimator: ObjectAnimator? = null
    private var moveAnimator: ObjectAnimator? = null

    private var animateStatus = AnimateStatus.LAIED_DOWN

    private val springInterpolator: PathInterpolator
    private val blurInterpolator: PathInterpolator
    private val collapseInterpolator: PathInterpolator
    private val spreadInterpolator: PathInterpolator

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The interpolators are cubic Bezier curves given by their two control points.
     */
    init {
        springInterpolator = PathInterpolator(0.28f, 0.28f, 0.2f, 1f)
        blurInterpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1f)
        collapseInterpolator = PathInterpolator(0.4f, 0f, 0.45f, 0.85f)
        spreadInterpolator = PathInterpolator(0.17f, 0f, 0.13f, 1f)

        topMargin = ThemeApp.getInstance().resources
            .getDimensionPixelSize(R.dimen.theme_editor_fragment_margin_top_animation)
        // Runs here so horizontalMargin is ready before the first transformPage call.
        setScreenWidth()
    }

    enum class AnimateStatus {
        LAIED_DOWN,
        PULLED_UP,
        GRATING_LOADING,
        GRATING_LOADED,
        GRATING_PREVIEW
    }

    /**
     * Switches PULLED_UP to LAIED_DOWN; every other state, including the grating ones, becomes
     * PULLED_UP.
     */
    fun updateAnimationStatus() {
        animateStatus = if (animateStatus == AnimateStatus.PULLED_UP) {
            AnimateStatus.LAIED_DOWN
        } else {
            AnimateStatus.PULLED_UP
        }
    }

    /**
     * The lock-screen page moves vertically, while the other pages slide horizontally unless isPad
     * is true, in which case they stay put. For example, isPulledUp true makes animationOnY run
     * from -pannelHeight to -topMargin.
     */
    fun pannelAnimation(isPulledUp: Boolean, pannelHeight: Float, isPad: Boolean) {
        val animatorSet = AnimatorSet()

        animateStatus = if (isPulledUp) {
            AnimateStatus.PULLED_UP
        } else {
            AnimateStatus.LAIED_DOWN
        }
        for (view in pageViews) {
            val cardView = findCardView(view)
            if (cardView.tag == PreviewType.LockScreen) {
                animatorSet.playTogether(animationOnY(view, pannelHeight))
            } else {
                if (!isPad) {
                    animatorSet.playTogether(animationOnX(view))
                }
            }
        }
        animatorSet.start()
    }

    /**
     * Snaps pages to translationX 0, which is where the collapse animation in animationOnX would
     * end.
     */
    fun restorePulledUpStatus() {
        if (animateStatus != AnimateStatus.PULLED_UP) {
            return
        }
        for (view in pageViews) {
            view.translationX = 0f
        }
    }

    /**
     * When entering preview, the side pages collapse to 0 while the lock page scales, recenters,
     * loses its card radius, gains elevation and blur, all in one 350 ms set. When leaving, the
     * side pages spread back out from their current positions and the lock page returns.
     */
    fun gratingLoadingAnimation(
        scaleX: Float = 1f,
        scaleY: Float = 1f,
        targetScaleX: Float = 1f,
        targetScaleY: Float = 1f,
        isLoadingToPreview: Boolean,
        shouldAnimateBlur: Boolean = true
    ) {
        animateStatus = if (isLoadingToPreview) {
            AnimateStatus.GRATING_LOADING
        } else {
            AnimateStatus.LAIED_DOWN
        }
        for (view in pageViews) {
            val cardView = findCardView(view)
            if (cardView.tag != PreviewType.LockScreen) { // 非锁屏页只做水平平移
                animationOnX(view).start()
                // Side pages get a small Z, so the lock page's larger Z below keeps it drawn on
                // top.
                view.translationZ = view.resources.getDimensionPixelSize(R.dimen.dimen_2).toFloat()
            } else {
                val animSetScale = AnimatorSet()
                val logInfo = "gratingLoadingAnimation:" +
                        " cardView targetHeight is ${cardView.measuredHeight * targetScaleY}" +
                        " view targetHeight is ${view.measuredHeight * targetScaleY}  " +
                        ""
                ThemeLog.d(tag, logInfo)
                ThemeLog.e(
                    tag,
                    "animationOnScaleXY isOpen :${isLoadingToPreview}," +
                            " xScale:${targetScaleX}," +
                            "yScale:$targetScaleY,originScaleX:$scaleX"
                )
                val xScale = ObjectAnimator.ofFloat(view, "scaleX", scaleX, targetScaleX)
                val yScale = ObjectAnimator.ofFloat(view, "scaleY", scaleY, targetScaleY)
                xScale.duration = 350
                yScale.duration = 350

                xScale.interpolator = springInterpolator
                yScale.interpolator = springInterpolator

                val translation = if (isLoadingToPreview) {
                    val rootView = view.rootView
                    val rootRect = RectF(0f, 0f, rootView.width.toFloat(), rootView.height.toFloat())
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    // Example: root height 2400 gives a centre at 1200; if the visible rect's
                    // centre is 1000, offsetY is -200 and translationY goes from 0 to 200,
                    // bringing the page to the vertical centre.
                    val offsetY: Float = rect.centerY() - rootRect.centerY()
                    ThemeLog.i(tag, "animationOnScaleXY rootRect: $rootRect, rect: $rect, offsetY: $offsetY")
                    ObjectAnimator.ofFloat(view, "translationY", 0f, -offsetY)
                } else {
                    // On the way back the page starts from wherever it currently sits and ends at
                    // 0.
                    ObjectAnimator.ofFloat(view, "translationY", view.translationY, 0f)
                }
                translation.duration = 350
                translation.interpolator = springInterpolator

                animSetScale.playTogether(xScale, yScale, translation)
                // Read at call time, so the way back ends at whatever radius the card has when
                // this method is called.
                val startRadius = cardView.radius
                // 锁屏拉入拉出，圆角控制
                val animatorRound: ValueAnimator = if (isLoadingToPreview) {
                    ValueAnimator.ofFloat(startRadius, 0F)
                } else {
                    ValueAnimator.ofFloat(0F, startRadius)
                }
                animatorRound.duration = 350
                animatorRound.interpolator = springInterpolator
                animatorRound.addUpdateListener(AnimationUpdateListener(4, cardView))
                animSetScale.playTogether(animatorRound)
                view.translationZ = view.resources.getDimensionPixelSize(R.dimen.dimen_20).toFloat()
                if (shouldAnimateBlur) {
                    animationOnBlur(cardView, isLoadingToPreview, animSetScale)
                }
                // Either view is animated only if it exists in the card's root view.
                cardView.rootView?.let {
                    val nestedView = it.findViewById<View>(R.id.edit_nested_scroll_view)
                    nestedView?.let { view: View ->
                        animationOnElevation(isLoadingToPreview, view, animSetScale)
                    }
                }
                cardView.rootView?.let {
                    val rasterView = it.findViewById<View>(R.id.rasterPreviewRL)
                    rasterView?.let { view: View ->
                        animationOnElevation(isLoadingToPreview, view, animSetScale)
                    }
                }
                animSetScale.addListener(
                    GratingLoadingAnimListener(
                        cardView,
                        this
                    )
                )
                animSetScale.start()

                val touchToggleView = cardView
                // Replaces the card's touch listener on every call, using the direction just
                // chosen.
                touchToggleView.setOnTouchListener(
                    TouchToggleListener(
                        isLoadingToPreview,
                        1
                    )
                )
            }
        }
    }

    /**
     * Only the first lock-screen page found gets its blur reversed. The new state then keeps
     * transformPage idle.
     */
    fun toPreviewStatus() {
        for (view in pageViews) {
            val cardView = findCardView(view)
            if (cardView.tag == PreviewType.LockScreen) {
                val animatorSet = AnimatorSet()
                animationOnBlur(cardView, false, animatorSet)
                animatorSet.start()
                break
            }
        }
        animateStatus = AnimateStatus.GRATING_PREVIEW
    }


    /**
     * The page is registered and its card cached before the state check, so pages laid out during
     * an animation can still be found later. A page root that is not a FrameLayout throws
     * ClassCastException. Example: horizontalMargin 108 and pageMargin 72 shift a page at position
     * 1 by -180 px.
     */
    @SuppressLint("NewApi", "SecDev_Quality_DR_6")
    override fun transformPage(page: View, position: Float) {
        if (!pageViews.contains(page)) {
            pageViews.add(page)
        }
        val frameLayout = page as FrameLayout
        if (cardViewCache[frameLayout] == null) {
            // If the lookup yields null, the entry stays empty and findCardView retries with its
            // non-null assertion.
            cardViewCache[frameLayout] = page.findViewById(R.id.wallpaper_card_view)
        }
        if (animateStatus != AnimateStatus.LAIED_DOWN) {
            ThemeLog.w(tag, "transformPage mAnimateStatus: $animateStatus, ignore.")
            return
        }
        frameLayout.translationX = -(horizontalMargin + pageMargin) * position
    }

    /**
     * Returns null until a page with that tag has been transformed.
     */
    fun getCardView(previewType: PreviewType): CardView? {
        for (view in pageViews) {
            val cardView = findCardView(view)
            if (cardView.tag == previewType) {
                return cardView
            }
        }
        return null
    }

    /**
     * The offset is -(horizontalMargin + pageMargin), e.g. -180. When spreading, the desktop page
     * moves to -180 and the others to +180, starting from their current translationX. In any state
     * other than LAIED_DOWN, the pages start at those values and collapse to 0.
     */
    private fun animationOnX(input: View): ObjectAnimator {
        val tempHorizontalMargin = -(horizontalMargin + pageMargin)
        val cardView = findCardView(input)
        val startValue: Float
        val endValue: Float
        val interpolator: PathInterpolator
        val traceName: String
        if (animateStatus != AnimateStatus.LAIED_DOWN) {
            startValue = if (cardView.tag == PreviewType.DESKTOP) {
                tempHorizontalMargin.toFloat()
            } else {
                -tempHorizontalMargin.toFloat()
            }
            interpolator = collapseInterpolator
            traceName = "animator:Edit_Page_Collapse"
            endValue = 0f
        } else {
            startValue = input.translationX
            endValue = if (cardView.tag == PreviewType.DESKTOP) {
                tempHorizontalMargin.toFloat()
            } else {
                -tempHorizontalMargin.toFloat()
            }
            interpolator = spreadInterpolator
            traceName = "animator:Edit_Page_Spread"
        }
        val logInfo = "animationOnX origin: $startValue, target: $endValue, " +
                "mAnimateStatus: $animateStatus, tag: ${cardView.tag}"
        ThemeLog.d(tag, logInfo)
        return ObjectAnimator.ofFloat(input, "translationX", startValue, endValue).apply {
            if (cardView.tag == PreviewType.DESKTOP) {
                desktopAnimator?.cancel()
                desktopAnimator = this
            } else {
                cardAnimator?.cancel()
                cardAnimator = this
            }
            duration = 250L
            this.interpolator = interpolator
            // The trace begins when the animator is built, not when it starts; the listener
            // receives the same name.
            TraceUtils2.asyncTraceBegin(traceName, 103)
            addListener(AsyncTraceRefListener(traceName))
        }
    }

    /**
     * Outside LAIED_DOWN it runs from -pannelHeight to -topMargin over 400 ms; in LAIED_DOWN it
     * runs the reverse over 350 ms. One moveAnimator field is shared by every call.
     */
    fun animationOnY(input: View, pannelHeight: Float = 0f): Animator {
        val startValue: Float
        val endValue: Float
        val interpolator: PathInterpolator
        val duration: Long
        val traceName: String
        if (animateStatus != AnimateStatus.LAIED_DOWN) {
            startValue = -pannelHeight
            endValue = -topMargin.toFloat()
            interpolator = PathInterpolator(0.25f, 0.09f, 0.25f, 1.0f)
            duration = 400L
            traceName = "animator:Edit_Page_Move_Up"
        } else {
            startValue = -topMargin.toFloat()
            interpolator = PathInterpolator(0.17f, 0.00f, 0.13f, 1.00f)
            duration = 350L
            traceName = "animator:Edit_Page_Move_Down"
            endValue = -pannelHeight
        }
        return ObjectAnimator.ofFloat(input, "translationY", startValue, endValue)
            .apply {
                moveAnimator?.cancel()
                moveAnimator = this

                TraceUtils2.asyncTraceBegin(traceName, 102)
                this.interpolator = interpolator
                this.duration = duration
                addListener(AsyncTraceStringListener(traceName))
            }
    }

    /**
     * Where the platform feature check passes, a 0-to-1 blur value animation (1-to-0 when closing)
     * joins the caller's set. Otherwise the raster preview background is swapped at once to a
     * mostly opaque black when opening and cleared when closing, with no animation. That path
     * throws if the card's context is not an Activity.
     */
    private fun animationOnBlur(target: CardView, isOpen: Boolean, animSet: AnimatorSet) {
        if (FtFeature.isFeatureSupport("vivo.software.spacesystem")) {
            val startValue = if (isOpen) 0f else 1f
            val endValue = if (isOpen) 1f else 0f
            val tag = tag
            ThemeLog.d(tag, "animationOnBlur: origin is $startValue target is $endValue")
            val backGroundBlurAnim = ValueAnimator.ofFloat(startValue, endValue).apply {
                addUpdateListener(ViewAnimationListener(target, 4))
                interpolator = blurInterpolator
                duration = 350
                addListener(MaterialClearListener(isOpen, target))
            }
            animSet.playTogether(backGroundBlurAnim)
        } else {
            val rasterPreviewRL = (target.context as Activity).findViewById<View>(R.id.rasterPreviewRL)
            if (rasterPreviewRL != null) {
                ThemeLog.d(tag, "animationOnBlur: not support spaceSystem $isOpen")
                val colorDrawable = if (isOpen) {
                    ColorDrawable().apply {
                        this.color = Color.argb(243, 0, 0, 0)
                    }
                } else {
                    null
                }
                rasterPreviewRL.background = colorDrawable
            }
        }
    }

    /**
     * The elevation property is in pixels, so the target rises between 0 and 26 px in step with
     * the rest of the set.
     */
    private fun animationOnElevation(isOpen: Boolean, target: View, animSet: AnimatorSet) {
        val startValue = if (isOpen) 0f else 26f
        val endValue = if (isOpen) 26f else 0f
        val elevationAnim = ObjectAnimator.ofFloat(target, "elevation", startValue, endValue).apply {
            interpolator = springInterpolator
            duration = 350
        }
        animSet.playTogether(elevationAnim)
    }

    /**
     * On the inner screen of a foldable, the smaller of the two sides of display 0 is taken, so
     * the width stays the portrait width after rotation. The outer screen, pads and other devices
     * each use their own width source. The result then sets horizontalMargin.
     */
    fun setScreenWidth() {
        screenWidth = if (CommonUtils2.getInstance().isFold()) {
            if (FoldScreenUtils.isInnerScreen()) {
                ThemeApp.getInstance().let {
                    val screenWidth: Int = ScreenUtils.getDisplayScreenWidthByScreenId(it, 0)
                    val screenHeight: Int = ScreenUtils.getDisplayScreenHeightByScreenId(it, 0)
                    if (screenWidth > screenHeight) {
                        screenHeight // 旋转后的屏幕宽度
                    } else {
                        screenWidth
                    }
                }
            } else {
                ScreenUtils.getDisplayScreenWidthByScreenId(
                    ThemeApp.getInstance(),
                    4096
                )
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            val context = ThemeApp.getInstance()
            ScreenUtils.realScreenWidthInPad(context, 0)
        } else {
            DensityUtil.getScreenWidth(ThemeApp.getInstance())
        }
        val scale = ScreenMetrics.screenScale
        val viewWidth = (scale * screenWidth).toInt()
        horizontalMargin = (screenWidth - viewWidth) / 2
        val info = "setScreenWidth mScreenWidth: $screenWidth, scale: $scale, viewWidth: $viewWidth"
        ThemeLog.i(tag, info)
    }

    /**
     * Affects only animationOnY calls made after this one.
     */
    fun setTopMargin(topMargin: Int) {
        this.topMargin = topMargin
    }

    /**
     * Each lock-screen card posts a runnable that is given the shared set. When this runs on the
     * main thread, start() below executes before those runnables run.
     */
    fun updateUnlockScale(
        startValue: Float,
        endValue: Float,
        xScaleFactor: Float,
        yScaleFactor: Float
    ) {
        val tag = tag
        val innerScreen: Boolean = FoldScreenUtils.isInnerScreen()
        ThemeLog.d(tag, "updateUnlockScale: $innerScreen, $xScaleFactor , $yScaleFactor")
        val animSetScale = AnimatorSet()
        for (view in pageViews) {
            val cardView = findCardView(view)
            if (cardView.tag == PreviewType.LockScreen) {
                cardView.post(
                    ScaleAnimationRunnable(
                        view,
                        startValue,
                        xScaleFactor,
                        endValue,
                        yScaleFactor,
                        animSetScale
                    )
                )
            }
        }
        animSetScale.interpolator = springInterpolator
        animSetScale.duration = 250
        animSetScale.start()
    }

    /**
     * The target scale is 0.85 on a pad in portrait and 0.64 otherwise. Entering goes from scale 1
     * and translationY -topMargin to the target scale and -yValue, and leaving reverses this. The
     * top margin here is read from resources, not from the topMargin field.
     */
    fun textDepthCustomContentAnimation(isEnter: Boolean, softHeight: Int) {
        val scale: Float = if (DeviceTypeUtils.getInstance().isPad() &&
            PadPreviewUtils.isPadVerticalScreen(ThemeApp.getInstance())
        ) {
            padScale
        } else {
            shrinkScale
        }
        val startValue = if (isEnter) fullScale else scale
        val endValue = if (isEnter) scale else fullScale

        val topMargin =
            ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.theme_editor_fragment_margin_top_animation)

        // 软键盘顶部距离锁屏顶部的距离
        val yValue = getEditTextPreviewMoveHeight(scale, softHeight)

        val yStartValue = if (isEnter) topMargin.toFloat() else yValue.toFloat()
        val yEndValue = if (isEnter) yValue.toFloat() else topMargin.toFloat()

        val animatorSet = AnimatorSet()
        for (view: View in pageViews) {
            val cardView: CardView = findCardView(view)
            if (cardView.tag == PreviewType.LockScreen) {
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", startValue, endValue),
                    ObjectAnimator.ofFloat(view, "scaleY", startValue, endValue),
                    ObjectAnimator.ofFloat(view, "translationY", -yStartValue, -yEndValue),
                )
            }
        }
        animatorSet.interpolator = springInterpolator
        animatorSet.duration = 250L
        animatorSet.start()
    }

    /**
     * 计算预览子项的移动距离
     */
    fun getEditTextPreviewMoveHeight(scale: Float, softMoveHeight: Int): Int {
        // Example: a screen height of 2400 with screenScale 0.8 and scale 0.64 gives 2400 × 0.512
        // = 1228, so contentHeight is 1172. The page bottom height, the two dimensions and
        // softMoveHeight are then subtracted, and a tall keyboard can make the result negative.
        val dm: ScreenMetrics = ScreenMetrics
        //屏幕完整高度
        val screenHeight = dm.currentScreenHeight
        //当前缩放比后的子项顶部距离
        val topMargin =
            (screenHeight * (ScreenMetrics.screenScale * scale)).toInt()
        //子项高度
        val contentHeight: Int = screenHeight - topMargin
        //间距距离：子项高度-界面底部按钮高度-顶部间距-软键盘距离
        return contentHeight -
                dm.getPageBottomHeight(ThemeApp.getInstance()) - ThemeApp.getInstance().resources
            .getDimensionPixelSize(R.dimen.theme_editor_text_change_top_animation_margin) -
                //  预览子项顶部距离
                ThemeApp.getInstance().resources
                    .getDimensionPixelSize(R.dimen.theme_editor_fragment_margin_top_animation) - softMoveHeight
    }

}
