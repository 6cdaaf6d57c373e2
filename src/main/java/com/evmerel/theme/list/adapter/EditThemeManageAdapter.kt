/*
 * Feeds a RecyclerView that lists theme items for editing, with a hint row at the top, item rows,
 * and a blank spacer at the bottom. Drag-to-reorder goes through an optional ItemTouchHelper, and
 * each row gets the delete listener. Adapter positions equal indexes into themeItemList, so
 * position 0 is the hint, positions 1 to size-1 show list items, and position size is the spacer.
 * New lists come through setDifferList, which diffs off the main thread and drops results that a
 * later call has overtaken; removeAt and sortList edit the list in place. Thumbnails load through
 * Glide, and a screen-specific file is chosen on foldables and landscape tablets.
 */
package com.evmerel.theme.list.adapter

import com.evmerel.theme.utils.CommonUtils2
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.drag.DeleteListener
import app.drag.DragCallback
import app.fold.FoldScreenUtils
import app.imageloader.PerCornerRoundedTransform
import app.shadow.EditThemeManageDiffCallback
import app.shadow.ThemeItemDiffCallback
import app.shadow.accessibilityNoFocusable
import app.shadow.viewAccessibility
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.list.view.AdaptiveScreenView
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ViewStyleUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.torviria.core.utils.VStatusBarUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.toolbar.VToolbar
import editor.item.EditThemeManageViewHolder
import editor.item.PlainViewHolder
import java.io.File
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.signature.ObjectKey
import wallpaper2.MiscHelpers

