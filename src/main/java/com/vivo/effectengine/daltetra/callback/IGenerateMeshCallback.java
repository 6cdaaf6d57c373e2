/*
 * Receives progress and outcome events for a mesh generation job, from upload and queueing through
 * generation and download to success or failure.
 */
package com.vivo.effectengine.daltetra.callback;

public interface IGenerateMeshCallback {
    void onGenerateSuccess(String meshPath);
    void onGenerateFailed(String errorMessage);
    void onGenerateFailedByNetwork();
    void onCloudGenerating();
    void onStartDownload();
    void onUploadSuccess();
    void onWaitingForGeneration(int numberOfWaiting);
    void onStartGenerate();
}
