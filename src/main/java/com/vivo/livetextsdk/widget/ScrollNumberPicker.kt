/*
 * Draws a vertical wheel of strings, which can wrap around, and lets the user drag, fling or tap
 * it to pick one, then reports the settled item to a listener. While the finger moves,
 * onTouchEvent changes mScrollOffsetY directly; on release it starts the Scroller and posts this
 * Runnable. run() then advances the Scroller every 16 ms, copies its position into mScrollOffsetY
 * and redraws, and once the Scroller has finished it turns the offset into mCurrentItem and
 * notifies the listener. onDraw maps the offset onto indices relative to mSelectedItem.
 * onSizeChanged must run first, because it sets mItemHeight, the unit every offset is measured in.
 * For purely numeric data in a few locales, data holds NumberFormat-formatted strings while
 * displayItems keeps the originals that go back to the listener.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Region
import android.graphics.Typeface
import android.os.Handler
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.collection.x_2
import androidx.compose.material.ripple.n_2
import androidx.profileinstaller.c_2
import com.torviria.widget.toolbar.t_2
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.point.FfpmManager
import app.config5.LiveTextEnvironment
import app.util2.LiveTextLog
import app.util2.LiveTextUtils
import app.util2.TalkBackUtils
import java.text.NumberFormat
import java.util.Arrays
import java.util.Locale

/**
 * Animated scrolling and selection reporting both happen in run(), which is posted to handler;
 * that is why the view implements Runnable.
 */
open class ScrollNumberPicker : View, Runnable {
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds the
     * view, and run() executes on that thread.
     */
    private val handler = Handler()
    /**
     * Delay in milliseconds between animation steps posted by run().
     */
    private val SCROLL_TIME_SLOW = 16
    /**
     * Release velocity, in pixels per second, that must be exceeded before a fling starts instead
     * of a snap to the nearest item.
     */
    private val flingMinVelocity = 150 // 最小滑动速度
    /**
     * Cap passed to computeCurrentVelocity, so no fling starts faster than this many pixels per
     * second.
     */
    private val flingMaxVelocity = 6500 // 最大滑动速度
    /**
     * Replaced in the constructor by the platform scaled touch slop; a release within this many
     * pixels of the down point on both axes counts as a tap.
     */
    private var touchSlop = 1
    /**
     * Cleared on every ACTION_DOWN and set when a tap scroll or a fast fling starts;
     * computeFlingOffset adds its extra digit correction only while this is true.
     */
    private var isFlinging = false

    // 本地化之前的原始数字
    private val displayItems = ArrayList<String?>()
    /**
     * Unit text drawn to the right of the centre row; its width also widens mItemWidth in
     * updateTextMetrics.
     */
    private var pickText = ""
    /**
     * Set through setBoundaryIndex; updateBoundaryItem reads the entry at this index and the one
     * before it, wrapping index 0 to the last entry.
     */
    private var boundaryIndex = 0 // 滚动到边界的index值
    /**
     * With mChangeTextSize on, rows far from the centre shrink toward this fraction of
     * mItemTextSize, e.g. 36 px gives a minimum of 15 px.
     */
    private val MIN_TEXT_SIZE_RATE = 0.43f // 最小字体尺寸比例
    /**
     * Width of the widest entry; only the branch of updateTextMetrics that measures every entry
     * refreshes it, and it places aligned text, the rotation pivot and the unit text.
     */
    private var mMaxTextWidth = 0
    /**
     * Fraction of four zero widths used for mIndicatorSpace.
     */
    private val INDICATOR_RATE = 0.1f
    /**
     * Fraction of four zero widths used for mCurtainSpace; a new value takes effect only on the
     * next updateTextMetrics call.
     */
    private var mCurtainRate = 0.4f // 窗帘比例
    /**
     * Reference index for getDigitOffsetValue; only setScrollItemPositionByIndex assigns it.
     */
    private var mLastItem = 0

    companion object {
        /**
         * Lives in the companion, so every picker shares it, and setDebug on one instance switches
         * debug drawing for all of them.
         */
        @JvmField
        var debugMode = false

        /**
         * 是否读随系统语言变化
         */
        @JvmStatic
        fun usesLocalizedDigits(): Boolean {
            // Compares only the language code of the default Locale, so any region of these five
            // languages counts; when true, numeric data is shown through NumberFormat and mapped
            // back through displayItems.
            return "ar" == Locale.getDefault().language || "bn" == Locale.getDefault().language || "ne" == Locale.getDefault().language || "as" == Locale.getDefault().language || "mr" == Locale.getDefault().language
        }
    }

    /**
     * Index reported last; run() compares its string with the string at the settled index to
     * decide whether to notify, and ACTION_DOWN refreshes it from mCurrentItem.
     */
    private var lastReportedItem = 0
    /**
     * Kept for LiveTextUtils.adjustPixelSize in setItemTextSize.
     */
    private val context: Context
    /**
     * Must be an ItemClickHandler, because run() casts it to that type before using it.
     */
    private var mSelectChangedListener: ItemListener? = null
    /**
     * Entries shown on the wheel, possibly localized; starts as the ScrollArrayDefault resource
     * array and is replaced by setData.
     */
    private var data: List<String>
    /**
     * Set once setDataArray receives numeric data; it turns on the mapping back to displayItems in
     * run().
     */
    private var isLocaleNumber = false
    /**
     * Last system configuration locale fetched for NumberFormat.
     */
    private var locales: Locale? = null

    // 手指按下时中止了滚动动画
    private var mIsAbortAnim = false

    /**
     * 滑动边界
     */
    private var isInBottomOrTop = false

    /**
     * Anchor index that sits at the centre while mScrollOffsetY is 0. The centred index is
     * mSelectedItem minus mScrollOffsetY / mItemHeight, so dragging down (a positive offset)
     * brings earlier entries in. mCurrentItem holds the index found once scrolling settles.
     */
    private var mSelectedItem = 0

    // 当前选中项
    private var mCurrentItem = 0

    // 滚动最小值
    private var mMinFlingY = 0

    // 滚动最大值
    private var mMaxFlingY = 0

    // 滚动偏移量
    private var mScrollOffsetY = 0

    // 手指按下判断
    private var mDownY = 0
    /**
     * X of the last ACTION_DOWN, used together with mDownY to detect taps.
     */
    private var mDownX = 0
    /**
     * Y of the previous touch event; ACTION_MOVE adds the difference from it to mScrollOffsetY.
     */
    private var mLastField = 0
    /**
     * Rows drawn per frame: the visible count plus one partly shown row above and one below.
     */
    private var mTotalItem = 0
    /**
     * Offset of the top drawn row from the centre row, mTotalItem / 2; for 7 drawn rows it is 3.
     */
    private var mHalfItem = 0
    /**
     * Measured content width: the widest text (at least two zero widths), plus two unit gaps and
     * the unit text width.
     */
    private var mItemWidth = 0
    /**
     * Font height from the top to the bottom metric; feeds the measured height.
     */
    private var mTextHeight = 0
    /**
     * When true, the curtain band is filled with mCurtainColor after the text is drawn.
     */
    private var mCurtainEnabled = false
    /**
     * Text size of the centre row in pixels, and the base for size interpolation.
     */
    private var mItemTextSize = 0
    /**
     * Smallest row text size; recomputed whenever mItemTextSize changes.
     */
    private var mMinItemTextSize = 0
    /**
     * Turns on the two bars at the edges of the centre row.
     */
    private var mIndicatorEnabled = false
    /**
     * Cyclic wheels wrap indices with a modulo and have unbounded fling limits; setDataArray turns
     * this off for fewer than five entries.
     */
    private var mCyclic = true

