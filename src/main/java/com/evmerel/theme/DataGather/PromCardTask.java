/*
 * Reports a promotion card event under the caller's event id, sending cardid and config_type
 * through onTraceDelayEvent.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class PromCardTask implements Runnable {
    public final int configType;
    public final String cardId;
    public final String eventId;
    public PromCardTask(int configType, String cardId, String eventId) {
        this.cardId = cardId;
        this.configType = configType;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        // cardid is stored as given and may be null.
        hashMap.put("cardid", cardId);
        hashMap.put("config_type", String.valueOf(this.configType));
        String eventId = this.eventId;
        // The type argument comes from the id: 046|001|02|064 gives 1, 046|001|01|064 gives 2, and
        // any other id gives 0.
        DataReportHelper.onTraceDelayEvent(eventId, TextUtils.equals(eventId, "046|001|02|064")  ? 1 : (TextUtils.equals(this.eventId, "046|001|02|064") || TextUtils.equals(this.eventId, "046|001|01|064")) ? 2 : 0, hashMap, null, false);
    }
}
