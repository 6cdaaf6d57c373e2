/*
 * Handles the merged setting theme list for a ThemeListLoadTask. It publishes the list to
 * settingListLiveData when jumpCompareData is set, or when the list differs from the disk cache or
 * from the current value. It always saves the list to disk on a ThreadManager thread. Each
 * callback clears the view model's loadingSetting flag.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.entrance.SaveDataToCacheRunnable;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LayoutCacheUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

public final class SettingThemeListObserver implements Observer<List<ThemeItem>> {
    public final ThemeListLoadTask loadTask;

    public SettingThemeListObserver(ThemeListLoadTask themeListLoadTask) {
        this.loadTask = themeListLoadTask;
    }

    @Override
    public void onNext(List<ThemeItem> list) {
        ThemeListViewModel themeListViewModel = this.loadTask.viewModel;
        // loadingSetting is reset on onNext, onError and onComplete alike.
        themeListViewModel.loadingSetting = false;
        // jumpCompareData forces publishing. Otherwise the list is posted if it differs from
        // either the disk cache or the LiveData value.
        if (themeListViewModel.jumpCompareData || !ThemeUtils.compareData(LayoutCacheUtils.loadDataFromCacheInner(true, 1), list) || !ThemeUtils.compareData((List) themeListViewModel.settingListLiveData.getValue(), list)) {
            if (themeListViewModel.settingListLiveData.getValue() != null) {
                ((List) themeListViewModel.settingListLiveData.getValue()).clear();
            }
            themeListViewModel.settingListLiveData.postValue(list);
        }
        // Saving happens even when nothing was posted, and it runs off the main thread, where this
        // observer is called.
        ThreadManager.getInstance().postRunnable(new SaveDataToCacheRunnable(list, 7));
        if (!CommonUtils2.getInstance().isListEmpty(list)) {
            ThemeLog.d("ThemeListViewModel", "getSettingThemeList======onNext======size:" + list.size());
        }
    }

    @Override
    public void onError(Throwable e) {
        ThemeLog.d("ThemeListViewModel", "getSettingThemeList======onError======" + e.getMessage());
        this.loadTask.viewModel.loadingSetting = false;
    }

    @Override
    public void onComplete() {
        ThemeLog.d("ThemeListViewModel", "getSettingThemeList======onComplete======");
        this.loadTask.viewModel.loadingSetting = false;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Registering here lets the view model's disposables cancel the load.
        this.loadTask.viewModel.disposables.add(disposable);
    }
}
