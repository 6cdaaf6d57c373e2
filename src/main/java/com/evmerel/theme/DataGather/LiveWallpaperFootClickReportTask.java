/*
 * Sends the caller's live wallpaper footer click event id and parameters through
 * onTraceDelayEvent, deriving the type argument from the id.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class LiveWallpaperFootClickReportTask implements Runnable {
    public final String eventId;
    public final HashMap params;

    public LiveWallpaperFootClickReportTask(String eventId, HashMap params) {
        this.eventId = eventId;
        this.params = params;
    }

    @Override
    public void run() {
        // Ids 062|016|01|064 and 062|012|01|064 are sent with type 2 and any other id with 1.
        // TextUtils.equals also accepts a null eventId without throwing.
        int type = (TextUtils.equals("062|016|01|064", this.eventId) || TextUtils.equals("062|012|01|064", this.eventId)) ? 2 : 1;
        androidx.profileinstaller.c_2.y(this.params, new StringBuilder().append("reportLiveWallpaperFootViewClick params:"), "VivoDataReporter");
        DataReportHelper.onTraceDelayEvent(this.eventId, type, this.params, null, false);
    }
}
