package com.vivo.playersdk.control;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.report.MediaLoadingInfo;

import java.util.HashMap;
import java.util.Map;

// Stands in for the player SDK's PlaybackController, which the build lacks: it follows one
// playback and keeps its loading record (buffering, seeks, errors, info events) in a
// MediaLoadingInfo. The report upload of the SDK is left out.
public class PlaybackController {
    private final MediaLoadingInfo loadingInfo = new MediaLoadingInfo();
    private final Map<String, String> reportParams = new HashMap<>();

    public MediaLoadingInfo getLoadingInfo() {
        return loadingInfo;
    }

    public void addReportParams(Map<String, String> params) {
        if (params != null) {
            reportParams.putAll(params);
        }
    }

    public void onOpenPlay(PlayerParams params, Constants.PlayerType playerType, boolean supportPreload) {
        loadingInfo.resetMediaLoadingInfo();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void reset() {
        loadingInfo.resetMediaLoadingInfo();
        reportParams.clear();
    }

    public void onError() {
        loadingInfo.onError();
    }

    public void onInfo(int what, int extra, long time) {
        loadingInfo.onInfo(what, extra, time);
    }

    public void onSeekComplete() {
        loadingInfo.onSeekComplete();
    }

    public void onBufferingEnd() {
        loadingInfo.onBufferingEnd();
    }

    public void onLoadingPause() {
    }

    public void onLoadingResume() {
    }

    public void onSeekStart() {
        loadingInfo.onSeekTo();
    }

    public void onSeekEnd() {
    }
}
