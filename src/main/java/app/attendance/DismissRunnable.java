/*
 * Runnable that dismisses one dialog, so the dismiss can be posted with a delay on a view.
 */
package app.attendance;

import android.content.DialogInterface;

public final class DismissRunnable implements Runnable {
    public final DialogInterface dialog;

    public DismissRunnable(DialogInterface dialogInterface) {
        this.dialog = dialogInterface;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.dialog.dismiss();
    }
}
