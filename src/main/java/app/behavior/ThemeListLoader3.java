/*
 * Starts the edit-theme load for a GalleBexViewModel2. It zips four source observables, combines
 * them with ThemeCallbackDispatcher and hands the result to EditThemeSettingObserver, which writes
 * it back into the view model. The forceRefresh flag, fixed at construction, decides whether
 * existing list data is reused.
 */
package app.behavior;

import java.util.ArrayList;

import app.themeeditor.ThemeCallbackDispatcher;
import io.reactivex.Observable;
import app.schedulers.SchedulerConstants;

public final class ThemeListLoader3 implements ThemeListLoader2 {

    public final GalleBexViewModel2 editViewModel;
    public final boolean forceRefresh;

    public ThemeListLoader3(GalleBexViewModel2 viewModel, boolean forceRefresh) {
        this.editViewModel = viewModel;
        this.forceRefresh = forceRefresh;
    }

    public void connect() {
        // Delegates to loadGalleBex with the stored forceRefresh.
        editViewModel.loadGalleBex(forceRefresh);
    }

    /**
     * Skips reloading when listLiveData.getValue() already holds data, unless the loader was built with
     * forceRefresh.
     */
    public void load() {
        synchronized (editViewModel.listLiveData) {
            if (editViewModel.listLiveData.getValue() != null && !forceRefresh) {
                return;
            }
            Observable task = GalleBexViewModel2.localDownloadListObservable(editViewModel, forceRefresh);
            Observable task1 = GalleBexViewModel2.localOfficialThemeListObservable(editViewModel, forceRefresh);
            Observable task2;
            // Java monitors are reentrant, so locking the same LiveData again does not block.
            synchronized (editViewModel.listLiveData) {
                if (editViewModel.listLiveData.getValue() != null && !forceRefresh) {
                    task2 = Observable.just((ArrayList) editViewModel.listLiveData.getValue());
                } else {
                    task2 = editViewModel.repository.getOnlineEditThemeMap();
                }
            }
            Observable task3 = editViewModel.loadLocalGalleBex(8, true);

            // zip waits for one item from each of the four sources before combining them.
            Observable zip = Observable.zip(task, task1, task2, task3, new ThemeCallbackDispatcher(2, editViewModel));

            // The work runs on SUBSCRIBE_SCHEDULER, and the observer's callbacks run on
            // OBSERVE_SCHEDULER.
            zip.subscribeOn(SchedulerConstants.SUBSCRIBE_SCHEDULER).observeOn(SchedulerConstants.OBSERVE_SCHEDULER)
                    .subscribe(new EditThemeSettingObserver(this));
        }
    }

}
