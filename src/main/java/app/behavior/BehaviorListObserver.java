/*
 * Receives the merged behavior wallpaper list on the main thread. It marks each item as in use or
 * not, then publishes the list to the view model's listLiveData when it differs from the disk
 * cache or from the current value. It also keeps the list in cachedList and saves it to disk on a
 * ThreadManager thread. Each callback clears the view model's loading flag.
 */
package app.behavior;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.entrance.SaveDataToCacheRunnable;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LayoutCacheUtils;

import wallpaper2.WallpaperHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

public final class BehaviorListObserver implements Observer<List<ThemeItem>> {
    public final BehaviorWallpaperListViewModel viewModel;

    public BehaviorListObserver(BehaviorWallpaperListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Disposables go into the view model's CompositeDisposable, so its clear() cancels a load
        // that is still running.
        this.viewModel.disposables.add(disposable);
    }

    @Override
    public void onNext(List<ThemeItem> list) {
        BehaviorWallpaperListViewModel viewModel = this.viewModel;
        // loading goes false on the first emission. onError and onComplete also reset it, so the
        // flag never stays set after the stream ends.
        viewModel.loading = false;
        // When the lock screen can run its own live wallpaper, an item counts as in use if it
        // equals either of the two items WallpaperHelper returns. Matched items are also written
        // back with updateItemUsage.
        if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
            ThemeItem wallpaperItem = WallpaperHelper.getInUseWallpaperItem(2);
            ThemeItem lockScreenItem = WallpaperHelper.getInUseWallpaperItem(1);
            for (ThemeItem item : list) {
                boolean equalsWallpaper = item.equals(wallpaperItem);
                boolean equalsLockScreen = item.equals(lockScreenItem);
                if (equalsWallpaper || equalsLockScreen) {
                    item.setUsage(true);
                    WallpaperHelper.updateItemUsage(item);
                } else {
                    item.setUsage(false);
                }
            }
        } else {
            // Otherwise a single current wallpaper item decides usage, and every other item is set
            // to false.
            ThemeItem inUseWallpaper = WallpaperHelper.getCurrentWallpaperItem(ThemeApp.getInstance(), null, false);
            for (ThemeItem item : list) {
                item.setUsage(item.equals(inUseWallpaper));
            }
        }
        // The list is published when it differs from either the disk cache or the LiveData value.
        // It is skipped only when it matches both.
        if (!ThemeUtils.compareData(LayoutCacheUtils.loadDataFromCacheInner(false, 13), list)
                || !ThemeUtils.compareData((List) viewModel.listLiveData.getValue(), list)) {
            // The previous list is cleared in place before the new one is posted. postValue
            // delivers the new list later, on the main thread.
            if (viewModel.listLiveData.getValue() != null) {
                ((List) viewModel.listLiveData.getValue()).clear();
            }
            viewModel.listLiveData.postValue(list);
        }
        // cachedList is updated on every emission, even when nothing was posted, so
        // updateListPageCache works on the latest list.
        viewModel.cachedList = list;
        // Saving runs on a ThreadManager thread, because this observer runs on the main thread.
        ThreadManager.getInstance().postRunnable(new SaveDataToCacheRunnable(list, 1));
        if (!CommonUtils2.getInstance().isListEmpty(list)) {
            ThemeLog.d("BehaviorWallpaperListViewModel", "initBehaviorWallpaperList======onNext======" + list.size());
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failure only ends the loading state. The list shown stays as it was.
        this.viewModel.loading = false;
    }

    @Override
    public void onComplete() {
        this.viewModel.loading = false;
    }
}
