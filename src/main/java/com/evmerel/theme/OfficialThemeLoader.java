/*
 * Loads official theme data from the routed OfficialThemeService into ThemeUtils' static state:
 * first the resource items, then the local list from getLocalGalleBex(false).
 */
package com.evmerel.theme;

import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.utils.ThemeUtils;

public final class OfficialThemeLoader implements Runnable {
    @Override
    public void run() {
        OfficialThemeService service = app.service.RouteNavigator.getService(OfficialThemeService.class);
        ThemeUtils.setResItems(service.queryResItems());
        ThemeUtils.setLocalThemeList(service.getLocalGalleBex(false));
    }
}
