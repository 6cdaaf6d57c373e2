/*
 * Builds the insert button. The init block picks the text size, the open and close background
 * drawables, the label and the font weight from the ROM version, the device form and the locale.
 * It then shows the close background with the theme color and corner radius. Large-screen handling
 * means a tablet or a folded foldable, checked several times during init. The getters and setters
 * only store or return values and do not restyle the button.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AnimationSet
import android.widget.TextView
import settings.SettingsManager
import app.config5.ScenarioConfig
import app.config5.LiveTextEnvironment
import app.format.ColorUtils
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils2
import app.util2.TalkBackUtils
import app.util2.VersionUtils
import app.callback.ActionCallback
import androidx.profileinstaller.c_2
import com.vivo.livetextsdk.R

/**
 * 用于显示插入按钮的View
 */
 class InsertButton(context: Context, attrs: AttributeSet?, defStyle: Int) : TextView(context, attrs, defStyle) {
    /**
     * Drawable id for the open state; it is chosen in init but not applied there.
     */
    private var insertImgSrc = 0
    private var insertTextSize = 0f
    private var unInsertImgSrc = 0
    private var isInit = false
    private val animationSet = AnimationSet(false)
    var animationEndListener: ActionCallback? = null
    private var selected = false


    init {
        // 17 on ROM 16 and later, 13 on ROM 6 and later, otherwise 16; the first check that passes
        // wins.
        insertTextSize = if (VersionUtils.isRomAtLeast16()) {
            17f
        } else {
            if (VersionUtils.isRomAtLeast6()) 13f else 16f
        }
        // Within each device-form branch the checks run in the order 7, 6, 15, and the first true
        // one picks the drawable.
        insertImgSrc = if ((LiveTextUtils2.isFoldableProduct() && ScreenUtils2.isFoldedState()) || LiveTextUtils2.isTabletProduct()) {
            if (VersionUtils.isRomAtLeast7()) {
                R.drawable.ic_fold_insert_button_open_vos6
            } else if (VersionUtils.isRomAtLeast6()) {
                R.drawable.ic_fold_insert_button_open_fos15
            } else if (VersionUtils.isRomAtLeast15()) {
                R.drawable.ic_fold_insert_button_open_os5
            } else {
                R.drawable.ic_fold_insert_button_open
            }
        } else {
            if (VersionUtils.isRomAtLeast7()) {
                R.drawable.ic_insert_button_open_vos6
            } else if (VersionUtils.isRomAtLeast6()) {
                R.drawable.ic_insert_button_open_fos15
            } else if (VersionUtils.isRomAtLeast15()) {
                R.drawable.ic_insert_button_open_os5
            } else {
                R.drawable.ic_insert_button_open
            }
        }
        unInsertImgSrc = if ((LiveTextUtils2.isFoldableProduct() && ScreenUtils2.isFoldedState()) || LiveTextUtils2.isTabletProduct()) {
            if (VersionUtils.isRomAtLeast15()) {
                R.drawable.ic_fold_insert_button_close_os5
            } else {
                R.drawable.ic_fold_insert_button_close
            }
        } else {
            if (VersionUtils.isRomAtLeast15()) {                R.drawable.ic_insert_button_close_os5
            } else R.drawable.ic_insert_button_close
        }
        if (TalkBackUtils.isTalkBackEnabled()) {
            TalkBackUtils.setDefaultAccessibilityDelegate(this)
        }
        // On large screens in a Chinese locale, the label gets a second line from pure_text.
        if ((LiveTextUtils2.isFoldableProduct() && ScreenUtils2.isFoldedState()) || LiveTextUtils2.isTabletProduct()) {
            SettingsManager.getInstance()
            if (ScenarioConfig.isChineseLocale()) {
                this.setText(resources.getString(R.string.livetext_cm_insert) +"\n"+resources.getString(R.string.pure_text))
            } else {
                this.setText(R.string.livetext_cm_insert)
            }
        } else {
            this.setText(R.string.livetext_insert_text)
        }
        if (VersionUtils.isRomAtLeast14()) {
            // ROM 14 and later set a numeric font weight; older ROMs use a named weight.
            LiveTextUtils2.applyFontWeight(50, this)
        } else {
            LiveTextUtils2.setFontWeight(this, "VIVO_65")
        }
        // selected is still false here, because its initializer runs before this block.
        if (selected) {
            selected = false
        }
        this.setBackgroundResource(unInsertImgSrc)
        if (VersionUtils.isRomAtLeast14()) {
            // On ROM 14 and later the close drawable must be a GradientDrawable, or this cast
            // throws.
            val background = this.background as GradientDrawable
            if (!(LiveTextUtils2.isFoldableProduct() && ScreenUtils2.isFoldedState()) && !LiveTextUtils2.isTabletProduct()) {
                background.cornerRadius =
                    ScreenUtils2.getThemeCustomRadius(c_2.b(LiveTextEnvironment.instance.application!!.resources?.displayMetrics?.density, 18f, 0.5f).toInt().toFloat())
            }
            val textColor = LiveTextUtils2.getThemeColor()
            // A theme color of -1 leaves the drawable's own fill color unchanged.
            if (textColor != -0x1) {
                background.setColor(textColor)
            }
        }

        this.setTextSize(insertTextSize)
        // Runs after setTextSize, so it acts on the size that was just set.
        LiveTextUtils.limitFontSize(context, this, 3)
        this.setTextColor(ColorUtils.getColor(LiveTextEnvironment.instance.application!!, R.color.insert_button_close))
        this.setTypeface(Typeface.DEFAULT)
        // Because selected is false during construction, this always takes the branch that clears
        // the accessibility texts.
        if (selected) {
            val text = context.getString(R.string.livetext_insert_text)
            TalkBackUtils.replaceAccessibilityDelegate(
                this, text, context.getString(R.string.livetext_btn), context.getString(R.string.livetext_btn_insert_hint))
        } else {
            TalkBackUtils.replaceAccessibilityDelegate(this, "", "", "")
        }
        this.gravity = Gravity.CENTER
        // Attached once at construction, so any animation run through getAnimationSet reports to
        // this AnimationEndHandler.
        animationSet.setAnimationListener(AnimationEndHandler(0, this))
    }

    /**
     * Passes defStyle 0; this two-argument form is the one used when the view is inflated from
     * XML.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {

    }

    fun getAnimationSet(): AnimationSet {
        return animationSet
    }

    fun getInsertImgSrc(): Int {
        return insertImgSrc
    }

    fun getIsinit(): Boolean {
        return isInit
    }

    fun getMTextSize(): Float {
        return insertTextSize
    }

    fun getUnInsertImgSrc(): Int {
        return unInsertImgSrc
    }

    /**
     * Only stores the id; the current background stays as it is.
     */
    fun setInsertImgSrc(src: Int) {
        this.insertImgSrc = src
    }

    fun setIsinit(init: Boolean) {
        this.isInit = init
    }

    /**
     * Only stores the size; setTextSize is not called again.
     */
    fun setMTextSize(size: Float) {
        this.insertTextSize = size
    }

    fun setUnInsertImgSrc(src: Int) {
        this.unInsertImgSrc = src
    }

    /**
     * Only stores the flag; the accessibility texts set in init are not updated.
     */
    fun setSelectImage(changed: Boolean) {
        this.selected = changed
    }

    fun setPlayInStatic(z: Boolean) {
    }

    fun setInsertStateListener(highlightListener: HighlightListener) {
    }

}
