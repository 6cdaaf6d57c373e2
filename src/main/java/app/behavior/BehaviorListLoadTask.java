/*
 * Loads the live wallpaper list for a LiveWallpaperListViewModel. connect asks the view model to
 * refresh the list. load fetches the local and recommended lists in the background, merges them,
 * and hands the result to a LiveWallpaperListObserver on the main thread.
 */
package app.behavior;

import io.reactivex.Observable;
import app.schedulers.SchedulerConstants;

public final class BehaviorListLoadTask implements BehaviorListLoader {
    public final LiveWallpaperListViewModel viewModel;
    public final boolean forceReload;

    public BehaviorListLoadTask(LiveWallpaperListViewModel viewModel, boolean forceReload) {
        this.viewModel = viewModel;
        this.forceReload = forceReload;
    }

    @Override
    public void connect() {
        this.viewModel.refreshList(this.forceReload);
    }

    @Override
    public void load() {
        // The check and the subscribe happen under the LiveData's lock, so a load that is not
        // forced does nothing once the list has a value.
        synchronized (this.viewModel.listLiveData) {
            if (this.viewModel.listLiveData.getValue() == null || this.forceReload) {
                Observable localList = LiveWallpaperListViewModel.getLocalListObservable(this.viewModel, this.forceReload);
                Observable recommendList = LiveWallpaperListViewModel.getRecommendListObservable(this.viewModel, this.forceReload);
                // zip waits for both lists and then calls WallpaperListMerger once per pair of
                // emissions.
                Observable.zip(localList, recommendList, new WallpaperListMerger(this.viewModel, 1)).subscribeOn(SchedulerConstants.BACKGROUND).observeOn(SchedulerConstants.MAIN).subscribe(new LiveWallpaperListObserver(this));
            }
        }
    }
}
