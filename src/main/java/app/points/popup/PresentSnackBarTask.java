/*
 * Runnable that calls presentPopWin on the held PointSnackBar when a handler runs it.
 */
package app.points.popup;

import app.util.SafeRunnable2;

public class PresentSnackBarTask extends SafeRunnable2 {
    public final PointSnackBar snackBar;
    public PresentSnackBarTask(PointSnackBar snackBar) {
        this.snackBar = snackBar;
    }

    @Override
    public void execute() {
        snackBar.presentPopWin();
    }
}
