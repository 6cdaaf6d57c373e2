/*
 * Builds a background picker from an editable wallpaper item: one horizontal list of background
 * images that always starts with a custom entry, and one list of colors parsed from the item. The
 * constructor sets up layout, spacing and scrolling once. bindData is called on each bind; it
 * rebuilds both lists, works out which entry of each is selected, and hides the color section when
 * no color parses. The clear methods drop a selection without rebinding.
 */
package app.attendance2

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.WidgetEditUtils
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.external.R
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.core.utils.VFontSizeLimitUtils
import com.torviria.core.utils.VViewUtils
import com.vivo.effectengine.EditItem
import com.vivo.effectengine.EditableWallpaper
import com.vivo.springkit.nestedScroll.NestedScrollLayout

class BackgroundSelectorHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up lazily on first access. The two lists are nullable, so the constructor
     * skips wiring a list that findViewById does not find.
     */
    val mHorizontalImageRecyclerView: RecyclerView? by lazy { itemView.findViewById<RecyclerView>(R.id.bg_image_recycler_view) }
    val mBackgroundColorLayout: View by lazy { itemView.findViewById<View>(R.id.background_color_layout) }
    val mHorizontalColorRecyclerView: RecyclerView? by lazy { itemView.findViewById<RecyclerView>(R.id.bg_color_recycler_view) }
    /**
     * Built lazily, so it does not exist until mAlphaHolder is first read; nothing in this holder
     * reads it.
     */
    val mAlphaHolder: AttendanceGearHolder by lazy { AttendanceGearHolder(itemView.findViewById<View>(R.id.attendance_alpha_layout)) }

    /**
     * Each holder creates its own pair of adapters when it is built, so holders never share list
     * state.
     */
    val mImageAdapter: HorizontalImageAdapter2? = HorizontalImageAdapter2()
    val mColorAdapter: ColorPickerAdapter? = ColorPickerAdapter()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    init {
        itemView.findViewById<View>(R.id.rl_layout_background).also {
            ThemeUtils.setNightMode(it, 0)
            val isMaxFontSize = VFontSizeLimitUtils.isDisplayMaxLevel(itemView.context)
            val fontSizeLevel = VFontSizeLimitUtils.getCurFontLevel(itemView.context)
            // && binds tighter than ||. The narrow margin applies at level 5 or higher, or at
            // level 4 when the display is at its maximum. For example, level 4 alone adds no
            // margin, but level 4 at maximum does.
            if (isMaxFontSize && fontSizeLevel >= 4 || fontSizeLevel >= 5) {
                VViewUtils.setMarginStartEnd(it, itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_8))
            }
        }

        mHorizontalImageRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(ThemeApp.getInstance(), LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = mImageAdapter
            val space = recyclerView.resources.getDimensionPixelSize(R.dimen.dimen_12)
            // This converts 14dp to pixels for the current density, for example 42px at density 3.
            val count = DensityUtil.dp2px(itemView.context, 14f)
            recyclerView.addItemDecoration(SpacingItemDecoration2(space, count))
        }

        mHorizontalColorRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(ThemeApp.getInstance(), LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = mColorAdapter
            val space = recyclerView.resources.getDimensionPixelSize(R.dimen.dimen_12)
            val count = DensityUtil.dp2px(itemView.context, 14f)
            recyclerView.addItemDecoration(SpacingItemDecoration2(space, count))
        }
        // Both scroll layouts are set to not consume move events; a layout that is absent is
        // skipped.
        itemView.findViewById<NestedScrollLayout>(R.id.bg_image_scroll_layout)?.let {
            it.setConsumeMoveEvent(false)
        }
        itemView.findViewById<NestedScrollLayout>(R.id.bg_color_scroll_layout)?.let {
            it.setConsumeMoveEvent(false)
        }
    }

    fun bindData(widgetViewPath: String, item: EditItem?, forceRefresh: Boolean, widthCellNum: Int, heightCellNum: Int) {
        val dataList = ArrayList<HorizontalListItemBean>()
        val  colors = ArrayList<Int>()
        val  backgroundImageList = mutableListOf<HorizontalListItemBean>()
        // A null item, or one that is not an EditableWallpaper, gives null data. The lists then
        // hold only the custom entry, and the color section is hidden.
        val backgroundData = item?.let { (item as? EditableWallpaper)?.data }
        if (backgroundData != null) {
            val materials = backgroundData.material ?: emptyArray()
            val materialNames = backgroundData.materialName ?: emptyArray()
            for (index in materials.indices) {
                val path = materials[index]
                // The names array may be shorter than materials. Past its end getOrNull returns
                // null, so the third unnamed image gets the number 3 (index 2 + 1).
                var name = materialNames.getOrNull(index)
                if (name.isNullOrEmpty()) {
                    name = ThemeApp.getInstance().getString(R.string.background_prefix, index + 1)
                }
                backgroundImageList.add(HorizontalListItemBean(name, path))
            }
            if (backgroundData.bgColors.isNotEmpty()) {
                for (color in backgroundData.bgColors) {
                    // A color that fails to parse is logged and skipped. After that, indices in
                    // colors can differ from those in bgColors.
                    try {
                        val colorValue = Color.parseColor(color)
                        colors.add(colorValue)
                    } catch (e: Exception) {
                        ThemeLog.e("HorizontalColorListHolder","parseBackgroundData bgColors error ",e)
                    }
                }
            }
        }
        val customBgName = ThemeApp.getInstance().getString(R.string.custom_background)
        // The custom entry always sits at index 0, so material i appears at index i + 1 in
        // dataList.
        dataList.add(HorizontalListItemBean(customBgName, "custom_picture"))
        dataList.addAll(backgroundImageList)

        // 判断背景图片的选中位置：
        // 1. 背景颜色有值，则不选中背景图片
        // 2. 强制刷新时选中默认位置
        // 3. 其他情况根据当前资源解析选中位置
        val imageSelectedPost = if ((item as? EditableWallpaper)?.data?.bgCorlor
                .isNullOrEmpty() == false) {
            -1
        } else if (forceRefresh) {
            // Index 0 is the custom entry added above.
            DEFAULT_POSITION
        } else {
            WidgetEditUtils.parseSelectedPosition(item)
        }
        mImageAdapter?.setMWidgetWidthCellNum(widthCellNum)
        mImageAdapter?.setMWidgetHeightCellNum(heightCellNum)
        mImageAdapter?.setData(dataList, widgetViewPath, imageSelectedPost)

        // The selection is the first index whose parsed value equals the parsed bgCorlor. For
        // example, bgColors ["#FF0000", "bad", "#00FF00"] gives two colors; bgCorlor "#00FF00"
        // then selects 1. Duplicates select their first match, and no match gives -1.
        val selectedPosition = if (item != null && colors.isNotEmpty()) {
            val bgCorlor = (item as? EditableWallpaper)?.data?.bgCorlor
            if (!bgCorlor.isNullOrEmpty()) {
                try {
                    val color = Color.parseColor(bgCorlor.toString())
                    val index = colors.indexOf(color)
                    if (index >= 0) index else -1
                } catch (e: Exception) {
                    ThemeLog.e("HorizontalColorListHolder","parseColorSelectedPosition bgColor error ",e)
                    -1
                }
            } else {
                -1
            }
        } else {
            -1
        }
        mColorAdapter?.setData(colors, selectedPosition)
        // The section is hidden only when no color parsed, even if bgColors had entries.
        mBackgroundColorLayout.visibility = if (colors.isEmpty()) View.GONE else View.VISIBLE
    }

    fun clearColorSelection() {
        // -1 means nothing is selected; the list data stays as it is.
        mColorAdapter?.updateSelectedPosition(-1)
    }

    fun clearImageSelection() {
        mImageAdapter?.updateSelectedPosition(-1)
    }
}
