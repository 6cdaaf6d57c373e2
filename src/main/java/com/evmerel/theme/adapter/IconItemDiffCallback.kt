/*
 * DiffUtil uses these answers to work out the moves and changes between an old and a new icon
 * style list, so the RecyclerView redraws only what differs. areItemsTheSame decides whether two
 * rows are the same entry; areContentsTheSame is then asked only for such pairs and decides
 * whether the row must be rebound.
 */
package com.evmerel.theme.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two icon style lists: headers by position index, resources by identity (category and
 * resId); a resource's contents also differ when its in-use flag changed.
 */
class IconItemDiffCallback(
    private val oldList: List<AdapterItem>,
    private val newList: List<AdapterItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // A Header never matches a ContentResItem, so a row that changes kind is treated as one
        // removal plus one insertion.
        return when {
            oldItem is Header && newItem is Header -> oldItem.index == newItem.index
            oldItem is ContentResItem && newItem is ContentResItem -> oldItem.resItem == newItem.resItem
            else -> false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is Header && newItem is Header -> oldItem == newItem
            // The separate usage check makes an in-use change rebind the row whatever ResItem's
            // equality covers.
            oldItem is ContentResItem && newItem is ContentResItem ->
                oldItem.resItem == newItem.resItem && oldItem.resItem.usage == newItem.resItem.usage
            else -> false
        }
    }
}
