/*
 * Extends the photo text-selection view with a document-style popup menu and rules for overlapping
 * selection areas. hitTest checks selectTextRectMap and sortList, which are keyed by the same
 * strings as view tags, and declines touches that fall inside rects of entries listed before this
 * view's tag. Drag and release events reach the base class only while selectionEnabled is true.
 * createPopupView inflates the menu, builds popupWindow and wires its buttons;
 * showCommonUpPopupWindow lets the base class show that window, then, where supported, swaps the
 * solid backgrounds for a system blur.
 */
package com.vivo.livetextsdk.widget

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.config5.LiveTextEnvironment
import app.blur.BlurConfig
import com.torviria.core.utils.VBlurUtils
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.point.PointReporter
import kotlin.jvm.internal.Ref
import app.feedbackmenu.ShadowLayoutChangeListener
import app.point.ui.PopWinManager2
import app.util2.BlurResultHandler
import app.util2.LiveTextLog
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2
import app.util2.RoundOutlineProvider
import app.util2.ScreenUtils
import app.util2.VersionUtils
import java.util.ArrayList
import java.util.HashMap

open class VivoDocSelectTextView : PhotoSelectTextView {
    /**
     * The map and list start empty, so until the setters supply data hitTest finds no rects and
     * defers to the base class; selection dragging starts disabled.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        selectTextRectMap = HashMap()
        sortList = ArrayList()
        selectionEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs)

    /**
     * Cast directly to PopWinManager2 in reportTextSelect and createPopupView, so any other type,
     * or null, makes those methods throw at the cast.
     */
    @JvmField
    var windowClickListener: TextChangeListener? = null

    /**
     * Rectangles keyed by the strings used as view tags and sortList entries; hitTest tests
     * touches against them with inclusive edges on all four sides.
     */
    @JvmField
    var selectTextRectMap: HashMap<String, RectF>? = null

    /**
     * Key order for hitTest; for a view whose tag is listed, only keys at lower indices than the
     * tag are tested.
     */
    @JvmField
    var sortList: List<String>? = null

    /**
     * While false, drag and finger-up events are dropped before they reach the base class.
     */
    @JvmField
    var selectionEnabled: Boolean = false

    // A touch inside the rect of any entry that comes after this view's tag in sortList is not handled here
    final override fun hitTest(x: Float?, y: Float?): Boolean {
        // Worked case: sortList = [a, b, c], tag b. Scanning from the end skips c, b switches
        // checking on, then a's rect is tested, and a touch inside it returns false. The view's
        // own rect is never tested here, and a tag absent from the list checks no rect at all.
        // With a duplicated tag, the highest index switches checking on and lower copies are
        // tested like any other key.
        val flag = getTag() as String?
        if (flag != null) {
            // 遍历sortList
            var isFlagEl = false
            for (i in sortList!!.size - 1 downTo 0) {
                val key = sortList!![i]
                val locationY = selectTextRectMap!![key]
                if (isFlagEl) {
                    // 遍历坐标点
                    if (locationY != null) {
                        // x and y are only unwrapped here, once a rect exists for a key being
                        // tested. A touch exactly on an edge counts as inside, so it is declined
                        // here.
                        if (x!! >= locationY.left && x <= locationY.right && y!! >= locationY.top && y <= locationY.bottom) {
                            return false
                        }
                    }
                } else {
                    if (key == flag) isFlagEl = true
                }
            }
        }
        // Reached when the view has no tag or no earlier entry's rect contains the point.
        return super.hitTest(x, y)
    }

    /**
     * Selection handles move only while selectionEnabled is true.
     */
    final override fun onSelectionMove(x: Float?, y: Float?) {
        if (selectionEnabled) {
            super.onSelectionMove(x, y)
        }
    }

    /**
     * Finger-up finishing a selection is likewise ignored while selection is disabled.
     */
    final override fun onActionUp() {
        if (selectionEnabled) {
            super.onActionUp()
        }
    }

    final override fun reportTextSelect() {
        // The tag is the key into the group's pendingRectMap. When no LineInfo is stored under it,
        // the reporter keeps whatever start, end and text it held before.
        val flag: String? = getTag() as String?

        (((windowClickListener as PopWinManager2).secondary as PhotoSelectViewGroup).pendingRectMap[flag] as LineInfo?)?.let { lineInfo ->
            val reporter = PointReporter.instance
            reporter.selectStartIndex = lineInfo.startIndex
            reporter.selectEndIndex = lineInfo.endIndex
            reporter.minorLangNumberJsonTmp = lineInfo.text
        }

        // Runs after the reporter fields are written, so the base report happens with this line's
        // indices and text already in place.
        super.reportTextSelect()
    }

