/*
 * Receives results of the static wallpaper list load, publishes them to listLiveData, keeps them
 * as listPageCache and saves them to the disk cache in the background. Every callback except
 * onSubscribe clears the view model's dirty flag, which LoadCacheRunnable sets before starting
 * this load.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.entrance.SaveDataToCacheRunnable;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import wallpaper2.WallpaperHelper;

import java.util.List;

public final class StaticWallpaperListObserver implements Observer<List<ThemeItem>> {
    public final StaticWallpaperListViewModel viewModel;

    @Override
    public void onNext(List<ThemeItem> list) {
        WallpaperHelper.refreshFoldItemsUseFlag(list);
        this.viewModel.dirty = false;
        StaticWallpaperListViewModel staticWallpaperListViewModel = this.viewModel;
        // Posting is skipped only when the new list equals both the disk cache and the current
        // LiveData value, as judged by ThemeUtils.compareData.
        if (!ThemeUtils.compareData(LayoutCacheUtils.loadDataFromCacheInner(false, 9), list) || !ThemeUtils.compareData((List) staticWallpaperListViewModel.listLiveData.getValue(), list)) {
            staticWallpaperListViewModel.listLiveData.postValue(list);
        }
        staticWallpaperListViewModel.listPageCache = list;
        // The cache write runs on a ThreadManager thread so onNext does not wait for it.
        ThreadManager.getInstance().postRunnable(new SaveDataToCacheRunnable(list, 5));
        if (!CommonUtils2.getInstance().isListEmpty(list)) {
            ThemeLog.d("StaticWallpaperListViewModel", "mStaticWallpaperList======onNext======" + list.size() + "infos: " + list);
        }
    }

    public StaticWallpaperListObserver(StaticWallpaperListViewModel staticWallpaperListViewModel) {
        this.viewModel = staticWallpaperListViewModel;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        StaticWallpaperListViewModel staticWallpaperListViewModel = this.viewModel;
        // The container is created here when missing, so the subscription is recorded either way.
        if (staticWallpaperListViewModel.disposables == null) {
            staticWallpaperListViewModel.disposables = new CompositeDisposable();
        }
        staticWallpaperListViewModel.disposables.add(disposable);
    }

    @Override
    public void onError(Throwable th) {
        ThemeLog.d("StaticWallpaperListViewModel", "mStaticWallpaperList======onError======" + th.getMessage());
        this.viewModel.dirty = false;
    }

    @Override
    public void onComplete() {
        ThemeLog.d("StaticWallpaperListViewModel", "mStaticWallpaperList======onComplete======");
        this.viewModel.dirty = false;
    }
}
