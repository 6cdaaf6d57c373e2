/*
 * Holds one child item of the theme editor. Construction looks up the preview image, check box,
 * stroke overlay and history icon, then gives the stroke and the image the same rounded corner
 * radius. updateFlagView is called per item: it shows and styles the check box when the item is in
 * use and hides it otherwise. It also shows the history icon only for the resId "3000".
 */
package editor.item

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.task.FontSizeUtils
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.list.view.AdaptiveScreenView
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.MaterialYouUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.widget.FilterImageView
import com.torviria.core.utils.G2CornerUtil
import com.torviria.core.utils.VRoundedCornerDrawable
import com.torviria.widget.selection.VCheckBox

/**
 * 主题编辑子项的ViewHolder
 */
class EditThemeChildViewHolder(itemView: View, checkEnable: Boolean) : RecyclerView.ViewHolder(itemView) {
    /**
     * This is the log tag for the error logged in updateFlagView.
     */
    private val tag = "EditThemeChildViewHolder"
    var mItemImageView: AdaptiveScreenView? = null
        private set

    private var previewStrokeView: FilterImageView? = null
    /**
     * Set in initViews to the view passed in; this class's code reads this nullable copy when it
     * names itemView.
     */
    private var itemView: View? = null
    private var flagCheckBox: VCheckBox? = null

    private var historyIconView: ImageView? = null

    init {
        initViews(itemView)
    }

    /**
     * Calling this again looks up all views afresh and applies the corner styling again.
     */
    fun initViews(itemView: View) {
        this.itemView = itemView
        mItemImageView = itemView.findViewById(R.id.res_item_imageview)
        flagCheckBox = itemView.findViewById(R.id.apply_flag_check_box)
        flagCheckBox?.setShouldRefreshDefaultResOnConfigChanged(false)
        previewStrokeView = itemView.findViewById(R.id.item_preview_stroke)

        historyIconView = itemView.findViewById(R.id.item_history_icon)
        // The radius is computed once from the 12 margin dimension and reused, so the stroke
        // overlay and the image corners match.
        val roundedCornerRadius =
            ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().resources.getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_12), 100)
        // The stroke background is replaced only when the layout gave it a GradientDrawable.
        // Otherwise the existing background stays, but the image still gets rounded corners.
        if (previewStrokeView?.background is GradientDrawable) {
            val roundedDrawable = VRoundedCornerDrawable()
            roundedDrawable.setCornerRadius(roundedCornerRadius.toFloat())
            roundedDrawable.setStroke(ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_05),ThemeApp.getInstance().getColor(R.color.local_resource_stroke))
            roundedDrawable.setDrawG2RoundRectRadii(true)
            previewStrokeView?.background = roundedDrawable
        }
        G2CornerUtil.setViewG2Corner(mItemImageView, roundedCornerRadius.toFloat())
        flagCheckBox?.let{
            FontSizeUtils.resetFontsizeIfneeded(it.context,it,3)
        }
    }

    /**
     * 更新使用标识的勾选
     */
    fun updateFlagView(resItem: ThemeItem) {
        // The check box state is applied in full on every call, and the else branch hides it, so a
        // recycled holder does not keep the previous item's flag.
        if (flagCheckBox != null) {
            if (resItem.usage) {
                flagCheckBox?.apply {
                    flagCheckBox?.let{
                        FontSizeUtils.resetFontsizeIfneeded(it.context,it,3)
                    }
                    visibility = View.VISIBLE
                    setTypeId(3)
                    isChecked = true
                    isClickable = false
                    isFocusable = false
                    val color = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.color_main_flip))
                    // Overseas devices with Material You enabled use the dynamic color. All others
                    // use the OS color, with color_main_flip passed as its fallback.
                    setCheckBackgroundAndFrameColor(if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)) context.getColor(R.color.material_dynamic_color_p40) else color,  context.getColor(R.color.white))
                    // The custom flag drawable is set only on non-overseas devices that are not
                    // the 13.0 ROM version. If loading it fails, the error is logged and the
                    // current drawable is kept.
                    if (!DeviceTypeUtils.isOverseas() && !OsVersionUtils.isSystemRom130Version()) {
                        try {
                            setVButtonDrawable(ThemeApp.getInstance().getDrawable(R.drawable.ic_flag_using))
                        } catch (e: Exception) {
                            ThemeLog.e(this@EditThemeChildViewHolder.tag, "updateFlagView err :" , e)
                        }
                    }
                }
            } else {
                flagCheckBox?.apply {
                    visibility = View.GONE
                }
            }
        }

        if (historyIconView != null) {
            // When resId is null, the icon's visibility is left as it was.
            resItem.resId?.let {
                // TextUtils.equals compares the string contents and accepts null.
                historyIconView!!.visibility = if(TextUtils.equals(it, "3000")) View.VISIBLE else View.GONE
            }
        }
    }
}
