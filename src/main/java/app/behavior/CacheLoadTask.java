/*
 * Fills one of two cached lists on the view model: the main list for mode 0, the setting list for
 * any other mode. Each list is read from LayoutCacheUtils only while its field is still null, then
 * passed to setBoxLwMultiService and handed to a ListLoadTask on the UI thread. A refresh starts
 * only while its pending flag is unset. The view model's list fields and pending flags are shared
 * state that this task writes.
 */
package app.behavior;

import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.List;

// Loads one of the presenter's cached lists off the UI thread, posts it to the UI and then requests a refresh once.
public final class CacheLoadTask implements Runnable {


    /**
     * View model whose cache fields and refresh flags this task reads and writes.
     */
    public final LiveWallpaperListViewModel presenter;
    /**
     * 0 selects the main cache list; every other value selects the setting cache list.
     */
    public final int mode;

    public CacheLoadTask(LiveWallpaperListViewModel presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }
    @Override
    public final void run() {
        int i = this.mode;
        LiveWallpaperListViewModel viewModel = this.presenter;
        switch (i) {
            case 0: {
                // The null check loads the cache only once; later runs reuse the stored list, even
                // when it is empty.
                if (viewModel.cacheList == null) {
                    viewModel.cacheList = LayoutCacheUtils.loadDataFromCacheInner(false, 2);
                }
                LiveWallpaperListViewModel.setBoxLwMultiService(viewModel.cacheList);
                List cacheList = viewModel.cacheList;
                // The main list is posted with tag 0, while the setting branch posts its list with
                // tag 1.
                ThemeUtils.runOnUiThread(new ListLoadTask(viewModel, cacheList, 0));
                // The flag is set before refreshList(true) and this task never clears it, so
                // repeated mode 0 runs start at most one main-list refresh.
                if (!viewModel.listRefreshPending) {
                    viewModel.listRefreshPending = true;
                    viewModel.refreshList(true);
                }
                return;
            }
            // Any mode other than 0, such as 1 or -1, lands here and loads the cache with true
            // instead of false.
            default: {
                if (viewModel.settingCacheList == null) {
                    viewModel.settingCacheList = LayoutCacheUtils.loadDataFromCacheInner(true, 2);
                }
                LiveWallpaperListViewModel.setBoxLwMultiService(viewModel.settingCacheList);
                List settingCacheList = viewModel.settingCacheList;
                ThemeUtils.runOnUiThread(new ListLoadTask(viewModel, settingCacheList, 1));
                if (!viewModel.settingRefreshPending) {
                    viewModel.settingRefreshPending = true;
                    viewModel.refreshSettingList(true);
                }
                return;
            }
        }
    }
}
