/*
 * Builds one page of a decoration panel as a horizontal list. The companion inflates a layout
 * chosen by view type (104 versus any other) and reports an exposure event first. bindData then
 * creates an adapter over the given EditItemInfo, wires its clicks and sets item spacing. A click
 * on a new position stores the choice in the first editImage entry, moves the adapter's selection
 * and forwards the position to mDecoratePanelClickCallBack. updateColor only refreshes an adapter
 * that bindData has already attached.
 */
package com.evmerel.theme.themeEditer.view.panel

import com.evmerel.theme.utils.CommonUtils2
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.report.Reporter
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.widget.res.horizontal.HorizontalScrollCustomDecoration
import com.evmerel.theme.widget.res.horizontal.HorizontalScrollDecoration
import com.vivo.wallet.pay.plugin.model.PluginUtils

class DecoratePanelPhotoViewHolder (context: Context, itemView: View, private val mViewType: Int) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_image)
    private val mContext = context

    /**
     * Set this before items are clicked; while it is null, selections still update the data and
     * list but nobody is notified.
     */
    var mDecoratePanelClickCallBack: DecoratePanelClickCallBack? = null
    /**
     * Assigned only in bindData, so reading it earlier throws.
     */
    private lateinit var mEditItemInfo: EditItemInfo

    companion object {
        /**
         * Each call sends an exposure report before inflating, so every created page is counted
         * once.
         */
        fun inflateHolderView(parent: ViewGroup,  mViewType: Int): View {
            if (mViewType == 104) {//贴纸
                Reporter.reportThemePannelButtonExposed("7", "1")
            }else{
                Reporter.reportThemePannelButtonExposed("1", "1")
            }
            val inflater = LayoutInflater.from(parent.context)
            //在xml里设置的宽高属性无效
            val view: View = if (mViewType == 104) {
                inflater.inflate(R.layout.dialog_decorative_photo_sticker_item, null)
            }else{
                inflater.inflate(R.layout.dialog_decorative_photo_item, null)
            }
            // Inflating without a parent drops the root's XML size, so explicit MATCH_PARENT
            // params make the page fill the pager.
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
            view.layoutParams = layoutParams
            return view
        }
    }

    /**
     * Each call builds a fresh adapter and layout manager, so the previous selection state is not
     * carried over.
     */
    fun bindData(editItemInfo: EditItemInfo) {
        mEditItemInfo = editItemInfo

        loadWallpaperImage()

        //设置 RecyclerView 的适配器
        val adapter = DecoratePanelDialogRecycleAdapter(mContext, mViewType, editItemInfo, recyclerView)
        //设置 RecyclerView 的布局管理器
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        adapter.onItemClickListener = (object : DecoratePanelDialogRecycleAdapter.OnItemClickListener {
            // Only view types 100 and 104 react to clicks; any other type is ignored.
            override fun onItemClicked(viewType: Int, position: Int) {
                when(viewType) {
                    100 -> {//图片
                        logging.LogHelper.logValue("DECORATE_ITEM_TYPE_PHOTO click position: ", position, "DecoratePanelDialogRecycleViewHolder")
                        //如果选择的是当前项就不处理
                        if(adapter.mSelectedPosition == position){
                            return
                        }
                        val bitmap = editItemInfo.editImage
                        // The selection is written back into the model only when editImage has at
                        // least one entry, so it persists in the edit data; an empty or null list
                        // keeps it only in the adapter.
                        if (bitmap != null && bitmap.isNotEmpty()){
                            bitmap[0].editOptions?.select = position
                        }
                        adapter.mSelectedPosition = position
                        adapter.notifyDataSetChanged()
                        mDecoratePanelClickCallBack?.onColorfulPhotoFrameClick(position)
                    }
                    104 -> {//贴纸
                        logging.LogHelper.logValue("DECORATE_ITEM_TYPE_STICKER click position: ", position, "DecoratePanelDialogRecycleViewHolder")
                        //如果选择的贴纸是当前贴纸就不处理
                        if(adapter.mSelectedPosition == position){
                            return
                        }
                        // Same flow as type 100; both branches report through
                        // onColorfulPhotoFrameClick.
                        val bitmap = editItemInfo.editImage
                        if (bitmap != null && bitmap.isNotEmpty()) {
                            bitmap[0].editOptions?.select = position
                        }
                        adapter.mSelectedPosition = position
                        adapter.notifyDataSetChanged()
                        mDecoratePanelClickCallBack?.onColorfulPhotoFrameClick(position)
                    }
                }
            }
        })

        // The unit is 24dp on a pad and 28dp otherwise, converted to pixels; it sets the list's
        // edge spacing and, doubled, each item's side space.
        val leftRightSpaceUnit = ScreenUtils.dp2pxWithDefaultDensity(
            mContext,
            if (CommonUtils2.getInstance().isPad()) 24f else 28f
        )

        // Type 104 passes the unit for both edges, while other types pass it once with a true
        // flag; both use an 8dp gap between items.
        if (mViewType == 104) {
            recyclerView?.addItemDecoration(
                HorizontalScrollCustomDecoration(
                    leftRightSpaceUnit,
                    leftRightSpaceUnit,
                    ScreenUtils.dp2pxWithDefaultDensity(mContext, 8f),
                )
            )//设置item之间的间隔
        }else{
            recyclerView?.addItemDecoration(
                HorizontalScrollDecoration(
                    leftRightSpaceUnit,
                    ScreenUtils.dp2pxWithDefaultDensity(mContext, 8f),
                    true
                )
            )//设置item之间的间隔
        }
        // For a 28dp unit, each item gets the pixel value of 56dp as side space.
        adapter.setLeftRightSpaceSize(2 * leftRightSpaceUnit)//设置每一个item的布局左右空白
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    fun loadWallpaperImage(){
    }

    override fun onClick(v: View) {
    }

    fun updateColor() {
        // The adapter exists only after bindData has run; before that this call does nothing.
        if (recyclerView?.adapter != null) {
            recyclerView.adapter!!.notifyDataSetChanged()
        }
    }
}
