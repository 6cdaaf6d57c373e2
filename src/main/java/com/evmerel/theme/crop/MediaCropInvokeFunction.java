/*
 * Callback for the end of a transcode in MediaCropActivity. Id 0 treats the argument as the output
 * String and calls onTranscodingFinished. Any other id treats it as an Integer and calls
 * onTranscodingError. Both calls receive the presenter and the start timestamp captured at
 * construction, and the activity's return value is passed back.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.crop.presenter.MediaCropPresenter;
import callbacks.BooleanCallback;

public final class MediaCropInvokeFunction implements BooleanCallback {
    public final int id;
    public final MediaCropActivity activity;
    public final MediaCropPresenter presenter;
    public final long startTimestamp;

    public MediaCropInvokeFunction(MediaCropActivity mediaCropActivity, MediaCropPresenter mediaCropPresenter, long j, int i) {
        this.id = i;
        this.activity = mediaCropActivity;
        this.presenter = mediaCropPresenter;
        this.startTimestamp = j;
    }

    @Override // callbacks.BooleanCallback
    public final Object invoke(Object obj) {
        int i = this.id;
        long j = this.startTimestamp;
        MediaCropPresenter mediaCropPresenter = this.presenter;
        MediaCropActivity mediaCropActivity = this.activity;
        switch (i) {
            case 0:
                return MediaCropActivity.onTranscodingFinished(mediaCropActivity, mediaCropPresenter, j, (String) obj);
            default:
                // An argument of the wrong type for the id throws ClassCastException. A null
                // argument passes either cast.
                return MediaCropActivity.onTranscodingError(mediaCropActivity, mediaCropPresenter, j, (Integer) obj);
        }
    }
}
