/*
 * Gives the display title of a `ResItem`. Items with resType 18 keep their name. For other items,
 * a name equal to one of six local cute icon-style strings becomes the matching non-local string,
 * and any other name is returned unchanged. A null item yields "".
 */
package com.evmerel.theme.utils

import android.content.res.Resources
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.cuteui.R
import com.evmerel.theme.ixtavo.model.ResItem

object IconTitleUtils {
    fun getIconTitleFromRes(item: ResItem?): String {
        if (item == null) {
            return ""
        }
        if (item.resType == 18) {
            return item.name
        }
        var iconTitle: String = item.name
        val res: Resources = ThemeApp.getInstance().resources

        // Each check is an exact match against the string resolved for the current configuration,
        // so a name stored in another language does not match and is kept.
        if(item.name == res.getString(R.string.cute_simple_icon_style_local) ){
            iconTitle = res.getString(R.string.cute_simple_icon_style)
        }else if(item.name == res.getString(R.string.cute_simple_open_icon_style_local)){
            iconTitle = res.getString(R.string.cute_simple_open_icon_style)
        }else if(item.name == res.getString(R.string.cute_exquisite_icon_style_local)){
            iconTitle = res.getString(R.string.cute_exquisite_icon_style)
        }else if(item.name == res.getString(R.string.cute_exquisite_open_icon_style_local)){
            iconTitle = res.getString(R.string.cute_exquisite_open_icon_style)
        }else if(item.name == res.getString(R.string.cute_texture_icon_style_local)){
            iconTitle = res.getString(R.string.cute_texture_icon_style)
        }else if(item.name == res.getString(R.string.cute_texture_open_icon_style_local)){
            iconTitle = res.getString(R.string.cute_texture_open_icon_style)
        }

        return iconTitle
    }
}
