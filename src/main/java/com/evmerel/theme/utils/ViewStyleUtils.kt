/*
 * Styles titles, subtitles and see-more buttons, choosing sizes, colors, typefaces and arrow icons
 * by DeviceTypeUtils.isOverseas. Overseas branches use sans-serif system typefaces; the others use
 * FontTypeSetter weights. Each method returns early on a null view. Text sizes read with
 * getDimensionPixelSize are applied as COMPLEX_UNIT_PX, so the sp scaling already in the pixel
 * value is not applied twice.
 */
package com.evmerel.theme.utils

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.evmerel.theme.base.R
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.button.VButton

import app.task.FontTypeSetter
import app.format.DrawableLoader
import fontsymbol.FontSymbolSupport

object ViewStyleUtils {
    /**
     * 获取 ViewPager2 的recycleView
     * ViewPager2 包含了RecycleView
     */
    @JvmStatic
    fun getRecyclerView(viewPager: ViewPager2): RecyclerView {
        // Relies on ViewPager2 keeping its internal RecyclerView as child 0; any other child there
        // makes the cast throw.
        return viewPager.getChildAt(0) as RecyclerView
    }

    //设置黑色标题样式
    @JvmStatic
    fun setBlackSubTitleStyle(titleView: TextView?) {
        if (titleView == null) return
        val context = titleView.context
        // Overseas uses the 14sp dimension with medium sans-serif; otherwise 13sp with font type
        // 65. Both branches set the same color.
        if (DeviceTypeUtils.isOverseas()) {
            val textSize = context.resources.getDimensionPixelSize(R.dimen.text_14_sp)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

            val textColor = context.resources.getColor(R.color.free_pick_text_all_color)
            titleView.setTextColor(textColor)
            titleView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        } else {
            val textSize = context.resources.getDimensionPixelSize(R.dimen.text_13_sp)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            val textColor = context.resources.getColor(R.color.free_pick_text_all_color)
            titleView.setTextColor(textColor)
            FontTypeSetter.setFontType_65(titleView)
        }

    }


    // 设置查看更多button的样式
    @JvmStatic
    fun setMoreButtonStyle(button: VButton?) {
        if (button == null) return
        val context = button.context
        // The color is set before the branch, so both regions share it.
        val color = context.getColor(R.color.sub_more_button_text_color)
        button.setTextColor(color)
        if (DeviceTypeUtils.isOverseas()) {
            val fontSize = 14
            // The icon is sized from 14sp converted to pixels. If font symbols are unsupported or
            // the helper returns null, the aggregation_more_arrow drawable is used instead.
            val dimenPixelSize = DensityUtil.sp2pxInt(fontSize.toFloat())
            var mIconHintDrawable: Drawable?
            if(FontSymbolSupport.isSupported()){
                val helper = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(1062184, 500, dimenPixelSize,R.drawable.aggregation_more_arrow,context, R.color.arrow_more_interspersed_color, -1)
                mIconHintDrawable = helper ?: DrawableLoader.getDrawable(context, R.drawable.aggregation_more_arrow)
            }else{
                mIconHintDrawable =
                    DrawableLoader.getDrawable(context, R.drawable.aggregation_more_arrow)

            }
            // Auto-mirroring flips the arrow in right-to-left layouts; the ?. call skips a
            // drawable that came back null.
            mIconHintDrawable?.setAutoMirrored(true)
            button.setIcon(mIconHintDrawable)
            // The text size here is given in sp directly, unlike the pixel dimensions the title
            // methods use.
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            button.buttonTextView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        } else {
            // The non-overseas branch adds an icon margin and sizes the icon from 13sp, with
            // title_ic_more_arrow as fallback. It uses 12sp text with font type 60.
            button.setButtonIconMargin(
                context.resources.getDimensionPixelSize(R.dimen.dimen_10)
            )
            val fontSize = 13
            val dimenPixelSize = DensityUtil.sp2pxInt(fontSize.toFloat())
            var mIconHintDrawable: Drawable?
            if(FontSymbolSupport.isSupported()){
                val helper = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(1049896, 400, dimenPixelSize,R.drawable.title_ic_more_arrow,context, R.color.arrow_more_interspersed_color, 7)
                mIconHintDrawable = helper ?: DrawableLoader.getDrawable(context, R.drawable.title_ic_more_arrow)
            }else{
                mIconHintDrawable = DrawableLoader.getDrawable(context, R.drawable.title_ic_more_arrow)
            }
            mIconHintDrawable?.setAutoMirrored(true)
            button.setIcon(mIconHintDrawable)
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            FontTypeSetter.setFontType_60(button.buttonTextView)
        }
    }

    // 设置副标题样式
    @JvmStatic
    fun setSubTitleStyle(subTitleView: TextView?) {
        if (subTitleView == null) return

        val context = subTitleView.context
        // Overseas subtitles get 12sp, the _ex color and regular sans-serif; otherwise 11sp,
        // sub_title_text_color1 and font type 55.
        if (DeviceTypeUtils.isOverseas()) {
            val textSize = context.resources.getDimensionPixelSize(R.dimen.text_12_sp)
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            val textColor = context.resources.getColor(R.color.sub_title_text_color1_ex)
            subTitleView.setTextColor(textColor)
            subTitleView.typeface = Typeface.create("sans-serif-regular", Typeface.NORMAL)

        } else {
            val textSizePx = context.resources.getDimensionPixelSize(R.dimen.text_11_sp)
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
            val textColor = context.resources.getColor(R.color.sub_title_text_color1)
            subTitleView.setTextColor(textColor)
            FontTypeSetter.setFontType_55(subTitleView)
        }
    }

    // 设置标题样式
    @JvmStatic
    fun setTitleStyle(titleView: TextView?) {
        if (titleView == null) return
        val context = titleView.context
        // The minimum height is applied before the branch, so every region gets it.
        VViewUtils.setMinimumHeight(titleView, context.resources.getDimensionPixelSize(R.dimen.dimen_40))
        // Overseas titles get 14sp, sub_title_text_color_ex and medium sans-serif; otherwise 13sp,
        // sub_title_text_color and font type 65.
        if (DeviceTypeUtils.isOverseas()) {
            val textSizePx = context.resources.getDimensionPixelSize(R.dimen.text_14_sp)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
            val value = context.resources.getColor(R.color.sub_title_text_color_ex)
            titleView.setTextColor(value)
            titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))

        } else {
            val textSizePx = context.resources.getDimensionPixelSize(R.dimen.text_13_sp)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
            val textColor = context.resources.getColor(R.color.sub_title_text_color)
            titleView.setTextColor(textColor)
            FontTypeSetter.setFontType_65(titleView)
        }
    }

    @JvmStatic
    fun setViewVisible(view: View, visible: Boolean) {
        // false gives GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
