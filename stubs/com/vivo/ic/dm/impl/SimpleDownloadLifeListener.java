/*
 * Every callback is empty; this stub's DownloadManager never calls the two net-change callbacks or
 * onRequestFailed.
 */
package com.vivo.ic.dm.impl;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.network.IHttpDownload;

// Stands in for com.vivo.ic.dm.impl.SimpleDownloadLifeListener of the vendor SDK, which the build lacks.
public class SimpleDownloadLifeListener {
    public Object ResDownloadDao;
    public Object DownloadFlagUtils;
    public Object ResAuthorityUtils;
    public void onBeforeDownload(DownloadInfo p0) {}
    public void onDownloadFailed(DownloadInfo p0, int p1) {}
    public void onDownloadPaused(DownloadInfo p0, int p1) {}
    public void onDownloadPausedByNetChange(long[] p0) {}
    public void onDownloadSizeChange(DownloadInfo p0, long p1, long p2, long p3) {}
    public void onDownloadStartByNetChange(long[] p0) {}
    public void onDownloadStatusChanged(DownloadInfo p0, int p1) {}
    public void onDownloadSucceed(DownloadInfo p0, int p1) {}
    public void onRequestFailed(DownloadInfo p0, IHttpDownload p1) throws com.vivo.ic.dm.StopRequestException {}
}
