/*
 * Maps an index to one of seven MediaCropActivity static helpers so each can be used as an
 * ActionCallback. invoke() calls the chosen helper with the stored activity and returns its result
 * unchanged.
 */
package com.evmerel.theme.crop;

public final class MediaCropSupplier implements app.callback.ActionCallback {
    /**
     * Fixed at construction, so an instance always calls the same helper.
     */
    public final int index;
    public final MediaCropActivity source;

    public MediaCropSupplier(MediaCropActivity source, int i) {
        this.index = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        MediaCropActivity thisBlock = this.source;
        // Indices 0 to 5 each map to their own helper; any other index, negative ones included,
        // calls the dialog slide callback helper.
        switch(this.index) {
            case 0: {
                return MediaCropActivity$updateTripsColor$1.updateTripsColor$lambda$21(thisBlock);
            }
            case 1: {
                return MediaCropActivity.resetVideoSelectCropZone$lambda$24(thisBlock);
            }
            case 2: {
                return MediaCropActivity.livePhotoView_delegate$lambda$18(thisBlock);
            }
            case 3:{
                return MediaCropActivity.llPrompt_delegate$lambda$19(thisBlock);
            }
            case 4: {
                return MediaCropActivity.livePhotoSwitchButtonLayout_delegate$lambda$20(thisBlock);
            }
            case 5:{
                return MediaCropActivity.mCropVideoHelper_delegate$lambda$22(thisBlock);
            }
            default: {
                return MediaCropActivity.cropVideoDialogSlideCallback_delegate$lambda$23$lambda$23(thisBlock);
            }
        }
    }
}
