/*
 * A Runnable that reports a button number together with resource ids, filling resid and res_pos
 * according to which button was used, and sends the result as a delayed trace event.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResIdsReport implements Runnable{
    public final int buttonName;
    public final ArrayList resIds;
    public final int resPos;

    public ResIdsReport(int i, ArrayList arrayList, int i2) {
        this.buttonName = i;
        this.resIds = arrayList;
        this.resPos = i2;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        int i = this.buttonName;
        // Any other button number, or button 3 with a null or empty list, sends only button_name.
        hashMap.put("button_name", String.valueOf(i));
        ArrayList arrayList = this.resIds;
        // Buttons 1 and 2 report resid only when the list holds exactly one id, and they report
        // res_pos in every case.
        if (i == 1 || i == 2) {
            if (arrayList != null && arrayList.size() == 1) {
                hashMap.put("resid", (String) arrayList.get(0));
            }
            hashMap.put("res_pos", String.valueOf(this.resPos));
        } else if (i == 3 && arrayList != null && arrayList.size() > 0) {
            // join the non-empty resource ids with "|"
            StringBuilder sb = new StringBuilder();
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                if (!TextUtils.isEmpty((CharSequence) arrayList.get(i2))) {
                    sb.append((String) arrayList.get(i2));
                    sb.append("|");
                }
            }
            // If every id was null or empty, the builder stays empty and resid is sent as an empty
            // string; otherwise the trailing "|" is cut, so ids "a", "", "b" give "a|b".
            if (sb.length() == 0) {
                hashMap.put("resid", "");
            } else {
                hashMap.put("resid", sb.substring(0, sb.length() - 1));
            }
        }
        DataReportHelper.onTraceDelayEvent("64|124|2|10", 2, hashMap, null, false);
    }
}
