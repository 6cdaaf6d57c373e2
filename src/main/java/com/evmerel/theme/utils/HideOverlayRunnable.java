/*
 * Hides the view with id 10001 in the activity's decor view if it is currently visible. If no such
 * view exists, or it is already hidden, nothing changes.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class HideOverlayRunnable implements Runnable {
    public final Activity activity;

    public HideOverlayRunnable(GoldTaskUtils goldTaskUtils, Activity activity) {
        // The goldTaskUtils argument is not kept; only the activity is stored.
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View overlayView = decorView.findViewById(10001);

        if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
        }
    }
}
