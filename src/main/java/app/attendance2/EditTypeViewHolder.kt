/*
 * Shows one edit category as a title over a horizontal image list, and passes the widget path,
 * cell size and GIF settings to that list's adapter. The nested RecyclerView, its horizontal
 * layout and its spacing are set up once per holder in init, so a rebind only changes adapter
 * state. bindData assigns every adapter field before its final setData call, so the fields are in
 * place when the new data and selection arrive.
 */
package app.attendance2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.WidgetEditUtils
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.external.R
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.core.utils.VFontSizeLimitUtils
import com.torviria.core.utils.VViewUtils
import com.vivo.effectengine.EditItem
import com.vivo.springkit.nestedScroll.NestedScrollLayout

class EditTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
    val mEditTypeText: TextView? by lazy { itemView.findViewById(R.id.edit_type) }
    val mHorizontalRecyclerView: RecyclerView? by lazy { itemView.findViewById(R.id.horizontal_recycler_view) }
    /**
     * One adapter per holder, reused across binds; its fields keep the previous bind's values
     * until the next bindData overwrites them.
     */
    val mAdapter: HorizontalImageAdapter = HorizontalImageAdapter()
    private var currentEditType: String? = null

    init {
        val rlLayout = itemView.findViewById<View>(R.id.rl_layout)
        ThemeUtils.setNightMode(rlLayout, 0)
        val overMaxFontSize = VFontSizeLimitUtils.isDisplayMaxLevel(itemView.context)
        val fontSizeLevel = VFontSizeLimitUtils.getCurFontLevel(itemView.context)
        // Side margins shrink at large font sizes: level 4 or more when the display is at its
        // maximum level, otherwise only level 5 or more. For example, level 4 without the maximum
        // level keeps the layout's own margins.
        if ((overMaxFontSize && fontSizeLevel >= 4) || fontSizeLevel >= 5) {
            VViewUtils.setMarginStartEnd(
                rlLayout,
                itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_10)
            )
        }
        mHorizontalRecyclerView?.apply {
            layoutManager = LinearLayoutManager(ThemeApp.getInstance(), LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
            addItemDecoration(
                SpacingItemDecoration(
                    innerSpacing = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_12),
                    endSpacing = DensityUtil.dp2px(itemView.context, 14f),
                )
            )
        }
        // The nested scroll layout is looked up here only for this setting and is not kept; if it
        // is absent, nothing happens.
        itemView.findViewById<NestedScrollLayout?>(R.id.horizontal_scroll_layout)?.setConsumeMoveEvent(false)
    }

    fun bindData(
        dataList: ArrayList<HorizontalListItem>,
        editItem: EditItem? = null,
        widgetViewPath: String = "",
        isCustomPictureApplied: Boolean = false,
        widgetWidthCellNum: Int = 4,
        widgetHeightCellNum: Int = 4,
        playbackSpeed: Float = 1.5f,
        gifLoopIntervalMs: Long = 2000L
    ) {
        val typeSrc = editItem?.editType
        currentEditType = typeSrc

        // A null or unrecognised edit type leaves the title text empty; the view itself is not
        // hidden.
        mEditTypeText?.text = when (currentEditType) {
            "ImageMaterial" -> {
                itemView.context.getString(R.string.type_image_change)
            }

            "AnimationSelection" -> {
                itemView.context.getString(R.string.type_click_feedback)
            }

            "LaminatedSelection" -> {
                itemView.context.getString(R.string.type_lamination_effect)
            }

            else -> {
                ""
            }
        }
        mAdapter.mCurrentEditType = currentEditType
        mAdapter.mWidgetViewPath = widgetViewPath
        mAdapter.mWidgetWidthCellNum = widgetWidthCellNum
        mAdapter.mWidgetHeightCellNum = widgetHeightCellNum
        mAdapter.setMGifPlaybackSpeed(playbackSpeed)
        // Negative intervals are clamped to 0, so -500 becomes 0.
        mAdapter.mGifLoopIntervalMs = gifLoopIntervalMs.coerceAtLeast(0L)

        // When a custom picture is applied, position 0 is selected whatever the item stores;
        // otherwise the position is parsed from the EditItem, which may be null.
        val selectedIndex = if (isCustomPictureApplied) {
            0
        } else {
            WidgetEditUtils.parseSelectedPosition(editItem)
        }

        mAdapter.setData(dataList, selectedIndex)
    }
}
