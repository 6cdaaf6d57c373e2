package com.evmerel.theme.themeEditer.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.anim.config.ThemeEditerLoaderConfig
import app.task.FontSizeUtils
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.utils.AccessibilityDescUtils
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.utils.MaterialYouUtils
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.core.utils.VRoundedCornerDrawable

/**
 * Shows the edit templates as a horizontally scrolling row of tiles. fillList rebuilds the row
 * each time: a start spacer, then for each item an inflated tile with its name, a rounded preview
 * background, a stroked selection frame and either a cover or a loaded preview, each followed by a
 * narrow gap, and finally an end spacer. The tile whose id matches the template in
 * ThemeEditerLoaderConfig is marked selected. Every tile holds its EditItemInfo as its tag, so the
 * single shared click listener can tell which tile was tapped.
 */
class BottomTemplatePanelList(context: Context) : HorizontalScrollView(context) {
    init {
        // Only top and bottom padding come from dimension resources; start and end stay zero
        // because the row adds its own spacers.
        setPaddingRelative(0, context.resources.getDimensionPixelSize(R.dimen.margin_11), 0,context.resources.getDimensionPixelSize(R.dimen.margin_35))
    }

    /**
     * Earlier tiles are removed first, so a new list can be passed to redraw the row; with an
     * empty list only the two end spacers remain.
     */
    fun fillList(editItemInfoList: MutableList<EditItemInfo>, itemClickListener: OnClickListener) {
        removeAllViews()
        val lin = LinearLayout(context)
        lin.orientation = LinearLayout.HORIZONTAL
        // The row is forced left-to-right, so tile order stays the same under right-to-left
        // locales.
        lin.layoutDirection = View.LAYOUT_DIRECTION_LTR
        isHorizontalScrollBarEnabled = false
        val itemPaddingLeftRight = context.resources.getDimensionPixelOffset(R.dimen.margin_23)
        val space = context.resources.getDimensionPixelOffset(R.dimen.margin_2)
        // lp sizes the start and end spacers and spaceLp sizes the gap after each tile; both fill
        // the row height.
        val lp = LinearLayout.LayoutParams(itemPaddingLeftRight, LayoutParams.MATCH_PARENT)
        val spaceLp = LinearLayout.LayoutParams(space, LayoutParams.MATCH_PARENT)
        lin.addView(Space(context), lp)
        // Read once before the loop; each tile's id is compared with this one.
        val currentTemplateInfo = ThemeEditerLoaderConfig.params.editThemeItem.editItemInfo
        for (item in editItemInfoList) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.panel_choose_template_item, null)
            view.tag = item
            view.setOnClickListener(itemClickListener)

            val textview = view.findViewById<TextView>(R.id.tv_theme_template_name)
            FontSizeUtils.resetThemeEditFontLevel(textview)
            // The item with id "1" is the no-template entry: it shows the empty-label string, gets
            // the rounded background even without a drawable, shows the cover and loads no
            // preview.
            val isNoTemplate = item.id == "1"
            if (isNoTemplate) {
                textview?.text = context.getString(R.string.str_empty)
            } else {
                textview?.text = item.name
            }
            val ivPreview = view.findViewById<ImageView>(R.id.iv_theme_template_preview)
            ThemeUtils.setNightMode(ivPreview, 0)
            val imgDrawable = ivPreview?.drawable
            // The preview corner radius is derived by the icon manager from 12dp, and the same
            // value rounds both the background and the loaded image.
            val roundRadius = ThemeAppIconManager.getInstance()
                .getFilletByStyle(ThemeApp.getInstance(), DensityUtil.dp2px(12f), 100)
            // The rounded background is set only when the layout's image view already has a
            // drawable or the item is the no-template entry.
            if (imgDrawable != null || isNoTemplate) {
                val round = VRoundedCornerDrawable()
                round.setColor(ThemeApp.getInstance().getResources().getColor(R.color.decorate_round_normal_bg_color))
                round.cornerRadius = roundRadius.toFloat()
                round.setDrawG2RoundRectRadii(true)
                ivPreview?.background = round
            }
            val ivSelected = view.findViewById<ImageView>(R.id.iv_theme_template_frame)
            // The frame color starts as the system color from ThemeIconUtils, called with the
            // theme blue color, and is replaced by the Material You dynamic color on overseas
            // devices with Material You enabled.
            var osColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_blue_color))
            val isMaterialEnable =
                (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context))
            if (isMaterialEnable) {
                osColor = context.getColor(R.color.material_dynamic_color_p40)
            }

            // The selection frame, a 3dp stroke on a 16dp rounded rect, is built for every tile;
            // its visibility alone decides whether it shows.
            val round = VRoundedCornerDrawable()
            round.cornerRadius = DensityUtil.dp2px(16f).toFloat()
            round.setStroke(DensityUtil.dp2px(3f), osColor)
            round.setDrawG2RoundRectRadii(true)
            ivSelected?.background = round
            val ivMoreCover = view.findViewById<ImageView>(R.id.iv_theme_template_cover)
            if (isNoTemplate) {
                ivMoreCover?.visibility = View.VISIBLE
            } else {
                ivMoreCover?.visibility = View.GONE
                val imageInfo: ImageLoadUtils.ImageLoadInfo = ImageLoadUtils.ImageLoadInfo()
                // The preview path is basePath followed directly by res/style_icon.png, so
                // basePath needs its trailing separator.
                val coverUrl = item.basePath + "res/style_icon.png"
                imageInfo.url = coverUrl
                imageInfo.imageView = ivPreview
                ImageLoadUtils.loadImgRoundWithRadius(imageInfo, roundRadius)
            }
            // The same id comparison drives both the frame's visibility and the tile's selected
            // state.
            ivSelected?.visibility = if (currentTemplateInfo.id == item.id) View.VISIBLE else View.GONE
            view.isSelected = currentTemplateInfo.id == item.id
            lin.addView(view)
            lin.addView(Space(context), spaceLp)

            // The spoken description uses the label just set, so the no-template tile is announced
            // with the empty-label string.
            AccessibilityDescUtils.setTapCustomDesc(view, textview?.text.toString(), StringResUtils.getString(R.string.speech_text_activate))

        }
        // The closing spacer matches the opening one, giving the first and last tiles equal
        // margins at the scroll ends.
        lin.addView(Space(context), lp)
        this.addView(lin)
    }
}
