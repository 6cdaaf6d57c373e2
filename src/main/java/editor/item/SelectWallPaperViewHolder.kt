/*
 * Builds the card that offers picking a wallpaper and, when
 * ThemeUtils.supportZalviDorEditerTheme() is true, a second yue-tu entry beside it. All wiring
 * happens once in init through initViews: it styles the title, chooses the wallpaper area's
 * background from the compact, dark-style and fold-screen state, rounds its outline and attaches
 * click listeners. updateThemeData fills the yue-tu title and description from FileCacheManager's
 * created flag and can be called again to refresh that text.
 */
package editor.item

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.DispatchingClickListener
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.ThemeClickListener
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ViewStyleUtils
import com.torviria.core.utils.G2CornerUtil
import com.torviria.core.utils.VViewUtils
import java.util.ArrayList
import androidx.core.content.ContextCompat
import app.fold.FoldScreenUtils
import app.task.FontSizeUtils

class SelectWallPaperViewHolder(
    val context: Context,
    itemView: View,
    val isCompact: Boolean,
    val isDarkStyle: Boolean,
) : RecyclerView.ViewHolder(itemView) {

    val tag = "SelectWallPaperViewHolder"

    var rootView: View? = null

    var titleView: TextView? = null

    // 以图换画创建卡片标题
    var zalviDorTitle: TextView? = null
    // 以图换画创建卡片描述
    var zalviDorDesc: TextView? = null

    // 选择壁纸按钮文字
    var selectWallpaperText: TextView? = null

    init {
        initViews(itemView)
    }

    fun initViews(itemView: View) {
        rootView = itemView
        titleView = itemView.findViewById<TextView>(R.id.tv_title)
        selectWallpaperText = itemView.findViewById(R.id.select_wallpaper_tv)
        titleView?.visibility = View.VISIBLE
        ViewStyleUtils.setBlackSubTitleStyle(titleView)
        if (isDarkStyle) {
            titleView?.setTextColor(Color.WHITE)
        }
        val selectWallpaperContentLy: RelativeLayout? =
            itemView.findViewById(R.id.select_wallpaper_content_ly)
        AccessibilityUtils2.setDoubleTapInfoDesc(selectWallpaperContentLy, context.getString(R.string.choose_wallpaper_to_create_a_new_match))
        context?.run {
            // Since && binds tighter than ||, this reads (isCompact && !isDarkStyle) ||
            // !isInnerScreen: off the inner screen the small or normal background is always used,
            // while on the inner screen a non-compact or dark-styled card gets the fold_full one.
            if (isCompact && !isDarkStyle || !FoldScreenUtils.isInnerScreen()) {
                // When the yue-tu card is also shown, the wallpaper area uses the small
                // background; otherwise it uses the normal one.
                if (ThemeUtils.supportZalviDorEditerTheme()) {
                    selectWallpaperContentLy?.setBackground(ContextCompat.getDrawable(this@run, R.drawable.editer_select_wallpaper_small))
                } else {
                    selectWallpaperContentLy?.setBackground(ContextCompat.getDrawable(this@run, R.drawable.editer_select_wallpaper_normal))
                }
            } else {
                selectWallpaperContentLy?.setBackground(ContextCompat.getDrawable(this@run, R.drawable.editer_select_wallpaper_fold_full))
            }
            // Clips the wallpaper area to a rounded rectangle whose radius comes from
            // getFilletByStyle, based on the margin_10 dimension.
            G2CornerUtil.setViewOutLineG2RoundRect(
                selectWallpaperContentLy,
                ThemeAppIconManager.getInstance().getFilletByStyle(
                    ThemeApp.getInstance(),
                    ThemeApp.getInstance().resources.getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_10), 100
                ).toFloat()
            )
        }
        VViewUtils.setClickAnimByTouchListenerNoConsume(selectWallpaperContentLy)
        // The wallpaper area's listener is built from code 14 and this holder.
        selectWallpaperContentLy?.setOnClickListener(
            ThemeClickListener(
                14,
                this
            )
        )
        val selectZalviDorContentLy =
            itemView.findViewById<View>(R.id.select_zalvidor_content_ly) as RelativeLayout?
        if (ThemeUtils.supportZalviDorEditerTheme()) {
            // With yue-tu supported the section title becomes select_image_edit; otherwise it
            // stays custom_collocation and the yue-tu area keeps its layout visibility.
            titleView?.setText(R.string.select_image_edit)
            selectZalviDorContentLy?.visibility = View.VISIBLE
            // updateThemeData is the only place that assigns zalviDorTitle and zalviDorDesc. They stay
            // null when yue-tu is unsupported, and the font-size block below is then skipped.
            updateThemeData()
            ThemeIconUtils.setOutlineProvider(
                selectZalviDorContentLy,
                DensityUtil.dp2px(12.toFloat()).toFloat()
            )
            VViewUtils.setClickAnimByTouchListenerNoConsume(selectZalviDorContentLy)
            // The yue-tu area's listener is built from code 11, this holder and the item view.
            selectZalviDorContentLy?.setOnClickListener(
                DispatchingClickListener(
                    11,
                    this,
                    itemView
                )
            )
        } else {
            titleView?.setText(R.string.custom_collocation)
        }
        // Assumes the layout also contains the description and wallpaper text views; the two
        // non-null assertions throw if either is missing. All three texts are passed to the
        // font-size reset together with the value 4.
        zalviDorTitle?.run {
            val titles: MutableList<TextView> = ArrayList()
            titles.add(this@run)
            titles.add(zalviDorDesc!!)
            titles.add(selectWallpaperText!!)
            FontSizeUtils.resetFontsizeIfneeded(
                this@SelectWallPaperViewHolder.context,
                titles,
                4
            )
        }
    }

    /**
     * 更新是否已创建UI
     */
    fun updateThemeData() {
        // The views are looked up on every call, so calling this again after a yue-tu creation
        // switches the text to the created wording without rebinding the card.
        zalviDorTitle = itemView.findViewById(R.id.yue_tu_title)
        zalviDorDesc = itemView.findViewById(R.id.yue_tu_desc)
        // 检查是否已经创建以图换画
        val createdZalviDor = FileCacheManager.fileDirHelper.hadCreatedZalviDorEditer()
        if (createdZalviDor) {
            zalviDorTitle?.text = context.getString(R.string.flip_tip_dialog_btn_confirm)
            zalviDorDesc?.text = context.getString(R.string.yue_tu_editer_created)
        } else {
            zalviDorTitle?.text = context.getString(R.string.yue_tu_new_edit)
            zalviDorDesc?.text = context.getString(R.string.yue_tu_editer_desc_create)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
