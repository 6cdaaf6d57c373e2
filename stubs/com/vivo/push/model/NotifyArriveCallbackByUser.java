package com.vivo.push.model;

import android.content.Intent;

// Stands in for com.vivo.push.model.NotifyArriveCallbackByUser of the vendor SDK, which the build lacks:
// the app's answer to an arrived notification message: the page its tap opens, and whether the app
// takes the message itself (then no notification is shown). The last flag is kept as given.
public class NotifyArriveCallbackByUser {
    private final Intent mIntent;
    private final boolean mIntercept;

    public NotifyArriveCallbackByUser() {
        this(null, false);
    }
    public NotifyArriveCallbackByUser(Intent intent, boolean intercept, boolean p2) {
        this(intent, intercept);
    }
    public NotifyArriveCallbackByUser(Intent intent, boolean intercept) {
        mIntent = intent;
        mIntercept = intercept;
    }

    public Intent getIntent() { return mIntent; }

    public boolean isIntercept() { return mIntercept; }
}