    // 是否按照曲线方式呈现
    private var mCurved = true
    /**
     * When true, onDraw scales each row's text size by its distance from the centre.
     */
    private var mChangeTextSize = false
    /**
     * When true, row alpha fades with distance from the centre.
     */
    private var mAtmospheric = false
    /**
     * When true, the item width is taken from the first entry alone.
     */
    private var mSameWidth = false
    /**
     * Visible row count; checkVisibleItemCount keeps it odd and at least 3.
     */
    private var mVisibleItem = 0
    /**
     * Sample text whose width sets the item width, used only when mSameWidth is off and
     * mMaxWidthTextPosition is out of range.
     */
    private var mMaxWidthText: String? = null
    /**
     * Index of the entry whose width sets the item width; -1 or any other out-of-range value
     * disables it.
     */
    private var mMaxWidthTextPosition = -1

    // 绘制文字的位置
    private var mTextX = 0
    /**
     * Text baseline that centres the centre row vertically on mCenterY.
     */
    private var mTextY = 0

    // 圆心位置
    private var mCenterX = 0
    /**
     * Centre of mDrawnRect; it fixes the selected row band, the curtain and the indicators.
     */
    private var mCenterY = 0

    // 半径
    private var radius = 0

    // 每项 item 的高度
    private var mItemHeight = 0

    // 每项 item 的一半高度
    private var mHalfItemHeight = 0

    /**
     * Width of pickText measured with unitPaint.
     */
    private var mUnitTextWidth = 0

    // 数字0的宽度
    private var mTextHeight2 = 0

    // 窗帘的空间
    private var mCurtainSpace = 0

    // 指示器中间位置的间隔
    private var mIndicatorSpace = 0

    // 文字画笔
    private val textPaint: Paint

    // 单位文字画笔
    private val unitPaint: Paint

    // 滚动控制器
    private val scroller: Scroller
    /**
     * Obtained on ACTION_DOWN and recycled on ACTION_UP or ACTION_CANCEL; setting it to null after
     * recycling stops a second recycle.
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     * 绘制时各区域的矩形
     */
    private val mDrawnRect: Rect
    /**
     * Each bar is mIndicatorSize thick and centred on one edge of the centre row band.
     */
    private val mIndicatorTopRect: Rect
    private val mIndicatorBottomRect: Rect
    /**
     * Band of the centre row, one item tall; onDraw draws text inside it in the selected color and
     * outside it in the item color.
     */
    private val mCurtainRect: Rect

    /**
     * 绘制文字用到的Camera和Matrix，在绘制弯曲文字时用到
     */
    private val mCamera: Camera
    /**
     * Holds the rotateX transform for a row; the depth transform is then concatenated onto it.
     */
    private val mMatrixRotate: Matrix
    /**
     * Pushes rotated rows away from the viewer along Z by radius minus radius times the cosine of
     * the angle.
     */
    private val mMatrixDepth: Matrix

    // 窗帘颜色
    private var mCurtainColor = 0

    // 选中文字上下指示器线的颜色
    private var mIndicatorColor = 0

    // 选中文字上下指示器线的宽度
    private var mIndicatorSize = 0

    /**
     * 0 centres the text; 1 and 2 right-align it at half the widest width right of centre; any
     * other value centres it.
     */
    private var mItemAlign = 0

    // item之间的间距
    private var mItemSpace = 0

    // item的文字颜色
    private var mItemTextColor = 0

    // item选中时的文字颜色
    private var mSelectedItemTextColor = 0

    // 单位字符颜色
    private var mUnitTextColor = 0
    /**
     * Gap on each side of the text in the measured width, and between the text and the unit.
     */
    private var mUnitTextGap = 0

    // 单位字符大小
    private var mUnitTextSize = 0

    /**
     * Read from item_text_space and applied as item spacing when setDataArray receives non-numeric
     * data.
     */
    private val mScrollTextSize: Int
    /**
     * Read from item_string_size and applied as text size when setDataArray receives non-numeric
     * data.
     */
    private val mScrollTextSpace: Int

    /**
     * Passes R.attr.scrollNumberPickerLiveText as the default style attribute, so a theme can
     * supply defaults.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.scrollNumberPickerLiveText)

    /**
     * Reads every styled attribute before recycling the array, then validates the visible count
     * and builds the paints. updateTextMetrics must come after the paint setup because it measures
     * with textPaint and unitPaint. Values that depend on layout, such as mItemHeight, stay 0
     * until onSizeChanged runs.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs) {
        this.context = context
        val density = context.resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.ScrollNumberPickerLiveText, defStyleAttr, 0)
        a.getResourceId(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_data,
            0
        )
        // Default entries until setData or setDataArray replaces them.
        data = Arrays.asList(*resources.getStringArray(R.array.ScrollArrayDefault))
        mItemTextSize =
            a.getDimensionPixelSize(R.styleable.ScrollNumberPickerLiveText_live_text_selectedItemSize, 36)
        mMinItemTextSize = (mItemTextSize * MIN_TEXT_SIZE_RATE).toInt()
        mVisibleItem = a.getInt(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_visible_item_count,
            5
        )
        mSelectedItem = a.getInt(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_selected_item_position,
            0
        )
        mSameWidth = a.getBoolean(R.styleable.ScrollNumberPickerLiveText_live_text_scroll_same_width, false)
        mMaxWidthTextPosition = a.getInt(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_maximum_width_text_position,
            -1
        )
        mMaxWidthText = a.getString(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_maximum_width_text
        )
        mSelectedItemTextColor = a.getColor(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_selected_item_text_color,
            -0xffff01
        )
        mItemTextColor = a.getColor(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_item_text_color,
            -0x777778
        )
        mUnitTextColor = a.getColor(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_unit_text_color,
            -0xba9001
        )
        mUnitTextSize =
            a.getDimensionPixelSize(R.styleable.ScrollNumberPickerLiveText_live_text_scroll_unit_text_size, 42)
        mItemSpace =
            a.getDimensionPixelSize(
                R.styleable.ScrollNumberPickerLiveText_live_text_scroll_item_space,
                resources.getDimensionPixelSize(R.dimen.scroll_item_space)
            )
        mCyclic = a.getBoolean(R.styleable.ScrollNumberPickerLiveText_live_text_scroll_cyclic, true)
        mIndicatorEnabled = a.getBoolean(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_indicator,
            false
        )
        mIndicatorColor = a.getColor(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_indicator_color,
            -0x11cccd
        )
        mIndicatorSize =
            a.getDimensionPixelSize(
                R.styleable.ScrollNumberPickerLiveText_live_text_scroll_indicator_size,
                resources.getDimensionPixelSize(R.dimen.scroll_indicator_size)
            )
        mCurtainEnabled = a.getBoolean(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_curtain,
            false
        )
        mCurtainColor = a.getColor(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_curtain_color,
            -0x77000001
        )
        mAtmospheric = a.getBoolean(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_atmospheric,
            false
        )
        mCurved = a.getBoolean(R.styleable.ScrollNumberPickerLiveText_live_text_scroll_curved, true)
        mChangeTextSize = a.getBoolean(
            R.styleable.ScrollNumberPickerLiveText_live_text_scroll_textSize_changed,
            false
        )
        mItemAlign = a.getInt(R.styleable.ScrollNumberPickerLiveText_live_text_scroll_item_align, 0)
        mUnitTextGap =
            a.getDimensionPixelSize(
                R.styleable.ScrollNumberPickerLiveText_live_text_scroll_unit_text_gap,
                resources.getDimensionPixelSize(R.dimen.scroll_unit_text_gap)
            )
        mScrollTextSize =
            a.getDimensionPixelSize(
                R.styleable.ScrollNumberPickerLiveText_live_text_scroll_item_text_space,
                resources.getDimensionPixelSize(R.dimen.scroll_item_text_space)
            )
        mScrollTextSpace =
            a.getDimensionPixelSize(
                R.styleable.ScrollNumberPickerLiveText_live_text_scroll_item_string_size,
                18
            )
        a.recycle()
        // Must run before any drawing, because it derives mTotalItem and mHalfItem, and it throws
        // for counts below 2.
        checkVisibleItemCount()
        textPaint = Paint(69)
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.textSize = mItemTextSize.toFloat()
        unitPaint = Paint(69)
        unitPaint.color = mUnitTextColor
        unitPaint.textSize = mUnitTextSize.toFloat()
        updateTextAlign()
        updateTextMetrics()
        // startScroll animations follow this interpolator with factor 3, so they slow down sharply
        // near the end; fling computes its own curve.
        scroller = Scroller(context, DecelerateInterpolator(3.0f))
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        mDrawnRect = Rect()
        mIndicatorTopRect = Rect()
        mIndicatorBottomRect = Rect()
        mCurtainRect = Rect()
        mCamera = Camera()
        mMatrixRotate = Matrix()
        mMatrixDepth = Matrix()
        // Starts equal to mCurrentItem, so the first settled position is compared against it.
        lastReportedItem = getCurrentItemPosition()
        updateBoundaryItem()
        val colonSplitter = TalkBackUtils.colonSplitter
        accessibilityDelegate = t_2(2)
    }

    /**
     * 如果采用区间格式化(setScrollItemPositionByRange)，需要在这里将设置的值截取一下
     *
     * @param value
     */
    fun setScrollItemPositionByRange(value: Int) {
        toString()
        // Ignored while an animation runs, so a jump set from code never competes with run() for
        // mScrollOffsetY.
        if (!scroller.isFinished) {
            // 滚动没有停止时，点击下面列表会报错
            return
        }
        locales = Resources.getSystem().configuration.locale
        // Formats with the system configuration locale, giving the same string that setDataArray
        // stored in data for that value.
        var itemString = NumberFormat.getInstance(locales).format(value.toLong())
        if (usesLocalizedDigits()) {
            // When the formatted value is not in data, the string returned by n_2.f(data, 1) is
            // searched for instead.
            if (!data.contains(itemString)) {
                itemString = n_2.f(data, 1) as String
            }
            var i = 0
            while (i < data.size) {
                if (itemString == data[i]) {
                    break
                }
                i++
            }
            // If nothing matches, i ends at data.size and setSelectedItemPosition clamps it to the
            // last index.
            setScrollItemPositionByIndex(i)
        } else {
            var i = 0
            while (i < data.size) {
                // Every entry must parse as an Int; a non-numeric entry throws
                // NumberFormatException here.
                if (value == data[i].toInt()) {
                    break
                }
                i++
            }
            setScrollItemPositionByIndex(i)
        }
    }

