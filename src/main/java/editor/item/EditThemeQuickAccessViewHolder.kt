/*
 * Hosts a horizontal list of quick-access entries inside one row of an outer list. The constructor
 * builds the inner list with a horizontal layout manager, a QuickAccessAdapter and a spacing
 * decoration. It then registers an exposure helper that calls onItemViewVisible. That method maps
 * each item's content type to a code and reports it together with mResListInfo, which is null
 * unless setMResListInfo ran first. setChildData feeds the adapter, setExpose triggers a
 * visibility pass, and refreshLayout can run again to update spacing.
 */
package editor.item

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exposure.ItemExposeListener
import app.exposure.RecyclerItemExposer
import app.relate.EditThemeConstants
import com.evmerel.theme.DataGather.DataExposeUtils
import com.evmerel.theme.common.GalleBexQuickAccessVo
import com.evmerel.theme.list.adapter.QuickAccessAdapter
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.ContextUtils2
import com.evmerel.theme.utils.CuteResLayoutUtils
import com.evmerel.theme.utils.ResListUtils.ResListInfo
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.widget.res.horizontal.HorizontalScrollDecoration
import com.torviria.widget.recyclerview.VRecyclerView
import java.util.function.BooleanSupplier

class EditThemeQuickAccessViewHolder(
    itemView: View,
    isEmbedded: BooleanSupplier,
    isScreenSplit: Boolean,
    isFromSettings: Boolean
) : RecyclerView.ViewHolder(itemView), ItemExposeListener {
    private val context: Context = itemView.context
    private val tag: String = "EditThemeQuickAccessViewHolder"
    /**
     * Null when the layout lacks the view; the adapter and exposure helper are then still created
     * but attached to nothing.
     */
    val mVerticalNestedHorizontalRv: VRecyclerView?
    val mAdapter: QuickAccessAdapter?
    private var exposeHelper: RecyclerItemExposer?
    @JvmField var mResListInfo: ResListInfo? = null

    init {
        mVerticalNestedHorizontalRv = itemView.findViewById(R.id.adapterEditThemeAggregationRv)
        // Removing the animator means data changes in the inner list are not animated.
        mVerticalNestedHorizontalRv?.itemAnimator = null
        mAdapter = QuickAccessAdapter(context, isEmbedded, isScreenSplit, isFromSettings)
        mVerticalNestedHorizontalRv?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The spacing decoration is added before the adapter is attached, so the first layout
        // already uses it.
        refreshLayout()
        mVerticalNestedHorizontalRv?.adapter = mAdapter
        exposeHelper = RecyclerItemExposer()
        exposeHelper?.setFirstVisible(false)
        exposeHelper?.setIsFromCute(true)
        // Registers this holder for the inner list, so visibility callbacks arrive in
        // onItemViewVisible.
        exposeHelper?.setRecyclerItemExposeListener(mVerticalNestedHorizontalRv, this)
    }

    /**
     * Codes: typeTwo gives 19 and typeThree gives 20. typeOne gives 22 for secondary subtype
     * "1001", 23 for "5001" and 19 otherwise, while any other type gives 19. A missing themeItem
     * turns into the string "null" and so gives 19.
     */
    override fun onItemViewVisible(array: List<Int>) {
        if (mAdapter == null || array.isEmpty()) return
        try {
            val size = array.size
            for (i in 0 until size) {
                // A null item returns from the whole method, so nothing after it in this batch is
                // reported.
                val quickAccessItem = mAdapter.getRealItem(i) ?: return
                val expose: Int = when (quickAccessItem.contentType) {
                    EditThemeConstants.typeTwo -> {
                        19
                    }

                    EditThemeConstants.typeThree -> {
                        20
                    }

                    EditThemeConstants.typeOne -> {
                        when (quickAccessItem.themeItem?.getSecondarySubtype().toString()) {
                            "1001" -> 22
                            "5001" -> 23
                            else -> 19
                        }
                    }

                    else -> {
                        19
                    }
                }
                DataExposeUtils.reportLocalResListButtonExpose(mResListInfo, expose, 1)
            }
        } catch (th: Exception) {
            ThemeLog.e(tag, "onItemViewVisible: ", th)
        }
    }


    /**
     * Edge space is the activity's horizontal margin, or margin_20 when no activity is found, and
     * item space is margin_12. With no decorations, one is added. Otherwise each
     * HorizontalScrollDecoration whose spacing differs is replaced at the same index, and matching
     * ones are left untouched.
     */
    fun refreshLayout() {
        val listLayout = mVerticalNestedHorizontalRv ?: return
        val activity = ContextUtils2.findActivity(context)
        val itemPaddingEnd: Int
        itemPaddingEnd = if (activity != null) {
            CuteResLayoutUtils.getHorizontalMargin(activity)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.margin_20)
        }
        val itemSpace = context.resources.getDimensionPixelSize(R.dimen.margin_12)
        if (listLayout.itemDecorationCount > 0) {
            val decorationCount = listLayout.itemDecorationCount
            for (i in 0 until decorationCount) {
                val itemDecoration = listLayout.getItemDecorationAt(i)
                if (itemDecoration is HorizontalScrollDecoration) {
                    if (itemDecoration.getItemSpace() != itemSpace || itemDecoration.getEdgeSpace() != itemPaddingEnd) {
                        listLayout.removeItemDecorationAt(i)
                        listLayout.addItemDecoration(
                            HorizontalScrollDecoration(itemPaddingEnd, itemSpace),
                            i
                        )
                    }
                }
            }
        } else {
            listLayout.addItemDecoration(HorizontalScrollDecoration(itemPaddingEnd, itemSpace))
        }
    }

    fun setChildData(data: List<GalleBexQuickAccessVo>?, callback: Runnable?) {
        mAdapter?.setData(data, callback)
    }

    fun setExpose() {
        exposeHelper?.handleCurrentVisibleItems()
    }

    /**
     * Same effect as assigning the field directly; exposures read the value current at report
     * time.
     */
    fun setMResListInfo(resListInfo: ResListInfo?) {
        mResListInfo = resListInfo
    }

}
