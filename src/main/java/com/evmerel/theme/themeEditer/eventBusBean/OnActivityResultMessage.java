/*
 * An event message that stores the request code, result code and Intent delivered to an activity
 * result callback, so one object can pass them along.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

import android.content.Intent;

public final class OnActivityResultMessage {
    /**
     * data is the Intent as given and may be null. Both int codes default to 0 until set.
     */
    private Intent data;
    private int requestCode;
    private int resultCode;

    public final Intent getData() {
        return this.data;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    public final void setData(Intent data) {
        this.data = data;
    }

    public final void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