    /**
     * 阿拉伯地区时需要转换一下成阿拉伯数字（setScrollItemPositionByRange）
     *
     * @param itemString
     */
    fun setScrollItemPositionByRange(itemString: String?) {
        if (!scroller.isFinished) {
            // 滚动没有停止时，点击下面列表会报错
            return
        }
        // Exact string match; an unknown string leaves index at data.size, which is then clamped
        // to the last entry.
        var index = 0
        while (index < data.size) {
            if (data[index] == itemString) {
                break
            }
            index++
        }
        toString()
        setScrollItemPositionByIndex(index)
    }

    final override fun computeScroll() {}

    /**
     * 更新窗帘rect
     */
    private fun updateCurtainRect() {
        // The rect is recomputed unless the curtain is off and the selected color is -0x1; when
        // skipped, mCurtainRect keeps its previous bounds, which start out empty.
        if (!mCurtainEnabled && mSelectedItemTextColor == -0x1) {
            return
        }
        // One item tall, centred on mCenterY and spanning the full drawn width.
        mCurtainRect.set(mDrawnRect.left, mCenterY - mHalfItemHeight, mDrawnRect.right, mCenterY + mHalfItemHeight)
    }

    /**
     * 将弹射的距离修正为整数个条目，使之停在条目中间
     *
     * @param flingRemainder 单个条目滚动的偏移量
     * @param flingItemSize  滚动距离内的条目数
     * @return 修正的弹射距离
     */
    private fun computeFlingOffset(flingRemainder: Int, flingItemSize: Int, velocityYdistance: Int): Int {
        // Snaps a target written as q * mItemHeight + r: adding -r, mItemHeight - r or
        // -mItemHeight - r always lands on a multiple of mItemHeight. Example with mItemHeight
        // 100: a remainder of 30 gives -30, back to the nearer boundary; a remainder of 70 with a
        // non-negative mScrollOffsetY gives 30, on to the next boundary. For remainders past half
        // an item, the direction follows the sign of mScrollOffsetY, not that of the remainder.
        val offset: Int
        if (Math.abs(flingRemainder) > mHalfItemHeight) { // 大于一半条目长度
            if (mScrollOffsetY < 0) {
                // For exactly 60 entries, during a fling faster than 2000 px/s, whole items from
                // getDigitOffsetValue are added, so the result stays a multiple of mItemHeight.
                offset = if (data.size == 60 && isFlinging && Math.abs(velocityYdistance) > 2000) {
                    -mItemHeight - flingRemainder + getDigitOffsetValue(flingItemSize, -1) * mItemHeight
                } else {
                    -mItemHeight - flingRemainder
                }
            } else {
                offset = if (data.size == 60 && isFlinging && Math.abs(velocityYdistance) > 2000) {
                    mItemHeight - flingRemainder + getDigitOffsetValue(flingItemSize, 1) * mItemHeight
                } else {
                    mItemHeight - flingRemainder
                }
            }
        } else {
            offset = if (data.size == 60 && isFlinging && Math.abs(velocityYdistance) > 2000) {
                -flingRemainder + getDigitOffsetValue(flingItemSize, 0) * mItemHeight
            } else {
                -flingRemainder
            }
        }
        return offset
    }

    /**
     * 根据显示的align方式更新绘制文字的坐标.
     */
    private fun updateTextPosition() {
        // Aligns 1 and 2 move the anchor right by half the widest text; with the RIGHT-aligned
        // paint set in updateTextAlign, the text's right edge sits there.
        when (mItemAlign) {
            0 -> mTextX = mCenterX
            1 -> mTextX = mMaxTextWidth / 2 + mCenterX
            2 -> mTextX = mMaxTextWidth / 2 + mCenterX
            3 -> mTextX = mCenterX
        }
        val ascent = textPaint.ascent()
        // Baseline that centres the glyph box: with ascent -30 and descent 8, the baseline is
        // mCenterY + 11.
        mTextY = (mCenterY - (textPaint.descent() + ascent) / 2.0f).toInt()
    }

    /**
     * 初始化滚动相关的上下边界
     */
    private fun updateScrollBounds() {
        // In a non-cyclic list, the limits make the first and last entries the furthest centres
        // reachable. With 10 entries, selected index 3 and item height 100, mMaxFlingY is 300
        // (index 0) and mMinFlingY is -600 (index 9).
        val selectedOffset = mSelectedItem * mItemHeight
        // Cyclic wheels get the full Int range, so neither the fling nor the clamp in ACTION_UP
        // ever stops them.
        mMinFlingY = if (mCyclic) Int.MIN_VALUE else (data.size - 1) * -mItemHeight + selectedOffset
        mMaxFlingY = if (mCyclic) Int.MAX_VALUE else selectedOffset
    }

    /**
     * 更新上下indicator的矩形位置
     */
    private fun updateIndicatorRects() {
        if (!mIndicatorEnabled) {
            return
        }
        val halfSize = mIndicatorSize / 2
        val bottomY = mCenterY + mHalfItemHeight // 下
        val topY = mCenterY - mHalfItemHeight // 上
        // mIndicatorTopRect is centred on the lower edge of the centre band and
        // mIndicatorBottomRect on the upper edge; onDraw draws both.
        mIndicatorTopRect.set(mDrawnRect.left, bottomY - halfSize, mDrawnRect.right, bottomY + halfSize)
        mIndicatorBottomRect.set(mDrawnRect.left, topY - halfSize, mDrawnRect.right, topY + halfSize)
    }

