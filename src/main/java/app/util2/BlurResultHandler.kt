/*
 * Acts as the blur callback for a popup: when blurring fails it replaces the blurred look with
 * solid colors, and on success it only logs. The fallback paints the two divider views and the
 * center text with one parsed color, and paints the card, the three menu roots and the window with
 * a color resource. Each of the two colors has a day value and a night-mode value, chosen from the
 * theme helper.
 */
package app.util2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.blur.BlurSuccessListener
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.widget.WindowView
import kotlin.jvm.internal.Ref

class BlurResultHandler(
    private val viewLineLeft: View,
    private val viewLineRight: View,
    private val tvCenterContent: TextView,
    private val context: Context,
    private val resAiId: Ref.IntRef,
    private val cardView: CardView,
    private val menuRoot: WindowView,
    private val menuRootFir: WindowView,
    private val menuRootSec: WindowView,
    private val windowView: View
) : BlurSuccessListener {
    override fun isBlurSuccess(isSuccess: Boolean) {
        LiveTextLog.debug("BlurUtils", "setBlurErrect isSuccess = $isSuccess")
        if (!isSuccess) {
            var color = R.color.white
            var parseColor = Color.parseColor("#ffF5F5F5")
            if (LiveTextUtils2.sThemeHelper.isNightMode()) {
                color = R.color.night_popwindow_bg_color
                parseColor = Color.parseColor("#26FFFFFF")
            }
            viewLineLeft.setBackgroundColor(parseColor)
            viewLineRight.setBackgroundColor(parseColor)
            tvCenterContent.setTextColor(parseColor)
            // The icon id is read from the shared reference when the callback runs, so whatever id
            // was stored there last is the one drawn at the left of the text.
            tvCenterContent.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    resAiId.element
                ), null, null, null
            )
            cardView.setBackgroundColor(context.resources.getColor(color))
            menuRoot.setBackgroundColor(
                context.resources.getColor(color)
            )
            menuRootFir.setBackgroundColor(context.resources.getColor(color))
            menuRootSec.setBackgroundColor(context.resources.getColor(color))
            windowView.setBackgroundColor(context.resources.getColor(color))
        }
    }
}
