/*
 * Search index provider for the wallpaper settings entry. getRawDataToIndex builds one raw entry
 * through ThemeUtils.getData that points at CuteEditWallpaperListFragment under the wallpaper
 * title, then fills its keywords from several wallpaper-related strings. getSiteMapToIndex defers
 * to a SettingEntranceService found through RouteNavigator and falls back to the base class when
 * none is returned.
 */
package com.evmerel.theme.fragment;

import android.content.Context;
import android.content.res.Resources;

import app.service.RouteNavigator;
import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import search.index.BaseSearchIndex;
import search.index.SearchIndexableRaw;
import search.index.SearchIndexableSite;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperSearchIndexProvider2 extends BaseSearchIndex {
    @Override
    public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean enabled) {
        ArrayList<SearchIndexableRaw> result = new ArrayList<SearchIndexableRaw>();
        Resources res = context.getResources();
        String localTitle = res.getString(R.string.wallpaper);
        SearchIndexableRaw data = ThemeUtils.getData(context, localTitle, "com.evmerel.theme.fragment.CuteEditWallpaperListFragment",
                "com.vivo.action.theme.setting.wallpaper",
                localTitle,
                com.evmerel.theme.cuteui.R.string.wallpaper);
        // Keywords are the localized strings joined by single spaces, e.g. five titles A, B, C, D
        // and E give "A B C D E"; on devices that are not pads the behavior wallpaper title is
        // added after one more space.
        StringBuilder keywords = new StringBuilder(res.getString(R.string.search_title_live_wallpaper)).append(" ")
                .append(res.getString(R.string.search_title_static_wallpaper)).append(" ")
                .append(res.getString(R.string.wallpaper)).append(" ")
                .append(res.getString(R.string.still_wallpaper)).append(" ")
                .append(res.getString(R.string.live_wallpaper));
        if (!CommonUtils2.getInstance().isPad()){
            keywords.append(" ").append(res.getString(R.string.behavior_wallpaper));
        }
        data.keywords = String.valueOf(keywords);
        // The returned list always holds exactly this one entry, with key set to "wallpaper".
        data.key = "wallpaper";
        result.add(data);
        ThemeLog.i("CuteEditWallpaperListFragment", "SEARCH_INDEX_DATA_PROVIDER result: " + result);
        return result;
    }

    @Override
    public List<SearchIndexableSite> getSiteMapToIndex(Context context) {
        SettingEntranceService service = RouteNavigator.getService(SettingEntranceService.class);
        // A null service means no routed implementation exists, so the base class supplies the
        // site map.
        if (service != null) {
            return service.getWallpaperSiteMapToIndex(context);
        }

        return super.getSiteMapToIndex(context);
    }
}
