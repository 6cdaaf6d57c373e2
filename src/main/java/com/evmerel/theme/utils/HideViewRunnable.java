/*
 * Hides, when run, the view with id 10001 in the activity's window decor if it is currently
 * VISIBLE (0), setting it GONE (8); a missing view is skipped.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class HideViewRunnable implements Runnable {
    public final Activity activity;

    public HideViewRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View menuLayout = ((ViewGroup) this.activity.getWindow().getDecorView()).findViewById(10001);
        if (menuLayout != null && menuLayout.getVisibility() == 0) {
            menuLayout.setVisibility(8);
        }
    }
}
