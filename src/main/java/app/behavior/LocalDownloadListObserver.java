/*
 * Observer for the local downloaded theme list. On each emission it clears the previous
 * settingListLiveData list, removes built-in resources from the new list in place and sets it as
 * the value. Errors are only logged, and the subscription is added to the view model's
 * disposables.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.Iterator;
import java.util.List;

public final class LocalDownloadListObserver implements Observer<List<ThemeItem>> {
    public final ThemeListViewModel viewModel;

    public LocalDownloadListObserver(ThemeListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onNext(List<ThemeItem> list) {
        ThemeListViewModel themeListViewModel = this.viewModel;
        // The old list is emptied in place before the new one replaces it.
        if (themeListViewModel.settingListLiveData.getValue() != null) {
            ((List) themeListViewModel.settingListLiveData.getValue()).clear();
        }
        // Built-in resources are not shown in the downloaded list
        Iterator<ThemeItem> iterator = list.iterator();
        // Removal goes through the iterator, which changes the emitted list itself.
        while (iterator.hasNext()) {
            if (iterator.next().getIsInnerRes()) {
                iterator.remove();
            }
        }
        // setValue requires the main thread.
        themeListViewModel.settingListLiveData.setValue(list);
        ThemeLog.d("ThemeListViewModel", "getLocalDownLoadList======onNext======" + list.size());
    }

    @Override
    public void onError(Throwable e) {
        // On error the LiveData keeps its current list.
        ThemeLog.d("ThemeListViewModel", "getLocalDownLoadList======onError======" + e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.viewModel.disposables.add(disposable);
    }
}
