/*
 * Runnable that asks a theme list view model to reload with the argument true: mode 0 calls
 * requestSettingThemeList, and any other mode calls requestThemeList.
 */
package app.theme.sort;

import com.evmerel.theme.reslist.model.ThemeListViewModel;

public final class ThemeListRefreshTask implements Runnable {
    public final int mode;
    public final ThemeListViewModel viewModel;

    public ThemeListRefreshTask(ThemeListViewModel themelistviewmodel, int mode) {
        super();
        this.mode = mode;
        viewModel = themelistviewmodel;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0:
                viewModel.requestSettingThemeList(true);
                break;
            default:
                viewModel.requestThemeList(true);
                break;
        }
    }
}
