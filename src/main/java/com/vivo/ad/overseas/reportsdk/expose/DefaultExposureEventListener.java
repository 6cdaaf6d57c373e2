/*
 * Listener used by ViewExposeMonitor's three-argument constructor; each callback only writes a
 * debug log line, so tracking runs with no other side effects.
 */
package com.vivo.ad.overseas.reportsdk.expose;

import com.vivo.ad.overseas.util.VADLog;

public class DefaultExposureEventListener implements ExposureEventListener{

    public static final String TAG = "ExposureEventListener";

    @Override
    public void onStop() {
        VADLog.d(TAG, "view expose on stop");
    }

    @Override
    public void onTrack() {
        VADLog.d(TAG, "view expose on track");
    }

    @Override
    public void onExposureSuccess() {
        VADLog.d(TAG, "view expose success");
    }

    @Override
    public void onExposureFailed() {
        VADLog.d(TAG, "view expose failed");
    }
}
