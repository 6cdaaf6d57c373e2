package com.evmerel.theme.themeEditer.view

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.evmerel.theme.R
import com.evmerel.theme.os.utils.VDialogToolUtils
import com.evmerel.theme.utils.ThemeLog

/**
 * The theme editor's tip dialogs, shown when a part of the theme cannot be edited the way the user
 * asked. Each plays its animation in a loop above the message and closes on its one button; the
 * animation is cancelled when the dialog goes away.
 */
object EditorTipsDialogUtils {
    private const val TAG = "EditorTipsDialogUtils"

    /** Suggests using the depth effect with a picture whose subject stands out. */
    @JvmStatic
    fun showDepthSuggest(context: Context) {
        show(context, R.string.suggestions_to_use_depth_new, R.string.suggestions_to_use_text_depth, R.raw.editor_tips_depth, true)
    }

    /** Tells what the decoration function does and where it can be used. */
    @JvmStatic
    fun showDecorateSuggest(context: Context) {
        show(context, 0, R.string.tips_of_decorate_function_new, R.raw.editor_tips_decorate, false)
    }

    /** The current unlock style cannot be matched to this wallpaper. */
    @JvmStatic
    fun showNotSupportMatchUnlock(context: Context) {
        show(context, 0, R.string.editor_tips_not_support_match_unlock, R.raw.editor_tips_unlock, false)
    }

    /** Lock screen and desktop share one wallpaper, so neither can be edited alone. */
    @JvmStatic
    fun showSameWallPaperTips(context: Context) {
        show(context, 0, R.string.editor_tips_same_wallpaper, R.raw.editor_tips_wallpaper, false)
    }

    /** The lock screen wallpaper cannot be edited here. */
    @JvmStatic
    fun showCydaLioTips(context: Context) {
        show(context, 0, R.string.editor_tips_lock_wallpaper, R.raw.editor_tips_wallpaper, false)
    }

    /** On a fold, the desktop wallpaper cannot be edited here. */
    @JvmStatic
    fun showDesktopWallPaperTipsFold(context: Context) {
        show(context, 0, R.string.editor_tips_desktop_wallpaper_fold, R.raw.editor_tips_wallpaper, false)
    }

    /** A title of 0 shows the message alone. */
    private fun show(context: Context, titleRes: Int, messageRes: Int, animationRes: Int, depth: Boolean) {
        try {
            val animationView = LottieAnimationView(context).apply {
                setAnimation(animationRes)
                repeatCount = LottieDrawable.INFINITE
            }
            val messageView = TextView(context).apply {
                setText(messageRes)
                gravity = Gravity.CENTER
            }
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                addView(animationView)
                addView(messageView)
            }
            val dismissListener: DialogInterface.OnDismissListener =
                if (depth) DepthTipsDismissListener(animationView) else EditorTipsDismissListener(animationView)
            val builder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
            if (titleRes != 0) {
                builder.setTitle(titleRes)
            }
            builder.setView(content)
                .setPositiveButton(R.string.live_wallpaper_tip_got_it, null)
                .setOnDismissListener(dismissListener)
                .create().show()
            animationView.playAnimation()
        } catch (e: Exception) {
            ThemeLog.e(TAG, "show tips dialog error", e)
        }
    }
}
