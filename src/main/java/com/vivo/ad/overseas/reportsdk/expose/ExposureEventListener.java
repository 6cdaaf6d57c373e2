/*
 * Callbacks ViewExposeMonitor invokes during polling, on stop and on successful exposure.
 */
package com.vivo.ad.overseas.reportsdk.expose;

public interface ExposureEventListener {
    void onTrack();

    void onStop();

    void onExposureSuccess();

    void onExposureFailed();
}
