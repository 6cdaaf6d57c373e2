/*
 * Runnable that asks the given manager to show the given snackbar when it runs; both are fixed at
 * construction.
 */
package app.points.popup;

import app.util.SafeRunnable2;

public class ShowPopWinTask extends SafeRunnable2 {

    public final SnackBarPopWinManager manager;
    public final PointSnackBar popWin;

    public ShowPopWinTask(SnackBarPopWinManager manager, PointSnackBar popWin) {
        this.manager = manager;
        this.popWin = popWin;
    }

    @Override
    public void execute() {
        manager.showPopWin(popWin);
    }
}
