/*
 * Re-sends a config request that a config manager skipped while the app was in the background,
 * once the app returns to the foreground. Mode 0 pairs the listener with an ActionConfigManager
 * and any other mode with a NotifyConfigManager. The owner is cast by mode, so a mismatched pair
 * fails with ClassCastException. The background and activity-change callbacks do nothing.
 */
package app.config4;

import com.vivo.galvezo.listener.IAppForegroundListener;

import point.task.PointActionTask;
import point.task.PointHolder;
import app.task.Logger2;

public final class AppForegroundListener implements IAppForegroundListener {

    /**
     * 0 selects the action-config branch; every other value selects the notify-config branch.
     */
    public final int mode;

    public final BaseConfigManager owner;

    public AppForegroundListener(BaseConfigManager baseConfigManager, int i) {
        this.mode = i;
        this.owner = baseConfigManager;
    }

    @Override // com.vivo.galvezo.listener.IAppForegroundListener
    public final void onAppBackground(String str) {
    }

    @Override // com.vivo.galvezo.listener.IAppForegroundListener
    public final void onAppForeground(String str) {
        int i = this.mode;
        BaseConfigManager baseConfigManager = this.owner;
        switch (i) {
            case 0:
                if (((ActionConfigManager) baseConfigManager).requestBlocked) {
                    Logger2.debug("ActionConfigImpl", "app switch to foreground with blocked request, try load remote action config after 1 second.");
                    ((ActionConfigManager) baseConfigManager).requestBlocked = false;
                    // The request is posted one second after the app returns to the foreground.
                    PointHolder.instance.postDelayed(new PointActionTask(3, this), 1000L);
                    return;
                }
                return;
            default:
                if (((NotifyConfigManager) baseConfigManager).requestBlocked) {
                    ((NotifyConfigManager) baseConfigManager).requestBlocked = false;
                    // For notify config the flag is cleared either way, but a request is posted
                    // only when the stored UI config has outlived its validity period.
                    if (((NotifyConfigManager) baseConfigManager).isUiConfigExpired()) {
                        Logger2.debug("NotifyConfigImpl", "app switch to foreground with blocked request, try load remote notify config after 1 second.");
                        PointHolder.instance.postDelayed(new PointActionTask(6, this), 1000L);
                        return;
                    } else {
                        Logger2.info("NotifyConfigImpl", "app switch to foreground. but current notify config is still valid. skip request.");
                        return;
                    }
                }
                return;
        }
    }

    @Override // com.vivo.galvezo.listener.IAppForegroundListener
    public final void onCurrentActivityChanged(String str) {
    }
}
