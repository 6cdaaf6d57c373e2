/*
 * Builds one list card for the yue-tu entry: a title, a preview image stacked over two background
 * panels, a description line and a create button. The constructor finds the views, sets start
 * padding, sizes the three images from a screen-derived width, paints the two panels and attaches
 * click listeners. loadUI must run afterwards to fill in the title, load the preview with Glide
 * and pick the button and description text from FileCacheManager's created flag. setExpose reports
 * whatever resListInfo holds, so setMResListInfo has to be called first.
 */
package editor.item

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.material.ripple.n_2
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.DataGather.DataExposeUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.ContextUtils2
import com.evmerel.theme.utils.CuteResLayoutUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ViewStyleUtils
import com.evmerel.theme.widget.VThemeDivider
import com.bumptech.glide.Glide
import com.torviria.widget.button.VButton
import app.editTheme.EditThemeClickListener
import com.evmerel.theme.utils.AccessibilityUtils2
import java.util.function.BooleanSupplier

/**
 * 以图换画专属UI holder
 */
class EditThemeZalviDorViewHolder(
    itemView: View,
    isEmbedded: BooleanSupplier,
    val isDarkStyle: Boolean,
    val context: Context
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set once in init from the screen width, before the three resizeImage calls that multiply it;
     * any resize done while it is still 0 gives the image zero width and height.
     */
    var cardWidth = 0

    // 长宽比
    val aspectRatio = 1520f / 720f

    // 按钮区域点击事件
    var imageClickListener: EditThemeClickListener? = null


    /**
     * Any of these may be null when the inflated layout lacks the id, so every later use goes
     * through a null-safe call.
     */
    val contentView: View?
    val contentLayout: RelativeLayout?
    val titleLayout: LinearLayout?
    val titleView: TextView?
    // 首屏图片
    val pictureImage: ImageView?
    // 底部图
    val bgOneImage: ImageView?
    val bgTwoImage: ImageView?
    val editThemeText: TextView?
    val createButton: VButton?
    var resListInfo: ResListUtils.ResListInfo? = null

    init {
        context?.let {
            // Must come before resizeImage below, which reads cardWidth.
            cardWidth = CuteResLayoutUtils.getScreenWidthBySettingResList(it)
            n_2.x(StringBuilder("calculateCardWidth width : "), cardWidth, "EditThemeZalviDorViewHolder")
        }
        itemView.findViewById<VThemeDivider?>(R.id.title_div_line)
        contentView = itemView.findViewById<View>(R.id.ll_content)
        contentLayout = itemView.findViewById(R.id.rlContent)
        contentLayout?.let { AccessibilityUtils2.setViewFocusable(it) }


        titleLayout = itemView.findViewById(R.id.adapterListAggregationTitleLl)
        // Placed after contentView and titleLayout are assigned because refreshLayout pads those
        // two views; called earlier, it would find them unset and pad nothing.
        refreshLayout()
        titleView = itemView.findViewById(R.id.adapterThemeAggregationTitleTv)
        titleView?.visibility = View.GONE
        pictureImage = itemView.findViewById(R.id.frame_yue_tu_image_original_picture)
        bgOneImage = itemView.findViewById(R.id.frame_yue_tu_image_original_bg_one)
        bgTwoImage = itemView.findViewById(R.id.frame_yue_tu_image_original_bg_two)
        editThemeText = itemView.findViewById(R.id.edit_theme_item_yue_tu_text)
        createButton = itemView.findViewById(R.id.edit_theme_item_yue_tu_bt)

        // Every image gets the full card width and a scaled height; with cardWidth 1080 the
        // heights are 2280, 2052 and 1824 pixels, so the panels stack progressively shorter behind
        // the preview.
        resizeImage(pictureImage, 1.0)
        resizeImage(bgOneImage, 0.9)
        resizeImage(bgTwoImage, 0.8)
        ThemeUtils.setNightMode(bgOneImage, 0)
        ThemeUtils.setNightMode(bgTwoImage, 0)
        // Read once and shared by both panels; night mode or a dark-styled host selects the darker
        // fill for each.
        val isNightMode = ThemeUtils.isNightMode()
        bgOneImage?.run {
            val drawableIcon = GradientDrawable()
            drawableIcon.cornerRadius = context.resources.getDimension(R.dimen.dimen_12)
            val color = if (isNightMode || isDarkStyle) "#FF333333" else "#FFCCCCCC"
            drawableIcon.setColor(Color.parseColor(color))
            this.background = drawableIcon
        }
        bgTwoImage?.run {
            val drawableIcon = GradientDrawable()
            drawableIcon.cornerRadius = context.resources.getDimension(R.dimen.dimen_12)
            val color = if (isNightMode || isDarkStyle) "#1EFFFFFF" else "#14000000"
            drawableIcon.setColor(Color.parseColor(color))
            this.background = drawableIcon
        }

        createButton?.run {
            // Each clickable area gets its own listener instance built from this holder and a
            // distinct index: 0 for the button, 1 for the preview, 2 for the whole content area.
            setOnClickListener(ZalviDorClickListener(this@EditThemeZalviDorViewHolder, 0))
        }
        pictureImage?.run {
            setOnClickListener(ZalviDorClickListener(this@EditThemeZalviDorViewHolder, 1))
        }
        contentLayout?.run {
            setOnClickListener(ZalviDorClickListener(this@EditThemeZalviDorViewHolder, 2))
        }
    }

    fun resizeImage(imageView: ImageView?, scale: Double) {
        if (imageView != null) {
            val layoutParams = imageView.layoutParams
            // Only the height uses scale; toInt truncates any fractional pixel.
            val layoutHeight = (cardWidth * aspectRatio * scale).toInt()
            layoutParams.width = this.cardWidth
            layoutParams.height = layoutHeight
            imageView.layoutParams = layoutParams
        }
    }

    fun loadUI() {
        val title = context.getString(R.string.yue_tu_carousel)
        titleView?.text = title
        contentLayout?.contentDescription = title
        // The title starts hidden from init, so the first loadUI makes it visible and applies the
        // subtitle style and dark colour; later calls find it visible and skip restyling.
        if (titleView == null || titleView!!.visibility != View.VISIBLE) {
            titleView?.visibility = View.VISIBLE
            ViewStyleUtils.setBlackSubTitleStyle(titleView)
            if (isDarkStyle) {
                titleView?.setTextColor(Color.WHITE)
            }
        }
        pictureImage?.run {
            // This return leaves loadUI itself, not just the run block, so when the context is
            // missing or the activity is finishing the created-state text below is not updated
            // either.
            val ctx = itemView.context ?: return
            if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) {
                return
            }
            Glide.with(ctx)
                .asBitmap()
                .load(R.drawable.theme_edit_image_carousel)
                .into(ImageViewBitmapTarget(this))
        }
        // 检查是否已经创建以图换画
        val createdZalviDor = FileCacheManager.fileDirHelper.hadCreatedZalviDorEditer()
        // The created flag is read again on every call, so rebinding shows the current state.
        if (isDarkStyle) {
            editThemeText?.setTextColor(Color.WHITE)
        }
        if (createdZalviDor) {
            createButton?.text = context.getString(R.string.flip_tip_dialog_btn_confirm)
            editThemeText?.text = context.getString(R.string.yue_tu_editer_created)
        } else {
            createButton?.text = context.getString(R.string.create_edit_theme)
            editThemeText?.text = context.getString(R.string.yue_tu_editer_desc_create)
        }
    }

    /**
     * Changes only the start padding of the content and title rows to the shared horizontal margin
     * and keeps their other sides; does nothing if no Activity can be found from the item's
     * context.
     */
    fun refreshLayout() {
        val activity = ContextUtils2.findActivity(itemView.context) ?: return
        val horizontalMargin = CuteResLayoutUtils.getHorizontalMargin(activity, false)
        contentView?.let {
            it.setPaddingRelative(
                horizontalMargin,
                it.paddingTop,
                it.paddingEnd,
                it.paddingBottom
            )
        }
        titleLayout?.let {
            it.setPaddingRelative(
                horizontalMargin,
                it.paddingTop,
                it.paddingEnd,
                it.paddingBottom
            )
        }
    }

    /**
     * Sends the stored resListInfo, which is null until setMResListInfo has been called.
     */
    fun setExpose() {
        DataExposeUtils.reportLocalResListButtonExpose(
            resListInfo,
            24,
            1
        )
    }

    fun setMResListInfo(resListInfo: ResListUtils.ResListInfo?) {
        this.resListInfo = resListInfo
    }

    fun setOnImageClick(listener: EditThemeClickListener?) {
        imageClickListener = listener
    }
}
