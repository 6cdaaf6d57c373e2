/*
 * Turns a list of ResAuthor entries into fixed-width author cards in a RecyclerView. Each inflated
 * row gets one width that is computed when the adapter is built. Binding is handed to
 * AuthorViewHolder, together with the list info that all rows share.
 */
package com.evmerel.theme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.richui.R
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.widget.component.author.ResAuthor

class AuthorListAdapter(private val resAuthors: List<ResAuthor>, private val resListInfo: ResListUtils.ResListInfo) : RecyclerView.Adapter<AuthorViewHolder>() {

    /**
     * Computed once per adapter as the screen's dp change rate times a dimension in pixels,
     * truncated by toInt. For example, a rate of 1.5 and 270 px gives 405.
     */
    private val itemWidth = (ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())
            * ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.dimen_101_25)).toInt()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorViewHolder {
        // The view is inflated with no parent, so the root's XML layout params are not applied and
        // explicit params are set next. The WRAP_CONTENT height lets each card fit its content.
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.search_designer_item_layout, null)
        val layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate.layoutParams = layoutParams
        return AuthorViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: AuthorViewHolder, position: Int) {
        holder.bindData(resAuthors[position], resListInfo)
    }

    override fun getItemCount(): Int {
        return resAuthors.size
    }
}
