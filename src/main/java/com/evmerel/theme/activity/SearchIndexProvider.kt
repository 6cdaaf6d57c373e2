/*
 * Supplies global search with one entry for the cute icon style page. The raw data names the
 * page's activity, intent action, title and keyword, under the key key_icon_style. The site map
 * links that page as a child of the launcher's icon settings activity. The two entries are tied
 * together only by the matching activity class name string.
 */
package com.evmerel.theme.activity

import android.content.Context
import com.evmerel.theme.cuteui.R
import com.evmerel.theme.utils.ThemeUtils
import search.index.BaseSearchIndex
import search.index.SearchIndexableRaw
import search.index.SearchIndexableSite
import java.util.ArrayList

public class SearchIndexProvider : BaseSearchIndex() {

    /**
     * 全局搜索的索引数据
     */
    override fun getRawDataToIndex(context: Context, pEnabled: Boolean): List<SearchIndexableRaw> {
        val rawResult: MutableList<SearchIndexableRaw> = ArrayList<SearchIndexableRaw>()
        // The same string resource supplies both title arguments, and its id is passed as well.
        val searchIndexableRaw = ThemeUtils.getData(
            context,
            context.resources.getString(R.string.cute_icon_style),
            "com.evmerel.theme.activity.CuteIconStyleListActivity",
            "com.vivo.action.theme.iconstyle",
            context.resources.getString(R.string.cute_icon_style),
            R.string.cute_icon_style
        )
        // The keyword is the page title followed by a single space.
        searchIndexableRaw.keywords = context.resources.getString(R.string.cute_icon_style) + " "
        searchIndexableRaw.key = "key_icon_style"
        rawResult.add(searchIndexableRaw!!)
        return rawResult
    }

    /**
     * 全局搜索的父子页面信息
     */
    override fun getSiteMapToIndex(pContext: Context?): List<SearchIndexableSite> {
        val result: MutableList<SearchIndexableSite> = ArrayList<SearchIndexableSite>()
        val searchIndexableSite = SearchIndexableSite()
        // A null context or null resources leaves the title null instead of throwing; the child
        // title is handled the same way.
        searchIndexableSite.parentTitle =
            if (pContext != null) (if (pContext.getResources() != null) pContext.getResources()
                .getString(R.string.icon) else null) else null
        // Both classes are given as name strings, so renaming either activity requires editing
        // these literals.
        searchIndexableSite.parentClass = "com.evmerel.launcher2.settings.iconstyle.IconSettingsActivity"
        searchIndexableSite.childTitle =
            if (pContext != null) (if (pContext.getResources() != null) pContext.getResources()
                .getString(R.string.cute_icon_style) else null) else null
        searchIndexableSite.childClass = "com.evmerel.theme.activity.CuteIconStyleListActivity"
        result.add(searchIndexableSite)
        return result
    }
}
