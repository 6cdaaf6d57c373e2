package app.preview.callbacks;

import com.evmerel.theme.utils.ThemeLog;

import app.rx.ResultConsumer;

public final class LiveWallpaperInstallConsumer implements ResultConsumer<Boolean> {
    private static final String TAG = "ResBasePreview";

    /**
     * The listener must also implement InstallResultHandler, because it is cast to that type.
     */
    public final ThemeFileUtils listener;

    public LiveWallpaperInstallConsumer(ThemeFileUtils listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean success) {
        ThemeFileUtils themeFileUtils = listener;
        // success must not be null. A null listener means the result is only logged on success.
        if (success.booleanValue()) {
            ThemeLog.d(TAG, "installLiveWallpaperApk success");
            if (themeFileUtils != null) {
                ((InstallResultHandler) themeFileUtils).installResult(true);
            }
        } else if (themeFileUtils != null) {
            ((InstallResultHandler) themeFileUtils).installResult(false);
        }
    }
}