    /**
     * Shows the popup through the base class, then restyles the content view of the window that is
     * now shown.
     */
    final override fun showCommonUpPopupWindow(timeOut: Int) {
        super.showCommonUpPopupWindow(timeOut)

        // popupWindow must be non-null here; createPopupView is where it is assigned.
        val popupView: View = popupWindow!!.contentView!!
        try {
            // Blur styling applies only on ROM 15 or later with system blur support; otherwise the
            // opaque layout from createPopupView stays and an error is logged.
            if (VersionUtils.isRomAtLeast15() && VBlurUtils.isSystemSupportBlur(context)) {
                // Held in a Ref.IntRef so the same mutable holder can be passed to
                // BlurResultHandler below; it starts as the AI icon resource.
                val aiRight = Ref.IntRef().apply {
                    element = R.drawable.live_text_ai
                }

                val cardView: CardView = popupView.findViewById(R.id.cardview)
                val menuRoot: WindowView = popupView.findViewById(R.id.menu_root)
                val menuRootFir: WindowView = popupView.findViewById(R.id.menu_root_fir)
                val menuRootSec: WindowView = popupView.findViewById(R.id.menu_root_sec)
                val viewLineLeft: View = popupView.findViewById(R.id.view_line_left)
                val llCenterHelpReader: View = popupView.findViewById(R.id.ll_center_help_reader)
                val viewLineRight: View = popupView.findViewById(R.id.view_line_right)
                val tvCenterContent: TextView = popupView.findViewById(R.id.tv_center_content)

                val cardViewRadius: Float = cardView.radius

                val blurConfig = BlurConfig()
                // All four corners use the card's radius, so the blur region matches the card's
                // rounded shape.
                blurConfig.cornerRadii = floatArrayOf(cardViewRadius, cardViewRadius, cardViewRadius, cardViewRadius)

                // Backgrounds are cleared so the blur drawn behind the popup shows through the
                // card and the menu rows.
                cardView.background = null
                menuRoot.background = null
                menuRootFir.background = null
                menuRootSec.background = null

                // Only light mode is restyled here, because dark-mode colours for these views are
                // already set in createPopupView.
                if (!LiveTextUtils2.sThemeHelper.isNightMode()) {
                    viewLineLeft.setBackgroundColor(Color.parseColor("#26000000"))
                    viewLineRight.setBackgroundColor(Color.parseColor("#26000000"))
                    tvCenterContent.setTextColor(Color.parseColor("#4D000000"))

                    val drawableTv5 = ContextCompat.getDrawable(context, aiRight.element)
                    drawableTv5?.setColorFilter(
                        Color.parseColor("#4D000000"),
                        PorterDuff.Mode.SRC_IN
                    )
                    tvCenterContent.setCompoundDrawablesWithIntrinsicBounds(drawableTv5, null, null, null)
                }

                viewLineLeft.background

                LiveTextLog.debug(
                    "BlurUtils",
                    "setBlurErrectVivoDoc width = ${popupView.measuredWidth} height = ${popupView.measuredHeight}"
                )

                // Built from the measured size and the card radius, so clipping and shadow follow
                // one rounded rectangle.
                val outlineProvider = RoundOutlineProvider(
                    popupView.measuredWidth,
                    popupView.measuredHeight,
                    cardViewRadius
                )
                popupView.outlineProvider = outlineProvider
                popupView.clipToOutline = true

                val resources = LiveTextEnvironment.instance.application!!.resources
                val density: Float = resources?.displayMetrics?.density!!
                // Elevation is 12dp, rounded to whole pixels: density 3.0 gives 12*3+0.5 = 36.5,
                // truncated to 36.
                popupView.elevation = (12 * density + 0.5f).toInt().toFloat()
                popupView.outlineSpotShadowColor = Color.parseColor("#50000000")

                // Attached to the content view so the shadow logic runs whenever its layout
                // changes.
                val listener = ShadowLayoutChangeListener(6, context)
                popupView.addOnLayoutChangeListener(listener)

                // Gets every view whose look the blur result may change, plus the shared icon
                // holder.
                val blurResultHandler = BlurResultHandler(
                    viewLineLeft,
                    viewLineRight,
                    tvCenterContent,
                    context,
                    aiRight,
                    cardView,
                    menuRoot,
                    menuRootFir,
                    menuRootSec,
                    llCenterHelpReader
                )

                // The blur request for the popup view; its result is handed to blurResultHandler.
                VBlurUtils.setBlurEffect(
                    popupView,
                    3,
                    blurConfig,
                    true,
                    blurResultHandler
                )
            } else {
                LiveTextLog.error("BlurUtils", "setBlurErrectVivoDoc not support")
            }
        } catch (e: Exception) {
            // Failures are logged and not rethrown, so the shown popup stays up with whatever
            // styling was applied before the exception.
            LiveTextLog.error("BlurUtils", "setBlurErrectVivoDoc error: ${e.message}")
        }

        if (windowClickListener != null) {
            (windowClickListener as PopWinManager2).secondary as PhotoSelectViewGroup
        }
    }

