/*
 * Snackbar action that schedules its popup's dismissal with a delay of 500 and then posts a
 * PointActionTask of type 14, carrying this listener, through PointHolder.instance.
 */
package app.point.ui;


import point.task.PointActionTask;
import point.task.PointHolder;

public final class HidePopWinTask extends SnackBarActionListener {

    public HidePopWinTask(SnackBarPopWin callback, String message) {
        this.popWin = callback;
        this.message = message;
    }

    @Override
    public void onAction() {
        popWin.scheduleDismiss(500L);
        PointHolder.instance.post(new PointActionTask(14, this));
    }

    public final SnackBarPopWin popWin;

    /** The page the action button jumps to. */
    public final String message;


}
