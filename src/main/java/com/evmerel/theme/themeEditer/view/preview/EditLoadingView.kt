/*
 * Shows a centred loading indicator for the editor preview: a progress bar with a white loading
 * label below it, built in code when the view is created. The label's font level is capped, and
 * the view is raised by an elevation. release stops the progress bar's repeat and removes every
 * child, so the view is empty afterwards.
 */
package com.evmerel.theme.themeEditer.view.preview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.material.ripple.n_2

import app.task.FontSizeUtils

import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.MaterialYouUtils
import com.evmerel.theme.widget.VThemeProgressBar
import com.torviria.widget.drawable.VectorDrawableCompat

/**
 * 编辑页preview Loading View
 */
class EditLoadingView : RelativeLayout {
    private val TAG = "EditLoadingView"

    private var mVProgressBar: VThemeProgressBar? = null
    /**
     * A fixed id lets the label be placed BELOW the progress bar within the RelativeLayout.
     */
    private val LOADING_PROGRESS_BAR_ID = 101

    /**
     * Both constructors end in initLoadingView, so the children exist as soon as the view is
     * created.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLoadingView()
    }

    /**
     * 获取Progress Drawable图标
     * @param context 上下文
     * @return Drawable
     */
    private fun getProgressDrawable(context: Context): Drawable {
        val vectorDrawableCompat = VectorDrawableCompat.create(
            resources,
            R.drawable.ic_theme_spinner_circle_blue, null
        )
        // The fill colour is chosen in this order: theme blue in black-and-white night mode, then
        // the dynamic colour when overseas with Material You on, otherwise the system colour with
        // theme blue as its fallback. If the vector fails to load, the rotate wrapper gets a null
        // drawable.
        if (vectorDrawableCompat != null) {
            vectorDrawableCompat.setAllowCaching(false)
            (vectorDrawableCompat.getTargetByName("indeterminate") as VectorDrawableCompat.VFullPath).setFillColor(
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    context.getColor(R.color.theme_blue_color)
                } else if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)) {
                    context.getColor(R.color.material_dynamic_color_p40)
                } else {
                    ThemeIconUtils.getOS4SysColor(
                        2, 1,
                        context.getColor(R.color.theme_blue_color)
                    )
                }
            )
        }
        val rotateDrawable = RotateDrawable()
        rotateDrawable.drawable = vectorDrawableCompat
        rotateDrawable.pivotX = 0.5f
        rotateDrawable.pivotX = 0.5f
        rotateDrawable.fromDegrees = 0f
        // A RotateDrawable maps its level range 0 to 10000 onto 0 to 720 degrees, which is two
        // full turns across the range.
        rotateDrawable.toDegrees = 720f
        return rotateDrawable
    }

    /**
     * 初始化Loading View
     */
    private fun initLoadingView() {
        gravity = Gravity.CENTER
        mVProgressBar = VThemeProgressBar(context)
        mVProgressBar?.id = LOADING_PROGRESS_BAR_ID
        var layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(CENTER_HORIZONTAL)
        addView(mVProgressBar, layoutParams)
        val loadingTextView = TextView(context)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        loadingTextView.setText(R.string.loading)
        loadingTextView.setTextColor(Color.parseColor("#FFFFFF"))
        loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        loadingTextView.setTag("editLoadingView_text")
        // At font level 7 the label is capped at level 4; at every other level it is capped at 3.
        if (FontSizeUtils.getCurFontLevel(context) == 7) {
            FontSizeUtils.resetFontLevelToLimit(
                4,
                loadingTextView
            )
        } else {
            FontSizeUtils.resetFontLevelToLimit(
                3,
                loadingTextView
            )
        }
        layoutParams.addRule(BELOW, LOADING_PROGRESS_BAR_ID)
        layoutParams.setMargins(
            0, resources.getDimensionPixelSize(R.dimen.margin_8), 0, 0
        )
        layoutParams.addRule(CENTER_HORIZONTAL)
        addView(loadingTextView, layoutParams)
        // The elevation comes from the margin_5 dimension, which lifts the view above siblings
        // with lower elevation.
        elevation = resources.getDimension(R.dimen.margin_5)
    }

    /**
     * 释放Loading View
     */
    fun release() {
        // closeRepeat runs before the children are removed; an exception from either call is
        // logged and not rethrown.
        try {
            mVProgressBar?.closeRepeat()
            removeAllViews()
        } catch (e: Exception) {
            n_2.w("release error:", e, TAG)
        }
    }
}
