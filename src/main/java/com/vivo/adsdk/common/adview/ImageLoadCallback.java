/*
 * Routes the result of an image download back to a VivoVideoView. The type chosen at construction
 * decides the target: 1 (UPDATE_PKG_DOWNLOAD_PROGRESS) means the preview image and 2
 * (UPDATE_PKG_DOWNLOAD_STATUS) means the package icon. The view is held only weakly, so if it has
 * been collected, the result is dropped.
 */
package com.vivo.adsdk.common.adview;

import com.vivo.adsdk.common.util.thread.TaskExecutor;
import com.vivo.adsdk.util.RequestCallback;

import java.io.File;
import java.lang.ref.WeakReference;

class ImageLoadCallback implements RequestCallback {
    /**
     * A WeakReference, so a pending download does not keep the view reachable.
     */
    private WeakReference<VivoVideoView> viewRef;
    private int type;

    public ImageLoadCallback(VivoVideoView view, int type) {
        this.viewRef = new WeakReference<VivoVideoView>(view);
        this.type = type;
    }

    @Override
    public void onFailed(int errorCode, long size) {
        VivoVideoView view = viewRef.get();
        if (view != null) {
            if (type == VivoVideoView.UPDATE_PKG_DOWNLOAD_PROGRESS) {
                view.loadPreviewImageFail();
            } else if (type == VivoVideoView.UPDATE_PKG_DOWNLOAD_STATUS) {
                view.loadPkgIconFail();
            }
        }
    }

    @Override
    public void onSuccess(Object t) {
        // Casts the result to File; any other result type throws ClassCastException.
        dispatchFile((File) t);
    }

    public void dispatchFile(final File file) {
        final VivoVideoView view = viewRef.get();
        if (view != null) {
            final int currentType = type;
            // The decode runs through TaskExecutor; the view's success methods post the bitmap to
            // its main-looper handler themselves.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (currentType == VivoVideoView.UPDATE_PKG_DOWNLOAD_PROGRESS) {
                        view.loadPreviewImageSuccess(file);
                    } else if (currentType == VivoVideoView.UPDATE_PKG_DOWNLOAD_STATUS) {
                        view.loadPkgIconSuccess(file);
                    }
                }
            });
        }
    }

}
