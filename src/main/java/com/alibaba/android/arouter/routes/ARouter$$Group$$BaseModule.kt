/*
 * Fills a caller-supplied route map with five fragment entries for the "basemodule" group, each
 * keyed by its mixed-case path. Every entry stores the lowercased form of its key as the path,
 * "basemodule" as the group, and the same trailing null, -1 and Integer.MIN_VALUE, so the key and
 * the stored path differ only in case.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.reslist.ResListContainerFragment
import com.evmerel.theme.reslist.ResListContainerFragmentOnline
import com.evmerel.theme.reslist.ResListFragmentOnline
import com.evmerel.theme.reslist.ResListFragmentSearch
import com.evmerel.theme.reslist.ResListSearchContainerFragment

public class `ARouter$$Group$$BaseModule` : IRouteGroup {
	override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
		// If the map is null the method returns without adding anything; otherwise Kotlin
		// smart-casts it to non-null for the puts below.
		atlas?:let{ return }
		atlas.put("/BaseModule/ResListContainerFragment", RouteMeta.build(RouteType.FRAGMENT, ResListContainerFragment::class.java, "/basemodule/reslistcontainerfragment", "basemodule", null, -1, Integer.MIN_VALUE))
		atlas.put("/BaseModule/ResListContainerFragmentOnline", RouteMeta.build(RouteType.FRAGMENT, ResListContainerFragmentOnline::class.java, "/basemodule/reslistcontainerfragmentonline", "basemodule", null, -1, Integer.MIN_VALUE))
		atlas.put("/BaseModule/ResListFragmentOnline", RouteMeta.build(RouteType.FRAGMENT, ResListFragmentOnline::class.java, "/basemodule/reslistfragmentonline", "basemodule", null, -1, Integer.MIN_VALUE))
		atlas.put("/BaseModule/ResListFragmentSearch", RouteMeta.build(RouteType.FRAGMENT, ResListFragmentSearch::class.java, "/basemodule/reslistfragmentsearch", "basemodule", null, -1, Integer.MIN_VALUE))
		atlas.put("/BaseModule/ResListSearchContainerFragment", RouteMeta.build(RouteType.FRAGMENT, ResListSearchContainerFragment::class.java, "/basemodule/reslistsearchcontainerfragment", "basemodule", null, -1, Integer.MIN_VALUE))
	}
}
