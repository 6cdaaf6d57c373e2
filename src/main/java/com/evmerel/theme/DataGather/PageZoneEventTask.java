/*
 * Runnable that reports a page zone and page type as an immediate single event, switching to the
 * button event code when a click is flagged.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class PageZoneEventTask implements Runnable {
    public final int pageZone;
    public final int pageType;
    public final boolean isButtonClicked;
    public final int button;

    public PageZoneEventTask(int pageZone, int pageType, boolean isButtonClicked, int button) {
        this.pageZone = pageZone;
        this.pageType = pageType;
        this.isButtonClicked = isButtonClicked;
        this.button = button;
    }

    public void run() {
        HashMap map = new HashMap();
        map.put("page_zone", "" + this.pageZone);
        map.put("pagetype", "" + this.pageType);
        String eventCode;
        // The button key exists only on the click path; when isButtonClicked is false, the stored
        // button value is ignored.
        if (this.isButtonClicked) {
            eventCode = "64|10015";
            map.put("button", "" + this.button);
        } else {
            eventCode = "64|10014";
        }
        // Unlike the other single-event tasks, the second argument here is an empty string.
        DataReportHelper.onSingleImmediateEvent(eventCode, "", map);
    }
}
