/*
 * Image download callback that carries a snackbar view and an image URL, and on failure only logs
 * that URL.
 */
package app.points.popup;

import app.util.DownloadUtils;
import app.util.LogUtils2;

public class ImageLoadErrorTask implements DownloadUtils.ImageCallback {

    private static final String LOG_TAG = "NotifyManager";

    public final SnackbarView view;
    public final String imageUrl;

    public ImageLoadErrorTask(PointNotifier context, SnackbarView view, String imgUrl) {
        this.view = view;
        this.imageUrl = imgUrl;
    }

    @Override
    public void onDownloadFailed() {
        LogUtils2.error(LOG_TAG, "download taskImage error, url: " + imageUrl);
    }
}
