package com.evmerel.theme.resdownload.service;

import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.facadeinterface.SystemFacade;

import java.util.Collection;

import downloadinfo.DownloadInfo2;

/**
 * Keeps the system-facade notifications of the downloads in step after each update pass: the
 * theme downloads show their progress through the resource notification manager
 * (DownloadThread.sendNotification), so here a download that finished, was deleted or is hidden
 * (visibility 2) loses its notification (id: row id times ten, as RealSystemFacade counts).
 */
public class DownloadNotifier {
    public final SystemFacade systemFacade;

    public DownloadNotifier(SystemFacade systemFacade) {
        this.systemFacade = systemFacade;
    }

    public void updateNotification(Collection<DownloadInfo2> downloads) {
        for (DownloadInfo2 info : downloads) {
            if (info.deleted || info.visibility == 2
                    || (Downloads.Impl.isStatusCompleted(info.status) && !info.hasCompletionNotification())) {
                systemFacade.cancelNotification(info.id * 10);
            }
        }
    }
}
