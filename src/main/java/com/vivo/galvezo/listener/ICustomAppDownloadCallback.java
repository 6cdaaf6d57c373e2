/*
 * Lets an implementer handle app downloads itself. It starts a download by ad id and package and
 * answers status and progress queries. Query results come back through the supplied
 * IUpdateDownloadStatusCallback, one call per package, rather than as return values.
 */
package com.vivo.galvezo.listener;

public interface ICustomAppDownloadCallback {
    void downloadApp(String adId, String pkg);
    void queryPackageStatusMulti(String adIds, String pkg, IUpdateDownloadStatusCallback callback);
    void queryDownloadProgressMulti(String adIds, String pkg, IUpdateDownloadStatusCallback callback);

    interface IUpdateDownloadStatusCallback {
        void updatePackageStatus(String pkg, int status);
        void updateDownloadProgress(String pkg, int progress);
    }
}
