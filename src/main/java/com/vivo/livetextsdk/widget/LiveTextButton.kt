/*
 * An ImageView that acts as a toggle-style button, with its icon resources chosen once at
 * construction from ROM version and overseas checks and the unselected icon shown first.
 * Construction sets up two alpha fades, a state-list animator, optional accessibility support and
 * night mode. Visibility changes pass through an override that can suppress them using
 * strategyGone and haveQRCode, report the new state to visibleListener, and fade the view in, or
 * in some scenarios out. updateDescription reads selectImage when it runs, so the TalkBack text
 * reflects a selection change only after it is called again.
 */
package com.vivo.livetextsdk.widget

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import app.config5.ScenarioConfig
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.util2.TalkBackUtils
import app.util2.VersionUtils
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.presenter.PresenterCutoutCallback

class LiveTextButton(context: Context, attrs: AttributeSet?, defStyle: Int) :
    ImageView(context, attrs, defStyle) {
    
    var visibleListener: GestureListener? = null
    var selectImage = false

    var cutoutVisible = false
    var haveQRCode = false
    /**
     * While true, setVisibility ignores every call unless haveQRCode is also true.
     */
    var strategyGone = false
    /**
     * Holds Int.MIN_VALUE until setViewLayoutParams records the end margin of the params it
     * applies.
     */
    var marginEnd = Int.MIN_VALUE
    /**
     * init sets fillAfter on both fades, so each one keeps its final alpha after it finishes.
     */
    val alphaAnimVisible = AlphaAnimation(0.0f, 1.0f)
    val alphaAnimGone = AlphaAnimation(1.0f, 0.0f)
    /**
     * The checks run top to bottom and the first match wins: isRomAtLeast7 beats the overseas
     * check, which beats the 15 and 14 checks. For example, an overseas device where isRomAtLeast7
     * is false and isRomAtLeast6 is true gets the exported fos15 icon.
     */
    var selectImgSrc = if (VersionUtils.isRomAtLeast7()) {
        R.drawable.ic_live_text_button_os6
    } else if (LiveTextUtils2.isOverseas()) {
        if (VersionUtils.isRomAtLeast6()) {
            R.drawable.ic_live_text_button_exported_fos15
        } else {
            R.drawable.ic_live_text_button_exported
        }

    } else if (VersionUtils.isRomAtLeast15()) {
        R.drawable.ic_live_text_button_os5
    } else if (VersionUtils.isRomAtLeast14()) {
        R.drawable.ic_live_text_button_os4
    } else {
        R.drawable.ic_live_text_button_select
    }

    /**
     * The os4 unselected icon is used when the ROM is at least 14 and on every overseas device,
     * whatever its version.
     */
    var unSelectImgSrc =
        if (VersionUtils.isRomAtLeast14() || LiveTextUtils2.isOverseas()) {
            R.drawable.ic_live_text_button_unselect_os4
        } else {
            R.drawable.ic_live_text_button_unselect
        }

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    // Tints the first layer of the selected icon with the theme color
    fun tintSelectImage() {
        // Tinting runs only when the ROM is at least 14 or the device is overseas, the scenario is
        // not vtouch, and getThemeColor returns something other than -1.
        if (VersionUtils.isRomAtLeast14() || LiveTextUtils2.isOverseas()) {
            if (ScenarioConfig.scenario != "vtouch") {
                LiveTextUtils2.getThemeColor().let { themeColor ->
                    if (themeColor != -1) {
                        LiveTextLog.debugWhenFlagged("LiveTextButton", "color=$themeColor")
                        // The os6, exported fos15 and select icons stay untinted unless the
                        // scenario is picture.
                        if (selectImgSrc == R.drawable.ic_live_text_button_os4
                            || selectImgSrc == R.drawable.ic_live_text_button_exported
                            || selectImgSrc == R.drawable.ic_live_text_button_os5
                            || ScenarioConfig.scenario == "picture"
                        ) {
                            LiveTextLog.debug(
                                "LiveTextButton",
                                "selectImgSrc == R.drawable.ic_live_text_button_os4"
                            )
                            (context.getDrawable(selectImgSrc) as? LayerDrawable)?.let {
                                // The as? cast skips any drawable that is not a LayerDrawable.
                                it.getDrawable(0)?.setTint(themeColor)
                            }
                        }
                    }
                }
            }
        }
    }

    init {
        alphaAnimVisible.duration = 200L
        alphaAnimVisible.fillAfter = true
        alphaAnimGone.duration = 300L
        alphaAnimGone.fillAfter = true
        // The property initializers above run before this block, so both icon resources are
        // already resolved here.
        setImageResource(unSelectImgSrc)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            getContext(),
            R.animator.livetext_close_btn_bg
        )
        tintSelectImage()
        // The description and delegate are set only if TalkBack is enabled when the view is
        // constructed.
        if (TalkBackUtils.isTalkBackEnabled()) {
            updateDescription()
            TalkBackUtils.setDefaultAccessibilityDelegate(this)
        }
        LiveTextUtils2.sThemeHelper.setNightMode(this)
    }

    // Updates the accessibility description according to scenario and selection state
    fun updateDescription() {
        val location = ScenarioConfig.isChineseLocale()
        val oversea = LiveTextUtils2.isOverseas()
        // processPhoto covers the browser scenario and every overseas device. For example, an
        // overseas device with a Chinese locale and selectImage false gets the first literal
        // string, while a non-Chinese locale gets livetext_btn_select.
        val processPhoto =
            ScenarioConfig.scenario == "browser" || oversea
        val description = if (processPhoto && !selectImage) {
            if (location && oversea) {
                "\u63d0\u53d6\u6587\u5b57"
            } else {
                context.getString(R.string.livetext_btn_select)
            }
        } else if (processPhoto && selectImage) {
            if (location && oversea) {
                "\u53d6\u6d88\u63d0\u53d6\u6587\u5b57"
            } else {
                context.getString(R.string.livetext_btn_not_select)
            }
        } else if (selectImage) {
            context.getString(R.string.livetext_camera_btn_not_select_hint)
        } else {
            context.getString(R.string.livetext_camera_btn_select_hint)
        }
        TalkBackUtils.replaceAccessibilityDelegate(
            this, description, context.getString(R.string.livetext_btn),
            context.getString(R.string.livetext_pager_active)
        )
    }

    fun makeVisible() {
        LiveTextLog.debugWhenFlagged("LiveTextButton", "setVisible")
        // 0 is View.VISIBLE, and the call still passes through the overriding setVisibility and
        // its guards.
        visibility = 0
    }

    fun setImageRes(bitmap: Bitmap) {
        setImageBitmap(bitmap)
    }

    fun setProcessSuccess(success: Boolean) {
    }

    override fun setVisibility(visibility: Int) {
        // With strategyGone set and no QR code, every visibility change is dropped, hiding
        // included.
        if (strategyGone && !haveQRCode) {
            return
        }
        LiveTextLog.debugWhenFlagged("LiveTextButton", "setVisibility visible = $visibility")
        // Setting the current value again returns early, so the listener is not called and no
        // animation restarts.
        if (getVisibility() == visibility) {
            return
        }
        // Clearing first stops a fade still running from the opposite direction before the new one
        // starts.
        clearAnimation()
        super.setVisibility(visibility)
        if (this.visibleListener != null) {
            val gestureListener = this.visibleListener
            (gestureListener as PresenterCutoutCallback).onStateChanged(visibility)
        }
        // 0 is VISIBLE; INVISIBLE and GONE both take the else branch.
        if (visibility == 0) {
            setClickable(true)
            startAnimation(alphaAnimVisible)
        } else {
            // Fade-out animation only for the input box and vtouch scenarios
            // Other scenarios return here, so no fade runs and clickability is left as it was.
            if (!(ScenarioConfig.scenario == "inputbox")) {
                if (!(ScenarioConfig.scenario == "vtouch")) {
                    return
                }
            }
            startAnimation(alphaAnimGone)
            setClickable(false)
        }
    }

    fun setViewLayoutParams(params: ViewGroup.MarginLayoutParams) {
        // The end margin is recorded before the params are applied, so marginEnd matches the last
        // params set through this method.
        marginEnd = params.marginEnd
        setLayoutParams(params)
    }
}
