/*
 * Reports an order payment as a single immediate event. The record holds the resource id, order
 * id, source, price and, where present, position and algorithm id. A category 10 item reports the
 * ids of its unpaid resources joined together, and any other item reports its own resource id.
 * Optional fields are added only when they hold a value.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import app.format.TextHelper;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.HashMap;

/* Task: Sends a single immediate tracking record containing order pay details and theme item details. */
public final class OrderPayReport implements Runnable {
    public final ThemeItem themeItem;
    public final String orderId;
    public final int cfrom, pos;

    public OrderPayReport(int cFrom, int mPos, ThemeItem item, String id) {
        this.themeItem = item;
        this.orderId = id;
        this.cfrom = cFrom;
        this.pos = mPos;
    }

    @Override
    public void run() {
        HashMap<String, String> reportData = new HashMap<>();
        // resId stays empty when a category 10 item has a null or empty unpaid list, so resid is
        // then sent as "".
        String resId = "";
        if (themeItem.getCategory() == 10) {
            ArrayList<ThemeItem> unpaidResList = themeItem.getUnpaidResList();
            if (unpaidResList != null && unpaidResList.size() > 0) {
                // Join the resource ids of all unpaid items with commas
                for (ThemeItem item : unpaidResList) {
                    // Null entries in the unpaid list are skipped and add nothing to the joined
                    // id.
                    if (item != null) {
                        StringBuilder builder = TextHelper.newBuilder(resId);
                        if (TextUtils.isEmpty(resId)) {
                            resId = item.getResId();
                        } else {
                            resId = androidx.profileinstaller.c_2.g(item, new StringBuilder(","));
                        }
                        resId = builder.append(resId).toString();
                    }
                }
            }
        } else {
            resId = themeItem.getResId();
        }
        reportData.put("resid", resId);
        reportData.put("orderid", orderId);
        reportData.put("cfrom", String.valueOf(cfrom));
        reportData.put("price", String.valueOf(themeItem.getPrice()));
        // A pos of -1 means no position, so the key is left out.
        if (pos != -1) {
            reportData.put("pos", String.valueOf(pos));
        }
        // alg_id is sent only when the item has a non-empty algorithm id.
        if (!TextUtils.isEmpty(themeItem.getAlgId())) {
            reportData.put("alg_id", themeItem.getAlgId());
        }
        DataReportHelper.onSingleImmediateEvent("00006|064", "0", reportData);
    }
}
