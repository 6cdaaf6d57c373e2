/*
 * Handles a tap on a row of the ticket list. A usable ticket's code and amount are copied onto the
 * activity's order and a usage event is saved. The order is then returned as the activity result
 * and the activity finishes.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.evmerel.payment.provider.PaymentUsageUtils;

import java.util.HashMap;

/**
 * A tap on a usable ticket puts its code and amount on the order and returns the order to the
 * caller; unusable tickets are ignored.
 */
public final class TicketItemClickListener implements AdapterView.OnItemClickListener {
    private final TicketActivity activity;

    public TicketItemClickListener(TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap row = (HashMap) activity.dataSource.get(position);
        // Only rows whose isAble value is the string "1" are taken, and only while an order
        // exists.
        if (!"1".equals(row.get("isAble")) || activity.orderInfo == null) {
            return;
        }
        long amount;
        try {
            // Parsed before the order is touched, so a non-numeric amount leaves the order
            // unchanged and the screen open.
            amount = Long.parseLong(String.valueOf(row.get("ticket_amount")));
        } catch (NumberFormatException e) {
            return;
        }
        activity.orderInfo.setTicketCode(String.valueOf(row.get("ticketCode")));
        activity.orderInfo.setTicketAmount(amount);
        PaymentUsageUtils.saveUsageData(activity, "couponlist_choose", "1");
        android.content.Intent data = new android.content.Intent();
        data.putExtra("orderInfo", activity.orderInfo);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
