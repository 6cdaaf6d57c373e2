/*
 * A click listener that finishes the activity it was built with, whatever view was clicked.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.view.View;

/**
 * The title's back button: closes the screen.
 */
public final class TicketBackListener implements View.OnClickListener {
    private final Activity activity;

    public TicketBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
