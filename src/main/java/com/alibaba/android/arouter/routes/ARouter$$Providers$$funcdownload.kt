/*
 * Registers one ARouter provider, so a lookup by the download service's interface name resolves to
 * ResDownloadServiceImpl in group FuncDownload.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.resdownload.ResDownloadServiceImpl

public class `ARouter$$Providers$$funcdownload` : IProviderGroup {
  public override fun loadInto(providers: MutableMap<String, RouteMeta>?): Unit {
    if (providers == null) {
      return
    }
    // Priority is -1 and extra is Int.MIN_VALUE here, as in every entry of these provider groups.
    // A later put under the same key replaces this entry.
    providers.put("com.evmerel.theme.download.ResDownloadService", RouteMeta.build(RouteType.PROVIDER, ResDownloadServiceImpl::class.java, "/FuncDownload/resDownloadService", "FuncDownload", null, -1, -2147483648))
  }
}
