/*
 * Clears the local scan information when ThemeUtils, called with false, reports that the local
 * cache needs clearing.
 */
package com.evmerel.theme;

import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.utils.ThemeUtils;

public final class ClearLocalCacheTask implements Runnable {
    @Override
    public final void run() {
        if (ThemeUtils.isNeedClearLocalCache(false)) {
            LocalScanManager.clearScanInfo();
        }
    }
}
