/*
 * Loads the "h5module" route group with fifteen entries of mixed types: eight ACTIVITY, two
 * FRAGMENT and five PROVIDER. The RouteType recorded in each RouteMeta tells ARouter whether a
 * path yields a screen to launch, a fragment to instantiate or a service object. loadInto puts
 * every entry into the caller's map under its mixed-case key and stores the lower-cased path and
 * group inside the metadata.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.H5Application
import com.evmerel.theme.h5module.activity.FaqHtmlActivity
import com.evmerel.theme.h5module.activity.H5Activity
import com.evmerel.theme.h5module.activity.H5PaySuccessActivity
import com.evmerel.theme.h5module.activity.ThemeHtmlActivity
import com.evmerel.theme.h5module.cache.WebFastOpenServiceImpl
import com.evmerel.theme.h5module.discovery.DiscoverFragmentServiceImpl
import com.evmerel.theme.h5module.discovery.DiscoveryFragment
import com.evmerel.theme.h5module.impl.H5WorkServiceImpl
import com.evmerel.theme.h5module.impl.VipAreaServiceImpl
import com.evmerel.theme.h5module.settings.CollectCheckListActivity
import com.evmerel.theme.h5module.settings.OpenSourceActivity
import com.evmerel.theme.h5module.settings.PrivacyPolicyActivity
import com.evmerel.theme.h5module.settings.UserInstructionsActivity
import com.evmerel.theme.h5module.viparea.VipAreaFragment

class `ARouter$$Group$$h5module` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map means nothing is registered, and the method returns quietly.
        if (atlas == null) {
            return
        }
        // Keys do not have to match class names: this key reads CollectionCheckListActivity, while
        // its destination is CollectCheckListActivity. Lookups in the map go by the key as
        // written.
        atlas["/h5module/CollectionCheckListActivity"] = RouteMeta.build(RouteType.ACTIVITY, CollectCheckListActivity::class.java, "/h5module/collectionchecklistactivity", "h5module", null, -1, Int.MIN_VALUE)
        atlas["/h5module/DiscoverFragmentServiceImpl"] = RouteMeta.build(RouteType.PROVIDER, DiscoverFragmentServiceImpl::class.java, "/h5module/discoverfragmentserviceimpl", "h5module", null, -1, Int.MIN_VALUE)
        // DiscoveryFragment is registered as FRAGMENT, while DiscoverFragmentServiceImpl just
        // above is a PROVIDER, so these two similar paths give different kinds of object.
        atlas["/h5module/DiscoveryFragment"] = RouteMeta.build(RouteType.FRAGMENT, DiscoveryFragment::class.java, "/h5module/discoveryfragment", "h5module", null, -1, Int.MIN_VALUE)
        atlas["/h5module/FaqHtmlActivity"] = RouteMeta.build(RouteType.ACTIVITY, FaqHtmlActivity::class.java, "/h5module/faqhtmlactivity", "h5module", null, -1, Int.MIN_VALUE)
        atlas["/h5module/H5Activity"] = RouteMeta.build(RouteType.ACTIVITY, H5Activity::class.java, "/h5module/h5activity", "h5module", null, -1, Int.MIN_VALUE)
        atlas["/h5module/H5PaySuccessActivity"] = RouteMeta.build(RouteType.ACTIVITY, H5PaySuccessActivity::class.java, "/h5module/h5paysuccessactivity", "h5module", null, -1, Int.MIN_VALUE)
        // This key drops the Impl suffix ("H5WorkService"), whereas neighbouring service keys such
        // as "VipAreaServiceImpl" keep it, so each key has to be used exactly as written here.
        atlas["/h5module/H5WorkService"] = RouteMeta.build(RouteType.PROVIDER, H5WorkServiceImpl::class.java, "/h5module/h5workservice", "h5module", null, -1, Int.MIN_VALUE)
        atlas["/h5module/OpenSourceActivity"] = RouteMeta.build(RouteType.ACTIVITY, OpenSourceActivity::class.java, "/h5module/opensourceactivity", "h5module", null, -1, Int.MIN_VALUE)
        atlas["/h5module/PrivacyPolicyActivity"] = RouteMeta.build(RouteType.ACTIVITY, PrivacyPolicyActivity::class.java, "/h5module/privacypolicyactivity", "h5module", null, -1, Int.MIN_VALUE)
        atlas["/h5module/ThemeHtmlActivity"] = RouteMeta.build(RouteType.ACTIVITY, ThemeHtmlActivity::class.java, "/h5module/themehtmlactivity", "h5module", null, -1, Int.MIN_VALUE)
        atlas["/h5module/UserInstructionsActivity"] = RouteMeta.build(RouteType.ACTIVITY, UserInstructionsActivity::class.java, "/h5module/userinstructionsactivity", "h5module", null, -1, Int.MIN_VALUE)
        atlas["/h5module/VipAreaFragment"] = RouteMeta.build(RouteType.FRAGMENT, VipAreaFragment::class.java, "/h5module/vipareafragment", "h5module", null, -1, Int.MIN_VALUE)
        atlas["/h5module/VipAreaServiceImpl"] = RouteMeta.build(RouteType.PROVIDER, VipAreaServiceImpl::class.java, "/h5module/vipareaserviceimpl", "h5module", null, -1, Int.MIN_VALUE)
        atlas["/h5module/WebFastOpenServiceImpl"] = RouteMeta.build(RouteType.PROVIDER, WebFastOpenServiceImpl::class.java, "/h5module/webfastopenserviceimpl", "h5module", null, -1, Int.MIN_VALUE)
        // H5Application is registered as a PROVIDER, so ARouter treats it as a service object
        // rather than something to launch. Its key "/h5module/h5Application" is stored with the
        // path "/h5module/h5application".
        atlas["/h5module/h5Application"] = RouteMeta.build(RouteType.PROVIDER, H5Application::class.java, "/h5module/h5application", "h5module", null, -1, Int.MIN_VALUE)
    }
}
