/*
 * Binder interface type with no methods beyond asBinder.
 */
package com.vivo.client.download;

import android.os.IInterface;

public interface DownloadInterface extends IInterface {
}
