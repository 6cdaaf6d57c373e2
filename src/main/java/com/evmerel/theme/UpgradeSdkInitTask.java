/*
 * Initializes the upgrade SDK through LibUtils when run.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.LibUtils;

public final class UpgradeSdkInitTask implements Runnable {
    @Override
    public final void run() {
        LibUtils.initUpgradeSdk();
    }
}
