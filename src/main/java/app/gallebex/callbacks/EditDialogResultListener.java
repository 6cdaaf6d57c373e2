/*
 * Runs the follow-up to a confirmed dialog on the settings fragment's edit list. Every branch
 * works through the fragment passed in, using its context or activity for navigation and its
 * logger and editor entry points in the default branch. Case 1 reads the launch intent to choose a
 * gallery type. The default branch asks a routed service for a stored editor item and falls back
 * to a fresh editor when none is found.
 */
package app.gallebex.callbacks;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.list.SettingsGalleBexFragment;
import com.evmerel.theme.themeEditer.utils.FileCacheManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;

import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import app.service.RouteNavigator;

/**
 * Handles a dialog result for the edit-theme list. action picks an install (0), a gallery (1), or
 * the ZalviDor editor (any other value). The dialog result itself is never read.
 */
public final class EditDialogResultListener implements DialogResultCallback {
    public final int action;
    public final SettingsGalleBexFragment fragment;

    public EditDialogResultListener(SettingsGalleBexFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // com.evmerel.theme.utils.DialogResultCallback
    public final void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        int i = this.action;
        SettingsGalleBexFragment settingsGalleBexFragment = this.fragment;
        switch (i) {
            case 0:
                int installFlag = SettingsGalleBexFragment.defaultValue;
                // Installs the bundled style app from its system path, then closes every activity
                // in the app.
                PackageInstallUtils.quickInstall(settingsGalleBexFragment.getContext(), "system/custom/app/StyleApp/StyleApp.apk", false);
                ThemeApp.getInstance().clearAllActivity();
                return;
            case 1:
                int galleryFlag = SettingsGalleBexFragment.defaultValue;
                Bundle bundle = new Bundle();
                // The gallery receives isNeedShow 0 in its bundle.
                bundle.putInt("isNeedShow", 0);
                Activity activity = settingsGalleBexFragment.getActivity();
                // A missing extra counts as 1, while a missing activity or intent leaves from
                // null, which selects 21; for example from 8 gives 22 and from 1 gives 21.
                Integer from = activity != null && activity.getIntent() != null ? Integer.valueOf(activity.getIntent().getIntExtra("edit_list_from", 1)) : null;
                // Sources 2 and 8 open with type 22, all others with 21
                WallpaperHelper.gotoGallery(settingsGalleBexFragment.getActivity(), false, false, (from == null || from.intValue() != 2) && (from == null || from.intValue() != 8) ? 21 : 22, false, bundle, 1);
                return;
            default:
                int historyFlag = SettingsGalleBexFragment.defaultValue;
                // The service may be absent, and then no stored item is looked up.
                LocalEditThemeManagerService localEditThemeManagerService = (LocalEditThemeManagerService) RouteNavigator.getService(LocalEditThemeManagerService.class);
                // Reopening needs both the file cache helper to report an editor already created
                // and a stored item under resId 3000; missing either, a new editor is opened.
                if (FileCacheManager.fileDirHelper.hadCreatedZalviDorEditer()) {
                    Object resItemByResId = localEditThemeManagerService != null ? localEditThemeManagerService.getResItemByResId("3000") : null;
                    if (resItemByResId != null) {
                        // The stored item is passed to the editor as JSON, together with resId
                        // 3000.
                        String bean2Json = GsonUtil.bean2Json(resItemByResId);
                        MiscHelpers.logDebugConcat("click zalvidor history = ", bean2Json, settingsGalleBexFragment.logTag);
                        ResListUtils.gotoEditerActivity(settingsGalleBexFragment.activity, 2, 105, bean2Json, 1, "3000", 0);
                        return;
                    }
                    ThemeLog.d(settingsGalleBexFragment.logTag, "click zalvidor history but db no data");
                    settingsGalleBexFragment.gotoNewZalviDorEditer();
                    return;
                }
                settingsGalleBexFragment.gotoNewZalviDorEditer();
                return;
        }
    }
}
