/*
 * Receives the combined live wallpaper list for a BehaviorListLoadTask and updates that task's
 * view model. It publishes the list to listLiveData when it changed, stores it as cacheList and
 * queues a cache save. onError, onNext and onComplete each set settingRefreshPending to false.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.entrance.SaveDataToCacheRunnable;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import io.reactivex.Observer;

public final class LiveWallpaperListObserver implements Observer<List<ThemeItem>> {
    public final BehaviorListLoadTask loader;

    public LiveWallpaperListObserver(BehaviorListLoadTask behaviorListLoadTask) {
        this.loader = behaviorListLoadTask;
    }

    @Override
    public void onError(Throwable e) {
        this.loader.viewModel.settingRefreshPending = false;
        ThemeLog.debug("LiveWallpaperListViewModel", "getLiveWallpaperList======onError======" + e.getMessage());
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Registering the subscription in the view model's disposables lets that collection cancel
        // the load.
        this.loader.viewModel.disposables.add(disposable);
    }

    @Override
    public void onNext(List<ThemeItem> list) {
        BehaviorListLoadTask behaviorListLoadTask = this.loader;
        // Filtering runs first, so the comparisons, the published value and the cache all see the
        // list after this call.
        LiveWallpaperListViewModel.filterThemeList(behaviorListLoadTask.viewModel, list);
        List<ThemeItem> loadDataFromCacheInner = LayoutCacheUtils.loadDataFromCacheInner(false, 2);
        boolean compareData = ThemeUtils.compareData(loadDataFromCacheInner, list);
        if (!compareData || !ThemeUtils.compareData((List<ThemeItem>) behaviorListLoadTask.viewModel.listLiveData.getValue(), list)) {
            // The old list object is emptied in place before the new one is posted; postValue
            // hands the value over later, on the main thread.
            if (behaviorListLoadTask.viewModel.listLiveData.getValue() != null) {
                ((List<ThemeItem>) behaviorListLoadTask.viewModel.listLiveData.getValue()).clear();
            }
            behaviorListLoadTask.viewModel.listLiveData.postValue(list);
        }
        behaviorListLoadTask.viewModel.cacheList = list;
        // The cache save is queued on ThreadManager and happens whether or not the list was
        // published.
        ThreadManager.getInstance().postRunnable(new SaveDataToCacheRunnable(list, 3));
        behaviorListLoadTask.viewModel.settingRefreshPending = false;
        if (!CommonUtils2.getInstance().isListEmpty(list)) {
            ThemeLog.debug("LiveWallpaperListViewModel", "getLiveWallpaperList======onNext======size:" + list.size());
        }
    }

    @Override
    public void onComplete() {
        BehaviorListLoadTask behaviorListLoadTask = this.loader;
        behaviorListLoadTask.viewModel.settingRefreshPending = false;
        ThemeLog.debug("LiveWallpaperListViewModel", "getLiveWallpaperList======onComplete======");
    }
}
