/*
 * Base class for point alerts that gives each alert a random id and a type and passes its
 * life-cycle events to the listeners held by PointHolder. Each notify method fetches the listener
 * set, logs, and calls the matching callback on every listener with this alert's id and type.
 * queryDelay is the one call that combines listener answers: the largest requested delay wins.
 * PointToast calls queryDelay before showing, notifyShown once visible, and later notifyDismissed
 * or notifyCanceled, while PopWinManager sends notifyClicked for page actions.
 */
package app.point.ui;

import app.util.display.ThemeUiUtils;

import com.vivo.galvezo.listener.IPointUiListener;

import point.task.PointHolder;
import app.task.Logger2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;

public abstract class PointUiAlert {

	/**
	 * Sent next to alertId in every listener callback; PointToast passes 1.
	 */
	public final int alertType;
	public final String alertId;
	/**
	 * Set by subclasses and sent in exposure and click reports.
	 */
	public int style = 0;
	public int priority = -1;
	/** What the alert's button does: 1 collects the points, 2 opens a page. */
	public int actionType;

	public PointUiAlert(int alertType) {
		this.alertType = alertType;
		String random = UUID.randomUUID().toString();
		// With its four dashes removed, the UUID string becomes 32 hex characters.
		this.alertId = random.replaceAll("-", "");
		Logger2.info("PointUiAlert", "initialize Point UI Alert. id: " + this.alertId + "; type: " + alertType + "; instance: " + this.toString());
	}

	public final void notifyShown() {
		Logger2.info("PointUiAlert", "afterAlertShow called");
		// When the set is empty, no callback is made.
		HashSet listeners = PointHolder.instance.copyPointUiListeners();
		boolean notEmpty = ThemeUiUtils.isNotEmptyCollection(listeners);
		if (notEmpty) {
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext()) {
				IPointUiListener object = (IPointUiListener) iterator.next();
				IPointUiListener listener = object;
				String id = this.alertId;
				int type = this.alertType;
				Logger2.info("PointUiAlert", "call after alert shown. alertId: " + id + " alertType: " + type + "; callback: " + listener);
				listener.afterAlertShown(id, type);
			}
		}
	}

	/**
	 * Returns the largest delay in milliseconds asked for by any listener, or 0 when there are
	 * none. For example, listeners returning 300, 0 and 2000 give 2000, and one returning -1 makes
	 * the result Integer.MAX_VALUE. Callers treat anything above 5000 as a cancel.
	 */
	public final int queryDelay() {
		int delay;
		Logger2.info("PointUiAlert", "beforeAlertShow called");
		HashSet listeners = PointHolder.instance.copyPointUiListeners();
		boolean notEmpty = ThemeUiUtils.isNotEmptyCollection(listeners);
		if (notEmpty) {
			// Starting at 0 keeps the result at 0 or above.
			delay = 0;
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext()) {
				IPointUiListener object = (IPointUiListener) iterator.next();
				IPointUiListener listener = object;
				String id = this.alertId;
				int type = this.alertType;
				Logger2.info("PointUiAlert", "call before alert show. alertId: " + id + " alertType: " + type + "; callback: " + listener);
				int d = listener.beforeAlertShow(id, type);
				if (d != 0) {
					Logger2.info("PointUiAlert", "host app require alert delay: " + d + "ms. by callback: " + listener);
				}
				// A negative delay pushes the alert past the limit, so it is not shown.
				if (d < 0) {
					d = Integer.MAX_VALUE;
				}
				delay = Math.max(delay, d);
			}
		} else {
			delay = 0;
		}
		StringBuilder minStr = new StringBuilder().append("final alert delay: ");
		// Only the log text changes here; a value above 5000 is still returned for the caller to
		// act on.
		if (delay > 5000) {
			minStr.append("cancel show.");
		} else {
			minStr.append(delay);
		}
		Logger2.info("PointUiAlert", minStr.toString());
		return delay;
	}

	/**
	 * Sent when an alert will not appear, for example after a failed show, a delay above the limit
	 * or a replaced toast that was never shown.
	 */
	public final void notifyCanceled() {
		Logger2.info("PointUiAlert", "onAlertCanceled called");
		HashSet listeners = PointHolder.instance.copyPointUiListeners();
		boolean notEmpty = ThemeUiUtils.isNotEmptyCollection(listeners);
		if (notEmpty) {
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext()) {
				IPointUiListener object = (IPointUiListener) iterator.next();
				IPointUiListener listener = object;
				String id = this.alertId;
				int type = this.alertType;
				Logger2.info("PointUiAlert", "call on alert canceled. alertId: " + id + " alertType: " + type + "; callback: " + listener);
				listener.onAlertCanceled(id, type);
			}
		}
	}

	/**
	 * clickType is passed through unchanged; PopWinManager sends 2 for a close action and 1 for
	 * any other.
	 */
	public final void notifyClicked(int clickType) {
		Logger2.info("PointUiAlert", "onAlertClick called");
		HashSet listeners = PointHolder.instance.copyPointUiListeners();
		boolean notEmpty = ThemeUiUtils.isNotEmptyCollection(listeners);
		if (notEmpty) {
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext()) {
				IPointUiListener object = (IPointUiListener) iterator.next();
				IPointUiListener listener = object;
				StringBuilder builder = new StringBuilder().append("call on alert clicked. alertId: ");
				String id = this.alertId;
				StringBuilder sb = builder.append(id).append(" alertType: ");
				int type = this.alertType;
				sb = sb.append(type).append("; clickType: ");
				sb = sb.append(clickType).append("; callback: ");
				String msg = sb.append(listener).toString();
				Logger2.info("PointUiAlert", msg);
				listener.onAlertClick(id, type, clickType);
			}
		}
	}

	/**
	 * Sent after a shown alert goes away, by timeout, by replacement or by popup dismissal.
	 */
	public final void notifyDismissed() {
		Logger2.info("PointUiAlert", "onAlertDismiss called");
		HashSet listeners = PointHolder.instance.copyPointUiListeners();
		boolean notEmpty = ThemeUiUtils.isNotEmptyCollection(listeners);
		if (notEmpty) {
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext()) {
				IPointUiListener object = (IPointUiListener) iterator.next();
				IPointUiListener listener = object;
				String id = this.alertId;
				int type = this.alertType;
				Logger2.info("PointUiAlert", "call on alert dismissed. alertId: " + id + " alertType: " + type + "; callback: " + listener);
				listener.onAlertDismissed(id, type);
			}
		}
	}
}
