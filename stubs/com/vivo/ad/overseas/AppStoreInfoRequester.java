package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.downLoad.data.DownLoadEntity;

// Stands in for com.vivo.ad.overseas.AppStoreInfoRequester of the vendor SDK, which the build lacks.
// No app store service here: a request gets no answer.
public class AppStoreInfoRequester {
    public static final AppStoreInfoRequester INSTANCE = new AppStoreInfoRequester();
    public boolean downloadEnabled = true;

    public void requestAppStoreInfo(Context context, DownLoadEntity entity, AppStoreInfoCallback callback) {}
}
