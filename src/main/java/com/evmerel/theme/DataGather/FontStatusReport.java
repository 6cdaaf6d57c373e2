package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: Dispatches a delayed trace event with the font status and the button state. */
public final class FontStatusReport implements Runnable {
    public final boolean isButtonOn;
    public final String fontStatus;

    public FontStatusReport(boolean isButtonOn, String fontStatus) {
        this.isButtonOn = isButtonOn;
        this.fontStatus = fontStatus;
    }

    @Override
    public void run() {
        HashMap<String, String> reportData = new HashMap<String, String>();
        // The key is spelled "buton_name" exactly and is sent with that spelling. Its value is 1
        // when the button is on, else 0.
        reportData.put("buton_name", String.valueOf(isButtonOn ? 1 : 0));
        reportData.put("font_status", fontStatus);
        DataReportHelper.onTraceDelayEvent("067|007|01|064", 2, reportData, null, false);
    }
}
