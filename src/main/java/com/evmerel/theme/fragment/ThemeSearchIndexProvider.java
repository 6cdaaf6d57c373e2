/*
 * Supplies settings search with the theme app's searchable entries. getRawDataToIndex always adds
 * one theme entry. When the device supports the setting entrance, it also adds lock screen, theme,
 * wallpaper and title entries, plus easy mode when the OS and region checks allow it.
 * getSiteMapToIndex defers to SettingEntranceService when the router provides one, and to the base
 * class otherwise.
 */
package com.evmerel.theme.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.provider.SearchIndexableData;

import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.service.RouteNavigator;
import search.index.BaseSearchIndex;
import search.index.SearchIndexableRaw;
import search.index.SearchIndexableSite;

import java.util.ArrayList;
import java.util.List;

public final class ThemeSearchIndexProvider extends BaseSearchIndex {
    @Override // search.index.BaseSearchIndex
    public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean z) {
        ArrayList arrayList = new ArrayList();
        Resources resources = context.getResources();
        SearchIndexableRaw data = ThemeUtils.getData(context, resources.getString(R.string.tab_theme), "com.evmerel.theme.fragment.CuteSettingsResListFragment", "com.vivo.action.theme.setting.theme", resources.getString(R.string.tab_theme), R.string.tab_theme);
        // Keywords join the theme tab label and the official theme label with a space, so either
        // term can match the entry.
        data.keywords = resources.getString(R.string.tab_theme) + " " + resources.getString(R.string.official_theme);
        data.key = "theme";
        arrayList.add(data);
        if (CommonUtils2.isSupportSettingEntrance(context)) {
            // The entries in this block share the entrance title string, target activity and
            // action; only their label, resource id and key differ.
            SearchIndexableData dataKey = CommonUtils2.getDataKey(context, resources.getString(R.string.menu_lock_screen_setting), resources.getString(R.string.setting_entrance_title), "com.evmerel.theme.entrance.SettingEntranceActivity", "com.vivo.action.theme.setting.entrance", R.string.menu_lock_screen_setting);
            dataKey.key = "key_lock_setting";
            arrayList.add(dataKey);
            // Easy mode is indexed on any OS other than the overseas ROM 16 build, and on that
            // build only for overseas devices where isNeedChangeEasyMode is false. For example, an
            // overseas ROM 16 device with isNeedChangeEasyMode true leaves the easy mode entry
            // out.
            if (!OsVersionUtils.isOverseasSystemRom16Version() || (DeviceTypeUtils.isOverseas() && !CommonUtils2.getInstance().isNeedChangeEasyMode())) {
                SearchIndexableData dataKey2 = CommonUtils2.getDataKey(context, resources.getString(R.string.menu_easy_mode), resources.getString(R.string.setting_entrance_title), "com.evmerel.theme.entrance.SettingEntranceActivity", "com.vivo.action.theme.setting.entrance", R.string.menu_easy_mode);
                dataKey2.key = "key_easy_mode";
                arrayList.add(dataKey2);
            }
            SearchIndexableData dataKey3 = CommonUtils2.getDataKey(context, resources.getString(R.string.tab_theme), resources.getString(R.string.setting_entrance_title), "com.evmerel.theme.entrance.SettingEntranceActivity", "com.vivo.action.theme.setting.entrance", R.string.tab_theme);
            dataKey3.key = "settingEntranceTheme";
            arrayList.add(dataKey3);
            SearchIndexableData dataKey4 = CommonUtils2.getDataKey(context, resources.getString(R.string.wallpaper), resources.getString(R.string.setting_entrance_title), "com.evmerel.theme.entrance.SettingEntranceActivity", "com.vivo.action.theme.setting.entrance", R.string.wallpaper);
            dataKey4.key = "settingEntranceWallpaper";
            arrayList.add(dataKey4);
            // The title entry uses CommonUtils2.getData, with the entrance title as its only
            // label.
            SearchIndexableData data2 = CommonUtils2.getData(context, resources.getString(R.string.setting_entrance_title), "com.evmerel.theme.entrance.SettingEntranceActivity", "com.vivo.action.theme.setting.entrance", R.string.setting_entrance_title);
            data2.key = "key_settingEntranceWallpaperTitle";
            arrayList.add(data2);
        }
        ThemeLog.i("CuteSettingsResListFragment", "SEARCH_INDEX_DATA_PROVIDER result: " + arrayList);
        return arrayList;
    }

    @Override
    public List<SearchIndexableSite> getSiteMapToIndex(Context context) {
        ThemeLog.d("CuteSettingsResListFragment", "===Theme====getSiteMapToIndex======");
        SettingEntranceService settingEntranceService = RouteNavigator.getService(SettingEntranceService.class);
        // Without a registered SettingEntranceService, the base class site map is returned.
        if (settingEntranceService != null) {
            return settingEntranceService.getThemeSiteMapToIndex(context);
        }
        return super.getSiteMapToIndex(context);
    }
}
