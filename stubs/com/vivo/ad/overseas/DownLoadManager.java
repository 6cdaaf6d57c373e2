/*
 * One shared instance is created lazily under a class lock on the volatile field; every other
 * method ignores its arguments and does nothing.
 */
package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.downLoad.Schedulers;
import com.vivo.ad.overseas.downLoad.listener.DownLoadListener;
import java.util.List;

// Stands in for com.vivo.ad.overseas.DownLoadManager of the vendor SDK, which the build lacks.
public class DownLoadManager {
    public boolean listening;
    public java.util.Map<String, Object> taskCache = new java.util.HashMap<>();
    public java.util.List<Object> listenerList = new java.util.ArrayList<>();
    private static volatile DownLoadManager sInstance;

    public static DownLoadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownLoadManager.class) {
                if (sInstance == null) sInstance = new DownLoadManager();
            }
        }
        return sInstance;
    }
    public void init(Context p0) {}
    public void stop() {}
    public void observeDownloadTask(DownLoadListener p0, Schedulers p1) {}
    public void unObserveDownloadTask(DownLoadListener p0) {}
    public void asyncGetAppStoreInfo(Context p0, String p1, boolean p2, DownLoadListener p3) {}
    public void clickDownloadTask(boolean p0, String p1) {}
    public void deleteDownloadTask(Object p0) {}
    public void jumpAppStoreDetails(String p0) {}
    public void queryDownloadTaskInfo(String p0) {}
    public void queryDownloadTaskInfo(List<String> p0, Object p1) {}
    public void queryDownloadHistory() {}
}
