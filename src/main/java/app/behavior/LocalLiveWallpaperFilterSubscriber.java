/*
 * Emits the locally installed live wallpapers, which are read synchronously when the Observable is
 * subscribed. The list passes through the repository's static filters and thumbnail check, and in
 * edit mode it is narrowed to downloaded "mp4" items.
 */
package app.behavior;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class LocalLiveWallpaperFilterSubscriber implements io.reactivex.ObservableOnSubscribe {
    public final LiveWallpaperListRepository repository;

    public LocalLiveWallpaperFilterSubscriber(LiveWallpaperListRepository repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        List<ThemeItem> localList = new ArrayList<>();
        ArrayList<ThemeItem> themeList = LoadLocalDataTask.getLocalResItems(2, 1);
        // A null or empty local list skips all filtering, and an empty list is emitted.
        if (themeList != null && !themeList.isEmpty()) {
            LiveWallpaperListRepository.filterEditWallpapers(repository, themeList);
            LiveWallpaperListRepository.checkThumbPath(themeList);
            if (repository.listCategory == 4) {
                LiveWallpaperListRepository.filterOtherLiveWallpapers(themeList);
            }
            localList.addAll(themeList);
        }
        // The "mp4" filter runs on the already filtered items. Its result replaces the contents of
        // localList, so the same list object is the one emitted.
        if (repository.isEditList) {
            List<ThemeItem> mediaList = localList.stream().filter(item -> !TextUtils.isEmpty(item.getLWPackageType())
                    && TextUtils.equals(item.getLWPackageType(), "mp4") && item.getFlagDownload()).collect(Collectors.toList());
            localList.clear();
            localList.addAll(mediaList);
        }
        ThemeLog.d("LiveWallpaperListRepository", "getLocalLiveWallpaperList" + localList.toString());
        emitter.onNext(localList);
    }
}
