package app.resupdate;

/**
 * Posted when the server reports new editions: starts the auto update, whose controller listens to
 * the battery, screen and network and starts the downloads once the device allows it (charging,
 * Wi-Fi, screen off, no power saving, battery above the minimum).
 */
public final class ResEditionUpdateRunnable implements Runnable {
    @Override
    public void run() {
        ResAutoUpdateUtils.startUpdate();
    }
}