    /**
     * 计算快速滑动时相对上次选中数字的末位偏移（-5到4之间）
     *
     * @param digit 当前数值
     * @return 当前的偏移裕度
     */
    private fun getDigitOffsetValue(digit: Int, intervalItem: Int): Int {
        // Takes the last digit of digit + intervalItem minus (mLastItem + 10), folded into 0..9,
        // then keeps 0..2, maps 3..7 to -2..2 and maps 8..9 to -2..-1, so the result always lies
        // between -2 and 2. Example: digit 23, intervalItem 1 and mLastItem 5 give |(4 - 15) % 10|
        // = 1, returned as 1.
        var ditOffset = Math.abs(((digit + intervalItem) % 10 - (mLastItem + 10)) % 10)
        if (ditOffset < 8 && ditOffset > 2) {
            ditOffset = if (ditOffset in 3..7) ditOffset - 5 else 0
        } else if (ditOffset >= 8) {
            ditOffset -= 10
        }
        return ditOffset
    }

    /**
     * 更新文字的宽高等信息.
     */
    private fun updateTextMetrics() {
        // Width source, in order of priority: the first entry when mSameWidth is set, else the
        // entry at mMaxWidthTextPosition when in range, else mMaxWidthText, else the widest entry.
        mTextHeight = 0
        mItemWidth = 0
        val paint = textPaint
        if (mSameWidth) {
            // Needs a non-empty data list.
            mItemWidth = paint.measureText(data[0].toString()).toInt()
        } else if (mMaxWidthTextPosition >= 0 && mMaxWidthTextPosition < data.size) {
            mItemWidth = paint.measureText(data[mMaxWidthTextPosition].toString()).toInt()
        } else if (!TextUtils.isEmpty(mMaxWidthText)) {
            mItemWidth = paint.measureText(mMaxWidthText).toInt()
        } else {
            for (text in data) {
                val width = paint.measureText(text.toString()).toInt()
                mItemWidth = Math.max(mItemWidth, width)
            }
            // Only this branch refreshes mMaxTextWidth; the other branches keep the value from an
            // earlier measurement.
            mMaxTextWidth = mItemWidth
            toString()
        }
        mTextHeight2 = paint.measureText("0").toInt()
        // Curtain and indicator spacing scale with the width of four zeros: a zero width of 20
        // gives 80, so a curtain space of 32 at rate 0.4 and an indicator space of 8.
        val fourDigitWidth = (mTextHeight2 * 4).toFloat()
        mCurtainSpace = (mCurtainRate * fourDigitWidth).toInt() // 窗帘的空间
        mIndicatorSpace = (fourDigitWidth * INDICATOR_RATE).toInt() // 指示器中间位置的间隔

        mUnitTextWidth = unitPaint.measureText(pickText).toInt()
        val textWith = Math.max(mItemWidth, mTextHeight2 * 2)
        // Example: widest text 40, zero width 20, gap 8 and unit width 30 give 8 * 2 + max(40, 40)
        // + 30 = 86.
        mItemWidth = mUnitTextGap * 2 + textWith + mUnitTextWidth
        val fontMetrics = paint.fontMetrics
        mTextHeight = (fontMetrics.bottom - fontMetrics.top).toInt()
    }

    /**
     * 设置数据，纯数字时在需要的语言下转换为本地化数字
     */
    fun setDataArray(dataSetArray: Array<String?>?) {
        // Null or empty arrays leave the current data untouched.
        if (dataSetArray == null || dataSetArray.size < 1) {
            return
        }
        val first = dataSetArray[0]
        // Only the first entry decides the mode; anything other than all ASCII digits switches to
        // the text size and item spacing read from the item_string_size and item_text_space
        // attributes.
        if (first == null || !first.matches("[0-9]+".toRegex())) {
            setItemTextSize(mScrollTextSpace)
            setItemSpace(mScrollTextSize)
        } else {
            // displayItems keeps the unformatted strings in the same order, so run() can map an
            // index in data back to its original.
            displayItems.clear()
            for (i in dataSetArray.indices) {
                displayItems.add(dataSetArray[i])
            }
            isLocaleNumber = true
            try {
                if (usesLocalizedDigits()) {
                    locales = Resources.getSystem().configuration.locale
                    for (i in dataSetArray.indices) {
                        // Overwrites the caller's array in place, and data later wraps this same
                        // array.
                        dataSetArray[i] = NumberFormat.getInstance(locales).format(
                            Integer.parseInt(dataSetArray[i]).toLong()
                        )
                    }
                }
            } catch (e: Exception) {
                // A parse failure ends the loop; earlier entries stay formatted and later ones
                // stay as given.
                e.toString()
            }
        }
        // Lists shorter than five cannot wrap, so they scroll between end limits.
        if (dataSetArray.size < 5) {
            setCyclic(false)
        }
        // asList wraps the array without copying it, so later writes to the array show up in data.
        @Suppress("UNCHECKED_CAST")
        setData(dataSetArray.asList() as List<String>)
        // Always resets the wheel to five visible rows.
        setVisibleItemCount(5)
    }

    /**
     * 读取边界值及其上一个值
     */
    private fun updateBoundaryItem() {
        // Out-of-range indices are ignored; index 0 is paired with the last entry as its
        // predecessor.
        if (boundaryIndex >= 0 && boundaryIndex < data.size) {
            val boundaryItem = data[boundaryIndex]
            val boundaryIntervalValue = boundaryIndex - 1
            val boundaryIntervalItem = data[if (boundaryIntervalValue < 0) data.size - 1 else boundaryIntervalValue]
        }
    }

    /**
     * Must stay in step with updateTextPosition; the RIGHT alignment for 1 and 2 relies on mTextX
     * being moved right there.
     */
    private fun updateTextAlign() {
        when (mItemAlign) {
            0 -> textPaint.textAlign = Paint.Align.CENTER
            1 -> textPaint.textAlign = Paint.Align.RIGHT
            2 -> textPaint.textAlign = Paint.Align.RIGHT
            else -> textPaint.textAlign = Paint.Align.CENTER
        }
    }

    /**
     * 校验可见的条目数（必须为奇数且大于等于2）
     */
    private fun checkVisibleItemCount() {
        // Example: 4 becomes 5, giving mTotalItem 7 and mHalfItem 3; counts below 2 throw.
        if (mVisibleItem < 2) {
            throw ArithmeticException("Wheel's visible item count can not be less than 2!")
        } else if (mVisibleItem % 2 == 0) {
            mVisibleItem += 1
        }
        mTotalItem = mVisibleItem + 2
        mHalfItem = mTotalItem / 2
    }

