/*
 * Runs one of several deferred crop-screen actions chosen by the action code given at
 * construction, behind the single invoke of ActionCallback. invoke casts the stored activity to
 * CropBaseNewActivity for codes 0 and 1 and to VideoCropActivity for any other code, so callers
 * must pair each code with a matching activity or the cast throws ClassCastException.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.crop.widget.CustomVTabLayout;
import com.evmerel.theme.os.app.VivoBaseActivity;

import app.callback.ActionCallback;
import app.video.VideoTransCodeHandler;

public final class CropActivityAction implements ActionCallback {

    public final int actionType;
    public final VivoBaseActivity activity;

    public CropActivityAction(VivoBaseActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    // 0: fold screen tab layout, 1: current crop bitmap, otherwise: stop transcoding and leave the video crop page
    @Override
    public final Object invoke() {
        int type = this.actionType;
        VivoBaseActivity baseActivity = this.activity;
        switch (type) {
            case 0:
                return (CustomVTabLayout) ((CropBaseNewActivity) baseActivity).findViewById(R.id.fold_screen_switcher_tab_layout);
            case 1:
                return ((CropBaseNewActivity) baseActivity).getCurrentCropBitmap();
            default:
                VideoCropActivity videoCropActivity = (VideoCropActivity) baseActivity;
                // A missing transcoder is created with its listener before stopping, so
                // stopConvert always has an instance to call; exitWithResult(true) then runs and
                // invoke returns null for this case.
                if (videoCropActivity.videoTranscoder == null) {
                    videoCropActivity.videoTranscoder = VideoTransCodeHandler.newInstance();
                    videoCropActivity.videoTranscoder.setOnVideoTransCodingListener(new VideoTransCodingListener(videoCropActivity));
                }
                videoCropActivity.videoTranscoder.stopConvert();
                videoCropActivity.exitWithResult(true);
                return null;
        }
    }
}
