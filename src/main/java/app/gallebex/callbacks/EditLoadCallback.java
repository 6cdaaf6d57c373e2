package app.gallebex.callbacks;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.presenter.CropActionRunnable;
import com.evmerel.theme.list.EditThemeManagerActivity;

import editTheme.EditThemeLoadCallback;

import wallpaper2.MiscHelpers;

import java.util.List;

/**
 * Receives the result of loading the local edit themes for EditThemeManagerActivity and hands it
 * to the UI thread. reload is passed through unchanged.
 */
public final class EditLoadCallback implements EditThemeLoadCallback {
    public final EditThemeManagerActivity activity;
    public final boolean reload;

    public EditLoadCallback(EditThemeManagerActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override // editTheme.EditThemeLoadCallback
    public void onLoadDataFail(String error) {
        EditThemeManagerActivity activity = this.activity;
        // A failure posts action 4 with no list on the app handler, which shows the empty view. A
        // success runs action 4 with the list on the UI thread.
        ThemeApp.getInstance().getHandler().post(new CropActionRunnable(activity, null, this.reload, 4));
        MiscHelpers.logError("getLocalGalleBex fail: ", error, activity.getLogTag());
    }

    @Override // editTheme.EditThemeLoadCallback
    public void onLoadDataSuccess(List<ThemeItem> list) {
        boolean reload = this.reload;
        EditThemeManagerActivity activity = this.activity;
        activity.runOnUiThread(new CropActionRunnable(reload, activity, list, 4));
    }
}
