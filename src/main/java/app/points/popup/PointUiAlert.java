/*
 * Base for points UI alerts that gives each alert a random id and passes its lifecycle events to
 * the IPointUiListener set held by PointHolder. Subclasses call resolveShowDelay before showing,
 * then notifyAfterShown, notifyCanceled, notifyDismissed or notifyClicked as the alert moves on.
 * Each call reads the listener set from PointHolder again, so listeners registered later still
 * receive later events.
 */
package app.points.popup;

import com.vivo.galvezo.listener.IPointUiListener;

import java.util.Set;
import java.util.UUID;

import point.task.PointHolder;
import app.util.LogUtils2;
import app.util.PointUtils;
import text2.ConcatUtils;

abstract public class PointUiAlert {
    private static final String TAG = "PointUiAlert";

    /**
     * Passed to every listener call together with alertId; PointToast passes 1 here.
     */
    public int alertType = 0;
    public int styleType = 0;
    public String alertId;
    /**
     * -1 is the default; PointSnackBar reads it when reporting clicks.
     */
    public int extraCode = -1;

    public PointUiAlert(int alertType) {
        this.alertType = alertType;
        // A random UUID with the dashes removed, giving 32 hex characters that identify this alert
        // in every listener call.
        alertId = UUID.randomUUID().toString().replaceAll("-", "");

        LogUtils2.debug(TAG, ConcatUtils.newBuilderWith("initialize Point UI Alert. id: ").append(alertId).append("; type: ").append(this.alertType).append("; instance: ").append(this).toString());
    }

    public void notifyAfterShown() {
        LogUtils2.debug(TAG, "afterAlertShow called");
        Set<IPointUiListener> callbacks = PointHolder.instance.copyPointUiListeners();
        if (PointUtils.isCollectionNotEmpty(callbacks)) {
            for (IPointUiListener callback : callbacks) {
                LogUtils2.debug(TAG, ConcatUtils.newBuilderWith("call after alert shown. alertId: ").append(alertId).append(" alertType: ").append(alertType).append("; callback: ").append(callback).toString());
                callback.afterAlertShown(alertId, alertType);
            }
        }
    }

    public void notifyCanceled() {
        LogUtils2.debug(TAG, "onAlertCanceled called");
        Set<IPointUiListener> callbacks = PointHolder.instance.copyPointUiListeners();
        if (PointUtils.isCollectionNotEmpty(callbacks)) {
            for (IPointUiListener callback : callbacks) {
                LogUtils2.debug(TAG, ConcatUtils.newBuilderWith("call on alert canceled. alertId: ").append(alertId).append(" alertType: ").append(alertType).append("; callback: ").append(callback).toString());
                callback.onAlertCanceled(alertId, alertType);
            }
        }
    }

    public void notifyDismissed() {
        LogUtils2.debug(TAG, "onAlertDismiss called");
        Set<IPointUiListener> callbacks = PointHolder.instance.copyPointUiListeners();
        if (PointUtils.isCollectionNotEmpty(callbacks)) {
            for (IPointUiListener callback : callbacks) {
                LogUtils2.debug(TAG, ConcatUtils.newBuilderWith("call on alert dismissed. alertId: ").append(alertId).append(" alertType: ").append(alertType).append("; callback: ").append(callback).toString());
                callback.onAlertDismissed(alertId, alertType);
            }
        }
    }

    /**
     * Asks every listener how long to wait and returns the largest answer. A negative answer
     * becomes Integer.MAX_VALUE, which means cancel. Example: listeners returning 0, 800 and -1
     * give MAX_VALUE, so the alert is cancelled, while 0 and 800 alone give 800. The result is
     * never below 0, and callers treat anything above 5000 as a cancel.
     */
    public int resolveShowDelay() {
        LogUtils2.debug(TAG, "beforeAlertShow called");
        int maxDelay = 0;
        Set<IPointUiListener> callbacks = PointHolder.instance.copyPointUiListeners();
        if (PointUtils.isCollectionNotEmpty(callbacks)) {
            int delay;
            for (IPointUiListener callback : callbacks) {
                LogUtils2.debug(TAG, ConcatUtils.newBuilderWith("call before alert show. alertId: ").append(alertId).append(" alertType: ").append(alertType).append("; callback: ").append(callback).toString());
                delay = callback.beforeAlertShow(alertId, alertType);
                if (delay != 0) {
                    LogUtils2.debug(TAG, "host app require alert delay: " + delay + "ms. by callback: " + callback);
                }
                if (delay < 0) {
                    delay = Integer.MAX_VALUE;
                }
                // Only the longest delay matters, because one wait satisfies every listener.
                maxDelay = Math.max(maxDelay, delay);
            }
        }
        // The 5000 ms limit in this log matches the limit the callers enforce.
        LogUtils2.debug(TAG, ConcatUtils.newBuilderWith("final alert delay: ").append(maxDelay > 5000 ? "cancel show." : maxDelay).toString());
        return maxDelay;
    }

    /**
     * The parameter shadows the extraCode field, so the click type comes only from the caller and
     * the field is left unchanged.
     */
    public void notifyClicked(int extraCode) {
        LogUtils2.debug(TAG, "onAlertClick called");
        Set<IPointUiListener> callbacks = PointHolder.instance.copyPointUiListeners();
        if (PointUtils.isCollectionNotEmpty(callbacks)) {
            for (IPointUiListener callback : callbacks) {
                StringBuilder builder = ConcatUtils.newBuilderWith("call on alert clicked. alertId: ");
                builder.append(alertId);
                builder.append(" alertType: ");
                ConcatUtils.appendAll(builder, alertType, "; clickType: ", extraCode, "; callback: ");
                LogUtils2.debug(TAG, builder.append(callback).toString());
                callback.onAlertClick(alertId, alertType, extraCode);
            }
        }
    }
}
