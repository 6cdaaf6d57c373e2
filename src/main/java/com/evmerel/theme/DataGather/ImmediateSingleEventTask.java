/*
 * Runnable that sends the map it holds as an immediate single event under a fixed event ID, with
 * second argument "0".
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ImmediateSingleEventTask implements Runnable {
    public final HashMap params;

    public ImmediateSingleEventTask(HashMap params) {
        this.params = params;
    }

    public final void run() {
        DataReportHelper.onSingleImmediateEvent("00053|064", "0", this.params);
    }
}
