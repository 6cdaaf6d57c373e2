package com.vivo.vcodeimpl;

import android.content.Context;

// Stands in for com.vivo.vcodeimpl.TrackerConfigImpl of the vendor SDK, which the build lacks:
// holds the application context given at set-up. Statistics upload is a stand-in, so the
// tracker reports itself disabled.
public class TrackerConfigImpl {
    private static final TrackerConfigImpl INSTANCE = new TrackerConfigImpl();

    private Context context;

    public static TrackerConfigImpl getInstance() { return INSTANCE; }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() { return context; }

    public boolean isTrackerEnabled() { return false; }

    public boolean isActivityDurationAutoStatEnabled() { return false; }
}
