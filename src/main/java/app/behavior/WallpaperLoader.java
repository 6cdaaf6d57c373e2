/*
 * Captures a view model, a force-refresh flag and a query, and builds the edit-wallpaper load from
 * them. load gathers five sources, reusing cached LiveData values unless refresh is forced, zips
 * them through ThemeCallbackDispatcher kind 3 and delivers the result to EditWallpaperListObserver
 * on the default scheduler. connect instead passes the same flag and query to the view model's
 * loadWallpaperList.
 */
package app.behavior;

import app.builder.ResListVO;
import app.themeeditor.ThemeCallbackDispatcher;
import io.reactivex.Observable;
import app.schedulers.SchedulerConstants;

import java.util.List;

public final class WallpaperLoader {
    public final EditWallpaperListViewModel viewModel;
    public final boolean forceRefresh;
    public final ResListVO queryVo;

    public WallpaperLoader(EditWallpaperListViewModel editWallpaperListViewModel, boolean z, ResListVO resListVO) {
        this.viewModel = editWallpaperListViewModel;
        this.forceRefresh = z;
        this.queryVo = resListVO;
    }

    public void connect() {
        this.viewModel.loadWallpaperList(this.forceRefresh, this.queryVo);
    }

    public void load() {
        // Nothing is loaded when settingListLiveData already has a value and refresh is not
        // forced; the lock covers only building and subscribing, because the value is posted later
        // by the observer.
        synchronized (this.viewModel.settingListLiveData) {
            if (this.viewModel.settingListLiveData.getValue() == null || this.forceRefresh) {
                Observable innerList;
                // Both of the first two sources reuse behaviorListLiveData's value when it is
                // present and refresh is not forced; otherwise each comes from the listener.
                synchronized (this.viewModel.behaviorListLiveData) {
                    if (this.viewModel.behaviorListLiveData.getValue() != null && !this.forceRefresh) {
                        innerList = Observable.just((List) this.viewModel.behaviorListLiveData.getValue());
                    } else {
                        innerList = this.viewModel.listener.getBehaviorInnerList();
                    }
                }
                Observable downloadedSet;
                synchronized (this.viewModel.behaviorListLiveData) {
                    if (this.viewModel.behaviorListLiveData.getValue() != null && !this.forceRefresh) {
                        downloadedSet = Observable.just((List) this.viewModel.behaviorListLiveData.getValue());
                    } else {
                        downloadedSet = this.viewModel.listener.getBehaviorDownloadedList();
                    }
                }
                Observable localList;
                synchronized (this.viewModel.localListLiveData) {
                    if (this.viewModel.localListLiveData.getValue() != null && !this.forceRefresh) {
                        localList = Observable.just((List) this.viewModel.localListLiveData.getValue());
                    } else {
                        localList = this.viewModel.dataSource.getLocalWallpaperList();
                    }
                }
                Observable loadLiveWallpaperList = EditWallpaperListViewModel.loadLiveWallpaperList(this.viewModel, this.forceRefresh);
                Observable loadEditLiveWallpaperList = EditWallpaperListViewModel.loadEditLiveWallpaperList(this.viewModel, this.forceRefresh);
                EditWallpaperListViewModel editWallpaperListViewModel = this.viewModel;
                // zip emits only after every source has emitted, pairing emissions in order, so a
                // source that never emits yields no result; subscribeOn moves the loading onto
                // LOAD_SCHEDULER.
                Observable.zip(innerList, downloadedSet, localList, loadLiveWallpaperList, loadEditLiveWallpaperList, new ThemeCallbackDispatcher(3, editWallpaperListViewModel)).subscribeOn(SchedulerConstants.LOAD_SCHEDULER).observeOn(SchedulerConstants.DEFAULT_SCHEDULER).subscribe(new EditWallpaperListObserver(this));
            }
        }
    }
}
