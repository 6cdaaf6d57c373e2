package com.vivo.videoeditorsdk.videoeditor;

import com.vivo.videoeditorsdk.stream.movie.FocusPoint;

import java.util.LinkedList;

/**
 * Callback interface for editor events. Every method but the three-argument onEncodingDone must be
 * supplied by the implementation. Argument meanings follow the caller's conventions.
 */
public interface VideoFactoryListener {
    void onCheckDirectExport(int i);

    void onClipInfoDone();

    void onContentChanged();

    void onEncodingDone(boolean z, int i);

    /** Called right after the two-argument form with the output path (or error message). */
    default void onEncodingDone(boolean isError, int result, String errorMsg) {
    }

    void onEncodingProgress(int i, int i2);

    void onFastPreviewStartDone(int i, int i2, int i3);

    void onFastPreviewStopDone(int i);

    void onFastPreviewTimeDone(int i);

    void onFirstFrameShown();

    void onMovieFocusPointChanged(int i, LinkedList<FocusPoint> linkedList);

    void onPlayEnd();

    void onPlayFail(int i, int i2);

    void onPlayStart();

    void onPreviewPeakMeter(int i, int i2);

    void onProgressThumbnailCaching(int i, int i2);

    void onSeekStateChanged(boolean z);

    void onSetTimeDone(int i);

    void onSetTimeFail(int i);

    void onSetTimeIgnored();

    void onStateChange(int i, int i2);

    default void onCameraStateChanged(int state) {
    }

    void onTimeChange(int i);

    default void onUpdateEffectDone() {
    }
}
