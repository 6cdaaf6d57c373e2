/*
 * Maps a fragment type to its page-enter event and sends it through onTraceImediateEvent. Types 1,
 * 4, 5 and 6 have ids, and any other type reports nothing.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

public final class FragmentEnterTask implements Runnable {
    public final int type;
    public FragmentEnterTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        String eventId;
        switch (this.type) {
            case 1:
                eventId = "012|000|02|064";
                break;
            case 4:
                eventId = "013|000|02|064";
                break;
            case 5:
                eventId = "015|000|02|064";
                break;
            case 6:
                eventId = "014|000|02|064";
                break;
            default:
                // The empty id marks an unknown type, so the isEmpty check below skips sending;
                // for example, type 2 makes no call.
                eventId = "";
                break;
        }
        if (!TextUtils.isEmpty(eventId)) {
            DataReportHelper.onTraceImediateEvent(eventId, 1, null, null, false);
        }
    }
}
