/*
 * Registers this module's provider routes into a map that ARouter passes in. The map is keyed by
 * the fully qualified service interface name, and each value is a PROVIDER RouteMeta naming the
 * implementing class, its path and its group. The single loadInto method writes twelve entries in
 * order. Plain map assignment replaces any value already stored under a key, so when several
 * groups fill one map, the last one written decides which class answers that name. Every entry
 * passes null parameter types, priority -1 and Int.MIN_VALUE as the extra value.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.evmerel.theme.ExternalApplication
import com.evmerel.theme.account.impl.AccountServiceImpl
import com.evmerel.theme.advertisesdk.AdvertiseSdkServiceImpl
import com.evmerel.theme.external.ExternalServiceImpl
import com.evmerel.theme.point.impl.PointManageServiceImpl
import com.evmerel.theme.records.browsinghistory.BrowsingHistoryServiceImpl
import com.evmerel.theme.resTrailNotification.TrailNotificationServiceIml
import com.evmerel.theme.skin.SkinServiceImpl
import com.evmerel.theme.snackbar.SnackBarServiceImpl
import com.evmerel.theme.upgrade.UpgradeServiceImpl
import com.evmerel.theme.vcard.VcardServiceImpl

class `ARouter$$Providers$$bizexternal` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        // A null map gives nothing to fill, so the method returns without registering anything and
        // without throwing.
        providers ?: return
        // The group string repeats the first path segment, so "/external/service" gives
        // "external". The upgrade entry below shares this group.
        providers["com.evmerel.theme.service.ExternalService"] = RouteMeta.build(RouteType.PROVIDER, ExternalServiceImpl::class.java, "/external/service", "external", null, -1, -2147483648)
        providers["com.evmerel.theme.service.UpgradeService"] = RouteMeta.build(RouteType.PROVIDER, UpgradeServiceImpl::class.java, "/external/upgrade", "external", null, -1, -2147483648)
        // The bizinternal group also writes this IApplicationModule key, with InternalApplication.
        // When both groups fill one map, whichever loadInto runs second overwrites the first.
        providers["com.evmerel.theme.IApplicationModule"] = RouteMeta.build(RouteType.PROVIDER, ExternalApplication::class.java, "/BizExternal/externalApplication", "BizExternal", null, -1, -2147483648)
        providers["com.evmerel.theme.services.commercialize.SkinService"] = RouteMeta.build(RouteType.PROVIDER, SkinServiceImpl::class.java, "/skin/SkinService", "skin", null, -1, -2147483648)
        providers["com.evmerel.theme.services.commercialize.AdvertiseSdkService"] = RouteMeta.build(RouteType.PROVIDER, AdvertiseSdkServiceImpl::class.java, "/advertisesdk/AdvertiseSdkService", "advertisesdk", null, -1, -2147483648)
        providers["com.evmerel.theme.service.TrailNotificationService"] = RouteMeta.build(RouteType.PROVIDER, TrailNotificationServiceIml::class.java, "/resTrailNotification/TrailNotificationService", "resTrailNotification", null, -1, -2147483648)
        providers["com.evmerel.theme.service.SnackBarService"] = RouteMeta.build(RouteType.PROVIDER, SnackBarServiceImpl::class.java, "/snackbar/SnackBarService", "snackbar", null, -1, -2147483648)
        providers["com.evmerel.theme.service.VcardService"] = RouteMeta.build(RouteType.PROVIDER, VcardServiceImpl::class.java, "/vcard/VcardService", "vcard", null, -1, -2147483648)
        providers["com.evmerel.theme.services.commercialize.AccountService"] = RouteMeta.build(RouteType.PROVIDER, AccountServiceImpl::class.java, "/account/AccountService", "account", null, -1, -2147483648)
        // AccountExService maps to the same AccountServiceImpl class and the same path as the
        // AccountService entry above, so both interface names resolve to one implementation class.
        providers["com.evmerel.theme.services.commercialize.AccountExService"] = RouteMeta.build(RouteType.PROVIDER, AccountServiceImpl::class.java, "/account/AccountService", "account", null, -1, -2147483648)
        providers["com.evmerel.theme.services.commercialize.PointManageService"] = RouteMeta.build(RouteType.PROVIDER, PointManageServiceImpl::class.java, "/point/PointManageService", "point", null, -1, -2147483648)
        providers["com.evmerel.theme.services.commercialize.BrowsingHistoryService"] = RouteMeta.build(RouteType.PROVIDER, BrowsingHistoryServiceImpl::class.java, "/browsinghistory/BrowsingHistoryService", "browsinghistory", null, -1, -2147483648)
    }
}
