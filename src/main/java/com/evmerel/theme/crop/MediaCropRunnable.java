/*
 * Runs one of four static MediaCropActivity helpers chosen by id: resetLivePhotoImageState for 0,
 * dismissLoadDialogFromClose for 1, dispatchGalleryPermissionGrant for 2, and
 * dismissLoadDialogLater for any other id.
 */
package com.evmerel.theme.crop;

public final class MediaCropRunnable implements Runnable {
    public final int id;
    public final MediaCropActivity activity;

    public MediaCropRunnable(MediaCropActivity activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.id;
        MediaCropActivity activity = this.activity;
        switch (i) {
            case 0:
                MediaCropActivity.resetLivePhotoImageState(activity);
                return;
            case 1:
                MediaCropActivity.dismissLoadDialogFromClose(activity);
                return;
            case 2:
                MediaCropActivity.dispatchGalleryPermissionGrant(activity);
                return;
            default:
                MediaCropActivity.dismissLoadDialogLater(activity);
                return;
        }
    }
}
