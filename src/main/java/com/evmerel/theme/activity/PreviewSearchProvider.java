package com.evmerel.theme.activity;

import android.content.Context;
import android.content.res.Resources;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ThemeUtils;

import search.index.BaseSearchIndex;
import search.index.SearchIndexableRaw;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings-search entry of the preview page (CuteThemePreviewActivity), which the settings search
 * asks for as the font detail: one entry, titled with the system Sans font, under the font screen,
 * opening the page on its font detail action.
 */
public final class PreviewSearchProvider extends BaseSearchIndex {
    @Override
    public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean enabled) {
        ArrayList<SearchIndexableRaw> result = new ArrayList<>();
        Resources resources = context.getResources();
        SearchIndexableRaw data = ThemeUtils.getData(context, FontUtils.getVivoSansNameStr(context),
                "com.evmerel.theme.activity.CuteThemePreviewActivity", "com.vivo.action.font.detail",
                resources.getString(R.string.tab_font), FontUtils.getVivoSansNameId());
        data.key = "key_cute_theme_preview";
        result.add(data);
        return result;
    }
}
