/*
 * Registers one PROVIDER route: the given map gets an entry from the ApplyService interface name
 * to a RouteMeta for ApplyServiceImpl, with priority -1 and Int.MIN_VALUE as the extra value. A
 * null map is skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.apply.ApplyServiceImpl

class `ARouter$$Providers$$funcapply` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        // Path "/funcApply/apply" gives group "funcApply"; the key is the ApplyService name in
        // com.evmerel.theme.apply.
        providers["com.evmerel.theme.apply.ApplyService"] = RouteMeta.build(RouteType.PROVIDER, ApplyServiceImpl::class.java, "/funcApply/apply", "funcApply", null, -1, -2147483648)
    }
}