    final override fun onDraw(canvas: Canvas) {
        // mItemHeight is 0 until onSizeChanged or setItemHeight sets it, and every row position
        // below divides by it, so drawing is skipped and the event reported instead.
        if (mItemHeight == 0) {
            FfpmManager.instance.reportEvent("10120_1", "10120_1_2", 1, "mItemHeight is zero")
            return
        }
        // Example with item height 100, 5 visible rows (mHalfItem 3) and offset -250: startItem is
        // 2 - 3 = -1, so indices mSelectedItem - 1 through mSelectedItem + 5 are drawn while k
        // runs from -3 to 3.
        val startItem = -mScrollOffsetY / mItemHeight - mHalfItem // 当前的开始的偏移量
        var j = mSelectedItem + startItem // 当前显示的index
        var k = -mHalfItem
        while (j < mSelectedItem + startItem + mTotalItem) {
            var itemString = ""
            if (mCyclic) {
                // Kotlin's % keeps the sign, so negative results are shifted up: j = -1 with 10
                // entries gives 9. In non-cyclic mode, rows outside the list draw as empty
                // strings.
                var actualIndex = j % data.size
                if (actualIndex < 0) {
                    actualIndex += data.size
                }
                itemString = data[actualIndex].toString()
            } else if (j >= 0 && j < data.size) {
                itemString = data[j].toString()
            }

            textPaint.color = mItemTextColor
            textPaint.style = Paint.Style.FILL
            // item的y坐标位置（随滑动距离变化）
            val showY = mScrollOffsetY % mItemHeight + (k * mItemHeight + mTextY)
            val translateY: Float
            if (mCurved) {
                val targetShowY = mTextY - Math.abs(mTextY - showY)
                val top = mDrawnRect.top
                val ratio = showY.compareTo(mTextY)
                // The angle grows from 0 at the centre to 90 at the top of mDrawnRect, signed by
                // the side of the centre the row is on. Example: with mTextY 200 px below the top
                // and a row 100 px below the centre, the factor is 1 - 100/200 = 0.5 and the angle
                // is -45.
                var orientation = -(1.0f - (targetShowY - top) * 1.0f / (mTextY - top)) * 90.0f * ratio
                if (orientation < -90.0f) {
                    orientation = -90.0f
                }
                val degree = if (orientation > 90.0f) 90.0f else orientation // 旋转角度
                val radians = Math.toRadians(degree.toDouble())
                // The rotated row is drawn radius * sin(angle) from the centre, so at -45 degrees
                // it lands about 0.71 radius below mTextY instead of at showY.
                translateY = (radius * Math.sin(radians)).toFloat()
                var offsetX = mCenterX
                when (mItemAlign) {
                    // Pivot x for the 3D rotation, shifted per alignment by half the widest text
                    // plus spacing; any other alignment keeps mCenterX.
                    0 -> offsetX = mTextX - (mMaxTextWidth + mIndicatorSpace) / 2
                    1 -> offsetX = mTextX - (mMaxTextWidth + mCurtainSpace) / 2
                    2 -> offsetX = mTextX - (mMaxTextWidth - mCurtainSpace) / 2
                }
                val drawnCenterY = mCenterY - translateY
                mCamera.save()
                mCamera.rotateX(degree)
                mCamera.getMatrix(mMatrixRotate)
                mCamera.restore()
                // Moves the pivot to (offsetX, drawnCenterY), so rotation and depth act about the
                // row itself rather than the canvas origin.
                mMatrixRotate.preTranslate(-offsetX.toFloat(), -drawnCenterY)
                mMatrixRotate.postTranslate(offsetX.toFloat(), drawnCenterY)
                mCamera.save()
                // Depth is 0 at the centre and reaches radius at 90 degrees.
                mCamera.translate(0.0f, 0.0f, (radius - Math.cos(radians) * radius).toFloat())
                mCamera.getMatrix(mMatrixDepth)
                mCamera.restore()
                mMatrixDepth.preTranslate(-offsetX.toFloat(), -drawnCenterY)
                mMatrixDepth.postTranslate(offsetX.toFloat(), drawnCenterY)
                // 旋转效果 + 深度效果
                mMatrixRotate.postConcat(mMatrixDepth)
            } else {
                translateY = 0.0f
            }
            if (mAtmospheric) {
                // Example: mTextY 300 and a row 150 px away give (300 - 150) / 300 * 255 = 127;
                // rows further away than mTextY clamp to 0.
                var alpha = ((mTextY - Math.abs(mTextY - showY)) * 1.0f / mTextY * 255.0f).toInt()
                if (alpha < 0) alpha = 0
                LiveTextLog.debug("ScrollNumberPicker", "alpha:$alpha")
                textPaint.alpha = alpha
                textPaint.typeface = Typeface.DEFAULT_BOLD
            }
            // Curved rows use the sine projection; flat rows use their raw position.
            val drawY = (if (mCurved) mTextY - translateY else showY.toFloat()).toInt()
            Math.abs(drawY - mTextY)
            canvas.save()
            if (mCurved) {
                canvas.concat(mMatrixRotate)
            }
            // First pass: everything outside the curtain band, in the item color.
            canvas.clipRect(mCurtainRect, Region.Op.DIFFERENCE)
            if (mChangeTextSize) {
                val textSize = if (drawY <= mTextY) {
                    c_2.B(Math.abs(Math.max(drawY, 0)).toFloat(), mTextY.toFloat(), (mItemTextSize - mMinItemTextSize).toFloat(), mMinItemTextSize.toFloat())
                } else {
                    // Linear shrink below the centre: size 36, minimum 15 and a row half of mTextY
                    // below the centre give 36 - 0.5 * 21 = 25.5, truncated to 25.
                    mItemTextSize - (drawY - mTextY).toFloat() / mTextY * (mItemTextSize - mMinItemTextSize)
                } // font size changes gradually
                LiveTextLog.debug("ScrollNumberPicker", "text size:$textSize")
                textPaint.textSize = textSize.toInt().toFloat()
            }
            // 窗帘外的部分
            val tempPaint = TextPaint(textPaint)
            // Text is cut with an end ellipsis to fit the width of the curtain band.
            val result = TextUtils.ellipsize(itemString, tempPaint, mCurtainRect.width().toFloat(), TextUtils.TruncateAt.END).toString()
            canvas.drawText(result, mTextX.toFloat(), drawY.toFloat(), textPaint)
            canvas.restore()

            // 窗帘内的部分使用选中颜色
            textPaint.color = mSelectedItemTextColor
            canvas.save()
            if (mCurved) {
                canvas.concat(mMatrixRotate)
            }
            // Second pass: the same text clipped to the band in the selected color, so a row
            // crossing the band edge changes color partway through its glyphs.
            canvas.clipRect(mCurtainRect)
            val tempClipPaint = TextPaint(textPaint)
            val result1 = TextUtils.ellipsize(itemString, tempClipPaint, mCurtainRect.width().toFloat(), TextUtils.TruncateAt.END).toString()
            canvas.drawText(result1, mTextX.toFloat(), drawY.toFloat(), textPaint)
            canvas.restore()

            // 绘制分割线，用于调试
            if (debugMode) {
                // Debug overlay for each row: a line through the row centre and a box one item
                // tall around it.
                canvas.save()
                canvas.clipRect(mDrawnRect)
                textPaint.color = -0x11cccd
                val startY = k * mItemHeight + mCenterY
                canvas.drawLine(
                    mDrawnRect.left.toFloat(), startY.toFloat(), mDrawnRect.right.toFloat(),
                    startY.toFloat(), textPaint
                )
                textPaint.color = -0xcccc12
                textPaint.style = Paint.Style.STROKE
                val rectTop = startY - mHalfItemHeight
                canvas.drawRect(
                    mDrawnRect.left.toFloat(), rectTop.toFloat(), mDrawnRect.right.toFloat(),
                    (rectTop + mItemHeight).toFloat(), textPaint
                )
                canvas.restore()
            }
            ++j
            ++k
        }
        // The unit text sits one gap to the right of the widest text's right edge, on the centre
        // baseline, and does not scroll.
        if (pickText != "") {
            canvas.drawText(pickText, (mMaxTextWidth / 2 + mCenterX + mUnitTextGap).toFloat(), mTextY.toFloat(), unitPaint)
        }
        // 绘制窗帘
        if (mCurtainEnabled) {
            // The curtain and the indicators are painted after the text, so they cover it.
            textPaint.color = mCurtainColor
            textPaint.style = Paint.Style.FILL
            canvas.drawRect(mCurtainRect, textPaint)
        }
        // 绘制上下两条可见的线
        if (mIndicatorEnabled) {
            textPaint.color = mIndicatorColor
            textPaint.style = Paint.Style.FILL
            canvas.drawRect(mIndicatorTopRect, textPaint)
            canvas.drawRect(mIndicatorBottomRect, textPaint)
        }
        if (debugMode) {
            // 绘制四周边界
            textPaint.color = 0x4433ee33
            textPaint.style = Paint.Style.FILL
            canvas.drawRect(0f, 0f, paddingLeft.toFloat(), height.toFloat(), textPaint)
            canvas.drawRect(0f, 0f, width.toFloat(), paddingTop.toFloat(), textPaint)
            canvas.drawRect(
                (width - paddingRight).toFloat(), 0f, width.toFloat(), height.toFloat(), textPaint
            )
            canvas.drawRect(
                0f, (height - paddingBottom).toFloat(), width.toFloat(), height.toFloat(), textPaint
            )
        }
        // Restores the base size, because the per-row size changes above leave textPaint at the
        // last row's size.
        textPaint.textSize = mItemTextSize.toFloat()
    }

