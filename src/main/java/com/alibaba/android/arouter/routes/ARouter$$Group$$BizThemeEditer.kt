/*
 * Registers the bizthemeediter group in the caller's map: two fragments, three activities and one
 * provider, all keyed by path. Each put replaces any earlier entry with the same key, so
 * registering this group twice still leaves the same six entries. The provider entry points at a
 * service implementation class, not at a screen.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.list.CuteSelectThemeCustomizedFragment
import com.evmerel.theme.list.EditThemeManagerActivity
import com.evmerel.theme.list.SettingsGalleBexFragment
import com.evmerel.theme.themeEditer.arouter.EditThemeAbilityServiceImpl
import com.evmerel.theme.themeEditer.view.KeyguardEditerActivity
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity

class `ARouter$$Group$$BizThemeEditer` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map returns before any put, so the caller sees no change.
        if (atlas == null) {
            return
        }
        atlas.put("/BizThemeEditer/CuteSelectThemeCustomizedFragment", RouteMeta.build(RouteType.FRAGMENT, CuteSelectThemeCustomizedFragment::class.java, "/bizthemeediter/cuteselectthemecustomizedfragment", "bizthemeediter", null, -1, Int.MIN_VALUE))
        atlas.put("/BizThemeEditer/EditThemeManagerActivity", RouteMeta.build(RouteType.ACTIVITY, EditThemeManagerActivity::class.java, "/bizthemeediter/editthememanageractivity", "bizthemeediter", null, -1, Int.MIN_VALUE))
        // The key spells EditeThemeAbilityService while the target class is
        // EditThemeAbilityServiceImpl, so callers must use the key exactly as written here.
        atlas.put("/BizThemeEditer/EditeThemeAbilityService", RouteMeta.build(RouteType.PROVIDER, EditThemeAbilityServiceImpl::class.java, "/bizthemeediter/editethemeabilityservice", "bizthemeediter", null, -1, Int.MIN_VALUE))
        atlas.put("/BizThemeEditer/KeyguardEditerActivity", RouteMeta.build(RouteType.ACTIVITY, KeyguardEditerActivity::class.java, "/bizthemeediter/keyguardediteractivity", "bizthemeediter", null, -1, Int.MIN_VALUE))
        atlas.put("/BizThemeEditer/SettingsGalleBexFragment", RouteMeta.build(RouteType.FRAGMENT, SettingsGalleBexFragment::class.java, "/bizthemeediter/settingseditthemelistfragment", "bizthemeediter", null, -1, Int.MIN_VALUE))
        // Map keys are case-sensitive strings, so this mixed-case key and the lowercased path
        // stored in the meta are not the same key.
        atlas.put("/BizThemeEditer/ThemeEditerActivity", RouteMeta.build(RouteType.ACTIVITY, ThemeEditerActivity::class.java, "/bizthemeediter/themeediteractivity", "bizthemeediter", null, -1, Int.MIN_VALUE))
    }
}
