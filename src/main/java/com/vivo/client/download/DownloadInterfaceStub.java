/*
 * Abstract Binder base for DownloadInterface, defining only NONE as zero.
 */
package com.vivo.client.download;

import android.os.Binder;

public abstract class DownloadInterfaceStub extends Binder implements DownloadInterface {
    public static final int NONE = 0;
}
