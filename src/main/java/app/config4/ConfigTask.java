/*
 * Runs the two follow-up steps of ActionConfigLoader, chosen by mode. Mode 0 prepares
 * PopWinManager and is posted to the main handler. Any other mode publishes the cached action
 * config into app state, then starts the remote load and the periodic refresh.
 */
package app.config4;

import point.task.PointHolder;

import app.util.SafeRunnable2;

import app.point.ui.PopWinManager;

public final class ConfigTask extends SafeRunnable2 {
    public final int mode;
    public final ActionConfigLoader owner;

    public ConfigTask(ActionConfigLoader actionConfigLoader, int i) {
        this.mode = i;
        this.owner = actionConfigLoader;
    }

    @Override // app.util.SafeRunnable2
    public final void execute() {
        int i = this.mode;
        ActionConfigLoader actionConfigLoader = this.owner;
        switch (i) {
            case 0:
                PopWinManager.prepare();
                return;
            default:
                ActionConfigManager actionConfigManager = actionConfigLoader.manager;
                if (actionConfigManager.actionConfig != null) {
                    // appInfo is replaced only when the cache produced a config, so a null result
                    // keeps whatever appInfo already held.
                    PointHolder.instance.appInfo.actionConfig = actionConfigManager.actionConfig;
                }
                // scheduleNextRefresh runs even when loadRemote returns early in the background,
                // so periodic refreshes keep being queued.
                actionConfigManager.loadRemote();
                actionConfigManager.scheduleNextRefresh();
                return;
        }
    }
}
