/*
 * Supplies the wallpaper settings page to the settings search index. getRawDataToIndex returns a
 * single entry for the wallpaper list fragment, whose keywords join several wallpaper titles with
 * spaces. getSiteMapToIndex takes the site map from the setting entrance service when that service
 * is available and falls back to the base class otherwise.
 */
package com.evmerel.theme.fragment;

import android.content.Context;
import android.content.res.Resources;

import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.service.RouteNavigator;

import search.index.BaseSearchIndex;
import search.index.SearchIndexableRaw;
import search.index.SearchIndexableSite;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperSearchIndexProvider extends BaseSearchIndex {
    @Override
    public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean z) {
        ArrayList arrayList = new ArrayList();
        Resources resources = context.getResources();
        // ThemeUtils.getData builds the base entry from the wallpaper title, the settings fragment
        // class name, an action string and the title resource id; the code below overwrites its
        // keywords and key.
        SearchIndexableRaw data = ThemeUtils.getData(context, resources.getString(R.string.wallpaper), "com.evmerel.theme.fragment.CuteSettingWallpaperListFragment", "com.vivo.action.theme.setting.wallpaper", resources.getString(R.string.wallpaper), R.string.wallpaper);
        StringBuilder sb = new StringBuilder();
        sb.append(resources.getString(R.string.search_title_live_wallpaper));
        sb.append(" ");
        sb.append(resources.getString(R.string.search_title_static_wallpaper));
        sb.append(" ");
        sb.append(resources.getString(R.string.wallpaper));
        sb.append(" ");
        sb.append(resources.getString(R.string.still_wallpaper));
        sb.append(" ");
        sb.append(resources.getString(R.string.live_wallpaper));
        // On a pad the behavior wallpaper keyword is left out, so a phone gets six space-separated
        // titles and a pad gets five.
        if (!CommonUtils2.getInstance().isPad()) {
            sb.append(" ");
            sb.append(resources.getString(R.string.behavior_wallpaper));
        }
        data.keywords = sb.toString();
        // The fixed key "wallpaper" names this entry in every locale, while the keywords follow
        // the current resources.
        data.key = "wallpaper";
        arrayList.add(data);
        ThemeLog.i("CuteSettingWallpaperListFragment", "SEARCH_INDEX_DATA_PROVIDER result: " + arrayList);
        return arrayList;
    }

    @Override
    public List<SearchIndexableSite> getSiteMapToIndex(Context context) {
        SettingEntranceService settingEntranceService = RouteNavigator.getService(SettingEntranceService.class);
        return settingEntranceService != null ? settingEntranceService.getWallpaperSiteMapToIndex(context) : super.getSiteMapToIndex(context);
    }
}
