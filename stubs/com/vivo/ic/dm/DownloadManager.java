package com.vivo.ic.dm;

import android.content.ContentValues;
import com.evmerel.theme.ixtavo.manager.ResDownloadLifeListener;
import com.vivo.ic.dm.impl.SimpleDownloadLifeListener;
import java.util.List;

// Stands in for com.vivo.ic.dm.DownloadManager of the vendor SDK, which the build lacks.
public class DownloadManager {
    private static volatile DownloadManager sInstance;

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) sInstance = new DownloadManager();
            }
        }
        return sInstance;
    }
    public void init(DownloadConfig p0) {}
    public long start(ContentValues p0) { return 0L; }
    public void resumeWithNetWork(String p0, String p1, int p2) {}
    public void resume(long p0) {}
    public List<DownloadInfo> queryDownloads(String p0, String[] p1, Object p2) { return null; }
    public void pause(Object p0) {}
    public void cancel(Object p0) {}
    public void addDownloadListener(Object p0) {}
}
