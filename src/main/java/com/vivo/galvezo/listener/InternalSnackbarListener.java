/*
 * Watches alert lifecycle events and, for alerts of type 2, records when each was shown and
 * whether the user clicked it. A dismissal at least 2000 ms after showing with no click adds 2 to
 * the PointHolder mute count. A click of type 2 that no earlier click preceded adds 1. Entries are
 * removed when an alert is dismissed or canceled, and at those moments any show time older than 10
 * seconds is also swept.
 */
package com.vivo.galvezo.listener;

import point.task.PointHolder;

import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logger.Logger;

public final class InternalSnackbarListener implements IPointUiListener {

    private static final String TAG = "InternalSnackbarListener";
    /**
     * Maps an alert id to the millisecond time it was shown; written only for alert type 2.
     */
    private final ConcurrentHashMap<String, Long> mSnackbarShowTimeMap = new ConcurrentHashMap<>();

    // key - alert id, value - whether the snackbar has been clicked by user
    private final ConcurrentHashMap<String, Boolean> mSnackbarIsClickedMap = new ConcurrentHashMap<>();

    @Override
    public int beforeAlertShow(String alertId, int alertType) {
        // Always returns 0 without looking at the alert.
        return 0;
    }

    @Override
    public void afterAlertShown(String alertId, int alertType) {
        if (2 == alertType) {
            mSnackbarShowTimeMap.put(alertId, System.currentTimeMillis());
        }
    }

    @Override
    public void onAlertDismissed(String alertId, int alertType) {
        // A missing show time defaults to 0, which makes the interval the full current epoch time,
        // so a type 2 alert with no recorded show time always passes the 2000 ms check.
        long snackbarShowTime = getOrDefault(mSnackbarShowTimeMap, alertId, 0L);
        boolean isClicked = getOrDefault(mSnackbarIsClickedMap, alertId, false);
        // the snackbar dismiss time interval ms
        long dismissTimeIntervalMills = System.currentTimeMillis() - snackbarShowTime;
        // Example: shown at 1000 and dismissed at 3500 with no click gives an interval of 2500,
        // which is at least 2000, so the mute count grows by 2; dismissed at 2500, it would not.
        if (2 == alertType
                && !isClicked && dismissTimeIntervalMills >= 2000) {
            PointHolder.instance.addSnackbarMuteCount(2);
        }
        mSnackbarIsClickedMap.remove(alertId);
        mSnackbarShowTimeMap.remove(alertId);
        clearExpiredMapData();
    }

    @Override
    public void onAlertCanceled(String alertId, int alertType) {
        mSnackbarShowTimeMap.remove(alertId);
        mSnackbarIsClickedMap.remove(alertId);
        clearExpiredMapData();
    }

    @Override
    public void onAlertClick(String alertId, int alertType, int clickType) {
        if (2 == alertType) {
             switch (clickType) {
                case 1:
                    // Click type 1 only marks the alert as clicked, so its later dismissal adds
                    // nothing.
                    mSnackbarIsClickedMap.put(alertId, true);
                    break;
                case 2:
                    // Only a first click of type 2 adds 1; a repeat, or a type 2 click after a
                    // type 1 click, adds nothing.
                    if (!getOrDefault(mSnackbarIsClickedMap, alertId, false)) {
                        PointHolder.instance.addSnackbarMuteCount(1);
                    }
                    mSnackbarIsClickedMap.put(alertId, true);
                    break;
                default:
                    break;
             }
        }
    }

    /**
     * clear show time entries that are older than 10 seconds
     */
    private void clearExpiredMapData() {
        long now = System.currentTimeMillis();
        // Removing entries during this loop is allowed because ConcurrentHashMap's key-set
        // iterator is weakly consistent.
        for (String key : ((AbstractMap<String, Long>) mSnackbarShowTimeMap).keySet()) {
            // Only the show-time map is swept; click flags are removed only on dismiss or cancel.
            if (now - getOrDefault(mSnackbarShowTimeMap, key, 0L) > 10000) {
                mSnackbarShowTimeMap.remove(key);
                Logger.debug(TAG, "clear snackbar show time map junk data key: " + key);
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private <T> T getOrDefault(Map<String, T> map, String key, T defaultValue) {
        T retValue = defaultValue;
        if (map != null && key != null) {
            T tempValue = map.get(key);
            if (tempValue != null) {
                retValue = tempValue;
            }
        }
        return retValue;
    }
}
