package editTheme;

import com.evmerel.theme.common.ThemeItem;

import java.util.List;

/**
 * Receives the local edit themes loaded by EditThemeLocalDataSource, or why the load failed.
 */
public interface EditThemeLoadCallback {
    void onLoadDataFail(String error);

    void onLoadDataSuccess(List<ThemeItem> list);
}
