/*
 * Declares four callbacks that each take one string; DownloadCallbackStub.onTransact calls them
 * for transaction codes 1 to 4.
 */
package com.vivo.client.download;

import android.os.IInterface;

public interface DownloadCallback extends IInterface {
    void onForbidNet(String str);

    void onPackageStatusChanged(String str);

    void onQueryPackageStatus(String str);

    void onUpdateDownloadProgress(String str);
}
