package com.vivo.ad.overseas;

import com.vivo.ad.overseas.downLoad.data.DownLoadEntity;
import com.vivo.ad.overseas.downLoad.listener.DownLoadListener;

// Stands in for com.vivo.ad.overseas.AppStoreInfoFailTask of the vendor SDK, which the build lacks:
// tells the listener that the app store info could not be requested (invalid input).
public class AppStoreInfoFailTask implements Runnable {
    private final DownLoadListener mListener;

    public AppStoreInfoFailTask(DownLoadManager manager, DownLoadEntity entity, DownLoadListener listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        if (mListener != null) {
            mListener.onDownLoadFail("-1", "context or entity is null");
        }
    }
}
