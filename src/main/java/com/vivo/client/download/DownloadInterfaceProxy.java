/*
 * Stores a remote binder in remote and returns it from asBinder.
 */
package com.vivo.client.download;

import android.os.IBinder;

public final class DownloadInterfaceProxy implements DownloadInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
