/*
 * Keeps an optional play window in milliseconds and tests times against it; -1 on either bound
 * leaves that side open.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.utils.Logger;

public class TimelineItem {

    public String TAG = "TimelineItem";

    public int nStartTimeMs = -1;

    public int nEndTimeMs = -1;

    public int getEndTime() {
        return nEndTimeMs;
    }

    public int getStartTime() {
        return nStartTimeMs;
    }

    /**
     * Both bounds are inclusive: with 1000 to 2000, times 1000 and 2000 pass while 999 and 2001
     * fail.
     */
    public boolean isVisible(int nTime) {
        if (nStartTimeMs != -1) {
            if (nTime < nStartTimeMs) {
                return false;
            }
        }

        if (nEndTimeMs != -1) {
            if (nTime > nEndTimeMs) {
                return false;
            }
        }

        return true;
    }

    /**
     * No ordering check; a start after the end hides every time unless one bound is -1.
     */
    public void setPlayTime(int nStartTime, int nEndTime) {
        nStartTimeMs = nStartTime;
        nEndTimeMs = nEndTime;
        Logger.i(TAG, "setPlayTime " + nStartTimeMs + " - " + nEndTimeMs + " hashcode "
                + hashCode());
    }
}
