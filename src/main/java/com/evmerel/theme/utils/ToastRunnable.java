/*
 * Runnable that shows a message through ToastUtils. It picks the long or short toast by
 * isLongToast and passes cancelable and an empty string with it.
 */
package com.evmerel.theme.utils;

import android.content.Context;

public final class ToastRunnable implements Runnable {
    public final boolean isLongToast;
    public final Context context;
    public final String message;
    public final boolean cancelable;

    public ToastRunnable(Context context, String message, boolean isLongToast, boolean cancelable) {
        this.isLongToast = isLongToast;
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // All values come from fields set at construction, so the toast shows what was given when
        // the runnable was built, not anything read at run time.
        boolean isLongToast = this.isLongToast;
        boolean cancelable = this.cancelable;
        String message = this.message;
        Context context = this.context;
        if (isLongToast) {
            ToastUtils.showLongToast(context, message, "", cancelable);
        } else {
            ToastUtils.showToast(context, message, "", cancelable);
        }
    }
}
