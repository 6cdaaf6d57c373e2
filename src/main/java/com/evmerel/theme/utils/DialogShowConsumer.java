/*
 * Receives a boolean result and acts only when it is true: it clears the static
 * ConfigState.enabled flag, reports a dialog exposure and shows the held dialog. An exception
 * thrown by any of these steps is caught inside accept.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;

import app.rx.ResultConsumer;
import com.evmerel.theme.DataGather.VivoDataReporter;

public final class DialogShowConsumer implements ResultConsumer {
    public final Dialog dialog;

    public DialogShowConsumer(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object o) {
        accept((Boolean) o);
    }

    public void accept(Boolean z) {
        if (z) {
            try {
                ConfigState.enabled = false;
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(8, 0);
                this.dialog.show();
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
    }
}
