package com.evmerel.theme.common

import java.io.Serializable

/**
 * One quick-access entry of the edit-theme page: its title and picture, what it opens
 * (contentType and contentDestination, a resource id for type one), the theme item resolved for
 * it and the link data in relationInfo. compareVersion changes force a list rebind.
 */
data class GalleBexQuickAccessVo(
    var title: String? = "",
    var picPath: String? = "",
    var contentDestination: String? = "",
    var contentType: Int = 0,
    var position: Int = -1,
    var description: String? = "",
    var relationInfo: RelationInfo? = null,
    var themeItem: ThemeItem? = null,
    var compareVersion: Int = 0
) : Serializable {

    /** Link data of an entry; extra is a JSON text naming the linked secondary sub type. */
    data class RelationInfo(var extra: String? = null) : Serializable
}
