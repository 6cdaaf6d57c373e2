/*
 * A Runnable that reports one button state: run sends the flag captured at construction as "1" or
 * "0" under a fixed event id.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ButtonClickReport2 implements Runnable{

    public final boolean buttonChecked;

    public ButtonClickReport2(boolean z) {
        this.buttonChecked = z;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("buton_name", this.buttonChecked ? "1" : "0");
        DataReportHelper.onTraceDelayEvent("067|004|01|064", 2, hashMap, null, false);
    }
}
