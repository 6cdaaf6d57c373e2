/*
 * Builds a map of a status flag, a type and a page, and sends it through
 * DataReportHelper.onSingleDelayEvent when run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SingleDelayStatusRunnable implements Runnable {
    public final boolean status;
    public final int type;
    public final int page;

    @Override // java.lang.Runnable
    public final void run() {
        boolean status = this.status;
        int type = this.type;
        int page = this.page;
        HashMap<String, String> map = new HashMap<>();
        // The boolean is written as 1 or 0, and type and page as decimal strings.
        map.put("status", String.valueOf(status ? 1 : 0));
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        DataReportHelper.onSingleDelayEvent("64|10001", "0", map, false);
    }

    public SingleDelayStatusRunnable(boolean status, int type, int page) {
        this.status = status;
        this.type = type;
        this.page = page;
    }
}
