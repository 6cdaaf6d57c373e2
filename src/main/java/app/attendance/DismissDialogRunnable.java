/*
 * Dismisses the given dialog when run, so a dismissal can be posted or delayed on a view's message
 * queue.
 */
package app.attendance;

import android.content.DialogInterface;

public final class DismissDialogRunnable implements Runnable {
    public final DialogInterface dialog;

    public DismissDialogRunnable(DialogInterface dialogInterface) {
        this.dialog = dialogInterface;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.dialog.dismiss();
    }
}
