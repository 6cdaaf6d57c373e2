/*
 * A Runnable that reloads one list of a LiveWallpaperListViewModel, chosen by the action code
 * given at construction.
 */
package app.theme.sort;

import com.evmerel.theme.reslist.model.LiveWallpaperListViewModel;

public final class ListRefreshTask implements Runnable {
    public final int action;
    public final LiveWallpaperListViewModel viewModel;

    public ListRefreshTask(LiveWallpaperListViewModel liveWallpaperListViewModel, int i) {
        this.action = i;
        this.viewModel = liveWallpaperListViewModel;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.viewModel.loadSetting(true);
                return;
            // Code 0 calls loadSetting, every other code calls loadLive, both with true.
            default:
                this.viewModel.loadLive(true);
                return;
        }
    }
}
