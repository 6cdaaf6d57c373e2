/*
 * Runnable that reports a click on a paid resource. designerType picks the event id and one extra
 * field. The resource id, theme type, position and the optional request id and time from the
 * ThemeItem are then added, and the map is sent through DataReportHelper.onTraceDelayEvent.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class PayedClickReporter implements Runnable {
    public final ThemeItem themeItem;
    public final int designerType;
    public final String labelName;
    public final int innerFrom;
    public final int themeType;
    public final int position;

    public PayedClickReporter(
            ThemeItem themeItem, int designerType, String labelName, int innerFrom,
            int themeType, int position) {
        this.themeItem = themeItem;
        this.designerType = designerType;
        this.labelName = labelName;
        this.innerFrom = innerFrom;
        this.themeType = themeType;
        this.position = position;
    }

    @Override
    public void run() {
        ThemeItem themeItem = this.themeItem;
        // A null item gives empty strings for all three values, so resid is sent as an empty
        // string and the request fields are skipped.
        String resId = themeItem != null ? themeItem.getResId() : "";
        String requestId = themeItem != null ? themeItem.getRequestId() : "";
        String requestTime = themeItem != null ? themeItem.getRequestTime() : "";
        HashMap<String, String> hashMap = new HashMap<>();
        String eventId;
        int designerId = this.designerType;
        // designerType 14 adds designer_name and 13 adds label, both from labelName. 17 and 16
        // each add inner_from when innerFrom is positive and have their own event ids. Any other
        // value uses the same event id as 13 but adds no label. Example: designerType 16 with
        // innerFrom 0 sends 056|001|01|064 without inner_from.
        if (designerId == 14) {
            // String.valueOf sends a null labelName as the text "null".
            hashMap.put("designer_name", String.valueOf(this.labelName));
            eventId = "043|002|01|064";
        } else if (designerId == 13) {
            hashMap.put("label", String.valueOf(this.labelName));
            eventId = "055|001|01|064";
        } else if (designerId == 17) {
            int innerId = this.innerFrom;
            if (innerId > 0) {
                hashMap.put("inner_from", String.valueOf(innerId));
            }
            eventId = "057|001|01|064";
        } else if (designerId == 16) {
            int innerId2 = this.innerFrom;
            if (innerId2 > 0) {
                hashMap.put("inner_from", String.valueOf(innerId2));
            }
            eventId = "056|001|01|064";
        } else {
            eventId = "055|001|01|064";
        }
        hashMap.put("themetype", String.valueOf(this.themeType));
        // String.valueOf also turns a null getResId result into the text "null".
        hashMap.put("resid", String.valueOf(resId));
        hashMap.put("pos", String.valueOf(this.position));
        // The request pair is added only when both values are non-empty, so a half-filled pair is
        // never sent.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            hashMap.put("request_id", requestId);
            hashMap.put("request_time", requestTime);
        }
        androidx.profileinstaller.c_2.y(hashMap, new StringBuilder("collect payed click params="), "VivoDataReporter");
        DataReportHelper.onTraceDelayEvent(eventId, 2, hashMap, null, false);
    }
}
