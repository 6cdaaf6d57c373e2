/*
 * Holds a section header row and shows a Header's title in its TextView. The header's index is not
 * used here.
 */
package com.evmerel.theme.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.cuteui.R

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.icon_style_tile)

    fun bind(header: Header) {
        titleView.text = header.title
    }
}
