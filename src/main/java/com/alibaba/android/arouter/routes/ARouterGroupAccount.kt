/*
 * Registers one provider route for the account group: when the router passes in its route map,
 * loadInto stores a RouteMeta pointing at AccountServiceImpl.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.account.impl.AccountServiceImpl

class `ARouter$$Group$$account` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // A null map is ignored, so nothing is written; otherwise this entry's path is the key
        // lowercased, "/account/accountservice".
        map["/account/AccountService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                AccountServiceImpl::class.java,
                "/account/accountservice",
                "account",
                null,
                -1,
                -2147483648
            )
    }
}
