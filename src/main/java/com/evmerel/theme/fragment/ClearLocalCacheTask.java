/*
 * Runnable that clears the LocalScanManager scan info, but only when
 * ThemeUtils.isNeedClearLocalCache, called with false, says the local cache needs clearing.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.utils.ThemeUtils;

public final class ClearLocalCacheTask implements Runnable {
    public ClearLocalCacheTask() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (ThemeUtils.isNeedClearLocalCache(false)) {
            LocalScanManager.clearScanInfo();
        }
    }
}
