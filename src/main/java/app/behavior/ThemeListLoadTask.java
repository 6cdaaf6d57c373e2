/*
 * Loads the setting theme list for a ThemeListViewModel. connect asks the view model to request
 * the setting list. load zips the local downloaded, official and recommended theme Observables,
 * sorts them with ThemeListSorter and delivers the result to SettingThemeListObserver on the main
 * thread.
 */
package app.behavior;

import io.reactivex.Observable;
import app.schedulers.SchedulerConstants;

public final class ThemeListLoadTask implements ThemeListLoader2 {
    public final ThemeListViewModel viewModel;
    public final boolean forceReload;

    public ThemeListLoadTask(ThemeListViewModel themeListViewModel, boolean forceReload) {
        this.viewModel = themeListViewModel;
        this.forceReload = forceReload;
    }

    @Override
    public void connect() {
        this.viewModel.requestSettingList(this.forceReload);
    }

    @Override
    public void load() {
        // The check and the subscribe run under the LiveData's lock. An unforced load is skipped
        // once a list exists.
        synchronized (this.viewModel.settingListLiveData) {
            if (this.viewModel.settingListLiveData.getValue() == null || this.forceReload) {
                Observable localList = ThemeListViewModel.localDownloadList(this.viewModel, this.forceReload);
                Observable officialList = ThemeListViewModel.officialThemeList(this.viewModel, this.forceReload);
                Observable recommendList = ThemeListViewModel.recommendThemeList(this.viewModel, this.forceReload);
                // zip needs one emission from each of the three sources before ThemeListSorter
                // runs.
                Observable.zip(localList, officialList, recommendList, new ThemeListSorter(this.viewModel, 1)).subscribeOn(SchedulerConstants.BACKGROUND).observeOn(SchedulerConstants.MAIN).subscribe(new SettingThemeListObserver(this));
            }
        }
    }
}
