/*
 * Sends the button id as a string under "button_name" through onTraceDelayEvent; unlike the
 * delayed click task it uses another event id and passes 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ButtonClickReportTask implements Runnable {
    public final int buttonId;

    public ButtonClickReportTask(int buttonId) {
        this.buttonId = buttonId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", String.valueOf(buttonId));

        DataReportHelper.onTraceDelayEvent("64|7|21|7", 1, params, null, false);
    }
}
