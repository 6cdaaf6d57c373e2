package core;

import util.DebugLogger;

/**
 * The pay SDK's start-up work, run off the main thread after init.
 */
public final class InitTask implements Runnable {
    private final SdkManager sdkManager;

    public InitTask(SdkManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    @Override
    public void run() {
        DebugLogger.debug("SdkManager", "init, countryCode = " + sdkManager.countryCode);
    }
}
