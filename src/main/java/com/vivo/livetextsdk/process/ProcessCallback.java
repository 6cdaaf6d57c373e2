/*
 * Callback contract for a processing job, covering data, progress, status codes with an OCR
 * result, a final result with text, errors and finish.
 */
package com.vivo.livetextsdk.process;

import app.geometry.OfflineOcrResultWrap;

public interface ProcessCallback {
    void onData(Object obj);

    void onError(int i, String str);

    void onFinish();

    void onProgress(Object obj);

    void onResult(OfflineOcrResultWrap offlineOcrResultWrap, String str);

    void onStatus(int i, OfflineOcrResultWrap offlineOcrResultWrap);
}
