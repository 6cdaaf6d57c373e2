package com.vivo.ad.overseas;

import com.vivo.ad.overseas.downLoad.data.DownLoadEntity;
import com.vivo.ad.overseas.downLoad.listener.DownLoadListener;

// Stands in for com.vivo.ad.overseas.AppStoreInfoCallback of the vendor SDK, which the build lacks.
public class AppStoreInfoCallback {
    public AppStoreInfoCallback() {
    }
    public AppStoreInfoCallback(DownLoadManager p0, DownLoadListener p1, DownLoadEntity p2) {
    }
}
