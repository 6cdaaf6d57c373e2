/*
 * Acts as a no-argument Kotlin function whose action is picked by an id. Id 0 builds the crop
 * video bottom sheet dialog. Ids 1 and 2 resume the editor when the helper is not paused. Any
 * other id resets the play error count and then resumes the helper if it is paused.
 */
package com.evmerel.theme.crop.utils;

import com.evmerel.theme.crop.widget.CropVideoBottomSheetDialog;

import app.callback.ActionCallback;

import app.video.VideoEditorHandler;

import kotlin.Unit;

public final class CropVideoInvoker implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final CropVideoHelper helper;

    public CropVideoInvoker(CropVideoHelper cropVideoHelper, int actionId) {
        this.actionId = actionId;
        this.helper = cropVideoHelper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch except 0, which returns the dialog, returns Unit.
        Unit unit = Unit.INSTANCE;
        int actionId = this.actionId;
        CropVideoHelper cropVideoHelper = this.helper;
        switch (actionId) {
            case 0:
                // The dialog gets its show, dismiss and play listeners here. Its dismiss listener
                // is this class with id 3, so dismissing runs the default branch.
                CropVideoBottomSheetDialog cropVideoBottomSheetDialog = new CropVideoBottomSheetDialog(cropVideoHelper.getContext());
                cropVideoBottomSheetDialog.setOnShowListener(new CropVideoShowListener(cropVideoHelper));
                cropVideoBottomSheetDialog.setCustomDismissListener(new CropVideoInvoker(cropVideoHelper, 3));
                cropVideoBottomSheetDialog.setOnPlayCallback(new PlaybackControlListener(cropVideoHelper));
                return cropVideoBottomSheetDialog;
            case 1:
                // Ids 1 and 2 do the same thing: while the helper is not paused, the pending
                // replay flag is cleared and the editor, if any, is resumed.
                if (!cropVideoHelper.getPaused()) {
                    cropVideoHelper.setPendingReplay(false);
                    VideoEditorHandler videoEditorHandler = cropVideoHelper.getVideoEditor();
                    if (videoEditorHandler != null) {
                        videoEditorHandler.onResume();
                    }
                }
                return unit;
            case 2:
                if (!cropVideoHelper.getPaused()) {
                    cropVideoHelper.setPendingReplay(false);
                    VideoEditorHandler videoEditorHandler2 = cropVideoHelper.getVideoEditor();
                    if (videoEditorHandler2 != null) {
                        videoEditorHandler2.onResume();
                    }
                }
                return unit;
            default:
                // The error count is reset before resuming, so earlier playback errors do not
                // count against the new playback.
                cropVideoHelper.setPlayErrorCount(0);
                if (cropVideoHelper.getPaused()) {
                    cropVideoHelper.onResume();
                }
                return unit;
        }
    }
}
