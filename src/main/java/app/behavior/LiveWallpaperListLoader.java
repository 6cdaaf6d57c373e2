/*
 * Starts the setting live wallpaper list load. connect() asks the view model to refresh, and
 * load() zips the local and recommended list observables into one list. That list is computed on
 * the IO scheduler and delivered on the main scheduler to a SettingWallpaperObserver.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;

import java.util.List;

import io.reactivex.Observable;
import app.schedulers.SchedulerConstants;

public final class LiveWallpaperListLoader implements BehaviorListLoader {
    public final boolean forceRefresh;
    public final LiveWallpaperListViewModel viewModel;

    public LiveWallpaperListLoader(LiveWallpaperListViewModel liveWallpaperListViewModel, boolean forceRefresh) {
        this.viewModel = liveWallpaperListViewModel;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void connect() {
        this.viewModel.refreshSettingList(this.forceRefresh);
    }

    @Override
    public void load() {
        synchronized (this.viewModel.settingListLiveData) {
            // Under the lock on settingListLiveData, a load starts only when no value is held yet
            // or forceRefresh is set. zip emits only after both sources have each emitted.
            if (this.viewModel.settingListLiveData.getValue() == null || this.forceRefresh) {
                Observable<List<ThemeItem>> localObservable = LiveWallpaperListViewModel.getLocalListObservable(this.viewModel, this.forceRefresh);
                Observable<List<ThemeItem>> recommendObservable = LiveWallpaperListViewModel.getRecommendListObservable(this.viewModel, this.forceRefresh);
                LiveWallpaperListViewModel liveWallpaperListViewModel = this.viewModel;
                Observable.zip(localObservable, recommendObservable, new WallpaperListMerger(liveWallpaperListViewModel, 0)).subscribeOn(SchedulerConstants.IO).observeOn(SchedulerConstants.MAIN).subscribe(new SettingWallpaperObserver(this));
            }
        }
    }
}
