/*
 * Registers five h5module providers in ARouter's provider index. Each is keyed by an interface
 * name and mapped to its implementation class, and group h5module matches every path's first
 * segment. Entries are added in place to the caller's map; nothing is read or removed, and a null
 * map is skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.H5Application
import com.evmerel.theme.h5module.cache.WebFastOpenServiceImpl
import com.evmerel.theme.h5module.discovery.DiscoverFragmentServiceImpl
import com.evmerel.theme.h5module.impl.H5WorkServiceImpl
import com.evmerel.theme.h5module.impl.VipAreaServiceImpl

public class `ARouter$$Providers$$h5module` : IProviderGroup {
  public override fun loadInto(providers: MutableMap<String, RouteMeta>?): Unit {
    if (providers == null) {
      return
    }
    // This path ends with the implementation's name, DiscoverFragmentServiceImpl, whereas the
    // H5WorkService path below uses the interface name.
    providers.put("com.evmerel.theme.arouter.IDiscoverFragmentService", RouteMeta.build(RouteType.PROVIDER, DiscoverFragmentServiceImpl::class.java, "/h5module/DiscoverFragmentServiceImpl", "h5module", null, -1, -2147483648))
    providers.put("com.evmerel.theme.h5module.utils.H5WorkService", RouteMeta.build(RouteType.PROVIDER, H5WorkServiceImpl::class.java, "/h5module/H5WorkService", "h5module", null, -1, -2147483648))
    providers.put("com.evmerel.theme.rich.h5.VipAreaService", RouteMeta.build(RouteType.PROVIDER, VipAreaServiceImpl::class.java, "/h5module/VipAreaServiceImpl", "h5module", null, -1, -2147483648))
    providers.put("com.evmerel.theme.arouter.IWebFastOpenService", RouteMeta.build(RouteType.PROVIDER, WebFastOpenServiceImpl::class.java, "/h5module/WebFastOpenServiceImpl", "h5module", null, -1, -2147483648))
    // H5Application is registered under the IApplicationModule key, so a lookup of that interface
    // name yields this class as a provider.
    providers.put("com.evmerel.theme.IApplicationModule", RouteMeta.build(RouteType.PROVIDER, H5Application::class.java, "/h5module/h5Application", "h5module", null, -1, -2147483648))
  }
}
