/*
 * Runs four ThemeUtils configuration, signature and resource-package checks, one after another in
 * a fixed order.
 */
package com.evmerel.theme.utils;

public final class InitConfigTask implements Runnable {
    @Override
    public void run() {
        ThemeUtils.readBasicConfigInfo();
        ThemeUtils.initCloudMeshAlgoVersion();
        ThemeUtils.getSignStausInfo();
        ThemeUtils.inspectUseResPackageLegal(true);
    }
}
