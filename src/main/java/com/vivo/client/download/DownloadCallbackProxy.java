/*
 * Wraps a binder that DownloadCallbackStub.asInterface hands it when the object behind that binder
 * is not a local DownloadCallback. The binder is stored in remote.
 */
package com.vivo.client.download;

import android.os.IBinder;

public final class DownloadCallbackProxy implements DownloadCallback {
    /**
     * Set right after construction by asInterface; asBinder returns whatever is stored here.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onForbidNet(String str) {
    }

    @Override
    public void onPackageStatusChanged(String str) {
    }

    @Override
    public void onQueryPackageStatus(String str) {
    }

    @Override
    public void onUpdateDownloadProgress(String str) {
    }
}
