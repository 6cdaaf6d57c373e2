/*
 * Loads the theme list for a ThemeListViewModel. connect() asks the view model to request the
 * list, and load() zips the local download, official and recommended theme observables through a
 * ThemeListSorter in mode 0. The work runs on the IO scheduler, and the sorted list is delivered
 * on the main scheduler to a ThemeListObserver.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;

import java.util.List;

import io.reactivex.Observable;
import app.schedulers.SchedulerConstants;

public final class ThemeListLoader implements app.behavior.ThemeListLoader2 {
    public final boolean forceRefresh;
    public final app.behavior.ThemeListViewModel viewModel;

    public ThemeListLoader(app.behavior.ThemeListViewModel themeListViewModel, boolean forceRefresh) {
        this.viewModel = themeListViewModel;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void connect() {
        this.viewModel.requestList(this.forceRefresh);
    }

    @Override
    public void load() {
        // The check and the subscription happen under one lock. Without forceRefresh, no load
        // starts once listLiveData.getValue() is non-null.
        synchronized (this.viewModel.listLiveData) {
            if (this.viewModel.listLiveData.getValue() == null || this.forceRefresh) {
                Observable<List<ThemeItem>> localDownloadList = app.behavior.ThemeListViewModel.localDownloadList(this.viewModel, this.forceRefresh);
                Observable<List<ThemeItem>> officialThemeList = app.behavior.ThemeListViewModel.officialThemeList(this.viewModel, this.forceRefresh);
                Observable<List<ThemeItem>> recommendThemeList = app.behavior.ThemeListViewModel.recommendThemeList(this.viewModel, this.forceRefresh);
                app.behavior.ThemeListViewModel themeListViewModel = this.viewModel;
                // zip waits until each of the three sources has emitted and pairs their values by
                // position. The sorter removes items from the local and official lists it
                // receives.
                Observable.zip(localDownloadList, officialThemeList, recommendThemeList, new ThemeListSorter(themeListViewModel, 0)).subscribeOn(SchedulerConstants.IO).observeOn(SchedulerConstants.MAIN).subscribe(new ThemeListObserver(this));
            }
        }
    }
}
