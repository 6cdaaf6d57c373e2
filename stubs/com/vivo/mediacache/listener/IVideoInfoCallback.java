package com.vivo.mediacache.listener;

import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.model.VideoCacheInfo;

import java.net.HttpURLConnection;

// Stands in for the proxy cache SDK's callback of the video info request (type, length, final url).
public interface IVideoInfoCallback {
    void onBaseVideoInfoSuccessByOkHttp(VideoCacheInfo info);

    void onBaseVideoInfoSuccess(VideoCacheInfo info, HttpURLConnection connection);

    void onBaseVideoInfoFailed(CustomException exception);

    void onFinalUrlCallback(VideoCacheInfo info);

    void onVideoProxyCacheForbidden(VideoCacheInfo info);
}
