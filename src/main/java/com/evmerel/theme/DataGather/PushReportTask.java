/*
 * Reports a push message with its type, title and id. isTwo chooses both the event code and the
 * int argument: 2 for true and 1 for false.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class PushReportTask implements Runnable {
    public final int pushType;
    public final String title;
    public final long messageId;
    public final boolean isTwo;

    public PushReportTask(int pushType, String title, long messageId, boolean isTwo) {
        this.pushType = pushType;
        this.title = title;
        this.messageId = messageId;
        this.isTwo = isTwo;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("push_type", String.valueOf(pushType));
        // title is put as given, so a null title stays null. messageId is written as a decimal
        // long.
        map.put("push_title", title);
        map.put("messageid", String.valueOf(messageId));
        boolean isTwo = this.isTwo;
        DataReportHelper.onTraceImediateEvent(isTwo ? "64|141|1|10" : "64|141|1|7", isTwo ? 2 : 1, map, null, false);
    }
}
