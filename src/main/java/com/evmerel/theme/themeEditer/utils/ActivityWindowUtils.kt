/*
 * Window, activity and text-fitting helpers for editor screens; the only shared state is
 * systemUiFlags. hideNavigationBar runs setWindowImmersiveAttri before adding its own window
 * flags, and setTitleText uses calcTextCanShowSize to pick one font size for both bottom buttons.
 */
package com.evmerel.theme.themeEditer.utils

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ThemeLog
import com.torviria.widget.button.VButton

object ActivityWindowUtils {

    /**
     * Starts with layout-only flags; setWindowImmersiveAttri ORs the hide bits into this field and
     * never removes any, so later windows get the accumulated set.
     */
    private var systemUiFlags =
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    /**
     *  结束 activity 并记录其是否已结束
     */
    @JvmStatic
    fun finishActivity(activity: Activity?) {
        finishActivity(activity, true)
    }

    @JvmStatic
    fun finishActivity(activity: Activity?, clearGlide: Boolean) {
        if (activity == null) {
            return
        }
        ThemeLog.i("CustomizedUtils", "checkLeak finish activity=$activity")
        // A throwing finish() is caught so the state check below still runs and nothing reaches
        // the caller.
        try {
            activity.finish()
        } catch (e: Throwable) {
            ThemeLog.w("CustomizedUtils", "activity finish exception ${e.stackTrace}")
        }
        // Either flag means the finish took effect, so the error log fires only when the activity
        // is still live.
        if (!activity.isFinishing && !activity.isDestroyed) {
            ThemeLog.e("CustomizedUtils", "activity is active $activity")
        } else {
            ThemeLog.i("CustomizedUtils", "activity is finished $activity")
        }
    }

    /**
     * 计算文字在最大宽度内可显示的字号
     */
    fun calcTextCanShowSize(text: String, textSize: Float, maxLen: Int): Pair<Float, Boolean> {
        val paint = Paint()
        // Sizes are converted from sp to pixels before measuring, so maxLen must be in pixels.
        paint.textSize = DensityUtil.sp2px(textSize)

        val textWidth = paint.measureText(text)
        if (textWidth <= maxLen) { // 显示能容纳最大长度, 返回
            ThemeLog.d("CustomizedUtils", "calcTextCanShowSize:$text  can show =$textSize")
            return Pair(textSize, true)
        }
        // 减少字号
        paint.textSize = DensityUtil.sp2px(textSize - 1)
        val reCalcWidth = paint.measureText(text)
        if (reCalcWidth <= maxLen) { // 显示能容纳最大长度
            ThemeLog.d("CustomizedUtils", "calcTextCanShowSize:$text  -1 can show =$textSize")
            return Pair(textSize - 1, true)
        } else {
            // Steps down one sp per call until the next size would be 10 or less. From 14 with
            // text that never fits: 14, 13, 12 and 11 fail, then 10 fails and, as 10 > 10 is
            // false, (10, false) comes back; any fitting size returns (size, true).
            if (textSize - 1 > 10f) {
                ThemeLog.d("CustomizedUtils", "calcTextCanShowSize:$text can not show, reCalc =$textSize")
                return calcTextCanShowSize(text, textSize - 1, maxLen)
            } else {
                ThemeLog.d("CustomizedUtils", "calcTextCanShowSize:$text  can not show =$textSize")
                return Pair(textSize - 1, false)
            }
        }
    }

    /**
     * 重建时移除保存的视图与 fragment 状态
     */
    fun fallbackForReCreate(savedInstanceState: Bundle?) {
        // Dropping these keys stops saved views, saved-state registry entries, the autofill id and
        // fragments from being restored; a null bundle does nothing. Fragment state is read in
        // super.onCreate, so call this before handing the bundle there.
        savedInstanceState?.remove("android:viewHierarchyState")
        savedInstanceState?.remove("androidx.lifecycle.BundlableSavedStateRegistry.key")
        savedInstanceState?.remove("android:lastAutofillId")
        savedInstanceState?.remove("android:fragments")
    }

    /**
     * 隐藏导航栏
     */
    fun hideNavigationBar(window: Window?) {
        if (window != null) {
            // With false the cutout mode is left as is and only the decor view hide flags are
            // applied.
            setWindowImmersiveAttri(window, false)
            // 隐藏状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // 允许窗口延伸到屏幕之外
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }


    /**
     * 配置标题
     */
    fun setTitleText(context: Context?, bottomLeftTv: VButton?, bottomRightTv: VButton?, bottomLetTextId: Int, bottomRightTextId: Int) {
        if (context == null || bottomLeftTv == null || bottomRightTv == null) {
            return
        }
        val actionTextMaxLen: Int = context.resources.getDimensionPixelSize(R.dimen.margin_64)
        val leftActionText = context.getString(bottomLetTextId)
        val rightActionText = context.getString(bottomRightTextId)

        val leftResult = calcTextCanShowSize(leftActionText, 14f, actionTextMaxLen)
        val rightResult = calcTextCanShowSize(rightActionText, 14f, actionTextMaxLen)
        // The smaller fitted size goes to both buttons so they match; the fits flag is ignored, so
        // text still too wide at 10 sp is held to one line and the max width below.
        val reCalcFontSize = leftResult.first.coerceAtMost(rightResult.first)

        bottomLeftTv.setMaxLines(1)
        bottomLeftTv.setTextMaxWidth(actionTextMaxLen)
        bottomLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, reCalcFontSize)
        bottomLeftTv.setText(leftActionText)

        bottomRightTv.setMaxLines(1)
        bottomRightTv.setTextMaxWidth(actionTextMaxLen)
        bottomRightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, reCalcFontSize)
        bottomRightTv.setText(rightActionText)
    }


    /**
     * 视窗沉浸式属性设置
     */
    fun setWindowImmersiveAttri(window: Window, isMainActivity: Boolean) {
        if (isMainActivity) {
            val attr = window.attributes
            // 允许内容延伸到短边刘海区域
            attr.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // Assigning the attributes back is what makes the window apply the new cutout mode.
            window.attributes = attr
        } else {
            ThemeLog.i("CustomizedUtils", "window is not activity window")
        }
        // 隐藏状态栏与导航栏
        systemUiFlags = systemUiFlags or (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        // 设置SystemUiVisibility
        window.decorView.systemUiVisibility = systemUiFlags
    }

}
