/*
 * Converts edit items to and from JSON and checks edit item lists for a custom background or
 * gesture image. It also maps an item to a selected position and sizes a CardView preview for a
 * widget's grid span. The methods keep no state and do not call each other, except that
 * setWidgetView returns the scale factor it applied. That factor stays 1 for most fold-screen
 * sizes.
 */
package app.attendance

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.external.R
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.LogUtils
import com.torviria.core.utils.G2CornerUtil
import com.vivo.effectengine.AnimationSelection
import com.vivo.effectengine.EditItem
import com.vivo.effectengine.EditableWallpaper
import com.vivo.effectengine.ImageMaterialSelection
import com.vivo.effectengine.LaminatedSelection
import com.vivo.effectengine.SeniorGestureImage
import com.vivo.effectengine.toEditItemList
import com.vivo.effectengine.toJson

object WidgetEditUtils {

    /**
     * 将EditItem转换为Json字符串
     *
     * @param data EditItem数据
     * @return 转换后的Json字符串
     */
    @JvmStatic
    fun convertEditItemToJson(data: EditItem?): String? {
        data?.let {
            // The single item is wrapped in a one-element list before serializing, which is the
            // list form convertToEditItemList reads back.
            return listOf(it).toJson()
        }
        return null
    }

    /**
     * 将Json字符串转换为编辑配置项
     * @param editData 数据
     * @return 编辑配置项列表
     */
    @JvmStatic
    fun convertToEditItemList(editData: String?): ArrayList<EditItem>? {
        editData?.let {
            // A null parse result passes through the nullable cast as null.
            return editData.toEditItemList() as ArrayList<EditItem>?
        }
        return null
    }

    /**
     * 检测当前是否为自定义背景
     * @param editItemList 数据
     * @return 是否为自定义背景
     */
    @JvmStatic
    fun isBackgroundCustom(editItemList: List<EditItem?>?): Boolean {
        // A null or empty list counts as not custom.
        if (editItemList.isNullOrEmpty()) {
            return false
        }
        for (editItem in editItemList) {
            // Null entries and items of other types cast to null and are skipped. The first
            // EditableWallpaper whose data has a non-empty editing_src ends the loop with true.
            val editableWallpaper: EditableWallpaper? = editItem as? EditableWallpaper?
            if (editableWallpaper?.data?.editing_src?.isNotEmpty() == true) {
                return true
            }
        }
        return false
    }

    /**
     * 检测当前手势图片是否为自定义
     * @param editItemList 数据
     * @return 是否为自定义手势图片
     */
    @JvmStatic
    fun isGestureImageCustom(editItemList: List<EditItem?>?): Boolean {
        if (editItemList.isNullOrEmpty()) {
            return false
        }
        for (editItem in editItemList) {
            // Same check as isBackgroundCustom, but it looks for a SeniorGestureImage with a
            // non-empty editing_src.
            val editableWallpaper: SeniorGestureImage? = editItem as? SeniorGestureImage?
            if (editableWallpaper?.data?.editing_src?.isNotEmpty() == true) {
                return true
            }
        }
        return false
    }

    /**
     * 当前选中位置
     */
    fun parseSelectedPosition(data: EditItem?) : Int {
        if (data == null) {
            return -1
        }

        // Each of the four selection types reads materialId from its data. Any other type yields
        // -1 and falls to the editType check below.
        val select : Int = when (data) {
            is ImageMaterialSelection -> data.data.materialId
            is AnimationSelection -> data.data.materialId
            is LaminatedSelection -> data.data.materialId
            is EditableWallpaper -> data.data.materialId
            else -> -1
        }

        // 当前选中项默认加1
        return if (select >= 0) {
            // Position 0 is reserved by the branch below, so a non-negative id is shifted by one.
            // For example, materialId 2 gives position 3.
            select + 1
        } else {
            // With a negative id, AnimationSelection and LaminatedSelection edit types map to
            // position 0, and every other type returns -1.
            val material = data.editType
            when (material) {
                "AnimationSelection", "LaminatedSelection" -> 0
                else -> -1
            }
        }
    }

