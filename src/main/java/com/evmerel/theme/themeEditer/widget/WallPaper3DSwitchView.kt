/*
 * Draws a square 3D-wallpaper toggle button, switches it to a spinning loading icon, and places
 * tooltip popups that point at it. handleSwitchClick decides whether a click turns 3D on or off,
 * using isSelected as the current on state and isLoading to ignore clicks during a pending switch.
 * Changes go through WallPaper3DSwitchAction on the main thread. notify3DStateChange tells both
 * the registered listener and Wallpaper3DPreviewManager about the new state. The loading animator
 * and listener are held as fields until stopLoadingAnimation or release clears them.
 */
package com.evmerel.theme.themeEditer.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.callback.ActionCallback
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.ThemeClickListener
import com.evmerel.theme.crop.CropDependencyFactory
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import app.wallpaper2.Wallpaper3DPreviewManager.ShowMode
import com.evmerel.theme.themeEditer.utils.ThreeDApplyInterceptor
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.utils.AccessibilityDescUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.widget.PressedAlphaImageView
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView
import com.torviria.core.utils.VPixelUtils
import app.anim.config.ThemeEditerParams
import app.dispatch2.DispatchRunnable
import app.fold.FoldScreenUtils
import app.settings.DismissListener
import app.wallpaper2.Wallpaper3DPreviewManager
import java.lang.ref.WeakReference

