/*
 * Tracks the view holders of an online page list that hold event-bus registrations or resources,
 * so they can be released when the page is hidden or destroyed. The adapter forwards attach and
 * detach calls here. Attach registers and records daily album, CPC ad and interspersed holders and
 * collects feed holders, and detach undoes this for the first three. unregisterAllEventBus drops
 * registrations but keeps the helper usable. releaseRes frees everything and nulls the registered
 * and ad sets and the adapter reference, so later calls skip those parts.
 */
package com.evmerel.theme.adapter

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.widget.DailyAlbumItemHolder
import com.evmerel.theme.widget.component.CPCItemAdvViewHolder
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter
import com.evmerel.theme.widget.component.ResFeedViewHolder
import com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder

/**
 * 用于管理线上列表中的注册事件，在页面释放、隐藏的时候使用
 */
class NewPageRecyclerHelper(pageRecyclerViewAdapter: NewPageRecyclerViewAdapter) {
    private val TAG = "NewPagerRecyclerViewApdaterHelper"

    /**
     * This is nullable so releaseRes can drop it, and the safe calls then turn every later add or
     * remove into a no-op.
     */
    private var registeredHolders: HashSet<RecyclerView.ViewHolder>? = HashSet() // 注册了事件的
    private val resFeedHolders = ArrayList<ResFeedViewHolder>() // viewpage的viewholder
    /**
     * Stores layout positions rather than holders, so releaseRes has to look each holder up again
     * through the RecyclerView.
     */
    private val interspersedPositions = HashSet<Int>() // 线上图文穿插的列表
    private var adapter: NewPageRecyclerViewAdapter? = pageRecyclerViewAdapter

    /**
     * Holds only CPC ad holders, which are also kept in registeredHolders. unregisterAllEventBus
     * empties this list first.
     */
    private var cpdHolders: ArrayList<CPCItemAdvViewHolder>? = ArrayList()

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is DailyAlbumItemHolder) {
            holder.registerEventBus()
            registeredHolders?.add(holder)
        } else if (holder is CPCItemAdvViewHolder) {
            holder.registerEventbus()
            registeredHolders?.add(holder)
            cpdHolders?.add(holder)
        } else if (holder is InterspersedListViewHolder){
            holder.registerEventBus()
            // The position is recorded at attach time, and detach removes whatever layout position
            // the holder has by then.
            interspersedPositions.add(holder.layoutPosition)
            registeredHolders?.add(holder)
        } else if (holder is ResFeedViewHolder) {
            // Feed holders are only collected, not registered, and detach never removes them, so
            // they stay until releaseRes.
            resFeedHolders.add(holder)
        }
    }

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is DailyAlbumItemHolder) {
            holder.unregisterEventBus()
            registeredHolders?.remove(holder)
        } else if (holder is CPCItemAdvViewHolder) {
            holder.unregisterEventbus()
            cpdHolders?.remove(holder)
            registeredHolders?.remove(holder)
        } else if (holder is InterspersedListViewHolder){
            // 取消事件注册，释放资源
            holder.recycle()
            // Any exception here is logged so that the holder is still removed from
            // registeredHolders below.
            try {
                interspersedPositions.remove(holder.layoutPosition)
            } catch (e: Exception) {
                LogUtils.e(TAG, "mInterspersedListViewPosition remove ex: ${e.message}")
            }
            registeredHolders?.remove(holder)
        }
    }

    fun releaseRes() {
        if (interspersedPositions.isNotEmpty()) {
            interspersedPositions.forEach { position ->
                val holder = adapter?.recyclerView?.findViewHolderForLayoutPosition(position)
                if (holder is InterspersedListViewHolder) {
                    holder.recycle()
                    registeredHolders?.remove(holder)
                }
            }
            interspersedPositions.clear()
        }
        if (resFeedHolders.isNotEmpty()) {
            resFeedHolders.forEach {
                it.releaseRes()
            }
            resFeedHolders.clear()
        }

        // Clearing and then nulling these sets makes any later attach, detach or unregister skip
        // them. resFeedHolders and interspersedPositions stay non-null.
        registeredHolders?.clear()
        registeredHolders = null
        cpdHolders?.clear()
        cpdHolders = null
        adapter = null
    }

    fun unregisterAllEventBus() {
        // Ad holders are unregistered first and their list is cleared. The same holders still in
        // registeredHolders get a second unregister call below.
        if (!cpdHolders.isNullOrEmpty()) {
            LogUtils.d(TAG, "cpd item list size: ${cpdHolders?.size}")
            cpdHolders!!.forEach {
                it.unregisterEventbus()
                LogUtils.nof(TAG,"cpd item unregister list")
            }

            cpdHolders!!.clear()
        }

        if (!registeredHolders.isNullOrEmpty()) {
            LogUtils.d(TAG, "unregisterAllEventBus start, ${registeredHolders?.size}")

            registeredHolders!!.forEach {
                // Feed holders are never added to this set, so other types match no branch.
                when(it) {
                    is DailyAlbumItemHolder -> { it.unregisterEventBus() }
                    is CPCItemAdvViewHolder -> {
                        it.unregisterEventbus()
                        LogUtils.nof(TAG,"cpd item unregister")
                    }
                    is InterspersedListViewHolder -> { it.recycle() }
                }
            }
            registeredHolders!!.clear()
        }

        // The adapter is copied to a local so the null check below holds for the smart cast.
        val pageAdapter = adapter
        if (pageAdapter != null) {
            val pageRecyclerView = pageAdapter.recyclerView
            val resInfo = pageAdapter.resListInfo
            // Only for list type 5, ad holders among the currently attached children get one more
            // unregister. This reaches ad rows on screen even though the sets were just cleared.
            if (pageRecyclerView != null && resInfo?.listType == 5) {
                val count = pageRecyclerView.childCount
                for (i in 0 until count) {
                    val childView = pageRecyclerView.getChildAt(i)
                    if (childView != null) {
                        val holder = pageRecyclerView.getChildViewHolder(childView)
                        if (holder is CPCItemAdvViewHolder) {
                            holder.unregisterEventbus()
                            LogUtils.nof(TAG,"cpd item unregister last")
                        }
                    }
                }
            }
        } else {
            // The adapter is null here once releaseRes has run.
            LogUtils.d(TAG, "mAdapterReference has been GC")
        }
    }
}
