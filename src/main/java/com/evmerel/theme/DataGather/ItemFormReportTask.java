/*
 * Reports an item event for a resource. The ITEM_FORM_TYPE and the isTrue flag choose the event
 * code and any extra keys. Every path starts with themetype, resid and resname, and ends in one
 * onTraceDelayEvent call. Most form types pick between two codes by isTrue. FEATURE and
 * MAIN_RECOMMEND_PAGE instead use a single code and record isTrue in button_name.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class ItemFormReportTask implements Runnable {
    public final int themeType;
    public final String resId;
    public final String resName;
    public final VivoDataReporter.ITEM_FORM_TYPE formType;
    public final boolean isTrue;
    public final String ringType;
    public final String labelName;

    public ItemFormReportTask(int themeType, String resId, String resName,
                              VivoDataReporter.ITEM_FORM_TYPE formType,
                              boolean isTrue, String ringType, String labelName) {
        this.themeType = themeType;
        this.resId = resId;
        this.resName = resName;
        this.formType = formType;
        this.isTrue = isTrue;
        this.ringType = ringType;
        this.labelName = labelName;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(themeType));
        map.put("resid", resId);
        map.put("resname", resName);
        VivoDataReporter.ITEM_FORM_TYPE type = VivoDataReporter.ITEM_FORM_TYPE.SPECIAL;
        boolean isTrue = this.isTrue;
        VivoDataReporter.ITEM_FORM_TYPE formType = this.formType;
        String eventCode;
        // Enum constants are compared by identity in a fixed order. Any form type not named in a
        // branch ends in the last else, which picks its pair of codes by isTrue.
        if (formType == type) {
            eventCode = isTrue ? "035|002|01|064" : "035|003|01|064";
            // SPECIAL, RANK and CLASS each report the enum's getValue, under the keys viewid, ct
            // and si respectively.
            map.put("viewid", formType.getValue());
        } else if (formType == VivoDataReporter.ITEM_FORM_TYPE.RANK) {
            map.put("ct", formType.getValue());
            eventCode = isTrue ? "036|002|01|064" : "036|003|01|064";
        } else if (formType == VivoDataReporter.ITEM_FORM_TYPE.CLASS) {
            map.put("si", formType.getValue());
            eventCode = isTrue ? "037|002|01|064" : "037|003|01|064";
        } else if (formType == VivoDataReporter.ITEM_FORM_TYPE.RECOMMEND) {
            // RECOMMEND adds no key beyond the three base keys.
            eventCode = isTrue ? "008|006|01|064" : "008|007|01|064";
        } else if (formType == VivoDataReporter.ITEM_FORM_TYPE.TOPIC_BANNER) {
            map.put("bannerid", formType.getValue());
            // TOPIC_BANNER is the only branch that also reports getPos, written as a decimal
            // string.
            map.put("pos", String.valueOf(formType.getPos()));
            eventCode = isTrue ? "040|002|01|064" : "040|003|01|064";
        } else {
            VivoDataReporter.ITEM_FORM_TYPE feature = VivoDataReporter.ITEM_FORM_TYPE.FEATURE;
            String flagOn = "1";
            if (formType == feature) {
                // FEATURE sends "1" for true and "0" for false.
                map.put("button_name", !isTrue ? "0" : flagOn);
                eventCode = "069|001|01|064";
            } else {
                VivoDataReporter.ITEM_FORM_TYPE mainRecommend = VivoDataReporter.ITEM_FORM_TYPE.MAIN_RECOMMEND_PAGE;
                String ringType = this.ringType;
                if (formType == mainRecommend) {
                    map.put("pagetype", formType.getValue());
                    // This mapping differs from FEATURE: true gives "2" and false gives "1".
                    map.put("button_name", isTrue ? "2" : flagOn);
                    // resname is put at the start and removed only for this form type. ringtype
                    // and label_name are added only when TextUtils.isEmpty finds them non-empty,
                    // so null or "" leaves them out.
                    map.remove("resname");
                    if (!TextUtils.isEmpty(ringType)) {
                        map.put("ringtype", ringType);
                    }
                    String labelName = this.labelName;
                    if (!TextUtils.isEmpty(labelName)) {
                        map.put("label_name", labelName);
                    }
                    eventCode = "092|010|01|064";
                } else {
                    // The fallback adds ringtype when it is non-empty, but it never adds
                    // label_name.
                    eventCode = isTrue ? "014|003|01|064" : "014|004|01|064";
                    if (!TextUtils.isEmpty(ringType)) {
                        map.put("ringtype", ringType);
                    }
                }
            }
        }
        DataReportHelper.onTraceDelayEvent(eventCode, 1, map, null, false);
    }
}
