/*
 * Runnable that shows the held PointToast through doShow once its delay has passed.
 */
package app.points.popup;

import app.util.SafeRunnable2;

public class ShowToastTask extends SafeRunnable2 {
    public final PointToast toast;
    public ShowToastTask(PointToast toast) {
        this.toast = toast;
    }

    @Override
    public void execute() {
        this.toast.doShow();
    }
}
