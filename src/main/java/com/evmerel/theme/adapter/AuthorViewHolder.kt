/*
 * Fills one author card with the avatar loaded through ImageLoadUtils, the name in a set typeface,
 * and a localized followers count. Night mode is applied once when the holder is created, not on
 * each bind. Every bind also attaches a click listener that carries the author, the list info and
 * this holder.
 */
package com.evmerel.theme.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.richui.R
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.utils.PriceFormatUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.TypefaceUtils
import com.evmerel.theme.widget.component.author.ResAuthor

class AuthorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarView: ImageView = itemView.findViewById(R.id.designer_avatar)
    private val nameView: TextView = itemView.findViewById(R.id.designer_name)
    private val followersView: TextView = itemView.findViewById(R.id.followers_count)

    init {
        ThemeUtils.setNightMode(itemView, DEFAULT_NIGHT_MODE)
    }

    fun bindData(resAuthor: ResAuthor, resListInfo: ResListUtils.ResListInfo) {
        val loadInfo = ImageLoadUtils.ImageLoadInfo()
        loadInfo.imageView = avatarView
        loadInfo.url = resAuthor.avatar
        loadInfo.dio_type = ImageLoadUtils.DIO_TYPE.AUTHOR_ICON
        ImageLoadUtils.loadImg(loadInfo, 12)
        // A null author name is shown as blank rather than as the text "null".
        val name = resAuthor.name ?: ""
        nameView.text = name
        TypefaceUtils.setTypeface(nameView, 65)
        val countFormat = ThemeApp.getInstance().resources.getString(R.string.followers_count)
        // The follower count is formatted for ThemeUtils.sLocale first, then inserted into the
        // followers_count resource format string.
        val countString: String = String.format(countFormat, PriceFormatUtils.getFomatNum(resAuthor.followers, ThemeUtils.sLocale, -1).toString())
        followersView.text = countString
        // The listener is set again on every bind, replacing the old one, so a recycled row opens
        // the author it currently shows and not an earlier one.
        itemView.setOnClickListener(IconClickListener(this, resAuthor, resListInfo, 1))
    }

    companion object {
        const val DEFAULT_NIGHT_MODE = 0
    }
}
