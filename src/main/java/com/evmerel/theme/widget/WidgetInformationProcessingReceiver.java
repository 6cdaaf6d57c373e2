/*
 * Reads the uuid, resultCode and widgetId extras from each broadcast, logs them, and for the two
 * add-widget result actions posts a WidgetApplyResultMsg tagged with the sender's name. A result
 * code of 0 becomes status 1 in the message. Anything else, including the -1 used when the extra
 * is missing, becomes status 0.
 */
package com.evmerel.theme.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.eventbus.WidgetApplyResultMsg;
import com.evmerel.theme.utils.ThemeLog;

import app.eventbus.EventBusHelper;
import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * Turns add-widget result broadcasts from the launcher and mirafen into a WidgetApplyResultMsg on
 * the event bus. Any other action is only logged.
 */
@RestrictedUsage(supportRegions = 1)
public class WidgetInformationProcessingReceiver extends BroadcastReceiver {

    private final String TAG = "WidgetInformationProcessingReceiver";

    private static final String DESKTOP = "com.evmerel.launcher2.intent.action.ADD_WIDGET_RESULT";
    private static final String NEGATIVE_ONE_SCREEN = "com.vivo.mirafen.intent.action.ADD_WIDGET_RESULT";
    public static final String UUID = "uuid";
    public static final String RESUIT_CODE = "resultCode";
    public static final String WIDGET_ID = "widgetId";


    public static final String LAUNCHER = "launcher";

    public static final String MIRAFEN = "mirafen";

    public static final String APPLYING_STAT = "200";

    /**
     * These fields are overwritten at the start of every onReceive, so they hold only the latest
     * broadcast's extras.
     */
    private String uuid;
    private int resuItCode;
    private int containerWidgetId;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The uuid is null when the extra is absent, and it is passed into the message as it is.
        uuid = intent.getStringExtra(UUID);
        // -1 marks a missing extra, and because it is not 0, a broadcast without resultCode is
        // reported as a failure (status 0).
        resuItCode = intent.getIntExtra(RESUIT_CODE, -1);
        containerWidgetId = intent.getIntExtra(WIDGET_ID, -1);
        ThemeLog.d(TAG, "WidgetInformationProcessingReceiver:  uuid  : " + uuid + ", resuItCode : " + resuItCode + ", containerWidgetId : " + containerWidgetId + ", action : " + action);
        // The constant is the receiver of equals, so a null action matches neither branch instead
        // of throwing.
        if (NEGATIVE_ONE_SCREEN.equals(action)) {
            if (resuItCode == 0) {
                EventBusHelper.getInstance().post(new WidgetApplyResultMsg(1, MIRAFEN, uuid, containerWidgetId));
            } else {
                EventBusHelper.getInstance().post(new WidgetApplyResultMsg(0, MIRAFEN, uuid, containerWidgetId));
            }
        } else if (DESKTOP.equals(action)) {
            if (resuItCode == 0) {
                EventBusHelper.getInstance().post(new WidgetApplyResultMsg(1, LAUNCHER, uuid, containerWidgetId));
            } else {
                EventBusHelper.getInstance().post(new WidgetApplyResultMsg(0, LAUNCHER, uuid, containerWidgetId));
            }
        }
    }
}
