package com.evmerel.payment;

import android.os.AsyncTask;
import android.view.View;

import org.apache.http.NameValuePair;

/**
 * Loads the tickets (coupons) that can be used for the order. Stand-in for the pay SDK's ticket
 * request, which this build does not have: it answers no tickets, so the screen shows its
 * empty state and the order is paid without one.
 */
public final class InitPaymentTask extends AsyncTask<NameValuePair, Void, String> {
    private final TicketActivity activity;

    /** kind tells which ticket request it is; the stand-in answers every kind the same. */
    public InitPaymentTask(TicketActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(NameValuePair... pairs) {
        return "{\"able\":[],\"unable\":[]}";
    }

    @Override
    protected void onPostExecute(String result) {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingBox.setVisibility(View.GONE);
        activity.threadListFromJsonArray(result);
        if (activity.dataSource.isEmpty() && activity.noTicketBox != null) {
            activity.noTicketBox.setVisibility(View.VISIBLE);
        }
    }
}
