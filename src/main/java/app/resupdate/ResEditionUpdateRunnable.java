package app.resupdate;

/**
 * Posted when the server reports new editions: the auto update starts at once when the device
 * allows it (charging, Wi-Fi, no power saving); otherwise the battery listener starts it later.
 */
public final class ResEditionUpdateRunnable implements Runnable {
    @Override
    public void run() {
        if (ResAutoUpdateUtils.canStartAutoUpdate()) {
            ResAutoUpdateUtils.startUpdate();
        }
    }
}
