/*
 * Takes the sorted theme list for a ThemeListLoader and decides where it goes: to listLiveData
 * while the page is visible, otherwise to the event bus, and in either case to a queued cache
 * save. onError, onNext and onComplete all set the view model's loadingList to false.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.entrance.SaveDataToCacheRunnable;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import app.eventbus.EventBusHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import io.reactivex.Observer;

public final class ThemeListObserver implements Observer<List<ThemeItem>> {
    public final app.behavior.ThemeListLoader loader;

    public ThemeListObserver(app.behavior.ThemeListLoader themeListLoader) {
        this.loader = themeListLoader;
    }

    @Override
    public void onError(Throwable e) {
        ThemeLog.debug("ThemeListViewModel", "getThemeList======onError======" + e.getMessage());
        this.loader.viewModel.loadingList = false;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Adding the subscription to the view model's disposables lets them cancel the load.
        this.loader.viewModel.disposables.add(disposable);
    }

    @Override
    public void onNext(List<ThemeItem> list) {
        StringBuilder builder = new StringBuilder("loadThemeList : isPageVisible == ");
        app.behavior.ThemeListLoader themeListLoader = this.loader;
        // Logs the view model's visible and jumpCompareData flags before they steer the decision
        // below.
        androidx.compose.material.ripple.n_2.B(builder.append(themeListLoader.viewModel.visible).append(" isJumpCompareData == "), themeListLoader.viewModel.jumpCompareData, "ThemeListViewModel");
        // jumpCompareData forces publishing. Otherwise the list is published only if it differs
        // from the inner cache (false, 1) or from listLiveData.getValue().
        if (themeListLoader.viewModel.jumpCompareData || !ThemeUtils.compareData(LayoutCacheUtils.loadDataFromCacheInner(false, 1), list)
                || !ThemeUtils.compareData(themeListLoader.viewModel.listLiveData.getValue(), list)) {
            app.behavior.ThemeListViewModel themeListViewModel = themeListLoader.viewModel;
            // A visible page gets the list through listLiveData, with any old list object cleared
            // first. When the page is not visible, the list is posted on EventBusHelper instead
            // and listLiveData keeps its current value.
            if (themeListViewModel.visible) {
                if (themeListViewModel.listLiveData.getValue() != null) {
                    themeListLoader.viewModel.listLiveData.getValue().clear();
                }
                themeListLoader.viewModel.listLiveData.postValue(list);
            } else {
                EventBusHelper.getInstance().post(list);
            }
        }
        // Caching happens on ThreadManager for every delivered list, even when the compare step
        // decided not to publish.
        ThreadManager.getInstance().postRunnable(new SaveDataToCacheRunnable(list, 6));
        if (!CommonUtils2.getInstance().isListEmpty(list)) {
            ThemeLog.debug("ThemeListViewModel", "getThemeList======onNext======size:" + list.size());
        }
        // loadingList is reset only after publishing and after the cache save is queued.
        themeListLoader.viewModel.loadingList = false;
    }

    @Override
    public void onComplete() {
        ThemeLog.debug("ThemeListViewModel", "getThemeList======onComplete======");
        this.loader.viewModel.loadingList = false;
    }
}
