/*
 * Performs data operations for locally edited themes, each through services resolved by
 * RouteNavigator. Loading asks the settings entrance service and adapts its result with
 * GalleBexCallback. Deleting posts a DispatchRunnable to the shared thread manager. Drag
 * reordering calls the edit-theme manager service on the caller's thread.
 */
package app.editTheme;

import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

import comment.DispatchRunnable;

import wallpaper2.MiscHelpers;

import app.service.RouteNavigator;

import app.gallebex.callbacks.EditLoadCallback;
import editTheme.EditThemeLoadCallback;

/**
 * 本地编辑主题数据源（仅负责数据操作）
 */
public final class EditThemeLocalDataSource{

    private static final String TAG = "EditThemeLocalDataSource";

    public final LocalEditThemeManagerService localEditThemeService;
    public EditThemeLocalDataSource() {
        // Resolved once at construction and may be null, which dragEditTheme checks before use.
        this.localEditThemeService = RouteNavigator.getService(LocalEditThemeManagerService.class);
    }

    public void getLocalGalleBex(EditThemeLoadCallback callback) {
        SettingEntranceService settingEntranceService = RouteNavigator.getService(SettingEntranceService.class);
        // Both this failure path and GalleBexCallback cast the callback to EditLoadCallback, so
        // the callback passed in must implement it.
        if (settingEntranceService != null) {
            settingEntranceService.getLocalGalleBex(false, 1, new GalleBexCallback(callback));
        } else {
            ((EditLoadCallback) callback).onLoadDataFail("LocalEditThemeManager is null");
        }
    }

    /**
     * 删除选中的编辑主题
     */
    public void deleteEditTheme(ThemeItem mSelectEditTheme) {
        if (mSelectEditTheme == null) {
            // A null selection is silently ignored.
            return;
        }
        ThemeLog.i(TAG, "deleteEditTheme invoked, resId" + mSelectEditTheme.getResId());
        // The deletion runs on a worker thread, so this method returns before the theme is
        // actually removed.
        ThreadManager.getInstance().postRunnable(new DispatchRunnable(26, this,  mSelectEditTheme));
    }

    /**
     * 拖动排序编辑主题
     */
    public void dragEditTheme(String resId, String fromResId, String toResId) {
        // Returns early whenever MiscHelpers.logAndCheckEmpty returns true for resId.
        if (MiscHelpers.logAndCheckEmpty("dragEditTheme invoked resId:", resId, TAG, resId)) {
            return;
        }

        if (localEditThemeService != null) {
            boolean result = localEditThemeService.dragEditThemeItem(resId, fromResId, toResId);
            // The outcome is only logged; callers get no result back.
            ThemeLog.i(TAG, "dragEditTheme result: " + (result ? "success" : "fail"));
        }
    }

}
