/*
 * Shows a settings page of checkbox rows that pin or remove home-screen shortcuts, keyed for
 * fonts, widgets, wallpapers and live wallpapers. onActivityCreated first ties the list's
 * scrolling to the host ThemeSettings title bar and nested scroll layout. It then loads the
 * preference XML, removes rows the device does not offer and registers this fragment as the change
 * listener. Each toggle goes through onPreferenceChange, which pins or deletes the shortcut,
 * reports the click and records the state in SpUtils2 flags. onResume rebuilds those flags from
 * the system's list of pinned shortcuts, so the checkboxes follow shortcuts added or removed
 * outside this page.
 */
package com.evmerel.theme.mine.settings;

import app.blur.RecyclerViewScrollBlur;

import android.app.Activity;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragment;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.preference.CommonCheckBoxPreference;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SpUtils2;
import com.evmerel.theme.utils.ShortcutsManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.settings.ShortcutBlurPaddingListener;
import app.settings.TitleBarAlphaListener2;
import app.settings.RecyclerScrollSyncListener2;
import app.settings.NestedScrollSyncCallback2;
import app.point.PageIndentHelper;

public class DesktopShortcutEntranceFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Rows looked up by key in onActivityCreated; each is null if its key is absent from the
     * loaded XML, which is why every later use checks for null. kitPreference and livePreference
     * keep their reference even after their row is removed from the category.
     */
    public CommonCheckBoxPreference fontPreference;
    public CommonCheckBoxPreference kitPreference;
    public CommonCheckBoxPreference wallpaperPreference;
    public CommonCheckBoxPreference livePreference;

    /**
     * Left empty: rows are added later in onActivityCreated with addPreferencesFromResource, after
     * the list view exists.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String s) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThemeLog.v("DesktopShortcutEntranceFragment", "DesktopShortcutEntranceFragment init ");

        // Scroll and title-bar wiring runs only when the list is a VRecyclerView hosted by
        // ThemeSettings; otherwise the rows below still load, just without these effects.
        if (getListView() instanceof VRecyclerView) {
            VRecyclerView listView = (VRecyclerView) this.getListView();
            // Drops the list's first item decoration; RecyclerView's removeItemDecorationAt throws
            // IndexOutOfBoundsException if the list has none, so this relies on one being present.
            listView.removeItemDecorationAt(0);
            Activity activity = getActivity();
            if (activity instanceof ThemeSettings) {
                ThemeSettings themeSettings = (ThemeSettings) activity;
                VTitleBarView titleBarView = themeSettings.titleBarView;
                // Same object as listView; both references are handed to the listeners below.
                VRecyclerView recyclerView = (VRecyclerView) getListView();
                NestedScrollLayout nestedScrollLayout = themeSettings.nestedScrollLayout;

                VToolbar vToolbar = titleBarView.getVToolbar();
                vToolbar.addTitleCallBack(new ShortcutBlurPaddingListener(recyclerView),true);

                // On ROM 15 the toolbar takes the settings background color, otherwise the
                // black-style padtablet toolbar color; the one resolved color goes to both the
                // custom toolbar background and its plain background.
                int colorId = OsVersionUtils.isSystemRom15Version() ? com.evmerel.theme.R.color.theme_settings_bg_color : com.evmerel.theme.R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5;
                int color = ThemeApp.getInstance().getColor(colorId);
                vToolbar.setCustomVToolBarBackground(new ColorDrawable(color));
                vToolbar.setBackgroundColor(color);

                // One TitleBarAlphaListener2 is shared by the RecyclerView scroll listener and the
                // nested-scroll callback, so both scroll sources drive the same title-bar state.
                TitleBarAlphaListener2 titleBarAlphaListener2 = new TitleBarAlphaListener2(titleBarView);
                RecyclerScrollSyncListener2 recyclerScrollSyncListener2 = new RecyclerScrollSyncListener2(recyclerView,titleBarView,titleBarAlphaListener2);
                recyclerView.addOnScrollListener(recyclerScrollSyncListener2);

                // A new blur cache per page, passed only to the nested-scroll callback.
                RecyclerViewScrollBlur mCacheCore = new RecyclerViewScrollBlur();
                NestedScrollSyncCallback2 nestedScrollSyncCallback2 = new NestedScrollSyncCallback2(listView,vToolbar,nestedScrollLayout,mCacheCore,titleBarAlphaListener2,recyclerView,titleBarView);
                nestedScrollLayout.setNestedListener(nestedScrollSyncCallback2);
                // With blur enabled, rows are drawn into the list's padding instead of being
                // clipped at it.
                if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                    recyclerView.setClipToPadding(false);
                }
                // Sets the page's side indent; onConfigurationChanged repeats this on ROM 15.
                PageIndentHelper.setPageIndent(getActivity(), listView);
                // The list is set as both the before and after accessibility traversal target of
                // the toolbar.
                vToolbar.setTalkbackTraversalBeforeAfter(recyclerView, recyclerView);
            }
        }
        // Rows are inflated only after the view wiring; every findPreference below depends on this
        // call.
        addPreferencesFromResource(R.xml.preferences_desktop_shortcut);
        if (getActivity() != null) {
            getActivity().getIntent();
        }
        fontPreference = (CommonCheckBoxPreference)findPreference("setting_desktop_shortcut_font");
        if (fontPreference != null) {
            fontPreference.setOnPreferenceChangeListener(this);
        }

        kitPreference = (CommonCheckBoxPreference)findPreference("setting_desktop_shortcut_kit");
        // The widget row stays only when widgets are supported and the device is not a pad;
        // otherwise it is removed from the category and never gets a listener.
        if (CommonUtils2.getInstance().isSupportWidget()&&!CommonUtils2.getInstance().isPad()) {
            if (kitPreference != null) {
                kitPreference.setOnPreferenceChangeListener(this);
            }
        }else{
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("pref_key_desktop_shortcut_settings");
            preferenceCategory.removePreference(kitPreference);
        }

        wallpaperPreference = (CommonCheckBoxPreference)findPreference("setting_desktop_shortcut_wallpaper");
        if (wallpaperPreference != null) {
            wallpaperPreference.setOnPreferenceChangeListener(this);
        }

        livePreference = (CommonCheckBoxPreference)findPreference("setting_desktop_shortcut_live_wallpaper");

        // The live-wallpaper row depends only on the pad check: removed on pads, listened to
        // elsewhere, regardless of widget support.
        if (CommonUtils2.getInstance().isPad()){
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("pref_key_desktop_shortcut_settings");
            preferenceCategory.removePreference(livePreference);
        }else{
            if (livePreference != null) {
                livePreference.setOnPreferenceChangeListener(this);
            }
        }
    }

    /**
     * The indent is recomputed only for a VRecyclerView list on ROM 15; on other versions the
     * indent from onActivityCreated stays as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getListView() instanceof VRecyclerView) {
            if (!OsVersionUtils.isSystemRom15Version()) {
                return;
            }
            VRecyclerView recyclerView = (VRecyclerView) getListView();
            PageIndentHelper.setPageIndent(getActivity(), recyclerView);
        }
    }

    /**
     * All four keys follow the same steps: pin or delete the shortcut, report the click, then set
     * the checkbox and SpUtils2 flag to the new value. Example: turning on the wallpaper row pins
     * id bbk_wallpaper with extra string "9", reports (9, 1), writes shortcuts_wallpaper_res_key
     * as true, checks the row and sets the wallpaper flag. Every path returns true, so the
     * framework stores the new value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        ThemeLog.v("DesktopShortcutEntranceFragment", "key = " + key + " newValue =" + newValue);

        if ("setting_desktop_shortcut_font".equals(key)) {
            if (fontPreference == null) {
                return true;
            }

            // The cast unboxes the Boolean that a checkbox row passes as its new value.
            boolean enable = (boolean) newValue;
            if (enable) {
                // The number 4 is passed both as the shortcut's extra string and as the first
                // report argument; the second report argument is 1 on add and 2 on remove.
                ShortcutsManager.addWallpaperPinnedShortcut(getContext(), "bbk_font", getResources().getString(R.string.tab_font), R.drawable.desktop_shortcut_font, String.valueOf(4));
                DataGatherManager.reportSettingDesktopShortcutPopButtonClick(4, 1);
                // The shortcuts_font_res_key value is written only on add; removal leaves it as it
                // was.
                SharedPrefUtils.putBooleanSPValue("shortcuts_font_res_key",true);
            } else {
                // Removal shows a toast at once; the add path shows none here.
                ShortcutsManager.deleteShortcut(getContext(), "bbk_font");
                ToastUtils.showToast(ThemeApp.getInstance(), getResources().getString(R.string.desktop_shortcut_removed));
                DataGatherManager.reportSettingDesktopShortcutPopButtonClick(4, 2);
            }
            // Checkbox and flag follow the requested value here; onResume later resets both from
            // the pinned shortcuts the system reports.
            fontPreference.setChecked(enable);
            SpUtils2.setDesktopShortcutFontFlag(enable);
        } else if ("setting_desktop_shortcut_kit".equals(key)) {
            if (kitPreference == null) {
                return true;
            }

            boolean enable = (boolean) newValue;
            if (enable) {
                ShortcutsManager.addWallpaperPinnedShortcut(getContext(), "bbk_widget", getResources().getString(R.string.tab_kit), R.drawable.desktop_shortcut_widget, String.valueOf(16));
                DataGatherManager.reportSettingDesktopShortcutPopButtonClick(16, 1);
                SharedPrefUtils.putBooleanSPValue("shortcuts_widget_res_key",true);
            } else {
                ShortcutsManager.deleteShortcut(getContext(), "bbk_widget");
                ToastUtils.showToast(ThemeApp.getInstance(), getResources().getString(R.string.desktop_shortcut_removed));
                DataGatherManager.reportSettingDesktopShortcutPopButtonClick(16, 2);
            }
            kitPreference.setChecked(enable);
            SpUtils2.setDesktopShortcutWidgetFlag(enable);
        } else if ("setting_desktop_shortcut_wallpaper".equals(key)) {
            if (wallpaperPreference == null) {
                return true;
            }

            boolean enable = (boolean) newValue;
            if (enable) {
                ShortcutsManager.addWallpaperPinnedShortcut(getContext(), "bbk_wallpaper", getResources().getString(R.string.wallpaper), R.drawable.desktop_shortcut_wallpaper, String.valueOf(9));
                DataGatherManager.reportSettingDesktopShortcutPopButtonClick(9, 1);
                SharedPrefUtils.putBooleanSPValue("shortcuts_wallpaper_res_key",true);
            } else {
                ShortcutsManager.deleteShortcut(getContext(), "bbk_wallpaper");
                ToastUtils.showToast(ThemeApp.getInstance(), getResources().getString(R.string.desktop_shortcut_removed));
                DataGatherManager.reportSettingDesktopShortcutPopButtonClick(9, 2);
            }
            wallpaperPreference.setChecked(enable);
            SpUtils2.setDesktopShortcutWallpaperFlag(enable);
        }else if ("setting_desktop_shortcut_live_wallpaper".equals(key)) {
            if (livePreference == null) {
                return true;
            }

            boolean enable = (boolean) newValue;
            if (enable) {
                ShortcutsManager.addWallpaperPinnedShortcut(getContext(), "bbk_live_wallpaper", getResources().getString(R.string.live_wallpaper), R.drawable.desktop_shortcut_live_wallpaper, String.valueOf(2));
                DataGatherManager.reportSettingDesktopShortcutPopButtonClick(2, 1);
                SharedPrefUtils.putBooleanSPValue("shortcuts_live_wallpaper_res_key",true);
            } else {
                ShortcutsManager.deleteShortcut(getContext(), "bbk_live_wallpaper");
                ToastUtils.showToast(ThemeApp.getInstance(), getResources().getString(R.string.desktop_shortcut_removed));
                DataGatherManager.reportSettingDesktopShortcutPopButtonClick(2, 2);
            }
            // In this branch the flag is written before setChecked; the two calls do not depend on
            // each other's order.
            SpUtils2.setDesktopShortcutLiveWallpaperFlag(enable);
            livePreference.setChecked(enable);
        }
        return true;
    }

    /**
     * Runs each time the page returns to the foreground: for each of the four shortcut ids,
     * checkHasPinnedShortcut looks it up in the launcher's pinned list and overwrites the matching
     * SpUtils2 flag, then every non-null row is checked from its flag. So if the font shortcut was
     * removed from the home screen, the font row shows unchecked on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        ThemeApp themeApp = ThemeApp.getInstance();
        // getPinnedShortcuts is queried again for each id, four queries in all.
        ShortcutManager shortcutManager = themeApp.getSystemService(ShortcutManager.class);
        SpUtils2.setDesktopShortcutFontFlag(ShortcutsManager.checkHasPinnedShortcut(shortcutManager.getPinnedShortcuts(), "bbk_font"));
        SpUtils2.setDesktopShortcutWidgetFlag(ShortcutsManager.checkHasPinnedShortcut(shortcutManager.getPinnedShortcuts(), "bbk_widget"));
        SpUtils2.setDesktopShortcutWallpaperFlag(ShortcutsManager.checkHasPinnedShortcut(shortcutManager.getPinnedShortcuts(), "bbk_wallpaper"));
        SpUtils2.setDesktopShortcutLiveWallpaperFlag(ShortcutsManager.checkHasPinnedShortcut(shortcutManager.getPinnedShortcuts(), "bbk_live_wallpaper"));
        // Removed rows are still non-null fields, so they are updated even though they are not on
        // screen.
        if (fontPreference != null) {
            fontPreference.setChecked(SpUtils2.isDesktopShortcutFontEnabled());
        }
        if (kitPreference != null) {
            kitPreference.setChecked(SpUtils2.isDesktopShortcutWidgetEnabled());
        }
        if (wallpaperPreference != null) {
            wallpaperPreference.setChecked(SpUtils2.isDesktopShortcutWallpaperEnabled());
        }
        if (livePreference != null) {
            livePreference.setChecked(SpUtils2.isDesktopShortcutLiveWallpaperEnabled());
        }
    }

}
