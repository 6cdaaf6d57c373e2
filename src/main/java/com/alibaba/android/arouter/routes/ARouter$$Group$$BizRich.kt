/*
 * Puts a single fragment route, the records list, into the map under
 * /BizRich/ResListFragmentRecords in the bizrich group, and adds nothing if the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.records.ResListFragmentRecords

class `ARouter$$Group$$BizRich` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        atlas.put("/BizRich/ResListFragmentRecords", RouteMeta.build(RouteType.FRAGMENT, ResListFragmentRecords::class.java, "/bizrich/reslistfragmentrecords", "bizrich", null, -1, Int.MIN_VALUE))
    }
}
