/*
 * Sends one event through onTraceDelayEvent, passing 2 as its second argument, with the button id
 * as a decimal string under "button_name".
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ButtonClickDelayReportTask implements Runnable{
    public final int buttonId;

    public ButtonClickDelayReportTask(int buttonId) {
        this.buttonId = buttonId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", String.valueOf(buttonId));

        DataReportHelper.onTraceDelayEvent("64|7|21|10", 2, params, null, false);
    }
}