    /**
     * 测量.
     * 需要根据模式和用户设置的宽高以及文字的宽高进行测量，其中宽高包括内边距在内.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Height comes from the visible count, item space and text height through x_2.e; curved
        // wheels divide it by 1.3.
        val heightSpace = x_2.e(mVisibleItem, 1, mItemSpace, mTextHeight * mVisibleItem)
        val contentHeight = if (mCurved) (heightSpace / 1.3f).toInt() else heightSpace

        // Correct sizes of original content
        val resultWidth = paddingRight + paddingLeft + mItemWidth
        val resultHeight = paddingBottom + paddingTop + contentHeight

        // Correct view sizes
        if (widthMode != MeasureSpec.EXACTLY) {
            // AT_MOST takes the smaller of the content size and the limit, UNSPECIFIED takes the
            // content size, and EXACTLY keeps the spec size.
            widthSize = if (widthMode == MeasureSpec.AT_MOST) {
                Math.min(resultWidth, widthSize)
            } else {
                resultWidth
            }
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = if (heightMode == MeasureSpec.AT_MOST) {
                Math.min(resultHeight, heightSize)
            } else {
                resultHeight
            }
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * 尺寸有变化时会进行回调，在此获取绘制部分的rect区域和中心点,分割线的高度
     */
    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The drawn area is the view minus its padding; every position computed below comes from
        // it, so this must run before the first draw.
        mDrawnRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        if (debugMode) {
            mDrawnRect.width()
            mDrawnRect.height()
        }
        // Center coordinates
        mCenterX = mDrawnRect.centerX()
        mCenterY = mDrawnRect.centerY()
        updateTextPosition()
        // Radius of the virtual drum used by the curved projection.
        radius = mDrawnRect.height() / 2
        // The drawn height split over the visible rows, raised to the minimum from c_2.b when
        // smaller.
        val itemHeight = mDrawnRect.height() / mVisibleItem
        val appContext = LiveTextEnvironment.instance.getContext()
        val res = appContext.resources
        val density: Float? = res?.displayMetrics?.density
        // 条目高度不小于37dp
        mItemHeight = Math.max(itemHeight, c_2.b(density, 37.0f, 0.5f).toInt())
        mHalfItemHeight = mItemHeight / 2
        // The bounds depend on mItemHeight, so they are recomputed after it.
        updateScrollBounds() // 初始化Scroller上下边界
        updateIndicatorRects() // 初始化后会重新更新indicator的位置
        updateCurtainRect()
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture clears the fling flag and takes the current index as the baseline
                // for change reporting.
                isFlinging = false
                lastReportedItem = mCurrentItem
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the gesture while the finger is
                    // down.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain()
                } else {
                    velocityTracker!!.clear()
                }
                velocityTracker!!.addMovement(event)
                // Stops a running animation where it is, except one started by a tap
                // (isInBottomOrTop true), which is left to finish. mIsAbortAnim then blocks
                // reporting in run() and tap detection on release.
                if (!scroller.isFinished && !isInBottomOrTop) {
                    scroller.abortAnimation()
                    mIsAbortAnim = true
                }
                mLastField = event.y.toInt()
                mDownY = mLastField
                mDownX = event.x.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker!!.addMovement(event)
                val move = event.y - mLastField // 移动的距离
                // Moves under one pixel are ignored without updating mLastField, so a slow drag
                // builds up until it reaches a whole pixel.
                if (!(Math.abs(move) < 1.0f)) {
                    mScrollOffsetY = (mScrollOffsetY + move).toInt()
                    mLastField = event.y.toInt()
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                if (!mIsAbortAnim) {
                    val slop = touchSlop.toFloat()
                    // A release within touchSlop on both axes is handled as a tap.
                    if (Math.abs(event.y - mDownY) < slop && Math.abs(event.x - mDownX) < slop) {
                        // 未滑动时,为点击事件
                        if (Math.abs(mCenterY - event.y) < mItemHeight / 2 || !scroller.isFinished) {
                            // A tap on the centre row, or while an animation runs, is consumed
                            // without scrolling.
                            return true
                        }
                        val isBelowCenter = event.y > mCenterY
                        // Rounds the row count up from 0.6 of an item: 130 px at height 100 gives
                        // 1.7, so 1 row; 160 px gives 2.0, so 2 rows.
                        var scrollItem = (Math.abs((event.y - mCenterY) / mItemHeight) + 0.4f).toInt() // 偏移的条目
                        isFlinging = true
                        val size = data.size
                        // Non-cyclic or short lists clamp the jump to the entries left in that
                        // direction, and do nothing at an end.
                        if (!mCyclic || size <= mVisibleItem) {
                            if (mCurrentItem == 0 && !isBelowCenter || mCurrentItem == data.size - 1 && isBelowCenter) {
                                isInBottomOrTop = true
                                return true
                            }
                            scrollItem = Math.min(
                                scrollItem,
                                Math.max(if (isBelowCenter) size - 1 - mCurrentItem else mCurrentItem, 0)
                            )
                            mCurrentItem = if (isBelowCenter) mCurrentItem + scrollItem else mCurrentItem - scrollItem
                        }
                        if (scrollItem > 0) { // 偏移数量不为零才进行滑动
                            // Tapping below the centre scrolls the content up (a negative
                            // distance), bringing later entries to the centre over 200 ms.
                            val distance = (if (isBelowCenter) -mItemHeight else mItemHeight) * scrollItem
                            scroller.startScroll(0, mScrollOffsetY, 0, distance, 200)
                            scroller.setFinalY(mScrollOffsetY + distance)
                            handler.post(this)
                        }
                        // Marks this animation as tap-driven, so the next ACTION_DOWN does not
                        // abort it.
                        isInBottomOrTop = true
                        return true
                    }
                }
                isInBottomOrTop = false
                velocityTracker!!.addMovement(event)
                // Velocity in pixels per second, capped at flingMaxVelocity.
                velocityTracker!!.computeCurrentVelocity(1000, flingMaxVelocity.toFloat())
                mIsAbortAnim = false
                val initialVelocity = velocityTracker!!.yVelocity.toInt()
                // Above flingMinVelocity a bounded fling starts and its target is snapped to a
                // whole item; otherwise startScroll animates straight to the nearest item
                // boundary.
                if (Math.abs(initialVelocity) > flingMinVelocity) { // 事件是否可以触发fling
                    isFlinging = true
                    scroller.fling(0, mScrollOffsetY, 0, initialVelocity, 0, 0, mMinFlingY, mMaxFlingY)
                    val finalY = scroller.finalY
                    scroller.setFinalY(
                        computeFlingOffset(
                            scroller.finalY % mItemHeight,
                            scroller.finalY / mItemHeight,
                            initialVelocity
                        ) + finalY
                    )
                } else {
                    // 慢滑动时修正
                    scroller.startScroll(0, mScrollOffsetY, 0, computeFlingOffset(mScrollOffsetY % mItemHeight, 0, 0))
                }
                // Non-cyclic wheels have the target clamped to the bounds again, because the snap
                // can push it past them.
                if (!mCyclic) {
                    if (scroller.finalY > mMaxFlingY) {
                        scroller.setFinalY(mMaxFlingY)
                    } else if (scroller.finalY < mMinFlingY) {
                        scroller.setFinalY(mMinFlingY)
                    }
                }
                // Starts the animation loop in run().
                handler.post(this)
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                }
            }
            // Cancel only releases the parent and the tracker; no snap animation starts, so
            // mScrollOffsetY stays where the drag stopped.
            MotionEvent.ACTION_CANCEL -> {
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                }
            }
            else -> {
            }
        }
        return true
    }

    /**
     * Runs once per posted step. When the Scroller has finished and no touch abort is pending, it
     * derives the settled index and reports a change. If the Scroller is still moving, it copies
     * the position, redraws and posts itself again after 16 ms. The report therefore comes on the
     * step after the last animated frame.
     */
    override fun run() {
        if (data.size != 0) {
            if (scroller.isFinished && !mIsAbortAnim) {
                if (mItemHeight == 0) {
                    return
                }
                // Example: offset -300, item height 100, selected index 2 and 10 entries give (3 +
                // 2) % 10 = 5; negative results are wrapped up.
                var itemPosition = (-mScrollOffsetY / mItemHeight + mSelectedItem) % data.size
                if (itemPosition < 0) {
                    itemPosition += data.size
                }
                if (debugMode) {
                    val s = data[itemPosition]
                }
                mCurrentItem = itemPosition
                // Keeps lastReportedItem a valid index after the data has shrunk.
                if (lastReportedItem >= data.size) {
                    lastReportedItem = data.size - 1
                }
                var currItem: String? = data[itemPosition]
                var lastItem: String? = data[lastReportedItem]
                // Compares strings, not indices, so moving between two positions with equal text
                // does not notify.
                if ((currItem == null || lastItem == null || currItem != lastItem) && mSelectChangedListener != null) {
                    try {
                        if (isLocaleNumber && usesLocalizedDigits()) {
                            locales = Resources.getSystem().configuration.locale
                            // 回传本地化之前的原始数字
                            currItem = displayItems[data.indexOf(currItem)]
                            // indexOf finds the first equal string, and the original digits at
                            // that position are passed on; any lookup failure leaves the localized
                            // strings in place.
                            lastItem = displayItems[data.indexOf(lastItem)]
                        }
                    } catch (e: Exception) {
                        if (currItem != null) {
                            displayItems.size
                            data.size
                        }
                    }
                    if (currItem != null && lastItem != null) {
                        usesLocalizedDigits()
                        // The content description and TYPE_VIEW_SELECTED let accessibility
                        // services announce the new value.
                        setContentDescription(currItem)
                        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
                        // 选中变化的回调
                        val itemClickHandler = mSelectChangedListener as ItemClickHandler
                        val owner = itemClickHandler.owner
                        // Index 0 marks owner.mTargetLanPicker as aborted, redraws it and calls
                        // owner.updateList with the new text; any other index only marks and
                        // redraws owner.mOriginLanPicker. Setting mIsAbortAnim on that picker
                        // keeps its run() from reporting until a release of its own clears the
                        // flag.
                        when (itemClickHandler.index) {
                            0 -> {
                                val picker = owner.mTargetLanPicker
                                picker.mIsAbortAnim = true
                                picker.invalidate()
                                owner.updateList(currItem, false)
                            }
                            else -> {
                                val picker = owner.mOriginLanPicker
                                picker.mIsAbortAnim = true
                                picker.invalidate()
                            }
                        }
                    }
                }
                // Updated even when nothing was reported, so the next comparison starts from the
                // settled index.
                lastReportedItem = itemPosition // 更新选中的位置
            }
            // computeScrollOffset returns false once the Scroller has finished, which ends the
            // posting loop.
            if (scroller.computeScrollOffset()) {
                mScrollOffsetY = scroller.currY
                postInvalidate()
                handler.postDelayed(this, SCROLL_TIME_SLOW.toLong())
            }
        }
    }

    fun getBoundaryIndex(): Int {
        return boundaryIndex
    }

    fun getCurrentItemPosition(): Int {
        return mCurrentItem
    }

    fun getCurtainColor(): Int {
        return mCurtainColor
    }

    /**
     * 获取窗帘宽度比例
     */
    fun getCurtainRate(): Float {
        return mCurtainRate
    }

    /**
     * 获取当前数据列表
     */
    fun getData(): List<String> {
        return data
    }

    fun getIndicatorColor(): Int {
        return mIndicatorColor
    }

    fun getIndicatorSize(): Int {
        return mIndicatorSize
    }

    fun getItemAlign(): Int {
        return mItemAlign
    }

    fun getItemSpace(): Int {
        return mItemSpace
    }

    fun getItemTextColor(): Int {
        return mItemTextColor
    }

    fun getItemTextSize(): Int {
        return mItemTextSize
    }

    fun getMaximumWidthText(): String? {
        return mMaxWidthText
    }

    fun getMaximumWidthTextPosition(): Int {
        return mMaxWidthTextPosition
    }

    @Deprecated("")
    fun getSelectItemText(): String {
        toString()
        data[getCurrentItemPosition()].toString()
        // Text at mCurrentItem, which can be the localized string rather than the displayItems
        // original.
        return data[getCurrentItemPosition()].toString()
    }

    @Deprecated("")
    fun getSelectPosition(): Int {
        toString()
        getCurrentItemPosition()
        return getCurrentItemPosition()
    }

    /**
     * The anchor index, not the centred one; getCurrentItemPosition gives the settled index.
     */
    fun getSelectedItemPosition(): Int {
        return mSelectedItem
    }

    fun getSelectedItemTextColor(): Int {
        return mSelectedItemTextColor
    }

    fun getTypeface(): Typeface? {
        return textPaint.typeface
    }

    fun getUnitTextColor(): Int {
        return mUnitTextColor
    }

    fun getUnitTextGap(): Int {
        return mUnitTextGap
    }

    fun getUnitTextSize(): Int {
        return mUnitTextSize
    }

    fun getVisibleItemCount(): Int {
        return mVisibleItem
    }

    /**
     * 获取单位文字
     */
    fun getmUnitText(): String {
        return pickText
    }

    /**
     * 设置是否启用调节区域阴影
     */
    fun setAtmospheric(atmospheric: Boolean) {
        mAtmospheric = atmospheric
        invalidate()
    }

    fun setBoundaryIndex(index: Int) {
        boundaryIndex = index
        updateBoundaryItem()
    }

    /**
     * 设置是否自动改变数字的文字大小
     */
    fun setChangeTextSize(changeTextSize: Boolean) {
        mChangeTextSize = changeTextSize
        invalidate()
    }

    /**
     * 设置是否启用窗帘
     *
     * @param enabled 是否启用窗帘
     */
    fun setCurtain(enabled: Boolean) {
        mCurtainEnabled = enabled
        // Recomputes the band, so enabling the curtain after layout uses the current centre.
        updateCurtainRect()
        invalidate()
    }

    fun setCurtainColor(color: Int) {
        mCurtainColor = color
        invalidate()
    }

    /**
     * Only stored; takes effect the next time updateTextMetrics runs.
     */
    fun setCurtainRate(rate: Float) {
        mCurtainRate = rate
    }

    /**
     * 是否启用曲线效果
     *
     * @param curved 是否启用弧形呈现
     */
    fun setCurved(curved: Boolean) {
        // Curved wheels measure shorter, so a new layout is requested.
        mCurved = curved
        requestLayout()
        invalidate()
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 循环滚动
     */
    fun setCyclic(cyclic: Boolean) {
        mCyclic = cyclic
        // The bounds depend on cyclic mode, so they are recomputed.
        updateScrollBounds()
        invalidate()
    }

    /**
     * 设置滚动轮数据
     *
     * @param data 数据列表
     */
    fun setData(data: List<String>?) {
        if (data == null) {
            throw NullPointerException("ScrollNumberPicker's data can not be null!")
        }
        // Keeps the caller's list reference itself.
        this.data = data
        // When both indices fit the new list, the centred item becomes the anchor; otherwise both
        // move to the last index. With the offset reset to 0, the index that was centred stays
        // centred.
        if (mSelectedItem <= data.size - 1 && mCurrentItem <= data.size - 1) {
            mSelectedItem = mCurrentItem
        } else {
            mCurrentItem = data.size - 1
            mSelectedItem = mCurrentItem
        }
        mScrollOffsetY = 0
        updateTextMetrics()
        updateScrollBounds()
        requestLayout()
        updateBoundaryItem()
        invalidate()
    }

    fun setDebug(debug: Boolean) {
        // Sets the shared companion flag, so every instance is affected.
        debugMode = debug
    }

    /**
     * 设置是否显示Indicator
     *
     * @param indicatorEnabled 是否启用Indicator
     */
    fun setIndicator(indicatorEnabled: Boolean) {
        mIndicatorEnabled = indicatorEnabled
        updateIndicatorRects()
        invalidate()
    }

    fun setIndicatorColor(color: Int) {
        mIndicatorColor = color
        invalidate()
    }

    fun setIndicatorSize(size: Int) {
        mIndicatorSize = size
        updateIndicatorRects()
        invalidate()
    }

    @Deprecated("")
    fun setInitialOffset(initialOffset: Int) {
        toString()
    }

    fun setItemAlign(align: Int) {
        mItemAlign = align
        updateTextAlign()
        updateTextPosition()
        invalidate()
    }

    /**
     * 设置指定项目高度
     */
    @Deprecated("")
    fun setItemHeight(itemHeight: Int) {
        toString()
        // Overwritten by the next onSizeChanged.
        mItemHeight = itemHeight
        invalidate()
    }

    fun setItemSpace(space: Int) {
        mItemSpace = space
        requestLayout()
        invalidate()
    }

    fun setItemTextColor(color: Int) {
        mItemTextColor = color
        invalidate()
    }

    /**
     * 设置字体大小，会先进行像素转换
     */
    fun setItemTextSize(textSize: Int) {
        // The size passes through LiveTextUtils.adjustPixelSize first; the minimum size and the
        // metrics follow from the adjusted value.
        mItemTextSize = LiveTextUtils.adjustPixelSize(context, textSize, true).toInt()
        val size = mItemTextSize.toFloat()
        mMinItemTextSize = (MIN_TEXT_SIZE_RATE * size).toInt()
        textPaint.textSize = size
        updateTextMetrics()
        requestLayout()
        invalidate()
    }

    /**
     * 设置具体item宽度
     */
    @Deprecated("")
    fun setItemWidth(width: Int) {
        // Overwritten by the next updateTextMetrics call.
        mItemWidth = width
        invalidate()
    }

    @Deprecated("")
    fun setLeftPadding(paddingLeft: Int) {
        toString()
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    @Deprecated("")
    fun setListItemTextRightPadding(rightPadding: Int) {
        toString()
    }

    /**
     * 设置显示最长宽度的文本
     */
    fun setMaximumWidthText(maxWidthText: String?) {
        if (maxWidthText == null) {
            throw NullPointerException("Maximum width text can not be null!")
        }
        mMaxWidthText = maxWidthText
        updateTextMetrics()
        requestLayout()
        invalidate()
    }

    /**
     * 显示最长文本位置
     *
     * @param position 文本位置
     */
    fun setMaximumWidthTextPosition(position: Int) {
        // Only indices inside the current data are accepted; any other throws.
        if (position in 0 until data.size) {
            mMaxWidthTextPosition = position
            updateTextMetrics()
            requestLayout()
            invalidate()
        } else {
            throw ArrayIndexOutOfBoundsException("Maximum width text Position must in [0, " + data.size + "), but current is " + position)
        }
    }

    @Deprecated("")
    fun setNumberText(numberText: String?) {
        toString()
    }

    fun setOnIndexBoundaryListener(modelValueBoundaryLister: MenuListener?) {
        updateBoundaryItem()
    }

    fun setOnItemSelectedListener(unused: RangeListener?) {
    }

    fun setOnSelectChangedListener(listener: ItemListener?) {
        // Must be an ItemClickHandler; see run().
        mSelectChangedListener = listener
    }

    fun setOnWheelChangeListener(listener: PointerListener?) {
    }

    fun setPickText(text: String) {
        // The unit width is not remeasured here; mItemWidth includes the new text only after the
        // next updateTextMetrics call.
        pickText = text
        invalidate()
    }

    @Deprecated("")
    fun setPickerTextColor(textColor: Int) {
        setSelectedItemTextColor(textColor)
        // Also tints the unit text.
        unitPaint.color = textColor
        invalidate()
    }

    @Deprecated("")
    fun setPickerTextLeftPadding(leftPadding: Int) {
        setItemSpace(leftPadding)
    }

    @Deprecated("")
    fun setPickerTextSize(textSize: Int) {
        setItemTextSize(textSize)
        toString()
    }

    /**
     * 设置所有项目宽度相等
     */
    fun setSameWidth(sameWidth: Boolean) {
        mSameWidth = sameWidth
        updateTextMetrics()
        requestLayout()
        invalidate()
    }

    @Deprecated("")
    fun setScrollItemBackground(color: Int) {
    }

    /**
     * 根据索引设置选中项
     */
    @Deprecated("")
    fun setScrollItemPositionByIndex(position: Int) {
        setSelectedItemPosition(position)
        // Also sets lastReportedItem and the mLastItem reference, so the next settled report
        // compares against this position, and the fast-fling correction on 60 entries works
        // relative to it.
        lastReportedItem = position
        mLastItem = position
        toString()
    }

    @Deprecated("")
    fun setScrollItemTextColor(textColor: Int) {
        setItemTextColor(textColor)
    }

    @Deprecated("")
    fun setScrollItemTextSize(textSize: Float) {
        setItemTextSize(textSize.toInt())
    }

    /**
     * 设置选中项位置
     */
    fun setSelectedItemPosition(selectedItemPosition: Int) {
        // Clamped to 0..size-1; an empty list gives 0.
        mSelectedItem = Math.max(Math.min(selectedItemPosition, data.size - 1), 0)
        mCurrentItem = mSelectedItem
        // Resetting the offset makes the item jump to the centre without animation.
        mScrollOffsetY = 0
        updateScrollBounds()
        requestLayout()
        invalidate()
    }

    fun setSelectedItemTextColor(color: Int) {
        mSelectedItemTextColor = color
        // The selected color is part of updateCurtainRect's skip condition, so the band is
        // recomputed.
        updateCurtainRect()
        invalidate()
    }

    @Deprecated("")
    fun setSelectedItemTextSize(textSize: Float) {
        setItemTextSize(textSize.toInt())
    }

    /**
     * 设置字体
     *
     * @param tf 字体，可为自定义字体
     */
    fun setTypeface(tf: Typeface?) {
        textPaint.typeface = tf
        // A new typeface changes glyph widths, so the metrics and layout are refreshed.
        updateTextMetrics()
        requestLayout()
        invalidate()
    }

    fun setUnitTextColor(color: Int) {
        mUnitTextColor = color
        unitPaint.color = color
        invalidate()
    }

    fun setUnitTextGap(gap: Int) {
        // Only redraws; mItemWidth keeps the old gap until updateTextMetrics runs.
        mUnitTextGap = gap
        invalidate()
    }

    fun setUnitTextSize(size: Int) {
        mUnitTextSize = size
        // Only redraws; mUnitTextWidth keeps the old measurement until updateTextMetrics runs.
        unitPaint.textSize = size.toFloat()
        invalidate()
    }

    fun setVibrateNumber(visible: Int) {}

    /**
     * 设置可见个数
     */
    fun setVisibleItemCount(count: Int) {
        // The measured height changes, but mItemHeight is recomputed only when onSizeChanged
        // fires.
        mVisibleItem = count
        checkVisibleItemCount()
        requestLayout()
    }

    @Deprecated("")
    fun setWrapWheel(wrap: Boolean) {
    }
}
