/*
 * Serves the OfficialThemeService contract as an ARouter provider registered at the path in
 * @Route, answering each call by delegating to LocalEditThemeManagerService, the DbUtils and
 * ResDbUtils queries or the LocalIconStyleManager singleton. The class keeps no state of its own
 * and init does nothing, so no setup call is needed before the other methods. Every query uses
 * ThemeApp.getInstance() as its context, including getLocalOfficialTheme, which ignores the
 * Context it is given.
 */
package com.evmerel.theme.ixtavo.service;

import app.format.TextHelper;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ixtavo.manager.LocalIconStyleManager;
import com.evmerel.theme.ixtavo.model.ResItem;

import java.util.ArrayList;
import java.util.List;

import app.resdb.DbUtils;

import app.service.RouteNavigator;

@Route(path = "/FuncOfficialTheme/OfficialThemeServiceImpl")
public class OfficialThemeServiceImpl implements OfficialThemeService {
    @Override
    public void init(Context context) {
    }

    @Override
    public ArrayList<ResItem> getLocalGalleBex(boolean returnLisAnyway) {
        // Looks up the edit-theme service through RouteNavigator on every call and forwards
        // returnLisAnyway together with the fixed arguments 8 and false.
        return RouteNavigator.getService(LocalEditThemeManagerService.class).getLocalGalleBex(8, false, returnLisAnyway);
    }

    @Override
    public ArrayList<ResItem> queryResItems() {
        return DbUtils.queryResItems(ThemeApp.getInstance(), null, null, false);
    }

    @Override
    public ThemeItem getCurrentUsedIconStyle() {
        ThemeItem iconStyle = LocalIconStyleManager.getInstance().getCurrentUsedIconStyle();
        return iconStyle;
    }

    @Override
    public ThemeItem getOfficialIconStyle(String resId) {
        return LocalIconStyleManager.getInstance().getIconStyleByResId(ThemeApp.getInstance(), resId);
    }

    @Override
    public ArrayList<ResItem> queryRasterAndDeclarationResItems() {
        return DbUtils.queryRasterAndDeclarationResItems(ThemeApp.getInstance());
    }

    @Override
    public ResItem getOfficialTheme(String resId) {
        return DbUtils.queryResItemByResId(ThemeApp.getInstance(), resId);
    }

    @Override
    public ThemeItem getLocalOfficialTheme(Context context) {
        ThemeItem officialThemeItem = new ThemeItem();
        List<ThemeItem> resList = null;
        // The result falls back to the empty ThemeItem made above when the query returns an empty
        // list, or when it throws or returns null, since the NullPointerException from isEmpty is
        // caught and logged as well.
        try {
            resList = ResDbUtils.queryThemeItems(ThemeApp.getInstance(), 105, null, null);
            if (!resList.isEmpty()) {
                officialThemeItem = resList.get(0);
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("getLocalOfficialTheme failed,error is : "), "OfficialThemeServiceImp");
        }
        return officialThemeItem;
    }

}