class EditThemeManageAdapter(
        private val toolbar: VToolbar?,
        dragCallback: DragCallback?, deleteListener: DeleteListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list the adapter reads. Assigning it directly notifies nothing; setDifferList, removeAt
     * and sortList pair each change with a notify call.
     */
    var themeItemList: MutableList<ThemeItem>? = null
    /**
     * Created only when a drag callback is given. It is attached in onAttachedToRecyclerView and
     * detached and cleared in onDestroy, after which rows get a null drag listener.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * 当前有效 DiffUtil.Callback 的版本号
     */
    private var generation = 0


    /**
     * Nullable so onDestroy can drop it; rows bound after that receive null.
     */
    private var deleteListener: DeleteListener? = deleteListener
    /**
     * A single instance, shared by every ThemeItemDiffCallback built in setDifferList.
     */
    private val diffHelper = EditThemeManageDiffCallback()

    companion object EditThemeCommonAdapterCompanion {
        // Picks the thumbnail file for the current screen and falls back to item.thumbnail when
        // that file is missing. filePath is joined without adding a separator, so it is expected
        // to end with one; for example, filePath "/t/" on the inner screen gives
        // "/t/thumb/thumb_0", and on the outer screen it gives "/t/thumb/thumb_0_second".
        fun loadThumbnail(item: ThemeItem, view: AdaptiveScreenView?) {
            if (CommonUtils2.getInstance().isFold()) {
                var innerThumbPath: String =
                        "${item.filePath}thumb/${if (FoldScreenUtils.isInnerScreen()) "thumb_0" else "thumb_0_second"}"

                if (!MiscHelpers.fileExists(innerThumbPath)) {
                    loadImage(view, item.thumbnail)
                } else {
                    loadImage(view, innerThumbPath)
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                // Tablets use the landscape file only while the screen is landscape; in portrait
                // they use item.thumbnail.
                if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                    val landscapeThumb: String =
                            "${item.filePath}thumb/thumb_0_land"
                    if (!MiscHelpers.fileExists(landscapeThumb)) {
                        loadImage(view, item.thumbnail)
                    } else {
                        loadImage(view, landscapeThumb)
                    }
                } else {
                    loadImage(view, item.thumbnail)
                }
            } else {
                loadImage(view, item.thumbnail)
            }
        }

        fun loadImage(view: AdaptiveScreenView?, path: String?) {
            // With a null path or view nothing is loaded, and the view keeps what it shows.
            if (path == null || view == null) {
                return
            }
            val context = view.context
            val currentDraw = view.drawable
            // 默认占位图；当前显示的是位图时，改用其副本作为占位图
            var bitmapDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.no_preview_default)
            // Copying the bitmap gives the placeholder pixels independent of the view's current
            // bitmap, so the old thumbnail stays visible until the new one arrives. A null config
            // or a failed copy leaves no placeholder at all, while an absent or recycled bitmap
            // keeps the default drawable.
            if (currentDraw is BitmapDrawable) {
                val bm = currentDraw.bitmap
                if (bm != null && !bm.isRecycled) {
                    val config = bm.config
                    if (config != null) {
                        val bitmap = bm.copy(config, true)
                        bitmapDrawable = if (bitmap != null) {
                            BitmapDrawable(ThemeApp.getInstance().resources, bitmap)
                        } else {
                            null
                        }
                    } else {
                        bitmapDrawable = null
                    }
                }
            }
            // The corner radius comes from the icon-style helper, fed the margin_10 dimension in
            // pixels.
            val radius = ThemeAppIconManager.getInstance().getFilletByStyle(
                            ThemeApp.getInstance(),
                            ThemeApp.getInstance().resources.getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_10),
                            100)

            Glide.with(context)
                    .load(path) // 缩略图
                    .placeholder(bitmapDrawable) // 缩略图未加载前显示的图片
                    .error(R.drawable.no_preview_default_with_stroke) // 图片加载失败显示的图片
                    .transform(
                            CenterCrop(),
                            PerCornerRoundedTransform(ThemeApp.getInstance(), radius)
                    )
                    .signature(ObjectKey(File(path).lastModified()))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view)
        }
    }

    init {
        if (dragCallback != null) {
            itemTouchHelper = ItemTouchHelper(dragCallback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types follow getItemViewType: 1 is the top hint, 3 is the bottom spacer, and
        // anything else is an item row.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.edit_item_style_manage_drag_hint,
                        parent,
                        false
                )
                val textView = view.findViewById<TextView>(R.id.tip_manage_tv)
                if (textView != null) {
                    ViewStyleUtils.setTitleStyle(textView)
                    textView.setTextColor(textView.context.getColor(R.color.tip_manage_color))
                }

                // With blur enabled, the hint is padded down by the status bar height plus the
                // toolbar's measured height, so it starts below both. A null toolbar contributes
                // 0.
                if (CommonUtils2.getInstance().isEnableBlur(view.context)) {
                    var toolBarMeasureHeight = 0
                    if (toolbar != null) {
                        toolBarMeasureHeight = toolbar.vToolbarMeasureHeightUI
                    }
                    VViewUtils.setPaddingTop(
                            view,
                            VStatusBarUtils.getStatusBarHeight(view.context) + toolBarMeasureHeight
                    )
                }

                return PlainViewHolder(view)
            }

            3 -> {
                val context = parent.context
                val mBottomView = Space(context)
                // A width of -1 is MATCH_PARENT; the height is the dimen_52 resource.
                mBottomView.layoutParams = ViewGroup.LayoutParams(-1, mBottomView.resources.getDimensionPixelSize(R.dimen.dimen_52))
                return PlainViewHolder(mBottomView)
            }

            else -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                        R.layout.edit_item_style_manage,
                        parent,
                        false
                )
                        return EditThemeManageViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // Only item rows (type 2) bind data, and the hint and spacer rows stay static. Position i
        // indexes themeItemList directly, so itemList[0] is never shown as a row.
        val itemList = this.themeItemList ?: return
        val viewType = getItemViewType(i)

        when (viewType) {
            1, 3 -> {
            }

            2 -> {
                // 获取item数据，同时完成数据的更新
                val item = itemList[i]
                if (viewHolder is EditThemeManageViewHolder && i > 0) {
                    viewHolder.setData(item)
                    val itemImageView = viewHolder.itemImageView
                    if (null != itemImageView) {
                        val context = itemImageView.context
                        if (null != context) {
                            val sbAccessibility = StringBuilder()
                            // The spoken label puts the applying text first for the theme in use,
                            // then the style word and the adapter position; position 3, for
                            // example, ends with " 3".
                            if (item.usage) {
                                sbAccessibility.append(context.getString(R.string.theme_applying))
                            }

                            sbAccessibility.append(itemImageView.context.getString(R.string.speech_text_style) + " " + i)
                            itemImageView.viewAccessibility(sbAccessibility.toString())
                        }
                    }

                    // Listeners are set on every bind because holders are recycled across
                    // positions.
                    viewHolder.setDragListener(itemTouchHelper)
                    viewHolder.setDeleteListener(deleteListener)
                    loadThumbnail(item, viewHolder.itemImageView)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // For a partial refresh only the newest payload counts. Only a ThemeItem payload on an
        // item row updates its data and thumbnail, and the accessibility text and listeners stay
        // as last bound. Any other payload does nothing.
        if (payloads.isEmpty()) { // 全量刷新
            onBindViewHolder(holder, position)
            return
        }

        val payload = payloads.lastOrNull() // 获取最后一个变化
        if (payload is ThemeItem && holder is EditThemeManageViewHolder) {
            // 获取item数据，同时完成数据的更新
            holder.setData(payload)
            loadThumbnail(payload, holder.itemImageView)
        }
    }


    override fun getItemCount(): Int {
        val listSize = if (themeItemList != null) themeItemList!!.size else 0
        // 列表非空时多一个条目：首位为顶部提示条目，末位为底部空白占位条目
        return if (listSize == 0) 0 else listSize + 1
    }

    /**
     * With a 4-element list the count is 5. Position 0 is type 1, positions 1 to 3 are type 2
     * bound to itemList[1..3], and position 4 is type 3. A single-element list shows only the hint
     * and the spacer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else {
            if (position == itemCount - 1) 3 else 2
        }
    }

    /**
     * The touch helper needs the RecyclerView instance, so it is attached here rather than in
     * init.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // 内置对recyclerView的绑定
        itemTouchHelper?.attachToRecyclerView(recyclerView)
        recyclerView.accessibilityNoFocusable()
    }


    fun onDestroy() {
        // A failure while detaching is logged, so the references below are cleared in any case.
        try {
            if (itemTouchHelper != null) {
                itemTouchHelper!!.attachToRecyclerView(null)
            }
        } catch (e: Exception) {
            LogUtils.e("EditThemeManageAdapter", "onDestroy exception ", e)
        }
        itemTouchHelper = null
        deleteListener = null
    }

    /**
     * index is both the list index and the adapter position, so the same value is notified. An
     * out-of-range index or a null list is ignored.
     */
    fun removeAt(index: Int) {
        val itemList = this.themeItemList ?: return
        if (index >= 0 && index < itemList.size) {
            itemList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * When the current or new list is null, the swap is immediate with a full refresh. Otherwise
     * the diff runs on Dispatchers.Default and is applied on the main thread only if generation
     * still equals this call's number. For example, if calls 1 and 2 overlap and call 1 finishes
     * after call 2 began, call 1 sees 2 and is dropped. A null-list call also bumps generation, so
     * it voids any pending diff.
     */
    fun setDifferList(newList: List<ThemeItem>?) {
        // 1. 先记录版本号
        val runGeneration = ++generation

        val oldList = this.themeItemList
        LogUtils.i(
                "EditThemeManageAdapter",
                "setDifferList newListSize: ${newList?.size}, oldList.size: ${oldList?.size}, maxScheduledGeneration: $generation, runGeneration: $runGeneration"
        )

        // 2. 更新数据源: the copy the list is told of. With a diff it is put in place only with the diff's changes, so
        // a layout pass in between still sees the rows the list knows.
        val newItems = newList?.toMutableList()

        if (oldList == null || newItems == null) {
            themeItemList = newItems
            notifyDataSetChanged()
            return
        }

        // 3. 在主线程调用suspend函数 withContext切换调度器
        GlobalScope.launch(Dispatchers.Main) {
            val diffResult = withContext(Dispatchers.Default) {
                DiffUtil.calculateDiff(ThemeItemDiffCallback(newItems, oldList, diffHelper))
            }
            // 4. 版本一致才应用
            if (generation == runGeneration) {
                // The list swap and the dispatch happen together on the main thread, so the
                // adapter's data and the notified changes match.
                themeItemList = newItems
                diffResult.dispatchUpdatesTo(this@EditThemeManageAdapter)
            }
        }
    }

    /**
     * Replaces the contents in place and keeps the same list object, then reports a single move.
     * Callers pass the already-reordered list and the positions of that move.
     */
    fun sortList(moveThemeItemList: List<ThemeItem>?, fromIndex: Int, toIndex: Int) {
        themeItemList?.clear()
        if (moveThemeItemList == null || moveThemeItemList.isEmpty()) return
        themeItemList?.addAll(moveThemeItemList)
        notifyItemMoved(fromIndex, toIndex)
    }
}
