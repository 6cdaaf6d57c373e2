package com.evmerel.theme.activity;

import android.content.Context;
import android.content.res.Resources;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;

import search.index.BaseSearchIndex;
import search.index.SearchIndexableRaw;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings-search entry of the theme preview page (CuteThemePreviewActivity): one entry, titled
 * with the official theme, under the theme screen.
 */
public final class PreviewSearchProvider extends BaseSearchIndex {
    @Override
    public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean enabled) {
        ArrayList<SearchIndexableRaw> result = new ArrayList<>();
        Resources resources = context.getResources();
        SearchIndexableRaw data = ThemeUtils.getData(context, resources.getString(R.string.official_theme),
                "com.evmerel.theme.activity.CuteThemePreviewActivity", "com.vivo.action.theme.setting.theme",
                resources.getString(R.string.tab_theme), R.string.official_theme);
        data.key = "key_cute_theme_preview";
        result.add(data);
        return result;
    }
}
