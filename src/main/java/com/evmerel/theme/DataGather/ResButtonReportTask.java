/*
 * Reports a button press on a resource through onTraceDelayEvent. When an item is given it adds
 * the resource id, category, pay type, whole-theme flag, member status and button name, plus a
 * '#'-joined list of codes taken from typeList; with a null item an empty map is sent.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;
import java.util.List;

import app.price.MathUtils;

public final class ResButtonReportTask implements Runnable {
    public final ThemeItem item;
    public final int memStatus;
    public final String buttonName;
    public final List typeList;

    public ResButtonReportTask(ThemeItem item, int memStatus, String buttonName, List typeList) {
        this.item = item;
        this.memStatus = memStatus;
        this.buttonName = buttonName;
        this.typeList = typeList;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        if (item != null) {
            params.put("resid", item.getResId());
            params.put("themetype", String.valueOf(item.getCategory()));
            // paytype is "1" when MathUtils.isFloatLessThanZero returns true for the price and "2"
            // when it returns false; whole is "1" for a whole theme and "2" for any other.
            params.put("paytype", MathUtils.isFloatLessThanZero(item.getPrice())  ? "1" : "2");
            params.put("whole", ApplyThemeUtils.isWholeTheme(item) ? "1" : "2");
            // Concatenating with an empty string gives the decimal text of memStatus.
            params.put("mem_status", "" + memStatus);
            params.put("button_name", buttonName);
            if (typeList != null && !typeList.isEmpty()) {
                // each list type is mapped to its report code, codes are joined with '#'
                StringBuilder types = new StringBuilder("");
                // The mapping is 110 to 1, 109 to 2, 111 to 3, 112 to 4 and 113 to 5. The '#'
                // prefix depends on the index j, not on what was already appended, so [999, 110]
                // gives "#1" and [110, 113] gives "1#5".
                for (int j = 0; j < typeList.size(); j++) {
                    // Elements must be Integer: another type throws ClassCastException, and a null
                    // element throws NullPointerException when it is unboxed for the comparison.
                    Integer type = (Integer) typeList.get(j);
                    if (type == 110) {
                        if (j == 0) {
                            types.append("1");
                        } else {
                            types.append("#1");
                        }
                    } else if (type == 113) {
                        if (j == 0) {
                            types.append("5");
                        } else {
                            types.append("#5");
                        }
                    } else if (type == 109) {
                        if (j == 0) {
                            types.append("2");
                        } else {
                            types.append("#2");
                        }
                    } else if (type == 111) {
                        if (j == 0) {
                            types.append("3");
                        } else {
                            types.append("#3");
                        }
                    } else if (type == 112) {
                        if (j == 0) {
                            types.append("4");
                        } else {
                            types.append("#4");
                        }
                    }
                }
                // A list holding only unknown types still puts list_type, as an empty string.
                params.put("list_type", types.toString());
            }
        }
        DataReportHelper.onTraceDelayEvent("64|30|25|10", 2, params, null, false);
    }
}
