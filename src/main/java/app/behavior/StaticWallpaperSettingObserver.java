/*
 * Receives results of the setting-page wallpaper load, publishes them to settingListLiveData,
 * keeps them as settingPageCache and saves them to the disk cache in the background. On pads it
 * first refreshes the current wallpaper info and recomputes each item's use flag. onNext, onError
 * and onComplete clear initialized, which LoadCacheRunnable sets before starting this load.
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

public final class StaticWallpaperSettingObserver implements Observer<List<ThemeItem>> {
    public final StaticWallpaperListViewModel viewModel;

    @Override
    public void onNext(List<ThemeItem> list) {
        WallpaperHelper.refreshFoldItemsUseFlag(list);
        // The current wallpaper info is refreshed before any item's use flag is updated; an empty
        // list skips both steps and is only logged.
        if (CommonUtils2.getInstance().isPad()) {
            if (CommonUtils2.getInstance().isListEmpty(list)) {
                ThemeLog.d("j", "initApplyStatusOfficial isListEmpty return");
            } else {
                WallpaperHelper.refreshCurrentWallpaperInfo();
                for (ThemeItem themeItem : list) {
                    WallpaperHelper.updateItemUseFlag(themeItem);
                }
            }
        }
        this.viewModel.initialized = false;
        StaticWallpaperListViewModel staticWallpaperListViewModel = this.viewModel;
        // Posting is skipped only when the list equals both the setting-page disk cache and the
        // current LiveData value.
        if (!ThemeUtils.compareData(LayoutCacheUtils.loadDataFromCacheInner(true, 9), list) || !ThemeUtils.compareData((List) staticWallpaperListViewModel.settingListLiveData.getValue(), list)) {
            staticWallpaperListViewModel.settingListLiveData.postValue(list);
        }
        staticWallpaperListViewModel.settingPageCache = list;
        // Saved on a ThreadManager thread with kind 4, where the list page observer uses kind 5.
        ThreadManager.getInstance().postRunnable(new SaveDataToCacheRunnable(list, 4));
        if (!CommonUtils2.getInstance().isListEmpty(list)) {
            ThemeLog.i("StaticWallpaperListViewModel", "mSettingStaticWallpaperList======onNext======" + list.size());
        }
    }

    public StaticWallpaperSettingObserver(StaticWallpaperListViewModel staticWallpaperListViewModel) {
        this.viewModel = staticWallpaperListViewModel;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        StaticWallpaperListViewModel staticWallpaperListViewModel = this.viewModel;
        // Creates the container when missing, so the subscription is recorded either way.
        if (staticWallpaperListViewModel.disposables == null) {
            staticWallpaperListViewModel.disposables = new CompositeDisposable();
        }
        staticWallpaperListViewModel.disposables.add(disposable);
    }

    @Override
    public void onError(Throwable th) {
        this.viewModel.initialized = false;
        ThemeLog.i("StaticWallpaperListViewModel", "mSettingStaticWallpaperList======onError======" + th.getMessage());
    }

    @Override
    public void onComplete() {
        this.viewModel.initialized = false;
        ThemeLog.i("StaticWallpaperListViewModel", "mSettingStaticWallpaperList======onComplete======");
    }
}