    /**
     * 设置展示界面
     * @param cardView          展示CardView
     * @param imgView           展示view
     * @param row               占列数
     * @param col               占行数
     * @param isLarge           是否为大的
     * @return Float            比例
     */
    @SuppressLint("RestrictedApi")
    @JvmStatic
    fun setWidgetView(cardView: CardView?, imgView: View?, row: Int, col: Int, isLarge: Boolean): Float {
        // scale stays 1 when either view is null, and on fold devices for every size except the
        // small 2 x 2.
        var scale = 1f
        if (imgView == null || cardView == null) {
            LogUtils.d("WidgetViewUtils", "setWidgetView view is null")
            return scale
        }

        cardView.run {
            // Any earlier preview is removed so the card holds only imgView.
            removeAllViews()
            addView(imgView)
            if (CommonUtils2.getInstance().isFold()) {
                // The card's parent must supply MarginLayoutParams, or this cast throws.
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                // On fold devices a 229 dp square is the frame. Smaller cards get top and bottom
                // margins of half the leftover, for example (229 dp − 134 dp) / 2 in pixels for 4
                // x 2, which centres them vertically.
                if (4 == row && 4 == col) { // 4 * 4
                    lp.width = DensityUtil.dp2px(229.0f)
                    lp.height = DensityUtil.dp2px(229.0f)
                    setContentPadding(0, 0, 0, 0)
                } else if (4 == row && 2 == col) { // 4 * 2
                    lp.width = DensityUtil.dp2px(286.0f)
                    lp.height = DensityUtil.dp2px(134.0f)
                    lp.topMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(134.0f)) / 2
                    lp.bottomMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(134.0f)) / 2
                } else if (2 == row && 2 == col) { // 2 * 2
                    if (isLarge) { // 折叠屏 大的 2 * 2
                        lp.width = DensityUtil.dp2px(229.0f)
                        lp.height = DensityUtil.dp2px(229.0f)
                        setContentPadding(0, 0, 0, 0)
                    } else { // 折叠屏 小的 2 * 2
                        lp.width = DensityUtil.dp2px(144.0f)
                        lp.height = DensityUtil.dp2px(144.0f)
                        lp.topMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(144.0f)) / 2
                        lp.bottomMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(144.0f)) / 2
                        lp.leftMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(144.0f)) / 2
                        lp.rightMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(144.0f)) / 2
                        // The small 2 x 2 card is laid out 144 dp square and then scaled by 134 /
                        // 144, about 0.93.
                        scale = DensityUtil.dp2px(134.0f) * 1.0f / lp.height
                        setScaleX(scale)
                        setScaleY(scale)
                        requestLayout()
                    }
                } else { // 其他尺寸
                    lp.width = DensityUtil.dp2px(134.0f)
                    lp.height = DensityUtil.dp2px(134.0f)
                    lp.topMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(134.0f)) / 2
                    lp.bottomMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(134.0f)) / 2
                    lp.leftMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(134.0f)) / 2
                    lp.rightMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(134.0f)) / 2
                }
                useCompatPadding = false
                // The corner radius comes from the icon manager's style fillet based on dimen_16.
                // The upright branch uses dimen_20.
                G2CornerUtil.setViewG2Corner(cardView, ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.dimen_16), 101).toFloat())
            } else { // 直板手机
                // On upright phones, cards are laid out at 308 dp or 144 dp and then scaled down.
                // 308 dp shapes scale by 229 / 308, about 0.74, and 144 dp shapes scale by 134 /
                // 144, about 0.93.
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                if (4 == row && 4 == col) { // 4 * 4
                    lp.height = DensityUtil.dp2px(308.0f)
                    lp.width = DensityUtil.dp2px(308.0f)
                    scale = DensityUtil.dp2px(229.0f) * 1.0f / lp.height
                } else if (4 == row && 2 == col) { // 4 * 2
                    lp.height = DensityUtil.dp2px(144.0f)
                    lp.width = DensityUtil.dp2px(308.0f)
                    scale = DensityUtil.dp2px(134.0f) * 1.0f / lp.height
                } else if (2 == row && 2 == col) { // 2 * 2
                    if (isLarge) { // 直板手机 大的 2 * 2
                        lp.height = DensityUtil.dp2px(308.0f)
                        lp.width = DensityUtil.dp2px(308.0f)
                        scale = DensityUtil.dp2px(229.0f) * 1.0f / lp.height
                    } else { // 直板手机 小的 2 * 2
                        lp.height = DensityUtil.dp2px(144.0f)
                        lp.width = DensityUtil.dp2px(144.0f)
                        scale = DensityUtil.dp2px(134.0f) * 1.0f / lp.height
                    }
                } else {  // 其他尺寸
                    lp.height = DensityUtil.dp2px(144.0f)
                    lp.width = DensityUtil.dp2px(144.0f)
                    scale = DensityUtil.dp2px(134.0f) * 1.0f / lp.height
                }
                // Assigning the params back makes the card pick up the new width and height before
                // scaling.
                layoutParams = lp
                setScaleX(scale)
                setScaleY(scale)
                useCompatPadding = false
                G2CornerUtil.setViewG2Corner(cardView, ThemeAppIconManager.getInstance().getFilletByStyle(
                    ThemeApp.getInstance(), ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.dimen_20),
                    101).toFloat())
                requestLayout()
            }
        }
        // The returned value is the factor applied to scaleX and scaleY, or 1 where no scale was
        // set.
        return scale
    }

}
