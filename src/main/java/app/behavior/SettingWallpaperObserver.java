/*
 * Receives the merged setting live wallpaper list from a LiveWallpaperListLoader and updates its
 * view model. The list may be published to settingListLiveData, is always stored as
 * settingCacheList and is queued for a cache save. onError, onNext and onComplete each set
 * listRefreshPending to false.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.entrance.SaveDataToCacheRunnable;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import io.reactivex.Observer;

public final class SettingWallpaperObserver implements Observer<List<ThemeItem>> {
    public final app.behavior.LiveWallpaperListLoader loader;

    public SettingWallpaperObserver(app.behavior.LiveWallpaperListLoader liveWallpaperListLoader) {
        this.loader = liveWallpaperListLoader;
    }

    @Override
    public void onError(Throwable e) {
        this.loader.viewModel.listRefreshPending = false;
        ThemeLog.debug("LiveWallpaperListViewModel", "getSettingLiveWallpaperList======onError======" + e.getMessage());
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The subscription joins the view model's disposables, so it can be cancelled along with
        // them.
        this.loader.viewModel.disposables.add(disposable);
    }

    @Override
    public void onNext(List<ThemeItem> list) {
        app.behavior.LiveWallpaperListLoader liveWallpaperListLoader = this.loader;
        // Filtering comes before the comparison, so both the cache comparison and the published
        // list use its result.
        LiveWallpaperListViewModel.filterThemeList(liveWallpaperListLoader.viewModel, list);
        List<ThemeItem> loadDataFromCacheInner = LayoutCacheUtils.loadDataFromCacheInner(true, 2);
        boolean compareData = ThemeUtils.compareData(loadDataFromCacheInner, list);
        // Publish only if the list differs from the inner cache (true, 2) or from
        // settingListLiveData.getValue(). An equal list is not handed over again.
        if (!compareData || !ThemeUtils.compareData((List<ThemeItem>) liveWallpaperListLoader.viewModel.settingListLiveData.getValue(), list)) {
            // The held list is cleared in place before the new list is posted. Because postValue
            // delivers later on the main thread, the old object reads as empty in the meantime.
            if (liveWallpaperListLoader.viewModel.settingListLiveData.getValue() != null) {
                ((List<ThemeItem>) liveWallpaperListLoader.viewModel.settingListLiveData.getValue()).clear();
            }
            liveWallpaperListLoader.viewModel.settingListLiveData.postValue(list);
        }
        liveWallpaperListLoader.viewModel.settingCacheList = list;
        // The save is posted to ThreadManager for every delivered list, changed or not, and
        // settingCacheList is updated either way.
        ThreadManager.getInstance().postRunnable(new SaveDataToCacheRunnable(list, 2));
        liveWallpaperListLoader.viewModel.listRefreshPending = false;
        if (!CommonUtils2.getInstance().isListEmpty(list)) {
            ThemeLog.debug("LiveWallpaperListViewModel", "getSettingLiveWallpaperList======onNext======size：" + list.size());
        }
    }

    @Override
    public void onComplete() {
        app.behavior.LiveWallpaperListLoader liveWallpaperListLoader = this.loader;
        liveWallpaperListLoader.viewModel.listRefreshPending = false;
        ThemeLog.debug("LiveWallpaperListViewModel", "getSettingLiveWallpaperList======onComplete======");
    }
}
