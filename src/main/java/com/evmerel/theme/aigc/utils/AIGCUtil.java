/*
 * Exposes a search index provider that makes the AI painter screen findable from system search.
 * getRawDataToIndex builds one entry that opens AIGCMainActivity through its action, with keywords
 * taken from three string resources. getSiteMapToIndex places that screen as a child of the
 * wallpaper list, and the parent fragment class depends on the ROM version check. Both methods
 * return fresh one-item lists and log them.
 */
package com.evmerel.theme.aigc.utils;

import android.content.Context;
import android.content.res.Resources;

import com.evmerel.individualize.search.Indexable;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import search.index.BaseSearchIndex;
import search.index.SearchIndexableRaw;
import search.index.SearchIndexableSite;

@annotation.AutoRegisterModule
public class AIGCUtil {
    private static final String TAG = "AIGCUtil";

    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new BaseSearchIndex() {
        @Override
        public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean enabled) {
            StringBuilder builder = new StringBuilder();
            List<SearchIndexableRaw> result = new ArrayList<>();
            Resources res = context.getResources();
            SearchIndexableRaw data = ThemeUtils.getData(context,
                    res.getString(R.string.ai_painter),
                    "com.evmerel.theme.aigc.AIGCMainActivity",
                    "com.vivo.action.theme.aigc",
                    res.getString(R.string.ai_painter),
                    R.string.ai_painter);
            // Keywords are the three strings joined by single spaces, with a trailing space, so A,
            // B and C give "A B C ".
            data.keywords = builder.append(res.getString(R.string.ai_painter)).append(" ")
                    .append(res.getString(R.string.aigc_settings_search_keyword_image_gen)).append(" ")
                    .append(res.getString(R.string.aigc_settings_search_keyword_wallpaper_gen)).append(" ").toString();
            // Fixed key that identifies this entry in the index.
            data.key = "key_theme_ai_painter";
            result.add(data);
            ThemeLog.i(TAG, "aigc getRawDataToIndex result: " + result);
            return result;
        }

        @Override
        public List<SearchIndexableSite> getSiteMapToIndex(Context context) {
            List<SearchIndexableSite> result = new ArrayList<>();
            // When isSystemRom15Version is true the parent is the edit wallpaper list fragment;
            // otherwise it is the setting wallpaper list fragment.
            String parentClass = OsVersionUtils.isSystemRom15Version() ?
                    "com.evmerel.theme.fragment.CuteEditWallpaperListFragment" :
                    "com.evmerel.theme.fragment.CuteSettingWallpaperListFragment";

            SearchIndexableSite site = new SearchIndexableSite();
            site.childTitle = context.getString(R.string.ai_painter);
            site.childClass = "com.evmerel.theme.aigc.AIGCMainActivity";
            site.parentTitle = context.getString(R.string.wallpaper);
            site.parentClass = parentClass;
            result.add(site);
            ThemeLog.i(TAG, "aigc getSiteMapToIndex list: " + result);
            return result;
        }
    };
}
