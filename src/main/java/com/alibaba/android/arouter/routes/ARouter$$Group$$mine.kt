/*
 * Fills the "mine" group with three PROVIDER routes for message and push service implementations.
 * loadInto writes them into the caller's map, keeps no state and does nothing for a null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.mine.msgbox.impl.MsgManagerAbilityServiceImpl
import com.evmerel.theme.mine.msgbox.impl.MsgUpdateManagerServiceImpl
import com.evmerel.theme.mine.msgbox.impl.PushManagerSeviceImpl

class `ARouter$$Group$$mine` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) {
            return
        }
        atlas["/mine/MsgManagerAbilityService"] = RouteMeta.build(RouteType.PROVIDER, MsgManagerAbilityServiceImpl::class.java, "/mine/msgmanagerabilityservice", "mine", null, -1, Int.MIN_VALUE)
        atlas["/mine/MsgUpdateManagerService"] = RouteMeta.build(RouteType.PROVIDER, MsgUpdateManagerServiceImpl::class.java, "/mine/msgupdatemanagerservice", "mine", null, -1, Int.MIN_VALUE)
        // The key spells PushManagerService, while the class is PushManagerSeviceImpl; map lookups
        // use the key, not the class name.
        atlas["/mine/PushManagerService"] = RouteMeta.build(RouteType.PROVIDER, PushManagerSeviceImpl::class.java, "/mine/pushmanagerservice", "mine", null, -1, Int.MIN_VALUE)
    }
}
