/*
 * Listens to alerts for the pop-up manager. When an alert is dismissed with behavior 3, it clears
 * the manager's currentPopWin so later page-finished events no longer act on that task. All other
 * behaviors and callbacks do nothing, and beforeAlertShow always returns 0.
 */
package app.point.ui;

import com.vivo.galvezo.listener.IPointUiListener;

import app.task.Logger2;

public final class PopWinUiListener implements IPointUiListener {
    public final PopWinManager popWinManager;

    public PopWinUiListener(PopWinManager popWinManager) {
        this.popWinManager = popWinManager;
    }

    @Override
    public final void onAlertDismissed(String alertId, int behavior) {
        if (behavior == 3) {
            popWinManager.currentPopWin = null;
            Logger2.debug("PopWinManager", "onAlertDismissed, clear handling popwin, alertId: " + alertId);
        }
    }

    @Override
    public final int beforeAlertShow(String alertId, int alertType) {
        return 0;
    }

    @Override
    public final void afterAlertShown(String alertId, int alertType) {
    }

    @Override
    public final void onAlertClick(String alertId, int alertType, int behavior) {
    }

    @Override
    public final void onAlertCanceled(String alertId, int alertType) {
    }
}
