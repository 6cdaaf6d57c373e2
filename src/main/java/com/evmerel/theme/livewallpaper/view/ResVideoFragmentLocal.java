/*
 * Plays a theme's video preview from local storage. openUri plays the given file directly when it
 * exists; otherwise it fetches the preview path on an IO thread and sets the play URI on the main
 * thread. setupViews sets the paid flag, refreshes button state and may reload preview data under
 * online conditions. Both load entry points go to loadLocalRes.
 */
package com.evmerel.theme.livewallpaper.view;

import app.price.MathUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

import app.rx.ResultConsumer;
import io.reactivex.schedulers.Schedulers;
import app.tasks.ThemeTaskFactory;
import rx.android.AndroidSchedulers;

public class ResVideoFragmentLocal extends ResVideoFragment {
    @Override
    public void openUri(final String fileName) {
        super.openUri(fileName);
        File fileReal = new File(fileName);
        ThemeLog.debug("ResLiveWallpaperFragmentLocal", "openUri file = " + fileReal.exists() + " fileName = " + fileName + " mThemeItem.getPath = " + themeItem.getPath());
        // An existing file is wrapped with the file scheme and played at once. If the background
        // lookup fails, the error is only logged and no play URI is set.
        if (fileReal.exists()) {
            setPlayUri(ImageDownloader.Scheme.FILE.wrap(fileName));
        } else {
            // No local file: resolve the preview path in the background and play it once available
            ThemeTaskFactory.getInstance().getLiveWallpaperPreview(themeItem, themeItem.getCategory())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultConsumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            ThemeLog.debug("ResLiveWallpaperFragmentLocal", "accept path = "+s );
                            String src = ImageDownloader.Scheme.FILE.wrap(s);
                            setPlayUri(src);
                        }
                    }, new ResultConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ThemeLog.debug("ResLiveWallpaperFragmentLocal", "error :"+throwable.getMessage() );
                        }
                    });
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Set unconditionally, before initBtnState runs.
        hasPayed = true;
        if (themeItem != null && footView != null) {
            footView.setCategory(themeItem.getCategory());
        }
        initBtnState();
        // Reload needs all of these: a non-null item, the network check passing, not an inner
        // resource, the online switch on, and either the price check passing or an update flagged.
        if (themeItem != null && !NetworkUtilities.isNetworkDisConnect(themeItem) && !themeItem.getIsInnerRes()) {
            if (SharedPrefUtils.getOnlineSwitchState()) {
                if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice()) || themeItem.getHasUpdate()) {
                    reloadPreviewData(false);
                }
            }
        }
        // With the online switch off, the preview detail is shown with these fixed flags instead.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            showPreviewDetail(false, true, true, false);
        }
    }

    @Override
    public void startLoadTask() {
        loadLocalRes();
    }

    @Override
    public void loadPreviewAndVideo(boolean loadImage, boolean loadVideo) {
        // Nothing loads when neither image nor video is requested. Otherwise both flags are
        // ignored and the same local load as startLoadTask runs.
        if (!loadImage && !loadVideo) {
            return;
        }
        loadLocalRes();
    }
}
