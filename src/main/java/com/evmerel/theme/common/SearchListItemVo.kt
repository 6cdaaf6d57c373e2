/*
 * Holds one search result entry with author profile fields, a follower count and lists of authors
 * and themes; itemType() exposes the private type.
 */
package com.evmerel.theme.common

import com.evmerel.theme.widget.component.author.ResAuthor

data class SearchListItemVo (
    private val type: Int,
    val style: Int,
    val authorId: String,
    val name: String,
    val description: String,
    val avatar: String,
    val followers: Long,
    val category: Int,
    val authorList: ArrayList<ResAuthor>,
    val resList: ArrayList<ThemeItem>,
) : ComponentVo() {

    fun itemType(): Int {
        return type
    }
}
