/*
 * Refreshes current-wallpaper info, then emits local live wallpapers after the edit-wallpaper
 * filter, the category-4 filter and the thumbnail check. Unlike
 * LocalLiveWallpaperFilterSubscriber, it keeps every package type in edit mode and runs the
 * category filter before the thumbnail check.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeLog;
import wallpaper2.WallpaperHelper;

import java.util.ArrayList;
import java.util.List;

public final class LocalLiveWallpaperSubscriber implements io.reactivex.ObservableOnSubscribe {
    public final LiveWallpaperListRepository repository;

    public LocalLiveWallpaperSubscriber(LiveWallpaperListRepository repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        //查询本地数据前刷新下当前壁纸信息
        WallpaperHelper.refreshCurrentWallpaperInfo();

        List<ThemeItem> localList = new ArrayList<>();
        ArrayList<ThemeItem> themeList = LoadLocalDataTask.getLocalResItems(2, 1);
        // A null or empty result from the local loader leads to an empty list being emitted.
        if (themeList != null && !themeList.isEmpty()) {
            LiveWallpaperListRepository.filterEditWallpapers(repository, themeList);
            if (repository.listCategory == 4) {
                LiveWallpaperListRepository.filterOtherLiveWallpapers(themeList);
            }
            LiveWallpaperListRepository.checkThumbPath(themeList);
            localList.addAll(themeList);
        }

        ThemeLog.d("LiveWallpaperListRepository", "getLocalLiveWallpaperList" + localList.toString());
        emitter.onNext(localList);
    }
}
