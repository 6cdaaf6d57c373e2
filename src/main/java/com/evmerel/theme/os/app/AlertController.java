package com.evmerel.theme.os.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;

/**
 * The controller behind AlertDialog: the platform's alert controller, which builds the title,
 * message, list, custom view and button panel into the dialog window, with the key and release
 * calls that AlertDialog makes.
 */
public class AlertController extends com.android.internal.app.AlertController {

    public AlertController(Context context, DialogInterface dialog, Window window) {
        super(context, dialog, window);
    }

    /**
     * The platform controller finds its views by the ids of its own alert layout, so that layout
     * is used whatever layoutResId asks for.
     */
    public AlertController(Context context, DialogInterface dialog, Window window, int layoutResId) {
        this(context, dialog, window);
    }

    public boolean onKeyDown(KeyEvent event) {
        return onKeyDown(event.getKeyCode(), event);
    }

    public boolean onKeyUp(KeyEvent event) {
        return onKeyUp(event.getKeyCode(), event);
    }

    /**
     * Drops the list's adapter, so a stopped dialog holds no items or cursor.
     */
    public void release() {
        if (getListView() != null) {
            getListView().setAdapter(null);
        }
    }

    public static class AlertParams extends com.android.internal.app.AlertController.AlertParams {
        public AlertParams(Context context) {
            super(context);
        }
    }
}
