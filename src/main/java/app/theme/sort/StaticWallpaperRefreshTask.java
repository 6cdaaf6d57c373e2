/*
 * Runnable that asks a static wallpaper view model to reload with the argument true: mode 0 calls
 * requestSettingList, and any other mode calls requestStaticList.
 */
package app.theme.sort;

import com.evmerel.theme.reslist.model.StaticWallpaperListViewModel;

public final class StaticWallpaperRefreshTask implements Runnable {
    public final int mode;
    public final StaticWallpaperListViewModel viewModel;

    public StaticWallpaperRefreshTask(StaticWallpaperListViewModel staticwallpaperlistviewmodel, int mode) {
        this.mode = mode;
        viewModel = staticwallpaperlistviewmodel;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0:
                viewModel.requestSettingList(true);
                break;
            default:
                viewModel.requestStaticList(true);
                break;
        }
    }
}