class WallPaper3DSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private val tag = "WallPaper3DSwitchView"
    /**
     * Pixel size of the square button, 44dp overseas and 40dp otherwise, computed once at
     * construction.
     */
    private val normalSize = VPixelUtils.dp2Px((if (ThemeUtils.isOverseas()) 44 else 40).toFloat())
    /**
     * Width used only by the large layout; the height stays normalSize.
     */
    private val expandedSize = VPixelUtils.dp2Px(85f)


    /**
     * Preference key read by show3DGuide with a default of true, so the guide keeps showing until
     * something stores false under this key.
     */
    var KEY_RASTER_3D_GUIDE_SHOW = "key_raster_3D_guide_show"
    var KEY_3D_BETA_DIALOG_SHOW = "key_3D_beta_dialog"

    /**
     * Receives the on/off state first in notify3DStateChange; release sets it to null.
     */
    private var stateChangeListener: SwitchStateListener? = null
    private var loadingAnimator: ObjectAnimator? = null
    val switchImage: PressedAlphaImageView

    /**
     * Set true by setLoadingState; while true, handleSwitchClick drops every click.
     */
    var isLoading = false


    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Returns early if the interceptor blocks the action, 3D is unsupported, the click is too
         * fast, or a switch is loading. When on, it turns off at once; when off, turning on waits
         * for the agreement/privacy step to run its callback.
         */
        @JvmStatic
        fun handleSwitchClick(view: WallPaper3DSwitchView) {
            // 外部接口层统一拦截3D应用操作
            if (ThreeDApplyInterceptor.shouldIntercept3DApplyAndPrompt(
                    view.context,
                    CropDependencyFactory(10)
                )
            ) {
                return
            }

            // A click that isFastClick reports as too soon is dropped, and so is the night-mode
            // call below it.
            if (ThemeUriUtils.isSupport3DWallpaper() && !CommonUtils2.isFastClick()) {
                if (view.isLoading) {
                    return
                }

                if (view.isSelected) {
                    view.set3DOffState()
                    // Passes no callbacks, so the plugin result is not handled here.
                    view.notify3DStateChange(null, null, false)
                } else {
                    WallpaperBridge.showAgreementOrPrivacy(
                        WeakReference(view.context)
                    ) { WallPaper3DSwitchAction(view, DEFAULT_FLAG).invoke() }
                }
                // Runs after either branch, even though turning on may still be waiting for
                // consent.
                ThemeUtils.setNightMode(view, 0)
            }
        }
    }



    /**
     * The view and its image start as normalSize squares. The outer params are LinearLayout params
     * and the image's are FrameLayout params.
     */
    init {
        isSelected = false
        layoutParams = LinearLayout.LayoutParams(normalSize, normalSize)

        val instance = ThemeApp.getInstance()

        // Built with the application instance from ThemeApp rather than this view's context.
        switchImage = PressedAlphaImageView(instance).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            layoutParams = LayoutParams(normalSize, normalSize)
        }

        addView(switchImage)

        isSelected = false

        switchImage.setImageResource(R.drawable.ic_3d_switch)

        setOnClickListener(ThemeClickListener(19, this))
    }


    /**
     * Speaks only when TalkBack is on; otherwise it does nothing.
     */
    fun adapterDoubleClickTalkBack(talkBackContent: String) {
        if (AccessibilityUtils2.isTalkBackOpened(context)) {
            AccessibilityUtils2.speech(talkBackContent, WallPaper3DSwitchView::class.java)
        }
    }



    fun updateAccessibilityDesc() {
        // Looks the string up by name at run time; if it is missing, the id is 0 and getString
        // below throws Resources.NotFoundException.
        val resourceId = resources.getIdentifier(
            "description_3d_wallpaper",
            "string",
            context.packageName
        )

        val finalDesc = StringBuilder()
        // The label reads "<open or close text> - <3D description>", with the first part taken
        // from isSelected.
        if (isSelected) {
            val open = context.getString(R.string.speech_text_open)
            finalDesc.append(open)
        } else {
            val close = context.getString(R.string.speech_text_close)
            finalDesc.append(close)
        }
        finalDesc.append(" - ")


        finalDesc.append(resources.getString(resourceId))

        val role = StringResUtils.getString(R.string.speech_text_button)

        val hint = StringResUtils.getString(R.string.speech_text_activate)
        AccessibilityDescUtils.setDefaultCustomDesc(this, finalDesc.toString(), role, 0, hint)
    }


    /**
     * Large gives an 85dp by normalSize image and small gives a square; both branches use
     * FIT_CENTER, so the FIT_XY set in init is not restored.
     */
    fun updateSwitchLayout(isLarge: Boolean) {
        val normalSizes: Int = normalSize

        switchImage.run {
            if (isLarge) {
                scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams = FrameLayout.LayoutParams(expandedSize, normalSizes).apply {
                    gravity = Gravity.CENTER
                }
            } else {
                scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams = FrameLayout.LayoutParams(normalSizes, normalSizes).apply {
                    gravity = Gravity.CENTER
                }
            }
            requestLayout()
        }
    }



    /**
     * Safe to call with no animator. It cancels, then ends if the animator still runs, drops it,
     * and resets the rotation so the icon is upright.
     */
    fun stopLoadingAnimation() {
        loadingAnimator?.run {
            if (isRunning || isStarted) {
                cancel()
                if (isRunning) {
                    end()
                }
            }
        }
        loadingAnimator = null
        switchImage.rotation = 0f
    }


    fun notify3DStateChange(success: ActionCallback?, error: ActionCallback?, is3DOn: Boolean) {
        stateChangeListener?.on3DStateChanged(is3DOn)

        // Also sends whether cloud mesh 3D is supported and a fixed false.
        Wallpaper3DPreviewManager.notifyPlugin3DStateChange(
            is3DOn,
            ThemeUtils.isSupportCloudMesh3D(),
            false,
            success,
            error
        )
    }



    /**
     * Runs the action at once on the main thread; from other threads it posts it to this view's
     * message queue.
     */
    fun runOnMainThread(action: ActionCallback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            post { action.invoke() }
        }
    }


    fun initParams(previewType: PreviewType, params: ThemeEditerParams) {}


    override fun onDetachedFromWindow() {
        // Clears only view Animations; the rotation ObjectAnimator is stopped by
        // stopLoadingAnimation or release.
        clearAnimation()
        super.onDetachedFromWindow()
    }


    fun release() {
        stopLoadingAnimation()
        stateChangeListener = null
    }



    fun set3DOffState() {
        // Goes through runOnMainThread, so callers may use any thread; set3DOnState does the same.
        runOnMainThread(WallPaper3DSwitchAction(this, 4))
    }



    fun set3DOnState() {
        runOnMainThread(WallPaper3DSwitchAction(this, 3))
    }



    fun setLoadingState() {

        isLoading = true

        switchImage.apply {
            setImageResource(R.drawable.ic_live_photo_video_loading)

            // Stops any earlier animator first, so repeated calls do not stack rotations on the
            // image.
            stopLoadingAnimation()

            // One full turn every 1500 ms at constant speed, repeating until stopLoadingAnimation.
            loadingAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
                duration = 1500
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()

                start()
            }
        }
    }



    fun setWallpaper3DStateChangeListener(listener: SwitchStateListener) {
        stateChangeListener = listener
    }




    fun show3DGuide(showMode: ShowMode) {


        if (!MmkvUtils.getBooleanValue(KEY_RASTER_3D_GUIDE_SHOW, true)) return

        // The guide is posted to run 180 ms later rather than shown now.
        postDelayed(
            DispatchRunnable(
                28,
                this,
                showMode
            ), 180
        )
    }



    fun showSwitch3DFailPop(showMode: ShowMode) {
        val location = IntArray(2)
        this.getLocationInWindow(location)
        val outRect = Rect()
        this.getWindowDisplayFrame(outRect)

        VLorvoVioWindowUtilsView(context).run {
            // For BOTH_LIVE_3D the offset is minus half the start margin minus 1dp, and the cast
            // fails if the params lack margins. Otherwise, for a 1080px screen, a 120px-wide view
            // and x = 900, centered x is (1080 - 120) / 2 = 480, so the offset is -(900 - 480) =
            // -420.
            val horizontalOffset =
                if (showMode == ShowMode.BOTH_LIVE_3D) {
                    val strat = (this@WallPaper3DSwitchView.layoutParams as ViewGroup.MarginLayoutParams).marginStart
                    -strat / 2 - VPixelUtils.dp2Px(1.0f)
                } else {
                    -(location[0] - (ScreenUtils.getScreenWidth(context) - this@WallPaper3DSwitchView.measuredWidth) / 2)
                }
            // The popup sits margin_10 pixels above the anchor, with the arrow at the bottom and
            // no show animation.
            setHelpTipsWithFontLimit(context.getString(R.string.switch_3d_fail), 3)
                .showPointTo(
                    this@WallPaper3DSwitchView, horizontalOffset,
                    -resources.getDimensionPixelSize(R.dimen.margin_10)
                )
                .setDismissButton().setArrowGravity(Gravity.BOTTOM).setShowAnimDisable(true)
        }
    }



    fun showSwitchGuidePop(showMode: ShowMode) {


        VLorvoVioWindowUtilsView(context).run {
            // Registers a dismiss listener tied to this view before the popup is shown.
            lorvoVio?.setOnDismissListener(DismissListener(2, this@WallPaper3DSwitchView))

            // The arrow offset defaults to minus margin_5. Only in RTL with BOTH_LIVE_3D, and not
            // on a foldable's inner screen, does it become plus margin_2.
            var arrowOffset = -resources.getDimensionPixelSize(R.dimen.margin_5)
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                if (showMode == ShowMode.BOTH_LIVE_3D) {
                    if (!CommonUtils2.getInstance().isFold() ||
                        !FoldScreenUtils.isInnerScreen()
                    ) {
                        arrowOffset =
                            resources.getDimensionPixelSize(R.dimen.margin_2)
                    }
                }
            }

            lorvoVio?.customOffsetEnabled = true
            lorvoVio?.setArrowOffset(arrowOffset)

            // Points at the image rather than the outer frame, with zero extra offset.
            setHelpTipsWithFontLimit(context.getString(R.string.click_experience_3d_space_wallpaper_effect), 3)
                .showPointTo(switchImage, 0, 0)
                .setDismissButton().setArrowGravity(Gravity.BOTTOM).setShowAnimDisable(true)
        }
    }



    fun switch3DState(isOn: Boolean) {
        if (isOn) {
            set3DOnState()
        } else {
            set3DOffState()
        }
    }





}
