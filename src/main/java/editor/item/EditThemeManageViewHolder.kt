/*
 * Binds one theme entry to a cell of the theme-management list: a preview image with a rounded
 * stroke, an in-use check badge, a delete icon and a history icon. The constructor runs initView
 * once to find and style the child views, and setData then shows or hides them for each bound
 * item. setDeleteListener and setDragListener attach handlers only when given a non-null argument.
 * Click, delete and touch handlers all receive this holder, so they act on whatever item was bound
 * most recently.
 */
package editor.item

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.drag.DeleteListener
import app.shadow.buttonAccessibility
import app.task.FontSizeUtils
import com.evmerel.theme.DispatchingClickListener
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.ThemeClickListener
import com.evmerel.theme.adapter.TouchDispatchListener
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.list.view.AdaptiveScreenView
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.CuteResLayoutUtils
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.MaterialYouUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.widget.FilterImageView
import com.torviria.core.utils.VRoundedCornerDrawable
import com.torviria.widget.selection.VCheckBox

class EditThemeManageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tag = "EditThemeManageViewHolder"
    /**
     * Public and mutable; itemImageView below returns the same reference read-only.
     */
    var mItemImageView: AdaptiveScreenView? = null
    private var previewStrokeView: FilterImageView? = null
    private var deleteIcon: ImageView? = null
    private var historyIcon: ImageView? = null
    private var flagCheckBox: VCheckBox? = null
    /**
     * Set only by setData with a non-null item, so passing null keeps the previously bound item.
     */
    var themeItem: ThemeItem? = null
    /**
     * Null until setDragListener receives a non-null helper.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    private val gestureDetector = GestureDetector(itemView.context, DragGestureListener(this))
    /**
     * Created once per holder and reused, so repeated setDragListener calls attach the same
     * instance.
     */
    private val dragTouchListener =
        TouchDispatchListener(2, this)

    val deleteIv: ImageView?
        get() = deleteIcon

    val itemImageView: AdaptiveScreenView?
        get() = mItemImageView

    init {
        itemView.resources.getDimension(R.dimen.margin_5)
        initView()
    }

    /**
     * Every lookup may return null and each later step uses safe calls, so a layout without one of
     * these views just skips that styling.
     */
    fun initView() {
        mItemImageView = itemView.findViewById(R.id.res_item_imageview)
        previewStrokeView = itemView.findViewById(R.id.item_preview_stroke)
        previewStrokeView?.let {
            val originBackground = it.background
            // The background is replaced only when the layout supplied a GradientDrawable; any
            // other background is left unchanged.
            if (originBackground is GradientDrawable) {
                val roundRectDrawable = VRoundedCornerDrawable().apply {
                    // The corner radius follows the current icon style, starting from the
                    // margin_10 size in pixels.
                    setCornerRadius(
                        ThemeAppIconManager.getInstance().getFilletByStyle(
                            ThemeApp.getInstance(),
                            ThemeApp.getInstance().resources.getDimensionPixelSize(
                                com.evmerel.theme.R.dimen.margin_10
                            ), 100
                        ).toFloat()
                    )
                    // Stroke width and colour come from application resources, not from the item
                    // view's context.
                    setStroke(
                        ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_05),
                        ThemeApp.getInstance().getColor(R.color.local_resource_stroke)
                    )
                    setDrawG2RoundRectRadii(true)
                }
                it.background = roundRectDrawable
            }
        }

        deleteIcon = itemView.findViewById(R.id.delete_item_style_manage)
        deleteIcon?.let {
            // Registers the delete icon for accessibility with the localized delete string.
            it.buttonAccessibility(itemView.context.getString(R.string.delete))
        }
        historyIcon = itemView.findViewById(R.id.item_history_icon)

        val rlContent: RelativeLayout? = itemView.findViewById(R.id.rl_content)
        flagCheckBox = itemView.findViewById(R.id.apply_flag)
        flagCheckBox?.fixedFont(true)


        mItemImageView?.let {
            // The cast requires a ConstraintLayout parent and throws otherwise.
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            // Writing the params back makes the preview follow the aspect ratio returned for the
            // edit-theme layout.
            val dimensionRatioVOS4 = CuteResLayoutUtils.getEditThemeDimensionRatio(it.context)
            params.dimensionRatio = dimensionRatioVOS4
            it.layoutParams = params
        }
        // The listener gets the holder rather than an item, so one instance serves every item
        // later bound here.
        mItemImageView?.setOnClickListener(
            ThemeClickListener(
                13,
                this
            )
        )
    }

    /**
     * A null item returns before any view changes. The badge appears only for a non-placeholder
     * item in use, while the delete icon hides for any in-use item. For example, an in-use
     * placeholder shows neither badge nor delete icon.
     */
    fun setData(item: ThemeItem?) {
        if (item == null) return
        themeItem = item
        if (!ThemeUtils.isEditThemePlaceHolder(item) && item.getUsage()) {
            // The badge is display-only: checked, and neither clickable nor focusable.
            flagCheckBox?.apply {
                visibility = View.VISIBLE
                setTypeId(3)
                setChecked(true)
                setClickable(false)
                setFocusable(false)
            }

            // Base colour comes from the system colour lookup, with color_main_flip as the
            // fallback.
            var checkedColor: Int = ThemeIconUtils.getOS4SysColor(
                2, 1,
                itemView.context.getColor(R.color.color_main_flip)
            )
            // Overseas devices with Material You enabled use the dynamic p40 colour instead.
            if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(itemView.context)) {
                checkedColor = itemView.context.getColor(R.color.material_dynamic_color_p40)
            }
            flagCheckBox?.setCheckBackgroundAndFrameColor(checkedColor, itemView.context.getColor(R.color.white))

            FontSizeUtils.resetFontsizeIfneeded(
                itemView.context,
                flagCheckBox,
                3
            )

            // 国内且非Rom13.0版本时，使用ic_flag_using作为勾选图标
            if (!DeviceTypeUtils.isOverseas() && !OsVersionUtils.isSystemRom130Version()) {
                try {
                    // If loading this drawable fails, the error is logged and the badge keeps its
                    // existing button drawable.
                    flagCheckBox?.setVButtonDrawable(ThemeApp.getInstance().getDrawable(R.drawable.ic_flag_using))
                } catch (e: Exception) {
                    ThemeLog.e(tag, "updateFlagView err :", e)
                }
            }
        } else {
            // Hiding it here stops a recycled holder from keeping a badge left over from an
            // earlier item.
            flagCheckBox?.visibility = View.GONE
        }
        // Both icons are set on every bind so recycled holders never carry stale visibility.
        deleteIcon?.visibility = if (item.getUsage()) View.GONE else View.VISIBLE
        // The history icon shows only when the resource id is exactly "3000".
        historyIcon?.visibility =
            if (TextUtils.equals(item.getResId(), "3000")) View.VISIBLE else View.GONE
    }

    /**
     * A null listener returns early and leaves any earlier click listener on the delete icon in
     * place.
     */
    fun setDeleteListener(deleteListener: DeleteListener?) {
        deleteListener ?: return
        deleteIcon?.setOnClickListener(
            DispatchingClickListener(
                10,
                deleteListener, this
            )
        )
    }

    /**
     * A null helper returns early, keeping the earlier helper and touch listener.
     */
    fun setDragListener(itemTouchHelper: ItemTouchHelper?) {
        itemTouchHelper ?: return
        this.itemTouchHelper = itemTouchHelper
        // Touch goes to the image view, which also keeps its click listener from initView.
        mItemImageView?.setOnTouchListener(dragTouchListener)
    }

}
