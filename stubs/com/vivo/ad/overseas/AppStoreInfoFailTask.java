package com.vivo.ad.overseas;

import com.vivo.ad.overseas.downLoad.data.DownLoadEntity;
import com.vivo.ad.overseas.downLoad.listener.DownLoadListener;

// Stands in for com.vivo.ad.overseas.AppStoreInfoFailTask of the vendor SDK, which the build lacks.
public class AppStoreInfoFailTask {
    public AppStoreInfoFailTask() {
    }
    public AppStoreInfoFailTask(DownLoadManager p0, DownLoadEntity p1, DownLoadListener p2) {
    }
}
