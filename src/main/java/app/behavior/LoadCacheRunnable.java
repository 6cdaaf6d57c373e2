/*
 * Shows cached wallpaper pages and then starts one real load for them. Kind 0 serves the setting
 * page from settingPageCache and, if initialized is false, sets it and calls
 * loadSettingWallpaperList; any other kind serves the list page from listPageCache and uses dirty
 * the same way before loadStaticWallpaperList. The observers of those loads clear the flag again
 * in onNext, onError and onComplete, so a flag that is still set means a load is in flight.
 */
package app.behavior;

import app.dispatch2.DispatchRunnable;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import io.reactivex.Observable;
import app.schedulers.SchedulerConstants;

import java.util.List;

public final class LoadCacheRunnable implements Runnable {
    public final int kind;
    public final StaticWallpaperListViewModel viewModel;

    public LoadCacheRunnable(StaticWallpaperListViewModel staticWallpaperListViewModel, int i) {
        this.kind = i;
        this.viewModel = staticWallpaperListViewModel;
    }

    @Override
    public final void run() {
        int i = this.kind;
        StaticWallpaperListViewModel staticWallpaperListViewModel = this.viewModel;
        switch (i) {
            case 0:
                if (staticWallpaperListViewModel.settingPageCache == null) {
                    // The disk cache is read only while the field is null; later runs reuse the
                    // in-memory list, which the observers replace with fresh results.
                    staticWallpaperListViewModel.settingPageCache = LayoutCacheUtils.loadDataFromCacheInner(true, 9);
                }
                List list = staticWallpaperListViewModel.settingPageCache;
                ThemeUtils.runOnUiThread(new DispatchRunnable(13, staticWallpaperListViewModel, list));
                if (!staticWallpaperListViewModel.initialized) {
                    staticWallpaperListViewModel.initialized = true;
                    staticWallpaperListViewModel.loadSettingWallpaperList();
                    return;
                }
                return;
            default:
                if (staticWallpaperListViewModel.listPageCache == null) {
                    staticWallpaperListViewModel.listPageCache = LayoutCacheUtils.loadDataFromCacheInner(false, 9);
                }
                List list2 = staticWallpaperListViewModel.listPageCache;
                ThemeLog.i("StaticWallpaperListViewModel", "loadDataFromCacheInner: themeItems size:" + list2.size() + " value: " + ((Object) list2));
                staticWallpaperListViewModel.listLiveData.postValue(list2);
                if (ThemeUtils.isOverseas() && !list2.isEmpty()) {
                    // blockingFirst waits on this thread for the first zipped result; kind 2 falls
                    // through to mergeWallpaperLists.
                    List list3 = (List) Observable.zip(staticWallpaperListViewModel.getLocalWallpapers(), Observable.fromCallable(() -> list2), new ListMergeFunction(staticWallpaperListViewModel, 2)).subscribeOn(SchedulerConstants.DEFAULT_SCHEDULER).blockingFirst();
                    // The merged list is posted a second time only when it differs from the cached
                    // list already posted.
                    if (!ThemeUtils.compareData(list2, list3)) {
                        ThemeLog.i("StaticWallpaperListViewModel", "loadDataFromCacheInner: itemList size:" + list3.size() + " value: " + ((Object) list3));
                        staticWallpaperListViewModel.listLiveData.postValue(list3);
                    }
                }
                if (!staticWallpaperListViewModel.dirty) {
                    staticWallpaperListViewModel.dirty = true;
                    ThemeLog.i("StaticWallpaperListViewModel", "start loadRealStaticWallpaperData");
                    staticWallpaperListViewModel.loadStaticWallpaperList();
                    return;
                }
                return;
        }
    }
}
