/*
 * Builds a map from preview slot keys to image paths for a live wallpaper item, covering main and
 * secondary desk, lock and first-frame slots. Items whose package type is not apk_res take
 * thumbnail cache paths. For apk_res items, files come from the item's internal core path, using
 * the more-info image when it exists and a generic frame otherwise. Foldable devices get separate
 * unfold and regular image sets, while other devices leave the secondary entries empty.
 */
package app.dispatch3;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemePathUtils;

import java.util.HashMap;
import java.util.Map;

import app.format.TextHelper;

public final class LiveWallpaperPreviewUrls {

    /**
     * The item to resolve; getPreviewUrls returns an empty map while it is null.
     */
    public ThemeItem item;

    /**
     * Only wraps the given item; no paths are computed until getPreviewUrls runs.
     */
    public static LiveWallpaperPreviewUrls create(final ThemeItem currentLockWallpaper) {
        LiveWallpaperPreviewUrls liveWallpaperPreviewUrls = new LiveWallpaperPreviewUrls();
        liveWallpaperPreviewUrls.item = currentLockWallpaper;
        return liveWallpaperPreviewUrls;
    }


    public Map<String, String> getPreviewUrls() {
        if (item == null) {
            return new HashMap<>();
        }

        Map<String, String> previewUrls = new HashMap<>();
        String deskMain;
        String deskMainFoldFirstFrame;
        String lockMain;
        String deskSub;
        String lockSub;
        String deskSubFoldFirstFrame;
        String packageType = item.getLWPackageType();
        // TextUtils.equals treats a null package type as different from apk_res, so such items
        // also take the thumbnail-cache branch, which returns two or four entries and no
        // first-frame keys.
        if (!TextUtils.equals(packageType, "apk_res")) {
            String regularPreview = ThumbCacheUtils.getInstance()
                    .getLiveWallpaperPreviewPath(item.getCategory(), item.getResId(), false);

            // On a fold device the last argument true asks the cache for the fold preview, which
            // fills the secondary slots while the regular preview fills both main slots.
            if (CommonUtils2.getInstance().isFold()) {
                String foldPreview = ThumbCacheUtils.getInstance()
                        .getLiveWallpaperPreviewPath(item.getCategory(), item.getResId(), true);
                previewUrls.put("main_desk_preview", regularPreview);
                previewUrls.put("main_lock_preview", regularPreview);
                previewUrls.put( "secondary_desk_preview", foldPreview);
                previewUrls.put("secondary_lock_preview", foldPreview);
            } else {
                previewUrls.put("main_desk_preview", regularPreview);
                previewUrls.put("main_lock_preview", regularPreview);
            }
            return previewUrls;
        }
        // Every apk_res path below is this core path joined with a relative file name under
        // preview_unfold or preview.
        String path = ThemePathUtils.getInternalLiveWallpaperCorePath(item);
        // Fold devices map the unfold images to the main slots and the regular preview images to
        // the secondary slots.
        if(CommonUtils2.getInstance().isFold()){
            deskMain = TextHelper.concatStrings(path,
                    "preview_unfold/preview_livewallpaper_custom_moreinfo_2.jpg");
            lockMain = TextHelper.concatStrings(path,
                    "preview_unfold/preview_livewallpaper_custom_moreinfo_1.jpg");
            deskMainFoldFirstFrame = TextHelper.concatStrings(path,
                    "preview_unfold/preview_livewallpaper_custom_moreinfo_0.jpg");
            deskSub = TextHelper.concatStrings(path,
                    "preview/preview_livewallpaper_custom_moreinfo_2.jpg");
            lockSub = TextHelper.concatStrings(path,
                    "preview/preview_livewallpaper_custom_moreinfo_1.jpg");
            deskSubFoldFirstFrame = TextHelper.concatStrings(path,
                    "preview/preview_livewallpaper_custom_moreinfo_0.jpg");
            // Each missing more-info image falls back to the generic frame in the same folder; if
            // path plus preview_unfold/preview_livewallpaper_custom_moreinfo_2.jpg does not exist,
            // main_desk_preview becomes path plus preview_unfold/preview_livewallpaper_0.jpg.
            if (!ThemeFileUtils.isFileExists(deskMain)) {
                deskMain = TextHelper.concatStrings(path, "preview_unfold/preview_livewallpaper_0.jpg");
            }

            if (!ThemeFileUtils.isFileExists(lockMain)) {
                lockMain = TextHelper.concatStrings(path, "preview_unfold/preview_livewallpaper_0.jpg");
            }

            if (!ThemeFileUtils.isFileExists(deskMainFoldFirstFrame)) {
                deskMainFoldFirstFrame = TextHelper.concatStrings(path, "preview_unfold/preview_livewallpaper_custom_moreinfo_0.jpg");
            }

            if (!ThemeFileUtils.isFileExists(deskSub)) {
                deskSub = TextHelper.concatStrings(path, "preview/preview_livewallpaper_0.jpg");
            }

            if (!ThemeFileUtils.isFileExists(lockSub)) {
                lockSub = TextHelper.concatStrings(path, "preview/preview_livewallpaper_0.jpg");
            }

            if (!ThemeFileUtils.isFileExists(deskSubFoldFirstFrame)) {
                deskSubFoldFirstFrame = TextHelper.concatStrings(path, "preview/preview_livewallpaper_0.jpg");
            }

            previewUrls.put("main_desk_preview", deskMain);
            previewUrls.put("main_lock_preview", lockMain);
            previewUrls.put("main_first_frame_preview", deskMainFoldFirstFrame);
            previewUrls.put("secondary_desk_preview", deskSub);
            previewUrls.put("secondary_lock_preview", lockSub);
            previewUrls.put("secondary_first_frame_preview", deskSubFoldFirstFrame);
        }else{
            // Without a fold, only the preview folder is used, with the same fallback to
            // preview_livewallpaper_0.jpg for a missing file.
            lockMain = TextHelper.concatStrings(path, "preview/preview_livewallpaper_custom_moreinfo_2.jpg");
            deskMain = TextHelper.concatStrings(path, "preview/preview_livewallpaper_custom_moreinfo_1.jpg");
            deskMainFoldFirstFrame = TextHelper.concatStrings(path, "preview/preview_livewallpaper_custom_moreinfo_0.jpg");
            if (!ThemeFileUtils.isFileExists(lockMain)) {
                lockMain = TextHelper.concatStrings(path, "preview/preview_livewallpaper_0.jpg");
            }

            if (!ThemeFileUtils.isFileExists(deskMain)) {
                deskMain = TextHelper.concatStrings(path, "preview/preview_livewallpaper_0.jpg");
            }

            if (!ThemeFileUtils.isFileExists(deskMainFoldFirstFrame)) {
                deskMainFoldFirstFrame = TextHelper.concatStrings(path, "preview/preview_livewallpaper_custom_moreinfo_0.jpg");
            }
            // The desk key receives the _2 image and the lock key the _1 image, the same file
            // numbers the fold branch uses for these keys.
            previewUrls.put("main_desk_preview", lockMain);
            previewUrls.put("main_lock_preview", deskMain);
            previewUrls.put("main_first_frame_preview", deskMainFoldFirstFrame);
            // Empty strings rather than absent keys, so every apk_res result has the same six
            // keys.
            previewUrls.put("secondary_desk_preview", "");
            previewUrls.put("secondary_lock_preview", "");
            previewUrls.put("secondary_first_frame_preview", "");
        }

        ThemeLog.d("LiveWallpaperResManager", "getPreviewUrls = " + previewUrls);
        return previewUrls;
    }
}
