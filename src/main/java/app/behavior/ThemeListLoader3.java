package app.behavior;

import java.util.ArrayList;

import app.themeeditor.ThemeCallbackDispatcher;
import rx.ReactiveList;
import schedulers.SchedulerConstants;

public final class ThemeListLoader3 implements GalleBexViewModel {

    public final GalleBexViewModel2 editViewModel;
    public final boolean forceRefresh;

    public ThemeListLoader3(GalleBexViewModel2 viewModel, boolean forceRefresh) {
        this.editViewModel = viewModel;
        this.forceRefresh = forceRefresh;
    }

    public void connect() {
        editViewModel.loadGalleBex(forceRefresh);
    }

    /**
     * Skips reloading when listLiveData.d() already holds data, unless the loader was built with
     * forceRefresh.
     */
    public void load() {
        synchronized (editViewModel.listLiveData) {
            if (editViewModel.listLiveData.d() != null && !forceRefresh) {
                return;
            }
            ReactiveList task = GalleBexViewModel2.localDownloadListObservable(editViewModel, forceRefresh);
            ReactiveList task1 = GalleBexViewModel2.localOfficialThemeListObservable(editViewModel, forceRefresh);
            ReactiveList task2;
            // This is the same monitor the outer block already holds. Java locks are reentrant, so
            // this does not block.
            synchronized (editViewModel.listLiveData) {
                if (editViewModel.listLiveData.d() != null && !forceRefresh) {
                    task2 = ReactiveList.just((ArrayList) editViewModel.listLiveData.d());
                } else {
                    task2 = editViewModel.repository.getOnlineEditThemeMap();
                }
            }
            ReactiveList task3 = editViewModel.loadLocalGalleBex(8, true);

            ReactiveList zip = ReactiveList.zip(task, task1, task2, task3, new ThemeCallbackDispatcher(2, editViewModel));

            // Work runs on SUBSCRIBE_SCHEDULER and results arrive on OBSERVE_SCHEDULER.
            // EditThemeSettingObserver then decides whether the online list replaces the cache.
            zip.subscribeOn(SchedulerConstants.SUBSCRIBE_SCHEDULER).observeOn(SchedulerConstants.OBSERVE_SCHEDULER)
                    .subscribe(new EditThemeSettingObserver(this));
        }
    }

}