    /**
     * Builds the menu view and the window that holds it, storing the window in popupWindow for
     * showCommonUpPopupWindow.
     */
    final override fun createPopupView(timeOut: Int): View {
        var popupView: View =
            LayoutInflater.from(context).inflate(R.layout.live_text_offline_ocr_popwindow_vivodoc_layout, null)

        val theme = LiveTextUtils2.sThemeHelper
        theme.setNightMode(popupView)

        // Content view, outside-touch setting and anchor are all set before createPopupWindow
        // builds the window from them.
        var popupWindowController = BlurEffectCallback()
        popupWindowController.setContentView(popupView)
        popupWindowController.disableOutsideTouch()
        popupWindowController.setAnchorView(this)

        popupWindow = popupWindowController.createPopupWindow(context)

        // One listener instance, given this view, serves all eight menu buttons.
        val selectTextClickListener = SelectTextClickListener(this)
        popupView.findViewById<View>(R.id.ll_copy_text).setOnClickListener(selectTextClickListener)
        popupView.findViewById<View>(R.id.ll_copy_pic).setOnClickListener(selectTextClickListener)

        popupView.findViewById<View>(R.id.ll_save_pic).setOnClickListener(selectTextClickListener)

        popupView.findViewById<View>(R.id.ll_summary).setOnClickListener(selectTextClickListener)

        popupView.findViewById<View>(R.id.ll_translate).setOnClickListener(selectTextClickListener)
        popupView.findViewById<View>(R.id.ll_translate_under).setOnClickListener(selectTextClickListener)

        popupView.findViewById<View>(R.id.ll_extract).setOnClickListener(selectTextClickListener)
        popupView.findViewById<View>(R.id.ll_writing).setOnClickListener(selectTextClickListener)

        // Every label gets the same weight; overseas builds use a different weight name.
        val fontWeight = if (LiveTextUtils2.isOverseas()) "VIVO_500" else "EZS"
        LiveTextUtils2.setFontWeight(popupView.findViewById<TextView>(R.id.tv_copy), fontWeight)
        LiveTextUtils2.setFontWeight(popupView.findViewById<TextView>(R.id.tv_copy_pic), fontWeight)
        LiveTextUtils2.setFontWeight(popupView.findViewById<TextView>(R.id.tv_save_pic), fontWeight)
        LiveTextUtils2.setFontWeight(popupView.findViewById<TextView>(R.id.tv_summary), fontWeight)
        LiveTextUtils2.setFontWeight(popupView.findViewById<TextView>(R.id.tv_translate), fontWeight)
        LiveTextUtils2.setFontWeight(popupView.findViewById<TextView>(R.id.tv_translate_under), fontWeight)
        LiveTextUtils2.setFontWeight(popupView.findViewById<TextView>(R.id.tv_extract), fontWeight)
        LiveTextUtils2.setFontWeight(popupView.findViewById<TextView>(R.id.tv_writing), fontWeight)

        (windowClickListener as PopWinManager2).secondary as PhotoSelectViewGroup
        (windowClickListener as PopWinManager2).secondary as PhotoSelectViewGroup

        // 隐藏容器的 UI 元素
        popupView.findViewById<View>(R.id.ll_center_help_reader).visibility = View.GONE
        // The center reader area and the second menu row start hidden.
        popupView.findViewById<View>(R.id.menu_root_sec).visibility = View.GONE

        // Overseas builds hide ll_translate and keep ll_translate_under and extract; other builds
        // keep ll_translate and hide both ll_translate_under and ll_extract.
        if (LiveTextUtils2.isOverseas()) {
            popupView.findViewById<View>(R.id.ll_translate).visibility = View.GONE
            val layoutParams = popupView.findViewById<View>(R.id.ll_copy_text).layoutParams
            val layoutParamsCopy = popupView.findViewById<View>(R.id.ll_copy_pic).layoutParams
            val layoutParamsSave = popupView.findViewById<View>(R.id.ll_save_pic).layoutParams

            (layoutParamsCopy as ViewGroup.MarginLayoutParams).marginStart = 0
            (layoutParamsSave as ViewGroup.MarginLayoutParams).marginStart = 0
            // The params objects are edited in place, so these values take effect when the view is
            // laid out.
            layoutParamsSave.marginEnd = ScreenUtils.dpToPx(10f)

            // The copy, copy-picture and save buttons get the same fixed 56dp width.
            layoutParams.width = ScreenUtils.dpToPx(56f)
            layoutParamsCopy.width = ScreenUtils.dpToPx(56f)
            layoutParamsSave.width = ScreenUtils.dpToPx(56f)
        } else {
            popupView.findViewById<View>(R.id.ll_translate_under).visibility = View.GONE
            popupView.findViewById<View>(R.id.ll_extract).visibility = View.GONE
        }

        // 系统动态设置深色模式
        if (theme.isNightMode()) {
            // In dark mode every label gets the same text colour, including labels hidden above.
            popupView.findViewById<TextView>(R.id.tv_copy).setTextColor(Color.parseColor("#E6FFFFFF"))
            popupView.findViewById<TextView>(R.id.tv_copy_pic).setTextColor(Color.parseColor("#E6FFFFFF"))
            popupView.findViewById<TextView>(R.id.tv_save_pic).setTextColor(Color.parseColor("#E6FFFFFF"))
            popupView.findViewById<TextView>(R.id.tv_translate).setTextColor(Color.parseColor("#E6FFFFFF"))
            popupView.findViewById<TextView>(R.id.tv_translate_under).setTextColor(Color.parseColor("#E6FFFFFF"))
            popupView.findViewById<TextView>(R.id.tv_summary).setTextColor(Color.parseColor("#E6FFFFFF"))
            popupView.findViewById<TextView>(R.id.tv_extract).setTextColor(Color.parseColor("#E6FFFFFF"))
            popupView.findViewById<TextView>(R.id.tv_writing).setTextColor(Color.parseColor("#E6FFFFFF"))

            // SRC_IN keeps only the icon's shape, filled with the label colour; a missing drawable
            // makes the !! throw.
            val drawableCopy = ContextCompat.getDrawable(context, R.drawable.live_text_ic_copy)!!
            drawableCopy.setColorFilter(Color.parseColor("#E6FFFFFF"), PorterDuff.Mode.SRC_IN)
            popupView.findViewById<ImageView>(R.id.iv_copy).setImageDrawable(drawableCopy)

            val drawableCopyPic = ContextCompat.getDrawable(context, R.drawable.live_text_ic_copy_pic)!!
            drawableCopyPic.setColorFilter(Color.parseColor("#E6FFFFFF"), PorterDuff.Mode.SRC_IN)
            popupView.findViewById<ImageView>(R.id.iv_copy_pic).setImageDrawable(drawableCopyPic)

            val drawableSavePic = ContextCompat.getDrawable(context, R.drawable.live_text_ic_save)!!
            drawableSavePic.setColorFilter(Color.parseColor("#E6FFFFFF"), PorterDuff.Mode.SRC_IN)
            popupView.findViewById<ImageView>(R.id.iv_save_pic).setImageDrawable(drawableSavePic)

            val drawableSummary = ContextCompat.getDrawable(context, R.drawable.live_text_summary)!!
            drawableSummary.setColorFilter(Color.parseColor("#E6FFFFFF"), PorterDuff.Mode.SRC_IN)
            popupView.findViewById<ImageView>(R.id.iv_summary).setImageDrawable(drawableSummary)

            val drawableTranslate = ContextCompat.getDrawable(context, R.drawable.live_text_ic_translate)!!
            drawableTranslate.setColorFilter(Color.parseColor("#E6FFFFFF"), PorterDuff.Mode.SRC_IN)
            popupView.findViewById<ImageView>(R.id.iv_translate).setImageDrawable(drawableTranslate)

            val drawableTranslateUnder = ContextCompat.getDrawable(context, R.drawable.live_text_ic_translate)!!
            drawableTranslateUnder.setColorFilter(Color.parseColor("#E6FFFFFF"), PorterDuff.Mode.SRC_IN)
            popupView.findViewById<ImageView>(R.id.iv_translate_under).setImageDrawable(drawableTranslateUnder)

            val drawableExtract = ContextCompat.getDrawable(context, R.drawable.live_text_ic_extract)!!
            drawableExtract.setColorFilter(Color.parseColor("#E6FFFFFF"), PorterDuff.Mode.SRC_IN)
            popupView.findViewById<ImageView>(R.id.iv_extract).setImageDrawable(drawableExtract)

            val drawableWriting = ContextCompat.getDrawable(context, R.drawable.live_text_ic_writing)!!
            drawableWriting.setColorFilter(Color.parseColor("#E6FFFFFF"), PorterDuff.Mode.SRC_IN)
            popupView.findViewById<ImageView>(R.id.iv_writing).setImageDrawable(drawableWriting)

            val cardView: CardView = popupView.findViewById(R.id.cardview)
            val llCenterHelpReader: WindowView =
                popupView.findViewById(R.id.ll_center_help_reader)
            val menuRoot: View = popupView.findViewById(R.id.menu_root)
            val menuRootFir: View = popupView.findViewById(R.id.menu_root_fir)
            val menuRootSec: View = popupView.findViewById(R.id.menu_root_sec)
            val viewLineLeft: View = popupView.findViewById(R.id.view_line_left)
            val viewLineRight: View = popupView.findViewById(R.id.view_line_right)
            val tvCenterContent: TextView =
                popupView.findViewById(R.id.tv_center_content)

            // Solid dark backgrounds for the card and menu rows; in light mode these keep the
            // layout's own backgrounds unless the blur path clears them.
            cardView.setCardBackgroundColor(Color.parseColor("#282828"))
            menuRoot.setBackgroundColor(Color.parseColor("#282828"))
            menuRootFir.setBackgroundColor(Color.parseColor("#282828"))
            menuRootSec.setBackgroundColor(Color.parseColor("#282828"))

            // Dividers and center text get their own dark-mode colours, matching what the
            // light-mode blur path sets for the same views.
            viewLineLeft.setBackgroundColor(Color.parseColor("#26FFFFFF"))
            viewLineRight.setBackgroundColor(Color.parseColor("#26FFFFFF"))
            tvCenterContent.setTextColor(Color.parseColor("#4DFFFFFF"))

            val drawableAi = ContextCompat.getDrawable(context, R.drawable.live_text_ai)!!
            drawableAi.setColorFilter(Color.parseColor("#4DFFFFFF"), PorterDuff.Mode.SRC_IN)
            tvCenterContent.setCompoundDrawablesWithIntrinsicBounds(drawableAi, null, null, null)
        }

        val tvExtract = popupView.findViewById<TextView>(R.id.tv_extract)
        (windowClickListener as PopWinManager2).secondary as PhotoSelectViewGroup
        // The extract label and center text are both empty in the returned view.
        tvExtract.text = ""
        val tvCenterContent = popupView.findViewById<TextView>(R.id.tv_center_content)
        (windowClickListener as PopWinManager2).secondary as PhotoSelectViewGroup
        tvCenterContent.text = ""

        return popupView
    }

    /**
     * Replaces the map reference used by hitTest; a null map makes hitTest throw once a tagged
     * view scans any key.
     */
    fun setSelectTextRectMap(selectTextRectMap: HashMap<String, RectF>?) {
        this.selectTextRectMap = selectTextRectMap
    }

    /**
     * The list is kept by reference, so later changes to it show up in the next hitTest.
     */
    fun setSortList(sortList: List<String>?) {
        this.sortList = sortList
    }

    /**
     * Must be a PopWinManager2 whose secondary is a PhotoSelectViewGroup for reportTextSelect and
     * createPopupView to succeed.
     */
    fun setWindowClickListener(windowClickListener: TextChangeListener?) {
        this.windowClickListener = windowClickListener
    }
}
