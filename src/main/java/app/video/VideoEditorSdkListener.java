/*
 * Gives the editor's events no-op bodies. A listener then extends this class and overrides only
 * the events it cares about. Any event it leaves alone is received and dropped, and nothing is
 * recorded.
 */
package app.video;

import com.vivo.videoeditorsdk.stream.movie.FocusPoint;
import com.vivo.videoeditorsdk.videoeditor.VideoFactoryListener;

import java.util.LinkedList;

/**
 * Video editor events with empty bodies, so a listener overrides only the events it handles.
 */
public abstract class VideoEditorSdkListener implements VideoFactoryListener {
    /**
     * Each method here is an empty override, so calling it has no effect. A subclass's override
     * replaces it, and calling super there adds nothing. The parameters are left unnamed, as the
     * overrides never read them.
     */
    @Override
    public void onCheckDirectExport(int i) {
    }

    @Override
    public void onClipInfoDone() {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onEncodingDone(boolean z, int i) {
    }

    @Override
    public void onEncodingProgress(int i, int i2) {
    }

    @Override
    public void onFastPreviewStartDone(int i, int i2, int i3) {
    }

    @Override
    public void onFastPreviewStopDone(int i) {
    }

    @Override
    public void onFastPreviewTimeDone(int i) {
    }

    @Override
    public void onFirstFrameShown() {
    }

    @Override
    public void onMovieFocusPointChanged(int i, LinkedList<FocusPoint> linkedList) {
    }

    @Override
    public void onPlayEnd() {
    }

    @Override
    public void onPlayFail(int i, int i2) {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPreviewPeakMeter(int i, int i2) {
    }

    @Override
    public void onProgressThumbnailCaching(int i, int i2) {
    }

    @Override
    public void onSeekStateChanged(boolean z) {
    }

    @Override
    public void onSetTimeDone(int i) {
    }

    @Override
    public void onSetTimeFail(int i) {
    }

    @Override
    public void onSetTimeIgnored() {
    }

    @Override
    public void onStateChange(int i, int i2) {
    }

    @Override
    public void onTimeChange(int i) {
    }
}
