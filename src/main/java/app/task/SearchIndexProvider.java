/*
 * Supplies system settings search index entries that lead to the font size screen and the font
 * settings list. Which entries appear depends on the region, the OS checks, the ROM version check
 * and whether font thickness is supported, and each entry gets its own fixed key. The font
 * settings list entry is added in every branch, so the returned list is never empty.
 */
package app.task;

import android.content.Context;
import android.content.res.Resources;
import android.provider.SearchIndexableData;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;

import search.index.BaseSearchIndex;
import search.index.SearchIndexableRaw;

import java.util.ArrayList;
import java.util.List;

public final class SearchIndexProvider extends BaseSearchIndex {
    @Override
    public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean z) {
        ArrayList arrayList = new ArrayList();
        Resources resources = context.getResources();
        new SearchIndexableRaw(context);
        SearchIndexableData searchIndexableData;
        // Overseas builds yield one or two entries; the font size entry is added only when
        // OsVersionUtils.iSVOSSystem() is false.
        if (DeviceTypeUtils.isOverseas()) {
            if (!OsVersionUtils.iSVOSSystem()) {
                // The overseas path uses the getData overload without the extra string argument.
                searchIndexableData = ThemeUtils.getData(context, resources.getString(R.string.font_size), "com.evmerel.theme.font.FontSizeBig", "com.vivo.action.theme.fontsizebig", R.string.font_size);
                searchIndexableData.key = "key_theme_font_size_big_font_size";
                arrayList.add(searchIndexableData);
            }
            searchIndexableData = ThemeUtils.getData(context, resources.getString(R.string.title_setting_font), "com.evmerel.theme.ResListActivity", "com.vivo.action.theme.setting.font", R.string.title_setting_font);
            searchIndexableData.key = "key_theme_setting_font_font_size";
            arrayList.add(searchIndexableData);
        } else {
            // Other builds yield one to three entries; every size entry is skipped when
            // isSystemRom135Version is true.
            if (!OsVersionUtils.isSystemRom135Version()) {
                // With thickness support, the size entry is titled for size and thickness, and a
                // separate thickness entry passes that title as the extra argument, which the
                // other entries leave null.
                if (FontFeatureUtils.isShowSupportFontThickness(context)) {
                    searchIndexableData = ThemeUtils.getData(context, resources.getString(R.string.font_size_and_thickness), "com.evmerel.theme.font.FontSizeBig", "com.vivo.action.theme.fontsizebig", null, R.string.font_size_and_thickness);
                    searchIndexableData.key = "key_theme_res_list_1_setting_font_font_size";
                    arrayList.add(searchIndexableData);
                    searchIndexableData = ThemeUtils.getData(context, resources.getString(R.string.font_thickness), "com.evmerel.theme.font.FontSizeBig", "com.vivo.action.theme.fontsizebig", resources.getString(R.string.font_size_and_thickness), R.string.font_thickness);
                    searchIndexableData.key = "key_theme_res_list_2_setting_font_font_size";
                    arrayList.add(searchIndexableData);
                } else {
                    searchIndexableData = ThemeUtils.getData(context, resources.getString(R.string.font_size), "com.evmerel.theme.font.FontSizeBig", "com.vivo.action.theme.fontsizebig", null, R.string.font_size);
                    searchIndexableData.key = "key_theme_res_list_3_setting_font_font_size";
                    arrayList.add(searchIndexableData);
                }
            }
            searchIndexableData = ThemeUtils.getData(context, resources.getString(R.string.title_setting_font), "com.evmerel.theme.ResListActivity", "com.vivo.action.theme.setting.font", null, R.string.title_setting_font);
            searchIndexableData.key = "key_theme_res_list_4_setting_font_font_size";
            arrayList.add(searchIndexableData);
        }
        return arrayList;
    }
}
