/*
 * Retries a config request that failed when network connectivity changes. Mode 0 serves an
 * ActionConfigManager and other modes a NotifyConfigManager. On each change the listener
 * atomically moves requestState from 3 to 1, then posts a retry after one second unless retryCount
 * has passed 5. For notify config the retry is also skipped while the stored UI config is still
 * valid.
 */
package app.config4;

import com.vivo.galvezo.listener.INetworkChangeListener;

import point.task.PointActionTask;
import point.task.PointHolder;
import app.task.Logger2;

public final class NetworkChangeListener implements INetworkChangeListener {
    public final int mode;
    public final BaseConfigManager owner;

    public NetworkChangeListener(BaseConfigManager baseConfigManager, int i) {
        this.mode = i;
        this.owner = baseConfigManager;
    }

    @Override // com.vivo.galvezo.listener.INetworkChangeListener
    public final void onConnectionChanged() {
        int i = this.mode;
        BaseConfigManager baseConfigManager = this.owner;
        switch (i) {
            case 0:
                // compareAndSet lets only one of several concurrent change events claim the retry.
                // Any state other than 3 leaves everything untouched.
                if (((ActionConfigManager) baseConfigManager).requestState.compareAndSet(3, 1)) {
                    // retryCount starts at 0 and grows by one per retry, so six retries run. On
                    // the seventh change it reads 6, and the method stops while leaving the state
                    // at 1.
                    if (((ActionConfigManager) baseConfigManager).retryCount > 5) {
                        Logger2.debug("ActionConfigImpl", "exceed max retry count for first action config request. stop trying when switch network.");
                        return;
                    }
                    Logger2.debug("ActionConfigImpl", "first action config request didn't success. detect network switch, retry request.");
                    ((ActionConfigManager) baseConfigManager).retryCount++;
                    // A one-second delay follows the network change before the retry is posted.
                    PointHolder.instance.postDelayed(new PointActionTask(4, this), 1000L);
                    return;
                }
                return;
            default:
                if (((NotifyConfigManager) baseConfigManager).requestState.compareAndSet(3, 1)) {
                    if (((NotifyConfigManager) baseConfigManager).retryCount > 5) {
                        Logger2.debug("NotifyConfigImpl", "exceed max retry count for first notify config request. stop trying when switch network.");
                        return;
                    }
                    ((NotifyConfigManager) baseConfigManager).retryCount++;
                    // When this check fails, requestState stays at 1 and nothing is sent.
                    if (((NotifyConfigManager) baseConfigManager).isUiConfigExpired()) {
                        Logger2.debug("NotifyConfigImpl", "first notify config request didn't success. detect network switch, retry request.");
                        PointHolder.instance.postDelayed(new PointActionTask(7, this), 1000L);
                        return;
                    } else {
                        Logger2.info("NotifyConfigImpl", "first notify config request didn't success. detect network switch, but current notify config is valid. skip request. please check the code.");
                        return;
                    }
                }
                return;
        }
    }
}
