/*
 * Supplies raw entries for a settings search index, chosen by region and device type. Overseas
 * builds add four editor entries pointing at ThemeEditerActivity when theme editing is supported,
 * or on a foldable that passes the rom 15 check. Other builds add one downloaded-styles entry for
 * ResListActivity, but only on devices that are not pads. In every remaining case the returned
 * list is empty.
 */
package com.evmerel.theme;

import android.content.Context;
import android.content.res.Resources;

import com.evmerel.individualize.search.ResultPayload;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import search.index.BaseSearchIndex;
import search.index.SearchIndexableRaw;

public final class ThemeSearchIndexProvider extends BaseSearchIndex {

    @Override
    public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean z) {
        ArrayList arrayList = new ArrayList();
        Resources resources = context.getResources();
        // Overseas devices never get the downloaded-styles entry, even when no editor entries are
        // added.
        if (DeviceTypeUtils.isOverseas()) {
            boolean isSystemRom15Version = OsVersionUtils.isSystemRom15Version();
            if (ThemeUtils.supportEditTheme() || (CommonUtils2.getInstance().isFold() && isSystemRom15Version)) {
                // All four entries share this one payload object. Its secondaryText is a JSON
                // object whose pad_need_fullscreen_keys array lists six keys, covering the four
                // keys set below and two others.
                ResultPayload payload = new ResultPayload();
                payload.secondaryText = "{\"pad_need_fullscreen_keys\": [\"theme_lock_screen_editer\",\"theme_self_lock_editer\",\"theme_clock_type_editer\",\"theme_quick_info_editer\",\"theme_shortcut_left_editer\",\"theme_shortcut_right_editer\"]}";
                // The editor entries differ only in their title string, resource id and key, while
                // the class, action and screen title repeat. Each key must match a name in the
                // payload's list.
                SearchIndexableRaw data = ThemeUtils.getData(context, resources.getString(R.string.remind_style), "com.evmerel.theme.themeEditer.view.ThemeEditerActivity", "com.vivo.action.theme.setting.editer.theme", resources.getString(R.string.vivo_keyguard_customized_settings_title), R.string.remind_style);
                data.key = "theme_clock_type_editer";
                data.payload = payload;
                arrayList.add(data);
                SearchIndexableRaw data2 = ThemeUtils.getData(context, resources.getString(R.string.vivo_keyguard_info_dialog_first_surface_title), "com.evmerel.theme.themeEditer.view.ThemeEditerActivity", "com.vivo.action.theme.setting.editer.theme", resources.getString(R.string.vivo_keyguard_customized_settings_title), R.string.vivo_keyguard_info_dialog_first_surface_title);
                data2.key = "theme_quick_info_editer";
                data2.payload = payload;
                arrayList.add(data2);
                SearchIndexableRaw data3 = ThemeUtils.getData(context, resources.getString(R.string.vivo_keyguard_quick_tools_left_panel_title), "com.evmerel.theme.themeEditer.view.ThemeEditerActivity", "com.vivo.action.theme.setting.editer.theme", resources.getString(R.string.vivo_keyguard_customized_settings_title), R.string.vivo_keyguard_quick_tools_left_panel_title);
                data3.key = "theme_shortcut_left_editer";
                data3.payload = payload;
                arrayList.add(data3);
                SearchIndexableRaw data4 = ThemeUtils.getData(context, resources.getString(R.string.vivo_keyguard_quick_tools_right_panel_title), "com.evmerel.theme.themeEditer.view.ThemeEditerActivity", "com.vivo.action.theme.setting.editer.theme", resources.getString(R.string.vivo_keyguard_customized_settings_title), R.string.vivo_keyguard_quick_tools_right_panel_title);
                data4.key = "theme_shortcut_right_editer";
                data4.payload = payload;
                arrayList.add(data4);
            }
        } else if (!CommonUtils2.getInstance().isPad()) {
            // Non-overseas pads get nothing; phones get the unlock-download entry, whose title,
            // screen title and keywords all use the same string.
            SearchIndexableRaw data5 = ThemeUtils.getData(context, resources.getString(R.string.title_setting_unlock_download), "com.evmerel.theme.ResListActivity", "com.vivo.action.theme.setting.unlock", resources.getString(R.string.title_setting_unlock_download), R.string.title_setting_unlock_download);
            data5.keywords = resources.getString(R.string.title_setting_unlock_download);
            data5.key = "key_theme_downloaded_styles";
            arrayList.add(data5);
        }
        return arrayList;
    }
}
