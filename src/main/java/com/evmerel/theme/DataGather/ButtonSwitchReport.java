/*
 * Reports a switch state as a delayed trace event, encoding on as "1" and off as "0" under the key
 * buton_name.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ButtonSwitchReport implements Runnable {
    public final boolean isOn;

    public ButtonSwitchReport(boolean isOn) {
        this.isOn = isOn;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("buton_name", String.valueOf(isOn ? 1 : 0));
        DataReportHelper.onTraceDelayEvent("067|009|01|064", 2, map, null, false);
    }
}
